/*
 * Touch listener that reports the start of each touch to the activity and never consumes the
 * event.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.minonia.util.Log;

class PictureViewActivity$2
  implements View.OnTouchListener
{
  final PictureViewActivity activity;

  PictureViewActivity$2(PictureViewActivity paramPictureViewActivity)
  {
    this.activity = paramPictureViewActivity;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent != null)
    {
      Log localLog = this.activity.mLog;
      Object[] arrayOfObject = { paramMotionEvent.toString() };
      // Masked action 0 is MotionEvent.ACTION_DOWN, so access$5400 is called with true once at the
      // start of each touch gesture.
      if (paramMotionEvent.getActionMasked() == 0)
        PictureViewActivity.access$5400(this.activity, true);
    }
    // Returning false lets the view's own touch handling still receive the event.
    return false;
  }
}
