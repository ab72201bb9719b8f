/*
 * Checks DBManager's Save workspace as and Load workspace dialogs on a Robolectric activity, using
 * an IDBManagerEvents callback that hands over the blob to save and records what gets selected.
 * saveAs types a name, presses the dialog's operation button and runs the main looper so the work
 * the click posts completes. A name that differs only in letter case meets the stored one and
 * raises a prompt, whose button id 1 answers Yes and id 2 answers No. Favourite slots written to
 * AppProfileDB before LoadWorkspace are then offered as one-tap icons.
 */
package com.belnetra.essentials.databasemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.DataBaseManager.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** Save workspace as / Load workspace through DBManager's dialogs, with the overwrite prompt and a favourite. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceDialogTest {

    private Activity activity;
    private DBManager db;
    /**
     * Blob that onSaveWorkspace adds; saveAs sets it before each save.
     */
    private byte[] currentBlob;
    /**
     * Set by onSelectWorkspace; the tests reset it to null so an assertion can tell whether a
     * selection happened.
     */
    private String selectedName;
    private byte[] selectedBlob;

    private final IDBManagerEvents frame = new IDBManagerEvents() {
        @Override
        public void onSaveWorkspace(String id, String name, ArrayList<byte[]> blobs) {
            // The list filled here is what gets stored: getWorkspaceSettings later returns this
            // blob's bytes.
            blobs.add(currentBlob);
        }

        @Override
        public void onSelectWorkspace(String id, String name, byte[] blob) {
            selectedName = name;
            selectedBlob = blob;
        }

        @Override
        public void onRecallMeasurements(MeasurementRecord record, byte[] data, MeasurementRecord[] records) {
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        db = new DBManager(activity, new File(activity.getFilesDir(), "ezmqc.db").getPath());
    }

    private void saveAs(String name, byte[] blob) {
        currentBlob = blob;
        db.SaveWorkspace(frame);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editWSName)).setText(name);
        dialog.findViewById(R.id.button_Operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedWorkspaceLoadsBackAndAnExistingNameIsReplacedOnlyOnYes() {
        saveAs("Line 1", new byte[] {1});
        // Saving also selects the saved workspace, so the callback already has its name.
        assertEquals("Line 1", selectedName);
        assertEquals(1, db.enumerateWorkspaces().length);

        // same name: the prompt's No keeps the stored workspace, Yes replaces it in place
        selectedName = null;
        saveAs("line 1", new byte[] {2});
        ShadowDialog.getLatestDialog().findViewById(2).performClick();
        assertNull(selectedName);
        assertArrayEquals(new byte[] {1}, db.getWorkspaceSettings(db.getWorkSpaceID("Line 1")));
        saveAs("line 1", new byte[] {3});
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        // Yes replaces in place: there is still one workspace, now holding {3}.
        assertEquals(1, db.enumerateWorkspaces().length);
        assertArrayEquals(new byte[] {3}, db.getWorkspaceSettings(db.enumerateWorkspaces()[0].mWorkspaceID));

        saveAs("Line 2", new byte[] {4});
        selectedName = null;
        db.LoadWorkspace(frame);
        Dialog load = ShadowDialog.getLatestDialog();
        ListView list = load.findViewById(R.id.listWorkspaces);
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        load.findViewById(R.id.button_Operation).performClick();
        assertEquals("Line 2", selectedName);
        assertNotNull(selectedBlob);
        assertArrayEquals(new byte[] {4}, selectedBlob);

        // a favourite slot, as dragging "Line 2" (second row) onto it leaves it, loads with one tap
        AppProfileDB profile = new AppProfileDB(activity);
        profile.WriteProfileString("QuickWorkspace", "1", "Line 2");
        // Slot 1 keeps both the workspace name and the list row it was dragged from.
        profile.WriteProfileString("QuickWorkspace_Position", "1", "1");
        profile.close();
        selectedName = null;
        db.LoadWorkspace(frame);
        Dialog favourites = ShadowDialog.getLatestDialog();
        // With a favourite stored, LoadWorkspace shows the favourites view, and slot 1 is labelled
        // with its workspace name.
        assertEquals("Line 2", ((TextView) favourites.findViewById(R.id.image_textview1)).getText().toString());
        favourites.findViewById(R.id.imageView1).performClick();
        assertEquals("Line 2", selectedName);
    }

    @Test
    public void favouriteLoadsItsOwnWorkspaceAfterAnotherSortsBeforeIt() {
        saveAs("Line 2", new byte[] {4});
        AppProfileDB profile = new AppProfileDB(activity);
        profile.WriteProfileString("QuickWorkspace", "1", "Line 2");
        profile.WriteProfileString("QuickWorkspace_Position", "1", "0");
        profile.close();
        saveAs("Line 1", new byte[] {1});
        selectedName = null;
        db.LoadWorkspace(frame);
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView1).performClick();
        assertEquals("Line 2", selectedName);
        assertArrayEquals(new byte[] {4}, selectedBlob);
        assertEquals(db.getWorkSpaceID("Line 2"), db.getCurrentWorkspace());
    }
}
