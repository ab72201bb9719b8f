/*
 * Edits one Lovibond cell path length and report length, with a unit chosen from mm and in, and
 * keeps them in the LOVIBOND_INDICES preferences under the Lov_ keys. Ill/obs and cell type each
 * offer a single fixed item and are disabled. Changing the unit converts the values shown in both
 * fields, tracked through mstrInitUnit, and Save converts them back to millimetres before storing.
 * A same-length check box copies the cell path into the report length and keeps it mirrored
 * through MyTextWatcher while checked.
 */
package com.belnetra.essentials.configindices;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.belnetra.essentials.R;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;

public class Lovibond_Config_2 extends Dialog
{
	Context mContext;
	
	/**
	 * Unit the two length fields are currently shown in; the unit listener converts from it and
	 * then updates it, so it must match the displayed values.
	 */
	String mstrInitUnit = "mm";
	
	CustomSpinner mspinIllObs;
	CustomSpinner mspinCellType;
	CustomSpinner mspinUnit;
	
	EditText mEditCellPathLen;
	/**
	 * Both length fields are shown in the unit selected in mspinUnit.
	 */
	EditText mEditReportPathLen;
	
	CheckBox mchkSameLen;
	
	CheckBox mchkLovR;
	CheckBox mchkLovY;
	CheckBox mchkLovB;
	CheckBox mchkLovN;
	
	Button mbtnSave;
	Button mbtnClose;
	
	public Lovibond_Config_2(Context context) 
	{
		super(context, R.style.DialogAnimation);
		mContext = context;
	}

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		initDialog();
		defineControls();
		addControlListeners();
		initControls();
	}
	
	private void initDialog()
	 {
		 setContentView(R.layout.lovibond_config_2);
		 getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 setCanceledOnTouchOutside(true);
	 }	
	
	private void defineControls()
	{
		mspinIllObs = findViewById(R.id.index_cfg_spinner_illobs);
		mspinCellType = findViewById(R.id.index_cfg_spinner_cellType);
		mspinUnit = (CustomSpinner)findViewById(R.id.index_cfg_spinner_Unit);
		
		mEditCellPathLen = (EditText)findViewById(R.id.index_cfg_edit_OpticalCell_pathLen);
		mEditReportPathLen = (EditText)findViewById(R.id.index_cfg_edit_Report_pathlen);
		
		mchkSameLen = findViewById(R.id.index_cfg_chk_sameLength);
		
		mchkLovR = findViewById(R.id.index_cfg_chk_LovR);
		mchkLovY = (CheckBox)findViewById(R.id.index_cfg_chk_LovY);
		mchkLovB = (CheckBox)findViewById(R.id.index_cfg_chk_LovB);
		mchkLovN = (CheckBox)findViewById(R.id.index_cfg_chk_LovN);
				
		mbtnSave = findViewById(R.id.btnDone);
		mbtnClose = findViewById(R.id.btnClose);
	}
	
	private void addControlListeners()
	{		
		
		ArrayList<String> arrIllObs = new ArrayList<String>();
		arrIllObs.add("C/2");
		mspinIllObs.addItems(arrIllObs);
		mspinIllObs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
			}
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		// Only "C/2" is offered and the spinner is disabled, so Save stores that value.
		mspinIllObs.setEnabled(false);

		ArrayList<String> arrCellType = new ArrayList<String>();
		arrCellType.add("Large Format Cell");
		mspinCellType.addItems(arrCellType);
		mspinCellType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
			}
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		// Likewise the cell type has one fixed item and cannot be changed.
		mspinCellType.setEnabled(false);
		ArrayList<String> arrUnit = new ArrayList<String>();
		arrUnit.add("mm");
		arrUnit.add("in");
		mspinUnit.addItems(arrUnit);
		mspinUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{			
				String strUnit1 = mstrInitUnit;
				String strUnit2 = mspinUnit.getItemAtPosition(position).toString();
                              
				// Reselecting the current unit does nothing, which also keeps the initial mm
				// selection from converting anything.
				if (strUnit1.equalsIgnoreCase(strUnit2)) return;
				double[] arrValues = { 	StringVSIds.parseDoubleValueFromString(mEditCellPathLen.getText().toString()), 
										StringVSIds.parseDoubleValueFromString(mEditReportPathLen.getText().toString())};

				// Position 0 is mm and 1 is in, matching the order the items were added; for
				// example 1 in becomes 25.4 mm.
				if (position == 0)
				{
					convertINtoMM(arrValues);
				}
				else if (position == 1)
				{
					convertMMtoIN(arrValues); 
				}
				
                // The full double is written back, so a round trip may differ in the last digits.
                // For example, 10 mm becomes 0.3937007874015748 in.
                mEditCellPathLen.setText(String.valueOf(arrValues[0]));
                mEditReportPathLen.setText(String.valueOf(arrValues[1]));
                
                // Updated only after conversion, so the next change starts from the unit now
                // shown.
                mstrInitUnit = strUnit2;
               
			}

			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		
		mchkSameLen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{				
				// Checking copies the cell path and locks the report field; unchecking resets it
				// to 0 and unlocks it, so the earlier report value is not restored.
				if(isChecked)
				{
					mEditReportPathLen.setText(mEditCellPathLen.getText());
					mEditReportPathLen.setEnabled(false);
				}
				else
				{
					mEditReportPathLen.setText("0");
					mEditReportPathLen.setEnabled(true);
				}
			}
		});
		
		// Keeps the report length mirrored while the same-length box is checked.
		MyTextWatcher	objMyTextWatcher = new MyTextWatcher(mEditCellPathLen);
		mEditCellPathLen.addTextChangedListener(objMyTextWatcher);
		
		mchkLovR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{

			}
		});
		
		mchkLovY.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{

			}
		});
		
		mchkLovB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{

			}
		});
		
		mchkLovN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{

			}
		});
		
		mbtnSave.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				// The dialog closes after SaveData whatever the input; no value is checked.
				SaveData();
				dismiss();
			}
		});
		
		mbtnClose.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
	
	private void initControls() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
		
		String strIllObs = sharedPreferences.getString("Lov_IllObs", "");
		

		mspinIllObs.setSelection(0);
    	
        
		sharedPreferences.getString("Lov_CellType", strIllObs);        
	    mspinCellType.setSelection(0);
	    
		
		mspinUnit.setSelection(0);    	
		
    	String strCellPathLen = sharedPreferences.getString("Lov_CellLen", "");
		mEditCellPathLen.setText(strCellPathLen);
		
		String strReportLen = sharedPreferences.getString("Lov_ReportLen", "");
		mEditReportPathLen.setText(strReportLen);
		
		// Checking the box here fires its listener, which replaces the loaded report length with
		// the cell path.
		boolean isSameLen = sharedPreferences.getBoolean("Lov_SameLen", false);
		mchkSameLen.setChecked(isSameLen);
		
		// Any stored unit other than mm, including a missing one, selects in. The stored lengths
		// are in mm and mstrInitUnit is still mm, so the unit listener then converts the shown
		// values to inches.
		String strUnit = sharedPreferences.getString("Lov_Unit", "");
		int nPos = 0;
		if(strUnit.equalsIgnoreCase("mm"))
			nPos= 0;
		else
			nPos = 1;
		mspinUnit.setSelection(nPos);    	
	}
	
	/**
	 * Reads the displayed values, converts them to mm if shown in inches, and stores them as
	 * double text, for example "10.0". The unit stored is the one shown, so initControls can
	 * reselect it.
	 */
	private void SaveData()
	{
		String strIllObs = mspinIllObs.getSelectedItem().toString();
		String strCellType = mspinCellType.getSelectedItem().toString();
		String strUnit = mspinUnit.getSelectedItem().toString();
		
		String strCellPathLen = mEditCellPathLen.getText().toString();
		String strReportPathLen = mEditReportPathLen.getText().toString();
		
		double[] arrValues = {StringVSIds.parseDoubleValueFromString(strCellPathLen),
				 				StringVSIds.parseDoubleValueFromString(strReportPathLen)};
		
		
		// lengths are always stored in millimetres
		if(!strUnit.equalsIgnoreCase("mm"))
			convertINtoMM(arrValues);
		
        
        try
        {

	        
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
			// Only this dialog's keys are written; the LovR/LovY/LovB/LovN keys written by
			// Lovibond_Config_1 in the same file are kept.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("Lov_IllObs", strIllObs);
	        editor.putString("Lov_CellType", strCellType);
	        
	        editor.putString("Lov_Unit", strUnit);
	        
	        editor.putString("Lov_CellLen", String.valueOf(arrValues[0]));
	        editor.putString("Lov_ReportLen", String.valueOf(arrValues[1]));
	        
	        editor.putBoolean("Lov_SameLen", mchkSameLen.isChecked());
	        
	        // Write errors are swallowed, and the dialog still closes.
	        editor.commit();
        }
        catch(Exception ex)
        {}
	}
	
	private void convertMMtoIN(double[] inArray)
	{
		for(int i =0; i < inArray.length; i++)
		{
			// 25.4 millimetres per inch; for example, 25.4 mm becomes 1 in.
			inArray[i] = inArray[i] / 25.4;
		}
	}
	
	/**
	 * Inverse of convertMMtoIN, in place: 2 in becomes 50.8 mm.
	 */
	private void convertINtoMM(double[] inArray)
	{
		for(int i =0; i < inArray.length; i++)
		{
			inArray[i] = inArray[i] * 25.4;
		}
	}
	
	
	
	/**
	 * Copies the cell path into the report field after each edit while same-length is checked.
	 */
	public class MyTextWatcher implements TextWatcher 
	{
	    public EditText mEditText;

	    public MyTextWatcher(EditText editText) 
	    {
	       
	           mEditText = editText;
	     
	    }

		public void afterTextChanged(Editable s) 
		{
			if(mchkSameLen.isChecked())
				mEditReportPathLen.setText(mEditCellPathLen.getText());
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
			
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			
		}

	}
	
	
}
