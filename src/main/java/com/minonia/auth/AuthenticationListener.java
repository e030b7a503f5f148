package com.minonia.auth;

public interface AuthenticationListener {
}
