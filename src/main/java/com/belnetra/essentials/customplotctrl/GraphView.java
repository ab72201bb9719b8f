/*
 * Draws line and bar series inside a plotting rectangle, with an axis frame, rotated y titles,
 * tick labels, optional grid lines, an optional right y axis and an optional zoom button panel.
 * Each onDraw pass uses either the full ranges (fit mode) or the current zoomed ranges, and runs
 * the layout, series, frame, then labels and zoom panel in that order, so each later pass paints
 * over the earlier ones. Touch handling and the zoom methods change the current ranges and the
 * pixel pan offsets mPosX/mPosY and then call invalidate. The drawing code adds those offsets to
 * every mapped point, and click hit-testing takes them away again. Series are kept as id-tagged
 * entries in a list, and one optional top series is drawn a second time, last.
 */
package com.belnetra.essentials.customplotctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.belnetra.essentials.CustomPlotControl.R;
import com.belnetra.essentials.dataseries.BarSeries;
import com.belnetra.essentials.dataseries.ISeries;
import com.belnetra.essentials.dataseries.LineSeries;
import com.belnetra.essentials.legendctrl.LegendCtrl;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View {
    private ScaleGestureDetector mScaleDetector;
    /**
     * Series in insertion order. Drawing follows list order, so later series paint over earlier
     * ones, and lookups by id stop at the first entry whose id matches.
     */
    private List<DataSeries> mSeries = new ArrayList<DataSeries>();
    private Canvas mCanvas;
    private Paint mPaint;
    private Context mContext;
    /**
     * Recomputed by fillBoundaryRects on every draw from the view size, or from the print size
     * before layout. It is then inset 15 px at the top and 20 px at the right.
     */
    public Rect mBoundaryRect;
    /**
     * Plotting rectangle that data is mapped onto. Touches inside it drive panning, pinch zoom and
     * click hit-testing.
     */
    public RectF mGraphArea;
    /**
     * Laid out only inside drawZoomPanel. Until the panel has been drawn once, this rectangle is
     * empty and onTouchEvent never matches it.
     */
    private RectF mZoomPanelRect;
    private int mBackgroundColor = Color.WHITE;
    private int mMarginColor = Color.WHITE;
    private int mAxisColor = Color.BLACK;
    private int mXAxisLabelColor = Color.RED;
    private int mYAxisLeftLabelColor = Color.RED;
    private int mYAxisRightLabelColor = Color.RED;
    private String mXAxisTitle = "";
    private String mYAxisTitle = "";
    private String mYAxisTitleRight = "";
    /**
     * Full (fit) ranges. zoomOut refuses any step that would widen the current ranges past these.
     */
    private double mXMin = 0;
    private double mXMax = 100;
    private double mYMinLeft = 0;
    private double mYMaxLeft = 100;
    private double mYMinRight = 0;
    private double mYMaxRight = 100;
    /**
     * Current view ranges, used by onDraw once mIsFitZoom is false. The zoom methods change only
     * the left-axis pair and the x pair; mYMinCR/mYMaxCR change only through the right-axis
     * setters.
     */
    private double mXMinC = 0;
    private double mXMaxC = 100;
    private double mYMinC = 0;
    private double mYMaxC = 100;
    private double mYMinCR = 0;
    private double mYMaxCR = 100;
    /**
     * Zoom step in data units. zoomIn overwrites it with 2% of the current span and zoomOut with
     * 5%, and the pinch branch of onTouchEvent converts it to pixels as its trigger distance.
     */
    private double mxPan = 5;
    private double myPan = 2;
    /**
     * Number of label intervals; the loops draw count + 1 labels, so 10 gives 11 ticks. The y
     * start offset in calculateLabels and calculateLabelsPos always divides by the left count,
     * even for the right axis.
     */
    private double mXLabelCount = 10.0;
    private double mYLabelCountRight = 10.0;
    private double mYlabelCountLeft = 10.0;
    private GraphCtrl mGraphCtrl;
    private boolean mYAxisRightEnabled = false;
    private boolean mGridEnable = false;
    private boolean mGridXEnable = false;
    private boolean mGridYEnable = false;
    private int mGridColor = Color.BLACK;
    /**
     * Pixel position of the (xmin, ymin) corner, which is the bottom-left corner of mGraphArea.
     * All data-to-pixel mappings start from here.
     */
    private PointF mOffsetOrigin = new PointF();
    private boolean mPanEnable = false;
    private boolean mPanXEnable = false;
    private boolean mPanYEnable = false;
    private boolean mZoomPanelEnable = false;
    private boolean mZoomXEnable = true;
    private boolean mZoomYEnable = true;
    String mZoomMode;
    ICustomDraw mCustomDraw = null;
    /**
     * Bar width in data units; it is later multiplied by the x scale. Before each bar series is
     * drawn it is reset to the spacing between the first two x labels.
     */
    private int mBarWidth = 5;

    /**
     * The GraphCtrl is kept for CalculateLimits, which reads its start offset index, and for the
     * ctrl field of DataPointInfo results.
     */
    public GraphView(Context context, GraphCtrl graph) {
        super(context);
        this.mContext = context;
        this.mGraphCtrl = graph;
        initializeParams();
    }

    /**
     * Selects which range set onDraw uses. Every zoom path clears it, and zoomFit and
     * resetPannedCoordinates set it again.
     */
    private boolean mIsFitZoom = true;
    private IGraphArea mIGraphArea = null;
    /**
     * Position of the tracked pointer at the last event. ACTION_MOVE turns it into a delta.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Cumulative pan offsets in pixels, added to every drawn point and label. Positive X moves the
     * data right and positive Y moves it down.
     */
    private float mPosX;
    private float mPosY;
    private int mActivePointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Used by fillBoundaryRects in place of the view size while the view has no width, for example
     * when rendering to a bitmap before layout.
     */
    private int mPrintWidth;
    private int mPrintHeight;

    /**
     * String.format patterns for tick labels. With "%.02f" the value 12.5 prints as "12.50".
     */
    private String mXAxisLabelDigitPrecisionFormat = new String("%.02f");
    private String mYAxisLabelDigitPrecisionFormat = new String("%.02f");

    /**
     * Static, so it is shared by every GraphView. When true, verifyClickRegion also accepts a
     * point that matches on x alone.
     */
    public static boolean blnIsShowMonitorData = false;

    public enum pointShapes {
        Circle, Triangle, Square
    }

    /**
     * The legend argument is not stored and mGraphCtrl stays null, so click results built by this
     * instance carry a null ctrl.
     */
    public GraphView(Context context, LegendCtrl legend) {
        super(context);
        this.mContext = context;
        initializeParams();
    }

    /**
     * Field-level scratch values rather than locals; the temporary zoom helpers and ScaleListener
     * write them.
     */
    double x = 0, y = 0;

    /**
     * Handles zoom panel taps first, then touches inside the graph area (click hit-test on down,
     * pinch zoom on two-finger move, pan on one-finger move). Any other touch returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The cast throws if the context does not implement IAutoLogOff. The empty catch lets the
        // touch continue to be handled either way.
        try {
            ((IAutoLogOff)mContext).startAutoLogOffTimer();
        }catch(Exception ex)
        {}

        try {
            // Zoom panel taps act on the first event and return false. A view that does not
            // consume ACTION_DOWN gets no further events of that gesture, so each tap triggers
            // exactly one action.
            if (mZoomPanelEnable && mZoomPanelRect.contains(ev.getX(), ev.getY())) {
                // Narrow views split the panel in halves (zoom in, zoom out) with no fit action.
                // Wider views split it in thirds; the 245 px wide panel gives about 82 px per
                // third.
                if (mBoundaryRect.width() < 250) {
                    if (ev.getX() < mZoomPanelRect.left + mZoomPanelRect.width() / 2) {
                        zoomIn();
                    } else {
                        zoomOut();
                    }
                    return false;
                }
                if (ev.getX() < mZoomPanelRect.left + mZoomPanelRect.width() / 3) {
                    zoomIn();
                } else if (ev.getX() < mZoomPanelRect.left + ((mZoomPanelRect.width() * 2) / 3)) {
                    zoomOut();
                } else {
                    zoomFit();
                }
                return false;

            } else if (mGraphArea.contains(ev.getX(), ev.getY())) {
                final int action = ev.getAction();
                // Masking strips the pointer index bits, so ACTION_POINTER_DOWN matches whichever
                // finger goes down.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        final float x = ev.getX();
                        final float y = ev.getY();

                        mLastTouchX = x;
                        mLastTouchY = y;
                        // The first finger's id is kept so single-finger panning follows the same
                        // pointer even when more fingers join.
                        mActivePointerId = ev.getPointerId(0);
                        if (mIGraphArea != null) {
                            // The hit-test runs on every down inside the graph area. The callback
                            // receives null when no point lies within the click radius.
                            info = verifyClickRegion(mLastTouchX, mLastTouchY);
                            this.mIGraphArea.onClick(info);
                        }

                        firstFingerX = ev.getX();
                        firstFingerY = ev.getY();
                        firstFingerPrevX = ev.getX();
                        firstFingerPrevY = ev.getY(); //current position of finger is same for at first.
                        // With the baseline at zero, the first two-finger move compares the whole
                        // finger spread against zero. Any spread of at least one step therefore
                        // zooms in once and sets the baseline.
                        prievousDisplacmentX = 0;
                        prievousDisplacmentY = 0;

                        break;
                    }


                    case MotionEvent.ACTION_POINTER_DOWN: {
                        final int pointerIndex = ev.getActionIndex();
                        // Only the second finger to go down is recorded.
                        if (pointerIndex == 1) {
                            secFingerID = ev.getPointerId(1);
                            secFingerX = ev.getX();
                            secFingerY = ev.getY();
                            secFingerPrevX = ev.getX();
                            secFingerPrevY = ev.getY();
                            //assign previous position of second finger as current position at first
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //Get Current displacement between fingers
                        if ((ev.getPointerCount() > 1) && mPinchZoomEnable) {
                            currentDisplacmentX = ev.getX(1) - ev.getX(0);
                            currentDisplacmentY = ev.getY(1) - ev.getY(0);

                            currentDisplacmentX = Math.abs(currentDisplacmentX);
                            currentDisplacmentY = Math.abs(currentDisplacmentY);

                            float diffX = currentDisplacmentX - prievousDisplacmentX;
                            float diffY = currentDisplacmentY - prievousDisplacmentY;

                            float panPxX = (float) (mxPan * (mGraphArea.right - mGraphArea.left) / (mXMaxC - mXMinC));
                            float panPxY = (float) (myPan * (mGraphArea.bottom - mGraphArea.top) / (mYMaxC - mYMinC));
                            if (diffX >= panPxX || diffY >= panPxY) {
                                zoomIn();
                                // The baseline moves only when a zoom step fires, so slow
                                // spreading accumulates until it crosses the threshold.
                                prievousDisplacmentX = currentDisplacmentX;
                                prievousDisplacmentY = currentDisplacmentY;
                                invalidate();

                            } else if (diffX <= -panPxX || diffY <= -panPxY) {
                                zoomOut();
                                prievousDisplacmentX = currentDisplacmentX;
                                prievousDisplacmentY = currentDisplacmentY;
                                invalidate();
                            }

                            // Two-finger moves end here, so they never pan.
                            break;
                        }
                        //fetch x and y positions
                        float x, y, dx, dy;
                        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                        x = ev.getX(pointerIndex);
                        y = ev.getY(pointerIndex);
                        //calculate the delta distance by comparing with most recent x and y positions
                        dx = x - mLastTouchX;
                        dy = y - mLastTouchY;
                        mLastTouchX = x;
                        mLastTouchY = y;
                        boolean processed = false;
                        // With limit checking on, the offsets change only inside verifyPanLimits,
                        // one axis at a time. When neither axis may move, which is always the case
                        // in fit mode, the event is reported as unconsumed.
                        if (mCheckPanlimits) {
                            processed = verifyPanLimits(dx, dy);
                            if (!processed) {
                                return processed;
                            }
                        }
                        else {
                            mPosX += dx;
                            mPosY += dy;
                        }

                        // The axis locks are applied after the move and reset the offset to 0.
                        // Turning an axis lock on therefore snaps that axis back unpanned on the
                        // next move.
                        if (!mPanXEnable) {
                            mPosX = 0;
                        }
                        if (!mPanYEnable) {
                            mPosY = 0;
                        }

                        if (mIGraphArea != null) {
                            // The callback receives the cumulative pixel offsets, not this move's
                            // delta.
                            this.mIGraphArea.onTouchGraph(mPosX, mPosY);
                        }
                        //force the current view to redraw itself
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        break;
                    }
                }
                // Returning true for every event inside the graph area keeps the rest of the
                // gesture coming to this view.
                return true;
            }

        } catch (Exception ex) {

        }

        return false;
    }

    private void tempZoomin(double transDiff, double divergeDiff) {
        float xScl = (float) ((mGraphArea.right - mGraphArea.left) / (mXMaxC - mXMinC));
        float yScl = (float) ((mGraphArea.bottom - mGraphArea.top) / (mYMaxC - mYMinC));

        x = transDiff / xScl;
        y = divergeDiff / yScl;

        mIsFitZoom = false;

        mXMaxC -= x / 2;
        mXMinC += x / 2;
        mYMaxC -= y / 2;
        mYMinC += y / 2;

    }

    private void tempZoomOut(double transDiff, double divergeDiff) {
        float xScl = (float) ((mGraphArea.right - mGraphArea.left) / (mXMaxC - mXMinC));
        float yScl = (float) ((mGraphArea.bottom - mGraphArea.top) / (mYMaxC - mYMinC));

        x = transDiff / xScl;

        y = divergeDiff / yScl;

        mIsFitZoom = false;


        mXMaxC += x / 2;
        mXMinC -= x / 2;
        mYMaxC += y / 2;
        mYMinC -= y / 2;

    }

    /**
     * The draw order matters. drawDataSeries clears and fills the graph area, drawGraphAxis
     * repaints the margins over any series panned outside it, and drawAxisLabels masks labels that
     * scrolled too far and draws the zoom panel on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Helpers draw through mCanvas, so it must point at this frame's canvas. getViewBitmap
        // relies on this to redirect a draw to an offscreen canvas.
        mCanvas = canvas;
        if (mIsFitZoom) {
            // With the right axis enabled, series are mapped against the right-axis y range, while
            // the left labels still show the left range.
            if (!mYAxisRightEnabled) {
                drawDataSeries(mXMax, mXMin, mYMaxLeft, mYMinLeft);
            } else {
                drawDataSeries(mXMax, mXMin, mYMaxRight, mYMinRight);
            }

            drawGraphAxis();
            drawAxisLabels(mXMax, mXMin, mYMaxLeft, mYMinLeft, mYMaxRight, mYMinRight);
        } else {
            // In zoomed mode the right-axis series use mYMaxCR/mYMinCR, which the zoom methods
            // leave unchanged, so only the x zoom affects them.
            if (!mYAxisRightEnabled) {
                drawDataSeries(mXMaxC, mXMinC, mYMaxC, mYMinC);
            } else {
                drawDataSeries(mXMaxC, mXMinC, mYMaxCR, mYMinCR);
            }
            drawGraphAxis();
            drawAxisLabels(mXMaxC, mXMinC, mYMaxC, mYMinC, mYMaxCR, mYMinCR);
        }
    }

    public void initializeParams() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // A placeholder; onDraw replaces it before any helper draws.
        mCanvas = new Canvas();
        mBoundaryRect = new Rect();
        mGraphArea = new RectF();
        mZoomPanelRect = new RectF();
        mXAxisTitle = "";
        mYAxisTitle = this.getContext().getResources().getString(R.string.graphView_YTitle);
        mYAxisTitleRight = this.getContext().getResources().getString(R.string.graphView_YTitle);
        // Both y titles end up with the same default resource string until setYAxisTitle or
        // setYAxisTitleRight replaces it.
        mYAxisTitleRight = mYAxisTitle = mContext.getResources().getString(R.string.graphView_YTitle);

        mScaleDetector = new ScaleGestureDetector(mContext, new ScaleListener());
   }

    public float getGraphHeight() {
        // Reflects the last layout pass, so it is 0 before the first draw.
        return mGraphArea.height();
    }

    private void drawGraphAxis() {
        // Layout is recomputed here too, so the frame matches the current size even though
        // drawDataSeries already did it this frame.
        fillBoundaryRects();

        // left margin
        mPaint.setColor(mMarginColor);
        mPaint.setStyle(Paint.Style.FILL);
        // The left and bottom margin fills hide series segments that panning moved outside the
        // graph area.
        mCanvas.drawRect(mBoundaryRect.left, mBoundaryRect.top, mOffsetOrigin.x, mBoundaryRect.bottom, mPaint);

        // bottom margin
        mCanvas.drawRect(mOffsetOrigin.x, mOffsetOrigin.y, mBoundaryRect.right, mBoundaryRect.bottom, mPaint);

        // Strips above the top edge and beyond the right edge are filled for the same reason; they
        // reach 20 px above and 50 px past the boundary.
        mCanvas.drawRect(mBoundaryRect.left, mBoundaryRect.top - 20, mBoundaryRect.right + 20, mBoundaryRect.top, mPaint);
        mCanvas.drawRect(mBoundaryRect.right, mBoundaryRect.top - 20, mBoundaryRect.right + 50, mBoundaryRect.bottom, mPaint);

        mPaint.setColor(mAxisColor);

        mPaint.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size) / FontDimensions.fDensity);

        float titlepos;
        // Horizontal distance of the y title from the axis, by width band. An 800 px wide boundary
        // falls in the middle band, so the title sits 55 px left of the origin.
        if (mBoundaryRect.width() > 1000) {
            titlepos = 70;
        } else if (mBoundaryRect.width() > 250) {
            titlepos = 55;
        } else {
            titlepos = 40;
        }
        float posX = mOffsetOrigin.x - titlepos;
        float posY = (mOffsetOrigin.y - mBoundaryRect.top) / 2;

        // The path runs from bottom to top, so drawTextOnPath writes the title rotated to read
        // upward. Short graphs use the full height and taller ones a 200 px segment around posY.
        if (mGraphArea.height() < 200) {
            myTitlePath.reset();
            myTitlePath.moveTo(posX, mOffsetOrigin.y + 20);
            myTitlePath.lineTo(posX, mBoundaryRect.top - 30);
        } else {
            myTitlePath.reset();
            myTitlePath.moveTo(posX, posY + 100);
            myTitlePath.lineTo(posX, posY - 100);
        }
        mCanvas.drawTextOnPath(mYAxisTitle, myTitlePath, 0, 0, mPaint);

        // This mirrors how fillBoundaryRects places the origin. For a 600 px tall view without the
        // panel, (585 * 95) / 100 in integer arithmetic is 555, which leaves 45 px at the bottom,
        // so the line moves up to 550.
        float bottomYPos;
        if (!mZoomPanelEnable) {
            bottomYPos = (mBoundaryRect.bottom - mBoundaryRect.top) * 95 / 100;
        } else {
            bottomYPos = (mBoundaryRect.bottom - mBoundaryRect.top) * 90 / 100;
        }

        if (mBoundaryRect.bottom - mGraphArea.bottom <= 50) {
            bottomYPos = mBoundaryRect.bottom - 50;
        }

        // Matches the left edge of the graph area. A 600 px wide view gives 58, which is raised to
        // 75; a 1200 px wide view gives 118, which is kept.
        float leftXPos = (mBoundaryRect.right - mBoundaryRect.left) * 10 / 100;
        if (mGraphArea.left - mBoundaryRect.left <= 75) {
            leftXPos = mBoundaryRect.left + 75;
        }
        mCanvas.drawLine(leftXPos, mBoundaryRect.top, leftXPos, bottomYPos, mPaint);

        // With a right axis, the frame closes at 90% of the width where the graph area ends. The
        // strip to its right is filled first so series panned past it are hidden, and the right
        // title and x title are placed relative to that narrower area.
        if (mYAxisRightEnabled) {
            mPaint.setColor(mMarginColor);
            mCanvas.drawRect(mGraphArea.right, mGraphArea.top, mBoundaryRect.right, mBoundaryRect.bottom, mPaint);
            mPaint.setColor(mAxisColor);
            mCanvas.drawLine((mBoundaryRect.right - mBoundaryRect.left) * 90 / 100, mBoundaryRect.top, (mBoundaryRect.right - mBoundaryRect.left) * 90 / 100, bottomYPos, mPaint);
            mCanvas.drawLine(leftXPos, bottomYPos, (mBoundaryRect.right - mBoundaryRect.left) * 90 / 100, bottomYPos, mPaint);
            mCanvas.drawLine(leftXPos, mBoundaryRect.top, (mBoundaryRect.right - mBoundaryRect.left) * 90 / 100, mBoundaryRect.top, mPaint);

            posX = mGraphArea.right + 60;
            posY = (mOffsetOrigin.y - mBoundaryRect.top) / 2;

            myTitlePath.reset();
            myTitlePath.moveTo(posX, posY + 100);
            myTitlePath.lineTo(posX, posY - 100);
            mCanvas.drawTextOnPath(mYAxisTitleRight, myTitlePath, 0, 0, mPaint);

            posX = (mGraphArea.right - mOffsetOrigin.x) / 2 + mOffsetOrigin.x;
            posY = mOffsetOrigin.y + 40;
            mCanvas.drawText(mXAxisTitle, posX, posY, mPaint);

        } else {
            // Without a right axis, the frame reaches the boundary's right edge and the x title is
            // centred under that span, 45 px below the axis.
            mCanvas.drawLine(leftXPos, bottomYPos, mBoundaryRect.right, bottomYPos, mPaint);
            mCanvas.drawLine(leftXPos, mBoundaryRect.top, mBoundaryRect.right, mBoundaryRect.top, mPaint);
            mCanvas.drawLine(mGraphArea.right - 1, mGraphArea.top, mGraphArea.right - 1, bottomYPos, mPaint);

            posX = (mBoundaryRect.right - mOffsetOrigin.x) / 2 + mOffsetOrigin.x;
            posY = mOffsetOrigin.y + 45;
            mCanvas.drawText(mXAxisTitle, posX, posY, mPaint);
        }

    }

    /**
     * Draws ticks, labels and optional grid lines for x, left y and optional right y. It then
     * masks the top and right margins and draws the zoom panel last so it stays on top.
     */
    private void drawAxisLabels(double xmax, double xmin, double ymaxL, double yminL, double ymaxR, double yminR) {

        float min_dm = mContext.getResources().getDimension(R.dimen.label_normal_text_size);
        mPaint.setTextSize(min_dm / FontDimensions.fDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mXAxisLabelColor);

        // Values and pixel positions come from the same start offset and count, so index i of one
        // list pairs with index i of the other.
        ArrayList<Double> xLabels = calculateLabels(xmin, xmax, mXLabelCount, true);
        ArrayList<PointF> xPOs = calculateLabelsPos(mXLabelCount, true, false);
        for (int i = 0; i < mXLabelCount + 1; i++) {
            mPaint.setColor(mXAxisLabelColor);
            // Labels panned left of the y axis are skipped, and with a right axis so are those
            // past the graph area's right edge. Without a right axis, the margin fills at the end
            // of this method cover labels beyond the boundary.
            if (mPosX + xPOs.get(i).x >= mOffsetOrigin.x) {
                if (mYAxisRightEnabled) {
                    if (mPosX + xPOs.get(i).x <= mGraphArea.right) {
                        mCanvas.drawLine(mPosX + xPOs.get(i).x, mOffsetOrigin.y, mPosX + xPOs.get(i).x, mOffsetOrigin.y + 4, mPaint);

                        mCanvas.drawText("" + String.format(mXAxisLabelDigitPrecisionFormat, xLabels.get(i)), mPosX + xPOs.get(i).x, xPOs.get(i).y, mPaint);

                        if (mGridEnable && mGridXEnable) {
                            mPaint.setColor(mGridColor);
                            mCanvas.drawLine(mPosX + xPOs.get(i).x, mOffsetOrigin.y, mPosX + xPOs.get(i).x, mBoundaryRect.top, mPaint);
                        }
                    }
                } else {
                    mCanvas.drawLine(mPosX + xPOs.get(i).x, mOffsetOrigin.y, mPosX + xPOs.get(i).x, mOffsetOrigin.y + 4, mPaint);

                    mCanvas.drawText("" + String.format(mXAxisLabelDigitPrecisionFormat, xLabels.get(i)), mPosX + xPOs.get(i).x, xPOs.get(i).y, mPaint);

                    if (mGridEnable && mGridXEnable) {
                        mPaint.setColor(mGridColor);
                        mCanvas.drawLine(mPosX + xPOs.get(i).x, mOffsetOrigin.y, mPosX + xPOs.get(i).x, mBoundaryRect.top, mPaint);
                    }
                }
            }
        }
        xLabels.clear();
        xPOs.clear();

        ArrayList<Double> ylLabels = calculateLabels(yminL, ymaxL, mYlabelCountLeft, false);
        ArrayList<PointF> yPOL = calculateLabelsPos(mYlabelCountLeft, false, false);
        for (int i = 0; i < mYlabelCountLeft + 1; i++) {
            mPaint.setColor(mYAxisLeftLabelColor);

            // Y labels panned below the x axis are skipped. Labels above the top are covered by
            // the top margin fill later.
            if (mPosY + yPOL.get(i).y <= mOffsetOrigin.y) {
                String label = "" + String.format(mYAxisLabelDigitPrecisionFormat, ylLabels.get(i));

                //y Axis labels are scaled to K
                if (mBoundaryRect.bottom < 500 && ymaxL > 10000)
                    label = String.format(mYAxisLabelDigitPrecisionFormat, ylLabels.get(i) / 1000) + " k";

                mCanvas.drawLine(mOffsetOrigin.x, mPosY + yPOL.get(i).y, mOffsetOrigin.x - 4, mPosY + yPOL.get(i).y, mPaint);
                mCanvas.drawText(label, yPOL.get(i).x, mPosY + yPOL.get(i).y, mPaint);

                if (mGridEnable && mGridYEnable) {
                    mPaint.setColor(mGridColor);
                    mCanvas.drawLine(mOffsetOrigin.x, mPosY + yPOL.get(i).y, mGraphArea.right, mPosY + yPOL.get(i).y, mPaint);
                }
            }
        }
        ylLabels.clear();
        yPOL.clear();

        if (mYAxisRightEnabled) {
            ArrayList<Double> yRLabels = calculateLabels(yminR, ymaxR, mYLabelCountRight, false);
            ArrayList<PointF> yPOR = calculateLabelsPos(mYLabelCountRight, false, true);

            for (int i = 0; i < mYLabelCountRight + 1; i++) {
                // Right-axis labels use the graph area bottom as their lower cutoff; no grid lines
                // are drawn for this axis.
                if (mPosY + yPOR.get(i).y <= mGraphArea.bottom) {
                    mPaint.setColor(mYAxisRightLabelColor);
                    mCanvas.drawLine(mGraphArea.right, mPosY + yPOR.get(i).y, mGraphArea.right + 4, mPosY + yPOR.get(i).y, mPaint);
                    mCanvas.drawText("" + String.format(mYAxisLabelDigitPrecisionFormat, yRLabels.get(i)), yPOR.get(i).x, mPosY + yPOR.get(i).y, mPaint);
                }
            }
        }

        // top and right margins
        mPaint.setColor(mMarginColor);
        mPaint.setStyle(Paint.Style.FILL);
        // These fills run after the labels so that labels and grid lines scrolled past the top or
        // right edge are covered.
        mCanvas.drawRect(mOffsetOrigin.x, mBoundaryRect.top - 20, mBoundaryRect.right + 20, mBoundaryRect.top, mPaint);
        mCanvas.drawRect(mBoundaryRect.right, mBoundaryRect.top - 20, mBoundaryRect.right + 100, mOffsetOrigin.y, mPaint);

        if (mZoomPanelEnable) {
            drawZoomPanel();
        }

    }

    /**
     * Draws a translucent grey rounded panel with three icon bitmaps at the bottom of the view,
     * and sets the rectangle that onTouchEvent uses to hit-test panel taps.
     */
    private void drawZoomPanel() {
        int red = 128;
        int green = 128;
        int blue = 128;
        int alpha = 100;
        // An alpha of 100 out of 255 gives roughly 39% opacity.
        mPaint.setColor(Color.argb(alpha, red, green, blue));

        // Narrow views get a full-width strip 32 px tall. Wider views get a 245 px by 56 px panel
        // at the bottom right.
        if (mBoundaryRect.width() < 250) {
            mZoomPanelRect.left = mBoundaryRect.left + 10;
            mZoomPanelRect.top = mBoundaryRect.bottom - 32;
            mZoomPanelRect.right = mBoundaryRect.right - 10;
            mZoomPanelRect.bottom = mBoundaryRect.bottom;
        } else {
            mZoomPanelRect.left = mBoundaryRect.right - 250;
            mZoomPanelRect.top = mBoundaryRect.bottom - 56;
            mZoomPanelRect.right = mBoundaryRect.right - 5;
            mZoomPanelRect.bottom = mBoundaryRect.bottom;
        }
        mCanvas.drawRoundRect(mZoomPanelRect, 10, 10, mPaint);

        Bitmap image = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled = false keeps the drawables at their stored pixel size instead of scaling them
        // for screen density.
        options.inScaled = false;

        // The icons sit 85 px apart at offsets 15, 100 and 185, so each falls inside one third of
        // the wide panel.
        float posX = mZoomPanelRect.left + 15;
        image = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in, options);
        mCanvas.drawBitmap(image, posX, mZoomPanelRect.top + 5, null);

        posX = mZoomPanelRect.left + 100;
        image = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_out, options);
        mCanvas.drawBitmap(image, posX, mZoomPanelRect.top + 5, null);

        posX = mZoomPanelRect.left + 185;
        image = BitmapFactory.decodeResource(getResources(), R.drawable.zoomfit, options);
        mCanvas.drawBitmap(image, posX, mZoomPanelRect.top + 5, null);
    }

    /**
     * Builds labelCount + 1 tick values starting a whole number of intervals away from min, so
     * labels scroll with the pan. The step is (max - min) / labelCount, giving 10 per tick for
     * 0..100 with 10 labels.
     */
    private ArrayList<Double> calculateLabels(double min, double max, double labelCount, boolean blnXAxis) {
        int startpos;
        // For x, the start is minus the number of whole label intervals panned, because a drag to
        // the right reveals smaller values. With 800 px and 10 labels there are 80 px per
        // interval, so mPosX = 170 gives a start of -2. The int cast drops partial intervals.
        if (blnXAxis) {
            double pos = mPosX;
            double dm = mGraphArea.right - mGraphArea.left;
            double pixelperunit = dm / mXLabelCount;
            startpos = -(int) (pos / pixelperunit);
        } else {
            double pos = mPosY;
            double dm = mGraphArea.bottom - mGraphArea.top;
            double pixelperunit = dm / mYlabelCountLeft;
            // For y, the sign is positive because a downward drag reveals larger values.
            startpos = (int) (pos / pixelperunit);
        }

        double roughValue = (max - min) / labelCount;
        ArrayList<Double> Value = new ArrayList<Double>();
        double curval = 0;

        for (int i = startpos; i < labelCount + 1 + startpos; i++) {
            curval = i * roughValue;
            curval = curval + min;

            // Rounds to three decimals, so 33.33333 becomes 33.333.
            curval = Math.round(curval * 1000);
            curval = curval / 1000;

            Value.add(curval);
        }
        return Value;
    }


    public void checkPanLimits(boolean val) {
        // Switches the touch code between free panning and panning through verifyPanLimits, and
        // zoomOut between direct widening and verifyZoomLimits.
        mCheckPanlimits = val;
    }

    private RectF verify(double xmin, double xmax, double ymin, double ymax) {
        float x;
        boolean negative = true;

        float XScl = (float) ((mGraphArea.right - mGraphArea.left) / (xmax - xmin));
        float YScl = (float) ((mGraphArea.bottom - mGraphArea.top) / (ymax - ymin));

        RectF no_points = new RectF();
        for (int i = 0; i < mSeries.size(); i++) {

            if (i != mGraphCtrl.getStartOffsetIndex() - 1) {
                negative = false;
            } else {
                negative = true;
            }

            if (i == 0 || i == mGraphCtrl.getStartOffsetIndex() - 1) {
                if (mSeries.get(i).dataseries.getChartType().equals(BarSeries.mChartType)) {
                    BarSeries bar = (BarSeries) mSeries.get(i).dataseries;
                    BarSeries.PointAttributes point_attr = bar.new PointAttributes();

                    RectF r = new RectF();
                    ArrayList<Double> labels = calculateLabels(mXMinC, mXMaxC, mXLabelCount, true);

                    if (labels.size() > 2) {
                        mBarWidth = (int) (labels.get(1) - labels.get(0));
                    }


                    for (int barind = 0; barind < bar.getDataPoints().size(); barind++) {
                        if (bar.getDataPoints().get(barind).pointID != null) {
                            point_attr = bar.getAttributes(bar.getDataPoints().get(barind).pointID);
                        } else {
                            point_attr.barWidth = mBarWidth;
                        }

                        mPaint.setColor(point_attr.color);
                        x = (float) (mOffsetOrigin.x + ((bar.getDataPoints().get(barind).x - xmin) * XScl));

                        r.left = x;
                        r.top = (float) (mOffsetOrigin.y - ((bar.getDataPoints().get(barind).y - ymin) * YScl));

                        r.right = r.left + (point_attr.barWidth * XScl);

                        r.bottom = (float) (mOffsetOrigin.y + (ymin * YScl));
                        r.left = mPosX + r.left;
                        r.top = mPosY + r.top;
                        r.right = mPosX + r.right;
                        r.bottom = mPosY + r.bottom;
                        if (!negative) {
                            no_points.left = r.left;
                            no_points.top = r.top;
                            no_points.bottom = r.bottom;
                        } else {
                            no_points.right = r.right;
                        }
                    }
                }
            }
        }

        return no_points;
    }

    /**
     * In fit mode this always returns false. Otherwise it asks CalculateLimits where the bar
     * extents would land after the move and commits dx or dy only for an axis whose extents still
     * span the whole graph area. It returns true if either axis moved.
     */
    private boolean verifyPanLimits(float dx, float dy) {
        if (mIsFitZoom) {
            return false;
        }
        boolean verified = false;
        RectF r = CalculateLimits(dx, dy, mXMinC, mXMaxC, mYMinC, mYMaxC);
        if (r.left <= mGraphArea.left && r.right >= mGraphArea.right) {
            mPosX += dx;
            verified = true;
        }
        if (r.top <= mGraphArea.top && r.bottom >= mGraphArea.bottom) {
            mPosY += dy;
            verified = true;
        }
        return verified;
    }


    /**
     * Widens all four current bounds by one zoom step. If the result equals the full ranges
     * exactly (double equality), it snaps to them. Otherwise it checks the widened scale with
     * CalculateLimits and widens each axis whose bar extents still cover the graph area; the zoom
     * enable flags are not consulted.
     */
    private boolean verifyZoomLimits() {
        if (mIsFitZoom) {
            return false;
        }

        boolean verified = false;

        double nxminc = mXMinC - mxPan;
        double nxmaxc = mXMaxC + mxPan;
        double nyminc = mYMinC - myPan;
        double nymaxc = mYMaxC + myPan;

        if (nxminc == mXMin && nxmaxc == mXMax && nyminc == mYMinLeft && nymaxc == mYMaxLeft) {
            mXMaxC = mXMax;
            mXMinC = mXMin;
            mYMaxC = mYMaxLeft;
            mYMinC = mYMinLeft;
            return true;
        }

        RectF r = CalculateLimits(0, 0, nxminc, nxmaxc, nyminc, nymaxc);
        if (r.left <= mGraphArea.left && r.right >= mGraphArea.right) {
            mXMinC -= mxPan;
            mXMaxC += mxPan;
            verified = true;
        }
        if (r.top <= mGraphArea.top && r.bottom >= mGraphArea.bottom) {
            mYMaxC += myPan;
            mYMinC -= myPan;
            verified = true;
        }
        return verified;
    }

    /**
     * Maps bars at a trial pan offset and range and records their pixel extents. Only the series
     * at index 0 and at the GraphCtrl start offset index minus one are examined, and only if they
     * are bar series. The offset series fills only the right edge, the other fills left, top and
     * bottom. Each bar overwrites the previous values, so the last bar of each series decides.
     */
    private RectF CalculateLimits(float dx, float dy, double xminc, double xmaxc, double yminc, double ymaxc) {
        boolean negative = true;
        float x, _posX = mPosX + dx, _posY = mPosY + dy;
        float XScl = (float) ((mGraphArea.right - mGraphArea.left) / (xmaxc - xminc));
        float YScl = (float) ((mGraphArea.bottom - mGraphArea.top) / (ymaxc - yminc));

        // If no qualifying bar series exists, this stays all zero. Then r.right and r.bottom
        // cannot reach the graph area's far edges, so every pan or zoom check fails.
        RectF no_points = new RectF();
        for (int i = 0; i < mSeries.size(); i++) {
            if (i != mGraphCtrl.getStartOffsetIndex() - 1) {
                negative = false;
            } else {
                negative = true;
            }

            if (i == 0 || i == mGraphCtrl.getStartOffsetIndex() - 1) {
                if (mSeries.get(i).dataseries.getChartType().equals(BarSeries.mChartType)) {
                    BarSeries bar = (BarSeries) mSeries.get(i).dataseries;
                    BarSeries.PointAttributes point_attr = bar.new PointAttributes();

                    RectF r = new RectF();

                    // As a side effect this resets mBarWidth and the paint colour, the same as the
                    // draw pass.
                    ArrayList<Double> labels = calculateLabels(xminc, xmaxc, mXLabelCount, true);
                    if (labels.size() > 2) {
                        mBarWidth = (int) (labels.get(1) - labels.get(0));
                    }

                    for (int barind = 0; barind < bar.getDataPoints().size(); barind++) {
                        if (bar.getDataPoints().get(barind).pointID != null) {
                            point_attr = bar.getAttributes(bar.getDataPoints().get(barind).pointID);
                        } else {
                            point_attr.barWidth = mBarWidth;
                        }

                        mPaint.setColor(point_attr.color);
                        x = (float) (mOffsetOrigin.x + ((bar.getDataPoints().get(barind).x - xminc) * XScl));

                        r.left = x;
                        r.top = (float) (mOffsetOrigin.y - ((bar.getDataPoints().get(barind).y - yminc) * YScl));

                        r.right = r.left + (point_attr.barWidth * XScl);

                        r.bottom = (float) (mOffsetOrigin.y + (yminc * YScl));
                        r.left = _posX + r.left;
                        r.top = _posY + r.top;
                        r.right = _posX + r.right;
                        r.bottom = _posY + r.bottom;
                        if (!negative) {
                            no_points.left = r.left;
                            no_points.top = r.top;
                            no_points.bottom = r.bottom;
                        } else {
                            no_points.right = r.right;
                        }
                    }
                }
            }
        }

        return no_points;
    }

    private boolean verifyPanLimits() {
        boolean verified = false;
        if (!mIsFitZoom) {
            float xScl = (float) ((mGraphArea.right - mGraphArea.left) / (mXMaxC - mXMinC));
            float yScl = (float) ((mGraphArea.bottom - mGraphArea.top) / (mYMaxC - mYMinC));

            if ((mXMin + (mPosX) / xScl) >= mXMinC)
                return verified;

            if ((mXMax + (mPosX) / xScl) <= mXMaxC)
                return verified;

            if (Math.abs(mYMinLeft + (mPosY) / yScl) >= mYMinC)
                return verified;

            if ((mYMaxLeft - (mPosY) / yScl) <= mYMaxC)
                return verified;

            verified = true;
        }
        return verified;
    }

    /**
     * Pixel positions that pair with calculateLabels, using the same start offset. X labels sit 18
     * px below the axis. Left y labels sit 30 px left of the axis and right y labels 30 px right
     * of the graph area. With an 800 px area and 10 labels, label i lands at origin.x + 80 * i.
     */
    private ArrayList<PointF> calculateLabelsPos(double labelcount, boolean bFlag, boolean bRight) {
        float startpos;

        if (bFlag) {
            double pos = mPosX;
            double dm = mGraphArea.right - mGraphArea.left;
            double pixelperunit = dm / mXLabelCount;
            startpos = -(int) (pos / pixelperunit);
        } else {
            double pos = mPosY;
            double dm = mGraphArea.bottom - mGraphArea.top;
            double pixelperunit = dm / mYlabelCountLeft;
            startpos = (int) (pos / pixelperunit);
        }

        ArrayList<PointF> posData = new ArrayList<PointF>();
        double curval = 0;

        for (float i = startpos; i < labelcount + 1 + startpos; i++) {
            PointF p = new PointF();
            if (bFlag) {
                float dm = mGraphArea.right - mGraphArea.left;
                curval = i * (dm / labelcount);
                p.x = (float) (mOffsetOrigin.x + curval);
                p.y = mOffsetOrigin.y + 18;
            } else {
                if (bRight) {
                    p.x = mGraphArea.right + 30;
                    float dm = mGraphArea.bottom - mGraphArea.top;
                    curval = i * (dm / labelcount);
                    p.y = (float) (mOffsetOrigin.y - curval);
                } else {
                    p.x = mOffsetOrigin.x - 30;
                    float dm = mGraphArea.bottom - mGraphArea.top;
                    curval = i * (dm / labelcount);
                    p.y = (float) (mOffsetOrigin.y - curval);

                }
            }

            posData.add(p);
        }
        return posData;
    }

    public void setPrintDimensions(int width, int height) {
        // These take effect only while the view has no width; see fillBoundaryRects.
        mPrintWidth = width;
        mPrintHeight = height;
    }

    /**
     * Lays out the boundary, the graph area and the origin from the current size. Every draw
     * helper calls it first, so size or flag changes take effect on the next frame.
     */
    private void fillBoundaryRects() {
        // Before layout, the view's left and top and the print size are used instead of the view
        // size.
        if (this.getWidth() < 1) {
            mBoundaryRect.left = getLeft();
            mBoundaryRect.top = getTop();
            mBoundaryRect.right = mPrintWidth;
            mBoundaryRect.bottom = mPrintHeight;
        } else {
            mBoundaryRect.left = 0;
            mBoundaryRect.top = 0;
            mBoundaryRect.right = this.getWidth();
            mBoundaryRect.bottom = this.getHeight();
        }
        mBoundaryRect.top = mBoundaryRect.top + 15;
        mBoundaryRect.right = mBoundaryRect.right - 20;
        // Only the colour is set here; callers choose the style and fill the rectangle.
        mPaint.setColor(mBackgroundColor);

        // Edges come from integer percentages of the boundary size. The right axis shrinks the
        // area to 90% of the width to leave room for its labels.
        if (mYAxisRightEnabled) {
            mGraphArea.left = (mBoundaryRect.right - mBoundaryRect.left) * 10 / 100;
            mGraphArea.top = mBoundaryRect.top;
            mGraphArea.right = (mBoundaryRect.right - mBoundaryRect.left) * 90 / 100;
            mGraphArea.bottom = (mBoundaryRect.bottom - mBoundaryRect.top) * 90 / 100;
        } else {
            mGraphArea.left = (mBoundaryRect.right - mBoundaryRect.left) * 10 / 100;
            mGraphArea.top = mBoundaryRect.top;
            mGraphArea.right = mBoundaryRect.right;
            mGraphArea.bottom = (mBoundaryRect.bottom - mBoundaryRect.top) * 90 / 100;
        }

        mOffsetOrigin.x = (mBoundaryRect.right - mBoundaryRect.left) * 10 / 100;
        mOffsetOrigin.y = (mBoundaryRect.bottom - mBoundaryRect.top) * 90 / 100;

        // Without the zoom panel, the plot extends to 95% of the height instead of 90%.
        if (!mZoomPanelEnable) {
            mGraphArea.bottom = (mBoundaryRect.bottom - mBoundaryRect.top) * 95 / 100;
            mOffsetOrigin.y = (mBoundaryRect.bottom - mBoundaryRect.top) * 95 / 100;
        }

        // At least 50 px is kept below the x axis for labels and title, as long as the boundary is
        // at least 50 px tall. A 600 by 600 view without the panel ends with the origin at (75,
        // 550).
        if (mBoundaryRect.bottom - mGraphArea.bottom < 50) {
            if (mBoundaryRect.height() >= 50) {
                mGraphArea.bottom = mBoundaryRect.bottom - 50;
                mOffsetOrigin.y = mBoundaryRect.bottom - 50;
            }
        }

        // The left margin is forced to 75 px whenever 10% of the width is under 100 px.
        if (mGraphArea.left - mBoundaryRect.left < 100) {
            mGraphArea.left = mBoundaryRect.left + 75;
            mOffsetOrigin.x = mBoundaryRect.left + 75;
        }


    }

    /**
     * Clears the graph area and calls the custom draw hook. It then draws each visible series in
     * list order and the top series again at the end. Any exception stops the rest of the frame
     * and shows a toast.
     */
    private void drawDataSeries(double xmax, double xmin, double ymax, double ymin) {
        try {
            float XScl, YScl;
            float x, y, x1, y1;
            double lineWidth = 1;
            fillBoundaryRects();
            mPaint.setColor(mBackgroundColor);
            mPaint.setStyle(Paint.Style.FILL);
            mCanvas.drawRect(mGraphArea, mPaint);

            // Pixels per data unit. A 505 px wide area over a span of 100 gives 5.05.
            XScl = (float) ((mGraphArea.right - mGraphArea.left) / (xmax - xmin));
            YScl = (float) ((mGraphArea.bottom - mGraphArea.top) / (ymax - ymin));

            // The hook runs after the background fill and before any series, so series paint over
            // whatever it draws. It shares mPaint.
            if (mCustomDraw != null) {
                mCustomDraw.onCustomDraw(mCanvas, mGraphArea, mPaint);
            }

            for (int i = 0; i < mSeries.size(); i++) {
                if (mSeries.get(i).dataseries.getDrawStatus()) {
                    if (mSeries.get(i).dataseries.getChartType().equals(LineSeries.mChartType)) {
                        if (mSeries.get(i).dataseries.isDottedType()) {
                            // Dotted series use 10 px dashes with 20 px gaps.
                            mPaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
                        } else {
                            mPaint.setPathEffect(null);
                        }
                        mPaint.setStyle(Paint.Style.STROKE);
                        LineSeries line = (LineSeries) mSeries.get(i).dataseries;
                        // One attributes object is reused for points without an id and filled from
                        // the series defaults. Points with an id take their attributes from the
                        // series.
                        LineSeries.PointAttributes point_attr = line.new PointAttributes();

                        for (int lineind = 0; lineind < line.getDataPoints().size(); lineind++) {
                            if (line.getDataPoints().get(lineind).pointID != null) {
                                point_attr = line.getAttributes(line.getDataPoints().get(lineind).pointID);
                            } else {
                                point_attr.color = line.getDefaultAttributes().color;
                                point_attr.pointSize = line.getDefaultAttributes().pointSize;
                                point_attr.shape = line.getDefaultAttributes().shape;
                                point_attr.text = line.getDefaultAttributes().text;
                            }

                            mPaint.setColor(point_attr.color);

                            // Screen y grows downward, so y is subtracted from the origin. With
                            // origin (75, 550), x scale 5.05, y scale 5.35 and minimums 0, the
                            // point (20, 50) maps to (176, 282.5) before panning.
                            x = (float) (this.mOffsetOrigin.x + ((line.getDataPoints().get(lineind).x - xmin) * XScl));
                            y = (float) (this.mOffsetOrigin.y - ((line.getDataPoints().get(lineind).y - ymin) * YScl));
                            mCanvas.drawText(point_attr.text, mPosX + x + 10, y + mPosY, mPaint);

                            // Scatter series draw one shape per point. Line series join each point
                            // to the previous one, so the first point draws only its text.
                            if (line.getScatterChartStatus()) {
                                drawShapes(x + mPosX, y + mPosY, point_attr.shape, point_attr.pointSize);


                            } else {
                                mPaint.setColor(line.getLineColor());

                                if (lineind > 0) {
                                    x1 = (float) (this.mOffsetOrigin.x + ((line.getDataPoints().get(lineind - 1).x - xmin) * XScl));
                                    y1 = (float) (this.mOffsetOrigin.y - ((line.getDataPoints().get(lineind - 1).y - ymin) * YScl));
                                    mPaint.setStrokeWidth((float) line.getLineWidth());
                                    mCanvas.drawLine(x1 + mPosX, y1 + mPosY, x + mPosX, y + mPosY, mPaint);
                                }
                            }
                        }
                        // Width and dash are reset so the next series and the axis frame do not
                        // inherit this series' stroke.
                        mPaint.setStrokeWidth((float) lineWidth);
                        mPaint.setPathEffect(null);
                    } else if (mSeries.get(i).dataseries.getChartType().equals(BarSeries.mChartType)) {
                        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        BarSeries bar = (BarSeries) mSeries.get(i).dataseries;
                        BarSeries.PointAttributes point_attr = bar.new PointAttributes();

                        RectF r = new RectF();
                        // The default bar width is one label interval in data units, truncated by
                        // the int cast: 0..100 with 10 labels gives 10, while 0..5 with 10 labels
                        // gives 0.
                        ArrayList<Double> labels = calculateLabels(xmin, xmax, mXLabelCount, true);
                        if (labels.size() > 2) {
                            mBarWidth = (int) (labels.get(1) - labels.get(0));
                        }

                        for (int barind = 0; barind < bar.getDataPoints().size(); barind++) {
                            if (bar.getDataPoints().get(barind).pointID != null) {
                                point_attr = bar.getAttributes(bar.getDataPoints().get(barind).pointID);
                            } else {
                                point_attr.color = bar.getDefaultAttributes().color;
                                point_attr.text = bar.getDefaultAttributes().text;
                                point_attr.barWidth = mBarWidth;
                            }

                            mPaint.setColor(point_attr.color);
                            x = (float) (mOffsetOrigin.x + ((bar.getDataPoints().get(barind).x - xmin) * XScl));
                            y = (float) (mOffsetOrigin.y - ((bar.getDataPoints().get(barind).y - ymin) * YScl));

                            mPaint.setTextAlign(Paint.Align.CENTER);
                            // The point's text is centred horizontally over the bar at its top.
                            this.mCanvas.drawText(point_attr.text, mPosX + x + (point_attr.barWidth / 2.0f) * XScl, mPosY + y, mPaint); //This will display values in center


                            r.left = x;
                            r.top = y;

                            r.right = r.left + (point_attr.barWidth * XScl);

                            // The bar bottom is origin.y + ymin * YScl, which is the x axis when
                            // ymin is 0.
                            r.bottom = (float) (mOffsetOrigin.y + (ymin * YScl));
                            r.left = mPosX + r.left;
                            r.top = mPosY + r.top;
                            r.right = mPosX + r.right;
                            r.bottom = mPosY + r.bottom;

                            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            mCanvas.drawRect(r, mPaint);

                        }
                    }
                }
            }

            // The top series is drawn after everything else, so it sits over the other series even
            // if it is also in the list.
            if (mTopSeries != null && mTopSeries.getDrawStatus()) {
                if (mTopSeries.getChartType().equals(LineSeries.mChartType)) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    LineSeries line = (LineSeries) mTopSeries;
                    LineSeries.PointAttributes point_attr = line.new PointAttributes();

                    for (int lineind = 0; lineind < line.getDataPoints().size(); lineind++) {
                        if (line.getDataPoints().get(lineind).pointID != null) {
                            point_attr = line.getAttributes(line.getDataPoints().get(lineind).pointID);
                        } else {
                            point_attr.color = line.getDefaultAttributes().color;
                            point_attr.pointSize = line.getDefaultAttributes().pointSize;
                            point_attr.shape = line.getDefaultAttributes().shape;
                            point_attr.text = line.getDefaultAttributes().text;
                        }

                        mPaint.setColor(point_attr.color);

                        x = (float) (this.mOffsetOrigin.x + ((line.getDataPoints().get(lineind).x - xmin) * XScl));
                        y = (float) (this.mOffsetOrigin.y - ((line.getDataPoints().get(lineind).y - ymin) * YScl));

                        mCanvas.drawText(point_attr.text, mPosX + x + 10, y + mPosY, mPaint);

                        if (line.getScatterChartStatus()) {
                            drawShapes(x + mPosX, y + mPosY, point_attr.shape, point_attr.pointSize);
                        } else {
                            mPaint.setColor(line.getLineColor());

                            if (lineind > 0) {
                                x1 = (float) (this.mOffsetOrigin.x + ((line.getDataPoints().get(lineind - 1).x - xmin) * XScl));
                                y1 = (float) (this.mOffsetOrigin.y - ((line.getDataPoints().get(lineind - 1).y - ymin) * YScl));
                                mPaint.setStrokeWidth((float) line.getLineWidth());

                                mCanvas.drawLine(x1 + mPosX, y1 + mPosY, x + mPosX, y + mPosY, mPaint);
                            }
                        }
                    }
                    mPaint.setStrokeWidth((float) lineWidth);
                } else if (mTopSeries.getChartType().equals(BarSeries.mChartType)) {
                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    BarSeries bar = (BarSeries) mTopSeries;
                    BarSeries.PointAttributes point_attr = bar.new PointAttributes();

                    RectF r = new RectF();
                    ArrayList<Double> labels = calculateLabels(xmin, xmax, mXLabelCount, true);
                    if (labels.size() > 2) {
                        mBarWidth = (int) (labels.get(1) - labels.get(0));
                    }

                    for (int barind = 0; barind < bar.getDataPoints().size(); barind++) {
                        if (bar.getDataPoints().get(barind).pointID != null) {
                            point_attr = bar.getAttributes(bar.getDataPoints().get(barind).pointID);
                        } else {
                            point_attr.color = bar.getDefaultAttributes().color;
                            point_attr.text = bar.getDefaultAttributes().text;
                            point_attr.barWidth = mBarWidth;
                        }

                        mPaint.setColor(point_attr.color);
                        x = (float) (mOffsetOrigin.x + ((bar.getDataPoints().get(barind).x - xmin) * XScl));
                        y = (float) (mOffsetOrigin.y - ((bar.getDataPoints().get(barind).y - ymin) * YScl));

                        mPaint.setTextAlign(Paint.Align.CENTER);
                        this.mCanvas.drawText(point_attr.text, mPosX + x + (point_attr.barWidth / 2.0f) * XScl, mPosY + y, mPaint); //This will display values in center


                        r.left = x;
                        r.top = y;

                        r.right = r.left + (point_attr.barWidth * XScl);

                        r.bottom = (float) (mOffsetOrigin.y + (ymin * YScl));
                        r.left = mPosX + r.left;
                        r.top = mPosY + r.top;
                        r.right = mPosX + r.right;
                        r.bottom = mPosY + r.bottom;

                        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        this.mCanvas.drawRect(r, mPaint);

                    }
                }
            }

        } catch (Exception ex) {
            // A toast is shown on every frame that fails, not only once.
            Toast.makeText(mContext, "GraphView error :" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts a touch pixel back to data units with the fit-mode ranges, removes the pan offset,
     * and returns the first point within mClickRadius on both axes (or on x alone in monitor
     * mode), scanning in series order. It returns null when nothing matches.
     */
    public DataPointInfo verifyClickRegion(float x, float y) {
        float XScl = (float) ((mGraphArea.right - mGraphArea.left) / (mXMax - mXMin));
        float YScl = (float) ((mGraphArea.bottom - mGraphArea.top) / (mYMaxLeft - mYMinLeft));
        // This inverts the draw mapping: with origin x 75 and scale 5.05, a tap at x = 176 with no
        // pan gives 20 units.
        float x1 = (float) ((x - mOffsetOrigin.x) / XScl + mXMin);
        float y1 = (float) ((mOffsetOrigin.y - y) / YScl + mYMinLeft);
        float posx = x1 - mPosX / XScl;
        float posy = y1 + mPosY / YScl;

        for (int i = 0; i < mSeries.size(); i++) {
            for (int j = 0; j < mSeries.get(i).dataseries.getDataPoints().size(); j++) {
                float px = mSeries.get(i).dataseries.getDataPoints().get(j).x;
                float py = mSeries.get(i).dataseries.getDataPoints().get(j).y;
                // The hit box is a square of plus or minus mClickRadius data units, not pixels.
                if (posx < (px + mClickRadius) && posx > (px - mClickRadius) && posy < (py + mClickRadius) && posy > (py - mClickRadius)) {
                    DataPointInfo info = new DataPointInfo();
                    info.x = px;
                    info.y = py;
                    info.seriesIndex = i;
                    info.pointIndex = j;
                    info.ctrl = mGraphCtrl;
                    return info;
                }

                if(blnIsShowMonitorData && (posx < (px + mClickRadius) && posx > (px - mClickRadius))) {
                    DataPointInfo info = new DataPointInfo();
                    info.x = px;
                    info.y = py;
                    info.seriesIndex = i;
                    info.pointIndex = j;
                    info.ctrl = mGraphCtrl;
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Shape names are matched against the pointShapes constant names, and an unrecognised name
     * draws nothing. The triangle extends 2 px beyond the point size on each side.
     */
    private void drawShapes(float posx, float posy, String shape, int pointSize) {
        int psize;
        psize = pointSize;
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        if (shape.equals(pointShapes.Circle.toString())) {
            mCanvas.drawCircle(posx, posy, psize, mPaint);
        } else if (shape.equals(pointShapes.Triangle.toString())) {
            Path path = new Path();
            path.moveTo(posx - psize - 2, posy + psize + 2);
            path.lineTo(posx + psize + 2, posy + psize + 2);
            path.lineTo(posx, posy - psize - 2);
            mCanvas.drawPath(path, mPaint);
        } else if (shape.equals(pointShapes.Square.toString())) {
            mCanvas.drawRect(posx - psize, posy - psize, posx + psize, posy + psize, mPaint);
        }
    }

    public void setZoomMode(String mode) {
        mZoomMode = mode;
    }


    public enum ZoomMode {
        Button, Pinch, Slider
    }

    /**
     * Finger positions and spreads used by the pinch branch of onTouchEvent. The previous spread
     * is the baseline for the next zoom step.
     */
    float firstFingerX, firstFingerY;
    float firstFingerPrevX, firstFingerPrevY;
    int secFingerID;

    float secFingerX, secFingerY;
    float secFingerPrevX, secFingerPrevY;

    float currentDisplacmentX, currentDisplacmentY;
    float prievousDisplacmentX, prievousDisplacmentY;

    /**
     * Narrows each enabled axis by 2% of its current span on each side: 0..100 becomes 2..98. Both
     * guards run before either axis changes, so one blocked axis stops the whole step. mxPan and
     * myPan are overwritten even when the step is refused.
     */
    public void zoomIn() {
        double pzoomX = ((mXMaxC - mXMinC) * 2) / 100.0;
        mxPan = pzoomX;
        double pzoomY = ((mYMaxC - mYMinC) * 2) / 100.0;
        myPan = pzoomY;
        if (mZoomXEnable) {
            // Stops when the new x width would be 5 units or less: at 10..15.2 the step is 0.104
            // and the result 4.992, so nothing changes. The y limit is 1 unit.
            if (mXMaxC - mxPan - (mXMinC + mxPan) <= 5) {
                return;
            }
        }
        if (mZoomYEnable) {
            if (mYMaxC - myPan - (mYMinC + myPan) <= 1) {
                return;
            }
        }

        mIsFitZoom = false;
        if (mZoomXEnable) {
            mXMaxC -= mxPan;
            mXMinC += mxPan;
        }
        if (mZoomYEnable) {
            mYMaxC -= myPan;
            mYMinC += myPan;
        }
        invalidate();
    }

    private boolean mCheckPanlimits = false;

    /**
     * Widens each enabled axis by 5% of its span on each side, but only if no bound would pass the
     * full range. After one zoomIn from 0..100 to 2..98, the step is 4.8 and the new minimum -2.8
     * is below 0, so the step is refused and zoomFit is the way back.
     */
    public void zoomOut() {
        double pzoomX = (mXMaxC - mXMinC) * 5.0 / 100.0;
        mxPan = pzoomX;
        double pzoomY = (mYMaxC - mYMinC) * 5.0 / 100.0;
        myPan = pzoomY;
        if (mZoomXEnable) {
            if (mXMaxC + mxPan > mXMax) {
                return;
            }

            if (mXMinC - mxPan < mXMin) {
                return;
            }
        }

        if (mZoomYEnable) {
            if (mYMaxC + myPan > mYMaxLeft) {
                return;
            }

            if (mYMinC - myPan < mYMinLeft) {
                return;
            }
        }

        // Fit mode is cleared before the limit check, so a refused verifyZoomLimits still leaves
        // the view in zoomed mode.
        mIsFitZoom = false;
        if (mCheckPanlimits) {
            boolean zvalid = verifyZoomLimits();

            if (!zvalid)
                return;
        } else {
            if (mZoomXEnable) {
                mXMaxC += mxPan;
                mXMinC -= mxPan;
            }
            if (mZoomYEnable) {
                mYMaxC += myPan;
                mYMinC -= myPan;
            }
        }



        invalidate();
    }

    public void zoomFit() {
        // Clears pan and copies the full ranges into the current ones; the right-axis current
        // range is left as it is.
        mIsFitZoom = true;
        mPosX = 0;
        mPosY = 0;
        mXMaxC = mXMax;
        mXMinC = mXMin;
        mYMaxC = mYMaxLeft;
        mYMinC = mYMinLeft;
        invalidate();
    }


    public void setEnableXZoom(boolean val) {
        mZoomXEnable = val;
    }

    public void setEnableYZoom(boolean val) {
        mZoomYEnable = val;
    }

    private double mTopSeriesID = -1;
    private ISeries mTopSeries = null;

    public void addDataSeries(ISeries series, double ID) {
        // No duplicate check is made, and ids are doubles compared with ==.
        DataSeries ds = new DataSeries();
        ds.UniqueId = ID;
        ds.dataseries = series;
        mSeries.add(ds);
    }

    public int getSeriesCount() {
        return mSeries.size();
    }

    public ISeries getDataSeries(double ID) {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == ID) {
                return mSeries.get(i).dataseries;
            }
        }
        return null;
    }

    public void removeDataSeries(double ID) {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == ID) {
                mSeries.remove(i);
            }
        }
    }

    public double removeDataSeriesatIndex(int ind) {
        // List.get throws for an index outside the list, before anything is removed.
        double id = mSeries.get(ind).UniqueId;
        mSeries.remove(ind);
        return id;
    }

    /**
     * The result is the first series with this id, or null when the list holds none. With an empty
     * list the loop never runs and the previous top series stays.
     */
    public void setTopSeriesID(double seriesID) {
        mTopSeriesID = seriesID;
        for (int i = 0; i < mSeries.size(); i++) {
            if (mTopSeriesID == mSeries.get(i).UniqueId) {
                mTopSeries = mSeries.get(i).dataseries;
                break;
            } else
                mTopSeries = null;
        }
    }

    public void setSeriesColor(double ID, int color) {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == ID) {
                mSeries.get(i).dataseries.setColor(color);
                break;
            }
        }
    }

    public int getSeriesColor(double ID) {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == ID) {
                return mSeries.get(i).dataseries.getColor();
            }
        }
        // White is returned when no series has this id.
        return Color.WHITE;
    }

    public boolean getSeriesDrawStatus(double ID) {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == ID) {
                return mSeries.get(i).dataseries.getDrawStatus();
            }
        }
        // False is returned when no series has this id.
        return false;
    }

    public void setPositionX(float posX) {
        // Sets the pixel offset directly without redrawing.
        mPosX = posX;
    }

    public void setXAxisMin(double xmin) {
        // Pan is cleared and both the full and current minimum change, but fit mode is not touched
        // and no redraw is requested.
        mPosX = 0;
        mPosY = 0;
        mXMin = xmin;
        mXMinC = xmin;
    }

    public double getXAxisMin() {
        // Returns the current (zoomed) minimum, not the full one.
        return mXMinC;
    }

    /**
     * Returns [xmin, xmax, ymin, ymax] of the full ranges shifted by the pan offset in data units.
     * At x scale 5.05, mPosX = 101 moves both x values down by 20.
     */
    public ArrayList<Double> getPannedCoordinates() {
        float dw = mGraphArea.right - mGraphArea.left;
        float dh = mGraphArea.bottom - mGraphArea.top;
        float XScl = (float) (dw / (mXMax - mXMin));
        float YScl = (float) (dh / (mYMaxLeft - mYMinLeft));

        ArrayList<Double> pcordinates = new ArrayList<Double>();
        pcordinates.add(mXMin - (mPosX / XScl));
        pcordinates.add(mXMax - (mPosX / XScl));
        pcordinates.add(mYMinLeft + (mPosY / YScl));
        pcordinates.add(mYMaxLeft + (mPosY / YScl));
        return pcordinates;
    }

    public void setYAxisMin(double ymin) {
        // Updates the full and current minimum of the left axis together, without redrawing.
        mYMinLeft = ymin;
        mYMinC = ymin;
    }

    public double getYAxisMin() {
        return mYMinC;
    }

    public void setXAxisMax(double xmax) {
        mPosX = 0;
        mPosY = 0;
        mXMax = xmax;
        mXMaxC = xmax;
    }

    /**
     * The order is x max, x min, y max, y min, which differs from getPannedCoordinates.
     */
    public ArrayList<Double> getRanges() {
        ArrayList<Double> ranges = new ArrayList<Double>();
        ranges.add(mXMax);
        ranges.add(mXMin);
        ranges.add(mYMaxLeft);
        ranges.add(mYMinLeft);

        return ranges;
    }

    /**
     * Applies a slider-chosen range to each enabled axis, refusing a span under 0.1. X is written
     * before y is checked, so a too-small y span returns with x already changed, no redraw and fit
     * mode unchanged.
     */
    public void setSliderRanges(double xmaxc, double xminc, double ymaxc, double yminc) {
        if (mZoomXEnable) {
            double diff = (xmaxc - xminc);
            if (diff < 0.1) {
                return;
            } else {
                mXMaxC = xmaxc;
                mXMinC = xminc;
            }
        }

        if (mZoomYEnable) {
            double diff = (ymaxc - yminc);
            if (diff < 0.1) {
                return;
            } else {
                mYMaxC = ymaxc;
                mYMinC = yminc;
            }
        }

        // Pan is cleared because slider ranges are absolute.
        mPosX = 0;
        mPosY = 0;
        mIsFitZoom = false;
        invalidate();
    }

    public double getXAxisMax() {
        return mXMaxC;
    }

    public void setYAxisMax(double ymax) {
        mYMaxLeft = ymax;
        mYMaxC = ymax;
    }

    public double getYAxisMax() {
        return mYMaxC;
    }

    public void setXLabelsCount(int num) {
        mXLabelCount = num;
    }

    public void setYLabelsCount(int num) {
        mYlabelCountLeft = num;
    }

    public void setYLabelsCountRight(int num) {
        mYLabelCountRight = num;
    }

    /**
     * Only the full ranges change. The current ranges follow on the next zoomFit or
     * resetPannedCoordinates.
     */
    public void setAxisLimits(double xmin, double xmax, double yminL, double ymaxL) {
        mXMin = xmin;
        mXMax = xmax;
        mYMinLeft = yminL;
        mYMaxLeft = ymaxL;
    }

    public void setXAxisTitle(String title) {
        mXAxisTitle = title;
    }

    public void setYAxisTitle(String title) {
        mYAxisTitle = title;
    }

    public void setXAxisLabelColor(int color) {
        mXAxisLabelColor = color;
    }

    public void setYAxisLabelColor(int color) {
        mYAxisLeftLabelColor = color;
    }

    public void setEnableRightYAxis(boolean enable) {
        // Also changes the layout: the graph area shrinks to 90% of the width on the next draw.
        mYAxisRightEnabled = enable;
    }

    public void setYAxisMinRight(double ymin) {
        mYMinRight = ymin;
        mYMinCR = ymin;
    }

    public void setYAxisMaxRight(double ymax) {
        mYMaxRight = ymax;
        mYMaxCR = ymax;
    }

    public void setYAxisTitleRight(String title) {
        mYAxisTitleRight = title;
    }

    public void setAxisTitleColor(int color) {

    }

    public void setAxisTitleFontSize(float size) {

    }

    public void setYAxisLabelColorRight(int color) {
        mYAxisRightLabelColor = color;
    }

    public void setGraphBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setMarginColor(int color) {
        mMarginColor = color;
    }

    public void setEnablePaning(boolean value) {
        // Turning panning off clears both offsets.
        mPanEnable = value;
        if (!value) {
            mPosX = mPosY = 0;
        }
    }

    public void setEnableXAxisPaning(boolean value) {
        mPanXEnable = value;
    }

    public void setEnableYAxisPaning(boolean value) {
        mPanYEnable = value;
    }

    public void setEnableZoomPanel(boolean enable) {
        // Also moves the x axis between 95% and 90% of the height on the next layout.
        mZoomPanelEnable = enable;
    }

    public void setEnableGridLines(boolean flag) {
        mGridEnable = flag;
    }

    public void setEnableXAxisGridLinew(boolean flag) {
        mGridXEnable = flag;
    }

    public void setEnableYAxisGridLinew(boolean flag) {
        mGridYEnable = flag;
    }

    public void setGridLineColor(int color) {
        mGridColor = color;
    }

    public void setGraphAreaCallback(IGraphArea callback) {
        // The callback gets onClick on every down inside the graph area and onTouchGraph on every
        // single-finger move.
        mIGraphArea = callback;
    }

    public void setSeriesName(double ID, String name) {
        for (int i = 0; i < mSeries.size(); i++) {
            if (mSeries.get(i).UniqueId == ID) {
                mSeries.get(i).dataseries.setSeriesName(name);
                break;
            }
        }
    }

    /* method to print the given view to a bitmap */
    public Bitmap getViewBitmap(int width, int height) {
        Bitmap bitmap = null;
        Boolean zoomPanel = false;
        Canvas offscreen;
        // The panel is hidden for the capture and restored afterwards, so it never appears in the
        // image.
        if (mZoomPanelEnable) {
            zoomPanel = true;
            setEnableZoomPanel(false);
        }

        // An unlaid-out view renders at the requested size, with its layout taken from
        // setPrintDimensions. A laid-out view is captured at its own size and then scaled to a
        // fixed 600 by 500, ignoring the arguments.
        if (this.getWidth() < 1) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            offscreen = new Canvas(bitmap);
            draw(offscreen);
        } else {
            bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            offscreen = new Canvas(bitmap);
            draw(offscreen);
            bitmap = getResizedBitmap(bitmap, 600, 500);
        }
        if (zoomPanel) {
            setEnableZoomPanel(true);
        }
        return bitmap;

    }

    /**
     * Scales by independent factors, so a 1200 by 800 source going to 600 by 500 uses 0.5 and
     * 0.625. The source bitmap is recycled, so callers must not use it afterwards.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        return resizedBitmap;
    }

    /**
     * Replaces name, colour and points of every series whose id matches. Each PointF becomes one
     * point; a failure shows a toast.
     */
    public void updateData(double ID, String name, List<PointF> points, int color) {
        try {
            for (int i = 0; i < mSeries.size(); i++) {
                if (mSeries.get(i).UniqueId == ID) {
                    mSeries.get(i).dataseries.setSeriesName(name);
                    mSeries.get(i).dataseries.setColor(color);
                    mSeries.get(i).dataseries.clearAll();
                    for (int p = 0; p < points.size(); p++) {
                        mSeries.get(i).dataseries.add(points.get(p).x, points.get(p).y);
                    }
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this.getContext(), "error :" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void setOnCustomDrawListner(ICustomDraw customDraw) {
        mCustomDraw = customDraw;
    }

    /**
     * Keeps the first legendCount series and removes the rest; a negative count is treated as 0.
     * With 5 series and a count of 2, indices 4, 3 and 2 are removed. The top series is cleared in
     * every case.
     */
    public void clearData(int legendCount) {
        // remove from the end so that no series is skipped
        for (int i = mSeries.size() - 1; i >= Math.max(legendCount, 0); i--) {
            mSeries.remove(i);
        }
        mTopSeries = null;
    }

    /**
     * Zoom ranges and fit mode are kept; only series, the top series and pan change.
     */
    public void clearAll() {
        mSeries.clear();
        mTopSeries = null;
        mPosX = mPosY = 0;
    }

    /**
     * Reused for each rotated title to avoid allocating a path per frame.
     */
    Path myTitlePath = new Path();

    Boolean mPinchZoomEnable = false;


    public void setEnablePinchZoom(boolean enable) {
        mPinchZoomEnable = enable;
    }

    public void setXAxisLabelDigitPrecision(int precision) {
        // Builds a pattern such as "%.03f" for 3, which prints three decimals.
        mXAxisLabelDigitPrecisionFormat = String.format("%%.0%sf", precision);
    }

    public void setYAxisLabelDigitPrecision(int precision) {
        mYAxisLabelDigitPrecisionFormat = String.format("%%.0%sf", precision);
    }

    /**
     * Resets like zoomFit, but without requesting a redraw.
     */
    public void resetPannedCoordinates() {
        mPosY = mPosX = 0;

        mXMaxC = mXMax;
        mXMinC = mXMin;
        mYMaxC = mYMaxLeft;
        mYMinC = mYMinLeft;
        mIsFitZoom = true;

    }

    /**
     * Pairs a series with the numeric id used by the lookup and removal methods.
     */
    class DataSeries {
        double UniqueId;
        ISeries dataseries;
    }

    /**
     * Result of the last click hit-test; null when the click matched no point.
     */
    private DataPointInfo info;

    /**
     * Half-width of the click hit box in data units, so its size on screen changes with the scale.
     */
    private float mClickRadius = 0.5f;

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mZoomMode == ZoomMode.Pinch.toString()) {
                float xScl = (float) ((mGraphArea.right - mGraphArea.left) / (mXMaxC - mXMinC));
                float yScl = (float) ((mGraphArea.bottom - mGraphArea.top) / (mYMaxC - mYMinC));

                x = detector.getCurrentSpanX() / (xScl * 10);
                y = detector.getCurrentSpanY() / (yScl * 10);

                mIsFitZoom = false;

                if (mZoomXEnable) {
                    mXMaxC -= x / 2;
                    mXMinC += x / 2;
                }
                if (mZoomYEnable) {
                    mYMaxC -= y / 2;
                    mYMinC += y / 2;
                }

                invalidate();
                return true;
            }
            return false;
        }
    }
}
