/*
 * Record of a color difference, a text code and Y, x, y, L* and a* values, set together through
 * SetData or copied from another record.
 */
package com.belnetra.essentials.colorcalculator;

class FAC_DATA
{
	double mdE = 0;
	String mFAC = "";
	double mY = 0;
	double mx = 0;
	double my = 0;
	double mLstar = 0;
	double mAstar = 0;
	double mValues[] = new double[3];

	public FAC_DATA() 
	{ 
	}

	public void SetData(double dE, String fac, double Y, double x, double y, double L, double a)
	{
		mdE = dE;
		mFAC = fac;
		mY = Y;
		mx = x;
		my = y;
		mLstar = L;
		mAstar = a;
	}


	/**
	 * mValues is not copied.
	 */
	public void setData(FAC_DATA data)
	{
		mdE = data.mdE;
		mFAC = data.mFAC;
		mY = data.mY;
		mx = data.mx;
		my = data.my;
		mLstar = data.mLstar;
		mAstar = data.mAstar;
	}
}
