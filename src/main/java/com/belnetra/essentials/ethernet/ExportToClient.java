/*
 * Sends byte arrays to one remote host through NWComm. set closes any open link and stores the
 * address and port, and export then connects on demand before sending.
 */
package com.belnetra.essentials.ethernet;

import android.content.Context;

import com.belnetra.essentials.R;
import com.belnetra.essentials.nwcomm.NWComm;

public class ExportToClient {
	
	private Context mContext=null;
	private NWComm mNWComm=null;
	private String mErrorMessage=null;
	
	public ExportToClient(Context context) {
		mContext=context;
		mNWComm=new NWComm(mContext);

	}

	public void set(String ipAddress, int portNumber) {
		mNWComm.close();
		Object connectionArgs[]={
				ipAddress,portNumber
		};
		mNWComm.setCommArgs(connectionArgs);
	}
	
	public String getErrorMsg() {
		return mErrorMessage;
	}

	public boolean export(byte[] data) {
		
		// A failed connect stores a localized message for getErrorMsg, and later successes leave
		// that message in place; true only means a link existed, since the result of send is not
		// checked.
		if(!mNWComm.isConnected()) {
			mNWComm.connect();
			if(!mNWComm.isConnected()) {
				mErrorMessage=mContext.getResources().getString(R.string.export_failed_Unable_connect);
				return false;
			}
		}
		mNWComm.send(data,5000);
		return true;
	}
	
	public void close() {
		try {
			mNWComm.close();
		}
		catch(Exception err) {
			
		}
	}

}
