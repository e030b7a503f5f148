/*
 * Supplies AndroidSystemModule's PowerManager binding. It links one Context dependency in attach
 * and uses it in get to call providePowerManager.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvidePowerManagerProvidesAdapter extends ProvidesBinding<PowerManager> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvidePowerManagerProvidesAdapter(AndroidSystemModule module) {
        super("android.os.PowerManager", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "providePowerManager");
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
    public PowerManager get() {
        // No caching happens here: every request reaches providePowerManager, which asks the
        // Context for the power service anew. The instance returned is therefore whatever the
        // platform hands back at that call.
        return module.providePowerManager(context.get());
    }
}
