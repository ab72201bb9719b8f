/*
 * Lets the user edit the APHA index settings. The constructor fetches them from the job workspace
 * of the context, which must be an EssentialsFrame. It then overrides several values from the
 * "LOVIBOND_INDICES" preferences and opens an Index_Config_Dlg. When the dialog reports
 * RETURN_DONE, the listener stores the dialog's settings in the workspace and refreshes the
 * document preferences for that index name.
 */
package com.belnetra.essentials.configindices;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Index_Settings;

import java.util.ArrayList;

public class ConfigIndexAPHA
{
	Index_Settings mobjIndex;
	Context mContext;
	
	//=========================================================
	
	public ConfigIndexAPHA(Context context)
	{
		mContext = context;
				
		initSettings();
		// Runs after initSettings because it writes into mobjIndex, and before the dialog so the
		// dialog shows these values. If mobjIndex is null, the exception is swallowed and nothing
		// is set.
		initialize();
		showConfigDialog();

		SetCellPathLengths();
	}

	//=========================================================
	
	private void initialize() 
	{
		try
		{
			SharedPreferences objPref = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
			
			// Falls back to "C/2" when no value is stored.
			String strIllObs = objPref.getString("APHA_IllObs", "C/2");
			mobjIndex.setSelectedIllObs(strIllObs);
			
			// Glass thickness is always switched off, whatever the workspace held.
			mobjIndex.setGlassThickStatus(false);
			
			// A fixed list of five cell types replaces the list on every construction.
			ArrayList<String> listCellType = new ArrayList<String>();
			
			listCellType.add("Macro cuvette");
			listCellType.add("Semi cuvette");
			listCellType.add("Micro cuvette");
			listCellType.add("Large Format Cell");
			listCellType.add("Round Vial");
			
			mobjIndex.setCellTypeList(listCellType);
			
			// Falls back to "10" when no cell length is stored.
			String strCellLength = objPref.getString("APHA_CellLen", "10");
			mobjIndex.setSelectedCellLength(strCellLength);

		}
		catch(Exception e)
		{
		
		}
	}

	//=========================================================
	
	private void initSettings()
	{
		try
		{
			mobjIndex =  ((EssentialsFrame)mContext).getDocument().getJobWorkSpace().getIndexSettings_APHA();
		}
		catch(Exception e)
		{
		}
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
	
	private void saveConfigSettingsWS()
	{
		try
		{
			IDocument objDocument = ((EssentialsFrame)mContext).getDocument();
			objDocument.getJobWorkSpace().setIndexSettings_APHA(mobjIndex);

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
			// Other return codes discard the dialog's edits.
			if(enumRetrurnCode == Index_Config_Dlg.ReturnCodes.RETURN_DONE)
			{
				mobjIndex = objDlg.getSettings();
				saveConfigSettingsWS();
			}
		}
	}
	
	//=========================================================
	
	@SuppressWarnings("unused")
	private void SetCellPathLengths()
	{
	}
}
