/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a WebView that opens the
 * EasyCert help page bundled in the app's assets. onCreate sets up the layout, zoom settings and
 * four buttons, then loads the start page. MyWebViewClient keeps each followed link inside the
 * same WebView, and after every finished page it shows Back and Next only when the WebView has
 * history in that direction. The Topics button opens a separate topics dialog that is handed this
 * WebView, and Close dismisses the dialog.
 */
package com.belnetra.essentials.easycert;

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

/**
 * This dialog displays the easycert help files in the html format.
 *
 */
public class EasyCertHelpViewer extends Dialog {

    Button mBtnTopics, mBtnBack, mBtnNext, mBtnClose;
    WebSettings mWebSettings;
    private WebView mHelpView = null;
    private Context mContext;

    public EasyCertHelpViewer(Context context) {
        // The DialogAnimation style supplies the dialog's theme. The context is kept so the topics
        // dialog can be built with the same context.
        super(context,R.style.DialogAnimation);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easycert_help_viewer);
        setCanceledOnTouchOutside(true);
        // The window is sized after setContentView. It takes the full width and the height of its
        // content, and the next line pins it to the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        mBtnTopics = (Button) findViewById(R.id.easycert_helpviewer_topicsbtn);
        mBtnBack = (Button) findViewById(R.id.easycert_helpviewer_backbtn);
        mBtnNext = (Button) findViewById(R.id.easycert_helpviewer_nextbtn);
        mBtnClose = (Button) findViewById(R.id.easycert_helpviewer_close);

        mHelpView = (WebView) findViewById(R.id.easycert_helpviewer_webview);
        // The client is installed before the first loadUrl, so the start page's onPageFinished
        // already sets the Back and Next buttons.
        mHelpView.setWebViewClient(new MyWebViewClient());
        mWebSettings = mHelpView.getSettings();
        mWebSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        mWebSettings.setDisplayZoomControls(false);
        setWebViewURL(1);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back acts only when the WebView has earlier history. Otherwise the
                // click does nothing.
                if (mHelpView.canGoBack()) {
                    mHelpView.goBack();
                }
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors Back: it moves forward only when forward history exists and otherwise
                // ignores the click.
                if (mHelpView.canGoForward()) {
                    mHelpView.goForward();
                }
            }
        });

        mBtnTopics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shows the Topic Navigator
                new EasyCertHelpTopics(mContext, mHelpView).show();
            }
        });

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Sends navigation back into this WebView and keeps the Back and Next buttons in step with its
     * history.
     */
    private class MyWebViewClient extends WebViewClient {
        /*To handle navigated url*/
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {
            // Loading the URL here and returning true keeps followed links in this WebView rather
            // than handing them to another app. They therefore join the history that Back and Next
            // walk.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted (WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load. On the start page both buttons are GONE, after
            // following one link Back appears, and after pressing Back Next appears.
            if(mHelpView.canGoBack())
                mBtnBack.setVisibility(View.VISIBLE);
            else
                mBtnBack.setVisibility(View.GONE);
            if(mHelpView.canGoForward())
                mBtnNext.setVisibility(View.VISIBLE);
            else
                mBtnNext.setVisibility(View.GONE);
        }
        @Override
        public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void setWebViewURL(int topicNavID){
        mHelpView.loadUrl("file:///android_asset/html_help_easycert/Help_EZCert.html");
    }
}
