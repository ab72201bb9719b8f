/*
 * Holds one repeatability result's dE value; clone returns a new instance with that field copied.
 */
package com.belnetra.essentials.predictive;

public class RepeatabilityTestDetails 
{
	public double dblDE;
	
	@Override
	public Object clone() 
	{
		RepeatabilityTestDetails testDetails = new RepeatabilityTestDetails();
		testDetails.dblDE = this.dblDE;
		return testDetails;
	}
}
