/*
 * Holds the shared services needed to delete files and hands them, together with the calling
 * Activity, to each new DeleteFileAction. @Singleton keeps one instance per object graph, built by
 * constructor injection. create keeps no per-activity state, so one factory can serve several
 * screens.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.vault.sync.dv.provider.VaultDatabase;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeleteFileActionFactoryImpl implements DeleteFileActionFactory {
    private final Log log;

    private final StorageMeterTaskFactory storageMeterTaskFactory;

    private final ToastFactory toastFactory;

    private final RemoteDataEndPoint remoteDataEndPoint;

    private final DialogFactory dialogFactory;

    private final InstrumentationManager instrumentationManager;

    private final VaultDatabase vaultDatabase;

    @Inject
    public DeleteFileActionFactoryImpl(Log log, StorageMeterTaskFactory storageMeterTaskFactory,
            ToastFactory toastFactory, RemoteDataEndPoint remoteDataEndPoint, DialogFactory dialogFactory,
            InstrumentationManager instrumentationManager, VaultDatabase vaultDatabase) {
        this.log = log;
        this.storageMeterTaskFactory = storageMeterTaskFactory;
        this.toastFactory = toastFactory;
        this.remoteDataEndPoint = remoteDataEndPoint;
        this.dialogFactory = dialogFactory;
        this.instrumentationManager = instrumentationManager;
        this.vaultDatabase = vaultDatabase;
    }

    /**
     * Each call builds a fresh action, and the activity is the only argument that varies. It goes
     * sixth in the DeleteFileAction argument list, between dialogFactory and
     * instrumentationManager.
     */
    @Override
    public final DeleteFileAction create(Activity activity) {
        return new DeleteFileAction(log, storageMeterTaskFactory, toastFactory, remoteDataEndPoint, dialogFactory,
                activity, instrumentationManager, vaultDatabase);
    }
}
