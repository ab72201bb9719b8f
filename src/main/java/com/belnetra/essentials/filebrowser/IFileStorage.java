/*
 * Operations a storage backend provides: save and open byte data, delete, list a folder as
 * FileDetails, set the listing filter, find a parent, create a folder.
 */
package com.belnetra.essentials.filebrowser;

import java.io.File;
import java.util.ArrayList;

public interface IFileStorage {
    public void save(String FileName,byte[] data);
	public byte[] open(String FileName);
    public void deleteFile(String FileName);
    public ArrayList<FileDetails> getFolderContents(String FolderPath);
    void setFileExtension(String extension);
	public String getParentFolder(String FolderName);
	public boolean newFolder(File currentFolder, String name);
	
}
