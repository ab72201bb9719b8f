/*
 * Runs a TCP server for external triggers: text commands from clients are passed to
 * EssentialsFrame on the handler's thread, and export pushes bytes to every connected client.
 * startServer stops any running server, reads the enable flag and port from shared preferences,
 * then starts a listener thread that accepts clients and hands each one to a pool of ten threads
 * running ClientTask. The mServerEnabled and mStopServer flags plus the start, stop and export
 * locks coordinate callers with these threads. mConnectedSockets, guarded by its own monitor, is
 * shared by the listener, stopServer and export.
 */
package com.belnetra.essentials.readOps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.belnetra.essentials.EssentialsFrame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExternalTriggerManager{
	SharedPreferences mPref = null;
	public Handler mHandler = null;
	private Context mContext;
	private int mPortNumber;
	/**
	 * Set true before the listener runs and false only as its thread ends; stopServer waits on
	 * this.
	 */
	private volatile boolean mServerEnabled = false;
	private volatile boolean mStopServer = false;
	private Object mStartLock = new Object();
	private Object mStopLock = new Object();
	private Object mExportLock = new Object();
	private ServerSocket mServerSocket;
	private ArrayList<Socket> mConnectedSockets = new ArrayList<Socket>();
	final ExecutorService clientProcessingPool = Executors.newFixedThreadPool(10);

	public static final String ENABLE_EXTERN_TRIG = "ENABLE_EXT_TRIG";
	public static final String PortNumber = "PortNumber";	
	public static final String ExternalTriggerConfig = "ExternalTriggerConfig";
	public static final String ExternalTrigger_PortNumber = "ExtTrig_PortNumber";
	public static final String IPAddress ="IPAddress";

	public ExternalTriggerManager(Context context) {
		mContext = context;
		mPref = context.getSharedPreferences(ExternalTriggerConfig, Context.MODE_PRIVATE);
		// Handler() binds to the constructing thread's looper, so commands posted by showMessage
		// run on that thread.
		mHandler = new Handler();
	}

	public void set(int portNumber)
	{
		mPortNumber = portNumber;
	}

	public void stopServer() {
		if(mServerEnabled) {
			// Closing the server socket makes the blocked accept throw; the listener then sleeps 2
			// s and sees mStopServer, so stopping can take about that long.
			mStopServer = true;
			if(mServerSocket!=null) {
				try {
					mServerSocket.close();
					synchronized(mConnectedSockets) {
						for(Socket socket:mConnectedSockets) {
							socket.close();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			synchronized(mStopLock) {
				try {
					// The loop guards against spurious wakeups; the listener clears mServerEnabled
					// just before its notify.
					while(mServerEnabled) {
						mStopLock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void startServer() {
		// Stops any running server first, so calling this again restarts with freshly read
		// settings.
		stopServer();

		boolean enabled = mPref.getBoolean(ENABLE_EXTERN_TRIG, false);
		if(enabled == false)
			return;

		mPortNumber = mPref.getInt(ExternalTrigger_PortNumber, 2000);

		Thread serverThread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				try {
					mServerEnabled = true;
					synchronized(mStartLock) {
						try {
							mStartLock.notify();
						} catch(Exception e) {

						}
					}

					// Listen on TCP port.
					try {
						mServerSocket = new ServerSocket(mPortNumber); 
					} catch(Exception e) {
						Log.e("ExternalTriggerManager", "Port " + mPortNumber + " cannot be bound", e);
						// Rethrown to the outer catch, which ends the thread; the cleanup below
						// still runs and releases a waiting stopServer.
						throw e;
					}

					while(!mStopServer){
						Socket socket = null;
						try {
							// Block until someone connects to this port.
							socket = mServerSocket.accept();
							if(socket!=null) {
								synchronized(mConnectedSockets) {
									mConnectedSockets.add(socket);
								}
								((EssentialsFrame)mContext).acknowledgeExtTrig("Connected to Server");
								// Each client gets its own task; with ten pool threads, an
								// eleventh concurrent client waits until one of them finishes.
								clientProcessingPool.execute(new ClientTask(socket));
							}									
						} catch(Exception e) {
							// Any accept failure, including the one caused by stopServer's close,
							// pauses 2 s before the loop rechecks the stop flag.
							Thread.sleep(2000);	
						}

					}
				} catch(Exception e) {
				} finally {
					try {
						if(mServerSocket!=null)
							mServerSocket.close();
					} catch(IOException e) {
					}
				}
				// Reset so a later startServer begins fresh; the list is cleared here but its
				// sockets are not closed here.
				mServerEnabled = false;
				mStopServer = false;
				synchronized(mConnectedSockets) {
					mConnectedSockets.clear();
				}
				synchronized(mStopLock) {
					try {
						mStopLock.notify();
					} catch(Exception e) {

					}
				}
			}
		});

		mServerEnabled = true;
		// Started under the lock, so its notify cannot come before this wait.
		synchronized(mStartLock) {
			serverThread.start();
			try {
				// Returns once the listener thread has set mServerEnabled; the port may not be
				// bound yet.
				mStartLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void export(final byte[] data) {
		if(mServerEnabled == false) {
			// With no running server, export first tries to start one; if the preference disables
			// it, no socket is connected and nothing is sent.
			startServer();
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				try {
					if(mConnectedSockets.size()>0) {
						int length;
						Socket[] sockets;
						// Copies the list under its lock so the writes below run without holding
						// it while the listener adds clients.
						synchronized(mConnectedSockets) {
							length = mConnectedSockets.size();
							sockets = new Socket[length];
							mConnectedSockets.toArray(sockets);
						}

						for (int i = 0; i < length; i++) {
							Socket socket = sockets[i];
							// Closed or unconnected sockets are removed from the shared list and
							// skipped.
							if(socket==null || socket.isClosed() || socket.isConnected()==false) {
								synchronized(mConnectedSockets) {
									mConnectedSockets.remove(socket);
								}
								continue;
							}

							try {
								OutputStream outputStream = socket.getOutputStream();
								// A write error for one client is swallowed so the others still
								// get the data.
								outputStream.write(data);
							} catch(Exception e) {
							}
						}
					}
				} catch(Exception e) {
				}

				synchronized(mExportLock) {
					try {
						// Wakes export's caller only after every write was attempted, so export
						// blocks until sending ends.
						mExportLock.notify();
					} catch(Exception e) {
					}
				}
			}
		});

		synchronized(mExportLock) {
			// Starting inside the lock keeps the thread's notify from arriving before this wait.
			thread.start();
			try {
				mExportLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void closeClientSocket(Socket socket) {
		try {
			if(socket!=null){
				socket.getOutputStream().close();
				socket.close();
			}
		} catch(Exception e) {
			e.getLocalizedMessage();
		}
	}

	/**
	 * Keeps reading until the received data ends with '#' or a space
	 */
	private byte[] readTotalBuffer(InputStream inputStream, byte[] bufferToRead, int read) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Later reads fetch at most as many bytes as the first read returned, e.g. 12 if the first
		// read got 12.
		byte[] buff = new byte[read];
		int readTot = 0;
		try {
			buffer.write(bufferToRead,0, read);
			readTot += read;
			byte[] readBuffer = buffer.toByteArray();
			do {
				try{
					// Only the last byte received is checked, so a terminator inside a chunk does
					// not end the message; e.g. "A#B" keeps reading.
					if(readBuffer[readTot-1]=='#' ||
							readBuffer[readTot-1]==' ')
						break;
					read = inputStream.read(buff,0, read);
					readTot += read;
					buffer.write(buff,0, read);
					readBuffer = buffer.toByteArray();
				} catch(Exception e) {
					// Any read failure ends the message with what was collected so far.
					e.printStackTrace();
					break;
				}
			} while(true);
		} catch(Exception e) {
			e.getLocalizedMessage();
		}

		return buffer.toByteArray();
	}

	private class ClientTask implements Runnable {
		private final Socket mClientSocket;

		private ClientTask(Socket clientSocket)
		{
			mClientSocket = clientSocket;
		}

		@Override
		public void run()
		{
			int read = -1;
			try {
				InputStream inputStream = mClientSocket.getInputStream();
				// Limits only the first read of each message; readTotalBuffer keeps reading until
				// a terminator.
				int maxBufferSize = 50;

				byte[] bufferToRead = new byte[maxBufferSize];
				do {

					read = inputStream.read(bufferToRead);
					// A negative count means the client closed its side; the loop ends and the
					// socket is closed.
					if(read<0)
						break;
					bufferToRead = readTotalBuffer(inputStream, bufferToRead, read);
					// The terminator ('#' or a space) ends the message and is no part of its last field.
					String strCmd = new String(bufferToRead).replaceFirst("[# ]$", "");
					Log.i("info", strCmd);
					// Handed off to the handler thread, so this thread goes straight back to
					// reading.
					showMessage(strCmd);
				} while(true);
				closeClientSocket(mClientSocket);
			} catch(IOException e) {
				e.getLocalizedMessage();
				closeClientSocket(mClientSocket);
				return;
			}
		}
	}

	public void showMessage(final String strMsg) {
		mHandler.post(new Runnable() {
			public void run() {
				EssentialsFrame essFrame = (EssentialsFrame)mContext;
				// Runs on the handler's looper thread, not on the client thread that received the
				// command.
				essFrame.doExternTrigCommand(strMsg);
			}
		});
	}
}
