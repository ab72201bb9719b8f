/*
 * Callback that receives one row number together with its list of cell data.
 */
package com.belnetra.essentials.datagridcontrol;

import java.util.ArrayList;

public interface IAsyncRowFillCallback {

    public void FillRowData(int rowNum, ArrayList<CellData> arCellProps);
}
