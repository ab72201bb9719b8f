/*
 * Drives group and user creation through the user manager dialog, shown for a supervisor who logs
 * in during setUp against an ER test server in CFR mode. A group is created first, the tabs are
 * switched so the new-user page offers it, and a user name that is too short is refused. A
 * complete user is then created: the server must hold the description, the password must log in
 * while a wrong one fails, and a create-user event must name the user.
 */
package com.belnetra.essentials.useraccessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.EREventTrialRecord;
import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.UserAccessManager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user manager dialog (Job menu -> User manager) and its pages, for a logged-in administrator. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private Activity activity;
    private ERServer server;
    private UserManagerDlg dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = ERTestServer.start(activity, true);
        server.CreateGroup("Administrators", "Administrative", "Built in Administrators Group");
        server.CreateUser("supervisor", "Super#Pass1", "Administrators", "Built in Administrator", "");
        assertTrue(new UserManagerDlg(activity, "supervisor", "Super#Pass1").isUserValid());
        AccessPrivileges.mStrUserName = "supervisor";
        dialog = new UserManagerDlg(activity, true);
        dialog.show();
    }

    private void type(int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Every matching position is selected, so the last match wins and an absent item changes
     * nothing; idling the main looper runs the listeners the selection posts.
     */
    private void select(int spinnerId, String item) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(item))
                spinner.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void administratorCreatesAGroupAndAUserWhoCanLogIn() {
        type(R.id.um_new_group_groupName, "Operators");
        // The group type is matched by its localized label, so the choice follows the app's string
        // resource.
        select(R.id.um_new_group_spinner_group_type, activity.getString(R.string.user_type));
        dialog.findViewById(R.id.um_new_group_create).performClick();
        // A group created with the user type is listed in the server's "User" domain.
        assertTrue(server.GetGroupsInDomain("User").contains("Operators"));

        // changing tabs refreshes the pages: the new group is offered for new users
        TabHost tabs = dialog.findViewById(R.id.user_manager_tabhost);
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);

        // "op1" has three characters and is refused with the minimum-length message, even though
        // the password fields are still empty at this point.
        type(R.id.um_new_user_edit_userName, "op1");
        dialog.findViewById(R.id.um_new_user_create).performClick();
        assertEquals(activity.getString(R.string.um_Username_minmum_characters_Msg), ShadowToast.getTextOfLatestToast());

        type(R.id.um_new_user_edit_userName, "operator1");
        type(R.id.um_new_user_edit_password, "Oper#Pass1");
        type(R.id.um_new_user_edit_confirm_password, "Oper#Pass1");
        type(R.id.um_new_user_description, "first shift");
        select(R.id.um_new_user_spinner_group_list, "Operators");
        // Name, matching password and confirmation, description and group are all filled before
        // this second create.
        dialog.findViewById(R.id.um_new_user_create).performClick();

        // The description typed in the dialog is read back from the server under the method name
        // as it stands.
        assertEquals("first shift", server.getUserDescrption("operator1"));
        assertTrue(new UserManagerDlg(activity, "operator1", "Oper#Pass1").isUserValid());
        // A wrong password for the new user must fail, so the success above depends on the
        // password typed.
        assertFalse(new UserManagerDlg(activity, "operator1", "Oper#Pass2").isUserValid());

        // The flag is OR-ed over every event, so any create-user event whose description ends with
        // the new user's name makes it true, wherever it falls in the list.
        boolean logged = false;
        for (EREventTrialRecord event : server.GetAllEvents())
            logged |= event.eventID.equals(EREventIDs.Event_UM_CREATE_USER) && event.description.endsWith("operator1");
        assertTrue(logged);
    }
}
