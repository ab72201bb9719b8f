/*
 * Wraps one raw sensor response. The bytes become a String in the platform's default charset and
 * are handed to a ParseDataSensorMsg. Every getter reads a field from that parser at a fixed
 * position. getMeasurementData gathers the spectral values into a MeasurementData, along with
 * either the report header fields or the distance, depending on whether the reply came from a
 * single read.
 */
package com.belnetra.essentials.aeros;

import com.belnetra.essentials.basesensor.ParseDataSensorMsg;
import com.belnetra.essentials.commonmodule.MeasurementData;

public class AerosPhotometricData {
	private final int STATUS = 1;		
	private final int REPORTNUMBER = 5;			
	private final int MEASUREMENTSINREPORT = 13;
	private final int COLORSTATUS = 17;
	
	private final int DATALENGTH = 248;
	private final int DISTANCE = 253;
	private final int HEIGHT = 261;
	
	private int mStatus = 0;
	private int mReportNumber = 0;
	private int mNumberOfMeasurements = 0;
	private int mColorStatus = 0;
	private float mHeight = 0;
	private int mSpectralPoints = 31;
	private boolean mSingleRead = false;
				
	private ParseDataSensorMsg msg;
	
	/**
	 * singleRead picks the position layout used by getData, and nSpectralPoints is how many values
	 * getMeasurementData reads.
	 */
	public AerosPhotometricData(byte[] arrData, boolean singleRead, int nSpectralPoints) {
		String strData = new String(arrData);
		//add the command response to the parser
		msg = new ParseDataSensorMsg(strData);
		mSingleRead = singleRead;
		mSpectralPoints = nSpectralPoints;
	}
	
	public int getStatus() {
		mStatus = (int) msg.longParam(STATUS);
		return mStatus;
	}
	
	public int getReportNumber() {
		mReportNumber = (int) msg.longParam8(REPORTNUMBER);
		return mReportNumber;
	}
	
	public int getMeasurementsInReport() {
		mNumberOfMeasurements = (int) msg.longParam(MEASUREMENTSINREPORT);
		return mNumberOfMeasurements;
	}
	
	public int getColorStatus() {
		mColorStatus = (int) msg.charParam(COLORSTATUS);
		return mColorStatus;
	}
	
	public double getData(int fieldNo) {
		
		// Spectral values sit 8 positions apart starting at REPORTNUMBER, shifted 13 further for a
		// non-single read; value 2 is at 5+16=21 for a single read, or 34 otherwise.
		if (mSingleRead)
			return msg.floatParam(this.REPORTNUMBER + fieldNo * 8);
		else
			return msg.floatParam(this.REPORTNUMBER + fieldNo * 8 + 13);
	}
	
	public double getHeight() {
		mHeight = (float) msg.floatParam( HEIGHT );
		return mHeight;
	}
	
	public double getDistance() {
		return (float) msg.floatParam( DISTANCE );
	}
	
	public double[] getSpectralData(int nSpectralPoints) {
		double [] dTemp = new double[nSpectralPoints];
		// The loop stops at the smaller count, so with 31 stored points and a request for 40,
		// entries 31 to 39 stay 0.0.
		for (int i = 0; i < mSpectralPoints && i < nSpectralPoints; i++) {
			dTemp[i] = getData(i);
		}
		return dTemp;
	}

	public MeasurementData getMeasurementData() {
		MeasurementData objMeasurementData = new MeasurementData();
		objMeasurementData.mSpectralData = new double[mSpectralPoints];
		for (int i = 0; i < mSpectralPoints; i++) {
			objMeasurementData.mSpectralData[i] = getData(i);
		}
		String strExtra = new String();
		// Extra data is a run of name#value pairs, each ending in '|'; a single read gives just
		// the distance, for example "Distance#12.5|".
		if(!mSingleRead)
		{		
			strExtra = "Status#" + getStatus() + "|";
			strExtra += "Report Number#" + getReportNumber() + "|";
			strExtra += "Number of Measurements #" + getMeasurementsInReport() + "|";
			strExtra += "Color Status#" + getColorStatus() + "|";
			strExtra += "Height#" + getHeight() + "|";
		}
		else
			strExtra += "Distance#" + getDistance() + "|";
		
		objMeasurementData.mExtraData = new byte[strExtra.getBytes().length];
		objMeasurementData.mExtraData = strExtra.getBytes();
		return objMeasurementData;
	}
}
