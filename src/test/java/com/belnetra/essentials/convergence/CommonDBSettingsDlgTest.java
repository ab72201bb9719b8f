package com.belnetra.essentials.convergence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.convergenceservice.CommonDBObjCreator;
import com.belnetra.essentials.convergenceservice.ConvergenceConstants;
import com.belnetra.essentials.convergenceservice.ConvergenceMeasurementRecord;
import com.belnetra.essentials.convergenceservice.NetworkCommonDB;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonDBSettingsDlgTest {

    /** Empty fields are refused; Test connects; Apply saves the settings that the next start connects with. */
    @Test
    public void settingsAreTestedAppliedAndUsedForTheNetworkCommonDB() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringVSIds.mStrSelectedLanguage = "en";
        // Clears the static DB before the dialog is shown, so the instanceof check sees the object
        // the dialog created.
        CommonDBObjCreator.mObjCommonDB = null;
        try (SqlServerStandIn server = new SqlServerStandIn()) {
            CommonDBSettingsDlg dlg = new CommonDBSettingsDlg(activity);
            dlg.show();
            assertTrue(CommonDBObjCreator.mObjCommonDB instanceof NetworkCommonDB);

            // With every field empty, Apply names the missing server IP first.
            dlg.findViewById(R.id.CommonDB_Settings_Apply).performClick();
            assertEquals(activity.getString(R.string.label_Provide_ServerIP), ShadowToast.getTextOfLatestToast());

            ((EditText) dlg.findViewById(R.id.IpAddress)).setText("127.0.0.1");
            ((EditText) dlg.findViewById(R.id.PortNo)).setText(server.port);
            ((EditText) dlg.findViewById(R.id.UserName)).setText(SqlServerStandIn.USER);
            dlg.findViewById(R.id.TestConnection).performClick();
            // With IP, port and user filled, Test Connection still asks for the password.
            assertEquals(activity.getString(R.string.label_Provide_PWD), ShadowToast.getTextOfLatestToast());

            ((EditText) dlg.findViewById(R.id.Password)).setText(SqlServerStandIn.PASSWORD);
            dlg.findViewById(R.id.TestConnection).performClick();
            TextView status = dlg.findViewById(R.id.ConnectionStatus);
            // The status text changes only after the connection completes, so the test polls for
            // it.
            waitUntil(() -> status.getText().toString().equals(activity.getString(R.string.label_Connected)));

            dlg.findViewById(R.id.CommonDB_Settings_Apply).performClick();
            // Apply closes the dialog asynchronously. The profile is read only after the dialog
            // has closed.
            waitUntil(() -> !dlg.isShowing());
            AppProfileDB profile = new AppProfileDB(activity);
            assertEquals(ConvergenceConstants.CONVERGENCE_COMMONDB_NETWORK, profile.getProfileInt(
                    ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_COMMONDB_LOCATION, 0));
            assertEquals(server.port, profile.getProfileString(
                    ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_NETWORK_PORTNO, ""));
            profile.close();

            // The next start builds the common DB from those settings.
            CommonDBObjCreator.mObjCommonDB = null;
            // Convergence is enabled, as at a start, before the creator builds the DB object from
            // the saved profile.
            StringVSIds.blnIsConvergenceEnabled = true;
            new CommonDBObjCreator(activity);
            // Idling the main looper runs the work the creator posted.
            shadowOf(Looper.getMainLooper()).idle();
            NetworkCommonDB db = (NetworkCommonDB) CommonDBObjCreator.mObjCommonDB;
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait cursor of the connect
            // The insert reports one row written on the server.
            assertEquals(1, db.addStandardRec2CommonDB("T1", "Std", "50.0###", "0", " ", "SN1", "Vista", "TTRAN",
                    "1700000000000", "admin"));
            // Passing 0, 0 lists every record, as the local test also shows.
            ConvergenceMeasurementRecord[] standards = db.getAllStandardRecords(0, 0);
            assertEquals("Std", standards[0].mMeasurementname);
            assertFalse(dlg.isShowing());
        } finally {
            // Resets the static state even on failure, so the next test does not start with
            // convergence enabled or with this DB.
            StringVSIds.blnIsConvergenceEnabled = false;
            CommonDBObjCreator.mObjCommonDB = null;
        }
    }

    /**
     * Polls up to 300 times, sleeping 100 ms each time, so about 30 seconds in all. Each pass
     * idles the main looper so posted UI updates run. The final assertion fails the test if the
     * condition never held.
     */
    static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
