/*
 * Runs repeating chores on a Handler: periodic job saves followed by an app restart, cache
 * clearing, camera release and a one-time camera disconnect. Each scheduling method posts a
 * Runnable that reposts itself every 10 seconds, advances a counter and acts when the counter hits
 * a multiple or a set value. The counters are static, so every instance shares them. The runnable
 * field keeps only the most recently posted task. clearCache and disconnectCamera both advance
 * cacheCounter.
 */
package com.belnetra.essentials;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.belnetra.essentials.camera.CameraDlg;
import com.belnetra.essentials.jobOps.DocumentSave;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.preferences.PreferencesDlg;

import java.io.File;

public class AutoSavesJobs
{
	Handler handler = new Handler();
	public static final String AUTO_SAVE_JOB_SHARED_PREERENCES = "Open Job Shared Preferences";
	Runnable runnable;
	static int mSignal = 0;
	static SharedPreferences brightnessSharedPreference;
	static int timerAutoSaveJob = 0;
	static int timerKeyEvent = 0;
	static int cacheCounter = 0;
	static int alertCounter = 0;
	static int cameraCounter = 0;


	void autoSave(final Document mDocument, final EssentialsFrame essentialsFrame, final Context mContext)
	{
		// start counting
		handler.postDelayed(runnable = new Runnable()
		{
			public void run()
			{
				handler.postDelayed(this, 10000);
				timerAutoSaveJob++;
				// With a 10 s period, 6480 ticks is 64800 s. The save, the auto-open setting and
				// the restart therefore happen once every 18 hours.
				if (timerAutoSaveJob % 6480 == 0)
				{
					save(mDocument, mContext);
					LogRecorder.logRecord("Auto Saving the Job ");

					PreferencesDlg objPreferencesDlg = essentialsFrame.getPreferencesDlg();
					objPreferencesDlg.getPreferencesGeneralPage().setAutoOpen();
					objPreferencesDlg.applyAutoOpen();

					mSignal++;

					PackageManager packageManager = mContext.getPackageManager();
					if(packageManager != null)
					{
						Intent intent = packageManager.getLaunchIntentForPackage(mContext.getPackageName());

						if(intent != null)
						{
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							final int mPendingIntentId = 223344;
							// AlarmManager fires the launch intent 10 s later to start the app
							// again after the exit below. FLAG_CANCEL_CURRENT replaces any earlier
							// pending intent with the same id.
							PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
							AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
							mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10000, mPendingIntent);

							System.exit(0);
						}
					}
				}
			}
		}, 10000);
	}

	/**
	 * Writes the document through DocumentSave and then runs its file browser's autoSave step.
	 * AutoSaveAlertDialog also calls this before exiting.
	 */
	void save(Document mDocument, Context mContext)
	{
		DocumentSave documentSave = new DocumentSave(mDocument);
		documentSave.save();
		documentSave.objFileBrowser.autoSave();
	}

	public void clearCache(final Context mContext)
	{
		handler.postDelayed(runnable = new Runnable()
		{
			public void run() {
				handler.postDelayed(this, 10000);
				cacheCounter++;
				// Only even counts act, so the cache is cleared every 20 s.
				if (cacheCounter % 2 == 0) {
					deleteCache(mContext);
					LogRecorder.logRecord("Cache is cleared");
				}
			}
		}, 1000);
	}

	public static void deleteCache(Context context)
	{
		try
		{
			File dir = context.getCacheDir();
			deleteDir(dir);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Deletes depth-first, because File.delete fails on a non-empty directory. It returns false at
	 * the first failure, leaving the rest in place. It also returns false for null or for a path
	 * that is neither a file nor a directory.
	 */
	public static boolean deleteDir(File dir)
	{
		if (dir != null && dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
			return dir.delete();
		}
		else if (dir != null && dir.isFile())
			return dir.delete();
		else
			return false;
	}

	public void showAlert(final Context context,final AutoSavesJobs jobs,final Document document,final CameraDlg objCamera)
	{
		handler.postDelayed(runnable = new Runnable()
		{
			public void run()
			{
				handler.postDelayed(this, 10000);
				alertCounter++;
				// 180 ticks of 10 s is 30 minutes between cache deletions. Every 6 ticks, which is
				// 60 s, the camera is released.
				if (alertCounter % 180 == 0)
				{
					deleteCache(context);

				}
				if (alertCounter % 6 == 0)
				{
					objCamera.releaseCamera();
				}

			}

		}, 1000);
	}

	public void disconnectCamera(final Context context,final EssentialsFrame eFrame)
	{
		handler.postDelayed(runnable = new Runnable()
		{

			@Override
			public void run()
			{
				handler.postDelayed(this,10000);
				cacheCounter++;
				// This is an equality test, not a multiple, so it fires once, when the shared
				// counter reaches 360. That is about an hour after start if only this task
				// advances the counter.
				if(cacheCounter==360)
				{
					eFrame.cameraRelease();
					Toast.makeText(context,"Camera is disconnected.",Toast.LENGTH_LONG).show();
				}
			}
		},1000);
	}
}
