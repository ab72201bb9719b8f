/*
 * A LinearLayout that paints its own framed background: a rounded rectangle in the border color,
 * an inset rectangle in the background color, and a gap cut into the frame at a pivot point given
 * in screen coordinates. Setters store a value and invalidate, so the next onDraw uses it. Size
 * changes are passed to the owning ToolTipCtrl before the superclass handles them.
 */
package com.belnetra.essentials.tooltipctrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.LinearLayout;

@SuppressLint("ViewConstructor")
public class ToolTipContainer extends LinearLayout{
	private ToolTipCtrl menu;
	private int strokeWidth;
	private int gravity;
	private int bkgColor;
	private int mBorder;
	private RectF rect = new RectF();
	private int pivotX;
	private int pivotY;
	public ToolTipContainer(Context context,ToolTipCtrl ppMenu){
		super(context);
		this.menu = ppMenu;
		strokeWidth = 3;
		mBorder = Color.DKGRAY;
		bkgColor = Color.BLACK;		
		// A LinearLayout skips onDraw by default; clearing this flag lets the custom frame be
		// drawn.
		setWillNotDraw(false);
	}
	
	/**
	 * Screen coordinates; onDraw converts them by subtracting this view's position on screen.
	 */
	public void setPivotCoordinates(int xps,int yps){
		pivotX = xps;
		pivotY = yps;
		invalidate();
	}

	/**
	 * Only Gravity.TOP, BOTTOM, START and END draw a gap. LEFT, RIGHT and other values match no
	 * case in onDraw.
	 */
	public void set_gravity(int gmode){
		gravity = gmode;
		invalidate();
	}

	public void setBkgColor(int newColor){
		bkgColor	=newColor;
		invalidate();
	}

	/**
	 * Sets both the frame thickness, which is the inset of the background rectangle, and the frame
	 * color.
	 */
	public void setStrokeWidth(int i,int borderColor){
		strokeWidth = i;
		mBorder = borderColor;
		invalidate();
	}	
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final Paint paint = new Paint();
		int A=0,B=0;
        paint.setAntiAlias(true);
        paint.setColor(mBorder);
        paint.setStyle(Style.FILL);
		paint.setStrokeWidth(strokeWidth);		
        // Style is FILL, so the stroke width does not change this shape: the whole view is filled
        // with the border color using corner radius 5, and the inset fill below leaves a frame
        // strokeWidth pixels wide.
        rect.set(0,0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, 5, 5, paint);
        
        rect.set(0 + strokeWidth,0+ strokeWidth, getWidth()-strokeWidth,getHeight()-strokeWidth);
        paint.setColor(bkgColor);
		paint.setStyle(Style.FILL);
		canvas.drawRect(rect, paint);
		int[] A_n_B = new int[2];
		getLocationOnScreen(A_n_B);	
		// Example: with the view at screen (100, 200) and the pivot at (150, 200), A is 50 and B
		// is 0, so the gap is centred 50 pixels along the top edge.
		A=pivotX-A_n_B[0];
		B=pivotY-A_n_B[1];

		// Open a gap in the border at the pivot point and fill it with the background color
		paint.setStrokeWidth(strokeWidth*2);
		// The first line erases the frame pixels along a 20-pixel segment, width on each side of
		// the pivot, at twice the frame thickness; the second pass repaints the same segment in
		// the background color.
		paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		float cStart,cStop,dStart,dStop;
		int width = 10;
		switch(gravity)
		{
			// TOP and BOTTOM both draw a horizontal segment at y = B; which edge it opens depends
			// only on where the pivot lies.
			case Gravity.BOTTOM:
				cStart = (A+width);cStop = (A-width);dStart= B;dStop= B;
				canvas.drawLine(cStart, dStart, cStop, dStop, paint);
				paint.setXfermode(null);
				paint.setColor(bkgColor);
				canvas.drawLine(cStart, dStart, cStop, dStop, paint);
				break;
				
			case Gravity.TOP:
				cStart = (A+width);cStop = (A-width);dStart= B;dStop= B;
				canvas.drawLine(cStart, dStart, cStop, dStop, paint);				
				paint.setXfermode(null);
				paint.setColor(bkgColor);
				canvas.drawLine(cStart, dStart, cStop, dStop, paint);
				break;
				
			// START and END draw a vertical segment at x = A, from B - width to B + width.
			case Gravity.END:
				cStart = (A);cStop = (A);dStart= B+width;dStop= B-width;
				canvas.drawLine(cStart, dStart, cStop, dStop, paint);
				paint.setXfermode(null);
				paint.setColor(bkgColor);
				canvas.drawLine(cStart, dStart, cStop, dStop, paint);
				break;
				
			case Gravity.START:
				cStart = (A);cStop = (A);dStart= B+width;dStop= B-width;
				canvas.drawLine(cStart, dStart, cStop, dStop, paint);
				paint.setXfermode(null);
				paint.setColor(bkgColor);
				canvas.drawLine(cStart, dStart, cStop, dStop, paint);
				break;
		}
    }       
    @Override
    protected void onSizeChanged (int len,int hei,int oldlen,int oldhei){
        // The owner receives the new width and height first, then the superclass updates its own
        // state.
        menu.onSizeChanged(len, hei);
        super.onSizeChanged(len, hei, oldlen, oldhei);
    }
}
