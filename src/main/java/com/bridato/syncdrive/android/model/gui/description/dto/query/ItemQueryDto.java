package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.containers.MediaDescriptionItem;
import com.minonia.containers.Path;

public class ItemQueryDto {
    public void getDescriptionItem() {
        
    }
    public boolean isDownloadForOffline() {
        return false;
    }
    public int getSize() {
        return 0;
    }
    public void setForceReDownload(boolean arg0) {
        
    }
    public String getFileName() {
        return null;
    }
    public String getTypeOfItem() {
        return null;
    }
    public String getPath() {
        return null;
    }
    public void setTypeOfItem(String arg0) {
        
    }
    public void setMimeType(String arg0) {
        
    }
    public void setFileName(String arg0) {
        
    }
    public void setSize(long arg0) {
        
    }
    public void setContentToken(String arg0) {
        
    }
    public void setOnlyPreview(boolean arg0) {
        
    }
    public void setOriginalLink(boolean arg0) {
        
    }
    public void setScreenWidth(int arg0) {
        
    }
    public void setScreenHeight(int arg0) {
        
    }
    public void setShareUid(String arg0) {
        
    }
    public void setPlaylistItemShareByMe(boolean arg0) {
        
    }
    public boolean isOnlyPreview() {
        return false;
    }
    public boolean isOriginalLink() {
        return false;
    }
    public String getShareUid() {
        return null;
    }
    public Object getServer() {
        return null;
    }
    public boolean isHidden() {
        return false;
    }
    public boolean isPlaylistItemShareByMe() {
        return false;
    }
    public boolean getContentToken() {
        return false;
    }
    public int getScreenHeight() {
        return 0;
    }
    public int getScreenWidth() {
        return 0;
    }
    public boolean getTranscodedPath() {
        return false;
    }
    public boolean isShareItem() {
        return false;
    }
    public boolean getIsProgressive() {
        return false;
    }
    public boolean isForceReDownload() {
        return false;
    }
    public String getDownloadDir() {
        return null;
    }
    public void setDescriptionItem(MediaDescriptionItem arg0) {
        
    }
    public void setPath(Path arg0) {
        
    }
    public void setDownloadDir(String arg0) {
        
    }
    public void setTranscodedPath(String arg0) {
        
    }
    public void setServer(String arg0) {
        
    }
    public void setDownloadForOffline(boolean arg0) {
        
    }
    public void setFileInfoAction(String arg0) {
        
    }
    public void setHidden(boolean arg0) {
        
    }
    public void setIsProgressive(boolean arg0) {
        
    }
}
