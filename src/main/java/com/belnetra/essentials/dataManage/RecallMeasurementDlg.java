/*
 * Shows a dialog that lists stored measurement samples, filtered by a workspace spinner, a job
 * spinner and a search box, and hands the checked ones to a listener as MeasurementRecord objects.
 * The constructor fills the spinners from DBManager, wires the listeners and does a first load.
 * Each spinner change reloads through getAdapterRecords, which fills three parallel lists of
 * names, creation times and record IDs and copies them into a snapshot. setRecordsToList rebuilds
 * the row adapter and the search suggestions from the working lists, and typing refilters those
 * lists from the snapshot. The row adapter reports checked row positions back through
 * setSelectedSampleRecords, and the recall button maps those positions to record IDs.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.IDBManagerEvents;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Dialog to recall measurements
 */

public class RecallMeasurementDlg extends Dialog implements RecallMeasurementDlgAdapter.IRecallMeasurementDlgAdapterListener,
        TextWatcher{
    ListView mlistView;
    Button mBtnCancel, mBtnRecall;
    Context mContext;
    CustomSpinner mSpinnerWorkSpace, mSpinnerJob;
    public AutoCompleteTextView mactvSample;
    /**
     * Distinct sample names offered as suggestions by the search box, rebuilt on each
     * setRecordsToList call.
     */
    ArrayList<String> mArrayListSearchSamples = null;
    private IDBManagerEvents mRecallNotifier = null;
    /**
     * Holds the record most recently fetched in the sendRecallNotification loop.
     */
    private MeasurementRecord mSamples = null;
    private DBManager mDBManager;
    /**
     * Working lists for the shown rows; one index refers to the same sample in the names, IDs and
     * created times, and row positions index all three.
     */
    ArrayList<String> mArrayListSampleNames;
    ArrayList<String> mArrayListSampleIDs;
    ArrayList<Long> mArrayListCreatedTimes;
    /**
     * Positions of checked rows in the working lists, not record IDs; replaced by a copy of the
     * adapter's list each time the adapter calls setSelectedSampleRecords.
     */
    ArrayList<Integer> mArrayListSelectedSample;
    /**
     * Source of the last reload: 0 for the first load, 1 for the workspace spinner, 2 for the job
     * spinner.
     */
    int mnFrom = 0;
    CheckBox mChkAllSample;
    /**
     * Snapshot of the lists from the last spinner reload. The search box filters from this copy.
     */
    ArrayList<String> mArrLstAllSampleNames, mArrLstAllSampleIds;
    ArrayList<Long> mArrLstAllCreatedTimes;
    TextView mTVWorkSpace;

    /**
     * Builds the whole dialog during construction rather than in onCreate, so the spinners are
     * filled and the first list load has run before show is called.
     */
    public RecallMeasurementDlg(Context context, DBManager dbAdapter) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mDBManager = dbAdapter;
        // init must run first, because addListeners and getAdapterRecords use the views it finds
        // and the selection list it creates.
        init();
        addListeners();
        getAdapterRecords(mnFrom);
    }

    private void init() {
        this.setContentView(R.layout.recall_measurements_dlg);
        this.setCanceledOnTouchOutside(false);
        mlistView = (ListView) findViewById(R.id.recall_sample_list);
        mlistView.callOnClick();
        mlistView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mlistView.setClickable(true);
        mlistView.setFastScrollEnabled(true);
        mBtnCancel = (Button) findViewById(R.id.recall_cancel);
        mBtnRecall = (Button) findViewById(R.id.buttonReCall);
        mSpinnerWorkSpace = (CustomSpinner) findViewById(R.id.spinner_options_WS);
        mSpinnerJob = (CustomSpinner) findViewById(R.id.spinnerSampleJobs);
        mactvSample = (AutoCompleteTextView) findViewById(R.id.actvSample);
        // Suggestions start after one typed character.
        mactvSample.setThreshold(1);
        mactvSample.callOnClick();
        // The dialog is its own TextWatcher, so each edit runs onTextChanged and refilters the
        // list.
        mactvSample.addTextChangedListener(this);
        mChkAllSample = (CheckBox) findViewById(R.id.chkLabelsample);
        // Created before any load, since getAdapterRecords clears it at its start.
        mArrayListSelectedSample = new ArrayList<Integer>();
        mTVWorkSpace = (TextView) findViewById(R.id.tv_select_ws);
        setSpinnerOptions();
    }

    private void addListeners() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mSpinnerWorkSpace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If the box was checked, this fires its listener, which clears the selection and
                // redraws once before the reload below.
                mChkAllSample.setChecked(false);
                mnFrom = 1;
                getAdapterRecords(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinnerJob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mChkAllSample.setChecked(false);

                // Only the All and None job entries leave the workspace spinner and its label
                // enabled; picking a stored job disables both.
                if (mSpinnerJob.getSelectedItem().toString().equals(mContext.getString(R.string.label_none)) ||
                        mSpinnerJob.getSelectedItem().toString().equals(mContext.getString(R.string.audit_All))) {
                    mSpinnerWorkSpace.setEnabled(true);
                    mTVWorkSpace.setEnabled(true);
                }
                else {
                    mSpinnerWorkSpace.setEnabled(false);
                    mTVWorkSpace.setEnabled(false);
                }
                mnFrom = 2;
                getAdapterRecords(2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mBtnRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendRecallNotification();
            }
        });

        mChkAllSample.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking selects every row of the current working list, e.g. three shown samples
                // give positions 0, 1 and 2; unchecking empties the selection.
                if (isChecked) {
                    for (int i = 0; i < mArrayListSampleNames.size(); i++) {
                        mArrayListSelectedSample.add(i);
                    }
                } else
                    mArrayListSelectedSample.clear();
                // The new adapter copies the selection in its constructor, shows those rows
                // checked and reports its copy back through setSelectedSampleRecords as rows are
                // built, so clearing the dialog's list afterwards does not uncheck them.
                setRecordsToList();
                mArrayListSelectedSample.clear();
            }
        });
    }

    //Set recall spinner items
    private void setSpinnerOptions() {
        try {
            ArrayList<String> arrList = new ArrayList<String>();
            ArrayList<String> arrWSNames = mDBManager.getAllWorkspaceNames();
            ArrayList<String> arrJobs = mDBManager.getJobNames();
            // Both lists must be non-empty; if either query returns null or nothing, neither
            // spinner is filled and only a toast is shown.
            if (arrWSNames == null || arrJobs == null || arrWSNames.size() <= 0 || arrJobs.size() <= 0) {
                Toast.makeText(mContext, mContext.getString(R.string.no_records_to_display), Toast.LENGTH_SHORT).show();
            } else {
                //setting Spinner Options: work space names
                arrList.add(mContext.getString(R.string.audit_All));
                // Workspace choices are All first, then the stored names.
                arrList.addAll(arrWSNames);
                mSpinnerWorkSpace.addItems(arrList);

                //setting Spinner Options: Job names
                arrList.clear();
                // Job choices are All, then None, then the stored job names, so the first stored
                // job sits at position 2.
                arrList.add(mContext.getString(R.string.audit_All));
                arrList.add(mContext.getString(R.string.label_none));
                arrList.addAll(arrJobs);
                mSpinnerJob.addItems(arrList);
            }
        } catch (Exception e) {
            // Any exception from the queries is printed and reported with the same toast as an
            // empty result.
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.no_records_to_display), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to get sample names list, according to options.
     * @param from
     */
    private void getAdapterRecords(int from) {
        String jobName = "";
        String workSpaceName = "";
        try {
            // Fresh working lists on each reload; the selection is emptied because old row
            // positions would point at different samples.
            mArrayListSampleNames = new ArrayList<String>();
            mArrayListCreatedTimes = new ArrayList<Long>();
            mArrayListSampleIDs = new ArrayList<String>();
            mArrayListSelectedSample.clear();

            // Queries run when the job spinner has a selection or the workspace spinner has none;
            // otherwise the lists stay empty, the snapshot keeps its earlier contents and an empty
            // list is shown.
            if(mSpinnerJob.getSelectedItemPosition()>=0 || (mSpinnerWorkSpace.getSelectedItemPosition()<0)) {
                // The names selected in the spinners are looked up as IDs, and a null lookup
                // becomes an empty string.
                jobName = mDBManager.getJobIDFromJobName(mSpinnerJob.getSelectedItem().toString());
                workSpaceName = mDBManager.getWorkSpaceID(mSpinnerWorkSpace.getSelectedItem().toString());

                if(jobName == null)
                    jobName = "";
                if(workSpaceName == null)
                    workSpaceName = "";

                // Where an All or None entry is selected, its label replaces the looked-up ID
                // before getSampleNames runs. Each source substitutes differently: 0 maps All for
                // both spinners, 1 only the workspace All, and 2 the job All, the job None and the
                // workspace All.
                if(from == 0 ){   //when refresh focus->prefilled sampleName list
                    if (mSpinnerJob.getSelectedItem().toString().equals(mContext.getString(R.string.audit_All)))
                        jobName = mContext.getString(R.string.audit_All);
                    if (mSpinnerWorkSpace.getSelectedItem().toString().equals(mContext.getString(R.string.audit_All)))
                        workSpaceName = mContext.getString(R.string.audit_All);
                }

                else if(from == 1){  //spiner WS
                    if (mSpinnerWorkSpace.getSelectedItem().toString().equals(mContext.getString(R.string.audit_All)))
                        workSpaceName = mContext.getString(R.string.audit_All);
                }

                else if(from == 2) { //spinner jobnames
                    if (mSpinnerJob.getSelectedItem().toString().equals(mContext.getString(R.string.audit_All)))
                        jobName = mContext.getString(R.string.audit_All);
                    if (mSpinnerJob.getSelectedItem().toString().equals(mContext.getString(R.string.label_none)))
                        jobName = mContext.getString(R.string.label_none);

                    if (mSpinnerWorkSpace.getSelectedItem().toString().equals(mContext.getString(R.string.audit_All)))
                        workSpaceName = mContext.getString(R.string.audit_All);
                }
                getSampleNames(jobName, workSpaceName, from);
            }
            // Runs whether or not a query was made, so the list and suggestions follow the freshly
            // emptied or refilled lists.
            setRecordsToList();
        }catch (Exception el){
            // An exception is printed and the list is not rebuilt.
            el.printStackTrace();
        }
    }


    /**
     * getting all recordbyID and set records to Recall List
     */
    private void setRecordsToList() {
        try {
            // A new adapter is built on every call from the names, times and selection; the
            // working lists are passed as they stand at this moment.
            RecallMeasurementDlgAdapter adapter = new RecallMeasurementDlgAdapter(mContext, mArrayListSampleNames,
                    mArrayListCreatedTimes, mArrayListSelectedSample);
            // Registers this dialog to receive the checked positions; the adapter calls it while
            // building rows, so it is set before the adapter is attached.
            adapter.setListener(this);
            mlistView.setAdapter(adapter);

            //Adapter to get records to searchbox
            mArrayListSearchSamples = new ArrayList<>();
            //Adding only unique values to searchList
            Set<String> samplenames = new LinkedHashSet<>();
            // LinkedHashSet drops repeated names but keeps first-seen order, e.g. S1, S2, S1 gives
            // the suggestions S1, S2.
            samplenames.addAll(mArrayListSampleNames);
            mArrayListSearchSamples.addAll(samplenames);
            // Set the Adapter
            if(mArrayListSearchSamples!=null) {
                ArrayAdapter<String> adapternew = new ArrayAdapter<String>(mContext, android.R.layout.select_dialog_item, mArrayListSearchSamples) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView view = (TextView) super.getView(position, convertView, parent);
                        // Suggestion rows get the dialog's small text size, background colour and
                        // start-aligned, vertically centred text.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.label_small_text_size));
                        view.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_bkg));
                        view.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                        return view;
                    }
                };
                mactvSample.setAdapter(adapternew);
            }

            // The suggestion list is empty exactly when the working list is empty, so this toast
            // also appears when typed text matches no name.
            if(mArrayListSearchSamples.size() <= 0){
                Toast.makeText(mContext, mContext.getString(R.string.no_records_to_display), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //send Recall Notification
    private void sendRecallNotification() {
        try {
            // Without a notifier set through setRecallNotifier the button does nothing, not even
            // the empty-selection toast.
            if (mRecallNotifier == null)
                return;
            ArrayList<Object> arrayList = new ArrayList<>();
            MeasurementRecord[] records = null;
            // Each checked position indexes the ID list, e.g. selection {0, 2} with IDs [a, b, c]
            // fetches the records for a and c; IDs for which the database returns null are
            // skipped.
            for (int i = 0; i < mArrayListSelectedSample.size(); i++) {
                mSamples = mDBManager.getsampleRecordsByID(0, mArrayListSampleIDs.get(mArrayListSelectedSample.get(i)));
                if (mSamples != null)
                    arrayList.add(mSamples);
            }
            if (arrayList.size() > 0) {
                records = arrayList.toArray(new MeasurementRecord[arrayList.size()]);
            }
            // If nothing was checked or no record was found, a toast asks for a selection and the
            // dialog stays open.
            if (records == null || records.length == 0) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.Recall_message_Select_Record), Toast.LENGTH_LONG).show();
                return;
            }
            // The dialog is dismissed before the listener receives the records, which are passed
            // as the third argument with the first two null.
            dismiss();
            mRecallNotifier.onRecallMeasurements(null, null, records);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get SampleName list to adapter
     * @param jobName
     * @param workspaceName
     * @param from
     */
    private void getSampleNames(String jobName, String workspaceName, int from) {
        // Appends to the three lists in the same order. A null or empty result leaves them empty,
        // and the snapshot is then taken from the empty lists.
        MeasurementRecord[] samples = mDBManager.getSampleNames(jobName, workspaceName, from);
        if (samples != null && samples.length > 0) {
            for (int i = 0; i < samples.length; i++) {
                mArrayListSampleNames.add(samples[i].mName);
                mArrayListCreatedTimes.add(samples[i].mDateTime);
                mArrayListSampleIDs.add(samples[i].mRecordID);
            }
        }
        mArrLstAllSampleNames = new ArrayList<String>(mArrayListSampleNames);
        mArrLstAllSampleIds = new ArrayList<String>(mArrayListSampleIDs);
        mArrLstAllCreatedTimes = new ArrayList<Long>(mArrayListCreatedTimes);
    }

    public void setRecallNotifier(IDBManagerEvents mRecallNotifier) {
        this.mRecallNotifier = mRecallNotifier;
    }

    @Override
    public void setSelectedSampleRecords(List<Integer> selectedRecords) {
        // Replaces the selection with a copy of the adapter's list rather than merging, so the
        // dialog and adapter hold separate lists afterwards.
        mArrayListSelectedSample = new ArrayList<Integer>(selectedRecords);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Each edit starts from an empty selection and empty working lists; the snapshot is
            // left untouched.
            if(mArrayListSelectedSample !=null) {
                mArrayListSelectedSample.clear();
            }
            if (mArrayListSampleNames != null)
                mArrayListSampleNames.clear();
            if (mArrayListSampleIDs != null)
                mArrayListSampleIDs.clear();
            if (mArrayListCreatedTimes != null)
                mArrayListCreatedTimes.clear();
            if (mArrLstAllSampleNames != null && mArrLstAllSampleNames.size() > 0) {
                for (int i = 0; i < mArrLstAllSampleNames.size(); i++) {
                    // Case-insensitive substring match against the snapshot, e.g. typing ab keeps
                    // Lab1 and ABC; empty text matches every name and restores the full snapshot.
                    // The ID and time at the same index are copied too, keeping the three lists
                    // aligned.
                    if (mArrLstAllSampleNames.get(i).toLowerCase().contains(s.toString().toLowerCase())) {
                        mArrayListSampleNames.add(mArrLstAllSampleNames.get(i));
                        mArrayListSampleIDs.add(mArrLstAllSampleIds.get(i));
                        mArrayListCreatedTimes.add(mArrLstAllCreatedTimes.get(i));
                    }
                }
            }
            setRecordsToList();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
