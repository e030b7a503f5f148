package com.bridato.syncdrive.android.model.datalayer.api.dvext.user;

import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;

public interface RemoteFolderManagerEx {
    FolderNode getFolder(ItemRepositoryQuery arg0, FolderDetailQueryParameters arg1);
    FolderNode getFolderNode(ItemRepositoryQuery arg0, FolderDetailQueryParameters arg1);
    FolderNode getFolderDetail(ItemRepositoryQuery arg0, FolderDetailQueryParameters arg1);
}
