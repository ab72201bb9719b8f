package com.belnetra.essentials;

/** Told which item of a MenuAdapter list was clicked. */
public interface IMenuAdapterListener {
    void onClickMenuItem(MenuItem item);
}
