package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailLinkBuilderImpl.MediaType;
import com.minonia.containers.DescriptionItem;

public class LatestMediaLoader {
    public long loadLatestDate(MediaType arg0, boolean arg1) {
        return 0L;
    }
    public DescriptionItem getLatestMediaItem(MediaType arg0) {
        return null;
    }
    public static int getLatestMediaId(MediaType arg0) {
        return 0;
    }

    public static class MediaType {
    }
}
