package com.minonia.containers.contacts;

import java.io.Serializable;

public class EmailData implements Serializable {
    protected String emailAddress;

    protected String emailType;

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEmailType() {
        return emailType;
    }

    public void setEmailAddress(String arg0) {
        this.emailAddress = arg0;
    }

    public void setEmailType(String arg0) {
        this.emailType = arg0;
    }
}
