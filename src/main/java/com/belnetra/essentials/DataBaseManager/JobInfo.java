package com.belnetra.essentials.databasemanager;

/**
 * Class that holds the Job ID/Name.
 * 
 */

public class JobInfo {
	/**
	 * Public fields that stay null until assigned.
	 */
	public String mJobName, mJobID;
}
