package com.bridato.syncdrive.android.ui.homescreen.views;

import android.view.View;
import android.widget.ViewFlipper;

import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.ui.R;

/**
 * View for playing animations for Album.
 */
public class AnimatedAlbumView extends AlbumView {
    final int flipInterval;
    final int flipDuration;
    ViewFlipper flipper;

    /**
     * Constructor for {@link AnimatedAlbumView}
     *
     * @param itemView     Views are anchored on this View
     * @param flipInterval Interval time between animations.
     * @param flipDuration Duration time of animation (left or right).
     */
    public AnimatedAlbumView(View itemView, int flipInterval, int flipDuration,
                             PlaylistThumbnailHelper thumbnailHelper) {
        // The superclass constructor calls initViews() before these fields are set. With the
        // override below, thumbnailContainers and videoBadges keep null entries.
        super(itemView, thumbnailHelper);
        this.flipInterval = flipInterval;
        this.flipDuration = flipDuration;
        this.flipper = (ViewFlipper) itemView.findViewById(R.id.album_view_flipper);
    }

    // Skips the lookup of thumbnail containers and video badges.
    @Override
    protected final void initViews() {

    }
}
