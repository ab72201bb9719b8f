/*
 * Compares a test reading against a reference reading at each wavelength. The result is either a
 * plain percent difference or a percentage strength taken on transformed values: absorbance for
 * transmission modes and K/S for reflectance modes. Two hashtables map localized option labels to
 * the names of these routines; they stay empty until the two initialize methods run, and both need
 * ColorCalculator.mContext. The mode and spectral checks put a localized message in
 * ColorCalculator.mStrErrMsg before returning false. Output arrays must be at least as long as the
 * larger point count of the two sensors.
 */
package com.belnetra.essentials.colorcalculator;

import com.belnetra.essentials.colorcalculatorinterface.R;

import java.util.Hashtable;

public class SpectralDiffsAndTransformations {

    public final static int VALIDSPECDIFFS_DIFF=0;
    public final static int VALIDSPECDIFFS_PERSTRENGTH=1;
    /**
     * initializeSpectralDiffsHashTable fills these two slots with localized labels. The
     * VALIDSPECDIFFS constants index them, and nValidSpectralDiffs takes its value from this
     * length.
     */
    static String[] valid_spectralDiffs={"",""};
    static long nValidSpectralDiffs=valid_spectralDiffs.length;
    /**
     * Keys are localized labels and values are the names of static methods in this class. If both
     * labels were equal, the second put would replace the first entry.
     */
    public static Hashtable<String,String>  spectralDiffsHashTabel=  new Hashtable<String,String>();

    public static final int VALIDTRANSFORMATIONS_ABS=0;
    public static final int VALIDTRANSFORMATIONS_ROVERT=1;
    static protected String[] valid_transformations={"",""};
    static long nValidTransformations=valid_transformations.length;
    static protected Hashtable<String,String>       spectralTransformationsHashTbl=     new Hashtable<String,String>();


    /**
     * Must run after ColorCalculator.mContext is set. Running it again overwrites the labels and
     * puts the entries again, but keys left from earlier labels stay in the table.
     */
    protected static void initializeSpectralDiffsHashTable()
    {
        valid_spectralDiffs[VALIDSPECDIFFS_DIFF]=ColorCalculator.mContext.getString(R.string.view_difference);
        valid_spectralDiffs[VALIDSPECDIFFS_PERSTRENGTH]=ColorCalculator.mContext.getString(R.string.label_Percentage_Strength);
        spectralDiffsHashTabel.put(valid_spectralDiffs[VALIDSPECDIFFS_DIFF], "spectralDifference");
        spectralDiffsHashTabel.put(valid_spectralDiffs[VALIDSPECDIFFS_PERSTRENGTH], "spectralPercentageStrength");
    }

/**
 * Same pattern for transformations; the labels select the Absorbance and AdjustSpectral methods
 * below.
 */
protected static void initializeSpectralTransformationsHashTable()
{
    valid_transformations[VALIDTRANSFORMATIONS_ABS]= ColorCalculator.mContext.getString(R.string.Custom_Indices_Absorbance);
    valid_transformations[VALIDTRANSFORMATIONS_ROVERT]=ColorCalculator.mContext.getString(R.string.view_lable_RefTransMode);
    spectralTransformationsHashTbl.put(valid_transformations[VALIDTRANSFORMATIONS_ABS], "Absorbance");
    spectralTransformationsHashTbl.put(valid_transformations[VALIDTRANSFORMATIONS_ROVERT], "AdjustSpectral");
}

    //Test minus reference, in percent, for every wavelength of the test sensor.
public static boolean spectralDifference(SensorDetails refSensDetails,SensorDetails sensDetails,double[] dataDifference){

    //Both sensors must deliver spectral data.
    if(refSensDetails.NumOfPoints()==3 || sensDetails.NumOfPoints()==3)
    {
        // NumOfPoints returns 3 for non-spectral data, so a spectral grid of exactly three points
        // is refused as well.
        ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
        return(false);
    }



    // Results are placed on the test sensor's grid, so zeroed entries past the test point count
    // stay 0.0.
    long numPoints=(sensDetails.NumOfPoints()>=refSensDetails.NumOfPoints() ?
            sensDetails.NumOfPoints() : refSensDetails.NumOfPoints());

    for(int m=0;m<numPoints;m++){
        dataDifference[m]=0.0;
    }
    long nPoints=sensDetails.NumOfPoints();
    int beginWL=sensDetails.BeginWL;

    int interval=sensDetails.Interval;


    // Values come from SpectralData through dataPoint, so negative readings count as 0.0, and a
    // wavelength missing from the reference grid leaves its entry at 0.0. Example: test 0.52 and
    // reference 0.50 give (0.52-0.50)*100 = 2.0.
    for(int whichWL=0;whichWL<nPoints;whichWL++){


        int wavelength = beginWL+(interval*whichWL);
        double[] testValue = new double[1];
        double[] refValue = new double[1];
        boolean Valid1 = sensDetails.dataPoint(wavelength, testValue);
        boolean Valid2 = refSensDetails.dataPoint(wavelength, refValue);

        if (Valid1 && Valid2)
        {
            double dDiff =  testValue[0] - refValue[0];
            dataDifference[whichWL] = dDiff * 100.0;
        }

    }
    return(true);
}

    //Reflectance modes are compared via K/S, all others via absorbance.
    public static boolean spectralPercentageStrength(SensorDetails refSensDetails,SensorDetails sensDetails,double[] dataStrength){

         // Only the reference mode picks the branch. A Numeric mode passes both mode tests and so
         // takes the reflectance path. Each path then checks both sensors again.
         if(ModeIsReflectance(refSensDetails.Mode)){
            if(!ReflectanceStrength(refSensDetails, sensDetails, dataStrength))
                return(false);
        }else{
            if(!TransmittanceStrength(refSensDetails,sensDetails,dataStrength))
                return(false);
        }
        return true;
    }

    private static boolean TransmittanceStrength(SensorDetails refSensDetails,SensorDetails sensDetails,double[] dataStrength){
        // Accepts the pair when both modes are transmission-like, or when both are the literal
        // "Transmittance". A mixed pair goes to the error branch.
        if((ModeIsTransmission(refSensDetails.Mode)  && ModeIsTransmission(sensDetails.Mode))||(refSensDetails.Mode.equals("Transmittance") && sensDetails.Mode.equals("Transmittance"))){
        long nPoints= refSensDetails.NumOfPoints();
        // Each buffer is sized by its own sensor's point count, but Absorbance walks the whole
        // DataArray, so a DataArray must not be longer than its NumOfPoints.
        double[] refData = new double[(int) nPoints];

            nPoints= sensDetails.NumOfPoints();
        double[] testData =  new double[(int) nPoints];

            //Transmission modes are compared in absorbance units.
            if(!Absorbance(refSensDetails.DataArray,refData)
                    ||!Absorbance(sensDetails.DataArray,testData))
                return(false);

            //Start at the lowest BeginWL and step by the smallest interval of both sensors.
            long numPoints=(sensDetails.NumOfPoints()>=refSensDetails.NumOfPoints() ?
                    sensDetails.NumOfPoints() : refSensDetails.NumOfPoints());

            int beginWL=(refSensDetails.BeginWL<=sensDetails.BeginWL ?
                    refSensDetails.BeginWL : sensDetails.BeginWL);
            int interval=(refSensDetails.Interval<=sensDetails.Interval ?
                    refSensDetails.Interval : sensDetails.Interval);

            for(int m=0;m<numPoints;m++){
                dataStrength[m]=0.0;
            }


            //Stop at the first wavelength whose ref or test value is missing.
            boolean haveInvalid=false;
            // Here the walk covers the larger point count on the merged grid.
            numPoints=(sensDetails.NumOfPoints()>=refSensDetails.NumOfPoints() ?
                    sensDetails.NumOfPoints() : refSensDetails.NumOfPoints());
            // Results are indexed on the merged grid. Example: a reference of 400 to 700 by 10 (31
            // points) and a test of 400 to 700 by 20 (16 points) walk 400, 410, … 700. Steps such
            // as 410 are not on the test grid, fail dataPoint and stay 0.0.
            for(int whichWL=0;whichWL<numPoints && !haveInvalid;whichWL++){

                int wavelength = beginWL+(interval*whichWL);
                double[] testValue = new double[1];
                double[] refValue = new double[1];
                boolean Valid1 = sensDetails.dataPoint(wavelength, testValue);
                boolean Valid2 = refSensDetails.dataPoint(wavelength, refValue);
                if(Valid1 && Valid2){

                    // dataPoint only confirms that the wavelength lies on both grids. The values
                    // compared come from the transformed buffers at each sensor's own index; for
                    // example, 500 on a grid of 400 by 20 is index 5.
                    int refIndex=  (wavelength-refSensDetails.BeginWL)/refSensDetails.Interval;
                    int sampleIndex= (wavelength-sensDetails.BeginWL)/sensDetails.Interval;

                    double refVal=refData[refIndex];
                    if(refVal!=10000.0){
                        double testVal=testData[sampleIndex];
                        if(testVal!=10000.0){
                            if(refVal!=0.0){
                                // Example: a reference absorbance of 1.0 (transmittance 0.1) and a
                                // test absorbance of 2.0 (transmittance 0.01) give 200.0. The
                                // result is then clamped to the range 0.0 to 999.99.
                                double diff=(testVal/refVal)*100.0;

                                dataStrength[whichWL]= diff;
                                if(diff>999.99){
                                    dataStrength[whichWL]=999.99;
                                }else if(diff<0.0){
                                    dataStrength[whichWL]=0.0;
                                }

                            }else{
                                // A zero reference marks this point as missing, but unlike the two
                                // cases below it does not stop the walk.
                                dataStrength[whichWL]=MissingValueIdentifier;
                            }
                        }else{
                            dataStrength[whichWL]=MissingValueIdentifier;
                            haveInvalid=true;
                        }
                    }else{
                        dataStrength[whichWL]=MissingValueIdentifier;
                        haveInvalid=true;
                    }
                }

            }
            // Returns false when the walk stopped early. Entries after the stopping point keep
            // 0.0.
            return(!haveInvalid);
        }else{
            ColorCalculator.mStrErrMsg=ColorCalculator.mContext.getString(R.string.IDS_MODES_NOT_REFL);
            return(false);
        }

    }


    /**
     * Written into result arrays for points that could not be computed. The literal 10000.0 checks
     * in the strength loops equal this value.
     */
    static final double MissingValueIdentifier =10000.0;

    /**
     * Writes -log10 of each value in (0, 1], so 0.5 gives about 0.301 and 1.0 gives 0.0. Values at
     * or below zero map to 4.0, and values above 1, as well as NaN, reach the last branch and map
     * to 0.0. The output must be at least as long as datum, and the method always returns true.
     */
    public static boolean Absorbance(double[] datum,double[] ttranBufferPtr){
        int m;
        for(m=0;m<datum.length;m++){
        double val=datum[m];
        if(val>0.0&&val<=1.0){
            val=-Math.log10(val);
            ttranBufferPtr[m]=val;
            if(val>999.99)
                ttranBufferPtr[m]=999.99;
        }else if(val<=0){
            ttranBufferPtr[m]=4.0;
        }else{
            ttranBufferPtr[m]=0.0;
        }
    }
	return(true);
}

    /**
     * Only the text before the first '-' is tested for the raw TTRAN or RTRAN codes, which are
     * replaced by their localized names; any other mode is compared whole. Example: "TTRAN - 10"
     * splits to "TTRAN " and matches after trimming. Each call builds a new ModeStrings, which
     * reads the names again from the context.
     */
    protected static boolean ModeIsTransmission(String mode)
    {

        String str1;
        String[] subStr1 =mode.split("-");
         if(subStr1[0].trim().equals("TTRAN"))
            str1 =  ColorCalculator.mContext.getString(R.string.IDS_ModeTTRAN);
        else if(subStr1[0].trim().equals("RTRAN"))
            str1 = ColorCalculator.mContext.getString(R.string.IDS_ModeRTRAN);
        else
            str1 = mode;
        ModeStrings strings = new ModeStrings();

        return(strings.modeMatchesTTran(str1) ||
                strings.modeMatchesRTran(str1) ||
                strings.modeMatchesNumeric(str1));
    }

    private static boolean ReflectanceStrength(SensorDetails refSensDetails,SensorDetails sensDetails,double[] dataStrength){

        // Fails unless both modes are reflectance-like, or both are the literal "Reflectance".
        if (!(ModeIsReflectance(refSensDetails.Mode)
                && ModeIsReflectance(sensDetails.Mode))
                && !(refSensDetails.Mode.equals("Reflectance")
                && sensDetails.Mode.equals("Reflectance")))
        {
            ColorCalculator.mStrErrMsg  = ColorCalculator.mContext.getString(R.string.IDS_MODES_NOT_REFL);
        return(false);
    }


    // As in TransmittanceStrength, each buffer takes its sensor's point count while KoverS walks
    // the whole DataArray.
    long nPoints= refSensDetails.NumOfPoints();
    double[] refData = new double[(int) nPoints];

    nPoints= sensDetails.NumOfPoints();
    double[] testData =  new double[(int) nPoints];

    //Reflectance modes are compared in K/S units.
    if(!KoverS(refSensDetails.DataArray,refData)
            ||!KoverS(sensDetails.DataArray,testData))
        return(false);

    //Start at the lowest BeginWL and step by the smallest interval of both sensors.
    long numPoints=(sensDetails.NumOfPoints()>=refSensDetails.NumOfPoints() ?
            sensDetails.NumOfPoints() : refSensDetails.NumOfPoints());

    int beginWL=(refSensDetails.BeginWL<=sensDetails.BeginWL ?
            refSensDetails.BeginWL : sensDetails.BeginWL);
    int interval=(refSensDetails.Interval<=sensDetails.Interval ?
            refSensDetails.Interval : sensDetails.Interval);

        for(int m=0;m<numPoints;m++){
        dataStrength[m]=0.0;
    }


    //Stop at the first wavelength whose ref or test value is missing.
        boolean haveInvalid=false;
        // Uses the same merged-grid walk and clamping as TransmittanceStrength, but on K/S values.
        // Example: a reference reflectance of 0.5 gives K/S 0.25 and a test reflectance of 0.4
        // gives 0.36/0.8 = 0.45, so the strength is 0.45/0.25*100 = 180.0.
        for(int whichWL=0;whichWL<numPoints && !haveInvalid;whichWL++){
        int  wavelength = beginWL+(interval*whichWL);
        double[] testValue = new double[1];
        double[] refValue = new double[1];
        boolean Valid1 = sensDetails.dataPoint(wavelength, testValue);
        boolean Valid2 = refSensDetails.dataPoint(wavelength, refValue);
        if(Valid1 && Valid2){

            int refIndex=  (wavelength-refSensDetails.BeginWL)/refSensDetails.Interval;
            int sampleIndex= (wavelength-sensDetails.BeginWL)/sensDetails.Interval;

            double refVal=refData[refIndex];
            if(refVal!=10000.0){
                double testVal=testData[sampleIndex];
                if(testVal!=10000.0){
                    if(refVal!=0.0){
                        double diff=(testVal/refVal)*100.0;

                        dataStrength[whichWL]= diff;
                        if(diff>999.99){
                            dataStrength[whichWL]=999.99;
                        }else if(diff<0.0){
                            dataStrength[whichWL]=0.0;
                        }

                    }else{
                        dataStrength[whichWL]=MissingValueIdentifier;
                    }
                }else{
                    dataStrength[whichWL]=MissingValueIdentifier;
                    haveInvalid=true;
                }
            }else{
                dataStrength[whichWL]=MissingValueIdentifier;
                haveInvalid=true;
            }
        }

    }
            return(!haveInvalid);

}
    /**
     * Computes K/S = (1-R)^2/(2R) for each value, capped at 999.99; R 0.1 gives 0.81/0.2 = 4.05.
     * Values below 0.0005, negatives included, give 1000.0 with no cap. An entry equal to 10000.0
     * is skipped and the output keeps whatever it already held there. Always returns true.
     */
    public static boolean KoverS(double[] datum,double[] ttranBufferPtr){
        int m;
        double val;
        for(m=0;m<datum.length;m++){
            val=datum[m];
            if(val<0.0005){
                ttranBufferPtr[m]=1000.0;
            }else if(val!=10000.0){
                ttranBufferPtr[m]=Math.pow((1.0-val),2);
                ttranBufferPtr[m] /=(datum[m]*2.0);
                if(ttranBufferPtr[m]>999.99)
                    ttranBufferPtr[m]=999.99;
            }
        }
        return(true);
    }

    /**
     * Scales each value by 100, so 0.42 becomes 42.0. The output must be at least as long as
     * datum, and the method always returns true.
     */
    public static boolean AdjustSpectral(double[] datum,double[] ttranBufferPtr){
        int m;
        for(m=0;m<datum.length;m++){
            ttranBufferPtr[m]=datum[m]*100.0;
        }
        return(true);
    }

    /**
     * Uses the same prefix replacement as ModeIsTransmission, so a TTRAN or RTRAN prefix yields a
     * transmission name that is then compared with the reflectance names and Numeric.
     */
    protected static boolean ModeIsReflectance(String mode){
        String str1;

        String[] subStr1 =mode.split("-");
        if(subStr1[0].trim().equals("TTRAN"))
            str1 =  ColorCalculator.mContext.getString(R.string.IDS_ModeTTRAN);
        else if(subStr1[0].trim().equals("RTRAN"))
            str1 = ColorCalculator.mContext.getString(R.string.IDS_ModeRTRAN);
        else
            str1 = mode;
        ModeStrings strings = new ModeStrings();

        return( strings. ModeMatchesRSin(str1) ||
                strings.modeMatchesRSex(str1)    ||
                strings.modeMatcheReflectance(str1) ||
                strings.modeMatchesNumeric(str1));
    }


}
