/*
 * Two callbacks with no arguments: one to acquire a GCM registration, and one for a change of
 * user.
 */
package com.minonia.auth;

public interface AuthenticationListener {
    void acquireGcmRegistration();

    void onUserChanged();
}
