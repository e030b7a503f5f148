package com.minonia.containers.detail;

public class CollectionDetailDescriptionItem extends DetailDescriptionItem {
    protected String collectionName;

    protected String collectionType;

    protected Object creationDate;

    protected java.util.Date date;

    protected int itemCount;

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

    public void setCollectionName(String arg0) {
        this.collectionName = arg0;
    }

    public void setCollectionType(String arg0) {
        this.collectionType = arg0;
    }

    public void setCreationDate(Object arg0) {
        this.creationDate = arg0;
    }

    public void setItemCount(int arg0) {
        this.itemCount = arg0;
    }

    public void setNumberOfElements(int arg0) {
        this.numberOfElements = arg0;
    }

    public void setTypeName(String arg0) {
        this.typeName = arg0;
    }

    @Override
    public Object accept(com.minonia.containers.DetailFormatter formatter, Object visitor) {
        ((com.minonia.containers.visitors.DetailDescriptionVisitor) visitor).visitCollection(formatter, this);
        return null;
    }
}
