/*
 * Declares remote folder operations for a vault repository: reading a folder node, creating a
 * folder from a FolderItem, and deleting a folder. Each takes an ItemRepositoryQuery for the
 * repository context and reports failure as ModelException.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.FolderItem;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;

public interface RemoteFolderManager {

    FolderNode getFolderNode(ItemRepositoryQuery baseQueryParams,
                    FolderDetailQueryParameters queryParameters) throws ModelException;

    FolderNode createFolder(ItemRepositoryQuery baseQueryParams, FolderItem folders)
            throws ModelException;

    void deleteFolder(ItemRepositoryQuery baseQueryParam, final DeleteQueryParameters deleteQueryParameters)
            throws ModelException;

}
