package com.minonia.android.ui.widgets;

public class PageIndicator extends android.widget.LinearLayout {
    protected Object onPageChangeListener;

    protected boolean pagingEnabled;

    protected boolean tabsEnabled;

    public void setOnPageChangeListener(Object arg0) {
        this.onPageChangeListener = arg0;
    }

    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener arg0) {
        this.onPageChangeListener = arg0;
    }

    public void setPagingEnabled(boolean arg0) {
        this.pagingEnabled = arg0;
    }

    public void setTabsEnabled(boolean arg0) {
        this.tabsEnabled = arg0;
    }

    public void setViewPager(com.minonia.android.ui.widgets.CustomViewPager arg0, Object arg1) {
    }

    /** The pager's scroll states reach the listener that the screen gives this indicator (a page refreshes as it settles). */
    public void setViewPager(com.minonia.android.ui.widgets.CustomViewPager arg0, String[] arg1) {
        arg0.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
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
