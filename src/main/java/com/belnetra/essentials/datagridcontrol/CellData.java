/*
 * Mutable display state for one grid cell: its text plus text and background colors, with defaults
 * set on construction.
 */
package com.belnetra.essentials.datagridcontrol;

import android.graphics.Color;

public class CellData {

    public int cellTextColor = -1;
    public int cellBkgColor = -1;
    public String cellText = "";

    /**
     * Replaces the -1 field initializers with grey text on a white background, so a new cell is
     * drawable without further setup.
     */
    public CellData(){
        cellTextColor = Color.parseColor("#5D5D5D");
        cellBkgColor = Color.rgb(255, 255, 255);

    }

    public void setCellText(String cellText){
        this.cellText = cellText;
    }

    public void setCellTextColor(int cellTextColor){
        this.cellTextColor = cellTextColor;
    }

    public void setCellBackgroundColor(int cellBkgColor){
        this.cellBkgColor = cellBkgColor;
    }

}
