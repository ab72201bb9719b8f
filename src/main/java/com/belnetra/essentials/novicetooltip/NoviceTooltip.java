/*
 * Shows a short-lived HTML tooltip dialog at the screen's bottom-end corner when novice mode is on
 * in shared preferences. show replaces any visible tooltip, renders content with images looked up
 * by name in the static mImages table, and starts a background timer that posts a dismiss to
 * mHandler after mNoviceTime ms. mDialog, mContent and the position fields are static, so all
 * instances share them, and passing null content shows the last text again.
 */
package com.belnetra.essentials.novicetooltip;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;

import java.util.Hashtable;

public class NoviceTooltip {

    private Context mContext;
    /**
     * Bound to the constructing thread's looper; the timer posts its dismiss here, so dialog calls
     * stay on that thread.
     */
    private Handler mHandler = new Handler();
    private static Dialog mDialog;
    private int mNoviceTime = 3000;
    public static String mContent;
    public static int mXpos;
    public static int mYpos;
    /**
     * Maps img source names in the HTML to drawable resource ids, read by NoviceImageGetter.
     */
    public static Hashtable<String, Integer> mImages = new Hashtable<String, Integer>();

    public NoviceTooltip(Context context) {
        mContext = context;
    }

    /**
     * specify the time(in milliseconds) to dismiss the dialog
     * @param context
     * @param milliSecs
     */
    public NoviceTooltip(Context context, int milliSecs) {
        mContext = context;
        mNoviceTime = milliSecs;
    }

    public void show(String content) {
        if (!isNoviceEnable(mContext))
            return;
        // Null content reuses the stored text; if none was ever stored, nothing is shown.
        if (content == null) {
            if (mContent == null)
                return;
        } else
            mContent = content;

        if (mDialog != null) {
            if (mDialog.isShowing()) {
                // The old dialog's window animation is switched to Animation_CLEAR before
                // dismissing, so its exit uses that style rather than the novice one.
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.windowAnimations = R.style.Animation_CLEAR;
                mDialog.getWindow().setAttributes(params);
                mDialog.dismiss();
                mDialog = null;
            }
        }

        mDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the tooltip reach windows behind it.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mDialog.getWindow().getAttributes().gravity =  Gravity.BOTTOM | Gravity.END;
        mDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_NOVICE;
        mDialog.setContentView(R.layout.novice_content);
        // With gravity BOTTOM | END, x=15 and y=60 are offsets in from that corner.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.x = 15;
        lp.y = 60;

        TextView text = (TextView) mDialog.findViewById(R.id.novice_content);
        text.setText(Html.fromHtml(mContent, new NoviceImageGetter(), null));

        mDialog.show();
        setNoviceTimer(mDialog);
    }

    private class NoviceImageGetter implements Html.ImageGetter {

        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            try {
                // An unknown source makes get return null, unboxing throws, and the catch leaves
                // the drawable null.
                int imageId = mImages.get(source);
                drawable = mContext.getResources().getDrawable(imageId);
            } catch (Exception ex) {

            }

            return drawable;
        }
    };

    public class NoviceThread {
        private Dialog mNoviceDialog;

        public NoviceThread(Dialog dialog) {
            mNoviceDialog = dialog;
        }

        /**
         * Each timer holds its own dialog and dismisses it only if still showing, so an old timer
         * never closes a newer tooltip.
         */
        public void start() {
            new Thread(new Runnable() {
                public void run() {

                    try {
                        Thread.sleep(mNoviceTime);
                        mHandler.post(new Runnable() {
                            public void run() {
                                if (mNoviceDialog != null) {
                                    if (mNoviceDialog.isShowing()) {
                                        mNoviceDialog.dismiss();
                                    }
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Acts on the shared static dialog, whichever instance last showed it.
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    private void setNoviceTimer(Dialog dialog) {
        NoviceThread Thread = new NoviceThread(dialog);
        Thread.start();
    }

    public static boolean isNoviceEnable(Context context) {
        SharedPreferences noviceData = context.getSharedPreferences("KEY_NOVICE",Context.MODE_PRIVATE);
        // Defaults to false, so tooltips stay hidden until setNoviceEnable(true) is called.
        return noviceData.getBoolean("VALUE_NOVICE", false);
    }

    public static void setNoviceEnable(Context context, boolean enable) {
        SharedPreferences noviceData = context.getSharedPreferences("KEY_NOVICE",Context.MODE_PRIVATE);
        // clear() removes every key in the KEY_NOVICE file before the flag is written; commit
        // writes synchronously.
        SharedPreferences.Editor editor = noviceData.edit().clear();
        editor.putBoolean("VALUE_NOVICE", enable);
        editor.commit();
    }

}
