/*
 * Drives ThumbnailCacheManagerImpl with a downloader that records each URL it fetches and serves
 * one 20 by 10 PNG. It fails with a 404 ThumbnailModelException for URLs ending in "missing", and
 * breaks off halfway through the first fetch of a URL ending in "cut". Managers built one after
 * another on the same application context share the disk cache, so a later manager can answer from
 * what an earlier one saved. Results arrive through the request listener into heard, and await
 * pumps the main looper until the expected count arrives.
 */
package com.minonia.thumbnails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.minonia.containers.DescriptionItem;
import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Cloud thumbnails: fetched through the downloader, decoded, kept on disk, failures reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThumbnailCacheManagerImplTest {

    /**
     * Every URL handed to the downloader, in call order; it also tells the downloader whether a
     * fetch of a "cut" URL is the first one.
     */
    private final List<String> fetched = new ArrayList<>();
    /**
     * What the listener heard, in arrival order: a Drawable on success or a Throwable on failure.
     */
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void cloudThumbnailsAreFetchedOnceAndKeptOnDisk() throws Exception {
        ThumbnailCacheManager cache = manager();
        // Nothing is cached yet, so the call returns null and the picture arrives later through
        // the listener.
        assertNull(cache.getThumbnail(request("t1", "http://thumbs/t1", false)));
        await(1);
        // 20 is the width of the PNG the downloader serves.
        assertEquals(20, ((BitmapDrawable) heard.get(0)).getBitmap().getWidth());

        // Another manager, with nothing in memory, answers at once from the disk copy.
        Drawable again = manager().getThumbnail(request("t1", "http://thumbs/t1", true));
        // 10 is the PNG's height, and the synchronous request got its drawable straight from the
        // call.
        assertEquals(10, ((BitmapDrawable) again).getBitmap().getHeight());
        // Only one fetch happened, so the second manager's answer came from disk.
        assertEquals("[http://thumbs/t1]", fetched.toString());

        assertNull(cache.getThumbnail(request("t2", "http://thumbs/missing", true)));
        await(2);
        // The downloader's 404 reaches the listener as the ThumbnailModelException itself.
        assertTrue(heard.get(1) instanceof ThumbnailModelException);
    }

    @Test
    public void aThumbnailWhoseDownloadBreaksOffIsNotKeptCutOff() throws Exception {
        assertNull(manager().getThumbnail(request("t3", "http://thumbs/cut", false)));
        await(1);
        // The IOException thrown while the stream was being read is reported through onLoadFailed.
        assertTrue(heard.get(0) instanceof IOException);

        // Nothing cut off stays on disk to be served: the next request fetches the whole picture.
        assertNull(manager().getThumbnail(request("t3", "http://thumbs/cut", true)));
        await(2);
        // The second manager fetched again and got the whole 20 by 10 picture.
        assertEquals(10, ((BitmapDrawable) heard.get(1)).getBitmap().getHeight());
    }

    private ThumbnailCacheManagerImpl.CloudLoadRequest request(String token, String url, boolean synchronous) {
        // Each request is filled with a token, a URL, a null argument, a requested size of 100 by
        // 100 and a listener that adds every answer to heard.
        ThumbnailCacheManagerImpl.CloudLoadRequest request = ThumbnailCacheManagerImpl.CloudLoadRequest.obtain(null);
        request.set(token, url, null, 100, 100, new ThumbnailCacheManager.OnLoadResponseListener() {
            @Override
            public void onDrawableLoaded(ThumbnailCacheManager.LoadRequest r, Drawable drawable) {
                heard.add(drawable);
            }

            @Override
            public void onLoadFailed(ThumbnailCacheManager.LoadRequest r, Throwable error) {
                heard.add(error);
            }
        });
        request.setSynchronous(synchronous);
        return request;
    }

    private ThumbnailCacheManager manager() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 20 by 10 RGB image encoded as PNG, so widths and heights can be checked after
        // decoding.
        ImageIO.write(new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        ThumbnailCacheManager.Downloader downloader = new ThumbnailCacheManager.Downloader() {
            public InputStream downloadThumbnail(String url) throws ThumbnailModelException {
                fetched.add(url);
                if (url.endsWith("missing")) {
                    throw new ThumbnailModelException(404, "Not Found");
                }
                // True only when the URL just added is its first occurrence: after the first fetch
                // of "cut" the list is [cut] and indexOf gives 0, which equals size minus 1; after
                // the second it is [cut, cut] and 0 no longer equals 1.
                if (url.endsWith("cut") && fetched.indexOf(url) == fetched.size() - 1) {
                    // the connection drops halfway through the first fetch
                    return new SequenceInputStream(new ByteArrayInputStream(png.toByteArray(), 0, png.size() / 2),
                            new InputStream() {
                                public int read() throws IOException {
                                    throw new IOException("connection reset");
                                }
                            });
                }
                return new ByteArrayInputStream(png.toByteArray());
            }

            public DescriptionItem getSharePlaylistItem(ThumbnailCacheManagerImpl.CloudLoadRequest request) {
                return null;
            }

            public DescriptionItem getPlaylistItem(ThumbnailCacheManagerImpl.CloudLoadRequest request) {
                return null;
            }
        };
        // A dynamic proxy implements ThumbnailConfigHelper, answering false from every boolean
        // method and an Integer 0 from every other method.
        ThumbnailConfigHelper config = (ThumbnailConfigHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ThumbnailConfigHelper.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : 0);
        Context context = RuntimeEnvironment.getApplication();
        LogImpl log = new LogImpl();
        return new ThumbnailCacheManagerImpl(context, context.getResources(), log, null, null, downloader, () -> false,
                new ThumbnailCachingConfig(config, null), null, new PictureHelper(log), new FileContentMapper(), null, config, false);
    }

    private void await(int count) throws Exception {
        // At most 500 rounds of 10 milliseconds, roughly five seconds; on timeout it returns
        // silently, and the following assertion then fails on the missing entry.
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            // Runs what has been posted to the main looper, which is where the listener calls are
            // delivered.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
