/*
 * Full contract for a sensor manager. It covers connecting and closing, uploading a product setup
 * as bytes, choosing modes, starting, stopping and resuming runs, standardization, and reading
 * measurements, pixel arrays, voltage and temperature. It also covers error codes and UI messages.
 * Events reach callers through the ISensorManagerEventListener passed to
 * setSensorManagerEventListener. Several members are overloaded, so callers must pick the form
 * whose return type they need.
 */
package com.belnetra.essentials.sensormanagerinterface;

import com.belnetra.essentials.commonmodule.BaseProductSetup;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;

import java.util.ArrayList;

/**
 * Interface of sensor manager implementation
 */

public interface ISensorManager 
{
	public void close();

	public boolean isSensorConnected();

	public void connect();

	public boolean uploadProductSetup(byte[] pduProductSetup);

	public void DisconnectToService();

	public byte[] recvResponse();

	/**
	 * beginTransaction returns a String while endTransaction takes nothing, so any link between
	 * the two calls lives in the implementation.
	 */
	public String beginTransaction();

	public void endTransaction();

	public int getNumberOfModes();

	public String getCurrentMode();

	public boolean canSupportRunMode();

	public String[] getValidModes();

	public boolean startRun();

	public int stopRun();

	public int resumeRun();
	
	/**
	 * Overloaded: this form takes a mode name and returns a boolean, while the no-argument form
	 * below returns nothing.
	 */
	public boolean doStandardization(String modeName);
	
	public void doStandardization();
	
	public void setStandardizeStausInfo();
	
	public String getStandardizeStatusInfo();
	
	public MeasurementData readMeasurement();

	public long getErrorCode();

	/**
	 * Takes a numeric code, such as the long returned by getErrorCode(), and returns its text.
	 */
	public String getErrorMessage(long errorCode);

	public boolean getMAOVStatus();

	public double[] getValidModeAreaViews();
	
	public void configureMAOV();

	/**
	 * Three pixel getters return boxed Integer lists, one each for BOS and TOS sample pixels and
	 * one for monitor pixels.
	 */
	public ArrayList<Integer> getSamplePixelsDataForBOS();

	public ArrayList<Integer> getSamplePixelsDataForTOS();

	public ArrayList<Integer> getMonitorPixelsData();

	public void getStandardizationVectorLogData();
	
	/**
	 * Text command with an int argument that returns a String; the byte-array overload further
	 * down returns nothing.
	 */
	public String sendCommand(String command, int value);

	public boolean getSTDZVectorWarningStatus();

	public void insertIntoTblMsrTable(String parameterList);

	public double getSensorVoltage();

	public double getSensorTemperature();
	
	public int getStandardizeCode();

	/**
	 * The listener given here receives the connect, disconnect, standardized, run-data and
	 * notification callbacks.
	 */
	public void setSensorManagerEventListener(ISensorManagerEventListener eventListenerObj);
	
	public boolean isSimulatorModeON();
	
	public void notificationMsg(String msg);
	
	public void setCurrentMode(String modeName);
	
	public MeasurementData getMeasuredData();
	
	public SensorInfo getSensorInfo();
	
	public void initProductSetup(byte[] productSetup);

	public void sendCommand(byte[] pduCommand);
	
	public String[] getExtraFields();

	public boolean verifyHazeMeasureSupport();
	
	public boolean isMAOVSupported();
	
	/**
	 * Setter and getter for one haze-reading flag; verifyHazeMeasureSupport is a separate query.
	 */
	public void setReadHazeMode(boolean enable);
	
	public boolean getReadHazeMode();
	
	public BaseProductSetup getProductSetup();
	
	public String[] getImportedSamplesFromCommonDB();
	
	public String[] getImportedStandardsFromCommonDB();
	
	public int getValidModeAreaViewCount();
	
	public void showMessage(String msgText);
	
	public void showProductSetup();
	
}
