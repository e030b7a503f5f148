/*
 * Reports a string as empty when it is null or has length zero.
 */
package com.minonia.storage.util;

public class TextUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
