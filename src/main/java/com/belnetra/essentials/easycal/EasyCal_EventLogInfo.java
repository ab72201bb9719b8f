/*
 * Holds one event log entry: job ID, event name, user, operation time and description, starting as
 * empty strings and zero.
 */
package com.belnetra.essentials.easycal;

public class EasyCal_EventLogInfo {
	
	public String mStrJobId;
	public String mStrEventName;
	public String mstrUserId;
	public long mlngOperationTIme;
	public String mstrDescription;
	
	public EasyCal_EventLogInfo() {
		mStrJobId = "";
		mStrEventName = "";
    	mstrUserId = "";
    	mlngOperationTIme = 0;
    	mstrDescription = "";
    	
	}

}
