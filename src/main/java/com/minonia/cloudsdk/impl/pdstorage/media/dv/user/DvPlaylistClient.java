/*
 * Base for playlist clients that send one HTTP request to the playlist server with
 * HttpURLConnection and read the answer through a BodyReader. Each call looks up access info "1"
 * and builds the URL from the configured server, the owner and the given path. The access token
 * goes in the Authorization header. A 401 leads to one token refresh and a single resend. Any
 * other non-2xx status, or any failure in between, becomes a CloudSDKException.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.user;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends the DV playlist requests of the signed-in user with the default repository's token. */
abstract class DvPlaylistClient {

    /** Reads an answer's body. */
    interface BodyReader<R> {
        R read(InputStream in) throws Exception;
    }

    protected final ApiConfigManager apiConfig;

    DvPlaylistClient(ApiConfigManager apiConfig) {
        this.apiConfig = apiConfig;
    }

    protected final <R> R call(String method, String pathAndQuery, String body, BodyReader<R> reader) throws CloudSDKException {
        // Starts with retried false, so at most one resend follows a 401.
        return call(method, pathAndQuery, body, reader, false);
    }

    /** A refused token is refreshed and the request sent once more. */
    private <R> R call(String method, String pathAndQuery, String body, BodyReader<R> reader, boolean retried)
            throws CloudSDKException {
        IAuthenticationManagerEx auth = (IAuthenticationManagerEx) CloudSDK.getInstance().getAuthenticationManager();
        // The account id is fixed at "1"; without access info for it, nothing is sent.
        IAccessInfo info = auth.getAccessInfo("1");
        if (info == null) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.INVALID_ACCESS_INFO);
        }
        HttpURLConnection c = null;
        try {
            String server = apiConfig.getPlaylistsServerUrl();
            // A slash is added after the server only when missing: server S and path /playlists
            // give S/user/<owner>/playlists. pathAndQuery is appended as given, so it needs its
            // own leading slash.
            c = (HttpURLConnection) new URL((server.endsWith("/") ? server : server + "/") + "user/" + info.getOwner() + pathAndQuery)
                    .openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Accept", "application/vnd.bridato.dv-1.0+xml");
            c.setRequestProperty("Authorization", "NWB token=\"" + info.getAccessToken() + "\" authVersion=\"1.0\"");
            // A null body sends no request body and no Content-Type; otherwise the body goes out
            // as UTF-8.
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/xml");
                OutputStream out = c.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = c.getResponseCode();
            // The refresh is tried only on the first 401. A second 401, or a refresh that gives
            // false, falls through to the status check.
            if (status == 401 && !retried && auth.refreshToken("1", true, null)) {
                c.disconnect();
                // Access info is looked up again on the resend, so the token the manager then
                // holds is used.
                return call(method, pathAndQuery, body, reader, true);
            }
            // Any status outside 200 to 299 is thrown with its code, such as 404 or a repeated
            // 401.
            if (status / 100 != 2) {
                throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_HTTP_CODE, status);
            }
            // A null reader leaves the body unread and gives null.
            if (reader == null) {
                return null;
            }
            InputStream in = c.getInputStream();
            try {
                return reader.read(in);
            } finally {
                // The stream is closed even when the reader throws; the reader's exception then
                // becomes ERR_CONN.
                in.close();
            }
        } catch (CloudSDKException e) {
            // SDK errors pass through unchanged, so the catch below does not rewrap them as
            // connection errors.
            throw e;
        } catch (Exception e) {
            // Any other failure, from I/O or from the reader, becomes ERR_CONN carrying the cause.
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_CONN, e);
        } finally {
            // Runs on every path; after a resend the first connection has already been
            // disconnected before the recursive call.
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
