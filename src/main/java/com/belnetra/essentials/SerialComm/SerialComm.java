package com.belnetra.essentials.serialcomm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.belnetra.essentials.comminterface.IAsyncDataReceive;
import com.belnetra.essentials.comminterface.ICommEventListener;
import com.belnetra.essentials.comminterface.IDeviceComm;
import com.belnetra.essentials.logrecorder.LogRecorder;

public class SerialComm implements IDeviceComm {

    private SerialPort mSerialPort = null;
    private Object[] mCommArgs;
    public Context mContext;
    private boolean mConnectionStatus = false;
    private ICommEventListener mCommEventListener;
    private SerialSyncComThread mSerialSync;
    private SerialAsyncComThread mSerialAsync;
    private IAsyncDataReceive mAsyncDataListener;
    private int mResponseTimeOut;
    private boolean isFirst = true;

    private Handler msgHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();

            switch (msg.what) {
                case (SerialAsyncComThread.SERIAL_ASYNC_RECEIVE):
                    byte[] data = bundle.getByteArray(SerialAsyncComThread.SERIAL_ASYNC_DATA);
                    if (mAsyncDataListener != null) {
                        mAsyncDataListener.onAsyncDataReceive(data);
                    }
                    break;
            }
        }
    };
    private boolean mCommandSend = false;

    public SerialComm(Context context) {

        mContext = context;

        mSerialSync = new SerialSyncComThread();

        mSerialAsync = new SerialAsyncComThread(this, msgHandler);
        isFirst=true;
    }

    public int readBytes(byte[] buffer) {
        try {
            if ((mSerialPort != null) && (buffer != null)) {
                return mSerialPort.readBytes(buffer);
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public void writeBytes(byte[] buffer) {
        try {
            if ((mSerialPort != null) && (buffer != null)) {
                mSerialPort.writeBytes(buffer);
            }
        } catch (Exception e) {
            LogRecorder.logRecord("Exception(write): " + e.getLocalizedMessage());
            close();
            if (mCommEventListener != null) {
                mCommEventListener.onConnectionLost();
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void connect() {

        close();

        String devPath = "";
        int baudRate = -1;

        try {
            LogRecorder.logRecord("//////////// Connecting Serial Port --------------->");

            if (mCommArgs != null) {
                if (mCommArgs.length == 2) {

                    devPath = (String) mCommArgs[0];
                    baudRate = (Integer) mCommArgs[1];

                    LogRecorder.logRecord("Configuring parameters: " + devPath + ", " + baudRate);
                    mSerialPort = mSerialSync.connect(devPath, baudRate);

                    if (mSerialPort != null) {

                        mSerialAsync.setSerialPort(mSerialPort);
                        mConnectionStatus = true;
                        int i = 0;
                        // Probe the device until it answers, at most 10 times
                        for (i = 0; i < 10; i++) {
                            this.send("\u00010051#000001AA".getBytes(),100);

                            if (this.recv() != null) {
                                break;
                            }
                        }

                        if(i >= 10) {
                            if(isFirst) {
                                isFirst = false;
                                connect();
                            }
                            else {
                                close();
                            }
                        } else {
                            if (mCommEventListener != null) {
                                mCommEventListener.onDeviceConnected();
                            }
                        }
                        LogRecorder.logRecord("<//////////// Serial port Connected.");
                        return;
                    } else {
                        mConnectionStatus = false;
                        LogRecorder.logRecord("< //////////// Serial port not Connected.");
                    }
                }
            }

        } catch (Exception e) {

        }

        mConnectionStatus = false;
        mSerialAsync.setSerialPort(null);
    }

    @Override
    public void setCommArgs(Object[] object) {
        mCommArgs = object;
    }

    @Override
    public void send(byte[] command, int responseTimeOut) {

        try {
            if ((mConnectionStatus == true) && (mSerialPort != null)) {

                mResponseTimeOut = responseTimeOut;

                mCommandSend = false;

                LogRecorder.logRecord("Sending Command: " + new String(command));

                {

                    if (mSerialSync.send(command, mSerialPort.getOutputStream()) == false) {
                        close();
                        if (mCommEventListener != null) {
                            mCommEventListener.onConnectionLost();
                        }
                    } else {
                        mCommandSend = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.d("//// Exception: ", String.valueOf(e.getLocalizedMessage()));
            LogRecorder.logRecord("//// Exception: " + e.getLocalizedMessage());
        }

    }

    @Override
    public byte[] recv() {

        byte[] receivedData = null;

        try {
            if ((mConnectionStatus == true) && (mSerialPort != null)) {
                if (mSerialAsync.isAsyncMode() == false) {
                    if (mCommandSend == true) {
                        try {
                            receivedData = mSerialSync.recv(mSerialPort.getInputStream(), mResponseTimeOut);
                            mCommandSend = false;
                            if (receivedData == null) {
                                LogRecorder.logRecord("Response: 0 bytes received");
                            } else {
                                LogRecorder.logRecord("Response: " + new String(receivedData));
                            }
                        } catch (Exception e) {

                            LogRecorder.logRecord("Exception(recv): " + e.getLocalizedMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogRecorder.logRecord("Exception(recv): " + e.getLocalizedMessage());
        }

        return receivedData;
    }

    @Override
    public void close() {
        LogRecorder.logRecord("Closing the Serial port....");

        try {
            mConnectionStatus = false;

            if (mSerialPort != null) {
                mSerialSync.close();
                mSerialPort.close();
            }
            mSerialPort = null;
            LogRecorder.logRecord("Closed");

        } catch (Exception e) {
            LogRecorder.logRecord("Close Exception: " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isConnected() {
        return mConnectionStatus;
    }

    @Override
    public void setAsyncMode(boolean turnOn, int timeOut) {
        mSerialAsync.setAsyncMode(turnOn);
        mSerialAsync.setAsyncResponseTimeOut(timeOut);
    }

    @Override
    public void setOnAsyncReceiveListener(IAsyncDataReceive listener) {
        mAsyncDataListener = listener;
    }

    @Override
    public void setCommEventListener(ICommEventListener listener) {
        mCommEventListener = listener;
    }
}
