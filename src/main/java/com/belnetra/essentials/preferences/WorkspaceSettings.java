/*
 * A floating dialog that hosts the preference toolbar items from the app_preferences layout and
 * hands shared state out to them. The constructor runs initialize, which builds a shared tooltip
 * control and the dialog window, then gives every child of the menu layout that tooltip control
 * and a reference back to this object. The setters for workspace, document, color calculator and
 * frame pass their change on to every item, and the items can read the DB manager, color
 * calculator and change listener back through the getters. show places and opens the dialog;
 * dismiss closes the tooltip and the dialog; both record the state in the static mDialogStatus.
 * Every child of the menu layout must be a PreferenceToolbarItem, or the casts throw.
 */
package com.belnetra.essentials.preferences;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.tooltipctrl.ToolTipCtrl;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class WorkspaceSettings {
	public static final int WORKSPACE_VIEWS = 0x00000011;
	public static final int WORKSPACE_TOLERANCES = 0x00000022;
	public static final int WORKSPACE_LOAD = 0x00000033;
	public static final int WORKSPACE_SAVE = 0x00000044;
	public static final int WORKSPACE_DISCOVER = 0x00000055;
	public static final int WORKSPACE_USERMANAGER = 0x00000077;
	public static final int WORKSPACE_PRODUCTSETUP = 0x00000066;
	public static final int WORKSPACE_NOVICE = 0x00000099;
	public static final int WORKSPACE_READ_RUNMODE = 0x00000088;
	public static final int WORKSPACE_CONFIGURE_FONT = 0x00000103;

	private Dialog mWorkSpaceDlg;
	private View mWorkSpaceContent;
	private LinearLayout mWorkSpace_Menu1;
	private WorkSpace mWorkSpace;
	private Context mContext;
	private int mScreenWidth;
	private int mScreenHeight;
	public static final int DIALOG_SHOWN = 0x00000111;
	public static final int DIALOG_DISSMISS = 0x00000222;
    /**
     * Static, so the value is shared by all instances and shows whichever show or dismiss ran
     * last.
     */
    public static int mDialogStatus;

	private
	ToolTipCtrl mToolTipCtrl;
	
	private Document mDocument;
	private	DBManager mDBManager;
	private	ColorCalculator mColorCalculator;
	private IWorkSpaceChange mWorkSpaceChangeListener;
	
	public WorkspaceSettings(Context context) {
		mContext = context;
		// Any exception from initialize is shown as a short toast instead of being thrown, so the
		// object can exist without its dialog or menu.
		try {
			initialize();
		} catch (Exception e) {
			Toast.makeText(mContext,
					"Exception--WorkSpaceSettings" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
			e.getMessage();
		}
	}

	public void setWorkSpace(WorkSpace workSpace) {
		mWorkSpace = workSpace;
		// The field is set before the items are notified, so an item that calls getWorkSpace() in
		// its callback gets the new workspace.
		updateAll();
	}

	public void setDocument(Document document) {
		mDocument = document;
		for (int i = 0; i < mWorkSpace_Menu1.getChildCount(); i++) {
			PreferenceToolbarItem item = (PreferenceToolbarItem) mWorkSpace_Menu1
					.getChildAt(i);
			item.setDocument(document);
		}
	}

	public Document getDocument() {
		return mDocument;
	}

	public void setColorCalculator(ColorCalculator colorCalculator) {
		mWorkSpace_Menu1.getChildCount();

        // Stored before the loop, so items handling onChangeColorCalculator can read the new
        // calculator through getColorCalculator().
        mColorCalculator = colorCalculator;

		for (int i = 0; i < mWorkSpace_Menu1.getChildCount(); i++) {
			PreferenceToolbarItem item = (PreferenceToolbarItem) mWorkSpace_Menu1
					.getChildAt(i);
			item.onChangeColorCalculator();
		}
	}
	
	public void setDBManager(DBManager dbManager){
		mDBManager = dbManager;
	}

	public void setWorkSpaceChangeListener(IWorkSpaceChange workSpaceChangeListener) {
		mWorkSpaceChangeListener = workSpaceChangeListener;
	}
	
	private Context getContext(){
		return mContext;
	}

	public void initialize() {

		mToolTipCtrl = new ToolTipCtrl(getContext());
		mToolTipCtrl.setBkgColor(getContext().getResources().getColor(
				R.color.app_tooltip_bkg_color));
		mToolTipCtrl.setBorderStyle(3,
				getContext().getResources()
						.getColor(R.color.app_tooltip_border_color));
		mToolTipCtrl.setAlignment(Gravity.CENTER);

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		mScreenWidth = display.getWidth();
		mScreenHeight = display.getHeight();

		mWorkSpaceDlg = new Dialog(getContext(), R.style.DialogAnimation) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Outside touches arrive only because FLAG_WATCH_OUTSIDE_TOUCH is set below; they
				// close the tooltip and the dialog.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mToolTipCtrl.dismiss();
					mWorkSpaceDlg.dismiss();
					return true;
				}
				// Any other touch restarts the auto log-off timer; when the context is not an
				// IAutoLogOff, the cast exception is ignored.
				try {
					((IAutoLogOff) mContext).startAutoLogOffTimer();
				} catch (Exception e) {
				}
				return super.onTouchEvent(event);
			}
		};

		mWorkSpaceDlg.getWindow().setGravity(Gravity.TOP | Gravity.END);
		mWorkSpaceDlg.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Not touch-modal, so touches outside the dialog still reach the windows behind it.
		mWorkSpaceDlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		mWorkSpaceDlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		mWorkSpaceDlg.getWindow().getAttributes().windowAnimations = R.style.Animation_Theme1;
		mWorkSpaceContent = LayoutInflater.from(getContext()).inflate(
				R.layout.app_preferences, null);

		mWorkSpace_Menu1 = (LinearLayout) mWorkSpaceContent
				.findViewById(R.id.workspace_menu1);
		enablePrivileges();
		// Each item gets the same tooltip control and this object, which is how items reach the
		// getters and the change listener.
		for (int i = 0; i < mWorkSpace_Menu1.getChildCount(); i++) {
			PreferenceToolbarItem item = (PreferenceToolbarItem) mWorkSpace_Menu1
					.getChildAt(i);
			item.setToolTipCtrl(mToolTipCtrl);
			item.setWorkSpaceSettings(this);
		}
        mWorkSpaceDlg.setContentView(mWorkSpaceContent);
	}

	public void show(int x, int y) {		
		WindowManager.LayoutParams params = mWorkSpaceDlg.getWindow()
				.getAttributes();
		// With gravity TOP|END, x is measured in from the right edge and y down from the top, so
		// show(10, 50) sits 10 px from the right and 50 px down.
		params.x = x;
		params.y = y;

		mWorkSpaceDlg.getWindow().setAttributes(params);
		mWorkSpaceDlg.show();
		mDialogStatus = DIALOG_SHOWN;
	}

	public void dismiss() {
		// The tooltip is closed first because it is separate from the dialog and would stay on
		// screen otherwise.
		mToolTipCtrl.dismiss();
		mWorkSpaceDlg.dismiss();
		mDialogStatus = DIALOG_DISSMISS;
	}

	public void updateAll() {

		// Each item refreshes itself on onChangeWorkSpace; it is called from setWorkSpace and can
		// also be called directly.
		for (int i = 0; i < mWorkSpace_Menu1.getChildCount(); i++) {
			PreferenceToolbarItem item = (PreferenceToolbarItem) mWorkSpace_Menu1
					.getChildAt(i);
			item.onChangeWorkSpace();
		}
	}

	public WorkSpace getWorkSpace() {
		return mWorkSpace;
	}
	
	public DBManager getDBManager() {
		return mDBManager;
	}
	
	public ColorCalculator getColorCalculator() {
		return mColorCalculator;
	}
	
	public IWorkSpaceChange getWorkSpaceChangeListener() {
		return mWorkSpaceChangeListener;
	}
	
	private void enablePrivileges() {
		getContext()
				.getSharedPreferences(
						UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
						getContext().MODE_PRIVATE);

		getContext()
		.getSharedPreferences(
				FirstTimeConfigWizard.LICENSE_ACTIVATION_SHARED_PREFERENCES,
				getContext().MODE_PRIVATE);
	}
	
	public void setEssentialsFrame(EssentialsFrame essentialFrame){
		// The frame is not stored here; each item keeps its own reference.
		for (int i = 0; i < mWorkSpace_Menu1.getChildCount(); i++) {
			PreferenceToolbarItem item = (PreferenceToolbarItem) mWorkSpace_Menu1
					.getChildAt(i);
			item.setEssentialsFrame(essentialFrame);

		}
	}
	
}
