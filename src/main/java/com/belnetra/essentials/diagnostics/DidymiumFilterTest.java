/*
 * Runs a two-wavelength didymium filter check. The user enters target values for 430nm and 570nm,
 * the sensor is standardized, and ten samples are auto-read into a grid. An extra average row is
 * then judged against the targets within fixed tolerances. The grid pulls each row through
 * getRowData, which both formats the row and adds to a running spectral sum, so the average row
 * must be evaluated after the ten sample rows. A finished live run is saved to a file, logged to
 * the predictive trend database and profile store, and checked for near-tolerance warnings;
 * reopened runs go back through the same grid path.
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
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.predictive.DidymiumFilterTestDetails;
import com.belnetra.essentials.predictive.DidymiumFilterTrendDlg;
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

/**
 * Implements IAutoRead so the AutoRead started in startAutoRead can deliver each reading to
 * onAutoread.
 */
public class DidymiumFilterTest extends VistaDiagnostics implements IAutoRead {
    PredictiveDiagnosticsDB mPredectiveDB=null;
    TableRow rowRes;
    private EditText txtSpec1, txtSpec2;
    /**
     * Wavelengths in nm whose transformed values are shown and tested; initGrid turns them into
     * spectral array indexes.
     */
    private int mnSpec1 = 430, mnSpec2 = 570;
    /**
     * Array positions of mnSpec1 and mnSpec2, computed in initGrid and used by getRowData.
     */
    int nPosSpec1 = 0, nPosSpec2 = 0;
    /**
     * Transformation mode handed to the color calculator for every sample row.
     */
    private String mSpectralDataType = mContext.getString(R.string.view_lable_RefTransMode);
    /**
     * Holds one entry per grid row evaluated, the average row included. It is reset on New and
     * Open and handed to the trend dialog.
     */
    public ArrayList<DidymiumFilterTestDetails> mArrDidymiumFilterDetails;

    public DidymiumFilterTest(final Context context, ISensorManager smgr) {
        super(context,smgr);
        // Extension given to saved runs.
        mstrExtension = "edd";
        // Ten samples per run, so the average row always lands at grid index 10.
        MAX_COUNT_MEASUREMENTS = 10;
        setHazeMode(false);
        // getRowData transforms spectra with this calculator, and onAutoread drops readings while
        // it is null.
        CC = ((EssentialsFrame) mContext).getColorCalculator();
        mdblTargets = new ArrayList<Double>();
        prefShared = mContext.getSharedPreferences("Diagnostics_Didymium", Context.MODE_PRIVATE);

        // Tolerances by position: index 0 applies to the 430nm reading and index 1 to the 570nm
        // reading, in the same percentage units the grid shows.
        mdblTols = new ArrayList<Double>();
        mdblTols.add(1.05);
        mdblTols.add(3.15);

        mPredectiveDB = new PredictiveDiagnosticsDB(mContext);
    }

    @Override
    protected void initDiagnosticDialog() {
        // The order matters: the controls must exist before the listeners, the grid and initView
        // refer to them.
        defineControls();
        addControlListeners();
        initGrid();
        initView();
        mstrFileName = "";
        new AsyncOpen().execute();
        setEnableFilters(true);
    }

    protected void defineControls() {
        // Any touch on the dialog restarts the host's auto log-off timer. A host that is not an
        // IAutoLogOff throws, and that is silently ignored.
        dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                try {
                    ((IAutoLogOff) DidymiumFilterTest.this.mContext).startAutoLogOffTimer();
                } catch (Exception ex) {

                }
                return super.onTouchEvent(event);
            }
        };
        dlgDiagTest.setContentView(R.layout.diagnostics_performance_filter_test_dlg);
        dlgDiagTest.show();

        txtSpec1 = (EditText) dlgDiagTest.findViewById(R.id.txtFilter_Spec1);
        txtSpec2 = (EditText) dlgDiagTest.findViewById(R.id.txtFilter_Spec2);
        // The result row is hidden when a new run starts and shown again by showResult.
        rowRes = (TableRow) dlgDiagTest.findViewById(R.id.rowResult);

        btnNew = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_New);
        btnOpen = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Open);
        btnClose = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
        btnPrint = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Print);
        btnExport = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Export);
        btnShowTrend = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_showTrend);

        // These placeholders are replaced by the stored targets when setEnableFilters runs from
        // initDiagnosticDialog.
        txtSpec1.setText("0.0");
        txtSpec2.setText("0.0");
        TextView tvCaption = (TextView) dlgDiagTest.findViewById(R.id.tvDlgCaption);
        String label_Test = mContext.getString(R.string.label_Test);
        tvCaption.setText(getDiagnosticTestName() + label_Test);
        // Local labels that shadow the EditText fields; they caption the inputs with the fixed
        // wavelengths.
        TextView txtSpec1 = (TextView) dlgDiagTest.findViewById(R.id.tvSpec1);
        TextView txtSpec2 = (TextView) dlgDiagTest.findViewById(R.id.tvSpec2);
        txtSpec1.setText("430nm");
        txtSpec2.setText("570nm");
        TextView tvTol1 = (TextView) dlgDiagTest.findViewById(R.id.tvTol1);
        TextView tvTol2 = (TextView) dlgDiagTest.findViewById(R.id.tvTol2);
        // 177 is the character code of the plus-minus sign, so the labels read "± 1.05" and "±
        // 3.15".
        tvTol1.setText(String.format("%c %.2f", 177, mdblTols.get(0)));
        tvTol2.setText(String.format("%c %.2f", 177, mdblTols.get(1)));
    }

    protected void addControlListeners() {
        btnOpen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onOpenTestJob();
            }
        });

        btnNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onNewTestJob();
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Print and Export set the process code and the CSV flag that the base-class
                // report routines read.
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
                EssentialsFrame ef = (EssentialsFrame) mContext;
                // Without a thumb drive the export does nothing and shows no message.
                if (ef.getDocument().getThumbDriveStatus() == false) {
                    return;
                }
                String strDrivePath = ef.getThumbDriveDirectory();
                exportCurrentDiagJobAsCSV(strDrivePath);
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
                // The dirty flag is set when auto-read starts, so a run with unsaved samples asks
                // for confirmation before closing.
                if (mblnDirtyFlag) {
                    getConfirmToCancel();
                } else {
                    closeDiagDialog();
                }
            }
        });
    }

    protected void onNewTestJob() {
        // Invalid targets abort the run and leave the inputs editable; nothing else is reset.
        if (verifyInputFilter() == false) {
            setEnableFilters(true);
            return;
        }
        // Starts the trend details afresh so they reflect only the rows of this run.
        mArrDidymiumFilterDetails = new ArrayList<>();
        processCode = ProcessDiagCodes.PROCESS_NEW;
        // Every action button stays disabled while the run is in progress; getRowData re-enables
        // them after the average row.
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);

        // Hides the previous result until the new average row is evaluated.
        rowRes.setVisibility(View.GONE);

        refreshGrid();
        setEnableFilters(false);

        mstrFileName = mstrUntitled;
        updateCaption();
        // Standardization comes first. Its outcome arrives in onSensorStandardized, which leads on
        // to the measurements.
        initStandardize();
    }

    /**
     * Same lock-down as New, but without target validation, since the targets come from the file.
     */
    protected void onOpenTestJob() {
        processCode = ProcessDiagCodes.PROCESS_OPEN;
        mArrDidymiumFilterDetails = new ArrayList<>();
        setEnableButton(btnNew, false);
        setEnableButton(btnOpen, false);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        setEnableFilters(false);
        openDiagFile();
    }

    @Override
    protected void closeDiagDialog() {
        returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;

        // If sampling is in progress, this appends the average row before the dialog is dismissed.
        stopAutoRead();
        dlgDiagTest.dismiss();
    }

    protected void updateCaption() {
        try {
            // An empty name falls back to the untitled label, so the caption never ends in a bare
            // dash.
            if (mstrFileName.isEmpty()) {
                mstrFileName = mstrUntitled;
            }
            String label_Test = mContext.getString(R.string.label_Test);
            String strCaption = getDiagnosticTestName() + " " + label_Test + " - " + mstrFileName;
            TextView tvCaption = (TextView) dlgDiagTest.findViewById(R.id.tvDlgCaption);
            tvCaption.setText(strCaption);
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void getLastFileName() {
        mstrCompletePath = mstrUntitled;
        AppProfileDB profileDB = new AppProfileDB(mContext);
        // Restores the path of the last saved or opened run, or the untitled label when none was
        // recorded.
        mstrCompletePath = profileDB.getProfileString("DIAGNOSTICS", "DIDYMIUM_LAST_FILE", mstrCompletePath);
        profileDB.close();
    }

    /**
     * Records the standardization outcome for predictive diagnostics and refreshes the warning
     * indicator before the base class handles the result. On success the filter prompt follows. On
     * failure, Yes retries standardization and No returns the dialog to idle.
     */
    @Override
    public void onSensorStandardized(boolean blnResult) {
        new PredictiveAlertDlg(mContext).prepareHazeAndModeDetails(blnResult, mContext.getString(R.string.label_Standardization));

        EssentialsFrame ef = (EssentialsFrame) mContext;
        ef.getQCOperations().showPredictiveWarning();
        super.onSensorStandardized(blnResult);

        if (blnResult) {

            showMessageForFilters();
        } else {
            String[] strButtons = {mContext.getString(R.string.Yes), mContext.getString(R.string.No)};
            String strMsg = mContext.getString(R.string.IDS_SENSOR_STDZ_FAILED) +
                    ". " + mContext.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM);

            MessageBox mbdlg = new MessageBox(mContext, mContext.getString(R.string.Alert),
                    strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strButtons);

            mbdlg.setMbEventListener(new MBEventListener() {
                @Override
                public void onMBReturn(MessageBox.ReturnCodes mbCode) {
                    if (mbCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                        initStandardize();
                    } else {
                        initView();
                    }
                }
            });
            mbdlg.show();
        }
    }

    /**
     * Idle state: only New and Open can be enabled, the result actions stay off until a run
     * completes, and the target inputs become editable.
     */
    private void initView() {
        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);
        setEnableButton(btnPrint, false);
        setEnableButton(btnExport, false);
        setEnableButton(btnShowTrend, false);
        setEnableFilters(true);
        refreshGrid();
    }

    @Override
    protected void onCancelOperation() {
        initView();
    }

    /**
     * Readings that arrive after the list is gone, or before the color calculator exists, are
     * dropped.
     */
    @Override
    public void onAutoread(MeasurementData mdata) {

        if (mlistData == null || mdata == null)
            return;

        if (CC == null)
            return;

        // The one-based count names the row; the fourth reading, for example, gets the sample
        // label followed by 4.
        mRecCount = mlistData.size() + 1;
        mdata.mRecordName = mContext.getString(R.string.label_Sample) + mRecCount;
        mlistData.add(mdata);
        mGridCtrl.addRow();
        mGridCtrl.scrollToEnd(); // the new row is drawn, and so evaluated, only once it is in view

        // At the tenth reading auto-read stops, and stopAutoRead appends the average row as the
        // eleventh grid row.
        if (mRecCount < MAX_COUNT_MEASUREMENTS) {
            mblnAvgRead = false;
        } else {
            stopAutoRead();
        }
    }

    @Override
    public void onStartAutoRead() {
    }

    /**
     * Parses both target fields and, only when both are above zero, stores them in mdblTargets and
     * in preferences. Any parse error yields false.
     */
    private boolean verifyInputFilter() {
        boolean blnRet = false;

        try {
            String strSpec1 = txtSpec1.getText().toString();
            double dblSpec1 = StringVSIds.parseDoubleValueFromString(strSpec1);

            String strSpec2 = txtSpec2.getText().toString();
            double dblSpec2 = StringVSIds.parseDoubleValueFromString(strSpec2);

            if (dblSpec1 <= 0 || dblSpec2 <= 0) {
                String strMsg = mContext.getString(R.string.diagnostics_TargetValue_greater_Part_MSG);
                Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
                return blnRet;
            }

            mdblTargets.clear();
            mdblTargets.add(dblSpec1);
            mdblTargets.add(dblSpec2);

            // Clearing the editor first leaves only the two target keys in this preference file.
            SharedPreferences.Editor sharedPrefEditor = prefShared.edit().clear();
            sharedPrefEditor.putFloat("Diag_Didymium_Target1", (float) dblSpec1);
            sharedPrefEditor.putFloat("Diag_Didymium_Target2", (float) dblSpec2);
            sharedPrefEditor.commit();

            blnRet = true;

        } catch (Exception ex) {
            return blnRet;
        }

        return blnRet;
    }

    /**
     * Enabling or disabling also reloads both fields from preferences, formatted to two decimals,
     * so text typed but not yet accepted is overwritten.
     */
    private void setEnableFilters(boolean blnEnable) {

        txtSpec1.setEnabled(blnEnable);
        txtSpec2.setEnabled(blnEnable);

        double dblTarget = prefShared.getFloat("Diag_Didymium_Target1", (float) 0.0);
        txtSpec1.setText(String.format("%.2f", dblTarget));
        // When Target2 was never stored it defaults to the Target1 value just read.
        dblTarget = prefShared.getFloat("Diag_Didymium_Target2", (float) dblTarget);
        txtSpec2.setText(String.format("%.2f", dblTarget));

    }

    /**
     * The active reader; it is null whenever sampling is not running.
     */
    public AutoRead mAutoRead = null;

    /**
     * Stops the reader without adding the average row, unlike the private stopAutoRead.
     */
    @Override
    public void onStopAutoRead() {
        if (mAutoRead != null) {
            mAutoRead.stop();
        }
        mAutoRead = null;
    }

    @Override
    public void startAutoRead() {
        // Marks the run dirty, so the average row triggers a save and closing asks for
        // confirmation.
        mblnDirtyFlag = true;
        mAutoRead = new AutoRead((EssentialsFrame) mContext,7000, false, 0,mSensorMgr);
        mAutoRead.setAutoreadListener(this);
        mAutoRead.start();
    }

    private void stopAutoRead() {
        // The early return means the average row is added only once, even when stop is requested
        // twice, for example by the tenth reading and then by closing.
        if (mAutoRead == null) return;

        if (mAutoRead != null) {
            mAutoRead.stop();
        }
        mAutoRead = null;

        mblnAvgRead = true;
        MeasurementData mdata = new MeasurementData();
        mdata.mRecordName = mContext.getString(R.string.app_string_average);
        // A zero-filled 31-point placeholder; getRowData overwrites it with the averaged spectrum
        // when the row is drawn.
        mdata.mSpectralData = new double[31];
        mlistData.add(mdata);
        mGridCtrl.addRow();
        mGridCtrl.scrollToEnd(); // the new row is drawn, and so evaluated, only once it is in view
    }

//------------------------------------Grid-------------------

    public DataGridCtrl getDataGridCtrl()
    {
        return mGridCtrl;
    }

    public void initGrid() {
        mGridCtrl = (DataGridCtrl) dlgDiagTest.findViewById(R.id.diagnostic_gridcontrol);
        // The grid fills rows asynchronously by calling back into getRowData as they come into
        // view.
        mGridCtrl.EnableAsyncRowFillMode(true);
        mGridCtrl.setAsyncDataRowFillListner(this);
        // Integer division maps a wavelength to an array index. With a 400nm start and a 10nm
        // interval, 430nm lands at index 3 and 570nm at index 17.
        nPosSpec1 = (mnSpec1 - objSI.mStartWL) / objSI.mInterval;
        nPosSpec2 = (mnSpec2 - objSI.mStartWL) / objSI.mInterval;
        prepareTable();
    }

    @Override
    protected void updateTableHeaderLabels() {
        mListGridHeaderLabels.clear();
        String str = mContext.getString(R.string.str_name);
        mListGridHeaderLabels.add(str);

        str = String.format("%dnm", mnSpec1);
        mListGridHeaderLabels.add(str);

        str = String.format("%dnm", mnSpec2);
        mListGridHeaderLabels.add(str);

        str = mContext.getString(R.string.label_Result);
        mListGridHeaderLabels.add(str);

    }

    /**
     * Called by the grid for each row as it is drawn. Sample rows (index below 10) are transformed
     * and added to the sum buffer after dividing by 100. Any row at index 10 or above is treated
     * as the average. Because the summing happens here, the rows must be evaluated in order and
     * each sample only once for the average to be right.
     */
    @Override
    protected ArrayList<String> getRowData(int index) {
        ArrayList<String> rowData = new ArrayList<String>();
        MeasurementData mData;
        double spectralDataTrns[];
        try {
            mData = mlistData.get(index);
            if (mData == null)
                return null;

            // For the average row this is the length of its placeholder, 31 points.
            int nDataLength = mData.mSpectralData.length;
            spectralDataTrns = new double[nDataLength];

            String strAvg = mContext.getString(R.string.app_string_average);
            // check if average
            if (index < MAX_COUNT_MEASUREMENTS) {
                // Writes the raw spectrum, converted to the selected mode, into spectralDataTrns
                // using the sensor's type, mode, lens and wavelength range.
                CC.calcSpectralTransformationNew(mSpectralDataType, objSI.mSensorType, objSI.mSensorMode, objSI.mLensSize, objSI.mStartWL, objSI.mEndWL, objSI.mInterval, mData.mSpectralData, spectralDataTrns);

                // Add data to sum buffer
                for (int i = 0; i < nDataLength; i++)
                    mdblSumSpecData[i] += spectralDataTrns[i] / 100.0;
            } else {
                // Average spectral data
                for (int i = 0; i < nDataLength; i++) {
                    // Always divides by the fixed count of ten. For example, a sum of 4.8 at 430nm
                    // gives 0.48, which is shown as 48.00 after scaling back.
                    mData.mSpectralData[i] = mdblSumSpecData[i] / MAX_COUNT_MEASUREMENTS;
                }

                // Scale back average reflectances to percentage
                for (int i = 0; i < nDataLength; i++)
                    spectralDataTrns[i] = mData.mSpectralData[i] * 100;
            }

            // The trend entries store these two-decimal strings parsed back to numbers, while the
            // pass test below uses the unrounded values.
            String strSpec1 = String.format("%6.2f", spectralDataTrns[nPosSpec1]);//Trans1

            String strSpec2 = String.format("%6.2f", spectralDataTrns[nPosSpec2]);//Trans2


            ArrayList<Double> diff = new ArrayList<Double>();
            double dblDiff = 0;

            DidymiumFilterTestDetails objdetails = new DidymiumFilterTestDetails();

            objdetails.dbl430nm = StringVSIds.parseDoubleValueFromString(strSpec1);
            objdetails.dbl570nm = StringVSIds.parseDoubleValueFromString(strSpec2);
            mArrDidymiumFilterDetails.add(objdetails);

            rowData.add(0, mData.mRecordName);

            rowData.add(1, strSpec1);

            rowData.add(2, strSpec2);

            rowData.add(3, "");
            // Only the average row is tested. Each wavelength passes when the absolute difference
            // from its target is within its tolerance. For example, a 430nm target of 50.00
            // against an average of 50.80 gives 0.80 ≤ 1.05 and passes, while a 570nm target of
            // 60.00 against 63.50 gives 3.50 > 3.15, so the run fails.
            if (index >= MAX_COUNT_MEASUREMENTS) {
                boolean blnRet1 = false, blnRet2 = false;

                dblDiff = spectralDataTrns[nPosSpec1] - mdblTargets.get(0);
                diff.add(dblDiff);
                blnRet1 = Math.abs(dblDiff) <= mdblTols.get(0);

                dblDiff = spectralDataTrns[nPosSpec2] - mdblTargets.get(1);
                diff.add(dblDiff);
                blnRet2 = Math.abs(dblDiff) <= mdblTols.get(1);
                String strResult;
                if (blnRet1 && blnRet2)
                    strResult = mstrPass;
                else
                    strResult = mstrFail;
                mstrTestResult = strResult;
                rowData.add(3, mstrTestResult);
                showResult(strResult);

                // Only a live run saves and logs. A reopened file is not dirty, so it re-evaluates
                // the result without writing anything.
                if (mblnDirtyFlag) {
                    // The save is timed so the trend record can carry start and end times around
                    // it.
                    long timeStart = System.currentTimeMillis();
                    saveDiagFile();
                    long timeEnd = System.currentTimeMillis();
                    insertPredictiveDetails(timeStart, timeEnd, StringVSIds.parseDoubleValueFromString(strSpec1), StringVSIds.parseDoubleValueFromString(strSpec2), mdblTargets);

                    String timenow = String.valueOf(timeEnd);

                    AppProfileDB profileDB = new AppProfileDB(mContext);

                // The last-performed time is recorded only for a pass, while the signed
                // differences are stored for every completed run.
                if (mstrTestResult.equals(mstrPass)){
                    profileDB.WriteProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT", "DIDYMIUMFILTER_DIAGNOSTICS_LAST_PERFORMED_TIME", timenow);
                }
                    profileDB.WriteProfileDouble("vista_didymium_filter", "didymium_filter_diff1", diff.get(0));
                    profileDB.WriteProfileDouble("vista_didymium_filter", "didymium_filter_diff2", diff.get(1));
                profileDB.close();
                    checkForDifferences(diff);
                }


                // The run is over, so all actions and the target inputs become available again,
                // subject to the access settings.
                setEnableButton(btnNew, true);
                setEnableButton(btnOpen, true);
                setEnableButton(btnPrint, true);
                setEnableButton(btnExport, true);
                setEnableButton(btnShowTrend, true);
                setEnableFilters(true);

                updateCaption();
            }
        } catch (Exception ex) {
            // Any exception returns whatever columns were added before it.
            return rowData;
        }
        return rowData;
    }

    /**
     * Shows the result row in green for a pass and red for a fail; any other text keeps its
     * current color.
     */
    private void showResult(String strResult) {
        rowRes.setVisibility(View.VISIBLE);
        TextView tvRes = (TextView) dlgDiagTest.findViewById(R.id.tvFilter_Result);
        tvRes.setText(strResult);
        if (strResult.equals(mstrPass)) {
            tvRes.setTextColor(Color.rgb(30, 193, 58));
        } else if (strResult.equals(mstrFail)) {
            tvRes.setTextColor(Color.rgb(255, 89, 89));
        }
    }

    /**
     * Posted to the handler so the views are updated on its thread after a file loads. Adding one
     * row per loaded record makes the grid evaluate them through getRowData, which recomputes the
     * average and the result.
     */
    @Override
    public void showJobData() {
        mHandler.post(new Runnable() {
            public void run() {
                try {
                    txtSpec1.setText(Double.toString(mdblTargets.get(0)));
                    txtSpec2.setText(Double.toString(mdblTargets.get(1)));

                    //Add Data
                    for (int i = 0; i < mlistData.size(); i++) {
                        mGridCtrl.addRow();
                    }
                    // These are enabled directly rather than through setEnableButton.
                    btnPrint.setEnabled(true);
                    btnShowTrend.setEnabled(true);

                } catch (Exception ex) {

                }
            }
        });
    }

    //versioning support
    private int mVersionID = 1;

    /**
     * Writes the run in this order: version, test name, file name, result, test time, both
     * targets, record count, each record as a length-prefixed blob (length 0 for a null blob), the
     * result again, and a closing marker byte. openDiagnosticData must read exactly this order.
     */
    @Override
    public Boolean saveDiagnosticData(String strFileName) {
        Boolean blnRet = false;
        FileOutputStream fos = null;
        try {

            ObjectOutputStream out = new ObjectOutputStream(fos = new FileOutputStream(strFileName, false));
            //write header info
            out.writeInt(mVersionID);
            out.writeObject(getDiagnosticTestName());
            out.writeObject(mstrFileName);
            out.writeObject(mstrTestResult);
            out.writeLong(mnTestTime);
            //Test Params
            double dblTarget1 = StringVSIds.parseDoubleValueFromString(txtSpec1.getText().toString());
            out.writeDouble(dblTarget1);
            double dblTarget2 = StringVSIds.parseDoubleValueFromString(txtSpec2.getText().toString());
            out.writeDouble(dblTarget2);

            //Test data
            int nCount = mlistData.size();
            out.writeInt(nCount);
            for (int i = 0; i < mlistData.size(); i++) {
                byte[] byteArray = mlistData.get(i).getMeasurementDataBlob();
                if (byteArray != null) {
                    out.writeInt(byteArray.length);
                    out.write(byteArray);
                }else {
                    out.writeInt(0);
                }
            }

            //write final result
            out.writeObject(mstrTestResult);

            // end-of-file marker
            out.writeByte(Document.OBJECT_TYPE_DIAG_DID);
            out.close();
            blnRet = true;
            // Only a complete write clears the dirty flag and records this path as the last file.
            mblnDirtyFlag = false;

            AppProfileDB profileDB = new AppProfileDB(mContext);
            profileDB.WriteProfileString("DIAGNOSTICS", "DIDYMIUM_LAST_FILE", strFileName);
            profileDB.close();

        } catch (Exception ex) {
            // On any failure the stream is closed quietly and false is returned; a partly written
            // file may remain on disk.
            blnRet = false;
            closeQuietly(fos);
        }
        return blnRet;
    }

    /**
     * Reads the layout written by saveDiagnosticData. Files from a newer version or for another
     * test are rejected, and the stored targets replace both mdblTargets and the preference
     * values.
     */
    @Override
    public Boolean openDiagnosticData(String strFileName) {
        Boolean blnRet = false;
        FileInputStream fis = null;
        try {
            refreshGrid();
            File inFile = new File(strFileName);
            if (!inFile.isFile()) {
                return blnRet;
            }

            // Only String objects may be deserialized. Any other class throws
            // InvalidClassException, which ends in the catch and returns false.
            ObjectInputStream in = new ObjectInputStream(fis = new FileInputStream(inFile)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName());
                    }
                    return super.resolveClass(desc);
                }
            };
            int nVer = in.readInt();
            // Versions up to the current one are accepted.
            if (nVer > mVersionID) {
                // version error
                in.close();
                return blnRet;
            }

            String name = (String) in.readObject();
            if (!name.equals(getDiagnosticTestName())) {
                in.close();
                return blnRet;
            }

            mstrFileName = (String) in.readObject();
            mstrTestResult = (String) in.readObject();
            mnTestTime = in.readLong();


            mdblTargets.clear();
            // Preferences are cleared and rewritten so that setEnableFilters later shows the
            // file's targets.
            SharedPreferences.Editor sharedPrefEditor = prefShared.edit().clear();
            Double target1 = in.readDouble();
            sharedPrefEditor.putFloat("Diag_Didymium_Target1", target1.floatValue());
            mdblTargets.add(target1);
            Double target2 = in.readDouble();
            mdblTargets.add(target2);
            sharedPrefEditor.putFloat("Diag_Didymium_Target2", target2.floatValue());
            sharedPrefEditor.commit();

            //Test Data
            mRecCount = in.readInt();
            for (int i = 0; i < mRecCount; i++) {
                int nLength = in.readInt();
                // A record length that is negative or larger than the whole file marks the file as
                // corrupt.
                if (nLength < 0 || nLength > inFile.length()) {
                    in.close();
                    throw new IOException();
                }
                // Zero-length entries are skipped, so mlistData can end up shorter than the stored
                // count.
                if (nLength != 0) {
                    byte[] byteArray = new byte[nLength];
                    in.readFully(byteArray);
                    MeasurementData objData = new MeasurementData();// load this object from the bytearray
                    objData.loadMeasurementData(byteArray);
                    mlistData.add(objData);
                }
            }

            //read final result
            mstrTestResult = (String) in.readObject();
            // A file that ends right after the result is accepted as if the marker were present;
            // any other byte rejects it.
            byte byteval = Document.OBJECT_TYPE_DIAG_DID;
            if (in.available() > 0) {
                byteval = in.readByte();
            }
            in.close();
            if (byteval != Document.OBJECT_TYPE_DIAG_DID) {
                throw new IOException();
            }

            in.close();
            // After a successful load the run counts as saved, and its path becomes the last file.
            mblnDirtyFlag = false;

            AppProfileDB profileDB = new AppProfileDB(mContext);
            profileDB.WriteProfileString("DIAGNOSTICS", "DIDYMIUM_LAST_FILE", strFileName);
            profileDB.close();

            blnRet = true;
        } catch (Exception ex) {
            // Any read or format error closes the stream quietly and reports failure.
            blnRet = false;
            closeQuietly(fis);
        }
        return blnRet;
    }

    //availability settings
    private void setEnableButton(Button btn, boolean blnEnable) {

        // Each button is disabled first and re-enabled only when requested and allowed by its
        // access preference. Open, Print, Export and Show Trend also stay off while
        // isAutoDiagnosticOn reports true. An exception leaves the button disabled.
        if (btn == null)
            return;

        boolean blnVal = false;
        try {
            btn.setEnabled(false);

            if (btn == btnNew) {
                blnVal = mAppAccessPref.getBoolean("app_diagnostics_didfilter_new", true);
            } else if (btn == btnOpen) {
                blnVal = mAppAccessPref.getBoolean("app_diagnostics_didfilter_open", true);
                if (blnVal) {
                    boolean blnDisable = isAutoDiagnosticOn();
                    blnVal = (!blnDisable);
                }
            } else if (btn == btnPrint) {
                blnVal = mAppAccessPref.getBoolean("app_diagnostics_didfilter_print", true);
                if (blnVal) {
                    boolean blnDisable = isAutoDiagnosticOn();
                    blnVal = (!blnDisable);
                }
            } else if (btn == btnExport) {
                blnVal = mAppAccessPref.getBoolean("app_diagnostics_didfilter_export", true);
                if (blnVal) {
                    boolean blnDisable = isAutoDiagnosticOn();
                    blnVal = (!blnDisable);
                }
            } else if (btn == btnShowTrend) {
                blnVal = mAppAccessPref.getBoolean("app_diagnostics_didymiumfilter_showtrend", true);
                if (blnVal) {
                    boolean blnDisable = isAutoDiagnosticOn();
                    blnVal = (!blnDisable);
                }
            } else if (btn == btnClose) {
                blnVal = mAppAccessPref.getBoolean("app_diagnostics_didfilter_close", true);
            }
            if (blnEnable) {
                btn.setEnabled(blnVal);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stores this run in the trend database under the didymium filter test, marked as user
     * assisted, with the rounded readings, the result, the timing and the targets in force.
     */
    private void insertPredictiveDetails(long timeStart, long timeEnd, double dbl430nm, double dbl570nm, ArrayList<Double> newTargets) {
        mPredectiveDB.insertRecordForDidymiumFilterTrend("DIDYMIUM_FILTER_TEST", "user assisted", timeStart, mstrTestResult, PredictiveConstants.SYNC_STATUS, dbl430nm, dbl570nm, timeEnd, newTargets);

    }


    /**
     * Shows the readings gathered in mArrDidymiumFilterDetails, which holds every row evaluated so
     * far, the average row among them.
     */
    private void setTrendDlg() {
        DidymiumFilterTrendDlg dlg = new DidymiumFilterTrendDlg(mContext, false);

        dlg.setDidymiumFilterTrendData(mArrDidymiumFilterDetails);
        dlg.show();
    }


    /**
     * Resets the warning flag, then compares the signed differences with the tolerances. If either
     * wavelength is outside its tolerance, a fail-type alert is built. Otherwise, a difference
     * above 80% of its tolerance sets the warning flag, and a warning dialog appears only when the
     * alert-disable setting is false (it defaults to true). At 430nm the warning starts above 0.84
     * (0.80 × 1.05); at 570nm it starts above 2.52 (0.80 × 3.15).
     */
    private void checkForDifferences(ArrayList<Double> diff) {
        EssentialsFrame ef = ((EssentialsFrame) mContext);
        AppProfileDB profileDB = new AppProfileDB(mContext);
        profileDB.WriteProfileBoolean("vista_didymium_filter", "VISTA_DIDYMIUM_FILTER_DIFF_WARNING_STATUS", false);
        if (Math.abs(diff.get(0)) > mdblTols.get(0) || Math.abs(diff.get(1)) > mdblTols.get(1)) {

            PredictiveAlertDlg objDlg = new PredictiveAlertDlg(this.mContext, PredictiveConstants.ALERT_TYPE_FAIL, PredictiveConstants.ALERT_SOURCE_DIDYMIUM_FILTER_TEST);

        }
        else if (Math.abs(diff.get(0)) / mdblTols.get(0)> 0.80 || Math.abs(diff.get(0)) / mdblTols.get(0)< -0.80 || Math.abs(diff.get(1)) / mdblTols.get(1)> 0.80 || Math.abs(diff.get(1)) / mdblTols.get(1)< -0.80){

            profileDB.WriteProfileBoolean("vista_didymium_filter", "VISTA_DIDYMIUM_FILTER_DIFF_WARNING_STATUS", true);
            boolean blnDisplayPredictWarning= profileDB.getProfileBoolean("PREDICT_DIAGNOSTICS_TEST_ALERT", "PREDICT_DIAGNOSTICS_ALERT_DISABLE", true);
            if( blnDisplayPredictWarning == false )
            {
                PredictiveAlertDlg objDlg = new PredictiveAlertDlg(this.mContext, PredictiveConstants.ALERT_TYPE_WARNING, PredictiveConstants.ALERT_SOURCE_DIDYMIUM_FILTER_TEST);
                objDlg.show();
            }


        }
        profileDB.close();
        // The sensor image state is refreshed after every check, whatever the outcome.
        ef.updateSensorImageState(1);
    }
}
