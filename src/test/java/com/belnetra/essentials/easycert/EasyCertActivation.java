package com.belnetra.essentials.easycert;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

/** Test and run code only: begins behind the EasyCert licence check (EasyCertPerformanceTest, RunEssentials). */
public final class EasyCertActivation {
    private EasyCertActivation() {
    }

    /**
     * Test code only: the rows an activation leaves in the EasyCert database (an activated licence
     * with one liquid standard of 30 days), written through the app's own inserts; no key or
     * licence file is made, so the app's check stays in force.
     */
    public static void leaveRows(EasyCertDatabase db) {
        long now = System.currentTimeMillis();
        StandardInfo standard = new StandardInfo();
        standard.strLicenseId = "L-1";
        standard.strStandardCat = "APHA";
        standard.strStandardId = "APHA-100";
        standard.strStandardName = "Platinum-cobalt 100";
        standard.strStandardType = "Liquid";
        standard.strMode = "TTRAN";
        standard.strLot = "7";
        standard.strSensorslnum = "SER_NUM_EMPTY";
        standard.strAddress = "";
        standard.strIndicesLabels = "APHA-10mm [C/2]";
        standard.strIndicesTargetValue = "100";
        standard.strIndicesMinTolerance = "-5"; // offsets from the target, as EasyCertMeasurementData reads them: 95 to 105
        standard.strIndicesMaxTolerance = "5";
        standard.nIsIndices = 1;
        standard.lngExpiryDate = now + TimeUnit.DAYS.toMillis(30);
        standard.nExpiryInterval = 30;
        assertTrue(db.insertRecordToStandardInfo(standard));
        LicenseInfo licence = new LicenseInfo();
        licence.mStrLicenseId = "L-1";
        licence.mLngLicenseActivationTime = now;
        licence.mLngExpiryInterval = 30;
        licence.mstrExpiryStatus = "Activated";
        assertTrue(db.insertIntoLicenseInfoTable(licence));
    }
}
