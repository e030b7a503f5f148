package com.minonia.android.vault.sync.dv.resp;

import com.minonia.android.vault.sync.dv.api.FileNode;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a file search: the files found and the total count of matches.
 */
public class SearchResult {

    private List<FileNode> fileNodes = new ArrayList<FileNode>();
    private int totalCount;

    public List<FileNode> getFiles() {
        return fileNodes;
    }

    public void setFileNodes(List<FileNode> fileNodes) {
        this.fileNodes = fileNodes;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
