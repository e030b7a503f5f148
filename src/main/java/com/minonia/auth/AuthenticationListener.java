package com.minonia.auth;

public interface AuthenticationListener {
    // generated-members
    void acquireGcmRegistration();

    void notifyAuthenticated();

    void notifyLoginCompleted();

    void onUserChanged();
    // end-generated


















}
