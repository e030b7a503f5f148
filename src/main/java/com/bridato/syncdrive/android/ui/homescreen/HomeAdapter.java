/*
 * Feeds the home screen's RecyclerView from an OrderedIntervals list, choosing a row layout and
 * holder per ContainerType. getItemViewType reports each item's container type ordinal.
 * onCreateViewHolder maps that ordinal back to a type and inflates the matching layout with a
 * click listener. onBindViewHolder then fills the holder by checking the item's class. Until
 * setIntervals supplies data the list is empty, and each setIntervals call replaces it wholesale.
 * Clicks reach the HomeAdapterClickListener with whatever item the holder was last bound to.
 */
package com.bridato.syncdrive.android.ui.homescreen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.containers.Album;
import com.bridato.syncdrive.android.model.homescreen.containers.Base;
import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.homescreen.containers.Groupspace;
import com.bridato.syncdrive.android.model.homescreen.containers.Heading;
import com.bridato.syncdrive.android.model.homescreen.containers.OrderedIntervals;
import com.bridato.syncdrive.android.model.homescreen.containers.Playlist;
import com.bridato.syncdrive.android.model.homescreen.containers.Share;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Count;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.description.visitor.ShareVisitorImpl;
import com.bridato.syncdrive.android.ui.homescreen.views.AlbumView;
import com.bridato.syncdrive.android.ui.homescreen.views.AnimatedAlbumView;
import com.bridato.syncdrive.android.ui.homescreen.views.CountView;
import com.bridato.syncdrive.android.ui.homescreen.views.GroupspacesHomeView;
import com.bridato.syncdrive.android.ui.homescreen.views.HeadingView;
import com.bridato.syncdrive.android.ui.homescreen.views.SharesView;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.minonia.cloudshare.visitors.ShareVisitor;
import com.minonia.util.Log;

public class HomeAdapter extends RecyclerView.Adapter {

    final HomeAdapterClickListener clickListener;
    /**
     * Size handed to AnimatedAlbumView; a width of 0 or less also turns animated album tiles off.
     */
    final int imageWidth;
    final int imageHeight;
    /**
     * One visitor shared by every SharesView this adapter creates.
     */
    final ShareVisitor shareVisitor;
    final Context context;
    final ShareIconsHelper shareIconsHelper;
    final PlaylistThumbnailHelper playlistThumbnailHelper;
    /**
     * Cached once so onCreateViewHolder can turn a view type back into its constant by index; this
     * works because values() is in ordinal order, so albums.ordinal() indexes back to albums.
     */
    final ContainerType[] containerTypes = ContainerType.values();
    private final Log log;
    private final CloudSdkHelper cloudSdkHelper;
    private final ApiConfigManager apiConfigManager;
    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;

    /**
     * Null until setIntervals is called; getItemCount reports 0 while it is null.
     */
    OrderedIntervals intervals;

    public HomeAdapter(Log log, Context context, CloudSdkHelper cloudSdkHelper, ShareIconsHelper shareIconsHelper,
                       final ApiConfigManager apiConfigManager,
                       ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                       PlaylistThumbnailHelper playlistThumbnailHelper,
                       int imageWidth, int imageHeight,
                       final ShareVisitor shareVisitor,
                       HomeAdapterClickListener clickListener) {
        this.log = log;
        this.context = context;
        this.cloudSdkHelper = cloudSdkHelper;
        this.shareIconsHelper = shareIconsHelper;
        this.apiConfigManager = apiConfigManager;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.clickListener = clickListener;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.playlistThumbnailHelper = playlistThumbnailHelper;
        this.shareVisitor = shareVisitor;
        // When the adapter is hosted by a PagingActivity, the share visitor gets that activity and
        // has paging turned off; since the visitor is shared, this applies to every share row.
        if (context instanceof PagingActivity && shareVisitor instanceof ShareVisitorImpl) {
            ((ShareVisitorImpl) this.shareVisitor).setPagingActivity((PagingActivity) this.context);
            ((ShareVisitorImpl) this.shareVisitor).setPagingEnabled(false);
        }
    }

    // Animated album tiles are only used when a positive image width was supplied.
    private boolean isAnimated() {
        return imageWidth > 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the container type's ordinal, which onCreateViewHolder indexes back
        // into containerTypes. Unlike getItemCount, this reads intervals without a null check, so
        // it depends on RecyclerView asking only for positions below the count.
        return intervals.getItem(position).getContainerType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder is a GenericViewHolder subtype, so this cast
        // holds for all view types.
        GenericViewHolder viewHolder = (GenericViewHolder) holder;
        if (intervals != null) {
            // A null item returns early without changing the holder, so the holder keeps whatever
            // it showed before.
            final Base item = intervals.getItem(position);
            if (item == null) {
                return;
            }
            // Rows are matched by the item's class, not by its container type; the holder built
            // for the item's container type has to be the subtype cast to in each branch.
            if (item instanceof Heading) {
                final Heading appContainer = (Heading) item;
                final HeadingView holder1 = (HeadingView) viewHolder;

                // Valid only when the list is laid out by a StaggeredGridLayoutManager, whose
                // layout params this cast expects.
                final StaggeredGridLayoutManager.LayoutParams clp =
                        (StaggeredGridLayoutManager.LayoutParams) holder1.itemView.getLayoutParams();
                // Stored before the text is set; the click listener from onCreateViewHolder reads
                // the heading back from the holder.
                holder1.setHeading(appContainer);
                holder1.textView.setText(holder1.getHeadingText());
                // Makes the heading row span every column of the staggered grid.
                clp.setFullSpan(true);
            } else if (item instanceof Count) {
                final Count count = (Count) item;
                CountView.class.cast(viewHolder).bind(count);
            } else if (item instanceof Album) {
                // Matches onCreateViewHolder, which builds an AnimatedAlbumView only for the
                // albums type when isAnimated; any other Album item goes to a plain AlbumView, the
                // only album holder built for other types.
                if (isAnimated() && item.getContainerType() == ContainerType.albums) {
                    final Album album = (Album) item;
                    AnimatedAlbumView.class.cast(viewHolder).bind(album);
                } else {
                    final Album album = (Album) item;
                    AlbumView.class.cast(viewHolder).bind(album);
                }
            } else if (item instanceof Share) {
                final Share share = (Share) item;
                SharesView.class.cast(viewHolder).bind(share);
            } else if (item instanceof Groupspace) {
                // Groupspace rows receive their helpers at bind time rather than through the
                // holder's constructor.
                GroupspacesHomeView.class.cast(viewHolder).bind((Groupspace) item, shareIconsHelper, apiConfigManager, thumbnailCacheManagerProvider, playlistThumbnailHelper);
            } else if (viewHolder.itemView != null) {
                TextView textView = (TextView) viewHolder.itemView;
                textView.setText(item.toString());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal from getItemViewType; for an item of type shares it indexes back
        // to shares, and the shares layout is inflated.
        final ContainerType containerType = containerTypes[viewType];
        GenericViewHolder holder;
        switch (containerType) {
            case interval:
                // Inflated with attachToRoot false because RecyclerView attaches item views
                // itself; the parent only supplies layout params.
                View headingView = LayoutInflater.from(context).inflate(R.layout.bm, parent, false);
                final HeadingView headingHolder = new HeadingView(headingView);
                holder = headingHolder;
                // Listeners capture the holder and read its current item at click time, because a
                // holder is rebound to other positions as the list scrolls.
                headingView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Heading heading = headingHolder.getHeading();
                        clickListener.onClick(heading);
                    }
                });
                break;
            // All seven count categories share one layout and the CountView holder.
            case videos:
            case images:
            case documents:
            case music:
            case messages:
            case contacts:
            case calls:
                View countView = LayoutInflater.from(context).inflate(R.layout.bk, parent, false);
                final CountView countHolder = new CountView(countView);
                holder = countHolder;
                countView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Count count = countHolder.getCount();
                        clickListener.onClick(count);
                    }
                });
                break;
            case albums:
                View albumView;
                // Same test as in onBindViewHolder, so a holder built here gets the bind branch
                // that casts to its own class.
                if (isAnimated()) {
                    albumView = LayoutInflater.from(context).inflate(R.layout.bj, parent, false);
                    final AnimatedAlbumView animatedAlbumHolder = new AnimatedAlbumView(albumView, imageWidth, imageHeight, playlistThumbnailHelper);
                    holder = animatedAlbumHolder;
                    albumView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Album album = animatedAlbumHolder.getAlbum();
                            // Clicks are dropped while the holder reports no album.
                            if(album != null) {
                                // Animated tiles report through a separate callback from plain
                                // album tiles.
                                clickListener.onAnimatedAlbumClick(album);
                            }
                        }
                    });
                } else {
                    albumView = LayoutInflater.from(context).inflate(R.layout.bi, parent, false);
                    final AlbumView albumHolder = new AlbumView(albumView, playlistThumbnailHelper);
                    holder = albumHolder;
                    albumView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Album album = albumHolder.getAlbum();
                            if(album != null) {
                                clickListener.onClick(album);
                            }
                        }
                    });
                }
                break;
            case playlist:
                // Playlists reuse the plain album layout and the AlbumView holder, even when album
                // tiles are animated.
                View playlistView = LayoutInflater.from(context).inflate(R.layout.bi, parent, false);
                final AlbumView playlistHolder = new AlbumView(playlistView, playlistThumbnailHelper);
                holder = playlistHolder;
                playlistView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Album playlist = playlistHolder.getAlbum();
                        if(playlist != null) {
                            // This cast requires that the item bound to a playlist holder is a
                            // Playlist.
                            clickListener.onClick((Playlist) playlist);
                        }
                    }
                });
                break;
            case shares:
                View shareView = LayoutInflater.from(context).inflate(R.layout.bn, parent, false);
                final SharesView sharesHolder = new SharesView(shareView, shareVisitor, shareIconsHelper);
                holder = sharesHolder;
                shareView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Share share = sharesHolder.getShare();
                        clickListener.onClick(share);
                    }
                });
                break;
            case groupspaces:
                // This holder builds its own view from the parent, so the listener goes on its
                // itemView.
                final GroupspacesHomeView groupspacesHolder = GroupspacesHomeView.createView(cloudSdkHelper, context, log, parent);
                holder = groupspacesHolder;
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Groupspace groupspace = groupspacesHolder.getGroupspace();
                        clickListener.onClick(groupspace);
                    }
                });
                break;
            default:
                // Any other container type gets a plain TextView; the fallback branch of
                // onBindViewHolder sets its text.
                TextView textView = new TextView(context);
                holder = new GenericViewHolder(textView);
                break;
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // Zero while no intervals have been set, so RecyclerView binds nothing.
        return intervals == null ? 0 : intervals.getCount();
    }

    public final void setIntervals(OrderedIntervals intervals) {
        this.intervals = intervals;
        // Reports a full data change, so every visible row is rebound; no item-level change events
        // are sent.
        notifyDataSetChanged();
    }
}
