package com.minonia.storage.util;

public class TextUtils {
    /** Same as isEmpty. */
    public static boolean a(String text) {
        return isEmpty(text);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
