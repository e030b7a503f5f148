/*
 * Defines an operation whose outcome is read back after it ran. Callback stores what the operation
 * reports in volatile fields, so a thread reading the outcome sees what the running thread wrote.
 * It serves both the plain and the download callback: all three response methods write the same
 * field, and progress is ignored.
 */
package com.bridato.lcc.ctsp.performance;

import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.minonia.cloudsdk.impl.pdstorage.media.osg.operations.DownloadLCCCallback;

/** An LCC operation whose outcome is read back after it ran. */
public interface IOperation extends LCCOperation {

    /** Keeps the outcome of a download of the content of key into localFilePath. */
    class Callback implements LCCCallback, DownloadLCCCallback {
        public final Object key;
        public final String localFilePath;
        /**
         * Holds only the latest response from whichever of the three methods was called last.
         */
        public volatile LCCResponse response;
        /**
         * Set independently of response; neither write clears the other.
         */
        public volatile Throwable error;

        public Callback(Object key, String localFilePath) {
            this.key = key;
            this.localFilePath = localFilePath;
        }

        @Override
        public void onResponse(LCCResponse response) {
            this.response = response;
        }

        @Override
        public void onComplete(LCCResponse response) {
            this.response = response;
        }

        @Override
        public void onStream(long bytesDownloaded, long contentLength, LCCResponse response) {
            this.response = response;
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
        }

        @Override
        public void onProgress(long transferred, long total) {
        }
    }
}
