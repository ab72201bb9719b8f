/*
 * Local file-system backend of IFileStorage. getFolderContents lists a folder through the
 * extension filter that setFileExtension changes, building FileDetails much as the adapter does
 * but without sorting or hiding any names; save, open and deleteFile do nothing, with open
 * returning null. The returned list is one instance held in a field and cleared on the next
 * successful call, so a caller that keeps it sees it change.
 */
package com.belnetra.essentials.filebrowser;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
 * 
 * This class describes all APIs for Local Data Storage 
 */
public class LocalFileStorage implements IFileStorage {

	private final int FOLDER=17;
	private final int FILE =34;
	private Context mContext;
	/**
	 * Reused by every getFolderContents call and handed out directly.
	 */
	private ArrayList<FileDetails> mTotalFiles=new ArrayList<FileDetails>();
	private FileTypeFilter mFileTypeFilter=new FileTypeFilter("*.*");
	
public LocalFileStorage(Context context){
mContext=context;	
}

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


/**
 * File.getParent: "/" gives null, /sdcard/a gives /sdcard.
 */
@Override
public String getParentFolder(String path)
{
	File currentPath=new File(path);
	return currentPath.getParent();
}

/**
 * True only if mkdir made the folder; false when it already exists or could not be created.
 */
@Override
public boolean newFolder(File currentFolder,String name) 
{
	if(new File(currentFolder,name).mkdir())
	{
		return true;
	}

return false;
}

/**
 * Returns null for a missing or unreadable path, leaving the previous listing untouched because
 * the clear comes after those checks. Folders are inserted at index 0, so they come out in reverse
 * listFiles order, ahead of files in listFiles order.
 */
@Override
public ArrayList<FileDetails> getFolderContents(String FolderPath) {
	File[] files;
	File currentPathObj=new File(FolderPath);
	if(!currentPathObj.exists()) return null;
	files=currentPathObj.listFiles(mFileTypeFilter);
	
	// returns null if the path is not a readable folder
	if(files==null) return null;
	mTotalFiles.clear();
	for(int cnt=0;cnt<files.length;cnt++)
	{
		FileDetails thisfile = new FileDetails();
		 
		thisfile.mFileName= files[cnt].getName();
		thisfile.mFilePath= files[cnt].getPath();
		thisfile.mFileRead=files[cnt].canRead();
		thisfile.mFileWrite=files[cnt].canWrite();
	
		Date lastModDate = new Date(files[cnt].lastModified());
		thisfile.mFileDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastModDate);
		try
		{
		 if(files[cnt].isDirectory())
		 {
			 thisfile.mType=FOLDER;
			 mTotalFiles.add(0, thisfile);
		 }
		 else
		 {
			 thisfile.mType=FILE;
			 thisfile.mFileSize=convertBytesToString(getFileSize(files[cnt]));
			 mTotalFiles.add(thisfile);
		 }
        }
		catch(Exception e)
		{
			Toast.makeText(mContext,""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	return mTotalFiles;
}

/*
 * @param extension for filtering files in getFolderContents() API 
 */
@Override
public void setFileExtension(String extension)
{		
	mFileTypeFilter.setFileType(extension);	
}

/**
 * Same thresholds as the adapter's version: e.g. 2048 bytes gives 2.0KB, 50 bytes gives 50.0byte.
 */
private String convertBytesToString(double filesize)
{
	StringBuffer size =new StringBuffer();
	
	if(filesize > 300000)
	{
		double value=filesize/(1024*1024);
		double byteSize= Math.round(value * 100);
		 value= byteSize/100.00;
		size.append(String.valueOf(value));
		size.append("MB");
	}
	else if(filesize < 100)
	{
		size.append(String.valueOf(filesize));
		size.append("byte");
		
	}
	else
	{
		double value=filesize/1024;
		double byteSize= Math.round(value * 100);
		 value= byteSize/100.00;
		size.append(String.valueOf(value));
		size.append("KB");
	}
	return size.toString();
}

private long getFileSize(File file)
{
	return file.length();	
}
	
}
