/*
 * Detects two-finger horizontal swipes on a LinearLayout and reports them to an ISwipeListener.
 * handleTouch records where the first and second pointers go down and lift, matching pointers by
 * id. onInterceptTouchEvent and onTouchEvent then run the same test: with two fingers recorded and
 * all eight coordinates set, both fingers must move more than 300 px, and in the same horizontal
 * direction. The coordinate fields and the finger count are shared state between the handlers, and
 * zero marks a value as not yet recorded.
 */
package com.belnetra.essentials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class Swiper extends LinearLayout {

    /**
     * Holds the pointer count at the most recent down event. Up events never lower it, so it still
     * reads 2 after both fingers lift, which is when the swipe test can pass.
     */
    int Numberoffingers = 0;
    int fpointerId, fupointerId, fpointerIndex, fupointerIndex;
    int spointerId, supointerId, spointerIndex, supointerIndex;
    /**
     * A coordinate of exactly 0 counts as not recorded. All eight values are set back to 0 after
     * each decision in onInterceptTouchEvent.
     */
    float firstXpos_UP , secondXpos_UP ,firstYpos_UP , secondYpos_UP = 0;
    float firstXpos_down , secondXpos_down , firstYpos_down, secondYpos_down = 0;
    long eventtime_down, eventtime_up;
    /**
     * The listener has no null check, so it must be set before a qualifying swipe arrives.
     */
    ISwipeListener mListener;

    public Swiper(Context context) {
        super(context);
    }

    public Swiper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Swiper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSwipeListener(ISwipeListener swipeListener){
        mListener = swipeListener;
    }

    /**
     * Returns true only when a swipe is detected, which takes the rest of the gesture away from
     * the child views. A two-finger attempt that fails the distance or direction test resets all
     * the state and returns false.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        handleTouch(e);
        float moveDistance1;
        float moveDistance2;
        if (Numberoffingers == 2) {
            if (firstXpos_down != 0 && firstYpos_down != 0 && secondXpos_down != 0 && secondYpos_down != 0) {
                if (firstXpos_UP != 0 && firstYpos_UP != 0 && secondXpos_UP != 0 && secondYpos_UP != 0) {
                    // Each finger's straight-line travel. Example: (100,500) to (450,520) gives
                    // sqrt(350² + 20²) ≈ 350.6, and (120,700) to (480,690) gives sqrt(360² + 10²)
                    // ≈ 360.1. Both exceed 300 and both X values grew, so onSwipeLeft fires.
                    moveDistance1 = (float)Math.sqrt(Math.pow(firstXpos_UP - firstXpos_down,2) + Math.pow(firstYpos_UP - firstYpos_down, 2));
                    moveDistance2 = (float)Math.sqrt(Math.pow(secondXpos_UP - secondXpos_down,2) + Math.pow(secondYpos_UP - secondYpos_down, 2));
                    // When both X values increase, onSwipeLeft is called. When both decrease,
                    // onSwipeRight is called. Mixed directions only reset the state.
                    if (firstXpos_down < firstXpos_UP && secondXpos_down < secondXpos_UP ) {
                        if (moveDistance2 > 300 && moveDistance1 > 300) {
                            firstXpos_down = firstXpos_UP = secondXpos_down = secondXpos_UP = firstYpos_down = firstYpos_UP = secondYpos_UP = secondYpos_down = 0;
                            mListener.onSwipeLeft();
                            Numberoffingers = 0;
                            return true;
                        }
                        else
                        {
                            firstXpos_down = firstXpos_UP = secondXpos_down = secondXpos_UP = firstYpos_down = firstYpos_UP = secondYpos_UP = secondYpos_down = 0;
                            Numberoffingers = 0;
                            return false;
                        }
                    }
                    else if (firstXpos_down > firstXpos_UP && secondXpos_down > secondXpos_UP) {
                        if (moveDistance2 > 300 && moveDistance1 > 300) {
                            firstYpos_down = firstYpos_UP = secondYpos_UP = secondYpos_down = firstXpos_down = firstXpos_UP = secondXpos_down = secondXpos_UP = 0;
                            mListener.onSwipeRight();
                            Numberoffingers = 0;
                            return true;
                        }
                        else
                        {
                            firstXpos_down = firstXpos_UP = secondXpos_down = secondXpos_UP = firstYpos_down = firstYpos_UP = secondYpos_UP = secondYpos_down = 0;
                            Numberoffingers = 0;
                            return false;
                        }
                    }
                    else {
                        firstXpos_down = firstXpos_UP = secondXpos_down = secondXpos_UP = firstYpos_down = firstYpos_UP = secondYpos_UP = secondYpos_down = 0;
                        Numberoffingers = 0;
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A ViewGroup delivers events here when no child takes the touch, and later events in that
     * gesture skip onInterceptTouchEvent, so the same test is repeated here. Always returning true
     * keeps the rest of the gesture coming to this view. A failed test here does not clear the
     * coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        handleTouch(e);
        float moveDistance1;
        float moveDistance2;
        if (Numberoffingers == 2) {
            if (firstXpos_down != 0 && firstYpos_down != 0 && secondXpos_down != 0 && secondYpos_down != 0) {
                if (firstXpos_UP != 0 && firstYpos_UP != 0 && secondXpos_UP != 0 && secondYpos_UP != 0) {
                    moveDistance1 = (float)Math.sqrt(Math.pow(firstXpos_UP - firstXpos_down,2) + Math.pow(firstYpos_UP - firstYpos_down, 2));
                    moveDistance2 = (float)Math.sqrt(Math.pow(secondXpos_UP - secondXpos_down,2) + Math.pow(secondYpos_UP - secondYpos_down, 2));
                    if (firstXpos_down < firstXpos_UP && secondXpos_down < secondXpos_UP ) {
                        if (moveDistance2 > 300 && moveDistance1 > 300) {
                            firstXpos_down = firstXpos_UP = secondXpos_down = secondXpos_UP = firstYpos_down = firstYpos_UP = secondYpos_UP = secondYpos_down = 0;
                            mListener.onSwipeLeft();
                            Numberoffingers = 0;
                        }
                    }
                    else if (firstXpos_down > firstXpos_UP && secondXpos_down > secondXpos_UP) {
                                if (moveDistance2 > 300 && moveDistance1 > 300 ) {
                                    firstYpos_down = firstYpos_UP = secondYpos_UP = secondYpos_down = firstXpos_down = firstXpos_UP = secondXpos_down = secondXpos_UP = 0;
                                    mListener.onSwipeRight();
                                    Numberoffingers = 0;
                                }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The pointer in ACTION_DOWN becomes the first finger and the pointer in ACTION_POINTER_DOWN
     * becomes the second. Lift positions are stored by matching pointer ids, so either finger can
     * lift first.
     */
    void handleTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {

                fpointerId = e.getPointerId(fpointerIndex = e.getActionIndex());
                firstXpos_down = e.getAxisValue(MotionEvent.AXIS_X, fpointerIndex);
                firstYpos_down = e.getAxisValue(MotionEvent.AXIS_Y, fpointerIndex);
                eventtime_down = e.getEventTime();
                Numberoffingers = e.getPointerCount();
                break;
            }

            // Fires when a pointer lifts while another pointer stays down. Its up position goes to
            // whichever finger has the same id.
            case MotionEvent.ACTION_POINTER_UP: {

                supointerId = e.getPointerId(supointerIndex = e.getActionIndex());
                if( supointerId == spointerId )
                {
                    secondXpos_UP = e.getAxisValue(MotionEvent.AXIS_X, supointerIndex);
                    secondYpos_UP = e.getAxisValue(MotionEvent.AXIS_Y, supointerIndex);
                }
                if( supointerId == fpointerId) {
                    firstXpos_UP = e.getAxisValue(MotionEvent.AXIS_X, supointerIndex);
                    firstYpos_UP = e.getAxisValue(MotionEvent.AXIS_Y, supointerIndex);
                }
                break;
            }

            // A third finger overwrites the second finger's fields and sets the count to 3, so no
            // swipe is reported for that gesture.
            case MotionEvent.ACTION_POINTER_DOWN: {

                spointerId = e.getPointerId(spointerIndex = e.getActionIndex());
                secondXpos_down = e.getAxisValue(MotionEvent.AXIS_X, spointerIndex);
                secondYpos_down = e.getAxisValue(MotionEvent.AXIS_Y, spointerIndex);
                Numberoffingers = e.getPointerCount();
                break;
            }

            // Fires when the last remaining pointer lifts. This completes the second set of up
            // coordinates that the swipe test needs.
            case MotionEvent.ACTION_UP: {

                eventtime_up = e.getEventTime();
                fupointerId = e.getPointerId(fupointerIndex = e.getActionIndex());
                if( fupointerId == spointerId )
                {
                    secondXpos_UP = e.getAxisValue(MotionEvent.AXIS_X, fupointerIndex);
                    secondYpos_UP = e.getAxisValue(MotionEvent.AXIS_Y, fupointerIndex);
                }
                if( fupointerId == fpointerId) {
                    firstXpos_UP = e.getAxisValue(MotionEvent.AXIS_X, fupointerIndex);
                    firstYpos_UP = e.getAxisValue(MotionEvent.AXIS_Y, fupointerIndex);
                }
                break;
            }
        }
    }
}
