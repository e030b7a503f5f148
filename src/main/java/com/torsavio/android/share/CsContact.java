/*
 * Serializable bean holding a contact's first name, last name, phone number and email, with a
 * plain getter and setter for each field and no checks; every field starts null. With no declared
 * serialVersionUID, changing the fields changes the default one Java computes for the serialized
 * form.
 */
package com.torsavio.android.share;

import java.io.Serializable;

/**
 * The sharer of a shared contact list, whose own card is downloaded with the share.
 */
public class CsContact implements Serializable {

    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String email;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
