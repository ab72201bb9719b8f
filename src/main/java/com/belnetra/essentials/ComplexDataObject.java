/*
 * Holds a fixed set of sample values, one field per primitive kind plus a string and arrays, and
 * serializes them with an ObjectOutputStream. getBlob writes the fields in a fixed order and
 * follows each with a marker String object. Any reader must consume exactly the same sequence of
 * primitive and object reads.
 */
package com.belnetra.essentials;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class ComplexDataObject {

	public int mnVal;
	public float mfVal;
	public char mcharVal;
	public double mDblVal;
	public String mstrVal;
	public boolean mBlnVal;
	public long mlngVal;
	public int[] mArrIntData;
	public double[] mArrDblData;
	public byte[] mByteData;
	
	
	/**
	 * Fills every field with constant sample values, so each fresh instance serializes to the same
	 * blob.
	 */
	public ComplexDataObject()
	{
		mnVal = 1000;
		mfVal = 1.586f;
		mcharVal = 'a';
		mBlnVal = false;
		mDblVal = 89.546;
		mstrVal = "EZM File";
		mlngVal = 63532;
		mArrIntData = new int[]{1,13,158,8954};
		mArrDblData = new double[]{1.2,3.58,85.84,789.546};
		mByteData = new byte[] {(byte) 186, (byte) 138, (byte) 13, (byte) 69, (byte) 37, (byte) 173, (byte) 208 ,(byte) 17}; 	
	}
	
	/**
	 * Returns null if any write throws; the exception is only printed.
	 */
	public byte[] getBlob()
	{
		byte[] res = null;
		try {
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			
			oos.writeInt(mnVal);
			oos.writeObject("Data Object Integer Complete");
			
			oos.writeFloat(mfVal);
			oos.writeObject("Data Object float Complete");
			
			oos.writeDouble(mDblVal);
			oos.writeObject("Data Object double Complete");
			
			oos.writeChar(mcharVal);
			oos.writeObject("Data Object character Complete");
	
			oos.writeObject(mstrVal);
			oos.writeObject("Data Object string Complete");
			
			oos.writeBoolean(mBlnVal);
			oos.writeObject("Data Object boolean Complete");
			
			oos.writeLong(mlngVal);
			oos.writeObject("Data Object long Complete");
			
			// The raw bytes are written without a length prefix, so a reader must already know the
			// count (eight for the constructor's data).
			oos.write(mByteData);
			oos.writeObject("Data Object bytearray Complete");
			
			// Arrays are length-prefixed. A null array writes nothing at all: no length and no
			// marker.
			if (mArrIntData != null)
			{
				oos.writeInt(mArrIntData.length);
				for (int i=0; i< mArrIntData.length; i++)
				{
					oos.writeInt(mArrIntData[i]);
				}
				
				oos.writeObject("Data Object Integer array with size--" + Integer.toString(mArrIntData.length) + " Complete");
			}
			
			if (mArrDblData != null)
			{
				oos.writeInt(mArrDblData.length);
				for (int i=0; i<mArrDblData.length; i++)
				{
					oos.writeDouble(mArrDblData[i]);
				}
				
				// Double.toString of the length makes this marker read "size--4.0" for the
				// four-element default.
				oos.writeObject("Data Object double array with size--" + Double.toString(mArrDblData.length) + " Complete");
			}
			
			// Closing before toByteArray flushes the stream's buffered block data into baos.
			oos.close();
			res = baos.toByteArray();
			baos.close();

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return res;
	}

}
