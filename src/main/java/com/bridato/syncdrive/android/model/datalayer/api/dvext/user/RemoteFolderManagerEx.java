package com.bridato.syncdrive.android.model.datalayer.api.dvext.user;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;

/**
 * Reads a folder with its items, from the vault's cache where it may and else from the cloud.
 */
public interface RemoteFolderManagerEx {

    FolderNode getFolder(ItemRepositoryQuery repositoryQuery, FolderDetailQueryParameters parameters) throws ModelException;
}
