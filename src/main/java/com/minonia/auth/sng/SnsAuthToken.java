package com.minonia.auth.sng;

public class SnsAuthToken {
    protected String accessToken;

    protected String token;

    protected String value;

    public String getAccessToken() {
        return accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getValue() {
        return value;
    }
}
