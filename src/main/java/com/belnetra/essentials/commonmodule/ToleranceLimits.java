/*
 * Holds a negative and a positive tolerance limit as plain public fields.
 */
package com.belnetra.essentials.commonmodule;

public class ToleranceLimits
{
	public double mNegativeTol;
	public double mPositiveTol;
}
