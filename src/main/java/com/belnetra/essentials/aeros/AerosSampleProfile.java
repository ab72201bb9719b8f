/*
 * Runs a modal, button-driven wizard that profiles a sample with an AerosSensor. Each OK press
 * acts on the stage held in mnStageCode, and any sensor work for that stage runs off the UI thread
 * in AsyncProcess. onProcessStage then picks the next step from the task's result: the first stage
 * calls moveHeadMotor, the second reads the head position and height and checks the sensor's error
 * code, and a final OK hands the stored values to the ISampleProfileListener before dismissing.
 * Some error bits divert to an AerosStandardizeDialog, whose onStandardize callback returns the
 * wizard to the height stage.
 */
package com.belnetra.essentials.aeros;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.modaldialog.ModalDialog;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.waitcursor.WaitCursor;

/**
 * Also serves as the IStandardizeListener for the standardization dialog it opens, so
 * onStandardize can resume the height stage.
 */
public class AerosSampleProfile extends ModalDialog implements IStandardizeListener {

    Context mContext;
    TextView mtvPrompt;
    Button mbtnReTest;
    Button mbtnOK, mbtnCancel;
    AerosSensor mSensorMgr;
    /**
     * Head position, height and error code are copied from mSensorMgr after every background task,
     * whether or not it succeeded.
     */
    private int mnHeadPos = 0;
    private double mdblHeight = 0;
    private long mErrorCode = 0;
    /**
     * Read by the height-stage task as the interval argument of getSensorHeadPosition, so it must
     * be set before that stage runs.
     */
    int mnInterval = 0;
    int mnCompDist = 0;
    int mnMinProdHeight = 0;
    /**
     * Passed with mnInterval to getSensorHeadPosition in the height stage.
     */
    boolean mblnTurnMotion = false;
    ISampleProfileListener mProfileListener = null;
    /**
     * Current wizard stage; -1 until onCreate calls initDialog, which sets it to MOVE_HEAD_TOP.
     */
    private int mnStageCode = -1;
    /**
     * Stage codes are numbered by pre-incrementing mnIndex in field-initializer order, so
     * MOVE_HEAD_TOP is 0 and PERFORM_STANDARDIZATION is 4; inserting or reordering a line below
     * renumbers every later stage.
     */
    private int mnIndex = -1;
    private final int MOVE_HEAD_TOP = ++mnIndex;
    private final int GET_SAMPLE_HEIGHT = ++mnIndex;
    private final int MOVE_HEAD_DOWN = ++mnIndex;
    private final int SAMPLE_PROFILE_DONE = ++mnIndex;
    private final int PERFORM_STANDARDIZATION = ++mnIndex;
    /**
     * Cached button labels, used by startProfileProcess to reset the OK and Cancel text.
     */
    private String strOK, strRetest, strCancel;
    SharedPreferences mAppAccessPref;
    /**
     * Constructor
     *
     * @param context
     */
    public AerosSampleProfile(Context context, AerosSensor SensorMgr) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mSensorMgr = SensorMgr;
        mAppAccessPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);

        strOK = mContext.getResources().getString(R.string.OK);
        strRetest = mContext.getResources().getString(R.string.str_Retest);
        strCancel = mContext.getResources().getString(R.string.Cancel);
    }

    /**
     * to set the time interval between the positions
     */
    public void setTimeInterval(int nInterval) {
        mnInterval = nInterval;
    }

    /**
     * to set the compensation distance
     */
    public void setCompDist(int nCompDist) {
        mnCompDist = nCompDist;
    }

    /**
     * set the minimum sample height required to do the profile
     */
    public void setMinProdHeight(int nHeight) {
        mnMinProdHeight = nHeight;
    }

    /**
     * is turntable motion will be there or not?
     */
    public void setTurntableMotion(boolean blnTurnMotion) {
        mblnTurnMotion = blnTurnMotion;
    }

    /**
     * set the listener
     */
    public void setSampleProfileListener(ISampleProfileListener listener) {
        mProfileListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeros_message_dialog);

        ((TextView) findViewById(R.id.tvDialogCaption)).setText(mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE));
        // The views are bound before initDialog runs because it writes mtvPrompt and hides
        // mbtnReTest.
        mtvPrompt = (TextView) findViewById(R.id.tvPrompt);
        mbtnReTest = (Button) findViewById(R.id.btnAerosProfileRetest);
        mbtnOK = (Button) findViewById(R.id.btnAerosProfileOK);
        mbtnCancel = (Button) findViewById(R.id.btnAerosProfileCancel);

        addControlListeners();

        LogRecorder.logRecord("---------Create Sample Profile ------------  {");
        //start the process
        initDialog();

    }

    /**
     * add the control listeners
     */
    private void addControlListeners() {
        // Proceed further when the Retest button is pressed.
        mbtnReTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retest re-enters the height stage directly through startProfileProcess(true),
                // skipping the head move; it is offered after handleError_J reports a failed
                // height reading.
                mbtnReTest.setVisibility(View.GONE);
                mbtnCancel.setVisibility(View.VISIBLE);
                mbtnOK.setVisibility(View.VISIBLE);

                startProfileProcess(true);
            }
        });

        // Proceed further when the OK button is pressed.
        mbtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What OK does depends entirely on mnStageCode at the moment of the click.
                processStage();
            }
        });

        // Cancel the process
        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelProfile();
            }
        });
    }

    private void initDialog() {
        try {
            // Also reached from startProfileProcess when the head move failed, so a failure brings
            // back the first prompt with Retest hidden.
            mnStageCode = MOVE_HEAD_TOP;
            String strMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT1);
            mtvPrompt.setText(strMsg);
            mbtnReTest.setVisibility(View.GONE);
        } catch (Exception ex) {
        }

    }

    /**
     * process the stage based on the stagecode
     */
    private void processStage() {
        try {
            String strMsg = "";
            // Stages with sensor work only choose the wait-cursor text here and fall through to
            // AsyncProcess; the standardization and done stages act at once and return without
            // starting a task.
            if (mnStageCode == MOVE_HEAD_TOP) {
                strMsg = mContext.getResources().getString(R.string.IDS_SampleProfile_msg1);
            } else if (mnStageCode == GET_SAMPLE_HEIGHT) {
                strMsg = mContext.getResources().getString(R.string.IDS_SampleProfile_msg2);
            } else if (mnStageCode == MOVE_HEAD_DOWN) {
                strMsg = mContext.getResources().getString(R.string.IDS_SampleProfile_msg3);
            } else if (mnStageCode == PERFORM_STANDARDIZATION) {
                LogRecorder.logRecord("----Standardization started ------------- {");
                // The stage stays at PERFORM_STANDARDIZATION until the dialog reports success
                // through onStandardize.
                AerosStandardizeDialog standardizeDlg = new AerosStandardizeDialog(mContext, mSensorMgr);
                standardizeDlg.setStandardizeListener(this);
                standardizeDlg.show();

                return;
            } else if (mnStageCode == SAMPLE_PROFILE_DONE) {
                // Reports the values saved by onSuccessProfile; with no listener set the dialog is
                // simply dismissed.
                if (mProfileListener != null) {
                    mProfileListener.onSampleProfile(mnHeadPos, mdblHeight);
                }

                dismiss();
                return;
            }

            // A new task is built on every press because an AsyncTask instance can execute only
            // once.
            AsyncProcess am_task = new AsyncProcess();
            am_task.setStringMessage(strMsg);
            am_task.execute();
        } catch (Exception ex) {
        }
    }


    /**
     * Process the respective stage after the asynctask
     */
    private void onProcessStage(boolean blnStatus) {
        try {

            // All three buttons are shown first; the handlers below then hide the ones that do not
            // apply, e.g. onSuccessProfile leaves only OK.
            mbtnReTest.setVisibility(View.VISIBLE);
            mbtnCancel.setVisibility(View.VISIBLE);
            mbtnOK.setVisibility(View.VISIBLE);
            if (mnStageCode == MOVE_HEAD_TOP) {
                startProfileProcess(blnStatus);
            } else if (mnStageCode == GET_SAMPLE_HEIGHT) {

                // Codes 0, 1 and 2 count as success; any other value goes to handleError_J, e.g. 3
                // matches none of its bit tests and falls through to the sensor's own message.
                if (mErrorCode == 0 || mErrorCode == 1 || mErrorCode == 2) {
                    onSuccessProfile();
                } else {
                    handleError_J(mErrorCode);
                }

            } else if (mnStageCode == MOVE_HEAD_DOWN) {
                // This stage only moves the wizard on to the height stage; its background task
                // makes no sensor call and reports false.
                mnStageCode = GET_SAMPLE_HEIGHT;

            }

        } catch (Exception ex) {
        }
    }


    /**
     * Cancel the Sample profile process
     */
    private void onCancelProfile() {
        try {
            LogRecorder.logRecord("Cancelling the Sample Profile process..");
            // In the first stage no motor command is sent; in any later stage the same
            // moveHeadMotor("0", 0.0) call the first stage makes is issued, on the click thread,
            // before dismissing.
            if (mnStageCode != MOVE_HEAD_TOP) {
                mSensorMgr.moveHeadMotor("0", 0.0);
            }

            dismiss();
        } catch (Exception ex) {
        }
    }

    /**
     * @param blnStatus Done the process successfully
     */
    private void startProfileProcess(boolean blnStatus) {
        try {
            // true advances to the height stage with its prompt and OK/Cancel labels; false
            // restarts from the first stage through initDialog.
            if (blnStatus) {
                String strMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT2);
                mtvPrompt.setText(strMsg);
                mbtnReTest.setVisibility(View.GONE);
                mbtnOK.setText(strOK);
                mbtnCancel.setText(strCancel);
                mnStageCode = GET_SAMPLE_HEIGHT;

            } else {
                initDialog();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sample profile process got completed successfully
     */
    private void onSuccessProfile() {
        try {
            // Takes the final values straight from the sensor fields, the same ones onPostExecute
            // just copied.
            mnHeadPos = mSensorMgr.mnHeadPosition;
            mdblHeight = mSensorMgr.mdblHeight;
            mnStageCode = SAMPLE_PROFILE_DONE;

            // OK is left as the only visible button, so the next press reaches SAMPLE_PROFILE_DONE
            // in processStage.
            String strMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT7);
            mtvPrompt.setText(strMsg);
            mbtnOK.setVisibility(View.VISIBLE);
            mbtnReTest.setVisibility(View.GONE);
            mbtnCancel.setVisibility(View.GONE);
            LogRecorder.logRecord("---------Create Sample Profile ------------  }");

        } catch (Exception ex) {
        }
    }


    /**
     * Shows the proper message for the error code
     *
     * @param lErrorCode error code
     */
    private void handleError_J(long lErrorCode) {
        try {
            // The default error layout offers Retest and Cancel but hides OK, so the user cannot
            // advance past a failed reading; some branches below change this.
            mbtnReTest.setVisibility(View.VISIBLE);
            mbtnCancel.setVisibility(View.VISIBLE);
            mbtnOK.setVisibility(View.GONE);
            String strErrMsg = null;
            // Bits are tested in this fixed order and only the first match is shown: code 0x24 has
            // bit 4 set and gets PROMPT6 even though bit 0x20 is also set.
            if ((lErrorCode & 4) == 4) {// slit plate not found (disc detect)
                strErrMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT6);
            } else if ((lErrorCode & 8) == 8) {// Ambient Light is high
                strErrMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT11);
            } else if ((lErrorCode & 0x10) == 0x10) {// Lamp not fixed
                strErrMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT3);
            } else if ((lErrorCode & 0x20) == 0x20) {// I2C timeout
                strErrMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT4);
            } else if (((lErrorCode & 0x40) == 0x40) || ((lErrorCode & 0x80) == 0x80)) {//Standardize Again  Voltage Error
                strErrMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT8);
                mbtnReTest.setVisibility(View.GONE);
                mnStageCode = PERFORM_STANDARDIZATION;
                mbtnOK.setVisibility(View.VISIBLE);
            } else if ((lErrorCode & 0x100) == 0x100) {// Surface not measured
                strErrMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT10);
            } else if (lErrorCode >= 0x200) { // Port Communication Error
                strErrMsg = mContext.getResources().getString(R.string.IDS_SENSOR_SAMPLE_PROFILE_PROMPT9);
                mbtnReTest.setVisibility(View.GONE);
            } else {
                // Codes with none of the tested bits and below 0x200, such as 3, take their text
                // from the sensor; Retest is hidden here too.
                strErrMsg = mSensorMgr.getErrorMessage(lErrorCode);
                mbtnReTest.setVisibility(View.GONE);
            }
            // Nothing is written when the message is null or empty, so the previous prompt stays
            // on screen.
            if (strErrMsg != null && !strErrMsg.isEmpty()) {
                mtvPrompt.setText(strErrMsg);
                LogRecorder.logRecord(strErrMsg);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * One run per OK press: shows a WaitCursor with the stage message, makes the stage's sensor
     * call in the background, then copies the sensor results into the dialog fields and hands the
     * status to onProcessStage.
     */
    private class AsyncProcess extends AsyncTask<Void, Void, Boolean> {

        private WaitCursor mWaitCursor = null;
        private boolean mProcStatus = false;
        private String mstrMsg = "";

        /**
         * @param strMsg string message
         */
        public void setStringMessage(String strMsg) {
            mstrMsg = strMsg;
        }

        @Override
        protected void onPreExecute() {
            // Disabling every button keeps a second press from starting another task while this
            // one runs; onPostExecute re-enables them.
            setEnableView(mbtnOK, false);
            setEnableView(mbtnReTest, false);
            setEnableView(mbtnCancel, false);

            mWaitCursor = new WaitCursor(mContext);

            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            mWaitCursor.setText(mstrMsg);
            mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
            mWaitCursor.setSize(50, 50);
            mWaitCursor.startProgress();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            Boolean blnStat = false;
            try {
                if (mnStageCode == MOVE_HEAD_TOP) {
                    blnStat = mSensorMgr.moveHeadMotor("0", 0.0);
                } else if (mnStageCode == GET_SAMPLE_HEIGHT) {
                    // The height stage always reports true; success or failure is judged
                    // afterwards from mErrorCode in onProcessStage.
                    mSensorMgr.getSensorHeadPosition(mnInterval, mblnTurnMotion);
                    mErrorCode = mSensorMgr.getErrorCode();
                    blnStat = true;
                } else {
                    blnStat = false;
                }
                mProcStatus = blnStat;
            } catch (Exception ex) {
                // An exception from the sensor call is reported as false, which in the first stage
                // sends the wizard back to initDialog.
                mProcStatus = false;
            }
            return mProcStatus;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            mWaitCursor.endProgress();
            // The error code is read again on the UI thread just before onProcessStage, so the
            // stage decision uses the sensor's latest code.
            mnHeadPos = mSensorMgr.mnHeadPosition;
            mdblHeight = mSensorMgr.mdblHeight;
            mErrorCode = mSensorMgr.getErrorCode();
            onProcessStage(result);

            // Re-enabled after onProcessStage, so the visibility it set still decides which
            // buttons the user can press.
            setEnableView(mbtnOK, true);
            setEnableView(mbtnCancel, true);
            setEnableView(mbtnReTest, true);

        }
    }

    /**
     * @param cView Control view
     * @param blnFlag Enable or disable the view
     */
    private void setEnableView(View cView, boolean blnFlag) {
        if (cView == null) {
            return;
        }
        try {
            cView.setEnabled(blnFlag);
        } catch (Exception ex) {
        }
    }
    @Override
    public void onStandardize(boolean blnStandStatus)  {
        // A failed standardization leaves the stage at PERFORM_STANDARDIZATION with OK showing, so
        // pressing OK opens the standardization dialog again.
        if(blnStandStatus == false){
            return;
        }

        try{
            // startProfileProcess(true) sets the same stage again and restores the height prompt
            // and button labels.
            mnStageCode=GET_SAMPLE_HEIGHT;
            startProfileProcess(blnStandStatus);
        }catch (Exception ex){}

    }

    @Override
    public void onCancelOperation() {

    }
}
