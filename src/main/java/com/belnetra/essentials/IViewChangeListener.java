package com.belnetra.essentials;

/** Told when the view flipper shows another view. */
public interface IViewChangeListener {
    void onViewChange(android.view.View view);
}
