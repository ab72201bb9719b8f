/*
 * Plain holder for one event-log entry; every field starts empty or zero.
 */
package com.belnetra.essentials.easycert;

public class EasyCert_EventLogInfo {

    public String mStrJobId = "";
    public String mStrEventName = "";
    public String mstrUserId = "";
    public long mlngOperationTIme = 0;
    public String mstrDescription = "";

    public EasyCert_EventLogInfo() {

    }
}
