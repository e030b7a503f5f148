package com.minonia.auth.cloudsdk;

import android.text.TextUtils;

import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationListener;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.auth.AuthenticationUIController;
import com.minonia.auth.ConfigHelper;
import com.minonia.auth.sng.SnsAuthToken;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;
import com.minonia.util.Log;

/**
 * The app's sign-in, handed on to the cloud SDK's ATP authentication manager: the SDK holds the
 * session and renews its tokens from the context token; this class copies the user id and access
 * token into the app's AuthenticationStorage, where the app's requests read them. When the SDK has
 * no session or the server refuses it, the sign-in screen is shown and the calls return null; other
 * failures show the retry screen.
 * A renewal that ends after a sign-out stores nothing; the user's signed-in flag is the sign-in screen's.
 */
public class AtpAuthenticationManagerImpl implements AuthenticationManager {

    private static final String TAG = "AtpAuthenticationManagerImpl";
    /** The SDK's access info for the user's own repository. */
    private static final String DEFAULT_ACCESS_INFO = "1";

    private final Log log;
    private final ConfigHelper configHelper;
    private final AuthenticationListener authenticationListener;
    private final AuthenticationStorage storage;
    private final AuthenticationUIController uiController;
    private final boolean refreshAuthEnabled;
    private final Object lock = new Object();
    /** Counts sign-outs, so that a sign-in begun before one stores nothing. */
    private int logoutCount;

    public AtpAuthenticationManagerImpl(Log log, ConfigHelper configHelper, AuthenticationListener authenticationListener,
            AuthenticationStorage storage, AuthenticationUIController uiController, boolean refreshAuthEnabled) {
        this.log = log;
        this.configHelper = configHelper;
        this.authenticationListener = authenticationListener;
        this.storage = storage;
        this.uiController = uiController;
        this.refreshAuthEnabled = refreshAuthEnabled;
    }

    private IAuthenticationManager sdk() {
        return CloudSDK.getInstance().getAuthenticationManager();
    }

    /** Stops a running sign-in: waiters are released and see the current state. */
    public Object abortAuthentication() {
        synchronized (lock) {
            storage.setAuthInProgress(false);
            lock.notifyAll();
        }
        return null;
    }

    /**
     * Restores the SDK session, renewing an expired token. Returns the access token, or null when
     * there is no session or the server refused it (the sign-in screen is then shown). Other
     * failures, such as no network, throw.
     */
    public String authenticate() throws AuthModelException {
        return signIn(false);
    }

    private String signIn(boolean forceRefresh) throws AuthModelException {
        final int session;
        synchronized (lock) {
            storage.setAuthInProgress(true);
            session = logoutCount;
        }
        try {
            IAuthenticationManager sdk = sdk();
            if (!(sdk instanceof IAuthenticationManagerEx)) {
                throw new AuthModelException("no ATP authentication manager");
            }
            IAuthenticationManagerEx sdkEx = (IAuthenticationManagerEx) sdk;
            String token;
            if (forceRefresh && sdk.getAuthenticationInfo() != null) {
                final AuthenticationException[] failure = new AuthenticationException[1];
                final String[] refreshed = new String[1];
                sdkEx.refreshAccessTokenEx(DEFAULT_ACCESS_INFO, true, new IAuthenticationManager.IRefreshTokenCallback() {
                    public void onSuccess(String token) {
                        refreshed[0] = token;
                    }

                    public void onError(AuthenticationException e) {
                        failure[0] = e;
                    }
                });
                if (failure[0] != null) {
                    throw failure[0];
                }
                token = refreshed[0];
            } else {
                sdkEx.checkAuthentication();
                token = sdkToken(sdk);
            }
            if (TextUtils.isEmpty(token)) {
                throw new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED);
            }
            boolean wasAuthenticated;
            synchronized (lock) {
                if (session != logoutCount) {
                    return null;
                }
                wasAuthenticated = storage.isAuthenticated();
                storage.setUserId(sdk.getAuthenticationInfo().getUserid());
                storage.setAccessToken(token);
                storage.setAuthenticated(true);
            }
            if (!wasAuthenticated && authenticationListener != null) {
                authenticationListener.onUserChanged();
            }
            return token;
        } catch (AuthenticationException e) {
            if (e.getCode() == CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED) {
                log.d(TAG, "session refused, sign-in needed");
                storage.setAccessToken(null);
                storage.setAuthenticated(false);
                if (uiController != null) {
                    uiController.launchAuthenticationActivity(false);
                }
                return null;
            }
            if (uiController != null) {
                uiController.launchRetryActivity(e.getServerCode());
            }
            throw new AuthModelException(e);
        } finally {
            abortAuthentication();
        }
    }

    private static String sdkToken(IAuthenticationManager sdk) {
        IAuthenticationInfo info = sdk.getAuthenticationInfo();
        IAccessInfo accessInfo = info == null ? null : info.getAccessInfo(DEFAULT_ACCESS_INFO);
        return accessInfo == null ? null : accessInfo.getAccessToken();
    }

    /** Signs in when no token is stored; failures leave the token empty for the caller to see. */
    public void checkAuthentication() {
        if (TextUtils.isEmpty(storage.getAccessToken())) {
            quietly(false);
        }
    }

    public void ensureLoggedIn() {
        checkAuthentication();
    }

    private String quietly(boolean forceRefresh) {
        try {
            return signIn(forceRefresh);
        } catch (AuthModelException e) {
            log.e(TAG, "sign-in failed", e);
            return null;
        }
    }

    /** The stored access token, renewed first when it was invalidated. */
    public String getToken() {
        checkAuthentication();
        return storage.getAccessToken();
    }

    public String getAccessToken() {
        return getToken();
    }

    public String getAuthToken() {
        return getToken();
    }

    /**
     * The token as an SNS token, from the SDK session (renewed at the server when forced); null when
     * there is no session, after the sign-in screen was shown, or when signing in failed.
     */
    public SnsAuthToken getAuthToken(boolean forceRefresh, boolean refreshConditionally, boolean retryOnFailure) {
        String token = quietly(forceRefresh);
        return TextUtils.isEmpty(token) ? null : new SnsAuthToken(token);
    }

    public String getAuthenticationToken() {
        return getToken();
    }

    public String getAuthorizationToken() {
        return getToken();
    }

    public String getLoginToken() {
        return getToken();
    }

    public SnsAuthToken getPrimaryToken() {
        return getAuthToken(false, false, false);
    }

    public String getSessionToken() {
        return storage.getAccessToken();
    }

    public SnsAuthToken getSnsAuthToken() {
        return getAuthToken(false, false, false);
    }

    public String getUser() {
        String name = storage.getUsername();
        return TextUtils.isEmpty(name) ? storage.getUserId() : name;
    }

    public String getUserId() {
        return storage.getUserId();
    }

    public String getUserUid() {
        return storage.getUserId();
    }

    /** The authorization header value carrying the given token, or the current one for null. */
    public String getXvlHeader(String token) {
        String value = token != null ? token : getToken();
        return value == null ? null : "NWB token=\"" + value + "\" authVersion=\"1.0\"";
    }

    /** Drops the stored token, so that the next getToken() renews it. */
    public void invalidateToken() {
        storage.setAccessToken(null);
    }

    public boolean isAuthenticated() {
        return storage.isAuthenticated() && !TextUtils.isEmpty(storage.getAccessToken());
    }

    /** Ends the session at the server and here; the next sign-in needs the sign-in screen. */
    public Object logout() {
        sdk().logout(new IAuthenticationManager.IAuthenticationCallback() {
            public void onSuccess(IAuthenticationInfo info) {
            }

            public void onError(AuthenticationException e) {
                log.e(TAG, "logout failed at the server", e);
            }
        });
        synchronized (lock) {
            logoutCount++;
            storage.clearCredentials();
            storage.setLoggedOut(true);
        }
        return null;
    }

    /** Renews the token at the server after a refusal; null when the session is gone. */
    public String reauthenticate() {
        return quietly(true);
    }

    public void refreshAuthentication() {
        if (refreshAuthEnabled) {
            quietly(true);
        } else {
            invalidateToken();
            checkAuthentication();
        }
    }

    public void updateToken(String token) {
        storage.setAccessToken(token);
    }

    /** Waits while a sign-in runs; true when the user is then signed in. */
    public boolean waitForAuth() throws InterruptedException {
        synchronized (lock) {
            while (storage.isAuthInProgress()) {
                lock.wait();
            }
        }
        return isAuthenticated();
    }
}
