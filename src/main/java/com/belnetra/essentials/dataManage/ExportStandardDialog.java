/*
 * Lets the user pick stored standard measurement records and export each one to its own ".std"
 * file in a directory on the thumb drive. The records come in through setStandardRecords, which
 * must run before the dialog is first shown, because onCreate builds the checkable list from them.
 * Clicking a row rebuilds a StandardMeasurement for it and fills the detail panel. The Export
 * button opens a FileBrowser for choosing a directory, and its listener starts AsyncExport.
 * AsyncExport shows a wait cursor and posts Export to the main looper. Export reuses the same
 * selection fields to load each checked record and write it out, and success then reports a count
 * and logs an event.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ExportStandardDialog extends Dialog {

    /**
     * Multiple-choice list whose row positions match indexes into arrRecords.
     */
    private ListView mListStd = null;
	private Context mContext;
    private String mGroupName = "";
    private String mJobName = "";
    /**
     * True while the toggle button's next press will check every row, and false while it will
     * uncheck them.
     */
    private boolean bSelectall = true;
    Button btnSelectall;
    /**
     * Checked item ids, captured when the file browser returns; Export treats each entry as an
     * index into arrRecords.
     */
    long selectedStandards[];
    /**
     * Name: mDbManager
     * Description: variable for the database manager
     */
    private DBManager mDbManager = null;
    private EssentialsFrame mEssentialsFrame = null;
    TextView txtStdName, txtActName, txtJobName, txtHitchStatus, txtHazeStatus,
            txtGroupName, txtSensorName, txtSensorNumber, txtSensorMode, txtProductID, txtExtraID,txtNumericStatus;

    private final String mStdExtension = "std";
    private final String mVersion = "1.0";
    /**
     * Records supplied by setStandardRecords; null or empty leaves the list without an adapter.
     */
    MeasurementRecord arrRecords[] = null;

    /**
     * Scratch measurement rebuilt on every row click and for every exported record;
     * exportStandardToFile and writeToFile read whichever record was loaded last.
     */
    StandardMeasurement mStandardRecord = null;
    /**
     * Stays -1 until a row is selected; writeToFile reads the job id of arrRecords at this index.
     */
    private int mCurSelectedStdIndex = -1;
    private String mCurSelectedStdID = null;
    private String mCurSelectedStdName = null;
    /**
     * Collects the trimmed names that Export cuts at "+++", so only those names reach the
     * exported-event detail text.
     */
    ArrayList<String> listofStd = new ArrayList<String>();
    /**
     * Replaced by the localized text from resources in onCreate.
     */
    private String strDeSelect = "Deselect";

    public ExportStandardDialog(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        // The context must be an EssentialsFrame, or this cast throws; the frame supplies the
        // database manager, the document and the thumb-drive directory.
        mEssentialsFrame = (EssentialsFrame) context;
        mDbManager = mEssentialsFrame.getDBManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dataopt_export_standard);
        setCanceledOnTouchOutside(true);
        LinearLayout objectInfoview = (LinearLayout) findViewById(R.id.export_object_infoview);
        objectInfoview.setVisibility(LinearLayout.VISIBLE);

        mListStd = (ListView) findViewById(R.id.export_object_listview);
        Button btnExport = (Button) findViewById(R.id.btn_export_obj);
        Button btnCancel = (Button) findViewById(R.id.btn_export_cancel);
        btnSelectall = (Button) findViewById(R.id.btn_select_all);
        txtStdName = (TextView) findViewById(R.id.export_object_stdname);
        txtActName = (TextView) findViewById(R.id.export_object_actname);
        txtJobName = (TextView) findViewById(R.id.export_object_jobname);
        txtHitchStatus = (TextView) findViewById(R.id.export_object_hitchstatus);
        txtHazeStatus = (TextView) findViewById(R.id.export_object_hazestatus);
        txtGroupName = (TextView) findViewById(R.id.export_object_groupname);
        txtSensorName = (TextView) findViewById(R.id.export_object_sensorname);
        txtSensorNumber = (TextView) findViewById(R.id.export_object_sensornum);
        txtSensorMode = (TextView) findViewById(R.id.export_object_sensormode);
        txtProductID = (TextView) findViewById(R.id.export_object_ProductID);
        txtExtraID = (TextView) findViewById(R.id.export_object_ExtraID);
        txtNumericStatus = (TextView) findViewById(R.id.export_object_NumericStatus);
        // Loaded from resources so the toggle button can switch its label without another lookup.
        strDeSelect = mContext.getString(R.string.filebrowser_button_text_Deselect);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        btnExport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no thumb drive present, the click does nothing and shows no message.
                if (mEssentialsFrame.getDocument().getThumbDriveStatus()) {
                    if (mListStd.getCheckedItemCount()==0) {
                        String strMsg = mContext.getResources().getString(
                                R.string.ExportStd_Dlg_MSG);
                        Toast.makeText(mContext, strMsg,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    getFileNameToExport();
                    // The dialog closes as soon as the browser opens, but the browser listener and
                    // AsyncExport still read this instance's list and fields.
                    ExportStandardDialog.this.dismiss();
                }
            }
        });

        btnSelectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(bSelectall){
                    btnSelectall.setText(strDeSelect);
                    selectAllItems();
                    bSelectall = false;
                }else{
                    String strMsg = mContext.getResources().getString(
                            R.string.label_SelectAll);
                    btnSelectall.setText(strMsg);
                    UnSelectallItems();
                    bSelectall = true;
                }

            }
        });

        // When there are no records, onCreate returns here, before any adapter, choice mode or
        // item listener is set.
        String strStdArray[] = populateStandards();
        if (strStdArray == null)
            return;

        mListStd.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListStd.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice,
                strStdArray));

        // Checks the first row and shows its details, so the panel is filled as soon as the dialog
        // opens.
        mListStd.setItemChecked(0, true);
        setSelectedStdItem(0);

        mListStd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    final View view, int position, long id) {
                // A click only refreshes the detail panel; the checked state is toggled by the
                // list itself.
                setSelectedStdItem(position);
            }
        });
    }

    /**
     * Checks every row and leaves the detail panel as it is.
     */
    private void selectAllItems() {
        for(int i=0;i<mListStd.getAdapter().getCount();i++){
            mListStd.setItemChecked(i, true);
        }
    }

    /**
     * Unchecks every row and clears the detail panel, since no record is selected any longer.
     */
    private void UnSelectallItems(){
        for(int i=0;i<mListStd.getAdapter().getCount();i++){
            mListStd.setItemChecked(i, false);
        }
        DefaultStandardDetails();
    }

    public void setStandardRecords(MeasurementRecord[] Records) {
        arrRecords = Records;
    }

    /**
     * Builds the display labels in arrRecords order, so a list position maps straight to its
     * record; any exception returns whatever was built so far.
     */
    private String[] populateStandards() {
        String strStdList[] = null;
        try {
            if (arrRecords == null)
                return null;

            int nNumStd = arrRecords.length;
            if (nNumStd == 0)
                return null;
            strStdList = new String[nNumStd];
            // For example, "Tile+++x" is shown as "Tile". The cut is made at the "+++", so
            // "A+B+++" becomes "A+B".
            for (int i = 0; i < nNumStd; ++i) {
                strStdList[i] = arrRecords[i].mName;
                String strstdname = arrRecords[i].mName;
                // Names carrying a "+++" suffix are shown only up to the "+++"
                if(strstdname.contains("+++")){
                    int index = strstdname.indexOf("+++");
                    strStdList[i] = strstdname.substring(0,index);
                }
            }
        } catch (Exception e) {
        }
        return strStdList;
    }

    /**
     * Loads the record's hitch info blob from the database by record ID, and the document fills
     * mStandardRecord from the record and that blob. Sensor name and mode are then taken from the
     * database sensor info when it exists. The shown name becomes the measurement's own record
     * name instead of the list label.
     */
    private void setSelectedStdItem(int position) {
        mCurSelectedStdIndex = position;
        MeasurementRecord record = arrRecords[position];
        mCurSelectedStdID = record.mRecordID;
        mCurSelectedStdName = record.mName;
        mGroupName = record.mGroupName;
        mJobName = mDbManager.getJobName(record.mJobID);
        mStandardRecord = new StandardMeasurement();
        byte[] bMeasInfo = mDbManager.getStandardHitchInfo(mCurSelectedStdID);
        mEssentialsFrame.getDocument().getStandardMeasurement(record, bMeasInfo,
                mStandardRecord);
        DBManager.SensorInfoRec rec = mDbManager
                .getSensorInfo(record.mSensorID);
        if (rec != null) {
            mStandardRecord.mSensorInfo.mSensorName = rec.sensorName;
            mStandardRecord.mSensorInfo.mSensorMode = rec.sensorMode;
        }
        mCurSelectedStdName = mStandardRecord.mRecordName;
        showStandardDetails(mCurSelectedStdID);
    }

    /**
     * Booleans are shown as the text "true" or "false" through string concatenation. If any getter
     * throws, the exception is swallowed and the later fields keep their earlier text.
     */
    private void showStandardDetails(String strStdID) {
        try {
            txtStdName.setText(mCurSelectedStdName);
            txtActName.setText(mStandardRecord.mActualRecordName);
            txtJobName.setText(mJobName);
            txtHitchStatus.setText(mStandardRecord.isHitched() + "");
            txtHazeStatus.setText((mStandardRecord.mSpectDataDark != null) + "");
            txtGroupName.setText(arrRecords[mCurSelectedStdIndex].mGroupName);
            txtSensorName.setText(mStandardRecord.mSensorInfo.mSensorName);
            txtSensorNumber
                    .setText(mStandardRecord.mSensorInfo.mSerialNumber);
            txtSensorMode.setText(mStandardRecord.mSensorInfo.mSensorMode);
            txtProductID.setText(mStandardRecord.mstrProductID);
            txtExtraID.setText(mStandardRecord.mstrExtraID);
            txtNumericStatus.setText(mStandardRecord.isNumericStdType()+ "");

        } catch (Exception e) {
        }
    }

    /**
     * Blanks every field of the detail panel; only UnSelectallItems calls it.
     */
    private void DefaultStandardDetails() {

            txtStdName.setText("");
            txtActName.setText("");
            txtJobName.setText("");
            txtHitchStatus.setText("");
            txtHazeStatus.setText("");
            txtGroupName.setText("");
            txtSensorName.setText("");
            txtSensorNumber.setText("");
            txtSensorMode.setText("");
            txtProductID.setText("");
            txtExtraID.setText("");
            txtNumericStatus.setText("");
    }

    /**
     * Walks the captured ids in order and repeats the loading steps of setSelectedStdItem for each
     * record, so the shared fields end up pointing at the last record exported. It returns the
     * number of files written, and each failure shows its own toast.
     */
    private int Export(FileBrowser fb) {
        int NumOfExport = 0;
        for (int count = 0; count < selectedStandards.length; count++) {
            int indexs = (int)(selectedStandards[count]);
            MeasurementRecord record = arrRecords[indexs];
            mCurSelectedStdIndex = indexs;
            mCurSelectedStdID = record.mRecordID;
            mCurSelectedStdName = record.mName;
            // For example, "Tile[H]+++x" is first cut to "Tile[H]" and recorded in listofStd; the
            // next step drops "[H]", so the file base name becomes "Tile".
            if(mCurSelectedStdName.contains("+++")){
                int index = mCurSelectedStdName.indexOf("+++");
                mCurSelectedStdName = mCurSelectedStdName.substring(0,index);
                listofStd.add(mCurSelectedStdName);
            }

            // Removes every "[H]" from the name, whether or not it was cut at "+++".
            mCurSelectedStdName = mCurSelectedStdName.replace("[H]","");
            mGroupName = record.mGroupName;
            mJobName = mDbManager.getJobName(record.mJobID);
            mStandardRecord = new StandardMeasurement();
            byte[] bMeasInfo = mDbManager.getStandardHitchInfo(mCurSelectedStdID);
            mEssentialsFrame.getDocument().getStandardMeasurement(record, bMeasInfo, mStandardRecord);
            boolean status = exportStandardToFile(fb,mCurSelectedStdName);
            if (status) {
                NumOfExport++;
            } else {
                String strMsg = mContext.getResources().getString(R.string.Datamanager_FailedToExport_Part_MSG);
                Toast.makeText(mContext,strMsg+mCurSelectedStdName,  Toast.LENGTH_LONG).show();
            }
        }
        return NumOfExport;
    }

    /**
     * Checks the thumb drive again for each file, because it can be removed during a multi-record
     * export. Returns false for a null browser, a null name, a missing measurement blob or any
     * exception.
     */
    private boolean exportStandardToFile(FileBrowser fb,String stdname) {
        try {
            if (!mEssentialsFrame.getDocument().getThumbDriveStatus())
                return false;

            if (fb == null)
                return false;

            String strDir = fb.getFilePath();

            if (stdname == null)
                return false;

            // The directory comes from the browser's current path; for stdname "Tile" the first
            // candidate is "<dir>/Tile.std".
            String strPath = strDir + "/" + stdname + "." + mStdExtension;
            File file = null;
            byte[] stdBlob = mStandardRecord.getMeasurementDataBlob();
            if (stdBlob == null)
                return false;
            file = new File(strPath);
            int filecount = 1;
            // Append "(n)" to the name until an unused file name is found
            while (file.exists()) {
                // If "Tile.std" exists, this tries "Tile(1).std", then "Tile(2).std", and so on;
                // the suffix is always built from the bare name, so suffixes never stack.
                strPath = strDir;
                strPath += "/" + stdname + "(" + filecount + ")" + "."
                        + mStdExtension;
                file = new File(strPath);
                filecount++;
            }
            file.createNewFile();
            if (writeToFile(file, stdBlob))
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Writes a Java-serialized header and then the raw blob, in a fixed order that a reader must
     * follow: "STD", the version, the job ID, the job name and the group name, each followed by a
     * "+++" marker object. Next come the blob length as an int, the blob bytes, and one
     * object-type byte. Opening with append set to false overwrites any existing content.
     */
    private boolean writeToFile(File file, byte[] stdBlob) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, false);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject("STD");
            oos.writeObject("+++");
            oos.writeObject(mVersion);
            oos.writeObject("+++");
            oos.writeObject(arrRecords[mCurSelectedStdIndex].mJobID);
            oos.writeObject("+++");
            oos.writeObject(mJobName);
            oos.writeObject("+++");
            oos.writeObject(mGroupName);
            oos.writeObject("+++");
            oos.writeInt(stdBlob.length);
            oos.write(stdBlob);
            oos.writeByte(Document.OBJECT_TYPE_STANDARD);
            // Closing the object stream also closes fos; the finally block still closes fos when
            // an exception stops the writes before this point.
            oos.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens a directory browser rooted at the thumb-drive directory. Its default file name comes
     * from the last clicked record's measurement name, while Export names each file itself. Any
     * failure while setting up the browser shows a short toast instead.
     */
    public void getFileNameToExport() {
        try {

            String strRootDir = mEssentialsFrame.getThumbDriveDirectory();
            String strDefaultFileName = mCurSelectedStdName+"." + mStdExtension;
            String[] arrStrings = new String[1];
            arrStrings[0] = mStdExtension;
            FileBrowser fb = new FileBrowser(mContext);
            fb.setModal(false);
            fb.setFileExtensions(arrStrings);
            fb.setExtension(arrStrings[0]);
            fb.setRootPath(strRootDir);
            fb.setPath(strRootDir);
            fb.setDefaultFileName(strDefaultFileName);
            fb.setFBListener(new FBExportListener());
            String strFileBrowserTitle = getContext().getResources().getString(R.string.label_export) + " " + getContext().getResources()
                    .getString(R.string.label_to);
            fb.openFileBrowser(FileBrowser.FILE_DIR_PATH,
                    strFileBrowserTitle);
        } catch (Exception e) {
            String strMsg = mContext.getResources().getString(R.string.ExportStd_Dlg_MSG2);
            Toast.makeText(mContext,strMsg,  Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Acts only on RETURN_FILEOPEN, so other return codes from the browser export nothing.
     */
    private class FBExportListener implements FileBrowserListener {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb) {
            if (returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
                 // The checked rows are read only now, after the user has picked a directory.
                 selectedStandards = mListStd.getCheckItemIds();
                if (selectedStandards.length > 0 && selectedStandards != null) {
                    new AsyncExport(fb).execute();
                } else {
                    String strMsg = mContext.getResources().getString(
                            R.string.ExportStd_Dlg_MSG3);
                    Toast.makeText(mContext, strMsg,
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Shows a wait cursor in onPreExecute and reports the result in onPostExecute; the writing
     * itself is handed to the main thread in doInBackground.
     */
    private class AsyncExport extends AsyncTask<Void, Void, Integer> {

        private WaitCursor mWaitCursor = null;
        private FileBrowser mFileBrowser = null;
        /**
         * Written by the Runnable that runs Export and read again in onPostExecute.
         */
        Integer nSuccessfullyExports = 0;

        public AsyncExport(FileBrowser fb) {
            mFileBrowser = fb;
        }

        @Override
        protected void onPreExecute() {
            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            String strMsg = mContext.getResources().getString(
                    R.string.Datamanager_PleaseWait_Part_MSG);
            mWaitCursor.setText(strMsg);
            mWaitCursor.setTextColor(mContext.getResources().getColor(
                    R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mContext.getResources().getDimension(
                    R.dimen.label_normal_text_size));
            mWaitCursor.setSize((int) mContext.getResources().getDimension(
                            R.dimen.standardize_scandlg_width),
                    (int) mContext.getResources().getDimension(
                            R.dimen.standardize_scandlg_height));
            mWaitCursor.startProgress();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The export itself runs on the main thread
            Handler localHandler = new Handler(mContext.getMainLooper());
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    nSuccessfullyExports = Export(mFileBrowser);
                }
            };
            // Export runs later on the main looper, and doInBackground does not wait for it before
            // returning.
            localHandler.post(run);
            return nSuccessfullyExports;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The report compares the export count with the number of rows checked now, for
            // example "3" out of "4". It is shown, and the event is logged, only when the count is
            // above zero.
            if (nSuccessfullyExports > 0) {
                String strMsg1;
                int SelectedCount = mListStd.getCheckItemIds().length;
                String outof = mContext.getResources().getString(
                        R.string.Datamanager_OutOf_part_MSG);
                String strMsg2 = mContext.getResources().getString(
                        R.string.ExportStd_Dlg_MSG5);
                strMsg1 = Integer.toString(nSuccessfullyExports) + outof
                        + Integer.toString(SelectedCount) + strMsg2;

                Toast.makeText(mContext, strMsg1,
                        Toast.LENGTH_LONG).show();
                // The event detail is the event id, a dash, and the string form of listofStd, such
                // as "[Tile, Brick]".
                String EventDetail =EREventIDs.Event_EXPORT_STANDARD+"-"+listofStd;
                ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_EXPORT_STANDARD, EREventIDs.Event_TYPE_INFORMTION,
                        Job.mstrUserName,EREventIDs.Event_CATEGORY_OPERATIONS,EventDetail, EREventIDs.Event_SEVERITY_NONE);
            }

            // The wait cursor is always closed, whether or not anything was exported.
            mWaitCursor.endProgress();
        }
    }
}
