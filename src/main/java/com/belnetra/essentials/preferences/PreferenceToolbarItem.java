/*
 * Provides a clickable image-text toolbar item that is its own click listener and shows a tooltip
 * popup when clicked. Workspace, color calculator, database manager and change-listener lookups
 * are forwarded to an attached WorkspaceSettings, and each returns null until setWorkSpaceSettings
 * is called. Subclasses override onChangeColorCalculator and updateWorkSpaceStatus.
 * onChangeWorkSpace passes the current workspace into updateWorkSpaceStatus.
 */
package com.belnetra.essentials.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.imagetextview.ImageTextView;
import com.belnetra.essentials.tooltipctrl.ToolTipCtrl;

public class PreferenceToolbarItem extends ImageTextView implements View.OnClickListener
{
	private Document mDocument;
	public Document getDocument() {
		return mDocument;
	}
	public void setDocument(Document doc) {
		mDocument = doc;
	}
	public EssentialsFrame mEssentialsFrame;
	/**
	 * View put into the tooltip on click; while it is null, a click only dismisses the tooltip.
	 */
	private  View mToolTipContent = null;
	private  ToolTipCtrl mToolTipCtrl;
	private WorkspaceSettings mWorkSpaceSettings;
	public PreferenceToolbarItem(Context context) 
	{
		super(context);
		init();
	}

	public PreferenceToolbarItem(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	public PreferenceToolbarItem(Context context, AttributeSet attrs,int defStyle) 
	{
		super(context, attrs, defStyle);
		init();		
	}
	
	public void init() 
	{
		// All three constructors call init, so clicks reach onClick(View) whichever constructor
		// layout inflation uses.
		this.setOnClickListener(this);
	}
		
	public void setWorkSpaceSettings(WorkspaceSettings objWorkSpaceSettings)
	{
		this.mWorkSpaceSettings = objWorkSpaceSettings;
	}	
	
	public void setToolTipCtrl(ToolTipCtrl objToolTipCtrl) 
	{
		this.mToolTipCtrl = objToolTipCtrl;
	}	
	
	protected void setToolTipContent(View objToolTipContent)
	{
		this.mToolTipContent = objToolTipContent;
	}	
	
	public WorkSpace getWorkSpace() 
	{
		if(this.mWorkSpaceSettings != null)
		{
			return this.mWorkSpaceSettings.getWorkSpace();
		}
		else
		{
			return null;
		}		
	}
	
	public ColorCalculator getColorCalculator() 
	{
		if(this.mWorkSpaceSettings != null)
		{
			return this.mWorkSpaceSettings.getColorCalculator();
		}
		else
		{
			return null;
		}		
	}
	
	public DBManager getDBManager()
	{
		if(this.mWorkSpaceSettings != null)
		{
			return this.mWorkSpaceSettings.getDBManager();
		}
		else
		{
			return null;
		}
	}
	
	public IWorkSpaceChange getWorkSpaceChangeListener()
	{
		if(this.mWorkSpaceSettings != null)
		{
			return this.mWorkSpaceSettings.getWorkSpaceChangeListener();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Dismisses the tooltip first, then, if content is set, anchors it to the clicked view's
	 * on-screen rectangle: left and top from getLocationOnScreen, plus the view's width and
	 * height.
	 */
	public void onClick(View v)
	{
		
		if(this.mToolTipCtrl != null)
		{
			this.mToolTipCtrl.dismiss();
			if(this.mToolTipContent != null)
			{
				int aiLoc[] = new int[2];
				v.getLocationOnScreen(aiLoc);
				
				this.mToolTipCtrl.setContent(this.mToolTipContent);
				
				this.mToolTipCtrl.setMarkPoint(aiLoc[0], aiLoc[1], v.getWidth(), v.getHeight());
				
				this.mToolTipCtrl.show();
			}	
		}
	}
	
	/**
	 * Same flow as onClick(View), but setMarkPoint is never called, so no view position is passed
	 * to the tooltip.
	 */
	public void onClick() 
	{
		if(this.mToolTipCtrl != null)
		{
			this.mToolTipCtrl.dismiss();
			if(this.mToolTipContent != null)
			{
				this.mToolTipCtrl.setContent(this.mToolTipContent);
				this.mToolTipCtrl.show();
			}
		}
	}
	
	public void onChangeColorCalculator() 
	{		
		//To Override;		
	}

	/**
	 * Passes null to updateWorkSpaceStatus when no WorkspaceSettings is attached.
	 */
	public void onChangeWorkSpace() 
	{
		this.updateWorkSpaceStatus(this.getWorkSpace());	
	}
	protected void updateWorkSpaceStatus(WorkSpace objWorkSpace) 
	{
		//To Override;
	}
	public void setEssentialsFrame(EssentialsFrame oFrame)
	{
		mEssentialsFrame = oFrame;
	}
	
	public EssentialsFrame getEssentialsFrame() 
	{	
		return mEssentialsFrame;
	}
	public void close()
	{
		// No null checks here, so setToolTipCtrl and setWorkSpaceSettings must both have been
		// called first, or a NullPointerException is thrown.
		this.mToolTipCtrl.dismiss();
		this.mWorkSpaceSettings.dismiss();
	}

}
