/*
 * Holds a descriptor with three numeric values. The array is allocated when the field is
 * initialized, so SetData works on an object from either constructor, and the descriptor starts as
 * an empty string.
 */
package com.belnetra.essentials.colorcalculator;

class PHARMACOPOEIA_DATA
{
    public PHARMACOPOEIA_DATA()
    {
    }

    public PHARMACOPOEIA_DATA(String mDescriptor, double dValue1, double dValue2, double dValue3)
    {
        SetData(mDescriptor, dValue1, dValue2, dValue3);
    }

    public void SetData(String mDescriptor, double dValue1, double dValue2, double dValue3)
    {
        this.mDescriptor = mDescriptor;
        mValues[0] = dValue1;
        mValues[1] = dValue2;
        mValues[2] = dValue3;
    }

    double[] mValues = new double[3];
    String mDescriptor = "";
}
