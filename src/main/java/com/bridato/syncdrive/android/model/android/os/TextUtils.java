package com.bridato.syncdrive.android.model.android.os;


public class TextUtils {
    public static boolean a(String arg0) {
        return false;
    }
    public static boolean isEmpty(String arg0) {
        return false;
    }
}
