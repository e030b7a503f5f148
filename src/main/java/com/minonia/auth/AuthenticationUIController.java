package com.minonia.auth;

public interface AuthenticationUIController {
}
