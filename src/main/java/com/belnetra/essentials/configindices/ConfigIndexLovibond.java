/*
 * Opens the index configuration dialog for the Lovibond index, seeded with the job workspace's
 * Lovibond settings, and writes the edited settings back when the dialog reports completion. The
 * constructor fetches the settings first and then shows the dialog, which reads them; saving goes
 * to the workspace and then to the stored preferences for that index name.
 */
package com.belnetra.essentials.configindices;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Index_Settings;

public class ConfigIndexLovibond {
    Context mContext;
    Index_Settings mobjIndex;

    public ConfigIndexLovibond(Context context) {
        mContext = context;

        initSettings();
        showConfigDialog();
    }
    private void showConfigDialog() {
        Index_Config_Dlg mdlgConfig = new Index_Config_Dlg(mContext);
        mdlgConfig.assignSettings(mobjIndex);
        String strCaption = mobjIndex.getIndexName() + "" + "\u00AE"; //registeredTradeMark
        mdlgConfig.setCaption(strCaption);

        IndexConfigListener eventConfig = new ConfigListener();
        mdlgConfig.setConfigListener(eventConfig);
        mdlgConfig.show();
    }

    private void initialize() {
        try {
            // Reads saved choices from the private LOVIBOND_INDICES store, falling back to C/2, 20
            // and 133.4 when a key is absent; glass thickness is switched off whatever is stored.
            SharedPreferences mPrefs = mContext.getSharedPreferences("LOVIBOND_INDICES", Context.MODE_PRIVATE);
            String strDefVal;

            strDefVal = "C/2";
            String strIllObs = mPrefs.getString("Lov_IllObs", strDefVal);
            mobjIndex.setSelectedIllObs(strIllObs);

            mobjIndex.setGlassThickStatus(false);

            strDefVal = "20";
            String strCellLen = mPrefs.getString("Lov_CellLen", strDefVal);
            mobjIndex.setSelectedCellLength(strCellLen);

            strDefVal = "133.4";
            String strReportLength = mPrefs.getString("Lov_ReportLen", strDefVal);
            mobjIndex.setSelectedReportLength(strReportLength);
        } catch (Exception e) {

        }
    }

    private void saveConfigSettingsWS() {
        try {           
            // Requires the context to be an EssentialsFrame; a failed cast or any later error is
            // swallowed and nothing is saved.
            EssentialsFrame frame = (EssentialsFrame) mContext;
            IDocument doc = frame.getDocument();

            doc.getJobWorkSpace().setIndexSettings_Lovibond(mobjIndex);
            doc.updateIndexSettingsAtPreferences(mobjIndex.getIndexName());

        } catch(Exception e) {

        }
    }

    private void initSettings() {
        try {
            EssentialsFrame frame = (EssentialsFrame) mContext;
            IDocument doc = frame.getDocument();

            mobjIndex = doc.getJobWorkSpace().getIndexSettings_Lovibond();
        } catch(Exception e) {

        }
    }
    private class ConfigListener implements IndexConfigListener {

        @Override
        public void onIndexConfig(Index_Config_Dlg.ReturnCodes retCode, Index_Config_Dlg dialog) {
            // Only a RETURN_DONE result replaces the held settings and saves them; any other code
            // leaves the workspace as it was.
            if(retCode == Index_Config_Dlg.ReturnCodes.RETURN_DONE) {
                mobjIndex = dialog.getSettings();
                saveConfigSettingsWS();
            }
        }
    }
}
