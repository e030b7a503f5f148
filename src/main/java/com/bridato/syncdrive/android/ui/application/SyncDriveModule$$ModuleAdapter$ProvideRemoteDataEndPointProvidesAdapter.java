/*
 * Binds RemoteDataEndPoint to the result of the module's provideRemoteDataEndPoint, given a
 * RemoteDataEndPointImpl from the graph. attach resolves the implementation binding,
 * getDependencies reports it for validation, and get calls the module each time it is asked.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.RemoteDataEndPointImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRemoteDataEndPointProvidesAdapter extends ProvidesBinding<RemoteDataEndPoint> {

    private final SyncDriveModule module;
    private Binding<RemoteDataEndPointImpl> remoteDataEndPointImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideRemoteDataEndPointProvidesAdapter(SyncDriveModule module) {
        // Unlike the other adapters of this module shown here, the flag is false, so the binding
        // is not a singleton: each injection of RemoteDataEndPoint runs get, and thus the module
        // method, again.
        super("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRemoteDataEndPoint");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        remoteDataEndPointImplBinding = (Binding<RemoteDataEndPointImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.RemoteDataEndPointImpl",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(remoteDataEndPointImplBinding);
    }

    @Override
    public RemoteDataEndPoint get() {
        // Whether those results share one RemoteDataEndPointImpl depends on how that class is
        // bound, not on this adapter.
        return module.provideRemoteDataEndPoint(remoteDataEndPointImplBinding.get());
    }
}
