/*
 * Feeds a ViewPager with one page view per title, built on demand and removed again when the pager
 * drops it; the page view itself serves as the pager's key, which is why isViewFromObject compares
 * by identity.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The wizard's pages, one WizardActivity$WizardView per title; page n shows wizard_image_(n+1).
 */
class WizardActivity$WizardAdapter extends PagerAdapter {

    private final WizardActivity activity;
    private final CharSequence[] titles;
    /**
     * Cycled by position, so it may be shorter than titles but must not be empty: with three
     * colours, position 4 takes colour 1.
     */
    private final int[] titleColors;
    /**
     * Indexed by position without a check, so it needs at least as many entries as titles.
     */
    private final CharSequence[] descriptions;

    WizardActivity$WizardAdapter(WizardActivity activity, CharSequence[] titles, int[] titleColors,
                                 CharSequence[] descriptions) {
        this.activity = activity;
        this.titles = titles;
        this.titleColors = titleColors;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new WizardActivity$WizardView(activity, activity, titles[position],
                titleColors[position % titleColors.length], descriptions[position], position + 1);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
