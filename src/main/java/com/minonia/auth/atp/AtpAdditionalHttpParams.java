package com.minonia.auth.atp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra headers sent with an ATP-signed request, such as the transaction id.
 */
public class AtpAdditionalHttpParams {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
