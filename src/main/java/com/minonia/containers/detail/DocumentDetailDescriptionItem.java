/*
 * Holds a document's title and last-modified date, and passes itself to a
 * DetailDescriptionVisitor's visitDocument form.
 */
package com.minonia.containers.detail;

public class DocumentDetailDescriptionItem extends DetailDescriptionItem {
    protected java.util.Date lastModifiedDate;

    protected String title;

    public java.util.Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLastModifiedDate(java.util.Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * A visitor that is not a DetailDescriptionVisitor fails the cast with ClassCastException. The
     * result is null.
     */
    @Override
    public Object accept(com.minonia.containers.DetailFormatter formatter, Object visitor) {
        ((com.minonia.containers.visitors.DetailDescriptionVisitor) visitor).visitDocument(formatter, this);
        return null;
    }
}
