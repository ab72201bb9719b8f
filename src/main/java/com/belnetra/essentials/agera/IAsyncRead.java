/*
 * Callback contract that hands one MeasurementData to its implementer.
 */
package com.belnetra.essentials.agera;

import com.belnetra.essentials.commonmodule.MeasurementData;

public interface IAsyncRead {
    public void onRead(MeasurementData mData);
}
