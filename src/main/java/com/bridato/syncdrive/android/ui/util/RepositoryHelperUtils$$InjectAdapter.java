/*
 * Dagger 1 binding that constructs the singleton RepositoryHelperUtils from the Android Resources
 * binding. attach resolves that binding, getDependencies reports it for graph validation, and get
 * reads it, so get needs attach to have run first.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RepositoryHelperUtils$$InjectAdapter extends Binding {
    private Binding<Resources> resourcesBinding;

    public RepositoryHelperUtils$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils", "members/com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils", true, RepositoryHelperUtils.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", RepositoryHelperUtils.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.resourcesBinding);
    }

    @Override
    public final Object get() {
        // Each call constructs a new instance; single-instance behaviour comes from the singleton
        // flag passed to the superclass.
        return new RepositoryHelperUtils(this.resourcesBinding.get());
    }
}
