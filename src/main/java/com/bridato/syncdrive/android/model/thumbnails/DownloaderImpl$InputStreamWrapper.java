/*
 * InputStream handed to thumbnail callers on a 200 response. Reads pass straight to the response
 * body stream. close releases the whole HTTP response through ThumbnailHttpRequest.release instead
 * of closing only the stream.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import com.minonia.android.transport.http.HttpResponseData;

import java.io.IOException;
import java.io.InputStream;

class DownloaderImpl$InputStreamWrapper extends InputStream {

    private final InputStream stream;
    private final HttpResponseData response;

    /**
     * getInputStream is called here, so an IOException from it reaches whoever builds the wrapper.
     */
    public DownloaderImpl$InputStreamWrapper(HttpResponseData hrData) throws IOException {
        stream = hrData.getInputStream();
        response = hrData;
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }


    @Override
    public void close() {
        // Callers must close the wrapper, because it is what frees the response the downloader
        // left open.
        ThumbnailHttpRequest.release(response);
    }

}
