/*
 * Opens the modal file browser in its open, save, imported-save, folder and delete modes. Each
 * test acts on it from inside its loop through FileBrowserUser, which cancels any browser still
 * showing once the user callback returns. Each test then checks the ReturnCodes value and what the
 * browser reports afterwards. setUp leaves the browser's folder holding only an empty run.ezm,
 * which the save tests collide with, and tearDown clears the static CFR flag that one test sets.
 */
package com.belnetra.essentials.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Consumer;

/** The modal browser in its modes, driven from inside its own loop as a user would. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    // the ids FileBrowser gives its buttons, and MessageBox's first button
    private static final int OK = FileBrowserUser.OK, CANCEL = FileBrowserUser.CANCEL, MESSAGEBOX_POSITIVE = 1;

    private Activity activity;
    private File folder;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FontDimensions(activity);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(FileBrowser.BELNETRA_FOLDER);
        folder.mkdirs();
        for (File file : folder.listFiles())
            file.delete();
        // createNewFile returns false if the file already exists, so this also fails if the
        // clearing loop left run.ezm behind.
        assertTrue(new File(folder, "run.ezm").createNewFile());
    }

    @After
    public void tearDown() {
        // CFR_PRIVILEGES is static, so leaving it true would carry into later tests.
        FileBrowser.CFR_PRIVILEGES = false;
    }

    /**
     * Set on the looper thread inside open and read by tests after run has joined that thread.
     */
    private FileBrowser browser;

    /** The browser is made on the thread that opens it, as the app does on its UI thread. */
    private FileBrowser.ReturnCodes open(int mode, Consumer<FileBrowser> setup, Consumer<Dialog> user) throws Exception {
        return FileBrowserUser.run(() -> {
            // The second argument is true only in delete mode.
            browser = new FileBrowser(activity, mode == FileBrowser.FILE_DELETE);
            setup.accept(browser);
            return browser.openFileBrowser(mode);
        }, user);
    }

    /**
     * Gives the default file the name run and the extension ezm, matching the run.ezm made in
     * setUp, so a save collides with it.
     */
    private static void jobNamedRun(FileBrowser browser) {
        browser.setExtension("ezm");
        browser.setDefaultFileName("run");
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void openReturnsTheChosenFile() throws Exception {
        FileBrowser.ReturnCodes result = open(FileBrowser.FILE_OPEN, browser -> browser.setExtension("ezm"), dialog -> {
            FileBrowserUser.choose(dialog, "run.ezm");
            click(dialog, OK);
        });
        assertEquals(FileBrowser.ReturnCodes.RETURN_FILEOPEN, result);
        assertEquals(new File(folder, "run.ezm").getPath(), browser.getFullPath());
    }

    @Test
    public void backKeyClosesTheBrowserAsCancel() throws Exception {
        FileBrowser.ReturnCodes result = open(FileBrowser.FILE_OPEN, browser -> browser.setExtension("ezm"), Dialog::onBackPressed);
        assertEquals(FileBrowser.ReturnCodes.RETURN_CANCEL, result);
    }

    @Test
    public void saveRefusesAnEmptyName() throws Exception {
        // The emptied name must be refused with its toast while the browser stays open;
        // FileBrowserUser's Cancel then closes it, hence RETURN_CANCEL.
        FileBrowser.ReturnCodes result = open(FileBrowser.FILE_SAVE, browser -> browser.setExtension("ezm"), dialog -> {
            ((TextView) dialog.findViewById(R.id.filebrowser_label_filename_value)).setText("");
            click(dialog, OK);
            assertEquals(activity.getString(R.string.filebrowser_Message4), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        });
        assertEquals(FileBrowser.ReturnCodes.RETURN_CANCEL, result);
    }

    @Test
    public void saveOverAnExistingFileNeedsConfirmation() throws Exception {
        FileBrowser.ReturnCodes result = open(FileBrowser.FILE_SAVE, FileBrowserTest::jobNamedRun, dialog -> {
            click(dialog, OK);
            // The latest dialog is now a confirmation over the still-open browser; its first
            // button accepts the overwrite.
            Dialog question = ShadowDialog.getLatestDialog();
            assertTrue(question != dialog && dialog.isShowing());
            click(question, MESSAGEBOX_POSITIVE);
        });
        assertEquals(FileBrowser.ReturnCodes.RETURN_FILESAVE, result);
        assertEquals("run.ezm", browser.getFileName());
    }

    @Test
    public void electronicRecordsModeNeverOverwrites() throws Exception {
        FileBrowser.CFR_PRIVILEGES = true;
        // With CFR set, OK on an existing name shows an alert; accepting it keeps the browser
        // open, and the final Cancel returns RETURN_CANCEL.
        FileBrowser.ReturnCodes result = open(FileBrowser.FILE_SAVE, FileBrowserTest::jobNamedRun, dialog -> {
            click(dialog, OK);
            Dialog alert = ShadowDialog.getLatestDialog();
            click(alert, MESSAGEBOX_POSITIVE);
            assertTrue(dialog.isShowing());
        });
        assertEquals(FileBrowser.ReturnCodes.RETURN_CANCEL, result);
    }

    @Test
    public void importedSaveTakesTheNextFreeName() throws Exception {
        open(FileBrowser.FILE_IMPORTED_SAVE, FileBrowserTest::jobNamedRun, dialog -> {
            click(dialog, OK);
            // run.ezm exists, so the label must offer the next free name, with " (1)" before the
            // extension.
            assertEquals("run (1).ezm", text(dialog, R.id.filebrowser_label_filename_value));
        });
    }

    @Test
    public void folderModeRefusesAFolderThatCannotBeRead() throws Exception {
        File gone = new File(folder, "gone");
        gone.mkdir();
        FileBrowser.ReturnCodes result = open(FileBrowser.FILE_DIR_PATH, browser -> { }, dialog -> {
            FileBrowserUser.choose(dialog, "gone");
            // The folder is chosen while it exists and removed before OK, so OK meets a folder
            // that cannot be read and toasts Message2.
            assertTrue(gone.delete());
            click(dialog, OK);
            assertEquals(activity.getString(R.string.filebrowser_Message2), ShadowToast.getTextOfLatestToast());
        });
        assertEquals(FileBrowser.ReturnCodes.RETURN_CANCEL, result);
    }

    @Test
    public void deleteModeHidesTheAppsDatabases() throws Exception {
        // the root spinner's folder, under this test's storage
        File belnetra = new File(Environment.getExternalStorageDirectory(), "Belnetra");
        belnetra.mkdirs();
        // The database file and a job file sit in the root folder; only the job file may be
        // listed.
        assertTrue(new File(belnetra, "ezmqc.db").createNewFile());
        assertTrue(new File(belnetra, "old.ezm").createNewFile());
        FileBrowser.ReturnCodes result = open(FileBrowser.FILE_DELETE,
                browser -> {
                    browser.setRootDirPath(new String[]{"Belnetra"});
                    browser.showRootDirPath(true);
                }, dialog -> {
            Spinner root = dialog.findViewById(R.id.filebrowser_spinner_root_Path);
            // Calls the spinner's listener directly to select root 0, as a user choosing it would.
            root.getOnItemSelectedListener().onItemSelected(root, null, 0, 0);
            ListView list = dialog.findViewById(R.id.filebrowser_listview);
            assertEquals(1, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
            click(dialog, OK);
        });
        assertEquals(FileBrowser.ReturnCodes.RETURN_FILEOPEN, result);
        // Delete mode reports its choice as RETURN_FILEOPEN, and the selected file is read from
        // getSelctedFiles.
        assertEquals("old.ezm", browser.getSelctedFiles().get(0).mFileName);
    }
}
