/*
 * Runs on the UI thread after a thumbnail has loaded. It shows the drawable in the request's
 * ImageView only if that view's tag still equals the request's URL, and it never shows a
 * RecyclingBitmapDrawable that is already recycled. Any RecyclingBitmapDrawable that ends up not
 * attached is marked as not displayed.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.minonia.thumbnails.RecyclingBitmapDrawable;
import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;

import java.lang.ref.WeakReference;

class PlaylistThumbnailHelper$OnLoadResponseListenerImpl$1 implements Runnable {

    final LoadRequest request;
    final Drawable drawable;
    final PlaylistThumbnailHelper$OnLoadResponseListenerImpl listenerImpl;

    PlaylistThumbnailHelper$OnLoadResponseListenerImpl$1(final PlaylistThumbnailHelper$OnLoadResponseListenerImpl t_listenerImpl, final LoadRequest t_request, final Drawable t_drawable) {
        listenerImpl = t_listenerImpl; request = t_request; drawable = t_drawable;
    }

    @Override
    public void run() {
        final Object container = request.getContainer();
        boolean attached = false;
        if (container != null) {
            // PlaylistThumbnailHelper stores the view as a WeakReference. If the view has been
            // collected, get returns null, the instanceof check fails and nothing is attached.
            if (container instanceof WeakReference<?>) {
                final Object referent = ((WeakReference) container).get();
                if (referent instanceof ImageView) {
                    final ImageView imageView = (ImageView) referent;
                    final String requestUrl;
                    if (imageView != null) {
                        // The tag holds the URL set when the load started. A view that was reused
                        // for a later load carries a different URL, so the stale image is not
                        // shown.
                        requestUrl = (String) imageView.getTag();
                    } else {
                        requestUrl = null;
                    }

                    // Only attach the drawable if the view still waits for this request
                    final boolean consistent = (requestUrl != null
                            && request.getUrl() != null
                            && (request.getUrl() == requestUrl
                            || TextUtils.equals(request.getUrl(), requestUrl)));
                    if ((imageView != null) && consistent) {
                        // A plain drawable is attached directly. A recycling one is attached only
                        // while its bitmap is not recycled.
                        if (!(drawable instanceof RecyclingBitmapDrawable)) {
                            attached = true;
                            imageView.setImageDrawable(drawable);
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            final RecyclingBitmapDrawable bitmapDrawable =
                                    (RecyclingBitmapDrawable) drawable;
                            if (!bitmapDrawable.isRecycled()) {
                                attached = true;
                                imageView.setImageDrawable(drawable);
                                imageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
        // Every path that skips attaching ends here, so an unused RecyclingBitmapDrawable is
        // always released from the displayed state.
        if (!attached && drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setDisplayed(false);
        }
    }
}
