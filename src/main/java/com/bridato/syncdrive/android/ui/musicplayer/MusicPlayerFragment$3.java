/*
 * Playlist picker listener from showPlaylistPicker: row 0 opens new-album creation for the current
 * song's repo path, and any other row adds the song to that adapter row's playlist.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.minonia.containers.GroupDescriptionItem;

class MusicPlayerFragment$3 implements SelectionDialog.OnItemSelectionListener {

    final MusicPlayerFragment fragment;

    MusicPlayerFragment$3(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int which) {
        // Cleared on every outcome so that onStart does not reopen the picker and
        // onSaveInstanceState stops saving its title.
        fragment.dialogTitle = null;
        if (which == 0) {
            String[] items = {fragment.currentSong.getSingleDescriptionItemRepoPath()};
            fragment.mNewAlbumHelperFactory.create(fragment.getActivity()).startNewAlbumActivity(items, R.string.nd, "PLAYLISTS", true, false);
        } else {
            fragment.addToPlaylist((GroupDescriptionItem) fragment.playlistsAdapter.getDescriptionItem(which));
        }
    }

    @Override
    public final void onSelectionCancelled() {
        fragment.dialogTitle = null;
    }
}
