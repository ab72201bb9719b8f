/*
 * Runs each connect, send and receive on a fresh worker thread. The caller polls mThreadCompleted
 * every 300 ms, so every public call blocks and then returns the result the worker left in a
 * field. Mode, inputs and results all pass through shared fields, so an instance serves only one
 * call at a time. recv collects one frame, checks its length against the hex length field and
 * trims any leading bytes before the first 0x01 or 0x05.
 */
package com.belnetra.essentials.serialcomm;

import android_serialport_api.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;

public class SerialSyncComThread implements Runnable {


    private enum SerialModeType {MODE_CONNECT, MODE_RECV, MODE_SEND}

    private SerialPort mSerialPort;
    private String mDevPath;
    private int mBaudRate;
    /**
     * Written by the worker and polled by the calling thread, so it must be volatile for the
     * caller to see the change.
     */
    private volatile boolean mThreadCompleted;

    private SerialModeType mModeType;
    private byte[] mDataSend;
    private OutputStream mOutStream;
    private InputStream mInputStream;
    /**
     * Upper bound on the chunk size requested per read in the data loop.
     */
    private int MAX_RECV_PACKETSIZE = 1000;


    /**
     * Header is the start byte, three hex length digits and one more byte; four checksum
     * characters follow the payload, so a frame is length field + 9 bytes.
     */
    private final int RESPONSE_HEADER_LENGTH = 5;
    private final int RESPONSE_CHECK_SUM_LENGTH = 4;

    private byte[] mDataRecv;
    private int mResponseTimeOut;
    private boolean mSendStatus;

    public SerialSyncComThread() {

    }

    @Override
    public void run() {

        if (mModeType == SerialModeType.MODE_CONNECT) {
            connect();
        } else if (mModeType == SerialModeType.MODE_SEND) {
            send();
        } else if (mModeType == SerialModeType.MODE_RECV) {
            recv();
        }
        // Set last, so the caller's lock() returns only after the result field has been written.
        mThreadCompleted = true;
    }

    //Connect
    public SerialPort connect(String devPath, int baudRate) {

        mThreadCompleted = false;

        mModeType = SerialModeType.MODE_CONNECT;

        mDevPath = devPath;

        mBaudRate = baudRate;

        new Thread(this).start();

        //lock the thread if not completed
        lock();

        // Null if the path was empty, the baud rate was -1, or opening the port failed.
        return mSerialPort;
    }

    private void connect() {

        try {

            // Reconnecting on the same instance first releases any port opened earlier.
            if (mSerialPort != null) {
                mSerialPort.close();
                mSerialPort = null;
            }

            if ((mDevPath.length() == 0) || (mBaudRate == -1)) {
                // Caught by the outer handler, so invalid arguments just leave mSerialPort null.
                throw new InvalidParameterException();
            }

            try {
                File serialFile = new File(mDevPath);
                mSerialPort = new SerialPort(serialFile, mBaudRate, 0);
            } catch (Exception e) {
                mSerialPort = null;
            }
        } catch (Exception e) {

        }

    }

    public void close() {
        if (mSerialPort != null) {
            mSerialPort.close();
        }
        mSerialPort = null;
    }

    //Send
    public boolean send(byte[] data, OutputStream outStream) {

        mThreadCompleted = false;

        mModeType = SerialModeType.MODE_SEND;

        mDataSend = data;
        mOutStream = outStream;

        new Thread(this).start();
        //lock the thread if not completed

        lock();

        // False when the stream was null or the write threw.
        return mSendStatus;
    }

    private void send() {

        mSendStatus = false;

        if (mOutStream != null) {
            try {
                mOutStream.write(mDataSend);
                mSendStatus = true;
            } catch (Exception e) {
                mSendStatus = false;
            }
        }

    }

    //Receive

    public byte[] recv(InputStream inputStream, int responseTimeOut) {


        mThreadCompleted = false;

        mModeType = SerialModeType.MODE_RECV;

        mInputStream = inputStream;

        mResponseTimeOut = responseTimeOut;

        new Thread(this).start();

        //lock the thread if not completed
        lock();

        return mDataRecv;
    }

    private void recv() {

        mDataRecv = null;

        if (mInputStream == null) {
            return;
        }

        // One deadline covers both the header loop and the data loop.
        long startTime1 = System.currentTimeMillis();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer;
        int dataSize;
        int packetLength = 0;

        try {

            //Header Loop: read until the hex length field (bytes 1..3) is available
            while ((baos.size() < 6) && ((System.currentTimeMillis() - startTime1) < mResponseTimeOut)) {

                buffer = new byte[10];

                int bytesRead = readInputStreamNB(mInputStream, buffer);

                baos.write(buffer, 0, bytesRead);

                if (baos.size() >= 6) {
                    byte[] headerByte = baos.toByteArray();
                    // Hex length digits, for example "005" = 5 gives packetLength 5 + 5 + 4 = 14,
                    // matching SOH "0051#000001AA".
                    String str = String.format("%c%c%c", headerByte[1], headerByte[2], headerByte[3]);
                    // Non-hex digits throw NumberFormatException, which the catch below turns into
                    // a null result.
                    int hexValue = Integer.parseInt(str, 16);
                    packetLength = hexValue + RESPONSE_HEADER_LENGTH + RESPONSE_CHECK_SUM_LENGTH;
                }
            }

            //Data Loop
            while ((baos.size() < packetLength) && ((System.currentTimeMillis() - startTime1) < mResponseTimeOut)) {

                // Requests only the bytes still missing, because the header chunk may already hold
                // part of the payload.
                dataSize = packetLength - baos.size();

                if (dataSize < MAX_RECV_PACKETSIZE) {
                    buffer = new byte[packetLength - baos.size()];
                } else {
                    buffer = new byte[MAX_RECV_PACKETSIZE];
                }

                int bytesRead = readInputStreamNB(mInputStream, buffer);

                baos.write(buffer, 0, bytesRead);
            }

            mDataRecv = baos.toByteArray();

            // A timeout before the header leaves packetLength 0 and gives null. Any total other
            // than packetLength also gives null, including a total that overshot it in one chunk.
            if ((mDataRecv.length == 0) || (mDataRecv.length != packetLength)) {
                mDataRecv = null;
            } else {
                mDataRecv = getValidData(mDataRecv);
            }

        } catch (Exception e) {
            System.out.println("Exception(recv): " + e.getLocalizedMessage());
            mDataRecv = null;
        }
    }

    /**
     * Returns 0 without blocking when nothing is buffered; otherwise reads up to arr.length bytes.
     */
    public static int readInputStreamNB(InputStream is, byte[] arr) throws IOException {
        int bsize = is.available();
        return bsize > 0 ? is.read(arr) : bsize;
    }

    private void lock() {
        // Returns on the first check after the worker finishes, so a call can wait up to 300 ms
        // beyond the work itself.
        while (!mThreadCompleted) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {

            }
        }
    }

    private byte[] getValidData(byte[] buffer) {

        byte[] validData = null;
        // ISO-8859-1 maps each byte to one char, so indexes match bytes and the round trip keeps
        // every byte.
        String strData = new String(buffer, Charset.forName("ISO-8859-1"));

        int tempIndex = 0;
        for (int i = 0; i < strData.length(); i++) {
            if (strData.charAt(i) == 1 || strData.charAt(i) == 5) {
                tempIndex = i;
                break;
            }
        }
        // If neither 0x01 nor 0x05 appears, tempIndex stays 0 and the whole buffer is kept.
        strData = strData.substring(tempIndex, strData.length());

        try {
            validData = strData.getBytes("ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return validData;
    }

}
