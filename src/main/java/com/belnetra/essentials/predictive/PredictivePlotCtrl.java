/*
 * Wraps a custom graph control in a linear layout, plots lists of points as coloured line series,
 * and shows details of a tapped point in static text views of several trend dialogs.
 * addSampleSeries records the trend type, the page flag and the timestamp array. For trend types 1
 * and 2 it also keeps a copy of the points per channel slot (0, 1 or 2). It then adds a line
 * series, a scatter copy of the same points and a one-point highlight series to the graph. The
 * graph calls back into onClick, which picks a legend filler by the last recorded trend type. That
 * filler moves the highlight dot, reads the timestamp at index minus one, and writes the text.
 * Taps only give full details after addSampleSeries has supplied points and timestamps.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belnetra.essentials.R;
import com.belnetra.essentials.customplotctrl.DataPointInfo;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.customplotctrl.IGraphArea;
import com.belnetra.essentials.dataseries.ISeries;
import com.belnetra.essentials.dataseries.LineSeries;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PredictivePlotCtrl extends LinearLayout implements IGraphArea {

	/**
	 * Field initializers run after the superclass constructor returns, so getContext() already has
	 * a value here.
	 */
	GraphCtrl mGraphCtrl = new GraphCtrl(getContext());
	
	/**
	 * Read only when addSampleSeries builds a series, so changing it affects series added
	 * afterwards, not ones already on the graph.
	 */
	private int mLineWidth = 2;

	/**
	 * One-point highlight series for channel slots 0, 1 and 2; configureTappedDot adds them to the
	 * graph and highlightDatapoint replaces their single point.
	 */
	LineSeries mXPointSeries;
	LineSeries mYPointSeries;
	LineSeries mZPointSeries;
	
	/**
	 * Copies of the plotted points, filled only for trend types 1 and 2; the ND and didymium tap
	 * handlers index them with x minus one, so tapped x values are taken as 1-based positions.
	 */
	List<PointF> PointXSeries;
	List<PointF> PointYSeries;
	List<PointF> PointZSeries;

	/**
	 * Receives every line series built from a non-null point list; clearAll only clears the graph
	 * control and leaves this list as it is.
	 */
	public ArrayList<ISeries> arPtRend = new ArrayList<ISeries>();
	int mPlotcount = 0;
	Context mContext;
	/**
	 * Epoch-millisecond timestamps, one per data point, read by getDateAndTime at index minus one;
	 * it stays empty until a non-null timer is passed in.
	 */
	long dtTime[] = new long[0];
	long[] portPlateValue = new long[0];	
	/**
	 * Overwritten by every addSampleSeries call, so the last call decides which dialog onClick
	 * fills (0 to 4); any other value only refreshes the view.
	 */
	int mTrendType;
	/**
	 * Chooses between the test and sample labels for x, and whether date and time views are made
	 * visible in the dialogs that check it.
	 */
	boolean mBlnFromPredictivePage;
	
	/**
	 * Patterns format with the default locale and time zone of the device.
	 */
	SimpleDateFormat Dateformat = new SimpleDateFormat("MM-dd-yyyy");
	SimpleDateFormat Timeformat = new SimpleDateFormat("HH:mm:ss");

	public PredictivePlotCtrl(Context context) {
		super(context);
		mContext=context;
		// The graph fills the whole layout; the settings below only take effect because the
		// control is already created.
		addView(mGraphCtrl, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		mGraphCtrl.setYLabelsCount(9);
		mGraphCtrl.setXLabelsCount(9);
		mGraphCtrl.setlegendCtrlPanelVisible(true);

		mGraphCtrl.setEnablePaning(true);
		mGraphCtrl.setEnablePinchZoom(true);
		mGraphCtrl.setEnableXAxisPaning(true);
		mGraphCtrl.setEnableYAxisPaning(true);
		mGraphCtrl.checkPanLimits(true);
		mGraphCtrl.setLegendBorderColor(context.getResources().getColor(
				R.color.app_theme_background_color));
		mGraphCtrl.setEnableLegendPanel(false);
		mGraphCtrl.setXAxisLabelDigitPrecision(0);

		// Registers this view as the tap callback, which routes taps on points to onClick.
		mGraphCtrl.setGraphAreaCallback(this);

		// The highlight series are created once here but only go onto the graph when
		// configureTappedDot runs.
		mXPointSeries = new LineSeries(" ", getContext());
		mYPointSeries = new LineSeries(" ", getContext());
		mZPointSeries = new LineSeries(" ", getContext());
	}

	/**
	 * Slots 0, 1 and 2 each get a fixed RGB colour; any other slot leaves the series colour unset
	 * but still adds it to the graph as a scatter chart and calls configureTappedDot.
	 */
	private void setSeries(LineSeries lineSeries,int ptSeries) {
		if(ptSeries==0)
			lineSeries.setColor(Color.rgb(250, 128, 114));
		else if(ptSeries==1)
			lineSeries.setColor(Color.rgb(144,238,144));
		else if(ptSeries==2)
			lineSeries.setColor(Color.rgb(30,144,255));
			
		lineSeries.setEnableScatterChart(true);

		mGraphCtrl.addDataSeries(lineSeries);

		configureTappedDot(ptSeries);
	}
	
	public void setXAxisLabelDigitPrecision(int precision)
	{
		mGraphCtrl.setXAxisLabelDigitPrecision(precision);
	}
	
	public void setYAxisLabelDigitPrecision(int precision)
	{
		mGraphCtrl.setYAxisLabelDigitPrecision(precision);
	}

	public void setXAxisTitle(String legend) {
		mGraphCtrl.setXAxisTitle(legend);
	}

	public void setYAxisTitle(String legend) {
		mGraphCtrl.setYAxisTitle(legend);
	}
	
	public void setAxesColor(int color)
	{
		mGraphCtrl.setXAxisLabelColor(color);
		mGraphCtrl.setYAxisLabelColor(color);
	}

	/**
	 * Only stores the width; it reaches the graph when the next series is built.
	 */
	public void setLineWidth(int lineWidth) {
		mLineWidth = lineWidth;
	}

	/**
	 * Sets the number of x-axis labels, not a numeric range; setXAxisMin and setXAxisMax set the
	 * bounds.
	 */
	public void setXAxisRange(int xAxisLabelCount) {
		mGraphCtrl.setXLabelsCount(xAxisLabelCount);
	}

	public void setYAxisRange(int yAxisLabelCount) {
		mGraphCtrl.setYLabelsCount(yAxisLabelCount);
	}

	public void setXAxisMin(double xAxisMin) {
		mGraphCtrl.setXAxisMin(xAxisMin);
	}

	public void setXAxisMax(double xAxisMax) {
		mGraphCtrl.setXAxisMax(xAxisMax);
	}

	public void setYAxisMin(double yAxisMin) {
		mGraphCtrl.setYAxisMin(yAxisMin);
	}

	public void setYAxisMax(double yAxisMax) {
		mGraphCtrl.setYAxisMax(yAxisMax);
	}

	public void resetPannedCoordinates() {
		mGraphCtrl.resetPannedCoordinates();
	}
	
	public void refreshView()
	{
		mGraphCtrl.refreshView();
	}
	
	public void clearAll()
	{
		mGraphCtrl.clearAll();
	}

	public void setGraphBackgroundColor(int color) {
		mGraphCtrl.setGraphBackgroundColor(color);
	}

	public void setMarginColor(int color) {
		mGraphCtrl.setMarginColor(color);
	}

	/**
	 * Empties all three highlight series, not only the requested one, so a previous dot in another
	 * slot disappears. Only the series for slot 0, 1 or 2 is added to the graph again.
	 */
	private void configureTappedDot( int ptSeries ) {
		try{
			mXPointSeries.clearAll();
			mYPointSeries.clearAll();
			mZPointSeries.clearAll();

			mXPointSeries.setColor(Color.rgb(127, 106, 0));
			mYPointSeries.setColor(Color.rgb(127, 106, 0));
			mZPointSeries.setColor(Color.rgb(127, 106, 0));

			mXPointSeries.setEnableScatterChart(true);
			mYPointSeries.setEnableScatterChart(true);
			mZPointSeries.setEnableScatterChart(true);

			if(ptSeries==0)
				mGraphCtrl.addDataSeries(mXPointSeries);
			else if(ptSeries==1)
				mGraphCtrl.addDataSeries(mYPointSeries);
			else if(ptSeries==2)
				mGraphCtrl.addDataSeries(mZPointSeries);

		}catch(Exception ex)
		{}
	}

	/**
	 * Returns the id that addDataSeries gives the line series, or -1 if an exception happens
	 * before that call. Example: trendType 1, ptSeries 0 and points (1, 0.5), (2, 0.6) store a
	 * copy in PointXSeries, plot both points as a line, and plot them again as a scatter series
	 * via setSeries(seriesX, 0). With null points and trend 1 or 2, the ArrayList copy throws a
	 * NullPointerException, so -1 comes back.
	 */
	public double addSampleSeries(List<PointF> points, int color,
			String seriesName, int trendType, boolean blnFromPredictivePage,int ptSeries, long[] timer) {
		
		mTrendType = trendType;	
		mBlnFromPredictivePage=blnFromPredictivePage;
		
		// A null timer keeps the timestamps from an earlier call. Otherwise dtTime refers to the
		// caller's array itself, so later changes to that array show up in taps.
		if(timer!=null)
		{
			long[] copyTimer = new long[timer.length];
			dtTime=timer;
		}	
		
		double dataSeriesId = -1;
		try {
			if(trendType==1 || trendType == 2)
			{
				if(ptSeries==0)
				{
					PointXSeries = new ArrayList<PointF>(points);
				}
				else if(ptSeries==1)
				{
					PointYSeries = new ArrayList<PointF>(points);
				}
				else if(ptSeries==2)
				{
					PointZSeries = new ArrayList<PointF>(points);
				}
			}

			// Only the scatter series matching ptSeries receives points; the other two stay empty
			// and are not added.
			LineSeries series = new LineSeries(seriesName, getContext());
			LineSeries seriesX = new LineSeries("", getContext());
			LineSeries seriesY = new LineSeries("", getContext());
			LineSeries seriesZ = new LineSeries("", getContext());

			if (null != points) {
				for (int index = 0; index < points.size(); index++) {
					series.add(points.get(index).x, points.get(index).y);

					if(ptSeries==0)
						seriesX.add(points.get(index).x, points.get(index).y);
					else if(ptSeries==1)
						seriesY.add(points.get(index).x, points.get(index).y);
					else if(ptSeries==2)
						seriesZ.add(points.get(index).x, points.get(index).y);
				}

				arPtRend.add(series);
			}

			// A null point list still gives an empty, coloured series that goes onto the graph,
			// but not into arPtRend.
			series.setColor(color);
			series.setLineWidth(mLineWidth);

			dataSeriesId = mGraphCtrl.addDataSeries(series);

			mPlotcount++;
			
			// The scatter copy is added after the line series, and setSeries then adds the
			// highlight series after it.
			if(ptSeries==0)
				setSeries(seriesX,0);
			else if(ptSeries==1)
				setSeries(seriesY,1);
			else if(ptSeries==2)
				setSeries(seriesZ,2);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return dataSeriesId;
	}

	@Override
	public void onTouchGraph(float x, float y) {
	}

	@Override
	public void onClick(DataPointInfo dataPointInfo) {
		// Dispatch follows the trend type of the most recent addSampleSeries call, not of the
		// tapped series.
		if (mTrendType == 0) {
			setDetailLegendForRepeatabilityTrend(dataPointInfo);
		} else if (mTrendType == 1) {
			setDetailLegendForNDFilterTrend(dataPointInfo);
		} else if (mTrendType == 2) {
			setDetailLegendForDidymiumFilterTrend(dataPointInfo);
		} else if (mTrendType == 3) {
			setDetailLegendForHazeTestTrend(dataPointInfo);
		} else if (mTrendType == 4) {
			setDetailLegendForMonitorChannelTrend(dataPointInfo);
		}
		
		// Redraws so that the highlight point moved by the handler becomes visible.
		refreshView();
	}

	private void setDetailLegendForRepeatabilityTrend(
			DataPointInfo dataPointInfo) {
		try {
			if (null != dataPointInfo) {
				if(mBlnFromPredictivePage)
				{
				RepeatabilityTrendDlg.txtDate.setVisibility(View.VISIBLE);
				RepeatabilityTrendDlg.txtTime.setVisibility(View.VISIBLE);
				}

				// The tapped x is truncated to an int and used both as the label and as the
				// 1-based timestamp index.
				int x = (int) dataPointInfo.x;
				float y = dataPointInfo.y;

				highlightDatapoint(x, y, 0);
				
				// Rounding happens after highlighting, so the dot sits at the exact y. Only the
				// text shows the rounded value, e.g. 1.23456 is shown as "dE* :  1.235".
				y = roundUpFloat(y);
				
				String xCoordinate = Integer.toString(x);
				String yCoordinate = convertFloatToString(y);

				setXCoordinateinCoordinateLegendForRepeatabilityTest(xCoordinate);

				setDateandTimeForRepeatabilityTestToDetails(x);
				
				RepeatabilityTrendDlg.txtCoordinateY.setText("dE* :  " + yCoordinate);
			}
		} catch (Exception ex) {}
	}

	private void setDetailLegendForNDFilterTrend(
			DataPointInfo dataPointInfo) {
		try {
			if (null != dataPointInfo) {
				NDFilterTrendDlg.txtCoordinate430nm.setVisibility(View.VISIBLE);
				NDFilterTrendDlg.txtCoordinate550nm.setVisibility(View.VISIBLE);
				NDFilterTrendDlg.txtCoordinate630nm.setVisibility(View.VISIBLE);
				
				if(mBlnFromPredictivePage)
				{
				NDFilterTrendDlg.txtDate.setVisibility(View.VISIBLE);
				NDFilterTrendDlg.txtTime.setVisibility(View.VISIBLE);
				}

				int x = (int) dataPointInfo.x;
				String xCoordinate = Integer.toString(x);
				setXCoordinateinCoordinateLegendForNDFilterTest(xCoordinate);	
				
				// The y values come from the stored channel lists at position x minus one, not
				// from the tapped point. So all three channels show the value at the same index,
				// whichever channel was tapped.
				float y = PointXSeries.get(x-1).y;
			
				// If x is 0 or past the list or timestamp range, the exception ends the method and
				// the views below keep their previous text.
				setDateandTimeForNDFilterTestToDetails(x);
				
				highlightDatapoint(x, y, 0);
				y = roundUpFloat(y);
				String yCoordinate = convertFloatToString(y);
				NDFilterTrendDlg.txtCoordinate430nm.setText(mContext.getString(R.string.predictive_Spec430)+": " + yCoordinate);
				
				y = PointYSeries.get(x-1).y;			
				
				highlightDatapoint(x, y, 1);
				y = roundUpFloat(y);
				yCoordinate = convertFloatToString(y);
				NDFilterTrendDlg.txtCoordinate550nm.setText(mContext.getString(R.string.predictive_Spec550)+": " + yCoordinate);
				
				y = PointZSeries.get(x-1).y;
				
				highlightDatapoint(x, y, 2);
				y = roundUpFloat(y);
				yCoordinate = convertFloatToString(y);
				NDFilterTrendDlg.txtCoordinate630nm.setText(mContext.getString(R.string.predictive_Spec630)+ ": " + yCoordinate);		
			}
		} catch (Exception ex) {
		}
	}
	
	private void setDetailLegendForDidymiumFilterTrend(DataPointInfo dataPointInfo){
		try {		
			if (null != dataPointInfo) {
				DidymiumFilterTrendDlg.txtCoordinate430nm.setVisibility(View.VISIBLE);
				DidymiumFilterTrendDlg.txtCoordinate570nm.setVisibility(View.VISIBLE);
				
				if(mBlnFromPredictivePage)
				{
				DidymiumFilterTrendDlg.txtDate.setVisibility(View.VISIBLE);
				DidymiumFilterTrendDlg.txtTime.setVisibility(View.VISIBLE);
				}

				int x = (int) dataPointInfo.x;
				String xCoordinate = Integer.toString(x);
				setXCoordinateinCoordinateLegendForDidymiumFilterTest(xCoordinate);	
				
				// Same scheme as the ND handler, but only slots 0 and 1 are read and highlighted,
				// so PointZSeries is not needed here.
				float y = PointXSeries.get(x-1).y;
		
				setDateandTimeForDidymiumFilterTestToDetails(x);
				
				highlightDatapoint(x, y, 0);
				y = roundUpFloat(y);
				String yCoordinate = convertFloatToString(y);
				DidymiumFilterTrendDlg.txtCoordinate430nm.setText(mContext.getString(R.string.predictive_Spec430)+": " + yCoordinate);
				
				y = PointYSeries.get(x-1).y;
				
				highlightDatapoint(x, y, 1);
				y = roundUpFloat(y);
				yCoordinate = convertFloatToString(y);
				DidymiumFilterTrendDlg.txtCoordinate570nm.setText(mContext.getString(R.string.predictive_Spec570)+": " + yCoordinate);			
				
			}
		} catch (Exception ex) {}
	}
	
	private void setDetailLegendForHazeTestTrend(DataPointInfo dataPointInfo){
		try {
			if (null != dataPointInfo) {
				
				if(mBlnFromPredictivePage)
				{
				HazeStdTrendDlg.txtDate.setVisibility(View.VISIBLE);
				HazeStdTrendDlg.txtTime.setVisibility(View.VISIBLE);
				}

				int x = (int) dataPointInfo.x;
				// Like the repeatability handler, this uses the tapped point's own y rather than a
				// stored list.
				float y = dataPointInfo.y;

				highlightDatapoint(x, y, 0);
				
				y = roundUpFloat(y);
				
				String xCoordinate = Integer.toString(x);
				String yCoordinate = convertFloatToString(y);
				

				setXCoordinateinCoordinateLegendForHazeTest(xCoordinate);
				
				setDateandTimeForHazeTestToDetails(x);

				HazeStdTrendDlg.txtCoordinateY.setText("Haze:  " + yCoordinate);
			}
		} catch (Exception ex) {}
	}
	
	private void setDetailLegendForMonitorChannelTrend(DataPointInfo dataPointInfo){
		try {		
			if (null != dataPointInfo) {
				// Date and time views are shown here whatever the page flag says.
				MonitorChannelPixelDlg.txtDate.setVisibility(View.VISIBLE);
				MonitorChannelPixelDlg.txtTime.setVisibility(View.VISIBLE);

				int x = (int) dataPointInfo.x;
				String xCoordinate = Integer.toString(x);
				MonitorChannelPixelDlg.txtCoordinateX.setText(mContext.getString(R.string.str_standard)+":  " + xCoordinate);
				
				// The signal value is cast to an int, which truncates it instead of rounding, e.g.
				// 812.9 is shown as 812.
				int y = (int) dataPointInfo.y;
			
				setDateandTimeToMonitorChannelDetails(x);
				
				highlightDatapoint(x, y, 0);
				String yCoordinate = Integer.toString(y);
				MonitorChannelPixelDlg.txtCoordinateY.setText(mContext.getString(R.string.label_Signal)+":  " + yCoordinate);			
				
			}
		} catch (Exception ex) { ex.printStackTrace();}
	}
	
	/**
	 * Moves the single dot of the chosen slot to (x, y); slot values other than 0, 1 or 2 change
	 * nothing.
	 */
	private void highlightDatapoint(float x, float y,int ptSeries) {
		try
		{
			if(ptSeries==0)
			{
			mXPointSeries.clearAll();
			mXPointSeries.add(x, y);
			}
			else if(ptSeries==1)
			{
				mYPointSeries.clearAll();
				mYPointSeries.add(x, y);
			}
			else if(ptSeries==2)
			{
				mZPointSeries.clearAll();
				mZPointSeries.add(x, y);
			}
		} catch (Exception ex) {
		}
	}
	
	private void setDateandTimeForRepeatabilityTestToDetails(int index){
		// getDateAndTime throws when index is out of range; the calling legend handler catches it,
		// leaving the date and time text unchanged.
		Date dt = getDateAndTime(index);
		RepeatabilityTrendDlg.txtDate.setText(mContext.getString(R.string.IDS_DATE)+": " + Dateformat.format(dt));
		RepeatabilityTrendDlg.txtTime.setText(mContext.getString(R.string.IDS_TIME)+": " + Timeformat.format(dt));
	}
	
	private void setDateandTimeForNDFilterTestToDetails(int index){
		Date dt = getDateAndTime(index);
		NDFilterTrendDlg.txtDate.setText("Date: " + Dateformat.format(dt));
		NDFilterTrendDlg.txtTime.setText("Time: " + Timeformat.format(dt));
	}
	
	private void setDateandTimeForDidymiumFilterTestToDetails(int index){
		Date dt = getDateAndTime(index);
		DidymiumFilterTrendDlg.txtDate.setText("Date: " + Dateformat.format(dt));
		DidymiumFilterTrendDlg.txtTime.setText("Time: " + Timeformat.format(dt));
	}
	
	private void setDateandTimeForHazeTestToDetails(int index){
		Date dt = getDateAndTime(index);
		HazeStdTrendDlg.txtDate.setText(mContext.getString(R.string.IDS_DATE)+": " + Dateformat.format(dt));
		HazeStdTrendDlg.txtTime.setText(mContext.getString(R.string.IDS_TIME)+": " + Timeformat.format(dt));
	}
	
	private void setDateandTimeToMonitorChannelDetails(int index){
		Date dt = getDateAndTime(index);
		MonitorChannelPixelDlg.txtDate.setText("Date: " + Dateformat.format(dt));
		MonitorChannelPixelDlg.txtTime.setText("Time: " + Timeformat.format(dt));
	}

	private void setXCoordinateinCoordinateLegendForRepeatabilityTest(String xCoordinate){	
		
		// The flag picks the prefix: the test label on the predictive page, the sample label
		// elsewhere.
		if(mBlnFromPredictivePage)
			RepeatabilityTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.label_Test)+":  " + xCoordinate);
		else
			RepeatabilityTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.str_sample)+":  " + xCoordinate);
	}
	
	private void setXCoordinateinCoordinateLegendForDidymiumFilterTest(String xCoordinate){	
		
		if(mBlnFromPredictivePage)
			DidymiumFilterTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.label_Test)+":  " + xCoordinate);
		else
			DidymiumFilterTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.str_sample)+":  " + xCoordinate);
	}
	
	private void setXCoordinateinCoordinateLegendForNDFilterTest(String xCoordinate){	
		
		if(mBlnFromPredictivePage)
			NDFilterTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.label_Test)+":  " + xCoordinate);
		else
			NDFilterTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.str_sample)+":  " + xCoordinate);
	}
	
	private void setXCoordinateinCoordinateLegendForHazeTest(String xCoordinate){	
		
		if(mBlnFromPredictivePage)
			HazeStdTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.label_Test)+":  " + xCoordinate);
		else
			HazeStdTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.str_sample)+":  " + xCoordinate);
	}
	
	// Rounds to three decimal places
	private float roundUpFloat(float value){
		 // Example: 1.23456 times 1000 is 1234.56, Math.round gives 1235, and dividing by 1000
		 // gives 1.235. Math.round on a float returns an int, so values above about 2147483.647
		 // clamp to Integer.MAX_VALUE before dividing.
		 return (float) Math.round(value * 1000) / 1000;
	}
	
	private String convertFloatToString(float value){
		 // Float.toString prints the shortest decimal that identifies the float, so 1.235f appears
		 // as "1.235", while very small or large values use exponent notation.
		 return Float.toString(value);
	}
	
	// Data point indices are 1-based
	private Date getDateAndTime(int index){
		// Array.get boxes dtTime[index - 1] to a Long, and parsing its text gives back the same
		// long. For example, index 1 reads dtTime[0], and with the initial empty array any index
		// throws ArrayIndexOutOfBoundsException.
		long timedtTime = Long.parseLong(Array.get(dtTime, index - 1).toString());
		return new Date(timedtTime);
	}
}
