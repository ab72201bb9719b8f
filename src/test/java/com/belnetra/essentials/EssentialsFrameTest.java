package com.belnetra.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.commonmodule.MeasurementData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The frame's jobs, each from the app's real start (splash, first-time wizard, main frame). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class EssentialsFrameTest {
    private EssentialsFrame frame;

    @Before
    public void start() throws Exception {
        // A fresh install: the settings, users and events databases live once per JVM.
        ERTestServer.start(RuntimeEnvironment.getApplication(), false);
        frame = (EssentialsFrame) RunEssentials.start(false);
    }

    @Test
    public void startBuildsTheMainFrameWithAnUntitledJob() {
        assertNotNull(frame.getDocument());
        assertNotNull(frame.getQCOperations());
        Button job = frame.findViewById(R.id.app_status_btn_job_open);
        assertTrue(job.getText().toString().contains(frame.getString(R.string.filebrowser_Untitled)));
    }

    @Test
    public void jobMenuListsItsItemsAndAboutShowsTheVersion() throws Exception {
        frame.findViewById(R.id.btnMenu_Job).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.Main_Menu_ListView);
        List<String> items = texts(list);
        assertEquals(frame.getString(R.string.label_NewJob), items.get(0));
        assertTrue(items.contains(frame.getString(R.string.main_jobmenuitem_save_as)));
        assertTrue(items.contains(frame.getString(R.string.preferences_dlg_tittle)));

        click(list, frame.getString(R.string.app_about_label));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof com.belnetra.essentials.help.AboutDialog);
        assertTrue(((TextView) about.findViewById(R.id.txtAppVer)).getText().toString().endsWith("1.0"));
    }

    @Test
    public void workspaceViewsAreLockedWithoutLicenceAndTheViewsDialogRefusesAnEmptySelection() throws Exception {
        frame.findViewById(R.id.btnMenu_WorkSpace).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.Main_Menu_ListView);
        assertEquals(frame.getString(R.string.measure_dlg_tittle), texts(menu).get(0));
        assertFalse(row(menu, frame.getString(R.string.main_workspaceitem_views)).isEnabled());

        frame.onViewSettings();
        Dialog views = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.views_layout) != null)
                views = dialog;
        LinearLayout boxes = views.findViewById(R.id.views_layout);
        assertEquals(1, boxes.getChildCount()); // without a licence only the Color Data Table
        for (int i = 0; i < boxes.getChildCount(); i++)
            ((CheckBox) boxes.getChildAt(i)).setChecked(false);
        views.findViewById(R.id.views_button_apply).performClick();
        assertEquals(frame.getString(R.string.ViewMenuDlg_Error_MSG), ShadowToast.getTextOfLatestToast());
        assertTrue(views.isShowing());
    }

    @Test
    public void switchViewMenuListsTheShownViews() throws Exception {
        frame.findViewById(R.id.btnSwitchView).performClick();
        List<String> items = texts(ShadowDialog.getLatestDialog().findViewById(R.id.Main_Menu_ListView));
        assertEquals(List.of(frame.getString(R.string.main_switchviewitem_ColorDTB)), items);
    }

    @Test
    public void savedJobOpensAgainAndABadFileIsRefused() throws Exception {
        Document document = frame.getDocument();
        MeasurementData sample = new MeasurementData();
        sample.mRecordName = "Sample1";
        document.getDataObject().addSampleData(sample, true);
        File file = new File(frame.getCacheDir(), "first.ezm");
        document.setJobFilePath(file.getPath());
        assertTrue(document.onSaveDocument(file.getPath()));

        document.getDataObject().clear();
        assertTrue(document.onOpenDocument(file.getPath()));
        assertEquals("Sample1", document.getDataObject().mArrSamplesData.get(0).mRecordName);

        File bad = new File(frame.getCacheDir(), "bad.ezm");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a job".getBytes());
        }
        assertFalse(document.onOpenDocument(bad.getPath()));
        assertEquals(frame.getString(R.string.label_failed_to_openjob), ShadowToast.getTextOfLatestToast());
    }

    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return texts;
    }

    private static TextView row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (row.getText().toString().equals(text))
                return row;
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Clicks a menu item the way its row does. */
    private static void click(ListView list, String text) throws Exception {
        row(list, text).performClick();
        RunEssentials.settle();
    }
}
