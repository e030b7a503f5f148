package com.minonia.android.transport.http;

public class HttpResponseData {
    // generated-members
    protected java.io.InputStream content;

    protected java.util.List<com.minonia.android.transport.http.HttpElement> headers;

    protected java.io.InputStream inputStream;

    protected String reasonPhrase;

    protected String responseMessage;

    protected int statusCode;

    protected String statusMessage;

    public java.io.InputStream getContent() {
        return content;
    }

    public java.util.List<com.minonia.android.transport.http.HttpElement> getHeaders() {
        return headers;
    }

    public java.io.InputStream getInputStream() {
        return inputStream;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
    // end-generated














}
