/*
 * Checks that showModal blocks its caller until another thread dismisses the dialog. A helper
 * thread spins until isShowing turns true, records that in a one-element array the lambda can
 * write, and dismisses the dialog, which lets showModal return.
 */
package com.belnetra.essentials.modaldialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** showModal waits, with the dialog on its own looper thread, until the dialog is dismissed. */
@RunWith(RobolectricTestRunner.class)
public class ModalDialogTest {

    @Test
    public void showModalReturnsOnceDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModalDialog dialog = new ModalDialog(activity);
        boolean[] wasShowing = new boolean[1];
        Thread user = new Thread(() -> {
            while (!dialog.isShowing())
                Thread.yield();
            wasShowing[0] = true;
            dialog.dismiss();
        });
        user.start();
        dialog.showModal();
        // The bounded join keeps a helper that never saw the dialog shown from holding the test;
        // the assertion then fails instead.
        user.join(10000);
        assertTrue(wasShowing[0]);
    }
}
