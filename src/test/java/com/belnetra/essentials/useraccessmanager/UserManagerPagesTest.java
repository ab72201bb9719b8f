/*
 * Exercises the disable, enable, unlock and reset-password tabs of the user manager dialog against
 * an ER test server in CFR mode. setUp creates an administrator and two operators, locks operator2
 * through wrong logins, logs the supervisor in and shows the dialog. Helpers open a tab, pick
 * spinner items, click list rows, and turn a login attempt into "ok" or the latest toast, so each
 * page action is checked by logging in afterwards.
 */
package com.belnetra.essentials.useraccessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.UserAccessManager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user manager's disable, enable, unlock and reset-password pages (CFR mode). */
@RunWith(RobolectricTestRunner.class)
public class UserManagerPagesTest {

    private Activity activity;
    private ERServer server;
    private UserManagerDlg dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = ERTestServer.start(activity, true);
        server.CreateGroup("Administrators", "Administrative", "");
        server.CreateUser("supervisor", "Super#Pass1", "Administrators", "", "");
        server.CreateGroup("Operators", "User", "");
        server.CreateUser("operator1", "Oper#Pass1", "Operators", "", "");
        server.CreateUser("operator2", "Oper#Pass2", "Operators", "", "");
        // With a threshold of 3, four wrong passwords lock operator2, which
        // lockedUserIsUnlockedAndAPasswordReset checks first.
        server.putConfigAccountLocThreshold("3");
        for (int i = 0; i < 4; i++)
            new UserManagerDlg(activity, "operator2", "wrong").isUserValid();
        assertTrue(new UserManagerDlg(activity, "supervisor", "Super#Pass1").isUserValid());
        // The static user name is set to the administrator before the dialog is built.
        AccessPrivileges.mStrUserName = "supervisor";
        dialog = new UserManagerDlg(activity, true);
        dialog.show();
    }

    /** Opens a tab; Robolectric's TabHost leaves the showing of its content to the test. */
    private void tab(int index) {
        TabHost tabs = dialog.findViewById(R.id.user_manager_tabhost);
        tabs.setCurrentTab(index);
        // Tab content children are taken to be in tab order, so child i is shown only when i is
        // the opened index and every other one is hidden.
        for (int i = 0; i < tabs.getTabContentView().getChildCount(); i++)
            tabs.getTabContentView().getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every matching position is selected, so the last match wins; an absent item changes nothing.
     * Idling runs the listeners the selection posts.
     */
    private void select(int spinnerId, String item) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(item))
                spinner.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measuring and laying out at 400 by 400 makes the ListView create its row views.
     * performItemClick is given getChildAt(i), the i-th row on screen, which matches position i
     * only while the list starts at row 0 and every row fits.
     */
    private void clickRow(int listId, String text) {
        ListView list = dialog.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i).equals(text))
                list.performItemClick(list.getChildAt(i), i, i);
    }

    /**
     * Toasts are not reset here, so a refused login that shows no toast would return the message
     * of an earlier one.
     */
    private String loginMessage(String user, String password) {
        return new UserManagerDlg(activity, user, password).isUserValid() ? "ok" : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void disabledUserCannotLogInUntilEnabledAndTheLastAdministratorStays() {
        // Tab 1 holds the disable page, whose ids carry the um_delete_user prefix.
        tab(1);
        select(R.id.um_delete_user_groupselected, "Operators");
        clickRow(R.id.um_delete_user_listview, "operator1");
        dialog.findViewById(R.id.um_delete_user_deletebtn).performClick();
        // The delete button disables the account rather than removing it: logging in afterwards
        // gives the account-disabled message.
        assertEquals(activity.getString(R.string.um_Account_disabled_Msg), loginMessage("operator1", "Oper#Pass1"));

        select(R.id.um_delete_user_groupselected, "Administrators");
        clickRow(R.id.um_delete_user_listview, "supervisor");
        dialog.findViewById(R.id.um_delete_user_deletebtn).performClick();
        // The supervisor is the only member of Administrators, and after the same click can still
        // log in.
        assertEquals("ok", loginMessage("supervisor", "Super#Pass1"));

        // Tab 4 lists the disabled users of the group picked; only operator1 was disabled.
        tab(4);
        select(R.id.um_enabled_user_groups_list, "Operators");
        ListView disabled = dialog.findViewById(R.id.um_enabled_user_listview);
        assertEquals(1, disabled.getCount());
        clickRow(R.id.um_enabled_user_listview, "operator1");
        ((View) disabled.getParent()).findViewById(R.id.um_enabled_btn).performClick();
        // Enabling removes the user from the disabled list at once.
        assertEquals(0, disabled.getCount());
        assertEquals("ok", loginMessage("operator1", "Oper#Pass1"));
    }

    @Test
    public void lockedUserIsUnlockedAndAPasswordReset() {
        // operator2 is locked by setUp, so even the right password is refused.
        assertEquals(activity.getString(R.string.um_Account_Locked_Msg), loginMessage("operator2", "Oper#Pass2"));
        tab(3);
        select(R.id.um_unlock_user_groups_list, "Operators");
        clickRow(R.id.um_unlock_user_listview, "operator2");
        // The unlock page's reset button unlocks the chosen user, and the right password then logs
        // in.
        dialog.findViewById(R.id.um_unlock_user_reset_btn).performClick();
        assertEquals("ok", loginMessage("operator2", "Oper#Pass2"));

        // On the reset-password page (tab 2) the user is picked from a spinner, not a list.
        tab(2);
        select(R.id.um_resetpwd_groups_list, "Operators");
        select(R.id.um_resetpwd_users_list, "operator1");
        ((EditText) dialog.findViewById(R.id.um_resetpwd_new_password)).setText("Reset#Pass1");
        ((EditText) dialog.findViewById(R.id.um_resetpwd_confirm_password)).setText("Reset#Pass9");
        // The confirmation Reset#Pass9 does not match Reset#Pass1, so the password stays unchanged
        // and the old one still logs in.
        dialog.findViewById(R.id.um_resetpwd_change_btn).performClick();
        assertEquals("ok", loginMessage("operator1", "Oper#Pass1"));
        ((EditText) dialog.findViewById(R.id.um_resetpwd_confirm_password)).setText("Reset#Pass1");
        // With a matching confirmation the reset takes effect without the old password: the new
        // one logs in and the old one is refused.
        dialog.findViewById(R.id.um_resetpwd_change_btn).performClick();
        assertEquals("ok", loginMessage("operator1", "Reset#Pass1"));
        assertFalse(new UserManagerDlg(activity, "operator1", "Oper#Pass1").isUserValid());
    }
}
