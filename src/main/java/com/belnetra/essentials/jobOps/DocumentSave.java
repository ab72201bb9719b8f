/*
 * Saves the current document, either straight to its known job file path or after the user picks a
 * location in a file browser opened in save mode. The shared flag mDocument.mSaveInProgress makes
 * save and saveAs ignore calls while a save is running. It is released on cancel, when nothing is
 * modified, or after the background write ends. When the browser returns a file, FBSaveListener
 * stores the full path and job name and starts AsyncSave. AsyncSave shows a progress dialog,
 * writes on a worker thread and notifies the document listener on success.
 */
package com.belnetra.essentials.jobOps;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.text.SimpleDateFormat;

public class DocumentSave {
    private Resources res;

    private Document mDocument;

    /*
     * `````````````````````````````````````````````````````````````````````````````````````````
     *
     * Constructor
     */
    public DocumentSave(Document mDocument) {
        this.mDocument = mDocument;
        // Clears the shared save flag so the first save or saveAs call on this document is not
        // ignored.
        mDocument.mSaveInProgress = false;
        res = mDocument.getContext().getResources();
    }

    /*
     * `````````````````````````````````````````````````````````````````````````````````````````
     *
     * Save
     */
    public void saveAs() {
        // Unlike save, saveAs skips the modification check and goes to the file browser whenever
        // no save is running.
        if (mDocument.mSaveInProgress == true){
            return;}
        mDocument.mSaveInProgress = true;
        saveFile();
    }

    public void save() {
        if (mDocument.mSaveInProgress == true) {
            return;
        }
        mDocument.mSaveInProgress = true;
        // An unmodified document is not written; the flag set just above is released so later
        // calls still work.
        if (mDocument.isModified()) {
            // With no job file path yet, the user must choose one first, so this save behaves like
            // saveAs.
            if (mDocument.getJobFilePath() == null) {
                saveFile();
            } else {
                new AsyncSave().execute();
            }
        } else {
            // nothing to save, release the flag
            mDocument.mSaveInProgress = false;
        }
    }

    /*
    * `````````````````````````````````````````````````````````````````````````````````````````
    *
    *  SaveFile
    */
    private void saveFile() {
        // Returns when a browser is already open, so repeated requests do not stack a second save
        // dialog.
        if (mDocument.mSaveDlgOpenStatus == true){
            return;
        }
        //Get file name
        String filename = mDocument.getJobFileName();
        // A job that was never named gets a generated name from getDefaultFileName.
        if (filename == null) {
            filename = getDefaultFileName();
        }

        FileBrowser fb = new FileBrowser(mDocument.getContext());
        fb.setModal(false);
        fb.setDefaultFileName(filename);
        String[] fileExt = new String[1];
        fileExt[0] = mDocument.getJobFileExtension();
        fb.setFileExtensions(fileExt);
        fb.setExtension(mDocument.getJobFileExtension());
        String path = mDocument.getLastOpenDirPath();

        // The browser size comes from dimension resources in pixels, truncated to whole pixels by
        // the int cast.
        int width = (int) mDocument.getContext().getResources().getDimension(R.dimen.app_filebrowser_width);
        int height = (int) mDocument.getContext().getResources().getDimension(R.dimen.app_filebrowser_height);
        fb.setSize(width, height);

        if (path != null)
            fb.setPath(path);

        fb.setFBListener(new FBSaveListener());
        // Marked open before the browser is shown; FBSaveListener clears it for every return code.
        mDocument.mSaveDlgOpenStatus = true;
        // 2 opens the browser in save mode
        fb.openFileBrowser(FileBrowser.FILE_SAVE, res.getString(R.string.label_save_job));
    }

    /*
     * `````````````````````````````````````````````````````````````````````````````````````````
     *
     * FileBrowserListener
     */
    private class FBSaveListener implements FileBrowserListener {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes rc, FileBrowser fb) {
            String path = "";
            if (rc == FileBrowser.ReturnCodes.RETURN_FILESAVE) {
                mDocument.mSaveDlgOpenStatus = false;
                path = fb.getFilePath();
                String fn = fb.getFileName();
                // The chosen directory and file name are joined with a slash into the path that
                // AsyncSave writes to.
                mDocument.setJobFilePath(path + "/" + fn);
                mDocument.saveLastSaveDirPath(path);
                // The job name becomes the chosen file name minus its extension.
                mDocument.getJob().mJobName = FileBrowser.getFileNameWithoutExtension(fn);
                new AsyncSave().execute();
            } else {
                // Any other return code counts as a cancel: both flags are released and nothing is
                // written.
                mDocument.mSaveInProgress = false;
                mDocument.mSaveDlgOpenStatus = false;
            }
            if (!path.isEmpty())
                mDocument.saveLastSaveDirPath(path);
        }
    }

    /*
    * `````````````````````````````````````````````````````````````````````````````````````````
    *
    * AsyncTask
    */
    private class AsyncSave extends AsyncTask<Void, Void, Boolean> {
        private ScanDialog mScanDialog;

        @Override
        protected void onPreExecute() {
            // The progress dialog is built here on the UI thread, before doInBackground runs, and
            // stays non-modal.
            mScanDialog = new ScanDialog(mDocument.getContext());
            mScanDialog.setBkgImage(R.drawable.dialog_bkg);
            mScanDialog.setText(res.getString(R.string.label_saving) + "...");
            mScanDialog.setModal(false);
            mScanDialog.animate(false);
            mScanDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            LogRecorder.logRecord("AsyncSave running on DocumentSave");
            // Runs on a worker thread; the Boolean from onSaveDocument decides in onPostExecute
            // whether the listener hears of the save.
            return mDocument.onSaveDocument(mDocument.getJobFilePath());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A failed save gives no callback, but the flag is still cleared and the dialog
            // dismissed, so the user can try again.
            if (result) {
                DocumentListener dl = mDocument.getDocumentListener();
                if (dl != null) {
                    dl.onDocumentSave();
                }
            }
            mDocument.mSaveInProgress = false;
            mScanDialog.dismiss();
        }
    }
    /**
     * Builds a name from the current time as yyyyMMdd_HHmmss, then the connected sensor's serial
     * number and the workspace name, each after an underscore.
     */
    private String getDefaultFileName() {
        String name = res.getString(R.string.filebrowser_Untitled);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            name = sdf.format(System.currentTimeMillis());
            name = name + "_" + mDocument.getConnectedSensorInfo().mSerialNumber;
            name = name + "_" + mDocument.getJobWorkSpace().mWorkSpaceName;
        }
        catch (Exception e) { /* no code */ }
        return name;
    }
}
