/*
 * Keeps one saved landscape setting and applies it by broadcasting an intent to a fixed package.
 * initOrientation only loads the stored value into the static mStatus. changeOrientation sets the
 * value, sends the matching broadcast, logs the change and then saves it. The static mContext is
 * shared by all calls, and updateOrientation reads it, so a context must be set before that method
 * runs.
 */
package com.belnetra.essentials.orientation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belnetra.essentials.R;
import com.belnetra.essentials.logrecorder.LogRecorder;

public class ScreenOrientation {
    private static boolean mStatus;
    private static Context mContext;

    public static void initOrientation(Context context){
        mContext = context;
        SharedPreferences pref = context.getSharedPreferences("SCREEN_ORIENTATION", Context.MODE_PRIVATE);
        // When nothing is stored, this falls back to the current mStatus, which is false on first
        // use in a process.
        mStatus = pref.getBoolean("Orientation", mStatus);
    }
    public static void changeOrientation(Context context, boolean status){
        mContext = context; mStatus = status;
        updateOrientation();
        SharedPreferences pref = mContext.getSharedPreferences("SCREEN_ORIENTATION", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is saved before this method returns.
        SharedPreferences.Editor edit = pref.edit(); edit.putBoolean("Orientation", mStatus); edit.commit();
    }

    public static boolean getOrientation(){
        return mStatus;
    }

    private static void updateOrientation() {
        // True selects reverse landscape; false, including the first-use default, selects
        // landscape.
        if (mStatus) { setReverseLandscape(mContext); }
        else {setLandscape(mContext);}
    }

    private static void setLandscape(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.belnetra.homescreen.SET_LANDSCAPE").setPackage("com.belnetra.homescreen");
        context.sendBroadcast(intent);
        LogRecorder.logRecord(context.getResources().getString(R.string.app_screen_orientation_landscape));
    }
    private static void setReverseLandscape(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.belnetra.homescreen.SET_REVERSE_LANDSCAPE").setPackage("com.belnetra.homescreen");
        context.sendBroadcast(intent);
        LogRecorder.logRecord(context.getResources().getString(R.string.app_screen_orientation_landscape_reverse));
    }

}
