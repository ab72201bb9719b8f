/*
 * Each test starts the frame behind the licence, keeps the document's sample list, drives reads by
 * clicking the frame and option dialogs, and waits on that list with InstrumentRun.await. The
 * helpers standardize, press Read with the needed one-second gap, and set a Read option by
 * checking its box, optionally typing a value, and applying. The sample files written with
 * InstrumentRun.sample before a read decide the spectra it stores. The tests cover plain, haze,
 * named, averaged, timed and bias-corrected reads, along with the checks on read-option values.
 */
package com.belnetra.essentials.readOps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.documentinterface.BiasedIndex;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.vista.VistaSensor;
import com.belnetra.essentials.vista.InstrumentRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The read jobs from the main frame, over the serial port to the stand-in instrument, whose readings come from sample files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReadJobsTest {
    private EssentialsFrame frame;
    /**
     * Holds the document's list object itself, so samples that reads append to it are seen without
     * fetching it again.
     */
    private ArrayList<MeasurementData> samples;

    @Before
    public void start() {
        frame = StartedFrame.startBehindLicence();
        samples = frame.getDocument().getDataObject().mArrSamplesData;
    }

    private void standardize() throws InterruptedException {
        // Standardizes with the flag true and presses OK on the result; the haze test passes false
        // to get a standardization its haze read refuses.
        InstrumentRun.press(InstrumentRun.standardize(frame, true), frame.getString(R.string.OK));
    }

    private void pressRead() throws InterruptedException {
        Thread.sleep(1100); // the Read button ignores a press within a second of the last
        frame.findViewById(R.id.app_button_read_new).performClick();
    }

    /** Read options from the workspace menu: checks the box, types the value into the field, applies. */
    private void readOptions(int box, int field, String value) {
        InstrumentRun.workspaceMenu(frame, R.string.workspace_item_read_options);
        Dialog options = InstrumentRun.shown(ReadConfigMenuDlg.class);
        ((CheckBox) options.findViewById(box)).setChecked(true);
        // A field of 0 means the option takes no value, as with the name prompt.
        if (field != 0)
            ((EditText) options.findViewById(field)).setText(value);
        options.findViewById(R.id.app_workspace_read_button_apply).performClick();
    }

    @Test
    public void readsTakeTheSpectraOfTheSampleFilesAndAMissingFileIsReported() throws Exception {
        standardize();
        // The read after this takes its spectrum from the file just written; here 40 and 2 yield
        // 0.40 at the first point and 0.70 at index 30.
        InstrumentRun.sample(frame.getCacheDir(), "first.txt", 40, 2);
        pressRead();
        InstrumentRun.await(() -> samples.size() == 1);
        InstrumentRun.sample(frame.getCacheDir(), "second.txt", 60, 5);
        frame.getDocument().getJobWorkSpace().mReadHaze = true; // as a haze index chosen in the measurement settings does
        pressRead();
        InstrumentRun.await(() -> samples.size() == 2);

        assertEquals(0.40, samples.get(0).mSpectralData[0], 1e-6);
        assertEquals(0.70, samples.get(0).mSpectralData[30], 1e-6);
        // A read without haze leaves the dark spectrum null; only the haze read below fills it.
        assertNull(samples.get(0).mSpectDataDark);
        assertEquals(0.60, samples.get(1).mSpectralData[0], 1e-6);
        assertEquals(0.05, samples.get(1).mSpectDataDark[30], 1e-6);

        // Pointing the instrument.sample property at a file that does not exist makes the next
        // read fail with a toast that carries 0x2000 and the scan-failed text, and no sample is
        // added.
        System.setProperty("instrument.sample", frame.getCacheDir() + "/none.txt");
        pressRead();
        InstrumentRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("0x2000"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(frame.getString(R.string.IDS_STATUS_SIGNALSCANFAIL)));
        assertEquals(2, samples.size());
    }

    @Test
    public void aHazeReadNeedsAStandardizationWithHaze() throws Exception {
        InstrumentRun.press(InstrumentRun.standardize(frame, false), frame.getString(R.string.OK));
        InstrumentRun.sample(frame.getCacheDir(), "hazy.txt", 40, 2);
        frame.getDocument().getJobWorkSpace().mReadHaze = true;
        pressRead();
        // The toast is awaited rather than the list, because a refused read adds nothing to it.
        InstrumentRun.await(() -> frame.getString(R.string.IDS_SENSOR_STDZ_INC_HAZE_ERROR).equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(frame.getString(R.string.IDS_SENSOR_STDZ_INC_HAZE_ERROR), ShadowToast.getTextOfLatestToast());
        // The refused haze read stores no sample.
        assertEquals(0, samples.size());
    }

    @Test
    public void namePromptRefusesAnEmptyNameAndNamesTheSample() throws Exception {
        standardize();
        readOptions(R.id.preferences_general_prompt_sample_name, 0, null);
        InstrumentRun.sample(frame.getCacheDir(), "named.txt", 30, 1);
        pressRead();
        InstrumentRun.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtSampleName) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.txtSampleName)).setText("");
        prompt.findViewById(R.id.btnOK).performClick();
        // An empty name leaves the prompt open, and no sample is taken until a name is given.
        assertTrue(prompt.isShowing());
        ((EditText) prompt.findViewById(R.id.txtSampleName)).setText("Bottle7");
        prompt.findViewById(R.id.btnOK).performClick();
        InstrumentRun.await(() -> samples.size() == 1);
        assertEquals("Bottle7", samples.get(0).mRecordName);
    }

    @Test
    public void averagedReadGivesTheMeanSpectrum() throws Exception {
        standardize();
        // Averaging two reads: the first comes from low.txt when Read is pressed, and the second
        // from high.txt, written before the average dialog's own Read.
        readOptions(R.id.workspace_read_checkbox_average, R.id.workspace_read_edittext_average, "2");
        InstrumentRun.sample(frame.getCacheDir(), "low.txt", 20, 1);
        pressRead();
        InstrumentRun.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.averaging_read) != null);
        Dialog average = ShadowDialog.getLatestDialog();
        InstrumentRun.sample(frame.getCacheDir(), "high.txt", 50, 3);
        average.findViewById(R.id.averaging_read).performClick();
        // After the second read, Average is enabled and Read is disabled, so no more than the set
        // count is taken.
        InstrumentRun.await(() -> average.findViewById(R.id.averaging_average).isEnabled());
        assertFalse(average.findViewById(R.id.averaging_read).isEnabled());
        average.findViewById(R.id.averaging_average).performClick();
        InstrumentRun.await(() -> samples.size() == 1);
        // The stored spectrum is the mean of the two reads, 0.35 at the first point and 0.65 at
        // index 30, and only one sample is added.
        assertEquals(0.35, samples.get(0).mSpectralData[0], 1e-6);
        assertEquals(0.65, samples.get(0).mSpectralData[30], 1e-6);
    }

    @Test
    public void autoReadReadsOnTheTimerUntilReadIsPressedAgain() throws Exception {
        standardize();
        // Timed reads every 1 s: the first Read press starts the timer and the second stops it.
        readOptions(R.id.workspace_read_checkbox_autoread, R.id.workspace_read_edittext_autoread, "1");
        InstrumentRun.sample(frame.getCacheDir(), "auto.txt", 45, 2);
        pressRead();
        InstrumentRun.await(() -> samples.size() >= 2);
        pressRead();
        // An always-false condition simply waits out the limit, so any read already under way
        // finishes before the count is taken.
        InstrumentRun.await(() -> false, 3);
        int taken = samples.size();
        // Waiting again and finding the count unchanged shows that the timer has stopped.
        InstrumentRun.await(() -> samples.size() > taken, 4);
        assertEquals(taken, samples.size());
        // The timed reads keep reading the same file, so the second sample also starts at 0.45.
        assertEquals(0.45, samples.get(1).mSpectralData[0], 1e-6);
    }

    @Test
    public void autoReadStopsAndAsksToStandardizeOnceTheStandardizationExpires() throws Exception {
        standardize();
        readOptions(R.id.workspace_read_checkbox_autoread, R.id.workspace_read_edittext_autoread, "1");
        InstrumentRun.sample(frame.getCacheDir(), "auto.txt", 45, 2);
        pressRead();
        InstrumentRun.await(() -> samples.size() >= 1);
        AppProfileDB profile = new AppProfileDB(frame); // eight hours pass
        // Writing 1 as the stored standardization time makes the running timed read treat the
        // standardization as expired.
        profile.WriteProfileString(VistaSensor.LAST_STANDARDIZE_STATUS, VistaSensor.STANDARDIZED_TIME, "1");
        profile.close();
        String expired = frame.getString(R.string.IDS_STANDARDIZE_EXPIRED) + frame.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM);
        // The message box shows the expiry text built from two strings; after it, no further
        // sample may arrive, so the timed reads have stopped.
        InstrumentRun.await(() -> InstrumentRun.shown(MessageBox.class) != null, 10);
        assertTrue(InstrumentRun.texts(InstrumentRun.shown(MessageBox.class)).contains(expired));
        int taken = samples.size();
        InstrumentRun.await(() -> samples.size() > taken, 4);
        assertEquals(taken, samples.size());
    }

    @Test
    public void readOptionsCheckTheAverageCountAndIntervalAndKeepThemInTheWorkspace() throws Exception {
        WorkSpace ws = frame.getDocument().getJobWorkSpace();
        // A count of 1 brings the toast, yet the workspace ends with averaging on and a count of
        // 2.
        readOptions(R.id.workspace_read_checkbox_average, R.id.workspace_read_edittext_average, "1");
        assertEquals("Average number of samples must be greater than 1.", ShadowToast.getTextOfLatestToast());
        assertTrue(ws.mAverageStatus);
        assertEquals(2, ws.mAverageSamples);

        InstrumentRun.workspaceMenu(frame, R.string.workspace_item_read_options);
        // Reopening shows the average box still checked, and Cancel then closes the dialog before
        // the timed-read option is set.
        assertTrue(((CheckBox) InstrumentRun.shown(ReadConfigMenuDlg.class).findViewById(R.id.workspace_read_checkbox_average)).isChecked());
        InstrumentRun.shown(ReadConfigMenuDlg.class).findViewById(R.id.app_workspace_read_button_cancel).performClick();
        // An interval of 0 brings its toast, and the workspace ends with timed reads on at 5 s and
        // averaging off, so the two settings are not both kept on here.
        readOptions(R.id.workspace_read_checkbox_autoread, R.id.workspace_read_edittext_autoread, "0");
        assertEquals("Auto read time interval must be greater than 1 seconds.", ShadowToast.getTextOfLatestToast());
        assertFalse(ws.mAverageStatus);
        assertTrue(ws.mAutoReadStatus);
        assertEquals(5, ws.mAutoReadTime);
    }

    @Test
    public void biasCorrectionKeepsGainAndBiasOfTheChosenIndex() throws Exception {
        standardize();
        InstrumentRun.sample(frame.getCacheDir(), "first.txt", 40, 2);
        pressRead();
        InstrumentRun.await(() -> samples.size() == 1);
        InstrumentRun.workspaceMenu(frame, R.string.workspace_item_read_options);
        Dialog options = InstrumentRun.shown(ReadConfigMenuDlg.class);
        ((CheckBox) options.findViewById(R.id.workspace_read_checkbox_cfg_bias_correction)).setChecked(true);
        options.findViewById(R.id.workspace_read_btnConfigBiasCorrection).performClick();
        // Picks the showing dialog that holds the indices list, the bias window opened by the
        // button; if there is none, bias stays null and the next line throws.
        Dialog bias = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.listIndices) != null)
                bias = dialog;
        ListView list = bias.findViewById(R.id.listIndices);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((BiasedIndex) list.getAdapter().getItem(i)).getIndexName();
            // No Saybolt or ASTM D1500 index may be offered for bias correction.
            assertFalse(name, name.contains("Saybolt") || name.contains("ASTM D1500"));
            if (name.equals("APHA-10mm [C/2]")) {
                // getView with a null convertView builds the row for that position; the values set
                // on its controls are the ones Apply stores, as the assertions below check.
                View row = list.getAdapter().getView(i, null, list);
                ((CheckBox) row.findViewById(R.id.chkLabel)).setChecked(true);
                ((EditText) row.findViewById(R.id.input1)).setText("2");
                ((EditText) row.findViewById(R.id.input2)).setText("1.5");
            }
        }
        bias.findViewById(R.id.btnBiasApply).performClick();

        WorkSpace ws = frame.getDocument().getJobWorkSpace();
        assertTrue(ws.getBiasedIndexCorrectionStatus());
        BiasedIndex apha = ws.getBiasedIndex("APHA-10mm [C/2]");
        assertTrue(apha.getSelStatus());
        assertEquals(2.0, apha.getGain(), 0);
        assertEquals(1.5, apha.getBias(), 0);
        // An index left unchecked, such as APHA-20mm, stays unselected.
        assertFalse(ws.getBiasedIndex("APHA-20mm [C/2]").getSelStatus());
    }
}
