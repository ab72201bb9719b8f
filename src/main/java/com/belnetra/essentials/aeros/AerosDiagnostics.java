/*
 * Runs one diagnostic test session for a sensor reached through ISensorManager: it drives
 * standardization through a dialog, shows measurement rows in a DataGridCtrl, and saves, opens,
 * prints and exports the results. Several steps are empty protected methods, such as
 * initDiagnosticDialog, startAutoRead, getRowData, saveDiagnosticData and openDiagnosticData, so
 * this class mainly fixes the order in which they run. Control goes startDiagnosticTest, then
 * doDiagStandardize, then onStandardize, then startAutoRead, while the grid pulls each row through
 * FillRowData and getRowData. mlistData, mGridCtrl, mstrCompletePath, mblnDirtyFlag and
 * mstrTestResult are shared across these paths. Printing and CSV output both build their content
 * in onPrintReport, and mblnGenerateCSV decides whether the spectral table is added.
 */
package com.belnetra.essentials.aeros;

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
import com.belnetra.essentials.logrecorder.LogRecorder;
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

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AerosDiagnostics implements ISensorDiagnostics, IAsyncRowFillCallback, IPrintReportManagerEvents, IStandardizeListener
{
    //Reference to master workspace
    private WorkSpace mWS;
    public ISensorManager mSensorMgr = null;
    // SensorInfo members
    public String mstrSensorName = "";
    public String mstrSerialNumber = "";
    public String mstrFirmwareVersion = "";

    public String mstrTest = "";

    public IDiagnosticListener diagListener = null;
    public String mSensorMode = "";
    /**
     * Stays false here; no code in this class reads or writes it after this.
     */
    protected boolean mStdzStatus = false;//To store the status of Standardization
    protected String mstrTestName = "";
    /**
     * The static mstrUntitled is set before any instance field, so this starts as the plain
     * default and not the localized string the constructor loads later.
     */
    protected String mstrFileName = mstrUntitled;
    protected String mstrFolderPath = FileBrowser.BELNETRA_FOLDER + "/Diagnostics";
    protected String mstrCompletePath = "";
    protected String mstrExtension = "";
    /**
     * Sets how many rows onPrintReport and printSpectralData emit; with the default 0 both loops
     * add no data rows.
     */
    public int MAX_COUNT_MEASUREMENTS = 0;//By Default
    public SharedPreferences prefShared = null;
    protected SharedPreferences mAppAccessPref = null;
    /**
     * Set when standardization starts and cleared only after a successful save; while set,
     * printing is refused and cancelling asks for confirmation.
     */
    protected boolean mblnDirtyFlag = false;
    /**
     * Only index 0 is read here, as the tolerance printed for the Repeatability test.
     */
    public ArrayList<Double> mdblTols = null;
    public ArrayList<Double> mdblTargets = null;
    public ArrayList<Double> mdblAverages = null;
    public ArrayList<Double> mdblDiff = null;
    /**
     * Set true just before a CSV pass and false before a print, so onPrintReport adds the spectral
     * table only to CSV output.
     */
    public boolean mblnGenerateCSV = false;
    public IColorCalculator CC = null;

    /**
     * The context must be non-null because every string and preference lookup below uses it;
     * sensor info is cached only when a manager is given.
     */
    public AerosDiagnostics(Context context, ISensorManager sensorMgr)
    {
        this.mContext = context;
        this.mSensorMgr = sensorMgr;

        if(sensorMgr != null)
            objSI = getSensorInfo();

        mlistData = new ArrayList<>();
        mAppAccessPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);

        // A no-argument Handler binds to the Looper of the constructing thread, so the
        // prepareTable work posted from refreshGrid runs on that thread.
        mHandler = new Handler();

        mstrUntitled = mContext.getString(R.string.str_Untitled);
        mstrPass = mContext.getString(R.string.IDS_PASS);
        mstrFail = mContext.getString(R.string.IDS_FAIL);
        mstrTest = mContext.getString(R.string.label_Test);
        // Makes sure the default Diagnostics folder exists before the open or save browsers point
        // at it.
        FileBrowser.createFolder(mstrFolderPath);
    }

    @Override
    public void setWorkspace(WorkSpace workspace){ mWS = workspace; }
    public WorkSpace getWorkspace(){ return mWS; }
    @Override
    public void setSensorManager(ISensorManager sensorMgr)
    {
        this.mSensorMgr = sensorMgr;
    }
    @Override
    public void setSensorMode(String mode)
    {
        // The mode is stored even when no manager is attached yet; it is passed on only if one
        // exists now.
        mSensorMode = mode;
        if (mSensorMgr != null)
        {
            mSensorMgr.setCurrentMode(mSensorMode);
        }
    }
    @Override
    public void setDiagnosticTestName(String name)
    {
        mstrTestName = name;
    }

    @Override
    public void setDiagnosticListener(IDiagnosticListener listener)
    {
        this.diagListener = listener;
    }

    @Override
    public String getDiagnosticTestName()
    {
        return mstrTestName;
    }

    /**
     * A fresh list replaces any earlier measurements, so a list released by clearMemory is usable
     * again after this call.
     */
    @Override
    public void startDiagnosticTest(String message)
    {
        mstrMsg = message;
        mlistData = new ArrayList<>();
        initDiagnosticDialog();
    }

    protected void initDiagnosticDialog(){}

    @Override
    public boolean clearMemory()
    {
        boolean retval = false;
        try
        {
            if(mlistData != null)
            {
                if(mlistData.size() > 0)
                    mlistData.clear();
            }
            mlistData = null;
            mGridCtrl = null;
            diagListener = null;
            Runtime.getRuntime().gc();
            retval = true;
        } catch(Exception ex){ }
        return retval;
    }

    /**
     * RETURN_CANCEL is the default until some code records an OK result.
     */
    public enum ReturnDiagCodes{ RETURN_OK, RETURN_CANCEL };
    public ReturnDiagCodes returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
    public Dialog dlgDiagTest = null;

    public static String mstrUntitled = "Untitled";

    protected void initStandardize()
    {
        doDiagStandardize();
    }

    /**
     * Closes at once when nothing is unsaved; otherwise a Yes/No box is shown and only the
     * positive answer closes, so No leaves the dialog open.
     */
    protected void getConfirmToCancel()
    {
        if(!mblnDirtyFlag)
        {
            closeDiagDialog();
            return;
        }

        String msg = mContext.getString(R.string.IDS_diagnostic_testnotsaved_sureToContinue);

        String[] btn = new String[2];
        btn[0] = mContext.getString(R.string.Yes);
        btn[1] = mContext.getString(R.string.No);

        MessageBox objMessageBox = new MessageBox(mContext, mContext.getString(R.string.Alert), msg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, btn);
        objMessageBox.setMbEventListener(new MBEventListener()
        {
            @Override
            public void onMBReturn(MessageBox.ReturnCodes retval)
            {
                if(retval == MessageBox.ReturnCodes.RETURN_POSITIVE)
                {
                    closeDiagDialog();
                }
            }
        });
        objMessageBox.show();
    }

    protected void closeDiagDialog(){}

    /**
     * Whichever button dismisses this box, the automatic reading starts afterwards.
     */
    protected void showMessageForFilters()
    {
        String msg = mContext.getString(R.string.IDS_diagnostic_message_filters);

        String[] btn = new String[1];
        btn[0] = mContext.getString(R.string.OK);

        MessageBox objMsgBox = new MessageBox(mContext, mContext.getString(R.string.IDS_diagnostic_FilterMeasure), msg, MessageBox.MessgeBoxType.MB_POSITIVE, btn);
        objMsgBox.setMbEventListener(new MBEventListener()
        {
            @Override
            public void onMBReturn(MessageBox.ReturnCodes retval)
            {
                startAutoRead();
            }
        });

        objMsgBox.show();
    }

    public enum ProcessDiagCodes{ PROCESS_NEW, PROCESS_OPEN, PROCESS_SAVE, PROCESS_PRINT, PROCESS_STNDZ, PROCESS_EXPORT };
    public ProcessDiagCodes processCode = ProcessDiagCodes.PROCESS_NEW;

    @Override
    public void onCancelOperation()
    {
        setEnableButton(btnNew, true);
        setEnableButton(btnOpen, true);

        if(isAutoDiagnosticOn()){ initStandardize(); }
    }

    protected void onCancelStandardization(){}

    /**
     * Returns false without a sensor manager or when any step throws. It marks the session dirty
     * before anything is measured and puts the sensor into diagnostic mode before the dialog
     * opens.
     */
    public boolean doDiagStandardize()
    {
        if(mSensorMgr == null)
        {
            return false;
        }

        try
        {
            mblnDirtyFlag = true;
            mSensorMgr.setDiagnosticMode(true);

            AerosStandardizeDialog dlg = new AerosStandardizeDialog(mContext, mSensorMgr);
            dlg.setStandardizeListener(this);
            dlg.show();
            return true;
        } catch (Exception ex){ }
        return false;
    }

    @Override
    public void onStandardize(boolean result)
    {
        if(!result){ initStandardize(); return; }
        startAutoRead();
    }
    protected void startAutoRead(){}

    /**
     * Builds the job name from the first five characters of the cached sensor name, the serial
     * number reported by the manager now, the test name with its spaces removed, and a
     * yyyyMMdd_HHmmss stamp of the test time, all joined by underscores. For example, sensor
     * "AerosPro", serial "77" and test "Repeat Test" give "Aeros_77_RepeatTest_" followed by the
     * stamp.
     */
    private void initFileNamePath()
    {
        // The same instant is stored in mnTestTime so the printed date and time match the file
        // name.
        mnTestTime = System.currentTimeMillis();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(mnTestTime);
        String testName = getDiagnosticTestName();
        testName = testName.replace(" ", "");
        testName = testName.trim();

        mstrFileName = objSI.mSensorName.substring(0,5) + "_" + mSensorMgr.getSensorInfo().mSerialNumber + "_" + testName + "_" + timeStamp;

        mstrCompletePath = mstrFolderPath + "/" + mstrFileName + "." + mstrExtension;
        LogRecorder.logRecord("File Name: " + mstrCompletePath);
    }

    protected void getLastFileName()
    {
        mstrCompletePath = "";
    }

    public Boolean saveDiagnosticData(String strPath){ return false; }
    /**
     * Writes a CSV whose name is strPath with its extension replaced by ".csv", by running the
     * same report builder with CSV output enabled. It returns false whatever happens.
     */
    public Boolean saveDiagnosticDataCSV(String strPath)
    {
        String mCSVPath = FileBrowser.getFileNameWithoutExtension(strPath) + ".csv";
        mblnGenerateCSV = true;
        PrintReportManager mCSVMgr = new PrintReportManager(mContext);
        mCSVMgr.enableCSVOutput(mCSVPath);
        mCSVMgr.printDocument(getDiagnosticTestName(), this, false);
        return false;
    }
    public Boolean openDiagnosticData(String strPath){ return false; }

    /**
     * Loads mstrCompletePath off the UI thread while a non-modal busy dialog is shown; on a true
     * result it refreshes the grid and caption.
     */
    public class AsyncOpen extends AsyncTask<Void, Boolean, Boolean>
    {
        private ScanDialog mScanDialog;
        @Override
        protected void onPreExecute()
        {
            mScanDialog = new ScanDialog(mContext);
            mScanDialog.setBkgImage(R.drawable.dialog_bkg);
            mScanDialog.setText(mContext.getString(R.string.label_open_job));
            mScanDialog.setModal(false);
            mScanDialog.animate(false);
            mScanDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... aVoid)
        {
            return openDiagnosticData(mstrCompletePath);
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            // The busy dialog is dismissed before the result is checked, so a failed open also
            // clears it.
            mScanDialog.dismiss();

            // A false result from openDiagnosticData leaves the current view unchanged.
            if(!result)
                return;
            showJobData();
            updateDialogCaption();
        }
    }

    /**
     * Handles the file-open browser: a chosen file starts AsyncOpen on folder/name, and any other
     * return code goes to onCancelOpen.
     */
    public class FBOpenListener implements FileBrowserListener
    {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes retval, FileBrowser fileBrowser)
        {
            if(retval == FileBrowser.ReturnCodes.RETURN_FILEOPEN)
            {
                String strFilePath = fileBrowser.getFilePath();
                String strFileName = fileBrowser.getFileName();
                mstrCompletePath = strFilePath + "/" + strFileName;
                new AsyncOpen().execute(new Void[] {});
            }
            else
                onCancelOpen();
        }
    }

    protected void onCancelOpen(){}
    public void showJobData(){}

    /**
     * Any return code other than RETURN_FILESAVE is ignored here, so a cancelled save needs no
     * cleanup.
     */
    public class FBSaveListener implements FileBrowserListener
    {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes retval, FileBrowser fileBrowser)
        {
            if(retval == FileBrowser.ReturnCodes.RETURN_FILESAVE)
            {
                String strFilePath = fileBrowser.getFilePath();
                String strFileName = fileBrowser.getFileName();
                mstrCompletePath = strFilePath + "/" + strFileName;

                new AsyncSave().execute(new Void[] {});
            }
        }
    }

    /**
     * Runs saveDiagnosticData on a background thread; onPostExecute runs on the UI thread, where
     * the flag, the CSV and the listener are handled.
     */
    public class AsyncSave extends AsyncTask<Void, Void, Boolean>
    {
        private ScanDialog mScanDialog;
        @Override
        protected void onPreExecute()
        {
            mScanDialog = new ScanDialog(mContext);
            mScanDialog.setBkgImage(R.drawable.dialog_bkg);
            mScanDialog.setText(mContext.getString(R.string.label_saving));
            mScanDialog.setModal(false);
            mScanDialog.animate(false);
            mScanDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... aVoid)
        {
            return saveDiagnosticData(mstrCompletePath);//Save Diagnostic Data
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            mScanDialog.dismiss();
            // The dirty flag is cleared and the CSV is written only when the save succeeded.
            if(result)
            {
                mblnDirtyFlag = false;
                saveDiagnosticDataCSV(mstrCompletePath);
            }
            // The listener is told in every case, not only after success, and receives the grid.
            if(diagListener != null){ diagListener.onPerformDiagnosis(mGridCtrl); }
            updateDialogCaption();
        }
    }

    @Override
    public String getDiagTestFileName(){ return mstrFileName; }
    public ArrayList<MeasurementData> mlistData = null;

    public ArrayList<String> getGridHeaderLabelsList()
    {
        return mListGridHeaderLabels;
    }

    @Override
    public void setAutoDiagnosticOn(boolean auto)
    {
        this.mblnAutoDiagOn = auto;
    }

    @Override
    public boolean isAutoDiagnosticOn()
    {
        return this.mblnAutoDiagOn;
    }

    @Override
    public ArrayList<MeasurementData> getDiagTestDataList()
    {
        return mlistData;
    }

    /**
     * Shows a non-modal browser limited to the current extension, starting in the Diagnostics
     * folder with the current file name as default; FBOpenListener takes over from the selection.
     */
    public void openDiagFile()
    {
        FileBrowser objFileBrowser = new FileBrowser(mContext);
        objFileBrowser.setModal(false);

        String[] saExtensions = {mstrExtension};
        objFileBrowser.setFileExtensions(saExtensions);
        objFileBrowser.setExtension(saExtensions[0]);
        objFileBrowser.setDefaultFileName(mstrFileName);

        int w = (int)mContext.getResources().getDimension(R.dimen.app_filebrowser_width);
        int h = (int)mContext.getResources().getDimension(R.dimen.app_filebrowser_height);
        objFileBrowser.setSize(w, h);

        if(mstrFolderPath != null)
            objFileBrowser.setPath(mstrFolderPath);

        FBOpenListener fbOpenListener = new FBOpenListener();
        objFileBrowser.setFBListener(fbOpenListener);

        String strTitle = mContext.getString(R.string.label_open_job);
        objFileBrowser.openFileBrowser(FileBrowser.FILE_OPEN, strTitle);
    }

    /**
     * Save needs no browser: a fresh name and path are built from the sensor, test and current
     * time, and the save starts at once.
     */
    public void saveDiagFile()
    {
        initFileNamePath();
        new AsyncSave().execute(new Void[]{});
    }

    protected void updateDialogCaption(){}
    protected void updateTableHeaderLabels(){}

    public DataGridCtrl mGridCtrl = null;
    public ArrayList<String> mListGridHeaderLabels = new ArrayList<>();
    protected Handler mHandler;

    protected boolean mblnAvgRead = false;
    protected String mstrPass, mstrFail;
    protected String mstrTestResult = "Pass";
    /**
     * Index of the last row FillRowData accepted; -1 means none yet, so row 0 passes the first
     * check.
     */
    protected int nRowCount = -1;
    protected int mRecCount = 0;
    public long mnTestTime = 0;

    /**
     * Empties the measurement list now but rebuilds the table only later through the handler, and
     * only when the grid already has data rows. The three running sums for the average are reset
     * to zero.
     */
    protected void refreshGrid()
    {
        mlistData.clear();
        if (mGridCtrl.getDataRowCount() > 0)
        {
            //Prepare Table
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    prepareTable();
                }
            });
        }
        mdblSumScaleData = new double[3];// sums for average
        for( int index = 0; index < 3; index++ ) { mdblSumScaleData[index] = 0;
        }
    }

    /**
     * Clears all columns and rows, resets the row counters and sets the result back to pass, then
     * adds one read-only centred column per header label. The first column gets grey colours, and
     * a column whose label equals the localized name string is 150 wide while the others are 110.
     */
    protected void prepareTable()
    {
        updateTableHeaderLabels();
        int nColumnCount = mGridCtrl.getColumnCount();
        if(nColumnCount > 0)
        {

            for(int nCol = 0; nCol <= nColumnCount; nCol++)
                mGridCtrl.deleteLastColumn();
        }

        mGridCtrl.deleteAllColumns();

        mGridCtrl.deleteAllFixedRows();
        mGridCtrl.deleteAllDataRows();
        System.gc();

        mblnAvgRead = false;
        nRowCount = -1;
        mRecCount = 0;
        // The result starts at pass for each table, because FillRowData can only turn it to fail.
        mstrTestResult = mstrPass;

        for(int nOuterIndex = 0; nOuterIndex < mListGridHeaderLabels.size(); nOuterIndex++)
        {
            ColumnInfo colInfo = new ColumnInfo();
            colInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;

            if(nOuterIndex == 0)
            {
                colInfo.colBkgColor = Color.parseColor("#CFCFCF");
                colInfo.cellTextColor = Color.parseColor("#1C252C");
            }

            if(mListGridHeaderLabels.get(nOuterIndex).equals(mContext.getString(R.string.str_name)))
                colInfo.width = 150;
            else
                colInfo.width = 110;

            colInfo.alignment = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            colInfo.colName = mListGridHeaderLabels.get(nOuterIndex);
            mGridCtrl.addColumn(colInfo);
        }

        // The fixed header row is added after all columns, so it has a cell for each label.
        mGridCtrl.addFixedHeaderRow();
    }

    private boolean mblnAutoDiagOn = false;

    @Override
    public void FillRowData(int rowIndex, ArrayList<CellData> celldataList)
    {
        try
        {
            if(rowIndex - nRowCount < 1){ return; }
            nRowCount = rowIndex;

            ArrayList<String> values = getRowData(rowIndex);

            // A null from getRowData still advances nRowCount, so that row is not asked for again.
            if(values == null){ return; }

            mGridCtrl.setRow(rowIndex);
            int nColumnCount = mGridCtrl.getColumnCount();

            for(int nIndex = 0; nIndex < nColumnCount; nIndex++)
            {
                try
                {
                    mGridCtrl.setCol(nIndex);
                    if(values.get(nIndex) != null)
                    {
                        // Pass text is drawn green and fail text red. Any fail cell turns the
                        // whole test result to fail until prepareTable resets it.
                        if(values.get(nIndex).equals(mstrPass))
                            mGridCtrl.setText(values.get(nIndex), Color.rgb(30, 193, 58));
                        else if(values.get(nIndex).equals(mstrFail))
                        {
                            mGridCtrl.setText(values.get(nIndex), Color.rgb(255, 89, 89));
                            mstrTestResult = mstrFail;
                        }
                        else
                            mGridCtrl.setText(values.get(nIndex));
                    }
                }
                catch (Exception ex)
                {
                    Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            // Scrolls only while the row index is below the number of stored measurements.
            if(rowIndex < mlistData.size())
                mGridCtrl.scrollToEnd();


        }catch(Exception e){ Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show(); }
    }

    protected ArrayList<String> getRowData(int row)
    {
        return null;
    }

    /**
     * Printing is refused with a message while there are unsaved changes, so a report always
     * matches a saved job. The CSV flag is cleared so the spectral table is left out.
     */
    protected void printDiagnosticTestReport()
    {
        if(mblnDirtyFlag)
        {
            String msg = mContext.getString(R.string.IDS_diagnostic_saveJob_beforePrint);
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            return;
        }

        LogRecorder.logRecord("Printing Diagnostic Test Report...");
        mblnGenerateCSV = false;
        PrintReportManager printReportManager = new PrintReportManager(mContext);
        printReportManager.printDocument(getDiagnosticTestName(), this, true);
    }

    @Override
    public boolean onPrintReport(PrintReportManager printReportManager)
    {
        if(mstrCompletePath.isEmpty())
            return false;
        try
        {
            Resources res = mContext.getResources();
            printReportManager.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);
            printReportManager.begin();

            String strCurrentJobName = FileBrowser.getFileNameFromCompletePath(mstrCompletePath);
            if(strCurrentJobName.isEmpty())
            {
                return false;
            }
            //Set Footer
            printReportManager.setFooterText(strCurrentJobName);
            printReportManager.setFooterTextSize(8);
            // Footer and page numbers only make sense on paper, so CSV output turns them off.
            printReportManager.enableFooter(!printReportManager.isCSVOutputEnabled());
            printReportManager.enablePageNumbering(!printReportManager.isCSVOutputEnabled());

            //Logo

            Bitmap logo = BitmapFactory.decodeResource(res, R.drawable.belnetra_icon);
            printReportManager.createNewRow();
            printReportManager.createImageColumn(logo, logo.getWidth(), logo.getHeight()+10, true);
            printReportManager.enableColumnBorder(false, 0);
            printReportManager.addCol();

            printReportManager.createTextColumn("BelneTra EasyMatchQCEssentials Aeros", 400, 20, 1, Color.BLACK);
            printReportManager.enableColumnBorder(false, 0);
            printReportManager.addCol();
            printReportManager.addRow();

            printReportManager.createNewRow();
            printReportManager.createTextColumn(getDiagnosticTestName() + " Aeros", 450, 15, 1, Color.BLACK);
            printReportManager.enableColumnBorder(false, 0);
            printReportManager.addCol();
            printReportManager.addRow();

            printReportManager.createNewRow();
            printReportManager.createLineColumn(700, 4, true);

            printReportManager.addCol();
            printReportManager.addRow();

            printReportManager.createNewRow();
            addTextToColumn(printReportManager, res.getString(R.string.IDS_sensor_name)+": ", 100);
            addTextToColumn(printReportManager, "Aeros", 200);
            printReportManager.addRow();

            printReportManager.createNewRow();
            addTextToColumn(printReportManager, res.getString(R.string.IDS_sensor_number)+": ", 100);
            addTextToColumn(printReportManager, objSI.mSerialNumber, 200);
            printReportManager.addRow();

            //************Date*****************
            DateFormat format = android.text.format.DateFormat.getDateFormat(mContext);
            printReportManager.createNewRow();
            addTextToColumn(printReportManager, res.getString(R.string.IDS_DATE)+": ", 100);

            // The date and time come from mnTestTime, the save or open time, not the time of
            // printing.
            String strDate = format.format(mnTestTime);
            addTextToColumn(printReportManager, strDate, 200);
            printReportManager.addRow();

            //************TIME*****************
            format = android.text.format.DateFormat.getTimeFormat(mContext);
            printReportManager.createNewRow();
            addTextToColumn(printReportManager, res.getString(R.string.IDS_TIME)+": ", 100);
            String strTime = format.format(mnTestTime);
            addTextToColumn(printReportManager, strTime, 200);
            printReportManager.addRow();

            //************JOB NAME*****************
            printReportManager.createNewRow();
            addTextToColumn(printReportManager, res.getString(R.string.str_Job)+": ", 100);
            addTextToColumn(printReportManager, mstrFileName, 250);
            printReportManager.addRow();

            //************WSPACE*****************
            printReportManager.createNewRow();
            addTextToColumn(printReportManager, res.getString(R.string.str_Workspace)+": ", 100);
            addTextToColumn(printReportManager, mWS.mWorkSpaceName, 250);
            printReportManager.addRow();

            //************RESULT*****************
            printReportManager.createNewRow();
            addTextToColumn(printReportManager, res.getString(R.string.IDS_sensor_result)+": ", 100);
            addTextToColumn(printReportManager, mstrTestResult, 200);
            printReportManager.addRow();

            // Only the Repeatability test, matched ignoring case, prints a tolerance line, taken
            // from the first entry of mdblTols.
            if (mstrTestName.equalsIgnoreCase("Repeatability"))
            {
                //************TOLERANCES*****************
                printReportManager.createNewRow();
                addTextToColumn(printReportManager, res.getString(R.string.str_tolerance)+": ", 100);
                addTextToColumn(printReportManager, String.format("%c %.3f", 177, mdblTols.get(0)), 200);
                printReportManager.addRow();
            }

            printReportManager.createNewRow();
            addTextToColumn(printReportManager, " ", 100);
            printReportManager.addRow();

            printReportManager.createNewRow();
            addTextToColumn(printReportManager, res.getString(R.string.IDS_Data) +": ", 100);
            printReportManager.addRow();
            // Report columns follow the header labels, not the grid's column count; the first
            // column is 90 wide and the others 60, or 75 and 50 for Repeatability.
            int nColumnCount = mListGridHeaderLabels.size();
            final int COLUMN_WIDTH = 60;
            final int ANALYTE_COLUMN_WIDTH = 90;
            printReportManager.createNewRow();
            for(int nIndex = 0; nIndex < nColumnCount; nIndex++)
            {
                int nColWidth = (nIndex == 0) ? ANALYTE_COLUMN_WIDTH : COLUMN_WIDTH;
                if (mstrTestName.equalsIgnoreCase("Repeatability"))
                {
                    nColWidth = (nIndex == 0) ? 75 : 50;
                }
                printReportManager.createTextColumn(mListGridHeaderLabels.get(nIndex), nColWidth, 9, 0, Color.BLACK);
                printReportManager.enableColumnBGColor(true, Color.LTGRAY);
                printReportManager.addCol();
            }
            printReportManager.addRow();//Must

            int nTextSize = 8;

            // Rows are read by moving the grid cursor and taking its cell text, so the grid must
            // still hold MAX_COUNT_MEASUREMENTS rows with these columns.
            for(int nRow = 0; nRow < MAX_COUNT_MEASUREMENTS; nRow++)
            {
                mGridCtrl.setRow(nRow);

                printReportManager.createNewRow();

                for(int nColumn = 0; nColumn < nColumnCount; nColumn++)
                {
                    mGridCtrl.setCol(nColumn);
                    int nWidth = (nColumn == 0) ? ANALYTE_COLUMN_WIDTH : COLUMN_WIDTH;
                    String strData = mGridCtrl.getCellText();
                    if (mstrTestName.equalsIgnoreCase("Repeatability"))
                    {
                        nWidth = (nColumn == 0) ? 75 : 50;
                    }
                    // Pass and fail cells get the same green and red coding as on screen; the
                    // first column is shaded like the header.
                    if(strData.equals(mstrPass))
                        printReportManager.createTextColumn(strData, nWidth, nTextSize, 1, Color.GREEN);
                    else if(strData.equals(mstrFail))
                        printReportManager.createTextColumn(strData, nWidth, nTextSize, 2, Color.RED);
                    else
                        printReportManager.createTextColumn(strData, nWidth, nTextSize, 0, Color.BLACK);

                    if(nColumn == 0)
                        printReportManager.enableColumnBGColor(true, Color.LTGRAY);
                    else
                        printReportManager.enableColumnBGColor(false, Color.TRANSPARENT);
                    printReportManager.addCol();
                }

                printReportManager.addRow();
            }

            // The result section comes after the data table, and the spectral table only in the
            // CSV pass.
            printDiagResult(printReportManager);

            if(mblnGenerateCSV)
            {
                printSpectralData(printReportManager);
            }
            printReportManager.end();
            return true;
        }
        catch(Exception ex) { Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show(); }
        return false;
    }

    /**
     * Adds one borderless, left-aligned cell of size 8 to the current row; the caller must have
     * started the row and closes it with addRow.
     */
    protected void addTextToColumn(PrintReportManager printReportManager, String strText, int nWidth)
    {
        printReportManager.createTextColumn(strText, nWidth, 8, 0, Color.BLACK);
        printReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
        printReportManager.enableColumnBorder(false, 0);
        printReportManager.addCol();
    }

    protected void printDiagResult(PrintReportManager printReportManager){}

    @Override
    public void onFailedPrint()
    {
    }

    @Override
    public void onCancelPrint()
    {
    }

    @Override
    public void onFinishPrint()
    {
    }

    @Override
    public String getDiagTestResult()
    {
        return mstrTestResult;
    }

    @Override
    public long getDiagTestTime() { return mnTestTime; }


    @Override
    public SensorInfo getSensorInfo()
    {
        if(mSensorMgr == null)
            return null;
        objSI = mSensorMgr.getSensorInfo();
        if (objSI != null)
        {
            mstrSensorName = objSI.mSensorName;
            mstrSerialNumber = objSI.mSerialNumber;
            mstrFirmwareVersion = objSI.mFirmWareVersion;
        }
        return objSI;
    }
    public SensorInfo objSI;

    /**
     * Values under 5.0 are accepted without checking. Otherwise the value must lie within 15% of
     * 12, that is from 10.2 to 13.8 inclusive. For example, 11.5 passes, 9.0 fails and 4.0 passes
     * through the bypass.
     */
    protected boolean isVoltageInLimits(double dblValue)
    {
        boolean retVal = false;
        try
        {
            if (dblValue < 5.0)// Values below 5 bypass the check
                return true;
            int nVoltage = 12;
            double dblTolerance = 15;
            double dblMinLimit = nVoltage - (nVoltage * dblTolerance / 100);
            double dblMaxLimit = nVoltage + (nVoltage * dblTolerance / 100);

            if(dblValue >= dblMinLimit && dblValue <= dblMaxLimit)
            {
                retVal = true;
            }
            else
                retVal = false;
        }
        catch(Exception ex) { retVal = false; }
        return retVal;
    }

    /**
     * Reads four characters, positions 6 to 9, of the firmware version string and compares them as
     * a number with dblVersion. A string shorter than 10 characters returns false without a
     * message; a lower version shows a short toast.
     */
    protected boolean isFirmwareCompatible(double dblVersion)
    {
        boolean retVal = false;
        try
        {
            if(mstrFirmwareVersion.isEmpty() || mstrFirmwareVersion.length() < 10)
                return false;
            String strVersion = mstrFirmwareVersion.substring(6, 10);
            double version = 0;

            try
            {
                // If parsing throws, version stays 0, so the check fails unless dblVersion is 0 or
                // less.
                version = StringVSIds.parseDoubleValueFromString(strVersion);
            } catch (Exception e) { }
            if(version >= dblVersion)
                retVal = true;
            else
            {
                String msg = mContext.getString(R.string.IDS_diagnostic_incompatible_fwVersion);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }catch(Exception ex){ }
        return retVal;
    }

    @Override
    public ArrayList<Double> getDiagTestTargets()
    {
        return mdblTargets;
    }

    @Override
    public ArrayList<Double> getDiagTestTolerances()
    {
        return mdblTols;
    }

    @Override
    public ArrayList<Double> getDiagTestAverages()
    {
        return mdblAverages;
    }

    @Override
    public ArrayList<Double> getDiagTestDifferences()
    {
        return mdblDiff;
    }

    public double[] mdblSumScaleData = null;
    protected int nSilentCount = 0;
    String mstrMsg = "";

    public void printNextDiagTestStatus(){ if(!isAutoDiagnosticOn()){ }}

    protected void initView(){}

    // Dialog buttons
    public Button btnNew, btnOpen, btnShowTrend, btnPrint, btnClose, btnExport;

    // Setting Enable state of Buttons
    protected void setEnableButton(Button button, boolean blnEnable)
    {
        button.setEnabled(blnEnable);
    }

    // If Diagnostic test has spectral data use following implementation
    public void printSpectralData(PrintReportManager printReportManager)
    {
        try
        {
            // Separator line
            printReportManager.createNewRow();
            printReportManager.createLineColumn(12, 4, true);
            printReportManager.addCol();
            printReportManager.addRow();

            printReportManager.createNewRow();
            printReportManager.createTextColumn(mContext.getString(R.string.view_SDTV), 100, 9, 1, Color.BLACK);
            printReportManager.enableColumnBorder(false, 0);
            printReportManager.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
            printReportManager.addCol();
            printReportManager.addRow();

            // Spectral data Table header
            ArrayList<String> mlistWavelensDataHeader = new ArrayList<>();

            mlistWavelensDataHeader.add(mContext.getString(R.string.str_name));
            for (int i = 0; i < 31; i++)
                mlistWavelensDataHeader.add(String.format("%d", 400 + i * 10));

            int nHeaderCount = mlistWavelensDataHeader.size();
            // Create table for spectral data
            printReportManager.beginTable();
            printReportManager.createNewRow();

            for (int nIndex = 0; nIndex < nHeaderCount; nIndex++)
            {
                printReportManager.createTextColumn(mlistWavelensDataHeader.get(nIndex), 12, 9, 0, Color.BLACK);
                printReportManager.addCol();
            }
            printReportManager.addRow();

            for (int nRows = 0, len = MAX_COUNT_MEASUREMENTS; nRows < len; nRows++)
            {
                MeasurementData objMD = mlistData.get(nRows);
                printReportManager.createNewRow();

                for (int nCols = 0; nCols < nHeaderCount; nCols++)
                {
                    String strValue = "";
                    if (nCols == 0)
                        strValue = objMD.mRecordName;
                    else
                        strValue = String.format("%8.4f", objMD.mSpectralData[nCols - 1] * 100.0);
                    printReportManager.createTextColumn(strValue, 12, 8, 0, Color.BLACK);
                    printReportManager.addCol();
                }
                printReportManager.addRow();
            }

            printReportManager.endTable();

            printReportManager.createNewRow();
            printReportManager.createLineColumn(12, 1, true);
            printReportManager.addCol();
            printReportManager.addRow();
        } catch (Exception ex)
        {
            // Rethrowing unchecked lets onPrintReport's catch report the failure as its toast and
            // return false.
            throw new RuntimeException(ex);
        }
    }

    public Context mContext;

    /**
     * Writes the CSV beside the current job by replacing the last three characters of
     * mstrCompletePath with "csv"; for example "Job_1.abc" becomes "Job_1.csv". The path is kept
     * in mstrSource for the later copy.
     */
    private boolean generateCSV()
    {
        boolean result = true;
        try
        {
            mstrSource = mstrCompletePath.substring(0, mstrCompletePath.length() - 3) + "csv";
            mblnGenerateCSV = true;
            PrintReportManager mCSVMgr = new PrintReportManager(mContext);
            mCSVMgr.enableCSVOutput(mstrSource);
            mCSVMgr.printDocument(getDiagnosticTestName(), this, false);

        } catch (Exception ex)
        {
            result = false;
        }
        return result;
    }

    /**
     * The CSV is written first, then a folder browser opens; the copy to the chosen folder happens
     * in FBDestListener. True means only that the browser was opened.
     */
    public boolean exportCurrentDiagJobAsCSV(String strPath)
    {
        boolean retVal = false;
        try
        {
            generateCSV();
            String strTitle = mContext.getString(R.string.label_exportto);
            FileBrowser objFileBrowser = new FileBrowser(mContext);
            objFileBrowser.setModal(false);
            objFileBrowser.setPath(strPath);
            FBDestListener fbDstListener = new FBDestListener();
            objFileBrowser.setFBListener(fbDstListener);
            objFileBrowser.openFileBrowser(FileBrowser.FILE_DIR_PATH, strTitle, mContext.getString(R.string.OK));
            retVal = true;

        } catch (Exception ex)
        {
            retVal = false;
        }
        return retVal;
    }

    private class FBDestListener implements FileBrowserListener
    {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes retval, FileBrowser fileBrowser)
        {
            if (retval == FileBrowser.ReturnCodes.RETURN_FILEOPEN)
            {
                // The exported name is the job name plus ".csv", inside the folder the user
                // picked.
                mstrDest = fileBrowser.getFullPath() + "/" + mstrFileName + ".csv";
                boolean result = false;
                result = copyFile();
                int nMsgId = ((result) ? R.string.dataoptions_export_suceeed :
                        R.string.dataoptions_export_failed);
                String strMessage = mContext.getString(nMsgId);
                Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
            } else if (retval == FileBrowser.ReturnCodes.RETURN_CANCEL)
            {
            }
        }


    }
    /**
     * Copies mstrSource to mstrDest through file channels while holding the lock object. It
     * succeeds only when the number of bytes moved equals the source size; an error is shown as a
     * toast and gives false.
     */
    private boolean copyFile()
    {
        boolean result = false;
        synchronized (mObjCopyJobAsync)
        {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try
            {
                fis = new FileInputStream(mstrSource);
                FileChannel in = fis.getChannel();

                fos = new FileOutputStream(mstrDest);
                FileChannel out = fos.getChannel();
                long nCharCopied = out.transferFrom(in, 0, in.size());
                result = nCharCopied == in.size();

                fis.close();
                fos.close();
                in.close();
                out.close();
            } catch (Exception ex)
            {
                Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
            finally
            {
                try { if(fis != null) fis.close(); } catch (Exception e) { }
                try { if(fos != null) fos.close(); } catch (Exception e) { }
            }
            // Wakes one thread waiting on the lock object, if any; it is called inside the
            // synchronized block, as notify requires.
            mObjCopyJobAsync.notify();
        }
        return result;
    }

    String mstrSource, mstrDest;
    String mstrTask = "";
    private Object mObjCopyJobAsync = new Object();
}
