/*
 * Test screen that opens /dev/ttymxc0 at 9600 baud through SerialComm and starts a thread that
 * polls readBytes into a 500-byte buffer. Any data it gets is written to a log file and shown as a
 * toast. The button builds a framed command with sendCommand and writes it straight to the port
 * with writeBytes, so no response timeout or frame parsing applies to it. LogRecorder appends
 * every sent and received frame, each preceded by a marker line. onDestroy interrupts the reader
 * and then closes the port.
 */
package com.belnetra.essentials.serialcomm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belnetra.essentials.SerialComm.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

public class SerialPortActivity extends Activity {


    private ReadThread mReadThread;


    private Button m_cap;
    public Context mContext;
    protected OutputStream mOutputStream;

    private SerialComm mSerialComm = null;

    /**
     * Polls until interrupted. readBytes returns -1 when the port is missing or a read fails, so
     * only positive counts reach onDataReceived. An exception ends the thread.
     */
    private class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                int size;
                try {
                    byte[] buffer = new byte[500];
                    size = mSerialComm.readBytes(buffer);
                    if (size > 0) {
                        onDataReceived(buffer, size);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    protected void onDataReceived(final byte[] buffer, final int size) {

        LogRecorder("STAP CMD");
        String caps = new String(buffer);
        LogRecorder(caps);

        // Called from ReadThread, so the toast must be posted to the UI thread.
        runOnUiThread(() -> Toast.makeText(mContext,caps,Toast.LENGTH_LONG).show());
    }

    final int STATE_SOH = 0;
    final int STATE_HEADER = 1;
    final int STATE_PAYLOAD = 2;
    final int STATE_CHECKSUM = 3;

    /**
     * The frame is SOH, then three uppercase hex digits of the payload length, then '1', then the
     * payload, then four hex digits of the sum of every character before them. For "#0000": 4096+5
     * = 0x1005 gives "005"; the character sum is 426 = 0x1AA, so 65536+426 gives "01AA", and the
     * frame is SOH "0051#000001AA".
     */
    public void sendCommand(String payload) {
        StringBuilder cmd = new StringBuilder();
        //Start of Heading
        cmd.append((char) 1);
        //Header
        cmd.append(Integer.toHexString(4096 + payload.length()).substring(1).toUpperCase());
        //Packet sequence
        cmd.append('1');
        //Payload
        cmd.append(payload);
        //Checksum
        int checksum = 0;
        // Adding 4096 and dropping the leading digit zero-pads the length to three digits for
        // lengths 0 to 4095.
        for (int pos = 0; pos < cmd.length(); ++pos) {
            checksum += cmd.charAt(pos);
        }
        // Produces exactly four digits only while the sum stays below 65536.
        cmd.append(Integer.toHexString(65536 + checksum).substring(1).toUpperCase());
        try {
            LogRecorder("HOST CMD");
            mSerialComm.writeBytes(cmd.toString().getBytes());
            LogRecorder(new String(cmd.toString().getBytes()));
        } catch (Exception e) {
        }
    }


    /**
     * Opens the file in append mode on each call, so every entry is flushed and closed
     * immediately.
     */
    public void LogRecorder(String content) {
        // Appends one entry plus CRLF to Belnetra/Log.txt on external storage. Write errors are
        // ignored.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/Belnetra/Log.txt";
        File file = new File(path);
        FileWriter fw = null;
        try {
            fw = new FileWriter(file, true);
            fw.write(content);
            fw.write("\r\n");
        } catch (IOException e) {

        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_serial_port);

        m_cap = (Button) findViewById(R.id.btnRead);
        m_cap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCapabilities();
            }
        });

        //Set the port name and baudrate
        mSerialComm = new SerialComm(this);
        // SerialComm.connect expects exactly two entries: a String path at index 0 and an Integer
        // baud rate at index 1.
        Object[] objCommArgs = {new String("/dev/ttymxc0"), 9600};

        try {
            mSerialComm.setCommArgs(objCommArgs);
            mSerialComm.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mReadThread = new ReadThread();
        mReadThread.start();

    }

    @Override
    protected void onDestroy() {
        // After close, readBytes sees a null port and returns -1, so the reader only spins until
        // it notices the interrupt.
        mReadThread.interrupt();
        mSerialComm.close();
        super.onDestroy();
    }

    private void getCapabilities() {
        try {
            sendCommand("#0000");
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
