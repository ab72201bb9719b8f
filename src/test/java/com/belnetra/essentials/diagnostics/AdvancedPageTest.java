/*
 * Drives the Advanced page of the diagnostics dialog that DiagnosticsRun opens, on a 1280 by 800
 * landscape screen, with RealTabHost shadows so page switching behaves as Android's own TabHost.
 * Each test starts a fresh run whose instrument reads a sample of 31 totals, from 80 rising by 0.3
 * to 89, with 5 diffuse. The tests click page buttons and wait through DiagnosticsRun's helpers,
 * which advance the main looper and also sleep in real time so the instrument's background reads
 * and the page's timers can finish. User rights are changed in the access-privileges shared
 * preferences, and the dialog is reopened so the page picks them up.
 */
package com.belnetra.essentials.diagnostics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.RealTabHost;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.predictive.SequentialStandardizationCompletionDlg;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The advanced page's commands on the stand-in instrument, from Workspace > Diagnostics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AdvancedPageTest {

    // Clicks, lets one second of looper time pass (with half a second of real sleep), then returns
    // the status text as it stands after that command.
    private static String click(View page, int buttonId, int statusId) {
        page.findViewById(buttonId).performClick();
        DiagnosticsRun.idle(1);
        return ((TextView) page.findViewById(statusId)).getText().toString();
    }

    @Test
    public void shutterAndHazeDoorButtonsMoveThemAndShowTheStateTheInstrumentReports() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        View page = run.page(R.string.diagnostics_Advanced);
        String in = run.frame.getString(R.string.diagnostics_ShutterIsIN_Part_MSG);
        String out = run.frame.getString(R.string.diagnostics_ShutterIsOUT_Part_MSG);
        // Array elements are evaluated left to right, so the clicks run in order: In, Out, then
        // Toggle twice, which flips from OUT to IN and back.
        assertArrayEquals(new String[] {in, out, in, out},
                new String[] {click(page, R.id.btnShutterIn, R.id.tvShutterStatus), click(page, R.id.btnShutterOut, R.id.tvShutterStatus),
                        click(page, R.id.btnShutterToggle, R.id.tvShutterStatus), click(page, R.id.btnShutterToggle, R.id.tvShutterStatus)});
        String open = run.frame.getString(R.string.diagnostics_DoorisOpened_Part_MSG);
        String closed = run.frame.getString(R.string.diagnostics_DoorisClosed_Part_MSG);
        // The same pattern for the haze door: open, close, then two toggles give open and closed.
        assertArrayEquals(new String[] {open, closed, open, closed},
                new String[] {click(page, R.id.btnHazeOpen, R.id.tvHazeStatus), click(page, R.id.btnHazeClose, R.id.tvHazeStatus),
                        click(page, R.id.btnHazeToggle, R.id.tvHazeStatus), click(page, R.id.btnHazeToggle, R.id.tvHazeStatus)});
    }

    @Test
    public void energyTestComparesTheChannelsBandSumsWithTheFactoryOnes() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        run.page(R.string.diagnostics_Advanced).findViewById(R.id.btnEnergy).performClick();
        // Four rounds of three seconds give twelve seconds of looper time and six of real sleep
        // before the energy dialog is looked up.
        DiagnosticsRun.settle();
        Dialog energy = DiagnosticsRun.dialogWith(R.id.sumBlueSampleDev);
        energy.findViewById(R.id.btnDiagnostic_New).performClick();
        // The white monitor deviation is the last of the six fields checked. waitFor gives up
        // after 120 one-second steps, so a test that has not finished by then fails on the parse
        // below.
        DiagnosticsRun.waitFor(() -> ((TextView) energy.findViewById(R.id.sumWhiteMonitorDev)).length() > 0);
        // Each band-sum deviation from the factory value must lie within 0.1 either way, and the
        // measured white sample sum must be positive.
        for (int id : new int[] {R.id.sumBlueSampleDev, R.id.sumAquaSampleDev, R.id.sumWhiteSampleDev,
                R.id.sumBlueMonitorDev, R.id.sumAquaMonitorDev, R.id.sumWhiteMonitorDev})
            assertTrue(Math.abs(Double.parseDouble(((TextView) energy.findViewById(id)).getText().toString())) <= 0.1);
        assertTrue(Double.parseDouble(((TextView) energy.findViewById(R.id.sumWhiteSampleMeasured)).getText().toString()) > 0);
        // once done, its results can be printed and another test started
        assertTrue(energy.findViewById(R.id.btnDiagnostic_Print).isEnabled());
        assertTrue(energy.findViewById(R.id.btnDiagnostic_New).isEnabled());
    }

    @Test
    public void shutterAndHazeDoorSelfTestsCountNoFailuresOnTheInstrument() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        View page = run.page(R.string.diagnostics_Advanced);
        for (int button : new int[] {R.id.btnShutterAutoTest, R.id.btnHazeAutoTest}) {
            page.findViewById(button).performClick();
            // pressPositive clicks button id 1 of the latest dialog only if that dialog is
            // showing; here it answers the prompt that comes before the test dialog.
            DiagnosticsRun.pressPositive(); // Start
            Dialog test = DiagnosticsRun.dialogWith(R.id.btnDiagnostic_Start);
            ((android.widget.Spinner) test.findViewById(R.id.spinTestCycles)).setSelection(0); // 10 cycles
            DiagnosticsRun.idle(1);
            test.findViewById(R.id.btnDiagnostic_Start).performClick();
            // Start turns enabled again when the cycles end, which is the signal waited on.
            DiagnosticsRun.waitFor(() -> test.findViewById(R.id.btnDiagnostic_Start).isEnabled());
            assertEquals("0", ((TextView) test.findViewById(R.id.tvFailIN)).getText().toString());
            assertEquals("0", ((TextView) test.findViewById(R.id.tvFailOUT)).getText().toString());
            test.findViewById(R.id.btnDiagnostic_Close).performClick();
        }
        String failures = run.frame.getString(R.string.diagnostics_Failures_Part_MSG);
        // The summary formats differ: the shutter's has a space after the comma, while the haze
        // door's uses the Close and open strings with none.
        assertEquals(failures + "IN-->0, OUT-->0", ((TextView) page.findViewById(R.id.tvShutterStatus)).getText().toString());
        assertEquals(failures + run.frame.getString(R.string.Close) + "-->0," + run.frame.getString(R.string.app_string_open) + "-->0",
                ((TextView) page.findViewById(R.id.tvHazeStatus)).getText().toString());
    }

    @Test
    public void hazeDoorSelfTestClosedWithoutStartingReportsNoResult() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        View page = run.page(R.string.diagnostics_Advanced);
        page.findViewById(R.id.btnHazeAutoTest).performClick();
        DiagnosticsRun.pressPositive(); // Start
        Dialog test = DiagnosticsRun.dialogWith(R.id.btnDiagnostic_Start);
        test.findViewById(R.id.btnDiagnostic_Close).performClick();
        DiagnosticsRun.idle(1);
        // Closing without starting writes no failure summary, so the status must not begin with
        // that prefix.
        assertFalse(((TextView) page.findViewById(R.id.tvHazeStatus)).getText().toString()
                .startsWith(run.frame.getString(R.string.diagnostics_Failures_Part_MSG)));
    }

    @Test
    public void predictiveApplySavesTheIntervalsWhenThePerformancePageIsNotAllowed() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // The first dialog is closed, the performance right is revoked, and the dialog is opened
        // again so it is built with the new rights.
        run.dialog.findViewById(R.id.app_workspace_diagnostics_button_close).performClick();
        run.frame.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0).edit()
                .putBoolean("app_diagnostics_performance", false).commit();
        run.frame.onSensorDiagnostics();
        DiagnosticsRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TabHost tabs = dialog.findViewById(R.id.diagnostics_tabhost);
        tabs.setCurrentTabByTag(run.frame.getString(R.string.diagnostics_Predictive));
        ((EditText) tabs.getCurrentView().findViewById(R.id.EditText_Repeatability_Remainder_Interval)).setText("45");
        dialog.findViewById(R.id.app_workspace_diagnostics_button_apply).performClick();
        AppProfileDB profile = new AppProfileDB(run.frame);
        // Apply stores the interval as the string "45" in the profile, even with the performance
        // page withheld.
        assertEquals("45", profile.getProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT", "REPEATABILITY_DIAGNOSTICS_TIMEINTERVAL", ""));
        profile.close();
    }

    @Test
    public void readSignalShowsEachPixelOfBothChannelsAndMeasureTheSpectrum() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        View page = run.page(R.string.diagnostics_Advanced);
        DataGridCtrl grid = page.findViewById(R.id.diagnostic_advpage_gridcontrol);
        page.findViewById(R.id.btnReadSignal).performClick();
        DiagnosticsRun.waitFor(() -> grid.getDataRowCount() > 0); // the read loop's timer reads a second after the click
        // Read signal fills one row per pixel, 128 in all, titles the chart Signal and puts one
        // chart view in its frame.
        assertEquals(128, grid.getDataRowCount());
        assertEquals(run.frame.getString(R.string.label_Signal), ((TextView) page.findViewById(R.id.tvDataChart_Title)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.viewChart)).getChildCount());

        page.findViewById(R.id.btnStandardize).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnVistaStdOK).performClick();
        // Measure follows a completed standardization; the code read through the sensor manager
        // reaching 1 is taken as done.
        DiagnosticsRun.waitFor(() -> run.frame.getQCOperations().getSensorManager().getStandardizeCode() == 1);
        page.findViewById(R.id.btnMeasure).performClick();
        // Measure gives 31 rows, one for each of the sample's 31 wavelength values.
        DiagnosticsRun.waitFor(() -> grid.getDataRowCount() == 31);
        assertEquals(31, grid.getDataRowCount());
        assertEquals(run.frame.getString(R.string.diagnostics_button_measure), ((TextView) page.findViewById(R.id.tvDataChart_Title)).getText().toString());
    }

    @Test
    public void exportLogCopiesTheEnabledLogToTheChosenFolderOfTheThumbDrive() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // A temporary folder announced as mounted media, with a mass-storage device added to the
        // USB manager.
        File drive = run.mountThumbDrive();
        // the log folder as the class sets it when first loaded, in this test's storage
        LogRecorder.mstrLogFolderPath = new File(LogRecorder.getLogFileName()).getParent();
        // The folder is created so logRecord has somewhere to write.
        new File(LogRecorder.mstrLogFolderPath).mkdirs();
        View page = run.page(R.string.diagnostics_Advanced);
        ((CheckBox) page.findViewById(R.id.chkEnableLog)).setChecked(true);
        assertTrue(LogRecorder.getEnableLog());
        LogRecorder.logRecord("diagnostics log line");
        page.findViewById(R.id.btnExportLog).performClick();
        DiagnosticsRun.idle(1);
        ShadowDialog.getLatestDialog().findViewById(4).performClick(); // the file browser's OK: the drive's root

        DiagnosticsRun.waitFor(() -> run.frame.getString(R.string.diagnostics_Log_Export_OK).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file lands at the drive's root, named with the Log_ prefix and holding the
        // line logged above.
        File[] exported = drive.listFiles();
        assertEquals(1, exported.length);
        assertTrue(exported[0].getName().startsWith("Log_"));
        assertTrue(new String(Files.readAllBytes(exported[0].toPath())).contains("diagnostics log line"));
        assertEquals(run.frame.getString(R.string.diagnostics_Log_Export_OK), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportLogStaysDisabledForAUserWithoutTheExportRightWhileTheLogHasLines() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        LogRecorder.mstrLogFolderPath = new File(LogRecorder.getLogFileName()).getParent();
        new File(LogRecorder.mstrLogFolderPath).mkdirs();
        ((CheckBox) run.page(R.string.diagnostics_Advanced).findViewById(R.id.chkEnableLog)).setChecked(true);
        LogRecorder.logRecord("diagnostics log line");
        // The export right is revoked only after a log line exists, so the disabled button comes
        // from the right and not from an empty log.
        run.frame.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0).edit()
                .putBoolean("app_diagnostics_advanced_log_export", false).commit();
        // The dialog is dismissed and reopened so the page is built under the changed rights.
        run.dialog.dismiss();
        run.frame.onSensorDiagnostics();
        DiagnosticsRun.settle(); // the page's status timer ticks every second
        TabHost tabs = ShadowDialog.getLatestDialog().findViewById(R.id.diagnostics_tabhost);
        tabs.setCurrentTabByTag(run.frame.getString(R.string.diagnostics_Advanced));
        assertFalse(tabs.getCurrentView().findViewById(R.id.btnExportLog).isEnabled());
    }

    @Test
    public void initialDataStandardizesWithoutThenWithHazeAndKeepsTheVectorsAsInitialData() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        File initialData = new File(FileBrowser.BELNETRA_FOLDER, "app_initialdata.csv");
        // Deleted first, so a non-empty file proves this run wrote it.
        initialData.delete();
        run.page(R.string.diagnostics_Advanced).findViewById(R.id.btnInitialData).performClick();
        DiagnosticsRun.pressPositive(); // Proceed
        // The completion dialog shows once both standardizations, first without haze and then with
        // it, are done.
        DiagnosticsRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SequentialStandardizationCompletionDlg);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(initialData.length() > 0);
    }

    @Test
    public void resetToDefaultsDeletesTheInstrumentDataAndClosesTheApp() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // A file under the app's folder that the reset must remove.
        File job = new File(FileBrowser.BELNETRA_FOLDER, "Diagnostics/kept.edr");
        job.getParentFile().mkdirs();
        assertTrue(job.createNewFile());
        run.page(R.string.diagnostics_Advanced).findViewById(R.id.btnResetDefault).performClick();
        DiagnosticsRun.pressPositive(); // Yes
        // Yes on the prompt deletes the data and finishes the activity; waitFor returns as soon as
        // finishing is seen.
        DiagnosticsRun.waitFor(() -> run.frame.isFinishing());
        assertFalse(job.exists());
        assertTrue(run.frame.isFinishing());
    }
}
