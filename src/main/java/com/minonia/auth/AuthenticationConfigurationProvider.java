package com.minonia.auth;

public interface AuthenticationConfigurationProvider {
}
