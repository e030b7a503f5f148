package com.minonia.containers.contacts;

import java.io.Serializable;

public class GroupData implements Serializable {
    // generated-members
    public void addContact(com.minonia.containers.contacts.ContactData arg0) {
    }

    public Object getContactDataList() {
        return null;
    }

    public String getGroupGuid() {
        return null;
    }

    public String getGroupName() {
        return null;
    }

    public boolean isPreviouslyShared() {
        return false;
    }

    public void setGroupGuid(Object arg0) {
    }

    public void setGroupGuid(String arg0) {
    }

    public void setGroupName(String arg0) {
    }

    public void setGroupWSGUID(String arg0) {
    }

    public void setPreviouslyShared(boolean arg0) {
    }
    // end-generated






}
