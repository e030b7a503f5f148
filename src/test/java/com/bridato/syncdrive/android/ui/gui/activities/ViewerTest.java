package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/**
 * Viewing the cloud's pictures and videos, after the launcher's start and sign-in, from
 * the drawer's photos and videos: a tapped picture shows in the viewer, which fetches it, a swipe
 * shows the next and a tap on it brings the action bar; a tap on the video that the next swipe
 * shows hands it to the device's video player; the videos list (the gallery's filter) opens a
 * video in the app's video screen.
 * A picture kept for offline access lands in the offline folder, and leaves it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    private static final byte[] REGATTA = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        CloudUser.upload(server, "/Pictures/beach.png", "image/png", picture(40, 30));
        CloudUser.upload(server, "/Pictures/snow.png", "image/png", picture(20, 10));
        CloudUser.upload(server, "/Pictures/regatta.mp4", "video/mp4", REGATTA);
        // The newest first: the beach, a minute older the snow, an hour older the video.
        server.getStore().get(AppHost.USER, "SyncDrive", "/Pictures/snow.png").lastModified -= 60_000L;
        server.getStore().get(AppHost.USER, "SyncDrive", "/Pictures/regatta.mp4").lastModified -= 3_600_000L;
        // A video player app on the device.
        ComponentName videoPlayer = new ComponentName("org.example.player", "org.example.player.PlayerActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(videoPlayer);
        IntentFilter videos = new IntentFilter(Intent.ACTION_VIEW);
        videos.addDataScheme("http");
        videos.addDataType("video/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(videoPlayer, videos);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPictureShowsInTheViewerASwipeShowsTheNextAndAVideoPlays() throws Exception {
        host.startToMainScreen();
        PictureViewActivity<?> viewer = viewTheNewestPicture();
        Bitmap shown = shown(viewer, 40);
        assertEquals(30, shown.getHeight());
        host.swipeToNext();
        assertEquals("snow.png", viewer.getCurrentItem2().getFileName());
        Bitmap snow = shown(viewer, 20);
        assertEquals(10, snow.getHeight());
        host.tapScreen();
        assertTrue(viewer.getSupportActionBar().isShowing());
        // A swipe onto the video hides the bar, and its page shows no picture left over from another.
        host.swipeToNext();
        assertEquals("regatta.mp4", viewer.getCurrentItem2().getFileName());
        assertFalse(viewer.getSupportActionBar().isShowing());
        Drawable page = viewer.imageViews[viewer.progressBarIndex].getDrawable();
        Bitmap onPage = page instanceof BitmapDrawable ? ((BitmapDrawable) page).getBitmap() : null;
        assertTrue(onPage != shown && onPage != snow);
        // The device's video player gets the video's link at the cloud.
        host.tapScreen();
        assertTrue(host.runUntil(() -> !host.toOtherApps.isEmpty()));
        Intent play = host.toOtherApps.get(0);
        assertEquals(Intent.ACTION_VIEW + " video/mp4", play.getAction() + " " + play.getType());
        try (java.io.InputStream video = new java.net.URL(play.getDataString()).openStream()) {
            assertArrayEquals(REGATTA, video.readAllBytes());
        }

        // The videos list: back in the gallery (the month's up button), its filter's third row
        // (videos), then the month.
        host.pressBack();
        host.tapMenuItem(android.R.id.home);
        BrowseScreensTest.tapShownMenuItem(host, R.id.eG);
        host.tapDialogItem(2);
        host.tapItem(0);
        VideoViewActivity<?> player = (VideoViewActivity<?>) host.tapItem(0);
        assertEquals("regatta.mp4", player.getCurrentIntentItem().getFileName());

    }

    @Test
    public void aPictureKeptForOfflineAccessLandsInTheOfflineFolder() throws Exception {
        host.startToMainScreen();
        PictureViewActivity<?> viewer = viewTheNewestPicture();
        shown(viewer, 40);
        host.tapMenuItem(R.id.cY);
        byte[] picture = picture(40, 30);
        File offline = null;
        for (int i = 0; i < 1500 && (offline == null || offline.length() != picture.length); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            offline = new File(viewer.mOfflineAccessManager.getOfflinePath(viewer.getCurrentItem2()));
        }
        assertArrayEquals(picture, Files.readAllBytes(offline.toPath()));
        // Kept, the menu offers to take it out of offline access (a tap shows the bar, one more hides it).
        host.tapScreen();
        assertTrue(BrowseScreensTest.offers(viewer.getWindow().getDecorView(), R.id.cX));
        host.tapScreen();
        // Taken out of offline access, it leaves the folder, and the menu offers to keep it again.
        host.tapMenuItem(R.id.cX);
        File kept = offline;
        assertTrue(host.runUntil(() -> !kept.exists()));
        host.tapScreen();
        assertTrue(BrowseScreensTest.offers(viewer.getWindow().getDecorView(), R.id.cY));
    }

    /** From the drawer's photos and videos (their months): this month, then its newest picture. */
    private PictureViewActivity<?> viewTheNewestPicture() throws Exception {
        host.tapDrawerItem(R.string.jn);
        BrowseScreensTest.items(host, 1);
        host.tapItem(0);
        BrowseScreensTest.items(host, 2);
        return (PictureViewActivity<?>) host.tapItem(0);
    }

    /** Waits until the viewer shows a picture of the width, and returns it. */
    static Bitmap shown(PictureViewActivity<?> activity, int width) throws Exception {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            for (int v = 0; v < activity.imageViews.length; v++) {
                Drawable drawable = activity.imageViews[v].getDrawable();
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                        && ((BitmapDrawable) drawable).getBitmap().getWidth() == width
                        && activity.imageViews[v].isShown()) {
                    return ((BitmapDrawable) drawable).getBitmap();
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the viewer never showed a picture " + width + " wide");
    }

    static byte[] picture(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
