package com.belnetra.essentials;

/** Told which view a navigation dot selects. */
public interface IDotChangeListener {
    void onClickDotListener(int nIndex);
}
