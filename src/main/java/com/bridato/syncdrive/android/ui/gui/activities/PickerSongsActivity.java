package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * The music library in picking mode: the user picks songs for a playlist (named by
 * playlist_name) or for a share, and the picks go back to the caller as the activity result.
 */
public class PickerSongsActivity extends MusicViewPager {

    public static final int REQUEST_PICK_SONGS = 7;

    private static void start(Activity activity, String playlistName, boolean forSharing) {
        Intent intent = new Intent(activity, PickerSongsActivity.class);
        intent.putExtra("is_picker", true);
        intent.putExtra("is_picker_for_sharing", forSharing);
        // The picker opens on the songs (the library's page 2), whichever page the library last showed.
        intent.putExtra("page_index", 2);
        if (playlistName != null) {
            intent.putExtra("playlist_name", playlistName);
        }
        activity.startActivityForResult(intent, REQUEST_PICK_SONGS);
    }

    /** Picks the songs of a new playlist with the given name. */
    public static void startForNewPlaylist(Activity activity, String playlistName) {
        start(activity, playlistName, false);
    }

    /**
     * Picks the playlist that the caller's songs go into (request 5): the playlists list in picking
     * mode, whose tapped playlist comes back as the result (FragmentAlbumHelper.returnSelectedItem).
     */
    public static void startAddToPlaylist(Activity activity, String title) {
        activity.startActivityForResult(new Intent(activity, SongsActivity.class).putExtra("MODE", 1)
                .putExtra("adapter_type", "PLAYLISTS").putExtra("is_picker", true).putExtra("name", title), 5);
    }

    public static void startForPlaylist(Activity activity, String playlistName) {
        start(activity, playlistName, false);
    }

    public static void startPicker(Activity activity, String playlistName, boolean forSharing) {
        start(activity, playlistName, forSharing);
    }

    public static void startSongPicker(Activity activity, String playlistName, boolean forSharing) {
        start(activity, playlistName, forSharing);
    }
}
