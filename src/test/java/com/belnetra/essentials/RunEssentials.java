package com.belnetra.essentials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.convergenceservice.ConvergenceConstants;
import com.belnetra.essentials.convergenceservice.ConvergenceService;
import com.belnetra.essentials.convergenceservice.ConvergenceServiceTest;
import com.belnetra.essentials.ethernet.ExportConfigInfo;
import com.belnetra.essentials.filebrowser.FileBrowserUser;
import com.belnetra.essentials.filebrowser.FileDetails;
import com.belnetra.essentials.imagetextview.ImageTextView;
import com.belnetra.essentials.readOps.ExternalTriggerManager;
import com.belnetra.essentials.easycert.EasyCertActivation;
import com.belnetra.essentials.easycert.EasyCertDatabase;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command, not a test (surefire's default names leave it out of mvn test). It
 * starts the manifest's launcher activity under Robolectric through its real start, answers the
 * first-time wizard or the login as a user would, then prints what the screen shows and writes a
 * screenshot of the window to target/essentials-screen.png. With -Dbehind.licence=true the run
 * begins behind the licence check (see BehindLicence), with -Deasycert.activated=true behind
 * EasyCert's (EasyCertActivation); with -Dcfr=true it starts as the ER edition.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RunEssentials.ModalUiThread.class})
public class RunEssentials {
    static final String USER = "admin";
    static final String PASSWORD = "Essentials#2024";
    private static boolean sEasyCertRows;
    /** The main thread and the modal steps' looper threads: the run's UI threads (ModalUiThread). */
    private static final Set<Thread> uiThreads = ConcurrentHashMap.newKeySet();
    /** From a step "modal:..." until "end": a handler that posts into its thread's loop, and its step done. */
    private static Handler modalLoop;
    private static CountDownLatch modalDone;
    /** The steps of -Dsteps still to do; a start takes those that answer its wizard or login. */
    private static final Deque<String> steps = new ArrayDeque<>();

    static { // views drawn to their windows' surfaces, as on a device: a drag (View.startDrag) needs its window's surface
        System.setProperty("robolectric.useRealDrawTraversals", "true");
    }

    @Test
    public void run() throws Exception {
        for (String step : System.getProperty("steps", "").split(";"))
            if (!step.trim().isEmpty())
                steps.add(step.trim());
        Activity activity = start(true);
        while (!steps.isEmpty())
            if (steps.peek().equals("restart")) {
                steps.poll();
                activity = restart(activity);
            } else
                step(activity, steps.poll());
        serve();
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
     * frame is up: by the next steps of -Dsteps while they name a view that it shows, else as
     * answer() does; with verbose, prints each dialog it answers.
     */
    static Activity start(boolean verbose) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        if (verbose)
            System.out.println("Starting " + launcher);
        storeNetworkSettings(app);
        if (Boolean.getBoolean("cfr")) { // the ER edition, as its profile store has it before the start
            AppProfileDB profile = new AppProfileDB(app);
            profile.WriteProfileBoolean(AccessPrivileges.CFR_PREFERENCES, AccessPrivileges.CFR_ENABLED, true);
            profile.close();
        }
        boolean behind = Boolean.getBoolean("behind.licence");
        if (behind) {
            BehindLicence.features(app);
            BehindLicence.duringStart(app);
        }
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        Dialog printed = null;
        for (int tries = 0; tries < 20 && activity.findViewById(R.id.app_topviewflipper) == null; ) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                tries++;
                continue;
            }
            String next = steps.isEmpty() ? "" : steps.peek(), name = next.contains("=") ? next.substring(0, next.indexOf('=')) : next;
            boolean stepped = !name.isEmpty() && find(dialog.getWindow().getDecorView(), name) != null;
            if (verbose && !(stepped && dialog == printed)) {
                System.out.println("-- " + dialog.getClass().getSimpleName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
            printed = dialog;
            if (stepped) {
                step(activity, steps.poll());
                printed = ShadowDialog.getLatestDialog(); // the step printed it
            } else {
                answer(dialog.getWindow().getDecorView(), verbose);
                tries++;
            }
        }
        if (behind)
            BehindLicence.started(app);
        if (Boolean.getBoolean("easycert.activated") && !sEasyCertRows) { // behind EasyCert's own licence check, once a run
            EasyCertActivation.leaveRows(new EasyCertDatabase(app));
            sEasyCertRows = true;
        }
        attachThumbDrive(activity);
        settle();
        return activity;
    }

    /** The step "restart": the app closed as the system closes it and started again on what it left. */
    private static Activity restart(Activity activity) throws Exception {
        System.out.println(">> restart");
        activity.finish();
        settle();
        return start(true);
    }

    /**
     * -Dthumb.drive=FOLDER: a thumb drive attached, as the system reports one: a mass-storage
     * device, and the mount broadcast whose path UsbDeviceDetector keeps.
     */
    private static void attachThumbDrive(Activity activity) {
        String folder = System.getProperty("thumb.drive");
        if (folder == null)
            return;
        File drive = new File(folder).getAbsoluteFile();
        drive.mkdirs();
        new UsbDeviceDetector().onReceive(activity, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(drive)));
        UsbDevice disk = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 8, 6, 80, "Maker", "Disk", "1.0",
                new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(disk, true);
    }

    /**
     * Network settings a run may give, stored before the start as an earlier session leaves them:
     * -Dtrigger.port=N turns the external trigger server on, on port N; -Dexport.to=HOST:PORT
     * exports each reading to a listener there (the app connects as client), -Dexport.port=N to the
     * clients of the app's own export server on port N; -Dconvergence.enabled=true turns convergence
     * on, as the CMR code "Convergence" does (Document.setEnableCMRs).
     */
    private static void storeNetworkSettings(Context app) {
        if (Boolean.getBoolean("convergence.enabled")) {
            AppProfileDB profile = new AppProfileDB(app);
            profile.WriteProfileBoolean(ConvergenceConstants.CONVERGENCE_PREFERENCES, ConvergenceConstants.CONVERGENCE_ENABLED, true);
            profile.close();
        }
        String triggerPort = System.getProperty("trigger.port");
        if (triggerPort != null)
            app.getSharedPreferences(ExternalTriggerManager.ExternalTriggerConfig, 0).edit()
                    .putBoolean(ExternalTriggerManager.ENABLE_EXTERN_TRIG, true)
                    .putInt(ExternalTriggerManager.ExternalTrigger_PortNumber, Integer.parseInt(triggerPort)).commit();
        String exportTo = System.getProperty("export.to");
        String exportPort = exportTo != null ? exportTo.substring(exportTo.lastIndexOf(':') + 1) : System.getProperty("export.port");
        if (exportPort == null)
            return;
        AppProfileDB profile = new AppProfileDB(app);
        profile.WriteProfileBoolean("autoexport", "autoexport_enable", true);
        profile.WriteProfileBoolean("autoexport", "autoexport_config_enable", true);
        profile.WriteProfileInt("autoexport", "autoexport_type", exportTo != null ? ExportConfigInfo.TYPE_CLIENT : ExportConfigInfo.TYPE_SERVER);
        profile.WriteProfileString("autoexport", "autoexport_ipaddress", exportTo != null ? exportTo.substring(0, exportTo.lastIndexOf(':')) : "");
        profile.WriteProfileInt("autoexport", "autoexport_portnumber", Integer.parseInt(exportPort));
        profile.WriteProfileString("autoexport", "autoexport_delimiter", "$T");
        profile.close();
    }

    /** With -Dserve.seconds=N, keeps the app running N seconds, so that clients on this machine reach its servers. */
    private static void serve() throws InterruptedException {
        long seconds = Long.getLong("serve.seconds", 0);
        if (seconds > 0)
            System.out.println("Serving for " + seconds + " s");
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Runs the main looper on, for the splash's timers and the start's background threads; creates
     * the convergence service once the app starts it, as Android does (Robolectric only records the start).
     */
    static void settle() throws InterruptedException {
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (ConvergenceService.class.getName().equals(service.getComponent() == null ? null : service.getComponent().getClassName()))
                try {
                    ConvergenceServiceTest.startService();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(600);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Skips a licence key that no step typed, fills empty fields (a name, or the password) and presses Next, or Finish, or Login. */
    static void answer(View root, boolean verbose) {
        View skip = root.findViewById(com.belnetra.essentials.FirstTimeWizard.R.id.skipLicense);
        TextView key = root.findViewById(com.belnetra.essentials.FirstTimeWizard.R.id.editLicenseKey);
        if (skip != null && skip.isShown() && key.getText().length() == 0)
            ((CheckBox) skip).setChecked(true); // no licence key to give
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
        String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0)
                text = ((TextView) view).getHint();
            if (text != null && text.length() > 0)
                System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + text
                        + (view instanceof Checkable && ((Checkable) view).isChecked() ? " (checked)" : "") + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ImageTextView) {
            System.out.println(indent + "ImageTextView " + id + ": " + ((ImageTextView) view).getCaption());
        } else if (view instanceof ImageView) {
            System.out.println(indent + "ImageView " + id);
        } else if (view instanceof ViewGroup) {
            if (!id.isEmpty())
                System.out.println(indent + view.getClass().getSimpleName() + " " + id);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    /**
     * One step of -Dsteps (steps separated by ;), done as a user would: "name=value" types the
     * value into the shown field of that id name, or else sets that system property (such as the
     * stand-in instrument's instrument.sample); "key:back" presses the system Back key;
     * "drag:FROM>TO" drags FROM onto TO; any other step presses the shown view of that id name or
     * text, in the topmost dialog first (a tab by its label, a list's row as its list's item click,
     * scrolled into view first when it is out of view). Then it waits while a dialog without a
     * button (a progress indicator) shows, and prints the toast and the topmost dialog.
     */
    private static void step(Activity activity, String step) throws Exception {
        System.out.println(">> " + step);
        Toast toast = ShadowToast.getLatestToast();
        if (step.equals("end"))
            endModal();
        else if (step.equals("key:back"))
            back(activity);
        else if (step.startsWith("drag:") && step.indexOf('>') > 0)
            drag(activity, step.substring("drag:".length(), step.indexOf('>')).trim(), step.substring(step.indexOf('>') + 1).trim());
        else {
            boolean opens = step.startsWith("modal:");
            String press = opens ? step.substring("modal:".length()).trim() : step;
            int eq = press.indexOf('=');
            Dialog browser = eq > 0 ? null : browser(press);
            View view = browser != null ? null : shown(activity, eq > 0 ? press.substring(0, eq) : press);
            if (eq > 0 && !(view instanceof EditText) && !(view instanceof Spinner)) {
                System.setProperty(press.substring(0, eq), press.substring(eq + 1));
                return;
            }
            if (view == null && browser == null) {
                System.out.println("   nothing shown is " + press);
                return;
            }
            View tab = view == null ? null : tab(view), row = view == null ? null : row(view);
            Runnable act = () -> {
                if (browser != null)
                    FileBrowserUser.choose(browser, press);
                else if (eq > 0 && view instanceof Spinner)
                    select((Spinner) view, press.substring(eq + 1));
                else if (eq > 0)
                    ((EditText) view).setText(press.substring(eq + 1));
                else if (!view.isClickable() && tab != null)
                    tab.performClick();
                else if (!view.isClickable() && row != null && row.isClickable())
                    row.performClick(); // a row that takes its own touch, as a tree's
                else if (!view.isClickable() && row != null) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    list.performItemClick(row, list.getPositionForView(view), 0);
                } else
                    view.performClick();
            };
            if (opens)
                openModal(act);
            else if (modalLoop != null)
                inModal(act);
            else
                act.run();
        }
        settle();
        for (int i = 0; i < 40 && busy(); i++)
            settle();
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast)
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        if (activity.isFinishing())
            System.out.println("   the app closed");
        Dialog top = topDialog();
        if (top != null) {
            System.out.println("   " + top.getClass().getSimpleName() + ":");
            print(top.getWindow().getDecorView(), "    ");
        }
    }

    /**
     * The step "modal:STEP" does STEP on a looper thread of its own, as the UI thread that a modal
     * dialog's nested loop blocks (Robolectric's main looper can't leave one; see FileBrowserUser);
     * the steps after it run inside that loop, on that thread, until the step "end". That thread
     * and the main thread count as one UI thread (ModalUiThread); it loops on after its step, for
     * the windows that it opened.
     */
    private static void openModal(Runnable act) throws Exception {
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true); // the loop ends by its exception
        CountDownLatch prepared = new CountDownLatch(1), done = new CountDownLatch(1);
        Thread modal = new Thread(() -> {
            Looper.prepare();
            modalLoop = new Handler(Looper.myLooper());
            prepared.countDown();
            try {
                act.run();
            } finally {
                done.countDown();
            }
            Looper.loop();
        });
        modal.setDaemon(true);
        uiThreads.add(modal);
        modal.start();
        prepared.await();
        modalDone = done;
        inModal(() -> { }); // returns once its thread loops
    }

    /** Does the step's action on the modal step's thread, inside its loop. */
    private static void inModal(Runnable act) throws Exception {
        FutureTask<Void> task = new FutureTask<>(act, null);
        modalLoop.post(task);
        task.get(60, TimeUnit.SECONDS);
    }

    /** The step "end": waits until the modal step, its loop left, has done its work; the steps after it run on the main thread. */
    private static void endModal() throws InterruptedException {
        if (modalLoop == null)
            return;
        if (!modalDone.await(60, TimeUnit.SECONDS))
            System.out.println("   the modal loop is still open");
        modalLoop = null;
        ShadowPausedLooper.setIgnoreUncaughtExceptions(false);
    }

    /** Views check their thread as Android does, but the main thread and the modal steps' threads are one UI thread. */
    @Implements(className = "android.view.ViewRootImpl", isInAndroidSdk = false)
    public static class ModalUiThread extends ShadowViewRootImpl {
        @Implementation
        protected void checkThread() {
            Thread ui = ReflectionHelpers.getField(realObject, "mThread"), current = Thread.currentThread();
            uiThreads.add(Looper.getMainLooper().getThread());
            if (current != ui && !(uiThreads.contains(ui) && uiThreads.contains(current)))
                throw new ViewRootImpl.CalledFromWrongThreadException("Only the original thread that created a view hierarchy can touch its views.");
        }
    }

    /** The shown file browser whose list holds a file or folder of that name, or null. */
    private static Dialog browser(String name) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View list = dialog.isShowing() ? dialog.findViewById(com.belnetra.essentials.CustomControls.R.id.filebrowser_listview) : null;
            for (int i = 0; list instanceof ListView && i < ((ListView) list).getAdapter().getCount(); i++) {
                Object item = ((ListView) list).getAdapter().getItem(i);
                if (item instanceof FileDetails && ((FileDetails) item).mFileName.equals(name))
                    return dialog;
            }
        }
        return null;
    }

    /** Selects the spinner's item of that text. */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(text))
                spinner.setSelection(i);
    }

    /**
     * The step "key:back": the system Back key, which goes to the topmost window, the topmost
     * dialog shown (its onBackPressed cancels a cancelable one) or else the activity (its onBackPressed).
     */
    private static void back(Activity activity) {
        Dialog top = topDialog();
        if (top != null)
            top.onBackPressed();
        else
            activity.onBackPressed();
    }

    /**
     * The step "drag:FROM>TO": a long press on the shown view FROM (a list's row first, as its list's
     * item long click), whose listener starts the drag, then the drag events that the system sends to
     * the window as it is dropped at the centre of the shown view TO: started, location, drop, and
     * ended with the drop's result. The events carry the local state that the app gave startDrag.
     */
    private static void drag(Activity activity, String from, String to) throws Exception {
        View source = null;
        for (View window : windows(activity))
            if (source == null && (source = listRow(window, from)) == null)
                source = find(window, from);
        if (source == null) {
            System.out.println("   nothing shown is " + from);
            return;
        }
        View row = row(source);
        AdapterView<?> list = row == null ? null : (AdapterView<?>) row.getParent();
        if (list != null && list.getOnItemLongClickListener() != null)
            list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
        else
            source.performLongClick();
        ViewRootImpl window = source.getViewRootImpl();
        Object localState = ReflectionHelpers.getField(window, "mLocalDragState");
        if (localState == null) {
            System.out.println("   no drag started on " + from);
            return;
        }
        shadowOf(Looper.getMainLooper()).idle(); // lays out what the long press showed
        View root = window.getView(), target = shown(activity, to);
        root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(localState).build());
        boolean result = false;
        if (target == null)
            System.out.println("   nothing shown is " + to);
        else {
            int[] at = new int[2];
            target.getLocationInWindow(at);
            float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
            for (int action : new int[] {DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP})
                result = root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(localState).build());
        }
        // the end goes through the window, which also forgets the drag
        window.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(localState).setResult(result).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view that shows that text in a list's row in this window, the list first scrolled to the
     * row when it is out of view, as a user scrolls; or null.
     */
    private static View listRow(View window, String text) {
        for (AbsListView list : lists(window, new ArrayList<>())) {
            View shown = find(list, text);
            if (shown != null)
                return shown;
            for (int i = 0; i < list.getCount(); i++)
                if (holds(list.getAdapter().getView(i, null, list), text)) {
                    list.setSelection(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return find(list, text);
                }
        }
        return null;
    }

    private static List<AbsListView> lists(View view, List<AbsListView> lists) {
        if (view instanceof AbsListView && view.isShown())
            lists.add((AbsListView) view);
        else if (view instanceof ViewGroup && view.isShown())
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                lists(((ViewGroup) view).getChildAt(i), lists);
        return lists;
    }

    /** A row's view (not yet shown) holds that text. */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (holds(((ViewGroup) view).getChildAt(i), text))
                return true;
        return false;
    }

    /** The tab of a tab widget whose label is this view, or null. */
    private static View tab(View view) {
        return childOf(TabWidget.class, view);
    }

    /** The row of a list (an adapter view) that holds this view, or null. */
    private static View row(View view) {
        return childOf(AdapterView.class, view);
    }

    /** The child of a parent of that kind that holds this view (or is it), or null. */
    private static View childOf(Class<?> kind, View view) {
        while (view.getParent() instanceof View && !kind.isInstance(view.getParent()))
            view = (View) view.getParent();
        return kind.isInstance(view.getParent()) ? view : null;
    }

    /**
     * The shown view of that id name or text, in the topmost window first (the dialogs shown,
     * then the activity); in each window, a list's row scrolled into view when none is shown.
     */
    private static View shown(Activity activity, String idOrText) {
        for (View window : windows(activity)) {
            View found = find(window, idOrText);
            if (found != null || (found = listRow(window, idOrText)) != null)
                return found;
        }
        return null;
    }

    /** The decor views of the shown dialogs, topmost first, then the activity's. */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                windows.add(0, dialog.getWindow().getDecorView());
        windows.add(activity.getWindow().getDecorView());
        return windows;
    }

    private static View find(View view, String idOrText) {
        if (!view.isShown())
            return null;
        String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (id.equals(idOrText) || view instanceof TextView && ((TextView) view).getText().toString().equals(idOrText)
                || view instanceof ImageTextView && idOrText.equals(((ImageTextView) view).getCaption())) // its caption is drawn, not a TextView
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idOrText);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The topmost dialog shown, or null. */
    private static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                top = dialog;
        return top;
    }

    /** The topmost dialog has nothing to press: the app is still working (the splash behind the wizard or login doesn't count). */
    private static boolean busy() {
        Dialog top = topDialog();
        return top != null && !pressable(top.getWindow().getDecorView());
    }

    private static boolean pressable(View view) {
        if (view.isShown() && view.isClickable() && view.isEnabled())
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (pressable(((ViewGroup) view).getChildAt(i)))
                    return true;
        return false;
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
