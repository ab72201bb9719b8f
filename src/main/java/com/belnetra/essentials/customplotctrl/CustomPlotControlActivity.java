/*
 * Builds sample screens for the custom plotting control: four stacked trend graphs, a spectral
 * graph with legend and zoom panels, a bar chart beside a column of zoom buttons, a
 * wavelength-style bar spectrum, and a graph loaded with repeated copies of one line series.
 * onCreate stores the application context and then calls VerifyPlot, whose graph becomes the
 * content view. The activity is also the legend and graph-area callback. Legend item clicks toggle
 * whether the series at that index on gc is drawn, and data-point clicks show the point's values
 * in a toast. The three zoom buttons share one listener that dispatches on view id to the
 * GraphView field.
 */
package com.belnetra.essentials.customplotctrl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnetra.essentials.dataseries.BarSeries;
import com.belnetra.essentials.dataseries.LineSeries;
import com.belnetra.essentials.legendctrl.ILegendCtrl;

import java.util.ArrayList;

public class CustomPlotControlActivity extends Activity implements ILegendCtrl,IGraphArea {
	/**
	 * Graph that onItemClick toggles series on; SpectralPlot assigns it, so legend clicks rely on
	 * that having run first.
	 */
	GraphCtrl gc;
	/**
	 * Application context used to build layouts and graphs; onCreate sets it before any plot
	 * builder runs.
	 */
	Context mcontext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext =this.getApplicationContext();
		VerifyPlot();
	}
	
	/**
	 * Splits the screen into four gray rows, each holding its own GraphCtrl, and all four display
	 * the same LineSeries object.
	 */
	private void TrendPlot()
	{
		LinearLayout mainLayout = new LinearLayout(mcontext);
		setContentView(mainLayout);
		LinearLayout ll1 = new LinearLayout(mcontext);
		LinearLayout ll2 = new LinearLayout(mcontext);
		
		LinearLayout ll3 = new LinearLayout(mcontext);
		LinearLayout ll4 = new LinearLayout(mcontext);
		
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		ll1.setBackgroundColor(Color.GRAY);
		ll2.setBackgroundColor(Color.GRAY);
		ll3.setBackgroundColor(Color.GRAY);
		ll4.setBackgroundColor(Color.GRAY);
		
		// Height 0 with an equal weight of 0.5 per row means the space is split by weight: each
		// row gets 0.5 / (4 × 0.5), a quarter of the height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,0);
		lp.weight =  (float) 0.5;
		
		mainLayout.addView(ll1, lp);
		mainLayout.addView(ll2, lp);
		mainLayout.addView(ll3, lp);
		mainLayout.addView(ll4, lp);
		
		GraphCtrl pv1 = new GraphCtrl(mcontext);
		GraphCtrl pv2 = new GraphCtrl(mcontext);
		GraphCtrl pv3 = new GraphCtrl(mcontext);
		GraphCtrl pv4 = new GraphCtrl(mcontext);
		
		LineSeries ts = new LineSeries("Series1",this);
		ts.add(5, 55);
		ts.add(15,15);
		// This overload also passes a text, a color, a shape name from GraphView.pointShapes and
		// the value 10 for this one point; the plain x,y adds pass none of these.
		ts.add(35, 85, "Sample", Color.RED, GraphView.pointShapes.Triangle.toString(),10);
		ts.add(40, 65, "Sample", Color.BLUE, GraphView.pointShapes.Square.toString(),10);
		
		ts.add(80, 20);
		ts.add(95, 40);
		
		ArrayList<GraphCtrl> pvlist = new ArrayList<GraphCtrl>();
		pvlist.add(pv1);
		pvlist.add(pv2);
		pvlist.add(pv3);
		pvlist.add(pv4);
		
		// Every graph hides its legend and zoom panels, shows two Y labels and grid lines, and
		// receives the identical ts instance.
		for(GraphCtrl pv:pvlist)
		{
			pv.setEnableLegendPanel(false);
			pv.setEnableZoomPanel(false);
			pv.setYLabelsCount(2);
			pv.addDataSeries(ts);
			pv.setEnableGridLines(true);
			pv.setEnableXAxisGridLinew(true);
		}
		
		ll1.addView(pv1);
		ll2.addView(pv2);
		ll3.addView(pv3);
		ll4.addView(pv4);
		
	}
	
	/**
	 * A single full-screen graph with legend and zoom panels, which sends its callbacks to this
	 * activity.
	 */
	private void SpectralPlot()
	{
		gc = new GraphCtrl(mcontext);
		
		setContentView(gc);
		
		gc.setEnableLegendPanel(true);
		gc.setEnableZoomPanel(true);
		// Registering this activity routes legend clicks to onItemClick and graph touches to
		// onClick and onTouchGraph.
		gc.setLegendCallback(this);
		gc.setEnableGridLines(true);
		gc.setGraphAreaCallback(this);
		
		LineSeries ts = new LineSeries("Series",this);
		ts.add(0,0);
		ts.add(10,10);
		ts.add(30,80,"dfdf",Color.RED,GraphView.pointShapes.Triangle.toString(),10);
		ts.add(50,60,"fd",Color.BLUE,GraphView.pointShapes.Square.toString(),10);
		ts.add(70,-20);
		ts.add(90,30);
		// Keeps this series out of the legend.
		ts.setAddtoLegendStatus(false);
		LineSeries ts1 = new LineSeries("Series1",this);
		ts1.add(5, 55);
		ts1.add(15,15);
		ts1.add(35, 85, "dfdf", Color.RED, GraphView.pointShapes.Triangle.toString(),10);
		ts1.add(40, 65, "fd", Color.BLUE, GraphView.pointShapes.Square.toString(),10);
		ts1.add(80, 20);
		ts1.add(95, 40);
		
		
		gc.addDataSeries(ts);
		// Redraws so the series just added is shown.
		gc.refreshView();
	}
	GraphView view;
	/**
	 * Lays out a green graph area at 80% of the width next to a gray column of three zoom buttons
	 * at 20%.
	 */
	private void sample()
	{
			BarSeries bs = new BarSeries("Series1",this);
			bs.add(0, 80);
			bs.add(10, 30);
			bs.add(20, 40);
			
			view.addDataSeries(bs,0.0);
			
			bs.setColor(Color.BLUE);
			
			view.setEnablePaning(true);
			view.setEnableZoomPanel(true);
			
			LinearLayout.LayoutParams mainLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);			
			mainLayoutLayoutParams.setMargins(20, 20, 20, 20);
			
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
			lp1.weight = 50;
			LinearLayout graphLayout = new LinearLayout(this);
			graphLayout.setBackgroundColor(Color.GREEN);
			graphLayout.addView(view, lp1);
			
			LinearLayout zoombt = new LinearLayout(this);
			zoombt.setBackgroundColor(Color.GRAY);
			zoombt.setOrientation(LinearLayout.VERTICAL);
			zoombt.setVerticalGravity(Gravity.CENTER_VERTICAL);
			
			
			LinearLayout mainLayout = new LinearLayout(this);
			
			// Width 0 with weights 80 and 20 divides the row by weight: 80 / (80 + 20) = 80% for
			// the graph and 20% for the buttons.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
			lp2.weight = 80;
			
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
			lp3.weight = 20;
			
			ZoominButton = new Button(getApplicationContext());
			ZoominButton.setText("ZooomIn");
			// Ids 1, 2 and 3 are what the shared listener compares to tell the buttons apart.
			ZoominButton.setId(1);
			ZoominButton.setBackgroundColor(Color.BLACK);
			ZoominButton.setOnClickListener(legendselectionlistener);
			
			ZoomoutButton = new Button(getApplicationContext());
			ZoomoutButton.setText("ZoomOut");
			ZoomoutButton.setId(2);
			ZoomoutButton.setBackgroundColor(Color.RED);
			ZoomoutButton.setOnClickListener(legendselectionlistener);
			
			ZoomFitButton = new Button(getApplicationContext());
			ZoomFitButton.setText("ZoomFit");
			ZoomFitButton.setId(3);
			ZoomFitButton.setBackgroundColor(Color.BLUE);
			ZoomFitButton.setOnClickListener(legendselectionlistener);
			
			// Each button fills the column's width at a fixed height of 50 pixels.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,50);
			
			zoombt.addView(ZoominButton,p);
			zoombt.addView(ZoomoutButton,p);
			zoombt.addView(ZoomFitButton,p);
			
			
			mainLayout.addView(graphLayout, lp2);
			mainLayout.addView(zoombt, lp3);
			this.setContentView(mainLayout,mainLayoutLayoutParams);
	}
	
	
	Button ZoominButton,ZoomoutButton,ZoomFitButton;
	
	/**
	 * Matches the clicked view's id against each zoom button's id in turn; any exception from the
	 * lookup or the zoom call is caught and dropped, so it never leaves onClick.
	 */
	View.OnClickListener legendselectionlistener = new View.OnClickListener() 
    { 

        @Override 
		public void onClick(View v) 
        {
			try
			{	
				if(v.getId() == ZoominButton.getId())
				{
						view.zoomIn();
				}
				else if (v.getId() == ZoomoutButton.getId()) 
				{
						view.zoomOut();
				}
				else if (v.getId() == ZoomFitButton.getId()) 
				{
						view.zoomFit();
				}
				
			}
			catch(Exception e)
			{
				
			}
        }
    };
	
	
	
	
	/**
	 * Shows one graph with grid lines on both axes and the zoom panel on, passing false to
	 * checkPanLimits.
	 */
	private void VerifyPlot()
	{
		GraphCtrl pv1 = new GraphCtrl(getApplicationContext());
		
		setContentView(pv1);
		pv1.setEnableGridLines(true);
		pv1.setEnableXAxisGridLinew(true);
		pv1.setEnableYAxisGridLinew(true);
		
		pv1.checkPanLimits(false);
		pv1.setEnableZoomPanel(true);
		
		LineSeries ts = new LineSeries("",this);
		ts.add(0, 0);
		ts.add(20, 50);
		ts.add(50,30);
		ts.setAddtoLegendStatus(true);
		
		
		
		// Adds the same ts instance 25 times, so each added series shares one set of points.
		for(int i=0;i<25;i++)
		{
		pv1.addDataSeries(ts);
		}
		pv1.refreshView();
	}
	
	
	
	
	
	/**
	 * Sets the X axis to 400–700 and adds 30 bar series, one per step of 10, each colored from
	 * rgb_colors, followed by a yellow line series.
	 */
	private void SpecPlot(GraphCtrl pv1)
	{
		pv1.setXAxisMin(400);
		pv1.setXAxisMax(700);
		pv1.setEnableGridLines(false);
		pv1.setXLabelsCount(3);
		pv1.setEnableZoomPanel(true);
		pv1.setLegendCallback(this);
		// One color per 10 nm band from 400 to 690
		int[] rgb_colors = {	Color.rgb(239, 147, 247),Color.rgb(223, 147, 245),
								Color.rgb(207, 148, 243),Color.rgb(192, 149, 241),Color.rgb(176, 149, 239),
								Color.rgb(160, 150, 237),Color.rgb(145, 151, 236),Color.rgb(146, 165, 223),
								Color.rgb(148, 180, 211),Color.rgb(150, 194, 199),Color.rgb(151, 209, 186),
								Color.rgb(153, 223, 174),Color.rgb(155, 238, 162),Color.rgb(175, 240, 159),
								Color.rgb(195, 243, 156),Color.rgb(215, 246, 153),Color.rgb(235, 249, 150),
								Color.rgb(255, 252, 147),Color.rgb(254, 227, 154),Color.rgb(254, 203, 161),
								Color.rgb(253, 178, 168),Color.rgb(253, 154, 175),Color.rgb(253, 130, 182),
								Color.rgb(246, 129, 174),Color.rgb(239, 129, 167),Color.rgb(232, 129, 160),
								Color.rgb(225, 129, 152),Color.rgb(218, 129, 145),Color.rgb(211, 129, 138),
								Color.rgb(205, 129, 131)};

		// The bound of 30 must match rgb_colors' length. Example: i = 29 places a bar of height
		// 100 at x = 400 + 290 = 690 using rgb_colors[29], with i passed to addDataSeries.
		for(int i=0;i<30;i++)
		{
			BarSeries bs = new BarSeries(" ",this);
			bs.add(400+(i*10), 100,"",rgb_colors[i],10);
			pv1.addDataSeries(bs,i);
		}
		
		LineSeries ts = new LineSeries("",this);
		ts.add(400, 0);
		ts.add(420, 50);
		ts.add(450,30);
		
		// addDataSeries returns a double index, which is used to fetch the series back and recolor
		// it.
		double inde = pv1.addDataSeries(ts);
		pv1.getDataSeries(inde).setColor(Color.YELLOW);
		pv1.invalidate();
	}

	/**
	 * Flips the draw status of the series at the clicked legend index, then refreshes so the
	 * change shows.
	 */
	@Override
	public void onItemClick(double index) 
	{
		if(gc.getDataSeries(index).getDrawStatus())
		{
			gc.getDataSeries(index).setDrawStatus(false);
		}
		else
		{
			gc.getDataSeries(index).setDrawStatus(true);
		}
		
		gc.refreshView();
	}

	@Override
	public void onClick(DataPointInfo dataPoint) 
	{
		// Only a non-null point gets a toast.
		if (dataPoint!=null) {
			Toast.makeText(getApplicationContext(), "X : " + dataPoint.x + " Y :" + dataPoint.y + " SeriesIndex : " + dataPoint.seriesIndex + " PointIndex : " + dataPoint.pointIndex,Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The remaining callbacks are empty; they exist to satisfy ILegendCtrl and IGraphArea.
	 */
	@Override
	public void slidercallback(int type, double min, double max, double start,
			double end, GraphCtrl pipGraphView) 
	{
	}

	@Override
	public void onlegendPrevClick() 
	{
	}

	@Override
	public void onlegendNextClick()
	{
	}

	@Override
	public void savePageCount(int pagecount) 
	{
	}

	@Override
	public void onTouchGraph(float x, float y)
	{
	}
}
