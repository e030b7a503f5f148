/*
 * Creates download and upload operations that share one RESTDispatcher, the Platform and the
 * Configuration. request() builds every outgoing request with a User-Agent header. After setToken
 * has supplied a token, request() also adds an authorization header. Relative download URLs are
 * resolved against the defaultServer property. The upload URL embeds the user, so setUser must be
 * called before createUploadOperation.
 */
package com.bridato.lcc.osg;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.platform.Configuration;
import com.bridato.lcc.platform.Platform;
import com.bridato.rest.RESTDispatcher;

/** Builds the OSG content requests (upload and ranged download) against the configured defaultServer. */
public class OSGOperationFactory {

    final Platform platform;
    final Configuration configuration;
    /**
     * One dispatcher serves every operation this factory creates.
     */
    final RESTDispatcher dispatcher = new RESTDispatcher();
    private String token;
    private String user;

    public OSGOperationFactory(Platform platform, Configuration configuration, Object cookieStore, Object proxy) {
        this.platform = platform;
        this.configuration = configuration;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /** Downloads serverUrl to targetPath, resuming after the bytes a partial file already holds. */
    public DownloadOperation createDownloadOperation(String serverUrl, String targetPath, Object additionalParams, LCCCallback callback) {
        return new DownloadOperation(this, absolute(serverUrl), targetPath, callback);
    }

    /** Uploads the local file; the response's result is the stored Content. */
    public UploadOperation createUploadOperation(String localPath, String contentType, Boolean overwrite, Object additionalParams,
            LCCCallback callback) {
        // The user is read when this method is called, so the URL becomes defaultServer followed
        // by, for example, "/user/abc/content".
        return new UploadOperation(this, configuration.getProperty("defaultServer") + "/user/" + user + "/content", localPath,
                contentType, callback);
    }

    String absolute(String url) {
        // A URL starting with "http", which includes "https", is kept as is. Any other URL gets
        // defaultServer prefixed, so "/content/1" becomes defaultServer + "/content/1".
        return url.startsWith("http") ? url : configuration.getProperty("defaultServer") + url;
    }

    HttpUtils.Request request(String method, String url) {
        HttpUtils.Request request = new HttpUtils.Request(method, url);
        request.header("User-Agent", configuration.getProperty("userAgent"));
        // Without a token, no authorization header is sent.
        if (token != null) {
            String name = configuration.getProperty("authorizationHttpHeaderName");
            String value = configuration.getProperty("authorizationHttpHeaderValue");
            // The header name and value come from the configuration when present, with "{token}"
            // in the value replaced by the token; "Bearer {token}" with token t1 gives "Bearer
            // t1". Otherwise the header is "Authorization" with a built NWB token value.
            request.header(name != null ? name : "Authorization",
                    value != null ? value.replace("{token}", token) : "NWB token=\"" + token + "\" authVersion=\"1.0\"");
        }
        return request;
    }
}
