/*
 * Plain holder for one stored measurement record. It mirrors the MeasurementData fields and adds
 * ids for group, workspace, job and standard, with tolerances kept as raw bytes. The constructor
 * fills defaults, and clone copies every field into a new record.
 */
package com.belnetra.essentials.commonmodule;

public class MeasurementRecord {
	public String mName;
	public long mDateTime;
	public int mSensorID;
	public String mRecordID;
	public int mRecordType;
	public double[] mSpectralData = null;
	public double[] mSpectDataDark = null;
	public byte[] mExtraData = null;
	public String mStdID = ""; 
	public int mnStdType;	
	/**
	 * Defaults to a single zero byte rather than null or empty, both here and in the constructor.
	 */
	public byte[] mBlobTolerances = {0};
	
	public boolean mStdNumType;
	public double[] mTriScaleData;
	
	public String mGroupName = "";
	public String mWorkspaceID = "";
	public String mJobID = "";
	public String mActualRecordName;
	public SensorInfo mSensorInfo; 
	public long mTime;
	public String mstrUserName = "";
	public String mstrStndzMode = "";
	public HitchData mHitchDataObj = null;
	public boolean mHitched = false;
	public String mstrApplication = "";
	public String mstrProductID = "";
	public String mstrExtraID =  "";
	
	public MeasurementRecord() {
		mSpectralData = null;
		mSpectDataDark = null;
		mExtraData = null;
		mGroupName = "";
		mStdID = "";
		// Records start as physical standards, unlike MeasurementData, which starts at -1.
		mnStdType = MeasurementData.STD_TYPE_PHYSICAL;
		mBlobTolerances = new byte[] { 0 };
		mGroupName = "";
		mWorkspaceID = "";
		mJobID = "";
		mstrUserName = "";
		mstrStndzMode = "";
		mHitchDataObj = null;
		mHitched = false;
		mstrApplication = "";
		mStdNumType = false;
		mTriScaleData = null;
		mstrProductID = "";
		mstrExtraID =  "";
	}
	/**
	 * Builds the copy through the constructor and assigns each field. Arrays, HitchData and
	 * SensorInfo are shared by reference, so writing into an array of one record changes the
	 * other. Returns Object, so callers must cast.
	 */
	public Object clone() {		
		MeasurementRecord MeasurementRecord= new MeasurementRecord();		
		MeasurementRecord.mBlobTolerances = mBlobTolerances;
		MeasurementRecord.mDateTime = mDateTime;
		MeasurementRecord.mExtraData = mExtraData;
		MeasurementRecord.mGroupName = mGroupName;
		MeasurementRecord.mName = mName;
		MeasurementRecord.mRecordID = mRecordID;
		MeasurementRecord.mRecordType = mRecordType;
		MeasurementRecord.mSensorID = mSensorID;
		MeasurementRecord.mSpectDataDark = mSpectDataDark;
		MeasurementRecord.mSpectralData = mSpectralData;
		MeasurementRecord.mStdID = mStdID;
		MeasurementRecord.mJobID = mJobID;
		MeasurementRecord.mWorkspaceID = mWorkspaceID;
		MeasurementRecord.mstrUserName = mstrUserName;
		MeasurementRecord.mstrStndzMode = mstrStndzMode;		
		MeasurementRecord.mHitchDataObj = mHitchDataObj;
		MeasurementRecord.mHitched = mHitched;		
		MeasurementRecord.mActualRecordName = mActualRecordName;
		MeasurementRecord.mSensorInfo = mSensorInfo;
		MeasurementRecord.mTime = mTime;
		
		MeasurementRecord.mstrApplication = mstrApplication;
		MeasurementRecord.mTriScaleData = mTriScaleData;		
		MeasurementRecord.mnStdType = mnStdType;
		MeasurementRecord.mStdNumType = mStdNumType;
		MeasurementRecord.mstrExtraID =  mstrExtraID;
		MeasurementRecord.mstrProductID = mstrProductID;
		
		
		return MeasurementRecord;
	}
}
