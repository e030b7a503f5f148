package com.minonia.containers.contacts;

import java.io.Serializable;

public class PhoneData implements Serializable {
    protected String phoneNumber;

    protected String phoneType;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneNumber(String arg0) {
        this.phoneNumber = arg0;
    }

    public void setPhoneType(String arg0) {
        this.phoneType = arg0;
    }
}
