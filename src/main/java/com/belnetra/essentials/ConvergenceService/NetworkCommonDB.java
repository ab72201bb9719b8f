/*
 * Stores and fetches measurement records in a SQL Server database through JDBC, running each
 * database call on a new background thread while the caller blocks. Each public method copies its
 * arguments into instance fields, sets a mode, starts a Thread on this object and waits in lock().
 * run() then dispatches to the private worker, after which the caller returns the status or record
 * array left in a field. connect() has to succeed first because it alone builds ConnectionURL,
 * which every other worker opens a new connection with. Since all state is shared in fields, one
 * instance serves one call at a time.
 */
package com.belnetra.essentials.convergenceservice;

import android.content.Context;
import android.database.SQLException;

import com.belnetra.essentials.strresource.StringVSIds;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Format;
import java.text.SimpleDateFormat;

public class NetworkCommonDB extends CommonDB implements Runnable{
	
	public String mServerName 		=null;
	public String mPortNo 			=null;
	public String mUserName 		=null;
	public String mPassword		 	=null;
	public String mTimeOut 			="30000";
	
	private boolean mConnectStatus	=false;
	/**
	 * Row count from the last insert's executeUpdate, for example 1 when one row was written, or 0
	 * when any step failed; the three insert methods return it.
	 */
	private long mInsertDataStatus  =0;
	
	String mRecordID;
	String mRecName;
	String mWhiteData;
	String mIsHazed;
	String mDarkData;
	String mSensorSNO;
	String mSensorName;
	String mSensorMode;
	String mCreatedTime;	
	/**
	 * Result of the last fetch: null after a failure or when the query matched no rows.
	 */
	ConvergenceMeasurementRecord[] mArrMeasurementRecords=null;
	/**
	 * Built only by the private connect(); every worker opens its own connection from it.
	 */
	String ConnectionURL=null;
	/**
	 * Both zero means no date filter in the fetch workers.
	 */
	long mFromDate=0;
	long mToDate=0;
	public String mstrUserName=null;
	public String mstrStndzMode=null;
	
	String mMsrID;
	String	mMsrName;
	String	mMsrType;
	int	mIsNumeric;
	String	mScaleType;
	String mIllObs;
	double	mDblValue1;
	double	mDblValue2;
	double	mDblValue3;
	String	mSensorID;
	long		mLngCreationTime;
	String	mProductID;
	String	mExtraID;
	String[] 	mStrWhiteData;
	
	private enum NWCommonDBType {
		MODE_CONNECT,
		MODE_ADD_MEASUREMENT_RECORD,
		MODE_ADD_STANDARD_RECORD,
		MODE_GETALL_SAMPLES,
		MODE_GETALL_STANDARDS,
		MODE_ADD_ADITIONAL_TABLE_RECORDS
	}
 
	/**
	 * Cleared by the public method before the worker starts and set by run(); volatile so lock()
	 * on the calling thread sees it.
	 */
	private volatile boolean mThreadCompleted;
	private NWCommonDBType mModeType;
	Context mContext;
	
	public NetworkCommonDB(Context con){
		mContext =con;
	}
	
	/**
	 * Dispatches on the mode set by the public caller. After any mode it clears the date range
	 * and then sets the flag lock() waits on.
	 */
	public void run(){	
		if(mModeType==NWCommonDBType.MODE_CONNECT)
			connect();
		else if(mModeType==NWCommonDBType.MODE_ADD_MEASUREMENT_RECORD)
			addSampleRecord();
		else if(mModeType==NWCommonDBType.MODE_ADD_STANDARD_RECORD)
			addStandardRecord();
		else if(mModeType==NWCommonDBType.MODE_GETALL_SAMPLES)
			getAllSamples();
		else if(mModeType==NWCommonDBType.MODE_GETALL_STANDARDS)
			getAllStandards();
		else if(mModeType==NWCommonDBType.MODE_ADD_ADITIONAL_TABLE_RECORDS)
			insertAdditionTableRecords();
		
		mFromDate=0;
		mToDate=0;
		mThreadCompleted =true;
	}
	
	@Override
	public long addSampleRec2CommonDB(String mRecordID, String mRecName, String mWhiteData,
			String mIsHazed, String mDarkData, String mSensorSNO, String mSensorName,
			String mSensorMode, String mCreatedTime,String mstrUserName) {		
		
			
		mThreadCompleted =false;
		mModeType =NWCommonDBType.MODE_ADD_MEASUREMENT_RECORD;
		
		// The parameters shadow the fields of the same name, so this. is what stores them for the
		// worker thread.
		this.mRecordID=mRecordID;
		this.mRecName=mRecName;
		this.mWhiteData=mWhiteData;
		this.mIsHazed=mIsHazed;
		this.mDarkData=mDarkData;
		this.mSensorSNO=mSensorSNO;
		this.mSensorName=mSensorName;
		this.mSensorMode=mSensorMode;
		this.mCreatedTime=mCreatedTime;
		this.mstrUserName=mstrUserName;	
		
		new Thread(this).start();
		lock();
		
		return mInsertDataStatus;
	}

	@Override
	public long addStandardRec2CommonDB(String mRecordID, String mRecName, String mWhiteData,
			String mIsHazed, String mDarkData, String mSensorSNO, String mSensorName,
			String mSensorMode, String mCreatedTime,String mstrUserName) {
		
		mThreadCompleted =false;	
		mModeType=NWCommonDBType.MODE_ADD_STANDARD_RECORD;
		
		this.mRecordID=mRecordID;
		this.mRecName=mRecName;
		this.mWhiteData=mWhiteData;
		this.mIsHazed=mIsHazed;
		this.mDarkData=mDarkData;
		this.mSensorSNO=mSensorSNO;
		this.mSensorName=mSensorName;
		this.mSensorMode=mSensorMode;
		this.mCreatedTime=mCreatedTime;	
		this.mstrUserName=mstrUserName;	
		
		new Thread(this).start();
		lock();
		
		return mInsertDataStatus;
	}
	
	private void addSampleRecord() {	
		Connection con=null;
		PreparedStatement ps;
		int returnCount;
		long returnid;
		long TimeCretaed;
		
		try {
			con = DriverManager.getConnection(ConnectionURL);	
			// Nine positional values in the table's column order; ISHazed and CreatedTime are
			// parsed from the strings here, so a non-numeric value throws into a catch and the
			// result is 0.
			ps = con.prepareStatement ("insert into tSamples_Vista values (?,?,?,?,?,?,?,?,?)");
			ps.setString(1,mRecordID );
			ps.setString(2,mRecName);
			ps.setString(3,mWhiteData );
			ps.setInt(4,Integer.parseInt(mIsHazed));
			ps.setString(5,mDarkData);
			ps.setString(6,mSensorSNO);
			ps.setString(7,mSensorName);
			ps.setString(8,mSensorMode);
			TimeCretaed=Long.parseLong(mCreatedTime);
			ps.setLong(9,TimeCretaed);

			returnCount = ps.executeUpdate();
			
			returnid=returnCount;
			mInsertDataStatus=returnid;
			con.close();
		} 
		catch (SQLException e) {
			mInsertDataStatus=0;			
			String Error_MSG_01=e.getLocalizedMessage();	
		}
		catch (Exception e) {
			
			mInsertDataStatus=0;
			String Error_MSG_01=e.getLocalizedMessage();
		}	
		finally {
			closeConnection(con);
		}
	}
	
	private void addStandardRecord() {	
		Connection con=null;
		PreparedStatement ps;
		int returnCount;
		long returnid;
		long TimeCretaed;
		
		try{	
			con = DriverManager.getConnection(ConnectionURL);
			// Same nine-column layout as the sample insert, into the standards table; any failure,
			// including an unparsable ISHazed or CreatedTime, leaves 0.
			ps = con.prepareStatement ("insert into tStandards_Vista values (?,?,?,?,?,?,?,?,?)");
			ps.setString(1,mRecordID );
			ps.setString(2,mRecName);
			ps.setString(3,mWhiteData );
			ps.setInt(4,Integer.parseInt(mIsHazed));
			ps.setString(5,mDarkData);
			ps.setString(6,mSensorSNO);
			ps.setString(7,mSensorName);
			ps.setString(8,mSensorMode);
			TimeCretaed=Long.parseLong(mCreatedTime);
			ps.setLong(9,TimeCretaed);
	
			returnCount = ps.executeUpdate();
			
			returnid=returnCount;
			mInsertDataStatus=returnid;
			con.close();			
			
		}
		catch (Exception e) {
			mInsertDataStatus=0;
			
		}
		finally {
			closeConnection(con);
		}
	}
		
	private void getAllSamples() {
		
		Connection con=null;
		Statement st;
		ResultSet rs;
		int RecordCount;
		
		try {
			con = DriverManager.getConnection(ConnectionURL);
			st = con.createStatement();
			// Both dates zero selects the whole table; otherwise CreatedTime is filtered
			// inclusively by BETWEEN, with the two long values spliced into the query text.
			if(mFromDate==0 && mToDate==0){
				// The count is taken first to size the array; the second query on the same
				// Statement replaces this ResultSet.
				rs = st.executeQuery("SELECT COUNT(*) FROM tSamples_Vista");
				rs.next();
				RecordCount=rs.getInt(1);
				rs = st.executeQuery("select * from tSamples_Vista");
			}
			else{
				rs = st.executeQuery("SELECT COUNT(*) FROM tSamples_Vista where CreatedTime BETWEEN'"+mFromDate+"'AND'"+mToDate+"'");
				rs.next();
				RecordCount=rs.getInt(1);
				rs = st.executeQuery("select * from tSamples_Vista where CreatedTime BETWEEN'"+mFromDate+"'AND'"+mToDate+"'");
			}
				
			if(RecordCount>0){
				// Example: a count of 3 gives an array of 3; if the row query then returns only 2
				// rows, rs.next() fails on the third pass and that slot stays null.
				mArrMeasurementRecords=new ConvergenceMeasurementRecord[RecordCount];
				for(int i=0;i<RecordCount;i++){
					if(rs.next()){
						mArrMeasurementRecords[i]=new ConvergenceMeasurementRecord();
						mArrMeasurementRecords[i].mMeasurementID=rs.getString("Sample_Id");
						mArrMeasurementRecords[i].mMeasurementname=rs.getString("Sample_Name");
						
						String strWhite =rs.getString("WhiteData");
						// WhiteData holds values separated by "###", so "0.5###0.7" gives two
						// entries; split returns an empty array only when the text is all
						// separators, and a null column throws into the catch.
						String tmpStr[]=strWhite.split("###");
						if(tmpStr.length>0){
							mArrMeasurementRecords[i].mSpectralWhiteData=new double[tmpStr.length];
							for(int j=0;j<tmpStr.length;j++)
									mArrMeasurementRecords[i].mSpectralWhiteData[j]=StringVSIds.parseDoubleValueFromString(tmpStr[j].trim());
						}					
						
						mArrMeasurementRecords[i].mIsHaze=rs.getInt("ISHazed");
						// Dark data is read only when ISHazed is 1; otherwise mSpectralDarkData is
						// not assigned here.
						if(mArrMeasurementRecords[i].mIsHaze==1){
							strWhite =rs.getString("Dark_Data");
							tmpStr=strWhite.split("###");
							if(tmpStr.length>0){
								mArrMeasurementRecords[i].mSpectralDarkData=new double[tmpStr.length];
								for(int j=0;j<tmpStr.length;j++)
									mArrMeasurementRecords[i].mSpectralDarkData[j]=StringVSIds.parseDoubleValueFromString(tmpStr[j].trim());
							}
						}					
						mArrMeasurementRecords[i].mSensorID=rs.getString("Sensor_SNO");
						mArrMeasurementRecords[i].msensorName=rs.getString("Sensor_Name");
						mArrMeasurementRecords[i].msensorMode=rs.getString("Sensor_Mode");
						mArrMeasurementRecords[i].mCreatedTime=rs.getLong("CreatedTime");
					}					
				}					
			}	
		} 
		catch (Exception e) {

			// Any failure discards partial results, so the caller gets null.
			mArrMeasurementRecords=null;
			String ws=e.getLocalizedMessage();
		}
		finally {
			closeConnection(con);
		}
		
	}
	
	/**
	 * Mirrors getAllSamples on the standards table, taking the ID and name from Standard_Id and
	 * Standard_Name.
	 */
	private void getAllStandards() {
		Connection con=null;
		Statement st;
		ResultSet rs;
		int RecordCount;	
		
		try {
			con = DriverManager.getConnection(ConnectionURL);
			st = con.createStatement();	
			if(mFromDate==0 && mToDate==0){
				rs = st.executeQuery("SELECT COUNT(*) FROM tStandards_Vista");
				rs.next();
				RecordCount=rs.getInt(1);
				rs = st.executeQuery("select * from tStandards_Vista");
			}		
			else{
				rs = st.executeQuery("SELECT COUNT(*) FROM tStandards_Vista where CreatedTime BETWEEN'"+mFromDate+"'AND'"+mToDate+"'");
				rs.next();
				RecordCount=rs.getInt(1);
				rs = st.executeQuery("select * from tStandards_Vista where CreatedTime BETWEEN'"+mFromDate+"'AND'"+mToDate+"'");
			}
			if(RecordCount>0){
				mArrMeasurementRecords=new ConvergenceMeasurementRecord[RecordCount];
				for(int i=0;i<RecordCount;i++){
					if(rs.next()){
						mArrMeasurementRecords[i]=new ConvergenceMeasurementRecord();
						
						mArrMeasurementRecords[i].mMeasurementID=rs.getString("Standard_Id");
						mArrMeasurementRecords[i].mMeasurementname=rs.getString("Standard_Name");
						
						String strWhite =rs.getString("WhiteData");
						String tmpStr[]=strWhite.split("###");
						if(tmpStr.length>0){
							mArrMeasurementRecords[i].mSpectralWhiteData=new double[tmpStr.length];
							for(int j=0;j<tmpStr.length;j++)
								mArrMeasurementRecords[i].mSpectralWhiteData[j]=StringVSIds.parseDoubleValueFromString(tmpStr[j].trim());
						}						
						
						mArrMeasurementRecords[i].mIsHaze=rs.getInt("ISHazed");
						
						if(mArrMeasurementRecords[i].mIsHaze==1){
							strWhite =rs.getString("Dark_Data");
							tmpStr=strWhite.split("###");
							if(tmpStr.length>0){
								mArrMeasurementRecords[i].mSpectralDarkData=new double[tmpStr.length];
								for(int j=0;j<tmpStr.length;j++)
									mArrMeasurementRecords[i].mSpectralDarkData[j]=StringVSIds.parseDoubleValueFromString(tmpStr[j].trim());
							}
						}				
						
						mArrMeasurementRecords[i].mSensorID=rs.getString("Sensor_SNO");
						mArrMeasurementRecords[i].msensorName=rs.getString("Sensor_Name");
						mArrMeasurementRecords[i].msensorMode=rs.getString("Sensor_Mode");
						mArrMeasurementRecords[i].mCreatedTime=rs.getLong("CreatedTime");
					}		
				}		
			}
		} 
		catch (Exception e) {
			
			mArrMeasurementRecords=null;
			String ws=e.getLocalizedMessage();
		}		
		finally {
			closeConnection(con);
		}
	}

	@Override
	public boolean connect(String mServerName, String mPortNo, String mUserName, String mPassword) {	
		mThreadCompleted =false;
		mModeType=NWCommonDBType.MODE_CONNECT;
		this.mServerName=mServerName;
		this.mPortNo=mPortNo;
		this.mUserName=mUserName;
		this.mPassword=mPassword;
		
		new Thread(this).start();
		lock();
		return 	mConnectStatus;
	}
	private void connect(){		
		try{
			// Loads the jTDS driver class so DriverManager can resolve the jdbc:jtds URL below.
			Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
			// Server, port and credentials are placed into the URL as given; the database name is
			// fixed as CommonDB.
			ConnectionURL = "jdbc:jtds:sqlserver://" + mServerName+":"+mPortNo+ ";databaseName=CommonDB;user=" + mUserName+ ";password=" + mPassword;  
			// Caps each connection attempt at 30 seconds, which bounds how long the caller of
			// connect waits, plus up to one 300 ms poll.
			DriverManager.setLoginTimeout(30);
			// A connection is opened and closed only to prove the settings work; mConnectStatus
			// becomes true only if this succeeds.
			closeConnection(DriverManager.getConnection(ConnectionURL));
			mConnectStatus= true;
		}
		catch(Exception e){			
			mConnectStatus=false;
			String ws=e.getLocalizedMessage();	
		}
	}	
	/**
	 * Polls every 300 ms until run() finishes; interrupts are ignored, so the caller keeps waiting
	 * until the worker sets the flag.
	 */
	private void lock() {
		while (mThreadCompleted == false) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException ie) {
			}
		}
	}

	/**
	 * Closes while tolerating null and swallowing errors; each finally block uses it, where the
	 * worker may already have closed the connection.
	 */
	private void closeConnection(Connection con) {
		if (con != null) {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void addSensorInfo(String iMsrId, String iSensorId,
			String iOperationTime, String iImportTo, String iExportFrom,
			String iExportTo) {		
	}

	@Override
	public ConvergenceMeasurementRecord[] getAllSampleRecords(long fromDate,long toDate) {	
		this.mFromDate=fromDate;
		this.mToDate=toDate;
		
		// Cleared before the worker runs, so a failed or empty fetch returns null instead of the
		// previous result.
		mArrMeasurementRecords=null;
		mThreadCompleted =false;
		mModeType=NWCommonDBType.MODE_GETALL_SAMPLES;
		new Thread(this).start();
		lock();
		return 	mArrMeasurementRecords;
	}

	@Override
	public ConvergenceMeasurementRecord[] getAllStandardRecords(long fromDate,long toDate) {	
		this.mFromDate=fromDate;
		this.mToDate=toDate;
		
		mArrMeasurementRecords=null;
		mThreadCompleted =false;
		mModeType=NWCommonDBType.MODE_GETALL_STANDARDS;
		new Thread(this).start();
		lock();
		return 	mArrMeasurementRecords;
	}

	@Override
	public long insertAdditionalTableRecords(String mMsrID, String mMsrName,
			String mMsrType, String mIsNumeric, String mScaleType, String mIllObs,
			String mDblValue1, String mDblValue2, String mDblValue3,
			String mSensorID, String mSensorName, String mLngCreationTime,
			String mProductID, String mExtraID, String mStrWhiteData) {
		mThreadCompleted =false;	
		mModeType=NWCommonDBType.MODE_ADD_ADITIONAL_TABLE_RECORDS;
		
		this.mMsrID=mMsrID;
		this.mMsrName=mMsrName;
		this.mMsrType=mMsrType;
		// Numeric strings are parsed here on the caller's thread, so a bad number throws out of
		// this method before any thread starts.
		this.mIsNumeric=Integer.parseInt(mIsNumeric);	
		this.mScaleType=mScaleType;	
		this.mIllObs=mIllObs;	
		this.mDblValue1= StringVSIds.parseDoubleValueFromString(mDblValue1);
		this.mDblValue2= StringVSIds.parseDoubleValueFromString(mDblValue2);
		this.mDblValue3= StringVSIds.parseDoubleValueFromString(mDblValue3);
		this.mSensorID=mSensorID;	
		this.mSensorName=mSensorName;	
		this.mLngCreationTime=Long.parseLong(mLngCreationTime);
		this.mProductID=mProductID;
		this.mExtraID=mExtraID;
		
		// The "###"-separated white data fills the statement parameters from 15 onward.
		this.mStrWhiteData=mStrWhiteData.split("###");
		
		new Thread(this).start();
		lock();
		
		return mInsertDataStatus;
	}
	
	public void insertAdditionTableRecords(){		
		Connection con=null;
		PreparedStatement ps;	
		long returnid;
		try{	
			con = DriverManager.getConnection(ConnectionURL);
			// 45 placeholders: 14 fixed columns followed by the white-data values, so 31 values
			// fill the statement exactly.
			ps = con.prepareStatement ("insert into tblMeasurements_Vista values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			ps.setString(1,mMsrID);
			ps.setString(2,mMsrName);
			ps.setString(3,mMsrType);
			ps.setInt(4,mIsNumeric);
			ps.setString(5,mScaleType);
			ps.setString(6,mIllObs);
			ps.setDouble(7,mDblValue1);
			ps.setDouble(8,mDblValue2);
			ps.setDouble(9,mDblValue3);
			ps.setString(10,mSensorID);
			ps.setString(11,mSensorName);
			// The creation time is stored as text formatted by convertTime, not as a number.
			ps.setString(12,convertTime(mLngCreationTime));
			ps.setString(13,mProductID);
			ps.setString(14,mExtraID);		
			
			// Example: 31 white-data values bind parameters 15 through 45.
			int StartPosition=15;
			for(int i=0;i<mStrWhiteData.length;i++){				
				ps.setString(StartPosition, mStrWhiteData[i]);
				StartPosition++;
			}
			
			long returnCount = ps.executeUpdate();
			returnid=returnCount;
			mInsertDataStatus=returnid;
			con.close();			
			
		}
		catch (SQLException e) {
			mInsertDataStatus=0;			
			String Error_MSG_01=e.getLocalizedMessage();	
		}
		catch (Exception e) {
			
			mInsertDataStatus=0;
			String Error_MSG_01=e.getLocalizedMessage();
		}		
		finally {
			closeConnection(con);
		}
	}
	/**
	 * Formats epoch milliseconds as "yyyy/MM/dd HH:mm:ss" in the device's default time zone.
	 */
	public String convertTime(long time){
	    Date date = new Date(time);
	    Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    return format.format(date);
	}


}
