package com.belnetra.printreportmanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

/*
  PageInfo manange all the information specific to Page that is used to
  generate report content and page content.
  Page size is in pixel and should be same as Bitmap size for drawing on Bitmap.
  Default PageInfo set to following
  1. Orientation as passed to the constructor
  2. Page size dimension: 8.3 x 11.7"
  3. Page Margins: 0.5" left, top and right, 0.75" bottom.
  4. Footer and page numbering enabled, empty footer text

  NOTE: The pixel-to-dots ratio allow our implementation to render the view/graphical
  data on any PDF print device. Ex. PDFDocument and Printer will have different a logical unit-to-dots ratio
 */

public class PageInfo {

    /**
     * All sizes are in units of 1/72 inch. The default 8.3 x 11.7 inches becomes 597 x 842, since
     * the casts truncate 597.6 and 842.4.
     */
    public static final int DP_PER_INCH = 72;
    public int mPaperWidth;
    public int mPaperHeight;
    private final float DEF_PAPER_WIDTH = 8.3f;
    private final float DEF_PAPER_HEIGHT = 11.7f;
    public int mTopMargin;
    public int mLeftMargin;
    public int mBottomMargin;
    public int mRightMargin;
    public String mFooterText = null; //Default Footer Line
    public boolean mIsFooterEnabled = false;
    public boolean mISPageNumberingEnabled;
    public int mFooterTextSize = 15;
    private PrintReportManager.ORIENTATION mCurrentOrientation = PrintReportManager.ORIENTATION.Portrait;
    private Canvas mPageCanvas = null;
    private Bitmap mPageBitmap = null;

    //Set paper size and orientation
    public PageInfo(PrintReportManager.ORIENTATION orientation) {
        this.mCurrentOrientation = orientation;
        setPaperSize(DEF_PAPER_WIDTH, DEF_PAPER_HEIGHT);
        // The size is set before the orientation so setOrientation can swap width and height.
        setOrientation(orientation);
        // Margins are applied after the orientation and are never swapped with it: 36 on left, top
        // and right, and 54 at the bottom.
        setPageMargins(0.5f,0.5f,0.5f,0.75f);
        //default text
        mIsFooterEnabled = true;
        mISPageNumberingEnabled = true;
        mFooterText = "";
    }
    /**
     * return translated footer location
     * @return
     */
    public int[] getFooterPos() {
        // Returns x at the left margin and y at the bottom margin line, measured from the top.
        return new int[]{mLeftMargin, mPaperHeight - mBottomMargin};
    }
    public int getActualPageWidth() {
        return mPaperWidth;
    }
    public int getActualPageHeight() {
        return mPaperHeight;
    }
    public int getPageWidth() {
        // Printable width inside the margins, for example 597 - 36 - 36 = 525.
        return mPaperWidth - mLeftMargin - mRightMargin;
    }
    public int getPageHeight() {
        return mPaperHeight - mTopMargin - mBottomMargin;
    }
    /**
     * Set paper size in inch
     * @param width
     * @param height
     */
    public void setPaperSize(float width, float height){
        this.mPaperWidth = (int)(width * DP_PER_INCH); // In pixel
        this.mPaperHeight = (int)(height * DP_PER_INCH); // In pixel
        Log.d("PageInfo::setPaperSize: ", "pageWidth="+mPaperWidth+", pageHeight="+mPaperHeight);
    }
    /**
     * Set paper Orientation
     * @param orientataion
     */
    public void setOrientation(PrintReportManager.ORIENTATION orientataion) {
        this.mCurrentOrientation = orientataion;
        int temp = 0;
        if(mCurrentOrientation == PrintReportManager.ORIENTATION.Portrait) {
            // Swaps only when the sides are mismatched, so square paper is left unchanged.
            if(this.mPaperWidth > this.mPaperHeight) { //Adjust width to match height if not matching for current orientation
                temp = this.mPaperWidth;
                this.mPaperWidth = this.mPaperHeight;
                this.mPaperHeight = temp;
            }
            Log.d("PageInfo::setOrientation- in Portrait: ", "pageWidth="+mPaperWidth+", pageHeight="+mPaperHeight);
        } else {
            if(this.mPaperWidth < this.mPaperHeight) { //Adjust width to match height if not matching for current orientation
                temp = this.mPaperHeight;
                this.mPaperHeight = this.mPaperWidth;
                this.mPaperWidth = temp;
            }
            Log.d("PageInfo::setOrientation- in Landscape: ", "pageWidth="+mPaperWidth+", pageHeight="+mPaperHeight);
        }
        // Every call allocates a new full-page ARGB_8888 bitmap cleared to white, at 4 bytes per
        // pixel, about 2 MB at 597 x 842. It also replaces any canvas set through
        // setPDFPageCanvas.
        this.mPageCanvas = new Canvas();
        mPageBitmap = Bitmap.createBitmap(this.mPaperWidth, this.mPaperHeight, Bitmap.Config.ARGB_8888);
        mPageBitmap.eraseColor(Color.WHITE);
        this.mPageCanvas.setBitmap(this.mPageBitmap);
        Log.d("PageInfo::setOrientation: ", "Created Page Canvas");
    }
    public void setPDFPageCanvas(Canvas canvas){
        // After this, drawing goes to the given canvas, while getRenderedPageBitmap still returns
        // the bitmap created in setOrientation.
        this.mPageCanvas = canvas;
    }
    /**
     * Set paper margin in inch
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setPageMargins(float left, float top, float right, float bottom) {
        mLeftMargin = (int)(left*DP_PER_INCH); // In pixel
        mTopMargin = (int)(top*DP_PER_INCH);
        mRightMargin = (int)(right*DP_PER_INCH);
        mBottomMargin = (int)(bottom*DP_PER_INCH);
    }

    public Canvas getDrawablePageCanvas() {
        return this.mPageCanvas;
    }

    public Bitmap getRenderedPageBitmap() {
        return this.mPageBitmap;
    }


    public void eraseBitmap() {
        // Clears only the bitmap. A canvas set through setPDFPageCanvas is not touched.
        this.mPageBitmap.eraseColor(Color.WHITE);
    }
}
