/*
 * Drives a three-wavelength diagnostic dialog. The user enters target values for 430, 550 and 630
 * nm, the sensor is standardized, and auto-read collects up to MAX_COUNT_MEASUREMENTS readings
 * into mlistData, after which one average row is appended. The grid fills rows on demand by
 * calling getRowData. That method converts each reading, keeps a running sum, and on the average
 * row compares each band with its target within 0.15 to decide pass or fail. For a run recorded in
 * this session, that final row also saves the job file, adds a trend record to the predictive
 * database and writes the differences to the app profile. Jobs are stored in a versioned
 * object-stream format that openDiagnosticData reads back, and button states follow access
 * preferences and the auto-diagnostic mode.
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
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.predictive.NDFilterTestDetails;
import com.belnetra.essentials.predictive.NDFilterTrendDlg;
import com.belnetra.essentials.predictive.PredictiveAlertDlg;
import com.belnetra.essentials.predictive.PredictiveConstants;
import com.belnetra.essentials.predictive.PredictiveDiagnosticsDB;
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
import java.util.Objects;

/**
 * Relies on the context being an EssentialsFrame, because the constructor and several handlers
 * cast mContext to it; grid, list, file-name and button fields used here without declaration come
 * from the VistaDiagnostics base.
 */
public class NDFilterTest extends VistaDiagnostics implements IAutoRead {
    /**
     * Row holding the pass/fail label; onNewTestJob hides it and showResult shows it.
     */
    TableRow rowRes;
    /**
     * Spectral calculator fetched from the frame in the constructor; onAutoread drops readings
     * while it is null, and getRowData uses it to convert raw readings.
     */
    private IColorCalculator CC = null;
    /**
     * Trend store that receives one record per completed run recorded in this session, through
     * insertPredictiveDetails.
     */
    PredictiveDiagnosticsDB mPredectiveDB = null;
    private EditText txtSpec1, txtSpec2, txtSpec3;
    /**
     * Non-null only while a run is in progress; stopAutoRead relies on this to append the average
     * row at most once per run.
     */
    protected AutoRead mAutoRead = null;
    /**
     * Wavelengths in nm checked by the test; initGrid maps them to band indices and
     * updateTableHeaderLabels shows them as column headers.
     */
    private int mnSpec1 = 430, mnSpec2 = 550, mnSpec3 = 630;
    /**
     * Band indices of the three wavelengths within spectral arrays, set in initGrid by integer
     * division; for example, with a 400 nm start and a 10 nm interval, 430 nm maps to index 3.
     */
    int nPosSpec1 = 0, nPosSpec2 = 0, nPosSpec3 = 0;
    /**
     * Transformation mode passed to the calculator in getRowData.
     */
    private String mSpectralDataType = mContext.getString(R.string.view_lable_RefTransMode);
    /**
     * Format version written first in saved files; openDiagnosticData refuses files carrying a
     * higher number.
     */
    private int mVersionID = 1;
    /**
     * Gets one entry, holding the three displayed values, per getRowData call; it is replaced at
     * the start of each new or opened job and handed to the trend dialog.
     */
    public ArrayList<NDFilterTestDetails> mArrNDFilterDetails;

    /**
     * Continues the flow once standardization ends. On success it moves on to the filter message.
     * On failure the user can retry, since Yes restarts standardization, or return to the idle
     * view with No.
     */
    @Override
    public void onSensorStandardized(boolean bResult) {
        // show the haze and mode conversion warning when applicable
        PredictiveAlertDlg predictiveAlertDlg = new PredictiveAlertDlg(mContext);
        predictiveAlertDlg.prepareHazeAndModeDetails(bResult, mContext.getString(R.string.label_Standardization));
        ( (EssentialsFrame)mContext ).getQCOperations().showPredictiveWarning();

        super.onSensorStandardized(bResult);
        if (bResult) {
            showMessageForFilters();
        }
    	else {
            String[] buttonLabel = new String[2];
            buttonLabel[0]= mContext.getString(R.string.Yes);
            buttonLabel[1]= mContext.getString(R.string.No);
            String message = mContext.getString(R.string.IDS_SENSOR_STDZ_FAILED) + ". " + mContext.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM);
            MessageBox msgbox = new MessageBox(mContext,mContext.getString(R.string.Alert),message,
                    MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,buttonLabel);
            msgbox.setMbEventListener(new MBEventListener() {
                @Override
                public void onMBReturn(MessageBox.ReturnCodes retCode) {
                    if( retCode == MessageBox.ReturnCodes.RETURN_POSITIVE ) {
                        initStandardize();
                    }
                    else {
                        initView();
                    }
                }
            });
            msgbox.show();
    	}
    }

    /**
     * Returns the dialog to its idle state. New, Open and Close follow their access preferences,
     * while Print, Export and Show Trend are disabled. The target fields are reloaded from saved
     * preferences and unlocked, and the grid is refreshed.
     */
    private void initView() {
        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);
        setEnableButton(btnPrint, false);
        setEnableButton(btnClose, true);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        setEnableFilters(true);
        refreshGrid();
    }

    /**
     * A cancelled operation resets the dialog the same way as declining a standardization retry.
     */
    @Override
    protected void onCancelOperation() {
        initView();
    }

    @Override
    public void onStartAutoRead() {

    }

    /**
     * Names each reading Sample plus its 1-based index and appends it as a grid row. For example,
     * the tenth reading gives mRecCount 10, which is not below MAX_COUNT_MEASUREMENTS (10), so the
     * run stops and stopAutoRead appends the average row at index 10. Earlier readings clear
     * mblnAvgRead and the run continues.
     */
    @Override
    public void onAutoread(MeasurementData data) {
        // Readings that arrive with no list, with no data, or before the calculator is available
        // are ignored and not counted.
        if (mlistData == null || data==null)
            return;

        if (CC == null)
            return;

        mRecCount = mlistData.size() + 1;
        data.mRecordName = mContext.getString(R.string.label_Sample) + mRecCount;

        mlistData.add(data);
        mGridCtrl.addRow();
        mGridCtrl.scrollToEnd(); // the new row is drawn, and so evaluated, only once it is in view
        if (mRecCount < MAX_COUNT_MEASUREMENTS) {
            mblnAvgRead = false;
        }
        else {
            stopAutoRead();
        }
    }

    /**
     * Parses the three target fields and accepts them only if none is zero or negative; on success
     * the targets list is rebuilt in band order and persisted. A parse failure is caught and
     * returns false with no message, while a non-positive value shows a toast.
     */
    private boolean verifyInputFilter(){
        boolean verified = false;
        try {
            double targetValue1 = StringVSIds.parseDoubleValueFromString(txtSpec1.getText().toString());
            double targetValue2 = StringVSIds.parseDoubleValueFromString(txtSpec2.getText().toString());
            double targetValue3 = StringVSIds.parseDoubleValueFromString(txtSpec3.getText().toString());
            if (!(targetValue1 <= 0.0) && !(targetValue2 <= 0.0) && !(targetValue3 <= 0.0)) {
                mdblTargets.clear();
                mdblTargets.add(targetValue1);
                mdblTargets.add(targetValue2);
                mdblTargets.add(targetValue3);

                // clear() removes every key in this preferences file before the three targets are
                // written, and commit() writes synchronously, so a following setEnableFilters
                // reads the new values.
                SharedPreferences.Editor keysEditor = prefShared.edit().clear();
                keysEditor.putFloat("Diag_NDFilter_Target1", (float)targetValue1);
                keysEditor.putFloat("Diag_NDFilter_Target2", (float)targetValue2);
                keysEditor.putFloat("Diag_NDFilter_Target3", (float)targetValue3);
                keysEditor.commit();

                verified = true;
            }
            else {
                String str = mContext.getString(R.string.diagnostics_TargetValue_greater_Part_MSG);
                Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e){
            verified = false;
        }
        return  verified;
    }

    /**
     * Besides locking or unlocking the fields, always overwrites their text with the stored
     * targets, so anything typed but not saved is replaced. Missing keys cascade: an absent second
     * target shows the first, an absent third shows the second, and an absent first shows 0.00.
     */
    private void setEnableFilters(boolean enable){
        txtSpec1.setEnabled(enable);
        txtSpec2.setEnabled(enable);
        txtSpec3.setEnabled(enable);

        double fileValue1 = prefShared.getFloat("Diag_NDFilter_Target1", (float)0.0);
        txtSpec1.setText(String.format("%.2f", fileValue1));

        double fileValue2 = prefShared.getFloat("Diag_NDFilter_Target2", (float)fileValue1);
        txtSpec2.setText(String.format("%.2f", fileValue2));

        double fileValue3 = prefShared.getFloat("Diag_NDFilter_Target3", (float)fileValue2);
        txtSpec3.setText(String.format("%.2f", fileValue3));
    }

    /**
     * Fixes the run length at ten readings, sets the extension for saved jobs and turns haze mode
     * off. It gives each band the same 0.15 tolerance that checkForDifferences uses and the dialog
     * displays. The context must be an EssentialsFrame because the calculator is fetched from it.
     */
    public NDFilterTest(Context context, ISensorManager sensorMgr) {
        super(context, sensorMgr);
        mstrExtension = "edn";
        MAX_COUNT_MEASUREMENTS = 10;
        setHazeMode(false);
        CC = ( (EssentialsFrame)mContext ).getColorCalculator();
        mdblTargets = new ArrayList<Double>();
        // Targets live in their own private preferences file, which verifyInputFilter and
        // openDiagnosticData clear entirely before rewriting.
        prefShared = mContext.getSharedPreferences("Diagnostics_NDFilter", mContext.MODE_PRIVATE);
        mdblTols = new ArrayList<Double>();
        mdblTols.add(0.15);
        mdblTols.add(0.15);
        mdblTols.add(0.15);

        // stores the trend records of the test
        mPredectiveDB = new PredictiveDiagnosticsDB(mContext);
    }

    /**
     * Order matters here. The dialog must exist before listeners are attached and the grid is
     * looked up in it, and the buttons and grid must exist before initView sets them. The file
     * name is cleared before the background open task starts.
     */
    @Override
    protected void initDiagnosticDialog() {
        initControls();
        addControlListeners();
        initGrid();
        initView();
        setEnableFilters(true);
        mstrFileName = "";
        (new VistaDiagnostics.AsyncOpen()).execute();
    }
    
    /**
     * Builds and shows the dialog, then looks up every control this class uses; the target fields
     * start at 0.0 until setEnableFilters loads the stored values.
     */
    protected void initControls() {
        dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation) {
            // Restart the auto log-off timer on touch.
            public boolean onTouchEvent(MotionEvent ev) {
                // If the context does not support auto log-off, the cast fails and the exception
                // is swallowed, so the touch is still passed on.
                try {
                    ((IAutoLogOff) NDFilterTest.this.mContext).startAutoLogOffTimer();
                } catch (Exception e) {

                }
                return super.onTouchEvent(ev);
            }
        };
        dlgDiagTest.setContentView(R.layout.diagnostics_performance_filter_test_dlg);
        dlgDiagTest.show();

        txtSpec1 = (EditText)dlgDiagTest.findViewById(R.id.txtFilter_Spec1);
        txtSpec2 = (EditText)dlgDiagTest.findViewById(R.id.txtFilter_Spec2);
        txtSpec3 = (EditText)dlgDiagTest.findViewById(R.id.txtFilter_Spec3);
        rowRes = (TableRow)dlgDiagTest.findViewById(R.id.rowResult);

        
        btnNew = (Button)dlgDiagTest.findViewById(R.id.btnDiagnostic_New);
        btnOpen = (Button)dlgDiagTest.findViewById(R.id.btnDiagnostic_Open);        
        btnClose = (Button)dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
        btnPrint = (Button)dlgDiagTest.findViewById(R.id.btnDiagnostic_Print);
        btnExport = (Button)dlgDiagTest.findViewById(R.id.btnDiagnostic_Export);
        btnShowTrend = (Button)dlgDiagTest.findViewById(R.id.btnDiagnostic_showTrend);

        txtSpec1.setText("0.0");
        txtSpec2.setText("0.0");
        txtSpec3.setText("0.0");

        TextView tvDlgCaption = (TextView)dlgDiagTest.findViewById(R.id.tvDlgCaption);
        String str = mContext.getString(R.string.label_Test);
        tvDlgCaption.setText(getDiagnosticTestName() + str);

        // The third specification row is made visible because this test checks three wavelengths.
        TableRow trRow3 = (TableRow)dlgDiagTest.findViewById(R.id.rowSpec3);
        trRow3.setVisibility(View.VISIBLE);

        TextView tvSpec1 = (TextView)dlgDiagTest.findViewById(R.id.tvSpec1);
        TextView tvSpec2 = (TextView)dlgDiagTest.findViewById(R.id.tvSpec2);
        TextView tvSpec3 = (TextView)dlgDiagTest.findViewById(R.id.tvSpec3);
        tvSpec1.setText("430nm");
        tvSpec2.setText("550nm");
        tvSpec3.setText("630nm");

        TextView tvTol1 = (TextView)dlgDiagTest.findViewById(R.id.tvTol1);
        TextView tvTol2 = (TextView)dlgDiagTest.findViewById(R.id.tvTol2);
        TextView tvTol3 = (TextView)dlgDiagTest.findViewById(R.id.tvTol3);

        // 177 is the plus-minus sign
        tvTol1.setText(String.format("%c %.2f", 177, mdblTols.get(0)));
        tvTol2.setText(String.format("%c %.2f", 177, mdblTols.get(1)));
        tvTol3.setText(String.format("%c %.2f", 177, mdblTols.get(2)));
    }

    /**
     * Wires the six buttons. Print and Export set processCode and mblnGenerateCSV before their
     * calls. Export returns without doing anything when the frame reports the thumb drive as
     * unavailable.
     */
    protected void addControlListeners() {
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	onOpenTestJob();
            }
        });

        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	onNewTestJob();
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	processCode = ProcessDiagCodes.PROCESS_PRINT;
            	mblnGenerateCSV = false;
            	printDiagnosticTestReport();
            }
        });

        btnExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processCode = ProcessDiagCodes.PROCESS_EXPORT;
                mblnGenerateCSV = true;
                EssentialsFrame frmMain = (EssentialsFrame)mContext;
                if (!frmMain.getDocument().getThumbDriveStatus()) {
                    return;
                }
                String strPath = frmMain.getThumbDriveDirectory();
                exportCurrentDiagJobAsCSV(strPath);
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
                // Unsaved results ask for confirmation instead of closing straight away.
                if (mblnDirtyFlag) {
                    getConfirmToCancel();
                }
                else
                    closeDiagDialog();
            }
        });
    }

    /**
     * Starts a fresh run, but the targets must validate first; otherwise the fields are reloaded
     * from preferences and nothing else changes. On success the buttons and fields are locked, the
     * result row is hidden and the job is titled untitled. Standardization then begins, and its
     * callback continues the flow.
     */
    protected void onNewTestJob() {
        mArrNDFilterDetails = new ArrayList<>();
        if (!verifyInputFilter()) {
            setEnableFilters(true);
            return;
        }
        processCode = ProcessDiagCodes.PROCESS_NEW;
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        rowRes.setVisibility(View.GONE);
        setEnableFilters(false);
        refreshGrid();
        mstrFileName = mstrUntitled;
        updateCaption();
        initStandardize();
    }

    /**
     * Locks the dialog like a new run, but without validating targets, then hands over to
     * openDiagFile.
     */
    protected void onOpenTestJob() {
        mArrNDFilterDetails = new ArrayList<>();
        processCode = ProcessDiagCodes.PROCESS_OPEN;
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        setEnableFilters(false);
        openDiagFile();
    }

    /**
     * stopAutoRead ends any run in progress, appending its average row, before the dialog is
     * dismissed.
     */
    protected void closeDiagDialog() {
        returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
        stopAutoRead();
        dlgDiagTest.dismiss();
    }

    /**
     * Shows test name, label and file name in the caption. An empty name is replaced by the
     * untitled label, and any failure is reported in a short toast rather than thrown.
     */
    private void updateCaption() {
        try {
            if (mstrFileName.isEmpty())
                mstrFileName = mstrUntitled;

            String str = mContext.getString(R.string.label_Test);
            String strTemp = getDiagnosticTestName() + " " + str + " - " + mstrFileName;
            TextView tvDlgCaption = (TextView)dlgDiagTest.findViewById(R.id.tvDlgCaption);
            tvDlgCaption.setText(strTemp);
        }
        catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the path of the last saved or opened job from the app profile, falling back to the
     * untitled label; saveDiagnosticData and openDiagnosticData write that same key.
     */
    protected void getLastFileName() {
        mstrCompletePath = mstrUntitled;

        AppProfileDB profileAppDB = new AppProfileDB(mContext);
        String defaultValue = mstrUntitled;
        mstrCompletePath = profileAppDB.getProfileString("DIAGNOSTICS", "NDFILTER_LAST_FILE", defaultValue);
        profileAppDB.close();
    }

    /**
     * Marks the job dirty so that the final row saves the file and records the trend, then starts
     * a reader whose listener is this object, so readings arrive in onAutoread.
     */
    public void startAutoRead() {
        mblnDirtyFlag = true;
        mAutoRead = new AutoRead((EssentialsFrame)mContext, 7000, false, 0, mSensorMgr);
        mAutoRead.setAutoreadListener(this);
        mAutoRead.start();
    }    
    
    /**
     * Stops the reader without appending an average row, unlike stopAutoRead.
     */
    public void onStopAutoRead() {
        if (mAutoRead != null)
            mAutoRead.stop();
        mAutoRead = null;

    }

    /**
     * Ends a run and appends the average row; the early return stops a second call from adding
     * another one.
     */
    private void stopAutoRead() {
        if (mAutoRead == null)
            return;
        
        if (mAutoRead != null)
            mAutoRead.stop();
        mAutoRead = null;

        // mblnAvgRead is set before the row is added, and the row's 31-band array starts empty;
        // getRowData fills it from the running sum.
        mblnAvgRead = true;

        // average row, filled in getRowData
        MeasurementData data = new MeasurementData();
        data.mRecordName = mContext.getString(R.string.app_string_average);
        data.mSpectralData = new double[31];
        mlistData.add(data);
        mGridCtrl.addRow();
        mGridCtrl.scrollToEnd(); // the new row is drawn, and so evaluated, only once it is in view
    }

    public DataGridCtrl getDataGridCtrl() {
        return mGridCtrl;
    }    
    
    /**
     * This object is registered as the async row-fill listener, so rows are filled on demand
     * through getRowData; the band indices must therefore be computed here before any row is
     * filled.
     */
    public void initGrid() {
        mGridCtrl = (DataGridCtrl)dlgDiagTest.findViewById(R.id.diagnostic_gridcontrol);

        mGridCtrl.EnableAsyncRowFillMode(true);
        mGridCtrl.setAsyncDataRowFillListner(this);
        nPosSpec1 = (mnSpec1 - objSI.mStartWL) / objSI.mInterval;
        nPosSpec2 = (mnSpec2 - objSI.mStartWL) / objSI.mInterval;
        nPosSpec3 = (mnSpec3 - objSI.mStartWL) / objSI.mInterval;

        prepareTable();
    }

    /**
     * Five columns, in this order: name, the three wavelengths and result, matching the order
     * getRowData builds each row in.
     */
    protected void updateTableHeaderLabels() {
        String sName = mContext.getString(R.string.str_name);
        String sResult = mContext.getString(R.string.label_Result);

        mListGridHeaderLabels.clear();
        mListGridHeaderLabels.add(sName);
        mListGridHeaderLabels.add(String.format("%dnm", mnSpec1));
        mListGridHeaderLabels.add(String.format("%dnm", mnSpec2));
        mListGridHeaderLabels.add(String.format("%dnm", mnSpec3));
        mListGridHeaderLabels.add(sResult);
    }

    /**
     * Builds the displayed values for row nPos. Rows below MAX_COUNT_MEASUREMENTS are
     * measurements: the calculator converts them, and each band's value divided by 100 is added to
     * mdblSumSpecData. Any later row is the average: the sum divided by the count is stored in the
     * row and scaled back by 100 for display. For example, ten readings of 40.00 at one band add
     * 0.40 each, giving a sum of 4.0, an average of 0.40, and a display of 40.00.
     */
    protected ArrayList<String> getRowData(int nPos) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            MeasurementData data = mlistData.get(nPos);
            if (data == null)
                return null;
            
            // The band count comes from the row itself, so the average row uses its own 31-element
            // array.
            int numberOfBands = data.mSpectralData.length;
            double[] sampleReflectanceData = new double[numberOfBands];

            String strAverage = mContext.getString(R.string.app_string_average);

            if (nPos < MAX_COUNT_MEASUREMENTS) {
                CC.calcSpectralTransformationNew(mSpectralDataType, objSI.mSensorType, objSI.mSensorMode, objSI.mLensSize,
                        objSI.mStartWL, objSI.mEndWL, objSI.mInterval, data.mSpectralData, sampleReflectanceData);
                
                for(int cnt=0;cnt<numberOfBands;cnt++) {
                    mdblSumSpecData[cnt] += sampleReflectanceData[cnt]/100;
                }
            } else {
                // average row: mean of the summed measurements
                    for (int cnt = 0; cnt < numberOfBands; cnt++) {
                    data.mSpectralData[cnt] = mdblSumSpecData[cnt] / MAX_COUNT_MEASUREMENTS;
                    sampleReflectanceData[cnt] = data.mSpectralData[cnt] * 100.0;
                }
            }


            String str1;
            String str2;
            String str3;
            // Values are rounded to two decimals as text and parsed back, so the stored details
            // match the grid exactly.
            str1 = String.format("%6.2f", sampleReflectanceData[nPosSpec1]);
            str2 = String.format("%6.2f", sampleReflectanceData[nPosSpec2]);
            str3 = String.format("%6.2f", sampleReflectanceData[nPosSpec3]);

            ArrayList<Double> dblDiffs = new ArrayList<Double>();

            NDFilterTestDetails objNDFilterDetailssamples = new NDFilterTestDetails();
            objNDFilterDetailssamples.dbl430nm = StringVSIds.parseDoubleValueFromString(str1);
            objNDFilterDetailssamples.dbl550nm = StringVSIds.parseDoubleValueFromString(str2);
            objNDFilterDetailssamples.dbl630nm = StringVSIds.parseDoubleValueFromString(str3);
            mArrNDFilterDetails.add(objNDFilterDetailssamples);
            
            
            list.add(0, data.mRecordName);
            list.add(1, str1);
            list.add(2, str2);
            list.add(3, str3);
            list.add(4, ""); // nResultCol
            // Each difference is the reading minus the target, so a positive value means the
            // reading is above target. For example, a 550 nm average of 48.20 against a target of
            // 48.10 gives 0.10, which is within 0.15. A difference beyond 0.15 either way at any
            // band, such as -0.16, fails the whole test.
            if (nPos >= MAX_COUNT_MEASUREMENTS) {
                boolean blnOK1, blnOK2, blnOK3;
                double dblDiff;
                dblDiff = sampleReflectanceData[nPosSpec1] - mdblTargets.get(0);
                dblDiffs.add(dblDiff);
                blnOK1 = (Math.abs(dblDiff) <= 0.15) ? true : false;
                dblDiff = sampleReflectanceData[nPosSpec2] - mdblTargets.get(1);
                dblDiffs.add(dblDiff);
                blnOK2 = (Math.abs(dblDiff) <= 0.15) ? true : false;
                dblDiff = sampleReflectanceData[nPosSpec3] - mdblTargets.get(2);
                dblDiffs.add(dblDiff);
                blnOK3 = (Math.abs(dblDiff) <= 0.15) ? true : false;

                if (blnOK1 && blnOK2 && blnOK3)
                    mstrTestResult = mstrPass;
                else
                    mstrTestResult = mstrFail;

                // Inserting at index 4 puts the result ahead of the empty placeholder added above,
                // so it lands in the result column.
                list.add(4, mstrTestResult); // nResultCol
                showResult(mstrTestResult);
                // Only a run recorded in this session is persisted. Loading a job clears the dirty
                // flag, so filling its rows saves nothing and adds no trend record.
                if (mblnDirtyFlag) {
                    // These timestamps bracket the file save and become the trend record's start
                    // and end times.
                    long currentTime = System.currentTimeMillis();
                    saveDiagFile();
                    long currentEndTime = System.currentTimeMillis();

                    // inserting the values onto data base
                    insertPredictiveDetails(currentTime, currentEndTime, StringVSIds.parseDoubleValueFromString(str1),
                            StringVSIds.parseDoubleValueFromString(str2), StringVSIds.parseDoubleValueFromString(str3), mdblTargets);

                    String strTime = String.valueOf(currentEndTime);
                    AppProfileDB profileAppDB = new AppProfileDB(mContext);

                    // only a passing result is saved as the last performed time
                    if(mstrTestResult.equals(mstrPass)) {
                        profileAppDB.WriteProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT", "NDFILTER_DIAGNOSTICS_LAST_PERFORMED_TIME", strTime);
                    }

                    // The signed differences go under the same profile section that
                    // checkForDifferences uses for its warning status.
                    profileAppDB.WriteProfileDouble("vista_nd_filter", "nd_filter_diff1", dblDiffs.get(0));
                    profileAppDB.WriteProfileDouble("vista_nd_filter", "nd_filter_diff2", dblDiffs.get(1));
                    profileAppDB.WriteProfileDouble("vista_nd_filter", "nd_filter_diff3", dblDiffs.get(2));
                    profileAppDB.close();
                    checkForDifferences(dblDiffs);
                }

                // With the result known, every button follows its access preference again and the
                // target fields are unlocked.
                setEnableButton(btnNew, true);
                setEnableButton(btnOpen, true);
                setEnableButton(btnPrint, true);
                setEnableButton(btnClose, true);
                setEnableButton(btnExport, true);
                setEnableButton(btnShowTrend, true);
                setEnableFilters(true);
                updateCaption();
            }
        }
        catch (Exception error) {
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return list;
    }

    /**
     * Green for pass and red for fail; any other text keeps the current color.
     */
    private void showResult(String strResult) {
        rowRes.setVisibility(View.VISIBLE);
        TextView tvFilterResult = (TextView) dlgDiagTest.findViewById(R.id.tvFilter_Result);
        tvFilterResult.setText(strResult);
        if (strResult.equals(mstrPass))
            tvFilterResult.setTextColor(Color.rgb(30, 193, 58));
        else if (strResult.equals(mstrFail))
            tvFilterResult.setTextColor(Color.rgb(255, 89, 89));
    }

    /**
     * Posts the view updates to mHandler. It shows the loaded targets and adds one grid row per
     * loaded measurement, and each row is then filled by getRowData. Print and Show Trend are
     * enabled directly, and any failure is ignored.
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

                     for(int cnt=0;cnt < mlistData.size();cnt++) {
                     	mGridCtrl.addRow();
                     }

                     btnPrint.setEnabled(true);
                     btnShowTrend.setEnabled(true);
                 }
                 catch(Exception e) {
                  }
			}
		});


    }

    /**
     * Writes the job in this order: version int, test name, file name, result, test time, the
     * three targets from the text fields, and the record count. Each record follows as a length
     * and its bytes, or a length of 0 when it has no blob, then the result again and a one-byte
     * end marker. openDiagnosticData reads exactly this sequence, so the two must change together.
     * On success the dirty flag is cleared and the path becomes the last file; on any exception it
     * returns false.
     */
    public Boolean saveDiagnosticData(String fileName) {
        Boolean blnRetVal = false;
        FileOutputStream fileOutputStream = null;
        try {
            blnRetVal = false;
            // Passing false truncates an existing file instead of appending to it.
            fileOutputStream = new FileOutputStream(fileName, false);
            ObjectOutputStream outputStream = new ObjectOutputStream(fileOutputStream);
            outputStream.writeInt(mVersionID);
            outputStream.writeObject(getDiagnosticTestName());
            outputStream.writeObject(mstrFileName);
            outputStream.writeObject(mstrTestResult);
            outputStream.writeLong(mnTestTime);
            outputStream.writeDouble(StringVSIds.parseDoubleValueFromString(txtSpec1.getText().toString()));
            outputStream.writeDouble(StringVSIds.parseDoubleValueFromString(txtSpec2.getText().toString()));
            outputStream.writeDouble(StringVSIds.parseDoubleValueFromString(txtSpec3.getText().toString()));

            outputStream.writeInt(mlistData.size());
            for(int cnt = 0; cnt < mlistData.size(); cnt++) {
                byte [] buffer = mlistData.get(cnt).getMeasurementDataBlob();
                if (buffer != null) {
                    outputStream.writeInt(buffer.length);
                    outputStream.write(buffer);     // single measurement Data Object
                }
                else {
                    outputStream.writeInt(0);
                }
            }
            outputStream.writeObject( mstrTestResult);

            byte endMarker = Document.OBJECT_TYPE_DIAG_NDF;
            outputStream.writeByte(endMarker);
            outputStream.close();

            mblnDirtyFlag = false;

            AppProfileDB profileAppDB = new AppProfileDB(mContext);
            profileAppDB.WriteProfileString("DIAGNOSTICS", "NDFILTER_LAST_FILE",
                                            fileName);
            profileAppDB.close();
            blnRetVal = true;
        }
        catch(Exception ex) {
            closeQuietly(fileOutputStream);
        }
        return blnRetVal;
    }
    
    /**
     * Reverses saveDiagnosticData. It returns false for a missing path, a newer version, another
     * test's name or any read error. The loaded targets replace the stored preferences, and the
     * records are appended to mlistData after refreshGrid.
     */
    public Boolean openDiagnosticData(String fileName) {
        int fileVersion = 0;
        byte endMarker = Document.OBJECT_TYPE_DIAG_NDF;
        Boolean blnRetVal = false;
        FileInputStream fileInputStream = null;
        try {
            refreshGrid();
            File file = new File(fileName);
            if (!file.isFile()) {
                return blnRetVal;
            }

            fileInputStream = new FileInputStream(file);
            // resolveClass admits only String, so each readObject here can yield only strings; any
            // other class in the stream aborts the load with InvalidClassException.
            ObjectInputStream inputStream = new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in diagnostic file");
                    }
                    return super.resolveClass(desc);
                }
            };
            fileVersion = inputStream.readInt();
            // Equal or older versions are accepted; only a newer one is refused.
            if (fileVersion > mVersionID) {
                inputStream.close();
                return false;
            }
            
            String strTestName = (String) inputStream.readObject();

            // The stored test name must match this test's name, ignoring case.
            if ( !strTestName.equalsIgnoreCase(getDiagnosticTestName())) {
                inputStream.close();
                return false;
            }

            mstrFileName = (String) inputStream.readObject();
            mstrTestResult = (String) inputStream.readObject();
            mnTestTime =  inputStream.readLong();

            mdblTargets.clear();
            SharedPreferences.Editor keysEditor = prefShared.edit().clear();
            double dbl1 = Double.valueOf(inputStream.readDouble());
            keysEditor.putFloat("Diag_NDFilter_Target1", (float)dbl1);
            mdblTargets.add(dbl1);
            double dbl2 = Double.valueOf(inputStream.readDouble());
            keysEditor.putFloat("Diag_NDFilter_Target2", (float)dbl2);
            mdblTargets.add(dbl2);
            double dbl3 = Double.valueOf(inputStream.readDouble());
            keysEditor.putFloat("Diag_NDFilter_Target3", (float)dbl3);
            mdblTargets.add(dbl3);
            keysEditor.commit();

            // mRecCount takes the stored count, but zero-length records are skipped, so mlistData
            // can end up shorter than this count.
            mRecCount = inputStream.readInt();
            for(int cnt = 0; cnt < mRecCount; cnt++) {
                int iBuffLength = inputStream.readInt();
                if (iBuffLength != 0) {
                    byte actData[] = new byte[iBuffLength];
                    inputStream.readFully(actData);
                    MeasurementData tempMeasObj = new MeasurementData();
                    tempMeasObj.loadMeasurementData(actData);
                    mlistData.add(tempMeasObj);
                }
            }
            mstrTestResult = (String) inputStream.readObject();

            // The end marker is read only if bytes remain; when none do, endMarker keeps its
            // initial expected value and the check below passes.
            if (inputStream.available() > 0) {
                endMarker = inputStream.readByte();
            }
            inputStream.close();

            if (endMarker != Document.OBJECT_TYPE_DIAG_NDF) {
                throw new IOException();
            }
            inputStream.close();
            mblnDirtyFlag = false;

            AppProfileDB profileAppDB = new AppProfileDB(mContext);
            profileAppDB.WriteProfileString("DIAGNOSTICS", "NDFILTER_LAST_FILE", fileName);
            profileAppDB.close();
            blnRetVal = true;
        }
		catch(Exception error){
            closeQuietly(fileInputStream);
        }
        
        return blnRetVal;
    }

    /**
     * Always disables the button first. Only when setVal is true is it enabled again, according to
     * its access preference, which defaults to true. Open, Print, Export and Show Trend also stay
     * disabled while auto diagnostics are on. A button not matched below stays disabled, and a
     * null button is ignored.
     */
    private void setEnableButton(Button button, boolean setVal) {
        if (button == null)
            return;

        boolean enabled = false;

        try {
            button.setEnabled(false);

            if (button == btnNew) {
                enabled = mAppAccessPref.getBoolean("app_diagnostics_ndfilter_new", true);
            } else if (button == btnOpen) {
                enabled = mAppAccessPref.getBoolean("app_diagnostics_ndfilter_open", true);
                if (enabled)
                    enabled = !(isAutoDiagnosticOn());

            } else if (button == btnPrint) {
                enabled = mAppAccessPref.getBoolean("app_diagnostics_ndfilter_print", true);
                if (enabled)
                    enabled = !(isAutoDiagnosticOn());

            } else if (button == btnExport) {
                enabled = mAppAccessPref.getBoolean("app_diagnostics_ndfilter_export", true);
                if (enabled)
                    enabled = !(isAutoDiagnosticOn());

            } else if (button == btnShowTrend) {
                enabled = mAppAccessPref.getBoolean("app_diagnostics_ndfilter_showtrend", true);
                if (enabled)
                    enabled = !(isAutoDiagnosticOn());

            } else if (button == btnClose) {
                enabled = mAppAccessPref.getBoolean("app_diagnostics_ndfilter_close", true);
            }

            if (setVal) {
                button.setEnabled(enabled);
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * to insert the details of the diagnostics onto data base
     * @param startTime start time of diagnostics
     * @param endTime end time of diagnostics
     * @param dbl430nm 430 nm reading
     * @param dbl550nm 550 nm reading
     * @param dbl630nm 630 nm reading
     * @param arrFileTargets target values
     */
    private void insertPredictiveDetails(long startTime, long endTime, double dbl430nm,
                                         double dbl550nm, double dbl630nm, ArrayList<Double> arrFileTargets){
        // saving to data base
        mPredectiveDB.insertRecordForNDFilterTrend("ND_FILTER_TEST",
                "user assisted", startTime, mstrTestResult,
                PredictiveConstants.SYNC_STATUS, dbl430nm, dbl550nm, dbl630nm, endTime, arrFileTargets);

    }

    /**
     * to open the trend report of ND Filter
     */
    private void setTrendDlg(){
        // The trend dialog is given the entries that getRowData collected for the current job.
        NDFilterTrendDlg ndTrendDlg = new NDFilterTrendDlg(mContext, false);
        ndTrendDlg.setNDFilterTrendData(mArrNDFilterDetails);
        ndTrendDlg.show();
    }

    /**
     * to find out whether the differences among the read values are within the limit
     * @param arrDiffs difference array list
     */
    private void checkForDifferences(ArrayList<Double> arrDiffs){
        // The warning status is reset to false first, so afterwards it is true only when this run
        // falls in the warning band.
        AppProfileDB profileAppDB = new AppProfileDB(mContext);
        profileAppDB.WriteProfileBoolean("vista_nd_filter",
                "VISTA_ND_FILTER_DIFF_WARNING_STATUS", false);

        EssentialsFrame essFrame = (EssentialsFrame) mContext;

        // Each band is judged against its own tolerance. For example, a difference of 0.13 with
        // tolerance 0.15 gives a ratio of about 0.87, above 0.8, so the warning branch runs. A
        // difference of 0.10 gives about 0.67 and neither branch runs, while 0.16 exceeds the
        // tolerance and takes the failure branch.
        if ((Math.abs(arrDiffs.get(0)) > mdblTols.get(0)) ||
                (Math.abs(arrDiffs.get(1)) > mdblTols.get(1)) ||
                (Math.abs(arrDiffs.get(2)) > mdblTols.get(2))) {
            // differences above the tolerance: the alert is created but not shown
            PredictiveAlertDlg alert = new PredictiveAlertDlg(mContext, PredictiveConstants.ALERT_TYPE_FAIL , PredictiveConstants.ALERT_SOURCE_ND_FILTER_TEST);
        }
        else if ( (Math.abs(arrDiffs.get(0)) / mdblTols.get(0) > 0.8) || (Math.abs(arrDiffs.get(0)) / mdblTols.get(0) < -0.8) ||
                (Math.abs(arrDiffs.get(1)) / mdblTols.get(1) > 0.8) || (Math.abs(arrDiffs.get(1)) / mdblTols.get(1) < -0.8) ||
                (Math.abs(arrDiffs.get(2)) / mdblTols.get(2) > 0.8) || (Math.abs(arrDiffs.get(2)) / mdblTols.get(2) < -0.8)){
            // differences within the limit but above 80 %: save the warning status

            profileAppDB.WriteProfileBoolean("vista_nd_filter",
                    "VISTA_ND_FILTER_DIFF_WARNING_STATUS", true);

            // The disable flag defaults to true, so the warning appears only when that key has
            // been stored as false.
            boolean blnPredictiveAlertFrmDisableKey = profileAppDB.getProfileBoolean("PREDICT_DIAGNOSTICS_TEST_ALERT","PREDICT_DIAGNOSTICS_ALERT_DISABLE",true);
            if(!blnPredictiveAlertFrmDisableKey) {
                // show the predictive warning unless it is disabled
                PredictiveAlertDlg alert = new PredictiveAlertDlg(mContext, PredictiveConstants.ALERT_TYPE_WARNING, PredictiveConstants.ALERT_SOURCE_ND_FILTER_TEST);
                alert.show();
            }
        }
        profileAppDB.close();

        // Runs on every path, after the profile is closed.
        Objects.requireNonNull(essFrame).updateSensorImageState(1);
    }

}
