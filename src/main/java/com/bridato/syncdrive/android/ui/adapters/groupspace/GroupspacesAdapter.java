/*
 * Recycler adapter for group space covers. onCreateViewHolder inflates a GroupspaceCoverViewHolder
 * and hands it the shared helpers and the current click listener. bindItem casts each list item to
 * a group space and lets the holder bind it with the shared ShareIconsHelper. The item list comes
 * from CloudSdkListAdapter through getItems.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.util.Log;

public class GroupspacesAdapter extends CloudSdkListAdapter {
    private static final String logTag = GroupspacesAdapter.class.getSimpleName() + " - ";

    private final Context context;
    private final MultiSelector multiSelector;
    private final Log log;
    private final ApiConfigManager apiConfigManager;
    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
    private final PlaylistThumbnailHelper playlistThumbnailHelper;
    private final CloudSdkHelper cloudSdkHelper;

    /**
     * One instance reused for every bind.
     */
    private final ShareIconsHelper shareIconsHelper;

    /**
     * Read only when a holder is created, so it reaches only holders created after
     * setItemClickListener is called.
     */
    private GroupspacesAdapter.OnItemClickListener itemClickListener;

    /**
     * packageNameHelper goes only to the superclass.
     */
    public GroupspacesAdapter(final Context context, final PackageNameHelper packageNameHelper,
                              final MultiSelector multiSelector, final Log log,
                              final ApiConfigManager apiConfigManager,
                              final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                              final PlaylistThumbnailHelper playlistThumbnailHelper,
                              final ShareIconsHelper shareIconsHelper,
                              final CloudSdkHelper cloudSdkHelper) {
        super(context, packageNameHelper);
        this.log = log;
        this.context = context;

        this.multiSelector = multiSelector;
        this.apiConfigManager = apiConfigManager;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.playlistThumbnailHelper = playlistThumbnailHelper;
        this.shareIconsHelper = shareIconsHelper;

        this.cloudSdkHelper = cloudSdkHelper;
    }

    @Override
    public final void bindItem(final RecyclerView.ViewHolder genericHolder, final int position, final IPDItem item) {
        // Both casts assume the holder came from onCreateViewHolder and the item is a group space;
        // anything else throws ClassCastException.
        final GroupspaceCoverViewHolder holder = (GroupspaceCoverViewHolder) genericHolder;
        holder.bindItem(holder, position, (IPDGroupspaceItem) item, shareIconsHelper);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Setter order is free, since each one only stores a field, but all of them run before the
        // holder's first bind.
        return GroupspaceCoverViewHolder.create(cloudSdkHelper, context, log, parent, multiSelector)
                .setApiConfigManager(apiConfigManager)
                .setThumbnailCacheManagerProvider(thumbnailCacheManagerProvider)
                .setPlaylistThumbnailHelper(playlistThumbnailHelper)
                .setItemClickListener(itemClickListener);
    }

    public final void setItemClickListener(final GroupspacesAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Same cast as bindItem; the position goes straight to the list's getItem.
     */
    public final IPDGroupspaceItem getGroupspaceItem(final int position) {
        return (IPDGroupspaceItem) getItems().getItem(position);
    }

    /**
     * Hears taps on groupspace covers.
     */
    public interface OnItemClickListener {

        /**
         * Receives the tapped holder and the item from its view tag; called only while the
         * selector is not selectable.
         */
        void onGroupspaceClick(GroupspaceCoverViewHolder holder, IPDItem item);

        /** Returns true when the long click started a selection. */
        boolean onItemLongClick();

        /** The selection changed. */
        void invalidateActionMode();
    }
}
