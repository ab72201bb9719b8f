/*
 * Shows a dialog where the user picks a stored standard from a group, then hands a rebuilt
 * StandardMeasurement to a listener. onCreate lays out the controls and takes the database manager
 * from the hosting EssentialsFrame. It then fills the group spinner, and each group selection runs
 * populateStandards, which loads records into mStandards and builds the parallel mStandardNames
 * used by both the list and the auto-complete field. Picking a name in the auto-complete field
 * checks the matching list row, and the Recall button reads the checked row's position as an index
 * into mStandards.
 */
package com.belnetra.essentials.stdtols;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.util.ArrayList;
import java.util.Arrays;

public class RecallStandardAndTolerences extends Dialog {

	private Button mBtnRecall;
	private Button mBtncancel;
	private AutoCompleteTextView mactvStandard;
	private Context mContext = null;
	private DBManager mDBManager = null;
	/**
	 * Records for the selected group, in the same order as mStandardNames and the list rows; null
	 * until populateStandards finds results.
	 */
	private MeasurementRecord[] mStandards = null;
	IRecallListener mListener = null;

	/**
	 * Row clicks need no handling, because single choice mode already records the checked row that
	 * recallStd reads.
	 */
	private AdapterView.OnItemClickListener standardChangeListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
	};

	private AdapterView.OnItemSelectedListener groupOrJobChangeListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// A failure while loading is shown to the user as a toast carrying the exception's
			// message.
			try {
				populateStandards();
			} catch (Exception e) {
				String message = e.getLocalizedMessage();
				Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// With no selection, populateStandards sets mStandards to null and returns before
			// touching the lists, so Recall then does nothing.
			populateStandards();
		}
	};
	private CustomSpinner mSpinnerGroups = null;
	private ListView mListStandards = null;
	private String[] mGroupNames = null;
	private String[] mStandardNames = null;

	public RecallStandardAndTolerences(Context context) {
		super(context, R.style.DialogAnimation);

		mContext = context;
	}

	public void setRecallListener(IRecallListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The loop runs once: a normal pass returns at the end, and any exception breaks out,
		// leaving the dialog with whatever setup finished before the failure.
		do {
			try {
				super.onCreate(savedInstanceState);
				this.setContentView(R.layout.app_preferences_tolerences_sclaes_recall);
				this.setCanceledOnTouchOutside(true);
				this.getWindow().setGravity(android.view.Gravity.CENTER);
				this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				// defineControls must run before the group names are read, because it is what sets
				// mDBManager.
				defineControls();
				addListenersToControls();
				mGroupNames = mDBManager.getAllStandardGroupNames(true);
				mSpinnerGroups.addItems(mGroupNames);

			} catch (Exception e) {
				@SuppressWarnings("unused")
				String message = e.getLocalizedMessage();
				break;
			}

			return;

		} while (true);
	}

	private void defineControls() {

		mBtnRecall = (Button) findViewById(R.id.buttonReCall);
		mBtncancel = (Button) findViewById(R.id.buttonClose);
		mSpinnerGroups = (CustomSpinner) findViewById(R.id.spinnerStandardCategoryOrJobs);
		mListStandards = (ListView) findViewById(R.id.ListView_Standards);
		mSpinnerGroups.setOnItemSelectedListener(groupOrJobChangeListener);
		mListStandards.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		mListStandards.setClickable(true);
		mListStandards.setOnItemClickListener(standardChangeListener);

		// The dialog must be created with an EssentialsFrame context; any other context throws
		// ClassCastException here, which onCreate catches.
		EssentialsFrame pEssentialsFrame = (EssentialsFrame) mContext;
		mDBManager = pEssentialsFrame.getDBManager();
		
		mactvStandard=(AutoCompleteTextView) findViewById(R.id.actvStandard);
		// Suggestions start appearing after one typed character.
		mactvStandard.setThreshold(1);
	}

	private void addListenersToControls() {

		mBtnRecall.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				recallStd();
			}
		});

		mBtncancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mactvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A reference comparison first finds the exact array element the adapter returned;
				// if none matches, indexOf falls back to equals, and if that also fails the index
				// stays -1.
				String stdname= (String)parent.getItemAtPosition(position);
				int index=-1;
				for (int i = 0; i < mStandardNames.length; i++) {
					if (mStandardNames[i] == stdname) {
						index = i;
						break;
					}
				}
				if (index < 0)
					index=Arrays.asList(mStandardNames).indexOf(stdname);
				mListStandards.setItemChecked(index, true);

			}
			
		});
	}

	private void recallStd() {
		try {
			// Nothing happens when no group has been loaded or the loaded group holds no
			// standards.
			if (mStandards == null || mStandards.length == 0)
				return;

			int selectedScalePosition = mListStandards
					.getCheckedItemPosition();

			// A position of -1 means no row is checked.
			if (selectedScalePosition < 0)
				return;

			// The list rows were built from mStandards in order, so the checked position also
			// indexes the matching record.
			MeasurementRecord selectedStandardRecord = mStandards[selectedScalePosition];
			StandardMeasurement newStandard = new StandardMeasurement();

			// Retrieve sensor info from database
			DBManager.SensorInfoRec sensorInfoRec = mDBManager
					.getSensorInfo(selectedStandardRecord.mSensorID);

			newStandard
					.copyMeasurementRecordToStd(selectedStandardRecord);

			newStandard.mSensorInfo.mSensorName = sensorInfoRec.sensorName;
			newStandard.mSensorInfo.mSensorMode = sensorInfoRec.sensorMode;

			byte[] hitchInfo = mDBManager
					.getStandardHitchInfo(selectedStandardRecord.mRecordID);
			// Only a standard with stored hitch bytes is marked hitched, and HitchData.load parses
			// those bytes.
			if (hitchInfo != null) {
				newStandard.mHitched = true;
				newStandard.mHitchDataObj = new HitchData();
				newStandard.mHitchDataObj.load(hitchInfo);
			}

			// The count stays 0 when there is no spectral data, so the numeric branch then builds
			// an empty mTriScaleData.
			int nNumWaveLengths = 0;
			if (newStandard.mSpectralData != null) {
				nNumWaveLengths = newStandard.mSpectralData.length;
			}

			// Tristimulus standard type
			if (newStandard.mnStdType == MeasurementData.STD_TYPE_NUMERIC) {
				// For a numeric standard, mSpectralData is copied element by element into a new
				// mTriScaleData of the same length. The dark data is then cleared, and the
				// standard is flagged numeric and stamped with the current time.
				double[] triData = newStandard.mSpectralData;

				newStandard.mTriScaleData = new double[nNumWaveLengths];

				for (int i = 0; i < nNumWaveLengths; i++)
					newStandard.mTriScaleData[i] = triData[i];

				newStandard.setTristimulusScaleData(triData);
				// after recall tristimulus standard
				newStandard.mSpectDataDark = null;
				newStandard.mStdNumType = true;
				newStandard.mTime = System.currentTimeMillis();
			}

			// dismiss is called before the listener is told, so the listener receives the standard
			// after the dialog has been asked to close.
			dismiss();
			if (mListener != null) {
				mListener.onRecallStandard(newStandard);
			}

		} catch (Exception pEX) {
			String Message = pEX.getLocalizedMessage();
			// When the exception has no message, the generic load-failure string is shown instead.
			Toast.makeText(mContext, Message != null ? Message : mContext.getString(R.string.str_fail_load_std), Toast.LENGTH_LONG).show();

		}
	}

	private void clearStandardLists() {
		// An empty array rather than null lets the auto-complete click handler loop over zero
		// names.
		mStandardNames = new String[0];
		mListStandards.setAdapter(null);
		mactvStandard.setAdapter((ArrayAdapter<String>) null);
	}

	public void clearSpinnerGroups() {
		String[] stralb = new String[0];
		mSpinnerGroups.addItems(stralb);
	}

	public void populateStandards() {
		try {
			// Clearing first means an early return leaves no stale records for recallStd.
			mStandards = null;

			if (mSpinnerGroups.getSelectedItemPosition() == -1)
				return;

			String GroupName = (String) mSpinnerGroups.getSelectedItem();
			mStandards = mDBManager.searchStandardsByGroup(true,GroupName);

			// When the selected group is the localized "All" entry, imported standards are
			// appended after the group's own results. For example, 3 group records and 2 imported
			// ones give 5, with the group records first.
			if (GroupName.equalsIgnoreCase(mContext
					.getString(R.string.audit_All))) {
				new ArrayList<MeasurementRecord>();

				MeasurementRecord[] lRecord = mDBManager
						.searchImportedStandards(true);

				if (lRecord != null) {
					MeasurementRecord[] con = null;
					if (mStandards == null) {
						con = new MeasurementRecord[lRecord.length];
						System.arraycopy(lRecord, 0, con, 0, lRecord.length);
					} else {
						con = new MeasurementRecord[mStandards.length
								+ lRecord.length];
						System.arraycopy(mStandards, 0, con, 0,
								mStandards.length);
						System.arraycopy(lRecord, 0, con, mStandards.length,
								lRecord.length);
					}

					mStandards = new MeasurementRecord[con.length];
					System.arraycopy(con, 0, mStandards, 0, con.length);
				}
			}

			if (mStandards == null) {
				clearStandardLists();
				return;
			}

			int nStdCount = mStandards.length;

			if (nStdCount == 0) {
				clearStandardLists();
				return;
			}

			// mStandardNames[i] labels mStandards[i], so positions in the two arrays line up.
			mStandardNames = new String[nStdCount];
			for (int i = 0; i < nStdCount; i++) {
				String strName = mStandards[i].mName;

				// A name containing "+++" is cut there. For example, "Red+++x" shows as "Red".
				if (strName.contains("+++")) {
					int nPos = strName.indexOf("+++");
					strName = strName.substring(0, nPos);
				}
				mStandardNames[i] = strName;
			}

			if (mStandardNames != null) {
				ListArrayAdapter adapter = new ListArrayAdapter(mContext,
						android.R.layout.simple_list_item_single_choice,
						mStandardNames);
				mListStandards.setAdapter(adapter);

				// The first standard is checked by default, so Recall works without a click.
				if (mStandardNames.length > 0) {
					mListStandards.setItemChecked(0, true);
				}
				
				
				//Autocomplete config
				ArrayAdapter<String> adp = new ArrayAdapter<String>(mContext,
						android.R.layout.select_dialog_item, mStandardNames){
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View v=super.getView(position, convertView, parent);
						TextView tv=(TextView)v;
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mContext
								.getResources().getDimension(
										R.dimen.label_small_text_size)));
						tv.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_bkg));
						tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
						return v;
					}
				};

				mactvStandard.setAdapter(adp);

			}
		} catch (Exception ex) {
			// Errors are only printed, and the lists keep whatever they showed before.
			ex.printStackTrace();
		}
	}
}
