package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.dv.DVOperationFactory;
import com.bridato.lcc.dv.model.Repository;
import com.bridato.lcc.platform.Platform;

/**
 * The repository manager's view of the injected DV factory: every request, the user id and the
 * token go to that one factory, so the session that signs it in also signs these requests.
 */
public class DVOperationFactoryWrapper extends DVOperationFactory {
    private final DVOperationFactory factory;

    public DVOperationFactoryWrapper(RepositoryManagerImpl manager, DVOperationFactory factory) {
        super(factory.getPlatform(), null, null, null);
        this.factory = factory;
    }

    @Override
    public String getUserId() {
        return factory.getUserId();
    }

    @Override
    public void setUserId(String userId) {
        factory.setUserId(userId);
    }

    @Override
    public void setToken(String token) {
        factory.setToken(token);
    }

    @Override
    public Platform getPlatform() {
        return factory.getPlatform();
    }

    @Override
    public LCCOperation createRepositoryRequest(Repository repository, Object context, LCCCallback callback) {
        return factory.createRepositoryRequest(repository, context, callback);
    }

    @Override
    public LCCOperation getRepositoriesRequest(Object context, LCCCallback callback) {
        return factory.getRepositoriesRequest(context, callback);
    }
}
