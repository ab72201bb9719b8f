/*
 * Runs a sensor validation dialog: the user picks a standard category and its standards, then
 * either starts a new job that measures each standard in turn or opens a stored job to view, print
 * or export it. Control moves through a chain of dialogs (login, standardization, per-standard
 * measurement, completion prompt), and each one calls back into this class through the listener
 * interfaces it implements. The measurement loop shares mArrListSelectedStandards, mStandardCount
 * and mMeasureRecCount. mJobName and mJobId tag every saved record and event. Print and CSV export
 * rebuild an off-screen grid from EasyCalDatabase and lay out the report in the onPrintReport
 * callback. License and standard expiry are checked once at construction and again after a license
 * is activated.
 */
package com.belnetra.essentials.easycal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.SparseBooleanArray;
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
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Every dialog this class opens reports back through one of these listener interfaces, so each
 * step of a job ends in a callback method below rather than in a return value.
 */
public class EasyCalPerformanceDlg extends Dialog implements ActivateLicenseDlg.IActivateLicenseListener,EasyCalUserLoginPrompt.IUserLoginListener,EasyCalStandardizationDlg.IEasyCalStandardizationListener,EasyCalStandardMeasurementDlg.IStandardMeasurementListener,EasyCalMeasurementData.IValidateMeasurementListener,EasyCalMeasurementCompletionPromptDlg.IEasyCalExportListener,EasyCalJobOpenDlg.IValidateJobOpenDlgListener,IPrintReportManagerEvents
{
	/**
	 * Cast to EssentialsFrame in init and ExportJobASCSV, so the dialog must be created from that
	 * activity.
	 */
	Context mContext=null;
	Button mBtnClose;
	Button mBtnEventLog;
	Button mBtnHelp;
	Button mBtnNew;
	Button mBtnOpen;
	Button mBtnPrint;
	Button mBtnActivateLicense;
	Button mBtnViewCustomerInfo;
	Button mBtnExport;
	CheckBox mChkSelectAllStandards;
	LinearLayout mLinearGridView;
	LinearLayout mLinearStdList;
	LinearLayout mLinearJobInfo;
	LinearLayout mLinearOPenJobDatagrid;
	LinearLayout mLinearNewJob;
	LinearLayout mLinearTestSteps;
	TextView mTvExpiryDate;
	TextView mTvDlgCaption;
	CustomSpinner mSpinCategory;
	TextView mTvJobName;
	TextView mTvSelectStandard;
	TextView mTvSteps;
	TextView mTvStartTest;
	ImageButton mImgBtnEnterFullScreen;
	ImageButton mImgBtnExitFullScreen;

	/**
	 * Standard IDs to measure, in list order; startAutoMeasurement indexes it with
	 * mMeasureRecCount. It is rebuilt from grid column 1 after a category change or a job open,
	 * and onPrintReport clears it.
	 */
	ArrayList<String> mArrListSelectedStandards;
	/**
	 * Info for the standard being measured now, fetched with mode 0 in startAutoMeasurement;
	 * onClickMeasure does nothing while it is null.
	 */
	StandardInfo mSelectedStandardInfo;
	/**
	 * Category-level info fetched with mode 1; it supplies the grid columns, the standard type for
	 * the completion prompt, and the customer, expiry and index labels printed in the report.
	 */
	StandardInfo mSelectedStandardCategory;
	
	/**
	 * updateCaption sets mJobName, so an empty name becomes the Untitled label; generateJobID only
	 * makes a new ID while mJobName is empty.
	 */
	String mStrUserName="",mstrUntitled="",mJobName="";
	String mJobId="";
	
	ActivateLicenseDlg mActivateLIcenseDlg=null;
	EasyCalCustomerInfoDlg mCustomerInfoDlg=null;
	ArrayList<StandardInfo>mArrStandardInfo=new ArrayList<StandardInfo>();
	
	/**
	 * When true, updateCaption appends an asterisk to the job name shown in the caption.
	 */
	boolean mblnDirtyFlag=false;
	/**
	 * Set by startAutoMeasurement so that onStandardMeasurement knows whether to delete the last
	 * saved record before measuring again.
	 */
	boolean mBlnIsRetestStandard=false;
	/**
	 * Chooses the grid read by onPrintReport: true selects the off-screen print grid, false the
	 * on-screen grid. printDocument and ExportJobASCSV set it to true before they print.
	 */
	boolean mblnPrintMode=false;
	
	ListView mListStandardsID=null;
	
	/**
	 * Measurement loop counters: mStandardCount is how many standards to measure and
	 * mMeasureRecCount is the index of the next one. With 3 standards the loop opens indices 0, 1
	 * and 2, and the fourth step shows the completion prompt.
	 */
	int mStandardCount=0,mMeasureRecCount=0;
	/**
	 * While measuring, this holds only the latest record (onMeasurement clears it and adds one).
	 * After an open, print or export it holds every record of the job.
	 */
	ArrayList<MeasuredRecordsInfo> mMeasuredRecordsInfo = new ArrayList<MeasuredRecordsInfo>();
	/**
	 * Fills whichever grid it was built for: the new-job grid in onCategoryChanged or the open-job
	 * grid in onOpen. mUpdatePrintResultsObj fills the off-screen print grid.
	 */
	UpdateTestResultTable mUpdateResultsObj=null;
	UpdateTestResultTable mUpdatePrintResultsObj=null;
	
	String mstrSelectedCategory;
	int mSelectedPosition;
	/**
	 * Operation time of the most recent event record written by addEventRecord.
	 */
	long mlngTestTime;
	
	SensorInfo mObjSI;
	ISensorManager mSensorMgr = null;
	
	ArrayList<LicenseInfo> mArrLstlicenseInfo;
	
	/**
	 * Three grids: the on-screen new-job results, the on-screen opened-job results, and an
	 * off-screen grid created for each print or export.
	 */
	DataGridCtrl mTestResultTable;
	DataGridCtrl mOpenTestResultTable;
	DataGridCtrl mTestPrintResultTable;
	
	EasyCalDatabase mEasyCalDb;
	/**
	 * Last record inserted by onSaveTestData; its test date is the key used to delete it from the
	 * database before a retest.
	 */
	MeasuredRecordsInfo tempInfo=null;
	/**
	 * Category names last read from the database; it may be null when the database returns none.
	 */
	String[] mArrStandardCatNames;
	
	/**
	 * Call order matters here. Each step relies on the views, database and state that the step
	 * before it set up.
	 */
	public EasyCalPerformanceDlg(Context context) 
	{
		super(context,R.style.DialogAnimation);
		mContext=context;
		
		// init must run first: it binds every view and creates mEasyCalDb, which every later call
		// uses.
		init();
		// Expiry status is written to the database before initStandardCategoryList reads the
		// standards and category names.
		UpdateLicenseInformationTable();	
		addControls();
		initStandardCategoryList();
		initializeObjects();
		// An empty name makes the caption show the Untitled label and also sets mJobName to it.
		updateCaption("");			
	}
	
	/****This method is used to initialize the views and objects****/
	private void init() 
	{
		// Builds the view tree, database, sensor manager and lists that every other method assumes
		// exist; it must run before any listener or database call.
		mstrUntitled=mContext.getString(R.string.label_Untitled);
		// The layout has to be set before any findViewById call below, or every lookup would
		// return null.
		setContentView(R.layout.easycal_performance_dlg);
		setCanceledOnTouchOutside(false);
		mEasyCalDb=new EasyCalDatabase(mContext);
		
		mBtnClose=(Button)findViewById(R.id.btnClose);
		mBtnNew=(Button)findViewById(R.id.btnNew);
		mBtnOpen=(Button)findViewById(R.id.btnOpen);
		mBtnEventLog=(Button)findViewById(R.id.btnViewEventtLog);
		mBtnHelp=(Button)findViewById(R.id.btnHelp);
		mBtnActivateLicense=(Button)findViewById(R.id.buttontnActivateLicense);
		mBtnViewCustomerInfo=(Button)findViewById(R.id.btnViewCustomerInfo);
		mBtnExport=(Button)findViewById(R.id.btnExport);
		mBtnPrint=(Button)findViewById(R.id.btnPrint);
		
		mTvDlgCaption=(TextView)findViewById(R.id.tvDlgCaption);
		mTvExpiryDate=(TextView)findViewById(R.id.tvExpiryDt);
		mTvJobName=(TextView)findViewById(R.id.tvjobname);
		mTvSelectStandard=(TextView)findViewById(R.id.txtSelectStandard);
		mTvSteps=(TextView)findViewById(R.id.tvSteps);
		mTvStartTest=(TextView)findViewById(R.id.txtStartTest);
		
		mSpinCategory=(CustomSpinner)findViewById(R.id.spinner_standard_category);
		mLinearGridView=(LinearLayout)findViewById(R.id.linearGridView);
		mLinearStdList=(LinearLayout)findViewById(R.id.linearStdList);
		mLinearJobInfo=(LinearLayout)findViewById(R.id.linearJobInfo);
		mLinearOPenJobDatagrid=(LinearLayout)findViewById(R.id.linear_test_result_open_job_gridcontrol);
		mLinearNewJob=(LinearLayout)findViewById(R.id.linearNewJob);
		mLinearTestSteps=(LinearLayout)findViewById(R.id.linearTestSteps);
		
		mChkSelectAllStandards=(CheckBox)findViewById(R.id.chkSelectAll);
		mListStandardsID=(ListView)findViewById(R.id.listStandardIDS);
		// Multiple-choice mode is what makes getCheckedItemPositions usable in
		// getSelectedStandards and onListItemSelection.
		mListStandardsID.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListStandardsID.setClickable(true);
		
		mImgBtnEnterFullScreen=(ImageButton)findViewById(R.id.full_screen);
		mImgBtnExitFullScreen=(ImageButton)findViewById(R.id.exit_full_screen);
		
		
		mTestResultTable=(DataGridCtrl)findViewById(R.id.test_result_gridcontrol);
		mTestResultTable.EnableAsyncRowFillMode(true);
		
		mOpenTestResultTable=(DataGridCtrl)findViewById(R.id.test_result_open_job_gridcontrol);
		mOpenTestResultTable.EnableAsyncRowFillMode(true);
		
		// Sensor info is read once here; its serial number is reused for job names, job info and
		// reports.
		mSensorMgr=((EssentialsFrame)mContext).getQCOperations().getSensorManager();
        mObjSI = mSensorMgr.getSensorInfo();
        mArrLstlicenseInfo=new ArrayList<LicenseInfo>();
		
		mArrListSelectedStandards=new ArrayList<String>();
		
		mTvDlgCaption.setText(mContext.getString(R.string.diagnostics_Validation)+ " - ");
	}
	
	
	
	/**
	 * The measurement data object and the license dialog are created once and reused. Each reports
	 * back to this dialog: onMeasurement for measurements, populateStandardCategoryList for
	 * activations.
	 */
	private void initializeObjects() 
	{
		mValidateMsr=new EasyCalMeasurementData(mContext);
		mValidateMsr.setValidateMeasurementListener(this);
		
		mActivateLIcenseDlg=new ActivateLicenseDlg(mContext);
		mActivateLIcenseDlg.setEasyCalPerformanceDlgListener(this);
		
		mCustomerInfoDlg=new EasyCalCustomerInfoDlg(mContext);
	}

	/****This method is used to assign listener to the ui elements****/
	private void addControls() 
	{
		// One shared listener, mObjectClickListener, handles every button and tells them apart by
		// comparing the clicked view to each field.
		mBtnClose.setOnClickListener(mObjectClickListener);
		mBtnEventLog.setOnClickListener(mObjectClickListener);
		mBtnHelp.setOnClickListener(mObjectClickListener);
		mBtnActivateLicense.setOnClickListener(mObjectClickListener);
		mBtnViewCustomerInfo.setOnClickListener(mObjectClickListener);
		mBtnNew.setOnClickListener(mObjectClickListener);
		mBtnOpen.setOnClickListener(mObjectClickListener);
		mBtnPrint.setOnClickListener(mObjectClickListener);
		mBtnExport.setOnClickListener(mObjectClickListener);
		
		mImgBtnEnterFullScreen.setOnClickListener(mObjectClickListener);
		mImgBtnExitFullScreen.setOnClickListener(mObjectClickListener);
		
		// Any category selection reloads the standard list and the stored records for the current
		// job name in that category.
		mSpinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				onCategoryChanged();	  
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		mChkSelectAllStandards.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{	
				// Applies the checkbox state to every row of the standards list.
				onSelectOrClearAllStandards();
			}
		});
		
		mListStandardsID.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
			{   
				// Keeps the select-all checkbox in step with the rows the user checks by hand.
				onListItemSelection();
			}
		});
	}
	
	/**Shows a message when no standard category is available****/
	public void showStandardExpiryStatus()
	{
		// Reads mArrStandardCatNames as last set by initStandardCategoryList, and shows a toast
		// only when the array has no entries.
		if(mArrStandardCatNames.length<=0)
		{
			Toast.makeText(mContext, mContext.getString(R.string.easycal_standard_expired_msg), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reached from the spinner. It resets the caption, reloads the category info and the standard
	 * list, and refills the results grid with records stored for the current job name in this
	 * category.
	 */
	private void onCategoryChanged()
	{
		// Passing an empty string sets mJobName to the Untitled label, so the record query below
		// looks up that name.
		updateCaption("");
		mSelectedPosition=mSpinCategory.getSelectedItemPosition();
		mstrSelectedCategory=mSpinCategory.getItemAtPosition(mSelectedPosition).toString();
		String LicenseId=mEasyCalDb.getActivatedLicense();
		// Mode 1 with the activated license returns category-level info, which the grid object
		// below uses to lay out its columns.
		mSelectedStandardCategory = mEasyCalDb.getSelectedStandardInfo(mstrSelectedCategory, 1,LicenseId);
		mUpdateResultsObj=new UpdateTestResultTable(mContext,mSelectedStandardCategory,mTestResultTable,false);
		updateStandardInfoDetails(mSelectedPosition);
		// The category is read again from the spinner at the saved position, the same value as
		// mstrSelectedCategory.
		ArrayList<MeasuredRecordsInfo>MeasuredRecordsInfo=mEasyCalDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,"NA",0);
		// Export and print stay enabled only when stored records exist for this job and category.
		if(MeasuredRecordsInfo.size()>0)
		{
			mUpdateResultsObj.setAllMeasuredRecords(MeasuredRecordsInfo);
			mBtnExport.setEnabled(true);
			mBtnPrint.setEnabled(true);
		}
		else
		{
			mMeasuredRecordsInfo.clear();
			mUpdateResultsObj.clearTable();
			mBtnExport.setEnabled(false);
			mBtnPrint.setEnabled(false);
		}
		// Resetting both counters stops any measurement loop from carrying over into the new
		// category.
		mStandardCount=0;
		mMeasureRecCount=0;
		mArrListSelectedStandards.clear();
		// The selected list is rebuilt from the grid's column 1, one entry per stored record, so
		// it only matches when the grid holds one row per record.
		for(int i=0;i<MeasuredRecordsInfo.size();i++)
		{
			mTestResultTable.setRow(i);
			mTestResultTable.setCol(1);
			String mstrStandardName=mTestResultTable.getCellText();
			mArrListSelectedStandards.add(mstrStandardName);
		}
	}

	/**This method is used to update the standard information details after selecting the category****/
	private void updateStandardInfoDetails(int nSelPos) 
	{
		// If the database returns no IDs, the method returns early and the list keeps its previous
		// adapter and check state.
		try
		{
			String mstrStandardCat=mSpinCategory.getItemAtPosition(nSelPos).toString();
			String[] mArrStandardIds=mEasyCalDb.getStandardIDs(mstrStandardCat);
			if(mArrStandardIds==null)
				return;
			ListArrayAdapter listAdpater = new ListArrayAdapter(mContext,android.R.layout.simple_list_item_multiple_choice,mArrStandardIds);
			mListStandardsID.setAdapter(listAdpater);
			// The checkbox is cleared and then applied, which leaves every new row unchecked.
			mChkSelectAllStandards.setChecked(false);
			onSelectOrClearAllStandards();
		}

		
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/****This method is used to checks or uncheck all items****/
	private void onSelectOrClearAllStandards() 
	{
		// Requires an adapter on the list; initStandardCategoryList sets an empty one when there
		// are no categories, so the loop then runs zero times.
		int listsize=mListStandardsID.getAdapter().getCount();
		for(int i=0;i<listsize;i++)
		{
			if(mChkSelectAllStandards.isChecked()==false)
				mListStandardsID.setItemChecked(i, false);
			else
				mListStandardsID.setItemChecked(i, true);
		}
	}

	/****This method is used to checks or uncheck Select All checkbox for every item seleciton****/
	private void onListItemSelection() 
	{
		// Counts only the true entries, because the positions array can keep false entries for
		// rows that were unchecked.
		int nRecCount=mListStandardsID.getAdapter().getCount();
		
		int nCntSelectedItems=0;
		SparseBooleanArray checkedIds = mListStandardsID.getCheckedItemPositions();
		for(int i = 0; i < checkedIds.size(); i++) 
		{
			int key = checkedIds.keyAt(i);
			boolean value = checkedIds.get(key);
			if(value)
			{
				nCntSelectedItems++;
			}
			
		}
		
		// For example, with 3 rows, checking the third sets the box; unchecking any row then makes
		// 2 < 3 and clears it.
		if(nRecCount==nCntSelectedItems && mChkSelectAllStandards.isChecked()==false)
		{	
			mChkSelectAllStandards.setChecked(true);
		}
		
		if(nCntSelectedItems < nRecCount && mChkSelectAllStandards.isChecked())
		{
			mChkSelectAllStandards.setChecked(false);
		}
	}
	
	/****This method is used to add license activation to event log****/
	public void addeventForLIcenseActivation(String strLicenseID)
	{
		// The license ID is stored in the event's job ID field, because activation does not belong
		// to a job.
		addEventRecord(strLicenseID, "License Activated",mStrUserName, "License Activated- "+strLicenseID);
	}
	/**
	 * Stamps the event with the current time, stores that time in mlngTestTime, and inserts the
	 * record into the event log table.
	 */
	public void addEventRecord(String StrJobID, String stEventName,String UserID, String Description)
	{
		EasyCal_EventLogInfo objET=new EasyCal_EventLogInfo();
		objET.mStrJobId=StrJobID;
		objET.mStrEventName=stEventName;
		objET.mstrUserId=UserID;
		objET.mlngOperationTIme=System.currentTimeMillis();
		objET.mstrDescription=Description;
		mlngTestTime=objET.mlngOperationTIme;
		mEasyCalDb.insertEventLogRecord(objET);
	}
	
	/****This method is used to view event logs in the dialog****/
	public void onViewEventRecords() 
	{
		// Opens the log dialog only when at least one record exists; otherwise it shows a
		// no-records toast.
		ArrayList<EasyCal_EventLogInfo> evetLogArr=mEasyCalDb.getEventLogRecords();
		if(evetLogArr.size()>0)
		{
			EasyCalEventLogDlg dlgEasyCalEventLog=new EasyCalEventLogDlg(mContext,evetLogArr);
			dlgEasyCalEventLog.show();
		}
		else
		{
			Toast.makeText(mContext,mContext.getString(R.string.no_records_to_display), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void viewEasyCalHelpContent()
	{
		EasyCalHelpViewer dlgEasyCalViewerHelpDlg=new EasyCalHelpViewer(mContext);
		dlgEasyCalViewerHelpDlg.show();
	}
	
	/**
	 * The license dialog was created in initializeObjects, so repeated clicks show the same
	 * instance.
	 */
	private void onBtnActivate() 
	{
		mActivateLIcenseDlg.show();
	}
	
	private void viewCustomerInfo() 
	{
		mCustomerInfoDlg.show();
	}
	
	/**
	 * Walks the stored licenses and marks expired ones in the database. For each license still in
	 * force, it marks expired any standard that is past its own expiry date or already flagged. At
	 * the end the license list is reloaded so it matches the database.
	 */
	private void UpdateLicenseInformationTable() 
	{
		mArrLstlicenseInfo=mEasyCalDb.getAllLicenseInformation();
		
		try
		{
			if(mArrLstlicenseInfo.size()>0)
			{
				long mlngCurrentTime=System.currentTimeMillis();
				for(int i=0;i<mArrLstlicenseInfo.size();i++)
				{
					LicenseInfo mStandardInfo=mArrLstlicenseInfo.get(i);
					// The interval is stored in days and converted to milliseconds, for example 30
					// days becomes 2,592,000,000 ms, so it can be compared with the elapsed epoch
					// time.
					long mlngExpiryInterval=TimeUnit.MILLISECONDS.convert(mStandardInfo.mLngExpiryInterval, TimeUnit.DAYS);
					if(mlngCurrentTime-mStandardInfo.mLngLicenseActivationTime>mlngExpiryInterval)
					{
						// Expiry status is written twice for the same license, first with 0 and
						// then with 1.
						mEasyCalDb.updateExpiryStatus(mStandardInfo.mStrLicenseId,0,"");
						
						mEasyCalDb.updateExpiryStatus(mStandardInfo.mStrLicenseId, 1,"");
					}
					else
					{
						// For a license still in force, the standards are reloaded through
						// initStandardCategoryList, which also refreshes the spinner and expiry
						// label.
						initStandardCategoryList();
						for(int j=0;j<mArrStandardInfo.size();j++)
						{
							// A standard is expired when the current time is past its own expiry
							// date or when it is already flagged. The in-memory flag is updated as
							// well, so the list matches the database without a reload.
							if((mlngCurrentTime > mArrStandardInfo.get(j).lngExpiryDate) || mArrStandardInfo.get(j).nExpiryStatus==1)
							{
								mEasyCalDb.expireIndividualStandards(mArrStandardInfo.get(j).strStandardId,mArrStandardInfo.get(j).strLicenseId,mArrStandardInfo.get(j).strStandardCat);
								mArrStandardInfo.get(j).nExpiryStatus=1;
							}
						}
					}
					
				}
			}
			mArrLstlicenseInfo=mEasyCalDb.getAllLicenseInformation();
		}
		catch(Exception objException)
		{
			objException.printStackTrace();
		}
	}
	
	/******Loads the standards, shows the license expiry date and fills the category spinner***********/
	public void initStandardCategoryList() 
	{
		// Reloads every standard, shows the license expiry date, and fills the category spinner.
		// With no categories it sets an empty list adapter and hides the grid and the select-all
		// box.
		mArrStandardInfo=mEasyCalDb.getAllStandardsInfo("",0);
		updateCaption("");
		LicenseInfo ObjLicenseInfo=mEasyCalDb.getLicenseActivationTimeAndExpiryInterval();
		if(ObjLicenseInfo!=null)
		{
			java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(mContext);
			long mlngExpiryInterval=TimeUnit.MILLISECONDS.convert(ObjLicenseInfo.mLngExpiryInterval, TimeUnit.DAYS);
			// Expiry date = activation time + interval in ms. For example, activation at 1,000 ms
			// with a 1-day interval prints 86,401,000 ms in the device's date format.
			String mstrExpiryTime=df.format(ObjLicenseInfo.mLngLicenseActivationTime+mlngExpiryInterval);
			mTvExpiryDate.setText(mContext.getString(R.string.easycal_expiry_date)+" "+mstrExpiryTime);
		}
		// Mode 4 only acts when mArrStandardInfo has entries, so with no standards the controls
		// keep their layout state.
		enableControls(4);
		mArrStandardCatNames=mEasyCalDb.getAllStandardCategoryName();
		if(mArrStandardCatNames!=null)
		{
			mSpinCategory.addItems(mArrStandardCatNames);
			mLinearGridView.setVisibility(View.VISIBLE);
			mChkSelectAllStandards.setVisibility(View.VISIBLE);
		}
		
		// Null and empty arrays are handled alike: the list gets an empty adapter, so later
		// getAdapter().getCount() calls return 0 instead of failing.
		if(mArrStandardCatNames==null || mArrStandardCatNames.length<=0)
		{
			try
			{
				String[] mArrStandardIds=new String[0];
				ListArrayAdapter listAdpater = new ListArrayAdapter(mContext,android.R.layout.simple_list_item_multiple_choice,mArrStandardIds);
				mListStandardsID.setAdapter(listAdpater);
				mLinearGridView.setVisibility(View.GONE);
				mChkSelectAllStandards.setVisibility(View.GONE);
			}
			catch(Exception objExcep)
			{
				objExcep.printStackTrace();
			}
			
		}
	}
	
	/****This method is used to update caption string onto validate title****/
	protected void updateCaption(String strFileName) 
	{
		// Empty input stands for an unnamed job: both the caption and mJobName become the Untitled
		// label. Any other name is used as given. A null name throws, and the exception message is
		// shown as a toast.
		try
		{
			if(strFileName.isEmpty())
			{
				strFileName=mstrUntitled;
				mJobName = mstrUntitled;
			}
			else
				mJobName = strFileName;
			
			// For a job named A, the caption reads A, or A* while mblnDirtyFlag is true.
			String strTitle = (mblnDirtyFlag ? strFileName+"*" : strFileName);
			
			mTvJobName.setText(strTitle);
		}
		catch(Exception ex)
		{
			Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/****This method is used to assign and get job ID for validate measurements****/
	private String  generateJobID() 
	{
		// Creates a random UUID only while mJobName is empty; otherwise it returns the current
		// mJobId unchanged. enableControls(0) clears the name first, so each new job gets a fresh
		// ID.
		if(mJobName.isEmpty())
		{
			mJobId=UUID.randomUUID().toString();
		}
		return mJobId;
	}
	
	/****This method is used to set the visibility of enter and exit full screen buttons****/
	private void enterFullScreen()
	{
		// Full screen here only swaps the two toggle buttons and hides the test-steps panel.
		mImgBtnExitFullScreen.setVisibility(View.VISIBLE);
		mImgBtnEnterFullScreen.setVisibility(View.GONE);
		mLinearTestSteps.setVisibility(View.GONE);
	}
	
	private void exitFullScreen() 
	{
		mImgBtnEnterFullScreen.setVisibility(View.VISIBLE);
		mImgBtnExitFullScreen.setVisibility(View.GONE);
		mLinearTestSteps.setVisibility(View.VISIBLE);
	}

	/**
	 * Called after a license is activated: it applies expiry rules, refills the categories, then
	 * logs the activation under the license ID.
	 */
	@Override
	public void populateStandardCategoryList(String strLicenseID)
	{
		UpdateLicenseInformationTable();
		initStandardCategoryList();
		addeventForLIcenseActivation(strLicenseID);
		
	}
	
	/****This method is used to handle for a new job creation and check for the valid standards expiry states****/
	private void onNew() 
		{
			// Starts a new job: clears the name, makes a new job ID, names the job, then checks
			// the selected standards before the login and standardization chain starts.
			enableControls(0);
			// getJobName returns an empty string if building the name fails, and updateCaption
			// then falls back to Untitled.
			updateCaption(getJobName());
			mArrListSelectedStandards.clear();

			mArrListSelectedStandards= getSelectedStandards();
			// With nothing checked, the spinner is emptied and refilled with all categories and
			// the grid is cleared. This path needs mUpdateResultsObj, which onCategoryChanged
			// creates.
			if(mArrListSelectedStandards.size()<=0)
			{
				String[] Isarr = new String[0];
				mSpinCategory.addItems(Isarr);
				Isarr = mEasyCalDb.getAllStandardCategoryName();
				mSpinCategory.addItems(Isarr);
				Toast.makeText(mContext, mContext.getString(R.string.please_select_one_std_for_mes), Toast.LENGTH_SHORT).show();
			
				
				mMeasuredRecordsInfo.clear();
				mUpdateResultsObj.clearTable();
				return;
			}
			
			// Each standard's status is checked against the activated license. The first standard
			// returning -1 or 1 shows a toast and stops, before anything is cleared.
			int []StandardStatusArray=new int[mArrListSelectedStandards.size()];
			
			String mstrActivatedLicense=mEasyCalDb.getActivatedLicense();
			for(int nIndex=0;nIndex<mArrListSelectedStandards.size();nIndex++)
			{
				StandardStatusArray[nIndex]=mEasyCalDb.checkExpiryStatusOfSelectedStandards(mArrListSelectedStandards.get(nIndex),mstrActivatedLicense,mstrSelectedCategory);
				if(StandardStatusArray[nIndex]==-1 || StandardStatusArray[nIndex]==1)
				{
					Toast.makeText(mContext, mArrListSelectedStandards.get(nIndex)+" "+mContext.getString(R.string.std_expire_msg), Toast.LENGTH_LONG).show();
					return;
				}
					
			}
			
			// Only when every standard passes the check are the previous results cleared and
			// measurement started.
			mMeasuredRecordsInfo.clear();
			mUpdateResultsObj.clearTable();
			initializaMeasurement();
			
		
	}

	/**Builds the job name from the sensor serial number, the selected category and the current time****/
	private String getJobName() 
	{
		// Builds the name as serial number, underscore, the easycal label followed by the
		// category, underscore, and a yyyyMMdd_HHmmss timestamp. Any exception returns what was
		// built so far, which may be empty.
		String strType="";
		String strSL="";
		try
		{
			
			strType=mSelectedStandardCategory.strStandardType;
			String mstrEasyCal = mContext.getString(R.string.easycal);
			strSL=mObjSI.mSerialNumber+"_"+mstrEasyCal+mSpinCategory.getItemAtPosition(mSelectedPosition).toString()+"_";
			
			strSL+=new SimpleDateFormat("yyyyMMdd_HHmmss").format(System.currentTimeMillis());
		}
		catch(Exception ex)
		{}
		
		return strSL;
	}

	/****This method is used to retrive the selected standards from listview****/
	private ArrayList<String> getSelectedStandards() 
	{
		// Collects the text of every checked row. The positions array keys run in ascending order,
		// so the result follows list order.
		ArrayList<String> result = new ArrayList<String>();
		SparseBooleanArray checkedIds = mListStandardsID.getCheckedItemPositions();
		for(int i = 0; i < checkedIds.size(); i++) 
		{
			int key = checkedIds.keyAt(i);
			boolean value = checkedIds.get(key);
			if(value)
			{
				result.add((String) mListStandardsID.getItemAtPosition(checkedIds.keyAt(i)));
			}
		}
		return result;
	}
	
	
	/***This method is used to initialize the measurements and check for user privileges****/
	 protected void initializaMeasurement()
	    {	
		 // Picks who runs the job. A name from an earlier login is reused. If CFR privileges are
		 // off and the shared Job has no user, a login prompt opens with request ID 2. Otherwise
		 // the Job user is taken.
		 if (mArrListSelectedStandards.size() <= 0)
				return;
		 
		 if(mStrUserName!=null && !mStrUserName.isEmpty() && mStrUserName!="")
		 {
			 initStandardize();
		 }
		 else if(AccessPrivileges.CFR_PRIVILEGES==false
				 && (Job.mstrUserName==null || Job.mstrUserName.isEmpty() || Job.mstrUserName==""))
		 {
			 EasyCalUserLoginPrompt dlgEasyCalUserLoginPrompt=new EasyCalUserLoginPrompt(mContext,2);
			 dlgEasyCalUserLoginPrompt.setUserLoginListener(this);
			 dlgEasyCalUserLoginPrompt.show();
		 }
		 else
		 {
			 mStrUserName=Job.mstrUserName;
			 initStandardize();
		 }
	    }
	


	/**
	 * Stores the user name for any request ID, but only request ID 2, the one used by
	 * initializaMeasurement, goes on to standardization.
	 */
	@Override
	public void onUserLogin(String strUserName,int nRequestID) 
	{
		mStrUserName = strUserName;
		if(nRequestID==2)
		{
			initStandardize();
		}
	}

	
	/**Initialize the standardization****/
	protected void initStandardize()
	{
		// Opens the standardization dialog; its result arrives in onSensorStandardized.
		EasyCalStandardizationDlg dlgEasyCalStandardizationDlg=new EasyCalStandardizationDlg(mContext);
		dlgEasyCalStandardizationDlg.setEasyCalStandardizationDlgListener(this);
		dlgEasyCalStandardizationDlg.show();
	}

	/**
	 * On success, logs the event and starts the loop with the count set to the number of selected
	 * standards and the index set to 0. On failure it shows a toast and no measurement starts.
	 */
	@Override
	public void onSensorStandardized(boolean blnResult) 
	{
			if(blnResult==true)
			{
				addEventRecord(mJobId, "Standardization Done",mStrUserName, "Standardization Done for - "+mJobName);
				mStandardCount=mArrListSelectedStandards.size();
				mMeasureRecCount=0;
				processMeasurement(EasyCalConstants.TEST_STANDARD);
			}
			else
			{
				String mstrStandardFailedMsg =  mContext.getString(R.string.IDS_SENSOR_STDZ_FAILED);
				Toast.makeText(mContext, mstrStandardFailedMsg, Toast.LENGTH_SHORT).show();
			}
		
	}
	
	/**
	 * One step of the loop. It opens the prompt for the standard at the current index and moves
	 * the index forward at once, so the index already points at the next standard while the user
	 * measures. When no standards remain it shows the completion prompt.
	 */
	private void processMeasurement(boolean blnTest)
	{
		if(mStandardCount>mMeasureRecCount)
		{        
		     startAutoMeasurement(mMeasureRecCount,blnTest);
		     mMeasureRecCount++;
		}
		else
		{   
			promptOnMeasurementComplete();	
		}
	}
	
	
	/**Fetch the test name and standard name****/
	private void startAutoMeasurement(int nStandardCount,boolean blnMeasurementType)
	{	
		// Loads the standard at the given index with mode 0, records whether this is a retest, and
		// opens a prompt that names the standard and its test. The user's answer arrives in
		// onStandardMeasurement or onCancelMeasurement.
		mSelectedStandardInfo=mEasyCalDb.getSelectedStandardInfo(mArrListSelectedStandards.get(nStandardCount), 0,mstrSelectedCategory);
		mBlnIsRetestStandard=blnMeasurementType;
		
		String strTestName=mEasyCalDb.getSelectedStandardNames(mArrListSelectedStandards.get(nStandardCount),mstrSelectedCategory);
		String str2=mArrListSelectedStandards.get(nStandardCount);
		String strStandardnamewithTest=str2+" ("+strTestName+") ";

		String mstrMesssage = mContext.getString(R.string.easycal_mes_msg_one)+" "+strStandardnamewithTest+mContext.getString(R.string.easycal_mes_msg_two)+" "+strStandardnamewithTest+mContext.getString(R.string.easycal_mes_msg_four);

		String mstrButtonPrompt=""; 
		mstrButtonPrompt+=mstrMesssage;
		mstrButtonPrompt+="\n\n";
		mstrButtonPrompt+= mContext.getString(R.string.easycal_mes_msg_three);
		
		EasyCalStandardMeasurementDlg dlgEasyCalStandardMeasurement=new EasyCalStandardMeasurementDlg(mContext,mstrButtonPrompt);
		dlgEasyCalStandardMeasurement.setStandardMeasurementListener(this);
		dlgEasyCalStandardMeasurement.show();
		
	}
	
	/** Fetch test result field and measurement info of completed job from the measured records****/
	private void promptOnMeasurementComplete()
	{
		// The overall result comes from the last column of the on-screen grid, and is passed with
		// the category's standard type to the completion dialog.
		String mstrTestResult=getFinalTestResult(mTestResultTable);
		EasyCalMeasurementCompletionPromptDlg  dlgEasyCalMeasurementCompletionPrompt=new EasyCalMeasurementCompletionPromptDlg(mContext,mstrTestResult,mSelectedStandardCategory.strStandardType);
		dlgEasyCalMeasurementCompletionPrompt.setEasyCalDataShareListener(this);
		dlgEasyCalMeasurementCompletionPrompt.show();
			
	}

	/**
	 * The user confirmed the prompt. For a retest, the last saved record (keyed by tempInfo's test
	 * date) and the last grid row are removed first, but only when the grid has rows, so the new
	 * result replaces the failed one.
	 */
	@Override
	public void onStandardMeasurement() 
	{
		if(mBlnIsRetestStandard==true)
		{
			int mRetestRecCount=mTestResultTable.getDataRowCount();
			if(mRetestRecCount>0)
			{
				mEasyCalDb.deleteFromMeasurementinfoTable(tempInfo.lngTestDate);
				mTestResultTable.deleteRow(mRetestRecCount-1);
				tempInfo=null;
			}
			onClickMeasure(EasyCalConstants.RETEST_STANDARD);
		}
		else
			onClickMeasure(EasyCalConstants.TEST_STANDARD);
	}
	
	/**
	 * A zero count makes processMeasurement go straight to the completion prompt, ending the loop
	 * without measuring the remaining standards.
	 */
	@Override
	public void onCancelMeasurement()
	{
		mStandardCount=0;
		processMeasurement(EasyCalConstants.TEST_STANDARD);
	}

	/**
	 * Measures only when the sensor status string equals the Standardized resource. The Not
	 * Standardized status and any other status each show a different expiry toast instead.
	 */
	private void onClickMeasure(boolean blnTestStandard)
	{
		if(mSelectedStandardInfo==null)
			return;
		
		String mstrSensorStatus =mSensorMgr.getStandardizeStatusInfo();
		if (mstrSensorStatus.equals(mContext.getString(R.string.IDS_NOT_STANDARDIZED)))
		{
			String mstrSensorNotStdMsg = mContext.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM);
			Toast.makeText(mContext, mstrSensorStatus+mstrSensorNotStdMsg, Toast.LENGTH_LONG).show();
		}
		else if(mstrSensorStatus.equals(mContext.getString(R.string.IDS_STANDARDIZED))) 
		{
			mValidateMsr.onClickMeasurement(mSelectedStandardInfo,blnTestStandard);
		}
		else
		{
			String mstrStandardExpired = mContext.getString(R.string.IDS_STANDARDIZE_EXPIRED);
			String mstrSensorExpMsg = mContext.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM);
			Toast.makeText(mContext, mstrStandardExpired+mstrSensorExpMsg, Toast.LENGTH_LONG).show();
		}	
	}

	/**
	 * Result of one measurement. The record is added to the grid, logged as measured or
	 * remeasured, and saved. A first measurement then goes through the pass/fail check; a retest
	 * goes straight on to the next standard.
	 */
	@Override
	public void onMeasurement(MeasuredRecordsInfo objMR, boolean blnIsReTest) 
	{
		mMeasuredRecordsInfo.clear();
		mMeasuredRecordsInfo.add(objMR);
		mUpdateResultsObj.addMeasuredRecord(objMR);
		
		if(blnIsReTest)
		{
			addEventRecord(mJobId,"Standard remeasured", mStrUserName, objMR.standardName+" is remeasured");
		}
			
		else
		{
			addEventRecord(mJobId,"Standard measured", mStrUserName, objMR.standardName+" is measured");
		}
		
		onSaveTestData();
		enableControls(2);
		if(!blnIsReTest)
		{
			checkMeasurementResultStatus(objMR);
		}
		else
			processMeasurement(false);
		
	}
	
	/**SaveTest result data****/
	private void onSaveTestData()
	{
		// Tags each record in mMeasuredRecordsInfo with the job name, ID and user, inserts it, and
		// logs a save event per record. tempInfo ends up as the last record, which a retest
		// deletes.
		tempInfo=new MeasuredRecordsInfo();
		// Mode 3 enables export and print once at least one record is saved.
		enableControls(3);
		for(int i=0;i<mMeasuredRecordsInfo.size();i++)
		{
			MeasuredRecordsInfo objMesRec=mMeasuredRecordsInfo.get(i);
			objMesRec.jobName=mJobName;
			objMesRec.jobId=mJobId;
			objMesRec.strUserID=mStrUserName;
			tempInfo=objMesRec;
			mEasyCalDb.insertRecordJobInfo(objMesRec);
			addEventRecord(mJobId, "Job saved",mStrUserName, "Job saved - "+mJobName);
		}
	}
	
	//************************This method is used to launch confirmation popup if test fails and to do measurement again or skip to next measurement**********************//
	private void checkMeasurementResultStatus(MeasuredRecordsInfo objMR)
	{

		// Compares strResult with Fail case-sensitively. A failure asks Retest or Skip; any other
		// result goes straight to the next standard.
		if(objMR.strResult.equals("Fail"))
		{
			String[] strText = new String[2];
			strText[0] = mContext.getString(R.string.label_retest);
			strText[1] = mContext.getString(R.string.IDS_Skip);
			MessageBox msgBox=new MessageBox(mContext, mContext.getString(R.string.diagnostics_button_measure), mContext.getString(R.string.EasyCal_test_failed), MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,strText);
			msgBox.setMbEventListener(new MBEventListener()
			{
				@Override
				public void onMBReturn(MessageBox.ReturnCodes returnCode)
				{
					if(returnCode==MessageBox.ReturnCodes.RETURN_POSITIVE)
					{
						// Stepping the index back makes processMeasurement reopen the same
						// standard. For example, after standard 0 the index is 1, so it returns to
						// 0, now flagged as a retest.
						mMeasureRecCount--;
						processMeasurement(EasyCalConstants.RETEST_STANDARD);
					}
					else if (returnCode == MessageBox.ReturnCodes.RETURN_NEGATIVE)
					{
						processMeasurement(EasyCalConstants.TEST_STANDARD);
					}
				}
			});
			msgBox.show();
		}
		else
			{
				processMeasurement(EasyCalConstants.TEST_STANDARD);
			}
		
	}
	
	/****Displays the open dialog to select the existing job for diplay****/
	private void displayOpenJobDlg()
	{
		// The selected job name comes back through onOpen.
		try
		{
			EasyCalJobOpenDlg objJobOpenDlg=new EasyCalJobOpenDlg(mContext);
			objJobOpenDlg.setDlgListener(this);
			mMeasuredRecordsInfo.clear();
			objJobOpenDlg.show();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Switches to the opened-job layout, refills the spinner with the job's categories, and loads
	 * the records for the selected category into the open-job grid. Only when records exist does
	 * it set the job name and ID, log the open, rebuild the selected list and fill the info panel.
	 */
	@Override
	public void onOpen(String strFileName) 
	{
		try
		{
			enableControls(1);
			mChkSelectAllStandards.setChecked(false);
			onSelectOrClearAllStandards();
			mMeasuredRecordsInfo.clear();
			String[] Isarr = new String[0];
			// The empty array clears the spinner before it is refilled with only this job's
			// categories.
			mSpinCategory.addItems(Isarr);
			
			Isarr=mEasyCalDb.getAllStandardCategoryNamewrtjob(strFileName);
			String mActivatedLicense=mEasyCalDb.getLicenseIDWRTJob(strFileName);
			ArrayList<MeasuredRecordsInfo>MeasuredRecordsInfo=null;
			if(Isarr!=null)
			{
				mSpinCategory.addItems(Isarr);
				mSelectedPosition=mSpinCategory.getSelectedItemPosition();
				MeasuredRecordsInfo=mEasyCalDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),strFileName,"NA",0);
				if(MeasuredRecordsInfo!=null && MeasuredRecordsInfo.size()>0)
					mSelectedStandardCategory = mEasyCalDb.getSelectedStandardInfo(Isarr[0], 1,mActivatedLicense);
				mUpdateResultsObj = new UpdateTestResultTable(mContext,mSelectedStandardCategory,mOpenTestResultTable,true);
				mUpdateResultsObj.clearTable();
			}
			
			
			if(MeasuredRecordsInfo!=null && MeasuredRecordsInfo.size()>0)
			{
				mMeasuredRecordsInfo=MeasuredRecordsInfo;
				mUpdateResultsObj.setAllMeasuredRecords(MeasuredRecordsInfo);
				mJobName=strFileName;
				// The job ID is taken from the first stored record, so later events and prints use
				// the saved ID rather than a new one.
				mJobId=MeasuredRecordsInfo.get(0).jobId;
				updateCaption(strFileName);
				addEventRecord(mJobId, "Job Open", mStrUserName, "Job Open - "+mJobName);
				mArrListSelectedStandards.clear();
				for(int i=0;i<MeasuredRecordsInfo.size();i++)
				{
					mOpenTestResultTable.setRow(i);
					mOpenTestResultTable.setCol(1);
					String mstrStandardName=mOpenTestResultTable.getCellText();
					mArrListSelectedStandards.add(mstrStandardName);
				}
				setJobInfo();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**Displays the sensor and testing information details****/
	private void setJobInfo()
	{
		// Fills the info panel from the first record in mMeasuredRecordsInfo, so it must run only
		// after onOpen has loaded the job's records. The result text is colored only for Pass or
		// Fail.
		TextView mTvSL=(TextView)findViewById(R.id.txtSlno);
		TextView mTvMode=(TextView)findViewById(R.id.txtstdmode);
		TextView mTvTechName=(TextView)findViewById(R.id.txttechname);
		TextView mTvTestResult=(TextView)findViewById(R.id.txtTestResult);
		TextView mTvTestResultStatus=(TextView)findViewById(R.id.txtTestResultStatus);
		
		
		mTvSL.setText(" ");
		mTvMode.setText(" ");
		mTvTechName.setText(" ");
		mTvTestResult.setText(" ");
		mTvTestResultStatus.setText(" ");
		
		
		
		String mstrSensorSLNumber = mContext.getString(R.string.SENSOR_SL_NO);
		mTvSL.setText(mstrSensorSLNumber + "     :" + "    "+mObjSI.mSerialNumber);
		mTvMode.setText(mContext.getString(R.string.label_sensor_mode) + "                    :" + "    "+mMeasuredRecordsInfo.get(0).strStdMode);
		
		String mstrTechName=mContext.getString(R.string.Easycal_Calibration_tech)+ "    :" + "    "+mMeasuredRecordsInfo.get(0).strUserID;
		
		mTvTechName.setText(mstrTechName);
		mTvTestResult.setText(mContext.getString(R.string.label_Test_Result)+ "                       :    ");
		
		String  mstrTestResult=getFinalTestResult(mOpenTestResultTable);
		if(mstrTestResult.equalsIgnoreCase("Fail"))
		{
			mTvTestResultStatus.setText(mstrTestResult);
			mTvTestResultStatus.setTextColor(Color.rgb(255, 89, 89));
		}
		else if(mstrTestResult.equalsIgnoreCase("Pass"))
		{
			mTvTestResultStatus.setText(mstrTestResult);
			mTvTestResultStatus.setTextColor(Color.rgb(30, 193, 58));
		}
		
	}
	
	/**
	 * Logs the print only when printDocument returns true, which happens whenever it returns
	 * without an exception, whatever onPrintReport reports.
	 */
	private void onPrintTestData() 
	{
		if(printDocument())
			addEventRecord(mJobId, "Job Printed", mStrUserName, "Job Printed - "+mJobName);
	}
	
	/****This method is used to print the File /Job Information ****/
	private boolean printDocument()
	{
		// Rebuilds the job's records into a new off-screen grid and sets print mode, so
		// onPrintReport reads that grid instead of the screen. The manager receives this dialog as
		// its event handler and calls onPrintReport.
		try
		{
			mblnPrintMode=true;
			mMeasuredRecordsInfo.clear();
			mMeasuredRecordsInfo=mEasyCalDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,"NA",0);
			mTestPrintResultTable=new DataGridCtrl(mContext);
			mUpdatePrintResultsObj=new UpdateTestResultTable(mContext,mSelectedStandardCategory,mTestPrintResultTable,true);
			mUpdatePrintResultsObj.setAllMeasuredRecords(mMeasuredRecordsInfo);
			
			PrintReportManager prMgr=new PrintReportManager(mContext,PrintReportManager.ORIENTATION.Portrait);
			
			prMgr.printDocument(mJobName, this, mblnPrintMode);
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}
	
	
	/****This method is used to print the easycal test rsult data ****/
	@Override
	public boolean onPrintReport(PrintReportManager PrintMgr) 
	{
		// Picks the grid by print mode, refreshes the category and license info for the job, reads
		// standard IDs (column 0) and names (column 1) for each stored record, and fetches lot
		// numbers. It prints only when the category's index labels hold the single entry dE* 2000
		// and the type is Filter or Tile.
		try
		{
		
			DataGridCtrl table = null;
			ArrayList<String> dataGridColumnHeaderNames=null;
			dataGridColumnHeaderNames=(mblnPrintMode==true ? mUpdatePrintResultsObj.getTableHeaderLabels() : mUpdateResultsObj.getTableHeaderLabels());
			mArrListSelectedStandards.clear();
			
			
			table = (mblnPrintMode==true ? mTestPrintResultTable : mTestResultTable);
			
			// Row and column counts come from the chosen grid, and are used later for the data
			// table.
			int nRecCount=table.getDataRowCount();
			int nColCount=dataGridColumnHeaderNames.size();
			
			ArrayList<String> standardlotNumber = new ArrayList<String>();
			
			ArrayList<String> Arr_StdId = new ArrayList<String>();
			ArrayList<String> Arr_Stdname = new ArrayList<String>();
			
			String Fresult = getFinalTestResult(table);
			
			DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
			DateFormat timeFormat=android.text.format.DateFormat.getTimeFormat(mContext);
			
			boolean blnPrinted=false;
			String strIndices = "";	
			
			  ArrayList<MeasuredRecordsInfo>objMeasuredRecords=mEasyCalDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,"NA",0);
			  // The position is read again after the record query above, so the category and
			  // license below follow the spinner's current selection.
			  mSelectedPosition=mSpinCategory.getSelectedItemPosition();
			  mstrSelectedCategory=mSpinCategory.getItemAtPosition(mSelectedPosition).toString();
			  String mActivatedLicense=mEasyCalDb.getLicenseIDWRTJob(mJobName); 
			  mSelectedStandardCategory=mEasyCalDb.getSelectedStandardInfo(mstrSelectedCategory, 1,mActivatedLicense);
		
			  table.getColumnCount();
			  strIndices =mSelectedStandardCategory.strIndicesLabels;
			  
			  getIndicesValue(strIndices);
			  
			  for(int i=0 ;i<objMeasuredRecords.size(); i++)
				{
					table.setRow(i);
					table.setCol(0);
					Arr_StdId.add(table.getCellText());
					table.setCol(1);
					Arr_Stdname.add(table.getCellText());
				}
				
			  // Records for the first standard ID are fetched with flag 1. With no rows, get(0)
			  // throws, and the catch shows a toast and returns false.
			  ArrayList<MeasuredRecordsInfo>MeasRecord=mEasyCalDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,Arr_StdId.get(0).toString(),1);
			  for(int i = 0 ; i < Arr_StdId.size() ; i++)
			  {			
				  String SlotRecord=mEasyCalDb.getStandardLotNumber(Arr_StdId.get(i),mSelectedStandardCategory.strLicenseId,mSpinCategory.getItemAtPosition(mSelectedPosition).toString());
				  standardlotNumber.add(SlotRecord);
			  }  
				
			  // For example, "dE* 2000" splits into one entry and can print, while "dE*,dE* 2000"
			  // has two entries and falls through to return false.
			  String strIndicesTemp[] = strIndices.split(",");
			  for(int i = 0; i<strIndicesTemp.length; i++)
			  {
				  if(strIndicesTemp.length == 1 && strIndicesTemp[i].equals("dE* 2000") && (mSelectedStandardCategory.strStandardType.equalsIgnoreCase("Filter") || mSelectedStandardCategory.strStandardType.equalsIgnoreCase("Tile")))
				  {			  
					  blnPrinted = printEasyCalReport(PrintMgr,Fresult,MeasRecord,table,dataGridColumnHeaderNames,nRecCount,nColCount);
					  return blnPrinted;
				  }
			  } 
			
			
			
			
			// When the index or type check does not match, nothing is added to the document and
			// the method reports failure, so a CSV export of it is reported as failed.
			return false;
		}
		catch(Exception ex)
		{
			Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}	
	}
	
	/*Creates the print report*/
	
	private boolean printEasyCalReport(PrintReportManager PrintMgr,String Fresult,ArrayList<MeasuredRecordsInfo> objMeasuredRecords, DataGridCtrl table,ArrayList<String> dataGridColumnHeaderNames,int nRecCount ,int nColCount)
	{	
		
		// Lays out the certificate from top to bottom: logo header, title between rules, the
		// report number and customer, sensor, job, result and date rows, the category expiry note,
		// the data table, a declaration, then technician and signature lines. It returns false if
		// any step throws.
		boolean blnPrinted=false;
		try
		{
			DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
			DateFormat timeFormat=android.text.format.DateFormat.getTimeFormat(mContext);
			PrintMgr.setPageMargins(0.5f,0.5f,0.5f,0.7f);
			PrintMgr.setPageOrientation(PrintReportManager.ORIENTATION.Portrait);
			PrintMgr.setFooterTextSize(8);
			PrintMgr.enablePageNumbering(true);
			PrintMgr.setFooterText(mContext.getString(R.string.EASYCAL_PRTNT_REPORT_FOOTER));
			PrintMgr.enablePageNumbering(false);
			
			PrintMgr.begin();
			
			Bitmap hlLogoBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.belnetra_icon);
			
			PrintMgr.createNewRow();
			PrintMgr.createTextColumn("",  150);
			PrintMgr.enableColumnBorder(false, 0);
			PrintMgr.addCol();
			PrintMgr.createImageColumn(hlLogoBitmap, hlLogoBitmap.getWidth(), hlLogoBitmap.getHeight()+10,true);
			PrintMgr.enableColumnBorder(false, 0);
			PrintMgr.addCol();
			PrintMgr.createTextColumn(mContext.getString(R.string.Label_Org_name), 110,20,1,Color.BLACK);	
			PrintMgr.enableColumnBorder(false, 0);
			PrintMgr.addCol();
			PrintMgr.addRow();
			
			PrintMgr.createEmptyRow(0, 3);
			PrintMgr.addRow();

			PrintMgr.createNewRow();
			PrintMgr.createLineColumn(700, 1, true);
			PrintMgr.addCol();
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			PrintMgr.createTextColumn(mContext.getString(R.string.EasyCal_Validation_certificate), 800 , 20,1,Color.BLACK);	
			PrintMgr.enableColumnBorder(false, 0);
			PrintMgr.addCol();
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			PrintMgr.createLineColumn(700, 1, true);
			PrintMgr.addCol();
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			addTextToColumn(PrintMgr, mContext.getString(R.string.EasyCal_callibration_report_NO), 100);
			// The report number is the first record's test time in seconds, for example 12,345,678
			// ms prints as 12345.
			addTextToColumn(PrintMgr, Long.toString(objMeasuredRecords.get(0).lngTestDate/1000), 200);
			PrintMgr.addRow();
			
			
			
			PrintMgr.createNewRow();
			addTextToColumn(PrintMgr, mContext.getString(R.string.easycal_Performance_View_customer_info)+": ", 100);
			addTextToColumn(PrintMgr, mSelectedStandardCategory.strCustomerID, 200);
			PrintMgr.addRow();
			
			
			PrintMgr.createNewRow();
			addTextToColumn(PrintMgr, "", 100);
			addTextToColumn(PrintMgr, mSelectedStandardCategory.strCompanyName, 200);
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			addTextToColumn(PrintMgr, "", 100);
			addTextToColumn(PrintMgr, mSelectedStandardCategory.strAddress, 300);
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			addTextToColumn(PrintMgr, mContext.getString(R.string.label_sensor_serialno)+":  ", 100);
			addTextToColumn(PrintMgr, mObjSI.mSerialNumber, 200);
			PrintMgr.addRow();
			
			
			PrintMgr.createNewRow();
			addTextToColumn(PrintMgr, mContext.getString(R.string.label_job_name)+": ", 100);
			addTextToColumn(PrintMgr, mJobName, 300);
			PrintMgr.addRow();
			
			
			PrintMgr.createNewRow();
			addTextToColumn(PrintMgr, mContext.getString(R.string.label_Test_Result)+": ", 100);
			addTextToColumn(PrintMgr, Fresult, 200);
			PrintMgr.addRow();
			
			
			PrintMgr.createNewRow();
			addTextToColumn(PrintMgr, mContext.getString(R.string.TEST_DATE)+": ", 100);
			addTextToColumn(PrintMgr, dateFormat.format(objMeasuredRecords.get(0).lngTestDate), 200);
			PrintMgr.addRow();
			
			
			PrintMgr.createNewRow();
			PrintMgr.createLineColumn(700, 1, true);
			PrintMgr.addCol();
			PrintMgr.addRow();
			PrintMgr.createEmptyRow(0, 4);
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
					
			// The expiry date uses a fixed dd/MMM/yyyy pattern with the locale from StringVSIds,
			// unlike the device date format used for the test date.
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MMM/yyyy",StringVSIds.getLocaleDateFormat());
	    	String strExpiryDate = dateFormat2.format(new Date(mSelectedStandardCategory.lngExpiryDate));
			
			addTextToColumn(PrintMgr, mContext.getString(R.string.EasyCert_callibration_set)+ " "+mSelectedStandardCategory.strStandardCat+ " "+  mContext.getString(R.string.easycal_expire_date)+" "+strExpiryDate +".", 800);
			PrintMgr.addRow();
			
			PrintMgr.createEmptyRow(0, 4);
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			
			String mstrTestResult = mContext.getString(R.string.label_Test_Result)+":";
			addTextToColumn(PrintMgr, mstrTestResult, 800);
			PrintMgr.addRow();
			PrintMgr.createEmptyRow(0, 2);
			PrintMgr.addRow();	
			blnPrinted=printEasyCalDataTable(PrintMgr,mstrTestResult,table,dataGridColumnHeaderNames,nRecCount, 800, 100,8,objMeasuredRecords.get(0).strScaleWLIllObs,nColCount); 					
			// A table failure returns at once, so the remaining rows and end() are skipped.
			if(blnPrinted==false)
				return blnPrinted;
			
			PrintMgr.createEmptyRow(0, 3);
			PrintMgr.addRow();
			PrintMgr.createNewRow();
			addTextToColumn(PrintMgr, mContext.getString(R.string.Easycal_Test_Result_Print_Content), 800);
			PrintMgr.addRow();
			PrintMgr.createEmptyRow(0, 8);
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			PrintMgr.createTextColumn("",  30);
			PrintMgr.enableColumnBorder(false, 0);
			PrintMgr.addCol();
			addTextToColumn(PrintMgr, mContext.getString(R.string.Easycal_Calibration_tech)+":  "+objMeasuredRecords.get(0).strUserID, 200);
			PrintMgr.addRow();
			PrintMgr.createEmptyRow(0, 6);
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			PrintMgr.createTextColumn("",  80);
			PrintMgr.enableColumnBorder(false, 0);
			PrintMgr.addCol();
			addTextToColumn(PrintMgr, mContext.getString(R.string.company)+":  ______________________________________", 300);
			PrintMgr.addRow();
			
			PrintMgr.createEmptyRow(0, 6);
			PrintMgr.addRow();
			
			
			PrintMgr.createNewRow();
			PrintMgr.createTextColumn("",  80);
			PrintMgr.enableColumnBorder(false, 0);
			PrintMgr.addCol();
			addTextToColumn(PrintMgr, "                      ______________________________________", 300);
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			PrintMgr.createTextColumn("",  130);
			PrintMgr.enableColumnBorder(false, 0);
			PrintMgr.addCol();
			addTextToColumn(PrintMgr, mContext.getString(R.string.SIGNATURE_DATE), 90);
			PrintMgr.addRow();
			
			PrintMgr.createEmptyRow(0, 8);
			PrintMgr.addRow();
			
			PrintMgr.createNewRow();
			PrintMgr.createLineColumn(700, 1, true);
			PrintMgr.addCol();
			PrintMgr.addRow();
			PrintMgr.end();
			blnPrinted=true;
		}
		catch(Exception ex)
		{
			blnPrinted=false;
		}
		
		return blnPrinted;
	}
	
	/**
	 * Prints two header rows of eight cells, names first and then sub-labels built from grid
	 * headers 7, 8 and 9 plus the dE string. Then it prints one row per grid row, merging and
	 * reordering grid columns into those eight cells. It returns false and shows a toast if
	 * anything throws.
	 */
	private boolean printEasyCalDataTable(PrintReportManager PrintMgr, String mstrTestResult, DataGridCtrl table, ArrayList<String> dataGridColumnHeaderNames, int nRecCount, int nTableWidth, int nColumnWidth, int nFontSize, String dE,int nColCount) 
	{
		boolean blnPrinted=false;
		try
		{
			ArrayList<String> HeadNames=new ArrayList<String>();
			ArrayList<String> HeadValues1=new ArrayList<String>();
			
			HeadNames.add(mContext.getString(R.string.label_StandardID));
			HeadNames.add(mContext.getString(R.string.label_stdName));
			HeadNames.add(mContext.getString(R.string.label_test_date_time));
			HeadNames.add(mContext.getString(R.string.label_scale_measured_val));
			HeadNames.add(mContext.getString(R.string.label_scale_target_val));
			HeadNames.add(mContext.getString(R.string.label_diff_val));
			HeadNames.add(mContext.getString(R.string.str_tolerance));
			HeadNames.add(mContext.getString(R.string.label_Test_Result));
			
			
			HeadValues1.add(" ");
			HeadValues1.add(" ");
			HeadValues1.add(" ");
			// Grid header names at indices 7, 8 and 9 are required here; fewer headers throw and
			// the table is reported as failed.
			HeadValues1.add(dataGridColumnHeaderNames.get(7)+ ", "+dataGridColumnHeaderNames.get(8)+","+ dataGridColumnHeaderNames.get(9)+" ( "+ dE +" )");
			HeadValues1.add(dataGridColumnHeaderNames.get(7)+ ", "+dataGridColumnHeaderNames.get(8)+", "+ dataGridColumnHeaderNames.get(9)+" ( "+ dE +" )");
			HeadValues1.add(mContext.getString(R.string.label_de2000));
			HeadValues1.add(mContext.getString(R.string.label_de2000));
			HeadValues1.add(" ");
			
			PrintMgr.createEmptyRow(0, 2);
			PrintMgr.addRow();
			PrintMgr.createNewRow();
	
			// Widths match the data rows below: 55 for ID, name and date, 82 for measured and
			// target, 55 for difference and tolerance, 40 for the result.
			for(int j=0;j<HeadNames.size();j++)
			{
				int nColWidth = 50;
				if(HeadNames.get(j).equals(mContext.getString(R.string.label_Test_Result)))
					nColWidth = 40;
				else if(HeadNames.get(j).equals(mContext.getString(R.string.label_StandardID))
						|| HeadNames.get(j).equals(mContext.getString(R.string.label_stdName))
						|| HeadNames.get(j).equals(mContext.getString(R.string.label_test_date_time)))
					nColWidth = 55;
				else if(HeadNames.get(j).equals(mContext.getString(R.string.label_scale_measured_val))
						|| HeadNames.get(j).equals(mContext.getString(R.string.label_scale_target_val)))
					nColWidth = 82;
				else if(HeadNames.get(j).equals(mContext.getString(R.string.label_diff_val))
						|| HeadNames.get(j).equals(mContext.getString(R.string.str_tolerance)))
					nColWidth = 55;
				
				addTextTodEPrintreport(PrintMgr, HeadNames.get(j), nColWidth);
					
				// The two header rows get complementary partial borders so each header column
				// reads as one cell across both rows.
				if(HeadNames.get(j).equals(mContext.getString(R.string.label_StandardID))
						|| HeadNames.get(j).equals(mContext.getString(R.string.label_stdName))
						|| HeadNames.get(j).equals(mContext.getString(R.string.label_test_date_time))
						|| HeadNames.get(j).equals(mContext.getString(R.string.label_Test_Result)))
					PrintMgr.setPartialBorder(true, true, true, false);
				else if(HeadNames.get(j).equals(mContext.getString(R.string.label_scale_measured_val))
						|| HeadNames.get(j).equals(mContext.getString(R.string.label_scale_target_val))
						|| HeadNames.get(j).equals(mContext.getString(R.string.label_diff_val))
						|| HeadNames.get(j).equals(mContext.getString(R.string.str_tolerance)))
					PrintMgr.setPartialBorder(true, true, true, true);
			}	
			
			PrintMgr.addRow();
			PrintMgr.createNewRow();
			for(int l=0;l<HeadValues1.size();l++)
			{
				int nColWidthHeader = 50;
				if(l == HeadValues1.size() - 1)
					nColWidthHeader = 40;
				else if(l == 0 || l == 1 || l == 2)
					nColWidthHeader = 55;
				else if(l == 3 || l == 4)
					nColWidthHeader = 82;
				else if(HeadValues1.get(l).equals(mContext.getString(R.string.label_de2000)))
					nColWidthHeader = 55;
						
				addTextTodEPrintreport(PrintMgr, HeadValues1.get(l), nColWidthHeader);
				if(l == 0|| l == 1|| l == 2 || l==HeadValues1.size()-1)
					PrintMgr.setPartialBorder(true, false, true, true);
				else if(l == 3 || l == 4 || l == 5 || l== 6)
					PrintMgr.setPartialBorder(true, true, true, false);
			}
			PrintMgr.addRow();
		
			
			// Column order traced for each row: 0, 1, 2+3, then 7/8/9 joined, then 4, 10, 13, then
			// each column from 14 up to nColCount-1. With 15 header names that gives eight cells,
			// matching the header.
			for(int i = 0 ;i < nRecCount;i++)
			{
				table.setRow(i);
				PrintMgr.createNewRow();
				String cellText="";
				for(int j = 0; j < nColCount ; j++)
				{
					// Some grid columns are merged into one printed cell, so j skips ahead
					if(j == 2)
					{
						table.setCol(j);
				        cellText=table.getCellText();
				         
						// After this merge j is 3, so the loop's increment lands on 4 and the
						// 7/8/9 branch runs next.
						j=j+1;
				        table.setCol(j);
				        cellText+="  "+table.getCellText();
				        
					}
					else if(j == 4)
					{
						j=j+3;
						table.setCol(j);
				        cellText=table.getCellText();

				        j=j+1;
				        table.setCol(j);
				        cellText=cellText+", "+table.getCellText();
				        
				        j=j+1;
						table.setCol(j);
				        cellText+=", "+table.getCellText();
					}
					
					else if(j == 10)
					{
						// Reached right after the 7/8/9 merge leaves j at 9. Going back to 4
						// prints column 4, and the next increment gives 5, which jumps to 10.
						j -= 6;
						table.setCol(j);
						cellText=table.getCellText();
					}
					
					else if(j == 5)
					{
						j += 5;
						table.setCol(j);
						cellText=table.getCellText();
					}
					
					else if(j == 11)
					{
						j += 2;
						table.setCol(j);
						cellText=table.getCellText();
					}
					else 
					{
						table.setCol(j);
						cellText=table.getCellText();
					}
					
					
					// Width is chosen from j after remapping. For example, the 7/8/9 cell ends at
					// j = 9 and gets 82, column 4 gets 82, columns 10 and 13 get 55, and the final
					// column gets 40.
					int nColWidth = 50;
					if(j == nColCount - 1)
						nColWidth = 40;
					else if(j == 0 || j == 1 || j == 3)
						nColWidth = 55;
					else if(j == 4 || j == 9)
						nColWidth = 82;
					else if(j == 10 || j == 13)
						nColWidth = 55;
					
					// Cells whose text is exactly Pass or Fail are drawn in color with style 1;
					// all others are black with style 0.
					if(cellText.equals("Pass"))
						PrintMgr.createTextColumn(cellText,(int)nColWidth,nFontSize,1,Color.rgb(30, 193, 58));	
					else if(cellText.equals("Fail"))
						PrintMgr.createTextColumn(cellText,(int)nColWidth,nFontSize,1,Color.rgb(255, 89, 89));
					else
						PrintMgr.createTextColumn(cellText,(int)nColWidth,nFontSize,0,Color.BLACK);
					if(j == 0)
						PrintMgr.enableColumnBGColor(true, Color.LTGRAY);
					else 
						PrintMgr.enableColumnBGColor(false, 0);
					
					PrintMgr.addCol();
				}
				PrintMgr.addRow();
			}
			blnPrinted=true;
		}
		catch(Exception ex)
		{
			Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
			blnPrinted=false;
		}
		return blnPrinted;
	}
	
	/*Adds Strings to dE000 table in print report*/
	private void addTextTodEPrintreport(PrintReportManager PrintMgr, String HeadNames, int nColWidth) 
	{
		
		// Header cell style: 8-point text, centered, with a border and a light gray background.
		PrintMgr.createTextColumn(HeadNames,(int)nColWidth,8,0,Color.BLACK);
		PrintMgr.colContentAlignment(PrintReportManager.ALIGNMENT.CENTER);
		PrintMgr.enableColumnBorder(true, 1);
		PrintMgr.enableColumnBGColor(true, Color.LTGRAY);
		PrintMgr.addCol();
	}

	/*Adds Strings to any table in print report and sets formatting to it*/
	private void addTextToColumn(PrintReportManager PrintMgr, String text, int size)
	{
		// Body text is 9 point, left-aligned and borderless. Pass and Fail get color and style 1,
		// and the declaration text gets style 2.
		if(text.equals("Fail"))
			PrintMgr.createTextColumn(text,size,9,1,Color.rgb(255, 89, 89));
		else if(text.equals("Pass"))
			PrintMgr.createTextColumn(text,size,9,1,Color.rgb(30, 193, 58));
		else if(text.equals(mContext.getString(R.string.Easycal_Test_Result_Print_Content)))
			PrintMgr.createTextColumn(text,size,9,2,Color.BLACK);
		else
			PrintMgr.createTextColumn(text,size,9,0,Color.BLACK);
		PrintMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
		PrintMgr.enableColumnBorder(false, 0);
		PrintMgr.addCol();
	}

	
	/****This method is used to export the test result data to thumbdrive****/
	private boolean exportJob() 
	{
		// Shows a success or failure toast and logs the export only on success. The return value
		// lets showEasyCalExportPrompt offer another try.
		String mstrMessage="";
		boolean blnSuccess = false;
		if(ExportJobASCSV())
		{
			mstrMessage=mContext.getString(R.string.diagnostics_Successfully_Export_Database_Part_MSG);
			blnSuccess=true;
			
			addEventRecord(mJobId, "Job Exported", mStrUserName, "Job Exported - "+mJobName);
		}
		else
		{
			mstrMessage=mContext.getString(R.string.dataoptions_export_failed);
			blnSuccess=false;
		}
			
		
		Toast.makeText(mContext, mstrMessage, Toast.LENGTH_SHORT).show();
		return blnSuccess;
	}
	
	/****This method is used to export the job data as CSV to thumb drive****/
	protected boolean ExportJobASCSV()
	{
		// Rebuilds the job's records into a new off-screen grid, as printDocument does, then
		// writes a CSV to the thumb drive. It returns false when the drive is not available, when
		// no records exist (get(0) throws), or on any exception.
		try
		{
			mblnPrintMode=true;
			mMeasuredRecordsInfo.clear();
			mMeasuredRecordsInfo=mEasyCalDb.getAllJobRecords(mSpinCategory.getItemAtPosition(mSelectedPosition).toString(),mJobName,"NA",0);
			mTestPrintResultTable=new DataGridCtrl(mContext);
			mUpdatePrintResultsObj=new UpdateTestResultTable(mContext,mSelectedStandardCategory,mTestPrintResultTable,true);
			mUpdatePrintResultsObj.setAllMeasuredRecords(mMeasuredRecordsInfo);
			
			EssentialsFrame frmEssntial = (EssentialsFrame)mContext;
			boolean blnThumbDriveSts = frmEssntial.getDocument().getThumbDriveStatus();
			if(!blnThumbDriveSts)
			{
				return false;
			}

			String mStrDirectory = frmEssntial.getThumbDriveDirectory();
			String mstrFileName = mStrDirectory+"/"+mJobName+".CSV";
			
			mstrFileName=getCSVFilePath(mstrFileName);
			// When the first record's index is dE* 2000 (case-insensitive), the dedicated exporter
			// writes the file. Otherwise the report layout from onPrintReport is written as CSV,
			// and success is read from the manager's static completion flag.
			if(mMeasuredRecordsInfo.get(0).strIndices.equalsIgnoreCase("dE* 2000"))
			{
				ExportEasyCalData objEasyCalData = new ExportEasyCalData(mContext,mstrFileName,mMeasuredRecordsInfo,mObjSI.mSerialNumber);
				return objEasyCalData.exportEasyCalDataAsCSV();
			}
			else
			{
				PrintReportManager PrintMgr=new PrintReportManager(mContext,PrintReportManager.ORIENTATION.Portrait);
				PrintMgr.enableCSVOutput(mstrFileName);
				PrintMgr.printDocument(mContext.getString(R.string.agera_sensor_EasyCal_validate_performance_test_report), this,false);
				return PrintReportManager.mblnCSVOutputCompleted;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}
	
	/****Returns a file path that does not exist yet by adding a number to the given name****/
	private String getCSVFilePath(String mstrFileName)
	{
		// Returns the name unchanged if no file exists. Otherwise it adds a counter before the
		// extension, always built from the given name: Job.CSV becomes Job(1).CSV, then
		// Job(2).CSV. A name without a dot becomes Job(1). Any exception returns null.
		try
		{
			File file=new File(mstrFileName);
			if (!file.exists())
				return mstrFileName;
			int i=1;
			String str="";
			while (file.exists())
			{
				int nIndex = mstrFileName.lastIndexOf('.');
				if (nIndex==-1)
					str=  mstrFileName + "("+i+")";
				else if (nIndex > 0 && nIndex <= mstrFileName.length())
					str = mstrFileName.substring(0, nIndex) + "("+i+")." + mstrFileName.substring(nIndex+1, mstrFileName.length());
				file = new File(str);
				i++;
			}	
			return str;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	/****This method is used to set the state of the controls for the given mode****/
	public void enableControls(int nMode)
	{
		// Mode 0 prepares a new job, 1 shows an opened job, 3 enables export and print, and 4
		// restores the start layout only when standards exist. Any other mode changes nothing.
		if(nMode==0)
		{
			// The name is cleared before generateJobID, which makes it create a new UUID for the
			// new job.
			mJobName="";
			mJobId=generateJobID();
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
			mLinearGridView.setVisibility(View.VISIBLE);
			exitFullScreen();
		}
		else if(nMode==1)
		{
			mTvSelectStandard.setVisibility(View.GONE);
			mListStandardsID.setVisibility(View.GONE);
			mLinearStdList.setVisibility(View.GONE);
			mTvSteps.setVisibility(View.GONE);
			mTvStartTest.setVisibility(View.GONE);
			mBtnExport.setEnabled(true);
			mBtnPrint.setEnabled(true);
			mLinearGridView.setVisibility(View.GONE);
			mLinearJobInfo.setVisibility(View.VISIBLE);
			mLinearOPenJobDatagrid.setVisibility(View.VISIBLE);
			mLinearNewJob.setVisibility(View.GONE);
		}
		else if(nMode==3)
		{
			mBtnExport.setEnabled(true);
			mBtnPrint.setEnabled(true);
		}
		else if(nMode==4 && mArrStandardInfo.size()>0)
		{
			mBtnNew.setVisibility(View.VISIBLE);
			mBtnOpen.setVisibility(View.VISIBLE);
			mBtnEventLog.setVisibility(View.VISIBLE);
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
			mLinearGridView.setVisibility(View.VISIBLE);
			exitFullScreen();
		}
	}
	
	/**
	 * Every button except Close ignores a click that comes within 1000 ms of the previous handled
	 * click. The two timestamps are shared, so a click on Print 500 ms after a click on Open is
	 * dropped. The end time starts at 0, which lets the first click through.
	 */
	View.OnClickListener mObjectClickListener=new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			if(v==mBtnClose)
			{
				dismiss();
			}
			else if(v==mBtnEventLog)
			{
				mStartTime_Read=System.currentTimeMillis();
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					onViewEventRecords();    
				} 
				mEndTime_Read=System.currentTimeMillis();
			}
			
			else if(v==mBtnHelp)
			{
				mStartTime_Read=System.currentTimeMillis();
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					viewEasyCalHelpContent();
				}
				mEndTime_Read=System.currentTimeMillis();
			}
			
			else if(v==mBtnActivateLicense)
			{
				mStartTime_Read=System.currentTimeMillis();
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					onBtnActivate();
				}
				
				mEndTime_Read=System.currentTimeMillis();
				
			}
			else if(v==mBtnViewCustomerInfo)
			{
				mStartTime_Read=System.currentTimeMillis();
				
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					viewCustomerInfo();
				}
				
				mEndTime_Read=System.currentTimeMillis();
			}
			else if(v==mBtnNew)
			{
				mStartTime_Read=System.currentTimeMillis();
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					onNew();
				} 
				mEndTime_Read=System.currentTimeMillis();
			}
			else if(v==mBtnOpen)
			{
				mStartTime_Read=System.currentTimeMillis();
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					displayOpenJobDlg();
				} 
				mEndTime_Read=System.currentTimeMillis();
			}
			else if(v==mBtnPrint)
			{
				mStartTime_Read=System.currentTimeMillis();
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					onPrintTestData();
				} 
				mEndTime_Read=System.currentTimeMillis();
			}
			else if(v==mBtnExport)
			{
				mStartTime_Read=System.currentTimeMillis();
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					exportJob();
				} 
				mEndTime_Read=System.currentTimeMillis();
			}
			else if(v==mImgBtnEnterFullScreen)
			{
				mStartTime_Read=System.currentTimeMillis();
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					enterFullScreen();
				} 
				mEndTime_Read=System.currentTimeMillis();
			}
			else if(v==mImgBtnExitFullScreen)
			{
				mStartTime_Read=System.currentTimeMillis();
				if(mEndTime_Read==0 || (mStartTime_Read-mEndTime_Read>1000)) 
				{
					exitFullScreen();
				} 
				mEndTime_Read=System.currentTimeMillis();
			}
			
		}
	};
	long mStartTime_Read;
	long mEndTime_Read;   
	EasyCalMeasurementData mValidateMsr=null;

	/**
	 * Print failure, cancel and finish callbacks take no action here. Print success is judged only
	 * by the return values of printDocument and onPrintReport.
	 */
	@Override
	public void onFailedPrint() 
	{
		
	}

	@Override
	public void onCancelPrint() 
	{
		
	}

	@Override
	public void onFinishPrint() 
	{
		
	}

	/**
	 * Called from the completion prompt. Yes leads to the export confirmation and No only closes
	 * the box.
	 */
	@Override
	public void showPromptToShareEasyCalData() 
	{
       final MessageBox msgBox;
		
		String[] strButtons = {mContext.getString(R.string.Yes),mContext.getString(R.string.No)};
		msgBox = new MessageBox(mContext, mContext.getString(R.string.easycal_share), mContext.getString(R.string.easycal_sare_data_with_HL), MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,strButtons);
		msgBox.setMbEventListener(new MBEventListener()
		{
			@Override
			public void onMBReturn(MessageBox.ReturnCodes returnCode)
			{
				if (returnCode==MessageBox.ReturnCodes.RETURN_POSITIVE)
				{
					msgBox.dismiss();
					showEasyCalExportPrompt();
				}
				else if (returnCode==MessageBox.ReturnCodes.RETURN_NEGATIVE)
					msgBox.dismiss();
			}
		});
		msgBox.show();
	}
	
	/**
	 * OK runs exportJob. On failure it opens another export prompt so the export can be tried
	 * again; on success or Cancel it closes the box.
	 */
	private void showEasyCalExportPrompt() 
	{
		final MessageBox msgBox;

		String[] strButtons = {mContext.getString(R.string.OK),mContext.getString(R.string.Cancel)};
		msgBox = new MessageBox(mContext, mContext.getString(R.string.dataoptions_export), mContext.getString(R.string.easycal_export_easyCalData), MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,strButtons);
		msgBox.setMbEventListener(new MBEventListener()
		{
			@Override
			public void onMBReturn(MessageBox.ReturnCodes returnCode)
			{
				if (returnCode==MessageBox.ReturnCodes.RETURN_POSITIVE)
				{
					if(!exportJob())
					{
						showEasyCalExportPrompt();
					}
					else
					{
						msgBox.dismiss();
					}
				}
				else if (returnCode==MessageBox.ReturnCodes.RETURN_NEGATIVE)
					msgBox.dismiss();
			}
			
		});
		msgBox.show();
	}

	/**
	 * Returns the first comma-separated entry that is not one of the four known index names, split
	 * on hyphens. For example, "dE* 2000,L-a-b" gives L, a, b. If every entry is known, the whole
	 * input is split, and a null input returns null.
	 */
	private String[] getIndicesValue(String  strIndex)
	{
		String[] mStrIndicesData = null;
		try
		{
			if(strIndex!=null)
			{		
				ArrayList <String>Indices = new ArrayList<String>();
				Indices.add("dE");
				Indices.add("dE*");
				Indices.add("dE* 2000");
				Indices.add("dE CMC");
				String []indTemp = strIndex.split(",");
				
				for(int i=0; i<indTemp.length; i++)
				{
					if(!Indices.contains(indTemp[i]))
					{
						strIndex = indTemp[i];
						break;
					}
				
				}
			}
			
			if(strIndex!=null)
				mStrIndicesData = strIndex.split("-");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return mStrIndicesData;
	}
	
	/**
	 * Reads the last column of each grid row. Any Fail makes the result Fail, otherwise any Pass
	 * makes it Pass. For example, Pass, Fail, Pass gives Fail. An empty grid, no matching text, or
	 * an exception returns null.
	 */
	private String getFinalTestResult(DataGridCtrl table)
	{
		try
		{
			ArrayList <String>mArrListResults = new ArrayList<String>();
			int colCount = table.getColumnCount();
			int numRows=table.getDataRowCount();
			for (int i = 0; i < numRows; i++)
			{
				table.setRow(i);
				table.setCol(colCount-1);
				mArrListResults.add(table.getCellText());
			}
			if(mArrListResults.contains("Fail"))
			{
				return "Fail";
			}
			
			else if(mArrListResults.contains("Pass"))
			{
				return "Pass";
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
