/*
 * Binds the QueryMapper interface to the value the module's provideQueryMapper returns for a
 * QueryMapperImpl from the graph. attach requests the implementation binding, getDependencies adds
 * it to Dagger's dependency set, and get forwards the resolved instance to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.bridato.syncdrive.android.model.mappers.QueryMapperImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideQueryMapperProvidesAdapter extends ProvidesBinding<QueryMapper> {

    private final SyncDriveModule module;
    private Binding<QueryMapperImpl> queryMapperImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideQueryMapperProvidesAdapter(SyncDriveModule module) {
        // With the true flag the graph keeps one QueryMapper, so provideQueryMapper and the
        // QueryMapperImpl lookup behind it run only for the first request.
        super("com.bridato.syncdrive.android.model.mappers.QueryMapper", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideQueryMapper");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        queryMapperImplBinding = (Binding<QueryMapperImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.mappers.QueryMapperImpl",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(queryMapperImplBinding);
    }

    @Override
    public QueryMapper get() {
        return module.provideQueryMapper(queryMapperImplBinding.get());
    }
}
