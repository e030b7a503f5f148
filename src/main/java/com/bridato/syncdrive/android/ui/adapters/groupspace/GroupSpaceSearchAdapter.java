/*
 * Adapts cloud file search results into RecyclerView cards. The constructor has the application
 * inject the converter, log, config and thumbnail services. onCreateViewHolder passes those
 * services, the shared name map and the click listener into each new GroupSpaceSearchViewHolder.
 * bindItem then hands each item to its holder to draw.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.application.SyncDriveApplication;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.util.Log;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class GroupSpaceSearchAdapter extends CloudSdkListAdapter {

    /**
     * Maps repository names to display labels. The same map instance is given to every view
     * holder, so its contents must be changed in place.
     */
    private final Map<String, String> nameMap;
    protected GroupSpaceSearchAdapter.OnItemClickListener itemClickListener;

    @Inject
    public Converter mConverter;

    @Inject
    public Log mLog;

    @Inject
    public ApiConfigManager mApiConfigManager;

    @Inject
    public ThumbnailCacheManagerProvider mThumbnailCacheManagerProvider;

    @Inject
    PlaylistThumbnailHelper mPlaylistThumbnailHelper;


    public GroupSpaceSearchAdapter(Context context, PackageNameHelper packageNameHelper) {
        super(context, packageNameHelper);
        // Injection runs before the remaining fields are set, so the @Inject fields are filled by
        // the time any view holder is created.
        SyncDriveApplication.getInstance().inject(this);
        this.context = context;
        this.nameMap = new HashMap<>();
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int position, IPDItem item) {
        // The holder and item must be a GroupSpaceSearchViewHolder and an IPDFileItem; any other
        // type throws ClassCastException.
        GroupSpaceSearchViewHolder vh = (GroupSpaceSearchViewHolder)viewHolder;
        vh.bind(vh, (IPDFileItem) item);
    }

    /**
     * Creates the view holder for a search result card, using a static layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return  GroupSpaceSearchViewHolder.create(context, mLog, mConverter, parent)
                .setApiConfigManager(mApiConfigManager)
                .setThumbnailCacheProvider(mThumbnailCacheManagerProvider)
                .setThumbnailHelper(mPlaylistThumbnailHelper)
                .setNameMap(nameMap)
                .setItemClickListener(itemClickListener);
    }

    public final void setNameMap(Map<String, String> names) {
        // Clearing and refilling, rather than swapping the reference, lets holders already created
        // see the new names on their next bind. Passing null leaves the map empty.
        nameMap.clear();
        if(names != null) {nameMap.putAll(names);}
    }

    /**
     * Hears taps on search results; the search list takes its taps through a touch listener, so
     * the adapter sets none.
     */
    public interface OnItemClickListener {
    }
}
