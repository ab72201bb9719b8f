/*
 * Shows a dialog that tells the user how to prepare the sensor and then runs standardization in
 * the background. Callers set the sensor manager, mode, standard type, path length, indices and
 * listener, and then call setStandardizationMsg and setStandardizationImage. Those two methods
 * read the type, path length and indices fields, so those setters must be called first. The
 * standardize button chooses full or partial standardization from the sensor manager's haze mode
 * and starts an AsyncStandardize task. That task shows a wait cursor, runs doStandardization off
 * the UI thread, saves the mode and time on success, reports the result to the listener and closes
 * the dialog.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.waitcursor.WaitCursor;

public class EasyCertStandardizationDlg extends Dialog {

    /**
     * Also cast to IAutoLogOff on each click; the same object supplies strings, resources and the
     * profile database.
     */
    Context mContext = null;
    /**
     * Empty defaults let the equalsIgnoreCase checks in setStandardizationMsg and
     * setStandardizationImage run even when a setter was never called; mstrIndex is formatted into
     * the liquid prompt.
     */
    private String mstrStandardType = "", mstrCategory = "", mstrIndex = "";
    ISensorManager mSensorMgr = null;
    /**
     * Holds either the caller's raw mode or its localized replacement; this value goes to the
     * sensor manager and is saved to the profile database after a successful run.
     */
    String mstrMode = "";
    View.OnClickListener mobjClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If the context does not implement IAutoLogOff, the cast throws and the exception is
            // swallowed, so the click is still handled.
            try {
                ((IAutoLogOff) mContext).startAutoLogOffTimer();
            } catch (Exception e) {

            }
            if (v == mbtnStndz) {
                // ignore repeated clicks within one second
                mStartTime_Read = System.currentTimeMillis();
                // The gap is measured from the previous click, whether or not that click started a
                // run. For example, clicks at 0, 600 and 1300 ms start a run only on the first,
                // because each later gap is 1000 ms or less.
                if (mEndTime_Read == 0 || mStartTime_Read - mEndTime_Read > 1000)
                    startStandardization();
                mEndTime_Read = System.currentTimeMillis();

            } else if (v == mbtnClose) {
                dismiss();
            }
        }
    };
    ImageView mImgViewOne, mImgViewTwo;
    TextView mtvFirstImgName, mtvSecondImgName, mtvAlternateAccessory;
    TextView mtvStndzPrompt;
    View mviewImagesTable;
    Button mbtnStndz, mbtnClose;
    private String mstrPathLength = "";
    /**
     * Click timestamps in milliseconds; mEndTime_Read stays 0 until the first standardize click,
     * which lets that click always pass.
     */
    long mStartTime_Read, mEndTime_Read;

    /**
     * The views are inflated and looked up here, so the message and image setters can be called
     * straight after construction.
     */
    public EasyCertStandardizationDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;

        defineControls();

        addControlListeners();
    }

    public void setSensorManager(ISensorManager sensorMgr) {
        mSensorMgr = sensorMgr;
    }

    /**
     * Only the exact, case-sensitive codes "TTRAN" and "RTRAN" are replaced by localized strings;
     * any other value is kept as given, and null throws.
     */
    public void setStandardizationMode(String strStandardizationMode) {
        mstrMode = strStandardizationMode;
        if (mstrMode.equals("TTRAN"))
            mstrMode = mContext.getString(R.string.IDS_ModeTTRAN);
        else if (mstrMode.equals("RTRAN"))
            mstrMode = mContext.getString(R.string.IDS_ModeRTRAN);
    }

    public void setCategory(String strStandardizationCategory) {
        mstrCategory = strStandardizationCategory;
    }

    public void setStandardType(String strStandardType) {
        mstrStandardType = strStandardType;
    }


    private void defineControls() {
        // The content view must be set before the findViewById calls, which search it.
        setContentView(R.layout.easycert_standardization_dlg);
        mtvStndzPrompt = (TextView) findViewById(R.id.tvStndzPrompt);
        mbtnStndz = (Button) findViewById(R.id.btnVistaStdOK);
        mbtnClose = (Button) findViewById(R.id.btnVistaStdClose);
        mviewImagesTable = findViewById(R.id.layoutImagesTable);
        mImgViewOne = (ImageView) findViewById(R.id.easycertimageView1);
        mImgViewTwo = (ImageView) findViewById(R.id.easycertimageView2);
        mtvFirstImgName = (TextView) findViewById(R.id.txtFirstImgName);
        mtvSecondImgName = (TextView) findViewById(R.id.txtSecondImgName);
        mtvAlternateAccessory = (TextView) findViewById(R.id.txtAlternateAccessory);
    }

    private void addControlListeners() {
        mbtnStndz.setOnClickListener(mobjClickListener);
        mbtnClose.setOnClickListener(mobjClickListener);
    }

    /**
     * setSensorManager must have been called first. A true haze mode selects the full type string,
     * otherwise the partial one. The mode is set on the sensor manager before the task is created.
     */
    public void startStandardization() {
        boolean bFullHaze = mSensorMgr.getReadHazeMode();
        String strStdzType = mContext.getString(R.string.IDS_SENSOR_STDZ_TYPE_PARTIAL);
        if (bFullHaze) {
            strStdzType = mContext.getString(R.string.IDS_SENSOR_STDZ_TYPE_FULL);
        }

        mSensorMgr.setCurrentMode(mstrMode);
        new AsyncStandardize(mSensorMgr, strStdzType, mstrMode).execute();
    }

    private class AsyncStandardize extends AsyncTask<Void, Void, Boolean> {
        private WaitCursor mWaitCursor = null;
        private String mstrHaze = "";
        boolean mStdzStatus = false;
        private String mStrStdMode = "";

        public AsyncStandardize(ISensorManager sensorMgr, String strHaze, String strStdMode) {
            // AsyncStandardize has no sensor manager field of its own, so this assigns the
            // dialog's mSensorMgr.
            mSensorMgr = sensorMgr;
            mstrHaze = strHaze;
            mStrStdMode = strStdMode;
            Runtime.getRuntime().gc();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground; the dimension values are truncated to
            // whole pixels for the cursor size.
            mWaitCursor = new WaitCursor(mContext);
            mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
            String strTemp = mContext.getString(
                    R.string.IDS_SENSOR_STDZ_PROG);
            mWaitCursor.setText(strTemp);
            mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
            mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
            mWaitCursor.setSize((int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_width),
                    (int) mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));
            mWaitCursor.startProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Any exception from the sensor is reported as a failed standardization rather
                // than ending the task abnormally.
                mStdzStatus = mSensorMgr.doStandardization(mstrHaze);
            } catch (Exception e) {
                mStdzStatus = false;
            }
            return mStdzStatus;
        }

        @Override
        protected void onPostExecute(Boolean bStatus) {
            mStdzStatus = bStatus;
            long lngTimeStamp = System.currentTimeMillis();
            String strTemp = String.valueOf(lngTimeStamp);

            // Only a successful run updates the profile; the time is stored as the decimal string
            // of epoch milliseconds.
            if (mStdzStatus) {
                AppProfileDB cAppProfileDB = new AppProfileDB(mContext);
                cAppProfileDB.WriteProfileString("LAST_STANDARDIZE_STATUS", "SENSOR_MODE", mStrStdMode);
                cAppProfileDB.WriteProfileString("LAST_STANDARDIZE_STATUS", "STANDARDIZED_TIME", strTemp);
                cAppProfileDB.close();
            }

            // The cursor is closed and the dialog dismissed whatever the outcome. A listener must
            // be set before the task finishes, because it is called with no null check.
            mWaitCursor.endProgress();

            mListener.onSensorStandardized(mStdzStatus);
            dismiss();
        }
    }

    IEasyCertStandardizationListener mListener;

    public interface IEasyCertStandardizationListener {
        void onSensorStandardized(boolean bStatus);
    }

    public void setEasyCertStandardizationDlgListener(IEasyCertStandardizationListener listener) {
        this.mListener = listener;
    }

    /**
     * The string is substituted into the liquid prompt as given.
     */
    public void setIndices(String indices) {
        this.mstrIndex = indices;
    }


    /**
     * For a liquid standard with path "20mm" and indices "X", the prompt is MSG_TWO formatted with
     * "20mm" and "X". An empty, "10mm" or unrecognized path keeps MSG_ONE formatted with "X". Any
     * other standard type gets the remove-samples message and hides the image table. The start
     * message is then appended after a space, with a final period.
     */
    public void setStandardizationMsg() {
        String strMsg = mContext.getString(R.string.easyCert_RemoveAllSamples_Part_MSG);
        if (mstrStandardType.equalsIgnoreCase("liquid")) {
            mviewImagesTable.setVisibility(View.VISIBLE);
            strMsg = String.format(mContext.getString(R.string.alert_EasyCert_Liquid_Stndz_MSG_ONE), mstrIndex);
            if (mstrPathLength.equalsIgnoreCase("10mm")) {
                strMsg = String.format(mContext.getString(R.string.alert_EasyCert_Liquid_Stndz_MSG_ONE), mstrIndex);
            } else if ((mstrPathLength.equalsIgnoreCase("20mm")) || (mstrPathLength.equalsIgnoreCase("33mm")) || (mstrPathLength.equalsIgnoreCase("50mm"))) {
                strMsg = String.format(mContext.getString(R.string.alert_EasyCert_Liquid_Stndz_MSG_TWO), mstrPathLength, mstrIndex);
            }
        } else {
            mviewImagesTable.setVisibility(View.GONE);
        }


        strMsg = strMsg + " " + mContext.getString(R.string.diagnostics_Start_MSG) + ".";
        mtvStndzPrompt.setText(strMsg);
    }

    /**
     * Keeps only the first whitespace-separated token, so "20mm cell" gives "20mm" but "20 mm"
     * gives "20", which matches no path branch. A blank input leaves the field unchanged, and null
     * throws.
     */
    public void setPathLength(String pathLength) {
        String[] str = pathLength.trim().split("\\s+");
        if (str != null && str.length > 0 && !str[0].isEmpty())
            mstrPathLength = str[0];
    }

    /**
     * Liquid standards first get the baseplate and macro cuvette pair with the alternate-accessory
     * text shown. "20mm", "33mm" and "50mm" then switch to the self-centering baseplate and the
     * matching optical cell and hide that text.
     */
    public void setStandardizationImage() {
        if (mstrStandardType.equalsIgnoreCase("liquid")) {

            mviewImagesTable.setVisibility(View.VISIBLE);
            updateStandardizationDlg(R.drawable.a_vista_192, R.drawable.a_vista_344,
                    R.string.alert_EasyCert_Apha_Stndz_multi_function_baseplate_Picture_caption,
                    R.string.alert_EasyCert_Apha_Stndz_macro_cuvette_holder_Picture_caption,
                    View.VISIBLE);
            if (mstrPathLength.equalsIgnoreCase("10mm")) {
                updateStandardizationDlg(R.drawable.a_vista_192, R.drawable.a_vista_344,
                        R.string.alert_EasyCert_Apha_Stndz_multi_function_baseplate_Picture_caption,
                        R.string.alert_EasyCert_Apha_Stndz_macro_cuvette_holder_Picture_caption,
                        View.VISIBLE);
            } else if (mstrPathLength.equalsIgnoreCase("20mm")) {
                updateStandardizationDlg(R.drawable.easycert_self_centering_baseplate, R.drawable.easycert_opticalcell_20,
                        R.string.alert_EasyCert_Stndz_self_centering_basePlate_Picture_caption,
                        R.string.alert_EasyCert_Stndz_optical_cell_20mm_Img_caption,
                        View.GONE);
            } else if (mstrPathLength.equalsIgnoreCase("33mm")) {
                updateStandardizationDlg(R.drawable.easycert_self_centering_baseplate, R.drawable.easycert_optical_cell_33,
                        R.string.alert_EasyCert_Stndz_self_centering_basePlate_Picture_caption,
                        R.string.alert_EasyCert_Stndz_optical_cell_33mm_Img_caption,
                        View.GONE);
            } else if (mstrPathLength.equalsIgnoreCase("50mm")) {
                updateStandardizationDlg(R.drawable.easycert_self_centering_baseplate, R.drawable.easycert_optical_cell_50,
                        R.string.alert_EasyCert_Stndz_self_centering_basePlate_Picture_caption,
                        R.string.alert_EasyCert_Stndz_optical_cell_50mm_Img_caption,
                        View.GONE);
            }
        } else {
            mviewImagesTable.setVisibility(View.GONE);
        }


    }

    /**
     * Takes two drawable ids for the image backgrounds, two string ids for their captions, and a
     * View visibility constant for the alternate-accessory text.
     */
    private void updateStandardizationDlg(int i, int i2, int i3, int i4, int i5) {
        mImgViewOne.setBackground(mContext.getResources().getDrawable(i));
        mImgViewTwo.setBackground(mContext.getResources().getDrawable(i2));
        mtvFirstImgName.setText(mContext.getString(i3));
        mtvSecondImgName.setText(mContext.getString(i4));
        mtvAlternateAccessory.setVisibility(i5);

    }
}
