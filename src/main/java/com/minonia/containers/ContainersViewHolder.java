package com.minonia.containers;

public interface ContainersViewHolder {
    android.widget.ImageView getAlbumArtView();

    android.widget.TextView getArtistView();

    android.widget.TextView getAuthorView();

    android.view.View getBackgroundView();

    android.widget.ImageView getBadgeView();

    android.widget.TextView getDateView();

    android.widget.TextView getDescriptionTextView();

    android.widget.TextView getDurationView();

    android.view.View getFavoriteView();

    int getItemPosition();

    android.view.View getLockedView();

    android.widget.ImageView getOfflineIcon();

    android.widget.ImageView getOverlayIconView();

    int getPriority();

    android.view.View getSelectionIndicator();

    android.widget.TextView getSizeView();

    android.view.View getSmartCollectionView();

    android.widget.TextView getSubtitleTextView();

    android.widget.TextView getSubtitleView();

    android.view.View getThumbnailContainer();

    android.widget.ImageView getThumbnailImageView();

    android.widget.ImageView getThumbnailView();

    android.widget.TextView getTitleTextView();

    android.widget.TextView getTitleView();

    boolean shouldCheckCache();
}
