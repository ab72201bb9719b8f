/*
 * Holds one standardization step as a port plate value and a UV mode; clone returns a new instance
 * with both fields copied.
 */
package com.belnetra.essentials.predictive;

public class SequentialStandardizationInfo 
{
	long portPlate = 0;
	int UVMode = 0;

	SequentialStandardizationInfo()
	{
	}

	@Override
	public Object clone() 
    {
    	SequentialStandardizationInfo objStandardisationInfo = new SequentialStandardizationInfo();
    	objStandardisationInfo.portPlate  = this.portPlate ;
    	objStandardisationInfo.UVMode = this.UVMode;
        return objStandardisationInfo;
    } 
}
