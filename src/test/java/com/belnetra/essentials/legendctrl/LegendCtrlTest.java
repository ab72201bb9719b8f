/*
 * Fills a GraphCtrl with 25 one-point line series and drives its legend paging through the status
 * text and the page dialog. The status reads "current/total". With 10 records a page it shows 3/3,
 * and after 5 a page and page 4 are applied it shows 4/5. The test checks that the dialog stays
 * open when input is refused, and that removing a series leaves the shown page where it was.
 */
package com.belnetra.essentials.legendctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.CustomPlotControl.R;
import com.belnetra.essentials.baseview.ViewsTest;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.dataseries.LineSeries;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The legend's page dialog, opened from its page status: records per page and page number checked, then applied to the graph. */
@RunWith(RobolectricTestRunner.class)
public class LegendCtrlTest {

    @Test
    public void pageDialogRefusesTooManyRecordsAndAppliesAValidPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Created before any view is built; the instance itself is not kept.
        new FontDimensions(activity);
        GraphCtrl graph = new GraphCtrl(activity);
        // Each series holds one point (i, i) and has blue level 10 * i, so the colours run from 0
        // to 240 and stay within the 0..255 channel range.
        for (int i = 0; i < 25; i++) {
            LineSeries series = new LineSeries("S" + i, activity);
            series.add(i, i);
            series.setColor(Color.rgb(0, 0, 10 * i));
            graph.addDataSeries(series);
        }
        // Paging is computed only when this is called, not by addDataSeries itself.
        graph.setPageStatus(); // as the plot views do after adding
        TextView status = graph.findViewById(R.id.Edit_count);
        // 25 records at 10 a page give ceil(25 / 10) = 3 pages, and the series added last is
        // shown, so the status reads 3 of 3.
        assertEquals("3/3", status.getText().toString()); // 10 a page: the last added is on page 3
        ListView legend = (ListView) ViewsTest.first(graph, ListView.class);
        TextView row = (TextView) legend.getAdapter().getView(0, null, legend);
        // Page 3 starts at index 20, so row 0 is S20, whose blue level is 10 * 20 = 200; the
        // swatch is the row's left compound drawable.
        assertEquals(Color.rgb(0, 0, 200), ((GradientDrawable) row.getCompoundDrawables()[0]).getColor().getDefaultColor()); // S20's colour

        status.performClick();
        Dialog pages = ShadowDialog.getLatestDialog();
        ((EditText) pages.findViewById(R.id.PageCount)).setText("150");
        pages.findViewById(R.id.Button_Options_OK).performClick();
        assertEquals(activity.getString(R.string.legendCtrl_RecordsperPageMaximumPrompt), ShadowToast.getTextOfLatestToast());
        assertTrue(pages.isShowing());

        ((EditText) pages.findViewById(R.id.PageCount)).setText("5");
        ((EditText) pages.findViewById(R.id.Edit_PageNum)).setText("99999999999"); // too long for an int
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647), so this entry must be
        // refused, leaving the dialog open and the status unchanged.
        pages.findViewById(R.id.Button_Options_OK).performClick();
        assertTrue(pages.isShowing());
        assertEquals("3/3", status.getText().toString());

        ((EditText) pages.findViewById(R.id.Edit_PageNum)).setText("4");
        // At 5 a page, 25 records give 5 pages, so page 4 is valid and the dialog closes.
        pages.findViewById(R.id.Button_Options_OK).performClick();
        assertFalse(pages.isShowing());
        assertEquals("4/5", status.getText().toString());
        assertEquals(5, graph.getCurrentPageUID().size());
        // Page 4 at 5 a page begins at index (4 - 1) * 5 = 15, and holds the five series 15 to 19.
        assertEquals(15.0, graph.getCurrentPageUID().get(0), 0);

        // The assertion below expects index 1 still to report hidden after series 0 is removed.
        graph.getDataSeries(1).setDrawStatus(false); // hidden on page 1
        graph.removeDataSeries(0);
        assertEquals("4/5", status.getText().toString()); // the shown page stays
        assertFalse(graph.getSeriesDrawStatus(1));
    }
}
