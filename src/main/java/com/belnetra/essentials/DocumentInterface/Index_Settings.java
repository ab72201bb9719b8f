/*
 * Holds the configuration of one colour index: its name, the allowed and selected
 * illuminant/observer, cell type, cell and report path lengths, and index counts. Both
 * constructors end in initSettings, which clears every option and then fills presets only when the
 * name matches "Lovibond" or "AOCS" ignoring case. saveSettings and loadSettings write and read
 * the fields as one fixed sequence headed by a version number, so any change to one method's order
 * must be mirrored in the other. getSettingsBlob and loadSettingsFromBlob wrap that sequence in a
 * byte array, and a successful load reports the index name to the attached document.
 */
package com.belnetra.essentials.documentinterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Index_Settings 
{
	/**
	 * Format version written first by saveSettings; loadSettings refuses data whose version is
	 * larger than this.
	 */
	private final int mVersionID = 1;

	private String mstrIndexName = "";
	private int mnMaxIndicesCount;   //Maximum number of indices of same name supported
	private int mnMinIndicesCount;   //Minimum number of indices of same name that must be included with the master index.

	/**
	 * Each list of allowed values below is paired with a string holding the chosen entry; nothing
	 * here checks that the chosen string is in its list.
	 */
	private ArrayList<String> mlistIllObs = null;
	private String mstrIllObs = null;

	private boolean mblnCellType = false;
	private ArrayList<String> mlistCellType = null;
	private String mstrCellType = null;
	private boolean mblnPathLen = false; //this applies to adjusting cell pathlength when using glass thick
	private boolean mblnAdjustThickness = false;  //allow path adjustment after measurement
	private boolean mblnGlass = false;  //sample is glass cell/plate
	private ArrayList<String> mlistCellPathLength = null;
	private String mstrCellPathLen = null;
	private ArrayList<String> mlistReportPathLength = null;
	private String mstrReportPathLen = null;

	private boolean mblnMultIllObs = false; //whether multiple Illmunants and Observer combinations can be used with the index

	/**
	 * Optional document that loadSettings notifies after a complete read; setIndex does not copy
	 * it.
	 */
	IDocument mDoc = null;

	/**
	 * The name stays "", so initSettings matches no preset and every option keeps its cleared
	 * value.
	 */
	public Index_Settings() 
	{
		initSettings();
	}
	
	/**
	 * A name such as "lovibond" gets the Lovibond presets and is rewritten as "Lovibond". A null
	 * name makes the preset check throw inside its try, so the cleared values remain.
	 */
	public Index_Settings(String strIndexName) 
	{
		mstrIndexName = strIndexName;
		initSettings();
	}
	
	public void setDocument(IDocument document) {
		mDoc = document;
	}
	
	/**
	 * Clears before applying presets so the two preset methods start from a known state. At most
	 * one of them changes anything, since the name can equal only one of the two names.
	 */
	private void initSettings() 
	{
		mlistIllObs = null;
		mstrIllObs = null;
		mblnCellType = false;
		mlistCellType = null;
		mstrCellType = null;
		mblnPathLen = false;
		mblnAdjustThickness = false;
		mblnGlass = false;
		mlistCellPathLength = null;
		mstrCellPathLen = null; 
		mlistReportPathLength = null;
		mstrReportPathLen = null;
		mblnMultIllObs = false;
		mnMinIndicesCount = 0;
		mnMaxIndicesCount = 0;
		
		initSettingsLovibond();
		initSettingsAOCS();
	}
	
	/**
	 * Copies field values one by one, so list fields end up referring to the same ArrayList
	 * objects as the source, and changes through either object show in both. A null argument
	 * leaves everything unchanged.
	 */
	public void setIndex(Index_Settings objIndexSettings) {
		if(objIndexSettings == null) {
			return;
		}
		
		mstrIndexName = objIndexSettings.mstrIndexName;
		mlistIllObs = objIndexSettings.mlistIllObs;
		mstrIllObs = objIndexSettings.mstrIllObs;
		mblnCellType = objIndexSettings.mblnCellType;
		mlistCellType = objIndexSettings.mlistCellType;
		mstrCellType = objIndexSettings.mstrCellType;
		mblnPathLen = objIndexSettings.mblnPathLen;
		mblnAdjustThickness = objIndexSettings.mblnAdjustThickness;
		mblnGlass = objIndexSettings.mblnGlass;
		mlistCellPathLength = objIndexSettings.mlistCellPathLength;
		mstrCellPathLen = objIndexSettings.mstrCellPathLen;
		mlistReportPathLength = objIndexSettings.mlistReportPathLength;
		mstrReportPathLen = objIndexSettings.mstrReportPathLen;
		mblnMultIllObs = objIndexSettings.mblnMultIllObs;
		mnMinIndicesCount = objIndexSettings.mnMinIndicesCount;
		mnMaxIndicesCount = objIndexSettings.mnMaxIndicesCount;	
	}
	
	
	public void setIndexName(String strIndexName) {
		mstrIndexName = strIndexName;
	}
	
	public String getIndexName() {
		return mstrIndexName;
	}
	
	public void setMaxIndices(int nCount) {
		mnMaxIndicesCount = nCount;
	}
	
	public void setMinIndices(int nCount) {
		mnMinIndicesCount = nCount;
	}
	
	public void setSupportedIllObs(ArrayList<String> listIllObs) {
		mlistIllObs = listIllObs;
	}
	
	public ArrayList<String> getSupportedIllObs() {
		return mlistIllObs;
	}
	
	public void setSelectedIllObs(String strIllObs) {
		mstrIllObs = strIllObs;
	}
	
	public String getSelectedIllObs() {
		return mstrIllObs;
	}
	
	public void setSupportMultipleIllObs(boolean blnSupported) {
		mblnMultIllObs = blnSupported;
	}
	
	public boolean getSupportMultipleIllObs() {
		return mblnMultIllObs;
	}
	
	public void setCellTypeStatus(boolean blnStatus)  {
		mblnCellType = blnStatus;
	}
	
	public boolean getCellTypeStatus() {
		return mblnCellType;
	}
	
	/**
	 * The list is stored only while the cell-type flag is true, so call setCellTypeStatus(true)
	 * first; otherwise the call is ignored and the previous list stays.
	 */
	public void setCellTypeList(ArrayList<String> listCellType) {
		if(mblnCellType) {
			mlistCellType = listCellType;
		}
	}
	
	public ArrayList<String> getCellTypeList() {
		return mlistCellType;
	}
	
	public void setSelectedCellType(String strCellType) {
		mstrCellType = strCellType;
	}
	
	public String getSelectedCellType() {
		return mstrCellType;
	}
	
	public void setPathLengthStatus(boolean blnStatus)  {
		mblnPathLen = blnStatus;
	}
	
	public boolean getPathLengthStatus() {
		return mblnPathLen;
	}
	
	public void setAdjustThicknessStatus(boolean blnAdjust)  {
		mblnAdjustThickness = blnAdjust;
	}
	
	public boolean getAdjustThicknessStatus() {
		return mblnAdjustThickness;
	}
	
	public void setGlassThickStatus(boolean blnGlass)  {
		mblnGlass = blnGlass;
	}
	
	public boolean getGlassThickStatus() {
		return mblnGlass;
	}
	
	public void setSupportCellPathLengths(ArrayList<String> listPathLengths) {
		mlistCellPathLength = listPathLengths;
	}
	
	public ArrayList<String> getSupportCellPathLengths() {
		return mlistCellPathLength;
	}
	
	public void setSelectedCellLength(String strSelected) {
		mstrCellPathLen = strSelected;
	}
	
	public String getSelectedCellLength() {
		return mstrCellPathLen;
	}
	
	public void setSupportReportPathLengths(ArrayList<String> listPathLengths) {
		mlistReportPathLength = listPathLengths;
	}
	
	public ArrayList<String> getSupportReportPathLengths() {
		return mlistReportPathLength;
	}
	
	public void setSelectedReportLength(String strSelected) {
		mstrReportPathLen = strSelected;
	}
	
	public String getSelectedReportpathLength() {
		return mstrReportPathLen;
	}

	/**
	 * Presets for Lovibond: one to three indices, a single illuminant/observer "C/2" that is also
	 * selected, path-length and thickness adjustment on, five cell lengths with "20" selected, and
	 * two report lengths with the second selected. Cell-type and glass settings keep their cleared
	 * values.
	 */
	private void initSettingsLovibond() {
		try {
			if(mstrIndexName.equalsIgnoreCase("Lovibond")) {
				String strTemp;
				setIndexName("Lovibond");
				setMinIndices(1);  
				setMaxIndices(3);
				
				strTemp = "C/2";
				ArrayList<String> listIllum = new ArrayList<String>();
				listIllum.add(strTemp);
				setSupportedIllObs(listIllum);
				setSelectedIllObs(listIllum.get(0));
				setSupportMultipleIllObs(false);
				setPathLengthStatus(true);
				setAdjustThicknessStatus(true);
				
				strTemp = "10";
				ArrayList<String> listCellPathLen = new ArrayList<String>();
				listCellPathLen.add(strTemp);
				strTemp =  "20";
				listCellPathLen.add(strTemp);
				strTemp =  "25";
				listCellPathLen.add(strTemp);
				strTemp =  "33";
				listCellPathLen.add(strTemp);
				strTemp =  "50";
				listCellPathLen.add(strTemp);
				setSupportCellPathLengths(listCellPathLen);
				setSelectedCellLength(listCellPathLen.get(1)); //20
				
				strTemp = "25.4mm (1\")";
				ArrayList<String> listReportPathLen = new ArrayList<String>();
				listReportPathLen.add(strTemp);
				strTemp =  "133.4mm (5.25\")";
				listReportPathLen.add(strTemp);
				setSupportReportPathLengths(listReportPathLen);
				setSelectedReportLength(listReportPathLen.get(1)); //133.4mm (5.25")
			}
		}
		catch(Exception ex) {
			
		}
	}
	
	/**
	 * Sets the same values as initSettingsLovibond, differing only in the name it matches and
	 * stores.
	 */
	private void initSettingsAOCS() {
		try {
			if(mstrIndexName.equalsIgnoreCase("AOCS")) {
				String strTemp;
				setIndexName("AOCS");
				setMinIndices(1);  
				setMaxIndices(3);
				
				strTemp = "C/2";
				ArrayList<String> listIllum = new ArrayList<String>();
				listIllum.add(strTemp);
				setSupportedIllObs(listIllum);
				setSelectedIllObs(listIllum.get(0));
				setSupportMultipleIllObs(false);
				setPathLengthStatus(true);
				setAdjustThicknessStatus(true);
				
				strTemp = "10";
				ArrayList<String> listCellPathLen = new ArrayList<String>();
				listCellPathLen.add(strTemp);
				strTemp =  "20";
				listCellPathLen.add(strTemp);
				strTemp =  "25";
				listCellPathLen.add(strTemp);
				strTemp =  "33";
				listCellPathLen.add(strTemp);
				strTemp =  "50";
				listCellPathLen.add(strTemp);
				setSupportCellPathLengths(listCellPathLen);
				setSelectedCellLength(listCellPathLen.get(1)); //20
				
				strTemp = "25.4mm (1\")";
				ArrayList<String> listReportPathLen = new ArrayList<String>();
				listReportPathLen.add(strTemp);
				strTemp =  "133.4mm (5.25\")";
				listReportPathLen.add(strTemp);
				setSupportReportPathLengths(listReportPathLen);
				setSelectedReportLength(listReportPathLen.get(1)); //133.4mm (5.25")
			}
		}
		catch(Exception ex) {
			
		}
	}
	
	/**
	 * Writes fields in the order loadSettings reads them. For the Lovibond preset it writes
	 * version 1, the name, count 1 with "C/2", selected "C/2", false, count 0, a null cell type,
	 * true, true, false, count 5 with five strings then "20", count 2 with two strings then the
	 * selected report length, false, 1 and 3. Any write failure is caught here, so output can stop
	 * partway without the caller knowing.
	 */
	public void saveSettings(ObjectOutputStream objectOutputStream) {
		if(objectOutputStream == null) {
			return;
		}
		int i = 0;
		try {
			//From version 1
			objectOutputStream.writeInt(mVersionID);
			objectOutputStream.writeObject(mstrIndexName);
			int nCount = 0;
			// A null list is written as count 0, the same as an empty list. The selected value on
			// the next line is written in either case.
			if(mlistIllObs != null) {
				nCount = mlistIllObs.size();
				objectOutputStream.writeInt(nCount);
				for(i = 0; i < nCount; i++) {
					objectOutputStream.writeObject(mlistIllObs.get(i));
				}
			}
			else {
				objectOutputStream.writeInt(0);
			}
			objectOutputStream.writeObject(mstrIllObs);
			objectOutputStream.writeBoolean(mblnCellType);
			if(mlistCellType != null) {
				nCount = mlistCellType.size();
				objectOutputStream.writeInt(nCount);
				for(i = 0; i < nCount; i++) {
					objectOutputStream.writeObject(mlistCellType.get(i));
				}
			}
			else {
				objectOutputStream.writeInt(0);
			}
			objectOutputStream.writeObject(mstrCellType);
			objectOutputStream.writeBoolean(mblnPathLen);
			objectOutputStream.writeBoolean(mblnAdjustThickness);
			objectOutputStream.writeBoolean(mblnGlass);
			
			// The selected cell length is written only when the list is not null or empty, and loadSettings
			// reads it only when the stored count is above zero. Both sides must keep this pairing
			// or every later field is read out of step.
			if(mlistCellPathLength != null && !mlistCellPathLength.isEmpty()) {
				nCount = mlistCellPathLength.size();
				objectOutputStream.writeInt(nCount);
				for(i = 0; i < nCount; i++) {
					objectOutputStream.writeObject(mlistCellPathLength.get(i));
				}
				objectOutputStream.writeObject(mstrCellPathLen);
			}
			else {
				objectOutputStream.writeInt(0);
			}
			
			// Same pairing as the cell path lengths: the selected report length follows only a
			// non-zero count.
			if(mlistReportPathLength != null && !mlistReportPathLength.isEmpty()) {
				nCount = mlistReportPathLength.size();
				objectOutputStream.writeInt(nCount);
				for(i = 0; i < nCount; i++) {
					objectOutputStream.writeObject(mlistReportPathLength.get(i));
				}
				objectOutputStream.writeObject(mstrReportPathLen);
			}
			else {
				objectOutputStream.writeInt(0);
			}
			
			objectOutputStream.writeBoolean(mblnMultIllObs);
			objectOutputStream.writeInt(mnMinIndicesCount);
			objectOutputStream.writeInt(mnMaxIndicesCount);
		}
		catch(Exception ex) {
			
		}
	}
	
	/**
	 * Builds a standalone blob for loadSettingsFromBlob. The ObjectOutputStream adds its stream
	 * header, and closing it before toByteArray flushes buffered data into the byte array. null is
	 * returned only when stream setup or closing fails, because saveSettings catches its own
	 * errors.
	 */
	public byte[] getSettingsBlob() {
		byte[] byteBuffer = null;
		
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			saveSettings(objectOutputStream);	
			objectOutputStream.close();
			byteBuffer = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
		}
		catch (Exception ex) {
			byteBuffer = null;
		}
		
		return byteBuffer;
	}
	
	/**
	 * Reads the sequence written by saveSettings. Its count checks rely on the writer's choices: a
	 * selected cell or report length is read only after a count above zero, while the illuminant
	 * and cell-type selections are read whatever the count.
	 */
	public void loadSettings(ObjectInputStream objectInputStream) {
		if(objectInputStream == null) {
			return;
		}
		
		int i = 0, nCount = 0;
	
		try {
			int nVersionID = objectInputStream.readInt();
			// Data from a newer format is skipped before any field is assigned, and the document
			// is not notified.
			if(nVersionID > mVersionID) {
				//Newer version
				return;
			}
			
			mstrIndexName = (String)objectInputStream.readObject();
			nCount = objectInputStream.readInt();
			// A count of zero or less skips the loop and leaves the current list object untouched.
			if(nCount > 0) {
				mlistIllObs = new ArrayList<String>();
				for(i = 0; i < nCount; i++) {
					mlistIllObs.add((String)objectInputStream.readObject());
				}
			}
			mstrIllObs = (String)objectInputStream.readObject();
			
			mblnCellType = objectInputStream.readBoolean();
			nCount = objectInputStream.readInt();
			if(nCount > 0) {
				mlistCellType = new ArrayList<String>();
				for(i = 0; i < nCount; i++) {
					mlistCellType.add((String)objectInputStream.readObject());
				}
			}
			mstrCellType = (String)objectInputStream.readObject();
			mblnPathLen = objectInputStream.readBoolean();
			mblnAdjustThickness = objectInputStream.readBoolean();
			mblnGlass = objectInputStream.readBoolean();
			
			// Must stay in step with the writer: the selected cell length is present in the stream
			// only when the count is above zero.
			nCount = objectInputStream.readInt();
			if(nCount > 0) {
				mlistCellPathLength = new ArrayList<String>();
				for(i = 0; i < nCount; i++) {
					mlistCellPathLength.add((String)objectInputStream.readObject());
				}
				mstrCellPathLen = (String)objectInputStream.readObject();
			}
		
			nCount = objectInputStream.readInt();
			if(nCount > 0) {
				mlistReportPathLength = new ArrayList<String>();
				for(i = 0; i < nCount; i++) {
					mlistReportPathLength.add((String)objectInputStream.readObject());
				}
				mstrReportPathLen = (String)objectInputStream.readObject();
			}
			mblnMultIllObs = objectInputStream.readBoolean();
			mnMinIndicesCount = objectInputStream.readInt();
			mnMaxIndicesCount = objectInputStream.readInt();	
			
			// Reached only after every field has been read without an exception, so the document
			// sees a complete set.
			if(mDoc != null) {
				mDoc.updateIndexSettingsAtPreferences(mstrIndexName);
			}
		}
		catch(Exception ex) {
			//Deserialization error
		}
	}
	
	/**
	 * Expects bytes from getSettingsBlob. Creating the ObjectInputStream reads the stream header,
	 * so a header problem lands in the catch below before loadSettings runs.
	 */
	public void loadSettingsFromBlob(byte[] byteSettings) {
		if(byteSettings == null) {
			return;
		}
		
		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(byteSettings);
			ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
			loadSettings(objectInputStream);
			objectInputStream.close();
		}
		catch(Exception ex){
			//Deserialization error
		}
	}
}
