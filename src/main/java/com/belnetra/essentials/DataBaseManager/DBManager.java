/*
 * Keeps one writable SQLite database open through DBCreator and offers add, read, update and
 * delete operations for sensors, workspaces, jobs, spectral readings (standards and samples),
 * standard hitch data, product setups and recovery data. A session context is held in fields set
 * by the constructors and setters: the current sensor name and mode, workspace ID and job ID. New
 * reading rows are stamped with the workspace and job IDs, and sensor-scoped queries look up the
 * sensor ID again on each call through getSensorID. Double and byte arrays are stored as text,
 * with each value followed by "+++" and dark data placed after "@@@"; the search methods split
 * that text back into arrays. Most failures are caught and returned as null, false or -1,
 * sometimes with a Toast, and the dialog launchers pass this manager to the dialogs they open.
 */
package com.belnetra.essentials.databasemanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.widget.Toast;

import com.belnetra.essentials.DataBaseManager.R;
import com.belnetra.essentials.commonmodule.HitchData;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class DBManager {
	/**
	 * mDatabase is null until getWritableDatabase succeeds, and again after close(). The query
	 * methods use it without a null check, so no query may run after close() or after the first
	 * constructor failed to open the file.
	 */
	private DBCreator mDBCreator=null;
	private SQLiteDatabase mDatabase=null;
	private Context mContext;
	/**
	 * Session sensor used by addStandardRecord, addSampleRecord, enumerateJobs,
	 * getAllStandardGroupNames and sensor-scoped searches. While it is null, queryArgs binds the
	 * text "null", so getSensorID finds no row and those methods stop or return nothing.
	 */
	private String mSensorName=null;
	private String mSensorMode=null;
	/**
	 * Written into every new spectral_readings row by addDataRecord. That method replaces null
	 * with "" in these fields themselves, so after the first add getCurrentWorkspace returns ""
	 * rather than null.
	 */
	private String mWorkSpaceID=null;
	private String mJobID=null;
	
	/**
	 * Plain holder for one sensor_info row: its numeric id and its name and mode texts.
	 */
	public class SensorInfoRec {
		public int sensorID;
		public String sensorMode;
		public String sensorName;
	}
	
	/**
	 * One shared instance that parseSensorInfoFromString overwrites and returns on every call, so
	 * two results kept by a caller are the same object and show the values of the last parse.
	 */
	private SensorInfoRec tempSIR=new SensorInfoRec(); 
	private AppProfileDB mAppProfileDBObj=null;
	
	/**
	 * Opens the database at the path stored in the application profile. An open failure is caught
	 * here and leaves mDatabase null, with no other report.
	 */
	public DBManager(Context context) {
		mContext=context;
	
		mAppProfileDBObj = new AppProfileDB(mContext);
		
		mDBCreator=new DBCreator(mContext, mAppProfileDBObj.getEZMQCDBPath());
		
		try{
			mDatabase=mDBCreator.getWritableDatabase();
		}
		catch(Exception e){
			e.getLocalizedMessage();
		}
	}
	
	/**
	 * Unlike the first constructor, an open failure propagates to the caller here. On success the
	 * given path is written to the application profile, so a later DBManager(Context) opens the
	 * same file.
	 */
	public DBManager(Context context, String DBPath) {
		mContext=context;
		mDBCreator=new DBCreator(context,DBPath);
		mDatabase=mDBCreator.getWritableDatabase();
		
		mAppProfileDBObj = new AppProfileDB(mContext);
		mAppProfileDBObj.WriteEZMQCDBPath(DBPath);
	}
	
	/**
	 * Opens the database at the profile path, with open errors propagating, then sets the session
	 * sensor so the sensor-scoped methods work without a call to setCurrentSensorInfo.
	 */
	public DBManager(Context context, String sensorName, String sensorMode) {
		mContext=context;
		
		mAppProfileDBObj = new AppProfileDB(mContext);
		
		mDBCreator=new DBCreator(mContext, mAppProfileDBObj.getEZMQCDBPath());
		
		mDatabase=mDBCreator.getWritableDatabase();
		mSensorName=sensorName;
		mSensorMode=sensorMode;
	}
	
	public AppProfileDB getApplicationProfileManager() {
		return mAppProfileDBObj;
	}
	
	/**
	 * Runs only while a database is open. It nulls both references, so a second call does nothing
	 * and getApplicationProfileManager returns null afterwards.
	 */
	public void close() {
		if(mDatabase!=null) {
			mDatabase.close();
			mAppProfileDBObj.close();
			mDatabase=null;
			mAppProfileDBObj = null;
		}
	}
	
	public void setCurrentSensorInfo(String sensorName, String sensorMode) {
		mSensorName=sensorName;
		mSensorMode=sensorMode;
	}
	
	/**
	 * Turns each value into text with String.valueOf so it can be bound as a selection argument.
	 * For example queryArgs("A", 3) gives {"A", "3"}, and a null value becomes the four-letter
	 * text "null", not an SQL NULL.
	 */
	private static String[] queryArgs(Object... values) {
		String[] args=new String[values.length];
		for(int i=0; i<values.length; i++)
			args[i]=String.valueOf(values[i]);
		return args;
	}
	
	//Sensor table code------------------------------------------------------------------------
	public int getSensorID(String sensorName, String sensorMode) {
		String query=null;
		int retVal=-1;
		try {
			query="select sensor_id from sensor_info where sensor_name=? and sensor_mode=?";
			Cursor cursor=mDatabase.rawQuery(query, queryArgs(sensorName, sensorMode));
			int count=cursor.getCount();
			if(count>0){
				cursor.moveToFirst();
				retVal=cursor.getInt(0);
			}
			cursor.close();
		}catch(SQLException e){
			Toast.makeText(mContext, mContext.getString(R.string.dbmanager_error_message1)+" - "+e.getLocalizedMessage(), 10).show();
		}
		return retVal;
	}
	
	/**
	 * The id is an int, so formatting it into the SQL with %d is enough. When no row matches, the
	 * record still comes back with sensorID set and its name and mode null; null is returned only
	 * after an SQLException.
	 */
	public SensorInfoRec getSensorInfo(int sensorID) {
		SensorInfoRec sensorInfoRec=new SensorInfoRec();
		try{
			sensorInfoRec.sensorID=sensorID;
			String query=String.format("select sensor_name, sensor_mode from sensor_info where sensor_id=%d",sensorID);
			Cursor cursor=mDatabase.rawQuery(query, null);
			int cnt=cursor.getCount();
			if(cnt>0){
				cursor.moveToFirst();
				sensorInfoRec.sensorName=cursor.getString(0);
				sensorInfoRec.sensorMode=cursor.getString(1);
			}
			cursor.close();
		}catch(SQLException s){
			Toast.makeText(mContext, mContext.getString(R.string.dbmanager_error_message1)+" - "+s.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			return null;
		}
		return sensorInfoRec;
	}
	
	/**
	 * Returns false if the name and mode pair already exists. Otherwise the new id is one more
	 * than the largest sensor_id.
	 */
	public boolean addSensorInfo(String sensorName, String sensorMode) {
		try{
			if(getSensorID(sensorName, sensorMode)>=0)
				return false;
			String query=null;
			// An aggregate query returns one row even on an empty table. The NULL maximum then
			// reads as 0 and gives id 1; with ids 1 to 4 present the maximum is 4 and the new id
			// is 5.
			Cursor cursor=mDatabase.rawQuery("select max(sensor_id) from sensor_info",null);
			int cnt=cursor.getCount();
			int sensorID=1;
			if(cnt>0){
				cursor.moveToFirst();
				sensorID=cursor.getInt(0);
				sensorID++;
			}
			cursor.close();
			query = String.format("insert into sensor_info values(%d,?,?)", sensorID);
			mDatabase.execSQL(query, queryArgs(sensorName, sensorMode));
		} catch (SQLException e) {
			Log.i("DBManager---", "AddsensorInfo exception"+e.getLocalizedMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Skips the insert only when the pair is already stored under this same id. If the pair is
	 * absent, or stored under another id, a row with the record's own id is inserted, and an
	 * SQLException returns false.
	 */
	private boolean addSensorInfo(SensorInfoRec sensorInfoRec) {
		try{
			int sensorID=getSensorID(sensorInfoRec.sensorName, sensorInfoRec.sensorMode);
			if(sensorID==sensorInfoRec.sensorID){
				return false;
			}	
			String query=null;
			query = String.format("insert into sensor_info values(%d,?,?)", sensorInfoRec.sensorID);
			mDatabase.execSQL(query, queryArgs(sensorInfoRec.sensorName, sensorInfoRec.sensorMode));
		} catch (SQLException e) {
			Log.i("addsensorinfo exception", e.getLocalizedMessage());
			return false;
		}
		return true;
	}
	
	//Sensor table code end-------------------------------------------------------------------
	
	//Workspace table code -------------------------------------------------------------------
	public void setCurrentWorkspace(String workspaceID) {
		mWorkSpaceID=workspaceID;
	}
	
	public String getCurrentWorkspace() {
		return mWorkSpaceID;
	}
	
	public void setCurrentJob(String jobID) {
		mJobID=jobID;
	}
	
	/**
	 * A compiled statement is used so the settings can be bound as a blob. The three values follow
	 * the table's column order: id, name, settings. The row id from executeInsert is ignored, so
	 * false comes only from an SQLException, and bindString does not accept a null id or name.
	 */
	public boolean addWorkspaceRecord(String workspaceID, String workspaceName, byte[] workspaceSettings) {
		String query=null;
		boolean retval=true;
		try{
			query = String.format("insert into workspace_info values(?,?,?)");
			SQLiteStatement sqlLiteStatement = mDatabase.compileStatement(query);
			sqlLiteStatement.bindString(1, workspaceID);
			sqlLiteStatement.bindString(2, workspaceName);
			sqlLiteStatement.bindBlob(3, workspaceSettings);
			sqlLiteStatement.executeInsert();
		}
		catch (SQLException e){
			retval=false;
		}
		return retval;
	}
	
	/**
	 * Returns true even when no row has the given workspace_id, because the affected-row count is
	 * not checked.
	 */
	public boolean updateWorkspaceRecord(String workspaceID, String workspaceName, byte[] workspaceSettings) {
		String query=null;
		boolean retval=true;
		try{
			query = String.format("update workspace_info set workspace_name=?,workspace_settings=? where workspace_id=?");
			SQLiteStatement stmt=mDatabase.compileStatement(query);
			stmt.bindString(1, workspaceName);
			stmt.bindBlob(2, workspaceSettings);
			stmt.bindString(3, workspaceID);
			stmt.executeUpdateDelete();
		}catch (SQLException e){
			retval=false;
		}
		return retval;
	}
	
	/**
	 * Returns true whether or not a row was deleted; false comes only from an SQLException.
	 */
	public boolean deleteWorkspaceRecord(String workspaceID) {
		String query=null;
		boolean retval=true;
		try{
			query = "delete from workspace_info where workspace_id=?";
			mDatabase.execSQL(query, queryArgs(workspaceID));
		}catch (SQLException e){
			retval=false;
		}
		return retval;
	}
	
	public boolean deleteAllWorkspaceRecords() {
		String query=null;
		boolean retVal=true;
		try{
			query = String.format("delete from workspace_info");
			mDatabase.execSQL(query);
		}catch (SQLException e){
			retVal=false;
		}
		return retVal;
	}
	
	/**
	 * With isLocalJobs true, every job is listed. Otherwise only jobs that own at least one
	 * reading for the session sensor are listed, and an unknown sensor id of -1 matches none. The
	 * method returns null, never an empty array, when there are no rows or an SQLException occurs.
	 */
	public JobInfo[] enumerateJobs(boolean isLocalJobs) {
		ArrayList<JobInfo> jobInfoObjList=new ArrayList<JobInfo>();
		String query=null;
		
		if(!isLocalJobs)
			query=String.format("select job_id,job_name from job_info where job_id in( select distinct job_id from spectral_readings where sensor_id=%d)", getSensorID(mSensorName, mSensorMode));
		else	
			query=String.format("select job_id, job_name from job_info");
		
		Cursor cursor=null;
		try{
			cursor=mDatabase.rawQuery(query, null);
			int cnt=cursor.getCount();
			
			if(cnt==0) {
				cursor.close();
				return null;
			}
			
			cursor.moveToFirst();
			for(int i=0; i<cnt; i++) {
				String id=cursor.getString(0);
				JobInfo jobInfo=new JobInfo();
				jobInfo.mJobID=id;
				jobInfo.mJobName=cursor.getString(1);
				jobInfoObjList.add(jobInfo);
				cursor.moveToNext();
			}
			cursor.close();
		}catch(SQLException s) { 
			return null;
		}
		
		if(jobInfoObjList.size()>0)	{
			JobInfo[] jobInfoObjArray=new JobInfo[jobInfoObjList.size()];
			for(int i=0; i<jobInfoObjList.size(); i++)
				jobInfoObjArray[i]=jobInfoObjList.get(i);
			return jobInfoObjArray;
		}
		return null;
	}
	
	/**
	 * Returns one WorkspaceInfo per row with only its id and name filled. It returns null when the
	 * table is empty or an SQLException occurs.
	 */
	public WorkspaceInfo[] enumerateWorkspaces() {
		WorkspaceInfo[] workspaceInfoArray=null;
		String query=null;
		query=String.format("select workspace_id,workspace_name from workspace_info");
		Cursor cursor = null;
		try {
			cursor=mDatabase.rawQuery(query, null);
			int cnt=cursor.getCount();
			if(cnt==0) {
				cursor.close();
				return null;
			}
			workspaceInfoArray=new WorkspaceInfo[cnt];
			cursor.moveToFirst();
			for(int i=0; i<cnt; i++) {
				workspaceInfoArray[i]=new WorkspaceInfo();
				workspaceInfoArray[i].mWorkspaceID=cursor.getString(0);
				workspaceInfoArray[i].mWorkSpaceName=cursor.getString(1);
				cursor.moveToNext();
			}
			cursor.close();
		}catch(SQLException s){
			return null;
		}
		return workspaceInfoArray;
	}
	
	/**
	 * Returns the settings blob of the first row with this id, or null when there is none or the
	 * query fails.
	 */
	public byte[] getWorkspaceSettings(String workspaceID) {
		String query=null;
		byte[] workspaceSettingsBlob=null;
		try {
		query="select workspace_settings from workspace_info where workspace_id=?";
		
				Cursor cursor=mDatabase.rawQuery(query, queryArgs(workspaceID));
				int cnt=cursor.getCount();
				if(cnt==0) {
					cursor.close();
					return null;
				}
				cursor.moveToFirst();
				workspaceSettingsBlob=cursor.getBlob(0);
				cursor.close();
		}catch(SQLException s){
			return null;
		}
		return workspaceSettingsBlob;
	}
	
	/**
	 * Returns the name of the first row with this id, or null when there is none or the query
	 * fails. A null id is bound as the text "null" and so normally finds nothing.
	 */
	public String getWorkspaceName(String workspaceID) {
		String query=null;
		String strWorkspaceName=null;
		try{
			query="select workspace_name from workspace_info where workspace_id=?";
			Cursor cursor=mDatabase.rawQuery(query, queryArgs(workspaceID));
			int cnt=cursor.getCount();
			if(cnt==0) {
				cursor.close();
				return null;
			}
			cursor.moveToFirst();
			strWorkspaceName=cursor.getString(0);
			cursor.close();
		}catch(SQLException s){	
			return null;
		}
		return strWorkspaceName;
	}
	//workspace table code end----------------------------------------------------------------

	//Job table code -------------------------------------------------------------------------
	public boolean addJobSettingsRecord(String id, String name, byte[] jobSettingsBlob, String strStdID, String strPSID) {
		try{
			String query = String.format("insert into job_info values(?,?,?,?,?)");
			SQLiteStatement stmt=mDatabase.compileStatement(query);
			stmt.bindString(1, id);
			stmt.bindString(2, name);
			stmt.bindBlob(3, jobSettingsBlob);

			// bindString does not accept null, so missing standard and product setup IDs are
			// stored as empty strings. getJobStandard callers then see "" rather than null for a
			// job with no standard.
			if (strPSID == null)
				strPSID = "";

			if (strStdID == null)
				strStdID = "";

			stmt.bindString(4, strStdID);
			stmt.bindString(5, strPSID);

			long stsLongRtnVal = stmt.executeInsert();
			if (stsLongRtnVal != -1)
				return true;
			else
				return false;
			
		}catch(SQLException s){	
			return false;
		}
		
	}
	
	/**
	 * Leaves std_id and ps_id untouched. It returns true even when no job has the given id.
	 */
	public boolean updateJobSettingsRecord(String jobID, String jobName, byte[] jobSettingsBlob) {
		try {
		String query=String.format("update job_info set job_name=?,job_settings=? where job_id=?");
		SQLiteStatement stmt=mDatabase.compileStatement(query);
		stmt.bindString(1, jobName);
		stmt.bindBlob(2, jobSettingsBlob);
		stmt.bindString(3, jobID);
		stmt.executeUpdateDelete();
		}catch(SQLException s){	
			return false;
		}
		return true;
	}
	/**
	 * Unlike the three-argument overload, it returns false when no row matched the job id, as well
	 * as on an SQLException. Null standard or product setup IDs are stored as "".
	 */
	public boolean updateJobSettingsRecord(String jobID, String jobName, byte[] jobSettingsBlob, String strStandardID, String strPSID ) {
		try {
			if (strStandardID == null)
				strStandardID = "";

			if (strPSID == null)
				strPSID = "";

		String query=String.format("update job_info set job_name=?,job_settings=?,std_id=?,ps_id=? where job_id=?");
		SQLiteStatement stmt=mDatabase.compileStatement(query);
		stmt.bindString(1, jobName);
		stmt.bindBlob(2, jobSettingsBlob);
		stmt.bindString(3, strStandardID);
		stmt.bindString(4, strPSID);
		stmt.bindString(5, jobID);
		if (stmt.executeUpdateDelete() == 0)
			return false;
		}catch(SQLException s){	
			return false;
		}
		return true;
	}
	/**
	 * Returns true whether or not a row was deleted.
	 */
	public boolean deleteJobSettingsRecordbyID(String jobID) {
		try{
			String query="delete from job_info where job_id=?";
			mDatabase.execSQL(query, queryArgs(jobID));
		}catch (SQLException s){
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes every job with this name, since names are matched rather than unique ids. The
	 * argument is passed directly as an Object array, which has the same effect as queryArgs for a
	 * String.
	 */
	public boolean deleteJobInfoRecordbyName(String jobName) {
		try{
			String query="delete from job_info where job_name=?";
			mDatabase.execSQL(query, new Object[] { jobName });
		}catch (SQLException s){
			return false;
		}
		return true;
	}
	
	/**
	 * Builds the list for a category picker. Entry 0 is the localized "All" label, followed by
	 * each distinct non-empty group name, taken from all readings or from the session sensor's
	 * readings only. It returns null when there are no readings, and a Toast with null on any
	 * exception, including a NULL group value reaching isEmpty().
	 */
	public String[] getAllStandardGroupNames( boolean isAllJobs ) {
		String query=null;
		try{
			if(isAllJobs)
				query="select DISTINCT spectral_readings.std_group_name from spectral_readings";
			else				
				query=String.format("select DISTINCT spectral_readings.std_group_name from spectral_readings where sensor_id=%d",getSensorID(mSensorName, mSensorMode));
			Cursor cursor=mDatabase.rawQuery(query, null);
			int cnt=cursor.getCount();
			if(cnt==0)
				return null;
			
			String[] strArray = new String[cnt];
			cursor.moveToFirst();
			// Counts empty group names so they can be left out of the result. Because the query is
			// DISTINCT, there is at most one empty name.
			int nOccurance = 0;
			for(int i=0; i<cnt; i++) {
				String strVal = cursor.getString(0);
				if ( strVal.isEmpty() ) {
					nOccurance++;
				}
				strArray[i]=strVal;
				cursor.moveToNext();
			}
			cursor.close();
			
			// The size is non-empty names plus one for "All". For rows "", "A" and "B", cnt is 3
			// and nOccurance is 1, so the result is {All, A, B}.
			String[] retArray = new String[cnt-nOccurance+1];
			retArray[0] = mContext.getString(R.string.audit_All);
			int nIdx = 0;
			for(int i=0; i<cnt; i++) {
				if ( !strArray[i].isEmpty() ) {
					nIdx++;
					retArray[nIdx] = strArray[i];
				}
			}
			
			return retArray;
		}catch(SQLException s){	
			String errStr = s.getLocalizedMessage();
			Toast.makeText(mContext, mContext.getString(R.string.dbmanager_error_message2)+errStr, Toast.LENGTH_LONG).show();
			return null;
		} catch ( Exception e) {
			String errStr = e.getLocalizedMessage();
			Toast.makeText(mContext, mContext.getString(R.string.dbmanager_error_message2)+errStr, Toast.LENGTH_LONG).show();
			return null;
		}
	}
	//Job table code end ---------------------------------------------------------------------
	
	//Spectral Readings table code------------------------------------------------------------
	/*
	 * Common method for add sample data and standard data
	 */
	private boolean addDataRecord(int type, double[] spectralData, double[] specDataDark, byte[] extraData, String name, String id, int sensorID, byte[] tolerancesBlob,String strGroup, long dateTime, String strUserName, 
			int nStdType, double[] dbTriScaleData, byte[] blobSensorInfo, String strStndzMode, String strApplication, String strExtraID, String strProductID) {
		// Shared insert for standards and samples. It returns false at once when a reading with
		// this id already exists, and it checks that before building any strings.
		boolean isIdExists=false;
		try {
			isIdExists=verifyDataRecordExists(id);
			if(isIdExists)
				return false;
			
			// Each value is written with %f, six decimals in the default locale, followed by
			// "+++". For example {1.5, 2} becomes "1.500000+++2.000000+++"; a null array adds
			// nothing.
			String spectralDatastr=new String();
			if(spectralData!=null) {
				for (double d : spectralData) {
					spectralDatastr=spectralDatastr.concat(String.format("%f+++",d));
				}
			}
			// Dark data follows a "@@@" marker, for example "1.000000+++@@@0.100000+++". The
			// readers split on that marker to rebuild mSpectDataDark.
			if(specDataDark!=null) {
				spectralDatastr=spectralDatastr+"@@@";
				for (double d : specDataDark) {
					spectralDatastr=spectralDatastr.concat(String.format("%f+++",d));
				}
			}
			
			String ExtraDatastr=new String();
			if(extraData!=null) {
				// Bytes are stored as signed decimal text, so byte -1 becomes "-1+++". Readers
				// turn them back with Byte.parseByte.
				for (byte b: extraData) {
					ExtraDatastr=ExtraDatastr.concat(String.format("%s+++", Byte.toString(b)));
				}
			}
			
			String strTriScaleData = new String();
			if ( dbTriScaleData != null ) {
				for (double d : dbTriScaleData ) {
					strTriScaleData = strTriScaleData.concat(String.format("%f+++", d));
				}
			}
			
			// Samples always get a one-byte tolerance blob, whatever was passed in, so only
			// standards keep real tolerances.
			if(type==DBCreator.MEASUREMENT_TYPE_SAMPLE)
				tolerancesBlob = new byte[1];
			
			if(strGroup==null)
				strGroup="";
			
			if (mWorkSpaceID==null)
				mWorkSpaceID = "";
			if (mJobID==null)
				mJobID = "";
			
			// "[H]" is removed from the stored name, so "Tile[H]" is saved as "Tile";
			// updateStandardMeasurement does the same on update.
			name = name.replace("[H]", "");
			ContentValues cVal = new ContentValues();
			
			cVal.put("_id", id);
			cVal.put("type", type);
			cVal.put("sensor_id",sensorID);
			cVal.put("name", name);
			cVal.put("spectral_data", spectralDatastr);
			cVal.put("extra_data",ExtraDatastr);
			cVal.put("tolerances", tolerancesBlob);
			cVal.put("std_group_name",strGroup);
			cVal.put("workspace_id", mWorkSpaceID);
			cVal.put("job_id", mJobID);
			cVal.put("date_time",dateTime);
			cVal.put("UserName", strUserName);
			cVal.put("StandardType",nStdType);
			cVal.put("TriScaleData", strTriScaleData);
			cVal.put("SensorInfoBlob",blobSensorInfo);
			cVal.put("StndzMode", strStndzMode);
			cVal.put("Application", strApplication);
			cVal.put("ExtraID", strExtraID);
			cVal.put("ProductID", strProductID);
			// SQLiteDatabase.insert returns -1 on failure, which becomes false here.
			return mDatabase.insert("spectral_readings", null, cVal) != -1;
		} catch (SQLException s){
			s.getLocalizedMessage();
		}
		return false;
	}
	
	/**
	 * Any exception, not only a missing row, is reported as false, meaning the id is treated as
	 * free.
	 */
	public boolean verifyDataRecordExists(String Id){
		boolean bRet = false;
		try {
			String query = "select * from spectral_readings where _id = ?";
			Cursor cursor=mDatabase.rawQuery(query, queryArgs(Id));
			int cnt=cursor.getCount();
			if (cnt == 0)
				bRet = false;
			else
				bRet = true;	  
			cursor.close();
		} catch(Exception e) {
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * Returns the std_id of the session job. It is null when the job has no row or the query
	 * fails, and it may be "" for a job whose standard was cleared or never set.
	 */
	public String getJobStandard() {
		String query=null;
		String stdID=null;
		try {
			query="select std_id from job_info where job_id=?";
			Cursor cursor=mDatabase.rawQuery(query, queryArgs(mJobID));
			int cnt=cursor.getCount();
			if(cnt>0) {
				cursor.moveToFirst();
				stdID=cursor.getString(0);
			}
			cursor.close();
		}catch(SQLException s){
			return null;
		}
		return stdID;
	}
	
	/**
	 * Type 1 is the standard type here. The query is not inside a try block, so an SQLException
	 * reaches the caller. It returns an empty array, not null, when no standards exist.
	 */
	public String[] getAllStandardNames() {
		String query=null;
		String retStr=null;
		query="select name from spectral_readings where type=1";

		Cursor cursor=mDatabase.rawQuery(query, null);
		int cnt=cursor.getCount();
		String stdNamesArray[] = new String[cnt];
		
		
		if(cnt==0)
			return stdNamesArray;
		cursor.moveToFirst();
	
		for(int i=0; i<cnt; i++)
		{
			retStr = cursor.getString(0);
			// Only the part before "+++" is kept, so "Tile+++X" becomes "Tile".
			int pos = retStr.indexOf("+++");
			if (pos != -1) {
				retStr = retStr.substring(0, pos);
			}
			stdNamesArray[i]=retStr;
			
			cursor.moveToNext();
		}
		cursor.close();
		return stdNamesArray;
	}
	
	/**
	 * The LIKE pattern is stdName followed by "+++%", so names such as "Tile+++X" count as a match
	 * for "Tile". LIKE is case-insensitive for ASCII text, and any % or _ in stdName acts as a
	 * wildcard.
	 */
	public boolean verifyStandardNameExists(String stdName, String JobId){
		boolean bRet = true;
		try {
			String query = "select workspace_id, job_id from spectral_readings where name like ? || '+++%' or name=?";
			Cursor cursor=mDatabase.rawQuery(query, queryArgs(stdName, stdName));
			int cnt=cursor.getCount();
			// Only the first matching row's job is compared. The result is false if the name is
			// unused, or if JobId equals that row's job. It is true for another job, for a null
			// JobId, or on any exception.
			if (cnt == 0) {
				cursor.close();
				bRet = false;
			}
			else {
				cursor.moveToFirst();
				cursor.getString(0);
				String strJobID = cursor.getString(1);
				cursor.close();
				if ( JobId != null ) {
					if ( JobId.equals(strJobID))
						bRet = false;
					else
						bRet = true;
				}
			}
		} catch(Exception e) {
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * True when any reading has this exact name or starts with name plus "+++". False only when
	 * none match, and true on any exception.
	 */
	public boolean verifyStandardNameExists(String stdName) {
		boolean bRet = true;
		try {
			String query = "select * from spectral_readings where name = ? or name like ? || '+++%' ";
			Cursor cursor=mDatabase.rawQuery(query, queryArgs(stdName, stdName));
			int cnt=cursor.getCount();
			cursor.close();
			if (cnt == 0) {
				bRet = false;
			}
		} catch(Exception e) {
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * The standard is stored through addStandardRecord, so the row is filed under the session
	 * sensor from mSensorName and mSensorMode. Any exception, such as missing tolerances or sensor
	 * info in the import, returns false.
	 */
	public boolean insertImportedStandard(StandardMeasurement objStdImport, String strModelName, String strStdModel, String strSerialNumber) {
		boolean bStatus;
		try {
			getSensorID(objStdImport.mSensorInfo.mSensorName, objStdImport.mSensorInfo.mSensorMode);

			bStatus = addStandardRecord(objStdImport.mSpectralData, objStdImport.mSpectDataDark, objStdImport.mExtraData, objStdImport.mRecordName,
					objStdImport.mRecordID, objStdImport.mTolerances.getBlob(), objStdImport.mStrGroupName, 
					objStdImport.mTime, objStdImport.mstrUserName, objStdImport.mSensorInfo.getBlob(), 
					objStdImport.mnStdType, objStdImport.mTriScaleData, objStdImport.mstrStndzMode, 
					objStdImport.mstrApplication, objStdImport.mstrExtraID, objStdImport.mstrProductID);
			
			// Hitch data is added only after the standard row exists, because addStandardHitchData
			// checks for that row. A hitch failure turns the whole result false, but the standard
			// row stays.
			if (bStatus) {
				if ( objStdImport.mHitchDataObj != null )
					bStatus = addStandardHitchData(objStdImport.mRecordID, objStdImport.mHitchDataObj.getHitchDataBlob());
			}
		} catch(Exception e) {
			bStatus = false;
		}

		return bStatus;
	}
	
	/*
	 * Add Standard Data
	 */
	public boolean addStandardRecord(double[] spectralData, double[] specDataDark, byte[] extraData, String name, String id, byte[] tolerances,
			String strGroup, long dateTime, String strUserName, byte[] blobSensorInfo, int nStdType, double[] dblTriScaleData, String strStndzMode,
			String strApplication, String strExtraID, String strProductID) {
		
		// A standard with no group is filed under the localized default label, whereas samples get
		// "" in addDataRecord.
		if(strGroup==null)
			strGroup=mContext.getString(R.string.label_default);
		
		String stdID=getJobStandard();
		if(stdID!=null && stdID.isEmpty())
			stdID=null;
		
		// A standard can be stored only while the session sensor exists in sensor_info. Otherwise
		// false is returned before anything is written.
		int sensorID=getSensorID(mSensorName, mSensorMode);
		if(sensorID==-1)
			return false;

		// Duplicate ids return false here before addDataRecord runs. Unlike that method's own
		// check, an SQLException from this query is not caught.
		String query="select * from spectral_readings where _id = ?";
		Cursor cursor=mDatabase.rawQuery(query, queryArgs(id));
		int cnt=cursor.getCount();
		cursor.close();
		if (cnt > 0)
			return false;
		
		// add the standard record
		boolean bStatus = addDataRecord(DBCreator.MEASUREMENT_TYPE_STANDARD, spectralData, specDataDark, extraData, name, id, sensorID, tolerances, 
						strGroup, dateTime, strUserName, nStdType, dblTriScaleData, blobSensorInfo, 
						strStndzMode, strApplication, strExtraID, strProductID );

		return bStatus;
	}
	
	public void getallSamples(){
		Cursor cursor1;
		try
		{
			String query11 = "select name from spectral_readings where type='0'";
			cursor1 = mDatabase.rawQuery(query11, null);
			
		}catch(Exception e){
			String errorstr = e.getLocalizedMessage();
			Toast.makeText(mContext, ""+errorstr, Toast.LENGTH_SHORT).show();
			return;
		}
		if(cursor1==null) {
			return;
		}
		cursor1.moveToFirst();
		int count1 = cursor1.getCount();
		for(int i=0; i<count1; i++) {
			cursor1.moveToNext();
		}
		cursor1.close();
	}
	
	/**
	 * When the insert fails, the record is treated as already stored and updated instead. That
	 * update writes only name, group, ExtraID, ProductID and tolerances, and it reports true even
	 * if no row has this id, so an insert blocked by an unknown sensor still returns true.
	 */
	public boolean addStandardRecord(MeasurementRecord mSRecord) {
		boolean bStatus = addStandardRecord(mSRecord.mSpectralData, mSRecord.mSpectDataDark, mSRecord.mExtraData, 
				mSRecord.mName, mSRecord.mRecordID, mSRecord.mBlobTolerances, 
				mSRecord.mGroupName, mSRecord.mDateTime, mSRecord.mstrUserName,mSRecord.mSensorInfo.getBlob(), 
				mSRecord.mnStdType,mSRecord.mTriScaleData, mSRecord.mstrStndzMode, mSRecord.mstrApplication, 
				mSRecord.mstrExtraID, mSRecord.mstrProductID );
		
		if (!bStatus ) {
			// There is an entry for the standard data. Just update it
			StandardMeasurement MeasRec = new StandardMeasurement();
			MeasRec.copyMeasurementRecordToStd(mSRecord);
			bStatus = updateStandardMeasurement(MeasRec);
		}
		
		return bStatus;
	}
	
	/**
	 * Hitch data is stored only for an existing reading of the standard type, as a (std_id, blob)
	 * row in standard_hitch_info. It returns false when that standard is missing or an
	 * SQLException occurs.
	 */
	public boolean addStandardHitchData(String stdID, byte[] blobHItchData) {
		Cursor cursor=null;
		String query=null;
		boolean rtnState=false;
		try {
			query=String.format("select * from spectral_readings where _id=? and type=%d",DBCreator.MEASUREMENT_TYPE_STANDARD);
			cursor=mDatabase.rawQuery(query, queryArgs(stdID));
			int breturn = cursor.getCount();
			cursor.close();
			if(breturn != 0) 
			{
				query = String.format("insert into %s values(?,?)","standard_hitch_info");
				SQLiteStatement sqlStatement = mDatabase.compileStatement(query);
				sqlStatement.bindString(1,stdID);
				sqlStatement.bindBlob(2, blobHItchData);
				sqlStatement.executeInsert();
				rtnState=true;
			}
		} catch (SQLException e) {
		}
		return rtnState;
	}
	
	/**
	 * Returns column 1, the blob, of the first hitch row for this standard, or null when there is
	 * none or the query fails.
	 */
	public byte[]getStandardHitchInfo(String stdID) {
		Cursor cursor=null;
		byte[] blobHitchInfo=null;
		try {
			String query=String.format("select * from %s where std_id=?","standard_hitch_info");
			cursor=mDatabase.rawQuery(query, queryArgs(stdID));
			cursor.moveToFirst();
			if(cursor.getCount()>0) {
				blobHitchInfo=cursor.getBlob(1);
			}
			cursor.close();
		} catch (SQLException e) {
		}
		return blobHitchInfo;
	}
	
	/**
	 * Placeholder 1 is hitch_info and placeholder 2 is std_id, so the binds match the SQL even
	 * though they are written in reverse order. True is returned even when no hitch row existed.
	 */
	public boolean updateStandardHitchInfo(String stdID, byte[] hitchInfoBlob) {
		String query=null;
		boolean rtnState=true;
		try {
			query = String.format("update %s set hitch_info=? where std_id=?","standard_hitch_info");
			SQLiteStatement sqlStatement = mDatabase.compileStatement(query);
			sqlStatement.bindString(2, stdID);
			sqlStatement.bindBlob(1, hitchInfoBlob);
			sqlStatement.executeUpdateDelete();
			
			getStandardHitchInfo(stdID);
		}catch (SQLException e){
			rtnState=false;
		}
	return rtnState;
	}
	
	/**
	 * Deletes every hitch row for this standard and returns true unless an SQLException occurs.
	 */
	public boolean deleteStandardHitchInfo(String stdID) {
		String query=null;
		boolean rtnState=true;
		try{
			query = "delete from standard_hitch_info where std_id=?";
			mDatabase.execSQL(query, queryArgs(stdID));
		}catch (SQLException e){
			rtnState=false;
		}
		return rtnState;
	}
	
	/**
	 * Requires mSensorInfo to be non-null, because its blob is taken before the overload runs.
	 */
	public boolean addSampleRecord(MeasurementRecord sampleRec) {
		return addSampleRecord(sampleRec.mSpectralData,sampleRec.mSpectDataDark,sampleRec.mExtraData,sampleRec.mName,
				sampleRec.mRecordID,sampleRec.mDateTime, sampleRec.mstrUserName, sampleRec.mnStdType, 
				sampleRec.mTriScaleData, sampleRec.mSensorInfo.getBlob(), sampleRec.mstrStndzMode, 
				sampleRec.mstrApplication, sampleRec.mstrExtraID, sampleRec.mstrProductID );
	}
	
	/**
	 * Samples need the session sensor to exist. They get a single zero-byte tolerance blob and no
	 * group, which addDataRecord stores as "".
	 */
	public boolean addSampleRecord(double[] spectralData, double[] specDataDark, byte[] extraData, String name, String id, long dateTime, String strUserName,
			int nStdType, double[] dblTriScaleData, byte[] blobSensorInfo, String strStndzMode, String strApplication, String strExtraID, String strProductID) {
		int sensorID=getSensorID(mSensorName, mSensorMode);
		if(sensorID==-1)
			return false;
		byte tolerancesBlob[] = new byte[1];
		tolerancesBlob[0] = 0;
		
		String query="select * from spectral_readings where _id = ?";
		Cursor cursor=mDatabase.rawQuery(query, queryArgs(id));
		int cnt=cursor.getCount();
		cursor.close();
		if (cnt > 0)
			return false;
		
		return addDataRecord(DBCreator.MEASUREMENT_TYPE_SAMPLE, spectralData, specDataDark, extraData, name, id, sensorID, tolerancesBlob, null, 
				dateTime, strUserName, nStdType, dblTriScaleData, blobSensorInfo, strStndzMode, strApplication, strExtraID, strProductID);
	}
	
	
	/**
	 * Changes the name only when the row is a standard. Unlike the add and update paths, "[H]" is
	 * kept in the new name, and true is returned even if no row matched.
	 */
	public boolean renameStandardRecord(String id, String newName) {
		boolean rtnState=true;
		try{
			String query = "update spectral_readings set name=? where _id=? and type=?";
			mDatabase.execSQL(query, new Object[] { newName, id, DBCreator.MEASUREMENT_TYPE_STANDARD });
		} catch (SQLException e) {
			String strMessage = mContext.getString(R.string.dbmanager_error_message3) + ".\r\n" + mContext.getString(R.string.dbmanager_label_Exception) + ": ";
			Toast.makeText(mContext, strMessage + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			rtnState=false;
		}
		return rtnState;
	}

	/**
	 * A null tolerances object is replaced on the caller's own StandardMeasurement before its blob
	 * is written. The Toast shows only when a row changed, but the result is true whenever no
	 * SQLException occurs.
	 */
	public boolean updateStandardMeasurement(StandardMeasurement stdMeasurement)
	{
		boolean rtnState=true;
		try{
			ContentValues cVal = new ContentValues();
			String name = stdMeasurement.mRecordName.replace("[H]", "");
			cVal.put("name", name);
			cVal.put("std_group_name",stdMeasurement.mStrGroupName);
			cVal.put("ExtraID", stdMeasurement.mstrExtraID);
			cVal.put("ProductID", stdMeasurement.mstrProductID);
			if ( stdMeasurement.mTolerances == null ) {
				stdMeasurement.mTolerances = new Tolerances();
			}
			cVal.put("tolerances", stdMeasurement.mTolerances.getBlob());
			
			// Which row to update, based on the ID
			String _id = stdMeasurement.mRecordID;
			String selection = "_id = ?";
			String[] selectionArgs = { _id };
			
			int count = mDatabase.update(
			        "spectral_readings",
			        cVal,
			        selection,
			        selectionArgs);
			if(count>0)
				Toast.makeText(mContext, "Record updated", Toast.LENGTH_LONG).show();
		} catch(SQLException e) {
			rtnState=false;
		}
		
		return rtnState;
	}
	
	/**
	 * Changes the name only when the row is a sample, and returns true even if no row matched.
	 */
	public boolean renameSampleRecord(String id, String newName) {
		String query = null;
		boolean rtnState=true;
		try{
			query = "update spectral_readings set name=? where _id=? and type=?";
			mDatabase.execSQL(query, new Object[] { newName, id, DBCreator.MEASUREMENT_TYPE_SAMPLE });
		} catch(SQLException e) {
			rtnState=false;
		}
		return rtnState;
	}
	
	/**
	 * Writes only name, ExtraID and ProductID, without removing "[H]" from the name. Like the
	 * standard update, it returns true even when no row has this id.
	 */
	public boolean updateSampleRecord(MeasurementData objMeasData)
	{
		boolean rtnState=true;
		try{
			ContentValues cVal = new ContentValues();
			cVal.put("name", objMeasData.mRecordName);
			cVal.put("ExtraID", objMeasData.mstrExtraID);
			cVal.put("ProductID", objMeasData.mstrProductID);
			
			// Which row to update, based on the ID
			String _id = objMeasData.mRecordID;
			String selection = "_id = ?";
			String[] selectionArgs = { _id };
			
			int count = mDatabase.update(
			        "spectral_readings",
			        cVal,
			        selection,
			        selectionArgs);
			if(count>0)
				Toast.makeText(mContext, "Record updated", Toast.LENGTH_LONG).show();
		} catch(SQLException e) {
			rtnState=false;
		}
		
		return rtnState;
	}
	
	
	/**
	 * When a reading becomes a standard, the job that owns it gets std_id set to this record id.
	 * If the reading is missing, jobID stays "" and the job_info update matches rows whose job_id
	 * is "".
	 */
	public boolean updateMeasurementRecordType(String recordID,int newRecordType) {
		String query=null;
		boolean rtnState=true;
		try{
			query=String.format("update spectral_readings set type=%d where _id=?", newRecordType);
			mDatabase.execSQL(query, queryArgs(recordID));
			if(newRecordType==DBCreator.MEASUREMENT_TYPE_STANDARD) {
				query="select job_id from spectral_readings where _id=?";
				Cursor cursor=mDatabase.rawQuery(query, queryArgs(recordID));
				cursor.moveToFirst();
				String jobID="";
				if(cursor.getCount()>0)
					jobID=cursor.getString(0);
				cursor.close();
				query="update job_info set std_id=? where job_id=?";
				mDatabase.execSQL(query, queryArgs(recordID, jobID));	
			}
		} catch (SQLException e){
			rtnState=false;
		}
		return rtnState;
	}
	
	/**
	 * Moves one reading to another workspace id. True is returned unless an SQLException occurs,
	 * whether or not the record exists.
	 */
	public boolean updateMeasurementWorkspaceID(String recordID, String newID) {
		String query=null;
		boolean rtnState=true;
		try{
			query="update spectral_readings set workspace_id=? where _id=?";
			mDatabase.execSQL(query, queryArgs(newID, recordID));
			
		}catch(SQLException e){
			rtnState=false;
		}
		return rtnState;
	}
	
	/**
	 * Affects only sample rows. It returns true unless an SQLException occurs.
	 */
	public boolean updateStandardIDOfSample(String strSampleID,String newID) {
		String query=null;
		boolean rtnState=true;
		try{
			query=String.format("update spectral_readings set std_id=? where _id=? and type=%d",
					DBCreator.MEASUREMENT_TYPE_SAMPLE);
			mDatabase.execSQL(query, queryArgs(newID, strSampleID));

		}catch(SQLException e){
			rtnState=false;
		}
		return rtnState;
	}

	/**
	 * Reads every standard with select *, so it depends on the table's column positions: 8
	 * workspace_id, 9 job_id, 10 date_time, through 18 ProductID. Adding or reordering columns in
	 * DBCreator shifts every index below. Any exception returns null for the whole export.
	 */
	public MeasurementRecord[] searchStandardsToExport() {
		String query=null;
		try {
			query="select * from spectral_readings where type=1";
			
			Cursor cursor=mDatabase.rawQuery(query, null);
			if(cursor==null)
				return null;
			int cnt=cursor.getCount();
			if(cnt==0)
				return null;
			
			MeasurementRecord[] recordsArray=new MeasurementRecord[cnt];
			
			cursor.moveToFirst();
			
			for(int i=0; i<cnt; i++) {
				recordsArray[i]=new MeasurementRecord();
				recordsArray[i].mRecordID=cursor.getString(0);
				recordsArray[i].mRecordType=cursor.getInt(1);
				recordsArray[i].mSensorID=cursor.getInt(2);
				recordsArray[i].mName=cursor.getString(3);
				
				String strdata = cursor.getString(4);
				if (!strdata.isEmpty()) {
					try{
						String[] strSpecDataColumn;
						// The split pattern is a plus sign with a possessive one-or-more
						// quantifier, so each run of "+" is one separator and trailing empty
						// pieces are dropped. For example "1.000000+++2.000000+++@@@0.500000+++"
						// gives spectral {1.0, 2.0} and dark {0.5}.
						String[] brk = strdata.split("@@@" );				
						if (brk.length >= 1) {
							strSpecDataColumn = brk[0].split("\\+++");
							int SpecSize = strSpecDataColumn.length;
							recordsArray[i].mSpectralData = new double[SpecSize];
							for(int idx=0; idx<SpecSize; idx++) {
								recordsArray[i].mSpectralData[idx]=StringVSIds.parseDoubleValueFromString(strSpecDataColumn[idx].trim());
							}
							
							if (brk.length >= 2) {
								strSpecDataColumn = brk[1].split("\\+++");
								SpecSize = strSpecDataColumn.length;
								recordsArray[i].mSpectDataDark = new double[SpecSize];
								for(int idx=0; idx<SpecSize; idx++) {
									recordsArray[i].mSpectDataDark[idx]=StringVSIds.parseDoubleValueFromString(strSpecDataColumn[idx].trim());
								}
							}
						}
					}catch (Exception s){
					}
				}
				String strExtraData = cursor.getString(5); 
				// Any parse failure leaves mExtraData null rather than a partly filled array.
				if (!strExtraData.isEmpty()) {
					try{
						if (!strExtraData.isEmpty()) {
							String[] strExtraDataColumn=strExtraData.split("\\+++");
							recordsArray[i].mExtraData=new byte[strExtraDataColumn.length];
							for(int idx=0; idx<strExtraDataColumn.length; idx++)
								recordsArray[i].mExtraData[idx]=Byte.parseByte(strExtraDataColumn[idx]);
						}
					}catch(Exception s) {
						recordsArray[i].mExtraData = null;
					}
				}
				
				recordsArray[i].mBlobTolerances=cursor.getBlob(6);
				recordsArray[i].mGroupName=cursor.getString(7);
				recordsArray[i].mWorkspaceID=cursor.getString(8);
				recordsArray[i].mJobID=cursor.getString(9);
				recordsArray[i].mDateTime=cursor.getLong(10);
				recordsArray[i].mstrUserName = cursor.getString(11);
				// mStdNumType is true only when the standard type equals STD_TYPE_NUMERIC.
				recordsArray[i].mnStdType = (int) cursor.getLong(12);
				recordsArray[i].mStdNumType = recordsArray[i].mnStdType == MeasurementData.STD_TYPE_NUMERIC ? true : false;
				String strTriScaleData = cursor.getString(13);
				if ( (strTriScaleData != null) && (!strTriScaleData.isEmpty()) ) {
					try {
						String[] strScaleColumn = strTriScaleData.split("\\+++");
						int datacnt = strScaleColumn.length;
						recordsArray[i].mTriScaleData = new double[datacnt];
						for(int idx=0; idx<datacnt; idx++) {
							recordsArray[i].mTriScaleData[idx]=StringVSIds.parseDoubleValueFromString(strScaleColumn[idx]);
						}
					} catch ( Exception E ) {
						recordsArray[i].mTriScaleData = null;
					}
				}
				recordsArray[i].mSensorInfo=new SensorInfo();
				recordsArray[i].mSensorInfo.load(cursor.getBlob(14));
				recordsArray[i].mstrStndzMode = cursor.getString(15);
				recordsArray[i].mstrApplication = cursor.getString(16);
				recordsArray[i].mstrExtraID= cursor.getString(17);
				recordsArray[i].mstrProductID = cursor.getString(18);
				
				byte[] blobHitchInfo = getStandardHitchInfo(recordsArray[i].mRecordID);
				// Hitch blobs of five bytes or fewer are treated as no hitch data, so mHitched
				// stays false.
				if(blobHitchInfo != null && blobHitchInfo.length > 5) {
					recordsArray[i].mHitchDataObj = new HitchData();
					recordsArray[i].mHitchDataObj.load(blobHitchInfo);
					recordsArray[i].mHitched = true;
				}
				
				cursor.moveToNext();
			}
			cursor.close();
			return recordsArray;
		}catch(Exception e) {
			return null;
		}
	}

	/**
	 * Uses an explicit 17-column list without workspace_id and job_id, so the column positions
	 * differ from searchStandardsToExport, with date_time at 8 here. Each filter argument is
	 * either null or a value to match. Only the combinations tested below build a query, and any
	 * other combination falls to an empty query string.
	 */
	private MeasurementRecord[] searchRecords(boolean isAllJobs, int nRecType, String strStdID, String strCategory, String strWRkSpaceName, String strJobName) {
		String query=null;
		String[] args=null;
		Cursor cursor=null;

		if(!isAllJobs) 
		{
			// Sensor-scoped searches stop with null when the session sensor is unknown.
			int sensorID = getSensorID(mSensorName, mSensorMode);
			if ( sensorID == -1 )
				return null;
		
			if (strStdID == null && strCategory == null && strWRkSpaceName==null && strJobName==null)
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where sensor_id=%d and type=%d",
						sensorID,nRecType);
			else if (strStdID != null && strCategory == null&& strWRkSpaceName==null && strJobName==null) {
				// With "=" the subquery yields the first job whose std_id matches, whereas the
				// all-jobs branch uses "in" and matches every such job.
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where sensor_id=%d and type=%d and job_id = (select job_id from job_info where std_id =?)",
						sensorID,nRecType);
				args=queryArgs(strStdID);
			}
			else if (strStdID == null && strCategory != null&& strWRkSpaceName==null && strJobName==null) {
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where sensor_id=%d and type=%d and std_group_name=? ",
						sensorID,nRecType);
				args=queryArgs(strCategory);
			}
			else if (strStdID == null && strCategory == null&& strWRkSpaceName!=null && strJobName==null) {
				// The value is compared with workspace_id, so callers pass a workspace ID here.
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where sensor_id=%d and type=%d and workspace_id=? ",
						sensorID,nRecType);
				args=queryArgs(strWRkSpaceName);
			}
			else if (strStdID == null && strCategory == null&& strWRkSpaceName==null && strJobName!=null) {
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where sensor_id=%d and type=%d and job_id=? ",
						sensorID,nRecType);
				args=queryArgs(strJobName);
			}
			else if (strStdID != null && strCategory != null&& strWRkSpaceName==null && strJobName==null) {
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where sensor_id=%d and type=%d and std_group_name=? and job_id = (select job_id from job_info where std_id =?)",
						sensorID,nRecType);
				args=queryArgs(strCategory,strStdID);
			}
			else if (strStdID != null && strCategory != null&& strWRkSpaceName==null && strJobName!=null) {
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where sensor_id=%d and type=%d and std_group_name=? and job_id = (select job_id from job_info where std_id =?)",
						sensorID,nRecType);
				args=queryArgs(strCategory,strStdID);
			}
			else if (strStdID != null && strCategory != null&& strWRkSpaceName!=null && strJobName!=null) {
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where sensor_id=%d and type=%d and std_group_name=? and job_id = (select job_id from job_info where std_id =?)",
						sensorID,nRecType);
				args=queryArgs(strCategory,strStdID);
			}
			else
				query="";
		}
		else {
			if (strStdID == null && strCategory == null&& strWRkSpaceName==null && strJobName==null)
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where type=%d", 
						nRecType);
			else if (strStdID != null && strCategory == null&& strWRkSpaceName==null && strJobName==null) {
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where type=%d and job_id in (select job_id from job_info where std_id =?)",
						nRecType);
				args=queryArgs(strStdID);
			}
			else if (strStdID == null && strCategory != null&& strWRkSpaceName==null && strJobName==null) {
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where type=%d and std_group_name=?",
						nRecType);
				args=queryArgs(strCategory);
			}
			else if (strStdID == null && strCategory == null&& strWRkSpaceName!=null && strJobName==null) {
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where type=%d and workspace_id=?",
						nRecType);
				args=queryArgs(strWRkSpaceName);
			}
			else if (strStdID == null && strCategory == null&& strWRkSpaceName==null && strJobName!=null) {
				query=String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where type=%d and job_id=?",
						nRecType);
				args=queryArgs(strJobName);
			}
			else
				query="";
		}
		// A failing query is caught and becomes null, the same result as an empty match.
		try {
			cursor=mDatabase.rawQuery(query, args);
		} catch (Exception e) {
			e.getLocalizedMessage();
			cursor=null;
		}
		if(cursor==null)
			return null;
		
		int cnt=cursor.getCount();
		if(cnt==0) {
			cursor.close();
			return null;
		}
		
		MeasurementRecord[] recordsArray=new MeasurementRecord[cnt];
		
		cursor.moveToFirst();
		
		for(int i=0; i<cnt; i++) {
			recordsArray[i]=new MeasurementRecord();
			recordsArray[i].mRecordID=cursor.getString(0);
			recordsArray[i].mRecordType=cursor.getInt(1);
			recordsArray[i].mSensorID=cursor.getInt(2);
			recordsArray[i].mName=cursor.getString(3);
			
			String strSpecData = cursor.getString(4);
			String[] strSpecDataColumn;
			try{
				// When the stored text has no "@@@", brk has one element and mSpectDataDark stays
				// null. A parse exception skips both arrays for this record only.
				String[] brk = strSpecData.split("@@@" );				
				if (brk.length >= 1) {
					strSpecDataColumn = brk[0].split("\\+++");
					int SpecSize = strSpecDataColumn.length;
					recordsArray[i].mSpectralData = new double[SpecSize];
					for(int idx=0; idx<SpecSize; idx++) {
						recordsArray[i].mSpectralData[idx]=StringVSIds.parseDoubleValueFromString(strSpecDataColumn[idx].trim());
					}
					
					if (brk.length >= 2) {
						strSpecDataColumn = brk[1].split("\\+++");
						SpecSize = strSpecDataColumn.length;
						recordsArray[i].mSpectDataDark = new double[SpecSize];
						for(int idx=0; idx<SpecSize; idx++) {
							recordsArray[i].mSpectDataDark[idx]=StringVSIds.parseDoubleValueFromString(strSpecDataColumn[idx].trim());
						}
					}
				}
			}catch (Exception s){
			}
			String strExtraData = cursor.getString(5); 
			try {
				if (!strExtraData.isEmpty()) {
					String[] strExtraDataColumn=strExtraData.split("\\+++");
					recordsArray[i].mExtraData=new byte[strExtraDataColumn.length];
					for(int idx=0; idx<strExtraDataColumn.length; idx++)
						recordsArray[i].mExtraData[idx]=Byte.parseByte(strExtraDataColumn[idx]);
				}
				
				recordsArray[i].mBlobTolerances=cursor.getBlob(6);
				recordsArray[i].mGroupName=cursor.getString(7);
				recordsArray[i].mDateTime = cursor.getLong(8);
				recordsArray[i].mstrUserName = cursor.getString(9);
				recordsArray[i].mnStdType = cursor.getInt(10);
				recordsArray[i].mStdNumType = recordsArray[i].mnStdType == MeasurementData.STD_TYPE_NUMERIC ? true : false;
				String strTriScaleData = cursor.getString(11);
				// For numeric standards, the tri-scale values replace mSpectralData. For example
				// "10.000000+++20.000000+++" yields {10.0, 20.0} in both mTriScaleData and
				// mSpectralData.
				if ( recordsArray[i].mnStdType == MeasurementData.STD_TYPE_NUMERIC ) {
					try {
						if ( !strTriScaleData.isEmpty() ) {
							String[] strScaleColumn = strTriScaleData.split("\\+++");
							int datacnt = strScaleColumn.length;
							recordsArray[i].mTriScaleData = new double[datacnt];
							recordsArray[i].mSpectralData = new double[datacnt];
							for(int idx=0; idx<datacnt; idx++) {
								recordsArray[i].mTriScaleData[idx]=StringVSIds.parseDoubleValueFromString(strScaleColumn[idx].trim());
								recordsArray[i].mSpectralData[idx]=StringVSIds.parseDoubleValueFromString(strScaleColumn[idx].trim());
							}
						}
					} catch ( Exception E ) {

					}
				}
				byte[] strSensorInfoBlob = cursor.getBlob(12);
				recordsArray[i].mSensorInfo=new SensorInfo();
				if ( strSensorInfoBlob != null )
					recordsArray[i].mSensorInfo.load(strSensorInfoBlob);
				// Hitch data is read only for type 1, the standard type.
				if(recordsArray[i].mRecordType==1) {
					byte[] blobHitchInfo = getStandardHitchInfo(recordsArray[i].mRecordID);
					if(blobHitchInfo != null && blobHitchInfo.length > 5) {
						recordsArray[i].mHitchDataObj = new HitchData();
						recordsArray[i].mHitchDataObj.load(blobHitchInfo);
						recordsArray[i].mHitched = true;
					}
				}
				recordsArray[i].mstrStndzMode = cursor.getString(13);
				recordsArray[i].mstrApplication = cursor.getString(14);
				recordsArray[i].mstrExtraID = cursor.getString(15);
				recordsArray[i].mstrProductID = cursor.getString(16);
			} catch (NullPointerException e) {
				e.getLocalizedMessage();
			}
			cursor.moveToNext();
		}
		cursor.close();
		return recordsArray;
	}
	
	/**
	 * Returns null when no job has this id, and "" when an exception occurs before the name is
	 * read.
	 */
	public String getJobName(String JobID) {
		String JobName="";
		try {
		String query="select job_name from job_info where job_id=?";
		Cursor cursor=mDatabase.rawQuery(query, queryArgs(JobID));
		if(cursor==null)
			return null;
		if(cursor.getCount()==0)
			return null;
		cursor.moveToFirst();
		JobName=cursor.getString(0);
		cursor.close();
		} catch(Exception e) {
		}
		return JobName;
	}
	
	private String getJobID(String JobName) {
		String JobID="";
		try {
		String query=String.format("select * from job_info");
		Cursor cursor=mDatabase.rawQuery(query, null);
		cursor.moveToFirst();
		if(cursor.getCount()==0)
			return null;
		JobID=cursor.getString(0);
		} catch(Exception e) {
		}
		return JobID;
	}

	/**
	 * The localized "All" label, matched without regard to case, means no group filter.
	 */
	public MeasurementRecord[] searchStandardsByGroup(boolean isAllJobs, String strCategory) {
		if(strCategory != null){
			if(strCategory.equalsIgnoreCase(mContext.getString(R.string.audit_All)))
				strCategory = null;
		}
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_STANDARD, null, strCategory,null,null );
	}
	
	// Fetch all the sample data for the group to which the particular standard group belongs.
	public MeasurementRecord[] searchSamplesByGroup(boolean isAllJobs, String strCategory) {
		// Each standard's samples are found through the jobs whose std_id is that standard. Those
		// lookups are always scoped to the session sensor, whatever isAllJobs the caller passed.
		MeasurementRecord[] stdRecList = searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_STANDARD, null, strCategory,null,null );
		ArrayList<MeasurementRecord> totalSamples = new ArrayList<MeasurementRecord>();
		if ( stdRecList != null ) {
			for ( int i=0; i<stdRecList.length; i++ ) {
				MeasurementRecord[] samples = searchSamplesAssociatedToStandard(false, stdRecList[i].mRecordID);
				if ( samples != null ) {
					for (int j=0; j<samples.length;j++) {
						totalSamples.add(samples[j]);
					}
				}
			}
		}
		if ( totalSamples.size() > 0 )
			return totalSamples.toArray(new MeasurementRecord[totalSamples.size()] );
		else
			return null;
	}
	
	public MeasurementRecord[] searchStandardsByWorkSpace(boolean isAllJobs,String workSpaceName) {
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_STANDARD, null,null,workSpaceName,null );
	}
	
	public MeasurementRecord[] searchStandards(boolean isAllJobs) {
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_STANDARD, null,null,null,null );
	}
	
	/**
	 * Reads imported_standards by column position, where spectral and dark data sit in separate
	 * columns rather than behind "@@@". Positions 11 and 16 are not read. Any exception returns
	 * null, and the cursor is always closed in finally.
	 */
	public MeasurementRecord[] searchImportedStandards(boolean isAllJobs) {
		MeasurementRecord[] arrRecords = null;
		Cursor cursor=null;
		try {
			String query="select * from imported_standards";
			
			cursor=mDatabase.rawQuery(query, null);
			if ( cursor== null ) {
				return null;
			}
			int cnt=cursor.getCount();
			if(cnt==0) {
				return null;
			}
			
			arrRecords=new MeasurementRecord[cnt];
			
			cursor.moveToFirst();
			
			for(int i=0; i<cnt; i++) {
				arrRecords[i]=new MeasurementRecord();
				arrRecords[i].mRecordID=cursor.getString(0);
				arrRecords[i].mRecordType= 1;
				arrRecords[i].mName=cursor.getString(1);
				// Joins columns 1 and 2 with "+++", so "Tile" and "X" give "Tile+++X".
				// getAllStandardNames and verifyStandardNameExists match names in this form.
				arrRecords[i].mName=arrRecords[i].mName+"+++"+cursor.getString(2);
				String strSpecData = cursor.getString(3);
				try{
					String[] strSpecDataColumn;
					if (!strSpecData.isEmpty()) {
						strSpecDataColumn = strSpecData.split("\\+++");
						int SpecSize = strSpecDataColumn.length;
						arrRecords[i].mSpectralData = new double[SpecSize];
						for(int idx=0; idx<SpecSize; idx++) {
							arrRecords[i].mSpectralData[idx]=StringVSIds.parseDoubleValueFromString(strSpecDataColumn[idx].trim());
						}
					}
				}catch (Exception s){
				}
				String strSpecDataDark = cursor.getString(4);
				try{
					String[] strSpecDataDarkColumn;
					if ( strSpecDataDark != null && !strSpecDataDark.isEmpty() ) {
						strSpecDataDarkColumn = strSpecDataDark.split("\\+++");
						int SpecSize = strSpecDataDarkColumn.length;
						arrRecords[i].mSpectDataDark = new double[SpecSize];
						for(int idx=0; idx<SpecSize; idx++) {
							arrRecords[i].mSpectDataDark[idx]=StringVSIds.parseDoubleValueFromString(strSpecDataDarkColumn[idx].trim());
						}
					}
				}catch (Exception s){
				}
				String strExtraData = cursor.getString(5);
				if (strExtraData != null && !strExtraData.isEmpty()) {
					try{
						String[] strExtraDataColumn=strExtraData.split("\\+++");
						arrRecords[i].mExtraData=new byte[strExtraDataColumn.length];
						for(int idx=0; idx<strExtraDataColumn.length; idx++)
							arrRecords[i].mExtraData[idx]=Byte.parseByte(strExtraDataColumn[idx]);
					}catch(NullPointerException e){
						e.getLocalizedMessage();
					}
				}
				arrRecords[i].mBlobTolerances=cursor.getBlob(6);
				
				byte[] blobHitchInfo=cursor.getBlob(7);
				// Every record gets a HitchData object, empty when the blob is five bytes or
				// fewer, but mHitched is left unset.
				HitchData hitchDataObj = new HitchData();
				if(blobHitchInfo != null && blobHitchInfo.length > 5) {
					hitchDataObj.load(blobHitchInfo);
				} 	
				arrRecords[i].mHitchDataObj = hitchDataObj;
				byte[] sensorInfoBlob = cursor.getBlob(8);
				SensorInfo mSensorInfo = new SensorInfo();
				if(sensorInfoBlob!=null) {
					mSensorInfo.load(sensorInfoBlob);
					// The sensor id is resolved from the name and mode inside the blob. It is -1
					// when that sensor is not in sensor_info, and 0 when there is no blob.
					int sensorID=getSensorID(mSensorInfo.mSensorName, mSensorInfo.mSensorMode);
					arrRecords[i].mSensorID=sensorID;
				} else 
					arrRecords[i].mSensorID=0;
				
				arrRecords[i].mGroupName = cursor.getString(9);
				arrRecords[i].mJobID = cursor.getString(10);
				arrRecords[i].mDateTime = cursor.getLong(12);
				arrRecords[i].mstrUserName = cursor.getString(13);
				arrRecords[i].mnStdType = cursor.getInt(14);
				String strTriScaleData = cursor.getString(15);
				if ( (strTriScaleData != null) && (!strTriScaleData.isEmpty()) ) {
					try {
						String[] strScaleColumn = strTriScaleData.split("\\+++");
						int datacnt = strScaleColumn.length;
						arrRecords[i].mTriScaleData = new double[datacnt];
						for(int idx=0; idx<datacnt; idx++) {
							arrRecords[i].mTriScaleData[idx]=StringVSIds.parseDoubleValueFromString(strScaleColumn[idx].trim());
						}
					} catch ( Exception E ) {
						
					}
				}
				arrRecords[i].mSensorInfo = mSensorInfo;
				arrRecords[i].mstrStndzMode = cursor.getString(17);
				arrRecords[i].mstrApplication = cursor.getString(18);
				arrRecords[i].mstrExtraID = cursor.getString(19);
				arrRecords[i].mstrProductID = cursor.getString(20);
				cursor.moveToNext();
			}
		} catch(Exception e) {
			arrRecords = null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return arrRecords;
	}
	
	public MeasurementRecord[] searchSamples(boolean isAllJobs) {
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_SAMPLE, null,null,null,null );
	}
	
	public MeasurementRecord[] searchSamples(boolean isAllJobs, String strWkSpaceName) {
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_SAMPLE, null,null,strWkSpaceName,null );
	}
	
	/**
	 * Same query as searchSamples(isAllJobs, strWkSpaceName): samples filtered by workspace_id.
	 */
	public MeasurementRecord[] searchSamplessByWorkSpace(boolean isAllJobs, String workSpaceName) {
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_SAMPLE, null,null,workSpaceName,null );
	}
	
	/**
	 * Finds samples whose job has std_id equal to stdID, not samples that carry the id themselves.
	 */
	public MeasurementRecord[] searchSamplesAssociatedToStandard(boolean isAllJobs, String stdID) {
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_SAMPLE, stdID,null,null,null );
	}
	
	public MeasurementRecord[] searchSamplesAssociatedToStandard(boolean isAllJobs, String stdID, String strCategory) {
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_SAMPLE, stdID,strCategory,null,null );
	}
	
	/**
	 * strJobID is compared with job_id, so callers pass a job ID here.
	 */
	public MeasurementRecord[] searchSamplesByJob(String strJobID, boolean isAllJobs) {
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_SAMPLE, null,null,null,strJobID );
	}
	
	public MeasurementRecord[] searchStandardsByJob(String strJobID, boolean isAllJobs) {
		return searchRecords( isAllJobs, DBCreator.MEASUREMENT_TYPE_STANDARD, null,null,null,strJobID );
	}
	
	/**
	 * endTransaction runs after the catch whatever happened. Without setTransactionSuccessful,
	 * which follows only a successful delete, the change is rolled back.
	 */
	private boolean deleteRecords(int nRecType) {
		boolean state=false;
		try{	
			String query=String.format("delete from spectral_readings where type=%d",nRecType);
			mDatabase.beginTransaction();
			mDatabase.execSQL(query);
			mDatabase.setTransactionSuccessful();	
			state=true;
		} catch (SQLException e) {
			String strException = e.getLocalizedMessage();
			Toast.makeText(mContext, strException, Toast.LENGTH_SHORT).show();
		}
		mDatabase.endTransaction();
		return state;
	}
	
	/**
	 * An unknown sensor returns false inside the transaction. The finally block still ends it,
	 * which rolls back because it was never marked successful.
	 */
	private boolean deleteRecords(String sensorName,String sensorMode, int nRecType) {
		try {
		boolean state=false;
		try{
			mDatabase.beginTransaction();
			int sensorID=getSensorID(sensorName, sensorMode);
			if(sensorID==-1)
				return false;
			String query = String.format("delete from spectral_readings where type=%d and sensor_id=%d",nRecType,sensorID);
			mDatabase.execSQL(query);
			mDatabase.setTransactionSuccessful();
		}
		catch (SQLException e){
			String strException = e.getLocalizedMessage();
			Toast.makeText(mContext, strException, Toast.LENGTH_SHORT).show();
			return state;
		}
		}
		finally {
			mDatabase.endTransaction();
		}
		return true;
	}
	
	/**
	 * All steps share one transaction. Throwing SQLException when the standard is missing, or
	 * still present after the delete, rolls everything back and returns false. The std_id cleared
	 * belongs to the session job from mJobID, not to the job the standard was stored under.
	 */
	public boolean deleteStandardRecord(String id) {
		String query=null;
		Cursor cursor=null;
		try {
			mDatabase.beginTransaction();
			
			query=String.format("Select * from spectral_readings where _id=? and type=%d",
					DBCreator.MEASUREMENT_TYPE_STANDARD);
			cursor=mDatabase.rawQuery(query, queryArgs(id));
			int breturn = cursor.getCount();
			cursor.close();
			if ( breturn == 0 )
				throw new SQLException();
			
			query=String.format("delete from spectral_readings where _id=? and type=%d",
					DBCreator.MEASUREMENT_TYPE_STANDARD);
			mDatabase.execSQL(query, queryArgs(id));
			
			query=String.format("Select * from spectral_readings where _id=? and type=%d",
					DBCreator.MEASUREMENT_TYPE_STANDARD);
			cursor=mDatabase.rawQuery(query, queryArgs(id));
			int count=cursor.getCount();
			cursor.close();
			if(count!=0)
				throw new SQLException();
			
			query="update job_info set std_id='' where job_id=?";
			mDatabase.execSQL(query, queryArgs(mJobID));
			
			// The standard's hitch rows are removed in the same transaction, so a rollback keeps
			// them together with the standard.
			query = "delete from standard_hitch_info where std_id=?";
			mDatabase.execSQL(query, queryArgs(id));
			
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			mDatabase.endTransaction();
		}
		return true;
	}
	
	/**
	 * Follows the same steps as deleteStandardRecord but on imported_standards: it checks,
	 * deletes, checks again, clears the session job's std_id and removes hitch rows, all in one
	 * transaction.
	 */
	public boolean deleteStandardRecordFromImportedStandards(String id) {
		String query=null;
		Cursor cursor=null;
		try {
			mDatabase.beginTransaction();
			
			query="select * from imported_standards where _id=?";
			cursor=mDatabase.rawQuery(query, queryArgs(id));
			int breturn = cursor.getCount();
			cursor.close();
			if ( breturn == 0 )
				throw new SQLException();
			
			query="delete from imported_standards where _id=?";
			mDatabase.execSQL(query, queryArgs(id));
			
			query="Select * from imported_standards where _id=?";
			cursor=mDatabase.rawQuery(query, queryArgs(id));
			int count=cursor.getCount();
			cursor.close();
			if(count!=0)
				throw new SQLException();
			
			query="update job_info set std_id='' where job_id=?";
			mDatabase.execSQL(query, queryArgs(mJobID));
			
			query="delete from standard_hitch_info where std_id=?";
			mDatabase.execSQL(query, queryArgs(id));
			
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			mDatabase.endTransaction();
		}
		return true;
	}
	
	/**
	 * Deletes only if the row is a sample. True is returned even if no row matched.
	 */
	public boolean deleteSampleRecord(String id) {
		String query=null;
		try{
			query=String.format("delete from spectral_readings where _id=? and type=%d",
					DBCreator.MEASUREMENT_TYPE_SAMPLE);
			mDatabase.beginTransaction();
			mDatabase.execSQL(query, queryArgs(id));
			mDatabase.setTransactionSuccessful();
		}catch (SQLException s){
			return false;
		} finally {
			mDatabase.endTransaction();
		}
		return true;
	}
	
	public boolean deleteAllSamples() {
		return deleteRecords(DBCreator.MEASUREMENT_TYPE_SAMPLE);
	}
	
	public boolean deleteAllSamples(String sensorName, String sensorMode ) {
		return deleteRecords(sensorName, sensorMode, DBCreator.MEASUREMENT_TYPE_SAMPLE);
	}
	
	public boolean deleteAllStandards(String sensorName, String sensorMode) {
		return deleteRecords(sensorName,sensorMode, DBCreator.MEASUREMENT_TYPE_STANDARD);
	}
	
	public boolean deleteAllStandards() {
		return deleteRecords(DBCreator.MEASUREMENT_TYPE_STANDARD);
	}
	
	/**
	 * Writes "id,name,mode", for example "3,NameA,Mode1". A comma inside the name or mode would
	 * add fields when the string is parsed.
	 */
	private String convertSensorInfoRecordToString(SensorInfoRec senRec) {
		return String.format("%d,%s,%s", senRec.sensorID, senRec.sensorName, senRec.sensorMode);
	}
	
	/**
	 * Reverses convertSensorInfoRecordToString into the shared tempSIR. Input with fewer than
	 * three fields, or a non-numeric id such as "x,y", returns null.
	 */
	private SensorInfoRec parseSensorInfoFromString(String string){
		String[] strRec=null;
		try {
			strRec=string.split(",");
			tempSIR.sensorID=Integer.parseInt(strRec[0]);
			tempSIR.sensorName=strRec[1];
			tempSIR.sensorMode=strRec[2];
		}
		catch (Exception e) {
			return null;
		}
		return tempSIR;
	}
	
	/**
	 * Writes the three array lengths first, then spectral and dark values with two decimals (1.234
	 * becomes "1.23"), extra bytes, name, type, sensor id, record id, standard id, group and
	 * tolerance bytes. The spectral, dark and tolerance arrays must not be null.
	 */
	private String ConvertMeasurementRecordToString(MeasurementRecord recObj) {
		int spectralSize=recObj.mSpectralData.length;
		int spectralSize1 = recObj.mSpectDataDark.length;
		int extraSize;
		if(recObj.mExtraData!=null)
			extraSize=recObj.mExtraData.length;
		else
			extraSize=0;
		String recStr=String.format("%d,%d,%d", spectralSize, spectralSize1,extraSize);
		
		for(int i=0; i<spectralSize; i++)
			recStr+=String.format(",%.2f", recObj.mSpectralData[i]);
		for(int i=0; i<spectralSize1; i++)
			recStr+=String.format(",%.2f", recObj.mSpectDataDark[i]);
		for(int i=0; i<extraSize; i++)
			recStr+=String.format(",%s", Byte.toString(recObj.mExtraData[i]));
		recStr+=String.format(",%s", recObj.mName);
		recStr+=String.format(",%d", recObj.mRecordType);
		recStr+=String.format(",%d", recObj.mSensorID);
		recStr+=String.format(",%s", recObj.mRecordID);
		recStr+=String.format(",%s", recObj.mStdID);
		recStr+=String.format(",%s", recObj.mGroupName);
		
		int toleranceSize=recObj.mBlobTolerances.length;
		for(int i=0; i<toleranceSize; i++)
			recStr+=String.format(",%s", Byte.toString(recObj.mBlobTolerances[i]));
		 
		return recStr;
	}
	
	/**
	 * Reads the comma layout written by ConvertMeasurementRecordToString by moving index forward
	 * through the fields. Any parse error returns null.
	 */
	private MeasurementRecord parsrMeasurementRecordFromString(String string) {
		String[] values;
		MeasurementRecord recordObj;
		int spectralDataSize, darkDataSize, extraDataSize;
		int i, j;
		
		try{
			values=string.split(",");
			recordObj=new MeasurementRecord();
			spectralDataSize=Integer.parseInt(values[0]);
			darkDataSize=Integer.parseInt(values[1]);
			extraDataSize=Integer.parseInt(values[2]);
			int index=3;
			i=0;
			recordObj.mSpectralData=new double[spectralDataSize];
			while(i<spectralDataSize){
				recordObj.mSpectralData[i]=StringVSIds.parseDoubleValueFromString(values[index]);
				i++;
				index++;
			}
			i=0;
			recordObj.mSpectralData=new double[spectralDataSize];
			while(i<darkDataSize){
				recordObj.mSpectralData[i]=StringVSIds.parseDoubleValueFromString(values[index]);
				i++;
				index++;
			}
			if(extraDataSize>0){
				recordObj.mExtraData=new byte[extraDataSize];
				i=0;
				while(i<spectralDataSize){
					recordObj.mExtraData[i]=Byte.valueOf(values[index]);
					i++;
					index++;
				}
			}
			else
				recordObj.mExtraData=null;
			recordObj.mName=values[index++];
			recordObj.mRecordType=Integer.parseInt(values[index++]);
			recordObj.mSensorID=Integer.parseInt(values[index++]);
			recordObj.mRecordID=values[index++];
			recordObj.mStdID=values[index++];
			recordObj.mGroupName=values[index++];
			j=0;
			recordObj.mBlobTolerances=new byte[values.length-index+1];
			while(index<values.length){
				recordObj.mBlobTolerances[j++]=Byte.valueOf(values[index++]);
			}
		}catch(Exception e){
			recordObj=null;
		}
		return recordObj;
	}

	/**
	 * Returns an empty array when the table is empty, and null only on an SQLException.
	 */
	private SensorInfoRec[] getAllSensorRecords(){
		SensorInfoRec[] sensorRec=null;
		try{
			Cursor cursor=mDatabase.rawQuery("select * from sensor_info",null);
			int cnt=cursor.getCount();
			sensorRec=new SensorInfoRec[cnt];
			if(cnt>0){
				cursor.moveToFirst();
				for(int i=0; i<cnt; i++){
					sensorRec[i]=new SensorInfoRec();
					sensorRec[i].sensorID=cursor.getInt(0);
					sensorRec[i].sensorName=cursor.getString(1);
					sensorRec[i].sensorMode=cursor.getString(2);
					cursor.moveToNext();
				}
				
			}
			cursor.close();
		}catch(SQLException s){
			return null;
		}
		return sensorRec;
	}
	
	/**
	 * Copies the file named "EZMQCDB" in the app's default database directory in 1 KB chunks. This
	 * may differ from the path DBCreator opened. Try-with-resources closes both streams, and any
	 * exception, such as a missing file, shows a Toast and returns false.
	 */
	public boolean backupDatabase(String destFilePath) {
		try{
		File db = mContext.getDatabasePath("EZMQCDB");
		if(db!=null){
			try(InputStream in=new FileInputStream(db);
				OutputStream out=new FileOutputStream(destFilePath)){
			byte[] buf=new byte[1024];
			int len;
			while((len=in.read(buf))>0){
				out.write(buf, 0, len);
			}
			}
			return true;
		}
		}catch (Exception e) {
			Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show(); 
		}
		return false;
	}
	
	/**
	 * Truncates the file named "EZMQCDB" in the default database directory and copies the source
	 * over it. The database already open in mDatabase is not reopened here.
	 */
	public boolean importDatabase(String sourcePath) {
		try{
		File db = mContext.getDatabasePath("EZMQCDB");
		if(db!=null){
			try(InputStream in=new FileInputStream(sourcePath);
				OutputStream out=new FileOutputStream(db, false)){
			byte[] buff=new byte[1024];
			int len;
			while((len=in.read(buff))>0) {
				out.write(buff, 0, len);
			}
			}
			return true; 
		}
		} catch (Exception e) {
			Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return false;
	}
	
	/**
	 * The dialog gets this manager, the session sensor and the current workspace's name. With no
	 * current workspace, the lookup binds "null" and normally yields a null name.
	 */
	public void recallMeasurements(IDBManagerEvents dbManagerEvents) {
		RecallDialog mRecallDlg=new RecallDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar,this);
		mRecallDlg.setSensorInfo(mSensorName, mSensorMode);
		mRecallDlg.setWorkpsaceName(getWorkspaceName(getCurrentWorkspace()));
		mRecallDlg.setRecallNotifier(dbManagerEvents);	
		mRecallDlg.show();
	}
	
	/**
	 * Preselects the current workspace only when one has been set.
	 */
	public void LoadWorkspace(IDBManagerEvents dbManagerEvents){
		WorkspaceDialog loadWorkspaceDlg=new WorkspaceDialog(mContext,this);
		loadWorkspaceDlg.setMode(WorkspaceDialog.Mode.MODE_LOAD);
		if(mWorkSpaceID!=null)
			loadWorkspaceDlg.setInitialWorkspace(mWorkSpaceID);
		loadWorkspaceDlg.setDBManagerEvent(dbManagerEvents);
		loadWorkspaceDlg.show();
	}
	
	public void SaveWorkspace(IDBManagerEvents dbManagerEvents){
		WorkspaceDialog saveWorkSpaceDlg=new WorkspaceDialog(mContext,this);
		saveWorkSpaceDlg.setMode(WorkspaceDialog.Mode.MODE_SAVE);
		saveWorkSpaceDlg.setDBManagerEvent(dbManagerEvents);
		saveWorkSpaceDlg.show();
	}
	
	/**
	 * Categories come from the session sensor's readings only, and the array is null when there
	 * are none.
	 */
	public void showCategoryGroupDlg( IChangeStandardCategory changeStnCat ) {
		CategoryGroupDlg categoryDlg = new CategoryGroupDlg( mContext ,changeStnCat);
		String[] strCategories = null;
		strCategories =  getAllStandardGroupNames( false );
		categoryDlg.setCategoryGroups( strCategories );
		categoryDlg.show();
	}
	
	
	//ProductSetup Information Code//
	
	public boolean addProductSetupRecord(String strPSID, String strPSName, byte[] psInfo, String strSensorName, String strSensorMode) {
		int iSensorID;
		boolean bRetVal=false;

		try {
			iSensorID = getSensorID(strSensorName, strSensorMode);
			if(iSensorID==-1)
				return false;
			
			String query=null;
			if (isExistingProductSetup(strPSID)) {
				bRetVal = updateProductSetupRecord(strPSID, psInfo, strPSName );
			} else {
				if(psInfo!=null){
					query=String.format("insert into productsetup_info values(?,?,?,?)");
					// Values follow the table order: id, name, info blob, numeric sensor id.
					SQLiteStatement sqlLiteStatement=mDatabase.compileStatement(query);
					sqlLiteStatement.bindString(1, strPSID);
					sqlLiteStatement.bindString(2, strPSName);
					sqlLiteStatement.bindBlob(3, psInfo);
					sqlLiteStatement.bindLong(4, iSensorID);
					long stsLongRtnVal = sqlLiteStatement.executeInsert();
					if (stsLongRtnVal != -1 )
						bRetVal = true;
					else
						bRetVal = false;
				}
			}
		} catch(SQLException e) {
			e.getLocalizedMessage();
		}
		
		return bRetVal;
	}
	
	private String getProductSetupID(String strSensorName, String strName) {
		String query=null; 
		String strID=null;
		Cursor cursor=null;
		query="select ps_id from productsetup_info where sensor_name=? and ps_name=?";
		
		cursor=mDatabase.rawQuery(query, queryArgs(strSensorName, strName));
		
		try {
			int cnt=cursor.getCount();
			if(cnt>0){
				cursor.moveToFirst();
				strID=cursor.getString(0); 
			}
		}
		catch(SQLException e) {
		}
		
		cursor.close();
		return strID;
		
	}
	
	/**
	 * Matches setups of every mode of the named sensor, because the subquery filters on
	 * sensor_name only.
	 */
	public String[] getProductSetupNames(String sensorModel) {
		String query=null;
		Cursor cursor=null;
		String[] strArrayList=null;
		query="select ps_name from productsetup_info where sensor_id in (select sensor_id from sensor_info where sensor_name=?)";
		cursor=mDatabase.rawQuery(query, queryArgs(sensorModel));
		try{
			int cnt=cursor.getCount();
			// Returns null, not an empty array, when no product setup matches the model.
			if(cnt==0) {
				cursor.close();
				return null;
			}
			strArrayList=new String[cnt];
			cursor.moveToFirst();
			for(int i=0; i<cnt; i++) {
				strArrayList[i]=cursor.getString(0);
				cursor.moveToNext();
			}
		}catch(Exception e) {
			e.getLocalizedMessage();
		}
		cursor.close();
		return strArrayList;
	}
	
	/**
	 * Returns the info blob of the first row with this id, or null when there is none.
	 */
	public byte[] getProductSetup(String strPSID) {
		String query=null;
		byte[] psInfo=null;
		Cursor cursor=null;
		query="select ps_info from productsetup_info where ps_id =?";
		cursor=mDatabase.rawQuery(query, queryArgs(strPSID));

		try {
			cursor.moveToFirst();

			int cnt=cursor.getCount();
			if(cnt==0) {
				cursor.close();
				return null;
			}
			psInfo=cursor.getBlob(0);

		} catch(Exception e) {
			e.getLocalizedMessage();
		}

		cursor.close();
		return psInfo;
	}
	
	/**
	 * Returns true when a row changed and also when none matched. False comes only from an
	 * SQLException.
	 */
	public boolean updateProductSetupRecord(String strPSID, byte[] psInfo, String strName) {
		String query=null;
		boolean rtnState=false;
		try {
			query=String.format("update productsetup_info set ps_info=?,ps_name=? where ps_id=?");
			SQLiteStatement sqlStatement=mDatabase.compileStatement(query);
			sqlStatement.bindBlob(1, psInfo);
			sqlStatement.bindString(2, strName);
			sqlStatement.bindString(3, strPSID );
			if ( sqlStatement.executeUpdateDelete() > 0 )
				return true;
			rtnState=true;
		}catch(SQLException e){
			rtnState=false;
		}
		return rtnState;
	}
	
	/**
	 * True only when a row exists and its stored id equals strPSID exactly. Any exception leaves
	 * the result false.
	 */
	private boolean isExistingProductSetup(String strPSID) {
		String query=null;
		boolean bRetVal = false;
		Cursor cursor=null;
		query="select ps_id from productsetup_info where ps_id=?";
		cursor=mDatabase.rawQuery(query, queryArgs(strPSID));
		try {
			try {
				int cnt=cursor.getCount();
				if(cnt>0){
					cursor.moveToFirst();
					String strID=cursor.getString(0);
					if ( strPSID.equals(strID) )
						bRetVal = true;
					else
						bRetVal = false;
				}
			}catch(SQLException e){
			}
			cursor.close();
		} catch(Exception e) {
		}
		return bRetVal;
	}
	
	// To get the Device specific Product Setup information 
	public ProductSetupInfo[] getProductSetupInfo(String strSensorModel, String strSensorMode) {
		String query=null;
		int SensorID;
		ProductSetupInfo[] psInfo=null;
		Cursor cursor=null;
		
		try {
			SensorID = getSensorID(strSensorModel, strSensorMode);
			if(SensorID>0) {
				query=String.format("select ps_id,ps_name from productsetup_info where sensor_id = '%d'", SensorID);
			
			cursor=mDatabase.rawQuery(query, null);
			int cnt=cursor.getCount();
			if(cnt==0) {
				cursor.close();
				return null;
			}
			psInfo=new ProductSetupInfo[cnt];
			cursor.moveToFirst();
			for (int i=0; i<cnt; i++) {
				psInfo[i]=new ProductSetupInfo();
				psInfo[i].mID=cursor.getString(0);
				psInfo[i].mName=cursor.getString(1);
				cursor.moveToNext();
			}				
			cursor.close();
			}
		}catch(SQLException e) {
			return null;
		}
		return psInfo;
	}
	
	/**
	 * Names are compared with equals, so a match must be exact and case-sensitive. The first
	 * workspace with that name is updated; otherwise a new row gets a random UUID as its id. Null
	 * or empty names and null settings do nothing, and the insert and update results are not
	 * returned.
	 */
	public void updateWorkspace( String strWKSPName, byte[] byteArrWKSPSettings ) {
			// check if the workspace with the same name exists
			if ( strWKSPName == null )
				return;
			
			if ( strWKSPName.isEmpty() )
				return;
			if (byteArrWKSPSettings==null)
				return;		
			WorkspaceInfo[] wkspace = enumerateWorkspaces(); 
			if ( wkspace != null ) {
				for (int i=0; i<wkspace.length; i++ ) {
					if ( strWKSPName.equals(wkspace[i].mWorkSpaceName) ) {
						// workspace already exists
						updateWorkspaceRecord(wkspace[i].mWorkspaceID, strWKSPName, byteArrWKSPSettings);
						return;
					}
				}
			}
			// workspace does not exist. It must be created new
			// create the workspace GUID
			UUID guid = UUID.randomUUID();
			String workSpaceID = guid.toString();
			addWorkspaceRecord(workSpaceID, strWKSPName, byteArrWKSPSettings);

		return;
	}
	
	
	/**
	 * True when the data_recovery table has any row. False when it is empty or the query fails.
	 */
	public boolean isRecoverDataToBeSaved() {
		boolean bRet=false;
		try {
			String query="select * from data_recovery";
			Cursor cursor=mDatabase.rawQuery(query, null);
			int cnt=cursor.getCount();
			if (cnt>0)
				bRet = true;
			else
				bRet = false;
			cursor.close();
		} catch(Exception e) {
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * Each row's column 0 blob is loaded into a new MeasurementData. Null is returned when the
	 * table is empty or the query fails.
	 */
	public MeasurementData[] getRecoveryData() { 
		Cursor cursor;
		String query=String.format("select * from data_recovery");
		try{
			cursor=mDatabase.rawQuery(query, null);
		}
		catch(Exception e){
			e.getLocalizedMessage();
			return null;
		}
		if(cursor==null)
			return null;
		int cnt=cursor.getCount();
		if(cnt==0)
			return null;
		
		MeasurementData[] recoveryDataArray =new MeasurementData[cnt];
		cursor.moveToFirst();
		for(int i=0; i<cnt; i++) {
			recoveryDataArray[i]=new MeasurementData(); 
			recoveryDataArray[i].loadMeasurementData(cursor.getBlob(0));
			cursor.moveToNext();
		}
		cursor.close();
		return recoveryDataArray;
	}
	
	/**
	 * Values follow the table order: measurement blob, then record id. Only an SQLException gives
	 * false, along with a Toast.
	 */
	public boolean addRecoveryData(MeasurementData mMeasurementData) {
		String query=null;
		boolean rtnState=true;
		try{
			query = String.format("insert into data_recovery values(?,?)");
			SQLiteStatement sqlLiteStatement = mDatabase.compileStatement(query);
			sqlLiteStatement.bindBlob(1, mMeasurementData.getMeasurementDataBlob()); 
			sqlLiteStatement.bindString(2, mMeasurementData.mRecordID);
			sqlLiteStatement.executeInsert();
		}
		catch (SQLException e){
			String ErrorMsg = mContext.getString(R.string.dbmanager_error_message4)+ ".\r\n"+ mContext.getString(R.string.dbmanager_label_Exception)+": "+e.getLocalizedMessage();
			Toast.makeText(mContext, ErrorMsg, Toast.LENGTH_LONG).show();
			rtnState=false;
		}
		return rtnState;
	}
	
	/**
	 * The row is matched on recovery_rec_id. False is returned when no row has the id, as well as
	 * on an SQLException.
	 */
	public boolean updateRecoveryData(MeasurementData mMeasurementData) {
		boolean rtnState=true;
		try{
			String query = String.format("update data_recovery set recovery_measurement_blob = ? where recovery_rec_id = ?");
			SQLiteStatement sqlLiteStatement = mDatabase.compileStatement(query);
			sqlLiteStatement.bindBlob(1, mMeasurementData.getMeasurementDataBlob()); 
			sqlLiteStatement.bindString(2, mMeasurementData.mRecordID);
			if(sqlLiteStatement.executeUpdateDelete()==0)
				rtnState = false;
		}
		catch (SQLException e){
			String strEx = e.getLocalizedMessage();
			Toast.makeText(mContext, "Failed to update the data record.\r\nException :"+strEx, Toast.LENGTH_LONG).show();
			rtnState=false;
		}
		return rtnState;
	}
	
	/**
	 * Clears the whole table in one transaction. A failure is swallowed and endTransaction rolls
	 * it back.
	 */
	public void clearRecoveryData( ) {
		try {
			mDatabase.beginTransaction();
			String query = String.format("delete from data_recovery");
			mDatabase.execSQL(query);
			mDatabase.setTransactionSuccessful();
		}catch (Exception e){
		}
		mDatabase.endTransaction();
	}
	
	
	/**
	 * Returns null, not an empty list, when there are no workspaces, and null on an SQLException.
	 */
	public ArrayList<String> getAllWorkspaceNames(){
		ArrayList<String> workspacenames = new ArrayList<String>();
		try {
			String query = String.format("select workspace_name from workspace_info");
			Cursor cursor = mDatabase.rawQuery(query, null);
			int cnt = cursor.getCount();
			if(cnt==0)
				return null;
			
			cursor.moveToFirst();
			for(int i=0; i<cnt; i++) 
			{
				workspacenames.add(cursor.getString(0));
				cursor.moveToNext();
			} 
			cursor.close();
		}catch (SQLException e) {
			workspacenames = null;
		}
		return workspacenames; 
	}
	
	/**
	 * Returns null, not an empty list, when there are no jobs, and null on an SQLException.
	 */
	public ArrayList<String> getJobNames(){
		ArrayList<String> jobNames = new ArrayList<String>();
		try {
			String query = String.format("select job_name from job_info");
			Cursor cursor = mDatabase.rawQuery(query, null);
			int cnt = cursor.getCount();
			if(cnt==0)
				return null;
			
			cursor.moveToFirst();
			for(int i=0; i<cnt; i++) 
			{
				jobNames.add(cursor.getString(0));
				cursor.moveToNext();
			} 
			cursor.close();
		}catch (SQLException e) {
			jobNames = null;
		}
		return jobNames; 
	}
	
	/**
	 * Returns the first job with this name, null when there is none, and "" if an exception occurs
	 * before the id is read.
	 */
	public String getJobIDFromJobName(String strJobName) {
		String JobID="";
		try {
		String query="select job_id from job_info where job_name=?";
		Cursor cursor=mDatabase.rawQuery(query, queryArgs(strJobName));
		if(cursor==null)
			return null;
		if(cursor.getCount()==0)
			return null;
		cursor.moveToFirst(); 
		JobID=cursor.getString(0);
		cursor.close();
		} catch(Exception e) {
		}
		return JobID;
	}
	
	/**
	 * Returns the first workspace with this name, null when there is none, and "" if an exception
	 * occurs before the id is read.
	 */
	public String getWorkSpaceID(String strWorkSpaceName) {
		String strtWorkspaceID="";
		try {
		String query="select workspace_id from workspace_info where workspace_name=?";
		Cursor cursor=mDatabase.rawQuery(query, queryArgs(strWorkSpaceName));
		if(cursor==null)
			return null;
		if(cursor.getCount()==0)
			return null;
		cursor.moveToFirst();
		strtWorkspaceID=cursor.getString(0);
		cursor.close();
		} catch(Exception e) {
		}
		return strtWorkspaceID;
	}
	
	
	/**
	 * Case 0, or both selections equal to the localized "All" label, lists every sample. Case 1
	 * filters by workspace unless it is "All". Case 2 filters by job, unless the job is "All"
	 * (every sample) or the localized "None" label (workspace filter instead). For example case 2
	 * with job "None" and workspace "W1" binds workspace_id = "W1". Type 0 is the sample type.
	 */
	public MeasurementRecord[] getSampleNames( String strSelectedJobName, String strSelectedWorkspaceName, int ncaseStatement) {
		Cursor cursor;
		try {	
			String query = "";
			String[] args = null;
			
			// When ncaseStatement is 0, the || short-circuits, so null names are not compared. In
			// other cases a null name throws, and the outer catch returns null.
			if ((ncaseStatement == 0) || (strSelectedJobName.equals(mContext.getString(R.string.audit_All)) && strSelectedWorkspaceName.equals(mContext.getString(R.string.audit_All)))) {
				// Get all the Samples irrespective of the Job ,Workspace & Sensor 
				query = String.format("select name, date_time, _id from spectral_readings where type= 0");
			} else if ( (ncaseStatement == 1) && (!strSelectedWorkspaceName.equals(mContext.getString(R.string.audit_All))) ) {
				// Get all the samples only for a particular workspace
				query = "select name, date_time, _id from spectral_readings where type= 0 and workspace_id = ?";
				args = queryArgs(strSelectedWorkspaceName);
			} else if ((ncaseStatement == 1) && (strSelectedWorkspaceName.equals(mContext.getString(R.string.audit_All)))) {
				// Fetch all the samples irrespective of the Workspace & Sensor
				query = String.format("select name, date_time, _id from spectral_readings where type= 0");
			} else if ( (ncaseStatement == 2) && (!strSelectedJobName.equals(mContext.getString(R.string.audit_All)) && !strSelectedJobName.equals(mContext.getString(R.string.label_none))) ) {
				// Fetch all the samples with job name only
				query = "select name, date_time, _id from spectral_readings where type= 0 and job_id=?";
				args = queryArgs(strSelectedJobName);
			} else if ( (ncaseStatement == 2) && (strSelectedJobName.equals(mContext.getString(R.string.audit_All))) ) {
				query = String.format("select name, date_time, _id from spectral_readings where type= 0");
			} else if ( (ncaseStatement == 2) && (strSelectedJobName.equals(mContext.getString(R.string.label_none))) ) {
				if (strSelectedWorkspaceName.equals(mContext.getString(R.string.audit_All)))
					query = String.format("select name, date_time, _id from spectral_readings where type= 0");
				else {
					query = "select name, date_time, _id from spectral_readings where type= 0 and workspace_id = ?";
					args = queryArgs(strSelectedWorkspaceName);
				}
			}
			
			cursor=mDatabase.rawQuery(query, args);
			if(cursor==null)
				return null;
			int cnt=cursor.getCount();
			if(cnt==0)
				return null;
			
			MeasurementRecord[] sampleNameArray=new MeasurementRecord[cnt];
			
			cursor.moveToFirst();
			
			for(int i=0; i<cnt; i++) {
				sampleNameArray[i] = new MeasurementRecord();
				sampleNameArray[i].mName=cursor.getString(0);
				sampleNameArray[i].mDateTime =  cursor.getLong(1);
				sampleNameArray[i].mRecordID = cursor.getString(2);
				cursor.moveToNext();
			}	
			cursor.close();
			
			return sampleNameArray;
		}catch(Exception e) {
			return null;
		}
	}

	
	/**
	 * Uses the same 17-column layout and decoding as searchRecords, but for the one record with
	 * this type and id. It returns null when no such record exists or the query fails.
	 */
	public MeasurementRecord getsampleRecordsByID(int nRecType, String strId) {
		String query = String.format("select _id,type,sensor_id,name,spectral_data,extra_data,tolerances,std_group_name,date_time,UserName,StandardType,TriScaleData,SensorInfoBlob,StndzMode,Application, ExtraID,ProductID from spectral_readings where type=%d and _id =?",
				nRecType);
		Cursor cursor;
		try {
			cursor=mDatabase.rawQuery(query, queryArgs(strId));
		} catch(Exception e) {
			e.getLocalizedMessage();
			cursor=null;
		}
		if(cursor==null)
			return null;
		if(cursor.getCount()==0)
			return null;
		
		MeasurementRecord sampleRecord = new MeasurementRecord();
		
		cursor.moveToFirst();
		
		sampleRecord.mRecordID=cursor.getString(0);
		sampleRecord.mRecordType=cursor.getInt(1);
		sampleRecord.mSensorID=cursor.getInt(2);
		sampleRecord.mName=cursor.getString(3);
		
		String strSpecData = cursor.getString(4);
		String[] strSpecDataColumn;
		try{
			String[] brk = strSpecData.split("@@@" );				
			if (brk.length >= 1) {
				strSpecDataColumn = brk[0].split("\\+++");
				int SpecSize = strSpecDataColumn.length;
				sampleRecord.mSpectralData = new double[SpecSize];
				for(int idx=0; idx<SpecSize; idx++) {
					sampleRecord.mSpectralData[idx]=StringVSIds.parseDoubleValueFromString(strSpecDataColumn[idx].trim());
				}
				
				if (brk.length >= 2) {
					strSpecDataColumn = brk[1].split("\\+++");
					SpecSize = strSpecDataColumn.length;
					sampleRecord.mSpectDataDark = new double[SpecSize];
					for(int idx=0; idx<SpecSize; idx++) {
						sampleRecord.mSpectDataDark[idx]=StringVSIds.parseDoubleValueFromString(strSpecDataColumn[idx].trim());
					}
				}
			}
		}catch (Exception s){
		}

		String strExtraData = cursor.getString(5); 
		try {
			if (!strExtraData.isEmpty()) {
				String[] strExtraDataColumn=strExtraData.split("\\+++");
				sampleRecord.mExtraData=new byte[strExtraDataColumn.length];
				for(int idx=0; idx<strExtraDataColumn.length; idx++)
					sampleRecord.mExtraData[idx]=Byte.parseByte(strExtraDataColumn[idx]);
			}
			
			sampleRecord.mBlobTolerances=cursor.getBlob(6);
			sampleRecord.mGroupName=cursor.getString(7);
			
			sampleRecord.mDateTime = cursor.getLong(8);
			sampleRecord.mstrUserName = cursor.getString(9);
			sampleRecord.mnStdType = cursor.getInt(10);
			sampleRecord.mStdNumType = sampleRecord.mnStdType == MeasurementData.STD_TYPE_NUMERIC ? true : false;
			String strTriScaleData = cursor.getString(11);
			if ( sampleRecord.mnStdType == MeasurementData.STD_TYPE_NUMERIC ) {
				try {
					if ( !strTriScaleData.isEmpty() ) {
						String[] strScaleColumn = strTriScaleData.split("\\+++");
						int datacnt = strScaleColumn.length;
						sampleRecord.mTriScaleData = new double[datacnt];
						sampleRecord.mSpectralData = new double[datacnt];
						for(int idx=0; idx<datacnt; idx++) {
							sampleRecord.mTriScaleData[idx]=StringVSIds.parseDoubleValueFromString(strScaleColumn[idx].trim());
							sampleRecord.mSpectralData[idx]=StringVSIds.parseDoubleValueFromString(strScaleColumn[idx].trim());
						}
					}
				} catch ( Exception E ) {
					
				}
			}
			byte[] strSensorInfoBlob = cursor.getBlob(12);
			sampleRecord.mSensorInfo=new SensorInfo();
			if ( strSensorInfoBlob != null )
				sampleRecord.mSensorInfo.load(strSensorInfoBlob);
			// Only standards, type 1, look up hitch data. A blob of five bytes or fewer leaves
			// mHitched false.
			if(sampleRecord.mRecordType==1) {
				byte[] blobHitchInfo = getStandardHitchInfo(sampleRecord.mRecordID);
				if(blobHitchInfo != null && blobHitchInfo.length > 5) {
					sampleRecord.mHitchDataObj = new HitchData();
					sampleRecord.mHitchDataObj.load(blobHitchInfo);
					sampleRecord.mHitched = true;
				}
			}
			sampleRecord.mstrStndzMode = cursor.getString(13);
			sampleRecord.mstrApplication = cursor.getString(14);
			sampleRecord.mstrExtraID = cursor.getString(15);
			sampleRecord.mstrProductID = cursor.getString(16);
		} catch (NullPointerException e) {
			e.getLocalizedMessage();
		}
		cursor.close();
		return sampleRecord;
	}
	
	/**
	 * COUNT(*) always yields one row, so moveToFirst and getString(0) have a value to read. True
	 * when a workspace named "Tomato Scores" exists, and true on any exception.
	 */
	public boolean searchCMR() {
		String query;
		try {
			query = "SELECT COUNT(*) FROM workspace_info WHERE workspace_name=?";
			Cursor cursor = mDatabase.rawQuery(query, queryArgs("Tomato Scores"));
			cursor.moveToFirst();
			int keyNameCount = Integer.parseInt(cursor.getString(0));
			if(keyNameCount != 0) {
				return true;
			} else {
				return false;
			}
		}catch(Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	public boolean exportDatabase(String DBPath) {
		return false;
	}
	
	public boolean updateStandardRecord(StandardMeasurement stdMeasurement) {
		return true;
	}
	
	/**
	 * Empties every listed table except the workspace named "Tomato Scores"; data_recovery is not
	 * cleared. There is no transaction, so an SQLException stops the sequence part way and reaches
	 * the caller. Otherwise the result is true.
	 */
	public boolean deleteRecords() {
		mDatabase.execSQL("Delete from imported_standards");
		mDatabase.execSQL("Delete from job_info");
		mDatabase.execSQL("Delete from productsetup_info");
		mDatabase.execSQL("Delete from sensor_info");
		mDatabase.execSQL("Delete from spectral_readings");
		mDatabase.execSQL("Delete from standard_hitch_info");
		mDatabase.execSQL("Delete from workspace_info where workspace_name!='Tomato Scores'");
		return true;
	}

}
