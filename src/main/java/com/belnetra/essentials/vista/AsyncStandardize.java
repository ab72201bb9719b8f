/*
 * Runs a sensor standardization off the UI thread while a wait cursor is shown. onPreExecute
 * builds and starts the cursor, and doInBackground calls the sensor manager with the haze type.
 * onPostExecute runs back on the UI thread: on success it records the mode and a timestamp in the
 * profile database and refreshes the manager's standardize status. In either outcome it then
 * notifies the listener and ends the cursor.
 */
package com.belnetra.essentials.vista;

import android.content.Context;
import android.os.AsyncTask;

import com.belnetra.essentials.VistaSensor.R;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.sensormanagerinterface.IStndzListener;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.waitcursor.WaitCursor;

public class AsyncStandardize extends AsyncTask<Void,Void,Boolean>
{
	
private Context mContext;
private WaitCursor mWaitCursor = null;
private ISensorManager mSensorMgr = null;
private IStndzListener listenerStndz = null;
String mSensorMode;
boolean mStdzStatus;
private String mstrHaze;



public AsyncStandardize(Context context,ISensorManager isensorMgr,String strSensorMode,String strHazeType,IStndzListener istdzListner)
{		
	mContext=context;
	mSensorMgr = isensorMgr;
	mSensorMode=strSensorMode;
	mstrHaze=strHazeType;
	listenerStndz = istdzListner;
	mStdzStatus=false;
	Runtime.getRuntime().gc();
}

@Override
	protected void onPreExecute() 
    {
	    mWaitCursor = new WaitCursor(mContext);
	    mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
	    String waitMsg=mContext.getString(R.string.IDS_SENSOR_STDZ_PROG);
		mWaitCursor.setText(waitMsg);
		mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
		mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
		mWaitCursor.setSize((int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width), (int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));
		mWaitCursor.startProgress();
	}	

@Override
protected Boolean doInBackground(Void... voidparams) 
{		     
    try 
    {
       // Any exception from the sensor call is treated as a false result, so onPostExecute
       // receives a plain success flag either way.
       mStdzStatus = mSensorMgr.doStandardization(mstrHaze);
    } 
    catch (Exception exception) 
    {
       mStdzStatus = false;
    }
        
   return mStdzStatus;
}


@Override
protected void onPostExecute(Boolean result) 
{	
	mStdzStatus=result;
	if(mStdzStatus) 
    {
	    // Milliseconds since the epoch, stored as a decimal string.
	    String strTimeStamp = String.valueOf(System.currentTimeMillis());
		AppProfileDB dbProfile = new AppProfileDB(mContext);
	    String strMode="SENSOR_MODE";
	    String strTimeStamps="STANDARDIZED_TIME";
	    String strLastStndz="LAST_STANDARDIZE_STATUS";
		// Both writes share LAST_STANDARDIZE_STATUS as their first argument and differ only in
		// key, so a later success overwrites the earlier mode and time.
		dbProfile.WriteProfileString(strLastStndz,strMode,mSensorMode);
		dbProfile.WriteProfileString(strLastStndz,strTimeStamps,strTimeStamp);
		dbProfile.close();		
		// Reached only after a successful standardization; a failure leaves the stored profile
		// values untouched.
		mSensorMgr.getStandardizeStatusInfo();
	} 
    if(listenerStndz!=null)
    {
    	listenerStndz.onSensorStandardized(mStdzStatus);
    }
	// The listener runs before the cursor ends, so any message it shows appears while the progress
	// display is still up.
	mWaitCursor.endProgress();	
}
}
