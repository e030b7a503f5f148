/*
 * Receives the list of a group space's recent files and draws them onto the cover's thumbnail
 * buttons. Only request id 0 is drawn: every button is hidden first, the inherited bindThumbnails
 * shows them for the page's items, and an overflow label over the last button shows how many more
 * exist. Page items are closed before returning, and the list is closed whatever the request id.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails.FileThumbnailLoader;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.util.Log;

class GroupspaceCoverViewHolder$FileThumbnailListener extends FileThumbnailLoader implements SDKListenerList {

  /**
   * The cover's buttons, four in GroupspaceCoverViewHolder; the last one carries the overflow
   * label.
   */
  private final ImageButton[] imageButtons;
  private final OnLoadResponseListener responseListener;
  /**
   * Overflow label laid over the last button; the holder passes its last label here.
   */
  private final TextView countText;
  private final CloudSdkHelper cloudSdkHelper;
  private final Context context;

  public GroupspaceCoverViewHolder$FileThumbnailListener(Context context, Log log, CloudSdkHelper cloudSdkHelper,
                                                         ImageButton[] imageButtons, ShareIconsHelper
                                                             shareIconsHelper, TextView countText, final
                                                         ApiConfigManager apiConfigManager, final
                                                         ThumbnailShadowsUtils thumbnailShadowsUtils, final
                                                         ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                                                         final
                                                         OnLoadResponseListener
                                                             responseListener, final PlaylistThumbnailHelper
                                                             playlistThumbnailHelper) {
    super(log, apiConfigManager, thumbnailCacheManagerProvider, shareIconsHelper, thumbnailShadowsUtils,
        playlistThumbnailHelper);
    this.cloudSdkHelper = cloudSdkHelper;
    this.imageButtons = imageButtons;
    this.responseListener = responseListener;
    this.countText = countText;
    this.context = context;
  }

  @Override
  public final void onListLoaded(int requestId, IPaginatedList list) {
    // Other request ids skip drawing but still reach closeListItems below.
    if(requestId == 0) {
      IPage page = list.getCurrentPage();
      if(page != null) {
        // Hiding every button first clears thumbnails left from a previously bound item when the
        // new page has fewer files.
        for(int i = 0; i < imageButtons.length; i++) {
          ImageButton button = imageButtons[i];
          button.setVisibility(View.GONE);
        }

        if(page.getItems() != null && page.getItems().getCount() > 0) {
          int totalCount = page.getItems().getCount();
          bindThumbnails(page, totalCount, imageButtons, responseListener);
          // With four buttons and ten items the label shows 10 - 3 = 7; with four items or fewer
          // it is hidden and its background cleared.
          if(totalCount > imageButtons.length) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(context.getString(R.string.nj, totalCount - 3));
            // The same blur drawable is stored in the last button's tag and used as the label's
            // background.
            BlurDrawable drawable = new BlurDrawable(imageButtons[imageButtons.length - 1]);
            imageButtons[imageButtons.length - 1].setTag(drawable);
            countText.setBackgroundDrawable(drawable);
          } else {
            countText.setVisibility(View.GONE);
            countText.setBackgroundResource(0);
          }
        }

        // Closed even when the item count is zero.
        if(page.getItems() != null) {
          page.getItems().close();
        }
      }

    }
    ((CloudSdkBase) cloudSdkHelper).closeListItems(list);

  }

  /**
   * Only the finished list is used, so the page callbacks do nothing.
   */
  @Override
  public final void onPageLoaded(int requestId, int startIndex, int size, IPage page) {}

  @Override
  public final void onPageRequested(int requestId, int index) {}

}
