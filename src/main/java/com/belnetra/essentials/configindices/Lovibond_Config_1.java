/*
 * Edits eight length values, a cell path and a report length for each of the R, Y, B and N
 * Lovibond components, and keeps them as strings in the LOVIBOND_INDICES preferences. onCreate
 * loads the saved text into the fields, defaulting to "0". Save writes every field back and
 * closes, while Close discards edits. The key suffix Len1 holds the cell path and Len2 the report
 * length.
 */
package com.belnetra.essentials.configindices;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import com.belnetra.essentials.R;

public class Lovibond_Config_1 extends Dialog
{
	Context mContext;
	/**
	 * Cell path fields, one per component, loaded from and saved to the LovX_Len1 keys.
	 */
	EditText meditLovR_CellPathLen;
	EditText meditLovY_CellPathLen;
	EditText meditLovB_CellPathLen;
	EditText meditLovN_CellPathLen;
	
	/**
	 * Report length fields, loaded from and saved to the LovX_Len2 keys.
	 */
	EditText meditLovR_ReportLen;
	EditText meditLovY_ReportLen;
	EditText meditLovB_ReportLen;
	EditText meditLovN_ReportLen;
	
	Button mbtnSave;
	Button mbtnClose;
	
	public Lovibond_Config_1(Context context) 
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
		initControlsData();
	}
	
	private void initDialog()
	 {
		 setContentView(R.layout.lovibond_config_1);
		 getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 setCanceledOnTouchOutside(true);
	 }	
	
	private void defineControls()
	{
		meditLovR_CellPathLen = findViewById(R.id.lovibond_config_edit_LovR_CellPath);	 
		meditLovY_CellPathLen = findViewById(R.id.lovibond_config_edit_LovY_CellPath);
		meditLovB_CellPathLen = findViewById(R.id.lovibond_config_edit_LovB_CellPath);
		meditLovN_CellPathLen = findViewById(R.id.lovibond_config_edit_LovN_CellPath);
		
		meditLovR_ReportLen = findViewById(R.id.lovibond_config_edit_LovR_ReportLen);		
		meditLovY_ReportLen = findViewById(R.id.lovibond_config_edit_LovY_ReportLen);
		meditLovB_ReportLen = findViewById(R.id.lovibond_config_edit_LovB_ReportLen);
		meditLovN_ReportLen = findViewById(R.id.lovibond_config_edit_LovN_ReportLen);
		
		mbtnSave = findViewById(R.id.btnSave);
		mbtnClose = findViewById(R.id.btnClose);
	}
	
	private void addControlListeners()
	{
		mbtnSave.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				// Fields are written before dismiss; the text is stored as typed, with no range or
				// number check.
				AssignControlsData();
				dismiss();
			}
		});
		
		mbtnClose.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				// Close writes nothing, so edits made since opening are dropped.
				dismiss();
			}
		});
	}
	
	void initControlsData()
	{
		// Any exception stops loading and is swallowed, leaving the later fields with their layout
		// text.
		try
		{
			String strKey = "";
			// Keys that were never saved show as 0.
			String strDefault = "0";
			
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
			
			// Len1 and Len2 are read as a pair and shown together for each component, R first,
			// then Y, B and N.
			strKey = "LovR_Len1";
			String strLen1 = sharedPreferences.getString(strKey, strDefault); 
			
			strKey = "LovR_Len2";
			String strLen2 = sharedPreferences.getString(strKey, strDefault);
			
			meditLovR_CellPathLen.setText(strLen1);
			meditLovR_ReportLen.setText(strLen2);
			
			strKey = "LovY_Len1";
			strLen1 = sharedPreferences.getString(strKey, strDefault); 
			
			strKey = "LovY_Len2";
			strLen2 = sharedPreferences.getString(strKey, strDefault);
			
			meditLovY_CellPathLen.setText(strLen1);
			meditLovY_ReportLen.setText(strLen2);
			
			strKey = "LovB_Len1";
			strLen1 = sharedPreferences.getString(strKey, strDefault); 
			
			strKey = "LovB_Len2";
			strLen2 = sharedPreferences.getString(strKey, strDefault);
			
			meditLovB_CellPathLen.setText(strLen1);
			meditLovB_ReportLen.setText(strLen2);
			
			strKey = "LovN_Len1";
			strLen1 = sharedPreferences.getString(strKey, strDefault); 
			
			strKey = "LovN_Len2";
			strLen2 = sharedPreferences.getString(strKey, strDefault);
			
			meditLovN_CellPathLen.setText(strLen1);
			meditLovN_ReportLen.setText(strLen2);
		}
		catch(Exception ex)
		{
			
		}
	}
			
	/**
	 * Writes all eight keys through one editor and commits synchronously, so the values are
	 * persisted before the Save handler dismisses the dialog.
	 */
	private void AssignControlsData()
	{
		
		String strKey = "";
		 
		 SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
		 // Only the keys below are written, so the Lov_* keys written by
		 // Lovibond_Config_2 are kept.
		 SharedPreferences.Editor editor = sharedPreferences.edit();
		 
		 strKey = "LovR_Len1";
		 editor.putString(strKey, this.meditLovR_CellPathLen.getText().toString());
		 
		 strKey = "LovR_Len2";
		 editor.putString(strKey, this.meditLovR_ReportLen.getText().toString());
		 
		 strKey = "LovY_Len1";
		 editor.putString(strKey, this.meditLovY_CellPathLen.getText().toString());
		 
		 strKey = "LovY_Len2";
		 editor.putString(strKey, this.meditLovY_ReportLen.getText().toString());
		 
		 strKey = "LovB_Len1";
		 editor.putString(strKey, this.meditLovB_CellPathLen.getText().toString());
		 
		 strKey = "LovB_Len2";
		 editor.putString(strKey, this.meditLovB_ReportLen.getText().toString());
		 
		 strKey = "LovN_Len1";
		 editor.putString(strKey, this.meditLovN_CellPathLen.getText().toString());
		 
		 strKey = "LovN_Len2";
		 editor.putString(strKey, this.meditLovN_ReportLen.getText().toString());
		 

		 editor.commit();
	}
	
	
}
