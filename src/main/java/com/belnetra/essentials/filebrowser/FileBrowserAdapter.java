/*
 * Backs a ListView that browses the local file system: setPath reads a folder through openPath
 * into mTotalFiles, which getView renders, and the click listener bound in the constructor opens
 * folders or reports and toggles files. Each folder opened by a click pushes the list's first
 * visible position onto a stack that getScrollBarPreviousPosition pops, and back moves to the
 * parent path. Folder creation takes two steps: createFolder records the current folder and shows
 * a name prompt, whose onOk callback makes the folder there. Selection flags live on the
 * FileDetails entries, so every reload of a folder clears them.
 */
package com.belnetra.essentials.filebrowser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.promptdlg.IPromptForNameDlgEvents;
import com.belnetra.essentials.promptdlg.PromptNameDlg;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class FileBrowserAdapter extends BaseAdapter implements IPromptForNameDlgEvents{

	/**
	 * Type codes stored in FileDetails.mType; they are only compared for equality, by isFolder,
	 * isFile, getView and the listeners.
	 */
	private final int FOLDER=17;
	private final int FILE =34;
	/**
	 * When set, a clicked file is forced to selected after any multi-mode toggle; see the click
	 * listener.
	 */
	private boolean bSelectAll=false;
	private boolean bDeselectAll=false;
	/**
	 * Stack of first visible list positions, pushed each time a click opens a folder and popped by
	 * getScrollBarPreviousPosition.
	 */
	private ArrayList<Integer> mScrollBarPreviousPositions = new ArrayList<Integer>();
	/**
	 * Entries of the current folder in display order; openPath rebuilds it with new FileDetails
	 * objects, so selection flags do not survive a reload.
	 */
	private ArrayList<FileDetails> mTotalFiles=new ArrayList<FileDetails>();
	private int mFileBrowserType=0;
	/**
	 * When set, setPath refills its suggestions with the names in the current listing.
	 */
	private AutoCompleteTextView mFileNameView=null;
    private AbsListView.LayoutParams mItemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
    /**
     * Takes effect only while the filter type is apk, in any case; see openPath.
     */
    private boolean mblnHideEssentialsFiles=false;
    
    /**
     * Names left out of the listing when the browser type is FileBrowser.FILE_DELETE; see
     * isSecuredFile.
     */
    String[] arr = { "br_key",
			"ezmqc.db", "ezmqc.db-journal", "PROFILE",
			"PROFILE-journal", "UM_SETTINGS", "UM_SETTINGS-journal", "Events",
			"Events-journal", "commonDB", "ProductDB",
			"ProductDB-journal", "EASYCERT_DB", "EASYCERT_DB-journal",
			"PREDICTIVE_DB", "standardizationvectorlog.csv",
			"app_initialdata.csv", "app_initialdata" };
	
	/**
	 * Last path that openPath read successfully; the list stays empty until setPath is first
	 * called.
	 */
	private String mCurrentPath="/";
	private Context mContext;
	private FileTypeFilter mFileTypeFilter;
	private ListView mListView;
	private OnPathChangedListener mPathChangedListener=null;
	private OnFileSelectedListener mFileSelectedListener=null;
	private File currentFolder;
	private Bitmap mBitMap_File;
	private Bitmap mBitMap_Folder;
	
	//mMultiMode is in-activated(that is disabled) by default
	//For enable it, call enableMultiMode() to active it
	
	private boolean mMultiMode=false;
	
	/**
	 * The list view's item clicks are routed to this adapter's listener from here on; the filter
	 * starts at "*.*", which lists every entry that is not hidden.
	 */
	public FileBrowserAdapter(Context context,ListView listview) {
		mBitMap_File=decodeBundledBitmap("file.png");       
		mBitMap_Folder=decodeBundledBitmap("folder.png"); 

		mContext=context;
		mFileTypeFilter =new FileTypeFilter("*.*");
		mListView=listview;
		mListView.setOnItemClickListener(mOnClickItemListener);
	}
	
	/**
	 * Loads an image from a resource stored beside this class; the stream is closed in the finally
	 * block and errors on close are ignored.
	 */
	private static Bitmap decodeBundledBitmap(String name) {
		InputStream in = FileBrowserAdapter.class.getResourceAsStream(name);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mTotalFiles.size();
	}

	@Override
	public Object getItem(int pos) {
		return mTotalFiles.get(pos);
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int pos) {
		return 0;
	}
	
	/**
	 * Names in display order; setPath feeds them to the autocomplete view as suggestions.
	 */
	public ArrayList<String> getItems()
	{
		ArrayList<String> strItems=new ArrayList<String>();
		for(FileDetails aFile:mTotalFiles)
		{
			strItems.add(aFile.mFileName);
		}
		return strItems;
	}
	
	public void setAutoCompleteTextView(AutoCompleteTextView filenamevView)
	{
		mFileNameView=filenamevView;
	}
	
	/**
	 * A recycled view is used as the branch below builds it: a LinearLayout whose child 0 is the
	 * icon and child 1 the text, which the casts rely on.
	 */
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		FileDetails aFile = mTotalFiles.get(pos);
		LinearLayout layout=null;
		ImageView icon=null;
		TextView txt=null;
		 if (view == null) {
	            layout = new LinearLayout(mContext);  
	            layout.setPadding(10,10,10,10);
	            layout.setOrientation(LinearLayout.HORIZONTAL);
	            layout.setLayoutParams(mItemParams);
	            layout.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                 
	             icon = new ImageView(mContext);        
	             txt = new TextView(mContext);
	             txt.setTextSize(FontDimensions.nLabelSize);
	             txt.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
	             txt.setPadding(10, 0, 0 , 0);
	          
	            layout.addView(icon,new LinearLayout.LayoutParams(40, 40));	            
	            layout.addView(txt);	            
	        }
	        else {
	            layout = (LinearLayout) view;
	            icon = (ImageView) layout.getChildAt(0);
	            txt = (TextView) layout.getChildAt(1);
	        }

		 txt.setText(aFile.mFileName+"\n[ "+aFile.mFileDate+" ]  "+aFile.mFileSize);
		 // Folder rows show the name and the bracketed date only; file rows add the size text,
		 // such as 1.5KB.
		 if(aFile.mType==FOLDER)
		 {
			 
			 txt.setText(aFile.mFileName+"\n[ "+aFile.mFileDate+" ]  ");
			 icon.setImageBitmap(mBitMap_Folder);
		 }
		 else
		 {
			 txt.setText(aFile.mFileName+"\n[ "+aFile.mFileDate+" ]  "+aFile.mFileSize);
			 icon.setImageBitmap(mBitMap_File);
		 }
		 
		 // The background marks selection only in multi mode: gray when selected, transparent
		 // otherwise; outside multi mode it is not set.
		 if(mMultiMode)
		 {	
			 if(aFile.mSelected==true)
			 {
				 layout.setBackgroundColor(Color.parseColor("#9d9ea0"));
			 }
			 else
			 {
				 layout.setBackgroundColor(Color.TRANSPARENT);
			 }
			 
		 }
		 return layout;
	}
	/**
	 * The listing is cleared before any check, so a missing or unreadable path returns false with
	 * an empty list, which setPath then shows; any exception thrown while reading also gives
	 * false.
	 */
	private boolean openPath(String path)
	{
		File[] files;	
		try
		{
			
		mTotalFiles.clear();
		File currentPathObj=new File(path);
		if(!currentPathObj.exists()) return false;
		files=currentPathObj.listFiles(mFileTypeFilter);
		
		// returns null if the path is not a readable folder
		if(files==null) return false;
		// sortFilesByDate returns folders newest first, then files newest first; because each
		// folder below is inserted at index 0, folders end up oldest first at the top, e.g.
		// folders A (newer) and B show as B, A, followed by files newest first.
		files = sortFilesByDate(files);
		for(int cnt=0;cnt<files.length;cnt++)
		{
			FileDetails thisfile = new FileDetails();
			 
			thisfile.mFileName= files[cnt].getName();
			thisfile.mFilePath= files[cnt].getPath();
			thisfile.mFileRead=files[cnt].canRead();
			thisfile.mFileWrite=files[cnt].canWrite();
		
			Date lastModDate = new Date(files[cnt].lastModified());
			thisfile.mFileDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastModDate);
			// A failure on one entry shows its message as a toast and that entry is not added; the
			// loop goes on with the rest.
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
				 boolean bdonotaddfile = false;
				 // The package check runs only when the filter type equals apk ignoring case, and
				 // reads each archive through PackageManager.
				 if (mblnHideEssentialsFiles	&& mFileTypeFilter.mFileType.equalsIgnoreCase("apk")) {
					 bdonotaddfile = isEssentialsAPKFile(files[cnt].getPath());
					 
				}
				boolean bfileFound = false;
				if (mFileBrowserType == FileBrowser.FILE_DELETE) {

					bfileFound = isSecuredFile(files[cnt].getName());
				}
				 
				 // A file is listed only if neither check excluded it; folders are never excluded
				 // here.
				 if(!bdonotaddfile && !bfileFound)
				 mTotalFiles.add(thisfile);
			 }
	        }
			catch(Exception e)
			{
				Toast.makeText(mContext,""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	public void hideEssentialsFiles(boolean bValue)
	{
		//just pass true for hiding essentials files
		//or pass false for showing essentials files
		//here mblnHideEssentialsFiles is false by default
		// That is showing Essentials files by default
		mblnHideEssentialsFiles = bValue;
	}
	
	/**
	 * True when the archive's package name equals com.belnetra.essentials, ignoring case.
	 */
	private boolean isEssentialsAPKFile(String strFilePath)	
	{
		 boolean bisEssentialsAPKFile = false;
		 
		PackageManager pm = mContext.getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(strFilePath, 0);
		
		if(pi != null && pi.packageName.equalsIgnoreCase("com.belnetra.essentials"))
		{
			bisEssentialsAPKFile = true;
		}
	
		return bisEssentialsAPKFile;
	}
	
	public void setFileBrowserType(int type)
	{
		this.mFileBrowserType = type;
	}

	/**
	 * True when any entry of arr contains the given name as a substring, so a file named PROFILE
	 * matches both PROFILE and PROFILE-journal.
	 */
	private boolean isSecuredFile(String strFileName)
	{

		boolean bFound = false;

		for (String fileName : arr) {

			if (fileName.contains(strFileName)) {
				bFound = true;
			}
		}

		return bFound;
	}
	public boolean isFolder(FileDetails fdetails)
	{
		return fdetails.mType==FOLDER;
	}
	
	public boolean isFile(FileDetails fdetails)
	{
		return fdetails.mType==FILE;
	}
	
	
	private void updateAdapter()
	{
		notifyDataSetChanged();
	}
	
	/**
	 * On success it records the path, refreshes the list and notifies the path listener; on
	 * failure it keeps the old path but still refreshes, showing the list openPath emptied.
	 * Exceptions are swallowed.
	 */
	public void setPath(String path)
	{
		try
		{
			if(openPath(path))
			{
				mCurrentPath=path;
				updateAdapter();
				if(mPathChangedListener!=null) mPathChangedListener.onChanged(path);
			}
			else
			{
				updateAdapter();
			}
			// Suggestions are rebuilt after every attempt, so a failed open leaves the
			// autocomplete with no names.
			if(mFileNameView!=null)
			{
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				          android.R.layout.select_dialog_item, getItems());
				mFileNameView.setAdapter(adapter);
			}
		}
		catch(Exception e)
		{	
		}
	}
	
	/**
	 * Enables forcing clicked files to selected; see the click listener.
	 */
	public void setSelectionEnable(boolean benable)
	{
		bSelectAll=benable;
	}
	
	public void setDeSelectionEnable(boolean benable)
	{
		bDeselectAll=benable;
	}
	/**
	 * @param listener Interface object for OnFileSelected to take action based on selected file
	 */
	public void setOnFileSelected(OnFileSelectedListener listener)
	{
		mFileSelectedListener=listener;
	}
	/**
	 * @param listener Interface object for OnPathChangedListener to take action 
	 * when path changed through folder navigation
	 */
	public void setOnPathChangeListener(OnPathChangedListener listener)
	{
		mPathChangedListener=listener;
	}
	/*OnItemLongClickListener to open the path if folder is selected*/
	private AdapterView.OnItemLongClickListener onLongClickListener=new AdapterView.OnItemLongClickListener() {
		 
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View view, int pos,long l) 
		{
			if(!mMultiMode) return false;
			
			Toast.makeText(mContext,"long",Toast.LENGTH_SHORT).show();
			
			try 
			{
				FileDetails fdetails;
				fdetails = mTotalFiles.get(pos);
				File selectedFile=new File(fdetails.mFilePath);
				if(!selectedFile.exists()) return false;
				 if(fdetails.mFileRead && fdetails.mType==FOLDER)
				 {
					 setPath(fdetails.mFilePath);
					 mScrollBarPreviousPositions.add(mListView.getFirstVisiblePosition());
				 }
			} 
			catch (Exception e) {
			}
			return true;
			
		}
	};
	/*OnItemClickListener to open the path if folder is selected or to return file*/
	private AdapterView.OnItemClickListener mOnClickItemListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {
			FileDetails fdetails;
			try
			{
			fdetails = mTotalFiles.get(pos);
			File selectedFile=new File(fdetails.mFilePath);
			if(!selectedFile.exists()) return;
			 if(!fdetails.mFileRead) return;
			 if(fdetails.mType==FOLDER)
			 {
				 setPath(fdetails.mFilePath);
				 mScrollBarPreviousPositions.add(mListView.getFirstVisiblePosition());
			 }
			 else
			 {
				if (mMultiMode) {

					if (fdetails.mSelected) {
						fdetails.mSelected = false;
					} else {
						fdetails.mSelected = true;
					}

					updateAdapter();
				}

				// Applied after the toggle and in this order, so when both flags are set the file
				// ends deselected.
				if (bSelectAll && fdetails.mSelected == false) {

					fdetails.mSelected = true;
				}

				if (bDeselectAll && fdetails.mSelected == true) {

					fdetails.mSelected = false;

				}

				 if(mFileSelectedListener!=null) mFileSelectedListener.onSelected(fdetails.mFilePath,fdetails.mFileName);
			 }
			}
			catch(Exception e)
			{
			}
		}
	};


	 /*
	  * creating a folder
	  */
	 public void createFolder() 
	 {
		 // currentFolder is kept for onOk, which creates the folder in it once the prompt returns
		 // a name; a folder that is not writable gets a message and no prompt.
		 currentFolder = new File(mCurrentPath);
		 if(currentFolder.canWrite())
		 {
				PromptNameDlg namePrompt = new PromptNameDlg(this.mContext); 
				namePrompt.setPromptForDlgEventListener(this);
				namePrompt.showPrompt();
		 }
		else
		{
			Toast.makeText(this.mContext,this.mContext.getResources().getString(R.string.filebrowser_Message5),Toast.LENGTH_LONG).show();
		}
		 
	 }

	/**
	 * File.getParent, which gives null when the path has no parent.
	 */
	private String getParentPath(String strPath)
	{
		File currentPath=new File(strPath);
		return currentPath.getParent();
	}
	/**
	 * Returns false at the root "/" without navigating; otherwise opens the parent, e.g.
	 * /sdcard/Download goes to /sdcard.
	 */
	public boolean back()
	{
		if(mCurrentPath.equals("/"))
		{
			return false;
		}
		setPath(getParentPath(mCurrentPath));
		return true;
	}

	/**
	 * Exact, case-sensitive match against the names in the current filtered listing.
	 */
	public boolean check(String name)
	{   
		boolean status=false;
		for(int i=0;i<mTotalFiles.size();i++)
		{
			if(mTotalFiles.get(i).mFileName.equals(name))
				status=true;
		}
		return status;
	}
	
	/**
	 * The current folder is reloaded so the listing reflects the new filter at once.
	 */
	public void setFileExtension(String extension)
	{
		mFileTypeFilter.setFileType(extension);
		setPath(mCurrentPath);
	}
	public void onCancel() {
		
	}
	/**
	 * Relies on currentFolder set by createFolder. An empty name, a name already in the listing,
	 * or a failed mkdir each show their own message; on success the folder is reloaded so the new
	 * entry appears.
	 */
	@Override
	public void onOk(String name) {
		if(name.equalsIgnoreCase(""))
		{
			Toast.makeText(this.mContext,this.mContext.getResources().getString(R.string.filebrowser_Message6),Toast.LENGTH_LONG).show();
		}
		else
		{
			if(!check(name))
			{
				if(new File(currentFolder,name).mkdir())
				{
					Toast.makeText(this.mContext,this.mContext.getResources().getString(R.string.filebrowser_Message8),Toast.LENGTH_LONG).show();
					setPath(currentFolder.getPath());
				}
				else
				{
					Toast.makeText(this.mContext,this.mContext.getResources().getString(R.string.filebrowser_Message9),Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(this.mContext,this.mContext.getResources().getString(R.string.filebrowser_Message7),Toast.LENGTH_LONG).show();
			}
		
		}
	}
	/*
	 * @returns Position of the previous selected folder
	 */
	public int getScrollBarPreviousPosition() {
		// Pops the most recently pushed position, last in first out, and returns 0 when the stack
		// is empty.
		int position = 0;
		if(mScrollBarPreviousPositions.size()>0)
		{
		position = mScrollBarPreviousPositions.get(mScrollBarPreviousPositions.size()-1);
		mScrollBarPreviousPositions.remove(mScrollBarPreviousPositions.size()-1);
		}
		
		return position;
	}
	
	private long getFileSize(File file)
	{
		return file.length();	
	}
	/**
	 * Above 300000 bytes the size is shown in MB, below 100 as raw bytes, otherwise in KB, rounded
	 * to two decimals by Math.round(value*100)/100. E.g. 1536 gives 1.5KB, 500000 gives 0.4768
	 * rounded to 0.48MB, and 50 gives 50.0byte because the double is printed as is.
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

	/**
	 * Only the flag changes; selection flags already set on entries stay as they are.
	 */
	public void enableMultiMode(boolean active)
	{
		mMultiMode=active;
	}
	
	public boolean isMultiModeEnabled()
	{
		return mMultiMode;
	}
	
	
	
	// Sorts by last modified date, newest first, with folders placed before files
	private File[] sortFilesByDate(File[] files)
	{
		// A null or empty array is returned as given.
		if((files == null) || (files.length == 0))
		{
			return files;
		}
		
		File[] sortedfiles = new File[files.length];
			
		try
		{		 
		   // Sorts the caller's array in place by last modified time, descending; the two passes
		   // below then copy folders first and files second, keeping that order within each group.
		   Arrays.sort( files, new Comparator<File>()
		    {
		        @Override
		        public int compare(File f1, File f2)
		        {
		            return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
		        } 
		    });
		   
		   int icnt = 0;
		   
		   for (File file : files) 
		   {
			   if(file.isDirectory())
			   {
				   sortedfiles[icnt++] = file;
			   }
		   }
		   
		   for (File file : files) 
		   {
			   if(!file.isDirectory())
			   {
				   sortedfiles[icnt++] = file;
			   }
		   }
		}
		catch(Exception ex)
		{
			
		}
		
		return sortedfiles;
	}
	
	
	/**
	 * Selected entries of the current listing in display order; empty after any reload, since
	 * openPath builds fresh entries whose flag starts false.
	 */
	public ArrayList<FileDetails> getSelctedItems() 
	{
		ArrayList<FileDetails> selctstrItems = new ArrayList<FileDetails>();
		
		for(int item = 0;item<mTotalFiles.size();item++)
		{
			 FileDetails fdetails = mTotalFiles.get(item);
			
			 if(fdetails.mSelected)
			 {
		           
		           selctstrItems.add(fdetails);
		     }
		}
		return selctstrItems;
	}
	
}
