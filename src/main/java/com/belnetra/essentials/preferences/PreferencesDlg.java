/*
 * Builds the application preferences dialog: a TabHost with one tab per page the access-privileges
 * preferences allow, plus Apply, Defaults and Cancel buttons. General and Print each appear when
 * their flag is true or absent. Apply hands every page the workspace-change listener and calls
 * onApply in list order. It stops if the first page refuses, and otherwise logs an event and
 * closes. Defaults calls onDefault on every page, and Cancel calls onCancel on every page and
 * closes. Touching the dialog restarts the host's auto log-off timer.
 */
package com.belnetra.essentials.preferences;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.measurements.MeasureSettingsTabContent;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

public class PreferencesDlg
{
	private Context mContext;
	private Dialog mPreferencesDialog;

	
	private Button mBtnApply, mBtnDefault, mBtnCancel;
	
	private ArrayList<PreferencesBasePage> mBasePreferences;
	PreferencesBasePage mPrefGeneral,mPrefPrint;
	private TabHost mtabHost;
	private IWorkSpaceChange mWorkSpaceChangeListener;
	private Document mDoc;
	private int mPreviousTabPosition;
	private EssentialsFrame objFrame;
	private DBManager mDBManager;
	/**
	 * The context must be an EssentialsFrame and oDocument a Document, or these casts throw
	 * ClassCastException.
	 */
	public PreferencesDlg(Context context,IDocument oDocument)
	{	
		mContext = context;
		objFrame=(EssentialsFrame)context;
		mDoc=(Document)oDocument;
		mDBManager=mDoc.getDBManager();		
		mPreferencesDialog = new Dialog(mContext,R.style.DialogAnimation)
		{
			@Override
			public boolean onTouchEvent(MotionEvent object) //Auto LogOff
			{			
				try 
				{
					((IAutoLogOff)mContext).startAutoLogOffTimer();				
				} 
				catch (Exception e) 
				{
					//nothing should perform.
				}			
				return super.onTouchEvent(object);
			}
		};
		
		mPreferencesDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPreferencesDialog.setCanceledOnTouchOutside(true);
		mPreferencesDialog.setContentView(R.layout.app_preferences_menuitem_dlg);
		// Must follow setContentView, because the TabHost is looked up in the dialog's content
		// view.
		initialiseTabHost();
		mBtnApply = (Button) mPreferencesDialog.findViewById(R.id.app_preferences_button_apply); 
		mBtnDefault = (Button) mPreferencesDialog.findViewById(R.id.app_preferences_button_defaults);
		mBtnCancel = (Button) mPreferencesDialog.findViewById(R.id.app_preferences_button_cancel);			
		
		// setWidth takes pixels, so each button is 150 px wide whatever the screen density.
		mBtnApply.setWidth(150);
		mBtnDefault.setWidth(150);
		mBtnCancel.setWidth(150);
				
		mBtnApply.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// With no permitted pages, Apply does nothing and the dialog stays open.
				if(0 == mBasePreferences.size()) 
					return;
				
				for(int i=0; i<mBasePreferences.size(); i++)
				{
					// The listener is handed over just before onApply, so each page sees whatever
					// was last passed to setWorkspaceChangeListener, possibly null.
					mBasePreferences.get(i).setWorkspaceChangeListener(mWorkSpaceChangeListener);
					boolean isApplied = mBasePreferences.get(i).onApply();
					// Only page 0's result counts. If it is false, later pages are not applied, no
					// event is logged and the dialog stays open. A later page's false result is
					// ignored. Example: General refusing aborts, but Print refusing still logs and
					// closes.
					if(i == 0)
					{
						// Stop applying if the first page rejects its settings
						if(false == isApplied)
						{
							return;
						}
						// Runs once, after the first page applies and before the later pages are
						// applied.
						objFrame.setCurrentSensorStandardizeStatus();
					}
				}
				
				/* Updating App preferences Events to log file */
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_UPDATE_APP_PREFERENCES, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, EREventIDs.Event_CATEGORY_APPLICATION_OPTIONS, EREventIDs.Event_UPDATE_APP_PREFERENCES, EREventIDs.Event_SEVERITY_NONE); 
				mPreferencesDialog.dismiss();
			}
		});
		
		mBtnDefault.setOnClickListener(new View.OnClickListener()
		{		
			
			public void onClick(View v)
			{
				// Defaults keeps the dialog open, so the restored values can still be applied or
				// cancelled.
				if(0 == mBasePreferences.size()) 
					return;
				
				for(int i=0; i<mBasePreferences.size(); i++)
				{
					mBasePreferences.get(i).onDefault();
				}
			}
		});
		
		mBtnCancel.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v) 
			{
				// No size check is needed: an empty list just skips the loop and dismisses.
				for(int i=0; i<mBasePreferences.size(); i++)
				{
					mBasePreferences.get(i).onCancel();
				}
				mPreferencesDialog.dismiss();
			}
		});	
	}
	
	/**
	 * Any exception is caught and dropped, leaving whatever tabs and pages were added so far. The
	 * list is created first, so the button handlers see an empty list rather than null if the rest
	 * fails.
	 */
	private void initialiseTabHost()
	{
		try
		{
		
		
		mBasePreferences = new ArrayList<PreferencesBasePage>();
		mtabHost = (TabHost)mPreferencesDialog.findViewById(R.id.preferences_tabhost);
		// setup is needed before adding tabs when the TabHost does not come from a TabActivity.
		mtabHost.setup();
		mtabHost.setOnTabChangedListener( new TabHost.OnTabChangeListener()
		{
			
			public void onTabChanged(String tabId)
			{
				//Reset every tab to the normal look, then highlight the current one.
				for (int i = 0; i < mtabHost.getTabWidget().getChildCount(); i++) 
				{
					// The cast holds because every indicator added below is a TextView.
					TextView tv = (TextView) mtabHost.getTabWidget().getChildAt(i);
					tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
					tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_bkg));
					// Setting a background resource replaces the color background set just before
					// it, so the drawable is what shows.
					tv.setBackgroundResource(R.drawable.icon_tab_unselected);
				}
				TextView tv = (TextView) mtabHost.getTabWidget().getChildAt(mtabHost.getCurrentTab());
				tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
				tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
				tv.setBackgroundResource(R.drawable.icon_tab_selected);
				
				mPreviousTabPosition = mtabHost.getCurrentTab();
				// Tab ids are page names, so this tooltip shows whenever the page named Print is
				// selected.
				if(tabId.equals("Print"))
				{
					new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_888));
				}
			}
		});
		
		// Both pages are built even when the privileges then hide their tab.
		mPrefGeneral=new PreferencesGeneralPage(mContext,mDoc);
		mPrefPrint=new PreferencesPrintPage(mContext,mDoc);
		
		//getting accesprivileges from accessprivileges shared preferences
		
		SharedPreferences accessPrivilegesPrefs = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		
		
		//Adding prefernce pages to arraylist based on accessprivileges..
		
		if (accessPrivilegesPrefs.getBoolean("pref_settings_tab_general", true))
		{
			mBasePreferences.add(mPrefGeneral);
		}
		
		// Privilege flags default to true, so a missing key shows the tab.
		if (accessPrivilegesPrefs.getBoolean("pref_settings_tab_print", true))
		{
			mBasePreferences.add(mPrefPrint);
		}
		
		for(int i=0;i<mBasePreferences.size();i++)
		{
			
			// The page name serves as both the tab id and the label.
			TabHost.TabSpec mtabSpec=mtabHost.newTabSpec(mBasePreferences.get(i).getName());
			TextView tv=new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			
			// The first tab becomes current when it is added, so it starts with the active text
			// color.
			if(i==0)
			{
				tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
				tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
				tv.setBackgroundResource(R.drawable.icon_tab_unselected);
			}
			else
			{
				tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setBackgroundResource(R.drawable.icon_tab_unselected);
			}
			 
			tv.setText(mBasePreferences.get(i).getName());
			
			// The dimension resolves to pixels and is truncated to int, then applied as a pixel
			// size.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.label_normal_text_size));
			tv.setPadding(10, 5, 10, 5);
			mtabSpec.setIndicator(tv);
			// The page's view is wrapped in MeasureSettingsTabContent, which setContent takes as
			// the tab body.
			mtabSpec.setContent(new MeasureSettingsTabContent(mBasePreferences.get(i).getView()));
			mtabHost.addTab(mtabSpec);
		}
		}
		catch(Exception exp)
		{
			
		}
		
		
		
	}
	
	public void show()
	{
		mPreferencesDialog.show();
	}
	
	public void setWorkspaceChangeListener(IWorkSpaceChange WorkspaceChangeListener)
	{
		// Stored here and passed to each page only when Apply is clicked.
		mWorkSpaceChangeListener = WorkspaceChangeListener;
	}
}
