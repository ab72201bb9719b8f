/*
 * Shows the Saybolt and ASTM D1500 parameter dialogs on a plain Robolectric activity. Each test
 * refuses an empty or non-numeric field, then saves valid values. It then checks that the colour
 * calculator's Saybolt and dilution factor indices read what was saved. start() initializes the
 * calculator with the same VISTA sensor in total transmission from 400 to 700 nm in 10 nm steps as
 * the other calculator tests.
 */
package com.belnetra.essentials.configindices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.strresource.StringVSIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The index parameter dialogs save what the calculator's indices read, and refuse a bad field. */
@RunWith(RobolectricTestRunner.class)
public class IndexParameterDialogsTest {
    private Activity activity;
    private IColorCalculator cc;

    @Before
    public void start() {
        StringVSIds.mStrSelectedLanguage = "en";
        // The activity hosts the dialogs and owns the SharedPreferences that both the dialogs and
        // the calculator use.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        cc = ColorCalculator.getColorCalculator();
        assertTrue(cc.initializeCC(activity));
        cc.setSensorType("VISTA");
        cc.setSensorMode("TTRAN - Total Transmission");
        cc.setSensorBeginWL(400);
        cc.setSensorEndWL(700);
        cc.setSensorInterval(10);
    }

    /**
     * Computes the Saybolt index at 50 mm for a ramp from 0.80 to 0.98 (0.80 + 0.006 * 30). It
     * reads whatever constants are saved at the moment of the call.
     */
    private double saybolt() {
        double[] sample = new double[31];
        for (int i = 0; i < 31; i++) sample[i] = 0.80 + 0.006 * i; // a pale yellow oil
        double[] out = new double[1];
        assertTrue(cc.calculateIndex(IndexInfo.setIndexDetails("Saybolt-50mm [C/2]", "Saybolt", "C/2", "50", "", true), sample, out));
        return out[0];
    }

    private static void set(android.app.Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    @Test
    public void sayboltSavesItsConstantsForTheIndexAndRefusesAnEmptyOrBadField() {
        double before = saybolt();
        ConfigIndexSaybolt dialog = new ConfigIndexSaybolt(activity);
        dialog.show();
        // Before any save, the first field shows the value 51.1.
        assertEquals("51.1", ((EditText) dialog.findViewById(R.id.edit1)).getText().toString());

        set(dialog, R.id.edit3, "");
        // An empty field draws the enter-fields toast and keeps the dialog open.
        dialog.findViewById(R.id.btnApply).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.view_Enter_Fields_Msg), ShadowToast.getTextOfLatestToast());
        set(dialog, R.id.edit3, "two");
        dialog.findViewById(R.id.btnApply).performClick();
        assertTrue(dialog.isShowing());
        SharedPreferences prefs = activity.getSharedPreferences("Saybolt", 0);
        // The non-numeric value was refused before anything was written, so no Theta key exists.
        assertFalse(prefs.contains("Theta"));

        set(dialog, R.id.edit1, "40");
        set(dialog, R.id.edit3, "2.55");
        // Valid values close the dialog. Alpha is saved as the text that was entered.
        dialog.findViewById(R.id.btnApply).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("40", prefs.getString("Alpha", null));
        // The index reads the saved constants, so its value differs from the one computed before
        // the save.
        assertNotEquals(before, saybolt(), 1e-6);
    }

    @Test
    public void astmSavesItsFactorForTheDilutionIndexAndRefusesAnEmptyFactor() {
        ConfigIndexASTM dialog = new ConfigIndexASTM(activity);
        dialog.show();
        ((CheckBox) dialog.findViewById(R.id.chkFactor)).setChecked(true);
        // The factor is enabled but its field is empty, so the apply is refused and no preference
        // is written.
        dialog.findViewById(R.id.btnApply).performClick();
        assertTrue(dialog.isShowing());
        SharedPreferences prefs = activity.getSharedPreferences("ASTM D1500", 0);
        assertFalse(prefs.contains("FactorEnabled"));

        set(dialog, R.id.edit4, "3");
        dialog.findViewById(R.id.btnApply).performClick();
        assertFalse(dialog.isShowing());

        String[] factor = new String[1];
        IndexInfo df = IndexInfo.setIndexDetails("ASTM D1500 Dilution Factor", "ASTM D1500 Dilution Factor", "C/2", "-1", "", false);
        double[] sample = new double[31];
        Arrays.fill(sample, 0.5);
        assertTrue(cc.calculateIndex(df, sample, factor));
        // The dilution factor index returns, as text, the factor saved by the dialog.
        assertEquals("3", factor[0]);
    }
}
