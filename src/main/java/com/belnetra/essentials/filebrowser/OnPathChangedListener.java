package com.belnetra.essentials.filebrowser;

/**
 *This describes Interface to define what action to be performed on path changed
 */
public interface OnPathChangedListener {

	/**
	 * @param CurrentPath FolderPath changed through user navigation
	 */
	void onChanged(String CurrentPath);
}
