/*
 * Lets one child, set through setDragView, be dragged by a finger while short touches still reach
 * it. Interception watches each gesture that starts on that child. Once the finger travels past
 * the touch slop, the layout takes the gesture and moves the child by translation, clamped to the
 * layout's bounds.
 */
package com.belnetra.essentials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The frame's root layout. One child, the drag view (the read button), can be moved anywhere
 * inside it with a finger; a touch that does not move past the touch slop stays a click.
 */
public class DragLayout extends FrameLayout {
	private View mDragView;
	private final int mTouchSlop;
	private boolean mTracking;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;
	private float mStartX;
	private float mStartY;

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDragView(View view) {
		mDragView = view;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mDragView == null)
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDragging = false;
			// getX and getY include the current translation, so the hit test uses where the view
			// is drawn now.
			mTracking = event.getX() >= mDragView.getX() && event.getX() < mDragView.getX() + mDragView.getWidth()
					&& event.getY() >= mDragView.getY() && event.getY() < mDragView.getY() + mDragView.getHeight();
			mDownX = event.getX();
			mDownY = event.getY();
			// The drag adds the finger's offset to the translation at touch-down, so a view that
			// was moved earlier continues from its current place.
			mStartX = mDragView.getTranslationX();
			mStartY = mDragView.getTranslationY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mTracking && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop)
				mDragging = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			break;
		}
		// Returning true only once dragging has begun lets taps and small jitters pass to the
		// child as clicks; after that, the rest of the gesture arrives in onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mDragging)
			return false;
		// The view stays whole inside this layout.
		float left = mDragView.getLeft(), top = mDragView.getTop();
		// Example: layout width 1000, view left 800 and width 100 give a translation range of -800
		// to 100, so the view can reach either edge but never leaves the layout.
		float x = Math.max(-left, Math.min(getWidth() - left - mDragView.getWidth(), mStartX + event.getX() - mDownX));
		float y = Math.max(-top, Math.min(getHeight() - top - mDragView.getHeight(), mStartY + event.getY() - mDownY));
		mDragView.setTranslationX(x);
		mDragView.setTranslationY(y);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			mDragging = mTracking = false;
		return true;
	}
}
