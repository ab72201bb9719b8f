/*
 * Record of seven doubles, set through two SetData overloads or copied whole from another record.
 */
package com.belnetra.essentials.colorcalculator;

class LOVIBOND_DATA
{
	double mR = 0;
	double mY = 0;
	double mB = 0;
	double mN = 0;
	double mx = 0;
	double my = 0;
	double mT = 0;

	double mValues[] = new double[3];

	public LOVIBOND_DATA() { }
	public LOVIBOND_DATA(double r, double y, double x, double Y)
	{
		SetData(r, y, x, Y);
	}

	public LOVIBOND_DATA(double r, double y, double b, double x, double Y, double T)
	{
		SetData(r, y, b, x, Y, T);
	}

	/**
	 * Leaves mB, mN and mT untouched, so values from an earlier call survive.
	 */
	public void SetData(double r, double y, double x, double Y)
	{
		mR = r;
		mY = y;
		mx = x;
		my = Y;
	}

	public void SetData(double r, double y, double b, double x, double Y, double T)
	{
		mR = r;
		mY = y;
		mB = b;
		mx = x;
		my = Y;
		mT = T;
	}

	/**
	 * Copies mN as well, which neither SetData writes; mValues is not copied.
	 */
	public void setData(LOVIBOND_DATA data)
	{
		mR = data.mR;
		mY = data.mY;
		mB = data.mB;
		mN = data.mN;
		mx = data.mx;
		my = data.my;
		mT = data.mT;
	}
}
