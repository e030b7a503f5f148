package com.minonia.android.ui.widgets;

import android.support.v4.view.PagerAdapter;

import com.minonia.android.ui.adapters.SwipePageListener;

/**
 * Shows one page of a PagerAdapter at a time; the pages are moved through by the screen's buttons
 * (next, scroll to a page), and the listener is told each page that is selected.
 */
public class SwiperControl extends android.widget.FrameLayout {
    protected PagerAdapter adapter;

    protected int pageCount;

    protected SwipePageListener swipePageListener;

    private int currentPage = -1;

    private Object currentItem;

    public int getPageCount() {
        return pageCount;
    }

    /** Goes to the next page; false when this is the last one. */
    public boolean moveToNextPage() {
        if (currentPage + 1 >= pageCount) {
            return false;
        }
        onPageSelected(currentPage + 1);
        return true;
    }

    /** Shows the page and tells the listener. */
    public void onPageSelected(int position) {
        show(position);
        if (swipePageListener != null) {
            swipePageListener.onPageSelected(position);
        }
    }

    public void scrollToPage(int position) {
        onPageSelected(position);
    }

    /** Shows the adapter's first page; the listener is told of pages selected from then on. */
    public void setAdapter(Object adapter) {
        this.adapter = (PagerAdapter) adapter;
        pageCount = this.adapter == null ? 0 : this.adapter.getCount();
        currentPage = -1;
        currentItem = null;
        removeAllViews();
        show(0);
    }

    public void setSwipePageListener(Object listener) {
        this.swipePageListener = (SwipePageListener) listener;
    }

    private void show(int position) {
        if (adapter == null || position < 0 || position >= pageCount || position == currentPage) {
            return;
        }
        if (currentItem != null) {
            adapter.destroyItem(this, currentPage, currentItem);
        }
        currentItem = adapter.instantiateItem(this, position);
        currentPage = position;
    }

    public SwiperControl(android.content.Context context) {
        super(context);
    }

    public SwiperControl(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
