package com.belnetra.essentials.printreportmanager;

import android.content.Context;

import java.util.ArrayList;

//Class represents a ReportRow oof the ReportTable
//contains ReportCols which represents the column width and align
public class ReportRow 
{
	private Context mContext;
	private ArrayList<ReportColumn> mArraCols;
	private int mRowHeight;
	public int mTableColumnIndex=-1;
	public boolean mPrint2CSVMode=false;
	public ReportRow(Context ctx) 
	{
		mArraCols = new ArrayList<ReportColumn>();	
		mRowHeight=0;
		mContext=ctx;
	}
	/**
	 * Adds ReportColumn to ArrayList
	 * @param columnobj
	 * @return void
	 */
	public void addCols(ReportColumn columnobj) 
	{
		columnobj.mContext=mContext;		
		// calculateColHeight also sets the column's font metrics, which drawText needs later.
		int currColHeight=columnobj.calculateColHeight();//get height of this column when placed into row
		
		//so that all cols have same height as longest col
		mArraCols.add(columnobj);//add to end of list		
		// The row height is the tallest column seen so far. Example: columns of 21 and 63 px both
		// become 63.
		if(currColHeight>mRowHeight)//if current col Height exceeds current row height
		{
			mRowHeight=currColHeight;//raise the row height			
		}
		//now update all cols with new row Height
		int maxColCnt=mArraCols.size();
		for(int i=0;i<maxColCnt;i++)
		{
			
			mArraCols.get(i).mColHeight=mRowHeight;
		}
	}
	public int getRowHeight() 
	{
		
		return mRowHeight;
	}

	/**
	 * Calculates the total Width of the Row by summing each col width added in the Rows
	 * @return int
	 */
	public int getRowWidth() 
	{
		int rowSize = 0;
		int cnt=mArraCols.size();
		for(int i=0;i<cnt;i++)
		{
			rowSize+=mArraCols.get(i).mColWidth;
		}
		return  rowSize;
	}
	public ArrayList<ReportColumn> getColumns() 
	{		
		return this.mArraCols;
	}
	
	//Clear the cells
	public void clear()
	{
		// mRowHeight is kept, so columns added afterwards are stretched to at least the previous
		// height.
		mArraCols.clear();
	}
	

}
