/*
 * A dialog for editing the list of custom reflectance indices in the measurement settings. The
 * constructor inflates the layout, enables controls from the stored access flags, wires the
 * buttons and loads the current custom indices into a multiple-choice list. Add builds a name from
 * the chosen wavelength and appends it to the display list, the index list and the workspace's
 * bias-correction list. Remove deletes the checked rows from all three and writes the list back to
 * the settings. On dismiss, whether by Apply or Close, the registered ICustomIndicesListener
 * receives the index list.
 */
package com.belnetra.essentials.measurements;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

public class CustomIndicesDlg extends Dialog {
	RadioButton mradioReflectance;
	Context mContext;	
	Document mDoc;
	/**
	 * init replaces this empty list with the list taken from the measurement settings.
	 */
	ArrayList<IndexInfo> marrIndices = new ArrayList<IndexInfo>();
	Button btnClose, btnApply, btnLycopene, btnHCCI;
	Button btnAdd, btnRemove, btnTDS;
	CustomSpinner spinWaveLength;
	ListView mlistView;
	ViewGroup.LayoutParams paramsSpinIndex;
	/**
	 * A new name that matches any display name in this list is rejected as a duplicate.
	 */
	ArrayList<IndexInfo> marrDefaultIndices = new ArrayList<IndexInfo>();
	ArrayList<String> listIndices = new ArrayList<String>();
	/**
	 * Kept index-aligned with marrIndices: row i shows the display name of marrIndices.get(i).
	 * removeIndexName relies on this alignment to remove matching entries from both lists.
	 */
	ArrayList<String> listIndicesAdded = new ArrayList<String>();
	ListArrayAdapter adapter;
	private String mstrReflect;

	public CustomIndicesDlg(Context context, IDocument doc) 
    {
		super(context, R.style.DialogAnimation);
		mContext = context;
		mDoc = (Document) doc;
		mstrReflect = mContext.getString(R.string.IDS_ModeReflectance);
		// defineControls must run first, because the listeners and init use the views it looks up.
		defineControls();
		addControlListeners(); 
		init();
    }
	
	/**Method to define controls
     */
	private void defineControls()
	{
		setContentView(R.layout.customindicesdlg);
		this.setCanceledOnTouchOutside(false);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		mradioReflectance = (RadioButton) findViewById(R.id.radioReflectance);
		btnAdd = (Button) findViewById(R.id.btn_Add);
		btnRemove = (Button) findViewById(R.id.btn_Remove);
		btnApply = (Button) findViewById(R.id.btnApply);
		btnClose = (Button) findViewById(R.id.btnClose);
		spinWaveLength = (CustomSpinner) findViewById(R.id.spinner_waveLength);
		mlistView = (ListView) findViewById(R.id.list_indices);
		btnLycopene = (Button) findViewById(R.id.btnLycopene);
		btnHCCI =(Button) findViewById(R.id.btnHCCI);
		btnTDS =(Button) findViewById(R.id.btnTDS);
		enablePrivileges();
	}
	
	
	/**Method to define listeners
     */
	private void addControlListeners()
    {
    	btnLycopene.setOnClickListener(listener);
    	btnHCCI.setOnClickListener(listener);
    	btnAdd.setOnClickListener(listener);
    	btnRemove.setOnClickListener(listener);
    	btnApply.setOnClickListener(listener);
    	btnClose.setOnClickListener(listener);
    	btnTDS.setOnClickListener(listener);
    	
    	// Apply and Close both end in dismiss, so this single hook hands the current index list to
    	// the listener on either path.
    	setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {

				if (null != customIndicesListener) {
					customIndicesListener.onAddCustomIndices(marrIndices);
					}		
			}
		}) ;  	
    }
	
	/** Method to define the listener to various controls
     */
    View.OnClickListener listener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
        	if(v == btnLycopene){
        		LycopeneConfigDlg lycopene = new LycopeneConfigDlg(mContext);
        		lycopene.show();
        	}
        	else if(v == btnHCCI){
        		HCCI_ConfigDlg hcci = new HCCI_ConfigDlg(mContext);
        		hcci.show();
        	}
        	else if(v==btnTDS){
        		TDSConfigDlg tds = new TDSConfigDlg(mContext);
        		tds.show();
        	}
        	else if(v == btnAdd)
        		addIndexName();
        	else if(v == btnRemove)
        		removeIndexName();
        	else if(v == btnApply)
        		dismiss();
        	else if(v == btnClose)
        		dismiss();
        }
    };
	
	private void init() {
		mradioReflectance.setChecked(true);
		// The Lycopene button is shown only when the CMR_TOMATOSCORES privilege is set.
		btnLycopene.setVisibility(AccessPrivileges.CMR_TOMATOSCORES?View.VISIBLE:View.GONE);
		ArrayList<String> list = new ArrayList<String>();
		// Fills the spinner with 31 wavelengths, 400 to 700 in steps of 10.
		for (int i = 400; i <= 700; i += 10) 
		{
			list.add(String.format("%d", i));
		}
		spinWaveLength.addItems(list);
		marrIndices = mDoc.getMeasurementSettings().getCustomIndices();
		listIndicesAdded.clear();
		for(IndexInfo info : marrIndices) {
			listIndicesAdded.add(info.getDispName());
		}
		
		adapter = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, listIndicesAdded);
		mlistView.setAdapter(adapter);
		mlistView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	};

	private void removeIndexName(){
		SparseBooleanArray checked = mlistView.getCheckedItemPositions();                 
		// Walking from the last position down keeps lower positions valid while rows are removed.
		// With rows 1 and 3 checked, row 3 goes first and row 1 still points at the same entry.
		// Unchecking position i stops the row that slides into it from showing as checked.
		for (int i = listIndicesAdded.size() -1; i >= 0; i--) {
			if (checked.get(i)) {
				String strIndex = marrIndices.get(i).getDispName();
				ColorFunctions.removeIndexInBiasCorrectionList(mDoc.getJobWorkSpace().getBiasedIndicesList(), strIndex);
				listIndicesAdded.remove(i);
				marrIndices.remove(i);
				mlistView.setItemChecked(i, false);
			}
		}
    	adapter.notifyDataSetChanged();
		// The shortened list is written back to the settings after every remove.
		mDoc.getMeasurementSettings().setCustomIndices(marrIndices);
	}
	
	private void addIndexName() {
		try{
			String strMode = "";
			String  strWL = "";
			String strIndex = "";
    		if(mradioReflectance.isChecked()){
    			strMode = mstrReflect;
    			int nPos = spinWaveLength.getSelectedItemPosition();		  
    			// Position 5 in the spinner gives " 450", so the new name is the reflectance label
    			// followed by " 450nm".
    			strWL = " " + spinWaveLength.getItemAtPosition(nPos).toString();
    			strIndex = strMode + strWL + "nm";
    		}
    		// A duplicate name throws, and the empty catch at the end turns the tap into a silent
    		// no-op.
    		if(listIndicesAdded.contains(strIndex)){
    			throw new Exception();
    		}
    		for (IndexInfo indexInfo : marrDefaultIndices) {
    			if(strIndex.equals(indexInfo.getDispName())){
    				throw new Exception();
    			}
			}
    		listIndicesAdded.add(strIndex);
    	    adapter.notifyDataSetChanged(); 	
    		// save the custom index in marrIndices
    		IndexInfo indexInfo;
    		if(strMode.equalsIgnoreCase(mstrReflect)){
    			indexInfo = IndexInfo.setReflectAbsorbIndexDetails(strIndex, strMode, strWL.trim());
    		}
    		else{
    			indexInfo = IndexInfo.setIndexDetails(strIndex, strMode, "", strWL, "", true);
    		}
    		marrIndices.add(indexInfo);
    		ColorFunctions.addIndexForBiasCorrection(mDoc.getJobWorkSpace().getBiasedIndicesList(), indexInfo.getDispName(), indexInfo.getBiasedIndexFullName(), false, 1, 0);
		}catch(Exception ex){		
		}
	}
	
    ICustomIndicesListener customIndicesListener=null;   
  

	 
	 /**Method to set the listener that receives the custom indices when the dialog is dismissed
	     */
	public void setCustomIndicesListener(ICustomIndicesListener customIndicesListener) {
		this.customIndicesListener = customIndicesListener;
	}
	
	/**
	 * A view is enabled only when both the parent flag and its stored privilege flag are true. A
	 * key that has not been stored defaults to enabled. Views not listed here depend only on the
	 * parent flag.
	 */
	private void setViewEnable(View view, boolean bParentVisibility) {
		SharedPreferences shared = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		boolean bVisibility = true;
		if (view == mradioReflectance ) {
			bVisibility = shared.getBoolean("app_workspace_color_Reflect", true);
		} else if (view == btnAdd) {
			bVisibility = shared.getBoolean("app_workspace_color_btn_Add", true);
		} else if (view == btnRemove) {
			bVisibility = shared.getBoolean("app_workspace_color_btn_Remove", true);
		} else if (view == btnApply) {
			bVisibility = shared.getBoolean("app_workspace_color_btn_Apply", true);
		} else if (view == spinWaveLength) {
			bVisibility = shared.getBoolean("app_workspace_color_spin_WL", true);
		}

		view.setEnabled(bVisibility && bParentVisibility);
	}

	/**
	 * Each touch restarts the auto log-off timer when the context implements IAutoLogOff. If the
	 * cast fails, the touch is still handled normally.
	 */
	@Override   
	public boolean onTouchEvent(MotionEvent event) 
	{
		try {
			((IAutoLogOff)mContext).startAutoLogOffTimer();
		} catch(Exception ex) {
			
		}
        return super.onTouchEvent(event);        
	}
	
	/**
	 * Every call passes true for the parent flag, so only the stored privilege flags decide what
	 * is enabled.
	 */
	private void enablePrivileges() {
		setViewEnable(mradioReflectance, true);
		setViewEnable(spinWaveLength, true);
		setViewEnable(btnAdd, true);
		setViewEnable(btnRemove, true);
		setViewEnable(btnApply, true);
	}
	
}
