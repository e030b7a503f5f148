/*
 * Holds the details of a collection, filled through setters, and passes itself with a formatter to
 * a DetailDescriptionVisitor's visitCollection form.
 */
package com.minonia.containers.detail;

public class CollectionDetailDescriptionItem extends DetailDescriptionItem {
    protected String collectionName;

    protected String collectionType;

    protected Object creationDate;

    protected java.util.Date date;

    protected int itemCount;

    /**
     * Kept apart from itemCount: getItemCount reads only itemCount, so setNumberOfElements does
     * not change what that getter returns.
     */
    protected int numberOfElements;

    protected String title;

    protected String typeName;

    public java.util.Date getDate() {
        return date;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getTitle() {
        return title;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public void setCreationDate(Object creationDate) {
        this.creationDate = creationDate;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Casts visitor, so a visitor of another type throws ClassCastException and a null one throws
     * NullPointerException. The method returns null.
     */
    @Override
    public Object accept(com.minonia.containers.DetailFormatter formatter, Object visitor) {
        ((com.minonia.containers.visitors.DetailDescriptionVisitor) visitor).visitCollection(formatter, this);
        return null;
    }
}
