/*
 * Bridges the auth layer's AuthenticationHelper to AuthenticationManager. Token storage, waiting
 * for authentication and the Xvl header are delegated to the manager. Extracting a token, reading
 * the Authorization header and building its value are done here.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;

import java.util.regex.Matcher;

import org.apache.http.Header;
import org.apache.http.HttpRequest;

class SyncDriveModule$6 implements AuthenticationHelper {

    final SyncDriveModule module;

    final AuthenticationManager authenticationManager;

    SyncDriveModule$6(SyncDriveModule syncDriveModule, AuthenticationManager authenticationManager) {
        this.module = syncDriveModule;
        this.authenticationManager = authenticationManager;
    }

    public final void updateToken(String token) {
        this.authenticationManager.updateToken(token);
    }

    /** Extracts the token part of the given value, or null when it has none. */
    public final String extractToken(String value) {
        // Null and empty input return null before the pattern is applied.
        if (value == null || "".equals(value)) {
            return null;
        }
        // Returns group 1 of the first match of TOKEN_PATTERN anywhere in the value, so the input
        // may contain text around the token.
        Matcher matcher = AuthenticationStorage.TOKEN_PATTERN.matcher(value);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    public final String getAuthorizationHeader(HttpRequest httpRequest) {
        if (httpRequest == null) {
            return null;
        }
        // Header names are compared with case-sensitive equals, so a header named authorization is
        // not found; the first exact match wins.
        for (Header header : httpRequest.getAllHeaders()) {
            if ("Authorization".equals(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }

    @Override
    public final String getAuthenticationToken() {
        return this.authenticationManager.getToken();
    }

    public final String buildAuthorizationHeader(String token) {
        // For a token abc this yields NWB token="abc" authVersion="1.0".
        return String.format("NWB token=\"%s\" authVersion=\"1.0\"", new Object[]{token});
    }

    public final String getAuthorizationHeaderName() {
        return "Authorization";
    }

    @Override
    public final String getXvlHeader(String value) {
        return this.authenticationManager.getXvlHeader(value);
    }

    @Override
    public final boolean isAuthRetryPermitted() {
        // Always true, so callers may retry after an authentication failure.
        return true;
    }

    @Override
    public final boolean waitForAuth() throws InterruptedException {
        // Can block, and propagates InterruptedException if the waiting thread is interrupted.
        return this.authenticationManager.waitForAuth();
    }
}
