/*
 * Supplies AndroidSystemModule's ContentResolver binding. Once linked, each get reads the Context
 * binding and hands that Context to provideContentResolver, whose result is returned unchanged.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideContentResolverProvidesAdapter(AndroidSystemModule module) {
        super("android.content.ContentResolver", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideContentResolver");
        this.module = module;
        setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The Context is requested on behalf of AndroidSystemModule, so some other module in the
        // graph must provide it. A get before attach would find context null and throw.
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidSystemModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override
    public ContentResolver get() {
        return module.provideContentResolver(context.get());
    }
}
