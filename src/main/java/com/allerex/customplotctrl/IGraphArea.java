/*
 * Callbacks for touches on the graph area and for clicked data points.
 */
package com.allerex.customplotctrl;

public interface IGraphArea {

	public void onTouchGraph(float X,float Y);
	public void onClick(DataPointInfo pointinfo);
}
