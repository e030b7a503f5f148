/*
 * A ViewPager holding a pagingEnabled flag, false until setPagingEnabled changes it;
 * onPageSelected has an empty body.
 */
package com.minonia.android.ui.widgets;

public class CustomViewPager extends android.support.v4.view.ViewPager {
    protected boolean pagingEnabled;

    public void onPageSelected(int position) {
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public CustomViewPager(android.content.Context context) {
        super(context);
    }

    public CustomViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
