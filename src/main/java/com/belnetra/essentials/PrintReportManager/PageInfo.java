/*
 * Holds the page geometry in points at 72 per inch (paper size, margins and orientation) and owns
 * the bitmap-backed Canvas that pages are drawn onto. The constructor sets A4 size and applies the
 * orientation, which swaps width and height as needed and allocates a white ARGB_8888 bitmap of
 * the paper size. It then sets default margins and turns on the footer and page numbering.
 * setPaperSize does not touch the bitmap, so a size change needs a following setOrientation to
 * resize the canvas.
 */
package com.belnetra.essentials.printreportmanager;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.belnetra.essentials.printreportmanager.PrintReportManager.ORIENTATION;

public class PageInfo{
	
	public static final int DP_PER_INCH = 72;				//standard (PDF specified) resolution
	
	/**
	 * 8.3 by 11.7 inches truncate to 597 by 842 points.
	 */
	private final float   DEF_PAPER_WIDTH = 8.3f;		//A4 Paper 
	private final float   DEF_PAPER_HEIGHT = 11.7f;
	
	public int    mLeftMargin = 0;				
	public int    mTopMargin = 0;
	public int    mRightMargin = 0;
	public int    mBottomMargin = 0;
	
	public int    mPaperWidth 	= 0; 
	public int    mPaperHeight 	= 0;

	//Page Footers
	public String				   	mFooterText = null;
	public boolean                  mIsFooterImageEnabled = false;
	public Bitmap					mBmpFooterImage = null;
	public boolean					mIsFooterEnabled = false;
	public int						mFooterTextSize = 15;
	
	public boolean 		mISPageNumberingEnabled;
	
	//page graphics object
	private Canvas   			mPageCanvas = null;
	private Bitmap   			mPageBitmap = null;
	
	private ORIENTATION mCurrentOrientation = ORIENTATION.Portrait;
	
	public PageInfo(ORIENTATION orientation){
		mCurrentOrientation = orientation;
		setPaperSize(DEF_PAPER_WIDTH, DEF_PAPER_HEIGHT);
		
		setOrientation(mCurrentOrientation); //set default orientation
		
		// Half an inch on three sides and three quarters at the bottom give margins of 36, 36, 36
		// and 54 points.
		setPageMargins(0.5f, 0.5f, 0.5f, 0.75f);
		 //default enable settings 
		mIsFooterEnabled = true;
		mISPageNumberingEnabled = true;
		mFooterText = "";
	}
	
	public int[] getFooterPos(){
		// Footer anchor at the left margin and the bottom edge of the printable area, {36, 788}
		// for the default portrait page.
		int[] pos = {mLeftMargin, mPaperHeight - mBottomMargin};
		return pos;
	}
	
	//returns full paper width
	public int  getActualPageWidth(){
	    return mPaperWidth;
	}

	//returns full paper height
	public int  getActualPageHeight(){
		return mPaperHeight;
	}	
	
	//returns page width available for the report printing
	public int getPageWidth(){
			return mPaperWidth - mLeftMargin - mRightMargin;
	}
	
	//returns page height available for the report printing
	public int getPageHeight(){
			return mPaperHeight - mTopMargin - mBottomMargin;
	}
	
	
	/************************************************************************
	 * setPaperSize
	 * 
	 * Set paper size
	 * 
	 * @param paperWidth - page width of the printer paper
	 * @param paperHeight - page height of the printer paper
	 * 
	 ***********************************************************************/
	public void  setPaperSize(float paperWidth, float paperHeight)
	{
		// The cast truncates fractional points: 8.3 × 72 = 597.6 becomes 597.
		mPaperWidth  = (int)(DP_PER_INCH * paperWidth);
		mPaperHeight = (int)(DP_PER_INCH * paperHeight);

		Log.d("PageInfo::setPaperSize: ", "pageWidth=" + mPaperWidth + ", pageHeight=" + mPaperHeight);
	}


	/************************************************************************
	 * setOrientation
	 * 
	 * Set paper orientation
	 * 
	 * @param Orientation
	 *            -
	 *            It can be Portrait or Landscape
	 ***********************************************************************/

	public void setOrientation(ORIENTATION Orientation) {
		mCurrentOrientation = Orientation;
		// Portrait keeps width no greater than height and landscape keeps it no smaller, swapping
		// only when needed, so repeating the same orientation leaves the size unchanged.
		if (Orientation == ORIENTATION.Portrait) {
			if(mPaperWidth > mPaperHeight)
			{
				int temp  = mPaperHeight;
				mPaperHeight = mPaperWidth;
				mPaperWidth = temp;				
			}
			Log.d("PageInfo::setOrientation- in Portrait: ", "pageWidth=" + mPaperWidth + ", pageHeight=" + mPaperHeight);
		} 
		else 
		{
			if(mPaperWidth < mPaperHeight)
			{
				int temp  = mPaperHeight;
				mPaperHeight = mPaperWidth;
				mPaperWidth = temp;				
			}
			Log.d("PageInfo::setOrientation- in Landscape: ", "pageWidth=" + mPaperWidth + ", pageHeight=" + mPaperHeight);
		}
		
		//Create drawable graphic object for the page
		mPageCanvas = new Canvas();
		mPageBitmap = Bitmap.createBitmap(mPaperWidth, mPaperHeight, Config.ARGB_8888);
		mPageBitmap.eraseColor(Color.WHITE);		
		mPageCanvas.setBitmap(mPageBitmap);
		
		Log.d("PageInfo::setOrientation: ", "Created Page Canvas");
		
	}
	
	/**
	 * After this, getDrawablePageCanvas returns the given canvas, while getRenderedPageBitmap
	 * still returns the bitmap made by setOrientation.
	 */
	public void setPDFPageCanvas(Canvas pageCanvas){
		mPageCanvas = pageCanvas;
	}
		
	
	public void setPageMargins(float left, float top, float right, float bottom)
	{
		// Truncated like the paper size: 0.75 × 72 = 54.
		mLeftMargin = (int)(left * DP_PER_INCH);
		mTopMargin	= (int)(top  * DP_PER_INCH);
		mRightMargin = (int)(right * DP_PER_INCH);
		mBottomMargin = (int)(bottom* DP_PER_INCH);
	}
	
	public Canvas getDrawablePageCanvas(){		
		return mPageCanvas;
	}
	
	public Bitmap getRenderedPageBitmap(){
		return mPageBitmap;
	}	
	
	/**
	 * Clears the page bitmap to white so it can be drawn again.
	 */
	public void eraseBitmap(){
		mPageBitmap.eraseColor(Color.WHITE);
	}
}
