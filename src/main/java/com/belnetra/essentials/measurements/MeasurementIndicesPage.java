/*
 * Builds a property-sheet page where the user ticks color indices in a multiple-choice list, and
 * writes that choice back into the document's measurement settings. The constructor inflates the
 * layout and wires the Clear All and Custom Indices buttons. init then fills the list from default
 * plus custom index infos and ticks those already stored in the settings. onApply turns ticked
 * rows into display names, expanding Lovibond and AOCS entries into groups, and maps them back to
 * IndexInfo objects before updating the document's haze, index-difference and modified flags. The
 * custom dialog reports back through onAddCustomIndices. The list and difference checkbox are
 * static, so the static queries read the most recently built page.
 */
package com.belnetra.essentials.measurements;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.colorcalculator.Indices;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.configindices.CustomIndicesDlg;
import com.belnetra.essentials.configindices.ICustomIndicesListener;
import com.belnetra.essentials.configindices.Index_Config_Dlg;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Index_Settings;
import com.belnetra.essentials.documentinterface.MeasurementSettings;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

public class MeasurementIndicesPage extends MeasurementBasePage implements ICustomIndicesListener
{
	private View mIndicesLayout;
	/**
	 * Static so getSelectedIndices and CanIncludeIndicesDiffs can read the list without an
	 * instance; each new page replaces it.
	 */
	static ListView mlvIndicesItems;
	static CheckBox mChkIndicesDiff;
	MeasurementSettings mMeasure = null;
	/**
	 * Display names collected by onApply; cleared at the start of each apply and by Clear All.
	 */
	private ArrayList<String> mIndices;
	/**
	 * Keeps a second custom-indices dialog from opening; set on click and reset only when
	 * onAddCustomIndices runs.
	 */
	private boolean mblnCustomClicked;
	/**
	 * Default indices followed by custom ones; list rows are built from this in the same order, so
	 * row i shows the display name of entry i.
	 */
	private ArrayList<IndexInfo> mTotalIndices;
	private static Context mContext;
	Button mbtnClearAll, mbtnCustomIndices;
	
	public  Index_Settings mindexLovibond = null;
	public  Index_Settings mindexAOCS = null;
	
	public MeasurementIndicesPage(Context context,IDocument doc,ColorCalculator colorCalculator)
	{
		super(context,doc);
		
		mIndices = new ArrayList<String>();
		mblnCustomClicked = false;
		mTotalIndices = new ArrayList<IndexInfo>();
		MeasurementIndicesPage.mContext = context;
		// The settings object itself is held, so Clear All empties the stored selection at once,
		// before any onApply.
		mMeasure = this.mDocument.getMeasurementSettings();
		setColorCalculator(colorCalculator);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		mIndicesLayout = inflater.inflate(R.layout.measure_indices, null);
		mlvIndicesItems = (ListView)mIndicesLayout.findViewById(R.id.ListView_IndicesItems);
		mChkIndicesDiff = (CheckBox)mIndicesLayout.findViewById(R.id.chkbxshowDiffIndices);
		
		mbtnClearAll = (Button)mIndicesLayout.findViewById(R.id.btnClearAll);
		mbtnClearAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mIndices.clear();
				mMeasure.getSelectedIndices().clear();
				// Only positions recorded in the checked array can be ticked, so unticking just
				// those clears the whole list.
				SparseBooleanArray checked = mlvIndicesItems.getCheckedItemPositions();
				for (int i = 0; i < checked.size(); i++){
					mlvIndicesItems.setItemChecked(checked.keyAt(i), false);
				}
			}
		});
		
		mbtnCustomIndices = (Button)mIndicesLayout.findViewById(R.id.btnCustomIndices);
        mbtnCustomIndices.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View arg0) {	
				if(!mblnCustomClicked)
				{
					mblnCustomClicked = true;
	                CustomIndicesDlg dlg = new CustomIndicesDlg(mContext, mDocument);
	                dlg.setCustomIndicesListener(MeasurementIndicesPage.this);
	                dlg.show();
	                
				}
			}
		});
        
        // init needs mMeasure and the list view, so it runs only after both are set.
        init();
        
        setName(mContext.getString(R.string.str_indices));
        
        enablePrivileges();
	}
	
	private void init() 
	{
		mSensorName = this.mDocument.getJob().mJobSensorInfo.mSensorName;
		mlvIndicesItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		mTotalIndices.clear();
        // Defaults come first and customs after; populateIndices and onApply both rely on this
        // combined list.
        mTotalIndices.addAll(getDefaultIndices());
        mTotalIndices.addAll(mMeasure.getCustomIndices());
        
        populateIndices(mSensorName);
        // Ticking must follow populateIndices, because it matches names against the rows of the
        // adapter just set.
        checkListIndices();
        
        boolean showindexdiff = this.mDocument.getJobWorkSpace().mShowIndexDiff;
        mChkIndicesDiff.setChecked(showindexdiff);
    }
	
	@Override
	public View getView()
	{
		return mIndicesLayout;
	}
	
	/**
	 * onApply
	 * description: method used 
	 * 				to save any changes that were made in a View of PropertySheet.
	 */
	@Override
	public void onApply() 
	{
		this.mIndices.clear();
		
		boolean mbStandardRead = this.mDocument.getJob().mbStandardRead;
		// Lovibond mode from shared preferences, read as 1 when the key is absent.
		int lovMode = this.mContext.getSharedPreferences(Index_Config_Dlg.LOV_INDICES, Context.MODE_PRIVATE).getInt(Index_Config_Dlg.LOV_INDICES_LOVRYBN, 1);
				
		SparseBooleanArray checked = mlvIndicesItems.getCheckedItemPositions();
		for(int i=0; i<checked.size(); i++ )
		{
			// The checked array can hold entries whose value is false, so each entry's value is
			// tested, not just its key.
			if(checked.get(checked.keyAt(i)))
			{
				String disName = (String)mlvIndicesItems.getItemAtPosition(checked.keyAt(i));
				if(!this.mIndices.contains(disName))
				{					
					// Any one Lovibond label pulls in a group: LOV_RY adds R and Y, LOV_RYBN adds
					// all four, and any other mode adds nothing for these rows. Example: ticking
					// only "Lov B [C/2]" in LOV_RY mode stores R and Y but not B.
					if(disName.equalsIgnoreCase("Lov R [C/2]") || disName.equalsIgnoreCase("Lov Y [C/2]") || disName.equalsIgnoreCase("Lov B [C/2]") || disName.equalsIgnoreCase("Lov N [C/2]") ){
						if(lovMode == Index_Config_Dlg.LOV_RY)
						{
							if(!this.mIndices.contains("Lov R [C/2]"))
								this.mIndices.add("Lov R [C/2]");
							if(!this.mIndices.contains("Lov Y [C/2]"))
								this.mIndices.add("Lov Y [C/2]");
						}
						else if(lovMode == Index_Config_Dlg.LOV_RYBN){
							if(!this.mIndices.contains("Lov R [C/2]"))
								this.mIndices.add("Lov R [C/2]");
							if(!this.mIndices.contains("Lov Y [C/2]"))
								this.mIndices.add("Lov Y [C/2]");
							if(!this.mIndices.contains("Lov B [C/2]"))
								this.mIndices.add("Lov B [C/2]");
							if(!this.mIndices.contains("Lov N [C/2]"))
								this.mIndices.add("Lov N [C/2]");
						}
					}
					else if(disName.equalsIgnoreCase("AOCS R [C/2]") || disName.equalsIgnoreCase("AOCS Y [C/2]")){
						if(!this.mIndices.contains("AOCS R [C/2]"))
							this.mIndices.add("AOCS R [C/2]");
						if(!this.mIndices.contains("AOCS Y [C/2]"))
							this.mIndices.add("AOCS Y [C/2]");
						
						
					}
					else
						this.mIndices.add(disName);
				}
			}
		}
		
		String selectedIndices = "Selected Indices: ";
		for (String indexName : this.mIndices)
			selectedIndices += indexName + "; ";

		// The log line is written only when at least one index was chosen.
		if (this.mIndices.size() > 0)
			LogRecorder.logRecord(selectedIndices);
		
		ArrayList<IndexInfo> selIndices = new ArrayList<IndexInfo>();
		// The stored selection follows mTotalIndices order, not tick order, and any collected name
		// with no matching IndexInfo is dropped.
		for(IndexInfo info : this.mTotalIndices)
		{
			if(this.mIndices.contains(info.getDispName()))
				selIndices.add(info);
		}
		
		mMeasure.setSelectedIndices(selIndices);
		
		IColorCalculator colorCalculator = this.getColorCalculator();
		boolean mReadHaze = false;
		// Haze is read if at least one chosen name is a haze index for the current calculator.
		for (int i = 0; i < this.mIndices.size(); ++i) 
		{
			if (colorCalculator.isHazeIndex(this.mIndices.get(i))) {
				mReadHaze = true;
				break;
			}
		}
        
        this.mDocument.getJobWorkSpace().mReadHaze = mReadHaze;
		
		boolean showIndexDiffEnable = false;
		// The difference flag is stored only for standard reads; otherwise it is saved as false
		// whatever the checkbox shows.
		if(mbStandardRead)
		{
			showIndexDiffEnable = MeasurementIndicesPage.mChkIndicesDiff.isChecked();
		}
		this.mDocument.getJobWorkSpace().mShowIndexDiff =  showIndexDiffEnable;
		this.mDocument.getJobWorkSpace().mobjMeasure = mMeasure;
		
		ColorFunctions.setSelectedIndicesList(selIndices);
		
		// Index settings are refreshed after the workspace holds the new measure object and flags.
		this.mDocument.updateIndexSettings();
		this.mDocument.setModified(true);
	}
	
	@Override
	public void setSelectedValues()
	{
	}
	
	@Override
	public void onDefault() 
	{
		// Only unticks rows; the stored settings change only when onApply runs.
		for(int i = 0; i< mlvIndicesItems.getCount(); i++)
		{
			mlvIndicesItems.setItemChecked(i, false);
		}
	}
	
	public static ArrayList<String> getSelectedIndices()
	{
		// Returns null before any page has been built.
		if(mlvIndicesItems == null)
			return null;
		
		SparseBooleanArray checked = mlvIndicesItems.getCheckedItemPositions();
		ArrayList<String> selectedItems = new ArrayList<String>();
		// Walks every adapter position and keeps each ticked display name once.
		for(int i=0; i<mlvIndicesItems.getAdapter().getCount(); i++ )
		{
			if(checked.get(i))
			{
				String disName = mlvIndicesItems.getItemAtPosition(i).toString();
				if(!selectedItems.contains(disName))
					selectedItems.add(disName);
			}
		}
		return selectedItems;
	}
	
	private void setIndicesSelected(ArrayList<String> selIndices)
	{
		// Ticks rows by name so a saved selection survives rows moving; rows not named are left as
		// they are.
		for(int i=0; i<mlvIndicesItems.getAdapter().getCount(); i++)
		{
			if(selIndices.contains(mlvIndicesItems.getItemAtPosition(i).toString()))
			{
				mlvIndicesItems.setItemChecked(i, true);
			}
		}
	}
	
	/**
	 * Fills the list from the sensor label table: the label count sizes the array that
	 * GetIndicesLabelsBySensorName fills. A null sensor name leaves the list unchanged.
	 */
	public static void populateIndices(String sensorName, String nCondition)
	{
		if(sensorName == "" || sensorName == null) return;
		
		int numIndices = Indices.NumValidIndicesBySensor(mContext.getString(R.string.IDS_VISTA_SENSOR_NAME), sensorName);
		String[] indicesLabelName = new String[numIndices];
		Indices.GetIndicesLabelsBySensorName(mContext.getString(R.string.IDS_VISTA_SENSOR_NAME),sensorName, indicesLabelName, numIndices);
		
		if(mlvIndicesItems != null)
		{
			mlvIndicesItems.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, indicesLabelName));
		}
	}
	
	public void populateIndices(String sensorName)
	{
		// Rows come from mTotalIndices display names, so the list always mirrors the combined
		// default and custom set.
		ArrayList<String> disNames = new ArrayList<String>();
        for(IndexInfo info : mTotalIndices)
            disNames.add(info.getDispName());
       
       
		if(mlvIndicesItems != null)
		{
			mlvIndicesItems.setAdapter(new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, disNames));
		}
	}
	
	/**
	 * Reads the live checkbox, not the saved workspace flag; false before any page exists.
	 */
	public static boolean CanIncludeIndicesDiffs()
	{
		boolean bCanInclude = false;
		if(mChkIndicesDiff == null)
			return bCanInclude;
		
		bCanInclude = mChkIndicesDiff.isChecked();
		return bCanInclude;
	}

	private void enablePrivileges() 
	{
		// The checkbox stays usable when the privilege key has never been stored.
		boolean isEnableIndexDiff = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean("app_workspace_color_checks_index_diff", true);
		mChkIndicesDiff.setEnabled(isEnableIndexDiff);
	}

	@Override
	public void onAddCustomIndices(ArrayList<IndexInfo> customInfo) {
		mTotalIndices.clear();
        mTotalIndices.addAll(getDefaultIndices());
        mTotalIndices.addAll(customInfo);
       
        
        // Selection is captured by name before the adapter is replaced, since custom entries may
        // shift row positions.
        ArrayList<String> selectedIndices = getSelectedIndices();
        populateIndices(mSensorName);
        setIndicesSelected(selectedIndices);
        
        
        // Re-enables the Custom Indices button only after the dialog has reported back.
        mblnCustomClicked = false;
		
	}	
	
	public void checkListIndices()
	{
		// Needs an adapter already set by populateIndices; it only ticks matching rows and never
		// unticks others.
		int count = mlvIndicesItems.getAdapter().getCount();
		ArrayList<IndexInfo> listSetIndicies = mMeasure.getSelectedIndices();
		ArrayList<String> selectedIndicies = new ArrayList<>();
		
		for(IndexInfo selectedIndex : listSetIndicies) {
			selectedIndicies.add(selectedIndex.getDispName());
		}
		
		for(int i=0; i<count; i++)
		{
			
			String currentItem = (String) mlvIndicesItems.getItemAtPosition(i);
			for(int j=0; j<selectedIndicies.size(); j++)
			{
				// Exact, case-sensitive match between row text and stored display name.
				if(currentItem.equals(selectedIndicies.get(j)))
				{					
					mlvIndicesItems.setItemChecked(i, true);	
					break;
				}		
			}
		}
	}
	

	
	public ArrayList<IndexInfo> getDefaultIndices()
	{
		return Indices.getValidIndicesBySensor();
	}

}
