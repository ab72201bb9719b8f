package com.belnetra.essentials.spectralplot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnetra.essentials.SpecPlot.R;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.dataseries.BarSeries;
import com.belnetra.essentials.dataseries.ISeries;
import com.belnetra.essentials.dataseries.LineSeries;
import com.belnetra.essentials.legendctrl.ILegendCtrl;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class represents the spectral curve control. This constructor takes the
 * current activity context as a parameter.
 * </p>
 * <p>
 * To use the spectral plot control programmatically:
 * 
 * <pre>
 * {@code
 *	private LinearLayout mSpectralPlotPanel;
 *	private SpecPlotCtrl mSpectralPlotCtrl;
 * 	mSpectralPlotPanel = (LinearLayout) this.findViewById(R.id.main_spectralplotLL);
 *	mSpectralPlotCtrl = new SpecPlotCtrl(MyActivity.this);
 *	mSpectralPlotCtrl.setLayoutParams(new LayoutParams(
 *							LayoutParams.MATCH_PARENT,
 *							LayoutParams.MATCH_PARENT));
 *	mSpectralPlotPanel.addView(mSpectralPlotCtrl);
 * }
 * </pre>
 * </p>
 * 
 */
public class SpecPlotCtrl extends LinearLayout implements ILegendCtrl {
	/**
	 * mBackgroundUid is null until fillBackGround runs once. After that, a refill first clears the
	 * graph.
	 */
	GraphCtrl mGraphctrl = null;
	private double mStdUniqueID;
	int mBackgroundColor[] = null;
	boolean mBackgroundEnable = true;
	double[] mBackgroundUid = null;
	String[] mPointID = null;
	private int mLineWidth = 2;
	/**
	 * Counts curves added since the last clearAll. clearAll only clears the graph when it is above
	 * zero.
	 */
	private int mPlotcount = 0;
	/**
	 * Only one standard curve is kept. A new one removes the previous one first.
	 */
	Boolean mIsStandardPresent = false;
	private Button mBtnSelectAll, mBtnClearAll;
	/**
	 * Holds only series built from a non-null point list. setAutoRange scans it for Y limits.
	 */
	public ArrayList<ISeries> arPtRend;
	ILegendCallbackCtrl mLegendCallbackCtrl = null;

	/**
	 * Constructor:
	 * 
	 * @param context
	 *            refers to the current activity context
	 */
	public SpecPlotCtrl(Context context) {
		super(context);
	    
		arPtRend = new ArrayList<ISeries>();
		mGraphctrl = new GraphCtrl(getContext());
		addView(mGraphctrl, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mGraphctrl.setXLabelsCount(12);
		// This must come after mGraphctrl is created, because it writes straight to it.
		setAxesColor(Color.BLACK);
		
		mGraphctrl.setlegendCtrlPanelVisible(true);
		mGraphctrl.setEnablePaning(true);
		mGraphctrl.setEnablePinchZoom(true);
		mGraphctrl.setEnableXAxisPaning(true);
		mGraphctrl.setEnableYAxisPaning(true);

		// Routes legend clicks and paging back to onItemClick, onlegendPrevClick,
		// onlegendNextClick and savePageCount.
		mGraphctrl.setLegendCallback(this);
		mGraphctrl.checkPanLimits(true);	
		mGraphctrl.setLegendBorderColor(getContext().getResources().getColor(R.color.app_theme_background_color));
		mGraphctrl.setEnableYZoom(false);
		mGraphctrl.setXAxisLabelDigitPrecision(0);
		
		// This must run after mGraphctrl exists, because the inflated buttons are handed to it.
		setCustomLayout(context);
	}
	
	private void setCustomLayout(final Context context) {
		LinearLayout testLayout = new LinearLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		testLayout = (LinearLayout) inflater.inflate(R.layout.customlayout,
				null);
		// The inflated layout is placed in the graph's legend status area. Its Select All and
		// Clear All buttons show or hide every series.
		mGraphctrl.setLegendStatusLayout(testLayout, 10);
		mBtnSelectAll = (Button) testLayout
				.findViewById(R.id.Button_SpecPlot_SelectAll);
		mBtnClearAll = (Button) testLayout
				.findViewById(R.id.Button_SpecPlot_ClearAll);

		mBtnSelectAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGraphctrl.showAll(true);
			}
		});

		mBtnClearAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGraphctrl.showAll(false);
			}
		});
	}

	/**
	 * This method sets the X-Axis title of the spectral plot control
	 * 
	 * @param strXTitle
	 */
	public void setXAxisTitle(String strXTitle) {
		mGraphctrl.setXAxisTitle(strXTitle);
	}
	
	/**
	 * This method sets the Y-Axis title of the spectral plot control
	 * 
	 * @param strYTitle
	 */
	public void setYAxisTitle(String strYTitle){
		mGraphctrl.setYAxisTitle(strYTitle);
	}
	
	/**
	 * This method sets the color of the axes in spectral plot control.
	 * 
	 * @param color
	 */
	public void setAxesColor(int color) {
		mGraphctrl.setXAxisLabelColor(color);
		mGraphctrl.setYAxisLabelColor(color);
	
	}
	
	/**
	 * This method enables zooming with zoom buttons
	 * @param visibilityOption
	 */
	public void setZoomButtonVisible(boolean visibilityOption){
			mGraphctrl.setEnableZoomPanel(visibilityOption);
	}

	/**
	 * This method sets the line width of the spectral plot
	 * 
	 * @param linewidth
	 */
	public void setLineWidth(int linewidth) {
		mLineWidth = linewidth;
	}
	
	/**
	 * This method sets minimum limit of the X-Axis
	 * 
	 * @param xaxismin
	 */
	public void setXAxisMin(double xaxismin){
		mGraphctrl.setXAxisMin(xaxismin);
	}
	
	/**
	 * If the plot is panned horizontally then getXAxisMin() returns miniimum X limit of the panned plot else minimum X limit of hte plot
	 * @return
	 */
	public double getXAxisMin(){
		return mGraphctrl.getXAxisMin();
	}
	
	/**
	 * If the plot is panned vertically then getYAxisMin() returns miniimum Y limit of the panned plot else minimum Y limit of hte plot
	 * @return
	 */
	public double getYAxisMin(){
		return mGraphctrl.getYAxisMin();
	}
	
	/**
	 * If the plot is panned horizontally then getXAxisMax() returns maximum limit of the panned plot else maximum X limit of hte plot
	 * @return
	 */
	public double getXAxisMax(){
		return mGraphctrl.getXAxisMax();
	}
	
	/**
	 * If the plot is panned vertically then getYAxisMax() returns maximum Y limit of the panned plot else maximum Y limit of hte plot
	 * @return
	 */
	public double getYAxisMax(){
		return mGraphctrl.getYAxisMax();
	}
	
	/**
	 * This method sets maximum limit of the X-Axis
	 * 
	 * @param xaxismax
	 */
	public void setXAxisMax(double xaxismax){
		mGraphctrl.setXAxisMax(xaxismax);
	}
	
	/**
	 * This method sets minimum limit of the Y-Axis
	 * 
	 * @param yaxismin
	 */
	public void setYAxisMin(double yaxismin){
		mGraphctrl.setYAxisMin(yaxismin);
	}
	
	/**
	 * This method sets maximum limit of the Y-Axis
	 * 
	 * @param yaxismax
	 */
	public void setYAxisMax(double yaxismax){
		mGraphctrl.setYAxisMax(yaxismax);
	}
	
	/**
	 * Not supported; this method does nothing.
	 * 
	 * @param title
	 */
	public void setSpectralPlotTitle(String title){		
	}
	
	/**
	 * Not supported; this method does nothing.
	 * 
	 * @param color
	 */
	public void setMarginColor(int color){		
	}
	
	/**
	 * This method sets the color of the legend background
	 * @param color
	 */
	public void setLegendBackgroundColor(int color){
		mGraphctrl.setLegendBackgroundColor(color);
	}
	
	/**
	 * This method sets the color of the legend border
	 * @param color
	 */
	public void setLegendBorderColor(int color){
		mGraphctrl.setLegendBorderColor(color);
	}

	/**
	 * This method fills the background of the curve with vertical lines of the
	 * different colors which are stored in colorBinary in ascending order.
	 * 
	 * @param colorBinary
	 */

	public void fillBackGround(int[] colorBinary) {
		// The colors are kept so clearAll can rebuild the same background later. A null array
		// throws at colorBinary.length. An empty array adds no bars and sets the offset to 0.
		mBackgroundColor = colorBinary;
		double uid;
		double step, xaxisMin;

		// background series come first, so the offset is their count
		mGraphctrl.setStartOffsetIndex(colorBinary.length);
		
		//Clear if background already filled
		if(mBackgroundUid != null)
			mGraphctrl.clearAll();

		// Both arrays are replaced on every call and hold one entry per color.
		mBackgroundUid = new double[colorBinary.length];
		mPointID = new String[colorBinary.length];

		for (int index = 0; index < colorBinary.length; index++) {
			// dataseries background created with default name=" "
			BarSeries dataseries = new BarSeries(" ",getContext());

			// With the background disabled, every bar is drawn white. The enable flag is only read
			// here, so it takes effect on the next fill.
			if (mBackgroundEnable == true)
				step = colorBinary[index];
			else
				step = Color.WHITE;

			// Bars start at the current X minimum, 10 apart. For example, with a minimum of 400,
			// index 3 lands at 430. Each bar reaches the current Y maximum.
			xaxisMin = mGraphctrl.getXAxisMin();

			// todo : 10 need to be changed as per the steps in x value .
			mPointID[index] = dataseries.add((float) (xaxisMin + (index * 10)),
					(float) mGraphctrl.getYAxisMax(), "", (int) step,
					11);
			// Keeps the background bars out of the legend.
			dataseries.setAddtoLegendStatus(false);

			uid = mGraphctrl.addDataSeries(dataseries);
			mBackgroundUid[index] = uid;
		}

		// The offset is set again after the bars are added, so it equals the number of background
		// series.
		mGraphctrl.setStartOffsetIndex(colorBinary.length);
	}

	/**
	 * Enable or disable BackgroundColor
	 * 
	 * @param Status
	 */
	public void setBackGroundStatus(boolean Status) {
		mBackgroundEnable = Status;
	}

	/**
	 * to get the current visibility status of background
	 * 
	 * @return
	 */
	public boolean getBackgroundStatus() {
		return mBackgroundEnable;
	}

	/**
	 * This method adds a spectral plot curve of the standard sample, replacing
	 * any standard curve already present.
	 * 
	 * @param aList
	 * @param lineColor
	 * @return
	 */
	public double addStandardSeries(List<PointF> aList, int lineColor) {
		try {
			// Removes the previous standard before adding the new one, so at most one stays
			// present.
			if (mIsStandardPresent == true) {
				removeRecord(mStdUniqueID);
			}
			String strStandard = getContext().getResources()
					.getString(R.string.str_standard);
			LineSeries series = new LineSeries(strStandard,getContext());
			// A null list still adds an empty series to the graph, but it is not tracked in
			// arPtRend.
			if (aList != null) {
				for (int index = 0; index < aList.size(); index++) {
					series.add(aList.get(index).x, aList.get(index).y);
				}
				arPtRend.add(series);
			}

			series.setColor(lineColor);
			series.setLineWidth(mLineWidth);

			// The standard is inserted at position 0, ahead of the sample series.
			mStdUniqueID = mGraphctrl.addDataSeries(series, 0);
			mPlotcount++;
			mIsStandardPresent = true;
		} catch (Exception err) {
			Toast.makeText(getContext(), err.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
		return mStdUniqueID;
	}

	/**
	 * This method adds a spectral plot curve of the sample
	 * 
	 * @param aList
	 * @param lineColor
	 * @param strSampleName
	 * @return
	 */
	public double addSampleSeries(List<PointF> aList, int lineColor,
			String strSampleName) {
		// Returned unchanged as -1.0 if adding fails. Exceptions are swallowed.
		double uid = -1.0;

		try {
			LineSeries series = new LineSeries(strSampleName,getContext());
			if (aList != null) {
				for (int index = 0; index < aList.size(); index++) {
					series.add(aList.get(index).x, aList.get(index).y);
				}
				arPtRend.add(series);
			}
			// setting properties

			series.setColor(lineColor);
			series.setLineWidth(mLineWidth);
			uid = mGraphctrl.addDataSeries(series);
			mPlotcount++;
		} catch (Exception err) {

		}
		return uid;
	}

	/**
	 * This method sets the Zoomer range according to the minimum and maximum
	 * values in all the curves
	 * 
	 */
	public void setAutoRange() {
		// Both limits start at 0, so the minimum is never above 0 and the maximum never below 0.
		double maxReflY = 0, minReflY = 0;
		// set auto Zoomer based on the max Y value in the plot
		if (arPtRend != null) {
			for (int i = 0; i < arPtRend.size(); i++) {
				maxReflY = Math.max(maxReflY, arPtRend.get(i).getYMax());
				minReflY = Math.min(minReflY, arPtRend.get(i).getYMin());
			}
			// An all-zero or all-negative set gets a maximum of 1, so the axis does not collapse.
			if (maxReflY == 0)
				maxReflY = 1;

			// Adds 5% headroom above the maximum. For example, 0.8 becomes 0.84.
			maxReflY = maxReflY + (maxReflY * .05);
		} else {
			minReflY = 0.00;
			maxReflY = 0.00;
		}

		mGraphctrl.setYAxisMin(minReflY);
		mGraphctrl.setYAxisMax(maxReflY);
	}

	/**
	 * This method updates the existing data series of the spectral plot control
	 * 
	 * @param uid
	 * @param strSampleName
	 * @param aList
	 * @param lineColor
	 */
	public void updateData(double uid, String strSampleName, List<PointF> aList,
			int lineColor) {

		mGraphctrl.updateData(uid, strSampleName, aList, lineColor);

	}

	/**
	 * 
	 * This method deletes the curve corresponds to the UID from the spectral
	 * plot control
	 * 
	 * @param uid
	 * @return
	 */
	public boolean removeRecord(double uid) {

		// Always returns true, whatever removeDataSeries does with the uid.
		arPtRend.remove(mGraphctrl.getDataSeries(uid));
		mGraphctrl.removeDataSeries(uid);
		return true;
	}

	public void renameRecord(double uid, String strRecordName) {
		mGraphctrl.setSeriesName(uid, strRecordName);
	}

	/**
	 * This method sets the number of plots to be shown in the page
	 * 
	 * @param plotsShown
	 */
	public void setPlotsShown(int plotsShown) {
		mGraphctrl.setPlotsShown(plotsShown);
	}

	/**
	 * This method gets the number of plots shown in the page
	 * 
	 * @return
	 */
	public int getPlotsShown() {
		return mGraphctrl.getPlotsShown();
	}

	/**
	 * This method returns the legend item for which the value is  by the start index of each page
	 * @return
	 */
	public int getStartIndex(){
		return mGraphctrl.getStartIndex();
	}

	/**
	 * This method returns the Uid of the legend item for which the value list is returned
	 * @param index
	 * @return
	 */
	public double getUid(int index){
		return mGraphctrl.getUid(index);
	}


	public int getStartOffsetIndex(){		
		// Throws if fillBackGround has never been called, because mBackgroundColor is still null.
		return mBackgroundColor.length;
	}
	
	/**
	 * This method returns the list of Uids of the dataseries in the current page
	 * @return
	 */
	public ArrayList<Double> getCurrentPageUID(){
		return mGraphctrl.getCurrentPageUID();
		
	}

	/**
	 * This method clears all the dataseries in the spectral plot control except
	 * background dataseries
	 */
	public void clearAll() {
		// The background is rebuilt even when no curves were added, because fillBackGround clears
		// the graph itself once a background exists.
		if (mPlotcount > 0) {
			mGraphctrl.clearAll();
			mPlotcount = 0;
			mIsStandardPresent = false;
		}
		arPtRend.clear();
		mGraphctrl.resetPannedCoordinates();
		// Uses the stored colors and the current background flag. It throws if no background was
		// ever filled.
		fillBackGround(mBackgroundColor);//for adding background dataseries again
	}

	@Override
	public void onItemClick(double uid) {
		// toggle the visibility of the clicked series
		if (mGraphctrl.getDataSeries(uid).getDrawStatus())

			mGraphctrl.getDataSeries(uid).setDrawStatus(false);
		else
			mGraphctrl.getDataSeries(uid).setDrawStatus(true);

		mGraphctrl.refreshView();
		
	}

	/**
	 * This method redraws the GraphCtrl view
	 */
	public void refreshView() {
		mGraphctrl.refreshView();
	}

	/**
	 * This method returns a bitmap of the GraphCtrl drawn at 600 x 500
	 * @return
	 */
	public Bitmap getViewBitmap(){
		// The print dimensions are set to the same 600 x 500 before the bitmap is rendered.
		mGraphctrl.setPrintDimensions(600, 500);
		return mGraphctrl.getViewBitmap(600, 500);
	}
	
	/**
	 * for implementing legend next and prev button click listeners
	 * @param callback
	 */
	public void setLegendCallback(ILegendCallbackCtrl callback){
		mLegendCallbackCtrl = callback;
	}

	@Override
	public void onlegendPrevClick() {
		// Legend paging events are ignored when no callback is registered.
		if(mLegendCallbackCtrl != null)
			mLegendCallbackCtrl.onLegendPrevClick();
	}

	@Override
	public void onlegendNextClick() {
		if(mLegendCallbackCtrl != null)
			mLegendCallbackCtrl.onLegendNextClick();
		
	}

	public void setPageStatus(){
		mGraphctrl.setPageStatus();
	}
	@Override
	public void savePageCount(int pagecount){
		if(mLegendCallbackCtrl != null)
			mLegendCallbackCtrl.savePageCount(pagecount);
		
	}

	public void setPageCount(int pageCount) {
		mGraphctrl.setPageCount(pageCount);
	}


	/**
	 * Required by ILegendCtrl. Slider events are ignored here.
	 */
	@Override
	public void slidercallback(int sliderId, double slidervalue,
			double eucolordiff, double eumetricwd, double eumetricig,
			GraphCtrl aGraphCtrl) {
		
	}
	
	/**
	 * This method resets the panned coordinates of the plot
	 */
	public void resetPannedCoordinates(){
		
		mGraphctrl.resetPannedCoordinates();
	}

	/**
	 * This method returns the current page number.
	 * @return
	 */
	public int getCurrentPageNumber() {
		return mGraphctrl.getCurrentPage();
	}

	/**
	 * This method sets specified page in legend control.
	 * @param page
	 */
	public void setPage(int page) {
		mGraphctrl.setPage(page);
	}
}
