package com.minonia.cloudshare.api.dto;

public class User {
    // generated-members
    public String getDisplayedName(String arg0, String arg1) {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getFirstName() {
        return null;
    }

    public String getLastName() {
        return null;
    }

    public String getPhoneNumber() {
        return null;
    }

    public String getUid() {
        return null;
    }
    // end-generated






}
