/*
 * Computes color data for one shared instance: color-scale values, color differences, indices,
 * spectral differences and transforms, CMC tolerance ellipses and automatic tolerances.
 * initializeCC must run first. It stores the Android context, registers the illuminant table files
 * found in the IllTables assets folder, and fills the static name tables of the helper classes. A
 * calculation checks its strings, builds a SensorDetails from a sensor string, from explicit
 * fields or from the setter-held sensor state, and fetches a lazily parsed Illuminant. It then
 * looks up a method name in a table and invokes that static method by reflection. A failure
 * returns false and leaves a message in the static error field.
 */
package com.belnetra.essentials.colorcalculator;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ParseException;
import android.util.Log;

import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.colorcalculatorinterface.R;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The state falls into three groups: the illuminant file registry and parsed-illuminant cache, the
 * current sensor description set through the setters near the end, and the standard type that
 * changes how sensor strings are checked. The context and the last error message are static, so
 * every caller of the single instance shares them.
 */
public class ColorCalculator implements IColorCalculator {

    /**
     * Set by initializeCC. Most methods read it for assets and localized strings, so if
     * initializeCC has not run, the first resource lookup throws a NullPointerException.
     */
    protected static Context mContext = null;
    /**
     * Created on the first call to getColorCalculator. The private constructor keeps this the only
     * instance.
     */
    private static IColorCalculator mCCObj = null;
    private String mVersion = "1.5";
    /**
     * Sensor name set by setSensorType. getIndices and getIllObs filter by it, and the
     * two-argument parseSensorInfo copies it into each SensorDetails it fills.
     */
    private String mSensorType = "";
    /**
     * Mode set by setSensorMode and copied by the two-argument parseSensorInfo.
     * calculateDifference also requires it to be non-null.
     */
    private String mMode = "";
    /**
     * Lens size set by setLenseSize and copied unchanged into SensorDetails by the two-argument
     * parseSensorInfo.
     */
    private int mLenseSize = 0;
    /**
     * Wavelength range of the current sensor, which the two-argument parseSensorInfo checks the
     * data length against. calculateDifference and the IndexInfo overloads of calculateIndex
     * overwrite mBeginWL with -1 or 400 based on the data length, so a value given to
     * setSensorBeginWL does not survive those calls.
     */
    private int mBeginWL = 0, mEndWL = 0, mSensorInterval = 0;
    /**
     * Maps an IllObs string to its display slot in getIllObs and getValidIllObsBySensor. Strings
     * not in the map follow the prioritised ones in file order.
     */
    private Hashtable<String, Integer> mIllObsPriority = new Hashtable<String, Integer>();
    /**
     * One entry per accepted illuminant file, rebuilt by initializeCC. Each entry holds the file
     * name, the IllObs and illuminant set from the file's first line, and whether the file has
     * been parsed yet.
     */
    private ArrayList<IlluminantFileInfo> mArrLstIllInfoObj = new ArrayList<IlluminantFileInfo>();
    /**
     * Illuminants already parsed by createIllObject, matched back to their file by name in
     * getIlluminant. It is cleared together with the registry, so after a new initializeCC each
     * file is parsed again on demand.
     */
    private ArrayList<Illuminant> mArrLstIllumant = new ArrayList<Illuminant>();
    /**
     * When false, getValidScales hides the "BelneTra\"" scale.
     */
    public static boolean CMR_Albemarle = false;
    /**
     * Text of the last error, shared by all calls because it is static. Every failing path
     * overwrites it and successful calculations do not clear it, so read it right after a call
     * returns false.
     */
    protected static String mStrErrMsg;
    /**
     * Localized water label, loaded at the end of a successful initializeCC. It stays null if
     * initialisation stops earlier.
     */
    public static String mstrWater;

    /**
     * Private, so getColorCalculator is the only way to get an instance. It seeds the three IllObs
     * strings that are listed first, in slots 0, 1 and 2.
     */
    private ColorCalculator() {
        mIllObsPriority.put("D65/10", 0);
        mIllObsPriority.put("C/2", 1);
        mIllObsPriority.put("F02/10", 2);
        //any other IllObs string gets a lower priority and is listed after these
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * The instance is created but not initialised here; callers still need to call initializeCC
     * before calculating.
     */
    public static IColorCalculator getColorCalculator() {
        if (mCCObj == null)
            mCCObj = new ColorCalculator();
        return mCCObj;
    }


    /**
     * Rebuilds the illuminant registry from the assets, then fills the static lookup tables. Each
     * file's first line must hold an IllObs and an illuminant set joined by '-'; for example
     * "D65/10-ASTM" gives IllObs "D65/10" and set "ASTM". A bad file adds a line to the combined
     * message, and after the loop the method returns false without building any table, so one bad
     * file blocks all calculations.
     */
    @Override
    public boolean initializeCC(Context context) {
        // Bad files do not stop the loop. Their messages are collected here and reported together
        // once every file has been tried.
        boolean isError = false;
        String errMsg = "";

        // Stored before anything else because the error paths below already need localized
        // strings.
        mContext = context;
        // Both lists are cleared so a repeated call starts from an empty registry and cache rather
        // than adding duplicate entries.
        mArrLstIllInfoObj.clear();
        mArrLstIllumant.clear();

        try {
            AssetManager assetManager = mContext.getAssets();
            String strFilenames[] = assetManager.list("IllTables");
            // An empty IllTables folder is reported at once, before any lookup table is touched.
            if (strFilenames.length == 0) {
                mStrErrMsg = mContext.getString(R.string.IDS_NO_ILL_FILES);
                return false;
            }

            // Declared outside the loop so the finally block and the close after the loop can
            // reach the reader.
            BufferedReader reader = null;
            for (String strFilename : strFilenames) {
                IlluminantFileInfo obj = new IlluminantFileInfo();
                try {
                    obj.mstrFileName = strFilename;
                    // Only the first line is read here. The wavelength grid and weight data are
                    // parsed later, on first use, by createIllObject.
                    reader = new BufferedReader(new InputStreamReader(assetManager.open("IllTables/" + strFilename)));
                    String mLine = reader.readLine();
                    if (mLine != null && mLine.length() > 0) {
                        // A first line with no '-' splits into one token, so reading strTokens[1]
                        // throws and the generic catch below records a parsing error for this
                        // file.
                        String strTokens[] = mLine.split("-");
                        if (strTokens.length > 0) {
                            obj.sensorType = strTokens[1].trim();
                            obj.mstrIllObserver = strTokens[0].trim();
                            String strIllObs[] = strTokens[0].split("/");
                            // The IllObs part must have exactly two '/' parts, such as "C/2"; "C"
                            // or "C/2/x" rejects the file with the format message.
                            if (strIllObs.length == 2) {
                                mArrLstIllInfoObj.add(obj);
                            } else {
                                // The message is kept in mStrErrMsg and also appended to errMsg,
                                // so the final message lists every rejected file in order.
                                mStrErrMsg = String.format(mContext.getString(R.string.IDS_FILE) + "%s" + mContext.getString(R.string.IDS_INVALID_FILE_FORMAT) + "." + mContext.getString(R.string.IDS_FIRST_SECODND_LINE_ERROR) + "." + mContext.getString(R.string.IDS_INCLUDE_ILLUMINANT), strFilename);
                                errMsg = errMsg + mStrErrMsg + "\n";
                                isError = true;
                                continue;
                            }
                        } else {
                            mStrErrMsg = String.format(mContext.getString(R.string.IDS_FILE) + "%s" + mContext.getString(R.string.IDS_INVALID_FILE_FORMAT) + "." + mContext.getString(R.string.IDS_FIRST_SECODND_LINE_ERROR) + "." + mContext.getString(R.string.IDS_INCLUDE_ILLUMINANT), strFilename);
                            errMsg = errMsg + mStrErrMsg + "\n";
                            isError = true;
                            continue;
                        }
                    } else {
                        // An empty or missing first line still registers the file, but without
                        // setting its IllObs or illuminant set.
                        mArrLstIllInfoObj.add(obj);
                    }
                } catch (ParseException e) {
                    isError = true;
                    mStrErrMsg = mContext.getResources().getString(R.string.IDS_EXCEPTION_FILE_PARSING) + obj.mstrFileName;
                    errMsg += mStrErrMsg + "\n";
                    continue;
                } catch (Exception e) {
                    isError = true;
                    mStrErrMsg = mContext.getResources().getString(R.string.IDS_EXCEPTION_FILE_PARSING) + obj.mstrFileName;
                    errMsg += mStrErrMsg + "\n";
                    continue;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            // Any rejected file fails the whole initialisation here, before the scale, index and
            // difference tables are built.
            if (isError) {
                mStrErrMsg = errMsg;
                return false;
            }
            reader.close();
            // Tables are set up in order: absolute scales, color scales, indices, differences,
            // then the spectral tables. The color-scale and difference tables are built only after
            // getStrings has copied enough localized names into ColorScales.valid_scales or
            // Differences.arrDifferences. If a resource array is too short, that table stays
            // unbuilt and the method still returns true.
            AbsoluteScales.initializeAbsoluteScalesHashTable();
            if (getStrings(R.array.IDS_COLORSCALES, R.string.IDS_LESS_COLORSCALES_STRINGS, ColorScales.valid_scales)) {
                ColorScales.initializeScalesHashTable();
            }

            Indices.initializeDefaultIndicesHashTable();
            Indices.initializeIndicesList();

            // Same rule as for the scales: the difference table is built only when the localized
            // array is at least as long as Differences.arrDifferences.
            if (getStrings(R.array.IDS_ARRAY_DIFFERENCES, R.string.IDS_LESS_DIFFRENCES_STRINGS, Differences.arrDifferences)) {
                Differences.initializeDiffHashTable();
            }

            // The transformation and spectral-difference tables feed the reflective lookups in the
            // spectral methods further down.
            SpectralDiffsAndTransformations.initializeSpectralTransformationsHashTable();
            SpectralDiffsAndTransformations.initializeSpectralDiffsHashTable();

            mstrWater = mContext.getResources().getString(R.string.cc_indices_water);
        } catch (ParseException e) {
            mStrErrMsg = mContext.getResources().getString(R.string.IDS_EXCEPTION_FILE_PARSING) + e.getMessage();
        } catch (IOException e) {
            mStrErrMsg = "";
        }

        return true;
    }

    /**
     * Passes the hitch reference values and adjustment straight to ColorScales; this class keeps
     * no copy of them.
     */
    @Override
    public void setHitchData(double[] dblHitchRef, int mHlAjust) {
        ColorScales.setHitchData(dblHitchRef, mHlAjust);
    }

    @Override
    public String[] getScales() {
        return ColorScales.getScales();
    }

    /**
     * Filters indices by the sensor name last given to setSensorType. Until the setter is called,
     * that name is the empty string.
     */
    @Override
    public String[] getIndices() {
        return Indices.getValidIndicesBySensor(mSensorType);
    }

    /**
     * Builds the difference list in three passes. First come the difference labels of every scale,
     * skipping any already present. Then comes one difference per numeric index, then the constant
     * differences. Only the first pass skips entries that are already in the list.
     */
    @Override
    public String[] getDifferences() {
        String arrScales[] = getScales();
        String arrIdxs[] = getIndices();
        String arrConstDiffs[] = getConstDifferences();

        ArrayList<String> diffs = new ArrayList<String>();

        for (int i = 0; i < arrScales.length; i++) {
            String[] arrScaleDiff = getScaleDifferences(arrScales[i]);
            for (int j = 0; j < arrScaleDiff.length; j++) {
                if (!diffs.contains(arrScaleDiff[j]))
                    diffs.add(arrScaleDiff[j]);
            }
        }

        // String-valued indices have no numeric difference and are skipped. Each remaining index
        // adds the single label from getIndexDifferences.
        for (int i = 0; i < arrIdxs.length; i++) {
            if (!isStringIndex(arrIdxs[i])) {
                String[] strIdxDiff = getIndexDifferences(arrIdxs[i]);
                diffs.add(strIdxDiff[0]);
            }
        }

        for (int i = 0; i < arrConstDiffs.length; i++)
            diffs.add(arrConstDiffs[i]);

        String sArray[] = new String[diffs.size()];
        diffs.toArray(sArray);
        return sArray;
    }

    /**
     * Lists the IllObs strings for the current sensor's illuminant set, with prioritised ones
     * first. Example: files for F02/10, D65/10 and C/2 arrive in that order. F02/10 (slot 2) is
     * appended to the empty temp list, D65/10 (slot 0) is inserted at 0, and C/2 (slot 1) at 1.
     * That gives D65/10, C/2, F02/10, which is placed before the unprioritised strings.
     */
    @Override
    public String[] getIllObs() {
        String strSensorName = mSensorType;
        ArrayList<String> arrLstObservers = new ArrayList<String>();
        ArrayList<String> arrLstTempObservers = new ArrayList<String>();

        // The sensor name maps to an illuminant set code, and only files registered under that set
        // are listed.
        String strIllSet = getIlluminantSet(strSensorName);
        for (int i = 0; i < mArrLstIllInfoObj.size(); i++) {
            if (mArrLstIllInfoObj.get(i).sensorType.equals(strIllSet)) {
                String strObsr = mArrLstIllInfoObj.get(i).mstrIllObserver;
                // A null slot means the IllObs has no priority and keeps its file order in the
                // main list.
                Integer iPos = mIllObsPriority.get(strObsr);
                if (iPos != null) {
                    // A string is inserted at its priority slot only when the temp list already
                    // reaches that slot; otherwise it is appended. The final order can therefore
                    // depend on the order in which the files were listed.
                    if (iPos < arrLstTempObservers.size()) {
                        arrLstTempObservers.add(iPos, strObsr);
                    } else
                        arrLstTempObservers.add(strObsr);
                } else
                    arrLstObservers.add(strObsr);
            }
        }
        //this loop is for logic of priority
        for (int i = arrLstTempObservers.size() - 1; i >= 0; i--) {
            // Walking the temp list backwards and inserting each entry at 0 keeps its order while
            // placing it ahead of the unprioritised entries.
            arrLstObservers.add(0, arrLstTempObservers.get(i));
        }

        String arrStringIllObs[] = new String[arrLstObservers.size()];
        for (int i = 0; i < arrStringIllObs.length; i++)
            arrStringIllObs[i] = arrLstObservers.get(i);

        return arrStringIllObs;
    }

    /**
     * Maps four known sensor names to three illuminant-set codes. Any other name, including the
     * empty default sensor name, falls back to "ASTM". Matching is exact and case-sensitive.
     */
    private String getIlluminantSet(String strSensorName) {
        if (strSensorName.equals("ColorQuest 45/0") || strSensorName.equals("ColorQuest Sphere")) {
            return "CQ";
        } else if (strSensorName.equals("UltraScan PRO")) {
            return "USXP";
        } else if (strSensorName.equals("SpectraProbe S/8")) {
            return "SPS8";
        }
        return "ASTM";
    }

    @Override
    public String[] getConstDifferences() {
        return Differences.getConstantDifferences();
    }


    /**
     * Turns each component label of the scale into its difference label through Differences,
     * keeping positions: three labels give three difference labels in the same order.
     */
    @Override
    public String[] getScaleDifferences(String strScale) {
        String strDiffs[] = ColorScales.getScaleLabels(strScale);
        String strOutDiffs[] = new String[strDiffs.length];
        for (int i = 0; i < strDiffs.length; i++) {
            strOutDiffs[i] = Differences.getDifferenceLabel(strDiffs[i]);
        }
        return strOutDiffs;
    }

    /**
     * Wraps the single difference label of an index in a one-element array; getDifferences reads
     * it at position 0.
     */
    @Override
    public String[] getIndexDifferences(String strIndex) {
        String arr[] = new String[1];

        arr[0] = Differences.getDifferenceLabel(strIndex);
        return arr;
    }

    /**
     * With type 3, the string-based parseSensorInfo skips its data-length check and marks
     * three-value data as tristimulus. Any other value, including the default 1, keeps the check.
     */
    public void setStandardType(int standartType) {
        mStandardType = standartType;
    }

    public int getStandardType() {
        return mStandardType;
    }


    /**
     * Defaults to 1, so the data-length check in parseSensorInfo stays on unless
     * setStandardType(3) is called.
     */
    private int mStandardType = 1;

    /**
     * Same ordering rules as getIllObs, but for an explicit sensor name instead of the one set by
     * setSensorType.
     */
    @Override
    public String[] getValidIllObsBySensor(String strSensorName){
        ArrayList<String> arrLstIllObs = new ArrayList<String>();
        ArrayList<String> arrLstTempObservers = new ArrayList<String>();

        String strIllSet = getSensorType(strSensorName);
        for (int i = 0; i < mArrLstIllInfoObj.size(); i++) {
            if (mArrLstIllInfoObj.get(i).sensorType.equals(strIllSet)) {
                String strObsr = mArrLstIllInfoObj.get(i).mstrIllObserver;
                Integer iPos = mIllObsPriority.get(strObsr);
                if(iPos!=null){
                    if(iPos<arrLstTempObservers.size()){
                        arrLstTempObservers.add(iPos,strObsr);
                    }else
                        arrLstTempObservers.add(strObsr);
                }
                else
                    arrLstIllObs.add(strObsr);
            }
        }

        for(int i = arrLstTempObservers.size()-1; i >= 0; i--) {
            arrLstIllObs.add(0,arrLstTempObservers.get(i));
        }

        String arrStringIllObs[] = new String[arrLstIllObs.size()];
        for(int i = 0; i < arrStringIllObs.length; i++)
            arrStringIllObs[i] = arrLstIllObs.get(i);
        return arrStringIllObs;
    }

    /**
     * Returns ColorScales.valid_scales in order, leaving out the scale whose name ends in a double
     * quote unless the public static flag above is true. The names are joined with commas and
     * split again, so split drops the trailing comma. If the array is empty, the result is one
     * empty string rather than an empty array.
     */
    @Override
    public String[] getValidScales()
    {
        String value = new String();
        for (int i = 0; i < ColorScales.valid_scales.length; i++) {
            String scale = ColorScales.valid_scales[i];
            if(scale.equalsIgnoreCase("BelneTra\"") && !CMR_Albemarle)
                continue;
            value = value + scale + ",";
        }
        String arrScales[] = value.split(",");
        return arrScales;
    }

    /**
     * Returns the three component labels of a scale. The first five cases compare against
     * ColorScales.valid_scales entries, so they follow whatever localized names getStrings copied
     * in. The quoted scale is matched by its literal name. Unknown scales get the labels one, two
     * and three.
     */
    @Override
    public String[] getScaleLabels(String strScale) {
        String value = new String();
        if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELAB ]))
            value = "L*,a*,b*";
        else if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELCH]))
            value = "L*,C*,h";
        else if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_BELNETRA]))
            value = "L,a,b";
        else if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_XYZ]))
            value = "X,Y,Z";
        else if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_YXY]))
            value = "Y,x,y";
        else if (strScale.equals("BelneTra\""))
            value = "L\",a\",b\"";
        else
            value = "one,two,three";

        String arrScales[] = value.split(",");
        return arrScales;
    }

    /**
     * Returns the static array itself, so a caller that writes into it changes the shared list.
     */
    @Override
    public String[] getValidDiffs() {
        return Differences.arrDifferences;
    }

    /**
     * Names the five differences treated as zero-based, read by index from
     * Differences.arrDifferences. Joining with commas and splitting keeps them in this order.
     */
    @Override
    public String[] getZeroBasedDifferences() {
        String value = new String();
        value = value + Differences.arrDifferences[Differences.IDD_dE] + ",";
        value = value + Differences.arrDifferences[Differences.IDD_dE_STAR] + ",";
        value = value + Differences.arrDifferences[Differences.IDD_dE_CMC] + ",";
        value = value + Differences.arrDifferences[Differences.IDD_dE_CIE94] + ",";
        value = value + Differences.arrDifferences[Differences.IDD_dE_STAR_2000];
        String arrZeroDiff[] = value.split(",");
        return arrZeroDiff;
    }


    /**
     * Names four ratio differences. Unlike getZeroBasedDifferences, these come from
     * Differences.arrstrDifferences, using the DIF_ indices.
     */
    @Override
    public String[] getRatioDifferences() {
        String value = new String();
        value = value + Differences.arrstrDifferences[Differences.DIF_E_CMC] + ",";
        value = value + Differences.arrstrDifferences[Differences.DIF_E_94] + ",";
        value = value + Differences.arrstrDifferences[Differences.DIF_E_99] + ",";
        value = value + Differences.arrstrDifferences[Differences.DIF_E_2000];

        String arrRatioDiff[] = value.split(",");
        return arrRatioDiff;
    }

    /**
     * Returns the full index array; the sensor name is not consulted.
     */
    @Override
    public String[] getValidIndicesBySensor(String strSensorName) {
        return Indices.arrIndices;
    }

    /**
     * Asks Indices how many indices suit the sensor and mode, sizes the array to that count, and
     * lets Indices fill it. The lens argument is not used.
     */
    @Override
    public String[] getValidIndicesBySensor(String strSensorName,String strMode,String strLense){
       int numValid= Indices.NumValidIndicesBySensor(strSensorName,strMode);
       String strValidIndices[]=new String[numValid];
        Indices.GetIndicesLabelsBySensorName(strSensorName,strMode,strValidIndices,numValid);
        return  strValidIndices;
    }


    /**
     * Same sensor-and-mode list as the overload above, with string-valued indices removed and
     * order kept.
     */
    @Override
    public String[] getNumericIndicesBySensor(String strSensor,String strMode,String strLense)
    {
        int numValid= Indices.NumValidIndicesBySensor(strSensor,strMode);
        String strValidIndices[]=new String[numValid];
        Indices.GetIndicesLabelsBySensorName(strSensor,strMode,strValidIndices,numValid);
        ArrayList<String> numericIndices = new ArrayList<String>();

        for (int i=0;i<numValid;i++)
        {
            boolean bIsStringIndex = Indices.isStringIndex(strValidIndices[i]);
            if(!bIsStringIndex)
                numericIndices.add(strValidIndices[i]);
        }
        return numericIndices.toArray(new String[numericIndices.size()]);
    }

    /**
     * Numeric subset of the sensor's index list, with no mode filtering.
     */
    @Override
    public String[] getNumericIndicesBySensor(String strSensorName)
    {
        String arrIndices[]=Indices.getValidIndicesBySensor(strSensorName);
        ArrayList<String> numericIndices = new ArrayList<String>();
        for(int i = 0; i<arrIndices.length;i++)
        {
            boolean bIsStringIndex = Indices.isStringIndex(arrIndices[i]);
            if(!bIsStringIndex)
                numericIndices.add(arrIndices[i]);
        }
        return numericIndices.toArray(new String[numericIndices.size()]);
    }

    /**
     * Only the first sensor argument is used; the second is ignored.
     */
    @Override
    public String[] getValidIndicesBySensor(String strSensorInfo, String strLabSensor){
        String arrIndicesFromAllSet [] = Indices.getValidIndicesBySensor(strSensorInfo);
        return arrIndicesFromAllSet;
    }

    /**
     * Normalizes a decorated name before the Indices lookup. For "Name-x [C/2]" the '[' is at 7,
     * and substring(0, 6) drops the space to give "Name-x". The last '-' then cuts that to "Name".
     * Names without '[' are looked up as given, even if they contain '-'.
     */
    @Override
    public boolean isStringIndex(String strIndex) {
        //strip the " [IllObs]" suffix and any "-" qualifier before the lookup
        int nLabilabindex = strIndex.indexOf("[");
        if(nLabilabindex!=-1)
        {
            strIndex = strIndex.substring(0,nLabilabindex-1);
            int nIsgatindex = strIndex.lastIndexOf("-");
            if(nIsgatindex!=-1)
                strIndex = strIndex.substring(0,nIsgatindex);
        }
        return Indices.isStringIndex(strIndex);
    }

    @Override
    public boolean isCustomIndex(String strIndex) {
        return Indices.isCustomIndex(strIndex);
    }

    @Override
    public boolean isDefaultIndex(String strIndex) {
        return Indices.isDefaultIndex(strIndex);
    }

    @Override
    public boolean isCustomIndexDiff(String strDiff) {
        return Differences.isCustomIndexDiff(strDiff);
    }

    @Override
    public boolean isTransmittanceIndex(String strIndex) {
        return Indices.isTransmittanceIndex(strIndex);
    }

    @Override
    public boolean isAbsorbanceIndex(String strIndex) {
        return Indices.isAbsorbanceIndex(strIndex);
    }

    /**
     * Both spectral getters return the static arrays themselves, not copies.
     */
    @Override
    public String[] getValidSpectralTransformations() {
        return SpectralDiffsAndTransformations.valid_transformations;
    }

    @Override
    public String[] getValidSpectralDiffs() {
        return SpectralDiffsAndTransformations.valid_spectralDiffs;
    }

    /**
     * Computes one color scale from a reading described by a six-field sensor string. Checks run
     * in order: nulls, a known IllObs, a known scale name (RGB passes although it is not in the
     * scale list), the sensor string and data length, room for three outputs, then the illuminant.
     * The scale name is mapped through ColorScales.hashColorScaleTbl to a method name, and the
     * first public ColorScales method with that name is invoked with (Illuminant, SensorDetails,
     * double[]).
     */
    @Override
    public boolean calcScale(String strIllObserver, String strScaleId, String strSensorState, double[] pdbAbsSpData, double[] pdbScales) {
        boolean isSuccess = false;
        try {
            if (strIllObserver == null || strScaleId == null || strSensorState == null || pdbAbsSpData == null || pdbScales == null) {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcScale");
                return false;
            }

            if (!validateIllObs(strIllObserver))
                return false;

            if (!fncValidateScaleString(strScaleId)) {
                if (!strScaleId.equalsIgnoreCase("RGB"))
                    return false;
            }

            SensorDetails objSensorDetails = new SensorDetails();
            if (!parseSensorInfo(strSensorState, objSensorDetails, pdbAbsSpData, R.string.IDS_CALC_SCALE_SMP_INFO_ERROR))
                return false;

            // pdbScales is already known to be non-null here; the length check guarantees room for
            // the three scale values.
            if (pdbScales == null || pdbScales.length < 3) {
                mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION);
                return false;
            }
            //Get the illuminant object
            Illuminant ill = getIlluminant(objSensorDetails.sensorType, strIllObserver);
            // getIlluminant returns null only when parsing the table file fails. A sensor set or
            // IllObs with no matching file yields an empty Illuminant instead, which passes this
            // check.
            if (ill == null)
                return false;
            Object invokingArgs[] = new Object[3];
            invokingArgs[0] = ill;
            invokingArgs[1] = objSensorDetails;
            invokingArgs[2] = pdbScales;

            // getMethods also lists inherited Object methods. Only the name from the table decides
            // the match, so if several methods share that name, whichever the array lists first is
            // tried.
            Method methodsList[] = ColorScales.class.getMethods();
            for (int ii = 0; ii < methodsList.length; ii++) {
                // A scale with no table entry gives null here, and the equals call throws; the
                // outer catch turns that into the not-implemented message.
                String hashVal = ColorScales.hashColorScaleTbl.get(strScaleId);
                if (hashVal.equals(methodsList[ii].getName())) {
                    try {
                        Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                        // An exception thrown inside the invoked method arrives as
                        // InvocationTargetException and is reported with the scale name. The cast
                        // assumes the invoked method returns boolean.
                        return (Boolean) returnVal;
                    } catch (IllegalArgumentException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strScaleId;
                        return isSuccess;
                    } catch (IllegalAccessException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strScaleId;
                        return isSuccess;
                    } catch (InvocationTargetException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strScaleId;
                        return isSuccess;
                    }
                }
            }
        } catch (Exception e) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strScaleId);
        }
        return false;
    }

    /**
     * Accepts an IllObs only if some registered file carries exactly that string,
     * case-sensitively. No sensor set is checked here, so getIlluminant can still find no file for
     * the given sensor.
     */
    private boolean validateIllObs(String strIllObs) {
        for (int i = 0; i < mArrLstIllInfoObj.size(); i++) {
            if (mArrLstIllInfoObj.get(i).mstrIllObserver.equals(strIllObs))
                return true;
        }
        mStrErrMsg = String.format(mContext.getString(R.string.IDS_UNKNOWN_ILLOBS_STRING_PASSED), strIllObs);
        return false;
    }

    /**
     * Case-insensitive match against ColorScales.valid_scales. Callers that later compare with
     * equals need the exact spelling to reach a branch.
     */
    private boolean fncValidateScaleString(String strScale) {
        for (int i = 0; i < ColorScales.valid_scales.length; i++) {
            if (strScale.equalsIgnoreCase(ColorScales.valid_scales[i]))
                return true;
        }

        mStrErrMsg = mContext.getString(R.string.IDS_UNKNOWN_SCALE_STRING_PASSED) + strScale;
        return false;
    }

    /**
     * Converts three values from one scale to another by way of XYZ. strIllObstring must be
     * "IllObs,sensor", for example "D65/10" followed by a comma and a sensor name, and the sensor
     * name chooses the illuminant set. The source is turned into XYZ with the matching inverse
     * function, then wrapped in a SensorDetails whose BeginWL of -1 marks tristimulus data. The
     * target scale's table method is then invoked on it, as in calcScale.
     */
    @Override
    public boolean convertScale(String strIllObstring, String strFromScale, String strToScale, double[] pdbSrcVal, double[] pdbOutParam) {
        boolean isSuccess = false;
        if (strIllObstring == null || strFromScale == null || strToScale == null || pdbSrcVal == null || pdbOutParam == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "convertScale");
            return false;
        }

        if (!fncValidateScaleString(strFromScale))
            return false;
        if (!fncValidateScaleString(strToScale))
            return false;

        //Check to see if the From/To scales are same
        if (strFromScale.equals(strToScale)) {
            // Identical scale names return before the IllObs string is even split, so the values
            // are copied even when that string is malformed.
            pdbOutParam[0] = pdbSrcVal[0];
            pdbOutParam[1] = pdbSrcVal[1];
            pdbOutParam[2] = pdbSrcVal[2];
            return true;
        }

        // Exactly two comma tokens are required; no message is set when this check fails.
        String strTokens[] = strIllObstring.split(",");
        //contains two tokens.. illobs,sensor
        if (strTokens.length != 2) {
            return false;
        }

        String strObsrvr = strTokens[0];
        if (!validateIllObs(strObsrvr))
            return false;


        // The second token is the sensor name, which getIlluminant maps to an illuminant set. The
        // first token is the IllObs already validated above.
        Illuminant illObj = getIlluminant(strTokens[1], strObsrvr);

        double XYZVec[] = new double[3];
        // Only five source scales have an inverse here. Any other scale that passed
        // fncValidateScaleString lands in the else branch and fails with the conversion message.
        if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_XYZ])) {
            XYZVec[0] = pdbSrcVal[0];
            XYZVec[1] = pdbSrcVal[1];
            XYZVec[2] = pdbSrcVal[2];
        } else if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELAB])) {
            if (!ColorScales.CIELAB_to_XYZ(illObj, pdbSrcVal, XYZVec))
                return false;
        } else if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELCH])) {
            if (!ColorScales.CIELCh_to_XYZ(illObj, pdbSrcVal, XYZVec))
                return false;
        } else if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_BELNETRA])) {
            if (!ColorScales.Lab_to_XYZ(illObj, pdbSrcVal, XYZVec))
                return false;

        } else if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_YXY])) {
            if (!ColorScales.Yxy_to_XYZ(pdbSrcVal, XYZVec))
                return false;

        }
        else {
            mStrErrMsg = mContext.getString(R.string.IDS_CONVERT_SCALE_FAILED);
            return false;
        }

        // BeginWL -1 tells the scale functions the data is already tristimulus; the three XYZ
        // values are copied into a fresh array.
        SensorDetails objSensorDetails = new SensorDetails(); //Prepare the sensor object
        objSensorDetails.BeginWL = -1;
        objSensorDetails.SpectralData = new double[3];
        for (int i = 0; i < objSensorDetails.SpectralData.length; i++)
            objSensorDetails.SpectralData[i] = XYZVec[i];

        Object invokingArgs[] = new Object[3];
        invokingArgs[0] = illObj;
        invokingArgs[1] = objSensorDetails;
        invokingArgs[2] = pdbOutParam;

        // Dispatch follows calcScale, but no catch surrounds this loop, so a target scale missing
        // from the table sends a NullPointerException to the caller.
        Method methodsList[] = ColorScales.class.getMethods();
        for (int ii = 0; ii < methodsList.length; ii++) {
            String hashVal = ColorScales.hashColorScaleTbl.get(strToScale);
            if (hashVal.equals(methodsList[ii].getName())) {
                try {
                    Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                    return (Boolean) returnVal;
                } catch (IllegalArgumentException e) {
                    mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strToScale;
                    return isSuccess;
                } catch (IllegalAccessException e) {
                    mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strToScale;
                    return isSuccess;
                } catch (InvocationTargetException e) {
                    mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strToScale;
                    return isSuccess;
                }
            }
        }
        return false;
    }


    /**
     * Same conversion as convertScale, but the IllObs and sensor come as separate arguments:
     * iStrIllObstring is the IllObs and mstrIllObs is the sensor name passed to getIlluminant. For
     * CIELAB and XYZ targets a direct call computes the result first. The table-driven invoke that
     * follows writes pdbOutParam again and its result is returned, so bSuccess is returned only
     * when the table's name matches no ColorScales method.
     */
    @Override
    public boolean convertScaleNew(String iStrIllObstring, String mstrIllObs, String strFromScale, String strToScale, double[] pdbSrcVal, double[] pdbOutParam) {
        boolean isSuccess = false;
        // mstrIllObs is not in this null check, and the sensor-name mapping in getIlluminant calls
        // equals on it, so it must be non-null.
        if (iStrIllObstring == null || strFromScale == null || strToScale == null || pdbSrcVal == null || pdbOutParam == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "convertScale");
            return false;
        }

        if (!fncValidateScaleString(strFromScale))
            return false;
        if (!fncValidateScaleString(strToScale))
            return false;

        //Check to see if the From/To scales are same
        if (strFromScale.equals(strToScale)) {
            pdbOutParam[0] = pdbSrcVal[0];
            pdbOutParam[1] = pdbSrcVal[1];
            pdbOutParam[2] = pdbSrcVal[2];
            return true;
        }


        if (!validateIllObs(iStrIllObstring))
            return false;

        Illuminant iLluminant;
        // The sensor name comes first and the IllObs second, matching getIlluminant's parameter
        // order.
        iLluminant = getIlluminant(mstrIllObs, iStrIllObstring);

        double XYZVec[] = new double[3];
        if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_XYZ])) {
            XYZVec[0] = pdbSrcVal[0];
            XYZVec[1] = pdbSrcVal[1];
            XYZVec[2] = pdbSrcVal[2];
        } else if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELAB])) {
            if (!ColorScales.CIELAB_to_XYZ(iLluminant, pdbSrcVal, XYZVec))
                return false;
        } else if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELCH])) {
            if (!ColorScales.CIELCh_to_XYZ(iLluminant, pdbSrcVal, XYZVec))
                return false;
        } else if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_BELNETRA])) {
            if (!ColorScales.Lab_to_XYZ(iLluminant, pdbSrcVal, XYZVec))
                return false;

        } else if (strFromScale.equals(ColorScales.valid_scales[ColorScales.SCL_YXY])) {
            if (!ColorScales.Yxy_to_XYZ(pdbSrcVal, XYZVec))
                return false;

        }
        else {
            mStrErrMsg = mContext.getString(R.string.IDS_CONVERT_SCALE_FAILED);
            return false;
        }

        SensorDetails objSensorDetails = new SensorDetails(); //Prepare the sensor object
        objSensorDetails.BeginWL = -1;
        objSensorDetails.SpectralData = new double[3];
        for (int i = 0; i < objSensorDetails.SpectralData.length; i++)
            objSensorDetails.SpectralData[i] = XYZVec[i];
        boolean bSuccess = false;

        // These direct calls run before the reflective dispatch below, which then writes
        // pdbOutParam again.
        if (strToScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELAB]))
            bSuccess = ColorScales.CIELAB1976(iLluminant, objSensorDetails, pdbOutParam);
        else if (strToScale.equals(ColorScales.valid_scales[ColorScales.SCL_XYZ]))
            bSuccess = ColorScales.XYZ(iLluminant, objSensorDetails, pdbOutParam);

        Object invokingArgs[] = new Object[3];
        invokingArgs[0] = iLluminant;
        invokingArgs[1] = objSensorDetails;
        invokingArgs[2] = pdbOutParam;

        Method methodsList[] = ColorScales.class.getMethods();
        for (int ii = 0; ii < methodsList.length; ii++) {
            String hashVal = ColorScales.hashColorScaleTbl.get(strToScale);
            if (hashVal.equals(methodsList[ii].getName())) {
                try {
                    Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                    return (Boolean) returnVal;
                } catch (IllegalArgumentException e) {
                    mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strToScale;
                    return isSuccess;
                } catch (IllegalAccessException e) {
                    mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strToScale;
                    return isSuccess;
                } catch (InvocationTargetException e) {
                    mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strToScale;
                    return isSuccess;
                }
            }
        }
        return bSuccess;
    }

    /**
     * Produces the CMC tolerance ellipse around a standard's color in the a-b plane, plus a
     * lightness tolerance. Both output arrays must hold 360 values, even when only 100 are
     * written. The reading's LCh sets up ComputeDeltaECMC with unit weights. The sign of Get_p()
     * times Get_r() then chooses between a 100-point curve built from one quarter and a 360-point
     * sweep of whole degrees. iNumPoints is only checked as a capacity and is not updated with the
     * count used.
     */
    @Override
    public boolean calcEllipsePlotPoints(String strIllObserver, String strSensorState, double[] pdbAbsSpData, int iNumPoints, double[] dblXValues, double[] dblYValues, double[] dblLightness) {
        SensorDetails objSensorDetails = null;

        if (strIllObserver == null || strSensorState == null || pdbAbsSpData == null || dblXValues == null || dblYValues == null || dblLightness == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcEllipsePlotPoints");
            return false;
        }
        objSensorDetails = new SensorDetails();
        if (!validateIllObs(strIllObserver))
            return false;

        if (!parseSensorInfo(strSensorState, objSensorDetails, pdbAbsSpData, R.string.IDS_CALC_ELLIPSE_PLOT_POINTS_STD_INFO_ERROR))
            return false;

        // The 360 minimum is checked before the branch is known, so even the 100-point case needs
        // full-size arrays.
        if (dblXValues.length < 360) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_ALLOCATE_REQUIRED_BUFFER), "dblXValues");
            return false;
        }

        if (dblYValues.length < 360) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_ALLOCATE_REQUIRED_BUFFER), "dblYValues");
            return false;
        }

        //Get the illuminant object
        Illuminant ill = getIlluminant(objSensorDetails.sensorType, strIllObserver);
        if (ill == null)
            return false;

        //Calculate the LCh values
        double dblLCh[] = new double[3];
        if (ColorScales.CIELCh(ill, objSensorDetails, dblLCh) == false)
            return false;

        // Hue goes from degrees to radians before ComputeDeltaECMC sees it; for example, 90
        // degrees becomes pi/2.
        double dblh = dblLCh[2] * Const.pi / 180.0;
        ComputeDeltaECMC objCMC = new ComputeDeltaECMC(dblLCh[1], dblh, 1.0, 1.0, 1.0);

        double da1bLab[] = new double[4];
        double temp = (objCMC.Get_p()) * (objCMC.Get_r());
        double h2 = 0.0;

        // 100-point path: h2 sweeps from h minus epsilon to h plus epsilon along 1 - cos, so
        // points crowd near both ends. With n = 100, i runs from 0 to 24, unit goes from 0 to
        // 24*4/96*pi = pi, and c goes from 0 to 2.
        if (!(temp < 0.0)) {
            if (iNumPoints < 100) {
                mStrErrMsg = mContext.getString(R.string.IDS_CMC_ARRAY_TOO_SMALL2);
                return false;
            }

            int n = 100;

            temp = objCMC.Get_epsilon();
            double h1 = dblh - temp;
            double fct = 0.0;

            // Each pass writes four points: the first pair from GetCMC_ab at i and its mirror at
            // 49 - i, and the second pair at 99 - i and its mirror at 50 + i. The 25 passes
            // together fill all 100 slots.
            for (int i = 0; i < n / 4; i++) {
                double unit = fct * 4.0 / (n - 4.0) * Const.pi;
                double c = 1.0 - Math.cos(unit);

                h2 = h1 + c * temp;

                objCMC.GetCMC_ab(da1bLab, h2);
                dblXValues[i] = da1bLab[0];
                dblYValues[i] = da1bLab[1];

                dblXValues[n / 2 - 1 - i] = da1bLab[0];
                dblYValues[n / 2 - 1 - i] = da1bLab[1];

                dblXValues[n - 1 - i] = da1bLab[2];
                dblYValues[n - 1 - i] = da1bLab[3];

                dblXValues[n / 2 + i] = da1bLab[2];
                dblYValues[n / 2 + i] = da1bLab[3];

                fct += 1.0;
            }
        } else {
            // 360-point path: the angle runs from 0 in one-degree steps, in radians, up to 359
            // degrees. iNumPoints must be at least 360.
            if (iNumPoints < 360) {
                mStrErrMsg = mContext.getString(R.string.IDS_CMC_ARRAY_TOO_SMALL);
                return false;
            }

            int iNumAngle = 360;
            double fdelta = Const.pi / 180.0;
            double fTheta = 0.0;

            for (int i = 0; i < iNumAngle; ++i) {
                objCMC.GetCMC_ab(da1bLab, fTheta);

                dblXValues[i] = da1bLab[0];
                dblYValues[i] = da1bLab[1];

                fTheta += fdelta;
            }
        }

        // Lightness tolerance: L = 50 gives 0.040975*50/(1+0.8825), about 1.088. L of 16 or below
        // gives 0.511. At exactly 16 the formula would give about 0.5112, so the two branches
        // nearly meet.
        double dblL = dblLCh[0];
        if (dblL > 16.0)
            dblLightness[0] = 0.040975 * dblL / (1.0 + 0.01765 * dblL);
        else
            dblLightness[0] = 0.511;

        return true;
    }

    /**
     * Derives plus and minus tolerances for a standard from the CMC weighting functions.
     * strScaleIllobs is "scale,IllObs" and only three scales are accepted: CIELAB, CIELCh and the
     * third listed scale. strTolParam is "KL#KC#KH". LCh scales get dL, dC and dH on both sides,
     * and CIELAB gets the ellipse extents along a and b around the standard. The remaining scale
     * gets those Lab tolerances converted into it.
     */
    @Override
    public boolean calcAutoTolerances(String strScaleIllobs, String strSensorState, double[] pdbAbsSpData, String strTolParam, double[] pdbAutoTolerances) {
        if (strScaleIllobs == null || strSensorState == null || pdbAbsSpData == null ||
                strTolParam == null || pdbAutoTolerances == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcAutoTolerances");
            return false;
        }

        String strScale = null;
        String strIllObsr = null;
        double dblLCh[] = new double[3];

        // Tokens after the IllObs are ignored; fewer than two tokens fails.
        String strTokens[] = strScaleIllobs.split(",");
        if (strTokens.length < 2) {
            mStrErrMsg = mContext.getString(R.string.IDS_CALC_DEFAULT_TOLERENCES_INFO_ERROR);
            return false;
        }

        strScale = strTokens[0];

        if (!strScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELAB])
                && !strTokens[0].equals(ColorScales.valid_scales[ColorScales.SCL_CIELCH])
                && !strTokens[0].equals(ColorScales.valid_scales[ColorScales.SCL_BELNETRA])) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_SCALE) + "%s" + mContext.getString(R.string.IDS_AUTOTOLERENCES_NOT_IMPLEMENTED), strScale);
            return false;
        }

        // Only the IllObs is validated here. The sensor string, and with it the illuminant set, is
        // checked after the buffer size.
        if (!validateIllObs(strTokens[1]))
            return false;

        strIllObsr = strTokens[1];

        // Six slots: the plus side (L, a or C, b or H) in 0-2 and the minus side in 3-5.
        if (pdbAutoTolerances.length < 6) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_ALLOCATE_REQUIRED_BUFFER), "dblAutoTolerances");
            return false;
        }

        SensorDetails objSensorDetails = new SensorDetails();
        if (!parseSensorInfo(strSensorState, objSensorDetails, pdbAbsSpData, R.string.IDS_CALC_DEFAULT_TOLERENCES_INFO_ERROR))
            return false;

        //Tolerance parameters: KL#KC#KH
        strTokens = strTolParam.split("#");
        // A parameter string with fewer than three '#' fields fails without setting an error
        // message.
        if (strTokens.length < 3)
            return false;

        double dblKL = StringVSIds.parseDoubleValueFromString(strTokens[0]);
        double dblKC = StringVSIds.parseDoubleValueFromString(strTokens[1]);
        double dblKH = StringVSIds.parseDoubleValueFromString(strTokens[2]);

        //Get the illuminant object
        Illuminant ill = getIlluminant(objSensorDetails.sensorType, strIllObsr);
        if (ill == null)
            return false;

        //Get the CIELCh scale values
        if (!ColorScales.CIELCh(ill, objSensorDetails, dblLCh))
            return false;

        //Lightness tolerance
        double dblL = dblLCh[0];
        double dL;
        if (dblL >= 16.0)
            dL = 0.040975 * dblL / (dblL * 0.01765 + 1.0) * dblKL;
        else
            dL = dblKL * 0.511;
        dL = dL * dblKH * dblKC;

        //Chroma tolerance
        double dblC = dblLCh[1];
        // Chroma tolerance: C = 20 with KC = 1 gives 0.0638*20/1.262 + 0.638, about 1.649.
        double dC = (0.0638 * dblC / (0.0131 * dblC + 1.0) + 0.638) * dblKC;

        //Hue tolerance: SH = SC * (F * T + 1 - F)
        double fFact = Math.sqrt(Math.pow(dblC, 4.0) / (Math.pow(dblLCh[1], 4.0) + 1900.0));
        // F for C = 20 is sqrt(160000/161900), about 0.994. For h = 200, inside the 164-345 band,
        // T is |0.2*cos(368 degrees)| + 0.56, about 0.758. That makes dH about 1.649*(0.758*0.994
        // + 0.006), roughly 1.25.
        double dblh = dblLCh[2];
        double tFact;
        double tOffset;
        // The 11/630 factor turns the shifted hue from degrees into radians before cos is applied;
        // the band limits themselves are in degrees.
        if (dblh > 164.0 && dblh < 345.0) {
            tFact = Math.abs(Math.cos((dblh + 168.0) * 11.0 / 630.0) * 0.2);
            tOffset = 0.56;
        } else {
            tFact = Math.abs(Math.cos((dblh + 35.0) * 11.0 / 630.0) * 0.4);
            tOffset = 0.36;
        }
        double dH = dC * ((tFact + tOffset) * fFact + 1.0 - fFact);

        //Extent of the tolerance ellipse along the a and b axes
        double dblA1;
        double dblA2;
        double dblB1;
        double dblB2;
        // Hues where the general formula breaks are handled separately: it multiplies by tan(rad)
        // and divides by sin(rad)*cos(rad), which is zero or undefined at 0, 90, 180 and 270
        // degrees.
        if (dblh == 90.0) {
            dblA1 = 0.0;
            dblA2 = 0.0;
            dblB1 = dblC - dC;
            dblB2 = dblC + dC;
        } else if (dblh == 270.0) {
            dblA1 = 0.0;
            dblA2 = 0.0;
            dblB1 = -dblC - dC;
            dblB2 = -dblC + dC;
        } else if (dblh == 0.0 || dblh == 180.0) {
            dblA1 = 0.0;
            dblA2 = 0.0;
            dblB1 = -dH;
            dblB2 = dH;
        } else {
            //11/630 approximates pi/180
            double rad = dblh * 11.0 / 630.0;
            double dblHSq = dH * dH;
            double dblCSq = dC * dC;
            double dblDiffSq = dblHSq - dblCSq;
            double dblRoot = Math.sqrt(dblHSq + Math.tan(rad) * dblCSq * Math.tan(rad));
            double dblB1Base = dblC * Math.cos(rad) - Math.sin(rad) * dblDiffSq / dblRoot;
            double dblB2Base = dblC * Math.cos(rad) + Math.sin(rad) * dblDiffSq / dblRoot;
            double dblNum = dblC * dblHSq * Math.cos(rad);
            double dblCoef = Math.cos(rad) * dblHSq * Math.cos(rad) + Math.sin(rad) * dblCSq * Math.sin(rad);
            double dblDen = dblDiffSq * Math.sin(rad) * Math.cos(rad);
            dblB1 = (dblNum - dblB1Base * dblCoef) / dblDen;
            dblA2 = dblC * Math.cos(rad) - Math.sqrt(Math.sin(rad) * dblHSq * Math.sin(rad) + Math.cos(rad) * dblCSq * Math.cos(rad));
            dblA1 = dblC * Math.cos(rad) + Math.sqrt(dblHSq * Math.sin(rad) * Math.sin(rad) + dblCSq * Math.cos(rad) * Math.cos(rad));
            dblB2 = (dblNum - dblB2Base * dblCoef) / dblDen;
        }

        //A1/B1 hold the maximum, A2/B2 the minimum
        if (dblA2 > dblA1) {
            double dblTemp = dblA1;
            dblA1 = dblA2;
            dblA2 = dblTemp;
        }
        // Equal B values also swap, which leaves them unchanged.
        if (!(dblB1 > dblB2)) {
            double dblTemp = dblB2;
            dblB2 = dblB1;
            dblB1 = dblTemp;
        }

        double dblLab[] = new double[3];
        // The standard's own Lab comes from converting its LCh with the same IllObs and sensor, so
        // the extents can become distances from it.
        if (!convertScale(strIllObsr + "," + objSensorDetails.sensorType, ColorScales.valid_scales[ColorScales.SCL_CIELCH], ColorScales.valid_scales[ColorScales.SCL_CIELAB], dblLCh, dblLab))
            return false;

        // Plus-side values measure from the standard to the larger extent and minus-side values
        // from the smaller extent to the standard. Both are positive when the standard lies
        // between the extents.
        double dAMinus = dblLab[1] - dblA2;
        double dAPlus = dblA1 - dblLab[1];
        double dBMinus = dblLab[2] - dblB2;
        double dBPlus = dblB1 - dblLab[2];

        // For CIELCh the ellipse extents are not used: both sides repeat the symmetric dL, dC and
        // dH.
        if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELCH])) {
            pdbAutoTolerances[0] = dL;
            pdbAutoTolerances[1] = dC;
            pdbAutoTolerances[2] = dH;
            pdbAutoTolerances[3] = dL;
            pdbAutoTolerances[4] = dC;
            pdbAutoTolerances[5] = dH;
        } else if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELAB])) {
            pdbAutoTolerances[0] = dL;
            pdbAutoTolerances[1] = dAPlus;
            pdbAutoTolerances[2] = dBPlus;
            pdbAutoTolerances[3] = dL;
            pdbAutoTolerances[4] = dAMinus;
            pdbAutoTolerances[5] = dBMinus;
        } else if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_BELNETRA])) {
            // Each side is converted as a whole Lab triple, so the third scale's values are the
            // Lab tolerances re-expressed in that scale rather than separately derived distances.
            double dblAutoTolLab[] = new double[3];
            double dblAutoTolHunter[] = new double[3];

            dblAutoTolLab[0] = dL;
            dblAutoTolLab[1] = dAPlus;
            dblAutoTolLab[2] = dBPlus;
            if (!convertScale(strIllObsr + "," + objSensorDetails.sensorType, ColorScales.valid_scales[ColorScales.SCL_CIELAB], ColorScales.valid_scales[ColorScales.SCL_BELNETRA], dblAutoTolLab, dblAutoTolHunter))
                return false;
            pdbAutoTolerances[0] = dblAutoTolHunter[0];
            pdbAutoTolerances[1] = dblAutoTolHunter[1];
            pdbAutoTolerances[2] = dblAutoTolHunter[2];

            dblAutoTolLab[0] = dL;
            dblAutoTolLab[1] = dAMinus;
            dblAutoTolLab[2] = dBMinus;
            if (!convertScale(strIllObsr + "," + objSensorDetails.sensorType, ColorScales.valid_scales[ColorScales.SCL_CIELAB], ColorScales.valid_scales[ColorScales.SCL_BELNETRA], dblAutoTolLab, dblAutoTolHunter))
                return false;
            pdbAutoTolerances[3] = dblAutoTolHunter[0];
            pdbAutoTolerances[4] = dblAutoTolHunter[1];
            pdbAutoTolerances[5] = dblAutoTolHunter[2];
        }

        return true;
    }

    /**
     * Computes a difference between a standard and a sample, each described by its own six-field
     * sensor string. strDiffString needs at least three comma tokens: the first names the
     * difference, the second is the IllObs, and the rest are ignored. The name is looked up in
     * Differences.hashDiffrencesTbl, and the static method is invoked with (name, illStd, illSmp,
     * std, smp, out).
     */
    @Override
    public boolean calcDiff(String strDiffString, String strSensorStandard, double[] pdbAbsSpStandard, String strSensorSample, double[] pdbAbsSpSample, double[] pdbDiffs) {
        boolean isSuccess = false;
        if (strDiffString == null || strSensorStandard == null || strSensorSample == null || pdbAbsSpStandard == null || pdbAbsSpSample == null || pdbDiffs == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcDiff");
            return false;
        }

        SensorDetails objSensorStd = new SensorDetails();
        SensorDetails objSensorSmp = new SensorDetails();
        String strDiff = "";
        try {
            String strTokens[] = strDiffString.split(",");
            if (strTokens.length < 3) {
                mStrErrMsg = mContext.getString(R.string.IDS_DIFF_ID_ERROR) + strDiffString;
                return false;
            }
            strDiff = strTokens[0];
            String strIllObs = strTokens[1];

            if (!validateIllObs(strIllObs) && !validateIllObs(strIllObs))
                return false;
            if (!parseSensorInfo(strSensorStandard, objSensorStd, pdbAbsSpStandard, R.string.IDS_INDICES_SENSOR_INFO_ERROR))
                return false;
            if (!parseSensorInfo(strSensorSample, objSensorSmp, pdbAbsSpSample, R.string.IDS_CALC_DIFF_SMP_INFO_ERROR))
                return false;

            // The illuminant set is chosen per sensor, so a standard and a sample measured on
            // different instruments each get their own table for the same IllObs.
            Illuminant illStd = getIlluminant(objSensorStd.sensorType, strIllObs);
            Illuminant illSmp = getIlluminant(objSensorSmp.sensorType, strIllObs);

            if (illStd == null || illSmp == null)
                return false;

            if (pdbDiffs == null || pdbDiffs.length < 1) {
                mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION);
                return false;
            }
            // pdbDiffs[0] is preset to 999.99, so a method that returns without writing leaves
            // that value for the caller.
            pdbDiffs[0] = 999.99;
            Object invokingArgs[] = new Object[6];
            invokingArgs[0] = strDiff;
            invokingArgs[1] = illStd;
            invokingArgs[2] = illSmp;
            invokingArgs[3] = objSensorStd;
            invokingArgs[4] = objSensorSmp;
            invokingArgs[5] = pdbDiffs;


            Method methodsList[] = Differences.class.getMethods();
            for (int ii = 0; ii < methodsList.length; ii++) {
                // A difference missing from the table gives null, and equals then throws into the
                // outer catch, which reports the name as not implemented.
                String hashVal = Differences.hashDiffrencesTbl.get(strDiff);
                if (hashVal.equals(methodsList[ii].getName())) {
                    try {
                        Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                        return (Boolean) returnVal;
                    } catch (IllegalArgumentException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strDiff;
                        return isSuccess;
                    } catch (IllegalAccessException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strDiff;
                        return isSuccess;
                    } catch (InvocationTargetException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strDiff;
                        return isSuccess;
                    }
                }
            }
        } catch (Exception e) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strDiff);
        }
        return false;
    }


    /**
     * Same dispatch as calcDiff, with each sensor described by explicit fields. If the difference
     * name carries "[IllObs]", that IllObs replaces strIllObs. For "dX [D65/10]" the '[' is at 3,
     * so the IllObs is "D65/10" and the name is substring(0, 2), "dX", dropping the space before
     * the bracket. A null strDiffString throws inside the try and ends in the not-implemented
     * message.
     */
    @Override
    public boolean calcDiffNew(String strDiffString, String strIllObs, String strSensorStandardState, String strSensorStandard, String strModeStandard, int iLensStd, int iBeginWL_std, int iendWL_Std, int iInterval_Std, double[] pdbAbsSpStandard, String strSensorSample, String strModeSample, int iLensSmp, int iBeginWL_smp, int iendWL_smp, int iInterval_smp, double[] pdbAbsSpSample, double[] pdbDiffs) {
        boolean isSuccess = false;

        if (strSensorStandard == null || strModeStandard == null || strSensorSample == null || strModeSample == null || pdbAbsSpStandard == null || pdbAbsSpSample == null || pdbDiffs == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcDiff");
            return false;
        }

        SensorDetails objSensorStd = new SensorDetails();
        SensorDetails objSensorSmp = new SensorDetails();
        String strDiff = "";
        try {
            //the difference string may carry its own IllObs as "name [IllObs]"
            if (strDiffString.contains("[")) {
                String strTemp = strDiffString;
                int bIllObs = strDiffString.indexOf("[");
                strIllObs = strDiffString.substring(bIllObs + 1, strDiffString.indexOf("]"));
                strDiff = strTemp.substring(0, bIllObs - 1);
            }
            else
                strDiff = strDiffString;
            // Without a bracketed IllObs, strIllObs must be a registered IllObs, since
            // validateIllObs rejects anything else.
            if (!validateIllObs(strIllObs) && !validateIllObs(strIllObs))
                return false;
            if (!parseSensorInfoNew(strSensorStandard, strModeStandard, iLensStd, iBeginWL_std, iendWL_Std, iInterval_Std, objSensorStd, pdbAbsSpStandard))
                return false;
            if (!parseSensorInfoNew(strSensorSample, strModeSample, iLensSmp, iBeginWL_smp, iendWL_smp, iInterval_smp, objSensorSmp, pdbAbsSpSample))
                return false;

            Illuminant illStd = getIlluminant(objSensorStd.sensorType, strIllObs);
            Illuminant illSmp = getIlluminant(objSensorSmp.sensorType, strIllObs);

            if (illStd == null || illSmp == null)
                return false;

            if (pdbDiffs == null || pdbDiffs.length < 1) {
                mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION);
                return false;
            }
            pdbDiffs[0] = 999.99;
            Object invokingArgs[] = new Object[6];
            invokingArgs[0] = strDiff;
            invokingArgs[1] = illStd;
            invokingArgs[2] = illSmp;
            invokingArgs[3] = objSensorStd;
            invokingArgs[4] = objSensorSmp;
            invokingArgs[5] = pdbDiffs;

            Method methodsList[] = Differences.class.getMethods();
            for (int ii = 0; ii < methodsList.length; ii++) {
                String hashVal = Differences.hashDiffrencesTbl.get(strDiff);
                if (hashVal.equals(methodsList[ii].getName())) {
                    try {
                        Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                        return (Boolean) returnVal;
                    } catch (IllegalArgumentException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strDiff;
                        return isSuccess;
                    } catch (IllegalAccessException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strDiff;
                        return isSuccess;
                    } catch (InvocationTargetException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strDiff;
                        return isSuccess;
                    }
                }
            }
        } catch (Exception e) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strDiffString);
        }
        return false;
    }

    /**
     * Difference for the sensor set through the setters, with no sensor string. Data longer than
     * 31 values is split into two equal halves, each treated as a separate reading; the standard's
     * split decides whether the 8-argument form is used. mBeginWL is overwritten from the data
     * length before each parseSensorInfo call, and that order must stay: 3 values give -1
     * (tristimulus), any other length gives 400.
     */
    @Override
    public boolean calculateDifference(String strDiffString, String strIllObs, double[] pdbAbsSpStandard, double[] pdbAbsSpSample, int nOption, double[] pdbDiffs) {
        boolean isSuccess = false;
        if (strDiffString == null || strIllObs == null || mSensorType == null || mMode == null || pdbAbsSpStandard == null || pdbAbsSpSample == null || pdbDiffs == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calculateDifference");
            return false;
        }
        try {
            if (!validateIllObs(strIllObs) && !validateIllObs(strIllObs))
                return false;
            // Publishes the illuminant and observer on Indices' static fields, where they stay
            // after return: "C/2" gives "C" and "2".
            String strTokens[] = strIllObs.split("/");
            Indices.IlluminantShortName = strTokens[0];
            Indices.IlluminantObserver = strTokens[1];

            boolean bTwoSensor = false;
            SensorDetails objSensorStd = new SensorDetails();
            SensorDetails objSensorSmp = new SensorDetails();
            SensorDetails objSensorStd20 = new SensorDetails();
            SensorDetails objSensorSmp20 = new SensorDetails();

            //data longer than 31 points holds two sensor readings, one per half
            double[] PDBAbsSpStandard1 = null;
            double[] PDBAbsSpStandard2 = null;
            // A 62-value array becomes values 0-30 and 31-61. Both halves are checked against the
            // same setter-held range, which must describe 31 points.
            if (pdbAbsSpStandard.length > 31) {
                PDBAbsSpStandard1 = new double[pdbAbsSpStandard.length / 2];
                PDBAbsSpStandard2 = new double[pdbAbsSpStandard.length / 2];

                for (int i = 0; i < (pdbAbsSpStandard.length) / 2; i++)
                    PDBAbsSpStandard1[i] = pdbAbsSpStandard[i];
                int iIndex = 0;

                for (int i = pdbAbsSpStandard.length / 2; i < pdbAbsSpStandard.length; i++) {
                    PDBAbsSpStandard2[iIndex] = pdbAbsSpStandard[i];
                    iIndex++;
                }
                bTwoSensor = true;
            } else {
                PDBAbsSpStandard1 = new double[pdbAbsSpStandard.length];
                for (int i = 0; i < PDBAbsSpStandard1.length; i++)
                    PDBAbsSpStandard1[i] = pdbAbsSpStandard[i];
            }

            // Uses the full length, so both halves of a split 62-value reading get 400 as their
            // begin wavelength.
            if (pdbAbsSpStandard.length == 3) {
                mBeginWL = -1;
            } else {
                mBeginWL = 400;
            }

            if (!parseSensorInfo(objSensorStd, PDBAbsSpStandard1))
                return false;

            if (bTwoSensor) {
                if (!parseSensorInfo(objSensorStd20, PDBAbsSpStandard2))
                    return false;
            }


            double[] PDBAbsSpSample1 = null;
            double[] PDBAbsSpSample2 = null;
            // The sample is split the same way, independently. If only the sample has more than 31
            // values, its second half is parsed but the argument layout still follows the
            // standard.
            if (pdbAbsSpSample.length > 31) {
                PDBAbsSpSample1 = new double[pdbAbsSpSample.length / 2];
                PDBAbsSpSample2 = new double[pdbAbsSpSample.length / 2];

                for (int i = 0; i < (pdbAbsSpSample.length) / 2; i++)
                    PDBAbsSpSample1[i] = pdbAbsSpSample[i];
                int iIndex = 0;

                for (int i = pdbAbsSpSample.length / 2; i < pdbAbsSpSample.length; i++) {
                    PDBAbsSpSample2[iIndex] = pdbAbsSpSample[i];
                    iIndex++;
                }
            } else {
                PDBAbsSpSample1 = new double[pdbAbsSpSample.length];
                for (int i = 0; i < PDBAbsSpSample1.length; i++)
                    PDBAbsSpSample1[i] = pdbAbsSpSample[i];
            }

            if (pdbAbsSpSample.length == 3) {
                mBeginWL = -1;
            } else {
                mBeginWL = 400;
            }
            if (!parseSensorInfo(objSensorSmp, PDBAbsSpSample1))
                return false;

            if (pdbAbsSpSample.length > 31) {
                if (!parseSensorInfo(objSensorSmp20, PDBAbsSpSample2))
                    return false;
            }
            // Each side's illuminant comes from its own sensor type, which here is the same
            // setter-held name for both.
            Illuminant illStd = getIlluminant(objSensorStd.sensorType, strIllObs);
            Illuminant illSmp = getIlluminant(objSensorSmp.sensorType, strIllObs);

            if (illStd == null || illSmp == null)
                return false;

            if (pdbDiffs == null || pdbDiffs.length < 1) {
                mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION) + String.format("Difference:%s ", strDiffString);
                return false;
            }

            pdbDiffs[0] = 999.99;
            Object invokingArgs[] = null;
            // Argument layouts: two readings per side take 8 slots, a custom index difference
            // takes 7 with nOption before the output, and anything else takes 6. pdbDiffs always
            // goes in the last slot, set just below.
            if (bTwoSensor) {
                invokingArgs = new Object[8];
                invokingArgs[0] = strDiffString;
                invokingArgs[1] = illStd;
                invokingArgs[2] = illSmp;
                invokingArgs[3] = objSensorStd;
                invokingArgs[4] = objSensorStd20;
                invokingArgs[5] = objSensorSmp;
                invokingArgs[6] = objSensorSmp20;
            } else if (isCustomIndexDiff(strDiffString)) {
                invokingArgs = new Object[7];
                invokingArgs[0] = strDiffString;
                invokingArgs[1] = illStd;
                invokingArgs[2] = illSmp;
                invokingArgs[3] = objSensorStd;
                invokingArgs[4] = objSensorSmp;
                invokingArgs[5] = nOption;
            } else {
                invokingArgs = new Object[6];
                invokingArgs[0] = strDiffString;
                invokingArgs[1] = illStd;
                invokingArgs[2] = illSmp;
                invokingArgs[3] = objSensorStd;
                invokingArgs[4] = objSensorSmp;
            }
            invokingArgs[invokingArgs.length - 1] = pdbDiffs;

            // Falls back to the English name. The first character is dropped, the rest translated
            // by StringVSIds, and "d" prefixed again, so a localized "dName" is retried as "d"
            // plus the English of "Name". If that also misses, hashVal.equals throws and the outer
            // catch reports the difference as not implemented.
            String hashVal = Differences.hashDiffrencesTbl.get(strDiffString);
            if (hashVal == null || hashVal.isEmpty()) {
                String strDiff = StringVSIds.getEnglishStringFromCurrentString(strDiffString.substring(1, strDiffString.length()));
                hashVal = Differences.hashDiffrencesTbl.get("d" + strDiff);
            }
            Method methodsList[] = Differences.class.getMethods();
            for (int ii = 0; ii < methodsList.length; ii++) {
                if (hashVal.equals(methodsList[ii].getName())) {
                    try {
                        Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                        return (Boolean) returnVal;
                    } catch (IllegalArgumentException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strDiffString;
                        return isSuccess;
                    } catch (IllegalAccessException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strDiffString;
                        return isSuccess;
                    } catch (InvocationTargetException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strDiffString;
                        return isSuccess;
                    }
                }
            }
        } catch (Exception e) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strDiffString + " [" + strIllObs + "]");
        }
        return false;
    }

    /**
     * Computes a numeric index for one reading using the sensor set through the setters. For
     * transmittance and absorbance indices the path length comes from the display name; for others
     * it comes from the IndexInfo path length. A parse failure leaves it at -1. Data longer than
     * 31 values carries a second reading starting at position 31.
     */
    @Override
    public boolean calculateIndex(IndexInfo objIdxInfo, double[] pdbSensorState, double[] pdbIdxData) {
        String strIndex = objIdxInfo.getIndex();
        String strIllObs = objIdxInfo.getIllObs();
        double dblPathLength = -1.0;

        try {

            // The path length is read from the three characters ending two before the end of the
            // display name: for "T 100mm", substring(2, 5) gives "100".
            if (isTransmittanceIndex(strIndex) || isAbsorbanceIndex(strIndex)) {
                String strDispName = objIdxInfo.getDispName();
                int nIdxDisp = Integer.parseInt(strDispName.substring(strDispName.length() - 5, strDispName.length() - 2));
                dblPathLength = nIdxDisp;
            } else
                dblPathLength = StringVSIds.parseDoubleValueFromString(objIdxInfo.getPathLen());
        } catch (Exception e) {
        }

        boolean isSuccess = false;
        if (strIndex == null || strIllObs == null || pdbSensorState == null || pdbIdxData == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calculateIndex");
            return false;
        }

        if (!validateIllObs(strIllObs))
            return false;

        String strTokens[] = strIllObs.split("/");
        Indices.IlluminantShortName = strTokens[0];
        Indices.IlluminantObserver = strTokens[1];

        SensorDetails objSensorStd = new SensorDetails();
        SensorDetails objSensorStd20 = new SensorDetails();
        boolean bTwoSensor = false;

        double[] PDBAbsSpStandard1;
        // The second reading buffer is fixed at 31 values; for a 62-value input, the copy below
        // fills it from positions 31 to 61.
        double[] PDBAbsSpStandard2 = new double[31];

        if (pdbSensorState.length > 31)
            PDBAbsSpStandard1 = new double[31];
        else
            PDBAbsSpStandard1 = new double[pdbSensorState.length];


        for (int i = 0; i < PDBAbsSpStandard1.length; i++)
            PDBAbsSpStandard1[i] = pdbSensorState[i];


        //data longer than 31 points carries a second sensor reading after the first 31
        if (pdbSensorState.length > 31) {
            for (int i = 0; i < (pdbSensorState.length) / 2; i++)
                PDBAbsSpStandard2[i] = pdbSensorState[i + 31];

            bTwoSensor = true;
        }

        // mBeginWL is set from the whole array length before parsing, as in calculateDifference.
        if (pdbSensorState.length == 3) {
            mBeginWL = -1;
        } else {
            mBeginWL = 400;
        }
        if (!parseSensorInfo(objSensorStd, PDBAbsSpStandard1))
            return false;
        if (bTwoSensor) {
            if (!parseSensorInfo(objSensorStd20, PDBAbsSpStandard2))
                return false;
        }
        //Get the illuminant
        Illuminant ill = getIlluminant(objSensorStd.sensorType, strIllObs);
        if (ill == null)
            return false;

        if (pdbIdxData == null || pdbIdxData.length < 1) {
            mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION) + String.format("Index:%s ", strIndex);
            return false;
        }

        pdbIdxData[0] = 999.99;
        Object invokingArgs[];

        // Layouts: two readings give (ill, std, std2, out); a custom index puts the path length in
        // the third slot; other indices take (ill, std, out).
        if (bTwoSensor) {
            invokingArgs = new Object[4];
            invokingArgs[0] = ill;
            invokingArgs[1] = objSensorStd;
            invokingArgs[2] = objSensorStd20;
            invokingArgs[3] = pdbIdxData;
        } else if (isCustomIndex(strIndex)) {
            invokingArgs = new Object[4];
            invokingArgs[0] = ill;
            invokingArgs[1] = objSensorStd;
            invokingArgs[2] = dblPathLength;
            invokingArgs[3] = pdbIdxData;
        } else {
            invokingArgs = new Object[3];
            invokingArgs[0] = ill;
            invokingArgs[1] = objSensorStd;
            invokingArgs[invokingArgs.length - 1] = pdbIdxData;
        }
        // Looks up the index by name, falling back to the English name from StringVSIds. Method
        // names are then compared ignoring case, unlike the other dispatchers.
        String hashVal = Indices.hashValidIndicesTbl.get(strIndex);
        if (hashVal == null || hashVal.isEmpty()) {
            String strDiff = StringVSIds.getEnglishStringFromCurrentString(strIndex);
            hashVal = Indices.hashValidIndicesTbl.get(strDiff);
        }

        Method methodsList[] = Indices.class.getMethods();

        // The try inside the loop catches the NullPointerException from a missing table entry on
        // every pass. The loop therefore runs to the end, leaves the not-implemented message and
        // returns false.
        for (int ii = 0; ii < methodsList.length; ii++) {
            try {
                if (hashVal.equalsIgnoreCase(methodsList[ii].getName())) {
                    try {
                        Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                        return (Boolean) returnVal;
                    } catch (IllegalArgumentException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strIndex;
                        return isSuccess;
                    } catch (IllegalAccessException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strIndex;
                        return isSuccess;
                    } catch (InvocationTargetException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strIndex;
                        return isSuccess;
                    }
                }
            } catch (Exception e) {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strIndex + "[" + strIllObs + "]");
            }
        }
        return false;
    }

    /**
     * Variant for indices whose result is text, with pdbIdxData[0] preset to "". The path length
     * always comes from IndexInfo, and the data is never split into two readings.
     */
    @Override
    public boolean calculateIndex(IndexInfo objIdxInfo, double[] pdbSensorState, String[] pdbIdxData) {
        String strIndex = objIdxInfo.getIndex();
        String strIllObs = objIdxInfo.getIllObs();
        double dblPathLength = -1.0;

        try {
            dblPathLength = StringVSIds.parseDoubleValueFromString(objIdxInfo.getPathLen());
        } catch (Exception e) {
        }

        boolean isSuccess = false;
        if (strIndex == null || strIllObs == null || pdbSensorState == null || pdbIdxData == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calculateIndex");
            return false;
        }

        if (!validateIllObs(strIllObs))
            return false;

        String strTokens[] = strIllObs.split("/");
        Indices.IlluminantShortName = strTokens[0];
        Indices.IlluminantObserver = strTokens[1];

        SensorDetails objSensorStd = new SensorDetails();
        // As in the numeric overload: three values are tristimulus data (-1), any other length a
        // spectrum from 400. The data is not split into two readings here.
        mBeginWL = pdbSensorState.length == 3 ? -1 : 400;
        if (!parseSensorInfo(objSensorStd, pdbSensorState))
            return false;

        //Get the illuminant
        Illuminant ill = getIlluminant(objSensorStd.sensorType, strIllObs);
        if (ill == null)
            return false;

        if (pdbIdxData == null || pdbIdxData.length < 1) {
            mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION) + String.format("Index:%s ", strIndex);
            return false;
        }

        pdbIdxData[0] = "";
        // The path length is passed to the methods that take one (see the invoke below).
        Object invokingArgs[] = new Object[4];
        invokingArgs[0] = ill;
        invokingArgs[1] = objSensorStd;
        invokingArgs[2] = dblPathLength;
        invokingArgs[3] = pdbIdxData;

        // Same name lookup with English fallback as the numeric overload, but method names are
        // compared case-sensitively here.
        String hashVal = Indices.hashValidIndicesTbl.get(strIndex);
        if (hashVal == null || hashVal.isEmpty()) {
            String strDiff = StringVSIds.getEnglishStringFromCurrentString(strIndex);
            hashVal = Indices.hashValidIndicesTbl.get(strDiff);
        }

        Method methodsList[] = Indices.class.getMethods();

        for (int ii = 0; ii < methodsList.length; ii++) {
            try {
                if (hashVal.equals(methodsList[ii].getName())) {
                    try {
                        // Methods with three parameters get (ill, sensor, out) directly. Any other
                        // arity receives the four prepared arguments, and a mismatch is reported
                        // through the IllegalArgumentException branch.
                        Object returnVal = methodsList[ii].getParameterTypes().length == 3
                                ? methodsList[ii].invoke(null, ill, objSensorStd, pdbIdxData)
                                : methodsList[ii].invoke(null, invokingArgs);
                        return (Boolean) returnVal;
                    } catch (IllegalArgumentException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strIndex;
                        return isSuccess;
                    } catch (IllegalAccessException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strIndex;
                        return isSuccess;
                    } catch (InvocationTargetException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strIndex;
                        return isSuccess;
                    }
                }
            } catch (Exception e) {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strIndex + "[" + strIllObs + "]");
            }
        }
        return false;
    }


    /**
     * Compares standard and sample spectra with a method from SpectralDiffsAndTransformations,
     * invoked with (std, smp, out); no illuminant is involved. strSensorSample is not in the null
     * check; a null there makes split throw inside the try, and the error is stored as an
     * exception message.
     */
    @Override
    public boolean calcSpectralDiff(String strDiffId, String strSensorStandard, double[] dblStdAbsSpData, String strSensorSample, double[] dblSampAbsSpData, double[] dblSpectralDiffs) {
        if (strDiffId == null || strSensorStandard == null || dblStdAbsSpData == null || dblSampAbsSpData == null || dblSpectralDiffs == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcIndex");
            return false;
        }

        SensorDetails objSensorSmp = new SensorDetails();
        SensorDetails objSensorStd = new SensorDetails();
        boolean isSuccess = false;
        try {
            if (!parseSensorInfo(strSensorStandard, objSensorStd, dblStdAbsSpData, R.string.IDS_INDICES_SENSOR_INFO_ERROR))
                return false;
            if (!parseSensorInfo(strSensorSample, objSensorSmp, dblSampAbsSpData, R.string.IDS_CALC_DIFF_SMP_INFO_ERROR)) {
                return false;
            }

            Object invokingArgs[] = new Object[3];
            invokingArgs[0] = objSensorStd;
            invokingArgs[1] = objSensorSmp;
            invokingArgs[2] = dblSpectralDiffs;

            Method methodsList[] = SpectralDiffsAndTransformations.class.getMethods();
            for (int ii = 0; ii < methodsList.length; ii++) {
                try {
                    // An unknown difference id gives null, so each pass throws and is caught,
                    // leaving the not-implemented message before false is returned.
                    String hashVal = SpectralDiffsAndTransformations.spectralDiffsHashTabel.get(strDiffId);
                    if (hashVal.equals(methodsList[ii].getName())) {
                        try {
                            Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                            return (Boolean) returnVal;
                        } catch (IllegalArgumentException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strDiffId;
                            return isSuccess;
                        } catch (IllegalAccessException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strDiffId;
                            return isSuccess;
                        } catch (InvocationTargetException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strDiffId;
                            return isSuccess;
                        }
                    }
                } catch (Exception e) {
                    mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strDiffId);
                }
            }
        } catch (Exception e) {
            mStrErrMsg = "exception: " + e.getMessage();
        }
        return false;
    }

    /**
     * Applies a named spectral transformation to one reading. The method receives only the copied
     * spectral array and the output array, not the sensor description.
     */
    @Override
    public boolean calcSpectralTransformation(String strTransform, String strSensorState, double[] dblRawAbsSpData, double[] dblTransformAbsSpData) {
        if (strTransform == null || strSensorState == null || dblRawAbsSpData == null || dblTransformAbsSpData == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcSpectralTransformation");
            return false;
        }

        SensorDetails objSensorState = null;
        boolean isSuccess = false;
        try {
            objSensorState = new SensorDetails();
            if (!parseSensorInfo(strSensorState, objSensorState, dblRawAbsSpData, R.string.IDS_INDICES_SENSOR_INFO_ERROR))
                return false;

            Object invokingArgs[] = new Object[2];
            invokingArgs[0] = objSensorState.SpectralData;
            invokingArgs[1] = dblTransformAbsSpData;

            Method methodsList[] = SpectralDiffsAndTransformations.class.getMethods();
            for (int ii = 0; ii < methodsList.length; ii++) {
                try {
                    String hashVal = SpectralDiffsAndTransformations.spectralTransformationsHashTbl.get(strTransform);
                    if (hashVal.equals(methodsList[ii].getName())) {
                        try {
                            Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                            return (Boolean) returnVal;
                        } catch (IllegalArgumentException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strTransform;
                            return isSuccess;
                        } catch (IllegalAccessException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strTransform;
                            return isSuccess;
                        } catch (InvocationTargetException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strTransform;
                            return isSuccess;
                        }
                    }
                } catch (Exception e) {
                    mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strTransform);
                }

            }
        } catch (Exception e) {
            mStrErrMsg = "exception: " + e.getMessage();
        }
        return false;
    }

    /**
     * Copies the first strs.length entries of a string-array resource into the caller's array in
     * place, which is how initializeCC localizes the static name arrays. A resource shorter than
     * the target fails with idErr's text, and extra entries in a longer one are ignored. Any
     * resource exception returns false without a message.
     */
    private boolean getStrings(int id, int idErr, String[] strs) {
        try {
            String[] strTemp = mContext.getResources().getStringArray(id);
            if (strTemp.length < strs.length) {
                String error = mContext.getString(idErr);
                mStrErrMsg = error;
                return false;
            }
            for (int i = 0; i < strs.length; i++) {
                strs[i] = strTemp[i];
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private boolean getIndexStrings(int id, int idErr, String[] strs) {
        try {
            String[] strTemp = mContext.getResources().getStringArray(id);

            for (int i = 0; i < strs.length; i++) {
                strs[i] = strTemp[i];
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * Splits the selected indices into those valid for the sensor named by the
     * IDS_VISTA_SENSOR_NAME resource (manual) and all others (auto), keeping selection order.
     * Results are appended to the caller's lists, which are not cleared first, and the method
     * always returns true.
     */
    public boolean getSelectedIndicesList(ArrayList<String> arrSelIndices,
                                          ArrayList<String> arrManualIndices,
                                          ArrayList<String> arrAutoIndices) {
        String[] strTemp = Indices.getValidIndicesBySensor(mContext.getResources().getString(R.string.IDS_VISTA_SENSOR_NAME));


        for (int i = 0; i < arrSelIndices.size(); i++) {
            String strIndex = arrSelIndices.get(i);
            for (int j = 0; j < strTemp.length; j++) {
                if (strIndex.equals(strTemp[j])) {
                    arrManualIndices.add(strIndex);
                    break;
                }
            }
        }

        //now add all others to auto list
        boolean blnFound = false;
        // A second pass instead of an else branch: an index goes to auto only if it matches
        // nothing now in the manual list. That includes entries the caller placed there
        // beforehand.
        for (int i = 0; i < arrSelIndices.size(); i++) {
            blnFound = false;
            String strIndex = arrSelIndices.get(i);
            for (int j = 0; j < arrManualIndices.size(); j++) {
                if (strIndex.equals(arrManualIndices.get(j))) {
                    blnFound = true;
                    break;
                }
            }

            if (!blnFound) {
                arrAutoIndices.add(strIndex);
            }
        }

        return true;
    }

    /**
     * Reads "type,mode,lens,begin,end,interval", trimming each field; fewer than six tokens fails
     * with the caller's message plus the string. A non-integer numeric field makes
     * Integer.parseInt throw NumberFormatException to the caller. Unless the standard type is 3,
     * the data length must match the range: begin 400, end 700 and interval 10 need 31 values. The
     * data is copied, so later changes to the caller's array do not reach the SensorDetails.
     */
    private boolean parseSensorInfo(String strSensorState, SensorDetails objSensorDetails, double[] pdbAbsSpData, int nErrResID) {
        String[] strTokens = strSensorState.split(",");
        if (strTokens.length < 6) {
            mStrErrMsg = mContext.getString(nErrResID) + strSensorState;
            return false;
        }

        objSensorDetails.sensorType = strTokens[0].trim();
        objSensorDetails.Mode = strTokens[1].trim();
        objSensorDetails.LensSize = Integer.parseInt(strTokens[2].trim());
        objSensorDetails.BeginWL = Integer.parseInt(strTokens[3].trim());
        objSensorDetails.EndWL = Integer.parseInt(strTokens[4].trim());
        objSensorDetails.Interval = Integer.parseInt(strTokens[5].trim());

        //Check with the BreakPoints and Reflectance data array sizes
        if (getStandardType() != 3) {
            if (!validateSensorDataLength(objSensorDetails.EndWL, objSensorDetails.BeginWL, objSensorDetails.Interval, pdbAbsSpData.length))
                return false;
        }

        // With standard type 3, a three-value array is marked as tristimulus by BeginWL -1,
        // whatever range the string gave.
        if (getStandardType() == 3 && pdbAbsSpData.length == 3)
            objSensorDetails.BeginWL = -1;

        objSensorDetails.SpectralData = new double[pdbAbsSpData.length];
        for (int i = 0; i < objSensorDetails.SpectralData.length; i++)
            objSensorDetails.SpectralData[i] = pdbAbsSpData[i];

        return true;
    }

    /**
     * Fills SensorDetails from the setter-held sensor state and shares the caller's array instead
     * of copying it. Three values skip the length check. Other lengths must match mEndWL, mBeginWL
     * and mSensorInterval, so the setters, or the callers' mBeginWL assignment, must run first.
     */
    private boolean parseSensorInfo(SensorDetails objSensorDetails, double[] pdbAbsSpData) {
        objSensorDetails.SpectralData = pdbAbsSpData;
        objSensorDetails.sensorType = this.mSensorType;
        objSensorDetails.Mode = this.mMode;
        objSensorDetails.LensSize = this.mLenseSize;
        objSensorDetails.BeginWL = this.mBeginWL;
        objSensorDetails.EndWL = this.mEndWL;
        objSensorDetails.Interval = this.mSensorInterval;

        if (pdbAbsSpData.length == 3)
            return true;
        //Check with the BreakPoints and Reflectance data array sizes
        if (!validateSensorDataLength(objSensorDetails.EndWL, objSensorDetails.BeginWL, objSensorDetails.Interval, pdbAbsSpData.length))
            return false;
        return true;
    }


    /**
     * Counts grid points with integer truncation: 400 to 700 by 10 gives 31, and 400 to 700 by 20
     * gives 16. Any mismatch sets the generic short-data message.
     */
    private boolean validateSensorDataLength(double dblEndWL, double dblBeginWL, double dblInterval, int nBreakPointsLength) {
        int nLength = (int) ((dblEndWL - dblBeginWL) / dblInterval) + 1;
        if (nLength != nBreakPointsLength) {
            mStrErrMsg = mContext.getString(R.string.IDS_LESS_SENSOR_DATA);
            return false;
        }
        return true;
    }

    /**
     * Finds the registered file for the sensor's illuminant set and the IllObs, parses it on first
     * use and caches it; later calls return the cached object by matching its file name. Returns
     * null only when parsing fails. With no matching file, or no cached entry with that name, it
     * returns a new empty Illuminant.
     */
    private Illuminant getIlluminant(String strSensorName, String strIllObs) {
        Illuminant objIllObj = new Illuminant();
        String sensorType = getSensorType(strSensorName);

        for (int i = 0; i < mArrLstIllInfoObj.size(); i++) {
            if (sensorType.equals(mArrLstIllInfoObj.get(i).sensorType)) {
                if (mArrLstIllInfoObj.get(i).mstrIllObserver.equals(strIllObs)) {
                    if (mArrLstIllInfoObj.get(i).bIsInitialized) {
                        for (int j = 0; j < mArrLstIllumant.size(); j++) {
                            if (mArrLstIllumant.get(j).fileName.equals(mArrLstIllInfoObj.get(i).mstrFileName))
                                return mArrLstIllumant.get(j);
                        }
                    } else {
                        // On a parse failure the file stays unmarked, so the next request tries to
                        // parse it again.
                        objIllObj = createIllObject(mArrLstIllInfoObj.get(i).mstrFileName);
                        if (objIllObj == null)
                            return null;
                        // The flag and the cache entry are set together, so the cached branch can
                        // always find the object by file name.
                        mArrLstIllInfoObj.get(i).bIsInitialized = true;
                        mArrLstIllumant.add(objIllObj);
                    }
                    break;
                }
            }
        }
        return objIllObj;
    }

    /**
     * Same mapping as getIlluminantSet; getIlluminant and getValidIllObsBySensor use this copy.
     */
    private String getSensorType(String strSensorName) {
        if (strSensorName.equals("ColorQuest 45/0") || strSensorName.equals("ColorQuest Sphere")) {
            return "CQ";
        } else if (strSensorName.equals("UltraScan PRO")) {
            return "USXP";
        } else if (strSensorName.equals("SpectraProbe S/8")) {
            return "SPS8";
        }
        return "ASTM";
    }

    /**
     * Parses one illuminant table. The first line is skipped here. The second gives the grid as
     * "begin-end/interval", so "360-780/5" means 85 points, the most the buffer holds. Then comes
     * one line per point, whose tokens 1-3 are the X, Y and Z weights, followed by a checksum line
     * and a white-point line. Each of these needs at least four whitespace-separated tokens, and
     * any format error returns null with a message.
     */
    private Illuminant createIllObject(String strFileName) {
        Illuminant objIll = new Illuminant();
        String strTemp = "";
        double dblBeginWL = 0.0, dblEndWL = 0.0, dblInterval = 0.0;
        double dblDataPoints = 0.0;
        String strErroMsg = "";
        double dbSpData[][] = new double[3][85];
        AssetManager assetManager = mContext.getAssets();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open("IllTables/" + strFileName)));
            strTemp = reader.readLine();
            strErroMsg = mContext.getString(R.string.IDS_FILE) + "%s" + mContext.getString(R.string.IDS_INVALID_FILE_FORMAT) + "." + mContext.getString(R.string.IDS_FIRST_SECODND_LINE_ERROR) + "." + mContext.getString(R.string.IDS_INCLUDE_ILLUMINANT);
            strTemp = reader.readLine();
            // An empty or missing second line leaves begin, end and interval at 0, so the point
            // count is 0/0 = NaN. The loop below never runs and the count check then rejects the
            // file.
            if (strTemp != null && strTemp.length() > 0) {
                String[] strTokens = strTemp.split("/");
                if (strTokens.length > 0) {
                    // A second line without '/' or '-' makes a [1] access throw, and the outer
                    // catch reports it as a parsing exception.
                    dblInterval = StringVSIds.parseDoubleValueFromString(strTokens[1].trim());
                    strTokens = strTokens[0].split("-");
                    if (strTokens.length > 0) {
                        dblBeginWL = StringVSIds.parseDoubleValueFromString(strTokens[0].trim());
                        dblEndWL = StringVSIds.parseDoubleValueFromString(strTokens[1].trim());
                    } else {
                        mStrErrMsg = String.format(strErroMsg, strFileName);
                        return null;
                    }
                } else {
                    mStrErrMsg = String.format(strErroMsg, strFileName);
                    return null;
                }
            }
            dblDataPoints = ((dblEndWL - dblBeginWL) / dblInterval) + 1;
            // A grid larger than the 85-slot buffer is rejected before any data is read.
            if (dblDataPoints > 85) {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_FILE) + "%s" + mContext.getString(R.string.IDS_INVALID_FORMAT) + "." + mContext.getString(R.string.IDS_DATA_POINTS_max) + "." + mContext.getString(R.string.IDS_INCLUDE_ILLUMINANT), strFileName);
                return null;
            }

            strTemp = reader.readLine();
            int nIndex = 0;
            // Reading stops at the expected count or at the first empty line, and nIndex is
            // compared with the count afterwards, so a blank line inside the data rejects the
            // file. When the loop ends by count, strTemp already holds the next line.
            while (strTemp != null && nIndex < dblDataPoints) {
                if (strTemp.length() > 0) {
                    ArrayList<String> arrLstToken = parseLine(strTemp, "[ \t]");
                    if (arrLstToken.size() < 4) {
                        mStrErrMsg = String.format(strErroMsg, strFileName);
                        return null;
                    }
                    dbSpData[0][nIndex] = StringVSIds.parseDoubleValueFromString(arrLstToken.get(1).trim());
                    dbSpData[1][nIndex] = StringVSIds.parseDoubleValueFromString(arrLstToken.get(2).trim());
                    dbSpData[2][nIndex] = StringVSIds.parseDoubleValueFromString(arrLstToken.get(3).trim());
                    nIndex++;
                } else
                    break;
                strTemp = reader.readLine();
            }
            if (nIndex != dblDataPoints) {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_FILE) + "%s" + mContext.getString(R.string.IDS_INVALID_FORMAT) + "." + mContext.getString(R.string.IDS_DATA_POINTS_LESS) + "." + mContext.getString(R.string.IDS_INCLUDE_ILLUMINANT), strFileName);
                return null;
            }
            double dblCHKSUMx = 0.0, dblCHKSUMy = 0.0, dblCHKSUMz = 0.0;
            double dblXwhite = 0.0, dblYwhite = 0.0, dblZwhite = 0.0;

            String strErrChecksum = mContext.getString(R.string.IDS_FILE) + "%s" + mContext.getString(R.string.IDS_INVALID_FORMAT) + "." + mContext.getString(R.string.IDS_CHECKSUM_INCORRECT) + "." + mContext.getString(R.string.IDS_INCLUDE_ILLUMINANT);
            // strTemp here is the line read after the last data point, so the checksum line must
            // follow the data directly.
            if (strTemp != null && strTemp.length() > 0) {
                ArrayList<String> arrLstToken = parseLine(strTemp, "[ \t]");
                if (arrLstToken.size() < 4) {
                    mStrErrMsg = String.format(strErrChecksum, strFileName);
                    return null;
                }
                dblCHKSUMx = StringVSIds.parseDoubleValueFromString(arrLstToken.get(1).trim());
                dblCHKSUMy = StringVSIds.parseDoubleValueFromString(arrLstToken.get(2).trim());
                dblCHKSUMz = StringVSIds.parseDoubleValueFromString(arrLstToken.get(3).trim());
            } else {
                mStrErrMsg = String.format(strErrChecksum, strFileName);
                return null;
            }

            // The white-point line must come right after the checksum line.
            strTemp = reader.readLine();
            if (strTemp != null && strTemp.length() > 0) {
                ArrayList<String> arrLstToken = parseLine(strTemp, "[ \t]");
                if (arrLstToken.size() < 4) {
                    mStrErrMsg = String.format(mContext.getString(R.string.IDS_FILE) + "%s" + mContext.getString(R.string.IDS_INVALID_FORMAT) + "." + mContext.getString(R.string.IDS_CHECKSUM_WHITE_INCORRECT) + "." + mContext.getString(R.string.IDS_INCLUDE_ILLUMINANT), strFileName);
                    return null;
                }
                dblXwhite = StringVSIds.parseDoubleValueFromString(arrLstToken.get(1).trim());
                dblYwhite = StringVSIds.parseDoubleValueFromString(arrLstToken.get(2).trim());
                dblZwhite = StringVSIds.parseDoubleValueFromString(arrLstToken.get(3).trim());
            } else {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_FILE) + "%s" + mContext.getString(R.string.IDS_INVALID_FORMAT) + "." + mContext.getString(R.string.IDS_CHECKSUM_WHITE_INCORRECT) + "." + mContext.getString(R.string.IDS_INCLUDE_ILLUMINANT), strFileName);
                return null;
            }

            objIll.fileName = strFileName.trim();
            objIll.beginWL = dblBeginWL;
            objIll.endWL = dblEndWL;
            objIll.interval = dblInterval;

            objIll.checkSumX = dblCHKSUMx;
            objIll.checkSumY = dblCHKSUMy;
            objIll.checkSumZ = dblCHKSUMz;
            objIll.whitePointX = dblXwhite;
            objIll.whitePointY = dblYwhite;
            objIll.whitePointZ = dblZwhite;

            objIll.size = dblDataPoints;
            // The vectors are sized to the point count, so scale code reading them sees exactly as
            // many weights as the grid declares.
            objIll.XDataVector = new double[(int) dblDataPoints];
            objIll.YDataVector = new double[(int) dblDataPoints];
            objIll.ZDataVector = new double[(int) dblDataPoints];

            for (int i = 0; i < dblDataPoints; i++) {
                objIll.XDataVector[i] = dbSpData[0][i];
                objIll.YDataVector[i] = dbSpData[1][i];
                objIll.ZDataVector[i] = dbSpData[2][i];
            }

            // Ka and Kb scale with the square roots of the white point's X and Z divided by fixed
            // constants. Chroma_x becomes X over X+Y+Z, and Chroma_y becomes 100 over the same
            // sum.
            objIll.Ka = 175.0 * Math.sqrt(dblXwhite / 98.074);
            objIll.Kb = 70.0 * Math.sqrt(dblZwhite / 118.232);
            objIll.Chroma_x = (dblXwhite + dblYwhite + dblZwhite);
            objIll.Chroma_y = (dblXwhite + dblYwhite + dblZwhite);

            objIll.Chroma_x = (dblXwhite) / objIll.Chroma_x;
            objIll.Chroma_y = (100.0) / objIll.Chroma_y;

            reader.close();

        } catch (Exception e) {
            mStrErrMsg = String.format(mContext.getString(R.string.EXCEPTION_ILL_FILE_PARSING) + e.getMessage(), strFileName);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return objIll;
    }

    /**
     * Splits on single spaces or tabs and drops the empty strings that runs of separators produce,
     * so "a  b" followed by a tab and "c" gives a, b, c.
     */
    private ArrayList<String> parseLine(String strTemp, String strDelimiter) {
        ArrayList<String> arrLstToken = new ArrayList<String>();
        String[] strTokens = strTemp.split(strDelimiter);
        for (int k = 0; k < strTokens.length; k++) {
            if (strTokens[k].length() == 0)
                continue;
            arrLstToken.add(strTokens[k]);
        }
        return arrLstToken;
    }

    /**
     * Returns the static message from the most recent failure, which may come from an earlier
     * call.
     */
    @Override
    public String getErrorMessage() {
        return mStrErrMsg;
    }

    //region ..apiInterfaces member functions..
    @Override
    public void setSensorType(String mSensorType) {
        // The setters in this region feed the two-argument parseSensorInfo, used by
        // calculateDifference, calculateAbsoulteScale and the IndexInfo overloads of
        // calculateIndex. getIndices and getIllObs also read the sensor name.
        this.mSensorType = mSensorType;
    }

    @Override
    public void setSensorMode(String mMode) {
        this.mMode = mMode;
    }

    @Override
    public void setLenseSize(int mLenseSize) {
        this.mLenseSize = mLenseSize;
    }

    @Override
    public void setSensorBeginWL(int mBeginWL) {
        // A value set here is replaced by calculateDifference and the IndexInfo overloads of
        // calculateIndex before they parse.
        this.mBeginWL = mBeginWL;
    }

    @Override
    public void setSensorEndWL(int mEndWL) {
        this.mEndWL = mEndWL;
    }

    @Override
    public void setSensorInterval(int mInterval) {
        this.mSensorInterval = mInterval;
    }

    /**
     * Prefixes each label with "d": labels L*, a*, b* become dL*, da*, db*.
     */
    @Override
    public String[] getScaleDiffLabels(String strScale) {
        String arrLabels[] = getScaleLabels(strScale);
        String strValue = new String();
        for (int i = 0; i < arrLabels.length; i++) {
            strValue = strValue + "d" + arrLabels[i] + ",";
        }
        String arrScales[] = strValue.split(",");
        return arrScales;
    }


    /**
     * Like calcScale, but with explicit sensor fields, and it calls the ColorScales functions
     * directly instead of through the table. A BeginWL of -1 marks three-value tristimulus input
     * and skips the length check. Only CIELCh is matched ignoring case. A scale that passes
     * validation but matches no branch returns false without a message.
     */
    @Override
    public boolean calcScaleNew(String strIllObserver, String strScaleId, String strSensorType, String strMode, int nLeanseSize, int nBeginWL, int nEndWL, int nInterval, double[] pdbAbsSpData, double[] pdbScales) {
        boolean isSuccess = false;
        try {
            if (strIllObserver == null || strScaleId == null || strSensorType == null || strMode == null
                    || pdbAbsSpData == null || pdbScales == null) {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcScale");
                return false;
            }

            if (!validateIllObs(strIllObserver))
                return false;

            if (!fncValidateScaleString(strScaleId)) {
                if (!strScaleId.equalsIgnoreCase("RGB"))
                    return false;
            }

            SensorDetails objSensorDetails = new SensorDetails();
            // The data array is shared with the SensorDetails rather than copied.
            if (!parseSensorInfoNew(strSensorType, strMode, nLeanseSize, nBeginWL, nEndWL, nInterval, objSensorDetails, pdbAbsSpData))
                return false;

            if (pdbScales == null || pdbScales.length < 3) {
                mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION);
                return false;
            }
            //Get the illuminant object
            Illuminant ill = getIlluminant(objSensorDetails.sensorType, strIllObserver);
            if (ill == null)
                return false;

            if (strScaleId.equals(ColorScales.valid_scales[ColorScales.SCL_CIELAB]))
                isSuccess = ColorScales.CIELAB1976(ill, objSensorDetails, pdbScales);
            else if (strScaleId.equals(ColorScales.valid_scales[ColorScales.SCL_XYZ]))
                isSuccess = ColorScales.XYZ(ill, objSensorDetails, pdbScales);
            else if (strScaleId.equals(ColorScales.valid_scales[ColorScales.SCL_BELNETRA]))
                isSuccess = ColorScales.Lab(ill, objSensorDetails, pdbScales);
            else if (strScaleId.equalsIgnoreCase(ColorScales.valid_scales[ColorScales.SCL_CIELCH]))
                isSuccess = ColorScales.CIELCh(ill, objSensorDetails, pdbScales);
            else if (strScaleId.equals(ColorScales.valid_scales[ColorScales.SCL_YXY]))
                isSuccess = ColorScales.Yxy(ill, objSensorDetails, pdbScales);
            else if (strScaleId.equals(ColorScales.valid_scales[ColorScales.SCL_BELNETRA_Albemarle]))
                isSuccess = ColorScales.HL_Albemarle(ill, objSensorDetails, pdbScales);
            else if (strScaleId.equals("RGB"))
                isSuccess = ColorScales.AsRGB(ill, objSensorDetails, pdbScales);
            return isSuccess;
        } catch (Exception e) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strScaleId);
        }
        return false;
    }

    /**
     * Same computation and output layout as calcAutoTolerances; only the sensor description comes
     * from explicit fields through parseSensorInfoNew.
     */
    @Override
    public boolean calcAutoTolerancesNew(String strScaleIllobs, String strSensorType, String strMode, int nLenseSize, int nBeginWL, int nEndWL, int nInterval, double[] pdbAbsSpData, String strTolParam, double[] pdbAutoTolerances) {
        if (strScaleIllobs == null || strSensorType == null || strMode == null ||
                pdbAbsSpData == null || strTolParam == null || pdbAutoTolerances == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcAutoTolerances");
            return false;
        }

        String strScale = null;
        String strIllObsr = null;
        double dblLCh[] = new double[3];

        String strTokens[] = strScaleIllobs.split(",");
        if (strTokens.length < 2) {
            mStrErrMsg = mContext.getString(R.string.IDS_CALC_DEFAULT_TOLERENCES_INFO_ERROR);
            return false;
        }

        strScale = strTokens[0];

        if (!strScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELAB])
                && !strTokens[0].equals(ColorScales.valid_scales[ColorScales.SCL_CIELCH])
                && !strTokens[0].equals(ColorScales.valid_scales[ColorScales.SCL_BELNETRA])) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_SCALE) + "%s" + mContext.getString(R.string.IDS_AUTOTOLERENCES_NOT_IMPLEMENTED), strScale);
            return false;
        }

        if (!validateIllObs(strTokens[1]))
            return false;

        strIllObsr = strTokens[1];

        if (pdbAutoTolerances.length < 6) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_ALLOCATE_REQUIRED_BUFFER), "dblAutoTolerances");
            return false;
        }

        SensorDetails objSensorDetails = new SensorDetails();
        if (!parseSensorInfoNew(strSensorType, strMode, nLenseSize, nBeginWL, nEndWL, nInterval, objSensorDetails, pdbAbsSpData))
            return false;

        //Tolerance parameters: KL#KC#KH, as calcAutoTolerances reads them
        strTokens = strTolParam.split("#");
        if (strTokens.length < 3)
            return false;

        double dblKL = StringVSIds.parseDoubleValueFromString(strTokens[0]);
        double dblKC = StringVSIds.parseDoubleValueFromString(strTokens[1]);
        double dblKH = StringVSIds.parseDoubleValueFromString(strTokens[2]);

        //Get the illuminant object
        Illuminant ill = getIlluminant(objSensorDetails.sensorType, strIllObsr);
        if (ill == null)
            return false;

        //Get the CIELCh scale values
        if (!ColorScales.CIELCh(ill, objSensorDetails, dblLCh))
            return false;

        //Lightness tolerance
        double dblL = dblLCh[0];
        double dL;
        if (dblL >= 16.0)
            dL = 0.040975 * dblL / (dblL * 0.01765 + 1.0) * dblKL;
        else
            dL = dblKL * 0.511;
        dL = dL * dblKH * dblKC;

        //Chroma tolerance
        double dblC = dblLCh[1];
        double dC = (0.0638 * dblC / (0.0131 * dblC + 1.0) + 0.638) * dblKC;

        //Hue tolerance: SH = SC * (F * T + 1 - F)
        double fFact = Math.sqrt(Math.pow(dblC, 4.0) / (Math.pow(dblLCh[1], 4.0) + 1900.0));
        double dblh = dblLCh[2];
        double tFact;
        double tOffset;
        if (dblh > 164.0 && dblh < 345.0) {
            tFact = Math.abs(Math.cos((dblh + 168.0) * 11.0 / 630.0) * 0.2);
            tOffset = 0.56;
        } else {
            tFact = Math.abs(Math.cos((dblh + 35.0) * 11.0 / 630.0) * 0.4);
            tOffset = 0.36;
        }
        double dH = ((tFact + tOffset) * fFact + 1.0 - fFact) * dC;

        //Extent of the tolerance ellipse along the a and b axes
        double dblA1;
        double dblA2;
        double dblB1;
        double dblB2;
        if (dblh == 90.0) {
            dblA1 = 0.0;
            dblA2 = 0.0;
            dblB1 = dblC - dC;
            dblB2 = dblC + dC;
        } else if (dblh == 270.0) {
            dblA1 = 0.0;
            dblA2 = 0.0;
            dblB1 = -dblC - dC;
            dblB2 = -dblC + dC;
        } else if (dblh == 0.0 || dblh == 180.0) {
            dblA1 = 0.0;
            dblA2 = 0.0;
            dblB1 = -dH;
            dblB2 = dH;
        } else {
            //11/630 approximates pi/180
            double rad = dblh * 11.0 / 630.0;
            double dblHSq = dH * dH;
            double dblCSq = dC * dC;
            double dblDiffSq = dblHSq - dblCSq;
            double dblRoot = Math.sqrt(dblHSq + Math.tan(rad) * dblCSq * Math.tan(rad));
            double dblB1Base = dblC * Math.cos(rad) - Math.sin(rad) * dblDiffSq / dblRoot;
            double dblB2Base = dblC * Math.cos(rad) + Math.sin(rad) * dblDiffSq / dblRoot;
            double dblNum = dblC * dblHSq * Math.cos(rad);
            double dblCoef = Math.cos(rad) * dblHSq * Math.cos(rad) + Math.sin(rad) * dblCSq * Math.sin(rad);
            double dblDen = dblDiffSq * Math.sin(rad) * Math.cos(rad);
            dblB1 = (dblNum - dblB1Base * dblCoef) / dblDen;
            dblA2 = dblC * Math.cos(rad) - Math.sqrt(Math.sin(rad) * dblHSq * Math.sin(rad) + Math.cos(rad) * dblCSq * Math.cos(rad));
            dblA1 = dblC * Math.cos(rad) + Math.sqrt(dblHSq * Math.sin(rad) * Math.sin(rad) + dblCSq * Math.cos(rad) * Math.cos(rad));
            dblB2 = (dblNum - dblB2Base * dblCoef) / dblDen;
        }

        //A1/B1 hold the maximum, A2/B2 the minimum
        if (dblA2 > dblA1) {
            double dblTemp = dblA1;
            dblA1 = dblA2;
            dblA2 = dblTemp;
        }
        if (!(dblB1 > dblB2)) {
            double dblTemp = dblB2;
            dblB2 = dblB1;
            dblB1 = dblTemp;
        }

        double dblLab[] = new double[3];
        // The sensor type given to this method doubles as the sensor name for the illuminant
        // lookup inside convertScale.
        if (!convertScale(strIllObsr + "," + objSensorDetails.sensorType, ColorScales.valid_scales[ColorScales.SCL_CIELCH], ColorScales.valid_scales[ColorScales.SCL_CIELAB], dblLCh, dblLab))
            return false;

        double dAMinus = dblLab[1] - dblA2;
        double dAPlus = dblA1 - dblLab[1];
        double dBMinus = dblLab[2] - dblB2;
        double dBPlus = dblB1 - dblLab[2];

        if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELCH])) {
            pdbAutoTolerances[0] = dL;
            pdbAutoTolerances[1] = dC;
            pdbAutoTolerances[2] = dH;
            pdbAutoTolerances[3] = dL;
            pdbAutoTolerances[4] = dC;
            pdbAutoTolerances[5] = dH;
        } else if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_CIELAB])) {
            pdbAutoTolerances[0] = dL;
            pdbAutoTolerances[1] = dAPlus;
            pdbAutoTolerances[2] = dBPlus;
            pdbAutoTolerances[3] = dL;
            pdbAutoTolerances[4] = dAMinus;
            pdbAutoTolerances[5] = dBMinus;
        } else if (strScale.equals(ColorScales.valid_scales[ColorScales.SCL_BELNETRA])) {
            double dblAutoTolLab[] = new double[3];
            double dblAutoTolHunter[] = new double[3];

            dblAutoTolLab[0] = dL;
            dblAutoTolLab[1] = dAPlus;
            dblAutoTolLab[2] = dBPlus;
            if (!convertScale(strIllObsr + "," + objSensorDetails.sensorType, ColorScales.valid_scales[ColorScales.SCL_CIELAB], ColorScales.valid_scales[ColorScales.SCL_BELNETRA], dblAutoTolLab, dblAutoTolHunter))
                return false;
            pdbAutoTolerances[0] = dblAutoTolHunter[0];
            pdbAutoTolerances[1] = dblAutoTolHunter[1];
            pdbAutoTolerances[2] = dblAutoTolHunter[2];

            dblAutoTolLab[0] = dL;
            dblAutoTolLab[1] = dAMinus;
            dblAutoTolLab[2] = dBMinus;
            if (!convertScale(strIllObsr + "," + objSensorDetails.sensorType, ColorScales.valid_scales[ColorScales.SCL_CIELAB], ColorScales.valid_scales[ColorScales.SCL_BELNETRA], dblAutoTolLab, dblAutoTolHunter))
                return false;
            pdbAutoTolerances[3] = dblAutoTolHunter[0];
            pdbAutoTolerances[4] = dblAutoTolHunter[1];
            pdbAutoTolerances[5] = dblAutoTolHunter[2];
        }
        return true;
    }

    /**
     * Computes an absolute-scale value for the setter-held sensor through
     * AbsoluteScales.hashAbsoluteScales, invoking (name, ill, sensor, out). It does not set
     * mBeginWL, so the begin wavelength from setSensorBeginWL, or whatever an earlier
     * calculateDifference or calculateIndex left, applies.
     */
    @Override
    public boolean calculateAbsoulteScale(String indexName, String strIllObs, double[] pdbAbsSpStandard, double[] pdbIndices) {
        boolean isSuccess = false;
        if (indexName == null || strIllObs == null || pdbAbsSpStandard == null || pdbIndices == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calculateIndex");
            return false;
        }

        if (!validateIllObs(strIllObs))
            return false;

        String strTokens[] = strIllObs.split("/");
        Indices.IlluminantShortName = strTokens[0];
        Indices.IlluminantObserver = strTokens[1];

        SensorDetails objSensorStd = new SensorDetails();
        if (!parseSensorInfo(objSensorStd, pdbAbsSpStandard))
            return false;

        //Get the illuminant
        Illuminant ill = getIlluminant(objSensorStd.sensorType, strIllObs);
        if (ill == null)
            return false;

        if (pdbIndices == null || pdbIndices.length < 1) {
            mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION) + String.format("Index:%s ", indexName);
            return false;
        }

        pdbIndices[0] = 999.99;
        Object invokingArgs[] = new Object[4];
        invokingArgs[0] = indexName;
        invokingArgs[1] = ill;
        invokingArgs[2] = objSensorStd;
        invokingArgs[invokingArgs.length - 1] = pdbIndices;

        Method methodsList[] = AbsoluteScales.class.getMethods();
        for (int ii = 0; ii < methodsList.length; ii++) {
            try {
                // A name missing from the table throws on each pass and is caught, so the method
                // ends with the not-implemented message and false.
                String hashVal = AbsoluteScales.hashAbsoluteScales.get(indexName);
                if (hashVal.equals(methodsList[ii].getName())) {
                    try {
                        Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                        return (Boolean) returnVal;
                    } catch (IllegalArgumentException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + indexName;
                        return isSuccess;
                    } catch (IllegalAccessException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + indexName;
                        return isSuccess;
                    } catch (InvocationTargetException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + indexName;
                        return isSuccess;
                    }
                }
            } catch (Exception e) {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), indexName + "[" + strIllObs + "]");
            }

        }
        return false;
    }

    /**
     * strIndex is "name,second,IllObs" with at least three tokens. A name like "Name [C/2]"
     * supplies the IllObs "C/2" and sets Indices' illuminant fields; the name "Name " is trimmed
     * before lookup. Otherwise the third token is the IllObs, and the static fields keep their
     * earlier values. A second token that parses to 0.0 sets Indices.blnIsStd to true, and nothing
     * here sets it back to false.
     */
    @Override
    public boolean calculateIndex(String strIndex, String strSensorType, String strMode, int nLenseSize, int nBeginWL, int nEndWL, int nInterval, double[] pdbAbsSpStandard, double[] pdbIndices) {
        boolean isSuccess = false;
        if (strIndex == null || strSensorType == null || strMode == null || pdbAbsSpStandard == null || pdbIndices == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcIndex");
            return false;
        }

        String strTokens[] = strIndex.split(",");
        SensorDetails objSensorStd = new SensorDetails();

        if (strTokens.length < 3) {
            mStrErrMsg = mContext.getString(R.string.IDS_INDEX_ID_ERROR) + strIndex;
            return false;
        }

        String strIndexId = strTokens[0]; //index name
        String strIllObs;
        //the index name may carry its own IllObs as "name [IllObs]"
        if (strIndexId.indexOf(" [") != -1) {
            String strIdxTokens[] = strIndexId.split("\\[");
            strIndexId = strIdxTokens[0];
            String strIllInfo = strIdxTokens[1];

            // The last character of the bracket part is dropped, removing the closing ']'.
            strIllObs = strIllInfo.substring(0, strIllInfo.length() - 1);
            String strIllTokens[] = strIllObs.split("\\/");
            Indices.IlluminantShortName = strIllTokens[0];
            Indices.IlluminantObserver = strIllTokens[1];
        } else {
            strIllObs = "";
        }

        if (StringVSIds.parseDoubleValueFromString(strTokens[1].trim()) == 0.0)
            Indices.blnIsStd = true;

        String strIllObserver = strIllObs.equals("") ? strTokens[2] : strIllObs;
        if (!validateIllObs(strIllObserver))
            return false;

        if (!parseSensorInfoNew(strSensorType, strMode, nLenseSize, nBeginWL, nEndWL, nInterval, objSensorStd, pdbAbsSpStandard))
            return false;

        //Get the illuminant
        Illuminant ill = getIlluminant(objSensorStd.sensorType, strIllObserver);
        if (ill == null)
            return false;

        if (pdbIndices == null || pdbIndices.length < 1) {
            mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION) + String.format("Index:%s ", strIndex);
            return false;
        }

        pdbIndices[0] = 999.99;
        Object invokingArgs[] = new Object[3];
        invokingArgs[0] = ill;
        invokingArgs[1] = objSensorStd;
        invokingArgs[invokingArgs.length - 1] = pdbIndices;

        Method methodsList[] = Indices.class.getMethods();
        // The index is matched only by its trimmed name, with no English-name fallback. A missing
        // entry throws on every pass and ends in the not-implemented message.
        String hashVal = strIndexId.trim();
        for (int ii = 0; ii < methodsList.length; ii++) {
            try {
                String strMethodName = methodsList[ii].getName();
                if (Indices.hashValidIndicesTbl.get(hashVal).equals(strMethodName)) {
                    try {
                        Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                        return (Boolean) returnVal;
                    } catch (IllegalArgumentException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + hashVal;
                        return isSuccess;
                    } catch (IllegalAccessException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + hashVal;
                        return isSuccess;
                    } catch (InvocationTargetException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + hashVal;
                        return isSuccess;
                    }
                }
            } catch (Exception e) {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), hashVal);
            }
        }
        return false;
    }

    /**
     * Text-result twin of the overload above: the same parsing of strIndex, with pdbIndices[0]
     * preset to "" and a three-argument (ill, sensor, out) invoke.
     */
    @Override
    public boolean calculateIndex(String strIndex, String strSensorType, String strMode, int nLenseSize, int nBeginWL, int nEndWL, int nInterval, double[] pdbAbsSpStandard, String[] pdbIndices) {
        boolean isSuccess = false;
        if (strIndex == null || strSensorType == null || strMode == null || pdbAbsSpStandard == null || pdbIndices == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcIndex");
            return false;
        }

        String strTokens[] = strIndex.split(",");
        SensorDetails objSensorStd = new SensorDetails();

        if (strTokens.length < 3) {
            mStrErrMsg = mContext.getString(R.string.IDS_INDEX_ID_ERROR) + strIndex;
            return false;
        }

        String strIndexId = strTokens[0]; //index name
        String strIllObs;
        //the index name may carry its own IllObs as "name [IllObs]"
        if (strIndexId.indexOf(" [") != -1) {
            String strIdxTokens[] = strIndexId.split("\\[");
            strIndexId = strIdxTokens[0];
            String strIllInfo = strIdxTokens[1];

            strIllObs = strIllInfo.substring(0, strIllInfo.length() - 1);
            String strIllTokens[] = strIllObs.split("\\/");
            Indices.IlluminantShortName = strIllTokens[0];
            Indices.IlluminantObserver = strIllTokens[1];
        } else {
            strIllObs = "";
        }

        if (StringVSIds.parseDoubleValueFromString(strTokens[1].trim()) == 0.0)
            Indices.blnIsStd = true;

        String strIllObserver = strIllObs.equals("") ? strTokens[2] : strIllObs;
        if (!validateIllObs(strIllObserver))
            return false;

        if (!parseSensorInfoNew(strSensorType, strMode, nLenseSize, nBeginWL, nEndWL, nInterval, objSensorStd, pdbAbsSpStandard))
            return false;

        //Get the illuminant
        Illuminant ill = getIlluminant(objSensorStd.sensorType, strIllObserver);
        if (ill == null)
            return false;

        if (pdbIndices == null || pdbIndices.length < 1) {
            mStrErrMsg = mContext.getString(R.string.INSUFFICIENT_MEMORY_ALLOCATION) + String.format("Index:%s ", strIndex);
            return false;
        }

        pdbIndices[0] = "";
        Object invokingArgs[] = new Object[3];
        invokingArgs[0] = ill;
        invokingArgs[1] = objSensorStd;
        invokingArgs[invokingArgs.length - 1] = pdbIndices;

        Method methodsList[] = Indices.class.getMethods();
        String hashVal = strIndexId.trim();
        for (int ii = 0; ii < methodsList.length; ii++) {
            try {
                if (Indices.hashValidIndicesTbl.get(hashVal).equals(methodsList[ii].getName())) {
                    try {
                        Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                        return (Boolean) returnVal;
                    } catch (IllegalArgumentException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + hashVal;
                        return isSuccess;
                    } catch (IllegalAccessException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + hashVal;
                        return isSuccess;
                    } catch (InvocationTargetException e) {
                        mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + hashVal;
                        return isSuccess;
                    }
                }
            } catch (Exception e) {
                mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), hashVal);
            }
        }
        return false;
    }

    /**
     * Same dispatch as calcSpectralDiff, with explicit sensor fields. Both spectra are shared with
     * their SensorDetails rather than copied.
     */
    @Override
    public boolean calcSpectralDiffNew(String strDiffId, String strSensorTypeStandard, String strModeStandard, int nLenseSizeStandard, int nBeginWLStandard, int nEndWLStandard, int nIntervalStandard, double dblStdAbsSpData[], String strSensorTypeSample, String strModeSample, int nLenseSizeS, int nBeginWLSample, int nEndWLSample, int nIntervalSample, double[] dblSampAbsSpData, double[] dblSpectralDiffs) {
        if (strDiffId == null || strSensorTypeStandard == null || strModeStandard == null || dblStdAbsSpData == null || strSensorTypeSample == null || strModeSample == null || dblSampAbsSpData == null || dblSpectralDiffs == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcIndex");
            return false;
        }

        SensorDetails objSensorSmp = new SensorDetails();
        SensorDetails objSensorStd = new SensorDetails();
        boolean isSuccess = false;
        try {
            if (!parseSensorInfoNew(strSensorTypeStandard, strModeStandard, nLenseSizeStandard, nBeginWLStandard, nEndWLStandard, nIntervalStandard, objSensorStd, dblStdAbsSpData))
                return false;
            if (!parseSensorInfoNew(strSensorTypeSample, strModeSample, nLenseSizeS, nBeginWLSample, nEndWLSample, nIntervalSample, objSensorSmp, dblSampAbsSpData))
                return false;

            Object invokingArgs[] = new Object[3];
            invokingArgs[0] = objSensorStd;
            invokingArgs[1] = objSensorSmp;
            invokingArgs[2] = dblSpectralDiffs;

            Method methodsList[] = SpectralDiffsAndTransformations.class.getMethods();
            for (int ii = 0; ii < methodsList.length; ii++) {
                try {
                    String hashVal = SpectralDiffsAndTransformations.spectralDiffsHashTabel.get(strDiffId);
                    if (hashVal.equals(methodsList[ii].getName())) {
                        try {
                            Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                            return (Boolean) returnVal;
                        } catch (IllegalArgumentException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strDiffId;
                            return isSuccess;
                        } catch (IllegalAccessException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strDiffId;
                            return isSuccess;
                        } catch (InvocationTargetException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strDiffId;
                            return isSuccess;
                        }
                    }
                } catch (Exception e) {
                    mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strDiffId);
                }
            }
        } catch (Exception e) {
            mStrErrMsg = "exception: " + e.getMessage();
        }
        return false;

    }

    /**
     * Like calcSpectralTransformation, but an unknown transformation returns false at once without
     * a message, because the null table entry is checked before the name comparison.
     */
    @Override
    public boolean calcSpectralTransformationNew(String strTransform, String strSensorType, String strMode, int nLenseSize, int nBeginWL, int nEndWL, int nInterval, double[] dblRawAbsSpData, double[] dblTransformAbsSpData) {
        if (strTransform == null || strSensorType == null || strMode == null || dblRawAbsSpData == null || dblTransformAbsSpData == null) {
            mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD) + "%s" + mContext.getString(R.string.IDS_PRECONDITION_FAILED), "calcSpectralTransformation");
            return false;
        }

        SensorDetails objSensorState = null;
        boolean isSuccess = false;
        try {
            objSensorState = new SensorDetails();
            if (!parseSensorInfoNew(strSensorType, strMode, nLenseSize, nBeginWL, nEndWL, nInterval, objSensorState, dblRawAbsSpData))
                return false;

            Object invokingArgs[] = new Object[2];
            invokingArgs[0] = objSensorState.SpectralData;
            invokingArgs[1] = dblTransformAbsSpData;

            Method methodsList[] = SpectralDiffsAndTransformations.class.getMethods();
            for (int ii = 0; ii < methodsList.length; ii++) {
                try {
                    String hashVal = SpectralDiffsAndTransformations.spectralTransformationsHashTbl.get(strTransform);
                    if (hashVal == null)
                        return false;
                    if (hashVal.equals(methodsList[ii].getName())) {
                        try {
                            Object returnVal = methodsList[ii].invoke(null, invokingArgs);
                            return (Boolean) returnVal;
                        } catch (IllegalArgumentException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_ARGUMENTS_PASSING_TO_METHOD) + strTransform;
                            return isSuccess;
                        } catch (IllegalAccessException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_ACCESS_EXCEPTION) + strTransform;
                            return isSuccess;
                        } catch (InvocationTargetException e) {
                            mStrErrMsg = mContext.getString(R.string.ILLEGAL_TARGET_EXCEPTION) + strTransform;
                            return isSuccess;
                        }
                    }
                } catch (Exception e) {
                    mStrErrMsg = String.format(mContext.getString(R.string.IDS_METHOD_NOT_IMPLEMENTED), strTransform);
                }

            }
        } catch (Exception e) {
            mStrErrMsg = "exception: " + e.getMessage();
        }
        return false;
    }

    /**
     * Stores the given fields and shares the data array as both SpectralData and DataArray, so the
     * methods invoked see the caller's array itself. Any BeginWL other than -1 requires the data
     * length to match the range.
     */
    private boolean parseSensorInfoNew(String strSensorType, String strMode, int nLeanseSize, int nBeginWL, int nEndWL, int nInterval, SensorDetails objSensorDetails, double[] pdbAbsSpData) {
        objSensorDetails.sensorType = strSensorType;
        objSensorDetails.Mode = strMode;
        objSensorDetails.LensSize = nLeanseSize;
        objSensorDetails.BeginWL = nBeginWL;
        objSensorDetails.EndWL = nEndWL;
        objSensorDetails.Interval = nInterval;
        if (nBeginWL != -1) { //BeginWL of -1 marks tristimulus data, no length validation required

            if (!validateSensorDataLength(objSensorDetails.EndWL, objSensorDetails.BeginWL, objSensorDetails.Interval, pdbAbsSpData.length))
                return false;
        }

        objSensorDetails.SpectralData = pdbAbsSpData;
        objSensorDetails.DataArray = pdbAbsSpData;
        return true;
    }

    /**
     * No null or IllObs checks happen here: the sensor fields are parsed and CalculateCMCEllipse
     * does the rest.
     */
    @Override
    public boolean calcEllipsePlotPointsNew(String strIllobs, String strSensorName, String strMode, int nLenseSize, int nBeginWL, int nEndWL, int nInterval, double[] dblAbsSpData, EllipsePoints ellipsePoints) {
        SensorDetails objSensorDetails = new SensorDetails();
        if (!parseSensorInfoNew(strSensorName, strMode, nLenseSize, nBeginWL, nEndWL, nInterval, objSensorDetails, dblAbsSpData))
            return false;
        return CalculateCMCEllipse(objSensorDetails, ellipsePoints, strIllobs);
    }

    /**
     * Same ellipse as calcEllipsePlotPoints, but the result goes into EllipsePoints.
     * nNumberOfPoints is first read as the capacity the caller allows, at least 100 or 360
     * depending on the sign test, and then overwritten with the count produced. Fresh x and y
     * arrays of that size are allocated here, and pi comes from acos(-1).
     */
    boolean CalculateCMCEllipse(SensorDetails objSensorDetails, IColorCalculator.EllipsePoints ellipsePoints, String strIllObs) {
        Illuminant ill = new Illuminant();
        ill = getIlluminant(objSensorDetails.sensorType, strIllObs);
        if (ill == null)
            return false;
        double dblLCh[] = new double[3];
        //Calculate the LCh values
        if (ColorScales.CIELCh(ill, objSensorDetails, dblLCh) == false)
            return false;

        double dblh = dblLCh[2];
        double ddpi = Math.acos(-1.0);

        dblh = dblh * ddpi / (180.0);
        ComputeDeltaECMC objCMC = new ComputeDeltaECMC(dblLCh[1], dblh, 1.0, 1.0, 1.0);

        double da1bLab[] = new double[4];
        double temp;
        temp = (objCMC.Get_p()) * (objCMC.Get_r());
        double h2 = 0.0;

        // With 100 points, d1 runs from 0 to 24, so unit runs from 0 to 1 and c = 1 - cos(unit*pi)
        // goes from 0 to 2. The mirrored writes at i, 49 - i, 99 - i and 50 + i fill all 100
        // slots.
        if (!(temp < 0.0)) {
            if (ellipsePoints.nNumberOfPoints < 100) {
                return false;
            }
            ellipsePoints.nNumberOfPoints = 100.0;

            temp = objCMC.Get_epsilon();
            double h1 = dblh - temp;
            double d1 = 0.0;

            ellipsePoints.xValues = new double[(int) ellipsePoints.nNumberOfPoints];
            ellipsePoints.yValues = new double[(int) ellipsePoints.nNumberOfPoints];
            for (int i = 0; i < ellipsePoints.nNumberOfPoints / 4.0; i++) {
                double unit = d1 * 4.0 / (ellipsePoints.nNumberOfPoints - 4.0);
                // Writes two info-level log lines per pass, 50 per 100-point ellipse.
                Log.i("step", Double.toString(unit));
                double c = 1.0 - Math.cos(unit * ddpi);
                h2 = h1 + c * temp;
                Log.i("h2", Double.toString(h2));
                objCMC.GetCMC_ab(da1bLab, h2);

                ellipsePoints.xValues[i] = da1bLab[0];
                ellipsePoints.yValues[i] = da1bLab[1];

                ellipsePoints.xValues[(int) (ellipsePoints.nNumberOfPoints / 2.0 - 1.0 - i)] = da1bLab[0];
                ellipsePoints.yValues[(int) (ellipsePoints.nNumberOfPoints / 2.0 - 1.0 - i)] = da1bLab[1];

                ellipsePoints.xValues[(int) (ellipsePoints.nNumberOfPoints - 1.0 - i)] = da1bLab[2];
                ellipsePoints.yValues[(int) (ellipsePoints.nNumberOfPoints - 1.0 - i)] = da1bLab[3];

                ellipsePoints.xValues[(int) (ellipsePoints.nNumberOfPoints / 2.0 + i)] = da1bLab[2];
                ellipsePoints.yValues[(int) (ellipsePoints.nNumberOfPoints / 2.0 + i)] = da1bLab[3];
                d1 += 1.0;
            }
        }
        else {
            if (ellipsePoints.nNumberOfPoints < 360.0) {
                return false;
            }
            // The count is fixed at 360 one-degree steps, whatever larger capacity the caller
            // allowed.
            ellipsePoints.nNumberOfPoints = 360.0;
            double fdelta = ddpi;
            fdelta = fdelta / 180.0;
            double fTheta = 0.0;

            ellipsePoints.xValues = new double[(int) ellipsePoints.nNumberOfPoints];
            ellipsePoints.yValues = new double[(int) ellipsePoints.nNumberOfPoints];
            for (int i = 0; i < ellipsePoints.nNumberOfPoints; ++i) {
                objCMC.GetCMC_ab(da1bLab, fTheta);

                ellipsePoints.xValues[i] = da1bLab[0];
                ellipsePoints.yValues[i] = da1bLab[1];
                fTheta += fdelta;
            }
        }

        // Same lightness rule as calcEllipsePlotPoints: above 16 the formula is used, otherwise
        // 0.511. The result is stored in dblLightTol.
        double dblL = dblLCh[0];
        if (dblL > 16.0) {
            ellipsePoints.dblLightTol = ((0.040975 * dblL) / (1.0 + (0.01765 * dblL)));
        }

        else

        {
            ellipsePoints.dblLightTol = 0.511;
        }

        return true;
    }

    /**
     * Formats the resource text with no arguments, so only format escapes such as %% are resolved.
     * It needs the context from initializeCC.
     */
    @Override
    public String getDefaultColorScale()
    {
        return String.format(mContext.getString(R.string.IDS_DEFAULT_SCALE));
    }

    @Override
    public String getDefaultIllObs()
    {
        return String.format(mContext.getString(R.string.IDS_DEFAULT_ILLOBS));
    }

    /**
     * Difference labels of the default scale; if that scale's labels are L*, a*, b*, this gives
     * dL*, da*, db*.
     */
    @Override
    public String[] getDefaultDifferences()
    {
        return  getScaleDiffLabels(getDefaultColorScale());
    }

    @Override
    public String[] getDefaultIndices()
    {
        return null;
    }

    /**
     * Non-string indices get a "d" prefix, so "Name" gives "dName"; string indices and null give
     * the empty string.
     */
    @Override
    public String getDifference(String strIndex) {
        if(strIndex != null && !isStringIndex(strIndex))
            return "d"+strIndex;
        return "";
    }

    /**
     * Exact case-insensitive matches on full names, including the bracketed IllObs, so a name with
     * another IllObs or extra spaces does not count. A null argument throws.
     */
    @Override
    public boolean isHazeDifference(String strDiff)
    {
        return  (strDiff.equalsIgnoreCase("dHaze% [C/2]") || strDiff.equalsIgnoreCase("dHaze% [A/2]") || strDiff.equalsIgnoreCase("dHaze% [D65/10]")
                ||
                strDiff.equalsIgnoreCase("dNTU-10mm [D65/10]") || strDiff.equalsIgnoreCase("dNTU-10mm Macro [D65/10]") || strDiff.equalsIgnoreCase("dNTU 2R/4R Vial [D65/10]") ||
                strDiff.equalsIgnoreCase("dEPOP-10mm [D65/10]") ||
                strDiff.equalsIgnoreCase("dEPOP* 10mm [D65/10]") ||
                strDiff.equalsIgnoreCase("dHaze%* [C/2]") || strDiff.equalsIgnoreCase("dHaze%* [A/2]") || strDiff.equalsIgnoreCase("dHaze%* [D65/10]")
                ||
                strDiff.equalsIgnoreCase("dNTU* 10mm [D65/10]") || strDiff.equalsIgnoreCase("dNTU* 10mm Macro [D65/10]") || strDiff.equalsIgnoreCase("dNTU* 2R/4R Vial [D65/10]"));
    }

    /**
     * Same matching rules as isHazeDifference, applied to index names without the d prefix.
     */
    @Override
    public boolean isHazeIndex(String strIndex) {
        return (strIndex.equalsIgnoreCase("Haze% [C/2]") || strIndex.equalsIgnoreCase("Haze% [A/2]") || strIndex.equalsIgnoreCase("Haze% [D65/10]")
                ||
                strIndex.equalsIgnoreCase("NTU-10mm [D65/10]") || strIndex.equalsIgnoreCase("NTU 2R/4R Vial [D65/10]") ||
                strIndex.equalsIgnoreCase("EPOP-10mm [D65/10]") ||
                strIndex.equalsIgnoreCase("EPOP* 10mm [D65/10]") ||
                strIndex.equalsIgnoreCase("Haze%* [C/2]") || strIndex.equalsIgnoreCase("Haze%* [A/2]") || strIndex.equalsIgnoreCase("Haze%* [D65/10]")
                ||
                strIndex.equalsIgnoreCase("NTU* 10mm [D65/10]") || strIndex.equalsIgnoreCase("NTU* 2R/4R Vial [D65/10]"));
    }

    /**
     * Case-sensitive substring test, so any name containing "Gardner" counts, whatever its IllObs.
     */
    @Override
    public boolean isGardnerDifference(String strDiff) {
        return strDiff.contains("Gardner");
    }

    @Override
    public boolean isGardnerIndex(String strIndex) {
        return strIndex.contains("Gardner");
    }

    /**
     * Path lengths are stored statically in Indices, so every calculation shares them until they
     * are changed.
     */
    @Override
    public void setCellPathLength(double dblCellPathLength)
    {
        Indices.setCellPathLength(dblCellPathLength);
    }

    @Override
    public double getCellPathLength()
    {
        return Indices.getCellPathLength();
    }

    @Override
    public void setReportPathLength(double dblReportPathLength)
    {
        Indices.setReportPathLength(dblReportPathLength);
    }

    @Override
    public double getReportPathLength()
    {
        return Indices.getReportPathLength();
    }

    //endregion

}
