/*
 * Draws trend charts of prediction records inside a LinearLayout whose single child is a
 * PredictivePlotCtrl that fills it. Each public addDataLines method clears the control, copies one
 * to three value fields of every record into arrays, and derives axis bounds from their extremes
 * padded by 10%. It then calls configPredictivePlot for titles, bounds and tick range, adds one
 * series per value field, and refreshes the view. An empty record list gets fixed default axes and
 * no series instead. Each call that has data replaces mData, which then holds the handle returned
 * by the last series added.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.widget.LinearLayout;

import com.belnetra.essentials.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PredictivePlotView extends LinearLayout
{
	/**
	 * The only child view; every method here sends its chart settings and series to it.
	 */
	PredictivePlotCtrl mPredictivePlotCtrl;
	Context mContext = null;
	class Data
	{
		String appUid;
		double plotCtrlUid;
	}
	/**
	 * Replaced on each call that has data, then set from the control's addSampleSeries return
	 * value.
	 */
	Data mData  = new Data();
	/**
	 * Adds the control with MATCH_PARENT in both directions so it fills this layout, then sets the
	 * axis colour and a line width of 2.
	 */
	public PredictivePlotView(Context context) 
	{
		super(context);
		mPredictivePlotCtrl = new PredictivePlotCtrl(getContext());
		mContext = context;
		addView(mPredictivePlotCtrl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mPredictivePlotCtrl.setAxesColor(Color.rgb(72, 72, 119));
		mPredictivePlotCtrl.setLineWidth(2);
	}
	
	// Method to add the data
	public void addDataLinesForRepeatabilityTrend(ArrayList<PredictionInfoDetails> mPredictionInfoData, int plotType, boolean blnFromPredictivePage)
	{
		// Clearing first makes each call redraw from scratch instead of stacking on earlier
		// series.
		mPredictivePlotCtrl.clearAll();
		if(mPredictionInfoData.size() > 0)
		{
			// Y comes from dblVal1, and the per-point long handed to the control is lngVal1 of the
			// same record.
			double arrDataY[] = new double[mPredictionInfoData.size()];
			double arrDataX[] = new double[mPredictionInfoData.size()];
			
			long arrDataSpecName[] = new long[mPredictionInfoData.size()];
			
			for(int i = 0; i < mPredictionInfoData.size(); i++)
			{			
				arrDataY[i] = mPredictionInfoData.get(i).dblVal1;
				arrDataSpecName[i] = mPredictionInfoData.get(i).lngVal1;
			}
			mData = new Data();
			
			for(int i = 0;i < arrDataX.length;i++)
				arrDataX[i] = i+1;
			double maxY = getMaxValue(arrDataY);
			double minY = getMinValue(arrDataY);
			double maxX = mPredictionInfoData.size();
			// Pads each Y bound by 10% of its own value: values 2.0 to 5.0 give a Y axis from 1.8
			// to 5.5.
			maxY = maxY + 0.1 * maxY;
			minY =  minY - 0.1 * minY;
			// With one record, maxX would equal minX (1). Widening it to 2 keeps the X axis
			// non-empty and gives range 1 instead of 0. With 5 records, maxX is 5 and range is 4.
			if(maxX == 1)
				maxX = maxX + 1;
			int range = (int)maxX - 1;
			int distinctValues = calculateRange(arrDataY);
			configPredictivePlot(plotType, range, distinctValues, maxX, 1, maxY, minY, blnFromPredictivePage);
			// formDataPointSeries places the points at x = 1..n, which matches the X axis running
			// from 1 to maxX.
			mData.plotCtrlUid =  mPredictivePlotCtrl.addSampleSeries(formDataPointSeries(arrDataY), Color.rgb(255,0,0), "Sample", plotType, blnFromPredictivePage, 0, arrDataSpecName);
		}
		else
		{
			// Empty input gets default bounds of 0 to 100 on both axes, a tick range of 10, and no
			// series.
			configPredictivePlot(plotType, 10, 10, 100, 0, 100, 0, blnFromPredictivePage);
		}
		// Runs on both branches so the cleared or rebuilt chart is redrawn.
		mPredictivePlotCtrl.refreshView();
	}
	
	/**
	 * Follows the same steps as the repeatability trend; only the plotType passed by the caller
	 * differs, and that picks the titles in configPredictivePlot.
	 */
	public void addDataLinesForHazeTestTrend(ArrayList<PredictionInfoDetails> mPredictionInfoData, int plotType, boolean blnFromPredictivePage)
	{
		mPredictivePlotCtrl.clearAll();
		if(mPredictionInfoData.size() > 0)
		{
			double arrDataY[] = new double[mPredictionInfoData.size()];
			double arrDataX[] = new double[mPredictionInfoData.size()];
			
			long arrDataSpecName[] = new long[mPredictionInfoData.size()];
			
			for(int i = 0; i < mPredictionInfoData.size(); i++)
			{			
				arrDataY[i] = mPredictionInfoData.get(i).dblVal1;
				arrDataSpecName[i] = mPredictionInfoData.get(i).lngVal1;
			}
			
			mData = new Data();
			
			for(int i = 0;i < arrDataX.length;i++)
				arrDataX[i] = i+1;
			double maxY = getMaxValue(arrDataY);
			double minY = getMinValue(arrDataY);
			double maxX = mPredictionInfoData.size();
			maxY = maxY + 0.1 * maxY;
			minY =  minY - 0.1 * minY;
			if(maxX == 1)
				maxX = maxX + 1;
			int range = (int)maxX - 1;
			int distinctValues = calculateRange(arrDataY);
			configPredictivePlot(plotType, range, distinctValues, maxX, 1, maxY, minY, blnFromPredictivePage);
			mData.plotCtrlUid =  mPredictivePlotCtrl.addSampleSeries(formDataPointSeries(arrDataY), Color.rgb(255,0,0), "Sample", plotType, blnFromPredictivePage, 0, arrDataSpecName);
		}
		else
		{
			configPredictivePlot(plotType, 10, 10, 100, 0, 100, 0, blnFromPredictivePage);
		}
		mPredictivePlotCtrl.refreshView();
	}
	
	/**
	 * Plots dblVal1, dblVal2 and dblVal3 of each record as three series in red, green and blue,
	 * with series indexes 0, 1 and 2.
	 */
	public void addDataLinesForNDFilterTrend(ArrayList<PredictionInfoDetails> mPredictionInfoData, int plotType, boolean blnFromPredictivePage)
	{
		mPredictivePlotCtrl.clearAll();
		// With blnFromPredictivePage false, a single record falls through to the default-axes
		// branch.
		if(mPredictionInfoData.size() > (blnFromPredictivePage ? 0 : 1))
		{
			double arrDataY1[];
			// Only on the predictive page is every record plotted. Elsewhere the last record is
			// dropped, so this path is taken only with at least two records.
			if(blnFromPredictivePage == true)
				arrDataY1 = new double[mPredictionInfoData.size()];
			else
				arrDataY1 = new double[mPredictionInfoData.size() - 1];
			double arrDataX[] = new double[arrDataY1.length];
			
			double arrDataY3[] = new double[arrDataY1.length];
			double arrDataY5[] = new double[arrDataY1.length];
			
			long arrDataSpecName[] = new long[arrDataY1.length];
						
			for(int i = 0; i < arrDataY1.length; i++)
			{			
				arrDataY1[i] = mPredictionInfoData.get(i).dblVal1;
				arrDataY3[i] = mPredictionInfoData.get(i).dblVal2;
				arrDataY5[i] = mPredictionInfoData.get(i).dblVal3;
				arrDataSpecName[i] = mPredictionInfoData.get(i).lngVal1;
			}
			
			mData = new Data();
			
			for(int i = 0;i < arrDataX.length;i++)
				arrDataX[i] = i+1;
			
			double maxY1 = getMaxValue(arrDataY1);
			double minY1 = getMinValue(arrDataY1);
			double maxY3 = getMaxValue(arrDataY3);
			double minY3 = getMinValue(arrDataY3);
			double maxY5 = getMaxValue(arrDataY5);
			double minY5 = getMinValue(arrDataY5);
			
			// Gathers each series' max and min so the shared Y axis covers all three. For example,
			// maxima 4, 6, 5 and minima 1, 2, 3 give Y from 0.9 to 6.6.
			double arrSeries[] = new double[3];
			double arrminY[] = new double[3];
			arrSeries[0] = maxY1;
			arrminY[0] = minY1;
			arrSeries[1] = maxY3;
			arrminY[1] = minY3;
			arrSeries[2] = maxY5;
			arrminY[2] = minY5;
			double maxX;
			// maxX equals the number of plotted points, which is arrDataY1's length.
			if(blnFromPredictivePage == true)
				maxX = mPredictionInfoData.size();
			else
				maxX = mPredictionInfoData.size() - 1;
			maxY1 = getMaxValue(arrSeries);
			minY1 =  getMinValue(arrminY);
			maxY1 = maxY1 + 0.1 * maxY1;
			minY1 =  minY1 - 0.1 * minY1;
			if(maxX == 1)
				maxX = maxX + 1;
			int range = (int)maxX - 1;
			// Distinct values are counted over the series maxima, not over the data points.
			int distinctValues = calculateRange(arrSeries);
			configPredictivePlot(plotType, range, distinctValues, maxX, 1, maxY1, minY1, blnFromPredictivePage);
			mData.plotCtrlUid =  mPredictivePlotCtrl.addSampleSeries(formDataPointSeries(arrDataY1), Color.rgb(255,0,0), "Sample", plotType, blnFromPredictivePage, 0, arrDataSpecName);
			mData.plotCtrlUid =  mPredictivePlotCtrl.addSampleSeries(formDataPointSeries(arrDataY3), Color.rgb(0,255,0), "Sample", plotType, blnFromPredictivePage, 1, arrDataSpecName);
			mData.plotCtrlUid =  mPredictivePlotCtrl.addSampleSeries(formDataPointSeries(arrDataY5), Color.rgb(0,0,255), "Sample", plotType, blnFromPredictivePage, 2, arrDataSpecName);		
		}
		else
		{
			configPredictivePlot(plotType, 10, 10, 100, 0, 100, 0, blnFromPredictivePage);
		}
		mPredictivePlotCtrl.refreshView();
	}
	
	/**
	 * Two-series form of the ND filter trend: dblVal1 in red and dblVal2 in green, with the same
	 * record-count rule and a shared Y range.
	 */
	public void addDataLinesForDidymiumFilterTrend(ArrayList<PredictionInfoDetails> mPredictionInfoData, int plotType, boolean blnFromPredictivePage)
	{
		mPredictivePlotCtrl.clearAll();
		if(mPredictionInfoData.size() > (blnFromPredictivePage ? 0 : 1))
		{
			double arrDataY1[];
			if(blnFromPredictivePage == true)
				arrDataY1 = new double[mPredictionInfoData.size()];
			else
				arrDataY1 = new double[mPredictionInfoData.size() - 1];
			double arrDataX[] = new double[arrDataY1.length];
			
			double arrDataY3[] = new double[arrDataY1.length];
			
			long arrDataSpecName[] = new long[arrDataY1.length];
						
			for(int i = 0; i < arrDataY1.length; i++)
			{			
				arrDataY1[i] = mPredictionInfoData.get(i).dblVal1;
				arrDataY3[i] = mPredictionInfoData.get(i).dblVal2;
				arrDataSpecName[i] = mPredictionInfoData.get(i).lngVal1;
			}
			
			mData = new Data();
			
			for(int i = 0;i < arrDataX.length;i++)
				arrDataX[i] = i+1;
			
			double maxY1 = getMaxValue(arrDataY1);
			double minY1 = getMinValue(arrDataY1);
			double maxY3 = getMaxValue(arrDataY3);
			double minY3 = getMinValue(arrDataY3);
			
			// Maxima 3 and 8 with minima 1 and 2 give a Y axis from 0.9 to 8.8.
			double arrSeries[] = new double[2];
			double arrminY[] = new double[2];
			arrSeries[0] = maxY1;
			arrminY[0] = minY1;
			arrSeries[1] = maxY3;
			arrminY[1] = minY3;
			
			double maxX;
			if(blnFromPredictivePage == true)
				maxX = mPredictionInfoData.size();
			else
				maxX = mPredictionInfoData.size() - 1;
			maxY1 = getMaxValue(arrSeries);
			minY1 =  getMinValue(arrminY);
			maxY1 = maxY1 + 0.1 * maxY1;
			minY1 =  minY1 - 0.1 * minY1;
			if(maxX == 1)
				maxX = maxX + 1;
			int range = (int)maxX - 1;
			int distinctValues = calculateRange(arrSeries);
			configPredictivePlot(plotType, range, distinctValues, maxX, 1, maxY1, minY1, blnFromPredictivePage);
			mData.plotCtrlUid =  mPredictivePlotCtrl.addSampleSeries(formDataPointSeries(arrDataY1), Color.rgb(255,0,0), "Sample", plotType, blnFromPredictivePage, 0, arrDataSpecName);
			mData.plotCtrlUid =  mPredictivePlotCtrl.addSampleSeries(formDataPointSeries(arrDataY3), Color.rgb(0,255,0), "Sample", plotType, blnFromPredictivePage, 1, arrDataSpecName);		
		}
		else
		{
			configPredictivePlot(plotType, 10, 10, 100, 0, 100, 0, blnFromPredictivePage);
		}
		mPredictivePlotCtrl.refreshView();
	}
	
	/**
	 * Plots lngVal1, widened to double, against record position. The long array handed to the
	 * control holds each record's lngStart_time rather than lngVal1.
	 */
	public void addDataLinesForMonitorChannelTrend(ArrayList<PredictionInfoDetails> mPredictionInfoData, int plotType)
	{
		mPredictivePlotCtrl.clearAll();
		if(mPredictionInfoData.size() > 0)
		{
			int n = mPredictionInfoData.size();
			double arrDataY[] = new double[n];
			double arrDataX[] = new double[n];
			long arrStartTime[] = new long[n];
			for(int i = 0; i < mPredictionInfoData.size(); i++)
			{			
				arrDataY[i] = mPredictionInfoData.get(i).lngVal1;
				arrStartTime[i] = mPredictionInfoData.get(i).lngStart_time;
			}
			
			mData = new Data();
			
			for(int i = 0;i < arrDataX.length;i++)
				arrDataX[i] = i+1;
			
			double maxY = getMaxValue(arrDataY);
			double minY = getMinValue(arrDataY);
			double maxX = mPredictionInfoData.size();
			maxY = maxY + 0.1 * maxY;
			minY =  minY - 0.1 * minY;
			if(maxX == 1)
				maxX = maxX + 1;
			int range = (int)maxX - 1;
			int distinctValues = calculateRange(arrDataY);
			// The predictive-page flag is fixed to false here, both for the axis setup and for the
			// series.
			configPredictivePlot(plotType, range, distinctValues, maxX, 1, maxY, minY, false);
			mData.plotCtrlUid =  mPredictivePlotCtrl.addSampleSeries(formDataPointSeries(arrDataY), Color.rgb(255,0,0), "Sample", plotType, false, 0, arrStartTime);		
		}
		else
		{
			configPredictivePlot(plotType, 10, 10, 100, 0, 100, 0, false);
		}
		mPredictivePlotCtrl.refreshView();
	}
	
	/**
	 * Three series, dblVal1 to dblVal3, share one Y title that replaces the one
	 * configPredictivePlot picks for plotType.
	 */
	public void addDataLinesForGreenTileTrend(ArrayList<PredictionInfoDetails> mPredictionInfoData, int plotType, boolean blnFromPredictivePage)
	{
		addDataLines(mPredictionInfoData, plotType, blnFromPredictivePage, "X, Y, Z", 3);
	}

	/**
	 * One series of dblVal1, titled GU.
	 */
	public void addDataLinesForGlossTileTrend(ArrayList<PredictionInfoDetails> mPredictionInfoData, int plotType, boolean blnFromPredictivePage)
	{
		addDataLines(mPredictionInfoData, plotType, blnFromPredictivePage, "GU", 1);
	}

	/**
	 * One series of dblVal1, titled dE*.
	 */
	public void addDataLinesForWhiteTileTrend(ArrayList<PredictionInfoDetails> mPredictionInfoData, int plotType, boolean blnFromPredictivePage)
	{
		addDataLines(mPredictionInfoData, plotType, blnFromPredictivePage, "dE*", 1);
	}

	/**
	 * The rows come already filtered by serialization type; each plots its rate (dblVal1).
	 */
	public void addDataLinesForJobSerialization(ArrayList<PredictionInfoDetails> mPredictionInfoData, int nSerializationType, int plotType)
	{
		// Always passes true as the predictive-page flag, so 11 or more records cap the X tick
		// range at 9 whatever the plot type.
		addDataLines(mPredictionInfoData, plotType, true, "Serialization rate", 1);
	}

	/**
	 * Plots dblVal1 up to dblVal3 (nSeries of them) of each record against its 1-based position,
	 * on one Y axis padded by 10% as the trends above.
	 */
	private void addDataLines(ArrayList<PredictionInfoDetails> mPredictionInfoData, int plotType, boolean blnFromPredictivePage, String strYAxisTitle, int nSeries)
	{
		mPredictivePlotCtrl.clearAll();
		int nCount = mPredictionInfoData.size();
		if(nCount > 0)
		{
			// arrDataY[s][i] holds value s of record i. nSeries must be 1 to 3, since arrValues
			// and arrColors have three entries.
			double arrDataY[][] = new double[nSeries][nCount];
			double arrMaxY[] = new double[nSeries];
			double arrMinY[] = new double[nSeries];
			long arrDataSpecName[] = new long[nCount];
			for(int i = 0; i < nCount; i++)
			{
				PredictionInfoDetails details = mPredictionInfoData.get(i);
				double arrValues[] = { details.dblVal1, details.dblVal2, details.dblVal3 };
				for(int nSeriesIndex = 0; nSeriesIndex < nSeries; nSeriesIndex++)
					arrDataY[nSeriesIndex][i] = arrValues[nSeriesIndex];
				arrDataSpecName[i] = details.lngVal1;
			}
			for(int nSeriesIndex = 0; nSeriesIndex < nSeries; nSeriesIndex++)
			{
				arrMaxY[nSeriesIndex] = getMaxValue(arrDataY[nSeriesIndex]);
				arrMinY[nSeriesIndex] = getMinValue(arrDataY[nSeriesIndex]);
			}
			// The Y bounds span every series; with one series they reduce to that series' own max
			// and min.
			double maxY = getMaxValue(arrMaxY);
			double minY = getMinValue(arrMinY);
			maxY = maxY + 0.1 * maxY;
			minY = minY - 0.1 * minY;
			// One record widens the X axis to 1..2, as in the trends above.
			double maxX = (nCount == 1) ? 2 : nCount;
			configPredictivePlot(plotType, (int)maxX - 1, calculateRange(arrMaxY), maxX, 1, maxY, minY, blnFromPredictivePage);
			// Set after configPredictivePlot so this title replaces the one chosen for plotType.
			mPredictivePlotCtrl.setYAxisTitle(strYAxisTitle);
			int arrColors[] = { Color.rgb(255,0,0), Color.rgb(0,255,0), Color.rgb(0,0,255) };
			mData = new Data();
			for(int nSeriesIndex = 0; nSeriesIndex < nSeries; nSeriesIndex++)
				mData.plotCtrlUid = mPredictivePlotCtrl.addSampleSeries(formDataPointSeries(arrDataY[nSeriesIndex]), arrColors[nSeriesIndex], "Sample", plotType, blnFromPredictivePage, nSeriesIndex, arrDataSpecName);
		}
		else
		{
			configPredictivePlot(plotType, 10, 10, 100, 0, 100, 0, blnFromPredictivePage);
			// The empty branch applies the same title over the default axes.
			mPredictivePlotCtrl.setYAxisTitle(strYAxisTitle);
		}
		mPredictivePlotCtrl.refreshView();
	}

	/**
	 * Sets titles and label precision by plot type 0 to 4, then the bounds, colours and X tick
	 * range. Any other type sets no titles or precision here.
	 */
	private void configPredictivePlot(int dwType, int Range, int distinctValues, double maxX, double minX, double max, double min, boolean blnFromPredictivePage)
	{
		mPredictivePlotCtrl.resetPannedCoordinates();
		int graphBGColor = Color.rgb(240,240,240);
		// Types 0 to 3 pick the X title by page: the test label on the predictive page, the
		// samples label elsewhere.
		if(dwType == 0)
		{
			if(blnFromPredictivePage == true)
				mPredictivePlotCtrl.setXAxisTitle(getContext().getString(R.string.label_x_Test));
			else
				mPredictivePlotCtrl.setXAxisTitle(getContext().getString(R.string.dbmanager_label_samples));
			
			mPredictivePlotCtrl.setYAxisTitle("dE*");				
			mPredictivePlotCtrl.setYAxisLabelDigitPrecision(3);						
		}
		else if(dwType == 1)
		{
			if(blnFromPredictivePage == true)
				mPredictivePlotCtrl.setXAxisTitle(getContext().getString(R.string.label_x_Test));
			else
				mPredictivePlotCtrl.setXAxisTitle(getContext().getString(R.string.dbmanager_label_samples));
			
			mPredictivePlotCtrl.setYAxisTitle(mContext.getString(R.string.predictive_Spec430) + ", " + mContext.getString(R.string.predictive_Spec550) + ", " + mContext.getString(R.string.predictive_Spec630)); 
			mPredictivePlotCtrl.setYAxisLabelDigitPrecision(2);
		}
		else if(dwType == 2)
		{
			if(blnFromPredictivePage == true)
				mPredictivePlotCtrl.setXAxisTitle(getContext().getString(R.string.label_x_Test));
			else
				mPredictivePlotCtrl.setXAxisTitle(getContext().getString(R.string.dbmanager_label_samples));
			
			mPredictivePlotCtrl.setYAxisTitle(mContext.getString(R.string.predictive_Spec430) + ", " + mContext.getString(R.string.predictive_Spec570));
			mPredictivePlotCtrl.setYAxisLabelDigitPrecision(2);
		}
		else if(dwType == 3)
		{
			if(blnFromPredictivePage == true)
				mPredictivePlotCtrl.setXAxisTitle(getContext().getString(R.string.label_x_Test));
			else
				mPredictivePlotCtrl.setXAxisTitle(getContext().getString(R.string.dbmanager_label_samples));
			
			mPredictivePlotCtrl.setYAxisTitle("Haze% [C/2]");
			mPredictivePlotCtrl.setYAxisLabelDigitPrecision(3);
		}
		else if(dwType == 4)
		{
			// Type 4 ignores the page flag and shows Y labels with no decimals.
			mPredictivePlotCtrl.setXAxisTitle(getContext().getString(R.string.str_standard));
			mPredictivePlotCtrl.setYAxisTitle(getContext().getString(R.string.label_y_monitor_channel_data));
			mPredictivePlotCtrl.setYAxisLabelDigitPrecision(0);
		}
		mPredictivePlotCtrl.setXAxisMin(minX);
		mPredictivePlotCtrl.setXAxisMax(maxX);
		mPredictivePlotCtrl.setYAxisMin(min);
		mPredictivePlotCtrl.setYAxisMax(max);
		
		mPredictivePlotCtrl.setGraphBackgroundColor(graphBGColor);
		mPredictivePlotCtrl.setMarginColor(graphBGColor);
		// Caps the X tick range at 9 once it reaches 10, except for type 0 off the predictive
		// page, which keeps the full count. For example, 15 points give range 14: shown as 9 on
		// the predictive page, but 14 for type 0 elsewhere.
		if(Range >= 10 && (dwType != 0 || blnFromPredictivePage == true))
			mPredictivePlotCtrl.setXAxisRange(9);
		else
			mPredictivePlotCtrl.setXAxisRange(Range);
	}
	
	/**
	 * Counts distinct values through a HashSet of boxed Doubles, so {1.0, 2.0, 2.0} gives 2.
	 * Double equality treats 0.0 and -0.0 as different and NaN as equal to itself.
	 */
	private int calculateRange(double arrDataY[])
	{
		Set<Double> tempBuffer = new HashSet<Double>();
		for(int i = 0; i < arrDataY.length; i++)
		{
			if( tempBuffer.contains(arrDataY[i]) == false)
				tempBuffer.add(arrDataY[i]);
		}
		return tempBuffer.size();
	}
	
	/**
	 * Starts from 0.0, so the result is never below 0.0: {-3, -1} returns 0.0, while {2, 5}
	 * returns 5.
	 */
	private double getMaxValue(double arrXValues[])
	{
		double dblMaxValue = 0.0;
		for(double dblVal: arrXValues)
		{
			if(dblMaxValue < dblVal)
				dblMaxValue = dblVal;
		}
		return dblMaxValue;
	}
	
	/**
	 * Seeds the minimum with the first element, so the array must not be empty; each caller here
	 * passes at least one value.
	 */
	private double getMinValue(double arrXValues[])
	{
		double dblMinValue = arrXValues[0];
		for(double dblVal: arrXValues)
		{
			if(dblMinValue > dblVal)
				dblMinValue = dblVal;
		}
		return dblMinValue;
	}
	
	/**
	 * Turns values into points at x = 1, 2, ... in order, narrowing both coordinates to float:
	 * {0.4, 0.7} gives (1, 0.4) and (2, 0.7). A null array returns null.
	 */
	private List<PointF> formDataPointSeries(double[] arrXValues)
	{
		if(arrXValues == null)
			return null;
		
		List<PointF> dataPeaks = new ArrayList<PointF>();
		for(int i = 0;i < arrXValues.length;i++)
			dataPeaks.add(new PointF((float)(i+1), (float)arrXValues[i]));
		
		return dataPeaks;
	}
}
