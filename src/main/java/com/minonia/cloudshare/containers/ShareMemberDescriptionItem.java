/*
 * One member of a share as a list item. ShareItemReader sets uid, email and phoneNumber from the
 * member JSON and makes the uid its content token; it leaves contactId, the names, groupId and the
 * viewed flag at their defaults of null and false.
 */
package com.minonia.cloudshare.containers;

public class ShareMemberDescriptionItem extends AbstractCursorDescriptionItem {
    protected String contactId;

    protected String email;

    protected String firstName;

    protected String groupId;

    protected String lastName;

    protected String phoneNumber;

    protected String uid;

    protected boolean viewedSinceShareLastModified;

    public String getContactId() {
        return contactId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public boolean isViewedSinceShareLastModified() {
        return viewedSinceShareLastModified;
    }
}
