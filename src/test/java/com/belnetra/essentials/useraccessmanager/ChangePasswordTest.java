/*
 * Tests the change-password dialog against an ER test server started in CFR mode, with one
 * operator account. Each attempt fills four fields through change() and returns the toast the
 * click produced. Every refused attempt leaves the dialog open; the accepted one closes it, lets
 * the user log in with the new password and records a reset-password event.
 */
package com.belnetra.essentials.useraccessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.UserAccessManager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen's change-password dialog and its rules in CFR mode. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private ChangePasswordDlg dialog;

    /**
     * Toasts are reset first, so a click that shows no toast returns null instead of an earlier
     * message. Field texts go in the order user name, old password, new password, confirmation.
     */
    private String change(String user, String old, String password, String confirm) {
        ShadowToast.reset();
        int[] ids = {R.id.um_chngpwd_edit_userName, R.id.um_chngpwd_old_password, R.id.um_chngpwd_edit_password, R.id.um_chngpwd_edit_confirm_password};
        String[] texts = {user, old, password, confirm};
        for (int i = 0; i < 4; i++)
            ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        dialog.findViewById(R.id.um_chngpwd_change).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newPasswordMustMatchBeComplexAndNotRepeatTheLastOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ERServer server = ERTestServer.start(activity, true);
        server.CreateGroup("Operators", "User", "");
        server.CreateUser("operator1", "Oper#Pass1", "Operators", "", "");
        dialog = new ChangePasswordDlg(activity);
        dialog.show();

        // Each refused attempt differs from the accepted one in a single field, so each message
        // names the rule that refused it: empty user name, wrong old password, mismatched
        // confirmation, then a new password with no special character.
        assertEquals(activity.getString(R.string.um_Enter_Username_Msg), change("", "Oper#Pass1", "New#Pass22", "New#Pass22"));
        assertEquals(activity.getString(R.string.um_Incorrect_Password_Msg), change("operator1", "wrong", "New#Pass22", "New#Pass22"));
        assertEquals("Password's doesn't match", change("operator1", "Oper#Pass1", "New#Pass22", "New#Pass23"));
        assertEquals("Password needs a special character i.e. !,@,#, etc.", change("operator1", "Oper#Pass1", "NewPass22", "NewPass22"));
        // the password in use is one of the last three
        assertEquals(activity.getString(R.string.um_Failed_Change_Password_Msg), change("operator1", "Oper#Pass1", "Oper#Pass1", "Oper#Pass1"));
        // None of the five refusals may close the dialog.
        assertTrue(dialog.isShowing());

        // Only this attempt has a user name, the right old password, a matching confirmation, a
        // special character and a password not used recently.
        assertEquals(activity.getString(R.string.um_Change_Password_Successfully_Msg), change("operator1", "Oper#Pass1", "New#Pass22", "New#Pass22"));
        assertFalse(dialog.isShowing());
        assertTrue(new UserManagerDlg(activity, "operator1", "New#Pass22").isUserValid());
        // The first event returned is expected to be the reset-password event.
        assertEquals(EREventIDs.Event_UM_RESET_PWD, server.GetAllEvents().get(0).eventID);
    }
}
