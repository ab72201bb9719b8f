package com.belnetra.essentials.dataManage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SystemNetworkBackup {
	
	Context mContext = null;
	int STR_DIRECTORY = 1;
	int STR_FILE = 0;
	private String CMD_SUCCESS = "CMD_SUCCESS", CMD_FAILED = "CMD_FAILED";
	private String CMD_CLOSE_FILE = "CMD_CLOSE_FILE",
			CMD_BACKUP = "CMD_BACKUP";

	/* Inorder to copy file to the server, this command will prepare the server to receive the file
	   And the command carries the path where the file has to be copied
	*/
	public static final String CMD_CREATE_FILE = "CMD_CREATE_FILE";
	/* Inorder to create a directory on the server. This command will 
       be used. The path should also be send by this command
	 */
	public static final String CMD_CREATE_DIRECTORY = "CMD_CREATE_DIRECTORY";
	/* This command is required to denote backup process is completed.
	 */
	public static final String CMD_BACKUP_COMPLETED = "CMD_BACKUP_COMPLETED";
	/**
	 * STX and ETX are the Start of Text and end of text sequence. These are characters 
	 * defined in ASCII code
	 */
	public static final int STX =02, ETX =03;
	private Socket mClientSocket = null;
	private String mHLDir = FileBrowser.BELNETRA_FOLDER;	
	/* Selects the log file: 1 for backup, 2 for restore */
	public int mnOperation = 0;
	/* Indicates total number of folders created */
	private int mnCountFolders = 0; 
	/* Indicates total number of files found */ 
	private int mnCountFoundFiles = 0; 
	/* Indicates total number of files copied */
	private int mnCountCopiedFiles = 0; 
	/* Boolean to determine if it is auto backup or manual backup */
	public boolean mblnIsAutoBackup = false;
	LinkedHashMap<String, Integer> mTotalFoldersAndFilesInBelnetra = null;
	private String mstrLogPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			.toString() + "/Log_Essentials";
	private String mstrBkupLogFile = "/LogBackup.txt";
	private String mstrRestoreLogFile = "/LogRestore.txt";
	
	public SystemNetworkBackup(Context context, boolean isAutoBackup) {
		mContext = context;
		mnOperation = 1;
		mblnIsAutoBackup = isAutoBackup;
		new AsyncBackUp().execute();
	}
	
	private class AsyncBackUp extends AsyncTask<Void, Void, Boolean> {
		WaitCursor mWaitCursor;
		@Override
		protected void onPreExecute() {
			if (!mblnIsAutoBackup) {
				mWaitCursor = new WaitCursor(mContext);
				mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
				String strInfoMsg = mContext.getResources().getString(R.string.label_Backup_MSG);
				mWaitCursor.setText(strInfoMsg);
				mWaitCursor.setTextColor(mContext.
                		getResources().getColor(R.color.app_theme_background_color));
                mWaitCursor.setTextSize(mContext.getResources().
                		getDimension(R.dimen.label_normal_text_size));
				mWaitCursor.setSize((int)mContext.getResources().
	            		getDimension(R.dimen.standardize_scandlg_width),
						(int) mContext.getResources().
	            		getDimension(R.dimen.standardize_scandlg_height));
				mWaitCursor.startProgress();
			}
			
			File objFile = new File(mstrLogPath + mstrBkupLogFile);
			objFile.delete();
			writeBackupRestoreLog("Backup appln data to ");
			mnCountFolders = 0;
			mnCountFoundFiles = 0;
			mnCountCopiedFiles = 0;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				mClientSocket = NWConnect();
				if (mClientSocket != null) {
					return backupBelneTraDirectory();
				}
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			String strMsg ="";
			
			writeBackupRestoreLog("Summary" + ": ");
			writeBackupRestoreLog(mnCountFolders + 
					" folders were created");
			writeBackupRestoreLog(mnCountFoundFiles + 
					" files were found");
			writeBackupRestoreLog(mnCountCopiedFiles + 
					" files were copied");
			
			if (result) {
				strMsg = mContext.getString(R.string.Datamanager_Backupsucceed_Part_MSG);
			} else {
				strMsg = mContext.getString(R.string.Datamanager_Failedtobackup_Part_MSG);
			}
			
			writeBackupRestoreLog(strMsg);
			
			if(!mblnIsAutoBackup){
				mWaitCursor.endProgress();
			}
			
			if(result){
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_BackUp,
						EREventIDs.Event_TYPE_INFORMTION,Job.mstrUserName,
						EREventIDs.Event_CATEGORY_DATAMANAGE,strMsg,
						EREventIDs.Event_SEVERITY_NONE);
			}
			closeSocket();
			
			if(!mblnIsAutoBackup){
				BackupRestoreInfoDlg objBackupRestoreInfoDlg = new
						BackupRestoreInfoDlg(mContext, mnOperation);
				objBackupRestoreInfoDlg.show();
			}
			
			AppProfileDB db = new AppProfileDB(mContext);
			db.WriteProfileString("NETWORK_CONFIGURATIONS",
					"AUTO_BACKUP_PERFORMED_TIME",
					String.valueOf(System.currentTimeMillis()));
			db.close();
		}
	}
	
	private void closeSocket(){
		try {
			mClientSocket.getInputStream().close();
			mClientSocket.getOutputStream().close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * This function will iterate through the directories
	 * First it will send the backup start command to the server
	 * and wait for CMD_SUCCESS. On receiving it, it creates all the
	 * directories and then sends all the files.
	 */
	public boolean backupBelneTraDirectory(){
		
		boolean rtn =false;
		try {
			File objDir = new File(mHLDir);
			// Check the ack after sending the command
			if(sendBackupstartCMD(objDir)){
				File objFile = new File(mstrLogPath + mstrBkupLogFile);
				objFile.delete();
				writeBackupRestoreLog("Backup appln data ");
				mTotalFoldersAndFilesInBelnetra = new LinkedHashMap<String, Integer>();
				
				iterateBelnetraDirectory(objDir);
				createAllDirs(mTotalFoldersAndFilesInBelnetra);
				createAndCopyAllFiles(mTotalFoldersAndFilesInBelnetra);
				
				// Send complete backup
				byte temp[] = prepareCmd(CMD_BACKUP_COMPLETED).getBytes("UTF-8");
				NWSend(temp, 0 , temp.length);
				rtn = (mnCountFolders + mnCountCopiedFiles == mTotalFoldersAndFilesInBelnetra.size());
			}
		} catch (Exception e) {
		}
		return rtn;
	}
	
	/**
	 * This command sends the CMD_BACKUP command through the network and it waits for the 
	 * CMD_SUCCESS message to return.
	 * @param directory the folder to be backed up
	 * @return True for CMD_SUCCESS and False every other scenario
	 */
	private boolean sendBackupstartCMD(File directory){
		try {
			String strSerialNumber = ((EssentialsFrame) mContext)
					.getDocument().getConnectedSensorInfo().mSerialNumber;
			byte temp[] = prepareCmd(CMD_BACKUP + "+++" + strSerialNumber + "+++" + directory.getName()).getBytes("UTF-8");
			NWSend(temp, 0, temp.length);
			String[] recv = parseRecvBuff(NWReceive());
			if(recv[1].equals(CMD_SUCCESS)){
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * This function will open the socket connection to the IP address and port
	 * stored in the network configuration profile
	 * @return Socket Object
	 */
	
	private Socket NWConnect(){
		Socket objClient = null;
		try {
			AppProfileDB db = new AppProfileDB(mContext);
			String strServerIPAddress = db.getProfileString("NETWORK_CONFIGURATIONS",
					"NETWORK_IPADDRESS", "");
			int nPort = Integer.parseInt(db.getProfileString("NETWORK_CONFIGURATIONS",
					"NETWORK_PORTNO", ""));
			db.close();
			// Check to get the information whether we can connect to the server
			if(testConnection(strServerIPAddress, nPort)){			
				objClient=new Socket(strServerIPAddress, nPort);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objClient;
	}
	
	/**
	 * Checks whether network connection to the server is available.
	 * 
	 * @param ipaddress
	 * @param portno
	 * @return true if connection available. false if connection not available.
	 */
	private boolean testConnection(String ipaddress, int portno) {
		boolean connResult = true;
		/* Creating the address with the IP address and port no */
		try {
			InetAddress address = InetAddress.getByName(ipaddress);
			SocketAddress clientaddress = new InetSocketAddress(address, portno);
			
			Socket clientSkt = new Socket();
			
			/* Connect with timeout of 30s */
			clientSkt.connect(clientaddress, (30 * 1000));
			
			clientSkt.close();
			connResult = true;
		}
		/*to handle the elapsed of socket connection time */
		catch (Exception e) {
			connResult = false;
		}
		return connResult;
	}
	
	/**
	 * Send command over socket from out stream
	 * @param sndBuff Command to be sent
	 * @param sendoffset offset
	 * @param sendlen length of data to be sent
	 */
	private void NWSend(byte[] sndBuff, int sendoffset, int sendlen) {
		try {
			mClientSocket.getOutputStream().write(sndBuff, sendoffset, sendlen);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	/**
	 * Receive command from server
	 * @return data received
	 */
	private byte[] NWReceive() {
		byte[] cmdRecv = new byte [1024];
		try {
			mClientSocket.getInputStream().read(cmdRecv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cmdRecv;
	}
	/**
	 * Removes the external storage root directory from the input path so that the server can create it
	 * @return relative file path without root directory
	 */
	private String removeRootDirectory(String path){
		String strRootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		return path.replace(strRootDir, "");
	}
	/**
	 * This function will create the directory at the server application. This will use the
	 * same name at the server also.
	 * @param path destination
	 * @return true if the server creates the directory successfully
	 */
	private boolean NWMakeDirectory(String path){
		boolean rtn = false;
		try {
			path = CMD_CREATE_DIRECTORY + "+++" + removeRootDirectory(path);
			byte temp[] = prepareCmd(path).getBytes("UTF-8");
			NWSend(temp, 0, temp.length);
			String[] recv = parseRecvBuff(NWReceive());
			if(recv[1].equals(CMD_SUCCESS)){
				rtn = true;
			}
		} catch (Exception e) {
			String strMsg = e.getLocalizedMessage();
		}
		return rtn;
	}
	/**
	 * This function generates the package to send the server to create an empty file
	 * @param path file path to be created at the server side
	 * @param filesize length of the file
	 * @return Acknowledgment for file creation Success or Failure
	 */
	private boolean NWCreateFile(String path, long filesize){
		boolean rtn = false;
		try {
			path = CMD_CREATE_FILE + "+++" + removeRootDirectory(path) + "+++" + filesize;
			byte temp[] = prepareCmd(path).getBytes("UTF-8");
			NWSend(temp, 0, temp.length);
			String[] recv = parseRecvBuff(NWReceive());
			if(recv[1].equals(CMD_SUCCESS)){
				rtn = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}
	
	/**
	 * This function will iterate through all the files and directories that are present
	 * at the source path.
	 * @param srcdir the root path of the BelneTra folder. As defined by the caller of this function.
	 */
	private void iterateBelnetraDirectory(File srcdir){
		if (srcdir.isDirectory()) {
			mTotalFoldersAndFilesInBelnetra.put(srcdir.getPath(), STR_DIRECTORY);
			String files[] = srcdir.list();
	 		for (String file : files) {
	 			File srcFile = new File(srcdir, file);
	 			iterateBelnetraDirectory(srcFile);
			}
		}else{
			mTotalFoldersAndFilesInBelnetra.put(srcdir.getPath(), STR_FILE);
		}
	}

	/**
	 * This function will go through the the list and create all the directories at the server side
	 * if any failure at the application side , then the rest of the folder creation is aborted.
	 * @param list List of all the files and directories that have to be copied from the client to the server
	 */
	private void createAllDirs(LinkedHashMap<String, Integer> list){
		boolean processFurther = true;
		Iterator<?> it = list.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			String path = pairs.getKey().toString();
	        if((Integer)pairs.getValue() == STR_DIRECTORY){
	        	if(processFurther){
	        		processFurther = NWMakeDirectory(path);
	        		if(processFurther){
	        			mnCountFolders++;
	        			writeBackupRestoreLog("Dir created: " + path);
	        		}
	        	}
	        }
	    }
	}
	/**
	 * This function will go through all the files at the list and send the file contents to
	 * the server. The file data is sent in chunks of 5120 bytes.
	 * @param list list of all the files that needs to be copied from the client to the server
	 */
	private void createAndCopyAllFiles(LinkedHashMap<String, Integer> list){
		Iterator<?> it = list.entrySet().iterator();
		while (it.hasNext()) {
			DataInputStream is = null;
			try {
				int nLen = 0;
				Map.Entry pairs = (Map.Entry)it.next();
				String path = pairs.getKey().toString();
				if((Integer)pairs.getValue() == STR_FILE){
					File objSrcFile = new File(path);
					boolean creationStatus = NWCreateFile(path, objSrcFile.length());
					mnCountFoundFiles++;
					if(creationStatus){
						is = new DataInputStream(new FileInputStream(objSrcFile));
						byte[] buf= new byte[5120];
						while ((nLen = is.read(buf))>0) {
							// Send the file data through the socket to the server.
							NWSend(buf, 0, nLen);
						}
						is.close();
						
						String recv[] = parseRecvBuff(NWReceive());
						if(recv[1].equals(CMD_CLOSE_FILE)){
							mnCountCopiedFiles++;
							String strLogData = "Copied " + objSrcFile.length();
							strLogData = strLogData + " bytes of " + objSrcFile.getName();
							writeBackupRestoreLog(strLogData);
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				try {
					if (is != null)
						is.close();
				} catch (Exception ex) {
				}
			}
	    }
	}
	
	/**
	 * This function will generate the command that is used for communication through socket programming
	 * @param data
	 * @return formated string as communication between application and server
	 */
	private String prepareCmd(String data){
		try {
			data = "+++" + data + "+++" + footerCmd();
			String len = String.format("%03d", data.getBytes("UTF-8").length+4);
			data =  headerCmd() + len + data;
		} catch (Exception e) {
			String strMsg = e.getLocalizedMessage();
		} 
		return data;
	}
	/**
	 * This function will split the received buffer into sub strings
	 * using the +++ separators.
	 * @param recv
	 * @return String array
	 */
	private String[] parseRecvBuff(byte recv[]){
		String buf = new String(recv);
		return buf.split("\\+++");
	}
	/**
	 * STX (Start of Text) is the start of encapsulation before the actual command
	 */
	protected String headerCmd(){
		return String.format("%c", STX);
	}
	/* Finally add an ETX (End of Text) to complete the encapsulation.
	 */
	private String footerCmd(){
		return String.format("%c", ETX);
	}
	/**
	 * This method will write the input log message to the log file.
	 * 
	 * 
	 * @param message
	 */
	private void writeBackupRestoreLog(String message) {
		String backupLogFilePath = mstrLogPath;
		File newfile = new File(backupLogFilePath);
		if (!newfile.exists()) {
			newfile.mkdirs();
		}
		if (mnOperation == 1)
			backupLogFilePath = backupLogFilePath + mstrBkupLogFile;
		else if (mnOperation == 2)
			backupLogFilePath = backupLogFilePath + mstrRestoreLogFile;
		
		File objLogFile = new File(backupLogFilePath);
		FileWriter writer = null;
		try{
			writer = new FileWriter(objLogFile, true);
			long time = System.currentTimeMillis();
			SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss:");
			String timestamp= dayTime.format(new Date(time));
			long millis = time % 1000;
			timestamp = timestamp + String.format("%03d: ", millis);
			
			writer.write(timestamp); 
			writer.write(message);
			writer.write("\n");
		}
		catch(IOException e){
			e.getLocalizedMessage();
		} finally{
			try{
				// Close the writer regardless of what happens...
				if(writer!=null){
					writer.flush();
					writer.close();
				}
		  	} catch(IOException e){
		  		
		  	}
		}
	}
}
