/*
 * Converts discovery details to and from a byte blob using Java object streams. getBlob writes the
 * mode, name, serial, license flag, a parameter count and then each parameter; loadBlob reads them
 * back in the same order. A null or empty parameter array both encode as count 0 and decode as
 * null.
 */
package com.belnetra.essentials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DiscoverInfo 
{
	public int mDiscoveryMode;
	public String mSensorName;
	public String mSerialNumber;
	public boolean mLicenseSupport;
	public Object[] mDiscoveryParams;
	
	public DiscoverInfo ()
	{
		
	}
	
	/**
	 * A null blob leaves every field unchanged. If reading fails partway, fields read before the
	 * failure keep their new values, the rest keep their old ones, and the exception is swallowed.
	 */
	public void loadBlob(byte[] blob)
	{
		if (blob == null)
		{
			return;
		}
		
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(blob);
			ObjectInputStream ois = new ObjectInputStream(bais);
			
			mDiscoveryMode = ois.readInt();
			
			mSensorName = (String) ois.readObject();
			
			mSerialNumber = (String) ois.readObject();
			
			mLicenseSupport = ois.readBoolean();
			
			int size = ois.readInt();
			if (size != 0)
			{
				mDiscoveryParams = new Object[size];
				
				for (int i=0; i<size; i++)
				{
					mDiscoveryParams[i] = ois.readObject();
				}
			}
			else
			{
				mDiscoveryParams = null;
			}
		}catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Returns null if any write throws, for example when a parameter is not Serializable; the
	 * exception is swallowed.
	 */
	public byte[] getBlob()
	{
		byte[] res = null;
		
		try {
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			
			oos.writeInt(mDiscoveryMode);
			
			oos.writeObject(mSensorName);
			
			oos.writeObject(mSerialNumber);
			
			oos.writeBoolean(mLicenseSupport);
			
			if (mDiscoveryParams != null)
			{
				int arraySize = mDiscoveryParams.length;
				oos.writeInt(arraySize);
				
				for (int i=0; i<arraySize; i++)
				{
					oos.writeObject(mDiscoveryParams[i]);
				}
			}
			else
			{
				oos.writeInt(0);
			}
			
			
			oos.close();
			res = baos.toByteArray();
			baos.close();

		}catch(Exception e)
		{
			
		}
		
		return res;
	}
}
