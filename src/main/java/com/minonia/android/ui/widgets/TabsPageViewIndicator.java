/*
 * A HorizontalScrollView storing a page-change listener and a tabsEnabled flag; setViewPager has
 * an empty body, so the pager and params it gets are not kept.
 */
package com.minonia.android.ui.widgets;

public class TabsPageViewIndicator extends android.widget.HorizontalScrollView {
    /**
     * Typed Object, so any value is accepted.
     */
    protected Object onPageChangeListener;

    protected boolean tabsEnabled;

    public void setOnPageChangeListener(Object listener) {
        this.onPageChangeListener = listener;
    }

    public void setTabsEnabled(boolean enabled) {
        this.tabsEnabled = enabled;
    }

    public void setViewPager(com.minonia.android.ui.widgets.CustomViewPager viewPager, Object params) {
    }

    public TabsPageViewIndicator(android.content.Context context) {
        super(context);
    }

    public TabsPageViewIndicator(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
