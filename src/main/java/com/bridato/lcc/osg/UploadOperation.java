/*
 * Uploads a local file as one POST and turns the JSON answer into a Content. run() reads the whole
 * file into the request body and reports zero progress against its size. It then runs the REST
 * exchange on the same thread. A status outside 2xx produces an LCCException that carries the
 * response body, while a 2xx body is parsed by parse(). Failures from reading the file, sending
 * the request or parsing the JSON are passed to the callback's onError, not thrown.
 */
package com.bridato.lcc.osg;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.LCCException;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.osg.model.Content;
import com.bridato.lcc.osg.model.Link;
import com.bridato.rest.RESTCallback;
import com.bridato.rest.RESTResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sends a local file as a new content; the response's result is the stored Content. */
public class UploadOperation implements LCCOperation {

    private final OSGOperationFactory factory;
    private final String url;
    private final String localPath;
    private final String contentType;
    private final LCCCallback callback;

    UploadOperation(OSGOperationFactory factory, String url, String localPath, String contentType, LCCCallback callback) {
        this.factory = factory;
        this.url = url;
        this.localPath = localPath;
        this.contentType = contentType;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpUtils.Request request = factory.request("POST", url);
            // Falls back to application/octet-stream when no type is given.
            request.header("Content-Type", contentType != null ? contentType : "application/octet-stream");
            // The whole file is held in memory before sending, and its length also sets the fixed
            // streaming length in the dispatcher.
            request.body = HttpUtils.readAll(factory.platform.getFileStreamFactory().openInputStream(localPath));
            // Only this starting value is reported; no further progress calls happen while the
            // body is sent.
            callback.onProgress(0, request.body.length);
            factory.dispatcher.createOperation(request, new RESTCallback() {
                @Override
                public void onResponse(RESTResponse response) {
                    try {
                        // The body is read for both outcomes so that an error can carry it, and it
                        // is decoded as UTF-8.
                        String body = new String(HttpUtils.readAll(response.getInputStream()), "UTF-8");
                        if (response.getStatus() / 100 != 2) {
                            callback.onError(new LCCException(response.getStatus(), response.getHeaders(), null, body, null));
                            return;
                        }
                        callback.onResponse(new LCCResponse(response.getStatus(), response.getHeaders(), parse(new JSONObject(body)), null));
                    } catch (Exception e) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    callback.onError(throwable);
                }
            }).run();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Missing string keys become null. A missing size becomes 0, because optLong falls back to 0.
     */
    static Content parse(JSONObject json) throws Exception {
        Content content = new Content();
        content.setChecksum(json.optString("checksum", null));
        content.setContentToken(json.optString("contentToken", null));
        content.setSize(json.optLong("size"));
        content.setName(json.optString("name", null));
        content.setContentType(json.optString("contentType", null));
        JSONArray links = json.optJSONArray("links");
        // A missing or non-array "links" value gives no links. A missing rel or href becomes an
        // empty string, and an element that is not an object throws, which ends in onError.
        for (int i = 0; links != null && i < links.length(); i++) {
            Link link = new Link();
            link.setRel(links.getJSONObject(i).optString("rel"));
            link.setHref(links.getJSONObject(i).optString("href"));
            content.getLinks().add(link);
        }
        return content;
    }
}
