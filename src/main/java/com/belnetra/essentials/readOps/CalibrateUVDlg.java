/*
 * Runs a dialog-driven UV calibration of the sensor against a whiteness index target that the user
 * types in. A Calibrate tap first prepares the sensor in the background: it reads the port plate,
 * sets standardization mode and sets UV brightness. It then standardizes, asks for a fluorescent
 * standard and takes one reading through the IStandardizeListener and IAsyncRead callbacks. A
 * reading whose index is near the target applies the result and dismisses the dialog. A miss sends
 * a UV calibration command and goes back to standardizing, for up to three calibration commands
 * per run.
 */
package com.belnetra.essentials.readOps;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.agera.AgeraReadMeasure;
import com.belnetra.essentials.agera.AgeraSensor;
import com.belnetra.essentials.agera.AgeraStandardizeDialog;
import com.belnetra.essentials.agera.IAsyncRead;
import com.belnetra.essentials.agera.IStandardizeListener;
import com.belnetra.essentials.basesensor.UVCalibStatus;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.erserver.EREventIDs;
import com.belnetra.essentials.erserver.ERServerObjCreator;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.predictive.PredictiveAlertDlg;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.util.ArrayList;

public class CalibrateUVDlg extends Dialog implements IStandardizeListener, IAsyncRead
{
    Context mContext;
    AgeraSensor mgrSensor;

    EditText mtxtIndexVal;
    CustomSpinner mspinIndex;
    TextView mtvCalibStatus;
    Button mbtnCalib;
    Button mbtnApply;
    Button mbtnClose;
    View.OnClickListener listenerClick = null;


    /**
     * Pass band for the measured index, tested with a strict less-than. With a target of 120.0, a
     * reading of 120.3 gives a difference of 0.3 and passes, while 120.6 gives 0.6 and fails;
     * exactly 0.5 also fails.
     */
    private final double mdblToleranceLimit = 0.5;
    /**
     * Counts repeat passes of the calibrate loop. It is reset to 0 by performCalibration, and
     * onCancelOperation sets it to 5 so that any pending completion takes the give-up branch.
     */
    private int mnRepCount = 0;
    /**
     * UV LED value captured by AsyncProcessQuery and written back by close, cancel and the failure
     * paths. It stays 0 if the query stops before the capture step.
     */
    private long mnLedUV400 = 0L;
    String mstrIndex = "";
    double mdblIndexTarget = 0;
    String mstrWIGanz;
    String mstrWIE313;

    private IUVCalibListener calibListener = null;

    /**
     * Replaced on every doStandardize. apply calls it, so apply expects at least one
     * standardization to have run.
     */
    AgeraStandardizeDialog mdlgStndz = null;
    /**
     * Same object as this; it is passed where code inside the anonymous message box listener needs
     * this dialog as the IAsyncRead callback.
     */
    CalibrateUVDlg processCalib = null;

    /**
     * Timestamps for the click debounce in addControlListeners.
     */
    protected long mStartOps = 0L;
    protected long mEndOps = 0L;

    public CalibrateUVDlg(Context context, AgeraSensor sensor)
    {
        super(context, R.style.DialogAnimation);
        this.mContext = context;
        this.mgrSensor = sensor;
        this.processCalib = this;
        // The constructor puts the workspace in UV mode 1; apply switches it to 2.
        this.mgrSensor.mWorkspace.mnModeUV = 1;
    }

    /**
     * Must run before any click or callback, because defineControls inflates the layout and
     * assigns every view field that the other methods use.
     */
    public void initDialog()
    {
        this.mgrSensor.setUVCalibrationMode(true);
        defineControls();
        addControlListeners();
        mstrWIGanz = "WI Ganz [D65/10]";
        mstrWIE313 = "WI E313 [D65/10]";
        // Spinner order matters: the selected position is passed to calibrateUV, and the selected
        // name is used for the color calculation and for UVCalibStatus.
        String[] indexNames = new String[] { mstrWIGanz, mstrWIE313 };
        mspinIndex.addItems(indexNames);
        enablePrivileges();
    }

    private void defineControls()
    {
        setContentView(R.layout.uvcalibratedlg);
        mtxtIndexVal = (EditText)findViewById(R.id.txtIndexVal);
        mspinIndex = (CustomSpinner)findViewById(R.id.spinCalibIndex);
        mtvCalibStatus = (TextView) findViewById(R.id.tvCalibStatus);
        mbtnCalib = (Button)findViewById(R.id.btnCalib);
        mbtnApply = (Button)findViewById(R.id.btnApply);
        mbtnClose = (Button)findViewById(R.id.btnClose);
    }

    private void addControlListeners()
    {
        listenerClick = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((EssentialsFrame)mContext).startAutoLogOffTimer();
                mStartOps = System.currentTimeMillis();
                // Acts only on the first click or when more than 2000 ms have passed since the
                // last click ended. With mEndOps at 9000 and a click at 10000, the gap of 1000
                // ignores the click. mEndOps is updated even for ignored clicks, so rapid taps
                // keep extending the window.
                if(mEndOps == 0 || (mStartOps - mEndOps) > 2000)
                {
                    if (view == mbtnCalib)
                    {
                        // The calibration run starts only after this task finishes, because its
                        // onPostExecute calls performCalibration.
                        AsyncProcessQuery mAsyncProcessQuery = new AsyncProcessQuery();
                        mAsyncProcessQuery.execute();
                    }
                    else if (view == mbtnApply)
                    {
                        apply();
                    }
                    else if (view == mbtnClose)
                    {
                        close();
                    }
                }
                mEndOps = System.currentTimeMillis();
            }
        };

        mbtnCalib.setOnClickListener(listenerClick);
        mbtnApply.setOnClickListener(listenerClick);
        mbtnClose.setOnClickListener(listenerClick);
    }

    private void performCalibration()
    {
        try
        {
            // Any exception here, such as a failed parse, is shown to the user in a toast. The run
            // then does not start and the controls stay enabled.
            mstrIndex = mspinIndex.getSelectedItem().toString();
            String strVal = mtxtIndexVal.getText().toString().trim();
            // An empty target stops here with a message, before the controls are disabled, so the
            // user can correct it and tap again.
            if(strVal.isEmpty())
            {
                String strErrMsg = mContext.getString(R.string.IDS_CalibUV_msg2);
                mtvCalibStatus.setText(strErrMsg);
                Toast.makeText(mContext, strErrMsg, Toast.LENGTH_LONG).show();
                return;
            }

            mdblIndexTarget = StringVSIds.parseDoubleValueFromString(strVal);

            LogRecorder.logRecord("Init UV Led at 400nm: " +this.mnLedUV400);

            LogRecorder.logRecord("Selected Index: " +mstrIndex);
            LogRecorder.logRecord("Assigned Standard: " +mdblIndexTarget);
            // Gives each run its own repeat budget; without this reset, a run after a failed one
            // would give up at once.
            mnRepCount = 0;
            // Apply stays off until a reading passes. Calibrate and Close stay off until one of
            // the stop paths calls enableControls(true).
            setEnableView(mbtnApply, false);
            this.enableControls(false);
            doStandardize();
        }
        catch(Exception ex)
        {
            Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the brightness to the sensor's current mnLedUV400 field, not the value saved in this
     * dialog. It marks the standardize dialog as done and reports the result before dismissing.
     */
    private void apply()
    {
        this.mgrSensor.setUVCalibrationMode(false);
        this.mdlgStndz.updateStandardizeStatus(true);
        UVCalibStatus oUVCalibStatus = new UVCalibStatus(this.mgrSensor.mnPortPlate, System.currentTimeMillis(), mstrIndex, mdblIndexTarget);
        if(this.calibListener != null)
            this.calibListener.onCalibrate(oUVCalibStatus);
        this.mgrSensor.setBrightnessUV(this.mgrSensor.mnLedUV400);
        this.mgrSensor.mWorkspace.mnModeUV = 2;
        this.mgrSensor.setUVCalibrationMode(false);
        this.dismiss();
    }

    /**
     * Restores the UV brightness saved at the start of the run and reports a cancel to the
     * listener.
     */
    private void close()
    {
        this.mgrSensor.setUVCalibrationMode(false);
        this.mgrSensor.setBrightnessUV(mnLedUV400);
        if(this.calibListener != null)
            this.calibListener.onCancelCalibrate();

        this.dismiss();
    }

    public void setCalibListener(IUVCalibListener listener)
    {
        this.calibListener = listener;
    }

    /**
     * Returns false when there is no sensor or when creating or showing the dialog throws. True
     * only means the dialog is showing; the outcome arrives later in onStandardize.
     */
    public boolean doStandardize()
    {
        if(this.mgrSensor == null)
            return false;
        try {
            mtvCalibStatus.setText(mContext.getString(R.string.strUVCalib_Standardizing));
            mdlgStndz = new AgeraStandardizeDialog(mContext, this.mgrSensor);
            mdlgStndz.setStandardizeListener(this);
            mdlgStndz.show();
        }
        catch (Exception ex)
        {
            return false;
        }
        return true;
    }

    @Override
    public void onStandardize(boolean status)
    {
        // The predictive alert is prepared on both outcomes. Only success moves on to the
        // fluorescent standard, and failure ends the run with the controls enabled.
        String strPredictiveHeader = mContext.getString(R.string.IDS_SENSOR_STANDARDIZATION);
        PredictiveAlertDlg objpredectiveAlertDlg = new PredictiveAlertDlg(mContext);
        objpredectiveAlertDlg.preparePortPlateAndUVModeDetails(status, strPredictiveHeader);

        LogRecorder.logRecord("Standardizaton status: "+ status );
        if(status)
        {
            this.promptPlaceFluorescenetStd();
        }
        else
        {
            this.enableControls(true);
        }
    }

    @Override
    public void onCancelOperation()
    {
        // Setting the count to 5, which is 2 or more, means any AsyncProcessUV still running skips
        // the repeat and ends the run.
        this.mnRepCount = 5;
        this.mgrSensor.setBrightnessUV(this.mnLedUV400);
        this.enableControls(true);
    }


    /**
     * Only a positive return from the message box starts the reading. The status shows "measuring"
     * as soon as the box appears, before the user confirms.
     */
    private void promptPlaceFluorescenetStd()
    {

        //// Display message box
        String strBtns[] = new String[1];
        strBtns[0] = mContext.getString(R.string.OK);
        MessageBox msgBox = new MessageBox(mContext, mContext.getString(R.string.str_Alert), mContext.getString(R.string.IDS_CalibUV_msg3),
                MessageBox.MessgeBoxType.MB_POSITIVE, strBtns);
        msgBox.setMbEventListener(new MBEventListener() {
            @Override
            public void onMBReturn(MessageBox.ReturnCodes rc) {
                if(rc == MessageBox.ReturnCodes.RETURN_POSITIVE)
                {
                    LogRecorder.logRecord("Measuring Fluorescent Standard...");
                    // Takes one reading, not continuous, and reports it to onRead on this dialog.
                    AgeraReadMeasure objAgeraRead = new AgeraReadMeasure(mContext, mgrSensor, processCalib);
                    objAgeraRead.setContinuousReadMode(false);
                    objAgeraRead.processReadMeasure();
                }
            }
        });

        msgBox.show();
        mtvCalibStatus.setText(this.mContext.getString(R.string.strUVCalib_Measuring));
    }

    @Override
    public void onRead(MeasurementData mesData)
    {
        // A null reading ends the run with the controls enabled and nothing applied.
        if(mesData != null)
        {
            this.calcWhitenessIndex(mesData);
        }
        else
            this.enableControls(true);
    }

    /**
     * Computes the selected index under D65/10 with an XYZ scale from a copy of the reading. It
     * then either applies the result or removes the stored standardization and sends a UV
     * calibration command. An exception only shows a toast, which leaves the controls as they
     * were.
     */
    private void calcWhitenessIndex(MeasurementData measData)
    {
        try
        {
            String strInfo = mContext.getString(R.string.strUVCalib_CalcWhiteIndex);
            LogRecorder.logRecord(strInfo);
            mtvCalibStatus.setText(strInfo);
            ArrayList<String> list = new ArrayList<>();
            // Only the selected index name is requested, so exactly one value is expected back.
            list.add(this.mstrIndex);
            boolean bStatus= false;

            ColorFunctions objColorFunc = new ColorFunctions(mContext);
            objColorFunc.setIllsObs("D65/10");
            objColorFunc.setScaleName("XYZ");
            objColorFunc.setColorCalculator(((EssentialsFrame)mContext).getColorCalculator());

            StandardMeasurement stdRef = new StandardMeasurement();
            stdRef.copyMeasurementDataToStd(measData);
            ArrayList<String> strCalcList = objColorFunc.generateStandardColorDataRecord(stdRef, list, false, false);
            // Any other count leaves bStatus false, so it is handled as a miss and triggers a
            // calibration command.
            if(strCalcList.size() == 1)
            {
                String strColorInfo  = strCalcList.get(0);
                double fMeasuredVal = 0;
                // An empty result leaves the measured value at 0, so the difference equals the
                // target (120 for a target of 120) and the check fails.
                if(!strColorInfo.isEmpty())
                {
                    fMeasuredVal = StringVSIds.parseDoubleValueFromString(strColorInfo);
                }
                strInfo = mContext.getString(R.string.strUVCalib_Measured_IndexVal) +": " +strColorInfo;
                LogRecorder.logRecord(strInfo);
                Toast.makeText(mContext, strInfo, Toast.LENGTH_LONG).show();

                double fDiffVal = Math.abs(fMeasuredVal -this.mdblIndexTarget);
                bStatus = (fDiffVal < this.mdblToleranceLimit) ? true: false;
                // In simulator mode the reading always passes, whatever the difference.
                if (mgrSensor.isSimulatorModeON() == true)
                    bStatus = true;
                LogRecorder.logRecord("Difference: " +fDiffVal);
            }

            if(bStatus)
            {
                setEnableView(mbtnApply, true);
                this.enableControls(true);
                strInfo = mContext.getString(R.string.strUVCalib_ProcessCompleted);
                mtvCalibStatus.setText(strInfo);
                // apply dismisses the dialog, so nothing runs after a pass.
                apply();
            }
            else
            {
                // Removes the standardization entry keyed by port plate size, 2 and the glass
                // setting before the next calibration command is sent.
                String strIndexID = mgrSensor.getStndzKey(this.mgrSensor.mnPortPlateSize, 2, this.mgrSensor.mnGlassPP);
                this.mgrSensor.removeStndzInfo(strIndexID);

                AsyncProcessUV nAsyncProcessUV = new AsyncProcessUV();
                nAsyncProcessUV.setStringMessage(mContext.getString(R.string.IDS_CalibUV_inProcess));
                nAsyncProcessUV.execute();
            }
        }
        catch(Exception ex)
        {
            Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True also sets the "stopped" status text, which callers may overwrite afterwards. Apply and
     * the input fields are not touched here.
     */
    public void enableControls(boolean flag)
    {
        if(flag)
            mtvCalibStatus.setText(mContext.getString(R.string.strUVCalib_ProcessStopped));
        setEnableView(mbtnCalib, flag);
        setEnableView(mbtnClose, flag);
    }

    private void enablePrivileges()
    {
        setEnableView(mspinIndex, true);
        setEnableView(mtxtIndexVal, true);
        setEnableView(mbtnCalib, true);
        setEnableView(mbtnApply, false);
    }

    /**
     * A view is enabled only when the request is true and its access privilege, default true,
     * allows it. Close has no privilege key, so it follows the flag alone. Exceptions are
     * swallowed and leave the view as it was.
     */
    private void setEnableView(View view, boolean isEnable)
    {
        if(view == null)
            return;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        boolean bVal = true;
        try {

            if (view == mspinIndex)
                bVal = sharedPreferences.getBoolean("workspace_Calibrate_Index", true);

            else if (view == mtxtIndexVal)
                bVal = sharedPreferences.getBoolean("workspace_Calibrate_target", true);

            else if (view == mbtnCalib)
                bVal = sharedPreferences.getBoolean("workspace_Calibrate_calib", true);

            else if (view == mbtnApply)
                bVal = sharedPreferences.getBoolean("workspace_Calibrate_apply", true);

            view.setEnabled(bVal && isEnable);
        }
        catch(Exception ex){}
    }

    /**
     * Sends the UV calibration command for the selected index and target. It then loops back to
     * standardizing or ends the run, depending on the result and the repeat count.
     */
    private class AsyncProcessUV extends AsyncTask<Void, Void, Boolean>
    {
        private WaitCursor mWaitCursor = null;
        private String mstrMsg = "";

        /**
         * Besides storing the wait-cursor text, this writes the "sending command" status and logs
         * it; it is called before execute.
         */
        public void setStringMessage(String strMsg) {
            this.mstrMsg = strMsg;
            String strInfo = mContext.getString(R.string.strUVCalib_SendCommandUV);
            mtvCalibStatus.setText(strInfo);
            LogRecorder.logRecord(strInfo);
        }

        @Override
        protected void onPreExecute()
        {
            // Code to run on the UI thread before the background task starts
            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            if(!mstrMsg.isEmpty())
                mWaitCursor.setText(mstrMsg);
            if(!mstrMsg.isEmpty())
            {
                mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
                mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
            }
            int nVal = (int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width);
            int nVal2 = (int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_height);
            mWaitCursor.setSize(nVal, nVal2);
            mWaitCursor.startProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            // Success depends only on the sensor error code being 0 after calibrateUV.
            Boolean bVal = false;
            int nSelectedIndex = mspinIndex.getSelectedItemPosition ();
            mgrSensor.calibrateUV (nSelectedIndex, mdblIndexTarget);
            bVal = (mgrSensor.mErrorCode == 0L);
            LogRecorder.logRecord("Err: " +mgrSensor.mErrorCode);
            return bVal;
        }

        @Override
        protected void onPostExecute(Boolean bValue)
        {
            mWaitCursor.endProgress();
            // On failure only Close is re-enabled, so Calibrate stays off and the user can leave
            // the dialog but not retry.
            if(!bValue)
            {
                mgrSensor.setBrightnessUV(mnLedUV400); // reset brightness

                Toast.makeText(mContext, mContext.getString(R.string.IDS_CalibUV_msgErr1), Toast.LENGTH_LONG).show();
                setEnableView(mbtnClose, true);
                String strInfo = mContext.getString(R.string.strUVCalib_ProcessStopped);
                ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_Calibration,EREventIDs.Event_TYPE_INFORMTION,Job.mstrUserName, EREventIDs.Event_CATEGORY_SENSOR_OPERATIONS,strInfo,EREventIDs.Event_SEVERITY_NONE,System.currentTimeMillis()) ;
                mtvCalibStatus.setText(strInfo);
                return;
            }

            // This allows three commands per run. Count 0 becomes 1 and then 2 with a new
            // standardization each time; a third miss with the count at 2 ends the run and
            // notifies the listener of a cancel.
            if(mnRepCount < 2)
            {
                String strInfo = mContext.getString(R.string.strUVCalib_RepatingProcess);
                LogRecorder.logRecord(strInfo);
                mtvCalibStatus.setText(strInfo);
                mnRepCount++;
                doStandardize();
            }
            else
            {

                mgrSensor.setBrightnessUV(mnLedUV400); // reset brightness
                enableControls(true);
                String strInfo = mContext.getString(R.string.IDS_CalibUV_msgErr2);
                Toast.makeText(mContext, strInfo, Toast.LENGTH_LONG).show();
                LogRecorder.logRecord(strInfo);
                if(calibListener != null)
                    calibListener.onCancelCalibrate();
            }
        }
    }

    /**
     * Prepares the sensor before a run by reading the port plate, setting standardization mode and
     * raising UV brightness. It always hands over to performCalibration.
     */
    private class AsyncProcessQuery extends AsyncTask<Void, Void, Boolean>
    {
        private WaitCursor mWaitCursor = null;
        private String mstrMsg = "";

        public void setStringMessage(String strMsg) {
            this.mstrMsg = strMsg;
            mtvCalibStatus.setText(this.mstrMsg);
            LogRecorder.logRecord(this.mstrMsg);
        }

        @Override
        protected void onPreExecute()
        {
            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            if(!mstrMsg.isEmpty())
                mWaitCursor.setText(mstrMsg);
            if (!mstrMsg.isEmpty()) {
                mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
                mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
            }
            int nVal = (int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_width);
            int nVal2 = (int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_height);
            mWaitCursor.setSize(nVal, nVal2);
            mWaitCursor.startProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            Boolean bVal = false;
            // The do-while(false) loop lets each break skip the remaining steps. The result comes
            // from the error code, not from the step that broke.
            do {
                bVal = mgrSensor.getSensorPortPlateValue();
                if(bVal == false)
                    break;

                long nMeasPortPlate = mgrSensor.mnAOV;
                long nMeasPortPlateSize = mgrSensor.mnPortPlate;
                int nUVMode = mgrSensor.mWorkspace.mnModeUV;
                bVal = mgrSensor.setStandardizationMode(nMeasPortPlate, nMeasPortPlateSize, 1);
                if(bVal == false)
                    break;
                // The brightness is set to 65535 for the run; the restore paths later write back
                // mnLedUV400.
                bVal = mgrSensor.setBrightnessUV(65535L);
                if(bVal == false)
                    break;
                // Captured after the brightness change and before the run. If an earlier step
                // breaks, the previous value is kept.
                mnLedUV400 = mgrSensor.mnLedUV400; // Initial UV Led at 400nm
            }while(false);
            bVal = (mgrSensor.mErrorCode == 0L);
            LogRecorder.logRecord("Err: " +mgrSensor.mErrorCode);
            return bVal;
        }

        @Override
        protected void onPostExecute(Boolean bValue)
        {
            mWaitCursor.endProgress();
            // performCalibration runs whether or not the query succeeded; bValue is not checked.
            performCalibration();
        }
    }
}
