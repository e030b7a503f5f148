package com.minonia.auth.cloudsdk;

public class AtpAuthenticationManagerImpl implements com.minonia.auth.AuthenticationManager {
    protected String accessToken;

    protected String authToken;

    protected boolean authenticated;

    protected String authenticationToken;

    protected String authorizationToken;

    protected String loginToken;

    protected String primaryToken;

    protected String sessionToken;

    protected com.minonia.auth.sng.SnsAuthToken snsAuthToken;

    protected String token;

    protected String user;

    protected String userId;

    protected String userUid;

    public AtpAuthenticationManagerImpl(com.minonia.util.Log arg0, com.minonia.auth.ConfigHelper arg1, com.minonia.auth.AuthenticationListener arg2, com.minonia.auth.AuthenticationStorage arg3, com.minonia.auth.AuthenticationUIController arg4, boolean arg5) {
    }

    public Object abortAuthentication() {
        return null;
    }

    public void authenticate() {
    }

    public void checkAuthentication() {
    }

    public void ensureLoggedIn() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public com.minonia.auth.sng.SnsAuthToken getAuthToken(boolean arg0, boolean arg1, boolean arg2) {
        return null;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getPrimaryToken() {
        return primaryToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public com.minonia.auth.sng.SnsAuthToken getSnsAuthToken() {
        return snsAuthToken;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getXvlHeader(String arg0) {
        return null;
    }

    public void invalidateToken() {
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public Object logout() {
        return null;
    }

    public String reauthenticate() {
        return null;
    }

    public void refreshAuthentication() {
    }

    public void updateToken(String arg0) {
    }

    public boolean waitForAuth() {
        return false;
    }
}
