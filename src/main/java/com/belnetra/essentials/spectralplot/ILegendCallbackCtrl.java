/*
 * Receives legend paging events that SpecPlotCtrl forwards: previous, next and page count.
 */
package com.belnetra.essentials.spectralplot;

/** @exclude */
public interface ILegendCallbackCtrl 
{
	public void onLegendPrevClick();
	public void onLegendNextClick();
	public void savePageCount(int count);
}
