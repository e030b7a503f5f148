/*
 * Watches a media table and, on each change, asks a LatestMediaLoader for the newest item of one
 * media type and passes it to a listener. The constructor builds the loader with the same handler,
 * log and listener. When the "dataclass_settings_actioned" preference is set and storage
 * permission is missing, it asks for storage access. It then primes the loader with an initial
 * loadLatestDate call. Each change repeats the permission check and reloads the latest date.
 * Unless the loader returns -1 or -2, it then fetches the item and picks a listener callback by
 * file size.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.configuration.ExcludePathsHelper;
import com.minonia.storage.configuration.PathsConfig;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

/**
 * An observer class which fires whenever the media table is changed. On each change the loader is asked for the
 * latest media item of the observed type, which is then reported to the listener.
 */
public class MediaTableObserver extends ContentObserver {
    /**
     * Fixed per observer; every load, lookup and listener call passes this same type.
     */
    private final LatestMediaLoader.MediaType mediaType;
    private final OnMediaInsertListener mediaInsertListener;
    private final Log log;
    private final PermissionManager permissionManager;
    private final PreferencesEndPoint preferencesEndPoint;
    private final Context context;
    private final LatestMediaLoader latestMediaLoader;

    public MediaTableObserver(Context context, Handler handler, LatestMediaLoader.MediaType type,
                              LocalDescriptionFactory descriptionFactory, ExcludePathsHelper excludePathsHelper,
                              LocalDescriptionHelper localDescriptionHelper, Log log,
                              OnMediaInsertListener mediaInsertListener, boolean isReset, PathsConfig pathsConfig,
                              FileFactory fileFactory, PermissionManager permissionManager,
                              PreferencesEndPoint preferencesEndPoint) {
        super(handler);
        mediaType = type;
        this.mediaInsertListener = mediaInsertListener;
        this.log = log;
        this.permissionManager = permissionManager;
        this.preferencesEndPoint = preferencesEndPoint;
        this.context = context;
        // The loader gets the same listener, so it may report to it directly as well as through
        // onChange.
        latestMediaLoader = new LatestMediaLoader(context, handler, descriptionFactory, excludePathsHelper,
                localDescriptionHelper, this.log, mediaInsertListener, pathsConfig, fileFactory);
        if (this.preferencesEndPoint.getBoolean("dataclass_settings_actioned")) {
            if (!this.permissionManager.hasStoragePermission()) {
                this.permissionManager.checkStorageAccess(this.context);
            }
        }
        // The second argument is true unless isReset is set. The returned id is dropped here, so
        // nothing is reported at construction.
        latestMediaLoader.loadLatestDate(mediaType, !isReset);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Forwards with a null uri, so both change callbacks share one path and the uri is never
        // read.
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        try {
            if (preferencesEndPoint.getBoolean("dataclass_settings_actioned")) {
                if (!permissionManager.hasStoragePermission()) {
                    permissionManager.checkStorageAccess(context);
                }
            }
            // Always passes false, unlike the constructor. The result is only compared with the
            // two sentinels and is not used as the reported id.
            long id = latestMediaLoader.loadLatestDate(mediaType, false);
            // -1 and -2 are sentinel results that leave nothing to report
            if (id == -1L) {
                // nothing to report
            } else if (id == -2L) {
                // nothing to report
            } else {
                DescriptionItem latestRecentMediaItem = latestMediaLoader.getLatestMediaItem(mediaType);
                // With a null listener or no item, the change is silently skipped.
                if (mediaInsertListener != null && latestRecentMediaItem != null) {
                    // A size of 0 goes to onEmptyMediaInserted with no id; any other size,
                    // including negative, counts as a real insert.
                    if (latestRecentMediaItem.getFileSize() != 0) {
                        // The id comes from a static method on the class, not from the loader
                        // instance created above.
                        int intId = LatestMediaLoader.getLatestMediaId(mediaType);
                        mediaInsertListener.onMediaInserted(mediaType, latestRecentMediaItem, intId);
                    } else {
                        mediaInsertListener.onEmptyMediaInserted(mediaType, latestRecentMediaItem);
                    }
                }
            }
        } catch (Throwable t) {
            // errors while handling a change are ignored
        }
    }

    /**
     * Receives the latest media item found after a change of the media table.
     */
    interface OnMediaInsertListener {
        /**
         * Called only for items whose file size is not 0.
         */
        void onMediaInserted(LatestMediaLoader.MediaType mediaType, DescriptionItem item, int mediaId);

        /**
         * Called for items with a file size of exactly 0; no media id is passed.
         */
        void onEmptyMediaInserted(LatestMediaLoader.MediaType mediaType, DescriptionItem item);
    }
}
