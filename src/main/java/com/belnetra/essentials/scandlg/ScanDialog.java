/*
 * Shows a translucent, title-less dialog that holds one ScanView and starts the view's spin
 * animation on show when mAnimate is set. In modal mode show() starts a UIThread, polls every 100
 * ms until its mHandler exists, then posts the show onto that handler; dismiss() later sends that
 * handler message 1. Otherwise show and dismiss act directly on the calling thread. animate and
 * setModal only change flags read by show() and dismiss().
 */
package com.belnetra.essentials.scandlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

public class ScanDialog 
{
	public ScanView mScanview;
	private Context mContext;
	private Dialog mDlg;
	private UIThread mUIThread;
	public boolean mAnimate = true;
	public boolean mModal = true;

	public ScanDialog(Context ctx) 
	{
		mContext = ctx;
		// Translucent no-title theme, so only the wrapper and the ScanView are visible.
		mDlg = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mDlg.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setView(mDlg);
	}

	private void setView(Dialog dlg) 
	{
		mScanview = new ScanView(mContext);
		// Fixed 100x100 pixel size; setBkgImage and setCaption replace it with WRAP_CONTENT.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
		mScanview.setLayoutParams(params);
		LinearLayout wrapper = new LinearLayout(mContext);
		wrapper.setGravity(Gravity.CENTER);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		wrapper.setPadding(4, 4, 4, 4);
		wrapper.addView(mScanview);

		dlg.setContentView(wrapper);
	}

	private GradientDrawable prepareGradient() 
	{
		GradientDrawable outerBackground = new GradientDrawable();
		outerBackground.setShape(GradientDrawable.RECTANGLE);
		outerBackground.setStroke(2, Color.DKGRAY);
		outerBackground.setColor(Color.parseColor("#F0F0F0"));
		outerBackground.setCornerRadius(3);
		return outerBackground;
	}

	public void show() 
	{
		if(mModal)
		{
			mUIThread = new UIThread();
			mUIThread.start();
			// Wait until the UI thread has created its handler
			while(mUIThread.mHandler == null)
			{
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mUIThread.mHandler.post(new Runnable()
			{
				public void run() 
				{
					// Show the dialog
					mDlg.show();
					// Animate it
					if(mAnimate)
						mScanview.startScan();
				}
			});
		}
		else
		{
			mDlg.show();
			if(mAnimate)
				mScanview.startScan();
		}
	}

	/**
	 * In modal mode mUIThread is only set by show(), so show() must have run first with the same
	 * mModal value, or mUIThread is null here.
	 */
	public void dismiss() 
	{
		if(mModal)
		{
			mDlg.dismiss();
			if(mAnimate)
				mScanview.stopScan();				
			mUIThread.mHandler.sendEmptyMessage(1);
		}
		else
		{
			mDlg.dismiss();
			if(mAnimate)
				mScanview.stopScan();				
		}
	}

	public void setBkgImage(int resID)
	{
		mScanview.setBkgImage(resID);
		mScanview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setText(String text)
	{
		mScanview.setCaption(text);
	}

	/**
	 * Read at show() and dismiss(), so set it before show() for the spin to start.
	 */
	public void animate(boolean val)
	{
		mAnimate = val;
	}
	
	public void setModal(boolean val)
	{
		mModal = val;
	}


}
