/*
 * Dialog anchored at the bottom-end corner that lists help topics in its own WebView, loaded from
 * a bundled HTML asset. When a link in the list asks to open a new window, onCreateWindow takes
 * that link's URL, loads it into the caller's WebView, and closes the dialog.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belnetra.essentials.R;

public class EasyCertHelpTopics extends Dialog {
    /**
     * WebView listing the help topics
     */
    private WebView viewTopics = null;
    /**
     * WebView that shows the selected help page
     */
    private WebView viewHelp;

    /**
     * Constructor
     *
     * @param context Context
     * @param view    WebView that shows the selected help page
     */
    public EasyCertHelpTopics(Context context, WebView view) {
        super(context, R.style.DialogAnimation);
        viewHelp = view;
        init();
        setWebView();
    }

    /**
     * Initialize
     */
    private void init() {
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;    // set the animation style
        setContentView(R.layout.easycert_help_topics);
        // Fixed size of 500 by 650 pixels.
        getWindow().setLayout(500, 650);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.END);
        viewTopics = (WebView) findViewById(R.id.easycert_help_Topics);
        viewTopics.loadUrl("file:///android_asset/html_help_easycert/Help_Topics.html");
    }

    /**
     * Assign all listeners
     */
    private void setWebView() {
        // Multiple windows must be enabled for links that open a new window to reach
        // onCreateWindow.
        viewTopics.getSettings().setSupportMultipleWindows(true);
        viewTopics.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The hit test extra holds the URL of the link that was touched.
                String data = view.getHitTestResult().getExtra();
                viewHelp.loadUrl(data);
                dismiss();
                // Returning false creates no new window, so the topic list itself does not
                // navigate.
                return false;
            }
        });
    }
}
