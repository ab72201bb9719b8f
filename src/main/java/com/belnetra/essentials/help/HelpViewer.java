/*
 * A full-width bottom dialog shows the bundled HTML help in a WebView, with back, next, topics and
 * close buttons. onCreate builds the view, opens the start page and wires the buttons. The private
 * WebViewClient keeps every navigation inside this WebView. After each page load it shows the back
 * and next buttons only when the WebView history allows that move. The topics button opens a
 * HelpTopics dialog that is handed this WebView, so a picked topic loads here.
 */
package com.belnetra.essentials.help;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.belnetra.essentials.R;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

public class HelpViewer extends Dialog {

	 private WebView mHelpView = null;
	 WebSettings webSettings;
	 
	 Button btnBack;
	 Button btnNext;
	 Button btnTopics;
	 Button btnClose;
	 
	 private Context mContext;
	 
	 public HelpViewer(Context context) {
		 
		 super(context,R.style.DialogAnimation);
		 this.mContext= context;
	 }
	 
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.app_help_viewer);
			setCanceledOnTouchOutside(true);
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			getWindow().setGravity(Gravity.BOTTOM);
			
			// The buttons are looked up before the first page loads, because onPageFinished
			// changes their visibility.
			btnTopics = (Button)findViewById(R.id.app_helpviewer_topicsbtn);
		    btnBack   = (Button)findViewById(R.id.app_helpviewer_backbtn);
	  	  	btnNext   = (Button)findViewById(R.id.app_helpviewer_nextbtn);
	  	  	btnClose = (Button)findViewById(R.id.app_helpviewer_close);
			
			mHelpView = (WebView) findViewById(R.id.app_helpviewer_webview);
			
			mHelpView.setWebViewClient(new MyWebViewClient());
			
			// Pinch zoom is turned on while the on-screen zoom buttons stay hidden.
			webSettings = mHelpView.getSettings();
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			
			setWebViewURL(1);
			
			btnBack.setOnClickListener(new View.OnClickListener() 
			{					
					@Override
					public void onClick(View v) 
					{
						if(mHelpView.canGoBack())
						{
							mHelpView.goBack();
							
						}
					}
				});
				
			btnNext.setOnClickListener(new View.OnClickListener() 
			{
					
					@Override
					public void onClick(View v) 
					{
						if(mHelpView.canGoForward())
						{
							mHelpView.goForward();
						}
					}
			});
				
			btnTopics.setOnClickListener(new View.OnClickListener() 
			{	
					@Override
					public void onClick(View v)
					{
						// A new topics dialog is created on every press. It loads the chosen page
						// into mHelpView and then dismisses itself.
						HelpTopics helpTopics = new HelpTopics(mContext, mHelpView);
						helpTopics.show();
					}
			});
					
			btnClose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
					} 
			});
		}
	 
	 private void setWebViewURL(int seq)
	 {
			// The start page is chosen by the CFR_PRIVILEGES flag: one asset folder and page when
			// the flag is true, the other when it is false.
			String filePath = "file:///android_asset/".concat(AccessPrivileges.CFR_PRIVILEGES==true?"html_help_er/Help_Vista_ER.htm":"html_help/OnBoardHelp.html");
			mHelpView.loadUrl(filePath);
	 }

	 private class MyWebViewClient extends WebViewClient {
		 
		
			
			
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					
					// Loading the URL here and returning true keeps link clicks inside this
					// WebView. The pages then enter its history, so the back and next buttons can
					// reach them.
					view.loadUrl(url);
					
					return true;
				}
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					
					super.onPageStarted(view, url, favicon);
				}
				
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					
					// Example: after the start page and one followed link, back is shown and next
					// is hidden. Pressing back reverses that, since the WebView can then only go
					// forward.
					if(mHelpView.canGoBack())
					{
						btnBack.setVisibility(View.VISIBLE);
					}
					else {
						btnBack.setVisibility(View.GONE);
					}
					
					if(mHelpView.canGoForward())
					{
						btnNext.setVisibility(View.VISIBLE);
					}
					else {
						btnNext.setVisibility(View.GONE);
					}
					
				}
				
				
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					
				}
				
		}
	 
  
}
