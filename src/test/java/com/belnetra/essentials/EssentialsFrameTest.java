/*
 * Drives the main frame under Robolectric at a landscape 1280 by 800 dp configuration. Each test
 * starts the frame through the StartedFrame helpers, then clicks its menu buttons, list rows and
 * dialog buttons. It checks that each one opens the expected dialog, toast or view. Results are
 * read from ShadowDialog's latest dialog and ShadowToast's latest toast, so every assertion refers
 * to what the step just before it opened. Private helpers collect the texts of menu lists and
 * dialogs, find a menu row by its text and build one- or two-finger touch events.
 */
package com.belnetra.essentials;

import static com.belnetra.essentials.StartedFrame.menu;
import static com.belnetra.essentials.StartedFrame.press;
import static com.belnetra.essentials.StartedFrame.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.ERServer.EREventLogDlg;
import com.belnetra.essentials.ERServer.ERSettings;
import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.colordatatable.CDTViewConfigDlg;
import com.belnetra.essentials.dataManage.DataOptionsDialog;
import com.belnetra.essentials.databasemanager.WorkspaceDialog;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.er.ERAuditLogDlg;
import com.belnetra.essentials.er.ER_eSignature_Dlg;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.help.AboutDialog;
import com.belnetra.essentials.help.HelpViewer;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.novicetooltip.NoviceTooltip;
import com.belnetra.essentials.readOps.ReadConfigMenuDlg;
import com.belnetra.essentials.spectralplot.SpectralPlotView;
import com.belnetra.essentials.stdtols.CustomRecallDialog;
import com.belnetra.essentials.trendplot.TrendPlotView;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;
import com.belnetra.essentials.vista.VistaStandardizeDlg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The frame's jobs, each from the app's real start (splash, first-time wizard, main frame). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class EssentialsFrameTest {

    /**
     * Runs after every test, so a test that starts in CFR mode does not leave the following tests
     * in it; false is the value a fresh install has.
     */
    @After
    public void editionAsAFreshInstallHasIt() {
        AccessPrivileges.CFR_PRIVILEGES = false; // the start reads it from the store into a static, which outlives the test
    }

    @Test
    public void unlicensedStartBuildsTheFrameWithItsViewsLockedAndTheViewsDialogRefusesAnEmptySelection() throws Exception {
        // The plain start, unlike startBehindLicence used by the other tests, keeps the licence
        // check, so the frame comes up with its views limited; a new frame's job button shows the
        // untitled job name.
        EssentialsFrame frame = StartedFrame.start();
        Button job = frame.findViewById(R.id.app_status_btn_job_open);
        assertTrue(job.getText().toString().contains(frame.getString(R.string.filebrowser_Untitled)));

        // The Workspace button opens a dialog holding a list; its first row must be the Measure
        // entry, and the Views row is present but disabled while unlicensed.
        frame.findViewById(R.id.btnMenu_WorkSpace).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.Main_Menu_ListView);
        assertEquals(frame.getString(R.string.measure_dlg_tittle), texts(menu).get(0));
        assertFalse(row(menu, frame.getString(R.string.main_workspaceitem_views)).isEnabled());

        // With its menu row disabled, the Views dialog is reached by calling onViewSettings
        // directly.
        frame.onViewSettings();
        Dialog views = shown(R.id.views_layout);
        LinearLayout boxes = views.findViewById(R.id.views_layout);
        assertEquals(1, boxes.getChildCount()); // without a licence only the Color Data Table
        // Unchecking every box leaves no view selected; Apply must then show the error toast and
        // leave the dialog showing instead of closing it.
        for (int i = 0; i < boxes.getChildCount(); i++)
            ((CheckBox) boxes.getChildAt(i)).setChecked(false);
        views.findViewById(R.id.views_button_apply).performClick();
        assertEquals(frame.getString(R.string.ViewMenuDlg_Error_MSG), ShadowToast.getTextOfLatestToast());
        assertTrue(views.isShowing());
    }

    @Test
    public void jobMenuItemsOpenTheirScreens() throws Exception {
        // Application security is stored before the start so that the start reads it; the Log Off
        // item checked at the end of this test runs under this setting.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES, 0).edit()
                .putBoolean(FirstTimeConfigWizard.APPLICATION_SECURITY, true).commit();
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        frame.getDocument().setModified(true);

        // Open Job shows the file browser titled with the Open Job label; Cancel closes it before
        // the next item is tried.
        menu(frame, R.id.btnMenu_Job, R.string.label_open_job);
        Dialog browser = shown(R.id.filebrowser_title);
        assertEquals(frame.getString(R.string.label_open_job), ((TextView) browser.findViewById(R.id.filebrowser_title)).getText().toString());
        press(browser, frame.getString(R.string.Cancel));

        // an untitled job is saved through the file browser under yyyyMMdd_HHmmss_<serial>_<workspace>
        String name = "\\d{8}_\\d{6}_" + frame.getDocument().getConnectedSensorInfo().mSerialNumber + "_"
                + frame.getDocument().getJobWorkSpace().mWorkSpaceName + "\\.ezm";
        // Save and Save As both show the browser titled Save Job with the file name already filled
        // in; String.matches needs the whole name to match the pattern, so any extra prefix or
        // suffix fails.
        for (int item : new int[] {R.string.label_save_job, R.string.main_jobmenuitem_save_as}) {
            menu(frame, R.id.btnMenu_Job, item);
            browser = shown(R.id.filebrowser_title);
            assertEquals(frame.getString(R.string.label_save_job), ((TextView) browser.findViewById(R.id.filebrowser_title)).getText().toString());
            assertTrue(((TextView) browser.findViewById(R.id.filebrowser_label_filename_value)).getText().toString().matches(name));
            press(browser, frame.getString(R.string.Cancel));
        }

        // With no readings in the job, Print only shows a toast saying at least one measurement is
        // needed.
        menu(frame, R.id.btnMenu_Job, R.string.app_string_Print_Job);
        assertEquals(frame.getString(R.string.label_printing_requires_atleast_one_meas), ShadowToast.getTextOfLatestToast());
        menu(frame, R.id.btnMenu_Job, R.string.preferences_dlg_tittle);
        assertNotNull(shown(R.id.preferences_tabhost));
        // These items are checked only by the class of the latest dialog, which shows the right
        // screen opened but not what it contains.
        menu(frame, R.id.btnMenu_Job, R.string.app_string_data_management);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DataOptionsDialog);
        menu(frame, R.id.btnMenu_Job, R.string.um_label_User_Manager);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserManagerDlg);
        menu(frame, R.id.btnMenu_Job, R.string.help_view_caption);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpViewer);
        menu(frame, R.id.btnMenu_Job, R.string.app_about_label);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtAppVer)).getText().toString().endsWith("1.0"));
        // Log Off asks for confirmation in a MessageBox carrying the log-off message; nothing is
        // pressed here, so the frame stays open.
        menu(frame, R.id.btnMenu_Job, R.string.main_erMenuitem_ERLogOff);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageBox);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(frame.getString(R.string.logoff_message)));
    }

    @Test
    public void withApplicationSecurityTheNextStartAsksALoginAndUseLastLoginLogsInWithoutOne() {
        Context app = RuntimeEnvironment.getApplication();
        StartedFrame.startBehindLicence(); // the wizard makes the administrator account that RunEssentials answers
        // Security is switched on only after the first start has finished, so that start runs
        // without a login and it is the next start that asks for one.
        SharedPreferences wizard = app.getSharedPreferences(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES, 0);
        wizard.edit().putBoolean(FirstTimeConfigWizard.APPLICATION_SECURITY, true).commit();
        EssentialsFrame frame = startAgain();
        Dialog login = shown(R.id.app_login_username);
        ((EditText) login.findViewById(R.id.app_login_username)).setText(RunEssentials.USER);
        ((EditText) login.findViewById(R.id.app_login_password)).setText("Wrong#Pass1");
        // A wrong password gives the failed-login toast and the frame still has no document, so
        // the main frame's document is only created after a good login.
        login.findViewById(R.id.app_login_button).performClick();
        assertEquals(frame.getString(R.string.um_LoginFailed_Msg), ShadowToast.getTextOfLatestToast());
        assertNull(frame.getDocument());
        ((EditText) login.findViewById(R.id.app_login_password)).setText(RunEssentials.PASSWORD);
        login.findViewById(R.id.app_login_button).performClick();
        // The document is checked only after settle, once the work following the accepted login
        // has run.
        StartedFrame.settle();
        assertNotNull(frame.getDocument());

        // With use-last-login on, the next start shows no login dialog and logs in as the last
        // user; the static user name is emptied first so the final assertion proves this start set
        // it, not the earlier login.
        wizard.edit().putBoolean(FirstTimeConfigWizard.USE_LAST_LOGIN_CREDENTIALS, true).commit();
        Job.mstrUserName = "";
        frame = startAgain();
        assertNull(shown(R.id.app_login_username));
        assertNotNull(frame.getDocument());
        assertEquals(RunEssentials.USER, Job.mstrUserName);
    }

    /** The app started again behind the licence check, its start left to the test. */
    private static EssentialsFrame startAgain() {
        // duringStart is called before the activity is built and started only after both settles,
        // so the whole start runs between the two calls.
        Context app = RuntimeEnvironment.getApplication();
        BehindLicence.duringStart(app);
        // Robolectric's setup drives the new activity through create, start and resume before it
        // is returned.
        EssentialsFrame frame = Robolectric.buildActivity(EssentialsFrame.class).setup().get();
        StartedFrame.settle();
        StartedFrame.settle(); // the splash waits 1.5 s on its own thread before the last login
        BehindLicence.started(app);
        return frame;
    }

    @Test
    public void workspaceMenuItemsOpenTheirScreens() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();

        // Every Workspace item is picked in turn on the same frame; each shows either a dialog
        // found by a layout id or one checked by its class.
        menu(frame, R.id.btnMenu_WorkSpace, R.string.measure_dlg_tittle);
        assertNotNull(shown(R.id.measure_tabhost));
        menu(frame, R.id.btnMenu_WorkSpace, R.string.workspace_item_read_options);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReadConfigMenuDlg);
        menu(frame, R.id.btnMenu_WorkSpace, R.string.workspace_item_StdTols);
        assertNotNull(shown(R.id.tolerances_tabhost));
        menu(frame, R.id.btnMenu_WorkSpace, R.string.main_workspaceitem_views);
        // Behind the licence the Views dialog offers six checkboxes, against the single Color Data
        // Table box of the unlicensed start.
        assertEquals(6, ((LinearLayout) shown(R.id.views_layout).findViewById(R.id.views_layout)).getChildCount());
        menu(frame, R.id.btnMenu_WorkSpace, R.string.main_workspaceitem_loadworkspace);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WorkspaceDialog);
        // Save Workspace answers with a MessageBox rather than a file dialog.
        menu(frame, R.id.btnMenu_WorkSpace, R.string.main_workspaceitem_saveworkspace);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageBox);
        menu(frame, R.id.btnMenu_WorkSpace, R.string.main_workspaceitem_sensorstandardize);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VistaStandardizeDlg);
        menu(frame, R.id.btnMenu_WorkSpace, R.string.dataoptions_type_diag);
        assertNotNull(shown(R.id.diagnostics_tabhost));
    }

    @Test
    public void erMenuInCfrModeOpensTheElectronicRecordScreens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The ER test server is started, and CFR is enabled in the profile store, before the frame
        // is launched, so the start reads the setting and the ER menu button is shown.
        ERTestServer.start(app, true);
        AppProfileDB profile = new AppProfileDB(app);
        profile.WriteProfileBoolean(AccessPrivileges.CFR_PREFERENCES, AccessPrivileges.CFR_ENABLED, true);
        profile.close();
        EssentialsFrame frame = StartedFrame.launch(true);
        // isShown is true only if the button and all of its ancestors are visible.
        assertTrue(frame.findViewById(R.id.btnMenu_ER).isShown());

        menu(frame, R.id.btnMenu_ER, R.string.main_erMenuitem_ERSettings);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ERSettings);
        menu(frame, R.id.btnMenu_ER, R.string.main_erMenuitem_AuditLogs);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ERAuditLogDlg);
        menu(frame, R.id.btnMenu_ER, R.string.main_erMenuitem_esignature);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ER_eSignature_Dlg);
        menu(frame, R.id.btnMenu_ER, R.string.main_erMenuitem_EventLog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EREventLogDlg);
    }

    @Test
    public void recallStandardSensorIndicatorAndNoviceButtons() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        frame.findViewById(R.id.btnRecallStd).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomRecallDialog);

        ImageButton indicator = frame.findViewById(R.id.app_button_Sensor_Indicator_new);
        assertNull(indicator.getDrawable()); // the state image alone shows: connected
        // getCreatedFromResId on the background drawable's shadow gives the resource the drawable
        // was loaded from, so this proves the connected image is set.
        assertEquals(R.drawable.connected, shadowOf(indicator.getBackground()).getCreatedFromResId());
        // Clicking the indicator opens a status dialog whose texts must include the connected
        // sensor's serial number; the joined texts are the assertion message, so a failure shows
        // what the dialog held.
        indicator.performClick();
        String status = texts(ShadowDialog.getLatestDialog()).toString();
        assertTrue(status, status.contains(frame.getDocument().getConnectedSensorInfo().mSerialNumber));

        // novice mode on, as the preferences' general page turns it on
        assertFalse(frame.findViewById(R.id.novice_button).isShown());
        // After novice mode is switched on, the frame's workspace-change handler is run and the
        // Job menu is opened; the novice button then shows the tip for that menu, NOVICE_31.
        NoviceTooltip.setNoviceEnable(frame, true);
        frame.onWorkSpaceChange(153);
        frame.findViewById(R.id.btnMenu_Job).performClick();
        frame.findViewById(R.id.novice_button).performClick();
        // The tip's layout ids come from the CustomControls package's own R class, not the app's.
        Dialog tip = shown(com.belnetra.essentials.CustomControls.R.id.novice_content);
        assertEquals(frame.getString(R.string.NOVICE_31), ((TextView) tip.findViewById(com.belnetra.essentials.CustomControls.R.id.novice_content)).getText().toString());
        tip.dismiss(); // before its timer thread, which outlives the test, dismisses it
    }

    @Test
    public void viewsSwitchFlipAndSwipeAndTheCurrentViewShowsItsOptions() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        frame.onViewSettings();
        Dialog views = shown(R.id.views_layout);
        LinearLayout boxes = views.findViewById(R.id.views_layout);
        // Every box is checked and applied so all views are present; settle lets the change finish
        // before the switch list is read.
        for (int i = 0; i < boxes.getChildCount(); i++)
            ((CheckBox) boxes.getChildAt(i)).setChecked(true);
        views.findViewById(R.id.views_button_apply).performClick();
        StartedFrame.settle();

        frame.findViewById(R.id.btnSwitchView).performClick();
        // The Switch View list must hold exactly these six views in this order, matching the six
        // checkboxes applied above.
        ListView list = shown(R.id.Main_Menu_ListView).findViewById(R.id.Main_Menu_ListView);
        assertEquals(List.of(frame.getString(R.string.main_switchviewitem_EZView), frame.getString(R.string.main_switchviewitem_ColorDTB),
                frame.getString(R.string.main_switchviewitem_SpectralDTB), frame.getString(R.string.main_switchviewitem_SpectralPlot),
                frame.getString(R.string.main_switchviewitem_TrendPlot), frame.getString(R.string.cp_label_cpviewname)), texts(list));
        row(list, frame.getString(R.string.main_switchviewitem_SpectralPlot)).performClick();
        assertTrue(current(frame) instanceof SpectralPlotView);
        TextView caption = frame.findViewById(R.id.app_textview_topactiveview_caption_new);
        assertTrue(caption.getText().toString().startsWith("Spectral Plot"));

        // the arrows on either side of the caption
        ViewGroup bar = (ViewGroup) caption.getParent();
        // The arrows are found by position as the caption's neighbours in its parent: the one
        // after it moves forward to Trend Plot, the one before it moves back to Spectral Plot.
        bar.getChildAt(bar.indexOfChild(caption) + 1).performClick();
        assertTrue(current(frame) instanceof TrendPlotView);
        bar.getChildAt(bar.indexOfChild(caption) - 1).performClick();
        assertTrue(current(frame) instanceof SpectralPlotView);
        // two fingers moved 500 px to the right
        View swiper = frame.findViewById(R.id.mainview111);
        swiper.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // Pointer-down and pointer-up carry the index of the changing pointer, here 1, shifted
        // into the bits at ACTION_POINTER_INDEX_SHIFT; these events have two x values, so their
        // pointer count of 2 includes that pointer.
        swiper.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100));
        swiper.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 600, 600));
        swiper.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 600));
        // The two-finger swipe to the right is expected to move forward like the right arrow, from
        // Spectral Plot to Trend Plot.
        assertTrue(current(frame) instanceof TrendPlotView);

        // Index 1 is, in the switch list above, the Color Data Table, whose options button opens
        // CDTViewConfigDlg.
        frame.onSwitchView(1);
        frame.findViewById(R.id.btnViewOptions).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CDTViewConfigDlg);
    }

    /**
     * The view the top flipper now shows, used to tell which view a switch or swipe landed on.
     */
    private static View current(EssentialsFrame frame) {
        return ((CustomViewFlipper) frame.findViewById(R.id.app_topviewflipper)).getCurrentView();
    }

    /** A touch of one or two fingers, at these x and at y 300 and 400. */
    private static MotionEvent touch(int action, float... x) {
        // Pointer ids follow the array index, and each finger gets its own y, 300 for the first
        // and 400 for the second, so two fingers never share a spot.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[x.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[x.length];
        for (int i = 0; i < x.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x[i];
            coords[i].y = 300 + 100 * i;
        }
        // downTime and eventTime are 0, metaState and buttonState 0, x and y precision 1, and
        // deviceId, edgeFlags, source and flags 0; the pointer count is the number of x values
        // given.
        return MotionEvent.obtain(0, 0, action, x.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Asks the adapter for every row instead of reading the ListView's children, so all rows are
     * covered whatever has been laid out; each row must be a TextView or the cast fails.
     */
    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return texts;
    }

    /** The texts a dialog shows. */
    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // Starting from the window's decor view also collects titles and buttons outside the
        // dialog's content layout.
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth first, a view's own text before its children's, so texts come in layout order; buttons
     * are TextViews, so their labels are included too.
     */
    private static void collect(android.view.View view, List<String> texts) {
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        // The instanceof test is part of the loop condition, so for a view that is not a ViewGroup
        // the body never runs.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++)
            collect(((android.view.ViewGroup) view).getChildAt(i), texts);
    }

    private static TextView row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (row.getText().toString().equals(text))
                return row;
        }
        // A missing item fails the test with its text, instead of a null pointer further on.
        throw new AssertionError("no menu item " + text);
    }
}
