package com.minonia.containers.contacts;

import java.io.Serializable;

public class EmailData implements Serializable {
    // generated-members
    public String getEmailAddress() {
        return null;
    }

    public String getEmailType() {
        return null;
    }

    public void setEmailAddress(String arg0) {
    }

    public void setEmailType(String arg0) {
    }
    // end-generated






}
