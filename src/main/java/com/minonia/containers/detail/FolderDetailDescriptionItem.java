package com.minonia.containers.detail;

public class FolderDetailDescriptionItem extends DetailDescriptionItem {
    protected java.util.Date date;

    protected int itemCount;

    protected String title;

    public java.util.Date getDate() {
        return date;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getTitle() {
        return title;
    }
}
