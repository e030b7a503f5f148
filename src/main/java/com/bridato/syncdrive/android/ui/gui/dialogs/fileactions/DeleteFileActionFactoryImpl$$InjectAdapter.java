/*
 * Supplies DeleteFileActionFactoryImpl instances to a Dagger object graph through constructor
 * injection. The Linker first calls attach, which requests one Binding for each of the seven
 * constructor dependencies by its fully qualified type key. getDependencies then reports those
 * bindings so the graph can link and check them. Finally, get reads each binding's current value
 * and passes the values to the constructor. attach must run before the other two methods, because
 * every Binding field is null until it does.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.vault.sync.dv.provider.VaultDatabase;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DeleteFileActionFactoryImpl$$InjectAdapter extends Binding<DeleteFileActionFactoryImpl> {
    /**
     * Each field holds the Binding for one constructor argument and stays null until attach
     * assigns it.
     */
    private Binding<DialogFactory> dialogFactory;
    private Binding<InstrumentationManager> instrumentationManager;
    private Binding<Log> log;
    private Binding<RemoteDataEndPoint> remoteDataEndPoint;
    private Binding<StorageMeterTaskFactory> storageMeterTaskFactory;
    private Binding<ToastFactory> toastFactory;
    private Binding<VaultDatabase> vaultDatabase;

    public DeleteFileActionFactoryImpl$$InjectAdapter() {
        // The first key provides the instance and the members/ key covers member injection. true
        // marks the binding as a singleton, in line with the @Singleton annotation on the class.
        // The class itself is passed as the object that requires these bindings.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactoryImpl", true, DeleteFileActionFactoryImpl.class);
    }

    public void attach(Linker linker) {
        // Each key is the dependency's fully qualified class name. The returned Binding may not be
        // linked yet, so its value is read only later, in get.
        this.log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DeleteFileActionFactoryImpl.class, getClass().getClassLoader());
        this.storageMeterTaskFactory = (Binding<StorageMeterTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory", DeleteFileActionFactoryImpl.class, getClass().getClassLoader());
        this.toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", DeleteFileActionFactoryImpl.class, getClass().getClassLoader());
        this.remoteDataEndPoint = (Binding<RemoteDataEndPoint>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint", DeleteFileActionFactoryImpl.class, getClass().getClassLoader());
        this.dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", DeleteFileActionFactoryImpl.class, getClass().getClassLoader());
        this.instrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", DeleteFileActionFactoryImpl.class, getClass().getClassLoader());
        this.vaultDatabase = (Binding<VaultDatabase>) linker.requestBinding("com.minonia.android.vault.sync.dv.provider.VaultDatabase", DeleteFileActionFactoryImpl.class, getClass().getClassLoader());
    }

    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only getBindings is filled, because the class receives everything through its
        // constructor and has no injected members.
        Set bindings = getBindings;
        bindings.add(this.log);
        bindings.add(this.storageMeterTaskFactory);
        bindings.add(this.toastFactory);
        bindings.add(this.remoteDataEndPoint);
        bindings.add(this.dialogFactory);
        bindings.add(this.instrumentationManager);
        bindings.add(this.vaultDatabase);
    }

    /**
     * The arguments follow the constructor's parameter order exactly: log, storage meter factory,
     * toast factory, endpoint, dialog factory, instrumentation, database. Because the binding is a
     * singleton, the graph reuses the instance built here.
     */
    public DeleteFileActionFactoryImpl get() {
        return new DeleteFileActionFactoryImpl(this.log.get(), this.storageMeterTaskFactory.get(), this.toastFactory.get(), this.remoteDataEndPoint.get(), this.dialogFactory.get(), this.instrumentationManager.get(), this.vaultDatabase.get());
    }
}
