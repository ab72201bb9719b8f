package com.belnetra.essentials.colorcalculatorinterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Index information object for a single/individual color index. Maps the index display name to the index full name
 * and the other index info (index name, illuminant/observer, path length and extra text).
 * <ul>
 *     <li>Display name = index-pathlen mm [IllObs] extra</li>
 *     <li>Biased full name = index* pathlen mm [IllObs] extra</li>
 *     <li>IndexName = index</li>
 *     <li>IlluminantObserver = IllObs</li>
 *     <li>PathLength = pathlen</li>
 * </ul>
 */
public class IndexInfo {
    int mVersionID =1;
    private String strIndex = "";

    private String strDispName = "";
    private String strBiasedIndex = "";
    private String strBiasedIndexFullName = "";
    private String strIllObs = "";
    private String strPathlen = "";
    private String strExtra = "";
    private boolean blnIsCustom = false;

    public IndexInfo()
    {
    }

    public IndexInfo(String strDispName) {
        setIndexInfoByDispName(strDispName);
    }

    public byte[] getBlob()
    {
        byte[] data;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            // Write order is the blob format. loadBlob reads the same fields in the same order, so
            // any new field must be appended in both places.
            out.writeInt(mVersionID);
            out.writeObject(strDispName);
            out.writeObject(strIndex);
            out.writeObject(strBiasedIndex);
            out.writeObject(strIllObs);
            out.writeObject(strPathlen);
            out.writeObject(strExtra);
            out.writeObject(strBiasedIndexFullName);
            out.writeBoolean(blnIsCustom);

            out.close();
            data = bos.toByteArray();
            bos.close();

        } catch (Exception e) {
            // Any stream error returns null instead of throwing.
            data = null;
        }

        return data;
    }

    public void loadBlob(byte[] data)
    {
        if (data == null)
            return;

        // A truncated or malformed blob stops at the first failed read. Fields read before it keep
        // their new values, the rest keep their old ones, and no error reaches the caller.
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ObjectInputStream in = new ObjectInputStream(bis);

            // Read only to advance the stream; the value is not compared with mVersionID.
            in.readInt(); // version id
            strDispName = (String) in.readObject();
            strIndex = (String) in.readObject();
            strBiasedIndex = (String) in.readObject();
            strIllObs = (String) in.readObject();
            strPathlen = (String) in.readObject();
            strExtra = (String) in.readObject();
            strBiasedIndexFullName = (String) in.readObject();
            blnIsCustom = in.readBoolean();

            in.close();
            bis.close();

        }
        catch (Exception e)
        {
        }
    }

    /**
     * Set the index data related fields by checking the "-" "mm" and "[" "]" etc. special characters in the strIndexDispName.
     * Case 1)  index-pathlen [illobs]  NativeIndexExtra or  CustomIndexExtra <br>
     * Case 2)  index* pathlen [illobs]  NativeIndexExtra or  CustomIndexExtra <br>
     * Case 3)  string_indices_withextra(e.g., JetHue, Hstar) <br>
     * Case 4)  string_indices default (e.g., CIE L*) <br>
     */
    public boolean setIndexInfoByDispName(String strFullName) {
        try {
            // Only these two fields are cleared. strPathlen, strExtra and strIllObs keep earlier
            // values unless this parse overwrites them. Fields set before an exception stay set
            // when false is returned.
            strDispName = "";
            strBiasedIndexFullName = "";
            int pos1;
            // A '*' together with an mm or nm unit routes here. For example,
            // "BT* 2.00mm [C]" gives index "BT", display "BT-2.00mm [C]", path length "2.00" and
            // ill/obs "C".
            if (strFullName.contains("*") && (strFullName.contains("mm") || strFullName.contains("nm")))//Case 2)
            {
                strBiasedIndexFullName = strFullName;
                strDispName = strFullName.replace("* ", "-");

                int posStar = strFullName.indexOf("*");
                strIndex = strFullName.substring(0, posStar);
                // path length starts after "* "
                pos1 = posStar + 1;
            } else //convert to strDispName and strBiasedIndexFullName
            {
                // The first '-' splits the index from the path length, so an index name must not
                // contain '-'. replaceFirst turns only that '-' into "* ", so any in the extra
                // text is kept.
                pos1 = strFullName.indexOf("-");//Extra strings maybe also defined by "-"
                if (pos1 != -1) {
                    strIndex = strFullName.substring(0, pos1);//extract index
                    strDispName = strFullName;
                    strBiasedIndexFullName = strFullName.replaceFirst("-", "* "); //Index name
                }
            }

            int pos2;
            // pos1 is -1 when there is neither '*' nor '-', and 0 for a leading '-'; both skip
            // path parsing.
            if (pos1 > 0) //Extract path length (Case 1) or Case 2))
            {
                pos2 = strFullName.indexOf("mm");

                // nm covers transmittance/absorbance names. With neither unit, the throw makes the
                // method return false.
                if (pos2 == -1) {
                    pos2 = strFullName.indexOf("nm");
                    if (pos2 == -1)
                        throw new Exception("");
                }
                strPathlen = strFullName.substring(pos1 + 1, pos2).trim();
            } else //pathlen is not SET
            {

                pos2 = 0;
            }
            //illObs and native extra
            int pos3 = strFullName.indexOf("[");
            if (pos3 != -1)//Case 1) and Case 2) index* pl
            {
                if (pos2 == 0)
                    strIndex = strFullName.substring(0, pos3).trim();
                else {
                    pos2 += 2;
                    // Extra is the text between the unit and " [", so at least one character must
                    // separate them. "BT-2.00mm[C]" throws here and returns false, while
                    // "BT-2.00mm X [C]" gives extra "X".
                    strExtra = strFullName.substring(pos2, pos3 - 1).trim();
                }
                int pos4 = strFullName.indexOf("]");
                if (pos4 != -1)
                    strIllObs = strFullName.substring(pos3 + 1, pos4).trim();

                strBiasedIndex = strIndex + "*";
                // Reached only for names with no '-' or '*'. Every space gains a star, so "Hue
                // [C]" becomes "Hue* [C]".
                if (strDispName.length() == 0) {
                    strDispName = strFullName;
                    strBiasedIndexFullName = strFullName.replaceAll(" ", "* ");
                }
            } else {
                //string indices
                if (pos2 == 0) {
                    strDispName = strFullName;//keep same
                    // Without '[' and without a path length the whole name becomes the index.
                    // "BT-2.00mm" keeps index "BT" and biased full name "BT* 2.00mm".
                    strIndex = strFullName;


                    strBiasedIndexFullName = strBiasedIndex = strIndex + "*";
                } else
                    strBiasedIndex = strIndex + "*";
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Re-parse the index data related fields from the current display name.
     */
    public void setIndexInfoByDispName() {
        // The callee clears strDispName only after it already holds the passed string, so the
        // current name is still parsed.
        setIndexInfoByDispName(strDispName);
    }

    /**
     * Set the index information by the index inputs.
     * @param index
     * @param pathlen
     * @param illobs
     * @param blnCustom : blnCustomIndex = true; index name is custom index formatted by the customer
     */
    public void setIndexDispName(String index, String pathlen, String illobs, boolean blnCustom) {
        strIndex = index;
        strPathlen = pathlen;
        strIllObs = illobs;
        blnIsCustom = blnCustom;
        // illobs must be non-null. An empty value omits the bracket: "BT-2.00mm" versus "BT-2.00mm
        // [C]".
        if (illobs.isEmpty()) //index = index-pathlen[illobs]
        {
            strDispName = index + "-" + pathlen + "mm";
        } else {
            strDispName = index + "-" + pathlen + "mm" + " [" + illobs + "]";
        }

        // strExtra comes from earlier state and is appended after the bracket, while
        // setIndexInfoByDispName reads extra only between the unit and '['.
        if (strExtra.length() > 0) //index = index-pathlen[illobs] extra
            strDispName = strDispName + " " + strExtra;

        // With "-1" the biased fields are not rebuilt and keep their prior values; the extra below
        // is still appended to the old full name.
        if (!pathlen.equals("-1")) { //biased index = index* pathlen[illobs]
            strBiasedIndex = index + "*";
            // Without ill/obs the bracket is omitted: "BT* 2.00mm" versus "BT* 2.00mm
            // [C]".
            if (illobs.isEmpty())    //index = index* pathlen
                strBiasedIndexFullName = strBiasedIndex + " " + pathlen + "mm";
            else
                strBiasedIndexFullName = index + "* " + pathlen + "mm" + " [" + illobs + "]";
        }
        if (strExtra.length() > 0) //index = index* pathlen[illobs] extra
            strBiasedIndexFullName = strBiasedIndexFullName + " " + strExtra;
    }

    /** Define a new index information with the prefined input values: <br>
     strDispName; strIndex; strIllObs; strPathlen; strExtra; and blnCustom <br>
     the biased index full name is set as strIndex* strPathlen mm strExtra [strIllObs]; if strPathlen is not -1
     @param strDispName : index display name
     @param strIndex : index name of numeric or string definition
     @param strIllObs
     @param strPathlen: no biased name if value=-1, otherwise in mm
     @param strExtra: native index extra
     @param blnCustom: custom index defined by user
     * @return the new IndexInfo
     */
    public static IndexInfo setIndexDetails(String strDispName, String strIndex, String strIllObs, String strPathlen, String strExtra, boolean blnCustom) {
        IndexInfo indexInfo = new IndexInfo();
        indexInfo.strDispName = strDispName;
        indexInfo.strIndex = strIndex;
        indexInfo.strIllObs = strIllObs;
        indexInfo.strPathlen = strPathlen;
        indexInfo.strExtra = strExtra;
        indexInfo.blnIsCustom = blnCustom;
        // Here extra comes before the bracket, as in "BT* 2.00mm X [C]".
        if (!strPathlen.equals("-1")) {
            indexInfo.strBiasedIndex = strIndex + "*";
            indexInfo.strBiasedIndexFullName = strIndex + "* " + strPathlen + "mm";
            if (strExtra.length() > 0)
                indexInfo.strBiasedIndexFullName = indexInfo.strBiasedIndexFullName + " " + strExtra;
            if (!strIllObs.isEmpty()) {
                indexInfo.strBiasedIndexFullName = indexInfo.strBiasedIndexFullName + " [" + strIllObs + "]";
            }
        }
        return indexInfo;
    }

    /**
     * Create a new index info for Transmittance/Absorbance definition; the index name is the text before the first
     * space and the path length the three characters after it.
     * @param strDispName
     * @return IndexInfo
     */
    public static IndexInfo setTransAbsorbIndexDetails(String strDispName) {
        IndexInfo indexInfo = new IndexInfo();
        try {
            int pos1 = strDispName.indexOf(" ");
            String strIndex = strDispName.substring(0,pos1);
            // The path length is exactly the three characters after the first space, so "T 550nm"
            // gives index "T" and path "550". A name with no space or too few characters throws,
            // leaving an all-blank IndexInfo.
            String strPl = strDispName.substring(pos1 + 1,pos1+4);
            indexInfo = setTransAbsorbIndexDetails(strDispName,strIndex ,strPl);
        } catch (Exception e) {
        }

        return indexInfo;
    }

    /**
     * Define a new index info for Transmittance/Absorbance definition via (strDispName, strIndex, strPathlen) <br>
     * The biased index full name is "strIndex* strPathlen nm"; illobs and extra are blank.
     * @return IndexInfo
     */
    public static IndexInfo setTransAbsorbIndexDetails(String strDispName, String strIndex, String strPl) {
        IndexInfo indexInfo = new IndexInfo();
        indexInfo.strDispName = strDispName;
        indexInfo.strIndex = strIndex;
        indexInfo.strIllObs = "";
        indexInfo.strPathlen = strPl;
        indexInfo.strExtra = "";
        indexInfo.blnIsCustom = true;//"Custom" definition

        if (!strPl.equals("-1")) {
            indexInfo.strBiasedIndex = strIndex + "*";
            // The unit is nm here, which setIndexInfoByDispName accepts when mm is absent.
            indexInfo.strBiasedIndexFullName = strIndex + "* " + strPl + "nm";
        }
        return indexInfo;
    }

    public void setIndex(String index) {
        strIndex = index;
    }

    /**
     * Get Index name. e.g., BT:
     */
    public String getIndex() {
        return strIndex;
    }

    public void setDispName(String dispName) {
        strDispName = dispName;
    }

    /**
     * Get index display name under the differnet format. <br>
     * <li>    Numerical definition for with path length and illobs a e.g., BT-2.00mm[C]
     * <li>    String definition e.g. CIE L*
     */
    public String getDispName() {
        return strDispName;
    }

    public void setBiasedIndex(String biasedindex) {
        strBiasedIndex = biasedindex;
    }

    /**
     * Get Index name with asterix symbol.e.g., BT*:
     */
    public String getBiasedIndex() {
        return strBiasedIndex;
    }

    public void setBiasedIndexFullName(String fullname) {
        strBiasedIndexFullName = fullname;
    }

    public String getBiasedIndexFullName() {
        return strBiasedIndexFullName;
    }

    public void setIllObs(String illobs) {
        strIllObs = illobs;
    }

    /**
     * Get illuminant and observer of the index. e.g., C and 2
     */
    public String getIllObs() {
        return strIllObs;
    }

    public void setPathLen(String pathlen) {
        strPathlen = pathlen;
    }

    /** Get the path length value "strPl"
     @return ""-1" means no pathlen defined to the index; otherwise correct pathlen strPl, without "mm" or "nm" suffix
     */
    public String getPathLen() {
        return strPathlen;
    }

    public void setIndexExtra(String extra)
    {
        strExtra = extra;
    }
    public String getIndexExtra()
    {
        return strExtra;
    }
    public void setIndexType_Custom(boolean blnCustom)
    {
        blnIsCustom = blnCustom;
    }
    /** Get if it is a custom defined Index
     @return true if the index is custom defined
     */
    public boolean isCustomIndex()
    {
        return blnIsCustom;
    }
}
