/*
 * An immutable pair of strings. Responses use it for headers, with one pair per value when a
 * header name repeats.
 */
package com.bridato.lcc.platform;

public class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
