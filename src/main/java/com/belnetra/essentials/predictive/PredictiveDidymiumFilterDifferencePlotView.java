/*
 * Builds the two-chart control with black labels and 430 nm and 570 nm axis titles, and fills it
 * to the full size of this layout. It converts a list of PredictionInfoDetails into the separate
 * value and time lists that the control expects, then drives the control's required call sequence.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.belnetra.essentials.R;

import java.util.ArrayList;

public class PredictiveDidymiumFilterDifferencePlotView extends LinearLayout {

	Context mContext;
	PredictiveDidymiumFilterDifferencePlotCtrl mDiffPlotCtrl;

	public PredictiveDidymiumFilterDifferencePlotView(Context context) {
		super(context);
		mContext = context;

		mDiffPlotCtrl = new PredictiveDidymiumFilterDifferencePlotCtrl(mContext);
		mDiffPlotCtrl.setLabelsColor(Color.BLACK);
		mDiffPlotCtrl.set430nmGraphYTitle(mContext.getString(R.string.predictive_Spec430));
		mDiffPlotCtrl.set570nmGraphYTitle(mContext.getString(R.string.predictive_Spec570));

		LayoutParams mLayoutParametrs = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mDiffPlotCtrl, mLayoutParametrs);
	}

	/**
	 * dblVal1 feeds the 430 nm chart, dblVal2 the 570 nm chart and lngVal1 the test times.
	 * setRanges must come after the points are added, because it reads each line series' minimum
	 * and maximum.
	 */
	public void addDataLinesForDidymiumFilterTrend(ArrayList<PredictionInfoDetails> predictionInfo, boolean isPredictivePage) {
		final ArrayList<Double> Arr430nmPoints = new ArrayList<Double>();
		final ArrayList<Double> Arr570nmPoints = new ArrayList<Double>();
		final ArrayList<Long> ArrTestTime = new ArrayList<Long>();

		for(int i=0; i<predictionInfo.size(); i++) {
			Arr430nmPoints.add(predictionInfo.get(i).dblVal1);
			Arr570nmPoints.add(predictionInfo.get(i).dblVal2);
			ArrTestTime.add(predictionInfo.get(i).lngVal1);
		}

		mDiffPlotCtrl.clearALL();
		mDiffPlotCtrl.addPointforPlot(Arr430nmPoints, 0, isPredictivePage);
		mDiffPlotCtrl.addPointforPlot(Arr570nmPoints, 1, isPredictivePage);
		mDiffPlotCtrl.setDataPoint();
		mDiffPlotCtrl.setTestTime(ArrTestTime);
		mDiffPlotCtrl.setRanges();
		mDiffPlotCtrl.RefreshView();
	}
}
