/*
 * Asks the user to confirm or cancel a standard measurement and reports the choice to a listener.
 * Both buttons share one pair of timestamps, so a press on either button within a second of the
 * last press is ignored. setStandardMeasurementListener must be called before either button is
 * pressed, because both handlers call the listener without a null check.
 */
package com.belnetra.essentials.easycal;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.R;

public class EasyCalStandardMeasurementDlg extends Dialog {

    Context mContext;
    Button mBtnOK;
    Button mBtnCancel;
    TextView mTVDescription;
    IStandardMeasurementListener mListener;
    String mstrDescription;
    long mStartTime_Read;
    /**
     * Zero until the first press, which is why the first press always passes the time check.
     */
    long mEndTime_Read;

    public EasyCalStandardMeasurementDlg(Context context, String msg) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mstrDescription = msg;
        init();
        addControlListeners();
    }

    private void init() {

        setContentView(R.layout.easycal_standard_measurement_dlg);
        mTVDescription = findViewById(R.id.tvDescription);
        mBtnOK = findViewById(R.id.btnMeasurementOK);
        mBtnCancel = findViewById(R.id.btnMeasurementCancel);

        mTVDescription.setText(mstrDescription);
    }

    private void addControlListeners() {

        // Clicks within one second of the previous click are ignored
        mBtnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mStartTime_Read = System.currentTimeMillis();
                // Every press moves the end time forward, even an ignored one. For example, a
                // press at 0 ms acts; a press at 600 ms is ignored but sets the end time to 600; a
                // press at 1500 ms is then also ignored, because the 900 ms gap is not over 1000.
                if (mEndTime_Read == 0 || (mStartTime_Read - mEndTime_Read > 1000)) {
                    dismiss();
                    mListener.onStandardMeasurement();
                }
                mEndTime_Read = System.currentTimeMillis();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mStartTime_Read = System.currentTimeMillis();
                if (mEndTime_Read == 0 || (mStartTime_Read - mEndTime_Read  > 1000)) {
                    dismiss();
                    mListener.onCancelMeasurement();
                }
                mEndTime_Read = System.currentTimeMillis();
            }
        });
    }

    public interface IStandardMeasurementListener {
        void onStandardMeasurement();
        void onCancelMeasurement();
    }

    public void setStandardMeasurementListener(IStandardMeasurementListener listener) {
        mListener = listener;
    }
}
