/*
 * Checks that DBManager keeps what it writes to a database file. One test adds a sensor, a
 * standard and three samples (one reusing an id), closes, and reads them back through a second
 * instance built from the context alone. The other drives the category group dialog on a
 * Robolectric activity: an empty name raises a toast and keeps the dialog up, and a real name
 * reaches the callback and closes it.
 */
package com.belnetra.essentials.databasemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.belnetra.essentials.DataBaseManager.R;

import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.strresource.StringVSIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The measurement database through DBManager: rows written by one instance are read back, by position, by the next. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Before
    public void setLanguageAsMainFrameDoes() {
        // A static field, so it is set before every test instead of depending on whatever an
        // earlier test left in it.
        StringVSIds.mStrSelectedLanguage = "en";
    }

    /**
     * Spectral data is {value, value + 1}, so a value of 2.5 stores {2.5, 3.5}. The boolean from
     * addSampleRecord is returned so a refused add can be asserted.
     */
    private static boolean addSample(DBManager db, String name, String id, double value) {
        return db.addSampleRecord(new double[] {value, value + 1}, new double[] {0.5}, new byte[] {1, -2}, name, id,
                2000L, "admin", 0, null, new SensorInfo().getBlob(), "TTRAN", "app", "extra", "product");
    }

    @Test
    public void standardAndSamplesSurviveReopeningTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // The reopened instance is built without a path, so the test expects this file name to be
        // the one DBManager opens by default.
        String path = new File(context.getFilesDir(), "ezmqc.db").getPath();
        DBManager db = new DBManager(context, path);
        assertTrue(db.addSensorInfo("Vista", "TTRAN"));
        db.setCurrentSensorInfo("Vista", "TTRAN");
        db.setCurrentWorkspace("ws-1");
        db.setCurrentJob("job-1");

        // The name is given as "Tile[H]" but read back as "Tile", so mName does not carry the
        // bracketed part.
        assertTrue(db.addStandardRecord(new double[] {10.25, 20.5}, null, null, "Tile[H]", "std-1", new byte[] {7},
                "Group A", 1000L, "admin", new SensorInfo().getBlob(), 0, null, "TTRAN", "app", "X1", "P1"));
        assertTrue(addSample(db, "S1", "s-1", 1.5));
        assertTrue(addSample(db, "S2", "s-2", 2.5));
        // Reusing id s-1 is refused, which is why two samples, not three, are found after
        // reopening.
        assertFalse("an id is stored once", addSample(db, "S3", "s-1", 3.5));
        // Closing first makes the second instance read only what reached the file.
        db.close();

        DBManager reopened = new DBManager(context);
        reopened.setCurrentSensorInfo("Vista", "TTRAN");
        MeasurementRecord[] standards = reopened.searchStandards(false);
        assertEquals(1, standards.length);
        assertEquals("Tile", standards[0].mName);
        assertEquals("Group A", standards[0].mGroupName);
        assertArrayEquals(new double[] {10.25, 20.5}, standards[0].mSpectralData, 1e-6);
        assertEquals("P1", standards[0].mstrProductID);

        assertEquals(2, reopened.searchSamples(false).length);
        MeasurementRecord sample = reopened.getsampleRecordsByID(DBCreator.MEASUREMENT_TYPE_SAMPLE, "s-2");
        assertNotNull(sample);
        assertEquals("S2", sample.mName);
        assertArrayEquals(new double[] {2.5, 3.5}, sample.mSpectralData, 1e-6);
        assertArrayEquals(new double[] {0.5}, sample.mSpectDataDark, 1e-6);
        assertArrayEquals(new byte[] {1, -2}, sample.mExtraData);
        assertEquals(2000L, sample.mDateTime);
        assertEquals("extra", sample.mstrExtraID);
        reopened.close();
    }

    @Test
    public void categoryDialogRefusesAnEmptyGroupName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DBManager db = new DBManager(activity, new File(activity.getFilesDir(), "ezmqc.db").getPath());
        String[] chosen = new String[1];
        // The lambda writes into a one-element array because it cannot assign a local variable.
        db.showCategoryGroupDlg(category -> chosen[0] = category);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editText_GroupName);
        name.setText("");
        dialog.findViewById(R.id.button_Category_Dlg_Ok).performClick();
        assertEquals(activity.getString(R.string.dbmanager_message1), ShadowToast.getTextOfLatestToast());
        // With an empty name the callback is not called, and the dialog stays up for another try.
        assertTrue(dialog.isShowing());

        name.setText("Tiles");
        dialog.findViewById(R.id.button_Category_Dlg_Ok).performClick();
        assertEquals("Tiles", chosen[0]);
        assertFalse(dialog.isShowing());
        db.close();
    }
}
