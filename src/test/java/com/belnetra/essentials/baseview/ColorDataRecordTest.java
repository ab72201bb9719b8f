/*
 * Works out one sample's Color Data Table row by hand: a flat transmission spectrum set against a
 * perfect transmitter, under D65/10 in CIELAB, with a dE* tolerance of 1 and one APHA index
 * column. ColorFunctions gets its illuminant and observer, scale, calculator, tolerances,
 * measurement settings and selected indices before any record is built. The standard's row is
 * generated first, then the sample's row, which fills a pass/fail list.
 */
package com.belnetra.essentials.baseview;

import static org.junit.Assert.assertEquals;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A sample's row of the Color Data Table, as the table asks ColorFunctions for it, against a standard and its tolerance. */
@RunWith(RobolectricTestRunner.class)
public class ColorDataRecordTest {

    /**
     * A flat spectrum: all 31 points carry the same transmittance t. Its tristimulus ratios to the
     * white point are then all t, so a* and b* come out zero and only L* depends on t.
     */
    private static MeasurementData reading(double t) {
        MeasurementData data = new MeasurementData();
        data.mSensorInfo = new SensorInfo(); // the VISTA's 400-700 nm / 10 nm in total transmission
        data.mSpectralData = new double[31];
        Arrays.fill(data.mSpectralData, t);
        return data;
    }

    @Test
    public void halfTransmitterAgainstPerfectStandardMatchesTheHandValues() {
        EssentialsFrame frame = StartedFrame.start();
        ColorFunctions functions = new ColorFunctions(frame);
        functions.setIllsObs("D65/10");
        functions.setScaleName("CIELAB");
        functions.setColorCalculator(frame.getColorCalculator());
        Tolerances tolerances = new Tolerances();
        tolerances.setDiffTolerances("dE*", "D65/10", 1.0, 1.0);
        functions.setTolerances(tolerances);
        functions.setMeasurementSettings(frame.getDocument().getJobWorkSpace());
        // the index as the measurement settings' indices page selects it
        ColorFunctions.setSelectedIndicesList(new ArrayList<>(Arrays.asList(
                IndexInfo.setIndexDetails("APHA-10mm [C/2]", "APHA", "C/2", "10", "", true))));

        ArrayList<String> labels = new ArrayList<>(Arrays.asList("L*", "a*", "b*", "APHA-10mm [C/2]", "dE*",
                frame.getString(R.string.IDS_PASS_FAIL)));
        MeasurementData standard = reading(1.0);
        ArrayList<String> stdRow = functions.generateStandardColorDataRecord(standard, labels, true, false);
        // For t = 1 every ratio is 1, so L* = 116 × 1 − 16 = 100 and a* = b* = 0. The standard's
        // APHA value is 0.
        for (int i = 0; i < 4; i++) // L*a*b* 100/0/0 and APHA 0
            assertEquals(i == 0 ? 100 : 0, Double.parseDouble(stdRow.get(i)), 0.005);

        ArrayList<Boolean> passFail = new ArrayList<>();
        ArrayList<String> row = functions.generateSampleColorDataRecord(standard, reading(0.5), labels, true, false, passFail);
        // For t = 0.5, Y/Yn = 0.5, so L* = 116 × 0.7937 − 16 ≈ 76.07.
        double lStar = 116 * Math.cbrt(0.5) - 16; // Y = 50 by the D65/10 table's weights
        assertEquals(functions.formatDouble(lStar), row.get(0));
        assertEquals(0, Double.parseDouble(row.get(1)), 0.005);
        // a* and b* are zero on both sides, so dE* is just the gap in L*: 100 − 76.07 = 23.93.
        assertEquals(functions.formatDouble(100 - lStar), row.get(4));
        assertEquals(frame.getString(R.string.IDS_FAIL), row.get(5)); // dE* 23.93 is past its tolerance of 1
    }
}
