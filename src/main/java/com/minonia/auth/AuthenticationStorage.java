package com.minonia.auth;

public class AuthenticationStorage {
}
