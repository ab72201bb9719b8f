package com.belnetra.essentials.ethernet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.vista.InstrumentRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Preferences -> Auto export on the frame as a user starts it: after each reading the Color Data
 * Table's framed record goes to the peer set in the dialog, on this machine: to a listener when the
 * app connects as client, to a connected client when the app acts as server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class EthernetExportTest {

    @Test
    public void eachReadingsRecordGoesToThePeerSetInPreferences() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        InstrumentRun.sample(frame.getCacheDir(), "sample.txt", 40, 1.5);
        InstrumentRun.standardize(frame, false).dismiss();
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Dialog export = openExportConfig(frame);
            export.findViewById(R.id.app_ethernet_button_apply).performClick();
            assertEquals(frame.getString(R.string.config_ethernet_Provide_IP_Msg), ShadowToast.getTextOfLatestToast());
            ((EditText) export.findViewById(R.id.edittext_ipaddress_client)).setText(listener.getInetAddress().getHostAddress());
            export.findViewById(R.id.app_ethernet_button_apply).performClick();
            assertEquals(frame.getString(R.string.config_ethernet_Provide_Port_Msg), ShadowToast.getTextOfLatestToast());
            ((EditText) export.findViewById(R.id.edittext_portnumber_client)).setText(String.valueOf(listener.getLocalPort()));
            ((CustomSpinner) export.findViewById(R.id.app_autoexport_spinner_fileextension)).setSelection(2);
            applyExportConfig(export);

            read(frame, 1);
            listener.setSoTimeout(10000);
            try (Socket peer = listener.accept()) {
                assertRecord(peer, "$P");
            }
        }

        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Dialog export = openExportConfig(frame);
        ((RadioButton) export.findViewById(R.id.radiobutton_server)).setChecked(true);
        ((EditText) export.findViewById(R.id.edittext_portnumber_server)).setText("");
        export.findViewById(R.id.app_ethernet_button_apply).performClick();
        assertEquals(frame.getString(R.string.config_ethernet_Provide_Port_Msg), ShadowToast.getTextOfLatestToast());
        ((EditText) export.findViewById(R.id.edittext_portnumber_server)).setText(String.valueOf(port));
        ((CustomSpinner) export.findViewById(R.id.app_autoexport_spinner_fileextension)).setSelection(0);
        applyExportConfig(export);
        try (Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
            read(frame, 2);
            assertRecord(client, "$T");
        } finally {
            frame.getDocument().closeSocket();
        }
    }

    /** Job menu -> Preferences, Auto export checked, its Configure button; returns the export dialog. */
    private static Dialog openExportConfig(EssentialsFrame frame) {
        View general = GeneralPreferences.open(frame);
        ((CheckBox) general.findViewById(R.id.preferences_general_settings_AutoExport)).setChecked(true);
        general.findViewById(R.id.preferences_general_settings_btnConfigAutoExport).performClick();
        return GeneralPreferences.shown(R.id.app_autoexport_spinner_fileextension);
    }

    /** The export dialog's Apply, then the Preferences' Apply. */
    private static void applyExportConfig(Dialog export) {
        export.findViewById(R.id.app_ethernet_button_apply).performClick();
        assertFalse(export.isShowing());
        GeneralPreferences.shown(R.id.preferences_tabhost).findViewById(R.id.app_preferences_button_apply).performClick();
    }

    private static void read(EssentialsFrame frame, int samples) throws InterruptedException {
        frame.findViewById(R.id.app_button_read_new).performClick();
        InstrumentRun.await(() -> frame.getDocument().getDataObject().mArrSamplesData.size() == samples);
    }

    /** STX, the length in four hex digits, fields each led by the delimiter, the checksum, ETX. */
    private static void assertRecord(Socket peer, String delimiter) throws Exception {
        peer.setSoTimeout(10000);
        InputStream in = peer.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != 3; b = in.read())
            bytes.write(b);
        String record = bytes.toString("US-ASCII");
        assertEquals('\u0002', record.charAt(0));
        int length = Integer.parseInt(record.substring(1, 5), 16);
        String fields = record.substring(5, 1 + length);
        assertTrue(record, fields.startsWith(delimiter + "CIELAB" + delimiter + "D65/10" + delimiter + "Name" + delimiter));
        assertTrue(record, fields.matches(".*\\Q" + delimiter + "L*" + delimiter + "\\E\\d+\\.\\d+\\Q" + delimiter + "\\E.*"));
        assertTrue(record, fields.endsWith(delimiter));
    }
}
