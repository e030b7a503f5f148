package com.minonia.containers.contacts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupData implements Serializable {
    protected List<ContactData> contactDataList = new ArrayList<ContactData>();

    protected Object groupGuid;

    protected String groupName;

    protected String groupWSGUID;

    protected boolean previouslyShared;

    public void addContact(com.minonia.containers.contacts.ContactData arg0) {
        contactDataList.add(arg0);
    }

    public List<ContactData> getContactDataList() {
        return contactDataList;
    }

    public Object getGroupGuid() {
        return groupGuid;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isPreviouslyShared() {
        return previouslyShared;
    }

    public void setGroupGuid(Object arg0) {
        this.groupGuid = arg0;
    }

    public void setGroupGuid(String arg0) {
        this.groupGuid = arg0;
    }

    public void setGroupName(String arg0) {
        this.groupName = arg0;
    }

    public void setGroupWSGUID(String arg0) {
        this.groupWSGUID = arg0;
    }

    public void setPreviouslyShared(boolean arg0) {
        this.previouslyShared = arg0;
    }
}
