package com.minonia.cloudshare.containers;

public class ShareMemberDescriptionItem extends AbstractCursorDescriptionItem {
    // generated-members
    public String getContactId() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getFirstName() {
        return null;
    }

    public String getGroupId() {
        return null;
    }

    public String getLastName() {
        return null;
    }

    public int getPhoneNumber() {
        return 0;
    }

    public String getUid() {
        return null;
    }

    public boolean isViewedSinceShareLastModified() {
        return false;
    }
    // end-generated






}
