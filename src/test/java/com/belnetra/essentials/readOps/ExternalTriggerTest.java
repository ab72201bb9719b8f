/*
 * Starts the frame, writes a sample file and turns on external triggering in Read options. It
 * checks that the config dialog refuses an empty port and comes back with 2000, then sets the
 * server to a free local port and talks to it over a loopback socket. Each command is written raw,
 * and its reply is read up to the '#' terminator by reply, which idles the main looper between
 * reads so the app can act on what the server received. The server is stopped in finally, and the
 * last stored sample must carry the batch, PID and EID values sent with MEASURE.
 */
package com.belnetra.essentials.readOps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.help.AppVersions;
import com.belnetra.essentials.vista.InstrumentRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Read options -> External triggering on the frame as a user starts it: the trigger server on the
 * port set in its dialog answers a TCP client on this machine, which standardizes, measures a named
 * sample and asks for the sensor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ExternalTriggerTest {

    @Test
    public void enabledInReadOptionsTheServerDoesEachCommandAndReplies() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        // The sample file is written before the server starts, so it is in place when MEASURE
        // runs.
        InstrumentRun.sample(frame.getCacheDir(), "sample.txt", 40, 1.5);

        InstrumentRun.workspaceMenu(frame, R.string.workspace_item_read_options);
        Dialog readOptions = InstrumentRun.shown(ReadConfigMenuDlg.class);
        CheckBox trigger = readOptions.findViewById(R.id.preferences_external_Triggering);
        trigger.setChecked(true);
        Dialog config = InstrumentRun.shown(ExternalTriggerConfigDlg.class);
        assertEquals(AppVersions.IPAddress(), ((TextView) config.findViewById(R.id.editIPaddress)).getText().toString());
        ((EditText) config.findViewById(R.id.editPortNumber)).setText("");
        config.findViewById(R.id.btnOk).performClick();
        // With the port field empty, OK shows the provide-port toast instead of accepting the
        // dialog.
        assertEquals(frame.getString(R.string.config_ethernet_Provide_Port_Msg), ShadowToast.getTextOfLatestToast());
        // Unchecking and rechecking the box opens the config dialog again, and its port field
        // shows 2000, so the blank entry was not kept.
        trigger.setChecked(false);
        trigger.setChecked(true);
        config = InstrumentRun.shown(ExternalTriggerConfigDlg.class);
        assertEquals("2000", ((EditText) config.findViewById(R.id.editPortNumber)).getText().toString());
        int port;
        // Binding port 0 lets the OS pick a free port, and the socket is closed at once so the
        // app's server can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ((EditText) config.findViewById(R.id.editPortNumber)).setText(String.valueOf(port));
        config.findViewById(R.id.btnOk).performClick();
        readOptions.findViewById(R.id.app_workspace_read_button_apply).performClick();

        // Connects only after Apply has started the server; the greeting arrives before any
        // command is sent.
        try (Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
            assertEquals("$ Essentials - Connected to Server#", reply(client));
            assertEquals("$ Essentials - VISTA#", ask(client, "LIMS,GETCURRENTSENSOR#"));
            // CALIBRATE gets the Failed reply rather than no reply, so the connection stays usable
            // for the next commands.
            assertEquals("$ Essentials - Failed#", ask(client, "LIMS,CALIBRATE#"));
            assertEquals("$ Essentials - Succeed#", ask(client, "LIMS,STANDARDIZE,1,TTRAN,1,1#"));
            assertEquals("$ Essentials - Succeed#", ask(client, "LIMS,MEASURE,1,1,Batch 7,PID,P-12,EID,E-3#"));
        } finally {
            // mobjExtTrig is the frame's trigger server; stopping it in finally frees the port
            // even when an assertion above fails.
            frame.mobjExtTrig.stopServer();
        }
        ArrayList<MeasurementData> samples = frame.getDocument().getDataObject().mArrSamplesData;
        // The newest sample is the last element of the document's list.
        MeasurementData measured = samples.get(samples.size() - 1);
        assertEquals("Batch 7", measured.mRecordName);
        assertEquals("P-12", measured.mstrProductID);
        assertEquals("E-3", measured.mstrExtraID);
    }

    /**
     * The command is written without a newline, because '#' ends it just as it ends the replies.
     */
    private static String ask(Socket client, String command) throws Exception {
        client.getOutputStream().write(command.getBytes());
        return reply(client);
    }

    /** The reply up to its '#', while the app's main thread runs what the server hands it. */
    private static String reply(Socket client) throws Exception {
        InputStream in = client.getInputStream();
        StringBuilder text = new StringBuilder();
        // Gives up after 30 s of wall time and returns what arrived plus a marker, so the failed
        // assertion shows the partial reply.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            // Advances the main looper by 500 ms each round, so work the server posted to it,
            // including delayed messages, runs before the socket is polled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // available() keeps read() from blocking the thread that must also run the looper the
            // reply depends on; each byte is cast to a char, so only single-byte text comes
            // through as sent.
            while (in.available() > 0) {
                text.append((char) in.read());
                if (text.charAt(text.length() - 1) == '#')
                    return text.toString();
            }
            Thread.sleep(20);
        }
        return text + " (no end in 30 s)";
    }
}
