/*
 * Builds a translucent side menu of workspace actions, pinned top-right below the caption bar, and
 * forwards a chosen entry to an IWorkSpaceListener. The constructor runs initialize, which sets up
 * the dialog window, inflates the list, creates the items, enables each one from stored access
 * privileges and then adds them to the adapter. The adapter calls back onClickMenuItem, which
 * closes the menu and dispatches on the item's string resource id. closeDialog and the dismiss
 * listener share mDismissHandled so each dismissal is handled once. closeDialog casts the context
 * to EssentialsFrame, and touches and clicks also try it as IAutoLogOff.
 */
package com.belnetra.essentials;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class WorkSpaceMenu implements IMenuAdapterListener {

	private Context mContext;

	private Dialog mDialog;

	private MenuAdapter mMenuAdapter;
	
	
	/**
	 * One entry per action; each entry's id is its title string resource, which onClickMenuItem
	 * switches on.
	 */
	private MenuItem menuScales;
	private MenuItem menuRead;
	private MenuItem menuStdTols;
	private MenuItem menuViews;
	private MenuItem menuLoadWS;
	private MenuItem menuSaveWS;
	private MenuItem menuStndz;
	private MenuItem menuDiagnostics;
	private MenuItem menuConvergence;

	private IWorkSpaceListener mWorkSpaceMenuListener;

	/**
	 * Set by closeDialog just before it dismisses a showing dialog, so the resulting onDismiss
	 * callback returns without running closeDialog a second time.
	 */
	private boolean mDismissHandled;

	public WorkSpaceMenu(Context context) {
		mContext = context;

		initialize();
	}

	private void initialize() {
		mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				int action = event.getAction();
				// With FLAG_WATCH_OUTSIDE_TOUCH set below, a tap outside the menu arrives here as
				// ACTION_OUTSIDE and closes the menu.
				if (action == MotionEvent.ACTION_OUTSIDE) {
					closeDialog();
					return true;
				}
				// Any other touch restarts the auto log-off timer; if the context is not an
				// IAutoLogOff, the cast fails and the exception is ignored.
				try{
					((IAutoLogOff) WorkSpaceMenu.this.mContext).startAutoLogOffTimer();
				}
				catch(Exception e){}
				return super.onTouchEvent(event);
			}
		};
		
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// This dismissal came from closeDialog, so clear the flag and skip it; otherwise
				// the dialog was dismissed some other way and still needs closeDialog's cleanup.
				if (mDismissHandled) {
					mDismissHandled = false;
					return;
				}
				closeDialog();
			}
		}); 
		
		// Not touch-modal, so touches outside the window pass to the screen underneath rather than
		// being held by the dialog.
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		
		// Theme colour at alpha 250 of 255, so the panel is almost opaque.
		int color = mContext.getResources().getColor(R.color.theme);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(250,
				android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color))));

		// Height needs to be deducted by height of caption bar and statusbar and extra 2 pixels for black line on top.
				float dialogHeight = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE))
						 .getDefaultDisplay().getHeight() - mContext.getResources().getDimension(R.dimen.mainessential_statusbar_height) 
						 - mContext.getResources().getDimension(R.dimen.app_frame_captionbar_height) - 2;
				
		// For example, a display 800 px high with a 25 px status bar and a 48 px caption bar gives
		// a height of 800 - 25 - 48 - 2 = 725.
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		params.windowAnimations = R.style.MenuAnimation;
		params.gravity = Gravity.TOP | Gravity.END;
		params.width = (int) mContext.getResources().getDimension(R.dimen.app_jobmenu_width);
		params.height = (int)dialogHeight;
		params.x = 2;
		// params.x doubles as the 2-pixel gap, so y is the caption bar height plus 2, e.g. 48 + 2
		// = 50, placing the menu just under the caption bar.
		params.y = (int) mContext.getResources().getDimension(R.dimen.app_frame_captionbar_height) + params.x;
		mDialog.getWindow().setAttributes(params);

		View view = LayoutInflater.from(mContext).inflate(R.layout.sfx_menu, null);
		mDialog.setContentView(view);

		// The order matters: setAccessSettings needs the items created here, and addMenuItems must
		// come after the enabled states are set.
		initMenuItems(view);
		
		setAccessSettings();
		
		addMenuItems();

	}

	private void initMenuItems(View view) {
		ListView listView = (ListView) mDialog.findViewById(R.id.Main_Menu_ListView);

		mMenuAdapter = new MenuAdapter(mContext);
		mMenuAdapter.setMenuAdapterListener(this);
		listView.setAdapter(mMenuAdapter);

		// Each item uses the same string resource as both its id and its label.
		menuScales = new MenuItem(R.string.measure_dlg_tittle,
				view.getResources().getString(R.string.measure_dlg_tittle), R.drawable.measure_options);
		menuRead = new MenuItem(R.string.workspace_item_read_options,
				view.getResources().getString(R.string.workspace_item_read_options), R.drawable.read_options);
		menuStdTols = new MenuItem(R.string.workspace_item_StdTols,
				view.getResources().getString(R.string.workspace_item_StdTols), R.drawable.tolerance_options);
		menuViews = new MenuItem(R.string.main_workspaceitem_views,
				view.getResources().getString(R.string.main_workspaceitem_views), R.drawable.select_views);
		menuLoadWS = new MenuItem(R.string.main_workspaceitem_loadworkspace,
				view.getResources().getString(R.string.main_workspaceitem_loadworkspace), R.drawable.load_workspace);
		menuSaveWS = new MenuItem(R.string.main_workspaceitem_saveworkspace,
				view.getResources().getString(R.string.main_workspaceitem_saveworkspace), R.drawable.save_workspace);
		menuStndz = new MenuItem(R.string.main_workspaceitem_sensorstandardize,
				view.getResources().getString(R.string.main_workspaceitem_sensorstandardize), R.drawable.standardize);
		menuDiagnostics = new MenuItem(R.string.dataoptions_type_diag,
				view.getResources().getString(R.string.dataoptions_type_diag), R.drawable.diagnostics);
		menuConvergence = new MenuItem(R.string.main_workspaceitem_convergence,
				view.getResources().getString(R.string.main_workspaceitem_convergence), R.drawable.convergence);
	}

	/**
	 * Reads per-item flags from the access-privileges preferences; a missing key defaults to true,
	 * so the item stays enabled.
	 */
	private void setAccessSettings(){
		SharedPreferences themePrefs = mContext.getSharedPreferences(
				UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, 0);

		menuScales.setEnabled(themePrefs.getBoolean("app_workspace_button_color_scales", true));
		menuRead.setEnabled(themePrefs.getBoolean("app_workspace_button_read_options", true));
		menuStdTols.setEnabled(themePrefs.getBoolean("app_workspace_button_tolerances", true));
		menuViews.setEnabled(themePrefs.getBoolean("app_workspace_button_views", true));
		menuLoadWS.setEnabled(themePrefs.getBoolean("app_workspace_button_load_ws", true));
		menuSaveWS.setEnabled(themePrefs.getBoolean("app_workspace_button_save_ws", true));
		menuStndz.setEnabled(themePrefs.getBoolean("app_workspace_button_standardize", true));
		menuDiagnostics.setEnabled(themePrefs.getBoolean("app_workspace_button_diagnostiscs", true));
		menuConvergence.setEnabled(themePrefs.getBoolean("app_workspace_button_convergence", true));
	}
	
	private void addMenuItems() {
		mMenuAdapter.addItem(menuScales);
		mMenuAdapter.addItem(menuRead);
		mMenuAdapter.addItem(menuStdTols);
		mMenuAdapter.addItem(menuViews);
		mMenuAdapter.addItem(menuLoadWS);
		mMenuAdapter.addItem(menuSaveWS);
		mMenuAdapter.addItem(menuStndz);
		mMenuAdapter.addItem(menuDiagnostics);
		// The convergence item is created and has its privilege read in every case, but it is
		// listed only when this flag is set.
		if(StringVSIds.blnIsConvergenceEnabled == true)
			mMenuAdapter.addItem(menuConvergence);
	}

	/**
	 * The flag is set only if the dialog is showing, because only then will dismiss() fire
	 * onDismiss. The listener must already be set, since it is called without a null check, and
	 * the context must be an EssentialsFrame so its menu button can be reset and re-enabled.
	 */
	public void closeDialog() {
		if (mDialog.isShowing())
			mDismissHandled = true;
		mDialog.dismiss();
		mWorkSpaceMenuListener.onDismissMenuBox();
		((EssentialsFrame)mContext).mImgworkSpaceMenu.setBackgroundResource(R.drawable.workspacesettings);
		((EssentialsFrame)mContext).mImgworkSpaceMenu.setEnabled(true);
	}
	
	public void show() {
		mDialog.show();
	}
	
	public void setWorkspaceMenuListener(IWorkSpaceListener listner) {
		mWorkSpaceMenuListener = listner;
	}
	
	/**
	 * Called by the adapter when an item is tapped. It restarts the log-off timer, closes the menu
	 * first, then dispatches on the item's id.
	 */
	@Override
	public void onClickMenuItem(MenuItem item) {
		try{
			((IAutoLogOff)mContext).startAutoLogOffTimer();
		}
		catch(Exception e){
			
		}
		closeDialog();
		if (mWorkSpaceMenuListener != null) {
			switch(item.mID)
			{
			case R.string.dataoptions_type_diag:
				// The listener action runs only if the adapter's privilege check passes. The
				// novice tooltip is shown either way; the views and read options cases show none.
				if(mMenuAdapter.verifyPrivilege(menuDiagnostics))
					mWorkSpaceMenuListener.onSensorDiagnostics();
				(new NoviceTooltip(mContext)).show(mContext.getResources().getString(R.string.NOVICE_42));
				break;
			case R.string.main_workspaceitem_convergence:
				if(mMenuAdapter.verifyPrivilege(menuConvergence))
					mWorkSpaceMenuListener.onSensorConvergence();
				(new NoviceTooltip(mContext)).show(mContext.getResources().getString(R.string.NOVICE_42));
				break;
			case R.string.main_workspaceitem_loadworkspace:
				if(mMenuAdapter.verifyPrivilege(menuLoadWS))
					mWorkSpaceMenuListener.onLoadWorkSpace();
				(new NoviceTooltip(mContext)).show(mContext.getResources().getString(R.string.NOVICE_81));
				break;
			case R.string.main_workspaceitem_saveworkspace:
				if(mMenuAdapter.verifyPrivilege(menuSaveWS))
					mWorkSpaceMenuListener.onSaveworkspace();
				(new NoviceTooltip(mContext)).show(mContext.getResources().getString(R.string.NOVICE_83));
				break;
			case R.string.main_workspaceitem_sensorstandardize:
				if(mMenuAdapter.verifyPrivilege(menuStndz))
					mWorkSpaceMenuListener.onSensorStandardize();
				(new NoviceTooltip(mContext)).show(mContext.getResources().getString(R.string.NOVICE_69));
				break;
			case R.string.main_workspaceitem_views:
				if(mMenuAdapter.verifyPrivilege(menuViews))
					mWorkSpaceMenuListener.onViewSettings();
				break;
			case R.string.measure_dlg_tittle:
				if(mMenuAdapter.verifyPrivilege(menuScales))
					mWorkSpaceMenuListener.onMeasureSettings();
				(new NoviceTooltip(mContext)).show(mContext.getResources().getString(R.string.NOVICE_84));
				break;
			case R.string.workspace_item_StdTols:
				if(mMenuAdapter.verifyPrivilege(menuStdTols))
					mWorkSpaceMenuListener.onToleranceSettings();
				(new NoviceTooltip(mContext)).show(mContext.getResources().getString(R.string.NOVICE_15));
				break;
			case R.string.workspace_item_read_options:
				if(mMenuAdapter.verifyPrivilege(menuRead))
					mWorkSpaceMenuListener.onReadSettings();
				break;
			default:
				break;
			}
		}
		
	}
}
