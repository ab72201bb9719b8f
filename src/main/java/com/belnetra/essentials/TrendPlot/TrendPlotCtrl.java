/*
 * Plots readings of four values, named l, a, b and opt, as four stacked GraphCtrl strips beside a
 * legend column that shows the selected record, scale labels and optional standard deviation and
 * average. Each reading added through addPointforPlot becomes a DataHolder at the end of
 * mDataHolder, with its id at the same index in mUniqueIDList. It also becomes a point whose X is
 * that index in the points, column and line series of each graph. A standard set by
 * addStdPointforPlot supplies the centre values for the black standard lines, the control and
 * tolerance limit lines and the automatic Y ranges, and turns on series colors and point selection
 * until removeStandard or clearAll. The graphs call back into onClick and onTouchGraph, which
 * highlight a record and move the cursor on all four graphs together.
 */
package com.belnetra.essentials.trendplot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnetra.essentials.TrendPlot.R;
import com.belnetra.essentials.customplotctrl.DataPointInfo;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.customplotctrl.IGraphArea;
import com.belnetra.essentials.dataseries.BarSeries;
import com.belnetra.essentials.dataseries.ISeries;
import com.belnetra.essentials.dataseries.LineSeries;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IGraphArea so that each of the four graphs, registered through setGraphAreaCallback
 * in setDefaults, reports taps and touches back to onClick and onTouchGraph here.
 */
public class TrendPlotCtrl extends LinearLayout implements IGraphArea {
	Context mcontext = null;
	GraphCtrl mlGraphCtrl;
	LinearLayout magraphLayout;
	GraphCtrl maGraphCtrl;
	GraphCtrl mbGraphCtrl;
	GraphCtrl moptGraphCtrl;
	LinearLayout mbgraphLayout;
	LinearLayout moptgraphLayout;
	LinearLayout mlgraphLayout;
	LinearLayout mgraphLayout;
	LinearLayout mLegendLayout;
	ScrollView legendinfoLayout;
	TextView mlValuetv;
	TextView maValuetv;
	TextView mbValuetv;
	TextView moptValuetv;
	int maColor;
	int mbColor;
	int moptColor;
	int mlColor;
	float mPointSize = 4;
	float mLineWidth = 3;
	TextView mlHeader;
	TextView maHeader;
	TextView mbHeader;
	TextView moptHeader;
	TextView mlStdDev;
	TextView maStdDev;
	TextView mbStdDev;
	TextView moptStdDev;
	TextView mlAvg;
	TextView maAvg;
	TextView mbAvg;
	TextView moptAvg;
	/**
	 * X coordinate given to the next reading, and equal to the number of records plotted; it is a
	 * float because it is passed straight to the series as an X value and compared with the
	 * graphs' axis limits.
	 */
	float mReadingCount = 0; 
	/**
	 * Width of the X window, in readings, that setGraphRanges opens once the newest reading
	 * reaches a graph's right edge.
	 */
	float mMeasperDisplay = 10;
	/**
	 * X at which the standard and control-limit lines end; setControlLimits and addStdPointforPlot
	 * raise it by 2000 when the reading count has passed it.
	 */
	int mCtrlLimitRange = 2000;
	/**
	 * X at which the tolerance lines end, grown by setToleranceLimits in the same 2000 steps but
	 * kept apart from the control range.
	 */
	int mTolLimitRange = 2000;
	
	/**
	 * Ids in the same order as mDataHolder: index i of both lists describes the same record, so
	 * every removal must take the same index from both.
	 */
	ArrayList<String> mUniqueIDList = new ArrayList<String> ();
	/**
	 * Selects the branch in setGraphRanges: true forces the fixed default axes, false applies the
	 * given Y range and may scroll X to the newest reading.
	 */
	Boolean mIsSetDefaultRanges = true;
	
	/**
	 * Per graph, the points (scatter), column and line series each hold one point per record at X
	 * equal to the record index, while the HL series hold at most the single highlighted point.
	 */
	LineSeries mlPointsSeries, maPointsSeries,  mbPointsSeries, moptPointsSeries;
	LineSeries mlLineSeries, maLineSeries,  mbLineSeries, moptLineSeries;
	BarSeries mlColumnSeries, maColumnSeries,  mbColumnSeries, moptColumnSeries;
	LineSeries mlHLSeries, maHLSeries,  mbHLSeries, moptHLSeries;
	LineSeries mlSeries, maSeries,  mbSeries, moptSeries;
	/**
	 * Each limit series is a two-point horizontal line from X 0 to mCtrlLimitRange, drawn
	 * transparent until limits are enabled or given a color.
	 */
	LineSeries mlHiCtrlLimitSeries, mlLowCtrlLimitSeries;
	LineSeries maHiCtrlLimitSeries, maLowCtrlLimitSeries;
	LineSeries mbHiCtrlLimitSeries, mbLowCtrlLimitSeries;
	LineSeries moptHiCtrlLimitSeries, moptLowCtrlLimitSeries;
	/**
	 * Tolerance lines are two-point horizontal lines from X 0 to mTolLimitRange, transparent by
	 * default like the control lines.
	 */
	LineSeries mlHighTolLimits, mlLowTolLimits;
	LineSeries maHighTolLimits, maLowTolLimits;
	LineSeries mbHighTolLimits, mbLowTolLimits;
	LineSeries moptHighTolLimits, moptLowTolLimits;
	
	/**
	 * Black horizontal lines at the standard's l, a and b values; opt has none because
	 * addStdPointforPlot reads only three standard values.
	 */
	LineSeries mlStdSeries, maStdSeries, mbStdSeries;
	TextView mlLabeltv;
	TextView maLabeltv;
	TextView mbLabeltv;
	TextView moptLabeltv;

	/**
	 * Set true by setAutoRange and false by each public per-graph range setter.
	 */
	Boolean mIsAutoRange = true;	
	Boolean mIsStdDevEnabled = false;
	Boolean mIsAvgEnabled = false;
	
	String mColumnType;
	String mLineType;
	String mPointType;
	String mBothType;
	/**
	 * Replaced in the constructor by the resource string for line-and-column, which is what
	 * setChartType and the color setters compare against.
	 */
	String mChartType="Both";
	TextView mheaderLabeltv;

	/**
	 * Gates the color setters and point selection in onClick; true from addStdPointforPlot until
	 * removeStandard or clearAll.
	 */
	Boolean mIsStandardPresent = false;
	
	/**
	 * Standard l, a and b values, used as the centre of the standard, control and tolerance lines
	 * and of the symmetric auto range.
	 */
	double mStdl=0,mStda=0,mStdb=0;
	
	/**
	 * initializeView must run before initializeData, because the latter adds each GraphCtrl into
	 * the strip layouts the former creates.
	 */
	public TrendPlotCtrl(Context context) {
		super(context);
		mcontext = context;
		initializeView();
		initializeData();
		// The chart type is applied last because setChartType compares against the type strings
		// initializeData loads from resources.
		setChartType(mChartType = mBothType);		
		
	}
	
	private void initializeView()
	{
		// The graph column takes weight 80 and the legend column weight 20 of the width; both get
		// zero width so the weights alone size them.
		setOrientation(LinearLayout.HORIZONTAL); 

		setBackgroundColor(Color.WHITE);
		
		mgraphLayout = new LinearLayout(mcontext);
		mlgraphLayout = new LinearLayout(mcontext);
		magraphLayout  = new LinearLayout(mcontext);
		mbgraphLayout = new LinearLayout(mcontext);
		moptgraphLayout = new LinearLayout(mcontext);
		mgraphLayout.setBackgroundColor(Color.TRANSPARENT);
		mgraphLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams graphlayoutParam;
		graphlayoutParam = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);	

		graphlayoutParam.gravity = 50;
		graphlayoutParam.weight = 80;
		graphlayoutParam.setMargins(0,2,0,2);

		addView(mgraphLayout, graphlayoutParam);
	 
		mLegendLayout = new LinearLayout(mcontext);
		mLegendLayout.setOrientation(LinearLayout.VERTICAL);	
		LinearLayout.LayoutParams layoutParam;
		layoutParam = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);		
		layoutParam.setMargins(0,2,2,2);
		layoutParam.weight = 20;
		
		addView(mLegendLayout,layoutParam);
				
		LinearLayout graphLayOutHeaderLabels = new LinearLayout(mcontext);
		// The inflated panel holds the per-trace header, standard deviation and average labels
		// that initializeLegendPanel looks up.
		graphLayOutHeaderLabels = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.legviewoptions, null);

		LinearLayout.LayoutParams graphLayOutHeaderParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		graphLayOutHeaderParam.setMargins(5, 5, 5, 8);
		graphLayOutHeaderParam.weight = (int) getContext().getResources().getDimension(R.dimen.trendplot_legviewoptions_weight);
		graphLayOutHeaderLabels.setBackgroundResource(R.drawable.dialog_bkg);
		mLegendLayout.addView(graphLayOutHeaderLabels, graphLayOutHeaderParam);
		
		
		legendinfoLayout = new ScrollView(mcontext); 
		// The inflated scroll view holds the record name, the trace labels and the value labels
		// shown for the selected or latest record.
		legendinfoLayout = (ScrollView) LayoutInflater.from(mcontext).inflate(R.layout.legendscaleinfo, null);		
		LinearLayout.LayoutParams s_layoutParam = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		s_layoutParam.setMargins(2, 2, 2, 4);
		mLegendLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		mLegendLayout.addView(legendinfoLayout, s_layoutParam);
		legendinfoLayout.setBackgroundResource(R.drawable.dialog_bkg);		

		mgraphLayout.setPadding(2, 2, 2, 2);
		mLegendLayout.setPadding(2, 2, 2, 2);
		
		mlgraphLayout.setBackgroundColor(Color.LTGRAY);
		magraphLayout.setBackgroundColor(Color.LTGRAY);
		mbgraphLayout.setBackgroundColor(Color.LTGRAY);
		moptgraphLayout.setBackgroundColor(Color.LTGRAY);
		
		// Height 0 with the same weight 0.8 gives the four strips equal shares of the graph
		// column's height, and a strip set to GONE gives its share to the others.
		LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, 0);		
		lparam2.gravity = 25;
		lparam2.weight = 0.8f;
		
		mgraphLayout.addView(mlgraphLayout,lparam2);
		mgraphLayout.addView(magraphLayout,lparam2);
		mgraphLayout.addView(mbgraphLayout,lparam2);
		mgraphLayout.addView(moptgraphLayout,lparam2);
		// Runs last, after both inflated panels exist, because it looks up the legend TextViews
		// inside them.
		initializeLegendPanel(legendinfoLayout, graphLayOutHeaderLabels);
		
	}	
	
	private void initializeLegendPanel(ScrollView layout1, LinearLayout layout2)
	{
		// Caches the legend TextViews, names and values from the scroll view and headers,
		// deviations and averages from the options panel; every legend setter depends on these
		// lookups.
		mheaderLabeltv = (TextView) layout1.findViewById(R.id.Label__Trendplot_Header);
		mlLabeltv = (TextView) layout1.findViewById(R.id.Label__Trendplot_trace1);
		maLabeltv = (TextView)  layout1.findViewById(R.id.Label__Trendplot_trace2);
		mbLabeltv = (TextView)  layout1.findViewById(R.id.Label__Trendplot_trace3);
		moptLabeltv = (TextView)  layout1.findViewById(R.id.Label__Trendplot_trace4);
		mlValuetv = (TextView) layout1.findViewById(R.id.Label__Trendplot_tracevalue1);
		maValuetv = (TextView)  layout1.findViewById(R.id.Label__Trendplot_tracevalue2);
		mbValuetv = (TextView)  layout1.findViewById(R.id.Label__Trendplot_tracevalue3);
		moptValuetv = (TextView)  layout1.findViewById(R.id.Label__Trendplot_tracevalue4);
		
		mlHeader = (TextView) layout2.findViewById(R.id.Label__Trendplot_trace1header);
		maHeader = (TextView)  layout2.findViewById(R.id.Label__Trendplot_trace2header);
		mbHeader = (TextView)  layout2.findViewById(R.id.Label__Trendplot_trace3header);
		moptHeader = (TextView)  layout2.findViewById(R.id.Label__Trendplot_trace4header);
		mlStdDev = (TextView) layout2.findViewById(R.id.Label__Trendplot_tracevalue1);
		maStdDev = (TextView)  layout2.findViewById(R.id.Label__Trendplot_tracevalue2);
		mbStdDev = (TextView)  layout2.findViewById(R.id.Label__Trendplot_tracevalue3);
		moptStdDev = (TextView)  layout2.findViewById(R.id.Label__Trendplot_tracevalue4);
		mlAvg = (TextView) layout2.findViewById(R.id.Label__Trendplot_trace1Avg);
		maAvg = (TextView)  layout2.findViewById(R.id.Label__Trendplot_trace2Avg);
		mbAvg = (TextView)  layout2.findViewById(R.id.Label__Trendplot_trace3Avg);
		moptAvg = (TextView)  layout2.findViewById(R.id.Label__Trendplot_trace4Avg);
	}	
	/*
	 Sets the legend header and the scale values
	 */
	public void setLegendInfo(String headerstr, String lstr, String astr, String bstr, String optstr){
		
		mheaderLabeltv.setText(headerstr);
		
		mlValuetv.setText( lstr);
		maValuetv.setText( astr);
		mbValuetv.setText( bstr);
		moptValuetv.setText( optstr);
		mLegendLayout.invalidate();
	}
	public void setScaleInfo(){
		// Shows the last record in mDataHolder, each value with two decimals in the default locale
		// (51.6 becomes 51.60); with no records it shows the sample label and dashes.
		String labelSample = mcontext.getResources().getString(R.string.label_Sample);
		if(mDataHolder.size()==0){
			setLegendInfo(labelSample, "--","--","--","--");
		}
		
		if(mDataHolder.size()>0){
			DataHolder sampledata = mDataHolder.get(mDataHolder.size()-1);
			setLegendInfo(sampledata.Name, 
					String.format("%.02f", sampledata.l),
					String.format("%.02f", sampledata.a),
					String.format("%.02f", sampledata.b),
					String.format("%.02f", sampledata.opt));
		}
	}
	public void setLegendPanelScaleLabels(String labell,String labela, String labelb, String labelopt)
	{
		mlLabeltv.setText(labell);
		maLabeltv.setText(labela);
		mbLabeltv.setText(labelb);
		moptLabeltv.setText(labelopt);	
		
		mLegendLayout.invalidate();
	}
	public void setTrace1Visible(boolean visible)
	{
		// GONE rather than INVISIBLE, so the remaining strips share the freed height; only the
		// graph strip changes, the legend rows stay.
		if(visible){		
				mlgraphLayout.setVisibility(VISIBLE);					
		}
		else{		
			mlgraphLayout.setVisibility(GONE);			
		}
	}
	public void setTrace2Visible(boolean visible)
	{
		if(visible){		
			magraphLayout.setVisibility(VISIBLE);					
		}
		else{		
			magraphLayout.setVisibility(GONE);		
		}

	}
	public void setTrace3Visible(boolean visible)
	{
		if(visible){		
			mbgraphLayout.setVisibility(VISIBLE);					
		}
		else{	
			mbgraphLayout.setVisibility(GONE);			
		}

	}
	public void setTrace4Visible(boolean visible)
	{
		// Along with the graph strip, hides or shows every opt label in both legend panels.
		if(visible){		
			moptgraphLayout.setVisibility(VISIBLE);	
			moptLabeltv.setVisibility(VISIBLE);
			moptValuetv.setVisibility(VISIBLE);
			
			moptHeader.setVisibility(VISIBLE);
			moptStdDev.setVisibility(VISIBLE);	
			moptAvg.setVisibility(VISIBLE);
		}
		else{		
			moptgraphLayout.setVisibility(GONE);
			moptLabeltv.setVisibility(GONE);
			moptValuetv.setVisibility(GONE);
			moptHeader.setVisibility(GONE);
			moptStdDev.setVisibility(GONE);	
			moptAvg.setVisibility(GONE);
		}

	}
	public void setLineWidth(float linewidth)
	{
		mLineWidth = linewidth;
	}
	
	private void initializeData(){
		// The chart-type names are read first so the later comparisons in setChartType and the
		// color setters match the resource text exactly.
		mColumnType   = mcontext.getResources().getString(R.string.tp_ColumnType);
		mLineType   = mcontext.getResources().getString(R.string.graphView_LineType);
		mPointType = mcontext.getResources().getString(R.string.tp_PointType);
		mBothType = mcontext.getResources().getString(R.string.tp_LineandColumnType);
		
		// One GraphCtrl per trace is placed inside its strip, then the series it will carry are
		// created; setDefaults styles and attaches them.
		mlGraphCtrl = new GraphCtrl(mcontext);
		mlgraphLayout.addView(mlGraphCtrl);
		mlPointsSeries = new LineSeries(" ",getContext());
		mlHLSeries =  new LineSeries(" ",getContext());	
		mlColumnSeries = new BarSeries(" ",getContext());		
		mlLineSeries = new LineSeries(" ",getContext());	
		mlHiCtrlLimitSeries  = new LineSeries(" ",getContext());
		mlLowCtrlLimitSeries = new LineSeries(" ",getContext());
		
		maGraphCtrl = new GraphCtrl(mcontext);
		magraphLayout.addView(maGraphCtrl);
		maPointsSeries = new LineSeries(" ",getContext());
		maHLSeries =  new LineSeries(" ",getContext());	
		maColumnSeries = new  BarSeries(" ",getContext());		
		maLineSeries = new LineSeries(" ",getContext());	
		maHiCtrlLimitSeries  = new LineSeries(" ",getContext());
		maLowCtrlLimitSeries = new LineSeries(" ",getContext());
		
		mbGraphCtrl = new GraphCtrl(mcontext);
		mbgraphLayout.addView(mbGraphCtrl);
		mbPointsSeries = new LineSeries(" ",getContext());		
		mbHLSeries =  new LineSeries(" ",getContext());		
		mbColumnSeries = new  BarSeries(" ",getContext());
		mbLineSeries = new LineSeries(" ",getContext());	
		mbHiCtrlLimitSeries  = new LineSeries(" ",getContext());
		mbLowCtrlLimitSeries = new LineSeries(" ",getContext());

		moptGraphCtrl = new GraphCtrl(mcontext);
		moptgraphLayout.addView(moptGraphCtrl);
		moptPointsSeries = new LineSeries(" ",getContext());		
		moptHLSeries =  new LineSeries(" ",getContext());		
		moptColumnSeries = new  BarSeries(" ",getContext());
		moptLineSeries = new LineSeries(" ",getContext());	
		moptHiCtrlLimitSeries  = new LineSeries(" ",getContext());
		moptLowCtrlLimitSeries = new LineSeries(" ",getContext());	
		
		mlStdSeries = new LineSeries(" ",getContext());
		maStdSeries = new LineSeries(" ",getContext());
		mbStdSeries = new LineSeries(" ",getContext());
		
		mlHighTolLimits = new LineSeries(" ",getContext());
		maHighTolLimits = new LineSeries(" ",getContext());
		mbHighTolLimits = new LineSeries(" ",getContext());
		moptHighTolLimits = new LineSeries(" ",getContext());
		
		mlLowTolLimits = new LineSeries(" ",getContext());
		maLowTolLimits = new LineSeries(" ",getContext());
		mbLowTolLimits = new LineSeries(" ",getContext());
		moptLowTolLimits = new LineSeries(" ",getContext());

		mDataHolder = new ArrayList<DataHolder>();
		setDefaults();		
	}
	
	private void setDefaults()
	{	
		// Runs at construction and again from clearAll; the data series start with color 0, which
		// is Color.TRANSPARENT, until a standard supplies colors.
		mlColor = 0;
		maColor = 0;
		mbColor = 0;
		moptColor = 0;
		mCtrlLimitColor = Color.RED;
			
		ArrayList<GraphCtrl> graphctrllist = new ArrayList<GraphCtrl>();
		graphctrllist.add(mlGraphCtrl);
		graphctrllist.add(maGraphCtrl);
		graphctrllist.add(mbGraphCtrl);
		graphctrllist.add(moptGraphCtrl);
		// Every graph gets the same look: no own legend or zoom panel, two Y labels, five X labels
		// without decimals, grid lines, and panning along X only.
		for(GraphCtrl gctrl: graphctrllist)
		{
			gctrl.setEnableLegendPanel(false);
			gctrl.setEnableZoomPanel(false);	
			gctrl.setYLabelsCount(2);
			gctrl.setXLabelsCount(5);
			gctrl.setMarginColor(Color.LTGRAY);		
			gctrl.setXAxisLabelColor(Color.BLACK);
			gctrl.setYAxisLabelColor(Color.BLACK);
			gctrl.setEnableGridLines(true);		
			gctrl.setEnableXAxisGridLinew(true);
			gctrl.setEnablePaning(true);
			gctrl.setEnableXAxisPaning(true);
			gctrl.setEnableYAxisPaning(false);
			gctrl.checkPanLimits(false);
			gctrl.setXAxisLabelDigitPrecision(0);
			gctrl.setEnablePinchZoom(false);
		}
		mlStdSeries.setColor(Color.BLACK);
		maStdSeries.setColor(Color.BLACK);
		mbStdSeries.setColor(Color.BLACK);
		mlPointsSeries.setColor(mlColor );	
		mlPointsSeries.setEnableScatterChart(true);	
		maPointsSeries.setColor(maColor);
		maPointsSeries.setEnableScatterChart(true);	
		mbPointsSeries.setColor(mbColor);		
		mbPointsSeries.setEnableScatterChart(true);
		moptPointsSeries.setColor(moptColor);		
		moptPointsSeries.setEnableScatterChart(true);
		
		mlHLSeries.setColor(Color.BLUE );	
		mlHLSeries.setEnableScatterChart(true);	
		maHLSeries.setColor(Color.BLUE);
		maHLSeries.setEnableScatterChart(true);	
		mbHLSeries.setColor(Color.BLUE);		
		mbHLSeries.setEnableScatterChart(true);
		moptHLSeries.setColor(Color.BLUE);		
		moptHLSeries.setEnableScatterChart(true);
		

		mlColumnSeries.setColor(mlColor);
		maColumnSeries.setColor(maColor);
		mbColumnSeries.setColor(mbColor);	
		moptColumnSeries.setColor(moptColor);

		mlLineSeries.setColor(mlColor );		
		maLineSeries.setColor(maColor);		
		mbLineSeries.setColor(mbColor);
		moptLineSeries.setColor(moptColor );	
		
		// Every limit line starts hidden; setEnableControlLimits, setEnableToleranceLimits and the
		// limit color setters make them visible.
		mlHiCtrlLimitSeries.setColor(Color.TRANSPARENT);
		maHiCtrlLimitSeries.setColor(Color.TRANSPARENT);
		mbHiCtrlLimitSeries.setColor(Color.TRANSPARENT);
		moptHiCtrlLimitSeries.setColor(Color.TRANSPARENT);
		
		mlLowCtrlLimitSeries.setColor(Color.TRANSPARENT);
		maLowCtrlLimitSeries.setColor(Color.TRANSPARENT);
		mbLowCtrlLimitSeries.setColor(Color.TRANSPARENT);
		moptLowCtrlLimitSeries.setColor(Color.TRANSPARENT);
		
		mlHighTolLimits.setColor(Color.TRANSPARENT);
		maHighTolLimits.setColor(Color.TRANSPARENT);
		mbHighTolLimits.setColor(Color.TRANSPARENT);
		moptHighTolLimits.setColor(Color.TRANSPARENT);
		
		mlLowTolLimits.setColor(Color.TRANSPARENT);
		maLowTolLimits.setColor(Color.TRANSPARENT);
		mbLowTolLimits.setColor(Color.TRANSPARENT);
		moptLowTolLimits.setColor(Color.TRANSPARENT);
		
		// Registers this control for taps and touches on each graph, which reach onClick and
		// onTouchGraph.
		mlGraphCtrl.setGraphAreaCallback(this);
		maGraphCtrl.setGraphAreaCallback(this);
		mbGraphCtrl.setGraphAreaCallback(this);
		moptGraphCtrl.setGraphAreaCallback(this);
		
		// The l, a and b graphs each carry nine series; opt carries eight, lacking the standard
		// line.
		mlGraphCtrl.addDataSeries(mlPointsSeries);
		mlGraphCtrl.addDataSeries(mlColumnSeries);
		mlGraphCtrl.addDataSeries(mlLineSeries);
		mlGraphCtrl.addDataSeries(mlHLSeries);	
		mlGraphCtrl.addDataSeries(mlHiCtrlLimitSeries);
		mlGraphCtrl.addDataSeries(mlLowCtrlLimitSeries); 
		mlGraphCtrl.addDataSeries(mlStdSeries); 
		mlGraphCtrl.addDataSeries(mlHighTolLimits);
		mlGraphCtrl.addDataSeries(mlLowTolLimits);
		
		maGraphCtrl.addDataSeries(maPointsSeries);
		maGraphCtrl.addDataSeries(maColumnSeries);
		maGraphCtrl.addDataSeries(maLineSeries);
		maGraphCtrl.addDataSeries(maHLSeries);	
		maGraphCtrl.addDataSeries(maHiCtrlLimitSeries);
		maGraphCtrl.addDataSeries(maLowCtrlLimitSeries);
		maGraphCtrl.addDataSeries(maStdSeries); 
		maGraphCtrl.addDataSeries(maHighTolLimits);
		maGraphCtrl.addDataSeries(maLowTolLimits);
		
		mbGraphCtrl.addDataSeries(mbPointsSeries);
		mbGraphCtrl.addDataSeries(mbColumnSeries);
		mbGraphCtrl.addDataSeries(mbLineSeries);
		mbGraphCtrl.addDataSeries(mbHLSeries);
		mbGraphCtrl.addDataSeries(mbHiCtrlLimitSeries);
		mbGraphCtrl.addDataSeries(mbLowCtrlLimitSeries);
		mbGraphCtrl.addDataSeries(mbStdSeries);
		mbGraphCtrl.addDataSeries(mbHighTolLimits);
		mbGraphCtrl.addDataSeries(mbLowTolLimits); 

		moptGraphCtrl.addDataSeries(moptPointsSeries);
		moptGraphCtrl.addDataSeries(moptColumnSeries);
		moptGraphCtrl.addDataSeries(moptLineSeries);
		moptGraphCtrl.addDataSeries(moptHLSeries);
		moptGraphCtrl.addDataSeries(moptHiCtrlLimitSeries);
		moptGraphCtrl.addDataSeries(moptLowCtrlLimitSeries);		
		moptGraphCtrl.addDataSeries(moptHighTolLimits);
		moptGraphCtrl.addDataSeries(moptLowTolLimits);		
		
		// On the first run mIsSetDefaultRanges is still true, so these calls take the fixed
		// default branch; from clearAll it is false and the given Y ranges apply, with opt
		// starting at 0.
		setGraphRanges(-1,1,mlGraphCtrl);
		setGraphRanges(-1,1,maGraphCtrl);
		setGraphRanges(-1,1,mbGraphCtrl);
		setGraphRanges(0,1,moptGraphCtrl);
		
		// From here on setGraphRanges applies caller ranges, unless setDefaultRanges switches the
		// flag back for one pass.
		mIsSetDefaultRanges = false;		
	}
	
	/**
	 * Colors applied to the control and tolerance lines when shown; clearAll sets both to 0.
	 */
	int mCtrlLimitColor;
	int mTolLimitColor;
	public void setEnableControlLimits(Boolean value)
	{
		// Enabling always uses red and overwrites mCtrlLimitColor, so a color set earlier by
		// setControlLimitColor is replaced; disabling draws all eight control lines transparent
		// but keeps their points.
		mCtrlLimitColor = Color.RED;	
		int color = mCtrlLimitColor;
		if(!value)color = Color.TRANSPARENT;
		mlHiCtrlLimitSeries.setColor(color);
		maHiCtrlLimitSeries.setColor(color);
		mbHiCtrlLimitSeries.setColor(color);
		moptHiCtrlLimitSeries.setColor(color);
		
		mlLowCtrlLimitSeries.setColor(color);
		maLowCtrlLimitSeries.setColor(color);
		mbLowCtrlLimitSeries.setColor(color);
		moptLowCtrlLimitSeries.setColor(color);
	}
	public void setEnableToleranceLimits(Boolean value)
	{
		// Enabling always uses blue and overwrites mTolLimitColor; disabling draws all eight
		// tolerance lines transparent but keeps their points.
		mTolLimitColor = Color.BLUE;		
		int color = mTolLimitColor;
		if(!value)color = Color.TRANSPARENT;
		mlHighTolLimits.setColor(color);
		maHighTolLimits.setColor(color);
		mbHighTolLimits.setColor(color);
		moptHighTolLimits.setColor(color);
		
		mlLowTolLimits.setColor(color);
		maLowTolLimits.setColor(color);
		mbLowTolLimits.setColor(color);
		moptLowTolLimits.setColor(color);
	}
	public void setlControlLimits(double percentval, double tolmin, double tolmax)
	{
		// The control band is percentval percent of the tolerance band around mStdl: mStdl 50,
		// percentval 80, tolmin 2 and tolmax -3 give control lines at 51.6 and 47.6 and tolerance
		// lines at 52 and 47. tolmin is added for the upper line and the magnitude of tolmax
		// subtracted for the lower one, so tolmax's sign does not matter.
		float lowCtrlMin = (float) (mStdl - 
				(percentval/100)*Math.abs(tolmax));
		float lowCtrlMax = (float) (mStdl + (percentval/100)*tolmin);
		
		setlToleranceLimits(tolmin, tolmax); 
		
		setControlLimits(mlHiCtrlLimitSeries,mlLowCtrlLimitSeries, 
				lowCtrlMax, lowCtrlMin);
	}	
	private void setlToleranceLimits(double tolmin, double tolmax)
	{
		// Before any standard is set mStdl is 0, so the lines are placed around 0.
		float tolHighMin = (float) (mStdl - Math.abs(tolmax));
		float tolHighMax = (float) (mStdl + tolmin);

		setToleranceLimits(mlHighTolLimits,mlLowTolLimits, 
				tolHighMax, tolHighMin);
		
	}
	
	public void setaControlLimits(double percentval, double tolmin, double tolmax)
	{
		// Same bands as setlControlLimits, centred on the a standard value mStda.
		float lowCtrlMin = (float) (mStda - 
				(percentval/100)*Math.abs(tolmax));
		float lowCtrlMax = (float) (mStda + (percentval/100)*tolmin);
		
		setaToleranceLimits(tolmin, tolmax); 
	
		setControlLimits(maHiCtrlLimitSeries,maLowCtrlLimitSeries,
				lowCtrlMax,lowCtrlMin);
	}
	
	private void setaToleranceLimits(double tolmin, double tolmax)
	{
		float tolHighMin = (float) (mStda - Math.abs(tolmax));
		float tolHighMax = (float) (mStda + tolmin);

		setToleranceLimits(maHighTolLimits,maLowTolLimits, tolHighMax, tolHighMin);
		
	}
	public void setbControlLimits(double percentval, double tolmin, double tolmax)
	{
		// Same bands as setlControlLimits, centred on the b standard value mStdb.
		float lowCtrlMin = (float) (mStdb - 
				(percentval/100)*Math.abs(tolmax));
		float lowCtrlMax = (float) (mStdb + (percentval/100)*tolmin);
		
		setbToleranceLimits(tolmin, tolmax);
		
		setControlLimits(mbHiCtrlLimitSeries,mbLowCtrlLimitSeries,
				lowCtrlMax,lowCtrlMin);
		
	}
	
	private void setbToleranceLimits(double tolmin, double tolmax)
	{
		float tolHighMin = (float) (mStdb - Math.abs(tolmax));
		float tolHighMax = (float) (mStdb + tolmin);

		setToleranceLimits(mbHighTolLimits,mbLowTolLimits, tolHighMax, tolHighMin);

	}
	
	public void setoptControlLimits(double percentval, double tolmin)
	{
		// opt has no standard value, so both bands start at 0: percentval 50 and tolmin 4 put the
		// upper control line at 2 and the upper tolerance line at 4, with both lower lines on 0.
		float lowCtrlMin = (float) 0;
		float lowCtrlMax = (float) ((percentval/100)*tolmin);
		
		setoptTolLimits(tolmin);
			
		setControlLimits(moptHiCtrlLimitSeries,moptLowCtrlLimitSeries,
				lowCtrlMax,lowCtrlMin);
	}	
	
	private void setoptTolLimits(double tolmin)
	{
		float tolHighMin = (float) 0;
		float tolHighMax = (float) tolmin;

		setToleranceLimits(moptHighTolLimits,moptLowTolLimits, tolHighMax, tolHighMin);
	}
	
	public void setControlLimitColor(int ilimitcolor)
	{		
		// Shows all eight control lines in the given color, whatever setEnableControlLimits set
		// before; clearAll passes 0 to hide them again.
		mCtrlLimitColor = ilimitcolor;		
		mlHiCtrlLimitSeries.setColor(ilimitcolor);
		maHiCtrlLimitSeries.setColor(mCtrlLimitColor);
		mbHiCtrlLimitSeries.setColor(mCtrlLimitColor);
		moptHiCtrlLimitSeries.setColor(mCtrlLimitColor);
		
		mlLowCtrlLimitSeries.setColor(mCtrlLimitColor);
		maLowCtrlLimitSeries.setColor(mCtrlLimitColor);
		mbLowCtrlLimitSeries.setColor(mCtrlLimitColor);
		moptLowCtrlLimitSeries.setColor(mCtrlLimitColor);
	}	
	public void setToleranceLimitColor(int ilimitcolor)
	{		
		mTolLimitColor = ilimitcolor;	
		mlHighTolLimits.setColor(mTolLimitColor);
		maHighTolLimits.setColor(mTolLimitColor);
		mbHighTolLimits.setColor(mTolLimitColor);
		moptHighTolLimits.setColor(mTolLimitColor);
		
		mlLowTolLimits.setColor(mTolLimitColor);
		maLowTolLimits.setColor(mTolLimitColor);
		mbLowTolLimits.setColor(mTolLimitColor);
		moptLowTolLimits.setColor(mTolLimitColor);
	}
	public int getcontrolLimitColor()
	{
		return mCtrlLimitColor;
	}
	
	private void setControlLimits(LineSeries _mHiSeries,
			LineSeries _mLowSeries, float controlLimitHigh, float controlLimitLow) 
	{

		// Each series is replaced by a horizontal segment from X 0 to mCtrlLimitRange. The range
		// grows by one 2000 step per call, and only once the reading count has passed it: count
		// 2500 with range 2000 gives 4000.
		_mHiSeries.clearAll();
		_mLowSeries.clearAll();
		
		if(mReadingCount > mCtrlLimitRange )
		{
			mCtrlLimitRange  = mCtrlLimitRange + 2000; 
		}
		_mHiSeries.add(0, controlLimitHigh); 
		_mLowSeries.add(0, controlLimitLow);
		_mHiSeries.add(mCtrlLimitRange, controlLimitHigh); 
		_mLowSeries.add(mCtrlLimitRange, controlLimitLow);
	}
	private void setToleranceLimits(LineSeries _mHiSeries,
			LineSeries _mLowSeries, float tolLimitHigh, float tolLimitLow) 
	{

		// Same as setControlLimits but using mTolLimitRange, so tolerance and control lines can
		// end at different X.
		_mHiSeries.clearAll();
		_mLowSeries.clearAll();
		
		if(mReadingCount > mTolLimitRange )
		{
			mTolLimitRange  = mTolLimitRange + 2000; 
		}
		_mHiSeries.add(0, tolLimitHigh); 
		_mLowSeries.add(0, tolLimitLow);
		_mHiSeries.add(mTolLimitRange, tolLimitHigh); 
		_mLowSeries.add(mTolLimitRange, tolLimitLow);
	}
	public void setLabelsColor(int labelscolor)
	{
		mlGraphCtrl.setXAxisLabelColor(labelscolor);
		mlGraphCtrl.setYAxisLabelColor(labelscolor);
		
		maGraphCtrl.setXAxisLabelColor(labelscolor);
		maGraphCtrl.setYAxisLabelColor(labelscolor);
				
		mbGraphCtrl.setXAxisLabelColor(labelscolor);
		mbGraphCtrl.setYAxisLabelColor(labelscolor);
		
		moptGraphCtrl.setXAxisLabelColor(labelscolor);
		moptGraphCtrl.setYAxisLabelColor(labelscolor);
	}
	public void setMarginColor(int color)
	{
	}
	
	
	private void highlightDatapoint(int index,Double panXmin, Double panXmax)
	{
		// Moves the single highlight point of each graph to record index, which must lie within
		// mDataHolder, then applies the panned window to every graph so all four line up.
		mlHLSeries.clearAll();
		maHLSeries.clearAll();
		mbHLSeries.clearAll();
		moptHLSeries.clearAll();
				
		mlHLSeries.add(index, mDataHolder.get(index).l);
		maHLSeries.add(index, mDataHolder.get(index).a);
		mbHLSeries.add(index, mDataHolder.get(index).b);
		moptHLSeries.add(index, mDataHolder.get(index).opt);
		
		setAdjustRanges(panXmin,panXmax);
	}
	public void setAdjustRanges(Double xmin, Double xmax)
	{
		// A window that starts before 0 is shifted right while keeping its width: xmin -3 and xmax
		// 7 become 0 and 10. The same window goes to all four graphs so their X axes stay aligned.
		if(xmin < 0){
			xmax = xmax - xmin;
			xmin = 0.0;
		}
		mlGraphCtrl.setXAxisMin(xmin);
		mlGraphCtrl.setXAxisMax(xmax);
		
		maGraphCtrl.setXAxisMin(xmin);
		maGraphCtrl.setXAxisMax(xmax);
		
		mbGraphCtrl.setXAxisMin(xmin);
		mbGraphCtrl.setXAxisMax(xmax);
		
		moptGraphCtrl.setXAxisMin(xmin);
		moptGraphCtrl.setXAxisMax(xmax);
	}
	public void setHighlightpointColor(int color)
	{
		// Replaces the blue that setDefaults gives the highlight series.
		mlHLSeries.setColor(color);
		maHLSeries.setColor(color);
		mbHLSeries.setColor(color);
		moptHLSeries.setColor(color);
	}
	
	public void setDefaultRanges() {
		
		// With the flag on, every graph returns to X 0 to 10 and Y -1 to 1, opt 0 to 1; the flag
		// is then cleared so later range calls apply again, and mMeasperDisplay keeps its value.
		mIsSetDefaultRanges = true;
		setMeasurementsperDisplay(mMeasperDisplay);
		mIsSetDefaultRanges = false;
		
	}
	
	private void setGraphRanges(double minrange, double maxrange, GraphCtrl graphctrl)
	{
		
		if(mIsSetDefaultRanges)
		{
			// Defaults ignore minrange and maxrange entirely.
			graphctrl.setXAxisMin(0.0f);	
			graphctrl.setXAxisMax(10.0f);
			graphctrl.setYAxisMin(-1.0f);	
			graphctrl.setYAxisMax(1.0f);
			// opt defaults start at 0 rather than -1.
			if(graphctrl == moptGraphCtrl){
				graphctrl.setYAxisMin(0.0f);				
			}
		}
		else
		{
			// The X window moves only once the count reaches the right edge: count 12, XAxisMax 10
			// and mMeasperDisplay 10 give a window from 12 to 22; below the edge X stays as it is.
			if(mReadingCount >= graphctrl.getXAxisMax()){
				graphctrl.setXAxisMin(mReadingCount);
				graphctrl.setXAxisMax(mReadingCount + mMeasperDisplay);
			}

			// Y is set to the given bounds whether or not X moved.
			graphctrl.setYAxisMin(minrange);	
			graphctrl.setYAxisMax(maxrange);
		}
	}
	
	public void setMeasurementsperDisplay(float measurements)
	{
		// Reapplies each graph's current Y range through the public setters, which may scroll X to
		// the newest reading using the new width and also mark the range as not automatic.
		mMeasperDisplay = measurements;
		
		double minrange = mlGraphCtrl.getYAxisMin();
		double maxrange = mlGraphCtrl.getYAxisMax();
		setlGraphRange(minrange, maxrange);
		
		minrange = maGraphCtrl.getYAxisMin();
		maxrange = maGraphCtrl.getYAxisMax();
		setaGraphRange(minrange, maxrange);
		
		minrange = mbGraphCtrl.getYAxisMin();
		maxrange = mbGraphCtrl.getYAxisMax();
		setbGraphRange(minrange, maxrange);
		
		minrange = moptGraphCtrl.getYAxisMin();
		maxrange = moptGraphCtrl.getYAxisMax();
		setoptGraphRange(minrange, maxrange);
	}
	
	public float getReadingCount()
	{
		return mReadingCount;
	}
	
	public void setlGraphRange(double minrange, double maxrange)
	{
		// An explicit range, including those applied from setMeasurementsperDisplay and
		// addStdPointforPlot, ends auto range mode; setAutoRange calls setGraphRanges directly and
		// so keeps it on.
		setGraphRanges(minrange,maxrange,mlGraphCtrl);
		mIsAutoRange = false;
	}
	public void setaGraphRange(double minrange, double maxrange)
	{
		setGraphRanges(minrange,maxrange,maGraphCtrl);
		mIsAutoRange = false;
	}
	public void setbGraphRange(double minrange, double maxrange)
	{
		setGraphRanges(minrange,maxrange,mbGraphCtrl);
		mIsAutoRange = false;
	}
	public void setoptGraphRange(double minrange, double maxrange)
	{
		setGraphRanges(minrange,maxrange,moptGraphCtrl);
		mIsAutoRange = false;
	}
	
	public void setlGraphYTitle(String title)
	{
		mlGraphCtrl.setYAxisTitle(title);
	}
	
	public void setaGraphYTitle(String title) {
		maGraphCtrl.setYAxisTitle(title);
	}

	public void setbGraphYTitle(String title) {
		mbGraphCtrl.setYAxisTitle(title); 
	}
	public void setoptGraphYTitle(String title) {
		// Titles longer than 8 characters are cut to their first 8 plus an ellipsis: Whiteness
		// becomes Whitenes...
		String str = title;
		if(str.length() > 8){
			str = str.substring(0,8) + "...";
	}
		moptGraphCtrl.setYAxisTitle(str);
	}

	public void setlGraphColor(int lcolor)
	{
		// Ignored entirely, stored color included, while no standard is present. Otherwise only
		// the series the current chart type draws get the color: line colors the line, point the
		// points, column the columns, line-and-column both line and points.
		if(mIsStandardPresent){
			mlColor = lcolor;
			if(mChartType.equals(mLineType)){
				mlLineSeries.setColor(lcolor);
			}
			else if(mChartType.equals(mPointType)){		
				mlPointsSeries.setColor(lcolor );					
	 		}
			else if(mChartType.equals(mColumnType)){		
				mlColumnSeries.setColor(lcolor);
	 		}
			else if(mChartType.equals(mBothType)){			 
				mlLineSeries.setColor(lcolor);
				mlPointsSeries.setColor(lcolor );		
	 		}
		}
	}
	public int getlGraphColor()
	{
		return mlColor;
	}	
	public int getaGraphColor()
	{
		return maColor;
	}
	public int getbGraphColor()
	{
		return mbColor;
	}	
	public int getoptGraphColor()
	{
		return moptColor;
	}
	
	public void setaGraphColor(int acolor) {
		// Same rule as setlGraphColor, applied to the a graph's series.
		if(mIsStandardPresent){
			maColor = acolor;				
			if(mChartType.equals(mLineType)){
				maLineSeries.setColor(acolor);
			}
			else if(mChartType.equals(mPointType)){		
				maPointsSeries.setColor(acolor);					
	 		}
			else if(mChartType.equals(mColumnType)){		
				maColumnSeries.setColor(acolor);
	 		}
			else if(mChartType.equals(mBothType)){			 
				maLineSeries.setColor(acolor);
				maPointsSeries.setColor(acolor);		
	 		}
		}
	}

	public void setbGraphColor(int bcolor) {
		// Same rule as setlGraphColor, applied to the b graph's series.
		if(mIsStandardPresent){
			mbColor = bcolor;
			if (mChartType.equals(mLineType)) {
				mbLineSeries.setColor(bcolor);
			} else if (mChartType.equals(mPointType)) {
				mbPointsSeries.setColor(bcolor);
			} else if (mChartType.equals(mColumnType)) {
				mbColumnSeries.setColor(bcolor);
			} else if (mChartType.equals(mBothType)) {
				mbLineSeries.setColor(bcolor);
				mbPointsSeries.setColor(bcolor);
			}
		}	
	}
	public void setoptGraphColor(int optcolor) {
		// Same rule as setlGraphColor, applied to the opt graph's series.
		if(mIsStandardPresent){
			moptColor = optcolor;
			if (mChartType.equals(mLineType)) {
				moptLineSeries.setColor(optcolor);
			} else if (mChartType.equals(mPointType)) {
				moptPointsSeries.setColor(optcolor);
			} else if (mChartType.equals(mColumnType)) {
				moptColumnSeries.setColor(optcolor);
			} else if (mChartType.equals(mBothType)) {
				moptLineSeries.setColor(optcolor);
				moptPointsSeries.setColor(optcolor);
			}
		}	
	}
		
	/**
	 * One DataHolder per plotted reading in the order added; a record's index here is its X in
	 * every data series.
	 */
	List<DataHolder> mDataHolder ;
	
	public void addPointforPlot(ArrayList<String> args_labLstr,String uniqueid){        
        try {
			// Element 0 is the record name and elements 1 to 4 the l, a, b and opt values; each
			// present value is parsed and added at X = mReadingCount to that trace's points,
			// column and line series. Values beyond a shorter list stay 0 in the DataHolder and
			// get no point.
			int size = args_labLstr.size(); 
				
			DataHolder data_holder   = new DataHolder();
			
			// The id is appended with its DataHolder, after parsing. An empty list or a value
			// that does not parse records neither, plots none of its values and leaves the count
			// unchanged.
			data_holder.UniqueID = uniqueid;
			
			if(size > 0){
				data_holder.Name =  (args_labLstr.get(0));
			
				if(size > 1){
					// An empty entry is written back as "0" into the caller's list and plotted as
					// 0.
					if("".equals(args_labLstr.get(1))){
						args_labLstr.set(1, "0");
					}
					float lval =StringVSIds.parseFloatValueFromString(args_labLstr.get(1));
					mlPointsSeries.add(mReadingCount, lval);	
					mlColumnSeries.add(mReadingCount, lval);	
					mlLineSeries.add(mReadingCount, lval);	
					data_holder.l =lval;
				}
				if(size > 2){
					if("".equals(args_labLstr.get(2))){
						args_labLstr.set(2, "0");
					}
					float aval =StringVSIds.parseFloatValueFromString(args_labLstr.get(2));				
					maPointsSeries.add(mReadingCount, aval);
					maColumnSeries.add(mReadingCount, aval);	
					maLineSeries.add(mReadingCount, aval);
					data_holder.a =aval;
				}
				if(size > 3){
					if("".equals(args_labLstr.get(3))){
						args_labLstr.set(3, "0");
					}
					float bval =StringVSIds.parseFloatValueFromString(args_labLstr.get(3));
					mbPointsSeries.add(mReadingCount, bval);
					mbColumnSeries.add(mReadingCount, bval);	
					mbLineSeries.add(mReadingCount, bval);
					data_holder.b =bval;
				} 
				if(size > 4){
					if("".equals(args_labLstr.get(4))){
						args_labLstr.set(4, "0");
					}
					float optval =StringVSIds.parseFloatValueFromString(args_labLstr.get(4));
					moptPointsSeries.add(mReadingCount, optval);
					moptColumnSeries.add(mReadingCount, optval);	
					moptLineSeries.add(mReadingCount, optval);
					data_holder.opt =optval;
				} 
				// The id, the record and the count advance together, only after every value
				// parsed, keeping the three in step.
				mUniqueIDList.add(uniqueid);
				mDataHolder.add(data_holder);
				mReadingCount = mReadingCount + 1;
			}
		} catch (Exception e) {
			// The points this reading already added are taken back, so each series keeps one
			// point per record.
			for (ISeries series : allSeries()) {
				// mDataHolder.size() is the X of the failed reading, since it was never appended,
				// so only series that already got its point lose one.
				if (series.getDataPoints().size() > mDataHolder.size())
					series.remove(mDataHolder.size());
			}
		}
	}
	
	private void clearData()
	{
		// Empties the data series and the standard and tolerance lines, but not the control limit
		// or highlight series; removedataPoint calls it before rebuilding.
		mlPointsSeries.clearAll();
		mlColumnSeries.clearAll() ;
		mlLineSeries.clearAll() ;
				
		maPointsSeries.clearAll()  ;
		maColumnSeries.clearAll()  ;	
		maLineSeries.clearAll()  ;
		
		mbPointsSeries.clearAll()  ; 
		mbColumnSeries.clearAll()  ;	
		mbLineSeries.clearAll()  ;
		
		moptPointsSeries.clearAll()  ; 
		moptColumnSeries.clearAll()  ;	
		moptLineSeries.clearAll()  ;
		
		mlStdSeries.clearAll();
		maStdSeries.clearAll();
		mbStdSeries.clearAll();
		
		mlHighTolLimits.clearAll() ;
		maHighTolLimits.clearAll() ;
		mbHighTolLimits.clearAll() ;
		moptHighTolLimits.clearAll() ;
		
		mlLowTolLimits.clearAll() ;
		maLowTolLimits.clearAll() ;
		mbLowTolLimits.clearAll() ;
		moptLowTolLimits.clearAll() ;		
	}
    
	
	public void addStdPointforPlot(ArrayList<String> args_labLstr,double lminval, double lmaxval, 
			double aminval, double amaxval, double bminval, double bmaxval, double optminval, double optmaxval
			, int ilstdcolor, int iastdcolor, int ibstdcolor, int ioptstdcolor, boolean autoRange) 
	{
        // Raised first so setAutoRange does not return early and the color setters at the end take
        // effect.
        mIsStandardPresent = true;		
		// Elements 0 to 2 of the list are the standard's l, a and b values, so the list must hold
		// at least three.
		double lval =  StringVSIds.parseDoubleValueFromString(args_labLstr
				.get(0));
		double aval =  StringVSIds.parseDoubleValueFromString(args_labLstr
				.get(1));
		double bval =  StringVSIds.parseDoubleValueFromString(args_labLstr
				.get(2));
		mStdl = lval;
		mStda = aval;
		mStdb = bval;
		mlColor = ilstdcolor;
		maColor = iastdcolor;
		mbColor = ibstdcolor;
		moptColor = ioptstdcolor;

		// Auto range also needs readings; with none it only sets the flag and leaves the axes
		// unchanged.
		if(autoRange)
		{
			setAutoRange();
		}
		else{
			// Without auto range, the l, a and b bounds are offsets from the standard (l 50 with
			// lminval -5 and lmaxval 5 gives 45 to 55), while opt's bounds are used as given.
			setlGraphRange(lval + lminval, lval + lmaxval);
			setaGraphRange(aval + aminval, aval + amaxval);
			setbGraphRange(bval + bminval, bval + bmaxval);
			setoptGraphRange(optminval, optmaxval);
		}
		
		mlStdSeries.clearAll();
		maStdSeries.clearAll();
		mbStdSeries.clearAll();
		mlStdSeries.setColor(Color.BLACK);
		maStdSeries.setColor(Color.BLACK);
		mbStdSeries.setColor(Color.BLACK);
		
		// Grows the shared end X the same way setControlLimits does, so the standard lines reach
		// the newest readings.
		if(mReadingCount > mCtrlLimitRange )
		{
			mCtrlLimitRange  = mCtrlLimitRange + 2000; 
		}
		
		// Each standard line is two points, at X 0 and mCtrlLimitRange, both at the standard
		// value.
		mlStdSeries.add(0, (float)lval);
		maStdSeries.add(0, (float)aval);
		mbStdSeries.add(0, (float)bval);	
		
		mlStdSeries.add(mCtrlLimitRange , (float)lval);
		maStdSeries.add(mCtrlLimitRange , (float)aval);
		mbStdSeries.add(mCtrlLimitRange , (float)bval);	

		// Applies the colors passed in, which the setters accept now that mIsStandardPresent is
		// true.
		setlGraphColor(mlColor);
		setaGraphColor(maColor);
		setbGraphColor(mbColor);	
		setoptGraphColor(moptColor);
	}
	
	public void removeStandard()
	{
		// Colors are cleared while mIsStandardPresent is still true, since the color setters do
		// nothing once it is false; the stored colors become transparent too. Control and
		// tolerance lines are left as they are.
		setlGraphColor(Color.TRANSPARENT);
		setaGraphColor(Color.TRANSPARENT);
		setbGraphColor(Color.TRANSPARENT);	
		setoptGraphColor(Color.TRANSPARENT);
		
		mlHLSeries.clearAll();
		maHLSeries.clearAll();
		mbHLSeries.clearAll();		
		moptHLSeries.clearAll();

		mlStdSeries.clearAll();
		maStdSeries.clearAll();
		mbStdSeries.clearAll();	
		
		mIsStandardPresent = false;
	}

	
	private double roundDouble(double num) {
 
		num = (Math.ceil(num * 2)) / 2;
		if (num > 0)
			return num  ;
		else
			return num - 0.5;

	}
		
	public void renameRecord(String uniqueid,String newname_str){
		// Changes only the stored name; the legend shows it the next time setScaleInfo or onClick
		// fills it in. Unknown ids are ignored.
		int indexToAlter = mUniqueIDList.indexOf(uniqueid);
		if((indexToAlter < mDataHolder.size()) && (indexToAlter != -1)){
		mDataHolder.get(indexToAlter).Name = newname_str ;
		}
	}	
	
	public int removedataPoint(String uniqueid)
	{
		// Removes the record with that id and rebuilds the data series from mDataHolder with X =
		// index, so later records move one place left: removing the second of four puts the former
		// third and fourth at X 1 and 2. Returns the removed index, or -1 for an unknown id; the
		// legend is reset to the last record either way.
		int indexToRemove = mUniqueIDList.indexOf(uniqueid);
		if(indexToRemove != -1)
		{
			mUniqueIDList.remove(indexToRemove);
			mDataHolder.remove(indexToRemove);
			clearData();
			for(int i =0; i< mDataHolder.size(); i++)
			{
				mlPointsSeries.add(i, mDataHolder.get(i).l);	
				mlColumnSeries.add(i, mDataHolder.get(i).l);	
				mlLineSeries.add(i, mDataHolder.get(i).l);	
				maPointsSeries.add(i, mDataHolder.get(i).a);
				maColumnSeries.add(i, mDataHolder.get(i).a);	
				maLineSeries.add(i, mDataHolder.get(i).a);
				mbPointsSeries.add(i, mDataHolder.get(i).b);
				mbColumnSeries.add(i, mDataHolder.get(i).b);	
				mbLineSeries.add(i, mDataHolder.get(i).b);
				moptPointsSeries.add(i, mDataHolder.get(i).opt);
				moptColumnSeries.add(i, mDataHolder.get(i).opt);	
				moptLineSeries.add(i, mDataHolder.get(i).opt);
			}
			// The count again equals the number of records, so the next reading gets X equal to
			// the new size.
			mReadingCount --;
		}
		setScaleInfo();
		return indexToRemove;
	}
	public void removeRecord(int recordNumber)
	{
		// Same result as removedataPoint but by index and in place: the point at recordNumber
		// leaves each series and the rest are renumbered. recordNumber must be a valid index into
		// mDataHolder, or the first remove throws.
		mUniqueIDList.remove(recordNumber);
		mDataHolder.remove(recordNumber);
		mlPointsSeries.remove(recordNumber);
		mlColumnSeries.remove(recordNumber);	
		mlLineSeries.remove(recordNumber);	
		maPointsSeries.remove(recordNumber);
		maColumnSeries.remove(recordNumber);	
		maLineSeries.remove(recordNumber);
		mbPointsSeries.remove(recordNumber);
		mbColumnSeries.remove(recordNumber);	
		mbLineSeries.remove(recordNumber);
		moptPointsSeries.remove(recordNumber);
		moptColumnSeries.remove(recordNumber);	
		moptLineSeries.remove(recordNumber);
		// The later points move one X to the left, so X stays the point's index in mDataHolder.
		for (ISeries series : allSeries()) {
			for (int i = recordNumber; i < series.getDataPoints().size(); i++)
				series.update(i, i, series.getDataPoints().get(i).y);
		}
		mReadingCount --;
		setScaleInfo();
	}

	/** The points, column and line series of the L, a, b and opt graphs, one point per record each. */
	private ISeries[] allSeries() {
		return new ISeries[] {mlPointsSeries, mlColumnSeries, mlLineSeries, maPointsSeries, maColumnSeries, maLineSeries,
				mbPointsSeries, mbColumnSeries, mbLineSeries, moptPointsSeries, moptColumnSeries, moptLineSeries};
	}
		
	public void updateDataPoint(String uniqueid,ArrayList<String> args_labLstr)
	{
		// Done as remove then add, so the updated record moves to the end of mDataHolder and its X
		// becomes the last index; the new values use the same list layout as addPointforPlot.
		int indexToAlter = removedataPoint(uniqueid);
		if(indexToAlter != -1)
		{
			addPointforPlot(args_labLstr,uniqueid);
		}		
	}
	
	public void clearAll()
	{	mlPointsSeries.clearAll();
		mlLineSeries.clearAll();
		mlColumnSeries.clearAll() ;
		mlHLSeries.clearAll();	
		mlHiCtrlLimitSeries.clearAll();
		mlLowCtrlLimitSeries.clearAll(); 
		
		maPointsSeries.clearAll();
		maLineSeries.clearAll();
		maColumnSeries.clearAll() ;
		maHLSeries.clearAll();	
		maHiCtrlLimitSeries.clearAll();
		maLowCtrlLimitSeries.clearAll(); 
		
		mbPointsSeries.clearAll();
		mbLineSeries.clearAll();
		mbColumnSeries.clearAll() ;
		mbHLSeries.clearAll();	
		mbHiCtrlLimitSeries.clearAll();
		mbLowCtrlLimitSeries.clearAll(); 
		
		moptPointsSeries.clearAll();
		moptLineSeries.clearAll();
		moptColumnSeries.clearAll() ;
		moptHLSeries.clearAll();	
		moptHiCtrlLimitSeries.clearAll();
		moptLowCtrlLimitSeries.clearAll(); 
		
		
		mDataHolder.clear();
		mUniqueIDList.clear();
		mReadingCount = 0;
		mlColor = 0;
		maColor = 0 ;
		mbColor = 0;
		moptColor = 0;
		mCtrlLimitColor = 0;
		
		// The color setters run before mIsStandardPresent is cleared, because they do nothing once
		// it is false.
		setlGraphColor(mlColor);
		setaGraphColor(maColor);
		setbGraphColor(mbColor);
		setoptGraphColor(moptColor);
		setControlLimitColor(mCtrlLimitColor);
		mIsStandardPresent = false;
		
		String labelSample = mcontext.getResources().getString(R.string.label_Sample);
		mheaderLabeltv.setText(labelSample);
		mlValuetv.setText("--");
		maValuetv.setText("--");
		mbValuetv.setText("--");
		moptValuetv.setText("--");
		
		mlStdSeries.clearAll();
		maStdSeries.clearAll();
		mbStdSeries.clearAll();
		
		mlHighTolLimits.clearAll();
		maHighTolLimits.clearAll();
		mbHighTolLimits.clearAll();
		moptHighTolLimits.clearAll();
		
		mlLowTolLimits.clearAll();
		maLowTolLimits.clearAll();
		mbLowTolLimits.clearAll();
		moptLowTolLimits.clearAll();
		mTolLimitColor = 0;
		setToleranceLimitColor(mTolLimitColor);
		
		// The graphs are cleared before setDefaults adds every series and the callback to them
		// again; setDefaultRanges then resets the axes last.
		mlGraphCtrl.clearAll();
		maGraphCtrl.clearAll();
		mbGraphCtrl.clearAll();	
		moptGraphCtrl.clearAll();

		setDefaults();
		
		setDefaultRanges();
	}
	
	public void setAutoRange()
	{	
		// With no readings or no standard there is nothing to centre on, so only the flag is set.
		if(mReadingCount == 0 || !mIsStandardPresent)
		{
			mIsAutoRange = true;
			return;
		}
		
		mIsAutoRange = true;
		
		ArrayList<GraphCtrl> graphlist = new ArrayList<GraphCtrl>();
		graphlist.add(mlGraphCtrl);
		graphlist.add(maGraphCtrl);
		graphlist.add(mbGraphCtrl);
		graphlist.add(moptGraphCtrl);

		ArrayList<ISeries> sourceSeries= new ArrayList<ISeries>();
		sourceSeries.add(mlPointsSeries);
		sourceSeries.add(maPointsSeries);
		sourceSeries.add(mbPointsSeries);
		sourceSeries.add(moptPointsSeries);

		ArrayList<Double> stddevlist = new ArrayList<Double>();
		stddevlist.add(mStdl);
		stddevlist.add(mStda);
		stddevlist.add(mStdb);
		stddevlist.add(0d);
		
		// the L, a and b ranges are made symmetric around the standard value
		for(int i = 0; i< graphlist.size();i++){
			float minyaxisrange,maxyaxisrange;
			minyaxisrange = sourceSeries.get(i).getYMin() - 0.01f;
			maxyaxisrange = sourceSeries.get(i).getYMax() + 0.01f;
			if( i < 3){
			double stdmin =Math.abs((stddevlist.get(i)- minyaxisrange ));
			double stdmax = Math.abs((stddevlist.get(i)- maxyaxisrange  ));
		
			// The side nearer the standard is widened: standard 50 with points from 48 to 53 gives
			// 47.99 to 53.01, distances 2.01 and 3.01, so the lower bound moves to 46.99.
			if(stdmin > stdmax){		
				maxyaxisrange = (float) (stddevlist.get(i) + stdmin);
				}
			else{
				minyaxisrange = (float) (stddevlist.get(i)- stdmax ) ;
				}
			}
			else if(minyaxisrange < 0 && maxyaxisrange > 0 ){
				minyaxisrange=0;
			}
			// setGraphRanges also scrolls X here when the count has reached the right edge.
			setGraphRanges(minyaxisrange , maxyaxisrange, graphlist.get(i));
		}
	}
	
	public void setChartType(String charttype)
	{
		// Compared with the resource strings loaded in initializeData; an unknown name is stored
		// but changes no draw state, and the color setters then color nothing.
		mChartType = charttype;
		if(mChartType.equals(mBothType)){
			// Line-and-column draws the line and the points, not the columns.
			mlLineSeries.setDrawStatus(true) ;
			mlColumnSeries.setDrawStatus(false) ;
			mlPointsSeries.setDrawStatus(true) ;
		
			maLineSeries.setDrawStatus(true) ;
			maColumnSeries.setDrawStatus(false) ;
			maPointsSeries.setDrawStatus(true) ;
		
			mbLineSeries.setDrawStatus(true) ;
			mbColumnSeries.setDrawStatus(false) ;
			mbPointsSeries.setDrawStatus(true) ;
			
			moptLineSeries.setDrawStatus(true) ;
			moptColumnSeries.setDrawStatus(false) ;
			moptPointsSeries.setDrawStatus(true) ;
 		}		
		else if(mChartType.equals(mLineType)){
			mlLineSeries.setDrawStatus(true) ;
			mlColumnSeries.setDrawStatus(false) ;
			mlPointsSeries.setDrawStatus(false) ;
			maLineSeries.setDrawStatus(true) ;
			maColumnSeries.setDrawStatus(false) ;
			maPointsSeries.setDrawStatus(false) ;
			mbLineSeries.setDrawStatus(true) ;
			mbColumnSeries.setDrawStatus(false) ;
			mbPointsSeries.setDrawStatus(false) ;
			moptLineSeries.setDrawStatus(true) ;
			moptColumnSeries.setDrawStatus(false) ;
			moptPointsSeries.setDrawStatus(false) ;
		}
		else if(mChartType.equals(mPointType)){
			mlLineSeries.setDrawStatus(false) ;
			mlColumnSeries.setDrawStatus(false) ;
			mlPointsSeries.setDrawStatus(true) ;
			maLineSeries.setDrawStatus(false) ;
			maColumnSeries.setDrawStatus(false) ;
			maPointsSeries.setDrawStatus(true) ;
			mbLineSeries.setDrawStatus(false) ;
			mbColumnSeries.setDrawStatus(false) ;
			mbPointsSeries.setDrawStatus(true) ;
			moptLineSeries.setDrawStatus(false) ;
			moptColumnSeries.setDrawStatus(false) ;
			moptPointsSeries.setDrawStatus(true) ;
 		}
		else if(mChartType.equals(mColumnType)){
			mlLineSeries.setDrawStatus(false) ;
			mlColumnSeries.setDrawStatus(true) ;
			mlPointsSeries.setDrawStatus(false) ;
			maLineSeries.setDrawStatus(false) ;
			maColumnSeries.setDrawStatus(true) ;
			maPointsSeries.setDrawStatus(false) ;
			mbLineSeries.setDrawStatus(false) ;
			mbColumnSeries.setDrawStatus(true) ;
			mbPointsSeries.setDrawStatus(false) ;
			moptLineSeries.setDrawStatus(false) ;
			moptColumnSeries.setDrawStatus(true) ;
			moptPointsSeries.setDrawStatus(false) ;
 		}
	}
	
	//standard deviation and average calculation
	
	private double findMean(float populationData[]){
		double sum = 0.0;
		for(int i =0; i < populationData.length; i++){
			sum += (double)populationData[i];
		}
		// Arrays of zero or one values return the sum itself, 0 when empty and the single value
		// otherwise, so nothing is divided by zero.
		if(populationData.length < 2){
			return sum;
		}		
		return sum/(double)populationData.length;
			
	}
	
	private double findStandardDeviation(float inputData[]){
		
		double sum = 0.0;
		double mean = findMean(inputData);
		for(int i=0; i< inputData.length;i++){
			// Sample standard deviation with n-1 in the divisor: values 1, 2 and 3 have mean 2,
			// squared deviations summing to 2, and 2 divided by 2 gives 1, so the result is 1.
			// With fewer than two values the sum of squares, 0, is returned.
			sum += (mean - (double)(inputData[i])) * (mean - (double)(inputData[i]));
		}
		if(inputData.length < 2){
			return sum;
		}
		double standardDev = Math.sqrt(sum/(double)(inputData.length-1));
		return standardDev;
	}
	public void setStdDevAvgHeaders(String lhrd,String ahrd,String bhrd,String opthrd){
		mlHeader.setText(lhrd);
		maHeader.setText(ahrd);
		mbHeader.setText(bhrd);
		moptHeader.setText(opthrd);
	}
	/*
	 * set Standard Deviation visibility
	 */
	public void setEnableStdDev(Boolean value) {
		
		mIsStdDevEnabled = value;
		// The two flags map to one of four resource strings, the both case reusing the
		// line-and-column label; setEnableStdDevAvgValues matches the text against the same
		// resources.
		String nonestring = getContext().getResources().getString(R.string.label_none);
		String bothstring = getContext().getResources().getString(R.string.tp_LineandColumnType);
		String stddevstring = getContext().getResources().getString(R.string.tp_legViewStdDevCalculation);
		String avgstring = getContext().getResources().getString(R.string.tp_legViewAverage);
		
		
		if(!mIsStdDevEnabled && !mIsAvgEnabled){
			setEnableStdDevAvgValues(nonestring);						
		}
		else if(mIsStdDevEnabled && mIsAvgEnabled){
			setEnableStdDevAvgValues(bothstring);
		}
		else if(mIsStdDevEnabled){
			setEnableStdDevAvgValues(stddevstring);
		}
		else{
			setEnableStdDevAvgValues(avgstring);
		}				
	}	
	/*
	 *  Set Average visibility 
	 */
	public void setEnableAvg(Boolean value) {
		// Same mapping as setEnableStdDev, so whichever of the two runs last decides what the
		// legend shows.
		mIsAvgEnabled = value;				
		if(!mIsStdDevEnabled && !mIsAvgEnabled ){
			setEnableStdDevAvgValues(getContext().getString(R.string.label_none));			
		}
		else if(mIsStdDevEnabled && mIsAvgEnabled){
			setEnableStdDevAvgValues(getContext().getString(R.string.tp_LineandColumnType));
		}
		else if(mIsStdDevEnabled){
			setEnableStdDevAvgValues(getContext().getString(R.string.tp_legViewStdDevCalculation));
		}
		else{
			setEnableStdDevAvgValues(getContext().getString(R.string.tp_legViewAverage));
		}					
		
	}
	/*
	 * Find and sets the Standard Deviation & Average values
	 */
	public void setEnableStdDevAvgValues(String string){	
		
		// Copies every record's four values, so the statistics cover all records, including values
		// stored as 0 because the input list was short.
		float[] llValues = new float[mDataHolder.size()];
		float[] laValues = new float[mDataHolder.size()];
		float[] lbValues = new float[mDataHolder.size()];
		float[] loptValues = new float[mDataHolder.size()];
		
		for(int i=0; i<mDataHolder.size();i++){
			llValues[i] = mDataHolder.get(i).l;
			laValues[i] = mDataHolder.get(i).a;
			lbValues[i] = mDataHolder.get(i).b;
			loptValues[i] = mDataHolder.get(i).opt;
					}
		
		// The text chooses what is computed; anything not matching the three known strings, such
		// as the none label, fills every field with dashes.
		if(string.equals(getContext().getString(R.string.tp_legViewStdDevCalculation))){
			mlStdDev.setText(String.format("%.02f",findStandardDeviation(llValues)));
			maStdDev.setText(String.format("%.02f",findStandardDeviation(laValues)));
			mbStdDev.setText(String.format("%.02f",findStandardDeviation(lbValues)));
			moptStdDev.setText(String.format("%.02f",findStandardDeviation(loptValues)));
			mlAvg.setText("--");
			maAvg.setText("--");
			mbAvg.setText("--");
			moptAvg.setText("--");
		}
		else if(string.equals(getContext().getString(R.string.tp_legViewAverage))){
			mlStdDev.setText("--");
			maStdDev.setText("--");
			mbStdDev.setText("--");
			moptStdDev.setText("--");
			mlAvg.setText(String.format("%.02f",findMean(llValues)));
			maAvg.setText(String.format("%.02f",findMean(laValues)));
			mbAvg.setText(String.format("%.02f",findMean(lbValues)));
			moptAvg.setText(String.format("%.02f",findMean(loptValues)));
		}
		else if(string.equals(getContext().getString(R.string.tp_LineandColumnType))){
			mlStdDev.setText(String.format("%.02f",findStandardDeviation(llValues)));
			maStdDev.setText(String.format("%.02f",findStandardDeviation(laValues)));
			mbStdDev.setText(String.format("%.02f",findStandardDeviation(lbValues)));			
			moptStdDev.setText(String.format("%.02f",findStandardDeviation(loptValues)));
			mlAvg.setText(String.format("%.02f",findMean(llValues)));
			maAvg.setText(String.format("%.02f",findMean(laValues)));
			mbAvg.setText(String.format("%.02f",findMean(lbValues)));
			moptAvg.setText(String.format("%.02f",findMean(loptValues)));
		}	
		else{
			mlStdDev.setText("--");
			mlAvg.setText("--");
			maStdDev.setText("--");
			maAvg.setText("--");
			mbStdDev.setText("--");
			mbAvg.setText("--");
			moptStdDev.setText("--");
			moptAvg.setText("--");
		}
	}

	public Bitmap getViewBitmap() 
	{
		// Stacks the four graphs, each rendered at 580 by 130, at Y 0, 130, 260 and 390 in a 580
		// by 600 bitmap, leaving the last 80 rows without a graph.
		int widthbm = 580;
		int heightbm = 600;
		int viewwidth = 580;
		int viewheight = 130;
		
		//Create a bitmap
		Bitmap bm = Bitmap.createBitmap(widthbm, heightbm,
				Bitmap.Config.ARGB_8888);
		Canvas bigCanvas = new Canvas(bm);

		//Set the dimensions of the bitmaps to be inserted
		mlGraphCtrl.setPrintDimensions(viewwidth, viewheight);
		Bitmap bml = mlGraphCtrl.getViewBitmap(viewwidth, viewheight);
		maGraphCtrl.setPrintDimensions(viewwidth, viewheight);
		Bitmap bma = maGraphCtrl.getViewBitmap(viewwidth, viewheight);
		mbGraphCtrl.setPrintDimensions(viewwidth, viewheight);
		Bitmap bmb = mbGraphCtrl.getViewBitmap(viewwidth, viewheight);
		moptGraphCtrl.setPrintDimensions(viewwidth, viewheight);
		Bitmap bmopt = moptGraphCtrl.getViewBitmap(viewwidth, viewheight);

		//Inserting bitmaps into the big bitmap
		bigCanvas.drawBitmap(bml, 0,0, null);
		bigCanvas.drawBitmap(bma, 0,viewheight, null);
		bigCanvas.drawBitmap(bmb, 0,2*viewheight, null);				
		bigCanvas.drawBitmap(bmopt, 0, 3* viewheight, null);
		
		return bm;
	}
	
	public void refreshView()
	{
		// onClick and onTouchGraph end here so that their changes to all four graphs appear
		// together.
		mlGraphCtrl.refreshView();
		maGraphCtrl.refreshView();
		mbGraphCtrl.refreshView();
		moptGraphCtrl.refreshView();
	}
	@Override
	public void onClick(DataPointInfo info) {
		if(info == null) return;
		// Selection works only with a standard present and a chart type containing the point or
		// line-and-column name.
		if(mIsStandardPresent && (mChartType.contains(mBothType)|| mChartType.contains(mPointType))){			 
			 ArrayList<Double> panData = info.ctrl.getPannedCoordinates() ;
			 // info.x is truncated to a record index, which must exist in mDataHolder; the tapped
			 // graph's pan bounds are passed on so every graph shows the same window.
			 int xpos = (int) (info.x);
			 highlightDatapoint(xpos, panData.get(0),panData.get(1) );
			 setLegendInfo(mDataHolder.get(xpos).Name, 
							String.format("%.02f", mDataHolder.get(xpos).l),
							String.format("%.02f", mDataHolder.get(xpos).a),
							String.format("%.02f", mDataHolder.get(xpos).b),
							String.format("%.02f", mDataHolder.get(xpos).opt));
			 refreshView();
			}		
	}
	/**
	 * One reading: the record name, the four values and the id; values absent from the input list
	 * stay 0.
	 */
	class DataHolder{		
		public String Name;
		public float l;
		public float a;
		public float b;
		public float opt;
		public String UniqueID;
	}
	@Override
	public void onTouchGraph(float x, float y) {
		// Mirrors the touch's X onto every graph so the cursor lines up across the traces; y is
		// not used.
		mlGraphCtrl.setPositionX(x);
		maGraphCtrl.setPositionX(x);
		mbGraphCtrl.setPositionX(x);
		moptGraphCtrl.setPositionX(x);
		
		refreshView();
		
	} 	
}
