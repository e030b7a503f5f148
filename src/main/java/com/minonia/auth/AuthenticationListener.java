package com.minonia.auth;

public interface AuthenticationListener {
    void acquireGcmRegistration();

    void notifyAuthenticated();

    void notifyLoginCompleted();

    void onUserChanged();
}
