package com.belnetra.essentials.filebrowser;

/**
 * Listener notified when a file is selected
 *
 */
public interface OnFileSelectedListener
{
	/**
	 * @param fullPath path of the selected file
	 * @param filename name of the selected file
	 */
	void onSelected(String fullPath,String filename);
}
