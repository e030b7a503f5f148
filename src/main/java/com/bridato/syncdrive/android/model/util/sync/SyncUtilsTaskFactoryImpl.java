/*
 * Builds a SyncUtilsTask for a callback, handing it the one injected log and a SyncServiceChecker
 * taken from the provider.
 */
package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;


public class SyncUtilsTaskFactoryImpl extends SyncUtilsTaskFactory {

    private final Log log;
    private final Provider<SyncServiceChecker> checkerProvider;

    @Inject
    public SyncUtilsTaskFactoryImpl(Log log, Provider<SyncServiceChecker> checkerProvider) {
        this.log = log;
        this.checkerProvider = checkerProvider;
    }

    @Override
    public SyncUtilsTask create(AbstractGuiCallback callback, boolean ignoreNotification) {
        // The provider is asked on each call, so each task gets whatever checker instance the
        // provider hands out at that moment.
        return new SyncUtilsTask(log, checkerProvider.get(), callback);
    }
}
