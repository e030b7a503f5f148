package com.minonia.storage.util;

public class TextUtils {
    public static boolean a(String arg0) {
        return false;
    }

    public static boolean isEmpty(String arg0) {
        return false;
    }
}
