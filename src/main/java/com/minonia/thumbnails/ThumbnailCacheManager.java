package com.minonia.thumbnails;

public interface ThumbnailCacheManager {

    public static interface Downloader {
    }

    public static class LoadRequest {
    }

    public static interface OnLoadResponseListener {
    }

    public static class SharePlaylistRequestTag {
    }
}
