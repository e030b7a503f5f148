package com.minonia.auth;

public class AuthenticationStorage {
    // generated-members
    public AuthenticationStorage(android.content.Context arg0, com.minonia.util.Log arg1, boolean arg2) {
    }

    public void clearCredentials() {
    }

    public String getAccountName() {
        return null;
    }

    public String getLastUserName() {
        return null;
    }

    public String getLcid() {
        return null;
    }

    public String getUserEmail() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUsername() {
        return null;
    }

    public boolean hasCredentials() {
        return false;
    }

    public boolean hasLoggedIn() {
        return false;
    }

    public boolean hasToken(int arg0) {
        return false;
    }

    public boolean isAuthInProgress() {
        return false;
    }

    public boolean isAuthenticated() {
        return false;
    }

    public boolean isBackupRestricted() {
        return false;
    }

    public boolean isDeactivated() {
        return false;
    }

    public boolean isProvisioned() {
        return false;
    }

    public boolean isRegistered() {
        return false;
    }

    public boolean isRestrictedUser() {
        return false;
    }

    public boolean isSafeMove() {
        return false;
    }

    public boolean isUserLoggedIn() {
        return false;
    }

    public void migrateCredentials() {
    }

    public Object reload() {
        return null;
    }

    public void setAccessToken(Object arg0) {
    }

    public void setAuthInProgress(boolean arg0) {
    }

    public void setAuthenticated(boolean arg0) {
    }

    public void setEmail(String arg0) {
    }

    public void setLoggedIn(boolean arg0) {
    }

    public void setLoggedOut(boolean arg0) {
    }

    public void setProvisioned(boolean arg0) {
    }

    public void setStoredCredentials(String arg0) {
    }

    public void setUserId(String arg0) {
    }

    public void setUserLoggedIn(boolean arg0) {
    }
    // end-generated






}
