/*
 * Runs a modal, step-by-step sensor standardization dialog in which a stage code in mnStageCode
 * picks what each OK press does. processStandardization starts an AsyncProcess that runs the
 * sensor call for the current stage off the UI thread. onPostExecute passes its boolean result to
 * onProcessStandz, which dispatches to a per-stage handler. Each handler either moves the stage on
 * and waits for the next OK press, or calls processStandardization again to chain the next step at
 * once. An optional green-tile step runs in a separate dialog that reports back through
 * onStandardizeGreenTile. Dismissing the dialog always ends the sensor manager's transaction.
 */
package com.belnetra.essentials.aeros;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.ModalDialog;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implements the green-tile callback so GreenTileStandardizeDlg can hand its result back into this
 * dialog's stage sequence.
 */
public class AerosStandardizeDialog extends ModalDialog implements IGreenTileStndz {

    Context mContext=null;
    private AerosSensor mSensorManager=null;
    private Button mbtnOK, mbtnBack, mbtnClose;
    private TextView tvPrompt, tvStatus, tvTileColor;
    private View viewTileColor;
    /**
     * Current stage, matched against the constants below; 0 is both the initial state and
     * MOVE_HEAD_TOP, and failed box removal sets it back to 0.
     */
    int mnStageCode = 0;

    /**
     * Result of the most recent tile test; it picks the success or failure prompt in
     * initSensorHeadStatus and is passed on at cleanup; cancelling clears it.
     */
    private boolean mblnStndzStatus = false;
    /**
     * Decides whether a successful white tile is followed by the green-tile dialog or goes
     * straight to completion.
     */
    private boolean mblnGreenStndz = true;
    /**
     * Field initializers run in textual order, so the stage constants below get 0 through 8 in the
     * order listed. Cancel compares stages with >, and the green callback uses ++ to step from
     * GREEN_TILE_TEST (4) to REMOVE_CALIB_BOX (5), so reordering these lines changes the flow.
     */
    private int mnIndex = -1;
    private final int MOVE_HEAD_TOP = ++mnIndex;
    private final int ADD_CALIB_BOX = ++mnIndex;
    private final int BLACK_TILE_TEST = ++mnIndex;
    private final int WHITE_TILE_TEST = ++mnIndex;
    private final int GREEN_TILE_TEST = ++mnIndex;
    private final int REMOVE_CALIB_BOX = ++mnIndex;
    private final int MOVE_HEAD_SPEC_POSITION = ++mnIndex;
    private final int STNDZ_PROCESS_INITIATED = ++mnIndex;
    private final int STNDZ_PROCESS_CLEANUP = ++mnIndex;
    /**
     * When set, a finished tile test notifies this listener and dismisses at once; when null, the
     * flow goes on to the remove-box and head-positioning stages.
     */
    private IStandardizeListener mStndzListener = null;
    private String strOK, strBack, strRead;

    MeasurementData md = null;
    /**
     * Static, so it is shared by every instance; it is written only on the cancel path, from
     * whether the sensor reports a nonzero error code.
     */
    public static boolean mBlnError;

    /**
     * Per-button access flags read by setEnableView; a missing key counts as allowed.
     */
    SharedPreferences mAppAccessPref;

    /**
     * The parent must actually be an AerosSensor, or the cast throws here.
     */
    public AerosStandardizeDialog(Context context, ISensorManager pParent){
        super(context, R.style.DialogAnimation);
        mContext = context;
        mSensorManager = (AerosSensor)pParent;
        mAppAccessPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // Green-tile standardization is used only when the workspace asks for it and the sensor is
        // not in diagnostic mode.
        mblnGreenStndz = ((mSensorManager.getWorkspace().mblnGreenTileStndz)
                && (!mSensorManager.getDiagnosticMode()))? true:false;
        strOK = mContext.getString(R.string.OK);
        strBack = mContext.getString(R.string.str_Back);
        strRead = mContext.getString(R.string.Read);
    }

    /**
     * The views must be bound before addControlListeners and initDialog, because both dereference
     * the button and text fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeros_standardize_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        tvPrompt = findViewById(R.id.tvAerosStdzPrompt);
        tvStatus = findViewById(R.id.tvAerosStdzStatus);
        tvTileColor = findViewById(R.id.tvStndzTileColor);
        viewTileColor = findViewById(R.id.layoutTilecolor);
        mbtnOK = findViewById(R.id.btnAerosStdzOK);
        mbtnBack = findViewById(R.id.btnAerosStdzBack);
        mbtnClose = findViewById(R.id.btnAerosStdzClose);
        addControlListeners();
        initDialog();
    }

    private void addControlListeners() {
        // Every way the dialog closes, whether completion, cancel or a message-box choice, ends
        // the sensor transaction here.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mSensorManager.endTransaction();
            }
        });
        mbtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processStandardization();
            }
        });
        // Back is shown only after a successful black tile. It returns the flow to the
        // calibration-box stage, so the next Read re-checks the box and repeats the black tile.
        mbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mbtnBack.setVisibility(View.GONE);
                onMoveHeadToTop(true);
            }
        });
        // Close does not simply dismiss; onCancelStndzProcess decides between asking, dismissing,
        // or sending the user to remove the calibration box.
        mbtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelStndzProcess();
            }
        });
    }

    public void setStandardizeListener(IStandardizeListener listener){
        mStndzListener = listener;
    }

    /**
     * Resets to stage 0 with the first prompt; this is also the fallback when moving the head to
     * the top fails.
     */
    private void initDialog(){
        try{
            mnStageCode=0;
            tvPrompt.setText(mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT1));
            tvStatus.setText("");
            mbtnOK.setText(strOK);
            setEnableView(mbtnOK, true);
            setEnableView(mbtnClose, true);
            tvTileColor.setVisibility(View.GONE);
        }catch(Exception e){}
    }

    /**
     * Puts the dialog in the remove-calibration-box stage. It hides Close and Back so OK is the
     * only way forward, and the next OK checks that the box is gone.
     */
    private void initSensorHeadStatus(){
        try{
            mnStageCode = REMOVE_CALIB_BOX;
            final String str1 = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT4);
            // The first line reports tile success or failure from mblnStndzStatus. The second line
            // follows the same auto-profile/fixed-height test that makes the head-positioning
            // stage skip the motor move.
            String str2 = (mblnStndzStatus) ? str1 : mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT8);
            boolean boolAutoProfileStatus = (mSensorManager.getWorkspace().mblnAutoProfileStatus
                    || mSensorManager.getWorkspace().mblnFixedHeight)? true:false;
            final int autoProfileStrId = (boolAutoProfileStatus)?
                    R.string.IDS_AEROS_STNDZ_PROMPT9a: R.string.IDS_AEROS_STNDZ_PROMPT9b;
            tvPrompt.setText(str2 + "\n" + mContext.getString(autoProfileStrId));
            tvPrompt.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);
            tvTileColor.setVisibility(View.GONE);
            viewTileColor.setVisibility(View.GONE);
            mbtnClose.setVisibility(View.GONE);
            mbtnBack.setVisibility(View.GONE);
            mbtnOK.setText(strOK);
        }catch(Exception e){}
    }

    /**
     * The stage message only labels the wait cursor; the sensor work itself is chosen again by
     * stage in doInBackground. A stage with no match, such as STNDZ_PROCESS_CLEANUP, runs with an
     * empty message.
     */
    public void processStandardization(){
        try{
            String strCode="";
            mbtnBack.setVisibility(View.GONE);
            if(mnStageCode == MOVE_HEAD_TOP){
                strCode = mContext.getString(R.string.IDS_Standardize_msg1);
            } else if(mnStageCode == ADD_CALIB_BOX){
                strCode = mContext.getString(R.string.IDS_Standardize_msg2);
            } else if(mnStageCode == BLACK_TILE_TEST){
                strCode = mContext.getString(R.string.IDS_Standardize_msg3);
            } else if(mnStageCode == WHITE_TILE_TEST){
                strCode = mContext.getString(R.string.IDS_Standardize_msg4);
            }  else if(mnStageCode == GREEN_TILE_TEST){
                strCode = mContext.getString(R.string.IDS_Standardize_msg5);
                processGreenTileTest();
            } else if(mnStageCode == REMOVE_CALIB_BOX){
                strCode = mContext.getString(R.string.IDS_Standardize_msg6);
            } else if(mnStageCode == MOVE_HEAD_SPEC_POSITION){
                strCode = mContext.getString(R.string.IDS_sensor_moving) + "...";
            }

            System.gc();
            AsyncProcess async = new AsyncProcess();
            async.setStringMessage(strCode);
            async.execute();
        } catch(Exception e){}
    }

    /**
     * pStatus comes from the background step; a failure shows the status line so handlers can put
     * an error message in it.
     */
    private void onProcessStandz(boolean pStatus){
        try{
            mbtnBack.setVisibility(View.GONE);
            if(pStatus){
                tvStatus.setVisibility(View.GONE);
            }else{
                tvStatus.setVisibility(View.VISIBLE);
            }
            if(mnStageCode == MOVE_HEAD_TOP){
                tvStatus.setVisibility(View.GONE);
                onMoveHeadToTop(pStatus);
            }else if(mnStageCode == ADD_CALIB_BOX){
                onAddControlBox(pStatus);
            }else if(mnStageCode == BLACK_TILE_TEST){
                onBlackTileTest(pStatus);
            }else if(mnStageCode == WHITE_TILE_TEST){
                onWhiteTileTest(pStatus);
            }else if(mnStageCode == GREEN_TILE_TEST){
                onGreenTileTest(pStatus);
            }else if(mnStageCode == REMOVE_CALIB_BOX ){
                onRemoveControlBox(pStatus);
            }else if(mnStageCode == MOVE_HEAD_SPEC_POSITION){
                onMoveHeadToSpecificDist(pStatus);
            }else if(mnStageCode == STNDZ_PROCESS_CLEANUP){
                onCleanUpStandardization(pStatus);
                LogRecorder.logRecord("----Standardization completed------------- }");
                if(mStndzListener!=null){
                    mStndzListener.onStandardize(pStatus);
                }
            }
        }catch(Exception e){}
    }

    /**
     * On success this sets the calibration-box stage and the black-tile prompt, and turns OK into
     * Read; the Back button and onAddControlBox reuse it to restore that screen.
     */
    private void onMoveHeadToTop(boolean pStatus){
        try{
            if(pStatus){
                mnStageCode = ADD_CALIB_BOX;
                tvStatus.setVisibility(View.GONE);
                final String str1 = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT2);
                tvPrompt.setText(str1);
                tvTileColor.setBackgroundColor(Color.BLACK);
                tvTileColor.setVisibility(View.VISIBLE);
                viewTileColor.setVisibility(View.VISIBLE);
                mbtnOK.setVisibility(View.VISIBLE); mbtnOK.setText(strRead);
            }else{
                initDialog();
            }
        }catch(Exception e){}
    }

    /**
     * With the head in position the cleanup stage is chained straight away; on failure the user
     * goes back to the remove-box prompt, and OK retries from there.
     */
    private void onMoveHeadToSpecificDist(boolean pStatus){
        try{
            if(pStatus){
                mnStageCode = STNDZ_PROCESS_CLEANUP;
                processStandardization();
            }else{
                initSensorHeadStatus();
            }
        }catch(Exception e){}
    }

    /**
     * Dismiss comes before the status update, so sensor listeners hear of the result after the
     * dialog has closed; the status passed on is the tile result, not the cleanup result.
     */
    private void onCleanUpStandardization(boolean pStatus){
        try{
            if(pStatus){
                dismiss();
                updateStandardizeStatus(mblnStndzStatus);
            }else{
                initSensorHeadStatus();
            }
        }catch(Exception e){}
    }

    /**
     * The calibration-box screen is restored whatever the result. Only when the box is detected
     * does the stage move to the black tile and run at once, with no further button press.
     */
    private void onAddControlBox(boolean pStatus){
        try{
            onMoveHeadToTop(true);
            if(pStatus){
                mnStageCode = BLACK_TILE_TEST;
                processStandardization();
            }
        }catch(Exception e){}
    }

    /**
     * pStatus true means the box is no longer detected. It still has to pass both scale readings,
     * which simulator mode skips.
     */
    private void onRemoveControlBox(boolean pStatus){
        try{
            if(pStatus){
                if(mSensorManager.isSimulatorModeON()){
                    pStatus = true;
                }else{
                    pStatus = (mSensorManager.isReadBottomOfScale()
                            && (mSensorManager.isReadTopOfScale()))?
                            true:false;
                }
                if(pStatus){
                    mnStageCode = MOVE_HEAD_SPEC_POSITION;
                    processStandardization();
                }else{
                    mnStageCode = 0;
                    final String str1 = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT7);
                    tvPrompt.setText(str1);
                    tvPrompt.setVisibility(View.VISIBLE);
                    mbtnClose.setVisibility(View.VISIBLE);
                    updateStandardizeStatus(pStatus);
                }
            }else{
                initSensorHeadStatus();
            }
        }catch(Exception e){}
    }

    /**
     * Success moves on to the white tile and offers Back. Failure stays on the black tile and
     * shows the sensor's message for its current error code.
     */
    private void onBlackTileTest(boolean pStatus){
        try{
            String str3 = "";
            String str6 = "";
            mbtnOK.setText(strRead);
            tvTileColor.setVisibility(View.VISIBLE);
            if(pStatus){
                mnStageCode = WHITE_TILE_TEST;
                str3 = "";
                str6 = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT3);
                mbtnBack.setVisibility(View.VISIBLE);
                mbtnBack.setText(strBack);
                tvTileColor.setBackgroundColor(Color.WHITE);
            }else{
                tvTileColor.setBackgroundColor(Color.BLACK);
                str3 = mSensorManager.getErrorMessage(mSensorManager.getErrorCode());
                str6 = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT2a);
            }
            tvPrompt.setText(str6);
            tvStatus.setText(str3);
        }catch(Exception e){}
    }

    /**
     * Records the white result for later prompts. On failure it first rebuilds the white-tile
     * screen by replaying a black success, then overwrites the prompt and status with the white
     * error texts.
     */
    private void onWhiteTileTest(boolean pStatus){
        try{
            mblnStndzStatus = pStatus;
            if(pStatus){
                if(mblnGreenStndz){
                    processGreenTileTest();
                }else{
                    onCompleteTileTest(pStatus);
                }
            }else{
                onBlackTileTest(true);
                final String str1 = mSensorManager.getErrorMessage(mSensorManager.getErrorCode());
                tvStatus.setText(str1);
                final String str2 = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT3a);
                tvPrompt.setText(str2);
                tvStatus.setVisibility(View.VISIBLE);
                tvPrompt.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){}
    }

    /**
     * Only sets up the UI for the green stage; an error message is shown only when the sensor
     * reports a nonzero code.
     */
    private void setGreenTileTest(){
        mnStageCode = GREEN_TILE_TEST;
        tvTileColor.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        long errorCode = mSensorManager.getErrorCode();
        if(errorCode!=0){
            tvStatus.setVisibility(View.VISIBLE);
            String str1 = mSensorManager.getErrorMessage(errorCode);
            tvStatus.setText(str1);
        }
        final String str2 = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT3_Green);
        tvPrompt.setText(str2);
        tvPrompt.setVisibility(View.VISIBLE);
    }

    /**
     * The green dialog is created fresh on each call with this dialog as its listener; its result
     * comes back through onStandardizeGreenTile.
     */
    private void processGreenTileTest(){
        mnStageCode = GREEN_TILE_TEST;
        LogRecorder.logRecord("Setting for Green Tile Standardization...");
        setGreenTileTest();
        GreenTileStandardizeDlg mGreenTileStandardizeDlg = new GreenTileStandardizeDlg(mContext, mSensorManager);
        mGreenTileStandardizeDlg.setStandardizeListener(this);
        mGreenTileStandardizeDlg.initDialog(0);
        mGreenTileStandardizeDlg.show();
    }

    /**
     * A pass moves GREEN_TILE_TEST (4) on to REMOVE_CALIB_BOX (5), so a later OK press with no
     * listener checks box removal; a fail leaves the stage at green.
     */
    @Override
    public void onStandardizeGreenTile(boolean pStatus){
        LogRecorder.logRecord("Green Tile Standardization status: " + pStatus);
        if(pStatus){
            mnStageCode++;
        }
        onGreenTileTest(pStatus);
    }

    private void onGreenTileTest(boolean pStatus){
        try{
            mblnStndzStatus = pStatus;
            onCompleteTileTest(mblnStndzStatus);
        }catch(Exception e){}
    }

    /**
     * With no listener the flow continues to box removal. With a listener, success also needs both
     * scale readings; the listener and the sensor are told, and the dialog closes.
     */
    private void onCompleteTileTest(boolean pStatus){
        try{
            if(mStndzListener==null){
                initSensorHeadStatus();
            }else{
                if(pStatus){
                    pStatus = (mSensorManager.isReadBottomOfScale()
                            && (mSensorManager.isReadTopOfScale()))?
                            true:false;
                }
                mStndzListener.onStandardize(pStatus);
                updateStandardizeStatus(pStatus);
                dismiss();
            }
        }catch(Exception e){}
    }

    /**
     * Cancelling always clears the tile result. What follows depends on the stage and on whether a
     * listener is set.
     */
    private void onCancelStndzProcess(){
        try{
            mblnStndzStatus = false;

            // Stage 0 has nothing to undo, so it only asks or closes.
            if(mnStageCode <= 0){
                promptCancelDiagnostic();
                return;
            }

            // STNDZ_PROCESS_INITIATED is only compared here, never assigned in this class; any
            // listener also routes cancel to the prompt.
            if(mnStageCode == STNDZ_PROCESS_INITIATED || mStndzListener!=null){
                promptCancelDiagnostic();
            }else if(mnStageCode > ADD_CALIB_BOX){
                mnStageCode = REMOVE_CALIB_BOX;
                final String str1 = mContext.getString(R.string.IDS_AEROS_STNDZ_PROMPT8);
                tvStatus.setText(str1);

                if(mSensorManager.getErrorCode() != 0)
                    mBlnError = true;
                else
                    mBlnError = false;

                boolean boolAutoProfileStatus = (mSensorManager.getWorkspace().mblnAutoProfileStatus
                        || mSensorManager.getWorkspace().mblnFixedHeight)? true:false;
                final int autoProfileStrId = (boolAutoProfileStatus)?
                        R.string.IDS_AEROS_STNDZ_PROMPT9a: R.string.IDS_AEROS_STNDZ_PROMPT9b;

                String str2 = mContext.getString(autoProfileStrId);
                tvPrompt.setText(str2);
                mbtnOK.setText(strOK);
                tvStatus.setVisibility(View.VISIBLE);
                tvPrompt.setVisibility(View.VISIBLE);
                viewTileColor.setVisibility(View.GONE);
                tvTileColor.setVisibility(View.GONE);
                mbtnOK.setVisibility(View.VISIBLE);
                mbtnBack.setVisibility(View.GONE);
                mbtnClose.setVisibility(View.GONE);
            }else{
                initSensorHeadStatus();
            }
        }catch(Exception e){}
    }

    /**
     * Outside diagnostic mode cancel just closes. In diagnostic mode Yes reports failure and
     * closes, and No re-runs the current stage through processStandardization.
     */
    private void promptCancelDiagnostic(){
        if(!mSensorManager.getDiagnosticMode()){
            dismiss();
            return;
        }
        final String str1 = mContext.getString(R.string.IDS_AEROS_STNDZ_Cancel_Continue);
        String[] btns = new String[2];
        btns[0] = mContext.getString(R.string.Yes);
        btns[1] = mContext.getString(R.string.No);
        MessageBox mb = new MessageBox(mContext, mContext.getString(R.string.Alert),
                str1, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE,btns);
        mb.setMbEventListener(new MBEventListener() {
            @Override
            public void onMBReturn(MessageBox.ReturnCodes pReturnCode) {
                if(pReturnCode== MessageBox.ReturnCodes.RETURN_POSITIVE){
                    if(mStndzListener!=null){
                        mStndzListener.onStandardize(false);
                    }
                    dismiss();
                }else{
                    processStandardization();
                }
            }
        });
        mb.show();
    }

    /**
     * A failure only notifies the sensor's event listener and leaves mStdzStatus untouched; a
     * success stores the flag and saves the status info before notifying.
     */
    private void updateStandardizeStatus(boolean pStndzStatus){
        try{
            if(!pStndzStatus){
                if(mSensorManager.mSensorEventListener!=null){
                    mSensorManager.mSensorEventListener.onSensorStandardized(pStndzStatus);
                }
                return;
            }
            mSensorManager.mStdzStatus = pStndzStatus;
            mSensorManager.setStandardizeStausInfo();
            if(mSensorManager.mSensorEventListener!=null){
                mSensorManager.mSensorEventListener.onSensorStandardized(pStndzStatus);
            }
        }catch(Exception e){}
    }

    /**
     * The view is disabled first and re-enabled only when asked and when its access preference
     * allows it. For example, with app_stndz_ok set to false, OK stays disabled even after a task
     * finishes.
     */
    private void setEnableView(final View pView, final boolean pBlnstatus){
        if(pView == null){
            return;
        }
        boolean blnStatus = false;

        try {
            pView.setEnabled(false);
            if (pView == mbtnOK) {
                blnStatus = mAppAccessPref.getBoolean("app_stndz_ok", true);
            } else if (pView == mbtnBack) {
                blnStatus = mAppAccessPref.getBoolean("app_stndz_back", true);
            } else if (pView == mbtnClose) {
                blnStatus = mAppAccessPref.getBoolean("app_stndz_close", true);
            }
            // Any view other than the three buttons keeps blnStatus false, so it stays disabled.
            if (pBlnstatus)
                pView.setEnabled(blnStatus);
        }catch (Exception e){
        }
    }

    /**
     * One instance per step, so mProcStatus starts false for every stage; the UI-thread callbacks
     * wrap the background call.
     */
    private class AsyncProcess extends AsyncTask<Void, Void, Boolean>{

        private WaitCursor mWaitCursor = null;
        private boolean mProcStatus = false;
        private String mstrMsg = "";

        public void setStringMessage(String cstrMsg){
            mstrMsg = cstrMsg;
        }

        /**
         * All three buttons are disabled while the step runs, so a second OK press cannot start a
         * parallel task.
         */
        @Override
        protected void onPreExecute(){
            setEnableView(mbtnOK, false);
            setEnableView(mbtnBack, false);
            setEnableView(mbtnClose, false);
            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            mWaitCursor.setText(mstrMsg);
            mWaitCursor.setTextColor(mContext.getResources()
                    .getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mContext.getResources()
                    .getDimension(R.dimen.label_normal_text_size));
            mWaitCursor.setSize((int)mContext.getResources()
                    .getDimension(R.dimen.standardize_scandlg_width),
                    (int)mContext.getResources()
                    .getDimension(R.dimen.standardize_scandlg_height));
            mWaitCursor.startProgress();
        }

        /**
         * Picks the sensor operation by stage. The green stage does nothing here, and any stage
         * with no branch returns false. Simulator mode turns every result into success, while an
         * exception turns it into failure.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                if(mnStageCode == MOVE_HEAD_TOP){
                    mProcStatus =  mSensorManager.moveHeadMotor("0",0);
                }else if(mnStageCode == ADD_CALIB_BOX){
                    mProcStatus = mSensorManager.checkCalibrationBoxStatus();
                }else if(mnStageCode == BLACK_TILE_TEST){
                    // Channel pixel energy is sampled only after a successful black reading, under
                    // two codes with the same label.
                    mProcStatus = mSensorManager.doStandardization(0);
                    if(mProcStatus){
                        mSensorManager.obtainChannelPixelsEnergy("B000",
                                "SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS");
                        mSensorManager.obtainChannelPixelsEnergy("B010",
                                "SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS");
                    }
                }else if(mnStageCode == WHITE_TILE_TEST){
                    // After a successful white reading the standardization vector is written to a
                    // new timestamped file, stdvectorlog/stdvectorlog_yyyyMMdd_HHmmss.txt under
                    // the app folder. A second reading within the same second gets the same name.
                    mProcStatus = mSensorManager.doStandardization(1);

                    if(mProcStatus) {
                        mSensorManager.obtainChannelPixelsEnergy("B100",
                                mContext.getString(R.string.MONITOR_PIXEL));
                        mSensorManager.obtainChannelPixelsEnergy("B000",
                                "SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE");

                        // Std Vector Logging on Filebrowser
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        String Str = dateFormat.format(c.getTime());

                        String STNDZVectorFolder = FileBrowser.BELNETRA_FOLDER.concat("/stdvectorlog");
                        FileBrowser.createFolder(STNDZVectorFolder);
                        String vectorFileName = "stdvectorlog_" + Str;
                        String pathSavedName = STNDZVectorFolder.concat("/" + vectorFileName + ".txt");

                        // Obtain and Record Std Vector on the log file.
                        mSensorManager.obtainAndRecordStandardizationVector(pathSavedName);

                        // Save Standardization Vector on the text file.
                        String[] paramsgsavestdv = new String[2];
                        paramsgsavestdv[0] = pathSavedName;
                        mSensorManager.saveStandardizationVectorData(paramsgsavestdv[0], false);

                    }
                }else if(mnStageCode == GREEN_TILE_TEST){
                }else if(mnStageCode == REMOVE_CALIB_BOX){
                    // Inverted check: this step succeeds when the calibration box is no longer
                    // detected.
                    mProcStatus = !mSensorManager.checkCalibrationBoxStatus();
                }else if(mnStageCode == MOVE_HEAD_SPEC_POSITION){
                    // With auto-profile or fixed height on, the head is left where it is and the
                    // step counts as success.
                    if(mSensorManager.getWorkspace().mblnAutoProfileStatus
                            || mSensorManager.getWorkspace().mblnFixedHeight){
                        mProcStatus = true;
                    }else{
                        // The target is 9.0 minus the sample profile height divided by 25.4,
                        // scaled by 4000 for the motor call. For example, a height of 50.8 gives
                        // 9.0 − 2.0 = 7.0, and 28000 is sent.
                        double autoProfileSpDist = 9.0 -
                                mSensorManager.mdblSampleProfileHeight/25.4;
                        mProcStatus =  mSensorManager.moveHeadMotor("2",
                                (autoProfileSpDist * 4000));
                    }
                }else if(mnStageCode == STNDZ_PROCESS_CLEANUP){
                    mProcStatus = mSensorManager.cleanUpStandardization();
                }
                // Applied after any branch, so in simulator mode every stage passes whatever the
                // sensor returned.
                if(mSensorManager.isSimulatorModeON()){
                    mProcStatus = true;
                }
            }catch (Exception e){
                // A thrown exception reports failure, which the stage handler treats as a failed
                // step.
                mProcStatus = false;
            }
            return mProcStatus;
        }

        @Override
        protected void onPostExecute(Boolean ret) {
            // Buttons are re-enabled before onProcessStandz, which may dismiss the dialog or
            // chain another AsyncProcess that disables them again. This task's wait cursor ends
            // last.
            setEnableView(mbtnOK, true);
            setEnableView(mbtnClose, true);
            setEnableView(mbtnBack, true);
            onProcessStandz(ret);
            mWaitCursor.endProgress();
        }
    }
}
