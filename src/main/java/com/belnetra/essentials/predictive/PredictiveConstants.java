/*
 * Shared constants for the predictive diagnostics code: test identifiers, profile section and key
 * names, integer codes for alert types, alert sources and trends, and export file names. The alert
 * dialog switches on the ALERT_TYPE_* and ALERT_SOURCE_* codes and reads its disable flag through
 * the PREDICT_DIAGNOSTICS section and key pair. It writes status strings under PREDICTIVE_ALERT
 * using the STANDRDIZATION, STDVECTOR, TOS and BOS keys. SERVICE_ACTIVITY_ID and SYNC_STATUS are
 * plain statics, so any code can reassign them; the rest are final.
 */
package com.belnetra.essentials.predictive;

public class PredictiveConstants {

    public final static String REPEATABILITY_TEST_ID = "REPEATABILITY_TEST";
    public final static String REPEATABILTY_TEST_RESULT = "repeatability_test_result";
    public final static String ND_FILTER_TEST_ID = "ND_FILTER_TEST";
    public final static String DIDYMIUM_FILTER_TEST_ID = "DIDYMIUM_FILTER_TEST";
    public final static String HAZE_STANDARD_TEST_ID = "HAZE_STANDARD_TEST";
    /**
     * Not final, unlike its neighbours, so its value can change at run time for every user of the
     * class.
     */
    public static String SERVICE_ACTIVITY_ID = "SERVICE_ACTIVITY";
    public final static String HAZE_STANDARD_TEST_RESULT = "haze_std_test_result";
    /**
     * Trend indices 0 to 4 follow the same order as the first five alert source codes.
     */
    public final static int REPEATABILITY_TREND = 0;
    public final static int ND_FILTER_TREND = 1;
    public final static int DIDYMIUM_FILTER_TREND = 2;
    public final static int HAZE_STANDARD_TREND = 3;
    public final static int MONITOR_CHANNEL_TREND = 4;

    public final static String NDFILTER_DIAGNOSTICS_LAST_PERFORMED_TIME = "NDFILTER_DIAGNOSTICS_LAST_PERFORMED_TIME";
    public final static String NDFILTER_DIAGNOSTICS_TIMEINTERVAL = "NDFILTER_DIAGNOSTICS_TIMEINTERVAL";
    public final static String DIDYMIUMFILTER_DIAGNOSTICS_LAST_PERFORMED_TIME = "DIDYMIUMFILTER_DIAGNOSTICS_LAST_PERFORMED_TIME";
    public final static String DIDYMIUMFILTER_DIAGNOSTICS_TIMEINTERVAL = "DIDYMIUMFILTER_DIAGNOSTICS_TIMEINTERVAL";
    public final static String HAZESTD_DIAGNOSTICS_LAST_PERFORMED_TIME = "HAZESTD_DIAGNOSTICS_LAST_PERFORMED_TIME";
    public final static String HAZESTD_DIAGNOSTICS_TIMEINTERVAL = "HAZESTD_DIAGNOSTICS_TIMEINTERVAL";
    public final static String REPEATABILITY_DIAGNOSTICS_LAST_PERFORMED_TIME = "REPEATABILITY_DIAGNOSTICS_LAST_PERFORMED_TIME";
    public final static String REPEATABILITY_DIAGNOSTICS_TIMEINTERVAL = "REPEATABILITY_DIAGNOSTICS_TIMEINTERVAL";

    /**
     * Compared with == in the alert dialog. Each source reacts only to some types, so ERROR on a
     * filter test source, for example, sets no text.
     */
    public final static int ALERT_TYPE_ERROR = 0;
    public final static int ALERT_TYPE_WARNING = 1;
    public final static int ALERT_TYPE_FAIL = 2;

    /**
     * Used as switch case labels, so these values must stay distinct.
     */
    public final static int ALERT_SOURCE_REPEATABILITY_TEST = 0;
    public final static int ALERT_SOURCE_ND_FILTER_TEST = 1;
    public final static int ALERT_SOURCE_DIDYMIUM_FILTER_TEST = 2;
    public final static int ALERT_SOURCE_HAZE_STANDARD_TEST = 3;
    public final static int ALERT_SOURCE_MONITOR_CHANNEL = 4;
    public final static int ALERT_SOURCE_STANDARDIZATION_VECTOR_LOG_INITIAL_DATA = 5;
    public final static int ALERT_SOURCE_SAMPLE_CHANNEL_TOS = 6;
    public final static int ALERT_SOURCE_SAMPLE_CHANNEL_BOS = 7;

    /**
     * Section and key of the alert-disable flag, which the dialog reads with a default of true.
     */
    public static final String PREDICT_DIAGNOSTICS_TEST_ALERT = "PREDICT_DIAGNOSTICS_TEST_ALERT";
    public static final String PREDICT_DIAGNOSTICS_ALERT_DISABLE = "PREDICT_DIAGNOSTICS_ALERT_DISABLE";

    public static final String VISTA_ND_FILTER_DIFF1 = "nd_filter_diff1";
    public static final String VISTA_ND_FILTER_DIFF2 = "nd_filter_diff2";
    public static final String VISTA_ND_FILTER_DIFF3 = "nd_filter_diff3";
    public static final String VISTA_DIDYMIUM_FILTER_DIFF1 = "didymium_filter_diff1";
    public static final String VISTA_DIDYMIUM_FILTER_DIFF2 = "didymium_filter_diff2";
    public static final String VISTA_ND_FILTER = "vista_nd_filter";
    public static final String VISTA_DIDYMIUM_FILTER = "vista_didymium_filter";

    /**
     * Consecutive indices 0 to 2, named for X, Y and Z.
     */
    public final static int PLOT_X = 0;
    public final static int PLOT_Y = 1;
    public final static int PLOT_Z = 2;

    /**
     * getSTDLogKeys picks between these two by haze mode alone, so one of them is used for either
     * data mode despite the TTRAN in both names.
     */
    public static final String STDVECTOR_STATUS_NO_HAZE_TTRAN_ERROR_DETAILS = "STDVECTOR_STATUS_NO_HAZE_TTRAN_ERROR_DETAILS";
    public static final String STDVECTOR_STATUS_HAZE_TTRAN_ERROR_DETAILS = "STDVECTOR_STATUS_HAZE_TTRAN_ERROR_DETAILS";

    /**
     * One key per combination of haze or no haze with TTRAN or RTRAN; getStdzKey chooses among
     * them.
     */
    public static final String STANDRDIZATION_STATUS_NO_HAZE_TTRAN_ERROR_DETAILS = "STANDRDIZATION_STATUS_NO_HAZE_TTRAN_ERROR_DETAILS";
    public static final String STANDRDIZATION_STATUS_NO_HAZE_RTRAN_ERROR_DETAILS = "STANDRDIZATION_STATUS_NO_HAZE_RTRAN_ERROR_DETAILS";
    public static final String STANDRDIZATION_STATUS_HAZE_TTRAN_ERROR_DETAILS = "STANDRDIZATION_STATUS_HAZE_TTRAN_ERROR_DETAILS";
    public static final String STANDRDIZATION_STATUS_HAZE_RTRAN_ERROR_DETAILS = "STANDRDIZATION_STATUS_HAZE_RTRAN_ERROR_DETAILS";

    /**
     * getTOSAndBOSKeys picks these and the BOS keys below from haze mode, data mode and the
     * calling channel.
     */
    public static final String TOS_STATUS_NO_HAZE_TTRAN = "TOS_STATUS_NO_HAZE_TTRAN";
    public static final String TOS_STATUS_NO_HAZE_RTRAN = "TOS_STATUS_NO_HAZE_RTRAN";
    public static final String TOS_STATUS_HAZE_TTRAN = "TOS_STATUS_HAZE_TTRAN";
    public static final String TOS_STATUS_HAZE_RTRAN = "TOS_STATUS_HAZE_RTRAN";

    public static final String BOS_STATUS_NO_HAZE_TTRAN = "BOS_STATUS_NO_HAZE_TTRAN";
    public static final String BOS_STATUS_NO_HAZE_RTRAN = "BOS_STATUS_NO_HAZE_RTRAN";
    public static final String BOS_STATUS_HAZE_TTRAN = "BOS_STATUS_HAZE_TTRAN";
    public static final String BOS_STATUS_HAZE_RTRAN = "BOS_STATUS_HAZE_RTRAN";

    /**
     * Profile section under which every status string is written.
     */
    public static final String PREDICTIVE_ALERT = "Predictive Alert";
    /**
     * A calledFrom value for prepareHazeAndModeDetails, matched with equals.
     */
    public static final String STANDRDIZATION_VECTOR_LOG_STATUS = "standardization_vector_log_status";
    public static final String INITIAL_DATA_EXPORTFILE_NAME = "app_initialdata";
    public static final String STD_VECTORLOG_EXPORTFILE_NAME = "stdvectorlog";
    /**
     * Passed to exportStdVectorLogAndInitialData during export; both names begin with a slash.
     */
    public static final String STD_VECTORLOG_CSVFILE_NAME = "/standardizationvectorlog.csv";
    public static final String INITIAL_DATA_CSVFILE_NAME = "/app_initialdata.csv";
    public static final String TTRAN_MAX_MONITOR_SIGNAL = "ttran_max_monitor_signal";
    public static final String RTRAN_MAX_MONITOR_SIGNAL = "rtran_max_monitor_signal";
    public static final int STDZSTATUS = 0;
    public static final String SERVICE_TYPE_USAGE_BASED = "Usage Based";

    public final static int HAZEMODEDETAILS = 1;
    public final static int ERRORDETAILS = 2;

    /**
     * calledFrom values that send a call to the TOS and BOS writer and then choose between the TOS
     * and BOS keys.
     */
    public static final String SAMPLE_CHANNEL_TOS_STATUS = "sample channel tos";
    public static final String SAMPLE_CHANNEL_BOS_STATUS = "sample channel bos";
    public static final String MONITOR_CHANNEL_ID = "MONITOR_CHANNEL";

    public final static String USER_ASSISTED_CATEGORY = "user assisted";
    public final static String BACKGROUND_CATEGORY = "Background";

    /**
     * Mutable static shared by every user of the class.
     */
    public static int SYNC_STATUS = 0;

    public static final boolean SAMPLE_CHANNEL_STATUS_TRUE = true;
    public static final boolean SAMPLE_CHANNEL_STATUS_FALSE = false;

    /**
     * Profile key names for the didymium and ND filter difference warning status.
     */
    public static final String VISTA_DIDYMIUM_FILTER_DIFF_WARNING_STATUS = "VISTA_DIDYMIUM_FILTER_DIFF_WARNING_STATUS";
    public static final String VISTA_ND_FILTER_DIFF_WARNING_STATUS = "VISTA_ND_FILTER_DIFF_WARNING_STATUS";
}
