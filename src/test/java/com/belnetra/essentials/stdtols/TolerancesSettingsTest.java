package com.belnetra.essentials.stdtols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.spinner.CustomSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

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

        StandardMeasurement standard = (StandardMeasurement) doc.getDataObject().mStandardData;
        assertTrue(doc.getJob().mbStandardRead);
        assertTrue(standard.isNumericStdType());
        // L* 50 under D65/10 is Y = ((50 + 16) / 116)^3 * 100
        assertEquals(100 * Math.pow(66.0 / 116, 3), standard.getTristimulusScaleData()[1], 1e-3);

        dialog = open(frame);
        dialog.findViewById(R.id.app_workspace_tolerances_button_DelStd).performClick();
        assertFalse(doc.getJob().mbStandardRead);
        assertFalse(doc.getDataObject().mblnStdAvailable);
    }
    @Test
    public void additiveTristimulusHitchMovesLaterResultsOntoTheTarget() {
        EssentialsFrame frame = StartedFrame.start();
        Document doc = frame.getDocument();
        StandardMeasurement standard = new StandardMeasurement(); // a read physical standard
        standard.mSensorInfo = new SensorInfo();
        standard.mSpectralData = new double[31];
        Arrays.fill(standard.mSpectralData, 0.5);
        standard.mRecordName = "Std1";
        doc.getDataObject().mStandardData = standard;
        doc.getJob().mbStandardRead = true;

        Dialog dialog = open(frame);
        View scales = ((TabHost) dialog.findViewById(R.id.tolerances_tabhost)).getCurrentView();
        scales.findViewById(R.id.btn_scales_hitch).performClick();
        Dialog hitch = ShadowDialog.getLatestDialog();
        double lStar = 116 * Math.cbrt(0.5) - 16;
        assertEquals(String.format("%.02f", lStar),
                ((TextView) hitch.findViewById(R.id.Label_HitchConfig_MeasuredReadings_Scale1)).getText().toString());
        ((CheckBox) hitch.findViewById(R.id.checkBox_ApplyHitch)).setChecked(true);
        ((RadioButton) hitch.findViewById(R.id.RadioBtn_Additive)).setChecked(true);
        set(hitch.getWindow().getDecorView(), R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_1, "80");
        set(hitch.getWindow().getDecorView(), R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_2, "0");
        set(hitch.getWindow().getDecorView(), R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_3, "0");
        hitch.findViewById(R.id.Btn_HitchConfig_Ok).performClick();
        assertTrue(doc.getJob().getHitchedStatus());

        // a later reading equal to the standard now reads as the target, as the Color Data Table asks for it
        ColorFunctions functions = new ColorFunctions(frame);
        functions.setIllsObs("D65/10");
        functions.setScaleName("CIELAB");
        functions.setColorCalculator(frame.getColorCalculator());
        MeasurementData sample = new MeasurementData();
        sample.mSensorInfo = new SensorInfo();
        sample.mSpectralData = standard.mSpectralData.clone();
        ArrayList<String> row = functions.generateSampleColorDataRecord(doc.getDataObject().mStandardData, sample,
                new ArrayList<>(Arrays.asList("L*", "a*", "b*")), true, doc.getJob().getHitchedStatus(), new ArrayList<>());
        assertEquals(80, Double.parseDouble(row.get(0)), 0.01);
        assertEquals(0, Double.parseDouble(row.get(1)), 0.01);
    }
}
