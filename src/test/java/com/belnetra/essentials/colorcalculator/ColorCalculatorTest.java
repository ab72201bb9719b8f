/*
 * Checks the colour calculator through its IColorCalculator interface, with a VISTA sensor in
 * total transmission read from 400 to 700 nm in 10 nm steps, so each standard spectrum holds 31
 * values. start() runs before each test: it sets the language, initializes the engine from the
 * Robolectric application and sets the sensor. The tests then call calcScale, calcScaleNew,
 * calculateIndex, calculateDifference and calcSpectralDiffNew on flat or ramped spectra and
 * compare the results with values worked out by hand. Each call writes its result into an array
 * the caller allocates, and returns false on refusal, with the reason left in getErrorMessage.
 */
package com.belnetra.essentials.colorcalculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.strresource.StringVSIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The engine as the views call it, on the IllTables assets and the string arrays of the resource apk. */
@RunWith(RobolectricTestRunner.class)
public class ColorCalculatorTest {
    /**
     * The same mode string is given to setSensorMode and passed as the mode argument, so the
     * explicit arguments match the state set in start().
     */
    private static final String TTRAN = "TTRAN - Total Transmission";
    private IColorCalculator cc;

    @Before
    public void start() {
        StringVSIds.mStrSelectedLanguage = "en"; // as MainFrame sets it
        Context context = RuntimeEnvironment.getApplication();
        // start() sets every sensor field again before each test, so a change a test makes, such
        // as begin wavelength -1, does not carry into the next test through these setters.
        cc = ColorCalculator.getColorCalculator();
        assertTrue(cc.initializeCC(context));
        cc.setSensorType("VISTA");
        cc.setSensorMode(TTRAN);
        cc.setSensorBeginWL(400);
        cc.setSensorEndWL(700);
        cc.setSensorInterval(10);
    }

    /**
     * 31 values because (700 - 400) / 10 + 1 = 31, one per wavelength of the sensor range. Every
     * value is t, which makes the sample spectrally flat.
     */
    private static double[] flat(double t) {
        double[] data = new double[31];
        Arrays.fill(data, t);
        return data;
    }

    @Test
    public void perfectTransmitterIsWhiteAndHalfTransmitterMatchesTheHandValue() {
        double[] lab = new double[3];
        // A flat transmittance of 1.0 passes the illuminant through unchanged, so L* must be 100
        // and a* and b* 0 within 1e-3.
        assertTrue(cc.calcScaleNew("D65/10", "CIELAB", "VISTA", TTRAN, 0, 400, 700, 10, flat(1.0), lab));
        assertArrayEquals(new double[]{100, 0, 0}, lab, 1e-3);

        // Y = 50 by the table's weights: L* = 116 * 0.5^(1/3) - 16
        assertTrue(cc.calcScaleNew("C/2", "CIELAB", "VISTA", TTRAN, 0, 400, 700, 10, flat(0.5), lab));
        // Worked: cbrt(0.5) = 0.7937, times 116 = 92.07, minus 16 = 76.07. A neutral sample keeps
        // a* and b* at 0.
        assertArrayEquals(new double[]{116 * Math.cbrt(0.5) - 16, 0, 0}, lab, 1e-3);

        double[] apha = new double[1];
        // A fully transmitting sample must read APHA 0 at a 10 mm path.
        IndexInfo index = IndexInfo.setIndexDetails("APHA-10mm [C/2]", "APHA", "C/2", "10", "", true);
        assertTrue(cc.calculateIndex(index, flat(1.0), apha));
        assertEquals(0.0, apha[0], 1e-6);
    }

    @Test
    public void identicalSamplesHaveNoDifference() {
        double[] sample = new double[31];
        for (int i = 0; i < 31; i++) sample[i] = 0.3 + 0.02 * i;
        for (String diff : new String[]{"dE*", "dE* 2000"}) {
            double[] dE = new double[1];
            // The clone gives two distinct arrays with equal content, so a zero result cannot come
            // from comparing an array with itself.
            assertTrue(cc.calculateDifference(diff, "D65/10", sample, sample.clone(), -1, dE));
            assertEquals(diff, 0.0, dE[0], 1e-9);
        }
        double[] sum = new double[1], weighted = new double[1];
        assertTrue(cc.calculateDifference("dColor Value Sum", "D65/10", flat(0.5), flat(0.25), -1, sum));
        assertTrue(cc.calculateDifference("dColor Value WSUM", "D65/10", flat(0.5), flat(0.25), -1, weighted));
        // Worked: absorbance -log10(0.5) = 0.3010 and -log10(0.25) = 0.6021, and the difference is
        // 0.3010 = log10(2).
        assertEquals(Math.log10(2), sum[0], 1e-9); // the mean absorbance rises by log10(2)
        assertNotEquals(sum[0], weighted[0], 1e-3); // weighted by the illuminant
    }

    @Test
    public void ciede2000MatchesPublishedTestPairs() {
        // Each entry holds the first Lab, the second Lab, and the expected total difference in a
        // one-element array.
        double[][][] pairs = {
                {{50.0, 2.6772, -79.7751}, {50.0, 0.0, -82.7485}, {2.0425}},
                {{50.0, 2.5, 0.0}, {73.0, 25.0, -18.0}, {27.1492}},
                {{60.2574, -34.0099, 36.2677}, {60.4626, -34.1751, 39.4387}, {1.2644}},
        };
        double[] out = new double[4];
        for (double[][] p : pairs) {
            // The difference routine is called directly with unit weights. out[0] holds the total
            // difference, which is compared to 2e-4 because the expected values carry four
            // decimals.
            assertTrue(Differences.CIELAB_to_DE_DL_DC_DH_CIELAB2000(p[0], p[1], new double[]{1, 1, 1}, out));
            assertEquals(p[2][0], out[0], 2e-4);
        }
    }
    @Test
    public void rgbByStateStringAndTextIndexAfterANumericStandard() {
        double[] byState = new double[3], byArgs = new double[3];
        // calcScale takes the sensor type, mode, the 0 argument, begin, end and interval packed
        // into one comma-separated string, in the same order as calcScaleNew's separate arguments.
        // Both paths must give the same RGB within 1e-9.
        assertTrue(cc.calcScale("D65/10", "RGB", "VISTA," + TTRAN + ",0,400,700,10", flat(0.5), byState));
        assertTrue(cc.calcScaleNew("D65/10", "RGB", "VISTA", TTRAN, 0, 400, 700, 10, flat(0.5), byArgs));
        assertArrayEquals(byArgs, byState, 1e-9);

        // Writes the ASTM D1500 preferences that the dilution factor index reads. commit() writes
        // synchronously, so the values are stored before the calculation runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("ASTM D1500", 0).edit()
                .putBoolean("FactorEnabled", true).putString("FactorValue", "2").commit();
        cc.setSensorBeginWL(-1); // left so by a numeric standard (TolerancesSettings)
        String[] text = new String[1];
        // The index is built with an empty ill/obs and path "-1". The ill/obs is set afterwards
        // through setIllObs.
        IndexInfo df = IndexInfo.setIndexDetails("ASTM D1500 Dilution Factor", "ASTM D1500 Dilution Factor", "", "-1", "", false);
        df.setIllObs("C/2");
        // The engine's error message serves as the assertion message, so a refusal shows its
        // reason.
        assertTrue(cc.getErrorMessage(), cc.calculateIndex(df, flat(0.5), text));
        // This index returns text rather than a number: the factor saved above as "2".
        assertEquals("2", text[0]);
    }

    @Test
    public void refusedArgumentsAreNamedInTheErrorMessage() {
        double[] lab = new double[3];
        // An unknown ill/obs or scale makes the call return false and leaves an exact message
        // naming the refused value.
        assertFalse(cc.calcScaleNew("Z/99", "CIELAB", "VISTA", TTRAN, 0, 400, 700, 10, flat(1.0), lab));
        assertEquals("Unknown illuminant/observer: Z/99", cc.getErrorMessage());
        assertFalse(cc.calcScaleNew("D65/10", "NOSCALE", "VISTA", TTRAN, 0, 400, 700, 10, flat(1.0), lab));
        assertEquals("Unknown scale: NOSCALE", cc.getErrorMessage());
    }

    @Test
    public void percentStrengthCoversASampleReadOverAWiderRange() {
        // 40 values because (750 - 360) / 10 + 1 = 40.
        double[] sample = new double[40]; // 360-750 nm, against a standard of 400-700 nm
        Arrays.fill(sample, 0.25);
        double[] strength = new double[40];
        assertTrue(cc.calcSpectralDiffNew("% Strength", "VISTA", TTRAN, 0, 400, 700, 10, flat(0.5),
                "VISTA", TTRAN, 0, 360, 750, 10, sample, strength));
        // Index 34 is (700 - 360) / 10, that is 700 nm. Worked: the sample's absorbance 0.6021
        // over the standard's 0.3010, times 100, gives 200.
        assertEquals(200.0, strength[34], 1e-9); // 700 nm: twice the standard's absorbance
    }
}
