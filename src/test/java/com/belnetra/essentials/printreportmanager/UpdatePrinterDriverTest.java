/*
 * Builds a minimal package with the aapt tool into a temporary folder that plays the USB drive,
 * then drives UpdatePrinterDriver's prompt and file browser through Robolectric dialogs to pick
 * that file. It checks that the activity is then asked to view the file with the package-archive
 * MIME type. The aapt executable must be on the PATH, and the framework resources must exist at
 * the given path.
 */
package com.belnetra.essentials.printreportmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.belnetra.essentials.PrintReportManager.R;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdatePrinterDriverTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void handsTheDriverPickedOnTheUsbDriveToThePackageInstaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The new instance is discarded, so the test relies only on what its constructor does with
        // the activity.
        new FontDimensions(activity);
        File drive = folder.newFolder("usb");
        File apk = new File(drive, "printservice.apk");
        // a print service's package, made by aapt as the build makes the app's
        File manifest = folder.newFile("AndroidManifest.xml");
        Files.write(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.printservice\"/>".getBytes());
        // waitFor returns aapt's exit code, and it must be 0 before the APK is used.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start().waitFor());
        UpdatePrinterDriver driver = new UpdatePrinterDriver(activity);
        driver.setPromptMessage("Insert the USB drive");
        driver.setSourcePath(drive.getPath());
        driver.promptPrinterDriverFile();

        ShadowDialog.getLatestDialog().findViewById(1).performClick(); // the prompt's Browse
        Dialog browser = ShadowDialog.getLatestDialog();
        // Drains the main looper's queue so that work posted while the browser opened has run
        // before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView files = browser.findViewById(R.id.filebrowser_listview);
        // Position 0 is the first entry, and the drive folder holds only printservice.apk, so that
        // file is the one chosen.
        files.performItemClick(null, 0, 0);
        browser.findViewById(4).performClick(); // the browser's OK

        ShadowActivity launcher = shadowOf(activity);
        Intent install = null;
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time, because the
        // intent may be started by work that finishes after the OK click. If none arrives, install
        // stays null and the next assertion throws.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = launcher.getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
