package com.minonia.auth.sng;

public class SnsAuthToken {
    // generated-members
    public String getAccessToken() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getValue() {
        return null;
    }
    // end-generated






}
