/*
 * Background task that refreshes the offline-access state of a list of items behind a progress
 * dialog. onPreExecute shows the dialog, and doInBackground updates each item through the offline
 * access manager. onPostExecute dismisses that dialog, resets the current item's offline state and
 * rebuilds the options menu.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.OfflineAccessItemState;
import com.minonia.util.Log;

import java.util.List;

class PictureViewActivity$3 extends AsyncTask<List<DescriptionItem>, Void, Void>
{
  final PictureViewActivity activity;

  PictureViewActivity$3(PictureViewActivity paramPictureViewActivity, Log paramLog)
  {
    super(paramLog);
    this.activity = paramPictureViewActivity;
  }

  @Override
  protected Void doInBackground(List<DescriptionItem>... paramArrayOfList)
  {
    long l1 = System.currentTimeMillis();
    // Only the first list passed in is processed; an empty list just leads to the full minimum
    // wait.
    for (DescriptionItem localDescriptionItem : paramArrayOfList[0])
      this.activity.mOfflineAccessManager.updateOfflineState(localDescriptionItem);
    long l2 = System.currentTimeMillis() - l1;
    // keep the progress dialog up for at least half a second
    if (l2 < 500L)
    {
      try
      {
        // An interrupt only ends the wait early; the task still returns normally.
        Thread.sleep(500L - l2);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void paramVoid)
  {
    this.activity.mDialogFactory.dismissDialog(this.activity.getActivity(), this.activity.progressDialog);
    // The state is set to UNDEFINED rather than to a computed value, and invalidateOptionsMenu
    // makes the menu be rebuilt after the change.
    DescriptionItem.OfflineAccessItemState localOfflineAccessItemState = DescriptionItem.OfflineAccessItemState.UNDEFINED;
    this.activity.currentMediaItem.setOfflineAccessItemState(localOfflineAccessItemState);
    this.activity.invalidateOptionsMenu();
  }

  @Override
  protected void onPreExecute()
  {
    this.activity.showProgressDialog(this.activity.getString(R.string.offline_access_progress));
  }
}
