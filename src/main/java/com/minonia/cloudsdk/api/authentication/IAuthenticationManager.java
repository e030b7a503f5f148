package com.minonia.cloudsdk.api.authentication;

public interface IAuthenticationManager {
    public interface IAuthenticationCallback {
    }
    public interface IForgotPasswordCallback {
    }
    public interface IRefreshTokenCallback {
    }
}
