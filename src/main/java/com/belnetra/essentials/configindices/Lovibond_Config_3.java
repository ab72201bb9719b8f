/*
 * Shows a Lovibond settings dialog where the user picks glass or liquid measurement, a cell path
 * and a report path, and keeps the choices in the "LOVIBOND_INDICES" shared preferences. onCreate
 * runs four steps in a fixed order: set the layout, look up the views, fill the spinners and
 * attach listeners, then restore saved values. Restoring comes last because it selects spinner
 * items by text, so the items must already exist. The radio group listener keeps mstrMeasure
 * current and turns the thickness layout on only for liquid. Save writes the mode,
 * illuminant/observer and both lengths, while Close only dismisses.
 */
package com.belnetra.essentials.configindices;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnetra.essentials.R;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.util.ArrayList;

/**
 * Settings dialog for ColorIndices
 */

public class Lovibond_Config_3 extends Dialog {

	Context mContext;
	CustomSpinner mspinIllObs ,mspinCellPath,mspinReportpath;
	RadioButton mradGlass, mradLiquid;
	RadioGroup mradgrpMeasure;
	Button mbtnSave, mbtnClose;
	/**
	 * mstrMeasure is written by the radio group listener and initControls and read by saveData;
	 * the two lengths hold the strings exactly as stored in preferences.
	 */
	String mstrRepLen, mstrCellLen, mstrMeasure;

	final String MEASURE_GLASS = "Glass";
	final String MEASURE_LIQUID = "Liquid";

	/**
	 * addControlListeners dereferences the views found by defineControls, and initControls needs
	 * the spinner items added by addControlListeners, so these calls cannot be reordered.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
		defineControls();
		addControlListeners();
		initControls();
	}

	public Lovibond_Config_3(Context context) {
		super(context, R.style.DialogAnimation);
		mContext = context;
	}

	/**
	 * init dialog
	 */
	private void initDialog() {
		setContentView(R.layout.lovibond_config_dlg);
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
	}

	/** Add controls to dialog */
	private void defineControls() {

		// Spinners
		mspinIllObs = (CustomSpinner) findViewById(R.id.index_cfg_spinner_illobs);
		mspinCellPath = (CustomSpinner) findViewById(R.id.index_cfg_spinner_CellPath);
		mspinReportpath = (CustomSpinner) findViewById(R.id.index_cfg_spinner_ReportPath);
		
		//RadioButtons
		mradgrpMeasure = (RadioGroup) findViewById(R.id.radgrp_measure);
		mradGlass = (RadioButton) findViewById(R.id.lovibond_config_radio_glasses);
		mradLiquid = (RadioButton) findViewById(R.id.lovibond_config_radio_liquids);
		
		// Buttons
		mbtnSave = (Button) findViewById(R.id.btnSave);
		mbtnClose = (Button) findViewById(R.id.btnClose);
	}

	/** Add listeners to controls */
	private void addControlListeners() {
		
	
		//IllObs
		ArrayList<String> arrIllObs = new ArrayList<String>();
		arrIllObs.add("C/2");
		mspinIllObs.addItems(arrIllObs);
		
		mspinIllObs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
					
				}
		});
		// "C/2" is the only item added here and the spinner is disabled, so the user cannot change
		// the illuminant/observer value that saveData stores.
		mspinIllObs.setEnabled(false);
		
		//CellPath
		ArrayList<String> arrCellPath = new ArrayList<String>();
		arrCellPath.add("10");
		arrCellPath.add("20");
		arrCellPath.add("25");
		arrCellPath.add("33");
		arrCellPath.add("50");
		mspinCellPath.addItems(arrCellPath);
		
		mspinCellPath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		
		//ReportPath
		ArrayList<String> arrReportPath = new ArrayList<String>();
		arrReportPath.add("25.4mm (1\")");
		arrReportPath.add("133.4mm (5.25\")");
		mspinReportpath.addItems(arrReportPath);
		
		mspinReportpath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		
		mradgrpMeasure
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// When a radio button is changed
						ViewGroup layoutAdjustThickness = (ViewGroup) Lovibond_Config_3.this.findViewById(R.id.layout_adjust_thickness);
						RadioButton radMeasure = (RadioButton) mradgrpMeasure 
								.findViewById(checkedId);
						// The mode comes from the button's position in the group, not from its id:
						// index 0 means glass and any other index means liquid, so reordering the
						// buttons in the layout swaps the modes.
						int index = mradgrpMeasure.indexOfChild(radMeasure);
						if (index == 0) {
							// Glass
							mstrMeasure = MEASURE_GLASS;
							setLayoutEnable(layoutAdjustThickness, false);
						} else // index == 1
						{
							// Liquid
							mstrMeasure = MEASURE_LIQUID;
							setLayoutEnable(layoutAdjustThickness, true);
						}
					}
				});

		// When this changes the checked button, the group listener runs and sets mstrMeasure to
		// Glass, so it has a value even if initControls fails before reading preferences.
		mradGlass.setChecked(true);

		// Save button
		mbtnSave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				saveData(); // Save any dialog data
				dismiss(); // Close dialog
			}
		});

		// Close button
		mbtnClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss(); // Close dialog
			}
		});
	}

	/** Init controls */
	private void initControls() {
        // These defaults apply when no lengths are saved; "133.4" selects "133.4mm (5.25\")"
        // because setSelectionAtCustomSpinner matches by substring.
        mstrCellLen = "20";
        mstrRepLen = "133.4";
		try {
			SharedPreferences pref = mContext.getSharedPreferences("LOVIBOND_INDICES",Context.MODE_PRIVATE);
			// The default is "Liquid", so on first use the dialog opens in liquid mode with cell
			// "20" and report "133.4" selected.
			mstrMeasure = pref.getString("Lov_measure_glass", "Liquid");
			// In glass mode the saved lengths are "1" and are not loaded, so the path spinners
			// keep their current selection.
			if(mstrMeasure.equalsIgnoreCase("Glass")){
				mradGlass.setChecked(true);
			}else{//liquid
				mradLiquid.setChecked(true);
				mstrCellLen = pref.getString("Lov_CellLen", mstrCellLen);
				mstrRepLen = pref.getString("Lov_ReportLen", mstrRepLen);
				setSelectionAtCustomSpinner(mspinCellPath, mstrCellLen);
				setSelectionAtCustomSpinner(mspinReportpath, mstrRepLen);
			}
			
		} catch (Exception e) {}
	}

	/** Save any data/view state */
	private void saveData() {

		try {
			String illObs = mspinIllObs.getSelectedItem().toString();
			
			if(mstrMeasure.equalsIgnoreCase("Glass")){
				// In glass mode both lengths are stored as "1" whatever the spinners show.
				mstrCellLen = "1";
				mstrRepLen  = "1";	
			}else if(mstrMeasure.equalsIgnoreCase("Liquid")){
				mstrCellLen = mspinCellPath.getSelectedItem().toString();
				mstrRepLen = mspinReportpath.getSelectedItem().toString();
				String strDis[] = null;
				// For example, "25.4mm (1\")" splits into "25.4" and " (1\")", so "25.4" is
				// stored, and later restores it through a substring match.
				strDis = mstrRepLen.split("mm");
				if(strDis != null &&strDis.length > 0){
					mstrRepLen = strDis[0];
				}
				
			}
			
			
			
			SharedPreferences pref = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("Lov_measure_glass", mstrMeasure);
			editor.putString("Lov_IllObs", illObs);
			editor.putString("Lov_CellLen", mstrCellLen);
			editor.putString("Lov_ReportLen", mstrRepLen);
			// commit writes synchronously; its boolean result is not checked, and any exception in
			// the block is swallowed before dismiss runs.
			editor.commit();
		} catch (Exception e) {}
	}

	/**
	 * Selects the first item whose text contains matchPattern; if nothing matches, the selection
	 * stays as it was.
	 */
	private void setSelectionAtCustomSpinner(CustomSpinner spinner, String matchPattern) {
		String curItem = "";
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			curItem = spinner.getItemAtPosition(i).toString();
			if (curItem.contains(matchPattern)) // Item Index found
			{
				spinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Recursively sets the enabled state of every descendant view, but not of the group passed in.
	 */
	private void setLayoutEnable(ViewGroup view, boolean enabled) {
		int n = view.getChildCount();
		for (int i = 0; i < n; i++) {
			View child = view.getChildAt(i);
			child.setEnabled(enabled);

			if (child instanceof ViewGroup)
				setLayoutEnable((ViewGroup) child, enabled);
		}
	}

}
