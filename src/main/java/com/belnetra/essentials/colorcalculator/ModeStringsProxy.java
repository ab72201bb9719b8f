/*
 * Holds one shared ModeStrings, built when the class loads and returned by instance().
 */
package com.belnetra.essentials.colorcalculator;

public class ModeStringsProxy {

	public static final ModeStrings modeStringsProxy = new ModeStrings();

	public static ModeStrings instance()
	{
		return modeStringsProxy;
	}

}
