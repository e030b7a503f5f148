/*
 * Carries the parameters of a file-detail request: the branch paths, the item type, the share uid
 * and the content token, each stored as given and read back by its getter. isShareItem works out
 * from the share uid whether the file belongs to a share, and the content token is stored as a
 * String whatever type the caller passes in.
 */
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
        // TextUtils.isEmpty treats null and "" alike, so a never-set uid and an empty one both
        // leave this a non-share item.
        return !android.text.TextUtils.isEmpty(shareUid);
    }
    public List<Path> getListOfBranches() {
        return listOfBranches;
    }
    public void setIsPathEncoded(boolean isPathEncoded) {
        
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
    public void setOutFile(File outFile) {
        
    }
    public String getTypeOfItem() {
        return typeOfItem;
    }
    /**
     * The argument is cast to String, so any other type throws ClassCastException here; null
     * passes through and leaves the token null.
     */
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
    public void setOnlyPreview(boolean onlyPreview) {
        
    }
    public void setOriginalLink(boolean originalLink) {
        
    }
    /**
     * Setting a non-empty uid is what makes isShareItem return true.
     */
    public void setShareUid(String shareUid) {
        this.shareUid = shareUid;
    }
    public String getShareUid() {
        return shareUid;
    }
    public void setServer(Object server) {
        
    }
    public void setHidden(boolean hidden) {
        
    }
    public void setPlaylistItemShareByMe(boolean playlistItemShareByMe) {
        
    }
    public void setTh(int height) {
        
    }
    public void setTw(int width) {
        
    }
}
