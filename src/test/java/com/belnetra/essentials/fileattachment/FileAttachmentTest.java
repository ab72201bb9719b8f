/*
 * Checks that the attachment control's add button opens the file browser on its own looper thread,
 * and that the one file chosen there is returned as the attachment list.
 */
package com.belnetra.essentials.fileattachment;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.os.Environment;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserUser;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The add button opens the modal multi-select file browser; the files chosen there become the attachments. */
@RunWith(RobolectricTestRunner.class)
public class FileAttachmentTest {

    @Test
    public void attachesTheFilesChosenInTheModalBrowser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FontDimensions(activity);
        // External storage is reported as mounted and the browser's folder is emptied, so
        // report.csv is the only entry the browser lists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(FileBrowser.BELNETRA_FOLDER);
        folder.mkdirs();
        for (File file : folder.listFiles())
            file.delete();
        File report = new File(folder, "report.csv");
        try (FileWriter writer = new FileWriter(report)) {
            writer.write("L*,a*,b*\r\n");
        }
        FileAttachment attachment = new FileAttachment(activity);

        // FileBrowserUser.run performs the click on a separate looper thread, since the browser
        // blocks until closed. The second lambda picks report.csv and presses OK inside that loop.
        FileBrowserUser.run(() -> {
            attachment.findViewById(R.id.fileattachment_addAttachment).performClick();
            return null;
        }, browser -> {
            FileBrowserUser.choose(browser, "report.csv");
            browser.findViewById(FileBrowserUser.OK).performClick();
        });

        // The list must hold exactly report.csv's path.
        assertArrayEquals(new String[]{report.getPath()}, attachment.getAttachedFiles());
    }
}
