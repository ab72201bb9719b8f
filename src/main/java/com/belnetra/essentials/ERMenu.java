/*
 * Shows the electronic-records menu as a translucent, non-modal window pinned below the caption
 * bar at the right. Its four items are placed in a MenuAdapter, each keyed by its string resource
 * ID. A touch outside the window, a dismiss, or a click on an item closes the menu and tells the
 * main frame. A click then forwards the item to the listener. The context must be a MainFrame,
 * because closing casts to it; an IAutoLogOff context also gets its timer restarted on touches.
 */
package com.belnetra.essentials;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.belnetra.essentials.modaldialog.IAutoLogOff;

/**
 * The electronic-records menu of the CFR edition, a right-aligned drop-down like the job and
 * workspace menus: ER settings, audit trail, e-signature and event log, each forwarded to an
 * IERMenuListener.
 */
public class ERMenu implements IMenuAdapterListener {
	private Context mContext;
	private Dialog mDialog;
	private MenuAdapter mMenuAdapter;
	private IERMenuListener mERMenuListener;

	public ERMenu(Context context) {
		mContext = context;
		initialize();
	}

	private void initialize() {
		// A touch outside the window closes the menu. Any other touch restarts the auto-logoff
		// timer, and a context that is not IAutoLogOff only triggers a caught cast exception.
		mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					closeDialog();
					return true;
				}
				try {
					((IAutoLogOff) mContext).startAutoLogOffTimer();
				} catch (Exception e) {
				}
				return super.onTouchEvent(event);
			}
		};
		// This routes a dismiss from elsewhere through closeDialog as well, so the main frame
		// hears of every close.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				closeDialog();
			}
		});
		// Not-touch-modal lets touches outside the window reach the windows behind it.
		// Watch-outside still delivers ACTION_OUTSIDE here, which closes the menu.
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		// An alpha of 250 out of 255 keeps the theme colour almost opaque.
		int color = mContext.getResources().getColor(R.color.theme);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(250,
				Color.red(color), Color.green(color), Color.blue(color))));

		// Example: a screen height of 800, a status bar of 48 and a caption bar of 64 give 800 -
		// 48 - 64 - 2 = 686 pixels.
		float dialogHeight = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight() - mContext.getResources().getDimension(R.dimen.mainessential_statusbar_height)
				- mContext.getResources().getDimension(R.dimen.app_frame_captionbar_height) - 2;
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		params.windowAnimations = R.style.MenuAnimation;
		params.gravity = Gravity.TOP | Gravity.END;
		params.width = (int) mContext.getResources().getDimension(R.dimen.app_jobmenu_width);
		params.height = (int) dialogHeight;
		// With END gravity, x is measured from the right edge, and y places the top 2 pixels below
		// the caption bar.
		params.x = 2;
		params.y = (int) mContext.getResources().getDimension(R.dimen.app_frame_captionbar_height) + params.x;
		mDialog.getWindow().setAttributes(params);

		View view = LayoutInflater.from(mContext).inflate(R.layout.sfx_menu, null);
		mDialog.setContentView(view);
		ListView listView = (ListView) mDialog.findViewById(R.id.Main_Menu_ListView);
		mMenuAdapter = new MenuAdapter(mContext);
		mMenuAdapter.setMenuAdapterListener(this);
		listView.setAdapter(mMenuAdapter);
		addItem(R.string.main_erMenuitem_ERSettings, R.drawable.er_config);
		addItem(R.string.main_erMenuitem_AuditLogs, R.drawable.view_audit_logs);
		addItem(R.string.main_erMenuitem_esignature, R.drawable.e_signature);
		addItem(R.string.main_erMenuitem_EventLog, R.drawable.view_event_logs);
	}

	private void addItem(int nStringID, int nDrawableID) {
		// The string resource ID doubles as the item ID, which onClickMenuItem switches on.
		mMenuAdapter.addItem(new MenuItem(nStringID, mContext.getString(nStringID), nDrawableID));
	}

	public void closeDialog() {
		mDialog.dismiss();
		((MainFrame) mContext).onDismissMenuBox();
		((MainFrame) mContext).mImgERMenu.setEnabled(true);
	}

	public void show() {
		mDialog.show();
	}

	public void setERMenuListener(IERMenuListener listener) {
		mERMenuListener = listener;
	}

	@Override
	public void onClickMenuItem(MenuItem item) {
		try {
			((IAutoLogOff) mContext).startAutoLogOffTimer();
		} catch (Exception e) {
		}
		// The menu closes before dispatch, so it is gone even when no listener is set.
		closeDialog();
		if (mERMenuListener == null)
			return;
		switch (item.mID) {
		case R.string.main_erMenuitem_ERSettings:
			mERMenuListener.onERSettings();
			break;
		case R.string.main_erMenuitem_AuditLogs:
			mERMenuListener.onViewAuditLogs();
			break;
		case R.string.main_erMenuitem_esignature:
			mERMenuListener.onESignature();
			break;
		case R.string.main_erMenuitem_EventLog:
			mERMenuListener.onViewEventLogs();
			break;
		default:
			break;
		}
	}
}
