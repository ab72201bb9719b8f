package com.belnetra.essentials.vista;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.messagebox.MessageBox;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: sample files for the stand-in instrument, the workspace menu, dialogs, and waiting on the sensor's threads. */
public final class InstrumentRun {
    private InstrumentRun() {
    }

    /** Writes a sample file (31 lines from 400 nm: total and diffuse transmittance in percent) and names it in the instrument's setting. */
    public static File sample(File dir, String name, double total, double diffuse) throws IOException {
        StringBuilder lines = new StringBuilder("# total %T, diffuse %T\n");
        for (int i = 0; i < 31; i++)
            lines.append(total + i).append(' ').append(diffuse).append('\n');
        File file = new File(dir, name);
        Files.write(file.toPath(), lines.toString().getBytes());
        System.setProperty("instrument.sample", file.getPath());
        return file;
    }

    /** Runs the main looper, with real time for the serial link's threads, until done or 60 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 60);
    }

    public static void await(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < 2 * seconds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(500);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the workspace menu, as its row does. */
    public static void workspaceMenu(EssentialsFrame frame, int item) {
        frame.findViewById(R.id.btnMenu_WorkSpace).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.Main_Menu_ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (row.getText().toString().equals(frame.getString(item))) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no workspace menu item " + frame.getString(item));
    }

    /** Standardize from the workspace menu; returns the message box the dialog ends with. */
    public static MessageBox standardize(EssentialsFrame frame, boolean haze) throws InterruptedException {
        workspaceMenu(frame, R.string.main_workspaceitem_sensorstandardize);
        Dialog dialog = shown(VistaStandardizeDlg.class);
        ((CheckBox) dialog.findViewById(R.id.chkIncludeHaze)).setChecked(haze);
        dialog.findViewById(R.id.btnVistaStdOK).performClick();
        await(() -> shown(MessageBox.class) != null);
        return shown(MessageBox.class);
    }

    /** The last dialog of that class that is showing, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (type.isInstance(dialog) && dialog.isShowing())
                found = type.cast(dialog);
        return found;
    }

    /** Every text a dialog shows, one a line. */
    public static String texts(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        for (TextView view : textViews(dialog.getWindow().getDecorView(), new ArrayList<>()))
            texts.append(view.getText()).append('\n');
        return texts.toString();
    }

    /** Presses the dialog's button of that text. */
    public static void press(Dialog dialog, String text) {
        for (TextView view : textViews(dialog.getWindow().getDecorView(), new ArrayList<>()))
            if (view.getText().toString().equals(text) && view.isClickable()) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no button " + text);
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view instanceof TextView)
            found.add((TextView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                textViews(((ViewGroup) view).getChildAt(i), found);
        return found;
    }
}
