/*
 * Feeds every touch the list intercepts to the fragment's gestureDetector, when one is set, and
 * never claims the touch, so the list and its children still handle it normally.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class CursorDataViewFragment$18
    implements RecyclerView.OnItemTouchListener
{

    CursorDataViewFragment$18(CursorDataViewFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public boolean onInterceptTouchEvent(RecyclerView recyclerview, MotionEvent motionevent)
    {
        if (fragment.gestureDetector != null)
        {
            fragment.gestureDetector.onTouchEvent(motionevent);
        }
        // Returning false keeps the RecyclerView from taking over the gesture, so the detector
        // only watches the touches.
        return false;
    }

    public void onTouchEvent(RecyclerView recyclerview, MotionEvent motionevent)
    {
    }

    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
    }

    final CursorDataViewFragment fragment;
}
