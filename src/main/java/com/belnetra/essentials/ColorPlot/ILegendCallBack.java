/*
 * Callbacks for legend paging: moving to the next or previous page, and storing the page count.
 */
package com.belnetra.essentials.colorplot;

public interface ILegendCallBack {
    void onLegendNext(boolean bValue);
    void onLegendPrevious(boolean bValue);
    void savePageCount( int count );
}
