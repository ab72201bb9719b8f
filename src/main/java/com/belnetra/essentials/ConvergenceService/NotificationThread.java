/*
 * Listens for frames on a local TCP port and forwards each one to an Android Handler. The
 * constructor starts a background thread that connects to port 7000 on the loopback address. The
 * thread then loops, reading a 4-byte header and the rest of the frame, whose total length is
 * given by header bytes 1-3 as digits, and posts each complete frame as a Message.
 * DisconnectToService ends the loop from another thread by closing the socket's input stream.
 */
package com.belnetra.essentials.convergenceservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class NotificationThread implements Runnable{

	public Socket mSocket;
	public static final String NW_ASYNC_NOTIFICATION_DATA = "async_notifcation_data";
	public static final int NW_ASYNC_RECEIVE 		  = 0x11;
	
	private Handler mHandler;
	private boolean mDisconnected;
	
	public NotificationThread(Handler handler) {
		this.mHandler = handler;
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			InputStream is;
			int count = 0;

			Socket socket = new Socket("127.0.0.1", 7000);
			// Shares a lock with DisconnectToService: if the disconnect came first, it could not
			// see this socket, so this thread returns and the finally block closes it.
			synchronized (this) {
				mSocket = socket;
				if (mDisconnected)
					return;
			}
			is = mSocket.getInputStream();
			// The 4 header bytes are read first; readTotalBuffer reads the rest of the frame
			// from the same stream.
			byte[] buffer = new byte[10];
			byte[] finalBuff;
			
			while (true) {
				//read total buffer
				count = 0;
				int read = 0;
				while (count < 4 && (read = is.read(buffer, count, 4 - count)) >= 0)
					count += read;
				// End of stream during the header ends the loop; a frame cut short later gives
				// null, which sendMessage drops, and a non-numeric length throws, ending the
				// thread through the catch.
				if (read < 0)
					break;
				finalBuff = readTotalBuffer(is, buffer, count);
				sendMessage(finalBuff);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (mSocket != null)
					mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void sendMessage(byte[] buff) {
		if (mHandler == null) {
			return;
		}

		if (buff != null) {
			Message msg = new Message();
			msg.what = NW_ASYNC_RECEIVE;
			Bundle bundle = new Bundle();
			bundle.putByteArray(NW_ASYNC_NOTIFICATION_DATA, buff);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	public void DisconnectToService() {
		try {
			synchronized (this) {
				mDisconnected = true;
				if (mSocket != null)
					mSocket.getInputStream().close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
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
	
}
