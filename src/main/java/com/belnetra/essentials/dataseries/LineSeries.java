/*
 * Holds the points of one line or scatter series with optional per-point marker attributes, line
 * style settings and running axis bounds. As in BarSeries, points from add(x, y) keep a null
 * pointID, while the attribute-taking add gives each point a random UUID that keys a
 * PointAttributes table. Bounds are widened by every add and coordinate update and reset only by
 * clearData and clearAll; add(x, y) on an empty series snaps them to its first point. setColor and
 * setLineColor keep the line color and the default marker color in step, but setDefaultAttributes
 * changes only the marker color.
 */
package com.belnetra.essentials.dataseries;

import android.content.Context;
import android.graphics.Color;

import com.belnetra.essentials.CustomPlotControl.R;
import com.belnetra.essentials.customplotctrl.GraphView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

@SuppressWarnings("ALL")
public class LineSeries implements ISeries {
    /**
     * Ordered point list handed out live by getDataPoints; edits made through that list leave the
     * bounds untouched.
     */
    private ArrayList<DataPointInfo> mData = new ArrayList<DataPointInfo>();
    private boolean mIsRightYAxis = false;
    private Hashtable<String, PointAttributes> mPointAttributes = new Hashtable<String, PointAttributes>();
    private PointAttributes mDefaultAttributes = new PointAttributes();
    private String mSeriesName;
    private Context mContext;
    /**
     * Static: shared by every LineSeries and rewritten from resources by each constructor.
     */
    public static String mChartType;
    /**
     * Bounds never shrink: a single point added at (10, 2) and then moved by update to (3, 2)
     * leaves x spanning 3..10.
     */
    float mXMax, mXMin, mYMax, mYMin;
    private boolean mIsScatterChart = false;
    private boolean mAddtoLegend = true;
    private boolean mDrawSeries = true;
    boolean mEnableDottedType = false;
    private int mLineWidth;
    private int mLineColor;

    public class PointAttributes {
        public int color;
        public String text;
        public String shape;
        public int pointSize;
    }

    public LineSeries(String seriesName, Context context) {
        mContext = context;
        mChartType = context.getResources().getString(R.string.graphView_LineType);
        mSeriesName = seriesName;
        mLineColor = Color.BLACK;
        mLineWidth = 1;
        mDefaultAttributes.color = Color.BLACK;
        mDefaultAttributes.pointSize = 5;
        // The default marker shape is held as the string form of a GraphView.pointShapes constant,
        // the same form add takes for its shape argument.
        mDefaultAttributes.shape = GraphView.pointShapes.Circle.toString();
        mDefaultAttributes.text = "";
        mXMax = 0.0f;
        mXMin = 0.0f;
        mYMax = 0.0f;
        mYMin = 0.0f;
    }

    @Override
    public void add(float x, float y) {
        DataPointInfo dpi = new DataPointInfo();
        dpi.x = x;
        dpi.y = y;
        dpi.pointID = null;

        // the first point sets the bounds
        if (x >= mXMax || mData.isEmpty()) mXMax = x;
        if (x <= mXMin || mData.isEmpty()) mXMin = x;
        if (y >= mYMax || mData.isEmpty()) mYMax = y;
        if (y <= mYMin || mData.isEmpty()) mYMin = y;
        mData.add(dpi);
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

    /**
     * Unlike add(x, y), the first point here does not set the bounds, so they keep spanning 0.
     * Returns the ID used by getAttributes and update(String, int).
     */
    public String add(float x, float y, String text, int color, String shape, int size) {
        DataPointInfo dpi = new DataPointInfo();
        dpi.x = x;
        dpi.y = y;
        dpi.pointID = UUID.randomUUID().toString();
        mData.add(dpi);

        PointAttributes pointAttribute = new PointAttributes();
        pointAttribute.color = color;
        pointAttribute.shape = shape;
        pointAttribute.pointSize = size;
        pointAttribute.text = text;
        mPointAttributes.put(dpi.pointID, pointAttribute);

        // Example: on an empty series, adding (5, 3) here gives x 0..5 and y 0..3, while add(5, 3)
        // gives x 5..5 and y 3..3.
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
     * Returns the live default object, not a copy.
     */
    public PointAttributes getDefaultAttributes() {
        return mDefaultAttributes;
    }

    /**
     * Leaves mLineColor alone, so getColor can afterwards differ from the default marker color.
     */
    public void setDefaultAttributes(int shapeColor, int shapeSize, String shapeType) {
        mDefaultAttributes.color = shapeColor;
        mDefaultAttributes.pointSize = shapeSize;
        mDefaultAttributes.shape = shapeType;
    }

    @Override
    public void remove(int pointIndex) {
        // Removes the attribute entry before the point itself, while its ID is still reachable;
        // the bounds stay as they were.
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
     * Gives the point a new ID, so any ID returned earlier no longer resolves; pa is stored as
     * given, not copied, and must not be null because Hashtable rejects null values.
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

    /**
     * Unlike clearAll, keeps the per-point attribute table and the dotted flag, so entries for the
     * cleared points stay in the table.
     */
    public void clearData() {
        mData.clear();
        mXMax = 0.0f;
        mXMin = 0.0f;
        mYMax = 0.0f;
        mYMin = 0.0f;
    }

    @Override
    public void clearAll() {
        mData.clear();
        mPointAttributes.clear();
        mXMax = 0.0f;
        mXMin = 0.0f;
        mYMax = 0.0f;
        mYMin = 0.0f;
        // Also resets the dotted flag; the default attributes, line width, line color and scatter
        // flag are kept.
        mEnableDottedType = false;
    }

    @Override
    public String getSeriesName() {
        return mSeriesName;
    }

    @Override
    public String getChartType() {
        return mChartType;
    }

    public void setLineColor(int shapeColor) {
        // Updates the default marker color too, exactly as setColor does.
        mLineColor = shapeColor;
        mDefaultAttributes.color = shapeColor;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setEnableScatterChart(boolean status) {
        mIsScatterChart = status;
    }

    public boolean getScatterChartStatus() {
        return mIsScatterChart;
    }

    public PointAttributes getAttributes(String pointId) {
        // Returns a copy; an ID without an entry gives null, and a null ID, as held by points from
        // add(x, y), makes Hashtable.containsKey throw NullPointerException.
        PointAttributes pta = new PointAttributes();
        if (mPointAttributes.containsKey(pointId)) {
            pta.color = mPointAttributes.get(pointId).color;
            pta.pointSize = mPointAttributes.get(pointId).pointSize;
            pta.shape = mPointAttributes.get(pointId).shape;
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
        return mAddtoLegend;
    }

    @Override
    public void setColor(int shapeColor) {
        mLineColor = shapeColor;
        mDefaultAttributes.color = shapeColor;
    }

    @Override
    public int getColor() {
        return mLineColor;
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
    public void update(String pointId, int shapeColor) {
        int i;
        // Linear scan that recolors the stored attributes in place for the first matching ID; a
        // null or unknown ID changes nothing.
        for (i = 0; i < mData.size(); i++) {
            if (pointId != null && pointId.equals(mData.get(i).pointID)) {
                mPointAttributes.get(pointId).color = shapeColor;
                break;
            }
        }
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
