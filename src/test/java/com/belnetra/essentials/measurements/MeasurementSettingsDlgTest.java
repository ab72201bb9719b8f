package com.belnetra.essentials.measurements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.RealTabHost;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.vista.InstrumentRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Workspace menu -> Measure on the started frame: locked without a licence; behind it, the index and
 * difference chosen are what the Color Data Table shows for a reading against a read standard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MeasurementSettingsDlgTest {

    /** Opens a tab of the dialog's tab host and checks the list entry of that text, as a tap on its row does. */
    private static void check(Dialog dialog, int tabHost, int tab, int listId, String item) {
        ((TabHost) dialog.findViewById(tabHost)).setCurrentTab(tab);
        ListView list = dialog.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i).toString().equals(item)) {
                list.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError(item + " is not offered");
    }

    /** The cell texts of a list's rows, in order. */
    private static List<String> cells(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts(list.getAdapter().getView(i, null, list), texts);
        return texts;
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void lockedWithoutLicence() {
        EssentialsFrame frame = StartedFrame.start();
        StartedFrame.menu(frame, R.id.btnMenu_WorkSpace, R.string.measure_dlg_tittle);
        assertNull(StartedFrame.shown(R.id.measure_tabhost));
        StartedFrame.menu(frame, R.id.btnMenu_WorkSpace, R.string.workspace_item_StdTols);
        assertNull(StartedFrame.shown(R.id.tolerances_tabhost));
    }

    @Test
    public void chosenIndexAndDifferenceAreShownForAReadingAgainstAReadStandard() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        InstrumentRun.standardize(frame, false).dismiss();

        // Std/Tols: Read takes a name and reads the standard from the instrument; Apply puts it in the job
        System.setProperty("instrument.sample", "src/test/resources/samples/pale.txt");
        StartedFrame.menu(frame, R.id.btnMenu_WorkSpace, R.string.workspace_item_StdTols);
        Dialog tolerances = StartedFrame.shown(R.id.tolerances_tabhost);
        tolerances.findViewById(R.id.btn_scales_read).performClick();
        Dialog prompt = StartedFrame.shown(R.id.txtSampleName);
        ((EditText) prompt.findViewById(R.id.txtSampleName)).setText("Std1");
        prompt.findViewById(R.id.btnOK).performClick();
        TextView stdL = tolerances.findViewById(R.id.edittext_workspace_tolerances_scales_0_standard);
        InstrumentRun.await(() -> !stdL.getText().toString().equals("0.0000"));
        assertEquals("96.4192", stdL.getText().toString());
        StartedFrame.press(tolerances, "Apply");

        StartedFrame.menu(frame, R.id.btnMenu_WorkSpace, R.string.measure_dlg_tittle);
        Dialog measure = StartedFrame.shown(R.id.measure_tabhost);
        check(measure, R.id.measure_tabhost, 2, R.id.ListView_IndicesItems, "APHA-10mm [C/2]");
        check(measure, R.id.measure_tabhost, 3, R.id.ListView_DifferenceItems, "dE*");
        measure.findViewById(R.id.app_measure_button_apply).performClick();

        System.setProperty("instrument.sample", "src/test/resources/samples/amber.txt");
        frame.findViewById(R.id.app_button_read_new).performClick();
        InstrumentRun.await(() -> frame.getDocument().getDataObject().mArrSamplesData.size() == 1);
        StartedFrame.settle();

        // the hand values: ASTM E308 D65/10 and C/2 weights (ends folded into 400 and 700 nm) times each
        // file's %T / 100, CIE L*a*b* against the tables' white, dE* as their distance, APHA 10 mm from YI E313
        List<String> header = new ArrayList<>();
        texts(frame.findViewById(R.id.datagrid_fixedheader_row), header);
        assertEquals(List.of("Name", "L*", "a*", "b*", "dE*", "APHA-10mm [C/2]"), header);
        assertEquals(List.of("Std1", "96.42", "0.43", "1.41", "", "58.12"), cells(frame.findViewById(R.id.datagrid_fixedrowgrid)));
        List<String> sample = cells(frame.findViewById(R.id.datagrid_datarowgrid)); // after the sample's name
        assertEquals(List.of("84.87", "10.17", "87.39", "87.30", "3547.48"), sample.subList(sample.size() - 5, sample.size()));
    }
}
