package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;

import com.bridato.syncdrive.android.ui.R;

/**
 * The photo and video list in picking mode, one page alone (each page of a pager would open a
 * selection of its own): the user checks items for an album (named by playlist_name) or for a
 * share, and Done hands them back to the caller as the activity result.
 */
public class PickerGridActivity extends GridActivity {

    /** Request code of the gallery picker; the caller's onActivityResult handles it. */
    public static final int REQUEST_PICK_GALLERY = 6;
    public static final int REQUEST_PICK_PICTURES = 10;
    public static final int REQUEST_PICK_VIDEOS = 13;
    public static final int REQUEST_PICK_ALBUM = 5;

    static Intent createIntent(Activity activity, Class<?> screen, String adapterType, String albumName, boolean forSharing) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("MODE", 1);
        intent.putExtra("adapter_type", adapterType);
        intent.putExtra("is_picker", true);
        intent.putExtra("is_picker_for_sharing", forSharing);
        if (albumName != null) {
            intent.putExtra("playlist_name", albumName);
        }
        return intent;
    }

    /** Picks the photos and videos of a new album with the given name. */
    public static void startForNewAlbum(Activity activity, String albumName) {
        activity.startActivityForResult(createIntent(activity, PickerGridActivity.class, "GALLERY", albumName, false),
                REQUEST_PICK_GALLERY);
    }

    /**
     * Picks the album that the caller's items go into (request 5): the albums list in picking
     * mode, whose tapped album comes back as the result (FragmentAlbumHelper.returnSelectedItem),
     * or the new album that its menu (the albums page's, of which the picker shows New album) names.
     */
    public static void startAddToAlbum(Activity activity, String title) {
        activity.startActivityForResult(createIntent(activity, GridActivity.class, "GALLERY_ALBUMS", null, false)
                .putExtra("name", title).putExtra("options_menu_res_id", R.menu.Y), REQUEST_PICK_ALBUM);
    }

    /** Picks photos and videos to add to the opened album with the given name. */
    public static void startForAlbum(Activity activity, String albumName) {
        startForNewAlbum(activity, albumName);
    }

    public static void start(Activity activity, String title) {
        startAddToAlbum(activity, title);
    }

    public static void launch(Activity activity, String title) {
        startAddToAlbum(activity, title);
    }

    /** Picks photos and videos for a share (forSharing) or for an album. */
    public static void startPicker(Activity activity, String albumName, boolean forSharing) {
        activity.startActivityForResult(createIntent(activity, PickerGridActivity.class, "GALLERY", albumName, forSharing),
                REQUEST_PICK_GALLERY);
    }

    public static void startPicturePicker(Activity activity, String albumName, boolean forSharing) {
        activity.startActivityForResult(createIntent(activity, PickerGridActivity.class, "PICTURE", albumName, forSharing),
                REQUEST_PICK_PICTURES);
    }

    public static void startVideoPicker(Activity activity, String albumName, boolean forSharing) {
        activity.startActivityForResult(createIntent(activity, PickerGridActivity.class, "MOVIE", albumName, forSharing),
                REQUEST_PICK_VIDEOS);
    }
}
