/*
 * Copies a list of chosen files into the folder the file browser currently shows, while a progress
 * dialog is on screen. The background thread waits two seconds, then posts the copy itself to the
 * main thread and blocks on a shared lock object until the copy calls notify. For each file, the
 * full source path is built from its folder and name. The destination path is built from the
 * browser's folder, and a name that already exists gets a "(n)" suffix. Toasts report a success or
 * each failure, and the dialog is dismissed when the task ends.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileDetails;
import com.belnetra.essentials.scandlg.ScanDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * The task operation must be set with setTaskOperation before execute, so the progress and success
 * texts can be chosen.
 */
public class AsyncCopyJob extends AsyncTask<Void, Void, Boolean> {

    Context mContext = null;
    FileBrowser mFilebrowser = null;
    /**
     * Holds the copy result that the main-thread runnable writes and doInBackground returns after
     * it wakes.
     */
    Boolean bres = false;

    private ScanDialog mScanDialog = null;
    String mstrTask = "";
    /**
     * The four path fields are scratch state, rewritten for each file by getSourceFileName and
     * getDestFileName and read right after by copyJobs.
     */
    private String mSourceFileJob = null;
    private String mSourceFileName = null;
    private String mDestFileJob = null;
    private String mDestFileName = null;
    private ArrayList<FileDetails> mSourceFiles = new ArrayList<FileDetails>();

    /**
     * Lock shared by doInBackground and copyJobs; its wait/notify pair hands the result from the
     * main thread back to the worker thread.
     */
    private Object mObjCopyJobAsync = new Object();
    String taskExport = "";
    String taskImport = "";

    public AsyncCopyJob(Context context, ArrayList<FileDetails> sourceFiles, FileBrowser filebrowser) {
        mContext = context;
        mFilebrowser = filebrowser;
        // The list is copied into this task's own list, so later changes to the caller's list do
        // not change which files are copied.
        mSourceFiles.addAll(sourceFiles);
        taskExport = mContext.getString(R.string.label_export);
        taskImport = mContext.getString(R.string.label_import);
    }

    public void setTaskOperation(String strTask){
        mstrTask=strTask;
    }

    @Override
    protected void onPreExecute() {

        String mstrMsg = "";
        // The task string is compared case-insensitively against the localized import and export
        // labels; any other value leaves the dialog text empty.
        if (mstrTask.equalsIgnoreCase(taskImport))
        {
            mstrMsg = mContext.getString(R.string.label_importing);
        }
        else if (mstrTask.equalsIgnoreCase(taskExport))
        {
            mstrMsg = mContext.getString(R.string.label_exporting);
        }
        mScanDialog = new ScanDialog(mContext);
        mScanDialog.setBkgImage(R.drawable.dialog_bkg);
        mScanDialog.setText(mstrMsg);
        mScanDialog.setModal(false);
        mScanDialog.animate(false);
        mScanDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The worker thread holds the lock here, so copyJobs on the main thread blocks at its own
        // synchronized block until wait() below releases the lock.
        synchronized (mObjCopyJobAsync) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // the copy runs on the main thread; this thread waits until it notifies
            new Handler(mContext.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bres = copyJobs();
                    if (bres) {
                        String mStrMsg = "";
                        if (mstrTask.equalsIgnoreCase(taskImport)) {
                            mStrMsg = mContext.getString(R.string.Datamanager_Imported_Successfully_Part_MSG);
                        } else if (mstrTask.equalsIgnoreCase(taskExport)) {
                            mStrMsg = mContext.getString(R.string.Diagnostics_Exported_Successfully_Part_MSG);
                        }
                        Toast.makeText(mContext, mStrMsg, Toast.LENGTH_LONG).show();
                    }
                }
            });
            try {
                // Releases the lock and sleeps until copyJobs calls notify after it has looped
                // over every file.
                mObjCopyJobAsync.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        // Runs after the main thread has set bres, because notify is reached only at the end of
        // copyJobs.
        return bres;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread once doInBackground returns, whether the copy succeeded or
        // failed.
        mScanDialog.dismiss();
    }


    /**
     * Copies each file with a channel transfer. The returned value reflects only the last file
     * processed, because bres is reassigned on every pass.
     */
    private boolean copyJobs() {
        synchronized (mObjCopyJobAsync) {
            boolean bres = false;
            //loop through the "source"
            for (FileDetails file : mSourceFiles) {
                // A file whose source path cannot be built skips the copy and falls through to the
                // failure toast.
                bres = getSourceFileName(file);

                if (bres) {
                    try {
                        // A destination that cannot be resolved is turned into a
                        // FileNotFoundException, so the catch below shows a toast and marks the
                        // file failed.
                        if (!getDestFileName(mFilebrowser, mSourceFileName)) {
                            throw new FileNotFoundException();
                        }

                        // Both streams are closed by try-with-resources, even when the transfer
                        // throws.
                        try (FileInputStream inStream = new FileInputStream(mSourceFileJob);
                             FileOutputStream outStream = new FileOutputStream(mDestFileJob)) {
                            FileChannel inChannel = inStream.getChannel();
                            FileChannel outChannel = outStream.getChannel();

                            // Success means the byte count transferred equals the source size. For
                            // example, a 4096-byte file succeeds only if transferFrom reports
                            // 4096.
                            bres = (outChannel.transferFrom(inChannel, 0, inChannel.size()) == inChannel.size());
                        }
                    } catch (Exception ex) {
                        Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        bres = false;
                    }
                }

                if (!bres) {
                    Toast.makeText(mContext, "" + mContext.getString(R.string.Datamanager_FailedToImportFiles_Part_MSG), Toast.LENGTH_LONG).show();
                }
            }
            // Wakes the worker thread blocked in doInBackground. This must run inside the
            // synchronized block, or notify would throw.
            mObjCopyJobAsync.notify();
            return bres;
        }
    }

    /**
     * Builds mSourceFileJob from the folder part of mFilePath plus mFileName. For example,
     * "/sdcard/jobs/a.job" with name "a.job" gives "/sdcard/jobs/a.job". A path with no '/', or
     * one whose only '/' is the first character such as "/a.job", gives an empty folder and
     * returns false.
     */
    private boolean getSourceFileName(FileDetails filename) {
        boolean bres = false;
        String strpath = "";
        String strname = "";
        String strSourceFileJob = "";
        try {
            mSourceFileJob = "";
            if (filename == null) {
                return bres;
            }

            strSourceFileJob = filename.mFilePath;
            int istart = strSourceFileJob.lastIndexOf('/');
            if (istart == -1) {
                return false;
            }

            // Keeps everything before the last '/', without the slash itself.
            strpath = strSourceFileJob.substring(0, istart);
            mSourceFileName = filename.mFileName;
            if ((strpath == null) || (strpath.isEmpty())) {
                return false;
            }

            if ((mSourceFileName == null) || (mSourceFileName.isEmpty())) {
                return false;
            }

            mSourceFileJob = strpath + "/" + mSourceFileName;
            bres = true;

        } catch (Exception ex) {
            bres = false;
        }
        return bres;
    }

    /**
     * Builds mDestFileJob in the browser's current folder and picks a free name. If "report.csv"
     * exists, it tries "report(1).csv", then "report(2).csv", and so on. A name with no dot
     * becomes "log(1)", "log(2)", and so on. Each candidate shows a toast.
     */
    private boolean getDestFileName(FileBrowser filebrowser, String filename) {
        boolean bres = false;
        String strpath = "";
        try {
            mDestFileJob = "";
            if (filebrowser == null) {
                return bres;
            }
            strpath = filebrowser.getFilePath();
            mDestFileName = filename;
            if ((strpath == null) || (strpath.isEmpty())) {
                return false;
            }

            if ((mDestFileName == null) || (mDestFileName.isEmpty())) {
                return false;
            }

            mDestFileJob = strpath + "/" + mDestFileName;

            File f = new File(mDestFileJob);
            int i = 1;
            while (f.exists()) {
                // mDestFileName never changes inside the loop, so each suffix is applied to the
                // original name rather than stacked onto the previous candidate.
                int index = mDestFileName.lastIndexOf('.');
                if(index==-1){
                    mDestFileJob = strpath + "/" + mDestFileName + "(" + i + ")";
                    Toast.makeText(mContext, mContext.getString(R.string.filebrowser_FileName_Exists) + " " + mDestFileName + "(" + Integer.toString(i) + ")", Toast.LENGTH_LONG).show();
                }
                else
                {
                    String start = mDestFileName.substring(0, index);
                    // The extension is taken after the last dot. For example, "a.b.txt" gives the
                    // start "a.b" and the end "txt".
                    String end = mDestFileName.substring(index + 1, mDestFileName.length());
                    mDestFileJob = strpath + "/" + start + "(" + i + ")." + end;
                    Toast.makeText(mContext,  mDestFileName+ " " + mContext.getString(R.string.filebrowser_FileName_Exists) + " " + start + "(" + Integer.toString(i) + ")." + end, Toast.LENGTH_LONG).show();
                }
                // The loop ends only when a candidate path does not exist; i grows by one each
                // pass.
                f = new File(mDestFileJob);
                System.gc();
                i++;
            }
            bres = true;
        } catch (Exception ex) {
            bres = false;
        }
        return bres;
    }

}
