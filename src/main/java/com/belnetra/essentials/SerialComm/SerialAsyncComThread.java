/*
 * Runs a background loop that, while async mode is on, reads framed responses from the serial port
 * through a SerialSyncComThread and posts each non-null frame to the Handler, with what set to
 * SERIAL_ASYNC_RECEIVE and the bytes stored under SERIAL_ASYNC_DATA. setAsyncMode starts or stops
 * that loop. It then holds the caller on mMonitor until the worker has set mTempAsync to show that
 * it has started or finished. The port and timeout come from setters and are read again on every
 * pass.
 */
package com.belnetra.essentials.serialcomm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPort;

public class SerialAsyncComThread implements Runnable {

    private Handler mHandler;
    private SerialPort mSerialPort;
    public static final int SERIAL_ASYNC_RECEIVE = 0x11;
    public static final String SERIAL_ASYNC_DATA = "async_data";
    /**
     * Loop condition for run(); clearing it ends the worker only after its current receive call
     * returns.
     */
    private volatile boolean mAsynMode = false;
    private SerialSyncComThread mSerialSync;
    private Object mMonitor = new Object();
    private int mAsyncResponsTimeOut;
    /**
     * True only while run() is inside its lifetime; run() notifies mMonitor after each change so
     * setAsyncMode can stop waiting.
     */
    private volatile boolean mTempAsync = false;

    public SerialAsyncComThread(SerialComm serialComm, Handler handler) {
        mHandler = handler;
        mSerialSync = new SerialSyncComThread();
    }

    @Override
    public void run() {
        // Set before notifying, so the caller waiting in setAsyncMode sees true when it wakes and
        // leaves its wait loop.
        mTempAsync = true;
        unLock();

        while (mAsynMode) {

            try {

                if (mSerialPort != null) {
                    // Blocks until a whole frame arrives or mAsyncResponsTimeOut milliseconds
                    // pass, and yields null on timeout or a bad frame.
                    byte[] asyncData = mSerialSync.recv(mSerialPort.getInputStream(), mAsyncResponsTimeOut);

                    if (asyncData != null) {
                        sendMessage(asyncData);
                    }

                } else {
                    // With no port set, poll again every three seconds until setSerialPort
                    // supplies one.
                    Thread.sleep(3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        mTempAsync = false;
        unLock();
    }

    public void setAsyncMode(boolean turnOn) {
        try {
            if (turnOn) {
                // A second call with true while the loop is running starts no extra thread.
                if (mAsynMode == false) {
                    mAsynMode = true;
                    new Thread(this).start();
                    //Wait for the thread to be created
                    synchronized (mMonitor) {
                        while (mTempAsync == false) {
                            lock();
                        }
                    }
                }
            } else {
                mAsynMode = false;

                //lock the main thread until the mTempAsync become false
                synchronized (mMonitor) {
                    // Waits for the final unLock in run(), which comes after mTempAsync has been
                    // cleared.
                    while (mTempAsync == true) {
                        lock();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public boolean isAsyncMode() {
        return mAsynMode;
    }

    private void sendMessage(byte[] buffer) {

        if (mHandler == null)
            return;

        if (buffer == null)
            return;

        Message message = new Message();

        message.what = SERIAL_ASYNC_RECEIVE;

        Bundle bundle = new Bundle();

        bundle.putByteArray(SERIAL_ASYNC_DATA, buffer);

        message.setData(bundle);

        mHandler.sendMessage(message);
    }

    private void lock() {
        try {
            synchronized (mMonitor) {
                mMonitor.wait();
            }
        } catch (Exception e) {

        }
    }

    private void unLock() {
        try {
            synchronized (mMonitor) {
                mMonitor.notifyAll();
            }
        } catch (Exception e) {

        }
    }

    public void setSerialPort(SerialPort serialPort) {
        mSerialPort = serialPort;
    }

    public void setAsyncResponseTimeOut(int timeOut) {
        mAsyncResponsTimeOut = timeOut;
    }
}
