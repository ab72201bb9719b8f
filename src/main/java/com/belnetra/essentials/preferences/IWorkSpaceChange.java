/*
 * Callback contract for workspace changes, by one index or a list, and for loading a named
 * workspace with a byte array.
 */
package com.belnetra.essentials.preferences;

import java.util.ArrayList;

public interface IWorkSpaceChange
{
	public void onWorkSpaceChange(int iWorkSpaceIndex);
	public void onWorkSpaceChange(ArrayList<Integer> WorkspaceIndexes);
	public void onLoadWorkSpace(String strWorkSpaceName,byte[] btSpectData);
	 
}
