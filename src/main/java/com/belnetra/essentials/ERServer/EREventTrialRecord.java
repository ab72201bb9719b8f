package com.belnetra.essentials.ERServer;

/**
 * One event-trail entry as shown in the log grid. String fields default to empty rather than null,
 * and eventTime is epoch milliseconds.
 */
public class EREventTrialRecord
{
	public int     version    = 1;
	public String  serverName = "";
	public String  eventID    = "" ;
	public String  eventType  = "" ;
	public long    eventTime = 0;    // Date and time of the event
   
	public String  userName        =  ""; //Logged in user name
	public String  Category        =  "";// classification of the event(Sensor operation, operation,authentication,application options)
	public String  description   = "";// This holds the information about the message conveyed in the event(in details )
    public String  severity     = EREventIDs.Event_SEVERITY_NONE;


	public EREventTrialRecord() {
		
	}

	
}
