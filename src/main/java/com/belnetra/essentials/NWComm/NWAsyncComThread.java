/*
 * Runs a background loop that reads data from the socket given to setSocket and posts each
 * non-null block to the Handler as a message with what NW_ASYNC_RECEIVE and the bytes under
 * NW_ASYNC_DATA. setAsyncMode starts or stops that loop and blocks the caller on mMonitor until
 * the worker signals through mTempAsync and notifyAll that it has begun or ended. The timeout from
 * setAsyncResponseTimeOut goes to the current socket and to any later one passed to setSocket.
 */
package com.belnetra.essentials.nwcomm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.Socket;
import java.net.SocketException;

public class NWAsyncComThread implements Runnable {

    public static final int NW_ASYNC_RECEIVE = 17;
    public static final String NW_ASYNC_DATA = "async_data";
    private Socket mSocket;
    private int mAsyncResponsTimeOut;
    private Handler mHandler;
    private NWSyncComThread mNWSync;
    /**
     * Requested state: the worker loop runs while this is true.
     */
    private volatile boolean mAsynMode = false;
    private Object mMonitor = new Object();
    /**
     * True only while run's loop is active; setAsyncMode waits on it to learn the worker's real
     * state.
     */
    private volatile boolean mTempAsync = false;

    public NWAsyncComThread(NWComm ntComm, Handler handler) {
        mHandler = handler;
        mNWSync = new NWSyncComThread();
    }

    public void run() {
        mTempAsync = true;
        unLock();

        while (mAsynMode) {
            try {
                // Reading the field once into a local keeps the null and closed checks and the
                // read on the same socket even if setSocket swaps it meanwhile.
                Socket socket = mSocket;
                if (socket != null && !socket.isClosed()) {
                    byte[] data = mNWSync.recv(socket.getInputStream(),mAsyncResponsTimeOut);
                    if (data != null) {
                        sendMessage(data);
                    }
                } else {
                    // With no open socket, this checks again every 3 s until setSocket supplies
                    // one.
                    Thread.sleep(3000);
                }
            } catch (Exception e) {
                // Any exception is logged, and after a pause the loop keeps going while
                // mAsynMode is true.
                e.printStackTrace();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ie) {
                }
            }
        }

        // Clearing the flag and notifying lets a setAsyncMode(false) caller blocked in lock()
        // return.
        mTempAsync = false;
        unLock();
    }

    public void setAsyncMode(boolean enable) {
        try {
            if (enable) {
                synchronized (mMonitor) {
                    if (!mAsynMode) {
                        mAsynMode = true;
                        new Thread(this).start();
                        // The flag is checked again after every wake-up, because wait can return
                        // spuriously or on an unrelated notifyAll.
                        while (!mTempAsync)
                            lock();
                    }
                }
            } else {
                synchronized (mMonitor) {
                    mAsynMode = false;
                    // Stopping can take up to one full blocking read or one 3 s sleep, since the
                    // loop only tests mAsynMode at its top.
                    while (mTempAsync)
                        lock();
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean isAsyncMode() {
        return mAsynMode;
    }

    private void sendMessage(byte data[]) {
        if (mHandler == null)
            return;

        if (data != null) {
            Message msg = new Message();
            msg.what = NW_ASYNC_RECEIVE;
            Bundle bundle = new Bundle();
            bundle.putByteArray(NW_ASYNC_DATA, data);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The caller already holds mMonitor, and Java monitors are reentrant; wait releases it so the
     * worker's unLock can enter and notify.
     */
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

    /**
     * If no timeout was set yet, the value is 0, which for setSoTimeout means reads never time
     * out.
     */
    public void setSocket(Socket socket) {
        mSocket = socket;

        if (mSocket != null) {
            try {
                mSocket.setSoTimeout(mAsyncResponsTimeOut);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAsyncResponseTimeOut(int timeOut) {
        mAsyncResponsTimeOut = timeOut;

        if (mSocket != null) {
            try {
                mSocket.setSoTimeout(mAsyncResponsTimeOut);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }
}
