package com.belnetra.printreportmanager;

import android.graphics.Paint;

/**
 * Paint object to be shared throughout the library.
 */
public class PaintObj {
    /**
     * One static Paint shared by all drawers, so settings one caller changes persist for the next.
     */
    public static Paint mPaint = new Paint();

    public static Paint getPaintObj(){
        return mPaint;
    }

}
