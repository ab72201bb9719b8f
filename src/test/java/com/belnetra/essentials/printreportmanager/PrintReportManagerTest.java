/*
 * Builds reports through IPrintReportManagerEvents and checks several results: paging in the
 * preview and PDF output, CSV output with its delimiter, over-wide rows split across pages, and
 * the toast for a preview with no pages. Report makes the builder calls in the order the tests
 * rely on. It calls begin, then builds rows of columns, closing each column with addCol and each
 * row with addRow, then a table between beginTable and endTable with its header added by
 * addTableHeaderRow, and finally end. Subclasses override onPrintReport to return false, or to
 * build their own layout.
 */
package com.belnetra.essentials.printreportmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import com.belnetra.essentials.PrintReportManager.R;
import com.belnetra.essentials.strresource.StringVSIds;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PrintReportManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance for each test, so every test gets its own started activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A report as the app's callers build one: a logo and title row, then a table longer than a page. */
    private static class Report implements IPrintReportManagerEvents {
        final int tableRows;
        int failed;

        Report(int tableRows) {
            this.tableRows = tableRows;
        }

        @Override
        public boolean onPrintReport(PrintReportManager mgr) {
            mgr.begin();
            mgr.createNewRow();
            // The bitmap is 80 by 40, the same as the column size passed with it.
            mgr.createImageColumn(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888), 80, 40, false);
            mgr.addCol();
            mgr.createTextColumn("Job1", 300, 20, Typeface.BOLD, Color.BLACK);
            mgr.addCol();
            mgr.addRow();
            mgr.beginTable();
            mgr.createNewRow();
            mgr.createTextColumn("Sample", 200);
            mgr.enableColumnBorder(true, 1);
            mgr.addCol();
            mgr.createTextColumn("L*", 100);
            mgr.addCol();
            // The header row is closed with addTableHeaderRow in place of addRow.
            mgr.addTableHeaderRow();
            for (int i = 0; i < tableRows; i++) {
                mgr.createNewRow();
                mgr.createTextColumn("S" + i, 200);
                mgr.addCol();
                mgr.createTextColumn("52.1", 100);
                mgr.addCol();
                mgr.addRow();
            }
            mgr.endTable();
            mgr.end();
            return true;
        }

        @Override
        public void onCancelPrint() {
        }

        @Override
        public void onFinishPrint() {
        }

        @Override
        public void onFailedPrint() {
            failed++;
        }
    }

    @Test
    public void previewPagesThroughTheReportThenPrintsItAsPdf() throws Exception {
        // print.pdf.dir points the PDF output into the temporary folder, where the file is named
        // after the job, Job1.pdf.
        System.setProperty("print.pdf.dir", folder.getRoot().getPath());
        PrintReportManager mgr = new PrintReportManager(activity);
        // With 60 table rows the report runs over more than one page, which the assertion
        // requires.
        mgr.printDocument("Job1", new Report(60), true);
        int pages = mgr.getTotalPrintPageCount();
        assertTrue(pages > 1);

        PrintPreview preview = (PrintPreview) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(((ImageView) preview.findViewById(R.id.pm_previw_imagePreViewWnd)).getDrawable());
        Button next = preview.findViewById(R.id.pm_preview_next);
        // Next is enabled on every page but the last, so pages - 1 clicks reach the last page,
        // where it is disabled and Previous is enabled.
        for (int page = 1; page < pages; page++) {
            assertTrue(next.isEnabled());
            next.performClick();
        }
        assertFalse(next.isEnabled());
        assertTrue(preview.findViewById(R.id.pm_preview_previous).isEnabled());

        preview.findViewById(R.id.pm_preview_print).performClick();
        assertFalse(preview.isShowing());
        // Runs the main looper's queued work before the PDF file is opened.
        shadowOf(Looper.getMainLooper()).idle();
        try (PDDocument pdf = Loader.loadPDF(new File(folder.getRoot(), "Job1.pdf"))) {
            assertEquals(pages, pdf.getNumberOfPages());
            // 595 points is the width of an A4 page, checked within half a point.
            assertEquals(595, pdf.getPage(0).getMediaBox().getWidth(), 0.5);
        }
    }

    @Test
    public void csvModeWritesEachCellWithTheDelimiterAndEachRowOnItsLine() throws Exception {
        // With German selected the delimiter is a semicolon and rows end in CRLF. The title row
        // prints only "Job1;", since the logo's image column writes no CSV cell.
        StringVSIds.mStrSelectedLanguage = "de";
        File csv = folder.newFile("report.csv");
        PrintReportManager mgr = new PrintReportManager(activity);
        mgr.enableCSVOutput(csv.getPath());
        mgr.printDocument("Job1", new Report(2), false);

        assertNull(ShadowDialog.getLatestDialog());
        String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("Job1;\r\nSample;L*;\r\nS0;52.1;\r\nS1;52.1;\r\n"));
        assertTrue(PrintReportManager.mblnCSVOutputCompleted);

        // a report that fails to build leaves the output incomplete, which its export reports
        mgr.enableCSVOutput(folder.newFile("failed.csv").getPath());
        // A report whose onPrintReport returns false leaves the static completion flag false.
        mgr.printDocument("Job1", new Report(0) {
            @Override
            public boolean onPrintReport(PrintReportManager failing) {
                return false;
            }
        }, false);
        assertFalse(PrintReportManager.mblnCSVOutputCompleted);
    }

    @Test
    public void aRowNeedingMorePagesThanTheWidestRowIsSplitOverAllOfThem() {
        Report report = new Report(0) {
            @Override
            public boolean onPrintReport(PrintReportManager mgr) {
                // Row one has three columns, each 60% of the page, and 60% + 60% is over 100%, so
                // each column lands on its own page: 3 pages. Row two is wider in total, 190%
                // against 180%, but its two 95% columns need only 2 pages. The page count, 3,
                // follows the row needing the most pages.
                int width = mgr.getPageWidth();
                mgr.begin();
                mgr.createNewRow();
                for (int i = 0; i < 3; i++) {
                    mgr.createTextColumn("C" + i, width * 6 / 10);
                    mgr.addCol();
                }
                mgr.addRow();
                mgr.createNewRow();
                for (int i = 0; i < 2; i++) {
                    mgr.createTextColumn("W" + i, width * 95 / 100);
                    mgr.addCol();
                }
                mgr.addRow();
                mgr.end();
                return true;
            }
        };
        PrintReportManager mgr = new PrintReportManager(activity);
        mgr.printDocument("Wide", report, true);
        assertEquals(3, mgr.getTotalPrintPageCount());
        assertNotNull(mgr.getPageBitmap(2));
    }

    @Test
    public void previewOfAnEmptyReportShowsNoPagesToast() {
        Report empty = new Report(0) {
            @Override
            public boolean onPrintReport(PrintReportManager mgr) {
                return false;
            }
        };
        new PrintReportManager(activity).printDocument("Empty", empty, true);
        // When onPrintReport returns false with preview on, no dialog is shown; the user gets this
        // toast instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("No pages to preview...Try again.", ShadowToast.getTextOfLatestToast());
    }
}
