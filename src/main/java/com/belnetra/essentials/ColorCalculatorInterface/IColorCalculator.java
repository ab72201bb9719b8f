/*
 * Declares the contract for a color calculation engine that an Android app initializes with a
 * Context, configures through sensor and path-length setters, and queries for color scales,
 * indices and differences. Every calculation method returns a boolean and gets its input and
 * result arrays from the caller, so the caller sizes those arrays. Most calculations come in
 * pairs, where the New form adds explicit start and end wavelengths, an interval and a chmId. The
 * string-array getters and is-checks expose the names these calculations accept.
 */
package com.belnetra.essentials.colorcalculatorinterface;

import android.content.Context;

/**
 * Interface for accessing ColorCalculator's methods
 *
 */
public interface IColorCalculator {

  /**
   * initializeCC is the only member that takes an Android Context, so any Context-dependent setup
   * in an implementation has to come through it.
   */
  boolean initializeCC(Context context);
  String getErrorMessage();

  /**
   * The sensor type and mode are set as strings, and the wavelength range and interval as ints;
   * path lengths are doubles, while the lens size is an int. Only the two path lengths have
   * matching getters.
   */
  void setSensorType(String sensorType);
  void setSensorMode(String sensorMode);
  void setSensorBeginWL(int beginWl);
  void setSensorEndWL(int endWl);
  void setSensorInterval(int interval);
  void setCellPathLength(double pathLength);
  void setLenseSize(int lenseSize);
  void setReportPathLength(double pathLength);

  boolean calculateAbsoulteScale(String absoluteScale, String illObs, double[] tristimulusValues, double[] results );
  /**
   * calculateIndex is overloaded four ways. There is a name-based form with ill/obs, color,
   * wavelength range, interval and lens size, and an IndexInfo form. Each comes in a double[] and
   * a String[] results variant. The IndexInfo forms carry the index, ill/obs and path length in
   * one object.
   */
  boolean calculateIndex(String index, String illObs, String color, int start, int end, int interval, int lenseSize, double[] trans_abs, double[] results);
  boolean calculateIndex(IndexInfo index, double[] trans, double[] results);
  boolean calculateIndex(String index, String illObs, String color, int start, int end, int interval, int lenseSize, double[] trans_abs, String[] results);
  boolean calculateIndex(IndexInfo index, double[] trans, String[] results);
  boolean calculateDifference(String difference, String illObs, double[] standardValues, double[] sampleValues, int size, double[] results);
  boolean convertScale(String sourceScale, String destinationScale, String illObs, double[] trans_abs, double[] results);
  boolean convertScaleNew(String sourceScale, String destinationScale, String illObs, String deltaLabel, double[] trans_abs, double[] results);

  /**
   * calcEllipsePlotPoints takes separate arrays for x, y and lightness, whereas the New form
   * gathers them in one EllipsePoints object along with explicit wavelength settings.
   */
  boolean calcEllipsePlotPoints(String scaleLabels1, String scaleLabels2, double[] reflectanceValues, int numberOfDivisions, double[] xArray, double[] yArray, double[] lightnessArray);
  /**
   * Within this interface the simple name EllipsePoints resolves to the member class below, not
   * the package-level class of the same name, so callers must pass an
   * IColorCalculator.EllipsePoints.
   */
  boolean calcEllipsePlotPointsNew(String scaleLabels1, String scaleLabels2, String delta, int startWL, int endWL, int interval, int chmId, double[] reflectanceValues, EllipsePoints ellipsePoints );
  boolean calcDiff(String refScale, String sampleScale, double[] refReflectance, String diffName, double[] sampleReflectance, double[] result);
  /**
   * Takes two complete measurement setups, each with scale, delta, wavelength range, interval,
   * chmId and reflectance array; the second also has its own illObs2. calcSpectralDiffNew follows
   * the same layout.
   */
  boolean calcDiffNew(String scaleLabel1, String scaleLabel2, String deltaLabel1, String deltaLabel2, String diffScaleLabel, int startWL, int endWL, int interval, int chmId, double[] reflectanceArray1, String illObs2, String delta2, int startWL2, int endWL2, int interval2, int chmId2, double[] reflectanceArray2, double[] decimalDataArray);
  boolean calcScale(String scaleLabels1, String illObs, String absValue, double[] reflectanceValues, double[] decimalDataArray);
  boolean calcScaleNew(String scaleLabels, String deltaLabels, String illumLabels, String obsLabels, int startWL, int endWL, int interval, int chmId, double[] reflectanceValues, double[] decimalDataArray);
  boolean calcAutoTolerances(String scaleLabel1, String deltaLabels, double[] trans_abs, String calc_method, double[] autoTols);
  boolean calcAutoTolerancesNew(String scaleLabel1, String deltaLabels, String illumLabels, int startWL, int endWL, int interval, int chmId, double[] reflectanceValues, String calc_method, double[] autoTols);

  boolean calcSpectralTransformation(String scaleLabels1, String scaleLabels2, double[] reflectanceValues, double[] results);
  boolean calcSpectralTransformationNew(String scaleLabels1, String scaleLabels2, String deltaLabel1, int startWL, int endWL, int interval, int chmId, double[] reflectanceValues, double[] results);
  boolean calcSpectralDiff(String scaleLabel1, String scaleLabel2, double[] reflectanceArray1, String diffScaleLabel, double[] reflectanceArray2, double[] decimalDataArray);
  boolean calcSpectralDiffNew(String scaleLabel1, String scaleLabel2, String delta1, int startWL, int endWL, int interval, int chmId, double[] reflectanceArray1, String illObs2, String delta2, int startWL2, int endWL2, int interval2, int chmId2, double[] reflectanceArray2, double[] decimalDataArray);

  double getCellPathLength();
  double getReportPathLength();
  String getDefaultColorScale();
  String getDefaultIllObs();
  String[] getScales();
  String[] getIllObs();
  String[] getDefaultIndices();
  String[] getIndices();
  String[] getRatioDifferences( );
  String[] getConstDifferences();
  String[] getDefaultDifferences();
  String[] getDifferences();
  String getDifference(String scale);
  String[] getZeroBasedDifferences();
  String[] getScaleLabels(String label);
  String[] getScaleDifferences(String scale);
  String[] getScaleDiffLabels(String label);
  String[] getValidScales();
  String[] getValidDiffs();
  String[] getValidSpectralTransformations();
  String[] getValidSpectralDiffs();
  String[] getIndexDifferences(String index);
  /**
   * These three overloads narrow the query step by step: sensor specs alone, then with ill/obs,
   * then with an mfdSource. getNumericIndicesBySensor offers only the first and last of these
   * forms.
   */
  String[] getValidIndicesBySensor(String sensorInputSpecs);
  String[] getValidIndicesBySensor(String sensorInputSpecs, String illObs);
  String[] getValidIndicesBySensor(String sensorInputSpecs, String illObs, String mfdSource);
  String[] getValidIllObsBySensor(String sensorInputSpecs);
  boolean isHazeIndex(String  indexName);
  boolean isGardnerIndex(String indexName);
  boolean isDefaultIndex(String  indexName);
  boolean isCustomIndex(String  indexName);
  boolean isAbsorbanceIndex(String  indexName);
  boolean isTransmittanceIndex( String indexName);
  boolean isStringIndex( String indexName);
  boolean isHazeDifference(String diffName);
  boolean isGardnerDifference(String diffName);
  boolean isCustomIndexDiff(String diffName);
  String[] getNumericIndicesBySensor(String sensorInputSpecs);
  String[] getNumericIndicesBySensor(String sensorInputSpecs, String illObs, String mfdSource);
  void setHitchData(double[] wavelengthData, int numdataitems);


  /**
   * A nested copy of the package-level EllipsePoints with the same fields. As an interface member
   * it is implicitly public and static, so it can be created without a calculator instance.
   * nNumberOfPoints defaults to 360 and is a double, while the coordinate arrays start null.
   */
  class EllipsePoints {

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
}
