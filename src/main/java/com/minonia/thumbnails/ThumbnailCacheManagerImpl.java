package com.minonia.thumbnails;

public class ThumbnailCacheManagerImpl implements ThumbnailCacheManager {
    protected boolean active;

    protected Object cacheContext;

    protected Object loadConfiguration;

    protected int pendingRequestCount;

    protected Object requestContext;

    public ThumbnailCacheManagerImpl(android.content.Context arg0, android.content.res.Resources arg1, com.minonia.util.Log arg2, com.minonia.thumbnails.LocalThumbnailsFactory arg3, com.minonia.storage.configuration.DeviceProperties arg4, com.minonia.thumbnails.ThumbnailCacheManager.Downloader arg5, com.minonia.thumbnails.NetworkStatusProvider arg6, com.minonia.thumbnails.ThumbnailCachingConfig arg7, com.minonia.storage.DataStorage arg8, com.minonia.thumbnails.PictureHelper arg9, com.minonia.thumbnails.FileContentMapper arg10, com.minonia.thumbnails.ThumbnailRetryHash arg11, com.minonia.thumbnails.ThumbnailConfigHelper arg12, boolean arg13) {
        this.values = arg0.getSharedPreferences("thumbnail_values", android.content.Context.MODE_PRIVATE);
        this.resources = arg1;
        this.downloader = arg5;
        this.networkStatusProvider = arg6;
        this.pictureHelper = arg9;
        this.fileContentMapper = arg10;
        this.diskCache = new java.io.File(arg0.getCacheDir(), "thumbnails");
        this.memory = new android.util.LruCache<String, android.graphics.Bitmap>(Math.max(1, arg7.getMemoryLimit()));
    }

    private final android.content.res.Resources resources;
    private final ThumbnailCacheManager.Downloader downloader;
    private final NetworkStatusProvider networkStatusProvider;
    private final PictureHelper pictureHelper;
    private final FileContentMapper fileContentMapper;
    /** Fetched thumbnails as the server sent them, one file a request key. */
    private final java.io.File diskCache;
    /** Decoded thumbnails by request key, as many as the caching config allows. */
    private final android.util.LruCache<String, android.graphics.Bitmap> memory;
    private final java.util.Map<Integer, android.graphics.Bitmap> resourceBitmaps = new java.util.HashMap<Integer, android.graphics.Bitmap>();
    private final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newFixedThreadPool(2);

    /** The local copies of items, by content token: SAVE records a path, GET answers it while the file is there. */
    private final android.content.SharedPreferences values;
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    public void clearCache() {
        memory.evictAll();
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
        synchronized (resourceBitmaps) {
            return resourceBitmaps.get(arg0);
        }
    }

    /**
     * The thumbnail of a request when it can be had at once: from memory, or for a synchronous
     * request from the disk cache, or for a local file decoded from it. Otherwise it is read from
     * the disk cache or fetched through the downloader in the background, and the request's
     * listener gets the drawable (or the failure) on the main thread; null is returned then.
     */
    public android.graphics.drawable.Drawable getThumbnail(final com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest request) {
        android.graphics.Bitmap bitmap = request.key == null ? null : memory.get(request.key);
        if (bitmap == null && request instanceof LocalLoadRequest) {
            bitmap = decode(request, new java.io.File(request.url));
        } else if (bitmap == null && request instanceof CloudLoadRequest) {
            final CloudLoadRequest cloud = (CloudLoadRequest) request;
            if (cloud.synchronous) {
                bitmap = decode(cloud, cacheFile(cloud));
            }
            if (bitmap == null) {
                pendingRequestCount++;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        android.graphics.Bitmap loaded = null;
                        Exception error = null;
                        try {
                            loaded = fetch(cloud);
                        } catch (Exception e) {
                            error = e;
                        }
                        deliver(cloud, loaded, error);
                    }
                });
                return null;
            }
        }
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(resources, bitmap);
    }

    private java.io.File cacheFile(CloudLoadRequest request) {
        return new java.io.File(diskCache, fileContentMapper.toFileName(request.key));
    }

    private android.graphics.Bitmap decode(LoadRequest request, java.io.File file) {
        android.graphics.Bitmap bitmap = file.exists()
                ? pictureHelper.loadBitmap(file.getPath(), request.width > 0 ? request.width : Integer.MAX_VALUE,
                request.height > 0 ? request.height : Integer.MAX_VALUE, true) : null;
        if (bitmap != null) {
            memory.put(request.key, bitmap);
        }
        return bitmap;
    }

    /** The disk copy, else the thumbnail fetched from its link and kept on disk. */
    android.graphics.Bitmap fetch(CloudLoadRequest request) throws Exception {
        java.io.File file = cacheFile(request);
        android.graphics.Bitmap bitmap = decode(request, file);
        if (bitmap != null) {
            return bitmap;
        }
        if (android.text.TextUtils.isEmpty(request.url)) {
            throw new ThumbnailModelException("no link for " + request.key);
        }
        if (networkStatusProvider.isInOfflineMode()) {
            throw new ThumbnailModelException("offline mode!");
        }
        diskCache.mkdirs();
        java.io.InputStream in = downloader.downloadThumbnail(request.url);
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
            throw e;
        } finally {
            in.close();
        }
        bitmap = decode(request, file);
        if (bitmap == null) {
            file.delete();
            throw new ThumbnailModelException("not an image: " + request.url);
        }
        return bitmap;
    }

    private void deliver(final CloudLoadRequest request, final android.graphics.Bitmap bitmap, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pendingRequestCount--;
                OnLoadResponseListener listener = request.listener;
                if (listener == null || request.aborted) {
                    return;
                }
                if (bitmap != null) {
                    android.graphics.drawable.Drawable drawable = new android.graphics.drawable.BitmapDrawable(resources, bitmap);
                    listener.onDrawableLoaded(request, listener.processDrawable(drawable, request));
                } else {
                    listener.onLoadFailed(request, error);
                }
            }
        });
    }

    public void load(final com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest request) {
        if (request.requestMode == ValueLoadRequest.ValueRequestMode.SAVE) {
            values.edit().putString(request.token, request.path).apply();
        } else if (request.requestMode == ValueLoadRequest.ValueRequestMode.IGNORE) {
            // The copy is no longer to be used: it is forgotten and nothing is answered.
            values.edit().remove(request.token).apply();
            return;
        }
        final String path = values.getString(request.token, null);
        if (request.listener == null) {
            return;
        }
        // Both forms of the answer go out; each listener implements the one it reads.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null && new java.io.File(path).exists()) {
                    request.listener.onValueLoaded(request, path);
                    request.listener.onResponse(new ValueLoadResult(request.token, path));
                } else {
                    request.listener.onLoadFailed(request, null);
                    request.listener.onError(request, null);
                }
            }
        });
    }

    public int prefetchThumbnails(java.util.ArrayList<String> arg0) {
        return 0;
    }

    public Object putResourceBitmap(int arg0, android.graphics.Bitmap arg1) {
        synchronized (resourceBitmaps) {
            return resourceBitmaps.put(arg0, arg1);
        }
    }

    /** Ends the loads in progress and drops the memory cache; with clearDisk the disk copies too. */
    public void release(boolean clearDisk) {
        executor.shutdownNow();
        memory.evictAll();
        java.io.File[] files = diskCache.listFiles();
        for (int i = 0; clearDisk && files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    public void setActive(boolean arg0) {
        this.active = arg0;
    }

    public void submitRequest(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest arg0) {
        load(arg0);
    }

    /** Under memory pressure (a level from ComponentCallbacks2.TRIM_MEMORY_MODERATE) the memory cache is emptied. */
    public Object trimMemory(int level) {
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            memory.evictAll();
        }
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
            return new CloudLoadRequest();
        }

        public String getPlaylistUid() {
            return playlistUid;
        }

        /**
         * The item's content token, the thumbnail's link (when empty, the builder makes it for the
         * token at the size), the size it is decoded to and the listener of a background load.
         */
        public void init(String token, Object url, com.minonia.containers.builders.ThumbnailLinkBuilder builder, int width, int height, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener) {
            this.uri = token == null ? null : android.net.Uri.parse(token);
            this.url = url != null && !"".equals(url) ? url.toString() : builder != null ? builder.buildLink(token, width, height) : null;
            this.width = width;
            this.height = height;
            this.key = token + "_" + width + "x" + height;
            this.id = key;
            this.listener = listener;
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
            return new CloudLoadRequest();
        }

        /** init with the link given; the third argument, when a link builder, makes a missing link. */
        public Object set(String arg0, String arg1, Object arg2, int arg3, int arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
            init(arg0, arg1, arg2 instanceof com.minonia.containers.builders.ThumbnailLinkBuilder
                    ? (com.minonia.containers.builders.ThumbnailLinkBuilder) arg2 : null, arg3, arg4, arg5);
            return this;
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
            setSize(arg0, arg1);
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

        /** A known size (both sides above 0) bounds the decode. */
        public void setSize(int arg0, int arg1) {
            if (arg0 > 0 && arg1 > 0) {
                width = arg0;
                height = arg1;
            }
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
            setSize(arg0, arg1);
        }

        public void setUseDiskCache(boolean arg0) {
            this.useDiskCache = arg0;
        }

        public void setUseMemoryCache(boolean arg0) {
            this.useMemoryCache = arg0;
        }

        public void setup(String arg0, String arg1, Object arg2, int arg3, int arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
            set(arg0, arg1, arg2, arg3, arg4, arg5);
        }
    }

    public static class LocalLoadRequest extends ThumbnailCacheManager.LoadRequest {
        protected boolean checkCache;

        protected boolean storeInCache;

        /** The file at path, known by id, decoded to the size (the image flag and orientation aside). */
        public LocalLoadRequest(String path, String id, boolean image, String orientation, int width, int height, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener) {
            this.url = path;
            this.id = id;
            this.key = path + "_" + width + "x" + height;
            this.width = width;
            this.height = height;
            this.listener = listener;
        }

        public LocalLoadRequest(String path, int width, int height, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener) {
            this(path, path, true, null, width, height, listener);
        }

        public void setCheckCache(boolean arg0) {
            this.checkCache = arg0;
        }

        public void setSize(int arg0, int arg1) {
            if (arg0 > 0 && arg1 > 0) {
                width = arg0;
                height = arg1;
            }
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

        public ValueLoadRequest(String arg0, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType arg1, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode arg2, Object arg3, Object arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
            this(arg0, arg1, arg2, (String) arg3, arg4, arg5);
        }

        /** token: the item's content token; path: the local copy that SAVE records. */
        public ValueLoadRequest(String arg0, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType arg1, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode arg2, String arg3, Object arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
            this.token = arg0;
            this.id = arg0;
            this.key = arg0;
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
            this.tag = arg0;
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
