/*
 * Adapts a list of strings for a ListView and draws each row as a CheckedTextView whose check
 * mark, height and text styling follow the layout id passed as the mode. The base ArrayAdapter
 * holds the rows that are drawn, while listitems keeps a parallel copy that getList hands out.
 * remove and removeItem change both lists so they stay in step. A SparseBooleanArray tracks
 * selection only through getSelectedIds, removeSelection and getSelectedCount, and nothing in the
 * adapter puts entries into it.
 */
package com.belnetra.essentials.ListView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListArrayAdapter extends ArrayAdapter<String> {
    /**
     * The three mode constants are layout ids: the mode is given to ArrayAdapter as the row
     * layout, and getView compares it with them to choose the check mark.
     */
    public static final int MODE_MULTIPLE_CHOICE = android.R.layout.simple_list_item_multiple_choice;
    public static final int MODE_SINGLE_CHOICE = android.R.layout.simple_list_item_single_choice;
    public static final int MODE_NORMAL = com.belnetra.essentials.CustomControls.R.layout.simple_list_item;
    public ArrayList<String> listitems;
    private List<String> list;
    /**
     * Replaced by a new array, never cleared in place, in removeSelection and getSelectedIds.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private int mItemHeight;
    private int mItemTextSize;
    private int mMode;

    public ListArrayAdapter(Context ctx, int mode, String[] strings) {
        // The base class gets a growable ArrayList because the fixed-size list from Arrays.asList
        // would throw UnsupportedOperationException when a row is removed.
        super(ctx, mode, new ArrayList<String>(Arrays.asList(strings)));
        mSelectedItemsIds = new SparseBooleanArray();
        // The height stays in resource pixels. The text size is resource pixels divided by
        // FontDimensions.fDensity and truncated, e.g. 72.0 / 1.5 gives 48.
        mItemHeight = (int) getContext().getResources().getDimension(R.dimen.listview_item_height);
        mItemTextSize = (int) (getContext().getResources().getDimension(R.dimen.label_small_text_size) / FontDimensions.fDensity);
        mMode = mode;
        // A fixed-size view of the array, used here only to seed listitems.
        list = Arrays.asList(strings);
        // listitems is a separate copy that getList returns; remove and removeItem drop the row
        // from it and from the list the base class draws from, which is a copy of the array.
        listitems = new ArrayList<String>(list);
    }

    /**
     * This constructor also keeps listitems as a separate copy of the given list.
     */
    public ListArrayAdapter(Context ctx, int mode, List<String> objects) {
        // The base class draws from objects itself, so removing rows later changes the caller's
        // list in place.
        super(ctx, mode, objects);
        mSelectedItemsIds = new SparseBooleanArray();
        mItemHeight = (int) getContext().getResources().getDimension(R.dimen.listview_item_height);
        mItemTextSize = (int) (getContext().getResources().getDimension(R.dimen.label_small_text_size) / FontDimensions.fDensity);
        mMode = mode;
        list = objects;
        listitems = new ArrayList<String>(list);
    }

    /**
     * Height is used as pixels for the row layout params, and the text size goes straight to
     * setTextSize with no density division.
     */
    public ListArrayAdapter(Context ctx, int mode, String[] strings, int itemheight, int itemtextsize) {
        super(ctx, mode, new ArrayList<String>(Arrays.asList(strings)));
        mSelectedItemsIds = new SparseBooleanArray();
        this.mItemHeight = itemheight;
        this.mItemTextSize = itemtextsize;
        this.mMode = mode;
        list = Arrays.asList(strings);
        listitems = new ArrayList<String>(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates the mode layout and binds the string; the cast requires that
        // layout's root to be a CheckedTextView.
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        // Styling is applied only to newly inflated rows; a recycled convertView already carries
        // it from its first pass.
        if (convertView == null) {

            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
            if (mMode == android.R.layout.simple_list_item_single_choice) {
                view.setLayoutParams(lp);
                view.setCheckMarkDrawable(R.drawable.radiobutton_bkg);
            } else if (mMode == android.R.layout.simple_list_item_multiple_choice) {
                view.setLayoutParams(lp);
                view.setCheckMarkDrawable(R.drawable.checkbox_bkg);
            } else if (mMode == MODE_NORMAL) {
                // Normal rows get no check mark and no explicit height, so their height comes from
                // the layout itself.
                view.setCheckMarkDrawable(null);
            }
            // setTextSize with a plain number uses scaled-pixel units, while the padding below is
            // in raw pixels.
            view.setTextSize(mItemTextSize);
            view.setTextColor(getDropDownItemTextColorStateList());
            view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            view.setPadding(5, 5, 25, 6);
            // A clickable row would consume its own touches, so it is made non-clickable to let
            // the ListView handle item clicks and checks.
            view.setClickable(false);
        }

        return view;
    }

    @Override
    public void remove(String object) {

        // Only the first equal string is removed from each list; super.remove already notifies
        // observers, and resetData notifies once more.
        listitems.remove(object);
        super.remove(object);
        resetData();

    }

    /**
     * The string at this position in listitems is removed from the base list by value, so with
     * duplicate strings the first equal entry there is the one that goes.
     */
    public void removeItem(int position) {

        // Out-of-range positions are ignored; a removed row is also dropped from the shown list,
        // which notifies the change.
        if (position < listitems.size() && position >= 0)
            super.remove(listitems.remove(position));

    }

    public void resetData() {
        notifyDataSetChanged();
    }

    @SuppressWarnings("ResourceType")
    private ColorStateList getDropDownItemTextColorStateList() {
        // Entries are matched in order, so the pressed color wins whenever the row is pressed; the
        // second entry carries the theme background color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[1],
        };
        int[] colors = new int[]{
                ListViewStyle.mItemTextColor_Pressed,
                getContext().getResources().getColor(R.color.app_theme_background_color),
        };
        return new ColorStateList(states, colors);
    }

    private StateListDrawable getDropDownItemDrawable() {
        // The pressed entry is added before the enabled one so it wins when both states hold; it
        // maps to the pressed background color, and enabled maps to the normal one.
        int[] pressedItemState = new int[]{android.R.attr.state_pressed};
        int[] selectedItemState = new int[]{android.R.attr.state_enabled};
        ColorDrawable pressedItem = new ColorDrawable(ListViewStyle.mItemBkgColor_Pressed);
        ColorDrawable selectedItem = new ColorDrawable(ListViewStyle.mItemBkgColor_Normal);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(pressedItemState, pressedItem);
        stateListDrawable.addState(selectedItemState, selectedItem);

        return stateListDrawable;
    }

    /**
     * Returns the live listitems list, not a copy, so caller changes shift the positions that
     * removeItem sees.
     */
    public ArrayList<String> getList() {
        return listitems;
    }

    public void removeSelection() {
        // A new empty array replaces the old one, then the list is redrawn.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Counts the entries in the current array, which is zero right after removeSelection or
        // getSelectedIds.
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Replaces the stored array with a new empty one and returns it; entries the caller puts
        // into it are what getSelectedCount counts afterwards.
        mSelectedItemsIds = new SparseBooleanArray();
        return mSelectedItemsIds;
    }
}
