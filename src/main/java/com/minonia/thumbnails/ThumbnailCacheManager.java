package com.minonia.thumbnails;

public interface ThumbnailCacheManager {
    void clearCache();

    Object getCacheContext();

    Object getLoadConfiguration();

    int getPendingRequestCount();

    Object getRequestContext();

    android.graphics.Bitmap getResourceBitmap(int arg0);

    android.graphics.drawable.Drawable getThumbnail(com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest arg0);

    void load(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest arg0);

    int prefetchThumbnails(java.util.ArrayList<String> arg0);

    Object putResourceBitmap(int arg0, android.graphics.Bitmap arg1);

    void release(boolean arg0);

    void setActive(boolean arg0);

    void submitRequest(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest arg0);

    Object trimMemory(int arg0);

    public static interface Downloader {
    }

    public static class LoadRequest {
        protected boolean aborted;

        protected Object container;

        protected String id;

        protected String key;

        protected Object payload;

        protected Object tag;

        protected Object target;

        protected Object uri;

        protected String url;

        public Object getContainer() {
            return container;
        }

        public Object getExtra(String arg0) {
            return null;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public Object getPayload() {
            return payload;
        }

        public Object getTag() {
            return tag;
        }

        public Object getTarget() {
            return target;
        }

        public Object getUri() {
            return uri;
        }

        public String getUrl() {
            return url;
        }

        public boolean isAborted() {
            return aborted;
        }
    }

    public static interface OnLoadResponseListener {
    }

    public static class SharePlaylistRequestTag {
        public SharePlaylistRequestTag(String arg0, String arg1, String arg2) {
        }
    }
}
