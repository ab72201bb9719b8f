package com.belnetra.essentials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * An empty full-screen dialog shown while the screen is dimmed. The first touch only wakes the
 * screen: it closes this dialog and counts as user interaction on the activity (which restores the
 * brightness), and it reaches no control behind.
 */
public class DummyDialog extends Dialog {
	private final Context mContext;

	public DummyDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		setContentView(R.layout.dummydialog);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		if (mContext instanceof Activity)
			((Activity) mContext).onUserInteraction();
		return true;
	}
}
