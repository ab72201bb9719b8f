/*
 * Holds one calibration record (an index id, a calibration time, an index name and its value) in
 * public fields that setCalibData can overwrite together.
 */
package com.belnetra.essentials.basesensor;

public class UVCalibStatus {
    public int mnIndexPP;
    public long mnCalibTime;
    public String mstrCalibIndexName;
    public double mdblIndexValue;

    /**
     * The package-private default constructor zeroes the numbers and uses an empty name rather
     * than null.
     */
    UVCalibStatus()
    {
        mnIndexPP = 0;
        mnCalibTime = 0;
        mstrCalibIndexName = "";
        mdblIndexValue = 0;
    }

    public UVCalibStatus(int nIndexID, long nCalibTime, String strCalibIndexName, double dblIndexValue)
    {
        setCalibData(nIndexID, nCalibTime, strCalibIndexName, dblIndexValue);
    }

    public void setCalibData(int nIndexID, long nCalibTime, String strCalibIndexName, double dblIndexValue)
    {
        mnIndexPP = nIndexID;
        mnCalibTime = nCalibTime;
        mstrCalibIndexName = strCalibIndexName;
        mdblIndexValue = dblIndexValue;
    }
}
