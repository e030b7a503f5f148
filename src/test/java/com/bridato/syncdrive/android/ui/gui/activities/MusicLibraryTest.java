package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.musicplayer.MusicService;
import com.minonia.containers.DescriptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.Store;

/**
 * The music library lists the artists, albums and songs of the signed-in user's cloud, and a song
 * tapped goes to the player (job 24); albums, artists and playlists play their songs (job 25); the
 * upload's music screen lists the device's albums (job 16).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
        cloud.upload("/Music/song.mp3", "audio/mpeg", new byte[]{1, 2, 3});
        cloud.upload("/Documents/notes.txt", "text/plain", new byte[]{4});
        // The tags the server read from the song.
        cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Music/song.mp3").attributes.put("artist", "Big Band");
        cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Music/song.mp3").attributes.put("album", "Blue");
        cloud.upload("/Music/other.mp3", "audio/mpeg", new byte[]{5, 6});
        cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Music/other.mp3").attributes.put("artist", "Solo");
        cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Music/other.mp3").attributes.put("album", "Red");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        cloud.stop();
    }

    static AbsListView page(MusicViewPager activity, int index) {
        activity.viewPager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        return (AbsListView) activity.musicAdapter.getPrimaryFragment().getView().findViewById(R.id.hO);
    }

    private static AbsListView artistPage(ArtistViewPager activity, int index) {
        activity.viewPager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        return (AbsListView) activity.pagerAdapter.getCurrentFragment().getView().findViewById(R.id.hO);
    }

    /** Waits for the next command the app sends to MusicService. */
    private static Intent nextMusicCommand() throws Exception {
        ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class);
        for (int i = 0; i < 1500; i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started == null) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            } else if (service.equals(started.getComponent())) {
                return started;
            }
        }
        throw new AssertionError("MusicService got no command");
    }

    /** Hands the command to the service as Android does and returns the names of the first songs it then plays, skipping on. */
    private static List<String> play(Intent command, int songs) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        ServiceController<MusicService> player = Robolectric.buildService(MusicService.class).create();
        try {
            player.withIntent(command).startCommand(0, 1);
            List<String> names = new ArrayList<String>();
            Object previous = null;
            for (int song = 0; song < songs; song++) {
                if (song > 0) {
                    player.get().skipToNext(null, false);
                }
                for (int i = 0; i < 100 && (player.get().getCurrentItem() == null || player.get().getCurrentItem() == previous); i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                previous = player.get().getCurrentItem();
                names.add(player.get().getCurrentItem().getSongDescriptionItem().getFileName());
            }
            return names;
        } finally {
            player.destroy();
        }
    }

    private static String collections(List<DescriptionItem> groups) {
        List<String> names = new ArrayList<String>();
        for (DescriptionItem group : groups) {
            names.add(group.getCollectionName());
        }
        return names.toString();
    }

    @Test
    public void theTabsListTheCloudsArtistsAlbumsAndSongsAndATappedSongPlays() throws Exception {
        MusicViewPager activity = BrowseScreensTest.open(MusicViewPager.class, new Intent().putExtra("page_index", 2));
        AbsListView songs = page(activity, 2);
        List<DescriptionItem> listed = BrowseScreensTest.items(songs, 2);
        assertEquals(2, listed.size());
        AbsListView artists = page(activity, 0);
        assertEquals("[Big Band, Solo]", collections(BrowseScreensTest.items(artists, 2)));
        assertEquals("[Blue, Red]", collections(BrowseScreensTest.items(page(activity, 1), 2)));

        // An artist tapped opens the artist's screen, with its albums and songs tabs.
        artists.performItemClick(null, 0, 0);
        ArtistViewPager artist = BrowseScreensTest.open(ArtistViewPager.class, shadowOf(activity).getNextStartedActivityForResult().intent);
        assertEquals(2, artist.viewPager.getAdapter().getCount());
        // It opens on the artist's songs, and its albums tab lists the artist's albums alone.
        assertEquals("[song.mp3]", BrowseScreensTest.names(BrowseScreensTest.items(artistPage(artist, 1), 1)));
        assertEquals("[Blue]", collections(BrowseScreensTest.items(artistPage(artist, 0), 1)));

        // The tapped song is queued with the rest of the list, and the player is told to play it.
        songs.performItemClick(null, 0, 0);
        Intent command = nextMusicCommand();
        assertEquals("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE", command.getAction());
        assertEquals(listed.get(0).getFileName(), play(command, 1).get(0));
    }

    /**
     * The upload's music screen (job 16) lists the device's own albums; a tapped album lists its
     * songs, and the song picked from it is uploaded.
     */
    @Test
    public void aSongOfTheDevicesAlbumPickedForUploadLandsInTheCloud() throws Exception {
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        for (String name : new String[] {"one.mp3", "two.mp3"}) {
            File song = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
            song.getParentFile().mkdirs();
            Files.write(song.toPath(), new byte[] {1, 2, 3});
            song.setLastModified(name.startsWith("one") ? 1000000 : 2000000);
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, song.getPath());
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, song.lastModified() / 1000);
            row.put(MediaStore.Audio.AudioColumns.ALBUM, "Green");
            row.put(MediaStore.Audio.AudioColumns.ARTIST, "Duo");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
        UploadMediaActivity upload = BrowseScreensTest.open(UploadMediaActivity.class, new Intent());
        ((ListView) upload.findViewById(R.id.hl)).performItemClick(null, 1, 1);
        MusicViewPager library = BrowseScreensTest.open(MusicViewPager.class, shadowOf(upload).getNextStartedActivity());
        AbsListView albums = page(library, 1);
        assertEquals("[Green]", collections(BrowseScreensTest.items(albums, 1)));
        albums.performItemClick(null, 0, 0);
        SongsActivity album = BrowseScreensTest.open(SongsActivity.class, shadowOf(library).getNextStartedActivityForResult().intent);
        ListView songs = (ListView) album.dataFragment.getView().findViewById(R.id.hO);
        List<DescriptionItem> listed = BrowseScreensTest.items(songs, songs.getHeaderViewsCount() + 2);
        listed.removeAll(Collections.singleton(null));
        assertEquals("[two.mp3, one.mp3]", BrowseScreensTest.names(listed));
        int first = songs.getHeaderViewsCount();
        songs.performItemClick(songs.getAdapter().getView(first, null, songs), first, first);
        album.findViewById(R.id.ad).performClick();
        String uploaded = null;
        for (int i = 0; i < 1500 && (uploaded == null || album.mUploadQueue.hasActiveUploads()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            synchronized (cloud.server.getStore()) {
                for (Store.Node node : cloud.server.getStore().nodesOf(CloudUser.USER).values()) {
                    uploaded = node.getName().matches("(one|two)\\.mp3") ? node.getName() : uploaded;
                }
            }
        }
        assertEquals(((DescriptionItem) songs.getAdapter().getItem(first)).getFileName(), uploaded);
    }

    /** Queueing an album (job 25): the album's screen queues its songs, and the player plays from the first. */
    @Test
    public void anAlbumQueuedFromItsScreenPlaysItsSongs() throws Exception {
        MusicViewPager library = BrowseScreensTest.open(MusicViewPager.class, new Intent().putExtra("page_index", 1));
        AbsListView albums = page(library, 1);
        BrowseScreensTest.items(albums, 1);
        albums.performItemClick(null, 0, 0);
        SongsActivity album = BrowseScreensTest.open(SongsActivity.class, shadowOf(library).getNextStartedActivityForResult().intent);
        // The album's screen lists its own songs alone, below its art header.
        ListView albumSongs = (ListView) album.dataFragment.getView().findViewById(R.id.hO);
        List<DescriptionItem> listed = BrowseScreensTest.items(albumSongs, albumSongs.getHeaderViewsCount() + 1);
        listed.removeAll(Collections.singleton(null));
        assertEquals("[song.mp3]", BrowseScreensTest.names(listed));
        album.onOptionsItemSelected(new RoboMenuItem(R.id.jn));
        Intent command = nextMusicCommand();
        assertEquals(MusicService.ACTION_PLAY_QUEUE_FROM_START, command.getAction());
        assertEquals("[song.mp3]", play(command, 1).toString());
    }

    /** Several artists selected and played together queue the songs of each, and theirs alone (job 25). */
    @Test
    public void artistsSelectedTogetherPlayTheSongsOfEach() throws Exception {
        // A third artist, left unselected, whose song sorts first by name.
        cloud.upload("/Music/aria.mp3", "audio/mpeg", new byte[]{7});
        cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Music/aria.mp3").attributes.put("artist", "Trio");
        MusicViewPager library = BrowseScreensTest.open(MusicViewPager.class, new Intent().putExtra("page_index", 0));
        AbsListView artists = page(library, 0);
        assertEquals("[Big Band, Solo, Trio]", collections(BrowseScreensTest.items(artists, 3)));
        artists.getOnItemLongClickListener().onItemLongClick(artists, null, 0, 0);
        artists.performItemClick(artists.getAdapter().getView(1, null, artists), 1, 1);
        library.musicAdapter.getPrimaryFragment().handleActionItem(new RoboMenuItem(R.id.da), 0);
        Intent command = nextMusicCommand();
        assertEquals(MusicService.ACTION_PLAY_QUEUE_FROM_START, command.getAction());
        assertEquals("[other.mp3, song.mp3]", new java.util.TreeSet<String>(play(command, 2)).toString());
    }

    /** A playlist played from the playlists tab plays its own songs (job 25). */
    @Test
    public void aPlaylistPlayedFromItsTabPlaysItsSongs() throws Exception {
        AlbumsTest.group(cloud, "PLAYLISTS", "Mix", "SyncDrive:/Music/other.mp3");
        MusicViewPager library = BrowseScreensTest.open(MusicViewPager.class, new Intent().putExtra("page_index", 4));
        AbsListView playlists = page(library, 4);
        assertEquals("[Mix]", collections(BrowseScreensTest.items(playlists, 1)));
        playlists.getOnItemLongClickListener().onItemLongClick(playlists, null, 0, 0);
        library.musicAdapter.getPrimaryFragment().handleActionItem(new RoboMenuItem(R.id.dc), 0);
        Intent command = nextMusicCommand();
        assertEquals("[other.mp3]", play(command, 1).toString());
    }

    /** Albums selected for sharing put the songs of each into the share being made. */
    @Test
    public void albumsSelectedForSharingShareTheSongsOfEach() throws Exception {
        MusicViewPager library = BrowseScreensTest.open(MusicViewPager.class, new Intent().putExtra("page_index", 1));
        AbsListView albums = page(library, 1);
        assertEquals("[Blue, Red]", collections(BrowseScreensTest.items(albums, 2)));
        albums.getOnItemLongClickListener().onItemLongClick(albums, null, 0, 0);
        albums.performItemClick(albums.getAdapter().getView(1, null, albums), 1, 1);
        library.musicAdapter.getPrimaryFragment().handleActionItem(new RoboMenuItem(R.id.jN), 0);
        Intent share = null;
        for (int i = 0; i < 1500 && share == null; i++) {
            ShadowLooper.idleMainLooper();
            share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        java.util.Set<String> shared = new java.util.TreeSet<String>();
        for (DescriptionItem song : screen.mShareOptionsHelper.getSelection()) {
            shared.add(song.getFileName());
        }
        assertEquals("[other.mp3, song.mp3]", shared.toString());
    }
}
