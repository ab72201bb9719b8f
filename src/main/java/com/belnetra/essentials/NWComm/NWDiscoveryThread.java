/*
 * Finds devices on local networks: for each non-loopback interface address with a broadcast
 * address, it broadcasts UDP_REQ to LTX_UDP_PORT and listens 6 s for replies. A reply with an
 * accepted OEM id triggers a TCP probe on HL_PORT that sends each supported capability string in
 * turn, and the first non-null answer is posted as NW_DISCOVERY_DEVICE with IP, PORT and CAP_RES.
 * The Handler gets NW_DISCOVERY_START and NW_DISCOVERY_STOP around the scan. mDiscoveryStatus,
 * guarded by mThreadSafe, both marks a scan as running and lets stopDiscovery end the loops early.
 */
package com.belnetra.essentials.nwcomm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class NWDiscoveryThread implements Runnable {

    private Handler mHandler;
    private DatagramSocket mSocket;

    /**
     * Each string is sent as a request over TCP; if the list is null or empty, replies are never
     * probed and no device message is posted.
     */
    private ArrayList<String> mSupportedCapabilites;


    /**
     * getOEMID reads the id from the four bytes at this offset plus 4 through 7.
     */
    private final int OEMID_OFFSET = 0;
    private final int OEMID_1 = 0;
    private final int OEMID_2 = 120;

    private final int LTX_UDP_PORT = 30718;


    private final byte[] UDP_REQ = { 0x00, 0x00, 0x00, (byte)0xE4 };


    private final int HL_PORT = 10001;
    private boolean mDiscoveryStatus;

    private Object mThreadSafe = new Object();
    private final int mTotalBroadCastResponse = 6000;
    public static final int NW_DISCOVERY_START = 333;
    public static final int NW_DISCOVERY_STOP = 334;
    public static final int NW_DISCOVERY_DEVICE = 335;


    public NWDiscoveryThread(Handler handler, ArrayList<String> supportedCapbilities) {

        mHandler = handler;
        mSupportedCapabilites =  supportedCapbilities;
    }

    public void run() {
        // Set again here so a direct call to run is also stoppable; startDiscovery has already set
        // it.
        setDiscoverStatus(true);
        sendMessage(NW_DISCOVERY_START, null, 0, null);
        scanNWDevices();
        setDiscoverStatus(false);
        sendMessage(NW_DISCOVERY_STOP, null, 0, null);
    }

    private void scanNWDevices() {
        try {
            mSocket = new DatagramSocket();
            DiscoverTargets();
            mSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Setting the flag before starting the thread makes a second call during a scan do nothing.
     */
    public void startDiscovery() {
        if(!getDiscoverStatus()) {
            setDiscoverStatus(true);
            new Thread(this).start();
        }
    }

    /**
     * The running loops see the cleared flag after the current 1 s receive wait or the current TCP
     * probe ends.
     */
    public void stopDiscovery() {
        setDiscoverStatus(false);
    }

    private void setDiscoverStatus(boolean mode) {
        synchronized (mThreadSafe) {
            mDiscoveryStatus = mode;
        }
    }

    private boolean getDiscoverStatus() {
        synchronized (mThreadSafe) {
            return mDiscoveryStatus;
        }
    }

    private void sendMessage(int status, String ip, int port, String capabilites) {
        if (mHandler == null)
            return;

        Message msg = new Message();
        msg.what = status;
        // Only device messages carry a bundle; start and stop messages are sent with no data.
        if (ip != null && port != 0 && capabilites != null) {
            Bundle bundle = new Bundle();
            bundle.putString("IP", ip);
            bundle.putInt("PORT", port);
            bundle.putString("CAP_RES", capabilites);
            msg.setData(bundle);
        }
        mHandler.sendMessage(msg);
    }

    private void  DiscoverTargets() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null)
                return;

            // The flag is checked per interface, so a stopped scan sends no further broadcasts.
            while (interfaces.hasMoreElements() && getDiscoverStatus()) {
                NetworkInterface networkInterface = interfaces.nextElement();

                List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();

                for (int i = 0; i < interfaceAddresses.size(); i++) {
                    InterfaceAddress interfaceAddress = interfaceAddresses.get(i);
                    if (!interfaceAddress.getAddress().isLoopbackAddress()) {
                        InetAddress broadcast = interfaceAddress.getBroadcast();
                        if (broadcast != null) {
                            searchTarget(broadcast, UDP_REQ, LTX_UDP_PORT);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void searchTarget(InetAddress broadcastAddr, byte[] request, int port) {
        long startTimeStamp = System.currentTimeMillis();
        try {
            DatagramPacket dps = new DatagramPacket(request, request.length,
                    broadcastAddr, port);

            mSocket.setBroadcast(true);
            mSocket.send(dps);

            // Each broadcast gets a 6000 ms window; each receive waits at most 1 s, and its
            // timeout exception is caught below so the loop re-checks time and flag.
            while ((System.currentTimeMillis()
                    - startTimeStamp < mTotalBroadCastResponse) && getDiscoverStatus()) {
                mSocket.setSoTimeout(1000);

                try {

                    byte buf[] = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    mSocket.receive(packet);
                    if (packet.getLength() > 0) {
                        // Only the received length is copied, not the whole 1024-byte buffer.
                        byte data[] = new byte[packet.getLength()];
                        byte packetData[] = packet.getData();
                        for (int i = 0; i < packet.getLength(); i++) {
                            data[i] = packetData[i];
                        }

                        // For example, bytes 4 to 7 of 00 00 01 20 give 288 and of 00 00 00 78
                        // give 120, both accepted.
                        int oemId = getOEMID(data);

                        if (oemId != OEMID_1 && oemId != OEMID_2 && oemId != 288) // ignore devices with other OEM IDs
                            continue;

                        // The TCP probe runs inline, so its time counts against the same 6 s
                        // window.
                        checkSensorCapabilities(packet.getAddress().getHostAddress());

                    }

                } catch (Exception ex) {
                    continue;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns -1 for null or fewer than 7 bytes; otherwise shifts bytes 4 to 7 into one int, most
     * significant first.
     */
    private int getOEMID(byte data[]){
        if (data == null || data.length < 7)
            return -1;

        int oemId = ((data[OEMID_OFFSET + 4] << 24) + (data[OEMID_OFFSET + 5] << 16) + (data[OEMID_OFFSET + 6] << 8) + data[OEMID_OFFSET + 7]);

        return oemId;

    }

    /**
     * Connects to HL_PORT with a 2 s read timeout, sends each capability's bytes in list order and
     * stops at the first non-null reply; the socket is closed on both the normal and the exception
     * path.
     */
    private void checkSensorCapabilities(String IP) {
        if (mSupportedCapabilites == null || mSupportedCapabilites.size() <= 0)
            return;

        NWSyncComThread nwSync = new NWSyncComThread();
        Socket socket  = nwSync.connect(IP, HL_PORT);

        if (socket != null) {
            try {
                socket.setSoTimeout(2000);
                for (int i = 0; i < mSupportedCapabilites.size(); i++) {
                    nwSync.send(mSupportedCapabilites.get(i).getBytes(), socket.getOutputStream());
                    byte[] data = nwSync.recv(socket.getInputStream(), 2000);
                    if (data != null) {
                       sendMessage(NW_DISCOVERY_DEVICE, IP, HL_PORT, new String(data));
                        break;
                    }
                }
                socket.close();
            } catch (Exception ex) {
                try {
                    socket.close();
                } catch (Exception e) {
                }
            }
        }


    }
}
