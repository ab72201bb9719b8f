/*
 * Lays one block of report rows onto pages. Rows are accepted top to bottom while they fit between
 * the top and bottom margins, and rows wider than the printable width are then split by column
 * across several horizontal pages. Callers add rows with addReportRow until it returns false, then
 * call makePageRowSets, which counts the pages needed and gives every page one row slice per
 * accepted row. Last, createReportPages wraps each slice list in a ReportPage, numbered from the
 * static counter in PrintReportManager, so numbering runs on across containers. In CSV mode rows
 * are never split and exactly one page is produced.
 */
package com.belnetra.essentials.printreportmanager;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

public class PageContainer {

	private Context mContext;
	private PageInfo mPageInfo =  null;
	
	/**
	 * Vertical cursor: it starts at the top margin and moves down by each accepted row's height,
	 * while the X points stay fixed. With the default A4 portrait PageInfo (597 by 842, margins
	 * 36, 36, 36 and 54), Y runs from 36 to 788 and X from 36 to 561, a printable width of 525.
	 */
	private int mPrintYStartPoint = 0;
	private int mPrintYEndPoint = 0;
	private int mPrintXStartPoint = 0;
	private int mPrintXEndPoint = 0;
	
	/**
	 * Set this before makePageRowSets: it forces a single page, skips splitting and is copied onto
	 * every page and placeholder row.
	 */
	public boolean mPrint2CSVMode = false;
	
	/**
	 * Rows accepted by addReportRow, in the order they were added.
	 */
	private ArrayList<ReportRow> mPageContainerRows = null;
	
	/**
	 * One list per horizontal page, each holding one slice per accepted row in the same order.
	 */
	private ArrayList<ArrayList<ReportRow>> mPageContents = null;
	private ArrayList<ReportPage> mReportPages = null;
	
	private int mPageCount = 0;
	
	public PageContainer(Context context, PageInfo pageInfo){
		
		mPageContainerRows = new ArrayList<ReportRow>();
		mPageContents = new ArrayList<ArrayList<ReportRow>>();
		mReportPages = new ArrayList<ReportPage>();
				
		mContext = context;
		mPageInfo = pageInfo;
		
		calculatePageDimensions();
			    
		mPageCount = 0;
	}
	
	private void calculatePageDimensions() {
		mPrintYStartPoint 	= 	mPageInfo.mTopMargin;
		mPrintYEndPoint   	= 	mPageInfo.mPaperHeight - mPageInfo.mBottomMargin;
		mPrintXStartPoint 	= 	mPageInfo.mLeftMargin;
		mPrintXEndPoint		= 	mPageInfo.mPaperWidth - mPageInfo.mRightMargin;
	}
	
	/**
	 * Accepts the row only if its bottom stays within the bottom margin, and a row ending exactly
	 * at the limit fits. Example: cursor 780, limit 788, row height 20 gives 800, so the row is
	 * refused and the cursor stays where it was.
	 */
	public boolean addReportRow(ReportRow row){
		
		if((mPrintYStartPoint + row.getRowHeight()) > mPrintYEndPoint ){
			return false;			
		}
		else{
			mPageContainerRows.add(row);
			mPrintYStartPoint += row.getRowHeight();
			return true;			
	    }		
	}	
	
	/**
	 * Must run after makePageRowSets, since it reads mPageCount and mPageContents; each call
	 * appends the pages again and advances the shared page counter.
	 */
	void createReportPages(){
		int pageCnt = mPageCount;
		ReportPage reportPage = null;
		for(int index = 0; index < pageCnt; index++){
			reportPage = new ReportPage(mContext, mPageInfo);
			reportPage.mPrint2CSVMode = mPrint2CSVMode;
			reportPage.setReportRowSet(mPageContents.get(index));
			reportPage.setPageNumber(PrintReportManager.mCurrentPageNumber);
			PrintReportManager.mCurrentPageNumber++;
			mReportPages.add(reportPage);			
		}
	}
	
	/**
	 * Returns the index of the first row with the strictly largest width, or 0 when there are no
	 * rows or every width is zero.
	 */
	private int getMaxWidthRowIndex(){
		int rowLength = mPageContainerRows.size();
		int maxRowIndex = 0;
		int maxRowWidth = 0;
		int rowWidth = 0;
		for(int rowIndex = 0; rowIndex < rowLength; rowIndex++){
			rowWidth = mPageContainerRows.get(rowIndex).getRowWidth();
			if(rowWidth > maxRowWidth){
				maxRowWidth = rowWidth;
				maxRowIndex = rowIndex;
			}			
		}
		return maxRowIndex;
	}
	
	/**
	 * Every row is measured and the one needing the most pages decides how many pages there are. Columns are added until the width
	 * passes the printable width, and then a new page starts. If the row has a table column, its
	 * width is counted first on every new page. Example: printable width 525 and columns 300, 300,
	 * 300 with no table column give 3 pages.
	 */
	private void calculateRequiredPageCount(){
		
		if(mPrint2CSVMode)
		{
			mPageCount = 1;
			return;
		}
		
		int colWidth = 0;
		int maxWidthRowIndex = getMaxWidthRowIndex();
		int pageWidth = mPrintXEndPoint - mPrintXStartPoint;
		int colCounter = 0;
		int cntCols = 0;
		ReportRow reportRow  = mPageContainerRows.get(maxWidthRowIndex);
		ReportColumn repCol = null;
		cntCols = reportRow.getColumns().size() - 1;
		
		
		int maxPage = 1;
		int pageStart = 0;
		for(int rowIndex = 0; rowIndex < mPageContainerRows.size(); rowIndex++){
		reportRow = mPageContainerRows.get(rowIndex);
		cntCols = reportRow.getColumns().size() - 1;
		colCounter = 0;
		colWidth = 0;
		pageStart = 0;
		int cntPage = 1;
		// When a page break is taken the column index is not advanced, so the same column is
		// retried on the new page after the repeated table column.
		while (colCounter <= cntCols) {
			
			repCol = reportRow.getColumns().get(colCounter);
			colWidth += repCol.mColWidth;
			// A column that does not fit even on an otherwise empty page is placed there alone.
						
			if(colWidth > pageWidth && colWidth - repCol.mColWidth > pageStart){
				cntPage++;
				
				// Example: printable width 525, table column 0 of width 100, columns 100, 200,
				// 300, 300. The third column breaks to page 2, which starts at 100 and reaches
				// 400; the fourth then breaks to page 3, giving 3 pages.
				if( reportRow.mTableColumnIndex != -1 ){					
					colWidth = reportRow.getColumns().get(reportRow.mTableColumnIndex).mColWidth;
					
				}	
				else{
					colWidth = 0;				
				}		
				pageStart = colWidth;
			}
			else{			
				colCounter++;
			}				
		}
		
		// The row that needs the most pages sets the count for the whole container, so narrower
		// rows leave the later pages with only placeholders.
		if(cntPage > maxPage){
			maxPage = cntPage;
		}
		}
		
		mPageCount = maxPage;
	}
	
	/**
	 * Each row is split into exactly mPageCount slices and slice p goes to page p, so every page
	 * gets one entry per accepted row, in order, and the rows line up across the horizontal pages.
	 */
	public void makePageRowSets(){
		
		calculateRequiredPageCount();
		
		int pageCount = mPageCount;
		
		for(int rsetCount = 0; rsetCount < pageCount; rsetCount++){
			mPageContents.add(new ArrayList<ReportRow>());
		}
		
		int rowCount = mPageContainerRows.size();
		ReportRow reportRow = null;
		ReportRow[] newRows = null;  
		for(int rowCounter = 0; rowCounter < rowCount; rowCounter++){
			reportRow = mPageContainerRows.get(rowCounter);			
			newRows = splitReportRow(reportRow); 
			
			for(int pageCounter = 0; pageCounter < pageCount; pageCounter++){
				ArrayList<ReportRow> rowSet = mPageContents.get(pageCounter);
				rowSet.add(newRows[pageCounter]);
			}
		}
	}
	
    //split report row into cols of max page capacity
	private ReportRow[] splitReportRow(ReportRow row){
			
			// The break rules below must match calculateRequiredPageCount; otherwise rowCounter
			// can pass mPageCount and index past the end of newRows.
			int rheight = row.getRowHeight();
			ReportRow[] newRows = new ReportRow[mPageCount];
			
			// Every slice starts as a placeholder, and split columns are appended after its
			// zero-width column.
			for(int i = 0; i < mPageCount; i++){
				 newRows[i] = createEmptyRow(rheight);  
			}	
			
			int cntCols = 0;
			int maxWidth = mPrintXEndPoint - mPrintXStartPoint;
			int colWidth = 0, lastColWidth = 0;
			int colCounter = 0;
			int rowCounter = 0;
			ReportColumn repCol = null;
			
			cntCols = row.getColumns().size() - 1;
					
			//fill the newRows[] ReportRow objects
						
			if(row.getRowWidth() > maxWidth && !mPrint2CSVMode){
				 
				while (colCounter <= cntCols) {
					
					repCol = row.getColumns().get(colCounter);	
					lastColWidth = repCol.mColWidth;
					lastColWidth += colWidth;
					
					// The first page takes columns until the next one would overflow, but always
					// takes at least one, and it gets no repeated table column.
					if(lastColWidth > maxWidth && colWidth > 0){
						break;   //break when maxwidth is reached				
					}
					else{
						newRows[rowCounter].addCols(row.getColumns().get(colCounter));			
						colWidth = lastColWidth;
						colCounter++; //increment for another col; next repCol object				
					}
								
				}        
			    //start new page and continue adding cols 
				colWidth = 0;
				rowCounter++;
				
				while(colCounter <= cntCols){
																			
					// Each following page first repeats the row's table column, if it has one, and
					// its width counts toward that page.
					if(row.mTableColumnIndex != -1){
						repCol = row.getColumns().get(row.mTableColumnIndex);	
						colWidth = repCol.mColWidth;
	                    newRows[rowCounter].addCols(row.getColumns().get(row.mTableColumnIndex));
					}
					else{
						colWidth = 0;
					}
										
					int pageStart = colWidth;
                    while(colCounter <= cntCols){					
						repCol = row.getColumns().get(colCounter);					
						colWidth = colWidth + repCol.mColWidth;
						
						// Same rule as the page count: a column too wide for the space left after
						// the repeated column still goes onto the page alone.
						if(colWidth > maxWidth && colWidth - repCol.mColWidth > pageStart){
							break;
						}
						else{
							newRows[rowCounter].addCols(row.getColumns().get(colCounter));
							colCounter++;				
						}		
					}
						
					colWidth = 0;
					rowCounter++;	
				}
				
				return newRows;
			}
			else{
				//split not required 
				newRows[0] = row;
				return newRows;
			}	
		}
    
	/**
	 * Builds a placeholder row with one zero-width white LINE column at the given height, so a
	 * page where this row has no columns still reserves its height.
	 */
	private ReportRow createEmptyRow(int colHeight) {

		ReportColumn reportColumn = new ReportColumn();	
		reportColumn.mPrint2CSVMode= mPrint2CSVMode;
		reportColumn.mColHeight = colHeight;	
		reportColumn.mIsColumnBorder = false;
		reportColumn.mType = ReportColumn.COLTYPE.LINE;		
		reportColumn.mColWidth = 0;
		reportColumn.mContentColor = Color.WHITE;		
				
		ReportRow row = new ReportRow(mContext);
		row.mPrint2CSVMode = mPrint2CSVMode;
		row.addCols(reportColumn);	
		
		return row;
	}	
	
	public int getReportPagesCount(){
		return mPageCount;
	}
	
	/**
	 * Returns null for any index past the built pages, including every call made before
	 * createReportPages.
	 */
	public ReportPage getReportPage(int pageNo){
		if(pageNo < mReportPages.size()){
			return mReportPages.get(pageNo);
		}
		else{
			return null;
		}
	}

	public int getRemainingPageHeight()
	{
		return mPageInfo.getPageHeight() - mPrintYStartPoint;
	}

}
