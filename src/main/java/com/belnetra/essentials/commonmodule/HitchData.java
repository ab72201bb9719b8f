/*
 * Holds a hitch record (a data array, a matching factor array, the mScale and mIllObs strings and
 * two enum choices) and turns it into a byte blob and back. getHitchDataBlob writes the fields in
 * a fixed order with count-prefixed arrays. load reads them back in that same order, through a
 * stream that resolves only String classes. setTriStimulusHitchData fills the arrays and enum
 * choices, and getTriStimulusHitchData combines the first three entries of both arrays by adding
 * or multiplying them.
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

public class HitchData {
	private int mSerializationVersionID = 1;
	
	public double[] mHitchData = null;
	public double[] mHitchFactor = null;
	public String mScale = "";
	public String mIllObs = "";
	/**
	 * Stored in blobs by ordinal, so reordering or inserting constants in either enum changes the
	 * meaning of blobs already written.
	 */
	public enum HitchType {
		HITCH_ADDITIVE,HITCH_RATIO
	}
	public enum HitchMethod {
		HITCH_TRISTIMULUS,HITCH_SPECTRAL
	}
	
	public HitchMethod mHitchMethod = HitchMethod.HITCH_TRISTIMULUS;
	public HitchType mHitchType = HitchType.HITCH_ADDITIVE;
		
	/**
	 * Layout: version int, mScale, mIllObs, type ordinal, method ordinal, then each array as an
	 * int count followed by that many doubles. Any exception is swallowed and null is returned
	 * instead of a partial blob.
	 */
	public byte[] getHitchDataBlob() {
		byte[] data = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(bos);
			objectOutputStream.writeInt(mSerializationVersionID);
			objectOutputStream.writeObject(mScale);
			objectOutputStream.writeObject(mIllObs);
			objectOutputStream.writeInt(mHitchType.ordinal());
			objectOutputStream.writeInt(mHitchMethod.ordinal());
			
			// A null array and an empty array both write a count of 0, so load cannot tell them
			// apart.
			int nLength = 0;
			if (mHitchData == null) {
				objectOutputStream.writeInt(nLength);
			} else {			
				nLength = mHitchData.length;
				objectOutputStream.writeInt(nLength);
				if (nLength != 0) {
					for (int nCount = 0; nCount < mHitchData.length; nCount++) {
						objectOutputStream.writeDouble(mHitchData[nCount]);
					}
				}
			}
			
			nLength = 0;
			if (mHitchFactor == null) {
				objectOutputStream.writeInt(nLength);
			} else {
				nLength = mHitchFactor.length;
				objectOutputStream.writeInt(nLength);
				if (nLength != 0) {
					for (int nCount = 0; nCount < nLength; nCount++) {
						objectOutputStream.writeDouble(mHitchFactor[nCount]);
					}
				}
			}
			
			objectOutputStream.close();
			data = bos.toByteArray();
			bos.close();
		
		} catch (Exception e) { }
		return data;
	}
	
	/**
	 * Reads exactly the order getHitchDataBlob writes, and a null blob leaves the object
	 * untouched. If reading fails partway, the exception is swallowed: fields assigned before the
	 * failure keep their new values and the rest keep their old ones.
	 */
	public void load(byte[] data) {	
		if(data==null)
			return;
		
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			ObjectInputStream objectInputStream = createStringOnlyInputStream(bis);
			int nVersion = objectInputStream.readInt();
			
			mScale = (String)objectInputStream.readObject();
			mIllObs = (String)objectInputStream.readObject();
			// An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException, which the
			// catch below swallows, leaving this field and everything after it unchanged.
			mHitchType = HitchType.values()[objectInputStream.readInt()];
			mHitchMethod = HitchMethod.values()[objectInputStream.readInt()];
					
			int nLength = 0;
			nLength = objectInputStream.readInt();
			// A count of 0 maps back to null, so an array saved empty loads as null.
			if (nLength == 0) {
				mHitchData = null;
			} else {									
				mHitchData = new double[nLength];
				for (int nCount = 0; nCount < nLength; nCount++) {
					mHitchData[nCount] = objectInputStream.readDouble();
				}
			}
			
			nLength = 0;
			nLength = objectInputStream.readInt();
			if (nLength == 0) {
				mHitchFactor = null;
			} else {
				mHitchFactor = new double[nLength];
				for (int nCount = 0; nCount < nLength; nCount++) {
					mHitchFactor[nCount] = objectInputStream.readDouble();
				}
			}
			
			objectInputStream.close();
			bis.close();
		} catch (Exception ex) { }
	}
	
	/**
	 * Each String written with writeObject carries a class descriptor. This override lets only
	 * java.lang.String resolve and rejects any other class or proxy with InvalidClassException,
	 * which load then swallows.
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
	
	public int getSerializationVersionID() {
		return mSerializationVersionID;
	}

	/**
	 * Both arrays must be non-null, or nothing changes. Tristimulus mode allocates three slots
	 * each while the copy loops run over the input lengths, so the inputs must hold at most three
	 * values there; spectral mode sizes each array to its input. The stored arrays are fresh
	 * copies, so later writes to the arguments do not reach this object.
	 */
	public void setTriStimulusHitchData(double[] tristimulusData, double[] hitchFactor, boolean bAdditive,
			boolean bTriStimulus) {	
		if(tristimulusData == null || hitchFactor == null)
			return;
		
		if(bTriStimulus)
		{
			mHitchMethod = HitchMethod.HITCH_TRISTIMULUS;
			mHitchData = new double[3];
			mHitchFactor = new double[3];
		}
		else
		{
			mHitchMethod = HitchMethod.HITCH_SPECTRAL;
			mHitchData = new double[tristimulusData.length];
			mHitchFactor = new double[hitchFactor.length];
		}
		
		if(bAdditive)
			mHitchType = HitchType.HITCH_ADDITIVE;
		else
			mHitchType = HitchType.HITCH_RATIO;
		for(int nCount = 0; nCount < tristimulusData.length; nCount++)
			mHitchData[nCount] = tristimulusData[nCount];
		
		for(int nCount = 0; nCount < hitchFactor.length; nCount++)
			mHitchFactor[nCount] = hitchFactor[nCount];
	}

	/**
	 * The result depends on strIllObs equalling mIllObs exactly. On a match, both arrays must be
	 * non-null with at least three entries. Example: mHitchData {50, 10, 20} and mHitchFactor {1,
	 * 0.5, 2} give {51, 10.5, 22} when additive and {50, 5, 40} when ratio. Otherwise null is
	 * returned.
	 */
	public double[] getTriStimulusHitchData(String strScale, String strIllObs,
			Object observerAngle) {
		if (mIllObs.equals(strIllObs)) {
			double[] d3HitchData = new double[3];
			if(mHitchType == HitchType.HITCH_ADDITIVE) {				
				for(int nCount = 0; nCount < 3; nCount++)
					d3HitchData[nCount] = mHitchData[nCount] + mHitchFactor[nCount];
			} else {
				for(int nCount = 0; nCount < 3; nCount++)
					d3HitchData[nCount] = mHitchData[nCount] * mHitchFactor[nCount];
			}
			return d3HitchData;
		}
		return null;
	}
	
	/**
	 * Returns the stored array itself, so a caller that writes into it changes this object; the
	 * same holds for getHitchFactor.
	 */
	public double[] getXYZTriStimulusHitchData() {
		if(mHitchData == null)
			return null;
		
		return mHitchData;
	}
	
	public double[] getHitchFactor() {
		if(mHitchFactor == null)
			return null;
		
		return mHitchFactor;
	}
}
