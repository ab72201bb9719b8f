/*
 * Events a camera dialog reports to its host, each answered with a boolean.
 */
package com.belnetra.essentials.camera;

public interface ICameraDlgEventsListener
{
    public boolean onChangeViewLightState(int nLightState);
    public boolean onChangeBackLightIntensity(int nIntensity);
    public boolean onFinishCaptureImage(boolean canCapture);
}
