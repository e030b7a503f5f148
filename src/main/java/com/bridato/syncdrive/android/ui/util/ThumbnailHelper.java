/*
 * Shows one cloud item's thumbnail in a single ImageView, falling back to a default icon chosen by
 * item type. loadThumbnail stores the item's id, hash, name, type and display size in fields, then
 * asks the cache provider synchronously through loadFromCache. A null result or an exception gives
 * the default icon. Each cache request carries loadResponseListener, whose callbacks post their
 * work to the UI thread and read the same fields. A later loadThumbnail call for another item
 * therefore changes what an earlier request's callback shows.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl;
import com.minonia.thumbnails.ThumbnailCachingConfig;
import com.minonia.util.Log;

import javax.inject.Inject;

public class ThumbnailHelper
{
    private final Log log;

    private final ThumbnailCacheManagerProvider cacheManagerProvider;

    /**
     * The fields from here to thumbHeight describe the current item; they are overwritten by each
     * loadThumbnail call and read by loadFromCache and setDefaultIcon, including from listener
     * callbacks.
     */
    private String cloudId;

    private String cloudHash;

    private String fileName;

    private String itemType;

    /**
     * Computed once in the constructor and sent to the cache as both the requested width and
     * height.
     */
    private final int thumbnailSize;

    private int thumbWidth;

    private int thumbHeight;

    final ImageView imageView;

    final Activity activity;

    /**
     * One listener instance is attached to every request this helper makes.
     */
    private ThumbnailCacheManager.OnLoadResponseListener loadResponseListener = new ThumbnailCacheManager.OnLoadResponseListener()
    {
        @Override
        public void onLoadFailed(final ThumbnailCacheManager.LoadRequest aRequest, Throwable aThrowable)
        {
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // An aborted request leaves the view untouched, so a cancelled load does not
                    // replace whatever is shown.
                    if (!aRequest.isAborted())
                    {
                        setDefaultIcon();
                    }
                }
            });
        }

        public void onLoadCanceled(ThumbnailCacheManager.LoadRequest request)
        {
        }

        @Override
        public void onValueLoaded(ThumbnailCacheManager.LoadRequest request, String value)
        {
        }

        /**
         * The thumbnail is shown as it was loaded.
         */
        @Override
        public Drawable processDrawable(Drawable drawable, ThumbnailCacheManager.LoadRequest request)
        {
            return drawable;
        }

        @Override
        public void onDrawableLoaded(ThumbnailCacheManager.LoadRequest aRequest, Drawable loaded)
        {
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                	// The drawable passed in is ignored. The cache is queried again with the
                	// current fields, so if they now name another item, that item's cached
                	// thumbnail or default icon is shown instead. The new request carries this
                	// listener again.
                	Drawable drawable = loadFromCache();
                	if (drawable != null) {
                		imageView.setImageDrawable(drawable);
                	} else 
                	{
                		setDefaultIcon();
                	}
                }
            });
        }
    };

    @Inject
    public ThumbnailHelper(Log log, ThumbnailCacheManagerProvider cacheManagerProvider, ThumbnailCachingConfig thumbnailCachingConfig,
            Activity activity, ImageView imageView)
    {
        this.log = log;
        this.cacheManagerProvider = cacheManagerProvider;
        this.activity = activity;
        this.imageView = imageView;

        // The bounded base dimension is multiplied by an integer resource; for example, a base of
        // 64 and a multiplier of 2 give a thumbnailSize of 128.
        this.thumbnailSize = thumbnailCachingConfig.getBoundedDimension(this.activity.getApplicationContext(), R.dimen.thumbnail_base_size)
                * activity.getResources().getInteger(R.integer.thumbnail_size_multiplier);
    }

    public final void loadThumbnail(String cloudId, String cloudHash, final String fileName, final String itemType,
            final int thumbWidth, final int thumbHeight)
    {
        this.cloudId = cloudId;
        this.cloudHash = cloudHash;
        this.fileName = fileName;
        this.itemType = itemType;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;

        // loadFromCache already catches its own request failures, so this catch covers exceptions
        // raised while setting the returned drawable on the view.
        try {
        	final Drawable drawable = loadFromCache();
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                setDefaultIcon();
            }
        } catch (Exception e) {
            setDefaultIcon();
        }
    }

    /**
     * Try to load the thumbnail from cache
     * @return a NULL if nothing was found, the drawable otherwise
     */
    private Drawable loadFromCache() {
        // Without both an id and a hash no request is built, and null is returned so the caller
        // shows the default icon.
        if ((cloudId != null) && (cloudHash != null))
        {
        	final ThumbnailCacheManagerImpl.CloudLoadRequest request = ThumbnailCacheManagerImpl.CloudLoadRequest.obtain(log);
            // obtain may return null; in that case, as after any exception below, the method
            // returns null.
            if (request != null)
            {
                try
                {
                    // The cache size is thumbnailSize square, independent of where the image is
                    // displayed; the third argument is passed as null.
                    request.setup(cloudId, cloudHash, null, thumbnailSize, thumbnailSize, loadResponseListener);
                    // The on-screen size is set separately from the cached size.
                    request.setDisplaySize(thumbWidth, thumbHeight);
                    return cacheManagerProvider.getThumbnail(request);
                }
                catch (Exception e)
                {
                    // fall through and report nothing found
                }
            }
        }
        return null;
    }
    
    private void setDefaultIcon()
    {
        // Each comparison is called on the literal, so a null itemType matches nothing. PICTURE
        // and GALLERY share one icon, and any other type leaves the view's current image
        // unchanged.
        if ("SONG".equals(itemType))
        {
            // lookupResourceIdOverride receives the file name and the default drawable id, and the
            // id it returns is the one shown.
            imageView.setImageResource(SyncDrive.lookupResourceIdOverride(fileName, R.drawable.thumbnail_default_song));
        }
        else if ("PICTURE".equals(itemType) || "GALLERY".equals(itemType))
        {
            imageView.setImageResource(SyncDrive.lookupResourceIdOverride(fileName, R.drawable.thumbnail_default_picture));
        }
        else if ("DOCUMENT".equals(itemType))
        {
            imageView.setImageResource(SyncDrive.lookupResourceIdOverride(fileName, R.drawable.thumbnail_default_document));
        }
        else if ("MOVIE".equals(itemType))
        {
            imageView.setImageResource(SyncDrive.lookupResourceIdOverride(fileName, R.drawable.thumbnail_default_movie));
        }
    }
}
