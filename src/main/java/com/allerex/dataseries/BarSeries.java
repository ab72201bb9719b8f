/*
 * Stores bar chart points in insertion order, and each point can be linked by a random UUID to its
 * own text, color and bar width. Plain points carry a null ID and have no entry in the attribute
 * table, while getDefaultAttributes exposes the series-wide color and width. Every add and update
 * widens running minimum and maximum bounds that start at zero, and clearAll resets both the
 * points and the bounds.
 */
package com.allerex.dataseries;

import android.content.Context;
import android.graphics.Color;

import com.allerex.customplotctrl.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

public class BarSeries implements ISeries {

	/**
	 * getDataPoints returns this same list rather than a copy, so callers see later changes and
	 * can change it themselves.
	 */
	ArrayList<DataPointInfo> mData;
	float mXMin, mYMin;
	float mXMax, mYMax;
	public static String mChartType;
	private String mSeriesName;
	private boolean mIsRightYAxis = false;
	/**
	 * Keyed by point UUID; only points added or updated with attributes have an entry here.
	 */
	Hashtable<String, PointAttributes> mPointAttributes;
	PointAttributes mDefaultAttributes;
	private boolean mAddtoLegend = true;
	private boolean mDrawSeries = true;
	boolean mEnableDottedType = false;

	public BarSeries(String seriesName, Context cxt) {
		mData = new ArrayList<DataPointInfo>();
		mPointAttributes = new Hashtable<String, PointAttributes>();
		mDefaultAttributes = new PointAttributes();
		// The chart type text comes from a string resource; the field is static, so all BarSeries
		// instances share it.
		mChartType = cxt.getResources().getString(R.string.graphView_BarType);
		mSeriesName = seriesName;

		mDefaultAttributes.color = Color.RED;
		mDefaultAttributes.barWidth = 10;
		mDefaultAttributes.text = "";
		// Bounds start at 0, so they always include zero: adding only (5,55) and (15,15) leaves
		// mXMin at 0 and mYMin at 0.
		mXMax = 0;
		mXMin = 0;
		mYMax = 0;
		mYMin = 0;
	}

	@Override
	public void add(float x, float y) {
		DataPointInfo pointInfo = new DataPointInfo();
		pointInfo.x = x;
		pointInfo.y = y;
		pointInfo.pointID = null;

		// Bounds only grow; for example, adding x=-3 moves mXMin from 0 to -3, and no later point
		// pulls it back.
		if (x >= mXMax)
			mXMax = x;

		if (x <= mXMin)
			mXMin = x;

		if (y >= mYMax)
			mYMax = y;

		if (y <= mYMin)
			mYMin = y;

		mData.add(pointInfo);
	}

	public String add(float x, float y, String text, int color, int barWidth) {
		DataPointInfo pointInfo = new DataPointInfo();
		pointInfo.x = x;
		pointInfo.y = y;
		// The random UUID is returned to the caller and is the key that update(String, int) and
		// getAttributes look up.
		pointInfo.pointID = UUID.randomUUID().toString();

		mData.add(pointInfo);

		PointAttributes attribute = new PointAttributes();
		attribute.color = color;
		attribute.barWidth = barWidth;
		attribute.text = text;
		mPointAttributes.put(pointInfo.pointID, attribute);

		if (x >= mXMax)
			mXMax = x;

		if (x <= mXMin)
			mXMin = x;

		if (y >= mYMax)
			mYMax = y;

		if (y <= mYMin)
			mYMin = y;

		return pointInfo.pointID;
	}

	@Override
	public ArrayList<DataPointInfo> getDataPoints() {
		return mData;
	}

	public PointAttributes getDefaultAttributes() {
		return mDefaultAttributes;
	}

	@Override
	public void remove(int index) {
		// The attribute entry is removed before the point, so the table keeps no entry for a point
		// that is gone; the bounds are not recalculated.
		if (mData.get(index).pointID != null)
			mPointAttributes.remove(mData.get(index).pointID);
		mData.remove(index);
	}

	@Override
	public void update(int pos, float x, float y) {
		// The point moves in place and the bounds only widen; moving the point that held mXMax 90
		// down to 10 leaves mXMax at 90.
		mData.get(pos).x = x;
		mData.get(pos).y = y;

		if (x >= mXMax)

			mXMax = x;

		if (x <= mXMin)

			mXMin = x;

		if (y >= mYMax)

			mYMax = y;

		if (y <= mYMin)
			mYMin = y;

	}

	public void update(int pos, float x, float y, PointAttributes attribute) {
		mData.get(pos).x = x;
		mData.get(pos).y = y;
		// The old entry is dropped and a fresh UUID is assigned, so any ID returned earlier for
		// this point no longer finds it.
		if (mData.get(pos).pointID != null) mPointAttributes.remove(mData.get(pos).pointID);
		mData.get(pos).pointID = UUID.randomUUID().toString();

		if (x >= mXMax)
			mXMax = x;

		if (x <= mXMin)
			mXMin = x;

		if (y >= mYMax)

			mYMax = y;

		if (y <= mYMin)
			mYMin = y;

		mPointAttributes.put(mData.get(pos).pointID, attribute);
	}

	@Override
	public void update(String pointID, int color) {
		// Linear search by ID that stops at the first match; an unknown or null ID changes
		// nothing.
		for (int i = 0; i < mData.size(); i++) {
			if (mData.get(i).pointID != null && mData.get(i).pointID.equals(pointID)) {
				mPointAttributes.get(pointID).color = color;
				break;
			}
		}
	}

	@Override
	public void clearAll() {
		mData.clear();
		mPointAttributes.clear();
		mXMax = 0;
		mXMin = 0;
		mYMax = 0;
		mYMin = 0;
	}

	@Override
	public String getSeriesName() {
		return mSeriesName;
	}

	@Override
	public String getChartType() {
		return mChartType;
	}

	public class PointAttributes {

		public String text;
		public int color;
		public int barWidth;
	}

	public PointAttributes getAttributes(String pointID) {
		// Returns a copy, so changing the result leaves the stored attributes as they are, and
		// returns null for an unknown ID. Hashtable rejects null keys, so passing a plain point's
		// null ID throws NullPointerException.
		PointAttributes pointAttribute = new PointAttributes();

		if (mPointAttributes.containsKey(pointID)) {
			pointAttribute.color = mPointAttributes.get(pointID).color;
			pointAttribute.barWidth = mPointAttributes.get(pointID).barWidth;
			pointAttribute.text = mPointAttributes.get(pointID).text;
			return pointAttribute;
		}

		return null;
	}

	public void setAddtoLegendStatus(boolean isAddtoLegend) {
		mAddtoLegend = isAddtoLegend;
	}

	@Override
	public boolean getAddtoLegendStatus() {
		return false;
	}

	@Override
	public void setColor(int color) {
		// Changes only the series default color; per-point attributes keep their own colors.
		mDefaultAttributes.color = color;

	}

	@Override
	public int getColor() {

		return mDefaultAttributes.color;
	}

	@Override
	public void setDrawStatus(boolean flag) {
		mDrawSeries = flag;

	}

	@Override
	public boolean getDrawStatus() {
		return mDrawSeries;
	}

	@Override
	public void setSeriesName(String seriesName) {
		mSeriesName = seriesName;

	}

	@Override
	public float getXMax() {
		return mXMax;
	}

	@Override
	public float getYMax() {
		return mYMax;
	}

	@Override
	public float getXMin() {
		return mXMin;
	}

	@Override
	public float getYMin() {
		return mYMin;
	}

	@Override
	public void enableDottedType(boolean enable) {
		mEnableDottedType = enable;

	}

	@Override
	public boolean isDottedType() {
		return mEnableDottedType;
	}
	
}
