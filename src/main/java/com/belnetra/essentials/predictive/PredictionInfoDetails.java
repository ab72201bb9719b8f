/*
 * Holds one prediction record as public fields, with text fields defaulting to a single space and
 * numbers to 0. The ND filter dialog fills only dblVal1 to dblVal3 when it builds lists from test
 * values.
 */
package com.belnetra.essentials.predictive;

public class PredictionInfoDetails
{
	public String strId = " ";
	public String strCategory = " ";
	public String strService_type = " ";
	public long lngStart_time = 0;
	public String strResult = " ";
	public int sync_Status = 0;
	public String strVal1 = " ";
	public String strVal2 = " ";
	public String strVal3 = " ";
	public String strVal4 = " ";
	public double dblVal1 = 0;
	public double dblVal2 = 0;
	public double dblVal3 = 0;
	public double dblVal4 = 0;
	public double dblVal5 = 0;
	public double dblVal6 = 0;
	public double dblVal7 = 0;
	public double dblVal8 = 0;
	public long lngVal1 = 0;
	public long lngVal2 = 0;
	public long lngVal3 = 0;
	public long lngVal4 = 0;
	public String miscellaneous = " ";

	/**
	 * Package-private, so only code in this package can create instances.
	 */
	PredictionInfoDetails()
	{
	}

	/**
	 * Copies each field one by one into a new instance instead of calling super.clone, so no
	 * CloneNotSupportedException can arise. Strings are shared, and because they are immutable
	 * neither copy can change them. Callers must cast the Object result.
	 */
	@Override
	public Object clone()
	{
		PredictionInfoDetails detail = new PredictionInfoDetails();

		detail.strId = this.strId;
		detail.strCategory = this.strCategory;
		detail.strService_type = this.strService_type;
		detail.lngStart_time = this.lngStart_time;
		detail.strResult = this.strResult;
		detail.sync_Status = this.sync_Status;
		detail.strVal1 = this.strVal1;
		detail.strVal2 = this.strVal2;
		detail.strVal3 = this.strVal3;
		detail.strVal4 = this.strVal4;
		detail.dblVal1 = this.dblVal1;
		detail.dblVal2 = this.dblVal2;
		detail.dblVal3 = this.dblVal3;
		detail.dblVal4 = this.dblVal4;
		detail.dblVal5 = this.dblVal5;
		detail.dblVal6 = this.dblVal6;
		detail.dblVal7 = this.dblVal7;
		detail.dblVal8 = this.dblVal8;
		detail.lngVal1 = this.lngVal1;
		detail.lngVal2 = this.lngVal2;
		detail.lngVal3 = this.lngVal3;
		detail.lngVal4 = this.lngVal4;
		detail.miscellaneous = this.miscellaneous;

		return detail;
	}
}
