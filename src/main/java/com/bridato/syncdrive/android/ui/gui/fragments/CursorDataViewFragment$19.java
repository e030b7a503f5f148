package com.bridato.syncdrive.android.ui.gui.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.GestureDetector;
import android.view.MotionEvent;


 /**
  * Maps fling and scroll gestures onto the list's main axis. A horizontal orientation uses the
  * horizontal component and a vertical one the vertical one. Other layouts are ignored.
  */
 class CursorDataViewFragment$19 extends GestureDetector.SimpleOnGestureListener
{

    CursorDataViewFragment$19(CursorDataViewFragment fragment)
    {
        super();
        this$0 = fragment;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        RecyclerView.LayoutManager layoutmanager;
        if (this$0.recyclerView != null)
        {
            layoutmanager = this$0.recyclerView.getLayoutManager();
            if (layoutmanager instanceof StaggeredGridLayoutManager)
            {
                switch (((StaggeredGridLayoutManager)layoutmanager).getOrientation())
                {
                case StaggeredGridLayoutManager.HORIZONTAL:
                    this$0.handleFling(velocityX);
                    break;

                case StaggeredGridLayoutManager.VERTICAL:
                    this$0.handleFling(velocityY);
                    break;

                default:
                    break;
                }
            }
        }
        // Both handlers return false, so the detector never consumes a gesture.
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        boolean flag = true;
        RecyclerView.LayoutManager layoutmanager;
        int firstChildTop;
        boolean refreshableMode;
        if (this$0.recyclerView != null)
        {
            layoutmanager = this$0.recyclerView.getLayoutManager();
            if (layoutmanager instanceof StaggeredGridLayoutManager)
            {
                switch (((StaggeredGridLayoutManager)layoutmanager).getOrientation())
                {
                case StaggeredGridLayoutManager.HORIZONTAL:
                    this$0.handleScroll(distanceX);
                    break;

                case StaggeredGridLayoutManager.VERTICAL:
                    this$0.handleScroll(distanceY);
                    break;

                default:
                    break;
                }
            }
        }
        // firstChildTop is the top of the first visible child, or 0 when there is no list or it has no
        // children. Refresh is enabled only in view mode 2 with firstChildTop >= 0. For example, a top of -12
        // disables it.
        firstChildTop = 0;
        if (this$0.recyclerView != null)
        {
            firstChildTop = 0;
            if (this$0.recyclerView.getChildCount() != 0)
            {
                firstChildTop = this$0.recyclerView.getChildAt(0).getTop();
            }
        }
        if (this$0.viewMode != 2)
        {
            refreshableMode = false;
        } else
        {
            refreshableMode = true;
        }
        // Pull-to-refresh only while the list is scrolled to its top
        if (!refreshableMode)
        {
            flag = false;
        } else
        if (firstChildTop < 0)
        {
            flag = false;
        }
        this$0.refreshLayout.setEnabled(flag);
        return false;
    }

    final CursorDataViewFragment this$0;
}
