package com.belnetra.essentials.printreportmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belnetra.essentials.printreportmanager.ReportColumn.ALIGNMENT;
import com.belnetra.essentials.printreportmanager.ReportColumn.COLTYPE;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Renders a list of rows from the top-left margin downwards, then the footer, onto the canvas
 * supplied by PageInfo.
 */
public class ReportPage {
	private Context mContext;
	private Canvas mReportPageCanvas;
	private int mPageNumber;
	private ArrayList<ReportRow> mPageRowSet;
	private PageInfo mPageInfo=null;
	private int mPrintYStartPoint; //the y position where printing starts. After printing each ReportRow, its y is increased by ReportRow.Height
	private int mPrintXStartPoint; 
	private int FOOTER_SEPARATOR_HEIGHT=6;//height of line above footer text
	public boolean mPrint2CSVMode=false;
	
	/**
	 * constructer
	 */	
	public ReportPage(Context cntx, PageInfo pageinf) 
	{
		this.mPageRowSet=new ArrayList<ReportRow>();
		this.mContext = cntx;
		this.mReportPageCanvas = null;
		this.mPrintYStartPoint=0;
		this.mPrintXStartPoint=0;
		this.mPageInfo=pageinf;//the report page size and margins are held by this object
		this.mReportPageCanvas= this.mPageInfo.getDrawablePageCanvas();//return the canvas ready to draw with desired margins
		//set the start positions of report page taking margins into account
		mPrintXStartPoint = this.mPageInfo.mLeftMargin;
		mPrintYStartPoint = this.mPageInfo.mTopMargin;		
	}
	/**
	 * sets Table rows information for a page
	 * @param ArrayList<ReportRow>
	 * @return void
	 */
	public void setReportRowSet(ArrayList<ReportRow> reprows) 
	{
		this.mPageRowSet=reprows;			
	}
	/**
	 * prints footer separator line, footer text if footer enabled, Page number if Page numbering enabled
	 * @param void
	 * @return void
	 */	
	private void printFooter() {

		mReportPageCanvas=mPageInfo.getDrawablePageCanvas();//canvas is reset, ready to draw with desired margins
		int[] mFooterRect;
		// Index 0 is x and index 1 is y. y is moved down in place after each footer part is drawn.
		mFooterRect=mPageInfo.getFooterPos();//A single ReportColumn, containing text of footer will constuct the footer
		ReportColumn fcol=new ReportColumn();
		fcol.mPrint2CSVMode = mPrint2CSVMode;
		fcol.mColWidth=mPageInfo.getPageWidth();
		fcol.mIsColumnBorder=false;//no borders drawn around footer rect
		fcol.setTextSize((float)mPageInfo.mFooterTextSize);
		
		if(mPageInfo.mIsFooterEnabled)
		{							
			//print footer text and footer separator line
			fcol.mColHeight=FOOTER_SEPARATOR_HEIGHT;
			fcol.mType =COLTYPE.LINE;
			fcol.drawColumn(mFooterRect[0],mFooterRect[1],mReportPageCanvas);
			mFooterRect[1]+=FOOTER_SEPARATOR_HEIGHT;			

			fcol.mColText=mPageInfo.mFooterText;
			fcol.mType =COLTYPE.TEXT;
			// calculateColHeight also stores the height in mColHeight.
			fcol.mColHeight=fcol.calculateColHeight();		
			fcol.drawColumn(mFooterRect[0],mFooterRect[1],mReportPageCanvas);
			mFooterRect[1]+=fcol.mColHeight;						
		}
		if(mPageInfo.mISPageNumberingEnabled)
		{			 				
			//print footer page no of the form "Page 1/5"
			fcol.mType =COLTYPE.TEXT;
			// The total comes from PrintReportManager.mTotlaPages and must be set before
			// rendering. Example: "Page 2/5".
			fcol.mColText=String.format("Page %d/%d", mPageNumber, PrintReportManager.mTotlaPages);
			fcol.mColHeight=fcol.calculateColHeight();
			fcol.mAlignment=ALIGNMENT.CENTER;
			fcol.drawColumn(mFooterRect[0],mFooterRect[1],mReportPageCanvas);
		}


	}
	private void printRowSet()
	{		
		// Erasing and resetting the positions lets a second render start again at the top instead
		// of continuing below the earlier rows.
		mPageInfo.eraseBitmap();//clears old content and prints new
		mReportPageCanvas = mPageInfo.getDrawablePageCanvas();
		resetPageXYPositions();//curr Y and X co-ordinates are set to start points
		ReportRow currRow;
		int maxRowNo=mPageRowSet.size();
		for(int currno=0; currno<maxRowNo; currno++)
		{
			currRow=mPageRowSet.get(currno);
			printColumnsInRow(currRow);				
		}

	}
	/**
	 * prints  with columns objects within the ReportRow at specified position of report page
	 * @param reporow
	 * @return void
	 */	
	private void printColumnsInRow(ReportRow reporow) 
	{
		mReportPageCanvas = mPageInfo.getDrawablePageCanvas();
		int currxPos=mPrintXStartPoint;//current printing x position of the next column
		ArrayList<ReportColumn> columns=reporow.getColumns();
		int maxcolno=columns.size();
		for(int currno=0; currno<maxcolno; currno++)
		{			
			 //A ReportColumn object contains information on how to print itself
			
			 columns.get(currno).mColHeight = reporow.getRowHeight();//column height is set to row height
			 columns.get(currno).drawColumn(currxPos,mPrintYStartPoint,mReportPageCanvas);
			 // Columns sit edge to edge; x advances by exactly each column's width.
			 currxPos+=columns.get(currno).mColWidth;
		}
		// In CSV mode each row ends with CRLF after its cells.
		if(mPrint2CSVMode){
			try {
				PrintReportManager.mCSVFileWriter.write("\r\n");
			} catch (IOException e) {
				PrintReportManager.mblnCSVOutputCompleted = false;
			}
		}
		//prepare for next row by increasing start y by current row height
		mPrintYStartPoint+= reporow.getRowHeight();
	}
	/**
	 * Resets current X & Y print positions to the left and top margins of the report page.
	 */
	private void resetPageXYPositions()
	{
		//set X start to the left margin
		mPrintXStartPoint=mPageInfo.mLeftMargin;
		//set Y start to the top margin
		mPrintYStartPoint=mPageInfo.mTopMargin;
	}
	/**
	 * prints the report rows and footer and returns stored page bitmap.
	 * @return Bitmap
	 */		
	public Bitmap getPageBitmap() 
	{
		// Rows are drawn first, then the footer over them.
		printRowSet();//prints the rows in position required for drawing from beginning of canvas

		printFooter();//prints the footer with separator, footer text and page no
		    
		return mPageInfo.getRenderedPageBitmap();
	}
	/**
	 * sets current page number
	 * @param pageno
	 * @return void
	 */	
	public void setPageNumber(int pageno) 
	{
		this.mPageNumber=pageno;
		
	}	

	/**
	 * used for painting report to the PDF print canvas
	 * @param printcanvas
	 */
	public void draw2PrintPDFCanvas(Canvas printcanvas) 
	{
		//set the print canvas into this pageinfo object
		mPageInfo.setPDFPageCanvas(printcanvas);		
		// Same order as getPageBitmap, but drawn on the supplied PDF canvas.
		printRowSet();		
		printFooter();
	}
}
