/*
 * Drives convergence end to end from the app's start under Robolectric. Enabling it on the
 * document opens the common-DB settings dialog, and Apply's connection test against a local server
 * closes it. A second start then runs the convergence service. The test adds records straight to
 * the common DB and checks that Recall lists, filters and imports them, and that a socket client
 * shows in the Connected Clients grid. The @Before port lock and the @After reset of static
 * convergence state bracket each test, because the service's ports and those static fields outlive
 * it.
 */
package com.belnetra.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.convergence.CommonDBSettingsDlg;
import com.belnetra.essentials.convergence.ConvergenceConnectedClientsDlg;
import com.belnetra.essentials.convergence.ConvergenceDataManagement;
import com.belnetra.essentials.convergence.ConvergenceRecallDlg;
import com.belnetra.essentials.convergence.ConvergenceRecallFilterDlg;
import com.belnetra.essentials.convergence.SqlServerStandIn;
import com.belnetra.essentials.convergenceservice.CommonDBObjCreator;
import com.belnetra.essentials.convergenceservice.ConvergenceService;
import com.belnetra.essentials.convergenceservice.ConvergenceServiceTest;
import com.belnetra.essentials.convergenceservice.NetworkCommonDB;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.vista.InstrumentRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.Socket;
import java.util.Calendar;

/** Convergence from the app's start: enabling it, the service MainFrame starts, Workspace -> Convergence. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ConvergenceFrameTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void lockPorts() throws Exception {
        ConvergenceServiceTest.lockServicePorts(); // no other test JVM uses the service's fixed ports meanwhile
    }

    @After
    public void tearDown() {
        // The enabled flag and the common-DB singleton are static and last for the whole JVM, so
        // they are cleared here; otherwise the next test would begin with convergence on and an
        // old connection.
        ConvergenceServiceTest.stopService();
        StringVSIds.blnIsConvergenceEnabled = false;
        CommonDBObjCreator.mObjCommonDB = null;
    }

    @Test
    public void enablingConvergenceStartsTheServiceAndItsDialogsRecallFromTheCommonDB() throws Exception {
        // try-with-resources closes the server even when an assertion fails, which frees its port
        // for later tests.
        try (SqlServerStandIn server = new SqlServerStandIn()) {
            // Empties the user, event and profile databases and builds the ER server with CFR
            // privileges off, so the start below reads a fresh profile.
            ERTestServer.start(app, false);
            EssentialsFrame frame = (EssentialsFrame) RunEssentials.start(false);
            // Enabling stores CONVERGENCE_ENABLED in the profile, which is checked next, and opens
            // the settings dialog that is fetched below.
            assertTrue(frame.getDocument().setEnableCMRs("Convergence", true));
            AppProfileDB profile = new AppProfileDB(frame);
            assertTrue(profile.getProfileBoolean("CONVERGENCE_PREFERENCES", "CONVERGENCE_ENABLED", false));
            profile.close();
            Dialog settings = ShadowDialog.getLatestDialog();
            assertTrue(settings instanceof CommonDBSettingsDlg);
            ((EditText) settings.findViewById(R.id.IpAddress)).setText("127.0.0.1");
            ((EditText) settings.findViewById(R.id.PortNo)).setText(server.port);
            ((EditText) settings.findViewById(R.id.UserName)).setText(SqlServerStandIn.USER);
            ((EditText) settings.findViewById(R.id.Password)).setText(SqlServerStandIn.PASSWORD);
            settings.findViewById(R.id.CommonDB_Settings_Apply).performClick();
            // Apply's connection test finishes off the main thread, so the main looper is idled
            // every 100 ms for up to 300 rounds (about 30 s) until the dialog closes.
            for (int i = 0; i < 300 && settings.isShowing(); i++) { // the connection test of Apply
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(settings.isShowing());

            // the restart that the settings ask for
            frame = (EssentialsFrame) RunEssentials.start(false);
            assertTrue(StringVSIds.blnIsConvergenceEnabled);
            assertTrue(ConvergenceService.getServiceObj() != null); // created, as the system does, once MainFrame.onStart starts it
            NetworkCommonDB commonDB = (NetworkCommonDB) CommonDBObjCreator.mObjCommonDB;
            long added = 0;
            // addSampleRec2CommonDB returns 1 once the row is stored; it is retried every 100 ms,
            // up to 100 times (about 10 s), until the database accepts it. The data is 31 values
            // joined by ###.
            for (int i = 0; i < 100 && added != 1; i++) { // once the start's connection test has run
                added = commonDB.addSampleRec2CommonDB("ID-7", "Sample 7", "51.5###".repeat(31), "0", " ", "SN1", "VISTA",
                        "TTRAN", String.valueOf(System.currentTimeMillis()), "admin");
                Thread.sleep(100);
            }
            assertEquals(1, added);

            Dialog menu = openConvergence(frame);
            menu.findViewById(R.id.convergence_recall_button).performClick();
            Dialog recall = shown(ConvergenceRecallDlg.class);
            // Only the one sample added above is in the DB, so the list has one row: the record
            // name, three spaces, then the serial number.
            assertEquals(1, records(recall).getAdapter().getCount());
            assertEquals("Sample 7   SN1", records(recall).getAdapter().getItem(0));
            recall.findViewById(R.id.buttonReCall).performClick();
            RunEssentials.settle();
            assertFalse(recall.isShowing());
            shown(MessageBox.class).findViewById(1).performClick(); // Yes: add the records to the job's
            RunEssentials.settle();
            // Recall appends to the job's sample list, so any sample whose name starts with the
            // recalled name proves the import.
            boolean recalled = false;
            for (MeasurementData sample : frame.getDocument().getDataObject().mArrSamplesData)
                recalled |= sample.mRecordName.startsWith("Sample 7");
            assertTrue(recalled);

            // the filter: standards of a date range; a From date after the To date is refused
            CommonDBObjCreator.mObjCommonDB.addStandardRec2CommonDB("ID-8", "Std 8", "50.0###".repeat(31), "0", " ", "SN1",
                    "VISTA", "TTRAN", String.valueOf(System.currentTimeMillis()), "admin");
            openConvergence(frame).findViewById(R.id.convergence_recall_button).performClick();
            recall = shown(ConvergenceRecallDlg.class);
            recall.findViewById(R.id.buttonSetFilter).performClick();
            Dialog filter = shown(ConvergenceRecallFilterDlg.class);
            ((Spinner) filter.findViewById(R.id.spinner_type)).setSelection(1);
            ((CheckBox) filter.findViewById(R.id.checkbox_FilterOnDate)).setChecked(true);
            // Tomorrow as the From date lies after the To date, so OK shows the Date_Exceded_Msg
            // toast and keeps the filter open.
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, 1);
            pickDate(filter, R.id.Date_From, day);
            filter.findViewById(R.id.Btn_OK).performClick();
            assertEquals(frame.getString(R.string.Date_Exceded_Msg), ShadowToast.getTextOfLatestToast());
            // Back to today, which is in range, so OK now closes the filter and reloads the list.
            day.add(Calendar.DAY_OF_MONTH, -1);
            pickDate(filter, R.id.Date_From, day);
            filter.findViewById(R.id.Btn_OK).performClick();
            assertFalse(filter.isShowing());
            assertEquals(frame.getString(R.string.dbmanager_label_standards),
                    ((TextView) recall.findViewById(R.id.textLabelStdsSamples)).getText().toString());
            // Only the standard added above matches, so the earlier sample is filtered out.
            assertEquals(1, records(recall).getAdapter().getCount());
            assertEquals("Std 8   SN1", records(recall).getAdapter().getItem(0));
            recall.dismiss();

            // a client on another address of this machine listens for notifications
            Socket client = new Socket(InetAddress.getByName("127.0.0.1"), 7000, InetAddress.getByName("127.0.0.2"), 0);
            for (int i = 0; i < 100 && ConvergenceService.getServiceObj().getConnectedClientsInfo().values().stream()
                    .noneMatch(s -> s.getInetAddress().getHostAddress().equals("127.0.0.2")); i++)
                Thread.sleep(50);
            openConvergence(frame).findViewById(R.id.convergence_ConnectedClients_button).performClick();
            RunEssentials.settle();
            Dialog clients = shown(ConvergenceConnectedClientsDlg.class);
            DataGridCtrl grid = clients.findViewById(R.id.ConnectedClients_gridcontrol);
            assertEquals(1, grid.getDataRowCount());
            grid.setRow(0);
            grid.setCol(1);
            // Column 1 holds the client's address with a leading slash.
            assertEquals("/127.0.0.2", grid.getText());
            client.close();
            // Disconnects the sensor service so nothing stays bound once the test ends.
            frame.getQCOperations().getSensorManager().DisconnectToService();
        }
    }

    /**
     * Workspace -> Convergence. Without a licence the item is listed but locked, as are the
     * dialog's buttons; the test goes on behind that lock, from the item's handler.
     */
    private static Dialog openConvergence(EssentialsFrame frame) throws Exception {
        frame.findViewById(R.id.btnMenu_WorkSpace).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.findViewById(R.id.Main_Menu_ListView);
        // The convergence item is the last row of the Workspace list; its view is built from the
        // adapter so its text and disabled state can be checked.
        View item = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(frame.getString(R.string.main_workspaceitem_convergence), ((TextView) item).getText().toString());
        assertFalse(item.isEnabled());
        menu.dismiss();
        frame.onSensorConvergence();
        RunEssentials.settle();
        Dialog dialog = shown(ConvergenceDataManagement.class);
        // Callers still reach the buttons through performClick, which runs a view's click listener
        // even when the view is disabled.
        assertFalse(dialog.findViewById(R.id.convergence_recall_button).isEnabled());
        return dialog;
    }

    private static ListView records(Dialog recall) {
        return recall.findViewById(R.id.ListView_StandardsAndSamples);
    }

    /** Sets a date field of the filter through its date picker. */
    private static void pickDate(Dialog filter, int field, Calendar day) {
        filter.findViewById(field).performClick();
        // The date field opens a DatePickerDialog as the latest dialog; updateDate takes a
        // zero-based month, which Calendar.MONTH already is.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's callback write the date into the field before
        // OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last shown dialog of that class (a novice tip may show over it). */
    static Dialog shown(Class<? extends Dialog> kind) {
        Dialog found = InstrumentRun.shown(kind);
        // The dialog's class name is the failure message, so a missing dialog names itself.
        assertTrue(kind.getSimpleName(), found != null);
        return found;
    }
}
