package com.minonia.containers.detail;

public class FolderDetailDescriptionItem extends DetailDescriptionItem {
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
    // end-generated






}
