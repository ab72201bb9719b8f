/*
 * Saves a Job holding two samples, a numeric standard and one audit record into its blob, loads
 * that blob into a new Job and checks that each part came back. CFR privileges and the user name
 * are static, set at the start of the test and put back after it.
 */
package com.belnetra.essentials.documentinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job blob that a .ezm file holds: samples, standard, counters and the CFR audit trail come back as saved. */
@RunWith(RobolectricTestRunner.class)
public class JobBlobTest {

    /**
     * These static fields outlive this test instance, so they are reset to off and an empty name
     * for the tests that follow.
     */
    @After
    public void reset() {
        AccessPrivileges.CFR_PRIVILEGES = false;
        Job.mstrUserName = "";
    }

    @Test
    public void measurementsAndAuditTrailSurviveSaveAndLoad() {
        AccessPrivileges.CFR_PRIVILEGES = true;
        Job.mstrUserName = "admin";
        Job job = new Job();
        DataObject data = job.mDataObject;
        // The default sample name Batch is checked again after the load.
        data.setDefaultSample("Batch");
        MeasurementData sample = new MeasurementData();
        sample.mRecordName = "Batch1";
        sample.setSpectralData(new double[] {12.5, 40.25, 88.0});
        // Of the two samples, only this one is added with the flag true; after the load the sample
        // counter must read 2.
        data.addSampleData(sample, true);
        MeasurementData unnumbered = new MeasurementData();
        unnumbered.mRecordName = "Trigger";
        data.addSampleData(unnumbered, false);
        StandardMeasurement standard = new StandardMeasurement();
        standard.mRecordName = "Std A";
        data.setStandardData(standard);
        data.mStandardtype = MeasurementData.STD_TYPE_NUMERIC;
        // CFR privileges and the user name are set beforehand, so the record carries admin as its
        // user.
        job.AddFileAuditRecord("Save Document", "first save");

        Job loaded = new Job();
        // The round trip goes through getBlob into a new Job rather than reusing the saved one.
        loaded.load(job.getBlob());

        DataObject back = loaded.mDataObject;
        assertEquals(2, back.getNumberOfSamples());
        assertEquals("Batch1", back.mArrSamplesData.get(0).mRecordName);
        // The middle spectral value, 40.25, is compared exactly, with delta 0.
        assertEquals(40.25, back.mArrSamplesData.get(0).getSpectralData()[1], 0);
        assertEquals("Trigger", back.mArrSamplesData.get(1).mRecordName);
        assertEquals(2, back.mCurrentSampleNumber);
        assertEquals("Batch", back.getDefaultSample());
        assertTrue(back.mStandardData instanceof StandardMeasurement);
        assertEquals("Std A", back.mStandardData.mRecordName);
        assertEquals(MeasurementData.STD_TYPE_NUMERIC, back.mStandardtype);
        // The test never sets mblnStdAvailable, yet it must be true after the load.
        assertTrue(back.mblnStdAvailable);
        assertEquals(1, loaded.getAuditFileRecord().size());
        ERAuditTrialRecord record = loaded.getAuditFileRecord().get(0);
        assertEquals("Save Document", record.mstrAuditType);
        assertEquals("admin", record.mstrUserName);
        assertEquals("first save", record.mstrAuditInfo);
    }
}
