/*
 * Shows a MessageBox in the two ways its answer can reach the caller. With show() and a listener,
 * the pressed button's code goes to the listener and the box closes. With showMessageBox(), the
 * calling thread blocks until a button is pressed, and the box runs on its own thread, mUIThread.
 * In that test a helper thread plays the user and clicks once the box is showing.
 */
package com.belnetra.essentials.messagebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The message box's answer: to the listener when shown, or as showMessageBox's result when the caller waits for it. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {
    private static final int POSITIVE = 1, NEGATIVE = 2; // the ids MessageBox gives its buttons

    private Activity start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FontDimensions(activity);
        return activity;
    }

    @Test
    public void shownBoxTellsItsListenerTheButton() {
        MessageBox box = new MessageBox(start(), "Delete", "Delete the sample?",
                MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, new String[]{"Yes", "No"});
        MessageBox.ReturnCodes[] answer = new MessageBox.ReturnCodes[1];
        // The lambda cannot assign a local variable, so it stores the code in a one-element array.
        box.setMbEventListener(code -> answer[0] = code);
        box.show();
        box.findViewById(NEGATIVE).performClick();
        assertEquals(MessageBox.ReturnCodes.RETURN_NEGATIVE, answer[0]);
        assertFalse(box.isShowing());
    }

    @Test
    public void waitingCallerGetsTheButtonPressedOnTheBoxsThread() throws Exception {
        MessageBox box = new MessageBox(start(), "Restart", "Restart now?",
                MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, new String[]{"Yes", "No"});
        Thread user = new Thread(() -> {
            Dialog shown = null;
            // Spins until the latest dialog is showing and has its positive button, because the
            // box is created on another thread and may not exist yet.
            while (shown == null || !shown.isShowing() || shown.findViewById(POSITIVE) == null) {
                Thread.yield();
                shown = ShadowDialog.getLatestDialog();
            }
            shown.findViewById(POSITIVE).performClick();
        });
        user.start();
        // Blocks in showMessageBox until the helper thread's click delivers RETURN_POSITIVE.
        assertEquals(MessageBox.ReturnCodes.RETURN_POSITIVE, box.showMessageBox());
        user.join(10000);
        // Both joins wait at most ten seconds each, so a box thread that never ends fails the next
        // assertion instead of hanging the test.
        box.mUIThread.join(10000);
        assertFalse(box.mUIThread.isAlive()); // message 1 ended the box's looper
    }
}
