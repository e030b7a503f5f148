package com.bridato.syncdrive.android.model.gui.description.dto.query;


public class PathListQueryDto {
    public String getPath() {
        return null;
    }
    public int getRepoName() {
        return 0;
    }
}
