/*
 * Runs the user manager's privileges page end to end against an ER test server started with false
 * as its second argument, and an administrator and an operator account. The supervisor logs in,
 * then the dialog is shown: a group is created in it, the privileges tab is opened, Operators is
 * picked, one tree item is unchecked and OK saves. A later login as operator1 must copy that
 * group's privileges into shared preferences, and Print followed by the preview's print button
 * must write a PDF into a temporary folder.
 */
package com.belnetra.essentials.useraccessmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.treeview.TreeItem;
import com.belnetra.essentials.treeview.TreeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The user manager's access privileges page: a group's tree saved with OK, applied at login, printed. */
@RunWith(RobolectricTestRunner.class)
public class AccessPrivilegesTest {

    /**
     * JUnit makes a fresh folder for each test and removes it afterwards; the printed PDF is
     * directed there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private UserManagerDlg dialog;

    /**
     * Selects every position whose item equals the text, so the last match wins, and an item that
     * is absent leaves the selection unchanged without failing. Idling the main looper lets
     * selection listeners posted to it run before the test goes on.
     */
    private void select(int spinnerId, String item) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(item))
                spinner.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void groupPrivilegesSavedWithOkLimitTheMenusOfItsUsers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ERServer server = ERTestServer.start(activity, false);
        server.CreateGroup("Administrators", "Administrative", "");
        server.CreateUser("supervisor", "Super#Pass1", "Administrators", "", "");
        server.CreateGroup("Operators", "User", "");
        server.CreateUser("operator1", "Oper#Pass1", "Operators", "", "");
        assertTrue(new UserManagerDlg(activity, "supervisor", "Super#Pass1").isUserValid());
        dialog = new UserManagerDlg(activity, true);
        dialog.show();

        // a group created in the dialog is offered on the privileges page
        ((EditText) dialog.findViewById(R.id.um_new_group_groupName)).setText("Inspectors");
        select(R.id.um_new_group_spinner_group_type, activity.getString(R.string.user_type));
        dialog.findViewById(R.id.um_new_group_create).performClick();
        ((TabHost) dialog.findViewById(R.id.user_manager_tabhost)).setCurrentTab(3);
        // Inspectors can only be selected if the create click added it to this spinner, but select
        // does not fail on a missing item. Operators is selected last, so the tree shown belongs
        // to that group.
        select(R.id.um_access_priviliges_select_group, "Inspectors");
        select(R.id.um_access_priviliges_select_group, "Operators");

        TreeView tree = dialog.findViewById(R.id.um_access_privileges_treeview);
        // Only the item with id app_button_job_new is unchecked; every other item keeps the state
        // loaded for Operators.
        for (TreeItem item : tree.getAllItems())
            if (item.mID.equals("app_button_job_new"))
                item.setChecked(false);
        dialog.findViewById(R.id.um_access_privileges_btn_ok).performClick();
        // OK is expected to confirm the save with the profile-updated toast.
        assertEquals(activity.getString(R.string.um_Profile_updated_Msg), ShadowToast.getTextOfLatestToast());

        // The operator's login is what writes the group's privileges into the preferences the two
        // reads below use.
        assertTrue(new UserManagerDlg(activity, "operator1", "Oper#Pass1").isUserValid());
        SharedPreferences privileges = activity.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0);
        // The default of true means this passes only if a false value was stored; the next read
        // uses false as its default, so it needs a stored true.
        assertFalse(privileges.getBoolean("app_button_job_new", true));
        assertTrue(privileges.getBoolean("app_button_job_open", false));

        // The print output directory is taken from this system property, here the temporary
        // folder.
        System.setProperty("print.pdf.dir", folder.getRoot().getPath());
        dialog.findViewById(R.id.um_access_privileges_btn_print).performClick();
        // Print opens a preview dialog whose ids come from the print manager's R class; its print
        // button is clicked, then the looper is idled so posted work finishes before the file
        // check.
        ShadowDialog.getLatestDialog().findViewById(com.belnetra.essentials.PrintReportManager.R.id.pm_preview_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The PDF is named after the access-privileges label string with ".pdf" added.
        assertTrue(new File(folder.getRoot(), activity.getString(R.string.um_label_AccessPriv) + ".pdf").exists());
    }
}
