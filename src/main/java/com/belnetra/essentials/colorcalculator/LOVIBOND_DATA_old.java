/*
 * Record of red and yellow values plus three values kept in mValues.
 */
package com.belnetra.essentials.colorcalculator;

class LOVIBOND_DATA_old
{
	double mRed = 0;
	double mYellow = 0;

	double mValues[] = new double[3];

	public LOVIBOND_DATA_old() { }
	public LOVIBOND_DATA_old(double red, double yellow, double X, double Y, double Z)
	{
		SetData(red, yellow, X, Y, Z);
	}

	/**
	 * The existing mValues array is written in place rather than replaced.
	 */
	public void SetData(double red, double yellow, double X, double Y, double Z)
	{
		mRed = red;
		mYellow = yellow;
		mValues[0] = X;
		mValues[1] = Y;
		mValues[2] = Z;
	}
}
