package com.belnetra.essentials.filebrowser;

/**
 * Receives a FileBrowser.ReturnCodes value together with the FileBrowser that raised it.
 */
public interface FileBrowserListener
{
	/*This is to get the return code from FileBrowser on various events*/
	void onFileBrowser(FileBrowser.ReturnCodes returnCode,FileBrowser ob);
}
