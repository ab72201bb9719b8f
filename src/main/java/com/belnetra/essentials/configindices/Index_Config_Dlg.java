/*
 * Shows a dialog that edits an index's ill/obs choice, cell path length and report path length,
 * plus an RY or RYBN calculation type kept in the LOV_INDICES preferences. assignSettings must run
 * before the dialog is created, because onCreate reads mobjIndex while wiring listeners.
 * setConfigListener must run before Save is pressed. onCreate fills the controls from the settings
 * and the stored calculation type, then applies access privileges. On Save, saveData validates
 * both lengths, writes them and the ill/obs into mobjIndex, tells the listener with RETURN_DONE,
 * stores the calculation type and closes.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.Index_Settings;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

public class Index_Config_Dlg extends Dialog
{
	public static String LOV_INDICES = "LOV_INDICES";
	public static String LOV_INDICES_LOVRYBN = "LOV_INDICES_LOVRYBN";
	/**
	 * Values stored under LOV_INDICES_LOVRYBN; LOV_RY is also the default when nothing has been
	 * stored.
	 */
	public static int LOV_RY = 1;
	public static int LOV_RYBN = 2;
	private Context mContext ;
	
	String mstrCaption = "";
	
	private TextView mtvCaption;
	private CustomSpinner mspinIllObs;
	private CustomSpinner mspinReportPath;
	private EditText meditCellPath;
	private EditText meditReportPath;
	private Button mbtnSave;
	private Button mbtnClose; 
	
	private RadioButton mRadioRY;
	private RadioButton mRadioRYBN;
	private RadioGroup mRadioGroupRYBN;

	/**
	 * Stays null unless Save passes validation, when it becomes RETURN_DONE; Close leaves it
	 * unchanged.
	 */
	public ReturnCodes mReturnCode;
	private IndexConfigListener mConfigListener;
	private Index_Settings mobjIndex;
	
	public Index_Config_Dlg(Context context) {
		super(context, R.style.DialogAnimation);
		mContext = context;
	}
	
	public enum ReturnCodes {RETURN_NEXT, RETURN_DONE, RETURN_CANCEL};
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        initDialog();
        
        defineControls();
        addControlListeners();
        initControls();
        // Runs last so its enabled states override the one set in addControlListeners.
        enablePrivileges();
	}

	private void initDialog()
	{
		setContentView(R.layout.index_config_dialog);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
	}

	public void setCaption(String strCaption)
	{
		mstrCaption = strCaption;
	}
	
	private void defineControls()
	{
		mtvCaption = findViewById(R.id.indexconfig_dialog_caption);

		mspinIllObs = findViewById(R.id.indexconfig_spinner_illobs);
		
		
		meditCellPath = findViewById(R.id.indexconfig_edit_CellPath);		

		meditReportPath = findViewById(R.id.indexconfig_edit_ReportPath);		

	
		mbtnSave = findViewById(R.id.btnSave);
		mbtnClose = findViewById(R.id.btnClose);
		
		mRadioGroupRYBN = findViewById(R.id.RG_RYBN);
		mRadioRY = findViewById(R.id.radio_RY);
		mRadioRYBN = findViewById(R.id.radio_RYBN);
	}
	
	private void addControlListeners()
	{
		mspinIllObs.setEnabled(mobjIndex.getSupportMultipleIllObs());
		
		mbtnSave.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				saveData();
				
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

	private void initControls()
	{
		if(mobjIndex == null) return;
		
		mtvCaption.setText(mstrCaption);
		
		int nLovibondCalcType=mContext.getSharedPreferences(LOV_INDICES, Context.MODE_PRIVATE).getInt(LOV_INDICES_LOVRYBN, LOV_RY);
		// The stored type picks the radio button: 2 (LOV_RYBN) checks RYBN, and any other value,
		// including the default 1, checks RY.
		if(nLovibondCalcType==2)
		{
			mRadioRYBN.setChecked(true);
		}
		else
		{
			mRadioRY.setChecked(true);
		}
		
		ArrayList<String> arrIllObs = mobjIndex.getSupportedIllObs();
		if(arrIllObs != null)
		{
			mspinIllObs.addItems(arrIllObs);
		}
		
		setSelectionAtSpinner(mspinIllObs, mobjIndex.getSelectedIllObs());
		
		mobjIndex.getSupportReportPathLengths();

		meditCellPath.setText(mobjIndex.getSelectedCellLength());		 
		String strSelectedReportPath = mobjIndex.getSelectedReportpathLength();
		// Only the text before the first "mm" is shown, so a stored "10mm" appears as 10; a value
		// without "mm" is shown whole.
		meditReportPath.setText(strSelectedReportPath.split("mm")[0]);	
		
		// The RY/RYBN choice is made visible only when the caption contains the Lovibond label;
		// otherwise it keeps the layout's visibility.
		if(mstrCaption.contains(mContext.getResources().getString(R.string.lovibond_label_Lovibond)))
		{
			mRadioGroupRYBN.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Validation stops at the first bad field with a toast and a log entry and leaves the dialog
	 * open; nothing is written until both lengths pass.
	 */
	private void saveData()
	{
		String cellpath=meditCellPath.getText().toString();
		String reportpath=meditReportPath.getText().toString();;
		
		boolean CellpathChk=true;
		boolean ReportpathChk=true;
		
		// more than one decimal place or a value outside the range is rejected
		try
		{
			// For "12.34" the point is at 2 and 2+2 < 5, so it is rejected; "12.3" gives 4 < 4,
			// which passes. Any parse exception also rejects the value.
			int index=cellpath.indexOf(".");
			if(index!=-1)
			{
				if(index+2<cellpath.length())
					CellpathChk=false;
			}
			double cellpathval= StringVSIds.parseDoubleValueFromString(cellpath);
			if(cellpathval<=0||cellpathval>=100)
				CellpathChk=false;
			
		}
		catch(Exception ex)
		{
			CellpathChk=false; 
		}
		
		if(!CellpathChk)
		{
			String strMsg=mContext.getResources().getString(R.string.Custom_Indices_CellPath_limitError); 
			Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();		
			LogRecorder.logRecord(strMsg);
			return;
		}
		
		
		
		try
		{
			// Same checks as the cell path, but the upper bound is 200.
			int index=reportpath.indexOf(".");
			if(index!=-1)
			{
				if(index+2<reportpath.length())
					ReportpathChk=false;
			}
			double reportpathval= StringVSIds.parseDoubleValueFromString(reportpath); 
			if(reportpathval<=0||reportpathval>=200)
				ReportpathChk=false;
			
		}
		catch(Exception ex)
		{
			ReportpathChk=false; 
		}
		
		if(!ReportpathChk)
		{
			String strMsg=mContext.getResources().getString(R.string.Custom_Indices_ReportPath_limitError); 
			Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();		
			LogRecorder.logRecord(strMsg);
			return;
		}
            	
        // The lengths are stored as typed, for example "12.5", not as the parsed numbers.
        mobjIndex.setSelectedIllObs(mspinIllObs.getSelectedItem().toString());
        mobjIndex.setSelectedCellLength(cellpath);
        mobjIndex.setSelectedReportLength(reportpath);
		
		mReturnCode = ReturnCodes.RETURN_DONE;
		// The listener runs before the calculation type is committed, so reading
		// LOV_INDICES_LOVRYBN inside the callback still gives the previous value.
		mConfigListener.onIndexConfig(mReturnCode, this);
		
		// If neither radio button is checked, LOV_RY is stored.
		int nLovibondCalcType = LOV_RY;
		if(mRadioRY.isChecked())
		{
			nLovibondCalcType = LOV_RY;
		}
		else if(mRadioRYBN.isChecked())
		{
			nLovibondCalcType = LOV_RYBN;
		}
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(LOV_INDICES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(LOV_INDICES_LOVRYBN, nLovibondCalcType);
		editor.commit();
		
		dismiss();
	}
	
	/**
	 * Null if the dialog closed without a successful save.
	 */
	public ReturnCodes getReturnCode()
	{
		return mReturnCode;
	}
	
	public void setConfigListener(IndexConfigListener objListener)
	{
		mConfigListener = objListener;
	}

	public void assignSettings(Index_Settings objIndex)
	{
		// A new Index_Settings is filled through setIndex; saveData's setters act on this
		// instance, which getSettings returns. The caption is reset to the index name, so
		// setCaption must come after this to change it.
		mobjIndex =  new Index_Settings();
		mobjIndex.setIndex(objIndex);
		
		mstrCaption = mobjIndex.getIndexName();
	}
	
	public Index_Settings getSettings()
	{
		return mobjIndex;
	}
	
	/**
	 * Selects the first item whose text contains strName, so a partial match can win over a later
	 * exact one; with no match the selection is left as it was.
	 */
	private void setSelectionAtSpinner(CustomSpinner objSpin, String strName)
	{
		for(int i = 0; i < objSpin.getAdapter().getCount(); i++)
		{
			if(objSpin.getItemAtPosition(i).toString().contains(strName))
			{
				objSpin.setSelection(i);
				break;
			}
		}
	}
	
	/**
	 * Each control follows its own flag in the access-privilege preferences, which defaults to
	 * true when missing; the ill/obs spinner also needs the index to support multiple ill/obs.
	 */
	private void enablePrivileges() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);

		boolean isEnable = sharedPreferences.getBoolean("app_workspace_color_lovibond_illobs", true);
		mspinIllObs.setEnabled(isEnable && mobjIndex.getSupportMultipleIllObs());

		isEnable = sharedPreferences.getBoolean("app_workspace_color_lovibond_cell_pathlength", true);
		meditCellPath.setEnabled(isEnable);

		isEnable = sharedPreferences.getBoolean("app_workspace_color_lovibond_report_pathlength", true);
		meditReportPath.setEnabled(isEnable);

		isEnable = sharedPreferences.getBoolean("app_workspace_color_lovibond_save", true);
		mbtnSave.setEnabled(isEnable);
	}
}
