/*
 * Computes colour indices from a measured sample and an illuminant, and keeps the static tables
 * that say which indices exist and which sensors offer them. Each index method takes an Illuminant
 * and a SensorDetails, writes its result into slot 0 of an output array, and returns false on
 * failure, often after putting a localised text into ColorCalculator.mStrErrMsg. Most build on
 * ColorScales (XYZ, Yxy, CIELAB, L*C*h) and rescale transmittance to a reference path by T^(ref /
 * mm) on a clone. The pharmacopoeia, LovibondColor and AOCSColor methods match the sample against
 * standards from IndicesData by CIEDE2000 or by xy distance. initializeIndicesList must run before
 * getValidIndicesBySensor(String) and GetIndicesLabelsBySensorName. IlluminantShortName and
 * IlluminantObserver must describe the current illuminant before the whiteness, tint and YI
 * methods run, because those methods read them instead of theIllum.
 */
package com.belnetra.essentials.colorcalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.colorcalculatorinterface.R;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/*
 This class file holds all the methods to calculate indices and the list from which used by the 
 Calculator to calculate the indices
 */
public class Indices {
    /**
     * Maps an index name, without path or illuminant suffix, to the name of the method in this
     * class that computes it, for example "Iodine" to "calcIodine". Only
     * initializeDefaultIndicesHashTable fills it, and it clears the table first, so repeated calls
     * do not pile up entries. Every key and value put here is a non-null literal, which Hashtable
     * requires.
     */
    protected static Hashtable<String,String> hashValidIndicesTbl = new Hashtable<String,String>();
    /**
     * These three strings are reset to empty by initializeDefaultIndicesHashTable; nothing else in
     * the shown code writes them.
     */
    protected static String strReflectanceModeOnlyIndices = new String();
    protected static String strTransmittanceModeOnlyIndices = new String();
    protected static String strNumericModeIndices = new String();
    /**
     * The tint, whiteness and YI E313 methods gate on this static name ("D65", "D50" or "C")
     * rather than on theIllum, so it must match the illuminant before they run. While it is empty,
     * every one of those gates fails and the index returns false.
     */
    protected static String IlluminantShortName = new String();
    /**
     * Read only by YI_E313_96, which pairs it with IlluminantShortName to choose its X and Z
     * coefficients; only "2" and "10" select a coefficient pair.
     */
    protected static String IlluminantObserver = new String();
    protected static boolean blnIsStd = false;
    static double mReportLen;    // used by AOCS and Lovibond
    /**
     * Holds the last cell path length. It is set either through setCellPathLength or as a side
     * effect of LovibondColor and AOCSColor, which overwrite both this field and mReportLen from
     * their preferences whenever their measure-glass flag is off.
     */
    static double mCellLength = 0.0;
    /**
     * Rebuilt by initializeIndicesList. getValidIndicesBySensor() returns this same list object,
     * so a caller that changes it also changes what getCustomIndexIllobs and isDefaultIndex
     * search.
     */
    public static ArrayList<IndexInfo> marrIndexInfo = new ArrayList<IndexInfo>();
    // This data is used to get the indices that can be calculated for the sensortype.  
    protected static String arrIndices[] = new String[marrIndexInfo.size()];
    /**
     * Flat table read by the three scanners below. It is a run of groups: each group holds
     * illuminant/observer tags closed by "", then sensor names closed by "". A group with no tags
     * starts directly with "". Each sensor entry lines up, in order, with the next entry of
     * arrIndices. The scanners test for "" with == and !=, which compare references, so empty
     * entries must stay the literal "". The array must also end with "", or the tag loop reads
     * past its end.
     */
    public static String mValidIndices[] = new String[]{
            "C/2", "", "VISTA", "", "C/2", "", "VISTA", "", "C/2", "", "VISTA", "", "",
            "VISTA", "", "", "VISTA", "", "", "VISTA", "", "C/2", "", "VISTA", "", "C/2", "D65/10", "A/2", "", "VISTA",
            "", "D65/10", "", "VISTA", "", "D65/10", "", "VISTA", "", "C/2", "D65/10", "A/2", "", "VISTA", "", "C/2",
            "", "VISTA", "", "C/2", "D65/10", "", "VISTA", "", "C/2", "D65/10", "", "VISTA", "", "C/2", "", "VISTA", "",
            "C/2", "", "VISTA", "", "C/2", "", "VISTA", "", "C/2", "", "VISTA", "", "C/2", "", "VISTA", "", "C/2", "",
            "VISTA", "", "C/2", "", "VISTA", "", "C/2", "", "VISTA", "", "C/2", "", "VISTA", "", "D65/10", "", "VISTA",
            "", "C/2", "", "VISTA", "", "", "VISTA", ""
    };
    /**
     * Names treated as custom by isCustomIndex, matched exactly and case-sensitively. Some of
     * them, such as Transmittance and Absorbance, have no row in marrIndexInfo.
     */
    public static String [] arrCustomIndices = new String[]
            {
                    "APHA","ASBC","ASTM D1500", "Chinese Acid Wash Color", "EBC", "EP", "EP_2.2.2", "EP_B", "EP_BY", "EP_GY", "EP_R",
                    "EP_Y", "FAC-10mm", "Gardner", "ICUMSA 420", "ICUMSA 560", "Iodine", "JP", "Saybolt",
                    "USP", "Transmittance", "Absorbance", "CP", "CP_GY", "CP_YG", "CP_Y", "CP_OY", "CP_OR", "CP_BR", "CP_0901"
            };
    int nValidIndices = mValidIndices.length;


    /**
     * Empties marrIndexInfo and refills it in a fixed order, then rebuilds arrIndices from the
     * display names. arrIndices starts with length zero because marrIndexInfo is empty when the
     * class loads, so anything that indexes it needs this call first.
     */
    public static void initializeIndicesList() {
        IndexInfo index;
        // Clearing first means a second call rebuilds the same list instead of doubling it.
        marrIndexInfo.clear();
        // Each call passes, in order, a display name, an index name, the illuminant/observer tag,
        // a path length in millimetres as text ("-1" where the name carries no path), "Vial" or
        // "", and a flag. Every row with a numeric path has the flag true; among the "-1" rows
        // only Excitation Purity has it true.
        index = IndexInfo.setIndexDetails("ADMI-10mm [C/2]","ADMI-10mm [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("ADMI-50mm [C/2]","ADMI-50mm [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("AOCS R [C/2]","AOCS R [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("AOCS Y [C/2]","AOCS Y [C/2]","C/2","-1","",false);marrIndexInfo.add(index);
        // The APHA rows share the index name "APHA" and differ only in their path text: 10, 20, 24
        // (the vial) and 50. These are the same four lengths that APHA handles as separate cases.
        index = IndexInfo.setIndexDetails("APHA-10mm [C/2]","APHA","C/2","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("APHA-20mm [C/2]","APHA","C/2","20","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("APHA-24mm Vial [C/2]","APHA","C/2","24","Vial",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("APHA-50mm [C/2]","APHA","C/2","50","",true); marrIndexInfo.add(index);
        // Rows with an empty tag (ASBC, ASTM D1500, EBC, ICUMSA) have no bracket in their display
        // name, and getCustomIndexIllobs returns "" for them.
        index = IndexInfo.setIndexDetails("ASBC Turbidity","ASBC Turbidity","","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("ASBC-10mm","ASBC","","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("ASTM D1500-10mm","ASTM D1500","","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("ASTM D1500-24mm Vial","ASTM D1500","","24","Vial",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("ASTM D1500-33mm","ASTM D1500","","33","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("ASTM D1500 Dilution Factor","ASTM D1500 Dilution Factor","","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Chinese Acid Wash Color-10mm [C/2]","Chinese Acid Wash Color","C/2","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("CP-10mm [D65/10]","CP","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("CP_GY-10mm [D65/10]","CP_GY","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("CP_YG-10mm [D65/10]","CP_YG","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("CP_Y-10mm [D65/10]","CP_Y","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("CP_OY-10mm [D65/10]","CP_OY","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("CP_OR-10mm [D65/10]","CP_OR","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("CP_BR-10mm [D65/10]","CP_BR","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("CP_0901-10mm [D65/10]","CP_0901","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EBC-10mm","EBC","","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EP-10mm [D65/10]","EP","D65/10","10","",true); marrIndexInfo.add(index);
        // The two 2R/4R vial rows give 14 as their path, the same value that EP_2R4R passes to
        // EuropeanPharmacopoeiaColor_New.
        index = IndexInfo.setIndexDetails("EP 2R/4R Vial [D65/10]","EP","D65/10","14","Vial",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EP_2.2.2-10mm [D65/10]","EP_2.2.2","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EP_2.2.2 2R/4R Vial [D65/10]","EP_2.2.2","D65/10","14","Vial",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EP_B-10mm [D65/10]","EP_B","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EP_BY-10mm [D65/10]","EP_BY","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EP_GY-10mm [D65/10]","EP_GY","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EP_R-10mm [D65/10]","EP_R","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EP_Y-10mm [D65/10]","EP_Y","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("EPOP-10mm [D65/10]","EPOP-10mm","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Excitation Purity","Excitation Purity","","-1","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("FAC-10mm [C/2]","FAC-10mm","C/2","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Gardner-10mm [C/2]","Gardner","C/2","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Gardner-20mm [C/2]","Gardner","C/2","20","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Gardner-24mm Vial [C/2]","Gardner","C/2","24","Vial",true); marrIndexInfo.add(index);
        // The Haze, Y Transmission, WI and YI rows repeat once per illuminant and keep the bracket
        // in the index name as well, so each illuminant variant is its own index name.
        index = IndexInfo.setIndexDetails("Haze% [A/2]","Haze% [A/2]","A/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Haze% [C/2]","Haze% [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Haze% [D65/10]","Haze% [D65/10]","D65/10","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Iodine-10mm [C/2]","Iodine","C/2","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("ICUMSA 420-10mm","ICUMSA 420","","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("ICUMSA 560-10mm","ICUMSA 560","","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("JP-10mm [D65/10]","JP","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Lov R [C/2]","Lov R [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Lov Y [C/2]","Lov Y [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Lov B [C/2]","Lov B [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Lov N [C/2]","Lov N [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        // The NTU rows also keep the bracket in their index name, whereas hashValidIndicesTbl keys
        // them without it.
        index = IndexInfo.setIndexDetails("NTU-10mm [D65/10]","NTU-10mm [D65/10]","D65/10","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("NTU 2R/4R Vial [D65/10]","NTU 2R/4R Vial [D65/10]","D65/10","-1","Vial",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("OffHue [C/2]","OffHue [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Saybolt-50mm [C/2]","Saybolt","C/2","50","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("USP-10mm [D65/10]","USP","D65/10","10","",true); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("WI E313 [C/2]","WI E313 [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("WI E313 [D65/10]","WI E313 [D65/10]","D65/10","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Y Transmission [A/2]","Y Transmission [A/2]","A/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Y Transmission [C/2]","Y Transmission [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("Y Transmission [D65/10]","Y Transmission [D65/10]","D65/10","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("YI D1925 [C/2]","YI D1925 [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("YI E313 [C/2]","YI E313 [C/2]","C/2","-1","",false); marrIndexInfo.add(index);
        index = IndexInfo.setIndexDetails("YI E313 [D65/10]","YI E313 [D65/10]","D65/10","-1","",false); marrIndexInfo.add(index);
        // the names that getValidIndicesBySensor(String) hands out
        arrIndices = new String[marrIndexInfo.size()];
        // arrIndices[i] is the display name of marrIndexInfo entry i, so both share one order; the
        // scanners rely on the sensor entries of mValidIndices following that same order.
        for (int i = 0; i < arrIndices.length; i++)
            arrIndices[i] = marrIndexInfo.get(i).getDispName();
    }

    // Creates a hashtable with the indice method first
    protected static void initializeDefaultIndicesHashTable()
    {
        // Cleared on each call so the table always starts from the same state.
        strReflectanceModeOnlyIndices = "";
        strTransmittanceModeOnlyIndices = "";
        strNumericModeIndices = "";

        // This is a Hash Table that will be used to store the indice names and their corresponding indice methods
        hashValidIndicesTbl.clear();
        // Keys carry neither a path nor an illuminant bracket. For example, "Haze%" appears here
        // once, while marrIndexInfo names Haze% [A/2], [C/2] and [D65/10] separately, and
        // APHA-10mm through APHA-50mm all share the key "APHA".
        hashValidIndicesTbl.put("ADMI-10mm", "ADMI10");
        hashValidIndicesTbl.put("ADMI-50mm", "ADMI50");
        hashValidIndicesTbl.put("ASBC", "ASBC");
        hashValidIndicesTbl.put("EBC", "EBC");
        hashValidIndicesTbl.put("ASBC Turbidity", "ASBCTurbidity");
        hashValidIndicesTbl.put("Haze%","Haze");
        hashValidIndicesTbl.put("NTU-10mm","NTU10");
        hashValidIndicesTbl.put("NTU 2R/4R Vial","NTU_2R4R");
        hashValidIndicesTbl.put("Y Transmission","YTrans");
        hashValidIndicesTbl.put("YI D1925","YI_D1925");
        hashValidIndicesTbl.put("YI E313","YI_E313_96");
        hashValidIndicesTbl.put("WI E313","WI_E313_96");
        // Values are method names and often differ from the key by a prefix or suffix, as here and
        // in "OffHue" to "calcOffHue".
        hashValidIndicesTbl.put("Iodine","calcIodine");
        hashValidIndicesTbl.put("Lov R","LovibondColor_R");
        hashValidIndicesTbl.put("Lov Y","LovibondColor_Y");
        hashValidIndicesTbl.put("Lov B","LovibondColor_B");
        hashValidIndicesTbl.put("Lov N","LovibondColor_N");
        hashValidIndicesTbl.put("EPOP-10mm","EPOP10");
        hashValidIndicesTbl.put("AOCS R","AOCSColor_R");
        hashValidIndicesTbl.put("AOCS Y","AOCSColor_Y");
        hashValidIndicesTbl.put("Chinese Acid Wash Color", "ChineseAcidWashColor");
        hashValidIndicesTbl.put("APHA", "APHA");
        hashValidIndicesTbl.put("ASTM D1500", "ASTM_D1500");
        hashValidIndicesTbl.put("EP", "EP");
        hashValidIndicesTbl.put("EP_B", "EP_B");
        hashValidIndicesTbl.put("EP_BY", "EP_BY");
        hashValidIndicesTbl.put("EP_GY", "EP_GY");
        hashValidIndicesTbl.put("EP_R", "EP_R");
        hashValidIndicesTbl.put("EP_Y", "EP_Y");
        hashValidIndicesTbl.put("EP_2.2.2", "EP_222");
        // Both vial names resolve to the same method names as their 10 mm forms, "EP" and
        // "EP_222", so only the arguments given to that method can tell them apart.
        hashValidIndicesTbl.put("EP 2R/4R Vial", "EP");
        hashValidIndicesTbl.put("EP_2.2.2 2R/4R Vial", "EP_222");
        hashValidIndicesTbl.put("FAC-10mm", "FAC_calc");
        hashValidIndicesTbl.put("Gardner", "Gardner");
        hashValidIndicesTbl.put("ICUMSA 420", "calcICUMSA_420");
        hashValidIndicesTbl.put("ICUMSA 560", "calcICUMSA_560");
        hashValidIndicesTbl.put("JP", "JP");
        hashValidIndicesTbl.put("Saybolt", "Saybolt");
        hashValidIndicesTbl.put("USP", "USP");
        // Transmittance and Absorbance have method names here but no rows in marrIndexInfo; they
        // appear in arrCustomIndices instead.
        hashValidIndicesTbl.put("Transmittance", "calcTransmittance");
        hashValidIndicesTbl.put("Absorbance", "calcAbsorbance");
        hashValidIndicesTbl.put("CP", "CP");
        hashValidIndicesTbl.put("CP_GY", "CP_GY");
        hashValidIndicesTbl.put("CP_YG", "CP_YG");
        hashValidIndicesTbl.put("CP_Y", "CP_Y");
        hashValidIndicesTbl.put("CP_OY", "CP_OY");
        hashValidIndicesTbl.put("CP_OR", "CP_OR");
        hashValidIndicesTbl.put("CP_BR", "CP_BR");
        hashValidIndicesTbl.put("CP_0901", "CP_0901");
        hashValidIndicesTbl.put("ASTM D1500 Dilution Factor","ASTMD1500DilutionFactor");
        hashValidIndicesTbl.put("Excitation Purity","ExcitationPurity");
        hashValidIndicesTbl.put("OffHue","calcOffHue");
    }


    /**
     * A value set here lasts only until LovibondColor or AOCSColor runs with its measure-glass
     * preference off, because both reload this field from preferences.
     */
    public static void setCellPathLength(double dblInput) {
        mCellLength =  dblInput;
    }

    public static double getCellPathLength() {
        return mCellLength;
    }
    /**
     * Same caveat as setCellPathLength: LovibondColor and AOCSColor replace this value from their
     * own preferences.
     */
    public static void setReportPathLength(double dblInput) {
        mReportLen = dblInput;
    }

    public static double getReportPathLength() {
        return mReportLen;
    }

    /**
     * Searches marrIndexInfo linearly by index name, not display name, and the first match wins.
     * For a shared name such as "APHA" it returns the tag of the first row, "C/2". It returns ""
     * when the name is absent, when the list has not been built yet, and for rows whose tag is
     * empty, such as "EBC".
     */
    public static String getCustomIndexIllobs(String indexName)
    {
        String illObs = "";
        for(IndexInfo index: marrIndexInfo)
        {
            if (index.getIndex().equals(indexName)) {
                illObs = index.getIllObs();
                break;
            }
        }
        return illObs;
    }

    // mValidIndices holds groups of illuminant/observer entries followed by groups of sensor names,
    // each group terminated by an empty string.
    public static int NumValidIndicesBySensor(String sensorName, String illObs) {
        // Counts the sensor entries equal to sensorName whose group either has no tags or includes
        // illObs; both comparisons ignore case. A group with several tags counts once, not once
        // per tag. Example: for a first group of "C/2", "", one sensor entry and "", a matching
        // sensor is counted with illObs "c/2" but not with "D65/10".
        int numValidIndices = 0;
        int pos1 = 0;
        int pos2;
        // pos1 walks the tag run of the current group while pos2 stays one ahead. After the tag
        // loop, pos1 sits on the closing "" and pos2 on the first sensor entry. Trace for the
        // first group: pos1 goes from 0 to 1 and pos2 from 1 to 2, the sensor entry is at 2, its
        // closing "" at 3, and the next group starts at 4.
        while (pos1 < mValidIndices.length) {
            int illumCount = 0;
            boolean blnIllumFound = false;
            pos2 = pos1 + 1;
            while (mValidIndices[pos1] != "") {
                if (mValidIndices[pos2 - 1].equalsIgnoreCase(illObs)) {
                    blnIllumFound = true;
                }
                illumCount++;
                pos2++;
                pos1++;
            }

            boolean blnIlluminantEmpty = illumCount == 0;
            // Reached only when a tag run ends on the last element, which leaves no sensor run to
            // scan.
            if (pos2 == mValidIndices.length) {
                return numValidIndices;
            }

            if (mValidIndices[pos2 - 1] == "") {
                // The pos2 + 1 bound stops before the final element, which the table keeps as a
                // closing "", so the scan never goes past the end.
                while (mValidIndices[pos2] != "" && pos2 + 1 != mValidIndices.length) {
                    if (mValidIndices[pos2].equalsIgnoreCase(sensorName) && (blnIlluminantEmpty || blnIllumFound)) {
                        numValidIndices++;
                    }
                    pos2++;
                }
                // Steps over the closing "" of the sensor run, landing on the next group's first
                // tag or on its empty tag run.
                pos1 = pos2 + 1;
            } else {
                pos1 = pos2;
            }
        }
        return numValidIndices;
    }

    /**
     * Lists every index label a sensor can produce. indicesIndex moves on for every sensor entry
     * scanned, matched or not, which keeps it aligned with arrIndices. A match in a group with
     * tags adds one "name [tag]" per tag; a match in a tagless group adds the bare name. For a
     * matched name X in a group "C/2", "D65/10", "", the result gets "X [C/2]" and "X [D65/10]".
     * It returns null when nothing matches or when an exception occurs, for example when
     * arrIndices is shorter than the number of sensor entries.
     */
    public static String [] getValidIndicesBySensor(String sensorName)
    {
        int pos1 = 0;
        int pos2;
        int indicesIndex = 0;
        boolean blnIlluminantNeeded;
        ArrayList<String> arrIllum = new ArrayList<String>();
        ArrayList<String> validIndices = new ArrayList<String>();
        String [] validIndicesBySensor = null;
        try {
            while (pos1 < mValidIndices.length) {
                blnIlluminantNeeded = false;
                pos2 = pos1 + 1;
                while (mValidIndices[pos1] != "") {
                    // Every tag of the group is collected, because a match emits one label per
                    // tag.
                    arrIllum.add(mValidIndices[pos2 - 1]);
                    blnIlluminantNeeded = true;
                    pos2++;
                    pos1++;
                }
                if (pos2 == mValidIndices.length) {
                    break;
                }
                if (mValidIndices[pos2 - 1] == "") {
                    while (mValidIndices[pos2] != "" && pos2 + 1 != mValidIndices.length) {
                        if (mValidIndices[pos2].equalsIgnoreCase(sensorName)) {
                            if (blnIlluminantNeeded) {
                                for (int i = 0; i < arrIllum.size(); i++) {
                                    validIndices.add(arrIndices[indicesIndex] + " [" + arrIllum.get(i) + "]");
                                }
                            } else {
                                validIndices.add(arrIndices[indicesIndex]);
                            }
                        }
                        indicesIndex++;
                        pos2++;
                    }
                    pos1 = pos2 + 1;
                } else {
                    pos1 = pos2;
                }

                // Tags belong to one group only; without this clear, the next tagged group would
                // also emit the tags of earlier groups.
                arrIllum.clear();
            }
            // An empty result leaves validIndicesBySensor null rather than an empty array, so
            // callers must check for null in either case.
            if (validIndices.size() > 0) {
                validIndicesBySensor = new String[validIndices.size()];
                validIndices.toArray(validIndicesBySensor);
            }
        }
        catch (Exception ex)
        {
            Log.d("",ex.getMessage());
            return null;
        }
        return validIndicesBySensor;
    }
    
  /**
   * Returns the live list, not a copy; it is empty until initializeIndicesList has run.
   */
  public static ArrayList<IndexInfo> getValidIndicesBySensor(){
      return marrIndexInfo;
  }

    // Fills indiceStrArray with the labels of the indices available for a sensor and an illuminant/observer,
    // storing at most nSize entries. Returns 1 on success and 0 on failure.
    public static int GetIndicesLabelsBySensorName(String sensorName, String illObs, String[] indiceStrArray, int nSize) {
        // Writes at most nSize labels into indiceStrArray, from slot 0, and leaves the remaining
        // slots untouched. A matched entry becomes "name [illObs]" when illObs is among its
        // group's tags, and the bare name when the group has no tags; nothing is written when the
        // tags exclude illObs. indicesIndex advances only on a match that still fits, so it counts
        // matched entries, not table positions. The method returns 1 even when nothing was
        // written; 0 means an exception, such as an array shorter than nSize.
        try {
            int pos1 = 0;
            int pos2;
            int indicesIndex = 0;
            int indicesCount = 0;

            while (pos1 < mValidIndices.length) {
                int illumCount = 0;
                boolean blnIlluminantNeeded = false;
                pos2 = pos1 + 1;
                while (mValidIndices[pos1] != "") {
                    // Here blnIlluminantNeeded means illObs was found among this group's tags;
                    // illumCount separately records whether the group has any tags at all.
                    if (mValidIndices[pos2 - 1].equalsIgnoreCase(illObs)) {
                        blnIlluminantNeeded = true;
                    }
                    illumCount++;
                    pos2++;
                    pos1++;
                }

                // A tag run that ends at the array's end leaves nothing more to scan, so the
                // labels written so far stand.
                if (pos2 == mValidIndices.length) {
                    return 1;
                }

                if (mValidIndices[pos2 - 1] == "") {
                    while (mValidIndices[pos2] != "" && pos2 + 1 != mValidIndices.length) {
                        if (mValidIndices[pos2].equalsIgnoreCase(sensorName) && indicesCount < nSize) {
                            if (blnIlluminantNeeded) {
                                indiceStrArray[indicesCount++] = arrIndices[indicesIndex] + " [" + illObs + "]";

                            } else if (illumCount == 0) {
                                indiceStrArray[indicesCount++] = arrIndices[indicesIndex];
                            }
                            indicesIndex++;
                        }
                        pos2++;
                    }

                    pos1 = pos2 + 1;
                } else {
                    pos1 = pos2;
                }
            }
            return 1;
        }
        catch (Exception ex){
            Log.d("",ex.getMessage());
            return 0;
        }
    }

    /*
        Returns in dblPurity[0] the excitation purity of the sample with respect to the
        white point associated with the illuminant and the current observer.
        If no dominant wavelength is found on the spectrum locus, dblDom_wl[0] receives the negative,
        complementary wavelength.
    */
    public static boolean ExcitationPurity(Illuminant theIllum, SensorDetails theSample, double[] dblPurity)
    {
        // The dominant wavelength is computed as a by-product and dropped; only dblPurity reaches
        // the caller.
        double [] dblDom_wl = new double[1];
        return DominantWL_ExcitationPurity(theIllum, theSample, dblDom_wl, dblPurity);
    }

    /**
     * Same computation as ExcitationPurity, but it keeps the wavelength and drops the purity; a
     * negative result denotes a complementary wavelength.
     */
    public static boolean DominantWavelength(Illuminant theIllum, SensorDetails theSample, double[] dblDom_wl)
    {
        double [] dblPurity = new double[1];
        return DominantWL_ExcitationPurity(theIllum, theSample, dblDom_wl, dblPurity);
    }

    /**
     * Intersects the line from the illuminant's white point through the sample chromaticity with
     * the spectrum-locus polyline. A crossing on the sample's side of the white point gives the
     * dominant wavelength and purity directly. Otherwise, the last crossing behind the white point
     * gives a negated wavelength, and purity is measured against the straight line joining locus
     * points 4 and 64. Returns false when Yxy fails, when no segment is crossed, or when the
     * sample line is parallel to that closing line.
     */
    private static boolean DominantWL_ExcitationPurity(Illuminant theIllum, SensorDetails theSample, double[] dblDom_wl, double[] dblPurity)
    {
        int i;

        // 999.99 is the purity left in place on every failure path below.
        dblPurity[0] = 999.99;
        double [] dblarrYxySample = new double[3];
        if (!ColorScales.Yxy(theIllum, theSample, dblarrYxySample))
        {
            return false;
        }
        double dblX_sample = dblarrYxySample[1];
        double dblY_sample = dblarrYxySample[2];
        
        // Extract observer from the file name of the illuminant		
        double [] icie_whts_x = null;
        double [] icie_whts_y = null;
        // The observer is the second token of the illuminant file name after splitting on '.' and
        // '_'. A value of 2 selects the 2-degree tables and any other value the 10-degree ones. A
        // name without '.' or '_' has no second token and throws.
        String [] words = theIllum.fileName.split("[._]");
        double dblObserver = StringVSIds.parseDoubleValueFromString(words[1].trim());
        if (dblObserver == 2) {
            icie_whts_x = doCopy(Const.TwoDegreeXChroma);
            icie_whts_y = doCopy(Const.TwoDegreeYChroma);
        } else {
            icie_whts_x = doCopy(Const.TenDegreeXChroma);
            icie_whts_y = doCopy(Const.TenDegreeYChroma);
        }
        double dblWlj1 = 0;
        double dblFracj1 = 0;
        int nFoundIndex = 0;
        // Segment i joins table points i and i + 1, which the wavelength formula below places 5 nm
        // apart, starting from 380 nm at i = 0. Since i runs from 4 to 63, the segments cover 400
        // to 700 nm.
        for (i = 4; i < 64; i++)
        {
            // dblTst_lmb is the 2-D cross product of the white-to-sample direction and the segment
            // direction. Zero means they are parallel and cannot cross, so the segment is skipped
            // before this value is used as a divisor.
            double dblTst_lmb = (dblX_sample - theIllum.Chroma_x) * (icie_whts_y[i + 1] - icie_whts_y[i])
                        + (dblY_sample - theIllum.Chroma_y) * (icie_whts_x[i] - icie_whts_x[i + 1]);
            if (dblTst_lmb == 0) continue;

            // frac is the position along the segment, measured from point i, where the line
            // crosses it. Only 0 <= frac < 1 lies on this segment; the half-open end keeps a
            // crossing exactly at a shared point from counting twice.
            double frac = ((icie_whts_x[i] - theIllum.Chroma_x) * (dblY_sample - theIllum.Chroma_y) + 
                            (icie_whts_y[i] - theIllum.Chroma_y) * (theIllum.Chroma_x - dblX_sample)) / dblTst_lmb;

            if (!(0 <= frac) || !(frac < 1)) continue;

            // dblIntercept is the multiple t of the white-to-sample vector at which the crossing
            // happens. t = 1 at the sample, so a sample halfway to the locus gives t = 2 and
            // purity 100 / 2 = 50.
            double dblIntercept = ((icie_whts_x[i] - theIllum.Chroma_x) * (icie_whts_y[i + 1] - icie_whts_y[i]) + 
                            (icie_whts_y[i] - theIllum.Chroma_y) * (icie_whts_x[i] - icie_whts_x[i + 1])) / dblTst_lmb;
            // t >= 0 means the locus lies on the sample's side of the white point, the dominant
            // case. Example: i = 20 and frac = 0.4 give 20 * 5 + 380 + 0.4 * 5 = 482 nm.
            if (dblIntercept >= 0) {
                dblDom_wl[0] = i * 5.0 + 380.0 + frac * 5.0;
                dblPurity[0] = 100.0 / dblIntercept;
                return true;
            }

            // A crossing with negative t lies behind the white point. It is remembered and the
            // loop continues, so the last such crossing is the one used.
            dblWlj1 = i * 5.0 + 380.0;
            nFoundIndex = i;
            dblFracj1 = frac;
        }
        // i starts at 4, so 0 can only mean that no crossing was recorded.
        if (nFoundIndex == 0) {
            return false;
        }

        // The minus sign marks a complementary wavelength; for example, segment 50 with frac 0.2
        // gives -631 nm.
        dblDom_wl[0] = -(dblWlj1 + dblFracj1 * 5.0);

        // DenPU is the same cross product as dblTst_lmb, taken against the straight line from
        // point 4 to point 64 that closes the locus; zero means the sample line is parallel to it.
        double DenPU = (dblX_sample - theIllum.Chroma_x) *
             (icie_whts_y[64] - icie_whts_y[4]) +
             (dblY_sample - theIllum.Chroma_y) *
             (icie_whts_x[4] - icie_whts_x[64]);

        if (DenPU == 0.0)  {
            dblPurity[0] = 999.99;
            return false;
        }
        // Same t-to-purity rule as in the dominant case, measured to the closing line. Math.abs
        // keeps the reported purity positive whatever the sign of the ratio.
        dblPurity[0] = Math.abs(100.0 /
                    (((icie_whts_x[4] - theIllum.Chroma_x) *
                    (icie_whts_y[64] - icie_whts_y[4]) +
                    (icie_whts_y[4] - theIllum.Chroma_y) *
                    (icie_whts_x[4] - icie_whts_x[64]))
                    / DenPU));
        return true;
    }

    /**
     * Copies element by element into a new array of the same length, so the tables in Const are
     * only read; a null argument throws.
     */
    private static double [] doCopy(double [] data)
    {
        double [] returnVal;
        int size;

        size = data.length;
        returnVal = new double[size];
        int i;
        for (i = 0; i < size; i += 1) returnVal[i] = data[i];

        return returnVal;
    }

    /**
     * Weights 12 sample values, taken every 10 nm from 400 to 510 nm, with a fixed 25-entry weight
     * curve and returns 100 times the weighted sum. It needs spectral data and never uses the
     * illuminant.
     */
    public static boolean Brightness457(Illuminant theIllum, SensorDetails theSample, double[] dblY)
    {

        // Brightness needs spectral data
        if (!theSample.dataIsSpectral())
        {
            ColorCalculator.mStrErrMsg= ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
            return false;
        }

        double[] dblKS = { 0.0, 1.0, 2.9, 6.7, 12.1, 18.2, 25.8, 34.5, 44.9, 57.6,
                            70.0, 82.5, 94.1, 100.0, 99.3, 88.7, 72.5, 53.1, 34.0,
                            20.3, 11.1, 5.6, 2.2, 0.3, 0.0 };
        // dblSum normalises the folded weights below.
        double dblSum = 0.0;
        int i;

        for (i = 0; i <= 24; i++)
        {
            dblSum += dblKS[i];
        }


        double [] dblBCorr = new double[12];
        double [] dblEbKSj = new double[12];

        // Each of the 12 weights folds three neighbouring curve values, halving both ends: (w[2i]
        // / 2 + w[2i+1] + w[2i+2] / 2) / sum. Inner even entries are shared by two weights, and
        // the curve's first and last entries are 0, so the 12 weights add up to exactly 1.
        for (i = 0; i < 12; i++) {
            dblBCorr[i] = 0.0;
            dblEbKSj[i] = (dblKS[2 * i] / 2.0 + dblKS[2 * i + 1] + dblKS[2 * i + 2] / 2.0) / dblSum;
        }

        // collect the sample values at every 10 nm from 400 to 510 nm
        int nPoint = 0;
        int nOffset = 0;
        // nOffset counts every step from BeginWL, so it tracks the index into SpectralData, while
        // nPoint counts only the in-range 10 nm points. Example: BeginWL 380 with Interval 5 picks
        // offsets 4, 6, 8 for 400, 410, 420 nm. With a 20 nm interval from 380, only six points
        // fill and the other six stay 0. Interval must be positive, or the loop never ends.
        for (int nWavelength = theSample.BeginWL; nWavelength <= 510; nWavelength += theSample.Interval)
        {
            if (nWavelength >= 400 && nWavelength <= 510 && nWavelength % 10 == 0)
            {
                // A negative reading contributes nothing instead of a negative amount.
                dblBCorr[nPoint] = theSample.SpectralData[nOffset] < 0.0 ? 0.0 : theSample.SpectralData[nOffset];
                nPoint++;
            }
            nOffset++;
        }

        dblY[0] = 0.0;
        double dblBSum = 0.0;
        for (i = 0; i < 12; i++)
        {
            dblBSum += dblBCorr[i] * dblEbKSj[i];
        }
        // Because the weights sum to 1, a flat reading of 0.8 at all 12 points gives 80.
        dblBSum *= 100.0;
        dblY[0] = dblBSum;
        return true;
    }

    /**
     * Returns Y from XYZ for reflectance samples only; other modes set the error message and
     * return false.
     */
    public static boolean YBright(Illuminant theIllum, SensorDetails theSample, double[] dblDestination)
    {

        // Y-Brightness on reflectance only
        if (!(SpectralDiffsAndTransformations.ModeIsReflectance(theSample.Mode)))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INDEX_FAILED) + ColorCalculator.mContext.getString(R.string.IDS_DATA_NOT_REFL);
            return false;
        }
        double [] dblXYZ = new double[3];
        if (!ColorScales.XYZ(theIllum, theSample, dblXYZ))
        {
            return false;
        }
        dblDestination[0] = dblXYZ[1];
        return true;
    }

    /**
     * The transmittance counterpart of YBright: Y from XYZ, for transmittance samples only.
     */
    public static boolean YTrans(Illuminant theIllum, SensorDetails theSample, double[] dblDestination)
    {

        // Y-Transmission on transmission only
        if (!(SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode)))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INDEX_FAILED) + ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        double [] dblXYZ = new double[3];
        if (!ColorScales.XYZ(theIllum, theSample, dblXYZ))
        {
            return false;
        }
        dblDestination[0] = dblXYZ[1];
        return true;
    }

    /**
     * Z relative to the illuminant's white point, as a percentage: a sample whose Z equals
     * whitePointZ gives 100. There is no mode check.
     */
    public static boolean ZPercent(Illuminant theIllum, SensorDetails theSample, double[] dblDestination)
    {

        double [] dblXYZ = new double[3];
        if (!ColorScales.XYZ(theIllum, theSample, dblXYZ))
        {
            return false;
        }
        dblDestination[0] = dblXYZ[2] * (100.0 / theIllum.whitePointZ);
        return true;
    }

    /**
     * Measures the CIELAB distance from L* 100, a* 0, b* 0 and maps it through a three-piece
     * curve: linear up to 0.9509, quadratic up to 15.032, cubic beyond. Example: distance 10 gives
     * 0.2020 * 100 + 300.42 + 1.7226 = 322.34. Only spectral data is accepted.
     */
    public static boolean ADMI10(Illuminant theIllum, SensorDetails theSample, double[] dblADMI)
    {
        // ADMI results at transmission mode only
        if (!theSample.dataIsSpectral())
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
            return false;
        }

        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        double [] CIELAB = new double[3];
        if (!ColorScales.CIELAB1976(theIllum, theSample, CIELAB))
        {

            return false;
        }
        double dblDistance = Math.sqrt(Math.pow((CIELAB[0] - 100.0), 2.0) + Math.pow((CIELAB[1]), 2.0) + Math.pow((CIELAB[2]), 2.0));
        if (dblDistance <= 0.9509)
        {

            dblADMI[0] = dblDistance * 31.018;
        }
        else if (dblDistance <= 15.032)
        {
            dblADMI[0] = 0.2020 * dblDistance * dblDistance + dblDistance * 30.0420 + 1.7226;
        }
        else
        {
            dblADMI[0] = -(0.0124 * dblDistance * dblDistance * dblDistance) + 1.2796 * dblDistance * dblDistance - dblDistance * 3.5680 + 305.78;
        }
        return true;
    }

    /**
     * Averages (X + Y + Z weight) times k over the points between 380 and 780 nm. k is K/S for
     * reflectance or absorbance for transmittance; the three weight arrays come from
     * theIllum.doCopy on the sample's own wavelength grid. Non-spectral data and other modes set
     * the error message and return false.
     */
    public static boolean WSUM(Illuminant theIllum, SensorDetails theSample, double[] dblWSum)
    {

            int i = 0;
            double dblXBark = 0.0;
            double dblSum = 0.0;
            double [] dblXSumArray, dblYSumArray,dblZSumArray;

            // Data recieved was not spectral
            if (!theSample.dataIsSpectral())
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
                return false;
            }
            // recover k/s data first if this is reflectance data else
            // use the absorption data to determine color value SUM

            double [] dblKSarray = new double[(int)theSample.NumOfPoints()];
            if (SpectralDiffsAndTransformations.ModeIsReflectance(theSample.Mode))
            {
                SpectralDiffsAndTransformations.KoverS(theSample.SpectralData, dblKSarray);
            }
            else if (SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
            {
                SpectralDiffsAndTransformations.Absorbance(theSample.SpectralData, dblKSarray);
            }
            else
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_MODE_NOT_VALID);
                return false;
            }

            dblXSumArray = new double[(int)theSample.NumOfPoints()];
            dblYSumArray = new double[(int)theSample.NumOfPoints()];
            dblZSumArray = new double[(int)theSample.NumOfPoints()];

            // A false from doCopy ends the method without setting an error message.
            if (!theIllum.doCopy(dblXSumArray, dblYSumArray, dblZSumArray, theSample.NumOfPoints(), theSample.BeginWL, theSample.EndWL, theSample.Interval))
            {
                return false;
            }
            long dblCount = 0;
            for (i = 0; i < theSample.NumOfPoints(); i++)
            {
                dblXBark = theSample.BeginWL + theSample.Interval * i;
                // Only points inside 380 to 780 nm count toward both the sum and the divisor; if
                // none do, the division is 0.0 / 0 and the result is NaN.
                if ((dblXBark >= 380) && (dblXBark <= 780))
                {
                    double dblKS = dblKSarray[i];
                    dblSum += dblXSumArray[i] * dblKS + dblYSumArray[i] * dblKS + dblKS * dblZSumArray[i];
                    dblCount++;
                }
            }
            dblWSum[0] = dblSum / dblCount;
            return true;
        }

    /**
     * Tint for reflectance under D65 only: beta (xn - x) - 650 (yn - y), where xn and yn are the
     * illuminant chromaticity and beta is 1000 for the 2-degree observer and 900 otherwise.
     * Example: beta 900, xn - x = 0.001 and yn - y = 0.002 give 0.9 - 1.3 = -0.4.
     */
    public static boolean Tint_Calc(Illuminant theIllum, SensorDetails theSample, double[] dblTint)
    {
        // Tint works in reflectance mode only
        if (!SpectralDiffsAndTransformations.ModeIsReflectance(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INDEX_FAILED) + ColorCalculator.mContext.getString(R.string.IDS_DATA_NOT_REFL);
            return false;
        }

        // Tint works with the D65 illuminant only
        if (!IlluminantShortName.equals("D65"))
        {
            // The gate reads the static IlluminantShortName, not theIllum, and appends that name
            // to the error message.
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INVALID_ILLUM) + IlluminantShortName;
            return false;
        }
        // Tint needs the Yxy as well as these other fixed values
        double dblBeta;
        double [] dbl_Y_xy_LSamples = new double[4];
        if (!ColorScales.Yxy(theIllum, theSample, dbl_Y_xy_LSamples))
        {

            return false;
        }
        // The observer comes from the illuminant file name, parsed the same way as in
        // DominantWL_ExcitationPurity.
        String [] words = theIllum.fileName.split("[._]");
        double dblObserver = StringVSIds.parseDoubleValueFromString(words[1].trim());
        if (dblObserver == 2)
        {
            dblBeta = 1000.0;
        }
        else
        {
            dblBeta = 900.0;
        }
        dbl_Y_xy_LSamples[3] = dblBeta;
        dblTint[0] = dblBeta * (theIllum.Chroma_x - dbl_Y_xy_LSamples[1]) - (theIllum.Chroma_y - dbl_Y_xy_LSamples[2]) * 650.0;
        return true;
    }

    /**
     * Same formula and beta rule as Tint_Calc, but the gate also admits D50 and C.
     */
    public static boolean Tint_Calc_E313(Illuminant theIllum, SensorDetails theSample, double[] dblTint)
    {

        // E313 TINT works in reflectance mode only
        if (!SpectralDiffsAndTransformations.ModeIsReflectance(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INDEX_FAILED) + ColorCalculator.mContext.getString(R.string.IDS_DATA_NOT_REFL);
            return false;
        }

        // E313 TINT works with the D65, D50 and C illuminants only
        if (!(IlluminantShortName.equals("D65") || IlluminantShortName.equals("D50") || IlluminantShortName.equals("C")))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INVALID_ILLUM) + IlluminantShortName;
            return false;
        }
        // E313 TINT needs the Yxy as well as these other fixed values
        double dblBeta;
        double [] dbl_Y_xy_LSamples = new double[4];
        if (!ColorScales.Yxy(theIllum, theSample, dbl_Y_xy_LSamples))
        {
            return false;
        }
        String [] words = theIllum.fileName.split("[._]");
        double dblObserver = StringVSIds.parseDoubleValueFromString(words[1].trim());
        if (dblObserver == 2)
        {
            dblBeta = 1000.0;
        }
        else
        {
            dblBeta = 900.0;
        }

        dbl_Y_xy_LSamples[3] = dblBeta;
        dblTint[0] = dblBeta * (theIllum.Chroma_x - dbl_Y_xy_LSamples[1]) - (theIllum.Chroma_y - dbl_Y_xy_LSamples[2]) * 650.0;
        return true;
    }

    /**
     * Linear tint from chromaticity, OS + Sla x + Slb y, for reflectance samples from one of six
     * named sensor types. One of those names gets its own coefficient set; the other five share
     * the second set.
     */
    public static boolean Tint_Ganz(Illuminant theIllum, SensorDetails theSample, double[] dblTint)
    {

        // Tint works in reflectance mode only
        if (!SpectralDiffsAndTransformations.ModeIsReflectance(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INDEX_FAILED) + ColorCalculator.mContext.getString(R.string.IDS_DATA_NOT_REFL);
            return false;
        }

        // Tint works for UltraScan family of instruments only

        String sensorName = theSample.sensorType;
        // sensorType is compared exactly, case included; a null sensorType throws here.
        if (!sensorName.equals("UltraScan XE") && !sensorName.equals("UltraScan PRO") && !sensorName.equals("SpectraProbe XE") &&
            !sensorName.equals("ColorQuest XE") && !sensorName.equals("LabScan XE") && !sensorName.equals("UltraScan VIS"))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INVALID_SENSOR);
            return false;
        }

        // Tint needs the Yxy as well as these other fixed values
        double [] dbl_Y_xy_LSamples = new double[3];
        if (!ColorScales.Yxy(theIllum, theSample, dbl_Y_xy_LSamples))
        {

            return false;
        }
        // All three ternaries test the same name, so the coefficients always switch together.
        double dblSla = sensorName.equals("UltraScan PRO") ? -997.72 : -937.588;
        double dblSlb = sensorName.equals("UltraScan PRO") ? 753.04 : 826.697;
        double dblOS = sensorName.equals("UltraScan PRO") ? 65.38 : 21.352;

        dblTint[0] = dblOS + (dblSla * dbl_Y_xy_LSamples[1]) + (dblSlb * dbl_Y_xy_LSamples[2]);
        return true;
    }

    /**
     * Whiteness Y + 800 (xn - x) + 1700 (yn - y), gated on D65 through the static name. A sample
     * at the illuminant chromaticity scores its own Y, and each 0.001 it lies above xn in x costs
     * 0.8.
     */
    public static boolean WI_CIE(Illuminant theIllum, SensorDetails theSample, double[] WI)
    {

        // CIE Whiteness Index works with the D65 illuminant only
        if (!(IlluminantShortName.equals("D65")))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INVALID_ILLUM);
            return false;
        }
        // CIE Whiteness Index needs the Yxy as well as these other fixed values
        double dblBeta = 1700.0;
        double [] dbl_Y_xy_LSamples = new double[3];
        if (!ColorScales.Yxy(theIllum, theSample, dbl_Y_xy_LSamples))
        {

            return false;
        }

        WI[0] = dbl_Y_xy_LSamples[0] + (theIllum.Chroma_x - dbl_Y_xy_LSamples[1]) * 800.0 + (theIllum.Chroma_y - dbl_Y_xy_LSamples[2]) * dblBeta;
        return true;
    }

    /**
     * Same whiteness formula as WI_CIE, with a wider gate of D65, C and D50; no mode check is
     * made.
     */
    public static boolean WI_E313_96(Illuminant theIllum, SensorDetails theSample, double[] WI)
    {

        // E313 Whiteness Index works with the illuminants D65, C and D50 only
        if (!((IlluminantShortName.equals("D65")) || (IlluminantShortName.equals("C")) || (IlluminantShortName.equals("D50"))))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INDEX_FAILED) + ColorCalculator.mContext.getString(R.string.IDS_DATA_NOT_REFL);
            return false;
        }
        // Whiteness Index needs the Yxy as well as these other fixed values
        double dblBeta = 1700.0;
        double [] dbl_Y_xy_LSamples = new double[3];
        if (!ColorScales.Yxy(theIllum, theSample, dbl_Y_xy_LSamples))
        {

            return false;
        }

        WI[0] = dbl_Y_xy_LSamples[0] + (theIllum.Chroma_x - dbl_Y_xy_LSamples[1]) * 800.0 + (theIllum.Chroma_y - dbl_Y_xy_LSamples[2]) * dblBeta;
        return true;
    }


    /**
     * Ganz whiteness Y + Sla x + Slb y + OS, limited to the same six sensor types as Tint_Ganz
     * with the same one-name coefficient switch. There is no illuminant or mode check.
     */
    public static boolean WI_GANZ(Illuminant theIllum, SensorDetails theSample, double[] WI)
    {

        // Ganz Whiteness Index works for UltraScan family of instruments only
        String sensorName = theSample.sensorType;
        if (!sensorName.equals("UltraScan XE") && !sensorName.equals("UltraScan PRO") && !sensorName.equals("UltraScan VIS") &&
            !sensorName.equals("ColorQuest XE") && !sensorName.equals("SpectraProbe XE") && !sensorName.equals("LabScan XE"))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INVALID_SENSOR);
            return false;
        }

        // Ganz Whiteness Index needs the Yxy as well as these other fixed values
        double dblSla, dblSlb, dblOS;
        double [] dbl_Y_xy_LSamples = new double[3];
        if (!ColorScales.Yxy(theIllum, theSample, dbl_Y_xy_LSamples))
        {

            return false;
        }
        dblSla = sensorName.equals("UltraScan PRO") ? -1870.06 : -1868.322;
        dblSlb = sensorName.equals("UltraScan PRO") ? -3699.12 : -3695.69;
        dblOS = sensorName.equals("UltraScan PRO") ? 1820.42 : 1809.441;

        WI[0] = dbl_Y_xy_LSamples[0] + (dblSla * dbl_Y_xy_LSamples[1]) + (dblSlb * dbl_Y_xy_LSamples[2]) + dblOS;
        return true;
    }

    /**
     * YI = 100 (1.274976795 X - 1.058398178 Z) / Y. Example: X 95, Y 100, Z 108 give 121.12 -
     * 114.31 = 6.82. A Y of exactly 0 leaves the 999.99 marker and still returns true, so callers
     * must test for it.
     */
    public static boolean YI_D1925(Illuminant theIllum, SensorDetails theSample, double[] YI)
    {

        double [] dblXYZ = new double[3];
        if (!ColorScales.XYZ(theIllum, theSample, dblXYZ))
        {
            return false;
        }

        YI[0] = 999.99;
        if (0.00 == dblXYZ[1])
        {
            return true;
        }
        YI[0] = (dblXYZ[0] * 1.274976795 - dblXYZ[2] * 1.058398178) * 100.0 / dblXYZ[1];
        return true;
    }

    /**
     * YI with coefficient pairs chosen by illuminant (C or D65, from the static name) and observer
     * ("2" or "10", from IlluminantObserver): 100 (a X - b Z) / Y. Any other illuminant sets an
     * error message and returns false. The APHA and Iodine methods build on this, so the same gate
     * applies to them.
     */
    public static boolean YI_E313_96(Illuminant theIllum, SensorDetails theSample, double[] YI)
    {

        if (!((IlluminantShortName.equals("C")) || (IlluminantShortName.equals("D65"))))
        {

            // only C and D65 are valid for YI E313-96 calculation
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INDEX_FAILED) + ColorCalculator.mContext.getString(R.string.IDS_DATA_NOT_REFL);
            return false;
        }
        double [] dblXYZ = new double[3];

        if (!ColorScales.XYZ(theIllum, theSample, dblXYZ))
        {
            return false;
        }
        // 999.99 is the marker that callers such as APHA10 compare against exactly; it is left in
        // place when Y is 0.
        YI[0] = 999.99;
        if (dblXYZ[1] != 0)
        {
            if (IlluminantShortName.equals("C") && IlluminantObserver.equals("2"))
            {
                // Example for C with "2": X 95, Y 100, Z 108 give (121.31 - 114.39) * 100 / 100 =
                // 6.91.
                YI[0] = (dblXYZ[0] * 1.2769 - dblXYZ[2] * 1.0592);
            }
            else if (IlluminantShortName.equals("C") && IlluminantObserver.equals("10"))
            {
                YI[0] = (dblXYZ[0] * 1.2871 - dblXYZ[2] * 1.0781);
            }
            else if (IlluminantShortName.equals("D65") && IlluminantObserver.equals("2"))
            {
                YI[0] = (dblXYZ[0] * 1.2985 - dblXYZ[2] * 1.1335);
            }
            else if (IlluminantShortName.equals("D65") && IlluminantObserver.equals("10"))
            {
                YI[0] = (dblXYZ[0] * 1.3013 - dblXYZ[2] * 1.1498);
            }
            YI[0] *= 100.0 / dblXYZ[1];
        }
        return true;
    }

    /**
     * Hunter a / b. A b of exactly 0 returns false without an error message, as does a failing Lab
     * call.
     */
    public static boolean Hunter_a_over_b(Illuminant theIllum, SensorDetails theSample, double[] dblDestination)
    {

        double [] dblBelneTra = new double[3];
        if (!ColorScales.Lab(theIllum, theSample, dblBelneTra))
        {

            return false;
        }

        if (0 == dblBelneTra[2])
        {
            return false;
        }

        dblDestination[0] = dblBelneTra[1] / dblBelneTra[2];
        return true;
    }

    /**
     * Hunter b / a, failing when a is exactly 0.
     */
    public static boolean Hunter_b_over_a(Illuminant theIllum, SensorDetails theSample, double[] dblDestination)
    {

        double [] dblBelneTra = new double[3];
        if (!ColorScales.Lab(theIllum, theSample, dblBelneTra))
        {

            return false;
        }

        if (0 == dblBelneTra[1])
        {

            return false;
        }

        dblDestination[0] = dblBelneTra[2] / dblBelneTra[1];
        return true;
    }

    /**
     * CIELAB a* / b*, failing when b* is exactly 0.
     */
    public static boolean CIE_a_over_b(Illuminant theIllum, SensorDetails theSample, double[] dblDestination)
    {

        double [] dblCIELAB = new double[3];
        if (!ColorScales.CIELAB1976(theIllum, theSample, dblCIELAB))
        {

            return false;
        }

        if (0 == dblCIELAB[2])
        {

            return false;
        }

        dblDestination[0] = dblCIELAB[1] / dblCIELAB[2];
        return true;
    }

    /**
     * CIELAB b* / a*, failing when a* is exactly 0.
     */
    public static boolean CIE_b_over_a(Illuminant theIllum, SensorDetails theSample, double[] dblDestination)
    {

        double [] dblCIELAB = new double[3];
        if (!ColorScales.CIELAB1976(theIllum, theSample, dblCIELAB))
        {

            return false;
        }

        if (0 == dblCIELAB[1])
        {

            return false;
        }

        dblDestination[0] = dblCIELAB[2] / dblCIELAB[1];
        return true;
    }

    /**
     * Scales transmittance to a 10 mm path, takes chromaticity and places it along a chain of 18
     * reference points. Point k stands for value k + 1, values between points come from projecting
     * the sample onto the segment, and the result is clamped to 0 to 18.1.
     */
    public static boolean Gardner(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] GVN)
    {

        // Gardner Color Value numbers are calculated ONLY if measurement
        // chamber of the instrument is transmission chamber
        SensorDetails theTempSample = theSample.clone();
        // A 24 mm path is treated as 25 mm.
        if (24.0 == dblMm)
        {
            dblMm = 25.0;
        }
        // Beer-Lambert rescaling to 10 mm: T10 = T^(10 / mm), written as 10^((10 / mm) log10 T).
        // Example: 20 mm and T 0.25 give 0.25^0.5 = 0.5. A zero reading has log10 of -infinity and
        // maps back to 0.
        if (10.0 != dblMm)
        {
            int i;
            for (i = 0; i < theTempSample.SpectralData.length; i++)
            {
                theTempSample.SpectralData[i] = Math.pow(10.0, ((10.0 / dblMm) * Math.log10(theTempSample.SpectralData[i])));
            }
        }
        // The mode check comes after the scaling, so a non-transmittance sample has its clone
        // scaled and is then rejected.
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theTempSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }

        double [] dblCIE_daylightChromasX = {0.3177, 0.3233, 0.3329, 0.3437, 0.3558, 0.3767,
                                            0.4044, 0.4207, 0.4343, 0.4503, 0.4842,
                                            0.5077, 0.5392, 0.5646, 0.5857, 0.6047,
                                            0.6290, 0.6477};

        double [] dblCIE_daylightChromasY = {0.3303, 0.3352, 0.3452, 0.3644, 0.3840, 0.4061,
                                            0.4352, 0.4498, 0.4640, 0.4760, 0.4818,
                                            0.4638, 0.4458, 0.4270, 0.4089, 0.3921,
                                            0.3701, 0.3521};

        double dblGVN;
        int i, nGVN;
        double [] Yxy = new double[3];
        double [] dblStdDaylightPoint = new double[2];
        double [] dblDeviatePoint = new double[2];
        if (!ColorScales.Yxy(theIllum, theTempSample, Yxy))
        {
            return false;
        }
        // Below the first point's x, samples with x >= 0.3063 get a straight-line estimate from x
        // and y, and bluer samples get 0; the clamp below lifts a negative estimate to 0.
        if (Yxy[1] < dblCIE_daylightChromasX[0])
        {
            if (Yxy[1] >= 0.3063)
            {
                dblGVN = (76.0 * Yxy[1] + 142.0 * Yxy[2] - 68.4538) / 2.594;
            }
            else
            {

                dblGVN = 0;
            }
        }
        else if (Yxy[1] >= dblCIE_daylightChromasX[17])
        {
            // At or beyond the last point's x, the value is the cap of 18.1.
            dblGVN = 18.1;
        }
        else
        {

            // x is below the last point's x here, so the search always breaks by i = 17 and never
            // reads past the table.
            nGVN = 18;
            for (i = 1; i < nGVN; i++)
            {
                if (Yxy[1] < dblCIE_daylightChromasX[i])
                {
                    break;
                }
            }
            // i is the first point whose x exceeds the sample's, so the sample lies between points
            // i - 1 and i.
            dblStdDaylightPoint[0] = dblCIE_daylightChromasX[i];
            dblStdDaylightPoint[1] = dblCIE_daylightChromasY[i];
            dblDeviatePoint[0] = dblCIE_daylightChromasX[i - 1];
            dblDeviatePoint[1] = dblCIE_daylightChromasY[i - 1];

            // project the sample onto the segment between the two neighbouring standards
            double dblDX = dblStdDaylightPoint[0] - dblDeviatePoint[0];
            double dblDY = dblStdDaylightPoint[1] - dblDeviatePoint[1];
            double dblProjection = dblDX * (Yxy[1] - dblDeviatePoint[0]) + dblDY * (Yxy[2] - dblDeviatePoint[1]);
            // projection / length² is the fraction of the way from point i - 1 toward point i, so
            // point i - 1 itself gives i and point i gives i + 1. Example: a sample a quarter of
            // the way from point 2 to point 3 gives 3.25.
            dblGVN = i + dblProjection / (dblDX * dblDX + dblDY * dblDY);
        }
        if ( dblGVN > 18.1)
        {

            dblGVN = 18.1;
        }
        if (dblGVN < 0)
        {

            dblGVN = 0;
        }
        GVN[0] = dblGVN;
        return true;
    }

    /**
     * Scales transmittance to a 100 mm path, converts to CIELAB by hand and maps the distance from
     * L* 100, a* 0, b* 0 through SN = alpha + beta / (log10 distance - theta). alpha, beta and
     * theta come from the "Saybolt" preferences. Only spectral transmittance data is accepted.
     */
    public static boolean Saybolt(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] SN)
    {


        // Saybolt color numbers are calculated ONLY if measurement
        // chamber of the instrument is transmission chamber

        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        if (!theSample.dataIsSpectral())
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
            return false;
        }
        int i;
        SensorDetails theTempSample = theSample.clone();
        for (i = 0; i < theTempSample.NumOfPoints(); i++)
        {
            // Readings below 0.0001 are raised to 0.0001 so log10 stays finite. The next line
            // computes T^(100 / mm): at 50 mm, 0.81 becomes 0.6561.
            double dblValue = theTempSample.SpectralData[i] < 0.0001 ? 0.0001 : theTempSample.SpectralData[i];
            theTempSample.SpectralData[i] = Math.pow(10.0, (-Math.log10(1 / dblValue) * (100.0 / dblMm)));
        }

        double [] XYZ = new double[3];
        if (!ColorScales.XYZ(theIllum, theTempSample, XYZ))
        {

            return false;
        }
        double [] dblXYZRatios = new double[3];
        double [] dblCIE_Lab = new double[3];
        double dblDistance;

        // Alpha, Beta and Theta may be altered in the Saybolt preferences
        SharedPreferences  sayBoltPrefs = ColorCalculator.mContext.getSharedPreferences("Saybolt", Context.MODE_PRIVATE);
        String strAlpha = sayBoltPrefs.getString("Alpha", "51.1");
        String strBeta = sayBoltPrefs.getString("Beta", "44.5");
        String strTheta = sayBoltPrefs.getString("Theta", "2.55");
        double dblBeta = 44.5;
        double dblAlpha = 51.1;
        double dblTheta;
        // The three parses run in order, and the catch resets only theta. A bad alpha leaves alpha
        // at 51.1 and beta at 44.5; a bad beta keeps the parsed alpha and 44.5. After any failure,
        // theta ends up 2.55.
        try
        {
            dblAlpha = StringVSIds.parseDoubleValueFromString(strAlpha);
            dblBeta = StringVSIds.parseDoubleValueFromString(strBeta);
            dblTheta = StringVSIds.parseDoubleValueFromString(strTheta);
        }
        catch (Exception ex)
        {
            dblTheta = 2.55;
        }

        // Y is normalised by 100, and X and Z by the illuminant white point. Each ratio then goes
        // through the CIELAB cube root, with a linear branch below 0.008856. In the low-Y branch,
        // L* is 9.033 Y, which is 903.3 times the ratio.
        dblXYZRatios[1] = XYZ[1] / 100.0;
        if (dblXYZRatios[1] > 0.008856) {
            dblXYZRatios[1] = Math.cbrt(dblXYZRatios[1]);
            dblCIE_Lab[0] = dblXYZRatios[1] * 116.0 - 16.0;
        } else {
            dblXYZRatios[1] = dblXYZRatios[1] * 7.787 + (16.0 / 116.0);
            dblCIE_Lab[0] = XYZ[1] * 9.033;
        }
        dblXYZRatios[0] = XYZ[0] / theIllum.whitePointX;
        if (dblXYZRatios[0] > 0.008856) {
            dblXYZRatios[0] = Math.cbrt(dblXYZRatios[0]);
        } else {
            dblXYZRatios[0] = dblXYZRatios[0] * 7.787 + (16.0 / 116.0);
        }
        dblCIE_Lab[1] = (dblXYZRatios[0] - dblXYZRatios[1]) * 500.0;
        dblXYZRatios[2] = XYZ[2] / theIllum.whitePointZ;
        if (dblXYZRatios[2] > 0.008856) {
            dblXYZRatios[2] = Math.cbrt(dblXYZRatios[2]);
        } else {
            dblXYZRatios[2] = dblXYZRatios[2] * 7.787 + (16.0 / 116.0);
        }
        dblCIE_Lab[2] = (dblXYZRatios[1] - dblXYZRatios[2]) * 200.0;

        // Distance from L* 100, a* 0, b* 0, floored at 0.0001 so log10 stays finite.
        dblDistance = Math.sqrt(Math.pow(100.0 - dblCIE_Lab[0], 2.0) + (Math.pow(dblCIE_Lab[1], 2.0) + Math.pow(dblCIE_Lab[2], 2.0)));

        if (dblDistance < 0.0001) {

            dblDistance = 0.0001;
        }
        // Example with the default parameters: distance 10 gives 51.1 + 44.5 / (1 - 2.55) = 51.1 -
        // 28.71 = 22.39. A distance of 10^theta makes the divisor 0.
        SN[0] = dblAlpha + dblBeta / (Math.log10(dblDistance) - dblTheta);
        return true;
    }

    /**
     * Same steps as ADMI10 with the coefficients listed below; the thresholds of 4.7209 and
     * 60.4761 are on the same CIELAB distance.
     */
    public static boolean ADMI50(Illuminant theIllum, SensorDetails theSample, double[] dblADMI)
    {

        // should work in transmission mode only
        // ADMI[0] = 6.2349 * dist , for dist <= 4.7209
        // ADMI[0] = 0.0416 * dist * dist + 5.6655 * dist + 3.3599, for dist <= 60.4761
        // ADMI[0] = 0.1878 * dist * dist + -16.5350 * dist + 817.3600, for dist > 60.4761

        // ADMI results at transmission mode only
        if (!theSample.dataIsSpectral())
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
            return false;
        }

        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }

        double [] dblCIELAB = new double[3];
        if (!ColorScales.CIELAB1976(theIllum, theSample, dblCIELAB))
        {

            return false;
        }
        double dblDistance = Math.sqrt(Math.pow( (dblCIELAB[0] - 100.0) , 2.0) + Math.pow( (dblCIELAB[1]) , 2.0) + Math.pow( (dblCIELAB[2]) , 2.0));

        // Example: distance 10 falls on the middle piece and gives 4.16 + 56.655 + 3.3599 = 64.18.
        if (dblDistance <= 4.7209)
        {
            dblADMI[0] = dblDistance * 6.23490;
        }
        else if (dblDistance <= 60.4761)
        {
            dblADMI[0] = 0.0416 * dblDistance * dblDistance + dblDistance * 5.6655 + 3.3599;
        }
        else
        {
            dblADMI[0] = 0.1878 * dblDistance * dblDistance - dblDistance * 16.5350 + 817.3600;
        }
        return true;
    }

    /**
     * Copies a fixed block of rows 0 to 1 and columns 0 to 4. Both arrays must be at least that
     * size or it throws; any other cells of the destination keep their values.
     */
    public static void CopyToWorking(double[][] dblCopyTo, double[][] dblCopyFrom)
    {
        int nTestRCols = 5;
        int nEachCol = 2;
        int i, j;
        for (i = 0; i < nEachCol; i++)
        {
            for (j = 0; j < nTestRCols; j++)
            {
                dblCopyTo[i][j] = dblCopyFrom[i][j];
            }
        }
    }

    /**
     * Sends the exact path lengths 10, 20, 24 and 50 mm to their own curves. Any other length
     * scales a clone to 20 mm with T^(20 / mm) and then uses the 20 mm curve. Example: 40 mm and T
     * 0.64 become 0.64^0.5 = 0.8.
     */
    public static boolean APHA(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {

        SensorDetails theTempSample = theSample.clone();

        // The 10, 20 and 50 mm branches pass the caller's sample unscaled; only the 24 mm branch
        // receives the clone, which is still unscaled at that point.
        if (dblMm == 10.0)
        {
            return APHA10(theIllum, theSample, dblMm, dblReturnValue);
        }
        if (dblMm == 20.0)
        {
            return APHA20(theIllum, theSample, dblMm, dblReturnValue);
        }
        if (dblMm == 24.0)
        {
            return APHA24Vial(theIllum, theTempSample, dblReturnValue);
        }
        if (dblMm == 50.0)
        {
            return APHA50(theIllum, theSample, dblMm, dblReturnValue);
        }

        if (24.0 == dblMm)
        {
            dblMm = 25.0;
        }
        int i;
        for (i = 0; i < theTempSample.SpectralData.length; i++)
        {
            theTempSample.SpectralData[i] = Math.pow(10.0, ((20.0 / dblMm) *
                    Math.log10(theTempSample.SpectralData[i])));
        }

        if (!APHA20(theIllum, theTempSample, dblMm, dblReturnValue))
        {
            return false;
        }


        return true;
    }

    /**
     * YI-based curve for 10 mm. Near-colourless samples (C* < 0.035 and L* > 99.96) give 0, the
     * 999.99 marker is passed through, and anything else goes through a three-piece fit in YI.
     * Example: YI 10 gives 10.75 + 175.78 + 2.11 = 188.64.
     */
    public static boolean APHA10(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {


        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);

            return false;
        }

        // A transmission sample is assigned a value of 0 if Chroma < 0.035 AND L* > 99.96
        double [] dblCIE_LCh = new double[3];
        if (!ColorScales.CIELCh(theIllum, theSample, dblCIE_LCh))
        {
            return false;
        }
        if (dblCIE_LCh[1] < 0.035 && dblCIE_LCh[0] > 99.96)
        {
            dblReturnValue[0] = 0;
            return true;
        }
        // YI_E313_96 applies its own illuminant gate, so a sample under any illuminant other than
        // C or D65 fails here.
        double [] dblYI = new double[1];
        if (!YI_E313_96(theIllum, theSample, dblYI))
        {
            return false;
        }
        if (dblYI[0] == 999.99) {
            dblReturnValue[0] = 999.99;
            return true;
        }

        if (dblYI[0] <= 1.603)
        {
            dblReturnValue[0] = dblYI[0] * 18.463;
        }
        else if (dblYI[0] <= 24.5625)
        {
            dblReturnValue[0] = 0.1075 * dblYI[0] * dblYI[0] + dblYI[0] * 17.578 + 2.1129;
        }
        else
        {
            dblReturnValue[0] = 0.1901 * dblYI[0] * dblYI[0] + dblYI[0] * 9.5872 + 147.13;
        }


        return true;
    }

    /**
     * Same shape as APHA10 with the 20 mm fit: YI 10 gives 5.27 + 87.07 + 1.40 = 93.73.
     */
    public static boolean APHA20(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {


        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }

        // A transmission sample is assigned a value of 0 if Chroma < 0.035 AND L* > 99.96
        double [] dblCIE_LCh = new double[3];
        if (!ColorScales.CIELCh(theIllum, theSample, dblCIE_LCh))
        {
            return false;
        }
        if (dblCIE_LCh[1] < 0.035 && dblCIE_LCh[0] > 99.96)
        {
            dblReturnValue[0] = 0;
            return true;
        }
        double [] dblYI = new double[1];
        if (!YI_E313_96(theIllum, theSample, dblYI))
        {
            return false;
        }
        if (dblYI[0] == 999.99)
        {
            dblReturnValue[0] = 999.99;
            return true;
        }

        if (dblYI[0] <= 3.2696)
        {
            dblReturnValue[0] = dblYI[0] * 9.0646;
        }
        else if (dblYI[0] <= 44.981)
        {
            dblReturnValue[0] = 0.0527 * dblYI[0] * dblYI[0] + dblYI[0] * 8.7065 + 1.3988;
        }
        else
        {
            dblReturnValue[0] = 0.1701 * dblYI[0] * dblYI[0] - dblYI[0] * 4.8884 + 377.15;
        }

        return true;
    }

    /**
     * 50 mm fit with a cubic middle piece: YI 10 gives 0.3 - 0.36 + 40.846 - 2.313 = 38.47.
     */
    public static boolean APHA50(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }

        // A transmission sample is assigned a value of 0 if Chroma < 0.035 AND L* > 99.96
        double [] dblCIE_LCh = new double[3];
        if (!ColorScales.CIELCh(theIllum, theSample, dblCIE_LCh))
        {
            return false;
        }
        if (dblCIE_LCh[1] < 0.035 && dblCIE_LCh[0] > 99.96)
        {
            dblReturnValue[0] = 0;
            return true;
        }
        double [] dblYI = new double[1];
        if (!YI_E313_96(theIllum, theSample, dblYI))
        {
            return false;
        }
        if (dblYI[0] == 999.99)
        {
            dblReturnValue[0] = 999.99;
            return true;
        }

        if (dblYI[0] <= 7.881)
        {
            dblReturnValue[0] = dblYI[0] * 3.7388;
        }
        else if (dblYI[0] <= 85.1312)
        {
            dblReturnValue[0] = 0.0003 * dblYI[0] * dblYI[0] * dblYI[0] - 0.0036 * dblYI[0] * dblYI[0] + dblYI[0] * 4.0846 - 2.3126;
        }
        else
        {
            dblReturnValue[0] = 0.3573 * dblYI[0] * dblYI[0] - dblYI[0] * 58.469 + 2898.8;
        }
        return true;
    }

    /**
     * Checks sensor support, transmittance mode and spectral data in turn, scales a clone to 10
     * mm, then reads transmittance at 430 nm and returns -12.7 log10 T430. Example: T430 0.5 gives
     * 0.301 * 12.7 = 3.82.
     */
    public static boolean ASBC(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {
        if (!theSample.IsSensorSupportTransmissionMode(theSample.sensorType))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INVALID_SENSOR);
            return false;
        }
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        if (!theSample.dataIsSpectral())
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
            return false;
        }

        SensorDetails theTempSample = theSample.clone();

        if (10.0 != dblMm)
        {
            for (int i = 0; i < theTempSample.SpectralData.length; i++)
            {
                theTempSample.SpectralData[i] = Math.pow(10.0, ((10.0 / dblMm) *
                    Math.log10(theTempSample.SpectralData[i])));
            }
        }
        int i;

        double[] tempASBCColorData = theTempSample.SpectralData;
        double dblAt430 = -1;
        // Each point's wavelength is BeginWL + i Interval; the loop stops after the first 430 nm
        // match.
        for(i=0 ; i<theTempSample.NumOfPoints();i++)
        {
            if(dblAt430 != -1)
             break;
            int currentWavelength=theSample.BeginWL+(i*theSample.Interval);
            if(currentWavelength==430)
            {
             dblAt430 = tempASBCColorData[i];
             if(dblAt430<0.0)
             {
                dblAt430 = 0.0;
             }
            }
           }
        // dblAt430 stays -1 when the grid has no 430 nm point, so this one test covers both a
        // missing point and a zero or negative reading.
        if (dblAt430 <= 0.0)
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_LOG_ZERO);
            return false;
        }

        dblReturnValue[0] = -Math.log10(dblAt430) *12.70;

        return true;
    }

    /**
     * Scales a clone to 33 mm, takes XYZ and sums three -log10 ratios against fixed divisors. The
     * result is alpha + beta times that sum, with alpha and beta from the "ASTM D1500"
     * preferences, clamped to 0 to 8.
     */
    public static boolean ASTM_D1500(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {

        SensorDetails theTempSample = theSample.clone();
        if (24.0 == dblMm)
        {
            dblMm = 25.0;
        }
        // T^(33 / mm), after 24 mm is treated as 25. Example: 66 mm and T 0.49 give 0.49^0.5 =
        // 0.7.
        if (33.0 != dblMm)
        {
            int i;
            for (i = 0; i < theTempSample.SpectralData.length; i++)
            {
                theTempSample.SpectralData[i] = Math.pow(10.0, ((33.0 / dblMm) * Math.log10(theTempSample.SpectralData[i])));
            }
        }
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theTempSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }

        double [] dblXYZ = new double[3];
        if (!ColorScales.XYZ(theIllum, theTempSample, dblXYZ))
        {

            return false;
        }

        // Prevent the log of zero
        if (dblXYZ[0] < 0.010)
        {
            dblXYZ[0] = 0.010;
        }
        if (dblXYZ[1] < 0.010)
        {
            dblXYZ[1] = 0.010;
        }
        if (dblXYZ[2] < 0.010) {
            dblXYZ[2] = 0.010;
        }

        SharedPreferences  adtm1500Prefs = ColorCalculator.mContext.getSharedPreferences("ASTM D1500", Context.MODE_PRIVATE);
        String strAlpha = adtm1500Prefs.getString("Alpha", "0.25");
        String strBeta = adtm1500Prefs.getString("Beta", "0.8695");

        double dblAlpha = 0.25;
        double dblBeta;
        // Only beta has a fallback in the catch. A failing alpha parse leaves alpha at 0.25 and
        // beta at 0.8695; a failing beta parse keeps the parsed alpha.
        try
        {
            dblAlpha = StringVSIds.parseDoubleValueFromString(strAlpha);
            dblBeta = StringVSIds.parseDoubleValueFromString(strBeta);
        }
        catch (Exception ex)
        {
            dblBeta = 0.8695;
        }
        double dblMagicNumber1 = 98.078;
        double dblMagicNumber2 = 100;
        double dblMagicNumber3 = 118.240;
        // XYZ equal to the three divisors makes every log 0 and the result alpha, 0.25 by default.
        // Each tenfold drop in all three adds 3 beta, about 2.61 with the default.
        double result = dblAlpha + dblBeta * (-Math.log10(dblXYZ[0] / dblMagicNumber1) + -Math.log10(dblXYZ[1] / dblMagicNumber2) + -Math.log10(dblXYZ[2] / dblMagicNumber3)
            );



        if (result > 8)
        {
            result = 8;
        }

        if (result < 0)
        {
            result = 0;
        }
        dblReturnValue[0] = result;
        return true;
    }



    /**
     * Returns the dilution-factor text from the "ASTM D1500" preferences when FactorEnabled is
     * true, or "" when it is off or missing. Only the mode check can make it fail; nothing is
     * measured.
     */
    public static boolean ASTMD1500DilutionFactor(Illuminant theIllum, SensorDetails theSample, String[] DF)
    {

        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        SharedPreferences  adtm1500Prefs = ColorCalculator.mContext.getSharedPreferences("ASTM D1500", Context.MODE_PRIVATE);
        boolean dFactorEnabled =  adtm1500Prefs.getBoolean("FactorEnabled", false);
        String strFactor = "";
        if(dFactorEnabled) {
            strFactor = adtm1500Prefs.getString("FactorValue", "");
        }

        DF[0] = strFactor;
        return true;
    }



    /**
     * Same gates as ASBC, but the 430 nm reading comes from the unscaled sample and only that one
     * value is scaled to 10 mm, then -25 log10 T is returned. Example: 10 mm and T 0.5 give 7.53.
     */
    public static boolean EBC(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {
        if (!theSample.IsSensorSupportTransmissionMode(theSample.sensorType))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INVALID_SENSOR);
            return false;
        }

        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }

        if (!theSample.dataIsSpectral())
        {

            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
            return false;
        }

        int i;
        double[] tempASBCColorData = theSample.SpectralData;
        double dblAt430 = -1;
        // The dblAt430 == -1 test ends the loop right after the first match, like the break in
        // ASBC.
        for(i=0;i<theSample.NumOfPoints() && dblAt430 ==-1;i++)
        {
            int currentWavelength=theSample.BeginWL+(i*theSample.Interval);
            if(currentWavelength==430)
            {
                dblAt430 = tempASBCColorData[i];
                if(dblAt430<0.0)
                {
                    dblAt430 = 0.0;
                }
            }
        }
        if (dblAt430 <= 0.0)
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_LOG_ZERO);
            return false;
        }

        // T^(10 / mm) applied to the single reading: at 20 mm, 0.25 becomes 0.5.
        dblAt430 = Math.pow(10.0, 10.0 / dblMm * Math.log10(dblAt430));

        dblReturnValue[0] = -Math.log10(dblAt430) * 25.0;

        return true;
    }

    /**
     * Largest K/S value (reflectance) or absorbance (transmittance) over all points. Needs
     * spectral data, and other modes fail; a sample with zero points throws on dblKSdata[0].
     */
    public static boolean ColorValueSWL(Illuminant theIllum, SensorDetails theSample, double[] dblMaxColor)
    {

        double  dblColor, dblMax = 0.0;
        int i = 0;
        double [] dblKSdata;


        // Data recieved was not spectral
        if (!theSample.dataIsSpectral())
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
            return false;
        }
        // recover k/s data first if this is reflectance data else
        // use the absorption data to determine the maximum color value
        dblKSdata = new double[(int)theSample.NumOfPoints()];
        if (SpectralDiffsAndTransformations.ModeIsReflectance(theSample.Mode))
        {
            SpectralDiffsAndTransformations.KoverS(theSample.SpectralData, dblKSdata);
        }
        else if (SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            SpectralDiffsAndTransformations.Absorbance(theSample.SpectralData, dblKSdata);
        }
        else
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_MODE_NOT_VALID);

            return false;
        }

        dblMax = dblKSdata[0];
        for (i = 1; i < (int)theSample.NumOfPoints(); i++)
        {
            dblColor = dblKSdata[i];
            if (dblMax < dblColor)
                dblMax = dblColor;
        }

        dblMaxColor[0] = dblMax;
        return true;
    }

    /**
     * Mean of K/S or absorbance over all points; with zero points the mean is 0.0 / 0, which is
     * NaN.
     */
    public static boolean ColorValueSUM(Illuminant theIllum, SensorDetails theSample, double[] dblSum)
    {
        // calculates the mean of the result: number of wavelengths from reflectance or absortpion spectral data

        double [] dblKSdata;

        // Data recieved was not spectral
        if (!theSample.dataIsSpectral())
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NEEDS_SPECTRAL);
            return false;
        }

        // recover k/s data first if this is reflectance data else
        // use the absorption data to determine color value SUM

        dblKSdata = new double[(int)theSample.NumOfPoints()];

        if (SpectralDiffsAndTransformations.ModeIsReflectance(theSample.Mode))
        {
            SpectralDiffsAndTransformations.KoverS(theSample.SpectralData, dblKSdata);
        }
        else if (SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            SpectralDiffsAndTransformations.Absorbance(theSample.SpectralData, dblKSdata);
        }
        else
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_MODE_NOT_VALID);
            return false;
        }
        double dblSumResult = 0.0;
        for (int i = 0; i < (int)theSample.NumOfPoints(); i++)
        {
            dblSumResult += dblKSdata[i];
        }
        dblSum[0] = dblSumResult / (int)theSample.NumOfPoints();
        return true;
    }


    /**
     * Needs a successful 10 mm ASBC result first, and that step's failures and error message carry
     * through. It then compares 1.27 times the 700 nm absorbance with 0.0039 times the ASBC value:
     * at or below gives 0 (clear), above gives 1 (turbid).
     */
    public static boolean Beer_Turbidity(Illuminant theIllum, SensorDetails theSample, double [] NTU) {
        // Calculates Turbidity details

        double[] dblASBC10mmResult = new double[1];
        if (!ASBC(theIllum, theSample, 10.0, dblASBC10mmResult)) {
            return false;
        }

        double[]_dblSingleValueArray;
        double dblAbsorb700;
        double dblColor;
        int i;
        _dblSingleValueArray = theSample.SpectralData;
        dblAbsorb700 = -1;
        // The 700 nm point is searched on the unscaled sample. A grid without 700 nm leaves -1,
        // whose log10 is NaN; NaN fails the comparison below, so the result is 1.
        for (i = 0; i < theSample.NumOfPoints() && dblAbsorb700 == -1; i++) {
            int currentWavelength = theSample.BeginWL + (i * theSample.Interval);
            if (currentWavelength == 700) {
                dblAbsorb700 = _dblSingleValueArray[i];
                if (dblAbsorb700 < 0.0) {
                    dblAbsorb700 = 0.0;
                }
                break;
            }
        }

        // Example: T430 0.5 gives ASBC 3.82 and a limit of 0.0149; T700 0.98 gives 0.00877 * 1.27
        // = 0.0111, below the limit, so 0. A reading clamped to 0 gives +infinity and 1.
        if (-Math.log10(dblAbsorb700) * 1.27 <= (dblASBC10mmResult[0] * 0.0039))
            dblColor = 0.0;
        else
            dblColor = 1.0;

        NTU[0] = dblColor;
        return true;
    }

    /**
     * Turns Beer_Turbidity's 0 or 1 into the localised free-of-turbidity or turbid text.
     * Beer_Turbidity always runs its ASBC step at 10 mm, whatever dblMm holds.
     */
    public static boolean ASBCTurbidity(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] stringval)
    {
        // Calculates Turbidity details

        double [] dblTurbidity = new double[1];

        if (!Beer_Turbidity(theIllum, theSample, dblTurbidity))
        {
            return false;
        }

        if (dblTurbidity[0] == 0)
        {
            stringval[0] = ColorCalculator.mContext.getString(R.string.IDS_FREE_OF_TURBIDITY);
        }
        else
        {
            stringval[0] = ColorCalculator.mContext.getString(R.string.IDS_TURBID);
        }

        return true;
    }

    /**
     * Converts the whole spectrum to absorbance and reports only the first point; there is no mode
     * check.
     */
    public static boolean Absorbance(Illuminant theIllum, SensorDetails theSample, double[] dblColor){
        double [] dblAbsorbance = new double[theSample.SpectralData.length];
        if(SpectralDiffsAndTransformations.Absorbance(theSample.SpectralData, dblAbsorbance)){
            dblColor[0] = dblAbsorbance[0];
            return true;
        }
        return false;
    }

    // This method is used to check if the result of the indice is a string
    public static boolean isStringIndex (String indiceNamePattern)
    {
        // Names whose results are text rather than numbers, compared ignoring case. Only short
        // forms such as "EP" and "FAC-10mm" are listed, not display names such as "EP-10mm
        // [D65/10]".
        return indiceNamePattern.equalsIgnoreCase("ASBC Turbidity") || indiceNamePattern.equalsIgnoreCase("USP")
                    || indiceNamePattern.equalsIgnoreCase("JP") || indiceNamePattern.equalsIgnoreCase("FAC-10mm") || indiceNamePattern.equalsIgnoreCase("EP 2R/4R Vial")
                    || indiceNamePattern.equalsIgnoreCase("EP") || indiceNamePattern.equalsIgnoreCase("EP_2.2.2") || indiceNamePattern.equalsIgnoreCase("EP_2.2.2 2R/4R Vial")
                    || indiceNamePattern.equalsIgnoreCase("EP_B") || indiceNamePattern.equalsIgnoreCase("EP_BY") || indiceNamePattern.equalsIgnoreCase("EP_Y")
                    || indiceNamePattern.equalsIgnoreCase("EP_GY") || indiceNamePattern.equalsIgnoreCase("EP_R") || indiceNamePattern.equalsIgnoreCase("CP") || indiceNamePattern.equalsIgnoreCase("CP_GY") || indiceNamePattern.equalsIgnoreCase("CP_YG")
                    || indiceNamePattern.equalsIgnoreCase("CP_Y") || indiceNamePattern.equalsIgnoreCase("CP_OY") || indiceNamePattern.equalsIgnoreCase("CP_OR")
                    || indiceNamePattern.equalsIgnoreCase("CP_BR") || indiceNamePattern.equalsIgnoreCase("CP_0901") || indiceNamePattern.equalsIgnoreCase("ASTM D1500 Dilution Factor");
    }

    /**
     * True when the display name is found and its row is not custom; false both for custom rows
     * and for names not in the list. The first match wins.
     */
    public static boolean isDefaultIndex(String strIndex)
    {
        boolean blnResult = false;
        for(IndexInfo index : marrIndexInfo)
        {
            if(index.getDispName().equals(strIndex))
            {
                blnResult = !index.isCustomIndex();
                break;
            }
        }
      return blnResult;
    }

    // This method is used to determine if an indice is a Custom indice
    public static boolean isCustomIndex(String strIndex)
    {
        // Exact, case-sensitive match against arrCustomIndices. If that fails, the name is
        // translated to English through StringVSIds and tried again; an exception during
        // translation is swallowed and the result stays false.
        boolean blnResult = false;
        List arrCustomIndexList = Arrays.asList(arrCustomIndices);
        blnResult = arrCustomIndexList.contains(strIndex);
        // If the indice is not found in the array, check the indice name in english.
        if(blnResult == true)
        {
            return blnResult;
        }
        else
        {
            try
            {
                strIndex = StringVSIds.getEnglishStringFromCurrentString(strIndex);
                blnResult = arrCustomIndexList.contains(strIndex);
            }
            catch (Exception ex)
            {
                ex.getLocalizedMessage();
            }
        }

        return blnResult;
    }

    // This function will be used to check whether indice is T indice or no.
    public static boolean isTransmittanceIndex(String strIndices)
    {
        // Case-sensitive prefix test against a localised label, so ColorCalculator.mContext must
        // already be set.
        return (strIndices.startsWith(ColorCalculator.mContext.getString(R.string.IDS_SENSOR_MODE_TRANS)));
    }

    // This function will be used to check whether indice is Absorbance indice or no.
    public static boolean isAbsorbanceIndex(String strIndices)
    {
        // Same prefix rule as isTransmittanceIndex, using the absorbance label.
        return (strIndices.startsWith(ColorCalculator.mContext.getString(R.string.label_Absorb)));
    }

	/**
	 * Rounds the level at the end of an EP result to a whole number; the last three characters
	 * must be the level, as "%03.1f" writes values below 10. A level of 9.5 or more becomes the
	 * water text. A level of 7.5 or more keeps its rounded value only when the descriptor text
	 * from its fourth character is "B", and becomes water otherwise. Smaller levels are rounded,
	 * with 0 raised to 1.
	 */
	private static String roundResultEP (String indice_value )
	{
		String returnvalue;

		try
		{
			// Input shorter than three characters, or not ending in a number (such as the water or
			// error texts), throws here or in the parse, and the catch returns it unchanged.
			int iLocation = indice_value.length() -3;
				
			double dbl_test = StringVSIds.parseDoubleValueFromString(indice_value.substring(iLocation, indice_value.length()));
			if (dbl_test >= 9.5)
			{
				indice_value = ColorCalculator.mstrWater;
				return indice_value;
			}

			returnvalue = indice_value.substring(0, iLocation).trim();	
			 
			if (dbl_test >= 7.5)
			{
				if (returnvalue.substring(3, returnvalue.length()).trim().equalsIgnoreCase("B")) 
				{
					if (dbl_test < 9.5)
					{
						indice_value = returnvalue + String.format(" %.0f",  Double.valueOf(Math.round(dbl_test)));
					}
					else				  
						indice_value = ColorCalculator.mstrWater; 
				}		
				else 
					indice_value = ColorCalculator.mstrWater;
			}
			else
			{
				// Example: a level of "6.4" becomes the prefix plus " 6", and "0.3" rounds to 0
				// and becomes " 1".
				double roundedPS = Math.round(dbl_test);
				roundedPS = (roundedPS == 0.0) ? 1.0 : roundedPS;
	   			indice_value = returnvalue + String.format(" %.0f", Double.valueOf(roundedPS));
				 
			}
		}
		catch (Exception e)
		{
		}
		
		return indice_value;
	
	}
    
    /**
     * Matches a transmittance sample, scaled to 10 mm, against the EP colour standards. Near-white
     * samples get the water text, overly bright ones a restandardise message, and samples outside
     * a fixed xy region a not-reportable message. Inside that region, the hue series is either
     * given by nEPcode (1 to 5) or chosen by nearest standards line. The nearest standard of that
     * hue is then found by CIEDE2000, and the level is interpolated toward a neighbouring
     * standard. With emCalcIndices set, the nearest standard's own level is reported instead.
     */
    public static boolean EuropeanPharmacopoeiaColor_New(double dblMm, Illuminant theIllum,
            SensorDetails theSample,
            String[] IndiceResult, int nEPcode, String custIllum, boolean emCalcIndices) {

        double [] dblCIE_LCh = new double[3];
        double [] dblCIE_LAB = new double[3];
        double [] dblC = new double[3];
        double [] dblWeights = new double[3];
        double [] dblStandardLab = new double[3];
        double [] dblDeValues = new double[4];

        try {
            SensorDetails theTempSample = theSample.clone();
            // T^(10 / mm) applied to a clone.
            if (dblMm != 10.0)
            {
                for (int i = 0; i < theTempSample.SpectralData.length; i++)
                {
                    theTempSample.SpectralData[i] = Math.pow(10.0, ((10.0 / dblMm) * Math.log10(theTempSample.SpectralData[i])));
                }
            }
            // determine if sample is in the good range for transmittance acquisition
            if (!SpectralDiffsAndTransformations.ModeIsTransmission(theTempSample.Mode))
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
                return false;
            }

            if ((theIllum == null))
            {
                return false;
            }

            if (!ColorScales.CIELCh(theIllum, theTempSample, dblCIE_LCh))
            {
                return false;
            }
            // This check comes before the near-white test, so an L* of 101 or more gives the
            // restandardise text even at low chroma.
            if(dblCIE_LCh[0] >= 101.0)
            {
            	IndiceResult [0] =  ColorCalculator.mContext.getString(R.string.Invalid_Stndz_Restndz);
             	return true;
            }
            // Near-white means C* below 0.25 with L* strictly between 99 and 101.
            if ((dblCIE_LCh[1] < 0.250 ) && (dblCIE_LCh[0] > 99.000) && (dblCIE_LCh[0] < 101.000))
            {
            	IndiceResult [0] = ColorCalculator.mstrWater;
            	return true;
            }
            
            // dblC holds Y, x and y, so dblC[1] and dblC[2] below are the chromaticity
            // coordinates.
            if (!ColorScales.Yxy(theIllum, theTempSample, dblC))
            {
                return false;
            }
            if (!ColorScales.CIELAB1976(theIllum, theTempSample, dblCIE_LAB))
            {
                return false;
            }

            // These are the lines that bound the Ph.Eur. cone.
            // If the test color does not fall inside all of them, the measurement is not reportable
            if (dblC[1] > 0.312 && dblC[1] < 0.382 &&
                    dblC[2] > 0.325 && dblC[2] < 0.45 &&
                    dblC[2] > 0.36 * dblC[1] + 0.214 &&
                    dblC[2] < dblC[1] * 1.9921 - 0.286)
            {
                // The region just tested is x 0.312 to 0.382 and y 0.325 to 0.45, above y = 0.36x
                // + 0.214 and below y = 1.9921x - 0.286; for example, x 0.35 and y 0.38 pass
                // because 0.340 < 0.38 < 0.411. In the standards table, entry 0 is considered for
                // every hue, and iteration stops at the first entry whose mDescriptor is null, so
                // the table must end with such an entry.
                NEW_PHARMACOPOEIA_DATA [] xStandardColors = IndicesData.getEP10Data_New();
                if(xStandardColors == null)
                {
                    return false;
                }

                dblWeights[0] = 1.0;
                dblWeights[1] = 1.0;
                dblWeights[2] = 1.0;

                double nearestX;
                double nearestY;
                // With nEPcode 0, each hue from 1 to 5 is tried. A nearest and a second standard
                // in xy, entry 0 included, define a line, and the hue whose line lies closest to
                // the sample wins.
                if (nEPcode == 0)
                {
                    // find the hue whose line through its two closest standards lies closest to the sample
                    double secondX = 0.0;
                    double secondY = 0.0;
                    nearestX = 0.0;
                    nearestY = 0.0;
                    double bestLineDistance = 0.0;
                    double nearestDistance = 0.0;
                    double secondDistance = 0.0;
                    for (int hue = 1; hue <= 5; hue++)
                    {
                        int secondIndex = 0;
                        int nearestIndex = 0;
                        // Entry 0 takes the else branch on every pass and seeds the nearest slot.
                        // Later entries of this hue either take the nearest slot, pushing the old
                        // nearest into second, or compete for the second slot.
                        for (int j = 0; xStandardColors[j].mDescriptor != null; j++)
                        {
                            if (j == 0 || hue == xStandardColors[j].hue)
                            {
                                double distance = SquareThis(dblC[1] - xStandardColors[j].mvalYxy[1])
                                        + SquareThis(dblC[2] - xStandardColors[j].mvalYxy[2]);
                                if (distance > 0.0)
                                {
                                    distance = Math.sqrt(distance);
                                }
                                else
                                {
                                    distance = 0.0;
                                }
                                if (j != 0 && !(distance < nearestDistance))
                                {
                                    if (secondIndex == 0 || distance < secondDistance)
                                    {
                                        secondX = xStandardColors[j].mvalYxy[1];
                                        secondY = xStandardColors[j].mvalYxy[2];
                                        secondIndex = j;
                                        secondDistance = distance;
                                    }
                                }
                                else
                                {
                                    if (j != 0)
                                    {
                                        secondX = nearestX;
                                        secondY = nearestY;
                                        secondIndex = nearestIndex;
                                    }
                                    else
                                    {
                                        nearestDistance = secondDistance;
                                    }
                                    nearestX = xStandardColors[j].mvalYxy[1];
                                    nearestY = xStandardColors[j].mvalYxy[2];
                                    secondDistance = nearestDistance;
                                    nearestIndex = j;
                                    nearestDistance = distance;
                                }
                            }
                        }
                        // Perpendicular distance from the sample to the line through the nearest
                        // and second points: twice the triangle's area divided by the base length.
                        double lineDistance = Math.abs((dblC[1] * secondY - secondX * dblC[2] + dblC[2] * nearestX - dblC[1] * nearestY + secondX * nearestY - nearestX * secondY)
                                / Math.sqrt(SquareThis(nearestX - secondX) + SquareThis(nearestY - secondY)));
                        // The first hue is always taken because nEPcode is still 0; taking it
                        // overwrites nEPcode, so later hues must beat its distance strictly, and
                        // ties keep the earlier hue.
                        if (nEPcode == 0 || lineDistance < bestLineDistance)
                        {
                            nEPcode = hue;
                            bestLineDistance = lineDistance;
                        }
                    }
                }
                else
                {
                    nearestX = 0.0;
                    nearestY = 0.0;
                }

                // find the two standards of the hue closest to the sample by dE2000
                double bestDE = 0.0;
                double bestLevel = 0.0;
                double secondDE = 0.0;
                int bestIndex = 0;
                int secondIndex = 0;
                // CIEDE2000 search over entry 0 and the chosen hue, with unit weights. Afterwards,
                // bestIndex is the entry with the smallest difference, and nearestX, nearestY and
                // bestLevel belong to it; ties keep the earlier entry.
                for (int j = 0; xStandardColors[j].mDescriptor != null; j++)
                {
                    if (j == 0 || nEPcode == xStandardColors[j].hue)
                    {
                        for (int k = 0; k < 3; k++)
                        {
                            dblStandardLab[k] = xStandardColors[j].mvalLab[k];
                        }
                        if (!Differences.CIELAB_to_DE_DL_DC_DH_CIELAB2000(dblStandardLab, dblCIE_LAB, dblWeights, dblDeValues))
                        {
                            return false;
                        }
                        double dblDistance = dblDeValues[0];
                        if (j != 0 && !(dblDistance < bestDE))
                        {
                            if (secondIndex == 0 || dblDistance < secondDE)
                            {
                                secondIndex = j;
                                secondDE = dblDistance;
                            }
                        }
                        else
                        {
                            // Entry 0 always comes through here first and seeds the best slot.
                            if (j == 0)
                            {
                                bestIndex = secondIndex;
                                bestDE = secondDE;
                            }
                            nearestX = xStandardColors[j].mvalYxy[1];
                            nearestY = xStandardColors[j].mvalYxy[2];
                            bestLevel = xStandardColors[j].level;
                            secondIndex = bestIndex;
                            secondDE = bestDE;
                            bestDE = dblDistance;
                            bestIndex = j;
                        }
                    }
                }

                String strResult;
                // With emCalcIndices set, the result is the nearest standard's descriptor plus its
                // level with no decimals, or just entry 0's descriptor when that entry is nearest.
                if (emCalcIndices)
                {
                    strResult = xStandardColors[bestIndex].mDescriptor;
                    if (bestIndex > 0)
                    {
                        strResult = strResult + String.format("%.0f", Double.valueOf(xStandardColors[bestIndex].level));
                    }
                }
                else
                {
                    // When entry 0 is nearest, the sample is reported as water.
                    if (bestIndex == 0)
                    {
                        IndiceResult[0] = ColorCalculator.mstrWater;
                        return true;
                    }
                    // pick the neighbouring standard of the same hue to interpolate with
                    int belowIndex = bestIndex - 1;
                    int aboveIndex = bestIndex + 1;
                    // If same-hue standards lie on both sides, a sample whose x is at or above the
                    // nearest standard's x pairs with the entry before it, otherwise with the
                    // entry after it. If only one side has the same hue, that side is used; if
                    // neither does, secondIndex keeps the runner-up from the CIEDE2000 search.
                    if (xStandardColors[belowIndex].hue == nEPcode && xStandardColors[aboveIndex].hue == nEPcode)
                    {
                        if (dblC[1] - xStandardColors[bestIndex].mvalYxy[1] >= 0.0)
                        {
                            secondIndex = belowIndex;
                        }
                        else
                        {
                            secondIndex = aboveIndex;
                        }
                    }
                    else if (xStandardColors[belowIndex].hue == nEPcode)
                    {
                        secondIndex = belowIndex;
                    }
                    else if (xStandardColors[aboveIndex].hue == nEPcode)
                    {
                        secondIndex = aboveIndex;
                    }
                    double neighborX = xStandardColors[secondIndex].mvalYxy[1];
                    double neighborY = xStandardColors[secondIndex].mvalYxy[2];
                    double neighborLevel = xStandardColors[secondIndex].level;
                    double dblSampleDX = nearestX - dblC[1];
                    double dblNeighborDX = nearestX - neighborX;
                    double dblSampleDY = nearestY - dblC[2];
                    double dblNeighborDY = nearestY - neighborY;
                    // Projects the sample onto the line from the nearest standard to the neighbour
                    // in xy and moves the level by the same fraction: nearest level 4, neighbour
                    // level 5 and a projection 30% of the way give 4.3.
                    double interpolatedWT = bestLevel + (dblSampleDX * dblNeighborDX + dblSampleDY * dblNeighborDY)
                            / (SquareThis(dblNeighborDX) + SquareThis(dblNeighborDY)) * (neighborLevel - bestLevel);
                    // Levels above 9.5 for hue 1, or above 7.5 for any other hue, are reported as
                    // water. Reportable levels below 0.1 print as 0.1, and the format gives one
                    // decimal, e.g. "4.3".
                    if (interpolatedWT > (nEPcode == 1 ? 9.5 : 7.5))
                    {
                        strResult = ColorCalculator.mstrWater;
                    }
                    else
                    {
                        strResult = xStandardColors[bestIndex].mDescriptor
                                + String.format("%03.1f", Double.valueOf(interpolatedWT < 0.1 ? 0.1 : interpolatedWT));
                    }
                }
                IndiceResult[0] = strResult;
                return true;
            }
            //The color is outside the valid EP cone.
            IndiceResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_EP_Stnds);
            return true;
        }
        catch (Exception ex)
        {
            // Any exception ends here, and the method still returns true, leaving IndiceResult[0]
            // as it was.
            ex.getLocalizedMessage();
        }

        return true;

    }
    
    
    /**
     * Older EP matcher. It accepts only 10 mm data, screens by CIE L*C*h, then picks the
     * CIEDE2000-nearest standard from the Macro, Semi or Micro table named by myEpColorType (case
     * ignored). EPMacroColorIndex limits the candidates to one colour family by descriptor
     * letters, with 0 meaning all families.
     */
    static boolean EuropeanPharmacopoeiaColor (double dblMm, Illuminant theIllum, SensorDetails theSample,
            String [] EPStandardNumberResult, int EPMacroColorIndex, String myEpColorType)    
    {
         double [] dblTmpCIE_LCh = new double[3];
         double [] dblTmpCIE_Lab = new double[3];
         double [] dblWeight = new double[3];
         double [] dblStandardLab = new double[3];
         double [] dblTmpDataOut = new double[4];

         // Any other path length fails with the generic index-failed message instead of being
         // rescaled.
         if (dblMm != 10.0)
         {
             ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_INDEX_FAILED);
             return false;
         }

         // determine if sample is in the good range for transmittance acquisition
         if(!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
         {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);	
            return false;
         }

         if ((theIllum==null))
         {
            return false;
         }

         if (!ColorScales.CIELCh(theIllum, theSample, dblTmpCIE_LCh))
         {
         	return false;
         }
         // Low chroma ends the method here: water for 99 < L* < 101, restandardise for L* >= 101,
         // and not reportable otherwise.
         if (dblTmpCIE_LCh[1] < 0.250)
         {
             if ((dblTmpCIE_LCh[0] > 99.000) && (dblTmpCIE_LCh[0] < 101.000))
             {
                 EPStandardNumberResult[0] = ColorCalculator.mstrWater;
                 return true;
             }
             if (dblTmpCIE_LCh[0] >= 101.0)
             {
                 EPStandardNumberResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Stndz_Restndz);
                 return true;
             }
             EPStandardNumberResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_EP_Stnds);
             return true;
         }
         if (dblTmpCIE_LCh[2] > 180.0)
         {
             EPStandardNumberResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_EP_Stnds);
             return true;
         }
         // the hue angle must lie between 23.6 and 131 degrees
         if (!(dblTmpCIE_LCh[2] <= 23.6) && !(dblTmpCIE_LCh[2] >= 131.0))
         {
             if (!ColorScales.CIELAB1976(theIllum, theSample, dblTmpCIE_Lab))
             {
                return false;
             }

             PHARMACOPOEIA_DATA [] xStandardColors;
             if (myEpColorType.equalsIgnoreCase("Macro"))
             {
                 xStandardColors = IndicesData.getEP10_MacroData();
             }
             else if (myEpColorType.equalsIgnoreCase("Semi"))
             {
                 xStandardColors = IndicesData.getEP10_SemiData();
             }
             else if (myEpColorType.equalsIgnoreCase("Micro"))
             {
                 xStandardColors = IndicesData.getEP10_MicroData();
             }
             else
             {
                 xStandardColors = null;
             }
             if (xStandardColors == null)
             {
                 return false;
             }
             dblWeight[0] = 1.0;
             dblWeight[1] = 1.0;
             dblWeight[2] = 1.0;
             // An empty table, whose first entry already has a null descriptor, makes the method
             // return false.
             if (xStandardColors[0].mDescriptor != null)
             {
                 for (int i = 0; i < 3; i++)
                 {
                     dblStandardLab[i] = xStandardColors[0].mValues[i];
                 }
                 double dblStandardChroma = Math.sqrt(SquareThis(dblStandardLab[1]) + SquareThis(dblStandardLab[2]));
                 if (Math.sqrt(SquareThis(dblTmpCIE_Lab[1]) + SquareThis(dblTmpCIE_Lab[2])) > dblStandardChroma)
                 {
                     if (dblTmpCIE_LCh[2] < 23.6 || dblTmpCIE_LCh[2] > 131.0)
                     {
                         EPStandardNumberResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_EP_Stnds);
                         return true;
                     }
                 }
                 double leastDistance = 0.0;
                 boolean blnFound = false;
                 int nClosestIndex = 0;
                 for (int i = 0; xStandardColors[i].mDescriptor != null; i++)
                 {
                     for (int j = 0; j < 3; j++)
                     {
                         dblStandardLab[j] = xStandardColors[i].mValues[j];
                     }
                     // An a* or b* within 0.001 of zero is replaced by +0.001 before the
                     // difference is taken, negative values included; for example, -0.0004 becomes
                     // 0.001.
                     if (Math.abs(dblStandardLab[1]) < 0.001)
                     {
                         dblStandardLab[1] = 0.001;
                     }
                     if (Math.abs(dblStandardLab[2]) < 0.001)
                     {
                         dblStandardLab[2] = 0.001;
                     }
                     if (!Differences.CIELAB_to_DE_DL_DC_DH_CIELAB2000(dblStandardLab, dblTmpCIE_Lab, dblWeight, dblTmpDataOut))
                     {
                         return false;
                     }
                     double distance = dblTmpDataOut[0];
                     // Entry 0 always seeds the result, whatever its family, so blnFound is true
                     // once the table has any entry.
                     if (i == 0)
                     {
                         nClosestIndex = i;
                         leastDistance = distance;
                         blnFound = true;
                     }
                     else
                     {
                         // only standards of the requested hue family take part (0 = all)
                         String mDescriptor = xStandardColors[i].mDescriptor;
                         // Family test on descriptor characters 3 and 4: family 1 is 'B' not
                         // followed by 'Y', 2 is "BY", 3 is 'G', 4 is 'R' and 5 is 'Y'. For a
                         // non-zero family, descriptors need a fourth character, plus a fifth when
                         // the fourth is 'B' and the family is 1 or 2; otherwise charAt throws.
                         if ((EPMacroColorIndex == 0
                                 || EPMacroColorIndex == 1 && mDescriptor.charAt(3) == 'B' && mDescriptor.charAt(4) != 'Y'
                                 || EPMacroColorIndex == 2 && mDescriptor.charAt(3) == 'B' && mDescriptor.charAt(4) == 'Y'
                                 || EPMacroColorIndex == 3 && mDescriptor.charAt(3) == 'G'
                                 || EPMacroColorIndex == 4 && mDescriptor.charAt(3) == 'R'
                                 || EPMacroColorIndex == 5 && mDescriptor.charAt(3) == 'Y') && distance < leastDistance)
                         {
                             nClosestIndex = i;
                             leastDistance = distance;
                             blnFound = true;
                         }
                     }
                 }
                 if (blnFound)
                 {
                     EPStandardNumberResult[0] = xStandardColors[nClosestIndex].mDescriptor;
                 }
                 return true;
             }
             return false;
         }
         EPStandardNumberResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_EP_Stnds);
         return true;
    }

    /**
     * Auto-hue EP result (nEPcode 0) at the given path length, copied out only on success.
     */
    public static boolean EP(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor_New(dblMm, theIllum, theSample, strTmpResult, 0, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * Always passes 14 mm, so the spectrum is scaled by T^(10 / 14) whatever dblMm holds.
     */
    public static boolean EP_2R4R(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        theSample.clone();
        if (EuropeanPharmacopoeiaColor_New(14.0, theIllum, theSample, strTmpResult, 0, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * EP result with its level rounded to a whole number by roundResultEP.
     */
    public static boolean EP_222(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor_New(dblMm, theIllum, theSample, strTmpResult, 0, "", false))
        {
            strResult[0] = strTmpResult[0] = roundResultEP(strTmpResult[0]);
            return true;
        }
        return false;
    }

    /**
     * Scales a clone by T^(10 / 14), the exponent 0.7142857 written out, then passes dblMm on;
     * EuropeanPharmacopoeiaColor_New scales the clone again unless dblMm is 10.
     */
    public static boolean EP_222_2R4R(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        SensorDetails theTempSample = theSample.clone();
        // scale the 14 mm vial data to a 10 mm path
        for (int i = 0; i < theTempSample.SpectralData.length; i++)
        {
            theTempSample.SpectralData[i] = Math.pow(10.0, Math.log10(theTempSample.SpectralData[i]) * 0.7142857142857143);
        }
        if (EuropeanPharmacopoeiaColor_New(dblMm, theIllum, theTempSample, strTmpResult, 0, "", false))
        {
            strResult[0] = strTmpResult[0] = roundResultEP(strTmpResult[0]);
            return true;
        }
        return false;
    }

    /**
     * Old-style matcher using the Macro table over all families; the Semi and Micro wrappers
     * differ only in the table.
     */
    public static boolean EP_10_MACRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 0, "Macro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_10_SEMI(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 0, "Semi"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_10_MICRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 0, "Micro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * nEPcode 1 fixes the first hue series instead of choosing one; the EP_BY, EP_GY, EP_R and
     * EP_Y wrappers fix series 2 to 5 in the same way.
     */
    public static boolean EP_B(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor_New(dblMm, theIllum, theSample, strTmpResult, 1, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * Family 1 of the old matcher: descriptors whose fourth character is 'B' and whose fifth is
     * not 'Y'.
     */
    public static boolean EP_B10_MACRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 1, "Macro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_B10_SEMI(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 1, "Semi"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_B10_MICRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 1, "Micro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_BY(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor_New(dblMm, theIllum, theSample, strTmpResult, 2, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_BY10_MACRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 2, "Macro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_BY10_SEMI(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 2, "Semi"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_BY10_MICRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 2, "Micro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_GY(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor_New(dblMm, theIllum, theSample, strTmpResult, 3, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_GY10_MACRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 3, "Macro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_GY10_SEMI(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 3, "Semi"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_GY10_MICRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 3, "Micro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_R(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor_New(dblMm, theIllum, theSample, strTmpResult, 4, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_R10_MACRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 4, "Macro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_R10_SEMI(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 4, "Semi"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_R10_MICRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 4, "Micro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_Y(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor_New(dblMm, theIllum, theSample, strTmpResult, 5, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_Y10_MACRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 5, "Macro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_Y10_SEMI(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 5, "Semi"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean EP_Y10_MICRO(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (EuropeanPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, 5, "Micro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * USP result at the given path length, with an empty type argument.
     */
    public static boolean USP(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (UnitedStatesPharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, ""))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean USP10_Macro(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (UnitedStatesPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, "Macro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean USP10_Semi(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (UnitedStatesPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, "Semi"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean USP10_Micro(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (UnitedStatesPharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, "Micro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * Scales a clone to 10 mm, screens by L*C*h using the USP not-reportable text, then returns
     * the descriptor of the CIEDE2000-nearest standard in the USP table, entry 0 included. The
     * mode check reads the original sample.
     */
    static boolean UnitedStatesPharmacopoeiaColor(double dblMm, Illuminant theIllum, SensorDetails theSample,
            String[] strResult, String strColorType)
    {
        double[] dblCIE_LCh = new double[3];
        double[] dblCIE_LAB = new double[3];
        double[] dblWeights = new double[3];
        double[] dblStandardLab = new double[3];
        double[] dblDeValues = new double[4];
        SensorDetails theTempSample = theSample.clone();
        if (dblMm != 10.0)
        {
            for (int i = 0; i < theTempSample.SpectralData.length; i++)
            {
                theTempSample.SpectralData[i] = Math.pow(10.0, 10.0 / dblMm * Math.log10(theTempSample.SpectralData[i]));
            }
        }
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        if (theIllum == null)
        {
            return false;
        }
        PHARMACOPOEIA_DATA[] xStandardColors = IndicesData.getUSP10_Macro_Data();
        if (xStandardColors == null)
        {
            return false;
        }
        if (!ColorScales.CIELAB1976(theIllum, theTempSample, dblCIE_LAB))
        {
            return false;
        }
        if (!ColorScales.CIELCh(theIllum, theTempSample, dblCIE_LCh))
        {
            return false;
        }
        // Same low-chroma split as the old EP matcher: water, restandardise or not reportable.
        if (dblCIE_LCh[1] < 0.25)
        {
            if (dblCIE_LCh[0] > 99.0 && dblCIE_LCh[0] < 101.0)
            {
                strResult[0] = ColorCalculator.mstrWater;
                return true;
            }
            if (dblCIE_LCh[0] >= 101.0)
            {
                strResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Stndz_Restndz);
                return true;
            }
            strResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_USP_Stnds);
            return true;
        }
        if (dblCIE_LCh[2] > 180.0)
        {
            strResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_USP_Stnds);
            return true;
        }
        dblWeights[0] = 1.0;
        dblWeights[1] = 1.0;
        dblWeights[2] = 1.0;
        double leastDistance = 0.0;
        boolean blnFound = false;
        int nClosestIndex = 0;
        for (int i = 0; xStandardColors[i].mDescriptor != null; i++)
        {
            for (int j = 0; j < 3; j++)
            {
                dblStandardLab[j] = xStandardColors[i].mValues[j];
            }
            if (Math.abs(dblStandardLab[1]) < 0.001)
            {
                dblStandardLab[1] = 0.001;
            }
            if (Math.abs(dblStandardLab[2]) < 0.001)
            {
                dblStandardLab[2] = 0.001;
            }
            if (!Differences.CIELAB_to_DE_DL_DC_DH_CIELAB2000(dblStandardLab, dblCIE_LAB, dblWeights, dblDeValues))
            {
                return false;
            }
            double distance = dblDeValues[0];
            // Ties keep the earlier entry, since only a strictly smaller difference replaces it.
            if (i == 0 || distance < leastDistance)
            {
                nClosestIndex = i;
                leastDistance = distance;
                blnFound = true;
            }
        }
        if (blnFound)
        {
            strResult[0] = xStandardColors[nClosestIndex].mDescriptor;
        }
        return true;
    }

    /**
     * JP uses the Macro table at the given path length; the Semi and Micro wrappers fix 10 mm.
     */
    public static boolean JP(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (JapanesePharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, "Macro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean JP10_Semi(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (JapanesePharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, "Semi"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean JP10_Micro(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (JapanesePharmacopoeiaColor(10.0, theIllum, theSample, strTmpResult, "Micro"))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    static boolean JapanesePharmacopoeiaColor(double dblMm, Illuminant theIllum, SensorDetails theSample,
            String[] strResult, String strColorType)
    {
        double[] dblCIE_LCh = new double[3];
        double[] dblCIE_LAB = new double[3];
        double[] dblWeights = new double[3];
        double[] dblStandardLab = new double[3];
        double[] dblDeValues = new double[4];
        SensorDetails theTempSample = theSample.clone();
        if (dblMm != 10.0)
        {
            for (int i = 0; i < theTempSample.SpectralData.length; i++)
            {
                theTempSample.SpectralData[i] = Math.pow(10.0, 10.0 / dblMm * Math.log10(theTempSample.SpectralData[i]));
            }
        }
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        if (theIllum == null)
        {
            return false;
        }
        PHARMACOPOEIA_DATA[] xStandardColors;
        // strColorType is compared with ==, which tests identity. The wrappers pass literals,
        // which are interned, so they match; a string with equal text built at runtime selects no
        // table and the method returns false.
        if (strColorType == "Macro")
        {
            xStandardColors = IndicesData.getJP10_Macro_Data();
        }
        else if (strColorType == "Semi")
        {
            xStandardColors = IndicesData.getJP10_Semi_Data();
        }
        else if (strColorType == "Micro")
        {
            xStandardColors = IndicesData.getJP10_Micro_Data();
        }
        else
        {
            xStandardColors = null;
        }
        if (xStandardColors == null)
        {
            return false;
        }
        if (!ColorScales.CIELAB1976(theIllum, theTempSample, dblCIE_LAB))
        {
            return false;
        }
        if (!ColorScales.CIELCh(theIllum, theTempSample, dblCIE_LCh))
        {
            return false;
        }
        if (dblCIE_LCh[1] < 0.25)
        {
            if (dblCIE_LCh[0] > 99.0 && dblCIE_LCh[0] < 101.0)
            {
                strResult[0] = ColorCalculator.mstrWater;
                return true;
            }
            if (dblCIE_LCh[0] >= 101.0)
            {
                strResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Stndz_Restndz);
                return true;
            }
            strResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_JP_Stnds);
            return true;
        }
        if (dblCIE_LCh[2] > 180.0)
        {
            strResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_JP_Stnds);
            return true;
        }
        dblWeights[0] = 1.0;
        dblWeights[1] = 1.0;
        dblWeights[2] = 1.0;
        double leastDistance = 0.0;
        boolean blnFound = false;
        int nClosestIndex = 0;
        for (int i = 0; xStandardColors[i].mDescriptor != null; i++)
        {
            for (int j = 0; j < 3; j++)
            {
                dblStandardLab[j] = xStandardColors[i].mValues[j];
            }
            if (Math.abs(dblStandardLab[1]) < 0.001)
            {
                dblStandardLab[1] = 0.001;
            }
            if (Math.abs(dblStandardLab[2]) < 0.001)
            {
                dblStandardLab[2] = 0.001;
            }
            if (!Differences.CIELAB_to_DE_DL_DC_DH_CIELAB2000(dblStandardLab, dblCIE_LAB, dblWeights, dblDeValues))
            {
                return false;
            }
            double distance = dblDeValues[0];
            if (i == 0 || distance < leastDistance)
            {
                nClosestIndex = i;
                leastDistance = distance;
                blnFound = true;
            }
        }
        if (blnFound)
        {
            strResult[0] = xStandardColors[nClosestIndex].mDescriptor;
        }
        return true;
    }

    /**
     * Matches an unscaled sample against a table chosen by path length, 24 or 50 mm, each with its
     * own chroma limit (36.5 and 65); any other path returns false. Samples with b* >= -0.25 and
     * C* within the limit get the yellow value of the CIEDE2000-nearest entry, to one decimal.
     * Other samples get the out-of-range text and true.
     */
    static boolean LovibondYellowColor(double dblMm, Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        double[] dblCIE_LCh = new double[3];
        double[] dblCIE_LAB = new double[3];
        double[] dblWeights = new double[3];
        double[] dblStandardLab = new double[3];
        double[] dblDeValues = new double[4];
        if (!ColorScales.CIELCh(theIllum, theSample, dblCIE_LCh))
        {
            return false;
        }
        if (!ColorScales.CIELAB1976(theIllum, theSample, dblCIE_LAB))
        {
            return false;
        }
        LOVIBOND_DATA_old[] lovibondData;
        double dblMaxChroma;
        if (dblMm == 24.0)
        {
            lovibondData = IndicesData.getLovibondRed24Data();
            dblMaxChroma = 36.5;
        }
        else if (dblMm == 50.0)
        {
            lovibondData = IndicesData.getLovibondRed50Data();
            dblMaxChroma = 65.0;
        }
        else
        {
            lovibondData = null;
            dblMaxChroma = 0.0;
        }
        if (lovibondData == null)
        {
            return false;
        }
        if (!(dblCIE_LAB[2] < -0.25) && !(dblCIE_LCh[1] > dblMaxChroma))
        {
            dblWeights[0] = 1.0;
            dblWeights[1] = 1.0;
            dblWeights[2] = 1.0;
            double leastDistance = 0.0;
            boolean blnFound = false;
            int nClosestIndex = 0;
            // The loop stops at the first entry with a negative yellow value, which marks the end
            // of the table.
            for (int i = 0; lovibondData[i].mYellow >= 0.0; i++)
            {
                for (int j = 0; j < 3; j++)
                {
                    dblStandardLab[j] = lovibondData[i].mValues[j];
                }
                if (Math.abs(dblStandardLab[1]) < 0.001)
                {
                    dblStandardLab[1] = 0.001;
                }
                if (Math.abs(dblStandardLab[2]) < 0.001)
                {
                    dblStandardLab[2] = 0.001;
                }
                if (!Differences.CIELAB_to_DE_DL_DC_DH_CIELAB2000(dblStandardLab, dblCIE_LAB, dblWeights, dblDeValues))
                {
                    return false;
                }
                double distance = dblDeValues[0];
                if (i == 0 || distance < leastDistance)
                {
                    nClosestIndex = i;
                    leastDistance = distance;
                    blnFound = true;
                }
            }
            if (blnFound)
            {
                strResult[0] = String.format("%.1f", Double.valueOf(lovibondData[nClosestIndex].mYellow));
            }
            return true;
        }
        strResult[0] = ColorCalculator.mContext.getString(R.string.IDS_OUT_OF_RANGE);
        return true;
    }

    /**
     * Scales transmittance from the measured cell to the report path, locates the sample's xy
     * among the table standards, and interpolates red or yellow from the nearest standard toward
     * its same-yellow or same-red neighbour. chScale chooses the scale, and the result is rounded
     * to one decimal.
     */
    public static boolean LovibondColor(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue, char chScale)
    {
        if (theSample == null || theSample.SpectralData == null || theSample.NumOfPoints() < 0L)
        {
            return false;
        }
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        SensorDetails theTempSample = theSample.clone();
        SharedPreferences lovibondPrefs = ColorCalculator.mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
        double dblPathRatio;
        // With the measure-glass preference off, the cell and report lengths (defaults 20 and
        // 133.4) are read into the shared static fields and their ratio is used as the exponent;
        // with it on, the ratio is 1. If either length parses to 0, the method returns false.
        if (!lovibondPrefs.getBoolean("Lov_measure_glass", false))
        {
            mCellLength = StringVSIds.parseDoubleValueFromString(lovibondPrefs.getString("Lov_CellLen", "20"));
            mReportLen = StringVSIds.parseDoubleValueFromString(lovibondPrefs.getString("Lov_ReportLen", "133.4"));
            if (mCellLength == 0.0 || mReportLen == 0.0)
            {
                return false;
            }
            dblPathRatio = mReportLen / mCellLength;
        }
        else
        {
            dblPathRatio = 1.0;
        }
        // scale the measured cell path to the report path
        for (int i = 0; i < theTempSample.SpectralData.length; i++)
        {
            // T^ratio computed from the original values: with the defaults the ratio is 6.67, so
            // 0.9 becomes about 0.495.
            theTempSample.SpectralData[i] = Math.pow(10.0, Math.log10(theSample.SpectralData[i]) * dblPathRatio);
        }
        double[] dblXYZ = new double[3];
        if (!ColorScales.XYZ(theIllum, theTempSample, dblXYZ))
        {
            return false;
        }
        double dblX = dblXYZ[0];
        double dblY = dblXYZ[1];
        double dblZ = dblXYZ[2];
        // Chromaticity: x = X / (X + Y + Z) and y = Y / (X + Y + Z).
        double dblChromaX = dblX / (dblX + dblY + dblZ);
        double dblChromaY = dblY / (dblX + dblY + dblZ);
        LOVIBOND_DATA[] lovibondData = IndicesData.getLovibondData();
        if (lovibondData == null)
        {
            return false;
        }
        int length = lovibondData.length;
        double[] dblDistances = new double[length];
        for (int i = 0; i < lovibondData.length; i++)
        {
            double dx = lovibondData[i].mx - dblChromaX;
            double dy = lovibondData[i].my - dblChromaY;
            dblDistances[i] = Math.sqrt(dx * dx + dy * dy);
        }
        // closest standard
        double dblNearestY = 0.0;
        double dblNearestR = 0.0;
        double dblNearestx = 0.0;
        double dblNearesty = 0.0;
        double dblMinDistance = Double.MAX_VALUE;
        for (int i = 0; i < length; i++)
        {
            // <= lets a later entry at the same distance replace an earlier one, so ties go to the
            // last entry.
            if (dblDistances[i] <= dblMinDistance)
            {
                dblNearestR = lovibondData[i].mR;
                dblNearestY = lovibondData[i].mY;
                dblNearestx = lovibondData[i].mx;
                dblNearesty = lovibondData[i].my;
                dblMinDistance = dblDistances[i];
            }
        }
        // closest standard with the same yellow and another red
        double dblMinRedDistance = Double.MAX_VALUE;
        double dblRedNeighborR = 0.0;
        double dblRedNeighborx = 0.0;
        double dblRedNeighbory = 0.0;
        for (int i = 0; i < length; i++)
        {
            // Red neighbour: the closest entry with the nearest standard's yellow and a different
            // red.
            if (dblDistances[i] <= dblMinRedDistance && (dblNearestY == lovibondData[i].mY && dblNearestR != lovibondData[i].mR))
            {
                dblMinRedDistance = dblDistances[i];
                dblRedNeighborR = lovibondData[i].mR;
                dblRedNeighborx = lovibondData[i].mx;
                dblRedNeighbory = lovibondData[i].my;
            }
        }
        // closest standard with the same red and another yellow
        double dblMinYellowDistance = Double.MAX_VALUE;
        double dblYellowNeighborx = 0.0;
        double dblYellowNeighbory = 0.0;
        double dblYellowNeighborY = 0.0;
        for (int i = 0; i < length; i++)
        {
            // Yellow neighbour: the closest entry with the nearest standard's red and a different
            // yellow.
            if (dblDistances[i] <= dblMinYellowDistance && (dblNearestR == lovibondData[i].mR && dblNearestY != lovibondData[i].mY))
            {
                dblMinYellowDistance = dblDistances[i];
                dblYellowNeighborY = lovibondData[i].mY;
                dblYellowNeighborx = lovibondData[i].mx;
                dblYellowNeighbory = lovibondData[i].my;
            }
        }
        double dblSampleDX = dblNearestx - dblChromaX;
        double dblRedDX = dblNearestx - dblRedNeighborx;
        double dblSampleDY = dblNearesty - dblChromaY;
        double dblRedDY = dblNearesty - dblRedNeighbory;
        // Fraction of the way from the nearest standard toward each neighbour, found by projecting
        // the sample onto that direction. Only a positive fraction moves the value, so a sample on
        // the far side keeps the nearest value. Example: nearest R 2, neighbour R 3 and fraction
        // 0.46 give 2.46.
        double dblRedFraction = (dblSampleDX * dblRedDX + dblSampleDY * dblRedDY) / (dblRedDX * dblRedDX + dblRedDY * dblRedDY);
        double dblYellowDX = dblNearestx - dblYellowNeighborx;
        double dblYellowDY = dblNearesty - dblYellowNeighbory;
        double dblYellowFraction = (dblSampleDX * dblYellowDX + dblSampleDY * dblYellowDY) / (dblYellowDX * dblYellowDX + dblYellowDY * dblYellowDY);
        double dblResult = chScale == 'R' ? dblNearestR + (dblRedFraction > 0.0 ? dblRedFraction * (dblRedNeighborR - dblNearestR) : 0.0)
                : chScale == 'Y' ? dblNearestY + (dblYellowFraction > 0.0 ? dblYellowFraction * (dblYellowNeighborY - dblNearestY) : 0.0) : 0.0;
        // Math.round(v * 10) / 10 keeps one decimal: 2.46 becomes 25, then 2.5.
        double dblScale = Math.pow(10.0, 1.0);
        double dblRounded = Math.round(dblResult * dblScale);
        dblReturnValue[0] = dblRounded / dblScale;
        return true;
    }

    public static boolean LovibondColor_R(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        return LovibondColor(theIllum, theSample, dblReturnValue, 'R');
    }

    public static boolean LovibondColor_Y(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        return LovibondColor(theIllum, theSample, dblReturnValue, 'Y');
    }

    public static boolean LovibondColor_B(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        return LovibondColor(theIllum, theSample, dblReturnValue, 'B');
    }

    public static boolean LovibondColor_N(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        return LovibondColor(theIllum, theSample, dblReturnValue, 'N');
    }

    /**
     * Returns the yellow string from LovibondYellowColor at the given path length.
     */
    public static boolean LovibondColor(double dblMm, Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (LovibondYellowColor(dblMm, theIllum, theSample, strTmpResult))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean LovibondYellow24(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (LovibondYellowColor(24.0, theIllum, theSample, strTmpResult))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean LovibondYellow50(Illuminant theIllum, SensorDetails theSample, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (LovibondYellowColor(50.0, theIllum, theSample, strTmpResult))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * 24 mm vial curve with the same steps as APHA10: YI 10 gives 3.51 + 72.96 - 1.11 = 75.36.
     */
    public static boolean APHA24Vial(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        double[] dblCIE_LCh = new double[3];
        if (!ColorScales.CIELCh(theIllum, theSample, dblCIE_LCh))
        {
            return false;
        }
        if (dblCIE_LCh[1] < 0.035 && dblCIE_LCh[0] > 99.96)
        {
            dblReturnValue[0] = 0.0;
            return true;
        }
        double[] dblYI = new double[1];
        if (!YI_E313_96(theIllum, theSample, dblYI))
        {
            return false;
        }
        if (dblYI[0] == 999.99)
        {
            dblReturnValue[0] = 999.99;
            return true;
        }
        double d = dblYI[0];
        if (d <= 4.0169)
        {
            dblReturnValue[0] = d * 7.3041;
        }
        else if (d <= 55.006)
        {
            dblReturnValue[0] = 0.0351 * d * d + d * 7.2964 - 1.11;
        }
        else
        {
            dblReturnValue[0] = 0.2076 * d * d - d * 14.131 + 659.6;
        }
        return true;
    }

    /**
     * Like the other APHA curves but without the near-colourless zero: YI 10 gives 7.84 + 120.95 +
     * 2.80 = 131.59.
     */
    public static boolean APHA16(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        double[] dblYI = new double[1];
        if (!YI_E313_96(theIllum, theSample, dblYI))
        {
            return false;
        }
        if (dblYI[0] == 999.99)
        {
            dblReturnValue[0] = 999.99;
            return true;
        }
        double d = dblYI[0];
        if (d <= 2.2964)
        {
            dblReturnValue[0] = d * 12.991;
        }
        else if (d <= 33.7253)
        {
            dblReturnValue[0] = 0.0784 * d * d + d * 12.095 + 2.7955;
        }
        else
        {
            dblReturnValue[0] = 0.1623 * d * d + d * 3.1301 + 209.15;
        }
        return true;
    }

    /**
     * Vial version of Gardner on an unscaled sample with 16 reference points. Here point k stands
     * for value k itself, not k + 1 as in Gardner, and the cap is 15.1.
     */
    public static boolean Gardner24Vial(Illuminant theIllum, SensorDetails theSample, double[] GVN)
    {
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        double[] dblChromasX = {0.3101, 0.3314, 0.3431, 0.3604, 0.3843, 0.4123, 0.4331, 0.454, 0.4748, 0.4879, 0.5014, 0.5327,
                0.5688, 0.5956, 0.6134, 0.6264};
        double[] dblChromasY = {0.3163, 0.3463, 0.3622, 0.385, 0.4147, 0.4463, 0.4623, 0.4782, 0.4942, 0.4693, 0.4675, 0.4549,
                0.4254, 0.4024, 0.3855, 0.3727};
        double[] Yxy = new double[3];
        if (!ColorScales.Yxy(theIllum, theSample, Yxy))
        {
            return false;
        }
        double dblGVN;
        if (Yxy[1] < dblChromasX[0])
        {
            // Below the first point, samples from x 0.3063 upward get a straight-line estimate;
            // bluer samples give 0, with a near-colourless check that also gives 0.
            if (Yxy[1] >= 0.3063)
            {
                dblGVN = (Yxy[1] * 76.0 + Yxy[2] * 142.0 - 68.4538) / 2.594;
            }
            else
            {
                double[] dblCIE_LCh = new double[3];
                if (!ColorScales.CIELCh(theIllum, theSample, dblCIE_LCh))
                {
                    return false;
                }
                if (dblCIE_LCh[1] < 0.035 && dblCIE_LCh[0] > 99.96)
                {
                    GVN[0] = 0.0;
                    return true;
                }
                dblGVN = 0.0;
            }
        }
        else if (Yxy[1] >= dblChromasX[15])
        {
            dblGVN = 15.1;
        }
        else
        {
            int i;
            // Empty-body search for the first point whose x exceeds the sample's; x is below the
            // last point's x here, so i stops by 15.
            for (i = 1; i < 16 && !(Yxy[1] < dblChromasX[i]); i++)
            {
            }
            int nLower = i - 1;
            double dblDX = dblChromasX[i] - dblChromasX[nLower];
            double dblDY = dblChromasY[i] - dblChromasY[nLower];
            double dblFraction = ((Yxy[1] - dblChromasX[nLower]) * dblDX + (Yxy[2] - dblChromasY[nLower]) * dblDY)
                    / (SquareThis(dblDX) + SquareThis(dblDY));
            // Value is point nLower plus the projected fraction: halfway from point 2 to point 3
            // gives 2.5.
            dblGVN = nLower + dblFraction;
        }
        if (dblGVN > 15.1)
        {
            dblGVN = 15.1;
        }
        GVN[0] = dblGVN < 0.0 ? 0.0 : dblGVN;
        return true;
    }

    /**
     * Macro 10 mm APHA fit without the near-colourless check: YI 10 gives 8.84 + 179.99 + 0.34 =
     * 189.17.
     */
    public static boolean APHA10Macro(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        double[] dblYI = new double[1];
        if (!YI_E313_96(theIllum, theSample, dblYI))
        {
            return false;
        }
        if (dblYI[0] == 999.99)
        {
            dblReturnValue[0] = 999.99;
            return true;
        }
        double d = dblYI[0];
        if (d <= 1.6269)
        {
            dblReturnValue[0] = d * 18.101;
        }
        else if (d <= 24.7515)
        {
            dblReturnValue[0] = 0.0884 * d * d + d * 17.999 + 0.3415;
        }
        else
        {
            dblReturnValue[0] = 0.1836 * d * d + d * 9.8764 + 141.66;
        }
        return true;
    }

    /**
     * Semi 10 mm fit: YI 10 gives 8.63 + 183.04 + 0.19 = 191.86.
     */
    public static boolean APHA10Semi(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        double[] dblYI = new double[1];
        if (!YI_E313_96(theIllum, theSample, dblYI))
        {
            return false;
        }
        if (dblYI[0] == 999.99)
        {
            dblReturnValue[0] = 999.99;
            return true;
        }
        double d = dblYI[0];
        if (d <= 1.6044)
        {
            dblReturnValue[0] = d * 18.39;
        }
        else if (d <= 24.4817)
        {
            dblReturnValue[0] = 0.0863 * d * d + d * 18.304 + 0.1893;
        }
        else
        {
            dblReturnValue[0] = 0.1893 * d * d + d * 9.8371 + 144.1;
        }
        return true;
    }

    /**
     * Micro 10 mm fit: YI 10 gives 9.29 + 171.75 + 1.48 = 182.52.
     */
    public static boolean APHA10Micro(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        double[] dblYI = new double[1];
        if (!YI_E313_96(theIllum, theSample, dblYI))
        {
            return false;
        }
        if (dblYI[0] == 999.99)
        {
            dblReturnValue[0] = 999.99;
            return true;
        }
        double d = dblYI[0];
        if (d <= 1.6375)
        {
            dblReturnValue[0] = d * 18.199;
        }
        else if (d <= 25.5287)
        {
            dblReturnValue[0] = 0.0929 * d * d + d * 17.175 + 1.4759;
        }
        else
        {
            dblReturnValue[0] = 0.193 * d * d + d * 8.0447 + 168.29;
        }
        return true;
    }

    // Haze% = Y of the diffuse measurement relative to Y of the total measurement
    public static boolean Haze(Illuminant theIllum, SensorDetails theSample, SensorDetails theDiffuseSample, double[] dblHaze)
    {
        // The shared dblXYZ array is reused, so the diffuse Y is copied out before the total
        // measurement overwrites it. Example: diffuse Y 5 and total Y 80 give 6.25. A total Y of 0
        // gives infinity, and an exception returns false.
        try
        {
            double[] dblXYZ = new double[3];
            if (!ColorScales.XYZ(theIllum, theDiffuseSample, dblXYZ))
            {
                return false;
            }
            double dblDiffuseY = dblXYZ[1];
            if (!ColorScales.XYZ(theIllum, theSample, dblXYZ))
            {
                return false;
            }
            dblHaze[0] = dblDiffuseY * 100.0 / dblXYZ[1];
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * EPOP from haze below 14: 0.0051 h³ - 0.1205 h² + 1.0106 h, so haze 10 gives 5.1 - 12.05 +
     * 10.11 = 3.16. At 14 or more, the output slot stays untouched, yet the method still returns
     * true.
     */
    public static boolean EPOP10(Illuminant theIllum, SensorDetails theSample, SensorDetails theDiffuseSample, double[] dblReturnValue)
    {
        boolean blnResult = false;
        try
        {
            double[] dblHaze = new double[1];
            boolean blnHaze = Haze(theIllum, theSample, theDiffuseSample, dblHaze);
            if (blnHaze)
            {
                double d = dblHaze[0];
                if (d < 14.0)
                {
                    dblReturnValue[0] = d * d * d * 0.0051 - d * d * 0.1205 + d * 1.0106;
                }
            }
            blnResult = blnHaze;
        }
        catch (Exception e)
        {
        }
        return blnResult;
    }

    /**
     * NTU from haze below 50: haze 10 gives 2.24 + 19.70 = 21.94. At 50 or more, the output stays
     * untouched and the method still returns true.
     */
    public static boolean NTU10(Illuminant theIllum, SensorDetails theSample, SensorDetails theDiffuseSample, double[] dblReturnValue)
    {
        boolean blnResult = false;
        try
        {
            double[] dblHaze = new double[1];
            boolean blnHaze = Haze(theIllum, theSample, theDiffuseSample, dblHaze);
            if (blnHaze)
            {
                double d = dblHaze[0];
                if (d < 50.0)
                {
                    dblReturnValue[0] = d * d * 0.0224 + d * 1.9696;
                }
            }
            blnResult = blnHaze;
        }
        catch (Exception e)
        {
        }
        return blnResult;
    }

    /**
     * Linear up to 15.1673, quadratic up to 60.7055, and false above that: haze 20 gives 12.64 +
     * 27.24 + 1.76 = 41.63.
     */
    public static boolean NTU10_Macro(Illuminant theIllum, SensorDetails theSample, SensorDetails theDiffuseSample, double[] dblReturnValue)
    {
        boolean blnResult = false;
        try
        {
            double[] dblHaze = new double[1];
            boolean blnHaze = Haze(theIllum, theSample, theDiffuseSample, dblHaze);
            if (!blnHaze)
            {
                return false;
            }
            double d = dblHaze[0];
            if (d <= 15.1673)
            {
                dblReturnValue[0] = d * 1.9472;
            }
            else
            {
                if (!(d <= 60.7055))
                {
                    return blnResult;
                }
                dblReturnValue[0] = d * d * 0.0316 + d * 1.3618 + 1.7564;
            }
            blnResult = blnHaze;
        }
        catch (Exception e)
        {
        }
        return blnResult;
    }

    /**
     * Vial fit below 50: haze 10 gives 1.08 + 17.85 = 18.93; the output is untouched at 50 or
     * more.
     */
    public static boolean NTU_2R4R(Illuminant theIllum, SensorDetails theSample, SensorDetails theDiffuseSample, double[] dblReturnValue)
    {
        boolean blnResult = false;
        try
        {
            double[] dblHaze = new double[1];
            boolean blnHaze = Haze(theIllum, theSample, theDiffuseSample, dblHaze);
            if (blnHaze)
            {
                double d = dblHaze[0];
                if (d < 50.0)
                {
                    dblReturnValue[0] = d * d * 0.0108 + d * 1.7846;
                }
            }
            blnResult = blnHaze;
        }
        catch (Exception e)
        {
        }
        return blnResult;
    }

    /**
     * Iodine from YI: linear up to 38, exponential up to 140, quadratic up to 262, and false
     * above. YI 20 gives 2.61, and YI 50 gives 1.6754 e^1.465 = 7.25. The 999.99 marker lies above
     * 262, so it also returns false.
     */
    public static boolean calcIodine(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {
        try
        {
            if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
                return false;
            }
            double[] dblYI = new double[1];
            if (!YI_E313_96(theIllum, theSample, dblYI))
            {
                return false;
            }
            double d = dblYI[0];
            if (d <= 38.0)
            {
                dblReturnValue[0] = d * 0.1306;
            }
            else if (d <= 140.0)
            {
                dblReturnValue[0] = Math.exp(d * 0.0293) * 1.6754;
            }
            else
            {
                if (!(d <= 262.0))
                {
                    return false;
                }
                dblReturnValue[0] = 0.0135 * d * d - d * 2.0478 + 121.75;
            }
            return true;
        }
        catch (Exception e)
        {
        }
        return false;
    }

    /**
     * Absorbance of one spectral point times 100000, divided by the path in cm times density times
     * weight; the last two come from the "ICUMSA 420" preferences as floats. Example: A 0.1, 10
     * mm, density 1.2 and weight 0.5 give 10000 / 0.6 = 16666.7. Unset preferences read as 0 and
     * make the divisor 0; a non-float stored value or a spectrum too short for the index throws
     * and returns false.
     */
    public static boolean calcICUMSA_420(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {
        try
        {
            // absorbance of the spectral point at index 2
            double[] dblAbsorbance = new double[1];
            if (!SpectralDiffsAndTransformations.Absorbance(new double[]{theSample.SpectralData[2]}, dblAbsorbance))
            {
                return false;
            }
            double dblPathCm = dblMm / 10.0;
            SharedPreferences icumsaPrefs = ColorCalculator.mContext.getSharedPreferences("ICUMSA 420", Context.MODE_PRIVATE);
            double dblDensity = icumsaPrefs.getFloat("Density", 0.0f);
            double dblWeight = icumsaPrefs.getFloat("Weight", 0.0f);
            dblReturnValue[0] = dblAbsorbance[0] * 100000.0 / (dblPathCm * dblDensity * dblWeight);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Same as calcICUMSA_420, using the point at index 16 and the "ICUMSA 560" preferences.
     */
    public static boolean calcICUMSA_560(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {
        try
        {
            // absorbance of the spectral point at index 16
            double[] dblAbsorbance = new double[1];
            if (!SpectralDiffsAndTransformations.Absorbance(new double[]{theSample.SpectralData[16]}, dblAbsorbance))
            {
                return false;
            }
            double dblPathCm = dblMm / 10.0;
            SharedPreferences icumsaPrefs = ColorCalculator.mContext.getSharedPreferences("ICUMSA 560", Context.MODE_PRIVATE);
            double dblDensity = icumsaPrefs.getFloat("Density", 0.0f);
            double dblWeight = icumsaPrefs.getFloat("Weight", 0.0f);
            dblReturnValue[0] = dblAbsorbance[0] * 100000.0 / (dblPathCm * dblDensity * dblWeight);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Same procedure as LovibondColor, with the "AOCS_INDICES" preferences (also written into
     * mCellLength and mReportLen) and the AOCS table.
     */
    public static boolean AOCSColor(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue, char chScale)
    {
        if (theSample == null || theSample.SpectralData == null || theSample.NumOfPoints() < 0L)
        {
            return false;
        }
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
            return false;
        }
        SensorDetails theTempSample = theSample.clone();
        SharedPreferences aocsPrefs = ColorCalculator.mContext.getSharedPreferences("AOCS_INDICES", Context.MODE_PRIVATE);
        double dblPathRatio;
        // Same path-ratio rule as LovibondColor with AOCS_ keys and the defaults 20 and 133.4;
        // either length parsing to 0 returns false.
        if (!aocsPrefs.getBoolean("AOCS_measure_glass", false))
        {
            mCellLength = StringVSIds.parseDoubleValueFromString(aocsPrefs.getString("AOCS_CellLen", "20"));
            mReportLen = StringVSIds.parseDoubleValueFromString(aocsPrefs.getString("AOCS_ReportLen", "133.4"));
            if (mCellLength == 0.0 || mReportLen == 0.0)
            {
                return false;
            }
            dblPathRatio = mReportLen / mCellLength;
        }
        else
        {
            dblPathRatio = 1.0;
        }
        // scale the measured cell path to the report path
        for (int i = 0; i < theTempSample.SpectralData.length; i++)
        {
            theTempSample.SpectralData[i] = Math.pow(10.0, Math.log10(theSample.SpectralData[i]) * dblPathRatio);
        }
        double[] dblXYZ = new double[3];
        if (!ColorScales.XYZ(theIllum, theTempSample, dblXYZ))
        {
            return false;
        }
        double dblX = dblXYZ[0];
        double dblY = dblXYZ[1];
        double dblZ = dblXYZ[2];
        double dblChromaX = dblX / (dblX + dblY + dblZ);
        double dblChromaY = dblY / (dblX + dblY + dblZ);
        AOCS_DATA[] aocsData = IndicesData.getAOCSData();
        if (aocsData == null)
        {
            return false;
        }
        int length = aocsData.length;
        double[] dblDistances = new double[length];
        for (int i = 0; i < aocsData.length; i++)
        {
            double dx = aocsData[i].mx - dblChromaX;
            double dy = aocsData[i].my - dblChromaY;
            dblDistances[i] = Math.sqrt(dx * dx + dy * dy);
        }
        // closest standard
        double dblNearestY = 0.0;
        double dblNearestR = 0.0;
        double dblNearestx = 0.0;
        double dblNearesty = 0.0;
        double dblMinDistance = Double.MAX_VALUE;
        for (int i = 0; i < length; i++)
        {
            if (dblDistances[i] <= dblMinDistance)
            {
                dblNearestR = aocsData[i].mR;
                dblNearestY = aocsData[i].mY;
                dblNearestx = aocsData[i].mx;
                dblNearesty = aocsData[i].my;
                dblMinDistance = dblDistances[i];
            }
        }
        // closest standard with the same yellow and another red
        double dblMinRedDistance = Double.MAX_VALUE;
        double dblRedNeighborR = 0.0;
        double dblRedNeighborx = 0.0;
        double dblRedNeighbory = 0.0;
        for (int i = 0; i < length; i++)
        {
            if (dblDistances[i] <= dblMinRedDistance && (dblNearestY == aocsData[i].mY && dblNearestR != aocsData[i].mR))
            {
                dblMinRedDistance = dblDistances[i];
                dblRedNeighborR = aocsData[i].mR;
                dblRedNeighborx = aocsData[i].mx;
                dblRedNeighbory = aocsData[i].my;
            }
        }
        // closest standard with the same red and another yellow
        double dblMinYellowDistance = Double.MAX_VALUE;
        double dblYellowNeighborx = 0.0;
        double dblYellowNeighbory = 0.0;
        double dblYellowNeighborY = 0.0;
        for (int i = 0; i < length; i++)
        {
            if (dblDistances[i] <= dblMinYellowDistance && (dblNearestR == aocsData[i].mR && dblNearestY != aocsData[i].mY))
            {
                dblMinYellowDistance = dblDistances[i];
                dblYellowNeighborY = aocsData[i].mY;
                dblYellowNeighborx = aocsData[i].mx;
                dblYellowNeighbory = aocsData[i].my;
            }
        }
        double dblSampleDX = dblNearestx - dblChromaX;
        double dblRedDX = dblNearestx - dblRedNeighborx;
        double dblSampleDY = dblNearesty - dblChromaY;
        double dblRedDY = dblNearesty - dblRedNeighbory;
        double dblRedFraction = (dblSampleDX * dblRedDX + dblSampleDY * dblRedDY) / (dblRedDX * dblRedDX + dblRedDY * dblRedDY);
        double dblYellowDX = dblNearestx - dblYellowNeighborx;
        double dblYellowDY = dblNearesty - dblYellowNeighbory;
        double dblYellowFraction = (dblSampleDX * dblYellowDX + dblSampleDY * dblYellowDY) / (dblYellowDX * dblYellowDX + dblYellowDY * dblYellowDY);
        double dblResult = chScale == 'R' ? dblNearestR + (dblRedFraction > 0.0 ? dblRedFraction * (dblRedNeighborR - dblNearestR) : 0.0)
                : chScale == 'Y' ? dblNearestY + (dblYellowFraction > 0.0 ? dblYellowFraction * (dblYellowNeighborY - dblNearestY) : 0.0) : 0.0;
        double dblScale = Math.pow(10.0, 1.0);
        double dblRounded = Math.round(dblResult * dblScale);
        dblReturnValue[0] = dblRounded / dblScale;
        return true;
    }

    public static boolean AOCSColor_R(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        return AOCSColor(theIllum, theSample, dblReturnValue, 'R');
    }

    public static boolean AOCSColor_Y(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        return AOCSColor(theIllum, theSample, dblReturnValue, 'Y');
    }

    /**
     * Places the sample's xy along 20 reference points, each tied to a level from 0 to 5, and
     * interpolates the level by projection onto the segment. A sample below the first point gives
     * 0, one at or past the last gives 5.1, and the result is clamped to 0 to 5.1. No path scaling
     * is applied.
     */
    public static boolean ChineseAcidWashColor(Illuminant theIllum, SensorDetails theSample, double dblMm, double[] dblReturnValue)
    {
        if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
        {
            return false;
        }
        if (theSample == null || theSample.SpectralData == null || theSample.NumOfPoints() < 0L)
        {
            return false;
        }
        double[] dblLevels = {0.0, 0.05, 0.1, 0.15, 0.2, 0.25, 0.3, 0.35, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9, 1.0, 1.5, 2.0,
                3.0, 4.0, 5.0};
        double[] dblChromasX = {0.3101, 0.3203, 0.3303, 0.3397, 0.3491, 0.3572, 0.3653, 0.3735, 0.3807, 0.3964, 0.4077,
                0.4204, 0.4299, 0.4379, 0.447, 0.473, 0.4869, 0.5049, 0.5158, 0.5256};
        double[] dblChromasY = {0.3162, 0.3314, 0.3456, 0.359, 0.3716, 0.3824, 0.3925, 0.4028, 0.4117, 0.4299, 0.4425,
                0.4557, 0.4644, 0.4718, 0.479, 0.4922, 0.4927, 0.4855, 0.4779, 0.4697};
        double[] Yxy = new double[3];
        if (!ColorScales.Yxy(theIllum, theSample, Yxy))
        {
            return false;
        }
        double dblX = Yxy[1];
        double dblY = Yxy[2];
        double dblValue;
        if (dblX < dblChromasX[0])
        {
            dblValue = 0.0;
        }
        else if (dblX >= dblChromasX[19])
        {
            dblValue = 5.1;
        }
        else
        {
            int i;
            for (i = 1; i < 20 && !(dblX < dblChromasX[i]); i++)
            {
            }
            int nLower = i - 1;
            double dblDX = dblChromasX[i] - dblChromasX[nLower];
            double dblDY = dblChromasY[i] - dblChromasY[nLower];
            double dblDenominator = SquareThis(dblDX) + SquareThis(dblDY);
            // Example: a sample halfway between the points for levels 0.3 and 0.35 gives 0.325.
            dblValue = dblLevels[nLower] + (dblLevels[i] - dblLevels[nLower]) * ((dblX - dblChromasX[nLower]) * dblDX + (dblY - dblChromasY[nLower]) * dblDY) / dblDenominator;
        }
        if (dblValue > 5.1)
        {
            dblValue = 5.1;
        }
        dblReturnValue[0] = dblValue < 0.0 ? 0.0 : dblValue;
        return true;
    }

    /**
     * Checks that CIELAB, XYZ and a CIEDE2000 call succeed, computes xy and its smallest distance
     * to the FAC table. It writes the fixed English text "Out of FAC Range" and returns false when
     * x is outside 0.305 to 0.68, y is outside 0.31 to 0.51, or that distance is 8 or more;
     * otherwise it writes "Water" and returns true.
     */
    public static boolean FAC_calc(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        if (theSample == null || theSample.SpectralData == null || theSample.NumOfPoints() < 0L)
        {
            return false;
        }
        SensorDetails theTempSample = theSample.clone();
        if (!ColorScales.CIELAB1976(theIllum, theSample, new double[3]))
        {
            return false;
        }
        double[] dblXYZ = new double[3];
        if (!ColorScales.XYZ(theIllum, theTempSample, dblXYZ))
        {
            return false;
        }
        double dblX = dblXYZ[0];
        double dblY = dblXYZ[1];
        double dblZ = dblXYZ[2];
        double dblChromaX = dblX / (dblX + dblY + dblZ);
        double dblChromaY = dblY / (dblX + dblY + dblZ);
        double[] dblSampleLab = new double[3];
        double[] dblWeights = {1.0, 1.0, 1.0};
        double[] dblStandardLab = new double[3];
        double[] dblDeValues = new double[4];
        if (!Differences.CIELAB_to_DE_DL_DC_DH_CIELAB2000(dblStandardLab, dblSampleLab, dblWeights, dblDeValues))
        {
            return false;
        }
        FAC_DATA[] facData = IndicesData.getFACData();
        if (facData == null)
        {
            return false;
        }
        int length = facData.length;
        double[] dblDistances = new double[length];
        for (int i = 0; i < facData.length; i++)
        {
            double dx = facData[i].mx - dblChromaX;
            double dy = facData[i].my - dblChromaY;
            dblDistances[i] = Math.sqrt(dx * dx + dy * dy);
        }
        double dblMinDistance = Double.MAX_VALUE;
        for (int i = 0; i < length; i++)
        {
            if (dblDistances[i] <= dblMinDistance)
            {
                dblMinDistance = dblDistances[i];
            }
        }
        boolean blnInRange = 0.305 < dblChromaX && dblChromaX < 0.68;
        if (blnInRange)
        {
            blnInRange = 0.31 < dblChromaY && dblChromaY < 0.51;
        }
        if (blnInRange)
        {
            blnInRange = dblMinDistance < 8.0;
        }
        if (!blnInRange)
        {
            strResult[0] = "Out of FAC Range";
            return false;
        }
        strResult[0] = "Water";
        return true;
    }

    /**
     * OffHue from the CIELAB difference between the illuminant white point and the sample: (0.0276
     * d + 12.894) d, so d = 2 gives 25.9. A failed difference counts as d = 0 and gives 0.
     */
    public static boolean calcOffHue(Illuminant theIllum, SensorDetails theSample, double[] dblReturnValue)
    {
        boolean blnResult = false;
        try
        {
            if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
                return false;
            }
            // the reference is the white point, passed as XYZ data
            SensorDetails theWhiteSample = theSample.clone();
            // The white copy carries the white-point XYZ in a three-slot SpectralData and has
            // BeginWL set to -1; a marrWhitePointXYZ longer than three entries would overflow it.
            theWhiteSample.SpectralData = new double[3];
            for (int i = 0; i < ColorScales.marrWhitePointXYZ.length; i++)
            {
                theWhiteSample.SpectralData[i] = ColorScales.marrWhitePointXYZ[i];
            }
            theWhiteSample.BeginWL = -1;
            double[] dblDE = new double[1];
            double dblDistance;
            if (Differences.DE_DC_DH_CIELAB("dE*", theIllum, theIllum, theWhiteSample, theSample, dblDE))
            {
                dblDistance = dblDE[0];
            }
            else
            {
                dblDistance = 0.0;
            }
            dblReturnValue[0] = (0.0276 * dblDistance + 12.894) * dblDistance;
            blnResult = true;
        }
        catch (Exception e)
        {
        }
        return blnResult;
    }

    public static boolean calcTransmittance(Illuminant theIllum, SensorDetails theSample, double dblWavelength, double[] dblReturnValue)
    {
        boolean blnResult = false;
        try
        {
            if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
                return false;
            }
            // The cast applies before the division, so the index is (int)(wl - 400) / 10 in
            // integer arithmetic: 455 nm gives 5. This assumes data starting at 400 nm in 10 nm
            // steps; an index outside the array throws and the method returns false.
            int nIndex = (int) (dblWavelength - 400.0) / 10;
            // Returned as a percentage: 0.42 becomes 42.
            dblReturnValue[0] = theSample.SpectralData[nIndex] * 100.0;
            blnResult = true;
        }
        catch (Exception e)
        {
        }
        return blnResult;
    }

    public static boolean calcAbsorbance(Illuminant theIllum, SensorDetails theSample, double dblWavelength, double[] dblReturnValue)
    {
        boolean blnResult = false;
        try
        {
            if (!SpectralDiffsAndTransformations.ModeIsTransmission(theSample.Mode))
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
                return false;
            }
            int nIndex = (int) (dblWavelength - 400.0) / 10;
            double dblTransmittance = theSample.SpectralData[nIndex];
            double dblAbsorbance = 0.0;
            // T in (0, 1] gives -log10 T, e.g. 0.01 gives 2; T at or below 0 gives 4; T above 1
            // leaves 0.
            if (dblTransmittance > 0.0 && dblTransmittance <= 1.0)
            {
                dblAbsorbance = -Math.log10(dblTransmittance);
                if (dblAbsorbance > 999.99)
                {
                    dblAbsorbance = 999.99;
                }
            }
            else if (dblTransmittance <= 0.0)
            {
                dblAbsorbance = 4.0;
            }
            dblReturnValue[0] = dblAbsorbance;
            blnResult = true;
        }
        catch (Exception e)
        {
        }
        return blnResult;
    }

    /**
     * Same flow as EuropeanPharmacopoeiaColor_New, but with six hue series, its own xy region and
     * its own level formatting. nCPcode 0 chooses the hue by nearest standards line, while 1 to 6
     * fix it; emCalcIndices switches to whole or half levels.
     */
    public static boolean ChinesePharmacopoeiaColor(double dblMm, Illuminant theIllum, SensorDetails theSample,
            String[] IndiceResult, int nCPcode, String custIllum, boolean emCalcIndices)
    {
        double[] dblCIE_LCh = new double[3];
        double[] dblCIE_LAB = new double[3];
        double[] dblC = new double[3];
        double[] dblWeights = new double[3];
        double[] dblStandardLab = new double[3];
        double[] dblDeValues = new double[4];
        try
        {
            SensorDetails theTempSample = theSample.clone();
            if (dblMm != 10.0)
            {
                for (int i = 0; i < theTempSample.SpectralData.length; i++)
                {
                    theTempSample.SpectralData[i] = Math.pow(10.0, 10.0 / dblMm * Math.log10(theTempSample.SpectralData[i]));
                }
            }
            if (!SpectralDiffsAndTransformations.ModeIsTransmission(theTempSample.Mode))
            {
                ColorCalculator.mStrErrMsg = ColorCalculator.mContext.getString(R.string.IDS_NOT_TRANS);
                return false;
            }
            if (theIllum == null)
            {
                return false;
            }
            if (!ColorScales.CIELCh(theIllum, theTempSample, dblCIE_LCh))
            {
                return false;
            }
            if (dblCIE_LCh[0] >= 101.0)
            {
                IndiceResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Stndz_Restndz);
                return true;
            }
            if (dblCIE_LCh[1] < 0.25 && dblCIE_LCh[0] > 99.0 && dblCIE_LCh[0] < 101.0)
            {
                IndiceResult[0] = ColorCalculator.mstrWater;
                return true;
            }
            if (!ColorScales.Yxy(theIllum, theTempSample, dblC))
            {
                return false;
            }
            if (!ColorScales.CIELAB1976(theIllum, theTempSample, dblCIE_LAB))
            {
                return false;
            }
            // the sample must lie inside the cone of valid CP colors
            if (dblC[1] > 0.312 && dblC[1] < 0.4 &&
                    dblC[2] > 0.325 && dblC[2] < 0.45 &&
                    dblC[2] > 0.3706 * dblC[1] + 0.2 &&
                    dblC[2] < dblC[1] * 1.84 - 0.225)
            {
                // The region just tested is x 0.312 to 0.4 and y 0.325 to 0.45, above y = 0.3706x
                // + 0.2 and below y = 1.84x - 0.225; for example, x 0.35 and y 0.38 pass because
                // 0.330 < 0.38 < 0.419.
                NEW_PHARMACOPOEIA_DATA[] xStandardColors = IndicesData.getCP10Data();
                if (xStandardColors == null)
                {
                    return false;
                }
                dblWeights[0] = 1.0;
                dblWeights[1] = 1.0;
                dblWeights[2] = 1.0;
                double nearestX = 0.0;
                double nearestY = 0.0;
                // Hue selection works as in EuropeanPharmacopoeiaColor_New: a line through a
                // nearest and a second standard per hue, with the strictly closest line winning
                // and ties keeping the earlier hue.
                if (nCPcode == 0)
                {
                    // find the hue whose line through its two closest standards lies closest to the sample
                    double secondX = 0.0;
                    double secondY = 0.0;
                    double bestLineDistance = 0.0;
                    double nearestDistance = 0.0;
                    double secondDistance = 0.0;
                    for (int hue = 1; hue <= 6; hue++)
                    {
                        int secondIndex = 0;
                        int nearestIndex = 0;
                        for (int j = 0; xStandardColors[j].mDescriptor != null; j++)
                        {
                            if (j == 0 || hue == xStandardColors[j].hue)
                            {
                                double distance = SquareThis(dblC[1] - xStandardColors[j].mvalYxy[1])
                                        + SquareThis(dblC[2] - xStandardColors[j].mvalYxy[2]);
                                if (distance > 0.0)
                                {
                                    distance = Math.sqrt(distance);
                                }
                                else
                                {
                                    distance = 0.0;
                                }
                                if (j != 0 && !(distance < nearestDistance))
                                {
                                    if (secondIndex == 0 || distance < secondDistance)
                                    {
                                        secondX = xStandardColors[j].mvalYxy[1];
                                        secondY = xStandardColors[j].mvalYxy[2];
                                        secondIndex = j;
                                        secondDistance = distance;
                                    }
                                }
                                else
                                {
                                    if (j != 0)
                                    {
                                        secondIndex = nearestIndex;
                                    }
                                    else
                                    {
                                        nearestX = secondX;
                                        nearestY = secondY;
                                        nearestDistance = secondDistance;
                                    }
                                    double newX = xStandardColors[j].mvalYxy[1];
                                    double newY = xStandardColors[j].mvalYxy[2];
                                    secondDistance = nearestDistance;
                                    nearestIndex = j;
                                    nearestDistance = distance;
                                    secondY = nearestY;
                                    nearestY = newY;
                                    secondX = nearestX;
                                    nearestX = newX;
                                }
                            }
                        }
                        double lineDistance = Math.abs((dblC[1] * secondY - secondX * dblC[2] + dblC[2] * nearestX - dblC[1] * nearestY + secondX * nearestY - nearestX * secondY)
                                / Math.sqrt(SquareThis(nearestX - secondX) + SquareThis(nearestY - secondY)));
                        if (nCPcode == 0 || lineDistance < bestLineDistance)
                        {
                            nCPcode = hue;
                            bestLineDistance = lineDistance;
                        }
                    }
                }

                // find the two standards of the hue closest to the sample by dE2000
                double bestDE = 0.0;
                double bestLevel = 0.0;
                double secondDE = 0.0;
                int bestIndex = 0;
                int secondIndex = 0;
                for (int j = 0; xStandardColors[j].mDescriptor != null; j++)
                {
                    if (j == 0 || nCPcode == xStandardColors[j].hue)
                    {
                        for (int k = 0; k < 3; k++)
                        {
                            dblStandardLab[k] = xStandardColors[j].mvalLab[k];
                        }
                        if (!Differences.CIELAB_to_DE_DL_DC_DH_CIELAB2000(dblStandardLab, dblCIE_LAB, dblWeights, dblDeValues))
                        {
                            return false;
                        }
                        double dblDistance = dblDeValues[0];
                        if (j != 0 && !(dblDistance < bestDE))
                        {
                            if (secondIndex == 0 || dblDistance < secondDE)
                            {
                                secondIndex = j;
                                secondDE = dblDistance;
                            }
                        }
                        else
                        {
                            if (j == 0)
                            {
                                bestIndex = secondIndex;
                                bestDE = secondDE;
                            }
                            nearestX = xStandardColors[j].mvalYxy[1];
                            nearestY = xStandardColors[j].mvalYxy[2];
                            bestLevel = xStandardColors[j].level;
                            secondDE = bestDE;
                            bestDE = dblDistance;
                            secondIndex = bestIndex;
                            bestIndex = j;
                        }
                    }
                }
                // When entry 0 is nearest, water is reported in both modes here, unlike
                // EuropeanPharmacopoeiaColor_New.
                if (bestIndex == 0)
                {
                    IndiceResult[0] = ColorCalculator.mstrWater;
                    return true;
                }
                // pick the neighbouring standard of the same hue to interpolate with
                int belowIndex = bestIndex - 1;
                int aboveIndex = bestIndex + 1;
                if (xStandardColors[belowIndex].hue == nCPcode && xStandardColors[aboveIndex].hue == nCPcode)
                {
                    if (dblC[1] - xStandardColors[bestIndex].mvalYxy[1] >= 0.0)
                    {
                        secondIndex = belowIndex;
                    }
                    else
                    {
                        secondIndex = aboveIndex;
                    }
                }
                else if (xStandardColors[belowIndex].hue == nCPcode)
                {
                    secondIndex = belowIndex;
                }
                else if (xStandardColors[aboveIndex].hue == nCPcode)
                {
                    secondIndex = aboveIndex;
                }
                double neighborX = xStandardColors[secondIndex].mvalYxy[1];
                double neighborY = xStandardColors[secondIndex].mvalYxy[2];
                double neighborLevel = xStandardColors[secondIndex].level;
                double dblSampleDX = nearestX - dblC[1];
                double dblNeighborDX = nearestX - neighborX;
                double dblSampleDY = nearestY - dblC[2];
                double dblNeighborDY = nearestY - neighborY;
                double interpolatedWT = bestLevel + (dblSampleDX * dblNeighborDX + dblSampleDY * dblNeighborDY)
                        / (SquareThis(dblNeighborDX) + SquareThis(dblNeighborDY)) * (neighborLevel - bestLevel);
                String strResult;
                // Levels of 10.5 and above print as " 10" with emCalcIndices and " 10.5" without
                // it. With emCalcIndices, levels below 0.55 print " 0.5" and anything else rounds
                // half up to a whole number, e.g. 3.6 prints " 4". Without it, levels print with
                // one decimal and a floor of 0.1, e.g. " 3.6".
                if (interpolatedWT >= 10.5)
                {
                    String mDescriptor = xStandardColors[bestIndex].mDescriptor;
                    strResult = emCalcIndices ? mDescriptor + " 10" : mDescriptor + " 10.5";
                }
                else if (emCalcIndices)
                {
                    String mDescriptor = xStandardColors[bestIndex].mDescriptor;
                    strResult = interpolatedWT < 0.55 ? mDescriptor + " 0.5"
                            : mDescriptor + String.format(" %d", Integer.valueOf((int) (interpolatedWT + 0.5)));
                }
                else
                {
                    strResult = xStandardColors[bestIndex].mDescriptor
                            + String.format(" %.1f", Double.valueOf(interpolatedWT < 0.1 ? 0.1 : interpolatedWT));
                }
                IndiceResult[0] = strResult;
                return true;
            }
            IndiceResult[0] = ColorCalculator.mContext.getString(R.string.Invalid_Not_Reportable_CP_Stnds);
            return true;
        }
        catch (Exception ex)
        {
            ex.getLocalizedMessage();
        }
        return true;
    }

    /**
     * Auto-hue CP result with decimal levels.
     */
    public static boolean CP(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (ChinesePharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, 0, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * Auto-hue CP result with emCalcIndices on, so levels are whole numbers or 0.5.
     */
    public static boolean CP_0901(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (ChinesePharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, 0, "", true))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * Fixes hue series 1; the wrappers that follow fix series 2 to 6 in turn.
     */
    public static boolean CP_GY(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (ChinesePharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, 1, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean CP_YG(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (ChinesePharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, 2, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean CP_Y(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (ChinesePharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, 3, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean CP_OY(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (ChinesePharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, 4, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean CP_OR(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (ChinesePharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, 5, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    public static boolean CP_BR(Illuminant theIllum, SensorDetails theSample, double dblMm, String[] strResult)
    {
        String[] strTmpResult = new String[1];
        if (ChinesePharmacopoeiaColor(dblMm, theIllum, theSample, strTmpResult, 6, "", false))
        {
            strResult[0] = strTmpResult[0];
            return true;
        }
        return false;
    }

    /**
     * Plain square used by the distance and interpolation code.
     */
    private static double SquareThis(double d)
    {
        return d * d;
    }
}
