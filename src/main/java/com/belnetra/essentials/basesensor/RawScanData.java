/*
 * Holds one raw sensor reading (two PSD counts, a distance and an index) for one gain level and
 * turns it into label/value string pairs for display. Each getter returns a two-entry list: a
 * localized label chosen by gainLevel (0 picks the low-gain resource, any other value the
 * high-gain one), then a value. The value reads "N/A" while mode is negative. Callers fill mode
 * and the data fields directly after construction, and the getters read them at call time.
 */
package com.belnetra.essentials.basesensor;

import android.content.Context;

import java.util.ArrayList;

public class RawScanData {
    // mode < 0 -> out of range
    public int mode = -1;
    public long dataPSD1, dataPSD2;
    public double dataDistance, dataIndex;
    public int gainLevel=-1;
    Context mContext;
    /**
     * Mode keeps its initial -1, so every getter reports out of range until a caller assigns a
     * non-negative mode.
     */
    public RawScanData(Context context, int gainLevel) {
        mContext = context;
        this.gainLevel = gainLevel;
        setDefaults();
    }

    private void setDefaults(){
        dataPSD2 = 0;
        dataPSD1 = 0 ;
        dataDistance = 0;
        dataIndex = 0;
    }

    public ArrayList<String> getGainStatus(){
        ArrayList<String> infoList = new ArrayList<>();
        int str_id = gainLevel==0? R.string.diag_adv_Read_LowGain_Status : R.string.diag_adv_Read_HighGain_Status;
        infoList.add(mContext.getResources().getString(str_id));
        // The second entry is a status word rather than a number: the out-of-range label for
        // negative mode, otherwise the OK text.
        str_id = mode<0? R.string.label_OutRange : R.string.OK;
        infoList.add(mContext.getResources().getString(str_id));
        return infoList;
    }
    public ArrayList<String> getPSD1(){
        ArrayList<String> infoList = new ArrayList<>();
        int str_id = gainLevel==0? R.string.diag_adv_Read_LowGain_PSD1 : R.string.diag_adv_Read_HighGain_PSD1;
        infoList.add(mContext.getResources().getString(str_id));
        // The %d pattern prints the long count unscaled, for example 1234567 gives "1234567".
        infoList.add(mode<0? "N/A" : String.format("%d", dataPSD1));
        return infoList;
    }
    public ArrayList<String> getPSD2(){
        ArrayList<String> infoList = new ArrayList<>();
        int str_id = gainLevel ==0? R.string.diag_adv_Read_LowGain_PSD2 : R.string.diag_adv_Read_HighGain_PSD2;
        infoList.add(mContext.getResources().getString(str_id));
        infoList.add(mode<0? "N/A" : String.format("%d", dataPSD2));
        return infoList;
    }
    public ArrayList<String> getDistance(){
        ArrayList<String> infoList = new ArrayList<>();
        int str_id = gainLevel ==0? R.string.diag_adv_Read_LowGain_Dist : R.string.diag_adv_Read_HighGain_Dist;
        infoList.add(mContext.getResources().getString(str_id));
        // A negative mode wins over everything. With mode 0 and gainLevel 1, a dataPSD1 of
        // 15000000 still yields "N/A" because it passes the limit. Gain 0 ignores the limit.
        if(mode < 0)
            infoList.add("N/A");
        else {
            // high gain distance is not shown once either PSD reading exceeds the limit
            if(gainLevel ==1 && (dataPSD1 > 14500000 || dataPSD2 > 14500000))
                infoList.add("N/A");
            else {
                // The distance is printed with four decimals in the default locale, for example
                // 12.3 becomes "12.3000".
                if (gainLevel == 0)
                    infoList.add(String.format("%.4f", dataDistance));
                else
                    infoList.add(String.format("%.4f", dataDistance));
            }
        }
        return infoList;
    }
}
