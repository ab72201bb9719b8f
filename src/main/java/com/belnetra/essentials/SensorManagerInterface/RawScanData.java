/*
 * Holds one scan reading (mode, two PSD counts, distance, index) taken at a gain level, and turns
 * each value into a two-string list of resource label and display text. The gain level chooses the
 * labels: 0 picks the low-gain ones and any other value picks the high-gain ones. A negative mode
 * marks the reading as unavailable, so the getters show N/A or an out-of-range status. The Context
 * is kept only to look up resource strings.
 */
package com.belnetra.essentials.sensormanagerinterface;

import android.content.Context;

import com.belnetra.essentials.R;

import java.util.ArrayList;

public class RawScanData {

    public int mode;
    public long dataPSD1, dataPSD2;
    public double dataDistance, dataIndex;
    public int gainLevel;
    Context mContext;
    public RawScanData(Context context, int gain) {
        // Mode starts at -1, so every getter reports unavailable until a caller stores a mode of
        // zero or more.
        this.mode = -1;
        this.mContext = context;
        this.gainLevel = gain;
        setDefaults();
    }

    private void setDefaults() {
        dataPSD2 = 0;
        dataPSD1 = 0;
        dataDistance = 0;
        dataIndex = 0;

    }

    /**
     * Returns a two-element list: the label, then OK when mode is zero or more, otherwise the
     * out-of-range text.
     */
    public ArrayList<String> getGainStatus() {
        ArrayList<String> strValues = new ArrayList<String>();
        int nLabelID = R.string.diag_adv_Read_HighGain_Status;
        // Only gain 0 counts as low; 1 and any other value fall through to the high-gain label.
        if (gainLevel == 0) {
            nLabelID = R.string.diag_adv_Read_LowGain_Status;
        }
        strValues.add(mContext.getResources().getString(nLabelID));

        nLabelID = R.string.OK;
        if (mode < 0) {
            nLabelID = R.string.IDS_STATUS_OUTOF_RANGE;
        }
        String strStatus = mContext.getResources().getString(nLabelID);

        strValues.add(strStatus);
        return strValues;
    }
    public ArrayList<String> getPSD1() {
        ArrayList<String> strValues = new ArrayList<String>();
        int nLabelID = R.string.diag_adv_Read_HighGain_PSD1;
        if (gainLevel == 0) {
            nLabelID = R.string.diag_adv_Read_LowGain_PSD1;
        }
        strValues.add(mContext.getResources().getString(nLabelID));
        String strPsd1;
        if (mode < 0) {
            strPsd1 = "N/A";
        } else {
            // Formats as a plain decimal integer, for example 1234567 becomes "1234567".
            strPsd1 = String.format("%d", dataPSD1);
        }
        strValues.add(strPsd1);
        return strValues;
    }
    public ArrayList<String> getPSD2() {
        int nLabelID = R.string.diag_adv_Read_HighGain_PSD2;
        ArrayList<String> strValues = new ArrayList<String>();
        if (gainLevel == 0) {
            nLabelID = R.string.diag_adv_Read_LowGain_PSD2;
        }
        strValues.add(mContext.getResources().getString(nLabelID));
        String strPsd1;
        if (mode < 0) {
            strPsd1 = "N/A";
        } else {
            strPsd1 = String.format("%d", dataPSD2);
        }
        strValues.add(strPsd1);
        return strValues;
    }
    public ArrayList<String> getDistance() {
        int nLabelID = R.string.diag_adv_Read_HighGain_Dist;
        ArrayList<String> strValues = new ArrayList<String>();
        if (gainLevel == 0) {
            nLabelID = R.string.diag_adv_Read_LowGain_Dist;
        }
        strValues.add(mContext.getResources().getString(nLabelID));

        String strDistance = "N/A";
        // A valid mode is needed before any distance is shown; otherwise the preset N/A stays.
        if (mode >= 0) {
            // Gain levels other than 1 always show the distance, rounded by %.4f, so 1.23456
            // becomes "1.2346" (the decimal separator follows the default locale).
            if (gainLevel != 1) {
                strDistance = String.format("%.4f", dataDistance);
            } else { // show distance only in range
                // At gain 1 both PSD counts must be at most 14500000; for example, PSD1 = 14600000
                // leaves N/A even with a valid mode.
                if(dataPSD1 <= 14500000L &&
                        dataPSD2 <= 14500000L){
                    strDistance = String.format("%.4f", dataDistance);
                }
            }
        }
        strValues.add(strDistance);
        return strValues;
    }
}
