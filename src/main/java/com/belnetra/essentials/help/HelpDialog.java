/*
 * Builds a translucent, untitled popup anchored to the bottom of the screen that holds the help,
 * about and license-upgrade tiles from one inflated layout. The constructor hands the popup to
 * each tile and hides the license tile when the access-privileges preference turns it off. Callers
 * then place and open the popup with show and close it with dismiss. A touch outside the window
 * also closes it.
 */
package com.belnetra.essentials.help;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belnetra.essentials.R;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class HelpDialog
{
	private final Context mContext;
	private Dialog mHelpDlg;
	private View mContent;

	public HelpDialog(Context context)
	{
		mContext = context;
		mHelpDlg = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar)
		{
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					mHelpDlg.dismiss();
					return true;
				}
				return false;
			}
		};

		mHelpDlg.getWindow().setGravity(Gravity.BOTTOM);
		mHelpDlg.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mHelpDlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,  WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		mHelpDlg.getWindow().getAttributes().windowAnimations = com.belnetra.essentials.R.style.Animation_Theme1;

		LayoutInflater inflater = LayoutInflater.from(mContext);
		mContent = inflater.inflate(com.belnetra.essentials.R.layout.app_help, null);

		Help help = (Help) mContent.findViewById(com.belnetra.essentials.R.id.app_help);
		help.setHostDialog(mHelpDlg);

		About about = (About) mContent.findViewById(com.belnetra.essentials.R.id.app_about);
		about.setHostDialog(mHelpDlg);

		License license = (License) mContent.findViewById(com.belnetra.essentials.R.id.app_upgrade_license);
		license.setHostDialog(mHelpDlg);
		// The preference defaults to true, so the license tile stays visible unless the flag has
		// been stored as false.
		if (!mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0).getBoolean("app_upgrade_license", true)) {
			license.setVisibility(View.GONE);
		}
		mHelpDlg.setContentView(mContent);
		mHelpDlg.setCanceledOnTouchOutside(true);
	}

	public void show(int x, int y)
	{
		// x and y are offsets measured from the edge named by the window gravity. With bottom
		// gravity, y lifts the popup up from the bottom of the screen.
		WindowManager.LayoutParams params = mHelpDlg.getWindow().getAttributes();
		params.x = x;
		params.y = y;
		mHelpDlg.getWindow().setAttributes(params);
		mHelpDlg.show();

	}

	public void dismiss()
	{
		mHelpDlg.dismiss();
	}

}
