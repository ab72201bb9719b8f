/*
 * Declares one callback that hands its implementer a boolean read status.
 */
package com.belnetra.essentials.sensormanagerinterface;

public interface IReadMeaureListener {
    public void enableReadStatus(boolean bstatus);
}
