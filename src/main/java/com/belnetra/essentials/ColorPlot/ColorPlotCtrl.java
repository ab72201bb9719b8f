package com.belnetra.essentials.colorplot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.customplotctrl.GraphView;
import com.belnetra.essentials.dataseries.LineSeries;
import com.belnetra.essentials.legendctrl.ILegendCtrl;

import java.util.ArrayList;

/**
 * The colour plot of ColorPlotView: a GraphCtrl with the second scale value on X and the third on
 * Y (a* and b* for CIELAB), the standard as a square, one legend entry with a dot per sample and
 * the tolerance outline (rectangle or ellipse). In difference mode the points are drawn relative
 * to the standard. The tolerance and standard series lie before the graph's start offset, so the
 * legend pages hold samples only and a page index is an index into the samples in the order they
 * were added.
 */
public class ColorPlotCtrl extends LinearLayout implements ILegendCtrl {

	private static final int FIXED_SERIES = 2;
	private static final int[] SAMPLE_COLORS = {Color.rgb(0, 90, 200), Color.rgb(200, 40, 40), Color.rgb(0, 140, 60),
			Color.rgb(150, 60, 170), Color.rgb(230, 120, 0), Color.rgb(0, 150, 160), Color.rgb(120, 80, 40)};

	private class Sample {
		String mID;
		String mName;
		double[] mValues;
		LineSeries mSeries;
		double mUid;
	}

	private final GraphCtrl mGraphCtrl;
	private LineSeries mToleranceSeries;
	private LineSeries mStandardSeries;
	private final ArrayList<Sample> mSamples = new ArrayList<>();
	private ILegendCallBack mLegendCallBack;
	private String mStdID;
	private double[] mStdValues;
	private double[] mRectangle;
	private double[] mEllipseX, mEllipseY;
	private boolean mRectangleRelative = false;
	private boolean mDifferenceMode = false;
	private boolean mAutoRange = true;
	private String[] mScaleLabels = {"L*", "a*", "b*"};
	private boolean mRangeChanged = true;

	public ColorPlotCtrl(Context context) {
		super(context);
		mGraphCtrl = new GraphCtrl(context);
		addView(mGraphCtrl, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mGraphCtrl.setEnableGridLines(true);
		mGraphCtrl.setEnableXAxisGridLinew(true);
		mGraphCtrl.setEnableYAxisGridLinew(true);
		mGraphCtrl.setGridLineColor(Color.LTGRAY);
		mGraphCtrl.setEnablePaning(true);
		mGraphCtrl.setEnableXAxisPaning(true);
		mGraphCtrl.setEnableYAxisPaning(true);
		mGraphCtrl.setLegendCallback(this);
		addFixedSeries();
	}

	private void addFixedSeries() {
		mToleranceSeries = new LineSeries(" ", getContext());
		mToleranceSeries.setAddtoLegendStatus(false);
		mToleranceSeries.setColor(Color.rgb(0, 160, 0));
		mToleranceSeries.setLineWidth(2);
		mStandardSeries = new LineSeries(" ", getContext());
		mStandardSeries.setAddtoLegendStatus(false);
		mStandardSeries.setEnableScatterChart(true);
		mGraphCtrl.addDataSeries(mToleranceSeries);
		mGraphCtrl.addDataSeries(mStandardSeries);
		mGraphCtrl.setStartOffsetIndex(FIXED_SERIES);
		setAxisTitles();
	}

	public void setMarginColor(int color) {
		mGraphCtrl.setMarginColor(color);
	}

	public void setLegendBackgroundColor(int color) {
		mGraphCtrl.setLegendBackgroundColor(color);
	}

	public void setAxisLabelsColor(int color) {
		mGraphCtrl.setXAxisLabelColor(color);
		mGraphCtrl.setYAxisLabelColor(color);
	}

	public void setLegendCallBack(ILegendCallBack callBack) {
		mLegendCallBack = callBack;
	}

	/**
	 * Removes the standard, the samples and the tolerance; the axis settings stay.
	 */
	public void clearAll() {
		mGraphCtrl.clearAll();
		mSamples.clear();
		mStdID = null;
		mStdValues = null;
		mRectangle = null;
		mEllipseX = null;
		mEllipseY = null;
		addFixedSeries();
		mRangeChanged = true;
	}

	public void updateScalelabelsinfo(String label1, String label2, String label3) {
		mScaleLabels = new String[]{label1, label2, label3};
		setAxisTitles();
	}

	private void setAxisTitles() {
		String prefix = mDifferenceMode ? "d" : "";
		mGraphCtrl.setXAxisTitle(prefix + mScaleLabels[1]);
		mGraphCtrl.setYAxisTitle(prefix + mScaleLabels[2]);
	}

	public void enableAutoRange(boolean enable) {
		mAutoRange = enable;
		mRangeChanged = true;
	}

	public void setEnableDifferenceMode(boolean enable) {
		mDifferenceMode = enable;
		setAxisTitles();
		redrawPoints();
	}

	public void setZoomMode(String mode) {
		mGraphCtrl.setZoomMode(mode);
	}

	/** Records per legend page. */
	public void setPageCount(int count) {
		mGraphCtrl.setPageCount(count);
	}

	public void setPageNum(int page) {
		mGraphCtrl.setPage(page);
	}

	public int getCurrPage() {
		return mGraphCtrl.getCurrentPage();
	}

	public int getPlotsShown() {
		return mGraphCtrl.getPlotsShown();
	}

	public void setPageStatus() {
		mGraphCtrl.setPageStatus();
	}

	public void setDefaultSliderProgress(int progress) {
		mGraphCtrl.setSliderProgress(progress);
	}

	/**
	 * Draws the newest sample that has values larger and on top of the others.
	 */
	public void highlightDataPoint() {
		Sample newest = null;
		for (Sample sample : mSamples) {
			if (sample.mValues != null)
				newest = sample;
		}
		for (Sample sample : mSamples)
			setSamplePoint(sample, sample == newest);
		if (newest != null)
			mGraphCtrl.setTopSeriesID(newest.mUid);
	}

	public void refreshView() {
		if (mRangeChanged)
			setAxisRange();
		mGraphCtrl.refreshView();
	}

	/**
	 * @param values the standard's values, one per scale label
	 */
	public void addStdPointforScale(ArrayList<String> values, boolean show, String id) {
		mStdID = id;
		mStdValues = parse(values, 0);
		mStandardSeries.setDrawStatus(show);
		redrawPoints();
	}

	/**
	 * Adds a sample to the legend. Without values (null) it holds its place until updateSampleData
	 * gives them.
	 */
	public void addSamplePointforScale(ArrayList<String> values, String name, String id) {
		Sample sample = new Sample();
		sample.mID = id;
		sample.mName = name;
		sample.mValues = values == null ? null : parse(values, 0);
		sample.mSeries = new LineSeries(name, getContext());
		sample.mSeries.setEnableScatterChart(true);
		sample.mSeries.setColor(SAMPLE_COLORS[mSamples.size() % SAMPLE_COLORS.length]);
		mSamples.add(sample);
		setSamplePoint(sample, false);
		sample.mUid = mGraphCtrl.addDataSeries(sample.mSeries);
		mRangeChanged = true;
	}

	/**
	 * @param values the record ID followed by the sample's values
	 * @param index  the sample's index, as given by getCurrentPageIndexs
	 */
	public void updateSampleData(ArrayList<String> values, int index) {
		if (index < 0 || index >= mSamples.size())
			return;
		Sample sample = mSamples.get(index);
		sample.mValues = parse(values, 1);
		setSamplePoint(sample, false);
		mRangeChanged = true;
	}

	/** Indices of the samples on the legend page shown. */
	public ArrayList<Integer> getCurrentPageIndexs() {
		ArrayList<Integer> indices = new ArrayList<>();
		for (Double uid : mGraphCtrl.getCurrentPageUID())
			indices.add(mGraphCtrl.getIndexByUniqueID(uid));
		return indices;
	}

	/**
	 * The rectangle as {max, min} pairs of the three scale values: absolute limits for filter 17,
	 * amounts above and below the standard for the difference filter 34.
	 */
	public void setRectangleTolerance(double max1, double min1, double max2, double min2, double max3, double min3,
			int filter) {
		mRectangleRelative = filter == 34;
		if (filter == 34)
			mRectangle = new double[]{-min2, max2, -min3, max3};
		else
			mRectangle = new double[]{min2, max2, min3, max3};
		mEllipseX = null;
		mEllipseY = null;
		drawTolerance();
	}

	/**
	 * The ellipse's points are differences from the standard; the lightness tolerance is not drawn
	 * in this plane.
	 */
	public void setEllipticalTolerances(int count, double[] x, double[] y, double lightPositive, double lightNegative,
			int filter) {
		mRectangle = null;
		mEllipseX = new double[count];
		mEllipseY = new double[count];
		System.arraycopy(x, 0, mEllipseX, 0, count);
		System.arraycopy(y, 0, mEllipseY, 0, count);
		drawTolerance();
	}

	public void removeDataPoint(String id) {
		if (id == null)
			return;
		if (id.equals(mStdID)) {
			mStdID = null;
			mStdValues = null;
			redrawPoints();
			return;
		}
		for (int i = 0; i < mSamples.size(); i++) {
			if (id.equals(mSamples.get(i).mID)) {
				mGraphCtrl.removeDataSeries(mSamples.get(i).mUid);
				mSamples.remove(i);
				mRangeChanged = true;
				return;
			}
		}
	}

	public void renameDatapoint(String id, String name) {
		for (Sample sample : mSamples) {
			if (sample.mID.equals(id)) {
				sample.mName = name;
				mGraphCtrl.setSeriesName(sample.mUid, name);
			}
		}
	}

	public Bitmap getViewBitmap() {
		mGraphCtrl.setPrintDimensions(600, 500);
		return mGraphCtrl.getViewBitmap(600, 500);
	}

	private double[] parse(ArrayList<String> values, int first) {
		if (values == null || values.size() < first + 3)
			return null;
		double[] result = new double[3];
		try {
			for (int i = 0; i < 3; i++)
				result[i] = Double.parseDouble(values.get(first + i).trim());
		} catch (NumberFormatException e) {
			return null;
		}
		return result;
	}

	/** Where a point of these values is drawn: x and y, relative to the standard in difference mode. */
	private double[] position(double[] values) {
		if (!mDifferenceMode)
			return new double[]{values[1], values[2]};
		if (mStdValues == null)
			return null;
		return new double[]{values[1] - mStdValues[1], values[2] - mStdValues[2]};
	}

	private void redrawPoints() {
		mStandardSeries.clearAll();
		if (mStdValues != null) {
			double[] pos = position(mStdValues);
			mStandardSeries.add((float) pos[0], (float) pos[1], "", Color.BLACK, GraphView.pointShapes.Square.toString(), 7);
		}
		for (Sample sample : mSamples)
			setSamplePoint(sample, false);
		drawTolerance();
	}

	private void setSamplePoint(Sample sample, boolean highlight) {
		sample.mSeries.clearAll();
		double[] pos = sample.mValues == null ? null : position(sample.mValues);
		if (pos != null)
			sample.mSeries.add((float) pos[0], (float) pos[1], highlight ? sample.mName : "", sample.mSeries.getColor(),
					GraphView.pointShapes.Circle.toString(), highlight ? 10 : 6);
	}

	private void drawTolerance() {
		mToleranceSeries.clearAll();
		double dx = 0, dy = 0;
		boolean relative = mRectangle == null || mRectangleRelative;
		if (mDifferenceMode != relative && (mRectangle != null || mEllipseX != null)) {
			if (mStdValues == null)
				return;
			double sign = relative ? 1 : -1;
			dx = sign * mStdValues[1];
			dy = sign * mStdValues[2];
		}
		if (mRectangle != null) {
			double[][] corners = {{mRectangle[0], mRectangle[2]}, {mRectangle[1], mRectangle[2]}, {mRectangle[1], mRectangle[3]},
					{mRectangle[0], mRectangle[3]}, {mRectangle[0], mRectangle[2]}};
			for (double[] corner : corners)
				mToleranceSeries.add((float) (corner[0] + dx), (float) (corner[1] + dy));
		} else if (mEllipseX != null && mEllipseX.length > 0) {
			for (int i = 0; i < mEllipseX.length; i++)
				mToleranceSeries.add((float) (mEllipseX[i] + dx), (float) (mEllipseY[i] + dy));
			mToleranceSeries.add((float) (mEllipseX[0] + dx), (float) (mEllipseY[0] + dy));
		}
		mRangeChanged = true;
	}

	/**
	 * Auto range spans the standard, the tolerance and the samples with values, with a tenth to
	 * spare; otherwise the a*b* plane is shown to +-100 (+-5 for differences).
	 */
	private void setAxisRange() {
		double limit = mDifferenceMode ? 5 : 100;
		double minX = -limit, maxX = limit, minY = -limit, maxY = limit;
		if (mAutoRange) {
			ArrayList<double[]> points = new ArrayList<>();
			if (mStdValues != null && position(mStdValues) != null)
				points.add(position(mStdValues));
			for (Sample sample : mSamples) {
				double[] pos = sample.mValues == null ? null : position(sample.mValues);
				if (pos != null)
					points.add(pos);
			}
			for (int i = 0; i < mToleranceSeries.getDataPoints().size(); i++)
				points.add(new double[]{mToleranceSeries.getDataPoints().get(i).x, mToleranceSeries.getDataPoints().get(i).y});
			if (!points.isEmpty()) {
				minX = maxX = points.get(0)[0];
				minY = maxY = points.get(0)[1];
				for (double[] p : points) {
					minX = Math.min(minX, p[0]);
					maxX = Math.max(maxX, p[0]);
					minY = Math.min(minY, p[1]);
					maxY = Math.max(maxY, p[1]);
				}
				double spareX = Math.max((maxX - minX) / 10, 0.5);
				double spareY = Math.max((maxY - minY) / 10, 0.5);
				minX -= spareX;
				maxX += spareX;
				minY -= spareY;
				maxY += spareY;
			}
		}
		mGraphCtrl.setXAxisMin(minX);
		mGraphCtrl.setXAxisMax(maxX);
		mGraphCtrl.setYAxisMin(minY);
		mGraphCtrl.setYAxisMax(maxY);
		mRangeChanged = false;
	}

	@Override
	public void onItemClick(double uid) {
		mGraphCtrl.getDataSeries(uid).setDrawStatus(!mGraphCtrl.getDataSeries(uid).getDrawStatus());
		mGraphCtrl.refreshView();
	}

	/**
	 * The slider (0 to 100) narrows the full range around the standard, or around the middle
	 * without one, down to a tenth at 0.
	 */
	@Override
	public void slidercallback(int progress, double xMax, double xMin, double yMax, double yMin, GraphCtrl graphCtrl) {
		double factor = 0.1 + 0.9 * progress / 100.0;
		double cx = (xMax + xMin) / 2, cy = (yMax + yMin) / 2;
		double[] std = mStdValues == null ? null : position(mStdValues);
		if (std != null) {
			cx = std[0];
			cy = std[1];
		}
		double hx = (xMax - xMin) / 2 * factor, hy = (yMax - yMin) / 2 * factor;
		graphCtrl.setSliderRanges(cx + hx, cx - hx, cy + hy, cy - hy);
	}

	@Override
	public void onlegendNextClick() {
		if (mLegendCallBack != null)
			mLegendCallBack.onLegendNext(false);
	}

	@Override
	public void onlegendPrevClick() {
		if (mLegendCallBack != null)
			mLegendCallBack.onLegendPrevious(false);
	}

	@Override
	public void savePageCount(int count) {
		if (mLegendCallBack != null)
			mLegendCallBack.savePageCount(count);
	}
}
