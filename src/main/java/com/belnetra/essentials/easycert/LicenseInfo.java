/*
 * Holds one license's id, activation time, expiry interval and status text, strings starting empty
 * and numbers zero.
 */
package com.belnetra.essentials.easycert;

public class LicenseInfo {
	public String mStrLicenseId;
	public long mLngLicenseActivationTime;
	public long mLngExpiryInterval;
	public String mstrExpiryStatus;
	
	public LicenseInfo()
	{
		mStrLicenseId = "";
		mLngLicenseActivationTime = 0;
		mLngExpiryInterval = 0;
		mstrExpiryStatus = "";
	}
}
