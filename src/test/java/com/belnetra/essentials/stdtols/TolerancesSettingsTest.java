package com.belnetra.essentials.stdtols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.spinner.CustomSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Workspace menu -> Std/Tols on the frame as a user starts it: without a licence its Apply is disabled; the
 * handlers behind it are driven here.
 */
@RunWith(RobolectricTestRunner.class)
public class TolerancesSettingsTest {

    private static Dialog open(EssentialsFrame frame) {
        Document doc = frame.getDocument();
        TolerancesSettings settings = new TolerancesSettings(frame, doc); // as EssentialsFrame.onToleranceSettings
        settings.setWorkSpaceChangeListener(frame);
        settings.setDocument(doc);
        settings.setColorCalculator(frame.getColorCalculator());
        settings.onChangeWorkSpace();
        settings.show();
        return ShadowDialog.getLatestDialog();
    }

    private static void set(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void numericStandardIsAppliedAsItsXyzAndDeleted() {
        EssentialsFrame frame = StartedFrame.start();
        Document doc = frame.getDocument();
        Dialog dialog = open(frame);
        assertFalse(dialog.findViewById(R.id.app_workspace_tolerances_button_apply).isEnabled()); // locked without a licence

        View scales = ((TabHost) dialog.findViewById(R.id.tolerances_tabhost)).getCurrentView();
        ((CustomSpinner) scales.findViewById(R.id.spinner_standards)).setSelection(2); // numeric
        set(scales, R.id.actvStandardName, "Numeric1");
        set(scales, R.id.edittext_workspace_tolerances_scales_0_standard, "50");
        set(scales, R.id.edittext_workspace_tolerances_scales_1_standard, "10");
        set(scales, R.id.edittext_workspace_tolerances_scales_2_standard, "-5");
        dialog.findViewById(R.id.app_workspace_tolerances_button_apply).performClick();

        StandardMeasurement standard = doc.getDataObject().mStandardData;
        assertTrue(doc.getJob().mbStandardRead);
        assertTrue(standard.isNumericStdType());
        // L* 50 under D65/10 is Y = ((50 + 16) / 116)^3 * 100
        assertEquals(100 * Math.pow(66.0 / 116, 3), standard.getTristimulusScaleData()[1], 1e-3);

        dialog = open(frame);
        dialog.findViewById(R.id.app_workspace_tolerances_button_DelStd).performClick();
        assertFalse(doc.getJob().mbStandardRead);
        assertFalse(doc.getDataObject().mblnStdAvailable);
    }
}
