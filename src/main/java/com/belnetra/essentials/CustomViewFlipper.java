/*
 * A ViewFlipper that keeps a DotNavigationBar in step with its children and reports the current
 * view to an IViewChangeListener after every change. Flips install slide animations, move one
 * child, and then sync the active dot. Add and remove calls adjust the dot count by one and
 * re-sync the active dot. Clicks on the bar come back through onClickDotListener once
 * setDotNavigationBar has registered this flipper with the bar.
 */
package com.belnetra.essentials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class CustomViewFlipper extends ViewFlipper implements IDotChangeListener
{
	private DotNavigationBar mDotNavigationBar;
	
	/**
	 * Duration of each slide animation, in milliseconds.
	 */
	private int nAnimDelay_SwitchView = 200;
	private IViewChangeListener mViewChangeListener;

	 public CustomViewFlipper(Context context) 
     {
         super(context);
     }
	 
     public CustomViewFlipper(Context context, AttributeSet attrs)
     {
         super(context,attrs);
     }
     
     /**
      * The bar has already marked the dot active before calling this, so only the displayed child
      * and the listener need updating.
      */
     @Override
	public void onClickDotListener(int nIndex) 
	{
		setDisplayedChild(nIndex);
		
		update();
	}
     
     /**
      * Registers this flipper as the bar's click listener. Passing null leaves the flipper with no
      * bar to update.
      */
     public void setDotNavigationBar(DotNavigationBar obj)
     {
    	 mDotNavigationBar = obj;
    	 if (mDotNavigationBar != null)
    	 {
    		 mDotNavigationBar.setOnClickDotListener(this);
    	 }
     }
     
     public void setOnViewChangeListener(IViewChangeListener listener)
	 {
		 mViewChangeListener = listener;
	 }
     
     /**
      * Shows the previous child while the new view slides in from the right. ViewFlipper wraps
      * around, so with three children at index 0 the result is index 2. The dot is set from
      * getDisplayedChild after the move so the wrap is reflected.
      */
     public void flipLeft() 
     {
    	 if (getChildCount() > 0)
    	 {
	    	 setInAnimation(inFromRightAnimation());
	         setOutAnimation(outToLeftAnimation()); 
	         showPrevious();
	         
	         if (mDotNavigationBar != null)
	         {
	        	 mDotNavigationBar.setActiveDOTIndex(getDisplayedChild());
	         }
	         
	         update();
    	 }
     }
  
     /**
      * Shows the next child with the slide reversed; from the last child it wraps to index 0.
      */
     public void flipRight() 
     {
    	 if (getChildCount() > 0)
    	 {
	    	 setInAnimation(inFromLeftAnimation());
	         setOutAnimation(outToRightAnimation());
	         showNext();
	       
	         if (mDotNavigationBar != null)
	         {
	        	 mDotNavigationBar.setActiveDOTIndex(getDisplayedChild());
	         }
	         
	         update();
    	 }
     }

     /**
      * RELATIVE_TO_PARENT values are fractions of the parent's width, so this starts one full
      * width to the right and ends in place.
      */
     private Animation inFromRightAnimation() 
     {
         Animation inFromRight = new TranslateAnimation(
                 Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
         );
         inFromRight.setDuration(nAnimDelay_SwitchView);
         inFromRight.setInterpolator(new AccelerateInterpolator());
         return inFromRight;
     }

     private Animation outToLeftAnimation() 
     {
         Animation outToLeft = new TranslateAnimation(
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
         );
         outToLeft.setDuration(nAnimDelay_SwitchView);
         outToLeft.setInterpolator(new AccelerateInterpolator());
         return outToLeft;
     }

     private Animation inFromLeftAnimation() 
     {
         Animation inFromLeft = new TranslateAnimation(
                 Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
         );
         inFromLeft.setDuration(nAnimDelay_SwitchView);
         inFromLeft.setInterpolator(new AccelerateInterpolator());
         return inFromLeft;
     }
     
     private Animation outToRightAnimation() 
     {
         Animation outtoRight = new TranslateAnimation(
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
         );
         outtoRight.setDuration(nAnimDelay_SwitchView);
         outtoRight.setInterpolator(new AccelerateInterpolator());
         return outtoRight;
     }
     
     public void removeAllViewsFromFlipper() 
	 {
		 removeAllViews();
		 
		 if (mDotNavigationBar != null)
		 {
			 mDotNavigationBar.removeAllDots();
		 }
		 
		 update();
	 }
	  
	 /**
	  * getCurrentView can be null when the flipper has no children, and the listener receives it
	  * as is.
	  */
	 public void update()
	 {
		 if (mViewChangeListener != null)
		 {
			 mViewChangeListener.onViewChange(getCurrentView());
		 }
	 }
	  
	 /**
	  * The dot count drops by one and the active dot is re-read from getDisplayedChild, since
	  * removing a child can change which index is displayed.
	  */
	 public void removeViewFromFlipper(View view) 
	 {
		 removeView(view);
		 
		 if (mDotNavigationBar != null)
		 {
			 mDotNavigationBar.removeDot();
			 mDotNavigationBar.setActiveDOTIndex(getDisplayedChild());
		 }
		 
		 update();
	 }
	  
	 public void removeViewFromFlipper(int nPosition)
	 {
		 removeViewAt(nPosition);
		 
		 if (mDotNavigationBar != null)
		 {
			 mDotNavigationBar.removeDot();
			 mDotNavigationBar.setActiveDOTIndex(getDisplayedChild());
		 }
		 
		 update();
	 }
	  
	 /**
	  * The view is appended. For the first child, getDisplayedChild is 0, so the single dot
	  * becomes active.
	  */
	 public void addViewToFlipper(View view) 
	 {
		 addView(view);
		 
		 if (mDotNavigationBar != null)
		 {
			 mDotNavigationBar.addDot();
			 mDotNavigationBar.setActiveDOTIndex(getDisplayedChild());
		 }
		 
		 update();
	 }
	  
	 /**
	  * The displayed index is not shifted by the insertion, so the active dot follows whatever
	  * getDisplayedChild reports afterwards.
	  */
	 public void addViewToFlipper(View view, int nIndex) 
	 {
		 addView(view, nIndex);
		 
		 if (mDotNavigationBar != null)
		 {
			 mDotNavigationBar.addDot();
			 mDotNavigationBar.setActiveDOTIndex(getDisplayedChild());
		 }
		 
		 update();
	 }
	 
}
