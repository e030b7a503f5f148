/*
 * Holds one search result card and draws an IPDFileItem into it. The card shows the file name as
 * the title, a size-and-date line, and an optional subtitle naming the repository, then starts a
 * thumbnail load. The adapter builds it with create and the chained setters. Those setters must
 * run before bind, since bind reads the name map and the thumbnail services they supply.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails.FileThumbnailLoader;
import com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails.ThumbnailResponseHandler;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.util.Log;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class GroupSpaceSearchViewHolder extends RecyclerView.ViewHolder {
    final Context context;
    final Log log;
    private final ThumbnailResponseHandler responseHandler;

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView detailsView;
    private final ImageView thumbnailView;
    /**
     * Shared with the response handler built in the constructor, so both refer to the same holder
     * for shadow helpers.
     */
    private final AtomicReference<ThumbnailShadowsUtils> shadowsRef = new AtomicReference<>();
    private final Converter converter;

    public static final int layoutId = R.layout.group_space_search_item;

    private ApiConfigManager apiConfigManager;
    private ThumbnailCacheManagerProvider thumbnailCacheProvider;
    protected PlaylistThumbnailHelper thumbnailHelper;
    private Map<String, String> nameMap;
    protected GroupSpaceSearchAdapter.OnItemClickListener itemClickListener;

    private GroupSpaceSearchViewHolder(View itemView, Log log, Converter converter) {
        super(itemView);
        context = itemView.getContext();
        this.log = log;
        responseHandler = new ThumbnailResponseHandler(log, shadowsRef);
        titleView = (TextView) itemView.findViewById(R.id.title_text);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle_text);
        detailsView = (TextView) itemView.findViewById(R.id.details_text);
        thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail_image);
        this.converter = converter;
    }

    public static GroupSpaceSearchViewHolder create(Context context, Log log,
                                                     Converter converter,
                                                     ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView attaches the card itself later.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new GroupSpaceSearchViewHolder(view, log, converter);
    }

    public final GroupSpaceSearchViewHolder setApiConfigManager(ApiConfigManager mApiConfigManager) {
        this.apiConfigManager = mApiConfigManager;
        return this;
    }

    public final GroupSpaceSearchViewHolder setThumbnailCacheProvider(ThumbnailCacheManagerProvider mThumbnailCacheProvider) {
        this.thumbnailCacheProvider = mThumbnailCacheProvider;
        return this;
    }
    public final GroupSpaceSearchViewHolder setThumbnailHelper(PlaylistThumbnailHelper mThumbnailHelper) {
        this.thumbnailHelper = mThumbnailHelper;
        return this;
    }

    public final GroupSpaceSearchViewHolder setNameMap(Map<String, String> mNameMap) {
        this.nameMap = mNameMap;
        return this;
    }

    public final GroupSpaceSearchViewHolder setItemClickListener(GroupSpaceSearchAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    /**
     * Views are taken from vh, but the converter, name map, services and handler come from this
     * holder; the adapter passes the same holder as both.
     */
    public final void bind(GroupSpaceSearchViewHolder vh, IPDFileItem item) {

        // The bound item is stored as the row's tag, so code that holds only the view can recover
        // the item.
        vh.itemView.setTag(item);
        // Reset to the default image before this item's thumbnail is requested, so a recycled card
        // does not show the previous file's image.
        vh.thumbnailView.setImageResource(R.drawable.default_thumbnail);


        vh.titleView.setText(item.getName());

        long size = item.getSize();
        String visualSize =  converter.toUnitValue(size).toString();

        // The pattern gives a two-digit day, month and year, a 12-hour time, and an AM/PM marker.
        CharSequence charSequence = DateFormat.format("dd/MM/yy hh:mm a", item.getLastModifiedDate()) ;
        // upper-case the first character of the formatted date
        String date =  String.valueOf(charSequence.charAt(0)).toUpperCase()
                + charSequence.subSequence(1, charSequence.length());

        // Joins the two parts with a hyphen, for example "<converted size>-<date>".
        String sizeDate = String.format("%s-%s", visualSize, date);
        vh.detailsView.setText(sizeDate);

        // The subtitle is written only for media keys whose repository name has a mapping.
        // Otherwise it is cleared.
        vh.subtitleView.setText("");
        // nameMap must have been set before binding a media item, because it is read here without
        // a null check.
        if(item.getKey() instanceof IPDMediaKey) {
            String repositoryName = item.getRepositoryKey().getName();
            if(nameMap.get(repositoryName) != null){
                vh.subtitleView.setText(nameMap.get(repositoryName));
            }
        }

        ImageView thumbView = vh.thumbnailView;
        // A new loader is built for each bind, and the result goes to this holder's response
        // handler.
        new FileThumbnailLoader(
                log,
                apiConfigManager,
                thumbnailCacheProvider,
                new ShareIconsHelper(),
                null, thumbnailHelper).loadThumbnail(item, thumbView, responseHandler, true);
    }
}
