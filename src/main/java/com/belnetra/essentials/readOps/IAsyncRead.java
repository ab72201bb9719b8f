package com.belnetra.essentials.readOps;

import com.belnetra.essentials.commonmodule.MeasurementData;

/**
 * Callback for asynchronous measurements
 */
public interface IAsyncRead 
{
	/**
	 * Gets called with the data of an asynchronous measurement
	 * @param measureData
	 */
	public void onRead(MeasurementData measureData);
}
