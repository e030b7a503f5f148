/*
 * Thumbnail response handler for one cover row that keeps the base failure handling and also
 * retries the row's thumbnail query when a load fails. The item comes from the row view's tag,
 * which bindItem sets, and a per-item timestamp map throttles the retries. removeItem drops an
 * item's timestamp and is called from the group space callback.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails.ThumbnailResponseHandler;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;
import com.minonia.util.Log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

class GroupspaceCoverViewHolder$CoverThumbnailResponseHandler extends ThumbnailResponseHandler {
  final GroupspaceCoverViewHolder holder;
  /**
   * Epoch millisecond time of the last retry for each item; an entry stays until removeItem runs.
   */
  private final HashMap<IPDGroupspaceItem, Long> lastRequestTimes;
  private final Log log;

  public GroupspaceCoverViewHolder$CoverThumbnailResponseHandler(GroupspaceCoverViewHolder groupspaceCoverViewHolder, final Log log, final AtomicReference<ThumbnailShadowsUtils> shadowsUtilsRef) {
    super(log, shadowsUtilsRef);
    this.holder = groupspaceCoverViewHolder;
    lastRequestTimes = new HashMap<IPDGroupspaceItem, Long>();

    this.log = log;
  }

  @Override
  public final void onLoadFailed(final LoadRequest request, final Throwable throwable) {
    super.onLoadFailed(request, throwable);

    if(holder.itemView.getTag() instanceof IPDGroupspaceItem) {
      IPDGroupspaceItem mItem = (IPDGroupspaceItem) holder.itemView.getTag();
      Long lastRequestTime = lastRequestTimes.get(mItem);
      // load the group space thumbnails again at most once every two seconds
      if(lastRequestTime == null || lastRequestTime < System.currentTimeMillis() - 2000) {
        // The check is strict: a failure stored at 10000 ms blocks a retry at 12000 and allows one
        // at 12001, which then stores the new time.
        lastRequestTimes.put(mItem, System.currentTimeMillis());
        holder.loadThumbnails(mItem, holder.getShareButtons(), holder.getLastLabel(), new ShareIconsHelper());
      }
    }
  }

  final void removeItem(IPDGroupspaceItem mItem) {
    // allows the next failed load to request the group space again
    lastRequestTimes.remove(mItem);
  }
}
