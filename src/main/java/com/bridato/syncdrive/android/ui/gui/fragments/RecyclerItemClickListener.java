/*
 * Turns single taps on rows of a RecyclerView into callbacks that carry the row's adapter
 * position. The RecyclerView offers each touch event to onInterceptTouchEvent. There the event
 * goes to a GestureDetector whose onSingleTapUp returns true, so only the event that ends a single
 * tap passes the check. The row under that event's coordinates is then looked up. Events are never
 * consumed, so scrolling and the rows' own handling carry on.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row of a recycler view by the row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit order, the detector sees an event only while a row lies
        // under it and a listener is set. A true result marks the up event of a single tap.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            // A row whose position is not known, for example while adapter updates are pending,
            // yields NO_POSITION, and then no callback is made.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        }
        // Returning false leaves the gesture with the RecyclerView and its rows, so onTouchEvent
        // below is never called for it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
