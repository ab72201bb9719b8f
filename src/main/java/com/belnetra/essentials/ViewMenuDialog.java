/*
 * Lets the user choose which workspace views are enabled, through a dialog with one check box per
 * view in the document's job workspace. addViews builds the check boxes in view-position order,
 * each labelled with its localized name. onApply maps each label back to its English view name,
 * writes the check states into the workspace and notifies the IWorkSpaceChange listener. onDefault
 * resets the states and rebuilds the list. Access-privilege preferences, matched against view
 * names read from the app_views XML resource, decide which boxes and buttons can be used. When
 * built without a document, the dialog shows no check boxes.
 */
package com.belnetra.essentials;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.ViewDetails;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.preferences.IWorkSpaceChange;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;
import java.util.Enumeration;

import org.xmlpull.v1.XmlPullParser;

public class ViewMenuDialog
{
	private Dialog			mViewMenuDialog;
	private LinearLayout 	mViewsLayout;
	Button 					btnCancel;
	Button					buttonDefault;
	Button					buttonApply;
		
	private Context 		mContext;
	/**
	 * Null when the one-argument constructor is used; addViews then builds nothing.
	 */
	private Document 		mDoc;
	private IWorkSpaceChange mWSChangeListener;
	
	public ViewMenuDialog(Context context) 
	{
		mContext = context;
		initialize();
	}
	
	public ViewMenuDialog(Context context, IDocument doc) 
	{
		mContext = context;
		mDoc = (Document)doc;
		initialize();
	}
	
	private void initialize()
	{
		mViewMenuDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
		mViewMenuDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mViewMenuDialog.setCanceledOnTouchOutside(true);
		mViewMenuDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mViewMenuDialog.setContentView(R.layout.app_views_menu_item_dlg);
		
		// The buttons are looked up before addViews because enablePrivileges, called for each
		// check box, enables or disables buttonDefault and buttonApply.
		mViewsLayout	= (LinearLayout)  mViewMenuDialog.findViewById(R.id.views_layout);
		buttonDefault 	= (Button)		  mViewMenuDialog.findViewById(R.id.views_button_defaults);
		buttonApply 	= (Button)		  mViewMenuDialog.findViewById(R.id.views_button_apply);
		btnCancel 	= (Button)		  mViewMenuDialog.findViewById(R.id.views_button_cancel);
		
		addViews();
		
		buttonDefault.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v) 
			{
				onDefault();
			}
		});
		
		buttonApply.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{				
				onApply();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mViewMenuDialog.dismiss();
			}
		});
	}
	
	public void show()
	{
		mViewMenuDialog.show();
	}
	
	public void close()
	{
		mViewMenuDialog.dismiss();
	}
	
	public void onDefault()
	{
		try
		{
			((IAutoLogOff)mContext).startAutoLogOffTimer();
		}
		catch (Exception e) {}	
	
		WorkSpace ws =  mDoc.getJobWorkSpace();
		if(ws != null)
		{
			for(Enumeration<String> e = ws.mViewDetails.keys() ; e.hasMoreElements();)
			{
				String viewName = e.nextElement();
				ViewDetails viewDetail = ws.mViewDetails.get(viewName);
				// Only a view whose localized name contains the ColorDTB label stays enabled;
				// every other view is switched off, and each view's saved options blob is cleared.
				// The check boxes are then rebuilt from these states.
				if(mContext.getResources().getString(StringVSIds.getIDfromEnglishString(viewName)).contains(mContext.getResources().getString(R.string.main_switchviewitem_ColorDTB)))
				{
					viewDetail.mViewStatus = true;
				}
				else
				{
					viewDetail.mViewStatus = false;
				}
				viewDetail.mViewOptionsBlob = null;
			}
			addViews();
		}
		
	}
	public void onApply()
	{
		try
		{
			((IAutoLogOff)mContext).startAutoLogOffTimer();
		}
		catch (Exception e) {}
		
		// The first pass only counts checked boxes, so an all-unchecked selection is rejected with
		// a toast and leaves the workspace and the dialog unchanged.
		int noOfChildren = mViewsLayout.getChildCount();
		int selectedCheckBoxCnt = 0;
		for (int i = 0; i < noOfChildren; i++)
		{
			CheckBox childView = (CheckBox)mViewsLayout.getChildAt(i);
			String str = childView.getText().toString();
			if(childView.isChecked() )
			{				
				selectedCheckBoxCnt++;
			}

		}
		if(selectedCheckBoxCnt ==0)
		{
			String fullText = mContext.getResources().getString(R.string.ViewMenuDlg_Error_MSG);
			Toast.makeText(mContext, fullText, Toast.LENGTH_LONG).show();
			return;
		}

		for (int i = 0; i < noOfChildren; i++)
		{
			CheckBox childView = (CheckBox)mViewsLayout.getChildAt(i);
			String str = childView.getText().toString();
			
			// The label is turned back into its English workspace key through the string-to-id and
			// id-to-English maps, because the check box holds only the localized text.
			int ViewID = StringVSIds.mViewStringsVSIDs.get(str);//id from string
			String viewName = StringVSIds.mViewsIdVSStrings.get(ViewID);//english view from id

			mDoc.getJobWorkSpace().mViewDetails.get(viewName).mViewStatus = childView.isChecked();

		}
		
		// The listener is notified only after every view status has been written.
		if(mWSChangeListener != null)
		{
			mWSChangeListener.onWorkSpaceChange(17);
		}
		
		close();
	}
	
	public void setWorkspaceChangeListener(IWorkSpaceChange wsChangeListener)
	{
		mWSChangeListener = wsChangeListener;
		
	}
	/**
	 * Shared by every check box. Checking a box shows the novice tip for each known view label its
	 * text contains; unchecking shows nothing.
	 */
	public View.OnClickListener mViewSelectionListner = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				((IAutoLogOff)mContext).startAutoLogOffTimer();
			}
			catch (Exception e) {}
			
			CheckBox noviceRef = (CheckBox)v;
			if(noviceRef.isChecked())
			{
				String fullText = noviceRef.getText().toString();
				
				if(fullText.contains(mContext.getResources().getString(R.string.main_switchviewitem_ColorDTB)))
				{
					new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_75));
				}
				if(fullText.contains(mContext.getResources().getString(R.string.main_switchviewitem_SpectralDTB)))
				{
					new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_77));
				}
				if(fullText.contains(mContext.getResources().getString(R.string.main_switchviewitem_SpectralPlot)))
				{
					new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_78));
				}
				if(fullText.contains(mContext.getResources().getString(R.string.main_switchviewitem_EZView)))
				{
					new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_76));
				}
				if(fullText.contains(mContext.getResources().getString(R.string.main_switchviewitem_TrendPlot)))
				{
					new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_79));
				}
				if(fullText.contains(mContext.getResources().getString(R.string.cp_label_cpviewname)))
				{
					new NoviceTooltip(mContext).show(mContext.getResources().getString(R.string.NOVICE_40));
				}				
			}
		}
	};
	private void addViews() 
	{
		ArrayList<String> viewNamesEnglish =  new ArrayList<String>();
		
		// With no layout or document, nothing is built.
		if(mViewsLayout != null && mDoc != null)
		{
			// Removing all children first lets onDefault call this again without duplicating the
			// boxes.
			mViewsLayout.removeAllViews();
		}
		else
		{
			return;
		}
		// The key order from the enumeration is not relied on; the insertion step below places
		// each box by mViewPosition.
		for(Enumeration<String> e = mDoc.getJobWorkSpace().mViewDetails.keys() ; e.hasMoreElements();)
		{
			viewNamesEnglish.add(e.nextElement());
		}
		
		for(int i = 0; i < viewNamesEnglish.size(); i++)
		{
			int index = 0;
			
			// find the insert position that keeps the check boxes ordered by view position
			for (index = 0; index < mViewsLayout.getChildCount(); index++)
			{
				CheckBox childView = (CheckBox)mViewsLayout.getChildAt(index);
				String str = childView.getText().toString();
				
				int ViewID = StringVSIds.mViewStringsVSIDs.get(str);
				String viewName = StringVSIds.mViewsIdVSStrings.get(ViewID);

				int viewPosOfExistingView = mDoc.getJobWorkSpace().mViewDetails.get(viewName).mViewPosition;
				if(mDoc.getJobWorkSpace().mViewDetails.get(viewNamesEnglish.get(i)).mViewPosition < viewPosOfExistingView)
				{
					break;
				}
			}

			String viewName = viewNamesEnglish.get(i);
			boolean isViewEnabled = mDoc.getJobWorkSpace().mViewDetails.get(viewNamesEnglish.get(i)).mViewStatus;
			
			int id = StringVSIds.getIDfromEnglishString(viewName);

			CheckBox cb = createCheckBox(mContext.getResources().getString(id) ,isViewEnabled);
			cb.setOnClickListener(mViewSelectionListner);
			mViewsLayout.addView(cb,index);
		}
	}

	private CheckBox createCheckBox(String textToBeSet,boolean isViewEnabled)
	{
		CheckBox newCheckBox = new CheckBox(mContext);
		newCheckBox.setButtonDrawable(R.drawable.checkbox_bkg);
		ColorStateList texColor = mContext.getResources().getColorStateList(R.color.checkbox_text_colorstate);
		
		newCheckBox.setPadding(20, 10, 20, 10);
		newCheckBox.setTextColor(texColor);
		newCheckBox.setText(textToBeSet);
		// For example, a 24-pixel dimension at density 1.5 gives a text size of 16.
		newCheckBox.setTextSize((int)(mContext.getResources().getDimension(R.dimen.label_normal_text_size)/FontDimensions.fDensity));//density independent conversion from pixel to SP
		
		enablePrivileges(textToBeSet,newCheckBox);

		newCheckBox.setChecked(isViewEnabled);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(20, 5, 10,0);
		newCheckBox.setLayoutParams(params);
		
		return newCheckBox;
	}

	private void enablePrivileges(String viewToBeSet,CheckBox newCheckBox) 
	{		
		SharedPreferences sPerferences = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,Context.MODE_PRIVATE);
		// The resource is re-read for every check box. Names 0 to 5 are matched to preference keys
		// by position, so the order of view entries in app_views must follow the order of the
		// checks below. A label that matches none leaves the box enabled, and each preference
		// defaults to true when absent.
		final ArrayList<String> sC = getViewNames();
		
		if(viewToBeSet.equalsIgnoreCase(sC.get(0)))
		{
			
			newCheckBox.setEnabled(sPerferences.getBoolean("workspace_views_ezview", true));
		}
		else if(viewToBeSet.equalsIgnoreCase(sC.get(1)))
		{
			newCheckBox.setEnabled(sPerferences.getBoolean("workspace_views_cdtv", true));
		}
		else if(viewToBeSet.equalsIgnoreCase(sC.get(2)))
		{
			newCheckBox.setEnabled(sPerferences.getBoolean("workspace_views_sdtv", true));
		}
		else if(viewToBeSet.equalsIgnoreCase(sC.get(3)))
		{
			
			newCheckBox.setEnabled(sPerferences.getBoolean("workspace_views_spectralplot", true));
		}
		else if(viewToBeSet.equalsIgnoreCase(sC.get(4)))
		{
			newCheckBox.setEnabled(sPerferences.getBoolean("workspace_views_trendplot", true));
		}
		else if(viewToBeSet.equalsIgnoreCase(sC.get(5)))
		{
			newCheckBox.setEnabled(sPerferences.getBoolean("workspace_views_colorplot", true));
		}

		
		// Set again for every check box, with the same result each time because these states do
		// not depend on the view.
		buttonDefault.setEnabled(sPerferences.getBoolean("app_workspace_views_button_defaults", true));
		buttonApply.setEnabled(sPerferences.getBoolean("app_workspace_views_button_apply", true));
		
	}

	private ArrayList<String> getViewNames() 
	{
		ArrayList<String> viewNames = new ArrayList<String>();
		XmlResourceParser parser = null;

		try
		{
			parser = mContext.getResources().getXml(R.xml.app_views);

			// For each view start tag, the loop steps to its text, keeps the second '|'-separated
			// field, and steps past it; for text "a|b" it keeps "b". The bar is escaped because
			// split takes a regular expression. A parse error is swallowed, and the names read so
			// far are returned.
			while(parser.getEventType() != XmlPullParser.END_DOCUMENT)
			{
				if(parser.getEventType() == XmlPullParser.START_TAG)
				{
					if(parser.getName().equalsIgnoreCase("view"))
					{
						parser.next();
						
						String xmltext = parser.getText();
						xmltext = xmltext.split("\\|")[1];	
						viewNames.add(xmltext  );
						
						parser.next();
					}
				}
				parser.next();
			}
		}
		catch (Exception e) {}
		finally
		{
			if(parser != null)
			{
				parser.close();
			}
		}
		return viewNames;
	}
}
