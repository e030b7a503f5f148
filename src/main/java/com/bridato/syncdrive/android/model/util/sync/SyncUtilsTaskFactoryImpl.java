package com.bridato.syncdrive.android.model.util.sync;

import javax.inject.Inject;


public class SyncUtilsTaskFactoryImpl extends SyncUtilsTaskFactory {

    @Inject
    public SyncUtilsTaskFactoryImpl() {
    }
}
