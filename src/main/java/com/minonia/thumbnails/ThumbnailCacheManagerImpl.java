/*
 * Serves thumbnails from three tiers: an LruCache of decoded bitmaps by request key, a directory
 * under the app cache dir, and the downloader. getThumbnail answers at once from memory, from a
 * local file, or (for synchronous cloud requests) from the disk copy; otherwise it queues fetch on
 * a two-thread pool, and deliver posts the outcome to the main thread. pendingRequestCount rises
 * when a fetch is queued and falls in deliver. load keeps a token-to-path map in SharedPreferences
 * and answers through the listener on the main thread. release shuts the pool down, so thumbnails
 * must not be requested after it.
 */
package com.minonia.thumbnails;

public class ThumbnailCacheManagerImpl implements ThumbnailCacheManager {
    protected boolean active;

    protected Object cacheContext;

    protected Object loadConfiguration;

    protected int pendingRequestCount;

    protected Object requestContext;

    public ThumbnailCacheManagerImpl(android.content.Context context, android.content.res.Resources resources, com.minonia.util.Log log, com.minonia.thumbnails.LocalThumbnailsFactory localThumbnailsFactory, com.minonia.storage.configuration.DeviceProperties deviceProperties, com.minonia.thumbnails.ThumbnailCacheManager.Downloader downloader, com.minonia.thumbnails.NetworkStatusProvider networkStatusProvider, com.minonia.thumbnails.ThumbnailCachingConfig thumbnailCachingConfig, com.minonia.storage.DataStorage dataStorage, com.minonia.thumbnails.PictureHelper pictureHelper, com.minonia.thumbnails.FileContentMapper fileContentMapper, com.minonia.thumbnails.ThumbnailRetryHash thumbnailRetryHash, com.minonia.thumbnails.ThumbnailConfigHelper thumbnailConfigHelper, boolean requiresNetwork) {
        // Private preferences file used by load as the token-to-path map; each key is a
        // ValueLoadRequest token.
        this.values = context.getSharedPreferences("thumbnail_values", android.content.Context.MODE_PRIVATE);
        this.resources = resources;
        this.downloader = downloader;
        this.networkStatusProvider = networkStatusProvider;
        this.pictureHelper = pictureHelper;
        this.fileContentMapper = fileContentMapper;
        // Not created here; fetch calls mkdirs before the first download into it.
        this.diskCache = new java.io.File(context.getCacheDir(), "thumbnails");
        // LruCache counts entries when sizeOf is not overridden, so the limit is a number of
        // bitmaps; Math.max keeps it at least 1 because LruCache rejects a max size of 0 or less.
        this.memory = new android.util.LruCache<String, android.graphics.Bitmap>(Math.max(1, thumbnailCachingConfig.getMemoryLimit()));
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
    /**
     * A HashMap is not thread-safe, so every access synchronizes on the map itself.
     */
    private final java.util.Map<Integer, android.graphics.Bitmap> resourceBitmaps = new java.util.HashMap<Integer, android.graphics.Bitmap>();
    /**
     * Runs at most two fetches at once; after release's shutdownNow the executor rejects new
     * tasks.
     */
    private final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newFixedThreadPool(2);

    /** The local copies of items, by content token: SAVE records a path, GET answers it while the file is there. */
    private final android.content.SharedPreferences values;
    /**
     * Lets deliver and load hand listener calls to the main thread whatever thread they run on.
     */
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    public void clearCache() {
        // Only memory is emptied; disk copies stay, so a later fetch decodes them without
        // downloading.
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

    public android.graphics.Bitmap getResourceBitmap(int resourceId) {
        synchronized (resourceBitmaps) {
            // Null when no bitmap was put for this id.
            return resourceBitmaps.get(resourceId);
        }
    }

    /**
     * The thumbnail of a request when it can be had at once: from memory, or for a synchronous
     * request from the disk cache, or for a local file decoded from it. Otherwise it is read from
     * the disk cache or fetched through the downloader in the background, and the request's
     * listener gets the drawable (or the failure) on the main thread; null is returned then.
     */
    public android.graphics.drawable.Drawable getThumbnail(final com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest request) {
        // LruCache.get throws on a null key, so a request without a key skips memory.
        android.graphics.Bitmap bitmap = request.key == null ? null : memory.get(request.key);
        if (bitmap == null && request instanceof LocalLoadRequest) {
            // A local request decodes its path on the calling thread with no background step; a
            // missing file gives null and no listener call.
            bitmap = decode(request, new java.io.File(request.url));
        } else if (bitmap == null && request instanceof CloudLoadRequest) {
            final CloudLoadRequest cloud = (CloudLoadRequest) request;
            if (cloud.synchronous) {
                // Only synchronous requests touch the disk on the calling thread; nothing is
                // downloaded here.
                bitmap = decode(cloud, cacheFile(cloud));
            }
            if (bitmap == null) {
                // Raised before queueing and lowered in deliver on the main thread.
                pendingRequestCount++;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        android.graphics.Bitmap loaded = null;
                        Exception error = null;
                        try {
                            // fetch either returns a bitmap or throws, so exactly one of loaded
                            // and error is set when deliver runs.
                            loaded = fetch(cloud);
                        } catch (Exception e) {
                            error = e;
                        }
                        deliver(cloud, loaded, error);
                    }
                });
                // Null tells the caller the result will come through the listener.
                return null;
            }
        }
        // Built with the app resources so the drawable is scaled for screen density.
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(resources, bitmap);
    }

    private java.io.File cacheFile(CloudLoadRequest request) {
        // The file name follows only the key, so the same token and size always reach the same
        // file.
        return new java.io.File(diskCache, fileContentMapper.toFileName(request.key));
    }

    private android.graphics.Bitmap decode(LoadRequest request, java.io.File file) {
        // A side of 0 or less passes Integer.MAX_VALUE and so does not bound the decode: a 200x0
        // request is bounded by width alone.
        android.graphics.Bitmap bitmap = file.exists()
                ? pictureHelper.loadBitmap(file.getPath(), request.width > 0 ? request.width : Integer.MAX_VALUE,
                request.height > 0 ? request.height : Integer.MAX_VALUE, true) : null;
        if (bitmap != null) {
            // Every successful decode fills memory, so the next request with this key returns at
            // once from getThumbnail.
            memory.put(request.key, bitmap);
        }
        return bitmap;
    }

    /** The disk copy, else the thumbnail fetched from its link and kept on disk. */
    android.graphics.Bitmap fetch(CloudLoadRequest request) throws Exception {
        java.io.File file = cacheFile(request);
        // The disk copy is tried first, before the link and offline checks, so cached thumbnails
        // still load offline.
        android.graphics.Bitmap bitmap = decode(request, file);
        if (bitmap != null) {
            return bitmap;
        }
        // Without a link nothing can be downloaded, so this fails before any network check.
        if (android.text.TextUtils.isEmpty(request.url)) {
            throw new ThumbnailModelException("no link for " + request.key);
        }
        if (networkStatusProvider.isInOfflineMode()) {
            throw new ThumbnailModelException("offline mode!");
        }
        // FileOutputStream cannot create missing parent directories, so the cache directory is
        // made first.
        diskCache.mkdirs();
        java.io.InputStream in = downloader.downloadThumbnail(request.url);
        // Bytes go straight into the cache file; on any failure the partial file is deleted so a
        // later decode never reads a truncated copy, and finally closes the download stream either
        // way.
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; the test against 0 stops the loop there too.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
            throw e;
        } finally {
            in.close();
        }
        // Decoding checks the bytes are an image; if not, the file is removed so the next fetch
        // downloads again.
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
                // Decremented before the abort and listener checks, so dropped results are still
                // counted down.
                pendingRequestCount--;
                OnLoadResponseListener listener = request.listener;
                // An aborted request gets no callback, but its bitmap stays in the memory and disk
                // caches.
                if (listener == null || request.aborted) {
                    return;
                }
                if (bitmap != null) {
                    android.graphics.drawable.Drawable drawable = new android.graphics.drawable.BitmapDrawable(resources, bitmap);
                    // processDrawable lets the listener adapt the drawable before onDrawableLoaded
                    // receives it.
                    listener.onDrawableLoaded(request, listener.processDrawable(drawable, request));
                } else {
                    listener.onLoadFailed(request, error);
                }
            }
        });
    }

    public void load(final com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest request) {
        // SAVE records the path and then falls through to the lookup, so the listener confirms the
        // saved path; GET, and a null mode, only look up.
        if (request.requestMode == ValueLoadRequest.ValueRequestMode.SAVE) {
            // apply writes to disk later but updates the in-memory preferences at once, so the
            // getString below already sees this path.
            values.edit().putString(request.token, request.path).apply();
        } else if (request.requestMode == ValueLoadRequest.ValueRequestMode.IGNORE) {
            // The copy is no longer to be used: it is forgotten and nothing is answered.
            values.edit().remove(request.token).apply();
            return;
        }
        // The recorded path is read on the calling thread; whether its file exists is checked on
        // the main thread.
        final String path = values.getString(request.token, null);
        // Without a listener a GET has no effect.
        if (request.listener == null) {
            return;
        }
        // Both forms of the answer go out; each listener implements the one it reads.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A recorded path whose file is gone is answered as a failure but stays recorded.
                if (path != null && new java.io.File(path).exists()) {
                    request.listener.onValueLoaded(request, path);
                    request.listener.onResponse(new ValueLoadResult(request.token, path));
                } else {
                    // No exception exists for a missing copy, so null is passed as the error.
                    request.listener.onLoadFailed(request, null);
                    request.listener.onError(request, null);
                }
            }
        });
    }

    public int prefetchThumbnails(java.util.ArrayList<String> paths) {
        return 0;
    }

    public Object putResourceBitmap(int resourceId, android.graphics.Bitmap bitmap) {
        synchronized (resourceBitmaps) {
            // Returns the bitmap this id held before, or null.
            return resourceBitmaps.put(resourceId, bitmap);
        }
    }

    /** Ends the loads in progress and drops the memory cache; with clearDisk the disk copies too. */
    public void release(boolean clearDisk) {
        // shutdownNow interrupts running fetches, and queued ones that have not started never run,
        // so their listeners hear nothing.
        executor.shutdownNow();
        memory.evictAll();
        java.io.File[] files = diskCache.listFiles();
        // clearDisk is part of the loop test; listFiles gives null when the directory does not
        // exist, and the directory itself is kept.
        for (int i = 0; clearDisk && files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void submitRequest(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest request) {
        // Same as load.
        load(request);
    }

    /** Under memory pressure (a level from ComponentCallbacks2.TRIM_MEMORY_MODERATE) the memory cache is emptied. */
    public Object trimMemory(int level) {
        // TRIM_MEMORY_COMPLETE (80) also clears the cache, while TRIM_MEMORY_BACKGROUND (40) and
        // the running levels leave it.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            memory.evictAll();
        }
        return null;
    }

    /**
     * Of this request's flags, only synchronous is read by getThumbnail here; it decides whether
     * the disk copy is read on the calling thread.
     */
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

        public static com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest create(com.minonia.util.Log log) {
            // A blank request; init, set or setup must follow, because getThumbnail and the disk
            // cache depend on key and url.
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
            // A given link wins; with url null or "" the builder makes one from token and size;
            // with neither, url stays null and fetch fails unless a disk copy exists.
            this.url = url != null && !"".equals(url) ? url.toString() : builder != null ? builder.buildLink(token, width, height) : null;
            this.width = width;
            this.height = height;
            // For token "abc" at 200x150 the key is "abc_200x150"; a null token gives
            // "null_200x150". Each size of an item is cached separately under its own key.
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

        public static com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest obtain(com.minonia.util.Log log) {
            return new CloudLoadRequest();
        }

        /** init with the link given; the third argument, when a link builder, makes a missing link. */
        public Object set(String token, String url, Object builder, int width, int height, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener) {
            // Any other object as the third argument counts as no builder.
            init(token, url, builder instanceof com.minonia.containers.builders.ThumbnailLinkBuilder
                    ? (com.minonia.containers.builders.ThumbnailLinkBuilder) builder : null, width, height, listener);
            return this;
        }

        public void setAllowCache(boolean allowCache) {
            this.allowCache = allowCache;
        }

        public void setBackgroundLoad(boolean backgroundLoad) {
            this.backgroundLoad = backgroundLoad;
        }

        public void setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }

        public void setCheckCache(boolean checkCache) {
            this.checkCache = checkCache;
        }

        public void setContainer(java.lang.ref.WeakReference<android.view.View> container) {
            this.container = container;
        }

        public void setDisplaySize(int width, int height) {
            // Same as setThumbnailSize: both go to setSize.
            setSize(width, height);
        }

        public void setKeepAspectRatio(boolean keepAspectRatio) {
            this.keepAspectRatio = keepAspectRatio;
        }

        public void setPagingActive(boolean pagingActive) {
            this.pagingActive = pagingActive;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setScaleToFit(boolean scaleToFit) {
            this.scaleToFit = scaleToFit;
        }

        /** A known size (both sides above 0) bounds the decode. */
        public void setSize(int width, int height) {
            // The key keeps the size given to init, so after a resize the memory and disk entries
            // keep their old name while decoding uses the new bounds.
            if (width > 0 && height > 0) {
                this.width = width;
                this.height = height;
            }
        }

        public void setStoreInCache(boolean storeInCache) {
            this.storeInCache = storeInCache;
        }

        public void setSynchronous(boolean synchronous) {
            this.synchronous = synchronous;
        }

        public void setTarget(java.lang.ref.WeakReference target) {
            this.target = target;
        }

        public void setThumbnailSize(int width, int height) {
            setSize(width, height);
        }

        public void setUseDiskCache(boolean useDiskCache) {
            this.useDiskCache = useDiskCache;
        }

        public void setUseMemoryCache(boolean useMemoryCache) {
            this.useMemoryCache = useMemoryCache;
        }

        public void setup(String token, String url, Object builder, int width, int height, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener) {
            set(token, url, builder, width, height, listener);
        }
    }

    /**
     * The url field holds a file path that getThumbnail decodes directly, without the disk cache
     * or the executor.
     */
    public static class LocalLoadRequest extends ThumbnailCacheManager.LoadRequest {
        protected boolean checkCache;

        protected boolean storeInCache;

        /** The file at path, known by id, decoded to the size (the image flag and orientation aside). */
        public LocalLoadRequest(String path, String id, boolean image, String orientation, int width, int height, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener) {
            this.url = path;
            this.id = id;
            // For "/sdcard/a.jpg" at 96x96 the key is "/sdcard/a.jpg_96x96".
            this.key = path + "_" + width + "x" + height;
            this.width = width;
            this.height = height;
            this.listener = listener;
        }

        public LocalLoadRequest(String path, int width, int height, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener) {
            // The path also serves as the id.
            this(path, path, true, null, width, height, listener);
        }

        public void setCheckCache(boolean checkCache) {
            this.checkCache = checkCache;
        }

        public void setSize(int width, int height) {
            // As in CloudLoadRequest, the key keeps the constructor's size.
            if (width > 0 && height > 0) {
                this.width = width;
                this.height = height;
            }
        }

        public void setStoreInCache(boolean storeInCache) {
            this.storeInCache = storeInCache;
        }

        public void setTarget(java.lang.ref.WeakReference<android.widget.ImageView> target) {
            this.target = target;
        }
    }

    /**
     * Carries a token and path for load; the token is the preferences key, and the mode decides
     * between record, forget and look up.
     */
    public static class ValueLoadRequest extends ThumbnailCacheManager.LoadRequest {
        protected com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType checkType;

        protected com.minonia.containers.DescriptionItem descriptionItem;

        protected Object imageValueCheckType;

        protected com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode requestMode;

        protected String token;

        protected String path;

        public ValueLoadRequest(String token, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType valueType, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode requestMode, Object path, Object requestContext, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener) {
            // A path that is not a String throws ClassCastException.
            this(token, valueType, requestMode, (String) path, requestContext, listener);
        }

        /** token: the item's content token; path: the local copy that SAVE records. */
        public ValueLoadRequest(String token, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType valueType, com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode requestMode, String path, Object requestContext, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener listener) {
            this.token = token;
            this.id = token;
            // id and key both equal the token.
            this.key = token;
            this.requestMode = requestMode;
            this.path = path;
            this.listener = listener;
        }

        public com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode getRequestMode() {
            return requestMode;
        }

        public String getToken() {
            return token;
        }

        public void setCheckType(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType checkType) {
            this.checkType = checkType;
        }

        public void setDescriptionItem(com.minonia.containers.DescriptionItem descriptionItem) {
            this.descriptionItem = descriptionItem;
        }

        public void setImageValueCheckType(Object imageValueCheckType) {
            this.imageValueCheckType = imageValueCheckType;
        }

        public void setPayload(com.minonia.containers.SongDescriptionItem payload) {
            this.payload = payload;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setTag(com.minonia.containers.DescriptionItem tag) {
            this.tag = tag;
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
