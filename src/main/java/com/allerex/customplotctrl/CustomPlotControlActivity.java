/*
 * Android activity that builds demo plots in code. onCreate reads a localized series label into
 * mstrSeries and then calls VerifyPlot, which fills the screen with one GraphCtrl. TrendPlot,
 * SpectralPlot and sample each replace the content view with their own arrangement of GraphCtrl or
 * GraphView controls and series, while SpecPlot only configures a control it is given. The
 * activity also serves as the legend and graph-area callback: legend item clicks toggle series
 * visibility on gc, and data point clicks show a toast with the point's details.
 */
package com.allerex.customplotctrl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.allerex.dataseries.BarSeries;
import com.allerex.dataseries.LineSeries;
import com.allerex.legendctrl.ILegendCtrl;

import java.util.ArrayList;

public class CustomPlotControlActivity extends Activity implements ILegendCtrl,IGraphArea {

	/**
	 * Application context, set in onCreate before any plot is built; TrendPlot and SpectralPlot
	 * create their views and controls with it.
	 */
	Context mContext = null;
	/**
	 * Localized series label read once in onCreate; builders use it as is or append "1" to form
	 * series names.
	 */
	String mstrSeries;
	/**
	 * Control whose series onItemClick toggles; only SpectralPlot assigns it, and that is also
	 * where this activity registers as its legend callback.
	 */
	GraphCtrl gc;
	GraphView view;
	/**
	 * Created in sample; the click listener matches a clicked view's ID against theirs (1, 2 and
	 * 3) to choose the zoom action.
	 */
	Button ZoominButton, ZoomoutButton, ZoomFitButton;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both fields are read by the builders, so they are set before VerifyPlot runs.
		mContext = getApplicationContext();
		mstrSeries = mContext.getResources().getString(R.string.label_Series);

		VerifyPlot();
	}

	/**
	 * Stacks four gray rows in a white vertical root, each holding a GraphCtrl that shows the same
	 * six-point line series with no legend or zoom panel.
	 */
	private void TrendPlot() {
		LinearLayout rootlayout = new LinearLayout(mContext);
		setContentView(rootlayout);
		LinearLayout mainLayout1 = new LinearLayout(mContext);
		LinearLayout mainLayout2 = new LinearLayout(mContext);
		LinearLayout mainLayout3 = new LinearLayout(mContext);
		LinearLayout mainLayout4 = new LinearLayout(mContext);

	
		rootlayout.setBackgroundColor(Color.WHITE);
		rootlayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout1.setBackgroundColor(Color.GRAY);
		mainLayout2.setBackgroundColor(Color.GRAY);
		mainLayout3.setBackgroundColor(Color.GRAY);
		mainLayout4.setBackgroundColor(Color.GRAY);

		// A height of 0 with weight 0.5 on all four rows lets the weights share out the height;
		// equal weights give each row a quarter of the root.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		param.weight = 0.5f;
		rootlayout.addView(mainLayout1, param);
		rootlayout.addView(mainLayout2, param);
		rootlayout.addView(mainLayout3, param);
		rootlayout.addView(mainLayout4, param);

		GraphCtrl graphCtrl = new GraphCtrl(mContext);
		GraphCtrl graphCtrl2 = new GraphCtrl(mContext);
		GraphCtrl graphCtrl3 = new GraphCtrl(mContext);
		GraphCtrl graphCtrl4 = new GraphCtrl(mContext);

		// One series instance goes to all four controls in the loop below; two of its points carry
		// their own label, color, shape and size 10.
		LineSeries lineSeries = new LineSeries(mstrSeries + "1",
				CustomPlotControlActivity.this);
		lineSeries.add((float) 5, (float) 55);
		lineSeries.add((float) 15, (float) 15);
		lineSeries.add((float) 35, (float) 85,
				mContext.getResources().getString(R.string.str_sample),
				Color.RED, GraphView.pointShapes.Triangle.toString(), 10);
		lineSeries.add((float) 40, (float) 65,
				mContext.getResources().getString(R.string.str_sample),
				Color.BLUE, GraphView.pointShapes.Square.toString(), 10);
		lineSeries.add((float) 80, (float) 20);
		lineSeries.add((float) 95, (float) 40);

		ArrayList<GraphCtrl> graphCtrlArr = new ArrayList<GraphCtrl>();
		graphCtrlArr.add(graphCtrl);
		graphCtrlArr.add(graphCtrl2);
		graphCtrlArr.add(graphCtrl3);
		graphCtrlArr.add(graphCtrl4);

		for (GraphCtrl ctrl : graphCtrlArr) {
			ctrl.setEnableLegendPanel(false);
			ctrl.setEnableZoomPanel(false);
			ctrl.setYLabelsCount(2);
			ctrl.addDataSeries(lineSeries);
			ctrl.setEnableGridLines(true);
			ctrl.setEnableXAxisGridLinew(true);
		}

		mainLayout1.addView(graphCtrl);
		mainLayout2.addView(graphCtrl2);
		mainLayout3.addView(graphCtrl3);
		mainLayout4.addView(graphCtrl4);

	}

	/**
	 * Shows one full-screen GraphCtrl with legend and zoom panels and keeps it in gc for
	 * onItemClick. Registering this activity as both callbacks sends legend item clicks to
	 * onItemClick and point clicks to onClick.
	 */
	@SuppressWarnings("deprecation")
	private void SpectralPlot() {
		gc = new GraphCtrl(mContext);
		setContentView(gc);
		gc.setEnableLegendPanel(true);
		gc.setEnableZoomPanel(true);
		gc.setLegendCallback(CustomPlotControlActivity.this);
		gc.setEnableGridLines(true);
		gc.setGraphAreaCallback(CustomPlotControlActivity.this);

		LineSeries lineSeries1st = new LineSeries(mstrSeries,
				CustomPlotControlActivity.this);
		lineSeries1st.add((float) 0, (float) 0);
		lineSeries1st.add((float) 10, (float) 10);
		lineSeries1st.add((float) 30, (float) 80, "dfdf", Color.RED,
				GraphView.pointShapes.Triangle.toString(), 10);
		lineSeries1st.add((float) 50, (float) 60, "fd", Color.BLUE,
				GraphView.pointShapes.Square.toString(), 10);
		lineSeries1st.add((float) 70, (float) -20);
		lineSeries1st.add((float) 90, (float) 30);
		lineSeries1st.setAddtoLegendStatus(false);

		LineSeries lineSeries2st = new LineSeries(mstrSeries + "1",
				CustomPlotControlActivity.this);
		lineSeries2st.add((float) 5, (float) 55);
		lineSeries2st.add((float) 15, (float) 15);
		lineSeries2st.add((float) 35, (float) 85, "dfdf", Color.RED,
				GraphView.pointShapes.Triangle.toString(), 10);
		lineSeries2st.add((float) 40, (float) 65, "fd", Color.BLUE,
				GraphView.pointShapes.Square.toString(), 10);
		lineSeries2st.add((float) 80, (float) 20);
		lineSeries2st.add((float) 95, (float) 40);

		gc.addDataSeries(lineSeries1st);

		gc.refreshView();

	}

	/**
	 * Places the GraphView field view beside a column of three zoom buttons; view must already be
	 * set, because the method calls it straight away.
	 */
	private void sample() {
		BarSeries barSeries = new BarSeries(mstrSeries + "1",
				CustomPlotControlActivity.this);
		barSeries.add((float) 0, (float) 80);
		barSeries.add((float) 10, (float) 30);
		barSeries.add((float) 20, (float) 40);
		// setColor after addDataSeries still changes the default color of the same series object
		// that view now holds.
		view.addDataSeries(barSeries, 0.0);
		barSeries.setColor(Color.BLUE);

		view.setEnablePaning(true);
		view.setEnableZoomPanel(true);

		LinearLayout.LayoutParams mainparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainparams.setMargins(20, 20, 20, 20);

		// Inside zoomlayout the view has zero width and weight 50, so as the only weighted child
		// it takes the whole width.
		final LinearLayout.LayoutParams paramGraphView = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		paramGraphView.weight = 50.0f;

		LinearLayout zoomlayout = new LinearLayout(
				CustomPlotControlActivity.this);
		zoomlayout.setBackgroundColor(Color.GREEN);
		zoomlayout.addView(view, paramGraphView);

		LinearLayout buttonLayout = new LinearLayout(
				CustomPlotControlActivity.this);
		buttonLayout.setBackgroundColor(Color.GRAY);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);

		LinearLayout linearLayout = new LinearLayout(
				CustomPlotControlActivity.this);

		// Zero widths with weights 80 and 20 split the row: the graph gets 80% of the width and
		// the button column gets 20%.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		param.weight = 80.0f;
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		param2.weight = 20.0f;

		ZoominButton = new Button(getApplicationContext());
		ZoominButton.setText("ZooomIn");
		// IDs 1, 2 and 3 are what legendselectionlistener compares against, so they must stay
		// distinct.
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

		// Each button fills the column width at a fixed height of 50 pixels.
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 50);
		buttonLayout.addView(ZoominButton, buttonparams);
		buttonLayout.addView(ZoomoutButton, buttonparams);
		buttonLayout.addView(ZoomFitButton, buttonparams);

		linearLayout.addView(zoomlayout, param);
		linearLayout.addView(buttonLayout, param2);

		// mainparams puts a 20 pixel margin on every side of the whole row.
		setContentView(linearLayout, mainparams);

	}

	/**
	 * Shows a full-screen GraphCtrl with grid lines on both axes, pan limit checking turned off
	 * and a zoom panel, then passes one three-point series to it 25 times before refreshing.
	 */
	private void VerifyPlot() {
		GraphCtrl ctrl = new GraphCtrl(getApplicationContext());
		setContentView(ctrl);
		ctrl.setEnableGridLines(true);
		ctrl.setEnableXAxisGridLinew(true);
		ctrl.setEnableYAxisGridLinew(true);
		ctrl.checkPanLimits(false);
		ctrl.setEnableZoomPanel(true);
		 
		LineSeries lineSeries = new LineSeries("",
				CustomPlotControlActivity.this);
		lineSeries.add((float) 0, (float) 0);
		lineSeries.add((float) 20, (float) 50);
		lineSeries.add((float) 50, (float) 30);
		lineSeries.setAddtoLegendStatus(true);
		
		for(int i=0;i<25;i++)
		{
			ctrl.addDataSeries(lineSeries);
		}
		
		ctrl.refreshView();
		
	}

	/**
	 * Sets up a given control with an X range of 400 to 700, 30 colored bars and a line series; it
	 * does not set the content view, so the caller must place ctrl.
	 */
	private void SpecPlot(GraphCtrl ctrl){
		ctrl.setXAxisMin(400);
		ctrl.setXAxisMax(700);
		ctrl.setEnableGridLines(false);
		ctrl.setXLabelsCount(3);
		ctrl.setEnableZoomPanel(true);
		ctrl.setLegendCallback(CustomPlotControlActivity.this);
		
		// One color per bar: the table has 30 entries, indexed by the loop counter 0 to 29.
		int[] barShade = new int[] {
				0xFFEF93F7, 
				0xFFDF93F5,
				0xFFCF94F3,
				0xFFC095F1,
				0xFFB095EF,
				0xFFA096ED,
				0xFF9197EC,
				0xFF92A5DF,
				0xFF94B4D3,
				0xFF96C2C7,
				0xFF97D1BA,
				0xFF99DFAE,
				0xFF9BEEA2,
				0xFFAFF09F,
				0xFFC3F39C,
				0xFFD7F699,
				0xFFEBF996,
				0xFFFFFC93,
				0xFFFEE39A,
				0xFFFECBA1,
				0xFFFDB2A8,
				0xFFFD9AAF,
				0xFFFD82B6,
				0xFFF681AE,
				0xFFEF81A7,
				0xFFE881A0,
				0xFFE18198,
				0xFFDA8191,
				0xFFD3818A,
				0xFFCD8183,
				};
		
		// Bar i sits at x = i*10+400 with height 100 and width 10, so i=0 gives 400 and i=29 gives
		// 690, inside the 700 maximum; i is also passed as addDataSeries' second argument.
		for (int i = 0; i < 30; i++) {
			BarSeries barSeries1st = new BarSeries(" ",
					CustomPlotControlActivity.this);
			barSeries1st.add((float) (i * 10 + 400), (float) 100, "",
					barShade[i], 10);
			ctrl.addDataSeries(barSeries1st,i);
		}
		
		LineSeries lineSeries1st = new LineSeries("",
				CustomPlotControlActivity.this);
		 lineSeries1st.add((float) 400, (float) 0);
		 lineSeries1st.add((float) 420, (float) 50);
		 lineSeries1st.add((float) 450, (float) 30);
		// addDataSeries returns the index the line was stored under, which is used to fetch the
		// series and recolor it yellow.
		int lineindex = ctrl.addDataSeries(lineSeries1st);
		ctrl.getDataSeries(lineindex).setColor(Color.YELLOW);
		
		ctrl.invalidate();
		
	}
	
	
	/**
	 * Shared by the three zoom buttons; it routes by view ID to zoomIn, zoomOut or zoomFit on
	 * view.
	 */
	View.OnClickListener legendselectionlistener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				if (v.getId() == ZoominButton.getId()) {
					view.zoomIn();

				} else if (v.getId() == ZoomoutButton.getId()) {

					view.zoomOut();
				} else if (v.getId() == ZoomFitButton.getId()) {

					view.zoomFit();
				}

			} catch (Exception ex) {
			}
		}
	};

	/**
	 * The legend paging, page count and slider callbacks are empty, so those events have no effect
	 * here.
	 */
	@Override
	public void savePageCount(int i) {

	}

	@Override
	public void onlegendNextClick() {

	}

	@Override
	public void onlegendPrevClick() {

	}

	@Override
	public void onItemClick(double seriesIndex) {
		// seriesIndex selects a series in gc; each click flips that series' draw status, and then
		// gc is refreshed.
		if (gc.getDataSeries(seriesIndex).getDrawStatus())
			gc.getDataSeries(seriesIndex).setDrawStatus(false);
		else
			gc.getDataSeries(seriesIndex).setDrawStatus(true);

		gc.refreshView();	

	}

	@Override
	public void slidercallback(int axis, double Xmin, double Xmax,
			double yleft, double yright, GraphCtrl control) {

	}

	@Override
	public void onClick(DataPointInfo pointInfo) {
		// A null pointInfo is ignored; otherwise the point's X, Y, series index and point index
		// are shown in a long toast.
		if(pointInfo!=null)
		{
			Toast.makeText(getApplicationContext(), "X : "+pointInfo.x+" Y :"+pointInfo.y+" SeriesIndex : "+pointInfo.seriesIndex+" PointIndex : "+pointInfo.pointIndex, Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onTouchGraph(float x, float y) {
		
	}
}
