/*
 * Offers, for each kind in its own MediaType enum, the latest media date, item and id. In the code
 * here the three methods return 0L, null and 0 whatever their arguments, and neither constructor
 * keeps anything it is given.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.os.Handler;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.configuration.ExcludePathsHelper;
import com.minonia.storage.configuration.PathsConfig;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;

public class LatestMediaLoader {
    public LatestMediaLoader() {
    }
    public LatestMediaLoader(Context context, Handler handler, LocalDescriptionFactory descriptionFactory, ExcludePathsHelper excludePathsHelper, LocalDescriptionHelper localDescriptionHelper, Log log, Object mediaInsertListener, PathsConfig pathsConfig, FileFactory fileFactory) {
    }
    public long loadLatestDate(MediaType mediaType, boolean arg1) {
        return 0L;
    }
    public DescriptionItem getLatestMediaItem(MediaType mediaType) {
        return null;
    }
    public static int getLatestMediaId(MediaType mediaType) {
        return 0;
    }

    public static enum MediaType {
        AUDIO, PICTURE, VIDEO, OTHER;
    }
}
