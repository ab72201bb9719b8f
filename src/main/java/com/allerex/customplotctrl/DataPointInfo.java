/*
 * Describes a clicked point: its coordinates, control, and series and point indexes.
 */
package com.allerex.customplotctrl;

public class DataPointInfo {

	public float x;
	public float y;
	public GraphCtrl ctrl;
	public int seriesIndex;
	public int pointIndex;
}
