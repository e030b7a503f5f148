package com.torsavio.android.wsgmodel.contactscommonobjects;

import java.io.Serializable;

/**
 * A telephone number of a WSG contact with its label (a TelephoneTypeEnum name).
 */
public class Telephone implements Serializable {

    private String number;
    private String type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
