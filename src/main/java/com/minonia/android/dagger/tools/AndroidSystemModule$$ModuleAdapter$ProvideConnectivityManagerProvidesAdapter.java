/*
 * Supplies AndroidSystemModule's ConnectivityManager binding to Dagger. attach asks the Linker for
 * the Context binding, getDependencies reports that binding, and get passes the Context it
 * currently yields to the module's provideConnectivityManager.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideConnectivityManagerProvidesAdapter(AndroidSystemModule module) {
        // The key is the plain class name with no qualifier. The false marks the binding as not a
        // singleton, so each get calls the module again.
        super("android.net.ConnectivityManager", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideConnectivityManager");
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
    public ConnectivityManager get() {
        return module.provideConnectivityManager(context.get());
    }
}
