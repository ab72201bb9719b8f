/*
 * Holds one card's display data: record ID, name, three scale value strings, and RGB triples for
 * background and text. String fields default to " ".
 */
package com.belnetra.essentials.customcardview;

public class CustomCardGridItems {

	public String mStrRecID = " ";
	public String mStrName = " ";
	public String mStrScaleLVal = " ";
	public String mStrScaleaVal = " ";
	public String mStrScalebVal = " ";
	public int[] mColorVals;
	public int[] mTextColors;

	@Override
	public Object clone() {
		CustomCardGridItems objNew = new CustomCardGridItems();
		objNew.mStrRecID = this.mStrRecID;
		objNew.mStrName = this.mStrName;
		objNew.mStrScaleLVal = this.mStrScaleLVal;
		objNew.mStrScaleaVal = this.mStrScaleaVal;
		objNew.mStrScalebVal = this.mStrScalebVal;
		objNew.mColorVals = this.mColorVals;
		objNew.mTextColors = this.mTextColors;
		return objNew;
	}

}
