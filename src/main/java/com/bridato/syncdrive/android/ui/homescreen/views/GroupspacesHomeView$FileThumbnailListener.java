/*
 * Receives the result of a groupspace file-list request and turns its first page into thumbnail
 * buttons and an overflow counter. It extends FileThumbnailLoader, whose bindThumbnails fills the
 * given buttons and passes load responses to the supplied listener. It also answers the SDK list
 * callbacks but does nothing in the per-page ones. The thumbnail flag it sets on the groupspace is
 * read by GroupspacesHomeView on its next bind. Page items and the list are closed once they have
 * been handled.
 */
package com.bridato.syncdrive.android.ui.homescreen.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.containers.Groupspace;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails.FileThumbnailLoader;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.util.Log;

class GroupspacesHomeView$FileThumbnailListener extends FileThumbnailLoader implements SDKListenerList {

   private final Context context;
   private final Groupspace groupspace;
   private final CloudSdkHelper cloudSdkHelper;
   private final ImageButton[] buttons;
   private final ThumbnailCacheManager.OnLoadResponseListener listener;
   private final TextView overflowView;

   public GroupspacesHomeView$FileThumbnailListener(Context context, Log log, Groupspace groupspace,
         CloudSdkHelper cloudSdkHelper, ImageButton[] buttons,
         ShareIconsHelper shareIconsHelper, TextView overflowView, ApiConfigManager apiConfigManager,
         ThumbnailShadowsUtils thumbnailShadowsUtils,
         ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
         ThumbnailCacheManager.OnLoadResponseListener listener, PlaylistThumbnailHelper playlistThumbnailHelper) {
      super(log, apiConfigManager, thumbnailCacheManagerProvider, shareIconsHelper, null, playlistThumbnailHelper);
      this.groupspace = groupspace;
      this.cloudSdkHelper = cloudSdkHelper;
      this.buttons = buttons;
      this.listener = listener;
      this.overflowView = overflowView;
      this.context = context;
   }

   /**
    * Per-page callbacks carry nothing this listener uses; all the work happens once the whole list
    * arrives.
    */
   @Override
   public final void onPageLoaded(int requestIndex, int page, int pageSize, IPage pager) {
      // noop
   }

   @Override
   public final void onPageRequested(int requestType, int pageSize) {
      // noop
   }

   @Override
   public final void onListLoaded(int type, IPaginatedList list) {
      // Only list type 0 is rendered; any other type goes straight to closing the list.
      if (type == 0) {
         IPage page = list.getCurrentPage();
         if (page != null) {
            if (page.getItems() != null && page.getItems().getCount() > 0) {
               int count = page.getItems().getCount();
               int empty = bindThumbnails(page, count, buttons, listener);
               // A positive return from bindThumbnails marks the groupspace as having thumbnails.
               // That flag decides how GroupspacesHomeView hides the buttons before the next load.
               groupspace.setHasThumbnails(empty > 0);
               // With more than three items the counter is shown and gets count minus two, so five
               // items pass 3 to the format string. Otherwise the counter is hidden and its
               // background is cleared.
               if (count > 3) {
                  overflowView.setVisibility(View.VISIBLE);
                  overflowView.setText(context.getString(R.string.nj, count - 2));
                  overflowView.setScaleY(0.94f);
               } else {
                  overflowView.setVisibility(View.GONE);
                  overflowView.setBackgroundResource(0);
               }
            }
            // Items are closed whenever they are present, including an empty page that skipped
            // binding.
            if (page.getItems() != null) {
               page.getItems().close();
            }
         }
      }
      // Runs on every callback, whatever the list type or page state.
      cloudSdkHelper.closeListItems(list);
   }
}
