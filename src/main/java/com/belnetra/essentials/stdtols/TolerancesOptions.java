/*
 * Builds a preferences panel that edits a workspace's tolerances on four tab pages inside a
 * TabHost, all working on one cloned tolerances object instead of the workspace's own. init builds
 * the layout through getToleranceView, which creates the pages, their tab indicators and the
 * button and radio handlers. onChangeWorkSpace or updateWorkSpaceStatus then takes a clone of the
 * workspace tolerances and hands that same clone to every page. When the tab changes, the page
 * being left stores its values into the clone and the new page shows its own, with a slide
 * animation chosen by direction; horizontal flings on the tab host also move between tabs. onApply
 * stores the visible page, assigns a clone of the edited copy to the workspace, notifies the
 * workspace-change listener and closes the panel.
 */
package com.belnetra.essentials.stdtols;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.preferences.IWorkSpaceChange;
import com.belnetra.essentials.preferences.PreferenceToolbarItem;
import com.belnetra.essentials.preferences.WorkspaceSettings;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class TolerancesOptions extends PreferenceToolbarItem 
{
	/**
	 * Pages in tab order, so index i is always the page behind tab i; the tab-change, apply and
	 * update code index this list by the current tab.
	 */
	private ArrayList<ToleranceBasePage> mBaseTolerances;
	private Button mAutotolerances;
	private RadioButton mToleranceType_Absolute;
	private RadioButton mToleranceType_Difference;	
	private TabHost mtabHost;
	private View mViewTemp;
	/**
	 * Working copy shared by all pages, assigned by onChangeWorkSpace and updateWorkSpaceStatus;
	 * the radio listeners write the tolerance type into it.
	 */
	private Tolerances mClonedTolerance;
	/**
	 * Tab whose page last showed its values, starting at 0, so the first tab change stores page 0.
	 */
	private int mPreviousTabPosition;
	/**
	 * Duration in milliseconds of every slide used in tab transitions.
	 */
	private static final int ANIMATION_TIME = 240;
	/**
	 * Content views of the new and old tab, used to pick which view slides out and which slides
	 * in.
	 */
	private View currentView , previousView;
	private GestureDetector gestureDetector;
	/**
	 * Last tab index seen by the tab-change listener; a higher new index slides content left,
	 * otherwise right.
	 */
	private int currentTab;
	public TolerancesOptions(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
	}	
		
	public TolerancesOptions(Context context, AttributeSet attrs) 
	{
		super(context, attrs);		
	}
	public TolerancesOptions(Context context) 
	{
		super(context);
	}
	
	/**
	 * Order matters: getToleranceView must run before mtabHost is read, and MyGestureDetector
	 * reads the tab host's content count when it is constructed.
	 */
	@Override
	public void init() 
	{
		super.init();
		mBaseTolerances = new ArrayList<ToleranceBasePage>();
		setCaption(getContext().getResources().getString(R.string.IDS_TOLERANCES));
		setToolTipContent(getToleranceView());
		previousView = mtabHost.getCurrentView();
		gestureDetector = new GestureDetector(getContext(), new MyGestureDetector());
		mtabHost.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// The event counts as consumed only when the gesture detector did not handle it;
				// handled events are passed on to the tab host.
				return !gestureDetector.onTouchEvent(arg1);
			}
		});
		
	}
	/**
	 * Inflates the layout, adds one tab per page and wires every handler; any exception is shown
	 * in a toast and null is returned as the tooltip content.
	 */
	private View getToleranceView()
	{
		try
		{
			LayoutInflater inflate = LayoutInflater.from(getContext());		
			mViewTemp = inflate.inflate(R.layout.app_preferences_tolerances, null);
	
			mtabHost = (TabHost)mViewTemp.findViewById(R.id.tolerances_tabhost);
			mtabHost.setup();
			
			mtabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() 
			{
				public void onTabChanged(String tabId) 
				{
					// Every indicator is reset to the normal colour with no background, then only
					// the current one is highlighted.
					for (int i=0;i<mtabHost.getTabWidget().getChildCount();i++) 
					{  
						TextView tv = (TextView) mtabHost.getTabWidget().getChildAt(i);  
						tv.setTextColor(getContext().getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));  
						tv.setBackgroundColor(0x0);
					}					
					final TextView tv = (TextView) mtabHost.getTabWidget().getChildAt(mtabHost.getCurrentTab());  
					tv.setTextColor(getContext().getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));   
					tv.setBackgroundResource(R.drawable.icon_tab_selected);  
					
					tv.setBackgroundResource(R.drawable.icon_tab_selected);
					
					// The tab being left stores its values before the new tab shows its own, and
					// mPreviousTabPosition must be read here before it is moved to the new tab.
					mBaseTolerances.get(mPreviousTabPosition).setToleranceValues();					
					mBaseTolerances.get(mtabHost.getCurrentTab()).showToleranceValues();
					mPreviousTabPosition = mtabHost.getCurrentTab();
					
					// Example: moving from tab 1 to tab 3, 3 > 1, so the old view slides out left
					// and the new one slides in from the right; a lower or equal index uses the
					// opposite pair.
					currentView = mtabHost.getCurrentView();
					
					if(mtabHost.getCurrentTab() > currentTab){
						previousView.setAnimation(outToLeftAnimation());
						currentView.setAnimation(inFromRightAnimation());
					}else
					{
						previousView.setAnimation(outToRightAnimation());
						currentView.setAnimation(inFromLeftAnimation());
					}
					currentTab = mtabHost.getCurrentTab();
					// The new view becomes the outgoing view for the next tab change.
					previousView = currentView;
					}					

			});
	        
	        // Adding order fixes the tab indices: the difference page is index 2, which
	        // onSelectScaleAbsolute and onSelectScaleDifference hide or show by that position.
	        mBaseTolerances.add(new ToleranceScalesPage(getContext()));
	        mBaseTolerances.add(new ToleranceIndicesPage(getContext()));
	        mBaseTolerances.add(new ToleranceDiffPage(getContext()));
	        mBaseTolerances.add(new AutoTolerancesPage(getContext()));
	        for(int i=0;i<mBaseTolerances.size();i++)
	        {
	        	// Each page gets a reference to this panel before its view is used as tab content.
	        	mBaseTolerances.get(i).setTolerancesOptions(this);
		        TabHost.TabSpec spec = mtabHost.newTabSpec(mBaseTolerances.get(i).getName()); 
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
    			// The first tab starts in the active text colour to match the tab host's initial
    			// selection of tab 0; the others start plain.
    			if(i==0){
    				tv.setTextColor(getContext().getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));  
    				tv.setBackgroundResource(R.drawable.icon_tab_unselected);
    			}
    			else{
    				tv.setTextColor(getContext().getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));  
    				tv.setBackgroundColor(0x0);
    			}
                tv.setText(mBaseTolerances.get(i).getName());
                // Size is applied in raw pixels, taken from the dimension resource and cast to
                // int.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getContext().getResources().getDimension(R.dimen.label_normal_text_size));
                int padding=5;
                tv.setPadding(10,padding,10,padding);
		        spec.setIndicator(tv);
		        spec.setContent(new ToleranceTabContent(mBaseTolerances.get(i).getView()));		            
		        mtabHost.addTab(spec);
	        }
	        mToleranceType_Absolute = (RadioButton)mViewTemp.findViewById(R.id.tolerances_absolute);
			mToleranceType_Absolute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
			{				
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					if(isChecked)
					{
						// Checking Absolute writes 17 into the working copy; onChangeWorkSpace
						// treats any type other than 34 as Absolute.
						mClonedTolerance.mToleranceType = 17;
						onSelectScaleAbsolute();
					}
				}				
			});
			
			mToleranceType_Difference = (RadioButton)mViewTemp.findViewById(R.id.tolerances_difference);
			mToleranceType_Difference.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
			{				
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					if(isChecked)
					{
						// 34 is the type that onChangeWorkSpace maps back to the Difference radio.
						mClonedTolerance.mToleranceType = 34;
						onSelectScaleDifference();
					}
				}				
			});
			mAutotolerances = (Button)mViewTemp.findViewById(R.id.btn_scales_calculateautotolerence);
	        mAutotolerances.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0) 
				{	
					onAutoTolerance();
				}
			});
	        
	        Button btnDefaults = (Button)mViewTemp.findViewById(R.id.app_workspace_tolerances_button_defaults);
	        btnDefaults.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					onDefaults(v);
				}				
			});			
			
			Button btnApply = (Button)mViewTemp.findViewById(R.id.app_workspace_tolerances_button_apply);
			btnApply.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					onApply(v);
				}				
			});
			// Defaults and Apply are enabled or disabled from the access-privilege preferences
			// before the view is returned.
			enablePrivileges(mViewTemp);
			return mViewTemp;
		}
		catch(Exception ex)
		{
			Toast.makeText(getContext(),"tab creation exception"+ ex.getMessage(),Toast.LENGTH_LONG).show();
			return null;
		}
	}
	/**
	 * Runs two passes: every page updates its auto-tolerance factors first, and only then does
	 * every page calculate.
	 */
	public void onAutoTolerance() 
	{
		for(int i=0;i<mBaseTolerances.size();i++)
	        mBaseTolerances.get(i).updateAotoToleranceFactors();		
		for(int i=0;i<mBaseTolerances.size();i++)
	        mBaseTolerances.get(i).calculateAutoTolerances();
	}
	
	/**
	 * Does nothing without a workspace; otherwise reloads the pages from the workspace's default
	 * workspace through updateWorkSpaceStatus.
	 */
	public void onDefaults(View v) 
	{		
		WorkSpace ws = getWorkSpace();
		if(ws==null)
			return;		
		WorkSpace defaultWorkSpace = ws.getDefaultWorkSpace();
		updateWorkSpaceStatus(defaultWorkSpace);
	}
	/**
	 * Replaces the value of every existing key with "0.0$0.0"; put on existing keys only replaces
	 * values during the enumeration and adds no keys.
	 */
	private void setDafultTolerances(Hashtable<String, String> toleranceScales)
    {
    	for (Enumeration<String> keys = toleranceScales.keys(); keys.hasMoreElements();)
    	{
    		toleranceScales.put(keys.nextElement(),"0.0$0.0");
    	}
    }

	/**
	 * The visible page is stored first because pages only store their values when a tab is left;
	 * without this, edits on the current tab would be missed.
	 */
	public void onApply(View v) 
	{
		mBaseTolerances.get(mtabHost.getCurrentTab()).setToleranceValues();		
		// Any exception from the assignment or the notification is caught and ignored, and the
		// panel still closes.
		try
		{
			getWorkSpace().mTolerances = mClonedTolerance.getClonedTolerances();
			IWorkSpaceChange workSpaceChangeListener = getWorkSpaceChangeListener();
			if(workSpaceChangeListener != null)
				workSpaceChangeListener.onWorkSpaceChange(34);
		}
		catch(Exception ex)
		{
			
		}
		
		close();
	}
	
	/**
	 * Takes a fresh clone, then sets the radio; a radio whose check state changes fires its
	 * listener, which writes the type into this clone and hides or shows the difference tab.
	 */
	@Override
	public void onChangeWorkSpace() 
	{
		super.onChangeWorkSpace();
		WorkSpace ws = getWorkSpace();
		if(ws == null)
			return;
		mClonedTolerance = ws.mTolerances.getClonedTolerances();
		if(mClonedTolerance.mToleranceType == 34)
			mToleranceType_Difference.setChecked(true);
		else
			mToleranceType_Absolute.setChecked(true);
		// All pages share this one clone, so values stored by one page are seen by the others.
		for(int i=0;i<mBaseTolerances.size();i++)
	        mBaseTolerances.get(i).setClonedTolerance(mClonedTolerance);
	}		
	
	/**
	 * Unlike onChangeWorkSpace it leaves the radios alone; with a null workspace the pages keep
	 * their previous clone, and the current page is redrawn either way.
	 */
	@Override
	protected void updateWorkSpaceStatus(WorkSpace workSpace) 
	{	
		super.updateWorkSpaceStatus(workSpace);
		if(workSpace!=null)
		{
			mClonedTolerance = workSpace.mTolerances.getClonedTolerances();
			for(int i=0;i<mBaseTolerances.size();i++)
		        mBaseTolerances.get(i).setClonedTolerance(mClonedTolerance);
		}
		mBaseTolerances.get(mtabHost.getCurrentTab()).showToleranceValues();
	}
	
	/**
	 * Hands the panel's colour calculator to each page after the base class has taken the change.
	 */
	@Override
	public void onChangeColorCalculator() 
	{
		super.onChangeColorCalculator();
		for(int i=0;i<mBaseTolerances.size();i++)
	        mBaseTolerances.get(i).setColorCalculator(getColorCalculator());
	}
	

	
	@Override
	public void setWorkSpaceSettings(WorkspaceSettings workspaceSettings) 
	{
		super.setWorkSpaceSettings(workspaceSettings);		
	}

	/**
	 * Forwards the document to every page in mBaseTolerances.
	 */
	@Override
	public void setDocument(Document document) 
	{
		super.setDocument(document);
		for(int i=0;i<mBaseTolerances.size();i++)
	        mBaseTolerances.get(i).setDocument(document);
	}
	/**
	 * Missing preference keys default to true, so both buttons stay enabled unless false is stored
	 * under their key.
	 */
	private void enablePrivileges(View view)
	{
		SharedPreferences sp = getContext().getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);		
		Button btnDefaults = (Button)view.findViewById(R.id.app_workspace_tolerances_button_defaults);
		btnDefaults.setEnabled(sp.getBoolean("app_workspace_tolerances_button_defaults", true));
		Button btnApply = (Button)view.findViewById(R.id.app_workspace_tolerances_button_apply);
		btnApply.setEnabled(sp.getBoolean("app_workspace_tolerances_button_apply", true));
	}
	/**
	 * Hides tab index 2, the difference page as added in getToleranceView, after telling every
	 * page that Absolute is selected.
	 */
	public void onSelectScaleAbsolute() 
	{
		for(int i=0;i<mBaseTolerances.size();i++)
	        mBaseTolerances.get(i).onScaleAbsolute();
		mtabHost.getTabWidget().getChildAt(2).setVisibility(View.GONE);
	}
	/**
	 * Shows tab index 2 again after telling every page that Difference is selected.
	 */
	public void onSelectScaleDifference() 
	{
		for(int i=0;i<mBaseTolerances.size();i++)
	        mBaseTolerances.get(i).onScaleDifference();
		mtabHost.getTabWidget().getChildAt(2).setVisibility(View.VISIBLE);
	}
	
	
	
	/**
	 * Shows the novice tooltip after the base click handling.
	 */
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		NoviceTooltip tooltip = new NoviceTooltip(getContext());
		tooltip.show(this.getResources().getString(R.string.NOVICE_15));
	}
	
	
	/**
	 * Turns horizontal flings into tab switches; distances are in pixels and the velocity limit in
	 * pixels per second.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 250;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;
		/**
		 * Child count of the tab content container at the moment the detector is created in init.
		 */
		private int maxTabs = mtabHost.getTabContentView().getChildCount();
		
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
    	Toast.makeText(getContext(), "onfling", 5).show();
        // Example: a fling from x=400 to x=200 with velocityX=-800 and little vertical drift gives
        // 200 > 120 and 800 > 200, so switchTabs(false) moves to the next tab; more than 250
        // pixels of vertical drift rejects it.
        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
       {
            return false;
       }             
        // right to left swipe
       if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            Log.i("motion", "Right to Left");
            switchTabs(false);
       }  
       else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            switchTabs(true);        
        }  
       if ((maxTabs - 1) < 0) {
            return false;
   }

		return super.onFling(e1, e2, velocityX, velocityY);
	}
	}
	
	/**
	 * Every transition uses the same 240 ms slide with an accelerating interpolator.
	 */
	private Animation setProperties(Animation animation){
		
		animation.setDuration(ANIMATION_TIME);
		animation.setInterpolator(new AccelerateInterpolator());		
		return animation;
	}
		/**
		 * Starts one parent width to the right and ends in place, with no vertical movement.
		 */
		private Animation inFromRightAnimation() {

		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		return setProperties(inFromRight);

		}

		/**
		 * Moves from in place to one parent width to the right.
		 */
		private Animation outToRightAnimation() {
		
			Animation outtoRight = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
			        
			return setProperties(outtoRight);
		}

		/**
		 * Starts one parent width to the left and ends in place.
		 */
		private Animation inFromLeftAnimation() {
		
			Animation inFromLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
			
			return setProperties(inFromLeft);
			}

		/**
		 * Moves from in place to one parent width to the left.
		 */
		private Animation outToLeftAnimation() {
		
			Animation outtoLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
		
			return setProperties(outtoLeft);
		}	
	
		// backward: true moves to the previous tab, false to the next; both wrap around
		public void switchTabs(boolean backward) 
		{
		    
		
			// Example with four tabs: backward from 0 goes to 3, forward from 3 goes to 0; each
			// setCurrentTab call that changes the tab runs the tab-change listener, so values are
			// stored and shown as on a tap.
			if(backward)
			{
				if(mtabHost.getCurrentTab()==0)
	            	mtabHost.setCurrentTab(mtabHost.getTabWidget().getTabCount()-1);
				else
					mtabHost.setCurrentTab(mtabHost.getCurrentTab()-1);

				
		}
			else
			{

				if(mtabHost.getCurrentTab()!=mtabHost.getTabWidget().getTabCount()-1)
					mtabHost.setCurrentTab(mtabHost.getCurrentTab()+1);
				else
					mtabHost.setCurrentTab(0);
			}	
				
		}

}
