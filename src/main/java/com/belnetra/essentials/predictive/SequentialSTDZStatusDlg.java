/*
 * Shows the progress of a sequential standardization as two status images and a message. The state
 * is chosen once, from the count passed to the constructor. The constructor inflates the layout
 * and binds the views before it applies that state, because updateSTDZStatus needs the bound
 * views.
 */
package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetra.essentials.R;

public class SequentialSTDZStatusDlg extends Dialog{
    Context mContext;
    int mCount = 0;

    TextView tvSTDZStatusMsg;
    ImageView imgTTRANNOHAZE, imgTTRANHAZE;

    public SequentialSTDZStatusDlg(Context context, int count) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        mCount = count;
        init();
        updateSTDZStatus();
    }

    private void init() {
        setContentView(R.layout.sequential_stdz_status_dlg);
        imgTTRANNOHAZE = (ImageView)findViewById(R.id.img1);
        imgTTRANHAZE = (ImageView)findViewById(R.id.img2);
        tvSTDZStatusMsg = (TextView)findViewById(R.id.tvSTDZStatusmessage);
    }

    /**
     * Maps the count to a display state. A count of 0 shows only the first image with the wait
     * message. A count of 1 shows both images with the success message. Any other value, negatives
     * included, hides both images and keeps the wait message.
     */
    private void updateSTDZStatus() {
        if(mCount == 0) {
            imgTTRANNOHAZE.setVisibility(View.VISIBLE);
            imgTTRANHAZE.setVisibility(View.INVISIBLE);
            tvSTDZStatusMsg.setText(mContext.getString(R.string.INIT_DATA_SEQUENTIAL_STDZ_WAIT_MSG));
        }  else if(mCount == 1) {
            imgTTRANNOHAZE.setVisibility(View.VISIBLE);
            imgTTRANHAZE.setVisibility(View.VISIBLE);
            tvSTDZStatusMsg.setText(mContext.getString(R.string.INIT_DATA_SEQUENTIAL_STDZ_SUCCESS_MSG));
        } else {
            imgTTRANNOHAZE.setVisibility(View.INVISIBLE);
            imgTTRANHAZE.setVisibility(View.INVISIBLE);
            tvSTDZStatusMsg.setText(mContext.getString(R.string.INIT_DATA_SEQUENTIAL_STDZ_WAIT_MSG));
        }
    }
}
