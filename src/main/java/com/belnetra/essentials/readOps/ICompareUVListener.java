/*
 * Callbacks from the UV compare dialog: both readings on save, or cancellation.
 */
package com.belnetra.essentials.readOps;

import com.belnetra.essentials.commonmodule.MeasurementData;

public interface ICompareUVListener {
	public void onMeasureInCompare(MeasurementData mdUV0, MeasurementData mdUV2);
	public void onCancelMeasureInCompare();
}
