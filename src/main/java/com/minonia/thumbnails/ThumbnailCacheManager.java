package com.minonia.thumbnails;

public interface ThumbnailCacheManager {
    // generated-members
    void clearCache();

    Object getCacheContext();

    Object getLoadConfiguration();

    int getPendingRequestCount();

    Object getRequestContext();

    android.graphics.Bitmap getResourceBitmap(int arg0);

    android.graphics.drawable.Drawable getThumbnail(com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest arg0);

    void load(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest arg0);

    int prefetchThumbnails(java.util.ArrayList<String> arg0);

    void putResourceBitmap(int arg0, android.graphics.Bitmap arg1);

    void release(boolean arg0);

    void setActive(boolean arg0);

    void submitRequest(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest arg0);

    Object trimMemory(int arg0);
    // end-generated







    public static interface Downloader {
    }

    public static class LoadRequest {
        // generated-members
        public Object getContainer() {
            return null;
        }

        public Object getExtra(String arg0) {
            return null;
        }

        public String getId() {
            return null;
        }

        public String getKey() {
            return null;
        }

        public Object getPayload() {
            return null;
        }

        public String getTag() {
            return null;
        }

        public Object getTarget() {
            return null;
        }

        public Object getUri() {
            return null;
        }

        public String getUrl() {
            return null;
        }

        public boolean isAborted() {
            return false;
        }
        // end-generated






    }

    public static interface OnLoadResponseListener {
    }

    public static class SharePlaylistRequestTag {
    }
}
