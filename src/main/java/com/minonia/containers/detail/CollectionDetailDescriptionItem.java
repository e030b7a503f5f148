package com.minonia.containers.detail;

public class CollectionDetailDescriptionItem extends DetailDescriptionItem {
    // generated-members
    public java.util.Date getDate() {
        return null;
    }

    public int getItemCount() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public void setCollectionName(String arg0) {
    }

    public String setCollectionType(String arg0) {
        return null;
    }

    public void setCreationDate(Object arg0) {
    }

    public void setItemCount(int arg0) {
    }

    public void setNumberOfElements(int arg0) {
    }

    public void setTypeName(String arg0) {
    }
    // end-generated






}
