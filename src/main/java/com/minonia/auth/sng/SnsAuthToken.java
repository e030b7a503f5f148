/*
 * Holds one token string under three protected fields. The one-argument constructor puts the same
 * value in all three. The no-argument constructor leaves them null for subclasses or this package
 * to set.
 */
package com.minonia.auth.sng;

public class SnsAuthToken {
    protected String accessToken;

    protected String token;

    protected String value;

    public SnsAuthToken() {
    }

    public SnsAuthToken(String token) {
        this.accessToken = token;
        this.token = token;
        this.value = token;
    }

    /** The token itself, as sent to the servers. */
    public String getSecretToken() {
        return token;
    }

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
