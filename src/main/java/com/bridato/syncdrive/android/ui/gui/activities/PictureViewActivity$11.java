/*
 * Click listener whose handler only reads the activity's log field; a click has no other effect on
 * the activity.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;

import com.minonia.util.Log;

class PictureViewActivity$11
  implements View.OnClickListener
{
  final PictureViewActivity activity;

  PictureViewActivity$11(PictureViewActivity paramPictureViewActivity)
  {
    this.activity = paramPictureViewActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Log localLog = this.activity.mLog;
  }
}
