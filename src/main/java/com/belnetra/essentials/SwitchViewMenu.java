/*
 * Shows a translucent drop-down menu of workspace views in a dialog pinned to the top-end corner
 * of the screen, and reports the chosen view to an ISwitchViewMenuListener. The constructor builds
 * the window and a MenuAdapter whose item clicks come back to onClickMenuItem. addViewMenuItems
 * fills that adapter from English view names, and show opens the dialog. A pick dismisses the
 * dialog and passes the item's position in the adapter to onSwitchView. The dismiss listener calls
 * onDismissMenuBox, so the listener should be set before the menu is shown.
 */
package com.belnetra.essentials;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;

import com.belnetra.essentials.modaldialog.IAutoLogOff;

import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;

public class SwitchViewMenu implements IMenuAdapterListener
{
	/**
	 * Built once in initialize and reused for every show; dismissing it leaves the adapter's items
	 * in place.
	 */
	private Dialog mDialog = null;	
	private View content;
	private Context mContext;
	public MenuAdapter mMenuAdapter;
	private ISwitchViewMenuListener mSwitchViewMenuListener;
	
	ListView listView;
	public SwitchViewMenu(Context Context)
	{
		mContext = Context;
		initialize();
	}
	private void initialize()
	{
		mDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar)
		{
			@Override
        	public boolean onTouchEvent(MotionEvent event)
        	{
				// ACTION_OUTSIDE only arrives because FLAG_WATCH_OUTSIDE_TOUCH is set below; a tap
				// outside closes the menu and consumes the event.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					mDialog.dismiss();
					return true;
				}
				else
				{
					// A touch inside restarts the auto log-off timer when the context implements
					// IAutoLogOff. With any other context the cast fails, the exception is
					// swallowed, and the touch is still passed on.
					try
					{
						((IAutoLogOff)SwitchViewMenu.this.mContext).startAutoLogOffTimer();
					}
					catch (Exception e) {}
					return super.onTouchEvent(event);
				}
			}
		};
		
		// FLAG_NOT_TOUCH_MODAL lets touches outside the menu reach the windows behind it instead
		// of being held by this dialog.
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		mDialog.getWindow().setFlags (LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		mDialog.getWindow().setFlags (LayoutParams.FLAG_ALT_FOCUSABLE_IM, LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.getWindow().setLayout (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		int color = mContext.getResources().getColor(R.color.theme);
        // The theme color is reused with alpha forced to 250 of 255, so the menu is nearly opaque.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(250, Color.red(color), Color.green(color), Color.blue(color))));
    	
		//Get Height
		Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        // The height fills the screen below the status and caption bars, less 2 pixels. For
        // example, an 800-pixel display with a 25-pixel status bar and a 48-pixel caption bar
        // gives 800 - 25 - 48 - 2 = 725.
        float height=	display.getHeight() 
                				- mContext.getResources().getDimension(R.dimen.mainessential_statusbar_height)
                				- mContext.getResources().getDimension(R.dimen.app_frame_captionbar_height)
                				- 2f;
        
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.windowAnimations = R.style.MenuAnimation;
        params.gravity = Gravity.TOP | Gravity.END;
        params.width = (int) mContext.getResources().getDimension(R.dimen.app_jobmenu_width);
        params.height = (int) height;
        params.x = 2;
        
        // With TOP gravity, y is measured from the top, so the menu starts 2 pixels below the
        // caption bar, matching the 2-pixel x offset from the end edge.
        params.y = params.x + (int)(mContext.getResources().getDimension(R.dimen.app_frame_captionbar_height));
        
        mDialog.getWindow().setAttributes(params);
		
		LayoutInflater inflater  = LayoutInflater.from(mContext);
		content = 	   inflater.inflate(R.layout.sfx_menu, null);
		mDialog.setContentView(content);
		
		// The list is inside the inflated sfx_menu layout, so this lookup works only after
		// setContentView.
		listView = (ListView) mDialog.findViewById(R.id.Main_Menu_ListView);
		
		mMenuAdapter = new MenuAdapter(mContext);

		// Registering this object routes item clicks from the adapter to onClickMenuItem.
		mMenuAdapter.setMenuAdapterListener(this);
		
		listView.setAdapter(mMenuAdapter);
		
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				mSwitchViewMenuListener.onDismissMenuBox();					
			}
		});
	}
	
	public void show()
	{
		mDialog.show();
	}

	public void setSwitchViewMenuListener(ISwitchViewMenuListener switchViewMenuListener) 
	{
		mSwitchViewMenuListener = switchViewMenuListener;
		
	}
	@Override
	public void onClickMenuItem(MenuItem menuItem) 
	{
		mDialog.dismiss();

		if(mSwitchViewMenuListener != null)
		{
			// The position is found by matching mID, so the listener gets the item's index within
			// the adapter; if two items shared an id, onSwitchView would be called once per match.
			for(int itemindex =0; itemindex <mMenuAdapter.getCount() ;itemindex++ )
			{
				MenuItem currentMenuItem = (MenuItem)mMenuAdapter.getItem(itemindex);
				if(currentMenuItem.mID == menuItem.mID)
				{
					mSwitchViewMenuListener.onSwitchView(itemindex);
				}
			}
		}
	}

	public void addViewMenuItems(ArrayList<String> viewsNamesList)
	{
		// Items are appended in list order, one per recognised name. Names whose string id matches
		// none of the six views are skipped, and repeated names add repeated items.
		for (int i = 0; i < viewsNamesList.size(); i++)
		{
			// The names are the workspace's English view names; compare them by their string ids.
			int nViewID = StringVSIds.getIDfromEnglishString(viewsNamesList.get(i));
			if(nViewID == R.string.main_switchviewitem_EZView)
			{
				mMenuAdapter.addItem
				(
					new MenuItem
					(
						R.string.main_switchviewitem_EZView, 
						content.getResources().getString(R.string.main_switchviewitem_EZView), 
						R.drawable.ic_launcher
					)
				);	
			}
			else if(nViewID == R.string.main_switchviewitem_ColorDTB)
			{
				mMenuAdapter.addItem
				(
					new MenuItem
					(
						R.string.main_switchviewitem_ColorDTB, 
						content.getResources().getString(R.string.main_switchviewitem_ColorDTB), 
						R.drawable.ic_launcher
					)
				);	
			}
			else if(nViewID == R.string.main_switchviewitem_SpectralDTB)
			{
				mMenuAdapter.addItem
				(
					new MenuItem
					(
						R.string.main_switchviewitem_SpectralDTB, 
						content.getResources().getString(R.string.main_switchviewitem_SpectralDTB), 
						R.drawable.ic_launcher
					)
				);	
			}
			else if(nViewID == R.string.main_switchviewitem_SpectralPlot)
			{
				mMenuAdapter.addItem
				(
					new MenuItem
					(
						R.string.main_switchviewitem_SpectralPlot, 
						content.getResources().getString(R.string.main_switchviewitem_SpectralPlot), 
						R.drawable.ic_launcher
					)
				);	
			}
			else if(nViewID == R.string.main_switchviewitem_TrendPlot)
			{
				mMenuAdapter.addItem
				(
					new MenuItem
					(
						R.string.main_switchviewitem_TrendPlot, 
						content.getResources().getString(R.string.main_switchviewitem_TrendPlot), 
						R.drawable.ic_launcher
					)
				);	
			}
			else if(nViewID == R.string.main_switchviewitem_ColorPlot)
			{
				// The color plot entry is shown and identified by cp_label_cpviewname rather than
				// main_switchviewitem_ColorPlot, so its mID differs from the id used to match it
				// here.
				mMenuAdapter.addItem
				(
					new MenuItem
					(
						R.string.cp_label_cpviewname, 
						content.getResources().getString(R.string.cp_label_cpviewname), 
						R.drawable.ic_launcher
					)
				);	
			}
		}
		
	}
}
