/*
 * A LinearLayout that stores a page-change listener and paging and tab flags. Only the
 * setViewPager that takes titles does anything. It subscribes to the pager and passes each
 * scroll-state change to the stored listener when that listener is a
 * ViewPager.OnPageChangeListener; page selections and scroll offsets are not passed on.
 */
package com.minonia.android.ui.widgets;

public class PageIndicator extends android.widget.LinearLayout {
    /**
     * Either setter may fill it; a value of another type is kept, but the scroll-state forwarding
     * skips it.
     */
    protected Object onPageChangeListener;

    protected boolean pagingEnabled;

    protected boolean tabsEnabled;

    public void setOnPageChangeListener(Object listener) {
        this.onPageChangeListener = listener;
    }

    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setTabsEnabled(boolean enabled) {
        this.tabsEnabled = enabled;
    }

    public void setViewPager(com.minonia.android.ui.widgets.CustomViewPager viewPager, Object params) {
    }

    /** The pager's scroll states reach the listener that the screen gives this indicator (a page refreshes as it settles). */
    public void setViewPager(com.minonia.android.ui.widgets.CustomViewPager viewPager, String[] titles) {
        viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The listener is read at each state change, not when setViewPager runs, so a
                // listener set later still receives the changes.
                if (onPageChangeListener instanceof android.support.v4.view.ViewPager.OnPageChangeListener) {
                    ((android.support.v4.view.ViewPager.OnPageChangeListener) onPageChangeListener).onPageScrollStateChanged(state);
                }
            }
        });
    }

    public PageIndicator(android.content.Context context) {
        super(context);
    }

    public PageIndicator(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
