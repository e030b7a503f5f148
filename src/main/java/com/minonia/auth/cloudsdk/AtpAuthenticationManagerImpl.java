package com.minonia.auth.cloudsdk;

public class AtpAuthenticationManagerImpl implements com.minonia.auth.AuthenticationManager {
    // generated-members
    public AtpAuthenticationManagerImpl(com.minonia.util.Log arg0, com.minonia.auth.ConfigHelper arg1, com.minonia.auth.AuthenticationListener arg2, com.minonia.auth.AuthenticationStorage arg3, com.bridato.syncdrive.android.model.auth.AuthenticationUIControllerImpl arg4, boolean arg5) {
    }

    public void abortAuthentication() {
    }

    public void authenticate() {
    }

    public void checkAuthentication() {
    }

    public void ensureLoggedIn() {
    }

    public String getAccessToken() {
        return null;
    }

    public String getAuthToken() {
        return null;
    }

    public com.minonia.auth.sng.SnsAuthToken getAuthToken(boolean arg0, boolean arg1, boolean arg2) {
        return null;
    }

    public String getAuthenticationToken() {
        return null;
    }

    public String getAuthorizationToken() {
        return null;
    }

    public String getLoginToken() {
        return null;
    }

    public String getPrimaryToken() {
        return null;
    }

    public String getSessionToken() {
        return null;
    }

    public com.minonia.auth.sng.SnsAuthToken getSnsAuthToken() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public Object getUser() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserUid() {
        return null;
    }

    public String getXvlHeader(String arg0) {
        return null;
    }

    public void invalidateToken() {
    }

    public boolean isAuthenticated() {
        return false;
    }

    public Object logout() {
        return null;
    }

    public void reauthenticate() {
    }

    public void refreshAuthentication() {
    }

    public void updateToken(String arg0) {
    }

    public boolean waitForAuth() {
        return false;
    }
    // end-generated



}
