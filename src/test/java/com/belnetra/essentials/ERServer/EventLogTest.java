/*
 * Checks the ER-mode event log and settings dialogs on a plain Robolectric activity. setUp empties
 * the databases, builds the ER server with CFR privileges on and creates a supervisor in the
 * Administrators group as the current user. Each log test then logs in or fails a login to put
 * events in the log, and counts grid rows after unchecking event types in the filter. The settings
 * test pushes each field out of range in turn before storing a valid set.
 */
package com.belnetra.essentials.ERServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnetra.essentials.UserAccessManager.R;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** ER mode: the event log dialog with its filter and print, and the ER settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private ERServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = ERTestServer.start(activity, true);
        server.CreateGroup("Administrators", "Administrative", "");
        server.CreateUser("supervisor", "Super#Pass1", "Administrators", "", "");
        // Marks the supervisor as the current user for the dialogs below.
        AccessPrivileges.mStrUserName = "supervisor";
    }

    @Test
    public void eventLogListsTheLoginsFiltersThemByTypeAndPrints() throws Exception {
        assertTrue(new UserManagerDlg(activity, "supervisor", "Super#Pass1").isUserValid());
        // logged by the login screen on success
        server.AddEvent(EREventIDs.Event_LOGGED_IN, EREventIDs.Event_TYPE_INFORMTION, "supervisor",
                EREventIDs.Event_CATEGORY_AUTHENTICATION, EREventIDs.Event_LOGGED_IN, EREventIDs.Event_SEVERITY_NONE);
        // The failed password is logged by the check itself, as a warning: the log then holds two
        // events, and unchecking Warning later leaves one.
        assertFalse(new UserManagerDlg(activity, "supervisor", "wrong").isUserValid());

        EREventLogDlg log = new EREventLogDlg(activity);
        log.show();
        // One login event and one failed-login event.
        assertEquals(2, log.mGridCtrl.getDataRowCount());

        log.findViewById(R.id.Btn_eventlogdlg_Filter).performClick();
        ERFilterEventLogs filter = (ERFilterEventLogs) ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.checkbox_Warning)).setChecked(false);
        filter.findViewById(R.id.Btn_eventlogdlg_OK).performClick();
        // Only the information-type login remains.
        assertEquals(1, log.mGridCtrl.getDataRowCount());

        // The print path writes its PDF into the temporary folder named by this property.
        System.setProperty("print.pdf.dir", folder.getRoot().getPath());
        log.findViewById(R.id.Btn_eventlogdlg_Print).performClick();
        // Print opens a preview dialog; its print button writes the file, and idling the looper
        // lets that finish before the check.
        ShadowDialog.getLatestDialog().findViewById(com.belnetra.essentials.PrintReportManager.R.id.pm_preview_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(folder.getRoot(), activity.getString(R.string.eventlog_label_EventLog_Reports) + ".pdf").exists());
    }

    @Test
    public void filterOnWarningsAloneListsTheFailedLogin() {
        assertFalse(new UserManagerDlg(activity, "supervisor", "wrong").isUserValid());
        EREventLogDlg log = new EREventLogDlg(activity);
        log.show();
        log.findViewById(R.id.Btn_eventlogdlg_Filter).performClick();
        ERFilterEventLogs filter = (ERFilterEventLogs) ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.checkbox_Information)).setChecked(false);
        ((CheckBox) filter.findViewById(R.id.checkbox_Error)).setChecked(false);
        filter.findViewById(R.id.Btn_eventlogdlg_OK).performClick();
        assertEquals(1, log.mGridCtrl.getDataRowCount());
    }

    @Test
    public void erSettingsRefuseValuesOutOfRangeAndStoreValidOnes() {
        ERSettings settings = new ERSettings(activity);
        settings.show();
        // Each row gives password age, minimum length, lockout threshold and auto log-off
        // duration, then the expected message key; each row breaks one field, for example age 0 or
        // length 16, and the last row leaves the age empty.
        String[][] cases = {{"0", "8", "3", "5", "erSettings_Msg5"}, {"30", "16", "3", "5", "erSettings_Msg6"},
                {"30", "8", "2", "5", "erSettings_Msg7"}, {"30", "8", "3", "31", "erSettings_Msg8"}, {"", "8", "3", "5", "erSettings_Msg1"}};
        int[] fields = {R.id.EditMaxPwdage, R.id.EditMinPwdLength, R.id.EditAccountLockThread, R.id.EditAutoLogOffDuration};
        for (String[] c : cases) {
            for (int i = 0; i < 4; i++)
                ((EditText) settings.findViewById(fields[i])).setText(c[i]);
            settings.findViewById(R.id.Btn_Configure).performClick();
            // The key is turned into its string id at run time, so the case table can hold names.
            assertEquals(activity.getString(activity.getResources().getIdentifier(c[4], "string", activity.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
            // The stored age stays 30 after every refusal, so a refused form saves nothing.
            assertEquals(30, server.getConfigPwdAge());
        }
        String[] valid = {"365", "15", "100", "30"};
        for (int i = 0; i < 4; i++)
            ((EditText) settings.findViewById(fields[i])).setText(valid[i]);
        settings.findViewById(R.id.Btn_Configure).performClick();
        // Valid values close the dialog and store all four settings.
        assertFalse(settings.isShowing());
        assertEquals(365, server.getConfigPwdAge());
        assertEquals(15, server.getConfigPwdLength());
        assertEquals(100, server.getConfigAccountLocThreshold());
        assertEquals(30, server.getConfigAutoLogOffDuration());
        // The newest event comes first, and it records the settings change.
        assertEquals(EREventIDs.Event_ERSETTINGS, server.GetAllEvents().get(0).eventID);
    }
}
