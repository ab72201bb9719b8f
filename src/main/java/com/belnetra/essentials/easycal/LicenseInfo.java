/*
 * Holds a license record: ID, activation time, expiry interval and expiry status, starting as
 * empty strings and zero.
 */
package com.belnetra.essentials.easycal;

public class LicenseInfo {
	
    public String mStrLicenseId;
    public long mLngLicenseActivationTime;
    public long mLngExpiryInterval;
    public String mstrExpiryStatus;

	public LicenseInfo() {
    	mStrLicenseId = "";
    	mLngLicenseActivationTime = 0;
    	mLngExpiryInterval = 0;
    	mstrExpiryStatus = "";
		
	}

}
