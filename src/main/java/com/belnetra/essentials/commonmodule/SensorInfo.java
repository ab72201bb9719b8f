/*
 * Describes a sensor's spectral range, mode, identity and hardware settings, compares two
 * descriptions, and converts a description to and from a byte blob. isMatching checks a fixed
 * subset of fields and leaves a message for getErrorMsg. getBlob and load share one field order,
 * and load reads through a stream that resolves only String classes. clear empties the descriptive
 * fields, and load uses it for a null blob.
 */
package com.belnetra.essentials.commonmodule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class SensorInfo {
	public int mVersion = 1;
	public String mSensorName = "Vista";
	public int mStartWL = 400;
	public int mEndWL = 700;
	public int mInterval = 10;
	/**
	 * Starts at 0 and is not derived from the start, end and interval fields; it changes only by
	 * assignment, clone or load.
	 */
	public int mSpectralPointCount;
	public String mSensorMode = "TTRAN - Total Transmission";
	
	public String mSerialNumber = "0000000";
	public String mFirmWareVersion = "";
	public int mLensSize = 0;
	public String mSensorType = "Vista";
	public int mUVFilterPos = 0;
	public double mPortPlateSize = 0.0;
	/**
	 * Set on every isMatching call: the first mismatch message, or empty after a full match. clear
	 * also empties it.
	 */
	private String mErrorMsg = "";
	
	/**
	 * Copies every public field except mVersion, which stays at the new instance's default of 1.
	 * mErrorMsg also starts empty.
	 */
	public Object clone() {
		
		SensorInfo sensorInfo = new SensorInfo();		
		sensorInfo.mSensorName = mSensorName;
		sensorInfo.mStartWL = mStartWL;
		sensorInfo.mEndWL = mEndWL;
		sensorInfo.mInterval = mInterval;
		sensorInfo.mSpectralPointCount = mSpectralPointCount;
		
		sensorInfo.mSensorMode = mSensorMode;
		sensorInfo.mSerialNumber = mSerialNumber;
		sensorInfo.mFirmWareVersion = mFirmWareVersion;
		sensorInfo.mLensSize = mLensSize;		
		sensorInfo.mSensorType = mSensorType;
		sensorInfo.mUVFilterPos = mUVFilterPos;
		sensorInfo.mPortPlateSize = mPortPlateSize;
		
		return sensorInfo;
	}
	
	
	/**
	 * Checks run in a fixed order and stop at the first difference. The name is compared ignoring
	 * case. Interval, mode, serial number, firmware, type and port plate size are not compared.
	 * Example: a start of 400 against 380 fails with the start wavelength message even if later
	 * fields also differ.
	 */
	public boolean isMatching(SensorInfo sensorInfo) {
		
		if (!sensorInfo.mSensorName
				.equalsIgnoreCase(mSensorName)) {
			mErrorMsg = "Sensor Name Mismatch";
			return false;
		}
		
		if (sensorInfo.mStartWL != mStartWL) {
			mErrorMsg = "Sensor Start Wavelength Mismatch";
			return false;
		}
		
		if (sensorInfo.mEndWL != mEndWL) {
			mErrorMsg = "Sensor End Wavelength Mismatch";
			return false;
		}
		
		if (sensorInfo.mSpectralPointCount != mSpectralPointCount) {
			mErrorMsg = "Sensor Spectral point count Mismatch";
			return false;
		}
	
		if (sensorInfo.mLensSize != mLensSize) {
			mErrorMsg = "Sensor Lens size Mismatch";
			return false;
		}

		if (sensorInfo.mUVFilterPos != mUVFilterPos) {
			mErrorMsg = "Sensor UV Filter position Mismatch";
			return false;
		}

		mErrorMsg = "";
		return true;
	}
	
	
	public String getErrorMsg() {
		return mErrorMsg;
	}
	
	/**
	 * Order: version, start, end, interval, point count, name, mode, serial, firmware, lens size,
	 * type, UV filter position, port plate size. load reads the same order, so new fields must go
	 * at the end of both. Exceptions are swallowed and null is returned.
	 */
	public byte[] getBlob() {
		byte[] data = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(bos);
			objectOutputStream.writeInt(mVersion);
			objectOutputStream.writeInt(mStartWL);
			objectOutputStream.writeInt(mEndWL);
			objectOutputStream.writeInt(mInterval);
			objectOutputStream.writeInt(mSpectralPointCount);
			objectOutputStream.writeObject(mSensorName);
			objectOutputStream.writeObject(mSensorMode);
			objectOutputStream.writeObject(mSerialNumber);
			objectOutputStream.writeObject(mFirmWareVersion);
			objectOutputStream.writeInt(mLensSize);
			objectOutputStream.writeObject(mSensorType);
			objectOutputStream.writeInt(mUVFilterPos);
			objectOutputStream.writeDouble(mPortPlateSize);
			
			objectOutputStream.close();
			data = bos.toByteArray();
			bos.close();
		
		} catch (Exception e) {	}
		return data;
	}
	
	/**
	 * A null blob resets the fields through clear rather than leaving them. On a malformed blob
	 * the exception is swallowed, so fields read so far are updated and the rest stay as before.
	 * The leading version int is consumed to reach the fields.
	 */
	public void load(byte[] data) {	
		if(data==null)
		{
			clear();
			return;
		}
		
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			ObjectInputStream objectInputStream = createStringOnlyInputStream(bis);
			int nVersion = objectInputStream.readInt();
			mStartWL = objectInputStream.readInt();
			mEndWL = objectInputStream.readInt();
			mInterval = objectInputStream.readInt();
			mSpectralPointCount = objectInputStream.readInt();
			mSensorName = (String)objectInputStream.readObject();
			mSensorMode = (String)objectInputStream.readObject();

		
			mSerialNumber = (String)objectInputStream.readObject();
			mFirmWareVersion = (String)objectInputStream.readObject();
			mLensSize = objectInputStream.readInt();	
			mSensorType = (String)objectInputStream.readObject();
			mUVFilterPos = objectInputStream.readInt();	
			mPortPlateSize = objectInputStream.readDouble();	
			objectInputStream.close();
			bis.close();
		} catch (Exception ex) { }
	}

	/**
	 * Only java.lang.String resolves; any other class or proxy raises InvalidClassException, which
	 * load swallows.
	 */
	private static ObjectInputStream createStringOnlyInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!String.class.getName().equals(desc.getName()))
					throw new InvalidClassException(desc.getName(), "Unexpected class in stream");
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Unexpected proxy class in stream");
			}
		};
	}

	/**
	 * Sets fields to zero or empty, not to the defaults such as "Vista" and 400 to 700 that a new
	 * instance gets; mVersion is left as it is.
	 */
	public void clear() {
		mSensorName = "";
		mStartWL = 0;
		mEndWL = 0;
		mInterval = 0;
		mSpectralPointCount = 0;
		mSensorMode = "";
		mSerialNumber = "";
		mFirmWareVersion = "";
		mLensSize = 0;
		mSensorType = "";
		mUVFilterPos = 0;
		mPortPlateSize = 0.0;
		mErrorMsg = "";
	}
}
