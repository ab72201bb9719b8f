/*
 * Shows a dialog for editing the ASTM D1500 alpha and beta values and an optional factor, kept in
 * the "ASTM D1500" SharedPreferences file. The constructor binds the views, attaches listeners and
 * then loads the stored values. Apply checks the fields, saves the raw text, writes a log line and
 * closes only when this succeeds. Close dismisses without saving. Default fills in default values
 * without saving them.
 */
package com.belnetra.essentials.configindices;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.strresource.StringVSIds;

public class ConfigIndexASTM extends Dialog 
{
	Context mContext;
	
	EditText editAlpha, editBeta, editFactor;
	CheckBox chkFactor;
	Button btnDefault, btnApply, btnClose;
	
	//=========================================================
	
	public ConfigIndexASTM(Context context)
	{
		super (context, R.style.DialogAnimation);
		mContext = context;
		
		// defineControls must run first, because the listeners and init use the fields it binds.
		defineControls();	
		addControlListeners();
		init();
	}
	
	//=========================================================
	
	private void defineControls()
	{
		setContentView (R.layout.config_index_icumsa_saybolt_astm);
		setCanceledOnTouchOutside(false);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		((TextView)findViewById(R.id.textCaption)).setText("ASTM D1500");
		
		editAlpha = (EditText)findViewById(R.id.edit1);
		editBeta = (EditText)findViewById(R.id.edit2);
		editFactor = (EditText)findViewById(R.id.edit4);
		
		chkFactor = (CheckBox)findViewById(R.id.chkFactor);
		
		btnDefault = (Button)findViewById(R.id.btnDefault);
		
		btnApply = (Button)findViewById(R.id.btnApply);
		btnClose = (Button)findViewById(R.id.btnClose);
		
		LinearLayout viewFactor = (LinearLayout)findViewById(R.id.viewFactor);
		viewFactor.setVisibility(View.VISIBLE);
		btnDefault.setVisibility(View.VISIBLE);
		
		TextView textAlpha = (TextView)findViewById(R.id.tView1);
		TextView textBeta = (TextView)findViewById(R.id.tView2);
		
		textAlpha.setText(mContext.getString(R.string.str_Alpha));
		textBeta.setText(mContext.getString(R.string.str_Beta));
		
	}
	
	//=========================================================
	
	private void addControlListeners()
	{
		chkFactor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked)
			{
				// Unchecking clears the factor text, so the next Apply saves an empty FactorValue.
				editFactor.setEnabled(isChecked);
				if(!isChecked)
					editFactor.setText("");
			}
		});
		
		btnDefault.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				// These match the fallbacks in init and are not saved until Apply.
				// setChecked(false) fires the checkbox listener only if the box was checked.
				editAlpha.setText("0.25");
				editBeta.setText("0.8695");
				chkFactor.setChecked(false);
			}
		});
		
		btnApply.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The dialog stays open when validation fails.
				if(applyData())
					dismiss();
			}
		});
		
		btnClose.setOnClickListener(new View.OnClickListener()
		{
		
	@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
	}
	
	//=========================================================
	
	private void init()
	{
		SharedPreferences objPref = getContext().getSharedPreferences("ASTM D1500",Context.MODE_PRIVATE);
		
		// Alpha, beta and factor are stored as text; the factor's enabled state is stored as a
		// boolean.
		String strAlpha = objPref.getString("Alpha", "0.25");
		String strBeta = objPref.getString("Beta", "0.8695");	
		boolean blFactor =  objPref.getBoolean("FactorEnabled", false);
		String strFactor = objPref.getString("FactorValue", "");
		
		editAlpha.setText(strAlpha);
		editBeta.setText(strBeta);
		editFactor.setText(strFactor);
		
		chkFactor.setChecked(blFactor);
		// Set explicitly, because the checkbox listener does not fire when the state is already
		// false.
		editFactor.setEnabled(blFactor);
	}
	
	//=========================================================
	
	private boolean applyData()
	{
		try
		{
			String strAlpha = editAlpha.getText().toString();
			String strBeta = editBeta.getText().toString();
			
			// Alpha and beta are both required; if either is empty, a message is shown and false
			// is returned.
			if(!strAlpha.isEmpty() && !strBeta.isEmpty())
			{
				// If parsing throws, the catch shows the same message and nothing is saved.
				double dAlpha = StringVSIds.parseDoubleValueFromString(strAlpha);
				double dBeta = StringVSIds.parseDoubleValueFromString(strBeta);
				
				boolean isFactorChecked = chkFactor.isChecked();
				
				double dFactor = 0.0;
				String strFactor = editFactor.getText().toString();
				
				if(isFactorChecked)
				{
					// The factor is required only while its box is checked.
					if(strFactor.isEmpty())
					{
						Toast.makeText(mContext, mContext.getString(R.string.view_Enter_Fields_Msg), Toast.LENGTH_LONG).show();
						return false;
					}
					
					dFactor = StringVSIds.parseDoubleValueFromString(strFactor);
				}
				
				// The typed text is saved rather than the parsed doubles, so init restores exactly
				// what was entered. commit writes synchronously before the log line.
				SharedPreferences pref = getContext().getSharedPreferences("ASTM D1500",Context.MODE_PRIVATE);
				
			    SharedPreferences.Editor editor = pref.edit();
			    editor.putString("Alpha", strAlpha);
			    editor.putString("Beta", strBeta);
			    editor.putBoolean("FactorEnabled", isFactorChecked);
			    editor.putString("FactorValue", strFactor);
			    editor.commit();
			    
				// %f prints six decimals, so 0.25 and 0.8695 log as "Alpha: 0.250000, Beta:
				// 0.869500".
				String strLog = String.format("Alpha: %f, Beta: %f", dAlpha, dBeta);
				
				if(isFactorChecked)
					strLog += String.format(", Factor: %f", dFactor);
				
				strLog = "ASTM configured: " + strLog;	
				
				LogRecorder.logRecord(strLog);
				
				return true;
			}
			else
				Toast.makeText(mContext, mContext.getString(R.string.view_Enter_Fields_Msg), Toast.LENGTH_LONG).show();
				
		}
		catch(Exception e)
		{
			Toast.makeText(mContext, mContext.getString(R.string.view_Enter_Fields_Msg), Toast.LENGTH_LONG).show();
		}
		// Reached on every failure path, which keeps the dialog open.
		return false;
		
	}
}
