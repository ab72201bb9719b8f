/*
 * Opens each view's options dialog through the frame's options button, on a frame that already
 * holds a standard and two samples, and drives it as a user would. A bad value must leave the
 * dialog open with a toast; a good value must close it and change what the view shows. Most tests
 * then make the view read its options again from the workspace and reopen the dialog, to show the
 * value was stored and not only applied. Every lookup takes ShadowDialog's latest dialog, so each
 * press that opens a dialog has to come before the next lookup.
 */
package com.belnetra.essentials.baseview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.colordatatable.ColorDataTableView;
import com.belnetra.essentials.colorplot.ColorPlotView;
import com.belnetra.essentials.ezview.EZView;
import com.belnetra.essentials.imagetextview.ImageTextView;
import com.belnetra.essentials.spectraldatatable.SpectralDataTableView;
import com.belnetra.essentials.spectralplot.SpectralPlotView;
import com.belnetra.essentials.trendplot.TrendPlotView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Each view's options dialog, opened from the frame's options button: one bad value refused, one good value applied and kept in the workspace. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ViewOptionsTest {
    /**
     * The frame with all six views and three readings, built anew before each test.
     */
    private EssentialsFrame frame;

    @Before
    public void start() {
        frame = ViewsTest.frameWithReadings();
    }

    /** Shows the view and presses the frame's options button, then the item of that caption when the view has several. */
    private Dialog options(Class<?> type, String caption) {
        // All the views sit in one flipper. The wanted view is flipped to the front first so that
        // the options button opens its dialog.
        ViewGroup flipper = frame.findViewById(R.id.app_topviewflipper);
        View view = ViewsTest.view(frame, type);
        ((android.widget.ViewFlipper) flipper).setDisplayedChild(flipper.indexOfChild(view));
        frame.findViewById(R.id.btnViewOptions).performClick();
        // The button's dialog is taken as the latest shown. For a view with several option pages
        // this is a menu of captioned items, not the options themselves.
        Dialog shown = ShadowDialog.getLatestDialog();
        if (caption != null) {
            // The menu's items sit under the first child of the dialog's content view, and that
            // subtree is searched for the caption.
            ViewGroup items = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
            click(items, caption);
            // The chosen item opens a second dialog, which is now the latest.
            shown = ShadowDialog.getLatestDialog();
        }
        // Fails when the button or the item opened nothing that is still showing.
        assertTrue(shown.isShowing());
        return shown;
    }

    /**
     * Depth-first search that clicks the first ImageTextView whose caption matches. Returning true
     * stops every caller up the tree, so at most one item is clicked.
     */
    private static boolean click(View view, String caption) {
        if (view instanceof ImageTextView && caption.equals(((ImageTextView) view).getCaption())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (click(((ViewGroup) view).getChildAt(i), caption))
                    return true;
        return false;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * A refused value must leave a toast beginning with the expected message (a prefix match, so
     * the toast may add text after it) and must keep the dialog showing.
     */
    private void refused(Dialog dialog, int ok, int message) {
        dialog.findViewById(ok).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(frame.getString(message)));
        assertTrue(dialog.isShowing());
    }

    /** The view reads its options again from the workspace, as when a job or workspace is loaded. */
    private void reload(Class<?> type) {
        ((com.belnetra.essentials.baseviewinterface.IBaseView) ViewsTest.view(frame, type)).loadViewOptions();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void colorDataTablePrecision() {
        Dialog dialog = options(ColorDataTableView.class, null);
        type(dialog, R.id.edittext_precision, "5");
        // Precision 5 is past the maximum and is refused.
        refused(dialog, R.id.BtnOK, R.string.view_msg_MaxPrecision);
        type(dialog, R.id.edittext_precision, "3");
        ((android.widget.SeekBar) dialog.findViewById(R.id.zoom_seekbar)).setProgress(5);
        // Precision 3 and zoom step 5 are applied together by one OK press.
        dialog.findViewById(R.id.BtnOK).performClick();
        StartedFrame.settle();
        assertFalse(dialog.isShowing());
        List<String> table = ViewsTest.texts(ViewsTest.view(frame, ColorDataTableView.class));
        // The text right after the sample's name is its first value, which must now have exactly
        // three decimals, e.g. "76.069".
        assertTrue(table.get(table.indexOf("Sample1") + 1).matches("-?\\d+\\.\\d{3}"));
        View grid = ViewsTest.view(frame, ColorDataTableView.class).findViewById(R.id.gridcntrl);
        // The root is measured and laid out at a fixed 1000 by 600 before the grid's scale is
        // read.
        grid.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.getRootView().layout(0, 0, 1000, 600);
        assertEquals(2.0f, grid.getScaleX(), 0); // zoom step 5: 200 percent
        // After a reload from the workspace the reopened dialog shows 3, so OK stored the
        // precision as well as applying it.
        reload(ColorDataTableView.class);
        assertEquals("3", text(options(ColorDataTableView.class, null), R.id.edittext_precision));
    }

    @Test
    public void spectralDataTableRange() {
        Dialog dialog = options(SpectralDataTableView.class, null);
        type(dialog, com.belnetra.essentials.SpectralDataTable.R.id.Edittext_sdtstartwl, "600");
        type(dialog, com.belnetra.essentials.SpectralDataTable.R.id.Edittext_sdtendwl, "500");
        // A start wavelength of 600 above an end of 500 is refused.
        refused(dialog, com.belnetra.essentials.SpectralDataTable.R.id.Button_sdtOK, R.string.sdtv_message6);
        type(dialog, com.belnetra.essentials.SpectralDataTable.R.id.Edittext_sdtstartwl, "500");
        type(dialog, com.belnetra.essentials.SpectralDataTable.R.id.Edittext_sdtendwl, "600");
        type(dialog, com.belnetra.essentials.SpectralDataTable.R.id.Edittext_sdtInerval, "20");
        dialog.findViewById(com.belnetra.essentials.SpectralDataTable.R.id.Button_sdtOK).performClick();
        StartedFrame.settle();
        assertFalse(dialog.isShowing());
        List<String> table = ViewsTest.texts(ViewsTest.view(frame, SpectralDataTableView.class));
        // From 500 to 600 in steps of 20 there are six wavelengths, 500, 520, 540, 560, 580 and
        // 600, after the header.
        assertEquals(Arrays.asList("Wavelength", "500", "520", "540", "560", "580", "600"), table.subList(0, 7));
        reload(SpectralDataTableView.class);
        // The interval read back after the reload is the 20 that was typed.
        assertEquals("20", text(options(SpectralDataTableView.class, null), com.belnetra.essentials.SpectralDataTable.R.id.Edittext_sdtInerval));
    }

    @Test
    public void ezViewPrecision() {
        Dialog dialog = options(EZView.class, null);
        type(dialog, R.id.edittext_precision, "7");
        // 7 decimals is refused, and 1 is then accepted.
        refused(dialog, R.id.BtnOK, R.string.view_msg_MaxPrecision);
        type(dialog, R.id.edittext_precision, "1");
        dialog.findViewById(R.id.BtnOK).performClick();
        StartedFrame.settle();
        assertFalse(dialog.isShowing());
        List<String> ez = ViewsTest.texts(ViewsTest.view(frame, EZView.class));
        // The text after the b* label now has one decimal. The full list is the failure message.
        assertTrue(ez.toString(), ez.get(ez.indexOf("b*") + 1).matches("\\d+\\.\\d"));
    }

    @Test
    public void spectralPlotYRangeAndMode() {
        Dialog dialog = options(SpectralPlotView.class, null);
        RadioGroup modeButtons = dialog.findViewById(com.belnetra.essentials.SpecPlot.R.id.SpectralMode);
        // Choosing the second mode fills YMax with 100 at once, before OK is pressed.
        modeButtons.getChildAt(1).performClick(); // transmittance: 0 to 100
        assertEquals("100", text(dialog, com.belnetra.essentials.SpecPlot.R.id.Edit_YMax));
        // The first mode's button is kept so its label can be compared after the reload.
        RadioButton mode = (RadioButton) modeButtons.getChildAt(0);
        mode.performClick();
        ((CheckBox) dialog.findViewById(com.belnetra.essentials.SpecPlot.R.id.Checkbox_AutoRange)).setChecked(false);
        type(dialog, com.belnetra.essentials.SpecPlot.R.id.Edit_YMin, "2");
        type(dialog, com.belnetra.essentials.SpecPlot.R.id.Edit_YMax, "1");
        // With auto range off, a minimum of 2 above a maximum of 1 is refused.
        refused(dialog, R.id.BtnOK, R.string.sp_YAxislimitsPrompt);
        type(dialog, com.belnetra.essentials.SpecPlot.R.id.Edit_YMin, "0");
        type(dialog, com.belnetra.essentials.SpecPlot.R.id.Edit_YMax, "1.5");
        dialog.findViewById(R.id.BtnOK).performClick();
        StartedFrame.settle();
        assertFalse(dialog.isShowing());
        reload(SpectralPlotView.class);
        // the calculator set again builds the modes and checks the stored one
        ((SpectralPlotView) ViewsTest.view(frame, SpectralPlotView.class)).setColorCalculator(frame.getColorCalculator());
        dialog = options(SpectralPlotView.class, null);
        // The typed maximum of 1.5 survives the reload.
        assertEquals(1.5, Double.parseDouble(text(dialog, com.belnetra.essentials.SpecPlot.R.id.Edit_YMax)), 0);
        RadioGroup modes = dialog.findViewById(com.belnetra.essentials.SpecPlot.R.id.SpectralMode);
        // The checked mode is compared by its label, looked up by id in the newly shown dialog's
        // radio group.
        assertEquals(mode.getText().toString(), ((RadioButton) dialog.findViewById(modes.getCheckedRadioButtonId())).getText().toString());
    }

    @Test
    public void trendPlotTracesAndOptions() {
        // The trend view has several option pages, so the Traces page is chosen by its caption.
        Dialog traces = options(TrendPlotView.class, frame.getString(R.string.tp_Traces));
        for (int id : new int[]{com.belnetra.essentials.TrendPlot.R.id.Checkbox_TrendPlot_Trace1, com.belnetra.essentials.TrendPlot.R.id.Checkbox_TrendPlot_Trace2, com.belnetra.essentials.TrendPlot.R.id.Checkbox_TrendPlot_Trace3, com.belnetra.essentials.TrendPlot.R.id.Checkbox_TrendPlot_Trace4})
            ((CheckBox) traces.findViewById(id)).setChecked(false);
        // Unticking all four traces is refused, and trace 1 is then ticked again.
        refused(traces, com.belnetra.essentials.TrendPlot.R.id.Button_TrendPlot_Traces_OK, R.string.tp_viewopt_TraceSelectionPrompt);
        ((CheckBox) traces.findViewById(com.belnetra.essentials.TrendPlot.R.id.Checkbox_TrendPlot_Trace1)).setChecked(true);
        // trace 1's colour from the colour picker
        View colour = traces.findViewById(com.belnetra.essentials.TrendPlot.R.id.Button_Trace1_Color);
        // The colour button opens a ColorPickerDialog, whose swatch is found by a tag equal to its
        // colour value.
        colour.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof com.belnetra.essentials.trendplot.ColorPickerDialog);
        picker.getWindow().getDecorView().findViewWithTag(Color.RED).performClick();
        // Picking a swatch closes the picker and paints trace 1's button in that colour.
        assertFalse(picker.isShowing());
        assertEquals(Color.RED, ((ColorDrawable) colour.getBackground()).getColor());
        traces.findViewById(com.belnetra.essentials.TrendPlot.R.id.Button_TrendPlot_Traces_OK).performClick();
        assertFalse(traces.isShowing());
        Dialog dialog = options(TrendPlotView.class, frame.getString(R.string.view_label_options));
        type(dialog, com.belnetra.essentials.TrendPlot.R.id.Edit_TrendPlot_MeasPerDisplay, "");
        // An empty measurements-per-display field is refused.
        refused(dialog, com.belnetra.essentials.TrendPlot.R.id.Button_TrendPlot_Options_OK, R.string.tp_viewopt_MeasPerDisplayPrompt);
        type(dialog, com.belnetra.essentials.TrendPlot.R.id.Edit_TrendPlot_MeasPerDisplay, "5");
        dialog.findViewById(com.belnetra.essentials.TrendPlot.R.id.Button_TrendPlot_Options_OK).performClick();
        StartedFrame.settle();
        assertFalse(dialog.isShowing());
        reload(TrendPlotView.class);
        // The 5 is read back after the reload.
        assertEquals("5", text(options(TrendPlotView.class, frame.getString(R.string.view_label_options)),
                com.belnetra.essentials.TrendPlot.R.id.Edit_TrendPlot_MeasPerDisplay));
        // The reopened options page is closed before the Traces page is opened again.
        ShadowDialog.getLatestDialog().dismiss();
        View reopened = options(TrendPlotView.class, frame.getString(R.string.tp_Traces)).findViewById(com.belnetra.essentials.TrendPlot.R.id.Button_Trace1_Color);
        // The red chosen in the picker is still on trace 1's button after OK and a reopen.
        assertEquals(Color.RED, ((ColorDrawable) reopened.getBackground()).getColor());
    }

    @Test
    public void colorPlotTolerance() {
        // the job measured in another scale, as the measurement settings leave it
        String other = null;
        // The loop keeps the last valid scale that is neither CIELAB nor CIELCh.
        for (String scale : frame.getColorCalculator().getValidScales())
            if (!scale.equalsIgnoreCase("CIELAB") && !scale.equalsIgnoreCase("CIELCh"))
                other = scale;
        frame.getDocument().getMeasurementSettings().setSelectedScale(other);
        // The views are updated so the colour plot sees the new scale before its dialog opens.
        frame.getDocument().updateViews(null, 20, null);
        Dialog dialog = options(ColorPlotView.class, null);
        Spinner tolerance = dialog.findViewById(com.belnetra.essentials.ColorPlot.R.id.Spinner_Colplot_Tolerance);
        tolerance.setSelection(1); // elliptical, for CIELAB and CIELCh only
        // Elliptical tolerance is refused in that scale, and index 0 is then chosen instead.
        refused(dialog, com.belnetra.essentials.ColorPlot.R.id.Button_ColPlot_OK, R.string.cp_config_scale);
        tolerance.setSelection(0);
        Spinner display = dialog.findViewById(com.belnetra.essentials.ColorPlot.R.id.Spinner_Colplot_DispMode);
        // Display mode 1 is chosen here, and after the reload it reads back as the difference
        // mode.
        display.setSelection(1);
        dialog.findViewById(R.id.Button_ColPlot_OK).performClick();
        StartedFrame.settle();
        assertFalse(dialog.isShowing());
        reload(ColorPlotView.class);
        Spinner shown = options(ColorPlotView.class, null).findViewById(com.belnetra.essentials.ColorPlot.R.id.Spinner_Colplot_DispMode);
        assertEquals(frame.getString(R.string.view_difference), shown.getSelectedItem());
    }
}
