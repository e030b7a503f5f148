package com.minonia.thumbnails;

public interface ImagePreviewLoader {
    Object getPending();

    Object load(com.minonia.thumbnails.ImagePreviewLoader.ImagePreviewRequest arg0);

    Object release();

    void setListener(Object arg0);

    void setPoolSize(int arg0);

    void setThreadCount(int arg0);

    public static class ImagePreviewRequest {
        protected boolean animated;

        protected Object bitmap;

        protected boolean centerCrop;

        protected boolean centered;

        protected int index;

        protected String path;

        public ImagePreviewRequest(int arg0, String arg1, android.graphics.Bitmap arg2, int arg3, int arg4, int arg5, int arg6, int arg7, boolean arg8, boolean arg9) {
        }

        public Object getBitmap() {
            return bitmap;
        }

        public int getIndex() {
            return index;
        }

        public String getPath() {
            return path;
        }

        public boolean isAnimated() {
            return animated;
        }

        public boolean isCenterCrop() {
            return centerCrop;
        }

        public boolean isCentered() {
            return centered;
        }
    }

    public static interface PreviewLoaderListener {
        default void onPreviewStarted(ImagePreviewRequest request) {}
        default void onPreviewProgress(int progress) {}
        default void onPreviewLoaded(ImagePreviewRequest request) {}
        default void onPreviewReady(ImagePreviewRequest request) {}
        default void onPreviewFailed(ImagePreviewRequest request, Throwable error) {}
        default void onPreviewFileInvalid(ImagePreviewRequest request) {}
        default void onPreviewCancelled(ImagePreviewRequest request) {}
        default void onPendingCountChanged(int pending) {}
    }
}
