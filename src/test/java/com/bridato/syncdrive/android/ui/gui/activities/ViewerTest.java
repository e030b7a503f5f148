package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.ui.R;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Viewing a picture of the cloud (job 13): a tap in the gallery opens the viewer, which fetches the
 * picture from the server and shows it; a video shown there can be cast to a TV (job 27).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
        cloud.upload("/Pictures/beach.png", "image/png", picture(40, 30));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void aTappedPictureShowsInTheViewer() throws Exception {
        Bitmap shown = shown(viewPicture(), 40);
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    /** Taps the picture in the gallery and opens the viewer that the tap starts. */
    private PictureViewActivity<?> viewPicture() throws Exception {
        GridListViewPager gallery = BrowseScreensTest.open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "GALLERY").putExtra("page_index", 0));
        AbsListView list = (AbsListView) gallery.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.fi);
        BrowseScreensTest.items(list, 1);
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult viewer = null;
        for (int i = 0; i < 500 && viewer == null; i++) {
            ShadowLooper.idleMainLooper();
            viewer = shadowOf(gallery).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        return BrowseScreensTest.open(PictureViewActivity.class, viewer.intent);
    }

    @Test
    public void aTappedVideoPlaysFromTheCloud() throws Exception {
        cloud.upload("/Pictures/clip.mp4", "video/mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        GridListViewPager gallery = BrowseScreensTest.open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "GALLERY").putExtra("page_index", 0));
        AbsListView list = (AbsListView) gallery.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.fi);
        java.util.List<com.minonia.containers.DescriptionItem> items = BrowseScreensTest.items(list, 2);
        int video = 0;
        while (!(items.get(video) instanceof com.minonia.containers.MovieDescriptionItem)) {
            video++;
        }
        list.performItemClick(null, video, video);
        ShadowActivity.IntentForResult viewer = null;
        for (int i = 0; i < 500 && viewer == null; i++) {
            ShadowLooper.idleMainLooper();
            viewer = shadowOf(gallery).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        VideoViewActivity<?> activity = BrowseScreensTest.open(VideoViewActivity.class, viewer.intent);
        assertEquals(cloud.server.getBaseUrl() + "dv/user/" + CloudUser.USER + "/repository/SyncDrive/file/content?path=/Pictures/clip.mp4",
                activity.getCurrentIntentItem().getPreviewUrl(0, 0));

        // Cast to TV (job 27): the device chosen in the viewer's cast menu plays the video.
        VideoCastManager tv = VideoCastManager.getInstance();
        tv.onDeviceSelected("Living room TV");
        String token = cloud.server.getStore().get(CloudUser.USER, "SyncDrive", "/Pictures/clip.mp4").contentToken;
        assertTrue(tv.getMediaUrl().contains("alternate/" + token + "/"));
        assertEquals("video/mp4", tv.getContentType());
        assertTrue(tv.isRemoteMediaPlaying());
    }

    /** Waits until the viewer shows a picture of the width, and returns what it shows. */
    static Bitmap shown(PictureViewActivity<?> activity, int width) throws Exception {
        Bitmap shown = null;
        for (int i = 0; i < 1500 && (shown == null || shown.getWidth() != width); i++) {
            ShadowLooper.idleMainLooper();
            Drawable drawable = activity.imageViews[0].getDrawable();
            shown = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            Thread.sleep(20);
        }
        return shown;
    }

    static byte[] picture(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
