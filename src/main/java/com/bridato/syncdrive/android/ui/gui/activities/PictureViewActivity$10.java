/*
 * Runnable wrapper that calls captureTagFromLastThumbnail on the activity when run, so that call
 * can be passed wherever a Runnable is expected.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

class PictureViewActivity$10
  implements Runnable
{
  final PictureViewActivity activity;

  PictureViewActivity$10(PictureViewActivity paramPictureViewActivity)
  {
    this.activity = paramPictureViewActivity;
  }

  @Override
  public void run()
  {
    this.activity.captureTagFromLastThumbnail();
  }
}
