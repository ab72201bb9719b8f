/*
 * Draws two stacked charts, one for the 430 nm values and one for the 570 nm values, and each
 * chart has a scatter series, a line series and a one-point highlight series. Callers fill it in a
 * fixed order: clearALL, addPointforPlot once per series, setDataPoint, setTestTime, setRanges and
 * RefreshView. setDataPoint pairs the two value lists by index, and setTestTime stores one
 * timestamp per sample. Points sit at 1-based x positions, so sample i is stored at list index
 * i-1. A tap on either chart comes back through onClick, which highlights that sample on both
 * charts and writes its values and time into the static text views of DidymiumFilterTrendDlg.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belnetra.essentials.R;
import com.belnetra.essentials.customplotctrl.DataPointInfo;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.customplotctrl.IGraphArea;
import com.belnetra.essentials.dataseries.LineSeries;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PredictiveDidymiumFilterDifferencePlotCtrl extends LinearLayout implements IGraphArea {

	Context mcontext=null;
	LinearLayout mgraphLayout;
	GraphCtrl m430nmGraphCtrl,m570nmGraphCtrl;
	LinearLayout m430nmgraphLayout,m570nmgraphLayout;
	LineSeries m430nmPointsSeries,m430nmLineSeries,m570nmPointsSeries,m570nmLineSeries;
	LineSeries m430nmHLSeries,m570nmHLSeries;
	int m430nmColor, m570nmColor;
	/**
	 * Raw 430 nm values kept in step with the line series, so index i holds the value plotted at x
	 * = i+1; the legend reads its numbers from here.
	 */
	ArrayList<Double> Arrlst430nmPoints=null;
	ArrayList<Double> Arrlst570nmPoints=null;
	/**
	 * Test times in epoch milliseconds, one per plotted sample, turned into a Date when a point is
	 * tapped.
	 */
	ArrayList<Long> ArrlstTestTime=null;
	/**
	 * Set by each addPointforPlot call and also read by setTestTime, so both lists are trimmed the
	 * same way. When false, the last input element is dropped and the legend labels the x value as
	 * a sample rather than a test.
	 */
	boolean mBlnFromPredictivePage = false;
	SimpleDateFormat Dateformat= new SimpleDateFormat("MM-dd-yyyy");
	SimpleDateFormat Timeformat= new SimpleDateFormat("HH:mm:ss");
	List<DataHolder> mDataHolder;
	int mCtrlLimitRange=2000;
	int mTolLimitRange=2000;
	int mBackGroundColor;

	/**
	 * The order matters: initializeView creates the layouts that initializeData adds the graphs
	 * to, and setChartType needs the series that initializeData creates.
	 */
	public PredictiveDidymiumFilterDifferencePlotCtrl(Context context) {
		super(context);
		mcontext=context;
		mBackGroundColor = Color.rgb(240, 240, 240);
		initializeView();
		initializeData();
		setChartType();
	}


	private void initializeView()
	{
		mgraphLayout = new LinearLayout(mcontext);
		m430nmgraphLayout=new LinearLayout(mcontext);
		m570nmgraphLayout=new LinearLayout(mcontext);

		this.mgraphLayout.setBackgroundColor(mBackGroundColor);
		this.mgraphLayout.setOrientation(VERTICAL);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params1.setMargins(0, 2, 0, 2);
		this.addView(mgraphLayout, params1);
		this.mgraphLayout.setPadding(2, 2, 2, 2);

		m430nmgraphLayout.setBackgroundColor(mBackGroundColor);
		m570nmgraphLayout.setBackgroundColor(mBackGroundColor);

		// Height 0 with the same weight for both children splits the vertical space evenly between
		// the two charts.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		params.gravity = Gravity.CENTER | Gravity.CLIP_HORIZONTAL;
		params.weight = 0.8f;

		mgraphLayout.addView(m430nmgraphLayout,params);
		mgraphLayout.addView(m570nmgraphLayout,params);

	}

	private void initializeData()
	{


		//All GraphCtrl Initialization
		this.m430nmGraphCtrl =new GraphCtrl(mcontext);
		m430nmgraphLayout.addView(m430nmGraphCtrl);

		this.m430nmPointsSeries = new LineSeries(" ", mcontext);
		this.m430nmLineSeries=new LineSeries(" ", mcontext);
		this.m430nmHLSeries = new LineSeries(" ", mcontext);

		this.m570nmGraphCtrl =new GraphCtrl(mcontext);
		m570nmgraphLayout.addView(m570nmGraphCtrl);

		this.m570nmPointsSeries = new LineSeries(" ", mcontext);
		this.m570nmLineSeries=new LineSeries(" ", mcontext);
		this.m570nmHLSeries = new LineSeries(" ", mcontext);

		/* data holder */
		this.mDataHolder = new ArrayList<DataHolder>();
		Arrlst430nmPoints=new ArrayList<Double>();
		Arrlst570nmPoints=new ArrayList<Double>();
		ArrlstTestTime=new ArrayList<Long>();
		// Runs last because it configures the graphs and series created above.
		setDefaults();
	}

	private void setDefaults()
	{
		m430nmColor = Color.rgb(250, 128, 114);
		m570nmColor = Color.rgb(144, 238, 144);

		ArrayList<GraphCtrl> arrlstGraph = new ArrayList<GraphCtrl>();
		arrlstGraph.add(m430nmGraphCtrl);
		arrlstGraph.add(m570nmGraphCtrl);

		for (GraphCtrl graph : arrlstGraph) {
			graph.setEnableLegendPanel(false);
			graph.setEnableZoomPanel(false);

			graph.setYLabelsCount(2);
			graph.setXLabelsCount(5);
			graph.setMarginColor(mBackGroundColor);
			graph.setXAxisLabelColor(Color.BLACK);
			graph.setYAxisLabelColor(Color.BLACK);
			graph.setEnableGridLines(true);
			graph.setEnableXAxisGridLinew(true);
			graph.setEnablePaning(true);

			graph.setEnableXAxisPaning(true);
			graph.setEnableYAxisPaning(false);
			graph.checkPanLimits(false);
			graph.setXAxisLabelDigitPrecision(0);

			graph.setEnablePinchZoom(false);
			graph.setGraphBackgroundColor(mBackGroundColor);
		}
		m430nmPointsSeries.setColor(m430nmColor);
		m430nmPointsSeries.setEnableScatterChart(true);
		m570nmPointsSeries.setColor(m570nmColor);
		m570nmPointsSeries.setEnableScatterChart(true);
		m430nmHLSeries.setColor(Color.rgb(127,106,0));
		m430nmHLSeries.setEnableScatterChart(true);
		m570nmHLSeries.setColor(Color.rgb(127,106,0));
		m570nmHLSeries.setEnableScatterChart(true);
		m430nmLineSeries.setColor(Color.RED);
		m570nmLineSeries.setColor(Color.GREEN);
		m430nmLineSeries.setLineWidth(2);
		m570nmLineSeries.setLineWidth(2);

		// Both graphs report to this object, so a tap on either chart updates the highlight and
		// legend for both wavelengths.
		m430nmGraphCtrl.setGraphAreaCallback(this);
		m570nmGraphCtrl.setGraphAreaCallback(this);

		m430nmGraphCtrl.addDataSeries(m430nmPointsSeries);
		m430nmGraphCtrl.addDataSeries(m430nmLineSeries);
		m430nmGraphCtrl.addDataSeries(m430nmHLSeries);

		m570nmGraphCtrl.addDataSeries(m570nmPointsSeries);
		m570nmGraphCtrl.addDataSeries(m570nmLineSeries);
		m570nmGraphCtrl.addDataSeries(m570nmHLSeries);

		// Placeholder Y range of -1 to 1 until setRanges fits each axis to real data.
		setGraphRanges(-1.0, 1.0, m430nmGraphCtrl);
		setGraphRanges(-1.0, 1.0, m570nmGraphCtrl);
	}

	public void set430nmGraphYTitle(String strTitle)
	{
		m430nmGraphCtrl.setYAxisTitle(strTitle);
	}
	public void set570nmGraphYTitle(String strTitle)
	{
		m570nmGraphCtrl.setYAxisTitle(strTitle);
	}

	public void setLabelsColor(int color)
	{
		m430nmGraphCtrl.setXAxisLabelColor(color);
		m430nmGraphCtrl.setYAxisLabelColor(color);
		m570nmGraphCtrl.setXAxisLabelColor(color);
		m570nmGraphCtrl.setYAxisLabelColor(color);
	}

	public void setChartType()
	{
		this.m430nmLineSeries.setDrawStatus(true);
		this.m430nmPointsSeries.setDrawStatus(true);
		this.m570nmLineSeries.setDrawStatus(true);
		this.m570nmPointsSeries.setDrawStatus(true);
	}

	private void setGraphRanges(double dblMinValue, double dblMaxValue, GraphCtrl graphctrlObj)
	{

		// The X window is always 0 to 10, so with more than about ten samples the rest is reached
		// by the horizontal panning enabled in setDefaults.
		graphctrlObj.setXAxisMin(0.0);
		graphctrlObj.setXAxisMax(10.0);
		graphctrlObj.setYAxisMin(dblMinValue);
		graphctrlObj.setYAxisMax(dblMaxValue);
	}

	public void setRanges()
	{
		// Both bounds are padded by 10% of the magnitude of the series minimum. For example, YMin 0.5
		// and YMax 0.8 give a range of 0.45 to 0.85.
		double dblLowLimit400s  = m430nmLineSeries.getYMin() - 0.1 * Math.abs(m430nmLineSeries.getYMin());
		double dblTopLimit400s  = m430nmLineSeries.getYMax() + 0.1 * Math.abs(m430nmLineSeries.getYMin());
		set430nmGraphRange(dblLowLimit400s,dblTopLimit400s);

		// If the series minimum is 0 there is no padding at all. A negative minimum still widens
		// both sides: YMin -2 and YMax 1 give -2.2 to 1.2.
		double dblLowLimit570s  = m570nmLineSeries.getYMin() - 0.1 * Math.abs(m570nmLineSeries.getYMin());
		double dblTopLimit570s  = m570nmLineSeries.getYMax() + 0.1 * Math.abs(m570nmLineSeries.getYMin());
		set570nmGraphRange(dblLowLimit570s,dblTopLimit570s);
	}

	public void set430nmGraphRange(double dblMinValue, double dblMaxValue)
	{
		setGraphRanges(dblMinValue, dblMaxValue, m430nmGraphCtrl);
	}

	public void set570nmGraphRange(double dblMinValue, double dblMaxValue)
	{
		setGraphRanges(dblMinValue, dblMaxValue, m570nmGraphCtrl);
	}

	/**
	 * Series and lists only append, so this must run before a new data set is added, or the old
	 * points would stay in front of the new ones. It also removes any current highlight.
	 */
	public void clearALL()
	{
		this.m430nmHLSeries.clearAll();
		this.m430nmPointsSeries.clearAll();
		this.m430nmLineSeries.clearAll();
		Arrlst430nmPoints.clear();
		this.m570nmHLSeries.clearAll();
		this.m570nmPointsSeries.clearAll();
		this.m570nmLineSeries.clearAll();
		Arrlst570nmPoints.clear();


		ArrlstTestTime.clear();
		mDataHolder.clear();
	}

	/**
	 * Type 0 fills the 430 nm chart, Type 1 fills the 570 nm chart, and any other value adds
	 * nothing. For example, five values from a non-predictive page plot only the first four, at x
	 * = 1 to 4. If an exception occurs, the loop stops and the points already added stay in place.
	 */
	public void addPointforPlot(ArrayList<Double> dblData, int Type, boolean isPredictivePage)
	{
		int iTotalPointCount = dblData.size();
		mBlnFromPredictivePage = isPredictivePage;
		if(mBlnFromPredictivePage != true)
		{
			// Outside the predictive page the final element is excluded. A list of one element
			// therefore plots nothing.
			iTotalPointCount = iTotalPointCount-1;
		}
		try {
			if (iTotalPointCount > 0) 
			{
				if (Type == 0) // 430 nm series

				{
					for (int i = 0; i < iTotalPointCount; i++) {
						this.m430nmPointsSeries.add((i + 1),dblData.get(i).floatValue());
						this.m430nmLineSeries.add((i + 1),dblData.get(i).floatValue());
						Arrlst430nmPoints.add(dblData.get(i));
					}

				} else if (Type == 1) 
				{
					for (int i = 0; i < iTotalPointCount; i++) {
						this.m570nmPointsSeries.add((i + 1),dblData.get(i).floatValue());
						this.m570nmLineSeries.add((i + 1),dblData.get(i).floatValue());
						Arrlst570nmPoints.add(dblData.get(i));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Pairs the two lists index by index, so the 570 nm list must hold at least as many entries as
	 * the 430 nm list. Entries are appended to mDataHolder, which relies on clearALL to avoid
	 * duplicates.
	 */
	public void setDataPoint()
	{
		for (int i = 0; i < Arrlst430nmPoints.size(); i++)
		{
			DataHolder dt = new DataHolder();

			dt.dbl430nm = Arrlst430nmPoints.get(i);
			dt.dbl570nm = Arrlst570nmPoints.get(i);
			mDataHolder.add(dt);
		}

	}


	/**
	 * Uses the flag saved by the latest addPointforPlot call, so it must run after that call for
	 * the times to line up with the plotted points.
	 */
	public void setTestTime(ArrayList<Long> ArrayTestTime )
	{
		int iTotalPointCount = ArrayTestTime.size();
		if(mBlnFromPredictivePage != true)
		{
			iTotalPointCount = iTotalPointCount-1;
		}

		if (iTotalPointCount > 0) 
			try {
				for (int i = 0; i < iTotalPointCount; i++)
				{
					ArrlstTestTime.add(ArrayTestTime.get(i));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}


	/**
	 * The tapped x is truncated to an int and taken as the 1-based sample number, so mDataHolder
	 * is read at x-1. If that index is out of range, both highlights stay cleared and the
	 * exception is only printed.
	 */
	private void highlightDatapoint(DataPointInfo dbInfo)
	{
		try {
			if(dbInfo!=null)
			{
				int iXIndex = (int) dbInfo.x;
				this.m430nmHLSeries.clearAll();
				this.m570nmHLSeries.clearAll();
				this.m430nmHLSeries.add(iXIndex,(float)mDataHolder.get(iXIndex-1).dbl430nm);
				this.m570nmHLSeries.add(iXIndex,(float)mDataHolder.get(iXIndex-1).dbl570nm);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Any failure here, such as a missing time for the index, is swallowed silently, which can
	 * leave the legend partly updated. The date and time views are made visible only for the
	 * predictive page, but their text is set in both cases.
	 */
	private void SetDetailsLegend(DataPointInfo dbInfo)
	{
		try {
			if(dbInfo!=null)
			{
				int iXIndex = (int) dbInfo.x;
				iXIndex=iXIndex-1;

				DidymiumFilterTrendDlg.txtCoordinate430nm.setVisibility(View.VISIBLE);
				DidymiumFilterTrendDlg.txtCoordinate570nm.setVisibility(View.VISIBLE);

				if(mBlnFromPredictivePage == true)
				{
					DidymiumFilterTrendDlg.txtDate.setVisibility(View.VISIBLE);
					DidymiumFilterTrendDlg.txtTime.setVisibility(View.VISIBLE);
				}

				
				
				// setting legend
				if(mBlnFromPredictivePage == true)
				{
					DidymiumFilterTrendDlg.txtCoordinateX.setText(mcontext.getString(R.string.label_Test) + ":" + "  " + Integer.toString(iXIndex+1));
				}
				else
				{
					DidymiumFilterTrendDlg.txtCoordinateX.setText(mcontext.getString(R.string.str_sample) + ":" + "  " + Integer.toString(iXIndex+1));
				}


				Date d1;
				d1=getDateAndTime(iXIndex);
				//Date Format
				DidymiumFilterTrendDlg.txtDate.setText("Date: " + Dateformat.format(d1));
				//Time Format
				DidymiumFilterTrendDlg.txtTime.setText("Time: " + Timeformat.format(d1));

				// The value is rounded to three decimals before display, for example 0.12345
				// becomes 0.123.
				String str430Data = convertFloatToString(roundUpFloat(Arrlst430nmPoints.get(iXIndex).floatValue()));
				DidymiumFilterTrendDlg.txtCoordinate430nm.setText(mcontext.getString(R.string.predictive_Spec430)+": "+str430Data);

				String str570Data = convertFloatToString(roundUpFloat(Arrlst570nmPoints.get(iXIndex).floatValue()));
				DidymiumFilterTrendDlg.txtCoordinate570nm.setText(mcontext.getString(R.string.predictive_Spec570)+": "+str570Data);

			}
		} catch (Exception e) {

		}

	}

	public void RefreshView()
	{
		this.m430nmGraphCtrl.refreshView();
		this.m570nmGraphCtrl.refreshView();

	}

	/**
	 * The long is parsed back from its string form and used as epoch milliseconds for the Date.
	 */
	private Date getDateAndTime(int iIndex)
	{
		long l=Long.parseLong(ArrlstTestTime.get(iIndex).toString());
		return new Date(l);
	}

	/**
	 * Scales by 1000, rounds to the nearest whole number with Math.round, then scales back. For
	 * example, 1.23456 becomes 1234.56, then 1235, then 1.235.
	 */
	private float roundUpFloat(float fValue)
	{
		float val = fValue;
		float temp = val*1000;
		val = (float)Math.round(temp)/1000;
		return val;
	}


	private String convertFloatToString(float fValue)
	{
		return Float.toString(fValue);
	}

	/**
	 * The highlight is redrawn before the legend text is updated, and a null info is ignored.
	 */
	@Override
	public void onClick(DataPointInfo info) {
		if(info!=null)
		{
			float fX = info.x;
			highlightDatapoint(info);
			RefreshView();
			SetDetailsLegend(info);
		}
	}

	/**
	 * Gives both graphs the same X position so that panning one chart keeps the other aligned.
	 */
	@Override
	public void onTouchGraph(float x, float y) {
		m430nmGraphCtrl.setPositionX(x);
		m570nmGraphCtrl.setPositionX(x);
		RefreshView();
	}
	/**
	 * One 430 nm and 570 nm value pair per sample, indexed by the x position minus 1.
	 */
	class DataHolder {
		public double dbl430nm;
		public double dbl570nm;
	}
}
