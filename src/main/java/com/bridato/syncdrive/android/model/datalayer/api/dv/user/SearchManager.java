package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.android.vault.sync.dv.queries.SearchQueryParameters;
import com.minonia.android.vault.sync.dv.resp.SearchResult;
import com.minonia.android.vault.sync.dv.resp.SummaryResultHolder;

/**
 * Declares vault search operations that return SearchResult pages for folders and folder items,
 * plus a SummaryResultHolder for search summaries. All of them report failure as ModelException.
 */
public interface SearchManager {

    /**
     * Unlike the other search methods, this one takes no ItemRepositoryQuery.
     */
    SearchResult searchFolder(FolderDetailQueryParameters queryParameters) throws ModelException;

    SearchResult searchItems(ItemRepositoryQuery baseQueryParams, FolderDetailQueryParameters detailQueryParameters)
            throws ModelException;

    /**
     * Uses SearchQueryParameters rather than the folder detail parameters the other methods take.
     */
    SummaryResultHolder getSearchSummary(ItemRepositoryQuery baseQueryParams,
            SearchQueryParameters queryParameters) throws ModelException;

    SearchResult searchFolderItems(ItemRepositoryQuery baseQueryParam, FolderDetailQueryParameters detailQueryParameters)
            throws ModelException;
}
