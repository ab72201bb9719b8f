/*
 * Runs the repeatability diagnostic: after a successful sensor standardization it auto-reads up to
 * 31 measurements, the first being the standard and the rest samples compared against it.
 * Measurements arrive through the IAutoRead callbacks and are appended to the shared record list,
 * and the grid then asks getRowData for each row's cells. getRowData computes each row's dE*
 * against a 0.025 tolerance and records it for the maximum and the trend chart. When the final row
 * is built, a new run is saved to a file, logged to the predictive database and profile, and the
 * buttons are re-enabled. Saved files can be reopened through a versioned stream that accepts only
 * String objects.
 */
package com.belnetra.essentials.diagnostics;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.predictive.PredictiveAlertDlg;
import com.belnetra.essentials.predictive.PredictiveConstants;
import com.belnetra.essentials.predictive.PredictiveDiagnosticsDB;
import com.belnetra.essentials.predictive.RepeatabilityTestDetails;
import com.belnetra.essentials.predictive.RepeatabilityTrendDlg;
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

// repeatability test
public class RepeatabilityTest extends VistaDiagnostics implements IAutoRead {
    /**
     * Database that receives one trend record per completed new run, holding the run's largest
     * dE*.
     */
    PredictiveDiagnosticsDB mPredectiveDB = null;
    /**
     * Absolute dE* values collected as grid rows are built, the standard's row included. It is
     * recreated for each new or opened job and feeds calculateMaxdE and the trend dialog.
     */
    public ArrayList<RepeatabilityTestDetails> mArrRepeatabilityTestData;
    double dblSumOfDE = 0;
    /**
     * Non-null only while a read sequence is running. onAutoread checks this, so measurements that
     * arrive after a stop are ignored.
     */
    private AutoRead mAutoRead = null;
    private Document mDocObj = null;
    private ColorCalculator mobjColorCal = null;
    View mviewRes;
    /**
     * Colour scales used for the second pass of each row. Only the document's selected scale is
     * ever added, by initializeColorFunctions, and getRowData reads entry 0.
     */
    private ArrayList<String> mSelectedScales = new ArrayList<String>();
    private String mSelectedIllObsName = new String("D65/10");
    /**
     * Written as the first int of every saved file. openDiagnosticData refuses any file whose
     * version is higher than this.
     */
    private int mVersionID = 1;
    private ColorFunctions mColorFunctions;

    public RepeatabilityTest(Context context, ISensorManager sensorMgr) {
        super(context, sensorMgr);
        setHazeMode(false);
        // A run is one standard plus 30 samples. onAutoread stops reading once the list holds
        // index 30, and getRowData treats index 30 as the final row.
        mstrExtension = "edr";
        MAX_COUNT_MEASUREMENTS = 31;
        mdblTols = new ArrayList<Double>();
        // The single pass/fail tolerance on dE*. getRowData and the criteria label both read it as
        // element 0.
        mdblTols.add(0.025d);
        mPredectiveDB = new PredictiveDiagnosticsDB(mContext);
    }

    // start auto read
    @Override
    protected void startAutoRead() {
        try {
            // A new read sequence makes the job unsaved, so closing asks for confirmation and the
            // final row triggers a save.
            mblnDirtyFlag = true;
            mAutoRead = new AutoRead((EssentialsFrame) mContext, 0, false, 0, mSensorMgr);
            mAutoRead.setDiagStatus(true);
            // Makes this object receive onStartAutoRead, onAutoread and onStopAutoRead for each
            // reading in the sequence.
            mAutoRead.setAutoreadListener(this);
            mAutoRead.start();
        } catch (Exception e) {
        }
    }

    private void showTestResult() {
        try {
            // Green (opaque ARGB) only when the stored result matches the pass text ignoring case;
            // every other result, including a fail, shows in red.
            int nClrResult = (mstrTestResult.equalsIgnoreCase(mstrPass)) ? 0xff00ff00 : 0xffff0000;
            mviewRes.setVisibility(View.VISIBLE);
            TextView tvResult = (TextView) dlgDiagTest.findViewById(R.id.tvResult);
            tvResult.setText(mstrTestResult);
            tvResult.setTextColor(nClrResult);
        } catch (Exception e) {
        }
    }

    // stop auto read
    private void stopAutoRead() {
        if (mAutoRead != null)
            mAutoRead.stop();
        // Clearing the reference matters because onAutoread tests it for null, so a measurement
        // delivered after the stop is not appended.
        mAutoRead = null;
    }

    @Override
    public void onStartAutoRead() {

    }

    @Override
    public void onAutoread(MeasurementData msrData) {
        try {
            if (mlistData != null && msrData != null && mAutoRead != null) {
                mblnDirtyFlag = true;
                // The count is taken before the add, so it is the new record's index. Index 0 is
                // named as the standard, and index 3 becomes the Sample label followed by 3.
                mRecCount = mlistData.size();
                if (mRecCount == 0) {
                    msrData.mRecordName = mContext.getString(R.string.str_standard);
                } else {
                    msrData.mRecordName = mContext.getString(R.string.label_Sample) + mRecCount;
                }
                mlistData.add(msrData);
                mGridCtrl.addRow();
                mGridCtrl.scrollToEnd(); // the new row is drawn, and so evaluated, only once it is in view
                // With MAX_COUNT_MEASUREMENTS at 31 this fires when the record at index 30 has
                // just been added, giving 31 records in total.
                if (mRecCount >= (MAX_COUNT_MEASUREMENTS - 1)) {
                    stopAutoRead();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStopAutoRead() {
        mAutoRead = null;
    }

    @Override
    public void onSensorStandardized(boolean isOK) {
        // Builds the predictive alert details for the standardization step from isOK, then asks
        // the frame's QC operations to show the predictive warning, before the base class handles
        // the result.
        PredictiveAlertDlg predictiveAlertDlg = new PredictiveAlertDlg(mContext);
        predictiveAlertDlg.prepareHazeAndModeDetails(isOK, mContext.getString(R.string.label_Standardization));
        ((EssentialsFrame) mContext).getQCOperations().showPredictiveWarning();
        super.onSensorStandardized(isOK);
        // On a failed standardization the user chooses between Yes, which retries standardizing,
        // and No, which returns to the idle view with only New and Open enabled. A successful
        // standardization goes straight into auto-reading.
        if (!isOK) {
            String[] strButtons = new String[2];
            strButtons[0] = mContext.getString(R.string.Yes);
            strButtons[1] = mContext.getString(R.string.No);
            String strMsg = mContext.getString(R.string.IDS_SENSOR_STDZ_FAILED) + ". " + mContext.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM);
            MessageBox mb = new MessageBox(mContext, mContext.getString(R.string.Alert), strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strButtons);
            mb.setMbEventListener(new MBEventListener() {
                @Override
                public void onMBReturn(MessageBox.ReturnCodes code) {
                    if (code == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                        initStandardize();
                    } else {
                        initView();
                    }
                }
            });
            mb.show();
        } else {
            startAutoRead();
        }
    }

    protected void updateCaption() {
        try {
            // An empty name, as set while the dialog is being built, is replaced by the untitled
            // text before the caption is formed.
            if (mstrFileName.isEmpty()) {
                mstrFileName = mstrUntitled;
            }
            // The caption reads as the test name, a space, the Test label, " - " and the file
            // name. Any failure is shown as a short toast rather than thrown.
            String strCaption = mContext.getString(R.string.label_Test) + " - ";
            strCaption = getDiagnosticTestName() + " " + strCaption;
            strCaption = strCaption + mstrFileName;
            ((TextView) dlgDiagTest.findViewById(R.id.tvDlgCaption)).setText(strCaption);
        } catch (Exception er) {
            String strMessage = er.getMessage();
            Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onNewTestJob() {
        // A fresh dE* list keeps values from a previous job out of this run's maximum and trend.
        mArrRepeatabilityTestData = new ArrayList<>();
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
        // Reading starts only from onSensorStandardized after this standardization succeeds.
        initStandardize();
    }

    protected void onOpenTestJob() {
        mArrRepeatabilityTestData = new ArrayList<>();
        processCode = ProcessDiagCodes.PROCESS_OPEN;
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        mviewRes.setVisibility(View.GONE);
        // The base class's open path is expected to fill the record list through
        // openDiagnosticData and then display it through showJobData.
        openDiagFile();
    }

    protected void initControls() {
        // Any touch on the dialog restarts the auto-logoff timer. If the context does not
        // implement IAutoLogOff, the cast fails and the exception is ignored.
        dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                try {
                    ((IAutoLogOff) RepeatabilityTest.this.mContext).startAutoLogOffTimer();
                } catch (Exception er) {
                }
                return super.onTouchEvent(event);
            }
        };
        dlgDiagTest.setContentView(R.layout.diagnostics_repeatability_test_dlg);
        dlgDiagTest.show();
        mviewRes = dlgDiagTest.findViewById(R.id.layoutResult);
        btnNew = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_New);
        btnOpen = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Open);
        btnClose = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
        btnPrint = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Print);
        btnExport = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Export);
        btnShowTrend = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_showTrend);
        // Formats the tolerance to three decimals after a less-than-or-equal sign, so 0.025 is
        // shown as "dE* ≤ 0.025".
        String strCriteria = String.format("dE* %s %.3f", "\u2264", mdblTols.get(0));
        TextView textViewCriteria = (TextView) dlgDiagTest.findViewById(R.id.tvCriteria);
        textViewCriteria.setText(strCriteria);
    }

    protected void addControlListeners() {

        btnOpen.setOnClickListener(v -> onOpenTestJob());

        btnNew.setOnClickListener(v -> onNewTestJob());

        btnPrint.setOnClickListener(v -> {
            processCode = ProcessDiagCodes.PROCESS_PRINT; // print job
            // Print and export share the report path, and this flag chooses between a printed
            // report (false) and a CSV file (true).
            mblnGenerateCSV = false;
            printDiagnosticTestReport();
        });

        btnExport.setOnClickListener(v -> {
            processCode = ProcessDiagCodes.PROCESS_EXPORT;
            mblnGenerateCSV = true;
            EssentialsFrame frame = (EssentialsFrame) mContext;
            // Without a detected USB drive the export silently does nothing. The process code and
            // CSV flag stay set regardless.
            if (!frame.getDocument().getThumbDriveStatus()) { //No USB detected, Exit
                return;
            }
            String strExportPath = frame.getThumbDriveDirectory();
            exportCurrentDiagJobAsCSV(strExportPath);
        });

        btnShowTrend.setOnClickListener(v -> setTrendDlg());

        // Cancel button click
        btnClose.setOnClickListener(v -> {
            // Unsaved data, meaning a run in progress or one not yet saved, triggers a
            // confirmation. Otherwise the dialog closes at once.
            if (mblnDirtyFlag) {
                getConfirmToCancel();
            } else {
                closeDiagDialog();
            }
        });
    }

    @Override
    protected void initDiagnosticDialog() {
        try {
            // The order matters: the buttons and grid must be looked up first, because
            // setEnableButton skips null buttons silently and initView would otherwise leave them
            // unset. The empty file name is later turned into the untitled text by updateCaption.
            initControls();
            addControlListeners();// add listeners
            initGrid();
            initializeColorFunctions();
            initView(); // 1st page
            prepareTable();
            mstrFileName = "";
            new AsyncOpen().execute();
        } catch (Exception e) {
        }
    }

    @Override
    protected void closeDiagDialog() {
        // Closing always reports a cancel, stops any running read, and ends the sensor transaction
        // held by the dialog.
        returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
        stopAutoRead();
        dlgDiagTest.dismiss();
        mSensorMgr.endTransaction();
    }

    @Override
    protected void getLastFileName() {
        mstrCompletePath = mstrUntitled;
        AppProfileDB appProfDB = new AppProfileDB(mContext);
        // Reads the same profile key that saveDiagnosticData and openDiagnosticData write, falling
        // back to the untitled text when no file has been recorded.
        mstrCompletePath = appProfDB.getProfileString("DIAGNOSTICS", "REPEATABILITY_LAST_FILE", mstrCompletePath);
        appProfDB.close();
    }

    // grid
    public void initGrid() {
        mGridCtrl = (DataGridCtrl) dlgDiagTest.findViewById(R.id.diagnostic_repeat_gridcontrol);
        // In async fill mode the grid asks this object, through getRowData, for each row's cells
        // as the row is drawn. That is why the dE* list and the completion steps live in
        // getRowData.
        mGridCtrl.EnableAsyncRowFillMode(true);
        mGridCtrl.setAsyncDataRowFillListner(this);
    }

    public DataGridCtrl getDataGridCtrl() {
        return mGridCtrl;
    }

    protected void initView() {
        // Idle state: only New and Open can be enabled, and even these are subject to the access
        // preferences in setEnableButton.
        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        refreshGrid();
    }

    @Override
    protected void onCancelOperation() {
        initView();
    }

    private void initializeColorFunctions() {
        mListGridHeaderLabels = new ArrayList<>();
        mDocObj = ((EssentialsFrame) mContext).getDocument();
        // Appends the document's selected scale. XYZ at two decimals under D65/10 is the default
        // first-pass setup that getRowData re-applies for every row.
        mSelectedScales.add(mDocObj.getSelectedScale());
        mobjColorCal = ((EssentialsFrame) mContext).getColorCalculator();
        mColorFunctions = new ColorFunctions(mContext);
        mColorFunctions.setIllsObs(mSelectedIllObsName);
        mColorFunctions.setScaleName("XYZ");
        mColorFunctions.setColorCalculator(mobjColorCal);
        mColorFunctions.setPrecision(2);
    }

    @Override
    protected ArrayList<String> getRowData(int iRecIndex) {
        // Rows cannot be built before the document is bound or if no tolerance is set. The grid
        // then receives null for the row.
        if (mDocObj == null) {
            return null;
        }
        if (mdblTols.size() <= 0) {
            return null;
        }
        if (mlistData != null && mlistData.size() >= iRecIndex) {
            MeasurementData objMD = mlistData.get(iRecIndex);
            if (objMD == null) {
                return null;
            }
            if (objMD.mSpectralData == null) {
                return null;
            }
            ArrayList<String> referenceColorData = new ArrayList<>();
            ArrayList<String> sampleColorData = new ArrayList<>();
            ArrayList<Boolean> sortData = new ArrayList<>();
            // Every sample is compared against record 0, the standard. For index 0 itself, the
            // standard record is generated instead of a comparison.
            MeasurementData objStandard = mlistData.get(0);
            try {
                mColorFunctions.setPrecision(2);
                mobjColorCal.setHitchData(null, 0);
                // First pass in XYZ gives the row layout (name, result, X, Y, Z, and so on). The
                // second pass, in the selected scale, supplies the scale values and dE*.
                mColorFunctions.setScaleName("XYZ");
                if (iRecIndex == 0) {
                    referenceColorData = mColorFunctions.generateStandardColorDataRecord(objStandard, mListGridHeaderLabels, true, false);
                } else {
                    referenceColorData = mColorFunctions.generateSampleColorDataRecord(objStandard, objMD, mListGridHeaderLabels, false, false, sortData);
                }
                if (referenceColorData == null) {
                    return null;
                }
                mColorFunctions.setScaleName(mSelectedScales.get(0));
                sampleColorData = new ArrayList<>();
                if (iRecIndex == 0) {
                    sampleColorData = mColorFunctions.generateStandardColorDataRecord(objStandard, mListGridHeaderLabels, true, false);
                } else {
                    sampleColorData = mColorFunctions.generateSampleColorDataRecord(objStandard, objMD, mListGridHeaderLabels, true, false, sortData);
                }
                double Value = 0.0d;
                try {
                    // Element 8 of the selected-scale record is read as dE*. With a three-label
                    // scale, the header built by updateTableHeaderLabels puts dE* at that
                    // position, after Name, Result, X, Y, Z and the three labels. A value that
                    // cannot be parsed becomes NaN and is not recorded.
                    Value = StringVSIds.parseDoubleValueFromString(sampleColorData.get(8));
                    // The sign is dropped, so a parsed -0.031 is stored as 0.031.
                    Value = Math.abs(Value);
                    RepeatabilityTestDetails repeatabilityTestDetails = new RepeatabilityTestDetails();
                    repeatabilityTestDetails.dblDE = Value;
                    mArrRepeatabilityTestData.add(repeatabilityTestDetails);
                } catch (Exception e) {
                    Value = Double.NaN;
                }
                referenceColorData.set(0, objMD.mRecordName);

                String strStd = mContext.getString(R.string.str_standard);
                // The standard row is identified by its name, not its index, and gets a blank
                // result cell.
                if (objMD.mRecordName.equalsIgnoreCase(strStd)) {
                    referenceColorData.set(1, " "); // no pass/fail for the standard
                } else {
                    // For example, 0.020 ≤ 0.025 gives Pass, while 0.031 gives Fail and marks the
                    // whole test as failed. A NaN value fails this comparison, so it also counts
                    // as a fail.
                    if (Value <= mdblTols.get(0)) {
                        referenceColorData.set(1, mstrPass);
                    } else {
                        referenceColorData.set(1, mstrFail);
                        mstrTestResult = mstrFail;
                    }
                }
                if (sampleColorData != null) {
                    // Replaces columns 5 to 8 of the XYZ-pass row with the selected-scale values
                    // and dE* from the second pass.
                    for (int i = 0; i < 4; i++) {
                        referenceColorData.set(5 + i, sampleColorData.get(5 + i));
                    }
                }
                ArrayList<String> rowData = new ArrayList<>();
                for (int i = 0; i < referenceColorData.size(); i++) {
                    rowData.add(referenceColorData.get(i));
                }
                // The final row, index 30, closes the run. For a newly measured job the dirty flag
                // is set, so it saves and logs. For an opened file the flag is false, so the
                // stored result is only redisplayed.
                if (iRecIndex >= (MAX_COUNT_MEASUREMENTS - 1)) {
                    stopAutoRead();
                    if (mblnDirtyFlag) {
                        // The test time is taken before saveDiagFile and the save time after it,
                        // and both go into the trend record.
                        long testTime = System.currentTimeMillis();
                        saveDiagFile();
                        long saveTime = System.currentTimeMillis();

                        insertPredictiveDetails(testTime, saveTime);
                        String strLastTime = String.valueOf(saveTime);
                        AppProfileDB appProfDB = new AppProfileDB(mContext);
                        // The last-performed time is updated only on a pass. The result text
                        // itself is written on both a pass and a fail.
                        if(mstrTestResult.equals(mstrPass)) {
                            appProfDB.WriteProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT", "REPEATABILITY_DIAGNOSTICS_LAST_PERFORMED_TIME", strLastTime);
                        }
                        appProfDB.WriteProfileString("Predictive Alert","repeatability_test_result",mstrTestResult);
                        appProfDB.close();
                        ((EssentialsFrame)mContext).updateSensorImageState(1);
                        // A failed run raises a predictive alert dialog with the fail type and the
                        // repeatability source.
                        if(mstrTestResult.equals(mContext.getString(R.string.IDS_FAIL))){
                            new PredictiveAlertDlg(mContext, PredictiveConstants.ALERT_TYPE_FAIL, PredictiveConstants.ALERT_SOURCE_REPEATABILITY_TEST);
                        }
                    }
                    showTestResult();
                    updateCaption();
                    setEnableButton(btnNew, true);
                    setEnableButton(btnOpen, true);
                    setEnableButton(btnPrint, true);
                    setEnableButton(btnExport, true);
                    setEnableButton(btnShowTrend, true);

                }
                return rowData;
            } catch (Exception er) {

            }
        }
        return null;
    }

    // connect doc to accssess update methods / all embedded data obj
    public void setDocument(Document doc) {
        // A null document is ignored. Otherwise its illuminant/observer name is taken, and the
        // header and table are rebuilt.
        if (doc != null) {
            mDocObj = doc;
            mSelectedIllObsName = mDocObj.getSelectedIllObs();
            updateTableHeaderLabels();
            prepareTable();
        }
    }

    @Override
    protected void updateTableHeaderLabels() {
        // Builds the header as Name, Result, X, Y, Z, then each selected scale's labels, then dE*.
        // getRowData depends on these positions.
        mListGridHeaderLabels.clear();

        String strName = mContext.getString(R.string.str_name);
        mListGridHeaderLabels.add(strName);

        String strResult = mContext.getString(R.string.label_Result);
        mListGridHeaderLabels.add(strResult);
        mListGridHeaderLabels.add("X");
        mListGridHeaderLabels.add("Y");
        mListGridHeaderLabels.add("Z");

        for (int i = 0; i < mSelectedScales.size(); i++) {
            String strScale = mSelectedScales.get(i);
            // Without a colour calculator a toast is shown and the header stops after Name,
            // Result, X, Y and Z, with no scale labels and no dE*.
            if (mobjColorCal == null) {
                String str = mContext.getString(R.string.cdtv_message10);
                Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
                return;
            }
            String[] strScaleLabels = mobjColorCal.getScaleLabels(strScale);
            if (strScaleLabels != null) {
                for (int j = 0; j < strScaleLabels.length; j++) {
                    String strLabels = strScaleLabels[j];
                    mListGridHeaderLabels.add(strLabels);
                }
            }
        }
        mListGridHeaderLabels.add("dE*");
    }

    // add the grid rows on the handler's thread
    @Override
    public void showJobData() {
        // Rows are added on the handler's thread. Each addRow then leads the grid to call
        // getRowData for that record.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    for (int i = 0; i < mlistData.size(); i++) {
                        mGridCtrl.addRow();
                    }
                } catch (Exception er) {
                }
            }
        });
        // The buttons are enabled at once, while the row additions run later from the handler
        // queue. The trend button is left unchanged here.
        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);
        setEnableButton(btnPrint, true);
        setEnableButton(btnClose, true);
        setEnableButton(btnExport, true);
        mblnDirtyFlag = false;
    }

    @Override
    public Boolean saveDiagnosticData(String strFilePath) {
        Boolean bSuccess = false;
        FileOutputStream fos = null;
        try {
            ObjectOutputStream oos;
            // File layout: version int, test name, file name, result, test time, record count,
            // then for each record a length int followed by its bytes, with 0 for a record that
            // has no blob. A trailing type byte comes last.
            oos = new ObjectOutputStream(fos = new FileOutputStream(strFilePath, false));//create a streamwriter
            oos.writeInt(mVersionID);
            oos.writeObject(getDiagnosticTestName());
            oos.writeObject(mstrFileName);
            oos.writeObject(mstrTestResult);
            oos.writeLong(mnTestTime);
            mRecCount = mlistData.size();
            oos.writeInt(mRecCount);
            for (int i = 0; i < mRecCount; i++) {
                MeasurementData objRecord = mlistData.get(i);
                byte[] byteData = objRecord.getMeasurementDataBlob();
                if (byteData == null) {
                    oos.writeInt(0);
                } else {
                    oos.writeInt(byteData.length);
                    oos.write(byteData);
                }
            }
            // The trailing type byte lets openDiagnosticData recognise a file that was only partly
            // written.
            oos.writeByte(Document.OBJECT_TYPE_DIAG_REPEAT); //to check file is written success or partial
            oos.close();
            bSuccess = true;
            // The saved path becomes the last-file entry only after the stream has closed without
            // error. Any failure returns false and closes the file stream.
            mblnDirtyFlag = false;
            //save repeatability filename in the database
            AppProfileDB appProfDB = new AppProfileDB(mContext);
            appProfDB.WriteProfileString("DIAGNOSTICS", "REPEATABILITY_LAST_FILE", strFilePath);
            appProfDB.close();
        } catch (Exception ex) {
            bSuccess = false;
            closeQuietly(fos);
        }
        return bSuccess;
    }

    @Override
    public Boolean openDiagnosticData(String strFilePath) {
        Boolean bSuccess = false;
        FileInputStream fis = null;
        try {
            refreshGrid();
            File objFile = new File(strFilePath);
            ObjectInputStream ois;
            if (!objFile.isFile()) //check if it is file
            {
                return bSuccess;
            }
            // The stream resolves only java.lang.String class descriptors. Any other class in the
            // file throws InvalidClassException, which the catch turns into a false result.
            ois = new ObjectInputStream(fis = new FileInputStream(objFile)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unsupported class in diagnostic file");
                    }
                    return super.resolveClass(desc);
                }
            };
            int nVersionID = ois.readInt();
            if (nVersionID > mVersionID) {
                ois.close();
                return bSuccess;
            }
            // The stored test name must match this test's name, ignoring case. Otherwise the file
            // is rejected.
            if (!((String) ois.readObject()).equalsIgnoreCase(getDiagnosticTestName())) {
                ois.close();
                return bSuccess;
            }
            mstrFileName = (String) ois.readObject();
            mstrTestResult = (String) ois.readObject();
            mnTestTime = ois.readLong();
            mRecCount = ois.readInt();
            for (int i = 0; i < mRecCount; i++) {
                int nModelDataLength = ois.readInt();
                // A zero length marks a record that was saved without a blob. It is skipped, so
                // the loaded list can be shorter than the stored count.
                if (nModelDataLength == 0) {
                    continue;
                }
                // A negative length, or one larger than the whole file, is treated as corruption
                // before any buffer is allocated.
                if (nModelDataLength < 0 || nModelDataLength > objFile.length()) {
                    ois.close();
                    throw new IOException();
                }
                byte[] byteData = new byte[nModelDataLength];
                ois.readFully(byteData);
                MeasurementData objMeasureData = new MeasurementData();
                objMeasureData.loadMeasurementData(byteData);
                mlistData.add(objMeasureData);
            }
            // When no bytes remain after the records, the marker defaults to the expected type and
            // the file is accepted. When a byte is present, it must equal the repeat-test type.
            byte chFilbyte = Document.OBJECT_TYPE_DIAG_REPEAT;
            if (ois.available() > 0)
                chFilbyte = ois.readByte();
            ois.close();
            if (chFilbyte != Document.OBJECT_TYPE_DIAG_REPEAT)
                throw new IOException();
            ois.close();
            bSuccess = true;
            mblnDirtyFlag = false;
            //save profile
            AppProfileDB appProfDB = new AppProfileDB(mContext);
            appProfDB.WriteProfileString("DIAGNOSTICS", "REPEATABILITY_LAST_FILE", strFilePath);
            appProfDB.close();
        } catch (Exception ex) {
            closeQuietly(fis);
        }
        return bSuccess;
    }

    private void setEnableButton(Button button, boolean blnEnableButton) {
        if (button == null) {
            return;
        }
        boolean blnHotKey = false;
        // The button is disabled first, so it stays disabled if the preference lookup throws or
        // enabling was not requested.
        button.setEnabled(false);
        try {
            if (button == btnNew) {
                // Each button's access preference defaults to allowed. Open, Print, Export and
                // Show Trend are additionally blocked while auto-diagnostics is on.
                blnHotKey = mAppAccessPref.getBoolean("app_diagnostics_repeatability_new", true);
            } else if (button == btnOpen) {
                blnHotKey = mAppAccessPref.getBoolean("app_diagnostics_repeatability_open", true);
                if (blnHotKey) {
                    blnHotKey = !isAutoDiagnosticOn();
                }
            } else if (button == btnPrint) {
                blnHotKey = mAppAccessPref.getBoolean("app_diagnostics_repeatability_print", true);
                if (blnHotKey) {
                    blnHotKey = !isAutoDiagnosticOn();
                }
            } else if (button == btnExport) {
                blnHotKey = mAppAccessPref.getBoolean("app_diagnostics_repeatability_export", true);
                if (blnHotKey) {
                    blnHotKey = !isAutoDiagnosticOn();
                }
            } else if (button == btnShowTrend) {
                blnHotKey = mAppAccessPref.getBoolean("app_diagnostics_repeatability_showtrend", true);
                if (blnHotKey) {
                    blnHotKey = !isAutoDiagnosticOn();
                }
            } else if (button == btnClose) {
                blnHotKey = mAppAccessPref.getBoolean("app_diagnostics_repeatability_close", true);
            }

            if (blnEnableButton) {
                button.setEnabled(blnHotKey);
            }
        } catch (Exception er) {

        }
    }

    private double calculateMaxdE() {
        // Starts at 0, so an empty list gives 0 and only positive values can raise it. The
        // standard row's value is included.
        double maxdE = 0.0d;

        for (RepeatabilityTestDetails repeatabilityTestDetails : mArrRepeatabilityTestData) {

            if (maxdE < repeatabilityTestDetails.dblDE) {

                maxdE = repeatabilityTestDetails.dblDE;
            }
        }
        return maxdE;
    }

    private void insertPredictiveDetails(long testTime, long saveTime) {
        String strDiagnosticsTest = "user assisted";
        String strDiagnosticsType = "REPEATABILITY_TEST";
        // Records the run as a user-assisted repeatability test, together with its result, the
        // largest dE* in the run, and both timestamps.
        int strCalculationType = PredictiveConstants.SYNC_STATUS;
        double maxValue = calculateMaxdE();
        mPredectiveDB.insertRecordForRepeatabilityTrend(strDiagnosticsType, strDiagnosticsTest, testTime, mstrTestResult, strCalculationType, maxValue, saveTime);
    }

    private void setTrendDlg() {
        RepeatabilityTrendDlg repeatabilityTrendDlg = new RepeatabilityTrendDlg(mContext, false);
        // Hands the current job's dE* list to the trend dialog, in the order the rows were built.
        repeatabilityTrendDlg.setRepeatabilityTrendData(mArrRepeatabilityTestData);
        repeatabilityTrendDlg.show();
    }
}
