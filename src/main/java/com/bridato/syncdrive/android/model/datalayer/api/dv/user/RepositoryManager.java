package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.util.RepositoryHelper;
import com.minonia.android.vault.sync.dv.api.RepositoryItem;

import java.util.ArrayList;

/**
 * Supplies the list of repositories and accepts the RepositoryHelper it works with.
 */
public interface RepositoryManager {

    ArrayList<RepositoryItem> getRepositories();

    void setRepositoryHelper(final RepositoryHelper repositoryHelper);
}
