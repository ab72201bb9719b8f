/*
 * Holds one gloss reading; clone returns a new instance with the same value.
 */
package com.belnetra.essentials.predictive;

public class GlossTileTestDetails {

    public double dblGloss;

    @Override
    public Object clone() {

        GlossTileTestDetails test = new GlossTileTestDetails();

        test.dblGloss = dblGloss;

        return test;
    }
}
