package com.belnetra.essentials.printreportmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Class holds information and drawing logic of report column
 * Multiple ReportColumn objects are added to ReportRow object which in turn added to report pages in report printing
 */
public class ReportColumn {
	/**
	 * Defaults: a new column is 150 px wide and 10 px high, with a 4 px margin on every side.
	 */
	private int MIN_COL_WIDTH=150;
	private int MIN_COL_HEIGHT=10;
	private float MIN_COL_MARGIN=4;
	private Paint.FontMetricsInt mFontMetrics;
	public  Context mContext;
	public boolean mPrint2CSVMode;
	public int  mMargin=0;//whitespace around text
	public int mColWidth=0;//col width in unit pixels
	public int mColHeight=0;//col height in unit pixels
	public String mColText="";//text to be printed in column
	public Bitmap mImage=null;//for holding an image
	public ALIGNMENT mAlignment=ALIGNMENT.CENTER;//horizontal alignment of column text content
	public COLTYPE mType=COLTYPE.TEXT;//LINE, TEXT,IMAGE
	public int mContentColor=Color.BLACK;//color of column content=Text or Line
	public float mTextSize=14;
	public int mTextTypeFace=Typeface.NORMAL; //the integer consts, BOLD, ITALIC 
	public boolean mIsColumnBorder=true;//put a border to column for shaping
	public int mColumnBorderThickness=1;
	public int mColumnBorderColor=Color.BLACK;
	public int mLineThickness=2;
	public int mColumnBGColor=Color.WHITE;
	public boolean mFillColumnBG=false;
	public boolean mEnableAntiAlias=true;
	public Typeface mTypeFaceFamily = Typeface.SANS_SERIF;

	public Canvas mCanvas=null;
	
	/**
	 * Text size, typeface, color and stroke width set on this paint by one method stay in effect
	 * for the later calls on this column.
	 */
	private Paint mPaint =PaintObj.getPaintObj();
	private String[] mTextLines=null;//reference to the splitted Text, used multiple times while printing
	
	//Individual border flags for segmented layout of column
	public boolean mLeftBorder = true;
	public boolean mTopBorder = true;
	public boolean mBottomBorder = true;
	public boolean mRightBorder = true;

	public ReportColumn() {
		// assign defaults to properties
		mMargin=(int) MIN_COL_MARGIN;
		// Rounds the text size down to a whole number. The default 14 stays 14.
		mTextSize=(int) mTextSize;
		mColWidth=MIN_COL_WIDTH;
		mColHeight=MIN_COL_HEIGHT;
	}
	
	/**
	 * This generic method checks the width of the column 
	 * and the text width with specified text size and breaks it in to pieces of String Array 
	 * so that the text can be drawn by column by column to fit the column width
	 * @return String[]-Multiple lines
	 */
	public String[] splitTextToFitColumnWidth() 
	{
		// Any exception makes this return null, and calculateColHeight then counts a null result
		// as one line.
		try{
			// A null text gives null. An empty text splits into one empty word, so it gives one
			// line holding a single space.
			if(mColText==null)return null;
			String[] textLines;
			
			ArrayList<String> textLns=new ArrayList<String>();
			
			
			// The usable width is the width minus the margin on both sides. With the defaults, 150
			// - 2*4 = 142 px.
			int  colTextWidthLimit=mColWidth-(2*mMargin);
			
			//step 1:split column text by white space
			String[] strSplitTextByWhiteSpace =mColText.split(" ");
			
			int  txtLength=strSplitTextByWhiteSpace.length;
			
			String strSplittedTextLine="" ;
			
			for(int indx=0;indx<txtLength;indx++)
			{
				// Widths use the paint's current text size and typeface, which calculateColHeight
				// sets before it calls this method.
				int currWordWidth=(int) mPaint.measureText(strSplitTextByWhiteSpace[indx]);
				if(currWordWidth>colTextWidthLimit)//check the length of word greater than column width
				{
				
					// Example: a 300 px word with a 142 px limit gives 300/142 + 1 = 3 pieces.
					int numberOfTines=(currWordWidth/colTextWidthLimit)+1;
					int wholetxtLen=strSplitTextByWhiteSpace[indx].length();
					// Characters per piece are scaled by width. Example: a 20-char, 300 px word
					// with a 142 px limit gives 20*142/300 = 9 chars per piece.
					int currWIdthLimit=(wholetxtLen*colTextWidthLimit)/currWordWidth;
					
					if(strSplittedTextLine!="")
					{
						textLns.add(strSplittedTextLine);
						strSplittedTextLine="";
					}
					int startposnfwholetxtLen=wholetxtLen;
					int startpos=0,endpos=currWIdthLimit;
					// Every piece except the last gets a hyphen and its own line. The last piece
					// stays in the open line so that following words can join it. For the 20-char
					// example the pieces are chars 0-9, 9-18 and 18-20.
					for(int k=0;k<numberOfTines;k++)
					{
						
						String strSplit=strSplitTextByWhiteSpace[indx].substring(startpos, k==numberOfTines-1 ? wholetxtLen : endpos);
						if(k==numberOfTines-1)//If the word is last in the specified word then help the last letters combine to other words
						{
							strSplittedTextLine+=  strSplit+" ";
							break;
						}
						textLns.add(strSplit+"-");
						
						startposnfwholetxtLen -=currWIdthLimit;
						
							
						// Shrinks the final piece to the characters left over, so the last
						// substring ends at the word's length.
						if(startposnfwholetxtLen<currWIdthLimit)
						{
							currWIdthLimit=startposnfwholetxtLen;
						}
						
						startpos=endpos;
						endpos=endpos+currWIdthLimit;
					}
			
				}
				else
				{
					int ntwlimit=((int) mPaint.measureText(strSplittedTextLine));
					int wlimit=((int) mPaint.measureText(strSplitTextByWhiteSpace[indx]));
					// The fit test adds 1 px and is strict: a word that brings the line to exactly
					// the limit starts a new line.
					int wholetaklenToFit=ntwlimit+wlimit+1;
					if(wholetaklenToFit<colTextWidthLimit)
					{
						//Combine the Split text with whitespace
						strSplittedTextLine+=strSplitTextByWhiteSpace[indx]+" ";
					}
					else
					{
						textLns.add(strSplittedTextLine);
						strSplittedTextLine=strSplitTextByWhiteSpace[indx]+" ";;
					}
					
				}
				
				//If its last word then put it in list as it is
				if(indx==txtLength-1)
				textLns.add(strSplittedTextLine);
				
			}
			
			int s= textLns.size();
			if(s>0)
			{
				textLines=new String[s];
				textLines=textLns.toArray(textLines);
				return textLines;
			}
			
			
		}
		catch(Exception ex)
		{
			
		}
		return null;
		
	}
	
	/**
	 * Calculates the column height from the number of text lines (TEXT columns only)
	 * @return int 
	 */
	public int calculateColHeight() {
		// Besides returning the height, this sets the paint's size and typeface, mFontMetrics and
		// mTextLines, and overwrites mColHeight. drawText needs mFontMetrics, so this must run
		// first.
		if(mType == COLTYPE.TEXT)//For determining the col height we must consider all rows coz if the text is big in length,carriage has to be added and rows count increases. 
		{
			mPaint.setTextSize(mTextSize);
			mPaint.setTypeface(Typeface.create(mTypeFaceFamily,mTextTypeFace));
			mFontMetrics=mPaint.getFontMetricsInt();
			
			int colHeight;
			//--Get Row Count--
			mTextLines=splitTextToFitColumnWidth();
			
			int lnCount;
			if(mTextLines!=null)
				lnCount=mTextLines.length;
			else lnCount=1;//For test case where there is no text
			// Each line counts bottom - top plus half the leading. Example: bottom 4, top -16,
			// leading 2 give 21 px per line, so 3 lines give 63.
			colHeight=(mFontMetrics.bottom - mFontMetrics.top +(mFontMetrics.leading/2))*lnCount;
			mColHeight=colHeight;
			return colHeight;
			
		}
		else 
		{
			// LINE and IMAGE columns keep whatever height was assigned to them.
			return mColHeight;
		}
		
	}

	 
	public enum ALIGNMENT
	{
		LEFT,CENTER,RIGHT
	}
	
	public enum COLTYPE
	{
		TEXT,LINE,IMAGE
	}

	/*
	 * Prints the Column Text
	 * If the Column Text length exceeds the Col width then it automatically splits and draws it accordingly
     */
	public void drawText(int xCord, int yCord)
	{	
		// CSV mode writes only the raw text and the delimiter; nothing is drawn. A write failure
		// clears the completed flag.
		if(mPrint2CSVMode){
			try {
				PrintReportManager.mCSVFileWriter.write(quoteCSVText(mColText)+PrintReportManager.mCSVDelimiter);
			} catch (IOException e) {
				PrintReportManager.mblnCSVOutputCompleted = false;
			}			
			return;
		}
		try{
			
			
			mPaint.setAntiAlias(mEnableAntiAlias);
			mPaint.setColor(mContentColor);
			
			//Column Margin
			xCord+=mMargin;
			yCord+=mMargin;
			
			// Moves y from the top of the text box down to the first baseline.
			yCord +=Math.abs(mFontMetrics.ascent);
			
			
			if(mTextLines==null)
				mTextLines=splitTextToFitColumnWidth();
			int lineCount=mTextLines.length;
			// The left operand is read before calculateColHeight overwrites mColHeight, so the
			// offset uses the height the row assigned. Example: row 60, text 21 gives an offset of
			// 19.
			int colHeightDiff=(mColHeight - calculateColHeight())/2;//For Printing the word in center vertically
			for(int i=0;i<lineCount;i++)
			{
				int xCordString=getTextAlignedLeftPos(mTextLines[i],xCord);
				mCanvas.drawText(mTextLines[i], xCordString, yCord+colHeightDiff-2, mPaint);
				// Lines advance by the full leading, while calculateColHeight counts only half of
				// it.
				yCord+=mFontMetrics.bottom - mFontMetrics.top + mFontMetrics.leading;
			}
			
		}
		catch(Exception exp)
		{
			
		}
		
		
		
		
		
	}
	/*
	 * Encloses the text in double quotes, with inner quotes doubled, when it holds the delimiter, a quote or a line break
	 */
	private String quoteCSVText(String text)
	{
		if(text==null) return text;
		String delim=String.valueOf(PrintReportManager.mCSVDelimiter);
		if((!delim.isEmpty() && text.contains(delim)) || text.contains("\"") || text.contains("\n") || text.contains("\r"))
			return "\""+text.replace("\"","\"\"")+"\"";
		return text;
	}
	/*
	 * This method accepts the text and left position of the column as arguments
	 * and returns the X position where the actual text is to be drawn to meet the required alignment style 
	 * @return int xCordString
	 */
	private int getTextAlignedLeftPos(String colText,int colLeftPos)
	{
		
		// Offsets are measured across the usable width (mColWidth less both margins) from the
		// given x. Text wider than that gives a negative offset.
		int width = (int) mPaint.measureText(colText);
		int xCordString=colLeftPos;
		if(mAlignment == ALIGNMENT.CENTER)
			xCordString=colLeftPos+(mColWidth - 2*mMargin - width)/2;
		else if(mAlignment == ALIGNMENT.RIGHT)
			xCordString=colLeftPos+(mColWidth - 2*mMargin - width);
		return xCordString;
	}
	/*
	 * Prints the column border 
	 * Column boarders(right,left,top,bottom) can be set to be drawn 
	 * so that a continuous square 
	 * @param xpos,ypos positional arguments
	 */
	private void drawColumnBorder(int xpos, int ypos) 
	{
		if(mPrint2CSVMode) 
	    	return;
		
	    //--save old--
		float oldStWidth=mPaint.getStrokeWidth();
		mPaint.setStrokeWidth(mColumnBorderThickness);
		int oldColor=mPaint.getColor();
		mPaint.setColor(mColumnBorderColor);
	    //--end--  
		
		//--now draw rectagle--
		if(mTopBorder)
	    	mCanvas.drawLine(xpos, ypos, xpos+mColWidth, ypos, mPaint);
		if(mRightBorder)
			mCanvas.drawLine(xpos+mColWidth, ypos, xpos+mColWidth, ypos+mColHeight, mPaint);
		if(mBottomBorder)
			mCanvas.drawLine(xpos, ypos+mColHeight, xpos+mColWidth, ypos+mColHeight, mPaint);
		if(mLeftBorder)
			mCanvas.drawLine(xpos, ypos, xpos, ypos+mColHeight, mPaint);
		
		//--revert old--
		mPaint.setColor(oldColor);
		mPaint.setStrokeWidth(oldStWidth);
	}
	
	/**
	 * Draws the bitmap specified the Bitmap Object 
	 * @param xpos,ypos
	 */
	public void drawBitmap(int xpos, int ypos) {
		if(mPrint2CSVMode) 
	    	return;
		if(mImage==null)
			return;
		int mImageWidth=mImage.getWidth();
		int mImageheight=mImage.getHeight();
		
		// Centers the image. An image larger than the column gets a negative offset and extends
		// past the column's edges.
		xpos=xpos+(mColWidth-mImageWidth)/2;
		ypos=ypos+(mColHeight-mImageheight)/2;
		mCanvas.drawBitmap(mImage,xpos,ypos,null);
		
	}
	
	/**
	 * Draws Column center line
	 * @param xpos,ypos 
	 */
	public void drawLine(int xpos, int ypos) {
		if(mPrint2CSVMode) 
	    	return;
		//--save old--
		float oldStWidth=mPaint.getStrokeWidth();
		// The color is not restored, so the paint stays at mContentColor after this call.
		mPaint.setStrokeWidth(mLineThickness);
		mPaint.setColor(mContentColor);
		
		
		// Draws at mid-height. The 6 px footer separator is drawn 3 px below y.
		int y=ypos+(mColHeight/2);
		mCanvas.drawLine(xpos,y, xpos+mColWidth,y, mPaint);
		
		//--revert old--
		mPaint.setStrokeWidth(oldStWidth);
	}
	
	public void drawColumn(int xpos, int ypos,Canvas printcanvas) {		
	    
		// A zero-width column draws nothing and, in CSV mode, writes no cell.
		if(mColWidth==0) return ;//check the column size
		
		
		mCanvas=printcanvas;
		// Order matters: background first, then border, then content, so each layer paints over
		// the one before it.
		if(mFillColumnBG) drawColumnBackGround(xpos,ypos);
		
		
		if(mIsColumnBorder) drawColumnBorder(xpos,ypos);
		
	    if(mType == COLTYPE.IMAGE)
	    	drawBitmap(xpos,ypos);
	    else if(mType == COLTYPE.LINE)
	    	drawLine(xpos,ypos);
	    else if(mType == COLTYPE.TEXT)
	    	drawText(xpos,ypos);
	    
	   
	 }
	/*
	 * Draw BackGround for Column
	 */
	public void drawColumnBackGround(int xpos, int ypos)
	{
		if(mPrint2CSVMode) 
	    	return;
		
		//--save original color--
		int tempColor = mPaint.getColor();
		//--change color to the background color--
		mPaint.setColor(mColumnBGColor);
		
		//--draw the rectangle--
		mCanvas.drawRect(xpos, ypos, xpos+mColWidth, ypos+mColHeight, mPaint);
		
		//--revert the color back to original color--
		mPaint.setColor(tempColor);

	}
	/*
	 * Getter/Setter
	 */
	public int getColWidth() 
	{	
		return mColWidth;
	}
	public void setColWidth(int colWidth) 
	{	
		mColWidth=colWidth;
	}
	public int getColHeight() 
	{		
		return mColHeight;
	}
	
	public void setColHeight(int colHeight) 
	{		
		mColHeight=colHeight;
	}
	

	public void setTextSize(float textSize)
	{
		mTextSize=textSize ;
	}
	
	public float getTextSize()
	{
		return mTextSize;
	}

}
