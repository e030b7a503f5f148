package com.minonia.cloudsdk.impl.authentication;

public class AuthenticationInfoImpl {
}
