package com.minonia.android.transport.http;

public class HttpRequestData {
    // generated-members
    protected String authToken;

    protected String body;

    protected String dprUrl;

    protected int expectedResponseCode;

    protected String queryString;

    protected String url;

    public HttpRequestData(String arg0) {
    }

    public void addBooleanParameter(String arg0, boolean arg1) {
    }

    public void addHeader(String arg0, String arg1) {
    }

    public String addHeader(String arg0, int arg1) {
        return null;
    }

    public void addHeaderValue(String arg0, Integer arg1) {
    }

    public void addHeaderValue(String arg0, int arg1) {
    }

    public void addIntParameter(String arg0, Integer arg1) {
    }

    public void addParameter(String arg0, Integer arg1) {
    }

    public void addParameter(String arg0, String arg1) {
    }

    public void addParameter(String arg0, boolean arg1) {
    }

    public void addQueryParam(String arg0, String arg1) {
    }

    public void addQueryParameter(String arg0, String arg1) {
    }

    public String getQueryString() {
        return queryString;
    }

    public String getUrl() {
        return url;
    }

    public String removeHeader(String arg0) {
        return null;
    }

    public void setAuthToken(String arg0) {
        this.authToken = arg0;
    }

    public void setBody(String arg0) {
        this.body = arg0;
    }

    public void setDprUrl(String arg0) {
        this.dprUrl = arg0;
    }

    public void setExpectedResponseCode(int arg0) {
        this.expectedResponseCode = arg0;
    }

    public void setHeader(String arg0, String arg1) {
    }
    // end-generated














}
