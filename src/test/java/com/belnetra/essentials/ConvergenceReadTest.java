/*
 * Runs a standardization and a sample read with convergence set up straight in the profile, then
 * checks what another service client receives and what reaches the common database. The profile is
 * written after ERTestServer has emptied it, and before the service and the app start, since both
 * read it when they start. A raw socket reads the service's notification packets through
 * nextPacket. The read's data comes from a text file named by a system property, which tearDown
 * clears.
 */
package com.belnetra.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.convergence.SqlServerStandIn;
import com.belnetra.essentials.convergenceservice.CommonDBObjCreator;
import com.belnetra.essentials.convergenceservice.ConvergenceConstants;
import com.belnetra.essentials.convergenceservice.ConvergenceServiceTest;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.vista.VistaStandardizeDlg;

import instrument.Instrument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;

/** A standardization and a read with convergence on, from the app's start, with the common DB on the SQL Server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ConvergenceReadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void lockPorts() throws Exception {
        ConvergenceServiceTest.lockServicePorts(); // no other test JVM uses the service's fixed ports meanwhile
    }

    @After
    public void tearDown() {
        ConvergenceServiceTest.stopService();
        StringVSIds.blnIsConvergenceEnabled = false;
        CommonDBObjCreator.mObjCommonDB = null;
        // Clears the sample-file property so the file does not carry into later tests in the same
        // JVM.
        System.clearProperty(Instrument.SAMPLE_FILE_PROPERTY);
    }

    @Test
    public void standardizationAndReadNotifyOtherClientsAndTheReadReachesTheCommonDB() throws Exception {
        try (SqlServerStandIn server = new SqlServerStandIn()) {
            // Empties the profile, so the settings written below are the only ones in it.
            ERTestServer.start(app, false);
            AppProfileDB profile = new AppProfileDB(app);
            String section = ConvergenceConstants.CONVERGENCE_PREFERENCES;
            profile.WriteProfileBoolean(section, ConvergenceConstants.CONVERGENCE_ENABLED, true);
            // The network location makes the common DB connect to the local server with the port
            // and credentials below.
            profile.WriteProfileInt(section, ConvergenceConstants.CONVERGENCE_COMMONDB_LOCATION, ConvergenceConstants.CONVERGENCE_COMMONDB_NETWORK);
            profile.WriteProfileString(section, ConvergenceConstants.CONVERGENCE_NETWORK_SERVERIP, "127.0.0.1");
            profile.WriteProfileString(section, ConvergenceConstants.CONVERGENCE_NETWORK_PORTNO, server.port);
            profile.WriteProfileString(section, ConvergenceConstants.CONVERGENCE_NETWORK_USERNAME, SqlServerStandIn.USER);
            profile.WriteProfileString(section, ConvergenceConstants.CONVERGENCE_NETWORK_PASSWORD, SqlServerStandIn.PASSWORD);
            // Makes a read open the sample-name prompt that the test confirms later.
            profile.WriteProfileBoolean("NAMING_CONVENTION", "PROMPT_SAMPLE_NAME", true);
            profile.close();
            // Started before the client socket, which needs the service already listening on port
            // 7000.
            ConvergenceServiceTest.startService();
            // another client of the service, on another address of this machine
            Socket listener = new Socket(InetAddress.getByName("127.0.0.1"), 7000, InetAddress.getByName("127.0.0.2"), 0);
            // A packet read fails after 30 s instead of hanging the test.
            listener.setSoTimeout(30000);
            DataInputStream notifications = new DataInputStream(listener.getInputStream());
            EssentialsFrame frame = (EssentialsFrame) RunEssentials.start(false);

            frame.onSensorStandardize(); // Workspace -> Standardize, behind the licence lock
            RunEssentials.settle();
            Dialog standardize = ConvergenceFrameTest.shown(VistaStandardizeDlg.class);
            standardize.findViewById(R.id.btnVistaStdOK).performClick();
            Dialog done = null;
            // Polls up to 20 settles for a showing MessageBox; if none appears, done stays null
            // and the click below throws.
            for (int i = 0; i < 20 && done == null; i++) {
                RunEssentials.settle();
                for (Dialog dialog : ShadowDialog.getShownDialogs())
                    if (dialog instanceof MessageBox && dialog.isShowing())
                        done = dialog; // "Standardization completed."
            }
            done.findViewById(1).performClick(); // OK
            standardize.findViewById(R.id.btnVistaStdClose).performClick();
            // The first packet is the standardization notice, and the sensor type follows the
            // command.
            assertTrue(nextPacket(notifications).startsWith("+++NOTIFICATION_MSG+++CMD_SENSOR_STANDARDIZE+++TTRAN"));

            File sample = new File(app.getCacheDir(), "sample.txt");
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < 31; i++)
                lines.append(40 + i).append('\n');
            Files.write(sample.toPath(), lines.toString().getBytes());
            System.setProperty(Instrument.SAMPLE_FILE_PROPERTY, sample.getPath());
            frame.getQCOperations().read();
            RunEssentials.settle();
            Dialog prompt = null;
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing() && dialog.findViewById(R.id.txtSampleName) != null)
                    prompt = dialog;
            prompt.findViewById(R.id.btnOK).performClick(); // the sample name prompt: Sample1
            // Two settles let the read finish and send its notification and database write.
            for (int i = 0; i < 2; i++)
                RunEssentials.settle();
            assertEquals(1, frame.getDocument().getDataObject().mArrSamplesData.size());
            String read = nextPacket(notifications);
            assertTrue(read, read.startsWith("+++NOTIFICATION_MSG+++CMD_READ_SAMPLE+++"));
            // Sample1 is the prompt's default name; the readings follow as six-decimal values
            // joined by ###.
            assertTrue(read, read.contains("+++Sample1+++0.400000###0.410000###"));

            // Opens the server's backing file read-only with SQLite to check the rows written by
            // the read.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(server.db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor row = db.rawQuery("select Sample_Name, WhiteData, Sensor_SNO from tSamples_Vista", null);
            assertTrue(row.moveToFirst());
            assertEquals("Sample1", row.getString(0));
            assertTrue(row.getString(1).startsWith("0.400000###0.410000###"));
            assertEquals("ST000001", row.getString(2));
            Cursor measurement = db.rawQuery("select Measurement_Name, Measurement_Type from tblMeasurements_Vista", null);
            assertTrue(measurement.moveToFirst());
            assertEquals("Sample1", measurement.getString(0));
            // The read also writes a measurement row of type Sample under the same name.
            assertEquals("Sample", measurement.getString(1));
            db.close();
            listener.close();
            frame.getQCOperations().getSensorManager().DisconnectToService();
        }
    }

    /** One packet of the service: STX, 3-digit total length, then the rest; returned without STX and length. */
    private static String nextPacket(DataInputStream in) throws Exception {
        // Four header bytes: STX, then three ASCII digits giving the whole packet's length, so 057
        // leaves 53 bytes to read.
        byte[] head = new byte[4];
        in.readFully(head);
        byte[] rest = new byte[Integer.parseInt(new String(head, 1, 3)) - 4];
        in.readFully(rest);
        return new String(rest);
    }
}
