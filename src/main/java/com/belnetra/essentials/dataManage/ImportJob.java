/*
 * Imports one or more job files from the thumb drive into a chosen folder and registers each one
 * in the database. The constructor opens a multi-select browser rooted at the thumb drive and
 * filtered to the job extension. Its listener stores the selection and opens a directory browser
 * at the last opened folder, whose listener starts AsyncImportJob. That task shows a progress
 * dialog, posts the per-file work to the main thread and waits on a shared lock until it finishes.
 * Each file is read and checked, written under a free name in the target folder, then loaded as a
 * Job for its database record.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowser.ReturnCodes;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.filebrowser.FileDetails;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class ImportJob {

    private Context mContext;

    private EssentialsFrame mEssentialsFrame;
    /**
     * Only files with this extension are offered by the import browser.
     */
    private final String mJobExtension = "ezm";

    /**
     * The selection from the first browser, read on the main thread by Importjobs; a null
     * selection stops the chain.
     */
    private ArrayList<FileDetails> mImportSelectedFiles = null;
    /**
     * Per-file working state. getSourceFileName and getFileName fill these for the current file,
     * readJobFile reads mSourceFileJob, and saveToJobFile writes to mDestFileJob and may rename
     * it. When onPostExecute runs, mSourceFileName still holds the last file's name.
     */
    private String mDestFileJob = null, mDestFileName = null, mSourceFileJob = null,
            mSourceFileName = null;

    /**
     * Payload of the file being imported. It is replaced on each successful read and written
     * unchanged to the destination.
     */
    private byte[] mJobBlob = null;
    /**
     * Lock shared by doInBackground and Importjobs: the background thread waits on it, and
     * Importjobs notifies it when every file has been handled.
     */
    private Object mObjImportJobAsync = new Object();

    public ImportJob(Context context) {
        mContext = context;
        mEssentialsFrame = ((EssentialsFrame) mContext);
        // Without a thumb drive no browser opens and the object does nothing further.
        if (mEssentialsFrame.getDocument().getThumbDriveStatus()) {
            getJobFileToImport();
        }
    }

    /**
     * Opens the source browser in multi-select mode, with the thumb drive directory as both root
     * and starting path. Any exception while setting it up is swallowed, so the import simply does
     * not start.
     */
    public void getJobFileToImport() {

        try {
            String fileName = null;
            String thumbDrivePath = mEssentialsFrame.getThumbDriveDirectory();

            fileName = thumbDrivePath;

            FileBrowser fileBrowser = new FileBrowser(mContext, true);
            fileBrowser.setModal(false);
            String fileArr[] = new String[] { mJobExtension };
            fileBrowser.setFileExtensions(fileArr);
            fileBrowser.setExtension(fileArr[0]);
            fileBrowser.setRootPath(thumbDrivePath);
            fileBrowser.setPath(fileName);
            fileBrowser.setFBListener(new FBImportListener());

            Resources res = mContext.getResources();
            String strFileBrowserHead = res
                    .getString(R.string.Datamanager_SelectJobsTo_Import_Part_MSG);
            String strOK = res.getString(R.string.OK);

            fileBrowser.openFileBrowser(FileBrowser.FILE_OPEN_MULTISELECT,
                    strFileBrowserHead, strOK);
        } catch (Exception e) {
            /* something wrong */}
    }

    /**
     * Second step: asks for a target directory, starting in the document's last opened directory.
     * The chosen browser is then passed to AsyncImportJob through FBSaveListener.
     */
    private void getDestFileName() {

        String fileName = null;
        String lastOpenDirPath = mEssentialsFrame.getDocument()
                .getLastOpenDirPath();

        fileName = lastOpenDirPath;

        FileBrowser fileBrowser = new FileBrowser(mContext);
        fileBrowser.setModal(false);
        fileBrowser.setPath(fileName);
        fileBrowser.setFBListener(new FBSaveListener());
        Resources res = mContext.getResources();
        String strFileBrowserHead = res.getString(R.string.label_import)
                + " "
                + res.getString(R.string.label_to);
        String strOK = res.getString(R.string.OK);

        fileBrowser.openFileBrowser(FileBrowser.FILE_DIR_PATH, strFileBrowserHead,
                strOK);
    }

    /**
     * Joins the browser's chosen directory with the given name; Importjobs passes the source file
     * name so the copy keeps its name. mDestFileJob is cleared first so a failure does not leave
     * the previous file's path in place.
     */
    private boolean getFileName(FileBrowser aFileBrowser, String destFileName) {

        try {

            mDestFileJob = ""; // special value, for reset

            if (aFileBrowser == null) {
                return false;
            }

            String path = aFileBrowser.getFilePath();
            mDestFileName = destFileName;

            if ((path == null) || path.isEmpty()) {
                return false;
            }

            if ((mDestFileName == null) || mDestFileName.isEmpty()) {
                return false;
            }

            // store file name
            mDestFileJob = path + "/" + mDestFileName;

            return true;

        } catch (Exception e) {
            // something wrong
        }
        // Return false on error.
        return false;
    }

    /**
     * Rebuilds the source path from the directory part of FD.mFilePath plus FD.mFileName. For
     * example, mFilePath /x/y/a.ezm gives /x/y, and with mFileName a.ezm the result is /x/y/a.ezm.
     * A path with no slash is rejected.
     */
    private boolean getSourceFileName(FileDetails FD) {

        try {

            mSourceFileJob = ""; // special value, for reset

            if (FD == null) {
                return false;
            }

            String path = FD.mFilePath;
            int loc = path.lastIndexOf('/');
            if (loc == -1) {
                return false;
            }
            path = path.substring(0, loc);
            mSourceFileName = FD.mFileName;

            if ((path == null) || path.isEmpty()) {
                return false;
            }

            if ((mSourceFileName == null) || mSourceFileName.isEmpty()) {
                return false;
            }

            // store file name
            mSourceFileJob = path + "/" + mSourceFileName;

            return true;

        } catch (Exception e) {
            // something wrong
        }
        // Return false on error.
        return false;
    }

    /**
     * Reads the layout that saveToJobFile writes: an int length, that many blob bytes, then one
     * end-mark byte that must equal Document.OBJECT_TYPE_JOB.
     */
    private boolean readJobFile() {

        ObjectInputStream aObjInputStream = null;
        FileInputStream aFileInputStream = null;
        byte end_mark;
        int blob_length = 0;
        boolean result = false;

        try {
            // open file and read blob
            aFileInputStream = new FileInputStream(mSourceFileJob);
            aObjInputStream = new ObjectInputStream(aFileInputStream);

            blob_length = aObjInputStream.readInt();

            // Rejects a non-positive length, or one larger than the whole file, before allocating.
            // For example, a 500-byte file that declares 10000 bytes fails here rather than
            // allocating the array.
            if (blob_length <= 0
                    || blob_length > new File(mSourceFileJob).length()) {
                aObjInputStream.close();
                return false;
            }

            mJobBlob = new byte[blob_length];
            aObjInputStream.readFully(mJobBlob);

            // A file that ends right after the blob is accepted as a job; only a present end mark
            // of another type is rejected.
            if (aObjInputStream.available() > 0) {
                end_mark = aObjInputStream.readByte();
            } else {
                end_mark = Document.OBJECT_TYPE_JOB;
            }
            aObjInputStream.close();

            // validate read data
            if (end_mark != Document.OBJECT_TYPE_JOB) {
                return false; // not right
            }
            if (mJobBlob == null) {
                return false;
            }

            result = true;

        } catch (Exception ex) {
            // error occurred on read file
            if (aFileInputStream != null) {
                try {
                    aFileInputStream.close();
                } catch (Exception e) {
                    // ignore
                }
            }
            // The toast can be shown here because this method runs inside Importjobs, which is
            // posted to the main thread.
            Resources res = mContext.getResources();
            String strMessage = res
                    .getString(R.string.Datamanager_FailedToRead_Part_MSG);
            Toast.makeText(mContext, strMessage + mSourceFileName,
                    Toast.LENGTH_LONG).show();
            result = false;
        }

        return result;
    }

    /**
     * Reads the selected job file into the job blob.
     * @return true if the job file was read successfully
     */

    private boolean importJobFile() {

        boolean result = false;
        // file should be opened
        try {

            // The import step is the read alone; any exception becomes false.
            result = readJobFile();

            if (!result) {
                return false;
            }

        } catch (Exception ex) {
            // something wrong
            result = false;
        }

        return result;
    }

    /**
     * Writes mJobBlob to mDestFileJob, picking a free name if that file exists, then loads the
     * blob as a Job and adds its settings record to the database. filePath is the target
     * directory, used to rebuild the path when renaming.
     */
    private boolean saveToJobFile(String filePath) {

        File destFile;
        boolean result = false;
        String filePath1;
        String extension;
        int n = 1;
        try {

            // no file name
            if (mDestFileJob == null) {
                return false;
            }

            // Trying opening file, if already exists, append and open
            destFile = new File(mDestFileJob);
            filePath1 = null;
            extension = null;

            // open if not exist
            while (destFile.exists()) {

                // build new file name: append (No.) to filename
                int i = mDestFileName.lastIndexOf('.');
                if (i == -1) {
                    mDestFileJob = filePath + "/" + mDestFileName + "(" + n
                            + ")";

                    Resources res = mContext.getResources();
                    String strMessage = res
                            .getString(R.string.Datamanager_FileNameExists_Part_MSG);

                    Toast.makeText(mContext,
                            strMessage + mDestFileName + "(" + Integer.toString(n) + ")", Toast.LENGTH_LONG)
                            .show();
                } else if (i > 0 && i <= mDestFileName.length()) {
                    filePath1 = mDestFileName.substring(0, i);
                    extension = mDestFileName.substring(i + 1,
                            mDestFileName.length());
                    mDestFileJob = filePath + "/" + filePath1 + "(" + n + ")."
                            + extension;

                    Resources res = mContext.getResources();
                    String strMessage = res
                            .getString(R.string.Datamanager_FileNameExists_Part_MSG);

                    Toast.makeText(
                            mContext,
                            mDestFileName + strMessage + filePath1 + "("
                                    + Integer.toString(n) + ")." + extension,
                            Toast.LENGTH_LONG).show();
                }

                destFile = new File(mDestFileJob);
                n++;
            }

            // open successfully after renaming, or create new file
            result = destFile.createNewFile();
            if (!result) {
                return result;
            }

            // create the file object output
            FileOutputStream aFileOutputStream = new FileOutputStream(mDestFileJob);
            try {
                ObjectOutputStream aObjOutputStream = new ObjectOutputStream(
                        aFileOutputStream);

                // write the header, followed by the blob
                aObjOutputStream.writeInt(mJobBlob.length);
                aObjOutputStream.write(mJobBlob);
                // add end mark
                aObjOutputStream.writeByte(Document.OBJECT_TYPE_JOB);

                // close job file stream
                aObjOutputStream.close();
            } finally {
                aFileOutputStream.close();
            }

            // The blob is parsed only after the file is written. If loading or the database call
            // throws, the written file stays but the method returns false through the catch.
            Job aJob = null;
            aJob = new Job();
            aJob.load(mJobBlob);
            ((EssentialsFrame) mContext)
                    .getDBManager()
                    .addJobSettingsRecord(aJob.mJobID, aJob.mJobName,
                            aJob.mWorkSpace.getBlob(),
                            aJob.mDataObject.mStandardData.mRecordID,
                            aJob.mProductSetupID);
            // filePath1 and extension are set only when a rename with an extension happened, so
            // the message names the renamed file; otherwise it names the original.
            if (filePath1 != null && extension != null) {
                Resources res = mContext.getResources();
                String strMessage = res
                        .getString(R.string.Datamanager_Successfully_Imported_Part_MSG);
                Toast.makeText(
                        mContext,
                        strMessage + filePath1 + "(" + Integer.toString(n - 1) + ")."
                                + extension + " file", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Resources res = mContext.getResources();
                String strMessage = res
                        .getString(R.string.Datamanager_Successfully_Imported_Part_MSG);
                Toast.makeText(mContext, strMessage + mDestFileName + " file.",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            result = false;
        }

        return result;
    }

    /**
     * Ends the chain on cancel or on a null selection; otherwise it moves on to choosing the
     * destination.
     */
    private class FBImportListener implements FileBrowserListener {

        @Override
        public void onFileBrowser(ReturnCodes aState, FileBrowser aFileBrowser) {

            if (aState == ReturnCodes.RETURN_FILEOPEN) {

                mImportSelectedFiles = aFileBrowser.getSelctedFiles();

                if (mImportSelectedFiles == null) {
                    return;
                }

                getDestFileName();
            } else if (aState == ReturnCodes.RETURN_CANCEL) {
                ;// canceled
            }
        }
    }

    private class FBSaveListener implements FileBrowserListener {

        @Override
        public void onFileBrowser(ReturnCodes aState, FileBrowser aFileBrowser) {

            if (aState == ReturnCodes.RETURN_FILEOPEN) {

                // A new task runs for each confirmation. The browser is kept so each file's
                // destination directory comes from it.
                new AsyncImportJob(aFileBrowser).execute();

            } else if (aState == ReturnCodes.RETURN_CANCEL) {
                ;// canceled
            }
        }
    }

    /**
     * Runs the import behind a progress dialog. Importjobs shows toasts, so it is posted to the
     * main thread while the background thread blocks on mObjImportJobAsync, and bres carries the
     * result back.
     */
    private class AsyncImportJob extends AsyncTask<Void, Void, Boolean> {
        FileBrowser mFilebrowser = null;
        Boolean bres = false;
        private ScanDialog mScanDialog = null;

        public AsyncImportJob(FileBrowser aFileBrowser) {
            mFilebrowser = aFileBrowser;
        }

        /**
         * Handles every selected file in order. A failure on one file shows a toast and the loop
         * goes on, so the returned value reflects the last file only.
         */
        private boolean Importjobs() {
            // This block can only be entered once doInBackground's wait has released the lock, so
            // the notify below always finds the background thread already waiting.
            synchronized (mObjImportJobAsync) {
                boolean result = false;
                Iterator<FileDetails> iter = mImportSelectedFiles.iterator();
                while (iter.hasNext()) {
                    FileDetails FD = iter.next();
                    if (getSourceFileName(FD)) {
                        result = importJobFile();
                        if (result) {
                            if (getFileName(mFilebrowser, mSourceFileName)) {
                                result = saveToJobFile(mFilebrowser
                                        .getFilePath());
                            }
                            if (!result) {
                                Resources res = mContext.getResources();
                                String strMessage = res
                                        .getString(R.string.Datamanager_FailedToImport_JobFile_Part_MSG);
                                Toast.makeText(mContext, strMessage,
                                        Toast.LENGTH_LONG).show();

                            }
                        }
                    } else {
                        // could not read selected files.
                        Resources res = mContext.getResources();
                        String strMessage = res
                                .getString(R.string.Datamanager_FailedToImportFiles_Part_MSG);
                        Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG)
                                .show();
                    }
                }

                // wake up the background thread waiting in doInBackground
                mObjImportJobAsync.notify();
                return result;
            }

        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the non-modal progress dialog is visible
            // before the background work starts.
            mScanDialog = new ScanDialog(mContext);

            mScanDialog.setBkgImage(R.drawable.dialog_bkg);

            Resources res = mContext.getResources();
            String label_importing = "...";

            label_importing = res.getString(R.string.label_importing) + "...";

            mScanDialog.setText(label_importing);
            mScanDialog.setModal(false);
            mScanDialog.animate(false);
            mScanDialog.show();

        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // The lock is held from before the post until wait releases it, and that is what
            // orders the handshake with Importjobs.
            synchronized (mObjImportJobAsync) {

                try {
                    // Fixed two-second pause before the import starts, while the progress dialog
                    // stays up.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // the import shows toasts, so it runs on the main thread
                Handler handler = new Handler(mContext.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        bres = Importjobs();
                    }
                });

                try {
                    // Releases the lock so the posted Importjobs can run, and resumes once
                    // Importjobs calls notify.
                    mObjImportJobAsync.wait();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return bres;
        }

        /**
         * Runs on the main thread after the import finishes. The event and the audit record name
         * the last processed source file. The audit goes into the document's current job with its
         * sensor serial number, and that job is saved again if autosave is on.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            String strFileName = ((EssentialsFrame) mContext).getDocument()
                    .getJobFileNameWithoutExtension(mSourceFileName);

            String strEventDescription = EREventIDs.Event_IMPORT_JOBS + "-"
                    + strFileName;

            ERServerObjCreator.mObjERServer
                    .AddEvent(
                            EREventIDs.Event_IMPORT_JOBS,
                            EREventIDs.Event_TYPE_INFORMTION,
                            Job.mstrUserName,
                            EREventIDs.Event_CATEGORY_OPERATIONS,
                            strEventDescription,
                            EREventIDs.Event_SEVERITY_NONE);

            StringBuilder strOption = new StringBuilder();

            strOption.append(((EssentialsFrame) mContext).getResources()
                    .getString(R.string.Datamanager_Imported_Part_MSG));
            strOption.append(" ");
            strOption.append(((EssentialsFrame) mContext).getResources()
                    .getString(R.string.label_To));
            strOption.append(" - ");

            strOption
                    .append(((EssentialsFrame) mContext).getDocument().getJob().mJobSensorInfo.mSerialNumber);
            ((EssentialsFrame) mContext).getDocument().getJob()
                    .AddFileAuditRecord(ERAuditIDs.AUDIT_IMPORT_JOB,
                            strOption.toString());

            if (((EssentialsFrame) mContext).getDocument().getJob().mWorkSpace.mAutoSaveStatus) {
                ((EssentialsFrame) mContext).getDocument().saveCurrentJob();
            }

            // The progress dialog is closed last, after the logging and any save.
            mScanDialog.dismiss();

        }
    }

}
