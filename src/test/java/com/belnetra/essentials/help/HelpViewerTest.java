/*
 * Opens the help viewer from the started frame's Job menu and checks which page its web view
 * loaded, then opens the asset itself to check the content or link the test relies on. openHelp
 * clicks the menu row whose text matches the help caption, lets posted work run, and then looks
 * among the shown dialogs for a visible HelpViewer. AccessPrivileges.CFR_PRIVILEGES is a static
 * flag that one test sets before opening help, so it is reset after each test.
 */
package com.belnetra.essentials.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Job menu, Help (enabled behind the licence): the help viewer on the on-board help, its Topics linking into it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HelpViewerTest {

    @After
    public void tearDown() {
        // The flag is static, so without this reset the electronic-records mode set in one test
        // would carry into whichever test runs next.
        AccessPrivileges.CFR_PRIVILEGES = false;
    }

    /**
     * Gives back the showing HelpViewer, or fails the test with an AssertionError if the menu
     * click produced none.
     */
    private static Dialog openHelp(EssentialsFrame frame) {
        frame.findViewById(R.id.btnMenu_Job).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.Main_Menu_ListView);
        // Checks every row and clicks each one whose text equals the help caption; it does not
        // stop at the first match.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            if (row.getText().toString().equals(frame.getString(R.string.help_view_caption)))
                row.performClick();
        }
        // Lets the work posted by the row click run, so the viewer is shown before the search
        // below.
        StartedFrame.settle();
        // Searches all shown dialogs for a visible HelpViewer, so the result does not depend on
        // which dialog was shown last.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof HelpViewer && dialog.isShowing())
                return dialog;
        throw new AssertionError("no help viewer");
    }

    private static String asset(EssentialsFrame frame, String url) throws Exception {
        try (InputStream in = frame.getAssets().open(url.substring("file:///android_asset/".length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void helpOpensTheOnBoardHelpAndItsTopicsLinkIntoIt() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        Dialog help = openHelp(frame);
        String page = shadowOf((WebView) help.findViewById(R.id.app_helpviewer_webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html_help/OnBoardHelp.html", page);
        assertTrue(asset(frame, page).contains("id=\"cdt\">Color Data Table"));

        help.findViewById(R.id.app_helpviewer_topicsbtn).performClick();
        Dialog topics = ShadowDialog.getLatestDialog();
        assertTrue(topics instanceof HelpTopics);
        String list = shadowOf((WebView) topics.findViewById(R.id.app_helpviewer_topics)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html_help/Topics.html", list);
        // The topics page must link to the help page URL plus the "#cdt" fragment, the anchor
        // whose id the check above found in the help page.
        assertTrue(asset(frame, list).contains("href=\"" + page + "#cdt\""));
    }

    @Test
    public void electronicRecordsModeOpensItsOwnHelp() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        // Set after the frame has started and before help opens, so only the choice of help page
        // sees electronic-records mode.
        AccessPrivileges.CFR_PRIVILEGES = true;
        Dialog help = openHelp(frame);
        String page = shadowOf((WebView) help.findViewById(R.id.app_helpviewer_webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html_help_er/Help_Vista_ER.htm", page);
        assertTrue(asset(frame, page).contains("Electronic records"));
    }
}
