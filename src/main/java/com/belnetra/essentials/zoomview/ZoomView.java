package com.belnetra.essentials.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one view (the Color Data Table's grid) and shows it enlarged by 20 percent a zoom step:
 * the child is laid out on the area divided by the scale and drawn scaled from the top-left
 * corner, so it still fills this view and keeps its own scrolling.
 */
public class ZoomView extends FrameLayout {

	private float mScale = 1.0f;

	public ZoomView(Context context) {
		super(context);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param step 0 (100 percent) to 5 (200 percent)
	 */
	public void setZoom(int step) {
		mScale = 1.0f + step * 0.2f;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec((int) (width / mScale), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec((int) (height / mScale), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			child.setPivotX(0);
			child.setPivotY(0);
			child.setScaleX(mScale);
			child.setScaleY(mScale);
		}
	}
}
