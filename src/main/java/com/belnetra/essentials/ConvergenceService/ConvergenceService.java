/*
 * Runs as a sticky Android service that bridges TCP clients to a serial-attached sensor and shares
 * measurement notifications between them. onCreate opens the serial device and two listening
 * sockets. One accepts command connections, each served by a ClientTask on a ten-thread pool; the
 * other only collects sockets that will receive forwarded notifications. Each command connection
 * reads length-prefixed packets, splits them on "+++", and dispatches on the second token: a
 * busy-lock handshake, notification forwarding with a CommonDB update, record queries, or a
 * send-and-receive on the serial device. The busy state and its owner socket are shared by all
 * client threads; they are read and set under the service's lock in beginTransaction and
 * closeClientSocket, while a COMPLETE command resets the state directly.
 */
package com.belnetra.essentials.convergenceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belnetra.essentials.comminterface.IDeviceComm;
import com.belnetra.essentials.serialcomm.SerialComm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConvergenceService extends Service
{
    /**
     * Assigned before connect is attempted, so it stays null only when building or configuring the
     * SerialComm throws. handleSensorCmds locks on this object to keep each send/recv pair
     * together.
     */
    protected IDeviceComm mObjComDevice = null;
    /**
     * Port for command connections served by ClientTask.
     */
    private int mSocketServerPort = 6000;
    /**
     * Port for notification connections, which the service writes to but never reads.
     */
    private int mNotificationServerPort = 7000;
    private ServerSocket mServerSocket = null;
    private ServerSocket mNotificationSocket = null;
    private Thread mServerThread = null;
    /**
     * Maps each notification connection's output stream to its socket. It is filled by the
     * notification accept loop and pruned by closeClientSocket, by failed writes in
     * updateToAllClients and by onDestroy.
     */
    private Hashtable<OutputStream, Socket> mNotificationClientsOutputStreams = new Hashtable<>();
    /**
     * Maps each live command connection's output stream to its socket, so handlers given only the
     * stream can find the peer's socket and address. ClientTask adds and removes the entries.
     */
    private Hashtable<OutputStream, Socket> mConnectedClientsoutputStreams = new Hashtable<>();
    /**
     * Holds "ACTIVE" when the device is free to claim and "BUSY" after a client claimed it with "R
     * U ACTIVE". This exact text is sent back as the handshake reply.
     */
    private String mBusyState = "ACTIVE";
    /**
     * Socket of the command connection that last claimed the busy state. Closing that connection,
     * or closing any connection while this is null, resets the state to "ACTIVE".
     */
    private Socket mBusyOwner = null;
    /**
     * Set in onCreate and read through getServiceObj, giving other code the running instance.
     */
    static ConvergenceService mService;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service only over TCP.
        return null;
    }

    @Override
    public void onCreate()
    {
        mService = this;
        // The serial device is set up synchronously before either server starts, so the first
        // command already finds mObjComDevice assigned or null for good.
        getSerailComm();
        startServer();
        startNotificationServer();
    }

    /**
     * Frees the two ports, so that the service that Restarter starts again can open them.
     */
    @Override
    public void onDestroy()
    {
        try
        {
            // Closing each listening socket makes its blocked accept throw, which ends that accept
            // loop and its thread.
            if (mServerSocket != null)
            {
                mServerSocket.close();
            }
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }
        try
        {
            if (mNotificationSocket != null)
            {
                mNotificationSocket.close();
            }
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }
        // shutdownNow interrupts running ClientTasks and drops queued ones. The client sockets are
        // then closed explicitly, because interrupting a thread does not release it from a
        // blocking socket read.
        clientProcessingPool.shutdownNow();
        // Copying the sockets into a list lets the loop close them while ClientTask finally blocks
        // may still be removing entries from the tables.
        ArrayList<Socket> openSockets = new ArrayList<>(mConnectedClientsoutputStreams.values());
        openSockets.addAll(mNotificationClientsOutputStreams.values());
        for (Socket openSocket : openSockets)
        {
            try
            {
                openSocket.close();
            }
            catch (IOException e)
            {
                e.getLocalizedMessage();
            }
        }
        mNotificationClientsOutputStreams.clear();
        if (mObjComDevice != null)
        {
            mObjComDevice.close();
        }
        super.onDestroy();
    }

    /**
     * Configures the SerialComm with the device path and 38400 baud, passed as a two-element
     * argument array. It then sets non-async mode with 5000 as the second argument, publishes the
     * object in mObjComDevice and connects. Any failure is swallowed, so the service keeps running
     * without a working device.
     */
    public void getSerailComm()
    {
        try
        {
            Object[] args;

            String portNum = "/dev/ttymxc0";

            int baudrate = 38400;

            args = new Object[2];

            args[0] = new String(portNum);

            args[1] = baudrate;
            SerialComm objComDevice = new SerialComm(getApplicationContext());

            objComDevice.setCommArgs(args);
            objComDevice.setAsyncMode(false, 5000);

            mObjComDevice = objComDevice;

            objComDevice.connect();
        }
        catch(Exception e)
        {
            e.getLocalizedMessage();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // onCreate and reopens both ports.
        return START_STICKY;
    }


    /**
     * Binds the command port, then starts the accept thread. If the port is already taken, the
     * exception is swallowed and no command clients are served.
     */
    private synchronized void startServer()
    {
        try
        {
            mServerSocket = new ServerSocket(mSocketServerPort);
            mServerThread = new Thread(thread);
            mServerThread.start();

        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }

    }
    /**
     * Works like startServer for the notification port, except that accepted sockets are only
     * registered and never read.
     */
    private synchronized void startNotificationServer()
    {
        try
        {
            mNotificationSocket = new ServerSocket(mNotificationServerPort);
            notificationThread = new Thread(notificationthread);
            notificationThread.start();
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }
    }

    Thread notificationThread;
    private Runnable notificationthread = new Runnable()
    {
        @Override
        public synchronized void run()
        {
            try
            {
                while (true)
                {
                    // Blocks until a client connects. The loop ends only when accept throws, for
                    // example after onDestroy closes the listening socket.
                    Socket socket = mNotificationSocket.accept();
                    OutputStream objOutputStream = socket.getOutputStream();
                    // Only the output side is needed, since these connections only receive
                    // forwarded NOTIFICATION_MSG packets.
                    mNotificationClientsOutputStreams.put(objOutputStream, socket);
                }
            }
            catch(Exception e)
            {
                e.getLocalizedMessage();
            }
        }
    };

    /**
     * Clears mServerThread first so a second call does nothing, then interrupts the accept thread.
     */
    private synchronized void stopServer()
    {
        Thread serverThread = mServerThread;
        if (serverThread != null)
        {
            mServerThread = null;
            serverThread.interrupt();
        }
    }
    /**
     * At most ten command connections are served at once; further accepted sockets wait in the
     * pool's queue until a running ClientTask ends.
     */
    final ExecutorService clientProcessingPool = Executors.newFixedThreadPool(10);

    private Runnable thread = new Runnable()
    {
        @Override
        public synchronized void run()
        {
            try
            {
                while (true)
                {
                    Socket socket = mServerSocket.accept();
                    // Each connection gets its own task, so the accept loop returns to accept at
                    // once.
                    clientProcessingPool.execute(new ClientTask(socket));
                }
            }
            catch (Exception e)
            {
                e.getLocalizedMessage();
            }
        }
    };

    /**
     * Ends a command connection. It releases the busy state if this socket holds it or nobody
     * does, closes the socket, then closes every notification connection whose remote address
     * matches this client's.
     */
    private void closeClientSocket(Socket socket)
    {
        try
        {
            if (socket != null)
            {
                synchronized (this)
                {
                    // A connection that never claimed the device leaves another client's BUSY
                    // claim untouched.
                    if (mBusyOwner == null || mBusyOwner == socket)
                    {
                        setToReadyState();
                        mBusyOwner = null;
                    }
                }

                socket.getOutputStream().close();
                socket.close();

                // Also drop the notification connections opened from the same host
                Enumeration<OutputStream> itrRecvClients = mNotificationClientsOutputStreams.keys();
                while (itrRecvClients.hasMoreElements())
                {
                    OutputStream objOutputStream = itrRecvClients.nextElement();
                    // Addresses are compared as InetAddress.toString text, so the match is per
                    // host, not per connection: closing one client also closes notification
                    // sockets of any other client on the same host.
                    String strClientHostAddress = mNotificationClientsOutputStreams.get(objOutputStream).getInetAddress().toString();
                    if (strClientHostAddress.equals(socket.getInetAddress().toString()))
                    {
                        mNotificationClientsOutputStreams.get(objOutputStream).getOutputStream().close();

                        mNotificationClientsOutputStreams.remove(objOutputStream);
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.getLocalizedMessage();
        }
    }

    /**
     * Serves one command connection for its whole life on a pool thread, handling its packets one
     * at a time in arrival order.
     */
    private class ClientTask implements Runnable
    {
        private final Socket mClientSocket;
        private ClientTask(Socket clientSocket)
        {
            mClientSocket = clientSocket;
        }

        @Override
        public void run()
        {
            InputStream mInputStream = null;
            OutputStream objOutputStream = null;
            int byteArrLen = 0;
            try
            {
                mInputStream = mClientSocket.getInputStream();
                objOutputStream = mClientSocket.getOutputStream();
                // Registered before any read so that beginTransaction and updateToAllClients can
                // map this stream back to its socket.
                mConnectedClientsoutputStreams.put(objOutputStream, mClientSocket);
                // The first read of each packet takes at most ten bytes, and readTotalBuffer
                // completes the packet from there.
                byte[] buffer = new byte[10];
                // read returns -1 when the peer closes its side, which ends the loop normally.
                while ((byteArrLen = mInputStream.read(buffer)) >= 0)
                {
                    byte[] cmd_pkt = readTotalBuffer(mInputStream, buffer, byteArrLen);
                    // A null result means the length field did not parse or the stream ended
                    // mid-packet, and the connection is then dropped.
                    if (cmd_pkt == null)
                    {
                        break;
                    }
                    parseAndHandleConvergenceCMDS(cmd_pkt, objOutputStream);
                }
            }
            catch (Exception e)
            {
                e.getLocalizedMessage();
            }
            finally
            {
                // The finally block runs on every exit path, so the busy state is released and the
                // tables are pruned even when a read or handler throws.
                if (objOutputStream != null)
                {
                    mConnectedClientsoutputStreams.remove(objOutputStream);
                }
                closeClientSocket(mClientSocket);
            }
        }
    }

    /**
     * Handles "R U ACTIVE". Under the service lock it reads the state and, if that is "ACTIVE",
     * claims the device for this connection's socket. The reply is the state read before the
     * claim: "ACTIVE" tells the caller it now holds the device, and "BUSY" that another client
     * holds it. A holder that asks again also gets "BUSY".
     */
    private void beginTransaction(OutputStream objOutputStream)
    {
        try
        {
            String ackStr;
            synchronized (this)
            {
                ackStr = verifyConnectionStatus();
                switch (ackStr)
                {
                    case "ACTIVE":
                        setToBusyState();
                        mBusyOwner = mConnectedClientsoutputStreams.get(objOutputStream);
                        break;
                }
            }

            // The write happens after the lock is released, so a slow socket write does not hold
            // up other connections' handshakes.
            byte[] ack_bytes = ackStr.getBytes("UTF-8");
            ack_bytes = prepareDecorativeCmd(ack_bytes);
            objOutputStream.write(ack_bytes);
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }
    }

    /**
     * Default handler: sends token 3 to the serial device, with token 4 parsed as the timeout,
     * then returns whatever recv yields, framed as a packet. A non-numeric timeout, missing tokens
     * or a null device all throw inside the try, and the client gets no reply.
     */
    private void handleSensorCmds(OutputStream objOutputStream, String[] cmds)
    {
        try
        {
            byte[] cmdBytes = cmds[3].getBytes("UTF-8");
            int timeout = Integer.parseInt(cmds[4]);

            byte[] recvBytes;
            // Locking on the device keeps one client's send and its matching recv together; no
            // other connection can issue a send between them.
            synchronized (mObjComDevice)
            {
                mObjComDevice.send(cmdBytes, timeout);

                recvBytes = mObjComDevice.recv();
            }
            recvBytes = prepareDecorativeCmd(recvBytes);

            objOutputStream.write(recvBytes);
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }
    }


    // Packet layout: STX + 3-digit total length + "+++" + payload + "+++" + ETX
    private byte[] prepareDecorativeCmd(byte[] byteArr)
    {
        // For payload "BUSY", cmd becomes "+++BUSY+++" plus ETX, which is 11 bytes. Adding 4 for
        // the STX and the three digits gives "015", and the returned packet is 15 bytes, matching
        // the total that readTotalBuffer reads from the length field.
        String cmd = new String(byteArr);
        try
        {
            cmd = "+++" + cmd + "+++" + footer();
            // The length covers the whole packet, header included, and is counted in
            // default-charset bytes.
            String totalLen = String.format("%03d", cmd.getBytes().length + 4);
            cmd = header() + totalLen + cmd;
        }
        catch(Exception e)
        {
            e.getLocalizedMessage();
        }

        return cmd.getBytes();
    }

    private String header()
    {
        char ch = 2;
        return String.format("%c", ch);
    }

    private String footer()
    {
        char ch = 3;
        return String.format("%c", ch);
    }


    /**
     * Reassembles one packet from its first read. It tops the buffer up to four bytes, parses
     * bytes 1 to 3 as the decimal total length, then reads until exactly that many bytes are held.
     * Example: a first read of 10 bytes of a 15-byte packet gives cmdLen 15, so the loop asks for
     * min(10, 5) = 5 more. Returns null on a non-numeric length or an early end of stream.
     */
    private byte[] readTotalBuffer(InputStream objInputStream, byte[] buffer, int byteArrLen)
    {
        ByteArrayOutputStream recvBuffer = new ByteArrayOutputStream();
        try
        {
            long timeout = System.currentTimeMillis();
            recvBuffer.write(buffer, 0, byteArrLen);
            while (recvBuffer.size() < 4)
            {
                // Reads only what is still missing from the four-byte header.
                byteArrLen = objInputStream.read(buffer, 0, 4 - recvBuffer.size());
                if (byteArrLen < 0)
                {
                    throw new IOException("stream closed");
                }
                recvBuffer.write(buffer, 0, byteArrLen);
            }
            byte[] pktStart = recvBuffer.toByteArray();
            // Byte 0, the STX, is not checked. Each length byte is widened to a char, so only
            // ASCII digits parse.
            int cmdLen = Integer.parseInt(String.format("%c%c%c", pktStart[1], pktStart[2], pktStart[3]));
            // The total includes the header, so the loop compares against all bytes held, not just
            // the payload.
            while (cmdLen != recvBuffer.size())
            {
                // capped at the rest of this packet, so that the next one stays in the stream
                byteArrLen = objInputStream.read(buffer, 0, Math.min(buffer.length, cmdLen - recvBuffer.size()));
                if (byteArrLen < 0)
                {
                    throw new IOException("stream closed");
                }
                recvBuffer.write(buffer, 0, byteArrLen);
            }
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
            return null;
        }

        return recvBuffer.toByteArray();
    }

    /**
     * After splitting, token 0 holds the STX and the length, token 1 the command name, and later
     * tokens the command's fields; with the layout above, the last token is the ETX. Any unknown
     * name falls through to the sensor handler.
     */
    private void parseAndHandleConvergenceCMDS(byte[] cmd_pkt, OutputStream objOutputStream)
    {
        String cmd_pkt_str = new String(cmd_pkt);
        String[] tokens = cmd_pkt_str.split("\\+\\+\\+"); // "+++" itself, so that an empty field (no user logged in) keeps its place

        switch (tokens[1])
        {
            case "R U ACTIVE":
                beginTransaction(objOutputStream);
                break;

            case "NOTIFICATION_MSG":
                // The raw packet is forwarded unchanged before the database update, so other hosts
                // receive it even if the update throws.
                updateToAllClients(cmd_pkt, objOutputStream);
                updateCommonDBRecords(tokens);
                break;

            case "COMPLETE":
                // Only the state is reset. mBusyOwner keeps the old socket until another client
                // claims the device or that connection closes.
                setToReadyState();
                break;

            case "CMD_GET_SAMPLES":
                getAllSamplesFromCommonDB(objOutputStream);
                break;

            case "CMD_GET_STANDARDS":
                getAllStandardsFromCommonDB(objOutputStream);
                break;

            case "CONVERGENCE_ADDITIONAL_TABLE":
                insertAdditionalTableRecords(tokens);
                break;

            default:
                handleSensorCmds(objOutputStream, tokens);
                break;
        }
    }

    private void getAllSamplesFromCommonDB(OutputStream objOutputStream)
    {
        // Passes null when no CommonDB exists, which sendRecords answers with a single count
        // packet of "0".
        CommonDB objCommonDB = getCommonDBObj();
        sendRecords(objOutputStream, objCommonDB == null ? null : objCommonDB.getAllSampleRecords(0, 0));
    }

    private void getAllStandardsFromCommonDB(OutputStream objOutputStream)
    {
        CommonDB objCommonDB = getCommonDBObj();
        sendRecords(objOutputStream, objCommonDB == null ? null : objCommonDB.getAllStandardRecords(0, 0));
    }

    /**
     * Answers a get-samples/get-standards command as its callers read it: one packet with the
     * record count, then one packet a record. A record holds the fields of a read notification
     * (id, name, white data, hazed, dark data, sensor serial no., sensor name, mode, created time)
     * joined by "@@@", spectral values by "###".
     */
    private void sendRecords(OutputStream objOutputStream, ConvergenceMeasurementRecord[] records)
    {
        try
        {
            // Null entries are skipped, so the count sent first equals the number of record
            // packets that follow.
            ArrayList<String> arrRecords = new ArrayList<>();
            for (int i = 0; records != null && i < records.length; i++)
            {
                ConvergenceMeasurementRecord rec = records[i];
                if (rec != null)
                {
                    arrRecords.add(rec.mMeasurementID + "@@@" + rec.mMeasurementname + "@@@" + joinValues(rec.mSpectralWhiteData)
                            + "@@@" + rec.mIsHaze + "@@@" + joinValues(rec.mSpectralDarkData) + "@@@" + rec.mSensorID
                            + "@@@" + rec.msensorName + "@@@" + rec.msensorMode + "@@@" + rec.mCreatedTime);
                }
            }
            // With two records the client receives a packet with payload "2", followed by two
            // record packets, each framed separately.
            objOutputStream.write(prepareDecorativeCmd(String.valueOf(arrRecords.size()).getBytes("UTF-8")));
            for (String strRecord : arrRecords)
            {
                objOutputStream.write(prepareDecorativeCmd(strRecord.getBytes("UTF-8")));
            }
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }
    }

    /**
     * Formats each value with %f and a "###" terminator, so {1.5, 2.0} gives
     * "1.500000###2.000000###", using the default locale's decimal separator. A null array gives a
     * single space, keeping that "@@@" field non-empty.
     */
    private String joinValues(double[] values)
    {
        if (values == null)
        {
            return " ";
        }
        StringBuilder strValues = new StringBuilder();
        for (double value : values)
        {
            strValues.append(String.format("%f###", value));
        }
        return strValues.toString();
    }

    /**
     * Applies the database side of a NOTIFICATION_MSG, chosen by token 2. Capabilities store
     * tokens 3 to 8 as sensor info. Sample and standard reads store tokens 3 to 11, plus token 12,
     * or an empty string when exactly twelve tokens arrived. The other listed sub-commands change
     * nothing. A null CommonDB or a short packet throws, and the exception is swallowed.
     */
    private void updateCommonDBRecords(String[] cmds)
    {
        try
        {

            switch (cmds[2])
            {
                case "CMD_CAPABILITIES":
                    CommonDBObjCreator.mObjCommonDB.addSensorInfo(cmds[3], cmds[4], cmds[5], cmds[6], cmds[7], cmds[8]);

                    break;

                case "CMD_READ_SAMPLE":
                    if (cmds.length == 12)
                    {
                        CommonDBObjCreator.mObjCommonDB.addSampleRec2CommonDB(cmds[3], cmds[4], cmds[5], cmds[6], cmds[7],
                                cmds[8], cmds[9], cmds[10], cmds[11], "");
                    }
                    else
                    {
                        CommonDBObjCreator.mObjCommonDB.addSampleRec2CommonDB(cmds[3], cmds[4], cmds[5], cmds[6], cmds[7],
                                cmds[8], cmds[9], cmds[10], cmds[11], cmds[12]);
                    }
                    break;

                case "CMD_READ_STANDARD":
                    if (cmds.length == 12)
                    {
                        CommonDBObjCreator.mObjCommonDB.addStandardRec2CommonDB(cmds[3], cmds[4], cmds[5], cmds[6], cmds[7],
                                cmds[8], cmds[9], cmds[10], cmds[11], "");
                    }
                    else
                    {
                        CommonDBObjCreator.mObjCommonDB.addStandardRec2CommonDB(cmds[3], cmds[4], cmds[5], cmds[6], cmds[7],
                                cmds[8], cmds[9], cmds[10], cmds[11], cmds[12]);
                    }
                    break;

                case "CMD_DELETE_SAMPLE":
                    break;

                case "CMD_RENAME_SAMPLE":
                    break;

                case "CMD_RENAME_STANDARD":
                    break;

                case "CMD_DELETE_STANDARD":
                    break;

                case "CMD_HITCH_APPLIED":
                    break;

                case "CMD_TOLERENCES_APPLIED":
                    break;

            }
        }
        catch(Exception e)
        {
            e.getLocalizedMessage();
        }
    }

    private String verifyConnectionStatus()
    {
        // Callers that need a consistent check-and-set, such as beginTransaction, must hold the
        // service lock around this read.
        return mBusyState;
    }

    private void setToReadyState()
    {
        mBusyState = "ACTIVE";
    }

    private void setToBusyState()
    {
        mBusyState = "BUSY";
    }

    /**
     * Forwards a notification packet to every notification connection whose remote host differs
     * from the sender's, so clients on the sender's own host are not sent it. A failed write drops
     * and closes only that connection. Other failures, such as a sender stream missing from
     * mConnectedClientsoutputStreams, end the walk for the remaining connections.
     */
    private void updateToAllClients(byte[] cmd_pkt, OutputStream senderOutputStream)
    {
        try
        {
            Enumeration<OutputStream> itrRecvClients = mNotificationClientsOutputStreams.keys();

            while (itrRecvClients.hasMoreElements())
            {
                OutputStream objOutputStream = itrRecvClients.nextElement();
                String strClientHostAddress = mNotificationClientsOutputStreams.get(objOutputStream).getInetAddress().toString();
                if (!strClientHostAddress.equals(mConnectedClientsoutputStreams.get(senderOutputStream).getInetAddress().toString()))
                {
                    try
                    {
                        objOutputStream.write(cmd_pkt);
                    }
                    catch (IOException e)
                    {
                        Socket deadSocket = mNotificationClientsOutputStreams.remove(objOutputStream);
                        try
                        {
                            if (deadSocket != null)
                            {
                                deadSocket.close();
                            }
                        }
                        catch (IOException closeError)
                        {
                            closeError.getLocalizedMessage();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }
    }

    /**
     * stopSelf leads the system to call onDestroy, which releases both ports and the serial
     * device.
     */
    public void stopService()
    {
        stopSelf();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static ConvergenceService getServiceObj()
    {
        return mService;
    }

    /**
     * Returns the live notification table itself, not the command-connection table and not a copy,
     * so callers see later changes and share it with the service threads.
     */
    public Hashtable<OutputStream, Socket> getConnectedClientsInfo()
    {
        return mNotificationClientsOutputStreams;
    }

    private CommonDB getCommonDBObj()
    {
        // Returns null when CommonDBObjCreator has not set mObjCommonDB.
        try
        {
            return CommonDBObjCreator.mObjCommonDB;
        }
        catch(Exception e)
        {
           return null;
        }

    }

    /**
     * Insert records received from convergence client into new separate table.
     * @param tableRecords - tokens of the received CONVERGENCE_ADDITIONAL_TABLE packet
     */
    public void insertAdditionalTableRecords(String[] tableRecords)
    {
        try
        {
            // Tokens 2 to 16, fifteen fields, are passed to the table in order. A packet with
            // fewer tokens throws an index error, which is printed and otherwise ignored, and
            // nothing is inserted while CommonDB is null.
            if(CommonDBObjCreator.mObjCommonDB != null)
            {
                CommonDBObjCreator.mObjCommonDB.insertAdditionalTableRecords(tableRecords[2], tableRecords[3], tableRecords[4],
                        tableRecords[5], tableRecords[6], tableRecords[7], tableRecords[8], tableRecords[9],
                        tableRecords[10], tableRecords[11], tableRecords[12], tableRecords[13], tableRecords[14],
                        tableRecords[15], tableRecords[16]);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


}
