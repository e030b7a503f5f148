/*
 * Listener for the activity's thumbnail cache loads, covering both image results and local-path
 * results. A loaded bitmap is drawn into an image view only when the activity has no image data
 * yet for that URI and the URI matches the current item's content token; the progress bar is then
 * hidden. A loaded path is stored by token in the activity's map and handed to setImageData when
 * the file exists. It triggers a refresh when the request belongs to the shown position or to the
 * current item. Failed path requests retry, warn or just stop progress, depending on network and
 * offline mode.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.minonia.android.ui.widgets.ZoomableImageView;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.MediaDescriptionItem;
import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest;
import com.minonia.util.Log;

class PictureViewActivity$1
  implements OnLoadResponseListener
{
  /**
   * Activity whose fields and runnables every callback reads or posts.
   */
  final PictureViewActivity activity;

  PictureViewActivity$1(PictureViewActivity paramPictureViewActivity)
  {
    this.activity = paramPictureViewActivity;
  }

  @Override
  public Drawable processDrawable(Drawable paramDrawable, LoadRequest paramLoadRequest)
  {
    // Drawables pass through unchanged.
    return paramDrawable;
  }

  @Override
  public void onDrawableLoaded(LoadRequest paramLoadRequest, Drawable paramDrawable)
  {
    // Only drawables with a bitmap are handled; the cast assumes any non-null drawable is a
    // BitmapDrawable.
    if ((paramDrawable != null) && (((BitmapDrawable)paramDrawable).getBitmap() != null))
    {
      // When image data for this URI already exists the bitmap is dropped, so it never replaces
      // what is already set.
      if (!this.activity.isImageDataEmpty(paramLoadRequest.getUri().toString()))
      {
        Log localLog = this.activity.mLog;
      }
      else
      {
        DescriptionItem localDescriptionItem1 = this.activity.getCurrentIntentItem();
        // The result is used only if the current item is a media item whose parsed content token
        // equals the request URI; loads for any other item are discarded.
        if ((localDescriptionItem1 instanceof MediaDescriptionItem) && (Uri.parse(localDescriptionItem1.getContentToken()).equals(paramLoadRequest.getUri())))
        {
          // Image view and progress bar are taken from the same slot, progressBarIndex.
          ZoomableImageView localZoomableImageView = this.activity.imageViews[this.activity.progressBarIndex];
          final ProgressBar localProgressBar = this.activity.progressBars[this.activity.progressBarIndex];
          // The item's own picture width and height are passed for scaling; the progress bar is
          // hidden if the bitmap was set or if resultsReady is already true.
          if ((this.activity.setScaledBitmapOnView(localZoomableImageView, ((BitmapDrawable)paramDrawable).getBitmap(), PictureViewActivity.getPictureWidth(localDescriptionItem1), PictureViewActivity.getPictureHeight(localDescriptionItem1), false)) || (this.activity.resultsReady))
          {
            PictureViewActivity localPictureViewActivity = this.activity;
            Runnable local1 = new Runnable()
            {
              public void run()
              {
                // 8 is View.GONE; the change is wrapped for runOnUiThread so it happens on the UI
                // thread whichever thread delivers the callback.
                localProgressBar.setVisibility(8);
              }
            };
            localPictureViewActivity.runOnUiThread(local1);
          }
        }
      }
    }
  }

  @Override
  public void onValueLoaded(LoadRequest paramLoadRequest, String paramString)
  {
    // A null value means no path was produced, and nothing further happens.
    if (paramString != null)
    {
      Log localLog = this.activity.mLog;
      Object[] arrayOfObject = { String.valueOf(paramLoadRequest.getUri()), paramString };
      ValueLoadRequest localValueLoadRequest = (ValueLoadRequest)paramLoadRequest;
      String str = localValueLoadRequest.getToken();
      // Image data is only set when the path names an existing file, but the path is recorded in
      // localPathsByToken either way.
      if (this.activity.mFileFactory.create(paramString).exists())
      {
        this.activity.setImageData(str, paramString);
      }
      else
      {
        Log localLog1 = this.activity.mLog;
      }
      this.activity.localPathsByToken.put(str, paramString);
      Object localObject = localValueLoadRequest.getTag();
      // Refresh runs when the tag's contentNumber equals the activity's position, or else when the
      // current item's content token equals the request token; any other result is only cached.
      if ((localObject instanceof PictureViewActivity.ImageRequestTag) && (((PictureViewActivity.ImageRequestTag)localObject).contentNumber == this.activity.position))
      {
        this.activity.runOnUiThread(this.activity.refreshRunnable);
      }
      else
      {
        DescriptionItem localDescriptionItem = this.activity.getCurrentIntentItem();
        if (localDescriptionItem != null)
        {
          if (TextUtils.equals(localDescriptionItem.getContentToken(), str))
          {
            this.activity.runOnUiThread(this.activity.refreshRunnable);
          }
          else
          {
            Log localLog1 = this.activity.mLog;
            Object[] arrayOfObject1 = { str, localDescriptionItem.getContentToken() };
          }
        }
      }
    }
    else
    {
      Log localLog = this.activity.mLog;
    }
  }

  @Override
  public void onLoadFailed(LoadRequest paramLoadRequest, Throwable paramThrowable)
  {
    // Only path requests are handled; failed image loads are ignored here.
    if ((paramLoadRequest instanceof ValueLoadRequest))
    {
      Log localLog = this.activity.mLog;
      Object[] arrayOfObject = { ((ValueLoadRequest)paramLoadRequest).getToken() };
      Object localObject = paramLoadRequest.getTag();
      if ((localObject instanceof PictureViewActivity.ImageRequestTag))
      {
        boolean bool;
        // Network up: the tagged item is downloaded or queried again, then reload. Network down with
        // offline mode off: warn, then reload. Offline mode on: hide progress, no reload.
        if (!this.activity.mOfflineModeManager.isNetworkUnavailable())
        {
          this.activity.downloadOrQueryItem(((PictureViewActivity.ImageRequestTag)localObject).item, ((PictureViewActivity.ImageRequestTag)localObject).contentNumber);
          bool = true;
        }
        else if (!this.activity.mOfflineModeManager.isOfflineModeActive())
        {
          Log localLog1 = this.activity.mLog;
          this.activity.triggerNetworkErrorWarningActivity();
          bool = true;
        }
        else
        {
          Log localLog1 = this.activity.mLog;
          this.activity.runOnUiThread(this.activity.hideProgressTask);
          bool = false;
        }
        if (bool)
          this.activity.runOnUiThread(this.activity.reloadRunnable);
      }
      else
      {
        // A path request without an ImageRequestTag runs endOfListRunnable instead of retrying.
        this.activity.runOnUiThread(this.activity.endOfListRunnable);
      }
    }
  }
}
