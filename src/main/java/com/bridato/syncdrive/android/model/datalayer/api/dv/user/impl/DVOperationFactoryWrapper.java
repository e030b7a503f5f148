package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.bridato.lcc.dv.DVOperationFactory;

public class DVOperationFactoryWrapper {
    public DVOperationFactoryWrapper() {
    }
    public DVOperationFactoryWrapper(RepositoryManagerImpl arg0, DVOperationFactory arg1) {
    }
}
