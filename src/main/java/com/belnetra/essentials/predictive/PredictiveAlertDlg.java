/*
 * Shows predictive-diagnostics alerts and records sensor status strings in the app profile
 * database. The constructor that takes an alert inflates the layout and wires the Export and Close
 * buttons. Unless the profile setting disables alerts, it then maps the alert source and type to a
 * caption and message, and fail alerts also open a separate MessageBox that offers the same
 * export. Export checks the thumb-drive status on the host frame and then runs three exports
 * through PredictiveExportDlg. prepareHazeAndModeDetails reads haze mode, data mode and error code
 * from the sensor manager, builds a status string, picks a profile key, and writes the pair under
 * the PREDICTIVE_ALERT section.
 */
package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

/**
 * Export and the status writes cast the context to EssentialsFrame, so it must be that frame; a
 * failed cast is caught and printed.
 */
public class PredictiveAlertDlg extends Dialog {

    Context mContext;
    Button mBtnExport;
    Button mBtnClose;
    String mStrAlertMsg;
    TextView tvAlertMsg;
    TextView tvDlgCaption;
    String mStrCaption;
    /**
     * Compared against ALERT_TYPE_ERROR, ALERT_TYPE_WARNING and ALERT_TYPE_FAIL.
     */
    int nAlertType;
    /**
     * One of the ALERT_SOURCE_* codes; it selects the switch case in updateAndShowAlertDialog.
     */
    int nAlertSource;

    /**
     * Only stores the context: the layout is not inflated and no listeners are set, which is
     * enough for prepareHazeAndModeDetails, since it uses neither the views nor the buttons.
     */
    public PredictiveAlertDlg(Context context) {
        super(context,R.style.DialogAnimation);
        mContext = context;
    }

    public PredictiveAlertDlg(Context context, int alertType, int alertSource) {
        super(context,R.style.DialogAnimation);
        mContext = context;
        nAlertType = alertType;
        nAlertSource = alertSource;
        // These empty defaults stay in the views when no switch case matches the source and type
        // pair.
        mStrCaption = "";
        mStrAlertMsg = "";

        // init must run before addControls, because addControls attaches listeners to the buttons
        // that init looks up.
        init();
        addControls();

        AppProfileDB appProfDB_obj = new AppProfileDB(mContext);
        // The flag defaults to true, so when nothing is stored, alerts count as disabled and the
        // texts stay empty; only an explicitly stored false fills them.
        boolean isPredictiveDiagnosticsAlertDisable = appProfDB_obj.getProfileBoolean(PredictiveConstants.PREDICT_DIAGNOSTICS_TEST_ALERT, PredictiveConstants.PREDICT_DIAGNOSTICS_ALERT_DISABLE,true);

        if(!isPredictiveDiagnosticsAlertDisable) {
            updateAndShowAlertDialog();
        }

        // The database handle is closed whether or not the alert texts were filled.
        appProfDB_obj.close();
    }

    private void init() {
        setContentView(R.layout.predictive_alert_dlg);
        // Outside touches are ignored, so the alert is closed through its buttons.
        setCanceledOnTouchOutside(false);

        // Applies the animation style to the window as well as to the super constructor.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mBtnExport = (Button) findViewById(R.id.btnExport);
        mBtnClose = (Button) findViewById(R.id.btnClose);
        tvAlertMsg = (TextView)findViewById(R.id.tvmessage);
        tvDlgCaption = (TextView) findViewById(R.id.tvCaption);

    }

    private void addControls() {

        mBtnExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExport();
            }
        });

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Fills the caption and message from string resources, by source first and then by type, and
     * writes both into the views. FAIL on any of the four test sources also opens a MessageBox at
     * once, while ERROR and WARNING only set text. For example, an ND filter source with WARNING
     * gives the warning caption and the ND warning message, with no box. A repeatability source
     * with WARNING matches nothing and leaves both texts empty.
     */
    private void updateAndShowAlertDialog() {
        try
        {//REPEATABILITY_TEST, ND_FILTER_TEST, DIDYMIUM_FILTER_TEST, HAZE_STANDARD_TEST
            switch (nAlertSource) {
                case PredictiveConstants.ALERT_SOURCE_REPEATABILITY_TEST:
                    if (nAlertType == PredictiveConstants.ALERT_TYPE_FAIL) {
                        mStrCaption = mContext.getString(R.string.IDS_FAIL);
                        mStrAlertMsg = mContext.getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_REPEATABILITY_TEST_FAILED);
                        showErrorMessageBox(mStrCaption, mStrAlertMsg);
                    }
                    break;
                case PredictiveConstants.ALERT_SOURCE_ND_FILTER_TEST:
                    if (nAlertType == PredictiveConstants.ALERT_TYPE_FAIL) {
                        mStrCaption = mContext.getString(R.string.IDS_FAIL);
                        mStrAlertMsg = mContext.getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_NDFILTER_TEST_FAILED);
                        showErrorMessageBox(mStrCaption, mStrAlertMsg);
                    } else if (nAlertType == PredictiveConstants.ALERT_TYPE_WARNING) {
                        mStrCaption = mContext.getString(R.string.eventlog_Warning);
                        mStrAlertMsg = mContext.getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_ND_FILTER_TEST_WARNING_MSG);
                    }
                    break;
                case PredictiveConstants.ALERT_SOURCE_DIDYMIUM_FILTER_TEST:
                    if (nAlertType == PredictiveConstants.ALERT_TYPE_FAIL) {
                        mStrCaption = mContext.getString(R.string.IDS_FAIL);
                        mStrAlertMsg = mContext.getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_FAILED);
                        showErrorMessageBox(mStrCaption, mStrAlertMsg);
                    } else if (nAlertType == PredictiveConstants.ALERT_TYPE_WARNING) {
                        mStrCaption = mContext.getString(R.string.eventlog_Warning);
                        mStrAlertMsg = mContext.getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_DIDYMIUM_FILTER_TEST_WARNING_MSG);
                    }
                    break;
                case PredictiveConstants.ALERT_SOURCE_HAZE_STANDARD_TEST:
                    if (nAlertType == PredictiveConstants.ALERT_TYPE_FAIL) {
                        mStrCaption = mContext.getString(R.string.IDS_FAIL);
                        mStrAlertMsg = mContext.getString(R.string.PREDICTIVE_ALERT_NOTIFICATION_HAZE_STANDARD_TEST_FAILED);
                        showErrorMessageBox(mStrCaption, mStrAlertMsg);
                    }
                    break;
                // Error and warning share one message resource here; only the caption differs.
                case PredictiveConstants.ALERT_SOURCE_MONITOR_CHANNEL:
                    if(nAlertType == PredictiveConstants.ALERT_TYPE_ERROR) {
                        mStrCaption = mContext.getString(R.string.eventlog_Error);
                        mStrAlertMsg = mContext.getString(R.string.Sample_Channel_Max_Monitor_signal_Warning_Error_msg);
                    } else if (nAlertType == PredictiveConstants.ALERT_TYPE_WARNING){
                        mStrCaption = mContext.getString(R.string.eventlog_Warning);
                        mStrAlertMsg = mContext.getString(R.string.Sample_Channel_Max_Monitor_signal_Warning_Error_msg);
                    }
                    break;
                case PredictiveConstants.ALERT_SOURCE_STANDARDIZATION_VECTOR_LOG_INITIAL_DATA:
                    if (nAlertType == PredictiveConstants.ALERT_TYPE_WARNING) {
                        mStrCaption = mContext.getString(R.string.eventlog_Warning);
                        mStrAlertMsg = mContext.getString(R.string.Standardization_Vector_Log_Initial_Data_Warning_msg);
                    }
                    break;
                case PredictiveConstants.ALERT_SOURCE_SAMPLE_CHANNEL_TOS:
                    if(nAlertType == PredictiveConstants.ALERT_TYPE_ERROR) {
                        mStrCaption = mContext.getString(R.string.eventlog_Error);
                        mStrAlertMsg = mContext.getString(R.string.Sample_Channel_TOS_Error_msg);
                    } else if (nAlertType == PredictiveConstants.ALERT_TYPE_WARNING){
                        mStrCaption = mContext.getString(R.string.eventlog_Warning);
                        mStrAlertMsg = mContext.getString(R.string.Sample_Channel_TOS_Warning_msg);
                    }
                    break;
                case PredictiveConstants.ALERT_SOURCE_SAMPLE_CHANNEL_BOS:
                    if(nAlertType == PredictiveConstants.ALERT_TYPE_ERROR) {
                        mStrCaption = mContext.getString(R.string.eventlog_Error);
                        mStrAlertMsg = mContext.getString(R.string.Sample_Channel_BOS_Error_msg);
                    } else if (nAlertType == PredictiveConstants.ALERT_TYPE_WARNING){
                        mStrCaption = mContext.getString(R.string.eventlog_Warning);
                        mStrAlertMsg = mContext.getString(R.string.Sample_Channel_BOS_Warning_msg);
                    }
                    break;
            }
            // Reached after every case, so unmatched pairs write the empty defaults into the
            // views.
            tvDlgCaption.setText(mStrCaption);
            tvAlertMsg.setText(mStrAlertMsg);
        }
        catch (Exception e)
        {
            // Any exception is printed, and the views keep whatever text they had before.
            e.printStackTrace();
        }
    }

    /**
     * Reached from this dialog's Export button and from the positive button of the fail
     * MessageBox.
     */
    private void onExport(){
        try
        {
            // If the context is not an EssentialsFrame, this throws ClassCastException, which the
            // catch below prints.
            boolean isThumbDriveAttached = ((EssentialsFrame) mContext).getDocument().getThumbDriveStatus();
            if (!isThumbDriveAttached) {
                String strMsg = mContext.getString(R.string.please_attach_thumb_drive);
                Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
                // Without a drive nothing is exported and the dialog stays open.
                return;
            }
            PredictiveExportDlg predictiveExportDlg_obj = new PredictiveExportDlg(mContext);
            // The database export runs first, then the standardization vector log CSV, then the
            // initial data CSV, each named by its file-name constant.
            predictiveExportDlg_obj.onDiagnosticsDatabaseExport();
            predictiveExportDlg_obj.exportStdVectorLogAndInitialData(PredictiveConstants.STD_VECTORLOG_CSVFILE_NAME);
            predictiveExportDlg_obj.exportStdVectorLogAndInitialData(PredictiveConstants.INITIAL_DATA_CSVFILE_NAME);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 labels the positive button (Export) and index 1 the negative one (Close). Positive
     * runs onExport and negative dismisses the box. The box is separate from this dialog, which
     * stays as it is.
     */
    public void showErrorMessageBox(String caption, String message)
    {
        String arrbuttontext[] = new String[2];
        arrbuttontext[0] = mContext.getString(R.string.label_export);
        arrbuttontext[1] = mContext.getString(R.string.Close);

        // Declared final so the listener below can dismiss it.
        final MessageBox msgBox = new MessageBox(mContext, caption, message, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, arrbuttontext);

        msgBox.setMbEventListener(new MBEventListener() {

            @Override
            public void onMBReturn(MessageBox.ReturnCodes returnCode) {
                if (returnCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
                    onExport();
                } else if (returnCode == MessageBox.ReturnCodes.RETURN_NEGATIVE) {
                    msgBox.dismiss();
                }
            }
        });

        msgBox.show();
    }

    /**
     * isTrue is the pass or fail flag written into the stored string. calledFrom picks the writer:
     * the localized Standardization label, STANDRDIZATION_VECTOR_LOG_STATUS, or either
     * sample-channel status constant. Any other value writes nothing.
     */
    public void prepareHazeAndModeDetails(boolean isTrue, String calledFrom) {
        try {
            ISensorManager sensorManagerObj = ((EssentialsFrame) mContext).getQCOperations().getSensorManager();
            boolean isHazeMode = sensorManagerObj.getReadHazeMode();
            String strHazeMode = mContext.getString(R.string.IDS_SENSOR_STDZ_NO_HAZE);
            String strDataMode = sensorManagerObj.getCurrentMode();

            if (isHazeMode) { // With Haze Mode
                strHazeMode = mContext.getString(R.string.IDS_SENSOR_STDZ_WITH_HAZE);
            }

            // Sensor mode names are mapped to the diagnostics labels. Any other mode becomes
            // empty, which none of the key lookups match.
            if(strDataMode.equals(mContext.getString(R.string.IDS_ModeTTRAN))) {
                strDataMode = mContext.getString(R.string.diagnostics_label_TTRAN);
            } else if (strDataMode.equals(mContext.getString(R.string.IDS_ModeRTRAN))) {
                strDataMode = mContext.getString(R.string.diagnostics_label_RTRAN);
            } else {
                strDataMode = "";
            }

            if (calledFrom.equals(mContext.getString(R.string.label_Standardization))) {
                prepareStandardizationStatusStringForAppDB(sensorManagerObj, isTrue, strHazeMode, strDataMode);
            }

            if (calledFrom.equals(PredictiveConstants.STANDRDIZATION_VECTOR_LOG_STATUS)) {
                prepareStdVectorLogStatusStringForAppDB(sensorManagerObj, isTrue, strHazeMode, strDataMode);
            }

            if (calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_TOS_STATUS) || calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_BOS_STATUS)) {
                prepareTOSAndBOSStatusStringForAppDB(sensorManagerObj, isTrue, strHazeMode, strDataMode, calledFrom);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores a string of the form flag, underscore, haze and mode separated by a space,
     * underscore, and the formatted error code, under a key chosen by getStdzKey.
     */
    private void prepareStandardizationStatusStringForAppDB(ISensorManager sensorManagerObj, boolean isTrue, String strHazeMode, String strDataMode) {

        try {

            long nErrCode = sensorManagerObj.getErrorCode();
            // %04X prints uppercase hex padded to at least four digits. For example, code 26 gives
            // "Err Code: 001A", and longer codes keep all their digits.
            String strErrCode = String.format("Err Code: %04X", nErrCode);

            if (isTrue) {
                // For example, true with haze text H and mode text M stores "true_H M_Err Code:
                // 001A".
                String infoMsg = Boolean.toString(true) + "_" + strHazeMode + " " + strDataMode + "_" + strErrCode;
                writeKeyValuePairToAppDB(infoMsg, getStdzKey(strHazeMode, strDataMode));
            } else if (!isTrue) {
                String infoMsg = Boolean.toString(false) + "_" + strHazeMode + " " + strDataMode + "_" + strErrCode;
                writeKeyValuePairToAppDB(infoMsg, getStdzKey(strHazeMode, strDataMode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of four keys from the haze and mode pair. It returns an empty string when either
     * value matches no resource, and null only when an exception is thrown.
     */
    private String getStdzKey(String hazeMode, String dataMode) {
        try {
            if (hazeMode.equals(mContext.getString(R.string.IDS_SENSOR_STDZ_NO_HAZE))) {
                if (dataMode.equals(mContext.getString(R.string.diagnostics_label_TTRAN))) {
                    return PredictiveConstants.STANDRDIZATION_STATUS_NO_HAZE_TTRAN_ERROR_DETAILS;
                } else if (dataMode.equals(mContext.getString(R.string.diagnostics_label_RTRAN))) {
                    return PredictiveConstants.STANDRDIZATION_STATUS_NO_HAZE_RTRAN_ERROR_DETAILS;
                }
            }
            else if (hazeMode.equals(mContext.getString(R.string.IDS_SENSOR_STDZ_WITH_HAZE))){
                if (dataMode.equals(mContext.getString(R.string.diagnostics_label_TTRAN))) {
                    return PredictiveConstants.STANDRDIZATION_STATUS_HAZE_TTRAN_ERROR_DETAILS;
                } else if (dataMode.equals(mContext.getString(R.string.diagnostics_label_RTRAN))) {
                    return PredictiveConstants.STANDRDIZATION_STATUS_HAZE_RTRAN_ERROR_DETAILS;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return "";
    }

    /**
     * Opens the profile database on each call and writes only when both values are non-null, so
     * the null key from a failed lookup skips the write. After a write it asks the frame to update
     * the sensor image state. The database is closed on both paths.
     */
    private void writeKeyValuePairToAppDB(String infoMsg, String strKey) {
        AppProfileDB appProfDB_Obj = new AppProfileDB(mContext);
        if (null != infoMsg && null != strKey) {
            appProfDB_Obj.WriteProfileString(PredictiveConstants.PREDICTIVE_ALERT, strKey, infoMsg);
            ((EssentialsFrame) mContext).updateSensorImageState(1);
        }
        appProfDB_Obj.close();
    }
    /**
     * Unlike the standardization string, this has no error code and no space: true, haze H and
     * mode M give "true_HM".
     */
    private void prepareStdVectorLogStatusStringForAppDB(ISensorManager sensorManagerObj, boolean isTrue, String strHazeMode, String strDataMode) {

        try {
            String infoMsg = Boolean.toString(isTrue) + "_" +  strHazeMode + strDataMode;
            writeKeyValuePairToAppDB(infoMsg, getSTDLogKeys(strHazeMode, strDataMode));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key depends only on haze mode; dataMode is never read here.
     */
    private String getSTDLogKeys(String hazeMode, String dataMode) {

        try {
            if (hazeMode.equals(mContext.getString(R.string.IDS_SENSOR_STDZ_NO_HAZE))) {
                return PredictiveConstants.STDVECTOR_STATUS_NO_HAZE_TTRAN_ERROR_DETAILS;
            } else if (hazeMode.equals(mContext.getString(R.string.IDS_SENSOR_STDZ_WITH_HAZE))) {
                return PredictiveConstants.STDVECTOR_STATUS_HAZE_TTRAN_ERROR_DETAILS;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return "";
    }

    /**
     * Same string shape as the vector-log status, but the key also depends on whether the caller
     * is TOS or BOS.
     */
    private void prepareTOSAndBOSStatusStringForAppDB(ISensorManager sensorManagerObj, boolean isTrue, String strHazeMode, String strDataMode, String calledFrom) {

        try {
            String infoMsg = Boolean.toString(isTrue) + "_" + strHazeMode + strDataMode;
            writeKeyValuePairToAppDB(infoMsg, getTOSAndBOSKeys(strHazeMode, strDataMode, calledFrom));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A three-level lookup (haze, then mode, then the TOS or BOS caller) selects one of eight
     * keys. It returns an empty string when nothing matches and null on an exception.
     */
    private String getTOSAndBOSKeys(String hazeMode, String dataMode, String calledFrom) {

        try {
            if (hazeMode.equals(mContext.getString(R.string.IDS_SENSOR_STDZ_NO_HAZE))) {
                if (dataMode.equals(mContext.getString(R.string.diagnostics_label_TTRAN))) {
                    if (calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_TOS_STATUS)) {
                        return PredictiveConstants.TOS_STATUS_NO_HAZE_TTRAN;
                    } else if (calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_BOS_STATUS)) {
                        return PredictiveConstants.BOS_STATUS_NO_HAZE_TTRAN;
                    }
                }

                if (dataMode.equals(mContext.getString(R.string.diagnostics_label_RTRAN))) {
                    if (calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_TOS_STATUS)) {
                        return PredictiveConstants.TOS_STATUS_NO_HAZE_RTRAN;
                    } else if (calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_BOS_STATUS)) {
                        return PredictiveConstants.BOS_STATUS_NO_HAZE_RTRAN;
                    }
                }
            }
            else if (hazeMode.equals(mContext.getString(R.string.IDS_SENSOR_STDZ_WITH_HAZE))) {
                if (dataMode.equals(mContext.getString(R.string.diagnostics_label_TTRAN))) {
                    if (calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_TOS_STATUS)) {
                        return PredictiveConstants.TOS_STATUS_HAZE_TTRAN;
                    } else if (calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_BOS_STATUS)) {
                        return PredictiveConstants.BOS_STATUS_HAZE_TTRAN;
                    }
                }

                if (dataMode.equals(mContext.getString(R.string.diagnostics_label_RTRAN))) {
                    if (calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_TOS_STATUS)) {
                        return PredictiveConstants.TOS_STATUS_HAZE_RTRAN;
                    } else if (calledFrom.equals(PredictiveConstants.SAMPLE_CHANNEL_BOS_STATUS)) {
                        return PredictiveConstants.BOS_STATUS_HAZE_RTRAN;
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return "";
    }
}
