package com.minonia.thumbnails;

public class ThumbnailCacheManagerImpl implements ThumbnailCacheManager {
    protected boolean active;

    protected Object cacheContext;

    protected Object loadConfiguration;

    protected int pendingRequestCount;

    protected Object requestContext;

    public ThumbnailCacheManagerImpl(android.content.Context arg0, android.content.res.Resources arg1, com.minonia.util.Log arg2, com.minonia.thumbnails.LocalThumbnailsFactory arg3, com.minonia.storage.configuration.DeviceProperties arg4, com.minonia.thumbnails.ThumbnailCacheManager.Downloader arg5, com.minonia.thumbnails.NetworkStatusProvider arg6, com.minonia.thumbnails.ThumbnailCachingConfig arg7, com.minonia.storage.DataStorage arg8, com.minonia.thumbnails.PictureHelper arg9, com.minonia.thumbnails.FileContentMapper arg10, com.minonia.thumbnails.ThumbnailRetryHash arg11, com.minonia.thumbnails.ThumbnailConfigHelper arg12, boolean arg13) {
        this.values = arg0.getSharedPreferences("thumbnail_values", android.content.Context.MODE_PRIVATE);
    }

    /** The local copies of items, by content token: SAVE records a path, GET answers it while the file is there. */
    private final android.content.SharedPreferences values;
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    public void clearCache() {
    }

    public Object getCacheContext() {
        return cacheContext;
    }

    public Object getLoadConfiguration() {
        return loadConfiguration;
    }

    public int getPendingRequestCount() {
        return pendingRequestCount;
    }

    public Object getRequestContext() {
        return requestContext;
    }

    public android.graphics.Bitmap getResourceBitmap(int arg0) {
        return null;
    }

    public android.graphics.drawable.Drawable getThumbnail(com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest arg0) {
        return null;
    }

    public void load(final com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest request) {
        if (request.requestMode == ValueLoadRequest.ValueRequestMode.SAVE) {
            values.edit().putString(request.token, request.path).apply();
        }
        final String path = values.getString(request.token, null);
        if (request.listener == null || request.requestMode == ValueLoadRequest.ValueRequestMode.IGNORE) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null && new java.io.File(path).exists()) {
                    request.listener.onValueLoaded(request, path);
                } else {
                    request.listener.onLoadFailed(request, null);
                }
            }
        });
    }

    public int prefetchThumbnails(java.util.ArrayList<String> arg0) {
        return 0;
    }

    public Object putResourceBitmap(int arg0, android.graphics.Bitmap arg1) {
        return null;
    }

    public void release(boolean arg0) {
    }

    public void setActive(boolean arg0) {
        this.active = arg0;
    }

    public void submitRequest(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest arg0) {
        load(arg0);
    }

    public Object trimMemory(int arg0) {
        return null;
    }

    public static class CloudLoadRequest extends ThumbnailCacheManager.LoadRequest {
        protected boolean allowCache;

        protected boolean backgroundLoad;

        protected boolean cacheEnabled;

        protected boolean checkCache;

        protected boolean image;

        protected boolean imageAndVideo;

        protected boolean keepAspectRatio;

        protected boolean pagingActive;

        protected String playlistUid;

        protected int priority;

        protected boolean scaleToFit;

        protected boolean storeInCache;

        protected boolean synchronous;

        protected boolean useDiskCache;

        protected boolean useMemoryCache;

        protected boolean video;

        public static com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest create(com.minonia.util.Log arg0) {
            return null;
        }

        public String getPlaylistUid() {
            return playlistUid;
        }

        public void init(String arg0, Object arg1, com.minonia.containers.builders.ThumbnailLinkBuilder arg2, int arg3, int arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
        }

        public boolean isImage() {
            return image;
        }

        public boolean isImageAndVideo() {
            return imageAndVideo;
        }

        public boolean isVideo() {
            return video;
        }

        public static com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest obtain(com.minonia.util.Log arg0) {
            return null;
        }

        public Object set(String arg0, String arg1, Object arg2, int arg3, int arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
            return null;
        }

        public void setAllowCache(boolean arg0) {
            this.allowCache = arg0;
        }

        public void setBackgroundLoad(boolean arg0) {
            this.backgroundLoad = arg0;
        }

        public void setCacheEnabled(boolean arg0) {
            this.cacheEnabled = arg0;
        }

        public void setCheckCache(boolean arg0) {
            this.checkCache = arg0;
        }

        public void setContainer(java.lang.ref.WeakReference<android.view.View> arg0) {
            this.container = arg0;
        }

        public void setDisplaySize(int arg0, int arg1) {
        }

        public void setKeepAspectRatio(boolean arg0) {
            this.keepAspectRatio = arg0;
        }

        public void setPagingActive(boolean arg0) {
            this.pagingActive = arg0;
        }

        public void setPriority(int arg0) {
            this.priority = arg0;
        }

        public void setScaleToFit(boolean arg0) {
            this.scaleToFit = arg0;
        }

        public void setSize(int arg0, int arg1) {
        }

        public void setStoreInCache(boolean arg0) {
            this.storeInCache = arg0;
        }

        public void setSynchronous(boolean arg0) {
            this.synchronous = arg0;
        }

        public void setTarget(java.lang.ref.WeakReference arg0) {
            this.target = arg0;
        }

        public void setThumbnailSize(int arg0, int arg1) {
        }

        public void setUseDiskCache(boolean arg0) {
            this.useDiskCache = arg0;
        }

        public void setUseMemoryCache(boolean arg0) {
            this.useMemoryCache = arg0;
        }

        public void setup(String arg0, String arg1, Object arg2, int arg3, int arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
        }
    }

    public static class LocalLoadRequest extends ThumbnailCacheManager.LoadRequest {
        protected boolean checkCache;

        protected boolean storeInCache;

        public LocalLoadRequest(String arg0, String arg1, boolean arg2, String arg3, int arg4, int arg5, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg6) {
        }

        public LocalLoadRequest(String arg0, int arg1, int arg2, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg3) {
        }

        public void setCheckCache(boolean arg0) {
            this.checkCache = arg0;
        }

        public void setSize(int arg0, int arg1) {
        }

        public void setStoreInCache(boolean arg0) {
            this.storeInCache = arg0;
        }

        public void setTarget(java.lang.ref.WeakReference<android.widget.ImageView> arg0) {
            this.target = arg0;
        }
    }

    public static class ValueLoadRequest extends ThumbnailCacheManager.LoadRequest {
        protected com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType checkType;

        protected com.minonia.containers.DescriptionItem descriptionItem;

        protected Object imageValueCheckType;

        protected com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode requestMode;

        protected String token;

        protected String path;

        protected com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener;

        public ValueLoadRequest(String arg0, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType arg1, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode arg2, Object arg3, Object arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
            this(arg0, arg1, arg2, (String) arg3, arg4, arg5);
        }

        /** token: the item's content token; path: the local copy that SAVE records. */
        public ValueLoadRequest(String arg0, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType arg1, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode arg2, String arg3, Object arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
            this.token = arg0;
            this.id = arg0;
            this.requestMode = arg2;
            this.path = arg3;
            this.listener = arg5;
        }

        public com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode getRequestMode() {
            return requestMode;
        }

        public String getToken() {
            return token;
        }

        public void setCheckType(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType arg0) {
            this.checkType = arg0;
        }

        public void setDescriptionItem(com.minonia.containers.DescriptionItem arg0) {
            this.descriptionItem = arg0;
        }

        public void setImageValueCheckType(Object arg0) {
            this.imageValueCheckType = arg0;
        }

        public void setPayload(com.minonia.containers.SongDescriptionItem arg0) {
            this.payload = arg0;
        }

        public void setTag(Object arg0) {
        }

        public void setTag(com.minonia.containers.DescriptionItem arg0) {
            this.tag = arg0;
        }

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
