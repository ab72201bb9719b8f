/*
 * Runs the green tile diagnostic: the user enters X, Y and Z targets, the sensor takes ten
 * readings through a repeating AutoRead, and the grid turns each reading into XYZ values under
 * D65/10 while summing them. When the tenth reading arrives an Average record is appended.
 * Rendering that row divides the sums by the reading count and compares each average with its
 * target against a ±0.3 tolerance. For a fresh run it also saves the job, logs a predictive trend
 * record and may raise an alert. Jobs go to a versioned binary file that openDiagnosticData reads
 * back, and targets persist in shared preferences.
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
import com.belnetra.essentials.predictive.GreenTileTestDetails;
import com.belnetra.essentials.predictive.GreenTileTrendDlg;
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

/**
 * Acts as its own read listener and auto-read listener, so sensor callbacks land in onReadMeasure
 * and onStopAutoRead, and the grid pulls each row's text back through getRowData.
 */
public class GreenTileTest extends AgeraDiagnostics implements IAutoRead, IReadMeasureListener {

    private Document mDocObj = null;
    private TextView tvDiff1;
    private TextView tvDiff2;
    private TextView tvDiff3;
    private EditText txtSpec1;
    private EditText txtSpec2;
    private EditText txtSpec3;
    /**
     * Checked in onAutoread: while it is null, incoming readings are dropped.
     */
    private IColorCalculator CC = null;
    /**
     * Shared with mColorFunctions and reset through setHitchData before each grid row is computed.
     */
    private ColorCalculator mobjColorCal = null;

    //list to hold the scales to be measured
    ArrayList<String> mlistScale = null;

    /**
     * Receives one trend record per completed fresh run, from insertPredictiveDetails.
     */
    PredictiveDiagnosticsDB mPredectiveDB = null;

    /**
     * Non-null only while a reading cycle runs; onReadMeasure and stopAutoRead use the null check
     * to tell whether readings should continue.
     */
    protected AutoRead mAutoRead = null;

    /**
     * Configured once in initializeColorFunctions for the XYZ scale under mSelectedIllObsName,
     * then used per row in getRowData.
     */
    private ColorFunctions mColorFunctions;
    private ArrayList<String> mSelectedScales = new ArrayList<String>();
    private String mSelectedIllObsName = new String("D65/10");
    String strAverage = "", strDiff = "";
    /**
     * File format version written first by saveDiagnosticData; openDiagnosticData rejects any file
     * with a larger number, and reads the averages block only for versions above 1.
     */
    private int mVersionID = 2;
    /**
     * Recreated empty by each New or Open, then grows by one entry per rendered grid row, the
     * Average row included, and feeds the trend dialog.
     */
    public ArrayList<GreenTileTestDetails> mArrGreenTileDetails;
    TableRow rowRes;
    public GreenTileTest thisTest;

    public GreenTileTest(Context context, ISensorManager sensorMgr) {
        super(context, sensorMgr);

        thisTest = this;
        // Ten readings make one run: onAutoread stops reading when the record count reaches this,
        // and the Average row divides the sums by it.
        mstrExtension = "edg";
        MAX_COUNT_MEASUREMENTS = 10;

        CC = ((EssentialsFrame) mContext).getColorCalculator();
        initializeColorFunctions();

        // Puts the sensor into diagnostic mode and routes readings here from construction on;
        // closeDiagDialog and onStopAutoRead turn the mode back off.
        mSensorMgr.setDiagnosticMode(true);
        mSensorMgr.setReadListener(this);

        mdblTargets = new ArrayList<>();
        // Preferences keyed Diag_GreenTile_Target1..3 hold the last accepted targets and are
        // rewritten by verifyInputTargets and openDiagnosticData.
        prefShared = mContext.getSharedPreferences(strGreenTile, Context.MODE_PRIVATE);

        mlistScale = new ArrayList<>();
        mlistScale.add("X:");
        mlistScale.add("Y:");
        mlistScale.add("Z:");

        // Every scale has the same ±0.3 tolerance; the three lists are index-aligned with
        // mlistScale (0 = X, 1 = Y, 2 = Z).
        mdblTols = new ArrayList<>();
        mdblTols.add(0.3);
        mdblTols.add(0.3);
        mdblTols.add(0.3);

        // Seeded with three zeros so showDifference and printing find three entries before any
        // Average row has been computed.
        mdblDiff = new ArrayList<>();
        mdblDiff.add(0.0);
        mdblDiff.add(0.0);
        mdblDiff.add(0.0);

        mPredectiveDB = new PredictiveDiagnosticsDB(mContext);
    }

    @Override
    protected void initDiagnosticDialog() {
        // Controls must exist before listeners, grid and view state touch them, so defineControls
        // runs first.
        defineControls();
        addControlListeners();
        initGrid();
        initView();
        // Overwrites the "0.0" placeholders set in defineControls with the stored targets.
        setEnableTargets(true);
        mstrFileName = "";
        new AsyncOpen().execute();
    }

    protected void defineControls() {

        // Every touch on the dialog restarts the auto log-off timer; a context that is not an
        // IAutoLogOff throws a ClassCastException, which is swallowed.
        dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                try {
                    ((IAutoLogOff) mContext).startAutoLogOffTimer();
                } catch (Exception ignored) {
                }
                return super.onTouchEvent(event);
            }
        };

        dlgDiagTest.setContentView(R.layout.diagnostics_performance_greentile_test_dlg);
        // The dialog is shown before its child views are looked up.
        dlgDiagTest.show();

        //setup here the references to all the child views of the custom dialog
        txtSpec1 = dlgDiagTest.findViewById(R.id.txtScale_Spec1);
        txtSpec2 = dlgDiagTest.findViewById(R.id.txtScale_Spec2);
        txtSpec3 = dlgDiagTest.findViewById(R.id.txtScale_Spec3);

        rowRes = dlgDiagTest.findViewById(R.id.rowResult);

        tvDiff1 = dlgDiagTest.findViewById(R.id.tvScaleDiff);
        tvDiff2 = dlgDiagTest.findViewById(R.id.tvScaleDiff2);
        tvDiff3 = dlgDiagTest.findViewById(R.id.tvScaleDiff3);

        btnNew = dlgDiagTest.findViewById(R.id.btnDiagnostic_New);
        btnOpen = dlgDiagTest.findViewById(R.id.btnDiagnostic_Open);
        btnClose = dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
        btnPrint = dlgDiagTest.findViewById(R.id.btnDiagnostic_Print);
        btnShowTrend = dlgDiagTest.findViewById(R.id.btnDiagnostic_showTrend);
        btnExport = dlgDiagTest.findViewById(R.id.btnDiagnostic_Export);

        txtSpec1.setText("0.0");
        txtSpec2.setText("0.0");
        txtSpec3.setText("0.0");

        TextView tvDlgCaption = dlgDiagTest.findViewById(R.id.tvDlgCaption);
        tvDlgCaption.setText(getDiagnosticTestName() + " " + mstrTest);

        TableRow rowSpec3 = dlgDiagTest.findViewById(R.id.rowSpec3);
        rowSpec3.setVisibility(View.VISIBLE);

        TextView tvSpec1 = dlgDiagTest.findViewById(R.id.tvSpec1);
        TextView tvSpec2 = dlgDiagTest.findViewById(R.id.tvSpec2);
        TextView tvSpec3 = dlgDiagTest.findViewById(R.id.tvSpec3);

        tvSpec1.setText(mlistScale.get(0));
        tvSpec2.setText(mlistScale.get(1));
        tvSpec3.setText(mlistScale.get(2));

        TextView tvTol1 = dlgDiagTest.findViewById(R.id.tvTol1);
        TextView tvTol2 = dlgDiagTest.findViewById(R.id.tvTol2);
        TextView tvTol3 = dlgDiagTest.findViewById(R.id.tvTol3);

        // Produces labels such as "± 0.30" for the 0.3 tolerance.
        tvTol1.setText(String.format("%c %.2f", '\u00B1', mdblTols.get(0)));
        tvTol2.setText(String.format("%c %.2f", '\u00B1', mdblTols.get(1)));
        tvTol3.setText(String.format("%c %.2f", '\u00B1', mdblTols.get(2)));

        // strAverage doubles as the marker name of the Average record, which getRowData and the
        // file logic test with equalsIgnoreCase.
        strAverage = mContext.getString(R.string.str_Average);
        strDiff = mContext.getString(R.string.str_difference);

        updateDialogCaption();

    }

    protected void addControlListeners() {
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onOpenTestJob();
            }
        });

        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onNewTestJob();
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The print path uses mblnGenerateCSV = false and the export path uses true, so
                // the shared report code can tell paper output from CSV.
                processCode = ProcessDiagCodes.PROCESS_PRINT;
                mblnGenerateCSV = false;
                printDiagnosticTestReport();
            }
        });

        btnShowTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setTrendDlg();
            }
        });

        btnExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                processCode = ProcessDiagCodes.PROCESS_EXPORT;
                mblnGenerateCSV = true;

                EssentialsFrame objFrame = (EssentialsFrame) mContext;
                Document docObj = objFrame.getDocument();

                // Export silently does nothing when the document reports no thumb drive.
                if (!docObj.getThumbDriveStatus()) {
                    return;
                }

                String thumbdrivePath = objFrame.getThumbDriveDirectory();
                exportCurrentDiagJobAsCSV(thumbdrivePath);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Unsaved readings (dirty flag set by startAutoRead) ask for confirmation before
                // closing.
                if (mblnDirtyFlag) {
                    getConfirmToCancel();
                } else {
                    closeDiagDialog();
                }
            }
        });

    }

    @Override
    protected void closeDiagDialog() {
        returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
        // Stops any running cycle first; with ten readings already taken this also appends the
        // Average record, but a cycle never started returns at once.
        stopAutoRead();

        mSensorMgr.setReadListener(null);
        // Detaches this listener and leaves diagnostic mode, then restores the workspace UV mode
        // from mnGlobalModeUV before the dialog goes away.
        mSensorMgr.setDiagnosticMode(false);
        ((AgeraSensor) mSensorMgr).getWorkspace().mnModeUV = mnGlobalModeUV;
        dlgDiagTest.dismiss();
        LogRecorder.logRecord(" ----- Green Tile Test --- }");
    }


    /**
     * On invalid targets the fields are re-enabled and refilled from preferences, so the typed
     * values are replaced by the last stored ones. Otherwise the run locks the inputs, clears the
     * grid and result row, and hands over to standardization, whose outcome arrives in
     * onStandardize.
     */
    protected void onNewTestJob() {

        mArrGreenTileDetails = new ArrayList<>();
        if (verifyInputTargets() == false) {
            setEnableTargets(true);
            return;
        }

        processCode = ProcessDiagCodes.PROCESS_NEW;

        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnShowTrend, false);
        setEnableButton(btnExport, false);
        // The result row stays hidden until the new Average row is rendered and showResult reveals
        // it again.
        rowRes.setVisibility(View.GONE);
        setEnableTargets(false);
        refreshGrid();
        mstrFileName = "Untitled";
        updateDialogCaption();

        initStandardize();
    }


    /**
     * Resets the trend details and disables the action buttons. Re-enabling them is left to the
     * file-open path (showJobData on success) or onCancelOpen.
     */
    protected void onOpenTestJob() {
        mArrGreenTileDetails = new ArrayList<>();
        processCode = ProcessDiagCodes.PROCESS_OPEN;

        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnShowTrend, false);
        setEnableButton(btnExport, false);

        // Open the diagnostic job file
        openDiagFile();


    }

    /**
     * Builds "name test" and appends " - file" only for a real file name; an empty name is first
     * turned into "Untitled", so it never shows. Example: a file named Tile1 gives "name test -
     * Tile1". Any failure is shown as a toast rather than thrown.
     */
    @Override
    protected void updateDialogCaption() {
        try {
            String strDlgCaption = getDiagnosticTestName() + " " + mstrTest;

            if (mstrFileName.isEmpty()) {
                mstrFileName = "Untitled";
            }

            if (!mstrFileName.equalsIgnoreCase("Untitled")) {
                strDlgCaption += " - " + mstrFileName;
            }

            TextView tvDlgCaption = dlgDiagTest.findViewById(R.id.tvDlgCaption);
            tvDlgCaption.setText(strDlgCaption);


        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Falls back to "Untitled" when the profile has no GREENTILE_LAST_FILE entry.
     */
    @Override
    protected void getLastFileName() {
        mstrCompletePath = "Untitled";
        AppProfileDB objApp = new AppProfileDB(mContext);
        mstrCompletePath = objApp.getProfileString("DIAGNOSTICS", "GREENTILE_LAST_FILE", mstrCompletePath);
        objApp.close();
    }


    public ArrayList<String> getTestScale() {
        return mlistScale;
    }

    // IReadMeasureListener IMPLEMENTATION
    public void onReadMeasure(MeasurementData mdat) {
        // Each reading gets a fresh AutoRead afterwards. On the tenth reading onAutoread has
        // already called stopAutoRead, which nulls mAutoRead, so the check below fails and no new
        // cycle starts.
        onAutoread(mdat);
        if (mAutoRead != null) {
            mAutoRead.stop();
            startAutoRead();
        }
    }
    // IReadMeasureListener IMPLEMENTATION

    public void onStandardize(boolean status) {

        // The port/plate and UV details are recorded for both outcomes, before the branch.
        new PredictiveAlertDlg(mContext).preparePortPlateAndUVModeDetails(status, mContext.getString(R.string.IDS_SENSOR_STANDARDIZATION));

        // A failed standardization returns to the idle view; success asks the user to place the
        // tile, and only OK starts reading.
        if (status == false) {
            initView();
            return;
        } else {
            String strTitle = mContext.getString(R.string.IDS_SENSOR_STANDARDIZATION);
            String strMsg = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT6);
            String strButtons[] = {mContext.getString(R.string.OK), mContext.getString(R.string.Cancel)};
            MessageBox mbobj = new MessageBox(mContext, strTitle, strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strButtons);
            mbobj.setMbEventListener(new MBEventListener() {
                @Override
                public void onMBReturn(MessageBox.ReturnCodes code) {
                    if (code == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                        startAutoRead();
                    } else if (code == MessageBox.ReturnCodes.RETURN_NEGATIVE) {
                        onCancelOperation();
                    }
                }
            });
            mbobj.show();
        }
    }


    /**
     * Also appends the document's selected CDT scale to mSelectedScales. The color functions are
     * pinned to scale XYZ and illuminant/observer D65/10 regardless of that selection.
     */
    private void initializeColorFunctions() {
        mListGridHeaderLabels = new ArrayList<>();

        mDocObj = ((EssentialsFrame) mContext).getDocument();
        mSelectedScales.add(mDocObj.getSelectedScaleInCDT());
        mobjColorCal = ((EssentialsFrame) mContext).getColorCalculator();
        mColorFunctions = new ColorFunctions(mContext);
        mColorFunctions.setIllsObs(mSelectedIllObsName);
        mColorFunctions.setScaleName("XYZ");
        mColorFunctions.setColorCalculator(mobjColorCal);
    }

    /**
     * Idle state: only New, Open and Close are available, the targets are editable, the dirty flag
     * is cleared and the grid is emptied.
     */
    protected void initView() {

        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);
        setEnableButton(btnPrint, false);
        setEnableButton(btnShowTrend, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnClose, true);

        setEnableTargets(true);

        mblnDirtyFlag = false;
        refreshGrid();
    }

    public void onCancelOperation() {
        initView();
    }

    // Callback after confirmation
    protected void onCancelOpen() {
        // Same button set as initView, but targets, dirty flag and grid are left untouched.
        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);
        setEnableButton(btnPrint, false);
        setEnableButton(btnShowTrend, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnClose, true);
    }

    public void onAutoread(MeasurementData mdat) {
        LogRecorder.logRecord("on Reading measurement");

        // Readings that arrive with no data list or a null record are logged and dropped.
        if (mlistData == null || mdat == null) {
            LogRecorder.logRecord("null record");
            return;
        }

        if (CC == null)
            return;

        // The record number is 1-based and taken before the add. Example: with 9 stored readings
        // the new one is named sample10, mRecCount becomes 10, which is not below 10, so reading
        // stops.
        mRecCount = mlistData.size() + 1;

        mdat.mRecordName = mContext.getString(R.string.str_sample) + mRecCount;
        LogRecorder.logRecord("Rec: " + mdat.mRecordName);

        mlistData.add(mdat);
        mGridCtrl.addRow();

        if (mRecCount < MAX_COUNT_MEASUREMENTS)
            mblnAvgRead = false;
        else
            stopAutoRead();
    }

    public void enableReadStatus(boolean blnEnable) {
        if (blnEnable)
            startAutoRead();
        else
            stopAutoRead();
    }

    /**
     * Parses the three fields and accepts them only if every value is above zero. Example: 0,
     * 45.2, 12 is rejected with a toast. Unparsable text throws, the exception is swallowed, and
     * false is returned. On success the targets list and the three preferences are replaced
     * together.
     */
    private boolean verifyInputTargets() {
        double dblL;
        boolean blncontinue = false;
        try {
            dblL = StringVSIds.parseDoubleValueFromString(txtSpec1.getText().toString());
            double dba = StringVSIds.parseDoubleValueFromString(txtSpec2.getText().toString());
            double dbb = StringVSIds.parseDoubleValueFromString(txtSpec3.getText().toString());

            if (dblL <= 0 || dba <= 0 || dbb <= 0) {
                Toast.makeText(mContext, mContext.getString(R.string.diagnostics_Target_be_GreaterThan_Zero), Toast.LENGTH_LONG).show();
            } else {
                mdblTargets.clear();
                mdblTargets.add(dblL);
                mdblTargets.add(dba);
                mdblTargets.add(dbb);
                // clear() removes every key in this preference file before the three targets are
                // written back.
                SharedPreferences.Editor editor = prefShared.edit().clear();

                editor.putFloat("Diag_GreenTile_Target1", (float) dblL);
                editor.putFloat("Diag_GreenTile_Target2", (float) dba);
                editor.putFloat("Diag_GreenTile_Target3", (float) dbb);
                editor.commit();
                blncontinue = true;
            }
        } catch (Exception ignored) {
        }
        return blncontinue;
    }

    /**
     * Besides enabling or locking the fields, always reloads them from preferences with two
     * decimals. A missing Target2 falls back to Target1's value and a missing Target3 to
     * Target2's. Example: only Target1 = 5.0 stored shows 5.00 in all three fields.
     */
    private void setEnableTargets(boolean blnEnable) {
        txtSpec1.setEnabled(blnEnable);
        txtSpec2.setEnabled(blnEnable);
        txtSpec3.setEnabled(blnEnable);

        double dblTarget = (double) prefShared.getFloat("Diag_GreenTile_Target1", (float) 0.0);
        txtSpec1.setText(String.format("%.2f", dblTarget));

        dblTarget = (double) prefShared.getFloat("Diag_GreenTile_Target2", (float) dblTarget);
        txtSpec2.setText(String.format("%.2f", dblTarget));

        dblTarget = (double) prefShared.getFloat("Diag_GreenTile_Target3", (float) dblTarget);
        txtSpec3.setText(String.format("%.2f", dblTarget));
    }

    @Override
    public void onStartAutoRead() {

    }

    /**
     * Leaving the cycle turns diagnostic mode off and makes Close available again; the next
     * startAutoRead builds a new AutoRead.
     */
    @Override
    public void onStopAutoRead() {
        mSensorMgr.setDiagnosticMode(false);
        if (mAutoRead != null)
            mAutoRead.stop();
        mAutoRead = null;
        setEnableButton(btnClose, true);
    }

    /**
     * Marks the job dirty before reading, which later lets the Average row save the result. The
     * delay between reads is 1 s in simulator mode and 5 s otherwise.
     */
    @Override
    public void startAutoRead() {
        LogRecorder.logRecord("Start - Auto Read");
        int delayTime = mSensorMgr.isSimulatorModeON() ? 1000 : 5000;

        mblnDirtyFlag = true;

        mSensorMgr.setReadListener(this);
        // A new AutoRead is built for every reading; onReadMeasure stops the old one before
        // calling here again.
        mAutoRead = new AutoRead(((EssentialsFrame) mContext), delayTime, false, 0, mSensorMgr);
        mAutoRead.setAutoreadListener(this);
        mAutoRead.setDiagStatus(true);
        mAutoRead.start();
    }

    /**
     * Ends the cycle. If at least MAX_COUNT_MEASUREMENTS readings exist, appends the synthetic
     * Average record and a grid row for it, which triggers the evaluation in getRowData.
     */
    private void stopAutoRead() {
        LogRecorder.logRecord("Stop Read Measurement");

        // Without a running cycle nothing is appended, so repeated stops cannot add a second
        // Average record.
        if (mAutoRead == null)
            return;

        if (mAutoRead != null)
            mAutoRead.stop();
        mAutoRead = null;

        if (mlistData.size() >= MAX_COUNT_MEASUREMENTS) {
            mblnAvgRead = true;
            MeasurementData hobjCalcRecord = new MeasurementData();
            hobjCalcRecord.mRecordName = strAverage;
            // The Average record carries a zero-filled 31-point spectrum; its displayed values
            // come from the running sums, not from this data.
            hobjCalcRecord.mSpectralData = new double[31]; //no useful data used.
            mlistData.add(hobjCalcRecord);
            mGridCtrl.addRow();
        }
    }

    public DataGridCtrl getDataGridCtrl() {
        return mGridCtrl;
    }

    public void initGrid() {
        mGridCtrl = dlgDiagTest.findViewById(R.id.diagnostic_gridcontrol);
        // In async fill mode the grid asks this class, as listener, for each row through
        // getRowData.
        mGridCtrl.EnableAsyncRowFillMode(true);
        mGridCtrl.setAsyncDataRowFillListner(this);
        prepareTable();
    }

    /**
     * Four columns — name, X, Y, Z — matching the four entries getRowData returns.
     */
    @Override
    protected void updateTableHeaderLabels() {

        mListGridHeaderLabels.clear();
        mListGridHeaderLabels.add(mContext.getString(R.string.str_name));
        mListGridHeaderLabels.add("X");
        mListGridHeaderLabels.add("Y");
        mListGridHeaderLabels.add("Z");
    }

    /**
     * Called by the grid per row. A reading row converts the record to XYZ and adds it to
     * mdblSumScaleData. The Average row instead divides those sums by MAX_COUNT_MEASUREMENTS.
     * Example: an X sum of 501.2 over 10 readings gives 50.12. Every row, the average included,
     * also adds one GreenTileTestDetails entry. Any exception is swallowed and yields whatever row
     * data was built so far.
     */
    @Override
    protected ArrayList<String> getRowData(int nRow) {

        MeasurementData mdat;
        ArrayList<String> listrowdata = new ArrayList<>();
        double[] XYZdata = new double[3];
        double[] dblDiff = new double[3];
        try {
            mColorFunctions.setPrecision(2);
            // Clears any hitch data on the shared calculator so it cannot affect this row's XYZ
            // conversion.
            mobjColorCal.setHitchData(null, 0);

            mdat = mlistData.get(nRow);

            if (mdat == null)
                return null;

            // Rows are told apart only by name: a record whose name equals the localized Average
            // string is treated as the average.
            if (!mdat.mRecordName.equalsIgnoreCase(strAverage)) {
                XYZdata = mColorFunctions.computeXYZData(mdat, mSelectedIllObsName);
                for (int i = 0; i < 3; i++) {
                    mdblSumScaleData[i] += XYZdata[i];
                }
            } else {
                mdblAverages = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    XYZdata[i] = (mdblSumScaleData[i] / MAX_COUNT_MEASUREMENTS);
                    mdblAverages.add(XYZdata[i]);
                }
            }

            // Add the data to the list of GreenTileTestDetails
            GreenTileTestDetails obj_GTTestDetails = new GreenTileTestDetails();
            obj_GTTestDetails.dblX = XYZdata[0];
            obj_GTTestDetails.dblY = XYZdata[1];
            obj_GTTestDetails.dblZ = XYZdata[2];
            mArrGreenTileDetails.add(obj_GTTestDetails);

            String strX = String.format("%6.2f", XYZdata[0]);
            String strY = String.format("%6.2f", XYZdata[1]);
            String strZ = String.format("%6.2f", XYZdata[2]);

            listrowdata.add(0, mdat.mRecordName);
            listrowdata.add(1, strX);
            listrowdata.add(2, strY);
            listrowdata.add(3, strZ);

            // Difference = average − target, passing when its magnitude is within the tolerance.
            // Example: average 50.12 against target 50.00 gives 0.12, within 0.3, so it passes.
            // The overall result passes only if all three scales pass.
            if (mdat.mRecordName.equalsIgnoreCase(strAverage)) {

                int nColorPass = Color.rgb(30, 193, 58);
                int nColorFail = Color.rgb(255, 89, 89);

                mdblDiff.clear();
                boolean bPass1, bPass2, bPass3;
                dblDiff[0] = mdblAverages.get(0) - mdblTargets.get(0);
                mdblDiff.add(dblDiff[0]);

                if (Math.abs(dblDiff[0]) <= mdblTols.get(0))
                    bPass1 = true;
                else
                    bPass1 = false;

                dblDiff[1] = mdblAverages.get(1) - mdblTargets.get(1);
                mdblDiff.add(dblDiff[1]);

                if (Math.abs(dblDiff[1]) <= mdblTols.get(1))
                    bPass2 = true;
                else
                    bPass2 = false;

                dblDiff[2] = mdblAverages.get(2) - mdblTargets.get(2);
                mdblDiff.add(dblDiff[2]);

                if (Math.abs(dblDiff[2]) <= mdblTols.get(2))
                    bPass3 = true;
                else
                    bPass3 = false;

                if (bPass1)
                    tvDiff1.setTextColor(nColorPass);
                else
                    tvDiff1.setTextColor(nColorFail);

                if (bPass2)
                    tvDiff2.setTextColor(nColorPass);
                else
                    tvDiff2.setTextColor(nColorFail);

                if (bPass3)
                    tvDiff3.setTextColor(nColorPass);
                else
                    tvDiff3.setTextColor(nColorFail);

                if (bPass1 && bPass2 && bPass3) {
                    mstrTestResult = mstrPass;
                } else {
                    mstrTestResult = mstrFail;
                }


                showDifference(true);
                showResult(mstrTestResult);

                // A job loaded through openDiagnosticData leaves the flag false, so re-rendering
                // its Average row does not save or log again.
                if (mblnDirtyFlag) //enable print/save only if no tasks pending
                {
                    // The start and end times bracket the file save and become the trend record's
                    // start and end times.
                    long lngStartTime = System.currentTimeMillis();
                    saveDiagFile();
                    long lngCurrTime = System.currentTimeMillis();
                    // The averages, not the last reading, are logged as the trend's X, Y and Z.
                    insertPredictiveDetails(lngStartTime, lngCurrTime, XYZdata[0], XYZdata[1], XYZdata[2], mdblTargets);

                    String strCurrTime = String.valueOf(lngCurrTime);
                    AppProfileDB objApp = new AppProfileDB(mContext);
                    // The last-performed time is written only for a pass, while the three signed
                    // differences are stored for every completed run.
                    if (mstrTestResult.equals(mstrPass)) {
                        objApp.WriteProfileString("LAST_STANDARDIZE_STATUS", "GREENTILE_DIAGNOSTICS_LAST_PERFORMED_TIME", strCurrTime);
                    }
                    objApp.WriteProfileDouble("agera_green_tile", "green_tile_diff1", mdblDiff.get(0));
                    objApp.WriteProfileDouble("agera_green_tile", "green_tile_diff2", mdblDiff.get(1));
                    objApp.WriteProfileDouble("agera_green_tile", "green_tile_diff3", mdblDiff.get(2));
                    objApp.close();

                    // Runs after the differences are stored, on the same mdblDiff values.
                    checkForDifferences();
                }

                setEnableButton(btnNew, true);
                setEnableButton(btnOpen, true);
                setEnableButton(btnPrint, true);
                setEnableButton(btnClose, true);
                setEnableButton(btnShowTrend, true);
                setEnableButton(btnExport, true);
                // Re-enabling the targets also reloads them from preferences, which
                // verifyInputTargets updated at the start of the run.
                setEnableTargets(true);
                updateDialogCaption();
            }
        } catch (Exception ignored) {
        }

        return listrowdata;
    }

    /**
     * A result matching neither the pass nor the fail text keeps the view's existing color.
     */
    private void showResult(String strRes) {
        rowRes.setVisibility(View.VISIBLE);
        TextView tvRes = dlgDiagTest.findViewById(R.id.tvTileTest_Result);
        tvRes.setText(strRes);
        if (strRes.equals(mstrPass))
            tvRes.setTextColor(Color.rgb(30, 193, 58)); //green
        else if (strRes.equals(mstrFail))
            tvRes.setTextColor(Color.rgb(255, 89, 89)); //red
    }

    /**
     * Copies at most three differences; any entry beyond those present stays 0.0, so the labels
     * always show three numbers.
     */
    private void showDifference(boolean bDiff) {
        double[] hDiff = new double[3];

        for (int i = 0; i < mdblDiff.size(); i++) {
            hDiff[i] = mdblDiff.get(i);
        }
        tvDiff1.setText(String.format("%.2f", hDiff[0]));
        tvDiff2.setText(String.format("%.2f", hDiff[1]));
        tvDiff3.setText(String.format("%.2f", hDiff[2]));

    }

    /**
     * Runs on the handler's thread after a file is loaded. It shows the loaded targets and adds
     * one grid row per record, whose async fill recomputes the sums and the average. The Show
     * Trend button is set directly, without setEnableButton's access-preference check, and Export
     * stays off.
     */
    @Override
    public void showJobData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    txtSpec1.setText(Double.toString(mdblTargets.get(0)));
                    txtSpec2.setText(Double.toString(mdblTargets.get(1)));
                    txtSpec3.setText(Double.toString(mdblTargets.get(2)));

                    for (int i = 0; i < mlistData.size(); i++)
                        mGridCtrl.addRow();

                    setEnableButton(btnNew, true);
                    setEnableButton(btnOpen, true);
                    setEnableButton(btnPrint, true);
                    btnShowTrend.setEnabled(true);
                    setEnableButton(btnExport, false);
                    setEnableButton(btnClose, true);

                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Writes the job in this order: version, test name, file name, result, test time, three
     * targets parsed from the fields, record count, each record as length plus bytes (0 for a null
     * blob), the averages block, the result again and the end byte 5. openDiagnosticData reads the
     * same order back. On success it clears the dirty flag and records the path as the last file.
     * Any failure closes the stream and returns false.
     */
    public Boolean saveDiagnosticData(String _strCompletePath) {

        boolean bObjSaved = false;
        FileOutputStream fos = null;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos = new FileOutputStream(_strCompletePath, false));

            // Must stay first: the reader checks it before anything else and uses it to decide
            // whether the averages block exists.
            oos.writeInt(mVersionID);

            oos.writeObject(getDiagnosticTestName());
            oos.writeObject(mstrFileName);
            oos.writeObject(mstrTestResult);
            oos.writeLong(mnTestTime);

            // Targets are taken from the text fields, not from mdblTargets.
            oos.writeDouble(StringVSIds.parseDoubleValueFromString(txtSpec1.getText().toString()));
            oos.writeDouble(StringVSIds.parseDoubleValueFromString(txtSpec2.getText().toString()));
            oos.writeDouble(StringVSIds.parseDoubleValueFromString(txtSpec3.getText().toString()));

            oos.writeInt(mlistData.size());
            byte Bytes[];
            for (int nCntr = 0; nCntr < mlistData.size(); nCntr++) {
                Bytes = mlistData.get(nCntr).getMeasurementDataBlob();
                // A null blob is written as length 0, which the reader skips, so such a record is
                // not restored.
                if (Bytes != null) {
                    oos.writeInt(Bytes.length);
                    oos.write(Bytes);
                } else {
                    oos.writeInt(0);
                }
            }

            // averages, read back from version 2 on
            if (mdblAverages != null) {
                // The averages count and values are written only when mdblAverages exists, that is
                // after an Average row has been computed or a file loaded.
                oos.writeInt(mdblAverages.size());
                for (int nCntr = 0; nCntr < mdblAverages.size(); nCntr++) {
                    oos.writeDouble(mdblAverages.get(nCntr));
                }
            }

            oos.writeObject(mstrTestResult);

            // end signature
            oos.writeByte(5);

            oos.close();

            // The same last-file profile entry is read by getLastFileName.
            mblnDirtyFlag = false; //saved
            AppProfileDB objApp = new AppProfileDB(mContext);
            objApp.WriteProfileString("DIAGNOSTICS", "GREENTILE_LAST_FILE", _strCompletePath);
            objApp.close();

            bObjSaved = true;
        } catch (Exception ignored) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignoredClose) {
                }
            }
        }
        return bObjSaved;
    }

    /**
     * Reads a file in the layout saveDiagnosticData writes. It returns false when the path is not
     * a file, the version is newer than mVersionID, or the test name differs. Any exception also
     * gives false: bad lengths, a wrong end byte, or a non-string object. Steps already done are
     * not rolled back.
     */
    public Boolean openDiagnosticData(String _strCompletePath) {
        boolean blnCheckFile = false;
        FileInputStream fis = null;

        try {
            // Runs before any check, so even a rejected file leaves the grid refreshed.
            refreshGrid();

            File filX = new File(_strCompletePath);

            if (filX.isFile() == false) {
                return blnCheckFile;
            }

            // the job file holds only primitives, strings and byte blocks
            ObjectInputStream objStream = new ObjectInputStream(fis = new FileInputStream(filX)) {
                // Class resolution always throws, so only strings and primitives can be read; any
                // serialized object or proxy in the stream fails the open.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException(desc.getName(), "unexpected class in diagnostic file");
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("unexpected proxy class in diagnostic file");
                }
            };
            int nVer = objStream.readInt();
            String strx = "";
            byte Bytes[];
            double dval;
            int ival;

            if (nVer > mVersionID) {
                objStream.close();
                return blnCheckFile;
            }
            strx = (String) objStream.readObject();

            // A file from a different diagnostic test is rejected here, before any state is
            // changed.
            if (!strx.equalsIgnoreCase(getDiagnosticTestName())) {
                objStream.close();
                return blnCheckFile;
            }

            mstrFileName = (String) objStream.readObject();
            mstrTestResult = (String) objStream.readObject();
            mnTestTime = objStream.readLong();
            mdblTargets.clear();

            // The loaded targets replace the stored preferences as soon as all three are read,
            // before the records are validated.
            SharedPreferences.Editor editor = prefShared.edit().clear();

            dval = objStream.readDouble();
            editor.putFloat("Diag_GreenTile_Target1", (float) dval);
            mdblTargets.add(dval);
            dval = objStream.readDouble();
            editor.putFloat("Diag_GreenTile_Target2", (float) dval);
            mdblTargets.add(dval);

            dval = objStream.readDouble();
            editor.putFloat("Diag_GreenTile_Target3", (float) dval);
            mdblTargets.add(dval);
            editor.commit();

            // mRecCount takes the stored count, including any records later skipped for zero
            // length.
            mRecCount = objStream.readInt();
            for (int nCntr = 0; nCntr < mRecCount; nCntr++) {
                int nbytlen = objStream.readInt();
                // A negative length, or one larger than the whole file, cannot be valid and aborts
                // the load via IOException.
                if (nbytlen < 0 || nbytlen > filX.length()) {
                    objStream.close();
                    throw new IOException();
                }
                if (nbytlen != 0) {
                    Bytes = new byte[nbytlen];
                    objStream.readFully(Bytes);
                    MeasurementData mdat = new MeasurementData();
                    mdat.loadMeasurementData(Bytes);
                    mlistData.add(mdat);
                }
            }

            // Version 1 files carry no averages, so the list stays empty for them.
            mdblAverages = new ArrayList<Double>();
            // averages are stored from version 2 on
            if (nVer > 1) {
                ival = objStream.readInt();
                for (int nCntr = 0; nCntr < ival; nCntr++) {
                    dval = objStream.readDouble();
                    mdblAverages.add(dval);
                }
            }
            // The second copy of the result string wins over the one read near the top.
            mstrTestResult = (String) objStream.readObject();

            byte chrEndSig = 5;
            // A file that ends right after the result is accepted, since the end byte then
            // defaults to 5.
            if (objStream.available() > 0) {
                chrEndSig = objStream.readByte();
            }

            objStream.close();

            if (chrEndSig != 5) {
                throw new IOException();
            }

            objStream.close();

            // A loaded job counts as saved, which stops getRowData from saving or logging when the
            // grid re-renders it.
            mblnDirtyFlag = false;
            AppProfileDB objApp = new AppProfileDB(mContext);
            objApp.WriteProfileString("DIAGNOSTICS", "GREENTILE_LAST_FILE", _strCompletePath);
            objApp.close();

            blnCheckFile = true;
        } catch (Exception ignored) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignoredClose) {
                }
            }
        }
        return blnCheckFile;
    }

    // Row-> Column-> Col-> Row
    @Override
    protected void printDiagResult(PrintReportManager objPrintReportMgr) {
        // Writes a blank spacer row, a header row, one row per scale and a closing line. Any
        // exception, such as no averages yet, is swallowed and the report keeps only the rows
        // added so far.
        int nColWidth = 50;
        try {
            objPrintReportMgr.createNewRow();
            addTextToColumn(objPrintReportMgr, " ", nColWidth);
            objPrintReportMgr.addRow();

            objPrintReportMgr.createNewRow();
            addTextToColumn(objPrintReportMgr, " ", nColWidth);
            addTextToColumn(objPrintReportMgr, mContext.getString(R.string.str_scale), nColWidth);
            addTextToColumn(objPrintReportMgr, mContext.getString(R.string.label_Target), nColWidth);
            addTextToColumn(objPrintReportMgr, mContext.getString(R.string.str_tolerance), nColWidth);
            addTextToColumn(objPrintReportMgr, mContext.getString(R.string.str_Average), nColWidth);
            addTextToColumn(objPrintReportMgr, mContext.getString(R.string.str_difference), nColWidth + 10);
            addTextToColumn(objPrintReportMgr, mContext.getString(R.string.IDS_sensor_result), nColWidth);
            objPrintReportMgr.addRow();

            for (int nCntr = 0; nCntr < 3; nCntr++) {
                String strPF;
                // Every row tests against the first tolerance; the constructor sets all three to
                // 0.3.
                if (Math.abs(mdblDiff.get(nCntr)) <= mdblTols.get(0))
                    strPF = mContext.getString(R.string.IDS_PASS);
                else
                    strPF = mContext.getString(R.string.IDS_FAIL);

                objPrintReportMgr.createNewRow();
                addTextToColumn(objPrintReportMgr, " ", nColWidth);
                addTextToColumn(objPrintReportMgr, mlistScale.get(nCntr), nColWidth);
                addTextToColumn(objPrintReportMgr, String.format("%.2f", mdblTargets.get(nCntr)), nColWidth);
                addTextToColumn(objPrintReportMgr, String.format("%c %.2f", '\u00B1', mdblTols.get(nCntr)), nColWidth);
                addTextToColumn(objPrintReportMgr, String.format("%.2f", mdblAverages.get(nCntr)), nColWidth);
                addTextToColumn(objPrintReportMgr, String.format("%.2f", mdblDiff.get(nCntr)), nColWidth + 10);
                addTextToColumn(objPrintReportMgr, strPF, nColWidth);
                objPrintReportMgr.addRow();
            }
            objPrintReportMgr.createNewRow();
            objPrintReportMgr.createLineColumn(nColWidth, 4, true);
            objPrintReportMgr.addCol();
            objPrintReportMgr.addRow();
        } catch (Exception ignored) {
        }
    }

    /**
     * Open, Print, Show Trend and Export also stay off while automatic diagnostics run. A button
     * not listed keeps blnEditable true, so only blnLicKey decides.
     */
    @Override
    protected void setEnableButton(Button btnObj, boolean blnLicKey) {
        if (btnObj == null)
            return;

        try {
            boolean blnupdated;
            boolean blnEditable = true;
            // The button is disabled first and re-enabled only when blnLicKey and the access right
            // are both true. A null button is ignored.
            btnObj.setEnabled(false);

            if (btnObj == btnNew) {
                blnEditable = mAppAccessPref.getBoolean("app_diagnostics_greentile_new", true);
            } else if (btnObj == btnOpen) {
                blnEditable = mAppAccessPref.getBoolean("app_diagnostics_greentile_open", true);
                if (blnEditable)
                    blnEditable = !isAutoDiagnosticOn();
            } else if (btnObj == btnPrint) {
                blnEditable = mAppAccessPref.getBoolean("app_diagnostics_greentile_print", true);
                if (blnEditable)
                    blnEditable = !isAutoDiagnosticOn();
            } else if (btnObj == btnShowTrend) {
                blnEditable = mAppAccessPref.getBoolean("app_diagnostics_greentile_showtrend", true);
                if (blnEditable)
                    blnEditable = !isAutoDiagnosticOn();
            } else if (btnObj == btnExport) {
                blnEditable = mAppAccessPref.getBoolean("app_diagnostics_greentile_export", true);
                if (blnEditable)
                    blnEditable = !isAutoDiagnosticOn();
            } else if (btnObj == btnClose) {
                blnEditable = mAppAccessPref.getBoolean("app_diagnostics_greentile_close", true);
            }
            // Example: btnPrint with blnLicKey true, the access preference true and auto
            // diagnostics on gives false, so the button stays disabled.
            blnupdated = blnLicKey && blnEditable;

            if (blnupdated)
                btnObj.setEnabled(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Records the run as user assisted with the current result and all three targets, next to the
     * averaged XYZ.
     */
    private void insertPredictiveDetails(long startTime, long endTime, double X, double Y, double Z, ArrayList<Double> listTarget) {

        mPredectiveDB.insertRecordForGreenTileTrend("GREEN_TILE_TEST",
                "user assisted", startTime, mstrTestResult, PredictiveConstants.SYNC_STATUS, X, Y, Z, endTime, listTarget);
    }

    /**
     * Shows only the details gathered since the last New or Open.
     */
    private void setTrendDlg() {
        GreenTileTrendDlg trendDlg = new GreenTileTrendDlg(mContext, false);
        trendDlg.setGreenTileTrendData(mArrGreenTileDetails);
        trendDlg.show();
    }

    /**
     * Uses the signed differences, so only averages above target can raise an alert.
     */
    private void checkForDifferences() {
        ((EssentialsFrame) mContext).updateSensorImageState(1);
        // The warning band (0.25, 0.3] is checked first and wins. Example: differences 0.28, 0.40,
        // 0 give only the warning, and −0.5 alone gives none. The warning is also skipped while
        // the profile flag, true by default, suppresses it.
        if ((mdblDiff.get(0) > 0.25 && mdblDiff.get(0) <= 0.3) || (mdblDiff.get(1) > 0.25 && mdblDiff.get(1) <= 0.3) || (mdblDiff.get(2) > 0.25 && mdblDiff.get(2) <= 0.3)) {
            AppProfileDB appProf = new AppProfileDB(mContext);
            boolean suppressOnceModeAlertDlg = appProf.getProfileBoolean("PREDICT_GREENWHITE_TILE_STNDZ", "PREDICT_GREENWHITE_ALERT_DISABLE", true);
            if (!suppressOnceModeAlertDlg) {
                PredictiveAlertDlg alertDlg = new PredictiveAlertDlg(mContext, PredictiveConstants.ALERT_TYPE_WARNING, PredictiveConstants.ALERT_SOURCE_DIDYMIUM_FILTER_TEST);
                alertDlg.show();
            }
            appProf.close();
        } else if (mdblDiff.get(0) > 0.3 || mdblDiff.get(1) > 0.3 || mdblDiff.get(2) > 0.3) {
            // A fail alert shows when any difference exceeds 0.3 and none lies in the warning
            // band; this one has no suppression flag.
            PredictiveAlertDlg alertDlg = new PredictiveAlertDlg(mContext, PredictiveConstants.ALERT_TYPE_FAIL, PredictiveConstants.ALERT_SOURCE_DIDYMIUM_FILTER_TEST);
            alertDlg.show();
        }
    }
}
