/*
 * Plain holder for an illuminant file name, observer, sensor type and setup flag.
 */
package com.belnetra.essentials.colorcalculator;

public class IlluminantFileInfo
{
	String mstrFileName = "";
	String mstrIllObserver ="";
	String sensorType = "";
	boolean bIsInitialized = false;
}
