/*
 * A contact entry for the share lists, filled through setters; only its guid and name can be read
 * back, and acceptVisitor hands it to a ShareVisitor like the other items.
 */
package com.minonia.cloudshare.containers;

public class ContactsDescriptionItem extends AbstractCursorDescriptionItem {
    protected String contactGuid;

    /**
     * Kept as the int passed in rather than a boolean; no getter returns it.
     */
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

    public void setContactGuid(String contactGuid) {
        this.contactGuid = contactGuid;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureUri(String pictureUri) {
        this.pictureUri = pictureUri;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWsgId(String wsgId) {
        this.wsgId = wsgId;
    }
}
