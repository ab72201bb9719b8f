/*
 * Drives the predictive diagnostics page through a DiagnosticsRun. The tests set reminder
 * intervals and check what lands in the profile database, do a Read on a standardized instrument
 * to see which tests are listed as due, and insert trend records and plot them over chosen date
 * ranges. They also export the diagnostics database to the thumb drive and open the service
 * activity with quick taps. The helpers profile, apply and standardize all work on the run's frame
 * and dialog. apply clicks the diagnostics dialog's Apply button, so it only works while that
 * dialog is open.
 */
package com.belnetra.essentials.predictive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.RealTabHost;
import com.belnetra.essentials.diagnostics.DiagnosticsRun;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The predictive page and the predictive package's dialogs, from Workspace > Diagnostics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PredictivePageTest {

    // Opens its own AppProfileDB on the frame and reads one key of the
    // PREDICT_DIAGNOSTICS_TEST_ALERT section, with "unset" as the answer when the key was never
    // written. It closes the handle it opened, so the tests leave no extra handle behind.
    private static String profile(DiagnosticsRun run, String key) {
        AppProfileDB db = new AppProfileDB(run.frame);
        String value = db.getProfileString("PREDICT_DIAGNOSTICS_TEST_ALERT", key, "unset");
        db.close();
        return value;
    }

    /** Reminder intervals as the page's fields, the expiry alerts on, then Apply. */
    private static void apply(DiagnosticsRun run, String repeatability, String ndFilter) {
        View page = run.page(R.string.diagnostics_Predictive);
        ((EditText) page.findViewById(R.id.EditText_Repeatability_Remainder_Interval)).setText(repeatability);
        ((EditText) page.findViewById(R.id.EditText_NDFilter_Remainder_Interval)).setText(ndFilter);
        ((CheckBox) page.findViewById(R.id.chkDisableExpiryAlert)).setChecked(false);
        // Apply belongs to the surrounding diagnostics dialog, not to the page, so it is found
        // through run.dialog. Clearing chkDisableExpiryAlert first means every apply call turns
        // the expiry alerts on.
        run.dialog.findViewById(R.id.app_workspace_diagnostics_button_apply).performClick();
    }

    // Starts standardization from the frame and confirms its dialog with OK. It then polls until
    // the sensor manager reports code 1 and lets pending work run, so that a following Read
    // happens on a standardized instrument.
    private static void standardize(DiagnosticsRun run) {
        run.frame.onSensorStandardize();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnVistaStdOK).performClick();
        DiagnosticsRun.waitFor(() -> run.frame.getQCOperations().getSensorManager().getStandardizeCode() == 1);
        DiagnosticsRun.settle();
    }

    @Test
    public void reminderIntervalsAreSavedToTheProfileAndAZeroRepeatabilityIntervalIsRefused() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // A zero repeatability interval is refused with a toast before anything is stored. The ND
        // filter value 7, valid on its own, therefore stays "unset" in the profile.
        apply(run, "0", "7");
        assertEquals(run.frame.getString(R.string.predictive_reminder_time_interval_empty_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("unset", profile(run, "NDFILTER_DIAGNOSTICS_TIMEINTERVAL"));

        // With both intervals valid, both are stored as typed. The unchecked disable box is stored
        // as false; the default of true passed below makes the assertion fail if that key was
        // never written.
        apply(run, "14", "7");
        assertEquals("14", profile(run, "REPEATABILITY_DIAGNOSTICS_TIMEINTERVAL"));
        assertEquals("7", profile(run, "NDFILTER_DIAGNOSTICS_TIMEINTERVAL"));
        AppProfileDB db = new AppProfileDB(run.frame);
        assertFalse(db.getProfileBoolean("PREDICT_DIAGNOSTICS_TEST_ALERT", "PREDICT_DIAGNOSTICS_ALERT_DISABLE", true));
        db.close();
    }

    @Test
    public void withAlertsOnAReadOnTheStandardizedInstrumentFirstListsTheDueTests() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // Repeatability is set to 30 days and the ND filter to 0. Closing the diagnostics dialog
        // gives the frame's Read button back to the user.
        apply(run, "30", "0");
        run.dialog.findViewById(R.id.app_workspace_diagnostics_button_close).performClick();

        standardize(run);
        // never run: repeatability and didymium (30 days) are due, ND filter and haze (0 days) are not
        run.frame.mBtnRead.performClick();
        // Lets the read's work finish so the alert dialog is up before it is searched for.
        DiagnosticsRun.settle();
        // dialogWith finds the shown dialog that holds the view. isShown is false for a row whose
        // own visibility, or a parent's, hides it, which is how rows that are not due are told
        // apart.
        Dialog due = DiagnosticsRun.dialogWith(R.id.Text_Repeatability);
        assertTrue(due instanceof DiagnosticsTestExpiryAlertDlg);
        assertTrue(due.findViewById(R.id.Text_Repeatability).isShown());
        assertTrue(due.findViewById(R.id.Text_Didymium_Filter).isShown());
        assertFalse(due.findViewById(R.id.Text_ND_Filter).isShown());
        assertFalse(due.findViewById(R.id.Text_Haze_std).isShown());
    }

    @Test
    public void withAlertsOffTheDueCheckLeavesNoProfileHandleOpen() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // The count is taken after open, so only a handle left open by the due check itself would
        // change it. No Apply ran in this test, so the alerts stay off and the check returns
        // false.
        int open = AppProfileDB.mnCount;
        assertFalse(new DiagnosticsTestExpiryAlertDlg(run.frame).showDiagnosticsTestExpiryStatus());
        assertEquals(open, AppProfileDB.mnCount);
    }

    @Test
    public void trendPlotsTheRowsBetweenTheChosenDates() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // Two ND filter records, one ten days old and one from now, share the same three targets.
        // The plot opens on a range covering today only, so just the newer record is plotted.
        PredictiveDiagnosticsDB db = new PredictiveDiagnosticsDB(run.frame);
        ArrayList<Double> targets = new ArrayList<>(Arrays.asList(80.9, 84.5, 86.9));
        long now = System.currentTimeMillis();
        long tenDaysAgo = now - TimeUnit.DAYS.toMillis(10);
        db.insertRecordForNDFilterTrend("ND_FILTER_TEST", "user assisted", tenDaysAgo, "Pass", 0, 80.8, 84.4, 86.8, tenDaysAgo, targets);
        db.insertRecordForNDFilterTrend("ND_FILTER_TEST", "user assisted", now, "Fail", 0, 80.2, 84.0, 86.1, now, targets);

        View page = run.page(R.string.diagnostics_Predictive);
        ((CustomSpinner) page.findViewById(R.id.spinner_TrendType)).setSelection(PredictiveConstants.ND_FILTER_TREND);
        // One idle step lets the spinner's selection take effect before the plot button reads it.
        DiagnosticsRun.idle(1);
        page.findViewById(R.id.btnshowpredictiveplot).performClick();
        NDFilterTrendDlg trend = (NDFilterTrendDlg) ShadowDialog.getLatestDialog();
        assertEquals(1, trend.plotView.mPredictivePlotCtrl.dtTime.length); // from today
        assertEquals(now, trend.plotView.mPredictivePlotCtrl.dtTime[0]);

        java.util.Calendar twentyDaysAgo = java.util.Calendar.getInstance();
        twentyDaysAgo.add(java.util.Calendar.DAY_OF_MONTH, -20);
        // Moving the From date back twenty days and confirming it with the positive button, as the
        // picker's OK does, widens the range to take in the ten-day-old record. Show then plots 2
        // points.
        trend.FromDatePickerDialog.updateDate(twentyDaysAgo.get(java.util.Calendar.YEAR), twentyDaysAgo.get(java.util.Calendar.MONTH), twentyDaysAgo.get(java.util.Calendar.DAY_OF_MONTH));
        trend.FromDatePickerDialog.onClick(trend.FromDatePickerDialog, android.content.DialogInterface.BUTTON_POSITIVE);
        trend.findViewById(R.id.Btn_Show).performClick();
        assertEquals(2, trend.plotView.mPredictivePlotCtrl.dtTime.length);
    }

    @Test
    public void aToDateBeforeTheFromDateOnlyWarnsAndKeepsThePlot() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        long now = System.currentTimeMillis();
        // A single didymium record dated now, so the default range plots exactly one point.
        new PredictiveDiagnosticsDB(run.frame).insertRecordForDidymiumFilterTrend("DIDYMIUM_FILTER_TEST", "user assisted", now, "Pass", 0, 41.2, 52.7, now, new ArrayList<>(Arrays.asList(41.0, 52.5)));

        View page = run.page(R.string.diagnostics_Predictive);
        ((CustomSpinner) page.findViewById(R.id.spinner_TrendType)).setSelection(PredictiveConstants.DIDYMIUM_FILTER_TREND);
        DiagnosticsRun.idle(1);
        page.findViewById(R.id.btnshowpredictiveplot).performClick();
        DidymiumFilterTrendDlg trend = (DidymiumFilterTrendDlg) ShadowDialog.getLatestDialog();
        assertEquals(1, trend.plotView.mPredictivePlotCtrl.dtTime.length);

        java.util.Calendar tenDaysAgo = java.util.Calendar.getInstance();
        tenDaysAgo.add(java.util.Calendar.DAY_OF_MONTH, -10);
        // Sets the To date ten days back, before the From date of today. Show must then warn
        // instead of replotting.
        trend.ToDatePickerDialog.updateDate(tenDaysAgo.get(java.util.Calendar.YEAR), tenDaysAgo.get(java.util.Calendar.MONTH), tenDaysAgo.get(java.util.Calendar.DAY_OF_MONTH));
        trend.ToDatePickerDialog.onClick(trend.ToDatePickerDialog, android.content.DialogInterface.BUTTON_POSITIVE);
        // Counting toasts shows that the click raises exactly one, not only that the latest one
        // has the right text.
        int toasts = ShadowToast.shownToastCount();
        trend.findViewById(R.id.Btn_Show).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(run.frame.getString(R.string.Date_Exceded_Msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, trend.plotView.mPredictivePlotCtrl.dtTime.length);
    }

    @Test
    public void exportWritesTheDiagnosticsDatabaseToTheThumbDrive() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        long now = System.currentTimeMillis();
        new PredictiveDiagnosticsDB(run.frame).insertRecordForRepeatabilityTrend("REPEATABILITY_TEST", "user assisted", now, "Pass", 0, 0.012, now);
        // Returns the directory the export writes to; it is listed below to find the written file.
        File drive = run.mountThumbDrive();
        run.dialog.findViewById(R.id.app_workspace_diagnostics_button_export).performClick();
        // The export dialog is found by its radio group, and OK accepts the default choice.
        Dialog export = DiagnosticsRun.dialogWith(R.id.rgrpExport);
        export.findViewById(R.id.btnOK).performClick(); // the diagnostics data, chosen by default
        // The export finishes off the test thread, so the test polls until a file appears before
        // reading the drive.
        DiagnosticsRun.waitFor(() -> drive.list().length > 0);
        File[] files = drive.listFiles();
        assertEquals(1, files.length);
        // Exactly one file is written, its name has the expected prefix, and the CSV holds the
        // inserted test's name and its 0.012 value.
        assertTrue(files[0].getName().startsWith("ST000001_diagnosticslog_"));
        String csv = new String(Files.readAllBytes(files[0].toPath()));
        assertTrue(csv.contains("REPEATABILITY_TEST"));
        assertTrue(csv.contains("0.012"));
    }

    @Test
    public void sixQuickTapsOpenTheServiceActivityWhichRefusesAWrongPassword() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        View tap = run.page(R.string.diagnostics_Predictive).findViewById(R.id.txt_Service_Activity);
        // The six clicks run back to back in one loop, so they count as quick taps.
        for (int i = 0; i < 6; i++)
            tap.performClick();
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service instanceof ServiceActivitydlg);
        ((EditText) service.findViewById(R.id.edittexttechnicianname)).setText("technician");
        ((EditText) service.findViewById(R.id.Password)).setText("guess");
        ((EditText) service.findViewById(R.id.edittextdate)).setText("01/01/2099");
        // A wrong password is refused with a toast, the dialog stays open, and no service expiry
        // time is stored, so the getter returns null.
        service.findViewById(R.id.Btn_Set).performClick();
        assertEquals(run.frame.getString(R.string.um_Incorrect_Password_Msg), ShadowToast.getTextOfLatestToast());
        assertTrue(service.isShowing());
        assertEquals(null, new PredictiveDiagnosticsDB(run.frame).getServiceActivityExpiryTime());
    }
}
