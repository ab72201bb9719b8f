/*
 * Tests the performance page's EasyCert button on both sides of its licence check. With no
 * licence, the button shows a message box that leads to the activation dialog. Once
 * EasyCertActivation.leaveRows has written a standard and an activated licence, the same button
 * opens the performance dialog. A first reading then fails against the standard's 95 to 105 APHA
 * and is stored, and a retest from a sample file passes. The job is exported as CSV and opened
 * again from the job list, and its events are checked in the event log against the database.
 */
package com.belnetra.essentials.easycert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.RealTabHost;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.diagnostics.DiagnosticsRun;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.spinner.CustomSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Diagnostics > Performance > EasyCert: the licence check, then the validation run, job open and event log behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class EasyCertPerformanceTest {

    @Test
    public void withoutLicenceItPromptsToActivateAndBehindItAValidationRunIsJudgedExportedReopenedAndLogged() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // The button itself is kept, since it is pressed twice.
        View easyCert = run.page(R.string.diagnostics_performance).findViewById(R.id.btnDiagnosticsEasyCert);
        easyCert.performClick();
        DiagnosticsRun.settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof MessageBox);
        // The message box's texts are searched for the activation prompt.
        assertTrue(DiagnosticsRun.texts(prompt.getWindow().getDecorView())
                .contains(run.frame.getString(R.string.Activate_Instrument_Validation_Key)));
        // pressPositive's result is asserted true, and the press leads on to ActivateLicenseDlg.
        assertTrue(DiagnosticsRun.pressPositive());
        DiagnosticsRun.settle();
        Dialog activate = ShadowDialog.getLatestDialog();
        assertTrue(activate instanceof ActivateLicenseDlg);
        // Closing activation without a key leaves the performance dialog unopened, which is looked
        // for by its standards list.
        activate.findViewById(R.id.btnClose).performClick();
        assertFalse(DiagnosticsRun.dialogWith(R.id.listStandardIDS) != null);

        // Rows for licence L-1 and its one standard, APHA-100, are written to the database that
        // the app reads.
        EasyCertActivation.leaveRows(new EasyCertDatabase(run.frame));
        Thread.sleep(1100); // the page ignores a second press within a second
        easyCert.performClick();
        DiagnosticsRun.settle();
        Dialog performance = DiagnosticsRun.dialogWith(R.id.listStandardIDS);
        assertTrue(performance instanceof EasyCertPerformanceDlg && performance.isShowing());
        // The category spinner and the list come from the written standard row: one category,
        // APHA, and one standard.
        assertEquals("APHA", ((CustomSpinner) performance.findViewById(R.id.spinner_standard_category)).getSelectedItem().toString());
        ListView standards = performance.findViewById(R.id.listStandardIDS);
        assertEquals(1, standards.getAdapter().getCount());
        assertEquals("APHA-100", standards.getAdapter().getItem(0).toString());
        // The expiry text starts with the localized label; the date after it comes from the 30-day
        // expiry written with the row.
        assertTrue(((TextView) performance.findViewById(R.id.tvExpiryDt)).getText().toString()
                .startsWith(run.frame.getString(R.string.easycert_expiry_date)));

        // the validation run: the standard, New, the technician, standardization on the instrument,
        // the prompt to place the standard, its reading judged against the licensed tolerances
        standards.performItemClick(null, 0, 0);
        // New, after item 0 has been chosen, starts the run with that standard.
        performance.findViewById(R.id.btnNew).performClick();
        DiagnosticsRun.settle();
        // A user login comes first; the technician name typed is tech.
        Dialog login = DiagnosticsRun.dialogWith(R.id.editUsername);
        assertTrue(login instanceof EasycertUserLoginPrompt);
        ((TextView) login.findViewById(R.id.editUsername)).setText("tech");
        login.findViewById(R.id.btnOK).performClick();
        // The standardization dialog follows OK on the login.
        Dialog standardize = DiagnosticsRun.dialogWith(R.id.btnVistaStdOK);
        assertTrue(standardize instanceof EasyCertStandardizationDlg);
        standardize.findViewById(R.id.btnVistaStdOK).performClick();
        // The cuvette dialog asks for the standard to be placed, and its OK reads it.
        DiagnosticsRun.waitFor(() -> DiagnosticsRun.dialogWith(R.id.easycertcuvetteimageView) != null);
        DiagnosticsRun.dialogWith(R.id.easycertcuvetteimageView).findViewById(R.id.btnVistaMeasurementOK).performClick();
        // A message box after the reading marks the end of the first judgment.
        DiagnosticsRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageBox);
        EasyCertDatabase db = new EasyCertDatabase(run.frame);
        String job = ((TextView) performance.findViewById(R.id.tvjobname)).getText().toString();
        // These are the stored records for the APHA category under the job name the dialog shows.
        ArrayList<MeasuredRecordsInfo> stored = db.getAllJobRecords("APHA", job, "NA", 0);
        assertEquals(1, stored.size());
        double apha = Double.parseDouble(stored.get(0).strMeasuredIndices.split(",")[0]);
        // Tolerance offsets of -5 and 5 around target 100 give 95 to 105; the first reading lies
        // outside, above 105 or between 0 and 95.
        assertTrue(apha > 105 || (apha > 0 && apha < 95)); // the reading's APHA, outside the licensed 95..105
        assertEquals("Fail", stored.get(0).strResult);
        // The message box offers a retest.
        assertTrue(DiagnosticsRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(run.frame.getString(R.string.EasyCert_prompt_retest)));
        // the retest reads a liquid near 100 APHA, within the licensed tolerances of the target
        System.setProperty("instrument.sample", "src/test/resources/samples/apha100.txt");
        // Retest reads the file just set in instrument.sample.
        assertTrue(DiagnosticsRun.pressPositive()); // Retest
        DiagnosticsRun.waitFor(() -> DiagnosticsRun.dialogWith(R.id.easycertcuvetteimageView) != null);
        DiagnosticsRun.dialogWith(R.id.easycertcuvetteimageView).findViewById(R.id.btnVistaMeasurementOK).performClick();
        DiagnosticsRun.waitFor(() -> DiagnosticsRun.dialogWith(R.id.tvTestStatus) != null);
        Dialog complete = DiagnosticsRun.dialogWith(R.id.tvTestStatus);
        assertTrue(complete instanceof EasyCertMeasurementCompletionPromptDlg);
        // The status text carries a leading space.
        assertEquals(" Passed", ((TextView) complete.findViewById(R.id.tvTestStatus)).getText().toString());
        complete.findViewById(R.id.btnVistaMeasurementOK).performClick();
        // The drive is mounted before Export so the CSV has somewhere to go.
        File drive = run.mountThumbDrive();
        Thread.sleep(1100);
        performance.findViewById(R.id.btnExport).performClick();
        DiagnosticsRun.settle();
        // The CSV is named after the job, with an upper-case extension.
        assertTrue(new File(drive, job + ".CSV").length() > 0);

        // job open lists the stored job and shows its standard; the event log holds the run's events
        Thread.sleep(1100);
        // Open lists the stored jobs; the first is the one just run.
        performance.findViewById(R.id.btnOpen).performClick();
        Dialog open = DiagnosticsRun.dialogWith(R.id.ListView_Jobs);
        assertTrue(open instanceof EasyCertJobOpenDlg);
        ListView jobs = open.findViewById(R.id.ListView_Jobs);
        assertEquals(job, jobs.getAdapter().getItem(0).toString());
        jobs.performItemClick(null, 0, 0);
        open.findViewById(R.id.buttonOpen).performClick();
        DiagnosticsRun.settle();
        DataGridCtrl opened = performance.findViewById(R.id.test_result_open_job_gridcontrol);
        // The opened job's grid shows one row, with the standard's name in column 1.
        assertEquals(1, opened.getDataRowCount());
        opened.setRow(0);
        opened.setCol(1);
        assertEquals("Platinum-cobalt 100", opened.getCellText());
        Thread.sleep(1100);
        performance.findViewById(R.id.btnViewAuditLog).performClick();
        Dialog log = DiagnosticsRun.dialogWith(R.id.Audit_logs_gridcontrol);
        assertTrue(log instanceof EasyCertEventLogDlg);
        ArrayList<String> events = new ArrayList<>();
        for (EasyCert_EventLogInfo event : db.getEventLogRecords())
            events.add(event.mStrEventName);
        // Each of these event names must appear in the database's log, whatever else it holds.
        assertTrue(events.containsAll(Arrays.asList("Standardization Done", "Standard measured", "Job Open")));
        // The event log grid shows one row for each event in the database.
        assertEquals(events.size(), ((DataGridCtrl) log.findViewById(R.id.Audit_logs_gridcontrol)).getDataRowCount());
    }
}
