/*
 * TextView that paints a 30-wedge colour wheel and can spin itself about its centre. onDraw fills
 * the wheel from the colors table into rect, which it resizes to the current bounds on each draw.
 * The mBkgImage flag turns the wheel off once a background image or caption is set. startScan
 * creates and starts the rotation and stopScan cancels it.
 */
package com.belnetra.essentials.scandlg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScanView extends TextView 
{
	private float angle;
	private Paint paint;
	/**
	 * Holds one colour per wedge; 30 wedges of 12 degrees cover exactly 360.
	 */
	private int[] colors;
	private RectF rect;
	boolean mBkgImage = false;
	private Animation rotateAnimation;

	public ScanView(Context context) 
	{
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		colors = new int[] { 
				Color.rgb(239,147,247), 
				Color.rgb(223,147,245),
				Color.rgb(207,148,243), 
				Color.rgb(192,149,241), 
				Color.rgb(176,149,239), 
				Color.rgb(160,150,237), 
				Color.rgb(145,151,236), 
				Color.rgb(146,165,223), 
				Color.rgb(148,180,211), 
				Color.rgb(150,194,199), 
				Color.rgb(151,209,186), 
				Color.rgb(153,223,174), 
				Color.rgb(155,238,162),
				Color.rgb(175,240,159), 
				Color.rgb(195,243,156), 
				Color.rgb(215,246,153), 
				Color.rgb(235,249,150), 
				Color.rgb(255,252,147),
				Color.rgb(254,227,154), 
				Color.rgb(254,203,161), 
				Color.rgb(253,178,168), 
				Color.rgb(253,154,175), 
				Color.rgb(253,130,182),
				Color.rgb(246,129,174), 
				Color.rgb(239,129,167),
				Color.rgb(232,129,160), 
				Color.rgb(225,129,152), 
				Color.rgb(218,129,145), 
				Color.rgb(211,129,138), 
				Color.rgb(205,129,131)
				};
		// getWidth() and getHeight() are still 0 before layout, which is why onDraw reassigns
		// right and bottom every time.
		rect = new RectF(0f, 0f, getWidth(), getHeight());
		angle = 12.0f;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		if(mBkgImage == false)
		{
			rect.right = getWidth();
			rect.bottom = getHeight();
			for (int i = 0; i < 30; i++) 
			{
				paint.setColor(colors[i]);
				// Wedge i starts at i*12 degrees; for example i = 29 starts at 348 and ends at
				// 360. useCenter=true makes filled pie slices.
				canvas.drawArc(rect, i * (angle), angle, true, paint);
			}
		}
	}

	public void startScan() 
	{
		// Rotates around the view's own centre (0.5, 0.5 relative), one full turn per 1000 ms at
		// constant speed, repeating until cancelled.
		rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(1000);
		startAnimation(rotateAnimation);
	}

	public void stopScan()
	{
		// Guards against stopScan being called before any startScan.
		if(rotateAnimation != null)
			rotateAnimation.cancel();		
	}
	
	public void setBkgImage(int resID)
	{
		setBackgroundResource(resID);
		mBkgImage = true;
	}
	
	public void setCaption(String text)
	{
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setText(text);
		setTextSize(24);
		setPadding(15, 10, 15, 10);
		// Setting the flag here hides the wheel so the caption is drawn alone.
		mBkgImage = true;
	}
}
