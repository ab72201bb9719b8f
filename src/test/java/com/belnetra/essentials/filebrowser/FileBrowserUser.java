package com.belnetra.essentials.filebrowser;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Runs a call that blocks in the modal FileBrowser on a looper thread of its own, as the app's UI
 * thread would (Robolectric's main looper can't leave a nested loop). The user acts on the browser
 * inside its loop; Cancel closes it if the user left it open.
 */
public final class FileBrowserUser {
    public static final int OK = 4, CANCEL = 6; // the ids FileBrowser gives its buttons

    /** Clicks the row of that file or folder name, as a user picks it from the list. */
    public static void choose(Dialog browser, String name) {
        ListView list = browser.findViewById(com.belnetra.essentials.CustomControls.R.id.filebrowser_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((FileDetails) list.getAdapter().getItem(i)).mFileName.equals(name)) {
                list.performItemClick(null, i, 0);
                return;
            }
        throw new AssertionError("no " + name + " in the browser");
    }

    public static <T> T run(Callable<T> call, Consumer<Dialog> user) throws Exception {
        Object[] result = new Object[1];
        Throwable[] failure = new Throwable[1];
        Thread ui = new Thread(() -> {
            Looper.prepare();
            new Handler(Looper.myLooper()).post(() -> {
                Dialog browser = ShadowDialog.getLatestDialog();
                try {
                    user.accept(browser);
                } catch (Throwable t) {
                    failure[0] = t;
                }
                if (browser.isShowing())
                    browser.findViewById(CANCEL).performClick();
            });
            try {
                result[0] = call.call();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        ui.start();
        ui.join(60000);
        if (failure[0] != null)
            throw new AssertionError(failure[0]);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }
}
