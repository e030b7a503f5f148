/*
 * Picks a page size from ApiConfigManager based on the query's item type. It falls back to 50
 * whenever the configured value is not positive.
 */
package com.bridato.syncdrive.android.model;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

import javax.inject.Inject;
import javax.inject.Singleton;

/** How many items one page of a list query holds: the configured page size of its kind of list. */
@Singleton
public class PageCountHelper {

    private final ApiConfigManager apiConfigManager;

    @Inject
    public PageCountHelper(ApiConfigManager apiConfigManager) {
        this.apiConfigManager = apiConfigManager;
    }

    public int getPageCount(ListQueryDto query) {
        // A null query or a null type becomes an empty string, which matches none of the checks
        // and uses the general page size.
        String type = query == null || query.getTypeOfItem() == null ? "" : query.getTypeOfItem();
        int size;
        // "ALL" must match exactly, so "ALL_FILES" falls through to the general size. The other
        // kinds match by prefix, so "DOCUMENT_RECENT" uses the documents size.
        if (type.equals("ALL")) {
            size = apiConfigManager.getPageSizeBrowseAllFiles();
        } else if (type.startsWith("DOCUMENT")) {
            size = apiConfigManager.getPageSizeMyDocuments();
        } else if (type.startsWith("SONG")) {
            size = apiConfigManager.getPageSizeMyMusic();
        } else if (type.startsWith("PICTURE") || type.startsWith("GALLERY")) {
            size = apiConfigManager.getPageSizeMyPictures();
        } else if (type.startsWith("MOVIE") || type.startsWith("VIDEO")) {
            size = apiConfigManager.getPageSizeMyVideos();
        } else {
            size = apiConfigManager.getPageSize();
        }
        // A configured size of 0 or -1 gives 50.
        return size > 0 ? size : 50;
    }
}
