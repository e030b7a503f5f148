package com.minonia.cloudshare.containers;

public class ContactsDescriptionItem extends AbstractCursorDescriptionItem {
    protected String contactGuid;

    protected int isFavorite;

    protected String name;

    protected String pictureUri;

    protected String uID;

    protected String uri;

    protected String wsgId;

    public String getContactGuid() {
        return contactGuid;
    }

    public String getName() {
        return name;
    }

    public void setContactGuid(String arg0) {
        this.contactGuid = arg0;
    }

    public void setIsFavorite(int arg0) {
        this.isFavorite = arg0;
    }

    public void setName(String arg0) {
        this.name = arg0;
    }

    public void setPictureUri(String arg0) {
        this.pictureUri = arg0;
    }

    public void setUID(String arg0) {
        this.uID = arg0;
    }

    public void setUri(String arg0) {
        this.uri = arg0;
    }

    public void setWsgId(String arg0) {
        this.wsgId = arg0;
    }
}
