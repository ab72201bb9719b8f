/*
 * Draws one grid cell as a TextView with a border drawn over its text. Depending on the column
 * type the adapter gives it, it also draws a filled corner triangle for context-menu columns or a
 * rounded colour swatch for colour-fill columns. The adapter sets the cell's row, column, type,
 * border and swatch value on each bind, and onDraw reads them. For context-menu columns with an
 * event listener, a long press sends that listener the row number, the row ID looked up through
 * the adapter, and the cell itself.
 */
package com.belnetra.essentials.datagridcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;

class GridCell extends TextView {
    /**
     * Row and column stay -1 until the adapter binds the cell in getView.
     */
    private int mCellRow = -1;
    private int mCellCol = -1;
    private int mTextSize = 15;
    private int mBorderColor = Color.rgb(0, 255, 255);
    private int mBorderWidth = 1;
    private ColumnInfo.ColumnType mColType = ColumnInfo.ColumnType.COLTYPE_READONLY;
    /**
     * Holds a colour as a decimal integer string, read only for colour-fill columns; an empty
     * value means "no colour chosen".
     */
    private String mPalletteColorStringVal = "";

    /**
     * When null, no triangle is drawn and a long press reports nothing.
     */
    private IGridCtrlEvents       mGridCtrlEventListner = null;

    private GridItemAdapter mGridAdapter;
    public GridCell(Context context) {
        super(context);
        this.setPadding(5, 5, 5, 5);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimension(R.dimen.label_small_text_size));
    }

    public GridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setPadding(5, 5, 5, 5);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimension(R.dimen.label_small_text_size));
    }

    public GridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setPadding(5, 5, 5, 5);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimension(R.dimen.label_small_text_size));
    }

    public void setColType(ColumnInfo.ColumnType type) {mColType = type;}
    public ColumnInfo.ColumnType getColType() {return  mColType;}
    public void setCellRow(int row) {mCellRow = row;}
    public void setCellCol(int col) {mCellCol = col;}
    public int getCellRow() {return mCellRow;}
    public int getCellCol() {return mCellCol;}

    public void setBorderColor(int borderColor) {mBorderColor = borderColor;}
    public void setBorderWidth(int borderwidth) {mBorderWidth = borderwidth;}
    public void setPalletteColorValueString(String colorValue) {mPalletteColorStringVal = colorValue;}

    /**
     * Length in pixels of the two sides of the context-menu triangle that lie along the bottom and
     * right edges.
     */
    private int CONTEXT_MENU_SYMBOL_SIZE_MAX = 15;
    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn after super.onDraw, so it lies on top of the text. It uses the
        // view's own paint, so its colour and stroke width are changed here.
        super.onDraw(canvas);
        //draw border
        int w = this.getWidth();
        int h = this.getHeight();
        Paint p = this.getPaint();
        p.setColor(mBorderColor);
        p.setStrokeWidth(mBorderWidth);

        canvas.drawLine(0, 0, w, 0, p);
        canvas.drawLine(0, 0, 0, h, p);
        canvas.drawLine(0, h, w, h, p);
        canvas.drawLine(w, h, w, 0, p);

        if(mColType == ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU)
        {
            if(mGridCtrlEventListner != null)
            {
                //draw triangle
                Path path = new Path();
                // For a 100x40 cell the triangle's corners are (85,40), (100,40) and (100,25),
                // which fills the bottom-right corner.
                int p1x = w-CONTEXT_MENU_SYMBOL_SIZE_MAX;
                path.moveTo(p1x, h);
                path.lineTo(w, h);
                path.lineTo(w, h - CONTEXT_MENU_SYMBOL_SIZE_MAX);
                path.close();
                p.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, p);
            }
        }

        if(mColType == ColumnInfo.ColumnType.COLTYPE_COLORFILL)
        {
            //color palette
            if( (mPalletteColorStringVal.isEmpty() == true) || (mPalletteColorStringVal == ""))
            {
                p.setColor(getBackGroundColor()); //let it be highlighted backgrnd color
                canvas.drawRect( new Rect(0 + mBorderWidth, 0 + mBorderWidth, w - mBorderWidth, h - mBorderWidth), p);
                return;
            }

            int colorVal;
            try
            {
                // For example, "-65536" parses to 0xFFFF0000, an opaque red. A string that is not
                // a number falls back to the background colour instead of throwing.
                colorVal = Integer.parseInt(mPalletteColorStringVal);
                p.setColor(colorVal);
            }
            catch (Exception ex)
            {
                colorVal = getBackGroundColor(); //let it highlight backgrnd color
                p.setColor(colorVal);
            }

            // For a 100x40 cell, xOffset is 10 and yOffset is 5, giving the rect left 10, top 5,
            // right 90, bottom 35.
            float xOffset = w / 10.0f; //inset from left and right
            float yOffset = h / 8.0f; //inset from top and bottom
            RectF rectf = new RectF(xOffset, yOffset, w-xOffset, h-yOffset);
            p.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rectf, 5, 5, p);
        }
    }
    /**
     * Returning true consumes every long press, so no click follows it. This holds even when the
     * cell is not a context-menu cell or has no listener.
     */
    View.OnLongClickListener mCellLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            //context menu
            if (getColType() == ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU) {
                if(mGridCtrlEventListner != null) {
                    int clickedRowNum = getCellRow();
                    String clickedRowID = getRowContainerID();
                    mGridCtrlEventListner.OnLongClickHeaderCell(clickedRowNum,
                            clickedRowID,
                            getMySelf());
                }
            }
            return true;
        }
    };

    private int getBackGroundColor()
    {
        // Assumes the background is a ColorDrawable. The adapter calls setBackgroundColor on every
        // bind, which gives the cell one.
        return ((ColorDrawable) this.getBackground()).getColor();
    }


    public void setGridAdapter(GridItemAdapter adapter)
    {
        mGridAdapter = adapter;
    }

    /**
     * The long-click listener is installed even when task is null; the null check inside it then
     * makes a long press do nothing.
     */
    public void setGridCellEventListener(IGridCtrlEvents task) {
        mGridCtrlEventListner = task;
        this.setOnLongClickListener(mCellLongClickListener);
    }

    /**
     * Falls back to an empty ID when no adapter is set. Only context-menu cells receive the
     * adapter.
     */
    protected String getRowContainerID() {
        if(mGridAdapter != null)
        {
            return mGridAdapter.getRowID(this.getCellRow());
        }
        else
            return "";
    }

    protected GridCell getMySelf() {
        return  this;
    }
}
