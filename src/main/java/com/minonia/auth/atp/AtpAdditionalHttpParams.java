package com.minonia.auth.atp;

public class AtpAdditionalHttpParams {
    // generated-members
    public void addHeader(String arg0, String arg1) {
    }
    // end-generated


















}
