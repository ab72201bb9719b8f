package com.belnetra.essentials.databasemanager;

import com.belnetra.essentials.commonmodule.MeasurementRecord;

import java.util.ArrayList;

/**
 * Interface to send database manager Information
 */

public interface IDBManagerEvents {

	/**
	 * Inform listener when user wants to save a workspace.
	 * 
	 * @param selectededitDescriptionText
	 *            user edited description
	 * @param workspaceName
	 *            name of the workspace
	 * @param workspaceNameList
	 *            workspace data to be saved
	 */
	public void onSaveWorkspace(String selectededitDescriptionText, String workspaceName, ArrayList<byte[]> workspaceNameList);

	/**
	 * Inform listener when a workspace is selected.
	 * 
	 * @param workspaceName
	 *            name of the workspace
	 * @param workspaceData
	 *            data for the workspace
	 * @param workspaceBytes
	 *            raw bytes of the workspace
	 */
	public void onSelectWorkspace(String workspaceName, String workspaceData, byte[] workspaceBytes);


	/**
	 * Inform listener when measurements are recalled. It receives one record, a byte array of
	 * measurement data and an array of records.
	 */
	public void onRecallMeasurements(MeasurementRecord recallRecord, byte[] measurementData, MeasurementRecord[] records);
	
}
