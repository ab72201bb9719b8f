package com.belnetra.essentials.convergenceservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.belnetra.essentials.convergence.SqlServerStandIn;
import com.belnetra.essentials.strresource.StringVSIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

/** The service the sensors talk to on ports 6000 (commands) and 7000 (notifications). */
@RunWith(RobolectricTestRunner.class)
public class ConvergenceServiceTest {

    static ConvergenceService startService() {
        // The service keeps its ports for the life of the process, as on the instrument.
        if (ConvergenceService.getServiceObj() == null) {
            Robolectric.buildService(ConvergenceService.class).create();
        }
        return ConvergenceService.getServiceObj();
    }

    /** A packet as the sensors frame it: STX, 3-digit total length, "+++"-separated fields, ETX. */
    static byte[] packet(String fields) {
        String body = "+++" + fields + "+++\u0003";
        return (String.format("\u0002%03d", body.length() + 4) + body).getBytes();
    }

    @Test
    public void transactionsRelayAndNotificationsReachClientsAndCommonDB() throws Exception {
        startService();
        CommonDBObjCreator.mObjCommonDB = new LocalCommonDB(RuntimeEnvironment.getApplication());
        ConvergenceSyncThread sensor = new ConvergenceSyncThread();
        Socket sensorSocket = sensor.connect("127.0.0.1", 6000);
        ConvergenceSyncThread other = new ConvergenceSyncThread();
        Socket otherSocket = other.connect("127.0.0.1", 6000);
        // a second client of this machine, seen by the service under another address than the sensor
        Socket listener = new Socket(InetAddress.getByName("127.0.0.1"), 7000, InetAddress.getByName("127.0.0.2"), 0);
        assertTrue(waitFor(() -> ConvergenceService.getServiceObj().getConnectedClientsInfo().size() > 0));

        assertEquals("ACTIVE", request(sensor, sensorSocket, "R U ACTIVE"));
        assertEquals("BUSY", request(other, otherSocket, "R U ACTIVE"));
        sensor.send(packet("COMPLETE"), sensorSocket.getOutputStream());
        assertEquals("ACTIVE", request(other, otherSocket, "R U ACTIVE"));
        other.send(packet("COMPLETE"), otherSocket.getOutputStream());

        // an instrument command goes to the serial port and its framed reply comes back
        String command = "\u00010051#0001";
        command += String.format("%04X", command.chars().sum());
        String reply = request(sensor, sensorSocket, "READ+++SINGLE_COMMAND+++" + command + "+++5000");
        assertTrue(reply, reply.startsWith("\u0001") && reply.contains("#0001"));

        String notification = "NOTIFICATION_MSG+++CMD_READ_SAMPLE+++ID-1+++Sample 1+++51.500000###60.250000###+++0+++ "
                + "+++SN1+++Vista+++TTRAN+++1700000000000+++admin+++Full";
        // the sensor sends the read's notification and its additional-table row back to back
        sensor.send((new String(packet(notification)) + new String(packet("CONVERGENCE_ADDITIONAL_TABLE+++ID-1+++Sample 1"
                + "+++Sample+++0+++CIELab+++D65/10+++1+++2+++3+++SN1+++Vista+++1700000000000+++ +++ +++51.5###"))).getBytes(),
                sensorSocket.getOutputStream());
        assertEquals("ACTIVE", request(sensor, sensorSocket, "R U ACTIVE"));
        byte[] received = new byte[packet(notification).length];
        InputStream in = listener.getInputStream();
        for (int n = 0; n < received.length; ) {
            n += in.read(received, n, received.length - n);
        }
        assertEquals(new String(packet(notification)), new String(received));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + "/Belnetra/CommonDB.db",
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = db.rawQuery("select Measurement_Name, WhiteData, CreatedTime, UserName from tbl_Measurements where Measurement_Id=?",
                new String[] {"ID-1"});
        assertTrue(row.moveToFirst());
        assertEquals("Sample 1", row.getString(0));
        assertEquals("51.500000###60.250000###", row.getString(1));
        assertEquals(1700000000000L, row.getLong(2));
        assertEquals("admin", row.getString(3));
        db.close();
        sensorSocket.close();
        otherSocket.close();
        listener.close();
        CommonDBObjCreator.mObjCommonDB = null;
    }

    /** CMD_GET_SAMPLES is answered from the common DB: the count, then one packet a record. */
    @Test
    public void getSamplesIsAnsweredFromTheCommonDB() throws Exception {
        startService();
        StringVSIds.mStrSelectedLanguage = "en";
        try (SqlServerStandIn server = new SqlServerStandIn()) {
            NetworkCommonDB commonDB = new NetworkCommonDB(null);
            assertTrue(commonDB.connect("127.0.0.1", server.port, SqlServerStandIn.USER, SqlServerStandIn.PASSWORD));
            commonDB.addSampleRec2CommonDB("ID-7", "Sample 7", "51.5###", "0", " ", "SN1", "Vista", "TTRAN", "1700000000000", "admin");
            CommonDBObjCreator.mObjCommonDB = commonDB;

            ConvergenceSyncThread client = new ConvergenceSyncThread();
            Socket socket = client.connect("127.0.0.1", 6000);
            assertEquals("1", request(client, socket, "CMD_GET_SAMPLES"));
            assertEquals("ID-7@@@Sample 7@@@51.500000###@@@0@@@ @@@SN1@@@Vista@@@TTRAN@@@1700000000000",
                    new String(client.recv(socket.getInputStream(), 5000)));
            assertEquals("0", request(client, socket, "CMD_GET_STANDARDS"));
            socket.close();
        } finally {
            CommonDBObjCreator.mObjCommonDB = null;
        }
    }

    static String request(ConvergenceSyncThread client, Socket socket, String fields) throws Exception {
        client.send(packet(fields), socket.getOutputStream());
        return new String(client.recv(socket.getInputStream(), 20000));
    }

    static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
