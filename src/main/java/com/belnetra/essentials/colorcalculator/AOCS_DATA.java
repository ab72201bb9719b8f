/*
 * Mutable record of four doubles, set whole by SetData or copied field by field from another
 * record.
 */
package com.belnetra.essentials.colorcalculator;

class AOCS_DATA
{
	double mR = 0;
	double mY = 0;
	double mx = 0;
	double my = 0;

	double mValues[] = new double[3];

	public AOCS_DATA() { }
	public AOCS_DATA(double r, double y, double x, double Y)
	{
		SetData(r, y, x, Y);
	}

	public void SetData(double r, double y, double x, double Y)
	{
		mR = r;
		mY = y;
		mx = x;
		// my takes the parameter named Y, while mY takes y.
		my = Y;
	}

	public void setData(AOCS_DATA data)
	{
		mR = data.mR;
		mY = data.mY;
		mx = data.mx;
		my = data.my;
	}
}
