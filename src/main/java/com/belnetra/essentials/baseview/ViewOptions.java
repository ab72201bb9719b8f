/*
 * Builds a floating popup menu of icon-and-caption items for a view, anchored to the top-right of
 * the screen at an offset set by setPosition. Items are added with addViewOptionItem. Clicking an
 * item reports its bitmap resource id and caption to the click listener, then closes the dialog.
 * show only opens the dialog when there are two or more items. With fewer items, show reports the
 * only item at once, if there is one, and then calls dismiss so the dismiss listener still hears
 * about it.
 */
package com.belnetra.essentials.baseview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belnetra.essentials.imagetextview.ImageTextView;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

public class ViewOptions 
{
	private Context mContext;
	private Dialog mViewOptionsDlg;
	private LinearLayout mViewOPtionsLayout;
	private IViewOptionItemClickListener mViewOPtionItemClickListener;
	private IMenuDismissListener mOptionsMenuDismissListener = null;
	
	public ViewOptions(Context context)
	{
		mContext = context;
		initialize();
	}
	
	public void initialize()
	{
		// Anonymous Dialog subclass: a touch outside the window closes the menu, and any other
		// touch restarts the auto log-off timer when the context supports it.
		mViewOptionsDlg = new Dialog(mContext, R.style.DialogAnimation)
		{
			public boolean onTouchEvent(MotionEvent aEvent)
			{
				// ACTION_OUTSIDE only reaches this dialog because FLAG_WATCH_OUTSIDE_TOUCH is set
				// further down.
				if(aEvent.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					dismiss();
					return true;
				}
				// The cast throws when the context does not implement IAutoLogOff; the catch lets
				// the touch go on to normal handling.
				try {
					((IAutoLogOff)mContext).startAutoLogOffTimer();
				}catch(Exception aExce)
				{
					
				}
				return super.onTouchEvent(aEvent);	
			}
		};
		
		mViewOptionsDlg.getWindow().getAttributes().windowAnimations = R.style.MenuAnimation;
		
		// Vertical container that gets one ImageTextView per added option, in the order they are
		// added.
		mViewOPtionsLayout = new LinearLayout(mContext);
		mViewOPtionsLayout.setLayoutParams(new WindowManager.LayoutParams(
			    ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mViewOPtionsLayout.setOrientation(LinearLayout.VERTICAL);
		int left;
		left = 5;
		mViewOPtionsLayout.setPadding
		(   left,
		    10, 
			10,
			10);

		Drawable drawable = mViewOPtionsLayout.getResources().getDrawable(R.drawable.dialog_caption_bkg);
		mViewOPtionsLayout.setBackgroundDrawable(drawable);
		
		mViewOptionsDlg.setContentView(mViewOPtionsLayout);    
		mViewOptionsDlg.getWindow().setLayout(300, WindowManager.LayoutParams.WRAP_CONTENT);		
		// Because of TOP|END gravity, the x and y given to setPosition are measured from the
		// top-right corner. The window itself is 300 px wide and as tall as its items.
		mViewOptionsDlg.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.END;
		mViewOptionsDlg.setCanceledOnTouchOutside(true);
		
		// FLAG_NOT_TOUCH_MODAL passes touches outside the menu on to the windows behind it.
		// FLAG_WATCH_OUTSIDE_TOUCH still sends an ACTION_OUTSIDE event to the menu so it can close
		// itself.
		mViewOptionsDlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
						   WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		mViewOptionsDlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, 
				   						   WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		
		// Runs whenever the showing dialog closes, whether from an item click, a touch outside it
		// or dismiss().
		mViewOptionsDlg.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog) 
			{
				if(mOptionsMenuDismissListener != null)
					mOptionsMenuDismissListener.onDismissMenuBox();
			}
		});
	}
	
	/**
	 * Example: setPosition(10, 50) places the menu 10 px from the right edge and 50 px from the
	 * top.
	 */
	public void setPosition(int aLeft, int aTop)
	{
		WindowManager.LayoutParams lp = mViewOptionsDlg.getWindow().getAttributes();
		lp.x = aLeft;
		lp.y = aTop;
		mViewOptionsDlg.getWindow().setAttributes(lp);
	}
	
	/*
	 * Adds a new view option item in the options list
	 */
	public void addViewOptionItem(int bmpResID, String aCaption)
	{
		// The dimension resource, in pixels, is divided by FontDimensions.fDensity and cut to an
		// int. For example, 120 px at density 2.0 gives 60, and that value is used as the item
		// height.
		int itemHeight = (int)
		  (mContext.getResources().getDimension(R.dimen.viewoption_item_height)
		               /FontDimensions.fDensity);
		
		ImageTextView imgTextView = new ImageTextView(mContext);

		imgTextView.setType(111);

		  // Every item shares one click listener, which reads the bitmap id and caption back from
		  // the view that was clicked.
		  imgTextView.setOnClickListener(mViewOptionItemListener);
		  imgTextView.setBmpResID(bmpResID);
		  imgTextView.setCaption(aCaption);
		  imgTextView.setCaptionColor(Color.WHITE);
		  
		  imgTextView.setPadding(20, 20, 20, 30);
		  imgTextView.setCaptionSize(25);
		  imgTextView.setBackgroundResource(R.drawable.menuitem_bkg);
		  
		  LinearLayout.LayoutParams llp = 
				  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						  						itemHeight);
		  llp.leftMargin = 2;
		  
		  mViewOPtionsLayout.addView(imgTextView, llp);
	}
	
	/*
	 * This listener will be used to report the click of view option item
	 */
	private View.OnClickListener mViewOptionItemListener = new View.OnClickListener()
	{
		public void onClick(View aView) 
		{
			if(mViewOPtionItemClickListener != null)
			{
				// Only ImageTextView children are ever given this listener, so the cast matches.
				ImageTextView imgTextView = (ImageTextView)aView;
				mViewOPtionItemClickListener.onClickViewOptionItem
											  (imgTextView.getBmpResID(), 
											   imgTextView.getCaption());
			}
			// The menu closes even when no click listener is set, and this also fires the dismiss
			// listener.
			mViewOptionsDlg.dismiss();				
		}
	};
	
	public void setViewOptionItemClickListener(IViewOptionItemClickListener viewOPtionItemClickListener)
	{
		mViewOPtionItemClickListener = viewOPtionItemClickListener;
	}
	
	public void show()
	{
		// With exactly one item, it is chosen without showing any UI. With no items, getChildAt(0)
		// returns null, so only dismiss runs.
		if(mViewOPtionsLayout.getChildCount() > 1)
			mViewOptionsDlg.show();
		else{
			ImageTextView itv = (ImageTextView)mViewOPtionsLayout.getChildAt(0);
			if(itv != null && mViewOPtionItemClickListener != null)
				mViewOPtionItemClickListener.onClickViewOptionItem
			  								(itv.getBmpResID(),itv.getCaption());
			dismiss();
		}
	}
	
	public void dismiss()
	{
		// A Dialog only fires its dismiss callback if it was showing. When nothing was shown, the
		// listener is called here instead, so it is notified on both paths.
		boolean wasShowing = mViewOptionsDlg.isShowing();
		mViewOptionsDlg.dismiss();
		
		if(!wasShowing && mOptionsMenuDismissListener != null)
		{
			mOptionsMenuDismissListener.onDismissMenuBox();
		}
		
	}
	
	public void setViewOptionsDismissListener(IMenuDismissListener viewOptionsDismissListener)
	{
		mOptionsMenuDismissListener = viewOptionsDismissListener;
	}
}
