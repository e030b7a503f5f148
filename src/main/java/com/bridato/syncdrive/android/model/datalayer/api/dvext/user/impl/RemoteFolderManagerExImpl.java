/*
 * Fulfils RemoteFolderManagerEx by handing each folder request straight to the RemoteFolderManager
 * bound under the name "non-sync", so folders come from that manager with no extra step here.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.RemoteFolderManagerEx;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Reads folders from the cloud through the plain (not vault-cached) folder manager.
 */
public class RemoteFolderManagerExImpl implements RemoteFolderManagerEx {

    private final RemoteFolderManager remoteFolderManager;

    @Inject
    public RemoteFolderManagerExImpl(@Named("non-sync") RemoteFolderManager remoteFolderManager) {
        this.remoteFolderManager = remoteFolderManager;
    }

    @Override
    public FolderNode getFolder(ItemRepositoryQuery repositoryQuery, FolderDetailQueryParameters parameters)
            throws ModelException {
        // Query and parameters pass through unchanged, and any ModelException the manager throws
        // reaches the caller as is.
        return remoteFolderManager.getFolderNode(repositoryQuery, parameters);
    }
}
