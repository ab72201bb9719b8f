/*
 * Maps a scale identifier to the value of one color-scale component. hashAbsoluteScales, filled by
 * initializeAbsoluteScalesHashTable, pairs each identifier with the name of the method that
 * handles it. Each method asks ColorScales for a three-value result from the illuminant and sensor
 * data and returns false if that fails. Otherwise it writes the chosen component into
 * dbScaleValue[0].
 */
package com.belnetra.essentials.colorcalculator;

import java.util.Hashtable;

public class AbsoluteScales {

	/**
	 * Shared static table that stays empty until initializeAbsoluteScalesHashTable runs; running
	 * that again only overwrites the same 16 keys.
	 */
	protected static Hashtable<String, String> hashAbsoluteScales = new Hashtable<String, String>();

	protected static void initializeAbsoluteScalesHashTable() {
		hashAbsoluteScales.put("L*", "CIELAB");
		hashAbsoluteScales.put("a*", "CIELAB");
		hashAbsoluteScales.put("b*", "CIELAB");
		hashAbsoluteScales.put("C*", "CIELCh");
		hashAbsoluteScales.put("h", "CIELCh");
		hashAbsoluteScales.put("L", "BelneTra");
		hashAbsoluteScales.put("a", "BelneTra");
		hashAbsoluteScales.put("b", "BelneTra");
		hashAbsoluteScales.put("X", "XYZ");
		hashAbsoluteScales.put("Y", "XYZ");
		hashAbsoluteScales.put("Z", "XYZ");
		// Y is keyed to XYZ only, so through this table Y never reaches the Yxy method.
		hashAbsoluteScales.put("x", "Yxy");
		hashAbsoluteScales.put("y", "Yxy");
		hashAbsoluteScales.put("L\"", "BelneTra_Albemarle");
		hashAbsoluteScales.put("a\"", "BelneTra_Albemarle");
		hashAbsoluteScales.put("b\"", "BelneTra_Albemarle");
	}


	/**
	 * dbScaleValue needs at least one element, because the result is written to index 0.
	 */
	public static boolean CIELAB(String sScaleId, Illuminant refIllumninant, SensorDetails sensorDetails,
			double[] dbScaleValue) {
		double pLab[] = new double[3];
		if (ColorScales.CIELAB1976(refIllumninant, sensorDetails, pLab) == false)
			return false;
		// An identifier that matches none of the three branches leaves dbScaleValue[0] unchanged,
		// yet the method still returns true.
		if (sScaleId.equals("L*"))
			dbScaleValue[0] = pLab[0];
		else if (sScaleId.equals("a*"))
			dbScaleValue[0] = pLab[1];
		else if (sScaleId.equals("b*"))
			dbScaleValue[0] = pLab[2];
		return true;
	}

	public static boolean CIELCh(String sScaleId, Illuminant refIllumninant, SensorDetails sensorDetails,
			double[] dbScaleValue) {
		double pLCh[] = new double[3];
		if (ColorScales.CIELCh(refIllumninant, sensorDetails, pLCh) == false)
			return false;
		// Component 0 is read under L*, but the table lists L* under CIELAB, not CIELCh.
		if (sScaleId.equals("L*"))
			dbScaleValue[0] = pLCh[0];
		else if (sScaleId.equals("C*"))
			dbScaleValue[0] = pLCh[1];
		else if (sScaleId.equals("h"))
			dbScaleValue[0] = pLCh[2];
		return true;
	}

	public static boolean BelneTra(String sScaleId, Illuminant refIllumninant, SensorDetails sensorDetails,
			double[] dbScaleValue) {
		double pLab[] = new double[3];
		if (ColorScales.Lab(refIllumninant, sensorDetails, pLab) == false)
			return false;
		if (sScaleId.equals("L"))
			dbScaleValue[0] = pLab[0];
		else if (sScaleId.equals("a"))
			dbScaleValue[0] = pLab[1];
		else if (sScaleId.equals("b"))
			dbScaleValue[0] = pLab[2];
		return true;
	}

	public static boolean BelneTra_Albemarle(String sScaleId, Illuminant refIllumninant, SensorDetails sensorDetails,
			double[] dbScaleValue) {
		double pLab[] = new double[3];
		if (ColorScales.Lab(refIllumninant, sensorDetails, pLab) == false)
			return false;
		// Each Lab component is rescaled linearly; for example, pLab[0] = 50 gives (50 + 3.9123) /
		// 1.0369, about 51.99.
		if (sScaleId.equals("L\""))
			dbScaleValue[0] = ((pLab[0]) + 3.9123) / 1.0369;
		else if (sScaleId.equals("a\""))
			dbScaleValue[0] = ((pLab[1]) - 0.0418) / 1.2169;
		else if (sScaleId.equals("b\""))
			dbScaleValue[0] = ((pLab[2]) - 0.3240) / 1.0944;
		return true;
	}

	public static boolean XYZ(String sScaleId, Illuminant refIllumninant, SensorDetails sensorDetails,
			double[] dbScaleValue) {
		double pXYZ[] = new double[3];
		if (ColorScales.XYZ(refIllumninant, sensorDetails, pXYZ) == false)
			return false;
		if (sScaleId.equals("X"))
			dbScaleValue[0] = pXYZ[0];
		else if (sScaleId.equals("Y"))
			dbScaleValue[0] = pXYZ[1];
		else if (sScaleId.equals("Z"))
			dbScaleValue[0] = pXYZ[2];
		return true;
	}

	public static boolean Yxy(String sScaleId, Illuminant refIllumninant, SensorDetails sensorDetails,
			double[] dbScaleValue) {
		double pYxy[] = new double[3];
		if (ColorScales.Yxy(refIllumninant, sensorDetails, pYxy) == false)
			return false;
		// Here index 0 is read as Y, and indices 1 and 2 as x and y.
		if (sScaleId.equals("Y"))
			dbScaleValue[0] = pYxy[0];
		else if (sScaleId.equals("x"))
			dbScaleValue[0] = pYxy[1];
		else if (sScaleId.equals("y"))
			dbScaleValue[0] = pYxy[2];
		return true;
	}

}
