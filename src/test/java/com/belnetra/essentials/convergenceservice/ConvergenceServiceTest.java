package com.belnetra.essentials.convergenceservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.convergence.SqlServerStandIn;
import com.belnetra.essentials.sensormanagerinterface.ISensorManagerEventListener;
import com.belnetra.essentials.serialcomm.SerialComm;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.vista.VistaSensor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The service the sensors talk to on ports 6000 (commands) and 7000 (notifications). */
@RunWith(RobolectricTestRunner.class)
public class ConvergenceServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> notified = new ArrayList<>();

    private static ServiceController<ConvergenceService> sService;
    private static FileChannel sPortsLock;

    /**
     * The service's ports are fixed: a test that uses them first waits until no other test JVM on
     * this machine does (a file lock, held until stopService).
     */
    @Before
    public void lockPorts() throws IOException {
        lockServicePorts();
    }

    public static void lockServicePorts() throws IOException {
        if (sPortsLock == null) {
            sPortsLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "essentials-convergence-ports.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            sPortsLock.lock();
        }
    }

    /** Creates the service, which opens its two ports; this waits while another run on this machine holds them. */
    public static void startService() throws InterruptedException, IOException {
        lockServicePorts();
        if (sService == null) {
            for (int i = 0; i < 1200 && !portsFree(); i++) {
                Thread.sleep(1000);
            }
            assertTrue("ports 6000 and 7000 are held by another process", portsFree());
            sService = Robolectric.buildService(ConvergenceService.class).create();
        }
    }

    /** Destroys the service, which frees its ports. */
    public static void stopService() {
        ServiceController<ConvergenceService> service = sService;
        sService = null;
        if (service != null) {
            service.destroy();
        }
        try {
            if (sPortsLock != null)
                sPortsLock.close(); // releases the lock
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sPortsLock = null;
    }

    static boolean portsFree() {
        try (ServerSocket commands = new ServerSocket(6000); ServerSocket notifications = new ServerSocket(7000)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    VistaSensor convergenceSensor() throws InterruptedException, IOException {
        startService();
        StringVSIds.blnIsConvergenceEnabled = true;
        StringVSIds.mStrSelectedLanguage = "en";
        VistaSensor sensor = new VistaSensor(app, new SerialComm(app));
        sensor.setSensorManagerEventListener(new ISensorManagerEventListener() {
            public void onSensorConnected() {}
            public void onSensorDisconnected() {}
            public void onSensorStandardized(boolean hazeDoorOper) {}
            public void onRunData(MeasurementData data) {}
            public void onReceiveNotificationMessage(byte[] notification) {
                notified.add(new String(notification));
            }
        });
        return sensor;
    }

    @After
    public void tearDown() {
        stopService();
        StringVSIds.blnIsConvergenceEnabled = false;
        CommonDBObjCreator.mObjCommonDB = null;
    }

    /** One sensor's transaction makes the others wait; its instrument commands go to the serial port. */
    @Test
    public void transactionsAndInstrumentCommandsPassThroughTheService() throws Exception {
        VistaSensor sensor = convergenceSensor();
        VistaSensor other = convergenceSensor();
        assertEquals("ACTIVE", sensor.beginTransaction());
        assertEquals("BUSY", other.beginTransaction());
        other.DisconnectToService(); // the waiting sensor leaves: the transaction still holds the device
        Thread.sleep(1000);
        VistaSensor third = convergenceSensor();
        assertEquals("BUSY", third.beginTransaction());
        sensor.endTransaction();
        assertEquals("ACTIVE", sensor.beginTransaction());
        assertTrue(sensor.sendCapabilities());
        assertEquals("ST000001", sensor.getSensorInfo().mSerialNumber);
        sensor.endTransaction();
        sensor.DisconnectToService();
        third.DisconnectToService();
    }

    /** A sensor's notification reaches the clients on other hosts and its row the common DB. */
    @Test
    public void notificationsReachOtherClientsAndTheCommonDB() throws Exception {
        CommonDBObjCreator.mObjCommonDB = new LocalCommonDB(app);
        VistaSensor sensor = convergenceSensor();
        InetAddress lan = InetAddress.getByName("127.0.0.2"); // another client, on this machine under another address
        Socket listener = new Socket(InetAddress.getByName("127.0.0.1"), 7000, lan, 0);
        listener.setSoTimeout(20000);
        Socket client = new Socket(InetAddress.getByName("127.0.0.1"), 6000, lan, 0);
        ConvergenceSyncThread link = new ConvergenceSyncThread();
        // the connected-clients list holds the other host's notification link
        for (int i = 0; i < 100 && ConvergenceService.getServiceObj().getConnectedClientsInfo().values().stream()
                .noneMatch(s -> s.getInetAddress().equals(lan)); i++) {
            Thread.sleep(50);
        }

        String msg = "CMD_READ_SAMPLE+++ID-1+++Sample 1+++51.500000###60.250000###+++0+++ +++SN1+++Vista+++TTRAN"
                + "+++1700000000000++++++Full"; // no user logged in
        sensor.notificationMsg(msg);
        byte[] expected = packet("NOTIFICATION_MSG+++" + msg);
        byte[] received = new byte[expected.length];
        new DataInputStream(listener.getInputStream()).readFully(received);
        assertArrayEquals(expected, received);
        assertEquals("ACTIVE", sensor.beginTransaction()); // the sensor's packets before it are handled
        sensor.endTransaction();

        // a client's notification and additional-table row, written back to back, are read one packet at a time
        String std = "NOTIFICATION_MSG+++CMD_READ_STANDARD+++ID-2+++Std 2+++50.000000###+++0+++ +++SN2+++Vista+++TTRAN"
                + "+++1700000000001+++admin+++Full";
        String row = "CONVERGENCE_ADDITIONAL_TABLE+++ID-2+++Std 2+++Standard+++0+++CIELab+++D65/10+++1+++2+++3+++SN2+++Vista"
                + "+++1700000000001+++ +++ +++50.0###";
        client.getOutputStream().write((new String(packet(std)) + new String(packet(row))).getBytes());
        link.send(packet("COMPLETE"), client.getOutputStream());
        assertEquals("ACTIVE", request(link, client, "R U ACTIVE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(new String(packet(std))), notified); // the sensor hears the other client

        SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + "/Belnetra/CommonDB.db",
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor sample = db.rawQuery("select Measurement_Name, WhiteData, CreatedTime, UserName from tbl_Measurements", null);
        assertTrue(sample.moveToFirst());
        assertEquals("Sample 1", sample.getString(0));
        assertEquals("51.500000###60.250000###", sample.getString(1));
        assertEquals(1700000000000L, sample.getLong(2));
        assertEquals("", sample.getString(3));
        Cursor standard = db.rawQuery("select Standard_Name, Sensor_SNO from tbl_Standards", null);
        assertTrue(standard.moveToFirst());
        assertEquals("Std 2", standard.getString(0));
        assertEquals("SN2", standard.getString(1));
        db.close();
        client.close();
        listener.close();
        sensor.DisconnectToService();
    }

    /** A sensor's get-samples/get-standards is answered from the common DB, one record a packet. */
    @Test
    public void importedSamplesComeFromTheCommonDB() throws Exception {
        try (SqlServerStandIn server = new SqlServerStandIn()) {
            VistaSensor sensor = convergenceSensor();
            NetworkCommonDB commonDB = new NetworkCommonDB(app);
            assertTrue(commonDB.connect("127.0.0.1", server.port, SqlServerStandIn.USER, SqlServerStandIn.PASSWORD));
            commonDB.addSampleRec2CommonDB("ID-7", "Sample 7", "51.5###", "0", " ", "SN1", "Vista", "TTRAN", "1700000000000", "admin");
            CommonDBObjCreator.mObjCommonDB = commonDB;

            assertArrayEquals(new String[] {"ID-7@@@Sample 7@@@51.500000###@@@0@@@ @@@SN1@@@Vista@@@TTRAN@@@1700000000000"},
                    sensor.getImportedSamplesFromCommonDB());
            assertArrayEquals(new String[0], sensor.getImportedStandardsFromCommonDB());
            sensor.DisconnectToService();
        }
    }

    /** A packet as the sensors frame it: STX, 3-digit total length, "+++"-separated fields, ETX. */
    static byte[] packet(String fields) {
        String body = "+++" + fields + "+++\u0003";
        return (String.format("\u0002%03d", body.length() + 4) + body).getBytes();
    }

    static String request(ConvergenceSyncThread link, Socket socket, String fields) throws Exception {
        link.send(packet(fields), socket.getOutputStream());
        return new String(link.recv(socket.getInputStream(), 20000));
    }
}
