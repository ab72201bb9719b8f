/*
 * Holds the points of one bar series with optional per-point bar attributes and running axis
 * bounds. Points from add(x, y) keep a null pointID, while the attribute-taking add gives each
 * point a random UUID that keys a table of PointAttributes. Every add and coordinate update widens
 * the bounds, which start at 0 and are reset only by clearAll, so removals and moves never shrink
 * them. The chart type string is static, so each construction rewrites it for all bar series.
 */
package com.belnetra.essentials.dataseries;

import android.content.Context;
import android.graphics.Color;

import com.belnetra.essentials.CustomPlotControl.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

@SuppressWarnings("ALL")
public class BarSeries implements ISeries {
    /**
     * Ordered point list: its index is what remove and update(int, ...) take, and getDataPoints
     * hands it out live.
     */
    ArrayList<DataPointInfo> mData = new ArrayList<DataPointInfo>();
    private boolean mIsRightYAxis = false;
    Hashtable<String, PointAttributes> mPointAttributes = new Hashtable<String, PointAttributes>();
    PointAttributes mDefaultAttributes = new PointAttributes();
    private String mSeriesName;
    /**
     * Static: shared by every BarSeries and rewritten from resources by each constructor.
     */
    public static String mChartType;
    /**
     * Bounds start at 0 and are only ever widened, so the range always includes 0; e.g. adding (5,
     * 3) then (7, 4) gives x 0..7 and y 0..4.
     */
    float mXMax, mXMin, mYMax, mYMin;
    private boolean mAddtoLegend = true;
    private boolean mDrawSeries = true;
    boolean mEnableDottedType = false;

    /**
     * Inner (non-static) class, so code outside needs a BarSeries to create one, as in series.new
     * PointAttributes().
     */
    public class PointAttributes {
        public int color;
        public String text;
        public int barWidth;
    }

    public BarSeries(String seriesName, Context context) {
        mChartType = context.getResources().getString(R.string.graphView_BarType);
        mSeriesName = seriesName;
        mDefaultAttributes.color = Color.RED;
        mDefaultAttributes.barWidth = 10;
        mDefaultAttributes.text = "";
        mXMax = 0;
        mXMin = 0;
        mYMax = 0;
        mYMin = 0;
    }

    @Override
    public void add(float x, float y) {
        DataPointInfo dpi = new DataPointInfo();
        dpi.x = x;
        dpi.y = y;
        dpi.pointID = null;

        if (x >= mXMax) mXMax = x;
        if (x <= mXMin) mXMin = x;
        if (y >= mYMax) mYMax = y;
        if (y <= mYMin) mYMin = y;
        mData.add(dpi);
    }

    public String add(float x, float y, String text, int barColor, int barWidth) {
        DataPointInfo dpi = new DataPointInfo();
        dpi.x = x;
        dpi.y = y;
        dpi.pointID = UUID.randomUUID().toString();
        mData.add(dpi);

        PointAttributes pointAttribute = new PointAttributes();
        pointAttribute.color = barColor;
        pointAttribute.barWidth = barWidth;
        pointAttribute.text = text;
        mPointAttributes.put(dpi.pointID, pointAttribute);

        if (x >= mXMax) mXMax = x;
        if (x <= mXMin) mXMin = x;
        if (y >= mYMax) mYMax = y;
        if (y <= mYMin) mYMin = y;
        return dpi.pointID;
    }

    @Override
    public ArrayList<DataPointInfo> getDataPoints() {
        return mData;
    }

    /**
     * Returns the live default object, so changes made through it, like those from setColor, apply
     * to this series.
     */
    public PointAttributes getDefaultAttributes() {
        return mDefaultAttributes;
    }

    @Override
    public void remove(int pointIndex) {
        // Drops the attribute entry first, while the point's ID is still reachable; the bounds are
        // left as they were.
        if (mData.get(pointIndex).pointID != null) mPointAttributes.remove(mData.get(pointIndex).pointID);
        mData.remove(pointIndex);
    }

    @Override
    public void update(int pointIndex, float x, float y) {
        mData.get(pointIndex).x = x;
        mData.get(pointIndex).y = y;

        if (x >= mXMax) mXMax = x;
        if (x <= mXMin) mXMin = x;
        if (y >= mYMax) mYMax = y;
        if (y <= mYMin) mYMin = y;
    }

    /**
     * Gives the point a new ID, so an ID returned earlier by add no longer resolves; pa is stored
     * as given, not copied, and must not be null because Hashtable rejects null values.
     */
    public void update(int pointIndex, float x, float y, PointAttributes pa) {
        mData.get(pointIndex).x = x;
        mData.get(pointIndex).y = y;
        if (mData.get(pointIndex).pointID != null) mPointAttributes.remove(mData.get(pointIndex).pointID);
        mData.get(pointIndex).pointID = UUID.randomUUID().toString();

        if (x >= mXMax) mXMax = x;
        if (x <= mXMin) mXMin = x;
        if (y >= mYMax) mYMax = y;
        if (y <= mYMin) mYMin = y;
        mPointAttributes.put(mData.get(pointIndex).pointID, pa);
    }


    @Override
    public void update(String pointId, int shapeColor) {
        // Linear scan that changes the stored color in place for the first point whose ID matches;
        // a null or unknown ID changes nothing.
        int i;
        for (i = 0; i < mData.size(); i++) {
            if (pointId != null && pointId.equals(mData.get(i).pointID)) {
                mPointAttributes.get(pointId).color = shapeColor;
                break;
            }
        }
    }

    @Override
    public void clearAll() {
        // Clears points and attributes and returns the bounds to 0; the default attributes and
        // flags are kept.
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

    public PointAttributes getAttributes(String pointId) {
        // Returns a copy, so editing it leaves the stored attributes alone; an ID without an entry
        // gives null, and a null ID makes Hashtable.containsKey throw NullPointerException.
        PointAttributes pta = new PointAttributes();

        if (mPointAttributes.containsKey(pointId)) {
            pta.color = mPointAttributes.get(pointId).color;
            pta.barWidth = mPointAttributes.get(pointId).barWidth;
            pta.text = mPointAttributes.get(pointId).text;
        } else
            return null;
        return pta;
    }

    public void setAddtoLegendStatus(boolean addtoLegend) {
        mAddtoLegend = addtoLegend;
    }

    @Override
    public boolean getAddtoLegendStatus() {
        return false;
    }

    @Override
    public void setColor(int color) {
        mDefaultAttributes.color = color;
    }

    @Override
    public int getColor() {
        return mDefaultAttributes.color;
    }

    @Override
    public void setDrawStatus(boolean enableDraw) {
        mDrawSeries = enableDraw;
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
    public void enableDottedType(boolean status) {
        mEnableDottedType = status;
    }

    @Override
    public boolean isDottedType() {
        return mEnableDottedType;
    }
}
