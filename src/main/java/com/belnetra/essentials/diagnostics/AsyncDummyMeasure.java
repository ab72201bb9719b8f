package com.belnetra.essentials.diagnostics;

import android.content.Context;
import android.os.AsyncTask;

import com.belnetra.essentials.R;
import com.belnetra.essentials.aeros.AerosSensor;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.waitcursor.WaitCursor;

/**
 * Once sensor move top, bottom or calibration read the Sensor
 * and retrieve the SPD data to show in Diagnostic area
 *
 */
public class AsyncDummyMeasure  extends AsyncTask<Void, Void, Boolean> {
	// Memeber Variables
	AerosSensor mSensorMgr;
	Context mContext;
	MeasurementData md;
	WaitCursor mWaitCursor = null;
	private IReadDummyListener listenerDummyRead = null;
	/*
	 * Constructor
	 */
	public AsyncDummyMeasure(Context context, ISensorManager sensormgr)
	{
		this.mContext = context;
		// The cast means any ISensorManager that is not an AerosSensor throws ClassCastException
		// here, when the task is built.
		this.mSensorMgr = (AerosSensor)sensormgr;
	}
	//=========================================================================
	//	Name:			setDummyReadListener
	//	Description:	setDummyReadListener callback object  
	//	Argument(s):	IReadDummyListener interface object
	//	Return value:	None
	//=========================================================================	
	public void setDummyReadListener(IReadDummyListener listener)
	{
		this.listenerDummyRead = listener;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 * 
	 * Display Progress Cursor to indicate progress.
	 */
	protected void onPreExecute() {		
		mWaitCursor = new WaitCursor(mContext);
		mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
		String msg = mContext.getString(R.string.str_Please_wait);
		msg = msg + "...";
		mWaitCursor.setText(msg);
		mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
		mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
		mWaitCursor.setSize(50, 50);			
		mWaitCursor.startProgress();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 * 
	 * Destroy the Progress Cursor Object.
	 */
	protected void onPostExecute(Boolean param) {	
		// The listener is told only after a read that produced non-null data. On failure it gets
		// no callback at all.
		if(param == true)
		{
			if(this.listenerDummyRead != null)
			{
				this.listenerDummyRead.onReadMeasure(md);
			}
		}	
		// The cursor is ended on success and on failure. It was created in onPreExecute, so it is
		// not null here.
		mWaitCursor.endProgress();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	protected Boolean doInBackground(Void... args) {
		try {
			
			// Enabling the diagnostic to get SPD Data
			mSensorMgr.setDiagnosticMode(true);
			// Read measurement without showing in Measurement Tab Layout
			// to show in Diagnostic Area(spd data, double beam ratio)
			md = null;
			// md is written on the background thread and read in onPostExecute. AsyncTask runs
			// onPostExecute only after this method returns, so the value is visible there.
			md = mSensorMgr.readMeasurement();			
			return (md != null)?true:false;
		}
		catch(Exception e)
		{
			// Any failure in diagnostic mode or in the read gives false, so the listener is
			// skipped.
			return false;
		}
	}
}
