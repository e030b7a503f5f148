/*
 * loadAll sends one query for the first pageSize shares and returns at once. The endpoint answers
 * later through the callback: onSuccess adds up to maxShares of them to the interval map and then
 * calls the caller's onLoaded. onError only sets the error flag, so onLoaded is not called. add
 * runs on the answering thread and writes under the map's own lock; the volatile error flag
 * carries the failure to whichever thread calls hasError.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ShareDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareQueryDto;
import com.bridato.syncdrive.android.model.homescreen.containers.Share;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.bridato.syncdrive.android.model.homescreen.engine.Utils;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen's shares: a page of pageSize shares (by and with the user) is asked for, and the
 * first maxShares of them fill the intervals of their dates, each shown by its first resource.
 * The answer comes later; the callback hears when the live map is filled.
 */
public class SharesCog extends Cog {

    private final ShareDataEndPoint shareDataEndPoint;
    private final int pageSize;
    private final int maxShares;
    /**
     * Package-visible; add creates each interval's list on first use and appends under this map's
     * monitor.
     */
    final Map<TimeInterval, List<Share>> shares = new EnumMap<TimeInterval, List<Share>>(TimeInterval.class);
    /**
     * Volatile because the answering thread writes it and another thread may read it.
     */
    private volatile boolean error;

    public SharesCog(Context context, ApiConfigManager apiConfigManager, ShareDataEndPoint shareDataEndPoint,
                     ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, int pageSize, int maxShares, Log log) {
        super(context, apiConfigManager, thumbnailCacheManagerProvider, log);
        this.shareDataEndPoint = shareDataEndPoint;
        this.pageSize = pageSize;
        this.maxShares = maxShares;
    }

    public void loadAll(final Cog.Callback callback) {
        ShareQueryDto query = new ShareQueryDto();
        query.setTypeOfItem("SHARE");
        // With pageSize 20 this asks for items 1 to 20.
        query.setStartItem(1);
        query.setEndItem(pageSize);
        shareDataEndPoint.queryShares(query, new AbstractGuiCallback<List<ShareDescriptionItem>>(log) {
            @Override
            public void onSuccess(List<ShareDescriptionItem> result) {
                // The cap counts positions in the result, not added shares: with maxShares 5, a
                // skipped share among the first five still uses up one of the five places.
                for (int i = 0; result != null && i < result.size() && i < maxShares; i++) {
                    add(result.get(i));
                }
                // Called even for a null or empty result.
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public boolean onError(Exception exception) {
                // The caller's callback is not told of a failure; only hasError shows it.
                error = true;
                // The base callback decides the return value.
                return super.onError(exception);
            }
        });
    }

    private void add(ShareDescriptionItem share) {
        List<ResourceSummaryGroup> groups = share.getResourceSummaryGroups();
        // The first summary group, if any, supplies the preferred sample and content type.
        ResourceSummaryGroup group = groups == null || groups.isEmpty() ? null : groups.get(0);
        // Falls back to the share's first resource when no group sample exists; a group without a
        // sample and resources [a, b] gives a.
        ShareResourceDescriptionItem item = group != null && group.getSample() != null ? group.getSample()
                : share.getResources() == null || share.getResources().isEmpty() ? null : share.getResources().get(0);
        // A share with no creation date, or one outside every interval, is dropped.
        TimeInterval interval = share.getCreationDate() == null ? null : Utils.getIntervalOf(share.getCreationDate());
        if (item == null || interval == null) {
            return;
        }
        // A non-empty group subtype wins; otherwise the chosen resource's own subtype is used.
        String contentType = group != null && group.getSubType() != null && !group.getSubType().isEmpty()
                ? group.getSubType() : String.valueOf(item.getSubType());
        synchronized (shares) {
            if (!shares.containsKey(interval)) {
                shares.put(interval, new ArrayList<Share>());
            }
            // The sharer is shown when set; otherwise the owner is.
            shares.get(interval).add(new Share(share, item, item.getType(), share.getSharer() != null ? share.getSharer() : share.getOwner(),
                    share.getTotalResourceCount(), share.getResourceSummaryGroupCount(), contentType));
        }
    }

    public boolean hasError() {
        return error;
    }

    /** The live map that the answer fills. */
    public Map<TimeInterval, List<Share>> getShares() {
        return shares;
    }
}
