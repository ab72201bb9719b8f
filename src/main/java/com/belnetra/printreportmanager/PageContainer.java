package com.belnetra.printreportmanager;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/**
 *
 * The class <PageContainer> is responsible to calculate the page contents and to create pages
 * with the page specification information as provided by PageInfo object.
 *
 * It can create one or more pages of specified specification on each call to createReportPages
 * It chunks the report as per page information width and height.
 *
 */
public class PageContainer {

    private Context mContext;
    //parent ReportTemplate data
    private PageInfo mPageInfo = null;

    private int mPrintYStartPoint = 0;
    private int mPrintYEndPoint = 0;

    private int mPrintXStartPoint = 0;
    private int mPrintXEndPoint = 0;

    public  boolean mPrint2CSVMode = false; //to generate table data for CSV report generation

    //This has to have ReportRowSet for One Page Only!!!!
    private ArrayList<ReportRow> mPageContainerRows = new ArrayList<ReportRow>();
    private ArrayList<ArrayList<ReportRow>> mPageContents = new ArrayList<ArrayList<ReportRow>>();

    private ArrayList<ReportPage> mReportPages = new ArrayList<ReportPage>();

    private int mPageCount = 0;

    public PageContainer(Context c, PageInfo pageInfo) {
        mContext = c;
        //parent ReportTemplate data
        mPageInfo = pageInfo;
        // Margins are converted to print bounds once, here, so later changes to mPageInfo margins
        // do not affect this container.
        this.calculatePageDimensions();
    }

    private void calculatePageDimensions() {
        mPrintYStartPoint = mPageInfo.mTopMargin;
        mPrintYEndPoint   = mPageInfo.mPaperHeight - mPageInfo.mBottomMargin;
        mPrintXStartPoint = mPageInfo.mLeftMargin;
        mPrintXEndPoint   = mPageInfo.mPaperWidth - mPageInfo.mRightMargin;
    }

    /***********************************************************************************************
     *                        Public Methods
     **********************************************************************************************/
    //Add ReportRow to current page container, return false if its height goes beyond current page heigth
    public boolean addReportRow(ReportRow row) {

        // A row that would cross the bottom margin is rejected and nothing changes, so the caller
        // must start a new container for it. A row ending exactly on the bottom margin is
        // accepted.
        if(mPrintYStartPoint + row.getRowHeight() > mPrintYEndPoint) {
            return false;
        } else {
            mPageContainerRows.add(row);
            mPrintYStartPoint += row.getRowHeight(); //Update y pointer for the next row
            return true;
        }
    }

    //This method must be called after PageRowSets created for all Report Page
    //pageCount is required to create ReportPage
    void createReportPages() {
        ReportPage reportPage;
        // mPageCount stays 0 until makePageRowSets has run, so calling this earlier creates no
        // pages.
        for(int page = 0; page < mPageCount; page++) {
            reportPage = new ReportPage(mContext, mPageInfo);
            reportPage.mPrint2CSVMode = this.mPrint2CSVMode;
            reportPage.setReportRowSet(mPageContents.get(page));
            // Page numbers come from a static counter on PrintReportManager, so numbering carries
            // on across containers.
            reportPage.setPageNumber(PrintReportManager.mCurrentPageNumber);
            PrintReportManager.mCurrentPageNumber++;
            mReportPages.add(reportPage);
        }
    }

    //Find a row with maximum width(assuming a Table row) to determine the number of pages required to print the report
    //This is required if print report page width goes beyond printing page width
    private int getMaxWidthRowIndex() {
        // Ties keep the first widest row. With no rows this returns 0, and
        // calculateRequiredPageCount then needs at least one row to read.
        int maxWidthRowIndex = 0;
        int maxRowWidth = 0;
        int size = mPageContainerRows.size();
        ReportRow row;
        //find the row with max width, assume this is the main table with header
        for(int i = 0; i < size; i++ ) {
            row = mPageContainerRows.get(i);
            int rowWidth = row.getRowWidth();
            if(rowWidth > maxRowWidth) {
                maxRowWidth = rowWidth;
                maxWidthRowIndex = i;
            }
        }
        return maxWidthRowIndex;
    }
    //Based on PageInfo.width and PageInfo.height determine the number of pages to create to print PageContainer Content
    private void calculateRequiredPageCount() {

        // CSV output is never split across pages by width.
        if (mPrint2CSVMode) {
            mPageCount = 1;
            return;
        }

        int page = 1; // atleast one page. Note: if zero report is not printed
        int maxRowWidth = 0, colCount, col;
        ReportRow row;


        int maxWidthRowIndex = getMaxWidthRowIndex();

        int printPageWidth = mPrintXEndPoint - mPrintXStartPoint;

        row = this.mPageContainerRows.get(maxWidthRowIndex);
        colCount = row.getColumns().size() - 1; //split table as per table page specs
        col = 0;
        boolean freshPage = false;
        // col only advances when a column fits or is the first on a new page, so a column that
        // overflows is tried again on the
        // new page. Example: a page width of 500, columns of 200, 200 and 200, and the table
        // column at index 0. The total reaches 600 at col 2, so page becomes 2 and the total
        // resets to 200. Adding col 2 again gives 400, which fits, so 2 pages.
        while(col <= colCount) {
            maxRowWidth += ((ReportColumn) row.getColumns().get(col)).mColWidth;
            if(maxRowWidth > printPageWidth && !freshPage) {
                page++;
                freshPage = true;
                //Add Tablecolumn to every page; the overflowing column is counted again on the new page
                if(row.mTableColumnIndex != -1) {
                    // The table column's width is charged on every extra page, matching
                    // splitReportRow, which repeats that column.
                    maxRowWidth = ((ReportColumn) row.getColumns().get(row.mTableColumnIndex)).mColWidth;
                } else {
                    maxRowWidth = 0;
                }
            } else {
                col++;
                freshPage = false;
            }
        }
        mPageCount = page;



    }

    //- Divide page drawable area into number of pages required
    public void makePageRowSets() {

        // The page count must be known first, because both the list sizes below and the array in
        // splitReportRow depend on it.
        calculateRequiredPageCount();

        //Create numbers of ReportPageSets for each page
        for(int page = 0; page < mPageCount; page++) {
            mPageContents.add(new ArrayList<ReportRow>());
        }
        ReportRow r;
        int rowCount = mPageContainerRows.size();
        ReportRow[] subRow;
        //get there Page Rows
        for(int rNum = 0; rNum < rowCount; rNum++) {
            r = mPageContainerRows.get(rNum);
            subRow = this.splitReportRow(r);
            for(int page = 0; page < mPageCount; page++){
                // Every page receives one entry per source row, so row i sits at the same height
                // on every page.
                mPageContents.get(page).add(subRow[page]);
            }
        }
    }

    //Split ReportRow into number of individual row as per page specification.
    private ReportRow[] splitReportRow(ReportRow row) {
        int rowHeight = row.getRowHeight();
        ReportRow[] rows = new ReportRow[mPageCount];
        for( int i = 0; i < mPageCount; i++) {
            // Each slot starts with a blank filler column of the row's height, so pages that get
            // no content from this row still keep the vertical spacing.
            rows[i] = createEmptyRow(rowHeight);
        }
        int printPageWidth = mPrintXEndPoint - mPrintXStartPoint;
        ReportColumn col;
        int colCount = row.getColumns().size() - 1;
        if(!mPrint2CSVMode && row.getRowWidth() > printPageWidth) {
            int accWidth = 0;
            int mainCol = 0;
            for(; mainCol <= colCount; mainCol++) {
                col = (ReportColumn) row.getColumns().get(mainCol);
                accWidth += col.mColWidth;
                // The first page takes columns from index 0 without a repeated table column.
                if(accWidth > printPageWidth) {//Set for first Page
                    break;
                } else {
                  rows[0].addCols(col);
                }
            }
            int pageNum = 0;
            int widthWithTableColumn = 0;
            // Each following page starts with the table column, then continues from mainCol.
            do {
                pageNum++; //increase page for sub page
                widthWithTableColumn = 0; //For Table column
                if(row.mTableColumnIndex != -1) {
                    ReportColumn tCol = (ReportColumn) row.getColumns().get(row.mTableColumnIndex);
                    widthWithTableColumn = tCol.mColWidth;
                    rows[pageNum].addCols(tCol);//Add Table Col for each sub page
                }
                accWidth = widthWithTableColumn;
                int pageStartCol = mainCol;
                //mainCol resumes where the previous page stopped
                for(; mainCol <= colCount; mainCol++) {
                    col = (ReportColumn) row.getColumns().get(mainCol);
                    accWidth += col.mColWidth;
                    // The break leaves mainCol on the column that did not fit, so the next page
                    // begins with it.
                    if(accWidth > printPageWidth && mainCol > pageStartCol) {//Set for current sub page
                        break;
                    } else {
                        rows[pageNum].addCols(col);
                    }
                }
            } while(mainCol <= colCount);
        } else {
            // A row that fits replaces the filler on page 0. The other pages keep only blank
            // filler.
            rows[0] = row;
        }

        return rows;
    }
    private ReportRow createEmptyRow(int colHeight) {
        ReportColumn c = new ReportColumn();
        c.mPrint2CSVMode = this.mPrint2CSVMode;
        c.mColHeight = colHeight;
        c.mIsColumnBorder = false;
        c.mType = ReportColumn.COLTYPE.LINE;
        c.mColWidth = 0;
        c.mContentColor = Color.WHITE;
        ReportRow row = new ReportRow(mContext);
        row.mPrint2CSVMode = this.mPrint2CSVMode;
        row.addCols(c);
        return row;
    }
    /***********************************************************************************************
     * Getter and Setter Functions
     **********************************************************************************************/
    public int getReportPagesCount(){
        return this.mPageCount;
    }
    public ReportPage getReportPage(int pageNo) {
        // Returns null past the last created page. A negative index is not guarded.
        if(pageNo < mReportPages.size()) {
            return mReportPages.get(pageNo);
        } else {
            return null;
        }

    }

    public int getRemainingPageHeight() {
        return this.mPageInfo.getPageHeight() - this.mPrintYStartPoint;
    }


}
