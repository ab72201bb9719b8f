/*
 * Implements IDeviceComm over TCP: connect takes an IP and port from the arguments given to
 * setCommArgs, opens a socket through NWSyncComThread and shares it with the async worker.
 * Synchronous use is send followed by recv, and recv reads only when the last send succeeded and
 * async mode is off. Async data reaches msgHandler and is passed to the IAsyncDataReceive
 * listener. A failed send or a null response closes the socket and reports onConnectionLost.
 */
package com.belnetra.essentials.nwcomm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belnetra.essentials.comminterface.IAsyncDataReceive;
import com.belnetra.essentials.comminterface.ICommEventListener;
import com.belnetra.essentials.comminterface.IDeviceComm;

import java.net.Socket;

public class NWComm implements IDeviceComm {
    public Socket mSocket;
    private Context mContext;
    /**
     * Created without a Looper argument, this Handler is bound to the thread that constructs
     * NWComm, so the async listener is called on that thread.
     */
    private Handler msgHandler = new Handler() {

        public void handleMessage(Message msg) {
            Bundle b = msg.getData();

            switch (msg.what) {
                case NWAsyncComThread.NW_ASYNC_RECEIVE:
                    byte[] resData = b.getByteArray(NWAsyncComThread.NW_ASYNC_DATA);
                    if (mAsyncDataListener != null) {
                        mAsyncDataListener.onAsyncDataReceive(resData);
                    }
                    break;
            }
        }
    };

    private NWAsyncComThread mNWAsync;
    private NWSyncComThread mNWSync;
    private boolean mConnectionStatus = false;
    private IAsyncDataReceive mAsyncDataListener;
    private ICommEventListener mCommEventListener;
    private Object[] mCommArgs;
    private boolean mCommandSend = false;
    private int mResponseTimeOut;

    public NWComm(Context context) {
        mContext = context;
        mNWSync = new NWSyncComThread();
        mNWAsync = new NWAsyncComThread(this, msgHandler);
    }

    /**
     * Any earlier connection is closed first; the arguments must be exactly {String ip, Integer
     * port}, any other length leaves it disconnected, and a wrong type is caught and ignored.
     */
    public void connect() {
        close();

        if (mCommArgs == null)
            return;

        if (mCommArgs.length == 2) {
            try {
                String ip = (String)mCommArgs[0];
                int port = (Integer)mCommArgs[1];
                mSocket = mNWSync.connect(ip, port);

                if (mSocket != null) {
                    mConnectionStatus = true;
                    // The async worker applies its own read timeout to the new socket.
                    mNWAsync.setSocket(mSocket);
                    if (mCommEventListener != null)
                        mCommEventListener.onDeviceConnected();
                } else {
                    mConnectionStatus = false;
                    mNWAsync.setSocket(null);
                }
            } catch (Exception e) {

            }

        }
    }

    public void send(byte[] data, int responseTimeOut) {
        try {
        if (mConnectionStatus && mSocket != null) {
            mResponseTimeOut = responseTimeOut;
            // Cleared before writing, so a failed or thrown send leaves recv disabled.
            mCommandSend = false;
            if (!mNWSync.send(data, mSocket.getOutputStream())) {
                close();
                if (mCommEventListener != null)
                    mCommEventListener.onConnectionLost();
            } else
                mCommandSend = true;
        }
        } catch (Exception ex) {

        }
    }

    public byte[] recv() {
        byte[] lastRespnse = null;
        // Each successful send permits exactly one recv, since mCommandSend is cleared after the
        // read; in async mode the worker owns the input stream instead.
        if (mConnectionStatus && mSocket != null && !mNWAsync.isAsyncMode()
                && mCommandSend) {
            try {
                mSocket.setSoTimeout(mResponseTimeOut);
                lastRespnse = mNWSync.recv(mSocket.getInputStream(),mResponseTimeOut);
                mCommandSend = false;

                // A null response is treated as a lost connection, not as an empty reply.
                if (lastRespnse == null) {
                    close();
                    if (mCommEventListener != null)
                        mCommEventListener.onConnectionLost();
                }

            } catch (Exception e) {

            }
        }

        return lastRespnse;
    }

    /**
     * Only acts while connected; mSocket keeps the closed socket, which the async worker sees as
     * closed and then idles.
     */
    public void close() {
        if (mConnectionStatus) {
            try {
                mConnectionStatus = false;
                mSocket.close();
            } catch (Exception e) {
            }
        }
    }

    public boolean isConnected() {
        return mConnectionStatus;
    }

    public void setAsyncMode(boolean enable, int asyncResTOut) {
        // The timeout is applied first, so the worker's first read already ends after it; then
        // this blocks until the worker starts or stops.
        mNWAsync.setAsyncResponseTimeOut(asyncResTOut);
        mNWAsync.setAsyncMode(enable);
    }

    @Override
    public void setOnAsyncReceiveListener(IAsyncDataReceive asyncReceiveListener) {
        mAsyncDataListener = asyncReceiveListener;
    }

    public void setCommArgs(Object[] args) {
        mCommArgs =  args;
    }

    @Override
    public void setCommEventListener(ICommEventListener commEventListener) {
       mCommEventListener = commEventListener;
    }
}
