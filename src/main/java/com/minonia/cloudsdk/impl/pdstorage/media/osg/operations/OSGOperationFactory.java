/*
 * Creates OSG download operations and runs uploads for the user signed in under access info "1",
 * against the server named in the defaultServer configuration property. Downloads share this
 * factory's single RESTDispatcher and HttpUtils. They also receive the factory itself, so they can
 * fetch the user uid, auth headers and base URL and report errors through handleError. Each upload
 * goes through a new LCC OSGOperationFactory.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg.operations;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.LCCException;
import com.bridato.lcc.platform.Configuration;
import com.bridato.lcc.platform.KeyValuePair;
import com.bridato.lcc.platform.Platform;
import com.bridato.rest.RESTDispatcher;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;

import java.io.IOException;

/** Makes the OSG content downloads of the signed-in user against the configured defaultServer. */
public class OSGOperationFactory {

    final Platform platform;
    private final Configuration configuration;
    private final RESTDispatcher dispatcher = new RESTDispatcher();
    private final HttpUtils httpUtils = new HttpUtils();

    public OSGOperationFactory(Platform platform, Configuration configuration, Object cookieStore, Object proxy) {
        this.platform = platform;
        this.configuration = configuration;
    }

    public DownloadOperation createDownloadOperation(String contentId, String localPath, Object context, DownloadLCCCallback callback,
            boolean forwardOnly) {
        // Each new download gets this factory, the shared dispatcher and HttpUtils, and the
        // forwardOnly flag as given.
        return new DownloadOperation(this, contentId, localPath, 0, context, callback, dispatcher, httpUtils, platform, forwardOnly);
    }

    /** A paused download again, from what DownloadOperation.toBytes kept. */
    public DownloadOperation resumeDownloadOperation(byte[] pausedData, Object context, DownloadLCCCallback callback) throws IOException {
        return new DownloadOperation(this, pausedData, context, callback, dispatcher, httpUtils, platform);
    }

    /** Stores the local file as a new content; gives the content OSG kept. */
    public com.bridato.lcc.osg.model.Content uploadContent(String localPath, String contentType) throws Exception {
        com.bridato.lcc.osg.OSGOperationFactory lcc = new com.bridato.lcc.osg.OSGOperationFactory(platform, configuration, null, null);
        // User and token are read at call time, so the next upload uses a refreshed token. With no
        // access info, both are null.
        lcc.setUser(getUserUid());
        IAccessInfo info = accessInfo();
        lcc.setToken(info == null ? null : info.getAccessToken());
        com.bridato.lcc.ctsp.performance.IOperation.Callback outcome = new com.bridato.lcc.ctsp.performance.IOperation.Callback(null, localPath);
        // run is called in this thread and the outcome is read right after it returns.
        lcc.createUploadOperation(localPath, contentType, Boolean.TRUE, null, outcome).run();
        if (outcome.error != null) {
            throw outcome.error instanceof Exception ? (Exception) outcome.error : new Exception(outcome.error);
        }
        return (com.bridato.lcc.osg.model.Content) outcome.response.getResult();
    }

    public String getBaseUrl() {
        return configuration.getProperty("defaultServer");
    }

    private IAccessInfo accessInfo() {
        // Casts the SDK's authentication manager to IAuthenticationManagerEx. The id "1" is the
        // same one that handleError refreshes.
        return ((IAuthenticationManagerEx) CloudSDK.getInstance().getAuthenticationManager()).getAccessInfo("1");
    }

    public String getUserUid() {
        IAccessInfo info = accessInfo();
        return info == null ? null : info.getOwner();
    }

    public KeyValuePair[] getRequestHeaders() {
        IAccessInfo info = accessInfo();
        String token = info == null ? "" : info.getAccessToken();
        // Token "abc" gives Authorization: NWB token="abc" authVersion="1.0"; with no access info
        // the token is left empty.
        return new KeyValuePair[] {new KeyValuePair("Authorization", "NWB token=\"" + token + "\" authVersion=\"1.0\"")};
    }

    /** A refused token makes the default token be refreshed before the failure is reported. */
    public void handleError(Throwable error, DownloadLCCCallback callback) {
        // Only an LCC 401 triggers the refresh of access info "1". The callback's onError is
        // called in every case, after any refresh call.
        if (error instanceof LCCException && ((LCCException) error).getStatusCode() == 401) {
            ((IAuthenticationManagerEx) CloudSDK.getInstance().getAuthenticationManager()).refreshAccessTokenEx("1", true, null);
        }
        callback.onError(error);
    }

    public static String getHeader(KeyValuePair[] headers, String name) {
        return HttpUtils.getHeader(headers, name);
    }
}
