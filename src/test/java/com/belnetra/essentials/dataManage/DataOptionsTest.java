package com.belnetra.essentials.dataManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.UsbDeviceDetector;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.commonmodule.Tolerances;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.databasemanager.WorkspaceInfo;
import com.belnetra.essentials.filebrowser.FileDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Job menu -> Data management, from the app's start, with a thumb drive attached. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DataOptionsTest {
    private static final int FILEBROWSER_OK = 4;
    private static final int PROMPT_OK = com.belnetra.essentials.CustomControls.R.id.promptdlg_ok;
    private EssentialsFrame frame;
    private File thumbDrive;

    @Before
    public void start() {
        frame = StartedFrame.startBehindLicence();
        // the drive as the system reports it: a mass-storage device and its mount broadcast
        thumbDrive = new File(Environment.getExternalStorageDirectory(), "usbdisk");
        thumbDrive.mkdirs();
        new UsbDeviceDetector().onReceive(frame, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(thumbDrive)));
        UsbDevice disk = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 8, 6, 80, "Maker", "Disk", "1.0",
                new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) frame.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(disk, true);
    }

    /** Job menu -> Data management -> one of its buttons; returns the dialog that opens. */
    private Dialog dataOptions(int button) {
        frame.findViewById(R.id.btnMenu_Job).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.Main_Menu_ListView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            if (row.getText().toString().equals(frame.getString(R.string.app_string_data_management)))
                row.performClick();
        }
        idle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** In the file browser shown: picks the entry named, if any, and presses OK. */
    private void browse(String entry) {
        Dialog browser = ShadowDialog.getLatestDialog();
        ListView files = browser.findViewById(R.id.filebrowser_listview);
        for (int i = 0; entry != null && i < files.getAdapter().getCount(); i++)
            if (((FileDetails) files.getAdapter().getItem(i)).mFileName.equals(entry))
                files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
        browser.findViewById(FILEBROWSER_OK).performClick();
    }

    /** Runs the main looper, with real time for the background threads and timers, until done. */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void workspaceExportedToTheThumbDriveImportsBackUnderANewName() {
        WorkspaceInfo[] before = frame.getDBManager().enumerateWorkspaces();
        String name = before[0].mWorkSpaceName;

        Dialog export = click(dataOptions(R.id.dataoptions_Export_button), R.id.dataoptions_type_WS);
        click(export, R.id.btn_export_obj);
        browse(null);
        File exported = new File(thumbDrive, name + ".wsp");
        waitFor(exported::exists);

        click(dataOptions(R.id.dataoptions_Import_button), R.id.dataoptions_type_WS);
        browse(name + ".wsp");
        // the name is taken: the rename prompt
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(PROMPT_OK) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        firstEditText(prompt.getWindow().getDecorView()).setText("Imported WS");
        prompt.findViewById(PROMPT_OK).performClick();
        idle();
        assertEquals(before.length + 1, frame.getDBManager().enumerateWorkspaces().length);
        assertTrue(frame.getDBManager().getAllWorkspaceNames().contains("Imported WS"));
    }

    @Test
    public void standardExportedToTheThumbDriveImportsBackUnderANewName() {
        // a standard kept in the database, as Std/Tols -> Save to DB keeps it
        DBManager db = frame.getDBManager();
        SensorInfo sensor = frame.getDocument().getConnectedSensorInfo();
        db.addSensorInfo(sensor.mSensorName, sensor.mSensorMode);
        db.setCurrentSensorInfo(sensor.mSensorName, sensor.mSensorMode);
        assertTrue(db.addStandardRecord(new double[] {80.5, 81.25}, null, null, "Tile", UUID.randomUUID().toString(),
                new Tolerances().getBlob(), "Group A", 1000L, "admin", sensor.getBlob(), 0, null, "", "", "X1", "P1"));

        click(click(dataOptions(R.id.dataoptions_Export_button), R.id.dataoptions_type_Std), R.id.btn_export_obj);
        browse(null);
        waitFor(() -> new File(thumbDrive, "Tile.std").exists());

        click(dataOptions(R.id.dataoptions_Import_button), R.id.dataoptions_type_Std);
        browse("Tile.std");
        idle();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Tile", ((TextView) details.findViewById(R.id.import_object_stdname)).getText().toString());
        Dialog prompt = click(details, R.id.btn_import_obj);
        firstEditText(prompt.getWindow().getDecorView()).setText("Tile 2");
        prompt.findViewById(PROMPT_OK).performClick();
        idle();
        MeasurementRecord[] standards = db.searchStandards(true);
        assertEquals(2, standards.length);
        assertEquals("Tile 2", standards[1].mName);
        assertEquals(81.25, standards[1].mSpectralData[1], 1e-6);
        assertEquals("Group A", standards[1].mGroupName);
    }
}
