/*
 * Receives graph-area events: a data point on click, and raw touch coordinates.
 */
package com.belnetra.essentials.customplotctrl;

public interface IGraphArea 
{
	public void onClick(DataPointInfo dataPoint);
	public void onTouchGraph(float x,float y);
}
