package com.belnetra.essentials.ListView;

import android.view.View;

/**
 * <p/>
 * Base class which will be used by DrawableListAdapter class.
 * <p/>
 * It will be inherited by the classes which define user specific data and
 * view for the object. This class will have abstract method to set view of
 * the object based on the ListMode and CurrentChecked state of the Object.
 *
 */
public abstract class DrawableListItem
{
    /**
     * Abstract method. It must be implemented by sub-class which will
     * inherit DrawableListItem class.
     * <p/>
     * It will be called by the DrawableListAdapter for its getView() method.
     * It will be always called with valid view input, avoiding null value.
     * Otherwise function call will be failed.
     *
     * @param view  Passed parameter from DrawableListAdapter.
     * @param mode  MODE value passed from DrawableListAdapter.
     * @param check check state of the current item.
     */
    public abstract void setViewData(View view, DrawableListAdapter.MODE mode, boolean check);
}
