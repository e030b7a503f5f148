package com.minonia.auth;

public interface AuthenticationUIController {

    void launchAuthenticationActivity(boolean networksWereChanged);
}
