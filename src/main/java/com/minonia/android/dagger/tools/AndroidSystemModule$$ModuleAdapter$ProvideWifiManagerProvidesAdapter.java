/*
 * Supplies AndroidSystemModule's WifiManager binding. attach obtains the Context binding, and get
 * passes its Context to provideWifiManager, which looks the service up through the application
 * Context.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideWifiManagerProvidesAdapter extends ProvidesBinding<WifiManager> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideWifiManagerProvidesAdapter(AndroidSystemModule module) {
        super("android.net.wifi.WifiManager", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideWifiManager");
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
    public WifiManager get() {
        // Linking happens once, in attach. Each later get reads the Context afresh and hands it to
        // the module, so this adapter holds no WifiManager of its own.
        return module.provideWifiManager(context.get());
    }
}
