/*
 * Holds one measurement of a standard against its targets for the export report: job details,
 * standard and lot, mode, scale or wavelength labels, targets and tolerances, measured values and
 * indices, result, test date, user and spectral range and data. ExportEasyCalData reads the mode,
 * job name, labels, values, result, date and spectrum from it.
 */
package com.belnetra.essentials.easycal;

public class MeasuredRecordsInfo {
	
	public int    mJobVersion;
	public String jobId;
	public String jobName; 
	public String strLicID;
	public String standardCat;
	public String standardName;
	public long lngExpiryDate;
	public String strLot; /*lot number of std plate*/
	public String strStdMode;
	public String strScaleWLIllObs; //Illum & Obs used for measurement
    public int nIsScales;
    public int nIsWavelength;
    public String strScaleWlLabels;
    public String StrScaleWlTargetValues;
    public String StrScaleWlMinTolerances;
    public String StrScaleWlMaxTolerances;
    public String strScaleWlMeasuredValues;
    public int nIndices;
	public String strIndices;
	public String strIndicesTargetVal;
	public String strIndicesMinTol;
	public String strIndicesMaxTol;
	public String strMeasuredIndices;
	public String strResult;

	public String strStandardID;

	public long lngTestDate;
	public String strUserID;
	
	public int nStartWL;
	public int nEndWL;
	public int nSpecInterval;
	public String strSpecData;

	/**
	 * Package-private, so only classes in this package create records. The job version starts at
	 * 1, and every string starts empty rather than null. An empty strSpecData therefore takes the
	 * exporter's non-null branch.
	 */
	MeasuredRecordsInfo() {
		mJobVersion = 1; 
		jobId = "";
		jobName = ""; 
	    strLicID = "";
	    standardCat = "";
	    standardName = "";
	    lngExpiryDate = 0;
	    strLot = "";
	    strStdMode = "";
	    strScaleWLIllObs = "";
		nIsScales = 0;
		nIsWavelength = 0;
		strScaleWlLabels = "";
		StrScaleWlTargetValues = "";
		StrScaleWlMinTolerances = "";
		StrScaleWlMaxTolerances = "";
		strScaleWlMeasuredValues = "";
		nIndices = 0;
		strIndices = "";
		strIndicesTargetVal = "";
		strIndicesMinTol = "";
		strIndicesMaxTol = "";
		strMeasuredIndices = "";
		strResult = "";
		strStandardID = "";
		lngTestDate = 0;
		strUserID = "";
		nStartWL = 0;
		nEndWL = 0;
		nSpecInterval = 0;
		strSpecData = "";
		
	}

}
