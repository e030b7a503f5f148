/*
 * Holds a named group of contacts. The list starts empty, addContact appends to it, and
 * getContactDataList returns that same list for reading or changing.
 */
package com.minonia.containers.contacts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupData implements Serializable {
    /**
     * Non-null from construction on. addContact keeps duplicates and null entries, as ArrayList
     * does.
     */
    protected List<ContactData> contactDataList = new ArrayList<ContactData>();

    protected Object groupGuid;

    protected String groupName;

    protected String groupWSGUID;

    protected boolean previouslyShared;

    public void addContact(com.minonia.containers.contacts.ContactData contactData) {
        contactDataList.add(contactData);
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

    /**
     * Both overloads write one field. A String argument, or a plain null, picks the String form
     * because it is the more specific one.
     */
    public void setGroupGuid(Object groupGuid) {
        this.groupGuid = groupGuid;
    }

    public void setGroupGuid(String groupGuid) {
        this.groupGuid = groupGuid;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupWSGUID(String groupWSGUID) {
        this.groupWSGUID = groupWSGUID;
    }

    public void setPreviouslyShared(boolean previouslyShared) {
        this.previouslyShared = previouslyShared;
    }
}
