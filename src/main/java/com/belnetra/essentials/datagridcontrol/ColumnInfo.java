/*
 * Public, mutable per-column settings for the grid: column type, width, alignment, colors and
 * name.
 */
package com.belnetra.essentials.datagridcontrol;

import android.view.Gravity;

public class ColumnInfo {

    public enum ColumnType{
        COLTYPE_EDITTEXT,
        COLTYPE_READONLY,
        COLTYPE_COLORFILL,
        COLTYPE_FIXED,
        COLTYPE_FIXED_WITH_CONTEXT_MENU
    }

    /**
     * Both colors stay -1 unless assigned, unlike CellData, whose constructor overwrites its -1
     * defaults.
     */
    public int colBkgColor = -1;
    public int cellTextColor = -1;
    public int width = 50;
    public ColumnType type = ColumnType.COLTYPE_READONLY;
    public int alignment = Gravity.CENTER;
    public String colName = "";

}
