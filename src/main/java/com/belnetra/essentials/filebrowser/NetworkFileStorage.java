/*
 * Every operation does nothing: save and deleteFile return at once, open, getFolderContents and
 * getParentFolder return null, and newFolder returns false, so callers in network mode get null
 * and false results.
 */
package com.belnetra.essentials.filebrowser;

import java.io.File;
import java.util.ArrayList;

public class NetworkFileStorage implements IFileStorage{
	@Override
	public void save(String FileName, byte[] data) {
		
	}

	@Override
	public byte[] open(String FileName) {
		return null;
	}

	@Override
	public void deleteFile(String FileName) {
		
	}

	@Override
	public ArrayList<FileDetails> getFolderContents(String FolderPath) {
		return null;
	}

	@Override
	public void setFileExtension(String extension) {
		
	}
	
	@Override
	public String getParentFolder(String FolderName)
	{
		return null;
	}
	@Override
	public boolean newFolder(File currentFolder, String name)
	{
		return false;
	}
}
