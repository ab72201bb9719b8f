/*
 * Shows a ScanDialog without modality or animation on a plain Robolectric activity, checks that
 * its text view holds the caption set before show, and checks that dismiss hides the dialog it
 * showed.
 */
package com.belnetra.essentials.scandlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The scan dialog as its callers use it (not modal, no animation): shown with its caption, then dismissed. */
@RunWith(RobolectricTestRunner.class)
public class ScanDialogTest {

    @Test
    public void showsItsCaptionUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanDialog scan = new ScanDialog(activity);
        scan.setText("Installing...");
        scan.setModal(false);
        scan.animate(false);
        scan.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // mScanview is read directly, which proves the caption reached the view itself.
        assertEquals("Installing...", scan.mScanview.getText().toString());
        scan.dismiss();
        assertFalse(shown.isShowing());
    }
}
