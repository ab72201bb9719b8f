/*
 * Dialog for picking a stored standard from a group and handing it to a listener. A spinner
 * selection calls startLoadingStandardViews, which calls populateStandards. That loads the group's
 * records from DBManager into mStandards and fills mStandardRecID and mStandardNames in parallel,
 * so one index means the same standard in the card grid, the autocomplete search and the detail
 * panel. setCardGridAdapter rebuilds the grid, checks the chosen card and fills the detail panel.
 * recallStandard builds a StandardMeasurement from the checked card's record, sensor info and
 * hitch data, closes the dialog and passes the result to the listener. The context must be an
 * EssentialsFrame, because init casts it to get the DBManager.
 */
package com.belnetra.essentials.stdtols;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.customcardview.CustomCardCommonMethods;
import com.belnetra.essentials.customcardview.CustomCardGridAdapter;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomRecallDialog extends Dialog {

    private CustomSpinner mSpinnerGroups;
    private DBManager mDBManager;
    /**
     * Records of the selected group, index-aligned with mStandardRecID and mStandardNames.
     * Replaced on every group reload.
     */
    private MeasurementRecord[] mStandards = null;
    private String[] mGroupNames = null;
    private String[] mStandardRecID = null;
    private String[] mStandardNames = null;
    private AutoCompleteTextView mactvStandard;
    GridView gridView;
    Button mBtnClose, MBtnRecall;
    TextView mTVSTDName, mTVCat, mTVNumeric, mTVHitch, mTVCreationTime, mTVSensorName, mTVSerialNo, mTVMode,
            mTVIllobs, mTVOrgStdData1, mTVOrgStdData2, mTVOrgStdData3;
    TableRow mTblRowOrgScale, mTblRowScaleItem;
    /**
     * Carries the chosen index into a new CustomCardGridAdapter. It holds one element while the
     * adapter is built and is cleared right after.
     */
    ArrayList<Integer> mArrLstSelectedStandardIDs = null;
    /**
     * Receives the recalled standard. While null, recall only closes the dialog.
     */
    IRecallListener mListener = null;
    String mStrScale, mStrIllObs;
    Context mContext;

    /**
     * illobs and scale go to the card adapter and to getScaleData to pick the values shown. illobs
     * is also shown as the Ill/Obs label.
     */
    public CustomRecallDialog(Context context, String illobs, String scale) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mSpinnerGroups = null;
        mDBManager = null;
        mStandards = null;
        mGroupNames = null;
        mStandardRecID = null;
        mStandardNames = null;

        mStrScale = scale;
        mStrIllObs = illobs;
        // init must run before addcontrolListeners, because the listeners attach to views that
        // init looks up.
        init();
        addcontrolListeners();
    }

    /**
     * Both callbacks reload the standards. Only the selection path turns an exception into a toast
     * with its message.
     */
    private AdapterView.OnItemSelectedListener groupOrJobChangeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View arg1, int pos, long arg4) {
            try {
                startLoadingStandardViews();
            } catch (Exception e) {
                String errMsg = e.getLocalizedMessage();
                Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            startLoadingStandardViews();
        }
    };

    private void init() {
        try {
            setContentView(R.layout.custom_recall_dlg);
            setCanceledOnTouchOutside(true);
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            //CardView display
            gridView = (GridView) findViewById(R.id.cardView);
            gridView.callOnClick();
            // Single choice mode, so getCheckedItemPosition in recallStandard returns the one card
            // checked by setCardGridAdapter.
            gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
            gridView.setClickable(true);

            mBtnClose = (Button) findViewById(R.id.buttonClose);
            MBtnRecall = (Button) findViewById(R.id.buttonReCall);
            mSpinnerGroups = (CustomSpinner) findViewById(R.id.spinnerStandardCategoryOrJobs);
            mSpinnerGroups.setOnItemSelectedListener(groupOrJobChangeListener);
            // If the context is not an EssentialsFrame, the cast throws. The catch below only
            // prints it, so the views after this line stay unset.
            mDBManager = ((EssentialsFrame) mContext).getDBManager();
            mactvStandard = (AutoCompleteTextView) findViewById(R.id.actvStandard);
            // Suggestions appear after one typed character.
            mactvStandard.setThreshold(1);
            mactvStandard.callOnClick();

            String[] groups = mDBManager.getAllStandardGroupNames(true);
            mGroupNames = groups;
            mSpinnerGroups.addItems(groups);

            gridView.setFastScrollEnabled(true);
            mTVSTDName = (TextView) findViewById(R.id.txtstdName);
            mTVCat = (TextView) findViewById(R.id.txtCategoryName);
            mTVNumeric = (TextView) findViewById(R.id.txtNumericStatus);
            mTVHitch = (TextView) findViewById(R.id.txtHitchStatus);
            mTVCreationTime = (TextView) findViewById(R.id.txtCreatedTime);
            mTVSensorName = (TextView) findViewById(R.id.txtSensorType);
            mTVSerialNo = (TextView) findViewById(R.id.SensorSerialNo);
            mTVMode = (TextView) findViewById(R.id.Sensor_Mode);
            mTVIllobs = (TextView) findViewById(R.id.txtIllobs);
            mArrLstSelectedStandardIDs = new ArrayList<>();
            mTblRowOrgScale = (TableRow) findViewById(R.id.rowOrgscale);
            mTblRowScaleItem = (TableRow) findViewById(R.id.rowOrgscaleItem);
            mTVOrgStdData1 = (TextView) findViewById(R.id.orgStdVal1);
            mTVOrgStdData2 = (TextView) findViewById(R.id.orgStdVal2);
            mTVOrgStdData3 = (TextView) findViewById(R.id.orgStdVal3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addcontrolListeners() {
        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int index, long l) {
                // A card click rebuilds the grid with that card selected and shows its details.
                setCardGridAdapter(index);
            }
        });

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        MBtnRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recallStandard();
            }
        });

        mactvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {


                // The chosen suggestion is mapped back to an index by its first match in
                // mStandardNames. Names are cut at "+++", so two records that share a cut name
                // always resolve to the first one.
                String selection = (String) parent.getItemAtPosition(arg2);

                List<String> str = Arrays.asList(mStandardNames);
                int index_standard = str.indexOf(selection);
                setCardGridAdapter(index_standard);
            }
        });
    }

    /**
     * Three outcomes. A non-empty list selects and shows the first standard. An empty list shows
     * the no-standards message. A null list means populateStandards never built the arrays, and
     * shows the load-failure message.
     */
    private void startLoadingStandardViews() {
        populateStandards();
        if (mStandardRecID != null && mStandardRecID.length > 0) {
            setCardGridAdapter(0);
        } else if (mStandardRecID != null && mStandardRecID.length <= 0) {
            Toast.makeText(mContext,
                    mContext.getString(R.string.workspace_tolerances_No_Std_Msg), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext,
                    mContext.getString(R.string.str_fail_load_std), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new adapter on every selection instead of updating the old one. The chosen index
     * reaches it through mArrLstSelectedStandardIDs.
     */
    private void setCardGridAdapter(int index) {
        mArrLstSelectedStandardIDs.add(new Integer(index));

        CustomCardGridAdapter adapter = new CustomCardGridAdapter(mContext, mStandardRecID, mStandardNames,
                mStandards, mArrLstSelectedStandardIDs,mStrIllObs,mStrScale);
        gridView.setAdapter(adapter);
        mArrLstSelectedStandardIDs.clear();
        // Scrolls the card to the top, fills the detail panel, then checks the card so
        // recallStandard finds it.
        gridView.smoothScrollToPositionFromTop(index, 0);
        showStandardDetails(index);
        gridView.setItemChecked(index, true);
    }

    private void populateStandards() {
        try {
            // Cleared first so an early return or a failed query leaves no records from the
            // previous group.
            mStandards = null;
            if (mSpinnerGroups.getSelectedItemPosition() == -1) {
                return;
            }

            String groupName = ((String) mSpinnerGroups.getSelectedItem());
            mStandards = mDBManager.searchStandardsByGroup(true, groupName);

            // Get AuditTrailStandard
            if (groupName.equalsIgnoreCase(mContext.getString(R.string.audit_All))) {
                MeasurementRecord[] mCumulativeStandards;
                MeasurementRecord[] AuditTrailStandardList = mDBManager.searchImportedStandards(true);
                if (AuditTrailStandardList != null) {

                    if (mStandards == null) {
                        mCumulativeStandards = new MeasurementRecord[AuditTrailStandardList.length];
                        System.arraycopy(AuditTrailStandardList, 0, mCumulativeStandards, 0, AuditTrailStandardList.length);
                    } else {
                        mCumulativeStandards = new MeasurementRecord[mStandards.length + AuditTrailStandardList.length];
                        System.arraycopy(mStandards, 0, mCumulativeStandards, 0, mStandards.length);
                        System.arraycopy(AuditTrailStandardList, 0, mCumulativeStandards, mStandards.length, AuditTrailStandardList.length);
                    }

                    // mStandards becomes a fresh array holding the merged list, in the same order
                    // as mCumulativeStandards.
                    mStandards = new MeasurementRecord[mCumulativeStandards.length];
                    System.arraycopy(mCumulativeStandards, 0, mStandards, 0, mCumulativeStandards.length);

                }
            }

            // A null record set gives zero-length arrays. startLoadingStandardViews reports that
            // as no standards rather than a load failure.
            int stdCount = 0;
            if (mStandards != null) {
                stdCount = mStandards.length;
            }
            mStandardRecID = new String[stdCount];
            mStandardNames = new String[stdCount];
            if (stdCount > 0) {
                for (int i = 0; i < stdCount; i++) {
                    String stdName = mStandards[i].mName;
                    String recordID = mStandards[i].mRecordID;
                    // Names containing "+++" are cut there, e.g. "Blue+++2" becomes "Blue" and
                    // "A+B+++x" becomes "A+B".
                    if (stdName.contains("+++"))
                        stdName = stdName.substring(0, stdName.indexOf("+++"));
                    mStandardNames[i] = stdName;
                    mStandardRecID[i] = recordID;
                }
            }

            if (mStandardNames == null)
                return;
            // The suggestion adapter overrides getView only to set each row's text size,
            // background and alignment.
            ArrayAdapter<String> searchadapter = new ArrayAdapter<String>(mContext, android.R.layout.select_dialog_item, mStandardNames) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.label_small_text_size));
                    tv.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_bkg));
                    tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    return tv;
                }
            };
            mactvStandard.setAdapter(searchadapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The card helper is built over the whole mStandards array plus the index, and supplies the
     * hitch status and most of the detail fields.
     */
    private void showStandardDetails(int index) {
        try {
            CustomCardCommonMethods cardMethods = new CustomCardCommonMethods(mContext, mStandards, index);
            boolean hitched = cardMethods.getHitchStatus();
            byte[] hitchData = mDBManager.getStandardHitchInfo(mStandards[index].mRecordID);
            StandardMeasurement stdMeas = new StandardMeasurement();
            if (hitchData != null) {
                stdMeas.mHitched = true;
                stdMeas.mHitchDataObj = new HitchData();
                stdMeas.mHitchDataObj.load(hitchData);
            }

            // A hitched standard's name gets "[H]" appended unless the name already contains it.
            // For example, "Blue" shows as "Blue[H]" and "Blue[H]" stays as it is.
            if (hitched) {
                if (mStandardNames[index].contains("[H]"))
                    mTVSTDName.setText(mStandardNames[index]);
                else
                    mTVSTDName.setText(mStandardNames[index] + "[H]");
                ArrayList<String> lstScaleName = new ArrayList<>();
                ArrayList<String> lstScaleValues = new ArrayList<>();
                // getScaleData fills the two lists for the dialog's scale and illuminant/observer.
                // When it reports data, the three lines below read entries 0 to 2, so each list
                // needs at least three entries.
                boolean isScaleavailable = cardMethods.getScaleData(mStandards[index], lstScaleName
                        , lstScaleValues, mStrScale, mStrIllObs);
                if (isScaleavailable) {
                    mTVOrgStdData1.setText(lstScaleName.get(0) + ": " + lstScaleValues.get(0) + ",");
                    mTVOrgStdData2.setText(lstScaleName.get(1) + ": " + lstScaleValues.get(1) + ",");
                    mTVOrgStdData3.setText(lstScaleName.get(2) + ": " + lstScaleValues.get(2));
                    mTblRowOrgScale.setVisibility(View.VISIBLE);
                    mTblRowScaleItem.setVisibility(View.VISIBLE);
                } else {
                    mTVOrgStdData1.setText(" ");
                    mTVOrgStdData2.setText(" ");
                    mTVOrgStdData3.setText(" ");
                    // Without scale data, both scale rows are hidden and their texts blanked so
                    // values from the previous card do not remain.
                    mTblRowOrgScale.setVisibility(View.GONE);
                    mTblRowScaleItem.setVisibility(View.GONE);
                }

            } else {
                mTVSTDName.setText(mStandardNames[index]);
                mTVOrgStdData1.setText(" ");
                mTVOrgStdData2.setText(" ");
                mTVOrgStdData3.setText(" ");
                mTblRowOrgScale.setVisibility(View.GONE);
                mTblRowScaleItem.setVisibility(View.GONE);
            }

            // These fields are set the same way for hitched and unhitched standards.
            mTVCat.setText(cardMethods.getCategoryName());
            mTVNumeric.setText(Boolean.toString(cardMethods.getNumericStatus()));
            mTVHitch.setText(Boolean.toString(hitched));
            mTVCreationTime.setText(cardMethods.getStandardCreationTime());
            mTVSensorName.setText(cardMethods.getSensorName());
            mTVSerialNo.setText(cardMethods.getSensorSerialNumber());
            mTVMode.setText(cardMethods.getSensorMode());
            mTVIllobs.setText(mStrIllObs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recallStandard() {
        try {
            // Nothing happens, and the dialog stays open, when the group has no standards or no
            // card is checked.
            if (mStandards == null || mStandards.length == 0) {
                return;
            }
            StandardMeasurement stdMeasRec = null;
            int selectedIndex = gridView.getCheckedItemPosition();

            if (selectedIndex < 0) {
                return;
            }

            // The checked grid position indexes mStandards directly, because the grid adapter was
            // built from the same arrays.
            MeasurementRecord measRec = mStandards[selectedIndex];

            stdMeasRec = new StandardMeasurement();
            DBManager.SensorInfoRec sensorInfo = mDBManager.getSensorInfo(measRec.mSensorID);
            stdMeasRec.copyMeasurementRecordToStd(measRec);
            // Sensor name and mode come from the database's sensor record for this standard's
            // sensor ID, not from the measurement record.
            stdMeasRec.mSensorInfo.mSensorName = sensorInfo.sensorName;
            stdMeasRec.mSensorInfo.mSensorMode = sensorInfo.sensorMode;

            byte[] hitchData = mDBManager.getStandardHitchInfo(measRec.mRecordID);
            if (hitchData != null) {
                stdMeasRec.mHitched = true;
                stdMeasRec.mHitchDataObj = new HitchData();
                stdMeasRec.mHitchDataObj.load(hitchData);
            }
            int nSpectralDataLen = 0;
            if (stdMeasRec.mSpectralData != null)
                nSpectralDataLen = stdMeasRec.mSpectralData.length;
            // Standard type 3: tristimulus standard
            if (stdMeasRec.mnStdType == MeasurementData.STD_TYPE_NUMERIC) {
                // For a numeric standard the spectral array holds tristimulus values. They are
                // copied one by one into mTriScaleData and also passed to setTristimulusScaleData.
                // Then the dark data is cleared, the standard is flagged as numeric, and it is
                // stamped with the current time.
                double[] spectData = stdMeasRec.mSpectralData;
                stdMeasRec.mTriScaleData = new double[nSpectralDataLen];
                for (int i = 0; i < nSpectralDataLen; i++) {
                    stdMeasRec.mTriScaleData[i] = spectData[i];
                }
                stdMeasRec.setTristimulusScaleData(spectData);
                stdMeasRec.mSpectDataDark = null;
                stdMeasRec.mStdNumType = true;
                stdMeasRec.mTime = System.currentTimeMillis();
            }
            // The dialog closes before the listener gets the standard, so it closes even when no
            // listener is set.
            this.dismiss();
            if (mListener != null) {
                mListener.onRecallStandard(stdMeasRec);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the dialog stays open. The toast shows the exception message, or the
            // load-failure string when the message is null.
            String errMsg = ex.getLocalizedMessage();
            Toast.makeText(mContext, errMsg != null ? errMsg : mContext.getString(R.string.str_fail_load_std),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces any earlier listener. Only the latest one is called by recallStandard.
     */
    public void setRecallListener(IRecallListener listener) {
        mListener = listener;
    }
}
