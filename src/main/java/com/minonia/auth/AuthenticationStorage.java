package com.minonia.auth;

public class AuthenticationStorage {
    // generated-members
    protected Object accessToken;

    protected String accountName;

    protected boolean authInProgress;

    protected boolean authenticated;

    protected boolean backupRestricted;

    protected boolean deactivated;

    protected String email;

    protected String lastUserName;

    protected String lcid;

    protected boolean loggedIn;

    protected boolean loggedOut;

    protected boolean provisioned;

    protected boolean registered;

    protected boolean restrictedUser;

    protected boolean safeMove;

    protected String storedCredentials;

    protected String userEmail;

    protected String userId;

    protected boolean userLoggedIn;

    protected String userName;

    protected String username;

    public AuthenticationStorage(android.content.Context arg0, com.minonia.util.Log arg1, boolean arg2) {
    }

    public void clearCredentials() {
    }

    public String getAccountName() {
        return accountName;
    }

    public String getLastUserName() {
        return lastUserName;
    }

    public String getLcid() {
        return lcid;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUsername() {
        return username;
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
        return authInProgress;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public boolean isBackupRestricted() {
        return backupRestricted;
    }

    public boolean isDeactivated() {
        return deactivated;
    }

    public boolean isProvisioned() {
        return provisioned;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isRestrictedUser() {
        return restrictedUser;
    }

    public boolean isSafeMove() {
        return safeMove;
    }

    public boolean isUserLoggedIn() {
        return userLoggedIn;
    }

    public void migrateCredentials() {
    }

    public Object reload() {
        return null;
    }

    public void setAccessToken(Object arg0) {
        this.accessToken = arg0;
    }

    public void setAuthInProgress(boolean arg0) {
        this.authInProgress = arg0;
    }

    public void setAuthenticated(boolean arg0) {
        this.authenticated = arg0;
    }

    public void setEmail(String arg0) {
        this.email = arg0;
    }

    public void setLoggedIn(boolean arg0) {
        this.loggedIn = arg0;
    }

    public void setLoggedOut(boolean arg0) {
        this.loggedOut = arg0;
    }

    public void setProvisioned(boolean arg0) {
        this.provisioned = arg0;
    }

    public void setStoredCredentials(String arg0) {
        this.storedCredentials = arg0;
    }

    public void setUserId(String arg0) {
        this.userId = arg0;
    }

    public void setUserLoggedIn(boolean arg0) {
        this.userLoggedIn = arg0;
    }
    // end-generated

















}
