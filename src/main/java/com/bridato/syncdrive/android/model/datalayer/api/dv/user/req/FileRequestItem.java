package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req;

/**
 * One file to upload: the repository it goes to (item id), the local file it is read from, the
 * name it takes remotely (null: the local file's name) and whether it is hidden.
 */
public class FileRequestItem {

    private String itemId;
    private String fileName;
    private String localFilePath;
    private boolean hidden;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
