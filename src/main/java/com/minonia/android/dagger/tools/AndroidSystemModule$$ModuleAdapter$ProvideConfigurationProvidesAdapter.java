/*
 * Dagger binding that supplies a Configuration from the module's provideConfiguration, fed by a
 * Context binding. attach must fill the context field before get or getDependencies, which report
 * it and read it.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.content.res.Configuration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideConfigurationProvidesAdapter extends ProvidesBinding<Configuration> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideConfigurationProvidesAdapter(AndroidSystemModule module) {
        // Not a singleton: each get calls the module anew. Library mode lets the binding sit
        // unused without failing graph validation.
        super("android.content.res.Configuration", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideConfiguration");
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
    public Configuration get() {
        // The Context is looked up through its binding on every call, not cached here.
        return module.provideConfiguration(context.get());
    }
}
