package com.minonia.thumbnails;

public class ThumbnailCacheManagerImpl implements ThumbnailCacheManager {

    public static class CloudLoadRequest extends ThumbnailCacheManager.LoadRequest {
    }

    public static class LocalLoadRequest extends ThumbnailCacheManager.LoadRequest {
    }

    public static class ValueLoadRequest extends ThumbnailCacheManager.LoadRequest {

        public static enum ImageValueCheckType {
            LOCAL_PATH_ONLY, PREVIEW_THEN_LOCAL
        }

        public static enum ValueRequestMode {
            GET, IGNORE, SAVE
        }

        public static enum ValueType {
            DOCS, IMAGE, OTHER, SONG, VIDEO
        }
    }
}
