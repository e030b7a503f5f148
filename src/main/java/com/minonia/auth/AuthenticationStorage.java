package com.minonia.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.minonia.util.Log;

import java.util.regex.Pattern;

/**
 * The signed-in user's state, kept in the "authentication" preferences file so that it survives
 * restarts: ids and names, the stored token and credentials, and the login, provisioning and
 * restriction flags. The in-progress flag lives only in memory.
 */
public class AuthenticationStorage {
    /** Finds the token in an Authorization value such as NWB token="abc" authVersion="1.0". */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("token=\"([^\"]*)\"");

    private static final String FILE = "authentication";
    private final Context context;
    private final Log log;
    private final boolean refreshAuthEnabled;
    private SharedPreferences preferences;
    private volatile boolean authInProgress;

    public AuthenticationStorage(Context context, Log log, boolean refreshAuthEnabled) {
        this.context = context;
        this.log = log;
        this.refreshAuthEnabled = refreshAuthEnabled;
        reload();
    }

    /**
     * Opens the preferences file again, for changes made by another process.
     */
    public final void reload() {
        preferences = context.getSharedPreferences(FILE, Context.MODE_MULTI_PROCESS);
    }

    private String string(String key) {
        return preferences.getString(key, null);
    }

    private boolean flag(String key) {
        return preferences.getBoolean(key, false);
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public String getUserId() {
        return string("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getUsername() {
        return string("userName");
    }

    public String getUserName() {
        return getUsername();
    }

    public void setUserName(String userName) {
        put("userName", userName);
        if (!TextUtils.isEmpty(userName)) {
            put("lastUserName", userName);
        }
    }

    public String getLastUserName() {
        return string("lastUserName");
    }

    public String getUserEmail() {
        return string("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    /**
     * The name the account is shown under: its e-mail address, else the user name.
     */
    public String getAccountName() {
        String email = getUserEmail();
        return TextUtils.isEmpty(email) ? getUsername() : email;
    }

    /**
     * The user's LCID: the DV user uid, which the sign-in stores as the user id.
     */
    public String getLcid() {
        return getUserId();
    }

    public void setAccessToken(String accessToken) {
        put("accessToken", accessToken);
    }

    public String getAccessToken() {
        return string("accessToken");
    }

    /**
     * Whether a token of the given kind is stored; every kind is kept as the one access token.
     */
    public boolean hasToken(int type) {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * The stored credentials are the session's access token, which the sign-in stores (the cloud
     * SDK clears its access and context tokens as its credentials).
     */
    public void setStoredCredentials(String credentials) {
        setAccessToken(credentials);
    }

    public boolean hasCredentials() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public void clearCredentials() {
        preferences.edit().remove("credentials").remove("accessToken").commit();
    }

    /**
     * Moves credentials kept by older versions in the default preferences into this file.
     */
    public void migrateCredentials() {
        SharedPreferences legacy = PreferenceManager.getDefaultSharedPreferences(context);
        String credentials = legacy.getString("credentials", null);
        if (credentials != null && !hasCredentials()) {
            setStoredCredentials(credentials);
        }
        legacy.edit().remove("credentials").commit();
    }

    public boolean isAuthInProgress() {
        return authInProgress;
    }

    public void setAuthInProgress(boolean authInProgress) {
        this.authInProgress = authInProgress;
    }

    public boolean isAuthenticated() {
        return flag("authenticated");
    }

    public void setAuthenticated(boolean authenticated) {
        put("authenticated", authenticated);
    }

    public boolean isUserLoggedIn() {
        return flag("userLoggedIn");
    }

    public void setUserLoggedIn(boolean loggedIn) {
        put("userLoggedIn", loggedIn);
    }

    /**
     * Records a sign-in (true), which authenticates the user, or a sign-out; hasLoggedIn stays true
     * after the first sign-in.
     */
    public void setLoggedIn(boolean loggedIn) {
        setUserLoggedIn(loggedIn);
        setAuthenticated(loggedIn);
        if (loggedIn) {
            put("hasLoggedIn", true);
            put("loggedOut", false);
        }
    }

    public boolean hasLoggedIn() {
        return flag("hasLoggedIn");
    }

    public void setLoggedOut(boolean loggedOut) {
        put("loggedOut", loggedOut);
        if (loggedOut) {
            setUserLoggedIn(false);
            setAuthenticated(false);
        }
    }

    public boolean isProvisioned() {
        return flag("provisioned");
    }

    public void setProvisioned(boolean provisioned) {
        put("provisioned", provisioned);
    }

    public boolean isRegistered() {
        return isProvisioned();
    }

    public boolean isDeactivated() {
        return flag("deactivated");
    }

    public void setDeactivated(boolean deactivated) {
        put("deactivated", deactivated);
    }

    public boolean isRestrictedUser() {
        return flag("restrictedUser");
    }

    public void setRestrictedUser(boolean restricted) {
        put("restrictedUser", restricted);
    }

    public boolean isBackupRestricted() {
        return flag("backupRestricted");
    }

    public void setBackupRestricted(boolean restricted) {
        put("backupRestricted", restricted);
    }

    /**
     * Whether the account was moved to this handset from another one.
     */
    public boolean isSafeMove() {
        return flag("safeMove");
    }

    public void setSafeMove(boolean safeMove) {
        put("safeMove", safeMove);
    }

    public boolean isRefreshAuthEnabled() {
        return refreshAuthEnabled;
    }
}
