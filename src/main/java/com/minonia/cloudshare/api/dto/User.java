package com.minonia.cloudshare.api.dto;

public class User implements java.io.Serializable {
    protected String email;

    protected String firstName;

    protected String lastName;

    protected String phoneNumber;

    protected String uid;

    /**
     * The user's first and last names, else the email, else the phone number; a user with none of
     * them gets the first non-empty fallback.
     */
    public String getDisplayedName(String fallback, String lastFallback) {
        String fullName = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        for (String label : new String[] {fullName, email, phoneNumber, fallback}) {
            if (label != null && label.length() > 0) {
                return label;
            }
        }
        return lastFallback;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUid() {
        return uid;
    }
}
