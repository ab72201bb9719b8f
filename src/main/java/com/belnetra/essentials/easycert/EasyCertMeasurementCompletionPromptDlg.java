/*
 * Shows the end-of-test message for a validation run: which kind of test ran, whether it passed,
 * failed or was cancelled, and what to do next. A null result from the caller marks the run as
 * cancelled. The constructor stores the arguments, builds the views, wires OK and then writes the
 * message. OK closes the dialog and, for a run that was not cancelled, asks the listener set
 * through setEasyCalDataShareListener to offer sharing the data.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.R;

/**
 * This class contains methods to manage the EasyCert measurement prompt.
 *
 */
public class EasyCertMeasurementCompletionPromptDlg extends Dialog {
    Button mBtnOK;
    TextView mTVTestStatus, mTVPrintTroubleShoot, mTVTest;
    String mStrTestResult, mStrStandardType = "";
    /**
     * True only when the constructor received a null result. It stops OK from calling the share
     * listener.
     */
    boolean blnIsTestCancelled = false;
    Context mContext;

    public EasyCertMeasurementCompletionPromptDlg(Context context, String strTestResult, String strStandardtype) {
        super(context, R.style.DialogAnimation);

        mContext = context;
        mStrTestResult = strTestResult;
        if (strTestResult == null)
            blnIsTestCancelled = true;
        mStrStandardType = strStandardtype;
        init();
        addControlListener();
        setMessage();
    }

    private void init() {
        setContentView(R.layout.easycert_measurement_complete_dlg);
        setCanceledOnTouchOutside(true);
        mBtnOK = (Button) findViewById(R.id.btnVistaMeasurementOK);
        mTVTestStatus = (TextView) findViewById(R.id.tvTestStatus);
        mTVPrintTroubleShoot = (TextView) findViewById(R.id.tvPrint_TroubleShoot);
        mTVTest = (TextView) findViewById(R.id.tvTest);

    }

    IEasyCalExportListener mListener = null;

    private void addControlListener() {
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Skipped when no listener was set, so the dialog then acts as a plain notice.
                if (!blnIsTestCancelled && mListener != null)
                    mListener.showPromptToShareEasyCalData();
            }
        });
    }

    private void setMessage() {

        // The standard type is matched case-sensitively. A type other than these three leaves the
        // test label as the layout defines it.
        if (mStrStandardType.equals("Liquid")) {
            mTVTest.setText(mContext.getString(R.string.EasyCert_Test));
        }
        else if (mStrStandardType.equals("Tile") || mStrStandardType.equals("Filter")) {
            mTVTest.setText(mContext.getString(R.string.EasyCal_Test));
        }
        if (mStrTestResult != null) {
            // The result is matched ignoring case, so fail and FAIL both count as a failure. A
            // non-null result other than Pass or Fail leaves the status text unchanged.
            if (mStrTestResult.equalsIgnoreCase("Fail")) {
                mTVTestStatus.setText(" Failed");
                mTVTestStatus.setTextColor(Color.rgb(255, 89, 89));
                // A failure shows the print guidance followed by troubleshooting text, while a
                // pass shows only the print guidance.
                mTVPrintTroubleShoot.setText(mContext.getString(R.string.Easycert_Guide_Print) + mContext.getString(R.string.Easycert_TroubleShoot));
            } else if (mStrTestResult.equalsIgnoreCase("Pass")) {
                mTVTestStatus.setText(" Passed");
                mTVTestStatus.setTextColor(Color.rgb(30, 193, 58));
                mTVPrintTroubleShoot.setText(mContext.getString(R.string.Easycert_Guide_Print));
            }
        } else {
            mTVTestStatus.setText(" Cancelled");
        }
    }
    public interface IEasyCalExportListener {
        public void showPromptToShareEasyCalData();
    }

    public void setEasyCalDataShareListener(IEasyCalExportListener listener) {
        mListener = listener;
    }
}
