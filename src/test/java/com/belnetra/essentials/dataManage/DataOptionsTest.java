/*
 * Drives the Data management dialogs of a started app under Robolectric, clicking through the Job
 * menu, the type choosers, file browsers and message boxes the way a user would. Each test starts
 * a frame, makes a fresh drive folder under external storage, announces it through the mount
 * broadcast and registers a USB storage device. Background work is awaited by sleeping in real
 * time and idling the main looper in one-second steps until a condition holds. The helpers
 * dataOptions, click and browse always act on the latest dialog, so each step depends on the one
 * before it having opened the expected dialog. Storage persists between tests, so the tests use
 * unique names and letTasksFinish drains leftover work.
 */
package com.belnetra.essentials.dataManage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.UsbDeviceDetector;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.WorkspaceInfo;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserUser;
import com.belnetra.essentials.filebrowser.FileDetails;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backupserver.BackupServer;

/** Job menu -> Data management, from the app's start, with a thumb drive attached. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DataOptionsTest {
    /**
     * Used as a view id: browse() presses the file browser's OK button through it, and the two
     * message box constants are the ids of the Yes and No buttons passed to click.
     */
    private static final int FILEBROWSER_OK = 4;
    private static final int MESSAGEBOX_YES = 1, MESSAGEBOX_NO = 2;
    /**
     * OK button of the text prompt; the workspace test also detects that the rename prompt is open
     * by finding this id in the latest dialog.
     */
    private static final int PROMPT_OK = com.belnetra.essentials.CustomControls.R.id.promptdlg_ok;
    /**
     * Reassigned when a test restarts the app, so the helpers that read it act on the newest
     * frame.
     */
    private EssentialsFrame frame;
    /**
     * Unique per test, so any file found here was written by the current test and not left behind
     * by an earlier one.
     */
    private File thumbDrive;

    @Before
    public void start() {
        // the app keeps the storage folders it worked out when its classes loaded (first test of
        // the JVM): the card stays that one
        ShadowEnvironment.setExternalStorageDirectory(new File(FileBrowser.BELNETRA_FOLDER).getParentFile().toPath());
        // The drive folder is made after this line, so it sits under the external storage
        // directory set just above.
        frame = StartedFrame.startBehindLicence();
        // the drive as the system reports it: a mass-storage device and its mount broadcast
        thumbDrive = new File(Environment.getExternalStorageDirectory(), "usbdisk" + System.nanoTime());
        thumbDrive.mkdirs();
        // The detector receives the mount intent carrying the drive's file URI.
        new UsbDeviceDetector().onReceive(frame, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(thumbDrive)));
        UsbDevice disk = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 8, 6, 80, "Maker", "Disk", "1.0",
                new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The true flag registers the device with permission already granted, so the app sees a
        // storage device it may use.
        shadowOf((UsbManager) frame.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(disk, true);
    }

    /** The storage stays from test to test: tasks still running finish within their test. */
    @After
    public void letTasksFinish() throws InterruptedException {
        // Thirty rounds of 100 ms of real time, each followed by one second of looper time: about
        // 3 s for background threads and 30 s of timers and posted work.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** Job menu -> Data management -> one of its buttons; returns the dialog that opens. */
    private Dialog dataOptions(int button) {
        // The menu row is found by its label text rather than its position; if no row matches,
        // nothing is clicked and the next findViewById on the menu dialog fails.
        frame.findViewById(R.id.btnMenu_Job).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.Main_Menu_ListView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // getView builds a new row view, so the click reaches the app only through a listener
            // the adapter sets on that view.
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            if (row.getText().toString().equals(frame.getString(R.string.app_string_data_management)))
                row.performClick();
        }
        // Lets the chooser dialog open before its button is looked up in the latest dialog.
        idle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns whatever dialog is latest after the click: a newly opened one, or the same one if
     * nothing opened. Calls such as click(click(d, x), MESSAGEBOX_YES) therefore need the inner
     * click to open the message box.
     */
    private Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** In the file browser shown: opens or picks each entry named, in turn, and presses OK. */
    private void browse(String... entries) {
        // Entries are clicked in order and the adapter is read again for each one, so a name can
        // be an entry inside a folder opened by the name before it. A name not listed is skipped
        // silently. With no names, OK accepts the folder shown; the tests rely on that being the
        // drive.
        Dialog browser = ShadowDialog.getLatestDialog();
        ListView files = browser.findViewById(R.id.filebrowser_listview);
        for (String entry : entries)
            for (int i = 0; i < files.getAdapter().getCount(); i++)
                if (((FileDetails) files.getAdapter().getItem(i)).mFileName.equals(entry)) {
                    // Only the first entry with the name is clicked, then the search moves on to
                    // the next name.
                    files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
                    break;
                }
        browser.findViewById(FILEBROWSER_OK).performClick();
    }

    /** Runs the main looper, with real time for the background threads and timers, until done. */
    private static void waitFor(BooleanSupplier done) {
        // Polls for up to 150 rounds: about 15 s of real time and 150 s of looper time.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // On timeout the latest toast usually gives the app's reason for refusing, so it goes into
        // the failure message.
        assertTrue("last message: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static void idle() {
        // Advances the paused looper's clock by one second and runs every task that falls due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search; listFiles returns null for plain files, which ends the recursion. The
     * first match in listing order wins, and that order is not sorted.
     */
    private static File find(File folder, String name) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File found = files[i].getName().equals(name) ? files[i] : find(files[i], name);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Depth-first over the view tree; the prompts used here have their name field as the first
     * EditText found.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** A job saved in the job folder, as Save Job saves it: its file and its row in the database. */
    private File saveJob() {
        // Placed in the app's job folder so it is included in the backups; the nanoTime keeps it
        // apart from earlier tests' jobs.
        File job = new File(frame.getDBManager().getApplicationProfileManager().getJobFilePath(), "kept" + System.nanoTime() + ".ezm");
        job.getParentFile().mkdirs();
        // The document records the same path it is saved to, which gives the row in the database
        // that assertJobRestored looks up.
        frame.getDocument().setJobFilePath(job.getPath());
        assertTrue(frame.getDocument().onSaveDocument(job.getPath()));
        return job;
    }

    /** The job is deleted after its backup, as Data management's Delete deletes it. */
    private void deleteJob(File job) {
        assertTrue(job.delete());
        // Removes the row under the file name without ".ezm", matching how assertJobRestored and
        // getJobNames name the job.
        frame.getDBManager().deleteJobInfoRecordbyName(job.getName().replace(".ezm", ""));
    }

    /** After the restore's restart: the job's file and its row in the database are back. */
    private static void assertJobRestored(EssentialsFrame restarted, File job) {
        assertTrue(job.exists());
        // The restarted frame's database is read, so this checks the restored database and not the
        // one held in memory before.
        assertTrue(restarted.getDBManager().getJobNames().contains(job.getName().replace(".ezm", "")));
    }

    @Test
    public void workspaceExportedToTheThumbDriveImportsBackUnderANewName() {
        // Assumes the started app has at least one workspace; its name is then reused for the
        // import.
        WorkspaceInfo[] before = frame.getDBManager().enumerateWorkspaces();
        String name = before[0].mWorkSpaceName;

        // WS picks workspaces; the export button opens the folder browser, and browse() with no
        // names accepts the drive.
        Dialog export = click(dataOptions(R.id.dataoptions_Export_button), R.id.dataoptions_type_WS);
        click(export, R.id.btn_export_obj);
        browse();
        // The exported file is named after the workspace with the .wsp extension.
        File exported = new File(thumbDrive, name + ".wsp");
        waitFor(exported::exists);

        click(dataOptions(R.id.dataoptions_Import_button), R.id.dataoptions_type_WS);
        browse(name + ".wsp");
        // the name is taken: the rename prompt
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(PROMPT_OK) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        firstEditText(prompt.getWindow().getDecorView()).setText("Imported WS");
        prompt.findViewById(PROMPT_OK).performClick();
        idle();
        // Importing under a new name adds a workspace rather than replacing the one that was
        // exported.
        assertEquals(before.length + 1, frame.getDBManager().enumerateWorkspaces().length);
        assertTrue(frame.getDBManager().getAllWorkspaceNames().contains("Imported WS"));
    }

    @Test
    public void standardExportedToTheThumbDriveImportsBackUnderANewName() {
        // a standard kept in the database, as Std/Tols -> Save to DB keeps it
        DBManager db = frame.getDBManager();
        // searchStandards can return null when there are none, which counts as zero.
        int before = db.searchStandards(true) == null ? 0 : db.searchStandards(true).length;
        SensorInfo sensor = frame.getDocument().getConnectedSensorInfo();
        // The sensor is added and made current before the standard is saved under its info.
        db.addSensorInfo(sensor.mSensorName, sensor.mSensorMode);
        db.setCurrentSensorInfo(sensor.mSensorName, sensor.mSensorMode);
        assertTrue(db.addStandardRecord(new double[] {80.5, 81.25}, null, null, "Tile", UUID.randomUUID().toString(),
                new Tolerances().getBlob(), "Group A", 1000L, "admin", sensor.getBlob(), 0, null, "", "", "X1", "P1"));

        Dialog export = click(dataOptions(R.id.dataoptions_Export_button), R.id.dataoptions_type_Std);
        ListView list = export.findViewById(R.id.export_object_listview);
        // With nothing checked, export stops at the toast below and opens no browser.
        for (int i = 0; i < list.getCount(); i++)
            list.setItemChecked(i, false);
        click(export, R.id.btn_export_obj);
        assertEquals("Select at least one standard to export", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < list.getCount(); i++)
            list.setItemChecked(i, list.getItemAtPosition(i).equals("Tile"));
        click(export, R.id.btn_export_obj);
        browse();
        // The exported file is named after the standard with the .std extension.
        waitFor(() -> new File(thumbDrive, "Tile.std").exists());

        click(dataOptions(R.id.dataoptions_Import_button), R.id.dataoptions_type_Std);
        browse("Tile.std");
        idle();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Tile", ((TextView) details.findViewById(R.id.import_object_stdname)).getText().toString());
        // "Tile" is already in the database, so import asks for a new name.
        Dialog prompt = click(details, R.id.btn_import_obj);
        firstEditText(prompt.getWindow().getDecorView()).setText("Tile 2");
        prompt.findViewById(PROMPT_OK).performClick();
        idle();
        MeasurementRecord[] standards = db.searchStandards(true);
        // The original plus the imported copy; the copy is expected last, at index before + 1,
        // with its spectral values and group carried over.
        assertEquals(before + 2, standards.length);
        assertEquals("Tile 2", standards[before + 1].mName);
        assertEquals(81.25, standards[before + 1].mSpectralData[1], 1e-6);
        assertEquals("Group A", standards[before + 1].mGroupName);
    }

    @Test
    public void localBackupGoesToTheThumbDriveAndItsRestoreIsAppliedOnTheNextStart() throws Exception {
        // A plain file in the app's folder, used to show which version the restore brings back.
        File data = new File(FileBrowser.BELNETRA_FOLDER, "notes.txt");
        Files.write(data.toPath(), "before backup".getBytes());
        File job = saveJob();

        click(dataOptions(R.id.dataoptions_Backup_button), R.id.dataoptions_backup);
        browse();
        // The backup copies the app's folder into a folder of the same name on the drive.
        File copy = new File(thumbDrive, "Belnetra");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo) != null);
        // br_key marks the folder as a backup; the restore below refuses a folder that lacks it.
        assertTrue(new File(copy, "br_key").exists());
        assertArrayEquals("before backup".getBytes(), Files.readAllBytes(new File(copy, "notes.txt").toPath()));
        // the measurement database and the job folder are in the app's folder, and so in its backup
        assertTrue(new File(copy, "ezmqc.db").exists());
        assertTrue(new File(copy, "Jobs/" + job.getName()).exists());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo)).getText().toString()
                .contains(frame.getString(R.string.Datamanager_Backupsucceed_Part_MSG)));
        click(ShadowDialog.getLatestDialog(), R.id.btnClose);
        // Both changes come after the backup, so the checks after the restart prove that the
        // restore undid them.
        Files.write(data.toPath(), "changed later".getBytes());
        deleteJob(job);

        // a folder without the backup's key is refused
        click(dataOptions(R.id.dataoptions_Backup_button), R.id.dataoptions_restore);
        // Accepts the drive's root, which has no br_key.
        browse();
        assertEquals(frame.getString(R.string.Datamanager_Invalidfolder_Part_MSG), ShadowToast.getTextOfLatestToast());

        click(dataOptions(R.id.dataoptions_Backup_button), R.id.dataoptions_restore);
        browse("Belnetra");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnRestore) != null);
        // Restore opens a confirmation; Yes schedules the restore.
        click(click(ShadowDialog.getLatestDialog(), R.id.btnRestore), MESSAGEBOX_YES);
        // 2 here, while the restore waits for the next start; the network test sees 0 once the
        // restart has applied it.
        assertEquals(2, SystemBackupRestore.verifyRestoreProcess(frame));

        EssentialsFrame restarted = StartedFrame.start();
        assertArrayEquals("before backup".getBytes(), Files.readAllBytes(data.toPath()));
        assertJobRestored(restarted, job);
    }

    @Test
    public void networkSettingsAreCheckedThenAutoBackupReachesTheServerAndRestoresOnTheNextStart() throws Exception {
        File serverFolder = Files.createTempDirectory("backupserver").toFile();
        // Port 0 lets the server take any free port, which is read back with getPort for the
        // settings.
        BackupServer server = new BackupServer(serverFolder, 0);
        server.start();
        File data = new File(FileBrowser.BELNETRA_FOLDER, "notes.txt");
        Files.write(data.toPath(), "before backup".getBytes());
        File job = saveJob();

        Dialog backup = dataOptions(R.id.dataoptions_Backup_button);
        ((RadioButton) backup.findViewById(R.id.Network)).setChecked(true);
        backup.findViewById(R.id.dataoptions_networkSettings).performClick();
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.TestConnection).performClick();
        // Test Connection with the IP empty is refused with a toast before any connection is
        // tried.
        assertEquals(frame.getString(R.string.label_Provide_ServerIP), ShadowToast.getTextOfLatestToast());
        ((EditText) settings.findViewById(R.id.IpAddress)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.PortNo)).setText(String.valueOf(server.getPort()));
        ((CheckBox) settings.findViewById(R.id.Chk_AutoBackup_Interval)).setChecked(true);
        ((EditText) settings.findViewById(R.id.Edt_AutoBackup_Interval)).setText("0");
        settings.findViewById(R.id.Btn_Apply).performClick();
        // An interval of 0 is refused.
        assertEquals("Auto Backup Interval time is greater than 0 hrs", ShadowToast.getTextOfLatestToast());
        ((EditText) settings.findViewById(R.id.Edt_AutoBackup_Interval)).setText("24");
        settings.findViewById(R.id.Btn_Apply).performClick();
        // A valid Apply closes the settings dialog.
        waitFor(() -> !settings.isShowing());

        // the timer's first check finds no backup made yet and backs up at once
        AppProfileDB profile = new AppProfileDB(frame);
        // The stored time stays at the default "0" until the first automatic backup writes it.
        waitFor(() -> !profile.getProfileString(BackupRestoreConfigurationDlg.NETWORK_CONFIGURATIONS,
                BackupRestoreConfigurationDlg.AUTO_BACKUP_PERFORMED_TIME, "0").equals("0"));
        // The server's folder layout is nested, so files are located by name anywhere below it.
        assertArrayEquals("before backup".getBytes(), Files.readAllBytes(find(serverFolder, "notes.txt").toPath()));
        assertTrue(find(serverFolder, "ezmqc.db") != null && find(serverFolder, job.getName()) != null);
        Files.write(data.toPath(), "changed later".getBytes());
        deleteJob(job);

        // The dialog is opened again, so Network is checked again.
        backup = dataOptions(R.id.dataoptions_Backup_button);
        ((RadioButton) backup.findViewById(R.id.Network)).setChecked(true);
        backup.findViewById(R.id.dataoptions_restore).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ListView_RestoreDir) != null);
        // Applies the backup offered in the restore list, which stages it under temp before the
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonApply).performClick();
        File staged = new File(Environment.getExternalStorageDirectory(), "temp/notes.txt");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnRestore) != null && staged.exists());
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) info.findViewById(R.id.tvInfo)).getText().toString()
                .contains(frame.getString(R.string.Datamanager_Restoresucceed_Part_MSG)));
        info.findViewById(R.id.btnRestore).performClick();
        ShadowDialog.getLatestDialog().findViewById(MESSAGEBOX_YES).performClick();
        // As with the local restore: pending until the next start.
        assertEquals(2, SystemBackupRestore.verifyRestoreProcess(frame));

        EssentialsFrame restarted = StartedFrame.start();
        assertArrayEquals("before backup".getBytes(), Files.readAllBytes(data.toPath()));
        assertJobRestored(restarted, job);
        // The staging copy is gone after the restart, and the pending state reads 0.
        assertFalse(staged.exists());
        assertEquals(0, SystemBackupRestore.verifyRestoreProcess(frame));
        server.close();
    }

    @Test
    public void autoBackupWithNoIntervalTypedIsRefused() {
        Dialog backup = dataOptions(R.id.dataoptions_Backup_button);
        ((RadioButton) backup.findViewById(R.id.Network)).setChecked(true);
        Dialog settings = click(backup, R.id.dataoptions_networkSettings);
        ((CheckBox) settings.findViewById(R.id.Chk_AutoBackup_Interval)).setChecked(true);
        ((EditText) settings.findViewById(R.id.Edt_AutoBackup_Interval)).setText("");
        settings.findViewById(R.id.Btn_Apply).performClick();
        assertEquals("Auto Backup Interval time is greater than 0 hrs", ShadowToast.getTextOfLatestToast());
        // After an empty interval is refused, the field shows "1".
        assertEquals("1", ((EditText) settings.findViewById(R.id.Edt_AutoBackup_Interval)).getText().toString());
    }

    @Test
    public void savedStandardAndSamplesSurviveARestartAndRecallIntoTheJob() {
        // With no samples, Recall shows the no-records toast.
        frame.getDBManager().deleteAllSamples();
        Dialog recall = dataOptions(R.id.dataoptions_recall_button);
        assertEquals(frame.getString(R.string.no_records_to_display), ShadowToast.getTextOfLatestToast());
        recall.findViewById(R.id.recall_cancel).performClick();

        // a job with a standard and two samples, saved: its rows go to the database
        Document document = frame.getDocument();
        document.getDataObject().mStandardData.mRecordName = "White tile";
        document.getDataObject().mStandardData.mSpectralData = new double[] {90, 91};
        document.getDataObject().mStandardData.mSensorInfo = document.getJob().mJobSensorInfo;
        // Marks the standard as read so that saving stores it with the samples.
        document.getJob().mbStandardRead = true;
        for (String name : new String[] {"Juice 1", "Juice 2"}) {
            MeasurementData sample = new MeasurementData();
            sample.mRecordName = name;
            sample.mSpectralData = new double[] {40, 41};
            document.getDataObject().addSampleData(sample, true);
        }
        // Saved in the cache folder, so only the database rows, not the job file, carry the
        // records across the restart.
        File job = new File(frame.getCacheDir(), "juices.ezm");
        document.setJobFilePath(job.getPath());
        assertTrue(document.onSaveDocument(job.getPath()));

        // A fresh start: the standard and samples must come from the database.
        frame = StartedFrame.startBehindLicence();
        MeasurementRecord[] standards = frame.getDBManager().searchStandards(true);
        // The newest standard is expected last.
        assertEquals("White tile", standards[standards.length - 1].mName);
        // Exactly two, because all samples were deleted first.
        assertEquals(2, frame.getDBManager().searchSamples(true).length);
        recall = dataOptions(R.id.dataoptions_recall_button);
        ListView samples = recall.findViewById(R.id.recall_sample_list);
        assertEquals(2, samples.getAdapter().getCount());
        recall.findViewById(R.id.buttonReCall).performClick();
        // Recall with nothing checked is refused with a toast.
        assertEquals(frame.getString(R.string.Recall_message_Select_Record), ShadowToast.getTextOfLatestToast());
        ((CheckBox) samples.getAdapter().getView(1, null, samples).findViewById(R.id.chksample)).setChecked(true);
        Dialog question = click(recall, R.id.buttonReCall);
        // The recall dialog closes before asking whether to add the sample to the job.
        assertFalse(recall.isShowing());
        click(question, MESSAGEBOX_YES);
        List<MeasurementData> inJob = frame.getDocument().getDataObject().mArrSamplesData;
        // The recalled sample is appended at the end of the job's samples.
        assertEquals("Juice 2", inJob.get(inJob.size() - 1).mRecordName);
        assertArrayEquals(new double[] {40, 41}, inJob.get(inJob.size() - 1).mSpectralData, 1e-9);
    }


    @Test
    public void otherFilesGoToTheThumbDriveAndComeBackUnderAFreeName() throws Exception {
        File report = new File(FileBrowser.BELNETRA_FOLDER, "report.txt");
        // Clears a leftover from an earlier run, so the import below must pick "(1)" as the free
        // name.
        new File(FileBrowser.BELNETRA_FOLDER, "report(1).txt").delete();
        Files.write(report.toPath(), "lot 7".getBytes());

        Dialog browser = click(dataOptions(R.id.dataoptions_Export_button), R.id.dataoptions_type_Others);
        assertEquals("Select files to Export", ((TextView) browser.findViewById(R.id.filebrowser_title)).getText().toString());
        // The first browser picks the file to export; the second, after the idle, accepts the
        // drive as the destination.
        browse("report.txt");
        idle();
        browse();
        File exported = new File(thumbDrive, "report.txt");
        waitFor(exported::exists);

        click(dataOptions(R.id.dataoptions_Import_button), R.id.dataoptions_type_Others);
        // Picks the file on the drive, then accepts the app's folder; report.txt already exists
        // there, so the copy is named report(1).txt.
        browse("report.txt");
        idle();
        browse();
        File imported = new File(FileBrowser.BELNETRA_FOLDER, "report(1).txt");
        waitFor(imported::exists);
        assertArrayEquals("lot 7".getBytes(), Files.readAllBytes(imported.toPath()));
    }

    @Test
    public void deleteRemovesTheCheckedWorkspaceAndJobFileAfterConfirmation() throws Exception {
        DBManager db = frame.getDBManager();
        // Saves a copy of the first workspace's settings under the name "Spare", so there is a
        // workspace that can be deleted.
        db.updateWorkspace("Spare", db.getWorkspaceSettings(db.enumerateWorkspaces()[0].mWorkspaceID));
        int before = db.enumerateWorkspaces().length;
        Dialog delete = click(dataOptions(R.id.dataoptions_Delete_button), R.id.dataoptions_type_WS);
        ListView list = delete.findViewById(R.id.delete_workspaces_listview);
        for (int i = 0; i < list.getCount(); i++)
            list.setItemChecked(i, list.getItemAtPosition(i).equals("Spare"));
        // No leaves the workspace in place.
        click(click(delete, R.id.btn_delete_workspaces), MESSAGEBOX_NO);
        assertTrue(db.getAllWorkspaceNames().contains("Spare"));
        click(click(delete, R.id.btn_delete_workspaces), MESSAGEBOX_YES);
        // Deletion is awaited because it finishes on the looper, not during the click.
        waitFor(() -> !db.getAllWorkspaceNames().contains("Spare"));
        assertEquals(before - 1, db.enumerateWorkspaces().length);

        // a saved job: its file in the job folder and its row
        File job = new File(db.getApplicationProfileManager().getJobFilePath(), "old" + System.nanoTime() + ".ezm");
        job.getParentFile().mkdirs();
        frame.getDocument().setJobFilePath(job.getPath());
        assertTrue(frame.getDocument().onSaveDocument(job.getPath()));
        String name = job.getName().replace(".ezm", "");
        assertTrue(db.getJobNames().contains(name));
        // the job browser is modal: it runs on a UI thread of its own (see the job export test)
        Dialog types = dataOptions(R.id.dataoptions_Delete_button);
        // The browser's loop ends by an exception on its own UI thread; that exception must not
        // fail the test.
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        try {
            // The first action opens the modal job browser; the second chooses the job and presses
            // OK inside it.
            FileBrowserUser.run(() -> types.findViewById(R.id.dataoptions_type_Jobs).performClick(), browser -> {
                FileBrowserUser.choose(browser, job.getName());
                browser.findViewById(FileBrowserUser.OK).performClick();
            });
        } finally {
            ShadowPausedLooper.setIgnoreUncaughtExceptions(false);
        }
        click(ShadowDialog.getLatestDialog(), MESSAGEBOX_YES);
        waitFor(() -> !job.exists());
        // getJobNames can return null once there are no jobs.
        assertFalse(db.getJobNames() != null && db.getJobNames().contains(name));
    }


    @Test
    public void aSecondDeleteInTheSameDialogRemovesTheWorkspaceThenChecked() {
        DBManager db = frame.getDBManager();
        byte[] settings = db.getWorkspaceSettings(db.enumerateWorkspaces()[0].mWorkspaceID);
        // Two workspaces with the same settings, told apart only by name.
        db.updateWorkspace("First spare", settings);
        db.updateWorkspace("Second spare", settings);
        int before = db.enumerateWorkspaces().length;
        Dialog delete = click(dataOptions(R.id.dataoptions_Delete_button), R.id.dataoptions_type_WS);
        ListView list = delete.findViewById(R.id.delete_workspaces_listview);
        for (String name : new String[] {"First spare", "Second spare"}) {
            for (int i = 0; i < list.getCount(); i++)
                list.setItemChecked(i, list.getItemAtPosition(i).equals(name));
            click(click(delete, R.id.btn_delete_workspaces), MESSAGEBOX_YES);
            // Also waits for the checks to clear, so the next round starts from an empty selection
            // in the same dialog.
            waitFor(() -> !db.getAllWorkspaceNames().contains(name) && list.getCheckedItemCount() == 0);
        }
        assertEquals(before - 2, db.enumerateWorkspaces().length);
    }

    @Test
    public void jobExportedToTheThumbDriveImportsIntoTheJobFolderAndTheDatabase() throws Exception {
        Document document = frame.getDocument();
        // Beside the drive, not on it, so the export's copy on the drive is a separate file.
        File jobs = new File(thumbDrive.getParentFile(), "jobs" + System.nanoTime());
        jobs.mkdirs();
        File saved = new File(jobs, "shift.ezm");
        document.setJobFilePath(saved.getPath());
        assertTrue(document.onSaveDocument(saved.getPath()));

        // Export -> Jobs lists the current job; its folder browser is modal, so it runs on a UI
        // thread of its own; the export goes on there after the browser's loop ends by its exception
        Dialog export = click(dataOptions(R.id.dataoptions_Export_button), R.id.dataoptions_type_Jobs);
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        try {
            FileBrowserUser.run(() -> export.findViewById(R.id.export_job).performClick(), browser -> {
                ((Spinner) browser.findViewById(R.id.filebrowser_spinner_fileextension)).setSelection(1); // ezm
                browser.findViewById(FileBrowserUser.OK).performClick();
            });
        } finally {
            ShadowPausedLooper.setIgnoreUncaughtExceptions(false);
        }
        File onDrive = new File(thumbDrive, "shift.ezm");
        // Equal lengths mean the copy on the drive is complete.
        waitFor(() -> onDrive.length() == saved.length());

        // Removes the row, so the import must add it again.
        frame.getDBManager().deleteJobInfoRecordbyName("shift");
        // the import's folder browser opens where the last job was opened
        File imports = new File(thumbDrive.getParentFile(), "imports" + System.nanoTime());
        imports.mkdirs();
        // The import's folder browser opens on this folder, so the second browse() below accepts
        // it as the destination.
        document.saveLastOpenDirPath(imports.getPath());
        click(dataOptions(R.id.dataoptions_Import_button), R.id.dataoptions_type_Jobs);
        browse("shift.ezm");
        idle();
        browse();
        waitFor(() -> frame.getDBManager().getJobNames() != null && frame.getDBManager().getJobNames().contains("shift"));
        // The imported file matches the saved one byte for byte.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(new File(imports, "shift.ezm").toPath()));
    }



    @Test
    public void eventLogsExportOnlyInElectronicRecordsMode() throws Exception {
        Dialog types = dataOptions(R.id.dataoptions_Export_button);
        // Event log export is disabled unless electronic records mode is on.
        assertFalse(types.findViewById(R.id.dataoptions_type_Event).isEnabled());
        types.findViewById(R.id.btnclose).performClick();

        // A static flag: it is reset in finally so later tests see the default.
        AccessPrivileges.CFR_PRIVILEGES = true; // as the start leaves an app set up for electronic records
        try {
            types = dataOptions(R.id.dataoptions_Export_button);
            assertTrue(types.findViewById(R.id.dataoptions_type_Event).isEnabled());
            click(types, R.id.dataoptions_type_Event);
            browse();
            // The drive is fresh, so exactly one EventLog_*.csv file means the export finished.
            waitFor(() -> thumbDrive.list((dir, name) -> name.startsWith("EventLog_") && name.endsWith(".csv")).length == 1);
            File csv = thumbDrive.listFiles((dir, name) -> name.startsWith("EventLog_"))[0];
            assertTrue(new String(Files.readAllBytes(csv.toPath())).contains(frame.getString(R.string.eventlog_label_EventLog_Reports)));
        } finally {
            AccessPrivileges.CFR_PRIVILEGES = false;
        }
    }
}
