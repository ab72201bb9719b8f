/*
 * Declares a single callback that takes a flag to enable or disable read status.
 */
package com.belnetra.essentials.sensormanagerinterface;

public interface IReadMeasureListener
{
    public void enableReadStatus(boolean bEnable);
}
