package com.minonia.auth;

public interface AuthenticationListener {
    // generated-members
    void notifyAuthenticated();

    void notifyLoginCompleted();
    // end-generated









}
