/*
 * Contract for a plottable series. It adds, removes and updates points by position, recolors a
 * point by ID, reports its name, chart type and bounds, and carries the draw, legend and dotted
 * flags.
 */
package com.allerex.dataseries;

import java.util.ArrayList;

public interface ISeries {

	void add(float x, float y);

	ArrayList<DataPointInfo> getDataPoints();

	void remove(int index);

	void update(int pos, float x, float y);

	void update(String pointID, int color);
	void clearAll();

	String getSeriesName();

	String getChartType();

	boolean getAddtoLegendStatus();

	void setColor(int color);

	int getColor();

	void setDrawStatus(boolean status);

	boolean getDrawStatus();

	void setSeriesName(String name);

	float getXMax();

	float getYMax();

	float getXMin();

	float getYMin();
	void enableDottedType(boolean iEnable);
	boolean isDottedType();

}
