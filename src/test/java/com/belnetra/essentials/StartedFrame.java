package com.belnetra.essentials;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belnetra.essentials.ERServer.ERTestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Test helper: the launcher activity started as a user starts it, first-time wizard answered, up to the main frame. */
public final class StartedFrame {
    private StartedFrame() {
    }

    public static EssentialsFrame start() {
        return start(false);
    }

    /** The same start, begun behind the licence check (BehindLicence). */
    public static EssentialsFrame startBehindLicence() {
        return start(true);
    }

    private static EssentialsFrame start(boolean behindLicence) {
        Context app = RuntimeEnvironment.getApplication();
        ERTestServer.start(app, false); // a fresh install: the users and events databases live once per JVM
        if (behindLicence)
            BehindLicence.features(app);
        return restart(behindLicence);
    }

    /** The app started again on what the last start left (its settings, users and files). */
    public static EssentialsFrame restart(boolean behindLicence) {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EssentialsFrame frame = Robolectric.buildActivity(EssentialsFrame.class, launch).setup().get();
        for (int step = 0; step < 20 && frame.getDocument() == null; step++) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing())
                RunEssentials.answer(dialog.getWindow().getDecorView(), false);
            try {
                if (frame.getDocument() == null)
                    Thread.sleep(100); // a configured start's splash waits on its own thread in real time
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (behindLicence)
            BehindLicence.privileges(frame);
        settle();
        return frame;
    }

    public static void settle() {
        for (int i = 0; i < 3; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
