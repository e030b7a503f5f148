package com.bridato.lcc;

import com.bridato.lcc.platform.KeyValuePair;

/** A successful answer: status, headers, the parsed result and, for streams and messages, the content. */
public class LCCResponse {
    private final int statusCode;
    private final KeyValuePair[] headers;
    private final Object result;
    private final Object content;

    public LCCResponse(int statusCode, KeyValuePair[] headers, Object result, Object content) {
        this.statusCode = statusCode;
        this.headers = headers == null ? new KeyValuePair[0] : headers;
        this.result = result;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public KeyValuePair[] getHeaders() {
        return headers;
    }

    public Object getResult() {
        return result;
    }

    /** The content, or the parsed result when the response carries no separate content. */
    public Object getContent() {
        return content != null ? content : result;
    }
}
