package com.belnetra.essentials.ListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * <p/>
 * This is specialized BaseAdapter class which customizes the getView() method
 * of BaseAdapter.
 * <p/>
 * It is used for setting custom data and customized view of DrawableListItem
 * class.
 * <p/>
 * External object must realize the object of DrawableListItem and
 * IDrawableListItemListener.
 * <p/>
 * It will call internal method of DrawableListItem and IDrawableListItemListener
 * to get customized view with data of the item.
 *
 */
public class DrawableListAdapter extends BaseAdapter
{
    /**
     * This is internal class which links presentation information with the
     * associated DrawableListItem object.
     *
     */
    private class Holder
    {
        /**
         * Reference of the DrawableListItem object.
         */
        public DrawableListItem mDrawableItem;

        /**
         * Flag to store multiple selection state of the item.
         */
        public boolean mFlag;
    }

    /**
     * Enum to store mode of the list items. Normal mode will have no
     * checked items.
     *
     * Single choice mode have only one check item and others are not.
     *
     * Multiple choice mode have all items have check state information.
     *
     */
    public enum MODE
    {
        /**
         * Normal mode. In this mode, none of the items in list will be
         * checked.
         */
        NORMAL,
        /**
         * Single mode. In this mode, at any moment one of the item is checked.
         */
        SINGLE_CHOICE,
        /**
         * Multiple mode. In this mode, one or more items in the list will be
         * checked.
         */
        MULTIPLE_CHOICE
    }
    /**
     * Current mode of the list adapter.
     */
    private MODE mMode = MODE.NORMAL;

    /**
     * Current selected list item position used only in the MODE.SINGLE_CHOICE.
     */
    private int mLastSelectItemPosition;

    /**
     * Holds value of the default selection state of the item. It is given to
     * all items when they are added to the list.
     */
    private boolean mDefaultSelection = true;

    /**
     * Reference of external object which will implement methods
     * of IDrawableListItemListener for call back from this adapter class
     * when there is requirement of view or data from external user.
     *
     * For Example: Whenever user presses on List item, the adapter will call
     * method onClickItem() of External user.
     */
    private IDrawableListItemListener mDrawableListener;

    /**
     * this member will be used for the storing DrawbleList Item so that
     * adapter can get the user specific view for the list item.
     */
    private ArrayList<Object> mListItems = new ArrayList<Object>();

    /**
     * Constructor. Initialize adapter with the view provider object reference
     * and initial mode.
     *
     * @param listener View provider reference object.
     * @param mode     Initial mode for the adapter.
     */
    public DrawableListAdapter(IDrawableListItemListener listener, MODE mode)
    {
        mDrawableListener = listener;
        // The mode decides how mListItems is stored: Holder wrappers in MULTIPLE_CHOICE, bare
        // DrawableListItem objects otherwise. Every accessor casts by mMode, so the storage must
        // always match the mode.
        mMode = mode;
    }

    /**
     * Override method of BaseAdapter class. Customize it for
     * the item selection mode.
     */
    @Override
    public View getView(int index, View v, ViewGroup parent)
    {
        // Create a new view from the listener if none is recycled.
        if (v == null && mDrawableListener != null)
        {
            v = mDrawableListener.createView();
            // Listeners are attached only to newly created views; recycled views keep theirs. The
            // click handlers read the position back from the view id that getView sets.
            v.setOnClickListener(mViewListener);
            v.setOnLongClickListener(mViewLongClickListener);
        }

        //get check state to set data of current as selected or not
        boolean isChecked = isChecked(index);

        //Set id of the view as index decided in the list.
        v.setId(index);

        //Get DrawableListItem item object from current position selected as per mode.
        DrawableListItem currentItem = (DrawableListItem) getItem(index);

        //Set data of the DrawableListItem item with its own implementation of
        //how to do that.
        currentItem.setViewData(v, mMode, isChecked);

        // Create chech and uncheck drawable object of the label view with
        // appropriate mode and checked state information.
        if (v instanceof DrawbleListItemView)
        {
            ((DrawbleListItemView) v).setChecked(mMode, isChecked);
        }

        //return filled view.
        return v;
    }

    /**
     * The id is the position, so ids change when items are inserted or removed.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Returns current mode of the list.
     *
     * @return Mode of the list.
     */
    public MODE getMode()
    {
        return mMode;
    }

    /**
     * Enables/disables selection of the items by default. It will work from
     * next individual item add action onwards.
     *
     * @param selectionState Boolean flag for default selection state of the items.
     */
    public void setDefaultSelection(boolean selectionState)
    {
        mDefaultSelection = selectionState;
    }

    /**
     * Returns check state of the list item based on the adapter mode and
     * position.
     *
     * @param position List item position
     * @return Returns boolean flag of the list item's selection state.
     */
    public boolean isChecked(int position)
    {
        // The position must be inside the list, or get throws. NORMAL mode always reports
        // unchecked. SINGLE_CHOICE reports true only for mLastSelectItemPosition.
        Object item = mListItems.get(position);
        if(item != null)
        {
            if(mMode == MODE.MULTIPLE_CHOICE)
            {
                return ((Holder) item).mFlag;
            }
            else if(mMode == MODE.SINGLE_CHOICE)
            {
                if(mLastSelectItemPosition == position)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Sets check state of the list item based on the current mode. If mode
     * is not of MODE.MULTIPLE_CHOICE or MODE.SINGLE_CHOICE, it will not
     * perform any action.
     *
     * @param position     List item position to be set for selection state.
     * @param selectionVal Boolean selection state value.
     */
    public void setItemCheck(int position, boolean selectionVal)
    {
        // In SINGLE_CHOICE, passing false does nothing. The selection moves only when another item
        // is selected, and is cleared only by unSelectAllItems.
        Object item = mListItems.get(position);
        if (item != null)
        {
            if (mMode == MODE.MULTIPLE_CHOICE)
            {
                ((Holder) item).mFlag = selectionVal;
            }
            else if (mMode == MODE.SINGLE_CHOICE)
            {
                if (selectionVal == true)
                {
                    mLastSelectItemPosition = position;
                }
            }
        }
    }

    /**
     * Selects all items in the adapter item list only if current mode is
     * MODE.MULTIPLITE_CHOICE. It will not perform if mode is of different
     * value.
     *
     */
    public void selectAllItems()
    {
        // Only MULTIPLE_CHOICE keeps per-item flags; in the other modes there is nothing to set.
        if (mMode != MODE.MULTIPLE_CHOICE)
        {
            return;
        }
        int len = mListItems.size();

        for (int index = 0; index < len; index++)
        {
            Holder item = (Holder) mListItems.get(index);
            item.mFlag = true;
        }
    }

    /**
     * UnSelects all items in the adapter item list only if current mode is
     * MODE.MULTIPLE_CHOICE or MODE.SIGLE_CHOICE. It will not perform if mode is of different
     * value.
     */
    public void unSelectAllItems()
    {
        if (mMode == MODE.MULTIPLE_CHOICE)
        {
            int len = mListItems.size();

            for (int index = 0; index < len; index++)
            {
                Holder item = (Holder) mListItems.get(index);
                item.mFlag = false;
            }
        }
        else if(mMode == MODE.SINGLE_CHOICE)
        {
            // -1 marks "no selection": isChecked then matches no index, getSelectedItems returns
            // an empty list, and getUnCheckedItems returns every item.
            mLastSelectItemPosition = -1;
        }
    }

    /**
     * Returns list of all selected items. It works only in MODE.MULTIPLE_CHOICE
     * and MODE.SINGLE_CHOICE.
     *
     * @return List of selected items.
     */
    public ArrayList<DrawableListItem> getSelectedItems()
    {
        ArrayList<DrawableListItem> items = new ArrayList<DrawableListItem>();
        if (mMode == MODE.MULTIPLE_CHOICE)
        {
            for (int index = 0; index < mListItems.size(); index++)
            {
                Holder item = (Holder) mListItems.get(index);
                if (item.mFlag == true)
                {
                    items.add(item.mDrawableItem);
                }
            }
        }
        else if(mMode == MODE.SINGLE_CHOICE)
        {
            // Both bounds are checked because the stored position can be -1 or beyond the end, for
            // example after clearAll.
            if(mLastSelectItemPosition < mListItems.size())
            {
                if(mLastSelectItemPosition >= 0)
                {
                    items.add((DrawableListItem)mListItems.get(mLastSelectItemPosition));
                }
            }
        }
        return items;
    }

    /**
     * Returns list of all un selected items. It works only in MODE.MULTIPLE_CHOICE
     * and MODE.SINGLE_CHOICE.
     *
     * @return Returns all the un selected items in the list.
     */
    public ArrayList<DrawableListItem> getUnCheckedItems()
    {
        ArrayList<DrawableListItem> items = new ArrayList<DrawableListItem>();

        if (mMode == MODE.MULTIPLE_CHOICE)
        {
            for (int index = 0; index < mListItems.size(); index++)
            {
                Holder item = (Holder) mListItems.get(index);
                if (item.mFlag == false)
                {
                    items.add(item.mDrawableItem);
                }
            }
        }
        else if (mMode == MODE.SINGLE_CHOICE)
        {
            for(int index = 0; index < mListItems.size(); index++)
            {
                if(index != mLastSelectItemPosition)
                {
                    items.add((DrawableListItem)mListItems.get(index));
                }
            }
        }
        return items;
    }

    /**
     * Returns a list of all the items in the list.
     *
     * @return List of all items.
     */
    public ArrayList<DrawableListItem> getAllItems()
    {
        ArrayList<DrawableListItem> items = new ArrayList<DrawableListItem>();

        // Holders are unwrapped so callers always receive DrawableListItem objects, whatever the
        // mode.
        if (mMode == MODE.MULTIPLE_CHOICE)
        {
            for (int index = 0; index < mListItems.size(); index++)
            {
                DrawableListItem item = ((Holder) mListItems.get(index)).mDrawableItem;
                items.add(item);
            }
        }
        else
        {
            for (int index = 0; index < mListItems.size(); index++)
            {
                DrawableListItem item = (DrawableListItem) mListItems.get(index);
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Removes all the items from the list. The list would be empty after
     * this call.
     */
    public void clearAll()
    {
        // Mode and mLastSelectItemPosition are left as they were.
        mListItems.clear();
    }

    /**
     * Sets mode of the list.
     * If given mode and current mode is same, no action
     * Otherwise perform actions with the items needed.
     *
     * @param mode Mode to be set for list.
     */
    public void setMode(MODE mode)
    {
        // Changing the mode also converts the storage. Example: MULTIPLE_CHOICE to NORMAL with 3
        // items replaces the 3 Holders with their 3 items, and the check flags are lost. NORMAL
        // and SINGLE_CHOICE store items the same way, so switching between them copies nothing.
        if(mMode == mode)
        {
            return;
        }
        if (mode == MODE.NORMAL)
        {
            if (mMode == MODE.MULTIPLE_CHOICE && mListItems.size() > 0)
            {
                // The array is taken as a snapshot before clear, so the same list is refilled in
                // its original order.
                Object list[] = mListItems.toArray();

                mListItems.clear();

                if (list != null)
                {
                    for (int index = 0; index < list.length; index++)
                    {
                        Holder item = (Holder) list[index];
                        DrawableListItem drawItem = item.mDrawableItem;
                        mListItems.add(drawItem);
                    }
                }
            }
        }
        else if(mode == MODE.SINGLE_CHOICE)
        {
            if (mMode == MODE.MULTIPLE_CHOICE && mListItems.size() > 0)
            {
                Object list[] = mListItems.toArray();

                mListItems.clear();

                if (list != null)
                {
                    for (int index = 0; index < list.length; index++)
                    {
                        Holder item = (Holder) list[index];
                        DrawableListItem drawItem = item.mDrawableItem;
                        mListItems.add(drawItem);
                    }
                }
            }
            // Entering SINGLE_CHOICE always selects position 0, even when the list is empty.
            mLastSelectItemPosition = 0;
        }
        else if (mode == MODE.MULTIPLE_CHOICE && mListItems.size() > 0)
        {
            Object list[] = mListItems.toArray();

            mListItems.clear();

            if (list != null)
            {
                for (int index = 0; index < list.length; index++)
                {
                    Holder item = new Holder();
                    // Every item gets the default flag; any earlier single-choice selection is not
                    // carried over.
                    item.mFlag = mDefaultSelection;
                    item.mDrawableItem = (DrawableListItem) list[index];
                    mListItems.add(item);
                }
            }
        }
        // Assigned last because the branches above compare against the old mode.
        mMode = mode;
    }

    /**
     * Adds an item to the list. If current mode is MULTIPLE_CHOICE, the
     * check state of the item will be set to default selection state.
     * Otherwise, if default selection is enabled, the added item becomes
     * the selected item.
     *
     * @param item Item to be added.
     */
    public void addItem(DrawableListItem item)
    {
        // A null item is ignored.
        if(item == null)
        {
            return;
        }
        if(mMode == MODE.MULTIPLE_CHOICE)
        {
            Holder hlder = new Holder();
            hlder.mFlag = mDefaultSelection;
            hlder.mDrawableItem = item;
            mListItems.add(hlder);
        }
        else
        {
            mListItems.add(item);
            if(mDefaultSelection)
            {
                // The appended item becomes the selection. This is recorded in NORMAL mode too,
                // where isChecked ignores it.
                mLastSelectItemPosition = mListItems.size() - 1;
            }
        }
    }

    /**
     * Adds an item to the particular position of the list. If current mode is
     * MULTIPLE_CHOICE, the check state of the item will be set to default
     * selection state. Otherwise, if default selection is enabled, the added
     * item becomes the selected item.
     *
     * @param item     Item to be set for particular position.
     * @param position Position index which will decide position of new item.
     */
    public void addItem(DrawableListItem item, int position)
    {
        if (item == null)
        {
            return;
        }
        if (mMode == MODE.MULTIPLE_CHOICE)
        {
            Holder hlder = new Holder();
            hlder.mFlag = mDefaultSelection;
            hlder.mDrawableItem = item;
            // A position equal to or past the size appends instead of inserting.
            if (position < mListItems.size())
            {
                mListItems.add(position, hlder);
            }
            else
            {
                mListItems.add(hlder);
            }
        }
        else
        {
            if (position < mListItems.size())
            {
                mListItems.add(position, item);
                // With default selection on, the inserted item becomes the selection at the index
                // where it landed.
                if(mDefaultSelection)
                {
                    mLastSelectItemPosition = position;
                }
                else if(position <= mLastSelectItemPosition)
                {
                    mLastSelectItemPosition++;
                }
            }
            else
            {
                mListItems.add(item);
                if(mDefaultSelection)
                {
                    mLastSelectItemPosition = mListItems.size() - 1;
                }
            }
        }
    }

    /**
     * Replaces an item to the particular position of the list. If current mode
     * is MULTIPLE_CHOICE, the check state of the item will be set to default
     * selection state.
     *
     * @param item     Item to be set for particular position.
     * @param position Position index which will decide position of new item.
     */
    public void replace(DrawableListItem item, int position)
    {
        if (item == null)
        {
            return;
        }
        // An out-of-range position is ignored, so replace never grows the list.
        if((position >= mListItems.size()) || (position < 0))
        {
            return;
        }
        if (mMode == MODE.MULTIPLE_CHOICE)
        {
            Holder hlder = new Holder();
            // The new item takes the default flag, not the flag of the item it replaces.
            hlder.mFlag = mDefaultSelection;
            hlder.mDrawableItem = item;
            mListItems.set(position, hlder);
        }
        else
        {
            // The single-choice index is kept, so if it pointed here, the new item is now the
            // selection.
            mListItems.set(position, item);
        }
    }


    /**
     * Adds a list of items to the list. If current mode is MULTIPLE_CHOICE
     * default check state than item will be set to default selection state.
     *
     * @param items List of items to be added.
     */
    public void addItems(ArrayList<DrawableListItem> items)
    {
        // Unlike addItem, this never moves the single-choice selection and does not skip null
        // elements.
        if(items != null)
        {
            int len = items.size();
            for (int index = 0; index < len; index++)
            {
                if(mMode == MODE.MULTIPLE_CHOICE)
                {
                    Holder hlder = new Holder();
                    hlder.mFlag = mDefaultSelection;
                    hlder.mDrawableItem = items.get(index);
                    mListItems.add(hlder);
                }
                else
                {
                    mListItems.add(items.get(index));
                }
            }
        }
    }

    /**
     * Removes an item from the list based on input index.
     *
     * @param index Index used to get and remove data of input index item.
     */
    public void removeItem(int index)
    {
        // An index outside the list is ignored.
        if (index < mListItems.size())
        {
            if(index >= 0)
            {
                mListItems.remove(index);
                if(mMode == MODE.SINGLE_CHOICE)
                {
                    if(index < mLastSelectItemPosition)
                    {
                        mLastSelectItemPosition--;
                    }
                    else if(index == mLastSelectItemPosition)
                    {
                        mLastSelectItemPosition = -1;
                    }
                }
            }
        }
    }

    /**
     * Resets the data of list by notifying to the observer ListView that adapter data has changed.
     * This will internally call the notifyDataSetChanged method of BaseAdapter.
     */
    public void resetData()
    {
        // None of the mutating methods notify the list view themselves, so the list is redrawn
        // only after this call.
        notifyDataSetChanged();
    }

    /**
     * Sets drawable list listener of the adapter.
     *
     * @param listener DrawableListItem listener reference object.
     */
    public void setDrawableListener(IDrawableListItemListener listener)
    {
        mDrawableListener = listener;
    }

    @Override
    public int getCount()
    {
        return mListItems.size();
    }

    @Override
    public Object getItem(int index)
    {
        // Always returns the DrawableListItem, unwrapping the Holder in MULTIPLE_CHOICE.
        if(mMode == MODE.MULTIPLE_CHOICE)
        {
            return ((Holder) mListItems.get(index)).mDrawableItem;
        }
        else
        {
            return mListItems.get(index);
        }
    }

    /**
     * OnClick listener called for list view of the adapter.
     */
    private View.OnClickListener mViewListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            DrawableListItem item = null;
            // The view id was set to its position in getView, so a recycled view reports the
            // position it was last bound to.
            int index = v.getId();

            if(mMode == MODE.NORMAL)
            {
                item = (DrawableListItem)mListItems.get(index);
            }
            else if(mMode == MODE.SINGLE_CHOICE)
            {
                item = (DrawableListItem)mListItems.get(index);
                // A click always selects, and clicking the selected item keeps it selected. The
                // notify redraws rows so the previously selected row loses its highlight.
                mLastSelectItemPosition = index;
                DrawableListAdapter.this.notifyDataSetChanged();
            }
            else if(mMode == MODE.MULTIPLE_CHOICE)
            {
                Holder hlder = (Holder)mListItems.get(index);
                item = hlder.mDrawableItem;
                // In MULTIPLE_CHOICE a click toggles the flag of that item only.
                if(hlder.mFlag == true)
                {
                    hlder.mFlag = false;
                }
                else
                {
                    hlder.mFlag = true;
                }
                DrawableListAdapter.this.notifyDataSetChanged();
            }
            // The listener is called after the selection has changed, so it sees the new state.
            if (mDrawableListener != null)
            {
                mDrawableListener.onClickItem(item, index);
            }
        }
    };

    /**
     * Long click listener for list view of the adapter.
     */
    private View.OnLongClickListener mViewLongClickListener = new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
            DrawableListItem item = null;
            int index = v.getId();

            if(mMode == MODE.NORMAL)
            {
                item = (DrawableListItem)mListItems.get(index);
            }
            else if(mMode == MODE.SINGLE_CHOICE)
            {
                item = (DrawableListItem)mListItems.get(index);
            }
            else if(mMode == MODE.MULTIPLE_CHOICE)
            {
                Holder hlder = (Holder)mListItems.get(index);
                item = hlder.mDrawableItem;
            }
            if (mDrawableListener != null)
            {
                mDrawableListener.onLongClickItem(item, index);
            }
            // Returning false leaves the long press unconsumed, so the view can still deliver a
            // click when the finger lifts.
            return false;
        }
    };
}
