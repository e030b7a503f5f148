/*
 * Runnable wrapper that calls the activity's captureTagFromNextThumbnail when run, so that call
 * can be posted as a task.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

class PictureViewActivity$9
  implements Runnable
{
  final PictureViewActivity activity;

  PictureViewActivity$9(PictureViewActivity paramPictureViewActivity)
  {
    this.activity = paramPictureViewActivity;
  }

  @Override
  public void run()
  {
    this.activity.captureTagFromNextThumbnail();
  }
}
