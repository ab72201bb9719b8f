/*
 * Runs a sensor validation workflow in a dialog: the user picks a standard category and standards
 * from a local database, logs in, standardizes the sensor, and then measures each selected
 * standard in turn, saving every result and logging events as it goes. Saved jobs can be reopened,
 * printed as a certificate and test report, or exported as CSV to a thumb drive. License and
 * standard expiry are checked when the dialog is built and again after activation. The measurement
 * chain is onNew, initializaMeasurement, initStandardize, onSensorStandardized, then
 * processMeasurement and startAutoMeasurement once per standard, with onStandardMeasurement,
 * onClickMeasure and onMeasurement closing each step. The steps share mArrListSelectedStandards,
 * the mStandardCount and mMeasureRecCount counters, mJobName, mJobId and the spinner position
 * mSelectedPosition.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.predictive.PredictiveAlertDlg;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/*************************************************************************
 Class for EasyCert/Cal Performance
 Contains controls like view event log, new job, open job, print, export job, activate license, return, caption etc 
 ****************************************************************************/
public class EasyCertPerformanceDlg extends Dialog implements
		EasyCertMeasurementData.IValidateMeasurementListener,
		EasyCertJobOpenDlg.IValidateJobOpenDlgListener,
		IPrintReportManagerEvents, ActivateLicenseDlg.IActivateLicenseListener ,EasycertUserLoginPrompt.IUserLoginListener,EasyCertStandardizationDlg.IEasyCertStandardizationListener,
		EasyCertStandardMeasurementDlg.IStandardMeasurementListener,EasyCertMeasurementCompletionPromptDlg.IEasyCalExportListener{
	
	Context mContext = null;
	TextView mTvDlgCaption,mTvJobName,mTvExpiryDate,mTvStartTest,mTvSelectStandard,mTvSteps;
	LinearLayout mLinearJobInfo, mLinearOPenJobDatagrid, mLinearNewJob,linearGridView,mLinearStdList,linearTestSteps;
	Button mBtnViewEventLog,mBtnNew,mBtnOpen,mBtnExport,mBtnPrint,mBtnActivateLicense,mBtnViewCustomerInfo,mBtnHelp;
	Button mBtnClose;
	CheckBox mChkSelectAllStandards;
	/**
	 * Filled from the checked list rows in onNew, and rebuilt from column 1 of a result grid in
	 * onOpen and onCategoryChanged; processMeasurement indexes it by mMeasureRecCount, so changing
	 * it during a run shifts which standard is measured next.
	 */
	ArrayList<String> mArrListSelectedStandards; //Selected standards
	DataGridCtrl mTestResultTable, mOpenTestResultTable;
	/**
	 * During a measurement run this holds only the latest record, because onMeasurement clears it
	 * before adding, so onSaveTestData inserts just that one; after open, print or export it holds
	 * every record of the job read back from the database.
	 */
	ArrayList<MeasuredRecordsInfo> mMeasuredRecordsInfo = new ArrayList<MeasuredRecordsInfo>();
	ArrayList<LicenseInfo> mArrLstlicenseInfo;
	ArrayList<StandardInfo> mArrStandardInfo = new ArrayList<StandardInfo>();
	/**
	 * Spinner index of the current category; print and export read the category name at this index
	 * to look up the job's records, so it must match the category the job was measured under.
	 */
	int mSelectedPosition;
	EasyCertDatabase mEasyCertDb;
	String mstrSelectedCategory;
	/**
	 * mJobName doubles as the database key for job records: updateCaption overwrites it, so each
	 * caption change also changes which records later lookups find.
	 */
	String mJobName = "",mJobId ="",mstrUntitled = "";
	/**
	 * When true, updateCaption appends an asterisk to the shown job name.
	 */
	boolean mblnDirtyFlag = false;
	StandardInfo mSelectedStandardCategory,mSelectedStandardInfo;
	/**
	 * Holds the time stamp of the most recent event written by addEventRecord.
	 */
	long mlngTestTime = 0;
	public SensorInfo mObjSI;
	EasyCertMeasurementData mValidateMsr = null;
	public ISensorManager mSensorMgr = null;
	UpdateTestResultTable mUpdateResultsObj = null;
	long mStartTime_Read, mEndTime_Read; //Used to ignore repeated clicks within a second
	String mStrUserName = "";
	UpdateTestResultTable mUpdatePrintResultsObj = null;
	ActivateLicenseDlg mActivateLIcenseDlg = null;
	DataGridCtrl mTestPrintResultTable;
	String[] mArrStandardCatNames;
	EasyCertCustomerInfoDlg mCustomerInfoDlg = null;
	CustomSpinner mSpinCategory;
	ListView mListStandardsID = null;
	/**
	 * Set for each standard by startAutoMeasurement and read by onStandardMeasurement to decide
	 * whether the last saved record must be removed before measuring again.
	 */
	boolean mBlnIsRetestStandard = false;
	ImageButton mImgBtnEnterFullScreen,mImgBtnExitFullScreen;
	String[] mStrArray = null;

	/**
	 * The call order matters: init creates the database object and finds the views that every
	 * later step uses, the license check may already reload the standards, listeners are attached
	 * before the category spinner is filled, and the measurement and license helpers are created
	 * last.
	 */
	public EasyCertPerformanceDlg(Context context) {
		super(context, R.style.DialogAnimation);
		
		mContext = context;
		init();
		UpdateLicenseInformationTable();
		addControls();
		initStandardCategoryList();
		initializeObjects();
		updateCaption("");

	}
	
	/**
	 * This function initializes all the views.
	 */
	private void init() {
		
		// Read before the layout is set because updateCaption uses it as the job name whenever no
		// name is given.
		mstrUntitled = mContext.getString(R.string.filebrowser_Untitled);
		setContentView(R.layout.easycert_performance_dlg);

		mBtnViewEventLog = (Button) findViewById(R.id.btnViewAuditLog);
		mBtnNew = (Button) findViewById(R.id.btnNew);
		mBtnOpen = (Button) findViewById(R.id.btnOpen);
		mBtnExport = (Button) findViewById(R.id.btnExport);
		mBtnPrint = (Button) findViewById(R.id.btnPrint);
		mBtnClose = (Button) findViewById(R.id.btnClose);
		mTestResultTable = (DataGridCtrl) findViewById(R.id.test_result_gridcontrol);
		mTestResultTable.EnableAsyncRowFillMode(true);
		// The context must be the application frame; any other context makes this cast throw and
		// the dialog cannot be built.
		mSensorMgr = ((EssentialsFrame)mContext).getQCOperations().getSensorManager();
		mObjSI = mSensorMgr.getSensorInfo();
		mTvDlgCaption =  (TextView) findViewById(R.id.tvDlgCaption);
		mBtnActivateLicense = (Button) findViewById(R.id.buttontnActivateLicense);
		mListStandardsID = (ListView) findViewById(R.id.listStandardIDS);
		// Multiple-choice mode is needed for getCheckedItemPositions, which getSelectedStandards
		// and onListItemSelection rely on.
		mListStandardsID.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListStandardsID.setClickable(true);
		mTvJobName = (TextView) findViewById(R.id.tvjobname);
		mTvSelectStandard = (TextView) findViewById(R.id.txtSelectStandard);
		mArrListSelectedStandards= new ArrayList<String>();
		mArrLstlicenseInfo = new ArrayList<LicenseInfo>();
		mEasyCertDb = new EasyCertDatabase(mContext);
		mSpinCategory = (CustomSpinner)findViewById(R.id.spinner_standard_category);
		mTvExpiryDate = (TextView)findViewById(R.id.tvExpiryDt);
		linearGridView = (LinearLayout)findViewById(R.id.linearGridView);
		mBtnViewCustomerInfo = (Button) findViewById(R.id.btnViewCustomerInfo);
		mChkSelectAllStandards = (CheckBox)findViewById(R.id.chkSelectAll);
		mLinearStdList = (LinearLayout)findViewById(R.id.linearStdList);
		mTvSteps = (TextView)findViewById(R.id.tvSteps);
		mTvStartTest = (TextView)findViewById(R.id.txtStartTest);
		mLinearJobInfo = (LinearLayout) findViewById(R.id.linearJobInfo);
		mLinearOPenJobDatagrid = (LinearLayout) findViewById(R.id.linear_test_result_open_job_gridcontrol);
		mLinearNewJob = (LinearLayout) findViewById(R.id.linearNewJob);
		mOpenTestResultTable = (DataGridCtrl) findViewById(R.id.test_result_open_job_gridcontrol);
		mOpenTestResultTable.EnableAsyncRowFillMode(true);
		mBtnHelp = (Button) findViewById(R.id.btnHelp);
		mImgBtnEnterFullScreen = (ImageButton) findViewById(R.id.full_screen);
		mImgBtnExitFullScreen = (ImageButton) findViewById(R.id.exit_full_screen);
		linearTestSteps = (LinearLayout) findViewById(R.id.linearTestSteps);
		// Only the fixed prefix of the title is set here; the job name is shown separately in
		// mTvJobName.
		mTvDlgCaption.setText(mContext.getString(R.string.diagnostics_Validation)+" - ");
		
	}
	/**
	 * To add listener for controls 
	 */
	private void addControls() {
		// Every button shares one listener, which tells them apart by comparing the clicked view
		// with each field.
		mBtnClose.setOnClickListener(mobjClickListener);
		mBtnNew.setOnClickListener(mobjClickListener);
		mBtnOpen.setOnClickListener(mobjClickListener);
		mBtnViewEventLog.setOnClickListener(mobjClickListener);
		mBtnPrint.setOnClickListener(mobjClickListener);
		mBtnExport.setOnClickListener(mobjClickListener);
		mBtnActivateLicense.setOnClickListener(mobjClickListener);
		mBtnViewCustomerInfo.setOnClickListener(mobjClickListener);
		mBtnHelp.setOnClickListener(mobjClickListener);

		mImgBtnEnterFullScreen.setOnClickListener(mobjClickListener);
		mImgBtnExitFullScreen.setOnClickListener(mobjClickListener);

		// Any change of category reloads its standards and any records already stored under the
		// current job name.
		mSpinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				onCategoryChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Ticking or clearing the select-all box applies the box's new state to every row of the
		// standards list.
		mChkSelectAllStandards.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSelectOrClearAllStandards();
			}
		});
		// Row clicks keep the select-all box in step with the rows, ticked only when every row is
		// checked.
		mListStandardsID.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				onListItemSelection();
			}
		});
	}
	/**
	 * All the actions & operations for the controls are handled in the following listener 
	 * Click for each button is handled based on the id & corresponding action is performed
	 */
	View.OnClickListener mobjClickListener = new View.OnClickListener() {
		

		// Each click restarts the auto log-off timer; the exception is swallowed so a context that
		// does not implement IAutoLogOff cannot stop the click from being handled.
		public void onClick(View v) {
			try {
				((IAutoLogOff) mContext).startAutoLogOffTimer();
			} catch (Exception e) {
						
			}
			
			// Debounce: an action runs only on the first click or when more than 1000 ms have
			// passed since the last click. The end stamp is refreshed even for ignored clicks, so
			// clicks at 0, 600 and 1200 ms run only the first. Because all buttons share the two
			// stamps, a click on Open 500 ms after New is also ignored.
			if (v == mBtnNew) {
				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
					onNew();
				mEndTime_Read = System.currentTimeMillis();	
			} else if (v == mBtnOpen) {
				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
							displayOpenJobDlg();
				mEndTime_Read = System.currentTimeMillis();	
			} else if (v == mBtnViewEventLog) {
				
				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
							onViewEventRecords();
				mEndTime_Read = System.currentTimeMillis();	
			} else if (v == mBtnExport) {
				
				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
							exportJob();
				mEndTime_Read = System.currentTimeMillis();	
			} else if (v == mBtnPrint) {
				
				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
							onPrintTestData();
				mEndTime_Read = System.currentTimeMillis();	
			} else if (v == mBtnActivateLicense) {
				
				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
							onBtnActivate();
				mEndTime_Read = System.currentTimeMillis();
			} else if (v == mBtnClose) {
				
				// Close has no debounce; the dialog is dismissed and then the two stored index
				// preference sets are put back to their defaults.
				dismiss();
				ResetLovibondAndAOCSIndices();
			} else if (v == mBtnViewCustomerInfo) {
				
				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
					viewCustomerInfo();
				mEndTime_Read = System.currentTimeMillis();	
			}  else if (v == mBtnHelp) {
				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
					viewEasyCertHelpContent();
				mEndTime_Read = System.currentTimeMillis();	
			} else if (v == mImgBtnEnterFullScreen) {

				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
					enterFullScreen();
				mEndTime_Read = System.currentTimeMillis();

			} else if (v == mImgBtnExitFullScreen) {

				mStartTime_Read = System.currentTimeMillis();
				if ((mEndTime_Read == 0)
						|| ((mStartTime_Read - mEndTime_Read) > 1000))
					exitFullScreen();
				mEndTime_Read = System.currentTimeMillis();
			}
		}
	};

	/**
	 * After activation of user validation required standard measurement will start
	 */
	protected void initializaMeasurement() {
		// Nothing is measured when no standard is selected.
		if (mArrListSelectedStandards.size() <= 0)
			return;

		// A user name already held skips the login. Otherwise, with CFR privileges off and no user
		// on the job, a login prompt of type 2 is shown and onUserLogin continues to
		// initStandardize; in every other case the job's user name is taken over.
		if ((mStrUserName !=null) &&(!mStrUserName.isEmpty()) && (mStrUserName != ""))
			initStandardize();
		else if (((!AccessPrivileges.CFR_PRIVILEGES) && ((Job.mstrUserName == null) || (Job.mstrUserName.isEmpty()) || (Job.mstrUserName == "")))) {
			//Goes to user login page
			EasycertUserLoginPrompt objUserLoginPrompt = new	EasycertUserLoginPrompt(mContext, 2);
			objUserLoginPrompt.setUserLoginListener(EasyCertPerformanceDlg.this);
			objUserLoginPrompt.show();
		}
		else {
			mStrUserName = Job.mstrUserName; 
			initStandardize();
		}
	}
	
	/**
	 * Method to initialize object used in this class
	 */
	public void initializeObjects()	{
		// Each helper gets this dialog as its listener, so measurement results and license
		// activation come back through onMeasurement and populateStandardCategoryList.
		mValidateMsr = new EasyCertMeasurementData (mContext);
		mValidateMsr.setValidateMeasurementListener (this);
		mActivateLIcenseDlg = new ActivateLicenseDlg(mContext);
		mActivateLIcenseDlg.setEasyCertPerformanceDlgListener(this);
		mCustomerInfoDlg = new EasyCertCustomerInfoDlg(mContext);
	}
	
	/**
	 * This method loads the standard list and initializes the count.
	 */
	public void initStandardCategoryList() {

		// mArrStandardInfo decides in enableControls(4) whether the job buttons are shown and is
		// walked by UpdateLicenseInformationTable to expire standards.
		mArrStandardInfo = mEasyCertDb.getAllStandardsInfo("", 0);

		updateCaption("");

		LicenseInfo objLicenseInfo = mEasyCertDb.getLicenseActivationTimeAndExpiryInterval();

		if(objLicenseInfo != null) {
			java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
			// The expiry interval is stored in days; for 30 days the conversion gives 30 ×
			// 86,400,000 = 2,592,000,000 ms, added to the activation time in milliseconds before
			// formatting with the device date format.
			long lngLisenceExpiryTimeInMilli = TimeUnit.MILLISECONDS.convert(objLicenseInfo.mLngExpiryInterval, TimeUnit.DAYS);
			long expiryDateInMilli = objLicenseInfo.mLngLicenseActivationTime + lngLisenceExpiryTimeInMilli;
			String strStandardExpiryDate = dateFormat.format(expiryDateInMilli);
			mTvExpiryDate.setText(mContext.getString(R.string.easycert_expiry_date)+" "+ strStandardExpiryDate);
		}

		// Shows the job buttons and new-job layout only when at least one standard was loaded.
		enableControls(4);

		mArrStandardCatNames = mEasyCertDb.getAllStandardCategoryName();

		if(mArrStandardCatNames != null){
			mSpinCategory.addItems (mArrStandardCatNames);
			linearGridView.setVisibility(View.VISIBLE);
			mChkSelectAllStandards.setVisibility(View.VISIBLE);
		}

		// With no categories the list still gets an empty adapter, so later calls to
		// getAdapter().getCount() see zero rows instead of a missing adapter; the grid and
		// select-all box are hidden.
		if (mArrStandardCatNames == null || mArrStandardCatNames.length <= 0){
			try {
				String[] mArrStandardList = {};
				ListArrayAdapter	adapter = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, mArrStandardList);
				mListStandardsID.setAdapter(adapter);	
				linearGridView.setVisibility(View.GONE);
				mChkSelectAllStandards.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**This method displays all the standards list.
	 * @param nIndex
	 */
	public void updateStandardInfoDetails(int nIndex) {
		try{
			// Takes the standard IDs for the category name at nIndex; a null result leaves the
			// list showing the previous category's standards.
			String[] strArrSelectedCategoryStandardID = mEasyCertDb
                    .getStandardIDs(mSpinCategory.getItemAtPosition(nIndex).toString());

			if(strArrSelectedCategoryStandardID == null)
				return;

			ListArrayAdapter adapter = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice,  strArrSelectedCategoryStandardID);
			mListStandardsID.setAdapter(adapter);
			// A freshly loaded list starts with no standard checked: the box is cleared and the
			// clear is then pushed to every row.
			mChkSelectAllStandards.setChecked(false);
			onSelectOrClearAllStandards();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * starts Standard measuring
	 */
	private void onClickMeasure(boolean blnIsRetestStandard) {
		// Needs the standard set by startAutoMeasurement; without it the measure step is skipped.
		if (mSelectedStandardInfo == null)
			return;

		// The status text is compared with the localized resource strings, so only an exact match
		// to the standardized text starts a measurement; the not-standardized text and any other
		// value each show their own message instead.
		String strStdzStatus = mSensorMgr.getStandardizeStatusInfo();
		
		if (strStdzStatus.equals(mContext.getString(R.string.IDS_NOT_STANDARDIZED))){
			Toast.makeText(mContext, strStdzStatus + mContext.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM), Toast.LENGTH_LONG).show();
		}
		else if (strStdzStatus.equals(mContext.getString(R.string.IDS_STANDARDIZED))){
			mValidateMsr.onClickMeasurement(mSelectedStandardInfo,blnIsRetestStandard);
		}
		else{
			Toast.makeText(mContext, mContext.getString(R.string.IDS_STANDARDIZE_EXPIRED) + mContext.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * generate JobId
	 */
	public String generateJobID() {
		// Assign a new UUID when the job has no name yet

		if (mJobName.isEmpty())
			mJobId = UUID.randomUUID().toString();
		
		return mJobId;
	}
	
	/**
	 * Onmeasurement & add measured data to table
	 */
	@Override
	public void onMeasurement(MeasuredRecordsInfo measureInfo, boolean blnMeasureMentStatus) {
		// The list is reduced to this single record so onSaveTestData writes only the new
		// measurement and not earlier ones again.
		mMeasuredRecordsInfo.clear();
		mMeasuredRecordsInfo.add(measureInfo);
		// mUpdateResultsObj is created by onCategoryChanged or onOpen, so one of them must have
		// run before a measurement arrives.
		mUpdateResultsObj.addMeasuredRecord(measureInfo);		
		
		// A true status marks a retest, which is logged under a different event name.
		if (blnMeasureMentStatus){
			addEventRecord(mJobId,"Standard remeasured", mStrUserName, measureInfo.standardName +" is remeasured");
		}
		else{
			addEventRecord(mJobId,"Standard measured", mStrUserName, measureInfo.standardName +" is measured");
		}
		
		onSaveTestData();
		enableControls(2);

		// A first measurement is checked for Fail so the user can be offered a retest; a retest
		// result moves straight on to the next standard without asking again.
		if (!blnMeasureMentStatus)
			checkMeasurementResultStatus(measureInfo);
		else
			processMeasurement(false);
	}

	/**
	 *Creates a new job with all standards of licence activated.
	 *Clears the previous table information.
	 */
	public void onNew() {

		// Mode 0 clears the job name and makes a fresh job ID before the new name is built and
		// shown.
		enableControls(0);
		updateCaption(getJobName());

		mArrListSelectedStandards.clear();
		mArrListSelectedStandards = getSelectedStandards();

		if(mArrListSelectedStandards.size() > 0) {

			int[] nStandardStatus = new int[mArrListSelectedStandards.size()];
			String strlicenseId = mEasyCertDb.getActivatedLicense();

			for (int i = 0; i <mArrListSelectedStandards.size(); i++) {
				// Every selected standard is checked against the activated license; a status of -1
				// or 1 stops the whole job with a message naming that standard, before the table
				// or records are cleared.
				int nExpiryStatus = mEasyCertDb.checkExpiryStatusOfSelectedStandards(mArrListSelectedStandards.get(i), strlicenseId, mstrSelectedCategory);
				nStandardStatus[i] = nExpiryStatus;

				if(nExpiryStatus == -1 || nExpiryStatus == 1)
				{
					Toast.makeText(mContext,
							mArrListSelectedStandards.get(i) + " "+ mContext.getString(R.string.EASYCERT_RESELECT_STANDARD_FOR_MEASUREMENT),
							Toast.LENGTH_LONG).show();
					return;
				}
			}

			// Clearing happens only once all standards pass, so a refused start leaves the
			// previous results on screen.
			mMeasuredRecordsInfo.clear();
			mUpdateResultsObj.clearTable();
			initializaMeasurement();
		} else{
			// With nothing selected the spinner is emptied and refilled with the category names,
			// and a message says all standards are expired.
			String[] strArrSelectedCategoryStandardID = {};
			mSpinCategory.addItems(strArrSelectedCategoryStandardID);

			//populate the standard category
			String[] arrStandardCatNames = mEasyCertDb.getAllStandardCategoryName();
			mSpinCategory.addItems (arrStandardCatNames);

			Toast.makeText(mContext, mContext.getString(R.string.EASYCERT_ALL_STANDARD_EXPIRED), Toast.LENGTH_SHORT).show();
			mMeasuredRecordsInfo.clear();
			return;
		}
	}

	/**To get the name of the job as per the format
	 * @return
	 */
	private String getJobName() {

		String strJob_Name = "";
		String prefix = "";

		try {

			// The prefix follows the category's standard type: Liquid gets one prefix, Tile and
			// Filter share another, any other type gets none.
			if(mSelectedStandardCategory.strStandardType.equals("Liquid"))
			{
				prefix = "EasyCert_";
			}
			else if(mSelectedStandardCategory.strStandardType.equals("Tile") || mSelectedStandardCategory.strStandardType.equals("Filter"))
			{
				prefix = "EasyCal_";
			}
			else
			{
				prefix = "";
			}


			// The name is serial, prefix, category and a yyyyMMdd_HHmmss time stamp joined by
			// underscores, e.g. serial S1 with category C2 gives S1_<prefix>C2_ followed by the
			// time stamp. Any exception, such as no category being selected yet, returns what was
			// built so far, and an empty result makes updateCaption fall back to the untitled
			// name.
			strJob_Name = mObjSI.mSerialNumber+"_"+ prefix + mSpinCategory.getItemAtPosition(mSelectedPosition).toString()+"_";

			SimpleDateFormat dt = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String strCurrentDateNTime = dt.format(System.currentTimeMillis());
			strJob_Name = strJob_Name + strCurrentDateNTime;

		} catch (Exception e) {
		}

		return strJob_Name;
	}
	
	protected void updateCaption(String mstrtitlenamewhencreated) {
		try {
			String strtitlename = "";
			// Both branches store the shown text as mJobName, so an empty argument names the job
			// untitled and later record lookups use that name.
			if(mstrtitlenamewhencreated.isEmpty())
			{
				strtitlename = mstrUntitled;
				mJobName = strtitlename;		
			}
			else
			{
				strtitlename = mstrtitlenamewhencreated;		
				mJobName = strtitlename;
			}

			if (mblnDirtyFlag)				
				strtitlename = strtitlename + "*";
			mTvJobName.setText(strtitlename);
		} catch (Exception e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * While measuring the records will be stored. 
	 */
	MeasuredRecordsInfo tempInfo = null;
	public void onSaveTestData()
    {
    	tempInfo = new MeasuredRecordsInfo();
        // Mode 3 enables Export and Print as soon as there is saved data.
        enableControls(3);
        for (int i = 0; i < mMeasuredRecordsInfo.size(); i++)
        {
        	MeasuredRecordsInfo measureInfo = mMeasuredRecordsInfo.get(i);

        	// Each record is stamped with the current job name, ID and user before it is inserted,
        	// and one save event is logged per record.
        	measureInfo.jobName = mJobName;
        	measureInfo.jobId = mJobId;
        	measureInfo.strUserID = mStrUserName;
        	tempInfo = measureInfo;
        	mEasyCertDb.insertRecordJobInfo(measureInfo);
        	addEventRecord(mJobId,"Job saved", mStrUserName, "Job saved - " + mJobName);
        }
    }

	/**after opening the job 
	 *Update the data into the table.
	 */
	@Override
	public void onOpen(String strjobname) {

		try {
			// Mode 1 swaps the new-job panels for the job-info panel and the open-job grid.
			enableControls(1);
			mChkSelectAllStandards.setChecked(false);
			onSelectOrClearAllStandards();
			mMeasuredRecordsInfo.clear();
			String[] strArrSelectedCategoryStandardID = {};
			// The spinner is emptied and then filled with only the categories this job has records
			// for.
			mSpinCategory.addItems(strArrSelectedCategoryStandardID);

			ArrayList<MeasuredRecordsInfo> objMeasuredRecordsInfo = null;

			//Gets all the Category for specified Job wise			
			String[] arrstrStandardCategory = mEasyCertDb.getAllStandardCategoryNamewrtjob(strjobname);

			if(arrstrStandardCategory !=null)
			{
				mSpinCategory.addItems (arrstrStandardCategory);

				mSelectedPosition = mSpinCategory.getSelectedItemPosition();
				// Loads every record of the job under the first listed category; the first record
				// then supplies the category details used by the grid and by printing.
				objMeasuredRecordsInfo = mEasyCertDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),strjobname,"NA",0);

				if(objMeasuredRecordsInfo!=null && objMeasuredRecordsInfo.size()>0){
					mSelectedStandardCategory = mEasyCertDb.getStandardInformation(objMeasuredRecordsInfo.get(0));
				}

				// From here results go to the open-job grid instead of the new-job grid, replacing
				// the object onCategoryChanged created.
				mUpdateResultsObj = new UpdateTestResultTable(mContext, mSelectedStandardCategory, mOpenTestResultTable, true);
				mUpdateResultsObj.clearTable();
			}

			// Job state, caption, event log and job info change only when records were found; an
			// empty job leaves the cleared views.
			if(objMeasuredRecordsInfo != null && objMeasuredRecordsInfo.size() > 0 ) {
				mMeasuredRecordsInfo = objMeasuredRecordsInfo;
				mUpdateResultsObj.setAllMeasuredRecords(objMeasuredRecordsInfo);
				mJobName = strjobname;
				mJobId = objMeasuredRecordsInfo.get(0).jobId;
				updateCaption(strjobname);
				addEventRecord(mJobId,"Job Open", mStrUserName, "Job Open - " + mJobName);
				mArrListSelectedStandards.clear();

				// The selected standards are rebuilt from column 1 of each filled grid row, one
				// entry per record.
				for (int i = 0; i < objMeasuredRecordsInfo.size(); i++) {
					mOpenTestResultTable.setRow(i);
					mOpenTestResultTable.setCol(1);
					String text = mOpenTestResultTable.getCellText();
					mArrListSelectedStandards.add(text);	
				}
				setJobInfo();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Modes: 0 starts a new job, 1 shows an opened job, 3 enables Export and Print after a save,
	 * and 4 sets up the first screen; any other value changes nothing.
	 */
	public void enableControls(int nState){
		//maintain the enable & disable controls according to the operation
		if(nState == 0){

			// The name is cleared before generateJobID, which only makes a new UUID while the name
			// is empty.
			mJobName = "";
			mJobId = generateJobID();

			mBtnExport.setEnabled(false); 
			mBtnPrint.setEnabled(false);
			mTvSelectStandard.setVisibility(View.VISIBLE);
			mListStandardsID.setVisibility(View.VISIBLE);
			mLinearStdList.setVisibility(View.VISIBLE);
			mTvSteps.setVisibility(View.VISIBLE);
			mTvStartTest.setVisibility(View.VISIBLE);
			mLinearJobInfo.setVisibility(View.GONE);
			mLinearOPenJobDatagrid.setVisibility(View.GONE);
			mLinearNewJob.setVisibility(View.VISIBLE);
			linearGridView.setVisibility(View.VISIBLE);
			exitFullScreen();
		}
		else if(nState == 1)
		{
			mTvSelectStandard.setVisibility(View.GONE);
			mListStandardsID.setVisibility(View.GONE);
			mLinearStdList.setVisibility(View.GONE);
			mTvSteps.setVisibility(View.GONE);
			mTvStartTest.setVisibility(View.GONE);
			mBtnExport.setEnabled(true); //export state is true only if new or saved mode but not close mode
			mBtnPrint.setEnabled(true);
			linearGridView.setVisibility(View.GONE);
			mLinearJobInfo.setVisibility(View.VISIBLE);
			mLinearOPenJobDatagrid.setVisibility(View.VISIBLE);
			mLinearNewJob.setVisibility(View.GONE);
		}
		else if(nState == 3)
		{
			mBtnExport.setEnabled(true); //export state is true only if new or saved mode but not close mode
			mBtnPrint.setEnabled(true);
		}
		else if(nState == 4)
		{
			// When no standard was loaded, the buttons and panels keep the visibility the layout
			// gave them.
			if(mArrStandardInfo.size() > 0)
			{
				mBtnNew.setVisibility(View.VISIBLE);
				mBtnOpen.setVisibility(View.VISIBLE);
				mBtnViewEventLog.setVisibility(View.VISIBLE);
				mBtnExport.setVisibility(View.VISIBLE);
				mBtnPrint.setVisibility(View.VISIBLE);
				mListStandardsID.setVisibility(View.VISIBLE);
				mTvSelectStandard.setVisibility(View.VISIBLE);
				mLinearStdList.setVisibility(View.VISIBLE);
				mTvSteps.setVisibility(View.VISIBLE);
				mTvStartTest.setVisibility(View.VISIBLE);
				mLinearJobInfo.setVisibility(View.GONE);
				mLinearOPenJobDatagrid.setVisibility(View.GONE);
				mLinearNewJob.setVisibility(View.VISIBLE);
				linearGridView.setVisibility(View.VISIBLE);
				exitFullScreen();
			}
		}
	}
	/**
	 * Event log records adding based on the operation
	 * values assigned to the variables before adding 
	 */
	public void addEventRecord(String strJobId,
			String strEventName, String strUserId, String strDescription) {
		// Each event gets the current time as its operation time, which is also kept in
		// mlngTestTime.
		EasyCert_EventLogInfo objEvenetLog = new EasyCert_EventLogInfo();
		objEvenetLog.mStrJobId = strJobId;
		objEvenetLog.mStrEventName = strEventName;
		objEvenetLog.mstrUserId = strUserId;
		objEvenetLog.mlngOperationTIme = System.currentTimeMillis();
		objEvenetLog.mstrDescription = strDescription;
		mlngTestTime = objEvenetLog.mlngOperationTIme;
		mEasyCertDb.insertEventLogRecord(objEvenetLog);
	}

	/** If event log record is present, Display Event Log dialog else displayed as Tosted message
	 *when displaying the event box 
	 */

	public void onViewEventRecords() {
		// All logged events are shown, not just those of the current job.
		ArrayList<EasyCert_EventLogInfo> objEventLog = mEasyCertDb
				.getEventLogRecords();

		if (objEventLog.size() > 0) {
			EasyCertEventLogDlg objEventLogDlg = new EasyCertEventLogDlg(
					mContext, objEventLog);
			objEventLogDlg.show();
		} else {
			Toast.makeText(mContext,
					mContext.getString(R.string.no_records_to_display),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Print dialog used to print the current measured data
	 */
	private void onPrintTestData() {

		// The print event is logged only when printDocument returns true, which it does once the
		// print manager call returns without an exception.
		boolean objPrintReport = printDocument();

		if(objPrintReport == true)
		{
			addEventRecord(mJobId,"Job Printed", mStrUserName, "Job Printed - " + mJobName);
		}
	}

	/**
	 * Builds the print report, or the CSV output when it is enabled.
	 */
	@Override
	public boolean onPrintReport(PrintReportManager objProvider) {
		try {
			// Print and export both set mblnPrintMode, so they read the off-screen print grid;
			// otherwise the on-screen result table is used. The header labels set the number of
			// report columns.
			ArrayList<String> strValues = (mblnPrintMode == true)?mUpdatePrintResultsObj.getTableHeaderLabels():mUpdateResultsObj.getTableHeaderLabels();
			mArrListSelectedStandards.clear();
			java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
			DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(mContext);
			ArrayList<MeasuredRecordsInfo> mTempMeasuredRecords =null;
			//Gets the job records for the previously selected category
			mTempMeasuredRecords = mEasyCertDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,"NA",0);

			int nRowNumber = 0;
			int nColumnNumber = 0;
			String text = "";
			DataGridCtrl obj = (mblnPrintMode == true)?mTestPrintResultTable:mTestResultTable;
			mSelectedPosition = mSpinCategory.getSelectedItemPosition();
			mstrSelectedCategory = mSpinCategory.getItemAtPosition(mSelectedPosition).toString();
			mSelectedStandardCategory =mEasyCertDb.getStandardInformation(mTempMeasuredRecords.get(0));	

			nRowNumber = obj.getDataRowCount();
			nColumnNumber = strValues.size(); 
			ArrayList<String> DatalstStdId = new ArrayList<String>();
			ArrayList<String> DatalstStdLot = new ArrayList<String>();
			ArrayList<String> DatalstStdName = new ArrayList<String>();
			// Pass or Fail for the whole job, taken from the last column of the chosen grid.
			String strFinalTestResult = getFinalTestResult(obj);

			obj.getColumnCount();
			String IndicesLables =mSelectedStandardCategory.strIndicesLabels;
			String[] strIndicesValue = getIndicesValue(IndicesLables);
			//Stdid
			for (int i = 0; i < mTempMeasuredRecords.size(); i++) {
				obj.setRow(i);
				obj.setCol(0);
				text = obj.getCellText();
				DatalstStdId.add(text);
				//std name
				obj.setCol(1);
				text = obj.getCellText();
				DatalstStdName.add(text);
			}

			// Records filtered to the first standard ID with flag 1; its first entry supplies the
			// test date and user printed below.
			ArrayList<MeasuredRecordsInfo> TempMeasuredRecordsInfo= mEasyCertDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,DatalstStdId.get(0).toString(),1);

			//std Lot Details
			for (int i = 0; i < DatalstStdId.size(); i++) {

				text = mEasyCertDb.getStandardLotNumber(DatalstStdId.get(i).toString(),mSelectedStandardCategory.strLicenseId, mSpinCategory.getItemAtPosition(mSelectedPosition).toString());
				DatalstStdLot.add(text);

			}
			// A category whose only index label is dE* 2000 and whose type is Filter gets its own
			// report layout instead of the one below.
			String[] strValue = IndicesLables.split(",");

			for (int i = 0; i < strValue.length; i++) {

				if(strValue.length==1)
				{
					if(strValue[i].equals("dE* 2000"))
					{
						if(mSelectedStandardCategory.strStandardType.equals("Filter"))
						{
							return printdE2000Report(objProvider, strFinalTestResult, TempMeasuredRecordsInfo,obj,strValues,nRowNumber,nColumnNumber);
						}
					}

				}
			}

			objProvider.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);
			objProvider.setPageOrientation(PrintReportManager.ORIENTATION.Portrait);

			// Footer and page numbers apply only to paper output; CSV output turns page numbering
			// off.
			if(!objProvider.isCSVOutputEnabled()){
				objProvider.setFooterTextSize(8);
				objProvider.enablePageNumbering(true);
				objProvider.setFooterText(mContext.getString(R.string.EASYCERT_PRTNT_REPORT_FOOTER));
			}

			if (objProvider.isCSVOutputEnabled())
				objProvider.enablePageNumbering(false);

			objProvider.begin();

			// The certificate page is built only for paper; CSV output gets just the test report
			// section further down.
			if(!objProvider.isCSVOutputEnabled())
			{
				// Header row: a 150-wide blank spacer, the logo with 10 extra height, then the
				// label text, all borderless.
				Bitmap belnetraBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.belnetra_icon);
				objProvider.createNewRow();
				objProvider.createTextColumn("", 150);
				objProvider.enableColumnBorder(false, 0);
				objProvider.addCol();
				objProvider.createImageColumn (belnetraBitmap, belnetraBitmap.getWidth(), belnetraBitmap.getHeight() + 10, true);
				objProvider.enableColumnBorder(false, 0);												
				objProvider.addCol();
				objProvider.createTextColumn (mContext.getString(R.string.app_about_label_belnetra), 110, 20, 1, Color.BLACK);
				objProvider.enableColumnBorder(false, 0);
				objProvider.addCol();
				objProvider.addRow();

				objProvider.createEmptyRow(0,3);
				objProvider.addRow();

				objProvider.createNewRow();
				objProvider.createLineColumn(700, 1, true);
				objProvider.addCol();	
				objProvider.addRow();

				objProvider.createNewRow();					

				{					
					// The certificate title follows the standard type, using the same grouping as
					// the job name prefix.
					if (mSelectedStandardCategory.strStandardType.equals("Liquid")) {
						String Easycert_Validation_certificate = mContext.getString(R.string.EasyCert_Validation_certificate);
						objProvider.createTextColumn (Easycert_Validation_certificate, 800, 20, 1, Color.BLACK);
					} else if (mSelectedStandardCategory.strStandardType.equals("Tile") || mSelectedStandardCategory.strStandardType.equals("Filter")) {
						String EasyCal_Validation_certificate = mContext.getString(R.string.EasyCal_Validation_certificate);
						objProvider.createTextColumn (EasyCal_Validation_certificate, 800, 20, 1, Color.BLACK);
					} else {
						String strBelnetra_certificate = mContext.getString(R.string.app_about_label_belnetra);
						objProvider.createTextColumn (strBelnetra_certificate, 800, 20, 1, Color.BLACK);
					}
					objProvider.enableColumnBorder(false, 0);
					objProvider.addCol();
					objProvider.addRow();											
				}

				objProvider.createNewRow();
				objProvider.createLineColumn(700, 1, true);
				objProvider.addCol();
				objProvider.addRow();

				objProvider.createNewRow();						
				String strCertificateNumber = mContext.getString(R.string.EasyCert_callibration_report_NO);
				addTextToColumn(objProvider, strCertificateNumber,100);
				// The certificate number is the test time in whole seconds, e.g. 123456789012 ms
				// becomes 123456789.
				String strCertificate = Long.toString(TempMeasuredRecordsInfo.get(0).lngTestDate/1000);
				addTextToColumn(objProvider, strCertificate,200);
				objProvider.addRow();

				objProvider.createNewRow();						
				String strStandardName = mContext.getString(R.string.label_StandardName)+": ";
				addTextToColumn(objProvider, strStandardName,100);
				String strName = "";
				// Names are joined with a comma and space, so A, B and C print as "A, B, C".
				for (int i = 0; i < DatalstStdName.size(); i++) {
					if(i == DatalstStdName.size()-1)
					{
						strName += DatalstStdName.get(i).toString();	
					}
					else
					{
						strName += DatalstStdName.get(i).toString()+", ";	
					}								
				}								
				addTextToColumn(objProvider, strName, 400);
				objProvider.addRow();

				objProvider.createNewRow();						
				String strSt_LOT = mContext.getString(R.string.easycert_standard_lot)+": ";
				addTextToColumn(objProvider, strSt_LOT,100);
				String strLotNo="";
				// This row lists the standard IDs from grid column 0, joined by commas without
				// spaces; the same string is reused in the paragraphs below.
				for (int i = 0; i < DatalstStdId.size(); i++) {

					if(i == DatalstStdId.size()-1)
					{
						strLotNo += DatalstStdId.get(i).toString();	
					}
					else
					{
						strLotNo += DatalstStdId.get(i).toString()+",";	
					}																									
				}
				addTextToColumn(objProvider, strLotNo,400);
				objProvider.addRow();

				objProvider.createNewRow();						
				String strCustmer_info = mContext.getString(R.string.easycert_Performance_View_customer_info)+": ";
				addTextToColumn(objProvider, strCustmer_info,100);
				addTextToColumn(objProvider, mSelectedStandardCategory.strCustomerID,200);
				objProvider.addRow();

				objProvider.createNewRow();						
				// Company name and address rows carry an empty label so their values line up under
				// the customer row.
				String strCompany_Name = "";
				addTextToColumn(objProvider, strCompany_Name,100);
				addTextToColumn(objProvider, mSelectedStandardCategory.strCompanyName,200);
				objProvider.addRow();

				objProvider.createNewRow();						
				String strCompany_Address = "";
				addTextToColumn(objProvider, strCompany_Address,100);
				addTextToColumn(objProvider, mSelectedStandardCategory.strAddress,300);
				objProvider.addRow();

				objProvider.createNewRow();						
				String strSensor_SNO = mContext.getString(R.string.label_sensor_serial_no)+"  ";
				addTextToColumn(objProvider, strSensor_SNO,100);											
				addTextToColumn(objProvider, mObjSI.mSerialNumber,200);
				objProvider.addRow();

				objProvider.createNewRow();						
				String strResult = mContext.getString(R.string.label_TestResult)+": ";
				addTextToColumn(objProvider, strResult,100);											
				addTextToColumn(objProvider, strFinalTestResult,200);
				objProvider.addRow();

				objProvider.createNewRow();						
				String strDate = mContext.getString(R.string.TEST_DATE)+": ";
				addTextToColumn(objProvider, strDate,100);
				String strTestdate = dateFormat.format(TempMeasuredRecordsInfo.get(0).lngTestDate);
				addTextToColumn(objProvider, strTestdate,200);
				objProvider.addRow();	

				objProvider.createEmptyRow(0,8);
				objProvider.addRow();							

				objProvider.createNewRow();
				String strCallibratedStandards = mContext.getString(R.string.EasyCert_callibration_certificate_APHA_Content_one)+" "+strLotNo+" "+mContext.getString(R.string.EasyCert_callibration_certificate_APHA_Content_two);
				addTextToColumn(objProvider, strCallibratedStandards,800);
				objProvider.addRow();

				objProvider.createEmptyRow(0,4);
				objProvider.addRow();

				objProvider.createNewRow();
				String strStandardsUsedforCali = mContext.getString(R.string.EasyCert_callibration_certificate_APHA_Content_three)+" "+strLotNo+" .";
				addTextToColumn(objProvider, strStandardsUsedforCali,800);
				objProvider.addRow();

				objProvider.createEmptyRow(0,4);
				objProvider.addRow();

				// The index paragraphs appear only when the category has a non-empty first index
				// label.
				if (strIndicesValue != null && strIndicesValue.length > 0 && !strIndicesValue[0].isEmpty()) {
					objProvider.createNewRow();
					String strIndicesValues ="";
					// The seven EP labels share one wording that uses the EP colour text instead
					// of the label itself.
					if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B")|| strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
					{

						strIndicesValues = mContext.getString(R.string.The)+" "+mContext.getString(R.string.EP_COLOR)+" "+mContext.getString(R.string.VALUE_OF) +" "+ strLotNo+" "+mContext.getString(R.string.EasyCert_callibration_certificate_APHA_Content_five);

					}
					else
					{
						strIndicesValues = mContext.getString(R.string.The)+" "+strIndicesValue[0]+" "+mContext.getString(R.string.VALUE_OF) +" "+ strLotNo+" "+mContext.getString(R.string.EasyCert_callibration_certificate_APHA_Content_five);

					}

					addTextToColumn(objProvider, strIndicesValues,800);
					objProvider.addRow();

					objProvider.createEmptyRow(0,4);
					objProvider.addRow();

					objProvider.createNewRow();
					String strIndicesValuesval ="";
					// The second paragraph depends on the scale; labels not listed fall back to
					// the first scale's text.
					if(strIndicesValue[0].equalsIgnoreCase("APHA")){

						strIndicesValuesval= mContext.getString(R.string.EasyCert_callibration_certificate_APHA_Content_six);
					}
					else if(strIndicesValue[0].equalsIgnoreCase("Saybolt"))
					{
						strIndicesValuesval= mContext.getString(R.string.EasyCert_callibration_certificate_SayBolt_Content_one);
					}
					else if(strIndicesValue[0].equalsIgnoreCase("Gardner"))
					{
						strIndicesValuesval= mContext.getString(R.string.EasyCert_callibration_certificate_Gardener_Content_one);
					}
					else if(strIndicesValue[0].equalsIgnoreCase("EP") ||   strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B") || strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
					{
						strIndicesValuesval= mContext.getString(R.string.EasyCert_callibration_certificate_EP_Content_one);
					}
					else
					{
						strIndicesValuesval= mContext.getString(R.string.EasyCert_callibration_certificate_APHA_Content_six);
					}
					addTextToColumn(objProvider, strIndicesValuesval,800);
					objProvider.addRow();


					objProvider.createEmptyRow(0,4);
					objProvider.addRow();

					objProvider.createNewRow();
					String strIndicesValues1 ="";
					// The third paragraph is empty for the EP family, which shortens that page.
					if(strIndicesValue[0].equalsIgnoreCase("APHA")){

						strIndicesValues1= mContext.getString(R.string.EasyCert_callibration_certificate_APHA_Content_seven);	
					}
					else if(strIndicesValue[0].equalsIgnoreCase("Saybolt"))
					{
						strIndicesValues1= mContext.getString(R.string.EasyCert_callibration_certificate_SayBolt_Content_two);
					}
					else if(strIndicesValue[0].equalsIgnoreCase("Gardner") )
					{
						strIndicesValues1= mContext.getString(R.string.EasyCert_callibration_certificate_Gardener_Content_two);
					}
					else if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B") || strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y")){

						strIndicesValues1= "";	
					}
					else
					{
						strIndicesValues1= mContext.getString(R.string.EasyCert_callibration_certificate_APHA_Content_seven);
					}					
					addTextToColumn(objProvider, strIndicesValues1,800);

					objProvider.addRow();

				}

				// The test report starts on a new page and repeats the logo header.
				objProvider.startNewPage();

				objProvider.createNewRow();
				objProvider.createTextColumn("", 150);
				objProvider.enableColumnBorder(false, 0);
				objProvider.addCol();
				objProvider.createImageColumn (belnetraBitmap, belnetraBitmap.getWidth(), belnetraBitmap.getHeight() + 10, true);
				objProvider.enableColumnBorder(false, 0);												
				objProvider.addCol();
				objProvider.createTextColumn (mContext.getString(R.string.app_about_label_belnetra), 110, 20, 1, Color.BLACK);
				objProvider.enableColumnBorder(false, 0);
				objProvider.addCol();
				objProvider.addRow();

				// The EP family gets smaller gaps throughout, keeping its wider report on fewer
				// pages.
				if (strIndicesValue != null && strIndicesValue.length > 0 && !strIndicesValue[0].isEmpty()) {
					if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B")|| strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
						objProvider.createEmptyRow(0,1);
					else
						objProvider.createEmptyRow(0,2);
					objProvider.addRow();
				}


				objProvider.createNewRow();
				objProvider.createLineColumn(700, 1, true);
				objProvider.addCol();
				objProvider.addRow();
			}

			// The test report is printed for paper and CSV alike, but only when an index label
			// exists; otherwise paper gets only the certificate and CSV gets no rows.
			if (strIndicesValue != null && strIndicesValue.length > 0 && !strIndicesValue[0].isEmpty()){

				objProvider.createNewRow();
				String strTestReport = mContext.getString(R.string.app_label_Test_Report);
				if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B")|| strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))		
				{
					objProvider.createTextColumn (strTestReport, 800, 10, 1, Color.BLACK);
				}
				else
				{
					objProvider.createTextColumn (strTestReport, 800, 15, 1, Color.BLACK);
				}

				objProvider.enableColumnBorder(false, 0);												
				objProvider.addCol();
				objProvider.addRow();

				objProvider.createNewRow();
				objProvider.createLineColumn(700, 1, true);
				objProvider.addCol();	
				objProvider.addRow();

				objProvider.createNewRow();					
				String strSensor_Serial_No = mContext.getString(R.string.label_sensor_serial_no)+"   ";
				addTextToColumn(objProvider, strSensor_Serial_No,150);
				addTextToColumn(objProvider, mObjSI.mSerialNumber,200);
				objProvider.addRow();

				objProvider.createNewRow();					
				String strSensor_Mode = mContext.getString(R.string.label_sensor_mode)+": ";
				addTextToColumn(objProvider, strSensor_Mode,150);									
				addTextToColumn(objProvider, mSelectedStandardCategory.strMode,200);
				objProvider.addRow();					

				objProvider.createNewRow();					
				String strDate_Id = mContext.getString(R.string.IDS_DATE)+": ";
				addTextToColumn(objProvider, strDate_Id,150);
				String strTestDate = dateFormat.format(TempMeasuredRecordsInfo.get(0).lngTestDate);
				addTextToColumn(objProvider,strTestDate,200);
				objProvider.addRow();

				objProvider.createNewRow();					
				String string_Time = mContext.getString(R.string.IDS_TIME)+": ";
				addTextToColumn(objProvider, string_Time,150);
				String strTestTime = timeFormat.format(TempMeasuredRecordsInfo.get(0).lngTestDate);
				addTextToColumn(objProvider, strTestTime,200);
				objProvider.addRow();

				objProvider.createNewRow();
				String stJob_Name = mContext.getString(R.string.label_job_name);
				addTextToColumn(objProvider, stJob_Name,150);
				addTextToColumn(objProvider, mJobName,300);
				objProvider.addRow();

				objProvider.createNewRow();
				String strTest_Result = mContext.getString(R.string.label_TestResult)+": ";
				addTextToColumn(objProvider, strTest_Result,150);
				addTextToColumn(objProvider, strFinalTestResult,200);
				objProvider.addRow();

				objProvider.createEmptyRow(0,2);
				objProvider.addRow();

				String stIndices = mContext.getString(R.string.diagnostics_label_TestResult);

				// The data table uses the header labels as columns and the grid rows as lines.
				PrintTable(objProvider, stIndices, obj, nColumnNumber,strValues,nRowNumber,150,200,6,strIndicesValue[0]);

				// The signature block is left out of CSV output.
				if (!objProvider.isCSVOutputEnabled()) {

					if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B") || strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
						objProvider.createEmptyRow(0,1);
					else
						objProvider.createEmptyRow(0,50);
					objProvider.addRow();

					objProvider.createNewRow();
					objProvider.createLineColumn(700, 1, true);
					objProvider.addCol();
					objProvider.addRow();
					if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B") || strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
						objProvider.createEmptyRow(0,1);
					else
						objProvider.createEmptyRow(0,6);
					objProvider.addRow();

					objProvider.createNewRow();
					String strNarration = mContext.getString(R.string.Easycert_Test_Result_Print_Content);
					addTextToColumn(objProvider, strNarration,800);
					objProvider.addRow();

					if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B") || strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
						objProvider.createEmptyRow(0,1);
					else
						objProvider.createEmptyRow(0,8);
					objProvider.addRow();

					objProvider.createNewRow();						
					objProvider.createTextColumn("", 30);
					objProvider.enableColumnBorder(false, 0);
					objProvider.addCol();
					String strCalibration_Tech = mContext.getString(R.string.Easycert_Calibration_tech)+":  "+TempMeasuredRecordsInfo.get(0).strUserID;
					addTextToColumn(objProvider, strCalibration_Tech,200);																			
					objProvider.addRow();

					if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B") || strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
						objProvider.createEmptyRow(0,1);
					else
						objProvider.createEmptyRow(0,6);
					objProvider.addRow();

					objProvider.createNewRow();						
					objProvider.createTextColumn("", 80);
					objProvider.enableColumnBorder(false, 0);
					objProvider.addCol();
					String strCompany = mContext.getString(R.string.company)+":  ______________________________________";
					addTextToColumn(objProvider, strCompany,300);																			
					objProvider.addRow();

					if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B") || strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
						objProvider.createEmptyRow(0,1);
					else
						objProvider.createEmptyRow(0,6);
					objProvider.addRow();

					objProvider.createNewRow();						
					objProvider.createTextColumn("", 80);
					objProvider.enableColumnBorder(false, 0);
					objProvider.addCol();
					String strEmpty = "                      ______________________________________";
					addTextToColumn(objProvider, strEmpty,300);																			
					objProvider.addRow();

					objProvider.createNewRow();						
					objProvider.createTextColumn("", 130);
					objProvider.enableColumnBorder(false, 0);
					objProvider.addCol();
					String strSiginature = mContext.getString(R.string.SIGNATURE_DATE);
					addTextToColumn(objProvider, strSiginature,90);																			
					objProvider.addRow();

					if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B") || strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
						objProvider.createEmptyRow(0,1);
					else
						objProvider.createEmptyRow(0,8);
					objProvider.addRow();

					objProvider.createNewRow();
					objProvider.createLineColumn(700, 1, true);
					objProvider.addCol();
					objProvider.addRow();
				}
			}
			// end() completes the document; any exception above skips it and returns false after
			// showing the message.
			objProvider.end();
			return true;
		} catch (Exception e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}

	/**
	 * Adds the header row and the measured data rows of the result table to the report
	 */
	private void PrintTable(PrintReportManager objInstReportProvider,
			String strIndices, DataGridCtrl Table, int ColCount,
			ArrayList<String> strProdId, int rowCnt, int i, int j, int stbtitle, String strStandardCategory) {

		try {
			// strProdhead is the same list as the caller's header list, so replacing its first
			// label with the lot number label also changes strValues.
			ArrayList<String> strProdhead = strProdId;

			strProdhead.remove(0);
			strProdhead.add(0, mContext.getString(R.string.LOT_NO));

			int strCnt = 0;
			// For the EP family col2 is two less than the column count, e.g. 9 columns give 7; all
			// other scales get 100, so the col2 <= 8 width rules apply only to the EP family.
			int col2 = ColCount - 2;
			
			int colval = 100;
			if(!strStandardCategory.equalsIgnoreCase("EP") &&  !strStandardCategory.equalsIgnoreCase("EP_2.2.2") &&  !strStandardCategory.equalsIgnoreCase("EP_B")&&!strStandardCategory.equalsIgnoreCase("EP_BY") && !strStandardCategory.equalsIgnoreCase("EP_GY") && !strStandardCategory.equalsIgnoreCase("EP_R") && !strStandardCategory.equalsIgnoreCase("EP_Y"))
			{
				col2 = 100;
			}

			// Remembers the target and tolerance columns, whose values may contain commas, so CSV
			// output can change them.
			ArrayList<Integer> FlagcolCount = new ArrayList<Integer>();

			objInstReportProvider.createNewRow();		
			addTextToColumn(objInstReportProvider, strIndices, i);					
			objInstReportProvider.addRow();

			objInstReportProvider.createEmptyRow(0,2);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();

			for (int col = 0; col < ColCount; col++) {

				if (strProdhead.get(col).equals(mContext.getString(R.string.label_target)) || strProdhead.get(col).equals(mContext.getString(R.string.min_tol)) ||
						strProdhead.get(col).equals(mContext.getString(R.string.max_tol)) ||strProdhead.get(col).equals(mContext.getString(R.string.Easycert_Indices_Diff_target)) ||
						strProdhead.get(col).equals(mContext.getString(R.string.Easycert_Indices_Diff_Min_TOl)) ||strProdhead.get(col).equals(mContext.getString(R.string.Easycert_Indices_Diff_Max_TOl)))
				{
					FlagcolCount.add(col);
				}
				
				// Up to 10 columns get the wider widths; with more, every column is narrowed and
				// the font is 6. Example for EP with 9 columns: col2 is 7, so column 6 gets 40,
				// columns 2 and 3 get 38 and column 4 gets 100.
				if(ColCount <= 10){
				if(col == ColCount-1){
					colval = 40;	
				}	
				else if(col == 0 || col == 1)
				{
					colval = 90;
				}
				else if(col == 2)
				{
					colval = 55;
				}
				else if(col == 3){
					colval= 38;
				}
				else
				{
					if(strProdhead.get(col).equals(mContext.getString(R.string.Easycert_Indices_Diff_target)) || strProdhead.get(col).equals(mContext.getString(R.string.Easycert_Indices_Diff_Min_TOl)) ||strProdhead.get(col).equals(mContext.getString(R.string.Easycert_Indices_Diff_Max_TOl))){

						colval = 42;
					}
					else
					{
						colval = 60;
					}
				}
				if(col2 <= 8){
					if(col == col2-1){
						colval = 40;	
					}
					else if(col == 0 || col == 1)
					{
						colval = 90;
					}
					else if(col == 2  || col == 3)
					{
						colval = 38;
					}	
					else if(col2 == 7){
						colval = 100;
					}
					else if(col2 == 8){
						colval = 95;
					}
					else
					{
						colval= 100;	
					}

					stbtitle = 6;

				}
				else
				{
					stbtitle = 8;
				}
				}
				else
				{
					if(col == ColCount - 1)
						colval = 25;
					else
					{
						if(col == 0 || col == 1){
							colval = 40;
						}
						else if(col == 2)
						{
							colval= 38;
						}
						else if(col == 3){
							colval = 38;
						}
						else
						{
							colval = 30;
						}
						
						
					}
					stbtitle = 6;
				}

				if ((strStandardCategory.equalsIgnoreCase("EP") ||  strStandardCategory.equalsIgnoreCase("EP_2.2.2") || strStandardCategory.equalsIgnoreCase("EP_B")|| strStandardCategory.equalsIgnoreCase("EP_BY") || strStandardCategory.equalsIgnoreCase("EP_GY") || strStandardCategory.equalsIgnoreCase("EP_R" ) || strStandardCategory.equalsIgnoreCase("EP_Y")))
				{

					// For the EP family the loop jumps two columns at the Min Tol difference
					// header, printing the header two places on, and strCnt remembers where the
					// jump happened so data rows skip the same columns.
					if((strProdhead.get(col).equalsIgnoreCase(mContext.getString(R.string.Easycert_Indices_Diff_Min_TOl))))
					{
						strCnt = col;
						col = col + 2;
					}

				}

				objInstReportProvider.createTextColumn(strProdhead.get(col),	colval,	stbtitle, 0, Color.BLACK);
				objInstReportProvider.enableColumnBGColor(true, Color.LTGRAY);
				objInstReportProvider.addCol();
			}
			objInstReportProvider.addRow();

			// Data rows use the same width and font rules as the header so cells line up with
			// their headers.
			for (int row = 0; row < rowCnt; row++) {
				Table.setRow(row);
				objInstReportProvider.createNewRow();

				for (int col = 0; col < ColCount; col++) {


					if(ColCount <= 10){
						if(col == ColCount-1){
							colval = 40;	
						}	
						else if(col == 0 || col == 1)
						{
							colval = 90;
						}
						else if(col == 2)
						{
							colval = 55;
						}
						else if(col == 3){
							colval= 38;
						}
						else
						{
							if(strProdhead.get(col).equals(mContext.getString(R.string.Easycert_Indices_Diff_target)) ||
									strProdhead.get(col).equals(mContext.getString(R.string.Easycert_Indices_Diff_Min_TOl)) ||
									strProdhead.get(col).equals(mContext.getString(R.string.Easycert_Indices_Diff_Max_TOl))){

								colval = 42;
							}
							else
							{
								colval = 60;
							}
						}


						if(col2 <= 8){
							if(col == col2-1){
								colval = 40;	
							}
							else if(col == 0 || col == 1)
							{
								colval = 90;
							}
							else if(col == 2 || col == 3)
							{
								colval= 38;
							}	
							else if(col2 == 7){
								colval = 100;
							}
							else if(col2 == 8){
								colval = 95;
							}
							else
							{
								colval= 100;	
							}

							stbtitle = 6;

						}
						else
						{
							stbtitle = 8 ;
						}
					}
					else
					{
						if(col == ColCount - 1)
							colval = 25;
						else
						{
							if(col == 0 || col == 1){
								colval = 40;
							}
							else if(col == 2 || col == 3)
							{
								colval= 38;
							}
							else
							{
								colval = 30;
							}
							
						}

						stbtitle = 6;
					}
					// The same two-column jump as in the header, taken at the column stored in
					// strCnt.
					if((strStandardCategory.equalsIgnoreCase("EP") ||  strStandardCategory.equalsIgnoreCase("EP_2.2.2") || strStandardCategory.equalsIgnoreCase("EP_B")|| strStandardCategory.equalsIgnoreCase("EP_BY") || strStandardCategory.equalsIgnoreCase("EP_GY") || strStandardCategory.equalsIgnoreCase("EP_R" ) || strStandardCategory.equalsIgnoreCase("EP_Y"))){
						if(col == strCnt){
							col = col + 2;
						}
					}
					Table.setCol(col);

					String strCellvalue = Table.getCellText();

					// In CSV output commas inside range cells become semicolons so they do not
					// split the field, e.g. "1.0,2.0" becomes "1.0;2.0".
					if (objInstReportProvider.isCSVOutputEnabled()) {
						if(FlagcolCount.contains(col))
						{
							strCellvalue=strCellvalue.replace(',', ';');
						}

					}

					// Pass and Fail cells get their result colours and style value 1; every other
					// cell is black with style 0.
					if(strCellvalue.equals("Pass")) 
						objInstReportProvider.createTextColumn (strCellvalue, colval, stbtitle, 1, Color.rgb(30,193,58));
					else if(strCellvalue.equals("Fail")) 
						objInstReportProvider.createTextColumn (strCellvalue, colval, stbtitle, 1, Color.rgb(255,89,89));
					else
						objInstReportProvider.createTextColumn (strCellvalue, colval, stbtitle, 0, Color.BLACK);

					// Only the first column of each data row is shaded.
					if (col == 0)
						objInstReportProvider.enableColumnBGColor(true, Color.LTGRAY);
					else
						objInstReportProvider.enableColumnBGColor(false,		0);
					objInstReportProvider.addCol();
				}
				objInstReportProvider.addRow();

			}
		}catch (Exception e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * @param objInstReportProvider
	 * @param strText
	 * @param nColWidth
	 */
	private void addTextToColumn(PrintReportManager objInstReportProvider,String strText, int nColWidth) {
		// Every cell added here is size 9, left aligned and borderless; Pass and Fail are
		// coloured, and the narration text gets style value 2.
		if(strText.equals("Fail")) 
			objInstReportProvider.createTextColumn(strText,nColWidth, 9, 1, Color.rgb(255,89,89));
		else if(strText.equals("Pass")) 
			objInstReportProvider.createTextColumn(strText,nColWidth, 9, 1, Color.rgb(30,193,58));
		else if(strText.equals(mContext.getString(R.string.Easycert_Test_Result_Print_Content)))
			objInstReportProvider.createTextColumn(strText,nColWidth, 9, 2, Color.BLACK);
		else
			objInstReportProvider.createTextColumn(strText,nColWidth, 9, 0, Color.BLACK);
		objInstReportProvider.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
		objInstReportProvider.enableColumnBorder(false, 0);
		objInstReportProvider.addCol();
	}

	protected boolean ExportJobASCSV()  {
		boolean	blnExportStatus=true;
		try
		{
			// Print mode makes onPrintReport read the off-screen grid filled here rather than the
			// on-screen table.
			mblnPrintMode = true;
			mMeasuredRecordsInfo.clear();
			mMeasuredRecordsInfo = mEasyCertDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,"NA",0);
			mTestPrintResultTable = new DataGridCtrl(mContext);
			mUpdatePrintResultsObj = new UpdateTestResultTable(mContext, mSelectedStandardCategory, mTestPrintResultTable, true);
			mUpdatePrintResultsObj.setAllMeasuredRecords(mMeasuredRecordsInfo);
			EssentialsFrame EssentialsFrameObj = (EssentialsFrame) mContext;

			// Without a thumb drive the export fails before any file is made.
			if(!EssentialsFrameObj.getDocument().getThumbDriveStatus())
				return false;

			String USBRoot = EssentialsFrameObj.getThumbDriveDirectory();
			// The file is named after the job on the drive root, e.g. root /usb and job J1 give
			// /usb/J1.CSV; getCSVFilePath then picks a name that is not taken.
			String strExportFileName = USBRoot + "/" + mJobName + ".CSV";

			strExportFileName = getCSVFilePath(strExportFileName);

			// Jobs whose first record is dE* 2000 use a dedicated exporter; an empty record list
			// throws here and the export returns false.
			if(mMeasuredRecordsInfo.get(0).strIndices.equalsIgnoreCase("dE* 2000")){
				ExportEasyCalData objCSV = new ExportEasyCalData(mContext, strExportFileName,  mMeasuredRecordsInfo, mObjSI.mSerialNumber);
				blnExportStatus = objCSV.exportEasyCalDataAsCSV();
			}
			else{

				PrintReportManager objInstReportProvider = new PrintReportManager(mContext,PrintReportManager.ORIENTATION.Portrait);
				objInstReportProvider.enableCSVOutput(strExportFileName);
				// onPrintReport fills the CSV through the callback. A report that fails to build or
				// a failed write marks the output incomplete.
				objInstReportProvider.printDocument(mContext.getString(R.string.vista_sensor_EasyCert_validate_performance_test_report),this, false);
				// The CSV result comes from the print manager's completion flag, not from the
				// printDocument call.
				blnExportStatus = PrintReportManager.mblnCSVOutputCompleted;
				}

		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return blnExportStatus;
	}

	/**
	 * Shows the license activation dialog
	 */
	private void onBtnActivate() {

		mActivateLIcenseDlg.show();
	}

	
	@Override
	public void populateStandardCategoryList(String nLicenseId) {
		// After a license is activated, expiry states are refreshed, the lists reloaded and the
		// activation logged with the license ID as job ID.
		UpdateLicenseInformationTable();
		initStandardCategoryList();
		addeventForLIcenseActivation(nLicenseId);
	}

	/**
	 * To start standardize
	 */
	protected void initStandardize() {
		
		// A new standardization dialog is made each time, set up for the selected category, and
		// reports back through onSensorStandardized.
		EasyCertStandardizationDlg	objStandardizationDlg = new EasyCertStandardizationDlg(mContext);
		
		objStandardizationDlg.setSensorManager(mSensorMgr);
		objStandardizationDlg.setEasyCertStandardizationDlgListener(EasyCertPerformanceDlg.this);
		String nstandardizationMode = mEasyCertDb.getStandardizationMode(mstrSelectedCategory);
		objStandardizationDlg.setStandardizationMode(nstandardizationMode);
		objStandardizationDlg.setCategory(mstrSelectedCategory);
		objStandardizationDlg.setStandardType(mSelectedStandardCategory.strStandardType);
		String strIndices = "";
		String strPathLength = "";

		String[] strIndicesValue = getIndicesValue(mSelectedStandardCategory.strIndicesLabels);

		// All seven EP labels are passed on as plain EP, and the second dash part is the path
		// length, e.g. labels X-10mm give index X and path length 10mm.
		if (strIndicesValue != null && strIndicesValue.length > 0 && !strIndicesValue[0].isEmpty()) {
			if(strIndicesValue[0].equalsIgnoreCase("EP") ||  strIndicesValue[0].equalsIgnoreCase("EP_2.2.2") || strIndicesValue[0].equalsIgnoreCase("EP_B") || strIndicesValue[0].equalsIgnoreCase("EP_BY") || strIndicesValue[0].equalsIgnoreCase("EP_GY") || strIndicesValue[0].equalsIgnoreCase("EP_R") || strIndicesValue[0].equalsIgnoreCase("EP_Y"))
			{
				strIndices = "EP";
			}
			else
			{
				strIndices = strIndicesValue[0];
			}

			if(strIndicesValue != null && strIndicesValue.length > 1 && !strIndicesValue[1].isEmpty()){
				strPathLength = strIndicesValue[1];
			}
		}
		
		objStandardizationDlg.setIndices(strIndices);	
		objStandardizationDlg.setPathLength(strPathLength);	
		objStandardizationDlg.setStandardizationMsg();
		objStandardizationDlg.setStandardizationImage();
		objStandardizationDlg.show();
	}

	
	/**
	 * 
	 * On sensor standardized
	 */
	@Override
	public void onSensorStandardized(boolean blnStatus) {
		// The predictive alert runs whether standardization passed or failed.
		new PredictiveAlertDlg(mContext).prepareHazeAndModeDetails(blnStatus, mContext.getString(R.string.label_Standardization));
		((EssentialsFrame)mContext).getQCOperations().showPredictiveWarning();
		if (blnStatus){
			addEventRecord(mJobId,"Standardization Done", mStrUserName, "Standardization Done for - " + mJobName);
			// A run starts at the first standard with the count equal to the number selected.
			mStandardCount = mArrListSelectedStandards.size();
			mMeasureRecCount = 0;
			processMeasurement(EasyCertConstants.TEST_STANDARD);		
		} 
		else{
			String strStdzStatus =mContext.getString(R.string.IDS_SENSOR_STDZ_FAILED);
			Toast.makeText(mContext, strStdzStatus, Toast.LENGTH_SHORT).show();
		}
	}

	int mStandardCount = 0,mMeasureRecCount = 0;

	private void processMeasurement(boolean blnIsRetest) {
		// Measures the standard at mMeasureRecCount and moves the counter on; once every standard
		// has been started, the completion prompt shows instead. With 3 standards the calls start
		// indexes 0, 1 and 2, and the fourth call prompts.
		if (mStandardCount > mMeasureRecCount) {
			startAutoMeasurement(mMeasureRecCount,blnIsRetest);
			mMeasureRecCount = mMeasureRecCount + 1;
		} else {
			promptOnMeasurementComplete();
		}
	}
	

	/**
	 * Auto  measurement
	 */
	private void startAutoMeasurement(int nStdCount,boolean blnIsRetestStandard) {
		// The standard's details are looked up by its ID and category, and the retest flag is kept
		// for onStandardMeasurement.
		mSelectedStandardInfo = mEasyCertDb.getSelectedStandardInfo(mArrListSelectedStandards.get(nStdCount), 0, mstrSelectedCategory);
		mBlnIsRetestStandard = blnIsRetestStandard;

		String strStandardName = mEasyCertDb.getSelectedStandardNames(mArrListSelectedStandards.get(nStdCount), mstrSelectedCategory);

		String strStandardizeInfo = mContext.getString(R.string.alert_EasyCert_Liquid_MEASUREMENT_MSG_TWO);

		// The path length is the first word of the second dash part of the index labels, e.g.
		// X-20mm cell gives 20mm.
		String[] strIndicesValue = getIndicesValue(mSelectedStandardInfo.strIndicesLabels);
		String strPathLength = "";
		if (strIndicesValue != null && strIndicesValue.length > 1 && !strIndicesValue[1].isEmpty()) {
			String[] pathLengthValues = strIndicesValue[1].trim().split("\\s+");
			if (pathLengthValues != null && pathLengthValues.length > 0 && !pathLengthValues[0].isEmpty()) {
				strPathLength = pathLengthValues[0];	
			}
		}

		// 10mm uses the default instruction; 20, 33 and 50 mm build "<length> <glass cell text> "
		// instead; any other value keeps the default.
		if (strPathLength.equalsIgnoreCase("10mm")) {
			strStandardizeInfo = mContext.getString(R.string.alert_EasyCert_Liquid_MEASUREMENT_MSG_TWO);
		}
		else if (strPathLength.equalsIgnoreCase("20mm")
				|| strPathLength.equalsIgnoreCase("33mm")
				|| strPathLength.equalsIgnoreCase("50mm")) {
			strStandardizeInfo = strPathLength +" "+ mContext.getString(R.string.GLASS_CELL) + " ";
		}

		String strStandardizeMsg = String.format(mContext.getString(R.string.alert_EasyCert_Liquid_MEASUREMENT_MSG),
				strStandardizeInfo,	mArrListSelectedStandards.get(nStdCount));

		strStandardizeMsg = strStandardizeMsg +" (" + strStandardName + ") ";

		// Liquid standards get an extra sentence added, while Filter standards replace the whole
		// message with their own format.
		if (mSelectedStandardInfo.strStandardType.equalsIgnoreCase("liquid")) {
			strStandardizeMsg = strStandardizeMsg + mContext.getString(R.string.alert_EasyCert_Liquid_MEASUREMENT_MSG_FOUR);
		}
		else if (mSelectedStandardInfo.strStandardType.equalsIgnoreCase("Filter")) {
			strStandardizeMsg = String.format(mContext.getString(R.string.alert_EasyCert_Filter_MEASUREMENT_MSG),
					mArrListSelectedStandards.get(nStdCount), strStandardName);
		}

		strStandardizeMsg = strStandardizeMsg + mContext.getString(R.string.alert_EasyCert_Liquid_MEASUREMENT_MSG_FIVE);

		// Confirming this dialog calls onStandardMeasurement, which starts the actual reading.
		EasyCertStandardMeasurementDlg objStandardMsrDlg = new EasyCertStandardMeasurementDlg(mContext,strStandardizeMsg, mSelectedStandardInfo.strStandardType, strPathLength );
		objStandardMsrDlg.setStandardMeasurementListener(this);
		objStandardMsrDlg.show();

	}
	
	/**
	 * Gets the selected standard index positions
	 * @return ArrayList<String>
	 */
	private ArrayList<String> getSelectedStandards() {

		ArrayList<String> arrlstStandardIds = new ArrayList<String>();

		// The sparse array can hold false entries for unchecked rows, so each value is tested;
		// results follow ascending list position.
		SparseBooleanArray checked = mListStandardsID.getCheckedItemPositions();

		for (int i = 0; i < checked.size(); i++) {

			if (checked.get(checked.keyAt(i)) == true) {

				arrlstStandardIds.add((String) mListStandardsID.getItemAtPosition(checked
						.keyAt(i)));
			}
		}

		return arrlstStandardIds;
	}
	
	/**
	 * Update License information table
	 */
	private void UpdateLicenseInformationTable() {
		mArrLstlicenseInfo = mEasyCertDb.getAllLicenseInformation();
		long lngLicenseTIme =0;
		long lngLisenceExpiryTime =0;
		long lngCurrenttime =0;
		long lngLisenceExpiryTimeInMilli = 0;

		try {

			if(mArrLstlicenseInfo.size() > 0)
			{
				lngCurrenttime = System.currentTimeMillis();
				for (int i = 0; i < mArrLstlicenseInfo.size(); i++) {

					LicenseInfo objLicenseInfo = mArrLstlicenseInfo.get(i);
					lngLicenseTIme = objLicenseInfo.mLngLicenseActivationTime;
					lngLisenceExpiryTime = objLicenseInfo.mLngExpiryInterval;

					// A license is expired when more time has passed since activation than its
					// interval, e.g. 30 days is 2,592,000,000 ms, so activation at T and a check
					// at T + 2,600,000,000 ms expires it.
					lngLisenceExpiryTimeInMilli = TimeUnit.MILLISECONDS.convert(lngLisenceExpiryTime, TimeUnit.DAYS); 

					if(lngCurrenttime - lngLicenseTIme > lngLisenceExpiryTimeInMilli)
					{
						mEasyCertDb.updateExpiryStatus(objLicenseInfo.mStrLicenseId, 0, "");
						mEasyCertDb.updateExpiryStatus(objLicenseInfo.mStrLicenseId, 1, "");
					}
					else
					{
						// For a valid license the standards are reloaded and each one past its own
						// expiry date, or already marked 1, is expired in the database and marked
						// 1 in memory.
						initStandardCategoryList();

						for (int j = 0; j < mArrStandardInfo.size(); j++) {

							if((lngCurrenttime > mArrStandardInfo.get(j).lngExpiryDate) ||(mArrStandardInfo.get(j).nExpiryStatus  == 1))
							{
								mEasyCertDb.expireIndividualStandards(mArrStandardInfo.get(j).strStandardId, mArrStandardInfo.get(j).strLicenseId, mArrStandardInfo.get(j).strStandardCat);
								mArrStandardInfo.get(j).nExpiryStatus = 1;
							}


						}
					}

				}
			}

			// Reloaded so the list reflects the expiry updates written above.
			mArrLstlicenseInfo = mEasyCertDb.getAllLicenseInformation();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/** 
	 * Login user name store into the global variable
	 */
	@Override
	public void onUserLogin(String mStrUserName,int nLoginType) {
		// The parameter hides the field, so this. is needed; login type 2 comes from
		// initializaMeasurement and carries on to standardization.
		this.mStrUserName = mStrUserName;
		
		if (nLoginType == 2)
			initStandardize();
	}
	
	/**** Printing Report ****/ 
	private boolean mblnPrintMode = false;
	private boolean printDocument() {
		try {			
			// All job records are loaded into a new off-screen grid, and this dialog is passed as
			// the callback so onPrintReport builds the report from it.
			mblnPrintMode = true;
			mMeasuredRecordsInfo.clear();
			mMeasuredRecordsInfo = mEasyCertDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,"NA",0);
			mTestPrintResultTable = new DataGridCtrl(mContext);
			mUpdatePrintResultsObj = new UpdateTestResultTable(mContext, mSelectedStandardCategory, mTestPrintResultTable, true);
			mUpdatePrintResultsObj.setAllMeasuredRecords(mMeasuredRecordsInfo);
			PrintReportManager objInstReportProvider = new PrintReportManager(mContext,PrintReportManager.ORIENTATION.Portrait);
			objInstReportProvider.printDocument(mJobName, this,mblnPrintMode);
			return true;
		} catch (Exception e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}

		return false;
	}

	/**
	 * Display job open dialog
	 */
	private void displayOpenJobDlg() {
		EasyCertJobOpenDlg objJobOpenDlg;
		try {
			// The chosen job comes back through onOpen; old records are cleared before the dialog
			// shows.
			objJobOpenDlg = new EasyCertJobOpenDlg(mContext);

			objJobOpenDlg.setDlgListener(this);
			mMeasuredRecordsInfo.clear();
			objJobOpenDlg.show();


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Exports the current job and shows the result
	 */
	private boolean exportJob() {
		String strMsg = "";
		boolean blnJobExportStatus = false;
		boolean blnJobSuccessExported = false;
		// A message shows either way, but the export event is logged only on success; the return
		// value lets the export prompt offer a retry.
		blnJobSuccessExported=ExportJobASCSV();

		if (blnJobSuccessExported) {

			strMsg = mContext.getString(R.string.diagnostics_Successfully_Export_Job_Part_MSG);
			addEventRecord(mJobId,"Job Exported", mStrUserName,"Job Exported - " + mJobName);
			blnJobExportStatus = true;
		} else {
			strMsg = mContext.getString(R.string.diagnostics_Failed_Export_Job_Part_MSG);
			blnJobExportStatus = false;
		}

		Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
		return blnJobExportStatus;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Touches also restart the auto log-off timer, with the same swallowed exception as button
		// clicks.
		try {
			((IAutoLogOff) mContext).startAutoLogOffTimer();
		} catch (Exception e) {
			
		}
		return super.onTouchEvent(ev);
	}
	
	/**
	 * Loads the standards and the job records of the selected category
	 */
	private void onCategoryChanged() {

		// Resetting the caption names the job untitled, so the record lookup below searches under
		// that name for the new category.
		updateCaption("");
		mSelectedPosition = mSpinCategory.getSelectedItemPosition();
		mstrSelectedCategory = mSpinCategory.getItemAtPosition(mSelectedPosition).toString();
		String strActivatedLicence = mEasyCertDb.getActivatedLicense();
		mSelectedStandardCategory = mEasyCertDb.getSelectedStandardInfo(mstrSelectedCategory , 1,strActivatedLicence);
		// Results for the new category go to the new-job grid, with columns set by the category
		// details.
		mUpdateResultsObj = new UpdateTestResultTable(mContext, mSelectedStandardCategory, mTestResultTable, false);
		updateStandardInfoDetails(mSelectedPosition);

		ArrayList<MeasuredRecordsInfo> objMeasuredRecordsInfo= mEasyCertDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,"NA",0);

		// Export and Print are enabled only when records exist for this category and job name.
		if (objMeasuredRecordsInfo.size() > 0){
			mUpdateResultsObj.setAllMeasuredRecords(objMeasuredRecordsInfo);
			mBtnExport.setEnabled(true); //export state is true only if new or saved mode but not close mode
			mBtnPrint.setEnabled(true);
		}else{
			mMeasuredRecordsInfo.clear();
			mUpdateResultsObj.clearTable();
			mBtnExport.setEnabled(false); 
			mBtnPrint.setEnabled(false);
		}

		// Counters are reset so no measurement run carries over into the new category.
		mStandardCount = 0 ;
		mMeasureRecCount = 0;
		mArrListSelectedStandards.clear();

		// The selected standards are rebuilt from column 1 of each record's grid row.
		for (int j = 0; j < objMeasuredRecordsInfo.size(); j++) {
			mTestResultTable.setRow(j);
			mTestResultTable.setCol(1);
			String text = mTestResultTable.getCellText();
			mArrListSelectedStandards.add(text);
		}

	}
	
	/** 
	 * Reset the Lovibond & AOCS indices
	 */
	protected void ResetLovibondAndAOCSIndices() {

		//Reset the values for Lovibond
		SharedPreferences objSharedPref = mContext.getSharedPreferences("LOVIBOND_INDICES",Context.MODE_PRIVATE);
		// Each preference set is cleared first, so only the three default keys remain after the
		// commit.
		SharedPreferences.Editor editor = objSharedPref.edit().clear();

		editor.putString("Lov_IllObs", EasyCertConstants.mStrLovibondIllObs);
		editor.putString("Lov_CellLen", EasyCertConstants.mStrLovibondCellLength);
		editor.putString("Lov_ReportLen", EasyCertConstants.mStrLovibondReportLength);
		editor.commit();

		//Reset the values for AOCS
		SharedPreferences objSharedPrefForAOCSindices = mContext.getSharedPreferences("AOCS_INDICES",Context.MODE_PRIVATE);
		editor = objSharedPrefForAOCSindices.edit().clear();
		editor.putString("AOCS_IllObs", EasyCertConstants.mStrAOCSIllObs);
		editor.putString("AOCS_CellLen", EasyCertConstants.mStrAOCSCellLength);
		editor.putString("AOCS_ReportLen", EasyCertConstants.mStrAOCSReportLength);
		editor.commit();

	}
	
	
	public void onCancelOperation() {
		
		
	}
	
	@Override
	public void onFailedPrint() {
		
		
	}

	@Override
	public void onFinishPrint() {
		
		
	}

	@Override
	public void onCancelPrint() {
		
			
	}
	
	/**
	 * To show the dialog once all the standards are measured
	 */
	private void promptOnMeasurementComplete(){

		// The overall result comes from the on-screen table; the prompt reports back through
		// showPromptToShareEasyCalData.
		String strFinalTestresult = getFinalTestResult(mTestResultTable);
		
		EasyCertMeasurementCompletionPromptDlg objMeasurementCompleationDlg = new EasyCertMeasurementCompletionPromptDlg(mContext, strFinalTestresult, mSelectedStandardCategory.strStandardType); 
		objMeasurementCompleationDlg.setEasyCalDataShareListener(EasyCertPerformanceDlg.this);
		objMeasurementCompleationDlg.show();

	}
	

	/**
	 * Check the measurement result
	 */
	
	private void checkMeasurementResultStatus(MeasuredRecordsInfo  measureInfo) {
		// Only an exact Fail offers the choice of retest or skip; any other result moves on.
		if (measureInfo.strResult.equals("Fail")) {

			final String[] mArrStr = {mContext.getString(R.string.label_retest), mContext.getString(R.string.app_string_button_Skip)};
			MessageBox objMsgBox = new MessageBox(mContext, mContext
					.getString(R.string.diagnostics_button_measure),
					mContext.getString(R.string.EasyCert_prompt_retest),
					MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, mArrStr);
			objMsgBox.setMbEventListener(new MBEventListener() {

				@Override
				public void onMBReturn(MessageBox.ReturnCodes eReturnRet) {
					if (eReturnRet == MessageBox.ReturnCodes.RETURN_POSITIVE) {

						// Retest steps the counter back one, so processMeasurement starts the same
						// standard again with the retest flag.
						mMeasureRecCount = mMeasureRecCount - 1;
						processMeasurement(EasyCertConstants.RETEST_STANDARD);
					} 
					else if (eReturnRet == MessageBox.ReturnCodes.RETURN_NEGATIVE) {
						processMeasurement(EasyCertConstants.TEST_STANDARD);
					}
				}
			});
			objMsgBox.show();
		} 
		else{
			processMeasurement(EasyCertConstants.TEST_STANDARD);
		}
	}

	/** Add an event Record for the license activation
	 *  @param strJob_Id the ID stored as job id and used in the description
	 */
	public void addeventForLIcenseActivation(String strJob_Id) {
		// The license ID is stored as the job ID and named in the description.
		String strShareMsg = "License Activated- "+strJob_Id;
		addEventRecord(strJob_Id,"License Activated", mStrUserName,strShareMsg);
	}
	
	/**
	 * To view customer information 
	 */
	private void viewCustomerInfo() {

		mCustomerInfoDlg.show();
	}
	
	/**
	 * Select all standards
	 */
	private void onSelectOrClearAllStandards() {

		// Needs an adapter on the list, which initStandardCategoryList sets even when there are no
		// categories.
		int nAdapterCnt = mListStandardsID.getAdapter().getCount();
		for(int i=0;i < nAdapterCnt; i++){
			if (!mChkSelectAllStandards.isChecked())
				mListStandardsID.setItemChecked(i, false);
			else
				mListStandardsID.setItemChecked(i, true);
		}

	}
	
	/**
	 * To get the selected checked items
	 */

	private void onListItemSelection() {

		int nAdapterCnt = mListStandardsID.getAdapter().getCount();
		SparseBooleanArray checked = mListStandardsID.getCheckedItemPositions();

		int nCnt = 0;

		// Counts checked rows; e.g. with 5 rows, 5 checked ticks the box and 4 checked clears it.
		for (int i = 0; i < checked.size(); i++) {
			if (checked.get(checked.keyAt(i))) {
				nCnt = nCnt + 1;
			} 
		}

		if(nAdapterCnt == nCnt){
			if(!mChkSelectAllStandards.isChecked())
				mChkSelectAllStandards.setChecked(true);
		}
		if(nCnt < nAdapterCnt){
			if(mChkSelectAllStandards.isChecked())
				mChkSelectAllStandards.setChecked(false);
		}
	}
	
	/** 
	 * To measure after the standard measuring or retesting
	 */
	@Override
	public void onStandardMeasurement() {
		// A retest first deletes the last saved record, found by tempInfo's test date, and the
		// last grid row, then measures with the retest flag so onMeasurement logs a remeasure.
		if(mBlnIsRetestStandard){
			int nRowCnt = mTestResultTable.getDataRowCount();
			if(nRowCnt > 0) {

				mEasyCertDb.deleteFromMeasurementinfoTable(tempInfo.lngTestDate);
				mTestResultTable.deleteRow(nRowCnt-1);
				tempInfo = null;
			}
			onClickMeasure(EasyCertConstants.RETEST_STANDARD);
		}else{
			onClickMeasure(EasyCertConstants.TEST_STANDARD);
		}
	}
	
	
	@Override
	public void onCancelMeasurement() {
		
		// Setting the count to zero makes processMeasurement go straight to the completion prompt.
		mStandardCount = 0;		
		processMeasurement(EasyCertConstants.TEST_STANDARD);
	}
	
	public void showStandardExpiryStatus()
	{
		// Needs the category names loaded by initStandardCategoryList.
		if (mArrStandardCatNames.length <= 0){

			Toast.makeText(mContext, mContext.getString(R.string.EASYCERT_ALL_STANDARD_EXPIRED), Toast.LENGTH_SHORT).show();

		}

	}
	
	/**
	 * To get the final Test result 
	 */
	private String getFinalTestResult(DataGridCtrl objTable) {
		
		try {
			ArrayList<String> arlstTestREsult = new ArrayList<String>();
			String strResult= null;
			// Reads the last column of every row: any Fail gives Fail, else any Pass gives Pass,
			// else null; e.g. Pass, Fail, Pass gives Fail. Exceptions also return null.
			int nCol = objTable.getColumnCount();
			int nRowCount = objTable.getDataRowCount();
			
			for (int i = 0; i < nRowCount; i++) {
				
				objTable.setRow(i);
				objTable.setCol(nCol - 1);
				arlstTestREsult.add(objTable.getCellText());				
			}

			if(arlstTestREsult.contains("Fail")) {	
				strResult = "Fail";			
			} else if(arlstTestREsult.contains("Pass")) {
				strResult = "Pass";
			}
			
			return strResult;
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * To set the job info
	 */
	private void setJobInfo() {
		
		TextView txtsno = (TextView)findViewById(R.id.txtSlno);	
		TextView txtsnoData = (TextView)findViewById(R.id.txtSlnoData);

		TextView txtstdMode = (TextView)findViewById(R.id.txtstdmode);	
		TextView txtstdModeData = (TextView)findViewById(R.id.txtstdmodeData);

		TextView txttechname = (TextView)findViewById(R.id.txttechname);	
		TextView txttechNamData = (TextView)findViewById(R.id.txttechnameData);

		TextView txtTestResult = (TextView)findViewById(R.id.txtTestResult);	
		TextView txtTestResultStatus = (TextView)findViewById(R.id.txtTestResultStatus);


		// The labels are blanked first so nothing from a previous job stays on screen.
		txtsno.setText(" ");
		txtsnoData.setText(" ");
		txtstdMode.setText(" ");
		txtstdModeData.setText(" ");
		txttechname.setText(" ");
		txttechNamData.setText(" ");
		txtTestResult.setText(" ");
		txtTestResultStatus.setText(" ");

		txtsno.setText(mContext.getString(R.string.label_sensor_serial_no));
		txtsnoData.setText(mObjSI.mSerialNumber);
		txtstdMode.setText(mContext.getString(R.string.label_sensor_mode));	
		// Mode and technician come from the first record of the opened job.
		txtstdModeData.setText(mMeasuredRecordsInfo.get(0).strStdMode);
		txttechname.setText(mContext.getString(R.string.Easycert_Calibration_tech));
		txttechNamData.setText(mMeasuredRecordsInfo.get(0).strUserID);
		txtTestResult.setText(mContext.getString(R.string.label_TestResult));	

		String strFinalTestResult = getFinalTestResult(mOpenTestResultTable);
		// The result is shown in its Pass or Fail colour; any other value leaves the status blank.
		if (strFinalTestResult.equalsIgnoreCase("Fail"))
		{
			txtTestResultStatus.setText(strFinalTestResult);
			txtTestResultStatus.setTextColor(Color.rgb(255,89,89));
		}
		else if (strFinalTestResult.equalsIgnoreCase("Pass"))
		{
			txtTestResultStatus.setText(strFinalTestResult);
			txtTestResultStatus.setTextColor(Color.rgb(30,193,58));
		}
	}
	
	/**
	 * View EasyCertHelpContent 
	 */
	private void viewEasyCertHelpContent() {
		EasyCertHelpViewer objEasyCertHelpViewer = new EasyCertHelpViewer(mContext);
		objEasyCertHelpViewer.show();
	}
	
	/**
	 * To get Indices values
	 * @param indices
	 * @return String array
	 */
	private String[] getIndicesValue(String indices){
		
		String[] strindicesLabels = null;

		try {
			if(indices != null) {
				
				// The generic dE labels are skipped so the first scale label is used; e.g.
				// dE*,X-10mm gives X-10mm, split into X and 10mm.
				ArrayList<String> mArrCommondIndices = new ArrayList<String>();
				mArrCommondIndices.add("dE");
				mArrCommondIndices.add("dE*");
				mArrCommondIndices.add("dE* 2000");
				mArrCommondIndices.add("dE CMC");

				String[] arrIndices = indices.split(",");

				for (int i = 0; i < arrIndices.length; i++) {

					if (!mArrCommondIndices.contains(arrIndices[i])) {
						indices = arrIndices[i];
						break;
					}

				}
			}
			
			// When every label is generic the whole string is split, so dE* 2000 gives one
			// element; null input returns null.
			if(indices != null) {
				strindicesLabels = indices.split("-");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return strindicesLabels;
	}
	
	protected void enterFullScreen()
	{
		// Full screen hides the test-steps panel and shows the exit button in place of the enter
		// button.
		mImgBtnExitFullScreen.setVisibility(View.VISIBLE);
		mImgBtnEnterFullScreen.setVisibility(View.GONE);
		linearTestSteps.setVisibility(View.GONE);
	}
	
	protected void exitFullScreen()
	{
		mImgBtnEnterFullScreen.setVisibility(View.VISIBLE);
		mImgBtnExitFullScreen.setVisibility(View.GONE);
		linearTestSteps.setVisibility(View.VISIBLE);
	}
	
	private boolean printdE2000Report(PrintReportManager objInstReportProvider, String strFinalTestResult,ArrayList<MeasuredRecordsInfo>  mTempMeasuredRecordsInfo, DataGridCtrl objTestResultTable, ArrayList<String> strValues, int RowCnt,int ColCnt)
	{

		try {

			java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
			android.text.format.DateFormat.getTimeFormat(mContext);


			objInstReportProvider.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);
			objInstReportProvider.setPageOrientation(PrintReportManager.ORIENTATION.Portrait);

			objInstReportProvider.setFooterTextSize(8);
			objInstReportProvider.enablePageNumbering(true);
			objInstReportProvider.setFooterText(mContext.getString(R.string.EASYCERT_PRTNT_REPORT_FOOTER));
			// Page numbering is switched on with the footer and then off again before the document
			// begins.
			objInstReportProvider.enablePageNumbering(false);

			objInstReportProvider.begin();

			Bitmap belnetraBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.belnetra_icon);

			objInstReportProvider.createNewRow();
			objInstReportProvider.createTextColumn("", 150);
			objInstReportProvider.enableColumnBorder(false, 0);
			objInstReportProvider.addCol();
			objInstReportProvider.createImageColumn (belnetraBitmap, belnetraBitmap.getWidth(), belnetraBitmap.getHeight() + 10, true);
			objInstReportProvider.enableColumnBorder(false, 0);												
			objInstReportProvider.addCol();
			objInstReportProvider.createTextColumn (mContext.getString(R.string.app_about_label_belnetra), 110, 20, 1, Color.BLACK);
			objInstReportProvider.enableColumnBorder(false, 0);
			objInstReportProvider.addCol();
			objInstReportProvider.addRow();

			objInstReportProvider.createEmptyRow(0,3);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();
			objInstReportProvider.createLineColumn(700, 1, true);
			objInstReportProvider.addCol();	
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();					
			{					
				String strBelnetra_certificate = mContext.getString(R.string.EasyCal_Validation_certificate);
				objInstReportProvider.createTextColumn (strBelnetra_certificate, 800, 20, 1, Color.BLACK);
			}
			objInstReportProvider.enableColumnBorder(false, 0);
			objInstReportProvider.addCol();
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();
			objInstReportProvider.createLineColumn(700, 1, true);
			objInstReportProvider.addCol();	
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();						
			String strCertificateNumber = mContext.getString(R.string.EasyCert_callibration_report_NO);
			addTextToColumn(objInstReportProvider, strCertificateNumber,100);
			// The certificate number is the test time in whole seconds, as in the main report.
			String Date = Long.toString(mTempMeasuredRecordsInfo.get(0).lngTestDate/1000);
			addTextToColumn(objInstReportProvider, Date,200);
			objInstReportProvider.addRow();										

			objInstReportProvider.createNewRow();						
			String strCustmer_info = mContext.getString(R.string.easycert_Performance_View_customer_info)+": ";
			addTextToColumn(objInstReportProvider, strCustmer_info,100);
			addTextToColumn(objInstReportProvider, mSelectedStandardCategory.strCustomerID,200);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();						
			String strCompany_Name = "";
			addTextToColumn(objInstReportProvider, strCompany_Name,100);
			addTextToColumn(objInstReportProvider, mSelectedStandardCategory.strCompanyName,200);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();						
			String strCompany_Address = "";
			addTextToColumn(objInstReportProvider, strCompany_Address,100);
			addTextToColumn(objInstReportProvider, mSelectedStandardCategory.strAddress,300);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();						
			String strSensor_SNO = mContext.getString(R.string.label_sensor_serial_no)+"  ";
			addTextToColumn(objInstReportProvider, strSensor_SNO,100);											
			addTextToColumn(objInstReportProvider,mObjSI.mSerialNumber,200);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();
			String stJob_Name = mContext.getString(R.string.label_job_name);
			addTextToColumn(objInstReportProvider, stJob_Name,100);
			addTextToColumn(objInstReportProvider, mJobName,300);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();						
			String strResult = mContext.getString(R.string.label_TestResult)+": ";
			addTextToColumn(objInstReportProvider, strResult,100);											
			addTextToColumn(objInstReportProvider, strFinalTestResult,200);
			objInstReportProvider.addRow();										

			objInstReportProvider.createNewRow();						
			String strDate = mContext.getString(R.string.TEST_DATE)+": ";
			addTextToColumn(objInstReportProvider, strDate,100);
			String strTestdate = dateFormat.format(mTempMeasuredRecordsInfo.get(0).lngTestDate);
			addTextToColumn(objInstReportProvider, strTestdate,200);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();
			objInstReportProvider.createLineColumn(700, 1, true);
			objInstReportProvider.addCol();	
			objInstReportProvider.addRow();

			objInstReportProvider.createEmptyRow(0,4);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();
			// The expiry date of the standard set is printed as dd/MMM/yyyy in the locale given by
			// StringVSIds.
			SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MMM/yyyy", StringVSIds.getLocaleDateFormat());

			String strEnd_Date = sdf1.format(new Date(mSelectedStandardCategory.lngExpiryDate));
			String strCallibrationContent_eight = mContext.getString(R.string.EasyCert_callibration_set)+" "+mSelectedStandardCategory.strStandardCat+" "+mContext.getString(R.string.easycal_expiry_date)+" "+strEnd_Date+".";
			addTextToColumn(objInstReportProvider, strCallibrationContent_eight,800);
			objInstReportProvider.addRow();							


			objInstReportProvider.createEmptyRow(0,4);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();							
			String stIndices = mContext.getString(R.string.diagnostics_label_TestResult);
			addTextToColumn(objInstReportProvider, stIndices,800);									
			objInstReportProvider.addRow();

			objInstReportProvider.createEmptyRow(0,2);
			objInstReportProvider.addRow();

			// A failed data table ends the report early without calling end() and returns false.
			if (!printdE200DataTable(objInstReportProvider, stIndices, objTestResultTable, strValues, RowCnt, 800,100,8,mTempMeasuredRecordsInfo.get(0).strScaleWLIllObs,ColCnt)) {
				return false;
			}
			objInstReportProvider.createEmptyRow(0,3);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();
			String strNarration = mContext.getString(R.string.Easycert_Test_Result_Print_Content);
			addTextToColumn(objInstReportProvider, strNarration,800);
			objInstReportProvider.addRow();									


			objInstReportProvider.createEmptyRow(0,8);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();						
			objInstReportProvider.createTextColumn("", 30);
			objInstReportProvider.enableColumnBorder(false, 0);
			objInstReportProvider.addCol();
			String strCalibration_Tech = mContext.getString(R.string.Easycert_Calibration_tech)+":  "+mTempMeasuredRecordsInfo.get(0).strUserID;
			addTextToColumn(objInstReportProvider, strCalibration_Tech,200);																			
			objInstReportProvider.addRow();

			objInstReportProvider.createEmptyRow(0,6);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();						
			objInstReportProvider.createTextColumn("", 80);
			objInstReportProvider.enableColumnBorder(false, 0);
			objInstReportProvider.addCol();
			String strCompany = mContext.getString(R.string.company)+":  ______________________________________";
			addTextToColumn(objInstReportProvider, strCompany,300);																			
			objInstReportProvider.addRow();

			objInstReportProvider.createEmptyRow(0,6);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();						
			objInstReportProvider.createTextColumn("", 80);
			objInstReportProvider.enableColumnBorder(false, 0);
			objInstReportProvider.addCol();
			String strEmpty = "                      ______________________________________";
			addTextToColumn(objInstReportProvider, strEmpty,300);																			
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();						
			objInstReportProvider.createTextColumn("", 130);
			objInstReportProvider.enableColumnBorder(false, 0);
			objInstReportProvider.addCol();
			String strSiginature = mContext.getString(R.string.SIGNATURE_DATE);
			addTextToColumn(objInstReportProvider, strSiginature,90);																			
			objInstReportProvider.addRow();

			objInstReportProvider.createEmptyRow(0,8);
			objInstReportProvider.addRow();


			objInstReportProvider.createNewRow();
			objInstReportProvider.createLineColumn(700, 1, true);
			objInstReportProvider.addCol();
			objInstReportProvider.addRow();


			objInstReportProvider.end();

			return true;
		} catch (Exception e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}

		return false;
	}

	private boolean printdE200DataTable(PrintReportManager objInstReportProvider,
			String strIndices, DataGridCtrl Table, ArrayList<String> strProdId, int rowCnt, int i, int j, int stbtitle, String illObserver, int ColCnt) {
		ArrayList<String> strProdhead = new ArrayList<String>();
		int colval = 0;

		try {


			ArrayList<String> Tempdata = new ArrayList<String>();

			// Eight fixed headers, followed by a second header row that describes the values under
			// them.
			strProdhead.add(mContext.getString(R.string.standard_id));
			strProdhead.add(mContext.getString(R.string.label_StandardName));
			strProdhead.add(mContext.getString(R.string.TEST_DATE_TIME));
			strProdhead.add(mContext.getString(R.string.validate_measured_val));
			strProdhead.add(mContext.getString(R.string.TARGET_VALUE));
			strProdhead.add(mContext.getString(R.string.DIFF_FROM_TARGET));
			strProdhead.add(mContext.getString(R.string.IDS_Tolerance));
			strProdhead.add(mContext.getString(R.string.label_TestResult));

			Tempdata.add(" ");
			Tempdata.add(" ");
			Tempdata.add(" ");
			// The measured and target descriptions join header labels 7 to 9 with the illuminant
			// and observer, so the header list must hold at least 10 labels.
			Tempdata.add(strProdId.get(7)+", "+strProdId.get(8)+","+strProdId.get(9)+" ( "+ illObserver+" )");
			Tempdata.add(strProdId.get(7)+", "+strProdId.get(8)+", "+strProdId.get(9)+" ( "+ illObserver+" )");
			Tempdata.add("dE* 2000");
			Tempdata.add("dE* 2000");
			Tempdata.add(" ");

			objInstReportProvider.createEmptyRow(0,2);
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();


			// Header widths are chosen by label: 40 for the result, 55 for ID, name, date,
			// difference and tolerance, and 82 for measured and target values.
			for (int row = 0; row < strProdhead.size(); row++) {

				if (strProdhead.get(row).equals(mContext.getString(R.string.label_TestResult))) {

					colval = 40;

				} else if ((strProdhead.get(row).equals(mContext.getString(R.string.standard_id))) || (strProdhead.get(row).equals(mContext.getString(R.string.label_StandardName))) || (strProdhead.get(row).equals(mContext.getString(R.string.TEST_DATE_TIME)))) {
					colval = 55;
				}
				else if ((strProdhead.get(row).equals(mContext.getString(R.string.validate_measured_val))) || (strProdhead.get(row).equals(mContext.getString(R.string.TARGET_VALUE)))) {
					colval = 82;
				}
				else if ((strProdhead.get(row).equals(mContext.getString(R.string.DIFF_FROM_TARGET))) || (strProdhead.get(row).equals(mContext.getString(R.string.IDS_Tolerance)))) {
					colval = 55;
				}
				else
				{
					colval = 50;
				}

				addTextTodEPrintreport(objInstReportProvider, strProdhead.get(row),colval);

				if (strProdhead.get(row).equals(mContext.getString(R.string.standard_id)) || strProdhead.get(row).equals(mContext.getString(R.string.label_StandardName)) || (strProdhead.get(row).equals(mContext.getString(R.string.TEST_DATE_TIME))) || (strProdhead.get(row).equals(mContext.getString(R.string.label_TestResult)))) {

					objInstReportProvider.setPartialBorder(true, true, true, false);
				}
				else if (strProdhead.get(row).equals(mContext.getString(R.string.validate_measured_val)) || strProdhead.get(row).equals(mContext.getString(R.string.TARGET_VALUE))|| (strProdhead.get(row).equals(mContext.getString(R.string.DIFF_FROM_TARGET))) || (strProdhead.get(row).equals(mContext.getString(R.string.IDS_Tolerance)))) {

					objInstReportProvider.setPartialBorder(true, true, true, true);
				}
			}
			objInstReportProvider.addRow();

			objInstReportProvider.createNewRow();

			for (int row = 0; row < Tempdata.size(); row++) {

				if(row == Tempdata.size()-1){
					colval = 40;	
				}
				else if(row == 0 || row == 1 || row == 2)
				{
					colval = 55;
				}
				else if(row == 3|| row == 4)
				{
					colval= 82;
				}
				else
				{
					if(Tempdata.get(row).equals("dE* 2000")){
						colval= 55;
					}
					else
					{
						colval = 50;
					}
				}


				addTextTodEPrintreport(objInstReportProvider,Tempdata.get(row), colval);

				if(row == 0 || row == 1 || row == 2 || row == 7){

					objInstReportProvider.setPartialBorder(true, false, true, true);
				}
				else if(row == 3 || row == 4 || row == 5 || row == 6){
					objInstReportProvider.setPartialBorder(true, true, true, false);
				}

			}
			objInstReportProvider.addRow();

			// The loop variable is rewritten to merge columns, so cells are read in the order 0,
			// 1, 2+3, 7/8/9, 4, 10, 13 and then from 14 while below ColCnt.
			for (int row = 0; row < rowCnt; row++) {
				Table.setRow(row);

				objInstReportProvider.createNewRow();
				for (int col = 0; col < ColCnt; col++) {

					String strCellvalue = "";
					if(col == 2)
					{	
						Table.setCol(col);
						strCellvalue = Table.getCellText();
						Table.setCol(col=col+1);
						strCellvalue = strCellvalue +"  "+Table.getCellText();
					}
					else if(col == 4)
					{
						Table.setCol(col += 3);
						strCellvalue = Table.getCellText();
						Table.setCol(col=col+1);
						strCellvalue = strCellvalue +", "+Table.getCellText();
						Table.setCol(col=col+1);
						strCellvalue = strCellvalue +", "+Table.getCellText();
					}
					else if(col == 10)
					{
						Table.setCol(col -= 6);
						strCellvalue = Table.getCellText();
					}
					else if(col == 5)
					{
						Table.setCol(col += 5);
						strCellvalue = Table.getCellText();
					}
					else if(col == 11)
					{
						Table.setCol(col += 2);
						strCellvalue = Table.getCellText();
					}	
					else
					{
						Table.setCol(col);
						strCellvalue = Table.getCellText();
					}

					// Widths follow the rewritten column index, so the merged 7/8/9 cell, now at
					// index 9, gets 82 like the measured header.
					if(col == ColCnt-1){
						colval = 40;	
					}
					else if(col == 0 || col == 1 || col == 3)
					{
						colval = 55;
					}
					else if(col == 4 || col == 9)
					{
						colval= 82;
					}
					else if(col == 10 || col == 13)
					{

						colval= 55;
					}
					else
					{
						colval = 50;
					}

					if(strCellvalue.equals("Pass")) 
						objInstReportProvider.createTextColumn (strCellvalue, colval, stbtitle, 1, Color.rgb(30,193,58));
					else if(strCellvalue.equals("Fail")) 
						objInstReportProvider.createTextColumn (strCellvalue, colval, stbtitle, 1, Color.rgb(255,89,89));
					else 
						objInstReportProvider.createTextColumn (strCellvalue, colval, stbtitle, 0, Color.BLACK);


					// Only the first cell of each data row is shaded.
					if (col == 0)
						objInstReportProvider.enableColumnBGColor(true, -3355444);
					else
						objInstReportProvider.enableColumnBGColor(false, Color.TRANSPARENT);
					objInstReportProvider.addCol();
				}
				objInstReportProvider.addRow();

			}
			return true;
		}catch (Exception e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}

		return false;
	}

	private void addTextTodEPrintreport(PrintReportManager objInstReportProvider, String strText, int nColWidth) {
		// Header cells are size 8, centred, bordered and shaded.
		objInstReportProvider.createTextColumn(strText,nColWidth, 8, 0, Color.BLACK);
		objInstReportProvider.colContentAlignment(PrintReportManager.ALIGNMENT.CENTER);
		objInstReportProvider.enableColumnBorder(true, 1);
		objInstReportProvider.enableColumnBGColor(true, Color.LTGRAY);
		objInstReportProvider.addCol();
	}
	
	@Override
	public void showPromptToShareEasyCalData()
	{
		//ask if the user wants to share the data
		String strPositiveButton = mContext.getString(R.string.Yes);
		String strNegativeButton = mContext.getString(R.string.No);
		String mStr[] = {strPositiveButton, strNegativeButton};

		MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.easycal_share), mContext.getString(R.string.easycal_sare_data_with_HL), MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, mStr);
		msgBox.setMbEventListener (new MBEventListener()
		{
			public void onMBReturn (MessageBox.ReturnCodes returnID)
			{
				// Yes moves on to the export prompt; No only closes the box.
				if (returnID == MessageBox.ReturnCodes.RETURN_POSITIVE)
						{
							msgBox.dismiss();
							showEasyCalExportPrompt();
						}
						else if (returnID == MessageBox.ReturnCodes.RETURN_NEGATIVE)
						{
							msgBox.dismiss();
							//do nothing
						}
					}
				});
				msgBox.show();
	}
	
	/***************** EasyCal **********************/
	private void showEasyCalExportPrompt()
	{
		//export 
				String strPositiveButton = mContext.getString(R.string.OK);
				String strNegativeButton = mContext.getString(R.string.Cancel);
				String mStr[] = {strPositiveButton, strNegativeButton};
				
				MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.label_export), mContext.getString(R.string.easycal_export_easyCalData), MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, mStr);
				msgBox.setMbEventListener (new MBEventListener()
				{
						public void onMBReturn (MessageBox.ReturnCodes returnID)
						{
							if (returnID == MessageBox.ReturnCodes.RETURN_POSITIVE)
							{
								// A failed export opens the prompt again so the user can retry,
								// for example after inserting a drive.
								if(!exportJob()) {
										showEasyCalExportPrompt();
								}
								else
									msgBox.dismiss();
							}
							else if (returnID == MessageBox.ReturnCodes.RETURN_NEGATIVE)
							{
								msgBox.dismiss();
								//do nothing
							}
						}
					});
					msgBox.show();
	}
	
	/**
	 * EasyCal - Method to get The valid CSV file path without replacing others
	 */
	private String getCSVFilePath(String strExportFileName ) {
		
		String strSupposedFileName = "";
		String strActualFileName = strExportFileName;
		
		try {
			
			File objFile = new File(strActualFileName);
			
			int i = 1;
			
			// A name not yet in use is returned unchanged.
			if(!objFile.exists())
				return strActualFileName;
			
			// Counters are tried from 1 upward before the extension until a free name is found,
			// e.g. /d/J.CSV becomes /d/J(1).CSV, then /d/J(2).CSV; a name with no dot gets the
			// counter at the end. Any exception returns null.
			while(objFile.exists()) {
				
				int index = strExportFileName.lastIndexOf('.');
				if(index == -1) {
					
					strSupposedFileName = strActualFileName + "(" + i + ")";
				}
				else if(index > 0 && index <= strActualFileName.length()) {
					
					strSupposedFileName = strActualFileName.substring(0, index);
					strSupposedFileName = strSupposedFileName + "(" + i + ")" + "."+ strActualFileName.substring(index+1, strActualFileName.length());
				}
				
				objFile = new File(strSupposedFileName);	
				i++;
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			strSupposedFileName = null;
			
		}
		
		return strSupposedFileName;
	}
}
