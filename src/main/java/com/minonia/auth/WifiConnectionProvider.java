package com.minonia.auth;

public interface WifiConnectionProvider {
}
