/*
 * Holds one measurement (names, ids, time, sensor settings, spectral and dark spectral arrays, XYZ
 * values, extra bytes, tolerances and text fields) and converts it to and from a versioned byte
 * blob. getMeasurementDataBlob writes the current layout, nesting the SensorInfo, HitchData and
 * Tolerances blobs as length-prefixed byte runs. loadMeasurementData reads the leading version and
 * then only the sections that version contains. The hitch and numeric sections go through
 * overridable accessor methods that report nothing in this class, so a plain instance writes only
 * their false flags.
 */
package com.belnetra.essentials.commonmodule;

import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.UUID;

public class MeasurementData {
	/**
	 * Codes for mnStdType. MeasurementRecord defaults to STD_TYPE_PHYSICAL, while this class
	 * starts at -1 until setStandardType or a version 6 or later blob sets it.
	 */
	public final static int STD_TYPE_PHYSICAL = 1;
	public final static int STD_TYPE_ADHOC    = 2;
	public final static int STD_TYPE_NUMERIC  = 3;
	public final static int STD_TYPE_RETRIEVAL  = 4;
	
	/**
	 * Written as the blob's first int, and the reader checks it section by section. A new section
	 * therefore needs a higher value here, must be appended after the version 7 strings, and needs
	 * a matching nVersion check in loadMeasurementData.
	 */
	protected int mSerializationVersion = 7;
	public String mRecordName = "";
	public String mActualRecordName = "";
	public long mTime;
	public String mRecordID = "";
	public double[] mXYZData;
	public double[] mSpectralData = null;
	public double[] mSpectDataDark = null;
	public byte[] mExtraData = null;
	public SensorInfo mSensorInfo;
	public HitchData mHitchDataObj = null;
	public boolean mHitched = false;
		
	public String mstrUserName = "";
	public String mstrStndzMode = "";
	public String mstrApplication = "";
	

	public double[] mTriScaleData = null;	
	public boolean mStdNumType = false;

	public String mStrGroupName = "";
	
	public Tolerances mTolerances = null;
	public int mnStdType = -1;
	public String mstrProductID = "";
	public String mstrExtraID =  "";
	
	/**
	 * Each new instance gets a random UUID as its id and the current time in milliseconds; loading
	 * a blob overwrites both.
	 */
	public MeasurementData() {
		mRecordID = UUID.randomUUID().toString();
		mTime = System.currentTimeMillis();
		mRecordName = "";
		mSensorInfo = new SensorInfo();
	}

	public int getVersion()
	{
		return mSerializationVersion;
	}
	
	public double[] getSpectralData() {
		return mSpectralData;
	}
	
	public void setSpectralData(double[] spectralData) {
		mSpectralData = spectralData;
	}
	
	public static boolean validateRecordName(String recordName) {
		return StringVSIds.isValidStringName(recordName);
	}

	/**
	 * Fields are written in a fixed order that loadMeasurementData mirrors step for step. Any
	 * exception is swallowed and null is returned.
	 */
	public byte[] getMeasurementDataBlob() {
		byte[] data = null;
		
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(bos);
			objectOutputStream.writeInt(mSerializationVersion);
			objectOutputStream.writeObject(mRecordName);
			objectOutputStream.writeObject(mRecordID);
			// The nested blob carries its own stream header, so it is length-prefixed and later
			// pulled out with readFully before SensorInfo.load parses it.
			byte[] sensorData = mSensorInfo.getBlob();
			if (sensorData != null) {
				objectOutputStream.writeInt(sensorData.length);
				objectOutputStream.write(sensorData);
			} else {
				objectOutputStream.writeInt(0);
			}
			objectOutputStream.writeLong(mTime);
			if (mSpectralData != null) {
				objectOutputStream.writeInt(mSpectralData.length);
				for (int nSpectCount = 0; nSpectCount < mSpectralData.length; nSpectCount++) {
					objectOutputStream.writeDouble(mSpectralData[nSpectCount]);
				}
			} else {
				objectOutputStream.writeInt(0);
			}

			if (mExtraData != null) {
				objectOutputStream.writeInt(mExtraData.length);
				objectOutputStream.write(mExtraData);
			} else {
				objectOutputStream.writeInt(0);
			}
			
			// The flag is always written. The length-prefixed HitchData blob follows only when the
			// flag is true, and a missing hitch object or a null nested blob writes a length of 0.
			objectOutputStream.writeBoolean(isHitched());
			if (isHitched()) {
				if (getHitchData() != null) {
					byte[] hitchData = getHitchData().getHitchDataBlob();
					if (hitchData != null) {
						objectOutputStream.writeInt(hitchData.length);
						objectOutputStream.write(getHitchData().getHitchDataBlob());
					} else {
						objectOutputStream.writeInt(0);
					}
				} else {
					objectOutputStream.writeInt(0);
				}
			}
			
			// Same pattern for the numeric section: a flag, then, if it is set, a count and that
			// many doubles from getTristimulusScaleData.
			objectOutputStream.writeBoolean(isNumericStdType());
			if (isNumericStdType()) {
				if (getTristimulusScaleData() != null) {
					double[] trestimulusData = getTristimulusScaleData();					
					if (trestimulusData != null) {
							objectOutputStream.writeInt(trestimulusData.length);
							for (int nCount = 0; nCount < trestimulusData.length; nCount++) {
									objectOutputStream.writeDouble(trestimulusData[nCount]);
							}
					} else {
						objectOutputStream.writeInt(0);
					}
				} else {
					objectOutputStream.writeInt(0);
				}
			}
			
			//Added in version 2
			if (mSerializationVersion > 1) {
				if (mSpectDataDark != null) {
					objectOutputStream.writeInt(mSpectDataDark.length);
					for (int nDarkSpectCount = 0; nDarkSpectCount < mSpectDataDark.length; nDarkSpectCount++) {
						objectOutputStream.writeDouble(mSpectDataDark[nDarkSpectCount]);
					}
				} else {
					objectOutputStream.writeInt(0);
				}
			}
			//Added in version 3
			objectOutputStream.writeObject(mActualRecordName);
			
			if (mXYZData != null) {
				objectOutputStream.writeInt(mXYZData.length);
				for (int nDarkSpectCount = 0; nDarkSpectCount < mXYZData.length; nDarkSpectCount++) {
					objectOutputStream.writeDouble(mXYZData[nDarkSpectCount]);
				}
			} else {
				objectOutputStream.writeInt(0);
			}
			//Added in version 5
					
			objectOutputStream.writeObject(mstrUserName);
			objectOutputStream.writeObject(mstrStndzMode);
			
			//Added in version 6
			objectOutputStream.writeObject(mstrApplication);
			
			objectOutputStream.writeInt(mnStdType);
			
			// A null mTolerances writes length 0, and the reader then keeps whatever Tolerances
			// object it already has.
			if(mTolerances != null) {
				byte[] tolData = mTolerances.getBlob();
				objectOutputStream.writeInt(tolData.length);
				objectOutputStream.write(tolData);
			} else {
				objectOutputStream.writeInt(0);
			}
			//Added in version 7
			objectOutputStream.writeObject(mstrExtraID);
			objectOutputStream.writeObject(mstrProductID);
			
			objectOutputStream.close();
			data = bos.toByteArray();
			bos.close();
		} catch (Exception ex) { }
		return data;
	}

	/**
	 * A null blob is ignored. Exceptions from a short or malformed blob are swallowed, so fields
	 * read before the failure keep their new values and later ones stay as they were. The finally
	 * block closes the stream on both paths.
	 */
	public void loadMeasurementData(byte[] data) {
		
		if(data==null)
			return;
		
		ObjectInputStream objectInputStream = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);			
			objectInputStream = createStringOnlyInputStream(bis);
			int nVersion = objectInputStream.readInt();
			mRecordName = (String) objectInputStream.readObject();
			mRecordID = (String) objectInputStream.readObject();
			
			byte[] readData;
			// Length 0 swaps in a default SensorInfo. Otherwise the existing object is reused and
			// SensorInfo.load overwrites its fields.
			int nLength = objectInputStream.readInt();
			if (nLength != 0) {
				readData = new byte[nLength];
				objectInputStream.readFully(readData);
				mSensorInfo.load(readData);
			} else {
				mSensorInfo = new SensorInfo();
			}
			LogRecorder.logRecord("Loading " + mRecordName + ": " + mSensorInfo.mSensorMode);
			mTime = objectInputStream.readLong();
			
			nLength = objectInputStream.readInt();
			// A count of 0 sets the array to null rather than leaving the previous data.
			if (nLength > 0) {
				mSpectralData = new double[nLength];
				for (int nCount = 0; nCount < nLength; nCount++) {
					mSpectralData[nCount] = objectInputStream.readDouble();
				}
			} else {
				mSpectralData = null;
			}
			
			nLength = objectInputStream.readInt();
			if (nLength > 0) {
				mExtraData = new byte[nLength];
				objectInputStream.readFully(mExtraData);
			} else {
				mExtraData = null;
			}

			// The hitch section is read only when the stored flag is true, matching the writer,
			// even though setHitchStatus here ignores the value.
			boolean bHitched = objectInputStream.readBoolean();
			setHitchStatus(bHitched);

			if (bHitched) {
				nLength = objectInputStream.readInt();
				if (nLength != 0) {
					HitchData hitchData = new HitchData();
					readData = new byte[nLength];
					objectInputStream.readFully(readData);
					hitchData.load(readData);
					setHitchedData(hitchData);
				} else
					setHitchedData(null);
			}
			
			boolean bNumericType = objectInputStream.readBoolean();
				setNumericStdType(bNumericType);
			
				// When the stored count is 0 the setter is not called, so any previous scale data
				// stays.
				if (bNumericType) {
					nLength = objectInputStream.readInt();
					if (nLength != 0) {
						double[] triData = new double[nLength];
						for (int nCount = 0; nCount < nLength; nCount++) {
							triData[nCount] = objectInputStream.readDouble();
						}
						setTristimulusScaleData(triData);
					}
				}
				//Added in version 2
				if (nVersion > 1) {
					nLength = objectInputStream.readInt();
					if (nLength > 0) {
						mSpectDataDark = new double[nLength];
						for (int nCount = 0; nCount < nLength; nCount++) {
							mSpectDataDark[nCount] = objectInputStream.readDouble();
						}
					} else {
						mSpectDataDark = null;
					}
				}
				//Added in version 3
				if (nVersion > 2) {
					mActualRecordName = (String) objectInputStream.readObject();		
				}
				//Added in version 4
				if (nVersion > 3) {
					nLength = objectInputStream.readInt();
					if (nLength > 0) {
						mXYZData = new double[nLength];
						for (int nCount = 0; nCount < nLength; nCount++) {
							mXYZData[nCount] = objectInputStream.readDouble();
						}
					}
					else {
						mXYZData = null;
					}
				}
				//Added in version 5
				if (nVersion > 4) {
					mstrUserName = (String) objectInputStream.readObject();
					mstrStndzMode = (String) objectInputStream.readObject();
				}
				//Added in version 6
				if (nVersion > 5) {
					mstrApplication = (String) objectInputStream.readObject();
					mnStdType = objectInputStream.readInt();
					// A Tolerances object is created only when bytes are present; a length of 0
					// keeps the existing mTolerances rather than clearing it.
					nLength = objectInputStream.readInt();
					if (nLength > 0) {
						byte[] byteTol = new byte[nLength];
						objectInputStream.readFully(byteTol);
						if (mTolerances == null)
							mTolerances = new Tolerances();
						mTolerances.load(byteTol);
					}
				}
				//Added in version 7
				if (nVersion > 6) {
					mstrExtraID = (String) objectInputStream.readObject();
					mstrProductID = (String) objectInputStream.readObject();
				}
				
				objectInputStream.close();
				bis.close();
		} catch (Exception ex) { 
		} finally {
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (Exception ex) { }
			}
		}
	}
	/**
	 * Only java.lang.String classes resolve and proxies are rejected. A blob holding any other
	 * object throws InvalidClassException inside loadMeasurementData, where it is swallowed.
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

	public int getStandardType() {
		return mnStdType;
	}
				
	public void setStandardType(int nStdType) {
		mnStdType = nStdType;
	}
	
	/**
	 * These hitch and numeric accessors are the hooks the blob methods call. Here they report
	 * false or null and the setters do nothing, so overriding them is what lets those sections
	 * carry data.
	 */
	public boolean isNumericStdType() {
		return false;
	}
	
	public void setNumericStdType(boolean bNumType) {
		
	}
	
	public double[] getTristimulusScaleData() {
		return null;
	}
	
	public void setTristimulusScaleData(double[] d3Data) {
		
	}
	
	public HitchData getHitchData() {
		return null;
	}
	public boolean isHitched() {
		return false;
	}

	public void setHitchedData(HitchData hitchData) {
		
	}
	
  public void setHitchStatus(boolean val) {
		
	}
}
