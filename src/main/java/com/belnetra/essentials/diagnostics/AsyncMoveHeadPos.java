package com.belnetra.essentials.diagnostics;

import android.content.Context;
import android.os.AsyncTask;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.aeros.AerosSensor;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.waitcursor.WaitCursor;

/**
 * Async class to move sensor based on user Selection
 */

public class AsyncMoveHeadPos extends AsyncTask<Void, Void, Boolean> {
	// Members
	IMoveSensorListener mSensorMoveListener = null;
	private WaitCursor mWaitCursor = null;	
	AerosSensor mSensorManager;
	String mstrTop;
	String mstrBottom;
	private String mstrHeadPos = "";
	Context mContext;
	String mstrMsg;
	public AsyncMoveHeadPos(Context context, ISensorManager sensor, String str) {		
		this.mContext = context;
		// The task is built only for an AerosSensor; any other ISensorManager fails this cast.
		this.mSensorManager = (AerosSensor)sensor;
		// String varibale from user Selection on Move Top and Move Bottom button
		mstrHeadPos = str;		
		
		// Get the String for Top and Bottom to compare with head position
		mstrTop = context.getString(R.string.diagnostics_Sensor_Head_Top);
		mstrBottom = mContext.getString(R.string.diagnostics_Sensor_Head_Bottom);
		
		// Message to show during Move Progress
		mstrMsg = mContext.getString(R.string.diagnostics_Sensor_Head_moving);
		mstrMsg += " ";
		// The progress and log text is the moving message plus the raw selection, such as the
		// moving text followed by " Top".
		mstrMsg += str;
		
		//log record to indicate sensor moving top or bottom
		LogRecorder.logRecord(mstrMsg);
	}
	
	/*
	 * Listener to notify class object for events
	 */
	public void setListener(IMoveSensorListener listener) {
		this.mSensorMoveListener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 * 
	 * Display Progress Cursor to indicate progress.
	 */
	protected void onPreExecute() {		
		try {
			//GUI - Control
			((EssentialsFrame) mContext).setMoveTopEnableStatus(false);
			
			//Set text content to Progress cursor 
			mWaitCursor = new WaitCursor(mContext);
			mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
			mWaitCursor.setText(mstrMsg);
			mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
			mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
			mWaitCursor.setSize((int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width),
					(int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));
			mWaitCursor.startProgress();
		} catch (Exception e) {
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	protected Boolean doInBackground(Void... args) {
		// This stays false only if moveHeadMotor throws. A selection matching neither label moves
		// nothing and still returns true.
		boolean bSuccess = false;
		try {
			//Based on Head Position do Move Top or Move Bottom
			if (mstrHeadPos.equalsIgnoreCase(mstrTop)) 
			{
				// Move Top
				this.mSensorManager.moveHeadMotor("0", 0.0);
			} 
			else if (mstrHeadPos.equalsIgnoreCase(mstrBottom)) 
			{
				// Move Bottom
				this.mSensorManager.moveHeadMotor("1", 0.0);
			}	
			// Success
			bSuccess = true;
		} catch (Exception e) { }
		return bSuccess;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 * 
	 * Enable Move Top and Move Bottom Button and destroy the Wait Cursor
	 * Object.
	 */
	protected void onPostExecute(Boolean param) {
		try {			
			// Controls
			// If move top is successfully done or not			
			if(this.mSensorMoveListener != null)
			{
				// The listener receives the result before the cursor is ended and the button is
				// enabled again.
				this.mSensorMoveListener.onMoveSensor(param);
			}
			// Destory the WaitCursor Progress Object
			mWaitCursor.endProgress();
			// Enable Move Top/Bottom
			((EssentialsFrame) mContext).setMoveTopEnableStatus(true);
		} catch (Exception e) { }
	}
}
