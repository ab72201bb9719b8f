/*
 * Contract through which views and dialogs reach the open job and act on it without depending on
 * the concrete document. Getters hand out the job, workspace, settings, tolerances and managers.
 * Mutators address samples and standards by their string IDs. updateViews carries a code and an
 * object together with the view passed in.
 */
package com.belnetra.essentials.documentinterface;

import android.view.View;

import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.databasemanager.DBManager;

/**
 * The document as the views and dialogs see it: the open job, its workspace and settings, and the
 * sample and standard operations. Document is the implementation.
 */
public interface IDocument {
    Job getJob();

    WorkSpace getJobWorkSpace();

    DataObject getDataObject();

    MeasurementSettings getMeasurementSettings();

    String getSelectedIllObs();

    String getSelectedScale();

    Tolerances getTolerances();

    DBManager getDBManager();

    SensorInfo getConnectedSensorInfo();

    String getAutoExportDelimiter();

    /**
     * nCode chooses the kind of update, and obj is its payload.
     */
    void updateViews(View earlier, int nCode, Object obj);

    void setModified(boolean flag);

    void updateIndexSettings();

    void updateIndexSettingsAtPreferences(String strIndex);

    void setSampleAsStandard(String strSampleID);

    void deleteSample(String strSampleID);

    /**
     * The sample is found by strSampleID, and the other three arguments are its new values.
     */
    void updateSample(String strSampleID, String strSampleName, String strProdID, String strExtID);

    void renameSample(String strName, String strSampleID);

    void deleteStandard(String strStandardID);

    void renameStandard(String strName, String strStandardID);

    void setHitchData(HitchData hitchData);
}
