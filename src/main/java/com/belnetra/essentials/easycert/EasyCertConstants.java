/*
 * Shared constants for the EasyCert screens: operation codes, application types, license and
 * standard action codes, license state and result status strings, and character class codes. Most
 * are package-private and final. The AOCS and Lovibond cell length, report length and
 * illuminant/observer strings, and the two test flags, are public, static and not final, so any
 * code can change them at run time. Several groups reuse the same small integers, so a code only
 * has meaning within the group it is compared against.
 */
package com.belnetra.essentials.easycert;

public class EasyCertConstants {
    static final String ALL_REFLECTANCE_INSTRUMENTS = "All Reflectance";
    static final String ALL_SPHERE_INSTRUMENTS = "All Sphere";
    static final int ALL_STANDARD_INFORMATION = 0;
    /**
     * Operation type codes run from 0 to 6, one value per operation.
     */
    static final int TYPE_NEW = 0;
    static final int TYPE_OPEN = 1;
    static final int TYPE_MEASURE = 2;
    static final int TYPE_SAVE = 3;
    static final int TYPE_INIT_STANDARD_LIST = 4;
    static final int TYPE_PRINT = 5;
    static final int TYPE_ACTIVATELICENSE = 6;
    static final int APPLICATION_TYPE_ESSENTIALS = 0;
    static final int APPLICATION_TYPE_WINDOWS = 1;
    static final int APPLICATION_TYPE_BOTH = 2;
    /**
     * These values are mutable, so a change made anywhere is seen by every later reader in the
     * process.
     */
    public static String mStrAOCSCellLength = "20";
    public static String mStrAOCSReportLength = "133.4";
    public static String mStrAOCSIllObs = "C/2";
    public static String mStrLovibondCellLength = "20";
    public static String mStrLovibondReportLength = "133.4";
    public static String mStrLovibondIllObs = "C/2";
    static final int ALL_LIC_ID = 0;
    static final int ALL_LIC_ID_ASC = 1;
    static final int STANDARD_CAT = 1;
    static final int STANDARD_EXPIRE = 1;
    static final int STANDARD_ID = 0;
    /**
     * License and standard action codes run from 0 to 6; the expire, deactivate and reactivate
     * actions each have their own value.
     */
    static final int EXPIRE_LICENSE = 0;
    static final int EXPIRE_ALL_STANDARDS = 1;
    static final int EXPIRE_INDIVIDUAL_STANDARD = 2;
    static final int DEACTIVATE_LICENSE = 3;
    static final int DEACTIVATE_ALL_STANDARDS = 4;
    static final int REACTIVATE_LICENSE = 5;
    static final int REACTIVATE_ALL_STANDARDS = 6;
    static final String LICENSE_EXPIRED = "Expired";
    static final String LICENSE_DEACTIVATED = "DeActivated";
    static final String LICENSE_ACTIVATED = "Activated";
    static final String PRODUCT_VERSION = "1";
    static final String LICENSE_KEY_VERSION = "1";
    static final String IDENTIFIER_MASK = "EASYCERT";
    static final int LICENSE_DETAILS=1;
    /**
     * Both flags are public and not final, so callers may change them at run time.
     */
    public static boolean TEST_STANDARD = false;
    public static boolean RETEST_STANDARD = true;
    static final int RETRIEVE_TYPE_JOB = 0;
    static final int RETRIEVE_TYPE_STANDARD = 1;
    static final String STATUS_PASS = "Pass";
    static final String STATUS_FAIL = "Fail";
    static final String STATUS_PASSED = "Passed";
    static final String STATUS_FAILED = "Failed";
    static final String STATUS_CANCELLED = "Cancelled";
    /**
     * Character class codes from 0 to 2.
     */
    static final int ALPHANUMERIC = 0;
    static final int NUMERIC = 1;
    static final int ALPHABET = 2;
    static final String INDICES_AVAILABLE = "Available";
    static final String INDICES_NOT_AVAILABLE = "NA";
}
