/*
 * Holds a playlist's element list and never hands out null: a null list reads back as a new empty
 * list on each call, and that list is not stored.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import com.minonia.android.vault.playlists.dv.api.PlaylistElement;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDetail {
    private final List<PlaylistElement> elements;

    public PlaylistDetail(final List<PlaylistElement> elements) {
        this.elements = elements;
    }

    public final List<PlaylistElement> getElements() {
        return elements == null ? new ArrayList<PlaylistElement>() : elements;
    }
}
