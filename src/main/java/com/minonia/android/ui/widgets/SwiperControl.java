package com.minonia.android.ui.widgets;

public class SwiperControl extends android.widget.FrameLayout {
    protected Object adapter;

    protected int pageCount;

    protected Object swipePageListener;

    public int getPageCount() {
        return pageCount;
    }

    public boolean moveToNextPage() {
        return false;
    }

    public void onPageSelected(int arg0) {
    }

    public void scrollToPage(int arg0) {
    }

    public void setAdapter(Object arg0) {
        this.adapter = arg0;
    }

    public void setSwipePageListener(Object arg0) {
        this.swipePageListener = arg0;
    }

    public SwiperControl(android.content.Context context) {
        super(context);
    }

    public SwiperControl(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
