/*
 * Plain data holder for one measured record: job, standard, expiry date, lot and mode, the scale
 * or wavelength labels with their target, tolerance and measured texts, the same for indices, the
 * result, test date, user and a spectral range with its data. All fields are public and read or
 * written directly, and the class has no logic beyond its constructor.
 */
package com.belnetra.essentials.easycert;

public class MeasuredRecordsInfo {
	
	public String jobId;
	public String jobName;
	public String standardCat;
	public String standardName;
	public long lngExpiryDate;
	public String strLot;
	public String strStdMode;
	public String strScaleWLIllObs;
	/**
	 * nIsScales, nIsWavelength and nIndices are plain ints that start at 0; this class gives their
	 * other values no meaning of its own.
	 */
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
	public int	nStartWL;
	public int	nEndWL;
	public int nSpecInterval;
	public String	strSpecData;
	
	
	/**
	 * Package-private, so only classes in com.belnetra.essentials.easycert can create one. Every
	 * string starts as "" and every number as 0, so unset fields read as empty rather than null.
	 */
	MeasuredRecordsInfo()
	{
		jobId = "";
		jobName = "";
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
		strScaleWlMeasuredValues= "";
		nIndices = 0;
		strIndices = "";
		strIndicesTargetVal = "";
		strIndicesMinTol = "";
		strIndicesMaxTol = "";
		strMeasuredIndices= "";
		strResult= "";
		nStartWL = 0;
		nEndWL = 0;
		nSpecInterval = 0;
		strSpecData = "";
		strStandardID = "";
		lngTestDate = 0;
		strUserID = "";
		
	}
	
}
