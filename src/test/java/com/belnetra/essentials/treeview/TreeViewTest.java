/*
 * Robolectric tests of TreeView: each builds a small tree under a real activity, finds the
 * ListView inside it by a depth-first search, and drives rows through the list's adapter rather
 * than through layout. One test clicks both children of a node and checks the parent's partial and
 * full check flags and the result table. The other checks that rows follow depth-first order, so a
 * grandchild is listed before a sibling added after it.
 */
package com.belnetra.essentials.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

/** The check tree: a child's check makes its parent partial, the last child's makes it checked. */
@RunWith(RobolectricTestRunner.class)
public class TreeViewTest {

    /**
     * Depth-first search: the view itself is tested first, then each child in order, and the first
     * ListView met is returned. A view that is not a ViewGroup fails the loop condition at once,
     * so leaves end the recursion and give null when nothing below them is a ListView.
     */
    private static ListView list(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void childChecksMakeTheParentPartialThenChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The FontDimensions instance is not kept; in both tests it is only built before the
        // TreeView is.
        new FontDimensions(activity);
        TreeView tree = new TreeView(activity);
        // The last argument is the parent's id: null adds a top-level node, and "data" hangs
        // Import and Export under Data.
        tree.addItem("Data", "data", false, null);
        tree.addItem("Import", "import", false, "data");
        tree.addItem("Export", "export", false, "data");
        ListView list = list(tree);
        // Index 0 of getAllItems is taken as Data, the first item added.
        TreeItem parent = tree.getAllItems().get(0);

        // rows as the list shows them once the node is opened
        parent.mNodeState = true;
        ((TreeViewItem) list.getAdapter().getView(1, null, list)).onClick(null);
        // With one of Data's two children checked, the parent is expected to be partial.
        assertTrue(parent.mPartialCheck);
        ((TreeViewItem) list.getAdapter().getView(2, null, list)).onClick(null);
        // Once the second child is checked too, the partial flag is cleared and the parent counts
        // as fully checked.
        assertFalse(parent.mPartialCheck);
        assertTrue(parent.mItemState);
        // getResult is keyed by item id, so both children are read back by "import" and "export"
        // as TRUE.
        Hashtable<String, Boolean> result = tree.getResult();
        assertEquals(Boolean.TRUE, result.get("import"));
        assertEquals(Boolean.TRUE, result.get("export"));
    }

    /**
     * Collects the text of every TextView below the view in depth-first order, joined with no
     * separator; a view with no TextView anywhere below it gives "".
     */
    private static String text(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        String found = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found += text(((ViewGroup) view).getChildAt(i));
        return found;
    }

    @Test
    public void aNewChildGoesBelowItsOlderSiblingsChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FontDimensions(activity);
        TreeView tree = new TreeView(activity);
        tree.addItem("Data", "data", false, null);
        tree.addItem("Import", "import", false, "data");
        tree.addItem("Files", "files", false, "import");
        tree.addItem("Export", "export", false, "data");
        ListView list = list(tree);

        // Data, Import, Files and Export make four rows: Data at 0, Import at 1, Files at 2 and
        // Export at 3.
        assertEquals(4, list.getAdapter().getCount());
        // Files was added third, under Import, so it sits right after its parent at row 2, and
        // Export, added last under Data, follows Import's whole subtree at row 3.
        assertEquals("Files", text(list.getAdapter().getView(2, null, list)));
        assertEquals("Export", text(list.getAdapter().getView(3, null, list)));
    }
}
