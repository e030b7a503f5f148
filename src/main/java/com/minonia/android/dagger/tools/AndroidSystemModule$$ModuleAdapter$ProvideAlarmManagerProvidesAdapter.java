/*
 * Dagger binding that supplies an AlarmManager from the module's provideAlarmManager. attach
 * resolves the Context binding first; get and getDependencies read that field, so calling them
 * before attach would hit null.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.app.AlarmManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideAlarmManagerProvidesAdapter extends ProvidesBinding<AlarmManager> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideAlarmManagerProvidesAdapter(AndroidSystemModule module) {
        // The false flag makes it non-singleton, so every get reaches the module again.
        // setLibrary(true) lets the binding go unused without a validation error.
        super("android.app.AlarmManager", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideAlarmManager");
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
    public AlarmManager get() {
        return module.provideAlarmManager(context.get());
    }
}
