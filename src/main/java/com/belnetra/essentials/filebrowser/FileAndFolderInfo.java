/*
 * Plain holder for one entry's name, size, folder flag and dates.
 */
package com.belnetra.essentials.filebrowser;

import java.util.Date;

public class FileAndFolderInfo {
	String strName;
	int  fileSize;
	boolean isFolder;
	Date dateCreation;
	Date dateModified;
}
