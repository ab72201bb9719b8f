/*
 * Checks the three ways the system, rather than the user, brings the app up: the boot broadcast, a
 * thumb drive's mount and eject, and the home-screen activity. Each test drives one entry point
 * through Robolectric and reads back what it left behind, either the next started activity or the
 * stored mount path. The tests share only the application object and start no frame of their own.
 */
package com.belnetra.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the system starts through the manifest: the boot receiver, the thumb-drive receiver and the kiosk home screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsTheMainFrameByItsAction() {
        // The broadcast is limited to the app's own package, so only its receivers get it.
        // Delivery is queued on the main looper, which must idle before the started activity can
        // be read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.belnetra.essentials.EssentialsFrame", started.getAction());
        // Besides carrying the frame's action, the intent must resolve through the package manager
        // to the frame class itself.
        assertEquals("com.belnetra.essentials.EssentialsFrame", app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void thumbDrivePathIsKeptWhileMountedAndClearedAfter() {
        UsbDeviceDetector detector = new UsbDeviceDetector();
        detector.onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/media_rw/udisk")));
        assertEquals("/mnt/media_rw/udisk", app.getSharedPreferences("DEVICE_MOUNT", Context.MODE_PRIVATE).getString("PATH", null));

        detector.onReceive(app, new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///mnt/media_rw/udisk")));
        // Ejecting the same URI removes the key, so the lookup falls back to its null default.
        assertNull(app.getSharedPreferences("DEVICE_MOUNT", Context.MODE_PRIVATE).getString("PATH", null));
    }

    @Test
    public void homeScreenStartsTheMainFrame() {
        MainHomeScreen home = Robolectric.buildActivity(MainHomeScreen.class).setup().get();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.belnetra.essentials.EssentialsFrame", started.getComponent().getClassName());
    }
}
