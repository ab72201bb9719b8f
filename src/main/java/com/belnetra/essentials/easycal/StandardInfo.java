/*
 * Holds the definition of one calibration standard: license, category, ID, name, type, mode, lot
 * and sensor serial. It also carries customer contact data, scale or wavelength targets and
 * tolerances, indices and their tolerances, expiry date, status and interval, sensor type and app
 * type. The constructor sets defaults and clone makes a field-by-field copy.
 */
package com.belnetra.essentials.easycal;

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
     * Expiry state is kept as a plain int, and the shown code gives it no meaning beyond its
     * default of 0.
     */
    public int nExpiryStatus; 
    public String strSensorType;
    public String strAddress;
    public int nExpiryInterval;
    
    public int nAppType;
    
    /**
     * Package-private constructor. Every field is set to an empty string or zero except
     * strAddress, which stays null until it is assigned.
     */
    StandardInfo() {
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
     * Builds a fresh instance through the constructor and copies all 32 fields one by one. Sharing
     * the String references is enough because strings are immutable. A field added to the class
     * must also be copied here, otherwise the copy keeps the constructor default. The return type
     * is Object, so callers must cast the result.
     */
    @Override
    public Object clone() {
        StandardInfo objStandardInfo = new StandardInfo();

        objStandardInfo.strLicenseId = this.strLicenseId;
        objStandardInfo.strStandardCat = this.strStandardCat;
        objStandardInfo.strStandardId = this.strStandardId;
        objStandardInfo.strStandardName = this.strStandardName;
        objStandardInfo.strStandardType = this.strStandardType;
        objStandardInfo.strMode = this.strMode;
        objStandardInfo.strLot = this.strLot;
        objStandardInfo.strSensorslnum = this.strSensorslnum;
        objStandardInfo.strCustomerID = this.strCustomerID;
        objStandardInfo.strCompanyName = this.strCompanyName;
        objStandardInfo.strPhnNo = this.strPhnNo;
        objStandardInfo.strEmail = this.strEmail;
        objStandardInfo.strCountry = this.strCountry;
        objStandardInfo.nIsScales = this.nIsScales;
        objStandardInfo.nIsWavelength = this.nIsWavelength;
        objStandardInfo.strIllobs = this.strIllobs;
        objStandardInfo.strScaleName = this.strScaleName;
        objStandardInfo.strScaleWllabels = this.strScaleWllabels;
        objStandardInfo.strScaleWlTargetValue = this.strScaleWlTargetValue;
        objStandardInfo.strScaleWlMinTolerance = this.strScaleWlMinTolerance;
        objStandardInfo.strScaleWlMaxTolerance = this.strScaleWlMaxTolerance;
        objStandardInfo.nIsIndices = this.nIsIndices;
        objStandardInfo.strIndicesLabels = this.strIndicesLabels;
        objStandardInfo.strIndicesTargetValue = this.strIndicesTargetValue;
        objStandardInfo.strIndicesMinTolerance = this.strIndicesMinTolerance;
        objStandardInfo.strIndicesMaxTolerance = this.strIndicesMaxTolerance;
        objStandardInfo.lngExpiryDate = this.lngExpiryDate;
        objStandardInfo.nExpiryStatus = this.nExpiryStatus;
        objStandardInfo.strSensorType = this.strSensorType;
        // A null address in the source carries over to the copy as null.
        objStandardInfo.strAddress = this.strAddress;
        objStandardInfo.nExpiryInterval = this.nExpiryInterval;
        objStandardInfo.nAppType = this.nAppType;
        return objStandardInfo;
    }
}
