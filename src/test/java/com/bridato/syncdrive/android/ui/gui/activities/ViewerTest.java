package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/**
 * Viewing the cloud's pictures and videos (job 13), after the launcher's start and sign-in, from
 * the drawer's photos and videos: a tapped picture shows in the viewer, which fetches it, and a
 * swipe shows the next; the videos list (the gallery's filter) opens a video in the video player.
 * A picture kept for offline access lands in the offline folder (job 20).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        CloudUser.upload(server, "/Pictures/beach.png", "image/png", picture(40, 30));
        CloudUser.upload(server, "/Pictures/snow.png", "image/png", picture(20, 10));
        CloudUser.upload(server, "/Pictures/clip.mp4", "video/mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The newest first: the beach, a minute older the snow, an hour older the video.
        server.getStore().get(AppHost.USER, "SyncDrive", "/Pictures/snow.png").lastModified -= 60_000L;
        server.getStore().get(AppHost.USER, "SyncDrive", "/Pictures/clip.mp4").lastModified -= 3_600_000L;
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
        assertEquals(10, shown(viewer, 20).getHeight());

        // The videos list: back in the gallery (the month's up button), its filter's third row
        // (videos), then the month.
        host.pressBack();
        host.tapMenuItem(android.R.id.home);
        BrowseScreensTest.tapShownMenuItem(host, R.id.eG);
        host.tapDialogItem(2);
        host.tapItem(0);
        VideoViewActivity<?> player = (VideoViewActivity<?>) host.tapItem(0);
        assertEquals("clip.mp4", player.getCurrentIntentItem().getFileName());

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
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == width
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
