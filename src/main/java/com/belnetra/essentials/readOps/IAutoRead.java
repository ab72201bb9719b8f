package com.belnetra.essentials.readOps;

import com.belnetra.essentials.commonmodule.MeasurementData;

/**
 * Callback for automatic reads
 */
public interface IAutoRead 
{
	/**
	 * Gets called with the data of an automatic read.
	 * @param measureData
	 */
	public void onAutoread(MeasurementData measureData);
	/**
	 * Gets called when automatic reading is going to
	 * start.
	 */
	public void onStartAutoRead();
	/**
	 * Gets called when automatic reading has stopped.
	 */
	public void onStopAutoRead();
}
