/*
 * Turns a Read button press into one of several sensor reading modes and stores the results as
 * measurement records in the document. read() first rejects an untitled job under CFR privileges
 * and reconnects a disconnected sensor. It then tries, in order, run mode, the job limit,
 * auto-read, and finally either an external-trigger read or a prompted single or averaged read.
 * Readings return through the average, auto-read and async-read listener callbacks, which build
 * records from the prompt values or the external trigger fields. A read only starts when
 * beginTransaction answers "ACTIVE", and endTransaction is called on stop, cancel or after a
 * record is stored.
 */
package com.belnetra.essentials.readOps;

import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.promptdlg.IPromptNameIDs;
import com.belnetra.essentials.promptdlg.PromptNameExtraProdIDsDlg;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

/**
 * Registered as the listener on the Average, AutoRead and AsyncRead objects it creates, so their
 * results come back here.
 */
public class ReadMethods implements IAverageRead, IAutoRead, IAsyncRead
{
	private Document mDoc;
	private EssentialsFrame mEssentialsFrame;
	/**
	 * Non-null only while an auto-read session started here is live; doAutoReadMeasurement uses
	 * null versus non-null to decide between start and stop.
	 */
	private AutoRead mAutoRead;
	private ISensorManager mSensorManager;
	/**
	 * Set by startRun and cleared by stopRun; setRunProgress lets outside code overwrite it
	 * directly.
	 */
	private boolean mRunInProgress = false;
	/**
	 * Created in the constructor, so it posts to the looper of the constructing thread;
	 * addMeasurementDataRecord uses it to reach the document from read callbacks.
	 */
	private Handler mHandler;
	/**
	 * Values typed in the prompt dialog, held until the next record is built and then reset to
	 * empty.
	 */
	private String mstrMeasurementRecName = "";
	private String mstrMeasurementEtraID = "";
	private String mstrMeasurementProdID = "";
	/**
	 * Record handed to the runnable posted in addMeasurementDataRecord; the runnable reads this
	 * field when it executes.
	 */
	private MeasurementData dataTemp;
	
	public ReadMethods(EssentialsFrame ess)
	{
		mEssentialsFrame = ess;
		mDoc = mEssentialsFrame.getDocument();
	    mHandler = new Handler();
	}
	
	public void read(ISensorManager sm)
	{
		String mstrJobName = mEssentialsFrame.getDocument().getJob().mJobName;
		// Under CFR privileges, a job still named Untitled takes no reading; the document is only
		// marked modified.
		if(AccessPrivileges.CFR_PRIVILEGES)
		{
			if(mstrJobName.equalsIgnoreCase(mEssentialsFrame.getString(R.string.filebrowser_Untitled)))
			{
				mEssentialsFrame.getDocument().setModified(true);
				return;
			}
		}
		
		mSensorManager = sm;
		
		// In this branch the press stops any run or auto-read, attempts one connect and returns,
		// so no reading is taken even if the connect succeeds.
		if(mSensorManager == null || !mSensorManager.isSensorConnected())
		{
			//If sensor not connected and run is active, stop run then connect
			if(mRunInProgress)
				stopRun() ;
			else if(mAutoRead != null)
			{
				stopAutoRead();
			}
			
			/**
			 * Sensor Connect()
			 * A null sm has no link to open; otherwise connect() opens its link again.
			 */
			if(mSensorManager == null)
				return;
			mSensorManager.connect();
			// Standardize status is refreshed in the sensor and the frame only after a successful
			// connect.
			if(mSensorManager.isSensorConnected())
			{
				mSensorManager.setStandardizeStausInfo();
	            mEssentialsFrame.setCurrentSensorStandardizeStatus();
			}
			return;
		}		
		
		// Run mode is checked before the job limit, so a press can still stop a run when the job
		// is full; startRun checks the limit itself.
		if(doRunMode()) 
			return;
		
		if(mEssentialsFrame.getDocument().isJobLimitExceed())
		{
			mEssentialsFrame.getDocument().showJobLimitDialog();
			return;
		}
		
		if(doAutoReadMeasurement()) 
			return;
				
		// An external trigger skips the prompt dialog and averaging; the name and IDs come from
		// marrExtTrigMeasreData when the record is built.
		if(mEssentialsFrame.getDocument().isExternTrigAction())
		{
			readFromSensor();
		}
		else
		{
			getMeasurementDetails();	
		}
	}
	
	/**
	 * Returns true whenever averaging is enabled, whether the dialog opened or the sensor was
	 * busy, so the caller skips its single read; returns false for external trigger and at the job
	 * limit.
	 */
	private boolean doAvgMeasurement()
	{
		boolean status = false;
		
		if(mEssentialsFrame.getDocument().isExternTrigAction())
			return status;
		
		if(mEssentialsFrame.getDocument().isJobLimitExceed())
		{
			mEssentialsFrame.getDocument().showJobLimitDialog();
			return status;
		}
		
		if(mEssentialsFrame.getDocument().getJobWorkSpace().mAverageStatus)
		{
			// Any status other than "ACTIVE" means the sensor is busy; on success the transaction
			// is ended by onAverageCancel or by the runnable posted after onAverageRead.
			String strSensorStatus = mSensorManager.beginTransaction();
			if(strSensorStatus.equals("ACTIVE"))
			{
				Average avg = new Average(mEssentialsFrame, mEssentialsFrame.getDocument().getJobWorkSpace().mAverageSamples, mSensorManager);
				avg.setColorCalculator(mEssentialsFrame.getColorCalculator());
				avg.setDocument(mEssentialsFrame.getDocument());
				avg.setAverageReadListener(this);
				avg.show();
				
				// Re-enabled by onAverageRead or onAverageCancel.
				mEssentialsFrame.setReadButtonEnableStatus(false); //To disable the read button until avg async task complete
			}
			else
			{
				mEssentialsFrame.getDocument().showSensorBusyMessage();
			}
			status = true;
		}
		
		return status;
	}
	
	/**
	 * Returns true whenever the workspace is in run mode, even when the sensor cannot support it,
	 * so read() stops there.
	 */
	private boolean doRunMode()
	{
		boolean status = false;
		
		if(mEssentialsFrame.getDocument().getJobWorkSpace().mRunMode)
		{
			status = true;
			if(mSensorManager.canSupportRunMode())
			{
				if(mRunInProgress)
				{
					stopRun();
				}
				else
				{
					startRun();
				}
			}
			else
			{
				Toast toast = Toast.makeText(mEssentialsFrame, "Current Sensor does not support Run Mode", 5);
				toast.show();		
			}
		}
		
		return status;
	}
	
	/**
	 * Refuses at the job limit; otherwise records run state in three places: this field, the
	 * document and the frame.
	 */
	public void startRun()
	{
		if(!mEssentialsFrame.getDocument().isJobLimitExceed())
        {
			mSensorManager.startRun();
	        mRunInProgress = true;
	        mEssentialsFrame.getDocument().setRunStatus(true);
	        mEssentialsFrame.setRunModeInProgress(true);
        }
        else
        {
        	mEssentialsFrame.getDocument().showJobLimitDialog();
        }
    }

    /**
     * A no-op when no run is active; the sensor stop is skipped if there is no sensor manager.
     */
    public void stopRun()
    {
    	if(mRunInProgress)
    	{
    		if(mSensorManager != null)
    			mSensorManager.stopRun();
	        mRunInProgress = false;
	        mEssentialsFrame.getDocument().setRunStatus(false);
	        mEssentialsFrame.setRunModeInProgress(false);
    	}
    }
    
    private void readFromSensor()
    {
    	if(mSensorManager != null)
    	{
    		String strSensorStatus = mSensorManager.beginTransaction();
    		if(strSensorStatus.equals("ACTIVE"))
	        {
	        	// AsyncRead reports to onRead; the transaction opened here is ended by the
	        	// runnable that stores the record.
	        	new AsyncRead(mEssentialsFrame, mSensorManager, this).execute();
	        }
    		else
    		{
    			mEssentialsFrame.getDocument().showSensorBusyMessage();
    		}
    	}
    }

    public void setRunProgress(boolean status)
    {
        mRunInProgress = status;
    }
    
    /**
     * Same pattern as doRunMode: true whenever auto-read is enabled, and each press toggles
     * between start and stop.
     */
    private boolean doAutoReadMeasurement()
    {
    	boolean status = false;
    	
    	if(mEssentialsFrame.getDocument().isExternTrigAction())
			return status;
    	
    	if(mEssentialsFrame.getDocument().getJobWorkSpace().mAutoReadStatus)
        {
        	status = true;			
            if(mAutoRead == null)
            {
            	startAutoRead();
            }
            else
            {
            	stopAutoRead();
            }
        }
    	
        return status;	
    }
    
    public void startAutoRead()
    {
    	// The button is enabled before the checks below, so it stays enabled even when the start
    	// fails.
    	mEssentialsFrame.setReadButtonEnableStatus(true);
    	if(mAutoRead == null)
        {
    		if(!mEssentialsFrame.getDocument().isJobLimitExceed())
            {
				// mAutoReadTime is multiplied by 1000, so a value of 3 gives a delay of 3000.
				int delay = mEssentialsFrame.getDocument().getJobWorkSpace().mAutoReadTime * 1000;
				boolean averageEnabled = mEssentialsFrame.getDocument().getJobWorkSpace().mAverageStatus;
				int samples = mEssentialsFrame.getDocument().getJobWorkSpace().mAverageSamples;
				String strSensorStatus = mSensorManager.beginTransaction();
		        if(strSensorStatus.equals("ACTIVE"))
		        {
		        	//If program reaches here, no transaction is active. Hence start the autoread
			    	mAutoRead = new AutoRead(mEssentialsFrame, delay, averageEnabled, samples, mSensorManager);
			    	mAutoRead.setAutoreadListener(this);
			    	mAutoRead.setDiagStatus(false);
			        mAutoRead.start(); 
		        }
		        else
		        {
		        	mEssentialsFrame.getDocument().showSensorBusyMessage();
		        }
            }
            else
            {
            	mEssentialsFrame.getDocument().showJobLimitDialog();
            }
        }
    	
    }
    
    /**
     * Ends the sensor transaction even when no auto-read was running, as happens when read() finds
     * the sensor disconnected.
     */
    public void stopAutoRead()
    {
    	if(mAutoRead != null)
        {
            mAutoRead.stop();
            mAutoRead = null;
        }
    	if(mSensorManager != null)
    	{
    		mSensorManager.endTransaction();
    	}
    }
    
    /**
     * Couples the button state to auto-read: enabling starts a session, disabling stops it.
     */
    public void enableReadStatus(boolean flag)
    {
        mEssentialsFrame.setReadButtonEnableStatus(flag);           
        if(flag)
        	startAutoRead();
        else
        	stopAutoRead();
    }
        
    public boolean isAutoReadInProgress()
    {
       	return (mAutoRead != null);
    }
    
    private void addMeasurementDataRecord(MeasurementData data)
    {
    	if(data == null)
    		return;
    	
    	dataTemp = data;
    	if(mEssentialsFrame.getDocument().isExternTrigAction())
		{
    		String[] strExpArray = mEssentialsFrame.getDocument().marrExtTrigMeasreData;
    		// Index 4 holds the record name, and from index 5 on the array is read as key/value
    		// pairs. For example, "S1","PID","A7","EID","X2" gives name S1, product A7 and extra
    		// X2. Keys other than PID and EID are ignored.
    		dataTemp.mRecordName = strExpArray[4];
			for (int i = 5; i < strExpArray.length; i += 2) 
			{
				if(strExpArray[i].equalsIgnoreCase("PID"))
				{
					dataTemp.mstrProductID = strExpArray[i + 1];
				}
				if(strExpArray[i].equalsIgnoreCase("EID"))
				{
					dataTemp.mstrExtraID = strExpArray[i + 1];
				}
			}
		}
		else
		{
			dataTemp.mRecordName = mstrMeasurementRecName;
	    	dataTemp.mstrExtraID = mstrMeasurementEtraID;
	    	dataTemp.mstrProductID = mstrMeasurementProdID;
		}
    	// Cleared so that a later read without a prompt gets empty name and IDs.
    	mstrMeasurementProdID = "";
    	mstrMeasurementEtraID = "";
    	mstrMeasurementRecName = "";
    	
    	// The store, the export and endTransaction run in this order on the handler's thread, so
    	// the sensor is released only after the record is added.
    	mHandler.post(new Runnable() 
       	{		
			@Override
			public void run() 
			{
				mEssentialsFrame.getDocument().addMeasurementData(dataTemp);
				mEssentialsFrame.getDocument().exportToEthernet(dataTemp);
				mSensorManager.endTransaction();
			}    		
    	});
    }

	@Override
	public void onAverageRead(MeasurementData data) 
	{
		addMeasurementDataRecord(data);
		mEssentialsFrame.setReadButtonEnableStatus(true);
	}
	
	@Override
	public void onAverageCancel() 
	{
		mEssentialsFrame.setReadButtonEnableStatus(true);
		mSensorManager.endTransaction();
	}
	
	/**
	 * At the job limit, auto-read is stopped and the reading is not stored, but it is still
	 * exported below.
	 */
	@Override
	public void onAutoread(MeasurementData data) 
	{
		boolean bJobLimitExceed = mEssentialsFrame.getDocument().isJobLimitExceed();
		if(!bJobLimitExceed)
		{
			mEssentialsFrame.setReadButtonEnableStatus(true);
			mEssentialsFrame.getDocument().addMeasurementData(data);
		}
		else
		{
			stopAutoRead();
			mEssentialsFrame.getDocument().showJobLimitDialog();
		}
		mEssentialsFrame.getDocument().exportToEthernet(data);
	}

	/**
	 * Clearing the reference lets the next press start a fresh session.
	 */
	@Override
	public void onStopAutoRead() 
	{
		mEssentialsFrame.setAutoReadInProgress(false);
    	mAutoRead = null;
	}
	
	@Override
	public void onStartAutoRead()
	{
		mEssentialsFrame.setAutoReadInProgress(true);
	}
	/**
	 * When getMAOVStatus is true, null data is still passed on, and addMeasurementDataRecord then
	 * returns without storing anything.
	 */
	@Override
	public void onRead(MeasurementData data) 
	{
		if(data != null || mSensorManager.getMAOVStatus())
		{
			addMeasurementDataRecord(data);
		}		
	}
	
	/**
	 * Reads wait for the dialog's OK when the profile flag or the workspace flag asks for a
	 * prompt; onCancel does nothing, so no read and no transaction starts.
	 */
	private void getMeasurementDetails()
	{
		mDoc = mEssentialsFrame.getDocument();
		WorkSpace curJobWorkSpace = mDoc.getJobWorkSpace();
		boolean status = mDoc.mDBManager.getApplicationProfileManager().getProfileBoolean("NAMING_CONVENTION","PROMPT_SAMPLE_NAME",false);
		if(status || curJobWorkSpace.mblnPromptExtraProdID)
		{
			PromptNameExtraProdIDsDlg dlg = new PromptNameExtraProdIDsDlg(mDoc.getContext());
			dlg.setPromptNameIDsListener(new IPromptNameIDs() 
	        {	
				@Override
				public void onOk(String name,String productID,String extraID) 
				{
					mstrMeasurementRecName = name;
					mstrMeasurementProdID = productID;
					mstrMeasurementEtraID = extraID;
					
					/**
					 * Average capability to work properly with AsyncTask, call doAvgMeasurement()
					 * which enables average dialog progress.
					 */
					if(!doAvgMeasurement())
					{
						readFromSensor();
					}
				}
				
				@Override
				public void onCancel() {}
	        });
			dlg.setDefaults(getDefaultSampleName(),status,curJobWorkSpace.mblnPromptExtraProdID);
			dlg.showDialog();
		}
 		else
 		{
 			/**
 			 * Average capability to work properly with AsyncTask, call doAvgMeasurement()
 			 * which enables average dialog progress.
 			 */
 			if(!doAvgMeasurement())
			{
				readFromSensor();
			}
 		}
	}
	
	/**
	 * Takes SAMPLE_NAME from the profile, falling back to the current default, saves it back, then
	 * appends the sample number; for example, "Sample" and 12 give "Sample12". Without a profile
	 * manager the stored default is used unchanged.
	 */
	private String getDefaultSampleName()
	{
		AppProfileDB appProfilingManager = mDoc.mDBManager.getApplicationProfileManager();
		if (appProfilingManager != null) 
		{
			String mstrSampleName = appProfilingManager.getProfileString("NAMING_CONVENTION","SAMPLE_NAME",mDoc.getDataObject().getDefaultSample());	
			mDoc.getDataObject().setDefaultSample(mstrSampleName);
		}
		return mDoc.getDataObject().getDefaultSample() + mDoc.getDataObject().mCurrentSampleNumber;
	}
}
