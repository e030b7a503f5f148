package com.minonia.android.ui.widgets;

public class CustomViewPager extends android.support.v4.view.ViewPager {
    protected boolean pagingEnabled;

    public void onPageSelected(int arg0) {
    }

    public void setPagingEnabled(boolean arg0) {
        this.pagingEnabled = arg0;
    }

    public CustomViewPager(android.content.Context context) {
        super(context);
    }

    public CustomViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
