/*
 * Runs a haze standard diagnostic: once the sensor is standardized, the user enters a target haze,
 * MAX_COUNT_MEASUREMENTS (five) readings are taken automatically, and their mean haze is checked
 * against the target within a tolerance of one tenth of the target. Readings collect in mlistData
 * and become grid rows. The grid fills its rows lazily through getRowData, which adds each
 * sample's haze into mdblSumHaze. On the row after the last sample, getRowData grades the run,
 * saves the job and records the outcome for trend and alert use. Jobs are written and read as one
 * ordered binary stream, and the last target persists in shared preferences between sessions.
 */
package com.belnetra.essentials.diagnostics;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.predictive.HazeStandardDetails;
import com.belnetra.essentials.predictive.HazeStdTrendDlg;
import com.belnetra.essentials.predictive.PredictiveAlertDlg;
import com.belnetra.essentials.predictive.PredictiveConstants;
import com.belnetra.essentials.predictive.PredictiveDiagnosticsDB;
import com.belnetra.essentials.promptdlg.IPromptForNameDlgEvents;
import com.belnetra.essentials.promptdlg.PromptNameDlg;
import com.belnetra.essentials.readOps.AutoRead;
import com.belnetra.essentials.readOps.IAutoRead;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.vista.VistaDiagnostics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public class HazeStandardTest extends VistaDiagnostics implements IAutoRead
{
    /**
     * Receives one trend record per graded run through insertPredictiveDetails.
     */
    PredictiveDiagnosticsDB mPredectiveDB = null;

    double dblAvgHaze = 0;
    private Document mDocObj = null;
    private ColorFunctions mColorFunctions = null;
    private AutoRead mAutoRead;
    private TextView mtvTarget;
    private TextView mtvCriteria;
    private View mviewRes;
    /**
     * Written first in every job file; openDiagnosticData rejects files carrying a higher number.
     */
    private int mVersionID = 1;
    /**
     * Holds the haze of each sample row as the grid evaluates it. It is recreated on New and Open
     * and handed to the trend dialog.
     */
    public ArrayList<HazeStandardDetails> mArrHazeStandardTestData;
    /**
     * Running sum of the sample hazes. It must be reset before rows are evaluated, because
     * getRowData adds to it every time a sample row is drawn.
     */
    public double  mdblSumHaze = 0;

    public HazeStandardTest(Context context, ISensorManager sensorMgr) {
        super(context,sensorMgr);

        // Five readings make up one run; the average row therefore sits at grid index 5.
        mstrExtension = "edh";
        MAX_COUNT_MEASUREMENTS = 5;
        setHazeMode(true);

        // The context must be an EssentialsFrame, since the colour calculator and document come
        // from it; any other context makes this cast throw.
        EssentialsFrame e1 = (EssentialsFrame) mContext;
        CC = e1.getColorCalculator();
        mColorFunctions = new ColorFunctions(mContext);
        mColorFunctions.setScaleName("XYZ");
        mColorFunctions.setColorCalculator(CC);
        mColorFunctions.setPrecision(2);
        mDocObj = e1.getDocument();
        mdblTargets = new ArrayList<Double>();

        // This preference file stores a single float, the last accepted target haze.
        prefShared = mContext.getSharedPreferences("Diag_HazeTest_Target", Context.MODE_PRIVATE);
        mdblTols = new ArrayList<Double>();

        mPredectiveDB = new PredictiveDiagnosticsDB(mContext);
    }

    /**
     * The controls must be looked up before listeners and the grid are attached, since both use
     * the fields initControls sets.
     */
    protected void initDiagnosticDialog() {
        initControls();
        addControlListeners();
        initGrid();

        mviewRes.setVisibility(View.GONE);
        mdblTargets.clear();
        // A target that was never stored reads as 0, so updateTolsCriteria falls back to a 0.5
        // tolerance.
        mdblTargets.add((double) prefShared.getFloat("Diag_HazeTest_Target", 0F));
        mtvTarget.setText(String.format("%.2f", mdblTargets.get(0)));
        updateTolsCriteria();
        initView();

        // Cleared so that updateCaption substitutes the untitled name.
        mstrFileName = "";
        new AsyncOpen().execute();
    }


    protected void initControls() {
        // The dialog is shown before its views are looked up; every later method relies on the
        // button, text and result fields assigned here.
        dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation);
        dlgDiagTest.setContentView(R.layout.diagnostics_performance_haze_test_dlg);

        dlgDiagTest.show();

        mviewRes = dlgDiagTest.findViewById(R.id.layoutResult);

        btnNew = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_New);
        btnOpen = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Open);
        btnClose = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
        btnPrint = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Print);
        btnExport = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Export);
        btnShowTrend = (Button)dlgDiagTest.findViewById(R.id.btnDiagnostic_showTrend);

        TextView lbl = (TextView) dlgDiagTest.findViewById(R.id.tvDlgCaption);
        Resources resources = mContext.getResources();
        String strTestMessage = resources.getString(R.string.label_Test);
        lbl.setText(getDiagnosticTestName() + strTestMessage);

        mtvTarget = (TextView) dlgDiagTest.findViewById(R.id.txtStdHaze);
        mtvCriteria = (TextView) dlgDiagTest.findViewById(R.id.tvCriteria);
    }

    protected void addControlListeners() {
        btnNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onNewTestJob();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onOpenTestJob();
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                processCode = ProcessDiagCodes.PROCESS_PRINT;
                mblnGenerateCSV = false;
                printDiagnosticTestReport();
            }
        });

        btnExport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                processCode = ProcessDiagCodes.PROCESS_EXPORT;
                mblnGenerateCSV = true;

                EssentialsFrame e1 = (EssentialsFrame) mContext;

                // Export stops without any message when no thumb drive is available.
                if (!(e1.getDocument().getThumbDriveStatus())) return;
                String strFolderPath = e1.getThumbDriveDirectory();
                exportCurrentDiagJobAsCSV(strFolderPath);
            }
        });

        btnShowTrend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setTrendDlg();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Unsaved readings lead to a confirmation instead of an immediate close.
                if (mblnDirtyFlag)
                    getConfirmToCancel();
                else
                    closeDiagDialog();
            }
        });
    }

    /**
     * Every action button is disabled for the run. getRowData re-enables them once the average row
     * is graded, and initView does so on cancel. A new job always starts with sensor
     * standardization.
     */
    protected void onNewTestJob() {
        mArrHazeStandardTestData = new ArrayList<>();
        processCode = ProcessDiagCodes.PROCESS_NEW;
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        mviewRes.setVisibility(View.GONE);
        refreshGrid();
        mstrFileName = mstrUntitled;
        updateCaption();
        initStandardize();
    }

    /**
     * The same buttons stay disabled until the opened job's average row is graded again in
     * getRowData.
     */
    protected void onOpenTestJob() {
        mArrHazeStandardTestData = new ArrayList<>();
        processCode = ProcessDiagCodes.PROCESS_OPEN;
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        mviewRes.setVisibility(View.GONE);
        openDiagFile();
    }

    /**
     * stopAutoRead may still append an average row if a reading session is active at close.
     */
    protected void closeDiagDialog() {
        returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
        stopAutoRead();
        dlgDiagTest.dismiss();
    }

    protected void updateCaption() {
        try {
            if (mstrFileName.isEmpty())
                mstrFileName = mstrUntitled;

            Resources resources = mContext.getResources();
            String strTestMessage = resources.getString(R.string.label_Test);
            String strCaption = getDiagnosticTestName() + strTestMessage +
                    " - " + mstrFileName;
            TextView lbl = (TextView) dlgDiagTest.findViewById(R.id.tvDlgCaption);
            lbl.setText(strCaption);
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Falls back to the untitled name when the profile has no stored path.
     */
    protected void getLastFileName() {
        mstrCompletePath = mstrUntitled;
        AppProfileDB db = new AppProfileDB(mContext);
        mstrCompletePath = db.getProfileString("DIAGNOSTICS", "HAZETEST_LAST_FILE", mstrCompletePath);
        db.close();
    }

    /**
     * On success, the stored target is reloaded so the prompt opens prefilled. On failure, the
     * user chooses between retrying standardization (Yes) and returning to the idle view (No).
     */
    public void onSensorStandardized(boolean blnStzSuccess)
    {
        new PredictiveAlertDlg(mContext).prepareHazeAndModeDetails(blnStzSuccess, mContext.getString(R.string.label_Standardization));
        EssentialsFrame e = (EssentialsFrame)mContext;
        e.getQCOperations().showPredictiveWarning();
        super.onSensorStandardized(blnStzSuccess);
        if (blnStzSuccess) {

            double dblPrefTarget = (double) prefShared.getFloat("Diag_HazeTest_Target", 0);
            mdblTargets.clear();
            mdblTargets.add(dblPrefTarget);

            getTargetHaze();
        } else {
            final String btnCaptions[] = {mContext.getResources().getString(R.string.Yes),
                    mContext.getResources().getString(R.string.No)};
            String str = mContext.getResources().getString(R.string.IDS_SENSOR_STDZ_FAILED) + ". " +
                    mContext.getResources().getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM);

            MessageBox mb = new MessageBox(mContext, mContext.getResources().getString(R.string.Alert), str,
                    MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, btnCaptions);

            mb.setMbEventListener(new MBEventListener() {
                @Override
                public void onMBReturn(MessageBox.ReturnCodes returnCode) {
                    if (returnCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                        initStandardize();
                    } else {
                        initView();
                    }
                }
            });

            mb.show();
        }
    }

    /**
     * Asks for the target haze; a valid entry stores it, recomputes the tolerance and starts
     * automatic reading.
     */
    private void getTargetHaze() {
        PromptNameDlg dlg = new PromptNameDlg(mContext);

        if (mdblTargets.size() > 0) {
            dlg.setFileName(String.format("%.2f",mdblTargets.get(0)));
        }

        dlg.setTextTitle(mContext.getResources().getString(R.string.diagnostics_HazeTest));

        String strMessage1 = mContext.getResources().getString(R.string.diagnostics_Std_Successful_Part_MSG)
                + ".\n" + mContext.getResources().getString(R.string.diagnostics_Enter_Std_Haze_Readings_MSG)
                + "." + "\n" + mContext.getResources().getString(R.string.diagnostics_Begin_Measuring_MSG);
        dlg.showMessage(strMessage1);

        dlg.setPromptForDlgEventListener(new IPromptForNameDlgEvents() {

            @Override
            public void onOk(String strTarget) {

                // Both lists are emptied first, so an invalid entry leaves no target behind and
                // the emptiness check below can catch it.
                if (mdblTargets.size() > 0) mdblTargets.clear();
                if (mdblTols.size() > 0) mdblTols.clear();

                try {
                    double dblTarget = StringVSIds.parseDoubleValueFromString(strTarget);

                    // Values of 1000 or more are rejected; for example, "1250" leaves the list
                    // empty and the prompt reappears.
                    if (dblTarget < 1000) {
                        mdblTargets.add(dblTarget);
                    }
                } catch (Exception e) {
                    if (mdblTargets.size() > 0) mdblTargets.clear();
                }

                if (mdblTargets.size() <= 0) {
                    onCancelOperation();
                    String str1 = mContext.getResources().getString(R.string.diagnostics_InputValidNumber_Part_MSG);
                    Toast.makeText(mContext, str1, Toast.LENGTH_LONG).show();
                    // The prompt is shown again after an invalid entry. Only a valid number moves
                    // on, because onCancel does nothing.
                    getTargetHaze();
                } else {
                    mtvTarget.setText(String.format("%.2f",mdblTargets.get(0)));
                    updateTolsCriteria();
                    // The editor is cleared first, so the file ends up holding only this key.
                    SharedPreferences.Editor edit = prefShared.edit().clear();
                    edit.putFloat("Diag_HazeTest_Target", (float) (double) mdblTargets.get(0));
                    edit.commit();
                    startAutoRead();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dlg.showPrompt();
    }

    private void initView() {
        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        refreshGrid();
    }

    /**
     * Requires at least one target, since get(0) on an empty list throws. For example, a target of
     * 2.50 gives a tolerance of 0.25, while a target of 0 or below gives 0.5.
     */
    private void updateTolsCriteria() {
        mdblTols.clear();
        if (mdblTargets != null && mdblTargets.get(0) > 0) {
            double dblStdHaze = mdblTargets.get(0) / 10;
            mdblTols.add(dblStdHaze);
        } else {
            double dblStdHaze = 0.5;
            mdblTols.add(dblStdHaze);
        }
        // The criterion is displayed with one decimal, so 0.25 shows as 0.3, but the comparison in
        // getRowData uses the full 0.25.
        mtvCriteria.setText(String.format("abs(d(Haze)) %s %.1f", "\u2264", mdblTols.get(0)));
    }

    protected void onCancelOperation() {
        initView();
    }

    /**
     * Names each reading with the sample label plus its 1-based position, so the third reading
     * gets the label followed by 3. Reading stops once the fifth reading arrives.
     */
    public void onAutoread(MeasurementData data)
    {
        if(mlistData!=null && data!=null)
        {
            mRecCount = mlistData.size() + 1;
            Resources resources = mContext.getResources();
            String strSample = resources.getString(R.string.label_Sample);
            data.mRecordName = strSample + mRecCount;
            mlistData.add(data);
            mGridCtrl.addRow();
            mGridCtrl.scrollToEnd(); // the new row is drawn, and so evaluated, only once it is in view
            if(mRecCount < MAX_COUNT_MEASUREMENTS)
                mblnAvgRead = false;
            else
                stopAutoRead();
        }
    }

    public void onStartAutoRead() {
    }

    /**
     * Stops the reader without appending the average row, unlike stopAutoRead.
     */
    public void onStopAutoRead() {
        if(mAutoRead!=null)
            mAutoRead.stop() ;
        mAutoRead = null ;
    }

    /**
     * Setting the dirty flag is what lets getRowData save and record the run once the average row
     * is graded. The sum is reset so hazes from an earlier run are not counted.
     */
    public void startAutoRead() {
        mblnDirtyFlag = true;
        mdblSumHaze = 0;
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        mAutoRead = new AutoRead((EssentialsFrame)mContext, 12000, false, 0, mSensorMgr);
        mAutoRead.setAutoreadListener(this);
        mAutoRead.start();
    }

    /**
     * Returns early when no session is active, so the average row is appended at most once per
     * session.
     */
    private void stopAutoRead() {
        if(mAutoRead == null) return;
        if(mAutoRead!=null)
            mAutoRead.stop() ;
        mAutoRead = null ;
        mblnAvgRead = true ;
        MeasurementData data = new MeasurementData();
        Resources resources = mContext.getResources();
        String strAverage = resources.getString(R.string.app_string_average);
        data.mRecordName = strAverage;
        // Each of the 31 entries is the accumulated mdblSumSpecData value divided by
        // MAX_COUNT_MEASUREMENTS.
        data.mSpectralData = new double[31];
        for(int i=0; i<31; i++)
            data.mSpectralData[i] = mdblSumSpecData[i] / MAX_COUNT_MEASUREMENTS;
        mlistData.add(data);
        mGridCtrl.addRow();
        mGridCtrl.scrollToEnd(); // the new row is drawn, and so evaluated, only once it is in view
    }

    public DataGridCtrl getDataGridCtrl() {
        return mGridCtrl;
    }

    /**
     * Async fill mode means rows are not built here; the grid asks getRowData for each one through
     * the listener.
     */
    public void initGrid() {
        mGridCtrl = (DataGridCtrl) dlgDiagTest.findViewById(R.id.diagnostic_gridcontrol);
        mGridCtrl.EnableAsyncRowFillMode(true);
        mGridCtrl.setAsyncDataRowFillListner(this);
        prepareTable();
    }

    @Override
    protected void updateTableHeaderLabels() {
        mListGridHeaderLabels.clear();

        Resources resources = mContext.getResources();
        String strSample = resources.getString(R.string.str_name);
        String strResult = resources.getString(R.string.label_Result);

        mListGridHeaderLabels.add(strSample);
        mListGridHeaderLabels.add("Haze% [C/2]");
        mListGridHeaderLabels.add(strResult);
    }

    /**
     * Builds the display text for one grid row. It also keeps state: sample rows feed mdblSumHaze
     * and mArrHazeStandardTestData, and the average row grades, saves and records the run. It
     * returns null when preconditions fail or on an error.
     */
    protected ArrayList<String> getRowData(int index) {
        try {
            if (mDocObj == null) return null;
            if (mdblTols == null || mdblTols.size() <= 0) return null;
            if (mlistData == null || mlistData.size() < index) return null;

            MeasurementData mdata = mlistData.get(index);

            if (mdata == null) return null;
            if (mdata.mSpectralData == null) return null;

            // Target and criteria are refreshed on every row; failures such as an empty target
            // list are ignored so the row can still be built.
            try {
                mtvTarget.setText(String.format("%.2f", mdblTargets.get(0)));
                updateTolsCriteria();
            } catch (Exception e) { }

            ArrayList<String> listGridItems = new ArrayList<String>();
            ArrayList<String> listSampleIDs = new ArrayList<String>();
            ArrayList<Boolean> listColorEntrySelection = new ArrayList<Boolean>();
            MeasurementData targetData = mlistData.get(index);
            listGridItems = new ArrayList<String>();
            Resources resources = mContext.getResources();
            String strAverage = resources.getString(R.string.app_string_average);
            // Any index from MAX_COUNT_MEASUREMENTS on is the average row. For example, hazes 2.4,
            // 2.5, 2.6, 2.5 and 2.5 sum to 12.5 and average to 2.50; against a target of 2.50 the
            // difference is 0, which is within 0.25, so the run passes.
            if (index >= MAX_COUNT_MEASUREMENTS) {
                try {
                    // The mean is taken from the summed sample hazes, not from the averaged
                    // spectral data stored in the row.
                    double dblAvgHaze = mdblSumHaze / MAX_COUNT_MEASUREMENTS;
                    double dblDiffHaze = Math.abs(mdblTargets.get(0) - dblAvgHaze);
                    String strStatus;
                    // Written as a negated comparison, so a NaN difference also grades as fail.
                    if (!(dblDiffHaze <= mdblTols.get(0))) strStatus = mstrFail;
                    else strStatus = mstrPass;
                    mstrTestResult = strStatus ;
                    listGridItems.add(0, mdata.mRecordName);
                    listGridItems.add(1, String.format("%.2f",dblAvgHaze));
                    listGridItems.add(2, strStatus);
                    showResult(mstrTestResult);

                    // Only freshly measured runs are dirty. A job loaded by openDiagnosticData has
                    // the flag cleared, so redrawing it does not save or record it again.
                    if (mblnDirtyFlag) {
                        // The time before saving is stored as the performed time. The time after
                        // saving becomes the scheduler time and, on a pass, the last-performed
                        // time.
                        long lastPerformedTime = System.currentTimeMillis();
                        saveDiagFile();
                        long lastPerformedTime2 = System.currentTimeMillis();
                        insertPredictiveDetails(lastPerformedTime, lastPerformedTime2, dblAvgHaze, mdblTargets);
                        String length = String.valueOf(lastPerformedTime2);
                        AppProfileDB db = new AppProfileDB(mContext);
                        // The last-performed time is updated only on a pass, while the result
                        // itself is always written.
                        if (mstrTestResult.equals(mstrPass)) {
                            db.WriteProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT", "HAZESTD_DIAGNOSTICS_LAST_PERFORMED_TIME", length);
                        }
                        db.WriteProfileString("Predictive Alert", "haze_std_test_result", mstrTestResult);
                        db.close();
                        EssentialsFrame e = (EssentialsFrame) mContext;
                        e.updateSensorImageState(1);
                        // A failure raises the predictive alert dialog for the haze standard test
                        // source.
                        if (mstrTestResult.equals(mContext.getString(R.string.IDS_FAIL))) {
                            new PredictiveAlertDlg(mContext, PredictiveConstants.ALERT_TYPE_FAIL, PredictiveConstants.ALERT_SOURCE_HAZE_STANDARD_TEST);
                        }
                    }

                    updateCaption();
                    setEnableButton(btnNew, true);
                    setEnableButton(btnOpen, true);
                    setEnableButton(btnPrint, true);
                    setEnableButton(btnExport, true);
                    setEnableButton(btnShowTrend, true);
                    return listGridItems;
                } catch (Exception e) {
                }
                return listGridItems;
            } else {
                // Sample rows show the name, the haze text from column 1 of the colour record, and
                // an empty result.
                try {
                    mColorFunctions.setPrecision(2);
                    listColorEntrySelection = new ArrayList<Boolean>();

                    listGridItems = mColorFunctions.generateSampleColorDataRecord(mdata,
                            targetData, mListGridHeaderLabels, false, false, listColorEntrySelection);
                    if (listGridItems == null) return null;

                    listSampleIDs.add(0, mdata.mRecordName);
                    listSampleIDs.add(1, listGridItems.get(1));
                    listSampleIDs.add(2, "");
                } catch (Exception e) {
                    return listSampleIDs;
                }

                double dblHaze = 0;
                    // Get HazeStandardDetails data...
                    try {
                        // If the text fails to parse, dblHaze stays 0, so 0 is added to the sum
                        // and no trend entry is added.
                        dblHaze = StringVSIds.parseDoubleValueFromString(listGridItems.get(1));
                        HazeStandardDetails mHazeDetails = new HazeStandardDetails();
                        mHazeDetails.dblHaze = dblHaze;
                        mArrHazeStandardTestData.add(mHazeDetails);
                    }catch (Exception e)
                    {
                    }
                try {
                    mdblSumHaze += dblHaze;
                } catch (Exception e) {
                }
                return listSampleIDs;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A pass, matched regardless of case, shows in green; anything else shows in red.
     */
    private void showResult(String testResult){
        try {
            int color = 0;
            if(mstrTestResult.equalsIgnoreCase(mstrPass))
                color = Color.GREEN;
            else
                color = Color.RED;
            mviewRes.setVisibility(View.VISIBLE);
            TextView textView = (TextView) dlgDiagTest.findViewById(R.id.tvResult);
            textView.setText(mstrTestResult);
            textView.setTextColor(color);
        } catch (Exception e) {}
    }

    /**
     * Runs on the handler and adds one grid row per loaded record; the grid then pulls each row's
     * text through getRowData.
     */
    public void showJobData() {
        final Runnable r = new Runnable() {
            public void run() {
                try {
                    for (int i = 0; i < mlistData.size(); i++) {
                        mGridCtrl.addRow();
                    }
                } catch (Exception e) {
                }
            }
        };
        mHandler.post(r);
    }

    /**
     * Writes, in order: version, test name, file name, result, test time, tolerance count and
     * values, target count and values, record count, then each record's blob length and bytes, and
     * finally a type byte. Any existing file is overwritten. Any exception returns false and
     * leaves the dirty flag set.
     */
    public Boolean saveDiagnosticData(String mstrCompletePath) {
        Boolean proceedToSave = false;
        FileOutputStream fosOut = null;

        try {
            ObjectOutputStream objOutStream = new ObjectOutputStream(fosOut = new FileOutputStream(mstrCompletePath, false));

            objOutStream.writeInt(mVersionID);
            objOutStream.writeObject(getDiagnosticTestName());

            objOutStream.writeObject(mstrFileName);
            objOutStream.writeObject(mstrTestResult);
            objOutStream.writeLong(mnTestTime);

            int nCount;

            if (mdblTols != null) {
                nCount = mdblTols.size();
                objOutStream.writeInt(nCount);
                for (int i = 0; i < nCount; i++)
                    objOutStream.writeDouble(mdblTols.get(i));
            }

            if (mdblTargets != null) {
                nCount = mdblTargets.size();
                objOutStream.writeInt(nCount);
                for (int i = 0; i < nCount; i++)
                    objOutStream.writeDouble(mdblTargets.get(i));
            }

            objOutStream.writeInt(mlistData.size());

            for (int i = 0; i < mlistData.size(); i++) {
                byte[] blob = mlistData.get(i).getMeasurementDataBlob();

                // A missing blob is written as length 0, and openDiagnosticData skips such
                // records.
                if (blob != null) {
                    objOutStream.writeInt(blob.length);
                    objOutStream.write(blob);
                } else
                    objOutStream.writeInt(0);
            }

            // The trailing type byte lets openDiagnosticData detect a truncated or foreign file.
            objOutStream.writeByte(Document.OBJECT_TYPE_DIAG_HAZE);

            objOutStream.close();
            mblnDirtyFlag = false;

            AppProfileDB db = new AppProfileDB(mContext);
            db.WriteProfileString("DIAGNOSTICS", "HAZETEST_LAST_FILE", mstrCompletePath);
            db.close();

            proceedToSave = true;
        } catch (Exception e) {
            closeQuietly(fosOut);
        }

        return proceedToSave;
    }

    /**
     * Reads the layout written by saveDiagnosticData in the same order. It returns false for a
     * missing file, a newer version, a different test name, a bad blob size, a wrong trailing byte
     * or any read error.
     */
    public Boolean openDiagnosticData(String mstrCompletePath) {
        Boolean proceedToOpen = false;
        FileInputStream fisIn = null;

        try {
            // Reset before the loaded rows are redrawn, since getRowData sums them again.
            mdblSumHaze = 0;
            refreshGrid();
            File fileTest = new File(mstrCompletePath);

            if (!fileTest.isFile())
                return proceedToOpen;

            ObjectInputStream objInStream = new ObjectInputStream(fisIn = new FileInputStream(fileTest)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Only String class descriptors may be deserialized; any other class raises
                    // InvalidClassException and the open fails.
                    if (!String.class.getName().equals(desc.getName()))
                        throw new InvalidClassException(desc.getName());
                    return super.resolveClass(desc);
                }
            };

            int nId = objInStream.readInt();
            // Versions up to the current one are accepted and read with the same layout.
            if (nId > mVersionID) {
                objInStream.close();
                return proceedToOpen;
            }

            String strTestName = (String) objInStream.readObject();
            if (!strTestName.equals(getDiagnosticTestName())) {
                objInStream.close();
                return proceedToOpen;
            }

            mstrFileName = (String) objInStream.readObject();
            mstrTestResult = (String) objInStream.readObject();

            mnTestTime = objInStream.readLong();
            int nCount, i;
            nCount = objInStream.readInt();

            // A count of 0 keeps the current tolerances rather than emptying them.
            if (nCount > 0) {
                mdblTols = new ArrayList<Double>();
                for (i = 0; i < nCount; i++) {
                    Double dblTemp = (Double) objInStream.readDouble();
                    mdblTols.add(dblTemp);
                }
            }

            nCount = objInStream.readInt();

            if (nCount > 0) {
                mdblTargets = new ArrayList<Double>();
                for (i = 0; i < nCount; i++) {
                    Double dblTemp = (Double) objInStream.readDouble();
                    mdblTargets.add(dblTemp);
                    // Each target overwrites the stored preference, so the last one read is what
                    // persists.
                    SharedPreferences.Editor edit = prefShared.edit().clear();
                    edit.putFloat("Diag_HazeTest_Target", (float) (double) dblTemp);
                    edit.commit();
                }
            }

            // mRecCount takes the stored count even though zero-length records add nothing to
            // mlistData.
            mRecCount = objInStream.readInt();

            for (i = 0; i < mRecCount; i++) {
                int blob_size = objInStream.readInt();

                // Rejects a negative size or one larger than the whole file before allocating, so
                // corrupt input fails instead of allocating a huge array.
                if (blob_size < 0 || blob_size > fileTest.length()) {
                    objInStream.close();
                    throw new IOException();
                }

                if (blob_size != 0) {
                    byte[] blob = new byte[blob_size];
                    objInStream.readFully(blob);

                    MeasurementData data = new MeasurementData();
                    data.loadMeasurementData(blob);
                    mlistData.add(data);
                }
            }

            byte byteEOF = objInStream.readByte();
            objInStream.close();

            if (byteEOF != Document.OBJECT_TYPE_DIAG_HAZE) throw new IOException();

            objInStream.close();

            mblnDirtyFlag = false;

            AppProfileDB db = new AppProfileDB(mContext);
            db.WriteProfileString("DIAGNOSTICS", "HAZETEST_LAST_FILE", mstrCompletePath);
            db.close();

            proceedToOpen = true;
        } catch (Exception e) {
            closeQuietly(fisIn);
        }

        return proceedToOpen;
    }

    /**
     * A button ends up enabled only if it is requested and its access preference allows it.
     * Preferences default to true. Open, Print, Export and Show Trend also require automatic
     * diagnostics to be off.
     */
    private void setEnableButton(Button btn, boolean blnEnabled) {

        if (btn == null) return;
        boolean blnAccess = false;

        try {
            // Disabled first, so a denied access or an exception leaves the button disabled.
            btn.setEnabled(false);
            if (btn == btnNew)
                blnAccess = mAppAccessPref.getBoolean("app_diagnostics_hazetest_new", true);
            else if (btn == btnOpen)
                blnAccess = mAppAccessPref.getBoolean("app_diagnostics_hazetest_open", true) && !isAutoDiagnosticOn();
            else if (btn == btnPrint)
                blnAccess = mAppAccessPref.getBoolean("app_diagnostics_hazetest_print", true) && !isAutoDiagnosticOn();
            else if (btn == btnExport)
                blnAccess = mAppAccessPref.getBoolean("app_diagnostics_hazefilter_export", true) && !isAutoDiagnosticOn();
            else if (btn == btnShowTrend)
                blnAccess = mAppAccessPref.getBoolean("app_diagnostics_haze_standard_showtrend", true) && !isAutoDiagnosticOn();
            else if (btn == btnClose)
                blnAccess = mAppAccessPref.getBoolean("app_diagnostics_hazetest_close", true);

            if (blnEnabled)
                btn.setEnabled(blnAccess);

        } catch (Exception e) {

        }

    }

    /**
     * Stores one trend record, named for the haze standard test and marked as user assisted,
     * holding the current result, average haze and targets.
     */
    private void insertPredictiveDetails(long lastPerformedTime, long lastSchedulerTime, double dblAvgHaze, ArrayList<Double> dlbTargetHaze) {
        String NAME = "HAZE_STANDARD_TEST";
        String USERNAME = "user assisted";

        mPredectiveDB.insertRecordForHazeStandardTrend(NAME, USERNAME, lastPerformedTime, mstrTestResult, PredictiveConstants.SYNC_STATUS, dblAvgHaze, dlbTargetHaze, lastSchedulerTime);
    }

    /**
     * Shows the haze of the samples evaluated in this job.
     */
    private void setTrendDlg() {
        HazeStdTrendDlg mHazeStdTrendDlg = new HazeStdTrendDlg(mContext, false);
        mHazeStdTrendDlg.setHazeStandardTrendData(mArrHazeStandardTestData);
        mHazeStdTrendDlg.show();
    }
}
