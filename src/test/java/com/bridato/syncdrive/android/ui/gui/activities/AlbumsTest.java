package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.minonia.containers.DescriptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Albums on the albums page: create one (job 28), delete one (job 29), add pictures to one and
 * take one out, add the pictures of selected albums to another, and songs checked in a playlist to
 * the playlist picked for them (job 30); download selected albums (job 18).
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
        cloud.upload("/Pictures/beach.jpg", "image/jpeg", new byte[]{1, 2, 3});
        cloud.upload("/Pictures/sea.jpg", "image/jpeg", new byte[]{4, 5});
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void aNewAlbumHoldsThePickedPictures() throws Exception {
        GridActivity albums = BrowseScreensTest.open(GridActivity.class, new Intent().putExtra("adapter_type", "GALLERY_ALBUMS"));
        fragment(albums).onOptionsItemSelected(new RoboMenuItem(R.id.t));
        ShadowActivity.IntentForResult ask = shadowOf(albums).getNextStartedActivityForResult();
        NewAlbumActivity name = Robolectric.buildActivity(NewAlbumActivity.class, ask.intent).setup().get();
        ((EditText) name.findViewById(R.id.hX)).setText("Summer");
        name.findViewById(R.id.positive_button).performClick();
        // The name is free at the server, so the picker opens; the user picks the beach.
        ShadowActivity.IntentForResult picker = null;
        for (int i = 0; i < 1500 && picker == null; i++) {
            ShadowLooper.idleMainLooper();
            picker = shadowOf(name).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        assertEquals(PickerGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        PickerGridActivity pick = BrowseScreensTest.open(PickerGridActivity.class, picker.intent);
        AbsListView grid = list(pick);
        List<DescriptionItem> items = BrowseScreensTest.items(grid, 2);
        int beach = BrowseScreensTest.names(items).startsWith("[beach") ? 0 : 1;
        grid.performItemClick(grid.getAdapter().getView(beach, null, grid), beach, 0);
        // Done closes the picker's selection mode and hands back what is checked.
        pick.findViewById(android.support.v7.appcompat.R.id.action_mode_close_button).performClick();
        assertTrue(pick.isFinishing());
        shadowOf(name).receiveResult(picker.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(name.isFinishing());
        shadowOf(albums).receiveResult(ask.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        String stored = waitFor("<name>Summer</name>", true);
        assertTrue(stored, stored.contains("<repositoryPath>SyncDrive:/Pictures/beach.jpg</repositoryPath>"));
        assertFalse(stored, stored.contains("sea.jpg"));
    }

    @Test
    public void aNameAnAlbumHasAlreadyIsRefused() throws Exception {
        album("Summer", "SyncDrive:/Pictures/beach.jpg");
        GridActivity albums = BrowseScreensTest.open(GridActivity.class, new Intent().putExtra("adapter_type", "GALLERY_ALBUMS"));
        fragment(albums).onOptionsItemSelected(new RoboMenuItem(R.id.t));
        NewAlbumActivity name = Robolectric.buildActivity(NewAlbumActivity.class,
                shadowOf(albums).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) name.findViewById(R.id.hX)).setText(" summer ");
        name.findViewById(R.id.positive_button).performClick();
        for (int i = 0; i < 1500 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(name.getString(R.string.dd), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(name).getNextStartedActivityForResult());
    }

    @Test
    public void deletingAnOpenedAlbumRemovesItFromTheCloud() throws Exception {
        album("Summer", "SyncDrive:/Pictures/beach.jpg");
        GridActivity album = openAlbum();
        fragment(album).onOptionsItemSelected(new RoboMenuItem(R.id.jz));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive).performClick();
        waitFor("<name>Summer</name>", false);
        assertTrue(cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Pictures/beach.jpg") != null);
    }

    @Test
    public void picturesPickedInAnOpenedAlbumAreAddedToIt() throws Exception {
        album("Summer", "SyncDrive:/Pictures/beach.jpg");
        GridActivity album = openAlbum();
        assertEquals("[beach.jpg]", BrowseScreensTest.names(BrowseScreensTest.items(list(album), 1)));
        fragment(album).onOptionsItemSelected(new RoboMenuItem(R.id.s));
        ShadowActivity.IntentForResult picker = shadowOf(album).getNextStartedActivityForResult();
        shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("repos_path", new String[]{"SyncDrive:/Pictures/sea.jpg"}));
        String stored = waitFor("SyncDrive:/Pictures/sea.jpg", true);
        assertTrue(stored, stored.contains("<repositoryPath>SyncDrive:/Pictures/beach.jpg</repositoryPath>"));
        assertFalse(stored, stored.indexOf("<name>Summer</name>") != stored.lastIndexOf("<name>Summer</name>"));
    }

    @Test
    public void aPictureRemovedFromAnOpenedAlbumStaysInTheCloud() throws Exception {
        album("Summer", "SyncDrive:/Pictures/beach.jpg", "SyncDrive:/Pictures/sea.jpg");
        GridActivity album = openAlbum();
        List<DescriptionItem> items = BrowseScreensTest.items(list(album), 2);
        int beach = BrowseScreensTest.names(items).startsWith("[beach") ? 0 : 1;
        fragment(album).handleMenuItem(new RoboMenuItem(R.id.context_remove_from_album), items.get(beach), beach);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        String stored = waitFor("SyncDrive:/Pictures/beach.jpg", false);
        assertTrue(stored, stored.contains("<repositoryPath>SyncDrive:/Pictures/sea.jpg</repositoryPath>"));
        assertTrue(cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Pictures/beach.jpg") != null);
    }

    @Test
    public void downloadingTwoSelectedAlbumsLandsThePicturesOfEach() throws Exception {
        album("Summer", "SyncDrive:/Pictures/beach.jpg");
        album("Winter", "SyncDrive:/Pictures/sea.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        GridActivity albums = BrowseScreensTest.open(GridActivity.class, new Intent().putExtra("adapter_type", "GALLERY_ALBUMS"));
        AbsListView list = list(albums);
        BrowseScreensTest.items(list, 2);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        fragment(albums).handleActionItem(new RoboMenuItem(R.id.cU), 0);
        File root = Environment.getExternalStorageDirectory().getParentFile();
        for (int i = 0; i < 1500 && (size(root, "beach.jpg") < 3 || size(root, "sea.jpg") < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(3, size(root, "beach.jpg"));
        assertEquals(2, size(root, "sea.jpg"));
    }

    @Test
    public void twoSelectedAlbumsAddTheirPicturesToAThird() throws Exception {
        album("Summer", "SyncDrive:/Pictures/beach.jpg");
        album("Winter", "SyncDrive:/Pictures/sea.jpg");
        album("Trip");
        GridActivity albums = BrowseScreensTest.open(GridActivity.class, new Intent().putExtra("adapter_type", "GALLERY_ALBUMS"));
        AbsListView list = list(albums);
        List<DescriptionItem> items = BrowseScreensTest.items(list, 3);
        int trip = BrowseScreensTest.names(items).replace("[", "").replace("]", "").replace(" ", "")
                .equals("Trip,Summer,Winter") ? 0 : items.size() - 1;
        assertEquals("Trip", items.get(trip).getFileName());
        int first = trip == 0 ? 1 : 0;
        list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
        list.performItemClick(list.getAdapter().getView(first + 1, null, list), first + 1, 1);
        // The album picker hands back the album tapped.
        fragment(albums).onFragmentResult(Activity.RESULT_OK, new Intent().putExtra("item_type", "GALLERY_ALBUMS")
                .putExtra("collection_name", "Trip").putExtra("group_number", items.get(trip).getGroupUID())
                .putStringArrayListExtra("repos_path", new java.util.ArrayList<String>()));
        String stored = "";
        for (int i = 0; i < 1500 && !(stored.contains("beach.jpg") && stored.contains("sea.jpg")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            stored = definition("Trip");
        }
        assertTrue(stored, stored.contains("<repositoryPath>SyncDrive:/Pictures/beach.jpg</repositoryPath>")
                && stored.contains("<repositoryPath>SyncDrive:/Pictures/sea.jpg</repositoryPath>"));
    }

    @Test
    public void songsCheckedInAPlaylistAreAddedToThePlaylistPickedForThem() throws Exception {
        cloud.upload("/Music/song.mp3", "audio/mpeg", new byte[]{1});
        cloud.upload("/Music/other.mp3", "audio/mpeg", new byte[]{2});
        group(cloud, "PLAYLISTS", "Mix", "SyncDrive:/Music/song.mp3", "SyncDrive:/Music/other.mp3");
        group(cloud, "PLAYLISTS", "Road", "SyncDrive:/Music/other.mp3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        MusicViewPager library = BrowseScreensTest.open(MusicViewPager.class, new Intent().putExtra("page_index", 4));
        AbsListView playlists = MusicLibraryTest.page(library, 4);
        playlists.performItemClick(null, index(BrowseScreensTest.items(playlists, 2), "Mix"), 0);
        SongsActivity mix = BrowseScreensTest.open(SongsActivity.class, shadowOf(library).getNextStartedActivityForResult().intent);
        ListView songs = (ListView) mix.dataFragment.getView().findViewById(R.id.hO);
        List<DescriptionItem> listed = BrowseScreensTest.items(songs, songs.getHeaderViewsCount() + 2);
        listed.removeAll(Collections.singleton(null));
        int song = songs.getHeaderViewsCount() + ("song.mp3".equals(listed.get(0).getFileName()) ? 0 : 1);
        songs.getOnItemLongClickListener().onItemLongClick(songs, null, song, 0);
        RoboMenuItem add = new RoboMenuItem(R.id.cS);
        add.setTitle("Add to playlist");
        ((AbstractDataFragment<?>) mix.dataFragment).handleActionItem(add, 0);
        // The playlists picker hands back the playlist tapped.
        ShadowActivity.IntentForResult picker = shadowOf(mix).getNextStartedActivityForResult();
        SongsActivity pick = BrowseScreensTest.open(SongsActivity.class, picker.intent);
        AbsListView picked = (AbsListView) pick.dataFragment.getView().findViewById(R.id.hO);
        picked.performItemClick(null, index(BrowseScreensTest.items(picked, 2), "Road"), 0);
        assertTrue(pick.isFinishing());
        shadowOf(mix).receiveResult(picker.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        String stored = "";
        for (int i = 0; i < 1500 && !stored.contains("song.mp3"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            stored = definition("Road");
        }
        assertTrue(stored, stored.contains("<repositoryPath>SyncDrive:/Music/song.mp3</repositoryPath>")
                && stored.contains("<repositoryPath>SyncDrive:/Music/other.mp3</repositoryPath>"));
        assertEquals(stored, stored.indexOf("other.mp3"), stored.lastIndexOf("other.mp3"));
    }

    /** The position of the album or playlist of that name among those listed. */
    private static int index(List<DescriptionItem> groups, String name) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) != null && name.equals(groups.get(i).getCollectionName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The length of the file of that name under the folder, or -1 for none. */
    private static long size(File dir, String name) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            long found = files[i].isDirectory() ? size(files[i], name) : name.equals(files[i].getName()) ? files[i].length() : -1;
            if (found >= 0) {
                return found;
            }
        }
        return -1;
    }

    /** Opens the albums page and, from it, the one album listed. */
    private GridActivity openAlbum() throws Exception {
        GridActivity albums = BrowseScreensTest.open(GridActivity.class, new Intent().putExtra("adapter_type", "GALLERY_ALBUMS"));
        AbsListView list = list(albums);
        assertEquals("[Summer]", BrowseScreensTest.names(BrowseScreensTest.items(list, 1)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        list.performItemClick(null, list.getCount() - 1, 0);
        return BrowseScreensTest.open(GridActivity.class, shadowOf(albums).getNextStartedActivityForResult().intent);
    }

    private static AbstractDataFragment<?> fragment(GridActivity activity) {
        return (AbstractDataFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static AbsListView list(GridActivity activity) {
        return list(fragment(activity));
    }

    private static AbsListView list(AbstractDataFragment<?> fragment) {
        AbsListView grid = (AbsListView) fragment.getView().findViewById(R.id.fi);
        return grid != null && grid.getAdapter() != null ? grid : (AbsListView) fragment.getView().findViewById(R.id.hO);
    }

    /** Waits until the user's albums at the server hold the text (or, for false, no longer do). */
    private String waitFor(String text, boolean present) throws Exception {
        String albums = request(cloud, "GET", null);
        for (int i = 0; i < 1500 && albums.contains(text) != present; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            albums = request(cloud, "GET", null);
        }
        assertEquals(albums, present, albums.contains(text));
        return albums;
    }

    /** An album as another device of the user made it. */
    private void album(String name, String... paths) throws Exception {
        group(cloud, "GALLERY_ALBUMS", name, paths);
    }

    /** An album or playlist of the given kind as another device of the user made it. */
    static void group(CloudUser cloud, String type, String name, String... paths) throws Exception {
        StringBuilder group = new StringBuilder("<playlistDefinition><name>" + name + "</name><type>" + type + "</type>");
        for (String path : paths) {
            group.append("<repositoryPath>").append(path).append("</repositoryPath>");
        }
        request(cloud, "POST", group.append("</playlistDefinition>").toString());
    }

    /** The definition of the user's album or playlist of that name at the server. */
    private String definition(String name) throws Exception {
        String stored = request(cloud, "GET", null);
        stored = stored.substring(stored.indexOf("<name>" + name + "</name>"));
        return stored.substring(0, stored.indexOf("</playlistDefinition>"));
    }

    private static String request(CloudUser cloud, String method, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.server.getBaseUrl() + "playlists/user/" + CloudUser.USER
                + (body == null ? "/playlistDefinitions" : "/playlist")).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "NWB token=\"" + cloud.token + "\" authVersion=\"1.0\"");
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(answer);
        }
        return answer.toString("UTF-8");
    }
}
