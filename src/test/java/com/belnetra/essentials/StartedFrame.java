package com.belnetra.essentials;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
        Context app = RuntimeEnvironment.getApplication();
        ERTestServer.start(app, false); // a fresh install: the users and events databases live once per JVM
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EssentialsFrame frame = Robolectric.buildActivity(EssentialsFrame.class, launch).setup().get();
        for (int step = 0; step < 20 && frame.getDocument() == null; step++) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing())
                answer(dialog.getWindow().getDecorView());
        }
        settle();
        return frame;
    }

    public static void settle() {
        for (int i = 0; i < 3; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(View root) {
        fill(root);
        for (int id : new int[] {R.id.buttonNext, R.id.buttonFinsh, R.id.app_login_button}) {
            View button = root.findViewById(id);
            if (button != null && button.isShown() && button.isEnabled()) {
                button.performClick();
                return;
            }
        }
    }

    private static void fill(View view) {
        if (view instanceof EditText && view.isShown() && ((EditText) view).getText().length() == 0) {
            boolean password = (((EditText) view).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            ((EditText) view).setText(password ? "Essentials#2024" : "admin");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                fill(((ViewGroup) view).getChildAt(i));
        }
    }
}
