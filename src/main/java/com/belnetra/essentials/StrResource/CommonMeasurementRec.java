/*
 * Holds one measurement record as public fields with working defaults, and fills them from an
 * already split text record. Each new instance gets a random ID string and the current time as
 * both timestamps, and starts with mStartWL 400, mEndWL 700, step 10, "D65/10" and "XYZ". parseCmd
 * overwrites every field from fixed array positions. The float and double fields are parsed
 * through StringVSIds, so its selected language must be set before parseCmd runs.
 * convertByteArrayToString goes the other way, turning an array of doubles into delimited text.
 */
package com.belnetra.essentials.strresource;

import java.util.UUID;

public class CommonMeasurementRec {

	public int      mVersion                 = 1;
	/**
	 * Each instance gets a fresh random UUID string, which parseCmd replaces with the ID stored in
	 * the record.
	 */
	public String   mMeasurementID           = UUID.randomUUID().toString();		
	public String   mMeasurementName         = " ";		
	public int      mIsHazed                 = 0;
	public String   mWhiteData               = " ";
	public String   mDarkData                = " ";
	public int      mIsStd                   = 0;
	public String   mSensorName              = "sample";		
	public String   mSensorSNO               = " ";		
	public String   mSensorMode              = " ";		
	public int      mStartWL                 = 400;
	public int      mEndWL                   = 700;
	public int      mWLInterwal              = 10;
	public String   mIllObs                  = "D65/10";		
	public String   mScaleName               = "XYZ";		
	/**
	 * Both timestamps hold milliseconds since the epoch at construction, so a new record starts
	 * with equal created and updated times.
	 */
	public long     mCreatedTime             = System.currentTimeMillis();
	public long     mLastUpdateTime          = System.currentTimeMillis();
	public int      mStdType                 = 0;
	public float    mNumericScal1            = 0.0f;
	public float    mNumericScal2            = 0.0f;
	public float    mNumericScal3            = 0.0f;
	public int      mHasTolerence            = 0;
	public int      mTolerenceType           = 0;
	public double   mScale1Min               = 0.0f;
	public double   mScale1Max               = 0.0f;
	public double   mScale2Min               = 0.0f;
	public double   mScale2Max               = 0.0f;
	public double   mScale3Min               = 0.0f;
	public double   mScale3Max               = 0.0f;
	public String   mTolerenceScaleName      = "XYZ";		
	public int      mIsHitched               = 0;
	public int      mHitchType               = 0;
	public float    mHitchValue1             = 0.0f;
	public float    mHitchValue2             = 0.0f;
	public float    mHitchValue3             = 0.0f;
	
	
	public CommonMeasurementRec()
	{
		mMeasurementName = " ";
	}
	

	
	/**
	 * Reads positions 2 through 35 and never reads 0 or 1, so the array needs at least 36 entries
	 * or it throws ArrayIndexOutOfBoundsException. A non-numeric entry throws
	 * NumberFormatException, and fields assigned before the failing entry keep their new values.
	 * It returns true whenever it returns normally.
	 */
	public boolean parseCmd (String[] strTempData)
	{
		mMeasurementID = strTempData[2];
		mMeasurementName = strTempData[3];
		mIsHazed = Integer.parseInt(strTempData[4]);
		mWhiteData = strTempData[5];
		mDarkData = strTempData[6];
		mIsStd = Integer.parseInt(strTempData[7]);
		mSensorName = strTempData[8];
		mSensorSNO = strTempData[9];
		mSensorMode = strTempData[10];
		mStartWL = Integer.parseInt(strTempData[11]);
		mEndWL = Integer.parseInt(strTempData[12]);
		mWLInterwal = Integer.parseInt(strTempData[13]);
		mIllObs = strTempData[14];
		mScaleName = strTempData[15];
		// Long.valueOf gives a boxed Long that is unboxed into the primitive field, so an entry
		// such as "1700" simply becomes 1700L.
		mCreatedTime = Long.valueOf(strTempData[16]);
		mLastUpdateTime = Long.valueOf(strTempData[17]);
		mStdType = Integer.parseInt(strTempData[18]);	
		// These helpers call equals on StringVSIds.mStrSelectedLanguage, so a null language throws
		// NullPointerException here; with a language set, "1,5" parses as 1.5.
		mNumericScal1 = StringVSIds.parseFloatValueFromString(strTempData[19]);
		mNumericScal2 = StringVSIds.parseFloatValueFromString(strTempData[20]);
		mNumericScal3 = StringVSIds.parseFloatValueFromString(strTempData[21]);
		mHasTolerence = Integer.parseInt(strTempData[22]);
		mTolerenceType = Integer.parseInt(strTempData[23]);
		mScale1Min = StringVSIds.parseDoubleValueFromString(strTempData[24]);
		mScale1Max = StringVSIds.parseDoubleValueFromString(strTempData[25]);
		mScale2Min = StringVSIds.parseDoubleValueFromString(strTempData[26]);
		mScale2Max = StringVSIds.parseDoubleValueFromString(strTempData[27]);
		mScale3Min = StringVSIds.parseDoubleValueFromString(strTempData[28]);
		mScale3Max = StringVSIds.parseDoubleValueFromString(strTempData[29]);
		mTolerenceScaleName = strTempData[30];
		mIsHitched = Integer.parseInt(strTempData[31]);
		mHitchType = Integer.parseInt(strTempData[32]);
		mHitchValue1 = StringVSIds.parseFloatValueFromString(strTempData[33]);
		mHitchValue2 = StringVSIds.parseFloatValueFromString(strTempData[34]);
		mHitchValue3 = StringVSIds.parseFloatValueFromString(strTempData[35]);
		return true; 
	}		
	
	
	/*
	 * Joins the values into one string, each formatted with %f and followed by "###".
	 */
	
	public String convertByteArrayToString(double[] marrrefdata)
	{
		// An empty array skips the loop and returns "".
		int iLength = marrrefdata.length;
		
		String fval = "";
		
		for(int i=0;i<iLength;i++)
		{
			// With values {1.5, 2} the result is "1.500000###2.000000###"; %f follows the default
			// locale, so under a German default the digits use a comma, as in "1,500000###".
			fval = fval+String.format("%f###", marrrefdata[i]);
		}
		
		return fval;
	}
}
