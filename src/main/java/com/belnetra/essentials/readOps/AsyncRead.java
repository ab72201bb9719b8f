/*
 * Performs one sensor measurement off the UI thread as an AsyncTask. While it runs, a non-modal
 * scan dialog is shown and the host's read button is disabled. The context must be an
 * EssentialsFrame, since every host call casts it. When the read fails during an external-trigger
 * action, the sensor's error message is sent back as the trigger acknowledgement. The result,
 * possibly null, then goes to the listener before the dialog closes and the button is re-enabled.
 */
package com.belnetra.essentials.readOps;

import android.content.Context;
import android.os.AsyncTask;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.scandlg.ScanDialog;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;

public class AsyncRead extends AsyncTask<Void, Void, MeasurementData> {

	private ISensorManager mSensorManager;
	ScanDialog mScanDialog;
	private Context mContext;
	private IAsyncRead mAsyncReadListener;
	
	public AsyncRead(Context context, ISensorManager essSensorManager, IAsyncRead listener){
		mSensorManager = essSensorManager;
		mAsyncReadListener = listener;
		mContext = context;
	}

	@Override
    protected void onPreExecute() 
	{
		// Created in onPreExecute, which runs on the UI thread, so the dialog is built on the
		// thread that owns its views.
		mScanDialog = new ScanDialog(mContext);
		((EssentialsFrame) mContext).setReadButtonEnableStatus(false);
		mScanDialog.setModal(false);
		mScanDialog.show();
    }

    @Override
    protected MeasurementData doInBackground(Void... params) 
    {
    	// Runs on a worker thread; a null result signals a failed read and is handled in
    	// onPostExecute.
    	return mSensorManager.readMeasurement();
    }

    @Override
    protected void onPostExecute(MeasurementData mMeasurementData) 
    {
    	// The failure acknowledgement is sent only for external-trigger actions; the listener
    	// below is called in both cases.
    	if(((EssentialsFrame) mContext).getDocument().isExternTrigAction() && mMeasurementData == null)
    	{
    		String msg = mSensorManager.getErrorMessage(mSensorManager.getErrorCode());
    		((EssentialsFrame) mContext).acknowledgeExtTrig(msg);
    	}
    	if(mAsyncReadListener != null)
    	{
    		mAsyncReadListener.onRead(mMeasurementData);
    	}
    	mScanDialog.dismiss();
		((EssentialsFrame) mContext).setReadButtonEnableStatus(true);
    }
    
    /**
     * Lets callers toggle the host's read button directly, through the same cast as the task
     * callbacks.
     */
    public void enableReadStatus(boolean flag){
    	((EssentialsFrame) mContext).setReadButtonEnableStatus(flag);
    }
}
