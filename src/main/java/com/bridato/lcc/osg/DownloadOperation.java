/*
 * Downloads a URL into a local file and resumes a partial one. run() reads the file's current
 * length and builds a GET through the factory, which adds the User-Agent and authorization
 * headers. When the file already has bytes, run() adds a Range header, then runs a RESTOperation
 * on the calling thread. The response callback streams the body into the file, reports progress,
 * and ends with onResponse carrying the target path, or with onError. cancel() reaches the request
 * only after run() has created it.
 */
package com.bridato.lcc.osg;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.LCCException;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.rest.RESTCallback;
import com.bridato.rest.RESTOperation;
import com.bridato.rest.RESTResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/** Fetches a content into a local file; a partial file is resumed with a Range request. */
public class DownloadOperation implements LCCOperation {

    private final OSGOperationFactory factory;
    private final String url;
    private final String targetPath;
    private final LCCCallback callback;
    /**
     * Assigned in run() and null before then, so calling cancel() before run() does nothing.
     */
    private RESTOperation rest;

    DownloadOperation(OSGOperationFactory factory, String url, String targetPath, LCCCallback callback) {
        this.factory = factory;
        this.url = url;
        this.targetPath = targetPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A length of 0 sends a plain GET. With 1000 bytes already on disk, the request asks for
        // "bytes=1000-", meaning everything from byte 1000 onward.
        final long existing = factory.platform.getFileStreamFactory().length(targetPath);
        HttpUtils.Request request = factory.request("GET", url);
        if (existing > 0) {
            request.header("Range", "bytes=" + existing + "-");
        }
        rest = factory.dispatcher.createOperation(request, new RESTCallback() {
            @Override
            public void onResponse(RESTResponse response) {
                try {
                    // Any status outside 200–299 is a failure. For example, 404 or 416 ends in
                    // onError with an LCCException that holds the status and headers.
                    if (response.getStatus() / 100 != 2) {
                        HttpUtils.readAll(response.getInputStream());
                        callback.onError(new LCCException(response.getStatus(), response.getHeaders(), null, null, null));
                        return;
                    }
                    // Without 206 the server sent the whole content again: start the file over.
                    boolean append = response.getStatus() == HttpURLConnection.HTTP_PARTIAL;
                    // Progress counts from the existing length only when appending, so bytes
                    // already on disk are included in the figures reported.
                    long done = append ? existing : 0;
                    String length = HttpUtils.getHeader(response.getHeaders(), "Content-Length");
                    // Content-Length covers only this response, so the total adds what is already
                    // on disk: 1000 existing bytes plus a Content-Length of 4000 gives 5000.
                    // Without the header the total is -1, and a malformed value throws into the
                    // outer catch.
                    long total = length == null ? -1 : done + Long.parseLong(length);
                    InputStream in = response.getInputStream();
                    OutputStream out;
                    // If the file cannot be opened, the response stream is closed before the
                    // exception reaches the outer catch and onError.
                    try {
                        out = factory.platform.getFileStreamFactory().openOutputStream(targetPath, append);
                    } catch (Exception ex) {
                        in.close();
                        throw ex;
                    }
                    try {
                        byte[] buf = new byte[8192];
                        // Stops at the end of the stream, when read returns -1.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Reported after each chunk of up to 8192 bytes, on the thread that
                            // runs the request.
                            callback.onProgress(done, total);
                        }
                    } finally {
                        // The finally block closes both streams even when a write or a progress
                        // callback throws.
                        out.close();
                        in.close();
                    }
                    // On success, the response's result is the target path, not the content.
                    callback.onResponse(new LCCResponse(response.getStatus(), response.getHeaders(), targetPath, null));
                } catch (Exception e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
        // Synchronous: the callbacks have fired by the time run() returns.
        rest.run();
    }

    public void cancel() {
        if (rest != null) {
            rest.cancel();
        }
    }
}
