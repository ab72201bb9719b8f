/*
 * Builds a scrollable table view from an inflated layout holding a header row of TextViews, a list
 * of fixed rows and a list of data rows, all inside one horizontal scroller. Two GridItemAdapter
 * instances hold the cell data and selection for the fixed and data lists, while this class keeps
 * column widths, header styling and the selected cell indexes. Columns go into both adapters and
 * the header row together, and each width change is folded into one grid width applied to both
 * lists and the header so they stay aligned. Cell text is read and written at the current
 * selection, so callers set row and column first, as exportToCSV does.
 */
package com.belnetra.essentials.datagridcontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;

public class DataGridCtrl extends LinearLayout
{
    /**
     * Holds one TextView per column; addFixedHeaderRow and getFixedHeaderLabels read child i as
     * the header of column i, so its child order must match the adapters' column order.
     */
    private LinearLayout mFixedHeaderRow;
    private ListView mFixedRowGrid;
    private ListView mDataRowGrid;
    private HorizontalScrollView mHorzScroller;
    /**
     * Both adapters receive every column add and delete, but the column count, widths and types
     * are always read from mDataRowAdapter.
     */
    private GridItemAdapter mFixedRowAdapter;
    private GridItemAdapter mDataRowAdapter;

    /**
     * Sum of all column widths in pixels; recomputed by addFixedHeaderRow, raised by addColumnAt
     * and lowered by deleteCol, then set as the width of both lists and the header row.
     */
    private int mGridViewWidth = 0;
    /**
     * Mirror of the data adapter's selection; setRow and setCol change these only when the index
     * is in range, and setText, getText and getCellDataColor act on this cell.
     */
    private int mSelRow = 0;
    private int mSelCol = 0;
    /**
     * Same as mSelRow and mSelCol but for the fixed-row list, used by setTextFixed and
     * getTextFixed.
     */
    private int mSelFixedRow = 0;
    private int mSelFixedCol = 0;

    private int mNormalCellBkgColor =  Color.parseColor("#E8E8E8");
    private int mNormalCellTextColor = Color.parseColor("#5D5D5D");
    private int mNormalCellBorderColor = Color.rgb(128, 128, 128);
    private int mHighLightCellBkgColor = Color.rgb(240, 240, 240);
    private int mHighLightCellTextColor = Color.parseColor("#5D5D5D");
    private int mHighLightCellBorderColor = Color.rgb(22, 173, 255);
    private int mFocusCellBkgColor = Color.parseColor("#ffffff");
    private int mFocusCellTextColor = Color.parseColor("#5D5D5D");
    private int mFocusCellBorderColor = Color.rgb(22, 173, 255);

    private int mFixedHeaderRowCellBkgColorFrom = Color.parseColor("#B0AEAF");
    private int mFixedHeaderRowCellBkgColorTo = Color.parseColor("#B0AEAF");
    private int mFixedHeaderRowCellBorderColor = Color.rgb(153, 153, 153);
    /**
     * setGridItemStyles overwrites this with mBorderWidth (1), so header cells get a 1 pixel
     * stroke unless setFixedHeaderRowCellStyles is called again later.
     */
    private int mFixedHeaderRowCellBorderWidth = 2;

    private Typeface mFixedHeaderRowTypeFace = Typeface.SANS_SERIF;
    /**
     * Replaced in Initialize by the label_normal_text_size dimension after setGridItemStyles has
     * run, so this 20 only lasts during construction.
     */
    private int mFixedHeaderRowTextSize = 20;
    /**
     * Instance initializers run after the LinearLayout constructor returns, so getContext()
     * already has the context here and before Initialize.
     */
    private int mFixedHeaderRowTextColor = getContext().getResources().getColor(R.color.app_theme_background_color);

    private int mBorderWidth = 1;
    private int mFontSize = (int)getContext().getResources().getDimension(R.dimen.label_normal_text_size);
    private int mFocusedBorderWidth = 1;

    private Typeface mDataTextTypeFace = Typeface.SANS_SERIF;

    private int mTableBorderColor = Color.rgb(110, 110, 110);
    private int mTableBkgColorFrom = Color.rgb(50, 50, 50);
    private int mTableBkgColorTo = Color.rgb(50, 50, 50);
    private final int SEPARTOR_WIDTH = 2;
    private TextView veiwSeparator;

    /**
     * Shared by the whole-table background and every header cell gradient; changing it affects
     * only drawables built afterwards.
     */
    private GradientDrawable.Orientation mGradientBkgColorOrientation = GradientDrawable.Orientation.TOP_BOTTOM;

    public DataGridCtrl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Initialize(context);
    }

    public DataGridCtrl(Context context)
    {
        super(context);
        Initialize(context);
    }

    /**
     * Inflates the grid layout, wires an adapter to each list, adds the scroller as this layout's
     * only child and applies the default styles. Any exception is caught and ignored, leaving
     * later fields null.
     */
    private void Initialize(Context context)
    {
        try
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the root's layout attributes are not applied; addView
            // below gives it this LinearLayout's default params.
            View gridView = inflater.inflate(R.layout.datagridctrl, null);
            mFixedHeaderRow = (LinearLayout) gridView.findViewById(R.id.datagrid_fixedheader_row);

            mDataRowGrid = (ListView) gridView.findViewById(R.id.datagrid_datarowgrid);
            mDataRowGrid.setDrawingCacheEnabled(false);
            mDataRowGrid.setCacheColorHint(Color.TRANSPARENT);
            mDataRowAdapter = new GridItemAdapter(context);
            mDataRowGrid.setAdapter(this.mDataRowAdapter);

            mFixedRowGrid = (ListView) gridView.findViewById(R.id.datagrid_fixedrowgrid);
            mFixedRowGrid.setDrawingCacheEnabled(false);
            mFixedRowGrid.setCacheColorHint(Color.TRANSPARENT);
            mFixedRowAdapter = new GridItemAdapter(context);
            mFixedRowGrid.setAdapter(this.mFixedRowAdapter);

            // The inflated layout root is the horizontal scroller itself
            mHorzScroller = (HorizontalScrollView) gridView;
            mHorzScroller.setDrawingCacheEnabled(false);
            // getParent() here is the DataGridCtrl's parent, since the listener has no such
            // method; passing false lets that parent intercept touches again, and returning false
            // leaves the scroll handling to the scroller.
            mHorzScroller.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });

            addView(mHorzScroller);

            // Runs before the text size line below, so setFixedHeaderRowFont first stores the 20
            // pixel default and the dimension then replaces it.
            setGridItemStyles();

            Resources res = getContext().getResources();
            int normalTextSize = (int)res.getDimension(R.dimen.label_normal_text_size);
            mFixedHeaderRowTextSize= normalTextSize;
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Pushes the stored colors, widths, fonts and text sizes into both adapters and sets the table
     * background. Setters such as setNormalCellBkgColor only store a field, so this must run again
     * for them to show.
     */
    public void  setGridItemStyles()
    {
        try
        {
            setFixedHeaderRowCellStyles(mFixedHeaderRowCellBorderColor, mBorderWidth, mFixedHeaderRowCellBkgColorFrom,  mFixedHeaderRowCellBkgColorTo);
            setFixedHeaderRowFont(mFixedHeaderRowTypeFace, mFixedHeaderRowTextSize, mFixedHeaderRowTextColor);
            setNormalDataRowCellStyles(mNormalCellBorderColor, mBorderWidth, mNormalCellBkgColor, mNormalCellTextColor, mDataTextTypeFace, mFontSize);
            // Fixed rows get the normal colors for the normal, highlight and focus states alike,
            // so a fixed-row cell looks the same whether or not it is selected.
            setNormalFixedRowCellStyles(mNormalCellBorderColor,mBorderWidth,mNormalCellBkgColor,mNormalCellTextColor,mDataTextTypeFace,mFontSize);
            setHighLightDataRowCellStyles(mHighLightCellBorderColor, mBorderWidth, mHighLightCellBkgColor, mHighLightCellTextColor, mDataTextTypeFace, mFontSize);
            setHighLightFixedRowCellStyles(mNormalCellBorderColor, mBorderWidth, mNormalCellBkgColor, mNormalCellTextColor, mDataTextTypeFace, mFontSize);
            setFocusDataRowCellStyles(mFocusCellBorderColor, mFocusedBorderWidth, mFocusCellBkgColor, mFocusCellTextColor, mDataTextTypeFace, mFontSize);
            setFocusFixedRowCellStyles(mNormalCellBorderColor, mBorderWidth, mNormalCellBkgColor, mNormalCellTextColor, mDataTextTypeFace, mFontSize);
            createFixedHeaderRowCellBkgGradient();
            setTableStyles(mTableBorderColor, mBorderWidth, mTableBkgColorFrom, mTableBkgColorTo);
            // Only takes effect if the data adapter already has rows and columns; with none,
            // setRow and setCol leave the selection at 0.
            setRow(0);
            setCol(0);
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Scrolls only when the data list has at least two rows, since rowCnt is count minus one; with
     * 1 row rowCnt is 0 and nothing moves.
     */
    public void scrollToEnd()
    {
        try
        {
            int rowCnt = mDataRowAdapter.getRows() - 1;
            if (rowCnt > 0)
            {
                mDataRowGrid.smoothScrollToPosition(rowCnt);
            }
        }
        catch (Exception ex)
        {
        }
    }

    public void scrollToPosition(int newCount)
    {
        try
        {
            int rowCount = mDataRowAdapter.getRows();
            // A position at or past the row count is ignored, and an empty list never scrolls.
            if ((newCount <= (rowCount - 1)) && (rowCount >= 1))
            {
                mDataRowGrid.smoothScrollToPosition(newCount);
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Returns one less than the adapter's addRow result; if the adapter throws, retVal stays 0 and
     * -1 is returned. Example: an adapter result of 5 gives 4.
     */
    public int addRow()
    {
        int retVal = 0;

        try
        {
            retVal = mDataRowAdapter.addRow();
        }
        catch (Exception ex)
        {
        }

        return (retVal - 1);
    }

    public int addRow(String rowId)
    {
        int retVal = 0;

        try
        {
            retVal = mDataRowAdapter.addRow(rowId);
        }
        catch (Exception ex)
        {
        }

        return (retVal - 1);
    }

    public void deleteRow(int rowIdx)
    {
        try
        {
            mDataRowAdapter.deleteRow(rowIdx);
        }
        catch (Exception ex)
        {
        }
    }

    public void insertRow(int position)
    {
        try
        {
            mDataRowAdapter.insertRow(position);
        }
        catch (Exception ex)
        {
        }
    }

    public void insertRow(int position, String rowId)
    {
        try
        {
            mDataRowAdapter.insertRow(position, rowId);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Rebuilds the header labels and column widths from the data adapter's ColumnInfo list and
     * applies the summed width to both lists and the header. Requires the header row to have a
     * TextView for each column; a missing child throws inside the loop, the exception is swallowed
     * and the widths are left unapplied.
     */
    public void addFixedHeaderRow()
    {
        try
        {
            int iTotalWidth = 0;
            int iColCnt = mDataRowAdapter.getCols();

            for (int iCol = 0; iCol < iColCnt; iCol++) {
                ColumnInfo colInfo = mDataRowAdapter.getColumnInfo(iCol);

                TextView tv = (TextView) mFixedHeaderRow.getChildAt(iCol);

                // Widen the column so the longest word of the header fits
                if ((colInfo.width) < ((int) getColWidthBasedOnText(colInfo.colName, tv))) {
                    // This assigns into the ColumnInfo returned by the adapter, so the wider width
                    // is the one summed below and later subtracted by deleteCol.
                    colInfo.width = (int) getColWidthBasedOnText(colInfo.colName, tv) + 5;
                }

                tv.setLayoutParams(new LayoutParams(colInfo.width, LayoutParams.MATCH_PARENT));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mFixedHeaderRowTextSize);
                tv.setTextColor(this.mFixedHeaderRowTextColor);
                tv.setPadding(3, 10, 3, 10);
                tv.setTypeface(this.mFixedHeaderRowTypeFace, Typeface.BOLD);
                tv.setText(colInfo.colName);

                iTotalWidth = iTotalWidth + colInfo.width;
            }

            // Replaces the running total, so widths added by addColumnAt are recounted from the
            // ColumnInfo widths each time this runs.
            mGridViewWidth = iTotalWidth;
            mDataRowGrid.setLayoutParams(new LayoutParams(mGridViewWidth, LayoutParams.MATCH_PARENT));
            mFixedRowGrid.setLayoutParams(new LayoutParams(mGridViewWidth, LayoutParams.WRAP_CONTENT));
            mFixedHeaderRow.setLayoutParams(new LayoutParams(mGridViewWidth, LayoutParams.WRAP_CONTENT));
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Same as addRow but on the fixed-row adapter: one less than its result, or -1 when the
     * adapter throws.
     */
    public int addFixedRow()
    {
        int retVal = 0;

        try
        {
            retVal = mFixedRowAdapter.addRow();
        }
        catch (Exception ex)
        {
        }

        return (retVal - 1);
    }

    public int addFixedRow(String rowId)
    {
        int retVal = 0;

        try
        {
            retVal = mFixedRowAdapter.addRow(rowId);
        }
        catch (Exception ex)
        {
        }

        return (retVal - 1);
    }

    public void insertFixedRow(int position)
    {
        try
        {
            mFixedRowAdapter.insertRow(position);
        }
        catch (Exception ex)
        {
        }
    }

    public void insertFixedRow(int position, String rowId)
    {
        try
        {
            mFixedRowAdapter.insertRow(position, rowId);
        }
        catch (Exception ex)
        {
        }
    }

    public void deleteFixedRow(int rowIdx)
    {
        try
        {
            mFixedRowAdapter.deleteRow(rowIdx);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Updates the fixed selection only when rowNum is below the fixed row count; otherwise the
     * previous selection stays.
     */
    public void setFixedRow(int rowNum)
    {
        try
        {
            if (rowNum < mFixedRowAdapter.getRows())
            {
                mSelFixedRow = rowNum;
                mFixedRowAdapter.setRow(rowNum);
            }
        }
        catch (Exception ex)
        {
        }
    }

    public void setFixedCol(int colNum)
    {
        try
        {
            if (colNum < mFixedRowAdapter.getCols())
            {
                mFixedRowAdapter.setCol(colNum);
                mSelFixedCol = colNum;
            }
        }
        catch (Exception ex)
        {
        }
    }

    public int getFixedRow()
    {
        return mSelFixedRow;
    }

    public int getFixedCol()
    {
        return  mSelFixedCol;
    }

    public void setTextFixed(String itemText)
    {
        try
        {
            mFixedRowAdapter.setItemText(mSelFixedRow, mSelFixedCol,itemText, -1);
        }
        catch (Exception ex)
        {
        }
    }

    public void setTextFixed(String itemText, int fgColor)
    {
        try
        {
            mFixedRowAdapter.setItemText(mSelFixedRow, mSelFixedCol, itemText, fgColor);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Measures each word of strText with a Paint at the TextView's text size and returns the
     * widest plus 10 pixels, so a header wraps at word boundaries without cutting a word. Example:
     * words measuring 40 and 48 give 58. On failure it returns the largest width measured so far
     * plus 10, so 10 when nothing was measured.
     */
    private float getColWidthBasedOnText(String strText, TextView tv)
    {
        float fWidth = 0;

        try
        {
            Paint paint = new Paint();
            paint.setTextSize(tv.getTextSize());

            // Splits on each single space or tab, so two spaces in a row yield an empty word that
            // measures 0 and cannot win.
            String[] words = strText.split("[ \t]"); /* Identify strText word starting <space> or <tab> */

            for (int nCount = 0; nCount < words.length; nCount++)
            {
                if (paint.measureText(words[nCount]) > fWidth)
                {
                    fWidth = paint.measureText(words[nCount]);
                }
            }
        }
        catch (Exception ex)
        {
        }

        return (fWidth + 10.0f);
    }

    /**
     * Renames every column only when the list has exactly as many entries as there are columns;
     * otherwise nothing changes and false is returned. A null list throws and also yields false.
     * After renaming, update() redraws the header with the new names and widths.
     */
    public boolean updateFixedRowColumnNames(ArrayList<String> columnHeader)
    {
        try
        {
            boolean bColumnNamesUpdated = false;
            int columnCnt = mDataRowAdapter.getCols();
            if(columnCnt == columnHeader.size())
            {
                bColumnNamesUpdated = true;
                for (int column = 0; column < columnCnt; column++)
                {
                    ColumnInfo colInfo = mDataRowAdapter.getColumnInfo(column);
                    colInfo.colName = columnHeader.get(column);
                }
                update();
            }
            return bColumnNamesUpdated;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Adds a column to both adapters, widens the grid by its width and appends a styled header
     * TextView, then calls update() to relabel and resize. An index equal to or past the current
     * column count returns without adding; -1 always clears this check, so how that column is
     * placed is up to the adapters' addCol.
     */
    private void addColumnAt(ColumnInfo colInfo , int index)
    {
        try
        {
            if (index > (mDataRowAdapter.getCols() - 1))
            {
                return;
            }

            mDataRowAdapter.addCol(colInfo, index);
            mFixedRowAdapter.addCol(colInfo, index);

            mDataRowAdapter.getCols();

            mGridViewWidth += colInfo.width;

            mDataRowGrid.setLayoutParams(new LayoutParams(mGridViewWidth, LayoutParams.MATCH_PARENT));
            mFixedRowGrid.setLayoutParams(new LayoutParams(mGridViewWidth, LayoutParams.WRAP_CONTENT));


            TextView tv = new TextView(mFixedHeaderRow.getContext());
            // Each header cell gets its own gradient built from the current header style fields,
            // so a later setFixedHeaderRowCellStyles affects only cells created after it.
            tv.setBackgroundDrawable(this.createFixedHeaderRowCellBkgGradient());
            tv.setTextColor(this.mFixedHeaderRowTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mFixedHeaderRowTextSize);
            tv.setTypeface(this.mFixedHeaderRowTypeFace);

            tv.setPadding(5,5,5,5);

            tv.setGravity(Gravity.CENTER);

            tv.setLayoutParams(new LayoutParams(colInfo.width,LayoutParams.MATCH_PARENT));

            // The header TextView is always appended at the end of the header row, whatever index
            // was given to the adapters.
            mFixedHeaderRow.addView(tv);
            mFixedHeaderRow.setLayoutParams(new LayoutParams(mGridViewWidth, LayoutParams.WRAP_CONTENT));

            update();
        }
        catch (Exception ex)
        {
        }
    }

    public void addColumn(ColumnInfo colInfo)
    {
        try
        {
            // Passes -1, which always passes the range check in addColumnAt.
            addColumnAt(colInfo, -1);
        }
        catch (Exception ex)
        {
        }
    }

    public void insertColumn(ColumnInfo colInfo,int index)
    {
        try
        {
            addColumnAt(colInfo, index);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Reads the column's width before deleting it from both adapters, then removes the header
     * TextView at the same index and shrinks the grid width by that amount. An index at or past
     * the column count does nothing.
     */
    public void deleteCol(int colIdx)
    {
        try
        {
            int colCnt = mDataRowAdapter.getCols();

            if (colIdx < colCnt)
            {
                int colWidth = mDataRowAdapter.getColumnWidth(colIdx);
                mDataRowAdapter.deleteCol(colIdx);
                mFixedRowAdapter.deleteCol(colIdx);
                View v = mFixedHeaderRow.getChildAt(colIdx);
                mFixedHeaderRow.removeView(v);
                mGridViewWidth = mGridViewWidth - colWidth;
                mDataRowGrid.setLayoutParams(new LayoutParams(mGridViewWidth, LayoutParams.MATCH_PARENT));
                mFixedRowGrid.setLayoutParams(new LayoutParams(mGridViewWidth, LayoutParams.WRAP_CONTENT));
                mFixedHeaderRow.setLayoutParams(new LayoutParams(mGridViewWidth, LayoutParams.WRAP_CONTENT));
            }
        }
        catch (Exception ex)
        {
        }
    }

    public void deleteLastColumn()
    {
        try
        {
            int iColumnCount = mDataRowAdapter.getCols();

            if (iColumnCount > 0)
            {
                deleteCol(iColumnCount - 1 );
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Deletes column 0 once for each column counted at the start, so each call shifts the next
     * column to index 0 until none are left.
     */
    public void deleteAllColumns()
    {
        try
        {
            int iColumnCount = mDataRowAdapter.getCols();

            if (iColumnCount > 0)
            {
                for (int iCount = 0; iCount < iColumnCount; iCount++)
                {
                    deleteCol( 0 );
                }
            }
        }
        catch (Exception ex)
        {
        }
    }

    public int getColumnCount()
    {
        return (mDataRowAdapter.getCols());
    }

    public int getDataRowCount()
    {
        return (mDataRowAdapter.getRows());
    }

    public int getFixedRowCount()
    {
        return (mFixedRowAdapter.getRows());
    }

    /**
     * Column type and info always come from the data adapter; an out-of-range index is not checked
     * here.
     */
    public ColumnInfo.ColumnType  getColumnType(int colIdx)
    {
        ColumnInfo colInfo = mDataRowAdapter.getColumnInfo(colIdx);
        return (colInfo.type);
    }

    public ColumnInfo  getColumnInfo(int colIdx)
    {
        ColumnInfo colInfo = mDataRowAdapter.getColumnInfo(colIdx);
        return (colInfo);
    }

    /**
     * Relabels and resizes the header from the column data and redraws the data list; the
     * fixed-row adapter is not notified here.
     */
    public void update()
    {
        try
        {
            addFixedHeaderRow();
            mDataRowAdapter.notifyDataSetChanged();
        }
        catch (Exception ex)
        {
        }
    }

    public void setRow(int rowNum)
    {
        try
        {
            if(rowNum < mDataRowAdapter.getRows())
            {
                mSelRow = rowNum;
                mDataRowAdapter.setRow(rowNum);
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Unlike setRow this has no try block, so an exception from the adapter reaches the caller.
     */
    public void setCol(int colNum)
    {
        if (colNum < mDataRowAdapter.getCols())
        {
            mDataRowAdapter.setCol(colNum);
            mSelCol = colNum;
        }
    }

    public int getRow()
    {
        return mSelRow;
    }

    public int getCol()
    {
        return  mSelCol;
    }

    /**
     * Writes to the cell at the current data selection, passing -1 as the foreground color
     * argument.
     */
    public void setText(String itemText)
    {
        mDataRowAdapter.setItemText(mSelRow, mSelCol, itemText, -1);
    }

    public void setText(String itemText, int fgColor)
    {
        mDataRowAdapter.setItemText(mSelRow, mSelCol, itemText, fgColor);
    }

    /**
     * Stores the color as its decimal text in the selected cell. Example: Color.RED, 0xFFFF0000,
     * is stored as -65536.
     */
    public void setPaletteColor(int colorID)
    {
        Integer i = new Integer(colorID);
        String str = i.toString();
        setText(str);
    }

    /**
     * Only stores the color; it reaches the adapters on the next setGridItemStyles call.
     */
    public void setNormalCellBkgColor(int color)
    {
        this.mNormalCellBkgColor = color;
    }

    public String getText()
    {
        return mDataRowAdapter.getItemText(mSelRow, mSelCol);
    }

    public int getCellDataColor()
    {
        return (mDataRowAdapter.getCellDatacolor(mSelRow, mSelCol));
    }

    public void setBkgColorGradientOrientation(GradientDrawable.Orientation bkgColorOrientation)
    {
        mGradientBkgColorOrientation = bkgColorOrientation;
    }

    /**
     * Sets a gradient from bkgColorFrom to bkgColorTo, in the current orientation, with a border
     * stroke as this layout's own background behind the grid.
     */
    public void setTableStyles(int borderColor, int borderWidth, int bkgColorFrom, int bkgColorTo)
    {
        int[] colors = {bkgColorFrom, bkgColorTo};
        GradientDrawable gdDataTable = new GradientDrawable(mGradientBkgColorOrientation, colors);
        gdDataTable.setStroke(borderWidth, borderColor);
        this.setBackgroundDrawable(gdDataTable);
    }

    public void setNormalDataRowCellStyles(int borderColor, int borderWidth, int bkgColor, int txtColor, Typeface typeface, int txtsize)
    {
        mDataRowAdapter.setNormalCellStyle(borderColor, borderWidth, bkgColor, txtColor, typeface, txtsize);
    }

    public void setHighLightDataRowCellStyles(int borderColor, int borderWidth, int bkgColor, int txtColor, Typeface typeface, int txtsize)
    {
        mDataRowAdapter.setHighLightCellStyle(borderColor, borderWidth, bkgColor, txtColor, typeface, txtsize);
    }

    public void setFocusDataRowCellStyles(int borderColor, int borderWidth, int bkgColor, int txtColor, Typeface typeface, int txtsize)
    {
        mDataRowAdapter.setFocusCellStyle(borderColor, borderWidth, bkgColor, txtColor, typeface, txtsize);
    }

    public void setNormalFixedRowCellStyles(int borderColor, int borderWidth, int bkgColor, int txtColor, Typeface typeface, int txtsize)
    {
        mFixedRowAdapter.setNormalCellStyle(borderColor, borderWidth, bkgColor, txtColor, typeface, txtsize);
    }

    public void setHighLightFixedRowCellStyles(int borderColor, int borderWidth, int bkgColor, int txtColor, Typeface typeface, int txtsize)
    {
        mFixedRowAdapter.setHighLightCellStyle(borderColor, borderWidth, bkgColor, txtColor, typeface, txtsize);
    }

    public void setFocusFixedRowCellStyles(int borderColor, int borderWidth, int bkgColor, int txtColor, Typeface typeface, int txtsize)
    {
        mFixedRowAdapter.setFocusCellStyle(borderColor, borderWidth, bkgColor, txtColor, typeface, txtsize);
    }

    /**
     * Only stores the values; existing header cells keep their backgrounds, and cells made later
     * by addColumnAt use these.
     */
    public void setFixedHeaderRowCellStyles(int cellborderColor, int cellborderWidth, int cellbkgColorFrom, int cellbkgColorTo)
    {
        this.mFixedHeaderRowCellBorderColor = cellborderColor;
        this.mFixedHeaderRowCellBorderWidth = cellborderWidth;
        this.mFixedHeaderRowCellBkgColorFrom = cellbkgColorFrom;
        this.mFixedHeaderRowCellBkgColorTo = cellbkgColorTo;
    }

    private GradientDrawable createFixedHeaderRowCellBkgGradient()
    {
        int colors[] = { this.mFixedHeaderRowCellBkgColorFrom, this.mFixedHeaderRowCellBkgColorTo };
        GradientDrawable gdBkg = new GradientDrawable(mGradientBkgColorOrientation,colors);
        gdBkg.setStroke(this.mFixedHeaderRowCellBorderWidth,this.mFixedHeaderRowCellBorderColor);
        return (gdBkg);
    }

    /**
     * The size is cast to int, so 18.7 becomes 18; it is applied as pixels to every header cell on
     * the next addFixedHeaderRow or update.
     */
    public void setFixedHeaderRowFont(Typeface fontType, float txtsize, int txtColor)
    {
        this.mFixedHeaderRowTypeFace = fontType;
        this.mFixedHeaderRowTextSize = (int)txtsize;
        this.mFixedHeaderRowTextColor = txtColor;
    }

    /**
     * Reapplies the stored row selection to the data adapter and redraws so the highlight style
     * shows.
     */
    public void highLightSeletedRow()
    {
        mDataRowAdapter.setRow(mSelRow);
        mDataRowAdapter.notifyDataSetChanged();
    }

    public void highLightSelectedCell()
    {
        mDataRowAdapter.setRow(mSelRow);
        mDataRowAdapter.setCol(mSelCol);
        mDataRowAdapter.notifyDataSetChanged();
    }

    public void setFixedRowGridCellEventListner(IGridCtrlEvents gridEvents)
    {
        mFixedRowAdapter.setGridCellEventListener(gridEvents);
    }

    public void setDataRowGridCellEventListner(IGridCtrlEvents gridEvents)
    {
        mDataRowAdapter.setGridCellEventListener(gridEvents);
    }

    public String getFixedRowID(int rowIndex)
    {
        return mFixedRowAdapter.getRowID(rowIndex);
    }

    public int getFixedRowIndex(String rowID)
    {
         return mFixedRowAdapter.findRowIndex(rowID);
    }

    public String getDataRowID(int rowIndex)
    {
        return mDataRowAdapter.getRowID(rowIndex);
    }

    public int getDataRowIndex(String rowID)
    {
        return mDataRowAdapter.findRowIndex(rowID);
    }

    /**
     * The label is the header TextView's text, which addFixedHeaderRow copies from the column
     * name, so it reflects the names as of the last update.
     */
    public String getFixedHeaderLabels(int columnIndex)
    {
        // Returns null only when columnIndex is at least the column count.
        if(columnIndex >= mDataRowAdapter.getCols())
        {
            return null;
        }
        else {
            TextView tv = (TextView) mFixedHeaderRow.getChildAt(columnIndex);
            return tv.getText().toString();
        }
    }

    public String getTextFixed()
    {
        return mFixedRowAdapter.getItemText(mSelFixedRow, mSelFixedCol);
    }

    public String getCellText()
    {
        return mDataRowAdapter.getItemText(mSelRow, mSelCol);
    }

    /**
     * Wraps a field in quotes when it contains the delimiter, a quote, CR or LF, doubling inner
     * quotes. Example: He said "hi" becomes "He said ""hi""". A null field comes back as null, and
     * string concatenation in exportToCSV then writes it as the text null.
     */
    private String escapeCSVField(String field, String delim)
    {
        if (field == null)
        {
            return field;
        }
        if ((delim != null && delim.length() > 0 && field.contains(delim)) || field.contains("\"") || field.contains("\r") || field.contains("\n"))
        {
            return "\"" + field.replace("\"", "\"\"") + "\"";
        }
        return field;
    }

    /**
     * Builds CSV text of the header labels, then all fixed rows, then all data rows, using the
     * delimiter StringVSIds supplies. Each field is followed by the delimiter, including the last
     * one, and each line ends with CRLF. Cells are read by moving the fixed and data selections,
     * so after export those selections are left at the last exported cell.
     */
    public String exportToCSV(boolean onlyDataExport)
    {
        // Refreshes the data adapter first so the cell text read below is current.
        mDataRowAdapter.refreshAll();

        String strCSV = "";
        StringBuffer sb = new StringBuffer();

        String csvDelim = StringVSIds.getDelimCSV();

        int columnCount = getColumnCount();
        String columnLabelTxt = "";
        int colorFillIndex = -1;

        //Create column header entry
        for (int iCol = 0; iCol < columnCount; iCol++)
        {
            columnLabelTxt = getFixedHeaderLabels(iCol);

            // When onlyDataExport is false, color-fill columns get no header label, and those
            // columns are skipped in every fixed and data row.
            if ((onlyDataExport == false) && (getColumnType(iCol) == ColumnInfo.ColumnType.COLTYPE_COLORFILL))
            {
                colorFillIndex = iCol;
            }
            else
                sb.append(escapeCSVField(columnLabelTxt, csvDelim) + csvDelim);
        }

        sb.append("\r\n");
        //Process fixed rows
        int fixedRowCount = getFixedRowCount();

        for (int iFixRow = 0; iFixRow < fixedRowCount; iFixRow++)
        {
            // setFixedRow also moves the adapter's selected row, which getTextFixed then reads
            // through mSelFixedRow and mSelFixedCol.
            setFixedRow(iFixRow);
            for (int iFixCol = 0; iFixCol < columnCount; iFixCol++)
            {
                if ((onlyDataExport == true) || (getColumnType(iFixCol) != ColumnInfo.ColumnType.COLTYPE_COLORFILL))
                {
                    setFixedCol(iFixCol);
                    sb.append(escapeCSVField(getTextFixed(), csvDelim) + csvDelim);
                }
            }
            sb.append("\r\n");
        }

        //Process data rows
        int dataRowCount = getDataRowCount();

        for (int iDataRow = 0; iDataRow < dataRowCount; iDataRow++)
        {
            // Reading through the selection means a row or column the setters reject keeps the
            // previous index, and that cell's text is written again.
            setRow(iDataRow);
            for (int iDataCol = 0; iDataCol < columnCount; iDataCol++)
            {
                if ((onlyDataExport == true) || (getColumnType(iDataCol) != ColumnInfo.ColumnType.COLTYPE_COLORFILL))
                {
                    setCol(iDataCol);
                    sb.append(escapeCSVField(getCellText(), csvDelim) + csvDelim);
                }
            }
            sb.append("\r\n");
        }

        strCSV = new String(sb);

        return strCSV;
    }

    public void deleteAllFixedRows()
    {
        try
        {
            mFixedRowAdapter.deleteAllRows();
        }
        catch (Exception ex)
        {
        }
    }

    public void deleteAllDataRows()
    {
        try
        {
            mDataRowAdapter.deleteAllRows();
        }
        catch (Exception ex)
        {
        }
    }

    public void setAsyncDataRowFillListner(IAsyncRowFillCallback asynRowFillListner)
    {
        mDataRowAdapter.setAsyncRowFillListner(asynRowFillListner);
    }

    /**
     * Sets the adapter's mode field directly, without a redraw; refresh or update must follow for
     * it to show.
     */
    public void EnableAsyncRowFillMode(boolean bAsyncRowFill)
    {
        mDataRowAdapter.mAsyncRowFillMode = bAsyncRowFill;
    }

    /**
     * Refreshes all data rows through the adapter; fixed rows and the header are not touched.
     */
    public void refresh()
    {
        mDataRowAdapter.refreshAll();
    }
}
