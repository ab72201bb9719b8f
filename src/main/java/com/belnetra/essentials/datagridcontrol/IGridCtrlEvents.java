/*
 * Click and long-click handlers for header cells, each returning a boolean.
 */
package com.belnetra.essentials.datagridcontrol;

import android.view.View;

public interface IGridCtrlEvents {
    boolean OnClickHeaderCell(int cellRow, String cellValue, View view);
    boolean OnLongClickHeaderCell(int cellRow, String cellValue, View view);
}
