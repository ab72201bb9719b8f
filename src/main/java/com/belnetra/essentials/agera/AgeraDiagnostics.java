/*
 * Provides the shared plumbing for a sensor diagnostic test: it caches sensor identity, runs a
 * standardization dialog before automatic reading, builds and fills a read-only data grid, saves
 * and opens test files on background tasks, and lays out a printed report that can also be written
 * as CSV with a spectral table. Many methods here are empty or return fixed values and act as
 * hooks, for example startAutoRead, getRowData, saveDiagnosticData and printDiagResult. The usual
 * flow is startDiagnosticTest, then initDiagnosticDialog, doDiagStandardize, onStandardize,
 * startAutoRead, FillRowData per grid row, saveDiagFile and then the report or CSV export. State
 * moves between these steps through shared fields such as mlistData, mGridCtrl, mstrCompletePath,
 * mblnGenerateCSV and mstrTestResult.
 */
package com.belnetra.essentials.agera;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.datagridcontrol.CellData;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IAsyncRowFillCallback;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.scandlg.ScanDialog;
import com.belnetra.essentials.sensormanagerinterface.IDiagnosticListener;
import com.belnetra.essentials.sensormanagerinterface.ISensorDiagnostics;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.printreportmanager.IPrintReportManagerEvents;
import com.belnetra.essentials.printreportmanager.PrintReportManager;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AgeraDiagnostics implements ISensorDiagnostics, IAsyncRowFillCallback,
        IPrintReportManagerEvents, IStandardizeListener {

    static final public String mstrUntitled = "Untitled";
    /**
     * Static, so every instance shares these labels and each constructor call overwrites them with
     * the current context's strings; onPrintReport compares mstrTestName against strRepeatability.
     */
    static public String strRepeatability, strGreenTile, strGlossTile;
    public static String strAutoPerformDiag;
    public Button btnNew, btnOpen, btnExport, btnShowTrend, btnPrint, btnClose;
    public ISensorManager mSensorMgr = null;
    public String mstrSensorName = "";
    public String mstrSerialNumber = "";
    public String mstrFirmwareVersion = "";
    public IDiagnosticListener diagListener = null;
    public String mSensorMode = "";
    protected boolean mStdzStatus = false;
    protected String mstrTestName = "";
    protected String mstrTest = "";
    /**
     * Base name of the current test file, without folder or extension; initFileNamePath replaces
     * it with a timestamped name, and the report prints it as the job name.
     */
    protected String mstrFileName = mstrUntitled;
    protected String mstrFolderPath = FileBrowser.BELNETRA_FOLDER + "/Diagnostics";
    /**
     * Full path of the file being saved or opened; onPrintReport returns false while it is empty,
     * and generateCSV derives the CSV source path from it.
     */
    protected String mstrCompletePath = "";
    protected String mstrExtension = "";
    /**
     * Number of rows the report and the spectral table read from the grid and from mlistData; at
     * its default of zero both loops print no data rows.
     */
    public int MAX_COUNT_MEASUREMENTS = 0;
    public SharedPreferences prefShared = null;
    protected SharedPreferences mAppAccessPref = null;
    public Context mContext;
    /**
     * Set once standardization starts; while true, cancelling asks for confirmation and
     * printDiagnosticTestReport refuses to print.
     */
    protected boolean mblnDirtyFlag = false;
    public ArrayList<Double> mdblTols = null;
    public ArrayList<Double> mdblTargets = null;
    public ArrayList<Double> mdblAverages = null;
    public ArrayList<Double> mdblDiff = null;
    /**
     * Selects whether onPrintReport appends the spectral table; the CSV paths set it and the print
     * path clears it before each document.
     */
    public boolean mblnGenerateCSV = false;
    public IColorCalculator CC = null;
    public Dialog dlgDiagTest = null;
    public ReturnDiagCodes returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
    public ProcessDiagCodes processCode = ProcessDiagCodes.PROCESS_NEW;
    String mstrMsg = "";
    public int mnGlobalModeUV = 1;
    /**
     * Running sums for three scale values, reset to zeros by refreshGrid.
     */
    public double[] mdblSumScaleData = null;
    protected String mstrPass;
    protected String mstrFail;
    String mstrSource;
    String mstrDest;
    private boolean mblnAutoDiagOn = false;
    public DataGridCtrl mGridCtrl = null;
    public ArrayList<String> mListGridHeaderLabels = new ArrayList<String>();
    public ArrayList<MeasurementData> mlistData = null;
    /**
     * The fields below are per-run grid state reset by prepareTable: nRowCount is the last row
     * index filled, starting at -1 so row 0 is accepted, and mstrTestResult starts as Pass and
     * flips to the fail label once any cell shows it.
     */
    protected boolean mblnAvgRead = false;
    protected String mstrTestResult = "Pass";
    protected int nRowCount = -1;
    protected int mRecCount = 0;
    public long mnTestTime = 0;
    String mstrTask;
    protected Handler mHandler;
    /**
     * Lock object that serializes copyFile and is the monitor it notifies.
     */
    private Object mObjCopyJobAsync;
    public SensorInfo objSI;
    public WorkSpace mWS;

    /**
     * Needs a context able to reach resources and shared preferences; the no-argument Handler
     * binds to the looper of the constructing thread, so this must run on a thread that has one.
     * Sensor info is read only when a manager is given, so objSI stays null otherwise until
     * getSensorInfo is called later.
     */
    public AgeraDiagnostics(Context context, ISensorManager objSensorMgr) {
        mstrTask = "";
        mObjCopyJobAsync = new Object();
        mContext = context;
        mSensorMgr = objSensorMgr;
        if (mSensorMgr != null) {
            objSI = getSensorInfo();
        }
        mlistData = new ArrayList<>();
        mAppAccessPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        mHandler = new Handler();
        mstrPass = mContext.getResources().getString(R.string.IDS_PASS);
        mstrFail = mContext.getResources().getString(R.string.IDS_FAIL);
        mstrTest = mContext.getResources().getString(R.string.diagnostics_Test);

        // Makes sure the diagnostics folder under the app folder exists before any save or file
        // browser points at it.
        FileBrowser.createFolder(mstrFolderPath);
        strRepeatability = mContext.getString(R.string.diagnostics_test_Repeatability);
        strGreenTile = mContext.getString(R.string.diagnostics_test_GreenTile);
        strGlossTile = mContext.getString(R.string.diagnostics_test_GlossTile);
        strAutoPerformDiag = mContext.getString(R.string.diagnostics_Run_Auto_Diag);
    }

    @Override
    public void setWorkspace(WorkSpace ws) {
        mWS = ws;
    }

    public WorkSpace getWorkspace(){
        return mWS;
    }

    @Override
    public void setSensorManager(ISensorManager sensorManger) {
        mSensorMgr = sensorManger;
    }

    // Set the measurement mode
    @Override
    public void setSensorMode(String mode) {
        // The mode is kept locally for the report even when no sensor manager is present; the
        // manager is only updated when one is set.
        mSensorMode = mode;
        if (mSensorMgr != null) {
            mSensorMgr.setCurrentMode(mode);
        }
    }

    @Override
    public void setDiagnosticTestName(String diagTestName) {
        mstrTestName = diagTestName;
    }

    @Override
    public void setDiagnosticListener(IDiagnosticListener listener) {
        diagListener = listener;
    }

    @Override
    public String getDiagnosticTestName() {
        return mstrTestName;
    }

    //This event is called when starting the diagnostic testing procedure
    @Override
    public void startDiagnosticTest(String strTask) {
        // The task text goes into mstrMsg, and a fresh list replaces any earlier data before the
        // dialog hook builds the test UI.
        mstrMsg = strTask;
        mlistData = new ArrayList<>();
        initDiagnosticDialog();
    }

    @Override
    public boolean clearMemory() {
        // Drops the data list, grid and listener; afterwards getDiagTestDataList returns null, and
        // refreshGrid or FillRowData would throw until startDiagnosticTest and the grid setup
        // assign them again. Returns true unless something inside throws.
        boolean blnOK = false;
        try {
            if (mlistData != null) {
                if (mlistData.size() > 0) {
                    mlistData.clear();
                }
            }
            mlistData = null;
            mGridCtrl = null;
            diagListener = null;
            Runtime.getRuntime().gc();
            blnOK = true;
        } catch (Exception ex) {
        }
        return blnOK;
    }

    protected void onCancelStandardization() {
    }

    /**
     * Saves the workspace UV mode into mnGlobalModeUV and forces it to 1 before standardizing. The
     * sensor manager must be an AgeraSensor, otherwise the cast throws ClassCastException.
     */
    protected void initStandardize() {
        mnGlobalModeUV = ((AgeraSensor) mSensorMgr).getWorkspace().mnModeUV;
        ((AgeraSensor) mSensorMgr).getWorkspace().mnModeUV = 1;
        doDiagStandardize();
    }

    protected void updateDialogCaption() {
    }

    /**
     * With nothing changed the dialog closes at once; otherwise a Yes/No box asks first, and only
     * the positive button closes, so No leaves the test running.
     */
    protected void getConfirmToCancel() {
        if (!mblnDirtyFlag) {
            closeDiagDialog();
            return;
        }

        String strMsg = mContext.getResources().getString(R.string.diagnostics_inProgress_notSaved_CancelWarn);
        String[] strButtonCaptions = {mContext.getResources().getString(R.string.Yes),
                mContext.getResources().getString(R.string.No)};

        MessageBox mb = new MessageBox(mContext, mContext.getResources().getString(R.string.str_Alert),
                strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strButtonCaptions);
        mb.setMbEventListener(new MBEventListener() {
            @Override
            public void onMBReturn(MessageBox.ReturnCodes returnCode) {
                if (returnCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                    closeDiagDialog();
                }
            }
        });
        mb.show();
    }

    /**
     * The box has one OK button, and its callback starts automatic reading whatever return code it
     * reports, so dismissing the message always continues the test.
     */
    protected void showMessageForFilters() {
        String strMsg = mContext.getResources().getString(R.string.diagnostics_alert_clean_filters);
        String[] strButtonCaptions = {mContext.getResources().getString(R.string.OK) };

        MessageBox mb = new MessageBox(mContext, mContext.getResources().getString(R.string.diagnostics_Filter_Measure),
                strMsg, MessageBox.MessgeBoxType.MB_POSITIVE, strButtonCaptions);
        mb.setMbEventListener(new MBEventListener() {
            @Override
            public void onMBReturn(MessageBox.ReturnCodes returnCode) {
                startAutoRead();
            }
        });
        mb.show();
    }

    protected void closeDiagDialog() {
    }

    @Override
    public void onCancelOperation() {
        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);
        if (isAutoDiagnosticOn()) {
            initStandardize();
        }
    }

    /**
     * Returns false without a sensor manager. btnClose must already be assigned, because
     * setEnableButton dereferences it outside the try. On success the dialog reports back through
     * onStandardize, and only a true status leads on to startAutoRead.
     */
    public boolean doDiagStandardize(){
        boolean blnOK = false;
        if (mSensorMgr == null) return blnOK;
        setEnableButton(btnClose, false);
        try {
            mblnDirtyFlag = true;
            // The test is marked dirty before the dialog is shown, so cancelling from now on asks
            // for confirmation even if standardization is never completed.
            AgeraStandardizeDialog stdzDialog = new AgeraStandardizeDialog(mContext, mSensorMgr);
            stdzDialog.setStandardizeListener(this);
            stdzDialog.show();
            blnOK = true;
        } catch (Exception ex) {

        }
        return blnOK;
    }

    @Override
    public void onStandardize(boolean status) {
        if (!status) return;
        startAutoRead();
    }

    /**
     * The base version reports failure, so AsyncSave skips the CSV step unless an override returns
     * true.
     */
    public Boolean saveDiagnosticData(String sFileName) {
        return false;
    }

    public Boolean saveDiagnosticDataCSV(String sFileName) {
        // The CSV sits next to the given file: the name from
        // FileBrowser.getFileNameWithoutExtension with .csv appended.
        String strCSVFileName = FileBrowser.getFileNameWithoutExtension(sFileName) + ".csv";
        // Setting the flag before printDocument makes onPrintReport append the spectral table to
        // the CSV output; the result is false whatever happens.
        mblnGenerateCSV = true;
        PrintReportManager prMgr = new PrintReportManager(mContext);
        prMgr.enableCSVOutput(strCSVFileName);
        prMgr.printDocument(getDiagnosticTestName(), this, false);

        return false;
    }

    public Boolean openDiagnosticData(String strDiagPath) {
        return false;
    }

    /**
     * Stamps mnTestTime, which the report later prints as date and time, and builds the name from
     * the first five characters of the sensor name, the serial number, the test name without
     * spaces and the timestamp. For a test named "Green Tile" the middle part becomes GreenTile.
     * objSI must be set and its sensor name must have at least five characters, or substring
     * throws.
     */
    private void initFileNamePath() {
        mnTestTime = System.currentTimeMillis();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MMM-dd_hh-mm-ss");
        String sDate = sdf1.format(mnTestTime);

        String strTest = getDiagnosticTestName().replace(" ", "").trim();
        mstrFileName = objSI.mSensorName.substring(0, 5) + "_" + mSensorMgr.getSensorInfo().mSerialNumber + "_" + strTest + "_" + sDate;
        mstrCompletePath = mstrFolderPath + "/" + mstrFileName + "." + mstrExtension;
    }

    protected void getLastFileName() {
        mstrCompletePath = "";
    }

    @Override
    public String getDiagTestFileName() {
        return mstrFileName;
    }

    public void showJobData() {
    }

    //Return the list of headers which will be displayed in the grid
    public ArrayList<String> getGridHeaderLabelsList() {
        return mListGridHeaderLabels;
    }

    protected void updateTableHeaderLabels() {
    }

    @Override
    public void setAutoDiagnosticOn(boolean status) {
        mblnAutoDiagOn = status;
    }

    @Override
    public boolean isAutoDiagnosticOn() {
        return mblnAutoDiagOn;
    }

    //Execute the diagnostic procedure
    protected void startAutoRead() {
    }

    // Return the diagnostic data list
    @Override
    public ArrayList<MeasurementData> getDiagTestDataList() {
        return mlistData;
    }

    public void openDiagFile() {
        // Opens a non-modal browser limited to this test's extension, starting in the diagnostics
        // folder with the current name as default; FBOpenListener handles the choice.
        FileBrowser fb = new FileBrowser(mContext);
        fb.setModal(false);
        String[] strFileExt = {mstrExtension};
        fb.setFileExtensions(strFileExt);
        fb.setExtension(strFileExt[0]);
        fb.setDefaultFileName(mstrFileName);
        if (mstrFolderPath != null) {
            fb.setPath(mstrFolderPath);
        }
        fb.setFBListener(new FBOpenListener());
        fb.openFileBrowser(FileBrowser.FILE_OPEN, mContext.getResources().getString(R.string.label_open_job));
    }

    /**
     * Saves directly to a generated timestamped path in the diagnostics folder, without asking the
     * user for a name.
     */
    public void saveDiagFile() {
        initFileNamePath();
        new AsyncSave().execute();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so saveDiagnosticData must not touch views. The CSV is written only after a successful save,
     * and the listener is handed the grid either way.
     */
    public class AsyncSave extends AsyncTask<Void, Void, Boolean> {
        private ScanDialog mScanDialog;

        @Override
        protected void onPreExecute() {
            mScanDialog = new ScanDialog(mContext);
            mScanDialog.setBkgImage(R.drawable.dialog_bkg);
            mScanDialog.setText(mContext.getString(R.string.label_saving));
            mScanDialog.setModal(false);
            mScanDialog.animate(false);
            mScanDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            return saveDiagnosticData(mstrCompletePath);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mScanDialog.dismiss();
            if (result) saveDiagnosticDataCSV(mstrCompletePath);
            if (diagListener != null)
                diagListener.onPerformDiagnosis(mGridCtrl);
            updateDialogCaption();
        }
    }

    /**
     * Same pattern as AsyncSave for loading; the grid is refilled with showJobData and the caption
     * updated only when openDiagnosticData returns true.
     */
    public class AsyncOpen extends AsyncTask<Void, Boolean, Boolean> {
        private ScanDialog mScanDialog;

        @Override
        protected void onPreExecute() {
            mScanDialog = new ScanDialog(mContext);
            mScanDialog.setBkgImage(R.drawable.dialog_bkg);
            mScanDialog.setText(mContext.getString(R.string.label_open_job));
            mScanDialog.setModal(false);
            mScanDialog.animate(false);
            mScanDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            return openDiagnosticData(mstrCompletePath);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mScanDialog.dismiss();
            if (!result) return;
            showJobData();
            updateDialogCaption();
        }
    }

    protected void initDiagnosticDialog() {
    }

    @Override
    public void onCancelPrint() {
    }

    @Override
    public void onFinishPrint() {

    }

    @Override
    public void onFailedPrint() {

    }

    /**
     * Outcome of the diagnostic dialog; returnDiagCode starts as RETURN_CANCEL.
     */
    static public enum ReturnDiagCodes {
        RETURN_OK, RETURN_CANCEL
    }

    /**
     * The operation the dialog is performing; processCode starts as PROCESS_NEW.
     */
    static public enum ProcessDiagCodes {
        PROCESS_NEW, PROCESS_OPEN, PROCESS_SAVE, PROCESS_PRINT, PROCESS_STNDZ, PROCESS_EXPORT
    }

    /**
     * Clears the data list at once, but the table is rebuilt later through the handler, and only
     * when the grid still holds data rows; an empty grid is left as it is.
     */
    protected void refreshGrid() {
        mlistData.clear();
        if (mGridCtrl.getDataRowCount() > 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    prepareTable();
                }
            });
        }
        // A new array would already be zeros; the loop keeps the reset explicit for all three
        // sums.
        mdblSumScaleData = new double[3];
        for (int nI = 0; nI < 3; nI++) mdblSumScaleData[nI] = 0;
    }

    /**
     * updateTableHeaderLabels runs first so the hook can fill mListGridHeaderLabels before columns
     * are built from it. After all columns and rows are removed, the per-run counters and the
     * overall result go back to their starting values.
     */
    protected void prepareTable() {
        updateTableHeaderLabels();
        int nCols = mGridCtrl.getColumnCount();
        if (nCols > 0) {
            for (int nI = 0; nI <= nCols; nI++) {
                mGridCtrl.deleteLastColumn();
            }
        }
        mGridCtrl.deleteAllColumns();
        mGridCtrl.deleteAllFixedRows();
        mGridCtrl.deleteAllDataRows();
        mblnAvgRead = false;
        nRowCount = -1;
        mRecCount = 0;
        mstrTestResult = mstrPass;
        // One read-only, centered column per label. The first column gets its own background and
        // text color, and the column whose label equals the localized name header is 150 wide
        // while the others are 100.
        for (int nCol = 0; nCol < mListGridHeaderLabels.size(); nCol++) {
            ColumnInfo colInfo = new ColumnInfo();
            colInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
            if (nCol == 0) {
                colInfo.colBkgColor = Color.parseColor("#CFCFCF");
                colInfo.cellTextColor = Color.parseColor("#1C252C");
            }
            String strNameHeader = mContext.getString(R.string.str_name);

            if (mListGridHeaderLabels.get(nCol).equals(strNameHeader)) {
                colInfo.width = 150;
            } else {
                colInfo.width = 100;
            }

            colInfo.alignment = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            colInfo.colName = mListGridHeaderLabels.get(nCol);
            mGridCtrl.addColumn(colInfo);
        }
        // The fixed header row is added after all columns exist, so it spans the full set of
        // columns.
        mGridCtrl.addFixedHeaderRow();
    }

    @Override
    public void FillRowData(int rowIndex, ArrayList<CellData> alCellData) {
        try {
            if (rowIndex - nRowCount < 1) return;
            nRowCount = rowIndex;
            ArrayList<String> alRowData = getRowData(rowIndex);
            if (alRowData == null) return;
            mGridCtrl.setRow(rowIndex);
            int cols = mGridCtrl.getColumnCount();
            int colorcode = 0;
            // Cells matching the pass or fail label are drawn in their own colors, and one fail
            // cell is enough to mark the whole test as failed. An error in one cell is shown as a
            // toast and the loop goes on with the next column.
            for (int nColumn = 0; nColumn < cols; nColumn++) {
                try {
                    mGridCtrl.setCol(nColumn);
                    if (alRowData != null) {
                        if (alRowData.get(nColumn) != null) {
                            if (alRowData.get(nColumn).equals(mstrPass)) {
                                colorcode = Color.rgb(30, 193, 58);
                                mGridCtrl.setText(alRowData.get(nColumn), colorcode);
                            } else if (alRowData.get(nColumn).equals(mstrFail)) {
                                colorcode = Color.rgb(255, 89, 89);
                                mGridCtrl.setText(alRowData.get(nColumn), colorcode);
                                mstrTestResult = mstrFail;
                            } else {
                                mGridCtrl.setText(alRowData.get(nColumn));
                            }
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            // Scrolls to the end while the row index is still inside the data list, keeping the
            // newest rows in view as they arrive.
            if (rowIndex < mlistData.size()) {
                mGridCtrl.scrollToEnd();
            }
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    protected void setEnableButton(Button btn, boolean isEnabled) {
        btn.setEnabled(isEnabled);
    }

    public void printNextDiagTestStatus(){
        boolean isAuto = isAutoDiagnosticOn();
    }

    protected ArrayList<String> getRowData(int rowIndex) {
        return null;
    }

    //print diagnostic test report
    protected void printDiagnosticTestReport() {
        // Printing is refused while the test has unsaved changes. The CSV flag is cleared so the
        // printed document has no spectral table.
        if (mblnDirtyFlag) {
            String msgInfo = mContext.getString(R.string.diagnostics_Print_Alert_save);
            Toast.makeText(mContext, msgInfo, Toast.LENGTH_LONG).show();
            return;
        }
        mblnGenerateCSV = false;
        PrintReportManager prMgr = new PrintReportManager(mContext);
        prMgr.printDocument(getDiagnosticTestName(), this, true);
    }

    protected void printDiagResult(PrintReportManager prMgr) {
    }

    @Override
    public boolean onPrintReport(PrintReportManager prMgr) {
        boolean blnOK = false;
        if (mstrCompletePath.isEmpty()) return blnOK;
        try {
            prMgr.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);
            prMgr.begin();
            String strFileName = FileBrowser.getFileNameFromCompletePath(mstrCompletePath);
            if (strFileName.isEmpty()) return blnOK;
            prMgr.setFooterText(strFileName);
            prMgr.setFooterTextSize(8);
            // Footer and page numbers are only for printed output and are turned off when the
            // manager writes CSV.
            prMgr.enableFooter(!prMgr.isCSVOutputEnabled());
            prMgr.enablePageNumbering(!prMgr.isCSVOutputEnabled());

            Resources res = mContext.getResources();
            Bitmap bmpLogo = BitmapFactory.decodeResource(res, R.drawable.belnetra_icon);

            prMgr.createNewRow();
            prMgr.createImageColumn(bmpLogo, bmpLogo.getWidth(), bmpLogo.getHeight() + 10, true);
            prMgr.enableColumnBorder(false, 0);
            prMgr.addCol();
            prMgr.createTextColumn(mContext.getString(R.string.label_appname), 400, 20, 1, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.addCol();
            prMgr.addRow();

            prMgr.createNewRow();
            prMgr.createTextColumn(getDiagnosticTestName() + " " + mContext.getString(R.string.IDS_sensor_test_report), 450, 15, 1, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.addCol();
            prMgr.addRow();

            prMgr.createNewRow();
            prMgr.createLineColumn(700, 2, true);
            prMgr.addCol();
            prMgr.addRow();

            String strFmt = mContext.getString(R.string.label_sensor_name);
            prMgr.createNewRow();
            prMgr.createTextColumn(strFmt, 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.createTextColumn(": " + objSI.mSensorName.substring(0, 5), 200, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            strFmt = mContext.getString(R.string.label_sensor_serialno);
            prMgr.createNewRow();
            prMgr.createTextColumn(strFmt, 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.createTextColumn(": " + objSI.mSerialNumber,    200, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            // The mode line joins the sensor mode, "-UV" with the nominal label, and a 1" aperture
            // label, separated by "; ".
            String strMode = mSensorMode + "-UV" + mContext.getString(R.string.IDS_UV_Mode_Nominal);
            strMode += "; 1\"" + mContext.getString(R.string.IDS_AOV);
            strFmt = mContext.getString(R.string.label_sensor_mode);
            prMgr.createNewRow();
            prMgr.createTextColumn(strFmt, 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.createTextColumn(": " + strMode, 200, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            // Date and time both come from mnTestTime, formatted with the device's locale
            // settings; it is set by initFileNamePath.
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
            strFmt = mContext.getString(R.string.IDS_DATE);
            prMgr.createNewRow();
            prMgr.createTextColumn(strFmt, 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.createTextColumn(": " + dateFormat.format(mnTestTime), 200, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(mContext);
            strFmt = mContext.getString(R.string.IDS_TIME);
            prMgr.createNewRow();
            prMgr.createTextColumn(strFmt, 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.createTextColumn(": " + timeFormat.format(mnTestTime), 200, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            strFmt = mContext.getString(R.string.str_Job);
            prMgr.createNewRow();
            prMgr.createTextColumn(strFmt, 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.createTextColumn(": " + mstrFileName, 350, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            strFmt = mContext.getString(R.string.str_Workspace);
            prMgr.createNewRow();
            prMgr.createTextColumn(strFmt, 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.createTextColumn(": " + mWS.mWorkSpaceName, 250, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            strFmt = mContext.getString(R.string.IDS_sensor_result);
            prMgr.createNewRow();
            prMgr.createTextColumn(strFmt, 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.createTextColumn(": " + mstrTestResult, 200, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            // The tolerance line appears only for the repeatability test and needs at least one
            // entry in mdblTols; a tolerance of 0.05 prints as ":  dE* ≤ 0.050". A null or empty
            // list throws, and that exception ends the report.
            if (mstrTestName.equalsIgnoreCase(strRepeatability)) {
                strFmt = mContext.getString(R.string.str_tolerance);
                prMgr.createNewRow();
                prMgr.createTextColumn(strFmt, 100, 9, 0, Color.BLACK);
                prMgr.enableColumnBorder(false, 0);
                prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
                prMgr.addCol();
                strFmt = String.format(":  dE* %s %.3f", "\u2264", mdblTols.get(0));
                prMgr.createTextColumn(strFmt, 200, 9, 0, Color.BLACK);
                prMgr.enableColumnBorder(false, 0);
                prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
                prMgr.addCol();
                prMgr.addRow();
            }

            //print - blank line
            prMgr.createNewRow();
            prMgr.createTextColumn(" ", 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            prMgr.createNewRow();
            prMgr.createTextColumn(mContext.getString(R.string.label_Data) + ": " , 100, 9, 0, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            // Column widths are 90 for the first column and 60 for the rest, or 75 and 50 for
            // repeatability; with five labels that is 330 or 275 units per row.
            int cols = mListGridHeaderLabels.size();
            prMgr.createNewRow();
            for (int i = 0; i < cols; i++) {
                int colWidth = i == 0 ? 90 : 60;
                if(mstrTestName.equalsIgnoreCase(strRepeatability)){
                    colWidth = i == 0 ? 75 : 50;
                }

                prMgr.createTextColumn(mListGridHeaderLabels.get(i), colWidth, 9, 0, Color.BLACK);
                prMgr.enableColumnBGColor(true, Color.LTGRAY);
                prMgr.addCol();
            }
            prMgr.addRow();
            // Data rows are read back from the grid's cell text, not from mlistData, so the grid
            // must hold at least MAX_COUNT_MEASUREMENTS rows and as many columns as there are
            // labels.
            for (int nRow = 0; nRow < MAX_COUNT_MEASUREMENTS; nRow++) {
                mGridCtrl.setRow(nRow);
                prMgr.createNewRow();
                for (int nColumn = 0; nColumn < cols; nColumn++) {
                    mGridCtrl.setCol(nColumn);
                    String strData = mGridCtrl.getCellText();
                    int width = nColumn == 0 ? 90 : 60;
                    if(mstrTestName.equalsIgnoreCase(strRepeatability)){
                        width = nColumn == 0 ? 75 : 50;
                    }
                    // Pass and fail cells keep their own color and style in print, as on screen,
                    // and the first column is shaded like the header.
                    if (strData.equals(mstrPass)) {
                        prMgr.createTextColumn(strData, width, 8, 1, Color.GREEN);
                    } else if (strData.equals(mstrFail)) {
                        prMgr.createTextColumn(strData, width, 8, 2, Color.RED);
                    } else {
                        prMgr.createTextColumn(strData, width, 8, 0, Color.BLACK);
                    }
                    if (nColumn == 0) {
                        prMgr.enableColumnBGColor(true, Color.LTGRAY);
                    } else {
                        prMgr.enableColumnBGColor(false, 0);
                    }
                    prMgr.addCol();
                }
                prMgr.addRow();
            }

            // Hook for a test-specific result section placed after the data table.
            printDiagResult(prMgr);

            // The spectral table is added only when mblnGenerateCSV is set. saveDiagnosticDataCSV
            // and generateCSV set it, and printDiagnosticTestReport clears it.
            if (mblnGenerateCSV) printSpectralData(prMgr);

            prMgr.end();
            return true;
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        // A caught exception yields false.
        return false;
    }

    /**
     * Adds one borderless, left-aligned text cell in size 9 black to the current row; the caller
     * still has to call addRow.
     */
    protected void addTextToColumn(PrintReportManager prMgr, String strTxt, int nWidth){
        prMgr.createTextColumn(strTxt, nWidth, 9, 0, Color.BLACK);
        prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
        prMgr.enableColumnBorder(false, 0);
        prMgr.addCol();
    }

    @Override
    public String getDiagTestResult() {
        return mstrTestResult;
    }

    @Override
    public long getDiagTestTime() {
        return mnTestTime;
    }

    @Override
    public SensorInfo getSensorInfo() {
        if (mSensorMgr == null) return null;
        SensorInfo siTemp = mSensorMgr.getSensorInfo();
        objSI = siTemp;
        if (objSI != null) {
            mstrSensorName = objSI.mSensorName;
            mstrSerialNumber = objSI.mSerialNumber;
            mstrFirmwareVersion = objSI.mFirmWareVersion;
        }
        return objSI;
    }

    /**
     * Readings below 5 are accepted without checks; otherwise the value must lie within 15% of 12,
     * which is 1.8, so 10.2 to 13.8 passes and 13.9 fails.
     */
    protected boolean isVoltageInLimits(double dblVoltage) {
        if (dblVoltage < 5) return true;
        double dbl15Percent = 15 * 12 / 100.0;
        if (dblVoltage < (12 - dbl15Percent) || dblVoltage > (12 + dbl15Percent)) {
            return false;
        }
        return true;
    }

    /**
     * Reads four characters starting at index 6 of the firmware string and parses them as a
     * number. An empty or shorter string returns false without a message; a parse failure leaves
     * the version at 0, so it fails against any positive requirement. If the characters parse to
     * 1.25 and 1.20 is required, the check passes.
     */
    protected boolean isFirmwareCompatible(double dblCompatibleVer) {
        boolean blnOK = false;
        try {
            String strVer = "";
            double dblVersion = 0;
            if (!mstrFirmwareVersion.isEmpty()) {
                if (mstrFirmwareVersion.length() >= 10) {
                    strVer = mstrFirmwareVersion.substring(6, 10);

                    try {
                        dblVersion = StringVSIds.parseDoubleValueFromString(strVer);
                    } catch (Exception ex) {

                    }
                    if (dblVersion >= dblCompatibleVer) {
                        blnOK = true;
                    } else {
                        Toast.makeText(mContext, "Incompatible Firmware version", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception ex) {

        }
        return blnOK;
    }

    @Override
    public ArrayList<Double> getDiagTestTargets() {
        return mdblTargets;
    }

    @Override
    public ArrayList<Double> getDiagTestTolerances() {
        return mdblTols;
    }

    @Override
    public ArrayList<Double> getDiagTestAverages() {
        return mdblAverages;
    }

    @Override
    public ArrayList<Double> getDiagTestDifferences() {
        return mdblDiff;
    }

    /**
     * Saves to the path picked in a file browser rather than the generated one; any other return
     * code does nothing.
     */
    public class FBSaveListener implements FileBrowserListener {

        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb) {
            if (returnCode == FileBrowser.ReturnCodes.RETURN_FILESAVE) {
                String strFilePath = fb.getFilePath();
                String strFileName = fb.getFileName();
                mstrCompletePath = strFilePath + "/" + strFileName;
                new AsyncSave().execute();
            }
        }
    }

    /**
     * Any result other than a file being opened, including cancel, goes to the onCancelOpen hook.
     */
    public class FBOpenListener implements FileBrowserListener {

        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb) {
            if (returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
                String strFilePath = fb.getFilePath();
                String strFileName = fb.getFileName();
                mstrCompletePath = strFilePath + "/" + strFileName;
                new AsyncOpen().execute();
            }
            else {
                onCancelOpen();
            }
        }
    }

    /**
     * Reacts to the directory picker from exportCurrentDiagJobAsCSV: the destination is the chosen
     * folder plus the current file name with .csv, the CSV built earlier is copied there, and a
     * toast reports the outcome.
     */
    private class FBDestListener implements FileBrowserListener {

        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb) {
            if (returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
                String strFilePath = fb.getFullPath();
                mstrDest = strFilePath + "/" + mstrFileName + ".csv";
                int nStrID = R.string.dataoptions_export_failed;
                if (copyFile())
                    nStrID = R.string.dataoptions_export_suceeed;
                String strMsg = mContext.getString(nStrID);
                Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void onCancelOpen() {

    }

    /**
     * Appends a table of raw spectral values: a name column and 31 columns labelled 400 to 700 in
     * steps of 10. Each value is scaled by 100 and printed with four decimals, so 0.4567 becomes "
     * 45.6700".
     */
    public void printSpectralData(PrintReportManager prMgr) {
        try {
            prMgr.createNewRow();
            prMgr.createLineColumn(12, 2, true);
            prMgr.addCol();
            prMgr.addRow();

            String strTitle = mContext.getString(R.string.viewName_SDTV);
            prMgr.createNewRow();
            prMgr.createTextColumn(strTitle, 100, 9, 1, Color.BLACK);
            prMgr.enableColumnBorder(false, 0);
            prMgr.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            prMgr.addCol();
            prMgr.addRow();

            ArrayList<String> alHeaderLabels = new ArrayList<>();
            String strHeader = mContext.getString(R.string.str_name);
            alHeaderLabels.add(strHeader);
            for (int nI = 0; nI < 31; nI++) {
                String strX = String.format("%d", (nI * 10 + 400));
                alHeaderLabels.add(strX);
            }
            int nCols = alHeaderLabels.size();
            prMgr.beginTable();
            prMgr.createNewRow();
            for (int nI = 0; nI < nCols; nI++) {
                prMgr.createTextColumn(alHeaderLabels.get(nI), 12, 9, 0, Color.BLACK);
                prMgr.addCol();
            }
            prMgr.addRow();

            // Needs at least MAX_COUNT_MEASUREMENTS entries in mlistData, each with at least 31
            // spectral values. Any failure is rethrown unchecked, so onPrintReport shows it as a
            // toast and returns false.
            for (int nRow = 0; nRow < MAX_COUNT_MEASUREMENTS; nRow++) {
                MeasurementData md = mlistData.get(nRow);
                prMgr.createNewRow();
                for (int nCol = 0; nCol < nCols; nCol++) {
                    String strData = "";
                    if (nCol == 0) strData = md.mRecordName;
                    else {
                        strData = String.format("%8.4f", (md.mSpectralData[nCol - 1] * 100));
                    }
                    prMgr.createTextColumn(strData, 12, 8, 0, Color.BLACK);
                    prMgr.addCol();
                }
                prMgr.addRow();
            }
            prMgr.endTable();
            prMgr.createNewRow();
            prMgr.createLineColumn(12, 1, true);
            prMgr.addCol();
            prMgr.addRow();
        } catch (Exception ex) {

            String strMsg = ex.getLocalizedMessage();
            throw new RuntimeException(strMsg, ex);
        }
    }

    /**
     * The CSV path replaces the last three characters of the current path with csv, so a path
     * ending in ".xyz" becomes ".csv"; this relies on a three-letter extension. The flag makes the
     * spectral table part of the output.
     */
    private boolean generateCSV() {
        boolean blnStatus = false;
        try {
            mstrSource = mstrCompletePath.substring(0, mstrCompletePath.length() - 3) + "csv";
            mblnGenerateCSV = true;
            PrintReportManager prMgr = new PrintReportManager(mContext);
            prMgr.enableCSVOutput(mstrSource);
            prMgr.printDocument(getDiagnosticTestName(), this, false);
            blnStatus = true;
        } catch (Exception ex) {

        }
        return blnStatus;
    }

    /**
     * Returns true as soon as the CSV has been requested and the folder picker is open; the copy
     * and its result message come later from FBDestListener.
     */
    public boolean exportCurrentDiagJobAsCSV(String strPath) {
        boolean blnOK = false;
        try {
            if (!generateCSV()) return blnOK;
            String strDir = mContext.getString(R.string.label_exportto);
            final FileBrowser fb = new FileBrowser(mContext);
            fb.setModal(false);
            fb.setPath(strPath);
            fb.setFBListener(new FBDestListener());
            fb.openFileBrowser(FileBrowser.FILE_DIR_PATH, strDir, mContext.getString(R.string.OK));
            blnOK = true;
        } catch (Exception ex) {

        }
        return blnOK;
    }

    private boolean copyFile() {
        boolean blnOK = false;

        // Holding the lock keeps copies from overlapping and allows notify, which may only be
        // called by the monitor's owner, to wake one thread waiting on it.
        synchronized (mObjCopyJobAsync) {
            FileInputStream inStream = null;
            FileOutputStream outStream = null;
            try {
                inStream = new FileInputStream(mstrSource);
                FileChannel inChannel = inStream.getChannel();
                outStream = new FileOutputStream(mstrDest);
                FileChannel outChannel = outStream.getChannel();
                // Counts as success only if the bytes moved from position 0 equal the whole source
                // size; a short transfer returns false without an error message.
                boolean blnCopied = (outChannel.transferFrom(inChannel, 0, inChannel.size()) == inChannel.size());
                inStream.close();
                outStream.close();
                inChannel.close();
                outChannel.close();
                blnOK = blnCopied;
            }
            catch (Exception ex){
                Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
            finally {
                // Closing again in finally also releases the streams when opening or transferring
                // threw part way.
                closeQuietly(inStream);
                closeQuietly(outStream);
            }
            mObjCopyJobAsync.notify();
        }
        return blnOK;
    }

    /**
     * Null is ignored and errors on close are swallowed, so cleanup never replaces the result or
     * the error already handled.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ex) {
        }
    }
}
