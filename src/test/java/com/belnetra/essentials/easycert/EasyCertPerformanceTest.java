package com.belnetra.essentials.easycert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.RealTabHost;
import com.belnetra.essentials.diagnostics.DiagnosticsRun;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.spinner.CustomSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Diagnostics > Performance > EasyCert: the licence check, then the validation dialog behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class EasyCertPerformanceTest {

    /**
     * Test code only: the rows an activation leaves in the EasyCert database (an activated licence
     * with one liquid standard of 30 days), written through the app's own inserts; no key or
     * licence file is made, so the app's check stays in force.
     */
    private static void behindEasyCertLicence(EasyCertDatabase db) {
        long now = System.currentTimeMillis();
        StandardInfo standard = new StandardInfo();
        standard.strLicenseId = "L-1";
        standard.strStandardCat = "APHA";
        standard.strStandardId = "APHA-100";
        standard.strStandardName = "Platinum-cobalt 100";
        standard.strStandardType = "Liquid";
        standard.strMode = "TTRAN";
        standard.strLot = "7";
        standard.strSensorslnum = "SER_NUM_EMPTY";
        standard.strAddress = "";
        standard.strIndicesLabels = "APHA";
        standard.strIndicesTargetValue = "100";
        standard.strIndicesMinTolerance = "95";
        standard.strIndicesMaxTolerance = "105";
        standard.nIsIndices = 1;
        standard.lngExpiryDate = now + TimeUnit.DAYS.toMillis(30);
        standard.nExpiryInterval = 30;
        assertTrue(db.insertRecordToStandardInfo(standard));
        LicenseInfo licence = new LicenseInfo();
        licence.mStrLicenseId = "L-1";
        licence.mLngLicenseActivationTime = now;
        licence.mLngExpiryInterval = 30;
        licence.mstrExpiryStatus = "Activated";
        assertTrue(db.insertIntoLicenseInfoTable(licence));
    }

    @Test
    public void withoutLicenceItPromptsToActivateAndBehindItTheDialogListsTheLicensedStandards() throws Exception {
        DiagnosticsRun run = DiagnosticsRun.open();
        View easyCert = run.page(R.string.diagnostics_performance).findViewById(R.id.btnDiagnosticsEasyCert);
        easyCert.performClick();
        DiagnosticsRun.settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof MessageBox);
        assertTrue(DiagnosticsRun.texts(prompt.getWindow().getDecorView())
                .contains(run.frame.getString(R.string.Activate_Instrument_Validation_Key)));
        assertTrue(DiagnosticsRun.pressPositive());
        DiagnosticsRun.settle();
        Dialog activate = ShadowDialog.getLatestDialog();
        assertTrue(activate instanceof ActivateLicenseDlg);
        activate.findViewById(R.id.btnClose).performClick();
        assertFalse(DiagnosticsRun.dialogWith(R.id.listStandardIDS) != null);

        behindEasyCertLicence(new EasyCertDatabase(run.frame));
        Thread.sleep(1100); // the page ignores a second press within a second
        easyCert.performClick();
        DiagnosticsRun.settle();
        Dialog performance = DiagnosticsRun.dialogWith(R.id.listStandardIDS);
        assertTrue(performance instanceof EasyCertPerformanceDlg && performance.isShowing());
        assertEquals("APHA", ((CustomSpinner) performance.findViewById(R.id.spinner_standard_category)).getSelectedItem().toString());
        ListView standards = performance.findViewById(R.id.listStandardIDS);
        assertEquals(1, standards.getAdapter().getCount());
        assertEquals("APHA-100", standards.getAdapter().getItem(0).toString());
        assertTrue(((TextView) performance.findViewById(R.id.tvExpiryDt)).getText().toString()
                .startsWith(run.frame.getString(R.string.easycert_expiry_date)));
    }
}
