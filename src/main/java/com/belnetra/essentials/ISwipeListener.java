package com.belnetra.essentials;

/** Told of a two-finger swipe on the Swiper. */
public interface ISwipeListener {
    void onSwipeLeft();

    void onSwipeRight();
}
