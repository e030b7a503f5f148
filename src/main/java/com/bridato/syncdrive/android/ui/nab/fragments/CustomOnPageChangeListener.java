/*
 * Gives the two scroll callbacks of ViewPager.OnPageChangeListener empty bodies, so a subclass
 * needs to implement only onPageSelected.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that only needs onPageSelected.
 */
public abstract class CustomOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
