package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;

/**
 * Makes the list adapter of albums or playlists, the kind given by the filter ("PLAYLISTS", ...).
 */
public interface AlbumsListAdapterFactory {

    AlbumsListAdapter create(PagingActivity activity, String filter);
}
