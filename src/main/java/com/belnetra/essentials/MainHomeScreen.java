/*
 * Home-screen activity that launches the EssentialsFrame activity on creation and lays a system
 * overlay over the top strip of the screen. It also unmounts a USB thumb drive after a
 * mass-storage device is detached. On a detach broadcast, a DelayedAction is scheduled on a shared
 * Timer to run 2 s later. That task posts to the unmounter Handler, which runs df to check the
 * mount point and, if the drive is listed, runs umount through su. onDestroy removes the overlay,
 * unregisters the receiver and cancels the timer; back presses are ignored.
 */
package com.belnetra.essentials;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class MainHomeScreen extends Activity
{
    /**
     * True while the detach receiver is registered, so it is registered once and unregistered only
     * if it was registered.
     */
    private boolean m_usb;
    private DelayedAction m_action;
    /**
     * Created lazily on the first mass-storage detach; cancelled and set back to null in
     * onDestroy.
     */
    private Timer m_tedious;
    private Context mContext;
    private View mActionView;

    // Overlay that swallows every touch in the status bar area
    private class CustomViewGroup extends ViewGroup
    {
        public CustomViewGroup(Context context)
        {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {}

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev)
        {
            return true;
        }
    }

    /**
     * Listens only for USB detach broadcasts; the filter is registered in onCreate.
     */
    private BroadcastReceiver drive = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equalsIgnoreCase(action))
            {
                // "device" is the key UsbManager uses for the UsbDevice extra.
                UsbDevice deviceToBeRemoved = (UsbDevice)intent.getExtras().get("device");
                boolean isMSD = false;
                // USB class 8 is mass storage; a device class of 0 means the class is defined per
                // interface, so the first interface is checked instead.
                if ( deviceToBeRemoved.getDeviceClass() == 8 )
                  isMSD = true;
                else
                if ( (deviceToBeRemoved.getDeviceClass() == 0)&&(deviceToBeRemoved.getInterface(0).getInterfaceClass()==8) )
                  isMSD = true;
                if (isMSD)
                {
                    // A new task is created on each detach because a TimerTask cannot be scheduled
                    // twice.
                    m_action = new DelayedAction();
                    if (m_tedious == null)
                        m_tedious = new Timer();
                    m_tedious.schedule(m_action, 2000);
                }
            }
        }
    };

    private class DelayedAction extends TimerTask
    {
        @Override
        public void run()
        {
            // Hands the work to the Handler, so the df and umount checks run on the thread that
            // created it, not on the Timer thread.
            unmounter.sendEmptyMessage(0);
        }
    }

    private Handler unmounter = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The drive is unmounted only while df still lists its mount path.
            if ( isThumbDriveMounted() )
            {
                unmountThumbDrive();
                isThumbDriveMounted();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.homescreen);
        WindowManager manager  = ( WindowManager ) getApplicationContext().getSystemService( Service.WINDOW_SERVICE );
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // A system-level overlay window that sits above the status bar area.
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        localLayoutParams.gravity = Gravity.TOP;
        // Not focusable, so key input stays with the activity; not touch-modal, so touches below
        // the strip reach other windows; layout-in-screen lets the strip cover the status bar
        // region.
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                              WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                              WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 25 scaled pixels; for example, a scaledDensity of 2.0 gives a 50 px strip.
        localLayoutParams.height = (int) ( 25 * getResources().getDisplayMetrics().scaledDensity );
        localLayoutParams.format = PixelFormat.TRANSPARENT;
        mActionView = new CustomViewGroup( this );
        manager.addView( mActionView , localLayoutParams );
        if (!m_usb)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            registerReceiver(drive, filter);
            m_usb = true;
        }

        Button startVista = (Button)findViewById(R.id.btnStartVista);
        // The frame is launched right away, without waiting for a button tap.
        onStartVistaEssentials(startVista);
    }

    public void onStartVistaEssentials(View view)
    {
        try
        {
            // Explicit component by package and class name; if the activity is not found, the
            // exception is caught and a toast is shown.
            startActivityForResult(new Intent("android.intent.action.MAIN").setClassName("com.belnetra.essentials","com.belnetra.essentials.EssentialsFrame"), 0);
        }
        catch(Exception ie)
        {
            Toast.makeText(MainHomeScreen.this, "Not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs df, reads all of stdout and then all of stderr into one buffer, waits for the process
     * to exit, and checks the text for the thumb drive mount path. Any exception gives false.
     */
    private boolean isThumbDriveMounted()
    {
        char [] buffer = new char[4096];
        try
        {
            Process p = Runtime.getRuntime().exec("df");
            StringBuilder text = new StringBuilder();
            int bytesRead;
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while((bytesRead = reader.read(buffer)) > 0)
                text.append(buffer, 0, bytesRead);
            reader.close();
            reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            while((bytesRead = reader.read(buffer)) > 0)
                text.append(buffer, 0, bytesRead);
            reader.close();
            p.waitFor();
            return text.indexOf("/mnt/media_rw/udisk") > 0;
        }
        catch(Exception e)
        {
        }

        return false;
    }

    /**
     * Opens a root shell, writes the umount command, and drains stdout until the shell exits;
     * every error is swallowed.
     */
    private void unmountThumbDrive()
    {
        char []buffer = new char[4096];
        try
        {
            Process p = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(p.getOutputStream());
            os.writeBytes("umount /mnt/media_rw/udisk\n");
            // Ending the shell with exit closes its output, so the read loop and waitFor can
            // return.
            os.writeBytes("exit\n");
            os.flush();

            StringBuilder text = new StringBuilder();
            int bytesRead;
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while((bytesRead = reader.read(buffer)) > 0)
                text.append(buffer, 0, bytesRead);
            reader.close();
            p.waitFor();
        }
        catch(Exception e)
        {
        }
    }

    @Override
    protected void onDestroy()
    {
        WindowManager wManage =
                ( WindowManager ) getApplicationContext().getSystemService( Service.WINDOW_SERVICE );
        if ( mActionView != null )
        {
            wManage.removeView( mActionView );
        }
        if (m_usb)
        {
            unregisterReceiver(drive);
            m_usb = false;
        }
        if (m_tedious != null)
        {
            m_tedious.cancel();
            m_tedious = null;
        }
        super.onDestroy();
    }

    public void onExit(View view)
    {
        finish();
    }
    
    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() 
    {
    	return;
	}
}
