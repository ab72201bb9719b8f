/*
 * Backs up the app's data folder to a folder the user picks on a thumb drive, and restores it in
 * two stages. In the first stage the chosen backup is copied into a temp folder on external
 * storage. The stored operation flag then lets processRestore move that copy over the data folder
 * on a later run. systemBackup and systemRestore open a file browser whose listener checks the
 * pick and starts AsyncCopyDir, which runs the recursive copy off the UI thread and reports the
 * result. The shared mnOperation field (1 backup, 2 restore) picks the log file that
 * writeBackupRestoreLog appends to, and setBkupRestorePoint stores it in SharedPreferences.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class SystemBackupRestore {
    private EssentialsFrame mEssentialsFrame = null;
    /**
     * Name of an empty marker file created in the data folder before each backup. The copy carries
     * it into the backup, so its presence in a picked folder is the restore side's test that the
     * folder is a backup.
     */
    private String mkeyFile = "br_key";
    private String mHLDir = FileBrowser.BELNETRA_FOLDER;

    /**
     * Name of the SharedPreferences file holding the pending-operation flag. TO_RESTORE is its
     * only key, because setBkupRestorePoint clears the file before writing.
     */
    public static String RESTORE_POINT = "RESTORE_POINT";
    public static String TO_RESTORE = "TO_RESTORE";
    /**
     * Besides the operation, this picks the log file and result messages. systemBackup,
     * systemRestore, the confirmation dialog, getLogFileInfo and exportLog all overwrite it, so a
     * later call changes which log an earlier task writes to.
     */
    public int mnOperation = 0; // 0 - None, 1 - Backup, 2 - Restore
    private String mstrTempFolder = "";
    /**
     * Reset by AsyncCopyDir.onPreExecute, incremented by copy and written out as the log summary.
     */
    private int mnCountFolders = 0;
    private int mnCountFoundFiles = 0;
    private int mnCountCopiedFiles = 0;
    private String mstrLogPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/Log_Essentials";
    private String mstrBkupLogFile = "/LogBackup.txt";
    private String mstrRestoreLogFile = "/LogRestore.txt";

    public SystemBackupRestore(Context context){
        mEssentialsFrame = (EssentialsFrame)context;
        // Built the same way as the temp path in FBRestoreListener and processRestore, so all
        // three refer to one folder.
        mstrTempFolder = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/temp";        //keeps the backedup folder and on restart its restored and temp folder deleted

    }

    public void systemBackup(){
        // Set first because FBBackupListener hands this value to AsyncCopyDir, and
        // writeBackupRestoreLog uses it to choose LogBackup.txt.
        mnOperation = 1;

        File folderHL = new File(mHLDir);
        // Without the data folder there is nothing to back up, so the user is told and no browser
        // opens.
        if ( !folderHL.exists() ) {
            Toast.makeText(mEssentialsFrame,
                    mEssentialsFrame.getString(R.string.dataoptions_backup_noData), Toast.LENGTH_LONG).show();
            return;
        }

        String thumDriveFolder =  mEssentialsFrame.getThumbDriveDirectory();
        // A null directory means no thumb drive is attached. Otherwise the browser is rooted and
        // opened at the drive.
        if(thumDriveFolder != null) {
            FileBrowser fb = new FileBrowser(mEssentialsFrame);
            fb.setModal(false);
            int nScreenWidth = (int) mEssentialsFrame.getResources().getDimension(R.dimen.app_filebrowser_width);
            int nScreenHeight = (int) mEssentialsFrame.getResources().getDimension(R.dimen.app_filebrowser_height);
            fb.setSize(nScreenWidth, nScreenHeight);

            fb.setRootPath(thumDriveFolder);
            fb.setPath(thumDriveFolder);
            fb.setFBListener(new FBBackupListener());
            // This method returns once the browser is open; the chosen path arrives later through
            // FBBackupListener.
            fb.openFileBrowser(FileBrowser.FILE_DIR_PATH, mEssentialsFrame.getString(R.string.label_Backup));
        }else {
            Toast.makeText(mEssentialsFrame,
                    mEssentialsFrame.getString(R.string.dataoptions_backup_attach_thumDrive), Toast.LENGTH_SHORT).show();
        }
    }

    public void systemRestore(){
        // Set to 2 before the pick so FBRestoreListener passes a restore code to AsyncCopyDir.
        mnOperation = 2;
        String sel = mEssentialsFrame.getThumbDriveDirectory();
        if(sel != null) {
            FileBrowser fb = new FileBrowser(mEssentialsFrame);
            fb.setModal(false);
            int nScreenWidth = (int) mEssentialsFrame.getResources().getDimension(R.dimen.app_filebrowser_width);
            int nScreenHeight = (int) mEssentialsFrame.getResources().getDimension(R.dimen.app_filebrowser_height);
            fb.setSize(nScreenWidth, nScreenHeight);

            fb.setRootPath(sel);
            fb.setPath(sel);
            fb.setFBListener(new FBRestoreListener());
            fb.openFileBrowser(FileBrowser.FILE_DIR_PATH, mEssentialsFrame.getString(R.string.Datamanager_Restore_Part_MSG));
        }else {
            Toast.makeText(mEssentialsFrame,
                    mEssentialsFrame.getString(R.string.dataoptions_backup_attach_thumDrive), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Copies one tree off the UI thread behind a wait cursor. Its own mnOperation shadows the
     * outer field and only chooses the final message and dialog; log lines still follow the outer
     * field.
     */
    private class AsyncCopyDir extends AsyncTask<Void, Void, Boolean> {
        File mfileSource = null;
        File mfileDest = null;
        String mstrMsg = "";
        int mnOperation = 0; // 0 - None, 1 - Backup, 2 - Restore
        private WaitCursor mWaitCursor = null;
        public AsyncCopyDir(File fileSource, File fileDest, int nOperation){
            mfileSource = fileSource;
            mfileDest = fileDest;
            mnOperation = nOperation;
            mstrMsg = mEssentialsFrame.getString(R.string.dataoptions_copying);
        }

        protected void onPreExecute() {
            mWaitCursor = new WaitCursor(mEssentialsFrame);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            mWaitCursor.setText(mstrMsg);
            mWaitCursor.setTextColor(mEssentialsFrame.getResources().getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mEssentialsFrame.getResources().getDimension(R.dimen.label_normal_text_size));

            int nScanDialogWidth = (int) mEssentialsFrame.getResources().getDimension(R.dimen.standardize_scandlg_width);
            int nScanDialogHeight = (int) mEssentialsFrame.getResources().getDimension(R.dimen.standardize_scandlg_height);
            mWaitCursor.setSize(nScanDialogWidth, nScanDialogHeight);
            mWaitCursor.startProgress();

            // Reset on the UI thread before doInBackground runs, so the summary counts only this
            // copy.
            mnCountFolders = 0;
            mnCountFoundFiles = 0;
            mnCountCopiedFiles = 0;
        }

        protected Boolean doInBackground(Void... params) {
            boolean bSucceed = true;
            // Any exception from copy aborts the rest of the tree and can leave a partial copy;
            // the result is then false.
            try {
                copy(mfileSource, mfileDest);
                // Keeps the wait cursor visible: 3 + 2 = 5 seconds after a full copy, only 2
                // seconds after a failure.
                waitToToast(3);
            }catch(Exception e){
                bSucceed = false;
            }
            waitToToast(2);
            return bSucceed;
        }

        protected void onPostExecute(Boolean result) {
            // Summary lines go to whichever log the outer mnOperation selects.
            writeBackupRestoreLog("Summary: ");
            writeBackupRestoreLog(mnCountFolders + " folders were created");
            writeBackupRestoreLog(mnCountFoundFiles + " files were found");
            writeBackupRestoreLog(mnCountCopiedFiles + " files were copied");

            int resId = 0;
            // Unbraced nested ifs: the first else binds to if(result), the second to the outer
            // test. So code 1 maps to backup success or failure, and code 2 to restore success or
            // failure.
            if(mnOperation == 1)
                if(result)
                    resId = R.string.Datamanager_Backupsucceed_Part_MSG;
                else
                    resId = R.string.Datamanager_Failedtobackup_Part_MSG;
            else if(mnOperation == 2)
                if(result)
                    resId = R.string.Datamanager_Restoresucceed_Part_MSG;
                else
                    resId = R.string.Datamanager_RestoreFailed_Part_MSG;
            String strMessage = mEssentialsFrame.getString(resId);
            writeBackupRestoreLog(strMessage);

            mWaitCursor.endProgress();
            // Only a backup gets a toast; both operations then show BackupRestoreInfoDlg with the
            // operation code.
            if(mnOperation == 1)
                Toast.makeText(mEssentialsFrame, strMessage, Toast.LENGTH_SHORT).show();
            BackupRestoreInfoDlg dlg = new BackupRestoreInfoDlg(mEssentialsFrame, mnOperation);
            dlg.show();
        }
    }

    private class FBBackupListener implements FileBrowserListener {
        public void onFileBrowser(FileBrowser.ReturnCodes rc, FileBrowser fb) {
            if (rc == FileBrowser.ReturnCodes.RETURN_CANCEL)
                return;
            if (rc == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
                String fileToSave = fb.getFilePath();
                File appDir = new File(mHLDir);
                // The marker goes into the data folder itself so that copy carries it into the
                // backup. A failure to create it is only printed.
                File fKey = new File(appDir, mkeyFile);
                if(!fKey.exists()){
                    try {
                        boolean bOK = fKey.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Deletes the previous backup log so each backup starts a fresh file, since
                // writeBackupRestoreLog only appends.
                new File(mstrLogPath + mstrBkupLogFile).delete();
                writeBackupRestoreLog("Backup appln data to " + fileToSave);

                try {
                    // Never writes into an existing backup. For example, if the drive holds the
                    // folder and its __1 copy, the loop tries the name, then name__1, and settles
                    // on name__2 with nCount at 3.
                    File appDirToSave = new File(fileToSave, appDir.getName());
                    int nCount = 1;
                    while (appDirToSave.exists()) {     // Folder already exists, create a new with __n appended
                        appDirToSave = new File(fileToSave, appDir.getName() + "__" + nCount);
                        nCount++;
                    }
                    // mkdirs returning false aborts with a message. Because the target now exists,
                    // copy does not count it as a created folder.
                    boolean bOK = appDirToSave.mkdirs();
                    if(bOK){
                        AsyncCopyDir task = new AsyncCopyDir(appDir, appDirToSave, mnOperation);
                        task.execute();
                    }else
                        Toast.makeText(mEssentialsFrame,
                            mEssentialsFrame.getString(R.string.Datamanager_Invalidfolder_Part_MSG), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }
    }

    private class FBRestoreListener implements FileBrowserListener {
        public void onFileBrowser(FileBrowser.ReturnCodes rc, FileBrowser fb) {
            if (rc == FileBrowser.ReturnCodes.RETURN_CANCEL)
                return;
            if (rc == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
                String chosenFile = fb.getFilePath();
                // Only folders containing the marker file are accepted as backups.
                File fKey = new File(chosenFile, mkeyFile);
                if (!fKey.exists()) {
                    Toast.makeText(mEssentialsFrame,
                            mEssentialsFrame.getString(R.string.Datamanager_Invalidfolder_Part_MSG), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clears the previous restore log so this run's log starts empty.
                new File(mstrLogPath + mstrRestoreLogFile).delete();
                writeBackupRestoreLog("Restoring Apln data from: " + chosenFile);

                String strTemp = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp";
                File tempDir = new File(strTemp);
                // Temp is emptied and recreated so files from an earlier, unconfirmed restore
                // cannot mix into this one.
                if (tempDir.exists())
                    deleteDirectory(strTemp);
                tempDir.mkdirs();
                File fileSource = new File(chosenFile);
                // Copies the backup's contents, marker included, into temp. The data folder itself
                // is not touched until processRestore.
                AsyncCopyDir task = new AsyncCopyDir(fileSource, tempDir, mnOperation);
                task.execute();
            }
        }
    }

    // If target does not exist, it will be created.
    private void copy(File source , File target) throws IOException {
            // Walks the tree depth first. A directory is created and counted only if it is
            // missing, and each child is copied under the same name.
            if (source.isDirectory()) {
                if (!target.exists()) {
                    target.mkdirs();
                    mnCountFolders++;
                    writeBackupRestoreLog("Dir created: " + target.getName());
                }
                String[] children = source.list();
                for (int i = 0; i < children.length; i++) {
                    copy(new File(source, children[i]), new File(target, children[i]));
                }
            } else {
                // Counted as found before copying and as copied only after both streams close. A
                // gap between the two counts therefore marks a file that failed, and that
                // exception still stops the walk.
                mnCountFoundFiles++;
                InputStream in = new FileInputStream(source);
                try {
                    // The nested try/finally blocks close the output and then the input, even when
                    // open, read or write throws.
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buf = new byte[4*1024];
                        int nLen;
                        // read returns -1 at end of file, so the loop stops there and writes only
                        // the bytes actually read.
                        while ((nLen = in.read(buf)) > 0) {
                            out.write(buf, 0, nLen);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                mnCountCopiedFiles++;
                // Logs source and target sizes side by side, e.g. "Copied 5000/5000 bytes of
                // a.txt", so a size mismatch shows in the log.
                String strCopyStatus = "Copied " + source.length() + "/" + target.length();
                writeBackupRestoreLog(strCopyStatus + " bytes of " + source.getName());
            }
    }

    /**
     * Returns the stored operation code, or 0 if none was ever stored. A value of 2 means a
     * confirmed restore is waiting in the temp folder.
     */
    public static int verifyRestoreProcess(Context context){
        SharedPreferences preferences = context.getSharedPreferences(RESTORE_POINT, Context.MODE_PRIVATE);
        return preferences.getInt(TO_RESTORE,0);
    }

    public void processRestore(){
        String strTemp = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp";
        File tempDir = new File(strTemp);
        // If temp is missing, the data folder is left as is. Otherwise the old data folder is
        // deleted before temp is renamed into its place.
        if(tempDir.exists()) {
            File dstFolder = new File(mHLDir);
            if(dstFolder.exists())
                deleteDirectory(mHLDir);
            boolean bSuccess = tempDir.renameTo(dstFolder);
        }

        // Storing 0 clears the pending flag, and setBkupRestorePoint does not close the app for
        // this value.
        mnOperation = 0;
        setBkupRestorePoint();
    }

    public void promptConfirmation()
    {
        String strQues = mEssentialsFrame.getString(R.string.dataoptions_restore_confirmation);
        String[] strbuttonArray = new String[2];
        strbuttonArray[0] = mEssentialsFrame.getString(R.string.Yes);
        strbuttonArray[1] = mEssentialsFrame.getString(R.string.No);
        final MessageBox mbConfirmation = new MessageBox(mEssentialsFrame, mEssentialsFrame.getString(R.string.Alert), strQues,
                MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strbuttonArray);
        mbConfirmation.setMbEventListener(new MBEventListener(){
            @Override public void onMBReturn(MessageBox.ReturnCodes rc){
                // Yes stores 2 and closes the app through setBkupRestorePoint. No discards the
                // staged copy in temp and leaves the stored flag as it was.
                if(rc == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                    mnOperation = 2;
                    setBkupRestorePoint();
                } else {
                    deleteDirectory(mstrTempFolder);
                }
            }
        });
        mbConfirmation.show();
    }

    public void setBkupRestorePoint(){
        SharedPreferences preferences = mEssentialsFrame.getSharedPreferences(RESTORE_POINT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // clear drops any other keys in this file. commit writes synchronously, so the flag is
        // stored before closeApp runs.
        editor.clear();
        editor.putInt(TO_RESTORE, mnOperation);
        editor.commit();

        if (mnOperation == 2) {
            mEssentialsFrame.closeApp();
        }
    }

    public static boolean deleteDirectory(String strPath){
        File path = new File(strPath);
        // Children are deleted first, because a directory can only be removed once empty. The
        // first failure stops the walk and returns false.
        if(path.isDirectory()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if(!deleteDirectory(files[i].getPath())){
                    return false;
                }
            }
        }
        // Removes the emptied directory or the plain file. It returns false when nothing could be
        // deleted, including a path that does not exist.
        return(path.delete());
    }

    public void deleteTempFolder(){
        deleteDirectory(mstrTempFolder);
    }

    private void waitToToast(int nSecond){
        try
        {
            // Blocks the calling thread; here it is only called from the background tasks.
            Thread.sleep(nSecond * 1000);
        }
        catch(InterruptedException ex)
        {
            ex.printStackTrace();
        }
    }

    public String getLogFileName(){
        String path = Environment.getExternalStorageDirectory().toString() + "/Log_Essentials";
        // Any code other than 1, including 0, maps to the restore log.
        path += (mnOperation == 1) ? mstrBkupLogFile : mstrRestoreLogFile;
        return path;
    }
    private void writeBackupRestoreLog(String strData) {
        String path = mstrLogPath;
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();

        // Backup and restore write separate files, so each operation's log can be shown or
        // exported on its own.
        if (mnOperation == 1)
            path += mstrBkupLogFile;
        else if (mnOperation == 2)
            path += mstrRestoreLogFile;
        File file = new File(path);
        FileWriter fWriter = null;
        try {
            fWriter = new FileWriter(file, true);
            Long tsTime = System.currentTimeMillis();
            // Seconds end with a colon, and the milliseconds are appended as three digits: a time
            // whose millis end in 7 gives "...:ss:007: ".
            SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss:");
            String strDateTime = sdfDateTime.format(tsTime);
            strDateTime += String.format("%03d%s", tsTime % 1000, ": ");

            fWriter.write(strDateTime);
            fWriter.write(strData);
            fWriter.write("\n");
        }
        catch (IOException ex) {}
        finally {
            try {
                if (fWriter != null) {
                    fWriter.flush();
                    fWriter.close();
                }
            }
            catch (IOException ex) {}
        }
    }

    public String getLogFileInfo(int nOperation){
        // Sets the shared operation so that getLogFileName picks the requested log. Every line is
        // returned with a trailing newline; any error, such as a missing file, yields what was
        // read so far, or an empty string.
        mnOperation = nOperation;
        BufferedReader bufferedReader = null;
        String strData = "";
        try {
            String fileName = getLogFileName();
            File file = new File(fileName);

            bufferedReader = new BufferedReader(new FileReader(file));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            strData = stringBuilder.toString();

        } catch (final Exception e) {
        }
        finally {
            if (bufferedReader != null) {
                try
                {
                    bufferedReader.close();
                }
                catch (Exception ex)
                {
                }
            }
        }
        return strData;
    }
    /**
     * Copies the current log file to the root of the thumb drive behind a wait cursor and reports
     * the result in a toast.
     */
    private class AsyncExport extends AsyncTask<Void, Void, Boolean> {
        private WaitCursor mWaitCursor;

        protected void onPreExecute() {
            mWaitCursor = new WaitCursor(mEssentialsFrame);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);

            int nScanDialogWidth = (int) mEssentialsFrame.getResources().getDimension(R.dimen.standardize_scandlg_width);
            int nScanDialogHeight = (int) mEssentialsFrame.getResources().getDimension(R.dimen.standardize_scandlg_height);
            mWaitCursor.setSize(nScanDialogWidth, nScanDialogHeight);
            mWaitCursor.startProgress();
        }
        protected Boolean doInBackground(Void... uri) {
            boolean bRet = false;
            try {
                // Each unmet precondition (drive not attached, log missing, empty file name)
                // returns false without copying.
                if (mEssentialsFrame.getDocument().getThumbDriveStatus() == false)
                    return bRet;

                String fileName = getLogFileName();
                File source = new File(fileName);
                if (source.exists() == false)
                    return bRet;

                String justFileName = FileBrowser.getFileNameFromCompletePath(fileName);
                if (justFileName.isEmpty())
                    return bRet;

                String targetLocation = mEssentialsFrame.getThumbDriveDirectory() + "/" + justFileName;
                File target = new File(targetLocation);
                // Any older export with the same name is removed first, so the drive holds only
                // the latest copy.
                if (target.exists())
                    target.delete();

                // copy also increments the shared counters and appends its "Copied" line to the
                // log after copying, so the exported file lacks that line.
                copy(source, target);
                waitToToast(2);
                bRet = true;
            }
            catch (Exception ex){
            }
            return bRet;
        }

        protected void onPostExecute(Boolean result) {
            mWaitCursor.endProgress();
            int nStringId = (result == true) ?
                    R.string.dataoptions_export_suceeed : R.string.dataoptions_export_failed;
            String strMessage = mEssentialsFrame.getString(nStringId);
            Toast.makeText(mEssentialsFrame, strMessage, Toast.LENGTH_LONG).show();
        }
    }
    public void exportLog(int nOperation) {
        // Code 0 names no log, so nothing is exported. Otherwise the value also decides which log
        // the task copies.
        mnOperation = nOperation;
        if (mnOperation == 0)
            return;

        AsyncExport task = new AsyncExport();
        task.execute();
    }
}
