package com.minonia.android.ui.widgets;

public class CustomViewPager extends android.support.v4.view.ViewPager {
    public CustomViewPager(android.content.Context context) {
        super(context);
    }

    public CustomViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    // generated-members
    public void addOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener arg0) {
    }

    public Object getAdapter() {
        return null;
    }

    public Object getCurrentItem() {
        return null;
    }

    public void onPageSelected(int arg0) {
    }

    public boolean onTouchEvent(android.view.MotionEvent arg0) {
        return false;
    }

    public void removeOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener arg0) {
    }

    public void setAdapter(Object arg0) {
    }

    public void setCurrentItem(int arg0) {
    }

    public void setCurrentItem(int arg0, boolean arg1) {
    }

    public void setOffscreenPageLimit(int arg0) {
    }

    public Object setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener arg0) {
        return null;
    }

    public void setOnTouchListener(android.view.View.OnTouchListener arg0) {
    }

    public void setPagingEnabled(boolean arg0) {
    }
    // end-generated


}
