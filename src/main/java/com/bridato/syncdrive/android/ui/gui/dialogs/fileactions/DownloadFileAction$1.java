package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.graphics.drawable.Drawable;

import com.minonia.thumbnails.ThumbnailCacheManager;

/**
 * Listener for storing a finished download in the thumbnail cache: nothing more is done with the
 * result, a failure is only logged.
 */
class DownloadFileAction$1 implements ThumbnailCacheManager.OnLoadResponseListener {

   final DownloadFileAction action;

   DownloadFileAction$1(DownloadFileAction action) {
      this.action = action;
   }

   @Override
   public void onValueLoaded(ThumbnailCacheManager.LoadRequest request, String path) {
   }

   @Override
   public void onLoadFailed(ThumbnailCacheManager.LoadRequest request, Throwable error) {
      this.action.log.d("DownloadFileAction", "caching the download failed: " + error);
   }

   @Override
   public Drawable processDrawable(Drawable drawable, ThumbnailCacheManager.LoadRequest request) {
      return drawable;
   }

   @Override
   public void onDrawableLoaded(ThumbnailCacheManager.LoadRequest request, Drawable drawable) {
   }
}
