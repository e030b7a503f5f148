/*
 * Callback for a group space request. On success it clears the returned item's retry timestamp in
 * the enclosing response handler and reloads the cover's thumbnails from that item. On error it
 * only clears the timestamp of the item captured at construction, so the next failed thumbnail
 * load may request again.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

class GroupspaceCoverViewHolder$CoverThumbnailResponseHandler$1 implements SDKListenerGroupspace {

  final GroupspaceCoverViewHolder$CoverThumbnailResponseHandler handler;
  /**
   * Key used by onError, where no result item is passed in.
   */
  final IPDGroupspaceItem mItem;

  GroupspaceCoverViewHolder$CoverThumbnailResponseHandler$1(GroupspaceCoverViewHolder$CoverThumbnailResponseHandler handler, IPDGroupspaceItem item) {
    this.handler = handler;
    this.mItem = item;
  }

  @Override
  public final void onSuccess(IPDGroupspaceItem result) {
    IPDGroupspaceItem groupSpace = result;

    handler.removeItem(groupSpace);
    handler.holder.loadThumbnails(groupSpace, handler.holder.getShareButtons(), handler.holder.getLastLabel(), new ShareIconsHelper());
  }

  @Override
  public final void onError(PDStorageManagerException pdStorageManagerException) {
    handler.removeItem(mItem);
  }

}
