package com.bridato.syncdrive.android.ui.gui.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Deletes a row of a recycler view when it is swiped sideways, in the direction the subclass
 * allows for that row (ItemTouchHelper.LEFT or RIGHT; -1 allows none).
 */
public abstract class SwipeAwareRecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = RecyclerView.NO_POSITION;

    public SwipeAwareRecyclerViewTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    protected abstract void onDeleteItem(int position);

    protected abstract int swipeDirection(int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            downPosition = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && downPosition != RecyclerView.NO_POSITION) {
            float dx = e.getX() - downX;
            int direction = dx < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
            // A swipe is a sideways move wider than a third of the list and wider than it is tall.
            if (Math.abs(dx) > Math.max(touchSlop, recyclerView.getWidth() / 3) && Math.abs(dx) > Math.abs(e.getY() - downY)
                    && swipeDirection(downPosition) == direction) {
                onDeleteItem(downPosition);
            }
            downPosition = RecyclerView.NO_POSITION;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
