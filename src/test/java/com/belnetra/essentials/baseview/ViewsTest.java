/*
 * Builds a frame with all six views enabled and readings added directly to the document, then
 * reads the views back through their texts and plot data. frameWithViews and frameWithReadings
 * also set up ViewOptionsTest. texts, find, view and first walk the view tree, and the first two
 * take a list's rows from its adapter rather than from its children. The tests cover what each
 * view shows, the trend plot's point positions, EZ view font sizes, printing from a standard
 * alone, and the data table's delete and CSV export.
 */
package com.belnetra.essentials.baseview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.colordatatable.ColorDataTableView;
import com.belnetra.essentials.colorplot.ColorPlotView;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.dataseries.DataPointInfo;
import com.belnetra.essentials.ezview.EZView;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.spectraldatatable.SpectralDataTableView;
import com.belnetra.essentials.spectralplot.SpectralPlotView;
import com.belnetra.essentials.trendplot.TrendPlotCtrl;
import com.belnetra.essentials.trendplot.TrendPlotView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The six views from the frame: enabled in the views dialog behind the licence, a standard and two readings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ViewsTest {

    /**
     * A sloping spectrum: t at the first point, rising 0.005 per point, so t = 0.5 gives 0.5 + 30
     * × 0.005 = 0.65 at the last of the 31 points.
     */
    static MeasurementData reading(String name, double t) {
        MeasurementData data = new MeasurementData();
        data.mRecordName = name;
        data.mSensorInfo = new SensorInfo(); // 400-700 nm by 10 nm, 31 points as the instrument reports them
        // The point count is set to 31 to match the array's length.
        data.mSensorInfo.mSpectralPointCount = 31;
        data.mSpectralData = new double[31];
        for (int i = 0; i < 31; i++)
            data.mSpectralData[i] = t + i * 0.005;
        return data;
    }

    /** Starts behind the licence, shows all six views and reads a standard and two samples. */
    static EssentialsFrame frameWithReadings() {
        EssentialsFrame frame = frameWithViews();
        Document document = frame.getDocument();
        // The standard at 0.9 goes in before the samples at 0.5 and 0.4. The settle then runs the
        // main looper so the views take in the readings.
        document.addStandardMeasurement(reading("Std", 0.9));
        document.addMeasurementData(reading("Sample1", 0.5));
        document.addMeasurementData(reading("Sample2", 0.4));
        StartedFrame.settle();
        return frame;
    }

    /** Starts behind the licence and shows all six views. */
    static EssentialsFrame frameWithViews() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        // Opens the views dialog, which is then found among the shown dialogs by its layout.
        frame.onViewSettings();
        Dialog views = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.views_layout) != null)
                views = dialog;
        LinearLayout boxes = views.findViewById(R.id.views_layout);
        // Every checkbox in the layout is ticked, so every view is enabled.
        for (int i = 0; i < boxes.getChildCount(); i++)
            ((CheckBox) boxes.getChildAt(i)).setChecked(true);
        // Apply, followed by a settle, puts the views into the flipper.
        views.findViewById(R.id.views_button_apply).performClick();
        StartedFrame.settle();
        return frame;
    }

    /** The texts a view shows, a list's rows included. */
    static List<String> texts(View view) {
        // Depth-first, in child order. Any TextView, buttons and edit fields included, adds its
        // own text and ends that branch.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        else if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Each adapter row is built with getView and searched in turn. A list with no adapter
            // adds nothing.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        } else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The shown text view of that text, a list's rows included. */
    static TextView find(View view, String text) {
        // Searches in the same order as texts and returns the first exact match, or null.
        if (view instanceof TextView)
            return ((TextView) view).getText().toString().equals(text) ? (TextView) view : null;
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                TextView found = find(list.getAdapter().getView(i, null, list), text);
                if (found != null)
                    return found;
            }
        } else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static View view(EssentialsFrame frame, Class<?> type) {
        // The flipper holds the views, and the first child of the given class is returned.
        ViewGroup flipper = frame.findViewById(R.id.app_topviewflipper);
        for (int i = 0; i < flipper.getChildCount(); i++)
            if (type.isInstance(flipper.getChildAt(i)))
                return flipper.getChildAt(i);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void allSixViewsShowTheReadings() {
        EssentialsFrame frame = frameWithReadings();
        ViewGroup flipper = frame.findViewById(R.id.app_topviewflipper);
        // Six children once every box has been ticked.
        assertEquals(6, flipper.getChildCount());
        for (Class<?> type : new Class<?>[]{ColorDataTableView.class, SpectralDataTableView.class, SpectralPlotView.class, ColorPlotView.class}) {
            List<String> shown = texts(view(frame, type));
            assertTrue(type.getSimpleName() + " " + shown, shown.contains("Sample1") && shown.contains("Sample2"));
        }
        // the latest reading against the standard, and its L* beside the standard's
        List<String> ez = texts(view(frame, EZView.class));
        // The third text in the EZ view is the latest sample's name.
        assertEquals("Sample2", ez.get(2));
        // the trend's legend: the latest L* and the average of both readings
        List<String> trend = texts(view(frame, TrendPlotView.class));
        // The latest L* is the text right after the last "L*", and the average is the second text
        // after the first "L*".
        double latest = Double.parseDouble(trend.get(trend.lastIndexOf("L*") + 1));
        double average = Double.parseDouble(trend.get(trend.indexOf("L*") + 2));
        List<String> table = texts(view(frame, ColorDataTableView.class));
        double first = Double.parseDouble(table.get(table.indexOf("Sample1") + 1));
        assertEquals(latest, Double.parseDouble(table.get(table.indexOf("Sample2") + 1)), 0.005);
        // The average must match the mean of the two samples' first table values, within 0.01
        // since the shown values are rounded.
        assertEquals((first + latest) / 2, average, 0.01);
    }

    /** The first view of that type in the tree. */
    public static View first(View view, Class<?> type) {
        // Depth-first: the view itself is checked before its children.
        if (type.isInstance(view))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void trendPlotKeepsEachReadingAtItsIndex() {
        TrendPlotCtrl trend = (TrendPlotCtrl) first(view(frameWithReadings(), TrendPlotView.class), TrendPlotCtrl.class);
        // Series 0 of the graph holds the L* points, and the same list object is checked again
        // after the changes.
        List<DataPointInfo> lPoints = ((GraphCtrl) first(trend, GraphCtrl.class)).getDataSeries(0).getDataPoints(); // the L* points
        assertEquals(2, lPoints.size());
        trend.addPointforPlot(new ArrayList<>(Arrays.asList("Sample3", "50", "1", "2", "Out of range")), "3"); // not plotted
        // After record 0 is removed and Sample4 is added with index "4", two points remain, at x 0
        // and 1, not at the index strings that were passed in.
        trend.removeRecord(0);
        trend.addPointforPlot(new ArrayList<>(Arrays.asList("Sample4", "50", "1", "2", "3")), "4");
        assertEquals(2, lPoints.size());
        assertEquals(0, lPoints.get(0).x, 0);
        assertEquals(1, lPoints.get(1).x, 0);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void ezViewTextKeepsItsSizeOnADenseScreen() {
        EssentialsFrame frame = frameWithReadings();
        EZView ez = (EZView) view(frame, EZView.class);
        // At xhdpi, getDimension already converts the resource to pixels, so the text sizes must
        // match within half a pixel.
        assertEquals(frame.getResources().getDimension(R.dimen.ezview_header_smallfont), find(ez, "Sample2").getTextSize(), 0.5);
        assertEquals(frame.getResources().getDimension(R.dimen.ezview_smallfont), find(ez, "L*").getTextSize(), 0.5);
    }

    @Test
    public void ezViewTickedForPrintingPrintsAStandardReadBeforeAnySample() {
        EssentialsFrame frame = frameWithViews();
        Document document = frame.getDocument();
        // Only a standard is read, with no sample, before printing.
        document.addStandardMeasurement(reading("Std", 0.9));
        StartedFrame.settle();
        String name = ((EZView) view(frame, EZView.class)).getViewName();
        // Setting the PRINT_SETUP flag under the view's name ticks the EZ view for printing.
        document.getDBManager().getApplicationProfileManager().WriteProfileBoolean("PRINT_SETUP", name, true);
        PrintReportManager report = new PrintReportManager(frame);
        assertTrue(document.onPrintReport(report));
        // Printing must succeed and count at least one page.
        assertTrue(report.getTotalPrintPageCount() > 0);
    }

    @Test
    public void colorDataTableRowMenuDeletesASampleAfterConfirmationAndExportsCsv() throws Exception {
        EssentialsFrame frame = frameWithReadings();
        ColorDataTableView table = (ColorDataTableView) view(frame, ColorDataTableView.class);
        // A long press on the sample's cell opens the row menu.
        find(table, "Sample1").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.textView_DeleteSample).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof MessageBox && confirm.isShowing());
        // The confirmation's Yes button is found by id 1.
        confirm.findViewById(1).performClick(); // Yes
        StartedFrame.settle();
        List<String> shown = texts(table);
        assertFalse(shown.contains("Sample1"));
        assertTrue(shown.contains("Sample2"));
        // Exactly one sample is left in the document's data.
        assertEquals(1, frame.getDocument().getDataObject().mArrSamplesData.size());

        // The table is exported to a cache file and read back whole. The CSV must carry the
        // table's title and the remaining sample, and not the deleted one.
        File csv = new File(frame.getCacheDir(), "table.csv");
        try (FileOutputStream out = new FileOutputStream(csv)) {
            table.exportToCSV(out);
        }
        String text = new String(Files.readAllBytes(csv.toPath()));
        assertTrue(text, text.contains(frame.getString(R.string.view_ColorDataTable)) && text.contains("Sample2") && !text.contains("Sample1"));
    }
}
