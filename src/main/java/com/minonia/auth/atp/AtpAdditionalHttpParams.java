package com.minonia.auth.atp;

public class AtpAdditionalHttpParams {
    public void addHeader(String arg0, String arg1) {
    }
}
