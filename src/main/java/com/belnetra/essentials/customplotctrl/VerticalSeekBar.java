/*
 * Makes a SeekBar run vertically by rotating how it is measured, sized and drawn. onMeasure and
 * onSizeChanged swap width and height, and onDraw rotates and shifts the canvas so progress grows
 * from the bottom upward. Touches map the Y position straight to progress rather than using
 * SeekBar's own drag handling. setProgress re-applies the swapped size after every change. Each
 * touch also tries to restart an auto-logoff timer on the hosting context.
 */
package com.belnetra.essentials.customplotctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.belnetra.essentials.CustomPlotControl.R;
import com.belnetra.essentials.modaldialog.IAutoLogOff;

public class VerticalSeekBar extends SeekBar 
{
	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public VerticalSeekBar(Context context)
	{
		super(context);
		// Only this constructor installs the seekbar drawable resource; the attribute-based
		// constructors keep the inherited progress drawable.
		setProgressDrawable( getResources().getDrawable( R.drawable.seekbar ) );

	}

	// Width and height are swapped so the bar is laid out vertically
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// The parent measures with the specs exchanged, then the result is swapped back so the
		// view's width is the bar's thickness.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		// After rotate(-90), a point (x, y) lands at (y, -x); the translate turns this into (y,
		// height - x), so progress x = 0 is drawn at the bottom and x = height at the top.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override 
	public boolean onTouchEvent(MotionEvent event)
	{
		
		// A context that is not IAutoLogOff throws on the cast; the exception is swallowed, so
		// touch handling continues.
		try
		{
			((IAutoLogOff)getContext()).startAutoLogOffTimer();
		}
		catch(Exception e)
		{
			
		}
		
		
		
		if (!isEnabled()) 
		{
			return false;
		}
		else if(event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			return false;
		}

		// Top of the bar maps to max progress
		setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
		return true;
	}

	@Override
	public synchronized void setProgress(int progress) 
	{
		super.setProgress(progress);
		// Re-runs the size callback with the current size so the swapped layout is reapplied after
		// each progress change, including changes made in code.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
