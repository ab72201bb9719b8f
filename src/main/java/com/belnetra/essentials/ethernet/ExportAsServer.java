/*
 * Serves export data to any number of TCP clients: a background thread accepts connections on the
 * configured port and records each socket, and export writes a buffer to every recorded socket.
 * startServer first stops any running server and blocks until the new thread signals it has begun.
 * stopserver closes the listening socket and blocks until the thread has cleaned up. export runs
 * its writes on a separate thread but waits for it to finish, so callers see it as synchronous.
 * The socket list is guarded by locking on itself.
 */
package com.belnetra.essentials.ethernet;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.documentinterface.Job;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class ExportAsServer {
	private int mPortNumber;
    private ServerSocket mServerSocket;
    
    
    /**
     * True from just before the accept thread starts until its cleanup ends; stopserver waits on
     * mStopLock for it to turn false.
     */
    private volatile boolean mServerEnabled;
    /**
     * Asks the accept loop to end; the thread clears it again on exit so the next start begins
     * fresh.
     */
    private volatile boolean mStopServer;
    private Object mStartLock;
    private Object mStopLock;
    private Object mExportLock;
    
    private ArrayList<Socket> mConnectedSockets;
    
    public ExportAsServer() {
    	mServerEnabled = false;
    	mStopServer = false;
    	mStartLock = new Object();
    	mStopLock = new Object();
    	mExportLock = new Object();
    	mConnectedSockets = new ArrayList<Socket>();
    }
    
    /**
     * Takes effect at the next startServer; a running server keeps its current port.
     */
    public void set(int portnumber) {
    	mPortNumber = portnumber;
    }
    
    /**
     * Removes the socket from the list under its lock, then closes it outside the lock.
     */
    private void dropSocket(Socket socket) {
    	synchronized (mConnectedSockets) {
    		mConnectedSockets.remove(socket);
    	}
    	if (socket != null) {
    		try {
    			socket.close();
    		} catch (IOException e) {
    		}
    	}
    }
    
    public void stopserver() {
    	if (mServerEnabled) {
    		mStopServer = true;
    		// Closing the listening socket makes a blocked accept throw; after the two-second
    		// pause the loop sees mStopServer and ends.
    		if (mServerSocket != null) {
    			try {
					mServerSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
			
			synchronized (mStopLock) {
				try {
					while (mServerEnabled) {
						mStopLock.wait();
					}
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
    	}
    }
    
    public void startServer() {
    	stopserver();
    	final Thread serverThread = new Thread (new Runnable() {			
			@Override
			public void run() {
	            try {
	                mServerEnabled = true;
					synchronized (mStartLock) {
						try {
							mStartLock.notify();
						} catch (Exception ex) {

						}
					}
					
					try {
						// If the port cannot be bound, the loop is skipped and the thread goes
						// straight to cleanup, leaving mServerEnabled false so a later export
						// tries again.
						mServerSocket = new ServerSocket (mPortNumber);
					}
					catch(Exception ex) {
						mStopServer = true;
					    
					}
					
	                while (!mStopServer) {
	                	try {
	                	Socket socket;
	                    		socket = mServerSocket.accept();
	                    		if (socket != null) {
	                    			synchronized (mConnectedSockets) {
	                    				mConnectedSockets.add(socket);
	                    			}
	                    		}
	                	}
	                	catch(Exception ex) {
	                		// an interrupt while waiting ends the server loop
	                		Thread.sleep(2000);
	                	}
                	}
	            }
	            catch(Exception ex) {
	            	
	            }
	             
	             finally {
	            	 try {
						if (mServerSocket != null) {
							mServerSocket.close();
						}
					} catch (IOException e) {
					
					}
	             }
	             // Cleanup closes every accepted client socket and empties the list, then wakes
	             // stopserver.
	             mServerEnabled = false;
	             mStopServer = false;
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
						} catch (Exception ex) {

						}
					}
	             
			}
		});
		
    	// Set before start so the flag is already true when startServer returns, whatever the
    	// thread's timing.
    	mServerEnabled = true;
		// Started under the lock, so its notify cannot come before this wait.
		synchronized (mStartLock) {
			serverThread.start();
			try {
				mStartLock.wait();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
    }
    
    public void export(final byte[] buffer) {
    	if (mServerEnabled == false) {
    		startServer();
    	}
    	
    	Thread exportThread = new Thread (new Runnable() {
			
			@Override
			public void run() {
				try {
					// With no connected clients the buffer is not sent to anyone.
					if (mConnectedSockets.size() > 0) {
						Socket socket = null;
						Socket sockets[];
						synchronized (mConnectedSockets) {
							// Works on a snapshot, so accepts and drops during the writes do not
							// disturb the loop.
							sockets = mConnectedSockets.toArray(new Socket[mConnectedSockets.size()]);
						}
						for (int i = 0; i < sockets.length; i++) {
							socket = sockets[i];
							// Closed or unconnected sockets are pruned instead of written to; a
							// failed write prunes its socket too.
							if (socket != null && !socket.isClosed() && socket.isConnected()) {
								try {
									OutputStream outputStream = socket.getOutputStream();
									outputStream.write(buffer);
									// One event is logged for each client that received the
									// buffer.
									ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_AUTO_EXPORT_JOBS, 
					 		  		        EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, 
					 		  		       EREventIDs.Event_CATEGORY_OPERATIONS, EREventIDs.Event_IMPORT_JOBS, EREventIDs.Event_SEVERITY_NONE);
								}
								catch(Exception ex) {
									dropSocket(socket);
								
								}
							}
							else {
								dropSocket(socket);
							}
						}
					}
				}
				catch(Exception ex) {
					
				}
				synchronized (mExportLock) {
					try {
						mExportLock.notify();
					} catch (Exception ex) {
						
					}
				}
			}
		});
		// Same handshake as in startServer: the caller blocks here until the writes have finished.
		synchronized (mExportLock) {
			exportThread.start();
			try {
				mExportLock.wait();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		
    }
}
