package com.belnetra.essentials.readOps;

import com.belnetra.essentials.commonmodule.MeasurementData;

/**
 * Callback for average reads
 */
public interface IAverageRead 
{
	/**
	 * Gets called with the averaged measurement data
	 * @param data
	 */
	public void onAverageRead(MeasurementData data);
	public void onAverageCancel();
}
