/*
 * Holds a point's coordinates, its series and point indices, and its owning graph.
 */
package com.belnetra.essentials.customplotctrl;

public class DataPointInfo
{
	public float x,y;
	public int seriesIndex,pointIndex;
	public GraphCtrl ctrl;
}
