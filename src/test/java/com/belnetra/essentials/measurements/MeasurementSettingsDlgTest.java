package com.belnetra.essentials.measurements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Workspace menu -> Measure: locked without a licence; its pages keep a choice in the job's measurement settings. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementSettingsDlgTest {

    private static void check(MeasurementBasePage page, int listId, String item) {
        ListView list = page.getView().findViewById(listId);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i).toString().equals(item)) {
                list.setItemChecked(i, true);
                return;
            }
        throw new AssertionError(item + " is not offered");
    }

    @Test
    public void lockedWithoutLicenceAndPagesKeepScaleIllObsAndIndices() {
        EssentialsFrame frame = StartedFrame.start();
        Document doc = frame.getDocument();
        // as EssentialsFrame.onMeasureSettings opens it
        MeasurementSettingsDlg settings = new MeasurementSettingsDlg(frame, doc, frame.getColorCalculator());
        settings.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Color Scale", settings.mScale.getName());
        assertEquals("D65/10", ((ListView) settings.mIllObs.getView().findViewById(R.id.ListView_illObsItems)).getItemAtPosition(0));

        // without a licence the start locks the dialog: its Apply and Default stay disabled
        assertFalse(dialog.findViewById(R.id.app_measure_button_apply).isEnabled());
        assertFalse(dialog.findViewById(R.id.app_measure_button_defaults).isEnabled());

        // the pages behind the lock keep a choice in the job's settings as Apply commits them
        check(settings.mScale, R.id.ListView_scaleItems, "XYZ");
        check(settings.mIllObs, R.id.ListView_illObsItems, "C/2");
        check(settings.mIndices, R.id.ListView_IndicesItems, "APHA-10mm [C/2]");
        settings.mScale.onApply();
        settings.mIllObs.onApply();
        settings.mIndices.onApply();
        assertEquals("XYZ", doc.getMeasurementSettings().getSelectedScale());
        assertEquals("C/2", doc.getMeasurementSettings().getSelectedIllObs());
        boolean apha = false;
        for (IndexInfo index : doc.getMeasurementSettings().getSelectedIndices())
            apha |= index.getDispName().equals("APHA-10mm [C/2]");
        assertTrue(apha);
    }
}
