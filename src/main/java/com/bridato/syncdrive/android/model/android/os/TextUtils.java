package com.bridato.syncdrive.android.model.android.os;


public class TextUtils {
    public static CharSequence a(String arg0) {
        return null;
    }
    public static CharSequence isEmpty(String arg0) {
        return null;
    }
}
