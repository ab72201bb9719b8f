/*
 * Records the path of the most recently mounted media in the private DEVICE_MOUNT preferences
 * under PATH. On any other received action it stores null there instead.
 */
package com.belnetra.essentials;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class UsbDeviceDetector extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		SharedPreferences devListPref =  context.getSharedPreferences("DEVICE_MOUNT", Context.MODE_PRIVATE);
		if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()))
		{
			Uri uri = intent.getData(); 
			if(uri != null)
			{
				String path = uri.getPath();
				if(devListPref != null && path != null)
				{
					// clear() drops every earlier entry, so after the commit the file holds only
					// the PATH key.
					SharedPreferences.Editor editor = devListPref.edit().clear();
				
					if(editor != null)
					{
						editor.putString("PATH", path);
						editor.commit();
					}
				}
			}
		}
		else if(devListPref != null)
		{
			SharedPreferences.Editor editor = devListPref.edit().clear();

			if(editor != null)
			{
				editor.putString("PATH", null);
				editor.commit();
			}
		}
	}
}
