/*
 * Provides the shared base for a sensor driver. The constructor registers the object as both the
 * async-data listener and the connection-event listener of the given IDeviceComm. Connection
 * events are passed on to an ISensorManagerEventListener by posting them to a Handler. Commands
 * and replies go straight through the device's send and recv. Message integrity uses a checksum
 * that is the plain sum of character codes, carried as four trailing hex digits. Most query and
 * action methods return fixed defaults such as null, false, 0 or an empty string, so overriding
 * subclasses supply the real behavior.
 */
package com.belnetra.essentials.basesensor;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.comminterface.IAsyncDataReceive;
import com.belnetra.essentials.comminterface.ICommEventListener;
import com.belnetra.essentials.comminterface.IDeviceComm;
import com.belnetra.essentials.commonmodule.BaseProductSetup;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.sensormanagerinterface.ISensorManagerEventListener;

import java.util.ArrayList;

public class BaseSensor implements ISensorManager, IAsyncDataReceive, ICommEventListener
{
	protected Context mContext;

	protected SensorInfo mSensorInfo = null;

	// Message send and receive variables

	protected char mCommand;
	protected int mMsgSize;
	protected String mCurrentModeName;												// Current mode for the sensors which have multiple modes
	protected BaseProductSetup mProductSetup;

	public 	Handler mHandler;

	protected double mdblVoltage;											// Sensor voltage, set to 12.0v by default
	protected double mdblTemperature;											// Sensor temperature
	protected long mErrorCode;

	// Haze read and haze standardization flags
	public boolean	mReadHaze         = false;
	public boolean	mStdzHaze         = false;

	/**
	 * Standardization status codes; the default getStandardizeCode result of 0 equals
	 * STNDZ_STATUS_NOTDONE.
	 */
	public final int STNDZ_STATUS_NOTDONE = 0;
	public final int STNDZ_STATUS_SUCCESS = 1;
	public final int STNDZ_STATUS_EXPIRED = 2;

	protected IDeviceComm mObjComDevice;
	public ISensorManagerEventListener mSensorEventListener = null;

	protected boolean mAllowSensorOperations = true;

	/**
	 * dev must be non-null, because it is dereferenced here to register this object as its
	 * listener. The no-argument Handler binds to the calling thread's Looper, so the object must
	 * be built on a thread that has one; otherwise Android throws.
	 */
	public BaseSensor(Context context, IDeviceComm dev) {
		mErrorCode = 0;
		mdblVoltage = 12.0;
		mContext = context;
		mObjComDevice = dev;
		mObjComDevice.setOnAsyncReceiveListener(this);
		mObjComDevice.setCommEventListener(this);
		mHandler = new Handler();
	}


	@Override
	public void close()
	{
		if( mObjComDevice != null )
			mObjComDevice.close();	// Close the device connection.

	}

	public boolean isSensorConnected()
	{
		// Simulator mode reports connected without touching the device; with no device the answer
		// is false.
		if(isSimulatorModeON()) {
			return true;
		}
		if( mObjComDevice != null ) {
			return mObjComDevice.isConnected();
		}
		return false;
	}

	/** Finds the checksum of a Message */
	protected long calcCheckSum(String strCmd)
	{
		// Adds the char code of every character with no masking, e.g. "AB" gives 65 + 66 = 131; an
		// empty string gives 0.
		long ckSum = 0;

		for( int I = 0; I < strCmd.length(); I++ )
		{
			ckSum += strCmd.charAt( I );
		}

		return ckSum;
	}
	/* Calculates and verifies the checksum of given string message and returns the status
	  @returns true : Checksum is valid.
	           false : Checksum is invalid.
	*/
	protected boolean checkSumIsValid( String strMsg)
	{
		String strValidationMsg;

		// The last four characters hold the expected sum in hex, so the message needs at least
		// four characters or substring throws, and a non-hex trailer makes parseInt throw
		// NumberFormatException. Example: "AB0083" has trailer 0x83 = 131 and body "AB" summing to
		// 131, so it is valid.
		strValidationMsg = strMsg.substring(strMsg.length()-4);
		long dblCheckSum = Integer.parseInt(strValidationMsg, 16);

		String strCheckSum;
		strCheckSum = strMsg.substring(0, strMsg.length()-4);

		long checkSum = 0;

		for (int j = 0; j < strCheckSum.length(); j++)
		{
			checkSum += strCheckSum.charAt(j);
		}

		return (dblCheckSum == checkSum);
	}

	protected void setSensorInfo() {
		;
	}
	public void setCurrentMode(String currentMode){
		mCurrentModeName = currentMode;
	}

	@Override
	public void connect() {
		if( mObjComDevice != null )
			mObjComDevice.connect();                       	    // Initiate the connection to the device.
	}
	public int getNumberOfModes(){
		return 0;
	}
	public void insertIntoTblMsrTable(String strSQL) {
		return ;
	}

	public void setReadHazeMode(boolean readHaze) {
		mReadHaze = readHaze;
	}
	public boolean getReadHazeMode() {
		return mReadHaze;
	}

	public double[] getValidModeAreaViews() { return null; };
	public int getValidModeAreaViewCount() { return 0; };

	public void setSensorManagerEventListener(ISensorManagerEventListener sensorEventListener){
		mSensorEventListener = sensorEventListener;
	}

	@Override
	public BaseProductSetup getProductSetup(){
		return mProductSetup;
	}

	@Override
	public void onAsyncDataReceive(byte[] message){

	}

	@Override
	public void onDeviceConnected(){
		// The listener is called through a post so it runs on the Handler's thread, not on the
		// thread that raised the event; with no listener set, the event is dropped.
		if( mSensorEventListener != null )
			mHandler.post(new Runnable() {public void run() {	mSensorEventListener.onSensorConnected(); }});
	}

	@Override
	public void onConnectionLost(){
		if( mSensorEventListener != null )
			mHandler.post(new Runnable() {public void run() {	mSensorEventListener.onSensorDisconnected(); }});
	}

	public void allowSensorOperations(boolean allowSensorOperations){
		mAllowSensorOperations = allowSensorOperations;
	}
	/**
	 * Method to send a command to the device with a 5000 ms timeout.
	 */
	public void sendCommand(byte[] message) {
		if(mObjComDevice!=null)
			mObjComDevice.send(message, 5000);
	}
	public byte[]  recvResponse() {
		// Without a device nothing is read and null is returned, so callers must handle null.
		if( mObjComDevice != null )
			return mObjComDevice.recv();
		else
			return null;
	}
	protected long ModeUVFilterPos(String strCurrentMode) {
		return 0;
	}
	protected boolean sendCapabilities() {
		return false;
	}
	public String sendCommand(String strCmd, int iTimeOut)
	{
		return "";
	}

	public String getSensorName(){
		return "";
	}

	public boolean getMAOVStatus(){
		return true;
	}

	public MeasurementData getMeasuredData(){
		return null;
	}

	public void doStandardization(){
		return;
	}

	public String getCurrentMode(){
		return null;
	}


	public boolean isSimulatorModeON(){
		return false;
	}

	public String [] getImportedStandardsFromCommonDB(){
		return null;
	}

	public String [] getImportedSamplesFromCommonDB(){
		return null;
	}

	public void setRemoteControl(int flag){
	}

	public String getErrorMessage(long error){
		return null;
	}

	public boolean canSupportRunMode(){
		return false;
	}

	public boolean isMAOVSupported(){
		return false;
	}
	public void notificationMsg(String strContext)
	{
	}

	public void configureMAOV()
	{
	}

	public void onRequestPermission(int req_code, int req_result)
	{

	}
	public int resumeRun()
	{
		return 5002;
	}

	public int stopRun()
	{
		return 5001;
	}


	public  byte[]  retrieveProductSetup(byte[] productsetup) { return null; }
	public void getStandardizationVectorLogData() {

	}
	public String[] getExtraFields()
	{
		return null;
	}
	public synchronized String getStandardizeStatusInfo()		// This is to be overwritten for every specific sensor.
	{
		return null;
	}

	public synchronized int getStandardizeCode()
	{
		return 0x00;
	}

	public boolean getSTDZVectorWarningStatus()
	{
		return false;
	}

	public boolean startRun()
	{
		return false;
	}

	public byte[] getCurrentProductSetupFromSensor() { return null; }
	public void	   initProductSetup(byte[] productSetupToSend) { }
	public boolean uploadProductSetup(byte[] productSetupToSend) { return false; }

	public void showProductSetup()
	{

	}

	public void setStandardizeStausInfo()
	{

	}

	public boolean verifyHazeMeasureSupport()
	{
		// Haze may be read only if standardization also covered haze. mReadHaze true with
		// mStdzHaze false shows the error toast and returns false; every other combination returns
		// true.
		if(	  (mReadHaze == true )&&
				( mStdzHaze == false ))
		{
			showMessage( mContext.getResources().getString(R.string.IDS_SENSOR_STDZ_INC_HAZE_ERROR ));
			return false;
		}
		return true;
	}

	public void showMessage(final String strMessage)	// Display a showMessage
	{
		// The toast is posted to mHandler so callers on any thread can show it; it appears only
		// once the Handler's thread processes the post.
		mHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	public void showMessage_Short(final String strMessage)	// Display a showMessage
	{
		// Same as showMessage, but with the short toast duration.
		mHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}


	public void DisconnectToService(){}
	public MeasurementData readMeasurement() { return null;};
	public String beginTransaction() {return null;}
	public void endTransaction() {}
	public SensorInfo getSensorInfo()
	{
		return null;
	}

	public double getSensorVoltage()
	{
		// Returns 12.0, set in the constructor, unless mdblVoltage is assigned later.
		return mdblVoltage;
	}

	public double getSensorTemperature()
	{
		// mdblTemperature is never assigned in this class, so it reads as the Java default 0.0
		// unless a subclass sets it.
		return mdblTemperature;
	}

	public long getErrorCode()
	{
		return mErrorCode;
	}

	public String[] getValidModes() {
		return null;
	}

	public boolean doStandardization(String blackKey)
	{
		return false;
	}

	public ArrayList<Integer> getSamplePixelsDataForBOS()
	{
		return null;
	}

	public ArrayList<Integer> getSamplePixelsDataForTOS()
	{
		return null;
	}

	public ArrayList<Integer> getMonitorPixelsData()
	{
		return null;
	}
}
