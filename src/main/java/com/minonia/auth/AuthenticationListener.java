package com.minonia.auth;

public interface AuthenticationListener {
    // generated-members
    void acquireGcmRegistration();

    Object notifyAuthenticated();

    Object notifyLoginCompleted();

    void onUserChanged();
    // end-generated














}
