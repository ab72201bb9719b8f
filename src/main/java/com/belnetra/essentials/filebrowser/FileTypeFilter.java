/*
 * Decides which entries a folder listing shows: hidden entries never, everything when the type is
 * "*.*", otherwise folders always and files whose lowercased name ends with the type, so apk
 * matches Game.APK.
 */
package com.belnetra.essentials.filebrowser;

import java.io.File;
import java.io.FileFilter;

public class FileTypeFilter implements FileFilter{
	
	public String mFileType;
	public FileTypeFilter(String type)
	{
		mFileType=type;
	}
	@Override
	public boolean accept(File file) 
	{
		if(file.isHidden()) return false;
		if(mFileType.equals("*.*"))
		{
			return true;
		}
		if(file.isDirectory()==true)
        {
        	return true;
        }
        if(mFileType!=null) 
        {
        	mFileType=mFileType.toLowerCase();
            if(file.getName().toLowerCase().endsWith(mFileType))
            {
            	return true;
            }
        }
        return false;
	}
	
	public void setFileType(String type)
	{
		mFileType=type;
	}
	
}
