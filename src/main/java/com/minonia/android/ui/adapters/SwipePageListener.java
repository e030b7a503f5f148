package com.minonia.android.ui.adapters;

/**
 * Told which page a swiper shows once it settles on it.
 */
public interface SwipePageListener {
    void onPageSelected(int position);
}
