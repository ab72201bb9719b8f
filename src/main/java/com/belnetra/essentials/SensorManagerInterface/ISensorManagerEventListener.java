/*
 * Callbacks passed to setSensorManagerEventListener. They report connect and disconnect,
 * standardization with a haze-door flag, measurement data from a run, and raw notification bytes.
 */
package com.belnetra.essentials.sensormanagerinterface;

import com.belnetra.essentials.commonmodule.MeasurementData;

/**
 * 
 * Interface for sensor manager event listener.
 */

public interface ISensorManagerEventListener 
{
	void onSensorConnected();
	void onSensorDisconnected();
	void onSensorStandardized(boolean hazeDoorOper);	
	void onRunData(MeasurementData data);
	void onReceiveNotificationMessage(byte[] NotificationData);
}
