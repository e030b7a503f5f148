/*
 * Collects what HttpRequest needs in order to send: a base address, query parameters in order,
 * headers, the names of headers the caller removed, and an optional body and token. Many of the
 * add methods are aliases that end in setHeader or addQueryParameter, so null values are handled
 * in those two. getUrl builds the final address afresh on every call from the base address and the
 * encoded parameters.
 */
package com.minonia.android.transport.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One request to send: its address, query parameters, headers and body. A header removed here is
 * not added back by HttpRequest's defaults.
 */
public class HttpRequestData {
    private final String url;
    /**
     * Pairs kept in the order they were added. Duplicates are kept too, so a name added twice
     * appears twice in the query.
     */
    private final List<String[]> queryParameters = new ArrayList<String[]>();
    /**
     * Keys are case-sensitive, so "Accept" and "accept" are two entries, while removals are
     * tracked in lower case.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * Holds lower-cased names, so removal checks ignore case.
     */
    private final Set<String> removedHeaders = new HashSet<String>();
    private String body;
    private String authToken;
    private String dprUrl;
    /**
     * Stays -1 until set.
     */
    private int expectedResponseCode = -1;

    public HttpRequestData(String url) {
        this.url = url;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
        // Setting a header cancels an earlier removeHeader of the same name, in any case.
        removedHeaders.remove(name.toLowerCase());
    }

    public void addHeader(String name, String value) {
        setHeader(name, value);
    }

    public void addHeader(String name, int value) {
        setHeader(name, String.valueOf(value));
    }

    public void addHeaderValue(String name, Integer value) {
        // A null value adds nothing, rather than the text "null".
        if (value != null) {
            setHeader(name, value.toString());
        }
    }

    public void removeHeader(String name) {
        headers.remove(name);
        removedHeaders.add(name.toLowerCase());
    }

    public boolean isHeaderRemoved(String name) {
        return removedHeaders.contains(name.toLowerCase());
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addQueryParameter(String name, String value) {
        // Parameters with a null value are dropped without notice; this covers every overload that
        // passes a null Integer.
        if (value != null) {
            queryParameters.add(new String[] {name, value});
        }
    }

    public void addQueryParam(String name, String value) {
        addQueryParameter(name, value);
    }

    public void addParameter(String name, String value) {
        addQueryParameter(name, value);
    }

    public void addParameter(String name, Integer value) {
        addQueryParameter(name, value == null ? null : value.toString());
    }

    public void addIntParameter(String name, Integer value) {
        addParameter(name, value);
    }

    public void addBooleanParameter(String name, boolean value) {
        addParameter(name, value);
    }

    public void addParameter(String name, boolean value) {
        addQueryParameter(name, String.valueOf(value));
    }

    /**
     * The query parameters, URL-encoded and joined by "&amp;", without the leading "?".
     */
    public String getQueryString() {
        StringBuilder query = new StringBuilder();
        for (String[] parameter : queryParameters) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(parameter[0])).append('=').append(encode(parameter[1]));
        }
        return query.toString();
    }

    private static String encode(String text) {
        try {
            // URLEncoder encodes in form style, which turns a space into "+". A literal plus has
            // already become "%2B", so this replace touches only spaces. Example: "a b+c" becomes
            // "a%20b%2Bc".
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The address with the query string appended.
     */
    public String getUrl() {
        String query = getQueryString();
        if (query.length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + query;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * A token sent instead of the signed-in user's.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getDprUrl() {
        return dprUrl;
    }

    public void setDprUrl(String dprUrl) {
        this.dprUrl = dprUrl;
    }

    public int getExpectedResponseCode() {
        return expectedResponseCode;
    }

    public void setExpectedResponseCode(int expectedResponseCode) {
        this.expectedResponseCode = expectedResponseCode;
    }
}
