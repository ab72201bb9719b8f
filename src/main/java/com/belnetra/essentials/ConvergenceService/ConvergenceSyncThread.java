/*
 * Runs blocking socket work (connecting, writing bytes, reading one framed reply) on a new
 * background thread while the calling thread waits for it. Each public method stores its arguments
 * in fields, sets a mode, starts a Thread on this object and polls in lock() until run() has
 * called the matching private worker and set the completion flag. It then returns the result left
 * in a field. Because inputs, outputs and the flag are instance fields, one instance handles one
 * call at a time.
 */
package com.belnetra.essentials.convergenceservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

public class ConvergenceSyncThread implements Runnable {

	private NWModeType mModeType;
	/**
	 * Cleared by each public method before its thread starts and set by run() afterwards; volatile
	 * so the polling caller sees the write.
	 */
	private volatile boolean mThreadCompleted;

	private String mIPAdress;
	private int mPortNumber;
	private Socket mSocket;
	private boolean mConnectionStatus;

	private byte[] mDataSend;
	private boolean mSendStatus;
	private OutputStream mOutStream;

	private byte[] mDataRecv;
	private InputStream mInputStream;
	private int mResponseTimeOut;
	
	private enum NWModeType {
		MODE_CONNECT, MODE_RECV, MODE_SEND
	}

	@Override
	public void run() {
		if (mModeType == NWModeType.MODE_CONNECT)
			connect();
		else if (mModeType == NWModeType.MODE_SEND)
			send();
		else if (mModeType == NWModeType.MODE_RECV)
			recv();

		mThreadCompleted = true;
	}

	public Socket connect(String iIPAddress, int iPortNumber) {
		mThreadCompleted = false;
		mModeType = NWModeType.MODE_CONNECT;
		mIPAdress = iIPAddress;
		mPortNumber = iPortNumber;

		new Thread(this).start();
		lock();
		// Null when the attempt failed, because the private connect() swallows every exception.
		return mSocket;
	}

	private void connect() {

		mSocket = null;
		try {
			mSocket = new Socket(mIPAdress, mPortNumber);
		}  catch (Exception e) {
			mSocket = null;
		} 
	}

	public boolean send(byte[] iDataSend, OutputStream iOS) {
		mThreadCompleted = false;
		mModeType = NWModeType.MODE_SEND;

		mDataSend = iDataSend;
		mOutStream = iOS;

		new Thread(this).start();
		lock();
		return mSendStatus;
	}

	private void send() {
		mSendStatus = false;
		if (mOutStream != null) {
			try {
				mOutStream.write(mDataSend); // write data to service
				mSendStatus = true;
			} catch (Exception e) {
				mSendStatus = false;
			}
		}
	}

	/**
	 * Returns the payload of one framed reply. Returns null for a null stream, an early end of stream
	 * or any error.
	 */
	public byte[] recv(InputStream iIS, int iResponseTimeOut)
			throws IOException {
		mThreadCompleted = false;
		mModeType = NWModeType.MODE_RECV;

		mInputStream = iIS;
		mResponseTimeOut = iResponseTimeOut;

		new Thread(this).start();
		lock();
		return mDataRecv;
	}

	private void recv() {
		int count =0;
		byte[] recBuff;
		ArrayList<String> updateCmdList=null;
	
		mDataRecv=null;
		if (mInputStream == null)
			return;
		try {
			// The read timeout applies only when this instance connected earlier; a timeout throws
			// out of read and the reply becomes null.
			if (mSocket != null)
				mSocket.setSoTimeout(mResponseTimeOut);
			recBuff= new byte[10];
			int read = 0;
			// Collects exactly the 4 header bytes; if the stream ends first, count stays below 4
			// and readTotalBuffer returns null.
			while (count < 4 && (read = mInputStream.read(recBuff, count, 4 - count)) >= 0)
				count += read;
			recBuff = readTotalBuffer(mInputStream, recBuff, count);
			if (recBuff == null)
				return;
			updateCmdList = new ArrayList<String>();
			parseRecvBuff(recBuff,updateCmdList);
			mDataRecv = updateCmdList.get(0).getBytes();
			
		} catch (Exception e) {
			System.out.println("Recv Exception--"+e.getMessage());
			mDataRecv=null;
		}
	}
	private void parseRecvBuff(byte[] iCmdData,ArrayList<String> oUpdateCmdList) {
		String readStr = new String(iCmdData);
		// The pattern matches a run of one or more '+' characters, and the payload is the text
		// between the first and second run; with no '+' the index 1 access throws and recv yields
		// null.
		String[] rStr = readStr.split("\\+++");
		oUpdateCmdList.add(0,rStr[1]);

	}
	private byte[] readTotalBuffer(InputStream is, byte[] buffer, int count) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] finalBuff;
		int totalBuffLength = 0;
		if (count < 4)
			return null;
		output.write(buffer, 0, count);

		// bytes 1-3 of the header carry the total message length as digits
		totalBuffLength = Integer.parseInt(String.format("%c%c%c",
				buffer[1],
				buffer[2],
				buffer[3]));
		// Example: header bytes 1-3 '0','1','2' give 12, so after the 4 header bytes the loop
		// reads 8 more, at most 10 per read; a length under 4 returns null, and non-digits throw
		// into recv's catch.
		if (totalBuffLength < output.size())
			return null;
		while (totalBuffLength != output.size()) {
			try {
				count = is.read(buffer, 0,
						Math.min(buffer.length, totalBuffLength - output.size()));
				if (count < 0)
					return null;
				output.write(buffer, 0, count);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		finalBuff = output.toByteArray();

		return finalBuff;
	}

	private void lock() {
		while (mThreadCompleted == false) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException ie) {
			}
		}
	}

}
