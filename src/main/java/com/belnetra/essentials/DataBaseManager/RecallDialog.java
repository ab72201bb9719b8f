/*
 * Shows a dialog where the user picks one standard record and any number of sample records from
 * the database, then hands them to a listener for recall. A mode spinner chooses the source:
 * standards by category, measurements by job, or the current workspace. Changing the mode refills
 * the category/job spinner and calls populateStandards, which rebuilds the standards list and then
 * calls populateSamples. mStandards and mSamples stay parallel to the list rows, so checked row
 * positions index straight into them when recall is sent. Controls are enabled from
 * access-privilege flags in shared preferences, and each flag defaults to allowed.
 */
package com.belnetra.essentials.databasemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.DataBaseManager.R;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;
import java.util.Arrays;

public class RecallDialog extends Dialog {

	/**
	 * Holds standard category names in mode 0 and job names in mode 1; in job mode its position
	 * also indexes mJobs.
	 */
	private CustomSpinner mSpinnerGroups = null;
	private ListView mListStandards = null;
	private ListView mListSamples = null;
	private CustomSpinner mSpinnerOptions;
	private Button mBtnRecall;
	private Button mBtnClearAll;
	private DBManager mDBManager = null;
	private Button mbtnSelectAll;
	/**
	 * Records behind the standards list rows, in row order; rebuilt by every populateStandards
	 * call.
	 */
	private MeasurementRecord mStandards[] = null;
	/**
	 * Records behind the sample rows; index i matches the checked state of row i in mListSamples.
	 */
	private MeasurementRecord mSamples[] = null;
	private String mGroupNames[] = null;
	/**
	 * The order matters: indices 0, 1 and 2 are compared against the mode spinner position in the
	 * listeners and both populate methods.
	 */
	private String mOptions[] = { getContext().getString(R.string.dbmanager_StandardsAssociatedWithCategory),
			getContext().getString(R.string.dbmanager_ShowalltheMeasurementsintheselectedJob),
			getContext().getString(R.string.dbmanager_ShowtheStandardsSamplesinthecurrentworkspace) };
	/**
	 * Lets the anonymous listeners below call back into this dialog.
	 */
	private RecallDialog mThis = null;
	private Context mContext;
	private IDBManagerEvents mRecallNotifier = null;
	private TextView mTextSensroInfo = null;
	private TextView mTextWorkspaceName = null;
	private String mWorkspaceName = null;
	private String mSensorName;
	private String mSensorMode;
	/**
	 * Filled from enumerateJobs(false); mJobNames[i] is built from mJobs[i], so a job spinner
	 * position selects the matching job entry.
	 */
	private JobInfo[] mJobs = null;
	/**
	 * Mode flags; both populate methods reset them and set at most one from the mode spinner
	 * position.
	 */
	private boolean mIsListStdsInGroup = false;
	private boolean mIsListStdsIntheCurrentWorspace = false;
	private boolean mIsListRecordsInJob = false;
	private boolean mIsListRecordsImported = false;
	private CheckBox mChkShowSamplesPerStdOnly;
	private TextView mTextLabelCategoryOrGroup;
	/**
	 * Display names after the "+++" cut, parallel to mStandards; the autocomplete box looks rows
	 * up in this array.
	 */
	private String[] mStandardNames = null;
	private AutoCompleteTextView mactvStandard;
	private String[] mJobNames;
	/**
	 * Number of entries in the mode spinner.
	 */
	private static final int ITEMS_REQUIRED_SPINNER_ADAPTER_SELECTION_MODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.setCanceledOnTouchOutside(true);
			setContentView(R.layout.recall_measurements);
			Window window = getWindow();
			window.setGravity(Gravity.CENTER);
			window.getAttributes().windowAnimations = R.style.DialogAnimation;

			int Width = (int) getContext().getResources()
					.getDimension(R.dimen.dbmanager_RecallMeasurments_dialog_width);
			int height = (int) getContext().getResources()
					.getDimension(R.dimen.dbmanager_RecallMeasurments_dialog_height);
			// getDimension returns pixels, so the window gets a fixed pixel size from resources.
			getWindow().setLayout(Width, height);

			mTextSensroInfo = findViewById(R.id.textSensorInfo);
			mTextWorkspaceName = findViewById(R.id.textWorkspaceName);
			mTextLabelCategoryOrGroup = findViewById(R.id.textLabelCategoryOrJobs);
			mSpinnerGroups = findViewById(R.id.spinnerStandardCategoryOrJobs);
			mListStandards = findViewById(R.id.ListView_Standards);
			mListSamples = findViewById(R.id.ListView_Samples);
			mSpinnerOptions = findViewById(R.id.spinner_options);
			mBtnRecall = findViewById(R.id.buttonReCall);
			mBtnClearAll = findViewById(R.id.buttonClearAll);
			mbtnSelectAll = findViewById(R.id.buttonSelectAll);
			Button btn_close = findViewById(R.id.recall_close);
			mSpinnerGroups.setOnItemSelectedListener(groupOrJobChangeListener);

			// Single choice lets getCheckedItemPosition name the one standard; multiple choice on
			// samples is read through getCheckedItemPositions at recall time.
			mListStandards.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mListStandards.setClickable(true);
			mListStandards.setOnItemClickListener(standardChangeListener);
			mListSamples.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

			mOptions = new String[ITEMS_REQUIRED_SPINNER_ADAPTER_SELECTION_MODE];
			mOptions[0] = getContext().getString(R.string.dbmanager_StandardsAssociatedWithCategory);
			mOptions[1] = getContext().getString(R.string.dbmanager_ShowalltheMeasurementsintheselectedJob);
			mOptions[2] = getContext().getString(R.string.dbmanager_ShowtheStandardsSamplesinthecurrentworkspace);
			// The listener is attached before the items are added, so a mode selection made by the
			// spinner is already handled.
			mSpinnerOptions.setOnItemSelectedListener(spinnerOptionsListener);
			mSpinnerOptions.addItems(mOptions);

			mChkShowSamplesPerStdOnly = findViewById(R.id.checkShowSamplesMatchingToStd);
			mChkShowSamplesPerStdOnly.setOnCheckedChangeListener(chkShowStandardsListner);

			// Uses the sensor values stored by the constructor or setSensorInfo, whichever ran
			// last.
			mTextSensroInfo.setText(mSensorName + ", " + mSensorMode);
			mTextWorkspaceName.setText(mWorkspaceName);
			// Category and job lists are loaded once per creation, not on each mode change.
			mGroupNames = mDBManager.getAllStandardGroupNames(true);
			mJobs = mDBManager.enumerateJobs(false);
			// When enumerateJobs returns null, mJobNames stays null and job mode disables the job
			// spinner instead.
			if (mJobs != null) {
				int jobCount = mJobs.length;
				mJobNames = new String[jobCount];
				for (int idx = 0; idx < jobCount; idx++) {
					mJobNames[idx] = mJobs[idx].mJobName;
				}
			}

			mactvStandard = findViewById(R.id.actvStandard);
			updateStandardsACTV();
			// Recall starts disabled; populateStandards enables it once records are listed.
			mBtnRecall.setEnabled(false);

			mBtnRecall.setOnClickListener(btnClickListner);
			mBtnClearAll.setOnClickListener(btnClickListner);
			mbtnSelectAll.setOnClickListener(btnClickListner);
			btn_close.setOnClickListener(btnClickListner);
			// Applied last so the privilege flags override the enabled states set above.
			enablePrivileges();
		} catch (Exception e) {
		}
	}

	/* update the text box contents of the standards found */
	private void updateStandardsACTV() {
		try {
			// Suggestions appear after the first typed character.
			mactvStandard.setThreshold(1);
			mactvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int pos;
					String strSelectedItem = (String) parent.getItemAtPosition(position);
					// Maps the chosen name back to a row by the first equal display name; for
					// "Red+++a" and "Red+++b", both shown as "Red", choosing "Red" always checks
					// row 0.
					pos = Arrays.asList(mStandardNames).indexOf(strSelectedItem);
					mListStandards.setItemChecked(pos, true);
					// Reloads the samples for the standard just checked.
					populateSamples();
				}
			});

			ArrayAdapter<String> adapter;
			// The adapter wraps the current mStandardNames; populateStandards calls this method
			// again so suggestions follow the list.
			adapter = new ArrayAdapter<String>(mContext, android.R.layout.select_dialog_item, mStandardNames) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView tv = (TextView) super.getView(position, convertView, parent);
					// The dimension is in pixels, hence COMPLEX_UNIT_PX below.
					int size = (int) mContext.getResources().getDimension(R.dimen.label_small_text_size);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
					tv.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_bkg));
					tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
					return tv;
				}
			};

			mactvStandard.setAdapter(adapter);
		} catch (Exception e) {

		}
	}

	/**
	 * Clicking a standard row reloads only the samples; the standards list is kept.
	 */
	private AdapterView.OnItemClickListener standardChangeListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mThis.populateSamples();
		}
	};

	/**
	 * Toggling the filter rebuilds the standards, which in turn rebuilds the samples.
	 */
	private CompoundButton.OnCheckedChangeListener chkShowStandardsListner = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mThis.populateStandards();
		}
	};

	/**
	 * A new category or job rebuilds both lists; a failure is shown to the user as a toast.
	 */
	private AdapterView.OnItemSelectedListener groupOrJobChangeListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {

				mThis.populateStandards();

			} catch (Exception ex) {
				String msg = ex.getLocalizedMessage();
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

			// With nothing selected the position is -1, so populateStandards searches with a null
			// category.
			mThis.populateStandards();
		}
	};

	private AdapterView.OnItemSelectedListener spinnerOptionsListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				// The mode is read from the spinner itself rather than from the position
				// parameter.
				int optionSelectionIndex = mSpinnerOptions.getSelectedItemPosition();

				// Each branch starts from an enabled, visible category/job row and narrows it for
				// its mode.
				mSpinnerGroups.setEnabled(true);
				LinearLayout layoutGroupOrJob = findViewById(R.id.layoutCategoryOrJobs);
				layoutGroupOrJob.setVisibility(View.VISIBLE);

				if (optionSelectionIndex == 0) {
					// Clears first so names from the previous mode do not remain.
					clearSpinnerGroupOrJob();
					mTextLabelCategoryOrGroup
							.setText(getContext().getString(R.string.dbmanager_label_selectstandardcategory));

					if (mGroupNames != null) {
						mSpinnerGroups.addItems(mGroupNames);
						// Selecting the first entry lets groupOrJobChangeListener load that
						// category.
						mSpinnerGroups.setSelection(0);
					} else {
						mSpinnerGroups.setEnabled(false);
					}

					boolean bChk = mChkShowSamplesPerStdOnly.isChecked();
					// Writing back the current value fires no change callback; only the enabled
					// state changes.
					mChkShowSamplesPerStdOnly.setChecked(bChk);
					mChkShowSamplesPerStdOnly.setEnabled(true);

				} else if (optionSelectionIndex == 1) {
					clearSpinnerGroupOrJob();
					mTextLabelCategoryOrGroup.setText(getContext().getString(R.string.dbmanager_SelectJob));

					if (mJobNames != null) {
						mSpinnerGroups.addItems(mJobNames);
						mSpinnerGroups.setSelection(0);
					} else {
						mSpinnerGroups.setEnabled(false);
					}

					// Job mode clears and locks the filter; if it was checked, the uncheck fires
					// chkShowStandardsListner and rebuilds the lists.
					mChkShowSamplesPerStdOnly.setChecked(false);
					mChkShowSamplesPerStdOnly.setEnabled(false);
				} else if (optionSelectionIndex == 2) {
					// Workspace mode needs no category or job, so the row is hidden.
					mSpinnerGroups.setEnabled(false);
					layoutGroupOrJob.setVisibility(View.GONE);
					boolean bChk = mChkShowSamplesPerStdOnly.isChecked();
					mChkShowSamplesPerStdOnly.setChecked(bChk);
					mChkShowSamplesPerStdOnly.setEnabled(true);
				} else if (optionSelectionIndex == 3) {
					layoutGroupOrJob.setVisibility(View.GONE);
					mChkShowSamplesPerStdOnly.setEnabled(false);
					mChkShowSamplesPerStdOnly.setChecked(false);
				}

				// Rebuilds the lists for the new mode, then reapplies privileges because the
				// branches above re-enabled controls.
				mThis.populateStandards();
				enablePrivileges();
			} catch (Exception ex) {
				String msg = ex.getLocalizedMessage();
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Shared by the four buttons; each press is dispatched by view id.
	 */
	private View.OnClickListener btnClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (view.getId() == R.id.buttonReCall) {
				sendRecallNotification();
			}

			if (view.getId() == R.id.buttonClearAll) {
				// Bounded by the current samples adapter; clearSamplesList keeps an adapter in
				// place even when the list is empty.
				for (int i = 0; i < mListSamples.getAdapter().getCount(); i++) {
					mListSamples.setItemChecked(i, false);
				}
			}

			if (view.getId() == R.id.buttonSelectAll) {
				for (int i = 0; i < mListSamples.getAdapter().getCount(); i++) {
					mListSamples.setItemChecked(i, true);
				}
			}

			if (view.getId() == R.id.recall_close) {

				dismiss();
			}
		}
	};

	/**
	 * Sensor info is not set here; call setSensorInfo so the label and database manager get it.
	 */
	public RecallDialog(Context context, int theme, DBManager theDBManager) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		mContext = context;
		mDBManager = theDBManager;
		mThis = this;
	}

	public RecallDialog(Context context, DBManager theDBManager) {

		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		mContext = context;
		mDBManager = theDBManager;
		mThis = this;
	}

	/**
	 * Also passes the sensor name and mode to the database manager, as setSensorInfo does.
	 */
	public RecallDialog(Context context, DBManager theDBManager, String sensorName, String sensorMode) {

		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mDBManager = theDBManager;
		mSensorName = sensorName;
		mSensorMode = sensorMode;
		mDBManager.setCurrentSensorInfo(sensorName, sensorMode); // update the current sensor info in the database
																	// manager
		mThis = this;
	}

	private void sendRecallNotification() {

		// Without a notifier, pressing recall does nothing.
		if (mRecallNotifier == null)
			return;

		if (mIsListRecordsImported) {
			sendRecallNotificationForImported();
			return;
		}

		if (mRecallNotifier == null)
			return;

		MeasurementRecord theStandard = null;
		byte theStandardHitch[] = null;

		if (mStandards != null && mStandards.length > 0) {
			// Returns -1 when no row is checked, in which case no standard is sent.
			int standardSelection = mListStandards.getCheckedItemPosition();
			if (standardSelection >= 0) {
				theStandard = mStandards[standardSelection];
				// Hitch bytes are fetched by the selected standard's record ID.
				theStandardHitch = mDBManager.getStandardHitchInfo(theStandard.mRecordID); // get the hitch info for
																							// the selected standard
			}
		}

		MeasurementRecord theSamples[] = null;
		if (mSamples != null && mSamples.length > 0) {
			ArrayList<MeasurementRecord> theArray = new ArrayList<MeasurementRecord>();
			SparseBooleanArray sparseBooleanArray = mListSamples.getCheckedItemPositions();
			// Walks mSamples by index; positions missing from the sparse array read as unchecked.
			for (int i = 0; i < mSamples.length; i++) {
				if (sparseBooleanArray.get(i)) {
					theArray.add(mSamples[i]);
				}
			}
			// Leaves theSamples null rather than an empty array when no row is checked.
			if (theArray.size() > 0) {
				theSamples = new MeasurementRecord[theArray.size()];
				theArray.toArray(theSamples);
			}
		}

		// At least a standard or one sample is needed; with no checked standard row and no checked
		// samples, a toast appears and the dialog stays open.
		if (theStandard == null && (theSamples == null || theSamples.length == 0)) {
			Toast.makeText(mContext, mContext.getString(R.string.Recall_message_Select_Record), Toast.LENGTH_LONG)
					.show();
		} else {
			// The dialog closes before the listener receives the records.
			dismiss();
			mRecallNotifier.onRecallMeasurements(theStandard, theStandardHitch, theSamples);
		}
	}

	/**
	 * Sends a copy of the selected standard with its hitch data and no samples; returns true only
	 * when the notifier call completed, and any exception leaves the result false.
	 */
	private boolean sendRecallNotificationForImported() {

		boolean result = false;
		try {
			MeasurementRecord theStandard = null;
			byte theStandardHitch[] = null;

			if (mStandards != null && mStandards.length > 0) {
				int standardSelection = mListStandards.getCheckedItemPosition();
				if (standardSelection >= 0) {
					theStandard = mStandards[standardSelection];
					theStandardHitch = mDBManager.getStandardHitchInfo(theStandard.mRecordID); // get the hitch info for
																								// the selected standard
				}
			}

			// The dialog closes before the copy is made and sent.
			dismiss();
			/*
			 * pass the selected imported record as the standard
			 */
			mRecallNotifier.onRecallMeasurements((MeasurementRecord) theStandard.clone(), theStandardHitch, null);

			result = true;

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Works before or after onCreate: the label is updated only once it exists, otherwise onCreate
	 * shows the stored values.
	 */
	public void setSensorInfo(String sensorName, String sensorMode) {
		mSensorName = sensorName;
		mSensorMode = sensorMode;
		mDBManager.setCurrentSensorInfo(sensorName, sensorMode); // update the current sensor info in the database
																	// manager
		if (mTextSensroInfo != null) {
			mTextSensroInfo.setText(mSensorName + ", " + mSensorMode);
		}
	}

	/**
	 * Same pattern as setSensorInfo: the value is stored, and the label is updated only when it
	 * already exists.
	 */
	public void setWorkpsaceName(String workspacename) {
		mWorkspaceName = workspacename;

		if (mTextWorkspaceName != null) {
			mTextWorkspaceName.setText(workspacename);
		}
	}

	/**
	 * Uses an empty adapter rather than none, so the list still has an adapter after being
	 * cleared.
	 */
	public void clearStandardsdList() {

		String emptyArry[] = {};
		ListArrayAdapter adapterObj = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice,
				emptyArry);
		mListStandards.setAdapter(adapterObj);
	}

	/**
	 * An empty adapter keeps getAdapter().getCount() usable in the Select All and Clear All
	 * handlers.
	 */
	public void clearSamplesList() {

		String emptyArry[] = {};
		ListArrayAdapter adapterObj = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice,
				emptyArry);
		mListSamples.setAdapter(adapterObj);
	}

	/**
	 * Clears the spinner by giving it an empty item array.
	 */
	public void clearSpinnerGroupOrJob() {
		String emptyArry[] = {};
		mSpinnerGroups.addItems(emptyArry);
	}

	public void populateStandards() {

		mStandards = null;

		// -1 means nothing is selected; selectedItem then stays null and is passed to the category
		// search as is.
		int selectedItemPosition = mSpinnerGroups.getSelectedItemPosition();
		String selectedItem = null;
		if (selectedItemPosition != -1) {
			selectedItem = (String) mSpinnerGroups.getSelectedItem();
		}

		mIsListStdsIntheCurrentWorspace = false;
		mIsListStdsInGroup = false;
		mIsListRecordsInJob = false;
		mIsListRecordsImported = false;

		// if standards associated to group option is selected
		if (mSpinnerOptions.getSelectedItemPosition() == 0) {
			mIsListStdsInGroup = true;
		}
		/* if list all measurements in the selected job option is selected */
		else if (mSpinnerOptions.getSelectedItemPosition() == 1) {
			mIsListRecordsInJob = true;
		}
		// if list standard samples in the current workspace
		else if (mSpinnerOptions.getSelectedItemPosition() == 2) {
			mIsListStdsIntheCurrentWorspace = true;
		}

		// Lists are cleared first, so an empty or null search result leaves them empty.
		clearStandardsdList();
		clearSamplesList();

		if (mIsListStdsInGroup) {

			// search the database
			mStandards = mDBManager.searchStandardsByGroup(true, selectedItem);
		} else if (mIsListStdsIntheCurrentWorspace) {
			mStandards = mDBManager.searchStandardsByWorkSpace(true, mDBManager.getCurrentWorkspace());
		} else if (mIsListRecordsInJob) {
			// search database to list the standards associated in the selected job
			mStandards = (mJobs != null && selectedItemPosition >= 0)
					? mDBManager.searchStandardsByJob(mJobs[selectedItemPosition].mJobID, true) : null;
		} else if (mIsListRecordsImported) {
			mStandards = mDBManager.searchImportedStandards(false);
		}

		// A null search result counts as zero standards.
		int nStandards = (mStandards != null) ? mStandards.length : 0;

		mStandardNames = new String[nStandards];
		for (int count = 0; count < nStandards; count++) {
			String temp = mStandards[count].mName;

			// Display names are cut at their "+++". For example, "Red+++tile" is shown as "Red",
			// and "A+B+++x" as "A+B".
			if (temp.contains("+++")) {
				int startindex = temp.indexOf("+++");
				temp = temp.substring(0, startindex);
			}

			mStandardNames[count] = temp;
		}

		// mStandardNames was just assigned, so this branch runs every time; zero standards give an
		// empty list.
		if (mStandardNames != null) {
			ListArrayAdapter standardDataAdapter;
			standardDataAdapter = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice,
					mStandardNames);
			mListStandards.setAdapter(standardDataAdapter);
			mListStandards.setOnItemClickListener(standardChangeListener);
			// Checking the first row gives populateSamples and recall a standard by default.
			mListStandards.setItemChecked(0, true);
			updateStandardsACTV();
		}

		// Samples come after standards because the filtered sample searches read the checked
		// standard row.
		int nSamples = populateSamples();

		// Recall is enabled when either list has rows and the privilege allows it; for example, 0
		// standards and 3 samples still enable it.
		if (nStandards > 0 || nSamples > 0) {
			mBtnRecall.setEnabled(mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
					Context.MODE_PRIVATE).getBoolean("app_data_button_recall_button_recall", true));
		} else {
			mBtnRecall.setEnabled(false);
		}
	}

	/*
	 * fills the samples list for the selected option and returns the number of
	 * samples
	 */
	public int populateSamples() {

		mSamples = null; // initialize
		// The filter checkbox's enabled state follows its privilege flag on every refresh.
		mChkShowSamplesPerStdOnly.setEnabled(mContext.getSharedPreferences(
				UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE)
				.getBoolean("app_data_button_recall_show_samples", true));
		// Recomputes the mode flags itself; mIsListRecordsImported is not reset here and keeps the
		// value populateStandards gave it.
		mIsListStdsIntheCurrentWorspace = false;
		mIsListStdsInGroup = false;
		mIsListRecordsInJob = false;

		if (mSpinnerOptions.getSelectedItemPosition() == 0) {
			mIsListStdsInGroup = true;
		}

		else if (mSpinnerOptions.getSelectedItemPosition() == 1) {
			mIsListRecordsInJob = true;
		} else if (mSpinnerOptions.getSelectedItemPosition() == 2) {
			mIsListStdsIntheCurrentWorspace = true;
		}

		if (mIsListStdsInGroup) {
			// update the samples for this standard
			if (mStandards != null && mStandards.length > 0) {

				// Relies on populateStandards having checked a standard row.
				int selectedStd = mListStandards.getCheckedItemPosition();
				String standardId = mStandards[selectedStd].mRecordID;

				// if show samples associated with the selected standard is checked
				if (mChkShowSamplesPerStdOnly.isChecked() == true) {
					// extract the samples of the selected standard form the data base
					mSamples = mDBManager.searchSamplesAssociatedToStandard(true, standardId);
				} else {
					// Unfiltered: lists all samples in the selected category.
					String selectedGrop = (String) mSpinnerGroups.getSelectedItem();
					mSamples = mDBManager.searchSamplesByGroup(true, selectedGrop);
				}
			}
		} else if (mIsListRecordsInJob) {
			int selectedGrop = mSpinnerGroups.getSelectedItemPosition();
			// Spinner position -1 leaves mSamples null, so the list is cleared below.
			if (selectedGrop == -1) {
				// nothing is selected in the combo box
			} else {
				boolean isChecked = mChkShowSamplesPerStdOnly.isChecked();
				if (isChecked == false) {
					// get the samples associated to the selected job
					mSamples = mDBManager.searchSamplesByJob(mJobs[selectedGrop].mJobID, false);
				} else if (mStandards != null) {
					int selectedStd = mListStandards.getCheckedItemPosition();
					String standardId = mStandards[selectedStd].mRecordID;
					// extract the samples of the selected standard form the data base
					mSamples = mDBManager.searchSamplesAssociatedToStandard(true, standardId);
				}
			}
		} else if (mIsListStdsIntheCurrentWorspace) {

			// if show samples associated with the selected standard is checked
			boolean isChecked = mChkShowSamplesPerStdOnly.isChecked();
			if (isChecked == false) {
				// get the samples in the current workspace
				mSamples = mDBManager.searchSamples(true, mDBManager.getCurrentWorkspace());
			} else if (mStandards != null) {
				int selectedStd = mListStandards.getCheckedItemPosition();
				String standardId = mStandards[selectedStd].mRecordID;
				// extract the samples of the selected standard form the data base
				mSamples = mDBManager.searchSamplesAssociatedToStandard(true, standardId);
			}
		} else if (mIsListRecordsImported) {
			mChkShowSamplesPerStdOnly.setChecked(false);
			mChkShowSamplesPerStdOnly.setEnabled(false);
			return 0;
		}

		// Zero samples give an empty adapter rather than an empty array of names.
		int nSamples = (mSamples != null) ? mSamples.length : 0;
		if (nSamples == 0) {
			clearSamplesList();
		} else {
			String allSamples[] = new String[nSamples];
			for (int count = 0; count < nSamples; count++) {
				// Sample rows show full names; unlike standards, no "+++" cut is applied.
				allSamples[count] = mSamples[count].mName;
			}
			ListArrayAdapter adapterObj = new ListArrayAdapter(mContext,
					android.R.layout.simple_list_item_multiple_choice, allSamples);
			mListSamples.setAdapter(adapterObj);
		}
		// populateStandards uses this count to decide whether recall is enabled.
		return nSamples;
	}

	/**
	 * The notifier receives onRecallMeasurements with the standard, its hitch data and the checked
	 * samples.
	 */
	public void setRecallNotifier(IDBManagerEvents notifier) {
		mRecallNotifier = notifier;
	}

	private void enablePrivileges() {

		SharedPreferences prefs = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);

		// Each key defaults to true, so a missing flag allows the control.
		boolean accessAllowed = prefs.getBoolean("app_data_button_recall_type", true);
		mSpinnerOptions.setEnabled(accessAllowed);

		accessAllowed = prefs.getBoolean("app_data_button_recall_category", true);
		mSpinnerGroups.setEnabled(accessAllowed);

		accessAllowed = prefs.getBoolean("app_data_button_recall_show_samples", true);
		mChkShowSamplesPerStdOnly.setEnabled(accessAllowed);
		// Unchecking a checked filter fires chkShowStandardsListner, which rebuilds the lists
		// without the filter.
		if (!accessAllowed) {
			mChkShowSamplesPerStdOnly.setChecked(false);
		}

		accessAllowed = prefs.getBoolean("app_data_button_recall_button_recall", true);
		mBtnRecall.setEnabled(accessAllowed);

		accessAllowed = prefs.getBoolean("app_data_button_recall_clear_all", true);
		mBtnClearAll.setEnabled(accessAllowed);

		accessAllowed = prefs.getBoolean("app_data_button_recall_select_all", true);
		mbtnSelectAll.setEnabled(accessAllowed);
	}

}
