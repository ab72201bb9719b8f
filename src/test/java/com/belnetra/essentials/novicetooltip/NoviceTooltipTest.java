package com.belnetra.essentials.novicetooltip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The resource apk that aapt built is loaded: the tooltip inflates R.layout.novice_content through the app's R. */
@RunWith(RobolectricTestRunner.class)
public class NoviceTooltipTest {

    @Test
    public void showsTipInItsLayoutOnlyWhenNoviceModeIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoviceTooltip.setNoviceEnable(activity, false);
        new NoviceTooltip(activity).show("hidden");
        assertNull(ShadowDialog.getLatestDialog());

        NoviceTooltip.setNoviceEnable(activity, true);
        new NoviceTooltip(activity).show("Press <b>Read</b> to measure");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.novice_content);
        assertEquals("Press Read to measure", text.getText().toString());
        dialog.dismiss(); // before its timer thread, which outlives the test, dismisses it in the next test
    }
}
