package com.belnetra.essentials.readOps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.documentinterface.WorkSpace;
import com.belnetra.essentials.vista.InstrumentRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The read jobs from the main frame, over the serial port to the stand-in instrument, whose readings come from sample files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReadJobsTest {
    private EssentialsFrame frame;

    @Before
    public void start() {
        frame = StartedFrame.startBehindLicence();
    }

    @Test
    public void readOptionsCheckTheAverageCountAndIntervalAndKeepThemInTheWorkspace() throws Exception {
        WorkSpace ws = frame.getDocument().getJobWorkSpace();
        InstrumentRun.workspaceMenu(frame, R.string.workspace_item_read_options);
        Dialog options = InstrumentRun.shown(ReadConfigMenuDlg.class);
        ((CheckBox) options.findViewById(R.id.workspace_read_checkbox_average)).setChecked(true);
        ((EditText) options.findViewById(R.id.workspace_read_edittext_average)).setText("1");
        options.findViewById(R.id.app_workspace_read_button_apply).performClick();
        assertEquals("Average number of samples must be greater than 1.", ShadowToast.getTextOfLatestToast());
        assertTrue(ws.mAverageStatus);
        assertEquals(2, ws.mAverageSamples);

        InstrumentRun.workspaceMenu(frame, R.string.workspace_item_read_options);
        options = InstrumentRun.shown(ReadConfigMenuDlg.class);
        assertTrue(((CheckBox) options.findViewById(R.id.workspace_read_checkbox_average)).isChecked());
        ((CheckBox) options.findViewById(R.id.workspace_read_checkbox_autoread)).setChecked(true);
        ((EditText) options.findViewById(R.id.workspace_read_edittext_autoread)).setText("0");
        options.findViewById(R.id.app_workspace_read_button_apply).performClick();
        assertEquals("Auto read time interval must be greater than 1 seconds.", ShadowToast.getTextOfLatestToast());
        assertFalse(ws.mAverageStatus);
        assertTrue(ws.mAutoReadStatus);
        assertEquals(5, ws.mAutoReadTime);
    }
}
