/*
 * Supplies AndroidSystemModule's TelephonyManager binding. A Context binding looked up in attach
 * feeds provideTelephonyManager on each call to get, and getDependencies reports that single
 * dependency.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideTelephonyManagerProvidesAdapter extends ProvidesBinding<TelephonyManager> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideTelephonyManagerProvidesAdapter(AndroidSystemModule module) {
        super("android.telephony.TelephonyManager", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideTelephonyManager");
        this.module = module;
        setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // This adapter's class loader is passed so the Linker can load classes for the Context
        // binding. The unchecked cast relies on the key naming android.content.Context.
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidSystemModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override
    public TelephonyManager get() {
        return module.provideTelephonyManager(context.get());
    }
}
