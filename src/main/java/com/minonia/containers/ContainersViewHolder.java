package com.minonia.containers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one list row as the description visitors see them. The app's ViewHolder holds them;
 * the visitors' names below point at its views, and a view the row does not have is null.
 */
public interface ContainersViewHolder {
    LinearLayout getRootLayout();

    ImageView getMainImage();

    ImageView getThumbnail();

    TextView getNameText();

    ImageView getIconView();

    TextView getSizeText();

    TextView getDateText();

    TextView getCountText();

    TextView getStatusText();

    TextView getExtraText();

    View getTopDivider();

    View getBottomDivider();

    TextView getSubtitleText();

    TextView getFooterText();

    View getSelectionOverlay();

    View getActionView();

    View getMenuView();

    boolean isSelected();

    int getPosition();

    float getAlpha();

    View getBadgeView();

    ImageView getCheckView();

    int getPriority();

    void setPriority(int priority);

    // The visitors' names for the views above.

    /** A row with a status line beside its name view (the queue's, whose name view shows the row's number) has its title there. */
    default TextView getTitleView() {
        return getStatusText() != null ? getStatusText() : getNameText();
    }

    default TextView getTitleTextView() {
        return getNameText();
    }

    default TextView getSubtitleView() {
        return getSubtitleText();
    }

    default TextView getSubtitleTextView() {
        return getSubtitleText();
    }

    default TextView getDateView() {
        return getDateText();
    }

    default TextView getSizeView() {
        return getSizeText();
    }

    default TextView getDescriptionTextView() {
        return getExtraText();
    }

    default ImageView getThumbnailView() {
        return getThumbnail();
    }

    default ImageView getThumbnailImageView() {
        return getThumbnail();
    }

    default ImageView getAlbumArtView() {
        return getMainImage();
    }

    default View getBackgroundView() {
        return getRootLayout();
    }

    default int getItemPosition() {
        return getPosition();
    }

    default View getSelectionIndicator() {
        return getSelectionOverlay();
    }

    default TextView getArtistView() {
        return null;
    }

    /** The line under the title: a song's album and artist, an album's or a playlist's count. */
    default TextView getAuthorView() {
        return getSubtitleText();
    }

    default TextView getDurationView() {
        return null;
    }

    default View getFavoriteView() {
        return null;
    }

    default View getLockedView() {
        return null;
    }

    default ImageView getOfflineIcon() {
        return null;
    }

    default View getOfflineView() {
        return getOfflineIcon();
    }

    default ImageView getOverlayIconView() {
        return null;
    }

    default View getSmartCollectionView() {
        return null;
    }

    default View getThumbnailContainer() {
        return null;
    }

    /** Whether a thumbnail load for this row may answer from the cache. */
    default boolean shouldCheckCache() {
        return true;
    }
}
