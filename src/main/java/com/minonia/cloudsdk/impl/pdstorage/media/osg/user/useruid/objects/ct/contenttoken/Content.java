/*
 * Builds the URL of one OSG content from a base URL, a user uid and a content token, and creates
 * REST operations on that URL through the given dispatcher.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg.user.useruid.objects.ct.contenttoken;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.platform.KeyValuePair;
import com.bridato.rest.RESTCallback;
import com.bridato.rest.RESTDispatcher;
import com.bridato.rest.RESTOperation;

/** The OSG resource /user/{uid}/content/{contentToken}: the bytes of one content. */
public class Content {
    private final RESTDispatcher dispatcher;
    private final HttpUtils httpUtils;
    private final String url;

    public Content(RESTDispatcher dispatcher, HttpUtils httpUtils, String baseUrl, Object proxy, Object cookies, String contentToken,
            String userUid) {
        this.dispatcher = dispatcher;
        this.httpUtils = httpUtils;
        // The uid and token are encoded with httpUtils; base "B", uid "u1" and token "t1" give
        // "B/user/u1/content/t1".
        this.url = baseUrl + "/user/" + httpUtils.encode(userUid) + "/content/" + httpUtils.encode(contentToken);
    }

    public String getUrl() {
        return url;
    }

    /** A GET of the content, from the range when one is given. */
    public RESTOperation createOperation(boolean head, Object context, RESTCallback callback, KeyValuePair[] headers, String range,
            String accept) {
        // head selects HEAD instead of GET.
        HttpUtils.Request request = new HttpUtils.Request(head ? "HEAD" : "GET", url);
        // When headers is null, none of the caller's headers are added.
        if (headers != null) {
            for (KeyValuePair h : headers) {
                request.header(h.getKey(), h.getValue());
            }
        }
        // Range and Accept are set after the caller's headers.
        request.header("Range", range);
        request.header("Accept", accept);
        return dispatcher.createOperation(request, callback);
    }
}
