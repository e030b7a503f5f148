package com.bridato.syncdrive.android.model.application;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.auth.AuthModelException;

/**
 * Makes sure the signed-in user's default repository and its folders exist in the cloud.
 */
public interface DefaultRepositoryManager {

    void createRepositoryAndFolders() throws ModelException, AuthModelException;
}
