/*
 * Gates sensor standardization on a port plate check. Clicking OK, limited to one accepted click
 * per second, dismisses the dialog and calls startStandardization. That method sets UV mode on the
 * sensor workspace, sends the 'H' read command and parses the port plate size from the reply. A
 * size other than 1000 shows this dialog again; a size of 1000 opens AgeraStandardizeDialog with
 * this dialog as its listener. When that dialog reports back, onStandardize shows port plate and
 * UV mode details and passes the result to mListener.
 */
package com.belnetra.essentials.easycal;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.agera.AgeraPhotometricData;
import com.belnetra.essentials.agera.AgeraSensor;
import com.belnetra.essentials.agera.AgeraStandardizeDialog;
import com.belnetra.essentials.agera.IStandardizeListener;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.predictive.PredictiveAlertDlg;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;

public class EasyCalStandardizationDlg extends Dialog implements
		IStandardizeListener{

	Context mContext;
    AgeraSensor mAgeraSm;
    Button mbtnStndz, mbtnClose;
    /**
     * Receives the final standardization result; it must be set through the setter before
     * onStandardize runs, or that call fails with a NullPointerException.
     */
    IEasyCalStandardizationListener mListener;
    
    //variables to handle double click on button
    long mEndTime_Read,mStartTime_Read;
    ISensorManager mSensorMgr;

	public interface IEasyCalStandardizationListener {
        public void onSensorStandardized(boolean isStandardized);
      }
    
	public void setEasyCalStandardizationDlgListener(IEasyCalStandardizationListener listener)  {
        mListener = listener;
  }
	public EasyCalStandardizationDlg(Context context) {
		super(context, R.style.DialogAnimation);
		this.mContext = context;
		
		
		
		defineControls();
		addControlListeners();

	}

	private void defineControls() {
		setContentView(R.layout.easycal_standardization_dlg);
		// The Context must be an EssentialsFrame, and its sensor manager must be an AgeraSensor,
		// or these casts throw ClassCastException while the dialog is being built.
		mSensorMgr = ((EssentialsFrame) mContext).getQCOperations()
				.getSensorManager();
		mAgeraSm = (AgeraSensor) mSensorMgr;

        mbtnStndz = (Button) findViewById(R.id.btnAgeraStdOK);
        mbtnClose = (Button) findViewById(R.id.btnAgeraStdClose);
        
	}


    private void addControlListeners() {
    	mbtnStndz.setOnClickListener(mobjClickListener);
        mbtnClose.setOnClickListener(mobjClickListener);
    }
    
    View.OnClickListener mobjClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	if (v == mbtnStndz) {
        		mStartTime_Read = System.currentTimeMillis();
    	        // Accepts the first click ever (end time still 0) or one more than 1000 ms after
    	        // the previous click. Example: a previous click at 4500 and a new click at 5000
    	        // differ by 500, so the click is ignored. The end time is updated on every click,
    	        // including ignored ones, so rapid taps keep being ignored.
    	        if(mEndTime_Read == 0 || (mStartTime_Read - mEndTime_Read) > 1000)  { 
    	            EasyCalStandardizationDlg.this.dismiss();
    	        	startStandardization();
                }    	
    	        mEndTime_Read = System.currentTimeMillis();
            } else if (v == mbtnClose) {
            	EasyCalStandardizationDlg.this.dismiss();
            }
        	
        }
    };
   
    public void startStandardization() {
    	
    	mAgeraSm.getWorkspace().mnModeUV = 1;
    	SensorInfo si = mSensorMgr.getSensorInfo();
		String strCmd = String.format("%c", 'H');
		// The click handler waits here until sendCommand returns.
		String strResponse = mSensorMgr.sendCommand(strCmd, "READ",
				"SINGLE_COMMAND", 60000); /*to check port plate size*/
		AgeraPhotometricData objData = new AgeraPhotometricData(strResponse.getBytes(), true,si.mSpectralPointCount);
		// Stays 1000 in simulator mode, so the simulator always goes straight to the standardize
		// dialog whatever the parsed reply holds.
		long lngSize = 1000; 
		if (!mSensorMgr.isSimulatorModeON())
		   lngSize = objData.getPortPlateSize();
		
		// Any other size brings this dialog back so the user can try again; only 1000 goes on to
		// standardization.
		if(lngSize != 1000){
    		show();
		}else{
    		AgeraStandardizeDialog sd = new AgeraStandardizeDialog(mContext,mSensorMgr);
    		sd.setStandardizeListener(this);
    		sd.show();
    	}
    }
 
    
	@Override
	public void onStandardize(boolean isStandardized) {
		
   	 PredictiveAlertDlg dlg = new PredictiveAlertDlg(mContext);
   	 dlg.preparePortPlateAndUVModeDetails(isStandardized, mContext.getString(R.string.IDS_SENSOR_STANDARDIZATION));
   	
   	 mListener.onSensorStandardized(isStandardized);
		
	}

	/**
	 * Cancelling standardization does nothing here, and mListener is not notified.
	 */
	@Override
	public void onCancelOperation() {
		
	}
}
