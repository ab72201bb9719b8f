/*
 * Copies diagnostic job files between the thumb drive and the instrument path through two file
 * browsers in a row. The constructor stores the task and path, and it opens the source browser
 * only when a thumb drive is present. The direction comes from comparing the task, ignoring case,
 * with the localized import and export labels. Import reads from the thumb drive and writes to the
 * instrument path, and export does the reverse. FBSourceListener keeps the chosen files and opens
 * a directory browser. FBDestListener then hands those files and the destination browser to
 * AsyncCopyJob, together with the task string.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.filebrowser.FileDetails;

import java.util.ArrayList;

public class ImportExportDiagnosticJobs {

    EssentialsFrame mEssentialsFrame = null;
    private Context mContext = null;

    private String mstrTask = "";   //import /export task
    private String mstrInstrumentPath="";
    private ArrayList<FileDetails> mSourceFiles = null;


    private String taskExport ;
    private String taskImport ;

    public ImportExportDiagnosticJobs (Context context ,String strTask, String strInstrumentPath) {
        // Each early return leaves the remaining fields at their defaults and opens no browser.
        if(context == null)
            return;

        mContext = context;
        // The context must be an EssentialsFrame, or this cast throws.
        mEssentialsFrame= (EssentialsFrame)mContext;

        // strTask and strInstrumentPath must not be null, because isEmpty is called on them
        // directly.
        if(strTask.isEmpty())
            return;
        mstrTask = strTask;

        if(strInstrumentPath.isEmpty())
            return;

        mstrInstrumentPath = strInstrumentPath;

        boolean thumbDriveStatus = mEssentialsFrame.getDocument().getThumbDriveStatus();
        if (thumbDriveStatus)
        {
            // These labels are set only when a drive is present. Otherwise they stay null, and
            // equalsIgnoreCase(null) is false, so a direct call to getSourceFiles uses an empty
            // path.
            taskExport = mContext.getString(R.string.label_export);
            taskImport = mContext.getString(R.string.label_import);
            getSourceFiles();
        }
    }

    public void getSourceFiles()
    {
        try
        {
            String path = "";
            if(mstrTask.equalsIgnoreCase(taskImport)) {
                path = mEssentialsFrame.getThumbDriveDirectory();
            }
            else if(mstrTask.equalsIgnoreCase(taskExport)) {
                path = mstrInstrumentPath;
            }

            String strcsv = mContext.getString(R.string.ids_FormatCSV);
            String strrepeatability = mContext.getString(R.string.diagnostics_test_Repeatability);
            String strNDFilter = mContext.getString(R.string.diagnostics_test_ND_Filter);
            String strDidymium = mContext.getString(R.string.diagnostics_test_DidymiumFilter);
            String strHaze = mContext.getString(R.string.diagnostics_test_Haze_Standard);
            String strRunAuto = mContext.getString(R.string.diagnostics_Run_Auto_Diag);
            // The list filters the browser to these extension strings, and the first entry is the
            // default extension.
            String[] fileExt = {strcsv, strrepeatability, strNDFilter, strDidymium,strHaze ,strRunAuto};

            FileBrowser fileBrowserObj = new FileBrowser(mContext,true);
            fileBrowserObj.setFileExtensions(fileExt);
            fileBrowserObj.setExtension(fileExt[0]);
            fileBrowserObj.showFileExtension(true);
            fileBrowserObj.setModal(false);
            fileBrowserObj.setPath(path);
            fileBrowserObj.setFBListener(new FBSourceListener());
            // "%s" is appended so that the task label fills the title through String.format.
            String strTitle = mContext.getString(R.string.IDS_EZMQCEssentials_SelectJobsTo_Part_MSG)+ "%s";
            String strBtnText = mContext.getString(R.string.OK);
            fileBrowserObj.openFileBrowser(FileBrowser.FILE_EXPORT, String.format(strTitle,mstrTask), strBtnText);

        }
        catch (Exception ex){
        }
    }

    private class FBSourceListener implements FileBrowserListener
    {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb)
        {
            if(returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN)
            {
                // The selected files are kept in this field until the destination browser returns,
                // and FBDestListener reads them from there.
                mSourceFiles = fb.getSelctedFiles();
                if(mSourceFiles == null)
                {
                    return;
                }
                getDestFileName();
            }

        }
    }

    private class FBDestListener implements FileBrowserListener
    {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb)
        {
            // Results other than RETURN_FILEOPEN, such as cancelling, end the flow without copying
            // anything.
            if(returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN)
            {
                AsyncCopyJob AsyncImportExport = new AsyncCopyJob(mContext,mSourceFiles,fb);
                AsyncImportExport.setTaskOperation(mstrTask);
                AsyncImportExport.execute();
            }
        }
    }

    private void getDestFileName()
    {
        String path = "";
        // This is the reverse of the mapping in getSourceFiles, so the destination is the side the
        // files did not come from.
        if(mstrTask.equalsIgnoreCase(taskImport)) {
            path = mstrInstrumentPath;
        }
        else if(mstrTask.equalsIgnoreCase(taskExport)) {
            path = mEssentialsFrame.getThumbDriveDirectory();
        }

        FileBrowser fileBrowserObj = new FileBrowser(mContext);
        fileBrowserObj.setModal(false);
        fileBrowserObj.setPath(path);
        fileBrowserObj.setFBListener(new FBDestListener());
        String strExport=  mContext.getString(R.string.label_export) + " " + mContext.getString(R.string.label_to);
        String strImport=  mContext.getString(R.string.label_import) + " " + mContext.getString(R.string.label_to);
        String strTitle = "";
        if(mstrTask.equalsIgnoreCase(taskExport)){
            strTitle = strExport;
        }
        else if(mstrTask.equalsIgnoreCase(taskImport)){
            strTitle = strImport;
        }
        // If the task matches neither label, the path and title stay empty strings.
        fileBrowserObj.openFileBrowser(FileBrowser.FILE_DIR_PATH, strTitle, mContext.getString(R.string.OK));
    }
}
