/*
 * Holds one mail account's server and login settings and converts them to and from a byte array
 * with Java object streams. getBlob writes the fields in a fixed order and loadBlob reads them
 * back in that same order, so the two methods must change together.
 */
package com.belnetra.essentials.mailcompose;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MailAccount {
	public float mVersion = 1.0f;
	public String mAccountName;
	public String mServer;
	public int mPort;
	public String mFrom;
	public String mPassword;
	public boolean mEnableSSL;
	public boolean mEnableAuthentication;
	
	/**
	 * Null leaves all fields unchanged. If reading fails partway, fields read before the failure
	 * keep their new values and an IllegalArgumentException is thrown.
	 */
	public void loadBlob(byte[] strData) {
		if(strData == null) {
			return;
		}
		try 
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(strData);
			ObjectInputStream ois = new ObjectInputStream(bis);	
			
			// The reads must match getBlob's write order exactly; reordering either side shifts
			// every later field.
			mVersion = ois.readFloat();
			mAccountName = (String)ois.readObject();		
			mServer = (String)ois.readObject();
			mPort = ois.readInt();
			mFrom =  (String)ois.readObject();
			mPassword =  (String)ois.readObject();
			mEnableSSL = ois.readBoolean();
			mEnableAuthentication = ois.readBoolean();
			ois.close();
			bis.close();
		}
		catch (Exception e)
		{	
			throw new IllegalArgumentException("Unreadable account data", e);
		}
	}
	
	public byte[] getBlob() {
		// Stays null if writing fails, so callers get null rather than a partial array.
		byte[] strData = null;
		try 
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);			
			oos.writeFloat(mVersion);
			oos.writeObject(mAccountName);
			oos.writeObject(mServer);
			oos.writeInt(mPort);
			oos.writeObject(mFrom);
			oos.writeObject(mPassword);
			oos.writeBoolean(mEnableSSL);
			oos.writeBoolean(mEnableAuthentication);
			oos.close();
			// The array is taken after oos.close so that buffered stream data has been flushed
			// into bos.
			strData = bos.toByteArray();
			bos.close();		
		}
		catch (Exception e)
        {   
		}
        return strData;
	}
}
