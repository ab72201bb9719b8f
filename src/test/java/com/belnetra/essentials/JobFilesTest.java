/*
 * Exercises saving, opening, new, close and log-off of job files on a frame started behind the
 * licence. The tests drive the Job menu and the prompts it shows through the StartedFrame helpers.
 * They check the document's readings and job file path, the status text and the files written to
 * disk. reading() builds a reading with a 31-value spectrum so that a saved job and its CSV hold
 * data. StartedFrame.restart lets the tests check what a later start does with the stored last-job
 * and recovery settings.
 */
package com.belnetra.essentials;

import static com.belnetra.essentials.StartedFrame.menu;
import static com.belnetra.essentials.StartedFrame.press;
import static com.belnetra.essentials.StartedFrame.settle;
import static com.belnetra.essentials.StartedFrame.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job files from the frame as a user starts it: save through the file browser, the save prompt, close and log off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JobFilesTest {

    /** A reading whose transmission rises from t across the 31 wavelengths. */
    static MeasurementData reading(String name, double t) {
        // Value i is t + 0.005 * i: with t 0.5 the first wavelength gets 0.5 and the 31st gets
        // 0.65; the sensor info is a new default SensorInfo.
        MeasurementData data = new MeasurementData();
        data.mRecordName = name;
        data.mSensorInfo = new SensorInfo();
        data.mSpectralData = new double[31];
        for (int i = 0; i < 31; i++)
            data.mSpectralData[i] = t + i * 0.005;
        return data;
    }

    /** The Preferences' General page's "last job" box, as its Apply stores it. */
    private static void reopenTheLastJob(EssentialsFrame frame) {
        // Written straight to the profile store, it takes effect at a later start, which reads
        // this key.
        AppProfileDB profile = new AppProfileDB(frame);
        profile.WriteProfileBoolean(frame.WORKSPACE_SECTION, frame.WORKSPACE_LASTUSED_JOB, true);
        profile.close();
    }

    private static List<String> names(Document document) {
        List<String> names = new ArrayList<>();
        // Names in the order the document keeps its samples, so tests compare whole lists, order
        // included.
        for (MeasurementData sample : document.getDataObject().mArrSamplesData)
            names.add(sample.mRecordName);
        return names;
    }

    @Test
    public void saveThroughTheFileBrowserWritesTheJobAndItsCsvBeside() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        frame.getDocument().addMeasurementData(reading("Sample1", 0.5));

        menu(frame, R.id.btnMenu_Job, R.string.label_save_job);
        Dialog browser = shown(R.id.filebrowser_title);
        // The name the browser proposes is read before Save; the saved file must then carry
        // exactly that name.
        String name = ((TextView) browser.findViewById(R.id.filebrowser_label_filename_value)).getText().toString();
        press(browser, frame.getString(R.string.label_Save));
        settle();

        File job = new File(frame.getDocument().getJobFilePath());
        assertEquals(name, job.getName());
        assertTrue(job.length() > 0);
        // Strips the .ezm extension: a file a_b.ezm gives the job name a_b, which the status
        // button shows after the Job label, a colon and a space.
        String jobName = name.substring(0, name.length() - ".ezm".length());
        assertEquals(frame.getString(R.string.app_label_Job) + ": " + jobName,
                ((TextView) frame.findViewById(R.id.app_status_btn_job_open)).getText().toString());
        // The CSV goes into the csv folder under BELNETRA_FOLDER, named after the job with .csv.
        String csv = new String(Files.readAllBytes(new File(FileBrowser.BELNETRA_FOLDER + "/csv/" + jobName + ".csv").toPath()));
        assertTrue(csv, csv.contains(frame.getString(R.string.label_job_name) + ":," + jobName + "\n"));
        // The expected values are those the reading with t 0.5 gives; the leading newline ties
        // Sample1 to the start of a row.
        assertTrue(csv, csv.contains("\nSample1,80.49,1.47,4.89,")); // its Color Data Table row
    }

    @Test
    public void newAndOpenAskToSaveAModifiedJobAndABadFileIsRefused() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Document document = frame.getDocument();
        document.addMeasurementData(reading("Sample1", 0.5));
        // With a path already set, Save writes first.ezm with Sample1 alone; Sample2 is added
        // after it, so the job is left modified.
        document.setJobFilePath(new File(frame.getCacheDir(), "first.ezm").getPath());
        menu(frame, R.id.btnMenu_Job, R.string.label_save_job);
        document.addMeasurementData(reading("Sample2", 0.4));
        settle();

        // Cancel on the save prompt keeps both readings; No discards them unsaved, clearing the
        // readings and the job path.
        menu(frame, R.id.btnMenu_Job, R.string.label_NewJob);
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.Cancel));
        assertEquals(2, document.getDataObject().mArrSamplesData.size());
        menu(frame, R.id.btnMenu_Job, R.string.label_NewJob);
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.No));
        settle();
        assertEquals(0, document.getDataObject().mArrSamplesData.size());
        assertNull(document.getJobFilePath());

        // Open first.ezm through the file browser (it opens in the folder last saved into): its one saved reading
        menu(frame, R.id.btnMenu_Job, R.string.label_open_job);
        Dialog browser = shown(R.id.filebrowser_title);
        ((TextView) browser.findViewById(R.id.filebrowser_label_filename_value)).setText("first.ezm");
        press(browser, frame.getString(R.string.app_string_open));
        settle();
        assertEquals(List.of("Sample1"), names(document));

        // Yes saves the changed job to its file before the new one
        document.addMeasurementData(reading("Sample3", 0.3));
        menu(frame, R.id.btnMenu_Job, R.string.label_NewJob);
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.Yes));
        settle();
        assertEquals(0, document.getDataObject().mArrSamplesData.size());
        // Reading the file again directly shows that Yes saved Sample3 into first.ezm after
        // Sample1.
        assertTrue(document.onOpenDocument(new File(frame.getCacheDir(), "first.ezm").getPath()));
        assertEquals(List.of("Sample1", "Sample3"), names(document));

        // A plain-text file with the job extension: onOpenDocument returns false and shows the
        // failed-to-open toast.
        File bad = new File(frame.getCacheDir(), "bad.ezm");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a job".getBytes());
        }
        assertFalse(document.onOpenDocument(bad.getPath()));
        assertEquals(frame.getString(R.string.label_failed_to_openjob), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveThatFailsBeforeANewJobKeepsTheJob() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Document document = frame.getDocument();
        document.addMeasurementData(reading("Sample1", 0.5));
        document.setJobFilePath(new File(frame.getCacheDir(), "missing/first.ezm").getPath()); // no such folder

        menu(frame, R.id.btnMenu_Job, R.string.label_NewJob);
        // Yes tries to save into the missing folder; the save fails, so no new job is started and
        // the reading and the modified flag remain.
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.Yes));
        settle();
        assertEquals(List.of("Sample1"), names(document));
        assertTrue(document.isModified());
    }

    @Test
    public void aModifiedJobAsksYesNoCancelOnBackAndNoClosesCleanly() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        frame.getDocument().setModified(true);

        // Cancel keeps the frame open; No then finishes it without saving.
        frame.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.Cancel));
        settle();
        assertFalse(frame.isFinishing());

        frame.onBackPressed();
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.No));
        settle();
        assertTrue(frame.isFinishing());
        AppProfileDB profile = new AppProfileDB(frame);
        // true is passed as the default, so a missing key would fail; only a stored false passes.
        assertFalse(profile.getProfileBoolean(frame.SECTION_RECOVERY, frame.KEY_RECOVERY_STATUS, true)); // no recovery at the next start
        profile.close();
    }

    @Test
    public void logOffClosesTheFrameAndTheSystemStartsItAgain() {
        // Application security on before the start, so the log-off item is offered.
        RuntimeEnvironment.getApplication().getSharedPreferences(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES, 0).edit()
                .putBoolean(FirstTimeConfigWizard.APPLICATION_SECURITY, true).commit();
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        menu(frame, R.id.btnMenu_Job, R.string.main_erMenuitem_ERLogOff);
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.Cancel));
        frame.onBackPressed(); // after a cancelled log off, Back asks to close the app as before
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.Cancel));
        assertFalse(frame.isFinishing());

        // OK confirms the log-off and the frame finishes.
        menu(frame, R.id.btnMenu_Job, R.string.main_erMenuitem_ERLogOff);
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.OK));
        settle();
        assertTrue(frame.isFinishing());

        // Once the frame has been paused, stopped and destroyed through its controller, the next
        // activity started from it must be EssentialsFrame again.
        StartedFrame.controller.pause().stop().destroy();
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(EssentialsFrame.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theLastJobIsReopenedAtTheNextStart() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        reopenTheLastJob(frame);
        frame.getDocument().addMeasurementData(reading("Sample1", 0.5));
        // The job is saved to last.ezm in the cache folder, so Back asks only to close the app,
        // and OK accepts.
        frame.getDocument().setJobFilePath(new File(frame.getCacheDir(), "last.ezm").getPath());
        menu(frame, R.id.btnMenu_Job, R.string.label_save_job);
        frame.onBackPressed();
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.OK));
        settle();
        assertTrue(frame.isFinishing());

        // The new start reopens last.ezm: its reading returns and the status shows the job name
        // last.
        frame = StartedFrame.restart(true);
        assertEquals(List.of("Sample1"), names(frame.getDocument()));
        assertEquals(frame.getString(R.string.app_label_Job) + ": last",
                ((TextView) frame.findViewById(R.id.app_status_btn_job_open)).getText().toString());
    }

    @Test
    public void afterACrashTheStartOffersToRecoverTheReadings() {
        // an untitled job: Yes recovers its reading into a new job
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        frame.getDocument().addMeasurementData(reading("Sample1", 0.5));
        frame = StartedFrame.restart(true); // the frame was never closed
        // Yes on the recovery prompt puts the reading into a new job that has no file path.
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.Yes));
        settle();
        assertEquals(List.of("Sample1"), names(frame.getDocument()));
        assertNull(frame.getDocument().getJobFilePath());

        // a saved job read on: Yes opens it with the reading since
        String job = new File(frame.getCacheDir(), "job.ezm").getPath();
        // job.ezm is saved holding Sample1 and Sample2 is read afterwards; the restart without
        // closing offers recovery again, and Yes reopens job.ezm with both readings.
        frame.getDocument().setJobFilePath(job);
        menu(frame, R.id.btnMenu_Job, R.string.label_save_job);
        frame.getDocument().addMeasurementData(reading("Sample2", 0.4));
        frame = StartedFrame.restart(true);
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.Yes));
        settle();
        assertEquals(List.of("Sample1", "Sample2"), names(frame.getDocument()));
        assertEquals(job, frame.getDocument().getJobFilePath());

        // No leaves the readings: the job opens as it was saved (last job reopened)
        reopenTheLastJob(frame);
        // This restart also skips closing, so recovery is offered again; No declines it, and the
        // last-job setting opens job.ezm with only its saved Sample1.
        frame = StartedFrame.restart(true);
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.No));
        settle();
        settle(); // the last job opens after a two-second pause
        assertEquals(List.of("Sample1"), names(frame.getDocument()));
    }
}
