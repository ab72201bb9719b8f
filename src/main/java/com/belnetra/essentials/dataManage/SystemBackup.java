/*
 * Copies the application's data folder to a folder chosen on the thumb drive, and copies a chosen
 * backup back into place. Both public entry points first check for a thumb drive, then open a
 * non-modal FileBrowser whose listener does the work once the user picks a folder. Backup drops a
 * key file into the data folder before copying, so the copy carries it. Restore refuses any folder
 * without that file and renames the current data folder aside instead of overwriting it. Copying
 * runs through AsyncCopyDir, which shows a WaitCursor, copies on a worker thread under the shared
 * lock mobjCopyAsync, and reports the result in a toast and the log.
 */
package com.belnetra.essentials.dataManage;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs up the folder at FileBrowser.BELNETRA_FOLDER to a thumb drive and restores it from one.
 * Both flows pick a folder through a non-modal FileBrowser and copy through AsyncCopyDir.
 */
public class SystemBackup {

    //-- Marker file that identifies a valid backup folder.
    private String mkeyFile = "br_key";
    /**
     * Read once at construction; both flows use this path as the backup source and the restore
     * target.
     */
    private String mHLDir = FileBrowser.BELNETRA_FOLDER;
    
    private EssentialsFrame mEssentialsFrame;
    
    //-- To sync copy method.
    private Object mobjCopyAsync = new Object();
    
    public SystemBackup(EssentialsFrame myEssentialsFrame) {
        mEssentialsFrame = myEssentialsFrame;
    }
    
    /**
     * Without the data folder there is nothing to back up, so only a toast is shown. Otherwise the
     * thumb drive must be present, and the chosen folder is handled by FBBackupListener.
     */
    public void systemBackup() {
        //-- Sanity check.
        if(!(new File(mHLDir)).exists()) {
            Toast.makeText(mEssentialsFrame, 
                    mEssentialsFrame.getString(R.string.dataoptions_backup_noData), 
                    Toast.LENGTH_LONG).show();
        }
        else {
            // A null directory means no thumb drive is available.
            String strAppDir = mEssentialsFrame.getThumbDriveDirectory();
            if(strAppDir != null)
            {
                FileBrowser objFileBrowser = new FileBrowser(mEssentialsFrame);
                objFileBrowser.setModal(false);
                // Root and start path are both the thumb drive directory, so browsing starts at
                // the top of the drive.
                objFileBrowser.setRootPath(strAppDir);
                objFileBrowser.setPath(strAppDir);
                objFileBrowser.setFBListener(new FBBackupListener());
                objFileBrowser.openFileBrowser(FileBrowser.FILE_DIR_PATH,
                        mEssentialsFrame.getString(R.string.dataoptions_backup));
            }//-- end if
            else
            {
                Toast.makeText(mEssentialsFrame, 
                        mEssentialsFrame.getString(R.string.please_attach_thumb_drive), 
                        Toast.LENGTH_SHORT).show();
            }
        }//-- end if
    }

    /**
     * Sets up the same browser as systemBackup but skips the data-folder check, since restore may
     * run with no data present; FBRestoreListener handles the pick.
     */
    public void systemRestore() {
        String strAppDir = mEssentialsFrame.getThumbDriveDirectory();
        if(strAppDir != null)
        {
            FileBrowser objFileBrowser = new FileBrowser(mEssentialsFrame);
            objFileBrowser.setModal(false);
            objFileBrowser.setRootPath(strAppDir);
            objFileBrowser.setPath(strAppDir);
            objFileBrowser.setFBListener(new FBRestoreListener());
            objFileBrowser.openFileBrowser(FileBrowser.FILE_DIR_PATH,
                    mEssentialsFrame.getString(R.string.dataoptions_restore));
        }//-- end if
        else
        {
            Toast.makeText(mEssentialsFrame, 
                    mEssentialsFrame.getString(R.string.please_attach_thumb_drive), 
                    Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Handles the backup pick: cancel does nothing, and any return code other than RETURN_FILEOPEN
     * is ignored as well.
     */
    private class FBBackupListener implements FileBrowserListener {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes objRetCode, FileBrowser objFileBrowser) {
            if(objRetCode == FileBrowser.ReturnCodes.RETURN_CANCEL) {
                return;
            }
            if(objRetCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
                //--- Get the file path of the selection.
                String strPath = objFileBrowser.getFilePath();
                
                //-- Let's do backup.
                File myFileProgramData = new File(mHLDir);
                // The key file goes into the source folder itself, so it is copied along and lets
                // FBRestoreListener recognise the backup; a failure to create it is only printed.
                File fKey = new File(myFileProgramData,mkeyFile);
                if(!fKey.exists()) {
                    try {
                        fKey.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                
                try {
                    // The backup is a subfolder inside the chosen path, named after the data
                    // folder. If that name is taken, numbered suffixes are tried from 1 upward:
                    // with D and D(1) present, the copy goes to D(2).
                    File fileTo = new File(strPath,myFileProgramData.getName());
                    
                    //-- Check if folder exist
                    int i = 1;
                    while(fileTo.exists())
                    {
                        fileTo = new File(strPath,myFileProgramData.getName() + "(" + i+ ")");
                        i++;
                    }
                    
                    // If mkdirs returns false the folder was not created, so the failure toast is
                    // shown instead of a copy. Operation code 1 marks the copy as a backup for the
                    // messages in onPostExecute.
                    if(fileTo.mkdirs())
                    {
                        //-- Prepare to display progress bar.
                        new AsyncCopyDir(myFileProgramData, fileTo, 1).execute();
                    }
                    else
                        Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.dataoptions_backup_failed), Toast.LENGTH_SHORT).show();
                    
                } catch (Exception e2) {
                    // Any exception while naming or creating the target also ends in the failure
                    // toast.
                    Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.dataoptions_backup_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    /**
     * Handles the restore pick: the chosen folder must hold the key file, the current data folder
     * is moved aside, and the backup is copied into a fresh one under operation code 2.
     */
    private class FBRestoreListener implements FileBrowserListener {
        @Override
        public void onFileBrowser(FileBrowser.ReturnCodes objRetCode, FileBrowser objFileBrowser) {
            if(objRetCode == FileBrowser.ReturnCodes.RETURN_CANCEL)
                return;
            
            if(objRetCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
                //-- Get the file path of the selection.
                String strPath = objFileBrowser.getFilePath();
                
                //-- Check if this is a valid BelneTra backup folder.
                File myFileKey = new File(strPath,mkeyFile);
                // Without the key file the folder is not treated as a backup, and nothing on disk
                // is changed.
                if(!myFileKey.exists()) {
                    Toast.makeText(mEssentialsFrame, mEssentialsFrame.getString(R.string.dataoptions_backup_folder_invalid), Toast.LENGTH_SHORT).show();
                    return;
                }
                
                //-- Get the existing one. If exist rename it.
                File myFileProgramData = new File(mHLDir);
                if(myFileProgramData.exists())
                {
                    // The loop starts from the existing path, so its first pass already tries
                    // suffix 1; with D(1) taken, D is renamed to D(2). The old data stays on disk
                    // under that name.
                    File fRename = new File(mHLDir);
                    int i = 1;
                    while(fRename.exists())
                    {
                        fRename = new File(myFileProgramData.getParent(),myFileProgramData.getName() + "(" + i+ ")");
                        i++;
                    }
                    myFileProgramData.renameTo(fRename);
                }
                
                //-- Wait for some time.
                waitToProceed(500);
                
                //-- Check if Folder exists.
                File fileProgramData = new File(mHLDir);
                // mkdirs is needed when the rename moved the folder away or no folder existed; the
                // copy then fills it.
                if(!fileProgramData.exists())
                    fileProgramData.mkdirs();
                
                //-- Then copy the backup using an async task.
                new AsyncCopyDir(new File(strPath), fileProgramData, 2).execute();
            }
        }
    }
    
    /**
     * Copies recursively. A directory is created if missing, with mkdir for a single level because
     * its parent already exists: the listener made the top-level target and each call makes the
     * subfolder for the call below. Each entry is then copied into it. A file is streamed across
     * in 1024-byte chunks, overwriting any existing destination. The lock is reentrant, so
     * recursive calls on the same thread pass through it. Every level calls notify, but a waiter
     * cannot run until the outermost holder releases the lock.
     */
    private void copy(File myFileSource, File myFileDest) throws IOException {
        synchronized(mobjCopyAsync) {
            if (myFileSource.isDirectory()) {
                if(!myFileDest.exists()) {
                    myFileDest.mkdir();
                    LogRecorder.logRecord("Dir created: " + myFileDest.getName());
                }

                String files[] = myFileSource.list();

                int len = files.length;
                for (int i = 0; i < len; i++) {
                    String file = files[i];
                    File srcFile = new File(myFileSource, file);
                    File destFile = new File(myFileDest, file);
                    // recursive copy
                    copy(srcFile,destFile);

                }
            } else {
                InputStream in = new FileInputStream(myFileSource);
                try {
                // The nested try blocks close the output and then the input even if reading or
                // writing throws, and the exception still reaches the caller.
                OutputStream out = new FileOutputStream(myFileDest);
                try {

                byte[] buf = new byte[1024];
                
                int nLen = 0;
                // read returns -1 at end of stream, which ends the loop; each write sends only the
                // nLen bytes actually read.
                while ((nLen = in.read(buf)) > 0) {
                    out.write(buf, 0, nLen);
                }
                } finally {
                out.close();
                }
                } finally {
                in.close();
                }
                
                LogRecorder.logRecord("Copied: " + myFileSource.getName());
            }
            
            mobjCopyAsync.notify();
        }
    }
    
    /**
     * Sleeps the calling thread; an interruption is printed and cuts the wait short.
     */
    private void waitToProceed(int nDuration) {
        try {
            Thread.sleep(nDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows a WaitCursor on the UI thread and runs copy(mfileSource, mfileDest) on a separate
     * thread while doInBackground waits on mobjCopyAsync. It then reports the outcome according to
     * mnOperation.
     */
    private class AsyncCopyDir extends AsyncTask<Void, Void, Boolean> {
        
        private WaitCursor mWaitCursor = null;
        
        File mfileSource;
        File mfileDest;
        //-- 1 = backup, 2 = restore.
        int mnOperation = 0;
        
        String mstrMsg = "";
        
        //-- Set under mobjCopyAsync once the whole copy has completed.
        boolean mbCopied = false;
        
        public AsyncCopyDir(File myFileSource,
                            File myFileDestination,
                            int nBackup) {
            mfileSource = myFileSource;
            mfileDest = myFileDestination;
            mnOperation = nBackup;
            
            mstrMsg = mEssentialsFrame.getString(R.string.dataoptions_copying);
        }
        
        @Override
        protected void onPreExecute() {
            // Built and started before doInBackground runs; onPostExecute ends it.
            mWaitCursor = new WaitCursor(mEssentialsFrame);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            mWaitCursor.setText(mstrMsg);
            mWaitCursor.setTextColor(mEssentialsFrame.getResources().getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mEssentialsFrame.getResources().getDimension(R.dimen.label_normal_text_size));
            mWaitCursor.setSize((int)mEssentialsFrame.getResources().getDimension(R.dimen.standardize_scandlg_width), 
                    (int)mEssentialsFrame.getResources().getDimension(R.dimen.standardize_scandlg_height));
            mWaitCursor.startProgress();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // This three-second pause runs before the toast is shown and before the cursor is
            // ended.
            waitToProceed(3000);
            
            int nMsgID = 0;
            // Operation 1 with a true result picks the backup success string; operation 2 with
            // false picks the restore failure string.
            if(mnOperation == 1) {
                nMsgID = (result?R.string.dataoptions_backup_succeed:R.string.dataoptions_backup_failed);
            }
            else if(mnOperation == 2) {
                nMsgID = (result?R.string.dataoptions_restore_succeed:R.string.dataoptions_restore_failed);
            }

            String str = mEssentialsFrame.getString(nMsgID);
            
            //-- Display Message.
            Toast.makeText(mEssentialsFrame, 
                    str, 
                    Toast.LENGTH_SHORT).show();
            
            //-- Add entry to log.
            LogRecorder.logRecord(str);
            
            //-- Stop Progress bar.
            mWaitCursor.endProgress();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // The copy itself runs on a separate thread. Because this thread holds
            // mobjCopyAsync while starting it, the copy cannot take the lock, and so cannot
            // notify, until wait() below releases it. The notify therefore never arrives before
            // the wait.
            synchronized(mobjCopyAsync) {
                // This three-second delay happens while the lock is held, before the copy thread
                // is started.
                waitToProceed(3000);
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        synchronized(mobjCopyAsync) {
                        try {
                            copy(mfileSource, mfileDest);
                            // Set only when copy returns without throwing; an exception leaves it
                            // false, so the failure message is shown.
                            mbCopied = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This notify is issued even after a failure, so the waiting thread is
                        // never left blocked; it resumes once this block exits.
                        mobjCopyAsync.notify();
                        }
                    }
                }).start();
                
                try {
                    // wait releases mobjCopyAsync so the copy thread can enter, and takes it back
                    // only after that thread leaves its synchronized block, so mbCopied is read
                    // after the copy has ended.
                    mobjCopyAsync.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The result tells onPostExecute whether to show the success or the failure message.
            return mbCopied;
        }
    }
}
