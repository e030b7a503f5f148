package com.minonia.cloudsdk.api.authentication;

/** The signed-in user as the authentication info gives it. */
public interface IUserInfo {
    String getAccountName();

    String getEmail();

    String getContactEmail();

    String getMsisdn();
}
