/*
 * Builds a dialog in code with a title, a message shown as plain text or, after setWebView(true),
 * as HTML in a WebView, and one to three buttons chosen by MessgeBoxType. Buttons carry ids 1 to
 * 3, and one shared click listener maps those ids to ReturnCodes. There are two ways to use it.
 * After show(), a click reports the code to an MBEventListener and dismisses the dialog.
 * showMessageBox() instead blocks the calling thread on mLock until a click calls endDialog, then
 * dismisses the dialog and returns the code.
 */
package com.belnetra.essentials.messagebox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;

public class MessageBox extends Dialog {
	private int dialogResult;
	/**
	 * Helper thread that hosts the dialog during showMessageBox; its handler is polled for and
	 * used after it starts.
	 */
	public MsgBoxThread mUIThread;
	/**
	 * Monitor shared by showMessageBox (wait) and endDialog (notify); it is null until
	 * showMessageBox has run.
	 */
	public Object mLock;
	private TextView mTitleView, mMessageView;
	private String mTitle;
	private int mTitleColor, mMessageTextColor;
	private String mMessage;
	private String mPositiveBtnCaption, mNegativeBtnCaption, mNuetralBtnCaption;
	public enum ReturnCodes {
		RETURN_POSITIVE, RETURN_NEGATIVE, RETURN_NEUTRAL	
	}

	public enum MessgeBoxType {
		MB_POSITIVE,MB_POSITIVE_NEGATIVE,MB_POSITIVE_NEGATIVE_NUETRAL
	}
	
	/**
	 * Stays null until a button is clicked.
	 */
	private ReturnCodes mReturnCode;
	private MBEventListener mMBEventlistener;
	private int mWidth;
	private MessgeBoxType mMessageBoxType;
	private final int ID_POSITIVE = 1;
	private final int ID_NEGATIVE = 2;
	private final int ID_NEUTRAL = 3;
	/**
	 * Set only by showMessageBox; it makes the click listener wake the waiting caller instead of
	 * calling the listener and dismissing.
	 */
	private boolean mModal = false;
	boolean mblnWebViewStatus=false;
	WebView mWebView=null;
	public MessageBox(Context context, String title, String message,
					  MessgeBoxType msgBoxType, String[] predBtnCaptions) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mTitle = "";
		mTitleColor = Color.LTGRAY;
		mMessageTextColor = Color.LTGRAY;
		mMessage = "";
		mPositiveBtnCaption = "";
		mNegativeBtnCaption = "";
		mNuetralBtnCaption = "";
		mTitleColor = context.getResources().getColor(R.color.dialog_caption_text_color);
		mMessageTextColor = context.getResources().getColor(R.color.textview_normal_textcolor);
		// Yes, No and Cancel are the defaults, replaced below by the entries of predBtnCaptions
		// for each button the type shows.
		mPositiveBtnCaption = this.getContext().getString(R.string.Yes);
		mNegativeBtnCaption = this.getContext().getString(R.string.No);
		mNuetralBtnCaption = this.getContext().getString(R.string.Cancel);
		mTitle = title;
		mMessage = message;
		mMessageBoxType = msgBoxType;
		mWidth = (int) this.getContext().getResources().getDimension(R.dimen.MessageBox_Dlg_width);
		this.getWindow().setLayout(mWidth, WindowManager.LayoutParams.WRAP_CONTENT);
		// The array must hold at least one caption for MB_POSITIVE, two for MB_POSITIVE_NEGATIVE
		// and three for the three-button type.
		if (mMessageBoxType == MessgeBoxType.MB_POSITIVE)
			mPositiveBtnCaption = predBtnCaptions[0];
		if (mMessageBoxType == MessgeBoxType.MB_POSITIVE_NEGATIVE) {
			mPositiveBtnCaption = predBtnCaptions[0];
			mNegativeBtnCaption = predBtnCaptions[1];
		}
		if (mMessageBoxType ==  MessgeBoxType.MB_POSITIVE_NEGATIVE_NUETRAL) {
			mPositiveBtnCaption = predBtnCaptions[0];
			mNegativeBtnCaption = predBtnCaptions[1];
			mNuetralBtnCaption = predBtnCaptions[2];
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(prepareContent());
		// With back-key cancel off, the only way out is a button, so a return code is always set
		// before the box closes.
		this.setCancelable(false);
	}

	public void setMesageBoxType(MessgeBoxType msgBoxtype) {
		mMessageBoxType = msgBoxtype;
	}

	public void setMbEventListener(MBEventListener listener) {
		mMBEventlistener = listener;
	}

	private View.OnClickListener mViewListener = new View.OnClickListener() {
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {			
			case ID_POSITIVE:
				mReturnCode = ReturnCodes.RETURN_POSITIVE;
				break;
			case ID_NEGATIVE:
				mReturnCode = ReturnCodes.RETURN_NEGATIVE;
				break;
			case ID_NEUTRAL:
				mReturnCode = ReturnCodes.RETURN_NEUTRAL;
				break;
			}
			// In modal mode the waiting thread does the dismissing after it wakes; otherwise the
			// listener, if any, is told first and then the dialog closes.
			if (mModal)
				endDialog();
			else {
				if (mMBEventlistener != null)
					mMBEventlistener.onMBReturn(mReturnCode);
				dismiss();
			}
		}
	};

	public void endDialog()
	{
		synchronized (mLock) {
			try {
				// Wakes the thread blocked in showMessageBox; it depends on mLock having been
				// created there first.
				mLock.notify();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public ReturnCodes showMessageBox() 
	{
		mModal = true;
		mLock = new Object();
		// show() is posted to this thread's handler rather than called here, because this thread
		// then blocks in mLock.wait() and cannot handle the dialog's clicks.
		mUIThread = new MsgBoxThread();
		mUIThread.start();
		// The new thread sets its handler on its own schedule, so this loop polls every 100 ms
		// until the handler exists.
		while (mUIThread.mHandler == null)
		{
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		mUIThread.mHandler.post(new Runnable() {
			public void run() {
				MessageBox.this.show();
			}
		});

		synchronized (mLock) {
			try {
				// Blocks until a button click reaches endDialog through the click listener.
				mLock.wait();
			}catch (Exception e) {
				e.printStackTrace();
			}

		}
		this.dismiss();
		mUIThread.mHandler.sendEmptyMessage(1);
		return mReturnCode;
	}

	private View prepareContent() {
		LinearLayout.LayoutParams layoutParams;
		LinearLayout mDialogView = new LinearLayout(getContext());
		mDialogView.setPadding(5, 5, 5, 5);
		mDialogView.setOrientation(LinearLayout.VERTICAL);
		mDialogView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		mDialogView.setBackgroundResource(R.drawable.dialog_bkg);
		mTitleView = new TextView(getContext());
		mTitleView.setBackgroundResource(R.drawable.dialog_caption_bkg);
		mTitleView.setText(mTitle);
		mTitleView.setTextColor(mTitleColor);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.label_normal_text_size));
		mTitleView.setTextColor(Color.WHITE);
		mTitleView.setGravity(Gravity.START);
		mTitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		mTitleView.setPadding(8, 8, 0, 8);
		mDialogView.addView(mTitleView);
		//Separated line
		TextView tv = new TextView(getContext());
		tv.setBackgroundColor(Color.DKGRAY);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
		layoutParams.topMargin = 3;
		layoutParams.bottomMargin = 8;
		tv.setLayoutParams(layoutParams);
		createTextView();
		// When the web-view flag is set, only the WebView is added and the plain TextView built
		// just before is left out.
		mDialogView.addView(mblnWebViewStatus?mWebView:mMessageView);				
		LinearLayout btnLayout = new LinearLayout(getContext());

		btnLayout.setPadding(5, 10, 5, 10);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		btnLayout.setGravity(Gravity.CENTER);
		// Button set by type: one, two or three buttons, always in positive, negative, neutral
		// order.
		if (mMessageBoxType == MessgeBoxType.MB_POSITIVE)
			btnLayout.addView(createButton(mPositiveBtnCaption, ID_POSITIVE));
		else if (mMessageBoxType == MessgeBoxType.MB_POSITIVE_NEGATIVE) {
			btnLayout.addView(createButton(mPositiveBtnCaption, ID_POSITIVE));
			btnLayout.addView(createButton(mNegativeBtnCaption, ID_NEGATIVE));
		} else if (mMessageBoxType == MessgeBoxType.MB_POSITIVE_NEGATIVE_NUETRAL) {
			btnLayout.addView(createButton(mPositiveBtnCaption, ID_POSITIVE));
			btnLayout.addView(createButton(mNegativeBtnCaption, ID_NEGATIVE));
			btnLayout.addView(createButton(mNuetralBtnCaption, ID_NEUTRAL));
		}
		mDialogView.addView(btnLayout);
		return mDialogView;
	}

	private View createButton(String btnCaption, int id) {
		LinearLayout.LayoutParams layoutParams;
		Button btn = new Button(getContext());
		btn.setText(btnCaption);
		btn.setId(id);
		btn.setTextColor(getContext().getResources().getColor(R.color.button_normal_textcolor));
		btn.setBackgroundResource(R.drawable.button_bkg);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.label_normal_text_size));
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = 10;
		btn.setLayoutParams(layoutParams);
		int w = (int) getContext().getResources().getDimension(R.dimen.button_width_normal);
		// Width grows with caption length: 6 or more characters (for example "Cancel") uses the
		// large width, 5 (for example "Apply") the big one, and 4 or fewer (for example "Yes") the
		// normal one.
		if (btnCaption.length() >= 6)
			w = (int) getContext().getResources().getDimension(R.dimen.button_width_large);
		else if(btnCaption.length() > 4)
			w = (int) getContext().getResources().getDimension(R.dimen.button_width_big);
		btn.setWidth(w);
		// All buttons share one listener, which tells them apart by the id set above.
		btn.setOnClickListener(mViewListener);
		return btn;
	}

	private void createTextView() {
		mMessageView=new TextView(getContext());
		mMessageView.setText(mMessage);
		mMessageView.setTextColor(mMessageTextColor);
		mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.label_normal_text_size));
		mMessageView.setGravity(Gravity.CENTER);
		mMessageView.setPadding(5,20,0,40);
		mMessageView.setBackgroundColor(Color.TRANSPARENT);
		mMessageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Must be called before the dialog is first shown, because prepareContent reads the flag and
	 * the WebView when onCreate builds the content.
	 */
	public void setWebView(boolean blnWebViewStatus) {
		this.mblnWebViewStatus=blnWebViewStatus;
		if(mblnWebViewStatus) {
			 createWebViewControl();
		}
	}

	private void createWebViewControl() {
			 mWebView = new WebView(getContext());
			 // mMessage itself is replaced by the HTML-wrapped text, so anything that reads it
			 // afterwards sees the markup.
			 mMessage="<html><body><p style='font-size:20px' align='center'>"+mMessage+"</p></body></html>";
			 mWebView.setBackgroundColor(Color.TRANSPARENT);
			 mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			 // A null base URL with the "text/html" type and UTF-8 encoding renders the wrapped
			 // message directly from the string.
			 mWebView.loadDataWithBaseURL(null, mMessage, "text/html", "utf-8", null);
	}
}
