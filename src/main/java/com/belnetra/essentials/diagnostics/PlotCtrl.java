/*
 * Wraps a GraphCtrl in a LinearLayout that fills it, and sets labels, panning, pinch zoom and grid
 * lines once in the constructor. Most setters pass their value straight to the graph. Line width,
 * line color, caption and series name are instead stored here and read only when setDataSeries
 * builds a new LineSeries, so they must be set before that call. Each setDataSeries call adds one
 * more series and then redraws. getMaxValue and getMinValue only scan an array and never touch the
 * graph.
 */
package com.belnetra.essentials.diagnostics;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.dataseries.LineSeries;

public class PlotCtrl extends LinearLayout {
	Context mContext;
    /**
     * Field initializers run after super(context), so getContext() already returns the
     * constructor's context at this point.
     */
    GraphCtrl mGraphctrl = new GraphCtrl(getContext());

    private int mLineWidth = 2;
    private String mstrSeriesName = "";

    /**
     * Like line width and series name, these are read only in setDataSeries, so changing them does
     * not alter series already added.
     */
    int mColor = Color.BLACK;
    String mStrCaption = "";

    public PlotCtrl(Context context) {
        super(context);
        mContext = context;

        addView(mGraphctrl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGraphctrl.setYLabelsCount(7);
        mGraphctrl.setXLabelsCount(9);
        mGraphctrl.setEnablePaning(true);
        mGraphctrl.setEnablePinchZoom(true);
        mGraphctrl.setEnableXAxisPaning(true);
        mGraphctrl.setEnableYAxisPaning(true);
        mGraphctrl.checkPanLimits(true);
        mGraphctrl.setEnableLegendPanel(false);
        mGraphctrl.setXAxisLabelDigitPrecision(0);
        setAxisColor(Color.rgb(72, 72, 119));
        mGraphctrl.setEnableGridLines(true);
        mGraphctrl.setEnableXAxisGridLinew(true);
        mGraphctrl.setEnableYAxisGridLinew(true);
        mGraphctrl.setGridLineColor(Color.rgb(200, 200, 200));
    }

    public void setXAxisLabelDigitPrecision(int iDigitPrecision) {
        mGraphctrl.setXAxisLabelDigitPrecision(iDigitPrecision);
    }

    public void setYAxisLabelDigitPrecision(int iDigitPrecision) {
        mGraphctrl.setYAxisLabelDigitPrecision(iDigitPrecision);
    }

    public void setXAxisTitle(String strTitle) {
        mGraphctrl.setXAxisTitle(strTitle);
    }

    public void setYAxisTitle(String strTitle) {
        mGraphctrl.setYAxisTitle(strTitle);
    }

    /**
     * Gives both axes the same label color; the constructor uses it to set the default.
     */
    public void setAxisColor(int iColor) {
        mGraphctrl.setXAxisLabelColor(iColor);
        mGraphctrl.setYAxisLabelColor(iColor);
    }

    public void setLineWidth(int iLineWidth) {
        mLineWidth = iLineWidth;
    }

    public void setXAxisLabelCount(int iCount) {
        mGraphctrl.setXLabelsCount(iCount);
    }

    public void setYAxisLabelCount(int iCount) {
        mGraphctrl.setYLabelsCount(iCount);
    }

    public void setXAxisMin(double dblXMin) {
        mGraphctrl.setXAxisMin(dblXMin);
    }

    public void setXAxisMax(double dblXMax) {
        mGraphctrl.setXAxisMax(dblXMax);
    }

    public void setYAxisMin(double dblYMin) {
        mGraphctrl.setYAxisMin(dblYMin);
    }

    public void setYAxisMax(double dblYMax) {
        mGraphctrl.setYAxisMax(dblYMax);
    }

    public void resetPannedCoordinates() {
        mGraphctrl.resetPannedCoordinates();
    }

    public void refreshView() {
        mGraphctrl.refreshView();
    }

    public void clearAll() {
        mGraphctrl.clearAll();
    }

    /**
     * Takes max before min and passes both through unchanged, unlike setYAxisRange.
     */
    public void setXAxisRange(double dblMax, double dblMin) {
        setXAxisMax(dblMax);
        setXAxisMin(dblMin);
    }

    public void setYAxisRange(double dblMax, double dblMin) {
        // Pads the Y range by 1% of its span on each side, so max 200 and min 100 become 201 and
        // 99.
        double dblExtraRange = (dblMax - dblMin) * 1.0 / 100.0;
        setYAxisMax(dblMax + dblExtraRange);
        setYAxisMin(dblMin - dblExtraRange);
    }

    public void setSeriesName(String strSeriesName) {
        mstrSeriesName = strSeriesName;
    }

    public void setDataSeries(double[] nXData, double[] dblYData) {
        LineSeries lsPlotData = new LineSeries(mStrCaption, getContext());
        lsPlotData.setColor(mColor);
        lsPlotData.setLineWidth(mLineWidth);
        // Loops over nXData's length, so dblYData needs at least as many entries; each value is
        // narrowed to float.
        for (int i = 0; i < nXData.length; i++)
            lsPlotData.add((float) nXData[i], (float) dblYData[i]);

        // The index that addDataSeries returns identifies the new series, so the stored name is
        // attached to that series only.
        int iDataIndex = mGraphctrl.addDataSeries(lsPlotData);
        mGraphctrl.setSeriesName(iDataIndex, mstrSeriesName);
        refreshView();
    }

    public void setLineColor(int iColor) {
        mColor = iColor;
    }

    public void setCaption(String strCaption) {
        mStrCaption = strCaption;
    }

    /**
     * Delegates to setXAxisTitle.
     */
    public void setXAxisTile(String strXAxisTitle) {
        setXAxisTitle(strXAxisTitle);
    }

    public void setYAxisTile(String strYAxisTitle) {
        setYAxisTitle(strYAxisTitle);
    }

    /**
     * Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException.
     */
    public double getMaxValue(double[] numbers) {
        double maxValue = numbers[0];
        for (int i = 0; i < numbers.length; i++) {
            if (maxValue < numbers[i]) {
                maxValue = numbers[i];
            }
        }
        return maxValue;
    }

    /**
     * Works like getMaxValue with the comparison reversed and has the same non-empty requirement.
     */
    public double getMinValue(double[] numbers) {
        double minValue = numbers[0];
        for (int i = 0; i < numbers.length; i++) {
            if (minValue > numbers[i]) {
                minValue = numbers[i];
            }
        }
        return minValue;
    }
}
