/*
 * Each load raises the pending count and queues a decode on a fixed thread pool, which is created
 * on the first load after construction or after release. A pool thread loads the picture through
 * PictureHelper and rotates it when needed. It then lowers the count and posts the outcome to the
 * main looper. The listener is read only when that post runs, so results that arrive after release
 * or before setListener are dropped.
 */
package com.minonia.thumbnails;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * Decodes a viewer's local picture off the main thread, bounded by the screen and turned by its
 * rotation, and hands it to the listener on the main thread: started, then loaded and ready (or
 * file invalid when nothing decodes, or failed).
 */
public class ImagePreviewLoader {
    private final PictureHelper pictureHelper;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread whichever pool thread
     * decoded.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Raised per queued request, lowered when a decode ends or when release discards a request
     * that never started.
     */
    private final AtomicInteger pending = new AtomicInteger();
    private ExecutorService executor;
    /**
     * Read only when a pool is created; changing it leaves a running pool as it is.
     */
    private int threadCount = 1;
    /**
     * Volatile because pool-thread posts read it on the main thread while other threads set it.
     */
    private volatile PreviewLoaderListener listener;

    @Inject
    public ImagePreviewLoader(PictureHelper pictureHelper) {
        this.pictureHelper = pictureHelper;
    }

    /** How many requests wait to be decoded. */
    public int getPending() {
        return pending.get();
    }

    public synchronized void load(final ImagePreviewRequest request) {
        // A released loader builds a new pool here, sized by the current threadCount.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
        // Raised before execute, so getPending already counts the request when load returns.
        pending.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                decode(request);
            }
        });
    }

    private void decode(final ImagePreviewRequest request) {
        Bitmap bitmap = null;
        Throwable failure = null;
        try {
            bitmap = pictureHelper.loadBitmap(request.path, request.screenWidth, request.screenHeight, true);
            // Multiples of 360 skip rotation. 90, 450 and -90 all rotate, since 450 % 360 is 90
            // and -90 % 360 is -90.
            if (bitmap != null && request.rotationDegrees % 360 != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(request.rotationDegrees);
                // Rotating 90 degrees turns a 4000x3000 bitmap into a 3000x4000 one. Filtering
                // smooths the result.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Throwable t) {
            failure = t;
        }
        final Bitmap decoded = bitmap;
        final Throwable error = failure;
        // Lowered on the worker thread, so the count drops even when no listener is left to hear
        // it.
        final int left = pending.decrementAndGet();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PreviewLoaderListener target = listener;
                // Without a listener the outcome is lost, and so is the pending count update.
                if (target == null) {
                    return;
                }
                // onPreviewStarted comes first, then exactly one outcome branch, then the new
                // pending count.
                target.onPreviewStarted(request);
                if (error != null) {
                    target.onPreviewFailed(request, error);
                } else if (decoded == null) {
                    target.onPreviewFileInvalid(request);
                } else {
                    // The decoded picture replaces the placeholder before loaded and ready fire,
                    // so listeners read it through getBitmap.
                    request.bitmap = decoded;
                    target.onPreviewLoaded(request);
                    target.onPreviewReady(request);
                }
                target.onPendingCountChanged(left);
            }
        });
    }

    /** Drops what waits and forgets the listener (the viewer is closing). */
    public synchronized void release() {
        if (executor != null) {
            // shutdownNow returns the tasks that never started. Subtracting them keeps the count
            // equal to decodes still running. A running decode may still finish and lower the
            // count itself.
            pending.addAndGet(-executor.shutdownNow().size());
            executor = null;
        }
        listener = null;
    }

    public void setListener(PreviewLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * The same as setThreadCount.
     */
    public void setPoolSize(int size) {
        setThreadCount(size);
    }

    /** Threads of the next pool (taken when the first request after a release arrives). */
    public synchronized void setThreadCount(int count) {
        // Zero or negative sizes become 1, so a pool always has a thread.
        threadCount = Math.max(1, count);
    }

    /**
     * Carries the decode inputs in and, after a successful decode, the result back in bitmap.
     * Screen size and rotation are fixed at construction.
     */
    public static class ImagePreviewRequest {
        protected boolean animated;

        protected android.graphics.Bitmap bitmap;

        protected boolean centerCrop;

        protected boolean centered;

        protected int index;

        protected String path;

        final int screenWidth;

        final int screenHeight;

        final int rotationDegrees;

        /** index: the view slot; bitmap: what shows until the decoded one is ready; then the crop and screen sizes and rotation. */
        public ImagePreviewRequest(int index, String path, android.graphics.Bitmap bitmap, int cropWidth, int cropHeight,
                int screenWidth, int screenHeight, int rotationDegrees, boolean centerCrop, boolean animated) {
            this.index = index;
            this.path = path;
            this.bitmap = bitmap;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.rotationDegrees = rotationDegrees;
            this.centered = centerCrop;
            this.centerCrop = centerCrop;
            this.animated = animated;
        }

        public android.graphics.Bitmap getBitmap() {
            return bitmap;
        }

        public int getIndex() {
            return index;
        }

        public String getPath() {
            return path;
        }

        public boolean isAnimated() {
            return animated;
        }

        public boolean isCenterCrop() {
            return centerCrop;
        }

        public boolean isCentered() {
            return centered;
        }
    }

    public static interface PreviewLoaderListener {
        default void onPreviewStarted(ImagePreviewRequest request) {}
        default void onPreviewProgress(int progress) {}
        default void onPreviewLoaded(ImagePreviewRequest request) {}
        default void onPreviewReady(ImagePreviewRequest request) {}
        default void onPreviewFailed(ImagePreviewRequest request, Throwable error) {}
        default void onPreviewFileInvalid(ImagePreviewRequest request) {}
        default void onPreviewCancelled(ImagePreviewRequest request) {}
        default void onPendingCountChanged(int pending) {}
    }
}
