package com.belnetra.essentials.zoomview;

/*****************************************************************************************************
* @file        ZoomViewListener.java
* @brief       This file contains the zoom view listener interface functionality
******************************************************************************************************/

public interface ZoomViewListener {

    void onZoomStarted(float sx, float sy, float r);

    void onZooming(float sx, float sy, float r);

    void onZoomEnded(float sx, float sy, float r);

    /**
     * Unlike the three callbacks above (sx, sy, r), this takes the scale first, then the two
     * offsets.
     */
    void setZoom(float scale, float xoff, float yoff);

}
