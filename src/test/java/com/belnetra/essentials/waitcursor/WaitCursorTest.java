/*
 * Checks that a WaitCursor shows one dialog on startProgress, reuses that dialog when started
 * again, and closes it with endProgress.
 */
package com.belnetra.essentials.waitcursor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wait cursor shows once, however often it is started, and goes with endProgress. */
@RunWith(RobolectricTestRunner.class)
public class WaitCursorTest {

    @Test
    public void startShowsOnceAndEndDismisses() {
        // setup() takes the activity through create, start and resume, so it can show a dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitCursor cursor = new WaitCursor(activity);
        cursor.startProgress();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        assertTrue(shown.isShowing());
        cursor.startProgress();
        // A second startProgress must not open a new dialog: the latest dialog is unchanged and
        // only one was ever shown.
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getShownDialogs().size() == 1);
        cursor.endProgress();
        assertFalse(shown.isShowing());
    }
}
