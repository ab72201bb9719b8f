/*
 * Holds the data of one stored measurement: identifiers, names, sensor details, creation time and
 * white and dark spectral arrays. clone returns a new record with every field copied by
 * assignment, so both records share the same spectral arrays.
 */
package com.belnetra.essentials.convergenceservice;

public class ConvergenceMeasurementRecord {

    public String mMeasurementID = null;
    public String mMeasurementname = null;
    public double[] mSpectralWhiteData = null;
    public int mIsHaze = 0;
    public double[] mSpectralDarkData = null;
    public String mSensorID = null;
    public String msensorName = null;
    public String msensorMode = null;
    /**
     * A boxed Long, so it can be null when no time is known.
     */
    public Long mCreatedTime = null;
    public String mstrUserName = null;
    public String mstrStndzMode = null;

    @Override
    public Object clone()
    {
        ConvergenceMeasurementRecord obj = new ConvergenceMeasurementRecord() ;

        obj.mMeasurementID = this.mMeasurementID;
        obj.mMeasurementname = this.mMeasurementname;
        // The array reference is copied, not the contents. Writing into a clone's spectral data
        // also changes the original's.
        obj.mSpectralWhiteData = this.mSpectralWhiteData;
        obj.mIsHaze =  this.mIsHaze;
        obj.mSpectralDarkData = this.mSpectralDarkData;
        obj.mSensorID = this.mSensorID;
        obj.msensorName =this.msensorName;
        obj.msensorMode = this.msensorMode;
        obj.mCreatedTime = this.mCreatedTime;
        obj.mstrUserName = this.mstrUserName;
        obj.mstrStndzMode = this.mstrStndzMode;

        return obj;
    }
}
