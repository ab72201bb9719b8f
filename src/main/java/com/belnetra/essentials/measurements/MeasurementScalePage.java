/*
 * Builds a property-sheet page with a single-choice list of color scales from the color calculator
 * and a checkbox for showing scale differences. The constructor fills the list, ticks the scale
 * saved in the document's measurement settings and reads the difference flag from the job
 * workspace. onApply writes the ticked scale and the checkbox state back. mSelectedScale, the
 * checkbox and the calculator are static, so getSelectedScale, CanIncludeScaleDiffs and
 * getScaleDiffLabel report on the last built page and its latest click, even before anything is
 * applied.
 */
package com.belnetra.essentials.measurements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

public class MeasurementScalePage extends MeasurementBasePage 
{
	/**
	 * Shared by all pages; changed by the constructor, list clicks, selection events, onApply and
	 * onDefault.
	 */
	private static String mSelectedScale = "CIELAB";
	private View mScaleLayout;
	private int mPrevScalePos;
	private ListView mlvScaleItems;    
    private static CheckBox mChkShowDiffScales;
    private static ColorCalculator mColorCalculator;
    private IDocument document;
    private Context mContext;
    
    public MeasurementScalePage(Context context,IDocument doc, ColorCalculator colorCalculator)
    {
    	super(context,doc);
    	document = doc;
    	mContext = context;
    	mColorCalculator	= colorCalculator;
    	
    	LayoutInflater inflater = LayoutInflater.from(context);
		mScaleLayout = inflater.inflate(R.layout.measure_scales, null);
		mlvScaleItems = (ListView)mScaleLayout.findViewById(R.id.ListView_scaleItems);
		mChkShowDiffScales = (CheckBox)mScaleLayout.findViewById(R.id.chkbxshowcolorDiffScale);
		mlvScaleItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Clicks update the shared scale at once, so static readers see it before onApply
				// saves it.
				mSelectedScale =  arg0.getItemAtPosition(arg2).toString();
				
			}
		});
    	
    	if(mlvScaleItems == null)
			return;

		String[] allScales = this.mColorCalculator.getValidScales();

		int numOfScales	= allScales.length;

		mlvScaleItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		mlvScaleItems.setAdapter(new ListArrayAdapter(getContext(), android.R.layout.simple_list_item_single_choice, allScales));
		
		boolean bShowScaleDiffEnable = mDocument.getJobWorkSpace().mShowScaleDiff;
		mChkShowDiffScales.setChecked(bShowScaleDiffEnable);
		
		// The stored scale replaces any value left by an earlier page or click.
		mSelectedScale = document.getMeasurementSettings().getSelectedScale();
		
		// A stored "BelneTra\"" is mapped to "BelneTra" unless CMR_Albemarle is set, so that it
		// can match a list entry.
		if(mSelectedScale.equalsIgnoreCase("BelneTra\"") && !ColorCalculator.CMR_Albemarle)
			mSelectedScale = "BelneTra";


		// Case-insensitive match; if no row matches, nothing is ticked and mPrevScalePos keeps its
		// default of 0.
		for( int nIndex = 0; nIndex < allScales.length; ++nIndex ) 
		{
			if(((String) mlvScaleItems.getItemAtPosition(nIndex)).equalsIgnoreCase(mSelectedScale))
			{
				mlvScaleItems.setItemChecked(nIndex, true);
				mPrevScalePos = nIndex;
				break;
			}
		}
		mlvScaleItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int pos, long id ) 
			{
				mSelectedScale =  parent.getItemAtPosition(pos).toString();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		enablePrivileges();

	    setName(mContext.getResources().getString(R.string.label_colorscale));
    }
    
    @Override
	public View getView()
	{
		return mScaleLayout;
	}
    
	@Override
	public void setColorCalculator(ColorCalculator colorCalculator) 
	{
		mColorCalculator = colorCalculator;
	}
	
	@Override
	public void setSelectedValues() 
	{

		// Re-ticks whichever row the list currently reports as checked.
		MeasurementScalePage.this.setSelectedScale(mlvScaleItems.getCheckedItemPosition());
	}
	
	private void setSelectedScale(int nIndex) 
    {
    	mlvScaleItems.setItemChecked(nIndex, true);
    }
    
    /**
	 * onApply
	 * description: method used 
	 * 				to save any changes that were made in a View of PropertySheet.
	 */
	@Override
	public void onApply() 
	{		
		int	nSelectIndex	= mlvScaleItems.getCheckedItemPosition();
		
		// With nothing ticked the stored scale is kept, but the checkbox state below is still
		// saved.
		if(nSelectIndex != ListView.INVALID_POSITION)
		{
			mSelectedScale = (String) mlvScaleItems.getItemAtPosition(nSelectIndex);
			document.getMeasurementSettings().setSelectedScale(mSelectedScale);
		}
		
		boolean bShowScaleDiff = mChkShowDiffScales.isChecked();
		document.getJobWorkSpace().mShowScaleDiff = bShowScaleDiff;
	}
	
	@Override
	public void onDefault() 
	{
		// Ticks the default scale from resources; the document changes only when onApply runs.
		mSelectedScale = mContext.getResources().getString(R.string.IDS_DEFAULT_SCALE_CIELAB);
		for(int i=0; i<mlvScaleItems.getCount(); i++)
		{
			if(mSelectedScale.equalsIgnoreCase(mlvScaleItems.getItemAtPosition(i).toString()))
			{
				mlvScaleItems.setItemChecked(i, true);
				break;
			}
		}
	}
	
	public static boolean CanIncludeScaleDiffs()
	{
		boolean bCanInclude = false;
		
		// False before any page has been built; otherwise the live checkbox state.
		if(mChkShowDiffScales == null)
			return bCanInclude;
		
		bCanInclude = mChkShowDiffScales.isChecked();
		return bCanInclude;
	}
	
	public static String getSelectedScale()
	{
		return mSelectedScale;
	}
	
	/**
	 * Builds "d" followed by each component label without its first character; for labels "xA" and
	 * "xB" the result is "dAB".
	 */
	public static String getScaleDiffLabel()
	{
		String scaleDiffLabel = "d";
		
        String[] scaleColorComponents = null;
        
        scaleColorComponents = mColorCalculator.getScaleDiffLabels(mSelectedScale);
		
        for( int i = 0; i < scaleColorComponents.length; i++)
        {
        	scaleDiffLabel 		+= scaleColorComponents[i].substring(1);	
        }	
        	
		return scaleDiffLabel;
	}
	
	private void enablePrivileges() 
	{
		// The checkbox stays usable when the privilege key has never been stored.
		boolean isEnableScaleDiff = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean("app_workspace_color_checks_scale_diff", true);
		mChkShowDiffScales.setEnabled(isEnableScaleDiff);
	}
}
