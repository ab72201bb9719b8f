/*
 * A modal dialog that lets the user pick a mode and whether to include haze, then runs
 * standardization through AsyncStandardize and reports the outcome. onCreate builds the mode list,
 * restores the haze checkbox from the HAZE_STATUS preferences and applies access privileges last,
 * so privileges can disable and clear controls. Pressing standardize disables both buttons until
 * onSensorStandardized, called back by the task, re-enables them, shows a success or error message
 * and forwards the result to the sensor manager's own listener. Closing saves the checkbox state
 * and ends the sensor transaction.
 */
package com.belnetra.essentials.vista;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belnetra.essentials.VistaSensor.R;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.ModalDialog;
import com.belnetra.essentials.sensormanagerinterface.IStndzListener;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

public class VistaStandardizeDlg extends ModalDialog implements IStndzListener {

	private String mSensorMode;
	private String mSensorStdzType;
	private VistaSensor mSensorManager;
	private Context mContext;
	private Button btnStndz, btnClose;
	CustomSpinner mspinSensorStdMode;
	CheckBox mChkIncHaze;

	public VistaStandardizeDlg(Context context, VistaSensor sensorManager) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mSensorManager = sensorManager;
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vista_standardization);

		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		btnStndz = (Button) findViewById(R.id.btnVistaStdOK);
		btnClose = (Button) findViewById(R.id.btnVistaStdClose);
		mspinSensorStdMode = (CustomSpinner) findViewById(R.id.sensorStdMode);

		mSensorMode = mSensorManager.getCurrentMode();
		ArrayList<String> sensorModeList = new ArrayList<String>();
		sensorModeList.add(mContext.getString(R.string.IDS_ModeTTRAN));
		sensorModeList.add(mContext.getString(R.string.IDS_ModeRTRAN));

		mspinSensorStdMode.addItems(sensorModeList);
		// Preselects the entry whose text equals the sensor's current mode, so the mode string
		// must match one of the two listed resource strings.
		mspinSensorStdMode.setSelection(mspinSensorStdMode.getAdapter().getPosition(mSensorMode));

		mspinSensorStdMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The mode is kept as the selected item's display text and passed to
				// AsyncStandardize in that form.
				mSensorMode = parent.getSelectedItem().toString();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Partial is only a starting value; the restored checkbox state replaces it two steps
		// later.
		mSensorStdzType = mContext.getString(R.string.IDS_SENSOR_STDZ_TYPE_PARTIAL);
		mChkIncHaze = (CheckBox) findViewById(R.id.chkIncludeHaze);		
		SharedPreferences sharedPreference = mContext.getSharedPreferences("HAZE_STATUS", Context.MODE_PRIVATE);
		boolean bIncludedHaze = sharedPreference.getBoolean("HAZE", false);
		mChkIncHaze.setChecked(bIncludedHaze);
		// Called directly because the restored state is set before the change listener is
		// attached, so the listener does not fire for it.
		setStandardizeHazeType(bIncludedHaze);

		mChkIncHaze.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
				setStandardizeHazeType(isChecked);
			}
		});

		btnStndz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onStandardize();
				// Both buttons are disabled after the task starts, so the dialog can be neither
				// closed nor run again until the result arrives.
				btnStndz.setEnabled(false);
				btnClose.setEnabled(false);

			}
		});

		// by dialog Close Button
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				SharedPreferences History = mContext.getSharedPreferences("HAZE_STATUS", Context.MODE_PRIVATE);

				// clear() drops every other key in this preferences file before the HAZE flag is
				// written, and commit writes synchronously.
				SharedPreferences.Editor hazeEditor = History.edit().clear();
				hazeEditor.putBoolean("HAZE", mChkIncHaze.isChecked());
				hazeEditor.commit();
				dismiss();
				// The sensor transaction ends only on close, not after each standardization.
				mSensorManager.endTransaction();
			}
		});
		enablePrivileges();
	}

	public String getSelectedSensorMode() 
	{
		return mSensorMode;
	}

	private void setStandardizeHazeType(boolean bIncludeHaze) 
	{
		// The type is held as the localized string text: partial by default, full when haze is
		// included.
		int nhaze = R.string.IDS_SENSOR_STDZ_TYPE_PARTIAL;

		if (bIncludeHaze)
			nhaze = R.string.IDS_SENSOR_STDZ_TYPE_FULL;

		mSensorStdzType = mContext.getString(nhaze);
	}

	protected void onStandardize() 
	{
		AsyncStandardize async = new AsyncStandardize(mContext, mSensorManager, mSensorMode, mSensorStdzType, this);
		async.execute();
	}

	private void showMessage(String strMessage) 
	{
		String[] buttonsList = { mContext.getString(R.string.OK) };

		MessageBox msgBox = new MessageBox(getContext(), getContext().getString(R.string.label_Standardization),strMessage, MessageBox.MessgeBoxType.MB_POSITIVE,buttonsList);
		msgBox.show();
	}

	@Override
	public void onSensorStandardized(boolean isSuccess) 
	{
		btnStndz.setEnabled(true);
		btnClose.setEnabled(true);
		String strMsg;
		if (isSuccess) 
		{
			strMsg = mContext.getString(R.string.IDS_SENSOR_STDZ_DONE);
		}
		else 
		{
			// On failure the text is the sensor's message for its last error code, a newline, then
			// the generic failure text.
			strMsg = mSensorManager.getErrorMessage(mSensorManager.getErrorCode()) + "\n";
			strMsg = strMsg + mContext.getString(R.string.IDS_SENSOR_STDZ_FAILED);
		}

		showMessage(strMsg);

		// The manager's listener is told after the message box is shown, with the same success
		// flag.
		if (mSensorManager.mSensorEventListener != null) 
		{
			mSensorManager.mSensorEventListener.onSensorStandardized(isSuccess);
		}
	}

	private void enablePrivileges() 
	{
		SharedPreferences sharedPreference = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Both privileges default to true when no value is stored, leaving the controls enabled.
		boolean bStdMode = sharedPreference.getBoolean("app_workspace_sensor_stndz_mode", true);
		mspinSensorStdMode.setEnabled(bStdMode);

		boolean bHaze = sharedPreference.getBoolean("app_workspace_sensor_stndz_haze", true);
		mChkIncHaze.setEnabled(bHaze);

		// A haze option the user may not change is also forced off; this runs after the restore in
		// onCreate, so it overrides the saved state, and the change listener resets the type to
		// partial.
		if (!bHaze)
			mChkIncHaze.setChecked(false);
	}

	public boolean getHaze() 
	{
		return mChkIncHaze.isChecked();
	}
}
