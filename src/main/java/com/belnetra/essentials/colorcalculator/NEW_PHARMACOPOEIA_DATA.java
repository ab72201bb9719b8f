/*
 * Holds one table entry: a descriptor, a level, a hue number and two triples of color values, one
 * Yxy and one Lab. The constructor allocates both arrays and SetData fills them in place.
 */
package com.belnetra.essentials.colorcalculator;

class NEW_PHARMACOPOEIA_DATA
{
    public NEW_PHARMACOPOEIA_DATA()
    {
        mvalYxy = new double[3];
        mvalLab = new double[3];
    }

    public void SetData(String mDescriptor, double dLevel, int nHue, double dY, double dx, double dy, double dL, double da, double db)
    {
        this.mDescriptor = mDescriptor;
        level = dLevel;
        hue = nHue;
        // Positions are fixed: Y, x, y in mvalYxy and L, a, b in mvalLab, and readers index them
        // that way.
        mvalYxy[0] = dY;
        mvalYxy[1] = dx;
        mvalYxy[2] = dy;
        mvalLab[0] = dL;
        mvalLab[1] = da;
        mvalLab[2] = db;
    }
    public double level;
    public int hue;
    public double[] mvalYxy;
    public double[] mvalLab;
    public String mDescriptor;
};
