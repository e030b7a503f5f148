package com.minonia.auth;

public interface ConfigHelper {
}
