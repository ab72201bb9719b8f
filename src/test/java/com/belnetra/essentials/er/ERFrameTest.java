/*
 * Runs the app's electronic-records (CFR) mode end to end under Robolectric against a test server.
 * The CFR flag is written to the profile, the licence steps run and the frame is built. The
 * first-run wizard must then refuse a mismatched password before it creates the administrator. A
 * second build of the frame must ask for login and refuse a wrong password. The event log must
 * hold both the failed and the successful login, and a correct e-signature must append a signed
 * audit record to the job.
 */
package com.belnetra.essentials.er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.belnetra.essentials.BehindLicence;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.EREventLogDlg;
import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.ERAuditTrialRecord;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * CFR mode from the app's start, behind the licence check: the wizard makes the administrator
 * account, a restart asks for login, the event log and the e-signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ERFrameTest {

    /**
     * Three rounds each advance the main looper's clock by 4 s and then sleep 0.6 s of real time,
     * 12 s of looper time and 1.8 s of wall time in all, so that both delayed UI posts and work on
     * other threads can progress; the closing idle runs whatever those threads posted last.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(600);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the view is not an EditText, and NullPointerException if the
     * dialog has no view with that id.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void restartAsksForLoginWhichLogsTheUserInAndTheJobIsESigned() throws Exception {
        ERServer server = ERTestServer.start(RuntimeEnvironment.getApplication(), true);
        AppProfileDB profile = new AppProfileDB(RuntimeEnvironment.getApplication());
        // Written and closed before the frame is built, so the frame starts with CFR enabled.
        profile.WriteProfileBoolean(AccessPrivileges.CFR_PREFERENCES, AccessPrivileges.CFR_ENABLED, true);
        profile.close();

        // fresh install: the first-time wizard makes the administrator account, then the main frame
        BehindLicence.features(RuntimeEnvironment.getApplication());
        BehindLicence.duringStart(RuntimeEnvironment.getApplication());
        EssentialsFrame frame = Robolectric.buildActivity(EssentialsFrame.class).setup().get();
        settle();
        Dialog wizard = ShadowDialog.getLatestDialog();
        // Next must be clicked before the account fields are filled.
        wizard.findViewById(R.id.buttonNext).performClick();
        type(wizard, R.id.editUserName, "supervisor");
        type(wizard, R.id.editPassword, "Super#Pass1");
        // The confirmation differs from the password, so Finish must leave no administrator and
        // keep the wizard open.
        type(wizard, R.id.editConfirmPassword, "Super#Pass2");
        wizard.findViewById(R.id.buttonFinsh).performClick();
        assertFalse(server.isAdminAccountExists());
        assertTrue(wizard.isShowing());
        type(wizard, R.id.editConfirmPassword, "Super#Pass1");
        wizard.findViewById(R.id.buttonFinsh).performClick();
        settle();
        assertNotNull(frame.findViewById(R.id.app_topviewflipper));
        assertEquals("Administrators", server.getGroupName("supervisor"));

        // Building the activity a second time, now that an administrator exists, must show a login
        // dialog rather than the wizard.
        frame = Robolectric.buildActivity(EssentialsFrame.class).setup().get();
        settle();
        BehindLicence.started(RuntimeEnvironment.getApplication());
        Dialog login = ShadowDialog.getLatestDialog();
        type(login, R.id.app_login_username, "supervisor");
        type(login, R.id.app_login_password, "Super#Pass2");
        login.findViewById(R.id.app_login_button).performClick();
        settle();
        // A wrong password toasts the login-failed message and leaves the main view absent.
        assertEquals(frame.getString(R.string.um_LoginFailed_Msg), ShadowToast.getTextOfLatestToast());
        assertNull(frame.findViewById(R.id.app_topviewflipper));
        type(login, R.id.app_login_password, "Super#Pass1");
        login.findViewById(R.id.app_login_button).performClick();
        settle();
        assertNotNull(frame.findViewById(R.id.app_topviewflipper));

        frame.onViewEventLogs();
        EREventLogDlg log = (EREventLogDlg) ShadowDialog.getLatestDialog();
        boolean loggedIn = false, failed = false;
        // Scans column 6 of every row and ORs the matches, so the check needs one row of each kind
        // but does not depend on their order.
        for (int row = 0; row < log.mGridCtrl.getDataRowCount(); row++) {
            log.mGridCtrl.setRow(row);
            log.mGridCtrl.setCol(6);
            loggedIn |= log.mGridCtrl.getText().equals(EREventIDs.Event_LOGGED_IN);
            failed |= log.mGridCtrl.getText().equals(frame.getString(R.string.um_LoginFailed_Msg));
        }
        assertTrue(loggedIn && failed);
        log.dismiss();

        frame.onESignature();
        // The wrong password brings up a MessageBox and must not mark the document modified; the
        // same dialog is then reused with the right password.
        Dialog sign = ShadowDialog.getLatestDialog();
        type(sign, R.id.eSignature_login_username, "supervisor");
        type(sign, R.id.eSignature_login_password, "Super#Pass2");
        type(sign, R.id.eSignature_edit_comment, "reviewed");
        sign.findViewById(R.id.eSignature_login_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageBox);
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(frame.getDocument().isModified());
        type(sign, R.id.eSignature_login_password, "Super#Pass1");
        sign.findViewById(R.id.eSignature_login_button).performClick();
        assertEquals(frame.getString(R.string.app_label_eSigned_Successfully), ShadowToast.getTextOfLatestToast());
        // The audit records are only iterated, so the newest is taken as the last one yielded; an
        // empty trail leaves it null and fails at the next use with NullPointerException.
        ERAuditTrialRecord last = null;
        for (ERAuditTrialRecord record : frame.getDocument().getJob().getAuditFileRecord())
            last = record;
        assertTrue(last.mstrAuditType.startsWith(ERAuditIDs.AUDIT_ESIGNATURE));
        assertEquals("supervisor", last.mstrUserName);
        assertTrue(frame.getDocument().isModified());
    }
}
