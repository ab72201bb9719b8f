/*
 * Builds a translucent dialog that shows sensor diagnostic pages as tabs and routes its buttons to
 * those pages. The constructor creates the dialog. Then enablePrivileges fills mPages from access
 * preferences in a fixed order (performance, advanced, predictive), and initialiseTabHost adds one
 * tab per page in that same order. Changing tab or closing stops the advanced page's read loop.
 * Apply and Export are visible only on the predictive tab and forward to the last page. show
 * refuses to open when the frame has no sensor manager, and closeDialog gives the read button back
 * to the frame.
 */
package com.belnetra.essentials.diagnostics;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.util.ArrayList;

public class SensorDiagnosticsDlg 
{
	private Context				mContext;
    private Dialog 				mDiagnosticsDlg = null;
    /**
     * Pages in tab order: entry i here is tab i in mtabHost, which the index-based tab styling and
     * the last-page lookups rely on.
     */
    private ArrayList<DiagnosticsBasePage> mPages = new ArrayList<DiagnosticsBasePage>();
    private Document 			mDoc;
   
    private TabHost 			mtabHost;
    private Button 				mBtnCancel, mBtnApply, mBtnExport;
	
	/**
	 * wctCursor may be null; when given, its progress ends only after the dialog and every tab
	 * have been built, so page construction stays covered by it.
	 */
	public SensorDiagnosticsDlg(Context context, Document doc, WaitCursor wctCursor)
    {
		mContext = context;
		mDoc = doc;
		initDialog();
		initialiseTabHost();
		if (wctCursor != null)
			wctCursor.endProgress();
	}
    private void initDialog()
    {
    	// Any touch on the dialog restarts the host's auto log-off timer; if the context is not an
    	// IAutoLogOff the cast throws, the exception is ignored and the touch is still passed on.
    	mDiagnosticsDlg = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar){
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				try{
					((IAutoLogOff)SensorDiagnosticsDlg.this.mContext).startAutoLogOffTimer();
				}catch (Exception e){
				}
				return super.onTouchEvent(event);
			}
		};
    	
	 	mDiagnosticsDlg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;     
    	mDiagnosticsDlg.setContentView(R.layout.sensor_diagnostics_dlg);
    	
    	Window window = mDiagnosticsDlg.getWindow();
        // Sizes the window to its content instead of the theme's default layout; this runs after
        // setContentView so the content is already in place.
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        mtabHost = (TabHost)mDiagnosticsDlg.findViewById(R.id.diagnostics_tabhost);
		mBtnCancel = (Button)mDiagnosticsDlg.findViewById(R.id.app_workspace_diagnostics_button_close);
		mBtnApply = (Button)mDiagnosticsDlg.findViewById(R.id.app_workspace_diagnostics_button_apply);
		mBtnExport = (Button)mDiagnosticsDlg.findViewById(R.id.app_workspace_diagnostics_button_export);
    }
    
    public void show()
    {
    	// Without a sensor manager the dialog is never shown, although it stays built; mContext
    	// must be an EssentialsFrame or the cast throws.
    	if(((EssentialsFrame)mContext).getQCOperations().getSensorManager() == null)
 		{
 			return;
 		}
 		
		mDiagnosticsDlg.show();		
    }
    	
    public void closeDialog()
    {
    	// Stops the read loop of the advanced page, wherever it sits in the list.
    	for(DiagnosticsBasePage page : mPages)
    		if(page instanceof DiagnosticsAdvancedPage)
    			page.stopReadLoopTimer();
    	mDiagnosticsDlg.dismiss();
    	((EssentialsFrame)mContext).setReadButtonEnableStatus(true);
    	((EssentialsFrame)mContext).setCurrentSensorStandardizeStatus();
    }
    
    private void initialiseTabHost()
    {
    	// setup() must run before any tab is added, because this TabHost comes from the dialog's
    	// layout rather than a TabActivity.
    	mtabHost.setup();
    	
    	// The listener is registered before the tabs are added, so it is already in place when the
    	// first tab becomes current.
    	mtabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Stop the read loop when changing tab
				for(DiagnosticsBasePage page : mPages)
					if(page instanceof DiagnosticsAdvancedPage)
						page.stopReadLoopTimer();
				// tabs style update
				for (int i = 0; i < mtabHost.getTabWidget().getChildCount(); i++) 
				{			
					// Every indicator is reset to the normal look first and the current one is
					// restyled afterwards, so only one tab looks active; the child index matches
					// the mPages index.
					TextView tv = (TextView)mtabHost.getTabWidget().getChildAt(i);
					tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
					tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_bkg));
					tv.setBackgroundResource(R.drawable.icon_tab_unselected);				
				}
											
				TextView tv = (TextView)mtabHost.getTabWidget().getChildAt(mtabHost.getCurrentTab());
				tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
				tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
				tv.setBackgroundResource(R.drawable.icon_tab_selected);				
				
				// tabId is the page name passed to newTabSpec below, so Apply and Export appear
				// only when that name equals the predictive string.
				if(tabId.equals(mContext.getString(R.string.diagnostics_Predictive)))
				{
					mBtnApply.setVisibility(View.VISIBLE);
					mBtnExport.setVisibility(View.VISIBLE);
				}
				else{
					mBtnApply.setVisibility(View.GONE);
					mBtnExport.setVisibility(View.GONE);
				}
			}
    	});
    	// Must fill mPages before the loop below; with every preference off the list is empty and
    	// no tab is added.
    	enablePrivileges();
    	for(int index = 0; index < mPages.size(); index++)
    	{     		
    		//Setup page tab
    		TabSpec tab = mtabHost.newTabSpec(mPages.get(index).getName());

        	TextView tv = new TextView(mContext);
        	tv.setGravity(Gravity.CENTER);
        	// The first tab added becomes the current one, so it starts in the active style.
        	if(index == 0)
        	{
        		tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
        		tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
        		tv.setBackgroundResource(R.drawable.icon_tab_selected);
        	}
        	else
        	{
        		tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
        		tv.setBackgroundColor(Color.TRANSPARENT);
        		tv.setBackgroundResource(R.drawable.icon_tab_unselected);        		
        	}
        	
        	tv.setText(mPages.get(index).getName());
        	// getDimension already returns pixels, so the size is set in px to avoid scaling it
        	// twice; the cast drops any fraction.
        	tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mContext.getResources().getDimension(R.dimen.label_normal_text_size));
        	tv.setPadding(10, 5, 10, 5);
        	
    		tab.setIndicator(tv);
    		
    		//setup page
    		DiagnosticsTabContent tabContent = new DiagnosticsTabContent(mPages.get(index).getView());

    		tab.setContent(tabContent);
            
    		mtabHost.addTab(tab);
    	}
    	
    	mBtnCancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				closeDialog();
			}
    	});
    	
    	mBtnApply.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				onApplyDialog();
			}
    	});
    	
    	mBtnExport.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				onExport();				
			}
    	});
    }
    
    private void enablePrivileges(){
    	SharedPreferences appAccessPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);   	

    	// Each key defaults to true, so a missing preference shows the page; the order of these
    	// adds fixes the tab order and keeps the predictive page last whenever it is present.
    	if(appAccessPref.getBoolean("app_diagnostics_performance", true))
    		mPages.add(new DiagnosticsPerformancePage(mContext, mDoc));

    	if(appAccessPref.getBoolean("app_diagnostics_advanced", true))
    		mPages.add(new DiagnosticsAdvancedPage(mContext, mDoc));

    	if(appAccessPref.getBoolean("app_diagnostics_Predictive", true))
    		mPages.add(new DiagnosticsPredictivePage(mContext, mDoc));
    }
        
    public void onApplyDialog()
    {
    	// Acts only when the predictive page exists; when present it is always the last page.
    	if(!mPages.isEmpty() && mPages.get(mPages.size() - 1) instanceof DiagnosticsPredictivePage)
    		mPages.get(mPages.size() - 1).onApplyDialog();
    }
    
    
    public void onExport()
    {
    	// Uses the same last-page check as onApplyDialog; without a predictive page, Export does
    	// nothing.
    	if(!mPages.isEmpty() && mPages.get(mPages.size() - 1) instanceof DiagnosticsPredictivePage)
    		mPages.get(mPages.size() - 1).onExport();
    }
    
}
