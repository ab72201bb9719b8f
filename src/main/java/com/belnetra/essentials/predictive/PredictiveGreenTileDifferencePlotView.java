/*
 * Wraps the three-plot control in a layout, sets its label colour and axis titles, and turns a
 * list of prediction records into per-axis values and timestamps that it feeds to the control in
 * the order the control needs.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PredictiveGreenTileDifferencePlotView extends LinearLayout {

	Context mContext;
	PredictiveGreenTileDifferencePlotCtrl mDiffPlotCtrl;

	public PredictiveGreenTileDifferencePlotView(Context context) {
		super(context);

		mContext = context;

		mDiffPlotCtrl = new PredictiveGreenTileDifferencePlotCtrl(context);

		mDiffPlotCtrl.setLabelsColor(Color.BLACK);
		mDiffPlotCtrl.setXGraphYTitle("X");

		mDiffPlotCtrl.setYGraphYTitle("Y");

		mDiffPlotCtrl.setZGraphYTitle("Z");

		LayoutParams prms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mDiffPlotCtrl, prms);
	}
	
	/**
	 * Copies dblVal1, dblVal2 and dblVal3 from each record into the X, Y and Z lists and lngVal1
	 * into the timestamps, then replaces the plotted data.
	 */
	public void addDataLinesForGreenTileTrend(ArrayList<PredictionInfoDetails> greenTileTrendInfo, boolean mBlnFromPredictivePage){

		ArrayList<Double> ArraylstX = new ArrayList<Double>();
		ArrayList<Double> ArraylstY = new ArrayList<Double>();
		ArrayList<Double> ArraylstZ = new ArrayList<Double>();
		
		ArrayList<Long> ArrlstTestTime = new ArrayList<Long>();
		
		
		for (int i = 0; i < greenTileTrendInfo.size(); i++) {
			ArraylstX.add(greenTileTrendInfo.get(i).dblVal1);
			ArraylstY.add(greenTileTrendInfo.get(i).dblVal2);
			ArraylstZ.add(greenTileTrendInfo.get(i).dblVal3);
			
			ArrlstTestTime.add(greenTileTrendInfo.get(i).lngVal1);
		}

		// Clearing first matters because addPointforPlot appends. setTestTime comes after the
		// three addPointforPlot calls because it reads the flag they set.
		mDiffPlotCtrl.clearALL();			
		mDiffPlotCtrl.addPointforPlot(ArraylstX, 0,mBlnFromPredictivePage);
		mDiffPlotCtrl.addPointforPlot(ArraylstY, 1,mBlnFromPredictivePage);
		mDiffPlotCtrl.addPointforPlot(ArraylstZ, 2,mBlnFromPredictivePage);	
		
		mDiffPlotCtrl.setDataPoint();
		mDiffPlotCtrl.setTestTime(ArrlstTestTime);
		
		mDiffPlotCtrl.setRanges();
		mDiffPlotCtrl.RefreshView();
	}
		
	
}
