package com.belnetra.essentials.sensormanagerinterface;

/**
 * 
 * Interface for standardization event listener.
 */

public interface IStndzListener 
{
	/**
	 * Same signature as ISensorManagerEventListener.onSensorStandardized. A class implementing
	 * both needs only one method.
	 */
	void onSensorStandardized(boolean hazeDoorOper);
}
