/*
 * Shows the outcome of a measurement run and, after a completed run, hands off to an optional
 * listener that offers to share the data. A null result means the run was cancelled: the status
 * then reads Cancelled, and pressing OK does not call the listener. The standard type chooses the
 * test caption and must not be null, because setMessage calls equals on it.
 */
package com.belnetra.essentials.easycal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.R;

public class EasyCalMeasurementCompletionPromptDlg extends Dialog {
    Context mContext;
    Button mBtnOK;
    TextView mTVTestStatus;
    TextView mTVPrintTroubleShoot;
    TextView mTVTest;
    String mStrTestResult;
    String mStrStandardType = "";
    /**
     * Set only in the constructor, from a null result; when true, it suppresses the share
     * callback.
     */
    boolean blnIsTestCancelled = false;
    IEasyCalExportListener mListener = null;

    public EasyCalMeasurementCompletionPromptDlg(Context context, String strTestResult, String strStandardType) {

        super(context, R.style.DialogAnimation);
        mContext = context;
        mStrTestResult = strTestResult;
        if (strTestResult==null)
            blnIsTestCancelled = true;
        mStrStandardType = strStandardType;

        init();
        addControlListener();
        setMessage();
    }

    private void init() {

        setContentView(R.layout.easycert_measurement_complete_dlg);
        setCanceledOnTouchOutside(true);
        mBtnOK = findViewById(R.id.btnMeasurementOK);
        mTVTestStatus = findViewById(R.id.tvTestStatus);
        mTVPrintTroubleShoot = findViewById(R.id.tvPrint_TroubleShoot);
        mTVTest = findViewById(R.id.tvTest);
    }

    private void addControlListener() {
        mBtnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is optional; if none has been set, OK just closes the dialog.
                dismiss();
                if (!blnIsTestCancelled && mListener != null)
                    mListener.showPromptToShareEasyCalData();
            }
        });
    }

    private void setMessage() {
        // Liquid selects the EasyCert caption and Tile or Filter the EasyCal caption; any other
        // type keeps the layout's text.
        if (mStrStandardType.equals("Liquid")) {
            mTVTest.setText(mContext.getString(R.string.EasyCert_Test));
        }
        else if (mStrStandardType.equals("Tile") || mStrStandardType.equals("Filter")) {
            mTVTest.setText(mContext.getString(R.string.EasyCal_Test));
        }

        if (mStrTestResult!=null) {
            // Matching ignores case, so PASS or pass counts as Pass. A non-null result other than
            // Pass or Fail leaves the status and the hint text as the layout set them.
            if (mStrTestResult.equalsIgnoreCase("Fail")) {
                mTVTestStatus.setText(" Failed");
                mTVTestStatus.setTextColor(Color.rgb(255, 89, 89));
                mTVPrintTroubleShoot.setText('\n' + mContext.getString(R.string.Easycal_Guide_Print) + '\n' + mContext.getString(R.string.Easycal_TroubleShoot));
            } else if (mStrTestResult.equalsIgnoreCase("Pass")) {
                mTVTestStatus.setText(" Passed");
                mTVTestStatus.setTextColor(Color.rgb(30, 193, 58));
                mTVPrintTroubleShoot.setText('\n' + mContext.getString(R.string.Easycal_Guide_Print));
            }
        }
        else {
            // The Cancelled status keeps the layout's text colour.
            mTVTestStatus.setText(" Cancelled");
        }
    }

    public interface IEasyCalExportListener {
        void showPromptToShareEasyCalData();
    }

    public void setEasyCalDataShareListener(IEasyCalExportListener listener) {
        mListener = listener;
    }
}
