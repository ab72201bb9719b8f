/*
 * Holds one white tile test result, dblDE, which clone copies into a new instance.
 */
package com.belnetra.essentials.predictive;

public class WhiteTileTestDetails
{
	public double dblDE = 0;

	@Override
   public Object clone()
    {
    	WhiteTileTestDetails whiteTileTestInfo = new WhiteTileTestDetails();
    	whiteTileTestInfo.dblDE = this.dblDE;
    	return whiteTileTestInfo;
    }
}
