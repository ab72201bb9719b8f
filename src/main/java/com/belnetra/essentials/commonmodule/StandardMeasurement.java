/*
 * Holds the measurement of a standard on top of MeasurementData. The constructor gives defaults:
 * not numeric, a zeroed three-element tristimulus array, type -1 and an empty Tolerances. The
 * overridden accessors read and write the hitch state, the numeric flag and the tristimulus
 * values. The two copy methods fill this object from a MeasurementData or a MeasurementRecord.
 * They assign most fields by reference, so arrays such as the tristimulus data end up shared with
 * the source. Tolerances are copied through a serialized blob, so they stay separate.
 */
package com.belnetra.essentials.commonmodule;

public class StandardMeasurement extends MeasurementData
{
	public StandardMeasurement()
	{
		super();

		mStdNumType = false;
		mTriScaleData = new double[3];
		for (int i=0; i<3; i++)
			mTriScaleData[i] = 0;
		mnStdType = -1;

		// The copy methods call load on this instance, so it must exist before they run.
		mTolerances = new Tolerances();

		mRecordName = "Standard";
	}

	//============================================================

	@Override
	public boolean isHitched()
	{
		return mHitched;
	}

	//============================================================

	@Override
	public HitchData getHitchData()
	{
		return mHitchDataObj;
	}

	@Override
	public void setHitchedData(HitchData hitchDataObj)
	{
		mHitchDataObj = hitchDataObj;
	}

	//============================================================

	@Override
	public void setHitchStatus(boolean hitched)
	{
		mHitched = hitched;
	}

	//============================================================

	@Override
	public boolean isNumericStdType()
	{
		return mStdNumType;
	}

	//============================================================

	@Override
	public void setNumericStdType(boolean numStdType)
	{
		mStdNumType = numStdType;
	}

	//============================================================

	@Override
	public double[] getTristimulusScaleData()
	{
		return mTriScaleData;
	}

	//============================================================

	@Override
	public void setTristimulusScaleData(double[] triScaleData)
	{
		// A null argument is ignored and the current values are kept.
		if (triScaleData == null)
			return;

		// The loop always copies exactly three entries, so the input needs at least three
		// elements. Values are written into the existing array rather than replacing it, so any
		// holder of the array returned by getTristimulusScaleData sees the change.
		if (mTriScaleData == null)
			mTriScaleData = new double[triScaleData.length];

		for (int i=0; i<3; i++)
			mTriScaleData[i] = triScaleData[i];
	}

	//============================================================

	public void copyMeasurementDataToStd(MeasurementData dataObj)
	{
		mHitchDataObj = dataObj.mHitchDataObj;
		mHitched = dataObj.mHitched;
		mRecordName = dataObj.mRecordName;
		mTriScaleData = dataObj.mTriScaleData;
		mActualRecordName = dataObj.mActualRecordName;
		mRecordID = dataObj.mRecordID;
		mSensorInfo = dataObj.mSensorInfo;
		mTime = dataObj.mTime;
		mSpectralData = dataObj.mSpectralData;
		mSpectDataDark = dataObj.mSpectDataDark;
		mExtraData = dataObj.mExtraData;
		mTriScaleData = dataObj.mTriScaleData;
		mStrGroupName = dataObj.mStrGroupName;
		mstrUserName = dataObj.mstrUserName;
		mstrStndzMode = dataObj.mstrStndzMode;
		mstrApplication = dataObj.mstrApplication;
		mnStdType = dataObj.mnStdType;
		mStdNumType = dataObj.mStdNumType;

		// The source tolerances are serialized with getBlob and reloaded into this object's own
		// instance, so later edits on either side stay separate. If the source has no tolerances,
		// the current ones are kept.
		if (dataObj.mTolerances != null)
			mTolerances.load(dataObj.mTolerances.getBlob());

		mstrExtraID = dataObj.mstrExtraID;
		mstrProductID = dataObj.mstrProductID;
	}

	//============================================================

	public void copyMeasurementRecordToStd(MeasurementRecord recObj)
	{
		// Any exception is swallowed. Fields assigned before the failing line keep their new
		// values and the rest keep their old ones; a null recObj changes nothing.
		try
		{
			mHitchDataObj = recObj.mHitchDataObj;
			mHitched = recObj.mHitched;
			mRecordName = recObj.mName;
			mTriScaleData = recObj.mTriScaleData;
			mActualRecordName = recObj.mActualRecordName;
			mRecordID = recObj.mRecordID;
			mSensorInfo = recObj.mSensorInfo;
			mTime = recObj.mTime;
			mSpectralData = recObj.mSpectralData;
			mSpectDataDark = recObj.mSpectDataDark;
			mExtraData = recObj.mExtraData;
			mTriScaleData = recObj.mTriScaleData;
			mStrGroupName = recObj.mGroupName;
			mstrUserName = recObj.mstrUserName;
			mstrStndzMode = recObj.mstrStndzMode;
			mstrApplication = recObj.mstrApplication;
			mnStdType = recObj.mnStdType;
			// The numeric flag is derived from the record's type code rather than copied.
			mStdNumType = (recObj.mnStdType == MeasurementData.STD_TYPE_NUMERIC);
			// Loads the record's raw serialized tolerance bytes. Load errors are swallowed inside
			// load.
			mTolerances.load(recObj.mBlobTolerances);
			mstrExtraID = recObj.mstrExtraID;
			mstrProductID = recObj.mstrProductID;
		}
		catch(Exception e) {}
	}

	//============================================================
}
