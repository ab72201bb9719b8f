/*
 * Wraps one sensor reply, converted to text and parsed by ParseDataSensorMsg, and reads report
 * fields from it at fixed offsets. Each getter parses its field again on every call and caches the
 * value in a member. getMeasurementData builds the spectral array plus a status string of
 * "name#value|" pairs. The layout depends on the read type: single reads have spectra starting at
 * offset 5 and report only a distance, while report reads have spectra after the color status and
 * include several header fields.
 */
package com.belnetra.essentials.vista;

import com.belnetra.essentials.basesensor.ParseDataSensorMsg;
import com.belnetra.essentials.commonmodule.MeasurementData;

public class VistaPhotometricData 
{
	
	public VistaPhotometricData(byte[] data,boolean singleRead,int mSpectPoints)
	{
		String strData = new String(data);
		msg = new ParseDataSensorMsg(strData);
		
		mSingleRead = singleRead;
		mSpectralPoints = mSpectPoints;
		
	}
	
	// Offsets of the report fields
	private final int STATUS                 =1;
	private final int REPORTNUMBER           =5;
	private final int MEASUREMENTSINREPORT   =13;
	private final int COLORSTATUS            =17;
	private final int DATALENGTH             =248;
	private final int HEIGHT                 =266;
	private final int DISTANCE               =253;
	
	private ParseDataSensorMsg msg = null;
	
	private int mStatus = 0;
	private int mReportNumber = 0;
	private int mNumberOfMeasurements = 0;
	private int mColorStatus = 0;
	private float mHeight = 0;
	/**
	 * The default of 31 is replaced by the constructor argument.
	 */
	private int mSpectralPoints = 31;
	
	private boolean mSingleRead = false;

	// ----- Public Methods ----------------
	public int getStatus()
	{
		mStatus = (int)msg.longParam(STATUS);
		return mStatus;
	}
	
	public int getReportNumber()
	{
		mReportNumber = (int)msg.longParam8(REPORTNUMBER);
		return mReportNumber;
	}
	
	public int getMeasurementsInReport()
	{
		mNumberOfMeasurements = (int)msg.longParam(MEASUREMENTSINREPORT);
		return mNumberOfMeasurements;
	}
	
	public int getColorStatus()
	{
		mColorStatus = (int)msg.charParam(COLORSTATUS);
		return mColorStatus;
	}
	
	public double getData(int index)
	{
		if (mSingleRead)
		{
			// Values are 8 positions apart: in a single read, index i is at 5 + 8i (index 2 at
			// 21); otherwise it is at 18 + 8i (index 2 at 34).
			return msg.floatParam(REPORTNUMBER + index*8 );
		}
		else
		{
			return msg.floatParam(COLORSTATUS + 1 + index*8 );
		}
	}
	
	public double getHeight()
	{
		mHeight = (float)msg.floatParam( HEIGHT );
		return mHeight;
	}
	public double getDistance()
	{
		return (float)msg.floatParam( DISTANCE );
	}
	
	//return the full report
	public MeasurementData getMeasurementData()
	{
		MeasurementData result = new MeasurementData();
		// The array length comes from the spectral point count given to the constructor, not from
		// the reply's data length field.
		result.mSpectralData = new double[mSpectralPoints];
	
		//fill the spectral data fields
		for (int i=0; i<mSpectralPoints; i++)
		{
			result.mSpectralData[i] = getData(i);
		}
	
		//fill status data
		String strStatus = new String();
		
		// A report read gives, for example, "Status#0|Report Number#3|Number of Measurements
		// #1|Color Status#0|Height#2.5|".
		if (!mSingleRead)
		{
		  strStatus = strStatus + 	"Status#" + getStatus() +  "|";
		  strStatus = strStatus + 	"Report Number#" + getReportNumber() +  "|";
		  strStatus = strStatus + 	"Number of Measurements #" + getMeasurementsInReport() +  "|";
		  strStatus = strStatus + 	"Color Status#" + getColorStatus() +  "|";
		  strStatus = strStatus + 	"Height#" + getHeight() + "|" ; 
		}
		else
		{
			strStatus = strStatus + "Distance#" + getDistance() + "|";
		}
		
		byte [] strStatusbyte = new byte[strStatus.getBytes().length];
		// The array allocated above is replaced; the stored bytes use the platform default
		// charset.
		strStatusbyte = strStatus.getBytes();
		result.mExtraData = strStatusbyte;
		
		return result;
	}
	
	public double[] getSpectralData(int length)
	{
		// length must be at least mSpectralPoints because the loop fills that many entries; any
		// extra entries stay 0.
		double[] dataArray = new double[length];

		for (int i=0; i<mSpectralPoints; i++)
		{
			dataArray[i] = getData(i);
		}
		return dataArray;
		
	}
	
}
