/*
 * Gathers display details for one standard, chosen by position in a record array, and for the
 * connected sensor. The constructor fetches the sensor manager, database manager and color
 * calculator from the context, so every method after it relies on those. The methods format the
 * record's timestamp, report sensor fields, check the database for hitch info, treat three stored
 * values as a numeric standard, and compute scale values into lists the caller supplies.
 */
package com.belnetra.essentials.customcardview;

import android.content.Context;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomCardCommonMethods {

	ISensorManager mSensorMgr = null;
	private DBManager mDBManager = null;
	boolean mBlnIsNumericStandard = false;
	boolean mBlnIsHitched = false;
	IColorCalculator CC = null;
	Context mContext;
	int mPos;
	MeasurementRecord[] mArrStandardRecords;
	SensorInfo mObjSI;

	/**
	 * The context must be an EssentialsFrame or the casts throw ClassCastException; Pos must be a
	 * valid index into StandardRecords, because every record-reading method below indexes the
	 * array with it.
	 */
	public CustomCardCommonMethods(Context context,
			MeasurementRecord[] StandardRecords, int Pos) {
		mContext = context;
		mArrStandardRecords = StandardRecords;
		mSensorMgr = ((EssentialsFrame) mContext).getQCOperations()
				.getSensorManager();

		mObjSI = mSensorMgr.getSensorInfo();
		mDBManager = ((EssentialsFrame) mContext).getDBManager();
		mPos = Pos;
		CC = ((EssentialsFrame) mContext).getColorCalculator();
	}

	public String getStandardCreationTime() {

		java.text.DateFormat objDateFormat = android.text.format.DateFormat
				.getDateFormat(mContext);
		java.text.DateFormat objTimeFormat = android.text.format.DateFormat
				.getTimeFormat(mContext);

		// Date and time come from the device's locale formats and are joined with an underscore,
		// giving the date text, then "_", then the time text.
		String strCreationDate = objDateFormat
				.format(mArrStandardRecords[mPos].mDateTime)
				+ "_"
				+ objTimeFormat.format(mArrStandardRecords[mPos].mDateTime);

		return strCreationDate;

	}

	public String getSensorMode() {
		// Keeps only the first five characters, so a mode string shorter than five characters
		// throws StringIndexOutOfBoundsException.
		return mObjSI.mSensorMode.substring(0, 5);

	}

	public String getSensorName() {
		return mObjSI.mSensorType;

	}

	public String getSensorSerialNumber() {
		return mObjSI.mSerialNumber;

	}

	public boolean getHitchStatus() {

		// Each call queries the database again; any non-null byte array counts as hitched, and the
		// answer is also stored in mBlnIsHitched.
		byte[] btHitchinfo = mDBManager
				.getStandardHitchInfo(mArrStandardRecords[mPos].mRecordID);
		if (btHitchinfo != null) {
			mBlnIsHitched = true;
		} else {
			mBlnIsHitched = false;
		}
		return mBlnIsHitched;

	}

	public boolean getNumericStatus() {

		// The record is first copied into a StandardMeasurement; spectral data that is null counts
		// as length 0, so such a record is not numeric.
		StandardMeasurement stdMeasurement = new StandardMeasurement();
		stdMeasurement.copyMeasurementRecordToStd(mArrStandardRecords[mPos]);

		int nDataLength = 0;
		if (stdMeasurement.mSpectralData != null) {
			nDataLength = stdMeasurement.mSpectralData.length;
		}
		// a numeric (tristimulus) standard stores only three values
		if (nDataLength == 3) {
			mBlnIsNumericStandard = true;
		} else {
			mBlnIsNumericStandard = false;
		}

		return mBlnIsNumericStandard;

	}

	public String getCategoryName() {

		return mArrStandardRecords[mPos].mGroupName;

	}

	/**
	 * Appends the scale's labels to ScaleLabels and the generated values to creatStdDataRecord, so
	 * both lists are changed in place. It uses the record passed in, not the one at mPos, and
	 * passes false as the last flag. On any exception it returns false, and ScaleLabels may
	 * already hold the labels.
	 */
	public boolean getScaleData(MeasurementRecord record,
			ArrayList<String> ScaleLabels, ArrayList<String> creatStdDataRecord,
			String StrScaleType, String StrIllObs) {
		boolean bRet = false;

		ArrayList<String> creatStdDataRecords = null;
		try {
			StandardMeasurement stdMeasurement = new StandardMeasurement();
			stdMeasurement.copyMeasurementRecordToStd(record);

			ColorFunctions CFobj = new ColorFunctions(mContext);
			CFobj.setIllsObs(StrIllObs);
			CFobj.setScaleName(StrScaleType);
			CFobj.setColorCalculator(CC);
			String[] strWC1 = CC.getScaleLabels(StrScaleType);
			ScaleLabels.addAll(Arrays.asList(strWC1));

			creatStdDataRecords = CFobj.generateStandardColorDataRecord(
					stdMeasurement, ScaleLabels, true, false);

			creatStdDataRecord.addAll(creatStdDataRecords);

			bRet = true;
		} catch (Exception e) {
			bRet = false;
		}
		return bRet;

	}

}
