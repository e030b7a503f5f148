/*
 * List callback that starts an ad hoc download of the first item in a successful result and hides
 * the progress indicator on error.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.MediaDescriptionItem;
import com.minonia.util.Log;

class PictureViewActivity$7 extends AbstractListGuiCallback
{
  final PictureViewActivity activity;

  PictureViewActivity$7(PictureViewActivity paramPictureViewActivity, Log paramLog)
  {
    super(paramLog);
    this.activity = paramPictureViewActivity;
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    DescriptionContainer localDescriptionContainer = (DescriptionContainer)paramObject;
    // A null or empty result starts nothing; otherwise the first entry must be a
    // MediaDescriptionItem, as it is cast without a check.
    if ((localDescriptionContainer != null) && (!localDescriptionContainer.getResultList().isEmpty()))
      this.activity.startAdHocDownload((MediaDescriptionItem)localDescriptionContainer.getResultList().get(0));
  }

  @Override
  public final void onError(Exception paramException)
  {
    Log localLog = this.activity.mLog;
    paramException.getMessage();
    // Progress is hidden on the UI thread before the base class handles the error.
    this.activity.runOnUiThread(this.activity.hideProgressTask);
    super.onError(paramException);
  }
}
