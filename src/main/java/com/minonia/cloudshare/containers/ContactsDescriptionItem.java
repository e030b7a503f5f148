package com.minonia.cloudshare.containers;

public class ContactsDescriptionItem extends AbstractCursorDescriptionItem {
    // generated-members
    public String getName() {
        return null;
    }

    public void setAdapterType(String arg0) {
    }

    public void setContactGuid(String arg0) {
    }

    public void setIsFavorite(int arg0) {
    }

    public void setName(String arg0) {
    }

    public void setPictureUri(String arg0) {
    }

    public void setUID(String arg0) {
    }

    public void setUri(String arg0) {
    }

    public void setWsgId(String arg0) {
    }
    // end-generated






}
