/*
 * Appends timestamped lines to a single text file in a folder on external storage, controlled by a
 * static flag that is also kept in shared preferences. The static initializer builds the folder
 * path and creates the folder once when the class loads, and logRecord then appends to Log.txt
 * inside it. mContext must be assigned before setEnableLog or getEnableLog, which write or read
 * the stored flag and copy it into mblnLogEnable. Until one of them sets the flag true, logRecord
 * writes nothing.
 */
package com.belnetra.essentials.logrecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class LogRecorder 
{
	/**
	 * The caller must set this before the preference methods run; while it is null they fail
	 * inside their try blocks, so the stored flag is neither written nor read.
	 */
	public static Context mContext;            
	public static String mstrLogFolderPath= "";	
	public static boolean mblnLogEnable = false;
	public static final String LOG_RECORDER = "LogRecorder";	
	public static final String LOG_ENABLE = "LogEnable";
    static 
    {
        try
        {
        	mstrLogFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/Log_Essentials";
        	File f1=new File(mstrLogFolderPath);
        	if(!f1.exists())
        	{
        		f1.mkdir();
        	}
        }
        catch(Exception e)
        {
        
        }
    }

	 /**
     * Appends the string, prefixed with a timestamp, to the log file.
     * Does nothing while logging is disabled.
     * @param strLog    String as a message
     */
	public static synchronized void logRecord(String strLog)
	{
		try
		{
			if(mblnLogEnable == false) 
			{
				return;
			}
			
	        String strCurrentFile = mstrLogFolderPath;
	        strCurrentFile = strCurrentFile + "/" + "Log" + ".txt";	  

	        File logfile = new File(strCurrentFile);
	        FileWriter fw = null;
	        
	        try {
	            // Append mode keeps earlier lines, and because the method is synchronized on the
	            // class, lines from concurrent callers do not interleave.
	            fw = new FileWriter(logfile, true);
	            long secs = System.currentTimeMillis();
	            String strTime = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss: ").format(secs);
	            // secs holds milliseconds, so secs % 1000 is the millisecond part, padded to three
	            // digits: 7 becomes "007: ".
	            strTime = strTime+String.format("%03d: ",secs % 1000);
	            fw.write(strTime);
	            fw.write(strLog);
	            fw.write("\r\n");
	        } catch (IOException e) {
	           e.getLocalizedMessage();
	        } finally {
	        	if (fw!=null)
	        	{
		        	try {
		                fw.close();
		            } catch (IOException e) {
		            }
	        	}
	        }
		}
		catch(Exception e)
		{
	     
		}
    }
	
	public static String getLogFileName()
	{
		String strPath = "";
		try
		{
	        strPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/Log_Essentials";
	        strPath = strPath + "/" + "Log";
		}
		catch(Exception e)
		{
			
		}
		return strPath;
	}

	public static boolean renameLogFile(String strFileName)
	{
		boolean blnResult = false;
		try
		{
		    // Drops the last four characters, expecting a ".txt" suffix, then renames, so Log.txt
		    // becomes Log_yyyyMMdd_HHmmss.txt; the result is false when the rename fails or an
		    // exception is caught.
		    strFileName = strFileName.substring(0,strFileName.length()-4);	    	    
			File oldfile = new File(strFileName + ".txt");
		    long secs = System.currentTimeMillis();
		    String strTime = new SimpleDateFormat("_yyyyMMdd_HHmmss").format(secs);
		    File newFile = new File(strFileName + strTime + ".txt");
		    blnResult = oldfile.renameTo(newFile);
		}
		catch(Exception e)
		{
		
		}
		return blnResult;
	}

	public static void setEnableLog(boolean blnEnableLog)
	{
		try
		{
			// The in-memory flag changes first, so logging follows the new value even if saving
			// the preference fails.
			mblnLogEnable = blnEnableLog;
			SharedPreferences prefs = mContext.getSharedPreferences(LOG_RECORDER, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean(LOG_ENABLE, blnEnableLog);
			ed.commit();
		}
		catch(Exception e)
		{
			
		}
	}
	
	public static boolean getEnableLog()
	{
		boolean blnEnableLog = false;
		try
	    {
			SharedPreferences prefs =mContext.getSharedPreferences(LOG_RECORDER, Context.MODE_PRIVATE);
			blnEnableLog = prefs.getBoolean(LOG_ENABLE,false);
			// Reading also updates the static flag, so calling this at startup restores the saved
			// setting for logRecord.
			mblnLogEnable = blnEnableLog;
	    }
		catch(Exception ex)
		{
			
		}
		return blnEnableLog;
	}
}
