/*
 * Predictive-diagnostics settings page. It edits four reminder intervals and an expiry-alert
 * checkbox, opens trend plots and has a hidden service dialog. The constructor inflates the
 * layout, applies per-control privileges, attaches listeners and loads stored values, in that
 * order. onApplyDialog validates all four intervals before writing anything to the profile store.
 * The plot button and the service-activity label read and write the same two timestamps,
 * mStartTime_Read and mEndTime_Read.
 */
package com.belnetra.essentials.diagnostics;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.predictive.DidymiumFilterTrendDlg;
import com.belnetra.essentials.predictive.HazeStdTrendDlg;
import com.belnetra.essentials.predictive.MonitorChannelPixelDlg;
import com.belnetra.essentials.predictive.NDFilterTrendDlg;
import com.belnetra.essentials.predictive.PredictiveExportDlg;
import com.belnetra.essentials.predictive.RepeatabilityTrendDlg;
import com.belnetra.essentials.predictive.ServiceActivitydlg;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class DiagnosticsPredictivePage extends DiagnosticsBasePage {

	View mPredictiveLayout;
	EditText mEditTextRepeatabilityTestRemainderInterval,mEditTextNDFilterRemainderInterval,mEditTextDidymiumFilterRemainderInterval,mEditTextHazeTestRemainderInterval;
	Button mBtnShowPredictivePlot;
	long mStartTime_Read = 0;
	long mEndTime_Read = 0;
	int nClickCount = 0;
	TextView mTxtServiceActivity;
    CheckBox mchkDisableExpiryAlert;
	CustomSpinner mSpinTrend;
	/**
	 * Field initializers run after super(context, doc) returns, so getContext() already returns
	 * the base class's context. The order of labels must match the case numbers in
	 * onShowPredictivePlot.
	 */
	public String[] mStrTrendType = { getContext().getString(R.string.Repeatability_Trend),
			getContext().getString(R.string.ND_Filter_Trend),
			getContext().getString(R.string.Didymium_Filter_Trend),
			getContext().getString(R.string.Haze_Standard_Trend),
			getContext().getString(R.string.diagnostics_label_MonitorChannel)  + " Trend"};

	public int mTrendType = 0;
	/**
	 * Upper bound, inclusive, for every interval. calculateIntervalTime also returns this value
	 * plus one for text it cannot parse.
	 */
	final int MAX_STANDARDIZATION_EXPIRY_INTERVAL = 365;
	/**
	 * This field hides the base class's mContext. The constructor sets both to the same context.
	 */
	Context mContext;

	public DiagnosticsPredictivePage(Context context, Document doc) {
		super(context, doc);
		mContext = context;
		// Each step uses the views that defineControls finds. An exception at any step is
		// swallowed, so the steps after it do not run for this page.
		try{
			defineControls();
			enablePrivileges();
			addListenersToControls();
			setDefaults();
		} catch (Exception e) {
		}
	}

	private void defineControls() {
		try {
		// The layout is inflated with no parent. getView hands it to the caller to attach.
		mPredictiveLayout = LayoutInflater.from(mContext).inflate(R.layout.diagnostics_predictive_page, null);
		setName(mContext.getString(R.string.diagnostics_Predictive));

		mEditTextRepeatabilityTestRemainderInterval =  (EditText) mPredictiveLayout.findViewById(R.id.EditText_Repeatability_Remainder_Interval);
		mEditTextNDFilterRemainderInterval = (EditText)mPredictiveLayout.findViewById(R.id.EditText_NDFilter_Remainder_Interval);
		mEditTextDidymiumFilterRemainderInterval = (EditText)mPredictiveLayout.findViewById(R.id.EditText_DidymiumFilter_Remainder_Interval);
		mEditTextHazeTestRemainderInterval = (EditText)mPredictiveLayout.findViewById(R.id.EditText_HazeStandard_Remainder_Interval);
		
		mBtnShowPredictivePlot = (Button)mPredictiveLayout.findViewById(R.id.btnshowpredictiveplot);
		mSpinTrend=(CustomSpinner)mPredictiveLayout.findViewById(R.id.spinner_TrendType);
		mTxtServiceActivity = (TextView)mPredictiveLayout.findViewById(R.id.txt_Service_Activity);

		// The items go in the order of mStrTrendType, so the spinner position equals the trend
		// index that mTrendType stores.
		mSpinTrend.addItems(mStrTrendType);
		mchkDisableExpiryAlert = (CheckBox)mPredictiveLayout.findViewById(R.id.chkDisableExpiryAlert);
		}catch(Exception e) {
			
			}
	}

	private void addListenersToControls() {
		mBtnShowPredictivePlot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mStartTime_Read = System.currentTimeMillis();
				// ignore clicks within one second of the previous one
				if (mEndTime_Read == 0 || mStartTime_Read - mEndTime_Read > 1000 ) {
				   onShowPredictivePlot();
				}
				mEndTime_Read = System.currentTimeMillis();
			}
		});

		mSpinTrend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,int arg2, long arg3) {
				// Only the index is kept. The plot opens when the button is clicked, not when an
				// item is selected.
				mTrendType = mSpinTrend.getSelectedItemPosition();		

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// hidden service dialog: opened after more than five quick clicks
		mTxtServiceActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first click of a burst sets both timestamps to now, which starts the
				// four-second window.
				if (nClickCount == 0) {
					mStartTime_Read = System.currentTimeMillis();
					mEndTime_Read = mStartTime_Read;
				}
				
				// mEndTime_Read holds the time of the previous click, so the window runs from the
				// first click to the one before the current click. Example: clicks at 0, 1, 2, 3
				// and 4 s and a sixth at 5 s give 4000 ms, which is not over 4000, so the dialog
				// opens. If the fifth click came at 4.5 s instead, the sixth gives 4500 ms, the
				// count resets and that click is dropped.
				if (mEndTime_Read-mStartTime_Read > 4000){
					nClickCount = 0;
					return;
				}
					nClickCount++;

					// The count reaches 6 on the sixth counted click. It then goes back to 0, so a
					// further six clicks are needed to open the dialog again.
					if (nClickCount > 5){
						ServiceActivitydlg objAct = new ServiceActivitydlg(mContext);
						objAct.show();
						nClickCount = 0;
					}
					mEndTime_Read = System.currentTimeMillis();
				
			}
		});
	}

	private void setDefaults() {
		 AppProfileDB objDB = new AppProfileDB(mContext);
		 // Stored defaults are 30 days for repeatability and didymium and 0 for ND filter and
		 // haze. These match verifyTimeInterval: the first two must be positive, while the last
		 // two may be 0.
		 String strRepeatability =  objDB.getProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT","REPEATABILITY_DIAGNOSTICS_TIMEINTERVAL","30");
		 String strNDfilter =  objDB.getProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT","NDFILTER_DIAGNOSTICS_TIMEINTERVAL","0");
		 String strDidymiumfilter =  objDB.getProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT","DIDYMIUMFILTER_DIAGNOSTICS_TIMEINTERVAL","30");
		 String strHazeStd =  objDB.getProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT","HAZESTD_DIAGNOSTICS_TIMEINTERVAL","0");
		 mEditTextRepeatabilityTestRemainderInterval.setText(strRepeatability);
		 mEditTextNDFilterRemainderInterval.setText(strNDfilter);
		 mEditTextDidymiumFilterRemainderInterval.setText(strDidymiumfilter);
		 mEditTextHazeTestRemainderInterval.setText(strHazeStd);
		 boolean bEnableExpiryAlert = objDB.getProfileBoolean("PREDICT_DIAGNOSTICS_TEST_ALERT","PREDICT_DIAGNOSTICS_ALERT_DISABLE",true);
		 // The checkbox shows the stored boolean, which is true when nothing has been stored yet.
		 mchkDisableExpiryAlert.setChecked(bEnableExpiryAlert);
		 objDB.close();



	}

	public void onShowPredictivePlot(){
		// mTrendType starts at 0, so the repeatability trend opens if no spinner selection has
		// been reported. Each dialog has onShow() called before show().
		switch(mTrendType)
		{
			case 0:
			    RepeatabilityTrendDlg  dlg =new RepeatabilityTrendDlg(mContext, true);
				dlg.onShow();
				dlg.show();
				break;
			case 1:
				NDFilterTrendDlg  objND = new NDFilterTrendDlg(mContext, true);
				objND.onShow();
				objND.show();
				break;
			case 2:
				DidymiumFilterTrendDlg objDidymium = new DidymiumFilterTrendDlg(mContext,true);
				objDidymium.onShow();
				objDidymium.show();
				break;
			case 3:
				HazeStdTrendDlg  objHazeStd =new HazeStdTrendDlg(mContext, true);
				objHazeStd.onShow();
				objHazeStd.show();
				break;
			case 4:
				MonitorChannelPixelDlg  objMonitorChannel =new MonitorChannelPixelDlg(mContext);
				objMonitorChannel.onShow();
				objMonitorChannel.show();
				break;
			default:
				// Reached only for an index outside 0 to 4.
				Toast.makeText(mContext, "Please select one trend", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public View getView() {
		return mPredictiveLayout;
	}

	@Override
	public void onApplyDialog() {
		AppProfileDB objDB = new AppProfileDB(mContext );

		String strRepeatability =  mEditTextRepeatabilityTestRemainderInterval.getText().toString();
		String strNDfilter = mEditTextNDFilterRemainderInterval.getText().toString();
		String strDidymiumfilter = mEditTextDidymiumFilterRemainderInterval.getText().toString();
		String strHazeStd = mEditTextHazeTestRemainderInterval.getText().toString();
		// Non-numeric text, or a number beyond int range, parses as a value above the maximum, so
		// it fails validation and nothing is saved.
		int nRepeatability =calculateIntervalTime(strRepeatability);
		int nNdfilter =calculateIntervalTime(strNDfilter);
		int nDidymiumfilter =calculateIntervalTime(strDidymiumfilter);
		int nHazeStd =calculateIntervalTime(strHazeStd);

		// All four checks run before the combined test, so every invalid field shows its own
		// toast. Example: empty repeatability and empty ND fields give 0 and 0. Repeatability
		// fails with the "empty" message, while ND passes because 0 is allowed there.
		boolean bRepeatability = verifyTimeInterval(nRepeatability,"REPEATABILITY_TEST");
		boolean bNDfilter = verifyTimeInterval(nNdfilter,"ND_FILTER_TEST");
		boolean bDidymiumfilter = verifyTimeInterval(nDidymiumfilter,"DIDYMIUM_FILTER_TEST");
		boolean bHazeStd = verifyTimeInterval(nHazeStd,"HAZE_STANDARD_TEST");

		// One invalid field cancels the whole save, so nothing is written at all. Each flag below
		// is therefore true whenever it is reached.
		if(!(bRepeatability & bNDfilter & bDidymiumfilter & bHazeStd))
		{
			objDB.close();
			return;
		}
		
		if(bRepeatability){
		objDB.WriteProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT","REPEATABILITY_DIAGNOSTICS_TIMEINTERVAL",strRepeatability);
		Toast.makeText(mContext, mContext.getString(R.string.diagnostics_test_Repeatability)+ " " + mContext.getString(R.string.Interval_Time_Save_Success_msg), Toast.LENGTH_SHORT).show();
		}
		if(bNDfilter){
		objDB.WriteProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT","NDFILTER_DIAGNOSTICS_TIMEINTERVAL",strNDfilter);
		Toast.makeText(mContext, mContext.getString(R.string.diagnostics_test_ND_Filter)+ " " + mContext.getString(R.string.Interval_Time_Save_Success_msg), Toast.LENGTH_SHORT).show();
		}
		if(bDidymiumfilter){
		objDB.WriteProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT","DIDYMIUMFILTER_DIAGNOSTICS_TIMEINTERVAL",strDidymiumfilter);
		Toast.makeText(mContext, mContext.getString(R.string.diagnostics_test_DidymiumFilter)+ " " + mContext.getString(R.string.Interval_Time_Save_Success_msg), Toast.LENGTH_SHORT).show();
		}
		if(bHazeStd){
		objDB.WriteProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT","HAZESTD_DIAGNOSTICS_TIMEINTERVAL",strHazeStd);
		Toast.makeText(mContext, mContext.getString(R.string.diagnostics_test_Haze_Standard) + " " + mContext.getString(R.string.Interval_Time_Save_Success_msg), Toast.LENGTH_SHORT).show();
		}
		// The checkbox is written only when all four intervals are valid, in the same transaction
		// of calls as the intervals.
		objDB.WriteProfileBoolean("PREDICT_DIAGNOSTICS_TEST_ALERT","PREDICT_DIAGNOSTICS_ALERT_DISABLE", mchkDisableExpiryAlert.isChecked());

		// The DB is closed before the frame is asked to refresh the sensor image with state 1.
		objDB.close(); 
		((EssentialsFrame)mContext).updateSensorImageState(1);

	}


	/**
	 * An empty field counts as 0. Any other text goes straight to Integer.parseInt; text it
	 * cannot parse counts as one above the maximum interval.
	 */
	private int calculateIntervalTime(String strRepeatability) {
		if(strRepeatability.isEmpty())
			return 0;
		try {
		    return Integer.parseInt(strRepeatability);
		} catch (NumberFormatException e) {
			return MAX_STANDARDIZATION_EXPIRY_INTERVAL + 1;
		}
	}

	/**
	 * Allowed ranges are 1 to 365 for repeatability and didymium, and 0 to 365 for ND filter and
	 * haze. Example: -2 for ND gives the negative-value message, and 400 for any test gives the
	 * exceed message. Any other ControlName skips the two lower-bound checks.
	 */
	private boolean verifyTimeInterval(int intRepeatability,String ControlName) {
		if ((intRepeatability <= 0)&&(ControlName.equals("REPEATABILITY_TEST") || ControlName.equals("DIDYMIUM_FILTER_TEST"))){
			Toast.makeText(mContext, mContext.getResources().getString(R.string.predictive_reminder_time_interval_empty_msg),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		else if((intRepeatability < 0) && (ControlName.equals("ND_FILTER_TEST") || ControlName.equals("HAZE_STANDARD_TEST"))){
			Toast.makeText(mContext, mContext.getResources().getString(R.string.predictive_reminder_time_interval_negative_value_msg),
					Toast.LENGTH_SHORT).show();
			return false;
		}
        else if(intRepeatability > MAX_STANDARDIZATION_EXPIRY_INTERVAL){
			Toast.makeText(mContext, mContext.getResources().getString(R.string.predictive_diagnostics_interval_exceed_msg),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}

	private void enablePrivileges() {
		setEnableView(mEditTextRepeatabilityTestRemainderInterval, true);
		setEnableView(mEditTextNDFilterRemainderInterval, true);
		setEnableView(mEditTextDidymiumFilterRemainderInterval, true);
		setEnableView(mEditTextHazeTestRemainderInterval, true);
		setEnableView(mchkDisableExpiryAlert, true);
		setEnableView(mBtnShowPredictivePlot, true);
		setEnableView(mTxtServiceActivity, true);
	}

	/**
	 * A view is enabled only when its privilege key and def are both true, and each key defaults
	 * to true. Every call here passes true, so the stored privilege alone decides. A view that
	 * matches none of the branches is disabled.
	 */
	private void setEnableView(View v, boolean def) {
		boolean bEnable = false;
		Context context = mContext;

		// The preferences file named by UserManagerDlg holds these privilege flags, read in
		// private mode.
		SharedPreferences userPrivilegesSharedPref = context
				.getSharedPreferences(
						UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
						Context.MODE_PRIVATE);

		try {
			if (v == mEditTextRepeatabilityTestRemainderInterval) {
				bEnable = userPrivilegesSharedPref.getBoolean(
						"app_diagnostics_Predictive_Repeatability", true);
			} else if (v == mEditTextNDFilterRemainderInterval) {
				bEnable = userPrivilegesSharedPref.getBoolean(
						"app_diagnostics_Predictive_ND_Filter", true);
			} else if (v == mEditTextDidymiumFilterRemainderInterval) {
				bEnable = userPrivilegesSharedPref.getBoolean(
						"app_diagnostics_Predictive_Didymium_Filter", true);
			}else if (v == mEditTextHazeTestRemainderInterval) {
				bEnable = userPrivilegesSharedPref.getBoolean(
						"app_diagnostics_Predictive_Haze_Std", true);
			}else if (v == mchkDisableExpiryAlert) {
				bEnable = userPrivilegesSharedPref.getBoolean(
						"app_diagnostics_Predictive_DisableAlert", true);
			}else if (v == mBtnShowPredictivePlot) {
				bEnable = userPrivilegesSharedPref.getBoolean(
						"app_diagnostics_Predictive_ShowTest", true);
			}else if (v == mTxtServiceActivity) {
				bEnable = userPrivilegesSharedPref.getBoolean(
						"app_diagnostics_Predictive_ServiceActivity", true);
			}

			if (bEnable && def) {
				v.setEnabled(true);
			} else {
				v.setEnabled(false);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onExport() {
		
		EssentialsFrame essentials = (EssentialsFrame) mContext;
		PredictiveExportDlg dlg = new PredictiveExportDlg(mContext);
		// The export dialog is built on every call but shown only when the document reports an
		// attached thumb drive. Otherwise the user is asked to attach one.
		if (essentials.getDocument().getThumbDriveStatus()){
		dlg.show();}
		else{
			String strThumbDrive = mContext.getString(R.string.please_attach_thumb_drive);
			Toast.makeText(mContext, strThumbDrive, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
}
