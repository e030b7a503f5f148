package com.minonia.android.ui.widgets;

public class TabsPageViewIndicator extends android.widget.HorizontalScrollView {
    protected Object onPageChangeListener;

    protected boolean tabsEnabled;

    public void setOnPageChangeListener(Object arg0) {
        this.onPageChangeListener = arg0;
    }

    public void setTabsEnabled(boolean arg0) {
        this.tabsEnabled = arg0;
    }

    public void setViewPager(com.minonia.android.ui.widgets.CustomViewPager arg0, Object arg1) {
    }

    public TabsPageViewIndicator(android.content.Context context) {
        super(context);
    }

    public TabsPageViewIndicator(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
