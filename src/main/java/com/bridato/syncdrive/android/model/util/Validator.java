package com.bridato.syncdrive.android.model.util;


public class Validator {
    public static boolean isValidEmail(CharSequence arg0) {
        return false;
    }
    public static boolean isValidPhoneNumber(String arg0) {
        return false;
    }
    public static boolean isValidName(String arg0) {
        return false;
    }
}
