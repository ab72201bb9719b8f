/*
 * Wraps an NWComm connection for pushing export data to a remote host: set stores the address and
 * port, closing any earlier connection, and export connects lazily before sending, recording a
 * message when it cannot connect.
 */
package com.belnetra.essentials.ethernet;

import android.content.Context;

import com.belnetra.essentials.nwcomm.NWComm;

public class ExportAsClient {
	
	private NWComm mNWComm;
	private String mErrorMessage;

	public ExportAsClient(Context context) {
		mNWComm = new NWComm(context);
	}
	
	public void set(String ipaddress, int port) {
		mNWComm.close();
		Object[] parm = {ipaddress, port};
        mNWComm.setCommArgs(parm);
	}
	
	public String getErrorMsg() {
		return mErrorMessage;
	}
	
	public boolean export(byte[] buffer) {
		if (!mNWComm.isConnected()) {
			mNWComm.connect();
			if (!mNWComm.isConnected()) {
				mErrorMessage = "Export failed. Unable to connect.";
				return false;
			}
		}
        mNWComm.send(buffer, 5000);
        return true;		
	}
	
	public void close() {
		try {
			mNWComm.close();
		}
		catch(Exception ex) {
			
		}
	}
}
