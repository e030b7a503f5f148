package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.CloudUser;
import com.bridato.syncdrive.android.ui.gui.activities.ItemsBackupScreenActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * After the start, the home screen's list counts today's photos and videos, songs and
 * documents of the user's cloud (as the vault sync mirrors them), and each count opens its list with
 * those files, as the count of contacts backed up today opens the contacts backup; beside them it shows
 * the user's albums and playlists and what was shared with the user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenCountsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachCountOpensItsFiles() throws Exception {
        put(server, "/a.jpg", "image/jpeg", 10);
        put(server, "/b.jpg", "image/jpeg", 10);
        put(server, "/song.mp3", "audio/mpeg", 10);
        put(server, "/notes.pdf", "application/pdf", 10);
        CloudUser.post(server, "bob", "cs/user/bob/shares", "{\"resources\":[{\"resourceId\":\"r1\",\"name\":\"cake.png\","
                + "\"type\":\"file\",\"subType\":\"image\"},{\"resourceId\":\"r2\",\"name\":\"party.png\",\"type\":\"file\","
                + "\"subType\":\"image\"}],\"members\":[{\"email\":\"" + AppHost.USER + "\"}]}");
        // Contacts, an album and a playlist another device of the user backed up or made today.
        assertEquals(200, put(server, "wsg/nab/v1/contacts", "application/json",
                "{\"contacts\":[{\"id\":\"t1\",\"displayName\":\"Ann Lind\"},{\"id\":\"t2\",\"displayName\":\"Bo Berg\"}]}".getBytes("UTF-8")));
        String playlists = "playlists/user/" + AppHost.USER + "/playlist";
        CloudUser.post(server, AppHost.USER, playlists, "<playlistDefinition><name>Beach days</name><type>image-video</type>"
                + "<repositoryPath>/a.jpg</repositoryPath></playlistDefinition>");
        CloudUser.post(server, AppHost.USER, playlists, "<playlistDefinition><name>Road trip</name><type>music</type>"
                + "<repositoryPath>/song.mp3</repositoryPath></playlistDefinition>");
        AppHost host = new AppHost();
        host.startToMainScreen();

        List<String> shown = host.texts(tapCount(host, R.plurals.photos_videos_count, 2, R.string.count_media_plural));
        assertTrue(shown.toString(), shown.contains(app.getResources().getQuantityString(R.plurals.number_of_items, 2, 2)));
        host.pressBack();
        shown = host.texts(tapCount(host, R.plurals.music_count, 1, R.string.count_items_singular));
        assertTrue(shown.toString(), shown.contains("song.mp3"));
        host.pressBack();
        shown = host.texts(tapCount(host, R.plurals.documents_count, 1, R.string.count_items_singular));
        assertTrue(shown.toString(), shown.contains("notes.pdf") && !shown.contains("a.jpg"));
        host.pressBack();

        // The count of contacts backed up today opens the contacts backup, which counts them.
        shown = host.texts(tapCount(host, R.plurals.contacts_count, 2, R.string.count_items_plural));
        assertTrue(shown.toString(), host.front() instanceof ItemsBackupScreenActivity && shown.contains("2"));
        host.pressBack();

        // The album's row opens its picture, the playlist's its song.
        GridView album = (GridView) tapRow(host, "Beach days").findViewById(R.id.fi);
        for (int i = 0; i < 20 && album.getCount() == 0; i++) {
            host.settle();
        }
        assertEquals(1, album.getCount());
        host.pressBack();
        shown = host.texts(tapRow(host, "Road trip"));
        assertTrue(shown.toString(), shown.contains("song.mp3"));
        host.pressBack();

        // What was shared with the user has its row, which opens the share.
        assertEquals(ShareActivity.class, tapRow(host, app.getString(R.string.jB)).getClass());
        JSONObject share = (JSONObject) server.getStore().area("shares").values().iterator().next();
        for (int i = 0; i < 20 && share.getJSONArray("viewedBy").length() == 0; i++) {
            host.settle();
        }
        assertEquals("[\"" + AppHost.USER + "\"]", share.getJSONArray("viewedBy").toString());
    }

    @Test
    public void anAlbumsRowShowsItsFirstPictures() throws Exception {
        put(server, "/a.jpg", "image/jpeg", 10);
        put(server, "/b.jpg", "image/jpeg", 10);
        CloudUser.post(server, AppHost.USER, "playlists/user/" + AppHost.USER + "/playlist", "<playlistDefinition><name>Beach days</name>"
                + "<type>image-video</type><repositoryPath>/a.jpg</repositoryPath><repositoryPath>/b.jpg</repositoryPath></playlistDefinition>");
        AppHost host = new AppHost();
        host.startToMainScreen();

        // The album's row on the home screen shows both its pictures.
        RecyclerView list = (RecyclerView) host.front().findViewById(R.id.recycler_view);
        java.util.ArrayList<View> titles = new java.util.ArrayList<>();
        for (int i = 0; i < 50 && titles.isEmpty(); i++) {
            host.settle();
            list.scrollToPosition(i % Math.max(list.getAdapter().getItemCount(), 1));
            list.findViewsWithText(titles, "Beach days", View.FIND_VIEWS_WITH_TEXT);
        }
        View row = titles.get(0);
        while (row.findViewById(R.id.album_thumbnail_container_2) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.album_thumbnail_container_1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.album_thumbnail_container_2).getVisibility());
    }

    /** On a device in Arabic, whose digits aren't Latin, a count still opens its files. */
    @Test
    public void aCountOpensItsFilesOnADeviceInArabic() throws Exception {
        put(server, "/notes.pdf", "application/pdf", 10);
        Locale shipped = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            AppHost host = new AppHost();
            host.startToMainScreen();
            List<String> shown = host.texts(tapCount(host, R.plurals.documents_count, 1, R.string.count_items_singular));
            assertTrue(shown.toString(), shown.contains("notes.pdf"));
        } finally {
            Locale.setDefault(shipped);
        }
    }

    /** A pull down on the home screen refreshes it; its spinner stops once the refresh is done. */
    @Test
    public void aPullRefreshesTheHomeScreenAndItsSpinnerStops() throws Exception {
        AppHost host = new AppHost();
        Activity home = host.startToMainScreen();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh_layout);
        int[] at = new int[2];
        pull.getLocationInWindow(at);
        float x = at[0] + pull.getWidth() / 2f;
        float y = at[1] + 5;
        long t = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            home.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 400, 0));
        assertTrue("the pull did not refresh", pull.isRefreshing());
        // The spinner moves to its place as the screen draws its frames, each at its time as Android
        // draws them; the refresh starts at the move's end.
        View root = home.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(frame);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        for (int i = 0; i < 20 && pull.isRefreshing(); i++) {
            host.settle();
        }
        assertFalse("the spinner still turns after the refresh", pull.isRefreshing());
    }

    /** Scrolls the home screen's list to the count of today's items with the given wording and taps it. */
    private Activity tapCount(AppHost host, int count, int number, int wording) throws Exception {
        String label = app.getResources().getQuantityString(count, number, number) + " " + app.getString(wording);
        AppHost.assertPlainWords(java.util.Collections.singletonList(label));
        return tapRow(host, label);
    }

    /** Scrolls the home screen's list to the row that shows the text and taps it, as a user does. */
    private static Activity tapRow(AppHost host, String text) throws Exception {
        RecyclerView list = (RecyclerView) host.front().findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && !host.texts(host.front()).contains(text); i++) {
            host.settle();
            list.scrollToPosition(i % Math.max(list.getAdapter().getItemCount(), 1));
        }
        return host.tapText(text);
    }

    /** Puts a file of the given type and size into the user's cloud, as another device uploads it. */
    public static void put(StandInServer server, String path, String type, int size) throws Exception {
        assertEquals(201, put(server, "dv/user/" + AppHost.USER + "/repository/SyncDrive/file/content?path=" + path, type, new byte[size]));
    }

    /** Puts the body at the stand-in's address as the user; gives the answer's status. */
    private static int put(StandInServer server, String address, String type, byte[] body) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(server.getBaseUrl() + address).openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(AppHost.USER)
                + "\" authVersion=\"1.0\"");
        put.setRequestProperty("Content-Type", type);
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(body);
        }
        return put.getResponseCode();
    }
}
