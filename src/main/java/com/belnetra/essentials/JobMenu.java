/*
 * Builds the job menu as a translucent dialog pinned to the top-right of the screen, just below
 * the caption bar, and routes taps on its rows to an IJobMenuListener. The constructor creates and
 * sizes the dialog, builds the menu items, sets each item's enabled flag from shared preferences,
 * and then adds the items to a MenuAdapter in display order. Taps come back from the adapter
 * through onClickMenuItem. That method restarts the auto log-off timer, closes the dialog, records
 * the item id on the frame's document and calls the matching listener method. The context is cast
 * to IAutoLogOff and EssentialsFrame. Both dismiss paths call the listener without a null check,
 * so setJobMenuListener must run before the menu can be closed.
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

import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.jobOps.IJobMenuListener;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class JobMenu implements IMenuAdapterListener {
    //********************************************************************************
    //      Member data
    //********************************************************************************
    private Dialog     mDialog;
    /**
     * Receiver of menu actions and of the dismiss notification; it stays null until
     * setJobMenuListener is called.
     */
    private IJobMenuListener mJobMenulistener;
    private MenuAdapter mMenuAdapter;
    public ListView mlistView;	
    private Context mContext;
    /**
     * One item per menu entry, created in initMenuItems; each item's string resource id doubles as
     * its identifier in the onClickMenuItem switch.
     */
    MenuItem menuNew;
    MenuItem menuOpen;
    MenuItem menuSave;
    MenuItem menuSaveAs;
    MenuItem menuPrint;
    MenuItem menuPref;
    MenuItem menuData;
    MenuItem menuUMGR;
    MenuItem menuHelp;
    MenuItem menuAbout;
    MenuItem menuLogOff;
    
    /**
     * Width in pixels of the default display, read through the window service.
     */
    public int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
     }

    public int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
     }

    /**
     * Returns the dimension in pixels for a resource id, or -1 when the id is 0, the context is
     * null or the lookup throws.
     */
    public float getDimen(int id, Context context)
    {
        float value = -1;
        if ((id != 0) && (context != null))
        {
            try
            {
                value = context.getResources().getDimension(id);
            }
            catch (Exception exc)
            {
                value = -1;
            }
        }
        return value;
    }
    //********************************************************************************
    //      Constructors
    //********************************************************************************
    public JobMenu(Context context) {
    	mContext = context;
    	initialize();
    }

    private void initialize() {
        // Anonymous Dialog subclass, so that touches on the dialog can close the menu or restart
        // the auto log-off timer.
        mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar) {
            public boolean onTouchEvent(MotionEvent event) {
                // ACTION_OUTSIDE only arrives because FLAG_WATCH_OUTSIDE_TOUCH is set below; a
                // touch outside closes the menu and is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    closeDialog();
                    return true;
                }
                // A context that is not an IAutoLogOff throws ClassCastException, which is
                // swallowed here so the touch is still handled.
                try {
                	((IAutoLogOff)mContext).startAutoLogOffTimer();
                } catch (Exception e) {
               }
                return super.onTouchEvent(event);
            } 
        };

        // Fires for every dismissal, including back presses and cancel-on-outside-touch, so the
        // listener hears about closes that bypass closeDialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            	mJobMenulistener.onDismissMenuBox();    
            }
        });
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View layoutView = inflater.inflate(R.layout.sfx_menu, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(true);
        // Not touch-modal: touches outside the menu go to the windows behind it instead of being
        // blocked.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        
        int color = mContext.getResources().getColor(R.color.theme);
        // Alpha 250 of 255 gives a nearly opaque background in the theme color.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(250, Color.red(color), Color.green(color), Color.blue(color))));

        float height = getScreenHeight(mContext);
        float statBar = mContext.getResources().getDimension(R.dimen.mainessential_statusbar_height);
        float capBar = mContext.getResources().getDimension(R.dimen.app_frame_captionbar_height);
        float margin = 4;
        // Fills the screen below the bars; for example, a 800 px screen with a 25 px status bar
        // and a 48 px caption bar gives 800 - 25 - 48 - 4 = 723 px.
        height = height - statBar  - capBar  - margin;
        
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.windowAnimations = R.style.MenuAnimation;         
        // With END gravity, x is the offset from the right edge, so the menu sits 2 px in from the
        // right.
        attributes.gravity = Gravity.END | Gravity.TOP;
        attributes.width = (int)mContext.getResources().getDimension(R.dimen.app_jobmenu_width);
        attributes.height = (int)height;
        attributes.x = 2;
        // Places the top edge 2 px below the caption bar, reusing the x offset as the gap.
        attributes.y = (int)mContext.getResources().getDimension(R.dimen.app_frame_captionbar_height) + attributes.x;
        
        mDialog.getWindow().setAttributes(attributes);
        
        // Order matters: the items must exist before their flags are set, and the flags must be
        // set before the items are added.
        initMenuItems(layoutView);
        setAccessSettings();
        AddMenuItems();
    }

    private void initMenuItems(View layoutView) {
        mlistView = (ListView) mDialog.findViewById(R.id.Main_Menu_ListView);
        mMenuAdapter = new MenuAdapter(mContext);
        mMenuAdapter.setMenuAdapterListener(this);
        mlistView.setAdapter(mMenuAdapter);
        
        menuNew = new MenuItem(R.string.label_NewJob, layoutView.getResources().getString(R.string.label_NewJob), R.drawable.newjob);
        menuOpen = new MenuItem(R.string.label_open_job, layoutView.getResources().getString(R.string.label_open_job), R.drawable.openjob);
        menuSave = new MenuItem(R.string.label_save_job, layoutView.getResources().getString(R.string.label_save_job), R.drawable.savejob);
        menuSaveAs = new MenuItem(R.string.main_jobmenuitem_save_as, layoutView.getResources().getString(R.string.main_jobmenuitem_save_as), R.drawable.savejobas);
        menuPrint = new MenuItem(R.string.app_string_Print_Job, layoutView.getResources().getString(R.string.app_string_Print_Job), R.drawable.printjob);
        menuPref = new MenuItem(R.string.preferences_dlg_tittle, layoutView.getResources().getString(R.string.preferences_dlg_tittle), R.drawable.preferences);
        menuData = new MenuItem(R.string.app_string_data_management, layoutView.getResources().getString(R.string.app_string_data_management), R.drawable.data_options);
        menuUMGR = new MenuItem(R.string.um_label_User_Manager, layoutView.getResources().getString(R.string.um_label_User_Manager), R.drawable.user_manager);
        menuHelp = new MenuItem(R.string.help_view_caption, layoutView.getResources().getString(R.string.help_view_caption), R.drawable.help);
        menuAbout = new MenuItem(R.string.app_about_label, layoutView.getResources().getString(R.string.app_about_label), R.drawable.info);
        menuLogOff = new MenuItem(R.string.main_erMenuitem_ERLogOff, layoutView.getResources().getString(R.string.main_erMenuitem_ERLogOff), R.drawable.er_logoff);
    }
    
    /**
     * Each flag defaults to true when its key is absent, so an empty privileges store leaves every
     * item enabled.
     */
    private void setAccessSettings() {
        SharedPreferences preferences =  mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        menuNew.setEnabled(preferences.getBoolean("app_button_job_new", true));
        menuOpen.setEnabled(preferences.getBoolean("app_button_job_open", true));
        menuSave.setEnabled(preferences.getBoolean("app_button_job_save", true));
        menuSaveAs.setEnabled(preferences.getBoolean("app_button_job_saveas", true));
        menuPrint.setEnabled(preferences.getBoolean("app_button_job_print", true));
        menuPref.setEnabled(preferences.getBoolean("app_button_settings_preferences", true));
        menuData.setEnabled(preferences.getBoolean("app_button_data", true));
        menuUMGR.setEnabled(preferences.getBoolean("app_workspace_button_user_manager", true));
        menuHelp.setEnabled(preferences.getBoolean("app_button_help", true));
        // About ignores the stored privileges and is always enabled.
        menuAbout.setEnabled(true);
        menuLogOff.setEnabled(preferences.getBoolean("app_button_job_logoff", true));
    }

    /**
     * Addition order is display order, because the adapter shows items in insertion order.
     */
    private void AddMenuItems() {
        mMenuAdapter.addItem(menuNew);
        mMenuAdapter.addItem(menuOpen);
        mMenuAdapter.addItem(menuSave);
        mMenuAdapter.addItem(menuSaveAs);
        mMenuAdapter.addItem(menuPrint);
        mMenuAdapter.addItem(menuPref);
        mMenuAdapter.addItem(menuData);
        // User Manager is left out entirely, not just disabled, when CFR_PRIVILEGES is set.
        if (!AccessPrivileges.CFR_PRIVILEGES) {
        	mMenuAdapter.addItem(menuUMGR);
        }
        mMenuAdapter.addItem(menuHelp);
        mMenuAdapter.addItem(menuAbout);
        // Log Off is listed only without CFR_PRIVILEGES and when the wizard's APPLICATION_SECURITY
        // preference is true; that preference defaults to false.
        if (!AccessPrivileges.CFR_PRIVILEGES && mContext.getSharedPreferences(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES, Context.MODE_PRIVATE).getBoolean(FirstTimeConfigWizard.APPLICATION_SECURITY, false)) {
            mMenuAdapter.addItem(menuLogOff);
        }
    }
    
    /**
     * Dismisses the dialog, notifies the listener and re-enables the frame's job menu button.
     */
    public void closeDialog() {
        mDialog.dismiss();
        mJobMenulistener.onDismissMenuBox();
        ((EssentialsFrame )mContext).mImgjobMenu.setEnabled(true);
    }
    
    public void show() {
        mDialog.show();        
    }
    
    public void setJobMenuListener(IJobMenuListener listener) {
        mJobMenulistener = listener;
    }

    /**
     * Called by MenuAdapter only for rows whose item is enabled.
     */
    @Override
    public void onClickMenuItem(MenuItem item) {
    	try {
    		((IAutoLogOff)mContext).startAutoLogOffTimer();
    	} catch (Exception e) {
    	}
    	// The dialog is closed before the action runs, so any dialog the action opens is not
    	// covered by the menu.
    	closeDialog();
    	((EssentialsFrame)mContext).getDocument().mnMenuAction = item.mID;
        // The item id is recorded above even when no listener is set; only the dispatch below is
        // skipped.
        if(mJobMenulistener != null)
        {
            // Each case checks verifyPrivilege before calling the listener, then shows a novice
            // tooltip whether or not the action ran.
            switch(item.mID)
            {
                case R.string.label_NewJob:
                    if (mMenuAdapter.verifyPrivilege(menuNew)) {
                    	mJobMenulistener.onNew();
                    }
                	new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_63));
                    break;
                  
                case R.string.label_save_job:
                    if (mMenuAdapter.verifyPrivilege(menuSave)) {
                        mJobMenulistener.onSave();
                    }
                	new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_14));
                    break;
                    
                case R.string.main_jobmenuitem_save_as:
                    if (mMenuAdapter.verifyPrivilege(menuSaveAs)) {
                        mJobMenulistener.onSaveAs();
                    }
                	new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_85));
                    break;
                    
                case R.string.app_string_Print_Job:
                    if (mMenuAdapter.verifyPrivilege(menuPrint)) {
                        mJobMenulistener.onPrint();
                    }
                	new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_65));
                    break;
                    
                case R.string.label_open_job:
                    if (mMenuAdapter.verifyPrivilege(menuOpen)) {
                        mJobMenulistener.onOpen();
                    }
                	new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_64));
                    break;
                    
                case R.string.app_string_data_management:
                    if (mMenuAdapter.verifyPrivilege(menuData)) {
                        mJobMenulistener.onDataOptions();
                    }
	                new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_86));
                    break;
                    
                case R.string.preferences_dlg_tittle:
                    if (mMenuAdapter.verifyPrivilege(menuPref)) {
                        mJobMenulistener.onPreferences();
                    }
                	new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_4));
                    break;

                case R.string.help_view_caption:
                    if (mMenuAdapter.verifyPrivilege(menuHelp)) {
                        mJobMenulistener.onHelp();
                    }
	                new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_87));
                    break;
                    
                // About is the one case without a privilege check.
                case R.string.app_about_label:
                   mJobMenulistener.onAbout();
	                new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_59));
                    break;
            
                // User Manager is the one case that shows no novice tooltip.
                case R.string.um_label_User_Manager:
                    if (mMenuAdapter.verifyPrivilege(menuUMGR)) {
                        mJobMenulistener.onUserManagerMenu();
                    }
                	break;
                	
                case R.string.main_erMenuitem_ERLogOff:
                    if (mMenuAdapter.verifyPrivilege(menuLogOff)) {
                        mJobMenulistener.onLogOff();
                    }
	                new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_56));
	                break;
            }        
        }
         
    }
}
