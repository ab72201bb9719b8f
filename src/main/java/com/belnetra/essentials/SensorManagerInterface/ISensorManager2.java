/*
 * Narrower sensor manager contract whose members all appear with the same signatures in
 * ISensorManager. It does not extend ISensorManager, so the two are unrelated types and an object
 * must implement each one it is used as. It omits transactions, DisconnectToService, pixel and
 * voltage/temperature reads, database imports and message display.
 */
package com.belnetra.essentials.sensormanagerinterface;

import com.belnetra.essentials.commonmodule.BaseProductSetup;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;

/**
 * Interface of sensor manager implementation
 */

public interface ISensorManager2 
{
	public void close();

	public boolean isSensorConnected();

	public void connect();

	public boolean uploadProductSetup(byte[] pduProductSetup);

	public byte[] recvResponse();

	public int getNumberOfModes();

	public String getCurrentMode();

	public boolean canSupportRunMode();

	public String[] getValidModes();

	public boolean startRun();

	public int stopRun();

	public int resumeRun();
	
	/**
	 * Only the no-argument doStandardization is declared here, with no mode-name overload.
	 */
	public void doStandardization();
	
	public void setStandardizeStausInfo();
	
	public String getStandardizeStatusInfo();
	
	public MeasurementData readMeasurement();

	public long getErrorCode();

	public String getErrorMessage(long errorCode);

	public boolean getMAOVStatus();

	public double[] getValidModeAreaViews();
	
	public void configureMAOV();

	public void setSensorManagerEventListener(ISensorManagerEventListener eventListenerObj);
	
	public MeasurementData getMeasuredData();
	
	public SensorInfo getSensorInfo();
	
	public void initProductSetup(byte[] productSetup);

	/**
	 * Only the byte-array sendCommand is declared; the String/int form exists only in
	 * ISensorManager.
	 */
	public void sendCommand(byte[] pduCommand);
	
	public String[] getExtraFields();

	public boolean isMAOVSupported();
	
	public void setReadHazeMode(boolean enable);
	
	public boolean getReadHazeMode();
	
	public BaseProductSetup getProductSetup();
	
	public int getValidModeAreaViewCount();
	
	public void showProductSetup();
	
}
