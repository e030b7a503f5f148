/*
 * The thumbnail cache's contract covers loading drawables and values for requests, prefetching
 * paths, keeping bitmaps by resource id, trimming memory, and releasing, optionally with the disk
 * cache. LoadRequest describes one request and carries the OnLoadResponseListener that hears its
 * outcome. Downloader supplies thumbnail streams and playlist items. SharePlaylistRequestTag
 * identifies a shared playlist. The listener's defaults let an implementation override only the
 * callbacks it needs.
 */
package com.minonia.thumbnails;

public interface ThumbnailCacheManager {
    void clearCache();

    Object getCacheContext();

    Object getLoadConfiguration();

    int getPendingRequestCount();

    Object getRequestContext();

    android.graphics.Bitmap getResourceBitmap(int resourceId);

    android.graphics.drawable.Drawable getThumbnail(com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest request);

    void load(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest request);

    int prefetchThumbnails(java.util.ArrayList<String> paths);

    Object putResourceBitmap(int resourceId, android.graphics.Bitmap bitmap);

    /**
     * The flag chooses whether the disk cache is cleared along with the rest.
     */
    void release(boolean clearDisk);

    void setActive(boolean active);

    void submitRequest(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest request);

    Object trimMemory(int level);

    /** Fetches thumbnails and the newest item of a (shared) playlist for the cache. */
    public static interface Downloader {
        /**
         * Failures surface as ThumbnailModelException rather than a null stream.
         */
        java.io.InputStream downloadThumbnail(String urlString) throws ThumbnailModelException;

        /**
         * Both playlist lookups may throw any Exception, so callers must handle checked failures
         * of every kind.
         */
        com.minonia.containers.DescriptionItem getSharePlaylistItem(ThumbnailCacheManagerImpl.CloudLoadRequest cloudRequest) throws Exception;

        com.minonia.containers.DescriptionItem getPlaylistItem(ThumbnailCacheManagerImpl.CloudLoadRequest cloudRequest) throws Exception;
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

        /** The size the picture is decoded to (0: as it is) and who hears of the load. */
        protected int width;

        protected int height;

        protected OnLoadResponseListener listener;

        public Object getContainer() {
            return container;
        }

        /**
         * One map per request. getExtra returns null both for an unset name and for a name stored
         * with null.
         */
        private final java.util.Map<String, Object> extras = new java.util.HashMap<String, Object>();

        public Object getExtra(String name) {
            return extras.get(name);
        }

        public void putExtra(String name, Object value) {
            extras.put(name, value);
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
        /**
         * Forwards to onLoadMessage, so a listener that implements only the older name still
         * receives value events.
         */
        default void onValueLoaded(LoadRequest request, String value) {
            onLoadMessage(request, value);
        }

        /**
         * Forwards to onImageLoaded in the same way for drawables.
         */
        default void onDrawableLoaded(LoadRequest request, android.graphics.drawable.Drawable drawable) {
            onImageLoaded(request, drawable);
        }

        /** The same events under the names some listeners implement. */
        default void onLoadMessage(LoadRequest request, String message) {
        }

        default void onImageLoaded(LoadRequest request, android.graphics.drawable.Drawable drawable) {
        }

        /** A value request (ThumbnailCacheManagerImpl.ValueLoadRequest) was answered. */
        default void onResponse(ValueLoadResult result) {
        }

        /**
         * The default ignores errors, so a listener that overrides nothing here never sees a
         * failed value request.
         */
        default void onError(ThumbnailCacheManagerImpl.ValueLoadRequest request, Exception error) {
        }

        /** A loaded drawable before it is shown; as it is unless the listener changes it. */
        default android.graphics.drawable.Drawable processDrawable(android.graphics.drawable.Drawable drawable, LoadRequest request) {
            return drawable;
        }

        /**
         * Also a no-op by default; a listener must override it to react to a failed drawable load.
         */
        default void onLoadFailed(LoadRequest request, Throwable error) {
        }
    }

    /**
     * All fields are public and final, so a tag is fixed once built and read directly.
     */
    public static class SharePlaylistRequestTag {
        public final String shareUid;

        public final String server;

        public final String shareLocation;

        /** The share's content token, the server link (href) and the share's location. */
        public SharePlaylistRequestTag(String shareUid, String server, String shareLocation) {
            this.shareUid = shareUid;
            this.server = server;
            this.shareLocation = shareLocation;
        }
    }
}
