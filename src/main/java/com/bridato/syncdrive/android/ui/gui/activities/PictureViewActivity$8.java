/*
 * Runnable wrapper that calls the activity's loadCurrentImage when run, so that load can be posted
 * as a task.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

class PictureViewActivity$8
  implements Runnable
{
  final PictureViewActivity activity;

  PictureViewActivity$8(PictureViewActivity paramPictureViewActivity)
  {
    this.activity = paramPictureViewActivity;
  }

  @Override
  public void run()
  {
    this.activity.loadCurrentImage();
  }
}
