/*
 * Shows a dialog with a grid of cards for standard measurement records, lets the user pick any
 * number of them, and writes each picked record to its own .std file in a folder chosen on the
 * thumb drive. The caller hands over the records with setStandardRecords before the dialog is
 * shown, because onCreate turns them into the ID array that feeds the grid adapter and selects the
 * first card. Selection is kept as a list of grid positions in click order, and the last position
 * decides which record fills the detail text views. Export goes through the file browser listener,
 * then an AsyncTask that shows a wait cursor, calls Export for the selected positions and reports
 * how many files were written.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.customcardview.CustomCardCommonMethods;
import com.belnetra.essentials.customcardview.CustomCardGridAdapter;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 *this class is to be used in Manage Standard module to export standards in Custom Card view
 *
 */
public class CustomExportStandardDlg extends Dialog {

    private EssentialsFrame mEssentialsFrame;
    private DBManager mDbManager;
    private GridView gridView = null;
    /**
     * Record IDs in grid order; entry i matches mArrStandardRecords[i], and its length bounds the
     * positions that select-all adds.
     */
    String[] mStandardRecID = new String[]{};
    StandardMeasurement mStdData = null;
    /**
     * Set only through setStandardRecords; while it is null, populateStandards returns null and
     * the dialog shows the load-failure message.
     */
    private MeasurementRecord[] mArrStandardRecords = null;
    /**
     * Grid positions, not record IDs, in the order they were picked; each position appears at most
     * once because both clicks and select-all check contains before adding.
     */
    ArrayList<Integer> mArrLstSelectedStandardIDs = null;
    /**
     * Index into mArrStandardRecords of the record being exported; writeToFile reads the job ID
     * through it, so setSelectedStdItem must run for that record first.
     */
    private int mCurSelectedStdIndex = -1;
    private String mCurSelectedStdID = null;
    private String mCurSelectedStdName = null;

    /**
     * Extension without the dot, used both as the browser filter and when building output file
     * names.
     */
    private static final String mStdExtension = "std";
    /**
     * Written into every exported file header as its version key.
     */
    private static final String mVersion = "1.0";
    private String mGroupName = "";
    private String mJobName = "";

    private String strDeSelect = "Deselect";


    Button mBtnClose ;
    Button mBtnExport ;
    Button mBtnSelectAll ;
    /**
     * True when the next press of the toggle button selects everything; it flips after each press.
     */
    private boolean bSelectall = true;
    TextView mTVStdName;
    TextView mTVJob;
    TextView mTVCreatedTime;
    TextView mTVHitchStatus;
    TextView mTVGrpName;
    TextView mTVSensorName;
    TextView mTVSensorSLNo;
    TextView mTVMode;
    TextView mTVPrdId;
    TextView mTVExtraID;
    private Context mContext;
    /**
     * Received by the constructor and passed unchanged to every CustomCardGridAdapter this dialog
     * builds.
     */
    String mStrIllObs,mStrScale;


    /**
     *Custom Card view Constructor
     * @param context
     */
    public CustomExportStandardDlg(Context context, String mIllObs, String mScale) {
        // init must run before addControls, because addControls attaches listeners to the buttons
        // and grid that init looks up.
        super(context, R.style.DialogAnimation);
        mContext = context;
        mStrIllObs = mIllObs;
        mStrScale = mScale;
        init();
        addControls();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the ID array must exist before the grid loads, and loading adds position
        // 0 to the selection so that setStandardDetails then shows the first record.
        mStandardRecID = populateStandards();

        startLoadingStandardViews();

        setStandardDetails();
    }

    private void init(){

        setContentView(R.layout.custom_export_standard_card_view_dlg);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // The context is cast to EssentialsFrame, so the dialog can only be created from that
        // activity; the database manager and the document both come from it.
        mEssentialsFrame = (EssentialsFrame)mContext;
        mDbManager = mEssentialsFrame.getDBManager();
        mArrLstSelectedStandardIDs = new ArrayList<>();

        gridView = (GridView) findViewById(R.id.cardView);

        gridView.callOnClick();
        gridView.setClickable(true);
        gridView.setFastScrollEnabled(true);

        mBtnExport = (Button)findViewById(R.id.btn_export_obj);
        mBtnClose = (Button)findViewById(R.id.buttonClose);
        mBtnSelectAll = (Button)findViewById(R.id.btn_select_all);

        mTVStdName=(TextView)findViewById(R.id.txtstdName);
        mTVJob = (TextView)findViewById(R.id.txtJobName);
        mTVGrpName = (TextView)findViewById(R.id.txtgrp);
        mTVPrdId = (TextView)findViewById(R.id.txtprdID);
        mTVExtraID = (TextView)findViewById(R.id.txtExtraID);
        mTVHitchStatus = (TextView)findViewById(R.id.txtHitchStatus);
        mTVCreatedTime = (TextView)findViewById(R.id.txtCreatedTime);
        mTVSensorName = (TextView)findViewById(R.id.txtSensorName);
        mTVSensorSLNo = (TextView)findViewById(R.id.SensorSerialNo);
        mTVMode =(TextView)findViewById(R.id.Sensor_Mode);


    }

    private void addControls(){
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtnExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless the document reports the thumb drive as available; with
                // an empty selection a toast is shown and the dialog stays open.
                if (mEssentialsFrame.getDocument().getThumbDriveStatus()) {

                    if (mArrLstSelectedStandardIDs == null || mArrLstSelectedStandardIDs.size() == 0) {
                        String strMsg = mContext.getString(com.belnetra.essentials.R.string.dataoptions_select_one_item);
                        Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The dialog closes right after opening the non-modal browser; the export then
                    // continues through FBExportListener, which still reads this dialog's
                    // selection and record fields.
                    getFileNameToExport();
                    dismiss();
                }

            }
        });

        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press selects every card and relabels the button Deselect; the second
                // clears the selection and restores the Select All label from resources.
                if(bSelectall == true) {
                    mBtnSelectAll.setText(strDeSelect);
                    selectAllItems();
                    bSelectall = false;
                }else {
                    mBtnSelectAll.setText(mContext.getString(R.string.label_Select_All));
                    UnSelectallItems();
                    bSelectall = true;
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A click toggles the card's position: indexOf yields an int, so remove drops the
                // entry at that list index. The adapter is then rebuilt so the cards redraw their
                // selected state, and the details follow the last selected position.
                if(mArrLstSelectedStandardIDs.contains(position)) {
                    mArrLstSelectedStandardIDs.remove(mArrLstSelectedStandardIDs.indexOf(position));
                }
                else {
                    mArrLstSelectedStandardIDs.add(position);
                }
                setCustomCardGridAdapter();
                setStandardDetails();

            }
        });
    }

    /**
     * Collects the record IDs of the given standard records to finally
     * set as custom card view adapter
     * @return
     */
    private String[] populateStandards() {

        String[] strStdArray = null;

        try {
            // Returns null when no records were set and an empty array when there are none.
            if (mArrStandardRecords == null) {
                return null;
            }

            int nTotalStd = mArrStandardRecords.length;

            if (nTotalStd == 0) {
                return new String[0];
            }
            // Copies each record's mRecordID in the same order as the records array, so grid
            // positions and record indexes line up.
            strStdArray = new String[nTotalStd];
            for (int i = 0; i < nTotalStd; i++) {
                strStdArray[i] = mArrStandardRecords[i].mRecordID;
            }
        }catch (Exception e){
        }

        return strStdArray;
    }

    private void startLoadingStandardViews(){

        // Three outcomes: records present select the first card and build the grid; an empty array
        // shows the no-standards message; null shows the load-failure message.
        if(mStandardRecID != null && mStandardRecID.length > 0){
            mArrLstSelectedStandardIDs.add(0);

            setCustomCardGridAdapter();
        }
        else if(mStandardRecID != null && mStandardRecID.length <= 0){
            Toast.makeText(mContext, mContext.getString(R.string.dataoptions_No_Std_in_Database), Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(mContext, mContext.getString(R.string.str_fail_load_std), Toast.LENGTH_LONG).show();
        }

    }


    public void setStandardRecords(MeasurementRecord[] mArrRecords) {
        // Stores the array as given; it must be called before the dialog is shown, since onCreate
        // reads it.
        mArrStandardRecords = mArrRecords;
    }

    /***********************File system related methods *********************/
    /**
     * Shows File Browser Dialog to allow user to enter a name and select the
     * directory to save standard to *.std file
     *
     */
    private void getFileNameToExport() {
        try {
            // The browser is rooted at the thumb drive directory, opens there and lists only .std
            // files; the path it returns is later used as the folder, and each file name comes
            // from its record.
            String szRootPath = mEssentialsFrame.getThumbDriveDirectory();
            String strDefaultPath = szRootPath;


            String szExtensions[] = {mStdExtension};

            FileBrowser fileBrowser = new FileBrowser(mContext);
            fileBrowser.setModal(false);
            fileBrowser.setFileExtensions(szExtensions);
            fileBrowser.setExtension(szExtensions[0]);
            fileBrowser.setRootPath(szRootPath);
            fileBrowser.setPath(strDefaultPath); /* default path is root path */


            fileBrowser.setFBListener(new FBExportListener());

            fileBrowser.openFileBrowser(FileBrowser.FILE_DIR_PATH, getContext().getString(R.string.label_exportto));
        } catch (Exception e) {
            // Any exception while setting up the browser is reported to the user as an export
            // failure.
            Toast.makeText(mContext, mContext.getString(R.string.dataoptions_export_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * FBExportListener is a nested class which is an event handler for file browser
     */
    private class FBExportListener implements FileBrowserListener {
        public void onFileBrowser(FileBrowser.ReturnCodes retCode, FileBrowser fb) {
            // Only RETURN_FILEOPEN starts the export; cancel and any other return code leave
            // everything as it was. The selection is checked again because the task reads it.
            if (retCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {

                if(mArrLstSelectedStandardIDs != null && mArrLstSelectedStandardIDs.size() > 0){

                    new AsyncExport(fb).execute();
                }
                else {
                    String strMsg = mContext.getString(com.belnetra.essentials.R.string.dataoptions_select_one_item);
                    Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show(); 
                }


            } else if (retCode == FileBrowser.ReturnCodes.RETURN_CANCEL) {
            } else {

            }
        }
    }

    private class AsyncExport extends AsyncTask<Void, Void, Integer> {

        private WaitCursor mWaitCursor = null;
        private FileBrowser mFileBrowser = null;

        /**
         * Count of files written, shown in onPostExecute; it stays 0 until Export has run.
         */
        Integer nSuccessfullyExports = 0;

        public AsyncExport(FileBrowser fb){
            this.mFileBrowser = fb;
        }

        @Override
        protected void onPreExecute(){

            // The wait cursor started here is closed in onPostExecute.
            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            String strWait = mContext.getResources().getString(R.string.label_Wait);
            mWaitCursor.setText(strWait);
            mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));

            mWaitCursor.setSize((int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_width),
                    (int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));
            mWaitCursor.startProgress();
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            // The export itself runs on the main thread
            Handler handler = new Handler(mContext.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    nSuccessfullyExports = Export(mFileBrowser);
                }
            });

            return nSuccessfullyExports;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // The summary toast appears only when at least one file was written; for example, 2
            // written out of 3 selected gives "2 / 3 standard(s) are successfully exported".
            if(nSuccessfullyExports > 0){
                int nTotalSelectedStandards = mArrLstSelectedStandardIDs.size();
                String str = Integer.toString(nSuccessfullyExports)+" / "+Integer.toString(nTotalSelectedStandards)+" standard(s) are successfully exported";
                Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
            }
            mWaitCursor.endProgress();
        }


    }

    private void setSelectedStdItem(int nIndex) {

        // Loads the record at nIndex into the current-selection fields and builds mStdData from
        // that record plus its hitch bytes from the database. Sensor name and mode are copied only
        // when the sensor lookup returns a row, and the current name ends up as
        // mStdData.mRecordName.
        mCurSelectedStdIndex = nIndex;

        MeasurementRecord curRec = mArrStandardRecords[nIndex];

        mCurSelectedStdID = curRec.mRecordID;
        mCurSelectedStdName = curRec.mName;
        mGroupName = curRec.mGroupName;

        mJobName = mDbManager.getJobName(curRec.mJobID);


        mStdData = new StandardMeasurement();
        byte[] bytHitchArray = mDbManager.getStandardHitchInfo(mCurSelectedStdID);
        mEssentialsFrame.getDocument().getStandardMeasurement(curRec, bytHitchArray, mStdData);

        DBManager.SensorInfoRec sensorRec = mDbManager.getSensorInfo(curRec.mSensorID);

        if (sensorRec != null) {
            mStdData.mSensorInfo.mSensorName = sensorRec.sensorName;
            mStdData.mSensorInfo.mSensorMode = sensorRec.sensorMode;
        }

        mCurSelectedStdName = mStdData.mRecordName;
    }

    /**
     * Writes one Java-serialized stream: the strings STD, version, job ID, job name and group name
     * with a "+++" marker between each, then the blob length as an int, the blob bytes and one
     * trailing object-type byte. A reader has to consume the items in exactly this order. The file
     * is opened without append, so any existing content is replaced.
     */
    private boolean writeToFile(File file, byte[] byteHitchData) {

        FileOutputStream fileStream = null;
        try {
            fileStream = new FileOutputStream(file, false);

            ObjectOutputStream os = new ObjectOutputStream(fileStream);
            os.writeObject("STD");
            os.writeObject("+++");
            os.writeObject(mVersion); /* write the version key */
            os.writeObject("+++");
            // Read through mCurSelectedStdIndex, so the job ID belongs to whichever record
            // setSelectedStdItem loaded last.
            os.writeObject(mArrStandardRecords[mCurSelectedStdIndex].mJobID); //write the job unique key
            os.writeObject("+++");
            os.writeObject(mJobName); //write job name
            os.writeObject("+++");
            os.writeObject(mGroupName); //write the group name
            os.writeObject("+++");
            os.writeInt(byteHitchData.length); //write data block size
            os.write(byteHitchData);
            os.writeByte(Document.OBJECT_TYPE_STANDARD);
            os.close();

            return true;

        } catch (Exception e) {
            // On any failure the underlying stream is closed quietly and the partly written file
            // is deleted, so no truncated .std file is left behind; the method then returns false.
            Log.e("CustomExportStandardDlg", "Writing " + file.getPath() + " failed", e);
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Exception closeEx) {
                }
            }
            file.delete();
        }

        return false;

    }

    /**
     * Walks the selected positions in selection order; each record is loaded, named, written and
     * counted on success. A success also logs an export event with the current user name, and a
     * failure shows a toast naming the standard. Returns a count from 0 up to the selection size.
     */
    private int Export(FileBrowser fb) {
        int nSuccessfullyExported = 0;

        int nTotalSelectedStandards = mArrLstSelectedStandardIDs.size();

        for (int index = 0; index < nTotalSelectedStandards; index++) {

            setSelectedStdItem(mArrLstSelectedStandardIDs.get(index));

            // The browser's default name is updated for each record, while exportStandardToFile
            // builds its own path from the name passed to it.
            fb.setDefaultFileName(mCurSelectedStdName + "."+mStdExtension);

            // Same position as the one given to setSelectedStdItem, so curRec is that record again
            // and the name, group, job and measurement data are loaded from it once more.
            int nPosition = Integer.parseInt(mArrLstSelectedStandardIDs.get(index).toString());
            MeasurementRecord curRec = mArrStandardRecords[nPosition];

            mCurSelectedStdID = curRec.mRecordID;
            String strRecName = curRec.mName;

            // Only the text before the "+++" is kept, e.g. "Tile+++D65" becomes "Tile". Names
            // without "+++" keep the record name set by setSelectedStdItem.
            if(strRecName.contains("+++")) {

                int nScaleNameStartIndex = strRecName.indexOf("+++");
                mCurSelectedStdName = strRecName.substring(0, nScaleNameStartIndex);
            }

            mGroupName = curRec.mGroupName;

            mJobName = mDbManager.getJobName(curRec.mJobID);

            mStdData = new StandardMeasurement();
            byte[] bytHitchArray = mDbManager.getStandardHitchInfo(mCurSelectedStdID);
            mEssentialsFrame.getDocument().getStandardMeasurement(curRec, bytHitchArray, mStdData);


            // The file is named after the possibly trimmed standard name.
            boolean bSucessStd = exportStandardToFile(fb,mCurSelectedStdName);

            if (bSucessStd) {
                nSuccessfullyExported++;

                String exportedStdNameForLog = mCurSelectedStdName;
                String strEventMsgExportStandard = EREventIDs.Event_EXPORT_STANDARD + " (" + exportedStdNameForLog + ")";
                ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_EXPORT_STANDARD, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
                        EREventIDs.Event_CATEGORY_DATAMANAGE, strEventMsgExportStandard, EREventIDs.Event_SEVERITY_NONE);

            }
            else{
                String strMsg = mContext.getString(R.string.dataoptions_export_failed) + " " +mCurSelectedStdName;
                Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
            }

        }

        return nSuccessfullyExported;
    }



    /**
     * Returns false without writing when the thumb drive is unavailable, the browser or name is
     * null, or the measurement blob is null; any exception also yields false.
     */
    private boolean exportStandardToFile(FileBrowser fb, String stdName) {

        String fileName;

        try {

            if (!mEssentialsFrame.getDocument().getThumbDriveStatus()) {
                return false;
            }

            if (fb == null) {
                return false;
            }

            String strFileNpath = fb.getFilePath();
            if (stdName == null) {
                return false;
            }
            // Joins the browser's chosen folder, the name and the extension, for example
            // folder/Tile.std.
            fileName = strFileNpath + "/" + stdName + "." + mStdExtension;
            byte[] stdMeasurementDataBlob = mStdData.getMeasurementDataBlob();

            if (stdMeasurementDataBlob == null) {
                return false;
            }

            // If the name is taken, a counter goes before the extension until an unused name is
            // found: with Tile.std and Tile(1).std present, the loop tries Tile(1).std, then
            // Tile(2).std, and stops there.
            int manual_update_on_duplicate_name_counter = 1;

            File checkFile = new File(fileName);
            while (checkFile.exists()) {
                fileName = strFileNpath + "/" + stdName + "(" + manual_update_on_duplicate_name_counter + ")" + "." + mStdExtension;
                checkFile = new File(fileName);
                manual_update_on_duplicate_name_counter++;
            }

            // The empty file is created first; writeToFile then fills it and deletes it again if
            // writing fails.
            checkFile.createNewFile();

            if (writeToFile(checkFile, stdMeasurementDataBlob)) {
                return true;
            }

        } catch (Exception ex) {
        }


        return false;
    }

    /**
     * Adds every position from 0 to the ID count minus one that is not already selected, so
     * earlier picks keep their order and new ones follow; the details then show the last card.
     */
    private void selectAllItems(){

        if (mStandardRecID == null) {
            return;
        }
        for (int i = 0; i < mStandardRecID.length; i++) {
            if (!mArrLstSelectedStandardIDs.contains(i)) {
                mArrLstSelectedStandardIDs.add(i);
            }
        }
        setCustomCardGridAdapter();
        setStandardDetails();
    }

    private void UnSelectallItems(){
        // Clearing leaves nothing selected, so the details are blanked directly instead of going
        // through setStandardDetails.
        mArrLstSelectedStandardIDs.clear();
        setCustomCardGridAdapter();
        resetStandardDetails();
    }


    private void resetStandardDetails(){
        // Blanks every detail field; used whenever the selection becomes empty.
        mTVStdName.setText(" ");
        mTVJob.setText(" ");
        mTVCreatedTime.setText(" ");
        mTVHitchStatus.setText(" ");
        mTVGrpName.setText(" ");
        mTVSensorName.setText(" ");
        mTVSensorSLNo.setText(" ");
        mTVMode.setText(" ");
        mTVPrdId.setText(" ");
        mTVExtraID.setText(" ");
    }

    private void setCustomCardGridAdapter() {
        // A fresh adapter is built on each selection change and shares the selection list, so the
        // cards show the current picks; card names come from
        // CustomCardRecallMeasurementDlg.recordNames over all records. mStandardRecID must be
        // non-null here.
        CustomCardGridAdapter customCardGridAdapter = new CustomCardGridAdapter(mContext, mStandardRecID,
                CustomCardRecallMeasurementDlg.recordNames(mArrStandardRecords, mStandardRecID.length), mArrStandardRecords, mArrLstSelectedStandardIDs,mStrIllObs,mStrScale);
        gridView.setAdapter(customCardGridAdapter);

        if(mArrLstSelectedStandardIDs != null && mArrLstSelectedStandardIDs.size() > 0) {
            // Scrolls so that the most recently selected card sits at the top of the grid.
            gridView.smoothScrollToPositionFromTop(mArrLstSelectedStandardIDs.get(mArrLstSelectedStandardIDs.size() - 1), 0);
        }
    }

    private void setStandardDetails(){


            if(mArrLstSelectedStandardIDs != null && mArrLstSelectedStandardIDs.size() > 0){

                // The last entry is the most recent pick, so its record's details are the ones
                // shown.
                int pos = mArrLstSelectedStandardIDs.get(mArrLstSelectedStandardIDs.size() - 1);
                showStandardDetails(pos);
            }
            else{
                resetStandardDetails();
            }
    }

    private void showStandardDetails(int position) {

        try {

            String name = "", id = "", sensername = "", sensorserialno = "";
            String stdJobId="";
            // Fills the detail views for one record: hitch status, creation time and sensor data
            // come from CustomCardCommonMethods for that position, and the rest comes straight
            // from the record.
            CustomCardCommonMethods commonMethods = new CustomCardCommonMethods(mContext, mArrStandardRecords, position);

            boolean bHitchStatus = commonMethods.getHitchStatus();

            stdJobId = mArrStandardRecords[position].mJobID;
            // A null job ID gives an empty job name, and a null name from the database shows as a
            // blank.
            if(stdJobId!=null){
                mJobName = mDbManager.getJobName(stdJobId);
            }
            else{
                mJobName = "";
            }

            if (mJobName == null) {
                mTVJob.setText(" ");
            } else {
                mTVJob.setText(mJobName);
            }

            // With hitch data the name gets a "[H]" suffix unless it already contains one, so
            // "Tile" shows as "Tile[H]".
            if (bHitchStatus) {

                if (mArrStandardRecords[position].mName.contains("[H]")){
                    name = mArrStandardRecords[position].mName;
                    mTVStdName.setText(name);
                }else{
                    name = mArrStandardRecords[position].mName + "[H]";
                    mTVStdName.setText(name);
                }

            }
            else{
                name = mArrStandardRecords[position].mName;
                mTVStdName.setText(name);
            }

            mTVCreatedTime.setText(commonMethods.getStandardCreationTime());
            // The hitch status is shown as the text true or false.
            mTVHitchStatus.setText(Boolean.toString(bHitchStatus));
            id = mArrStandardRecords[position].mGroupName;
            mTVGrpName.setText(id);
            sensername = commonMethods.getSensorName();
            mTVSensorName.setText(sensername);
            sensorserialno = commonMethods.getSensorSerialNumber();
            mTVSensorSLNo.setText(sensorserialno);
            String str = commonMethods.getSensorMode();
            mTVMode.setText(str);
            String strProductID = mArrStandardRecords[position].mstrProductID;
            mTVPrdId.setText(strProductID);
            String strExtraID = mArrStandardRecords[position].mstrExtraID;
            mTVExtraID.setText(strExtraID);
        }
        catch (Exception e){
        }

    }


}
