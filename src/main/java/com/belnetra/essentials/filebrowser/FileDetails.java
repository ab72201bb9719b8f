/*
 * One listing entry: name, path, access flags, formatted date, size text, type code, selection.
 */
package com.belnetra.essentials.filebrowser;

public class FileDetails
{
	
	public String mFileName;
	public String mFilePath;
	public boolean mFileRead,mFileWrite,mSelected;
	public String mFileDate;
	public int mType;
	public String mFileSize;
	public FileDetails()
	{
		 mSelected=false;
	}
}
