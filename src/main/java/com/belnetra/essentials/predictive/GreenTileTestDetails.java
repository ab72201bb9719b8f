/*
 * Holds one reading with three values, X, Y and Z; clone returns a new instance copying all three.
 */
package com.belnetra.essentials.predictive;

public class GreenTileTestDetails {

    public double dblX;
    public double dblY;
    public double dblZ;

    @Override
    public Object clone() {

        GreenTileTestDetails test = new GreenTileTestDetails();

        test.dblX = this.dblX;
        test.dblY = this.dblY;
        test.dblZ = this.dblZ;

        return test;
    }
}
