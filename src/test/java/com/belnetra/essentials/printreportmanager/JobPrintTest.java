/*
 * Starts the app through its own launch intent and clicks through the first-run wizard until the
 * main view with app_topviewflipper exists. It then asks to print a job that has no measurements.
 * The print is refused with a toast, and no PrintPreview is shown. The helper settle runs before
 * each wizard step and around the print call, so delayed and background work are done before the
 * dialogs are read.
 */
package com.belnetra.essentials.printreportmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.os.Looper;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job menu -> Print on the frame as a user starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JobPrintTest {

    /**
     * Each round moves the main looper's clock on by 4 s and runs what falls due, then sleeps 600
     * ms of real time for work on other threads. After three rounds, a last idle runs whatever
     * those threads posted back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(600);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wizard's empty fields get the administrator's name and password, as a user types them. */
    private static void fill(View view) {
        // Walks the view tree and fills only visible, empty EditTexts, so fields the user already
        // has are kept. A field counts as a password when its input type has the password
        // variation bit set.
        if (view instanceof EditText && view.isShown() && ((EditText) view).getText().length() == 0) {
            boolean password = (((EditText) view).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            ((EditText) view).setText(password ? "Essentials#2024" : "admin");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                fill(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void aJobWithoutMeasurementIsNotPrinted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EssentialsFrame frame = Robolectric.buildActivity(EssentialsFrame.class, launch).setup().get();
        // Runs at most ten wizard steps and stops as soon as the main view exists. Each step
        // presses Next, or Finish when Next is not shown, and breaks after one click so only one
        // page advances per step.
        for (int step = 0; step < 10 && frame.findViewById(R.id.app_topviewflipper) == null; step++) {
            settle();
            Dialog wizard = ShadowDialog.getLatestDialog();
            fill(wizard.getWindow().getDecorView());
            for (int id : new int[] {R.id.buttonNext, R.id.buttonFinsh}) {
                if (wizard.isShowing() && wizard.findViewById(id) != null && wizard.findViewById(id).isShown()) {
                    wizard.findViewById(id).performClick();
                    break;
                }
            }
        }
        settle();
        frame.onPrint();
        settle();
        assertEquals(frame.getString(R.string.label_printing_requires_atleast_one_meas), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrintPreview);
    }
}
