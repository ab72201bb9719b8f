/*
 * Opens Std/Tols from the workspace menu on a started frame and drives the tolerances tab dialog.
 * It saves a named standard into a category and recalls it, applies and deletes a numeric L*a*b*
 * standard, computes CMC auto tolerances, and sets an additive hitch whose effect is checked
 * through ColorFunctions. The helpers open the dialog and type into fields; numeric picks spinner
 * entry 2 and idles the looper before it fills the name and the three scale fields. The Config
 * installs the RealTabHost shadows, and the After method clears the calculator's static hitch
 * between tests.
 */
package com.belnetra.essentials.stdtols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.RealTabHost;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.spinner.CustomSpinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Workspace menu -> Std/Tols on the frame started behind the licence. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class TolerancesSettingsTest {

    /** The calculator's hitch is static: a test's hitch would outlive its frame into the next test's. */
    @After
    public void unhitch() {
        ColorCalculator.getColorCalculator().setHitchData(null, 0);
    }

    private static Dialog open(EssentialsFrame frame) {
        StartedFrame.menu(frame, R.id.btnMenu_WorkSpace, R.string.workspace_item_StdTols);
        // The dialog is found by the tab host it contains.
        return StartedFrame.shown(R.id.tolerances_tabhost);
    }

    private static void set(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** A numeric standard of that name typed as L*a*b* on the scales page. */
    private static Dialog numeric(EssentialsFrame frame, String name, String l, String a, String b) {
        Dialog dialog = open(frame);
        ((CustomSpinner) dialog.findViewById(R.id.spinner_standards)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        set(dialog, R.id.actvStandardName, name);
        set(dialog, R.id.edittext_workspace_tolerances_scales_0_standard, l);
        set(dialog, R.id.edittext_workspace_tolerances_scales_1_standard, a);
        set(dialog, R.id.edittext_workspace_tolerances_scales_2_standard, b);
        return dialog;
    }

    @Test
    public void savedStandardNeedsANameAndACategoryAndIsRecalledIntoTheJob() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Document doc = frame.getDocument();
        Dialog dialog = numeric(frame, "", "50", "10", "-5");
        // Saving with an empty name gives the empty-standard toast and opens no category dialog.
        dialog.findViewById(R.id.app_workspace_tolerances_button_SaveToDB).performClick();
        assertEquals(frame.getString(R.string.workspace_tolerances_std_empty), ShadowToast.getTextOfLatestToast());
        assertNull(StartedFrame.shown(R.id.editText_GroupName));

        set(dialog, R.id.actvStandardName, "Oil1");
        dialog.findViewById(R.id.app_workspace_tolerances_button_SaveToDB).performClick();
        // With a name, Save asks for a category, and the group name typed there is then listed by
        // the database.
        Dialog category = StartedFrame.shown(R.id.editText_GroupName);
        set(category, R.id.editText_GroupName, "Oils");
        category.findViewById(R.id.button_Category_Dlg_Ok).performClick();
        assertEquals(frame.getString(R.string.app_StdTols_Save_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(Arrays.asList(doc.getDBManager().getAllStandardGroupNames(true)).contains("Oils"));
        dialog.findViewById(R.id.app_workspace_tolerances_button_cancel).performClick();
        // Saving does not load the standard into the job, so after Cancel mbStandardRead is still
        // false.
        assertFalse(doc.getJob().mbStandardRead);

        // the Recall button lists the saved standards as cards; Recall puts the chosen one in the job
        frame.findViewById(R.id.btnRecallStd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog recall = StartedFrame.shown(R.id.buttonReCall);
        assertEquals("Oil1", ((TextView) recall.findViewById(R.id.txtstdName)).getText().toString());
        recall.findViewById(R.id.buttonReCall).performClick();
        assertTrue(doc.getJob().mbStandardRead);
        // Recall puts a StandardMeasurement into the data object; for L* 50, Y is (66 / 116)^3 *
        // 100 ≈ 18.42.
        StandardMeasurement standard = (StandardMeasurement) doc.getDataObject().mStandardData;
        assertEquals("Oil1", standard.mRecordName);
        assertEquals(100 * Math.pow(66.0 / 116, 3), standard.getTristimulusScaleData()[1], 1e-3); // Y of L* 50
    }

    @Test
    public void numericStandardIsAppliedAsItsXyzAndDeleted() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Document doc = frame.getDocument();
        // Apply loads the numeric standard into the job at once, unlike saving.
        StartedFrame.press(numeric(frame, "Numeric1", "50", "10", "-5"), "Apply");

        StandardMeasurement standard = (StandardMeasurement) doc.getDataObject().mStandardData;
        assertTrue(doc.getJob().mbStandardRead);
        assertTrue(standard.isNumericStdType());
        // L* 50 under D65/10 is Y = ((50 + 16) / 116)^3 * 100
        assertEquals(100 * Math.pow(66.0 / 116, 3), standard.getTristimulusScaleData()[1], 1e-3);

        // Delete on a reopened dialog clears both the job's read flag and the data object's
        // availability flag.
        open(frame).findViewById(R.id.app_workspace_tolerances_button_DelStd).performClick();
        assertFalse(doc.getJob().mbStandardRead);
        assertFalse(doc.getDataObject().mblnStdAvailable);
    }

    @Test
    public void autoTolerancesFollowTheFactorsOfTheirPage() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Dialog dialog = numeric(frame, "Numeric1", "50", "20", "30");
        ((RadioButton) dialog.findViewById(R.id.tolerances_difference)).setChecked(true);
        ((TabHost) dialog.findViewById(R.id.tolerances_tabhost)).setCurrentTab(3);
        set(dialog, R.id.edittext__workspace_autotolerances_lc_ratio, "2");
        set(dialog, R.id.edittext_workspace_autotolerances_CM_factor, "1.5");
        set(dialog, R.id.edittext_workspace_autotolerances_autocorrection, "1");
        dialog.findViewById(R.id.btn_scales_calculateautotolerence).performClick();

        // CMC lightness tolerance 0.040975 L / (1 + 0.01765 L) times l:c, CMC and correction factors
        ((TabHost) dialog.findViewById(R.id.tolerances_tabhost)).setCurrentTab(0);
        // For L 50: 0.040975 * 50 = 2.04875 and 1 + 0.01765 * 50 = 1.8825, giving about 1.0883,
        // and times 2 * 1.5 * 1 that is 3.265.
        double dL = 0.040975 * 50 / (1 + 0.01765 * 50) * 2 * 1.5 * 1;
        assertEquals(String.format("%.03f", dL),
                ((TextView) dialog.findViewById(R.id.edittext_workspace_tolerances_scales_0_positive)).getText().toString());
        assertEquals(1.5, frame.getDocument().getJob().getCMCFactor(), 0); // kept in the job
    }

    @Test
    public void additiveTristimulusHitchMovesLaterResultsOntoTheTarget() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Document doc = frame.getDocument();
        StandardMeasurement standard = new StandardMeasurement(); // a read physical standard
        standard.mSensorInfo = new SensorInfo();
        standard.mSpectralData = new double[31];
        // A flat 0.5 spectrum gives Y = 50, so L* = 116 * cbrt(0.5) - 16 ≈ 76.07, the measured
        // value the hitch dialog should show.
        Arrays.fill(standard.mSpectralData, 0.5);
        standard.mRecordName = "Std1";
        doc.getDataObject().mStandardData = standard;
        // Setting the data object and the flag directly makes this count as a read standard
        // without running a measurement.
        doc.getJob().mbStandardRead = true;

        open(frame).findViewById(R.id.btn_scales_hitch).performClick();
        Dialog hitch = StartedFrame.shown(R.id.Btn_HitchConfig_Ok);
        double lStar = 116 * Math.cbrt(0.5) - 16;
        assertEquals(String.format("%.02f", lStar),
                ((TextView) hitch.findViewById(R.id.Label_HitchConfig_MeasuredReadings_Scale1)).getText().toString());
        ((CheckBox) hitch.findViewById(R.id.checkBox_ApplyHitch)).setChecked(true);
        ((RadioButton) hitch.findViewById(R.id.RadioBtn_Additive)).setChecked(true);
        set(hitch, R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_1, "8x"); // no number: not applied
        set(hitch, R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_2, "0");
        set(hitch, R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_3, "0");
        hitch.findViewById(R.id.Btn_HitchConfig_Ok).performClick();
        // A target that is not a number leaves the job unhitched and the dialog open.
        assertFalse(doc.getJob().getHitchedStatus());
        assertTrue(hitch.isShowing());
        set(hitch, R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_1, "80");
        set(hitch, R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_2, "0");
        set(hitch, R.id.Edit_HitchConfig_TargetReadings_ScaleLabel_3, "0");
        hitch.findViewById(R.id.Btn_HitchConfig_Ok).performClick();
        // With the targets 80, 0 and 0 and Additive chosen, OK hitches the job.
        assertTrue(doc.getJob().getHitchedStatus());

        // a later reading equal to the standard now reads as the target, as the Color Data Table asks for it
        ColorFunctions functions = new ColorFunctions(frame);
        functions.setIllsObs("D65/10");
        functions.setScaleName("CIELAB");
        functions.setColorCalculator(frame.getColorCalculator());
        MeasurementData sample = new MeasurementData();
        sample.mSensorInfo = new SensorInfo();
        sample.mSpectralData = standard.mSpectralData.clone();
        // The sample's spectrum equals the standard's, so without the hitch it would read L* ≈
        // 76.07; the additive hitch shifts it onto the target of 80, and a* onto 0.
        ArrayList<String> row = functions.generateSampleColorDataRecord(doc.getDataObject().mStandardData, sample,
                new ArrayList<>(Arrays.asList("L*", "a*", "b*")), true, doc.getJob().getHitchedStatus(), new ArrayList<>());
        assertEquals(80, Double.parseDouble(row.get(0)), 0.01);
        assertEquals(0, Double.parseDouble(row.get(1)), 0.01);
    }
}
