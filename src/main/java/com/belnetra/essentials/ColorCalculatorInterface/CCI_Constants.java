/*
 * Collects the display labels, lookup keys and two counts shared by the color calculator
 * interface: measurement modes, color scales and their component names, color-difference formulas,
 * sensor names, cell types, and a long catalogue of color index labels with their bracketed
 * illuminant/observer variants. No method runs here. Every field is a static final String or int
 * set from a literal or from another field of this class, so each is a compile-time constant.
 * Javac copies that constant into any class that reads it, and a changed value reaches those
 * classes only after they are recompiled. Because the values are plain text, two labels match only
 * when every character, space and punctuation mark agrees.
 */
package com.belnetra.essentials.colorcalculatorinterface;

/**
 * All members are static, so an instance of the class carries no state of its own. The fields are
 * read as CCI_Constants.NAME.
 */
public class CCI_Constants
{
    /**
     * These two yellowness-index labels sit apart from the rest of their family. The other
     * members, including the biased forms INDX_YI_E313_Biased_C_2 and INDX_YI_E313_Biased_D65_10,
     * are declared further down.
     */
    public static final String INDX_YI_E313_C_2 = "YI E313 [C/2]";
    public static final String INDX_YI_E313_D65_10 = "YI E313 [D65/10]";
    /**
     * Except MODE_REFLECTANCE and MODE_NUMERIC, the mode labels append a spelled-out description
     * after " - ". A comparison therefore has to match the whole text, not just the leading code;
     * for example, MODE_TTRAN is the full phrase ending in Transmission.
     */
    public static final String MODE_REFLECTANCE = "Reflectance";
    public static final String MODE_TTRAN = "TTRAN - Total Transmission";
    public static final String MODE_RTRAN = "RTRAN - Regular Transmission";
    public static final String MODE_RSIN = "RSIN - Reflectance Specular Included";
    public static final String MODE_RSEX = "RSEX - Reflectance Specular Excluded";
    public static final String MODE_NUMERIC = "Numeric";
    /**
     * SCALE_CIELAB is also the value of DEFAULT_SCALE at the end of the class, so editing this
     * label changes the default scale as well.
     */
    public static final String SCALE_CIELAB = "CIELAB";
    public static final String SCALE_CIELCH = "CIELCH";
    public static final String SCALE_BELNETRA = "BelneTra";
    public static final String SCALE_XYZ = "XYZ";
    public static final String SCALE_Yxy = "Yxy";
    /**
     * The value ends in an escaped double quote, so the stored text is the 10 characters
     * BelneTra" and differs from SCALE_BELNETRA only by that quote. If the label goes into a
     * quoted CSV or JSON field, the quote must be escaped there.
     */
    public static final String SCALE_BELNETRA_Albemarle = "BelneTra\"";
    /**
     * Unlike its neighbours, SENSOR_MODE holds a mode caption rather than a model name, and
     * SENSOR_NONE holds the upper-case word NONE. Both share the SENSOR_ prefix, so a list built
     * from every SENSOR_ field would contain them too.
     */
    public static final String SENSOR_MODE = "Standardization Mode";
    public static final String SENSOR_DP = "DP9000";
    public static final String SENSOR_D259 = "D25-9";
    public static final String SENSOR_SPS8 = "SpectraProbe S/8";
    public static final String SENSOR_SPXE = "SpectraProbe XE";
    public static final String SENSOR_CFDIF = "ColorFlex Diffuse";
    public static final String SENSOR_CF450 = "ColorFlex 45/0";
    public static final String SENSOR_CFEZ450 = "ColorFlex EZ 45/0";
    public static final String SENSOR_CQXT = "ColorQuest XT";
    public static final String SENSOR_CQXE = "ColorQuest XE";
    public static final String SENSOR_CQSPH = "ColorQuest Sphere";
    public static final String SENSOR_CQ450 = "ColorQuest 45/0";
    public static final String SENSOR_LSXE = "LabScan XE";
    /**
     * The value of SENSOR_LS6000 has no digits and is the leading part of the SENSOR_LSXE and
     * SENSOR_LSPRO values. A startsWith or contains test with it therefore also accepts those two
     * labels, and only equals tells the three apart.
     */
    public static final String SENSOR_LS6000 = "LabScan";
    public static final String SENSOR_LSPRO = "LabScan PRO";
    public static final String SENSOR_MSXE = "MiniScan XE";
    /**
     * Likewise, the SENSOR_MINISCAN value is a prefix of the SENSOR_MSXE and SENSOR_MSEZ values,
     * so prefix matching cannot separate them.
     */
    public static final String SENSOR_MINISCAN = "MiniScan";
    public static final String SENSOR_MSEZ = "MiniScan EZ";
    public static final String SENSOR_USXP = "UltraScan PRO";
    public static final String SENSOR_USXE = "UltraScan XE";
    public static final String SENSOR_USVIS = "UltraScan VIS";
    public static final String SENSOR_VISTA = "VISTA";
    public static final String SENSOR_NONE = "NONE";
    /**
     * The values spell cuvette even though the field names read CURVETTE; it is the value, e.g.
     * "Macro cuvette", that gets compared or shown. The first word of each of the first three
     * values matches an INDX_TYPE_ label: Macro, Micro, Semi.
     */
    public static final String MACROCURVETTE = "Macro cuvette";
    public static final String MICROCURVETTE = "Micro cuvette";
    public static final String SEMICURVETTE = "Semi cuvette";
    public static final String LARGEFORMATCELL = "Large Format Cell";
    public static final String ROUNDVIAL = "Round Vial";
    /**
     * CMR_WIFI's value ends in lower-case wifi while its field name is upper case. A comparison
     * that upper-cases only one side will not match it.
     */
    public static final String CMR_LIST = "CMR_LIST";
    public static final String CMR_Albemarle = "CMR_Albemarle";
    public static final String CMR_WIFI = "CMR_wifi";

    /**
     * Both spectral point counts are 31, but they are separate constants. Changing one leaves the
     * other as it is, so arrays sized from WHITE_SPECTRAL_POINTS and DARK_SPECTRAL_POINTS would
     * then differ in length.
     */
    public static final int WHITE_SPECTRAL_POINTS = 31;
    public static final int DARK_SPECTRAL_POINTS = 31;
    /**
     * These lower-case component names differ from SCL_X and SCL_Y only by case. SCL_x and SCL_X,
     * or SCL_y and SCL_Y, become equal under equalsIgnoreCase or toUpperCase, so they have to be
     * compared case-sensitively.
     */
    public static final String SCL_x = "x";
    public static final String SCL_y = "y";
    public static final String SCL_h = "h";
    public static final String SCL_dx = "dx";
    public static final String SCL_dy = "dy";
    public static final String SCL_dh = "dh";

    /**
     * Each plain component has a d-prefixed partner for its difference, here dX, dY and dZ. The
     * same pairing runs through the lower-case group above and the L, a, b group below.
     */
    public static final String SCL_X = "X";
    public static final String SCL_Y = "Y";
    public static final String SCL_Z = "Z";
    public static final String SCL_dX = "dX";
    public static final String SCL_dY = "dY";
    public static final String SCL_dZ = "dZ";

    /**
     * The L, a and b components come in three spellings: bare ("L"), with an asterisk ("L*"), and
     * with a trailing escaped double quote. The quote form stored for L is two characters, L
     * followed by ". The three spellings are distinct strings and never compare equal to one
     * another.
     */
    public static final String SCL_L = "L";
    public static final String SCL_L_Albemarle = "L\"";
    public static final String SCL_L_STAR = "L*";
    public static final String SCL_a = "a";
    public static final String SCL_b = "b";
    public static final String SCL_dL = "dL";
    public static final String SCL_dL_Albemarle = "dL\"";
    public static final String SCL_dL_STAR = "dL*";
    public static final String SCL_db = "db";
    public static final String SCL_db_Albemarle = "db\"";
    public static final String SCL_db_STAR = "db*";
    public static final String SCL_da = "da";
    public static final String SCL_da_Albemarle = "da\"";
    public static final String SCL_da_STAR = "da*";
    public static final String SCL_a_Albemarle = "a\"";
    public static final String SCL_a_STAR = "a*";
    public static final String SCL_b_Albemarle = "b\"";
    public static final String SCL_b_STAR = "b*";
    /**
     * C* and dC* exist only in the asterisk spelling; there is no bare or quote-suffixed C label
     * in this class.
     */
    public static final String SCL_C_STAR = "C*";
    public static final String SCL_dC_STAR = "dC*";

    /**
     * dE comes in the same three spellings as the components. The CIE94, CMC and 2000 forms add a
     * space-separated suffix, and "dE* 2000" keeps the asterisk before that space.
     */
    public static final String DIF_dE = "dE";
    public static final String DIF_dE_Albemarle = "dE\"";
    public static final String DIF_dE_STAR = "dE*";
    public static final String DIF_dE_CIE94 = "dE CIE94";
    public static final String DIF_dE_CMC = "dE CMC";
    public static final String DIF_dE_STAR_2000 = "dE* 2000";

    /**
     * These words also end some index labels; for example, INDX_dAPHA10_MACRO is "dAPHA-10mm
     * Macro". An endsWith test finds the cell type only when no bracket follows, since "dAPHA-10mm
     * Macro [C/2]" ends with the bracket.
     */
    public static final String INDX_TYPE_MACRO = "Macro";
    public static final String INDX_TYPE_MICRO = "Micro";
    public static final String INDX_TYPE_SEMI = "Semi";

    /**
     * Each index family here has a base label ("AOCS Y"), the same label followed by " [C/2]", and
     * a biased form with an asterisk after the base ("AOCS Y* [C/2]"). The bracketed text equals
     * ILLOBS_C2.
     */
    public static final String INDX_AOCS_Y = "AOCS Y";
    public static final String INDX_AOCS_Y_C_2 = "AOCS Y [C/2]";
    public static final String INDX_AOCS_Y_Biased_C_2 = "AOCS Y* [C/2]";

    public static final String INDX_AOCS_R = "AOCS R";
    public static final String INDX_AOCS_R_C_2 = "AOCS R [C/2]";
    public static final String INDX_AOCS_R_Biased_C_2 = "AOCS R* [C/2]";

    /**
     * INDX_HAZE and every Haze label below contain a percent sign. Used as the format string of
     * String.format, the % starts a conversion and these labels make the call throw, so the label
     * has to be passed as an argument instead.
     */
    public static final String INDX_TRANS = "Transmittance";
    public static final String INDX_HAZE = "Haze%";
    public static final String INDX_CP = "CP";
    public static final String INDX_LOVIBOND_R = "Lov R";
    public static final String INDX_LOVIBOND_R_C_2 = "Lov R [C/2]";
    public static final String INDX_LOVIBOND_R_Biased_C_2 = "Lov R* [C/2]";

    public static final String INDX_LOVIBOND_Y = "Lov Y";
    public static final String INDX_LOVIBOND_Y_C_2 = "Lov Y [C/2]";
    public static final String INDX_LOVIBOND_Y_Biased_C_2 = "Lov Y* [C/2]";

    public static final String INDX_LOVIBOND_N = "Lov N";
    public static final String INDX_LOVIBOND_N_C_2 = "Lov N [C/2]";
    public static final String INDX_LOVIBOND_N_Biased_C_2 = "Lov N* [C/2]";

    public static final String INDX_LOVIBOND_B = "Lov B";
    public static final String INDX_LOVIBOND_B_C_2 = "Lov B [C/2]";
    public static final String INDX_LOVIBOND_B_Biased_C_2 = "Lov B* [C/2]";

    /**
     * Where a path length appears, the plain label joins it with a hyphen and the biased label
     * with a space after the asterisk: "Gardner-10mm [C/2]" against "Gardner* 10mm [C/2]". The
     * vial forms add " Vial" after the length.
     */
    public static final String INDX_GARDNER = "Gardner";
    public static final String INDX_GARDNER_10mm_C_2 = "Gardner-10mm [C/2]";
    public static final String INDX_GARDNER_20mm_C_2 = "Gardner-20mm [C/2]";
    public static final String INDX_GARDNER_Biased_10mm_C_2 = "Gardner* 10mm [C/2]";
    public static final String INDX_GARDNER_Biased_20mm_C_2 = "Gardner* 20mm [C/2]";
    public static final String INDX_GARDNER24_VIAL = "Gardner-24mm Vial";
    public static final String INDX_GARDNER24_VIAL_C_2 = "Gardner-24mm Vial [C/2]";
    public static final String INDX_GARDNER24_VIAL_Biased_C_2 = "Gardner* 24mm Vial [C/2]";
    public static final String INDX_dGARDNER = "dGardner";
    public static final String INDX_dGARDNER24_VIAL = "dGardner-24mm Vial";
    public static final String INDX_dGARDNER24_VIAL_C_2 = "dGardner-24mm Vial [C/2]";
    public static final String INDX_dGARDNER24_VIAL_Biased_C_2 = "dGardner* 24mm Vial [C/2]";

    public static final String INDX_SAYBOLT = "Saybolt";
    public static final String INDX_SAYBOLT_50mm_C_2 = "Saybolt-50mm [C/2]";
    public static final String INDX_SAYBOLT_Biased_50mm_C_2 = "Saybolt* 50mm [C/2]";

    public static final String INDX_ASTM_D1500 = "ASTM D1500";
    /**
     * In the dilution factor pair, the asterisk comes at the very end ("ASTM D1500 Dilution
     * Factor*"), not after the base name as in the path-length forms below.
     */
    public static final String INDX_ASTM_D1500_DilutionFactor = "ASTM D1500 Dilution Factor";
    public static final String INDX_ASTM_D1500_Biased_DilutionFactor = "ASTM D1500 Dilution Factor*";

    public static final String INDX_ASTM_D1500_10mm = "ASTM D1500-10mm";
    public static final String INDX_ASTM_D1500_24mmVial = "ASTM D1500-24mm Vial";
    public static final String INDX_ASTM_D1500_33mm = "ASTM D1500-33mm";
    public static final String INDX_ASTM_D1500_Biased_10mm = "ASTM D1500* 10mm";
    public static final String INDX_ASTM_D1500_Biased_24mmVial = "ASTM D1500* 24mm Vial";
    public static final String INDX_ASTM_D1500_Biased_33mm = "ASTM D1500* 33mm";

    public static final String INDX_dASTM_D1500 = "dASTM D1500";
    public static final String INDX_dASTM_D1500_Biased_24Vial  = "dASTM D1500* 24mm Vial";
    public static final String INDX_dASTM_D1500_24Vial  = "dASTM D1500-24mm Vial";

    /**
     * The CP_ families keep an underscore inside the base name and pair with D65/10 rather than
     * C/2, e.g. "CP_OY-10mm [D65/10]". No biased form is declared for any of them.
     */
    public static final String INDX_CP_OY = "CP_OY";
    public static final String INDX_CP_OY_10mm_D65_10 = "CP_OY-10mm [D65/10]";

    public static final String INDX_CP_OR = "CP_OR";
    public static final String INDX_CP_OR_10mm_D65_10 = "CP_OR-10mm [D65/10]";

    public static final String INDX_CP_BR = "CP_BR";
    public static final String INDX_CP_BR_10mm_D65_10 = "CP_BR-10mm [D65/10]";

    public static final String INDX_CP_YG = "CP_YG";
    public static final String INDX_CP_YG_10mm_D65_10 = "CP_YG-10mm [D65/10]";

    public static final String INDX_CP_GY = "CP_GY";
    public static final String INDX_CP_GY_10mm_D65_10 = "CP_GY-10mm [D65/10]";

    public static final String INDX_CP_Y = "CP_Y";
    public static final String INDX_CP_Y_10mm_D65_10 = "CP_Y-10mm [D65/10]";

    public static final String INDX_CP_0901 = "CP_0901";
    public static final String INDX_CP_0901_10mm_D65_10 = "CP_0901-10mm [D65/10]";

    public static final String INDX_CP_10mm_D65_10 = "CP-10mm [D65/10]";

    /**
     * These labels put the length straight after the base with a hyphen ("LovY-24mm"). Unlike the
     * "Lov Y" and "Lov R" labels above, they have no space between Lov and the letter, so a prefix
     * test with those labels does not match them.
     */
    public static final String INDX_LovY24 = "LovY-24mm";
    public static final String INDX_LovY24_D65_10 = "LovY-24mm [D65/10]";

    public static final String INDX_LovR24_VIAL = "LovR-24mm Vial";
    public static final String INDX_LovR24_VIAL_D65_10 = "LovR-24mm Vial [D65/10]";

    public static final String INDX_LovY50 = "LovY-50mm";
    public static final String INDX_LovY50_D65_10 = "LovY-50mm [D65/10]";

    public static final String INDX_LovR50_VIAL = "LovR-50mm Vial";
    public static final String INDX_LovR50_VIAL_D65_10 = "LovR-50mm Vial [D65/10]";

    public static final String INDX_ICUMSA_560 = "ICUMSA 560";
    public static final String INDX_ICUMSA_560_10mm = "ICUMSA 560-10mm";
    public static final String INDX_ICUMSA_560_Biased_10mm = "ICUMSA 560* 10mm";

    public static final String INDX_ICUMSA_420 = "ICUMSA 420";
    public static final String INDX_ICUMSA_420_10mm = "ICUMSA 420-10mm";
    public static final String INDX_ICUMSA_420_Biased_10mm = "ICUMSA 420* 10mm";

    public static final String INDX_EBC = "EBC";
    public static final String INDX_EBC_10mm = "EBC-10mm";
    public static final String INDX_EBC_Biased_10mm = "EBC* 10mm";

    public static final String INDX_IODINE = "Iodine";
    public static final String INDX_IODINE_10mm = "Iodine-10mm";
    public static final String INDX_IODINE_10mm_C_2 = "Iodine-10mm [C/2]";
    public static final String INDX_IODINE_Biased_10mm_C_2 = "Iodine* 10mm [C/2]";

    /**
     * INDX_FAC already includes the path length ("FAC-10mm"), whereas INDX_EBC, INDX_ASBC and
     * INDX_IODINE hold the base name alone.
     */
    public static final String INDX_FAC = "FAC-10mm";
    public static final String INDX_FAC_10mm_C_2 = "FAC-10mm [C/2]";
    public static final String INDX_FAC_Biased_10mm_C_2 = "FAC* 10mm [C/2]";

    public static final String INDX_ASBC = "ASBC";
    public static final String INDX_ASBC_10mm = "ASBC-10mm";
    public static final String INDX_ASBC_Biased_10mm = "ASBC* 10mm";

    /**
     * This turbidity label has no path-length, bracketed or biased variant in this class.
     */
    public static final String INDX_ASBC_TURBIDITY = "ASBC Turbidity";

    public static final String INDX_ADMI = "ADMI";
    public static final String INDX_ADMI10 = "ADMI-10mm";
    public static final String INDX_ADMI50 = "ADMI-50mm";

    public static final String INDX_ADMI10_C_2 = "ADMI-10mm [C/2]";
    public static final String INDX_ADMI10_Biased_C_2 = "ADMI* 10mm [C/2]";
    public static final String INDX_ADMI50_C_2 = "ADMI-50mm [C/2]";
    public static final String INDX_ADMI50_Biased_C_2 = "ADMI* 50mm [C/2]";

    public static final String INDX_EP = "EP";
    public static final String INDX_EP_Y = "EP_Y";
    public static final String INDX_EP_R = "EP_R";
    public static final String INDX_EP_B = "EP_B";
    public static final String INDX_EP_GY = "EP_GY";
    public static final String INDX_EP_BY = "EP_BY";
    /**
     * EP_2.2.2 contains dots. A regular expression or String.split pattern built from it has to
     * quote it, since an unquoted . matches any character.
     */
    public static final String INDX_EP_222 = "EP_2.2.2";
    /**
     * The 2R/4R labels contain a slash outside the bracket. Splitting a label on "/" to separate
     * illuminant from observer would also cut "2R/4R"; the same holds for the NTU and dNTU 2R/4R
     * labels.
     */
    public static final String INDX_EP_2R4R = "EP 2R/4R Vial";
    public static final String INDX_EP_222_2R4R = "EP_2.2.2 2R/4R Vial";
    public static final String INDX_EP_2R4R_D65_10 = "EP 2R/4R Vial [D65/10]";
    public static final String INDX_EP_222_2R4R_D65_10 = "EP_2.2.2 2R/4R Vial [D65/10]";

    public static final String INDX_EP_10mm_D65_10 = "EP-10mm [D65/10]";
    public static final String INDX_EP_Y_10mm_D65_10 = "EP_Y-10mm [D65/10]";
    public static final String INDX_EP_R_10mm_D65_10 = "EP_R-10mm [D65/10]";
    public static final String INDX_EP_B_10mm_D65_10 = "EP_B-10mm [D65/10]";
    public static final String INDX_EP_GY_10mm_D65_10 = "EP_GY-10mm [D65/10]";
    public static final String INDX_EP_BY_10mm_D65_10 = "EP_BY-10mm [D65/10]";
    public static final String INDX_EP_222_10mm_D65_10 = "EP_2.2.2-10mm [D65/10]";

    public static final String INDX_USP = "USP";
    public static final String INDX_USP_10mm_D65_10 = "USP-10mm [D65/10]";

    public static final String INDX_JP = "JP";
    public static final String INDX_JP_10mm_D65_10 = "JP-10mm [D65/10]";

    public static final String INDX_CAWC = "Chinese Acid Wash Color";
    public static final String INDX_CAWC_10mm_C_2 = "Chinese Acid Wash Color-10mm [C/2]";
    public static final String INDX_CAWC_Biased_10mm_C_2 = "Chinese Acid Wash Color* 10mm [C/2]";

    public static final String INDX_EPOP10 = "EPOP-10mm";
    public static final String INDX_EPOP10_D65_10 = "EPOP-10mm [D65/10]";
    public static final String INDX_EPOP10_Biased_D65_10 = "EPOP* 10mm [D65/10]";

    /**
     * APHA comes in 10, 20 and 50mm lengths plus a 24mm vial. Each of the four has one bare label
     * and a plain and a biased [C/2] label, giving eight bracketed labels over four bare ones.
     */
    public static final String INDX_APHA = "APHA";

    public static final String INDX_APHA10 = "APHA-10mm";
    public static final String INDX_APHA20 = "APHA-20mm";
    public static final String INDX_APHA24_VIAL = "APHA-24mm Vial";
    public static final String INDX_APHA50 = "APHA-50mm";

    public static final String INDX_APHA10_C_2 = "APHA-10mm [C/2]";
    public static final String INDX_APHA10_Biased_C_2 = "APHA* 10mm [C/2]";
    public static final String INDX_APHA20_C_2 = "APHA-20mm [C/2]";
    public static final String INDX_APHA20_Biased_C_2 = "APHA* 20mm [C/2]";
    public static final String INDX_APHA24_VIAL_C_2 = "APHA-24mm Vial [C/2]";
    public static final String INDX_APHA24_VIAL_Biased_C_2 = "APHA* 24mm Vial [C/2]";
    public static final String INDX_APHA50_C_2 = "APHA-50mm [C/2]";
    public static final String INDX_APHA50_Biased_C_2 = "APHA* 50mm [C/2]";

    /**
     * Difference labels prefix the base with a lower-case d, so INDX_dAPHA is "dAPHA". The 10mm
     * forms add a cell type word before any bracket.
     */
    public static final String INDX_dAPHA = "dAPHA";

    public static final String INDX_dAPHA10_MACRO = "dAPHA-10mm Macro";
    public static final String INDX_dAPHA10_MICRO = "dAPHA-10mm Micro";
    public static final String INDX_dAPHA10_SEMI = "dAPHA-10mm Semi";
    public static final String INDX_dAPHA24_VIAL = "dAPHA-24mm Vial";

    public static final String INDX_dAPHA10_MACRO_C_2 = "dAPHA-10mm Macro [C/2]";
    public static final String INDX_dAPHA10_MACRO_Biased_C_2 = "dAPHA* 10mm Macro [C/2]";
    public static final String INDX_dAPHA10_MICRO_C_2 = "dAPHA-10mm Micro [C/2]";
    public static final String INDX_dAPHA10_MICRO_Biased_C_2 = "dAPHA* 10mm Micro [C/2]";
    public static final String INDX_dAPHA10_SEMI_C_2 = "dAPHA-10mm Semi [C/2]";
    public static final String INDX_dAPHA10_SEMI_Biased_C_2 = "dAPHA* 10mm Semi [C/2]";
    public static final String INDX_dAPHA24_VIAL_C_2 = "dAPHA-24mm Vial [C/2]";
    public static final String INDX_dAPHA24_VIAL_Biased_C_2 = "dAPHA* 24mm Vial [C/2]";
    public static final String INDX_dOffHue_C_2 = "dOffHue [C/2]";
    public static final String INDX_dOffHue_Biased_C_2 = "dOffHue* [C/2]";
    /**
     * No label without the d prefix is declared for dominant wavelength; this d form stands alone.
     */
    public static final String INDX_dDOMINANT_WL = "dDominant WaveLength";
    public static final String INDX_dEXCITATION_PURITY = "dExcitation Purity";
    public static final String INDX_dEXCITATION_PURITY_Biased = "dExcitation Purity*";
    public static final String INDX_dADMI10 = "dADMI-10mm";
    public static final String INDX_dADMI10_C_2 = "dADMI-10mm [C/2]";
    public static final String INDX_dADMI10_Biased_C_2 = "dADMI* 10mm [C/2]";
    public static final String INDX_dADMI50 = "dADMI-50mm";
    public static final String INDX_dADMI50_C_2 = "dADMI-50mm [C/2]";
    public static final String INDX_dADMI50_Biased_C_2 = "dADMI* 50mm [C/2]";
    public static final String INDX_dEPOP = "dEPOP";
    public static final String INDX_dEPOP10 = "dEPOP-10mm";
    public static final String INDX_dEPOP10_D65_10 = "dEPOP-10mm [D65/10]";
    public static final String INDX_dEPOP10_Biased_D65_10 = "dEPOP* 10mm [D65/10]";

    public static final String INDX_dCAWC = "dChinese Acid Wash Color";
    public static final String INDX_dCAWC_C_2 = "dChinese Acid Wash Color [C/2]";
    /**
     * Here the biased form puts the asterisk at the end ("dChinese Acid Wash Color*"), while the
     * 10mm forms below place it before " 10mm".
     */
    public static final String INDX_dCAWC_Bias = "dChinese Acid Wash Color*";
    public static final String INDX_dCAWC_Bias_C_2 = "dChinese Acid Wash Color* [C/2]";

    /**
     * INDX_dCWAC holds exactly the same text as INDX_dCAWC, so equals treats them as one label. A
     * switch on strings cannot list both as case labels, because that would be a duplicate case.
     */
    public static final String INDX_dCWAC = "dChinese Acid Wash Color";
    public static final String INDX_dCWAC_10mm_C_2 = "dChinese Acid Wash Color-10mm [C/2]";
    public static final String INDX_dCWAC_Biased_10_C_2 = "dChinese Acid Wash Color* 10mm [C/2]";
    public static final String INDX_dFAC = "dFAC";
    public static final String INDX_dFAC_10mm_C_2 = "dFAC-10mm [C/2]";
    public static final String INDX_dFAC_Biased_10_C_2 = "dFAC* 10mm [C/2]";
    public static final String INDX_dCOL_VAL_SWL = "dColor Value SWL";
    public static final String INDX_dCOL_VAL_WSUM = "dColor Value WSUM";
    public static final String INDX_dCOL_VAL_SUM = "dColor Value Sum";
    public static final String INDX_dASBC = "dASBC";
    public static final String INDX_dASBC_10 = "dASBC-10mm";
    public static final String INDX_dASBC_Biased_10 = "dASBC* 10mm";
    public static final String INDX_dEBC = "dEBC";
    public static final String INDX_dEBC_10 = "dEBC-10mm";
    public static final String INDX_dEBC_Biased_10 = "dEBC* 10mm";
    public static final String INDX_dIODINE = "dIodine";
    public static final String INDX_dIODINE_10mm_C_2 = "dIodine-10mm [C/2]";
    public static final String INDX_dIODINE_Biased_10_C_2 = "dIodine* 10mm [C/2]";
    public static final String INDX_dIODINE_10mm_MACRO_C_2 = "dIodine-10mm Macro [C/2]";
    public static final String INDX_dIODINE_Biased_10mm_MACRO_C_2 = "dIodine* 10mm Macro [C/2]";
    public static final String INDX_dYBRIGHTNESS = "dY Brightness";
    public static final String INDX_dICUMSA_420 = "dICUMSA 420";
    /**
     * These four dICUMSA 10mm [C/2] labels end with a space after the closing bracket. They do not
     * equal the same text without that space, so input trimmed before comparison never matches
     * them.
     */
    public static final String INDX_dICUMSA_420_Biased_10mm_C_2 = "dICUMSA 420* 10mm [C/2] ";
    public static final String INDX_dICUMSA_420_10mm_C_2 = "dICUMSA 420-10mm [C/2] ";
    public static final String INDX_dICUMSA_560 = "dICUMSA 560";
    public static final String INDX_dICUMSA_560_Biased_10mm_C_2 = "dICUMSA 560* 10mm [C/2] ";
    public static final String INDX_dICUMSA_560_10mm_C_2 = "dICUMSA 560-10mm [C/2] ";
    public static final String INDX_dSAYBOLT = "dSaybolt";
    public static final String INDX_dLOVIBOND_R_C_2 = "dLov R [C/2]";
    public static final String INDX_dLOVIBOND_Y_C_2 = "dLov Y [C/2]";
    public static final String INDX_dLOVIBOND_N_C_2 = "dLov N [C/2]";
    public static final String INDX_dLOVIBOND_B_C_2 = "dLov B [C/2]";
    public static final String INDX_dLOVIBOND_R_Biased_C_2 = "dLov R* [C/2]";
    public static final String INDX_dLOVIBOND_Y_Biased_C_2 = "dLov Y* [C/2]";
    public static final String INDX_dLOVIBOND_N_Biased_C_2 = "dLov N* [C/2]";
    public static final String INDX_dLOVIBOND_B_Biased_C_2 = "dLov B* [C/2]";
    public static final String INDX_dHAZE = "dHaze%";
    public static final String INDX_dHAZE_A_2 = "dHaze% [A/2]";
    /**
     * The biased haze labels put the asterisk after the percent sign, as in "dHaze%* [A/2]".
     */
    public static final String INDX_dHAZE_Biased_A_2 = "dHaze%* [A/2]";
    public static final String INDX_dHAZE_C_2 = "dHaze% [C/2]";
    public static final String INDX_dHAZE_Biased_C_2 = "dHaze%* [C/2]";
    public static final String INDX_dHAZE_D65_10 = "dHaze% [D65/10]";
    public static final String INDX_dHAZE_Biased_D65_10 = "dHaze%* [D65/10]";
    public static final String INDX_dYTRANSMISSION = "dY Transmission";
    public static final String INDX_dYTRANSMISSION_A_2 = "dY Transmission [A/2]";
    /**
     * In the Y Transmission labels the asterisk follows the Y, inside the base ("dY* Transmission
     * [A/2]"). The biased form therefore cannot be built by inserting * just before the bracket.
     */
    public static final String INDX_dYTRANSMISSION_Biased_A_2 = "dY* Transmission [A/2]";
    public static final String INDX_dYTRANSMISSION_C_2 = "dY Transmission [C/2]";
    public static final String INDX_dYTRANSMISSION_Biased_C_2 = "dY* Transmission [C/2]";
    public static final String INDX_dYTRANSMISSION_D65_10 = "dY Transmission [D65/10]";
    public static final String INDX_dYTRANSMISSION_Biased_D65_10 = "dY* Transmission [D65/10]";
    public static final String INDX_dAOCS_Y_C_2 = "dAOCS Y [C/2]";
    public static final String INDX_dAOCS_Y_Biased_C_2 = "dAOCS Y* [C/2]";
    public static final String INDX_dAOCS_R_C_2 = "dAOCS R [C/2]";
    public static final String INDX_dAOCS_R_Biased_C_2 = "dAOCS R* [C/2]";
    public static final String INDX_dNTU10 = "dNTU-10mm";
    public static final String INDX_dNTU10_D65_10 = "dNTU-10mm [D65/10]";
    public static final String INDX_dNTU10_Biased_D65_10 = "dNTU* 10mm [D65/10]";
    /**
     * The dNTU 2R/4R labels join base and vial with a space, while the 10mm forms use a hyphen
     * ("dNTU-10mm"). The Macro forms add the cell type after the length.
     */
    public static final String INDX_dNTU_2R4R_D65_10 = "dNTU 2R/4R Vial [D65/10]";
    public static final String INDX_dNTU_2R4R_Biased_D65_10 = "dNTU* 2R/4R Vial [D65/10]";
    public static final String INDX_dNTU_2R4R = "dNTU 2R/4R Vial";
    public static final String INDX_dNTU10_MACRO = "dNTU-10mm Macro";
    public static final String INDX_dNTU10_MACRO_D65_10 = "dNTU-10mm Macro [D65/10]";
    public static final String INDX_dNTU10_MACRO_Biased_D65_10 = "dNTU* 10mm Macro [D65/10]";
    public static final String INDX_dYI_E313 = "dYI E313";
    public static final String INDX_dYI_E313_C_2 = "dYI E313 [C/2]";
    public static final String INDX_dYI_E313_Biased_C_2 = "dYI* E313 [C/2]";
    public static final String INDX_dYI_E313_D65_10 = "dYI E313 [D65/10]";
    public static final String INDX_dYI_E313_C_10 = "dYI E313 [C/10]";
    public static final String INDX_dYI_E313_Biased_D65_10 = "dYI* E313 [D65/10]";
    public static final String INDX_dYI_E313_Biased_C_10 = "dYI* E313 [C/10]";
    public static final String INDX_dYI_E313_D65_2 = "dYI E313 [D65/2]";
    public static final String INDX_dYI_E313_Biased_D65_2 = "dYI* E313 [D65/2]";
    public static final String INDX_dYI_D1925 = "dYI D1925";
    public static final String INDX_dYI_D1925_C_2 = "dYI D1925 [C/2]";
    public static final String INDX_dYI_D1925_Biased_C_2 = "dYI* D1925 [C/2]";
    /**
     * The E313 difference labels use brackets C/10, D65/2, D50/10 and D50/2 as well. None of these
     * has an ILLOBS_ constant; only C/2, A/2 and D65/10 do.
     */
    public static final String INDX_dWI_E313 = "dWI E313";
    public static final String INDX_dWI_E313_C_2 = "dWI E313 [C/2]";
    public static final String INDX_dWI_E313_C_10 = "dWI E313 [C/10]";
    public static final String INDX_dWI_E313_Biased_C_10 = "dWI* E313 [C/10]";
    public static final String INDX_dWI_E313_Biased_C_2 = "dWI* E313 [C/2]";
    public static final String INDX_dWI_E313_D65_10 = "dWI E313 [D65/10]";
    public static final String INDX_dWI_E313_D65_2 = "dWI E313 [D65/2]";
    public static final String INDX_dWI_E313_D50_10 = "dWI E313 [D50/10]";
    public static final String INDX_dWI_E313_D50_2 = "dWI E313 [D50/2]";
    public static final String INDX_dWI_E313_Biased_D65_10 = "dWI* E313 [D65/10]";
    public static final String INDX_dWI_E313_Biased_D65_2 = "dWI* E313 [D65/2]";
    public static final String INDX_dWI_E313_Biased_D50_10 = "dWI* E313 [D50/10]";
    public static final String INDX_dWI_E313_Biased_D50_2 = "dWI* E313 [D50/2]";

    public static final String INDX_EXCITATION_PURITY = "Excitation Purity";
    public static final String INDX_EXCITATION_PURITY_Biased = "Excitation Purity*";
    /**
     * Unlike the INDX_ labels, these three values are single words: Density, Weight and
     * WaveLength. The capital L inside WaveLength has to match exactly.
     */
    public static final String ICUMSA_DENSITY = "Density";
    public static final String ICUMSA_WEIGHT = "Weight";
    public static final String ICUMSA_WAVELENGTH = "WaveLength";
    public static final String INDX_NTU_10mm_D65_10 = "NTU-10mm [D65/10]";
    public static final String INDX_NTU_Biased_10mm_D65_10 = "NTU* 10mm [D65/10]";
    public static final String INDX_NTU_2R4R_D65_10 = "NTU 2R/4R Vial [D65/10]";
    public static final String INDX_NTU_Biased_2R4R_D65_10 = "NTU* 2R/4R Vial [D65/10]";
    public static final String INDX_NTU_2R4R = "NTU 2R/4R Vial";
    public static final String INDX_NTU_10mm = "NTU-10mm";
    /**
     * The d forms of absorbance and transmittance mark bias with a trailing asterisk
     * ("dAbsorbance*"). No biased form is declared for the plain INDX_ABSORB or INDX_TRANS.
     */
    public static final String INDX_ABSORB = "Absorbance";
    public static final String INDX_dABSORBANCE = "dAbsorbance";
    public static final String INDX_dABSORBANCE_BIASED= "dAbsorbance*";
    public static final String INDX_dTRANSMITTANCE = "dTransmittance";
    public static final String INDX_dTRANSMITTANCE_BIASED = "dTransmittance*";
    public static final String INDX_WI_E313_D65_10 = "WI E313 [D65/10]";
    public static final String INDX_WI_E313_Biased_D65_10 = "WI* E313 [D65/10]";
    public static final String INDX_WI_E313_C_2 = "WI E313 [C/2]";
    public static final String INDX_WI_E313_Biased_C_2 = "WI* E313 [C/2]";
    /**
     * Biased YI and WI labels put the asterisk right after the two-letter prefix and before E313
     * or D1925, e.g. "YI* E313 [C/2]".
     */
    public static final String INDX_YI_E313_Biased_C_2 = "YI* E313 [C/2]";

    public static final String INDX_YI_D1925 = "YI D1925";
    public static final String INDX_YI_D1925_C_2 = "YI D1925 [C/2]";
    public static final String INDX_YI_D1925_Biased_C_2 = "YI* D1925 [C/2]";
    public static final String INDX_YI_E313 = "YI E313";
    public static final String INDX_WI_E313 = "WI E313";

    public static final String INDX_YI_E313_Biased_D65_10  = "YI* E313 [D65/10]";

    public static final String INDX_YTRANSMISSION = "Y Transmission";
    public static final String INDX_YTRANSMISSION_A_2 = "Y Transmission [A/2]";
    public static final String INDX_YTRANSMISSION_Biased_A_2 = "Y* Transmission [A/2]";
    public static final String INDX_YTRANSMISSION_C_2 = "Y Transmission [C/2]";
    public static final String INDX_YTRANSMISSION_Biased_C_2 = "Y* Transmission [C/2]";
    public static final String INDX_YTRANSMISSION_D65_10 = "Y Transmission [D65/10]";
    public static final String INDX_YTRANSMISSION_Biased_D65_10 = "Y* Transmission [D65/10]";

    public static final String INDX_OffHue = "OffHue";
    public static final String INDX_OffHue_C_2 = "OffHue [C/2]";
    public static final String INDX_OffHue_Biased_C_2 = "OffHue* [C/2]";

    public static final String INDX_HAZE_C_2 = "Haze% [C/2]";

    public static final String INDX_HAZE_A_2 = "Haze% [A/2]";
    public static final String INDX_HAZE_Biased_A_2 = "Haze%* [A/2]";
    public static final String INDX_HAZE_Biased_C_2 = "Haze%* [C/2]";
    public static final String INDX_HAZE_D65_10 = "Haze% [D65/10]";
    public static final String INDX_HAZE_Biased_D65_10 = "Haze%* [D65/10]";

    /**
     * These three values are the bracket texts used in index labels, e.g. ILLOBS_C2 inside "AOCS Y
     * [C/2]". DEFAULT_ILLOBS below is set from ILLOBS_D6510.
     */
    public static final String ILLOBS_C2 = "C/2";
    public static final String ILLOBS_A2 = "A/2";
    public static final String ILLOBS_D6510 = "D65/10";


    /**
     * These keys use underscores and no spaces, unlike the display labels above. In each family
     * the _INDICES key is all upper case while the others mix case, as in "APHA_INDICES" beside
     * "APHA_measure_glass". The last family's other keys start with "Lov_" instead of repeating
     * their field prefix, so no single prefix-plus-suffix rule reproduces every key.
     */
    public static  final String APHA_MEASURE_GLASS = "APHA_measure_glass";
    public static  final String APHA_ILLOBS = "APHA_IllObs";
    public static  final String APHA_INDICES = "APHA_INDICES";
    public static  final String APHA_CELL_LENGTH = "APHA_CellLen";
    public static  final String APHA_REPORT_LENGTH = "APHA_ReportLen";
    public static final String AOCS_INDICES = "AOCS_INDICES";
    public static final String AOCS_MEASURE_GLASS = "AOCS_measure_glass";
    public static  final String AOCS_ILLOBS = "AOCS_IllObs";
    public static final String AOCS_CELL_LENGTH = "AOCS_CellLen";
    public static  final String AOCS_REPORT_LENGTH = "AOCS_ReportLen";
    public static  final String LOVIBOND_INDICES = "LOVIBOND_INDICES";
    public static  final String LOVIBOND_MEASURE_GLASS = "Lov_measure_glass";
    public static  final String LOVIBOND_ILLOBS = "Lov_IllObs";
    public static  final String LOVIBOND_CELL_LENGTH = "Lov_CellLen";
    public static  final String LOVIBOND_REPORT_LENGTH = "Lov_ReportLen";

    /**
     * These captions, unlike the keys above, contain spaces and state the unit in their text as
     * "(mm)".
     */
    public static  final String AOCS_CELLPATH_LENGTH_LABEL   = "AOCS Cell Path Length (mm)";
    public static  final String AOCS_REPORTPATH_LENGTH_LABEL   = "AOCS Report Path Length (mm)";
    public static  final String LOVIBOND_CELLPATH_LENGTH_LABEL   = "Lov Cell Path Length (mm)";
    public static  final String LOVIBOND_REPORTPATH_LENGTH_LABEL  = "Lov Report Path Length (mm)";
    /**
     * The two defaults are set from other constants of this class, which still makes them
     * compile-time constants with the values "CIELAB" and "D65/10". Editing SCALE_CIELAB or
     * ILLOBS_D6510 changes them too.
     */
    public static final String DEFAULT_SCALE = CCI_Constants.SCALE_CIELAB;
    public static final String DEFAULT_ILLOBS = CCI_Constants.ILLOBS_D6510;
}
