/*
 * Stand-in for android_serialport_api.SerialPort, the JNI serial port library that no registry
 * serves. It has only the members the app calls. Opening a port plugs it into the stand-in
 * instrument (instrument.Instrument), which answers every framed command written to the port; its
 * replies come back on the input stream.
 */
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import instrument.Instrument;

public class SerialPort {

    private final Instrument mInstrument;
    private final StringBuilder mFrame = new StringBuilder();
    private final byte[] mReceived = new byte[4096];
    private int mHead, mCount;
    private boolean mClosed;

    private final InputStream mInputStream = new InputStream() {
        @Override
        public int available() throws IOException {
            synchronized (SerialPort.this) {
                checkOpen();
                return mCount;
            }
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        /** Blocks until at least one byte has arrived, then takes what is there, as a tty does. */
        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            synchronized (SerialPort.this) {
                while (mCount == 0) {
                    checkOpen();
                    try {
                        SerialPort.this.wait();
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                int n = Math.min(length, mCount);
                for (int i = 0; i < n; i++) {
                    buffer[offset + i] = mReceived[(mHead + i) % mReceived.length];
                }
                mHead = (mHead + n) % mReceived.length;
                mCount -= n;
                return n;
            }
        }
    };

    private final OutputStream mOutputStream = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            String reply;
            synchronized (SerialPort.this) {
                checkOpen();
                reply = mInstrument.receive(mFrame, (char) (b & 0xFF));
            }
            if (reply != null) {
                deliver(reply.getBytes("ISO-8859-1"));
            }
        }
    };

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        mInstrument = Instrument.on(device.getPath());
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public int readBytes(byte[] buffer) throws IOException {
        return mInputStream.read(buffer);
    }

    public void writeBytes(byte[] buffer) throws IOException {
        mOutputStream.write(buffer);
    }

    public synchronized void close() {
        mClosed = true;
        notifyAll();
    }

    private synchronized void deliver(byte[] data) {
        for (byte b : data) {
            if (mCount == mReceived.length) {
                break; // a full driver buffer drops what it cannot hold
            }
            mReceived[(mHead + mCount) % mReceived.length] = b;
            mCount++;
        }
        notifyAll();
    }

    private void checkOpen() throws IOException {
        if (mClosed) {
            throw new IOException("serial port closed");
        }
    }
}
