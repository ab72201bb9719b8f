/*
 * A custom View that draws one numbered circle per dot in a centred row, highlights the active
 * index, and turns touches into dot selections for an IDotChangeListener. onDraw computes the dot
 * size and the top-left origin of the row, and onTouchEvent reuses these for hit testing. Until
 * the first draw the dot size is 0, so no touch selects anything. addDot and removeDot change the
 * count and resize the view's width to mDotDimen per dot.
 */
package com.belnetra.essentials;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DotNavigationBar extends View 
{
	private int mDotCount = 0;
	private int mDotTextColor;
	private int mActiveDotTextColor;
	private int mDotColor;
	private int mDotSize;
	private int mCurrentWidth;
	private int mDotDimen;
	private int mDotBorderWidth;
	private int mActiveDotIndex = 0;
	private int mDotBorderColor;
	private int mActiveDotColor;
	/**
	 * The top-left corner of the first dot's square cell, written by onDraw and read by
	 * onTouchEvent.
	 */
	private int startX= 0;
	private int startY = 0;
	private IDotChangeListener mViewChangeListenerFromFlipper;
	
	/**
	 * initialize later replaces most of these colours with resource values; only the border colour
	 * and width set here remain.
	 */
	public DotNavigationBar(Context context)
	{
		super(context);
		
		mDotTextColor = Color.rgb(105,105,105);
		mActiveDotTextColor = Color.rgb(240,240,240);
		mDotColor = Color.rgb(250,250,250);
		mActiveDotColor = Color.rgb(165, 165, 165);
		mDotBorderColor = Color.rgb(220, 220, 220);
		mDotBorderWidth = 2;
		
		initialize();
	}
	
	 public DotNavigationBar(Context context, AttributeSet attrs)
     {
        super(context,attrs);
        
        mDotTextColor = Color.rgb(105,105,105);
		mActiveDotTextColor = Color.rgb(240,240,240);
		mDotColor = Color.rgb(250,250,250);
		mActiveDotColor = Color.rgb(165, 165, 165);
		mDotBorderColor = Color.rgb(220, 220, 220);
		mDotBorderWidth = 2;
        
        initialize();
     } 
	
	 private void initialize()
	 {
		// getDimension returns pixels as a float; the value is truncated to an int.
		mDotDimen = (int) getContext().getResources().getDimension(R.dimen.dotnavigation_dot_size);
		mActiveDotColor = getContext().getResources().getColor(R.color.dotnavigation_active_dot_color);
		mDotColor = getContext().getResources().getColor(R.color.dotnavigation_normal_dot_color);
		mActiveDotTextColor = getContext().getResources().getColor(R.color.dotnavigation_active_dot_text_color);
		mDotTextColor = getContext().getResources().getColor(R.color.dotnavigation_normal_dot_text_color);
	 }
	 
	 public void setActiveDOTIndex(int nIndex)
	 {
		 mActiveDotIndex = nIndex;
		 invalidate();
	 }
	 
	 public void setDOTColor(int nColor)
	 {
		 mDotColor = nColor;
		 invalidate();
	 }
	 
	 public void setDOTTextColor(int nColor)
	 {
		 mDotTextColor = nColor;
		 invalidate();
	 }
	 
	 public void setActiveDOTColor(int nColor)
	 {
		 mActiveDotColor = nColor;
		 invalidate();
	 }
	 
	 public void setActiveDOTTextColor(int nColor)
	 {
		 mActiveDotTextColor = nColor;
		 invalidate();
	 }
	 
	 public void setDOTBorderColor(int nColor)
	 {
		 mDotBorderColor = nColor;
		 invalidate();
	 }
	 
	 public void setDOTBorderWidth(int nWidth)
	 {
		 mDotBorderWidth = nWidth;
		 invalidate();
	 }
	 
	 /**
	  * Draws a stroked border circle at the full radius, then a filled circle shrunk by the border
	  * width, then the 1-based number centred inside it.
	  */
	 private void drawDOT(int cx, int cy, int radius, boolean bActive, int nIndex, Canvas canvas) 
	 {
		Paint paint = new Paint();	    
	    paint.setAntiAlias(true);
	    
	    paint.setColor(mDotBorderColor);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeWidth(mDotBorderWidth);
	    canvas.drawCircle(cx, cy, radius, paint);
	    
	    radius = (radius - mDotBorderWidth);
	    
	    if(bActive)
	    {
	    	paint.setColor(mActiveDotColor);
	    	paint.setStyle(Paint.Style.FILL);
	    }
	    else
	    {
	    	paint.setColor(mDotColor);
	    	paint.setStyle(Paint.Style.FILL);
	    }
	    
	    canvas.drawCircle(cx, cy, radius, paint);
	    
	    String strText = String.valueOf(mActiveDotIndex);
	    
	    // The size is fitted to the active index's digits in an mDotSize square, so every dot in
	    // one draw uses the same text size.
	    float textsize = getBestFitTextSize(strText, mDotSize, mDotSize);
	    // Sizes above 8 are reduced by 4 to leave a margin inside the border.
	    if(textsize > 8)
	    {
	    	textsize = textsize - 4;
	    }
	    
	    paint.setTextSize(textsize);
	    
	    if (bActive)
	    {
	    	paint.setColor(mActiveDotTextColor);
	    }
	    else
	    {
	    	paint.setColor(mDotTextColor);
	    }
	    
	    strText = String.valueOf(nIndex + 1);
	    
	    Rect bounds = new Rect();
	    paint.getTextBounds(strText, 0, strText.length(), bounds);
	    
	    // Center the dot number inside the filled circle
	    float fDiaWidth = 2*(float) radius;
	    // Example: radius 20 gives a 40px diameter. With text bounds 14px high, yoffset is 26, so
	    // the baseline lands at cy+7, which centres the glyphs vertically. xoffset centres them
	    // horizontally in the same way.
	    float yoffset = (fDiaWidth-bounds.height());
	    float xoffset = (fDiaWidth-bounds.width())/2;	
	    canvas.drawText(strText, cx-radius+xoffset, cy+radius-(yoffset/2), paint);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		if (mDotCount == 0)
		{
			return;
		}
	   
	 	int width = getWidth();
	    int height = getHeight(); 
	    
	    // Keeps a margin of one tenth of the width. For example, a 500x60 view with 5 dots gives
	    // 450/5 = 90, which the loop caps at 60. That puts the row origin at (100, 0), gives a
	    // radius of int(30 - 5.4) = 24, and places the first centre at (130, 30).
	    int nStartRatio = width/10;
	    int nActualWidth = width - nStartRatio;
	    
	    mDotSize = nActualWidth/mDotCount;
	    
	    // Decrementing one step at a time amounts to taking the minimum of the dot size and the
	    // view height.
	    while(mDotSize > (1*height))
	    {
	    	mDotSize--;
	    }
	    
	    int offsetXLeft = (width- mDotCount * mDotSize)/2;
	    int offsetYTop = (height - mDotSize)/2;
	    
	    startX = offsetXLeft;
	    startY = offsetYTop;
	    
	    int radius = (int) (((float)mDotSize / 2.0) - (((float)mDotSize) * 0.09));
	    int x = (int) ((float) offsetXLeft + (((float)mDotSize) / 2));
	    int y = (offsetYTop + (mDotSize/2));
	    
	    for(int i = 0; i < mDotCount ; i++)
	    {
	    	if (i == mActiveDotIndex)
	    	{
	    		drawDOT(x, y, radius, true, i, canvas);
	    	}
	    	else
	    	{
	    		drawDOT(x, y, radius, false, i, canvas);
	    	}
	    	
	    	x = (x + mDotSize);
	    }
	}
	
	/**
	 * Walks one dot-sized cell at a time from the row origin and selects the first cell that
	 * contains the touch. The event is always passed on to super, and super's result is returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Rect rectDot = new Rect(startX, startY, startX+mDotSize, startY+mDotSize);
		
		for(int i = 0; i < mDotCount ; i++)
	    {
			if (rectDot.contains((int) event.getX(), (int) event.getY()))
			{
				setActiveDOTIndex(i);
				
				if (mViewChangeListenerFromFlipper != null)
				{
					mViewChangeListenerFromFlipper.onClickDotListener(i);
				}
				
				break;
			}
			else
			{
				rectDot.left = rectDot.left+mDotSize;
				rectDot.right = rectDot.right+mDotSize;
			}
	    }
		
		return super.onTouchEvent(event);
    }
	
	public void setOnClickDotListener(IDotChangeListener listener)
	{
		mViewChangeListenerFromFlipper = listener;
	}
	
	/**
	 * Each call replaces the layout params with new LinearLayout.LayoutParams: width mDotDimen
	 * times the count, height MATCH_PARENT.
	 */
	public void addDot()
	{
		mDotCount++;
		setLayoutParams(new LinearLayout.LayoutParams(mDotDimen * mDotCount, LinearLayout.LayoutParams.MATCH_PARENT));
		invalidate();
	}
	
	/**
	 * When the count is already 0 this only redraws.
	 */
	public void removeDot()
	{
		if (mDotCount > 0)
		{
			mDotCount--;
			setLayoutParams(new LinearLayout.LayoutParams(mDotDimen * mDotCount, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		invalidate();
	}
	
	/**
	 * Only the count is reset; the layout width stays as the last add or remove set it.
	 */
	public void removeAllDots()
	{
		mDotCount = 0;
		invalidate();
	}
	
	public void onViewChange(int nIndex)
	{
		setActiveDOTIndex(nIndex);
	}

	/**
	 * Tries sizes of i times the screen density for i = 1, 2, and so on. It stops at the first
	 * size whose measured width reaches maxWidth or whose ascent-to-descent height reaches
	 * maxHeight. If maxWidth or maxHeight is 0 the loop never runs and the result is -1.
	 */
	public float getBestFitTextSize(String bestFitString, float maxWidth, float maxHeight) 
	{
	   Paint myPaint = new Paint();
	   float usersizedpi = 0;
	   float testPt = 0;
	   float textWidth = 0;
	   float textHeight = 1;
	 
	   float deviceSizedpi = this.getResources().getDisplayMetrics().density;

	   // Grow the text size until the text no longer fits the given box
	   for (int i = 1; textWidth < maxWidth && maxHeight > textHeight; i++) 
	   {
	      testPt = i;

	      usersizedpi = testPt * deviceSizedpi;
	      
	      myPaint.setTextSize(usersizedpi);
	      
	      textWidth = myPaint.measureText(bestFitString);
	      textHeight = -myPaint.getFontMetrics().top + myPaint.getFontMetrics().bottom;
	   }

	   // The result is the first size that did not fit, minus one pixel. With density 2, sizes
	   // step by 2px, so an overflow at 24 returns 23.
	   return usersizedpi-1;
	} 
}
