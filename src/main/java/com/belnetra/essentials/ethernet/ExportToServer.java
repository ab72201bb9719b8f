/*
 * Runs a TCP listener on a background thread that adds accepted client sockets to a shared list,
 * and sends byte arrays to every client still connected. set stores the port and must come before
 * startServer, which first stops any running listener. Volatile flags and three lock objects carry
 * the start, stop and export handshakes between the caller and the worker threads, so each public
 * call returns only after its thread has signalled.
 */
package com.belnetra.essentials.ethernet;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class ExportToServer {
	
	private int mPortNumber;
	private ServerSocket mServerSocket=null;
	private volatile boolean mServerEnabled=false;
	private volatile boolean mStopServer=false;
	private Object mStartLock=new Object();
	private Object mStopLock=new Object();
	private Object mExportLock=new Object();
	private ArrayList<Socket> mConnectedSockets=new ArrayList<Socket>();
	
	public ExportToServer() {
	}
	
	public void set(int portNumber) {
		mPortNumber = portNumber;
	}
	
	/**
	 * Closing the server socket makes a blocked accept throw, so the loop can see mStopServer; the
	 * wait then lasts until the worker clears mServerEnabled. Because the worker sleeps two
	 * seconds after a failed accept, a stop usually takes about that long.
	 */
	public void stopserver() {
		if(mServerEnabled) {
			mStopServer=true;
			if(mServerSocket!=null){
				try {
					mServerSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			synchronized (mStopLock) {
				try {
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
		
		// Stopping first means only one accept loop owns mServerSocket at a time.
		stopserver();
		Thread thServer=new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mServerEnabled=true;
					synchronized (mStartLock) {
						try {
							mStartLock.notify();
						}
						catch(Exception err) {

						}
					}
					try {
						// If the socket cannot be opened, the loop below ends at once and the
						// server is no longer enabled.
						mServerSocket = new ServerSocket(mPortNumber);
					} catch (Exception e) {
						mStopServer=true;
					}
					while (true) {
						if(mStopServer)  {
							break;
						}
						try {
							Socket socket = mServerSocket.accept();
							if (socket != null) {
								synchronized (mConnectedSockets) {
									mConnectedSockets.add(socket);
								}
							}
						} catch (Exception e) {
							// The sleep stops a failing accept from spinning; an interrupt here
							// ends the loop through the outer catch.
							Thread.sleep(2000);
						}
					}

				} catch (Exception e) {
				} finally {
					try {
						if (mServerSocket != null) {
							mServerSocket.close();
						}
					} catch (IOException e) {
					}
				}
				// Resets state so startServer can run again, and closes and forgets every accepted client.
				mServerEnabled=false;
				mStopServer=false;
				synchronized (mConnectedSockets) {
					for (Socket s : mConnectedSockets) {
						try {
							s.close();
						} catch (IOException e) {
						}
					}
					mConnectedSockets.clear();
				}
				synchronized (mStopLock) {
					try {
						mStopLock.notify();
					}
					catch(Exception err) {

					}
				}

			}
		});

		// Set before the thread runs, so a stopserver call in the meantime sees a live server.
		// Holding mStartLock across start keeps the worker's notify from firing before wait
		// releases the lock, so the signal is not lost; the caller resumes before the port is
		// opened.
		mServerEnabled=true;
		synchronized (mStartLock) {
			thServer.start();
			try {
				mStartLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void export(byte[] data) {
		if(!mServerEnabled) 
			startServer();
		// Writes run on a separate thread, yet the caller waits on mExportLock, so export returns
		// only after each write has been tried; data is not kept for clients that connect later.
		Thread th=new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					if(mConnectedSockets.size()>0) {
						Socket[] connectedSockets;
						synchronized (mConnectedSockets) {
							// Copies the list so the accept thread can add clients while this loop
							// writes.
							connectedSockets=mConnectedSockets.toArray(new Socket[0]);
						}
						for(int i=0;i<connectedSockets.length;i++) {
							Socket socket = connectedSockets[i];
							if(socket==null || socket.isClosed() || !socket.isConnected()) {
								synchronized (mConnectedSockets) {
									mConnectedSockets.remove(socket);
								}
								continue;
							}
							try {
								// A failed write drops that client only; its socket is closed and
								// removed from the list.
								socket.getOutputStream().write(data);
							}
							catch(Exception err) {
								synchronized (mConnectedSockets) {
									mConnectedSockets.remove(socket);
								}
								try {
									socket.close();
								} catch (IOException e) {
								}
								
							}
						}
					}
				}
				catch(Exception err) {
					
				}
				synchronized (mExportLock) {
					try {
						mExportLock.notify();
					}
					catch(Exception err) {

					}
				}
			}
		});
		
		synchronized(mExportLock) {
			th.start();
			try {
				mExportLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
