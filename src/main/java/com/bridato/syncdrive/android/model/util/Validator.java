package com.bridato.syncdrive.android.model.util;


/** Checks what the user types where an address or a name is asked for. */
public class Validator {
    /** An email address as Android's own pattern reads one. */
    public static boolean isValidEmail(CharSequence text) {
        return text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** A phone number as Android's own pattern reads one. */
    public static boolean isValidPhoneNumber(String text) {
        return text != null && android.util.Patterns.PHONE.matcher(text).matches();
    }

    /** A name for an album or playlist: some text, without characters that paths reserve. */
    public static boolean isValidName(String name) {
        return name != null && name.trim().length() > 0 && !name.matches(".*[/\\\\:*?\"<>|].*");
    }
}
