/*
 * Shows a dialog in which the user picks one standard measurement and any number of samples,
 * loaded through DBManager from one of four sources chosen in the options spinner: a standard
 * group, a job, the current workspace, or imported standards. Choosing an option refills the
 * group/job spinner and calls populateStandards, which fills the standards grid and the search box
 * and then calls populateSamples to fill the samples grid. The sample selection is kept in
 * mArrLstSelectedSampleIDs, a list of grid positions that the card adapter draws as highlights and
 * that the recall step reads. Pressing Recall dismisses the dialog and hands the checked standard,
 * the bytes from getStandardHitchInfo and the highlighted samples to the IDBManagerEvents set
 * through setRecallNotifier. Stored access privileges decide which controls stay enabled.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.customcardview.CustomCardGridAdapter;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.IDBManagerEvents;
import com.belnetra.essentials.databasemanager.JobInfo;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomCardRecallMeasurementDlg extends Dialog {

    /**
     * Spinner captions, whose index is the option number that the listeners and populate methods
     * test. onCreate replaces this three-entry array with a four-entry one that adds the
     * imported-standards option as index 3.
     */
    private String[] mOptions = new String[]
            {
                    getContext().getResources().getString(R.string.dbmanager_StandardsAssociatedWithCategory),
                    getContext().getResources().getString(R.string.dbmanager_ShowalltheMeasurementsintheselectedJob),
                    getContext().getResources().getString(R.string.dbmanager_ShowtheStandardsSamplesinthecurrentworkspace),
            };

    private Context mContext = null;
    /**
     * Holds standard group names for option 0 and job names for option 1. For jobs, its position
     * also indexes mJobs.
     */
    private CustomSpinner mSpinnerGroups = null;
    private CustomSpinner mSpinnerOptions;
    private TextView mTextLabelCategoryOrGroup;
    private CheckBox mChkShowSamplesPerStdOnly;
    private AutoCompleteTextView mactvStandard;
    private Button mBtnRecall;
    private Button mBtnCancel;

    private DBManager mDBManager = null;
    GridView mCardGridStandard, mCardGridSamples;
    /**
     * Parallel to mStandards: entry i is the record id of standard card i, and entry i of
     * mStrStdName is its display name.
     */
    private String[] mStandardRecID = null;
    private String[] mStrStdName = null;
    /**
     * Record ids of the samples now in the grid, parallel to mSamples. Its length is the sample
     * count that the select-all checkbox compares against.
     */
    private String[] mStrSampleRecID = null;
    private MeasurementRecord mStandards[] = null;
    private MeasurementRecord mSamples[] = null;
    private String mGroupNames[] = null;
    /**
     * Lets the anonymous listeners call the populate methods on this dialog.
     */
    private CustomCardRecallMeasurementDlg mThis = null;
    /**
     * Passed unchanged to every CustomCardGridAdapter built for either grid.
     */
    String mStrIllobs,mStrSCale;
    /**
     * Receives the recalled records. While it is null, the Recall button does nothing.
     */
    private IDBManagerEvents mRecallNotifier = null;
    private TextView mTextSensroInfo = null;
    private TextView mTextWorkspaceName = null;
    private String mWorkspaceName = null;
    private CheckBox mChkSelectClearSamples;
    /**
     * Same order as mJobNames, so one spinner position indexes both arrays.
     */
    private JobInfo mJobs[] = null;

    private String mSensorName = null;
    private String mSensorMode = null;
    /**
     * Mode flags derived from the options spinner. populateStandards resets all four and then sets
     * the one that matches the current option.
     */
    private boolean mIsListStdsInGroup = false;
    private boolean mIsListStdsIntheCurrentWorspace = false;
    private boolean mIsListRecordsInJob = false;
    private boolean mIsListRecordsImported = false;
    private String mJobNames[];
    /**
     * Holds a standard position only while setStandardCardGridAdapter builds the adapter. It is
     * cleared again before that method returns.
     */
    ArrayList<Integer> mArrLstSelectedStandardIDs = null;
    /**
     * Positions of the highlighted sample cards. This list is shared with the samples adapter and
     * is what sendRecallNotification reads, not the grid's own checked items.
     */
    ArrayList<Integer> mArrLstSelectedSampleIDs = null;


    /**
     * In single-choice mode the grid updates its checked position before this runs. That lets
     * populateSamples read the tapped standard, and the adapter is then rebuilt so the tapped card
     * is highlighted.
     */
    private AdapterView.OnItemClickListener standardChangeListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mThis.populateSamples();
            setStandardCardGridAdapter(position);
        }
    };


    /**
     * Reloads both lists on a toggle, so the standards selection goes back to the first card.
     */
    private CompoundButton.OnCheckedChangeListener chkShowStandardsListner = new
            CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    populateStandards();
                }
            };



    /**
     * Reloads standards and samples for the chosen group or job. Any exception is shown to the
     * user as a toast instead of being thrown.
     */
    private AdapterView.OnItemSelectedListener groupOrJobChangeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                mThis.populateStandards();
            }
            catch (Exception e) {
                String msg = e.getLocalizedMessage();
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            mThis.populateStandards();
        }
    };

    /**
     * Sets up the group/job row for the chosen option and then reloads both lists. Relies on
     * mGroupNames, mJobNames, the checkboxes and the search box, which onCreate assigns after
     * registering this listener.
     */
    private AdapterView.OnItemSelectedListener spinnerOptionsListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                int selPos = mSpinnerOptions.getSelectedItemPosition();
                mSpinnerGroups.setEnabled(true);
                LinearLayout row = (LinearLayout) findViewById(R.id.layoutCategoryOrJobs);
                row.setVisibility(View.VISIBLE);

                // Standards associated with a category
                if (selPos == 0) {
                    clearSpinnerGroupOrJob();
                    mTextLabelCategoryOrGroup.setText(getContext().getString(R.string.categorygroup_label_selectgroupName));
                    if (mGroupNames != null) {
                        mSpinnerGroups.addItems(mGroupNames);
                        mSpinnerGroups.setSelection(0);
                    } else {
                        // No group names are loaded, so the spinner stays empty and disabled, and
                        // populateStandards finds no group to search.
                        mSpinnerGroups.setEnabled(false);
                    }
                    // Re-applies the current state, so the checkbox keeps its value and is only
                    // re-enabled.
                    boolean preCheckState = mChkShowSamplesPerStdOnly.isChecked();
                    mChkShowSamplesPerStdOnly.setChecked(preCheckState);
                    mChkShowSamplesPerStdOnly.setEnabled(true);
                }

                // All measurements in the selected job
                else if (selPos == 1) {
                    clearSpinnerGroupOrJob();
                    mTextLabelCategoryOrGroup.setText(getContext().getResources().getString(R.string.dbmanager_SelectJob));
                    if (mJobNames != null) {
                        mSpinnerGroups.addItems(mJobNames);
                        mSpinnerGroups.setSelection(0);
                    } else {
                        mSpinnerGroups.setEnabled(false);
                    }
                    // Job mode starts with all samples in the job rather than only those linked to
                    // a standard.
                    mChkShowSamplesPerStdOnly.setChecked(false );
                    mChkShowSamplesPerStdOnly.setEnabled(false);
                }

                // Standards and samples in the current workspace
                else if (selPos == 2) {
                    mSpinnerGroups.setEnabled(false);
                    // The workspace comes from DBManager, so there is no group or job to choose
                    // and the row is hidden.
                    row.setVisibility(View.GONE);
                    boolean preCheckState = mChkShowSamplesPerStdOnly.isChecked();
                    mChkShowSamplesPerStdOnly.setChecked(preCheckState);
                    mChkShowSamplesPerStdOnly.setEnabled(true);
                }

                // Imported standards
                else if (selPos == 3) {
                    row.setVisibility(View.GONE);
                    mChkShowSamplesPerStdOnly.setEnabled(false);
                    mChkShowSamplesPerStdOnly.setChecked(false);
                }

                populateStandards();
                // Runs last, so the stored privileges decide the final enabled state of both
                // spinners, the checkbox, the search box and the Recall button, overriding the
                // setEnabled calls above.
                enablePrivileges();

            }
            catch (Exception e) {
                String msg = e.getLocalizedMessage();
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Stores the database manager and the two strings handed to every card adapter, and uses
     * R.style.DialogAnimation as the dialog theme.
     */
    public CustomCardRecallMeasurementDlg(Context context, int resID, DBManager db, String strIllobs,String strSCale) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mDBManager   = db;
        mThis = this;
        mStrIllobs= strIllobs;
        mStrSCale= strSCale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Only the close button or Recall can end the dialog; touching outside it does not.
            setCanceledOnTouchOutside(false);
            setContentView(R.layout.custom_card_recall_measurement_dlg);
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            mTextSensroInfo = (TextView) findViewById(R.id.textSensorInfo);
            mTextWorkspaceName = (TextView) findViewById(R.id.textWorkspaceName);

            mTextLabelCategoryOrGroup = (TextView) findViewById(R.id.textLabelCategoryOrJobs);
            mSpinnerGroups = (CustomSpinner) findViewById(R.id.spinnerStandardCategoryOrJobs);

            mCardGridStandard = findViewById(R.id.cardView_standards);
            mCardGridSamples = findViewById(R.id.cardView_samples);

            mCardGridStandard.callOnClick();

            // Set selection mode
            mCardGridStandard.setClickable(true);
            mCardGridStandard.setFastScrollEnabled(true);
            // Single choice gives one checked standard, whose position populateSamples and the
            // recall step read.
            mCardGridStandard.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            mCardGridSamples.callOnClick();
            // Set selection mode
            mCardGridSamples.setClickable(true);
            mCardGridSamples.setFastScrollEnabled(true);
            // Sample selection is tracked in mArrLstSelectedSampleIDs; the recall step does not
            // read the grid's multiple-choice state.
            mCardGridSamples.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            mSpinnerOptions = (CustomSpinner) findViewById(R.id.spinner_options);
            mBtnRecall = (Button) findViewById(R.id.buttonReCall);

            mChkSelectClearSamples = (CheckBox) findViewById(R.id.select_clear_all_samples);
            // setSampleCardGridAdapter enables this once a samples list is non-empty.
            mChkSelectClearSamples.setEnabled(false);

            mBtnCancel = (Button) findViewById(R.id.recall_close);

            mSpinnerGroups.setOnItemSelectedListener(groupOrJobChangeListener);
            mOptions = new String[4];
            mOptions[0] = getContext().getResources().getString(R.string.dbmanager_StandardsAssociatedWithCategory);
            mOptions[1] = getContext().getResources().getString(R.string.dbmanager_ShowalltheMeasurementsintheselectedJob);
            mOptions[2] = getContext().getResources().getString(R.string.dbmanager_ShowtheStandardsSamplesinthecurrentworkspace);
            mOptions[3] = getContext().getResources().getString(R.string.dbmanager_StandardsImported);
            mSpinnerOptions.setOnItemSelectedListener(spinnerOptionsListener);
            mSpinnerOptions.addItems(mOptions);
            mChkShowSamplesPerStdOnly = (CheckBox) findViewById(R.id.checkShowSamplesMatchingToStd);
            mChkShowSamplesPerStdOnly.setOnCheckedChangeListener(chkShowStandardsListner);
            // Shows values given to setSensorInfo before the dialog was created. If none were
            // given, string concatenation prints "null, null".
            mTextSensroInfo.setText(mSensorName + ", " + mSensorMode);
            mTextWorkspaceName.setText(mWorkspaceName);
            // Groups and jobs are loaded once here and reused on every option change.
            mGroupNames = mDBManager.getAllStandardGroupNames(true);
            mJobs = mDBManager.enumerateJobs(false);
            mArrLstSelectedStandardIDs = new ArrayList<Integer>();
            mArrLstSelectedSampleIDs = new ArrayList<Integer>();

            // If enumerateJobs returns null, mJobNames stays null and job mode disables the
            // spinner.
            if(mJobs!=null){
            int size = mJobs.length;
                mJobNames = new String[size];
                for (int i = 0; i < size; i++) {
                    mJobNames[i] = mJobs[i].mJobName;
                }}

            mactvStandard = findViewById(R.id.actvStandard);
            // Suggestions start after one typed character and come from the adapter that
            // populateStandards builds from mStrStdName.
            mactvStandard.setThreshold(1);

            mactvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String selection = (String)parent.getItemAtPosition(position);
                    // indexOf returns the first match, so with trimmed names ["Red", "Blue",
                    // "Red"] choosing "Red" checks card 0. Only the grid check changes; samples
                    // are not reloaded and the adapter is not rebuilt.
                    int index = Arrays.asList(mStrStdName).indexOf( selection );
                    mCardGridStandard.setItemChecked(index,true);
                }
            });

            // enablePrivileges, called next, sets this again from the stored recall privilege.
            mBtnRecall.setEnabled(false);

            // Set access privileges
            enablePrivileges();
            addListeners();
        }
        catch(Exception ex){
            // An exception here is only printed, and the dialog may be left partly wired.
            ex.printStackTrace();
        }
    }

    /**
     * Must run after onCreate has found the views, because every handler is attached to a view
     * field.
     */
    private void addListeners(){

        mBtnRecall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendRecallNotification();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The sample-tap handler also calls setChecked on this box, so this listener runs whenever
        // that call changes the box's state.
        mChkSelectClearSamples.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select All Samples
                if (isChecked == true){

                    for (int i = 0; i < mCardGridSamples.getAdapter().getCount(); i++) {
                        mCardGridSamples.setItemChecked(i,true);
                        // Skips positions already present, so ticking the box after some cards
                        // were tapped adds no duplicates.
                        if (!mArrLstSelectedSampleIDs.contains(i))
                            mArrLstSelectedSampleIDs.add(i);
                    }
                    // A new adapter is built so the highlight list is redrawn.
                    setSampleCardGridAdapter();
                }

                // Clear All Samples
                if (isChecked == false){

                    for (int i = 0; i < mCardGridSamples.getAdapter().getCount(); i++) {
                        mCardGridSamples.setItemChecked(i,false);
                    }
                    // Clearing the list unhighlights every card once the adapter is rebuilt.
                    mArrLstSelectedSampleIDs.clear();
                    setSampleCardGridAdapter();
                }
            }
        });

        // Each tap toggles its position in the highlight list, and the select-all box then follows
        // whether every sample is selected.
        mCardGridSamples.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Click selected card to deselect
                if (mArrLstSelectedSampleIDs.contains(position)) {
                    // indexOf is needed because remove(int) removes by index, not by value. With
                    // selection [3, 0], tapping card 0 finds it at index 1 and removes that entry.
                    mArrLstSelectedSampleIDs.remove(mArrLstSelectedSampleIDs.indexOf(position));
                }

                // Select new card to add to the list of selected cards
                else {
                    mArrLstSelectedSampleIDs.add(position);
                }

                // With 3 samples, a third selected card makes the size equal 3 and ticks the box.
                // Any smaller count unticks it.
                if(mArrLstSelectedSampleIDs.size() == mStrSampleRecID.length){
                    mChkSelectClearSamples.setChecked(true);
                }else{
                    mChkSelectClearSamples.setChecked(false);
                }
                // Refresh the samples grid with the current selection
                setSampleCardGridAdapter();
            }
        });
    }


    /**
     * Also passes the sensor to DBManager before the text is updated. The null check covers calls
     * made before onCreate, in which case onCreate shows the stored values.
     */
    public void setSensorInfo(String modelNo, String mode) {
        mSensorName = modelNo;
        mSensorMode = mode;
        mDBManager.setCurrentSensorInfo(mSensorName, mSensorMode);

        if (mTextSensroInfo != null) {
            mTextSensroInfo.setText(mSensorName + ", " + mSensorMode);
        }
    }

    /**
     * As with the sensor info, calls made before onCreate are shown when onCreate runs.
     */
    public void setWorkpsaceName(String strName) {
        mWorkspaceName = strName;
        if (mTextWorkspaceName != null) {
            mTextWorkspaceName.setText(mWorkspaceName);
        }
    }

    /**
     * Reloads standards for the current option and group or job, fills the standard card grid and
     * the search box, then reloads samples and enables Recall if either list has records.
     */
    private void populateStandards(){

        mStandards = null;

        // INVALID_POSITION means the spinner has no entry, and then the group and job searches are
        // skipped and the list stays empty.
        int sel = mSpinnerGroups.getSelectedItemPosition();
        String cat = null;

        if(sel != AdapterView.INVALID_POSITION)
            cat = (String) mSpinnerGroups.getSelectedItem();

        mIsListStdsIntheCurrentWorspace = false;
        mIsListStdsInGroup = false;
        mIsListRecordsInJob = false;
        mIsListRecordsImported = false;

        // Standards in this category
        if(mSpinnerOptions.getSelectedItemPosition() ==  0) {

            mIsListStdsInGroup = true;
        }
        else if(mSpinnerOptions.getSelectedItemPosition() ==  1) {

            mIsListRecordsInJob = true;
        }
        else if(mSpinnerOptions.getSelectedItemPosition() ==  2) {
            mIsListStdsIntheCurrentWorspace = true;
        }
        else if(mSpinnerOptions.getSelectedItemPosition() ==  3) {
            mIsListRecordsImported = true;
        }

        // Both grids are emptied before the query, so nothing from the previous source remains
        // when the query returns null.
        clearStandardsdList();
        clearSamplesList();
        if(mIsListStdsInGroup && cat != null) {
            mStandards = mDBManager.searchStandardsByGroup(true, cat);
        }
        else if (mIsListStdsIntheCurrentWorspace) {
            mStandards = mDBManager.searchStandardsByWorkSpace(true, mDBManager.getCurrentWorkspace());
        }
        else if (mIsListRecordsInJob && sel != AdapterView.INVALID_POSITION) {
            // sel indexes mJobs because mJobNames was built from mJobs in the same order.
            mStandards = mDBManager.searchStandardsByJob(mJobs[sel].mJobID, true);
        }else if(mIsListRecordsImported){
            mStandards = mDBManager.searchImportedStandards(true);
        }

        // Fill the Standards list
        int count = 0;
        // A null result from DBManager is treated as zero standards.
        if(mStandards != null)
            count = mStandards.length;

        // Both arrays are created even when empty, because the search-box adapter and the grid
        // adapter are given them.
        mStandardRecID = new String[count];
        mStrStdName = new String[count];

        if(count!=0){
        for (int i = 0; i < count; i++) {
            String stdName = mStandards[i].mName;
            String stdRecID = mStandards[i].mRecordID;
            // The name is cut at its "+++". "Red+++2" becomes "Red",
            // and "A+B+++x" becomes "A+B".
            if (stdName.contains("+++"))
            { int stdNameLength = stdName.indexOf("+++");
              stdName =  stdName.substring(0,stdNameLength);
            }
            mStandardRecID[i] = stdRecID;
                mStrStdName[i] = stdName; }
        }

        // The first standard is highlighted and checked only when there is one, which
        // populateSamples relies on to find a checked card.
        if(mStandardRecID!=null&& mStandardRecID.length>0)
        {
            setStandardCardGridAdapter(0);
            mCardGridStandard.setOnItemClickListener(standardChangeListener);
            // First Row Item is Selected
            if (mStandardRecID.length > 0) {
                mCardGridStandard.setItemChecked(0,true);
            }
        }

        // getDimension already returns pixels, hence COMPLEX_UNIT_PX for the suggestion rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.select_dialog_item, mStrStdName) {
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView,
                        parent);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.label_small_text_size));
                tv.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_bkg));
                tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                return tv;
            }
        };


        mactvStandard.setAdapter(adapter);
        // Samples are loaded after the standard card is checked, because populateSamples reads
        // that position. With 0 standards and 2 samples, Recall is still enabled.
        int scount = populateSamples();
        if((count <= 0) && (scount <= 0))
            mBtnRecall.setEnabled(false);
        else
            mBtnRecall.setEnabled(true);
    }

    /**
     * Chooses samples by option and by the show-samples-per-standard checkbox, fills the samples
     * grid with the first sample highlighted, and returns the sample count.
     */
    private int populateSamples() {

        mSamples = null;
        // Enabled here for every option; the imported branch below disables it again.
        mChkShowSamplesPerStdOnly.setEnabled(true);
        mIsListStdsIntheCurrentWorspace = false;
        mIsListStdsInGroup = false;
        mIsListRecordsInJob = false;
        if(mSpinnerOptions.getSelectedItemPosition() ==  0) {

            mIsListStdsInGroup = true;
        }
        else if(mSpinnerOptions.getSelectedItemPosition() ==  1) {

            mIsListRecordsInJob = true;
        }
        else if(mSpinnerOptions.getSelectedItemPosition() ==  2) {
            mIsListStdsIntheCurrentWorspace = true;
        }

        else if(mSpinnerOptions.getSelectedItemPosition() ==  3) {
            mIsListRecordsImported = true;
        }

        if(mIsListStdsInGroup) {
            if (mStandards != null) {

                // Needs a checked standard card, which populateStandards provides by checking card
                // 0 whenever it found standards.
                int selStandardIndex = mCardGridStandard.getCheckedItemPosition();
                String stdRecID = mStandards[selStandardIndex].mRecordID;

                // Ticked: only samples linked to the checked standard. Unticked: every sample in
                // the selected group.
                if(mChkShowSamplesPerStdOnly.isChecked() == true) {
                    mSamples = mDBManager.searchSamplesAssociatedToStandard(true, stdRecID);
                }
                else {
                    String cat = (String) mSpinnerGroups.getSelectedItem();
                    mSamples = mDBManager.searchSamplesByGroup(true, cat);
                }
            }
        }

        else if(mIsListRecordsInJob) {

            // The spinner position indexes mJobs, as in populateStandards.
            int sel = mSpinnerGroups.getSelectedItemPosition();
            if(sel != AdapterView.INVALID_POSITION) {
                if (mChkShowSamplesPerStdOnly.isChecked() == false)
                    mSamples = mDBManager.searchSamplesByJob(mJobs[sel].mJobID, true);
                else {

                    if (mStandards != null) {

                        int selStandardIndex = mCardGridStandard.getCheckedItemPosition();
                        String stdRecID = mStandards[selStandardIndex].mRecordID;

                        mSamples = mDBManager.searchSamplesAssociatedToStandard(true, stdRecID);
                    }
                }
            }
        }

        else if(mIsListStdsIntheCurrentWorspace) {

            if(mChkShowSamplesPerStdOnly.isChecked() == false)
                mSamples = mDBManager.searchSamples(true, mDBManager.getCurrentWorkspace());
            else {

                if (mStandards != null) {

                    int selStandardIndex = mCardGridStandard.getCheckedItemPosition();
                    String stdRecID = mStandards[selStandardIndex].mRecordID;

                    mSamples = mDBManager.searchSamplesAssociatedToStandard(true, stdRecID);
                }
            }
        }else if(mIsListRecordsImported!=false){
            // Imported standards come without samples, so the filter is forced off and 0 is
            // returned without touching the samples grid, which populateStandards has already
            // cleared.
            mChkShowSamplesPerStdOnly.setChecked(false);
            mChkShowSamplesPerStdOnly.setEnabled(false);
            return 0;
        }

        int count = 0;

        if(mSamples != null) {
            count = mSamples.length;
        }

        // Clearing here also empties the highlight list, so no stale positions are recalled.
        if (count == 0) {

            clearSamplesList();
        }

        else {

            mStrSampleRecID = new String[count];
            for(int i=0; i<count; i++) {
                mStrSampleRecID[i] = mSamples[i].mRecordID;
            }
            if(mStrSampleRecID!=null&&mStrSampleRecID.length>0)
            {
                // Only the adapter's highlight list gets the first sample, and the recall reads
                // that list. The grid's own checked positions are not changed here.
                mArrLstSelectedSampleIDs.clear();
                mArrLstSelectedSampleIDs.add(0);
                setSampleCardGridAdapter();
            }
        }

        return count;
    }

    /**
     * The imported option recalls a single standard. Every other option sends the checked
     * standard, its hitch bytes and the highlighted samples, either of which may be missing but
     * not both.
     */
    private void sendRecallNotification() {

        if(mRecallNotifier == null)
            return;

        if(mIsListRecordsImported == true) {
            sendRecallNotificationForImported();
            return;
        }

        if(mRecallNotifier == null)
            return;

        MeasurementRecord std = null;
        MeasurementRecord samples[] = null;
        byte[] illEncDec = null;
        int stdRow = -1, samplesLen = 0;

        if(mStandards != null && mStandards.length > 0) {
            stdRow = mCardGridStandard.getCheckedItemPosition();
            if(stdRow >= 0) {
                std = mStandards[stdRow];
                // These bytes are fetched by record id and passed on unchanged with the standard.
                illEncDec = mDBManager.getStandardHitchInfo(std.mRecordID);
            }
        }

        if(mSamples != null && mSamples.length > 0) {
            ArrayList<MeasurementRecord> recordSamples = new ArrayList<MeasurementRecord>();
            int sampleRow = -1;
            // Only cards in the highlight list are recalled.
            for (int i = 0; i < mSamples.length; i++) {

                sampleRow = i;
                if (mArrLstSelectedSampleIDs.contains(sampleRow)) {
                    recordSamples.add(mSamples[i]);
                }
            }
            if(recordSamples.size() > 0) {
                samplesLen = recordSamples.size();
                samples = recordSamples.toArray(new MeasurementRecord[samplesLen]);
            }
        }

        // No standard or Sample record selection
        if(std == null && (samples == null || samples.length == 0)) {
            // The dialog stays open so the user can pick a record.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.IDS_select_rec), Toast.LENGTH_LONG).show();
            return;
        }

        // Notify the recall listener
        dismiss();
        // The dialog is dismissed before the listener is called; std or samples may be null here,
        // but not both.
        mRecallNotifier.onRecallMeasurements(std, illEncDec, samples);
    }

    /**
     * Sends a clone of the checked imported standard with no samples. With no card checked a
     * message is shown and false is returned. Any other exception is swallowed and gives false.
     */
    private boolean sendRecallNotificationForImported() {
        try {
            MeasurementRecord std = null;
            byte[] illEncDec = null;
            int stdRow = -1;

            if (mStandards != null && mStandards.length > 0) {
                stdRow = mCardGridStandard.getCheckedItemPosition();
                if (stdRow >= 0) {
                    std = mStandards[stdRow];
                    illEncDec = mDBManager.getStandardHitchInfo(std.mRecordID);
                }
            }

            if (std == null) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.IDS_select_rec), Toast.LENGTH_LONG).show();
                return false;
            }

            dismiss();
            // The listener gets a clone, not the element held in mStandards, and null for the
            // samples.
            mRecallNotifier.onRecallMeasurements((MeasurementRecord) std.clone(), illEncDec, null);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    private void clearSpinnerGroupOrJob() {

        String[] blank = new String[0];
        // Empties the group/job spinner before the caller adds group or job names to it.
        mSpinnerGroups.addItems(blank);
    }

    private void clearStandardsdList() {
        // The negative position then only adds to and clears the selection list, so the grid is
        // left with no adapter until standards are found.
        mCardGridStandard.setAdapter(null);
        setStandardCardGridAdapter(-1);
    }

    private void clearSamplesList() {

        // mStrSampleRecID becomes empty rather than null, which setSampleCardGridAdapter needs to
        // read its length.
        mStrSampleRecID = new String[0];
        mArrLstSelectedSampleIDs.clear();
        setSampleCardGridAdapter();
    }

    /**
     * Must be called before the user presses Recall, or the press does nothing.
     */
    public void setRecallNotifier(IDBManagerEvents recallNotifier) {
        mRecallNotifier = recallNotifier;
    }

    /**
     * Builds a new standards adapter with one card highlighted, scrolls to it and checks it. A
     * negative position builds nothing.
     */
    private void setStandardCardGridAdapter(int Position) {
        mArrLstSelectedStandardIDs.add(Position);
        if (Position >= 0) {
            CustomCardGridAdapter customCardGridAdapter = new CustomCardGridAdapter(mContext, mStandardRecID, mStrStdName, mStandards, mArrLstSelectedStandardIDs, mStrIllobs, mStrSCale);
            mCardGridStandard.setAdapter(customCardGridAdapter);
            mCardGridStandard.smoothScrollToPositionFromTop(Position, 0);
            mCardGridStandard.setItemChecked(Position,true);
        }
        // Cleared after every call, so the list never carries a position into the next rebuild.
        mArrLstSelectedStandardIDs.clear();
    }

    /**
     * Enables select-all only when samples exist, rebuilds the samples adapter with the current
     * highlight list, and scrolls to the most recently added selection.
     */
    private void setSampleCardGridAdapter() {

        // mStrSampleRecID must not be null; populateStandards sets it to an empty array through
        // clearSamplesList before this is first reached.
        if((mStrSampleRecID!= null) && (mStrSampleRecID.length > 0)){

            mChkSelectClearSamples.setEnabled(true);
        }
        else if((mStrSampleRecID== null) || (mStrSampleRecID.length <= 0)){

            mChkSelectClearSamples.setChecked(false);
            mChkSelectClearSamples.setEnabled(false);
        }

        // When the list is empty, mSamples may be null; recordNames with a count of 0 never reads
        // the array.
        CustomCardGridAdapter customCardGridAdapter = new CustomCardGridAdapter(mContext, mStrSampleRecID, recordNames(mSamples, mStrSampleRecID.length), mSamples, mArrLstSelectedSampleIDs, mStrIllobs, mStrSCale);
        mCardGridSamples.setAdapter(customCardGridAdapter);
        if((mArrLstSelectedSampleIDs!= null)&&(mArrLstSelectedSampleIDs.size()>0)){

        // With selection [0, 4], the grid scrolls to card 4, the last position added.
        mCardGridSamples.smoothScrollToPositionFromTop(mArrLstSelectedSampleIDs.get(mArrLstSelectedSampleIDs.size()-1), 0);
        }
    }

    /**
     * Each privilege defaults to true when it is not stored. This runs at the end of onCreate and
     * after every option change, so these values override the enable states set earlier.
     */
    private void enablePrivileges() {

        SharedPreferences prefs = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);

        boolean enabled = prefs.getBoolean("app_data_button_recall_type", true);
        mSpinnerOptions.setEnabled(enabled);
        enabled = prefs.getBoolean("app_data_button_recall_category", true);
        mSpinnerGroups.setEnabled(enabled);
        enabled = prefs.getBoolean("app_data_button_recall_show_samples", true);
        mChkShowSamplesPerStdOnly.setEnabled(enabled);
        if (!enabled) {
            // Unticking here fires the checkbox listener, which reloads both lists if the box was
            // ticked.
            mChkShowSamplesPerStdOnly.setChecked(false);
        }
        enabled = prefs.getBoolean("app_data_button_recall_search", true);
        mactvStandard.setEnabled(enabled);
        enabled = prefs.getBoolean("app_data_button_recall_button_recall", true);
        // Recall follows the privilege alone here, even when both lists are empty.
        mBtnRecall.setEnabled(enabled);
    }

    /** The names the grid adapter shows beside the record ids, one for each of the first count records. */
    static String[] recordNames(MeasurementRecord[] records, int count) {
        // count must not exceed the records' length. A count of 0 returns an empty array without
        // reading records, so records may be null then.
        String[] names = new String[count];
        for (int i = 0; i < count; i++)
            names[i] = records[i].mName;
        return names;
    }
}
