/*
 * Restores a folder tree from a network server into a temporary folder on external storage, driven
 * by a small text command protocol over one TCP socket. The constructor starts AsyncConnect, which
 * connects, sends CMD_RESTORE and shows the returned folder list in a selection dialog. The
 * dialog's callbacks start AsyncRestore, which sends the choice, recreates the temp folder, then
 * obeys the server's directory and file commands until the stream ends. All steps share
 * mClientSocket, mTempDir and the folder and file counters, and each restore step is logged to a
 * text file.
 */
package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;

/**
 * Packets are STX, a three-digit total length, then "+++"-separated fields ending in ETX; the
 * command name sits in field 1 and its arguments in the fields after it.
 */
public class SystemNetworkRestore implements  SelectRestoreDirDlg.SelectRestoreDirListener{
	public final static int STX = 2;
	public final static int ETX = 3;
	private final static String CMD_LIST_DIR = 	"CMD_LIST_DIR";
	private final static String CMD_SELECT_DIR ="CMD_SELECT_DIR";
	private final static String CMD_CREATE_DIRECTORY =	"CMD_CREATE_DIRECTORY";
	private final static String CMD_CREATE_FILE = "CMD_CREATE_FILE";
	private final static String CMD_CLOSE_FILE =	"CMD_CLOSE_FILE";
	private final static String CMD_SUCCESS = "CMD_SUCCESS";
	private final static String CMD_FAILED = "CMD_FAILED";
	private final static String CMD_RESTORE = "CMD_RESTORE";
	private final static String CMD_RESTORE_COMPLETE ="CMD_RESTORE_COMPLETE";

	Context mContext = null;
	private Socket mClientSocket = null;

	private String mDestDir = "";
	private String mHLDir = "";	
	private String mTempDir = "";
	
    public int mnOperation = 0;
    private int mnCountFolders = 0;
    private int mnCountFoundFiles = 0;
    private int mnCountCopiedFiles = 0;
  
    String mSelectedDir = null;

    boolean blnSelectDir = false;

    /**
     * Folder for the log file; the restore log is this path plus mstrRestoreLogFile.
     */
    private String mstrLogPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString()+"/Log_Essentials";
    private String mstrRestoreLogFile = "/LogRestore.txt";
    
    WaitCursor mWaitCursor;
    
    /**
     * Starts the connection as soon as the object is built, so the caller only constructs it; the
     * wait cursor must be set up first because AsyncConnect shows it.
     */
    SystemNetworkRestore(Context context)
	{
		mContext = context;
		mDestDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		mHLDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Belnetra";
		
		mWaitCursor = new WaitCursor(mContext);
		mWaitCursor.setText(mContext.getString(R.string.label_Restore_MSG));
		mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
		mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
		mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));				
		mWaitCursor.setSize((int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width), 
				(int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_height));
		
		new AsyncConnect().execute();
	}

	/**
	 * Sends CMD_RESTORE and expects a CMD_LIST_DIR reply whose field 2 holds folder names joined
	 * by "%%%", e.g. "a%%%b" gives {"a","b"}; any other reply, end of stream or failure yields
	 * null, which makes AsyncConnect close the socket instead of showing the dialog.
	 */
	private String[] getDirectorysUnderRootFolder(){

		String [] arrDirectories = null;

		try{
			String strCmd = prepareCmd(CMD_RESTORE);

			NWSend(strCmd.getBytes("UTF-8"));
			
			byte[] recvBuff = readCMDBuffer();
		    if(recvBuff != null){
		    	String[] arr = parseRecvBuff(recvBuff);
		    	if(arr[1].equals(CMD_LIST_DIR)){
		    		arrDirectories = arr[2].split("\\%%%");
		    	}
		    }
		}
		catch(Exception e){

		}

		return arrDirectories;
	}

	/**
	 * When the dialog was cancelled it sends CMD_FAILED instead of a folder choice; the result is
	 * true only if the server answers CMD_SUCCESS.
	 */
	private boolean sendSelectedDir(String strSelectedDir){

		boolean bRet = false;
		try{
	    	String strCmd = CMD_FAILED;
	    	if(blnSelectDir){
	    		strCmd = CMD_SELECT_DIR + "+++" + strSelectedDir;
	    	}
			
			strCmd = prepareCmd(strCmd);
		    
			NWSend(strCmd.getBytes("UTF-8"));
			
		    byte[] recvBuff = readCMDBuffer();
  	    	String[] arr = parseRecvBuff(recvBuff);
  	    	if(arr[1].equals(CMD_SUCCESS)){
  	    		bRet = true;
  	    	}
		}
		catch(Exception e){

		}
		return bRet;
	}

	/**
	 * Must run after createTempFolder, because the handlers build every path from mTempDir.
	 */
	private boolean restoreBelneTraDirectory(){
		boolean bRet = false;
		byte[] retBuff = null;
		try{
	    	// Now recv server's commnad ...
	    	while(true)
	    	{	
	    		retBuff = readCMDBuffer();	    		
	    		
	    		// A null buffer means the server closed the stream. It ends the loop, and it counts
	    		// as success only if every file found was copied. A failed read throws instead.
	    		if(retBuff == null){
	    			// Finished..
	    		    bRet = (mnCountCopiedFiles == mnCountFoundFiles);
					break;	    		    
	    		}

	    		String[] arrNWCmd = parseRecvBuff(retBuff);

	    		if(arrNWCmd != null){
		    		if(arrNWCmd.length > 0){
		    			handleNWCommands(arrNWCmd);
		    		}
	    		}
	    	}	
		}
		catch(Exception e){
		}

		return bRet;
	}

	/**
	 * Reads one packet: the first read takes up to 10 bytes, bytes 1 to 3 give the total length,
	 * and the loop reads the remainder, e.g. "022" means 22 bytes including the header.
	 */
	private byte[] readCMDBuffer(){
		byte[] retBuff = null;
		byte[]  headerBuff = new byte[10];
		
	    int nAvailable = 0;
	    int nPktSize = 0;	    
	    
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    	try
    	{
    		// Read header
    	    IO : 
    	    {
 	    		InputStream inStream = mClientSocket.getInputStream();
	    		nAvailable = inStream.read(headerBuff);
	    		if(nAvailable < 0) {
	    			// End of stream before any header yields null, which callers treat as the
	    			// server having finished.
	    			retBuff = null;
	    			break IO;
	    		}
	    		
	    		bytes.write(headerBuff, 0, nAvailable);
	    		
	    		String strBytes = String.format("%c%c%c",headerBuff[1],headerBuff[2],headerBuff[3]);
	    		nPktSize = Integer.parseInt(strBytes);

	    		// Read the rest of the packet, and no further: the next command may follow at once
	    		while(bytes.size() < nPktSize){
	    			nAvailable = inStream.read(headerBuff, 0 ,Math.min(headerBuff.length, nPktSize - bytes.size()));
	    			bytes.write(headerBuff, 0, nAvailable);
	    		}
	    		
	    		retBuff = bytes.toByteArray();
    		}
    	}
    	catch(Exception e)
    	{
			// Any read or parse failure is rethrown unchecked, so callers' catch blocks end the
			// exchange.
			throw new IllegalStateException(e);
    	}

    	return retBuff;
	}
	
	/**
	 * The pattern splits on runs of '+', so field 0 is STX plus the length digits, field 1 the
	 * command and later fields its arguments.
	 */
	private String[] parseRecvBuff(byte[] recBuff) {
  		 String[] strResponse = null;
     	String str = new String(recBuff);
    	
  		strResponse = str.split("\\+++"); 
    	
  		return strResponse;
  	}	
	
	/**
	 * Only directory and file commands are acted on; anything else is ignored and the loop reads
	 * the next packet.
	 */
	private void handleNWCommands(String[] arrCmds){
		try{
			switch(arrCmds[1]){
				case CMD_CREATE_DIRECTORY:{
					createDirectory(arrCmds[2]);
					break;
				}
				case CMD_CREATE_FILE:{
					createFile(arrCmds[2], arrCmds[3]);
					break;
				}				
				default:{
				}
			}
		}
		catch(Exception e){
		}
	}

	/**
	 * Clears any earlier temp folder recursively so the restore starts from an empty tree.
	 */
	private boolean createTempFolder(){
		boolean bRet = false;
		File dirPath = null;
		try{
			mTempDir = mDestDir + "//" + "temp";
			dirPath = new File(mTempDir);			
			if(dirPath.exists()){
				deleteDirectory(mTempDir);
			}

			dirPath.mkdirs();
			bRet = true;
		}
		catch(Exception e){

		}

		return bRet;
	}

    private void waitApp(){
	    try {
	    	Thread.sleep(750);
	    } catch (Exception e) { 
	    	e.printStackTrace();
	    }    	
    }    	

    /**
     * Deletes children depth-first because a directory can only be removed once empty; it stops
     * and returns false at the first child that cannot be deleted.
     */
    public static boolean deleteDirectory(String strFolderPath) {
        File path = new File(strFolderPath);
        if(path.isDirectory())
        {
	        File[] arrFiles = path.listFiles();
	        for(int i=0; i < arrFiles.length; i++)
	        {
	            if(deleteDirectory(arrFiles[i].getPath()) == false)
	            {
	            	return false;
	            }
	        }
        }
        return (path.delete());
    }

	/**
	 * Opens the socket and fetches the folder list off the UI thread, then shows the dialog on the
	 * UI thread; a false result leaves the dialog unshown.
	 */
	private class AsyncConnect extends AsyncTask<Void, Void, Boolean> {

    	boolean bRes = false;
    	String[] mArrDir = null;
        @Override
        protected void onPreExecute() {
        	mWaitCursor.startProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

        	mClientSocket = NWConnect();
		    if(mClientSocket != null){
		    	mArrDir = getDirectorysUnderRootFolder();
		    	bRes = true;
		    }
            return bRes;
        }

        @Override
        protected void onPostExecute(Boolean  result) {
        	mWaitCursor.endProgress();
		    if(result){
		    	if(mArrDir != null){
			    	SelectRestoreDirDlg dlgSelectDir = new SelectRestoreDirDlg(mContext, mArrDir);
			    	dlgSelectDir.setSelectRestoreDirListener(SystemNetworkRestore.this);
			    	dlgSelectDir.show();
		    	}
		    	else{
		    		closeSocket();
		    	}
		    }
		}
	}

	/**
	 * Runs the whole restore in the background and reports counts and the outcome when done.
	 */
	private class AsyncRestore extends AsyncTask<Void, Void, Boolean> {

    	boolean bRes = false;
        @Override
        protected void onPreExecute() {
        	
        	// The operation code is set before the log is reset and written, because
        	// writeBackupRestoreLog picks the restore log file only when it equals 2.
        	mnOperation = 2;
			mnCountFolders = 0;
			mnCountFoundFiles = 0;
			mnCountCopiedFiles = 0;
            
            // Delete restore log file	
	    	File fnLogPath =new File(mstrLogPath+mstrRestoreLogFile);
	    	fnLogPath.delete();
        	
            writeBackupRestoreLog("Restoring Apln data from: ");
        	mWaitCursor.startProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

        	bRes = sendSelectedDir(mSelectedDir);
		    if(bRes){
		    	bRes = createTempFolder();
		    }
		    
		    if(bRes){
		    	bRes = restoreBelneTraDirectory();
		    }
	    		
		    // The socket is closed whatever the earlier steps returned.
		    closeSocket();
		    
            return bRes;
        }

        @Override
        protected void onPostExecute(Boolean  result) {
        
        	writeBackupRestoreLog("Summary: ");
        	writeBackupRestoreLog(mnCountFolders +" folders were created");            
        	writeBackupRestoreLog(mnCountFoundFiles + " files were found");            
        	writeBackupRestoreLog(mnCountCopiedFiles + " files were copied");

        	int nMSGid = R.string.Datamanager_RestoreFailed_Part_MSG;
        	if(result){
        		nMSGid = R.string.Datamanager_Restoresucceed_Part_MSG;
			}
		    String strOutMsg = mContext.getString(nMSGid);
		          writeBackupRestoreLog(strOutMsg); 

		    // Pauses 750 ms before the cursor is removed and the toast shown.
		    waitApp();	
		    mWaitCursor.endProgress();		  
		    Toast.makeText(mContext, strOutMsg , Toast.LENGTH_SHORT).show();
		    mWaitCursor.endProgress();	
		   
			BackupRestoreInfoDlg dlg = new BackupRestoreInfoDlg(mContext, mnOperation);
	    	dlg.show();
		}
	}

	private void closeSocket(){
		try{
			mClientSocket.getInputStream().close();
			mClientSocket.getOutputStream().close();			
		}
		catch(Exception e){
			
		}
		
	}

	/**
	 * Maps the server's backslash path under the temp folder after dropping a fixed leading
	 * segment, refuses paths that resolve outside it, and acknowledges with CMD_SUCCESS; a refused
	 * path sends no reply and is not counted.
	 */
	private void createDirectory(String strDir) {
		File pathFile = null;
		try {
			strDir = strDir.replace("\\HunterLab\\","");			
			strDir = strDir.replace("\\","//");

			String strPath = mTempDir + "//" + strDir;

			pathFile = new File(strPath);
			if(!isInsideTempDir(pathFile)){
				throw new IOException("Path outside restore folder: " + strDir);
			}
			if(!pathFile.exists()){
				// A folder whose last name is the fixed product folder name is not created, but it
				// is still acknowledged and counted.
				if(!pathFile.getName().equals("Belnetra")){
					pathFile.mkdirs();
				}
			}
			
			NWSend(prepareCmd(CMD_SUCCESS).getBytes("UTF-8"));
			mnCountFolders++;		
			
			writeBackupRestoreLog("Dir created: " + pathFile.getName());
			
		} catch (Exception e) {

		}

	}

	/**
	 * Counts the file as found before anything can fail, so a failed or refused file leaves found
	 * above copied and the restore ends as failed.
	 */
	private void createFile(String strFile, String strFileSize){
		try{

			mnCountFoundFiles++;
			strFile = strFile.replace("\\HunterLab\\","");			
			strFile = strFile.replace("\\","//");
			
			File pathFile =  new File(mTempDir, strFile);
			if(!isInsideTempDir(pathFile)){
				throw new IOException("Path outside restore folder: " + strFile);
			}
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(pathFile));
			int nFileSize = Integer.parseInt(strFileSize);
			// The acknowledgement tells the server to start sending the raw file bytes, which
			// copyFile then reads from the same stream.
			NWSend(prepareCmd(CMD_SUCCESS).getBytes("UTF-8"));
			
			Thread.sleep(100);
			
			copyFile(dos, nFileSize);
			
			mnCountCopiedFiles++;		

			String strLog = "Copied " + pathFile.length();
			strLog += " bytes of " + pathFile.getName();

			writeBackupRestoreLog(strLog);		
		}
		catch(Exception e){

		}

	}

	/**
	 * Compares canonical paths so "..", repeated separators and links are resolved first, e.g.
	 * base "/sdcard//temp" becomes "/sdcard/temp" and "a/../../x" resolves to "/sdcard/x", which
	 * is rejected; the trailing separator keeps "/sdcard/temp2" from matching.
	 */
	private boolean isInsideTempDir(File file) throws IOException {
		String strBase = new File(mTempDir).getCanonicalPath();
		String strTarget = file.getCanonicalPath();
		return strTarget.equals(strBase) || strTarget.startsWith(strBase + File.separator);
	}

	/**
	 * Reads raw bytes until the running total reaches the announced size, writing each chunk to
	 * the file, then sends CMD_CLOSE_FILE.
	 */
	private void copyFile(DataOutputStream dos, int nFileSize) {
		try
		{
			int nAvailableRead = 0;
			int nTotalRead = 0;
			
			InputStream inStream = mClientSocket.getInputStream();
			
			byte[] recvBuff = new byte[5 * 1024];
			while(nFileSize > nTotalRead)
			{
				nAvailableRead = inStream.read(recvBuff, 0 , recvBuff.length);
				nTotalRead += nAvailableRead;
				
				dos.write(recvBuff, 0, nAvailableRead);
			}
			dos.flush();
			dos.close();
			NWSend(prepareCmd(CMD_CLOSE_FILE).getBytes("UTF-8"));
			
		}
		catch(Exception e){
			// On failure the file is still closed and CMD_CLOSE_FILE still sent before the error
			// is rethrown, so createFile skips counting the copy.
			try {
				dos.close();
			} catch (Exception ex) {
			}
			try {
				NWSend(prepareCmd(CMD_CLOSE_FILE).getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * Host and port come from the stored network profile; a probe connection is tried first and
	 * the working socket is opened only if the probe succeeds, otherwise null is returned.
	 */
	private Socket NWConnect() {

		Socket clientSocket = null;

		try{

			AppProfileDB appProfileDB = new AppProfileDB(mContext);

			String host = appProfileDB.getProfileString("NETWORK_CONFIGURATIONS", "NETWORK_IPADDRESS","");
			int port = Integer.parseInt(appProfileDB.getProfileString("NETWORK_CONFIGURATIONS", "NETWORK_PORTNO", ""));

			appProfileDB.close();
			
			if(testConnection(host, port)){
				clientSocket = new Socket(host, port);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

		return clientSocket;	
	}


	/**
	 * Opens and closes a throwaway socket with a 30-second connect timeout only to check the
	 * server is reachable.
	 */
	private boolean testConnection(String strIP, int nPotNo) {
		boolean bRes = false;
		Socket  mSocket = null;
		try {
			InetAddress  inetIPAddress = InetAddress.getByName(strIP);
			SocketAddress socketAddress = new InetSocketAddress(inetIPAddress, nPotNo);
			mSocket = new Socket();
            int timeoutMs = 30000;   // 30 sec
            mSocket.connect(socketAddress, timeoutMs);
            mSocket.close();
            bRes = true;
		} catch (Exception e) {
		}
	    return bRes;
	}

	/**
	 * Write errors are only printed, so the caller learns of a lost connection from the next read.
	 */
	private void NWSend(byte[] sendData){
		try{

			OutputStream outStream = mClientSocket.getOutputStream();
			outStream.write(sendData);			
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}		

	/**
	 * Builds the framed packet; the length covers the fields, ETX and four header bytes, e.g.
	 * CMD_RESTORE gives "+++CMD_RESTORE+++" plus ETX, 18 bytes, so the size is "022".
	 */
	private String prepareCmd(String strCmd){

		try{
			strCmd = "+++" + strCmd + "+++" +  footerCmd(); 
			String strPktSize = String.format("%03d", strCmd.getBytes("UTF-8").length + 4);
			strCmd = headerCmd() + strPktSize +strCmd;
		}   catch (Exception e)   
		{   
			e.getLocalizedMessage();   
		}   

		return strCmd;
	}	
	
	protected String headerCmd(){
		return String.format("%c",STX);
	}

	private String footerCmd(){
		return String.format("%c",ETX);
	}
	
	/**
	 * Appends one line stamped with date, time and milliseconds, e.g. a time ending in 567 ms adds
	 * "567: "; any I/O error drops the line silently.
	 */
	private void writeBackupRestoreLog(String strLog) {
		   
	    FileWriter write = null;
	    File logPathName = null;
	    
	    try {
	    	File pathName = new File(mstrLogPath);
	    	if (!pathName.exists()) {
                pathName.mkdirs();  
            }
	    	
	    	if (mnOperation == 2) // restore
	    		logPathName = new File(mstrLogPath+ mstrRestoreLogFile);
	    	else
	    		logPathName = new File(mstrLogPath);
	    	
	    	write = new FileWriter(logPathName, true);
	    	String strTimeStamp = "";
	    	long lngTimeStamp =0;

	    	// print line with time stamp
	    	lngTimeStamp = System.currentTimeMillis();
	    	strTimeStamp = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss:").format(lngTimeStamp);
	    	strTimeStamp+= String.format("%03d: ",lngTimeStamp%1000);

	    	write.write(strTimeStamp);
	    	write.write(strLog);
	    	write.write("\n");
	    }
	    catch(IOException exception)
	    {
	    	exception.getLocalizedMessage();
	    }
	    finally	
	    {
	    	if(write != null)
	    		try {
	    			write.flush();
	    			write.close();
	    		} catch (IOException ioexception) { 
	    		}
	    }          		
	}

	@Override
	public void onSelectedRestoreDirName(String strDir) {
		mSelectedDir = strDir;
		blnSelectDir = true;
		new AsyncRestore().execute();
	}

	@Override
	public void onCancelDlg() {
		blnSelectDir = false;
		mSelectedDir = "";
		new AsyncRestore().execute();
	}
}
