/*
 * Holds one service record's expiry time and performed time in milliseconds; both start at zero.
 */
package com.belnetra.essentials.predictive;

public class ServiceActivityDBData {
    public long mLngExpiryTime = 0l;
    public long mLngServicePerformedTime = 0l;

    public ServiceActivityDBData() {
        mLngExpiryTime = 0L;
        mLngServicePerformedTime = 0L;
    }

}
