/*
 * Gesture listener that turns horizontal flings into next and previous navigation and single taps
 * into action bar toggling. Flings only navigate when the current image is not zoomed, so a fling
 * on a zoomed picture does not change the picture.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.minonia.util.Log;

class PictureViewActivity$SwipeAndSingleTapGestureDetector extends GestureDetector.SimpleOnGestureListener
{
  final PictureViewActivity activity;

  private PictureViewActivity$SwipeAndSingleTapGestureDetector(PictureViewActivity paramPictureViewActivity)
  {
    super();
    this.activity = paramPictureViewActivity;
  }

  PictureViewActivity$SwipeAndSingleTapGestureDetector(PictureViewActivity paramPictureViewActivity, byte paramByte)
  {
    this(paramPictureViewActivity);
  }

  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    boolean bool = false;
    Log localLog = this.activity.mLog;
    Object[] arrayOfObject = { paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2 };
    // The image view at progressBarIndex must have a scale of exactly 1.0F; at any other zoom
    // level, navigation is skipped and false is returned.
    if ((paramMotionEvent1 != null) && (paramMotionEvent2 != null) && (this.activity.imageViews[this.activity.progressBarIndex].getScale() == 1.0F))
    {
      // Limits are in pixels and pixels per second: vertical drift at most 250, horizontal travel
      // over 120, horizontal speed over 200. Example: a swipe from x 600 to x 400 with velocityX
      // -900 travels 200 leftward and goes to the next picture; a swipe from 400 to 600 goes to
      // the previous one.
      if (Math.abs(paramMotionEvent1.getY() - paramMotionEvent2.getY()) <= 250.0F)
      {
        if ((paramMotionEvent1.getX() - paramMotionEvent2.getX() > 120.0F) && (Math.abs(paramFloat1) > 200.0F))
        {
          // The action bar is hidden and the inactive view cleared before navigating.
          this.activity.hideActionBar();
          this.activity.clearInactiveView();
          this.activity.navigateNext();
          return true;
        }
        if ((paramMotionEvent2.getX() - paramMotionEvent1.getX() > 120.0F) && (Math.abs(paramFloat1) > 200.0F))
        {
          this.activity.hideActionBar();
          this.activity.clearInactiveView();
          this.activity.navigatePrevious();
          return true;
        }
      }
      // Flings that miss the limits fall back to the base class result.
      bool = super.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
    }
    return bool;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    // Events whose edge flags equal 37277 open the file actions instead of toggling the action
    // bar.
    if (paramMotionEvent.getEdgeFlags() == 37277)
    {
      this.activity.showFileActions();
    }
    else
    {
      try
      {
        if (this.activity.isActionBarVisible())
          this.activity.hideActionBar();
        else
          this.activity.showActionBar();
      }
      catch (Exception localException)
      {
        // An exception while toggling the action bar is caught here, and the tap handler still
        // returns.
        Log localLog = this.activity.mLog;
        Object[] arrayOfObject = { localException };
      }
    }
    return super.onSingleTapUp(paramMotionEvent);
  }
}
