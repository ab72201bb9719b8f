/*
 * Decodes one sensor reply frame. The bytes become a string parsed by ParseDataSensorMsg, and each
 * getter reads a value at a fixed offset in it. getMeasurementData gathers the spectral values and
 * a text summary into a MeasurementData. The single-read flag picks both the spectral data offsets
 * and which extra values are added.
 */
package com.belnetra.essentials.agera;

import com.belnetra.essentials.basesensor.ParseDataSensorMsg;
import com.belnetra.essentials.commonmodule.MeasurementData;

public class AgeraPhotometricData {
    private final int STATUS = 1;
    private final int REPORTNUMBER = 5;
    private final int MEASUREMENTSINREPORT = 13;
    private final int COLORSTATUS = 17;
    private final int DATALENGTH = 248;
    private final int DISTANCE = 253;
    private final int HEIGHT = 261;
    /**
     * Shares offset 5 with REPORTNUMBER. getPortPlateSize reads it as a long and getPortPlate
     * reads it as a float.
     */
    private final int PORTPLATE = 5;
    private final int GLOSSVALUE = 257;

    private int mStatus = 0;
    private int mReportNumber = 0;
    private int mNumberOfMeasurements = 0;
    private int mColorStatus = 0;
    private float mHeight = 0;
    /**
     * This is the default spectral point count, which the constructor always replaces.
     */
    private int mSpectralPoints = 31;

    private ParseDataSensorMsg msg;
    private boolean mSingleRead = false;

    public AgeraPhotometricData(byte[] dataBytes, boolean mSingleReadFlag, int iSpectralPoints) {
        // The frame is turned into text with the platform default charset before parsing.
        String strDataGram = new String(dataBytes);
        msg = new ParseDataSensorMsg(strDataGram);

        mSingleRead = mSingleReadFlag;
        mSpectralPoints = iSpectralPoints;
    }

    /**
     * Each getter reparses its offset on every call and caches the result in the matching field.
     */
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

    /**
     * Values are 8 positions apart, starting at 9 for single reads and 18 otherwise. For example,
     * i = 2 reads offset 25 or 34.
     */
    public double getData(int i) {
        if(mSingleRead) {
            return msg.floatParam(9 + 8 * i);
        } else {
            return msg.floatParam(18 + 8 * i);
        }
    }

    public double getHeight() {
        // The value is narrowed to float before being returned as a double, so extra precision is
        // lost.
        mHeight = (float) msg.floatParam(HEIGHT);
        return mHeight;
    }

    /**
     * Fills mSpectralPoints values and a "name#value|" text in mExtraData. Multi-read frames add
     * status, report number, count, color status and height. Single-read frames add only a
     * distance, taken from the DISTANCE offset.
     */
    public MeasurementData getMeasurementData() {
        MeasurementData mMData = new MeasurementData();

        mMData.mSpectralData = new double[mSpectralPoints];
        for (int i = 0; i < mSpectralPoints; i++) {
                mMData.mSpectralData[i] = getData(i);
        }

        String strExtraData = new String();
        if(mSingleRead == false) {
            strExtraData = "Status#" + getStatus() + "|";
            strExtraData += "Report Number#" + getReportNumber() + "|";
            strExtraData += "Number of Measurements #" + getMeasurementsInReport() + "|";
            strExtraData += "Color Status#" + getColorStatus() + "|";
            strExtraData +="Height#" + getHeight() + "|";
        } else {
            strExtraData += "Distance#" + getDistance() + "|";
        }

        mMData.mExtraData = new byte[strExtraData.getBytes().length];
        mMData.mExtraData = strExtraData.getBytes();

        return mMData;
    }

    public long getPortPlateSize() {
	return msg.longParam(PORTPLATE);
    }

    /**
     * The array has the requested length, but only its first mSpectralPoints entries are filled.
     * Length must therefore be at least mSpectralPoints.
     */
    public double[] getSpectralData(int length) {
        double[] Data = new double[length];
        for (int i = 0; i < mSpectralPoints; i++) {
            Data[i] = getData(i);
        }
        return Data;
    }

    public double getDistance() {
        return (float) msg.floatParam(DISTANCE);
    }

    public double getPortPlate() {
        return (float) msg.floatParam(PORTPLATE);
    }

    public double getGlossValue() {
	return (float) msg.floatParam(GLOSSVALUE);
    }
}
