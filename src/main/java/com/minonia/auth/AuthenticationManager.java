package com.minonia.auth;

public interface AuthenticationManager {
}
