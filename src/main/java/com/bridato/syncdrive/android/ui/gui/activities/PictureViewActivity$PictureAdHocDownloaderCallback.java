/*
 * Callback for the activity's ad hoc picture downloads. On success it records the local path by
 * content token and, if that token is the one displayed, refreshes the view and sets the image
 * data. On error it clears a matching search query. It stops progress and ends the list when the
 * failed path is the current item's preview URL. It passes two specific model error codes to
 * access$4700.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader.AdHocDownloaderCallback;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.MediaDescriptionItem;
import com.minonia.util.Log;

class PictureViewActivity$PictureAdHocDownloaderCallback extends AdHocDownloader.AdHocDownloaderCallback
{
  final PictureViewActivity activity;

  private PictureViewActivity$PictureAdHocDownloaderCallback(PictureViewActivity paramPictureViewActivity)
  {
    super();
    this.activity = paramPictureViewActivity;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one so code
   * outside this class can create the callback.
   */
  PictureViewActivity$PictureAdHocDownloaderCallback(PictureViewActivity paramPictureViewActivity, byte paramByte)
  {
    this(paramPictureViewActivity);
  }

  @Override
  public final void onSuccess(Object paramObject, Bundle paramBundle)
  {
    // The bundle must be non-null here; it supplies the downloaded path and the token of the item
    // it belongs to.
    String str1 = paramBundle.getString("localPath");
    String str2 = paramBundle.getString("content_token");
    Log localLog = this.activity.mLog;
    Object[] arrayOfObject = { str2, str1 };
    if (!TextUtils.isEmpty(str1))
    {
      this.activity.localPathsByToken.put(str2, str1);
      // A download for an item that is not displayed only stays in the map, and the view is left
      // as it is.
      if ((!TextUtils.isEmpty(this.activity.displayedContentToken)) && (TextUtils.equals(str2, this.activity.displayedContentToken)))
      {
        this.activity.runOnUiThread(this.activity.refreshRunnable);
        this.activity.setImageData(str2, str1);
      }
      else
      {
        Log localLog1 = this.activity.mLog;
        Object[] arrayOfObject1 = { this.activity.displayedContentToken, str2 };
      }
    }
  }

  @Override
  public boolean onError(Exception paramException, Bundle paramBundle)
  {
    if (paramBundle != null)
    {
      String str1 = paramBundle.getString("path");
      String str2 = paramBundle.getString("content_token");
      if (TextUtils.equals(this.activity.searchQuery, str2))
        this.activity.searchQuery = null;
      DescriptionItem localDescriptionItem = this.activity.getCurrentIntentItem();
      if ((localDescriptionItem instanceof MediaDescriptionItem))
      {
        // The current item's preview URL is built for the screen size and compared with the failed
        // path, so only a failure of that picture stops its progress.
        String str3 = ((MediaDescriptionItem)localDescriptionItem).getPreviewUrl(this.activity.screenWidth, this.activity.screenHeight);
        if ((str3 != null) && (TextUtils.equals(str3, str1)))
        {
          this.activity.runOnUiThread(this.activity.hideProgressTask);
          this.activity.runOnUiThread(this.activity.endOfListRunnable);
        }
        if ((paramException instanceof ModelException))
        {
          String str4 = ((ModelException)paramException).getCode();
          // Codes err_file_not_found_transcoded and 500 hide progress and pass the code to
          // access$4700; other model errors get no further handling here.
          if (("err_file_not_found_transcoded".equals(str4)) || ("500".equals(str4)))
          {
            this.activity.runOnUiThread(this.activity.hideProgressTask);
            PictureViewActivity.access$4700(this.activity, str4);
          }
        }
      }
    }
    // false is returned on every path, including a null bundle.
    return false;
  }
}
