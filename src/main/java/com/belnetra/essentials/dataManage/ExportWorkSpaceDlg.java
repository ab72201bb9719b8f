/*
 * Shows the workspaces registered in the database as a multi-choice list and exports the checked
 * ones to a directory the user picks on the thumb drive. The Export button opens a directory
 * browser and closes the dialog. When the browser confirms, FBExportListener starts AsyncExport,
 * which shows a wait cursor and runs ExportWorkspaces on the main thread. ExportWorkspaces writes
 * each checked workspace to its own .wsp file through exportWorkSpaceToFile and WriteToFile. List
 * positions index straight into mWorkspaces. mCurSelectedWSID must be set to a workspace before
 * WriteToFile runs, because WriteToFile reads its settings by that ID.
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
import android.widget.ListView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.WorkspaceInfo;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ExportWorkSpaceDlg extends Dialog {

    /**
     * Row i of this list shows mWorkspaces[i], so checked positions are used directly as array
     * indexes.
     */
    private ListView mListWS = null; //Registered Workspace List
    private Button btnExport = null;
    private Button btnClose = null;
    private Button btnSelectall = null;

    private final String mWsExtension = "wsp";
    private final String mVersion = "1.0";

    private EssentialsFrame mEssentialsFrame = null;
    private DBManager mDbManager = null;
    private Context mContext = null;

    /**
     * The mCurSelected fields hold the workspace last clicked, or the one being written during an
     * export loop.
     */
    private int mCurSelectedWSIndex = -1;
    private String mCurSelectedWSID = null;
    private String mCurSelectedWSName = null;
    WorkspaceInfo[] mWorkspaces = null;
    /**
     * True while the toggle button offers "select all"; clicking single rows does not change it.
     */
    private boolean bSelectall = true;
    private String strDeSelect = "Deselect";

    ArrayList<String> mListofWorkSpaces = new ArrayList<String>();

    public ExportWorkSpaceDlg(Context context) {
        // The context must be an EssentialsFrame, since the cast below fails for any other
        // context.
        super(context, R.style.DialogAnimation);
        mContext = context;

        mEssentialsFrame = (EssentialsFrame) mContext;
        mDbManager = mEssentialsFrame.getDBManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dataopt_export_workspace);
        setCanceledOnTouchOutside(true);

        mListWS = (ListView) findViewById(R.id.export_object_listview);
        btnExport = (Button) findViewById(R.id.btn_export_obj);
        btnClose = (Button)findViewById(R.id.btn_export_cancel);

        btnSelectall = (Button)findViewById(R.id.btnselectall);

        //Set text to Deselect button
        strDeSelect = mContext.getResources().getString(R.string.filebrowser_button_text_Deselect);

        // Loading the names also refreshes mWorkspaces from the database, which keeps list
        // positions aligned with the array.
        String[] ListWorkSpaces = getWorkspaceNames();
        // If there is no workspace registered, return.
        if(ListWorkSpaces == null){
            // With no workspaces the method stops here, so the list has no adapter and none of the
            // buttons get click handlers.
            return;
        }

        //set Multi select for ListView
        mListWS.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        //set list item and adapter
        ListArrayAdapter adapter = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, ListWorkSpaces);
        mListWS.setAdapter(adapter);

        //Set the first workspace selected
        mListWS.setItemChecked(0, true);
        // Checking row 0 does not fire the click listener, so the selection fields are set here by
        // hand.
        setSelectedWSItem(0);

        mListWS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Runs for both checking and unchecking, so the fields track the last row touched,
                // not a checked one.
                setSelectedWSItem(position);
            }
        });

        btnClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnExport.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean thumbDriveStatus = mEssentialsFrame.getDocument().getThumbDriveStatus();
                // Without a thumb drive the click does nothing and the dialog stays open.
                if (!thumbDriveStatus) {
                    return;
                }

                //If no items selected on the list, just return
                if(mListWS.getCheckedItemCount() == 0){
                    String strAlert =  mContext.getResources().getString(R.string.ExportWorkspace_Dlg_Select_Atleast_one_Workspace_Part_MSG);
                    Toast.makeText(mContext, strAlert, Toast.LENGTH_LONG).show();
                    return;
                }

                // The browser opens without blocking, so the dialog closes at once and the export
                // runs later from the browser's callback.
                getFileNameToExport();
                dismiss();
            }
        });

        btnSelectall.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click flips between checking and unchecking every row, and the button label
                // flips to match.
                if (bSelectall) {
                    //Set text to Deselect Button
                    btnSelectall.setText(strDeSelect);
                    selectAllItems();
                    bSelectall = false;
                } else {
                    //Set text to Select all Button
                    String str = mContext.getResources().getString(R.string.label_SelectAll);
                    btnSelectall.setText(str);
                    UnSelectallItems();
                    bSelectall = true;
                }
            }
        });
    }

    private void selectAllItems(){
        for (int i = 0; i < mListWS.getAdapter().getCount(); i++){
            mListWS.setItemChecked(i, true);
        }
    }

    private void UnSelectallItems(){
        for (int i = 0; i < mListWS.getAdapter().getCount(); i++){
            mListWS.setItemChecked(i, false);
        }
    }

    /**
     * onCreate replaces whatever is set here, because getWorkspaceNames reassigns mWorkspaces.
     */
    public void setWorkspaceRecords(WorkspaceInfo[] workspaces){
        mWorkspaces = workspaces;
    }

    /*
    Get workspace List
     */
    private String [] getWorkspaceNames(){

        // Returning null for both a null and an empty result lets onCreate treat the two cases the
        // same way.
        mWorkspaces =  mDbManager.enumerateWorkspaces();
        if(mWorkspaces == null)
            return null;

        int sizeofWS = mWorkspaces.length;
        if(sizeofWS == 0){
            return null;
        }

        String workspaces[] = new String[sizeofWS];
        for(int i = 0; i < sizeofWS; i++)
        {
            WorkspaceInfo workspaceInfo = mWorkspaces[i];
            workspaces[i] = workspaceInfo.mWorkSpaceName;
        }
        return workspaces;
    }

    private void setSelectedWSItem(int index)
    {
        mCurSelectedWSIndex = index;
        // The index must be within mWorkspaces. In onCreate this holds because the adapter rows
        // come from the same array.
        mCurSelectedWSID = mWorkspaces[mCurSelectedWSIndex].mWorkspaceID;
        mCurSelectedWSName = mWorkspaces[mCurSelectedWSIndex].mWorkSpaceName;
    }

    /*
        Export the checked workspaces and count the successful ones
     */
    private int ExportWorkspaces(FileBrowser fileBrowser){
        int NumofExportWorkSpace = 0;

        // The checked item IDs are cast to int and used as indexes into mWorkspaces, which assumes
        // the adapter reports each row's position as its ID.
        long aryCheckedItemID[] = mListWS.getCheckItemIds();
        if(aryCheckedItemID.length <= 0 || aryCheckedItemID == null){
            String strAlert =  mContext.getResources().getString(R.string.ExportWokspaceDlg_NOWorkspace_Selcted_Part_MSG);
            Toast.makeText(mContext, strAlert, Toast.LENGTH_LONG).show();
            return 0;
        }

        for(int i = 0; i < aryCheckedItemID.length; i++){
            int index = (int)aryCheckedItemID[i];

            WorkspaceInfo workspaceInfo = mWorkspaces[index];
            // Setting the ID here is required, because WriteToFile reads mCurSelectedWSID rather
            // than taking it as an argument.
            mCurSelectedWSID = workspaceInfo.mWorkspaceID;
            mCurSelectedWSName = workspaceInfo.mWorkSpaceName;

            // Each attempted name is recorded whether or not it succeeds, and the list later goes
            // into the event description.
            mListofWorkSpaces.add(mCurSelectedWSName);

            boolean bExport = exportWorkSpaceToFile(fileBrowser, mCurSelectedWSName);
            // A failure shows a toast naming that workspace, and the loop goes on to the remaining
            // ones.
            if(bExport){
                NumofExportWorkSpace++;
            } else {
                String strAlert =  mContext.getResources().getString(R.string.Datamanager_FailedToExport_Part_MSG);
                Toast.makeText(mContext, strAlert + mCurSelectedWSName, Toast.LENGTH_LONG).show();
            }
        }
        return NumofExportWorkSpace;
    }

    /*
    Export the workspace corresponding with File name.
    return :     true if writing to file successes, else false.
             */
    public boolean exportWorkSpaceToFile(FileBrowser fileBrowser, String WSName){

        try{
            // The thumb drive is checked again for each workspace, so a drive removed mid-export
            // makes the rest return false.
            boolean thumbDriveStatus = mEssentialsFrame.getDocument().getThumbDriveStatus();
            if(!thumbDriveStatus)
                return false;

            if (fileBrowser == null)
                return false;

            String filePath = fileBrowser.getFilePath();

            if(WSName == null)
                return false;

            //If File Name already exists,
            // set the file name again by adding 1,2 ....
            String strFileName = filePath + "/" + WSName + "." + mWsExtension;
            File DirFileName = new File(strFileName);
            int Extension = 1;
            // If "Line1.wsp" exists the next try is "Line1(1).wsp", then "Line1(2).wsp", and so on
            // until an unused name turns up.
            while(DirFileName.exists()){
                strFileName = filePath + "/" + WSName + "(" + Extension + ")." + mWsExtension;
                DirFileName = new File(strFileName);
                Extension++;
            }

            //Create the file
            DirFileName.createNewFile();
            // Any exception, including one from createNewFile, is caught below and reported only
            // as false.
            boolean bWritten = WriteToFile(DirFileName);
            if(!bWritten)
                return false;

        }catch (Exception e){
            return false;
        }

        return true;
    }

    /*
        Write workspace to the selected file.
     */
    private boolean WriteToFile(File file){

        FileOutputStream out = null;
        try{
            // Opening with append set to false truncates the file, so its contents are only what
            // is written below.
            out=new FileOutputStream(file, false);
            ObjectOutputStream objout=new ObjectOutputStream(out);

            // If no settings come back, the file is removed and the method returns false.
            byte[] bytesBuf = mDbManager.getWorkspaceSettings(mCurSelectedWSID);
            if(bytesBuf != null ){
                // The header is written with writeObject: the serialized strings "WSP", "+++", the
                // version, then "+++" again.
                objout.writeObject("WSP");
                objout.writeObject("+++");
                objout.writeObject(mVersion);
                objout.writeObject("+++");

                int bytesSize = bytesBuf.length;
                // The length is written before the settings bytes so a reader knows how many to
                // read. For 120 bytes that is writeInt(120) followed by 120 raw bytes, then one
                // type byte.
                objout.writeInt(bytesSize);
                objout.write(bytesBuf);
                objout.writeByte(Document.OBJECT_TYPE_WORKSPACE);

            }
            // The stream is closed before the empty file is deleted, so no open handle is left on
            // it.
            objout.close();
            if(bytesBuf == null){
                file.delete();
                return false;
            }

        }catch(Exception e){
            // On an exception only the underlying file stream is closed. A partly written file is
            // not deleted.
            if(out != null){
                try{
                    out.close();
                }catch(Exception ex){
                }
            }
            return false;
        }

        return true;
    }

    private class FBExportListener implements FileBrowserListener
    {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb)
        {
            // Cancelling the browser, or any result other than RETURN_FILEOPEN, ends the flow with
            // nothing exported.
            if(returnCode != FileBrowser.ReturnCodes.RETURN_FILEOPEN)
            {
                return;
            }

            AsyncExport AsyncExport = new AsyncExport(fb);
            AsyncExport.execute();
        }
    }

    /*
        Open the file browser to choose the export destination
     */
    private void getFileNameToExport() {

        try{
            // The thumb drive directory serves as both the browser's root and its starting path.
            String filePath = mEssentialsFrame.getThumbDriveDirectory();

            //display directory browser
            FileBrowser saveFileBrowser = new FileBrowser(mContext, true);

            saveFileBrowser.setModal(false);
            String [] fileExtensions = {mWsExtension};
            saveFileBrowser.setFileExtensions(fileExtensions);
            saveFileBrowser.setExtension(fileExtensions[0]);
            saveFileBrowser.setRootPath(filePath);
            saveFileBrowser.setPath(filePath);

            saveFileBrowser.setFBListener(new FBExportListener());
            String strFileType=  mContext.getResources().getString(R.string.label_export) +  " "  + mContext.getResources().getString(R.string.label_to);
            // FILE_DIR_PATH makes the browser return a directory, which exportWorkSpaceToFile
            // reads through getFilePath.
            saveFileBrowser.openFileBrowser(FileBrowser.FILE_DIR_PATH, strFileType);

        }catch(Exception ex){
        }
    }

    /**
     * Runs the export in three stages: a wait cursor before, the export itself, and a result toast
     * plus event log after.
     */
    public class AsyncExport extends AsyncTask<Void, Void, Integer>
    {
        private WaitCursor wait_cursor = null;
        private FileBrowser mFileBrowser = null;
        Integer nSuccessfullyExports = 0;

        public AsyncExport(FileBrowser FileBrowser) {
            mFileBrowser = FileBrowser;
        }

        @Override
        protected void onPreExecute() {
            wait_cursor = new WaitCursor(mContext);

            wait_cursor.setBmpResID(R.drawable.icon_sensordiscover_progress);

            String strPleaseWait = mContext.getResources().getString(R.string.Datamanager_PleaseWait_Part_MSG);
            wait_cursor.setText(strPleaseWait);
            wait_cursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
            wait_cursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));

            wait_cursor.setSize((int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width), (int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));
            wait_cursor.startProgress();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // The export touches UI (toasts), so it runs on the main thread
            Handler handler = new Handler(mContext.getMainLooper());
            // The export is posted to the main looper and doInBackground returns without waiting
            // for it, so the count comes from the field the runnable sets.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    nSuccessfullyExports = ExportWorkspaces(mFileBrowser);
                }
            });

            return nSuccessfullyExports;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            // Nothing is reported or logged when no workspace was exported, but the wait cursor is
            // ended in every case.
            if (nSuccessfullyExports > 0) {

                long aryCheckedItemID[] = mListWS.getCheckItemIds();
                int nNumofSelectedWS = aryCheckedItemID.length;

                String strAlertPart2 = mContext.getResources().getString(R.string.Datamanager_OutOf_part_MSG);
                String strAlertPart3 = mContext.getResources().getString(R.string.Datamanager_OutOf_part_MSG);

                // With 2 of 3 checked workspaces written, the message is "2", the resource text,
                // "3", then the same resource text again.
                String strAlertMsg = Integer.toString(nSuccessfullyExports) + strAlertPart2 + Integer.toString(nNumofSelectedWS) + strAlertPart3;
                Toast.makeText(mContext, strAlertMsg, Toast.LENGTH_LONG).show();

                String strSelectedItems = "";
                // ArrayList.toString gives "[A, B]", so the event description reads the event ID,
                // a hyphen, then the bracketed names.
                strSelectedItems = mListofWorkSpaces.toString();
                String eventDescription = EREventIDs.Event_EXPORT_WORKSPACE + "-" + strSelectedItems;
                ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_EXPORT_WORKSPACE,
                        EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
                        EREventIDs.Event_CATEGORY_OPERATIONS, eventDescription, EREventIDs.Event_SEVERITY_NONE);

            }

            wait_cursor.endProgress();
        }
    }

}
