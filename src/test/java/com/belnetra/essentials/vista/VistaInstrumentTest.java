/*
 * Drives the started app through its serial link to the instrument and checks what the app learns
 * and shows. The first test reads the connected sensor's identity and spectral range, checks the
 * indicator's drawable, and checks the dialog that the indicator opens. The second test starts
 * behind the licence screen and asks for a read before any standardization, which must bring up a
 * prompt. It answers that prompt No, then standardizes with haze and checks the done message, the
 * stored profile entries and the status button. InstrumentRun waits for dialogs, finds them,
 * presses their buttons and collects their texts.
 */
package com.belnetra.essentials.vista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The instrument's link jobs, from the app's start, over the serial port to the stand-in instrument. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class VistaInstrumentTest {

    @Test
    public void startConnectsAndIdentifiesTheInstrument() {
        EssentialsFrame frame = StartedFrame.start();

        SensorInfo info = frame.getDocument().mConnectSensorInfo;
        assertEquals("VISTA", info.mSensorName);
        assertEquals("ST000001", info.mSerialNumber);
        assertEquals(400, info.mStartWL);
        assertEquals(700, info.mEndWL);
        // 31 points is (700 - 400) / 10 + 1, the 400 to 700 nm range in 10 nm steps.
        assertEquals(31, info.mSpectralPointCount);
        View indicator = frame.findViewById(R.id.app_button_Sensor_Indicator_new);
        // The indicator's background must have been created from the connected drawable, not
        // merely be some drawable.
        assertEquals(R.drawable.connected, shadowOf(indicator.getBackground()).getCreatedFromResId());
        indicator.performClick();
        // Clicking the indicator opens a dialog that joins the sensor name and serial number with
        // " - ".
        assertTrue(InstrumentRun.texts(ShadowDialog.getLatestDialog()).contains("VISTA - ST000001"));
    }

    @Test
    public void readIsRefusedUntilStandardizedWithHazeAndTheProfileKeepsTheTime() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        frame.readMeasurement();
        // Waits until a MessageBox is showing, so the check below does not depend on when the
        // prompt appears.
        InstrumentRun.await(() -> InstrumentRun.shown(MessageBox.class) != null);
        Dialog prompt = InstrumentRun.shown(MessageBox.class);
        // The expected text is the two strings joined with nothing between them.
        assertTrue(InstrumentRun.texts(prompt).contains(frame.getString(R.string.IDS_NOT_STANDARDIZED)
                + frame.getString(R.string.IDS_SENSOR_STDZ_EXPIRED_PERFORM)));
        InstrumentRun.press(prompt, frame.getString(R.string.No));

        // Taken before standardizing, so the stored standardized time, read as milliseconds, can
        // be no earlier than this.
        long before = System.currentTimeMillis();
        MessageBox done = InstrumentRun.standardize(frame, true);
        assertTrue(done.isShowing());
        assertTrue(InstrumentRun.texts(done).contains(frame.getString(R.string.IDS_SENSOR_STDZ_DONE)));
        AppProfileDB profile = new AppProfileDB(frame);
        // When no time is stored, the default "0" parses to 0 and the check fails.
        assertTrue(Long.parseLong(profile.getProfileString(VistaSensor.LAST_STANDARDIZE_STATUS, VistaSensor.STANDARDIZED_TIME, "0")) >= before);
        assertTrue(profile.getProfileBoolean(VistaSensor.LAST_STANDARDIZE_STATUS, "Stdz_Haze", false));
        profile.close();
        assertTrue(((Button) frame.findViewById(R.id.app_status_btn_standardize)).getText().toString().startsWith(frame.getString(R.string.IDS_STANDARDIZED)));
    }
}
