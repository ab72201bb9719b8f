/*
 * Reads the display metrics into static fields and turns five default text-size dimension
 * resources into density-independent integers, also static, so every instance and caller shares
 * the last values computed. The constructor stores the context, then reads the metrics before the
 * defaults because the conversion divides by the stored density. getScreenDensityDpi labels the
 * stored density, and convertDPtoPixel needs a constructed instance for its context.
 */
package com.belnetra.essentials.uidimenconfigsettings;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.belnetra.essentials.CustomControls.R;

public class FontDimensions {

    private static Context mContext = null;
    public static float fDensityDpi = 0.0F;
    public static float fDensity = 0.0F;
    public static int nScrWidth = 0;
    public static int nScrHeight = 0;


    public static int nLabelVeryLargeSize = 0;
    public static int nLabelLargeSize = 0;
    public static int nLabelSize = 0;
    public static int nLabelSmallSize = 0;
    public static int nLabelVerySmallSize = 0;

    public FontDimensions(Context context) {
        mContext = context;
        getScreenMetrics();
        getValuesFromDefaults();
    }

    public void getScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        fDensityDpi = metrics.densityDpi;
        fDensity = metrics.density;
        nScrWidth = metrics.widthPixels;
        nScrHeight = metrics.heightPixels;
    }

    public String getScreenDensityDpi() {
        String resDpi = " " + Float.toString(fDensityDpi) + " - ";
        // Densities are bucketed from highest to lowest: 2.625 with 420 dpi falls into the 2.0
        // branch and returns " 420.0 - xhdpi", and only exactly 1.0 gives mdpi.
        if (fDensity >= 4.0) {
            resDpi = resDpi + "xxxhdpi";
        } else if (fDensity >= 3.0) {
            resDpi = resDpi + "xxhdpi";
        } else if (fDensity >= 2.0) {
            resDpi = resDpi + "xhdpi";
        } else if (fDensity >= 1.5) {
            resDpi = resDpi + "hdpi";
        } else if (fDensity > 1.0) {
            resDpi = resDpi + "tvdpi";
        } else if (fDensity == 1.0) {
            resDpi = resDpi + "mdpi";
        } else {
            resDpi = resDpi + "ldpi";
        }
        return resDpi;
    }

    /**
     * getDimension returns pixels, so dividing by density gives dp, rounded to the nearest whole
     * number: 24px at density 1.5 becomes 16. If fDensity is still 0, the division yields Infinity
     * and Math.round returns Integer.MAX_VALUE.
     */
    public void getValuesFromDefaults() {
        Resources resources = mContext.getResources();
        float density = fDensity;
        float defVLarge = resources.getDimension(R.dimen.label_very_large_text_size);
        float defLarge = mContext.getResources().getDimension(R.dimen.label_large_text_size);
        float defNormal = mContext.getResources().getDimension(R.dimen.label_normal_text_size);
        float defSmall = mContext.getResources().getDimension(R.dimen.label_small_text_size);
        float defVSmall = mContext.getResources().getDimension(R.dimen.label_very_small_text_size);

        nLabelVeryLargeSize = Math.round(defVLarge / density);
        nLabelLargeSize = Math.round(defLarge / density);
        nLabelSize = Math.round(defNormal / density);
        nLabelSmallSize = Math.round(defSmall / density);
        nLabelVerySmallSize = Math.round(defVSmall / density);
    }

    /**
     * The argument is scaled as dip, not sp: 16 at density 2 gives 32.0. mContext is null until a
     * FontDimensions is constructed, so calling this first throws NullPointerException.
     */
    public static float convertDPtoPixel(int sp) {
        Resources r = mContext.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, r.getDisplayMetrics());
        return px;
    }
}
