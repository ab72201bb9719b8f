package com.belnetra.essentials;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.ERServer.ERTestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: the launcher activity started as a user starts it, first-time wizard answered, up to the main frame. */
public final class StartedFrame {
    private StartedFrame() {
    }

    /** The last started frame's controller, to destroy it as the system does. */
    public static ActivityController<EssentialsFrame> controller;

    public static EssentialsFrame start() {
        ERTestServer.start(RuntimeEnvironment.getApplication(), false); // a fresh install: the users and events databases live once per JVM
        return launch(false);
    }

    /** The same start, begun behind the licence check (BehindLicence). */
    public static EssentialsFrame startBehindLicence() {
        ERTestServer.start(RuntimeEnvironment.getApplication(), false);
        return launch(true);
    }

    /** The start on a store that the test has emptied (ERTestServer) and set up itself. */
    public static EssentialsFrame launch(boolean behindLicence) {
        Context app = RuntimeEnvironment.getApplication();
        if (behindLicence)
            BehindLicence.features(app);
        return restart(behindLicence);
    }

    /** The app started again on what the last start left (its settings, users and files). */
    public static EssentialsFrame restart(boolean behindLicence) {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (behindLicence)
            BehindLicence.duringStart(app);
        controller = Robolectric.buildActivity(EssentialsFrame.class, launch).setup();
        EssentialsFrame frame = controller.get();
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
            BehindLicence.started(app);
        settle();
        return frame;
    }

    /** Opens a frame menu by its button and clicks the item with this text, as its row does. */
    public static void menu(EssentialsFrame frame, int button, int item) {
        frame.findViewById(button).performClick();
        ListView list = shown(R.id.Main_Menu_ListView).findViewById(R.id.Main_Menu_ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (row.getText().toString().equals(frame.getString(item))) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + frame.getString(item));
    }

    /** The shown dialog that holds this view, or null. */
    public static Dialog shown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(viewId) != null)
                return dialog;
        return null;
    }

    /** Presses the button with this text in a dialog. */
    public static void press(Dialog dialog, String text) {
        if (!press(dialog.getWindow().getDecorView(), text))
            throw new AssertionError("no button " + text);
    }

    private static boolean press(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text))
            return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (press(((ViewGroup) view).getChildAt(i), text))
                return true;
        return false;
    }

    /** Runs the main looper on, with real pauses for the instrument's replies on the serial thread. */
    public static void settle() {
        try {
            RunEssentials.settle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
