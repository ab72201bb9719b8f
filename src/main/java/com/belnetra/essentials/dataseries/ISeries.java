/*
 * Contract for a data series: points are added, changed and removed by list index, bounds are read
 * through the min/max getters, and name, color, draw, dotted and legend settings are exposed.
 */
package com.belnetra.essentials.dataseries;

import java.util.ArrayList;

public interface ISeries {
    void add(float x, float y);

    void remove(int pointIndex);

    void update(int pointIndex, float x, float y);

    void update(String pointId, int shapeColor);

    ArrayList<DataPointInfo> getDataPoints();

    float getXMax();
    float getYMax();
    float getXMin();
    float getYMin();

    void clearAll();

    String getSeriesName();

    String getChartType();

    void setSeriesName(String seriesName);

    void setColor(int color);

    int getColor();

    void setDrawStatus(boolean enableDraw);

    boolean getDrawStatus();

    void enableDottedType(boolean status);

    boolean isDottedType();
    boolean getAddtoLegendStatus();

}
