/*
 * A small dialog in the bottom-end corner lists help topics from a bundled HTML page. When a topic
 * link is chosen, it loads that page into a WebView owned by the caller and closes itself. The
 * topics page comes from one of two asset folders, chosen by the CFR_PRIVILEGES flag.
 */
package com.belnetra.essentials.help;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

public class HelpTopics extends Dialog {

	private WebView viewHelp;
	
	private WebView viewTopics = null;
	
	
	public HelpTopics(Context context,WebView viewHelp) {
		
		super(context,R.style.DialogAnimation);
		
		this.viewHelp = viewHelp;
		
		init();
		
		setWebView();
	
	}
	
	
	private void init() {
		
		this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		this.setContentView(R.layout.app_help_topics);
		
		// The dialog has a fixed size of 500 by 650 pixels, which is not scaled for screen
		// density.
		this.getWindow().setLayout(500, 650);
		
		this.setCanceledOnTouchOutside(true);
		
		this.getWindow().setGravity(Gravity.BOTTOM|Gravity.END);
		
		viewTopics = (WebView)findViewById(R.id.app_helpviewer_topics);
		
		String filePath = AccessPrivileges.CFR_PRIVILEGES==true?"file:///android_asset/html_help_er/Topics.html":"file:///android_asset/html_help/Topics.html";
        
		viewTopics.loadUrl(filePath);
	}
	
	
	 private void setWebView() {
		
		 // This setting is needed so that links asking for a new window call onCreateWindow below
		 // instead of opening in place.
		 viewTopics.getSettings().setSupportMultipleWindows(true);
	        
	        //when click on any link from webview, this method will be called
	    	viewTopics.setWebChromeClient(new WebChromeClient()
	    	 {
	    		 @Override
	    		 public boolean onCreateWindow(WebView view, boolean isDialog,
	    	            boolean isUserGesture, Message resultMsg) {
	    			
	    			  
	    			 WebView.HitTestResult result = view.getHitTestResult();
	    			 
	    			 // For a link hit, the extra holds the link's URL, which is loaded into the
	    			 // caller's help viewer. Returning false tells the WebView that no new window
	    			 // was created.
	    			 String data = result.getExtra();
	    		 
	    			viewHelp.loadUrl(data);
	    			
	    			dismiss();
	    			
	    			return false;
	    		 }
	    		 
	    	 });
	}

}
