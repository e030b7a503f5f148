/*
 * Builds outgoing HTTP requests and reads their bodies for the DV and MM factories. A Request
 * collects method, URL, headers and an optional body, and header() drops null values so callers
 * can pass optional configuration straight in. encode() percent-encodes a query value as UTF-8,
 * readAll() drains and closes a stream into bytes, and getHeader() looks a header up by name,
 * ignoring case.
 */
package com.bridato.http;

import com.bridato.lcc.platform.KeyValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Small helpers to build requests and read bodies. */
public class HttpUtils {

    /** A request to send: method, URL, headers and an optional body. */
    public static class Request {
        public final String method;
        public final String url;
        /**
         * Headers keep insertion order and allow duplicates, so adding the same name twice sends
         * it twice.
         */
        public final List<KeyValuePair> headers = new ArrayList<KeyValuePair>();
        /**
         * Null means no body; it is the only field set after construction.
         */
        public byte[] body;

        public Request(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Request header(String name, String value) {
            // A null value adds nothing, so an absent configuration property produces no header;
            // the method returns this for chaining.
            if (value != null) {
                headers.add(new KeyValuePair(name, value));
            }
            return this;
        }
    }

    public String encode(String value) {
        try {
            // URLEncoder uses form encoding, which writes spaces as '+'; the replace turns "a b"
            // into "a%20b", and a literal '+' is already %2B, so it is left alone.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this checked exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null stream gives an empty array, not an error.
        if (in != null) {
            byte[] buf = new byte[8192];
            try {
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                // The stream is closed even when a read throws, so the caller must not use it
                // afterwards.
                in.close();
            }
        }
        return out.toByteArray();
    }

    public static String getHeader(KeyValuePair[] headers, String name) {
        if (headers != null) {
            for (KeyValuePair h : headers) {
                // name must not be null; the first match wins, and no match or a null array gives
                // null.
                if (name.equalsIgnoreCase(h.getKey())) {
                    return h.getValue();
                }
            }
        }
        return null;
    }
}
