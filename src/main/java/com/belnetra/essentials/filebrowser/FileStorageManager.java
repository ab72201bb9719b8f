package com.belnetra.essentials.filebrowser;

import android.content.Context;

/*FileStorageManager doesn't describe where file is stored,
It describes only whether file storing is in a local drive,network drive*/
public class FileStorageManager {
	/**
	 * Shared statics. Each new instance replaces both storage objects.
	 */
	static Context mContext;
	public static LocalFileStorage mLocalFileStorage;
	public static NetworkFileStorage mNetworkFileStorage;
	public static IFileStorage 		mObjFileStorage;
    public enum StoreMode{MODE_NETWORK_STORAGE,MODE_LOCAL_STORAGE};
    private static StoreMode mMode=StoreMode.MODE_LOCAL_STORAGE;
    public FileStorageManager(Context context)
    {
    	mContext=context;
    	mLocalFileStorage=new LocalFileStorage(mContext);
    	mNetworkFileStorage=new NetworkFileStorage();
    	setStorageMode(mMode);
    }
    /*
     * @param mode local storage or Network Storage
     * Automatically IFileStorage is set(local storage / Network Storage)
     */
    public static void setStorageMode(StoreMode mode)
    {
    	mMode=mode;
    	if(mMode==StoreMode.MODE_LOCAL_STORAGE)
    	{
    		mObjFileStorage=mLocalFileStorage;
    	}
    	else if(mMode==StoreMode.MODE_NETWORK_STORAGE)
    	{
    		mObjFileStorage=mNetworkFileStorage;
    	}
    	
    }
public static StoreMode getStorageMode()
    {   
        return mMode;
    }
    public static IFileStorage getFileStorageObj(){
    	return mObjFileStorage;
    }
    
}
