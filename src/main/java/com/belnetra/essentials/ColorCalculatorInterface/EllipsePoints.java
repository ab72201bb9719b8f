package com.belnetra.essentials.colorcalculatorinterface;

/**
 * Contains the x and y values for an ellipse and the number of points on the ellipse defined
 * by the nNumberOfPoints.
 */
public class EllipsePoints {

    /**
     * Number of points to be included to define an ellipse.
     */
    public double nNumberOfPoints = 360;

    /**
     * An array of x coordinates.
     */
    public double[] xValues;

    /**
     * An array of y coordinates.
     */
    public double[] yValues;

    /**
     * Lightness/Darkness tolerance
     */
    public double dblLightTol;
}
