/*
 * Logs in through UserManagerDlg against an ER test server in CFR mode, with an administrator and
 * an operator set up before each test. The tests cover a valid login and the privilege preferences
 * it writes, a password stored while the static CFR_PRIVILEGES flag was false being treated as
 * expired, and failed logins counting toward a lock threshold and being recorded as events.
 * Building a UserManagerDlg with a user name and password performs the login, and isUserValid
 * reports the outcome.
 */
package com.belnetra.essentials.useraccessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.EREventTrialRecord;
import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Login through UserManagerDlg, the ER server and the user database, in CFR mode. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A fresh activity and server are built for each test by setUp.
     */
    private Activity activity;
    private ERServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = ERTestServer.start(activity, true);
        // the accounts the first-time wizard and the user manager create
        server.CreateGroup("Administrators", "Administrative", "Built in Administrators Group");
        server.CreateUser("supervisor", "Super#Pass1", "Administrators", "Built in Administrator", "");
        server.CreateGroup("Operators", "User", "");
        server.CreateUser("operator1", "Oper#Pass1", "Operators", "", "");
    }

    @Test
    public void rightPasswordLogsInAndSetsThePrivilegesOfTheUsersGroup() {
        UserManagerDlg login = new UserManagerDlg(activity, "operator1", "Oper#Pass1");
        assertTrue(login.isUserValid());
        assertFalse(login.isBackDoorEntryEnable());

        // getLastLoginCredentials fills the array passed in: index 0 the group and index 1 the
        // user name; index 2 is not checked here.
        String[] last = new String[3];
        new UserManagerDlg(activity, false).getLastLoginCredentials(last);
        assertEquals("Operators", last[0]);
        assertEquals("operator1", last[1]);
        // a user group's privileges are copied to the preferences the menus read
        assertTrue(activity.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0).contains("app_button_job_new"));

        // The check below relies on the operator's login just before having filled the same
        // preferences.
        assertTrue(new UserManagerDlg(activity, "supervisor", "Super#Pass1").isUserValid());
        // an administrator is left with no stored privilege: everything allowed
        assertTrue(activity.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0).getAll().isEmpty());
    }

    @Test
    public void aPasswordSetInTheProductionEditionHasExpiredInTheErEditionUntilChanged() {
        AccessPrivileges.CFR_PRIVILEGES = false; // the production edition stores no password date
        server.CreateUser("operator2", "Oper#Pass2", "Operators", "", "");
        // The flag is static and keeps its value for later tests in the same class loader, so it
        // is set back before the login is tried in CFR mode.
        AccessPrivileges.CFR_PRIVILEGES = true;
        assertFalse(new UserManagerDlg(activity, "operator2", "Oper#Pass2").isUserValid());
        assertEquals(activity.getString(com.belnetra.essentials.UserAccessManager.R.string.um_Password_Expired_Msg), ShadowToast.getTextOfLatestToast());
        // Changing the password on the server lifts the expiry; the new password then logs in.
        assertTrue(server.changePassword("operator2", "Oper#Pass3"));
        assertTrue(new UserManagerDlg(activity, "operator2", "Oper#Pass3").isUserValid());
    }

    @Test
    public void wrongPasswordsAreRefusedCountedAndLockTheAccountPastTheThreshold() {
        // The threshold is passed as the text "3".
        server.putConfigAccountLocThreshold("3");
        // Three wrong passwords reach the threshold; only the toast of the last one is checked,
        // and it is still the plain login-failed message.
        for (int i = 0; i < 3; i++)
            assertFalse(new UserManagerDlg(activity, "operator1", "wrong").isUserValid());
        assertEquals(activity.getString(com.belnetra.essentials.UserAccessManager.R.string.um_LoginFailed_Msg), ShadowToast.getTextOfLatestToast());

        // The fourth wrong password goes past the threshold of 3, after which the server reports
        // the account locked even for the right password.
        assertFalse(new UserManagerDlg(activity, "operator1", "wrong").isUserValid());
        assertEquals(ERServer.LoginStatusCodes.LOGIN_LOCKED, server.VerifyUserCredentials("operator1", "Oper#Pass1"));
        // Through the dialog, the right password is now refused with the account-locked message.
        assertFalse(new UserManagerDlg(activity, "operator1", "Oper#Pass1").isUserValid());
        assertEquals(activity.getString(com.belnetra.essentials.UserAccessManager.R.string.um_Account_Locked_Msg), ShadowToast.getTextOfLatestToast());

        ArrayList<EREventTrialRecord> events = server.GetAllEvents();
        int failed = 0;
        for (EREventTrialRecord event : events)
            if (event.eventID.equals(EREventIDs.Event_LOGGED_Fail) && event.userName.equals("operator1"))
                failed++;
        // Only login-failure events for operator1 are counted, so events of other types or users
        // cannot raise the total; five are expected from the refused attempts above.
        assertEquals(5, failed);
    }
}
