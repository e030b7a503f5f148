/*
 * Holds one email address and its type label as two plain strings, both null until set.
 */
package com.minonia.containers.contacts;

import java.io.Serializable;

public class EmailData implements Serializable {
    protected String emailAddress;

    /**
     * Free text; nothing here limits which type names are allowed.
     */
    protected String emailType;

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEmailType() {
        return emailType;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }
}
