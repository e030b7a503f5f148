package com.minonia.containers.contacts;

import java.io.Serializable;

public class PhoneData implements Serializable {
    // generated-members
    public String getPhoneNumber() {
        return null;
    }

    public String getPhoneType() {
        return null;
    }

    public void setPhoneNumber(String arg0) {
    }

    public void setPhoneType(String arg0) {
    }
    // end-generated






}
