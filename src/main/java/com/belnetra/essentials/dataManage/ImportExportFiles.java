/*
 * Copies files the user picks between the thumb drive and the instrument path through two file
 * browsers opened one after the other. The constructor checks its inputs and starts the source
 * browser only when a thumb drive is present. The direction comes from comparing the task,
 * ignoring case, with the localized import and export labels. FBSourceListener stores the selected
 * files and opens a directory browser. FBDestListener then starts AsyncCopyJob with those files,
 * that browser and the task string.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.filebrowser.FileDetails;

import java.util.ArrayList;

public class ImportExportFiles
{
    EssentialsFrame mEssentialsFrame = null;
    private Context mContext = null;

    private String mstrTask = "";   //import /export task
    private String mstrInstrumentPath="";
    private ArrayList<FileDetails> mSourceFiles = null;


    private String taskExport ;
    private String taskImport ;
    public ImportExportFiles(Context context ,String strTask, String strInstrumentPath)
    {
        if(context == null)
        {
            return;
        }

        mContext = context;
        // The context must be an EssentialsFrame, or this cast throws.
        mEssentialsFrame = (EssentialsFrame)mContext;

        // A null task or path throws here. An empty one returns and leaves later fields at their
        // defaults.
        if(strTask.isEmpty())
        {
            return;
        }

        mstrTask = strTask;

        if(strInstrumentPath.isEmpty())
        {
            return;
        }

        mstrInstrumentPath = strInstrumentPath;

        boolean thumbDriveStatus = mEssentialsFrame.getDocument().getThumbDriveStatus();
        if (thumbDriveStatus)
        {
            // The labels are loaded only when a drive is present, since they are needed only for
            // the browsers opened below.
            taskExport = mContext.getResources().getString(R.string.label_export);
            taskImport = mContext.getResources().getString(R.string.label_import);
            getSourceFiles();
        }


    }


    public void getSourceFiles()
    {
        try {
            String path = "";
            // Import browses the thumb drive for sources and export browses the instrument path.
            if(mstrTask.equalsIgnoreCase(taskImport)) {
                path = mEssentialsFrame.getThumbDriveDirectory();
            }
            else if(mstrTask.equalsIgnoreCase(taskExport)) {
                path = mstrInstrumentPath;
            }

            FileBrowser fileBrowserObj = new FileBrowser(mContext,true);



            fileBrowserObj.setModal(false);
            // This check compares case-sensitively, while the direction checks use
            // equalsIgnoreCase.
            if(mstrTask.equals(taskExport)){
                String rootpath[] ={"Belnetra","Download"};
                fileBrowserObj.setRootDirPath(rootpath);
                fileBrowserObj.showRootDirPath(true);
            }

            fileBrowserObj.setPath(path);
            fileBrowserObj.setFBListener(new FBSourceListener());
            String strTitle = mContext.getResources().getString(R.string.Datamanager_SelectFile_Part_MSG);
            String strBtnText = mContext.getResources().getString(R.string.OK);
            // Unlike the diagnostic job browser, no extension filter is set, and multiple files
            // can be selected.
            fileBrowserObj.openFileBrowser(FileBrowser.FILE_OPEN_MULTISELECT, String.format(strTitle,mstrTask), strBtnText);
        }
        catch (Exception ex){
        }
    }



    private class FBSourceListener implements FileBrowserListener {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb) {
            if (returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
                // The selection is kept until the destination browser returns, and FBDestListener
                // reads it then.
                mSourceFiles = fb.getSelctedFiles();
                if (mSourceFiles == null) {
                    return;
                }
                getDestFileName();
            }

        }
    }

    private class FBDestListener implements FileBrowserListener {

        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb) {
            if (returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
                AsyncCopyJob AsyncImportExport = new AsyncCopyJob(mContext, mSourceFiles, fb);
                AsyncImportExport.setTaskOperation(mstrTask);
                AsyncImportExport.execute();
            }
        }
    }

    private void getDestFileName() {

        String path = "";
        // This reverses the source mapping, so import copies to the instrument path and export
        // copies to the thumb drive.
        if (mstrTask.equalsIgnoreCase(taskImport)) {
            path = mstrInstrumentPath;
        } else if (mstrTask.equalsIgnoreCase(taskExport)) {
            path = mEssentialsFrame.getThumbDriveDirectory();
        }

        FileBrowser fileBrowserObj = new FileBrowser(mContext);
        fileBrowserObj.setModal(false);
        fileBrowserObj.setPath(path);
        fileBrowserObj.setFBListener(new FBDestListener());
        String strExport = mContext.getResources().getString(R.string.label_export) + " " + mContext.getResources().getString(R.string.label_to);

        String strImport=  mContext.getResources().getString(R.string.label_import) + " " + mContext.getResources().getString(R.string.label_to);

        String strTitle = "";
        if (mstrTask.equalsIgnoreCase(taskExport)) {
            strTitle = strExport;
        }
        else if (mstrTask.equalsIgnoreCase(taskImport)) {
            strTitle = strImport;
        }
        // If the task matches neither label, the path and title stay empty strings.
        fileBrowserObj.openFileBrowser(FileBrowser.FILE_DIR_PATH, strTitle,  mContext.getResources().getString(R.string.OK));
    }
}
