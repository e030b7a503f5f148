/*
 * Supplies the DataStorage key through provideDataStorage, which needs seven collaborators: a Log,
 * the Storage object, factories for StatFs, files, output streams and custom input streams, and
 * the Android Context. attach resolves each collaborator by its string key into its own field.
 * getDependencies hands all seven to the graph so they can be linked and checked. get unwraps them
 * and calls the module. All three methods share the binding fields, so attach has to finish before
 * either of the other two is used.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.minonia.storage.Storage;
import com.minonia.storage.factory.CustomFileInputStreamFactory;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.factory.FileOutputStreamFactory;
import com.minonia.storage.factory.StatFsFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDataStorageProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<CustomFileInputStreamFactory> customFileInputStreamFactoryBinding;
    private Binding<Context> contextBinding;
    private Binding<FileFactory> fileFactoryBinding;
    private Binding<FileOutputStreamFactory> fileOutputStreamFactoryBinding;
    private Binding<Log> logBinding;
    private Binding<StatFsFactory> statFsFactoryBinding;
    private Binding<Storage> storageBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDataStorageProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.storage.DataStorage", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDataStorage");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        // Each key is a fully qualified type name looked up through this class's loader, with
        // SyncDriveModule passed as the class that requires it. The order of these requests does
        // not matter, since each result goes into its own field.
        this.logBinding = (Binding) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
        this.storageBinding = (Binding) linker.requestBinding("com.minonia.storage.Storage", SyncDriveModule.class, getClass().getClassLoader());
        this.statFsFactoryBinding = (Binding) linker.requestBinding("com.minonia.storage.factory.StatFsFactory", SyncDriveModule.class, getClass().getClassLoader());
        this.fileFactoryBinding = (Binding) linker.requestBinding("com.minonia.storage.factory.FileFactory", SyncDriveModule.class, getClass().getClassLoader());
        this.fileOutputStreamFactoryBinding = (Binding) linker.requestBinding("com.minonia.storage.factory.FileOutputStreamFactory", SyncDriveModule.class, getClass().getClassLoader());
        this.customFileInputStreamFactoryBinding = (Binding) linker.requestBinding("com.minonia.storage.factory.CustomFileInputStreamFactory", SyncDriveModule.class, getClass().getClassLoader());
        this.contextBinding = (Binding) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        // Only the first set is filled, with exactly the bindings that get reads. The second set
        // is meant for member-injection dependencies, and this provider has none.
        getBindings.add(this.logBinding);
        getBindings.add(this.storageBinding);
        getBindings.add(this.statFsFactoryBinding);
        getBindings.add(this.fileFactoryBinding);
        getBindings.add(this.fileOutputStreamFactoryBinding);
        getBindings.add(this.customFileInputStreamFactoryBinding);
        getBindings.add(this.contextBinding);
    }

    @Override
    public final Object get() {
        // The arguments follow provideDataStorage's parameter list: log, storage, StatFs factory,
        // file factory, output-stream factory, input-stream factory, context. Changing the module
        // method's signature means changing this call and the requests in attach together.
        return this.module.provideDataStorage(this.logBinding.get(), this.storageBinding.get(), this.statFsFactoryBinding.get(), this.fileFactoryBinding.get(), this.fileOutputStreamFactoryBinding.get(), this.customFileInputStreamFactoryBinding.get(), this.contextBinding.get());
    }
}
