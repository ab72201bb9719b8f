package com.belnetra.essentials.databasemanager;

/**
 * Class that holds the Product Setup ID/Name.
 * 
 */

public class ProductSetupInfo {
	/**
	 * Public fields that stay null until assigned.
	 */
	public String mID, mName;
}
