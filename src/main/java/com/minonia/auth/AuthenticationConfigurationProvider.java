package com.minonia.auth;

/** The application settings that sign-in requests carry. */
public interface AuthenticationConfigurationProvider {
    String getApplicationName();
}
