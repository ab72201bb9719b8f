/*
 * Builds a non-cancelable translucent dialog that shows an image above a text label, and spins the
 * image while the dialog is visible. The constructor assembles the dialog and its vertical layout
 * once, and the setters then restyle the image and label. startProgress shows the dialog and
 * starts an endless rotation. endProgress cancels that rotation and dismisses the dialog. The
 * dialog, image view and animation are shared by the start and end calls, and each call acts only
 * when the dialog's showing state allows it.
 */
package com.belnetra.essentials.waitcursor;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;

/************************************************************************************************//**
 * @file        WaitCursor.java
 * @brief       This file contains the implementation WaitCursor class functionality
 ****************************************************************************************************/

public class WaitCursor {

    private Context mContext;
    private Dialog mHLProgressDlg;
    private ImageView mProgressView;
    private TextView mTxtView;
    private Animation mAnimation;

    /**
     * Creates the wait cursor dialog.
     *
     * @param mContext context of the dialog
     */
    public WaitCursor(Context mContext) {
        this.mContext = mContext;

        mHLProgressDlg = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mHLProgressDlg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mHLProgressDlg.setCanceledOnTouchOutside(false);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind it.
        // The two setCancel calls stop back presses and outside taps from closing the dialog, so
        // only endProgress dismisses it.
        mHLProgressDlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mHLProgressDlg.setCancelable(false);
        mHLProgressDlg.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.dialog_bkg);
        linearLayout.setGravity(Gravity.CENTER);


        // The image has nothing to draw until setBmpResID gives it a background, and setSize can
        // later replace the default layout params it gets from addView.
        mProgressView = new ImageView(mContext);


        linearLayout.addView(mProgressView);

        mTxtView = new TextView(mContext);
        mTxtView.setPadding(5, 8, 5, 5);
        mTxtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(5, 20, 5, 5);
        linearLayout.addView(mTxtView);

        mHLProgressDlg.setContentView(linearLayout);
    }

    /**
     * Sets background bitmap.
     *
     * @param resId resource id of bitmap
     */

    public void setBmpResID(int resId) {
        // The bitmap is set as the background rather than the image content, so it stretches to
        // the view's bounds, such as those given by setSize.
        mProgressView.setBackgroundResource(resId);
    }

    /**
     * Sets text.
     *
     * @param txt text to display
     */
    public void setText(String txt) {
        mTxtView.setText(txt);
    }

    /**
     * Sets text color.
     *
     * @param color color to display
     */
    public void setTextColor(int color) {
        mTxtView.setTextColor(color);
    }

    /**
     * Sets text size.
     *
     * @param size size of text
     */
    public void setTextSize(float size) {
        // The size is in raw pixels, not scaled pixels, so it ignores screen density and the
        // user's font scale. For example, 24 gives 24 physical pixels on every device.
        mTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Sets size of wait cursor.
     *
     * @param w size
     * @param h size
     */
    public void setSize(int w, int h) {
        // w and h are in pixels. The layout and window wrap their content, so the dialog grows or
        // shrinks with these values.
        mProgressView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
    }

    /**
     * Shows wait cursor dialog
     */
    public void startProgress() {

        // The isShowing guard makes repeated calls harmless: a second call while shown neither
        // reshows the dialog nor stacks a second animation.
        if (!mHLProgressDlg.isShowing()) {
            /*Show progress dialog*/
            mHLProgressDlg.show();

            // The pivot at 0.5 of the view's own width and height spins the image about its
            // centre. Turning 360 degrees every 1500 ms with a linear interpolator gives a steady
            // 240 degrees per second.
            mAnimation = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setInterpolator(new LinearInterpolator());
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setDuration(1500);
            mProgressView.startAnimation(mAnimation);

        }
    }

    /**
     * Ends wait cursor dialog.
     */
    public void endProgress() {

        if (mHLProgressDlg.isShowing()) {
            // Cancelling stops the endless rotation before the dialog closes. A later
            // startProgress then builds a fresh animation.
            if (mAnimation != null) mAnimation.cancel();
            mHLProgressDlg.dismiss();
        }
    }
}
