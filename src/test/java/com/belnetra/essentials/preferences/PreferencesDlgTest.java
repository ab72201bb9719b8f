/*
 * Opens Preferences from the Job menu on a frame started behind the licence check and changes the
 * General and Print pages. It checks Cancel, Defaults and Apply, the toasts that refuse bad input,
 * and the values stored in the application profile. It also checks what those settings change
 * after StartedFrame.restart: standardize status, brightness, auto export, the log-off menu item,
 * language, print layout and content, and the Wi-Fi and clock settings intents. The helpers find a
 * menu row by its text and a dialog by a view it holds. Dialogs are searched newest first, so a
 * tip shown on top of Preferences does not get in the way.
 */
package com.belnetra.essentials.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.printreportmanager.PrintPreview;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Job menu -> Preferences on the frame as a user starts it, begun behind the licence check
 * (BehindLicence); each page's change is looked for again after a restart, where the app uses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PreferencesDlgTest {

    /** Job menu -> Preferences; returns the dialog that holds the tabs. */
    private static Dialog openPreferences(EssentialsFrame frame) {
        // row returns null when no row has that text, so a missing Preferences item fails here
        // with a NullPointerException.
        row(jobMenu(frame), frame.getString(R.string.preferences_dlg_tittle)).performClick();
        return shown(R.id.preferences_tabhost);
    }

    private static ListView jobMenu(EssentialsFrame frame) {
        // The Job button shows a dialog holding the menu list; shown finds that dialog, and the
        // list is taken from it.
        frame.findViewById(R.id.btnMenu_Job).performClick();
        return shown(R.id.Main_Menu_ListView).findViewById(R.id.Main_Menu_ListView);
    }

    private static TextView row(ListView menu, String text) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row view is built straight from the adapter, with no view to reuse, so rows are
            // found even when the ListView has not laid out its children. A row must match the
            // whole text.
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            if (row.getText().toString().equals(text))
                return row;
        }
        return null;
    }

    /** The latest shown dialog that holds the view (a tip may show over it). */
    private static Dialog shown(int id) {
        // Scans from the newest dialog to the oldest and skips dismissed ones. A dialog shown
        // after Preferences that lacks the view does not hide it. Returns null when no shown
        // dialog holds the id.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null)
                return dialogs.get(i);
        return null;
    }

    private static View page(Dialog preferences, int tab) {
        TabHost tabs = preferences.findViewById(R.id.preferences_tabhost);
        try {
            tabs.setCurrentTab(tab);
        } catch (NullPointerException e) {
            // the dialog's tab colouring asks for the TabWidget, which Robolectric's TabHost finds only in an activity
        }
        // The current view is read whether or not the tab change threw.
        return tabs.getCurrentView();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The job's report as Print makes it, written as CSV. */
    private static String report(EssentialsFrame frame) throws Exception {
        // The report goes into the frame's cache directory. printDocument uses the frame's
        // Document as the report source, and false means no preview, so the CSV is written
        // directly.
        File csv = new File(frame.getCacheDir(), "report.csv");
        PrintReportManager report = new PrintReportManager(frame);
        report.enableCSVOutput(csv.getPath());
        report.printDocument("Job", frame.getDocument(), false);
        return new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void applyStoresBothPagesAndLogsItsEventCancelAndDefaultsStoreNothing() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Dialog preferences = openPreferences(frame);
        ShadowTabHost tabs = shadowOf((TabHost) preferences.findViewById(R.id.preferences_tabhost));
        assertNotNull(tabs.getSpecByTag(frame.getString(R.string.app_string_General)));
        assertNotNull(tabs.getSpecByTag(frame.getString(R.string.str_print)));

        ((EditText) page(preferences, 0).findViewById(R.id.edittext_Stdz_Interval)).setText("5");
        click(preferences, R.id.app_preferences_button_cancel);
        // Cancel closes the dialog without storing anything: on reopening, the field shows 8
        // again, not the typed 5.
        assertFalse(preferences.isShowing());

        preferences = openPreferences(frame);
        View general = page(preferences, 0);
        assertEquals("8", text(general, R.id.edittext_Stdz_Interval));
        ((EditText) general.findViewById(R.id.edittext_Stdz_Interval)).setText("3");
        // Defaults resets the field in the open dialog, which shows that 8 is also the default
        // interval.
        click(preferences, R.id.app_preferences_button_defaults);
        assertEquals("8", text(general, R.id.edittext_Stdz_Interval));

        ((EditText) general.findViewById(R.id.edittext_Stdz_Interval)).setText("12");
        ((EditText) page(preferences, 1).findViewById(R.id.print_setup_editprinttitle)).setText("Line 2");
        AccessPrivileges.CFR_PRIVILEGES = true; // events are kept in the ER version
        try {
            click(preferences, R.id.app_preferences_button_apply);
            // The first event the ER server holds is the preferences update logged by Apply.
            assertEquals(EREventIDs.Event_UPDATE_APP_PREFERENCES, ERServerObjCreator.mObjERServer.GetAllEvents().get(0).eventID);
        } finally {
            // The flag is static, so it is put back in finally and later tests do not run with
            // events on.
            AccessPrivileges.CFR_PRIVILEGES = false;
        }
        assertFalse(preferences.isShowing());
        // One Apply stores both pages: the General interval under
        // LAST_STANDARDIZE_STATUS/TimeInterval and the Print title as PRINT_HEADER.
        assertEquals("12", frame.getDBManager().getApplicationProfileManager().getProfileString("LAST_STANDARDIZE_STATUS", "TimeInterval", ""));
        assertEquals("Line 2", frame.getDBManager().getApplicationProfileManager().getProfileString("PRINT_SETUP", "PRINT_HEADER", ""));
    }

    @Test
    public void generalPageRefusesABadExpiryAndItsSettingsActAfterARestart() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        // a standardization two hours ago, as the instrument records one
        frame.getDBManager().getApplicationProfileManager().WriteProfileString("LAST_STANDARDIZE_STATUS",
                "STANDARDIZED_TIME", String.valueOf(System.currentTimeMillis() - 2 * 3600 * 1000L));
        Dialog preferences = openPreferences(frame);
        View general = page(preferences, 0);
        EditText hours = general.findViewById(R.id.edittext_Stdz_Interval);
        // Each pair is an input and the name of the string resource for its toast: an empty
        // interval, and 577 as too large. After each refusal the dialog stays open.
        String[][] refused = {{"", "preferences_general_stndz_interval_empty_msg"}, {"577", "preferences_general_stndz_interval_exceed_msg"}};
        for (String[] bad : refused) {
            hours.setText(bad[0]);
            click(preferences, R.id.app_preferences_button_apply);
            assertEquals(frame.getString(frame.getResources().getIdentifier(bad[1], "string", frame.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
            assertTrue(preferences.isShowing());
        }
        // A 1-hour interval against a standardization made 2 hours ago means that after the
        // restart the status reads expired, since 2 h is more than 1 h.
        hours.setText("1");
        ((CheckBox) general.findViewById(R.id.preferences_general_settings_enable_notice_tooltip)).setChecked(true);
        ((SeekBar) general.findViewById(R.id.preferences_general_brightness_seekbar)).setProgress(128);
        ((CheckBox) general.findViewById(R.id.preferences_general_settings_enable_appln_security)).setChecked(true);
        ((CheckBox) general.findViewById(R.id.preferences_general_settings_AutoExport)).setChecked(true);
        click(preferences, R.id.app_preferences_button_apply);
        assertFalse(preferences.isShowing());

        // The settings are read back from storage by a newly started frame, not taken from the
        // open dialog.
        frame = StartedFrame.restart(true);
        String status = ((TextView) frame.findViewById(R.id.app_status_btn_standardize)).getText().toString();
        // The status text is passed as the failure message, so a failing run shows what was
        // actually displayed.
        assertTrue(status, status.startsWith(frame.getString(R.string.IDS_STANDARDIZE_EXPIRED)));
        assertEquals(128, Settings.System.getInt(frame.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertTrue(frame.getDocument().isEnableAutoExport());
        ListView menu = jobMenu(frame);
        // With application security on, the Job menu gains the log-off item.
        assertNotNull(row(menu, frame.getString(R.string.main_erMenuitem_ERLogOff))); // application security: log off
        row(menu, frame.getString(R.string.preferences_dlg_tittle)).performClick();
        general = page(shown(R.id.preferences_tabhost), 0);
        shown(com.belnetra.essentials.CustomControls.R.id.novice_content).dismiss(); // the menu's tip for Preferences (shown), before its timer thread dismisses it inside the next test
        assertEquals("1", text(general, R.id.edittext_Stdz_Interval));
        // The seek bar value of 128, written to the system SCREEN_BRIGHTNESS setting, is shown
        // back on the page as 50%.
        assertEquals("50%", text(general, R.id.preferences_general_brightness_percentage));
        assertTrue(general.findViewById(R.id.preferences_general_settings_use_last_login).isEnabled()); // after a login
    }

    @Test
    public void languageChosenOnTheGeneralPageIsShownAfterARestart() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        page(openPreferences(frame), 0).findViewById(R.id.preferences_general_btnLanguageSettings).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        ((CustomSpinner) language.findViewById(R.id.spinner_languages)).setSelection(4);
        click(language, R.id.btnOk);
        // Choosing a language only toasts that a restart is needed; the new strings appear after
        // the restart below.
        assertEquals(frame.getString(R.string.message_Restart_Application), ShadowToast.getTextOfLatestToast());

        frame = StartedFrame.restart(true);
        assertEquals("偏好設定", frame.getString(R.string.preferences_dlg_tittle)); // values-zh-rHK
        TabHost tabs = openPreferences(frame).findViewById(R.id.preferences_tabhost);
        // The Print tab's tag is its title in the chosen language.
        assertNotNull(shadowOf(tabs).getSpecByTag("列印"));
    }

    @Test
    public void printPageRefusesALogoWithoutFileAndItsSettingsShapeTheReportAfterARestart() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Dialog preferences = openPreferences(frame);
        View print = page(preferences, 1);
        ((CheckBox) print.findViewById(R.id.print_setup_enable_logo)).setChecked(true);
        click(preferences, R.id.app_preferences_button_apply);
        // Turning the logo on without choosing a file is refused with a toast, and the box is
        // unchecked again, so the next Apply below goes through.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(frame.getString(R.string.preferences_print_No_Logo_Selecetd_Msg)));
        assertFalse(((CheckBox) print.findViewById(R.id.print_setup_enable_logo)).isChecked());
        ((EditText) print.findViewById(R.id.print_setup_editprinttitle)).setText("Batch 42");
        ((RadioButton) print.findViewById(R.id.print_setup_landscape)).setChecked(true);
        ((CheckBox) print.findViewById(R.id.preferences_print_preview)).setChecked(true);
        ((RadioButton) print.findViewById(R.id.preferences_print_lastmeasurement)).setChecked(true);
        click(preferences, R.id.app_preferences_button_apply);
        assertFalse(preferences.isShowing());

        frame = StartedFrame.restart(true);
        Document document = frame.getDocument();
        // Two samples, each with 31 spectral values of 0.5, are added to the document; S2 is the
        // last measurement.
        for (String name : new String[] {"S1", "S2"}) {
            MeasurementData sample = new MeasurementData();
            sample.mRecordName = name;
            sample.mSensorInfo = new SensorInfo();
            sample.mSpectralData = new double[31];
            Arrays.fill(sample.mSpectralData, 0.5);
            document.getDataObject().addSampleData(sample, true);
        }
        // Refreshes the document's views after the samples were added directly to its data object.
        document.updateViews(null, 0, null);
        frame.onPrint();
        PrintPreview preview = (PrintPreview) ShadowDialog.getLatestDialog();
        Bitmap sheet = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.pm_previw_imagePreViewWnd)).getDrawable()).getBitmap();
        // Landscape orientation gives a preview sheet that is wider than it is tall.
        assertTrue(sheet.getWidth() > sheet.getHeight());
        String report = report(frame);
        // The print title is the first CSV cell. The last-measurement choice puts a row for S2 and
        // none for S1 in the report.
        assertTrue(report, report.startsWith("Batch 42,"));
        assertTrue(report, report.contains("\nS2,") && !report.contains("\nS1,")); // the last reading only

        preferences = openPreferences(frame);
        LinearLayout views = page(preferences, 1).findViewById(R.id.print_setup_view_selection_layout);
        // Every child of the layout is taken to be a CheckBox. Unchecking all of them selects no
        // view, so after Apply the report has no sample rows at all.
        for (int i = 0; i < views.getChildCount(); i++)
            ((CheckBox) views.getChildAt(i)).setChecked(false);
        click(preferences, R.id.app_preferences_button_apply);
        assertFalse(report(frame).contains("S2"));
    }

    @Test
    public void wifiKeptOverARestartAndTheClockOpenTheSystemSettingsWhoseReturnTheFrameHandles() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        frame.getDocument().setEnableCMRs("Wifi", true); // the service code of the instrument information dialog
        AccessPrivileges.CMR_WIFI = false; // as a new process starts
        try {
            // The Wi-Fi choice stored in the document comes back after the restart even though the
            // static flag was cleared.
            frame = StartedFrame.restart(true);
            View general = page(openPreferences(frame), 0);
            general.findViewById(R.id.preferences_general_btnConfigEthernet).performClick();
            // The Ethernet button opens a dialog holding the Wi-Fi button; shown finds that
            // dialog.
            click(shown(R.id.btnConfigureWifi), R.id.btnConfigureWifi);
            ShadowActivity.IntentForResult wifi = shadowOf(frame).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.intent.getAction());
            // Feeding RESULT_OK back to the frame for the Wi-Fi request makes it show the network
            // mode toast.
            shadowOf(frame).receiveResult(wifi.intent, Activity.RESULT_OK, null);
            assertEquals(frame.getString(R.string.preferences_NetwokMode_Msg), ShadowToast.getTextOfLatestToast());
        } finally {
            // Clears the static flag again so the following tests start without Wi-Fi.
            AccessPrivileges.CMR_WIFI = false;
        }
        page(shown(R.id.preferences_tabhost), 0).findViewById(R.id.btnSetDateTime).performClick();
        ShadowActivity.IntentForResult clock = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_DATE_SETTINGS, clock.intent.getAction());
        // The date settings screen is opened with request code 1.
        assertEquals(1, clock.requestCode);
    }
}
