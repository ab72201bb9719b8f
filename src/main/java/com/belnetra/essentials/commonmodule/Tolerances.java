/*
 * Stores pairs of negative and positive tolerances in a hashtable. Each key joins a type code, a
 * scale or index name, an illuminant/observer and, for scales, a standard, with commas between
 * them. The plain set and get methods prefix the key with the current mToleranceType. The
 * _DiffMode and _AbsMode getters fix the prefix to one type. save and load use a fixed binary
 * layout: version, entry count, then a key and two doubles per entry, then the type. getBlob and
 * load(byte[]) wrap that layout in byte-array object streams. Both clones copy the table, but the
 * double[] values stay shared.
 */
package com.belnetra.essentials.commonmodule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class Tolerances implements Cloneable
{
	/**
	 * save writes this value, but load discards the stored one, so it keeps the constructor's 1.
	 */
	private int mVersionID;
	/**
	 * Prefixes every key built by the plain setters and getters. If it changes after entries are
	 * stored, those entries can no longer be reached through the plain getters.
	 */
	public int mToleranceType;
	public Hashtable<String, double[]> mToleranceValues;

	public final static int TOLERANCE_TYPE_ABSOLUTE = 0x11;
	public final static int TOLERANCE_TYPE_DIFFERENCE = 0x22;

	//============================================================

	public Tolerances()
	{
		mVersionID = 1;
		mToleranceType = TOLERANCE_TYPE_DIFFERENCE;
		mToleranceValues = new Hashtable<String, double[]>();
	}

	//============================================================

	/**
	 * Sets values of the mToleranceValues hashtable
	 * @param strScaleName
	 * @param strIllObs "Illuminant/Observer"
	 * @param strStd Standard
	 * @param dNegTol Negative Tolerance
	 * @param dPosTol Positive Tolerance
	 */
	public void setScaleTolerances(String strScaleName, String strIllObs,
						   String strStd, double dNegTol, double dPosTol)
	{
		// With the default type 0x22 (decimal 34), scale "S", illuminant/observer "C/2" and
		// standard "T", the key is "34,S,C/2,T". Putting the same key again overwrites the earlier
		// pair.
		String strKey = String.valueOf(mToleranceType) + "," + strScaleName + "," + strIllObs + "," + strStd;
		double[] tolerances = { dNegTol, dPosTol };
		mToleranceValues.put(strKey, tolerances);
	}

	//============================================================

	private String getIllObs(String strIndexName, String strIllObs)
	{
		// Text between the first '[' and the first ']' replaces the passed value, so "Idx[C/2]"
		// gives "C/2". A '[' with no ']' after it makes substring throw.
		if (strIndexName.contains("["))  //To extract "Illuminant/Observer"
			strIllObs = strIndexName.substring(strIndexName.indexOf("[")+1, strIndexName.indexOf("]"));

		return strIllObs;
	}

	//============================================================

	/**
	 *
	 * @param strIndexName
	 * @param strIllObs "Illuminant/Observer"
	 * @param dNegTol Negative Tolerance
	 * @param dPosTol Positive Tolerance
	 */
	public void setDiffTolerances(String strIndexName, String strIllObs,
								  double dNegTol, double dPosTol)
	{
		// Diff and index setters build keys of the same shape. The same index name and
		// illuminant/observer therefore map to one entry, and the later call overwrites it.
		strIllObs = getIllObs(strIndexName, strIllObs);  //To extract "Illuminant/Observer"
		String strKey = String.valueOf(mToleranceType) + "," + strIndexName + "," + strIllObs;
		double[] tolerances = { dNegTol, dPosTol };
		mToleranceValues.put(strKey, tolerances);
	}

	//============================================================

	/**
	 *
	 * @param strIndexName
	 * @param strIllObs "Illuminant/Observer"
	 * @param dNegTol Negative Tolerance
	 * @param dPosTol Positive Tolerance
	 */
	public void setIndexTolerances(String strIndexName, String strIllObs,
								   double dNegTol, double dPosTol)
	{
		strIllObs = getIllObs(strIndexName, strIllObs);  //To extract "Illuminant/Observer"
		String strKey = String.valueOf(mToleranceType) + "," + strIndexName + "," + strIllObs;
		double[] tolerances = { dNegTol, dPosTol };
		mToleranceValues.put(strKey, tolerances);
	}

	//============================================================

	/**
	 *
	 * @param strScaleName
	 * @param strIllObs "Illuminant/Observer"
	 * @param strStd Standard
	 * @return double[] array [0] = negative tolerance, [1] = positive tolerance
	 */
	public double[] getScaleTolerances(String strScaleName, String strIllObs, String strStd)
	{
		// append gives the same string as the + concatenation in the setter, so the keys match. A
		// null part becomes "null" in both.
		String strKey = append(String.valueOf(mToleranceType), ",", strScaleName, ",", strIllObs, ",", strStd);
		return mToleranceValues.get(strKey);
	}

	//============================================================

	public double[] getDiffTolerances(String strIndexName, String strIllObs)
	{
		// Resolves the bracketed illuminant/observer the same way the setter did, so the keys
		// match.
		strIllObs = getIllObs(strIndexName, strIllObs);  //To extract "Illuminant/Observer"
		String strKey = append(String.valueOf(mToleranceType), ",", strIndexName, ",", strIllObs);
		return mToleranceValues.get(strKey);
	}

	//============================================================

	public double[] getIndexTolerances(String strIndexName, String strIllObs)
	{
		strIllObs = getIllObs(strIndexName, strIllObs);  //To extract "Illuminant/Observer"
		String strKey = append(String.valueOf(mToleranceType), ",", strIndexName, ",", strIllObs);
		return mToleranceValues.get(strKey);
	}

	//============================================================

	public double[] getScaleTolerances_DiffMode(String strScaleName, String strIllObs, String strStd)
	{
		// These getters ignore mToleranceType and do not apply getIllObs. For a bracketed index
		// name, the caller must pass the bracket text as strIllObs to reach the entry the setters
		// stored.
		String strKey = String.valueOf(TOLERANCE_TYPE_DIFFERENCE) + "," + strScaleName + "," + strIllObs + "," + strStd;
		return mToleranceValues.get(strKey);
	}

	//============================================================

	public double[] getDiffTolerances_DiffMode(String strIndexName, String strIllObs)
	{
		String strKey = String.valueOf(TOLERANCE_TYPE_DIFFERENCE) + "," + strIndexName + "," + strIllObs;
		return mToleranceValues.get(strKey);
	}

	//============================================================

	public double[] getIndexTolerances_DiffMode(String strIndexName, String strIllObs)
	{
		String strKey = String.valueOf(TOLERANCE_TYPE_DIFFERENCE) + "," + strIndexName + "," + strIllObs;
		return mToleranceValues.get(strKey);
	}

	//============================================================

	public double[] getScaleTolerances_AbsMode(String strScaleName, String strIllObs, String strStd)
	{
		// The absolute-mode key uses prefix 0x11, which is "17" in decimal, e.g. "17,S,C/2,T".
		String strKey = String.valueOf(TOLERANCE_TYPE_ABSOLUTE) + "," + strScaleName + "," + strIllObs + "," + strStd;
		return mToleranceValues.get(strKey);
	}

	//============================================================

	public double[] getDiffTolerances_AbsMode(String strIndexName, String strIllObs)
	{
		String strKey = String.valueOf(TOLERANCE_TYPE_ABSOLUTE) + "," + strIndexName + "," + strIllObs;
		return mToleranceValues.get(strKey);
	}

	//============================================================

	public double[] getIndexTolerances_AbsMode(String strIndexName, String strIllObs)
	{
		String strKey = String.valueOf(TOLERANCE_TYPE_ABSOLUTE) + "," + strIndexName + "," + strIllObs;
		return mToleranceValues.get(strKey);
	}

	//============================================================

	public Tolerances getClonedTolerances()
	{
		// The table is new, but each double[] is shared with this object. Writing into an array
		// returned by a getter of the clone also changes the original.
		Tolerances clonedTolerances = new Tolerances();
		clonedTolerances.mVersionID = mVersionID;
		clonedTolerances.mToleranceValues = cloneHashTable(mToleranceValues);
		clonedTolerances.mToleranceType = mToleranceType;
		return clonedTolerances;
	}

	private Hashtable<String, double[]> cloneHashTable(Hashtable<String, double[]> hTable)
	{
		Hashtable<String, double[]> clonedHashTable = new Hashtable<String, double[]>();

		Enumeration<String> enumObj = hTable.keys();
		String strKey;

		while (enumObj.hasMoreElements())
		{
			strKey = enumObj.nextElement();
			// Copies key-to-array references only.
			clonedHashTable.put(strKey, hTable.get(strKey));
		}
		return clonedHashTable;
	}
	
	//============================================================

	protected Object clone() throws CloneNotSupportedException
	{
		// super.clone copies the version and type fields. The table is then replaced, so a put on
		// one object is not seen by the other.
		Tolerances cloneObject = (Tolerances) super.clone();
		cloneObject.mToleranceValues = cloneHashTable(mToleranceValues);
		return cloneObject;
	}

	//============================================================

	public void load(ObjectInputStream fileObj)
	{
		String strKey;
		double[] tolerances;
		try
		{
			// The table is cleared first. If reading fails partway, the entries read so far
			// remain, the type keeps its previous value, and the exception is swallowed.
			mToleranceValues.clear();

			// Stored version is read but not applied
			fileObj.readInt();

			// The entry count drives the loop. Each entry is read as a key object, then the
			// negative and positive doubles, the same order save writes them.
			int nSize = fileObj.readInt();

			for (int nCount=0; nCount<nSize; nCount++)
			{
				strKey = (String)fileObj.readObject();

				tolerances = new double[2];
				tolerances[0] = fileObj.readDouble();
				tolerances[1] = fileObj.readDouble();

				mToleranceValues.put(strKey, tolerances);
			}
			// The type comes last, matching save.
			mToleranceType = fileObj.readInt();
		}
		catch(Exception e)
		{
		}
	}

	//============================================================

	public void load(byte[] bData)
	{
		ObjectInputStream fileObj = null;
		try
		{
			// A null or malformed byte array throws here or in the stream constructor before load
			// clears anything, so the current table stays as it was.
			ByteArrayInputStream databaseIn = new ByteArrayInputStream(bData);
			fileObj = new ObjectInputStream(databaseIn);

			load(fileObj);
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				if (fileObj != null)
					fileObj.close();
			}
			catch (Exception ignored) {}
		}
	}

	//============================================================
	
	public void save(ObjectOutputStream fileObj)
	{
		try
		{
			// Write order must mirror load(ObjectInputStream), field for field.
			fileObj.writeInt(mVersionID);

			fileObj.writeInt(mToleranceValues.size());

			String strKey;
			double[] tolerances;

			Enumeration<String> enumObj = mToleranceValues.keys();
			while (enumObj.hasMoreElements())
			{
				strKey = enumObj.nextElement();
				tolerances = mToleranceValues.get(strKey);

				fileObj.writeObject(strKey);
				// Expects every value array to hold at least two elements; arrays made by the
				// setters always do.
				fileObj.writeDouble(tolerances[0]);
				fileObj.writeDouble(tolerances[1]);
			}
			fileObj.writeInt(mToleranceType);
		}
		catch(Exception e)
		{
		}
	}

	//============================================================

	public byte[] getBlob()
	{
		// Stays null if serialization fails.
		byte[] bData = null;

		ObjectOutputStream fileObj = null;
		try
		{
			ByteArrayOutputStream databaseOut = new ByteArrayOutputStream();
			fileObj = new ObjectOutputStream(databaseOut);

			save(fileObj);

			// Flushing pushes the stream's buffered block data into databaseOut before its bytes
			// are taken.
			fileObj.flush();
			bData = databaseOut.toByteArray();

			databaseOut.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				if (fileObj != null)
					fileObj.close();
			}
			catch (Exception ignored) {}
		}
		return bData;
	}

	//============================================================

	public String append(String... strs)
	{
		// A null varargs array gives an empty string.
		if (strs != null)
		{
			StringBuffer buffer = new StringBuffer();

			for (int nCounter=0; nCounter<strs.length; nCounter++)
				buffer.append(strs[nCounter]);

			return new String(buffer);
		}
		return "";
	}

	//============================================================

	public int getVersion()
	{
		// Returns the in-memory version, which load never changes.
		return mVersionID;
	}
}
