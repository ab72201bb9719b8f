/*
 * Starts the main activity, finishes its first-run wizard and checks that no licence is active. It
 * then writes random bytes as validation.ecl into a folder reported as a mounted USB drive. Next
 * it drives the activation dialog through an activate with an empty key, a browse to that file and
 * a second activate. It expects a wrong-file toast, the dialog still open and still no active
 * licence.
 */
package com.belnetra.essentials.easycert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.UsbDeviceDetector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

/** EasyCert stays behind its licence: no licence is made here, so activation from a file refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ActivateLicenseTest {

    /**
     * The folder is removed after the test; it serves as the USB drive's mount point.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each of three rounds advances the main looper by four seconds of virtual time, then sleeps
     * 600 ms of real time so that work off the main thread can post back; a last idle runs
     * whatever was posted.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(600);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFileThatIsNoLicenceIsRefusedAndNoLicenceIsActive() throws Exception {
        // setup takes the activity through create, start and resume.
        EssentialsFrame frame = Robolectric.buildActivity(EssentialsFrame.class).setup().get();
        settle();
        // The first dialog shown on start is the wizard; Next then Finish ends it.
        Dialog wizard = ShadowDialog.getLatestDialog();
        wizard.findViewById(R.id.buttonNext).performClick();
        wizard.findViewById(R.id.buttonFinsh).performClick();
        settle();
        assertFalse(new EasyCertDatabase(frame).checkForActiveLicense());

        File drive = folder.newFolder("usb");
        // 256 bytes from a generator seeded with 7 give the same content on every run.
        byte[] notALicence = new byte[256];
        new Random(7).nextBytes(notALicence);
        Files.write(new File(drive, "validation.ecl").toPath(), notALicence);
        // a USB mass-storage drive plugged in and mounted
        UsbDevice thumbDrive = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 8, 6, 80, "Maker", "Drive",
                "1.00", new UsbConfiguration[0], "0001", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The device is added to the USB manager with permission granted, so the app sees it
        // attached.
        shadowOf((UsbManager) frame.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(thumbDrive, true);
        // The detector is called directly with a media-mounted intent whose data is the drive
        // folder's file URI.
        new UsbDeviceDetector().onReceive(frame, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(drive)));

        ActivateLicenseDlg activate = new ActivateLicenseDlg(frame);
        activate.show();
        activate.findViewById(R.id.btnActivate).performClick();
        // Activate with the key field still empty asks for a licence file.
        assertEquals(frame.getString(R.string.PROVIDE_LICENSE_FILE), ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // the dialog ignores a click within a second of the last
        activate.findViewById(R.id.btnBrowse).performClick();
        Dialog browser = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) browser.findViewById(R.id.filebrowser_listview)).performItemClick(null, 0, 0);
        browser.findViewById(4).performClick(); // the browser's OK
        assertEquals(new File(drive, "validation.ecl").getPath(),
                ((EditText) activate.findViewById(R.id.editValidLicenseKey)).getText().toString());
        Thread.sleep(1100);
        activate.findViewById(R.id.btnActivate).performClick();
        // The content is no licence, so activation refuses it with the wrong-file message.
        assertEquals(frame.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_WRONG_FILE), ShadowToast.getTextOfLatestToast());
        assertTrue(activate.isShowing());
        assertFalse(new EasyCertDatabase(frame).checkForActiveLicense());
    }
}
