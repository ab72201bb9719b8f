/*
 * Audit type labels kept as process-wide static Strings, loaded from the app's string resources by
 * a single AssignValues call with a Context. AssignValues fills every field, and two fields are
 * built from others. GetAuditTypeInfo turns a type back into its description, which is the type
 * text itself.
 */
package com.belnetra.essentials.documentinterface;

import android.content.Context;

import com.belnetra.essentials.R;

/**
 * The localized audit types written into a job's audit trail. Like EREventIDs, every value comes
 * from the string resources and stays null until AssignValues has run; call it again after a
 * language change.
 */
public class ERAuditIDs {
    /**
     * The texts follow the locale of the Context passed to the latest AssignValues; a value read
     * before a later call keeps the earlier language's text.
     */
    public static String AUDIT_Open_DOCUMENT;
    public static String AUDIT_SAVE_DOCUMENT;
    public static String AUDIT_IMPORT_JOB;
    public static String AUDIT_PRINT;
    public static String AUDIT_READ_SAMPLE;
    public static String AUDIT_READ_SAMPLE_TIMEREAD;
    public static String AUDIT_READ_SAMPLE_AVERAGEREAD;
    public static String AUDIT_READ_STANDARD;
    public static String AUDIT_RECALL_SAMPLE;
    public static String AUDIT_RECALL_STANDARD;
    public static String AUDIT_RETRIEVE_STANDARD;
    public static String AUDIT_NUMERIC_STANDARD;
    public static String AUDIT_RENAME_STANDARD;
    public static String AUDIT_DELETE_SAMPLE;
    public static String AUDIT_DELETE_STANDARD;
    public static String AUDIT_EDIT;
    public static String AUDIT_HITCH;
    public static String AUDIT_ESIGNATURE;
    public static String AUDIT_STANDARDIZED_PASS;
    public static String AUDIT_STANDARDIZED_FAIL;
    public static String AUDIT_DIAGNOSTICS_TESTS;
    public static String AUDIT_PROMPT_PRODID_EXTRAID;
    public static String AUDIT_UPDATE_SAMPLENAME;
    public static String AUDIT_UPDATE_AUTOSAVE;
    public static String AUDIT_UPDATE_BIAS;
    public static String AUDIT_UPDATE_CAMERA;
    public static String AUDIT_UPDATE_UVMODE;

    /**
     * Every field is read from the given context's resources, so the language is whichever one
     * that context resolves. AUDIT_READ_SAMPLE must be set before the two timed and average texts
     * are built from it.
     */
    public static void AssignValues(Context context) {
        AUDIT_Open_DOCUMENT = context.getString(R.string.audit_Open_Document);
        AUDIT_SAVE_DOCUMENT = context.getString(R.string.audit_Save_Document);
        AUDIT_IMPORT_JOB = context.getString(R.string.audit_Job_Imported);
        AUDIT_PRINT = context.getString(R.string.str_print);
        AUDIT_READ_SAMPLE = context.getString(R.string.label_ReadSample);
        // Same shape as the event-log texts, e.g. "Read Sample(Timed Read)".
        AUDIT_READ_SAMPLE_TIMEREAD = AUDIT_READ_SAMPLE + "(" + context.getString(R.string.label_TimedRead) + ")";
        // This uses the same pattern as the timed read: the read-sample label, then the
        // average-read label in parentheses, with no space between them.
        AUDIT_READ_SAMPLE_AVERAGEREAD = AUDIT_READ_SAMPLE + "(" + context.getString(R.string.audit_Average_Read) + ")";
        AUDIT_READ_STANDARD = context.getString(R.string.label_ReadStandard);
        AUDIT_RECALL_SAMPLE = context.getString(R.string.audit_RecallSample);
        AUDIT_RECALL_STANDARD = context.getString(R.string.audit_RecallStandard);
        // The retrieve and numeric standard types reuse the workspace tolerance labels, so they
        // match what the user saw in that dialog.
        AUDIT_RETRIEVE_STANDARD = context.getString(R.string.workspace_tolerances_retrieveFromDB);
        AUDIT_NUMERIC_STANDARD = context.getString(R.string.workspace_tolerances_numeric);
        AUDIT_RENAME_STANDARD = context.getString(R.string.eventlog_Rename_Standard);
        AUDIT_DELETE_SAMPLE = context.getString(R.string.audit_Delete_Sample);
        AUDIT_DELETE_STANDARD = context.getString(R.string.audit_Delete_Standard);
        AUDIT_EDIT = context.getString(R.string.audit_Edit);
        AUDIT_HITCH = context.getString(R.string.label_hitch);
        AUDIT_ESIGNATURE = context.getString(R.string.audit_eSignature);
        AUDIT_STANDARDIZED_PASS = context.getString(R.string.audit_Standardized_Successfully);
        AUDIT_STANDARDIZED_FAIL = context.getString(R.string.audit_Standardized_Failed);
        AUDIT_DIAGNOSTICS_TESTS = context.getString(R.string.label_Diagnostic_Tests);
        AUDIT_PROMPT_PRODID_EXTRAID = context.getString(R.string.IDS_Pompt_ProdID_ExtraID);
        AUDIT_UPDATE_SAMPLENAME = context.getString(R.string.str_Update_SampleName);
        AUDIT_UPDATE_AUTOSAVE = context.getString(R.string.str_Update_AutoSave);
        // The bias, camera and UV-mode update types reuse existing setting labels instead of
        // separate audit strings.
        AUDIT_UPDATE_BIAS = context.getString(R.string.workspace_read_indexBiasCorrection);
        AUDIT_UPDATE_CAMERA = context.getString(R.string.IDS_CAMERA_AV);
        AUDIT_UPDATE_UVMODE = context.getString(R.string.IDS_UV_MODE);
    }

    /** The text that describes an audit type: the type's own localized text. */
    public String GetAuditTypeInfo(String strAuditID) {
        // This ignores instance state and returns its argument unchanged, so a null input gives
        // null.
        return strAuditID;
    }
}
