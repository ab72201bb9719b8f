/*
 * Drives the custom indices dialog of a frame started behind the licence, and the ICUMSA 420 and
 * Lovibond parameter dialogs it opens, by clicking their buttons and filling their fields as a
 * user would. The tests check each refusal through the latest toast and through whether the dialog
 * stays open. They check each acceptance through the document's custom index list, the shared
 * preferences the dialogs write, and one transmittance index computed by the frame's colour
 * calculator.
 */
package com.belnetra.essentials.configindices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.RealTabHost;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.spinner.CustomSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The custom indices dialog of the indices page (Workspace menu -> Measure -> Indices -> Custom Indices) and its
 * ICUMSA and Lovibond parameter dialogs, on the frame started behind the licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CustomIndicesDlgTest {

    // Opens the workspace menu's measure dialog and switches its tab host to tab 2. It then clicks
    // Custom Indices and returns the dialog that holds the Add button.
    private static Dialog open(EssentialsFrame frame) {
        StartedFrame.menu(frame, R.id.btnMenu_WorkSpace, R.string.measure_dlg_tittle);
        Dialog measure = StartedFrame.shown(R.id.measure_tabhost);
        ((TabHost) measure.findViewById(R.id.measure_tabhost)).setCurrentTab(2);
        measure.findViewById(R.id.btnCustomIndices).performClick();
        return StartedFrame.shown(R.id.btn_Add);
    }

    // Keeps the list order, so the assertion also checks the order in which the indices were
    // added.
    private static ArrayList<String> names(ArrayList<IndexInfo> indices) {
        ArrayList<String> names = new ArrayList<>();
        for (IndexInfo index : indices)
            names.add(index.getDispName());
        return names;
    }

    @Test
    public void addRefusesBadPathLengthsAndTheAddedIndicesAreComputed() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Document doc = frame.getDocument();
        Dialog dialog = open(frame);
        EditText path = dialog.findViewById(R.id.editPathLength);
        String error = frame.getString(R.string.Custom_Indices_Generate_Error);

        // The toast is reset before each click, so a toast left from an earlier attempt cannot
        // satisfy the assertion. Each of these path texts must be refused with the generate error.
        for (String bad : new String[] {"", "10.55", "100", "0"}) {
            path.setText(bad);
            ShadowToast.reset();
            dialog.findViewById(R.id.btn_Add).performClick();
            assertEquals(bad, error, ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts added an index to the document.
        assertTrue(doc.getMeasurementSettings().getCustomIndices().isEmpty());

        path.setText("12.5"); // APHA, the first index offered
        dialog.findViewById(R.id.btn_Add).performClick();
        dialog.findViewById(R.id.radioTransmittance).performClick();
        ((CustomSpinner) dialog.findViewById(R.id.spinner_waveLength)).setSelection(5); // 450 nm
        dialog.findViewById(R.id.btn_Add).performClick();
        ShadowToast.reset();
        // Adding the same transmittance index again is refused with the same error, and the list
        // stays at two entries.
        dialog.findViewById(R.id.btn_Add).performClick(); // the same one again
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("APHA-12.5mm [C/2]", "Transmittance 450nm"), names(doc.getMeasurementSettings().getCustomIndices()));
        // The dialog's list view shows the same two indices as the document.
        assertEquals(2, ((ListView) dialog.findViewById(R.id.list_indices)).getCount());

        double[] sample = new double[31];
        // A ramp from 0.40 at 400 nm, rising by 0.01 per step, gives each wavelength a distinct
        // transmittance.
        for (int i = 0; i < 31; i++) sample[i] = 0.40 + 0.01 * i;
        double[] t = new double[1];
        IndexInfo trans = doc.getMeasurementSettings().getCustomIndices().get(1);
        trans.setIllObs("D65/10"); // ColorFunctions gives an index without one the selected ill/obs
        assertTrue(frame.getColorCalculator().calculateIndex(trans, sample, t));
        // Worked: the sample at index 5 is 0.40 + 0.01 * 5 = 0.45, which the index reports as
        // 45.0.
        assertEquals(45.0, t[0], 1e-9); // T at 450 nm in percent
    }

    @Test
    public void icumsaAndLovibondRefuseOutOfRangeAndSaveWhatTheIndicesRead() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Dialog custom = open(frame);
        custom.findViewById(R.id.btnConfigICUMSA420).performClick();
        // The parameter dialog is the latest one shown, opened on top of the custom indices
        // dialog.
        Dialog icumsa = ShadowDialog.getLatestDialog();
        ((EditText) icumsa.findViewById(R.id.edit1)).setText("2.5");
        ((EditText) icumsa.findViewById(R.id.edit2)).setText("50");
        // A density of 2.5 is refused: the density error toast appears and the dialog stays open.
        icumsa.findViewById(R.id.btnApply).performClick();
        assertEquals(frame.getString(R.string.Custom_Indices_Density_error), ShadowToast.getTextOfLatestToast());
        assertTrue(icumsa.isShowing());
        ((EditText) icumsa.findViewById(R.id.edit1)).setText("1.2");
        // With density 1.2 the apply succeeds and closes the dialog. Both fields are saved as
        // floats in the "ICUMSA 420" preferences.
        icumsa.findViewById(R.id.btnApply).performClick();
        assertFalse(icumsa.isShowing());
        SharedPreferences icumsaPrefs = frame.getSharedPreferences("ICUMSA 420", 0);
        assertEquals(1.2f, icumsaPrefs.getFloat("Density", 0), 1e-6);
        assertEquals(50f, icumsaPrefs.getFloat("Weight", 0), 1e-6);

        custom.findViewById(R.id.btnConfigLovibond).performClick();
        Dialog lovibond = ShadowDialog.getLatestDialog();
        ((EditText) lovibond.findViewById(R.id.indexconfig_edit_CellPath)).setText("150");
        // A cell path of 150 is refused with the limit error, and the dialog stays open.
        lovibond.findViewById(R.id.btnSave).performClick();
        assertEquals(frame.getString(R.string.Custom_Indices_CellPath_limitError), ShadowToast.getTextOfLatestToast());
        assertTrue(lovibond.isShowing());
        ((EditText) lovibond.findViewById(R.id.indexconfig_edit_CellPath)).setText("25.4");
        lovibond.findViewById(R.id.btnSave).performClick();
        assertFalse(lovibond.isShowing());
        // The accepted cell path is stored as the string "25.4", not as a number.
        assertEquals("25.4", frame.getSharedPreferences("LOVIBOND_INDICES", 0).getString("Lov_CellLen", null));
    }

    @Test
    public void icumsaRefusesADensityThatIsNoNumber() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        open(frame).findViewById(R.id.btnConfigICUMSA420).performClick();
        Dialog icumsa = ShadowDialog.getLatestDialog();
        ((EditText) icumsa.findViewById(R.id.edit1)).setText(".");
        ((EditText) icumsa.findViewById(R.id.edit2)).setText("50");
        // Text that is no number draws the same density error as an out-of-range value, and the
        // dialog stays open.
        icumsa.findViewById(R.id.btnApply).performClick();
        assertEquals(frame.getString(R.string.Custom_Indices_Density_error), ShadowToast.getTextOfLatestToast());
        assertTrue(icumsa.isShowing());
    }
}
