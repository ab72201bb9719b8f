package com.belnetra.essentials.colorcalculator;

import com.belnetra.essentials.colorcalculatorinterface.R;

import java.util.Hashtable;

public class ColorScales
{
    protected static final String strRGBScale = "RGB";
    static Hashtable<String, String> hashColorScaleTbl = new Hashtable<>();

    protected static String strScalesImplemented = new String();
    private static double[] mDblHitch = null;
    private static int mHitchType = 0;
    protected static final int SCL_CIELAB = 0;
    protected static final int SCL_CIELCH = 1;
    protected static final int SCL_BELNETRA = 2;
    protected static final int SCL_XYZ = 3;
    protected static final int SCL_YXY = 4;
    protected static final int SCL_BELNETRA_Albemarle = 5;

    /**
     * One past the last SCL_ index, i.e. 6.
     */
    static int mScalePos = SCL_BELNETRA_Albemarle + 1;
    protected static String[] valid_scales = { "", "", "", "", "", "" };
    protected static String[] AdjustableScales =   { "", "C/2", "", "ColorQuest Sphere", "ColorQuest XE", "ColorQuest XT",
                                            "UltraScan XE", "UltraScan PRO", "UltraScan VIS", "", "", "C/2",
                                            "", "ColorQuest Sphere", "ColorQuest XE", "ColorQuest XT", "UltraScan XE", "UltraScan PRO", "UltraScan VIS","",
                                            "", "", "", "", "", "", "", "", "", "", "", "" };
    static String[] AdjustableScalesOptional = {"", "", "LabScan XE", "ColorFlex 45/0", "ColorFlex EZ 45/0", ""};
    static String[] valid_UV_indices =   { "", "D65/10", "", "", "", "D65/2", "D65/10", "", "", "", "", "", "", "C/2", "", "" };
    static long n_valid_UV_indices = valid_UV_indices.length;
    static String[] DeltaDescriptorScales = {"", "" };
    static long n_DeltaDescriptorScales = DeltaDescriptorScales.length;
    static String[] OptionalDiffScales = { "", "", "", "", "", "", "", "", "", "", "","" };
    static long n_num_optional_diffs = OptionalDiffScales.length;

    /**
     * Default white point. CIELAB and Hunter conversions use the illuminant's own white point
     * instead.
     */
    public static double[] marrWhitePointXYZ = new double[] { 98.074, 100.0, 118.232 };
    public static double[] marrWhitePointLab = new double[] { 100.0, 0.0, 0.0 };

    protected  static void initializeScalesHashTable()
    {
       // The keys come from valid_scales. Hashtable throws on null keys or values.
       ColorScales.hashColorScaleTbl.put(ColorScales.valid_scales[SCL_CIELAB], "CIELAB1976");
       ColorScales.hashColorScaleTbl.put(ColorScales.valid_scales[SCL_CIELCH], "CIELCh");
       ColorScales.hashColorScaleTbl.put(ColorScales.valid_scales[SCL_XYZ], "XYZ");
       ColorScales.hashColorScaleTbl.put(ColorScales.valid_scales[SCL_BELNETRA], "Lab");
       ColorScales.hashColorScaleTbl.put(ColorScales.valid_scales[SCL_YXY], "Yxy");
       ColorScales.hashColorScaleTbl.put(ColorScales.valid_scales[SCL_BELNETRA_Albemarle], "HL_Albemarle");
       ColorScales.hashColorScaleTbl.put(strRGBScale, "AsRGB");

       // The string is appended to and never reset, so each further call adds the same names
       // again.
       strScalesImplemented += ColorScales.valid_scales[SCL_CIELAB];
       strScalesImplemented += "," + ColorScales.valid_scales[SCL_CIELCH];
       strScalesImplemented += "," + ColorScales.valid_scales[SCL_BELNETRA];
       strScalesImplemented += "," + ColorScales.valid_scales[SCL_XYZ];
       strScalesImplemented += "," + ColorScales.valid_scales[SCL_BELNETRA_Albemarle];
    }

    ///<summary>
    /// CIELAB (L*, a*, b*)
    /// Nonlinear color component derivation from CIEXYZ
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrSensorDetails">SensorDetails (includes spectral data)</param>
    ///<param name="arrColor">Scale values (output = CIELAB values)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    public static boolean CIELAB1976(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        if (!XYZ(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }

        double X = arrColor[0];
        double Y = arrColor[1];
        double Z = arrColor[2];

        double YSaveLstar = (Y / arrIlluminant.whitePointY);

        double y_calculation = 0.0;
        // The cube root applies above the 0.008856 ratio and the linear segment below it.
        // y_calculation is reused by both a* and b*, so this branch must run before them. For
        // example, Y equal to the white-point Y gives 1 and L* = 100.
        if (YSaveLstar > 0.008856)
        {
            y_calculation = Math.cbrt(YSaveLstar);
            arrColor[0] = 116.0 * y_calculation -16.0;
        }
        else
        {
            arrColor[0] = Y * 9.033;
            y_calculation = (7.787 * YSaveLstar + 0.13793103448275862);
        }

        double x_calculation = (X / arrIlluminant.whitePointX);

        x_calculation = (x_calculation > 0.008856) ? Math.cbrt(x_calculation)
                : (7.787 * x_calculation + 0.13793103448275862);

        arrColor[1] = (500.0 * (x_calculation - y_calculation));

        double z_calculation = (Z / arrIlluminant.whitePointZ);

        z_calculation = (z_calculation > 0.008856) ? Math.cbrt(z_calculation)
                : (7.787 * z_calculation + 0.13793103448275862);

        arrColor[2] = (200.0 * (y_calculation - z_calculation));

        return true;
    }


    ///<summary>
    /// CIELAB (L*, a*, b*)
    /// Nonlinear color component derivation from CIEXYZ
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrSensorDetails">SensorDetails (includes spectral data)</param>
    ///<param name="arrColor">Scale values (output = CIELAB values)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    public static boolean CIELAB2006(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        double [] tempArrColor = new double[3];

        if (!XYZ(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }
//Start conversion of XYZ to Lab
        double X = arrColor[0];
        double Y = arrColor[1];
        double Z = arrColor[2];

        double L,a,b;

        //Start L* calculation
        double yr = Y / arrIlluminant.whitePointY;
        double fy;
        // (6/29)^3 is about 0.008856, and 7.787037... is (29/6)^2 / 3, which makes the two pieces
        // meet at the threshold.
        if (yr > (Math.pow((6.0 / 29.0) , 3.0)))
        {
            fy = Math.cbrt(yr);
        }
        else
        {
            fy = (7.787037037037037  * yr) + (4.0 / 29.0);
        }

        L = (116.0 * fy) - 16.0;
        //End L* calculation

        double fx;
        double xr = X / arrIlluminant.whitePointX;
        if (xr > (Math.pow((6.0 / 29.0) , 3.0)))
        {
            fx = Math.cbrt(xr);
        }
        else
        {
            fx = ((7.787037037037037) * xr) + (4.0 / 29.0);
        }

        a = 500.0 * (fx - fy);

         //Start b* calculation

        double fz;
        double zr = Z /arrIlluminant.whitePointZ;
        if (zr > (Math.pow((6.0 / 29.0) , 3.0)))
        {
            fz = Math.cbrt(zr);
        }
        else
        {
            fz = 7.787037037037037 * zr + (4.0 / 29.0);
        }

        b = 200.0 * (fy - fz);


        tempArrColor[0] = L;
        tempArrColor[1] = a;
        tempArrColor[2] = b;
        // L, a and b are gathered before arrColor is overwritten, because it still holds the XYZ
        // input up to this point.
        System.arraycopy(tempArrColor, 0, arrColor, 0, 3);
        return true;
    }

    ///<summary>
    /// Hunter LAB (L, a, b)
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrSensorDetails">SensorDetails (includes spectral data)</param>
    ///<param name="arrColor">Scale value (output = Hunter Lab scale value)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    public static boolean Lab(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        if (!XYZ(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }

        double X = arrColor[0] ;
        double Y = arrColor[1];
        double Z = arrColor[2];

        // Hunter L is 10 * sqrt(Y). For example, Y = 25 gives L = 50. L = 0 (black) would divide a
        // and b by zero, so it is rejected with 999.99 markers.
        double L = 10 * Math.sqrt(Y);
        double a = arrIlluminant.Ka * ((100 * X / arrIlluminant.whitePointX) -Y);
        if (L == 0)
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_HLAB_FAILED);
            arrColor[0] = 999.99;
            arrColor[1] = 999.99;
            arrColor[2] = 999.99;
            return false;
        }
        else
        {
            a = a / L;
            double b = arrIlluminant.Kb * (Y - (100 * Z / arrIlluminant.whitePointZ)) / L;
            arrColor[0] = L;
            arrColor[1] = a;
            arrColor[2] = b;
            return true;
        }
    }

    public static boolean HL_Albemarle(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        if (!XYZ(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }

        double X = arrColor[0];
        double Y = arrColor[1];
        double Z = arrColor[2];

        double L = 10 * Math.sqrt(Y);
        double a, b;

        if (L == 0)
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_HLAB_FAILED);
            arrColor[0] = 999.99;
            arrColor[1] = 999.99;
            arrColor[2] = 999.99;
            return false;
        }
        else
        {
            a = (arrIlluminant.Ka * ((100 * X / arrIlluminant.whitePointX) - Y)) / L;
            b = arrIlluminant.Kb * (Y - (100 * Z / arrIlluminant.whitePointZ)) / L;
        }

        //Albemarle adjustments
        L += 3.9123;
        L /= 1.0369;
        a -= 0.0418;
        a /= 1.2169;
        b -= 0.3240;
        b /= 1.0944;

        arrColor[0] = L;
        arrColor[1] = a;
        arrColor[2] = b;
        return true;
    }


    ///<summary>
    ///Yxy scale (Absolute, CIE Y, x, y)
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrSensorDetails">SensorDetails (includes spectral data)</param>
    ///<param name="arrColor">Scale value (output = Yxy value)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    public static boolean Yxy(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        if (!XYZ(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }
        {
            double X = arrColor[0];
            double Y = arrColor[1];
            double Z = arrColor[2];

            double fDivisor = X + Y + Z;

            if (fDivisor != 0)
            {
                X /= fDivisor;
                Y /= fDivisor;
                // Y is already held in a local, so overwriting arrColor[0] first is harmless. The
                // output order is Y, x, y. For example, X = 20, Y = 30, Z = 50 gives 30, 0.2, 0.3.
                arrColor[0] = arrColor[1];
                arrColor[1] = X;
                arrColor[2] = Y;
                return true;
            }
            else
            {
                // A zero sum (all components zero) leaves arrColor holding the raw XYZ values and
                // reports failure.
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_YXY_FAILED);
                return false;
            }
        }
    }


    //Rd, a, b scale derived from XYZ
    public static boolean Rdab(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        if (!XYZ(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }

        double X = arrColor[0];
        double Y = arrColor[1];
        double Z = arrColor[2];

        arrColor[0] = Y;
        // The b-axis factor depends on Y. For example, Y = 50 gives 31 / 11 * 0.51, about 1.437.
        // Rdab_to_XYZ() recomputes the same factor from Rd.
        double Kb = (21.0  + 0.20 * Y) / (0.20 * Y + 1.0) * 0.51;
        arrColor[1] = arrIlluminant.Ka * 0.01 * Kb * ((X * (100.0 / arrIlluminant.whitePointX)) - Y);
        arrColor[2] = arrIlluminant.Kb * 0.01 * Kb * (Y - (Z * (100.0 / arrIlluminant.whitePointZ)));

        return true;
    }

    ///<summary>
    ///CIELCh (L*, C*, h)
    ///Derivation from CIELab L* a* b*
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrSensorDetails">SensorDetails (includes spectral data)</param>
    ///<param name="arrColor">Scale values (output = CIELCh values)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    public static boolean CIELCh(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        // CIELAB1976 fills arrColor with L*, a*, b*. L* in index 0 is kept as is and only indices
        // 1 and 2 are replaced.
        if (!CIELAB1976(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }

        double a = arrColor[1];
        double b = arrColor[2];

        arrColor[1] = Math.sqrt( (Math.pow(a,2.0)) + (Math.pow(b,2.0)) );
        // Both components near zero leave the hue undefined, so it is forced to 0 instead of
        // taking whatever atan2 gives for tiny values.
        if (Math.abs(b) < 0.005 && Math.abs(a) < 0.005) //prevent NaN type (implies atan = 0 deg)
        {
        arrColor[2] = 0.0;
        }
        else
        {
        arrColor[2] = Math.atan2(b,a) * 57.29577951;   //atan2() function, radians to degrees
        }

        // atan2 returns -180 to 180 degrees, and this folds the result into 0 to 360. For example,
        // a = -1, b = -1 gives -135, which becomes 225.
        if (arrColor[2] < 0.0)
        {
        arrColor[2] += 360.0;
        }

        // Chroma below 0.005 is reported as neutral, with both C* and h set to 0. For example, a =
        // 3, b = 4 gives C* = 5 and h of about 53.13.
        if (arrColor[1] < 0.005)
        {
            arrColor[1] = 0.0;
            arrColor[2] = 0.0;
        }

        return true;
    }


    ///<summary>
    ///CIE Rx, Ry, Rz
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrSensorDetails">SensorDetails (includes spectral data)</param>
    ///<param name="arrColor">Scale value (output = Rx, Ry, Rz value)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    public static boolean RxRyRz(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        if (!XYZ(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }

        double Z = arrColor[2];

        // Rz is Z normalised to a white of 100, and Rx subtracts 0.202 of Rz. Index 1 keeps Y as
        // Ry.
        double Rz = (Z * 100.0) / arrIlluminant.whitePointZ;
        double Rx = ((arrColor[0] * 100.0) / arrIlluminant.whitePointX) - (0.202 * Rz);
        arrColor[0] = Rx;
        arrColor[2] = Rz;

        return true;
    }


    ///<summary>
    ///CIE XYZ tristimulus values
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrSensorDetails">SensorDetails (includes spectral data)</param>
    ///<param name="arrColor">Scale value (output = CIE XYZ tristimulus values)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    public static boolean XYZ(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        int i = 0;
        int nFrom = 0;
        long nRepeats = 0;
        double XVector = 0.0;
        double YVector = 0.0;
        double ZVector = 0.0;

        //
        // check constraints
        //
        try {

            // A BeginWL of -1 marks the sample as tristimulus: SpectralData then already holds X,
            // Y and Z and no illuminant weighting is done.
            boolean isTristimulus = ( arrSensorDetails.BeginWL == -1 ) ? true : false;

            double reflect = 0.0;

            //
            // constraint: Spectral data must have a value
            //
            if ( arrSensorDetails.SpectralData == null || arrSensorDetails.NumOfPoints() < 0  )
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_XYZ_INVALID_DATA);
                return false;
            }

            //
            // constraint: Arrays must not be uninitialized
            //
            if ( arrIlluminant.XDataVector == null || arrIlluminant.YDataVector == null ||
                 arrIlluminant.ZDataVector == null || arrIlluminant.size <= 0 )
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_XYZ_INVALID_ILLUMINANT_DATA);
                return false;
            }

        //
        // constraint: If not a tristimulus, the Interval must match
        //
            if ( !isTristimulus &&
                 (arrIlluminant.interval != arrSensorDetails.Interval) )
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_XYZ_INVALID_INTERVAL_PARAMETER);
                return false;
            }

            //
            // constraint: For a tristimulus, the spectral data must have 3 points
            //
            if ( isTristimulus == true &&
                 arrSensorDetails.NumOfPoints() != 3  )
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_XYZ_INVALID_TRISTIMULUS_DATA);
                return false;
            }

            if ( isTristimulus == true )
            {
                XVector = arrSensorDetails.SpectralData[0];
                YVector = arrSensorDetails.SpectralData[1];
                ZVector = arrSensorDetails.SpectralData[2];
            }
            else
            {
                double beginningWavelength = arrSensorDetails.BeginWL;
                double endingWavelength = arrSensorDetails.EndWL;
                double interval = arrSensorDetails.Interval;

                if ( beginningWavelength < arrIlluminant.beginWL )
                {
                    // When the sensor starts below the illuminant table, the leading sensor points
                    // are skipped. For example, a sensor starting at 360 with an illuminant
                    // starting at 400 and an interval of 10 gives nFrom = 4.
                    nFrom = (int)((arrIlluminant.beginWL - beginningWavelength) / interval);
                    beginningWavelength = arrIlluminant.beginWL;
                }

                if ( endingWavelength > arrIlluminant.endWL )
                {
                    endingWavelength = arrIlluminant.endWL;
                }

                // Point count of the overlapping range, both ends included. For example, 400 to
                // 700 at an interval of 10 gives 300 / 10 + 1 = 31 weights.
                nRepeats = (long)((endingWavelength - beginningWavelength) / interval + 1.0);

                double[] tempWeightVectorX = new double[(int)nRepeats];
                double[] tempWeightVectorY = new double[(int)nRepeats];
                double[] tempWeightVectorZ = new double[(int)nRepeats];

                //Fetch the illuminant weights for the measured wavelength range
                if ( !arrIlluminant.doCopy( tempWeightVectorX,
                                      tempWeightVectorY,
                                      tempWeightVectorZ,
                                      nRepeats,
                                      beginningWavelength,
                                      endingWavelength,
                                      interval ) )
                {
                    return false;
                }

                for (i = 0; i < nRepeats; i++)
                {
                    // nFrom shifts into the sensor array so index i lines up with weight i at the
                    // same wavelength.
                    reflect = arrSensorDetails.SpectralData[i + nFrom];
                    if (reflect < 0.0)
                    {
                        //ignore negative reflectance values
                        reflect = 0.0;
                    }

                    XVector += tempWeightVectorX[i] * reflect;
                    YVector += tempWeightVectorY[i] * reflect;
                    ZVector += tempWeightVectorZ[i] * reflect;
                }

            }

            arrColor[0] = XVector;
            arrColor[1] = YVector;
            arrColor[2] = ZVector;
        }
        catch(Exception Ex)
        {
            ColorCalculator.mStrErrMsg =  "Exception" + Ex.getMessage();
            return false;
        }

        // Every scale built on XYZ() passes through here, so a hitch set with setHitchData()
        // changes all of them, not only XYZ.
        applyHitchData(arrColor);
        return true;
    }

    ///<summary>
    ///Approximation of RGB from CIE XYZ
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrSensorDetails">SensorDetails (includes spectral data)</param>
    ///<param name="arrColor">Scale value (output = RGB value)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    public static boolean AsRGB(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        if (!XYZ(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }
        else
        {
            double[] drAsRGB = new double[3];

            double drGamma1 = 0.45;
            double drGamma2 = 63.0;

            double X = arrColor[0];
            double Y = arrColor[1];
            double Z = arrColor[2];

            // Each tristimulus value is capped at 200 before conversion, which bounds the linear
            // RGB fed to the gamma step.
            double drX = Math.min(X, 200.0);
            double drY = Math.min(Y, 200.0);
            double drZ = Math.min(Z, 200.0);

            CalcUsingIlluminant(arrIlluminant.fileName, drX, drY, drZ, drAsRGB);

            double R = drAsRGB[0];
            double G = drAsRGB[1];
            double B = drAsRGB[2];

            //  Apply gamma
            R =  Math.pow(R,drGamma1) * drGamma2;
            G =  Math.pow(G,drGamma1) * drGamma2;
            B =  Math.pow(B,drGamma1) * drGamma2;

            // Apply interpolated correction to each gun
            double drGunTemp = R + Interpolate(0, R);
            R = drGunTemp;
            drGunTemp = G + Interpolate(1, G);
            G = drGunTemp;
            drGunTemp = B + Interpolate(2, B);
            B = drGunTemp;

            // floor(x + 0.5) rounds half up before each gun is scaled to 0 to 255.
            drGunTemp = ScaleGun(Math.floor(R + 0.5));
            R = drGunTemp;
            drGunTemp = ScaleGun(Math.floor(G + 0.5));
            G = drGunTemp;
            drGunTemp = ScaleGun(Math.floor(B + 0.5));
            B = drGunTemp;

            arrColor[0] = R;
            arrColor[1] = G;
            arrColor[2] = B;
        }

        return true;
    }


    ///<summary>
    ///Color component derivation from Munsell values (Adams-Nickerson Lab)
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrSensorDetails">SensorDetails (includes spectral data)</param>
    ///<param name="arrColor">Scale value (output = L, a, b value)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    protected static boolean AnLab(Illuminant arrIlluminant, SensorDetails arrSensorDetails, double[] arrColor)
    {
        if (!XYZ(arrIlluminant, arrSensorDetails, arrColor))
        {
            return false;
        }
        // Each of X, Y and Z (X and Z first normalised to a white of 100) is inverted through the
        // Munsell value polynomial by a search, and the three Munsell values are then combined
        // into L, a and b.
        double[] drMunsell = new double[3];
        double drBit;
        double drStep;

        boolean boolMore; //True, False;
        boolean boolUp; //True, False;
        boolean boolDone;

        double X = arrColor[0];
        double Y = arrColor[1];
        double Z = arrColor[2];

        double drValue = 0.0;

        for (int i = 0; i < 3; i++)
        {
            if (i == 0)
            {
                drValue = (X * (100.0 / arrIlluminant.whitePointX));
                boolMore = (X > 0.0);
            }
            else if (i == 1)
            {
                drValue = Y;
                boolMore = (Y > 0.0);
            }
            else if (i == 2)
            {
                drValue = (Z * (100.0 / arrIlluminant.whitePointZ));
                boolMore = (Z> 0.0);
            }
            else
            {
                boolMore = true;
            }

            //Initialize the iteration
            drMunsell[i] = 0.0; //start at Black
            // The search starts at 0 and climbs in steps of 2. On overshooting, the step is halved
            // and the direction reversed, and this repeats until Munsell() is within 0.0001 of the
            // target.
            drStep = 2.0;
            boolDone = false;
            // A non-positive component starts the search moving downward instead of upward.
            boolUp =  boolMore;

            //Iterate until done
            while (boolDone == false)
            {
                drBit=Munsell(drMunsell[i]);

                if (Math.abs(drBit - drValue) < 0.0001)
                {
                    boolDone = true;
                }

                else if (boolUp != false)
                {
                    if (drBit < drValue)
                    {
                        drMunsell[i] += drStep;
                    }
                    else
                    {
                        //We're over, halve and back down
                        drStep /= 2.0;
                        drMunsell[i] -= drStep;
                        boolUp = false;
                    }
                }
                else
                {
                    if (drBit > drValue)
                    {
                        drMunsell[i] -= drStep;
                    }
                    else
                    {
                        //We're under, halve and go back up
                        drStep /= 2.0;
                        drMunsell[i] += drStep;
                        boolUp = true;
                    }
                }
            } //  Do Until boolDone
        } // next LAB

        // The Munsell value of Y serves as lightness. a comes from the X value minus it and b from
        // it minus the Z value.
        double lstar = drMunsell[1];
        double astar = drMunsell[0] - lstar;
        double bstar = drMunsell[1] - drMunsell[2];

        arrColor[0] = (9.2 * lstar);
        arrColor[1] = (40.0 * astar);
        arrColor[2] = (16.0 * bstar);

        return true;
    }

    ///<summary>
    /// DecodeCIELAB
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrScaleValue">Scale values (input = CIELAB value)</param>
    ///<param name="arrXYZValue">Scale values (output = XYZ)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    protected static boolean CIELAB_to_XYZ(Illuminant arrIlluminant, double[] arrScaleValue, double[] arrXYZValue)
    {
        double fx, fy, fz;

        // The L, a and b inputs are read from indices 0, 1 and 2 respectively. The
        // 0.13793103448275862 constant is 16/116.
        fy = arrScaleValue[0]  / 116.0;    //L
        if (Math.pow((fy + 0.13793103448275862),3.0)> 0.008856)  // 16/116
        {
            arrXYZValue[1] = Math.pow((fy + 0.13793103448275862),3.0) * arrIlluminant.whitePointY;
        }
        else
        {
            arrXYZValue[1] = ((fy /  7.787 ) * arrIlluminant.whitePointY);
        }

        fx = (arrScaleValue[1] / 500.0) + fy;     //a
        if (Math.abs(Math.pow((fx + (16.0 / 116.0)),3.0))> 0.008856)  // 16/116
        {
            arrXYZValue[0] = Math.pow((fx + 0.13793103448275862),3.0) * arrIlluminant.whitePointX;
        }
        else
        {
            arrXYZValue[0] = ((fx /  7.787 ) * arrIlluminant.whitePointX);
        }

        fz = fy  - (arrScaleValue[2] / 200.0);  //b
        if (Math.abs( Math.pow((fz + (16.0 / 116.0)), 3.0))> 0.008856)  // 16/116
        {
            arrXYZValue[2] = Math.pow((fz + 0.13793103448275862),3.0) * arrIlluminant.whitePointZ;
        }
        else {
            arrXYZValue[2] = ((fz /  7.787 ) * arrIlluminant.whitePointZ);
        }
        return true;
    }

    ///<summary>
    /// DecodeCIELCh
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrScaleValue">Scale values (input = CIELCh value; overwritten with a*, b*)</param>
    ///<param name="arrXYZValue">Scale values (output = XYZ)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    protected static boolean CIELCh_to_XYZ(Illuminant arrIlluminant, double[] arrScaleValue, double[] arrXYZValue)
    {
        //arrScale[1] - chroma
        //arrScale[2] - hue

        double a, b, radianHue;

        // Degrees to radians. The input array is overwritten with a* and b* so CIELAB_to_XYZ() can
        // read it, and callers lose the original C* and h.
        radianHue = arrScaleValue[2] * 0.017453292;
        a = (Math.cos(radianHue) * arrScaleValue[1]);
        b = (Math.sin(radianHue) * arrScaleValue[1]);
        arrScaleValue[1] = a;
        arrScaleValue[2] = b;
        if (!CIELAB_to_XYZ(arrIlluminant, arrScaleValue, arrXYZValue))
        {
            return false;
        }
        return true;
    }

    ///<summary>
    ///DecodeLab
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrScaleValue">Hunter Lab values (input)</param>
    ///<param name="arrXYZValue">Scale XYZ values (output)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    protected static boolean Lab_to_XYZ(Illuminant arrIlluminant, double[] arrScaleValue, double[] arrXYZValue)
    {
        // Inverse of Lab(). For example, L = 50 gives Y = 25. Ka and Kb are divisors here, so both
        // must be non-zero.
        arrXYZValue[1] = Math.pow((arrScaleValue[0] / 10.0),2.0);
        arrXYZValue[0] = ((arrScaleValue[0] * arrScaleValue[1]) / arrIlluminant.Ka) + arrXYZValue[1];
        arrXYZValue[0] *= (arrIlluminant.whitePointX / 100.0);
        arrXYZValue[2] = arrXYZValue[1] - ((arrScaleValue[0] * arrScaleValue[2]) / arrIlluminant.Kb);
        arrXYZValue[2] *= (arrIlluminant.whitePointZ / 100.0);
        return true;
    }

    ///<summary>
    ///Converts Rd, a, b values to XYZ
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrScaleValue">Scale Rd,a/b value (input)</param>
    ///<param name="arrXYZValue">Scale XYZ values (output)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    protected static boolean Rdab_to_XYZ(Illuminant arrIlluminant, double[] arrScaleValue, double[] arrXYZValue)
    {
        double      Kb;         //brightness scale division adjustments
        double      L;

        L = arrScaleValue[0];
        arrXYZValue[1] = L;
        Kb = (21.0 + (0.20 * L)) / (1.0 + (0.20 * L)) * 0.51;

        // Ka, Kb and the Rd-derived factor are all divisors, so none may be zero.
        arrXYZValue[0]  = (arrScaleValue[1] / (arrIlluminant.Ka / 100.0 * Kb)) + L;
        arrXYZValue[0]  *= (arrIlluminant.whitePointX / 100.0);
        arrXYZValue[2] = L - (arrScaleValue[2] /  (arrIlluminant.Kb / 100.0 * Kb));
        arrXYZValue[2] *= (arrIlluminant.whitePointZ / 100.0);
        return true;
    }


    ///<summary>
    ///Converts Yxy values to XYZ
    ///</summary>
    ///<param name="arrScaleValue">Scale Yxy values (input)</param>
    ///<param name="arrXYZValue">Scale XYZ values (output)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    protected static boolean Yxy_to_XYZ(double[] arrScaleValue, double[] arrXYZValue)
    {
        // The 999.99 markers stay in place when y is 0 and the method returns false.
        arrXYZValue[0] = 999.99;
        arrXYZValue[1] = 999.99;
        arrXYZValue[2] = 999.99;

        if (0.0 != arrScaleValue[2])
        {
            // Inverse of Yxy(). For example, Y = 30, x = 0.2, y = 0.3 gives X = 20 and Z = 30 *
            // 0.5 / 0.3 = 50.
            arrXYZValue[0] = ((arrScaleValue[0] * arrScaleValue[1]) / arrScaleValue[2]);
            arrXYZValue[1] = arrScaleValue[0];
            arrXYZValue[2] = (arrScaleValue[0] * (1.0 - arrScaleValue[1] - arrScaleValue[2]) / arrScaleValue[2]);
            return true;
        }
        else
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_YXY2XYZ_FAILED);
            return false;
        }
    }

    ///<summary>
    ///Converts Rx, Ry, Rz values to XYZ
    ///</summary>
    ///<param name="arrIlluminant">Illuminant (includes data required for this function and associated calculations)</param>
    ///<param name="arrScaleValue">Scale RxRyRz values (input)</param>
    ///<param name="arrXYZValue">Scale XYZ values (output)</param>
    ///<returns>Indicates success (true) or failure (false)</returns>
    protected static boolean RxRyRz_to_XYZ(Illuminant arrIlluminant, double[] arrScaleValue, double[] arrXYZValue)
    {
        arrXYZValue[1] = arrScaleValue[1];
        // Inverse of RxRyRz(): 0.202 * Rz is added back before rescaling by the white point.
        arrXYZValue[0] = (arrScaleValue[0] + 0.202 * (arrScaleValue[2])) / 100.0;
        arrXYZValue[0] *= arrIlluminant.whitePointX;
        arrXYZValue[2] = (arrScaleValue[2] / 100.0) * arrIlluminant.whitePointZ;
        return true;
    }


    // Munsell value polynomial
    private static double Munsell(double Value)
    {
        double Coef[] = new double[5];
        double Sum = 0.0;

        Coef[4] = .0008404;
        Coef[3] = -.021009;
        Coef[2] = .23951;
        Coef[1] = -.231111;
        Coef[0] = 1.2219;
        for (int i = 4; i >= 0; i--)
        {
            // Horner evaluation with no constant term, so Munsell(0) is 0. This is why a zero
            // target stops the AnLab search at once.
            Sum = Value * (Coef[i] + Sum);
        }
        return Sum;
    }


    /**
     * Returns a correction to add to a 0 to 63 gun value. It is interpolated linearly between the
     * slopes at the knots in drRGB for channel nWhich (0 = R, 1 = G, 2 = B).
     */
    private static double Interpolate(int nWhich, double drY)
    {
        int i;

        double[][] drRGB = new double[6][3];
        double[][] drSlope = new double[6][3];

        drRGB[0] = new double[]  { 0,       0,       0 };
        drRGB[1] = new double[] { 22.97769,21.20558,21.71193 };
        drRGB[2] = new double[] { 28.60225,25.99924,26.00263 };
        drRGB[3] = new double[] { 40.11224,36.54239,36.33448 };
        drRGB[4] = new double[] { 59.88464,54.93157,55.12552 };
        drRGB[5] = new double[] { 63.0,    63.0,    63.0 };

        drSlope[0] = new double[] { 4.342262, 4.261715, 6.199318 };
        drSlope[1] = new double[] { 4.342262, 4.261715, 6.199318 };
        drSlope[2] = new double[] { 3.412266, 3.533762, 5.481710 };
        drSlope[3] = new double[] { 1.604858, 1.895115, 3.454548 };
        drSlope[4] = new double[] { -0.169323, 0.6668777, 1.295876 };
        drSlope[5] = new double[] { -0.169323, 0.6668777, 1.295876 };

        // Values at or below 0 take the first slope and values at or above 63 take the last, so
        // the knot search below only sees values inside (0, 63).
        if (drY <= 0.0)
        {
            return drSlope[0][nWhich];  //for non-positive values, use the first slope
        }
        else if (drY >= 63.0)
        {
            return drSlope[5][nWhich];  //for bright Y, compensate based on last slope
        }
        else
        {
            for (i = 0; i < 5; i++)
            {
                // The first knot at or above drY closes the segment. For example, R = 25 lies
                // between 22.97769 and 28.60225, about 36% of the way along, which gives a slope
                // of about 4.342 - 0.36 * 0.930, roughly 4.008.
                if (drY <= drRGB[i + 1][nWhich])
                {
                    //Interpolate proportionately between slopes
                    double drEndSlope = drSlope[i + 1][nWhich];
                    double drbeginningSlope = drSlope[i][nWhich];
                    double drInterp = (drY - drRGB[i][nWhich]) / (drRGB[i + 1][nWhich] - drRGB[i][nWhich]);
                    drY = drbeginningSlope + drInterp * (drEndSlope - drbeginningSlope);
                    return drY;
                }
            }
        }
        return 0.0; //compiler requirement only
    }

    ///<summary>
    ///Converts illuminant-weighted X, Y, Z values to RGB values using a linear
    ///coefficient set chosen by the illuminant name
    ///</summary>
    ///<param name="strIlluminant">String representing which illuminant file is being used</param>
    ///<param name="X">Illuminant-weighted X value</param>
    ///<param name="Y">Illuminant-weighted Y value</param>
    ///<param name="Z">Illuminant-weighted Z value</param>
    ///<param name="arrRGB">Resulting RGB values (negative results are clamped to zero)</param>
    private static void CalcUsingIlluminant(String strIlluminant, double X, double Y, double Z, double[] arrRGB)
    {
        double[][] drAcc = new double[10][];
        int nVal;

        // Each row holds 9 coefficients: three for R, three for G, three for B
        drAcc[0] = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
        drAcc[1] = new double[] { 2.603, -1.346, -1.152, -0.807, 1.742, 0.086, 0.049, -0.237, 3.035 };  // A
        drAcc[2] = new double[] { 2.916, -1.346, -0.347, -0.904, 1.742, 0.026, 0.055, -0.237, 0.913 };  // C
        drAcc[3] = new double[] { 3.009, -1.346, -0.376, -0.933, 1.742, 0.028, 0.056, -0.237, 0.991 };  // all others
        drAcc[4] = new double[] { 2.915, -1.346, -0.606, -0.904, 1.742, 0.045, 0.055, -0.237, 1.597 };  // F02, F07, F11
        drAcc[5] = new double[] { 2.82, -1.346, -0.621, -0.874, 1.742, 0.046, 0.053, -0.237, 1.637 };   // TL4
        drAcc[6] = new double[] { 2.648, -1.346, -1.208, -0.821, 1.742, 0.09, 0.05, -0.237, 3.181 };    // ULT
        drAcc[7] = new double[] { 2.967, -1.346, -0.497, -0.92, 1.742, 0.037, 0.055, -0.237, 1.308 };   // D50, D55
        drAcc[8] = new double[] { 3.003, -1.346, -0.406, -0.931, 1.742, 0.03, 0.056, -0.237, 1.07 };    // D60
        drAcc[9] = new double[] { 3.011, -1.346, -0.334, -0.933, 1.742, 0.025, 0.056, -0.237, 0.88 };   // D75

        // Row 3 is the fallback for any name not matched below, including names that split()
        // leaves unchanged.
        nVal = 3;  //by default, used for any illuminant not listed below

        // split() takes a regular expression, so this splits on an underscore followed by any one
        // character. Only the first piece is compared with the illuminant names.
        String[] strWords = strIlluminant.split("_.");

        if (strWords[0].equals("A"))  //illuminant A
        {
            nVal = 1;
        }
        else if (strWords[0].equals("C")) // illuminant C
        {
            nVal = 2;
        }
        else if (strWords[0].equals("F02") || strWords[0].equals("F02(old)") || strWords[0].equals("F07") || strWords[0].equals("F11")) //fluorescents
        {
            nVal = 4;
        }
        else if (strWords[0].equals("TL4"))
        {
            nVal = 5;
        }
        else if (strWords[0].equals("ULT"))
        {
            nVal = 6;
        }
        else if (strWords[0].equals("D50") || strWords[0].equals("D55") )
        {
            nVal = 7;
        }
        else if (strWords[0].equals("D60") )
        {
            nVal = 8;
        }
        else if (strWords[0].equals("D75") )
        {
            nVal = 9;
        }

        //Evaluate each R,G,B row
        for (int i = 0; i < 3; i++)
        {
            // Row-major 3x3 product: coefficients 0 to 2 give R, 3 to 5 give G and 6 to 8 give B.
            // The result is divided by 100 and negatives are clamped to 0, so the later pow()
            // never sees a negative base.
            arrRGB[i] = (drAcc[nVal][i * 3] * X) + (drAcc[nVal][i * 3 + 1] * Y) + (drAcc[nVal][i * 3 + 2] * Z);
            arrRGB[i] /= 100.0;
            if (arrRGB[i] < 0.0)
            {
                arrRGB[i] = 0.0;
            }
        }
    }

    ///<summary>
    ///Function for setting the color tuning hitch data
    ///</summary>
    public static void setHitchData(double[] aryDataToSet, int lngHallOfFameHitchType)
    {
        int i = 0;

        mHitchType = lngHallOfFameHitchType;
        if (aryDataToSet == null)
        {
            mDblHitch = null;
        }
        else
        {
            // The caller's array is copied element by element, so later changes to it do not alter
            // the stored hitch.
            mDblHitch = new double[aryDataToSet.length];
            for (i = 0; i < aryDataToSet.length; i++)
            {
                mDblHitch[i] = aryDataToSet[i];
            }
        }
    }

    // Hitch type 0 does nothing, 1 adds the hitch values, any other type multiplies by them
    private static void applyHitchData(double[] arrColor)
    {
        // Type 0 or no data leaves the values untouched. Type 1 adds the hitch values and any
        // other type multiplies by them. Only indices 0 to 2 are read, so the hitch array needs at
        // least three entries.
        int idx = 0;

        if (mDblHitch == null || mHitchType == 0)
        {
            return;
        }

        for (idx = 0; idx < 3; idx++)
        {
            if (mHitchType == 1) {
                arrColor[idx] += mDblHitch[idx];
            } else {
                arrColor[idx] *= mDblHitch[idx];
            }
        }
    }

    public static String[] getScales()
    {
        // A new array is built on each call, so callers may modify it.
        String[] value = {"CIELAB", "CIELCH", "BelneTra", "XYZ", "Yxy"};
        return value;
    }

    public static String[] getScaleLabels(String Scale)
    {
        String[] strArray = null;
        String strReturn = new String();

        // Every result holds three labels. An unrecognised scale name falls back to placeholder
        // labels, and a null name throws.
        if (Scale.equals("CIELAB")) {
            strReturn = "L*,a*,b*";
        } else if (Scale.equals("CIELCH")) {
            strReturn = "L*,C*,h";
        } else if (Scale.equals("BelneTra")) {
            strReturn = "L,a,b";
        } else if (Scale.equals("XYZ")) {
            strReturn = "X,Y,Z";
        } else if (Scale.equals("Yxy")) {
            strReturn = "Y,x,y";
        } else if (Scale.equals("BelneTra\"")) {
            strReturn = "L\",a\",b\"";
        } else {
            strReturn = "one,two,three";
        }

        strArray = strReturn.split(",");

        return strArray;
    }

    // Scales a 0-63 gun value to 0-255 and clamps it
    private static  double ScaleGun(double drGun)
    {
        // Maps 0 to 63 onto 0 to 255 and then clamps. For example, 63 becomes 255 and 32 becomes
        // about 129.52.
        drGun = drGun * 255.0 / 63.0;

        if (drGun > 255.0)
        {
            drGun = 255.0;
        }
        else if (drGun < 0.0)
        {
            drGun = 0.0;
        }

        return drGun;
    }

}
