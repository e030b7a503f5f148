/*
 * Callbacks for taps on each kind of home screen row. Each overload takes the tapped item's own
 * type, so one listener covers counts, albums, playlists, shares, groupspaces and headings.
 */
package com.bridato.syncdrive.android.ui.homescreen;

import com.bridato.syncdrive.android.model.homescreen.containers.Album;
import com.bridato.syncdrive.android.model.homescreen.containers.Heading;
import com.bridato.syncdrive.android.model.homescreen.containers.Playlist;
import com.bridato.syncdrive.android.model.homescreen.containers.Share;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Count;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

/**
 * Receives clicks on home screen rows; HomeAdapter calls it, HomeAdapterNavigator opens the
 * matching screen.
 */
public interface HomeAdapterClickListener {
    void onClick(Count count);

    void onClick(Album album);

    void onClick(Playlist playlist);

    /**
     * An album shown as an animated tile has its own callback, apart from onClick(Album).
     */
    void onAnimatedAlbumClick(Album album);

    void onClick(Share share);

    void onClick(IPDGroupspaceItem groupspace);

    void onClick(Heading heading);
}
