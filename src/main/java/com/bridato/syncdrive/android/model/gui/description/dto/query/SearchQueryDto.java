package com.bridato.syncdrive.android.model.gui.description.dto.query;

import android.text.TextUtils;

import com.minonia.containers.Path;

/**
 * A list query narrowed to the items whose names hold a searched text, within the folder path
 * when one is given; the field names the part of the item searched ("" for the name).
 */
public class SearchQueryDto extends ListQueryDto {
    private String searchText;
    private String searchField;

    public SearchQueryDto() {
    }

    public SearchQueryDto(ListQueryDto base, String searchText, String path, String searchField) {
        this.searchText = searchText;
        this.searchField = searchField;
        if (base != null) {
            setTypeOfItem(base.getTypeOfItem());
            setRepoName(base.getRepoName());
            setSorting(base.getSorting());
            setCollectionName(base.getCollectionName());
            setShareUid(base.getShareUid());
            setServer(base.getServer());
            setPath(base.getPath());
        }
        if (!TextUtils.isEmpty(path)) {
            setPath(new Path(path));
        }
    }

    public String getSearchText() {
        return searchText;
    }

    public String getSearchField() {
        return searchField;
    }
}
