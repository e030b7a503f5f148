package com.minonia.thumbnails;

public interface ImagePreviewLoader {
    // generated-members
    Object getPending();

    void load(com.minonia.thumbnails.ImagePreviewLoader.ImagePreviewRequest arg0);

    Object release();

    void setListener(Object arg0);

    void setPoolSize(int arg0);

    void setThreadCount(int arg0);
    // end-generated







    public static class ImagePreviewRequest {
        // generated-members
        public ImagePreviewRequest(int arg0, String arg1, android.graphics.Bitmap arg2, int arg3, int arg4, int arg5, int arg6, int arg7, boolean arg8, boolean arg9) {
        }

        public Object getBitmap() {
            return null;
        }

        public int getIndex() {
            return 0;
        }

        public String getPath() {
            return null;
        }

        public boolean isAnimated() {
            return false;
        }

        public boolean isCenterCrop() {
            return false;
        }

        public boolean isCentered() {
            return false;
        }
        // end-generated






    }

    public static interface PreviewLoaderListener {
    }
}
