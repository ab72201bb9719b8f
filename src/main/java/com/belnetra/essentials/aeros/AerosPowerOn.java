/*
 * Walks the user through bringing a parked sensor back into use in two stages. In stage 0 OK
 * starts an AsyncProcess, which moves the head motor on a background thread behind a wait cursor.
 * When the move succeeds the stage becomes 1, the prompt says the sensor is ready, and the saved
 * park-for-shipping flag is cleared. OK in stage 1, or Cancel at any time, dismisses the dialog.
 * setParkForshippingStatus has to be called before the dialog is created, because initDialog reads
 * the flag.
 */
package com.belnetra.essentials.aeros;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.modaldialog.ModalDialog;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.waitcursor.WaitCursor;

public class AerosPowerOn extends ModalDialog {

	TextView mtvPrompt;
	Button mbtnOK;
	Button mbtnCancel;
	boolean mblnParkStatus = false;

	int mnStageCode = 0;
	AerosSensor mSensorMgr;
	Context mContext;

	public AerosPowerOn(Context context,ISensorManager arris5CSensorObj) {
		super(context, R.style.DialogAnimation);
		mContext = context;
		// The sensor manager passed in must be an AerosSensor, or this cast throws
		// ClassCastException.
		mSensorMgr = (AerosSensor) arris5CSensorObj;
	}

	public void setParkForshippingStatus(boolean blnStatus) {
		mblnParkStatus = blnStatus;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aeros_message_dialog);
		TextView dialogCaption = (TextView) findViewById(R.id.tvDialogCaption);
		dialogCaption.setText(mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_POWERON));
		mtvPrompt = (TextView) findViewById(R.id.tvPrompt);
		mbtnOK = (Button)findViewById(R.id.btnAerosProfileOK);
		mbtnCancel = (Button)findViewById(R.id.btnAerosProfileCancel);
		addControlListeners();
		initDialog();
	}

	private void addControlListeners() {
		mbtnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processStage();
			}
		});

		mbtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
	
	private void initDialog() {
		try {
			// With no park status the dialog is dismissed, but the stage and the prompt below are
			// still set.
			if (mblnParkStatus == false)
				this.dismiss();
			
			mnStageCode = 0;
			mtvPrompt.setText(mContext.getResources().getString(R.string.IDS_sensor_movingUp));

		} catch (Exception e) {

		}
	}
	
	/**
	 * Any exception here is swallowed, so a failure leaves the dialog in its current stage.
	 */
	private void processStage() {
		try {
			if (mnStageCode == 0) // Move up the motor, otherwise dismiss dialog
			{
				String mstrMsg = mContext.getResources().getString(R.string.IDS_sensor_moving);
				AsyncProcess objAsyncProcess = new AsyncProcess();
				objAsyncProcess.setStringMessage(mstrMsg);
				objAsyncProcess.execute();
			} else if (mnStageCode == 1) {
				this.dismiss();
			}

		}catch (Exception e) {}
	}

	public class AsyncProcess extends AsyncTask<Void, Void, Boolean> {
		private WaitCursor mWaitCursor = null;
		String mstrMsg = "";

		public void setStringMessage(String strMessage) {
			this.mstrMsg = strMessage;
		}

		@Override
		protected void onPreExecute() {
			mWaitCursor = new WaitCursor(mContext);
			mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
			mWaitCursor.setText(mstrMsg);
			mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));		    
			mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));			
			mWaitCursor.setSize((int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width), (int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));			
			mWaitCursor.startProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean mblnStatus = false;
			try {
				// An exception from the move counts as a failed move.
				mblnStatus = mSensorMgr.moveHeadMotor("0", 0.0);
			} catch (Exception e) {}
			return mblnStatus;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			// The wait cursor is closed before the result is checked, so it also goes away when
			// the move fails.
			mWaitCursor.endProgress();

			// A failed move leaves the dialog in stage 0 so OK can try again.
			if (!result)
				return;

			// Moves to stage 1 and shows the ready prompt once the move succeeded.
			mnStageCode += 1;
			mtvPrompt.setText(mContext.getResources().getString(R.string.IDS_sensor_readyToUse));
			
			mblnParkStatus = false;
			//Clear the park for shipping status
			SharedPreferences sensorObjShaprefPara = mContext.getSharedPreferences("AEROS PARK FOR SHIPPING",Context.MODE_PRIVATE);
			// clear() removes every key in this preferences file before PARK STATUS is written as
			// false, and commit writes the change synchronously.
			SharedPreferences.Editor objSensorEditor = sensorObjShaprefPara.edit().clear();
			objSensorEditor.putBoolean("PARK STATUS",mblnParkStatus);
			objSensorEditor.commit();
			
		}
	}
}
