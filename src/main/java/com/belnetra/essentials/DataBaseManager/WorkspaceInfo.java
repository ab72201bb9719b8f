/*
 * Plain holder pairing a workspace name with its ID; both start null.
 */
package com.belnetra.essentials.databasemanager;

public class WorkspaceInfo {
    public String mWorkSpaceName;
    public String mWorkspaceID;
}
