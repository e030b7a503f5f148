/*
 * Checks that ThumbnailRetryHash remembers a failed thumbnail URL, that a second instance on the
 * same application sees the failure, and that clearing through either instance forgets it for
 * both.
 */
package com.minonia.thumbnails;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Thumbnail retry bookkeeping: a failed URL is remembered across instances until cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThumbnailRetryHashTest {

    @Test
    public void failedUrlsAreRememberedUntilCleared() {
        ThumbnailRetryHash hash = new ThumbnailRetryHash(RuntimeEnvironment.getApplication(), new LogImpl());
        String url = "http://127.0.0.1:8089/dv/thumb/1";
        // A URL that has not been recorded reports no failure.
        assertFalse(hash.hasRetryFailure(url, 404));
        assertTrue(hash.recordRetryFailure(url, 404) > 0);

        // A separate instance finds the first one's record, so the record is not held only inside
        // the first object.
        ThumbnailRetryHash other = new ThumbnailRetryHash(RuntimeEnvironment.getApplication(), new LogImpl());
        assertTrue(other.hasRetryFailure(url, 404));
        assertFalse(other.hasRetryFailure("http://127.0.0.1:8089/dv/thumb/2", 404));

        other.clearRetryHashes();
        // The clear goes through other but is checked through hash, so both instances see it.
        assertFalse(hash.hasRetryFailure(url, 404));
    }

    @Test
    public void emptyUrlIsNeitherRecordedNorFound() {
        ThumbnailRetryHash hash = new ThumbnailRetryHash(RuntimeEnvironment.getApplication(), new LogImpl());
        // An empty URL gives -1. A real record gives a positive result.
        assertTrue(hash.recordRetryFailure("", 404) == -1);
        assertFalse(hash.hasRetryFailure("", 404));
    }
}
