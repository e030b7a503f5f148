/*
 * Dagger binding that supplies an ActivityManager by calling the module's provideActivityManager
 * with the Context binding it resolves. The linker must call attach before get or getDependencies,
 * since both use the context field that attach fills.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.app.ActivityManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideActivityManagerProvidesAdapter extends ProvidesBinding<ActivityManager> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideActivityManagerProvidesAdapter(AndroidSystemModule module) {
        // Not a singleton, so each get asks the module anew. Library mode keeps an unused binding
        // from failing graph validation.
        super("android.app.ActivityManager", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideActivityManager");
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
    public ActivityManager get() {
        return module.provideActivityManager(context.get());
    }
}
