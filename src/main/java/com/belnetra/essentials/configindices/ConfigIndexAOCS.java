/*
 * Lets the user edit the AOCS index settings. The constructor takes those settings from the job
 * workspace of the context, which must be an EssentialsFrame, and opens an Index_Config_Dlg on
 * them. When the dialog reports RETURN_DONE, the listener takes the dialog's settings and stores
 * them back in the workspace. It then asks the document to update its preferences for that index
 * name.
 */
package com.belnetra.essentials.configindices;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Index_Settings;

public class ConfigIndexAOCS 
{
	Context mContext;
	Index_Settings mobjIndex;
	
	//=========================================================
	
	public ConfigIndexAOCS(Context context)
	{
		mContext = context;
		// Must run before showConfigDialog, which hands mobjIndex to the dialog. A failed cast or
		// lookup is swallowed, leaving mobjIndex null.
		initSettings();
		
		showConfigDialog();
	}
	
	//=========================================================
	
	private void showConfigDialog()
	{
		Index_Config_Dlg objConfigDlg = new Index_Config_Dlg(mContext);
		
		objConfigDlg.assignSettings(mobjIndex);
		objConfigDlg.setConfigListener(new ConfigListener());
		objConfigDlg.show();
	}
	
	//=========================================================
	
	private void initSettings()
	{
		try
		{
			mobjIndex =  ((EssentialsFrame)mContext).getDocument().getJobWorkSpace().getIndexSettings_AOCS();
		}
		catch(Exception e)
		{
		}
	}
	
	//=========================================================
	
	private void initialize()
	{
		try
		{
			SharedPreferences objPref = mContext.getSharedPreferences("AOCS_INDICES", Context.MODE_PRIVATE);
			
			String strIllObs = objPref.getString("AOCS_IllObs", "C/2");
			mobjIndex.setSelectedIllObs(strIllObs);
			
			mobjIndex.setGlassThickStatus(false);
			
			String strCellLength = objPref.getString("AOCS_CellLen", "20");
			mobjIndex.setSelectedCellLength(strCellLength);

			String strReportLength = objPref.getString("AOCS_ReportLen", "133.4");
			mobjIndex.setSelectedReportLength(strReportLength);
			
		}
		catch(Exception e)
		{
		
		}
	}
	
	//=========================================================
	
	private void saveConfigSettingsWS()
	{
		try
		{
			IDocument objDocument = ((EssentialsFrame)mContext).getDocument();
			objDocument.getJobWorkSpace().setIndexSettings_AOCS(mobjIndex);

			// The workspace is updated first, then preferences are refreshed by index name. Any
			// failure is swallowed.
			objDocument.updateIndexSettingsAtPreferences(mobjIndex.getIndexName());
		}
		catch(Exception e)
		{
			
		}
	}
	
	//=========================================================
	
	private class ConfigListener implements IndexConfigListener
	{
		public void onIndexConfig(Index_Config_Dlg.ReturnCodes enumRetrurnCode, Index_Config_Dlg objDlg)
		{
			// Any other return code leaves the workspace untouched.
			if(enumRetrurnCode == Index_Config_Dlg.ReturnCodes.RETURN_DONE)
			{
				// The field is replaced before saving, because saveConfigSettingsWS reads
				// mobjIndex.
				mobjIndex = objDlg.getSettings();
				saveConfigSettingsWS();
			}
		}
	}

}
