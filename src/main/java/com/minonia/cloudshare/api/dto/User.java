package com.minonia.cloudshare.api.dto;

public class User implements java.io.Serializable {
    protected String email;

    protected String firstName;

    protected String lastName;

    protected String phoneNumber;

    protected String uid;

    public String getDisplayedName(String arg0, String arg1) {
        return null;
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
