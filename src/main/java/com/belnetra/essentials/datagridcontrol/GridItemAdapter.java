/*
 * Backs a list of grid rows in which each row is a horizontal LinearLayout holding one GridCell
 * per column. Cell data is kept column by column, alongside per-column settings and a per-row ID
 * list, and the Rows and Cols counters must match those lists. Every structural change updates the
 * lists and counters, then calls notifyDataSetChanged. getView then rebuilds or recycles the row
 * and binds text. It layers the styles in order: normal, or highlight and focus for the selected
 * cell, then per-cell colours, then column colours. Clicking a cell sets the selection. Lifting a
 * touch reports a header-cell event. Typing in an edit-text cell writes back into the selected
 * cell's data.
 */
package com.belnetra.essentials.datagridcontrol;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import java.util.ArrayList;

class GridItemAdapter extends BaseAdapter {

    /**
     * Column-major storage: the outer index is the column and the inner index is the row. Every
     * inner list holds exactly Rows entries.
     */
    private ArrayList< ArrayList<CellData> > dataColArrays = new ArrayList< ArrayList<CellData> >();

    /**
     * One ID per row, in the same order as the rows; rows added without an ID hold "".
     */
    private ArrayList<String> mRowIDS = new ArrayList<String>();
    private ArrayList<ColumnInfo> colInfo = new ArrayList<ColumnInfo>();

    private Context mContext;
    private int Rows = 0;
    private int Cols = 0;
    /**
     * -1 means nothing is selected. A cell click or setRow/setCol sets these values; highlighting
     * and the edit watcher read them.
     */
    private int selRow = -1;
    private int selCol = -1;

    private IGridCtrlEvents       mGridCtrlEventListener = null;

    /**
     * One complete visual style. The three instances below are the normal, selected-row and
     * selected-cell styles.
     */
    private class CellColors {
        public int mBorderWidth = 1;
        public int mBorderColor = Color.rgb(153, 153, 153);
        public int mBkgColor = Color.rgb(112, 112, 112);
        public int mTextColor = Color.rgb(207, 207, 207);
        public int mTextSize = FontDimensions.nLabelSmallSize;
        public Typeface mTextTypeFace = Typeface.SANS_SERIF;
    }

    private CellColors mNormalCellColors = new CellColors();
    private CellColors mHighLightCellColors = new CellColors();
    private CellColors mFocusCellColors = new CellColors();

    public GridItemAdapter(Context c) {
        mContext = c;
        // getDimension returns pixels; the result is truncated to int and later applied with
        // COMPLEX_UNIT_PX.
        mNormalCellColors.mTextSize = (int) c.getResources().getDimension(R.dimen.label_normal_text_size);
        mHighLightCellColors.mTextSize = (int) c.getResources().getDimension(R.dimen.label_small_text_size);
        mFocusCellColors.mTextSize = (int) c.getResources().getDimension(R.dimen.label_small_text_size);
    }

    private View.OnClickListener mCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GridCell cell = (GridCell) v;
            // After recording the selection, every visible row is rebound so the previously
            // selected row drops its highlight.
            cell.requestFocus();
            selRow = cell.getCellRow();
            selCol = cell.getCellCol();
            notifyDataSetChanged();
        }
    };

    private View.OnTouchListener mCellTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            GridCell cell = (GridCell) v;
            // Attached to every cell regardless of column type. GridCell's long-click path, by
            // contrast, fires only for context-menu columns.
            if(mGridCtrlEventListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                int clickedRowNum = cell.getCellRow();
                String clickedRowID = cell.getRowContainerID();
                mGridCtrlEventListener.OnClickHeaderCell( clickedRowNum,
                                                          clickedRowID,
                                                       cell.getMySelf());
            }
            // Returning false lets click and long-click handling still run. The header event fires
            // only on the up action, so one tap reports once.
            return false;
        }
    };

    /**
     * A single shared instance lets ApplyColumnStylesToCell remove it before adding it again.
     * Recycled cells therefore never carry it twice.
     */
    private TextWatcher editChangeWatcher = new EditTextWatcher();
    /**
     * True only while getView sets text, so the watcher ignores changes made by binding.
     */
    private boolean mBindingText = false;

    /**
     * Every cell in the selected row gets the highlight style. The selected column's cell, unless
     * its column is FIXED, then gets the focus style on top.
     */
    private void highlightCell(View v, int col)
    {
        GridCell cell = (GridCell) v;
        ColumnInfo ci = colInfo.get(col);

        cell.setBackgroundColor(mHighLightCellColors.mBkgColor);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHighLightCellColors.mTextSize);
        cell.setTypeface(mHighLightCellColors.mTextTypeFace);
        cell.setBorderColor(mHighLightCellColors.mBorderColor);
        cell.setBorderWidth(mHighLightCellColors.mBorderWidth);
        cell.setTextColor(mHighLightCellColors.mTextColor);

        if ( (cell.getCellCol() == selCol) && (ci.type != ColumnInfo.ColumnType.COLTYPE_FIXED)) {

            cell.setBackgroundColor(mFocusCellColors.mBkgColor);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFocusCellColors.mTextSize);
            cell.setTypeface(mFocusCellColors.mTextTypeFace);
            cell.setBorderColor(mFocusCellColors.mBorderColor);
            cell.setBorderWidth(mFocusCellColors.mBorderWidth);
            cell.setTextColor(mFocusCellColors.mTextColor);

            if (colInfo.get(col).type
                    == ColumnInfo.ColumnType.COLTYPE_EDITTEXT) {
                // Enabling focus in touch mode here is what lets a second tap on an already
                // selected edit cell start editing.
                cell.setFocusable(true);
                cell.setFocusableInTouchMode(true);
                cell.setClickable(true);
                cell.setCursorVisible(true);
                cell.requestFocus();
                cell.invalidate();
            }
            else
            {
                // Non-edit cells keep the focus colours but go back to the normal text size.
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalCellColors.mTextSize); //revert the normal cell font size
                cell.setFocusable(false);
                cell.setClickable(true);
                cell.setCursorVisible(false);
            }
        }
    }

    /**
     * The three style setters only store values, and visible cells keep the old look until they
     * are next bound.
     */
    public void setNormalCellStyle(int borderColor, int borderWidth, int backgroundColor, int textColor, Typeface tface, int fontSize)
    {
        mNormalCellColors.mBkgColor = backgroundColor;
        mNormalCellColors.mBorderColor = borderColor;
        mNormalCellColors.mBorderWidth = borderWidth;
        mNormalCellColors.mTextColor = textColor;
        mNormalCellColors.mTextTypeFace = tface;
        mNormalCellColors.mTextSize = fontSize;
    }

    public void setHighLightCellStyle(int borderColor, int borderWidth, int backgroundColor, int textColor, Typeface tface, int fontSize)
    {
        mHighLightCellColors.mBkgColor = backgroundColor;
        mHighLightCellColors.mBorderColor = borderColor;
        mHighLightCellColors.mBorderWidth = borderWidth;
        mHighLightCellColors.mTextColor = textColor;
        mHighLightCellColors.mTextTypeFace = tface;
        mHighLightCellColors.mTextSize = fontSize;
    }

    public void setFocusCellStyle(int borderColor, int borderWidth, int backgroundColor, int textColor, Typeface tface, int fontSize)
    {
        mFocusCellColors.mBkgColor = backgroundColor;
        mFocusCellColors.mBorderColor = borderColor;
        mFocusCellColors.mBorderWidth = borderWidth;
        mFocusCellColors.mTextColor = textColor;
        mFocusCellColors.mTextTypeFace = tface;
        mFocusCellColors.mTextSize = fontSize;
    }

    public int getRows() {
        return Rows;
    }

    public int getCols() {
        return Cols;
    }

    public ColumnInfo getColumnInfo(int col)
    {
        // Only the upper bound is checked; col >= Cols gives null.
        if(col < Cols)
            return colInfo.get(col);
        else
            return  null;
    }

    @Override
    public int getCount() {
        // One list item per row, not per cell.
        return this.Rows;
    }

    @Override
    public Object getItem(int position) {

        // Treats position as a flat cell index row*Cols+col; with Cols=3, position 7 is row 2,
        // column 1.
        if(Cols > 0) {
            int row = position/Cols;
            int col = position%Cols;
            if((row <= this.Rows-1) && (col <= Cols-1)) {
                return dataColArrays.get(col).get(row);
            }
        }

        return null;

    }

    @Override
    public long getItemId(int position) {

        if(Cols > 0) {
            int row = position/Cols;
            int col = position%Cols;
            if((row <= this.Rows-1) && (col <= Cols-1)) {
                // The ID is the flat position itself, or -1 when it falls outside the grid.
                return position;
            }
        }

        return -1;

    }

    public int getColumnWidth(int col)
    {
        if(col < Cols)
            return colInfo.get(col).width;
        else
            return 0;
    }

    public int getRowWidth() {
        // Sum of all column widths; columns of 80 and 120 give 200.
        int rowWidth = 0;
        if(Cols > 0) {
            for (int col = 0; col < this.Cols; col++)
                rowWidth += colInfo.get(col).width;
        }

        return rowWidth;
    }

    public int getItemWidth(int position)
    {
        if(Cols > 0) {
            // Picks the column from a flat cell index; with Cols=3, position 7 uses column 1's
            // width.
            int col = position % Cols;
            return colInfo.get(col).width;
        }
        else
            return 0;
    }

    /**
     * Recycled rows may have been built for another column layout, so type, width and styles are
     * applied again to every cell.
     */
    private void ApplyColumnPropertiesToCellsInRow(LinearLayout row_view)
    {
        for(int col=0; col < Cols; col++) {
            GridCell cell = (GridCell) row_view.getChildAt(col);
            cell.setColType(colInfo.get(col).type);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(colInfo.get(col).width, LinearLayout.LayoutParams.MATCH_PARENT);
            cell.setLayoutParams(params);
            ApplyColumnStylesToCell(cell, col);
        }
    }

    public void setGridCellEventListener(IGridCtrlEvents task) {
        // Stored only; cells pick it up when ApplyColumnStylesToCell next runs, on creation or
        // recycling.
        mGridCtrlEventListener = task;
    }

    private void ApplyColumnStylesToCell(GridCell c, int col) {
        // Detaching first ensures the watcher ends up attached only to edit-text cells.
        c.removeTextChangedListener(editChangeWatcher);
        //for all cells => by default cells are not editable, till user clicks on it
        if (colInfo.get(col).type == ColumnInfo.ColumnType.COLTYPE_EDITTEXT) {
            c.setFocusable(true);
            // Not focusable in touch mode, so the first tap is handled as a click that selects the
            // cell; highlightCell then enables editing.
            c.setFocusableInTouchMode(false); //editable after first click
            c.setClickable(true);
            c.setCursorVisible(true);
            c.setColType(ColumnInfo.ColumnType.COLTYPE_EDITTEXT);
            c.addTextChangedListener(editChangeWatcher);
            c.setGridCellEventListener(null); //editable cell should NOT generate any cell level events, let adapter generate
        } else
        {
            //non editable cells
            c.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFocusCellColors.mTextSize);
            c.setFocusable(false);
            c.setClickable(true);
            c.setCursorVisible(false);
            // This red border only lasts until getView applies the normal or highlight border
            // colour a few steps later.
            c.setBorderColor(Color.RED);
            if (colInfo.get(col).type
                    == ColumnInfo.ColumnType.COLTYPE_COLORFILL) {
                c.setColType(ColumnInfo.ColumnType.COLTYPE_COLORFILL);
                c.setGridCellEventListener(null);
            } else {
                if (colInfo.get(col).type
                        == ColumnInfo.ColumnType.COLTYPE_FIXED) {
                    c.setColType(ColumnInfo.ColumnType.COLTYPE_FIXED);
                    c.setGridCellEventListener(null);
                }
                else
                {
                    if (colInfo.get(col).type
                            == ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU) {
                        c.setColType(ColumnInfo.ColumnType.COLTYPE_FIXED_WITH_CONTEXT_MENU);
                        if(mGridCtrlEventListener != null)
                        {
                            c.setGridCellEventListener(mGridCtrlEventListener);
                        }
                        else
                        {
                            c.setGridCellEventListener(null);
                        }
                        // Context-menu cells need the adapter to look up their row ID for the
                        // long-click event.
                        c.setGridAdapter(GridItemAdapter.this);
                    }
                    else
                    {
                        c.setColType(ColumnInfo.ColumnType.COLTYPE_READONLY);
                        c.setGridCellEventListener(null);
                    }
                }
            }
        }

        //on click listener for row selection
        c.setOnClickListener(mCellClickListener);

        //on touch listener for header cell events
        c.setOnTouchListener(mCellTouchListener);
    }

    private View CreateNewGridCell(int col)
    {
        // The cell is sized to its column's width and fills the row's height.
        GridCell cell = new GridCell(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getColumnWidth(col), LinearLayout.LayoutParams.MATCH_PARENT);
        cell.setLayoutParams(params);
        ApplyColumnStylesToCell(cell, col);
        return  cell;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row_view;

        // if it's not recycled, create a new inner layout
        if (convertView == null) {
            row_view = new LinearLayout(mContext);
            row_view.setFocusable(true);

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,  AbsListView.LayoutParams.MATCH_PARENT);
            row_view.setLayoutParams(params);
            row_view.setOrientation(LinearLayout.HORIZONTAL);
            for(int col=0; col < Cols; col++) {
                row_view.addView(CreateNewGridCell(col));
            }
        } else {
            // The recycled row is reshaped to Cols cells. For example, with 5 cells and Cols=3 the
            // first 2 are removed.
            row_view = (LinearLayout)convertView;
            int numViews = row_view.getChildCount();
            if(numViews > Cols) {
                int deletecells = numViews - Cols;
                row_view.removeViews(0,deletecells);
            }
            else if(numViews < Cols) {
                int addcells = Cols - numViews;
                for(int i=0; i < addcells; i++ ) {
                    // Added cells are created with indices 0..addcells-1, but the reapply step
                    // below restyles every cell by its real column.
                    row_view.addView(CreateNewGridCell(i));
                }
            }

            ApplyColumnPropertiesToCellsInRow(row_view);
        }

        // Runs before binding so an async callback can update the stored CellData objects before
        // their text is read.
        setAsyncData(position);

        for(int col=0; col < Cols; col++) {
            CellData cellData = dataColArrays.get(col).get(position);
            String cellData_str = cellData.cellText;
            GridCell c = (GridCell) row_view.getChildAt(col);

            if(colInfo.get(col).type == ColumnInfo.ColumnType.COLTYPE_COLORFILL) {
                // Colour-fill cells show a swatch, so their value goes to the palette string
                // instead of the text.
                c.setPalletteColorValueString(cellData_str);
            }
            else
            {
                mBindingText = true;
                try {
                    c.setText(cellData_str);
                } finally {
                    mBindingText = false;
                }
            }


            // Position and column are stored on the cell for the click, touch and highlight
            // handlers.
            c.setCellRow(position);
            c.setCellCol(col);
            if(position == selRow)
                highlightCell(c, col);
            else {
                //clear highlighting style for this row
                c.setBackgroundColor(mNormalCellColors.mBkgColor);
                c.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalCellColors.mTextSize);
                c.setTypeface(mNormalCellColors.mTextTypeFace);
                c.setBorderColor(mNormalCellColors.mBorderColor);
                c.setBorderWidth(mNormalCellColors.mBorderWidth);
                c.setTextColor(mNormalCellColors.mTextColor);
            }

            // Per-cell colours use -1 for "unset"; any other value overrides the row style set
            // just above.
            if(cellData != null) {
                if (cellData.cellTextColor != -1) {
                    c.setTextColor(cellData.cellTextColor); //individual cell level color text overrides all
                }
            }

            if(cellData != null) {
                if (cellData.cellBkgColor != -1) {
                    c.setBackgroundColor(cellData.cellBkgColor);//individual cell bkgrnd color overrides all
                }
            }

            // A column background colour, when set, wins over both cell-level colours. It also
            // sets the column's text colour.
            if(colInfo.get(col).colBkgColor != -1) {
                c.setBackgroundColor(colInfo.get(col).colBkgColor);//column level bkgrnd color overrides all
                c.setTextColor(colInfo.get(col).cellTextColor); //column level text color overrides all
            }

            //text alignment
            c.setGravity(colInfo.get(col).alignment);

        }
        return row_view;
    }

    /**
     * Returns 0 without adding anything while there are no columns. Otherwise it appends one empty
     * CellData to each column and returns the new row count.
     */
    public int addRow(String rowID)
    {
        if(Cols <= 0)
            return 0;

        for(int col=0; col < Cols; col++) {
            //add one default cell to each column
            CellData cell = new CellData();
            dataColArrays.get(col).add(cell);
        }
        mRowIDS.add(rowID);

        Rows++;

        notifyDataSetChanged();
        return getRows();
    }

    public int addRow()
    {
       // Rows added with an empty ID cannot be found later through findRowIndex.
       return addRow("");
    }

    public void insertRow(int rowIndex, String rowID)
    {
        if(Cols <= 0)
            return;
        // Allowed indices are 0..Rows-1, or only 0 when the grid is empty. With Rows=4, index 4 is
        // rejected, so appending goes through addRow. A negative index passes this check and
        // ArrayList.add throws.
        if(rowIndex > ((Rows > 0) ? (Rows - 1) : Rows))
            return; //required row is not valid => out of bounds

        for(int col=0; col < Cols; col++) {
            CellData cell = new CellData();
            dataColArrays.get(col).add(rowIndex, cell); //add at index row in this column
        }
        mRowIDS.add(rowIndex, rowID);

        Rows++;

        notifyDataSetChanged();
    }

    public void insertRow(int rowIndex)
    {
        if(Cols <= 0)
            return;
        // Same bounds as the overload above; the inserted row gets an empty ID.
        if(rowIndex > ((Rows > 0) ? (Rows - 1) : Rows))
            return; //required row is not valid => out of bounds

        for(int col=0; col < Cols; col++) {
            CellData cell = new CellData();
            dataColArrays.get(col).add(rowIndex, cell); //add at index row in this column
        }
        mRowIDS.add(rowIndex, "");

        Rows++;

        notifyDataSetChanged();
    }

    public void deleteRow(int row)
    {
        // Accepts 0..Rows-1. selRow is not changed, so the selection stays on the same index,
        // which now holds the next row.
        if( (Rows <= 0) || ( row > (Rows-1)))
            return;

        for(int col=0; col < Cols; col++) {
            dataColArrays.get(col).remove(row);
        }
        mRowIDS.remove(row);
        Rows--; //update no. of rows

        notifyDataSetChanged();
    }

    public void deleteAllRows()
    {
        // Columns and their settings stay; only the cell data and row IDs go.
        if(Rows <= 0)
            return;

        for (int col = 0; col < Cols; col++) {
            dataColArrays.get(col).clear();
        }
        mRowIDS.clear();
        Rows = 0; //update no. of rows

        notifyDataSetChanged();
    }

    public void addCol(ColumnInfo newColInfo, int position)
    {
        ArrayList<CellData> col_data = new ArrayList<CellData>();
        // A position of -1 appends the column; any other value inserts it before that index.
        if(position == -1) {
            dataColArrays.add(col_data);
            colInfo.add(newColInfo);
        }
        else {
            dataColArrays.add(position, col_data);
            colInfo.add(position, newColInfo);
        }
        Cols++;

        // The new column gets one empty cell per existing row, so with Rows=3 it starts with 3
        // cells. All columns thus stay the same length.
        int rows_ = getRows();

        //if columns are added after rows, then column must be Empty
        //or if rows are added after column then add default single empty cells equivalent to no. of current rows
        for(int i=0;i<rows_; i++)
        {
            CellData cell = new CellData();
            col_data.add(cell);
        }

        notifyDataSetChanged();
    }

    public void deleteCol(int col)
    {
        // Only col < Cols is removed. Removing the last column also discards the row count and
        // IDs, since no column is left to hold data.
        if(col < Cols) {
            dataColArrays.remove(col);
            colInfo.remove(col);
            Cols--;

            notifyDataSetChanged();
        }

        //IMP: If there is NO more columns then remove all the rows too
        if(Cols == 0) {
            Rows = 0;
            mRowIDS.clear();
        }
    }

    public void setRow(int row)
    {
        // setRow and setCol do not notify, so the highlight moves at the next rebind.
        selRow = row;
    }

    public void setCol(int col)
    {
        selCol = col;
    }

    public void setItemText(int row, int col, String t, int color)
    {
        // Edits the stored CellData in place. A color of -1 leaves the cell's text colour to the
        // row style.
        CellData d = dataColArrays.get(col).get(row);
        d.cellText = t;
        d.cellTextColor = color;

        //replace old data with new data
        dataColArrays.get(col).set(row, d);

        notifyDataSetChanged();
    }

    public int getCellDatacolor(int row, int col)
    {
        // Returns the per-cell text colour, which is -1 when none was set.
        CellData cd = dataColArrays.get(col).get(row);
        return cd.cellTextColor;
    }

    private class EditTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Writes into the selected cell, not the view that changed. It relies on a click
            // having selected the edited cell first.
            if (mBindingText || selRow < 0 || selCol < 0)
                return;
            dataColArrays.get(selCol).get(selRow).cellText = s.toString();
        }
    }


    /**** ASYNC calback to ask row data ****/
    public  boolean mAsyncRowFillMode = false;
    /**
     * Only called when mAsyncRowFillMode is true; it receives the row index and that row's cells.
     */
    private IAsyncRowFillCallback mAsyncRowFillCalbackListner = null;
    public  void setAsyncData(int row)
    {
        // The list holds the same CellData objects that are stored, so changes the callback makes
        // appear in the grid.
        ArrayList<CellData> rData = new ArrayList<CellData>();
        for (int col = 0, rCols = this.getCols(); col < rCols; col++) {
            rData.add(dataColArrays.get(col).get(row));
        }
        if(mAsyncRowFillMode) {
            if (mAsyncRowFillCalbackListner != null)
                mAsyncRowFillCalbackListner.FillRowData(row, rData);
        }
    }

    public void refreshAll() {
        // Calls the async callback for every row but does not call notifyDataSetChanged itself.
        for (int row = 0, rCount = this.getRows(); row < rCount; row++) {
            setAsyncData(row);
        }
    }

    public String getItemText(int row, int col)
    {
        return dataColArrays.get(col).get(row).cellText;
    }

    public String getRowID(int row) {
        return mRowIDS.get(row);
    }

    public int findRowIndex(String rowID) {
        int rowNum = -1;
        // An empty ID gives -1, because every unnamed row shares it. Otherwise indexOf returns the
        // first matching row, or -1 when none matches.
        if(rowID.equals(""))
        {
            return -1;
        }
        else {
            rowNum = mRowIDS.indexOf(rowID);
            return rowNum;
        }
    }
    public void setAsyncRowFillListner(IAsyncRowFillCallback task) {
        mAsyncRowFillCalbackListner = task;
    }

}
