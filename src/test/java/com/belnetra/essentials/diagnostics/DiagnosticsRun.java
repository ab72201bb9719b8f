package com.belnetra.essentials.diagnostics;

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
import android.view.View;
import android.widget.TabHost;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.UsbDeviceDetector;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the main frame from the app's real start with the stand-in instrument reading a
 * sample file, begun behind the licence gate (the privileges cleared, as a licensed instrument's
 * start leaves them for its administrator), and the Workspace menu's diagnostics dialog it opens.
 */
public final class DiagnosticsRun {
    public final EssentialsFrame frame;
    public final Dialog dialog;

    private DiagnosticsRun(EssentialsFrame frame) {
        this.frame = frame;
        frame.onSensorDiagnostics();
        settle();
        dialog = ShadowDialog.getLatestDialog();
    }

    /** Total transmittance per wavelength (31 values, percent) and one diffuse level for haze. */
    public static DiagnosticsRun open(double[] total, double diffuse) throws IOException {
        File sample = File.createTempFile("sample", ".txt");
        sample.deleteOnExit();
        try (FileWriter writer = new FileWriter(sample)) {
            for (double value : total)
                writer.write(value + " " + diffuse + "\n");
        }
        System.setProperty("instrument.sample", sample.getPath());
        EssentialsFrame frame = StartedFrame.start();
        new AccessPrivileges(frame).clearPreferences();
        return new DiagnosticsRun(frame);
    }

    /** 80 % at 400 nm rising by 0.3 % every 10 nm, 5 % diffuse. */
    public static DiagnosticsRun open() throws IOException {
        double[] total = new double[31];
        for (int i = 0; i < total.length; i++)
            total[i] = 80 + 0.3 * i;
        return open(total, 5);
    }

    /** Shows a page of the dialog (the test class runs Android's own TabHost, RealTabHost). */
    public View page(int nameId) {
        TabHost tabs = dialog.findViewById(R.id.diagnostics_tabhost);
        tabs.setCurrentTabByTag(frame.getString(nameId));
        return tabs.getCurrentView();
    }

    /** The shown dialog that holds the view. */
    public static Dialog dialogWith(int viewId) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(viewId) != null)
                found = dialog;
        return found;
    }

    /** Presses the first button of the latest message box if one is up (its buttons have ids 1, 2, 3). */
    public static boolean pressPositive() {
        Dialog top = ShadowDialog.getLatestDialog();
        View positive = top == null ? null : top.getWindow().getDecorView().findViewById(1);
        if (top == null || !top.isShowing() || positive == null)
            return false;
        positive.performClick();
        return true;
    }

    /** Answers the test's prompts and lets the instrument read until done holds. */
    public static void readUntil(BooleanSupplier done) {
        for (int step = 0; step < 400 && !done.getAsBoolean(); step++) {
            pressPositive();
            idle(1);
        }
    }

    /** The texts a view shows, one after another. */
    public static String texts(View view) {
        if (view instanceof android.widget.TextView)
            return ((android.widget.TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    /** A thumb drive: a mass-storage device on the USB bus, its medium mounted as the system announces it. */
    public File mountThumbDrive() throws IOException {
        File drive = Files.createTempDirectory("udisk").toFile();
        new UsbDeviceDetector().onReceive(frame, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(drive)));
        UsbDevice disk = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 8, 6, 80, "Maker", "Disk", "1.0",
                new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) frame.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(disk, true);
        return drive;
    }

    /** Lets the main looper and the real-time work run until done holds, for at most a minute. */
    public static void waitFor(BooleanSupplier done) {
        for (int step = 0; step < 120 && !done.getAsBoolean(); step++)
            idle(1);
    }

    /** Runs the main looper on while the instrument's reads and the timers go on in real time. */
    public static void settle() {
        for (int i = 0; i < 4; i++)
            idle(3);
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        try {
            Thread.sleep(500L * seconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
