package com.belnetra.essentials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command, not a test (surefire's default names leave it out of mvn test). It
 * starts the manifest's launcher activity under Robolectric through its real start, answers the
 * first-time wizard or the login as a user would, then prints what the screen shows and writes a
 * screenshot of the window to target/essentials-screen.png. With -Dbehind.licence=true the run
 * begins behind the licence check (see BehindLicence).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class RunEssentials {
    private static final String USER = "admin";
    private static final String PASSWORD = "Essentials#2024";

    @Test
    public void run() throws Exception {
        Activity activity = start(true);
        String launcher = activity.getClass().getName();
        System.out.println("== " + launcher + " shows:");
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- over it, " + dialog.getClass().getSimpleName() + ":");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (ShadowToast.getLatestToast() != null)
            System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        File png = new File("target/essentials-screen.png");
        screenshot(activity, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Starts the manifest's launcher activity and answers the wizard or login until the main
     * frame is up; with verbose, prints each dialog it answers.
     */
    static Activity start(boolean verbose) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        if (verbose)
            System.out.println("Starting " + launcher);
        boolean behind = Boolean.getBoolean("behind.licence");
        if (behind) {
            BehindLicence.features(app);
            BehindLicence.privileges(app);
        }
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        for (int step = 0; step < 20 && activity.findViewById(R.id.app_topviewflipper) == null; step++) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                if (verbose) {
                    System.out.println("-- " + dialog.getClass().getSimpleName());
                    print(dialog.getWindow().getDecorView(), "  ");
                }
                answer(dialog.getWindow().getDecorView(), verbose);
            }
        }
        if (behind)
            BehindLicence.started(app);
        settle();
        return activity;
    }

    /** Runs the main looper on, for the splash's timers and the start's background threads. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(600);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills empty fields (a name, or the password) and presses Next, or Finish, or Login. */
    static void answer(View root, boolean verbose) {
        fill(root);
        for (int id : new int[] {R.id.buttonNext, R.id.buttonFinsh, R.id.app_login_button}) {
            View button = root.findViewById(id);
            if (button != null && button.isShown() && button.isEnabled()) {
                if (verbose)
                    System.out.println("  (presses " + ((TextView) button).getText() + ")");
                button.performClick();
                return;
            }
        }
    }

    private static void fill(View view) {
        if (view instanceof EditText && view.isShown() && ((EditText) view).getText().length() == 0) {
            boolean password = (((EditText) view).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            ((EditText) view).setText(password ? PASSWORD : USER);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                fill(((ViewGroup) view).getChildAt(i));
        }
    }

    /** One line per shown text or image, with its id's name. */
    private static void print(View view, String indent) {
        if (!view.isShown())
            return;
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0)
                text = ((TextView) view).getHint();
            if (text != null && text.length() > 0)
                System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + text);
        } else if (view instanceof ImageView) {
            System.out.println(indent + "ImageView " + id);
        } else if (view instanceof ViewGroup) {
            if (!id.isEmpty())
                System.out.println(indent + view.getClass().getSimpleName() + " " + id);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    /** Draws the activity's window and, centred over it, each dialog still shown. */
    private static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing())
                continue;
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
