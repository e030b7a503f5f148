package com.minonia.containers;

public interface ContainersViewHolder {
    // generated-members
    android.view.View getAlbumArtView();

    android.view.View getArtistView();

    android.widget.TextView getAuthorView();

    android.view.View getBackgroundView();

    android.view.View getBadgeView();

    android.widget.TextView getDateView();

    android.widget.TextView getDescriptionTextView();

    android.widget.TextView getDurationView();

    android.view.View getFavoriteView();

    int getItemPosition();

    android.view.View getLockedView();

    android.widget.ImageView getOfflineIcon();

    android.view.View getOverlayIconView();

    int getPriority();

    android.view.View getSelectionIndicator();

    android.widget.TextView getSizeView();

    android.view.View getSmartCollectionView();

    android.widget.TextView getSubtitleTextView();

    android.view.View getSubtitleView();

    android.view.View getThumbnailContainer();

    android.widget.ImageView getThumbnailImageView();

    android.view.View getThumbnailView();

    android.widget.TextView getTitleTextView();

    android.widget.TextView getTitleView();

    boolean shouldCheckCache();
    // end-generated









}
