/*
 * Holds one static helper, isEmpty, taking a String and returning a CharSequence.
 */
package com.bridato.syncdrive.android.model.android.os;


public class TextUtils {
    public static CharSequence isEmpty(String text) {
        return null;
    }
}
