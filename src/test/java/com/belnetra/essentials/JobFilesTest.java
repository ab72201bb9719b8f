package com.belnetra.essentials;

import static com.belnetra.essentials.StartedFrame.menu;
import static com.belnetra.essentials.StartedFrame.press;
import static com.belnetra.essentials.StartedFrame.settle;
import static com.belnetra.essentials.StartedFrame.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Job files from the frame as a user starts it: save through the file browser, the save prompt, close and log off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JobFilesTest {

    @Test
    public void saveThroughTheFileBrowserWritesTheJobAndItsCsvBeside() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        MeasurementData sample = new MeasurementData();
        sample.mRecordName = "Sample1";
        frame.getDocument().getDataObject().addSampleData(sample, true);
        frame.getDocument().setModified(true);

        menu(frame, R.id.btnMenu_Job, R.string.label_save_job);
        Dialog browser = shown(R.id.filebrowser_title);
        String name = ((TextView) browser.findViewById(R.id.filebrowser_label_filename_value)).getText().toString();
        press(browser, frame.getString(R.string.label_Save));
        settle();

        File job = new File(frame.getDocument().getJobFilePath());
        assertEquals(name, job.getName());
        assertTrue(job.length() > 0);
        String jobName = name.substring(0, name.length() - ".ezm".length());
        assertEquals(frame.getString(R.string.app_label_Job) + ": " + jobName,
                ((TextView) frame.findViewById(R.id.app_status_btn_job_open)).getText().toString());
        assertTrue(new File(FileBrowser.BELNETRA_FOLDER + "/csv/" + jobName + ".csv").isFile());
    }

    @Test
    public void aModifiedJobAsksYesNoCancelOnBackAndNoClosesCleanly() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        frame.getDocument().setModified(true);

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
        assertFalse(profile.getProfileBoolean(frame.SECTION_RECOVERY, frame.KEY_RECOVERY_STATUS, true)); // no recovery at the next start
        profile.close();
    }

    @Test
    public void logOffClosesTheFrameAndTheSystemStartsItAgain() {
        RuntimeEnvironment.getApplication().getSharedPreferences(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES, 0).edit()
                .putBoolean(FirstTimeConfigWizard.APPLICATION_SECURITY, true).commit();
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        menu(frame, R.id.btnMenu_Job, R.string.main_erMenuitem_ERLogOff);
        press(ShadowDialog.getLatestDialog(), frame.getString(R.string.OK));
        settle();
        assertTrue(frame.isFinishing());

        StartedFrame.controller.pause().stop().destroy();
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(EssentialsFrame.class.getName(), next.getComponent().getClassName());
    }
}
