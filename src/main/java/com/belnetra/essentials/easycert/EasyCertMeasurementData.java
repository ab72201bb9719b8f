/*
 * Takes sensor readings for a selected reference standard and turns them into scale, wavelength or
 * index values. Each value is checked against its target plus min and max tolerance, and the
 * resulting record, marked Pass or Fail, goes to a listener. onClickMeasurement stores the
 * standard and the retest flag, then starts AsyncRead, which reads the sensor off the UI thread
 * while a scan dialog shows. When the index labels include dE* 2000, AsyncRead chains new tasks
 * until five sample slots are filled; otherwise one reading is enough. The final reading passes
 * through onMeasurementData, getJobInfoRecord and prepareJobInfoRecord, which all read
 * mSelStandardInfo, so onClickMeasurement must run first.
 */
package com.belnetra.essentials.easycert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculator.ColorScales;
import com.belnetra.essentials.colorcalculator.Differences;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.scandlg.ScanDialog;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.vista.VistaDiagnostics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Holds one standard selection at a time. A new click overwrites mSelStandardInfo and
 * mBlnIsReTest, and the five-slot sample array is overwritten slot by slot across runs but never
 * cleared.
 */
public class EasyCertMeasurementData {

    /**
     * Must be an EssentialsFrame, because the constructor and getJobInfoRecord cast it to reach
     * the sensor manager, document and color calculator; any other Context throws
     * ClassCastException.
     */
    Context mContext;
    ISensorManager mSensorManager = null;

    ColorCalculator mObjColorCal = null;
    Document mDocObj = null;
    ColorFunctions mColorFunctions = null;
    StandardInfo mSelStandardInfo = null;
    /**
     * Passed unchanged to the listener with the record; it plays no part in the measurement or the
     * verdict here.
     */
    boolean mBlnIsReTest = false;
    /**
     * Five slots for the dE* 2000 readings. AsyncRead fills slot count on each chained task, and
     * the averages in getJobInfoRecord divide by a literal 5 that matches this length.
     */
    MeasurementData[] mdArrdE2000Sample = new MeasurementData[5];
    /**
     * Receives every finished record, and it is called without a null check.
     */
    IValidateMeasurementListener mListener;

    public void setValidateMeasurementListener(IValidateMeasurementListener listener){
        mListener = listener;
    }

    /**
     * Callback for a completed reading; the record already carries its Pass or Fail result when it
     * arrives.
     */
    public interface IValidateMeasurementListener{
        void onMeasurement(MeasuredRecordsInfo jobInfopdfRecords, boolean blnIsRetest);
    }

    /**
     * Builds the color helpers at once, so construction needs an EssentialsFrame whose QC
     * operations, document and color calculator are already available.
     */
    public EasyCertMeasurementData(Context context){
        mContext = context;
        initializeColorFunctions();
    }

    /*********************************************************************************************//**
      * @brief : Function will initialize the color functions.
         *         Parameters:
         *             @param  : none
         *         Returns:
         *             @return : none
         **********************************************************************************************/
    private void initializeColorFunctions() {

        // This sensor manager is the one AsyncRead reads from and the one VistaDiagnostics queries
        // for sensor info in getJobInfoRecord.
        mSensorManager = ((EssentialsFrame)mContext).getQCOperations().getSensorManager();
        mDocObj = ((EssentialsFrame)mContext).getDocument();
        mObjColorCal = ((EssentialsFrame)mContext).getColorCalculator();
        // ColorFunctions gets the frame's calculator, the same one getJobInfoRecord fetches again
        // for its spectral transforms and scale conversion.
        mColorFunctions = new ColorFunctions(mContext);
        mColorFunctions.setColorCalculator(mObjColorCal);
    }

    /*********************************************************************************************//**
     * @brief : Function will get called on click of Measurement button.
     *          Parameters:
     *             @param  : StandardInfo, Boolean
     *         Returns:
     *             @return : none
     **********************************************************************************************/
    public void onClickMeasurement(StandardInfo selStandardInfo, boolean blnIsReTest){
        // Stored on the object because the background task and the record builders read the
        // standard from this field, not from parameters.
        mSelStandardInfo = selStandardInfo;
        mBlnIsReTest = blnIsReTest;
        // Slot index 0 starts the dE* 2000 series; for other standards the index has no effect.
        new AsyncRead(0).execute();
    }

    /**
     * Builds the record from the final reading and forwards it with the retest flag; the sample
     * array parameter hides the field of the same name.
     */
    public void onMeasurementData(MeasurementData objMD, MeasurementData[] mdArrdE2000Sample, StandardInfo selStandardInfo, boolean blnIsReTest){
        MeasuredRecordsInfo jobInfoRecords = getJobInfoRecord(objMD, mdArrdE2000Sample, selStandardInfo);
        // The listener must be set before a reading finishes. A null record from getJobInfoRecord
        // is not passed on.
        if (jobInfoRecords != null)
            mListener.onMeasurement(jobInfoRecords, blnIsReTest);
    }

    /**
     * Runs up to three sections in order (scales, wavelengths, indices), each selected by its flag
     * equal to 1 and each filling its own list. Returns null when a color data generator yields
     * null or a step inside one of the try blocks throws; otherwise returns the record from
     * prepareJobInfoRecord. Some labels come from the field mSelStandardInfo rather than the
     * parameter, so both must refer to the same standard.
     */
    public MeasuredRecordsInfo getJobInfoRecord(MeasurementData objMD, MeasurementData[] mdArrdE2000Sample, StandardInfo selStandardInfo){
        ArrayList<String> aListScaleWlMeas = new ArrayList<>();
        ArrayList<String> aListScaleWlMeasForAlarm = new ArrayList<>();
        ArrayList<String> aListIndicesMeas = new ArrayList<>();
        double[] pdArrdE2000 = new double[3];
        // Each call starts from XYZ under D65/10; the sections below change these only when their
        // standard asks for another scale or illuminant.
        mColorFunctions.setScaleName("XYZ");
        mColorFunctions.setIllsObs("D65/10");
        // The transmission mode text comes from a string resource, and that same mode goes to
        // every spectral transform in this method.
        String strTransMode = mContext.getString(R.string.view_lable_RefTransMode);
        IColorCalculator colorCal = ((EssentialsFrame)mContext).getColorCalculator();
        // Spectral transforms use the sensor info that diagnostics reports, while the wavelength
        // range and interval stored in the record come from the reading's own mSensorInfo.
        VistaDiagnostics hDiagnostics = new VistaDiagnostics(mContext, mSensorManager);
        SensorInfo sensorInfo = hDiagnostics.getSensorInfo();
        double[] pdArrdW1 = new double[(objMD.mSpectralData.length)];
        String strSpectrumData = "";
        int nStartWL = objMD.mSensorInfo.mStartWL;
        int nEndWL = objMD.mSensorInfo.mEndWL;
        int nSpectralInterval = objMD.mSensorInfo.mInterval;

        // The transformed spectrum goes into pdArrdW1, which is sized to the raw spectrum so both
        // have one entry per wavelength step.
        colorCal.calcSpectralTransformationNew(strTransMode, sensorInfo.mSensorType, sensorInfo.mSensorMode,  sensorInfo.mLensSize, sensorInfo.mStartWL, sensorInfo.mEndWL, sensorInfo.mInterval, objMD.mSpectralData, pdArrdW1);
        // Builds the spectrum text with two decimals and a trailing comma; values 12.3 and 45.67
        // give "12.30,45.67,". Locale.US keeps the decimal separator a dot whatever the device
        // language.
        for (int k = 0; k < pdArrdW1.length; k++) {
            strSpectrumData = strSpectrumData + String.format(Locale.US, "%.2f", pdArrdW1[k]) + ",";
        }

        if (selStandardInfo.nIsScales == 1 ) {
            // A dE* 2000 standard skips this section because its scale values are filled later
            // from the averaged samples in the indices section.
            if(!mSelStandardInfo.strIndicesLabels.equalsIgnoreCase("dE* 2000")) {
                try {
                    mColorFunctions.setStandardMeasurement(objMD);
                    mColorFunctions.setIllsObs(selStandardInfo.strIllobs);
                    String strScaleName = selStandardInfo.strScaleName;
                    // Scale labels are looked up under CIELCH, so any casing of CIELch is
                    // rewritten to that form first.
                    if (strScaleName.equalsIgnoreCase("CIELch"))
                        strScaleName = "CIELCH";
                    mColorFunctions.setScaleName(strScaleName);
                    // The scale labels decide which values generateStandardColorDataRecord
                    // returns; prepareJobInfoRecord later keeps as many as the standard has
                    // labels, and the pass check compares the first three.
                    String[] sArrScaleLabels = ColorScales.getScaleLabels(strScaleName);
                    ArrayList<String> scaleLabels = new ArrayList<>(Arrays.asList(sArrScaleLabels));
                    aListScaleWlMeas = mColorFunctions.generateStandardColorDataRecord(objMD, scaleLabels, false, false);
                    if (aListScaleWlMeas == null) {
                        return null;
                    }
                }catch(Exception e){
                    String strErrorMsg = e.getLocalizedMessage();
                    return null;
                }
            }
        }

        if (selStandardInfo.nIsWavelength == 1 ) {
            // Wavelength labels must be whole numbers; a non-integer throws NumberFormatException
            // here, outside the try below, so the exception leaves this method instead of
            // producing null.
            String[] tempStrings_FWl = mSelStandardInfo.strScaleWllabels.split(",");
            int[] nWavelength = new int[tempStrings_FWl.length];
            int[] positions = new int[tempStrings_FWl.length];

            for(int i = 0; i < tempStrings_FWl.length; i++){
                nWavelength[i] = Integer.parseInt(tempStrings_FWl[i]);
                // Turns each wavelength into an index into the transformed spectrum: with start
                // 400 and interval 10, label 550 gives (550 - 400) / 10 = 15, and 555 also gives
                // 15 because integer division drops the remainder. A label outside the sensor
                // range makes the array read below throw, and the method returns null.
                positions[i] = (nWavelength[i] - sensorInfo.mStartWL)/sensorInfo.mInterval;
            }
            try {
                double[] pdArrdResultPerWl = new double[objMD.mSpectralData.length];
                colorCal.calcSpectralTransformationNew(strTransMode, sensorInfo.mSensorType, sensorInfo.mSensorMode,  sensorInfo.mLensSize, sensorInfo.mStartWL, sensorInfo.mEndWL, sensorInfo.mInterval, objMD.mSpectralData, pdArrdResultPerWl);
                for(int i = 0; i < tempStrings_FWl.length; i++) {
                    // Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314, and divides
                    // back to 3.14. Every stored value in this method is rounded the same way.
                    long longVal = Math.round(pdArrdResultPerWl[positions[i]]*100);
                    double d2 = longVal;
                    d2 /= 100.0;
                    aListScaleWlMeasForAlarm.add(Double.toString(d2));
                }
            }
            catch(Exception e){
                String strErrorMsg = e.getLocalizedMessage();
                return null;
            }
        }

        // Index values are produced per comma-separated label in label order, so aListIndicesMeas
        // lines up position by position with the index targets and tolerances.
        if (selStandardInfo.nIsIndices == 1) {
            try {
                mColorFunctions.setStandardMeasurement(objMD);
                String[] sArrIndicesLabels = Split(mSelStandardInfo.strIndicesLabels);
                for (String str : sArrIndicesLabels) {
                    // The first word of the label picks the path: labels whose first word is dE or
                    // dE* go through the sample averaging below, and all others go through
                    // getIndexValue.
                    String[] arrStr = str.split(" ");
                    if (arrStr[0].equals("Lov") || arrStr[0].equals("AOCS")) {
                        // Lov and AOCS labels are rewritten into the shorter form handed to
                        // getIndexValue, and their settings are written to shared preferences as a
                        // side effect.
                        str = PrepareIndexForLovibondAndAOCS(arrStr);
                    }
                    if(!(arrStr[0].equals("dE") || arrStr[0].equals("dE*") || arrStr[0].equals("dE CMC") || arrStr[0].equals("dE* 2000"))) {
                        String strVal = mColorFunctions.getIndexValue(str);
                        aListIndicesMeas.add(strVal);
                    }
                    if (arrStr[0].equals("dE") || arrStr[0].equals("dE*") || arrStr[0].equals("dE CMC") || arrStr[0].equals("dE* 2000") ) {
                        String strScaleName = selStandardInfo.strScaleName;

                        if (strScaleName.equalsIgnoreCase("CIELch")) {
                            strScaleName = "CIELCH";
                        }
                        mColorFunctions.setScaleName(strScaleName);
                        mColorFunctions.setIllsObs(selStandardInfo.strIllobs);

                        String[] sArrScaleLabels = ColorScales.getScaleLabels(strScaleName);
                        ArrayList<String> scaleLabels = new ArrayList<>(Arrays.asList(sArrScaleLabels));

                        ArrayList<double[]> pdALSpectralSample = new ArrayList<>();

                        // Each sample spectrum is transformed the same way as the main reading; a
                        // null slot in mdArrdE2000Sample throws here, and the method returns null.
                        for (int k = 0; k < mdArrdE2000Sample.length; k++) {
                            double[] pdArrdWl = new double[mdArrdE2000Sample[k].mSpectralData.length];
                            colorCal.calcSpectralTransformationNew(strTransMode, sensorInfo.mSensorType, sensorInfo.mSensorMode, sensorInfo.mLensSize, sensorInfo.mStartWL, sensorInfo.mEndWL, sensorInfo.mInterval, mdArrdE2000Sample[k].mSpectralData, pdArrdWl);
                            pdALSpectralSample.add(pdArrdWl);
                        }
                        // Drops the spectrum text built from the main reading so the averaged one
                        // below replaces it.
                        strSpectrumData = "";

                        // Spectrum is reported as the average of all sample readings
                        for (int i = 0; i < pdALSpectralSample.get(0).length; i++) {
                            // Two samples reading 40.0 and 42.0 at one wavelength give 41.00 in
                            // the text. The outer loop runs over the first sample's length, so
                            // every sample must be at least that long.
                            double dSpectralSum =0;
                            for (int k = 0; k < pdALSpectralSample.size(); k++) {
                                dSpectralSum = dSpectralSum + pdALSpectralSample.get(k)[i];
                            }
                            dSpectralSum = dSpectralSum/pdALSpectralSample.size();
                            strSpectrumData = strSpectrumData + String.format(Locale.US, "%.2f", dSpectralSum) + ",";
                        }

                        double[] pdArrResultSumE2000 = new double[3];
                        double[] pdArrdE2000_XYZ = new double[3];
                        // The first three target values are parsed as the standard's own scale
                        // coordinates into pdArrdE2000, which was allocated at the top of the
                        // method.
                        String[] strScaleWlTargetValueArr = selStandardInfo.strScaleWlTargetValue.split(",");
                        for (int i = 0; i < pdArrResultSumE2000.length; i++) {
                            String str1 = strScaleWlTargetValueArr[i];
                            if (str1 != null)
                                pdArrdE2000[i] = StringVSIds.parseDoubleValueFromString(str1);
                        }
                        // Converts those coordinates from the standard's scale, under its
                        // illuminant and observer, into XYZ, the reference that
                        // calculateDifference receives.
                        colorCal.convertScaleNew(selStandardInfo.strIllobs, sensorInfo.mSensorType, selStandardInfo.strScaleName, "XYZ", pdArrdE2000, pdArrdE2000_XYZ);

                        ArrayList<Boolean> aListGrayScaleRatings = new ArrayList<>();
                        // Switched on for this loop, then switched off after it and again in the
                        // catch below.
                        Differences.setKL_KC_KH_For_EasyCalStandard(true);
                        double dE2000Sum = 0;
                        for (int k = 0; k < mdArrdE2000Sample.length; k++) {
                            ArrayList<String> aListScaleValues;
                            // The main reading objMD acts as the standard and each sample as the
                            // trial; the first three returned values are summed for averaging.
                            aListScaleValues = mColorFunctions.generateSampleColorDataRecord(objMD, mdArrdE2000Sample[k], scaleLabels, false, false, aListGrayScaleRatings);

                            if (aListScaleValues == null)
                                return null;

                            pdArrResultSumE2000[0] += StringVSIds.parseDoubleValueFromString(aListScaleValues.get(0));
                            pdArrResultSumE2000[1] += StringVSIds.parseDoubleValueFromString(aListScaleValues.get(1));
                            pdArrResultSumE2000[2] += StringVSIds.parseDoubleValueFromString(aListScaleValues.get(2));
                            double[] dResult = new double[1];
                            // Each difference is taken between the converted target XYZ and the
                            // raw sample spectrum, with the full label str naming the difference
                            // formula.
                            colorCal.calculateDifference(str, selStandardInfo.strIllobs, pdArrdE2000_XYZ, mdArrdE2000Sample[k].mSpectralData, -1, dResult);
                            dE2000Sum += dResult[0];
                        }
                        Differences.setKL_KC_KH_For_EasyCalStandard(false);

                        // Averages over five readings: differences 1.0, 1.2, 0.8, 1.1 and 0.9 sum
                        // to 5.0, and 5.0 / 5 = 1.0. The literal 5 matches the sample array
                        // length.
                        double dE2000Avg = dE2000Sum / (double) 5;
                        pdArrResultSumE2000[0] = pdArrResultSumE2000[0] / (double) 5;
                        pdArrResultSumE2000[1] = pdArrResultSumE2000[1] / (double) 5;
                        pdArrResultSumE2000[2] = pdArrResultSumE2000[2] / (double) 5;

                        // Replaces any earlier scale list with the three averaged coordinates,
                        // which prepareJobInfoRecord reports and checks when the standard enables
                        // scales.
                        aListScaleWlMeas = new ArrayList<>();

                        long longVal = Math.round(pdArrResultSumE2000[0] * 100);
                        double d2 = longVal;
                        d2 /= 100.0;
                        aListScaleWlMeas.add(Double.toString(d2));

                        longVal = Math.round(pdArrResultSumE2000[1] * 100);
                        double d3 = longVal;
                        d3 /= 100.0;
                        aListScaleWlMeas.add(Double.toString(d3));

                        longVal = Math.round(pdArrResultSumE2000[2] * 100);
                        double d4 = longVal;
                        d4 /= 100.0;
                        aListScaleWlMeas.add(Double.toString(d4));

                        // The average difference is appended to the index list at this label's
                        // position; 0.876 is stored as 0.88.
                        longVal = Math.round(dE2000Avg * 100);
                        double d = longVal;
                        d /= 100.0;
                        aListIndicesMeas.add(Double.toString(d));
                    }
                }
            }
            catch(Exception e){
                // Turns the flag off before returning null, so an exception inside the loop does
                // not leave it on.
                Differences.setKL_KC_KH_For_EasyCalStandard(false);
                String strErrorMsg = e.getLocalizedMessage();
                return null;
            }
        }
        // Lists for disabled sections stay empty; prepareJobInfoRecord reads only the lists whose
        // flags are 1.
        return prepareJobInfoRecord(aListScaleWlMeas, aListScaleWlMeasForAlarm, aListIndicesMeas, nStartWL, nEndWL, nSpectralInterval, strSpectrumData);
    }

    /*********************************************************************************************//**
     @brief : Function will prepare the data for job info record.
     @param 1: ArrayList<String>
     @param 2: ArrayList<String>
     @param 3: ArrayList<String>
     @param 4: int
     @param 5: int
     @param 6: int
     @param 7: String
     @return : MeasuredRecordsInfo
     **********************************************************************************************/
    private MeasuredRecordsInfo prepareJobInfoRecord(ArrayList<String> aListScaleWlMeas, ArrayList<String> aListScaleWlMeasForAlarm, ArrayList<String> aListIndicesMeas, int nStartWL, int nEndWL, int nSpecInterval, String strSpecData) {

        // Verdicts stay false for sections the standard does not enable; setFinalResultStatus
        // decides which of them count.
        boolean blnIsScalePass = false;
        boolean blnIsWavelengthPass = false;
        boolean blnIsIndicesPass = false;
        String strMeasuredScaleValues = "";

        MeasuredRecordsInfo jobInfopdfRecords = new MeasuredRecordsInfo();

        // Copies the standard's identity, labels, targets and tolerances into the record so the
        // listener gets them with the measured values.
        jobInfopdfRecords.standardCat = mSelStandardInfo.strStandardCat;
        jobInfopdfRecords.standardName = mSelStandardInfo.strStandardName;
        jobInfopdfRecords.lngExpiryDate = mSelStandardInfo.lngExpiryDate;
        jobInfopdfRecords.strLot = mSelStandardInfo.strLot;
        jobInfopdfRecords.strStdMode = mSelStandardInfo.strMode;
        jobInfopdfRecords.strScaleWLIllObs = mSelStandardInfo.strIllobs;
        jobInfopdfRecords.nIsScales = mSelStandardInfo.nIsScales;
        jobInfopdfRecords.nIsWavelength = mSelStandardInfo.nIsWavelength;
        jobInfopdfRecords.strScaleWlLabels = mSelStandardInfo.strScaleWllabels;
        jobInfopdfRecords.StrScaleWlTargetValues = mSelStandardInfo.strScaleWlTargetValue;
        jobInfopdfRecords.StrScaleWlMinTolerances = mSelStandardInfo.strScaleWlMinTolerance;
        jobInfopdfRecords.StrScaleWlMaxTolerances = mSelStandardInfo.strScaleWlMaxTolerance;
        jobInfopdfRecords.nIndices = mSelStandardInfo.nIsIndices;
        jobInfopdfRecords.strIndices = mSelStandardInfo.strIndicesLabels;
        jobInfopdfRecords.strIndicesTargetVal = mSelStandardInfo.strIndicesTargetValue;
        jobInfopdfRecords.strIndicesMinTol = mSelStandardInfo.strIndicesMinTolerance;
        jobInfopdfRecords.strIndicesMaxTol = mSelStandardInfo.strIndicesMaxTolerance;
        jobInfopdfRecords.strStandardID = mSelStandardInfo.strStandardId;
        // The test time is taken when the record is built, after all readings have finished.
        jobInfopdfRecords.lngTestDate = System.currentTimeMillis();

        jobInfopdfRecords.nStartWL = nStartWL;
        jobInfopdfRecords.nEndWL = nEndWL;
        jobInfopdfRecords.nSpecInterval = nSpecInterval;
        jobInfopdfRecords.strSpecData = strSpecData;

        if (mSelStandardInfo.nIsScales == 1) {
            // Keeps as many measured values as strScaleWllabels has entries; the list must hold at
            // least that many, or the get in prepareScaleWLIndicesData throws.
            strMeasuredScaleValues = prepareScaleWLIndicesData(aListScaleWlMeas, Split(mSelStandardInfo.strScaleWllabels).length);
            jobInfopdfRecords.strScaleWlMeasuredValues = strMeasuredScaleValues;
            blnIsScalePass= setResultStatusForScale(jobInfopdfRecords.StrScaleWlTargetValues, jobInfopdfRecords.StrScaleWlMinTolerances, jobInfopdfRecords.StrScaleWlMaxTolerances, aListScaleWlMeas);
        }

        if (mSelStandardInfo.nIsWavelength == 1) {
            // The scale and wavelength sections both write strScaleWlMeasuredValues, so a standard
            // with both flags set would keep only these wavelength values.
            String strMeasuredWLValues = prepareScaleWLIndicesData(aListScaleWlMeasForAlarm, Split(mSelStandardInfo.strScaleWllabels).length);
            jobInfopdfRecords.strScaleWlMeasuredValues = strMeasuredWLValues;
            blnIsWavelengthPass = setResultStatusForWavelength(jobInfopdfRecords.StrScaleWlTargetValues, jobInfopdfRecords.StrScaleWlMinTolerances, jobInfopdfRecords.StrScaleWlMaxTolerances, aListScaleWlMeasForAlarm);
        }

        if (mSelStandardInfo.nIsIndices == 1) {
            String strMeasuredIndices = prepareScaleWLIndicesData(aListIndicesMeas, Split(mSelStandardInfo.strIndicesLabels).length);
            jobInfopdfRecords.strMeasuredIndices = strMeasuredIndices;
            blnIsIndicesPass= setResultStatusForIndices(jobInfopdfRecords.strIndicesTargetVal, jobInfopdfRecords.strIndicesMinTol, jobInfopdfRecords.strIndicesMaxTol, aListIndicesMeas);
        }

        // The result is stored as the text Pass or Fail.
        jobInfopdfRecords.strResult = setFinalResultStatus(blnIsScalePass, blnIsWavelengthPass, blnIsIndicesPass) ? "Pass" : "Fail";
        return jobInfopdfRecords;
    }

    /*********************************************************************************************//**
     @brief : Function will set the measured final result status.
     @param 1: boolean, boolean, boolean
     @return : final pass status
     **********************************************************************************************/
    private boolean setFinalResultStatus(boolean blnIsScalePass, boolean blnIsWavelengthPass, boolean blnIsIndicesPass) {
        int nIsScale = mSelStandardInfo.nIsScales;
        int nIsWavelength = mSelStandardInfo.nIsWavelength;
        int nIsIndices = mSelStandardInfo.nIsIndices;
        // An indices label of exactly "dE* 2000" (case-sensitive, whole string) uses the indices
        // verdict alone. Otherwise, a standard with one section uses that section's verdict, and
        // scales with indices or wavelength with indices need both to pass. Every other mix gives
        // false, including none, scales with wavelength, or all three. For example, flags 1, 0, 1
        // with scale pass and index fail give false.
        if (mSelStandardInfo.strIndicesLabels.equals("dE* 2000"))
            return blnIsIndicesPass;
        else if (nIsScale == 1 && nIsWavelength == 0 && nIsIndices == 0)
            return blnIsScalePass;
        else if (nIsScale == 0 && nIsWavelength == 1 && nIsIndices == 0)
            return blnIsWavelengthPass;
        else if (nIsScale == 0 && nIsWavelength == 0 && nIsIndices == 1)
            return blnIsIndicesPass;
        else if (nIsScale == 1 && nIsWavelength == 0 && nIsIndices == 1)
            return (blnIsScalePass && blnIsIndicesPass);
        else if (nIsScale == 0 && nIsWavelength == 1 && nIsIndices == 1)
            return (blnIsWavelengthPass && blnIsIndicesPass);
        else
            return false;
    }

    /*********************************************************************************************//**
     @brief : Function will set the Indices Result Status.
     @param 1: String, String, String, ArrayList<String>
     @return : indices pass status
     **********************************************************************************************/
    private boolean setResultStatusForIndices(String strIndicesStandardValue, String strIndeicesMinTol, String strIndicesMaxTol, ArrayList<String> aListMeasuredValues) {
        // Walks the targets in order; the target and the measured value must be the same kind
        // (mixed, digits only, letters only) before tolerance is checked. Target "G5" against
        // measured "7" differs in kind, so the result is false with no tolerance check. A missing
        // measured entry or tolerance throws and also gives false.
        try {
            String strArrStandardValue[] = Split(strIndicesStandardValue);
            String strArrMinSpec[] = Split(strIndeicesMinTol);
            String strArrMaxSpec[] = Split(strIndicesMaxTol);
            String strStandardValue = "";
            String strMeasuredValue = "";
            boolean ArrResultStatus[] = new boolean[strArrStandardValue.length];

            boolean blnFinalResult = true;

            for (int i = 0; i < strArrStandardValue.length; i++) {
                int nStandardValueCase = checkForAlphaNumericValue(strArrStandardValue[i]);
                int nMeasuredValueCase = checkForAlphaNumericValue(aListMeasuredValues.get(i));
                // A value with neither digits nor letters, such as "", is kind -1 and fails the
                // whole check.
                if (nStandardValueCase != -1 && nMeasuredValueCase != -1) {
                    if (nStandardValueCase == nMeasuredValueCase) {
                        strStandardValue = strArrStandardValue[i];
                        strMeasuredValue = aListMeasuredValues.get(i);
                        ArrResultStatus[i] = checkResultStatusForIndices(strStandardValue, strArrMinSpec[i], strArrMaxSpec[i], strMeasuredValue, nStandardValueCase);
                        if (!ArrResultStatus[i]) return false;
                        else blnFinalResult = true;
                    } else {
                        blnFinalResult = false;
                        break;
                    }
                } else {
                    blnFinalResult = false;
                    break;
                }
            }
            return blnFinalResult;
        }catch(Exception e){
            return false;
        }
    }

    /********************************************************************************************************************//**
     * @brief: Function will Set Result Status for wavelengths.
     * @param 1: String, String, String, ArrayList<String>
     * @return:bValue
     ***********************************************************************************************************************/
    private boolean setResultStatusForWavelength(String strStandardValue, String iMinSpec, String iMaxSpec, ArrayList<String> arrayList) {
        // Parses the comma lists into floats, one entry per target; the measured list must have at
        // least as many values as there are targets, or the loop throws, and nothing here catches
        // it.
        String[] arrStandard = Split(strStandardValue);
        String[] arrMinSpec = Split(iMinSpec);
        String[] arrMaxSpec = Split(iMaxSpec);
        float[] fArrStandardValue = new float[arrStandard.length];
        float[] fArrMinSpec = new float[arrStandard.length];
        float[] fArrMaxSpec = new float[arrStandard.length];
        float[] fArrMeasured = new float[arrayList.size()];
        boolean bValue = false;
        for (int k = 0; k < arrStandard.length; k++) {
            fArrStandardValue[k] = convertStringToFloat(arrStandard[k]);
            fArrMinSpec[k] = convertStringToFloat(arrMinSpec[k]);
            fArrMaxSpec[k] = convertStringToFloat(arrMaxSpec[k]);
            fArrMeasured[k] = convertStringToFloat(arrayList.get(k).toString());
        }
        bValue = checkResultStatusForWavelength(fArrStandardValue, fArrMinSpec, fArrMaxSpec, fArrMeasured);
        return bValue;
    }

    /********************************************************************************************************************//**
     * @brief: Function will check the result Status for each value of Wavelength.
     * @param 1: float[], float[], float[], float[]
     * @return: true when all values are within tolerance
     ***********************************************************************************************************************/
    private boolean checkResultStatusForWavelength(float[] fArrStandardValue, float[] fArrMinSpec, float[] fArrMaxSpec, float[] fArrMeasured) {
        boolean[] bRetVal = new boolean[fArrStandardValue.length];
        for (int i = 0; i < fArrStandardValue.length; i++) {
            // The min tolerance is added to the target, so a lower bound below the target needs a
            // negative min tolerance. Target 50 with min -1 and max 1 accepts 49 to 51 inclusive;
            // 51.2 fails and ends the loop at once. Empty arrays give true.
            bRetVal[i] = (fArrMeasured[i] >= (fArrStandardValue[i] + fArrMinSpec[i])) && (fArrMeasured[i] <= (fArrStandardValue[i] + fArrMaxSpec[i]));
            if (!bRetVal[i]) return false;
        }
        return true;
    }

    /********************************************************************************************************************//**
     * @brief: Function will Set Result Status for scales.
     * @param 1: String, String, String, ArrayList<String>
     * @return:rValue
     ***********************************************************************************************************************/
    private boolean setResultStatusForScale(String strStandardValue, String iMinSpec, String iMaxSpec, ArrayList<String> arrayList) {
        // Only the first three measured values are compared; targets and tolerances need at least
        // three entries, or checkResultStatusForScale throws.
        String[] arrStandard = Split(strStandardValue);
        String[] arrMinSpec = Split(iMinSpec);
        String[] arrMaxSpec = Split(iMaxSpec);
        float[] fArrStandardValue = new float[arrStandard.length];
        float[] fArrMinSpec = new float[arrStandard.length];
        float[] fArrMaxSpec = new float[arrStandard.length];
        boolean rValue;
        for (int k = 0; k < arrStandard.length; k++) {
            fArrStandardValue[k] = convertStringToFloat(arrStandard[k]);
            fArrMinSpec[k] = convertStringToFloat(arrMinSpec[k]);
            fArrMaxSpec[k] = convertStringToFloat(arrMaxSpec[k]);
        }
        rValue = (checkResultStatusForScale(fArrStandardValue, fArrMinSpec, fArrMaxSpec, convertStringToFloat(arrayList.get(0)), convertStringToFloat(arrayList.get(1)), convertStringToFloat(arrayList.get(2))));
        return rValue;
    }

    /********************************************************************************************************************//**
     * @brief: Function will check result status for each value of Scale.
     * @param 1: float[], float[],float[],float,float,float
     * @return: true when all three values are within tolerance
     ***********************************************************************************************************************/
    private boolean checkResultStatusForScale(float[] fArrStandardValue, float[] fArrMinSpec, float[] fArrMaxSpec, float f1, float f2, float f3) {
        boolean[] bRetVal1 = new boolean[3];
        // Uses the same inclusive bounds as the wavelength check, one per coordinate. Target 95.0
        // with -0.5 and +0.5 accepts 94.5 to 95.5, and all three coordinates must pass.
        bRetVal1[0] = (f1 >= (fArrStandardValue[0] + fArrMinSpec[0])) && (f1 <= (fArrStandardValue[0] + fArrMaxSpec[0]));
        bRetVal1[1] = (f2 >= (fArrStandardValue[1] + fArrMinSpec[1])) && (f2 <= (fArrStandardValue[1] + fArrMaxSpec[1]));
        bRetVal1[2] = (f3 >= (fArrStandardValue[2] + fArrMinSpec[2])) && (f3 <= (fArrStandardValue[2] + fArrMaxSpec[2]));
        return (bRetVal1[0] && bRetVal1[1] && bRetVal1[2]);
    }

    /********************************************************************************************************************//**
     * @brief : Function will prpare the data for Scale wavlength and indices.
     * @param 1: ArrayList<String> aListScaleWlMeas, 2: int
     * @return : comma separated measured values
     **********************************************************************************************************************/
    private String prepareScaleWLIndicesData(ArrayList<String> aListScaleWlMeas, int nLength) {
        // Joins the first nLength entries with commas and no trailing comma: ["1.2","3.4","5.6"]
        // with nLength 3 gives "1.2,3.4,5.6". A null list or nLength 0 gives "".
        int nIndex = 0;
        String strMeasuredData = "";
        if (aListScaleWlMeas != null) {
            while (nIndex < nLength) {
                strMeasuredData = strMeasuredData + aListScaleWlMeas.get(nIndex).toString();
                if (nIndex < (nLength - 1))
                    strMeasuredData = strMeasuredData + ",";
                nIndex++;
            }
        }
        return strMeasuredData;
    }

    /********************************************************************************************************************//**
     * @brief :Function will check for the value whether it is alphanumeric ,numeric or only alphabets.
     * @param 1: String
     * @return : nCase = -1,0,1 or 2.
     *            -1=default
     *             0 = alphabets and numbers
     *             1 = only numbers
     *             2= only alphabets
     **********************************************************************************************************************/
    private int checkForAlphaNumericValue(String strValue) {
        try {
            int nCase;
            // Characters that are neither digits nor letters, such as a decimal point, minus sign
            // or space, are not counted. So "-12.5" is digits only (1), "G 5" is mixed (0), "Red"
            // is letters only (2), and "." or "" gives -1. A null value throws and is caught as
            // -1.
            char[] cArrChar = new char[strValue.length()];
            cArrChar = strValue.toCharArray();
            int nIntNum = 0, nCharNum = 0;

            for (char c : cArrChar) {
                if (Character.isDigit(c)) {
                    nIntNum = nIntNum + 1;
                } else if (Character.isAlphabetic(c)) {
                    nCharNum = nCharNum + 1;
                }
            }
            if (nIntNum > 0 && nCharNum > 0)
                nCase = 0;
            else if (nIntNum > 0 && nCharNum == 0)
                nCase = 1;
            else if (nIntNum == 0 && nCharNum > 0)
                nCase = 2;
            else
                nCase = -1;
            return nCase;
        } catch (Exception e) {
            return -1;
        }
    }

    /********************************************************************************************************************//**
     * @brief : Function will check the result status for each value of indices.
     * @param 1:String, String, String, String, int
     * @return :bResult
     **********************************************************************************************************************/
    private boolean checkResultStatusForIndices(String strStandardValue, String strMinSpec, String strMaxSpec, String strMeasured, int nStdValue) {
        try {
            boolean bResult = false;
            float fMinSpec = convertStringToFloat(strMinSpec);
            float fMaxSpec = convertStringToFloat(strMaxSpec);
            int nStdNumberStartPos = 0;
            // Stays 0 when the target has no numeric part, as for a letters-only target.
            float fStdNumber = 0;
            String strStdAlpha = "";

            // Splits each value at its first digit or dot: "G 5.2" gives prefix "G" after trimming
            // and number 5.2, and "12" gives an empty prefix and 12. Case 0 needs equal prefixes
            // and a number within bounds, case 1 only the bounds, and case 2 only equal prefixes.
            nStdNumberStartPos = alphaNumericSeparation(strStandardValue);
            strStdAlpha = strStandardValue.substring(0, nStdNumberStartPos).trim();
            if (strStdAlpha.isEmpty())
                strStdAlpha = "";
            String strStdNumber = strStandardValue.substring(nStdNumberStartPos);
            if (!strStdNumber.isEmpty())
                fStdNumber = convertStringToFloat(strStdNumber);

            int nMesdNumberStartPos;
            String strmeasdAlpha = "";
            float fmesdNumber = 0;

            nMesdNumberStartPos = alphaNumericSeparation(strMeasured);
            strmeasdAlpha = strMeasured.substring(0, nMesdNumberStartPos).trim();
            if (strmeasdAlpha.isEmpty())
                strmeasdAlpha = "";
            String strMeasuredNumber = strMeasured.substring(nMesdNumberStartPos);
            if (!strMeasuredNumber.isEmpty())
                fmesdNumber = convertStringToFloat(strMeasuredNumber);

            switch (nStdValue) {
                case 0:
                    bResult = (strStdAlpha.equals(strmeasdAlpha) && ((fmesdNumber >= (fStdNumber + fMinSpec)) && (fmesdNumber <= (fStdNumber + fMaxSpec))));
                    break;
                case 1:
                    bResult = ((fmesdNumber >= (fStdNumber + fMinSpec)) && (fmesdNumber <= (fStdNumber + fMaxSpec)));
                    break;
                case 2:
                    bResult = strStdAlpha.equals(strmeasdAlpha);
                    break;
                default:
                    bResult = false;
            }
            return bResult;
        } catch (Exception e) {
            return false;
        }
    }

    /********************************************************************************************************************//**
     * @brief :Function will get the position where the numeric part of the value starts.
     * @param 1: String
     * @return : nStdNumberStartPos
     **********************************************************************************************************************/
    private int alphaNumericSeparation(String strStandardValue) {
        int nStdNumberStartPos, nLen;
        nLen = strStandardValue.length();
        // Returns the index of the first digit or dot, or the string length when there is none:
        // "Lov12" gives 3, ".5" gives 0 and "abcd" gives 4.
        for (nStdNumberStartPos = 0; nStdNumberStartPos < nLen; nStdNumberStartPos++) {
            if (!(strStandardValue.charAt(nStdNumberStartPos) >= '0' && strStandardValue.charAt(nStdNumberStartPos) <= '9') && (strStandardValue.charAt(nStdNumberStartPos) != '.'))
                continue;
            else
                break;
        }
        return nStdNumberStartPos;
    }

    /***************************************************************************************************************
     * @brief : Function will prepare index for Lovibond and AOCS.
     * @param 1: String[]
     * @return : AOCS and Lovibond scale.
     ********************************************************************************************************************/
    private String PrepareIndexForLovibondAndAOCS(String[] sArrPrepareIndex) {
        try {
            // Expects at least three space-separated words with a hyphen in the second. Words
            // "Lov", "A-25mm" and "C/2" give index "Lov A C/2" and cell length "25". Fewer words
            // or no hyphen throws and returns null, and that null is then passed to getIndexValue.
            String[] sArrPrepareIndices = sArrPrepareIndex[1].split("-");
            String sIndex = sArrPrepareIndex[0] + " " + sArrPrepareIndices[0] + " " + sArrPrepareIndex[2];
            sArrPrepareIndices[1] = sArrPrepareIndices[1].replaceAll("mm", "");

            if (sArrPrepareIndex[0].equals("Lov")) {
                // Clears the whole preference file before writing, so only these three keys
                // remain; commit writes synchronously before the next label is processed.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE).edit().clear();
                editor.putString("Lov_IllObs", sArrPrepareIndex[2]);
                editor.putString("Lov_CellLen", sArrPrepareIndices[1]);
                editor.putString("Lov_ReportLen", "133.4");
                editor.commit();

            } else if (sArrPrepareIndex[0].equals("AOCS")) {
                SharedPreferences.Editor editor = mContext.getSharedPreferences("AOCS_INDICES", Context.MODE_PRIVATE).edit().clear();
                editor.putString("AOCS_IllObs", sArrPrepareIndex[2]);
                editor.putString("AOCS_CellLen", sArrPrepareIndices[1]);
                editor.putString("AOCS_ReportLen", "133.4");
                editor.commit();
            }
            return sIndex;
        } catch (Exception e) {
            return null;
        }
    }

    /********************************************************************************************************************//**
     * @brief : split a string based on comma.
     * @param 1: String
     * @return : String[]
     **********************************************************************************************************************/
    private String[] Split(String str) {
        // String.split drops trailing empty strings, so "1,2," gives two entries, while "" gives
        // one empty entry; entries are not trimmed, so " 2" keeps its space.
        return str.split(",");
    }

    /********************************************************************************************************************//**
     * @brief : Function will get the float value from String.
     * @param 1: String
     * @return : float
     **********************************************************************************************************************/
    private float convertStringToFloat(String strFloat) {
        return StringVSIds.parseFloatValueFromString(strFloat);
    }

    /*************************************************************************************
     * @brief : Asynchronous task of reading measurement from sensor.
     * Returns:
     * @return : void
     *************************************************************************************/
    public class AsyncRead extends AsyncTask<Void, Void, Boolean> {
        /**
         * Each task shows its own scan dialog; count carries the next sample slot from one task to
         * the next.
         */
        ScanDialog mScanDialog;
        MeasurementData md = null;
        int count;

        public AsyncRead(int i) {
            count = i;
        }

        @Override
        protected void onPreExecute() {
            mScanDialog = new ScanDialog(mContext);
            mScanDialog.setModal(false);
            mScanDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean blnResult;
            try {
                // The main reading is taken on every task; for dE* 2000 a second reading goes into
                // the sample slot, so each task reads the sensor twice.
                md = mSensorManager.readMeasurement();

                if(mSelStandardInfo.nIsIndices == 1) {

                    String[] sArrIndicesLabels = Split(mSelStandardInfo.strIndicesLabels);
                    ArrayList<String> indexLabels = new ArrayList<>();

                    for(int j = 0; j < sArrIndicesLabels.length; j++){
                        indexLabels.add(sArrIndicesLabels[j]);
                    }

                    // dE* 2000 needs a series of sample readings, taken one per task
                    if(indexLabels.contains("dE* 2000")) {
                        // The labels are matched as whole untrimmed entries, so "a,dE* 2000"
                        // matches but "a, dE* 2000" does not.
                        mdArrdE2000Sample[count] = mSensorManager.readMeasurement();
                        // Waits seven seconds between sample readings and skips the wait after the
                        // last slot (count 4), so a series takes five tasks with four pauses.
                        if (count != mdArrdE2000Sample.length - 1)
                            Thread.sleep(7000);
                        count++;
                    }
                }

                // Success depends only on the main reading; a null sample slot is not checked
                // here.
                if (md == null)
                    blnResult = false;
                else
                    blnResult = true;

            } catch (Exception e) {
                // Any failure, including an interrupted sleep, gives false, and onPostExecute then
                // delivers nothing and starts no further task.
                blnResult = false;
            }

            return blnResult;
        }

        @Override
        protected void onPostExecute(Boolean blnResult) {
            try {
                // The dialog is dismissed first, so it closes whether or not the reading
                // succeeded.
                mScanDialog.dismiss();

                if (blnResult && (md != null)) {

                    if(mSelStandardInfo.nIsIndices == 1) {
                        String[] sArrIndicesLabels = Split(mSelStandardInfo.strIndicesLabels);
                        ArrayList<String> indexLabels = new ArrayList<>();

                        for(int j = 0; j < sArrIndicesLabels.length; j++){
                            indexLabels.add(sArrIndicesLabels[j]);
                        }

                        if (indexLabels.contains("dE* 2000")) {
                            // Task 0 fills slot 0 and sets count to 1, which starts AsyncRead(1),
                            // and so on; after the task for slot 4, count is 5, equal to the
                            // length, so the record is built instead.
                            if (count != mdArrdE2000Sample.length) {
                                // onPostExecute runs on the UI thread, so this 50 ms pause briefly
                                // holds that thread before the next task starts.
                                Thread.sleep(50);
                                new AsyncRead(count).execute();
                            } else {
                                // The main reading of the last task is the one passed on; main
                                // readings from earlier tasks are discarded.
                                onMeasurementData(md, mdArrdE2000Sample, mSelStandardInfo, mBlnIsReTest);
                            }
                        } else {
                            onMeasurementData(md, mdArrdE2000Sample, mSelStandardInfo, mBlnIsReTest);
                        }
                    } else {
                        onMeasurementData(md, mdArrdE2000Sample, mSelStandardInfo, mBlnIsReTest);
                    }
                }
            } catch (Exception e1) {
                // Exceptions here, including any thrown while building the record or by the
                // listener, are swallowed, so no record is delivered.
                String strErrorMsg = e1.getLocalizedMessage();
            }

        }
    }
}
