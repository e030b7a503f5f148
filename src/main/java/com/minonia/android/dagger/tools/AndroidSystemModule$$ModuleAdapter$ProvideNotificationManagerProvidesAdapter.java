/*
 * Supplies AndroidSystemModule's NotificationManager binding. It is computed from the Context that
 * attach obtains through the Linker, and get forwards that Context to provideNotificationManager
 * on each request.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.app.NotificationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideNotificationManagerProvidesAdapter(AndroidSystemModule module) {
        super("android.app.NotificationManager", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideNotificationManager");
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
        // Reporting context here lets Dagger link and check the Context binding along with this
        // one. injectMembersBindings stays untouched because this binding injects no members.
        getBindings.add(context);
    }

    @Override
    public NotificationManager get() {
        return module.provideNotificationManager(context.get());
    }
}
