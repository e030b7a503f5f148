/*
 * Supplies AndroidSystemModule's PackageManager binding. attach resolves the Context binding by
 * its key, and get calls providePackageManager with the Context that binding yields at that
 * moment.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvidePackageManagerProvidesAdapter extends ProvidesBinding<PackageManager> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvidePackageManagerProvidesAdapter(AndroidSystemModule module) {
        // setLibrary(true) below marks the binding as part of a library module, so Dagger does not
        // flag it when nothing in the graph asks for a PackageManager.
        super("android.content.pm.PackageManager", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "providePackageManager");
        this.module = module;
        setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidSystemModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override
    public PackageManager get() {
        return module.providePackageManager(context.get());
    }
}
