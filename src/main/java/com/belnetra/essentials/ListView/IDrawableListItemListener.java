package com.belnetra.essentials.ListView;

import android.view.View;

/**
 * <p/>
 * This interface provides methods to get the view for the DrawableListItem
 * linked with the DrawableListAdapter.
 * <p/>
 * Methods: for click and long click on the view.
 *
 */
public interface IDrawableListItemListener
{
    /**
     * This method will be called by the DrawableListAdapter to get custom
     * user implemented view on top of DrawableListItem.
     *
     */
    public View createView();

    /**
     * This method will be called when user clicks on the list item view.
     * <p/>
     * Better to implement for only MODE.SINGLE_CHOICE and MODE.MULTIPLE_CHOICE.
     *
     * @param item  List item from which click action has been received.
     * @param index Item index for appropriate list item.
     */
    public void onClickItem(DrawableListItem item, int index);

    /**
     * This method will be called when user long press on the item of the
     * list view.
     *
     * @param item  List item from which click action has been received.
     * @param index item index for appropriate list item.
     */
    public void onLongClickItem(DrawableListItem item, int index);
}
