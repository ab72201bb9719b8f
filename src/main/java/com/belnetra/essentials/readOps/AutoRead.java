/*
 * Repeats measurements on a java.util.Timer until stopped. Each run is either a direct read on the
 * timer thread or an Average dialog on the handler thread. Every run schedules the next one-shot
 * task instead of using a fixed rate, so runs never overlap. mLock together with the volatile
 * flags coordinates start, which waits for the first run, stop, which waits for an in-progress
 * read, and rescheduling. UI work and listener callbacks are posted through msgHandler. For
 * averaging, AutoRead acts as its own IAverageRead listener.
 */
package com.belnetra.essentials.readOps;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;

import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class AutoRead implements IAverageRead {

	private EssentialsFrame mEssentialsFrame;
	private int mAutoReadInterval;
	private ISensorManager mSensorManager;
	private boolean mAveraging;
	private int mAverageNumberOfMeasurements;
	/**
	 * new Handler() binds to the looper of the thread constructing AutoRead, so construction must
	 * happen on a looper thread, normally the UI thread.
	 */
	private Handler msgHandler = new Handler();;
	private IAverageRead mAveragereadListener;
	private Timer mTimer;
	private long mTimedReadStart = 0;
	private long mTimedReadEnd = 0;    
	private volatile boolean mAutoRead = false;
	private volatile boolean mAutoReadInProgress = false;
	private IAutoRead mAutoreadListener;
	private Object mLock = new Object();
	private boolean mblnDiagStatus = false;
	private FileOutputStream fosLog;

	public AutoRead(EssentialsFrame essentialsFrame, int autoReadInterval, boolean averaging, int averageNumberOfMeasurements, ISensorManager sensorManager)
	{
		// The log file is opened in append mode; if opening fails, the exception is only printed
		// and fosLog stays null.
		String path = Environment.getExternalStorageDirectory().getPath()+"/Autoread.txt";
		try {
			fosLog = new FileOutputStream(path, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mEssentialsFrame = essentialsFrame;
		mAutoReadInterval = autoReadInterval;
		mAveraging = averaging;
		mAverageNumberOfMeasurements = averageNumberOfMeasurements;
		mSensorManager = sensorManager;
		mAveragereadListener = this;
		// In simulator mode the configured interval is replaced by 2500 ms.
		if(sensorManager.isSimulatorModeON())
			mAutoReadInterval  = 2500;
	}
	
	/**
	 * When true, direct reads skip the posted standardize check that could click the read button
	 * and stop.
	 */
	public void setDiagStatus(boolean blnflag){
		mblnDiagStatus = blnflag;
	}
	
	public void start()
	{
		//if not started
		if(mTimer == null)
		{
			// The timer is scheduled with delay 0, so the first run starts at once on the timer
			// thread.
			mTimer = new Timer();
			scheduleTask(0);
			// Blocks the caller until the first run sets mAutoRead; an interrupt ends the wait
			// early and is ignored.
			synchronized (mLock) {
				try {
					// The task may set mAutoRead and notify before this thread gets here
					while(!mAutoRead)
						mLock.wait();
				} catch (InterruptedException e) {
				}
			}
			if(mAutoreadListener != null)
			{
				mAutoreadListener.onStartAutoRead();
			}
		}
	}
	
	/**
	 * Schedules one run after interval milliseconds. The second null check under mLock keeps a
	 * concurrent stop() that cancelled and cleared the timer from making schedule throw
	 * IllegalStateException on a cancelled Timer.
	 */
	public void scheduleTask(final long interval)
	{
		TimerTask task = new TimerTask() 
		{
			public void run() 
			{
				// Only the first run, or one after a stop, sets the flag and wakes the thread
				// blocked in start().
				if(mAutoRead == false)
				{
					synchronized (mLock) {
						mAutoRead = true;
						mLock.notify();
					}
				}
				
				// With averaging, the reads happen inside the Average dialog on the handler
				// thread; this run returns at once, and onAverageRead or onAverageCancel schedules
				// the next run.
				if(mAveraging)
				{
					mAutoReadInProgress = true;
					mTimedReadStart = System.currentTimeMillis();

					msgHandler.post(new Runnable() 
					{
						public void run() 
						{
							Average average = new Average(mEssentialsFrame, mAverageNumberOfMeasurements, mSensorManager);
							average.setColorCalculator(mEssentialsFrame.getColorCalculator());
							average.setDocument(mEssentialsFrame.getDocument());
							average.setAverageReadListener(mAveragereadListener);
							average.show();
						}
					});
				}
				else 
				{
					mAutoReadInProgress = true;
					mTimedReadStart = System.currentTimeMillis();

					if(!mblnDiagStatus){
						msgHandler.post(new Runnable() {
							
							@Override
							public void run() {
								// Refreshes the standardize status on the handler thread; a code
								// other than 1 triggers the read button and stops the loop.
								mSensorManager.getStandardizeStatusInfo();
								if(mSensorManager.getStandardizeCode() != 1)
								{
									mEssentialsFrame.mBtnRead.callOnClick();
									stop();
								}
								mEssentialsFrame.setReadButtonEnableStatus(false);								
							}
						});
					}
					
					// This test runs on the timer thread, possibly before the posted check above
					// has run. Returning here schedules nothing further; mAutoReadInProgress is
					// cleared and a waiting stop() is woken.
					if(mSensorManager.getStandardizeCode() != 1)
					{
						synchronized (mLock) {
							mAutoReadInProgress = false;
							mLock.notify();
						}
						return;
					}

					// A blocking read on the timer thread; the next run is not scheduled until it
					// returns.
					final MeasurementData measurement = mSensorManager.readMeasurement();

					if(measurement != null)
					{
						msgHandler.post(new Runnable() 
						{
							public void run() 
							{
								if(mAutoreadListener != null)
								{
									mAutoreadListener.onAutoread(measurement);
								}
							}
						});
					}
					else 
					{
						// For a failed read not covered by the MAOV status, the timer thread
						// sleeps 2 s before posting the error, which pushes the next run back by
						// that much.
						if(!mSensorManager.getMAOVStatus())
	                	{
                		try	{
                			Thread.sleep(2000);
                		} catch (InterruptedException e) {
                			e.printStackTrace();
                		}
                		msgHandler.post(new Runnable() 
                		{
                			public void run() 
                			{
                				String message = mSensorManager.getErrorMessage(mSensorManager.getErrorCode());
                				if(message != null)
                				{
                					writeLog(message);
                					Toast.makeText(mEssentialsFrame, message, 10).show();
                				}
                				else
                				{
                					writeLog("No error mesg");
                				}
                			}	
                		});                	
	                }
					}

					// Cleared without the lock. If stop() is waiting, the notify in the else
					// branch wakes it, and its wait loop re-checks the flag.
					mAutoReadInProgress = false;
					
					if(mAutoRead)
					{
						mTimedReadEnd = System.currentTimeMillis();
						// The delay counts from the end of the read. For example, with a 3000 ms
						// interval and an 800 ms read, the next read starts about 3800 ms after
						// this one began.
						long interval = mAutoReadInterval;
						scheduleTask(interval);
					}
					else
					{
						synchronized (mLock) {
							mLock.notify();
						}
					}
				}
			}
		};
		if(mTimer != null)
		{
			synchronized (mLock) {
				if(mTimer != null)
					mTimer.schedule(task, interval);
			}
		}		
	}

	/**
	 * Clears mAutoRead first so a running task does not reschedule. While a read is in progress,
	 * the caller blocks until the task or an average callback notifies, unless it is the handler
	 * thread during an average. onStopAutoRead is posted to the handler thread.
	 */
	public void stop()
	{
		mAutoRead = false;
		synchronized (mLock) {
			if(mTimer != null)
			{
				mTimer.cancel();
				mTimer = null;
			}
		}
		
		// Wait for a running read to finish before reporting the stop, except for an average
		// on the handler thread, whose callback needs that thread
		if(!(mAveraging && Looper.myLooper() == msgHandler.getLooper()))
		{
			synchronized (mLock) {
				try {
					while(mAutoReadInProgress)
						mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Posted instead of called directly, so onStopAutoRead runs on the handler thread after
		// any results already posted.
		msgHandler.post(new Runnable() 
		{
			public void run() 
			{
				if(mAutoreadListener != null)
				{
					mAutoreadListener.onStopAutoRead();
				}
			}
		});
	}

	public void setAutoreadListener(IAutoRead listener)
	{
		mAutoreadListener = listener;
	}

	public void writeLog(String mesg) {
	}

	/**
	 * Reports the averaged result, then schedules the next run. The elapsed average time is
	 * subtracted from the interval when it lies strictly between 1000 ms and the interval;
	 * otherwise the delay is 1000 ms. For example, with a 5000 ms interval, an 1800 ms average
	 * gives 3200 ms, while 600 ms or 6000 ms gives 1000 ms.
	 */
	@Override
	public void onAverageRead(MeasurementData mMeasurementData) {
		if(mAutoreadListener != null)
		{
			mAutoreadListener.onAutoread(mMeasurementData);
		}

		mAutoReadInProgress = false;

		if(mAutoRead)
		{
			mTimedReadEnd = System.currentTimeMillis();
			long interval = 1000;
			if((mTimedReadEnd - mTimedReadStart) > 1000 && (mTimedReadEnd - mTimedReadStart) < mAutoReadInterval)
			{
				interval = mAutoReadInterval - (mTimedReadEnd - mTimedReadStart);
			}
			scheduleTask(interval);
		}
		else
		{
			// After a stop there is no rescheduling; the notify releases a stop() waiting for the
			// average to finish.
			synchronized (mLock) {
				mLock.notify();
			}
		}

	}

	/**
	 * Uses the same delay rule as onAverageRead but reports no measurement.
	 */
	@Override
	public void onAverageCancel() {
		mAutoReadInProgress = false;

		if(mAutoRead)
		{
			mTimedReadEnd = System.currentTimeMillis();
			long interval = 1000;
			if((mTimedReadEnd - mTimedReadStart) > 1000 && (mTimedReadEnd - mTimedReadStart) < mAutoReadInterval)
			{
				interval = mAutoReadInterval - (mTimedReadEnd - mTimedReadStart);
			}
			scheduleTask(interval);
		}
		else
		{
			synchronized (mLock) {
				mLock.notify();
			}
		}
	}

}
