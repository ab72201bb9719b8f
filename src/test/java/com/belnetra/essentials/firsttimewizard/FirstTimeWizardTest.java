package com.belnetra.essentials.firsttimewizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.essentials.ERServer.ERServer;
import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.FirstTimeWizard.R;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The first-time wizard on a fresh install, as the splash screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class FirstTimeWizardTest {

    private final boolean[] finished = new boolean[1];

    private FirstTimeConfigWizard start(Activity activity) {
        FirstTimeConfigWizard wizard = new FirstTimeConfigWizard(activity, 900, 560);
        wizard.setApplnVersionName("1.0");
        wizard.setWizardListner(new IWizardDialog() {
            public void onWizardFinish() { finished[0] = true; }
            public void onWizardClose() { }
        });
        return wizard;
    }

    private String caption(FirstTimeConfigWizard wizard) {
        return ((TextView) wizard.findViewById(R.id.WizardCaption)).getText().toString();
    }

    @Test
    public void cfrWizardRunsPathsLicenceServerAndAdminPagesThenWritesTheConfiguredFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ERServer server = ERTestServer.start(activity, true);
        FirstTimeConfigWizard wizard = start(activity);
        assertTrue(wizard.showFTW());

        // the paths page fills in its defaults and hands on to the licence page
        assertTrue(caption(wizard).endsWith(activity.getString(R.string.app_label_License)));
        ((EditText) wizard.findViewById(R.id.editLicenseKey)).setText("ABCD-1234");
        wizard.findViewById(R.id.buttonNext).performClick();
        assertEquals(activity.getString(R.string.LICENSE_ACTIVATION_FAILURE_MSG), ShadowToast.getTextOfLatestToast());
        assertFalse(wizard.isLicenseActivated());

        // the ER server page sets up the local server and hands on to the administrator page
        assertTrue(caption(wizard).endsWith(activity.getString(R.string.admin_account_page_title)));
        assertEquals(1, new AppProfileDB(activity).getProfileInt("ERServerInfo", "ServerType", 0));
        ((EditText) wizard.findViewById(R.id.editUserName)).setText("supervisor");
        wizard.findViewById(R.id.buttonFinsh).performClick();
        assertEquals(activity.getString(R.string.app_label_enter_password), ShadowToast.getTextOfLatestToast());
        assertFalse(finished[0]);

        ((EditText) wizard.findViewById(R.id.editPassword)).setText("Super#Pass1");
        ((EditText) wizard.findViewById(R.id.editConfirmPassword)).setText("Super#Pass1");
        wizard.findViewById(R.id.buttonFinsh).performClick();
        assertTrue(finished[0]);
        assertFalse(wizard.isShowing());
        assertEquals("1.0", new AppProfileDB(activity).getProfileString(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES,
                wizard.FIRST_TIME_WIZARD_CONFIGURED, ""));
        new AppProfileDB(activity).WriteProfileBoolean(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES, wizard.APP_CFR_TYPE, true); // as the app's start stores it
        FirstTimeConfigWizard updated = start(activity);
        updated.setApplnVersionName("1.0.1"); // an update with one more version part: still configured
        assertTrue(updated.isFTWConfigured());
        // without a licence the administrator account is not made (the licence check stays in force)
        assertFalse(server.isAdminAccountExists());
    }
}
