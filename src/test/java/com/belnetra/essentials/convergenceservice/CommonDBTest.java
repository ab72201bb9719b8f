package com.belnetra.essentials.convergenceservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.belnetra.essentials.convergence.SqlServerStandIn;
import com.belnetra.essentials.strresource.StringVSIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDBTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The local SQLite file holds every column that LocalCommonDB's own inserts and updates name, and lists its rows back. */
    @Test
    public void localCommonDBKeepsRowsInItsOwnColumns() {
        StringVSIds.mStrSelectedLanguage = "en"; // MainFrame sets it at start
        LocalCommonDB db = new LocalCommonDB(app);
        assertTrue(db.addSampleRec2CommonDB("S1", "Sample", "1.0###", "0", " ", "SN1", "Vista", "TTRAN", "1700", "admin") > 0);
        assertTrue(db.addStandardRec2CommonDB("T1", "Std", "1.0###", "0", " ", "SN1", "Vista", "TTRAN", "1700", "admin") > 0);
        // A second insert with an existing id returns -1 and leaves the first row as it was.
        assertEquals(-1, db.addSampleRec2CommonDB("S1", "Again", "1.0###", "0", " ", "SN1", "Vista", "TTRAN", "1800", "admin"));
        assertTrue(db.updateSampleName("S1", "Renamed", "1900"));
        assertTrue(db.updateStandardHitchInfo("T1", "1", "FLN", "0.1", "0.2", "0.3"));
        assertTrue(db.updateStandardTolerenceInfo("T1", "1", "Abs", "1", "0", "1", "0", "1", "0", "CIELab"));
        // "51.5###60.25###" parses to the two values 51.5 and 60.25, and the dark data parses the
        // same way.
        assertTrue(db.addSampleRec2CommonDB("S2", "Hazy", "51.5###60.25###", "1", "1.5###2.5###", "SN1", "Vista", "TTRAN", "2000", "admin") > 0);
        // Worked: S1 was created at 1700 and is excluded even though it was renamed with time
        // 1900. S2, created at 2000, falls inside 1800 to 2100, so one row comes back.
        ConvergenceMeasurementRecord[] samples = db.getAllSampleRecords(1800, 2100); // as Recall's date filter asks
        assertEquals(1, samples.length);
        assertEquals("Hazy", samples[0].mMeasurementname);
        assertArrayEquals(new double[] {51.5, 60.25}, samples[0].mSpectralWhiteData, 0);
        assertArrayEquals(new double[] {1.5, 2.5}, samples[0].mSpectralDarkData, 0);
        // 0, 0 applies no date filter and returns both samples.
        assertEquals(2, db.getAllSampleRecords(0, 0).length);
        assertEquals("Std", db.getAllStandardRecords(0, 0)[0].mMeasurementname);
        // The only standard, created at 1700, lies outside the range, so the result is null.
        assertNull(db.getAllStandardRecords(1800, 2100));
        db.closeDB();
    }

    /** NetworkCommonDB writes and reads its tables through the real jTDS driver on the SQL Server stand-in. */
    @Test
    public void networkCommonDBStoresAndListsRecordsOnTheServer() throws Exception {
        StringVSIds.mStrSelectedLanguage = "en"; // MainFrame sets it at start
        try (SqlServerStandIn server = new SqlServerStandIn()) {
            NetworkCommonDB db = new NetworkCommonDB(app);
            // A wrong password makes connect return false.
            assertFalse(db.connect("127.0.0.1", server.port, SqlServerStandIn.USER, "wrong"));
            assertTrue(db.connect("127.0.0.1", server.port, SqlServerStandIn.USER, SqlServerStandIn.PASSWORD));

            assertEquals(1, db.addSampleRec2CommonDB("S1", "Sample", "51.5###60.25###", "1", "1.5###2.5###",
                    "SN1", "Vista", "TTRAN", "1700000000000", "admin"));
            // The last argument holds 31 "###"-separated values, one per wavelength from 400 to
            // 700 nm in 10 nm steps.
            assertEquals(1, db.insertAdditionalTableRecords("S1", "Sample", "Sample", "0", "CIELab", "D65/10",
                    "90.1", "0.2", "-1.5", "SN1", "Vista", "1700000000000", " ", " ", "51.5###".repeat(31)));

            ConvergenceMeasurementRecord[] records = db.getAllSampleRecords(0, 0);
            assertEquals(1, records.length);
            assertEquals("Sample", records[0].mMeasurementname);
            assertArrayEquals(new double[] {51.5, 60.25}, records[0].mSpectralWhiteData, 0);
            assertArrayEquals(new double[] {1.5, 2.5}, records[0].mSpectralDarkData, 0);
            // The created time, passed as a string, comes back as a number.
            assertEquals(1700000000000L, (long) records[0].mCreatedTime);
            assertEquals(1, db.getAllSampleRecords(1600000000000L, 1800000000000L).length);
            // No sample falls in this range, so the result is null.
            assertNull(db.getAllSampleRecords(1800000000000L, 1900000000000L));
            // No standard was stored on the server, so the listing is null.
            assertNull(db.getAllStandardRecords(0, 0));
        }
    }
}
