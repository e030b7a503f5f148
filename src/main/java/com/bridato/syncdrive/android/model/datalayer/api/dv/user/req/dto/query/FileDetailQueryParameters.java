package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import com.minonia.containers.Path;
import java.io.File;
import java.util.List;

public class FileDetailQueryParameters {
    private List<Path> listOfBranches;
    private String typeOfItem;
    private String shareUid;
    private String contentToken;
    /** A file of a share (a share uid is set), which the vault mirror doesn't hold. */
    public boolean isShareItem() {
        return !android.text.TextUtils.isEmpty(shareUid);
    }
    public List<Path> getListOfBranches() {
        return listOfBranches;
    }
    public void setIsPathEncoded(boolean arg0) {
        
    }
    public void setListOfBranches(List<Path> listOfBranches) {
        this.listOfBranches = listOfBranches;
    }
    public String getVersionUid() {
        return null;
    }
    public void setTypeOfItem(String typeOfItem) {
        this.typeOfItem = typeOfItem;
    }
    public void setOutFile(File arg0) {
        
    }
    public String getTypeOfItem() {
        return typeOfItem;
    }
    public void setContentToken(Object contentToken) {
        this.contentToken = (String) contentToken;
    }
    /** The file's content token; a shared file's is its resource id in the share. */
    public String getContentToken() {
        return contentToken;
    }
    public boolean isPathEncoded() {
        return false;
    }
    public void setOnlyPreview(boolean arg0) {
        
    }
    public void setOriginalLink(boolean arg0) {
        
    }
    public void setShareUid(String shareUid) {
        this.shareUid = shareUid;
    }
    public String getShareUid() {
        return shareUid;
    }
    public void setServer(Object arg0) {
        
    }
    public void setHidden(boolean arg0) {
        
    }
    public void setPlaylistItemShareByMe(boolean arg0) {
        
    }
    public void setTh(int arg0) {
        
    }
    public void setTw(int arg0) {
        
    }
}
