/*
 * Supplies AndroidSystemModule's Resources binding. The Linker fills the Context binding in
 * attach, and get returns provideResources of that Context, which is the Context's own Resources.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideResourcesProvidesAdapter(AndroidSystemModule module) {
        super("android.content.res.Resources", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideResources");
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
    public Resources get() {
        // The Context is fetched on each call rather than stored, so a Context binding that
        // returned a different object would yield that object's Resources.
        return module.provideResources(context.get());
    }
}
