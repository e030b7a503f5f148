package com.minonia.thumbnails;

public interface ImagePreviewLoader {

    public static class ImagePreviewRequest {
    }

    public static interface PreviewLoaderListener {
    }
}
