package com.bridato.syncdrive.android.ui.gui.views;

import android.support.v4.view.ViewPager;

/**
 * A pager screen that lets its pages follow page changes.
 */
public interface PageChangeListener {

    void addOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
