/*
 * Drives the diagnostics performance page through Robolectric on a wide landscape screen. Each
 * test opens a DiagnosticsRun, presses a page button and starts the dialog that opens with New,
 * then checks the dialog's grid, its result label and the result the page shows afterwards. Beyond
 * that, the repeatability run is found again in the predictive page's trend, and the ND filter
 * failure raises a predictive alert. The haze job is exported to a mounted drive and opened again,
 * and auto diagnostics skips its performance tests and prints a PDF report. Each step waits on the
 * one before through settle, readUntil or waitFor.
 */
package com.belnetra.essentials.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.RealTabHost;
import com.belnetra.essentials.customplotctrl.DataPointInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.filebrowser.FileBrowserUser;
import com.belnetra.essentials.predictive.PredictivePlotCtrl;
import com.belnetra.essentials.predictive.RepeatabilityTrendDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The performance page's tests on the stand-in instrument, from Workspace > Diagnostics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PerformancePageTest {

    @Test
    public void repeatabilityTestReadsAStandardAndThirtySamplesPassesAndItsRowIsInTheTrend() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // page looks up a diagnostics tab by its title string; the performance page's view is kept
        // because its own result labels are compared with the dialog's.
        View performance = run.page(R.string.diagnostics_performance);
        performance.findViewById(R.id.btnRepeatabilityTest).performClick();
        DiagnosticsRun.settle();
        // The test dialog is found by a view only it holds, the repeatability grid, rather than
        // taken as the latest dialog.
        Dialog test = DiagnosticsRun.dialogWith(R.id.diagnostic_repeat_gridcontrol);
        test.findViewById(R.id.btnDiagnostic_New).performClick();
        // New starts the readings; the lambda is the stop condition, which holds once the result
        // layout is visible.
        DiagnosticsRun.readUntil(() -> test.findViewById(R.id.layoutResult).isShown());

        DataGridCtrl grid = test.findViewById(R.id.diagnostic_repeat_gridcontrol);
        // 31 rows: the standard's row plus Sample1 to Sample30, so row 30 is the last sample.
        assertEquals(31, grid.getDataRowCount());
        grid.setRow(30);
        grid.setCol(0);
        // Column 0 holds the row's name, the localized sample label with its number appended, here
        // the label followed by 30.
        assertEquals(run.frame.getString(R.string.label_Sample) + "30", grid.getText());
        grid.setCol(1);
        // Column 1 holds that row's verdict.
        assertEquals("Pass", grid.getText());
        assertEquals("Pass", ((TextView) test.findViewById(R.id.tvResult)).getText().toString());
        // The verdict also reaches the page's own tvResult, not only the dialog's.
        assertEquals("Pass", ((TextView) performance.findViewById(R.id.tvResult)).getText().toString());
        test.findViewById(R.id.btnDiagnostic_Close).performClick();

        // the predictive page's trend between today's dates holds the test, dated today
        run.page(R.string.diagnostics_Predictive).findViewById(R.id.btnshowpredictiveplot).performClick();
        DiagnosticsRun.settle();
        // After settle, the latest shown dialog is taken as the trend; the cast fails the test if
        // another dialog opened instead.
        RepeatabilityTrendDlg trend = (RepeatabilityTrendDlg) ShadowDialog.getLatestDialog();
        // Had the trend no data, the latest toast would be the data-unavailable message; any other
        // toast, or none, lets the test go on.
        assertNotEquals(run.frame.getString(R.string.data_unavailable_msg), ShadowToast.getTextOfLatestToast());
        // plotOf walks the graph layout's view tree to reach the plot control.
        PredictivePlotCtrl plot = plotOf(trend.findViewById(R.id.GraphLayout));
        DataPointInfo tapped = new DataPointInfo();
        tapped.x = 1;
        // The tapped point at x = 1 is handed straight to the plot's click handler, with no touch
        // event.
        plot.onClick(tapped);
        // Both sides read today's date from the clock, so the saved run must carry the day it was
        // read.
        String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
        // txtDate is a static field of RepeatabilityTrendDlg that the click fills; the expected
        // text is the localized date label, a colon and space, then today's date.
        assertEquals(run.frame.getString(R.string.IDS_DATE) + ": " + today, RepeatabilityTrendDlg.txtDate.getText().toString());
    }

    @Test
    public void ndFilterTestComparesWithTheTargetsInItsSettingsAndFailsAWavelengthOffTargetWithAPredictiveAlert() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        View predictive = run.page(R.string.diagnostics_Predictive);
        ((android.widget.CheckBox) predictive.findViewById(R.id.chkDisableExpiryAlert)).setChecked(false);
        run.dialog.findViewById(R.id.app_workspace_diagnostics_button_apply).performClick(); // alerts on
        // The three wavelength targets go straight into the Diagnostics_NDFilter preferences with
        // commit, which writes them synchronously before the dialog opens; the third, 88, is the
        // one the reading misses.
        run.frame.getSharedPreferences("Diagnostics_NDFilter", 0).edit()
                .putFloat("Diag_NDFilter_Target1", 80.9f).putFloat("Diag_NDFilter_Target2", 84.5f).putFloat("Diag_NDFilter_Target3", 88f).commit();
        View performance = run.page(R.string.diagnostics_performance);
        performance.findViewById(R.id.btnNDFilterTest).performClick();
        DiagnosticsRun.settle();
        // The ND filter dialog is found by its third spec field, which shows the stored 88
        // formatted to two decimals.
        Dialog test = DiagnosticsRun.dialogWith(R.id.txtFilter_Spec3);
        assertEquals("88.00", ((EditText) test.findViewById(R.id.txtFilter_Spec3)).getText().toString());
        test.findViewById(R.id.btnDiagnostic_New).performClick();
        // The stop condition is the result row becoming visible.
        DiagnosticsRun.readUntil(() -> test.findViewById(R.id.rowResult).isShown());

        // ten readings and their average: 430 and 550 nm on target, 630 nm 1.1 % below it
        DataGridCtrl grid = test.findViewById(R.id.diagnostic_gridcontrol);
        // 11 rows: ten readings in rows 0 to 9 and their average in row 10.
        assertEquals(11, grid.getDataRowCount());
        grid.setRow(10);
        // Column 3 is the 630 nm value: target 88.00 less 1.1 gives 86.90, and the text is trimmed
        // because the cell may carry padding.
        grid.setCol(3);
        assertEquals("86.90", grid.getText().trim());
        grid.setCol(4);
        // The average row fails on the one off-target wavelength, even though 430 and 550 nm are
        // on target.
        assertEquals("Fail", grid.getText());
        assertEquals("Fail", ((TextView) test.findViewById(R.id.tvFilter_Result)).getText().toString());
        // The page shows the third target from the stored settings as well as the result.
        assertEquals("88.00", ((TextView) performance.findViewById(R.id.tvTarget3)).getText().toString());
        assertEquals("Fail", ((TextView) performance.findViewById(R.id.tvResult)).getText().toString());
        // The latest dialog after the failure is the predictive alert; the texts in its decor view
        // are searched for the ND filter failure notice.
        assertTrue(DiagnosticsRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(run.frame.getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_NDFILTER_TEST_FAILED)));
    }

    @Test
    public void hazeStandardTestComparesTheAverageHazeWithTheStandardAndItsSavedJobExportsAndOpensAgain() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        View performance = run.page(R.string.diagnostics_performance);
        performance.findViewById(R.id.btnHazeStndzTest).performClick();
        DiagnosticsRun.settle();
        // The haze dialog is found by its standard-haze field.
        Dialog test = DiagnosticsRun.dialogWith(R.id.txtStdHaze);
        test.findViewById(R.id.btnDiagnostic_New).performClick();
        // The run stops to ask for the standard's haze in a prompt dialog; the stop condition
        // answers 6.25 whenever that prompt is open, then reports whether the result layout is
        // shown.
        DiagnosticsRun.readUntil(() -> {
            Dialog prompt = DiagnosticsRun.dialogWith(com.belnetra.essentials.CustomControls.R.id.promptdlg_filename);
            // dialogWith gives null while no prompt is open, so the value is typed only once a
            // prompt exists.
            if (prompt != null) {
                ((EditText) prompt.findViewById(com.belnetra.essentials.CustomControls.R.id.promptdlg_filename)).setText("6.25");
                prompt.findViewById(com.belnetra.essentials.CustomControls.R.id.promptdlg_ok).performClick();
            }
            return test.findViewById(R.id.layoutResult).isShown();
        });

        // haze of 5 % diffuse in 84.7 % total transmittance (550 nm) is 5.90 %, within 10 % of 6.25
        DataGridCtrl grid = test.findViewById(R.id.diagnostic_gridcontrol);
        // 6 rows, and the last, row 5, holds the haze that is judged.
        assertEquals(6, grid.getDataRowCount());
        grid.setRow(5);
        grid.setCol(1);
        // Worked: 5 / 84.7 × 100 = 5.903, shown as 5.90.
        assertEquals("5.90", grid.getText());
        // Pass because the tolerance is 10 % of 6.25, which is 0.625, so 5.625 to 6.875 passes and
        // 5.90 lies inside.
        assertEquals("Pass", ((TextView) test.findViewById(R.id.tvResult)).getText().toString());
        // The page shows the standard and that tolerance rounded to two places, 0.625 as 0.63,
        // joined by ±.
        assertEquals("6.25 \u00B1 0.63", ((TextView) performance.findViewById(R.id.tvStatus2)).getText().toString());

        // the saved test exported as CSV to the thumb drive, then opened again in a new test dialog
        File drive = run.mountThumbDrive();
        test.findViewById(R.id.btnDiagnostic_Export).performClick();
        // idle(1) lets the file browser open before its OK is pressed.
        DiagnosticsRun.idle(1);
        ShadowDialog.getLatestDialog().findViewById(4).performClick(); // the file browser's OK: the drive's root
        DiagnosticsRun.settle();
        File[] exported = drive.listFiles();
        assertEquals(1, exported.length);
        // The CSV carries the judged haze, 5.90, as text.
        assertTrue(new String(Files.readAllBytes(exported[0].toPath())).contains("5.90"));
        // The saved job shares the export's base name with an .edh extension, so Name.csv gives
        // Name.edh.
        String job = exported[0].getName().replace(".csv", ".edh");
        test.findViewById(R.id.btnDiagnostic_Close).performClick();

        // A fresh test dialog is opened from the page, so the job is loaded into a new grid.
        performance.findViewById(R.id.btnHazeStndzTest).performClick();
        DiagnosticsRun.settle();
        Dialog reopened = DiagnosticsRun.dialogWith(R.id.txtStdHaze);
        reopened.findViewById(R.id.btnDiagnostic_Open).performClick();
        DiagnosticsRun.idle(1);
        Dialog browser = ShadowDialog.getLatestDialog();
        // FileBrowserUser.choose selects the job's entry by name in the browser.
        FileBrowserUser.choose(browser, job);
        browser.findViewById(4).performClick(); // Open
        DataGridCtrl reopenedGrid = reopened.findViewById(R.id.diagnostic_gridcontrol);
        // The rows come back after the click returns, so the check waits until all six are there.
        DiagnosticsRun.waitFor(() -> reopenedGrid.getDataRowCount() == 6);
        assertEquals(6, reopenedGrid.getDataRowCount());
    }

    @Test
    public void autoDiagnosticsRunsTheInstrumentTestsThenTheChosenPerformanceTestsAndPrintsItsReport() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        // PDFs go to a new temporary folder named in the print.pdf.dir property, so the report can
        // be found after printing.
        File reports = Files.createTempDirectory("print").toFile();
        System.setProperty("print.pdf.dir", reports.getPath());
        View performance = run.page(R.string.diagnostics_performance);
        // a single test opened and closed first leaves the auto run its own name and result
        performance.findViewById(R.id.btnNDFilterTest).performClick();
        DiagnosticsRun.settle();
        DiagnosticsRun.dialogWith(R.id.txtFilter_Spec3).findViewById(R.id.btnDiagnostic_Close).performClick();
        performance.findViewById(R.id.btnRunAutoDiag).performClick();
        DiagnosticsRun.settle();
        // The auto dialog is found by its Proceed button.
        Dialog auto = DiagnosticsRun.dialogWith(R.id.btnDiagnostic_DiagProceed);
        auto.findViewById(R.id.btnDiagnostic_New).performClick();
        // Start is the positive button of the confirmation that New brings up.
        DiagnosticsRun.pressPositive(); // Start

        // voltage, shutter and haze door self-tests, energy, signal, dark and zero run on their own;
        // then each performance test waits for Proceed or Skip: all four are skipped here
        for (int skipped = 0; skipped < 4; skipped++) {
            // Skip is looked up on each pass; waiting for it to be enabled waits for the next
            // performance test to stop for an answer, four times in all.
            View skip = auto.findViewById(R.id.btnDiagnostic_Skip);
            DiagnosticsRun.waitFor(skip::isEnabled);
            skip.performClick();
        }
        // Any text in the page's result marks the end of the run.
        DiagnosticsRun.waitFor(() -> ((TextView) performance.findViewById(R.id.tvResult)).length() > 0);
        assertTrue(auto.findViewById(R.id.btnDiagnostic_Print).isEnabled());
        // The page now names the auto run, not the ND filter test opened earlier.
        assertEquals(run.frame.getString(R.string.diagnostics_Run_Auto_Diag), ((TextView) performance.findViewById(R.id.tvTestName)).getText().toString());
        assertEquals("Pass", ((TextView) performance.findViewById(R.id.tvResult)).getText().toString());
        // the signal read takes the lamp's light, the dark read only the detector's dark level
        java.lang.reflect.Field owner = auto.getClass().getDeclaredField("this$0"); // the test that shows the dialog
        owner.setAccessible(true);
        // this$0 is the field through which an inner-class instance refers to its enclosing
        // object; here it yields the PerformAutoDiagnosticDlg whose pixel lists hold the reads.
        PerformAutoDiagnosticDlg reads = (PerformAutoDiagnosticDlg) owner.get(auto);
        // Pixel 0 of the dark read must lie below pixel 0 of the signal read.
        assertTrue(reads.mlistDarkSamplePixels.get(0) < reads.mlistSignalSamplePixels.get(0));

        // Print opens a preview dialog before anything is written.
        auto.findViewById(R.id.btnDiagnostic_Print).performClick();
        DiagnosticsRun.settle();
        DiagnosticsRun.dialogWith(R.id.pm_preview_print).findViewById(R.id.pm_preview_print).performClick(); // the preview's Print
        DiagnosticsRun.settle();
        // The report is a PDF named after the auto-diagnostics label, in the folder set above; a
        // length above 0 shows content was written.
        assertTrue(new File(reports, run.frame.getString(R.string.diagnostics_Run_Auto_Diag) + ".pdf").length() > 0);
    }

    // Depth-first search: it returns the view itself if it is the plot, else the first plot found
    // among its children in child order, or null when there is none.
    private static PredictivePlotCtrl plotOf(View view) {
        if (view instanceof PredictivePlotCtrl)
            return (PredictivePlotCtrl) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                PredictivePlotCtrl found = plotOf(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
