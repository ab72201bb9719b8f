/*
 * Holds one workspace's measurement, display, print and index-bias settings, and turns them into a
 * versioned byte blob and back. getBlob writes every field in a fixed order headed by mVersionID.
 * load reads the same order but skips fields that the blob's stored version predates, so the two
 * methods must change together. The constructor applies setDefaults, and getClonedWorkSpace builds
 * its copy on top of such a defaulted instance. The biased-index list and the index settings
 * objects are reached through getters and setters that hand over the live objects.
 */
package com.belnetra.essentials.documentinterface;

import android.util.Log;

import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class WorkSpace {

	/**
	 * Written first into every blob. load compares the version it reads against thresholds 1 to
	 * 10, so adding a field means raising this number and gating the field's read on the new
	 * value.
	 */
	public int mVersionID = 11;

	public String mWorkSpaceName;
	public String mWorkSpaceID = "";
	public boolean mAverageStatus;
	/**
	 * Stored in the blob only when mAverageStatus is true, just as mAutoReadTime is stored only
	 * when mAutoReadStatus is true; otherwise load leaves the current value.
	 */
	public int mAverageSamples = 2;
	public boolean mAutoSaveStatus;
	public int mAutoSaveInterval = 1;
	public boolean mAutoReadStatus;
	public int mAutoReadTime = 10;
	public boolean mPromptForGroup;
	public boolean mLastMeasurementStatus;
	public boolean mAllReadingsStatus;
	public Hashtable<String, ViewDetails> mViewDetails = new Hashtable<String, ViewDetails>();
	public Tolerances mTolerances;
	public boolean mLastUsedWorkSpace;
	public boolean mLastUsedJob;
	public boolean mPrintPreviewStatus;
	public boolean mEnablePrintLogo;
	public boolean mPrintLandScapeOrientation;
	public boolean mSaveAsPDF;
	public boolean mRunMode;
	public boolean mReadHaze = true;
	public boolean mShowScaleDiff = false;
	public boolean mShowIndexDiff = false;

	/**
	 * Saved and restored together with mListBiasedIndices, and load reads both only for blob
	 * versions above 7.
	 */
	private boolean isBiasCorrected = false;
	private ArrayList<BiasedIndex> mListBiasedIndices = new ArrayList<BiasedIndex>();
	public MeasurementSettings mobjMeasure = new MeasurementSettings();
	public boolean mblnPromptExtraProdID = false;

	/**
	 * The Lovibond and AOCS settings are created by setDefaults and filled in place by load, so
	 * they must be non-null before load or getBlob runs. The APHA settings are set only through
	 * their setter and are not defaulted, cloned or written to the blob.
	 */
	private Index_Settings mindexSettingsLovibond = null;
	private Index_Settings mindexSettingsAOCS = null;
	private Index_Settings mindexSettingsAPHA = null;

	public WorkSpace() {
		setDefaults();
	}

	/**
	 * Fields not assigned below, such as mWorkSpaceID, mAutoSaveInterval and the APHA settings,
	 * keep the new instance's defaults. The view map gets new entries, but the biased-index list
	 * is a new list holding the same BiasedIndex objects. The index and measurement settings
	 * objects are shared, so changing them through the clone also changes this workspace.
	 */
	public WorkSpace getClonedWorkSpace() {
		WorkSpace clonedSpace = new WorkSpace();

		clonedSpace.mVersionID = mVersionID;
		clonedSpace.mWorkSpaceName = mWorkSpaceName;
		clonedSpace.mAverageStatus = mAverageStatus;
		clonedSpace.mAverageSamples = mAverageSamples;
		clonedSpace.mAutoSaveStatus = mAutoSaveStatus;
		clonedSpace.mAutoReadStatus = mAutoReadStatus;
		clonedSpace.mAutoReadTime = mAutoReadTime;
		clonedSpace.mPromptForGroup = mPromptForGroup;
		clonedSpace.mReadHaze = mReadHaze;
		clonedSpace.mShowIndexDiff = mShowIndexDiff;
		clonedSpace.mShowScaleDiff = mShowScaleDiff;
		clonedSpace.mLastMeasurementStatus = mLastMeasurementStatus;
		clonedSpace.mAllReadingsStatus = mAllReadingsStatus;
		clonedSpace.mViewDetails = cloneViewDetails(mViewDetails);

		clonedSpace.mTolerances = mTolerances.getClonedTolerances();
		clonedSpace.mLastUsedWorkSpace = mLastUsedWorkSpace;
		clonedSpace.mLastUsedJob = mLastUsedJob;
		clonedSpace.mPrintPreviewStatus = mPrintPreviewStatus;
		clonedSpace.mEnablePrintLogo = mEnablePrintLogo;
		clonedSpace.mPrintLandScapeOrientation = mPrintLandScapeOrientation;
		clonedSpace.mSaveAsPDF = mSaveAsPDF;
		clonedSpace.mRunMode = mRunMode;
		clonedSpace.isBiasCorrected = isBiasCorrected;
		clonedSpace.mListBiasedIndices = new ArrayList<BiasedIndex>(mListBiasedIndices);

		clonedSpace.mindexSettingsLovibond = mindexSettingsLovibond;
		clonedSpace.mindexSettingsAOCS = mindexSettingsAOCS;

		clonedSpace.mobjMeasure = mobjMeasure;
		clonedSpace.mblnPromptExtraProdID = mblnPromptExtraProdID;

		return clonedSpace;
	}

	/**
	 * Builds a new map with a new ViewDetails for each key and copies each field across. The
	 * options byte array itself is shared between the two entries, not copied.
	 */
	public Hashtable<String, ViewDetails> cloneViewDetails(Hashtable<String, ViewDetails> hashViewDetails) {
		Hashtable<String, ViewDetails> temp = new Hashtable<String, ViewDetails>();
		Enumeration<String> enumeration = hashViewDetails.keys();
		ArrayList<String> alReportTypes = new ArrayList<String>();
		while (enumeration.hasMoreElements()) {
			String strKey = enumeration.nextElement();
			ViewDetails viewDetails = hashViewDetails.get(strKey);
			ViewDetails viewDetailsobja = new ViewDetails();

			viewDetailsobja.mViewCaption = viewDetails.mViewCaption;
			viewDetailsobja.mViewPackage = viewDetails.mViewPackage;
			viewDetailsobja.mViewStatus = viewDetails.mViewStatus;
			viewDetailsobja.mViewPosition = viewDetails.mViewPosition;
			viewDetailsobja.mViewOptionsBlob = viewDetails.mViewOptionsBlob;
			viewDetailsobja.mPrintStatus = viewDetails.mPrintStatus;
			temp.put(strKey, viewDetailsobja);
		}
		return temp;
	}

	public void setDefaults() {
		mWorkSpaceName = "Default";
		mWorkSpaceID = "36a1aa48-45cf-11e2-a6d8-f23c91aec05e";
		mAverageStatus = false;
		mAverageSamples = 2;
		// Auto-save defaults to on only when CFR privileges are in force.
		if (AccessPrivileges.CFR_PRIVILEGES) {
			mAutoSaveStatus = true;
		} else {
			mAutoSaveStatus = false;
		}
		mAutoSaveInterval = 1;
		mAutoReadStatus = false;
		mAutoReadTime = 10;
		mPromptForGroup = false;
		mLastMeasurementStatus = false;
		mAllReadingsStatus = true;
		ViewDetails viewDetails;
		// Covers only views already in the map. When called from the constructor the map is still
		// empty, so this loop matters only when defaults are reapplied to a populated workspace.
		// Keys containing "Color Data Table" are shown and printed, all others are hidden, and
		// every entry loses its stored options.
		Enumeration<String> enumeration = mViewDetails.keys();
		String strName = "";
		while (enumeration.hasMoreElements()) {
			strName = enumeration.nextElement();
			viewDetails = mViewDetails.get(strName);
			if (strName.contains("Color Data Table")) {
				viewDetails.mViewStatus = true;
				viewDetails.mPrintStatus = true;
			} else {
				viewDetails.mViewStatus = false;
				viewDetails.mPrintStatus = false;
			}
			viewDetails.mViewOptionsBlob = null;
		}
		mTolerances = new Tolerances();
		mLastUsedWorkSpace = false;
		mLastUsedJob = false;
		mPrintPreviewStatus = false;
		mRunMode = false;
		// Overrides the field's initial true, so a new workspace starts with haze reading off.
		mReadHaze = false;
		mShowScaleDiff = false;
		mShowIndexDiff = false;
		mEnablePrintLogo = false;
		mPrintLandScapeOrientation = false;
		mSaveAsPDF = false;
		isBiasCorrected = false;
		mListBiasedIndices = new ArrayList<BiasedIndex>();
		mindexSettingsLovibond = new Index_Settings("Lovibond");
		mindexSettingsAOCS = new Index_Settings("AOCS");
		mobjMeasure = new MeasurementSettings();
		mblnPromptExtraProdID = false;
	}

	public WorkSpace getDefaultWorkSpace() {
		WorkSpace workSpace = new WorkSpace();
		workSpace.setDefaults();
		return workSpace;
	}

	public void setDefaultWorkspaceName(String strDefaultName) {
		mWorkSpaceName = strDefaultName;
	}

	/**
	 * A null array returns without changing anything. Any exception while reading is swallowed, so
	 * fields read before the failure keep their new values while the rest keep their old ones.
	 */
	public void load(byte[] byteArray) {
		if (byteArray == null) {
			return;
		}
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
			ObjectInputStream ois = new ObjectInputStream(bis);

			// This value only decides which optional fields are read; mVersionID itself is left
			// unchanged.
			int intVersion = ois.readInt();

			mWorkSpaceName = (String) ois.readObject();
			mWorkSpaceID = (String) ois.readObject();
			mAverageStatus = ois.readBoolean();
			// These conditional reads mirror getBlob, which writes the sample count and the read
			// time only when their flags are true.
			if (mAverageStatus) {
				mAverageSamples = ois.readInt();
			}
			mAutoSaveStatus = ois.readBoolean();
			mAutoReadStatus = ois.readBoolean();
			if (mAutoReadStatus) {
				mAutoReadTime = ois.readInt();
			}
			mPromptForGroup = ois.readBoolean();
			mLastMeasurementStatus = ois.readBoolean();

			mAllReadingsStatus = ois.readBoolean();

			// Cleared before reading, so the stored views replace the current ones rather than
			// merging with them.
			mViewDetails.clear();

			String strKey = "";
			ViewDetails viewDeatails;
			int intSize = ois.readInt();
			int intByteArrayLength = 0;
			byte[] byteArrayData = null;
			for (int i = 0; i < intSize; i++) {
				strKey = (String) ois.readObject();
				viewDeatails = new ViewDetails();
				viewDeatails.mViewCaption = (String) ois.readObject();
				viewDeatails.mViewPackage = (String) ois.readObject();
				viewDeatails.mViewStatus = ois.readBoolean();
				viewDeatails.mViewPosition = ois.readInt();

				intByteArrayLength = ois.readInt();
				// A length of zero means the view had no options, and no array is assigned then.
				// Each entry gets its own new array.
				if (intByteArrayLength != 0) {
					byteArrayData = new byte[intByteArrayLength];
					ois.readFully(byteArrayData);
					viewDeatails.mViewOptionsBlob = byteArrayData;
				}

				// Per-view print status exists only from version 3 on.
				if (intVersion > 2) {
					viewDeatails.mPrintStatus = ois.readBoolean();
				}

				mViewDetails.put(strKey, viewDeatails);
			}
			mTolerances.load(ois);
			mLastUsedWorkSpace = ois.readBoolean();
			mLastUsedJob = ois.readBoolean();

			// Fields below are present only in newer blob versions
			if (intVersion > 1) {
				mPrintPreviewStatus = ois.readBoolean();
			}

			if (intVersion > 2) {
				mEnablePrintLogo = ois.readBoolean();
				mPrintLandScapeOrientation = ois.readBoolean();
			}
			// For example, a version 3 blob ends after the landscape flag. Every check from here
			// on fails, so mSaveAsPDF and all later fields keep the values the object already had.
			if (intVersion > 3)
				mSaveAsPDF = ois.readBoolean();

			if (intVersion > 4) {
				mRunMode = ois.readBoolean();
			}

			if (intVersion > 5)
				mReadHaze = ois.readBoolean();

			if (intVersion > 6) {
				mShowScaleDiff = ois.readBoolean();
				mShowIndexDiff = ois.readBoolean();
			}

			// Blobs of version 7 or lower leave the current bias flag and list untouched rather
			// than clearing them.
			if (intVersion > 7) {
				isBiasCorrected = ois.readBoolean();

				mListBiasedIndices.clear();
				BiasedIndex e;
				intSize = ois.readInt();
				for (int i = 0; i < intSize; i++) {
					e = new BiasedIndex();
					e.loadData(ois);
					mListBiasedIndices.add(e);
				}
			}

			if (intVersion > 8) {
				mindexSettingsLovibond.loadSettings(ois);
				mindexSettingsAOCS.loadSettings(ois);
			}

			// Replaced by a fresh object even for blobs that do not carry measurement settings.
			// The other gated fields instead keep their prior values.
			mobjMeasure = new MeasurementSettings();
			if (intVersion > 9) {
				mobjMeasure.loadSettings(ois);
			}
			if (intVersion>10)
			{
				mblnPromptExtraProdID = ois.readBoolean();
			}

			ois.close();
		} catch (Exception e) {
			// Do nothing
		}
	}

	/**
	 * Always writes the full current layout under mVersionID, whatever version the workspace was
	 * loaded from, in exactly the order load reads. Returns null if writing fails, after logging
	 * the exception message.
	 */
	public byte[] getBlob() {

		byte[] byteArray = null;
		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);

			oos.writeInt(mVersionID);
			oos.writeObject(mWorkSpaceName);
			oos.writeObject(mWorkSpaceID);
			oos.writeBoolean(mAverageStatus);
			if (mAverageStatus) {
				oos.writeInt(mAverageSamples);
			}
			oos.writeBoolean(mAutoSaveStatus);
			oos.writeBoolean(mAutoReadStatus);
			if (mAutoReadStatus) {
				oos.writeInt(mAutoReadTime);
			}
			oos.writeBoolean(mPromptForGroup);
			oos.writeBoolean(mLastMeasurementStatus);

			oos.writeBoolean(mAllReadingsStatus);

			oos.writeInt(mViewDetails.size());

			Enumeration<String> enumeration = mViewDetails.keys();
			String strKey = "";
			ViewDetails viewDeatails;
			// Entries go out in the Hashtable's enumeration order. load does not depend on that
			// order because each entry carries its own key.
			while (enumeration.hasMoreElements()) {
				strKey = enumeration.nextElement();
				viewDeatails = mViewDetails.get(strKey);
				oos.writeObject(strKey);
				oos.writeObject(viewDeatails.mViewCaption);
				oos.writeObject(viewDeatails.mViewPackage);
				oos.writeBoolean(viewDeatails.mViewStatus);
				oos.writeInt(viewDeatails.mViewPosition);
				if (viewDeatails.mViewOptionsBlob != null) {
					oos.writeInt(viewDeatails.mViewOptionsBlob.length);
					oos.write(viewDeatails.mViewOptionsBlob);
				} else {
					oos.writeInt(0);
				}
				oos.writeBoolean(viewDeatails.mPrintStatus);
			}
			mTolerances.save(oos);
			oos.writeBoolean(mLastUsedWorkSpace);
			oos.writeBoolean(mLastUsedJob);
			oos.writeBoolean(mPrintPreviewStatus);
			oos.writeBoolean(mEnablePrintLogo);
			oos.writeBoolean(mPrintLandScapeOrientation);
			oos.writeBoolean(mSaveAsPDF);

			oos.writeBoolean(mRunMode);

			oos.writeBoolean(mReadHaze);

			oos.writeBoolean(mShowScaleDiff);
			oos.writeBoolean(mShowIndexDiff);

			oos.writeBoolean(isBiasCorrected);
			oos.writeInt(mListBiasedIndices.size());
			for (int i = 0; i < mListBiasedIndices.size(); i++) {
				mListBiasedIndices.get(i).saveData(oos);
			}

			// Called directly on the fields, so the Lovibond and AOCS settings must not be null
			// here.
			mindexSettingsLovibond.saveSettings(oos);
			mindexSettingsAOCS.saveSettings(oos);

			mobjMeasure.saveSettings(oos);
			
			oos.writeBoolean(mblnPromptExtraProdID);
			
			oos.close();

			byteArray = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
			Log.i("WorkspaceBlob", e.getMessage());
		}
		return byteArray;
	}

	public void setBiasedIndexCorrectionStatus(boolean mIsBiasCorrected) {
		isBiasCorrected = mIsBiasCorrected;
	}

	public boolean getBiasedIndexCorrectionStatus() {
		return isBiasCorrected;
	}

	public void clearBiasedIndex() {
		mListBiasedIndices.clear();
	}

	public void addBiasedIndex(BiasedIndex objIndex) {
		// Null entries are dropped, which keeps getBlob from calling saveData on a null element.
		if (objIndex != null)
			mListBiasedIndices.add(objIndex);
	}

	/**
	 * Returns the live list, so the caller's changes affect this workspace and the next blob.
	 */
	public ArrayList<BiasedIndex> getBiasedIndicesList() {
		return mListBiasedIndices;
	}

	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public void setBiasedIndicesList(ArrayList<BiasedIndex> mBiasedIndices) {
		mListBiasedIndices = mBiasedIndices;
	}

	/**
	 * Matches index names ignoring case. The first match wins, and null means no entry matches.
	 */
	public BiasedIndex getBiasedIndex(String IndexName) {
		for (int i = 0; i < mListBiasedIndices.size(); i++) {
			BiasedIndex biasedIndex = mListBiasedIndices.get(i);
			if (biasedIndex.getIndexName().equalsIgnoreCase(IndexName)) {
				return biasedIndex;
			}
		}
		return null;
	}

	public void setIndexSettings_Lovibond(Index_Settings indexsettingsLoci) {
		mindexSettingsLovibond = indexsettingsLoci;
	}

	public Index_Settings getIndexSettings_Lovibond() {
		return mindexSettingsLovibond;
	}

	public void setIndexSettings_AOCS(Index_Settings indexsettingsLoci) {
		mindexSettingsAOCS = indexsettingsLoci;
	}

	public Index_Settings getIndexSettings_AOCS() {
		return mindexSettingsAOCS;
	}

	public void setIndexSettings_APHA(Index_Settings indexsettingsLoci_APHA) {
		mindexSettingsAPHA = indexsettingsLoci_APHA;
	}

	public Index_Settings getIndexSettings_APHA() {
		return mindexSettingsAPHA;
	}
}
