package com.minonia.android.transport.http;

public class HttpResponseData {
    // generated-members
    public Object getContent() {
        return null;
    }

    public java.util.List<com.minonia.android.transport.http.HttpElement> getHeaders() {
        return null;
    }

    public java.io.InputStream getInputStream() {
        return null;
    }

    public String getReasonPhrase() {
        return null;
    }

    public String getResponseMessage() {
        return null;
    }

    public int getStatusCode() {
        return 0;
    }

    public String getStatusMessage() {
        return null;
    }
    // end-generated






}
