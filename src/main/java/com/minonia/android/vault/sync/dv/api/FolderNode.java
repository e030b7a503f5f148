/*
 * Folder variant of FileNode that adds child folder and file lists, a total count and a map of
 * client attributes. Its overrides of links, name and parent path read and write the same
 * inherited fields as the base methods, so their behaviour is unchanged.
 */
package com.minonia.android.vault.sync.dv.api;

import com.minonia.containers.Link;
import com.minonia.containers.Path;

import java.util.HashMap;
import java.util.List;

/**
 * Represents folder in server
 */
public class FolderNode extends FileNode {

    /**
     * The child lists are stored by reference as passed and stay null until set; mTotalCount is
     * set on its own and is not derived from the sizes of these lists.
     */
    private List<FolderNode> mFolders;
    private List<FileNode> mFiles;
    private int mTotalCount;

    /**
     * Stays null until setClientAttributes is called, so callers must check for null before
     * reading it.
     */
    private HashMap<String, String> mClientAttributes = null;

    public FolderNode() {
        super();
    }

    @Override
    public List<Link> getLinks() {
        return mLinks;
    }

    @Override
    public void setLinks(List<Link> links) {
        this.mLinks = links;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public Path getParentPath() {
        return mParentPath;
    }

    @Override
    public void setParentPath(Path parentPath) {
        this.mParentPath = parentPath;
    }

    public List<FolderNode> getFolders() {
        return mFolders;
    }

    public void setFolders(List<FolderNode> folders) {
        this.mFolders = folders;
    }

    public List<FileNode> getFiles() {
        return mFiles;
    }

    public void setFiles(List<FileNode> files) {
        this.mFiles = files;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        this.mTotalCount = totalCount;
    }

    public void setClientAttributes(HashMap<String, String> mClientAttributes) {
        this.mClientAttributes = mClientAttributes;
    }

    public HashMap<String, String> getClientAttributes() {
        return mClientAttributes;
    }

}
