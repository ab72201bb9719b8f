/*
 * Lets the user pick stored sample or standard measurements from the common database and hand them
 * to the frame's QC operations for recall. onCreate binds the views, wires the listeners and calls
 * setDefaults, which reads the saved date filter and loads samples for it. The filter dialog later
 * calls back onConvergenceFilterDlg with a new type and range, and the list is reloaded.
 * mSelectedType, mMeasurementRecords and mSearchRecordsNames are shared by loading, searching and
 * recall, and their indices line up with list positions. Samples allow multiple checks, standards
 * a single one.
 */
package com.belnetra.essentials.convergence;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.convergenceservice.CommonDBObjCreator;
import com.belnetra.essentials.convergenceservice.ConvergenceMeasurementRecord;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * This dialog show the list to recall the measurements for 
 * corresponding sensor. 
 *
 */
public class ConvergenceRecallDlg extends Dialog implements IConvergenceRecallFilterDlgListener{
	
	private Button		mBtnFilter;
	private Button		mBtnRecall;
	private Button		mBtnCancel;
	private Button		mBtnClearAll;
	private Button		mBtnSelectAll;
	private ListView	mListStandardsAndSamples			= null;
	private TextView	mListTextView			= null;
	private TextView 	mSensorInfo = null;
	private AutoCompleteTextView mactvSearch = null;
	/**
	 * Position i matches list row i and mSearchRecordsNames[i]; the field is null before any load
	 * and after clearList.
	 */
	private ConvergenceMeasurementRecord[] mMeasurementRecords	= null;
	private String[] mSearchRecordsNames = null;
	private ArrayAdapter<String> mactvAdapter = null;
	private Context             mContext;
	//this will hold the identifier whether it is sample or standard
	private String				mSelectedType = null;

	/**
	 * Only stores the context, so the views exist once show triggers onCreate; the context must be
	 * an EssentialsFrame, because setDefaults and recall cast it.
	 */
	public ConvergenceRecallDlg(Context context) {
		super(context, R.style.DialogAnimation);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.convergence_recall);

		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
		
		defineControls();
		addControlListeners();
		setDefaults();
	}
	
	/**
	 * Define all controls used in the dialog.
	 */
	private void defineControls() {
		mBtnFilter						= (Button) findViewById(R.id.buttonSetFilter);
		mBtnRecall					= (Button) findViewById(R.id.buttonReCall);
		mBtnClearAll					= (Button) findViewById(R.id.buttonClearAll);
		mBtnSelectAll					= (Button) findViewById(R.id.buttonSelectAll);
		mBtnCancel						= (Button) findViewById(R.id.recall_close);
		mListTextView					= (TextView) findViewById(R.id.textLabelStdsSamples);
		mSensorInfo						= (TextView) findViewById(R.id.textSensorInfo);
		mactvSearch						= (AutoCompleteTextView) findViewById(R.id.actvSearch);
		mListStandardsAndSamples		= (ListView) findViewById(R.id.ListView_StandardsAndSamples);		
		mListStandardsAndSamples.setItemsCanFocus(true);
		
		// Recall stays disabled until a load returns at least one record.
		mBtnRecall.setEnabled(false);
	}	
	
	/**
	 * Define listeners for controls.
	 */
	public void addControlListeners() {
		mBtnClearAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Works on whatever adapter is currently set; with the empty adapter from
				// clearList the loop runs zero times.
				for (int i = 0; i < mListStandardsAndSamples.getAdapter().getCount(); i++) {
					mListStandardsAndSamples.setItemChecked(i, false);
				}
			}
		});
		mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < mListStandardsAndSamples.getAdapter().getCount(); i++) {
					mListStandardsAndSamples.setItemChecked(i, true);
				}
			}
		});
		mBtnFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This dialog registers itself as the listener, so the filter dialog's choice
				// comes back through onConvergenceFilterDlg.
				ConvergenceRecallFilterDlg dlg = new ConvergenceRecallFilterDlg(mContext);
				dlg.setConvergenceRecallFilterDlgListener(ConvergenceRecallDlg.this);
				dlg.show();
			}
		});
		
		mBtnRecall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRecallMeasurements();
			}
		});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		//Listen for Item selection from the Auto list
		mactvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String selection = (String) parent.getItemAtPosition(position);
				// The chosen suggestion is looked up in the same name array that backs the list,
				// so its index is the list row to check; duplicate names resolve to the first
				// match, and in multiple-choice mode the check adds to those already set.
				int pos = Arrays.asList(mSearchRecordsNames).indexOf(selection);
				mListStandardsAndSamples.setItemChecked(pos, true);
			}
		});	
	}
	
	/**
	 * Update the records of autocompletetextview after filter
	 */
	private void updateRecordsACTV() {
		// A threshold of 1 makes suggestions appear after the first typed character.
		mactvSearch.setThreshold(1);
		mactvAdapter = new ArrayAdapter<String>(mContext,
				android.R.layout.select_dialog_item, mSearchRecordsNames) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each suggestion row is restyled to the small label size and the dialog
				// background, start-aligned and vertically centred.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.label_small_text_size));
				view.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_bkg));
				view.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
				return view;
			}
		};

		mactvSearch.setAdapter(mactvAdapter);
	}
	
	/**
	 * Set the defaults when the dialog is shown.
	 */
	private void setDefaults() {
		// The first load always shows samples.
		mSelectedType = mContext.getString(R.string.dbmanager_label_samples);
		
		//get All records
		long fromDate = 0;
		long  toDate = 0;	
		
		//get the last used date
		Calendar calendar = Calendar.getInstance();
		// The stored from-date uses the dd-MM-yyyy pattern and defaults to today's date in that
		// form, so parsing gives the start of that day in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");		
		AppProfileDB profiledb = new AppProfileDB(mContext);
		boolean dateStatus = profiledb.getProfileBoolean("CONVERGENCE_PREFERENCES", "CONVERGENCE_SET_FILTER_DATE_STATUS", false);
		String fromDateStr = profiledb.getProfileString("CONVERGENCE_PREFERENCES", "CONVERGENCE_SET_FILTER_FROM_DATE", sdf.format(calendar.getTime()));		
		profiledb.close();
		
		Date convertedFromDate = null;
		try {
			convertedFromDate = sdf.parse(fromDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		
		fromDate = convertedFromDate.getTime();
		// With the date filter on, the range runs from that day start to the current time; with it
		// off, both bounds are 0.
		if(dateStatus){
			toDate = System.currentTimeMillis();
		}
		else {
			fromDate = 0;
		}
		populateMeasurementRecords(fromDate, toDate);
		EssentialsFrame essframe =(EssentialsFrame)mContext;
		// The label shows the name of the sensor currently connected, not one taken from the
		// records.
		SensorInfo sensorInfo = essframe.getDocument().getConnectedSensorInfo();
		mSensorInfo.setText(sensorInfo.mSensorName);
		
	}
	/**
	 *  clear all the entries of List.
	 */
	public void	clearList()
	{
		// An empty adapter removes the old rows, and nulling the records makes a recall before the
		// next successful load show the select-record message.
		String []dummyArry = new String[0];
		ListArrayAdapter arrayAdapter = new ListArrayAdapter(mContext,
							android.R.layout.simple_list_item_single_choice,
							dummyArry);
		mListStandardsAndSamples.setAdapter(arrayAdapter);
		mMeasurementRecords = null;
	}

	/**
	 * Populate the record list from DataBase.
	 */
	private void populateMeasurementRecords(long fromDateTime, long toDateTime) {

		// Without the common database nothing is cleared or loaded, and the list keeps its
		// previous content.
		if (CommonDBObjCreator.mObjCommonDB != null) {
			
			clearList();
			
			// The type is compared against the localized label strings; a value matching neither
			// leaves the list empty and the records null after clearList.
			if (mSelectedType.equals(mContext.getString(R.string.dbmanager_label_samples))) {
				mListTextView.setText(mContext.getString(R.string.dbmanager_label_samples));
				mListStandardsAndSamples.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

				mBtnClearAll.setEnabled(true);
				mBtnSelectAll.setEnabled(true);
				
				mMeasurementRecords = CommonDBObjCreator.mObjCommonDB.getAllSampleRecords(fromDateTime, toDateTime);
			}
			else if(mSelectedType.equals(mContext.getString(R.string.dbmanager_label_standards))){
				mListTextView.setText(mContext.getString(R.string.dbmanager_label_standards));
				mListStandardsAndSamples.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				mBtnClearAll.setEnabled(false);
				mBtnSelectAll.setEnabled(false);
				
				mMeasurementRecords = CommonDBObjCreator.mObjCommonDB.getAllStandardRecords(fromDateTime, toDateTime);
			}
			if (mMeasurementRecords != null && mMeasurementRecords.length > 0) {				
				
				int nRecCount = (mMeasurementRecords == null ? 0 : mMeasurementRecords.length);					
				
				if (nRecCount != 0) {
					int i = 0;

					mSearchRecordsNames = new String[nRecCount];

					for (i = 0; i < nRecCount; i++) {
						// Each entry is the measurement name, three spaces, then the sensor ID, so
						// name "A" with sensor ID "7" reads "A   7".
						mSearchRecordsNames[i] = (mMeasurementRecords[i].mMeasurementname + "   " + mMeasurementRecords[i].mSensorID);
					}

					if (mSearchRecordsNames == null) {
						return;
					}
					
					ListArrayAdapter arrayAdapter = new ListArrayAdapter(mContext,
							android.R.layout.simple_list_item_single_choice,
							mSearchRecordsNames);					
					
					int nSelPos = 0;

					ArrayList<ConvergenceMeasurementRecord> recordList =new ArrayList<ConvergenceMeasurementRecord>((Arrays.asList(mMeasurementRecords)));
					mListStandardsAndSamples.setAdapter(arrayAdapter);
					// The first row is checked after loading, so a recall without touching the
					// list uses record 0.
					mListStandardsAndSamples.setItemChecked(nSelPos, true);
					updateRecordsACTV();				
				}
				if ((mMeasurementRecords != null) && (mMeasurementRecords.length > 0)) {					
					mBtnRecall.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Called upon clicking Recall button. <br>
	 * Check if a measurement record is selected, if measurement record is selected then call method to recall measurements.<br>
	 * If record is not selected then show a message to select a record.
	 */
	private void onRecallMeasurements() {
		ConvergenceMeasurementRecord[] selectedMeasurementRecords = null;
		
			if (mMeasurementRecords != null) {
				ArrayList<ConvergenceMeasurementRecord> selectedMeasureMentList = new ArrayList<ConvergenceMeasurementRecord>();

				// Checked positions are scanned in record order, so the selection keeps list
				// order; for example, with rows 0 and 2 checked out of three, those two records
				// are collected in that order.
				SparseBooleanArray checkedItems = mListStandardsAndSamples.getCheckedItemPositions();
				for (int i = 0; i < mMeasurementRecords.length; i++) {
					if (checkedItems.get(i))
						selectedMeasureMentList.add(mMeasurementRecords[i]);
				}				
				
				if(selectedMeasureMentList.size() > 0){
					ConvergenceMeasurementRecord[] records = new ConvergenceMeasurementRecord[selectedMeasureMentList.size()];
					selectedMeasurementRecords = selectedMeasureMentList.toArray(records);
				}else{
					selectedMeasurementRecords = null;
				}
			}			
		
			if ((selectedMeasurementRecords == null) || (selectedMeasurementRecords != null && selectedMeasurementRecords.length == 0)) {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.Recall_message_Select_Record), Toast.LENGTH_LONG).show();
			}
			else {  
				
				// Each selected record is copied into a MeasurementRecord: ID, name, white data
				// into mSpectralData, dark data into mSpectDataDark, and creation time; the
				// spectral arrays are copied element by element into new arrays, and a null array
				// leaves its field unset.
				int nRecordsCount = selectedMeasurementRecords.length;				
				MeasurementRecord[] measurementRecords = new MeasurementRecord[nRecordsCount];
				for(int i =0; i<nRecordsCount; i++){
					measurementRecords[i] = new MeasurementRecord();
					measurementRecords[i].mRecordID = selectedMeasurementRecords[i].mMeasurementID;
					measurementRecords[i].mName = selectedMeasurementRecords[i].mMeasurementname;
					
					double[] spectralWhiteData = selectedMeasurementRecords[i].mSpectralWhiteData;
					if(spectralWhiteData != null){
						measurementRecords[i].mSpectralData = new double[spectralWhiteData.length];
						for(int j=0; j<spectralWhiteData.length; j++){
							measurementRecords[i].mSpectralData[j] = selectedMeasurementRecords[i].mSpectralWhiteData[j];
						}
					}
					
					double[] spectralDarkData = selectedMeasurementRecords[i].mSpectralDarkData;
					if(spectralDarkData != null){
						measurementRecords[i].mSpectDataDark = new double[spectralDarkData.length];
						for(int j=0; j<spectralDarkData.length; j++){
							measurementRecords[i].mSpectDataDark[j] = selectedMeasurementRecords[i].mSpectralDarkData[j];
						}
					}					
					
					measurementRecords[i].mDateTime = selectedMeasurementRecords[i].mCreatedTime;	
					//set sensor info
					measurementRecords[i].mSensorInfo = ((EssentialsFrame) mContext).getDocument().getConnectedSensorInfo();
				}				
				
				// Samples pass the whole array as the third argument; standards pass only the
				// first record as the first argument, matching the single-choice list.
				if (mSelectedType.equals(mContext.getString(R.string.dbmanager_label_samples))) {					
					EssentialsFrame essframe =(EssentialsFrame)mContext;
					essframe.getQCOperations().onRecallMeasurements(null,null,measurementRecords);					
				}
				else if(mSelectedType.equals(mContext.getString(R.string.dbmanager_label_standards))){					
					EssentialsFrame essframe =(EssentialsFrame)mContext;
					essframe.getQCOperations().onRecallMeasurements(measurementRecords[0],null,null);					
				}
				// The dialog closes only after a recall; the empty-selection path shows the
				// message and leaves it open.
				dismiss();
			}			
	}

	/**
	 * Called by the filter dialog to reload the records for the chosen type and date range.
	 */
	@Override
	public void onConvergenceFilterDlg(String SelectedType, long FromDateTime,
			long ToDateTime) {
		// The type is set before reloading, because populateMeasurementRecords picks the query and
		// the choice mode from it.
		mSelectedType = SelectedType;
		populateMeasurementRecords(FromDateTime, ToDateTime);
		
	}
}
