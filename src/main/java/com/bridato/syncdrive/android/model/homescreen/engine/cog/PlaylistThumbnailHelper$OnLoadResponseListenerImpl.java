/*
 * Receives thumbnail cache callbacks for loads started by
 * PlaylistThumbnailHelper.loadCloudThumbnail. It posts each loaded drawable to the activity's UI
 * thread, where a runnable matches the drawable to its view. Drawables pass through
 * processDrawable unchanged, and failures and messages have no visible effect.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;

public class PlaylistThumbnailHelper$OnLoadResponseListenerImpl
        implements OnLoadResponseListener {
    private final Activity activity;

    final PlaylistThumbnailHelper helper;

    public PlaylistThumbnailHelper$OnLoadResponseListenerImpl(final PlaylistThumbnailHelper t_helper, final Activity act) {
        helper = t_helper; activity = act;
    }

    @Override
    public final void onImageLoaded(final LoadRequest request, final Drawable drawable) {
        // If the drawable or the activity is null, nothing is posted and the view keeps what it
        // already shows.
        if (drawable != null && activity != null) {
            activity.runOnUiThread(new PlaylistThumbnailHelper$OnLoadResponseListenerImpl$1(this, request, drawable));
        }
    }

    @Override
    public final Drawable processDrawable(final Drawable drawable, final LoadRequest request) {
        return drawable;
    }

    @Override
    public final void onLoadFailed(final LoadRequest request, final Throwable th) {
        if (th != null) {
            final Object[] args = {request.getUrl(), th.getMessage()};
        }
    }

    @Override
    public final void onLoadMessage(final LoadRequest request, final String msg) {
    }
}
