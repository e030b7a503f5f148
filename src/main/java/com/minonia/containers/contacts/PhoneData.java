/*
 * Holds one phone number and its type label as two plain strings, both null until set.
 */
package com.minonia.containers.contacts;

import java.io.Serializable;

public class PhoneData implements Serializable {
    protected String phoneNumber;

    /**
     * Free text; nothing here checks it against a fixed set of types.
     */
    protected String phoneType;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
