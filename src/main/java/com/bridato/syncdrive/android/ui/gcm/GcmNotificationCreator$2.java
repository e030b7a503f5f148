package com.bridato.syncdrive.android.ui.gcm;

import android.graphics.drawable.Drawable;

import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;

import java.util.concurrent.CountDownLatch;

/**
 * Hands the result of an asynchronous thumbnail load to a thread waiting on the latch. Only
 * processDrawable releases the latch. After an error or a missing callback, the waiter runs
 * into its 10 s timeout. The other callbacks only build log text.
 */
class GcmNotificationCreator$2 implements OnLoadResponseListener {
    final Drawable[] drawables;
    final CountDownLatch latch;
    final GcmNotificationCreator creator;

    GcmNotificationCreator$2(GcmNotificationCreator creator, Drawable[] drawables, CountDownLatch latch) {
        this.creator = creator;
        this.drawables = drawables;
        this.latch = latch;
    }

    @Override
    public final Drawable processDrawable(Drawable drawable, LoadRequest loadRequest) {
        this.drawables[0] = drawable;
        this.latch.countDown();
        return this.drawables[0];
    }

    @Override
    public final void onValueLoaded(LoadRequest loadRequest, String message) {
    }

    @Override
    public final void onDrawableLoaded(LoadRequest loadRequest, Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(LoadRequest loadRequest, Throwable error) {
    }
}
