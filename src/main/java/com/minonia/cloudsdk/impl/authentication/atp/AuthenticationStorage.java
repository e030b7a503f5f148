/*
 * Wraps the SDK preference store with one key per session value, so each getter reads and each
 * setter writes straight through to preferences, with no caching. Token times are epoch
 * milliseconds, and isAccessTokenExpired combines the stored token with the expiration time. The
 * refresh flag lives only in memory and is volatile, so threads coordinating a refresh see each
 * other's writes.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import android.content.res.Resources;

import com.minonia.cloudsdk.utils.PreferenceManager;
import com.minonia.util.Log;

/**
 * The ATP session kept across starts: DV user uid, context (refresh) token, access token and its
 * times, user name. Held in the SDK's preferences.
 */
public class AuthenticationStorage {

    private static final String DV_USER_UID = "atp_dv_user_uid";
    private static final String CONTEXT_TOKEN = "atp_context_token";
    private static final String ACCESS_TOKEN = "atp_access_token";
    private static final String REFRESH_TOKEN = "atp_refresh_token";
    private static final String ISSUE_TIME = "atp_issue_time";
    private static final String EXPIRATION_TIME = "atp_expiration_time";
    private static final String USERNAME = "atp_username";

    private final PreferenceManager preferences;
    private final Log log;
    private volatile boolean refreshInProgress;

    public AuthenticationStorage(Resources resources, PreferenceManager preferences, Log log) {
        this.preferences = preferences;
        this.log = log;
    }

    public String getDvUserUid() {
        return preferences.getString(DV_USER_UID);
    }

    public void setDvUserUid(String uid) {
        preferences.putString(DV_USER_UID, uid);
    }

    public String getContextToken() {
        return preferences.getString(CONTEXT_TOKEN);
    }

    public void setContextToken(String token) {
        preferences.putString(CONTEXT_TOKEN, token);
    }

    public String getAccessToken() {
        return preferences.getString(ACCESS_TOKEN);
    }

    public void setAccessToken(String token) {
        preferences.putString(ACCESS_TOKEN, token);
    }

    /** Stores a token obtained elsewhere, valid from now. */
    public void saveAccessToken(String token) {
        setAccessToken(token);
        // An expiration of 0 means no known expiry, so isAccessTokenExpired never reports this
        // token as expired by time.
        setTokenTimes(System.currentTimeMillis(), 0);
    }

    public String getRefreshToken() {
        return preferences.getString(REFRESH_TOKEN);
    }

    public void setRefreshToken(String token) {
        preferences.putString(REFRESH_TOKEN, token);
    }

    public String getUsername() {
        return preferences.getString(USERNAME);
    }

    public void setUsername(String username) {
        preferences.putString(USERNAME, username);
    }

    /** Issue and expiration times of the access token, in epoch milliseconds. */
    public void setTokenTimes(long issueTime, long expirationTime) {
        preferences.putLong(ISSUE_TIME, issueTime);
        preferences.putLong(EXPIRATION_TIME, expirationTime);
    }

    public long getExpirationTime() {
        return preferences.getLong(EXPIRATION_TIME);
    }

    /** True when the stored token is the given one and its expiration time has passed. */
    public boolean isAccessTokenExpired(String token) {
        long expiration = getExpirationTime();
        // True when token is null, differs from the stored one, or has a positive expiration time
        // at or before now. Example: stored "t" expiring at 1000 ms, with now at 2000 ms, gives
        // true for "t". With expiration 0 it gives false for "t" and true for any other token.
        return token == null || !token.equals(getAccessToken()) || (expiration > 0 && expiration <= System.currentTimeMillis());
    }

    public boolean isRefreshInProgress() {
        return refreshInProgress;
    }

    public void setRefreshInProgress(boolean inProgress) {
        // Kept in memory only, so after a restart it reads false.
        refreshInProgress = inProgress;
    }
}
