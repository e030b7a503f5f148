/*
 * Plain holder pairing a key with a token; neither value is checked or derived here.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg.model;

/** The answer to one content challenge. */
public class ContentChallengeResult {
    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
