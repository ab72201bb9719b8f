/*
 * Carries one standard as listed under a license: license and standard identity, the owning
 * customer's details, scale or wavelength labels with target and tolerance texts, indices with
 * theirs, sensor details and expiry data. Fields are public and set directly, and the
 * package-private constructor means only classes in this package create instances. clone gives a
 * separate holder, so a caller can change one copy's fields without touching the other.
 */
package com.belnetra.essentials.easycert;

public class StandardInfo {
	public String strLicenseId;
	public String strStandardCat;
	public String strStandardId;
	public String strStandardName;
	public String strStandardType;
	public String strMode;
	public String strLot;
	public String strSensorslnum;
	public String strCustomerID;
	public String strCompanyName;
	public String strAddress;
	public String strPhnNo;
	public String strEmail;
	public String strCountry;
	
	public int nIsScales;
	public int nIsWavelength;
	public String strIllobs;
	public String strScaleName;
	
	public String strScaleWllabels;
	public String strScaleWlTargetValue;
	public String strScaleWlMinTolerance;
	public String strScaleWlMaxTolerance;
	public int nIsIndices;
	public String strIndicesLabels;
	public String strIndicesTargetValue;
	public String strIndicesMinTolerance;
	public String strIndicesMaxTolerance;
	
	public long lngExpiryDate;
	/**
	 * LicenseDetailsDlg reads this as 0 for Activated, 1 for Expired and any other value for
	 * Deactivated.
	 */
	public int nExpiryStatus;
	public String strSensorType;
	public int nExpiryInterval;
	public int nAppType;
	
	/**
	 * Gives the strings assigned here empty text and the numbers 0, so a field that is never
	 * filled reads as blank rather than null.
	 */
	StandardInfo()
	{
		strLicenseId = "";
		strStandardCat = "";
		strStandardId = "";
		strStandardName = "";
		strStandardType = "";
		strMode = "";
		strLot = "";
		strSensorslnum = "";
		strCustomerID = "";
		strCompanyName = "";
		strPhnNo = "";
		strEmail = "";
		strCountry = "";
		
		nIsScales = 0;
		nIsWavelength = 0;
		strIllobs = "";
		strScaleName = "";
		
		strScaleWllabels = "";
		strScaleWlTargetValue = "";
		strScaleWlMinTolerance = "";
		strScaleWlMaxTolerance = "";	
		
		nIsIndices = 0;
		strIndicesLabels = "";
		strIndicesTargetValue = "";
		strIndicesMinTolerance = "";
		strIndicesMaxTolerance = "";
		
	    lngExpiryDate = 0;
	    nExpiryStatus = 0;
	    strSensorType = "";
	    nExpiryInterval = 0;
	    nAppType = 0;
	}
	
	/**
	 * Copies each field by plain assignment into a new instance; the strings are immutable, so
	 * sharing them between copies is harmless. It builds the copy with the constructor instead of
	 * super.clone, so no CloneNotSupportedException arises and the class needs no Cloneable, but
	 * callers must cast the Object result.
	 */
	@Override
    public Object clone() {
		StandardInfo ret = new StandardInfo();
        ret.strLicenseId = strLicenseId;
        ret.strStandardCat = strStandardCat;
        ret.strStandardId = strStandardId;
        ret.strStandardName = strStandardName;
        ret.strStandardType = strStandardType;
        ret.strMode = strMode;
        ret.strLot = strLot;
        ret.strSensorslnum = strSensorslnum;
        ret.strCustomerID = strCustomerID;
        ret.strCompanyName = strCompanyName;
        ret.strAddress = strAddress;
        ret.strPhnNo = strPhnNo;
        ret.strEmail = strEmail;
        ret.strCountry = strCountry;
        
        ret.nIsScales = nIsScales ;
        ret.nIsWavelength = nIsWavelength;
        ret.strIllobs = strIllobs ;
        ret.strScaleName= strScaleName;
        
        ret.strScaleWllabels = strScaleWllabels;
        ret.strScaleWlTargetValue = strScaleWlTargetValue;
        ret.strScaleWlMinTolerance = strScaleWlMinTolerance;
        ret.strScaleWlMaxTolerance = strScaleWlMaxTolerance;	
        
        ret.nIsIndices = nIsIndices;
        ret.strIndicesLabels = strIndicesLabels;
        ret.strIndicesTargetValue = strIndicesTargetValue;
        ret.strIndicesMinTolerance = strIndicesMinTolerance;
        ret.strIndicesMaxTolerance = strIndicesMaxTolerance;
        
        ret.lngExpiryDate = lngExpiryDate;
	    ret.nExpiryStatus = nExpiryStatus;
	    ret.strSensorType = strSensorType;
	    ret.nExpiryInterval = nExpiryInterval;
	    ret.nAppType = nAppType;
        return ret;
    }
}
