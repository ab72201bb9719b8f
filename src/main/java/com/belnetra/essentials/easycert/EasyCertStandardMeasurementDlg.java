/*
 * Asks the user to place a standard and start its measurement, showing a description, a caption
 * and a picture of how to load it. The constructor stores the description, standard type and path
 * length, builds the views, picks the caption and picture, then wires OK and Cancel. Each button
 * closes the dialog and reports the choice to the listener set through
 * setStandardMeasurementListener. That listener needs to be set before either button is pressed.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetra.essentials.R;

/**
 * This class contains methods to manage the EasyCert standard measurement prompt.
 *
 */
public class EasyCertStandardMeasurementDlg extends Dialog {

    TextView mTVDescription;
    String mstrDescription,mStrStandardtype,mStrPathLength;
    Button mBtnOK, mBtnCancel;
    ImageView mImgCuvetteImage;
    TextView mTVCaption;
    /**
     * Both buttons share these timestamps, so one debounce window covers OK and Cancel together.
     */
    long mStartTime_Read;
    long mEndTime_Read;
    private Context mContext;

    public EasyCertStandardMeasurementDlg(Context context, String strDecription, String strStandardtype,String strPathLength) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mstrDescription = strDecription;
        mStrStandardtype = strStandardtype;
        mStrPathLength = strPathLength;
        init();
        setDefaults();
        addControlListeners();
    }

    private void init() {
        setContentView(R.layout.easycert_standard_measurement_dlg);
        mTVDescription = (TextView) findViewById(R.id.tvDescription);
        mBtnOK = (Button) findViewById(R.id.btnVistaMeasurementOK);
        mBtnCancel = (Button) findViewById(R.id.btnVistaMeasurementCancel);
        mImgCuvetteImage = (ImageView) findViewById(R.id.easycertcuvetteimageView);
        mTVCaption = (TextView)findViewById(R.id.tvCaption);
    }

    private void addControlListeners() {
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartTime_Read = System.currentTimeMillis();
                // A press within one second of the last click on either button is ignored. For
                // example, OK at 2000 ms followed by Cancel at 2400 ms gives a gap of 400, so
                // Cancel does nothing. The end time is refreshed even on ignored clicks.
                if (mEndTime_Read == 0 || (mStartTime_Read - mEndTime_Read) > 1000) {
                    // dismiss runs before the callback, so the listener runs while this dialog is
                    // already closing.
                    dismiss();
                    mListener.onStandardMeasurement();
                }
                mEndTime_Read = System.currentTimeMillis();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartTime_Read = System.currentTimeMillis();
                if (mEndTime_Read == 0 || (mStartTime_Read - mEndTime_Read) > 1000) {
                    dismiss();
                    mListener.onCancelMeasurement();
                }
                mEndTime_Read = System.currentTimeMillis();
            }
        });
    }

    private void setDefaults() {
        mTVDescription.setText(mstrDescription);
        // The type check ignores case, so Liquid and LIQUID both choose the cuvette pictures. Any
        // other type gets the filter holder picture and the EasyCal caption.
        if(mStrStandardtype.equalsIgnoreCase("liquid")) {
            // The default liquid picture. It stays for 10mm and for any path length not matched
            // below.
            mImgCuvetteImage.setBackground(mContext.getResources().getDrawable(R.drawable.full_sample_at_sphere_side));
            if(mStrPathLength.equalsIgnoreCase("10mm")) {
                mImgCuvetteImage.setBackground(mContext.getResources().getDrawable(R.drawable.full_sample_at_sphere_side));
            }else if(mStrPathLength.equalsIgnoreCase("20mm") || mStrPathLength.equalsIgnoreCase("33mm")) {
                mImgCuvetteImage.setBackground(mContext.getResources().getDrawable(R.drawable.easycert_measurement_20_33));
            }else {
                if (mStrPathLength.equalsIgnoreCase("50mm")) {
                    mImgCuvetteImage.setBackground(mContext.getResources().getDrawable(R.drawable.easycert_measurement_50));
                }
            }
            mTVCaption.setText(mContext.getString(R.string.easycert_validation_test));
        }
        else {
            mTVCaption.setText(mContext.getString(R.string.easycal_validation_test));
            mImgCuvetteImage.setBackground(mContext.getResources().getDrawable(R.drawable.vista_filter_holder));
        }
        // Made visible once a background has been set on every branch.
        mImgCuvetteImage.setVisibility(View.VISIBLE);
    }

    public interface IStandardMeasurementListener {
        public void onStandardMeasurement();
        public void onCancelMeasurement();
    }

    IStandardMeasurementListener mListener;
    public void setStandardMeasurementListener(IStandardMeasurementListener listener)
    {
        mListener = listener;
    }
}
