package com.minonia.thumbnails;

public class ThumbnailCacheManagerImpl implements ThumbnailCacheManager {

    public static class CloudLoadRequest extends ThumbnailCacheManager.LoadRequest {
        // generated-members
        public static com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest create(com.minonia.util.Log arg0) {
            return null;
        }

        public String getUrl() {
            return null;
        }

        public void init(String arg0, Object arg1, com.minonia.containers.builders.ThumbnailLinkBuilder arg2, int arg3, int arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
        }

        public static com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest obtain(com.minonia.util.Log arg0) {
            return null;
        }

        public void setAllowCache(boolean arg0) {
        }

        public void setCacheEnabled(boolean arg0) {
        }

        public void setContainer(java.lang.ref.WeakReference<android.view.View> arg0) {
        }

        public void setDisplaySize(int arg0, int arg1) {
        }

        public void setScaleToFit(boolean arg0) {
        }

        public void setSize(int arg0, int arg1) {
        }

        public void setSynchronous(boolean arg0) {
        }

        public void setup(String arg0, String arg1, Object arg2, int arg3, int arg4, com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener arg5) {
        }
        // end-generated


    }

    public static class LocalLoadRequest extends ThumbnailCacheManager.LoadRequest {
    }

    public static class ValueLoadRequest extends ThumbnailCacheManager.LoadRequest {
        // generated-members
        public String getKey() {
            return null;
        }

        public String getRequestMode() {
            return null;
        }

        public boolean getTag() {
            return false;
        }

        public void setCheckType(com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType arg0) {
        }

        public void setDescriptionItem(com.minonia.containers.DescriptionItem arg0) {
        }

        public void setImageValueCheckType(Object arg0) {
        }

        public void setPayload(com.minonia.containers.SongDescriptionItem arg0) {
        }

        public void setTag(Object arg0) {
        }

        public void setTag(com.minonia.containers.DescriptionItem arg0) {
        }
        // end-generated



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
