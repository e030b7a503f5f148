/*
 * Holds a folder's title, date and item count, and sends itself to a DetailDescriptionVisitor's
 * visitFolder form.
 */
package com.minonia.containers.detail;

public class FolderDetailDescriptionItem extends DetailDescriptionItem {
    protected java.util.Date date;

    /**
     * Zero until setItemCount runs.
     */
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Like the other detail items, casts visitor to DetailDescriptionVisitor and returns null
     * after the call.
     */
    @Override
    public Object accept(com.minonia.containers.DetailFormatter formatter, Object visitor) {
        ((com.minonia.containers.visitors.DetailDescriptionVisitor) visitor).visitFolder(formatter, this);
        return null;
    }
}
