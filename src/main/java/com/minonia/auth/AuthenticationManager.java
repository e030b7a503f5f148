package com.minonia.auth;

public interface AuthenticationManager {
    Object abortAuthentication();

    /** Signs in with the stored session; null when the sign-in screen must be shown instead. */
    String authenticate() throws AuthModelException;

    void checkAuthentication();

    void ensureLoggedIn();

    String getAccessToken();

    String getAuthToken();

    com.minonia.auth.sng.SnsAuthToken getAuthToken(boolean forceRefresh, boolean refreshConditionally, boolean retryOnFailure);

    String getAuthenticationToken();

    String getAuthorizationToken();

    String getLoginToken();

    com.minonia.auth.sng.SnsAuthToken getPrimaryToken();

    String getSessionToken();

    com.minonia.auth.sng.SnsAuthToken getSnsAuthToken();

    String getToken();

    String getUser();

    String getUserId();

    String getUserUid();

    String getXvlHeader(String token);

    void invalidateToken();

    boolean isAuthenticated();

    Object logout() throws AuthModelException;

    /** Logs in again; null when the login failed. */
    String reauthenticate();

    void refreshAuthentication();

    void updateToken(String token);

    boolean waitForAuth() throws InterruptedException;
}
