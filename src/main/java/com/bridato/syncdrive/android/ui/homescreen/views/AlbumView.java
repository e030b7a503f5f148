/*
 * View holder for a home-screen album or playlist card. The constructor looks up four thumbnail
 * slots, each with audio and video indicators, a badge and a container, plus the title, subtitle,
 * detail and icon views. bind fills these from an Album: up to four playlist elements get a cloud
 * thumbnail through PlaylistThumbnailHelper, unused slots are hidden, and the text comes from
 * plural resources that differ for albums, unsupported albums and playlists. initViews is an
 * overridable hook, called from the constructor, that fills thumbnailContainers and videoBadges,
 * and bind then uses both arrays.
 */
package com.bridato.syncdrive.android.ui.homescreen.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailLinkBuilderImpl.MediaType;
import com.bridato.syncdrive.android.model.homescreen.containers.Album;
import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.homescreen.GenericViewHolder;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;

/**
 * View holder that shows an album or playlist with up to four thumbnails.
 */
public class AlbumView extends GenericViewHolder {
    /**
     * Slot arrays share an index: element i of each array belongs to thumbnail slot i, from 0 to
     * 3.
     */
    protected final ImageView[] audioIndicators;
    protected final ImageView[] videoIndicators;
    protected final ImageView[] thumbnails;
    private final ImageView[] videoBadges;
    public final TextView mTitleView;
    public final TextView mSubtitleView;
    public final TextView mDetailView;

    final Context context;
    final ImageView iconView;
    final PlaylistThumbnailHelper thumbnailHelper;
    protected final RelativeLayout[] thumbnailContainers;
    /**
     * Holds the last bound album. It stays null until bind is called.
     */
    protected Album album;

    /**
     * Constructor for {@link AlbumView}
     *
     * @param itemView Views are anchored on this View
     */
    public AlbumView(View itemView, PlaylistThumbnailHelper playlistThumbnailHelper) {
        super(itemView);
        this.audioIndicators = new ImageView[4];
        this.videoIndicators = new ImageView[4];
        this.thumbnails = new ImageView[4];
        this.videoBadges = new ImageView[4];
        this.thumbnailContainers = new RelativeLayout[4];
        thumbnailHelper = playlistThumbnailHelper;
        // Runs inside the constructor, before the text and thumbnail lookups. An override in a
        // subclass therefore executes before that subclass's own fields are assigned.
        initViews();

        this.mTitleView = (TextView) itemView.findViewById(R.id.album_title);
        this.mSubtitleView = (TextView) itemView.findViewById(R.id.album_subtitle);
        this.mDetailView = (TextView) itemView.findViewById(R.id.album_detail);

        this.thumbnails[0] = (ImageView) itemView.findViewById(R.id.album_thumbnail_1);
        this.thumbnails[1] = (ImageView) itemView.findViewById(R.id.album_thumbnail_2);
        this.thumbnails[2] = (ImageView) itemView.findViewById(R.id.album_thumbnail_3);
        this.thumbnails[3] = (ImageView) itemView.findViewById(R.id.album_thumbnail_4);


        this.audioIndicators[0] = (ImageView) itemView.findViewById(R.id.album_audio_indicator_1);
        this.audioIndicators[1] = (ImageView) itemView.findViewById(R.id.album_audio_indicator_2);
        this.audioIndicators[2] = (ImageView) itemView.findViewById(R.id.album_audio_indicator_3);
        this.audioIndicators[3] = (ImageView) itemView.findViewById(R.id.album_audio_indicator_4);

        this.videoIndicators[0] = (ImageView) itemView.findViewById(R.id.album_video_indicator_1);
        this.videoIndicators[1] = (ImageView) itemView.findViewById(R.id.album_video_indicator_2);
        this.videoIndicators[2] = (ImageView) itemView.findViewById(R.id.album_video_indicator_3);
        this.videoIndicators[3] = (ImageView) itemView.findViewById(R.id.album_video_indicator_4);

        this.iconView = (ImageView) itemView.findViewById(R.id.album_icon);

        // Context comes from the item view. bind uses it for resources and passes it to the
        // thumbnail helper.
        this.context = itemView.getContext();
    }

    protected void initViews() {
        this.thumbnailContainers[0] = (RelativeLayout) this.itemView.findViewById(R.id.album_thumbnail_container_1);
        this.thumbnailContainers[1] = (RelativeLayout) this.itemView.findViewById(R.id.album_thumbnail_container_2);
        this.thumbnailContainers[2] = (RelativeLayout) this.itemView.findViewById(R.id.album_thumbnail_container_3);
        this.thumbnailContainers[3] = (RelativeLayout) this.itemView.findViewById(R.id.album_thumbnail_container_4);


        this.videoBadges[0] = (ImageView) itemView.findViewById(R.id.album_video_badge_1);
        this.videoBadges[1] = (ImageView) itemView.findViewById(R.id.album_video_badge_2);
        this.videoBadges[2] = (ImageView) itemView.findViewById(R.id.album_video_badge_3);
        this.videoBadges[3] = (ImageView) itemView.findViewById(R.id.album_video_badge_4);
    }

    /**
     * @return {@link Album} that is linked to this view.
     */
    public final Album getAlbum() {
        return this.album;
    }

    /**
     * Binds {@link Album} to this view.
     *
     * @param album Model class that has been linked to this view.
     */
    public final void bind(Album album) {

        this.album = album;

        // A null playlist content counts as zero elements, so every slot is hidden.
        final int realSize = this.album.getPlaylistContent() == null ? 0 : this.album.getPlaylistContent().getElements().size();
        // At most four elements are shown, one per slot.
        final int size = realSize > 4 ? 4 : realSize;
        for (int i = 0; i < 4; i++) {
            // A slot is shown only if it is below both the element count and getItemCount. For
            // example, three elements with an item count of 2 show slots 0 and 1 and hide slots 2
            // and 3.
            if (i < size && i < this.album.getItemCount()) {
                PlaylistElement playlistElement = this.album.getPlaylistContent().getElements().get(i);
                MediaType mediaType = PlaylistThumbnailHelper.getMediaType(playlistElement.getMimeType());

                // Only a non-null drawable is set here. Otherwise the ImageView keeps whatever the
                // helper or an earlier bind left in it.
                Drawable drawable = thumbnailHelper.loadCloudThumbnail(context, thumbnails[i]
                        , playlistElement.getThumbnail(), mediaType);

                // Every non-audio type, images included, makes the video indicator visible.
                // The indicator that does not match the media type is hidden.
                if (mediaType == MediaType.AUDIO) {
                    this.audioIndicators[i].setVisibility(View.VISIBLE);
                    this.videoIndicators[i].setVisibility(View.INVISIBLE);
                } else {
                    this.videoIndicators[i].setVisibility(View.VISIBLE);
                    this.audioIndicators[i].setVisibility(View.INVISIBLE);
                }
                if (drawable != null) {
                    this.thumbnails[i].setImageDrawable(drawable);
                }

                this.thumbnails[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.thumbnailContainers[i].setVisibility(View.VISIBLE);
                // The badge appears only for VIDEO, while the video indicator above appears for
                // every non-audio type.
                this.videoBadges[i].setVisibility(mediaType == MediaType.VIDEO ? View.VISIBLE : View.INVISIBLE);
            } else {
                // GONE removes the slot from the layout. Its indicators and badge are not reset,
                // because the whole container is hidden.
                this.thumbnailContainers[i].setVisibility(View.GONE);
            }
        }
        String subtitle = "";
        String detail = "";
        boolean isAlbumUnsupported = false;
        mTitleView.setText(this.album.getName());
        // Only the albums container type gets album texts. Every other type is labelled as a
        // playlist.
        if (this.album.getContainerType() == ContainerType.albums) {
            isAlbumUnsupported = this.album.isUnsupported();
            if (isAlbumUnsupported) {
                // The item count is used both to pick the plural form and as its format argument.
                subtitle = context.getResources().getQuantityString(R.plurals.unsupported_album_items,
                        this.album.getItemCount(), this.album.getItemCount());
            } else {
                subtitle = context.getString(R.string.album_label);
                detail = context.getResources().getQuantityString(R.plurals.album_items, this.album.getItemCount(),
                        this.album.getItemCount());
            }
        } else {

            detail = context.getResources().getQuantityString(R.plurals.playlist_items, this.album.getItemCount(),
                    this.album.getItemCount());
            subtitle = context.getString(R.string.playlist_label);
        }
        mSubtitleView.setText(subtitle);
        // The detail text is left unchanged for unsupported albums, because the detail view is
        // hidden just below.
        if (!isAlbumUnsupported) {
            mDetailView.setText(detail);
        }
        // Unsupported albums swap the detail line for the icon, and every other case shows the
        // detail and hides the icon.
        mDetailView.setVisibility(isAlbumUnsupported ? View.GONE : View.VISIBLE);
        iconView.setVisibility(isAlbumUnsupported ? View.VISIBLE : View.GONE);

    }
}
