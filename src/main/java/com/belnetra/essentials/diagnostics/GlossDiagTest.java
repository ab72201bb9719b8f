/*
 * Runs the gloss-tile diagnostic test in its own dialog: the user enters a target gloss,
 * standardizes the sensor, and timed auto-reads collect gloss readings into mlistData until
 * MAX_COUNT_MEASUREMENTS is reached. An average row is then appended, and when the grid renders
 * that row, getRowData compares the average with the target against a fixed tolerance. It shows
 * pass or fail, and for a fresh run saves the job file and a predictive trend record. Control runs
 * onNewTestJob, verifyInputTargets, initStandardize, onStandardize, startAutoRead,
 * onReadMeasure/onAutoread and stopAutoRead, in that order. mlistData, mdblSum, mdblAvg,
 * mdblTarget and mblnDirtyFlag are the state shared along that path. saveDiagnosticData and
 * openDiagnosticData read and write the same binary job format.
 */
package com.belnetra.essentials.diagnostics;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.agera.AgeraDiagnostics;
import com.belnetra.essentials.agera.AgeraSensor;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.predictive.GlossTileTestDetails;
import com.belnetra.essentials.predictive.GlossTileTrendDlg;
import com.belnetra.essentials.predictive.PredictiveAlertDlg;
import com.belnetra.essentials.predictive.PredictiveConstants;
import com.belnetra.essentials.predictive.PredictiveDiagnosticsDB;
import com.belnetra.essentials.readOps.AutoRead;
import com.belnetra.essentials.readOps.IAutoRead;
import com.belnetra.essentials.sensormanagerinterface.IReadMeasureListener;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.printreportmanager.PrintReportManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public class GlossDiagTest extends AgeraDiagnostics implements IAutoRead, IReadMeasureListener {

    /**
     * Application document, read once in initializeColorFunctions to get the scale selected in the
     * CDT.
     */
    private Document mDocObj = null;

    /**
     * Calculator taken from the frame in the constructor; onAutoread ignores every reading while
     * this is null.
     */
    private IColorCalculator CC = null;
    private ColorCalculator mobjColorCal = null;
    ArrayList<String>        mlistScale = null;
    PredictiveDiagnosticsDB mPredectiveDB = null;

    /**
     * UV mode handed to each new AutoRead in startAutoRead; set only through setModeUV.
     */
    int                     mnModeUV = 0;

    protected AutoRead    mAutoRead = null;

      /**
       * Pass/fail tolerance: the test passes when the absolute difference between average and
       * target is at most this value.
       */
      private double        mdblTol = 3;
      private double        mdblAvg = 0.0;
      private double        mdblDifference = 0.0;
      private double        mdblTarget = 0.0;
      /**
       * Running total of the gloss readings added by onAutoread; new and open jobs reset it to
       * zero, and stopAutoRead divides it to get mdblAvg.
       */
      private double        mdblSum = 0.0;
    String                  strSample = "";
    String                  strAverage = "";
    String                  strDiff = "";
      private ArrayList<String> mSelectedScales = new ArrayList<String>();
      private String          mSelectedIllObsName = new String("D65/10");
    private ColorFunctions mColorFunctions = null;

      /**
       * Format version written first in every saved job; openDiagnosticData refuses files with a
       * higher number.
       */
      private int           mVersionID = 1;
      TableRow rowRes;
      private EditText txtTarget;
      private TextView tvDiff;
      private TextView tvTol;
      public GlossDiagTest   thisTest = this;
      /**
       * Gloss values gathered as grid rows are rendered, the average row included, and passed to
       * the trend dialog. New and open jobs replace it with an empty list.
       */
      public ArrayList<GlossTileTestDetails> mArrGlossTileDetails;

    /**
     * Switches the sensor manager into diagnostic mode and registers this object as its read
     * listener, so readings reach onReadMeasure while the dialog is open; closeDiagDialog undoes
     * both.
     */
    public GlossDiagTest(Context context, ISensorManager mgr) {
        super(context, mgr);
        mstrExtension = "edl";
        // Ten readings complete one test; onAutoread and stopAutoRead both compare against this
        // count.
        MAX_COUNT_MEASUREMENTS = 10;
        CC = ((EssentialsFrame) mContext).getColorCalculator();
        initializeColorFunctions();
        mSensorMgr.setDiagnosticMode(true);
        mSensorMgr.setReadListener(this);
        mPredectiveDB = new PredictiveDiagnosticsDB(mContext);
    }

    @Override
    public void onStartAutoRead() {
    }

    public void setModeUV(int nMode) {
        mnModeUV = nMode;
    }


    @Override
    protected void initDiagnosticDialog() {

        // Preferences store holding the last accepted target; verifyInputTargets, setEnableTargets
        // and openDiagnosticData all read or write it.
        prefShared = mContext.getSharedPreferences(strGlossTile, Context.MODE_PRIVATE);
        mstrFileName = "/storage/sdcard0/belnetra_agera/diagnostics/MyGlossTest1." + this.mstrExtension;
        strSample = mContext.getString(R.string.str_sample);
        strAverage = mContext.getString(R.string.str_Average);
        strDiff = mContext.getString(R.string.str_difference);
        // Result lists filled with one entry per evaluated average in getRowData and emptied each
        // time startAutoRead begins a new run.
        mdblTols = new ArrayList<Double>();
        mdblTargets = new ArrayList<Double>();
        mdblAverages = new ArrayList<Double>();
        mdblDiff = new ArrayList<Double>();

        // Order matters: the controls must exist before listeners attach, the grid is looked up in
        // the dialog created here, and initView needs the buttons.
        defineControls();

        addControlListeners();

        initGrid();

        initView();
        setEnableTargets(true);

        // Leaves the file name empty, so the next updateDialogCaption shows the caption without a
        // file part and stores "Untitled".
        mstrFileName="";
    }

    protected void defineControls() {
        // The dialog subclass overrides touch handling; the cast in it is wrapped in try because
        // the context may not implement IAutoLogOff, and in that case the touch is still passed
        // on.
        dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation) {
            // Restarts the auto log-off timer on every touch.
            public boolean onTouchEvent(MotionEvent event) {
                try
                {
                    IAutoLogOff autoLogOff = (IAutoLogOff) mContext;
                    autoLogOff.startAutoLogOffTimer();
                }
                catch (Exception e)
                {
                }
                return super.onTouchEvent(event);
            }
        };
        dlgDiagTest.setContentView(R.layout.diagnostics_performance_gloss_test_dlg);
        dlgDiagTest.show();

        txtTarget = (EditText)dlgDiagTest.findViewById(R.id.txtTarget);
        tvDiff = (TextView)dlgDiagTest.findViewById(R.id.tvDiff);
        tvTol = (TextView)dlgDiagTest.findViewById(R.id.tvTol);
        rowRes = (TableRow) dlgDiagTest.findViewById(R.id.rowResult);

        btnNew = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_New);
        btnOpen = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Open);
        btnClose = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
        btnPrint = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Print);
        btnShowTrend = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_showTrend);
        btnExport = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Export);

        txtTarget.setText("0.0");
        // Shows the tolerance to two decimals after the character built from code point 177, the
        // same text the printed report uses.
        tvTol.setText(String.format("%c %.2f", (int) 177, mdblTol));
        updateDialogCaption();

    }

    protected void addControlListeners() {
        btnNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNewTestJob();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onOpenTestJob();
            }
        });


        btnPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The process code and CSV flag tell the inherited report code whether it is
                // printing or exporting.
                processCode = ProcessDiagCodes.PROCESS_PRINT;
                mblnGenerateCSV = false;
                printDiagnosticTestReport();

            }
        });

        btnShowTrend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTrendDlg();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With unsaved readings the user is asked to confirm before the dialog closes.
                if (mblnDirtyFlag == true) {
                    getConfirmToCancel();
                } else {
                    closeDiagDialog();
                }
            }
        });

        btnExport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                processCode = ProcessDiagCodes.PROCESS_EXPORT;
                mblnGenerateCSV = true;

                EssentialsFrame mainFrame = ((EssentialsFrame) mContext);
                // Export goes ahead only when the document reports a thumb drive present;
                // otherwise the click does nothing.
                if (!mainFrame.getDocument().getThumbDriveStatus()) {
                    return;
                }

                String strThumbDriveName = mainFrame.getThumbDriveDirectory();

                exportCurrentDiagJobAsCSV(strThumbDriveName);
            }
        });
    }

    @Override
    protected void closeDiagDialog() {
        // Stopping auto-read here can still append the average row when ten readings were taken.
        // Then the listener and diagnostic mode are released and the workspace UV mode is restored
        // from the global value.
        returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
        stopAutoRead();
        mSensorMgr.setReadListener(null);
        mSensorMgr.setDiagnosticMode(false);
        ((AgeraSensor) mSensorMgr).getWorkspace().mnModeUV = mnGlobalModeUV;
        dlgDiagTest.dismiss();
        LogRecorder.logRecord(" ----- Gloss Tile Test --- }");

    }

    protected void onNewTestJob() {
        // The trend list is rebuilt before validation, so a rejected target still leaves an empty
        // list.
        mArrGlossTileDetails=new ArrayList<GlossTileTestDetails>();
        // An invalid target aborts before any button changes; setEnableTargets reloads the last
        // saved target into the box.
        if (!verifyInputTargets()) {
            setEnableTargets(true);
            return;
        }
        processCode = ProcessDiagCodes.PROCESS_NEW;
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnShowTrend, false);
        rowRes.setVisibility(View.GONE);
        setEnableTargets(false);

        // Clearing the running sum, average and difference keeps readings from an earlier run out
        // of the new average.
        mdblSum = 0.0;
        mdblDifference = 0.0;
        mdblAvg = 0.0;
        refreshGrid();
        mstrFileName = "Untitled";
        updateDialogCaption();
        // Starts sensor standardization; its outcome comes back through onStandardize, which
        // starts the readings.
        initStandardize();
    }

    protected void onOpenTestJob() {
        mArrGlossTileDetails = new ArrayList<GlossTileTestDetails>();
        processCode = ProcessDiagCodes.PROCESS_OPEN;
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnShowTrend, false);

        mdblSum = 0.0;
        mdblDifference = 0.0;
        mdblAvg = 0.0;
        setEnableTargets(false);
        // Buttons stay disabled while the file is chosen; onCancelOpen re-enables them if the user
        // backs out.
        openDiagFile();

    }

    @Override
    protected void updateDialogCaption() {
        try {
            String strTestCaption = getDiagnosticTestName() + " " + mstrTest;

            // An empty name is turned into "Untitled" in the field itself. A real name is appended
            // as " - name", so a file MyGlossTest1.edl shows as "<test name> <test> -
            // MyGlossTest1.edl".
            if (mstrFileName.isEmpty()) {
                mstrFileName = "Untitled";
            }
            if (!mstrFileName.equalsIgnoreCase("Untitled")) {
                strTestCaption = strTestCaption + " " + "-" + " " + mstrFileName;
            }
            ((TextView) dlgDiagTest.findViewById(R.id.tvDlgCaption)).setText(strTestCaption);
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void getLastFileName() {
        // Stays "Untitled" when the profile has no GLOSSTILE_LAST_FILE entry.
        mstrCompletePath = "Untitled";
        AppProfileDB objAPDB = new AppProfileDB(mContext);
        mstrCompletePath = objAPDB.getProfileString("DIAGNOSTICS", "GLOSSTILE_LAST_FILE", mstrCompletePath);
        objAPDB.close();
    }

    public ArrayList<String> getTestScale() {
        return mlistScale;
    }

    /**
     * Sensor read callback: records the reading, then restarts timed reading. After the tenth
     * reading, onAutoread's stopAutoRead has already set mAutoRead to null, so no restart happens
     * and the run ends.
     */
    public void onReadMeasure(MeasurementData data) {
        onAutoread(data);
        if (mAutoRead != null) {
            mAutoRead.stop();
            startAutoRead();
        }
    }

    @Override
    public void onStandardize(boolean bSuccess) {
        PredictiveAlertDlg pred = new PredictiveAlertDlg(mContext);
        // The standardization outcome is passed to the predictive alert helper before branching,
        // so failures are recorded as well.
        pred.preparePortPlateAndUVModeDetails(bSuccess, mContext.getString(R.string.IDS_SENSOR_STANDARDIZATION));
        // A failed standardization returns the dialog to its idle state without taking readings.
        if (!bSuccess) {
            initView();
            return;
        }

        String strBtnLabels[] = new String[]{mContext.getString(R.string.OK),
                mContext.getString(R.string.Cancel)
        };
        String strMsg = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT7);
        MessageBox objMsgBox = new MessageBox(mContext, mContext.getString(R.string.IDS_SENSOR_STANDARDIZATION), strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strBtnLabels);
        objMsgBox.setMbEventListener(new MBEventListener() {
            @Override
            public void onMBReturn(MessageBox.ReturnCodes retCode) {
                // Only the positive button starts reading; the negative button resets the view
                // through onCancelOperation.
                if (retCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                    startAutoRead();
                } else if ((retCode == MessageBox.ReturnCodes.RETURN_NEGATIVE)) {
                    onCancelOperation();
                }
            }
        });
        objMsgBox.show();
    }

    private void initializeColorFunctions(){

        // The header list is created here because updateTableHeaderLabels clears and refills it
        // later, and it must already exist.
        mListGridHeaderLabels = new ArrayList<String>();
        mDocObj = ((EssentialsFrame) mContext).getDocument();


        mSelectedScales.add(mDocObj.getSelectedScaleInCDT());


        mobjColorCal = ((EssentialsFrame) mContext).getColorCalculator();

        mColorFunctions = new ColorFunctions(mContext);
        // Color functions are fixed to D65/10 and XYZ; the gloss grid itself only sets their
        // precision.
        mColorFunctions.setIllsObs(mSelectedIllObsName);
        mColorFunctions.setScaleName("XYZ");
        mColorFunctions.setColorCalculator(mobjColorCal);

    }

    /**
     * Idle state: New and Open enabled, the result buttons off until a test completes, the target
     * editable, and the dirty flag cleared so closing does not ask for confirmation.
     */
    protected void initView(){
        setEnableButton(btnNew,true);
        setEnableButton(btnOpen,true);
        setEnableButton(btnPrint, false);
        setEnableButton(btnShowTrend, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnClose, true);
        setEnableTargets(true);
        mblnDirtyFlag=false;
        refreshGrid();
    }

    /** Cancels existing operation */
    @Override
    public void onCancelOperation() {
        initView();
    }

    @Override
    protected void onCancelOpen() {

        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);
        setEnableButton(btnPrint, false);
        setEnableButton(btnShowTrend, false);
        setEnableButton(btnExport, false);
        // Export is disabled twice; the second call has no further effect.
        setEnableButton(btnExport, false);
        setEnableTargets(true);
    }

    @Override
    public void onAutoread(MeasurementData measurementData) {
        LogRecorder.logRecord("on Reading measurement");
        // Readings are dropped when there is no data list or no measurement, and once the list
        // holds more than ten rows.
        if (mlistData == null || measurementData == null) {
            LogRecorder.logRecord("null record");
            return;
        } else if (mlistData.size() > 10) {
            return;
        }

        if (CC == null) {
            return;
        }

        // The new row is numbered from the current list size: with two readings stored, the third
        // is named strSample followed by 3.
        mRecCount = mlistData.size() + 1;
        measurementData.mRecordName = strSample + mRecCount;

        mdblSum += measurementData.mGlossValue;

        LogRecorder.logRecord("Rec: " + measurementData.mRecordName);
        mlistData.add(measurementData);
        mGridCtrl.addRow();

        // When this reading is number MAX_COUNT_MEASUREMENTS, reading stops and stopAutoRead
        // appends the average row.
        mblnAvgRead = (mRecCount >= MAX_COUNT_MEASUREMENTS) ? true : false;
        if (mblnAvgRead == true) {
            stopAutoRead();
        } else {
            mblnAvgRead = false;
        }
    }

    @Override
    public void enableReadStatus(boolean mblnReadStatus) {
        if (mblnReadStatus) {
            startAutoRead();
        } else
            stopAutoRead();
    }

    private boolean verifyInputTargets() {
        Boolean blnRet = false;
        try {
            // Any exception from parsing or from saving the preference ends in a false result with
            // no message.
            double dblTarget = StringVSIds.parseDoubleValueFromString(txtTarget.getText().toString());

            // Zero and negative targets are refused with a message. For example "0" is rejected,
            // while "85.5" is stored as the target.
            if (dblTarget <= 0) {
                Toast.makeText(mContext, mContext.getString(R.string.diagnostics_Target_be_GreaterThan_Zero), Toast.LENGTH_LONG).show();
                return false;
            } else {
                mdblTarget = dblTarget;
            }

            // clear() wipes every key in this preferences file before the target is written, so it
            // is the only value kept.
            SharedPreferences.Editor editor = prefShared.edit().clear();
            editor.putFloat("Diag_GlossTile_Target", (float) dblTarget);
            editor.commit();
            blnRet = true;

        } catch (Exception e) {
        }

        return blnRet;
    }

    private void setEnableTargets(boolean blnEnable) {
        txtTarget.setEnabled(blnEnable);
        // Whether enabling or disabling, the box is refilled from the saved target with two
        // decimals, such as 85.5 shown as "85.50". It falls back to "0.00" when none is saved, so
        // unsaved typing is discarded.
        double dblTarget = (double) prefShared.getFloat("Diag_GlossTile_Target", (float) 0.000);
        txtTarget.setText(String.format("%.2f", dblTarget));
    }

    @Override
    public void onStopAutoRead() {
        // Runs when auto-read stops: leaves diagnostic mode, drops the reader and re-enables
        // Close.
        mSensorMgr.setDiagnosticMode(false);
        if(mAutoRead!=null){
            mAutoRead.stop();
        }
        mAutoRead = null;
        setEnableButton(btnClose,true);
    }

    @Override
    public void startAutoRead() {
        LogRecorder.logRecord("Start - Auto Read");
        // Interval between automatic readings: 5000 ms on a real sensor, 1000 ms in simulator
        // mode.
        int autoReadDelay = 5000;

        if (mSensorMgr.isSimulatorModeON()) {
            autoReadDelay = 1000;
        }
        // Marking the job dirty makes getRowData save and record the result once the average row
        // renders, and makes Close ask for confirmation.
        mblnDirtyFlag=true;
        mdblTols.clear();
        mdblTargets.clear();
        mdblDiff.clear();
        mdblAverages.clear();
        mSensorMgr.setReadListener(this);

        // Each start builds a new AutoRead with the current delay and UV mode; onReadMeasure stops
        // the old one before calling this again.
        mAutoRead = new AutoRead(((EssentialsFrame)mContext), autoReadDelay, false, 0, mSensorMgr);
        mAutoRead.setAutoreadListener(this);
        mAutoRead.setDiagStatus(true);
        mAutoRead.setModeUV(mnModeUV);
        mAutoRead.start();
    }

    private void stopAutoRead() {
        LogRecorder.logRecord("Stop Read Measurement");
        // Calling this with no active reader does nothing, so the average row is appended once per
        // run even if stop is called twice.
        if (mAutoRead == null) {
            return;
        }

        if (mAutoRead != null) {
            mAutoRead.stop();
        }

        mAutoRead = null;

        // The average row is appended only when the full ten readings exist. For example, a sum of
        // 852.0 gives 852.0 / 10 = 85.2; the divisor is always MAX_COUNT_MEASUREMENTS.
        if (mlistData.size() >= MAX_COUNT_MEASUREMENTS) {
            MeasurementData objMeasurement = new MeasurementData();

            mblnAvgRead = true;
            objMeasurement.mRecordName = strAverage;
            mdblAvg = mdblSum / MAX_COUNT_MEASUREMENTS;
            objMeasurement.mGlossValue = mdblAvg;

            mlistData.add(objMeasurement);
            mGridCtrl.addRow();
        }
    }

    public DataGridCtrl getDataGridCtrl() {
        return mGridCtrl;
    }

    public void initGrid(){
        mGridCtrl = (DataGridCtrl) dlgDiagTest.findViewById(R.id.diagnostic_gridcontrol);
        // In async fill mode the grid asks this object for each row's text through getRowData
        // after addRow.
        mGridCtrl.EnableAsyncRowFillMode(true);
        mGridCtrl.setAsyncDataRowFillListner(this);
        prepareTable();
    }

    @Override
    protected void updateTableHeaderLabels() {
        mListGridHeaderLabels.clear();
        mListGridHeaderLabels.add(mContext.getString(R.string.str_name));
        mListGridHeaderLabels.add("Gloss");

    }

    /**
     * Builds the name and gloss cells for one row. Each rendered row also adds a trend entry, and
     * rendering the average row evaluates and finalizes the test.
     */
    @Override
    protected ArrayList<String> getRowData(int position) {
        ArrayList<String> arrRowData = new ArrayList<String>();
        try {
            mColorFunctions.setPrecision(2);
            mobjColorCal.setHitchData(null, 0);

            MeasurementData item = mlistData.get(position);
            if (item == null) {
                return null;
            }
            // The gloss value is rounded to two decimals and parsed back, so the trend entry holds
            // the value as displayed.
            String strAvg = String.format("%6.2f", item.mGlossValue);
            arrRowData.add(0, item.mRecordName);
            arrRowData.add(1, strAvg);
            double dblAvg =StringVSIds.parseDoubleValueFromString(strAvg);
            GlossTileTestDetails objTestDetails=new GlossTileTestDetails();

            objTestDetails.dblGloss=dblAvg;

            mArrGlossTileDetails.add(objTestDetails);


            // The average row is found by its name, the localized average label compared without
            // regard to case.
            if (item.mRecordName.equalsIgnoreCase(strAverage)) {


                boolean blnPass = false;
                int iclrPass = Color.rgb(30, 193, 58);
                int iclrFail = Color.rgb(255, 89, 89);

                // The difference is signed average minus target: target 85.00 and average 87.50
                // give +2.50, which passes with tolerance 3. Average 88.20 gives 3.20, which
                // fails.
                mdblDifference = mdblAvg - mdblTarget;
                if (Math.abs(mdblDifference) <= mdblTol) {
                    blnPass = true;
                }
                int resultColor = (blnPass == true) ? iclrPass : iclrFail;
                showDifference(blnPass, resultColor);
                showResult(blnPass, resultColor);
                mdblAverages.add(mdblAvg);
                mdblTargets.add(mdblTarget);
                mdblTols.add(mdblTol);
                mdblDiff.add(mdblDifference);
                // Only a run taken since startAutoRead is saved and logged. Once the save clears
                // the dirty flag, re-rendering the same row does not record it again.
                if (mblnDirtyFlag == true) {
                    // The start and end times passed to the trend record bracket the file save,
                    // not the measurement run.
                    long mStartTime = System.currentTimeMillis();
                    saveDiagFile();
                    insertPredictiveDetails(mStartTime, System.currentTimeMillis(), mdblAvg, mdblTarget);
                    AppProfileDB objAPDB = new AppProfileDB(mContext);
                    objAPDB.WriteProfileString("Predictive Alert", "Gloss Tile Test Result", mstrTestResult);
                    objAPDB.close();
                    EssentialsFrame frame = ((EssentialsFrame) mContext);
                    frame.updateSensorImageState(1);
                    // This compares with the literal "Fail", while mstrTestResult comes from
                    // mstrFail in showResult.
                    if (mstrTestResult.equals("Fail"))
                        new PredictiveAlertDlg(mContext, PredictiveConstants.ALERT_TYPE_FAIL, PredictiveConstants.ALERT_SOURCE_HAZE_STANDARD_TEST);
                }

                setEnableButton(btnNew, true);
                setEnableButton(btnOpen, true);
                setEnableButton(btnPrint, true);
                setEnableButton(btnShowTrend, true);
                setEnableButton(btnExport, true);
                setEnableButton(btnClose, true);
                setEnableTargets(true);
                updateDialogCaption();

            }
        } catch (Exception e) {
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        return arrRowData;
    }

    private void showResult(boolean mblnPass, int resultColor) {
        rowRes.setVisibility(View.VISIBLE);
        TextView tvRes = (TextView) dlgDiagTest.findViewById(R.id.tvResult);
        tvRes.setTextColor(resultColor);
        // Stores the pass or fail text that is later written to the job file, the profile and the
        // predictive record.
        mstrTestResult = (mblnPass == true) ? this.mstrPass : this.mstrFail;
        tvRes.setText(mstrTestResult);
    }

    private void showDifference(boolean mblnPass, int resultColor) {
        tvDiff.setText(String.format("%.2f", mdblDifference));
        tvDiff.setTextColor(resultColor);
    }

    @Override
    public void showJobData() {

        // Work is posted through mHandler so the grid and controls are updated from that handler's
        // thread after the file is read.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {

                    int rows = mlistData.size();
                    // The target is shown with Double.toString, for example 85.0 as "85.0", unlike
                    // the two-decimal format used elsewhere.
                    txtTarget.setText(Double.toString(mdblTarget));
                    for (int i = 0; i < rows; i++) {
                        // One addRow per loaded record makes the grid call getRowData for each,
                        // which also re-evaluates the average row.
                        mGridCtrl.addRow();
                    }
                    setEnableButton(btnNew, true);
                    setEnableButton(btnOpen, true);
                    setEnableButton(btnPrint, true);
                    // Trend is enabled directly, skipping the access checks in setEnableButton;
                    // Export stays off for an opened job.
                    btnShowTrend.setEnabled(true);
                    setEnableButton(btnExport, false);
                    setEnableButton(btnClose, true);

                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public Boolean saveDiagnosticData(String strFile) {
        Boolean blnSaveOK = false;
        FileOutputStream fosOut = null;
        try {
            // The stream is assigned inside the constructor call so that finally can close the
            // file even if the object stream cannot be built.
            ObjectOutputStream oiOut = new ObjectOutputStream(
                    fosOut = new FileOutputStream(strFile, false));

            // Storing data on disk.
            oiOut.writeInt(mVersionID);
            oiOut.writeObject(getDiagnosticTestName());
            oiOut.writeObject(mstrFileName);
            oiOut.writeObject(mstrTestResult);
            oiOut.writeLong(mnTestTime);

            // The target is saved from the text box, not from mdblTarget.
            oiOut.writeDouble(StringVSIds.parseDoubleValueFromString(txtTarget.getText().toString()));

            int rec = mlistData.size();

            oiOut.writeInt(rec);

            byte[] byData = null;
            for (int i = 0; i < mlistData.size(); i++) {

                // Each record is written as a length followed by its bytes; a record with no blob
                // is written as length 0, which openDiagnosticData skips.
                byData = mlistData.get(i).getMeasurementDataBlob();
                if (byData != null) {
                    oiOut.writeInt(byData.length);
                    oiOut.write(byData);
                } else {
                    oiOut.writeInt(0);
                }
            }
            oiOut.writeDouble(mdblAvg);
            oiOut.writeObject(mstrTestResult);

            // Trailer byte that openDiagnosticData checks to accept the file.
            oiOut.writeByte(0x07);
            oiOut.close();
            blnSaveOK = true;
            // A successful save clears the dirty flag and records this path as the last gloss-tile
            // file.
            mblnDirtyFlag = false;

            AppProfileDB objAPDB = new AppProfileDB(mContext);
            objAPDB.WriteProfileString("DIAGNOSTICS", "GLOSSTILE_LAST_FILE", strFile);
            objAPDB.close();

            if (blnSaveOK) {
                return true;
            }

        } catch (Exception e) {
        } finally {
            if (fosOut != null) {
                try {
                    fosOut.close();
                } catch (IOException e) {
                }
            }
        }
        // Any exception during writing makes the result false, and the profile entry is left
        // unchanged.
        return false;
    }

    @Override
    public Boolean openDiagnosticData(String fileFullPath) {

        int iVer = 0;
        Boolean blnOpenOK = false;
        FileInputStream fisIn = null;
        try {
            refreshGrid();
            File fle = new File(fileFullPath);
            if (!fle.isFile()) {
                return false;
            }

            // Object reads go through createStringObjectStream, so only String objects can be read
            // from the file.
            ObjectInputStream oiStream = createStringObjectStream(fisIn = new FileInputStream(fileFullPath));
            iVer = oiStream.readInt();

            // Files with a higher format version are refused; lower or equal versions are read
            // with this layout.
            if (iVer > mVersionID) {
                oiStream.close();

                return false;
            }

            String name = (String) oiStream.readObject();
            // A file saved by a different diagnostic test has another name in this slot and is
            // refused.
            if (!name.equalsIgnoreCase(getDiagnosticTestName())) {
                //Only Gloss file can be opened.
                oiStream.close();
                return false;
            }
            mstrFileName = (String) oiStream.readObject();
            mstrTestResult = (String) oiStream.readObject();
            mnTestTime = oiStream.readLong();
            Double dblTarget = oiStream.readDouble();
            // The loaded target replaces the saved preference and mdblTarget, so the target box
            // and the evaluation of the average row use it.
            SharedPreferences.Editor editor = prefShared.edit().clear();
            editor.putFloat("Diag_GlossTile_Target", (float) dblTarget.doubleValue());
            mdblTarget = dblTarget.doubleValue();
            editor.commit();

            mRecCount = oiStream.readInt();

            byte[] tempBlob = null;
            int tempBlobSize = 0;
            for (int i = 0; i < mRecCount; i++) {
                tempBlobSize = oiStream.readInt();
                // Zero-length records are skipped, so mlistData can end up shorter than the stored
                // record count.
                if (tempBlobSize != 0) {
                    tempBlob = new byte[tempBlobSize];
                    oiStream.readFully(tempBlob);
                    MeasurementData measurementData = new MeasurementData();
                    measurementData.loadMeasurementData(tempBlob);
                    mlistData.add(measurementData);
                }
            }
            mdblAvg = oiStream.readDouble();
            mstrTestResult = (String) oiStream.readObject();

            int totalAvailable = oiStream.available();
            byte chkFlag = 0x07;
            // A file that ends without the trailer byte is still accepted; a trailer byte of any
            // other value throws, and the method returns false.
            if (totalAvailable > 0) {
                chkFlag = oiStream.readByte();
            }
            oiStream.close();

            if (chkFlag != 0x07) {
                throw new IOException();
            }
            oiStream.close();

            blnOpenOK = true;
            mblnDirtyFlag = false;

            AppProfileDB objAPDB = new AppProfileDB(mContext);
            objAPDB.WriteProfileString("DIAGNOSTICS", "GLOSSTILE_LAST_FILE", fileFullPath);
            objAPDB.close();

            if (blnOpenOK) {
                return true;
            }

        } catch (Exception ex) {
        } finally {
            if (fisIn != null) {
                try {
                    fisIn.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * Wraps the file in an ObjectInputStream that rejects any serialized class except String with
     * InvalidClassException. Primitive reads such as readInt do not pass through resolveClass.
     */
    private static ObjectInputStream createStringObjectStream(FileInputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!String.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in diagnostic file");
                }
                return super.resolveClass(desc);
            }
        };
    }

    @Override
    protected void printDiagResult(PrintReportManager objPrintRptMgr) {

        try {

            // The report adds four rows: a blank spacer, the column labels, the values, and a
            // horizontal rule.
            objPrintRptMgr.createNewRow();
            int line_thick = 4;
            addTextToColumn(objPrintRptMgr, " ", 50);
            objPrintRptMgr.addRow();
            objPrintRptMgr.createNewRow();

            addTextToColumn(objPrintRptMgr, " ", 50);
            String strTarget = mContext.getString(R.string.label_Target);
            String strTol = mContext.getString(R.string.str_tolerance);
            String strAvg = mContext.getString(R.string.str_Average);
            String strRes = mContext.getString(R.string.str_difference);
            String strResult = mContext.getString(R.string.IDS_sensor_result);
            addTextToColumn(objPrintRptMgr, strTarget, 50);

            addTextToColumn(objPrintRptMgr, strTol, 50);
            addTextToColumn(objPrintRptMgr, strAvg, 50);
            addTextToColumn(objPrintRptMgr, strRes, 60);
            addTextToColumn(objPrintRptMgr, strResult, 50);
            objPrintRptMgr.addRow();

            // Pass or fail is recomputed from the current difference and tolerance rather than
            // read from mstrTestResult.
            String strTest = (Math.abs(mdblDifference) <= mdblTol) ? mContext.getString(R.string.IDS_PASS) : mContext.getString(R.string.IDS_FAIL);

            objPrintRptMgr.createNewRow();
            addTextToColumn(objPrintRptMgr, " ", 50);
            addTextToColumn(objPrintRptMgr, String.format("%.2f", mdblTarget), 50);
            addTextToColumn(objPrintRptMgr, String.format("%c %.2f", (int) 177, mdblTol), 50);
            addTextToColumn(objPrintRptMgr, String.format("%.2f", mdblAvg), 50);
            addTextToColumn(objPrintRptMgr, String.format("%.2f", mdblDifference), 60);
            addTextToColumn(objPrintRptMgr, strTest, 50);
            objPrintRptMgr.addRow();

            objPrintRptMgr.createNewRow();
            objPrintRptMgr.createLineColumn(50, line_thick, true);
            objPrintRptMgr.addCol();

            objPrintRptMgr.addRow();


        } catch (Exception ex) {

        }
    }

    @Override
    protected void setEnableButton(Button mbtnControl, boolean mblnEnable) {

        if (mbtnControl == null) {
            return;
        }

        try {
            boolean IsAccessable = true;
            // The button is disabled first and re-enabled only when requested and allowed, so any
            // exception in the checks leaves it disabled.
            mbtnControl.setEnabled(false);

            // Each button has its own access preference, defaulting to allowed. Open, Print, Trend
            // and Export are also blocked while automatic diagnostics run; other buttons default
            // to allowed.
            if (mbtnControl == btnNew) {

                IsAccessable = mAppAccessPref.getBoolean("app_diagnostics_glossTile_new", true);
            } else if (mbtnControl == btnOpen) {

                IsAccessable = mAppAccessPref.getBoolean("app_diagnostics_glossTile_open",
                        true);
                if (IsAccessable) {
                    IsAccessable = !isAutoDiagnosticOn();
                }

            } else if (mbtnControl == btnPrint) {

                IsAccessable = mAppAccessPref.getBoolean("app_diagnostics_glossTile_print",
                        true);
                if (IsAccessable) {
                    IsAccessable = !isAutoDiagnosticOn();
                }

            } else if (mbtnControl == btnShowTrend) {

                IsAccessable = mAppAccessPref.getBoolean("app_diagnostics_glossTile_trend",
                        true);
                if (IsAccessable) {
                    IsAccessable = !isAutoDiagnosticOn();
                }
            } else if (mbtnControl == btnExport) {

                IsAccessable = mAppAccessPref.getBoolean("app_diagnostics_glossTile_export",
                        true);
                if (IsAccessable) {
                    IsAccessable = !isAutoDiagnosticOn();
                }
            } else if (mbtnControl == btnClose) {

                IsAccessable = mAppAccessPref.getBoolean("app_diagnostics_glossTile_close", true);
            }
            if (mblnEnable && IsAccessable) {
                mbtnControl.setEnabled(true);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Stores one trend record of type "GLOSS_TEST" marked "user assisted", with the current
     * result, average, target and both timestamps.
     */
    private void insertPredictiveDetails(long mnTestTime, long mnTestEndTime,
                                         double mDblAvg, double mDblTarget){

        mPredectiveDB.insertRecordForGlossTileTrend("GLOSS_TEST",
                "user assisted", mnTestTime, mstrTestResult,
                PredictiveConstants.SYNC_STATUS, mDblAvg, mDblTarget, mnTestEndTime);
    }



    private void setTrendDlg() {
        GlossTileTrendDlg trendDlg = new GlossTileTrendDlg(mContext,false);
        // The trend dialog receives the values gathered from rendered rows, including the average
        // row.
        trendDlg.setGlossTileTrendData(mArrGlossTileDetails);
        trendDlg.show();

    }

}
